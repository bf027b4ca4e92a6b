/*
 * Hands a list result over to the UI thread. invoke takes a List, packs it with the stored
 * activity, holder, container, limit and spacing into a ResultsPopulator, posts that through the
 * activity, and returns UnitValue.INSTANCE without waiting for the UI work.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

public final class ListResultHandler implements ValueTransform {
    public final Activity activity;
    public final TaggedHolder adapter;
    public final LinearLayout container;
    public final int limit;
    public final float spacing;

    public ListResultHandler(Activity activity, TaggedHolder taggedHolder, LinearLayout linearLayout, int limit, float spacing) {
        this.activity = activity;
        this.adapter = taggedHolder;
        this.container = linearLayout;
        this.limit = limit;
        this.spacing = spacing;
    }

    /**
     * The argument is cast to List, so any other type throws ClassCastException here. The same
     * list object is handed on. runOnUiThread runs the populator at once when called on the UI
     * thread and queues it otherwise.
     */
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        Activity activity = this.activity;
        TaggedHolder taggedHolder = this.adapter;
        LinearLayout linearLayout = this.container;
        int limit = this.limit;
        float spacing = this.spacing;
        activity.runOnUiThread(new ResultsPopulator(activity, taggedHolder, linearLayout, list, limit, spacing));
        return UnitValue.INSTANCE;
    }
}
