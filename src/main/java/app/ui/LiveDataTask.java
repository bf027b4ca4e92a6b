package app.ui;

import org.json.JSONObject;

import app.core.LiveParticipant;
import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * LiveGuestListener.onDataReceived on the main thread. Room data are the JSON events that
 * LiveStreamPlayerActivity.sendReaction sends ({"type":"reaction","emoji":...}): a reaction of
 * another participant floats up here as well. Payloads that are not JSON are ignored.
 */
public final class LiveDataTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final String topic;
    public final String payload;
    public final LiveParticipant from;
    public final int kind;

    public LiveDataTask(LiveStreamPlayerActivity activity, String topic, String payload, LiveParticipant from, int kind) {
        this.activity = activity;
        this.topic = topic;
        this.payload = payload;
        this.from = from;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity activity = this.activity;
        if (this.payload == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        JSONObject event;
        try {
            event = new JSONObject(this.payload);
        } catch (Exception notJson) {
            return;
        }
        if ("reaction".equals(event.optString("type"))) {
            String emoji = event.optString("emoji", "");
            if (!emoji.isEmpty()) {
                activity.showReaction(emoji, false);
            }
        }
    }
}
