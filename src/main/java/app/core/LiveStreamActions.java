/*
 * Turns a chosen action and question id into one call on the live stream screen, returning the
 * unit value. Actions 0 and 1 reply to a guest with false or true. Action 2 posts an authenticated
 * close request for the question. Every other action just dismisses it locally.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.FormBody;
import okhttp3.Request;

public final class LiveStreamActions implements Action {
    public final int action;
    public final LiveStreamPlayerActivity activity;
    public final int questionId;

    /**
     * Note the argument order: activity, question id, then action code.
     */
    public LiveStreamActions(LiveStreamPlayerActivity liveStreamPlayerActivity, int i, int i2) {
        this.action = i2;
        this.activity = liveStreamPlayerActivity;
        this.questionId = i;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        UnitValue unitValue = UnitValue.INSTANCE;
        int i2 = this.questionId;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = LiveStreamPlayerActivity.stableFlags;
                liveStreamPlayerActivity.respondToGuest(i2, false);
                break;
            case 1:
                int i4 = LiveStreamPlayerActivity.stableFlags;
                liveStreamPlayerActivity.respondToGuest(i2, true);
                break;
            case 2:
                SessionManager sessionManager = liveStreamPlayerActivity.session;
                // A missing session throws an uninitialized-property error, and the throw null
                // line is never reached.
                if (sessionManager == null) {
                    CoreUtils.throwUninitializedPropertyAccess("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without a token, only a toast is shown and no request is sent.
                if (authToken == null) {
                    AppHelpers5.showStringToast(2131958801, liveStreamPlayerActivity, liveStreamPlayerActivity);
                } else {
                    // The form carries question_id and the activity's streamId. For question 7 on
                    // stream 42, the body is question_id=7&stream_id=42, sent with a Bearer
                    // Authorization header.
                    FormBody.Builder builderAdd = new FormBody.Builder().add("question_id", String.valueOf(i2));
                    String str = String.valueOf(liveStreamPlayerActivity.streamId);
                    FormBody formBodyBuild = DrawableFactory.addFieldAndBuild(str, builderAdd, "stream_id");
                    Request requestBuildAuthRequest = DrawableFactory.buildAuthRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://social-app.example/ajax/api_live_chat.php?action=question_close"), "Authorization", formBodyBuild);
                    // The call is queued, so invoke returns before the server answers, and
                    // LiveStreamCallback with mode 1 handles the response.
                    liveStreamPlayerActivity.httpClient.newCall(requestBuildAuthRequest).enqueue(new LiveStreamCallback(liveStreamPlayerActivity, 1));
                }
                break;
            case 3:
                int i5 = LiveStreamPlayerActivity.stableFlags;
                liveStreamPlayerActivity.dismissQuestion(i2);
                break;
            case 4:
                int i6 = LiveStreamPlayerActivity.stableFlags;
                liveStreamPlayerActivity.dismissQuestion(i2);
                break;
            default:
                int i7 = LiveStreamPlayerActivity.stableFlags;
                liveStreamPlayerActivity.dismissQuestion(i2);
                break;
        }
        return unitValue;
    }
}
