package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Safety stop for a pull-to-refresh: posted 30 s after each refresh starts, it hides the spinner
 * in case the refresh never reported back.
 */
public final class HideBannerTask implements Runnable {
    public final SwipeRefreshLayout swipeRefresh;
    public final int kind;

    public HideBannerTask(SwipeRefreshLayout swipeRefresh, int kind) {
        this.swipeRefresh = swipeRefresh;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
