/*
 * Provides static helpers for a SwipeRefreshLayout. One sets the spinner colors and background
 * from app color resources; the other attaches a refresh listener built around a main-looper
 * Handler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import me.velrator.friendstime.R;

public abstract class SwipeRefreshHelper {

    public static void applyColorScheme(SwipeRefreshLayout swipeRefresh) {
        Objects.requireNonNull(swipeRefresh);
        swipeRefresh.setColorSchemeResources(
                R.color.button_primary_fill,
                R.color.accent_green,
                R.color.accent_orange
        );
        swipeRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(swipeRefresh.getContext(), R.color.bg_card)
        );
    }

    public static void setRefreshCallback(SwipeRefreshLayout swipeRefresh, Action onRefresh) {
        Objects.requireNonNull(swipeRefresh);
        Handler handler = new Handler(Looper.getMainLooper());
        HideBannerTask hideTask = new HideBannerTask(swipeRefresh, 0);
        // The listener receives a main-looper Handler, a HideBannerTask bound to this layout, and
        // the caller's action. A new Handler is created on each call.
        swipeRefresh.setOnRefreshListener(new DispatchHandler(handler, hideTask, onRefresh, 10));
    }
}
