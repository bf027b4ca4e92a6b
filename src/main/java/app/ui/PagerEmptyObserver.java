/*
 * Watches a RecyclerView adapter and, on every item removal, posts a BackgroundTask5 carrying the
 * pager, the text view and the converter to the pager's message queue.
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.DensityConverter;

public final class PagerEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final ViewPager2 pager;

    public final TextView view;

    public final DensityConverter listener;

    public PagerEmptyObserver(ViewPager2 pager, TextView view, DensityConverter listener) {
        this.pager = pager;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        // Posting runs the task later on the pager's thread, after this removal callback has
        // returned.
        this.pager.post(new BackgroundTask5(this.pager, this.view, this.listener, 16));
    }

}
