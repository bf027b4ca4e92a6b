/*
 * Scroll listener that gives the list's first item a parallax header. While position 0 is the
 * first visible row of a linear layout, its banner image shifts against the row's movement.
 */
package app.core;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class HeaderParallaxListener extends RecyclerView.OnScrollListener {
    public HeaderParallaxListener() {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.ViewHolder holder;
        ImageView imageView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        // If any piece is missing, nothing changes: a non-linear layout manager, a header scrolled
        // off, an unbound holder or no banner view.
        if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() != 0 || (holder = recyclerView.findViewHolderForAdapterPosition(0)) == null || (imageView = (ImageView) holder.itemView.findViewById(R.id.header_banner_image)) == null) {
            return;
        }
        // Move the header image at half the scroll speed, clamped to half its height
        int top = holder.itemView.getTop();
        int height = imageView.getHeight();
        // Example: a row top of -200 with a 300-tall image gives 100, within the ±150 limit. A top
        // of -400 would give 200 and is held to 150.
        imageView.setTranslationY(AppUtils6.coerceFloat(top * (-0.5f), (-height) * 0.5f, height * 0.5f));
    }
}
