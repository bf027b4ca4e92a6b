/*
 * Holds a member row's LinearLayout together with five child views found by tag once at
 * construction, so binding code reads these fields instead of searching the view tree on every
 * bind.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberRowHolder extends RecyclerView.ViewHolder {
    public final LinearLayout actionRow;
    public final TextView countView;
    /**
     * The same view passed to the RecyclerView.ViewHolder constructor, kept typed as LinearLayout.
     */
    public final LinearLayout root;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView titleView;

    public MemberRowHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.root = linearLayout;
        this.titleView = (TextView) linearLayout.findViewWithTag("");
        this.subtitleView = (TextView) linearLayout.findViewWithTag("");
        this.countView = (TextView) linearLayout.findViewWithTag("");
        this.statusView = (TextView) linearLayout.findViewWithTag("");
        this.actionRow = (LinearLayout) linearLayout.findViewWithTag("");
    }
}
