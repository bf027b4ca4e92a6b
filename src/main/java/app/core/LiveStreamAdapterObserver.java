/*
 * Calls LiveStreamPlayerActivity.quote with the stored view and activity whenever the adapter
 * reports a full change, an insertion or a removal. Item changes and moves are not overridden, so
 * they keep the base class's no-op behavior and do not trigger it.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/** Roept [LiveStreamPlayerActivity#quote] aan bij elke wijziging van de adapterdata. */
public final class LiveStreamAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final View view;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamAdapterObserver(View view,
            LiveStreamPlayerActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        LiveStreamPlayerActivity.quote(this.view, this.activity);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        LiveStreamPlayerActivity.quote(this.view, this.activity);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        LiveStreamPlayerActivity.quote(this.view, this.activity);
    }
}
