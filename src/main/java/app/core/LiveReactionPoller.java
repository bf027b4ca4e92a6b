/*
 * Fetches new live reactions for a stream. poll builds a GET with the stream id and the last seen
 * id, adds the bearer token, and sends it on a lazily created client. The result arrives
 * asynchronously through a PollCallback that also receives sinceId.
 */
package app.core;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class LiveReactionPoller {

    public final Context context;

    public final String token;

    public final SynchronizedLazy client;

    public LiveReactionPoller(Context context, String str) {
        this.context = context;
        this.token = str;
        this.client = new SynchronizedLazy(new LambdaDispatcher(12, this));
    }

    public final void poll(int streamId, int sinceId, ResultCallback4 listener) {
        Request.Builder builder = new Request.Builder()
                .url("https://app.example/ajax/api_live_reactions.php?action=poll&stream_id=" + streamId + "&since_id=" + sinceId);
        Request request = ViewUtils.authorizedRequest("Bearer ", this.token, builder, "Authorization");
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new PollCallback(sinceId, 3, listener));
    }
}
