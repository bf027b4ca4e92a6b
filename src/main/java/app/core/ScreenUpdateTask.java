/*
 * Runs a queued update on one of several screens or on the push service, chosen by kind, using two
 * flags whose meaning depends on the branch. Kind 0 scrolls and animates the feature hub list.
 * Kinds 1 and 2 report a gift result on the live camera or player screen and then refresh its
 * lists. Kind 3 tears down the push socket and schedules a reconnect. Kind 4 finishes preparing a
 * story and submits it, and any higher kind passes the flags to a wiki article. target must be the
 * type its kind expects, or the cast fails.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import me.velrator.friendstime.WikiArticleActivity;

import okhttp3.WebSocket;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenUpdateTask implements Runnable {
   public final Object target;
   public final boolean secondary;
   public final boolean success;
   public final int kind;

   public ScreenUpdateTask(Object target, boolean success, boolean secondary, int kind) {
      this.kind = kind;
      this.target = target;
      this.success = success;
      this.secondary = secondary;
   }

   /**
    * Stores the same fields as the constructor above; the two differ only in argument order.
    */
   public ScreenUpdateTask(boolean success, Object target, boolean secondary, int kind) {
      this.kind = kind;
      this.success = success;
      this.target = target;
      this.secondary = secondary;
   }

   @Override
   public void run() {
      switch(this.kind) {
      case 0: {
         FeatureHubActivity hub = (FeatureHubActivity)this.target;
         if (this.success) {
            RecyclerView list = hub.recyclerView;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("list");
               throw null;
            }

            // For kind 0, success means jumping back to the top of the list.
            list.scrollToPosition(0);
         }

         if (this.secondary) {
            RecyclerView list = hub.recyclerView;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("list");
               throw null;
            }

            PathInterpolator easing = MotionUtils.standardInterpolator;
            Context context = list.getContext();
            // The fall-down animation is skipped when the system asks for reduced motion, and a
            // failure to load it is ignored so the list still shows.
            if (!MotionUtils.isReducedMotion(context)) {
               try {
                  list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(list.getContext(), R.anim.list_fall_down));
                  list.scheduleLayoutAnimation();
               } catch (Throwable ignored) {
               }
            }
         } else {
            int marker = FeatureHubActivity.stable;
         }
         return;
      }
      case 1: {
         LiveCameraActivity camera = (LiveCameraActivity)this.target;
         try {
            // A failure shows the gift-failed error, success with secondary shows the rank thanks,
            // and plain success shows the sent snack. A banner error is swallowed so the refresh
            // below still runs.
            if (!this.success) {
               String text = camera.getString(R.string.feature_hub_gift_failed);
               MessageBanner.showError(camera, text);
            } else if (this.secondary) {
               String text = camera.getString(R.string.feature_hub_rank_thanks);
               MessageBanner.showSuccess(camera, text);
            } else {
               String text = camera.getString(R.string.feature_hub_gift_sent_snack);
               MessageBanner.showWithDefaults(camera, text, null, 0L, 12);
            }
         } catch (Throwable ignored) {
         }

         int marker = LiveCameraActivity.INIT_MARKER;
         // The lists refresh after every outcome, failed or not.
         camera.refreshLists();
         return;
      }
      case 2: {
         LiveStreamPlayerActivity player = (LiveStreamPlayerActivity)this.target;
         try {
            if (!this.success) {
               String text = player.getString(R.string.feature_hub_gift_failed);
               MessageBanner.showError(player, text);
            } else if (this.secondary) {
               String text = player.getString(R.string.feature_hub_rank_thanks);
               MessageBanner.showSuccess(player, text);
            } else {
               String text = player.getString(R.string.feature_hub_gift_sent_snack);
               MessageBanner.showWithDefaults(player, text, null, 0L, 12);
            }
         } catch (Throwable ignored) {
         }

         // Same as kind 1, for the player screen.
         LiveStreamPlayerActivity.refreshLists(player);
         return;
      }
      case 3: {
         // Drop the current socket and schedule a reconnect with backoff.
         SofortPushDienst service = (SofortPushDienst)this.target;
         int marker = SofortPushDienst.INIT_MARKER;
         try {
            WebSocket socket = service.webSocket;
            if (socket != null) {
               socket.cancel();
            }
         } catch (Throwable ignored) {
         }

         // The socket reference, the generation counter and the shared AppUtils6 flags are all
         // updated on every teardown.
         service.webSocket = null;
         service.connectionGeneration++;
         AppUtils6.sofortPushActive = false;
         AppUtils6.sofortPushSession = null;
         Handler handler = service.handler;
         if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h");
            throw null;
         }

         // Any pending reconnect is removed first, so at most one is scheduled at a time.
         handler.removeCallbacks(service.reconnectRunnable);
         // When updatePingBackoff returns 60000 ms or more, the attempt count resets, so the next
         // backoff starts from attempt 0.
         if (service.updatePingBackoff(this.success) >= 60000L) {
            service.retryAttempt = 0;
         }

         // No reconnect is scheduled while connectivity is KEIN. Otherwise, secondary asks for a
         // quick 500 ms retry, and the normal path uses a randomized backoff from the attempt
         // count, which then grows by one.
         if (service.currentConnectivity() != VerificationStatus2.KEIN) {
            long delay;
            if (this.secondary) {
               delay = 500L;
            } else {
               int attempt = service.retryAttempt++;
               delay = FtUtils.computeBackoffDelay(Math.random(), attempt);
            }

            Handler retryHandler = service.handler;
            if (retryHandler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("h");
               throw null;
            }

            retryHandler.postDelayed(service.reconnectRunnable, delay);
         }
         return;
      }
      case 4: {
         StoryCreateActivity story = (StoryCreateActivity)this.target;
         boolean resetFilter = this.success;
         boolean clearDrawing = this.secondary;
         int marker = StoryCreateActivity.INIT_MARKER;
         // A finishing or destroyed activity gets no UI change and no submit.
         if (!story.isFinishing() && !story.isDestroyed()) {
            View loader = story.loader;
            if (loader == null) {
               Intrinsics.throwUninitializedPropertyAccessException("loader");
               throw null;
            }

            loader.setVisibility(View.GONE);
            View controls = story.controls;
            if (controls == null) {
               Intrinsics.throwUninitializedPropertyAccessException("controls");
               throw null;
            }

            controls.setVisibility(View.VISIBLE);
            // success resets the filter to index 0 and secondary clears the drawing; either one
            // reloads the preview from mediaFile. Errors there are ignored, so the story is still
            // submitted.
            if (resetFilter || clearDrawing) {
               try {
                  if (resetFilter) {
                     story.selectFilter(0);
                  }

                  if (clearDrawing) {
                     StoryDrawingView drawingView = story.drawingView;
                     if (drawingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                        throw null;
                     }

                     drawingView.clear();
                  }

                  File mediaFile = story.mediaFile;
                  if (mediaFile != null) {
                     ImageView preview = story.preview;
                     if (preview == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                     }

                     preview.setImageURI(Uri.fromFile(mediaFile));
                  }
               } catch (Throwable ignored) {
               }
            }

            // Submits whether or not a reset ran.
            story.submitStory();
         }
         return;
      }
      // Every kind above 4 is treated as wiki feedback.
      default:
         ((WikiArticleActivity)this.target).onFeedbackResult(this.success, this.secondary);
         return;
      }
   }
}
