/*
 * Forwards live-room events from a LiveKitListener to LiveStreamPlayerActivity. Most callbacks
 * wrap the event in a task and pass it to runOnUiThread so view work happens on the UI thread.
 * onChatMessage calls a static activity method directly, onError only logs, and onConnected logs
 * and starts quality monitoring on the stored LiveVideoManager.
 */
package app.ui;

import app.core.LiveVideoManager;

import android.app.Activity;

import java.util.Set;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import app.core.LiveParticipant;

public final class LiveGuestListener implements LiveKitListener {
    public final LiveStreamPlayerActivity activity;
    public final LiveVideoManager presence;

    public LiveGuestListener(LiveStreamPlayerActivity liveStreamPlayerActivity, LiveVideoManager callSession) {
        this.activity = liveStreamPlayerActivity;
        this.presence = callSession;
    }

    @Override
    public void onParticipants(Set identities) {
        LiveStreamPlayerActivity activity = this.activity;
        activity.runOnUiThread(new LiveParticipantsTask(activity, identities, 0));
    }

    @Override
    public void onConnectionState(String state) {
        // Only "failed" and "disconnected" reach the activity; other states are dropped. state
        // must be non-null, since equals is called on it.
        if (state.equals("failed") || state.equals("disconnected")) {
            LiveStreamPlayerActivity activity = this.activity;
            LiveVideoManager session = this.presence;
            activity.runOnUiThread(new BackgroundTask5(activity, session, state, 3));
        }
    }

    @Override
    public void onMuteChanged(String identity, boolean muted) {
        LiveStreamPlayerActivity activity = this.activity;
        activity.runOnUiThread(new LiveMuteTask(activity, identity, muted, 5));
    }

    @Override
    public void onTrackSubscribed(LiveParticipant track) {
        Activity activity = this.activity;
        activity.runOnUiThread(new ActionRunnable4(activity, track, 24));
    }

    @Override
    public void onSpeakerChanged(String identity) {
        LiveStreamPlayerActivity activity = this.activity;
        activity.runOnUiThread(new LiveSpeakerTask(1, identity, activity));
    }

    @Override
    public void onChatMessage(String senderIdentity, String text) {
        // Unlike the other forwards this is not wrapped in runOnUiThread, so the static method
        // runs on whichever thread delivers the message.
        LiveStreamPlayerActivity.showChatMessage(this.activity, senderIdentity, text);
    }

    @Override
    public void onDataReceived(String topic, String payload, LiveParticipant from) {
        LiveStreamPlayerActivity activity = this.activity;
        activity.runOnUiThread(new LiveDataTask(activity, topic, payload, from, 0));
    }

    @Override
    public void onError(String message) {
        HealthLogger.log("livekit_guest", "error " + message);
    }

    @Override
    public void onConnected() {
        LiveVideoManager session = this.presence;
        HealthLogger.log("livekit_guest", "connected publish");
        // The connect log is written first; describeQuality and startQualityMonitor sit inside try
        // so a failure there does not propagate out of onConnected.
        try {
            HealthLogger.trace("lk-profil-gast", "start ".concat(session.describeQuality()));
            LiveVideoManager.startQualityMonitor(session);
        } catch (Throwable unused) {
        }
    }
}
