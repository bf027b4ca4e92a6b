/*
 * Posts a hashtag action to the API as a form with the tag field and a Bearer token, and enqueues
 * the call on the default client from HttpClientProvider2, wrapping the caller's callback for the
 * reply.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

public final class HashtagRequest {

    public final Context context;
    public final String token;

    public HashtagRequest(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    public final void requestHashtag(ResultCallback4 onDone, String action, String tag) {
        // Leading and trailing '#' characters are trimmed, so "##news#" is sent as "news" while
        // "a#b" keeps its inner '#'.
        FormBody body = new FormBody.Builder()
                .add("tag", StringsKt.trim(tag, '#'))
                .build();
        Request.Builder builder = new Request.Builder()
                .url("https://app.example/ajax/api_hashtag.php?action=".concat(action));
        Request request = builder
                .header("Authorization", "Bearer " + this.token)
                .post(body)
                .build();
        HttpClientProvider2.instance.getDefaultClient(this.context).newCall(request)
                .enqueue(new ResponseCallback2(onDone, 16));
    }
}
