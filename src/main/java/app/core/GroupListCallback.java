/*
 * Function object that takes a list and schedules a UI refresh: invoke bundles the list with all
 * captured views, holders and callbacks into a ContentUpdateRunnable and posts it to the handler.
 * The refresh runs later on the handler's thread, while invoke returns Unit at once.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;

public final class GroupListCallback implements ValueTransform {
    public final Handler handler;
    public final Activity activity;
    /**
     * LinkedHashSet keeps insertion order; this same instance is passed to every runnable built
     * here.
     */
    public final LinkedHashSet selectedIds;
    public final BooleanHolder adapterState;
    public final ResultHolder2 onRowClick;
    public final LinearLayout listContainer;
    public final TextView emptyLabel;
    public final ResultHolder2 onDeleteClick;
    public final ResultHolder2 onEditClick;
    public final ResultHolder2 onShareClick;
    public final TextView totalLabel;
    public final TaggedHolder filter;
    public final ItemAction resultSink;

    public GroupListCallback(Handler handler, Activity activity, LinkedHashSet selectedIds, BooleanHolder adapterState, ResultHolder2 onRowClick,
                             LinearLayout listContainer, TextView emptyLabel, ResultHolder2 onDeleteClick, ResultHolder2 onEditClick,
                             ResultHolder2 onShareClick, TextView totalLabel, TaggedHolder filter, ItemAction resultSink) {
        this.handler = handler;
        this.activity = activity;
        this.selectedIds = selectedIds;
        this.adapterState = adapterState;
        this.onRowClick = onRowClick;
        this.listContainer = listContainer;
        this.emptyLabel = emptyLabel;
        this.onDeleteClick = onDeleteClick;
        this.onEditClick = onEditClick;
        this.onShareClick = onShareClick;
        this.totalLabel = totalLabel;
        this.filter = filter;
        this.resultSink = resultSink;
    }


    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Unchecked cast; a non-List argument throws ClassCastException before anything is posted.
        List list = (List) obj;
        // Arguments follow the runnable's constructor order with the list second; swapping two
        // ResultHolder2 or TextView arguments would still compile but wire the wrong objects.
        ContentUpdateRunnable contentUpdateRunnable = new ContentUpdateRunnable(activity,list,selectedIds,adapterState, onRowClick,
                listContainer, emptyLabel, onDeleteClick, onEditClick, onShareClick, totalLabel, filter,
                resultSink);
        // post's boolean result is ignored, so if the handler's looper has quit the refresh is
        // dropped without notice.
        handler.post(contentUpdateRunnable);
        return UnitValue.INSTANCE;
    }
}
