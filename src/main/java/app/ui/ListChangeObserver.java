/*
 * Adapter observer that calls LiveStreamPlayerActivity.syncListState with the stored view and
 * activity when the adapter reports a full change, an insertion or a removal. Range positions and
 * counts are ignored, and item changes or moves are not overridden, so they trigger no sync here.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class ListChangeObserver extends RecyclerView.AdapterDataObserver {
    public final LiveStreamPlayerActivity activity;
    public final View view;

    public ListChangeObserver(View view, LiveStreamPlayerActivity liveStreamPlayerActivity) {
        this.view = view;
        this.activity = liveStreamPlayerActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        LiveStreamPlayerActivity.syncListState(this.view, this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int i, int i2) {
        LiveStreamPlayerActivity.syncListState(this.view, this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int i, int i2) {
        LiveStreamPlayerActivity.syncListState(this.view, this.activity);
    }
}
