/*
 * Holds the image, two text views and a checkbox of one RecyclerView row. They are looked up once
 * when the holder is made, so binding code can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatItemHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView image;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final MaterialCheckBox checkBox;

    public ChatItemHolder(View view) {
        super(view);
        // Each cast throws ClassCastException if the view with that id has another type. An id
        // absent from the row leaves its field null.
        View findViewById = view.findViewById(2131364221);
        this.image = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131364234);
        this.primaryText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131364240);
        this.secondaryText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131364223);
        this.checkBox = (MaterialCheckBox) findViewById4;
    }
}
