/*
 * Looks up the views of one profile row once, when the holder is created, so binding code can
 * reach them through fields. The container is kept as a plain View, and a child of the wrong type
 * fails its cast right here.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileRowViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarView;
    public final View containerView;
    public final TextView nameView;
    public final TextView datetimeView;
    public final TextView greetView;
    public final TextView statView;

    public ProfileRowViewHolder(View view) {
        super(view);
        // Lookup order does not matter, because each field gets its own findViewById result.
        View child = view.findViewById(2131365643);
        this.avatarView = (ShapeableImageView) child;
        child = view.findViewById(2131365646);
        this.containerView = child;
        child = view.findViewById(2131365645);
        this.nameView = (TextView) child;
        child = view.findViewById(2131365647);
        this.greetView = (TextView) child;
        child = view.findViewById(2131365644);
        this.datetimeView = (TextView) child;
        child = view.findViewById(2131365648);
        this.statView = (TextView) child;
    }
}
