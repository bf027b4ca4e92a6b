/*
 * A RecyclerView adapter with a single row, and that row is the activity's existing container
 * LinearLayout, wrapped in a FeedViewHolder rather than inflated. All content comes from the
 * container as the activity built it, so binding has nothing to do.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminPagesMenuActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminPagesAdapter extends RecyclerView.Adapter {
    public final AdminPagesMenuActivity activity;

    public AdminPagesAdapter(AdminPagesMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count is fixed at one: the container row.
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Binding does only a null check, because the row shows whatever the container already
        // holds.
        viewHolder.getClass();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        AdminPagesMenuActivity adminPagesMenuActivity = this.activity;
        // A container that was never set makes every path below throw instead of returning a
        // holder.
        View containerView = adminPagesMenuActivity.container;
        if (containerView != null) {
            ViewParent parent = containerView.getParent();
            ViewGroup viewGroup2 = null;
            // An Android view can have only one parent, and attaching one that already has a
            // parent throws IllegalStateException. The container is therefore detached from its
            // current ViewGroup before RecyclerView adds it.
            if (parent instanceof ViewGroup) {
                viewGroup2 = (ViewGroup) parent;
            }
            if (viewGroup2 != null) {
                LinearLayout linearLayout2 = adminPagesMenuActivity.container;
                if (linearLayout2 != null) {
                    viewGroup2.removeView(linearLayout2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
            }
            LinearLayout linearLayout3 = adminPagesMenuActivity.container;
            if (linearLayout3 != null) {
                // The same container instance is returned every time, so a second holder would
                // pull it away from the first.
                return new FeedViewHolder(linearLayout3);
            }
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("container");
        throw null;
    }
}
