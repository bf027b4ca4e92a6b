/*
 * Caches a contact row's child views, looked up once by tag, so binding does not search the layout
 * again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView chip;
    public final TextView meta;
    public final LinearLayout root;
    public final TextView subtitle;
    public final TextView title;

    public ContactViewHolder2(LinearLayout linearLayout) {
        super(linearLayout);
        this.root = linearLayout;
        // Each tag must sit on a view of the cast type. If findViewWithTag finds no view, the
        // field is null; if it finds a view of another type, construction fails with
        // ClassCastException.
        View viewFindViewWithTag = linearLayout.findViewWithTag("av");
        this.avatar = (ImageView) viewFindViewWithTag;
        View viewFindViewWithTag2 = linearLayout.findViewWithTag("ti");
        this.title = (TextView) viewFindViewWithTag2;
        View viewFindViewWithTag3 = linearLayout.findViewWithTag("su");
        this.subtitle = (TextView) viewFindViewWithTag3;
        View viewFindViewWithTag4 = linearLayout.findViewWithTag("ch");
        this.chip = (TextView) viewFindViewWithTag4;
        View viewFindViewWithTag5 = linearLayout.findViewWithTag("me");
        this.meta = (TextView) viewFindViewWithTag5;
    }
}
