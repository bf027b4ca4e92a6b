/*
 * Holds the title and subtitle text views of one page row in a RecyclerView, with the row's
 * LinearLayout as the item view.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PageRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The first TextView becomes the title and the second the subtitle.
     */
    public PageRowViewHolder(LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(linearLayout);
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
