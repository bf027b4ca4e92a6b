/*
 * RecyclerView adapter that always reports exactly one item, the LinearLayout it was built with,
 * so a fixed view can be shown inside a RecyclerView.
 */
package app.core;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleViewAdapter2 extends RecyclerView.Adapter {

    public final LinearLayout view;

    public SingleViewAdapter2(LinearLayout view) {
        this.view = view;
    }

    public final int getItemCount() {
        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // There is nothing to bind, because the single view is prepared outside the adapter; the
        // holder is only null-checked.
        viewHolder.getClass();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // Detach the view from any previous parent before handing it to a new holder
        ViewParent parent = this.view.getParent();
        ViewGroup previousParent = null;
        if (parent instanceof ViewGroup) {
            previousParent = (ViewGroup) parent;
        }
        if (previousParent != null) {
            // An Android View can have only one parent, and adding a view that still has a parent
            // throws IllegalStateException.
            previousParent.removeView(this.view);
        }
        return new SimpleViewHolder(this.view);
    }
}
