/*
 * A click listener for the live stream player that acts on the item at index, with the action
 * chosen by the mode fixed at construction. Mode 0 calls handleGuestRequest with true and mode 1
 * with false, each after haptic feedback. Any other mode shows and sends the reaction at that
 * index of giftList and plays a short scale animation.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamClickListener implements View.OnClickListener {
   public final int mode;
   public final LiveStreamPlayerActivity activity;
   public final int index;

   public LiveStreamClickListener(LiveStreamPlayerActivity activity, int index, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.index = index;
   }

   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         LiveStreamPlayerActivity activity = this.activity;
         int index = this.index;
         int defaultMode = LiveStreamPlayerActivity.DEFAULT_MODE;
         // A null view skips only the haptic feedback, and the guest request is still handled.
         if (view != null) {
            view.performHapticFeedback(3);
         }

         activity.handleGuestRequest(index, true);
         break;
      }
      case 1: {
         LiveStreamPlayerActivity activity = this.activity;
         int index = this.index;
         int defaultMode = LiveStreamPlayerActivity.DEFAULT_MODE;
         if (view != null) {
            view.performHapticFeedback(3);
         }

         activity.handleGuestRequest(index, false);
         break;
      }
      default: {
         LiveStreamPlayerActivity activity = this.activity;
         int index = this.index;
         // index must lie within giftList. The element is cast to String, then used both to
         // display the reaction and to send it.
         String reaction = (String)activity.giftList.get(index);
         activity.showReaction(reaction, true);
         // Cancelling the running animation and resetting the scale to 1 makes quick repeated taps
         // restart the pop from normal size instead of stacking. The view then grows to 1.5 times
         // over 120 ms before AnimationEndAction runs.
         view.animate().cancel();
         view.setScaleX(1.0F);
         view.setScaleY(1.0F);
         view.animate().scaleX(1.5F).scaleY(1.5F).setDuration(120L).withEndAction(new AnimationEndAction(view, 28)).start();
         activity.sendReaction(reaction);
      }
      }
   }
}
