/*
 * View holder for a hub row built as a LinearLayout, which finds its five text views and inner
 * container by view tag rather than by id. Every lookup goes through requireNonNull, so a layout
 * missing any of the six tags fails when the holder is created, not at bind time.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class HubItemHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView actionView;
    public final TextView badgeView;
    public final TextView detailView;
    public final TextView subtitleView;
    public final TextView titleView;

    public HubItemHolder(LinearLayout linearLayout) {
        super(linearLayout);
        // findViewWithTag searches the whole subtree, so if a tag repeats, the first match wins. A
        // tagged view of the wrong class fails the cast here.
        View findViewWithTag = linearLayout.findViewWithTag("la");
        Objects.requireNonNull(findViewWithTag);
        this.titleView = (TextView) findViewWithTag;
        View findViewWithTag2 = linearLayout.findViewWithTag("na");
        Objects.requireNonNull(findViewWithTag2);
        this.subtitleView = (TextView) findViewWithTag2;
        View findViewWithTag3 = linearLayout.findViewWithTag("ch");
        Objects.requireNonNull(findViewWithTag3);
        this.badgeView = (TextView) findViewWithTag3;
        View findViewWithTag4 = linearLayout.findViewWithTag("mb");
        Objects.requireNonNull(findViewWithTag4);
        this.actionView = (TextView) findViewWithTag4;
        View findViewWithTag5 = linearLayout.findViewWithTag("de");
        Objects.requireNonNull(findViewWithTag5);
        this.detailView = (TextView) findViewWithTag5;
        View findViewWithTag6 = linearLayout.findViewWithTag("ac");
        Objects.requireNonNull(findViewWithTag6);
        this.container = (LinearLayout) findViewWithTag6;
    }
}
