/*
 * Receives the result of an image pick for ShopManageActivity and passes the chosen Uri to
 * loadImageFromUri. Mode 0 expects a bare Uri and ignores null; any other mode expects an
 * ActivityResult.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.ShopManageActivity;

public final class ShopPhotoResultCallback implements ActivityResultCallback {
   public final int mode;
   public final ShopManageActivity activity;

   public ShopPhotoResultCallback(ShopManageActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      ShopManageActivity activity = this.activity;
      switch (this.mode) {
         case 0:
            Uri uri = (Uri) result;
            if (uri != null) {
               activity.loadImageFromUri(uri);
            }
            return;
         default:
            ActivityResult activityResult = (ActivityResult) result;
            // Throws here if the result is null, before any field is read.
            activityResult.getClass();
            // Only RESULT_OK (-1) is handled. The first Uri is taken from the intent by
            // AppHelpers.firstGalleryUri, and nothing happens when it finds none.
            if (activityResult.getResultCode() == -1) {
               Object lock = MediaGalleryActivity.lock;
               Intent data = activityResult.getData();
               Uri uri2 = AppHelpers.firstGalleryUri(data);
               if (uri2 != null) {
                  activity.loadImageFromUri(uri2);
               }
            }
      }
   }
}
