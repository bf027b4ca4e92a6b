/*
 * Finds a row's views by tag once, when the holder is created, and keeps the LinearLayout itself
 * as rootView. findViewWithTag returns null when no view matches, and casting null succeeds, so
 * any of these fields can be null. A matched view of the wrong type throws ClassCastException
 * while the holder is being built.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TaggedRowViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout footerView;
    public final LinearLayout rootView;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView valueView;

    public TaggedRowViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.rootView = linearLayout;
        View tagged = linearLayout.findViewWithTag("");
        this.titleView = (TextView) tagged;
        tagged = linearLayout.findViewWithTag("");
        this.subtitleView = (TextView) tagged;
        tagged = linearLayout.findViewWithTag("");
        this.valueView = (TextView) tagged;
        tagged = linearLayout.findViewWithTag("");
        this.timeView = (TextView) tagged;
        tagged = linearLayout.findViewWithTag("");
        this.statusView = (TextView) tagged;
        tagged = linearLayout.findViewWithTag("");
        this.footerView = (LinearLayout) tagged;
    }
}
