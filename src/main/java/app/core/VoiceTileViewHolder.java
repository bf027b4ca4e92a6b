/*
 * Looks up a voice tile's avatar, title, subtitle and container views once, when the holder is
 * created, so binding code can use the fields without searching again. Each lookup is cast to the
 * type the binding code expects.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class VoiceTileViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View container;

    public VoiceTileViewHolder(View view) {
        super(view);
        // A missing id leaves the field null. A view of another type makes the cast throw
        // ClassCastException.
        View avatarView = view.findViewById(2131365067);
        this.avatar = (ShapeableImageView) avatarView;
        View titleText = view.findViewById(2131365066);
        this.titleView = (TextView) titleText;
        View subtitleText = view.findViewById(2131365065);
        this.subtitleView = (TextView) subtitleText;
        View containerView = view.findViewById(2131365068);
        this.container = containerView;
    }
}
