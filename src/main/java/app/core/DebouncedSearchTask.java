package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;

import app.ui.AppUtils;

/**
 * The delayed search of the live-stream picker sheet, posted by DebouncedSearchWatcher 380 ms after
 * the last text change: it stores the new query and starts a new search with it. A query equal to
 * the current one, or a sheet whose activity is gone, starts nothing.
 */
public final class DebouncedSearchTask implements Runnable {
    public final String query;
    public final ResultHolder2 queryHolder;
    public final SerializableInt requestCounter;
    public final ProgressBar progressBar;
    public final LiveStreamParser api;
    public final ResultHolder2 sortHolder;
    public final ResultHolder2 categoryHolder;
    public final Handler handler;
    public final Activity activity;
    public final ResultHolder2 listHolder;
    public final LinearLayout container;
    public final TextView countView;
    public final BooleanHolder friendsLoaded;
    public final TextView refreshButton;
    public final LinkedHashSet friendIds;
    public final TaggedHolder dialog;
    public final ItemAction onPick;

    public DebouncedSearchTask(String query, ResultHolder2 queryHolder, SerializableInt requestCounter, ProgressBar progressBar, LiveStreamParser api, ResultHolder2 sortHolder, ResultHolder2 categoryHolder, Handler handler, Activity activity, ResultHolder2 listHolder, LinearLayout container, TextView countView, BooleanHolder friendsLoaded, TextView refreshButton, LinkedHashSet friendIds, TaggedHolder dialog, ItemAction onPick) {
        this.query = query;
        this.queryHolder = queryHolder;
        this.requestCounter = requestCounter;
        this.progressBar = progressBar;
        this.api = api;
        this.sortHolder = sortHolder;
        this.categoryHolder = categoryHolder;
        this.handler = handler;
        this.activity = activity;
        this.listHolder = listHolder;
        this.container = container;
        this.countView = countView;
        this.friendsLoaded = friendsLoaded;
        this.refreshButton = refreshButton;
        this.friendIds = friendIds;
        this.dialog = dialog;
        this.onPick = onPick;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        if (this.query.equals(this.queryHolder.value)) {
            return;
        }
        // Stored before the request, so the request and its result rendering read the new query.
        this.queryHolder.value = this.query;
        AppUtils.requestSearch(this.requestCounter, this.progressBar, this.api, this.sortHolder, this.categoryHolder, this.queryHolder, this.handler, this.activity, this.listHolder, this.container, this.countView, this.friendsLoaded, this.refreshButton, this.friendIds, this.dialog, this.onPick);
    }
}
