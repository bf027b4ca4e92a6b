package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.R;

import app.core.Action;

/**
 * Offline banner of the home feed. It watches the default network while started: losing the
 * connection shows the banner in its offline style, a validated connection shows it briefly in
 * its online style, runs the action (a feed reload) and hides it again. The banner's retry button
 * runs the same action.
 */
public final class AnimatedView {
    public final View view;
    /** Returns true when the banner should appear and disappear without animation. */
    public final Action skipAnimation;
    /** Runs when the connection comes back and when the retry button is tapped. */
    public final Action action;
    public final Context appContext;
    public final Handler handler;
    public final TextView titleView;
    public final ImageView icon;
    public final TextView actionView;
    /** Checks the current connection once and shows the offline banner when there is none. */
    public final Runnable pendingCheck;
    public final Runnable hideRunnable;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    public boolean callbackRegistered;
    public boolean shownOffline;

    public AnimatedView(View view, Action skipAnimation, Action action) {
        this.view = view;
        this.skipAnimation = skipAnimation;
        this.action = action;
        // The application context keeps the long-lived network callback from holding the activity.
        this.appContext = view.getContext().getApplicationContext();
        // Network callbacks arrive on a binder thread; every view change is posted here.
        this.handler = new Handler(Looper.getMainLooper());
        this.icon = view.findViewById(R.id.networkBannerIcon);
        this.titleView = view.findViewById(R.id.networkBannerTitle);
        this.actionView = view.findViewById(R.id.networkBannerAction);
        this.pendingCheck = this::checkNow;
        this.hideRunnable = this::hide;
        if (actionView != null) {
            actionView.setOnClickListener(new ClickDispatcher2(5, this));
        }
    }

    /** Registers the network callback once and checks the current state right away. */
    public final void start() {
        if (callbackRegistered) {
            return;
        }
        try {
            Object service = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (cm == null) {
                return;
            }
            connectivityManager = cm;
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    handler.post(AnimatedView.this::showOffline);
                }

                @Override
                public void onUnavailable() {
                    handler.post(AnimatedView.this::showOffline);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                    if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        handler.post(AnimatedView.this::showOnline);
                    }
                }
            };
            networkCallback = callback;
            cm.registerDefaultNetworkCallback(callback);
            // Set only after registering returned; a failure leaves it false so start can retry.
            callbackRegistered = true;
            handler.post(pendingCheck);
        } catch (Throwable t) {
            callbackRegistered = false;
        }
    }

    /** Shows the offline banner unless the active network has validated internet. */
    final void checkNow() {
        try {
            ConnectivityManager cm = connectivityManager;
            if (cm == null) {
                return;
            }
            Network active = cm.getActiveNetwork();
            if (active != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(active);
                if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return;
                }
            }
        } catch (Throwable t) {
            return;
        }
        showOffline();
    }

    final boolean animationsSkipped() {
        try {
            Object result = skipAnimation.invoke();
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable t) {
            return false;
        }
    }

    final void show() {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (animationsSkipped()) {
            return;
        }
        try {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
        } catch (Throwable ignored) {
        }
    }

    final void showOffline() {
        // A pending hide would otherwise remove the banner right after it turned offline.
        handler.removeCallbacks(hideRunnable);
        try {
            if (titleView != null) {
                titleView.setText(view.getContext().getString(2131956954));
                titleView.setTextColor(ContextCompat.getColor(appContext, R.color.status_error));
            }
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_wifi_off);
            }
            if (actionView != null) {
                actionView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
        }
        show();
        shownOffline = true;
    }

    /** Back online after an offline phase: brief online notice, reload, then hide after 1.4 s. */
    final void showOnline() {
        if (!shownOffline && view.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            if (titleView != null) {
                titleView.setText(view.getContext().getString(2131956953));
                titleView.setTextColor(ContextCompat.getColor(appContext, 2131099802));
            }
            if (icon != null) {
                icon.setImageResource(2131231761);
            }
            if (actionView != null) {
                actionView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }
        show();
        if (shownOffline) {
            shownOffline = false;
            try {
                action.invoke();
            } catch (Throwable ignored) {
            }
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1400L);
    }

    final void hide() {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animationsSkipped()) {
            view.setVisibility(View.GONE);
            return;
        }
        try {
            android.view.animation.Animation out = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
            out.setAnimationListener(new HideOnAnimationEnd(this));
            view.startAnimation(out);
        } catch (Throwable t) {
            view.setVisibility(View.GONE);
        }
    }
}
