/*
 * RecyclerView holder for a LinearLayout row. It finds four TextViews once at creation, by the
 * tags ti, su, ch and me, and keeps the root layout for later use.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder25 extends RecyclerView.ViewHolder {
    public final TextView chip;
    public final TextView me;
    public final LinearLayout root;
    public final TextView su;
    public final TextView ti;

    public ItemViewHolder25(LinearLayout linearLayout) {
        super(linearLayout);
        this.root = linearLayout;
        // findViewWithTag returns null when no child has the tag, and the field then stays null,
        // so the row must be built with all four tags.
        View findViewWithTag = linearLayout.findViewWithTag("ti");
        this.ti = (TextView) findViewWithTag;
        View findViewWithTag2 = linearLayout.findViewWithTag("su");
        this.su = (TextView) findViewWithTag2;
        View findViewWithTag3 = linearLayout.findViewWithTag("ch");
        this.chip = (TextView) findViewWithTag3;
        View findViewWithTag4 = linearLayout.findViewWithTag("me");
        this.me = (TextView) findViewWithTag4;
    }
}
