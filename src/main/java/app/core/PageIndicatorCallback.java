/*
 * Page-change callback for a post's media pager that shows a one-based "current / total" counter
 * and asks the adapter to redraw the indicator row.
 */
package app.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorCallback extends ViewPager2.OnPageChangeCallback {

    public final RecyclerView.ViewHolder holder;
    public final int pageCount;
    public final FeedAdapter adapter;

    public PageIndicatorCallback(RecyclerView.ViewHolder viewHolder, int i, FeedAdapter adapterContext) {
        holder = viewHolder;
        pageCount = i;
        adapter = adapterContext;
    }

    @Override
    public final void onPageSelected(int position) {
        ListItemHolder3 listItemHolder3 = (ListItemHolder3) holder;
        TextView pageLabel = listItemHolder3.mediaCounterText;
        // position is zero-based, so the third of five pages shows "3 / 5" while
        // updatePageIndicator still receives 2.
        int page = position + 1;
        int pageCount = this.pageCount;
        pageLabel.setText(page + " / " + pageCount);
        adapter.updatePageIndicator(listItemHolder3.mediaIndicatorRow, pageCount, position);
    }
}
