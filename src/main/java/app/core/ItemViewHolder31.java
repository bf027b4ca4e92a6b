/*
 * RecyclerView holder for one list row. The constructor looks up nine child views by resource id
 * once and stores them in typed final fields, so binding code can set avatar, texts, icons, badge
 * and two buttons without repeated lookups.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder31 extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarView;
    public final View container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final TextView badgeView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public ItemViewHolder31(View itemView) {
        super(itemView);
        View avatar = itemView.findViewById(2131363012);
        // Each lookup is followed by getClass, so a layout missing one of these ids fails with
        // NullPointerException when the holder is created rather than later during binding.
        avatar.getClass();
        // The cast throws ClassCastException if the view with this id has a different type in the
        // inflated layout.
        this.avatarView = (ShapeableImageView) avatar;
        View container = itemView.findViewById(2131363017);
        container.getClass();
        this.container = container;
        View title = itemView.findViewById(2131363016);
        title.getClass();
        this.titleView = (TextView) title;
        View subtitle = itemView.findViewById(2131363019);
        subtitle.getClass();
        this.subtitleView = (TextView) subtitle;
        View leading = itemView.findViewById(2131363020);
        leading.getClass();
        this.leadingIcon = (ImageView) leading;
        View trailing = itemView.findViewById(2131363018);
        trailing.getClass();
        this.trailingIcon = (ImageView) trailing;
        View badge = itemView.findViewById(2131363015);
        badge.getClass();
        this.badgeView = (TextView) badge;
        View primary = itemView.findViewById(2131363013);
        primary.getClass();
        this.primaryButton = (MaterialButton) primary;
        View secondary = itemView.findViewById(2131363014);
        secondary.getClass();
        this.secondaryButton = (MaterialButton) secondary;
    }
}
