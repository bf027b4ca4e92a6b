package app.core;

import android.app.Activity;

import java.util.Set;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * Luisteraar op de LiveKit-kamer van [LiveStreamPlayerActivity];
 * UI-updates worden op de main thread uitgevoerd.
 */
public final class LiveStreamRoomListener implements VoiceChannelListener {
    public final LiveStreamPlayerActivity activity;
    public final LiveVideoManager roomHandle;

    public LiveStreamRoomListener(LiveStreamPlayerActivity activity,
                           LiveVideoManager roomHandle) {
        this.activity = activity;
        this.roomHandle = roomHandle;
    }

    @Override
    public void onWarning(String state) {
        // Alleen "failed" en "disconnected" worden aan de UI doorgegeven.
        if (!state.equals("failed") && !state.equals("disconnected")) return;
        LiveStreamPlayerActivity a = activity;
        LiveVideoManager rh = roomHandle;
        // As LiveGuestListener does for the guest session: applied only while this manager is
        // still the screen's current one.
        a.runOnUiThread(() -> {
            if (!a.isFinishing() && !a.isDestroyed() && a.chatAdapter2 == rh) {
                LiveDiagnostics.log("livekit_guest", "status ".concat(state));
                LiveStreamPlayerActivity.onGuestStatusChanged(a);
            }
        });
    }

    @Override
    public void onParticipantsChanged(Set userIds) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new app.ui.LiveParticipantsTask(a, userIds, 0));
    }

    @Override
    public void onFailure3(String message) {
        // Logged, then handled as a failed connection (as LiveGuestListener.onError does).
        LiveDiagnostics.log("livekit_guest", "error " + message);
        onWarning("failed");
    }

    @Override
    public void onMuteChanged(String userId, boolean muted) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new app.ui.LiveMuteTask(a, userId, muted, 5));
    }

    @Override
    public void onMessageReceived(String from, String payload, RemoteVideoTrack view) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new LiveStreamStartTask(
                a, from, payload, view, 0));
    }

    @Override
    public void onUserLeft(String uid, String name) {
        // Unlike the other callbacks, this one is not posted to the UI thread. It runs on
        // whichever thread delivers the event.
        LiveStreamPlayerActivity.handleSocketMessage(activity, uid, name);
    }

    @Override
    public void onPacketReceived(final RemoteVideoTrack view) {
        // The own published video: its stage tile and the self-view check (TaskRunnable11 26).
        Activity a = activity;
        a.runOnUiThread(new TaskRunnable11(activity, view, 26));
    }

    @Override
    public void onConnected() {
        LiveVideoManager rh = roomHandle;
        LiveDiagnostics.log("livekit_guest", "connected publish");
        // Best effort. Any Throwable is swallowed, and if describeQuality throws, the quality
        // monitor is not started at all.
        try { app.ui.HealthLogger.trace("lk-profil-gast", "start ".concat(rh.describeQuality())); LiveVideoManager.startQualityMonitor(rh); } catch (Throwable ignored) {}
    }

    @Override
    public void onDisconnected(String reason) {
        // Disconnects are only logged here. The UI learns of them only through onWarning's
        // "failed"/"disconnected" states.
        LiveDiagnostics.log("livekit_guest", "error ".concat(reason));
    }
}
