/*
 * A single ValueTransform whose invoke(value) work is chosen by kind. owner and extra supply the
 * two objects that each branch casts to the types it needs. Branches 0 to 2 turn JSON responses
 * into comment, voice-member and channel lists and hand them, or null plus an error text, to a
 * callback. Many other branches forward a result to an activity, often by posting a task to its
 * handler or UI thread, and several first check that the activity is still alive. Kinds 11 and 18
 * return a new ImprintUpdate or Design instead of VoidValue.INSTANCE. Any Throwable raised inside,
 * a ClassCastException from a wrong argument type included, leaves invoke unchanged through
 * sneakyThrow.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import app.core.AccountStatus;
import app.core.ActionCallbackHolder;
import app.core.ActivityTask;
import app.core.ApiClient2;
import app.core.ConsentCallback;
import app.core.Design;
import app.core.DrawableFactory;
import ft.ErrorTask;
import app.core.FileSlot;
import app.core.Gradient;
import app.core.Imprint;
import app.core.ImprintAction2;
import app.core.ImprintCase;
import app.core.ImprintUpdate;
import app.core.LegalDocResult;
import app.core.MessageBanner;
import app.core.NamedBytes2;
import app.core.Outcome3;
import app.core.Pair2;
import app.core.ProgressTarget;
import app.core.SegmentedControl;
import app.core.StyleOptions;
import app.core.ThemeStyle;
import app.core.UiTaskRunnable;

import app.core.MoodEntry;
import app.core.ChatMessage;


import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityRunnable;
import app.core.OwnReplay;
import app.core.ApiClient;
import app.core.CallParticipant;
import app.core.Comment;
import app.core.CommentParser;
import app.core.ListUtils2;
import app.core.ProgressRunnable;
import app.core.ToggleState;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;
import app.core.BaseState2;
import app.core.FailResult;
import app.core.ApiSuccess;
import app.core.ValueTransform;
import app.core.UploadProgress;
import app.core.GroupReadingApi;
import app.core.GrlComment;
import app.core.GrlComments;
import app.core.VoiceChannelCallback;
import app.core.ChannelCallback;
import app.core.GroupVoiceApi;
import app.core.VoiceChannelFragment;
import app.core.GroupVoiceChannel;
import app.core.HandlerHolder;
import app.core.ActionTask3;
import app.core.Policy;
import app.core.CallRoom;
import app.core.DispatchTask2;
import app.core.DispatchTask7;
import app.core.LocationUpdate;
import app.core.Action;
import kotlin.collections.CollectionsKt;

/**
 * All three fields are final and set only in the constructor, so one instance always runs the same
 * branch with the same owner and extra.
 */
public final class CallbackDispatcher4 implements ValueTransform {

    public final int kind;

    public final Object owner;

    public final Object extra;

    /**
     * The argument order is owner, extra, kind, which differs from the field order, so call sites
     * must pass kind last.
     */
    public CallbackDispatcher4(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            int kind = this.kind;
            // This shared marker is what most branches return when they have no result to give
            // back.
            VoidValue voidValue = VoidValue.INSTANCE;
            Object result = null;
            // Loop counter used by cases 0 and 1. It is local, so it starts at 0 on every call.
            int index = 0;
            Object extra = this.extra;
            Object owner = this.owner;
            switch (kind) {
                case 0:
                    // Kind 0: a page of group-reading comments arrives as a JSONObject, and the
                    // callback takes either a GrlComments or an error message.
                    MultiCaseCallback commentsCallback = (MultiCaseCallback) owner;
                    // extra is the GroupReadingApi client that asked for the page (ActivityCallback2 tag 4).
                    GroupReadingApi commentParser = (GroupReadingApi) extra;
                    JSONObject commentsResponse = (JSONObject) value;
                    // A null response and a response with success false both take the else path,
                    // which reports only an optional message.
                    if (commentsResponse != null && commentsResponse.optBoolean("success")) {
                        JSONArray comments = commentsResponse.optJSONArray("comments");
                        // On success the list is built even when "comments" is missing, so the
                        // callback then gets an empty list together with the position and total.
                        ArrayList commentList = new ArrayList();
                        if (comments != null) {
                            int commentCount = comments.length();
                            while (index < commentCount) {
                                JSONObject item = comments.optJSONObject(index);
                                if (item != null) {
                                    // Hidden comments and comments whose body is JSON null get a
                                    // null body. For example, {"hidden":true,"body":"x"} still
                                    // yields body null. Entries that are not objects are skipped
                                    // by optJSONObject.
                                    boolean hidden = item.optBoolean("hidden");
                                    int commentId = item.optInt("id");
                                    commentParser.getClass();
                                    commentList.add(new GrlComment(commentId, GroupReadingApi.optNonNullString(item, "display_name"), item.optInt("ref"), GroupReadingApi.optNonNullString(item, "created_at"), item.optBoolean("is_own"), hidden, (hidden || item.isNull("body")) ? null : GroupReadingApi.optNonNullString(item, "body"), item.optBoolean("can_delete")));
                                }
                                index++;
                            }
                        }
                        // optInt gives 0 for a missing my_position or total.
                        commentsCallback.invoke(new GrlComments(commentList, commentsResponse.optInt("my_position"), commentsResponse.optInt("total")), null);
                    } else {
                        String message = commentsResponse != null ? commentsResponse.optString("message") : null;
                        // A missing or blank message becomes null, so a response with message "  "
                        // produces invoke(null, null).
                        commentsCallback.invoke(null, (message == null || StringsKt.isBlank(message)) ? null : message);
                    }
                    return voidValue;
                case 1:
                    VoiceChannelCallback membersCallback = (VoiceChannelCallback) owner;
                    GroupVoiceApi membersClient = (GroupVoiceApi) extra;
                    JSONObject membersResponse = (JSONObject) value;
                    // A failed or null response passes null to the callback, not an empty list. A
                    // success with no "members" array passes an empty list.
                    if (membersResponse == null || !membersResponse.optBoolean("success")) {
                        membersCallback.invoke(null);
                    } else {
                        ArrayList memberList = new ArrayList();
                        JSONArray members = membersResponse.optJSONArray("members");
                        if (members != null) {
                            int memberCount = members.length();
                            while (index < memberCount) {
                                // Unlike case 0, getJSONObject throws JSONException for a
                                // non-object entry, and that exception leaves invoke through
                                // sneakyThrow.
                                JSONObject member = members.getJSONObject(index);
                                member.getClass();
                                membersClient.getClass();
                                memberList.add(GroupVoiceApi.parseVoiceUser(member));
                                index++;
                            }
                        }
                        membersCallback.invoke(memberList);
                    }
                    return voidValue;
                case 2:
                    ChannelCallback shareCallback = (ChannelCallback) owner;
                    GroupVoiceApi channelsClient = (GroupVoiceApi) extra;
                    JSONObject channelsResponse = (JSONObject) value;
                    if (channelsResponse != null && channelsResponse.optBoolean("success")) {
                        JSONArray channels = channelsResponse.optJSONArray("channels");
                        ArrayList channelList = new ArrayList();
                        if (channels != null) {
                            int channelCount = channels.length();
                            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                                JSONObject channel = channels.getJSONObject(channelIndex);
                                channel.getClass();
                                channelsClient.getClass();
                                channelList.add(GroupVoiceApi.parseChannel(channel));
                            }
                        }
                        // optString returns "" when my_role is absent, and can_manage defaults to
                        // false.
                        shareCallback.invoke(channelList, channelsResponse.optString("my_role"), Boolean.valueOf(channelsResponse.optBoolean("can_manage")));
                    } else {
                        // On failure the list is null and the flag is always false. The message is
                        // null only when the response itself is null; otherwise optString gives ""
                        // for a missing key.
                        shareCallback.invoke(null, channelsResponse != null ? channelsResponse.optString("message") : null, Boolean.FALSE);
                    }
                    return voidValue;
                case 3:
                    VoiceChannelFragment channelSaveCallback = (VoiceChannelFragment) owner;
                    GroupVoiceChannel channelRequest = (GroupVoiceChannel) extra;
                    String channelName = (String) value;
                    // A null channel name throws NullPointerException here, before loadChannel
                    // runs.
                    channelName.getClass();
                    channelSaveCallback.loadChannel(channelRequest, channelName);
                    return voidValue;
                // Kind 4 ignores value and removes the extra Runnable from the HandlerHolder's
                // handler queue.
                case 4:
                    ((HandlerHolder) owner).handler.removeCallbacks((Runnable) extra);
                    return voidValue;
                case 5:
                    {
                    Activity helpSupportActivity = (HelpSupportActivity) owner;
                    // The Integer progress reaches the extra ProgressTarget only while the help
                    // activity is neither finishing nor destroyed; otherwise the update is
                    // dropped.
                    if (!helpSupportActivity.isFinishing() && !helpSupportActivity.isDestroyed()) {
                        ((ProgressTarget) extra).setProgress((Integer) value);
                    }
                    return VoidValue.INSTANCE;
                }
                // Kind 6 does no UI work on the calling thread: it posts UiTaskRunnable kind 7,
                // carrying the list value and the extra string, to the HighlightCreateActivity's
                // handler.
                case 6:
                    {
                    ((HighlightCreateActivity) owner).handler.post(new UiTaskRunnable((HighlightCreateActivity) owner, (List) value, (String) extra, 7));
                    return VoidValue.INSTANCE;
                }
                case 7:
                    {
                    ImprintReviewCaseActivity imprintReviewCaseActivity = (ImprintReviewCaseActivity) owner;
                    String text = (String) value;
                    // The entered reason is normalized first, and the length check and the dialog
                    // both use this cleaned text.
                    String clean = DrawableFactory.normalize(text, text);
                    // A cleaned reason shorter than 3 characters, such as "ab", shows a warning
                    // and opens no dialog.
                    if (clean.length() < 3) {
                        String string = imprintReviewCaseActivity.getString(R.string.imprint_reason_too_short);
                        string.getClass();
                        MessageBanner.showWarning(imprintReviewCaseActivity, string);
                    } else {
                        ImprintCase imprintCase = (ImprintCase) extra;
                        String string2 = imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_title);
                        string2.getClass();
                        String string3 = imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_message, imprintReviewCaseActivity.ownerName(imprintCase), clean);
                        string3.getClass();
                        String string4 = imprintReviewCaseActivity.getString(R.string.common_cancel);
                        string4.getClass();
                        // ActionCallbackHolder kind 9 for the dialog carries the cleaned reason,
                        // not the raw input.
                        FtUtils.showOptionsDialog(imprintReviewCaseActivity, string2, string3, string4, imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_yes), imprintReviewCaseActivity.getString(R.string.imprint_reject_are_you_sure_no), true, false, null, new ActionCallbackHolder(imprintReviewCaseActivity, clean, 9), 384);
                    }
                    return VoidValue.INSTANCE;
                }
                case 8:
                    {
                    String str = (String) extra;
                    ImprintReviewCaseActivity imprintReviewCaseActivity2 = (ImprintReviewCaseActivity) owner;
                    BaseState2 state = (BaseState2) value;
                    state.getClass();
                    // A cbResult that arrives after the activity is destroyed is dropped without
                    // touching the UI.
                    if (imprintReviewCaseActivity2.destroyed) {
                        return VoidValue.INSTANCE;
                    }
                    if (state instanceof FailResult) {
                        // Busy is cleared only on failure. On success the loadCase call that
                        // follows takes over.
                        imprintReviewCaseActivity2.setBusy(false);
                        FailResult failure = (FailResult) state;
                        MessageBanner.showError(imprintReviewCaseActivity2, failure.message);
                        // A 409 failure also reloads the case after the error banner. Other
                        // failure codes only show the message.
                        if (failure.code == 409) {
                            imprintReviewCaseActivity2.loadCase(false);
                        }
                    } else if (state instanceof ApiSuccess) {
                        // The success text is chosen by the action string in extra: "approve"
                        // gives the approve text, "reject" gives the reject text, and any other
                        // value gives the request-info text.
                        String string5 = imprintReviewCaseActivity2.getString(str.equals("approve") ? R.string.imprint_approve_success : str.equals("reject") ? R.string.imprint_reject_success : R.string.imprint_request_info_success);
                        string5.getClass();
                        MessageBanner.showSuccess(imprintReviewCaseActivity2, string5);
                        imprintReviewCaseActivity2.loadCase(false);
                    } else {
                        app.ui.ErrorThrower.noBranchMatched();
                        return null;
                    }
                    return VoidValue.INSTANCE;
                }
                case 9:
                    {
                    FileSlot slot = (FileSlot) extra;
                    ImprintReviewCaseActivity imprintReviewCaseActivity3 = (ImprintReviewCaseActivity) owner;
                    BaseState2 state = (BaseState2) value;
                    state.getClass();
                    if (imprintReviewCaseActivity3.destroyed) {
                        return VoidValue.INSTANCE;
                    }
                    if (state instanceof FailResult) {
                        // On failure the slot is marked state 2 with the error message, then the
                        // slot and the buttons are re-rendered.
                        slot.state = 2;
                        slot.error = ((FailResult) state).message;
                        imprintReviewCaseActivity3.renderSlot(slot);
                        imprintReviewCaseActivity3.updateButtons();
                    } else if (state instanceof ApiSuccess) {
                        NamedBytes2 byteHolder = (NamedBytes2) ((ApiSuccess) state).data;
                        Context applicationContext = imprintReviewCaseActivity3.getApplicationContext();
                        try {
                            // The bytes go to ErrorTask kind 16 on ioExecutor together with the
                            // application context rather than the activity.
                            imprintReviewCaseActivity3.ioExecutor.execute(new ErrorTask(applicationContext, byteHolder, imprintReviewCaseActivity3, slot, 16));
                        } catch (Throwable e) {
                            // Wipe the downloaded bytes when they cannot be handed off.
                            try {
                                byte[] bytes = byteHolder.bytes;
                                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                            } catch (Throwable e1) {
                            }
                        }
                    } else {
                        app.ui.ErrorThrower.noBranchMatched();
                        return null;
                    }
                    return VoidValue.INSTANCE;
                }
                case 10:
                    {
                    ImprintServiceActivity activity2 = (ImprintServiceActivity) owner;
                    AccountStatus status = (AccountStatus) extra;
                    ValueTransform callback = (ValueTransform) value;
                    ApiClient2 client = activity2.client;
                    // client is a late-initialized property. If it is still unset, this throws
                    // UninitializedPropertyAccessException naming "client".
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    Pair2[] params = new Pair2[3];
                    // The consent version sent to the server is the label of the status texts.
                    String consentVersion = status.texts.label;
                    params[0] = new Pair2("action", "start");
                    params[1] = new Pair2("consent_id", "1");
                    params[2] = new Pair2("consent_version", consentVersion);
                    // Posts a form with action=start, consent_id=1 and consent_version to
                    // client.endpoint(). ConsentCallback kind 3 and the value callback are passed
                    // along for the response.
                    client.request(client.buildForm(params), client.endpoint(), new ConsentCallback(client, 3), callback);
                    return VoidValue.INSTANCE;
                }
                // Kind 11 returns a value: a new ImprintUpdate built from the consent JSON.
                case 11:
                    {
                    ApiClient2 client = (ApiClient2) owner;
                    TaggedHolder holder = (TaggedHolder) extra;
                    JSONObject jsonObject = (JSONObject) value;
                    jsonObject.getClass();
                    client.getClass();
                    ImprintUpdate parsed = ApiClient2.parseConsent(jsonObject);
                    // Keeps the parsed status and consents, but the bitmap comes from the holder's
                    // fourth cbValue.
                    Bitmap bitmap = (Bitmap) holder.fourth;
                    return new ImprintUpdate(parsed.verification, parsed.consent, parsed.serviceActive, bitmap);
                }
                case 12:
                    {
                    ApiClient2 client = (ApiClient2) owner;
                    ImprintAction2 action = (ImprintAction2) extra;
                    // Unboxing fails with NullPointerException if value is null.
                    int cbValue = (Integer) value;
                    // The cbIndex is handed to the action on the client's main handler.
                    ApiClient2.mainHandler.post(() -> action.invoke(cbValue));
                    return VoidValue.INSTANCE;
                }
                case 13:
                    {
                    InAppCameraActivity activity = (InAppCameraActivity) owner;
                    SegmentedControl modeControl = (SegmentedControl) extra;
                    int cbIndex = (Integer) value;
                    String mode;
                    // Index 0 means photo; any other cbIndex means video.
                    if (cbIndex == 0) {
                        mode = "photo";
                    } else {
                        mode = "video";
                    }
                    // The mode may change only while the camera is not recording, capturing or
                    // switching.
                    if (!activity.isRecording && !activity.isCapturing && !activity.isSwitching) {
                        // Picking the mode that is already active does nothing, so the camera is
                        // not rebound.
                        if (!mode.equals(activity.captureMode)) {
                            activity.captureMode = mode;
                            activity.updateModeUi();
                            ProcessCameraProvider provider = activity.cameraProvider;
                            // Without a camera provider only the mode UI is updated; binding
                            // happens once a provider exists.
                            if (provider != null) {
                                activity.bindCamera(provider);
                            }
                        }
                    } else {
                        // The mode cannot change owner now, so the control goes back to the current mode.
                        modeControl.selectIndex(!Intrinsics.areEqual(activity.captureMode, "photo") ? 1 : 0, false, false);
                    }
                    return VoidValue.INSTANCE;
                }
                case 14:
                    {
                    Context context = (JournalActivity) owner;
                    MoodEntry entry = (MoodEntry) extra;
                    View view = (View) value;
                    try {
                        String title = context.getString(2131955621);
                        title.getClass();
                        String message = context.getString(2131955620);
                        message.getClass();
                        String confirm = context.getString(2131955619);
                        confirm.getClass();
                        // The confirm action is ActionCallbackHolder kind 10 with the MoodEntry.
                        // The fallback dialog below hands the same entry to DialogClickHandler
                        // kind 0.
                        FtUtils.showOptionsDialog(context, title, message, confirm, null, "\ud83d\uddd1\ufe0f", true, false, null,
                                new ActionCallbackHolder(context, entry, 10), 400);
                    } catch (Throwable e) {
                        // Fall back to a plain dialog.
                        try {
                            new AlertDialogBuilder(context, 0).title(context.getString(2131955621)).message(context.getString(2131955620))
                                    .positiveButton(context.getString(2131955619), new app.core.DialogClickHandler(context, entry, 0))
                                    .negativeButton(context.getString(2131951925)).show();
                        } catch (Throwable e1) {
                        }
                    }
                    return VoidValue.INSTANCE;
                }
                case 15:
                    KudosActivity kudosActivity = (KudosActivity) owner;
                    Function0 onDone = (Function0) extra;
                    Admin admin = (Admin) value;
                    // A null Admin throws NullPointerException before anything is posted.
                    admin.getClass();
                    // The work runs later on the main handler as UiActionTask kind 14, which also
                    // receives onDone.
                    kudosActivity.mainHandler.post(new UiActionTask(kudosActivity, admin, onDone, 14));
                    return voidValue;
                case 16:
                    {
                    LegalDocResult docResult = (LegalDocResult) value;
                    float[] textScales = LegalDocActivity.TEXT_SCALES;
                    // The result is shown through UiTaskRunnable kind 16 on the UI thread,
                    // together with the extra ProgressBar.
                    docResult.getClass();
                    ((LegalDocActivity) owner).runOnUiThread(new UiTaskRunnable((LegalDocActivity) owner, (ProgressBar) extra, docResult, 16));
                    return VoidValue.INSTANCE;
                }
                case 17:
                    {
                    Outcome3 outcome = (Outcome3) value;
                    // The outcome is handed to UiTaskRunnable kind 21 on the UI thread with the
                    // extra Design.
                    outcome.getClass();
                    ((LinktreeDesignActivity) owner).runOnUiThread(new UiTaskRunnable((LinktreeDesignActivity) owner, outcome, (Design) extra, 21));
                    return VoidValue.INSTANCE;
                }
                case 18:
                    {
                    // In this branch owner is the chosen category string, and the return value is
                    // a new Design.
                    String str2 = (String) owner;
                    StyleOptions styleOptions = (StyleOptions) extra;
                    Design design = (Design) value;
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
                    // Returns a copy of design made by Design.copy with the category and the
                    // resolved background id passed in.
                    return Design.copy(design, null, null, null, null, 0, false, null, str2, null, null, null, 0, str3, null, 0, null, null, null, null, false, false, 2092927);
                }
                case 19:
                    {
                    Outcome3 outcome = (Outcome3) value;
                    outcome.getClass();
                    ((LinktreeImprintActivity) owner).runOnUiThread(new UiTaskRunnable((LinktreeImprintActivity) owner, outcome, (Imprint) extra, 22));
                    return VoidValue.INSTANCE;
                }
                case 20:
                    {
                    Boolean enabled = (Boolean) value;
                    LiveCameraActivity liveCameraActivity = (LiveCameraActivity) owner;
                    // Posts ActivityTask kind 28 to the main handler with the flag and the extra
                    // ChatMessage.
                    liveCameraActivity.mainHandler.post(new ActivityTask(enabled.booleanValue(), liveCameraActivity, (ChatMessage) extra, 28));
                    return VoidValue.INSTANCE;
                }
                case 21:
                    LiveCameraActivity replayActivity = (LiveCameraActivity) owner;
                    Action onReplayDone = (Action) extra;
                    OwnReplay ownReplay = (OwnReplay) value;
                    int replayFlag = LiveCameraActivity.DEFAULT_FLAG;
                    // With no replay, onReplayDone runs at once and no dialog opens. The same
                    // happens further down when the activity is finishing or destroyed.
                    if (ownReplay == null) {
                        onReplayDone.invoke();
                        return voidValue;
                    }
                    String replayVisibility = ownReplay.visibility;
                    if (!replayActivity.isFinishing() && !replayActivity.isDestroyed()) {
                        int durationSeconds = ownReplay.durationSec;
                        // Example: 125 seconds gives minutes 2 and seconds 5, shown as "02:05". A
                        // duration of 0 or less adds no duration line.
                        int minutes = durationSeconds / 60;
                        int seconds = durationSeconds % 60;
                        String duration = null;
                        if (durationSeconds > 0) {
                            duration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
                        }
                        // Visibility is matched ignoring case: "private", "friends" and anything
                        // else each pick their own string. isPrivate is also passed to the confirm
                        // handler.
                        boolean isPrivate = replayVisibility.equalsIgnoreCase("private");
                        String visibilityText;
                        if (isPrivate) {
                            visibilityText = replayActivity.getString(2131958131);
                        } else if (replayVisibility.equalsIgnoreCase("friends")) {
                            visibilityText = replayActivity.getString(2131958130);
                        } else {
                            visibilityText = replayActivity.getString(2131958132);
                        }
                        visibilityText.getClass();
                        // The message is built in this order: the title line, an optional
                        // duration, a blank line, the visibility, a not-ready note when
                        // sourceReady is false, a blank line, and a closing string.
                        StringBuilder builder = new StringBuilder();
                        builder.append(replayActivity.getString(2131958129, new Object[]{ownReplay.title}));
                        if (duration != null) {
                            builder.append(replayActivity.getString(2131958123, new Object[]{duration}));
                        }
                        builder.append("\n\n");
                        builder.append(visibilityText);
                        if (!ownReplay.sourceReady) {
                            builder.append("\n\n");
                            builder.append(replayActivity.getString(2131958125));
                        }
                        builder.append("\n\n");
                        builder.append(replayActivity.getString(2131958128));
                        String messageText = builder.toString();
                        String titleText = replayActivity.getString(2131958126);
                        titleText.getClass();
                        String positiveText = replayActivity.getString(2131958098);
                        positiveText.getClass();
                        String negativeText = replayActivity.getString(2131958066);
                        // ActionTask2 kind 26 also holds onReplayDone and is passed to the dialog
                        // alongside the confirm handler.
                        ActionTask2 actionTask2 = new ActionTask2(replayActivity, onReplayDone, 26);
                        // Confirming publishes the replay (ActionTask3 kind 3).
                        ActionTask3 confirmClickHandler = new ActionTask3(replayActivity, ownReplay, onReplayDone, isPrivate, 3);
                        ConfirmDialog.show(replayActivity, titleText, messageText, positiveText, negativeText, null, false, false, actionTask2, confirmClickHandler, 224);
                        return voidValue;
                    }
                    onReplayDone.invoke();
                    return voidValue;
                case 22:
                    LiveCameraActivity flagActivity = (LiveCameraActivity) owner;
                    ValueTransform onFlagResult = (ValueTransform) extra;
                    boolean flagEnabled = ((Boolean) value).booleanValue();
                    // Posts ActivityTask kind 27 on the activity's handler with the result
                    // callback and the flag.
                    flagActivity.handler.post(new ActivityTask(onFlagResult, flagEnabled, flagActivity, 27));
                    return voidValue;
                case 23:
                    LiveCameraActivity participantActivity = (LiveCameraActivity) owner;
                    LinearLayout linearLayout = (LinearLayout) extra;
                    android.os.Handler postHandler = participantActivity.handler;
                    // The participant list value and the extra layout go to a UiActionTask posted
                    // on the activity's handler.
                    postHandler.post(new UiActionTask((List) value, linearLayout, participantActivity));
                    return voidValue;
                case 24:
                    LiveClipActivity liveClipActivity = (LiveClipActivity) owner;
                    FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) extra;
                    Policy toggleState = (Policy) value;
                    // While the activity is inactive, the switch row is left as it is.
                    if (liveClipActivity.isActive()) {
                        // The switch is shown, and checked from isAllowed, only when a policy
                        // exists, is available and the caller is the owner. A null policy hides
                        // the row.
                        if (toggleState != null && toggleState.isAvailable && toggleState.isOwner) {
                            ftuiSwitchRow.setChecked(toggleState.isAllowed);
                            ftuiSwitchRow.setVisibility(View.VISIBLE);
                            return voidValue;
                        }
                        ftuiSwitchRow.setVisibility(View.GONE);
                    }
                    return voidValue;
                case 25:
                    LiveClipActivity saveActivity = (LiveClipActivity) owner;
                    app.core.Action onSaved = (app.core.Action) extra;
                    boolean saved = ((Boolean) value).booleanValue();
                    // The deleting flag (set by ActionTask3 kind 27) is cleared before the activity check, so it is reset even
                    // when no toast can be shown.
                    saveActivity.isDeleting = false;
                    if (saveActivity.isActive()) {
                        // On success a toast is shown and onSaved runs. On failure only the error
                        // toast is shown and onSaved is not called.
                        if (saved) {
                            String savedText = saveActivity.getString(2131966172);
                            savedText.getClass();
                            ToastHelper.showSuccess(saveActivity, savedText);
                            onSaved.invoke();
                        } else {
                            String failedText = saveActivity.getString(2131966168);
                            failedText.getClass();
                            ToastHelper.showError(saveActivity, failedText);
                        }
                        return voidValue;
                    }
                    return voidValue;
                case 26:
                    CallRoom rtcConnection = (CallRoom) owner;
                    Runnable participantListSink = (Runnable) extra;
                    // Posts DispatchTask2 kind 1 to the CallRoom's main handler with the
                    // participant list and the extra Runnable.
                    rtcConnection.mainHandler.post(new DispatchTask2(rtcConnection, (List) value, participantListSink, 1));
                    return voidValue;
                case 27:
                    LiveKitCallActivity callActivity = (LiveKitCallActivity) owner;
                    CaptionPanel captionPanel = (CaptionPanel) extra;
                    boolean granted = ((Boolean) value).booleanValue();
                    // A grant is applied only if a caption request is pending. The flag is cleared
                    // first, so a later result falls to the else branch.
                    if (callActivity.captionRequestPending) {
                        callActivity.captionRequestPending = false;
                        // A denial while a request is pending only clears the flag.
                        if (granted) {
                            if (!callActivity.ending && !callActivity.isFinishing() && !callActivity.isDestroyed()) {
                                callActivity.captionsEnabled = true;
                                // Captions are attached to every current participant before the
                                // panel is shown and captions start in captionLanguage.
                                for (Map.Entry entry : callActivity.participants.entrySet()) {
                                    callActivity.attachCaptions((String) entry.getKey(), (CallParticipant) entry.getValue());
                                }
                                callActivity.setCaptionsVisible(true);
                                callActivity.startCaptions(callActivity.captionLanguage);
                                callActivity.refreshControls();
                                String enabledText = callActivity.getString(2131963242);
                                enabledText.getClass();
                                // The enabled notice goes through DispatchTask7 kind 29 on the UI
                                // thread, while the status text is set directly.
                                callActivity.runOnUiThread(new DispatchTask7(callActivity, enabledText, 29));
                                String statusText = callActivity.getString(2131963240);
                                statusText.getClass();
                                callActivity.setCaptionStatus(statusText);
                            } else {
                                // If the activity is ending or going away, the granted caption
                                // panel is stopped instead of being started.
                                captionPanel.stop();
                            }
                        }
                    } else if (granted) {
                        // A grant that arrives with no pending request stops the caption panel.
                        captionPanel.stop();
                    }
                    return voidValue;
                case 28:
                    DispatchCallback dispatchCallback = (DispatchCallback) owner;
                    ArrayList<String> recipients = (ArrayList) extra;
                    LocationUpdate locationResult = (LocationUpdate) value;
                    ConcurrentHashMap recipientCache = LiveLocationService.recipientCache;
                    // Passes the recipients list and the location result straight to the callback.
                    dispatchCallback.invoke(recipients, locationResult);
                    return voidValue;
                default:
                    // This branch handles every kind not matched above.
                    LiveLocationService liveLocationService = (LiveLocationService) owner;
                    Integer requestId = (Integer) extra;
                    // A true result removes requestId from pendingIds and reschedules the alarm,
                    // and any failure while rescheduling is ignored.
                    if (((Boolean) value).booleanValue()) {
                        liveLocationService.pendingIds.remove(requestId);
                        try {
                            AlarmHelper.reschedule();
                        } catch (Throwable ignored) {
                        }
                    }
                    // Whatever the result, a running service then checks whether it can stop.
                    if (liveLocationService.running) {
                        liveLocationService.stopIfIdle();
                    }
                    return voidValue;
            }
        } catch (Throwable thrown) {
            // The caught throwable is rethrown as is, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the original throwable propagates and the
        // method never returns normally.
        throw (T) thrown;
    }
}
