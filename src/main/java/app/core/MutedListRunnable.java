package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

/**
 * Main-thread step after a stream status request of the live player (LiveStreamCallback3).
 * Kind 7 (the resume-state answer): a null payload marks the stream as lost; a stream that is no
 * longer live shows the ended notice; "player" as mode restarts playback from scratch; any other
 * mode marks the stream as lost.
 */
public final class MutedListRunnable implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final JSONObject payload;
    public final String mode;
    public final int kind;

    public MutedListRunnable(LiveStreamPlayerActivity activity, JSONObject payload, String mode, int kind) {
        this.activity = activity;
        this.payload = payload;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveStreamPlayerActivity player = this.activity;
        if (player.isDetached || player.isFinishing()) {
            return;
        }
        JSONObject stream = this.payload == null ? null : this.payload.optJSONObject("stream");
        if (stream == null) {
            stream = this.payload;
        }
        if (stream == null) {
            player.setStatus("lost");
            return;
        }
        boolean live = "live".equals(stream.optString("status")) || stream.optInt("is_live") == 1;
        if (!live) {
            player.showEndedNotice(player.getString(R.string.live_stream_has_ended), true);
        } else if ("player".equals(this.mode)) {
            player.attempts = 0;
            player.reloadStream();
        } else {
            player.setStatus("lost");
        }
    }
}
