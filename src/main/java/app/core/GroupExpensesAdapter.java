/*
 * Rows are views made on demand: each bind clears a plain FrameLayout holder, asks the item at
 * that position to build its view and hosts the result. Items are read live from the activity's
 * list, so that list and the adapter's change notifications must stay in step.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.GroupExpensesActivity;

/**
 * Shows the activity's items. Every item is an Action that builds its row view (headers, balance,
 * settlement, payment and expense rows), so a row is built anew each time it is bound.
 */
public final class GroupExpensesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GroupExpensesActivity activity;

    public GroupExpensesAdapter(GroupExpensesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type only: a full-width frame whose content is swapped on every bind.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Clearing first means a recycled frame never shows its old row, even when the item builds
        // nothing.
        frame.removeAllViews();
        Object item = activity.items.get(position);
        Object built = item instanceof Action ? ((Action) item).invoke() : null;
        if (!(built instanceof View)) {
            return;
        }
        View view = (View) built;
        // A view can have only one parent, and addView would throw IllegalStateException if the
        // built view were still attached elsewhere.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the margins of the view's own layout params are kept; width and height are forced
        // to match parent and wrap content.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            params.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        frame.addView(view, params);
    }
}
