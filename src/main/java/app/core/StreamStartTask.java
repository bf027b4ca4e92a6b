/*
 * Runs a stream start on a LiveStreamPlayerActivity. Mode 0 swaps in a fresh LiveVideoManager,
 * connects it to the given URL and key with a room listener, and shows the stage overlay. Any
 * other mode hands the URL and key to startViewerSession.
 */
package app.core;

import java.util.Objects;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class StreamStartTask implements Runnable {
   public final int mode;
   public final LiveStreamPlayerActivity activity;
   public final String streamUrl;
   public final String streamKey;

   public StreamStartTask(int mode, String streamUrl, String streamKey, LiveStreamPlayerActivity activity) {
      this.mode = mode;
      this.activity = activity;
      this.streamUrl = streamUrl;
      this.streamKey = streamKey;
   }

   @Override
   public void run() {
      switch(this.mode) {
      case 0:
         LiveStreamPlayerActivity host = this.activity;
         String url = this.streamUrl;
         String key = this.streamKey;
         LiveVideoManager manager = host.chatAdapter2;
         if (manager != null) {
            try {
               // Errors from releasing the old manager are swallowed, so a failed release still
               // lets the new manager be created and stored.
               manager.release();
            } catch (Throwable ignored) {
            }
         }

         manager = new LiveVideoManager(Objects.requireNonNull(host.getApplicationContext()), true, null, 720, 24);
         host.chatAdapter2 = manager;
         manager.eventLogger = new Factory(2);
         LiveStreamRoomListener listener = new LiveStreamRoomListener(host, manager);
         manager.connect(url, key, true, listener, true, null, null, null);
         host.showStageOverlay();
         // The stageActive flag means the 3000 ms hide of the overlay is posted only on the first
         // start. Later starts just show the overlay again.
         if (!host.stageActive) {
            host.stageActive = true;
            host.mainHandler.postDelayed(host.hideOverlayRunnable, 3000L);
         }
         break;
      default:
         LiveStreamPlayerActivity viewerHost = this.activity;
         String viewerUrl = this.streamUrl;
         String viewerKey = this.streamKey;
         int initMarker = LiveStreamPlayerActivity.classInitTrigger;
         viewerHost.startViewerSession(viewerUrl, viewerKey);
      }

   }
}
