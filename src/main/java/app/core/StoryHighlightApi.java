/*
 * Adds a story to a highlight over HTTP, authorizing each request with the bearer token given at
 * construction. addStory sends highlight_id and story_id as a form post and returns before the
 * reply arrives. The reply reaches the caller's callback through ApiCallback5, and the HTTP client
 * is created only on the first call.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoryHighlightApi {
    public final Lazy client;
    public final String token;

    public StoryHighlightApi(String str) {
        this.token = str;
        // The shared default OkHttpClient, made on first use.
        this.client = LazyKt.lazy(new ServiceFactory2(18));
    }

    public final void addStory(int i, int i2, ResultCallback4 callback) {
        FormBody.Builder builderAdd = new FormBody.Builder().add("highlight_id", String.valueOf(i));
        FormBody formBodyBuild = DrawableFactory.buildWithId(i2, builderAdd, "story_id");
        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder("https://api.example/ajax/api_story_highlights.php?action=add_story");
        Request request = DrawableFactory.buildAuthRequest("Bearer ", this.token, builderNewRequestBuilder, "Authorization", formBodyBuild);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new ApiCallback5(callback, 3));
    }
}
