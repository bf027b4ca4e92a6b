/*
 * Routes UI clicks and asynchronous results back into screens of the app. As a click listener, the
 * mode field picks one of two actions. Mode 0 opens a report confirmation dialog in a chat screen.
 * Any other mode checks, trims and sends a question for a live stream. As a two-argument callback,
 * invoke switches on id and casts its arguments to the types that case expects, then mostly posts
 * a task to a UI thread or handler. Some cases parse a JSON reply into typed results, case 20
 * sends a blocking request and returns its JSON, and case 21 deletes a file. The two constructor
 * families fill different fields, so one instance serves either onClick or invoke.
 */
package app.core;

import android.os.Looper;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdsCreateActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.BreathingActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.EncryptionSetupActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.LegalActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.HomeFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields from mode to payload serve onClick, while id and target serve invoke. The (int,
 * Object) constructor leaves mode at 0 and the others leave id at 0.
 */
public final class ClickHandler implements View.OnClickListener, BiCallback, ResultCallback4 {
    /**
     * Chooses the onClick branch: 0 for the report dialog, and every other value for the question
     * branch, which the EditText constructor selects with 1.
     */
    public int mode;
    /**
     * A ChatActivity in mode 0 and the question EditText otherwise; each branch casts it to that
     * type.
     */
    public KeyEvent.Callback owner;
    public boolean flag;
    public Activity activityRef;
    /**
     * The stream the question is sent for; in mode 0 it is handed on to the confirmation task.
     */
    public int streamId;
    /**
     * A Dialog in mode 0 and a TaggedHolder otherwise.
     */
    public Object payload;

    /**
     * Builds the question-sending listener (mode 1).
     */
    public ClickHandler(EditText editText, Activity activity, int streamId, TaggedHolder taggedHolder, boolean flag) {
        this.mode = 1;
        this.owner = editText;
        this.activityRef = activity;
        this.streamId = streamId;
        this.payload = taggedHolder;
        this.flag = flag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.owner;
                ChatActivity activity = (ChatActivity) this.activityRef;
                Dialog dialog = (Dialog) this.payload;
                boolean z = this.flag;
                int i = this.streamId;
                // The flag picks which of two report messages the dialog shows; the confirm action
                // is UiActionTask kind 3, which receives the activity, stream id, dialog and chat
                // screen.
                String string = activity.getString(R.string.report_post);
                String string2 = activity.getString(z ? R.string.report_hide : R.string.report_no_hide);
                String string3 = activity.getString(R.string.report_no);
                String string4 = activity.getString(R.string.report_yes);
                FtUtils.showOptionsDialog(chatActivity, string, string2, string3, string4, "\u26a0\ufe0f", true, false, null, new UiActionTask(activity, i, dialog, chatActivity, 3), 384);
                return;
            default:
                EditText editText = (EditText) this.owner;
                TaggedHolder holder = (TaggedHolder) this.payload;
                // The haptic feedback is skipped when no view is passed in.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                Editable text = editText.getText();
                String raw;
                String string5;
                // A missing editor text becomes the empty string, so it falls into the too-short
                // check below.
                if (text == null || (raw = text.toString()) == null || (string5 = StringsKt.trim(raw).toString()) == null) {
                    string5 = "";
                }
                Activity activity2 = this.activityRef;
                // Under five characters after trimming, a message is shown and nothing is sent;
                // the view stays enabled.
                if (string5.length() < 5) {
                    ViewUtils.showMessage(activity2, R.string.question_tooShort, activity2);
                    return;
                }
                // The view is disabled before the token check and the request, and
                // PostResultCallback is given the view, editor and holder for the reply.
                view.setEnabled(false);
                int i3 = this.streamId;
                PostResultCallback postResultCallback = new PostResultCallback(view, activity2, editText, holder, i3, this.flag);
                Handler handler = LiveChatHelper.mainHandler;
                // Without a token, QuestionErrorTask kind 0 is posted on the main handler and no
                // request is made.
                String token = LiveChatHelper.getToken(activity2);
                if (token == null) {
                    handler.post(new QuestionErrorTask(postResultCallback, activity2, 0));
                    return;
                }
                // Text longer than 280 characters is cut to its first 280, so a 300-character
                // question is sent as 280.
                String trim = StringsKt.trim(string5).toString();
                if (trim.length() > 280) {
                    trim = trim.substring(0, 280);
                }
                if (trim.length() < 5) {
                    // QuestionErrorTask kind 1 is the second length error, posted on the main
                    // handler like kind 0.
                    handler.post(new QuestionErrorTask(postResultCallback, activity2, 1));
                    return;
                }
                // The form carries stream_id and the question text.
                FormBody formBody = AppHelpers2.buildFormBody(i3, new FormBody.Builder(), "stream_id", "text", trim);
                // The question_add action is appended to the chat API address; ChannelCallback
                // kind 13 hands the reply to postResultCallback.
                LiveChatHelper.postForm(activity2, CommonUtils.joinStrings(LiveChatHelper.CHAT_API_URL, "?action=question_add"), formBody, token, new ChannelCallback(13, postResultCallback));
                return;
        }
    }

    /**
     * Builds the report-dialog listener (mode 0).
     */
    public ClickHandler(ChatActivity chatActivity, ChatActivity activity, boolean flag, int streamId, Dialog dialog) {
        this.mode = 0;
        this.owner = chatActivity;
        this.activityRef = activity;
        this.flag = flag;
        this.streamId = streamId;
        this.payload = dialog;
    }

    // ---- Members of the second class of this name (merged from ClickHandler.2.java)

    public int id;

    /**
     * The object each invoke case acts on, cast by the case to its own type.
     */
    public Object target;

    public ClickHandler(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        try {
            switch (this.id) {
                case 0: {
                    AchievementsActivity activity = (AchievementsActivity) this.target;
                    List entries = (List) first;
                    String err = (String) second;
                    // The entries list and the error are both handed to ActionTask5 kind 4 on the
                    // UI thread.
                    activity.runOnUiThread(new ActionTask5(activity, entries, err, 4));
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    AdminModerationActivity activity = (AdminModerationActivity) this.target;
                    ItemDescriptor item = (ItemDescriptor) first;
                    boolean resolveAsAction = ((Boolean) second).booleanValue();
                    SessionManager sessionManager = activity.session;
                    // The activity's session must be set before a decision arrives, or this
                    // throws.
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = sessionManager.getAuthToken();
                    // Without an auth token nothing is sent, and UnitValue is still returned.
                    if (token != null) {
                        boolean isReport = item instanceof Report2;
                        // "r" marks reports, "v" verifications; the set guards against duplicate submissions
                        String key = (isReport ? "r" : "v") + item.getVersion();
                        // The item version forms the key, so a report with version 42 gets the key
                        // "r42", and a second decision on it is dropped while the key stays in
                        // seenIds.
                        if (activity.seenIds.add(key)) {
                            String action;
                            if (isReport) {
                                action = "update_report";
                            } else {
                                // An item that is neither a Report2 nor a Verification is rejected
                                // through Errors.throwUnsupportedOperation.
                                if (!(item instanceof Verification)) {
                                    Errors.throwUnsupportedOperation();
                                    return null;
                                }
                                action = resolveAsAction ? "approve_verification" : "deny_verification";
                            }
                            FormBody.Builder builder = new FormBody.Builder().add("id", String.valueOf(item.getVersion()));
                            if (isReport) {
                                // Only reports send new_status; for verifications the decision is
                                // carried in the action name.
                                builder.add("new_status", resolveAsAction ? "resolved" : "dismissed");
                            }
                            // The action is appended to the admin moderation endpoint, and the
                            // token goes in a Bearer Authorization header.
                            Request request = DrawableFactory.buildPost(builder, new Request.Builder().url("https://app.example/ajax/api_admin_moderation.php?action=".concat(action)).header("Authorization", "Bearer ".concat(token)));
                            // The call is asynchronous. ModerationDecisionCallback receives the key, the decision
                            // and the item to handle the reply.
                            HttpClientProvider2.instance.getDefaultClient(activity).newCall(request).enqueue(new ModerationDecisionCallback(activity, key, resolveAsAction, item));
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    AdsCreateActivity activity = (AdsCreateActivity) this.target;
                    Integer num = (Integer) first;
                    String err = (String) second;
                    // The number and the error go to ActionTask5 kind 22 on the activity's main
                    // handler.
                    activity.getMainHandler().post(new ActionTask5(activity, num, err, 22));
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    BlogDetailActivity activity = (BlogDetailActivity) this.target;
                    Collection items = (List) first;
                    String err = (String) second;
                    // Only a non-empty list posts BlogDetailTask kind 0; a null or empty list does
                    // nothing, and err is not used.
                    if (!(items == null || items.isEmpty())) {
                        activity.runOnUiThread(new BlogDetailTask(activity, 0));
                    }
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    BookmarksActivity activity = (BookmarksActivity) this.target;
                    BookmarkCollection result = (BookmarkCollection) first;
                    String err = (String) second;
                    // The bookmark result and the error go to ChatTypersRunnable kind 0 on the
                    // activity handler.
                    activity.handler.post(new ChatTypersRunnable(activity, result, err, 0));
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    BreathingActivity activity = (BreathingActivity) this.target;
                    String text = (String) first;
                    int cycles = ((Integer) second).intValue();
                    // Both labels must be set up before this runs, or it throws. A cycle count of
                    // 1 uses the singular string, and any other count, for example 3, fills 3 into
                    // the plural format.
                    TextView textView = activity.phaseLabel;
                    if (textView != null) {
                        textView.setText(text);
                        TextView textView2 = activity.cyclesLabel;
                        if (textView2 != null) {
                            textView2.setText(cycles == 1 ? activity.getString(R.string.breathing_cycles_one) : activity.getString(R.string.breathing_cycles_other, Integer.valueOf(cycles)));
                            return UnitValue.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("cyclesLabel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phaseLabel");
                    throw null;
                }
                case 6:
                    // The peer key and error are passed to CallE2EE.handlePeerKey, and its result
                    // is returned unchanged.
                    return CallE2EE.handlePeerKey((CallE2EE) this.target, (byte[]) first, (String) second);
                case 7: {
                    E2eeCallSession session = (E2eeCallSession) this.target;
                    byte[] peerPubLegacy = (byte[]) first;
                    String err = (String) second;
                    UnitValue unitValue = UnitValue.INSTANCE;
                    // With no peer key, only KeyRotationTask 2 is posted (it disables encryption with "nokey"). Otherwise the private
                    // key is fetched asynchronously and the peer key travels with the
                    // DispatchCallback. The err argument is not used.
                    if (peerPubLegacy == null) {
                        session.mainHandler.post(new KeyRotationTask(session, 2));
                    } else {
                        E2EEManager.INSTANCE.x25519PrivateKey(session.context, new DispatchCallback(session, peerPubLegacy, 2));
                    }
                    return unitValue;
                }
                case 8: {
                    ImageLoadHost controller = (ImageLoadHost) this.target;
                    String title = (String) first;
                    String err = (String) second;
                    // Only the title reaches ImageLoadTask kind 0 on the UI thread; err is not
                    // used.
                    controller.activity.runOnUiThread(new ImageLoadTask(controller, title, 0));
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    CoinShopActivity activity = (CoinShopActivity) this.target;
                    String value = (String) first;
                    String err = (String) second;
                    // The value and the error go to StringPairTask kind 20 through postOnMain.
                    activity.postOnMain(new StringPairTask(activity, value, err, 20));
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    ConfirmDialogHandler handler = (ConfirmDialogHandler) this.target;
                    JSONObject json = (JSONObject) first;
                    String err = (String) second;
                    // Success is reported whenever a JSON object came back, and the error text is
                    // passed along unchanged.
                    handler.invoke(json == null ? false : true, err);
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    QuadCallback callback = (QuadCallback) this.target;
                    JSONObject json = (JSONObject) first;
                    String err = (String) second;
                    // On failure the callback gets an empty map, no emoji, a total of 0 and the
                    // given error, or the common fail message when no error was given.
                    Map counts = EmptyMapHolder.INSTANCE;
                    if (json == null) {
                        if (err == null) {
                            err = AppUtils5.getFailMessage();
                        }
                        callback.invoke(counts, null, 0, err);
                    } else {
                        JSONObject jReactions = json.optJSONObject("reactions");
                        // Counts of 0 or less are dropped, and LinkedHashMap keeps the key order
                        // in which the reply lists them, so {"like":3,"sad":0} becomes {like=3}.
                        if (jReactions != null) {
                            counts = new LinkedHashMap<>();
                            for (Iterator<String> it = jReactions.keys(); it.hasNext();) {
                                final String rr = it.next();
                                final int c = jReactions.optInt(rr, 0);
                                if (c > 0) counts.put(rr, c);
                            }
                        }
                        String mine = json.optString("my_reaction", "");
                        // A blank my_reaction, or the literal text "null", means the user has no
                        // reaction.
                        String myEmoji = (StringUtils.isBlank(mine) || mine.equals("null")) ? null : mine;
                        // The total is read from reactions_total, not summed from the counts.
                        int total = json.optInt("reactions_total", 0);
                        callback.invoke(counts, myEmoji, total, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ResultCallback4 callback = (ResultCallback4) this.target;
                    JSONObject json = (JSONObject) first;
                    ApiError error = (ApiError) second;
                    if (error == null && json != null) {
                        // A missing note_id, or one below 1, is reported as 1, so a success never
                        // passes an id under 1.
                        int noteId = json.optInt("note_id", 0);
                        callback.invoke(noteId >= 1 ? noteId : 1, null);
                    } else {
                        Integer zero = 0;
                        // On failure the id is 0, with a SERVER ApiError of status 0 when no error
                        // was given.
                        if (error == null) {
                            error = new ApiError(ApiErrorKind.SERVER, null, 0);
                        }
                        callback.invoke(zero, error);
                    }
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    ResultCallback9 callback = (ResultCallback9) this.target;
                    JSONObject json = (JSONObject) first;
                    ApiError error = (ApiError) second;
                    if (error == null && json != null) {
                        // A reply without a true "deleted" counts as refused: FALSE with a
                        // FORBIDDEN ApiError of status 200.
                        if (json.optBoolean("deleted", false)) {
                            callback.invoke(Boolean.TRUE, null);
                        } else {
                            callback.invoke(Boolean.FALSE, new ApiError(ApiErrorKind.FORBIDDEN, null, 200));
                        }
                    } else {
                        if (error == null) {
                            error = new ApiError(ApiErrorKind.SERVER, null, 0);
                        }
                        callback.invoke(Boolean.FALSE, error);
                    }
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    CommunityNotesController controller = (CommunityNotesController) this.target;
                    final List notes = (List) first;
                    final Failure error = (Failure) second;
                    // The notes list and the Failure go to UiTask5 kind 11 on the controller's
                    // main handler.
                    controller.mainHandler.post(new UiTask5(controller, notes, error, 11));
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    ComposerActivity activity = (ComposerActivity) this.target;
                    Map banners = (Map) first;
                    String err = (String) second;
                    // The banner map and the error go to UiTask5 kind 12 on the activity handler.
                    activity.handler.post(new UiTask5(activity, banners, err, 12));
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    final EditProfileActivity activity = (EditProfileActivity) this.target;
                    final boolean success = ((Boolean) first).booleanValue();
                    final String err = (String) second;
                    // The success flag and the error go to ActivityTask kind 12 on the activity
                    // handler.
                    activity.handler.post(new ActivityTask(activity, success, err, 12));
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    EncryptionSetupActivity activity = (EncryptionSetupActivity) this.target;
                    final boolean success = ((Boolean) first).booleanValue();
                    final String err = (String) second;
                    // Only the success flag reaches DispatchTask3 kind 7; err is dropped.
                    activity.handler.post(new DispatchTask3(7, activity, success));
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    EventDetailActivity activity = (EventDetailActivity) this.target;
                    final boolean success = ((Boolean) first).booleanValue();
                    final String err = (String) second;
                    // The success flag and the error go to ActivityTask kind 13 on the activity
                    // handler.
                    activity.handler.post(new ActivityTask(activity, success, err, 13));
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    ExpertApplyActivity activity = (ExpertApplyActivity) this.target;
                    final boolean verified = ((Boolean) first).booleanValue();
                    final String err = (String) second;
                    // Only the verified flag reaches DispatchTask3 kind 9 on the UI thread; err is
                    // dropped.
                    activity.runOnUiThread(new DispatchTask3(9, activity, verified));
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    // Here target is the auth token, first the action name and second the extra
                    // form fields. execute() blocks the calling thread, so this case must run off
                    // Android's main thread.
                    final String token = (String) this.target;
                    final String actionName = (String) first;
                    final Map<String, String> formFields = (Map<String, String>) second;
                    final LinkedHashMap kindSpecs = KeyHullSync.kindSpecs;
                    // The form starts with the action field, and every entry of formFields is
                    // added after it in the map's iteration order.
                    final FormBody.Builder upload = DrawableFactory.formWith(null, 1, null, "action", actionName);
                    for (Map.Entry<String, String> entry : formFields.entrySet()) {
                        String value = entry.getValue();
                        upload.add(entry.getKey(), value);
                    }
                    Request syncReq = DrawableFactory.buildPost(upload, ViewUtils.withHeader("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/e2ee_pq_bootstrap.php"), "Authorization"));
                    Response response = ((OkHttpClient) KeyHullSync.httpClient.getValue()).newCall(syncReq).execute();
                    JSONObject root;
                    try {
                        try {
                            // A missing body parses as "{}", giving an empty object, and a body
                            // that fails to parse becomes {"success":false}, so callers read
                            // success rather than catching parse errors.
                            String bodyStr = "{}";
                            ResponseBody preBody = response.body();
                            if (preBody != null) {
                                bodyStr = preBody.string();
                            }
                            root = new JSONObject(bodyStr);
                        } catch (Exception unused) {
                            root = new JSONObject().put("success", false);
                        }
                    } catch (Throwable e) {
                        // The response is closed on both paths, with the failure attached when a
                        // Throwable escapes.
                        AppUtils4.closeFinally(response, e);
                        throw e;
                    }
                    AppUtils4.closeFinally(response, null);
                    return root;
                }
                case 21: {
                    // Deletes the file named by first inside the directory held in
                    // cacheEntry.primary; second is only unboxed, and any failure of the delete is
                    // ignored.
                    ScanCache cacheEntry = (ScanCache) this.target;
                    final String name = (String) first;
                    ((Integer) second).intValue();
                    try {
                        File dir = (File) cacheEntry.primary;
                        new File(dir, name).delete();
                    } catch (Throwable unused) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    GroupCreateActivity activity = (GroupCreateActivity) this.target;
                    Integer groupId = (Integer) first;
                    String err = (String) second;
                    // The group id and the error go to TaskRunnable13 kind 27 on the main handler.
                    activity.getMainHandler().post(new TaskRunnable13(activity, groupId, err, 27));
                    return UnitValue.INSTANCE;
                }
                case 23: {
                    GroupReadingActivity activity = (GroupReadingActivity) this.target;
                    GrlList grl = (GrlList) first;
                    String err = (String) second;
                    // The list and the error go to ListUpdate kind 18 through runOnUi.
                    activity.runOnUi(new ft.ListUpdate(activity, grl, err, 18));
                    return UnitValue.INSTANCE;
                }
                case 24: {
                    HomeFragment fragment = (HomeFragment) this.target;
                    List list = (List) first;
                    String err = (String) second;
                    // A new main-looper Handler is made for each call; only the list reaches
                    // ListPostTask, and err is not used.
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new ListPostTask(list, fragment));
                    return UnitValue.INSTANCE;
                }
                case 25: {
                    LegalActivity activity = (LegalActivity) this.target;
                    List items = (List) first;
                    final boolean cached = ((Boolean) second).booleanValue();
                    // The items and the cached flag go to ActivityTask kind 24 on the main
                    // handler.
                    activity.getMainHandler().post(new ActivityTask(activity, items, cached, 24));
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    LiveClipLoadCallback callback = (LiveClipLoadCallback) this.target;
                    ((Integer) first).intValue();
                    JSONObject loadObj = (JSONObject) second;
                    // There are three outcomes: success with available set to false gives an empty
                    // list and false, no success or no JSON gives null and true, and anything else
                    // gives the parsed clips and true.
                    boolean succ = (loadObj != null && loadObj.optBoolean("success"));
                    if (succ && !loadObj.optBoolean("available", true)) {
                      callback.invoke(EmptyListHolder.INSTANCE, false);
                    } else if (!succ) {
                      callback.invoke(null, true);
                    } else {
                      JSONArray clipsArr = loadObj.optJSONArray("clips");
                      ArrayList<LiveClipInfo> clips = new ArrayList<>();
                      // Clips that parseClip returns null for are skipped, so three entries with
                      // one unreadable give a list of two.
                      if (clipsArr != null) for (int i = 0, sz = clipsArr.length(); i < sz; i++) {
                        LiveClipInfo info = LiveClipApi.parseClip(clipsArr.optJSONObject(i));
                        if (info != null) clips.add(info);
                      }
                      callback.invoke(clips, true);
                    }
                    return UnitValue.INSTANCE;
                }
                case 27: {
                    ft.ApiState dispatcher = (ft.ApiState) this.target;
                    Integer httpCode = (Integer) first;
                    JSONObject jsonObj = (JSONObject) second;
                    ClipResult failed = DefaultHolder2.INSTANCE;
                    NotFoundResult nf = NotFoundResult.INSTANCE;
                    // Checks run in this order: a 404 status wins whatever the body says, then a
                    // missing body is a failure, then success needs a parseable clip, and then the
                    // error code is read.
                    if (httpCode == 404) {
                        dispatcher.invoke(nf);
                    } else if (jsonObj == null) {
                        dispatcher.invoke(failed);
                    } else if (jsonObj.optBoolean("success")) {
                        LiveClipInfo clipData = LiveClipApi.parseClip(jsonObj.optJSONObject("clip"));
                        dispatcher.invoke(clipData != null ? new OkClipResult(clipData) : failed);
                    } else {
                        String errorCode = jsonObj.optString("error_code", "");
                        if (Intrinsics.areEqual(errorCode, "unavailable")) {
                            dispatcher.invoke(DefaultHolder4.INSTANCE);
                        } else if (httpCode.intValue() >= 200 && httpCode.intValue() < 300) {
                            dispatcher.invoke(nf);
                        } else {
                            dispatcher.invoke(failed);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 28: {
                    ResultHandler callback = (ResultHandler) this.target;
                    Integer ok = (Integer) first;
                    JSONObject root = (JSONObject) second;
                    ok.intValue();
                    // Only the success flag of the body is reported; the status is unboxed but not
                    // used.
                    boolean success = root != null && root.optBoolean("success");
                    callback.invoke(success);
                    return UnitValue.INSTANCE;
                }
                default: {
                    ApiResponseHandler2 handler = (ApiResponseHandler2) this.target;
                    Integer status = (Integer) first;
                    JSONObject root = (JSONObject) second;
                    // A diagnostic number is taken only from a successful reply. It must be "LD-"
                    // plus six characters from A to Z and 2 to 9, so "LD-AB23CD" passes and
                    // "LD-AB10CD" fails.
                    String diag = root != null && root.optBoolean("success") ? root.optString("diag_no", "") : null;
                    boolean diagOk = diag != null && Pattern.compile("^LD-[A-Z2-9]{6}$").matcher(diag).matches();
                    String errorCode = root == null ? null : root.optString("error_code");
                    // A valid number gives the empty error. Otherwise the reply's error_code is
                    // used when non-empty, and else ViewUtils.prefixInt builds the error from the
                    // status and "http_".
                    String err = diagOk ? "" : (errorCode != null && errorCode.length() > 0 ? errorCode : ViewUtils.prefixInt(status.intValue(), "http_"));
                    handler.invoke(diagOk ? diag : null, err);
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown inside a case, including a checked I/O failure from case 20, leaves
            // invoke as it was thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as I/O failures of the blocking request) unwrapped.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as it is, without
        // wrapping.
        throw (T) thrown;
    }
}
