/*
 * Implements one ValueTransform whose invoke picks a callback body by the integer tag, casting the
 * captured left and right objects and the incoming argument to the types that branch expects. The
 * branches parse JSON replies into model lists, post UI work onto handlers or the UI thread of
 * several activities, save sound and do-not-disturb choices, show confirmation dialogs, switch
 * camera modes and pick design backgrounds. Branch 1 chains into branch 2 by building a new
 * instance with the tag-2 constructor as the reply handler of its request. Branches 15 and 27
 * return a new value, branches that meet an unknown state return null, and the rest return
 * UnitValue.INSTANCE. Any throwable raised inside a branch leaves invoke unchanged through
 * sneakyThrow.
 */
package app.core;

import app.ui.AlertDialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.ErrorTask;
import app.ui.FtUtils;
import app.ui.ResponseParser;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// One callback class for many call sites; the tag selects the body, left and right hold the captured values.
public final class ActivityCallback2 implements ValueTransform {
    /**
     * Selects the branch in invoke: values 0 to 28 have their own case, and any other value runs
     * the default live-camera branch.
     */
    public final int tag;
    /**
     * Captured value whose type depends on the tag. In case 24 it holds the activity rather than
     * the data, unlike most other branches.
     */
    public final Object left;
    /**
     * Second captured value, usually the activity or callback that receives the result. The tag
     * decides its type, and a mismatch fails with a ClassCastException at the cast.
     */
    public final Object right;

    /**
     * Fixes the tag at 2, so this constructor always builds the reveal-result handler that case 1
     * passes to postAction.
     */
    public ActivityCallback2(ValueTransform left, GroupReadingActivity right) {
        tag = 2;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            // Copies the fields into locals once, so each branch below reads the same values.
            int tag = this.tag;
            Object left = this.left;
            Object right = this.right;
            switch (tag) {
                case 0: {
                    GroupReadingActivity activity = (GroupReadingActivity) right;
                    LoadingIndicator indicator = (LoadingIndicator) left;
                    // The result is handed unread to a ListUpdate that runs on the UI thread
                    // together with the activity and the loading indicator.
                    GrlResult result = (GrlResult) arg;
                    int defaultId = GroupReadingActivity.DEFAULT_ID;
                    activity.runOnUi(new ft.ListUpdate(result, activity, indicator, 17));
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    GroupReadingActivity activity = (GroupReadingActivity) right;
                    GrlComment comment = (GrlComment) left;
                    ValueTransform callback = (ValueTransform) arg;
                    int defaultId = GroupReadingActivity.DEFAULT_ID;
                    // The client must be set before this branch runs; a null client raises the
                    // uninitialized-property exception instead of failing later inside the
                    // request.
                    GroupReadingApi grlClient = activity.client;
                    if (grlClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    Pair2[] params = new Pair2[1];
                    int commentId = comment.id;
                    // The reply of the reveal request is handled by case 2 of this class, which
                    // gets this branch's argument as its left value and forwards the revealed text
                    // to it.
                    ActivityCallback2 revealCallback = new ActivityCallback2(callback, activity);
                    String commentIdText = String.valueOf(commentId);
                    // The comment id goes as a decimal string, so id 42 is sent as comment_id=42.
                    params[0] = new Pair2("comment_id", commentIdText);
                    grlClient.postAction("reveal", params, revealCallback);
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    int defaultId = GroupReadingActivity.DEFAULT_ID;
                    GrlResult result = (GrlResult) arg;
                    // On success the waiting callback gets the text, or an empty string when the
                    // result has none. On failure it gets null first, and then an error action is
                    // posted to the UI thread, so the callback always runs exactly once.
                    if (result.ok) {
                        String str = result.text;
                        ((ValueTransform) left).invoke(str == null ? "" : str);
                    } else {
                        ((ValueTransform) left).invoke(null);
                        ((GroupReadingActivity) right).runOnUi(new GroupReadingErrorAction((GroupReadingActivity) right, result));
                    }
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    JSONObject jsonObject = (JSONObject) arg;
                    // A null reply and a reply without a true success flag both take the error
                    // path below.
                    if (jsonObject != null && jsonObject.optBoolean("success")) {
                        JSONArray circlesArray = jsonObject.optJSONArray("circles");
                        ArrayList circles = new ArrayList();
                        // A missing circles array still yields an empty list, so the handler gets
                        // a GrlList rather than null whenever success is true.
                        if (circlesArray != null) {
                            int length = circlesArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject circleJson = circlesArray.optJSONObject(i);
                                // Entries that are not JSON objects are skipped without error,
                                // both here and in the member loop.
                                if (circleJson != null) {
                                    ArrayList members = new ArrayList();
                                    JSONArray membersArray = circleJson.optJSONArray("members");
                                    if (membersArray != null) {
                                        int memberCount = membersArray.length();
                                        for (int j = 0; j < memberCount; j++) {
                                            JSONObject memberJson = membersArray.optJSONObject(j);
                                            if (memberJson != null) {
                                                // Every member field is read with a fallback, so a
                                                // member with no position gets 0 and one with no
                                                // is_me flag gets false.
                                                members.add(new GrlMember(GroupReadingApi.optNonNullString(memberJson, "display_name"), memberJson.optInt("user_id"), memberJson.optInt("position"), memberJson.optBoolean("is_me")));
                                            }
                                        }
                                    }
                                    // The total count falls back to 1 when absent, while
                                    // my_position and comment_count fall back to 0; the string
                                    // fields go through optNonNullString.
                                    circles.add(new CircleSummary(circleJson.optInt("id"), GroupReadingApi.optNonNullString(circleJson, "title"), GroupReadingApi.optNonNullString(circleJson, "author"), GroupReadingApi.optNonNullString(circleJson, "kind"), GroupReadingApi.optNonNullString(circleJson, "unit"), circleJson.optInt("total", 1), GroupReadingApi.optNonNullString(circleJson, "note"), GroupReadingApi.optNonNullString(circleJson, "status"), GroupReadingApi.optNonNullString(circleJson, "creator_name"), circleJson.optInt("my_position"), members, circleJson.optInt("comment_count"), circleJson.optBoolean("can_manage")));
                                }
                            }
                        }
                        ((ClickHandler) right).invoke(new GrlList(circles, jsonObject.optBoolean("can_create")), null);
                    } else {
                        String message = null;
                        // The server message is passed only when it holds visible text; a blank or
                        // absent message becomes null, so the handler may get (null, null).
                        String errorMsg = jsonObject != null ? jsonObject.optString("message") : null;
                        if (errorMsg != null && !StringsKt.isBlank(errorMsg)) {
                            message = errorMsg;
                        }
                        ((ClickHandler) right).invoke(null, message);
                    }
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    JSONObject jsonObject = (JSONObject) arg;
                    if (jsonObject != null && jsonObject.optBoolean("success")) {
                        JSONArray commentsArray = jsonObject.optJSONArray("comments");
                        ArrayList comments = new ArrayList();
                        if (commentsArray != null) {
                            int length = commentsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject commentJson = commentsArray.optJSONObject(i);
                                if (commentJson != null) {
                                    // A hidden comment never carries a body, and a JSON null body
                                    // also becomes null, so callers must treat a null body as not
                                    // shown.
                                    boolean hidden = commentJson.optBoolean("hidden");
                                    comments.add(new GrlComment(commentJson.optInt("id"), GroupReadingApi.optNonNullString(commentJson, "display_name"), commentJson.optInt("ref"), GroupReadingApi.optNonNullString(commentJson, "created_at"), commentJson.optBoolean("is_own"), hidden, (hidden || commentJson.isNull("body")) ? null : GroupReadingApi.optNonNullString(commentJson, "body"), commentJson.optBoolean("can_delete")));
                                }
                            }
                        }
                        ((ResultCallback4) right).invoke(new GrlComments(comments, jsonObject.optInt("my_position"), jsonObject.optInt("total")), null);
                    } else {
                        String message = null;
                        String errorMsg = jsonObject != null ? jsonObject.optString("message") : null;
                        if (errorMsg != null && !StringsKt.isBlank(errorMsg)) {
                            message = errorMsg;
                        }
                        ((ResultCallback4) right).invoke(null, message);
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    JSONObject jsonObject = (JSONObject) arg;
                    if (jsonObject != null && jsonObject.optBoolean("success")) {
                        ArrayList users = new ArrayList();
                        JSONArray membersArray = jsonObject.optJSONArray("members");
                        if (membersArray != null) {
                            int length = membersArray.length();
                            for (int i = 0; i < length; i++) {
                                // Unlike the circle and comment parsers, getJSONObject throws when
                                // an entry is not an object; that exception leaves invoke through
                                // sneakyThrow and the callback is not called.
                                JSONObject memberJson = membersArray.getJSONObject(i);
                                memberJson.getClass();
                                users.add(GroupVoiceApi.parseVoiceUser(memberJson));
                            }
                        }
                        ((VoiceChannelCallback) right).invoke(users);
                    } else {
                        ((VoiceChannelCallback) right).invoke(null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    JSONObject jsonObject = (JSONObject) arg;
                    if (jsonObject != null && jsonObject.optBoolean("success")) {
                        JSONArray channelsArray = jsonObject.optJSONArray("channels");
                        ArrayList channels = new ArrayList();
                        if (channelsArray != null) {
                            int length = channelsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject channelJson = channelsArray.getJSONObject(i);
                                channelJson.getClass();
                                channels.add(GroupVoiceApi.parseChannel(channelJson));
                            }
                        }
                        ((ChannelCallback) right).invoke(channels, jsonObject.optString("my_role"), Boolean.valueOf(jsonObject.optBoolean("can_manage")));
                    } else {
                        ((ChannelCallback) right).invoke(null, jsonObject != null ? jsonObject.optString("message") : null, Boolean.FALSE);
                    }
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    String it = (String) arg;
                    // The argument must be non-null; getClass throws NullPointerException before
                    // the channel is loaded.
                    it.getClass();
                    ((VoiceChannelFragment) right).loadChannel((GroupVoiceChannel) left, it);
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    HandlerHolder holder = (HandlerHolder) right;
                    Runnable task = (Runnable) left;
                    Throwable source = (Throwable) arg;
                    // Removes any pending run of the captured task from the holder's handler; the
                    // incoming throwable does not change what happens.
                    holder.handler.removeCallbacks(task);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    Activity helpSupportActivity = (HelpSupportActivity) right;
                    // Progress reaches the target only while the activity is neither finishing nor
                    // destroyed, so late updates after close are dropped.
                    if (!helpSupportActivity.isFinishing() && !helpSupportActivity.isDestroyed()) {
                        ((ProgressTarget) left).setProgress((Integer) arg);
                    }
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    ((HighlightCreateActivity) right).handler.post(new UiTaskRunnable((HighlightCreateActivity) right, (List) arg, (String) left, 7));
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    ImprintReviewCaseActivity imprintReviewCaseActivity = (ImprintReviewCaseActivity) right;
                    String text = (String) arg;
                    // Reasons shorter than three characters after normalizing, such as "ok", only
                    // show a warning. Longer ones open a confirmation dialog that names the case
                    // owner and quotes the cleaned reason.
                    String clean = DrawableFactory.normalize(text, text);
                    if (clean.length() < 3) {
                        String string = imprintReviewCaseActivity.getString(R.string.imprint_reason_too_short);
                        string.getClass();
                        MessageBanner.showWarning(imprintReviewCaseActivity, string);
                    } else {
                        ImprintCase imprintCase = (ImprintCase) left;
                        String string2 = imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_title);
                        string2.getClass();
                        String string3 = imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_message, imprintReviewCaseActivity.ownerName(imprintCase), clean);
                        string3.getClass();
                        String string4 = imprintReviewCaseActivity.getString(R.string.common_cancel);
                        string4.getClass();
                        // The cleaned reason, not the raw input, is captured by
                        // ActionCallbackHolder, so the text that gets confirmed is the text shown
                        // in the dialog.
                        FtUtils.showOptionsDialog(imprintReviewCaseActivity, string2, string3, string4, imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_yes), imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_no), true, false, null, new ActionCallbackHolder(imprintReviewCaseActivity, clean, 9), 384);
                    }
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    String str = (String) left;
                    ImprintReviewCaseActivity imprintReviewCaseActivity2 = (ImprintReviewCaseActivity) right;
                    BaseState2 state = (BaseState2) arg;
                    state.getClass();
                    // Results that arrive after the activity was destroyed are dropped without
                    // touching its views.
                    if (imprintReviewCaseActivity2.destroyed) {
                        return UnitValue.INSTANCE;
                    }
                    if (state instanceof FailResult) {
                        imprintReviewCaseActivity2.setBusy(false);
                        FailResult failure = (FailResult) state;
                        MessageBanner.showError(imprintReviewCaseActivity2, failure.message);
                        // On a 409 failure the case is reloaded after the error is shown, so the
                        // screen catches up with the server's current state.
                        if (failure.code == 409) {
                            imprintReviewCaseActivity2.loadCase(false);
                        }
                    } else if (state instanceof ApiSuccess) {
                        // The left string names the action just done: "approve" and "reject" have
                        // their own success text, and any other value, for example a request for
                        // more info, uses the request-info text.
                        String string5 = imprintReviewCaseActivity2.getString(str.equals("approve") ? R.string.imprint_approve_success : str.equals("reject") ? R.string.imprint_reject_success : R.string.imprint_request_info_success);
                        string5.getClass();
                        MessageBanner.showSuccess(imprintReviewCaseActivity2, string5);
                        // The case is reloaded after every success so the screen shows its new
                        // status.
                        imprintReviewCaseActivity2.loadCase(false);
                    } else {
                        // Any state other than failure or success goes to noBranchMatched, and
                        // null is returned.
                        app.ui.ErrorThrower.noBranchMatched();
                        return null;
                    }
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    FileSlot slot = (FileSlot) left;
                    ImprintReviewCaseActivity imprintReviewCaseActivity3 = (ImprintReviewCaseActivity) right;
                    BaseState2 state = (BaseState2) arg;
                    state.getClass();
                    if (imprintReviewCaseActivity3.destroyed) {
                        return UnitValue.INSTANCE;
                    }
                    if (state instanceof FailResult) {
                        // A failed download marks the slot with state 2 and keeps the server
                        // message, then redraws the slot and the buttons so they show the error.
                        slot.state = 2;
                        slot.error = ((FailResult) state).message;
                        imprintReviewCaseActivity3.renderSlot(slot);
                        imprintReviewCaseActivity3.updateButtons();
                    } else if (state instanceof ApiSuccess) {
                        NamedBytes2 byteHolder = (NamedBytes2) ((ApiSuccess) state).data;
                        Context applicationContext = imprintReviewCaseActivity3.getApplicationContext();
                        try {
                            // The downloaded bytes are handed to a background task on the IO
                            // executor together with the application context, the activity and the
                            // slot.
                            imprintReviewCaseActivity3.ioExecutor.execute(new ErrorTask(applicationContext, byteHolder, imprintReviewCaseActivity3, slot, 16));
                        } catch (Throwable e) {
                            // Wipe the downloaded bytes when they cannot be handed off.
                            try {
                                byte[] bytes = byteHolder.bytes;
                                // Zeroes every byte of the buffer, from 0 to its length; a failure
                                // while doing so is ignored.
                                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                            } catch (Throwable e1) {
                            }
                        }
                    } else {
                        app.ui.ErrorThrower.noBranchMatched();
                        return null;
                    }
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    ImprintServiceActivity activity2 = (ImprintServiceActivity) right;
                    AccountStatus status = (AccountStatus) left;
                    ValueTransform callback = (ValueTransform) arg;
                    ApiClient2 client = activity2.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    Pair2[] params = new Pair2[3];
                    // The consent version sent is the label of the status texts, next to
                    // action=start and the fixed consent_id of "1".
                    String consentVersion = status.texts.label;
                    params[0] = new Pair2("action", "start");
                    params[1] = new Pair2("consent_id", "1");
                    params[2] = new Pair2("consent_version", consentVersion);
                    // The form and endpoint come from the client, ConsentCallback handles the
                    // reply, and the callback passed in as this branch's argument receives the
                    // result.
                    client.request(client.buildForm(params), client.endpoint(), new ConsentCallback(client, 3), callback);
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    ApiClient2 client = (ApiClient2) right;
                    TaggedHolder holder = (TaggedHolder) left;
                    JSONObject jsonObject = (JSONObject) arg;
                    jsonObject.getClass();
                    client.getClass();
                    // Keeps the verification, consent and service flags parsed from the reply, but
                    // the bitmap comes from the fourth slot of the captured holder rather than
                    // from the JSON.
                    ImprintUpdate parsed = ApiClient2.parseConsent(jsonObject);
                    Bitmap bitmap = (Bitmap) holder.fourth;
                    return new ImprintUpdate(parsed.verification, parsed.consent, parsed.serviceActive, bitmap);
                }
                case 16: {
                    ApiClient2 client = (ApiClient2) right;
                    ImprintAction2 action = (ImprintAction2) left;
                    int value = (Integer) arg;
                    // Posts to ApiClient2's main handler, so the action runs later on that
                    // handler's thread with the captured value, not during this call.
                    ApiClient2.mainHandler.post(() -> action.invoke(value));
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    InAppCameraActivity activity = (InAppCameraActivity) right;
                    SegmentedControl modeControl = (SegmentedControl) left;
                    int index = (Integer) arg;
                    String mode;
                    // Segment 0 means photo, and every other index means video.
                    if (index == 0) {
                        mode = "photo";
                    } else {
                        mode = "video";
                    }
                    // While recording, capturing or switching, the new choice is refused, so the
                    // camera is never rebound in the middle of an operation.
                    if (!activity.isRecording && !activity.isCapturing && !activity.isSwitching) {
                        // Choosing the mode already active does nothing. The camera is rebound
                        // only when a provider is already known; otherwise the new mode takes
                        // effect when the camera is bound later.
                        if (!mode.equals(activity.captureMode)) {
                            activity.captureMode = mode;
                            activity.updateModeUi();
                            ProcessCameraProvider provider = activity.cameraProvider;
                            if (provider != null) {
                                activity.bindCamera(provider);
                            }
                        }
                    } else {
                        // The mode cannot change right now, so the control goes back to the current mode.
                        modeControl.selectIndex(!Intrinsics.areEqual(activity.captureMode, "photo") ? 1 : 0, false, false);
                    }
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    Context context = (JournalActivity) right;
                    MoodEntry entry = (MoodEntry) left;
                    View view = (View) arg;
                    try {
                        String title = context.getString(2131955621);
                        title.getClass();
                        String message = context.getString(2131955620);
                        message.getClass();
                        String confirm = context.getString(2131955619);
                        confirm.getClass();
                        // The confirm action is an ActionCallbackHolder that captures the context
                        // and the mood entry.
                        FtUtils.showOptionsDialog(context, title, message, confirm, null, "\ud83d\uddd1\ufe0f", true, false, null,
                                new ActionCallbackHolder(context, entry, 10), 400);
                    } catch (Throwable e) {
                        // Fall back to a plain dialog.
                        try {
                            // If the options dialog throws, a plain AlertDialog with the same
                            // title, message and confirm text is built instead. Its positive
                            // button acts on the same entry through DialogClickHandler, and an
                            // error here is swallowed.
                            new AlertDialogBuilder(context, 0).title(context.getString(2131955621)).message(context.getString(2131955620))
                                    .positiveButton(context.getString(2131955619), new DialogClickHandler(context, entry, 0))
                                    .negativeButton(context.getString(2131951925)).show();
                        } catch (Throwable e1) {
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    KlangEinstellungenActivity activity3 = (KlangEinstellungenActivity) right;
                    app.ui.Strength[] states = (app.ui.Strength[]) left;
                    int index = (Integer) arg;
                    int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                    // The index comes from the picker and must lie within the states array; an
                    // out-of-range index throws before anything is saved.
                    app.ui.Strength state = states[index];
                    state.getClass();
                    try {
                        // Stores the chosen state's code under "vib" in application-wide
                        // preferences; a failed write is ignored so the label and refresh below
                        // still happen.
                        activity3.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putString("vib", state.code).apply();
                    } catch (Throwable e) {
                    }
                    FtuiListRow priorityRow = activity3.soundRow;
                    if (priorityRow != null) {
                        // Updates the label of the row kept in soundRow with the priority label of
                        // the chosen state.
                        priorityRow.setValue(activity3.getPriorityLabel(states[index]));
                    }
                    // Both this branch and the next refresh the sound list after saving, so the
                    // screen reflects the new setting.
                    activity3.refreshSoundsAsync();
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    KlangEinstellungenActivity activity4 = (KlangEinstellungenActivity) right;
                    DoNotDisturbMode[] modes = (DoNotDisturbMode[]) left;
                    int index = (Integer) arg;
                    int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                    DoNotDisturbMode mode = modes[index];
                    mode.getClass();
                    SharedPreferences.Editor editor = activity4.getSharedPreferences("ft_dnd_v1", 0).edit();
                    // The stored key depends on the enum's order: ordinal 0 is saved as "nacht", 1
                    // as "stumm" and 2 as "aus". Reordering DoNotDisturbMode would change what is
                    // written, and any other ordinal returns null without saving.
                    int ordinal = mode.ordinal();
                    String modeKey;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                app.ui.ErrorThrower.noBranchMatched();
                                return null;
                            }
                            modeKey = "aus";
                        } else {
                            modeKey = "stumm";
                        }
                    } else {
                        modeKey = "nacht";
                    }
                    // enabled is false only for the AUS mode, so choosing ordinal 0 saves
                    // modus=nacht with enabled=true.
                    editor.putString("modus", modeKey).putBoolean("enabled", mode != DoNotDisturbMode.AUS).apply();
                    FtuiListRow dndRow = activity4.dndRow;
                    if (dndRow != null) {
                        dndRow.setValue(activity4.getDndLabel(modes[index]));
                    }
                    activity4.refreshSoundsAsync();
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    FeedBaseEntity entity = (FeedBaseEntity) arg;
                    entity.getClass();
                    ((KudosActivity) right).mainHandler.post(new UiTaskRunnable((KudosActivity) right, entity, (Action) left, 14));
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    FeedBaseEntity entity = (FeedBaseEntity) arg;
                    entity.getClass();
                    ((KudosActivity) right).mainHandler.post(new UiTaskRunnable((KudosActivity) right, (LoadingIndicator) left, entity, 15));
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    LegalDocResult docResult = (LegalDocResult) arg;
                    float[] textScales = LegalDocActivity.TEXT_SCALES;
                    docResult.getClass();
                    ((LegalDocActivity) right).runOnUiThread(new UiTaskRunnable((LegalDocActivity) right, (ProgressBar) left, docResult, 16));
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    int index = (Integer) arg;
                    float[] textScales = LegalDocActivity.TEXT_SCALES;
                    // getOrNull returns null for an index outside the list, so a stale index
                    // simply does not scroll.
                    Pair2 pair2 = (Pair2) CollectionsKt.getOrNull((List) right, index);
                    if (pair2 != null) {
                        ((LegalDocActivity) left).scrollToView((View) pair2.second, 0);
                    }
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    FeedBaseEntity entity = (FeedBaseEntity) arg;
                    entity.getClass();
                    ((LifeEventsActivity) right).handler.post(new UiTaskRunnable((LifeEventsActivity) right, (LoadingIndicator) left, entity, 20));
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    Outcome3 outcome = (Outcome3) arg;
                    outcome.getClass();
                    ((LinktreeDesignActivity) right).runOnUiThread(new UiTaskRunnable((LinktreeDesignActivity) right, outcome, (Design) left, 21));
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    String str2 = (String) right;
                    StyleOptions styleOptions = (StyleOptions) left;
                    Design design = (Design) arg;
                    design.getClass();
                    String str3 = design.bgThemeId;
                    // Fall back to a background that exists for the chosen category.
                    if (Intrinsics.areEqual(str2, "pride") && styleOptions.findGradient(str3) == null) {
                        if (styleOptions.findGradient("pride-rainbow") == null) {
                            Gradient gradient = (Gradient) CollectionsKt.firstOrNull(styleOptions.gradients);
                            if (gradient != null) {
                                str3 = gradient.gradientId;
                            }
                        } else {
                            str3 = "pride-rainbow";
                        }
                    } else if (Intrinsics.areEqual(str2, "theme") && styleOptions.findTheme(str3) == null) {
                        if (styleOptions.findTheme("dark") == null) {
                            ThemeStyle theme = (ThemeStyle) CollectionsKt.firstOrNull(styleOptions.themes);
                            if (theme != null) {
                                str3 = theme.themeId;
                            }
                        } else {
                            str3 = "dark";
                        }
                    }
                    // Passes the category in right and the resolved background id into
                    // Design.copy; the other arguments are left to the mask.
                    return Design.copy(design, null, null, null, null, 0, false, null, str2, null, null, null, 0, str3, null, 0, null, null, null, null, false, false, 2092927);
                }
                case 28: {
                    Outcome3 outcome = (Outcome3) arg;
                    outcome.getClass();
                    ((LinktreeImprintActivity) right).runOnUiThread(new UiTaskRunnable((LinktreeImprintActivity) right, outcome, (Imprint) left, 22));
                    return UnitValue.INSTANCE;
                }
                default: {
                    Boolean enabled = (Boolean) arg;
                    LiveCameraActivity liveCameraActivity = (LiveCameraActivity) right;
                    // The enabled flag, the activity and the chat message go into an ActivityTask
                    // that runs later on the activity's main handler.
                    liveCameraActivity.mainHandler.post(new ActivityTask(enabled.booleanValue(), liveCameraActivity, (ChatMessage) left, 28));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown unchanged, so checked exceptions such as a JSONException
            // from getJSONObject reach the caller without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The parameters come right first and left second, the reverse of the field order, so call
     * sites must keep that order to land values in the fields their tag expects.
     */
    public ActivityCallback2(Object right, Object left, int tag) {
        this.tag = tag;
        this.right = right;
        this.left = left;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T does nothing at runtime, so the original throwable is thrown;
        // the RuntimeException return type exists only so callers can write throw before the call.
        throw (T) thrown;
    }
}
