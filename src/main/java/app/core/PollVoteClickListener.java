/*
 * Click handler that votes for one option of a live poll. It checks a busy flag on the activity
 * and needs a session token. It then posts poll_id and option_idx as a form with a Bearer
 * Authorization header and sends the call asynchronously to a LiveStreamCallback.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/**
 * Abstimmung in einer laufenden Umfrage.
 */
public final class PollVoteClickListener implements View.OnClickListener {

    public final LiveStreamPlayerActivity activity;

    public final int pollId;

    /** Gewählter Antwortindex. */
    public final int optionIndex;

    public PollVoteClickListener(LiveStreamPlayerActivity activity, int pollId, int optionIndex) {
        this.activity = activity;
        this.pollId = pollId;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            view.performHapticFeedback(3);
        }
        LiveStreamPlayerActivity activity = this.activity;
        // The activity flag acts as a busy guard, and clicks are ignored while it is set.
        if (activity.isFullscreen2) {
            return;
        }
        SessionStore sessionStore = activity.session;
        // An unset session throws UninitializedPropertyAccessException instead of returning.
        if (sessionStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        String authToken = sessionStore.getAuthToken();
        // Without a token the user gets a toast, and the busy flag stays clear so a later click
        // can retry.
        if (authToken == null) {
            AppHelpers5.showStringToast(2131958801, activity, activity);
            return;
        }
        // The flag is set before the request, so quick repeat clicks return early.
        activity.isFullscreen2 = true;
        FormBody.Builder builder = new FormBody.Builder().add("poll_id", String.valueOf(this.pollId));
        FormBody body = DrawableFactory.addIntAndBuild(this.optionIndex, builder, "option_idx");
        String url = "https://app.example/ajax/api_live_polls.php?action=vote";
        Request request = DrawableFactory.buildAuthorizedPost("Bearer ", authToken, AppHelpers5.newRequestBuilder(url), "Authorization", body);
        // The call is asynchronous, so onClick returns at once and the response goes to the
        // callback built with 19.
        activity.httpClient.newCall(request).enqueue(new LiveStreamCallback(activity, 19));
    }
}
