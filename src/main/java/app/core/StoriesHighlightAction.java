/*
 * Runs one of two actions for a story highlight in the stories feed. Kind 0 asks the server,
 * through OkHttp, for the highlight list of the signed-in user and passes the reply to a
 * MultiActionCallback2, which also gets the token and the highlight's storyId. Any other kind
 * shows a confirmation dialog before removal, handing the storyId to ActivityAction3 for the
 * confirm step. Both return the unit value.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesFeedActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class StoriesHighlightAction implements Action {
    public final int kind;
    public final StoriesFeedActivity activity;
    public final StoryItem2 highlight;

    public StoriesHighlightAction(StoriesFeedActivity activity, StoryItem2 highlight, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.highlight = highlight;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        StoryItem2 highlight = this.highlight;
        switch (this.kind) {
            case 0: {
                int defaultValue = StoriesFeedActivity.DEFAULT_VALUE;
                int storyId = highlight.storyId;
                StoriesFeedActivity feed = this.activity;
                SessionManager session = feed.session;
                // session is a late-initialized property; reading it before the activity sets it
                // throws instead of yielding null.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // With no token, or with a user id of 0 or below, nothing is requested and the
                // action ends with no message.
                if (authToken != null) {
                    SessionManager userManager = feed.session;
                    if (userManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int userId = userManager.getUserId();
                    if (userId > 0) {
                        ServiceFactory factory = new ServiceFactory(18);
                        SynchronizedLazy httpClient = new SynchronizedLazy(factory);
                        MultiActionCallback2 callback = new MultiActionCallback2(feed, authToken, storyId, 13);
                        // The user id goes into the list URL, and the token goes into the
                        // Authorization header with the Bearer prefix.
                        Request request = TextHelpers.authorizedRequest("Bearer ", authToken,
                                UrlHelpers.appendId("https://app.example/ajax/api_story_highlights.php?action=list&user_id=", userId,
                                        new Request.Builder()), "Authorization");
                        ((OkHttpClient) httpClient.getValue()).newCall(request).enqueue(new ApiResponseHandler3(8, callback));
                    }
                }
                return unit;
            }
            default: {
                int defaultValue = StoriesFeedActivity.DEFAULT_VALUE;
                int storyId = highlight.storyId;
                Context context = this.activity;
                String string = context.getString(R.string.remove_highlight_title);
                string.getClass();
                String string2 = context.getString(R.string.highlight_removed_message);
                string2.getClass();
                String string3 = context.getString(R.string.remove);
                string3.getClass();
                // Shows a confirmation built from the title, message, remove and cancel strings;
                // ActivityAction3 with code 12 carries the storyId for the removal.
                app.ui.FtUtils.showOptionsDialog(context, string, string2, string3, context.getString(R.string.cancel), "\ud83d\uddd1\ufe0f", true, false, null,
                        new ActivityAction3(context, storyId, 12), 384);
                return unit;
            }
        }
    }
}
