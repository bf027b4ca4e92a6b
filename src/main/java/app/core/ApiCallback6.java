/*
 * Adapts one callback shape to another: invoke receives a value and, depending on kind, parses a
 * JSON response into model objects for a stored callback, hands the value to an activity's
 * handler, or acts on an activity or player directly. payload holds the callback, activity or
 * media list that the chosen kind expects. argument is an int whose role also depends on kind: a
 * fallback user id, an id filter, a question id, a start index or a chip index. Every branch
 * returns Unit.INSTANCE, so callers use invoke only for its side effects. A payload or input of
 * the wrong type for the kind fails with ClassCastException.
 */
package app.core;

import androidx.media3.session.MediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.RoomVoiceActivity;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ApiCallback6 implements ValueTransform {
    public final int kind;
    public final Object payload;
    public final int argument;

    /**
     * Sets kind 6, so invoke reads its input as a list response and keeps only entries whose
     * user_id equals argument.
     */
    public ApiCallback6(DeferredAction callback, int argument, ApiClient7 client) {
        this.kind = 6;
        this.payload = callback;
        this.argument = argument;
    }

    /**
     * Sets kind 5, so invoke builds ProfileExtras, and argument becomes the user id when the
     * response has none.
     */
    public ApiCallback6(FetchCallback callback, ApiClient7 client, int argument) {
        this.kind = 5;
        this.payload = callback;
        this.argument = argument;
    }

    /**
     * General form: kind picks the invoke branch and must match the type that branch casts payload
     * to.
     */
    public ApiCallback6(Object callback, int argument, int kind) {
        this.kind = kind;
        this.payload = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays false unless a kind 5 response sets "restricted" to true.
        boolean restricted = false;
        switch (this.kind) {
            case 5:
                FetchCallback callback = (FetchCallback) this.payload;
                JSONObject badgeResponse = (JSONObject) obj;
                // A null response, or one without success true, goes to the error branch;
                // optBoolean yields false for a missing key, so an absent flag counts as failure.
                if (badgeResponse != null && badgeResponse.optBoolean("success")) {
                    ArrayList badges = new ArrayList();
                    JSONArray badgeArray = badgeResponse.optJSONArray("badges");
                    if (badgeArray != null) {
                        int badgeCount = badgeArray.length();
                        for (int badgeIndex = 0; badgeIndex < badgeCount; badgeIndex++) {
                            JSONObject badgeJson = badgeArray.optJSONObject(badgeIndex);
                            // Array entries that are not objects are skipped rather than failing
                            // the whole list.
                            if (badgeJson != null) {
                                badges.add(new ProfileBadge(badgeJson.optInt("id"), ApiClient7.optStringOrEmpty(badgeJson, "name"), ApiClient7.optStringOrEmpty(badgeJson, "description"), ApiClient7.optStringOrEmpty(badgeJson, "icon_emoji"), ApiClient7.optNonBlankString(badgeJson, "icon_url"), ApiClient7.optNonBlankString(badgeJson, "awarded_at")));
                            }
                        }
                    }
                    JSONObject expertJson = badgeResponse.optJSONObject("expert");
                    Expert expertCard = expertJson != null ? new Expert(ApiClient7.optStringOrEmpty(expertJson, "field"), ApiClient7.optStringOrEmpty(expertJson, "title"), ApiClient7.optStringOrEmpty(expertJson, "institution"), ApiClient7.optStringOrEmpty(expertJson, "bio"), ApiClient7.optNonBlankString(expertJson, "verified_at")) : null;
                    JSONObject myExpert = badgeResponse.optJSONObject("my_expert");
                    // Falls back to argument when user_id is missing or not numeric.
                    int userId = badgeResponse.optInt("user_id", this.argument);
                    boolean isSelf = badgeResponse.optBoolean("is_self");
                    if (badgeResponse.optBoolean("restricted")) {
                        restricted = true;
                    }
                    // Without badges_total, the number of parsed badges is used; for example, two
                    // parsed entries give 2.
                    int badgesTotal = badgeResponse.optInt("badges_total", badges.size());
                    String expertStatus = null;
                    // expertStatus is null when there is no my_expert object and "none" when its
                    // status is blank, so the callback can tell the two cases apart.
                    if (myExpert != null) {
                        String status = ApiClient7.optStringOrEmpty(myExpert, "status");
                        expertStatus = StringsKt.isBlank(status) ? "none" : status;
                    }
                    String expertField = myExpert != null ? ApiClient7.optStringOrEmpty(myExpert, "field") : "";
                    callback.invoke(new ProfileExtras(userId, isSelf, restricted, badges, badgesTotal, expertCard, expertStatus, expertField), null);
                } else {
                    // On failure the callback gets a null result plus the message taken from the
                    // response.
                    callback.invoke(null, ApiClient7.extractErrorMessage(badgeResponse));
                }
                return Unit.INSTANCE;
            case 6:
                DeferredAction callback2 = (DeferredAction) this.payload;
                JSONObject vodResponse = (JSONObject) obj;
                if (vodResponse != null && vodResponse.optBoolean("success")) {
                    ArrayList vods = new ArrayList();
                    JSONArray vodArray = vodResponse.optJSONArray("vods");
                    if (vodArray != null) {
                        int vodCount = vodArray.length();
                        for (int vodIndex = 0; vodIndex < vodCount; vodIndex++) {
                            JSONObject vodJson = vodArray.optJSONObject(vodIndex);
                            if (vodJson != null) {
                                int vodId = vodJson.optInt("id");
                                // Keeps an entry only if its id is positive and its user_id equals
                                // argument. With argument 42, {id 7, user_id 42} is kept, while
                                // {id 0, user_id 42} and {id 7, user_id 43} are dropped.
                                if (vodId > 0 && vodJson.optInt("user_id") == this.argument) {
                                    vods.add(new ProfileVod(vodId, vodJson.optInt("user_id"), ApiClient7.optStringOrEmpty(vodJson, "title"), ApiClient7.optNonBlankString(vodJson, "thumbnail"), vodJson.optInt("duration_seconds"), vodJson.optInt("view_count"), ApiClient7.optStringOrEmpty(vodJson, "created_at"), ApiClient7.optStringOrEmpty(vodJson, "visibility")));
                                }
                            }
                        }
                    }
                    // On success the list may be empty; null is reserved for a failed or missing
                    // response.
                    callback2.invoke(vods);
                } else {
                    callback2.invoke(null);
                }
                return Unit.INSTANCE;
            // Any kind not matched by a case label lands here, including values outside 0 to 7;
            // where default sits in the switch has no effect. The input must be an
            // AttachmentResult.
            default:
                SupportTicketCallback callback3 = (SupportTicketCallback) this.payload;
                AttachmentResult result = (AttachmentResult) obj;
                // Throws NullPointerException early when no result is given.
                result.getClass();
                JSONObject resultBody = result.body;
                // attachment_saved becomes null when the body is null or lacks the key, and
                // otherwise the boxed boolean, so a missing flag is not read as false.
                callback3.invoke(new AttachmentSaved(result.success, this.argument, 0, (resultBody == null || !resultBody.has("attachment_saved")) ? null : Boolean.valueOf(resultBody.optBoolean("attachment_saved")), result));
                return Unit.INSTANCE;
            case 0:
                ResultCallback4 callback4 = (ResultCallback4) this.payload;
                JSONObject sendResponse = (JSONObject) obj;
                if (sendResponse != null && sendResponse.optBoolean("success")) {
                    // A missing message_id yields 0, with null error text.
                    callback4.invoke(Integer.valueOf(sendResponse.optInt("message_id", 0)), null);
                } else {
                    // org.json's optString returns an empty string for a missing key, so the blank
                    // check below turns that into null.
                    String errorCode = sendResponse != null ? sendResponse.optString("code") : null;
                    if (errorCode != null && StringsKt.isBlank(errorCode)) {
                        errorCode = null;
                    }
                    // Only the hybrid_required code triggers this call; each flag is false when
                    // the response is null or lacks it.
                    if (Intrinsics.areEqual(errorCode, "hybrid_required")) {
                        NativePQ.INSTANCE.merkePflichtAbsage(this.argument, sendResponse != null && sendResponse.optBoolean("peer_update"), sendResponse != null && sendResponse.optBoolean("self_setup"));
                    }
                    Integer idInt = 0;
                    // A non-blank error code is itself the message. Otherwise a non-blank
                    // "message" field is used, and the localized fallback applies only when both
                    // are absent.
                    String message = errorCode;
                    if (errorCode == null) {
                        message = sendResponse != null ? sendResponse.optString("message") : null;
                        if (message != null && StringsKt.isBlank(message)) {
                            message = null;
                        }
                        if (message == null) {
                            message = RequestUtils.getStringOr(2131960959, "Netzwerk-Fehler");
                        }
                    }
                    // Failure always reports id 0 together with a non-null message.
                    callback4.invoke(idInt, message);
                }
                return Unit.INSTANCE;
            case 3:
                NativeCallActivity callActivity = (NativeCallActivity) this.payload;
                long longValue = ((Long) obj).longValue();
                // The Long is passed to a FrameStallTask posted on the activity's handler, so the
                // work runs later on that handler's thread, not inside this call.
                callActivity.handler.post(new FrameStallTask(callActivity, this.argument, 2, longValue));
                return Unit.INSTANCE;
            case 4:
                PageDetailActivity pageActivity = (PageDetailActivity) this.payload;
                String answer = (String) obj;
                int pageDefaultIndex = PageDetailActivity.DEFAULT_INDEX;
                // Throws NullPointerException for a null answer before any request is made.
                answer.getClass();
                PagesClient pagesClient = pageActivity.pagesClient;
                // pagesClient must be set before this runs; otherwise a Kotlin
                // uninitialized-property exception is thrown.
                if (pagesClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
                PageDetailCallback onAnswered = new PageDetailCallback(pageActivity, 1);
                // POSTs a form built from argument, the key names question_id and answer, and the
                // answer text; the JSON reply goes through JsonCallback kind 21 to
                // PageDetailCallback kind 1.
                pagesClient.request("https://social.example/ajax/api_pages.php?action=qa_answer", "POST", FormUtils.buildIdForm(this.argument, new FormBody.Builder(), "question_id", "answer", answer), new JsonCallback(21, onAnswered));
                return Unit.INSTANCE;
            case 1:
                MediaController it = (MediaController) obj;
                // A null controller is ignored, so nothing plays.
                if (it != null) {
                    MediaController ctrl = it;
                    // payload is the media list and argument is the start index, with playback
                    // starting at 0 ms; prepare is called before play so the player leaves its
                    // idle state.
                    ctrl.setMediaItems((ArrayList) this.payload, this.argument, 0L);
                    ctrl.prepare();
                    ctrl.play();
                }
                return Unit.INSTANCE;
            case 7:
                RoomVoiceActivity roomActivity = (RoomVoiceActivity) this.payload;
                List participants = (List) obj;
                // Participants are handed to a RoomVoiceUpdater posted on the main handler, so the
                // UI update happens later on that thread.
                roomActivity.mainHandler.post(new RoomVoiceUpdater(roomActivity, participants, this.argument, 1));
                return Unit.INSTANCE;
            case 2:
                NameplateStudioActivity studioActivity = (NameplateStudioActivity) this.payload;
                Set styles = (Set) obj;
                int defaultIndex = NameplateStudioActivity.DEFAULT_INDEX;
                // Throws NullPointerException for a null set.
                styles.getClass();
                // Takes the first element in the set's iteration order; an empty set changes
                // nothing.
                String style = (String) CollectionsKt.firstOrNull(styles);
                if (style != null) {
                    // Stores the style and marks it as chosen by the user before applyPreview
                    // runs, then highlights chip argument.
                    studioActivity.styleName = style;
                    studioActivity.userTouched = true;
                    studioActivity.applyPreview();
                    studioActivity.updateChipSelection(this.argument);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
