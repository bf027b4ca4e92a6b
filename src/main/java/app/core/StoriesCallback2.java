/*
 * Callback whose behavior is chosen by type, returning UnitValue.INSTANCE in both cases. Type 0
 * passes a received list to a UiDispatchTask posted on the activity's mainHandler. Any other type
 * treats its argument as a highlight title and sends an authorized POST creating a highlight for
 * storyId.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class StoriesCallback2 implements ValueTransform {
    public final int type;
    public final StoriesViewerActivity activity;
    public final int storyId;

    public StoriesCallback2(StoriesViewerActivity storiesViewerActivity, int storyId, int type) {
        this.type = type;
        this.activity = storiesViewerActivity;
        this.storyId = storyId;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        int storyId = this.storyId;
        StoriesViewerActivity storiesViewerActivity = this.activity;
        switch (this.type) {
            case 0:
                // The task gets the list, the activity and storyId, and runs later on the
                // handler's thread rather than inside this call.
                storiesViewerActivity.mainHandler.post(new UiDispatchTask((List) obj, storiesViewerActivity, storyId, 20));
                return unit;
            default:
                String title = (String) obj;
                title.getClass();
                StoryApi storyApi = storiesViewerActivity.client;
                // Requires the activity's client to be set; otherwise an uninitialized-property
                // exception naming "client" is thrown before any request is built.
                if (storyApi != null) {
                    KeyCallback keyCallback = new KeyCallback(storiesViewerActivity, title, 16);
                    // The form body carries two fields, title and story_id.
                    FormBody body = DrawableFactory.addIntAndBuild(storyId, DrawableFactory.newFormBuilder(null, 1, null, "title", title), "story_id");
                    Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_stories.php?action=highlight_create");
                    Request request = AppHelpers2.buildPostRequest("Bearer ", storyApi.accessToken, newRequestBuilder, "Authorization", body);
                    // enqueue returns at once, and the response goes to a ResponseCallback3
                    // wrapping a KeyCallback that carries the title.
                    storyApi.getHttpClient().newCall(request).enqueue(new ResponseCallback3(25, keyCallback));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
        }
    }
}
