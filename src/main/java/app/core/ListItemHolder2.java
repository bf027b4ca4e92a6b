/*
 * Holds the avatar and three text views of one list row. They are looked up once when the holder
 * is built, so binding need not search the row again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemHolder2 extends RecyclerView.ViewHolder
{
    public final ShapeableImageView avatar;
    public final TextView title;
    public final TextView subtitle;
    public final TextView time;

    public ListItemHolder2(View view) {
        super(view);
        // A missing id leaves its field null, and a view of another type makes the cast throw.
        View inf = view.findViewById(2131364904);
        this.avatar = (ShapeableImageView) inf;
        View inf2 = view.findViewById(2131364907);
        this.title = (TextView) inf2;
        View inf3 = view.findViewById(2131364906);
        this.subtitle = (TextView) inf3;
        View inf4 = view.findViewById(2131364905);
        this.time = (TextView) inf4;
    }
}
