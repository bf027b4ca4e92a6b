/*
 * Runs one of the NetworkBanner's tasks, picked by type. It hides the banner, checks connectivity
 * and shows the offline state when the network is not usable, shows the offline state directly, or
 * shows a back-online message and schedules the banner's hide task. All these tasks share the
 * banner's root view, handler, shownOffline flag and hideRunnable.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ViewTaskRunnable2 implements Runnable {
    public final int type;

    public final NetworkBanner owner;

    public ViewTaskRunnable2(NetworkBanner networkBanner, int i) {
        this.type = i;
        this.owner = networkBanner;
    }

    @Override
    public final void run() {
        boolean booleanValue;
        int i = this.type;
        NetworkBanner this$0 = this.owner;
        switch (i) {
            case 0:
                View view = this$0.root;
                // Visibility 0 is View.VISIBLE; a banner that is not visible is left alone.
                if (view.getVisibility() == 0) {
                    try {
                        // A throwing skipAnimation check counts as false, so the banner then
                        // animates out.
                        booleanValue = (Boolean) this$0.skipAnimation.invoke();
                    } catch (Throwable unused) {
                        booleanValue = false;
                    }
                    if (booleanValue) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    // HideAnimationListener receives the banner for the animation; if loading or
                    // starting it throws, the banner is hidden at once instead.
                    try {
                        Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), 2130772001);
                        loadAnimation.setAnimationListener(new HideAnimationListener(this$0));
                        view.startAnimation(loadAnimation);
                        return;
                    } catch (Throwable unused2) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            case 1:
                Context controlUi = this$0.appContext;
                controlUi.getClass();
                try {
                    // The banner is left as it is when there is no ConnectivityManager, when the
                    // active network has both capabilities 12 and 16, or when any check throws. No
                    // active network, or a missing capability, falls through to showOffline.
                    Object systemService = controlUi.getSystemService("connectivity");
                    ConnectivityManager manager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                    if (manager == null) {
                        return;
                    }
                    Network activeNetwork = manager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                            return;
                        }
                    }
                } catch (Throwable unused3) {
                    return;
                }
                this$0.showOffline();
                return;
            case 2:
                this$0.showOffline();
                return;
            case 3:
                this$0.showOffline();
                return;
            default:
                ViewTaskRunnable2 viewTaskRunnable2 = this$0.hideRunnable;
                Handler handler = this$0.handler;
                TextView textView = this$0.titleView;
                View view2 = this$0.root;
                // Runs only after an offline state was shown or while the banner is visible;
                // otherwise there is nothing to replace.
                if (this$0.shownOffline || view2.getVisibility() == 0) {
                    try {
                        Context context = view2.getContext();
                        // Each view may be null and is then skipped; an error while restyling is
                        // ignored, so the hide is still scheduled.
                        if (textView != null) {
                            textView.setText(context.getString(2131956953));
                        }
                        if (textView != null) {
                            textView.setTextColor(ContextCompat.getColor(this$0.appContext, 2131099802));
                        }
                        ImageView imageView = this$0.icon;
                        if (imageView != null) {
                            imageView.setImageResource(2131231761);
                        }
                        View view3 = this$0.actionView;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                    } catch (Throwable unused4) {
                    }
                    if (view2.getVisibility() != 0) {
                        this$0.show();
                    }
                    // With shownOffline cleared, a later call runs again only while the banner is
                    // still visible.
                    this$0.shownOffline = false;
                    // Removing any pending hide first leaves a single scheduled hide, 1400 ms
                    // after the latest call.
                    handler.removeCallbacks(viewTaskRunnable2);
                    handler.postDelayed(viewTaskRunnable2, 1400L);
                    return;
                }
                return;
        }
    }
}
