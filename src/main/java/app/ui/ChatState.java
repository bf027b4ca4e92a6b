package app.ui;

import app.core.LiveStreamCallback4;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Request;

/**
 * The next poll of a live stream viewer, posted by {@link LiveStreamCallback4}. Kind 0 asks for new
 * recording chunks while chunk polling runs for request {@link #requestId}; kind 5 (after a failed
 * like poll) and kind 6 (after an answer) poll the likes again, later after a failure.
 * A poll whose request is no longer the current one does nothing.
 */
public final class ChatState implements Runnable {
    public static final long LIKES_POLL_DELAY_MS = 3000L;
    public static final long LIKES_RETRY_DELAY_MS = 6000L;

    public final LiveStreamPlayerActivity activity;
    public final int requestId;
    public final int kind;

    public ChatState(LiveStreamPlayerActivity activity, int requestId, int kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed() || a.isDetached) {
            return;
        }
        switch (this.kind) {
            case 0: {
                if (!a.chunkPolling || this.requestId != a.chunkStateId) {
                    return;
                }
                Request request = authRequest(a, "https://live.example/ajax/api_live_chunk.php?action=list&stream_id="
                        + a.streamId + "&after_seq=" + a.lastChunkSeq);
                if (request == null) {
                    a.chunkPolling = false;
                    return;
                }
                a.httpClient.newCall(request).enqueue(new LiveStreamCallback4(a, this.requestId, 0));
                return;
            }
            default: {
                if (!a.isMuted2 || this.requestId != a.activeRequestId) {
                    return;
                }
                final int id = this.requestId;
                a.mainHandler.postDelayed(() -> {
                    if (a.isFinishing() || a.isDestroyed() || a.isDetached || !a.isMuted2 || id != a.activeRequestId) {
                        return;
                    }
                    Request request = authRequest(a, "https://live.example/ajax/api_live.php?action=likes_poll&stream_id=" + a.streamId);
                    if (request != null) {
                        a.httpClient.newCall(request).enqueue(new LiveStreamCallback4(a, id, 1));
                    }
                }, this.kind == 5 ? LIKES_RETRY_DELAY_MS : LIKES_POLL_DELAY_MS);
                return;
            }
        }
    }

    private static Request authRequest(LiveStreamPlayerActivity a, String url) {
        Session session = a.getSession();
        String token = session != null ? session.getToken() : null;
        if (token == null) {
            return null;
        }
        return new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
    }
}
