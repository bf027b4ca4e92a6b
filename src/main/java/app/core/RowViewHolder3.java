/*
 * Row holder that looks up the title text, subtitle text and image views once, when it is created,
 * so binding code reads the fields instead of searching the views again. Each lookup is checked
 * with getClass, so a layout that lacks one of the ids throws at once.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder3 extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView imageView;

    public RowViewHolder3(View view) {
        super(view);
        View findViewById = view.findViewById(2131362941);
        findViewById.getClass();
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362935);
        findViewById2.getClass();
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362936);
        findViewById3.getClass();
        this.imageView = (ImageView) findViewById3;
    }
}
