/*
 * Caches the five child views of a list row, namely an avatar, a container, a title, a subtitle
 * and an action button, so binding code can reach them without repeated findViewById calls.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;

    public final View container;

    public final MaterialButton actionButton;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Each lookup is null-checked with getClass(), so a layout lacking any of these IDs fails here
     * with NullPointerException, and a view of the wrong type fails its cast with
     * ClassCastException.
     */
    public ItemViewHolder(View view) {
        super(view);
        View avatarView = view.findViewById(2131362426);
        avatarView.getClass();
        this.avatar = (ShapeableImageView) avatarView;
        View containerView = view.findViewById(2131362429);
        containerView.getClass();
        this.container = containerView;
        View titleView = view.findViewById(2131362428);
        titleView.getClass();
        this.titleText = (TextView) titleView;
        View subtitleView = view.findViewById(2131362430);
        subtitleView.getClass();
        this.subtitleText = (TextView) subtitleView;
        View buttonView = view.findViewById(2131362427);
        buttonView.getClass();
        this.actionButton = (MaterialButton) buttonView;
    }
}
