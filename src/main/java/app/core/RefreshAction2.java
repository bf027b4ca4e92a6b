/*
 * Applies a new sort order to a search result list when a sort option is chosen. It holds the
 * views and state holders the list screen shares, and on invoke compares its order with the one
 * stored in stateHolder. When they differ it stores the new order, rebuilds the sort options in
 * the container, then asks for a fresh search; choosing the order already in effect changes
 * nothing and starts no request.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import app.ui.AppUtils;
import kotlin.Unit;

public final class RefreshAction2 implements Action {
    public final LinearLayout container;
    public final ResultHolder2 countHolder;
    public final TextView countText;
    public final LinkedHashSet selectedIds;
    public final SerializableInt listFactory;
    /**
     * The order this action applies; it is fixed at construction.
     */
    public final SortOrder newState;
    public final BooleanHolder resultsHolder;
    public final TextView emptyText;
    public final LiveStreamParser adapterFactory;
    public final ItemAction scope;
    public final Activity activity;
    public final TaggedHolder repository;
    public final LinearLayout emptyContainer;
    public final ResultHolder2 filterHolder;
    public final Handler handler;
    public final ProgressBar progressBar;
    public final ResultHolder2 stateHolder;
    public final ResultHolder2 pageHolder;

    public RefreshAction2(SortOrder newState, ResultHolder2 stateHolder, LinearLayout container, SerializableInt listFactory, ProgressBar progressBar, LiveStreamParser adapterFactory, ResultHolder2 pageHolder, ResultHolder2 filterHolder, Handler handler, Activity activity, ResultHolder2 countHolder, LinearLayout emptyContainer, TextView emptyText, BooleanHolder resultsHolder, TextView countText, LinkedHashSet selectedIds, TaggedHolder repository, ItemAction scope) {
        this.newState = newState;
        this.stateHolder = stateHolder;
        this.container = container;
        this.listFactory = listFactory;
        this.progressBar = progressBar;
        this.adapterFactory = adapterFactory;
        this.pageHolder = pageHolder;
        this.filterHolder = filterHolder;
        this.handler = handler;
        this.activity = activity;
        this.countHolder = countHolder;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.resultsHolder = resultsHolder;
        this.countText = countText;
        this.selectedIds = selectedIds;
        this.repository = repository;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // stateHolder is passed to both helpers below, so its value is the current order they
        // read.
        ResultHolder2 stateHolder = this.stateHolder;
        Object current = stateHolder.value;
        SortOrder sortOrder = this.newState;
        // The comparison is by reference; when this order is already current, nothing is redrawn
        // or reloaded.
        if (current != sortOrder) {
            // The new order is stored before the two calls so that both read it from stateHolder
            // instead of the old value.
            stateHolder.value = sortOrder;
            LinearLayout container = this.container;
            Activity activity = this.activity;
            SerializableInt listFactory = this.listFactory;
            ProgressBar progressBar = this.progressBar;
            LiveStreamParser adapterFactory = this.adapterFactory;
            ResultHolder2 pageHolder = this.pageHolder;
            ResultHolder2 filterHolder = this.filterHolder;
            Handler handler = this.handler;
            ResultHolder2 countHolder = this.countHolder;
            LinearLayout emptyContainer = this.emptyContainer;
            TextView emptyText = this.emptyText;
            BooleanHolder resultsHolder = this.resultsHolder;
            TextView countText = this.countText;
            LinkedHashSet selectedIds = this.selectedIds;
            TaggedHolder repository = this.repository;
            ItemAction scope = this.scope;
            // The option list is rebuilt first, from the updated stateHolder, so it shows the new
            // selection before the search is requested.
            AppUtils.populateSortOptions(container, activity, stateHolder, listFactory, progressBar, adapterFactory, pageHolder, filterHolder, handler, countHolder, emptyContainer, emptyText, resultsHolder, countText, selectedIds, repository, scope);
            // requestSearch receives the same shared holders and views as the rebuild, apart from
            // the container, including pageHolder, filterHolder, countHolder and selectedIds.
            AppUtils.requestSearch(listFactory, progressBar, adapterFactory, stateHolder, pageHolder, filterHolder, handler, activity, countHolder, emptyContainer, emptyText, resultsHolder, countText, selectedIds, repository, scope);
        }
        // Unit.INSTANCE is returned in both cases, so a caller cannot tell whether the order changed.
        return Unit.INSTANCE;
    }
}
