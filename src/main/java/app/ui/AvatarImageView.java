/*
 * An image view that, after every image change, shows or hides the initial letter of the
 * FtuiAvatarView it was built with.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import me.velrator.ftui.FtuiAvatarView;

/**
 * ImageView qui bascule synchroniquement la visibilité de l'initiale du FtuiAvatarView
 * quand un drawable est posé/retiré.
 */
public final class AvatarImageView extends AppCompatImageView {
   /**
    * Its initialView is toggled after each setter below.
    */
   public final FtuiAvatarView avatarView;

   public AvatarImageView(FtuiAvatarView ftuiAvatarView, Context context) {
      super(context, null, 0);
      this.avatarView = ftuiAvatarView;
   }

   /**
    * The check comes after super, so it reads the drawable actually set. A present drawable makes
    * the initial INVISIBLE (4), which keeps its layout space; a null one makes it VISIBLE (0).
    */
   public final void setImageDrawable(Drawable drawable) {
      super.setImageDrawable(drawable);
      int i = getDrawable() != null ? 1 : 0;
      AvatarViewCompanion companion = FtuiAvatarView.COMPANION;
      this.avatarView.initialView.setVisibility(i != 0 ? 4 : 0);
   }

   /**
    * Same rule as setImageDrawable. A resource id that yields no drawable leaves the initial
    * visible.
    */
   public final void setImageResource(int i) {
      super.setImageResource(i);
      int i2 = getDrawable() != null ? 1 : 0;
      AvatarViewCompanion companion = FtuiAvatarView.COMPANION;
      this.avatarView.initialView.setVisibility(i2 != 0 ? 4 : 0);
   }

   /**
    * Same rule. A null URI, or one that loads nothing, keeps the initial visible.
    */
   public final void setImageURI(Uri uri) {
      super.setImageURI(uri);
      int i = getDrawable() != null ? 1 : 0;
      AvatarViewCompanion companion = FtuiAvatarView.COMPANION;
      this.avatarView.initialView.setVisibility(i != 0 ? 4 : 0);
   }
}
