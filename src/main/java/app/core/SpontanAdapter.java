/*
 * RecyclerView adapter whose items are views built by the activity's list of view factories. Each
 * position gets its own view type, offset by the activity's generation times 1000. When generation
 * changes, the recycler therefore sees only new types and builds fresh views instead of reusing
 * old ones. onCreateViewHolder gets the position back from the type and calls that position's
 * factory.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.SpontanActivity;

public final class SpontanAdapter
        extends RecyclerView.Adapter {
    public final SpontanActivity activity;

    public SpontanAdapter(SpontanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.viewFactories.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // E.g. generation 2 and position 5 give type 2005; this requires fewer than 1000 items, or
        // types from two generations could collide.
        return (activity.generation * 1000) + i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ItemViewHolder26) holder).getClass();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ItemViewHolder26 itemViewHolder26;
        // 2005 % 1000 = 5, the factory index.
        int i2 = i % 1000;
        SpontanActivity activity = this.activity;
        Action action = (Action) CollectionsKt.getOrNull(activity.viewFactories, i2);
        View view = null;
        if (action != null) {
            Object invoke = action.invoke();
            view = (View) invoke;
            if (invoke == null) {
                view = null;
            }
        }
        View it = view;
        // A missing factory or a null result falls back to an empty View, so the holder always has
        // a view.
        if (it == null) {
            view = new View(activity);
        }
        View view2 = view;
        // Width matches the parent (-1) and height wraps content (-2); a factory's own layout
        // params are kept.
        if (view2.getLayoutParams() == null) {
            view2.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        itemViewHolder26 = new ItemViewHolder26(view2);
        return itemViewHolder26;
    }
}
