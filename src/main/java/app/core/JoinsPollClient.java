/*
 * Polls a live stream's joins over HTTP. Each pollJoins call builds an authenticated GET and
 * enqueues it on an OkHttp client that is created lazily on first use. The response goes to a
 * PollCallback that carries sinceId and the caller's callback.
 */
package app.core;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class JoinsPollClient {
    public final Context context;
    public final String token;
    public final LazyValue client;

    public JoinsPollClient(Context context, String token) {
        context.getClass();
        this.context = context;
        this.token = token;
        // LambdaDispatcher kind 3 returns the shared default client for this context.
        LambdaDispatcher initializer = new LambdaDispatcher(3, this);
        this.client = new LazyValue(initializer::invoke);
    }

    /**
     * Fragt die Beitritte eines Streams ab {@code sinceId} ab.
     */
    public final void pollJoins(int liveId, int sinceId, ResultCallback4 callback) {
        Request.Builder builder = new Request.Builder()
                .url("https://live.example/ajax/api_live.php?action=joins_poll&stream_id="
                        + liveId + "&since_id=" + sinceId);
        // The Bearer prefix, the token and the header name go to HttpRequests.buildWithHeader. For
        // liveId 7 and sinceId 120, the query ends in stream_id=7&since_id=120.
        Request request = HttpRequests.buildWithHeader("Bearer ", token, builder, "Authorization");
        ((OkHttpClient) client.getValue()).newCall(request).enqueue(new PollCallback(sinceId, 2, callback));
    }
}
