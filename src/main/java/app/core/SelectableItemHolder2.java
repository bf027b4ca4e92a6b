/*
 * Holds the avatar, title, subtitle and selection checkbox of one selectable list row. They are
 * found by id once in the constructor, so binding code can reach them directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class SelectableItemHolder2 extends RecyclerView.ViewHolder
{
    public final ShapeableImageView avatar;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCheckBox checkBox;

    public SelectableItemHolder2(View view) {
        super(view);
        View inf = view.findViewById(R.id.ivAvatar);
        this.avatar = (ShapeableImageView) inf;
        View inf2 = view.findViewById(R.id.tvTitle);
        this.title = (TextView) inf2;
        View inf3 = view.findViewById(R.id.tvSubtitle);
        this.subtitle = (TextView) inf3;
        // The view must be a MaterialCheckBox or the cast throws; a missing id leaves the field
        // null.
        View inf4 = view.findViewById(R.id.chkSelected);
        this.checkBox = (MaterialCheckBox) inf4;
    }
}
