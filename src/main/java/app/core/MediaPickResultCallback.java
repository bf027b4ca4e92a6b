/*
 * Handles the result of one of three media-pick launches for a ReelComposerActivity and passes the
 * chosen Uri to activity.onVideoPicked. kind 0 receives a Uri directly, kind 1 an ActivityResult
 * whose Uri comes from AppHelpers.firstGalleryUri, and any other kind an ActivityResult whose
 * Intent data is the Uri. A cancelled result or a missing Uri is ignored, so onVideoPicked is only
 * called with a non-null Uri.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.ReelComposerActivity;

public final class MediaPickResultCallback implements ActivityResultCallback{
   public final int kind;
   public final ReelComposerActivity activity;

   public MediaPickResultCallback(final ReelComposerActivity activity, final int kind){

      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object value) {

      switch (this.kind) {
         case 0:
            Uri pickedUri = (Uri)value;
            WeakReference instanceRef = ReelComposerActivity.instanceRef;
            // A null Uri means nothing was selected, and it is dropped.
            if (pickedUri != null) {
               this.activity.onVideoPicked(pickedUri);
            }
            break;
         case 1:
            ActivityResult galleryResult = (ActivityResult)value;
            WeakReference galleryRef = ReelComposerActivity.instanceRef;
            // Throws NullPointerException on a null result before getResultCode is read.
            galleryResult.getClass();
            // -1 is Activity.RESULT_OK; any other code, such as RESULT_CANCELED (0), skips the
            // callback.
            if (galleryResult.getResultCode() == -1) {
               Object companion = MediaGalleryActivity.Companion;
               // The Intent passed in may be null; null handling is left to firstGalleryUri.
               Uri galleryUri = AppHelpers.firstGalleryUri(galleryResult.getData());
               if (galleryUri != null) {
                  this.activity.onVideoPicked(galleryUri);
               }
            }
            break;
         default:
            ActivityResult result = (ActivityResult)value;
            WeakReference resultRef = ReelComposerActivity.instanceRef;
            result.getClass();
            if (result.getResultCode() == -1) {
               Intent data = result.getData();
               // uri stays null when the result has no Intent, so a successful result without data
               // also does nothing.
               Uri uri = null;
               if (data != null) {
                  uri = data.getData();
               }

               if (uri != null) {
                  this.activity.onVideoPicked(uri);
               }
            }
      }
   }
}
