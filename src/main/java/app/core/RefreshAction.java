/*
 * Action that reruns a filtered search when the selected source's code differs from the last one
 * applied. The constructor captures many views along with shared ResultHolder2 and other holders.
 * invoke compares the source code with lastQuery. On a change it stores the new code, rebuilds the
 * filter chips with AppUtils.populateFilterChips, and then starts a search with
 * AppUtils.requestSearch, passing both calls the same holders. When the code is unchanged it does
 * nothing, and every call returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import app.ui.AppUtils;

public final class RefreshAction implements Action {
    public final Activity activity;
    public final List items;
    public final LinearLayout container;
    public final LinearLayout chipRow;
    public final TextView titleView;
    public final TextView countView;
    public final LinkedHashSet selectedIds;
    public final Handler handler;
    public final HorizontalScrollView scroller;
    public final ProgressBar progress;
    public final SerializableInt adapter;
    public final BooleanHolder filter;
    public final LiveStreamParser listener;
    public final TaggedHolder dialog;
    public final ItemAction navigator;
    /**
     * These holders are mutable boxes shared with the code that built this action; lastQuery holds
     * the last applied source code as a String and is written in invoke.
     */
    public final ResultHolder2 loadedState;
    public final ResultHolder2 pendingState;
    public final ResultHolder2 lastQuery;
    public final ResultHolder2 selectedState;
    public final StreamCategory source;

    /**
     * Parameters arrive in a different order from the fields; ref_lastQuery, ref_selectedState and
     * filterSet are stored into lastQuery, selectedState and selectedIds.
     */
    public RefreshAction(
            final StreamCategory source,
            final ResultHolder2 ref_lastQuery,
            final List items,
            final LinearLayout container,
            final HorizontalScrollView scroller,
            final SerializableInt adapter,
            final ProgressBar progress,
            final LiveStreamParser listener,
            final ResultHolder2 loadedState,
            final ResultHolder2 pendingState,
            final Handler handler,
            final Activity activity,
            final ResultHolder2 ref_selectedState,
            final LinearLayout chipRow,
            final TextView titleView,
            final BooleanHolder filter,
            final TextView countView,
            final LinkedHashSet filterSet,
            final TaggedHolder dialog,
            final ItemAction navigator
    ) {
        this.source = source;
        lastQuery = ref_lastQuery;
        this.items = items;
        this.container = container;
        this.scroller = scroller;
        this.adapter = adapter;
        this.progress = progress;
        this.listener = listener;
        this.loadedState = loadedState;
        this.pendingState = pendingState;
        this.handler = handler;
        this.activity = activity;
        selectedState = ref_selectedState;
        this.chipRow = chipRow;
        this.titleView = titleView;
        this.filter = filter;
        this.countView = countView;
        selectedIds = filterSet;
        this.dialog = dialog;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        String sourceCode = this.source.code;
        ResultHolder2 refreshState = this.lastQuery;
        String code = (String)refreshState.value;
        // The comparison ignores case, so a stored "de" and a source code "DE" count as the same
        // and nothing reloads. A null stored value never matches, so a first call with an empty
        // holder always refreshes.
        if (!sourceCode.equalsIgnoreCase(code)) {
            // The new code is stored before either call, so both calls, which receive this same
            // holder, see the updated value, and a repeat invoke with the same code does nothing.
            refreshState.value = sourceCode;
            AppUtils.populateFilterChips(
                this.activity,
                this.handler,
                this.scroller,
                this.container,
                this.chipRow,
                this.progress,
                this.titleView,
                this.countView,
                this.dialog,
                this.listener,
                this.navigator,
                this.filter,
                this.adapter,
                this.lastQuery,
                this.loadedState,
                this.pendingState,
                this.selectedState,
                this.selectedIds,
                this.items
            );
            AppUtils.requestSearch(
                this.adapter,
                this.progress,
                this.listener,
                this.loadedState,
                this.lastQuery,
                this.pendingState,
                this.handler,
                this.activity,
                this.selectedState,
                this.chipRow,
                this.titleView,
                this.filter,
                this.countView,
                this.selectedIds,
                this.dialog,
                this.navigator
            );
        }
        return UnitValue.INSTANCE;
    }
}
