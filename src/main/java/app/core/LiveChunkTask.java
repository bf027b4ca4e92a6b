/*
 * Runnable that applies one JSON array to a live stream player activity, choosing the work by
 * kind. Kind 0 queues new media chunks on the player, keeps the highest sequence number and a set
 * of seen sequences, and seeks forward when playback falls too far behind. Kind 1 shows up to 12
 * emoji reactions from other users per batch; every other kind shows up to 8 gifts from other
 * users through the gift overlay. Checked exceptions escape unchecked through sneakyThrow.
 */
package app.core;


import ft.AlertDialogHelper;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.LinkedHashSet;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class LiveChunkTask implements Runnable {
   public final int kind;
   public final LiveStreamPlayerActivity activity;
   public final JSONArray items;

   /**
    * This constructor always builds kind 0, chunk queueing.
    */
   public LiveChunkTask(JSONArray items, LiveStreamPlayerActivity activity) {
      this.kind = 0;
      this.items = items;
      this.activity = activity;
   }

   public LiveChunkTask(LiveStreamPlayerActivity activity, JSONArray items, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void run() {
      try {
         int kind = this.kind;
         switch(kind) {
         case 0: {
            JSONArray chunks = this.items;
            LiveStreamPlayerActivity activity = this.activity;
            int count = chunks.length();

            for(int index = 0; index < count; ++index) {
               JSONObject chunk = chunks.getJSONObject(index);
               int seq = chunk.optInt("seq");
               String url = chunk.optString("url");
               // Chunks at or below lastSeq are skipped. A blank url or a seq already in seenSeqs
               // is skipped too, and add() records the seq only when the url is not blank.
               if (seq > activity.lastSeq) {
                  if (!StringUtils.isNullOrBlank(url) && activity.seenSeqs.add(seq)) {
                     Player player = activity.player;
                     // Without a player the chunk is not queued and lastSeq is left unchanged,
                     // though its seq is already in seenSeqs.
                     if (player != null) {
                        try {
                           player.addMediaItem(MediaItem.fromUri(Uri.parse(url)));
                           boolean guest = true;
                           // Playback is started only when the first item lands on an idle player
                           // (state 1 is Player.STATE_IDLE); later chunks only extend the
                           // playlist.
                           if (player.getMediaItemCount() == 1 && player.getPlaybackState() == 1) {
                              player.prepare();
                              player.setPlayWhenReady(true);
                           }

                           activity.lastSeq = Math.max(activity.lastSeq, seq);
                           // behind counts the items queued after the current one: 10 items while
                           // index 3 plays gives 6.
                           int behind = player.getMediaItemCount() - player.getCurrentMediaItemIndex() - 1;
                           // A non-null guestSession selects the guest threshold and keep count;
                           // otherwise the viewer values apply.
                           if (activity.guestSession == null) {
                              guest = false;
                           }

                           int threshold;
                           if (guest) {
                              threshold = LiveUiConfig.guestSkipThreshold;
                           } else {
                              threshold = LiveUiConfig.viewerSkipThreshold;
                           }

                           // Too far behind the live edge: jump ahead, keeping only the last few chunks
                           if (behind >= threshold) {
                              int keep;
                              if (guest) {
                                 keep = LiveUiConfig.guestKeepChunks;
                              } else {
                                 keep = LiveUiConfig.viewerKeepChunks;
                              }

                              // Seeks to the item that lies keep positions from the end, never
                              // below index 0. For example, 10 items with keep 3 seek to index 7,
                              // so the last 3 remain to play.
                              int target = player.getMediaItemCount() - keep;
                              if (target < 0) {
                                 target = 0;
                              }

                              player.seekTo(target, 0L);
                              LiveDiagnostics diagnostics = LiveDiagnostics.lock;
                              LiveDiagnostics.count("live_edge_jump", "behind=" + behind + " guest=" + guest + " -> keep=" + keep);
                           }

                           // Once the playlist holds more than 12 items and playback is past index
                           // 4, one played item is removed from the head. At most one item is
                           // removed per chunk.
                           if (player.getMediaItemCount() > 12 && player.getCurrentMediaItemIndex() > 4) {
                              player.removeMediaItem(0);
                           }
                        } catch (Exception e) {
                           // An error on one chunk is logged, and the loop goes on with the next
                           // chunk.
                           LogHelper.logWarning("queueChunk error: ", e.getMessage(), "LivePlayer");
                        }
                     }
                  }
               }
            }

            return;
         }
         case 1: {
            LiveStreamPlayerActivity activity = this.activity;
            JSONArray reactions = this.items;
            SessionManager session = activity.session;
            if (session == null) {
               // A session that was never set throws UninitializedPropertyAccessException instead
               // of continuing.
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            int userId = session.getUserId();
            int count = reactions.length();
            int shown = 0;

            for(int i = 0; i < count; ++i) {
               JSONObject reaction = reactions.getJSONObject(i);
               // The user's own reactions are skipped, and once 12 are shown the rest of the batch
               // is ignored. A missing user_id reads as 0.
               if (reaction.optInt("user_id") != userId && shown < 12) {
                  String emoji = reaction.optString("emoji");
                  activity.showReaction(emoji, false);
                  ++shown;
               }
            }

            return;
         }
         default: {
            LiveStreamPlayerActivity activity = this.activity;
            JSONArray gifts = this.items;
            SessionManager session = activity.session;
            if (session == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            int userId = session.getUserId();
            int count = gifts.length();
            int shown = 0;

            for(int i = 0; i < count; ++i) {
               try {
                  LinkedHashSet recentIds = LiveStreamApi.recentIds;
                  JSONObject gift = gifts.getJSONObject(i);
                  GiftEvent evt = AlertDialogHelper.parseGiftNotification(gift);
                  // Gifts sent by the current user are skipped and at most 8 are shown. A gift
                  // that fails to parse or show is ignored without stopping the loop.
                  if (evt.senderId != userId && shown < 8) {
                     OverlayAnimator animator = activity.giftOverlayController;
                     if (animator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("giftAnimator");
                        throw null;
                     }

                     animator.show(evt);
                     ++shown;
                  }
               } catch (Exception ignored) {
               }
            }

            return;
         }
         }
      } catch (Throwable thrown) {
         // Every Throwable, including JSONException from getJSONObject, is rethrown as it is
         // instead of being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as JSONException) without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because of generic erasure the cast is not checked at runtime, so the original exception
      // propagates even though run declares no checked exceptions.
      throw (T)thrown;
   }
}
