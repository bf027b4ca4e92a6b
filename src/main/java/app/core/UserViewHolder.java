/*
 * Row holder for a user list item that looks up the avatar, name and handle views once, at
 * creation, so binding code can set them without repeated findViewById calls. Each cast throws
 * ClassCastException if a layout id points to a view of another type.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView name;
    public final TextView handle;

    public UserViewHolder(View view) {
        super(view);
        View avatarView = view.findViewById(R.id.userAvatar);
        this.avatar = (ShapeableImageView) avatarView;
        View nameView = view.findViewById(R.id.userName);
        this.name = (TextView) nameView;
        View handleView = view.findViewById(R.id.userHandle);
        this.handle = (TextView) handleView;
    }
}
