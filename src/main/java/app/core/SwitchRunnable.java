/*
 * Runs one small UI or lifecycle action, chosen by an integer kind, against a single target
 * object, so many different deferred tasks share one Runnable type. Most cases first check that
 * their activity, sheet or manager is still alive or running before touching views. Cases 6, 10
 * and 13 swallow any Throwable, and case 1 passes its failure to reportError, so errors from those
 * cases never leave run.
 */
package app.core;

import android.widget.TextView;

import androidx.media3.common.Player;

import com.google.android.material.textfield.TextInputLayout;



import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.ThemeSelectorActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.UpdateLadeDienst;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;

/**
 * Runs one posted action chosen by kind. target must be the type that kind casts it to, or run
 * throws ClassCastException. Any kind without its own case falls to default and is cast to
 * ZeitkapselActivity.
 */
public final class SwitchRunnable implements Runnable{
   public final int kind;
   public final Object target;

   public SwitchRunnable(final int kind, final Object target){

      this.kind = kind;
      this.target = target;
   }

   // kind selects the posted action; target is the object it acts on
   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      // Kinds 2, 3, 7, 8 and 9 have no case of their own, so they reach default.
      switch (kind) {
         case 0:
            ((TextInputLayout)target).getEditText().requestLayout();
            return;
         case 1:
            {
               ThemeSelectorActivity activity = (ThemeSelectorActivity)target;

               // A failure while refreshing goes to reportError instead of leaving run.
               try {
                  activity.refreshThemeCards();
               } catch (Throwable e) {
                  activity.reportError(e);
               }

               return;
            }
         case 4:
            {
               TourActivity activity = (TourActivity)target;
               // The banner appears only while the activity reports itself active, so a post that
               // arrives after that does nothing.
               if (activity.isActive()) {
                  String message = activity.getString(2131964711);
                  message.getClass();
                  MessageBanner.showError(activity, message);
               }

               return;
            }
         case 5:
            {
               LiveCaptionManager liveCaptionManager = (LiveCaptionManager)target;
               // Status is reported only while the manager is running; the text comes from its act
               // field and is paired with SpeechPackStatus.KEINER.
               if (liveCaptionManager.running) {
                  String status = liveCaptionManager.act.getString(2131963328);
                  status.getClass();
                  liveCaptionManager.reportLanguageStatus(status, SpeechPackStatus.KEINER);
               }

               return;
            }
         case 6:
            {
               DownloadState state = (DownloadState)target;
               try {
                  boolean isRunning = UpdateLadeDienst.running;
                  // The listener is read when run executes, not when it was posted, so whichever
                  // listener is registered then gets the state. With no listener the state is
                  // dropped, and anything the listener throws is swallowed.
                  kotlin.jvm.functions.Function1<? super DownloadState, kotlin.Unit> callback = UpdateLadeDienst.listener;
                  if (callback != null) {
                     callback.invoke(state);
                  }
               } catch (Throwable e) {
               }

               return;
            }
         case 10:
            {
               VideoPlayerActivity activity = (VideoPlayerActivity)target;
               // A finishing or destroyed activity is skipped. A null player is skipped too, and
               // setPlayWhenReady(true) starts playback once prepare has made the player ready.
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  try {
                     Player player = activity.player;
                     if (player != null) {
                        player.prepare();
                        player.setPlayWhenReady(true);
                     }
                  } catch (Throwable e) {
                  }
               }

               return;
            }
         case 11:
            // The welcome overlay's chain: the next queued join (if any) follows the last bubble.
            ((ViewerJoinOverlay)target).showNext();
            return;
         case 12:
            {
               VoiceRecorderSheet sheet = (VoiceRecorderSheet)target;
               // Dismisses only while the sheet is attached; dismissAllowingStateLoss also works
               // after the host has saved its state, where a plain dismiss would throw.
               if (sheet.isAdded()) {
                  sheet.dismissAllowingStateLoss();
               }

               return;
            }
         case 13:
            {
               ResultHandler handler = (ResultHandler)target;
               try {
                  // handler.target must be a ShareTargetActivity; a wrong type throws
                  // ClassCastException, which the catch below absorbs along with everything else.
                  ShareTargetActivity activity = (ShareTargetActivity)handler.target;
                  int zeroValue = ShareTargetActivity.ZERO_VALUE;
                  if (activity.isAlive() && !activity.mediaItems.isEmpty()) {
                     TextView progressView = activity.mediaLabel;
                     // An unset mediaLabel raises the uninitialized-property error labelled
                     // tvProgress, which the surrounding catch also absorbs.
                     if (progressView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                        throw null;
                     }
                     progressView.setText(activity.getString(2131962721));
                  }
               } catch (Throwable e) {
               }

               return;
            }
         case 14:
            {
               WatchPartyActivity activity = (WatchPartyActivity)target;
               TextView statusView = activity.titleText;
               // This case has no try, so the uninitialized-property error for titleText leaves
               // run.
               if (statusView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("statusView");
                  throw null;
               }
               statusView.setText(activity.getString(2131957121));
               return;
            }
         case 15:
            ((ViewVisibilityObserver)target).checkVisibility();
            return;
         case 16:
            {
               WiedersehenActivity activity = (WiedersehenActivity)target;
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  // An empty items list switches to the empty-state view; otherwise only the
                  // loading state is cleared.
                  if (activity.items.isEmpty()) {
                     activity.setupEmptyState();
                  } else {
                     activity.setLoading(false);
                  }
               }

               return;
            }
         default:
            {
               ZeitkapselActivity activity = (ZeitkapselActivity)target;
               // reload runs only while the activity is neither finishing nor destroyed.
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  activity.reload();
               }

               return;
            }
      }
   }
}
