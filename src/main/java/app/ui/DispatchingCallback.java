/*
 * Implements one ValueTransform that can play any of thirty different callback roles across the
 * app's screens, picked by caseId when the object is built. Each constructor stores up to four
 * context objects in arg0 to arg3 and a case number; invoke later receives one value from the
 * caller, casts the stored objects to whatever that case expects, and acts. Most branches either
 * check form input and send an authenticated request, or pass the stored objects and the value to
 * a runnable on a main or UI handler. The four-object constructors do not all store their
 * parameters in the same slots, so a case's casts match only the constructor order used to build
 * it. The fields never change after construction, so one instance always replays the same action
 * with the same context.
 */
package app.ui;

import app.core.StringHolder;
import app.core.ListPostTask2;
import app.core.ResultHandler;
import app.core.ActionSheetCallback;
import app.core.FormBodies;
import app.core.LoadingIndicator;
import app.core.FeedBaseEntity;
import app.core.DispatchTask10;
import app.core.HighlightItem;
import app.core.ChatHandlerFunction;
import app.core.ServiceFactory2;
import app.core.ProfileBoolCallback;
import app.core.ResponseCallback3;
import app.core.CommentViewHolder;
import app.core.PageInboxAdapter;
import app.core.PageMessage;
import app.core.ReportClient;
import app.core.ActionLambda4;
import app.core.ActivityTask4;
import app.core.AdminAccess;
import app.core.AdminBetriebCallback;
import app.core.AdminJobScheduler;
import app.core.AlgorithmId;
import app.core.ApiCallback3;
import app.core.ApiRequests;
import app.core.AppHelpers2;
import app.core.AppHelpers5;
import app.core.AppUtils3;
import app.core.AppealCallback;
import app.core.ApprovalAction;
import app.core.BlockIndex;
import app.core.BookmarksAdapter;
import app.core.BooleanCallbackAdapter;
import app.core.BooleanHolder;
import app.core.AppNotification;
import app.core.SerializableInt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.NotificationsFragment;
import app.core.ButtonAction;
import app.core.CallbackDispatcher14;
import app.core.CallbackRunnable;
import app.core.CleanupTask;
import app.core.DrawableFactory;
import app.core.E2eeCrypto;
import app.core.EmptyListValue;
import app.core.EntityRecord;
import app.core.ExpansionItem;
import app.core.FeedBaseEntity;
import app.core.GameCardRenderer;
import app.core.GroupStateHost;
import app.core.JsonOkResult;
import app.core.KeyExchangeSession;
import app.core.LinkTreeApi;
import app.core.LinktreeAction2;
import app.core.LiveProduct;
import app.core.LoadingIndicator;
import app.core.MapUtils;
import app.core.MeKeys;
import app.core.MessageBanner;
import app.core.MultiTypeHandler;
import app.core.NotesData;
import app.core.Outcome3;
import app.core.Pair2;
import app.core.Post;
import app.core.ProductDetail;
import app.core.RecordingsCallbacks;
import app.core.Report;
import app.core.ResultCallback2;
import app.core.ResultHolder2;
import app.core.ServerNote;
import app.core.SessionManager;
import app.core.SheetUtils;
import app.core.StringUtils;
import app.core.SvsState;
import app.core.TaskRunnable8;
import app.core.TripleParamFunction;
import app.core.UnitValue;
import app.core.ValidationError2;
import app.core.VideoRecord;
import app.core.ViewBuilders;

import app.core.TeamStanding;

import app.core.HttpClientProvider2;
import app.core.SessionStore;
import app.core.SettingsResult;

import app.core.PrefsCallback;


import app.core.AuthResult;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminTeamMeldungenJob;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionHandler;
import app.core.ActivityCallback;
import app.core.ApiClient3;
import app.core.BiometricHelper;
import app.core.ChatCallback;
import ft.DialogHelper;
import app.core.ErrorCallback;
import app.core.GroupMember;
import app.core.HttpClientProvider;
import app.core.IndexedRunnable;
import app.core.IntHolder;
import app.core.ItemHolder;
import app.core.LanguageAdapter;
import app.core.LazyValue;
import app.core.LinkCallback;
import app.core.ProfileCallback;
import app.core.ResponseCallback;
import app.core.ResultCallback3;
import app.core.EmptyItemList;
import app.core.ValueTransform;
import app.core.NoteItem;
import kotlin.jvm.internal.Intrinsics;

/** Callback shared by several screens; {@code caseId} selects which action {@link #invoke} runs. */
public final class DispatchingCallback implements ValueTransform {

    /**
     * First stored context object; its meaning depends on caseId, and a wrong type for the chosen
     * case surfaces as a ClassCastException only when invoke runs.
     */
    private final Object arg0;

    /**
     * Second context slot; the generic five-argument constructor fills it from its third
     * parameter, not its second.
     */
    private final Object arg1;

    /**
     * Third context slot; the generic five-argument constructor fills it from its second
     * parameter.
     */
    private final Object arg2;

    /**
     * Fourth context slot, filled from the last object parameter by every constructor that sets
     * it.
     */
    private final Object arg3;

    /**
     * Chooses the switch branch in invoke; 0 to 28 have their own branch and any other value runs
     * the default branch, which expects a Handler, Runnable, SplashActivity and session.
     */
    private final int caseId;

    /**
     * Always builds the recording-rename case 21, storing its parameters in order: title field,
     * activity, description field and recording.
     */
    public DispatchingCallback(EditText editText, MyRecordingsActivity activity, EditText editText2, VideoRecord action) {
        this.caseId = 21;
        this.arg0 = editText;
        this.arg1 = activity;
        this.arg2 = editText2;
        this.arg3 = action;
    }

    /**
     * Runs the branch for caseId with the caller's value as object, whose type differs by case
     * (indicator, string, list, Boolean, API result, key session). Branches return a unit marker
     * rather than a computed value, so callers only learn that the action was started.
     */
    @Override
    public final Object invoke(Object object) {
        // Shared across the cases taken over from app.core.ActionLambda: the text cases
        // overwrite text/textValue, result is a per-case marker, visible equals View.VISIBLE.
        String text = "";
        // Aliases the empty string so a case that finds no usable input still has an empty
        // fallback; case 21 uses it as the description when the description field gives nothing.
        Object textValue = text;
        // Filled only by the rights parsing in case 6; stays null when the response carries no
        // rights.
        TeamStanding standing = null;
        // Per-case scratch value: in case 6 non-null means rights were parsed, in case 21 it
        // briefly holds the trimmed description.
        Object result = null;
        int visible = 0;
        switch (this.caseId) {
            case 0: {
                        // Announcement form: arg0 is the title field, arg2 the message field, arg1
                        // the activity and arg3 holds the chosen type; the loading indicator
                        // arrives as the callback value.
                        EditText titleInput = (EditText) this.arg0;
                        EditText messageInput = (EditText) this.arg2;
                        AdminAnnouncementsActivity activity = (AdminAnnouncementsActivity) this.arg1;
                        ResultHolder2 typeHolder = (ResultHolder2) this.arg3;
                        LoadingIndicator indicator = (LoadingIndicator) object;
                        UnitValue unit = UnitValue.INSTANCE;
                        // The title is trimmed here and the message by the helper, so input made
                        // only of spaces counts as blank in the checks below.
                        String title = StringsKt.trim(titleInput.getText().toString()).toString();
                        String message = DrawableFactory.trimmedText(messageInput);
                        // The title is checked before the message, so when both are blank only the
                        // title warning shows; either warning stops the request.
                        if (StringUtils.isBlank(title)) {
                            String warning = activity.getString(2131952018);
                            MessageBanner.showWarning(activity, warning);
                        } else if (StringUtils.isBlank(message)) {
                            String warning = activity.getString(2131952017);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            // The indicator is switched before the token is read; when no usable
                            // token exists it is hidden again in the else branch.
                            indicator.setBusy(false);
                            SessionManager session = activity.sessionStore;
                            // Throws if the activity's session property was never assigned; the
                            // throw null after it only satisfies the compiler and is not reached.
                            if (session == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            String token = session.getAuthToken();
                            // A null or blank token sends nothing and just hides the indicator.
                            if (token != null && !StringsKt.isBlank(token)) {
                                // Four form fields; is_active is always sent as "1", so every
                                // announcement added here is created active.
                                Pair2[] params = new Pair2[4];
                                params[0] = new Pair2("title", title);
                                params[1] = new Pair2("message", message);
                                // The type is read from the holder when invoke runs, so a change
                                // of selection after this callback was built is still picked up.
                                Object type = typeHolder.value;
                                params[2] = new Pair2("type", type);
                                params[3] = new Pair2("is_active", "1");
                                // The POST goes to the admin announcements add action;
                                // CallbackDispatcher14 variant 4 receives the activity and
                                // indicator to handle the reply.
                                ApiRequests.postRequest(activity, token, "/ajax/api_admin_ops.php?res=announcements&action=add",
                                        MapUtils.toMap(params), new CallbackDispatcher14(activity, indicator, 4));
                            } else {
                                indicator.hide();
                            }
                        }
                        return unit;
                    }
            case 1: {
                        AdminAusbauActivity activity = (AdminAusbauActivity) this.arg0;
                        ExpansionItem item = (ExpansionItem) this.arg2;
                        String firstArgument = (String) this.arg1;
                        String secondArgument = (String) this.arg3;
                        // The API result is not inspected here; it is only forwarded with the item
                        // and both strings.
                        FeedBaseEntity apiResult = (FeedBaseEntity) object;
                        // Hands the result to the activity's main handler, where PollTask
                        // variant 0 does the work.
                        activity.mainHandler.post(new core.PollTask((Object) activity, (Object) apiResult, (Object) item,
                                (Object) firstArgument, (Object) secondArgument, 0));
                        return UnitValue.INSTANCE;
                    }
            case 2: {
                        // Operating-switch form: arg2 is the key, arg1 the value, arg3 the reason,
                        // and the callback value is the password typed by the user.
                        AdminBetriebActivity activity = (AdminBetriebActivity) this.arg0;
                        String key = (String) this.arg2;
                        String value = (String) this.arg1;
                        String reason = (String) this.arg3;
                        String password = (String) object;
                        // Same lateinit guard as above: an unassigned session throws before any
                        // request is built.
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getAuthToken();
                        // A null token sends nothing. The password arrives as the callback
                        // object and goes into the form as passwort.
                        if (token != null) {
                            // Sends action notaus_setzen with key, wert, grund and passwort;
                            // AdminBetriebCallback variant 0 handles the reply and no loading
                            // indicator is touched here.
                            ApiRequests.postRequest(activity, token, "/ajax/api_app_betrieb.php",
                                    MapUtils.toMap(new Pair2("action", "notaus_setzen"), new Pair2("key", key), new Pair2("wert", value),
                                    new Pair2("grund", reason), new Pair2("passwort", password)), new AdminBetriebCallback(activity, 0));
                        }
                        return UnitValue.INSTANCE;
                    }
            case 3: {
                        // Here the activity sits in arg2 and the input field in arg0, unlike most
                        // cases where the activity is in arg0.
                        AdminDashboardActivity activity = (AdminDashboardActivity) this.arg2;
                        TextView firstView = (TextView) this.arg1;
                        TextView secondView = (TextView) this.arg3;
                        EditText input = (EditText) this.arg0;
                        List list = (List) object;
                        // The loaded list and both text views go to PollTask variant 1 on the main
                        // handler, so the views are only updated on the UI thread.
                        activity.mainHandler.post(new core.PollTask(list, firstView, secondView, activity, input, 1));
                        return UnitValue.INSTANCE;
                    }
            case 4: {
                        // Decision form for an application: arg0 is the reason field, arg2 the
                        // chosen action, arg1 the activity and arg3 the record being decided.
                        EditText reasonInput = (EditText) this.arg0;
                        ApprovalAction action = (ApprovalAction) this.arg2;
                        AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.arg1;
                        EntityRecord record = (EntityRecord) this.arg3;
                        LoadingIndicator indicator = (LoadingIndicator) object;
                        int zero = AdminFirmenAntraegeActivity.zeroValue;
                        // The reason is trimmed once here; the trimmed copy below only moves it
                        // into text for the length checks.
                        String reason = StringsKt.trim(reasonInput.getText().toString()).toString();
                        String trimmed;
                        if (reason != null) {
                            trimmed = StringsKt.trim(reason).toString();
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            text = trimmed;
                            textValue = text;
                        }
                        ValidationError2 error;
                        // Over 1000 characters gives ZU_LANG first; otherwise an action that needs
                        // confirmation rejects fewer than 3 characters as FEHLT. For example a
                        // 2-character reason passes for an action without needsConfirmation but
                        // fails with it, and an empty reason is accepted when no confirmation is
                        // needed.
                        if (text.length() > 1000) {
                            error = ValidationError2.ZU_LANG;
                        } else if (action.needsConfirmation && text.length() < 3) {
                            error = ValidationError2.FEHLT;
                        } else {
                            error = null;
                        }
                        // Either error shows its warning and skips confirmDecision; both error
                        // paths and the success path still return the unit marker.
                        if (error != null) {
                            switch (error) {
                                case ZU_LANG:
                                    {
                                        String warning = activity.getString(2131966809);
                                        MessageBanner.showWarning(activity, warning);
                                        break;
                                    }
                                case FEHLT:
                                    {
                                        String warning = activity.getString(2131966813);
                                        MessageBanner.showWarning(activity, warning);
                                        break;
                                    }
                                default:
                                    MultiTypeHandler.throwUnsupportedOperation();
                                    return result;
                            }
                        } else {
                            // The reason string handed on is the same trimmed text that passed the
                            // checks.
                            activity.confirmDecision(record, action, reason, indicator);
                        }
                        result = UnitValue.INSTANCE;
                        return result;
                    }
            case 5: {
                        // Report confirmation: arg2 is the dialog title, arg1 the report, arg3 the
                        // action, and the callback value is the reason the user chose.
                        AdminPanelActivity activity = (AdminPanelActivity) this.arg0;
                        String title = (String) this.arg2;
                        Report report = (Report) this.arg1;
                        String action = (String) this.arg3;
                        String reason = (String) object;
                        String target = report.target;
                        // The message names the report target, or "#" plus the report id when the
                        // target is blank; a blank target with report id 42 gives "#42".
                        String message = activity.getString(2131952201, StringUtils.isBlank(target) ? "#".concat(report.reportId) : target, reason);
                        // Confirmation runs variant 3 of ButtonAction with the same report, action
                        // and reason.
                        ButtonAction onConfirm = new ButtonAction(activity, report, action, reason, 3);
                        // The title is passed both as the dialog title and as its third argument;
                        // the dialog itself waits for the user before anything is sent.
                        activity.showAlertDialog(title, message, title, false, onConfirm);
                        return UnitValue.INSTANCE;
                    }
            case 6: {
                        // Admin rights check: arg0 is the context, arg2 the token for the
                        // follow-up request, arg1 the handler and arg3 the callback that finally
                        // receives the standing.
                        Context context = (Context) this.arg0;
                        String token = (String) this.arg2;
                        Handler handler = (Handler) this.arg1;
                        ValueTransform callback = (ValueTransform) this.arg3;
                        FeedBaseEntity apiResult = (FeedBaseEntity) object;
                        JsonOkResult okResult;
                        // Only a JsonOkResult is parsed; any other result leaves standing null,
                        // and the callback then gets null.
                        if (apiResult instanceof JsonOkResult) {
                            okResult = (JsonOkResult) apiResult;
                        } else {
                            okResult = null;
                        }
                        if (okResult != null) {
                            JSONObject json = okResult.json;
                            // Either a true success or a true ok flag is accepted; a missing or
                            // non-boolean flag counts as false.
                            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                                // Without a rights object nothing is stored or scheduled and the
                                // callback receives null.
                                JSONObject rights = json.optJSONObject("rights");
                                if (rights != null) {
                                    HashSet perms = new HashSet<>();
                                    JSONArray permArray = rights.optJSONArray("perms");
                                    if (permArray != null) {
                                        int length = permArray.length();
                                        for (int i = 0; i < length; i++) {
                                            // Permissions go into a set, so duplicates collapse;
                                            // an entry that is not a string is converted to its
                                            // text form.
                                            perms.add(permArray.optString(i));
                                        }
                                    }
                                    HashMap allowed = new HashMap<>();
                                    JSONObject allowedObject = json.optJSONObject("allowed");
                                    if (allowedObject != null) {
                                        Iterator<String> keys = allowedObject.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            // Each allowed entry is stored by key; a value that
                                            // cannot be read as a boolean counts as true.
                                            allowed.put(key, allowedObject.optBoolean(key, true));
                                        }
                                    }
                                    // Missing team or super flags read as false and a missing
                                    // level as 0.
                                    boolean team = rights.optBoolean("team");
                                    boolean superUser = rights.optBoolean("super");
                                    int level = rights.optInt("level");
                                    String roleLabel = rights.optString("role_label");
                                    // role_label wins when present; a blank label falls back to
                                    // role, so role_label "" with role "mod" gives "mod".
                                    String role = StringUtils.isBlank(roleLabel) ? rights.optString("role") : roleLabel;
                                    standing = new TeamStanding(team, superUser, level, role, perms, allowed);
                                    result = standing;
                                }
                            }
                        }
                        // A parsed standing is cached in AdminAccess and in private shared
                        // preferences, so both reflect the last successful check; only team, rolle
                        // and level are persisted, not perms or allowed.
                        if (result != null) {
                            AdminAccess.adminState = standing;
                            context.getSharedPreferences("ft_admin_rechte_v1", 0).edit().putBoolean("team", standing.team)
                                    .putString("rolle", standing.rolle).putInt("level", standing.level).apply();
                            // Team members get the background reports job scheduled and everyone
                            // else has it cancelled; any exception from scheduling is swallowed so
                            // the callback below still runs.
                            try {
                                if (standing.team) {
                                    int jobId = AdminTeamMeldungenJob.JOB_ID;
                                    AdminJobScheduler.schedule(context);
                                } else {
                                    int jobId = AdminTeamMeldungenJob.JOB_ID;
                                    AdminJobScheduler.cancel(context);
                                }
                            } catch (Throwable ignored) {
                                // Job scheduling failures are ignored.
                            }
                        }
                        // Team members trigger a follow-up list request, and ActionLambda4 variant
                        // 7 later delivers to the callback; without team rights the callback gets
                        // the standing at once on the handler.
                        if (result != null && standing.team) {
                            ApiRequests.getRequest(context, token, "/ajax/api_admin_native.php?action=list",
                                    new ActionLambda4(handler, callback, result, 7));
                        } else {
                            if (result != null) {
                                // For a parsed non-team standing, the cached admin items are reset
                                // to the empty list and CleanupTask 16 runs on a new thread; a
                                // failed parse skips this.
                                AdminAccess.adminItems = EmptyListValue.INSTANCE;
                                new Thread(new CleanupTask(16)).start();
                            }
                            handler.post(new CallbackRunnable(callback, standing, 0));
                        }
                        return UnitValue.INSTANCE;
                    }
            case 7: {
                        // Appeal form: arg0 is the text field, arg2 the activity, arg1 the kind
                        // and arg3 the reference being appealed.
                        EditText appealInput = (EditText) this.arg0;
                        AppealActivity activity = (AppealActivity) this.arg2;
                        String kind = (String) this.arg1;
                        String ref = (String) this.arg3;
                        LoadingIndicator indicator = (LoadingIndicator) object;
                        UnitValue unit = UnitValue.INSTANCE;
                        Editable editable = appealInput.getText();
                        String raw;
                        String trimmed;
                        if (editable != null && (raw = editable.toString()) != null) {
                            trimmed = StringsKt.trim(raw).toString();
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            text = trimmed;
                            textValue = text;
                        }
                        // Fewer than 10 trimmed characters shows a warning and sends nothing; "
                        // too short " trims to 9 characters and is rejected.
                        if (text.length() < 10) {
                            String warning = activity.getString(2131964121);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            // The indicator is hidden before the request starts, in contrast to
                            // the announcement case, which switches busy mode.
                            indicator.hide();
                            String authToken;
                            // Reading the token from a fresh SessionManager is guarded; any
                            // exception counts as having no token.
                            try {
                                authToken = new SessionManager(activity).getAuthToken();
                            } catch (Throwable error) {
                                authToken = null;
                            }
                            // Without a usable token the activity finishes instead of sending the
                            // appeal.
                            if (authToken != null && !StringsKt.isBlank(authToken)) {
                                // The form carries kind, ref and the trimmed text, and the request
                                // gets a Bearer Authorization header built from the token.
                                FormBody body = DrawableFactory.addAndBuild(DrawableFactory.createFormBuilder(null, 1, null, "kind", kind),
                                        "ref", ref, "text", text);
                                Request request = DrawableFactory.buildAuthorizedRequest("Bearer ", authToken,
                                        AppHelpers5.newRequestBuilder("https://app.example/ajax/api_appeal.php?action=create"),
                                        "Authorization", body);
                                HttpClientProvider2 provider = HttpClientProvider2.instance;
                                Context applicationContext = activity.getApplicationContext();
                                // Sent asynchronously on the default client for the application
                                // context; AppealCallback variant 1 handles the reply.
                                provider.getDefaultClient(applicationContext).newCall(request).enqueue(new AppealCallback(activity, 1));
                            } else {
                                activity.finish();
                            }
                        }
                        return unit;
                    }
            case 8: {
                        BookmarksActivity activity = (BookmarksActivity) this.arg0;
                        Post source = (Post) this.arg2;
                        BookmarksAdapter adapter = (BookmarksAdapter) this.arg1;
                        View view = (View) this.arg3;
                        Boolean success = (Boolean) object;
                        // The bookmark outcome goes with the source post, adapter and view to
                        // PollTask variant 2 on the activity's handler, so the list is changed on
                        // that thread.
                        activity.handler.post(new core.PollTask(activity, source, success, adapter, view, 2));
                        return UnitValue.INSTANCE;
                    }
            case 9: {
                        TripleParamFunction callback = (TripleParamFunction) this.arg0;
                        HashMap map = (HashMap) this.arg2;
                        JSONObject json = (JSONObject) this.arg1;
                        JSONArray items = (JSONArray) this.arg3;
                        // An explicit has_more in the JSON wins; when it is absent the page counts
                        // as having more if it held at least 50 items, so 50 items gives true and
                        // 49 false.
                        callback.invoke((List) object, map, json.optBoolean("has_more", items.length() >= 50));
                        return UnitValue.INSTANCE;
                    }
            case 10: {
                        ChatCallback listener = (ChatCallback) this.arg0;
                        ChatActivity activity = (ChatActivity) this.arg2;
                        LinearLayout row = (LinearLayout) this.arg1;
                        List colors = (List) this.arg3;
                        Integer selected = (Integer) object;
                        // Unboxing here throws NullPointerException if the caller passes a null
                        // index.
                        int selectedIndex = selected;
                        // The listener is told the pick first; the row is then rebuilt with the
                        // new selection and a fresh ActionLambda variant 10 carrying the same
                        // listener, so each later pick repeats this cycle.
                        listener.invoke(selected);
                        AppUtils3.populateColorRow(activity, row, colors, selectedIndex, new app.core.ActionLambda(listener, activity, row, colors, 10));
                        return UnitValue.INSTANCE;
                    }
            case 11: {
                        JSONArray questions = (JSONArray) this.arg0;
                        GroupStateHost host = (GroupStateHost) this.arg2;
                        JSONArray answers = (JSONArray) this.arg1;
                        JSONObject card = (JSONObject) this.arg3;
                        View view = (View) object;
                        Handler mainHandler = GameCardRenderer.mainHandler;
                        ArrayList rows = new ArrayList<>();
                        int length = questions.length();
                        // Rows are numbered from 1 by position; a null question is skipped but
                        // still uses its number, so questions [q, null, q] give rows 1 and 3.
                        for (int i = 0; i < length; i++) {
                            JSONObject question = questions.optJSONObject(i);
                            if (question != null) {
                                rows.add(new Pair2(i + 1 + ". " + question.optString("text"),
                                        host.getContext().getString(2131959854, GameCardRenderer.answerText(answers.optInt(i, -1), question))));
                            }
                        }
                        String title = host.getContext().getString(2131959861);
                        // The rows dialog uses the fixed title string and the card's title as its
                        // subtitle.
                        GameCardRenderer.showRowsDialog(host, title, GameCardRenderer.optStringOrEmpty(card, "title"), rows);
                        return UnitValue.INSTANCE;
                    }
            case 12: {
                        // Muted-chat loading: arg0 is the token, arg2 the context used to get the
                        // HTTP client and arg1 the handler that receives the result.
                        String token = (String) this.arg0;
                        Context context = (Context) this.arg2;
                        app.core.ChatEventHandler handler = (app.core.ChatEventHandler) this.arg1;
                        Context uiContext = (Context) this.arg3;
                        // The chat preferences are fetched asynchronously; ChatPrefsCallback
                        // hands the muted chats to the handler.
                        Request request = AppHelpers2.buildGetRequest("Bearer ", token,
                                new Request.Builder().url("https://app.example/ajax/chat_prefs.php?action=list"),
                                "Authorization");
                        HttpClientProvider2.instance.getDefaultClient(context).newCall(request)
                                .enqueue(new app.core.ChatPrefsCallback(handler));
                        return UnitValue.INSTANCE;
                    }
            case 13: {
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.arg0;
                StringHolder menuAnchor2 = (StringHolder) this.arg3;
                ListPostTask2 groupMember = (ListPostTask2) this.arg2;
                String str19 = (String) this.arg1;
                List list4 = (List) object;
                // The loaded member list is cached and filtered by the query on the main thread
                // (core.PollTask 10, as in the twin app.core.ActionLambda 17).
                groupDetailActivity.mainHandler.post(new core.PollTask(groupDetailActivity, list4, menuAnchor2, groupMember, str19, 10));
                return VoidValue.INSTANCE;
            }
            case 14: {
                // The holder's items field is cast to the Handler the work is posted on.
                ResultHandler workerHolder = (ResultHandler) this.arg0;
                TextView textView3 = (TextView) this.arg2;
                TextView textView4 = (TextView) this.arg1;
                String str20 = (String) this.arg3;
                AuthResult uiEvent = (AuthResult) object;
                // getClass() makes a null event throw here rather than later inside the posted
                // task.
                uiEvent.getClass();
                ((Handler) workerHolder.items).post(new core.PollTask(workerHolder, textView3, textView4, uiEvent, str20, 16));
                return VoidValue.INSTANCE;
            }
            case 15: {
                        LanguagePickerActivity activity = (LanguagePickerActivity) this.arg0;
                        RecyclerView.Adapter adapter = (LanguageAdapter) this.arg2;
                        RecyclerView list = (RecyclerView) this.arg1;
                        View emptyState = (FtuiEmptyState) this.arg3;
                        String query = (String) object;
                        // The filtered list replaces activity.languages before
                        // notifyDataSetChanged, so the adapter sees the new data; the list then
                        // scrolls back to the top.
                        activity.languages = activity.filterLanguages(query);
                        adapter.notifyDataSetChanged();
                        list.scrollToPosition(0);
                        // The empty state is GONE (8) when any language matches and VISIBLE (0)
                        // when the filter matches nothing.
                        emptyState.setVisibility(!activity.languages.isEmpty() ? 8 : visible);
                        return UnitValue.INSTANCE;
                    }
            case 16: {
                        LinktreeActivity activity = (LinktreeActivity) this.arg0;
                        LinkTreeApi api = (LinkTreeApi) this.arg2;
                        ValueTransform onUpdate = (ValueTransform) this.arg1;
                        LinktreeAction2 action = (LinktreeAction2) this.arg3;
                        String value = (String) object;
                        UnitValue unit = UnitValue.INSTANCE;
                        // The static sheetShowing flag is set before any background work, so a
                        // second invoke while a sheet is pending opens nothing; nothing in this
                        // class clears it.
                        if (!SheetUtils.sheetShowing) {
                            SheetUtils.sheetShowing = true;
                            String title = activity.getString(2131959167);
                            ActionSheetCallback sheetCallback = new ActionSheetCallback(activity, title, onUpdate, action, 1);
                            // ListUpdate variant 21 runs off the UI thread with the sheet
                            // callback, the API and the value.
                            LinkTreeApi.runInBackground(new ft.ListUpdate(sheetCallback, api, value, 21));
                        }
                        return unit;
                    }
            case 17: {
                        Activity activity = (LinktreeActivity) this.arg0;
                        String value = (String) this.arg2;
                        ResultCallback2 onUpdate = (ResultCallback2) this.arg1;
                        LinktreeAction2 action = (LinktreeAction2) this.arg3;
                        Outcome3 outcome = (Outcome3) object;
                        List palette = SheetUtils.colorPalette;
                        // The outcome is applied on the UI thread by PollTask variant 18 together
                        // with the value, the action and the update callback.
                        activity.runOnUiThread(new core.PollTask(activity, outcome, value, action, onUpdate, 18));
                        return UnitValue.INSTANCE;
                    }
            case 18: {
                        Activity activity = (Activity) this.arg0;
                        LiveProduct product = (LiveProduct) this.arg2;
                        TextView firstView = (TextView) this.arg1;
                        TextView secondView = (TextView) this.arg3;
                        ProductDetail detail = (ProductDetail) object;
                        Handler mainHandler = ViewBuilders.mainHandler;
                        // The product detail and both views reach TaskRunnable8 variant 16, which
                        // runs on the main thread through ViewBuilders.
                        ViewBuilders.runOnMainThread(activity, new TaskRunnable8(detail, product, firstView, activity, secondView, 16));
                        return UnitValue.INSTANCE;
                    }
            case 19: {
                        Handler handler = (Handler) this.arg0;
                        ArrayList items = (ArrayList) this.arg2;
                        RecyclerView recyclerView = (RecyclerView) this.arg1;
                        ResultHolder2 holder = (ResultHolder2) this.arg3;
                        List list = (List) object;
                        // The existing item list and the new list go to BackgroundTask3 variant 2,
                        // posted on the given handler with the recycler view and holder.
                        handler.post(new app.core.BackgroundTask3(items, list, recyclerView, holder, 2));
                        return UnitValue.INSTANCE;
                    }
            case 20: {
                        // Notes screen: arg2 is the note list, arg1 the pin store for key checks
                        // and arg3 the notes store; the callback value is the key session, which
                        // may be null.
                        Activity activity = (MyNotesActivity) this.arg0;
                        List notes = (List) this.arg2;
                        MeKeys pinStore = (MeKeys) this.arg1;
                        NotesData notesData = (NotesData) this.arg3;
                        KeyExchangeSession keys = (KeyExchangeSession) object;
                        // The signed-in user id is one side of the user pair in both decryption
                        // and re-encryption.
                        int userId = new SessionManager(activity).getUserId();
                        ArrayList rows = new ArrayList<>();
                        for (ServerNote note : (List<ServerNote>) notes) {
                            boolean encrypted = note.encrypted;
                            int targetUserId = note.targetUserId;
                            String plain = note.note;
                            // Encrypted notes are shown decrypted with the KEM secret key, or as
                            // empty text when keys are missing, decryption throws or it returns
                            // null; a null payload is treated as empty.
                            if (encrypted) {
                                String decrypted;
                                if (keys != null) {
                                    try {
                                        String payload = note.payload;
                                        if (payload == null) {
                                            payload = "";
                                        }
                                        decrypted = E2eeCrypto.decryptPayload(payload, keys.kemSecretKey, userId, targetUserId);
                                    } catch (Throwable error) {
                                        decrypted = null;
                                    }
                                } else {
                                    decrypted = null;
                                }
                                if (decrypted == null) {
                                    decrypted = "";
                                }
                                rows.add(new Pair2(note, decrypted));
                                // Skips the re-encryption step, so notes that are already
                                // encrypted are never stored again.
                                continue;
                            }
                            // Plain notes are shown with their original text, while the re-stored
                            // copy below is trimmed.
                            rows.add(new Pair2(note, plain));
                            // Plain notes are re-stored encrypted once the public key is verified.
                            if (keys != null && !StringUtils.isBlank(plain)) {
                                // Re-storing only happens when the public keys verify against the
                                // pin store; otherwise the note stays plain.
                                if (E2eeCrypto.verifyPublicKey(keys, pinStore)) {
                                    try {
                                        // Encrypts for the note's target user with both public
                                        // keys and stores it with AlgorithmId 27; a failure
                                        // affects only that note and the loop goes on.
                                        notesData.store(E2eeCrypto.encryptMessage(StringsKt.trim(plain).toString(), userId, targetUserId,
                                                keys.kemPublicKey, keys.x25519PublicKey), targetUserId, new AlgorithmId(27));
                                    } catch (Throwable error) {
                                        // Re-encryption failures are ignored.
                                    }
                                }
                            }
                        }
                        // The rows reach ActivityTask4 variant 7 on the UI thread only after every
                        // note has been handled.
                        activity.runOnUiThread(new ActivityTask4(activity, rows, 7));
                        return UnitValue.INSTANCE;
                    }
            case 21: {
                        EditText titleInput = (EditText) this.arg0;
                        MyRecordingsActivity activity = (MyRecordingsActivity) this.arg1;
                        EditText descriptionInput = (EditText) this.arg2;
                        VideoRecord recording = (VideoRecord) this.arg3;
                        // The loading indicator arrives as the callback value, as in the
                        // announcement and appeal cases.
                        LoadingIndicator indicator = (LoadingIndicator) object;
                        int defaultOffset = MyRecordingsActivity.DEFAULT_OFFSET;
                        UnitValue unit = UnitValue.INSTANCE;
                        Editable titleText = titleInput.getText();
                        String raw;
                        String title;
                        if (titleText != null && (raw = titleText.toString()) != null) {
                            title = StringsKt.trim(raw).toString();
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            title = "";
                        }
                        // An empty title marks the field with an error, moves focus there and
                        // shows the same text as a warning; nothing is sent.
                        if (title.length() == 0) {
                            titleInput.setError(activity.getString(2131961055));
                            titleInput.requestFocus();
                            String warning = activity.getString(2131961055);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            Editable descriptionText = descriptionInput.getText();
                            if (descriptionText != null) {
                                String rawDescription = descriptionText.toString();
                                if (rawDescription != null) {
                                    // result is reused to hold the trimmed description.
                                    result = StringsKt.trim(rawDescription).toString();
                                }
                            }
                            // When the description field gives no text, the empty string from
                            // textValue is sent instead.
                            Object description = result != null ? result : textValue;
                            indicator.setBusy(false);
                            // Sends the rename action with titel and beschreibung;
                            // BooleanCallbackAdapter variant 1 gets the indicator and
                            // RecordingsCallbacks variant 5 the activity.
                            activity.postAction("rename", recording, MapUtils.toMap(new Pair2("titel", title), new Pair2("beschreibung", description)),
                                    new BooleanCallbackAdapter(indicator, 1), new RecordingsCallbacks(activity, 5));
                        }
                        return unit;
                    }
            case 22: {
                        Activity activity = (NotificationSettingsActivity) this.arg0;
                        BooleanHolder holder = (BooleanHolder) this.arg2;
                        HashMap firstMap = (HashMap) this.arg1;
                        HashMap secondMap = (HashMap) this.arg3;
                        SvsState state = (SvsState) object;
                        int defaultState = NotificationSettingsActivity.DEFAULT_STATE;
                        // The settings state goes with the holder and both maps to PollTask
                        // variant 21 on the UI thread.
                        activity.runOnUiThread(new core.PollTask(activity, state, holder, firstMap, secondMap, 21));
                        return UnitValue.INSTANCE;
                    }
            case 23: {
                NotificationsFragment notificationPrefsScreen = (NotificationsFragment) this.arg0;
                BooleanHolder actionResult2 = (BooleanHolder) this.arg2;
                SerializableInt intHolder = (SerializableInt) this.arg1;
                AppNotification notification2 = (AppNotification) this.arg3;
                // Unboxing throws NullPointerException if the caller passes null instead of a
                // Boolean.
                boolean zBooleanValue = ((Boolean) object).booleanValue();
                // RunnableDelegate variant 16 applies the result for the notification on the
                // fragment's handler.
                notificationPrefsScreen.handler.post(new RunnableDelegate(notificationPrefsScreen, zBooleanValue, actionResult2, intHolder, notification2, 16));
                return VoidValue.INSTANCE;
            }
            case 24: {
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) this.arg0;
                CommentViewHolder inboxViewHolder = (CommentViewHolder) this.arg2;
                PageInboxAdapter inboxState = (PageInboxAdapter) this.arg1;
                PageMessage inboxItem = (PageMessage) this.arg3;
                boolean zBooleanValue2 = ((Boolean) object).booleanValue();
                // RunnableDelegate variant 17 updates the inbox item and its view holder on the
                // main handler.
                pageOwnerInboxActivity.mainHandler.post(new RunnableDelegate(pageOwnerInboxActivity, inboxViewHolder, zBooleanValue2, inboxState, inboxItem, 17));
                return VoidValue.INSTANCE;
            }
            case 25: {
                // Post report: arg0 is the host with session and context, arg2 the reported item,
                // arg1 the reason, arg3 the report client, and the callback value is the details
                // text.
                UiHost adapterOwner = (UiHost) this.arg0;
                ItemModel itemModel2 = (ItemModel) this.arg2;
                String str27 = (String) this.arg1;
                ReportClient reportApi = (ReportClient) this.arg3;
                String str28 = (String) object;
                HttpClientProvider2 httpClientProvider2 = HttpClientProvider.INSTANCE;
                // Null details throw here, before any request is built.
                str28.getClass();
                Session session3 = adapterOwner.session;
                Context context4 = adapterOwner.context;
                String token3 = session3.getToken();
                String str29 = itemModel2.type;
                int i15 = itemModel2.id;
                // A group_post with a token posts post_id, reason and details; a page_post with a
                // token posts page_post_id, action report, reason and details; any other type, or
                // a missing token, goes through submitReport with type post and no extra fields.
                if (Intrinsics.areEqual(str29, "group_post") && token3 != null) {
                    Request requestBuildRequest2 = ShapeFactory.buildRequest("Bearer ", token3, HttpUrls.parse("https://app.example/ajax/api_group_post_actions.php?route=report"), "Authorization", AppUtils2.addFormFields(i15, new FormBody.Builder(), "post_id", "reason", str27).add("details", str28).build());
                    // ReportCallback variant 0 handles group-post replies and variant 1 below
                    // handles page-post replies.
                    httpClientProvider2.client(context4).newCall(requestBuildRequest2).enqueue(new ReportCallback(adapterOwner, 0));
                } else if (Intrinsics.areEqual(str29, "page_post") && token3 != null) {
                    Request requestBuildRequest3 = ShapeFactory.buildRequest("Bearer ", token3, HttpUrls.parse("https://app.example/ajax/api_page_post_actions.php"), "Authorization", ShapeFactory.appendFields(AppUtils2.addFormFields(i15, new FormBody.Builder(), "page_post_id", "action", "report"), "reason", str27, "details", str28));
                    httpClientProvider2.client(context4).newCall(requestBuildRequest3).enqueue(new ReportCallback(adapterOwner, 1));
                } else {
                    int i16 = itemModel2.id;
                    CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(19, adapterOwner);
                    // The fallback report uses CallbackDispatcher2 kind 19 with the host for its
                    // reply.
                    reportApi.submitReport("post", i16, str27, str28, java.util.Collections.emptyMap(), callbackDispatcher2);
                }
                return VoidValue.INSTANCE;
            }
            case 26: {
                // Highlight rename: arg0 is the token, arg2 the highlight, arg1 the activity and
                // arg3 the profile callback; the new title is the callback value.
                String str30 = (String) this.arg0;
                HighlightItem profileHighlight = (HighlightItem) this.arg2;
                ProfileActivity profileActivity = (ProfileActivity) this.arg1;
                ChatHandlerFunction profileCallback = (ChatHandlerFunction) this.arg3;
                String str31 = (String) object;
                int i17 = ProfileActivity.initMarker;
                str31.getClass();
                // An empty title sends nothing and returns at once.
                if (str31.length() > 0) {
                    ServiceFactory2 moduleProvider = new ServiceFactory2(17);
                    // The HTTP client comes from a LazyValue over ServiceFactory2 variant 17 and
                    // is fetched just before the call.
                    LazyValue clientLazy = new LazyValue(moduleProvider);
                    ProfileBoolCallback storyCallback = new ProfileBoolCallback(profileActivity, profileCallback, 1);
                    // The form carries highlight_id and title with a Bearer Authorization header;
                    // ResponseCallback3 28 wraps ProfileBoolCallback variant 1 for the reply.
                    Request requestBuildRequest4 = ShapeFactory.buildRequest("Bearer ", str30, HttpUrls.parse("https://app.example/ajax/api_story_highlights.php?action=update"), "Authorization", FormBodies.buildWithId(profileHighlight.id, new FormBody.Builder(), "highlight_id", "title", str31));
                    ((OkHttpClient) clientLazy.getValue()).newCall(requestBuildRequest4).enqueue(new ResponseCallback3(28, storyCallback));
                }
                return VoidValue.INSTANCE;
            }
            case 27: {
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.arg2;
                LoadingIndicator alertDialog = (LoadingIndicator) this.arg1;
                LinearLayout linearLayout2 = (LinearLayout) this.arg3;
                EditText editText8 = (EditText) this.arg0;
                FeedBaseEntity admin3 = (FeedBaseEntity) object;
                // A null result throws here rather than in the posted task.
                admin3.getClass();
                // The result is applied on the activity's handler thread (the twin
                // app.core.DispatchLambda6 kind 6).
                recommendationsActivity.handler.post(new DispatchTask10(recommendationsActivity, alertDialog, linearLayout2, admin3, editText8, 0));
                return VoidValue.INSTANCE;
            }
            case 28: {
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) this.arg0;
                MaterialButton materialButton = (MaterialButton) this.arg2;
                TextInputEditText textInputEditText = (TextInputEditText) this.arg1;
                String str32 = (String) this.arg3;
                boolean zBooleanValue3 = ((Boolean) object).booleanValue();
                // The joining flag is cleared and the button re-enabled on success and on failure, so the user
                // can retry.
                roomDetailActivity.isJoining = false;
                materialButton.setEnabled(true);
                // On failure the draft is restored only when the field is empty, so text typed in
                // the meantime is kept; restoring "hello" puts the cursor at 5.
                if (!zBooleanValue3) {
                    Editable text4 = textInputEditText.getText();
                    if (text4 == null || text4.length() == 0) {
                        textInputEditText.setText(str32);
                        textInputEditText.setSelection(str32.length());
                    }
                }
                return VoidValue.INSTANCE;
            }
            default: {
                // Splash flow: arg0 is the handler, arg2 the host runnable, arg1 the activity,
                // arg3 the session, and the value is the auth result.
                Handler handler4 = (Handler) this.arg0;
                Runnable hostRunnable = (Runnable) this.arg2;
                SplashActivity splashActivity = (SplashActivity) this.arg1;
                Session session4 = (Session) this.arg3;
                AuthResult uiEvent2 = (AuthResult) object;
                boolean z2 = SplashActivity.launched;
                uiEvent2.getClass();
                // DispatchTask10 variant 2 gets the handler, runnable, activity, session and
                // result, posted on that same handler.
                handler4.post(new DispatchTask10(handler4, hostRunnable, splashActivity, session4, uiEvent2, 2));
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * Stores the text field in arg0, the key callback in arg1, the item holder in arg2 and the
     * view in arg3; the case id comes from the caller and must name a case whose casts fit these
     * types.
     */
    public DispatchingCallback(ItemHolder itemHolder, KeyEvent.Callback callback, View view, EditText editText, int i) {
        this.caseId = i;
        this.arg2 = itemHolder;
        this.arg1 = callback;
        this.arg3 = view;
        this.arg0 = editText;
    }

    /**
     * Generic constructor: the second parameter goes to arg2 and the third to arg1, and each case
     * built through it reads its slots in that order.
     */
    public DispatchingCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseId = i;
        this.arg0 = obj;
        this.arg2 = obj2;
        this.arg1 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Always builds case 13. The activity goes into arg0, the member cache into arg3, the list
     * callback into arg2 and the query into arg1.
     */
    public DispatchingCallback(GroupDetailActivity groupDetailActivity, StringHolder menuAnchor, ListPostTask2 groupMember, String str) {
        this.caseId = 13;
        this.arg0 = groupDetailActivity;
        this.arg3 = menuAnchor;
        this.arg2 = groupMember;
        this.arg1 = str;
    }
}
