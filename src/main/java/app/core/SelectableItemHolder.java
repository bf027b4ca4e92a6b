/*
 * Holds the four views of one selectable list row: avatar, name, status text and checkbox. They
 * are looked up once when the holder is created, so binding a row needs no further findViewById
 * calls.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class SelectableItemHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView name;

    public final TextView statusText;
    public final MaterialCheckBox checkBox;

    public SelectableItemHolder(View itemView) {
        super(itemView);
        View viewById = itemView.findViewById(2131364221);
        // Each lookup is null-checked with getClass. A layout missing one of these ids throws a
        // NullPointerException here, and a view of another type fails the cast.
        viewById.getClass();
        ShapeableImageView shapeableImageView = (ShapeableImageView) viewById;
        this.avatar = shapeableImageView;
        View viewById2 = itemView.findViewById(2131364234);
        viewById2.getClass();
        TextView textView = (TextView) viewById2;
        this.name = textView;
        View viewById3 = itemView.findViewById(2131364240);
        viewById3.getClass();
        TextView textView2 = (TextView) viewById3;
        this.statusText = textView2;
        View viewById4 = itemView.findViewById(2131364223);
        viewById4.getClass();
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) viewById4;
        this.checkBox = materialCheckBox;
    }
}
