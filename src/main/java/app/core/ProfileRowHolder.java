/*
 * Row holder that caches an avatar image and four text views of a profile list item when it is
 * created, so binding code reads fields instead of searching the view tree on every bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileRowHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView label;
    public final TextView subtitle;
    public final TextView detail;
    public final TextView extra;

    public ProfileRowHolder(View view) {
        super(view);
        View avatarView = view.findViewById(2131365503);
        // The avatar must be a ShapeableImageView in the layout, or this cast throws when the row
        // is created.
        this.avatar = (ShapeableImageView) avatarView;
        View labelView = view.findViewById(2131365504);
        this.label = (TextView) labelView;
        View subtitleView = view.findViewById(2131365505);
        this.subtitle = (TextView) subtitleView;
        View detailView = view.findViewById(2131365506);
        this.detail = (TextView) detailView;
        View extraView = view.findViewById(2131365507);
        this.extra = (TextView) extraView;
    }
}
