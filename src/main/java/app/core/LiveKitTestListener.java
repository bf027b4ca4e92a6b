/*
 * Forwards voice and video channel events to a test activity. Connect and disconnect events call
 * setStatus directly on the calling thread. Track, message and failure events are posted to the UI
 * thread as small tasks through runOnUiThread.
 */
package app.core;

import me.velrator.friendstime.LiveKitTestActivity;

public final class LiveKitTestListener implements VoiceChannelListener {
    public final LiveKitTestActivity activity;

    public LiveKitTestListener(LiveKitTestActivity liveKitTestActivity) {
        this.activity = liveKitTestActivity;
    }

    @Override
    public final void onConnected() {
        int i = LiveKitTestActivity.DEFAULT_ID;
        activity.setStatus("✅ Verbunden — sende Kamera…");
    }

    @Override
    public final void onDisconnected(String str) {
        // A null reason makes concat throw a NullPointerException before any status is set.
        String message = "❌ LiveKit-Fehler: ".concat(str);
        int i = LiveKitTestActivity.DEFAULT_ID;
        activity.setStatus(message);
    }

    @Override
    public final void onPacketReceived(RemoteVideoTrack videoTrackWrapper) {
        LiveKitTestActivity liveKitTestActivity = activity;
        liveKitTestActivity.runOnUiThread(new TaskRunnable11(liveKitTestActivity, videoTrackWrapper, 4));
    }

    @Override
    public final void onMessageReceived(String str, String str2, RemoteVideoTrack videoTrackWrapper) {
        LiveKitTestActivity liveKitTestActivity = activity;
        liveKitTestActivity.runOnUiThread(new ft.ErrorTask(liveKitTestActivity, str, str2, videoTrackWrapper, 25));
    }

    @Override
    public final void onFailure3(String str) {
        LiveKitTestActivity liveKitTestActivity = activity;
        liveKitTestActivity.runOnUiThread(new ActivityTextTask(liveKitTestActivity, str, 1));
    }
}
