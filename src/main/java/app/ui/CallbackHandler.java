/*
 * Routes one-argument results from many screens and clients through a single ValueTransform. The
 * kind set at construction picks one of thirty branches: cases 0 to 28, plus a default for every
 * other value. Each branch casts owner and extra to the types it needs, so a handler built with a
 * mismatched kind fails with ClassCastException. Branches either turn a JSON object or
 * ApiResponse3 into app objects and pass them to a stored callback, or forward the value to a
 * handler, the UI thread or a new thread. Any throwable is rethrown unchanged, and each branch
 * that completes returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.SessionStore;import app.core.AppHelpers2;

import app.core.AuthResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.NotificationsFragment;
import app.core.NotificationAdapter;
import app.core.OrgApiClient;
import app.core.ApiResponse3;
import app.core.UserCard;
import app.core.OrgActivityInvoker;
import app.core.ActionTask3;
import app.core.Pair2;
import okhttp3.FormBody;
import app.core.ShowResultRunnable;
import app.core.PageReviewsBundle;
import app.core.PageDetail;
import app.core.PageFeedItem;
import app.core.PageBundle;
import app.core.CommentViewHolder;
import app.core.PagesClient;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.WhiteboardView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import app.core.ApiClient;
import app.core.ChatMessage2;
import ft.DialogHelper;
import app.core.Org;
import app.core.PageResult;
import app.core.ResultCallback3;
import app.core.CallbackDispatcher14;
import app.core.StringUtils;
import app.core.UiRunnable;
import app.core.UserInfo;
import app.core.MessageApi;
import app.core.LocationDiagnostics;
import app.core.OverlayTask;
import app.core.LocationPickerSheet;
import app.core.NominatimItem;
import app.core.ProfileFormBuilder;
import app.core.ChatMessageHandler;
import app.core.VideoRecord;
import app.core.ApiPushTask;
import app.core.LiveCaptionManager;
import app.core.ActivityTask4;
import app.core.LinkPreview;
import ft.Callback2;
import me.velrator.friendstime.WhiteboardView.Stroke;
import kotlin.jvm.functions.Function0;
import app.core.ValueTransform;
import app.core.SerializableInt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Shared one-argument callback; "kind" selects which handler body runs.
public final class CallbackHandler implements ValueTransform {
    /**
     * Selects the branch in invoke. Values outside 0 to 28 fall to the default branch, which
     * expects a DispatchCallback owner and a PagesClient extra.
     */
    public final int kind;
    /**
     * First captured object, whose type depends on kind: for example the shared counter for kind 0
     * or a LiveLocationService for kind 1.
     */
    public final Object owner;
    /**
     * Second captured object, cast per kind like owner. Some kinds store a plain value here, such
     * as the email for kind 5 or the chat URL for kind 8.
     */
    public final Object extra;

    /**
     * The parameter order is owner, extra, kind, and nothing is checked here, so a wrong pairing
     * only surfaces when invoke runs.
     */
    public CallbackHandler(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1) {
        // Wraps the whole switch so that checked exceptions from any branch, such as a
        // JSONException, leave invoke unchanged through rethrowUnchecked.
        try {
            switch (this.kind) {
                // Countdown join: several Boolean results share one counter, and the action runs
                // once the counter drops to zero. The Boolean value itself is only null-checked.
                case 0:
                    SerializableInt chatState = (SerializableInt) this.owner;
                    ActionThunk actionThunk = (ActionThunk) this.extra;

                    ((Boolean) p1).getClass();

                    // Example: a counter starting at 3 goes to 2, 1, then 0, so only the third
                    // call invokes the action. Because the test is <= 0, any further call drives
                    // it to -1, -2 and invokes the action again each time.
                    if (--chatState.value <= 0) {
                        actionThunk.invoke();
                    }
                    return VoidValue.INSTANCE;

                // Location fix result for the live-location service; this branch also keeps the
                // service's periodic polling going by rescheduling the same task.
                case 1:
                    LiveLocationService liveLocationService = (LiveLocationService) this.owner;
                    LiveLocationTask liveLocationTask = (LiveLocationTask) this.extra;

                    Location location = (Location) p1;
                    // Cleared before anything else, including for a null fix, so once any result
                    // arrives the fix no longer counts as pending.
                    liveLocationService.fixPending = false;
                    if (location != null && liveLocationService.running) {
                        // The fix is used only while the service is running with location active
                        // and energy saving on; otherwise it is dropped.
                        if (liveLocationService.locationActive && liveLocationService.energySaving) {
                            String sourceString;
                            BaseBundle extras = location.getExtras();
                            if (extras != null) {
                                sourceString = extras.getString("ft_quelle");
                            } else {
                                sourceString = null;
                            }
                            // Missing and empty sources both end up as "-", so
                            // LocationDiagnostics.ftSource gets "-" rather than null or an empty
                            // string for a handled fix.
                            if (sourceString == null) {
                                sourceString = "";
                            }
                            if (sourceString.length() == 0) {
                                sourceString = "-";
                            }
                            LocationDiagnostics.ftSource = sourceString;
                            liveLocationService.handleLocation(location);
                        }
                    }
                    // Rescheduled after every result, even a null fix, as long as the three flags
                    // still hold. Clearing any one of them ends the 30000 ms (30 s) loop.
                    if (liveLocationService.running && liveLocationService.locationActive && liveLocationService.energySaving) {
                        liveLocationService.handler.postDelayed(liveLocationTask, 30000L);
                    }

                    return VoidValue.INSTANCE;

                // Completion for an activity operation. A failed result shows a message from a
                // string resource unless the activity is finishing.
                case 2:
                    Activity activity = (Activity) this.owner;
                    Function0 function0 = (Function0) this.extra;

                    boolean isOk = (Boolean) p1;
                    if (!isOk && !activity.isFinishing()) {
                        int stringRes = 2131963900;
                        AppHelpers2.showMessage(activity, stringRes, activity);
                    }
                    // Runs on success and on failure alike, after any message, so the follow-up
                    // never depends on the outcome.
                    function0.invoke();

                    return VoidValue.INSTANCE;

                case 3:
                    LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.owner;
                    String callId = (String) this.extra;

                    boolean granted = (Boolean) p1;
                    int requestCode = LiveStreamPlayerActivity.REQUEST_ID;

                    // The Boolean, named granted here, and the call id go to OverlayTask kind 2
                    // through runOnUiThread, so that work runs on the main thread whatever thread
                    // delivered the result.
                    liveStreamPlayerActivity.runOnUiThread(new OverlayTask(granted, liveStreamPlayerActivity, callId, 2));

                    return VoidValue.INSTANCE;

                // Handles a search-result pick in the location picker sheet; extra is the view
                // used for the haptic feedback.
                case 4:
                    LocationPickerSheet choiceSheet = (LocationPickerSheet) this.owner;
                    View view = (View) this.extra;

                    NominatimItem choiceResult = (NominatimItem) p1;
                    choiceResult.getClass();

                    // The clicked flag lets only the first result count. Later results are
                    // ignored even before the dismissal completes.
                    if (!choiceSheet.getClicked()) {
                        choiceSheet.setClicked(true);
                        view.performHapticFeedback(3);
                        LocationPickerSheet.Listener choiceCallback = choiceSheet.pickerListener;
                        // A search hit has no coordinates, so the listener gets NaN for both.
                        if (choiceCallback != null) {
                            choiceCallback.onLocationSelected(choiceResult.title, Double.NaN, Double.NaN);
                        }
                        // dismissAllowingStateLoss closes the sheet even after its state was
                        // saved, where a plain dismiss would throw IllegalStateException.
                        choiceSheet.dismissAllowingStateLoss();
                    }

                    return VoidValue.INSTANCE;

                case 5:
                    LoginActivity loginActivity = (LoginActivity) this.owner;
                    String email = (String) this.extra;

                    AuthResult uiEvent = (AuthResult) p1;

                    uiEvent.getClass();

                    // The auth result and the email go to BackgroundTask5 kind 8 through the
                    // activity's mainHandler, so the login screen reacts on that handler's thread.
                    loginActivity.mainHandler.post(new BackgroundTask5(loginActivity, uiEvent, email, 8));

                    return VoidValue.INSTANCE;

                // Click handler for asking a question on a listing: owner is the text field, extra
                // is the form builder, and p1 is the clicked view.
                case 6:
                    EditText editText = (EditText) this.owner;
                    ProfileFormBuilder listingAskAction = (ProfileFormBuilder) this.extra;

                    View view2 = (View) p1;
                    view2.getClass();

                    CharSequence text = editText.getText();
                    // Trimmed before the check, so input made only of spaces counts as empty and
                    // shows the warning instead of sending a request.
                    String trimmedText = StringsKt.trim(text.toString()).toString();

                    if (trimmedText.length() == 0) {
                        ToastHelper.showWarning(listingAskAction.activity, listingAskAction.getText(2131959852));
                        return VoidValue.INSTANCE;
                    }
                    // Example: listing 42 with input "  Is it free? " gives the form action=ask,
                    // listing_id=42, question=Is it free?.
                    CategoryItem[] categoryItems = new CategoryItem[3];
                    categoryItems[0] = new CategoryItem("action", "ask");

                    String listingId = String.valueOf(listingAskAction.listingId);
                    categoryItems[1] = new CategoryItem("listing_id", listingId);
                    categoryItems[2] = new CategoryItem("question", trimmedText);

                    Map params = ArrayUtils2.toMap(categoryItems);
                    ProfileFormBuilder.submitAndDisable(listingAskAction, params, null, view2, 10);

                    return VoidValue.INSTANCE;

                // Message-list result. The raw JSON is parsed by the static
                // MessageApi.parseMessages, and the list goes straight to the stored callback.
                case 7:
                    ValueTransform resultCallback2 = (ValueTransform) this.owner;
                    MessageApi chatClient = (MessageApi) this.extra;

                    JSONObject jsonObject = (JSONObject) p1;
                    // Only a null check on chatClient; parseMessages is static.
                    chatClient.getClass();

                    List user = MessageApi.parseMessages(jsonObject);
                    resultCallback2.invoke(user);

                    return VoidValue.INSTANCE;

                // Link-preview result for chatUrl. The callback receives a LinkPreview, or null
                // when the response is missing, unsuccessful or carries no content.
                case 8:
                    ValueTransform resultCallback2_2 = (ValueTransform) this.owner;
                    String chatUrl = (String) this.extra;

                    JSONObject jsonObject2 = (JSONObject) p1;
                    VoidValue voidValue = VoidValue.INSTANCE;

                    LinkPreview chatMessage2;

                    if (jsonObject2 == null || !jsonObject2.optBoolean("success")) {
                        chatMessage2 = null;
                    } else {
                        String title = jsonObject2.optString("title", "");
                        String image = jsonObject2.optString("image", "");
                        String domain = jsonObject2.optString("domain", "");
                        String description = jsonObject2.optString("description", "");
                        boolean trusted = jsonObject2.optBoolean("trusted", false);
                        boolean hasVideo = jsonObject2.optBoolean("has_video", false);
                        String videoKind = jsonObject2.optString("video_kind", "");

                        // Only the two known video kinds survive; any other value, including a
                        // missing key, becomes the empty string.
                        String validatedVideoKind = null;
                        if (Intrinsics.areEqual(videoKind, "file")) {
                            validatedVideoKind = "file";
                        } else if (Intrinsics.areEqual(videoKind, "player")) {
                            validatedVideoKind = "player";
                        }
                        if (validatedVideoKind == null) {
                            validatedVideoKind = "";
                        }

                        String rawVideoUrl = jsonObject2.optString("video_url", "");
                        String videoUrl;

                        if (validatedVideoKind.equals("file")) {
                            rawVideoUrl.getClass();
                            String prefix = "https://";
                            if (!StringsKt.startsWith(rawVideoUrl, prefix, false)) {
                                rawVideoUrl = null;
                            }
                        } else {
                            rawVideoUrl = null;
                        }

                        videoUrl = rawVideoUrl != null ? rawVideoUrl : "";

                        title.getClass();

                        // A preview without title, image, description and video is dropped.
                        boolean emptyAll = false;
                        if (StringUtils.isBlank(title) && StringUtils.isBlank(image)) {
                            emptyAll = StringUtils.isBlank(description) && !hasVideo;
                        }

                        if (emptyAll) {
                            chatMessage2 = null;
                        } else {
                            // The has-video flag passed on is true only when the server reports
                            // has_video and the kind is one of the two known kinds. For example,
                            // has_video true with kind "stream" yields false.
                            chatMessage2 = new LinkPreview(
                                chatUrl,
                                title,
                                Objects.requireNonNull(description),
                                Objects.requireNonNull(image),
                                Objects.requireNonNull(domain),
                                trusted,
                                hasVideo && validatedVideoKind.length() > 0,
                                validatedVideoKind,
                                videoUrl,
                                Objects.requireNonNull(jsonObject2.optString("site_name", ""))
                            );
                        }
                    }

                    resultCallback2_2.invoke(chatMessage2);
                    return voidValue;

                // Chat history result that updates MessageApi state (clearedAt and
                // minorContactMessage) before the messages are parsed and passed on.
                case 9:
                    MessageApi chatClient2 = (MessageApi) this.owner;
                    LambdaCallback lambdaCallback = (LambdaCallback) this.extra;

                    JSONObject jsonObject3 = (JSONObject) p1;
                    if (jsonObject3 != null) {
                        String clearedAt = jsonObject3.optString("cleared_at");
                        clearedAt.getClass();
                        // A blank value or the literal text "null" means there is no clear marker,
                        // and it is stored as null rather than as that string.
                        chatClient2.clearedAt = StringUtils.isBlank(clearedAt) || clearedAt.equals("null")
                            ? null
                            : clearedAt;
                    }
                    if (jsonObject3 != null) {
                        boolean minorContactLocked = jsonObject3.optBoolean("minor_contact_locked", false);
                        String minorContactMessage = jsonObject3.optString("minor_contact_message");

                        // Three outcomes: not locked gives null; locked with a real message keeps
                        // that message; locked with a blank or "null" message gives "". A locked
                        // chat therefore always has a non-null message.
                        String finalMinorMessage = "";
                        if (!minorContactLocked) {
                            finalMinorMessage = null;
                        } else if (minorContactMessage != null) {
                            if (!StringUtils.isBlank(minorContactMessage) && !minorContactMessage.equals("null")) {
                                finalMinorMessage = minorContactMessage;
                            }
                        }
                        chatClient2.minorContactMessage = finalMinorMessage;
                    }
                    // Called after both state updates, also when the JSON is null, so the callback
                    // runs with the chat client already updated.
                    List parsedUser = MessageApi.parseMessages(jsonObject3);
                    lambdaCallback.invoke(parsedUser);

                    return VoidValue.INSTANCE;

                // Result reported to a two-argument listener as a Boolean and a text; extra is the
                // text used when the server omits content.
                case 10:
                    ChatMessageHandler listener = (ChatMessageHandler) this.owner;
                    String fallbackMessage = (String) this.extra;

                    JSONObject jsonObject5 = (JSONObject) p1;
                    // A null response and success false both report FALSE. The error text comes
                    // from the response's message, or from Ids.getString when there is no response
                    // at all.
                    if (jsonObject5 == null || !jsonObject5.optBoolean("success")) {
                        Boolean isSuccess = Boolean.FALSE;
                        String errorMessage = null;
                        if (jsonObject5 != null) {
                            String message = jsonObject5.optString("message");
                            if (message != null) {
                                errorMessage = message;
                            }
                        }
                        if (errorMessage == null) {
                            errorMessage = Ids.getString(2131957720, "Server-Fehler");
                        }
                        listener.invoke(isSuccess, errorMessage);
                    } else {
                        // On success the listener gets content. When that key is missing,
                        // optString returns the fallback text from extra.
                        String content = jsonObject5.optString("content", fallbackMessage);
                        listener.invoke(Boolean.TRUE, content);
                    }

                    return VoidValue.INSTANCE;

                // Same parse-and-forward flow as kind 7, with a ChatEventHandler as the receiver.
                case 11:
                    ChatEventHandler chatEventHandler = (ChatEventHandler) this.owner;
                    MessageApi chatClient4 = (MessageApi) this.extra;

                    JSONObject jsonObject7 = (JSONObject) p1;
                    chatClient4.getClass();

                    List userInfo = MessageApi.parseMessages(jsonObject7);
                    chatEventHandler.invoke(userInfo);

                    return VoidValue.INSTANCE;

                // Same parse-and-forward flow as kind 7, with a CallbackDispatcher14 as the
                // receiver.
                case 12:
                    CallbackDispatcher14 resultCallback3 = (CallbackDispatcher14) this.owner;
                    MessageApi chatClient5 = (MessageApi) this.extra;

                    JSONObject jsonObject8 = (JSONObject) p1;
                    chatClient5.getClass();

                    List userInfo2 = MessageApi.parseMessages(jsonObject8);
                    resultCallback3.invoke(userInfo2);

                    return VoidValue.INSTANCE;

                case 13:
                    MutedFriendsListActivity mutedFriendsListActivity = (MutedFriendsListActivity) this.owner;
                    Set mutedIds = (Set) this.extra;

                    List resultList = (List) p1;
                    // The loaded list and the muted id set go to BackgroundTask5 kind 18 through
                    // the activity's handler, so the list update runs on that handler's thread.
                    mutedFriendsListActivity.handler.post(new BackgroundTask5(mutedFriendsListActivity, resultList, mutedIds, 18));

                    return VoidValue.INSTANCE;

                // Plays a recording once its URL is resolved; p1 is the URL or null.
                case 14:
                    MyRecordingsActivity myRecordingsActivity = (MyRecordingsActivity) this.owner;
                    VideoRecord replayInfo = (VideoRecord) this.extra;

                    String url = (String) p1;

                    // A screen that is no longer active ignores the result entirely, so no toast
                    // appears and no activity starts after the user has left.
                    if (!myRecordingsActivity.isActive()) {
                        return VoidValue.INSTANCE;
                    }
                    // A null URL shows the same error string as a failed activity start.
                    if (url == null) {
                        String message3 = myRecordingsActivity.getString(2131963106);
                        message3.getClass();
                        ToastHelper.showError(myRecordingsActivity, message3);
                        return VoidValue.INSTANCE;
                    }
                    // Any throwable from building the intent or starting the player is caught here
                    // and shown as a toast, so it never reaches the outer rethrow.
                    try {
                        Intent intent = new Intent(myRecordingsActivity, VideoPlayerActivity.class);
                        Intent withUrl = intent.putExtra("video_url", url);
                        int replayId = replayInfo.id;
                        Intent withReplayId = withUrl.putExtra("replay_id", replayId);
                        myRecordingsActivity.startActivity(withReplayId);
                    } catch (Throwable throwable) {
                        String errorMessage = myRecordingsActivity.getString(2131963106);
                        errorMessage.getClass();
                        ToastHelper.showError(myRecordingsActivity, errorMessage);
                    }

                    return VoidValue.INSTANCE;

                // Save result for the nameplate editor; extra is the view that is enabled again on
                // failure.
                case 15:
                    NameplateStudioActivity nameplateStudioActivity = (NameplateStudioActivity) this.owner;
                    View view3 = (View) this.extra;

                    boolean success = (Boolean) p1;
                    int requestCode4 = NameplateStudioActivity.REQUEST_CODE_SAVE;

                    // A finishing or destroyed activity ignores the result, so neither a toast nor
                    // a finish call happens on it.
                    boolean shouldPost = !nameplateStudioActivity.isFinishing() && !nameplateStudioActivity.isDestroyed();
                    if (!shouldPost) {
                        return VoidValue.INSTANCE;
                    }

                    // Toast failures are swallowed, so a failing toast cannot stop finish from
                    // running on success.
                    if (success) {
                        try {
                            String successMessage = nameplateStudioActivity.getString(2131959399);
                            successMessage.getClass();
                            ToastHelper.showSuccess(nameplateStudioActivity, successMessage);
                        } catch (Throwable throwable2) {
                        }
                        nameplateStudioActivity.finish();
                    } else {
                        // Re-enabled before the toast, so the view is usable again even if showing
                        // the error fails.
                        view3.setEnabled(true);
                        try {
                            String errorMessage2 = nameplateStudioActivity.getString(2131962133);
                            errorMessage2.getClass();
                            ToastHelper.showError(nameplateStudioActivity, errorMessage2);
                        } catch (Throwable throwable4) {
                        }
                    }

                    return VoidValue.INSTANCE;

                // Whiteboard stroke drawn during a call, serialized and handed to ApiPushTask on a
                // new thread.
                case 16:
                    NativeCallActivity nativeCallActivity = (NativeCallActivity) this.owner;
                    WhiteboardView whiteboardView = (WhiteboardView) this.extra;

                    Stroke frame = (Stroke) p1;
                    int requestCode5 = NativeCallActivity.NO_FLAGS;

                    frame.getClass();

                    SessionStore session = nativeCallActivity.session;
                    // Reading session before it is set throws
                    // UninitializedPropertyAccessException; the throw null only marks that this
                    // path ends.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }

                    String token = session.token();
                    // Without a token the stroke is dropped without notice, and nothing is queued
                    // for later.
                    if (token == null) {
                        return VoidValue.INSTANCE;
                    }

                    int width = whiteboardView.getWidth();
                    int height = whiteboardView.getHeight();
                    // The view's width and height at this moment are passed along with the stroke
                    // to strokeToJson.
                    String renderedData = WhiteboardView.strokeToJson(frame, width, height);

                    // A fresh thread per stroke keeps the push off the thread that delivered the
                    // stroke. ApiPushTask kind 0 gets the JSON and the token.
                    Thread uploadThread = new Thread(new ApiPushTask(nativeCallActivity, renderedData, token, 0));
                    uploadThread.start();

                    return VoidValue.INSTANCE;

                // Result of preparing captions: owner is the call screen, extra is the caption
                // manager, and p1 tells whether preparation succeeded.
                case 17:
                    NativeCallActivity nativeCallActivity2 = (NativeCallActivity) this.owner;
                    LiveCaptionManager captionPanel = (LiveCaptionManager) this.extra;

                    boolean requestSuccess = (Boolean) p1;

                    // Without a pending caption start, a ready model is stopped again.
                    if (!nativeCallActivity2.ccStarting) {
                        if (requestSuccess) {
                            captionPanel.stopCaptions();
                        }
                    } else {
                        // Cleared first so the pending start is consumed exactly once, whatever
                        // the result.
                        nativeCallActivity2.ccStarting = false;
                        if (requestSuccess) {
                            boolean canPost2 = !nativeCallActivity2.callEnded
                                && !nativeCallActivity2.isFinishing()
                                && !nativeCallActivity2.isDestroyed();

                            // If the call ended or the activity is finishing or destroyed, captions do
                            // not start and the model is stopped instead.
                            if (!canPost2) {
                                captionPanel.stopCaptions();
                            } else {
                                nativeCallActivity2.ccEnabled = true;

                                // Every known remote audio track gets the caption sink once captions are on.
                                // Map keys are Numbers narrowed to int.
                                Set entries = ((Map<?, ?>) nativeCallActivity2.audioTracksByPeer).entrySet();
                                Iterator iterator = entries.iterator();

                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    Object keyObj = entry.getKey();
                                    int trackKey = ((Number) keyObj).intValue();

                                    Object valueObj = entry.getValue();
                                    AudioTrack audioTrack = (AudioTrack) valueObj;

                                    nativeCallActivity2.attachAudioSink(trackKey, audioTrack);
                                }

                                // After the sinks are attached, the caption style and status are
                                // updated, and the button found by id gets a color from a
                                // resource.
                                nativeCallActivity2.setCaptionLargeStyle(true);
                                nativeCallActivity2.sendCaptionStatus(null);

                                // findViewById returns null when the current layout lacks that id,
                                // and the color change is then skipped.
                                MaterialButton micBtn = (MaterialButton) nativeCallActivity2.findViewById(2131364357);
                                if (micBtn != null) {
                                    micBtn.setBackgroundColor(ResourceUtils.getColor(2131099888));
                                }

                                String startStatus = nativeCallActivity2.getString(2131963242);
                                startStatus.getClass();

                                // The status string is posted as ActivityTask4 kind 15 through the
                                // activity handler, then an info toast with a second string
                                // follows.
                                nativeCallActivity2.handler.post(new ActivityTask4(nativeCallActivity2, startStatus, 15));

                                String startToast = nativeCallActivity2.getString(2131963240);
                                startToast.getClass();

                                ToastHelper.showInfo(nativeCallActivity2, startToast, null, 0L, 12);
                            }
                        }
                    }

                    return VoidValue.INSTANCE;

                case 18:
                    NativeCallActivity nativeCallActivity3 = (NativeCallActivity) this.owner;
                    Callback2 connectionEventHolder = (Callback2) this.extra;

                    List eventList = (List) p1;
                    // The event list, the activity and the Callback2 holder go to BackgroundTask5
                    // kind 20 on the activity's handler.
                    nativeCallActivity3.handler.post(new BackgroundTask5(eventList, nativeCallActivity3, connectionEventHolder, 20));

                    return VoidValue.INSTANCE;

                case 19:
                    Context context3 = (Context) this.owner;
                    NotificationAdapter callback3 = (NotificationAdapter) this.extra;

                    boolean resultSuccess = (Boolean) p1;

                    // A Handler on the main looper is created here, so ShowResultRunnable kind 10
                    // runs on the main thread whatever thread delivered the result.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ShowResultRunnable(resultSuccess, context3, callback3, 10));

                    return VoidValue.INSTANCE;

                case 20:
                    NotificationsFragment uiController = (NotificationsFragment) this.owner;
                    ArrayList dataList = (ArrayList) this.extra;

                    boolean resultFlag = (Boolean) p1;
                    // The flag and the data list go to ShowResultRunnable kind 11 through the
                    // fragment's handler.
                    uiController.handler.post(new ShowResultRunnable(uiController, resultFlag, dataList, 11));

                    return VoidValue.INSTANCE;

                // RSVP for a calendar event: p1 is the chosen status, sent together with the event
                // id as a form post.
                case 21:
                    OrgActivity orgActivity = (OrgActivity) this.owner;
                    app.core.EventItem calendarEvent = (app.core.EventItem) this.extra;

                    String statusText = (String) p1;
                    int requestCode6 = OrgActivity.REQUEST_CODE;

                    // A null status fails here with NullPointerException before any progress is
                    // shown.
                    statusText.getClass();
                    // Progress is switched on before the request, so it is already visible while
                    // the post is under way.
                    orgActivity.showProgress(true);

                    // Reading client before it is set throws UninitializedPropertyAccessException,
                    // and no request is sent.
                    OrgApiClient apiClient = orgActivity.client;
                    if (apiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }

                    int eventId = calendarEvent.id;
                    // The answer is shown like every org action result (ActionTask3 kind 6):
                    // progress off, a success or error banner, and on success the current tab is
                    // shown again so the event list reloads.
                    final OrgActivity rsvpActivity = orgActivity;
                    ValueTransform rsvpCallback = response -> {
                        rsvpActivity.runOnUi(new ActionTask3(rsvpActivity, (ApiResponse3) response, true, null, 6));
                        return VoidValue.INSTANCE;
                    };

                    // Example: event 7 with status "yes" gives the form action=rsvp, event_id=7,
                    // status=yes.
                    Pair2[] rsvpItems = new Pair2[3];
                    rsvpItems[0] = new Pair2("action", "rsvp");
                    rsvpItems[1] = new Pair2("event_id", String.valueOf(eventId));
                    rsvpItems[2] = new Pair2("status", statusText);

                    FormBody rsvpParams = OrgApiClient.buildForm(rsvpItems);
                    String rsvpUrl = "https://app.example/ajax/api_org_meetings.php";
                    apiClient.post(rsvpUrl, rsvpParams, rsvpCallback);

                    return VoidValue.INSTANCE;

                // Org list result; owner receives the response together with the parsed list.
                case 22:
                    CallbackDispatcher2 dispatcher2 = (CallbackDispatcher2) this.owner;
                    OrgApiClient client3 = (OrgApiClient) this.extra;

                    ApiResponse3 result = (ApiResponse3) p1;
                    result.getClass();
                    JSONObject orgData = result.data;

                    ArrayList<Org> orgList;

                    // An unsuccessful response or missing data gives a null list, while a success
                    // without an orgs array gives an empty list, so callers can tell the two
                    // apart.
                    if (result.success && orgData != null) {
                        JSONArray orgsArray = orgData.optJSONArray("orgs");
                        List filteredOrgs = new ArrayList();

                        if (orgsArray != null) {
                            int length = orgsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject10 = orgsArray.optJSONObject(i);
                                client3.getClass();
                                // Entries for which parsePage returns null are skipped. For
                                // example, three entries with one unparseable give a list of two.
                                Org org3 = OrgApiClient.parsePage(jsonObject10);
                                if (org3 != null) {
                                    filteredOrgs.add(org3);
                                }
                            }
                        }
                        orgList = (ArrayList<Org>) filteredOrgs;
                    } else {
                        orgList = null;
                    }

                    dispatcher2.invoke(result, orgList);

                    return VoidValue.INSTANCE;

                // Org details result: the org, the current member, the sections and two texts are
                // combined into OrgDetails.
                case 23:
                    OrgApiClient apiClient2 = (OrgApiClient) this.owner;
                    DispatchCallback dispatchCallback = (DispatchCallback) this.extra;

                    ApiResponse3 result2 = (ApiResponse3) p1;
                    result2.getClass();
                    JSONObject data2 = result2.data;

                    JSONObject orgJson = data2 != null ? data2.optJSONObject("org") : null;

                    apiClient2.getClass();

                    // The org is parsed before success is checked, but details are built only when
                    // success, data and the parsed org are all present.
                    Org org4 = OrgApiClient.parsePage(orgJson);

                    OrgDetails details;

                    if (result2.success && data2 != null && org4 != null) {
                        List sections = new ArrayList();
                        JSONArray sectionsArray = data2.optJSONArray("sections");

                        if (sectionsArray != null) {
                            int count = sectionsArray.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject sectionJson = sectionsArray.optJSONObject(i);
                                if (sectionJson != null) {
                                    String key = OrgApiClient.optStringOrEmpty(sectionJson, "key");
                                    // Sections with a blank key are skipped, and a blank label
                                    // falls back to the key. For example, key "docs" with an empty
                                    // label gets the label "docs".
                                    if (!StringUtils.isBlank(key)) {
                                        String label = OrgApiClient.optStringOrEmpty(sectionJson, "label");
                                        String resolvedLabel = StringUtils.isBlank(label) ? key : label;

                                        // A missing available or web_only flag reads as false
                                        // through optBoolean.
                                        boolean available = sectionJson.optBoolean("available");
                                        String webUrl = OrgApiClient.optStringOrEmpty(sectionJson, "web_url");
                                        boolean webOnly = sectionJson.optBoolean("web_only");

                                        sections.add(new OrgSection(key, resolvedLabel, webUrl, available, webOnly));
                                    }
                                }
                            }
                        }

                        // parseMember receives null when "me" is missing or not an object, and its
                        // result goes into OrgDetails as it is.
                        UserCard me = OrgApiClient.parseMember(data2.optJSONObject("me"));
                        boolean canSeeColleagues = data2.optBoolean("can_see_colleagues");
                        String hint = OrgApiClient.optStringOrEmpty(data2, "hint");
                        String privacyNote = OrgApiClient.optStringOrEmpty(data2, "privacy_note");

                        details = new OrgDetails(
                            org4,
                            me,
                            sections,
                            canSeeColleagues,
                            hint,
                            privacyNote
                        );
                    } else {
                        details = null;
                    }

                    // The callback receives the raw response in every case, with details null on
                    // any failure.
                    dispatchCallback.invoke(result2, details);

                    return VoidValue.INSTANCE;

                // Member list result, handled like the org list: null on failure, possibly empty
                // on success, and entries for which parseMember returns null are dropped.
                case 24:
                    OrgActivityInvoker orgMembersCallback = (OrgActivityInvoker) this.owner;
                    OrgApiClient apiClient3 = (OrgApiClient) this.extra;

                    ApiResponse3 result3 = (ApiResponse3) p1;
                    result3.getClass();

                    JSONObject data3 = result3.data;

                    ArrayList<UserCard> memberList;

                    if (result3.success && data3 != null) {
                        JSONArray membersArray = data3.optJSONArray("members");
                        List validMembers = new ArrayList();

                        if (membersArray != null) {
                            int memberCount = membersArray.length();
                            for (int i = 0; i < memberCount; i++) {
                                JSONObject memberJson = membersArray.optJSONObject(i);

                                apiClient3.getClass();
                                UserCard member = OrgApiClient.parseMember(memberJson);

                                if (member != null) {
                                    validMembers.add(member);
                                }
                            }
                        }

                        memberList = (ArrayList<UserCard>) validMembers;
                    } else {
                        memberList = null;
                    }

                    orgMembersCallback.invoke(result3, memberList);

                    return VoidValue.INSTANCE;

                case 25:
                    OrgMeetingActivity orgMeetingActivity = (OrgMeetingActivity) this.owner;
                    Function0 fn = (Function0) this.extra;

                    ApiResponse3 orgResult = (ApiResponse3) p1;
                    int requestCode7 = OrgMeetingActivity.REQUEST_CODE;

                    orgResult.getClass();

                    // The API result and the follow-up function go to TaskRunner2 kind 18, run
                    // through the activity's runOnUi helper.
                    orgMeetingActivity.runOnUi(new TaskRunner2(fn, orgMeetingActivity, orgResult, 18));

                    return VoidValue.INSTANCE;

                case 26:
                    PageDetailActivity pageDetailActivity = (PageDetailActivity) this.owner;
                    Intent pageIntent = (Intent) this.extra;

                    PageReviewsBundle detailAction = (PageReviewsBundle) p1;

                    // The reviews bundle and the intent go to BackgroundTask5 kind 24 on the main
                    // handler.
                    pageDetailActivity.mainHandler.post(new BackgroundTask5(pageDetailActivity, detailAction, pageIntent, 24));

                    return VoidValue.INSTANCE;

                // Page detail load with two receivers: owner gets a not-found message, and extra
                // gets the parsed PageBundle or null.
                case 27:
                    ValueTransform errorCallback = (ValueTransform) this.owner;
                    ValueTransform successCallback = (ValueTransform) this.extra;

                    JSONObject responseJson = (JSONObject) p1;

                    // Only a failure marked with _http 404 goes to the error callback, and only if
                    // one was given. With a null errorCallback, a 404 falls through to the null
                    // result below.
                    if (responseJson != null && errorCallback != null && !responseJson.optBoolean("success") && responseJson.optInt("_http", 0) == 404) {
                        String errorMsg = responseJson.optString("message");
                        errorMsg.getClass();

                        // A blank message or the text "null" is passed on as null.
                        if (StringUtils.isBlank(errorMsg) || errorMsg.equals("null")) {
                            errorMsg = null;
                        }

                        errorCallback.invoke(errorMsg);
                    } else if (responseJson == null || !responseJson.optBoolean("success")) {
                        successCallback.invoke(null);
                    } else {
                        JSONObject pageJson = responseJson.optJSONObject("page");
                        if (pageJson == null) {
                            successCallback.invoke(null);
                        } else {
                            int id = pageJson.optInt("id");
                            String name = pageJson.optString("name");
                            String slug = ShapeFactory.optStringAfter(name, "slug", pageJson);
                            String description = pageJson.optString("description");

                            // Read from profile_pic; a blank value or the text "null" becomes
                            // null.
                            String accentColor = pageJson.optString("profile_pic");
                            String actualAccent = accentColor != null && !StringsKt.isBlank(accentColor) && !accentColor.equals("null") ? accentColor : null;

                            // Read from cover_pic with the same blank-or-"null" rule.
                            String avatarUrl = pageJson.optString("cover_pic");
                            String actualAvatar = avatarUrl != null && !StringsKt.isBlank(avatarUrl) && !avatarUrl.equals("null") ? avatarUrl : null;

                            // Read from category and passed on as read; optString returns "" when
                            // the key is missing.
                            String coverUrl = pageJson.optString("category");
                            coverUrl.getClass();

                            int creatorId = pageJson.optInt("creator_id");
                            int likeCount = pageJson.optInt("likes_count");
                            boolean isLiked = pageJson.optBoolean("my_like");
                            boolean isOwner = pageJson.optBoolean("is_owner");
                            boolean hasShop = pageJson.optBoolean("shop_enabled");

                            String website = pageJson.optString("website_url");
                            website.getClass();

                            String trimmedWebsite = StringsKt.trim(website).toString();

                            String validWebsite;
                            if (StringsKt.startsWith(trimmedWebsite, "https://", true) || StringsKt.startsWith(trimmedWebsite, "http://", true)) {
                                validWebsite = trimmedWebsite;
                            } else {
                                validWebsite = null;
                            }

                            String locationText = pageJson.optString("location");
                            locationText.getClass();

                            String trimmedLocation = StringsKt.trim(locationText).toString();

                            // A trimmed location that is empty or equal to "null" becomes null.
                            String validLocation = trimmedLocation.length() > 0 && !trimmedLocation.equals("null") ? trimmedLocation : null;

                            boolean isVerified = pageJson.optBoolean("is_verified");

                            String role = pageJson.optString("role");
                            role.getClass();

                            String trimmedRole = StringsKt.trim(role).toString();
                            // A role equal to "null" after trimming becomes the empty string, not
                            // null, so PageDetail always gets a non-null role.
                            if (Intrinsics.areEqual(trimmedRole, "null")) {
                                trimmedRole = null;
                            }

                            String finalRole = trimmedRole != null ? trimmedRole : "";

                            boolean canPost = pageJson.optBoolean("can_post");
                            // has separates a missing can_post key from an explicit false, which
                            // optBoolean alone cannot do.
                            boolean hasCanPostKey = pageJson.has("can_post");

                            PageDetail pageInfo = new PageDetail(
                                id, name, slug, description, actualAccent, actualAvatar,
                                coverUrl, creatorId, likeCount, isLiked, isOwner,
                                hasShop, validWebsite, validLocation, isVerified,
                                finalRole, canPost, hasCanPostKey
                            );

                            JSONArray postsArray = responseJson.optJSONArray("posts");
                            List validPosts = new ArrayList();

                            if (postsArray != null) {
                                int postCount = postsArray.length();
                                for (int i = 0; i < postCount; i++) {
                                    // getJSONObject throws JSONException for an entry that is not
                                    // an object. The exception leaves invoke through the outer
                                    // catch, and no callback is called.
                                    JSONObject postJson = postsArray.getJSONObject(i);
                                    int postId = postJson.optInt("id");
                                    int userId = postJson.optInt("user_id");
                                    String title = postJson.optString("title");
                                    String content = ShapeFactory.optStringAfter(title, "content", postJson);

                                    String imageUrl = postJson.optString("image_url");
                                    String actualImage = imageUrl != null && !StringsKt.isBlank(imageUrl) && !imageUrl.equals("null") ? imageUrl : null;

                                    String date = postJson.optString("created_at");
                                    date.getClass();

                                    int likesCount = postJson.optInt("likes_count", 0);
                                    int commentsCount = postJson.optInt("comments_count", 0);
                                    boolean likedByMe = postJson.optBoolean("liked_by_me", false);

                                    // A missing or blank source defaults to "page_post", and
                                    // post_id defaults to 0.
                                    String source = postJson.optString("source", "page_post");
                                    String actualSource = StringUtils.isBlank(source) ? "page_post" : source;

                                    int sourceId = postJson.optInt("post_id", 0);
                                    String videoUrl = postJson.optString("video_url");
                                    // video_url and video_poster follow the same blank-or-"null"
                                    // rule as the page images.
                                    String actualVideo = videoUrl != null && !StringsKt.isBlank(videoUrl) && !videoUrl.equals("null") ? videoUrl : null;

                                    String videoPoster = postJson.optString("video_poster");
                                    String actualPoster = videoPoster != null && !StringsKt.isBlank(videoPoster) && !videoPoster.equals("null") ? videoPoster : null;

                                    // The full post JSON is kept as text alongside the parsed
                                    // fields.
                                    String jsonString = postJson.toString();

                                    PageFeedItem pagePost = new PageFeedItem(
                                        postId, userId, title, content, actualImage,
                                        date, likesCount, commentsCount, likedByMe,
                                        actualSource, sourceId, actualVideo, actualPoster, jsonString
                                    );
                                    validPosts.add(pagePost);
                                }
                            }

                            // hasMore is false when posts_has_more is absent.
                            boolean hasMore = responseJson.optBoolean("posts_has_more", false);
                            PageBundle pageResult = new PageBundle(pageInfo, validPosts, hasMore);
                            successCallback.invoke(pageResult);
                        }
                    }

                    return VoidValue.INSTANCE;

                case 28:
                    PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) this.owner;
                    CommentViewHolder inboxViewHolder = (CommentViewHolder) this.extra;

                    boolean resultBool = (Boolean) p1;
                    pageOwnerInboxActivity.mainHandler.post(new ShowResultRunnable(pageOwnerInboxActivity, inboxViewHolder, resultBool, 13));

                    return VoidValue.INSTANCE;

                // Any kind outside 0 to 28. A URL result is reported as (url, null) on success or
                // as (null, error text) on failure.
                default:
                    DispatchCallback urlCallback = (DispatchCallback) this.owner;
                    PagesClient chatUser = (PagesClient) this.extra;

                    JSONObject jsonObject13 = (JSONObject) p1;
                    if (jsonObject13 == null || !jsonObject13.optBoolean("success")) {
                        chatUser.getClass();
                        // PagesClient.errorMessage builds the error text from the response, which
                        // may be null here.
                        urlCallback.invoke(null, PagesClient.errorMessage(jsonObject13));
                    } else {
                        String chatUrl2 = jsonObject13.optString("url");
                        chatUrl2.getClass();
                        // A blank or "null" URL on success is reported as "", so success always
                        // gives a non-null URL and a null error.
                        if (StringUtils.isBlank(chatUrl2) || chatUrl2.equals("null")) {
                            chatUrl2 = null;
                        }
                        String finalUrl = chatUrl2 != null ? chatUrl2 : "";
                        urlCallback.invoke(finalUrl, null);
                    }

                    return VoidValue.INSTANCE;
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends, so invoke needs no return after the catch.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so it never fails. Because T is inferred as
        // RuntimeException at the call site, checked exceptions pass without a throws clause.
        throw (T) throwable;
    }
}
