/*
 * Receives a list of results and hands it to a new ChipBarUpdater posted on the given Handler,
 * together with a fixed set of captured views and filter and sort holders. No UI work happens on
 * the calling thread. The views are touched only by the posted task, on the Handler's thread.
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
import kotlin.Unit;

public final class ResultListCallback implements ValueTransform {
    public final Activity $activity;
    public final LinearLayout $chipRow;
    public final HorizontalScrollView $chipScroll;
    public final LinearLayout $container;
    public final TextView $countLabel;
    public final TextView $emptyLabel;
    public final ProgressBar $progress;
    public final ResultHolder2 $sortAsc;
    public final SerializableInt $sortField;
    public final ResultHolder2 $venomFilter;
    public final BooleanHolder $venomOnly;
    public final ResultHolder2 $venomMin;
    public final ResultHolder2 $venomMax;
    public final LiveStreamParser $vm;
    public final TaggedHolder $waypointsRef;
    public final Handler $handler;
    public final ItemAction $scope;
    /**
     * The same set object is given to every ChipBarUpdater this callback posts, so they all share
     * one selection.
     */
    public final LinkedHashSet selected;

    public ResultListCallback(Handler handler, Activity activity, HorizontalScrollView chipScroll, LinearLayout chipRow, ResultHolder2 venomFilter, SerializableInt sortField, ProgressBar progress, LiveStreamParser vm, ResultHolder2 venomMin, ResultHolder2 venomMax, ResultHolder2 sortAsc, LinearLayout container, TextView emptyLabel, BooleanHolder venomOnly, TextView countLabel, LinkedHashSet selected, TaggedHolder waypointsRef, ItemAction scope) {
        this.$handler = handler;
        this.$activity = activity;
        this.$chipScroll = chipScroll;
        this.$chipRow = chipRow;
        this.$venomFilter = venomFilter;
        this.$sortField = sortField;
        this.$progress = progress;
        this.$vm = vm;
        this.$venomMin = venomMin;
        this.$venomMax = venomMax;
        this.$sortAsc = sortAsc;
        this.$container = container;
        this.$emptyLabel = emptyLabel;
        this.$venomOnly = venomOnly;
        this.$countLabel = countLabel;
        this.selected = selected;
        this.$waypointsRef = waypointsRef;
        this.$scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts the argument to List, so any other type fails with ClassCastException, and returns
        // Unit as the function result.
        invoke((List) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(List list) {
        // Each call posts a new updater, so calls in quick succession each queue their own update,
        // in order.
        this.$handler.post(new ChipBarUpdater(this.$activity, this.$handler, this.$chipScroll, this.$chipRow, this.$container, this.$progress, this.$emptyLabel, this.$countLabel, this.$waypointsRef, this.$vm, this.$scope, this.$venomOnly, this.$sortField, this.$venomFilter, this.$venomMin, this.$venomMax, this.$sortAsc, this.selected, list));
    }
}
