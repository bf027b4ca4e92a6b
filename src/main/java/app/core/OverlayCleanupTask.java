/*
 * Removes one TextView from an overlay of the live camera activity. Mode 0 removes it from
 * heartsOverlay. Any other mode removes it from reactionsOverlay and also lowers retryCount2,
 * never below zero.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayCleanupTask implements Runnable {

   public final int mode;
   public final LiveCameraActivity activity;
   public final TextView view;

   public OverlayCleanupTask(LiveCameraActivity activity, TextView view, int type) {
      this.mode = type;
      this.activity = activity;
      this.view = view;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      TextView view = this.view;
      LiveCameraActivity activity = this.activity;
      switch(mode) {
      case 0:
         ViewGroup hearts = activity.heartsOverlay;
         if(hearts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("heartsOverlay");
            throw null;
         } else {
            hearts.removeView(view);
            return;
         }
      default:
         View reactions = activity.reactionsOverlay;
         if(reactions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reactionsOverlay");
            throw null;
         } else {
            // The view is removed only while reactionsOverlay has a parent. The counter below is
            // lowered either way.
            if(reactions.getParent() != null) {
               ViewGroup group = activity.reactionsOverlay;
               if(group == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("reactionsOverlay");
                  throw null;
               }

               group.removeView(view);
            }

            // Floor at zero: 1 becomes 0, and 0 stays 0.
            if(activity.retryCount2 > 0) {
               activity.retryCount2--;
            }

         }
      }
   }
}
