package app.core;

import ft.ImageLoader;

import me.velrator.friendstime.LiveCameraActivity;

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
               // If the preceding call returns, throw null still raises a NullPointerException.
               nn2.r0("session");
               throw null;
            }

            activity.upsertRemoteTile(slot, label, session.getProfilePicUrl(), target, true);
            // The activity is checked again before posting callbacks to mainHandler, so none are
            // queued for a finishing activity.
            if(!activity.isFinishing() && !activity.isDestroyed()) {
               String selfSlot = ViewUtils.normalizeSlot(activity.localSlotId, "u");
               ImageLoader.scheduleSelfViewCheck(activity.mainHandler, target, "host", new CameraActivityCallback(activity, 0), new CameraSlotCallback(activity, selfSlot, 6), new CameraSlotCallback(activity, selfSlot, 7), new CameraSlotCallback(activity, selfSlot, 8), new SlotTrackCallback(activity, selfSlot, target, 27));
            }

            // A failure in the quality monitor is ignored, so the bridge can still be scheduled.
            try {
               LiveVideoManager broadcaster = activity.broadcaster;
               if(broadcaster != null) {
                  LiveVideoManager.startQualityMonitor(broadcaster);
               }
            } catch (Throwable ignored) {
               ;
            }

            if(!activity.isFinishing() && !activity.isDestroyed()) {
               if(LiveUiConfig.liveChunkBridge) {
                  activity.mainHandler.postDelayed(new LiveBridgeStarter(activity, target, 1), 5000L);
                  return;
               }
            }

            // This is reached only when the flag is off or the activity is finishing. Only the
            // flag-off case is logged.
            if(!LiveUiConfig.liveChunkBridge) {
               LiveDiagnostics.event("compositor", "lk-bridge aus (live_chunk_bridge=false)");
            }
         }

         return;
      }
      default: {
         LiveCameraActivity activity = this.activity;
         RemoteVideoTrack target = this.target;
         // Five seconds have passed, so live state and stage rights are checked again.
         if(!activity.isFinishing() && !activity.isDestroyed() && activity.isLive && activity.canManageStage) {
            if(LiveUiConfig.liveChunkBridge) {
               LiveDiagnostics.event("compositor", "lk-bridge verzoegerter Start (5 s nach Kamera)");
               try {
                  // A non-null bridgeController means the bridge already started. Running again
                  // never creates a second relay.
                  if(activity.bridgeController == null) {
                     if(activity.guestController == null) {
                        activity.initGuestController(true);
                     }

                     LiveCompositor compositor = activity.guestController;
                     if(compositor == null) {
                        LiveDiagnostics.event("compositor", "lk-bridge start FAILED (kein Compositor)");
                     } else {
                        VideoFrameRelay relay = new VideoFrameRelay(0, activity.eglRenderThread);
                        relay.setSource(target);
                        // The compositor reads guest frames from the relay output, which is fed by
                        // the host track.
                        compositor.latestGuestTile = relay.output;
                        activity.bridgeController = relay;
                        LiveDiagnostics.event("compositor", "lk-bridge start (host frames -> chunks)");
                     }
                  }
               } catch (Throwable e) {
                  LiveDiagnostics.event("compositor", "lk-bridge start fail: " + e.getMessage());
               }
            }
         }

         return;
      }
      }
   }
}
