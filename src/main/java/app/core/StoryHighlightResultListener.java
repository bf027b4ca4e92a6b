/*
 * Callback that receives a list of stories for the highlight-creation screen and acts on it
 * according to mode. In mode 0 a non-empty list is posted to the activity's handler, while a null
 * or empty list starts an authorized request for the user's recent stories whose response is
 * handed to a new listener in mode 1. Any other mode posts the list, activity and token to the
 * handler as a dispatch task. Each call returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Collection;
import java.util.List;

import me.velrator.friendstime.StoryHighlightCreateActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class StoryHighlightResultListener implements ValueTransform {
    public final int mode;
    public final StoryHighlightCreateActivity activity;
    public final String token;

    public StoryHighlightResultListener(StoryHighlightCreateActivity activity, String token, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final Object invoke(Object p0) {
        UnitValue unitValue = UnitValue.INSTANCE;
        String token = this.token;
        StoryHighlightCreateActivity activity = this.activity;
        // The argument is cast to List, so a non-list value throws ClassCastException, while null
        // passes through to the emptiness check.
        Collection collection = (List) p0;
        switch (mode) {
            case 0: {
                if (collection != null && !collection.isEmpty()) {
                    activity.handler.post(new TaskRunnable10(activity, collection, 4));
                } else {
                    LazyValue lazyClient = new LazyValue(new ServiceFactory2(17));
                    // The follow-up listener uses mode 1, so the fetched list goes straight to the
                    // default branch, and an empty result does not start another fetch.
                    StoryHighlightResultListener next = new StoryHighlightResultListener(activity, token, 1);
                    Request request = ViewUtils.authorizedRequest("Bearer ", token,
                            Requests.builder("https://service.example/ajax/api_stories.php?action=my_recent_stories"),
                            "Authorization");
                    ((OkHttpClient) lazyClient.getValue()).newCall(request).enqueue(new ResponseCallback4(24, next));
                }
                return unitValue;
            }
            default: {
                activity.handler.post(new app.ui.DispatchTask2(collection, activity, token, 4));
                return unitValue;
            }
        }
    }
}
