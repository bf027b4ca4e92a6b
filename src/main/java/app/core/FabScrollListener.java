/*
 * Shrinks or extends the messages compose button in response to list scrolling. onScrolled reads
 * the fragment's composeFab on every call and does nothing while it is null.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import me.velrator.friendstime.MessagesFragment;

public final class FabScrollListener extends RecyclerView.OnScrollListener {

    public final MessagesFragment fragment;

    public FabScrollListener(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        MessagesFragment messagesFragment = this.fragment;
        ExtendedFloatingActionButton extendedFloatingActionButton = messagesFragment.composeFab;
        if (extendedFloatingActionButton != null) {
            // Collapse the FAB when scrolling down, expand it when scrolling up or at the top.
            if (i2 > 8 && extendedFloatingActionButton.isExtended()) {
                extendedFloatingActionButton.shrink();
            } else if ((i2 < -8 || !recyclerView.canScrollVertically(-1)) && !extendedFloatingActionButton.isExtended()) {
                extendedFloatingActionButton.extend();
            }
        }
    }
}
