/*
 * An image view bound to an FtuiAvatarView. Each of its three image setters first hands the new
 * image to the base class and then sets the avatar's initials view from the result.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import me.velrator.ftui.FtuiAvatarView;

// Hides the avatar's initials while an image is shown.
public final class AvatarImageView extends AppCompatImageView {
    public final FtuiAvatarView avatar;

    public AvatarImageView(FtuiAvatarView ftuiAvatarView, Context context) {
        super(context);
        this.avatar = ftuiAvatarView;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Visibility is read from getDrawable() after the base call rather than from the argument,
        // so clearing the image brings the initials back. 4 is View.INVISIBLE, which keeps the
        // initials' layout space, and 0 is View.VISIBLE.
        this.avatar.initialsView.setVisibility(getDrawable() != null ? 4 : 0);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.avatar.initialsView.setVisibility(getDrawable() != null ? 4 : 0);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.avatar.initialsView.setVisibility(getDrawable() != null ? 4 : 0);
    }
}
