/*
 * Shows the items of SosEscalationActivity in a RecyclerView, each item being a function that
 * builds its own row view. Every position gets its own view type, version × 1000 + index, so
 * onCreateViewHolder builds a view once per position and version, and raising the activity's
 * version makes all rows be built again.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.SosEscalationActivity;
import kotlin.collections.CollectionsKt;


public final class SosEscalationAdapter extends RecyclerView.Adapter {
    public SosEscalationAdapter(final SosEscalationActivity activity) {
        super();
        this.activity = activity;
    }

    public final SosEscalationActivity activity;

    @Override
    public int getItemCount() {
        return activity.items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        final int index = position;
        return activity.version * 1000 + index;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final RecyclerView.ViewHolder holder, final int position) {
        /* views are fully built in onCreateViewHolder, nothing to bind */
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        parent.getClass();
        // Recovers the position from the view type; this holds while there are fewer than 1000
        // items.
        final int index = (viewType % 1000);
        final SosEscalationActivity activity = this.activity;
        final kotlin.jvm.functions.Function0<?> item = (kotlin.jvm.functions.Function0<?>) CollectionsKt.getOrNull(activity.items, index);
        android.view.View view;
        // A missing item, or one returning null, becomes an empty View so the list still gets a
        // holder.
        if ((item == null) || ((view = (android.view.View)item.invoke()) == null)) {
            view = new android.view.View((android.content.Context)activity);
        }
        if (view.getLayoutParams() == null) {

            // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        }
        return new ItemViewHolder24(view);
    }
}
