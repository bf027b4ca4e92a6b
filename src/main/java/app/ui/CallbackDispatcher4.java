package app.ui;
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
import app.core.StringUtils;
import app.core.ToggleState;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;
import app.core.ObjectChecks;
import app.core.BaseState2;
import app.core.FailResult;
import app.core.ApiSuccess;
import app.core.ValueTransform;
import app.core.UploadProgress;

/**
 * One callback type serves many unrelated call sites. The kind chosen at construction selects a
 * branch in invoke. That branch casts owner, extra and the incoming value to the types it expects,
 * so a mismatched pairing fails with ClassCastException.
 */
public final class CallbackDispatcher4 implements ValueTransform {

    public final int kind;

    public final Object owner;

    public final Object extra;

    /**
     * The constructor takes its arguments in a different order from the fields: owner, extra, then
     * kind.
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
            VoidValue voidValue = VoidValue.INSTANCE;
            Object result = null;
            int index = 0;
            Object extra = this.extra;
            Object owner = this.owner;
            switch (kind) {
                case 0:
                    MultiCaseCallback commentsCallback = (MultiCaseCallback) owner;
                    CommentParser commentParser = (CommentParser) extra;
                    JSONObject commentsResponse = (JSONObject) value;
                    // A null response is handled the same way as an unsuccessful one.
                    if (commentsResponse != null && commentsResponse.optBoolean("success")) {
                        JSONArray comments = commentsResponse.optJSONArray("comments");
                        ArrayList commentList = new ArrayList();
                        if (comments != null) {
                            int commentCount = comments.length();
                            while (index < commentCount) {
                                // Entries that are not objects are skipped rather than failing the
                                // whole page.
                                JSONObject item = comments.optJSONObject(index);
                                if (item != null) {
                                    boolean hidden = item.optBoolean("hidden");
                                    int commentId = item.optInt("id");
                                    commentParser.getClass();
                                    // Hidden comments and comments whose body is JSON null get a
                                    // null body, so only visible text reaches the page.
                                    commentList.add(new Comment(commentId, CommentParser.readString(item, "display_name"), item.optInt("ref"), CommentParser.readString(item, "created_at"), item.optBoolean("is_own"), hidden, (hidden || item.isNull("body")) ? null : CommentParser.readString(item, "body"), item.optBoolean("can_delete")));
                                }
                                index++;
                            }
                        }
                        // A successful response without a comments array still delivers a page,
                        // with an empty list.
                        commentsCallback.invoke(new CommentPage(commentList, commentsResponse.optInt("my_position"), commentsResponse.optInt("total")), null);
                    } else {
                        // optString gives an empty string for a missing key, so a blank message is
                        // turned into null before it reaches the callback.
                        String message = commentsResponse != null ? commentsResponse.optString("message") : null;
                        commentsCallback.invoke(null, (message == null || StringUtils.isBlank(message)) ? null : message);
                    }
                    return voidValue;
                case 1:
                    MembersCallback membersCallback = (MembersCallback) owner;
                    ApiClient membersClient = (ApiClient) extra;
                    JSONObject membersResponse = (JSONObject) value;
                    // Null or unsuccessful responses report null, never an empty list.
                    if (membersResponse == null || !membersResponse.optBoolean("success")) {
                        membersCallback.invoke(null);
                    } else {
                        ArrayList memberList = new ArrayList();
                        JSONArray members = membersResponse.optJSONArray("members");
                        if (members != null) {
                            int memberCount = members.length();
                            while (index < memberCount) {
                                // Unlike the comments branch, an entry that is not an object
                                // throws here, and the outer handler rethrows it.
                                JSONObject member = members.getJSONObject(index);
                                member.getClass();
                                membersClient.getClass();
                                memberList.add(ApiClient.parseMember(member));
                                index++;
                            }
                        }
                        membersCallback.invoke(memberList);
                    }
                    return voidValue;
                case 2:
                    ShareCallback shareCallback = (ShareCallback) owner;
                    ApiClient channelsClient = (ApiClient) extra;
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
                                channelList.add(ApiClient.parseChannel(channel));
                            }
                        }
                        // When absent, my_role falls back to an empty string and can_manage to
                        // false.
                        shareCallback.invoke(channelList, channelsResponse.optString("my_role"), Boolean.valueOf(channelsResponse.optBoolean("can_manage")));
                    } else {
                        // A failure always reports no management rights.
                        shareCallback.invoke(null, channelsResponse != null ? channelsResponse.optString("message") : null, Boolean.FALSE);
                    }
                    return voidValue;
                case 3:
                    ChannelSaveCallback channelSaveCallback = (ChannelSaveCallback) owner;
                    ChannelRequest channelRequest = (ChannelRequest) extra;
                    String channelName = (String) value;
                    // Calling getClass on a null value throws NullPointerException, so these calls
                    // act as null checks here and in the branches below.
                    channelName.getClass();
                    channelSaveCallback.handle(channelRequest, channelName);
                    return voidValue;
                case 4:
                    ((HandlerHost) owner).handler.removeCallbacks((PendingRunnable) extra);
                    return voidValue;
                case 5:
                    HelpSupportActivity helpSupportActivity = (HelpSupportActivity) owner;
                    ProgressView progressView = (ProgressView) extra;
                    int progress = ((Integer) value).intValue();
                    // Progress that arrives after the activity starts finishing is dropped.
                    if (!helpSupportActivity.isFinishing() && !helpSupportActivity.isDestroyed()) {
                        progressView.setProgress(progress);
                    }
                    return voidValue;
                case 6:
                    HighlightCreateActivity highlightCreateActivity = (HighlightCreateActivity) owner;
                    String highlightText = (String) extra;
                    highlightCreateActivity.handler.post(new UiActionTask(highlightCreateActivity, (List) value, highlightText, 7));
                    return voidValue;
                case 7:
                    ImprintReviewCaseActivity rejectActivity = (ImprintReviewCaseActivity) owner;
                    ReviewCase reviewCase = (ReviewCase) extra;
                    String reasonInput = (String) value;
                    // If the reason is shorter than three characters after normalizing, for
                    // example "ok", only a warning is shown and no confirmation opens.
                    String reason = ShapeFactory.normalize(reasonInput, reasonInput);
                    if (reason.length() < 3) {
                        String tooShortText = rejectActivity.getString(2131955186);
                        tooShortText.getClass();
                        ToastHelper.showWarning(rejectActivity, tooShortText);
                    } else {
                        String confirmTitle = rejectActivity.getString(2131955225);
                        confirmTitle.getClass();
                        String confirmMessage = rejectActivity.getString(2131955224, new Object[]{rejectActivity.caseLabel(reviewCase), reason});
                        confirmMessage.getClass();
                        String confirmButton = rejectActivity.getString(2131955133);
                        confirmButton.getClass();
                        // The confirm action carries the normalized reason, not the raw input.
                        ConfirmDialog.show(rejectActivity, confirmTitle, confirmMessage, confirmButton, rejectActivity.getString(2131955136), rejectActivity.getString(2131955169), true, false, null, new ActionTask2(rejectActivity, reason, 9), 384);
                    }
                    return voidValue;
                case 8:
                    ImprintReviewCaseActivity decisionActivity = (ImprintReviewCaseActivity) owner;
                    String decision = (String) extra;
                    BaseState2 decisionResult = (BaseState2) value;
                    decisionResult.getClass();
                    // Results that arrive after the activity has closed are ignored.
                    if (!decisionActivity.closed) {
                        if (decisionResult instanceof FailResult) {
                            decisionActivity.setLoading(false);
                            FailResult decisionError = (FailResult) decisionResult;
                            ToastHelper.showError(decisionActivity, decisionError.message);
                            // Only error code 409 reloads the case; other errors just show the
                            // toast and leave the screen unchanged.
                            if (decisionError.code == 409) {
                                decisionActivity.reload(false);
                            }
                        } else if (decisionResult instanceof ApiSuccess) {
                            // Any decision other than "approve" or "reject" uses the third
                            // message.
                            String decisionText = decisionActivity.getString(decision.equals("approve") ? 2131955163
                                    : decision.equals("reject") ? 2131955165 : 2131955166);
                            decisionText.getClass();
                            ToastHelper.showSuccess(decisionActivity, decisionText);
                            // Reloading after success lets the screen show the decision as the
                            // server now holds it.
                            decisionActivity.reload(false);
                        } else {
                            ArgumentChecker.unreachable();
                            return result;
                        }
                    }
                    result = voidValue;
                    return result;
                case 9:
                    ImprintReviewCaseActivity keyActivity = (ImprintReviewCaseActivity) owner;
                    ReviewState reviewState = (ReviewState) extra;
                    BaseState2 keyResult = (BaseState2) value;
                    keyResult.getClass();
                    // Results after close are ignored. On error, the message is stored in the
                    // review state, rendered, and the actions are refreshed.
                    if (!keyActivity.closed) {
                        if (keyResult instanceof FailResult) {
                            reviewState.status = 2;
                            reviewState.error = ((FailResult) keyResult).message;
                            keyActivity.render(reviewState);
                            keyActivity.refreshActions();
                        } else if (keyResult instanceof ApiSuccess) {
                            KeyMaterial keyMaterial = (KeyMaterial) ((ApiSuccess) keyResult).value;
                            Context applicationContext = keyActivity.getApplicationContext();
                            try {
                                // The key material is handed to a background task on the
                                // activity's executor together with the application context.
                                keyActivity.ioExecutor.execute(new ft.TileDecodeTask(applicationContext, keyMaterial, keyActivity, reviewState, 15));
                            } catch (Throwable error) {
                                // The task was not scheduled, so wipe the key bytes here.
                                try {
                                    byte[] keyBytes = keyMaterial.bytes;
                                    Arrays.fill(keyBytes, 0, keyBytes.length, (byte) 0);
                                } catch (Throwable ignored) {
                                }
                            }
                        } else {
                            ArgumentChecker.unreachable();
                            return result;
                        }
                    }
                    result = voidValue;
                    return result;
                case 10:
                    ImprintServiceActivity imprintServiceActivity = (ImprintServiceActivity) owner;
                    ConsentRequest consentRequest = (ConsentRequest) extra;
                    ValueTransform startCallback = (ValueTransform) value;
                    startCallback.getClass();
                    ImprintClient imprintClient = imprintServiceActivity.client;
                    if (imprintClient != null) {
                        // Sends action "start" with consent id "1" and the request's consent
                        // version; startCallback receives the response.
                        imprintClient.send(imprintClient.encodeParams(new CategoryItem[]{new CategoryItem("action", "start"), new CategoryItem("consent_id", "1"), new CategoryItem("consent_version", consentRequest.consent.version)}), imprintClient.endpoint(), new ClientCallback(imprintClient, 3), startCallback);
                        return voidValue;
                    }
                    // This is reached only when the activity has no client. The throw after it
                    // runs only if that call returns.
                    ObjectChecks.failUninitialized("client");
                    throw null;
                case 11:
                    ImprintClient resultClient = (ImprintClient) owner;
                    TaggedHolder dialogBuilder = (TaggedHolder) extra;
                    JSONObject resultJson = (JSONObject) value;
                    resultJson.getClass();
                    resultClient.getClass();
                    ImprintResult parsed = ImprintClient.parseResult(resultJson);
                    // Keeps the parsed status, details and confirmed flag and attaches the bitmap
                    // held by the dialog builder.
                    return new ImprintResult(parsed.status, parsed.details, parsed.confirmed, (Bitmap) dialogBuilder.bitmap);
                case 12:
                    ImprintClient progressClient = (ImprintClient) owner;
                    UploadProgress uploadProgress = (UploadProgress) extra;
                    int uploadPercent = ((Integer) value).intValue();
                    android.os.Handler handler = progressClient.handler;
                    // The percentage goes through the client's handler, so the update runs on that
                    // handler's thread.
                    handler.post(new ProgressRunnable(uploadProgress, uploadPercent, 10));
                    return voidValue;
                case 13:
                    InAppCameraActivity cameraActivity = (InAppCameraActivity) owner;
                    ModeCallback modeCallback = (ModeCallback) extra;
                    int selectedTab = ((Integer) value).intValue();
                    int cameraFlag = InAppCameraActivity.DEFAULT_FLAG;
                    String mode;
                    // Tab 0 means photo; every other tab index means video.
                    if (selectedTab == 0) {
                        mode = "photo";
                    } else {
                        mode = "video";
                    }
                    // Mode changes are refused while recording, capturing or saving.
                    if (!cameraActivity.recording && !cameraActivity.capturing && !cameraActivity.saving) {
                        if (!mode.equals(cameraActivity.mode)) {
                            cameraActivity.mode = mode;
                            cameraActivity.updateModeUi();
                            ProcessCameraProvider processCameraProvider = cameraActivity.cameraProvider;
                            // The camera is rebound only once a provider exists; until then only
                            // the mode and its UI change.
                            if (processCameraProvider != null) {
                                cameraActivity.bindCamera(processCameraProvider);
                            }
                        }
                    } else {
                        // Moves the tab selection back to the current mode: 0 for photo, 1
                        // otherwise.
                        modeCallback.select(!ObjectChecks.equal(cameraActivity.mode, "photo") ? 1 : 0, false, false);
                    }
                    return voidValue;
                case 14:
                    Context journalContext = (JournalActivity) owner;
                    JournalEntry journalEntry = (JournalEntry) extra;
                    View view = (View) value;
                    int journalFlag = JournalActivity.DEFAULT_FLAG;
                    view.getClass();
                    // If the styled dialog fails, a plain alert dialog with the same texts is
                    // tried. A failure there is swallowed so the tap never crashes.
                    try {
                        String deleteTitle = journalContext.getString(2131955596);
                        deleteTitle.getClass();
                        String deleteMessage = journalContext.getString(2131955595);
                        deleteMessage.getClass();
                        String deleteButton = journalContext.getString(2131955594);
                        deleteButton.getClass();
                        ConfirmDialog.show(journalContext, deleteTitle, deleteMessage, deleteButton, null, "🗑️", true, false, null, new ActionTask2(journalContext, journalEntry, 10), 400);
                    } catch (Throwable dialogError) {
                        try {
                            new AlertDialogBuilder(journalContext, 0).setTitle(journalContext.getString(2131955596)).setMessage(journalContext.getString(2131955595)).setPositiveButton(journalContext.getString(2131955594), new DialogClickHandler3(journalContext, journalEntry, 6)).setNegativeButton(journalContext.getString(2131951925), null).show();
                        } catch (Throwable fallbackError) {
                        }
                    }
                    return voidValue;
                case 15:
                    KudosActivity kudosActivity = (KudosActivity) owner;
                    Function0 onDone = (Function0) extra;
                    Admin admin = (Admin) value;
                    admin.getClass();
                    kudosActivity.mainHandler.post(new UiActionTask(kudosActivity, admin, onDone, 14));
                    return voidValue;
                case 16:
                    Activity legalActivity = (LegalDocActivity) owner;
                    ProgressBar progressBar = (ProgressBar) extra;
                    DocResult docResult = (DocResult) value;
                    float[] legalDefaults = LegalDocActivity.DEFAULT_VALUES;
                    docResult.getClass();
                    legalActivity.runOnUiThread(new UiActionTask(legalActivity, progressBar, docResult, 15));
                    return voidValue;
                case 17:
                    Activity designActivity = (LinktreeDesignActivity) owner;
                    DesignSettings designSettings = (DesignSettings) extra;
                    Outcome2 outcome = (Outcome2) value;
                    outcome.getClass();
                    designActivity.runOnUiThread(new UiActionTask(designActivity, outcome, designSettings, 19));
                    return voidValue;
                case 18:
                    String designMode = (String) owner;
                    DesignCatalog designCatalog = (DesignCatalog) extra;
                    DesignSettings currentSettings = (DesignSettings) value;
                    currentSettings.getClass();
                    String variant = currentSettings.variant;
                    // An unknown variant falls back first to "pride-rainbow" (pride mode) or
                    // "dark" (theme mode) when the catalog has it, then to the first option in the
                    // catalog. With an empty catalog the variant is kept.
                    if (ObjectChecks.equal(designMode, "pride") && designCatalog.findPride(variant) == null) {
                        if (designCatalog.findPride("pride-rainbow") == null) {
                            PrideOption prideOption = (PrideOption) ListUtils2.firstOrNull(designCatalog.prideOptions);
                            if (prideOption != null) {
                                variant = prideOption.id;
                            }
                        } else {
                            variant = "pride-rainbow";
                        }
                    } else if (ObjectChecks.equal(designMode, "theme") && designCatalog.findTheme(variant) == null) {
                        if (designCatalog.findTheme("dark") == null) {
                            ThemeOption themeOption = (ThemeOption) ListUtils2.firstOrNull(designCatalog.themeOptions);
                            if (themeOption != null) {
                                variant = themeOption.id;
                            }
                        } else {
                            variant = "dark";
                        }
                    }
                    // The copy takes the chosen mode and the resolved variant.
                    return DesignSettings.copy(currentSettings, null, null, null, null, 0, false, null, designMode, null, null, null, 0, variant, null, 0, null, null, null, null, false, false, 2092927);
                case 19:
                    Activity linktreeImprintActivity = (LinktreeImprintActivity) owner;
                    ImprintSettings imprintSettings = (ImprintSettings) extra;
                    Outcome2 imprintOutcome = (Outcome2) value;
                    imprintOutcome.getClass();
                    linktreeImprintActivity.runOnUiThread(new UiActionTask(linktreeImprintActivity, imprintOutcome, imprintSettings, 20));
                    return voidValue;
                case 20:
                    LiveCameraActivity liveCameraActivity = (LiveCameraActivity) owner;
                    ChatMessage chatMessage5 = (ChatMessage) extra;
                    boolean liveEnabled = ((Boolean) value).booleanValue();
                    liveCameraActivity.handler.post(new ActivityRunnable(liveEnabled, liveCameraActivity, chatMessage5, 28));
                    return voidValue;
                case 21:
                    LiveCameraActivity replayActivity = (LiveCameraActivity) owner;
                    Function0 onReplayDone = (Function0) extra;
                    OwnReplay ownReplay = (OwnReplay) value;
                    int replayFlag = LiveCameraActivity.DEFAULT_FLAG;
                    // A null replay completes the flow at once, without a dialog.
                    if (ownReplay == null) {
                        onReplayDone.invoke();
                        return voidValue;
                    }
                    String replayVisibility = ownReplay.visibility;
                    // If the activity is going away, the flow still completes through
                    // onReplayDone.
                    if (!replayActivity.isFinishing() && !replayActivity.isDestroyed()) {
                        int durationSeconds = ownReplay.durationSec;
                        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as
                        // "02:05". Zero or negative durations leave out the duration line.
                        int minutes = durationSeconds / 60;
                        int seconds = durationSeconds % 60;
                        String duration = null;
                        if (durationSeconds > 0) {
                            duration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
                        }
                        // Visibility is matched ignoring case; values other than private or
                        // friends use the third text.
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
                        // Message order: channel line, optional duration, blank line, visibility,
                        // a sharing note when sharing is not allowed, blank line, closing text.
                        StringBuilder builder = new StringBuilder();
                        builder.append(replayActivity.getString(2131958129, new Object[]{ownReplay.channel}));
                        if (duration != null) {
                            builder.append(replayActivity.getString(2131958123, new Object[]{duration}));
                        }
                        builder.append("\n\n");
                        builder.append(visibilityText);
                        if (!ownReplay.shareAllowed) {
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
                        ActionTask2 actionTask2 = new ActionTask2(replayActivity, onReplayDone, 26);
                        ConfirmClickHandler confirmClickHandler = new ConfirmClickHandler(replayActivity, ownReplay, isPrivate, onReplayDone, 3);
                        ConfirmDialog.show(replayActivity, titleText, messageText, positiveText, negativeText, null, false, false, actionTask2, confirmClickHandler, 224);
                        return voidValue;
                    }
                    onReplayDone.invoke();
                    return voidValue;
                case 22:
                    LiveCameraActivity flagActivity = (LiveCameraActivity) owner;
                    ValueTransform onFlagResult = (ValueTransform) extra;
                    boolean flagEnabled = ((Boolean) value).booleanValue();
                    flagActivity.handler.post(new ActivityRunnable(onFlagResult, flagEnabled, flagActivity, 27));
                    return voidValue;
                case 23:
                    LiveCameraActivity participantActivity = (LiveCameraActivity) owner;
                    LinearLayout linearLayout = (LinearLayout) extra;
                    android.os.Handler postHandler = participantActivity.handler;
                    postHandler.post(new UiActionTask((List) value, linearLayout, participantActivity));
                    return voidValue;
                case 24:
                    LiveClipActivity liveClipActivity = (LiveClipActivity) owner;
                    FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) extra;
                    ToggleState toggleState = (ToggleState) value;
                    // Nothing changes once the activity is no longer active.
                    if (liveClipActivity.isActive()) {
                        // The switch is shown only when the state is present, available and
                        // enabled, and hidden otherwise. Visibility 0 is View.VISIBLE and 8 is
                        // View.GONE.
                        if (toggleState != null && toggleState.available && toggleState.enabled) {
                            ftuiSwitchRow.setChecked(toggleState.checked);
                            ftuiSwitchRow.setVisibility(0);
                            return voidValue;
                        }
                        ftuiSwitchRow.setVisibility(8);
                    }
                    return voidValue;
                case 25:
                    LiveClipActivity saveActivity = (LiveClipActivity) owner;
                    Function0 onSaved = (Function0) extra;
                    boolean saved = ((Boolean) value).booleanValue();
                    // The saving flag is cleared before the activity check, so it is reset even
                    // when no toast can be shown.
                    saveActivity.saving = false;
                    if (saveActivity.isActive()) {
                        if (saved) {
                            String savedText = saveActivity.getString(2131966172);
                            savedText.getClass();
                            ToastHelper.showSuccess(saveActivity, savedText);
                            // onSaved runs only after a successful save while the activity is
                            // active.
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
                    RtcConnection rtcConnection = (RtcConnection) owner;
                    ParticipantListSink participantListSink = (ParticipantListSink) extra;
                    rtcConnection.handler.post(new UiActionTask(rtcConnection, (List) value, participantListSink, 29));
                    return voidValue;
                case 27:
                    LiveKitCallActivity callActivity = (LiveKitCallActivity) owner;
                    CaptionPanel captionPanel = (CaptionPanel) extra;
                    boolean granted = ((Boolean) value).booleanValue();
                    // The first answer consumes the pending flag, so any later answer takes the
                    // else branch.
                    if (callActivity.captionRequestPending) {
                        callActivity.captionRequestPending = false;
                        if (granted) {
                            // A grant that arrives while the call is ending or the activity is
                            // going away stops the caption panel instead of enabling captions.
                            if (!callActivity.ending && !callActivity.isFinishing() && !callActivity.isDestroyed()) {
                                callActivity.captionsEnabled = true;
                                // Captions are attached to every participant already known before
                                // they are made visible and started.
                                for (Map.Entry entry : callActivity.participants.entrySet()) {
                                    callActivity.attachCaptions((String) entry.getKey(), (CallParticipant) entry.getValue());
                                }
                                callActivity.setCaptionsVisible(true);
                                callActivity.startCaptions(callActivity.captionLanguage);
                                callActivity.refreshControls();
                                String enabledText = callActivity.getString(2131963242);
                                enabledText.getClass();
                                // The toast is posted to the UI thread.
                                callActivity.runOnUiThread(new ToastRunnable(callActivity, enabledText, 27));
                                String statusText = callActivity.getString(2131963240);
                                statusText.getClass();
                                callActivity.setCaptionStatus(statusText);
                            } else {
                                captionPanel.stop();
                            }
                        }
                    } else if (granted) {
                        captionPanel.stop();
                    }
                    return voidValue;
                case 28:
                    DispatchCallback dispatchCallback = (DispatchCallback) owner;
                    ArrayList<String> recipients = (ArrayList) extra;
                    LocationResult locationResult = (LocationResult) value;
                    ConcurrentHashMap recipientCache = LiveLocationService.recipientCache;
                    dispatchCallback.invoke(recipients, locationResult);
                    return voidValue;
                default:
                    LiveLocationService liveLocationService = (LiveLocationService) owner;
                    Integer requestId = (Integer) extra;
                    // Only a true result removes the request id and reschedules; a failed
                    // reschedule is ignored.
                    if (((Boolean) value).booleanValue()) {
                        liveLocationService.pendingIds.remove(requestId);
                        try {
                            AlarmHelper.reschedule();
                        } catch (Throwable ignored) {
                        }
                    }
                    // Whatever the result, a running service checks whether it can stop.
                    if (liveLocationService.running) {
                        liveLocationService.stopIfIdle();
                    }
                    return voidValue;
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown without wrapping, so callers see the original exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable passes through unchanged and this method never
        // returns normally.
        throw (T) thrown;
    }
}
