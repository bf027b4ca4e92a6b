/*
 * Controls a connectivity banner inside a given root view. It can show itself with an optional
 * fade-in, switch to an offline look, and register for default-network changes. Work is posted to
 * a main-looper Handler. The child views are looked up once and may be null, so the code checks
 * each one before use. Failures in view updates and animations are swallowed rather than passed
 * on.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.R;

public final class NetworkBanner {
    public final Context appContext;
    /**
     * Asked on each show whether to skip the fade. Only a Boolean true skips it.
     */
    public final CallbackDispatcher skipAnimation;
    public final ActionCallback onAction;
    public ConnectivityManager connectivity;
    public final Handler handler;
    public final ViewTaskRunnable2 hideRunnable;
    public final ImageView icon;
    public MultiNetworkCallback networkCallback;
    public boolean registered;
    public boolean shownOffline;
    public final TextView titleView;
    public final View root;
    public final TextView actionView;

    public NetworkBanner(View view, CallbackDispatcher callbackDispatcher, ActionCallback actionCallback) {
        this.root = view;
        this.skipAnimation = callbackDispatcher;
        this.onAction = actionCallback;
        Context applicationContext = view.getContext().getApplicationContext();
        // getClass throws NullPointerException here, early, if the view yields no application
        // context.
        applicationContext.getClass();
        this.appContext = applicationContext;
        this.handler = new Handler(Looper.getMainLooper());
        View findViewById = view.findViewById(R.id.networkBannerIcon);
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.networkBannerTitle);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.networkBannerAction);
        this.actionView = (TextView) findViewById3;
        // Created once, so that removeCallbacks in showOffline matches the same instance that was
        // posted.
        this.hideRunnable = new ViewTaskRunnable2(this, 0);
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new ActivityClickListener(6, this));
        }
    }

    public final void show() {
        View view = this.root;
        // Acts only while the banner is hidden (VISIBLE is 0), so repeated calls neither restart
        // the animation nor query skipAnimation again.
        if (view.getVisibility() != 0) {
            boolean booleanValue = false;
            view.setVisibility(View.VISIBLE);
            try {
                Object invoke = this.skipAnimation.invoke();
                // A non-Boolean result and a throwing callback both count as false, so the fade
                // still runs.
                booleanValue = invoke instanceof Boolean ? ((Boolean) invoke).booleanValue() : false;
            } catch (Throwable unused) {
            }
            if (booleanValue) {
                return;
            }
            try {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
            } catch (Throwable unused2) {
            }
        }
    }

    public final void showOffline() {
        // Any queued hide is cancelled first, so an earlier scheduled hide cannot remove the
        // banner right after it turns offline.
        this.handler.removeCallbacks(this.hideRunnable);
        try {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(this.root.getContext().getString(2131956954));
            }
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(this.appContext, R.color.status_error));
            }
            ImageView imageView = this.icon;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_wifi_off);
            }
            TextView textView3 = this.actionView;
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
            }
        } catch (Throwable unused) {
        }
        show();
        // Set after show(), to mark that the offline state has been displayed.
        this.shownOffline = true;
    }

    public final void registerNetworkCallback() {
        // Blocks a second registration. The flag stays false when no ConnectivityManager is
        // available, so a later call tries again.
        if (this.registered) {
            return;
        }
        try {
            Object systemService = this.appContext.getSystemService("connectivity");
            ConnectivityManager connectivityManager;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            } else {
                connectivityManager = null;
            }
            if (connectivityManager != null) {
                this.connectivity = connectivityManager;
                MultiNetworkCallback callback = new MultiNetworkCallback(2, this);
                this.networkCallback = callback;
                connectivityManager.registerDefaultNetworkCallback(callback);
                this.registered = true;
                this.handler.post(new ViewTaskRunnable2(this, 1));
            }
        } catch (Throwable unused) {
            // Any failure leaves registered false, so the next call retries. connectivity and
            // networkCallback may still hold the values assigned before the failure.
            this.registered = false;
        }
    }
}
