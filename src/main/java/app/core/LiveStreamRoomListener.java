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
        a.runOnUiThread(new ConnectionStateTask(a, rh, state, 5));
    }

    @Override
    public void onParticipantsChanged(Set userIds) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new ParticipantsUpdateTask(a, userIds, 0));
    }

    @Override
    public void onRoomFailure(String message) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new StringEventTask(1, message, a));
    }

    @Override
    public void onMuteChanged(String userId, boolean muted) {
        LiveStreamPlayerActivity a = activity;
        a.runOnUiThread(new MuteStateTask(a, userId, muted, 5));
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
        Activity a = activity;
        a.runOnUiThread(new ActivityTask(a, view, 26));
    }

    @Override
    public void onConnected() {
        LiveVideoManager rh = roomHandle;
        LiveDiagnostics.log("livekit_guest", "connected publish");
        // Best effort. Any Throwable is swallowed, and if describeQuality throws, the quality
        // monitor is not started at all.
        try { LiveDiagnostics.logVerbose("lk-profil-gast", "start ".concat(rh.describeQuality())); LiveVideoManager.startQualityMonitor(rh); } catch (Throwable ignored) {}
    }

    @Override
    public void onDisconnected(String reason) {
        // Disconnects are only logged here. The UI learns of them only through onWarning's
        // "failed"/"disconnected" states.
        LiveDiagnostics.log("livekit_guest", "error ".concat(reason));
    }
}
