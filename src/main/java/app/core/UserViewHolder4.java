/*
 * RecyclerView holder that looks up eight child views of a row once, at construction, and keeps
 * them in fields. Binding code can then use them without repeated findViewById calls.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class UserViewHolder4 extends RecyclerView.ViewHolder {
    public final View badge;
    public final View container;
    public final ShapeableImageView avatar;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView timeText;
    public final TextView countText;

    public UserViewHolder4(View view) {
        super(view);
        // Each lookup is followed by getClass(), so a layout missing any of these ids throws
        // NullPointerException when the holder is created rather than at bind time.
        View badgeView = view.findViewById(2131363453);
        badgeView.getClass();
        this.badge = badgeView;
        View containerView = view.findViewById(2131363451);
        containerView.getClass();
        this.container = containerView;
        View avatarView = view.findViewById(2131363452);
        avatarView.getClass();
        // The avatar and the five text views are cast at lookup; a view of another type throws
        // ClassCastException here.
        this.avatar = (ShapeableImageView) avatarView;
        View primaryView = view.findViewById(2131363456);
        primaryView.getClass();
        this.primaryText = (TextView) primaryView;
        View secondaryView = view.findViewById(2131363459);
        secondaryView.getClass();
        this.secondaryText = (TextView) secondaryView;
        View tertiaryView = view.findViewById(2131363458);
        tertiaryView.getClass();
        this.tertiaryText = (TextView) tertiaryView;
        View timeView = view.findViewById(2131363455);
        timeView.getClass();
        this.timeText = (TextView) timeView;
        View countView = view.findViewById(2131363454);
        countView.getClass();
        this.countText = (TextView) countView;
    }
}
