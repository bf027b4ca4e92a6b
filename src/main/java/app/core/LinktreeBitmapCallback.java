/*
 * Routes a loaded bitmap into the design screen's preview, as the avatar for any mode except 1 and
 * as the background for mode 1. The id captured at construction is compared with a field on the
 * activity when the bitmap arrives, so a result that arrives after that field has changed is
 * dropped.
 */
package app.core;

import android.graphics.Bitmap;

import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreePreviewView;

public final class LinktreeBitmapCallback implements ValueTransform {
   public final int mode;
   public final int id;
   public final LinktreeDesignActivity activity;

   public LinktreeBitmapCallback(int id, LinktreeDesignActivity activity, int mode) {
      this.mode = mode;
      this.id = id;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      int mode = this.mode;
      UnitValue result = UnitValue.INSTANCE;
      LinktreeDesignActivity activity = this.activity;
      int id = this.id;
      // The value is cast without a check, so a non-Bitmap argument throws ClassCastException,
      // while null passes the cast and reaches the preview.
      Bitmap bitmap = (Bitmap)value;
      // The bitmap is applied only while the id still matches the activity's current one
      switch(mode){
      case 0:
         if(id == activity.savedMode) {
            LinktreePreviewView preview = activity.preview;
            preview.setAvatarBitmap(bitmap);
         }
         break;
      default:
         if(id == activity.savedMode) {
            LinktreePreviewView preview = activity.preview;
            preview.setAvatarBitmap(bitmap);
         }
         break;
      case 1:
         if(id == activity.savedCount) {
            LinktreePreviewView preview = activity.preview;
            preview.setBackgroundBitmap(bitmap);
         }
      }

      return result;
   }
}
