package app.core;

import ft.HostInfoTask;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

/**
 * The host of the watched stream invited this viewer onto the stage (LiveStreamCallback kind 9,
 * api_live.php?action=guest_invite_poll): shows the invite dialog (HostInfoTask kind 3) with the
 * host's name and avatar known from the stream; the dialog opens at most once at a time.
 */
public final class PlayerIdTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final int streamId;

    /** kind is the number the callback passes for this task (4); it picks no other behaviour. */
    public PlayerIdTask(LiveStreamPlayerActivity activity, int streamId, int kind) {
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed() || a.isOnStage) return;
        String host = a.creatorName;
        if (host == null || StringsKt.isBlank(host)) host = a.getString(R.string.live_stream_host_placeholder);
        new HostInfoTask(a, streamId, host, a.hostAvatarUrl, 3).run();
    }
}
