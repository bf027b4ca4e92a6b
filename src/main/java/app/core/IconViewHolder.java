/*
 * Holds the two ImageViews of an item row, looked up once when the holder is created so binding
 * can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;

    public IconViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131363066);
        // Throws NullPointerException at construction if the layout lacks this view.
        viewFindViewById.getClass();
        this.primaryIcon = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131363067);
        viewFindViewById2.getClass();
        this.secondaryIcon = (ImageView) viewFindViewById2;
    }
}
