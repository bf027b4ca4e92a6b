/*
 * Reruns the live-stream search in the picker sheet each time the refresh button is clicked. The
 * listener holds sixteen references captured when the sheet is built and passes them, unchanged
 * and in the same order, to AppUtils.requestSearch. It keeps no state of its own. The holders are
 * captured as objects, so whatever sort, category and query they hold at click time is what the
 * request uses.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;

import app.core.BooleanHolder;
import app.core.ItemAction;
import app.core.LiveStreamParser;
import app.core.ResultHolder2;
import app.core.SerializableInt;
import app.core.TaggedHolder;

/**
 * The refresh button of the live-stream picker sheet (AppUtils.showFriendsDialog): loads the
 * streams again with the current sort, category and query. The error state's retry presses it too.
 */
public final class SearchClickListener implements View.OnClickListener {
    /**
     * The request counter, list holder and friend id set are the same instances the sheet's other
     * callbacks share, so each search sees their current contents.
     */
    public final SerializableInt requestCounter;
    public final ProgressBar progressBar;
    public final LiveStreamParser api;
    public final ResultHolder2 sortHolder;
    public final ResultHolder2 categoryHolder;
    public final ResultHolder2 queryHolder;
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

    /**
     * The argument order must match AppUtils.requestSearch's parameter order, because onClick
     * forwards the fields positionally.
     */
    public SearchClickListener(SerializableInt requestCounter, ProgressBar progressBar, LiveStreamParser api, ResultHolder2 sortHolder, ResultHolder2 categoryHolder, ResultHolder2 queryHolder, Handler handler, Activity activity, ResultHolder2 listHolder, LinearLayout container, TextView countView, BooleanHolder friendsLoaded, TextView refreshButton, LinkedHashSet friendIds, TaggedHolder dialog, ItemAction onPick) {
        this.requestCounter = requestCounter;
        this.progressBar = progressBar;
        this.api = api;
        this.sortHolder = sortHolder;
        this.categoryHolder = categoryHolder;
        this.queryHolder = queryHolder;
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
    public final void onClick(View view) {
        // The clicked view is ignored; the search always works on the captured views and holders.
        AppUtils.requestSearch(this.requestCounter, this.progressBar, this.api, this.sortHolder, this.categoryHolder, this.queryHolder, this.handler, this.activity, this.listHolder, this.container, this.countView, this.friendsLoaded, this.refreshButton, this.friendIds, this.dialog, this.onPick);
    }
}
