/*
 * Gesture listener for a photo viewer that shares one MutableFloat zoom value between two taps: a
 * double tap animates the image between 1.0 and 2.5 scale, and a single tap closes the activity
 * only while not zoomed in.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import me.velrator.friendstime.PhotoViewerActivity;

public final class PhotoZoomListener extends GestureDetector.SimpleOnGestureListener {
   public final MutableFloat zoomState;
   public final PhotoViewerActivity activity;
   public final ImageView imageView;

   public PhotoZoomListener(MutableFloat zoomState, PhotoViewerActivity activity, ImageView imageView) {
      this.zoomState = zoomState;
      this.activity = activity;
      this.imageView = imageView;
   }

   @Override
   public boolean onDoubleTap(MotionEvent e) {
      MutableFloat zoom = this.zoomState;
      // Toggle around 1.5: at 2.5 the value drops to 1.0, at 1.0 it rises to 2.5.
      zoom.value = zoom.value > 1.5F ? 1.0F : 2.5F;
      View view = this.imageView;
      view.animate().scaleX(zoom.value).scaleY(zoom.value).setDuration(180L).start();
      // Any pan offset is reset only on the way back to 1.0, so the unzoomed image ends up
      // centred.
      if (zoom.value == 1.0F) {
         view.animate().translationX(0.0F).translationY(0.0F).setDuration(180L).start();
      }

      return true;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent e) {
      // The 1.01 bound leaves room for float error around 1.0; a zoomed view ignores the tap
      // instead of closing.
      if (this.zoomState.value <= 1.01F) {
         this.activity.finish();
      }

      return true;
   }
}
