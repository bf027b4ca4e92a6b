/*
 * Turns a one-argument callback into one of eleven actions, chosen by kind, using four objects
 * captured at construction. Several kinds post a runnable to a handler or executor. Kind 2 sends a
 * post report to one of three endpoints chosen by post type. Kind 3 renames a story highlight, and
 * kind 5 posts a recommendations answer. Kind 4 validates an emoji field, kind 7 restores a join
 * form, and the default branch sends a plaintext message. Each branch casts first to fourth and
 * input to its own types, so the constructor caller must supply objects matching the kind.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.VaultActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.HttpUrls;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.PqSendHelper;

/* Usado como ValueTransform */
public final class DispatchLambda6 implements ValueTransform {

    /**
     * Picks the branch in invoke and fixes how first to fourth and input are cast. A kind paired
     * with mismatched objects throws ClassCastException. (Kind 9 was merged CameraX still-capture
     * code, which the camera library runs itself.)
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind is passed last here, after the four captured objects.
     */
    public DispatchLambda6(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object input) {
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            // Unboxes input, so a null input throws NullPointerException before anything is
            // posted.
            case 0:
                me.velrator.friendstime.NotificationsFragment notificationsFragment = (me.velrator.friendstime.NotificationsFragment) first;
                BooleanHolder booleanHolder = (BooleanHolder) second;
                SerializableInt serializableInt = (SerializableInt) third;
                AppNotification appNotification = (AppNotification) fourth;
                boolean visible = (Boolean) input;
                // The work runs later on the fragment's handler, not on the calling thread.
                notificationsFragment.handler.post(new ActionRunnable5(notificationsFragment, visible, booleanHolder, serializableInt, appNotification, 17));
                return UnitValue.INSTANCE;
            case 1:
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) first;
                CommentViewHolder commentViewHolder = (CommentViewHolder) second;
                PageInboxAdapter pageInboxAdapter = (PageInboxAdapter) third;
                PageMessage inboxEntry = (PageMessage) fourth;
                boolean ok = ((Boolean) input).booleanValue();
                // Same pattern as kind 0, but tagged 19 and posted to the inbox activity's main
                // handler.
                pageOwnerInboxActivity.mainHandler.post(new ActionRunnable5(pageOwnerInboxActivity, commentViewHolder, ok, pageInboxAdapter, inboxEntry, 19));
                return UnitValue.INSTANCE;
            case 2:
                FeedAdapter feedAdapter = (FeedAdapter) first;
                Post post = (Post) second;
                String reason = (String) third;
                ReportClient reportClient = (ReportClient) fourth;
                String details = (String) input;
                HttpClientProvider2 clientProvider = HttpClientProvider2.INSTANCE;
                // Rejects a null details string with NullPointerException before any request is
                // built.
                details.getClass();
                SessionStore session = feedAdapter.session;
                Context context = feedAdapter.context;
                String token = session.getAuthToken();
                String postType = post.postType;
                int postId = post.postId;
                // A group or page post with no auth token skips both direct requests and falls
                // through to the generic ReportClient.
                if (Intrinsics.areEqual(postType, "group_post") && token != null) {
                    // Group posts send post_id, reason and details to the report route of the
                    // group post actions endpoint; the ReportCallback tag 0 marks this path.
                    FormBody body = ViewUtils.addIdAndField(postId, new FormBody.Builder(), "post_id", "reason", reason)
                            .add("details", details)
                            .build();
                    Request request = HttpHelpers.buildAuthPost("Bearer ", token,
                            HttpUrls.parse("https://social.example/ajax/api_group_post_actions.php?route=report"),
                            "Authorization", body);
                    clientProvider.getDefaultClient(context).newCall(request).enqueue(new ReportCallback(feedAdapter, 0));
                } else if (Intrinsics.areEqual(postType, "page_post") && token != null) {
                    // Page posts send page_post_id and action=report in the body instead of a
                    // route query; ReportCallback tag 1 marks this path.
                    FormBody body = HttpHelpers.addPairsAndBuild(
                            ViewUtils.addIdAndField(postId, new FormBody.Builder(), "page_post_id", "action", "report"),
                            "reason", reason, "details", details);
                    Request request = HttpHelpers.buildAuthPost("Bearer ", token,
                            HttpUrls.parse("https://social.example/ajax/api_page_post_actions.php"),
                            "Authorization", body);
                    clientProvider.getDefaultClient(context).newCall(request).enqueue(new ReportCallback(feedAdapter, 1));
                } else {
                    // Any other post type, or a missing token, reports through ReportClient with
                    // target type "post" and no extra fields.
                    int reportedId = post.postId;
                    ApiResponseHandler2 responseHandler = new ApiResponseHandler2(21, feedAdapter);
                    reportClient.submitReport("post", reportedId, reason, details, EmptyMap.EMPTY, responseHandler);
                }
                return UnitValue.INSTANCE;
            case 3:
                String bearerToken = (String) first;
                HighlightItem highlightItem = (HighlightItem) second;
                ProfileActivity profileActivity = (ProfileActivity) third;
                ChatHandlerFunction pointsClient = (ChatHandlerFunction) fourth;
                String newTitle = (String) input;
                int flagNone = ProfileActivity.FLAG_NONE;
                // A null title throws here, and an empty title sends nothing. The title is not
                // trimmed, so a title of only spaces is still sent.
                newTitle.getClass();

                if (newTitle.length() > 0) {
                    ServiceFactory2 factory = new ServiceFactory2(17);
                    // The OkHttpClient is taken from a SynchronizedLazy wrapping the factory,
                    // resolved just before the call.
                    SynchronizedLazy client = new SynchronizedLazy(factory);

                    int highlightId = highlightItem.id;

                    ProfileBoolCallback callback = new ProfileBoolCallback(profileActivity, pointsClient, 1);

                    FormBody body = FormBodies.buildWithId(highlightId, new FormBody.Builder(), "highlight_id", "title", newTitle);

                    Request request = HttpHelpers.buildAuthPost("Bearer ", bearerToken,
                            HttpUrls.parse("https://social.example/ajax/api_story_highlights.php?action=update"),
                            "Authorization", body);

                    OkHttpClient okHttpClient = (OkHttpClient) client.getValue();
                    // The response reaches ProfileBoolCallback through ResponseCallback3 tag 28.
                    okHttpClient.newCall(request).enqueue(new ResponseCallback3(28, callback));
                }
                return UnitValue.INSTANCE;
            case 4:
                EditText editText = (EditText) first;
                Context hostContext = (Context) second;
                ResultHolder2 resultHolder = (ResultHolder2) third;
                ValueTransform onPicked = (ValueTransform) fourth;
                ((LoadingIndicator) input).getClass();
                Editable text = editText.getText();
                // A null Editable becomes an empty string, so validation always receives a
                // non-null value. For example, "  x " is checked as "x".
                String rawText = text == null ? null : text.toString();
                String trimmed = rawText != null ? StringsKt.trim(rawText).toString() : null;
                String emoji = trimmed != null ? trimmed : "";
                if (EmojiUtils.isValidEmoji(emoji)) {
                    EmojiUtils.selectEmoji(hostContext, resultHolder, onPicked, emoji);
                } else {
                    // On invalid input the field gets an error and is moved 6 dp sideways over 60
                    // ms. DelayedTranslateRunnable then runs as the animation's end action.
                    editText.setError("😀 ×1");
                    editText.animate()
                            .translationX(EmojiUtils.dpToPx(6, hostContext))
                            .setDuration(60L)
                            .withEndAction(new DelayedTranslateRunnable(editText, 1))
                            .start();
                }
                return UnitValue.INSTANCE;
            case 5:
                EditText answerInput = (EditText) first;
                RecommendationsActivity recsActivity = (RecommendationsActivity) second;
                String apiToken = (String) third;
                QuestionRequest questionRequest = (QuestionRequest) fourth;
                LoadingIndicator loadingIndicator = (LoadingIndicator) input;
                int mode = RecommendationsActivity.mode;
                UnitValue unit = UnitValue.INSTANCE;
                // Only a null check; the indicator is used further down once the answer is
                // accepted.
                loadingIndicator.getClass();
                String answer = StringsKt.trim(answerInput.getText().toString()).toString();
                // Whitespace-only input trims to empty and shows the empty-answer error without
                // sending anything.
                if (answer.length() == 0) {
                    String errorMsg = recsActivity.getString(R.string.fp_recs_answer_empty);
                    answerInput.setError(errorMsg);
                } else {
                    // The indicator is switched off before the request and then handed to the
                    // result handler.
                    loadingIndicator.setActive(false);
                    final int reqId = questionRequest.id;
                    final String path = "/ajax/api_recommendations.php";

                    final RecommendationsResultHandler resultHandler = new RecommendationsResultHandler(
                            recsActivity,
                            loadingIndicator,
                            0
                    );
                    // Sends action=answer, the question id as a string, and the trimmed answer to
                    // the recommendations endpoint.
                    ApiRequests.postRequest(
                            recsActivity,
                            apiToken,
                            path,
                            MapUtils.mapOf(
                                    new Pair2("action", "answer"),
                                    new Pair2("id", String.valueOf(reqId)),
                                    new Pair2("answer", answer)
                            ),
                            resultHandler
                    );
                }
                return unit;
            case 6:
                RecommendationsActivity listActivity = (RecommendationsActivity) first;
                LoadingIndicator indicator = (LoadingIndicator) second;
                LinearLayout linearLayout = (LinearLayout) third;
                EditText inputField = (EditText) fourth;
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) input;
                int recsMode = RecommendationsActivity.mode;
                feedBaseEntity.getClass();
                // Defers the UI update to the activity's handler with DispatchTask10 tag 0.
                listActivity.handler.post(new DispatchTask10(listActivity,
                        indicator,
                        linearLayout,
                        feedBaseEntity,
                        inputField,
                        0));
                return UnitValue.INSTANCE;
            case 7:
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) first;
                MaterialButton joinButton = (MaterialButton) second;
                TextInputEditText textField = (TextInputEditText) third;
                String previousText = (String) fourth;
                boolean joined = ((Boolean) input).booleanValue();
                // Clears the joining flag and re-enables the button whether or not the join
                // succeeded.
                roomDetailActivity.isJoining = false;
                joinButton.setEnabled(true);
                if (!joined) {
                    Editable currentText = textField.getText();
                    // Restores the previous text only when the field is empty, so anything typed
                    // meanwhile is kept. The cursor is then placed at its end.
                    if (currentText == null || currentText.length() == 0) {
                        textField.setText(previousText);
                        textField.setSelection(previousText.length());
                    }
                }
                return UnitValue.INSTANCE;
            case 8:
                Handler handler = (Handler) first;
                SplashState splashState = (SplashState) second;
                SplashActivity splashActivity = (SplashActivity) third;
                SessionManager sessionManager = (SessionManager) fourth;
                AuthResult result = (AuthResult) input;
                boolean launched = SplashActivity.launched;
                result.getClass();
                // Posts DispatchTask10 tag 2 to the captured handler rather than a field of the
                // activity.
                handler.post(new DispatchTask10(handler, splashState, splashActivity, sessionManager, result, 2));
                return UnitValue.INSTANCE;
            case 10:
                VaultActivity vaultActivity = (VaultActivity) first;
                JSONObject vaultData = (JSONObject) second;
                ArrayList ids = (ArrayList) third;
                ArrayList labels = (ArrayList) fourth;
                // The position indexes ids and labels in parallel. Both lists need an element at
                // that index, and a null element throws at its getClass check.
                int position = (Integer) input;
                int defaultMode = VaultActivity.DEFAULT_MODE;
                Object idValue = ids.get(position);
                idValue.getClass();
                int itemId = ((Number) idValue).intValue();
                Object labelValue = labels.get(position);
                labelValue.getClass();
                String label = (String) labelValue;
                String authToken = vaultActivity.session.getAuthToken();
                // Without an auth token the selection is dropped silently.
                if (authToken != null) {
                    vaultActivity.ioExecutor.execute(new ActionTask10(itemId, 26, vaultActivity, vaultData, label, authToken));
                }
                return UnitValue.INSTANCE;
            // Handles kind 9, any kind above 10, and negative kinds.
            default:
                MessageApi msgApi = (MessageApi) first;
                PageResult pageResult = (PageResult) second;
                String messageText = (String) third;
                String replyText = (String) fourth;
                ValueTransform onDone = (ValueTransform) input;
                onDone.getClass();
                // Sends messageText as plaintext to the target id of the page result, with
                // replyText in the reply options. onDone is wrapped in CallbackInvoker tag 11 as
                // the completion callback.
                me.velrator.friendstime.PqSendHelper.sendPlaintext(msgApi, pageResult.target.id, messageText, new ReplyOptions(replyText, 0, 0, 0, 23), 0, true, true, new CallbackInvoker(11, onDone));
                return UnitValue.INSTANCE;
        }
    }
}
