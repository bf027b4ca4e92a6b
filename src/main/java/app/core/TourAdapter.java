/*
 * RecyclerView adapter whose rows are views built by the TourActivity's pending-action functions,
 * one row per list entry.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.TourActivity;

public final class TourAdapter extends RecyclerView.Adapter {

    public final TourActivity activity;

    public TourAdapter(TourActivity tourActivity) {
        this.activity = tourActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.getPendingActions().size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position gets its own view type, and all types shift when refreshCount changes, so
        // old holders are not reused: refreshCount 2 and position 3 give 2003.
        return (this.activity.getRefreshCount() * 1000) + i;
    }

    /**
     * Binding does nothing beyond the cast, because each view is built for its position in
     * onCreateViewHolder.
     */
    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        ((ItemViewHolder23) viewHolder).getClass();
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        viewGroup.getClass();
        // The position is recovered as type % 1000, so 2003 gives 3; this holds while positions
        // stay below 1000.
        int position = i % 1000;
        TourActivity tourActivity = this.activity;
        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) CollectionsKt.getOrNull(tourActivity.getPendingActions(), position);
        // A missing function or a null view gives an empty placeholder View.
        if (action == null || (view = (View) action.invoke()) == null) {
            view = new View(tourActivity);
        }
        if (view.getLayoutParams() == null) {
            // The defaults are a MATCH_PARENT (-1) width and a WRAP_CONTENT (-2) height.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        return new ItemViewHolder23(view);
    }
}
