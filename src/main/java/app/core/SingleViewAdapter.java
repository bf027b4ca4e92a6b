/*
 * Shows one fixed view as the only item of a RecyclerView. Because a view can have only one
 * parent, attachTo first removes the view from any current parent and then adds it to the target
 * frame at full width and wrap height. onCreateViewHolder attaches it to a new frame straight
 * away.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleViewAdapter extends RecyclerView.Adapter {
    public final View view;

    public SingleViewAdapter(View view) {
        this.view = view;
    }

    public final void attachTo(ViewGroup viewGroup) {
        ViewGroup parentGroup;
        View view = this.view;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        } else {
            parentGroup = null;
        }
        if (parentGroup != null) {
            parentGroup.removeView(view);
        }
        // Adding a view that still has a parent throws IllegalStateException, which is why the
        // removal above must happen first.
        viewGroup.addView(view, new FrameLayout.LayoutParams(-1, -2));
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, the wrapped view.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        ViewGroup viewGroup;
        if (itemView instanceof ViewGroup) {
            viewGroup = (ViewGroup) itemView;
        } else {
            viewGroup = null;
        }
        // The view is re-attached only when this holder's frame is not already its parent. This
        // covers a view that was moved into another holder.
        if (viewGroup != null && this.view.getParent() != viewGroup) {
            attachTo(viewGroup);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        attachTo(frameLayout);
        return new ItemViewHolder22(frameLayout);
    }
}
