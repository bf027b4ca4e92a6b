/*
 * Runnable for the live camera screen that works in two steps. Mode 0 shows the host's own camera
 * track as a tile, schedules a self-view check, starts the broadcaster's quality monitor and, when
 * the chunk bridge setting is on, posts a mode 1 instance five seconds later. Any other mode wires
 * the host track through a frame relay into the guest compositor. Both modes stop once the
 * activity is finishing or destroyed, and they share state only through the activity's fields such
 * as tileViews, guestController and bridgeController.
 */
package app.core;

import ft.ImageLoader;

import me.velrator.friendstime.LiveCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveBridgeStarter implements Runnable {
   // 0: show the host tile, 1: delayed start of the chunk bridge
   public final int mode;
   public final LiveCameraActivity activity;
   public final RemoteVideoTrack target;

   public LiveBridgeStarter(LiveCameraActivity activity, RemoteVideoTrack target, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         LiveCameraActivity activity = this.activity;
         RemoteVideoTrack target = this.target;
         if(!activity.isFinishing() && !activity.isDestroyed()) {
            String slot = ViewUtils.normalizeSlot(activity.localSlotId, "u");
            String label = activity.getString(2131958286);
            SessionManager session = activity.session;
            if(session == null) {
               // The session must be set before this runs; otherwise this call throws and no tile
               // is shown.
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }

            // The host's own track fills the tile at the normalized local slot, labelled with a
            // string resource and the profile picture.
            activity.upsertRemoteTile(slot, label, session.getProfilePicUrl(), target, true);
            if(!activity.isFinishing() && !activity.isDestroyed()) {
               String selfSlot = ViewUtils.normalizeSlot(activity.localSlotId, "u");
               // The host's side of the guest check (StreamAction 6-9 and ActionLambda2 8 of the
               // player): alive while the own tile exists, its renderer, a one-line diagnostic,
               // black while the tile is shown, and a heal that attaches the track again.
               ImageLoader.scheduleSelfViewCheck(activity.mainHandler, target, "host",
                     (Action) () -> !activity.isFinishing() && !activity.isDestroyed() && activity.tileViews.containsKey(selfSlot),
                     (Action) () -> selfRenderer(activity, selfSlot),
                     (Action) () -> {
                        // Example output: "tiles=2 guests=1 holder=320x240/vis0 live=true", or
                        // holder=null once the tile is gone.
                        android.view.View tile = (android.view.View) activity.tileViews.get(selfSlot);
                        return "tiles=" + activity.tileViews.size() + " guests=" + activity.guestViews.size()
                              + " holder=" + (tile != null ? tile.getWidth() + "x" + tile.getHeight() + "/vis" + tile.getVisibility() : "null")
                              + " live=" + activity.isLive;
                     },
                     (Action) () -> {
                        android.view.View tile = (android.view.View) activity.tileViews.get(selfSlot);
                        return tile != null && tile.isShown() && selfRenderer(activity, selfSlot) != null;
                     },
                     (Action) () -> {
                        ParticipantView renderer = selfRenderer(activity, selfSlot);
                        if (renderer != null) {
                           try {
                              // Removal errors are ignored so the track is still attached again
                              // afterwards.
                              target.removeSink2(renderer);
                           } catch (Throwable ignored) {
                           }
                           LiveVideoManager.attachTrack(renderer, target);
                        }
                        return UnitValue.INSTANCE;
                     });
            }

            try {
               LiveVideoManager broadcaster = activity.broadcaster;
               if(broadcaster != null) {
                  // Kept in its own try so a failing monitor does not stop the bridge from being
                  // scheduled.
                  LiveVideoManager.startQualityMonitor(broadcaster);
               }
            } catch (Throwable ignored) {
               ;
            }

            if(!activity.isFinishing() && !activity.isDestroyed()) {
               if(LiveUiConfig.liveChunkBridge) {
                  // Mode 1 runs 5000 ms later on the main handler and checks the activity and its
                  // state again at that time.
                  activity.mainHandler.postDelayed(new LiveBridgeStarter(activity, target, 1), 5000L);
                  return;
               }
            }

            // Logged only when the bridge setting is off; with it on but the activity already
            // closed, the run ends without an event.
            if(!LiveUiConfig.liveChunkBridge) {
               LiveDiagnostics.event("compositor", "lk-bridge aus (live_chunk_bridge=false)");
            }
         }

         return;
      }
      default: {
         LiveCameraActivity activity = this.activity;
         RemoteVideoTrack target = this.target;
         // Only a live host who can manage the stage gets the bridge.
         if(!activity.isFinishing() && !activity.isDestroyed() && activity.isLive && activity.canManageStage) {
            if(LiveUiConfig.liveChunkBridge) {
               LiveDiagnostics.event("compositor", "lk-bridge verzoegerter Start (5 s nach Kamera)");
               try {
                  // An existing bridgeController makes a repeated run do nothing, so a second
                  // relay is not created.
                  if(activity.bridgeController == null) {
                     if(activity.guestController == null) {
                        // The guest compositor is created on demand; if that still leaves it null,
                        // a failure event is logged instead.
                        activity.initGuestController(true);
                     }

                     LiveCompositor compositor = activity.guestController;
                     if(compositor == null) {
                        LiveDiagnostics.event("compositor", "lk-bridge start FAILED (kein Compositor)");
                     } else {
                        VideoFrameRelay relay = new VideoFrameRelay(0, activity.eglRenderThread);
                        relay.setSource(target);
                        // The relay takes frames from the host track, and its output becomes the
                        // compositor's latest guest tile, which carries host frames into the
                        // chunks.
                        compositor.latestGuestTile = relay.output;
                        activity.bridgeController = relay;
                        LiveDiagnostics.event("compositor", "lk-bridge start (host frames -> chunks)");
                     }
                  }
               } catch (Throwable e) {
                  // Errors are logged with their message rather than thrown out of the handler.
                  LiveDiagnostics.event("compositor", "lk-bridge start fail: " + e.getMessage());
               }
            }
         }

         return;
      }
      }
   }

   /** The renderer of the own tile (upsertRemoteTile puts it first in the tile), or null. */
   static ParticipantView selfRenderer(LiveCameraActivity activity, String slot) {
      // Returns null when the slot has no tile, the tile is not a ViewGroup or has no children, or
      // its first child is not a ParticipantView.
      Object tile = activity.tileViews.get(slot);
      if (tile instanceof android.view.ViewGroup && ((android.view.ViewGroup) tile).getChildCount() > 0) {
         android.view.View first = ((android.view.ViewGroup) tile).getChildAt(0);
         return first instanceof ParticipantView ? (ParticipantView) first : null;
      }
      return null;
   }
}
