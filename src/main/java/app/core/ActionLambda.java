/*
 * Runs one of thirty small callback behaviours, picked by caseIndex when invoke is called. Each
 * case casts the captured objects and the invoke argument to the types it expects, so every
 * constructor must store captures in the slots that its case reads. Many cases only pass their
 * captures to a follow-up task that is posted to a Handler or the UI thread. Others check EditText
 * input, show warnings through MessageBanner and send authorised form requests using the session
 * token. Most cases return UnitValue.INSTANCE, and sneakyThrow rethrows any Throwable unchanged.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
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
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.NoArgCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback; {@link #caseIndex} selects which captured action runs on invoke.
 */
public final class ActionLambda implements ValueTransform {

    /**
     * Picks the branch in invoke: 0 to 28 each have their own case, and every other value falls to
     * the default branch, which expects a NotificationSettingsActivity capture.
     */
    public final int caseIndex;
    /**
     * The four capture slots have no fixed type; each case casts them differently, so a wrong slot
     * order at construction causes a ClassCastException only when invoke runs.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    /**
     * Builds the case 28 rename callback: the title field goes to the first slot, the activity to
     * the second, the description field to the third and the recording to the fourth, which is the
     * layout case 28 reads back.
     */
    public ActionLambda(EditText titleInput, MyRecordingsActivity activity, EditText descriptionInput, VideoRecord recording) {
        this.caseIndex = 28;
        this.firstCapture = titleInput;
        this.secondCapture = activity;
        this.thirdCapture = descriptionInput;
        this.fourthCapture = recording;
    }

    /**
     * Dispatches on caseIndex; the argument's runtime type also depends on the case, for example a
     * LoadingIndicator for dialog cases, a List for loaded data, or an Integer position for
     * pickers.
     */
    @Override
    public final Object invoke(Object argument) {
        try {
            int index = this.caseIndex;
            // The empty string is the fallback for trimmed input; cases 4, 7 and 28 overwrite it
            // only when the field yields non-null text.
            String text = "";
            // Mirrors text as an Object so case 28 can use it as the empty description when the
            // description field has no text.
            Object textValue = text;
            TeamStanding standing = null;
            // Case 6 sets result to the parsed standing so it marks success, case 28 uses it for
            // the trimmed description, and case 19 relies on it still being null.
            Object result = null;
            // Zero matches View.VISIBLE; case 21 uses it to show the empty state.
            int visible = 0;
            switch (index) {
                case 0:
                    {
                        EditText titleInput = (EditText) this.firstCapture;
                        EditText messageInput = (EditText) this.thirdCapture;
                        AdminAnnouncementsActivity activity = (AdminAnnouncementsActivity) this.secondCapture;
                        ResultHolder2 typeHolder = (ResultHolder2) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        UnitValue unit = UnitValue.INSTANCE;
                        // The title is trimmed before the blank check, so a title of only spaces
                        // counts as missing.
                        String title = StringsKt.trim(titleInput.getText().toString()).toString();
                        String message = DrawableFactory.trimmedText(messageInput);
                        // The title is checked first, so when both fields are blank only the title
                        // warning appears.
                        if (StringUtils.isBlank(title)) {
                            String warning = activity.getString(2131952018);
                            MessageBanner.showWarning(activity, warning);
                        } else if (StringUtils.isBlank(message)) {
                            String warning = activity.getString(2131952017);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            // The indicator leaves the busy state before the session is read; the
                            // request callback receives the same indicator.
                            indicator.setBusy(false);
                            SessionManager session = activity.sessionStore;
                            if (session == null) {
                                // The call throws UninitializedPropertyAccessException when the
                                // late-initialised session was never set; the following throw only
                                // ends this path for the type checker.
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            String token = session.getAuthToken();
                            // A null or blank token sends nothing and only hides the indicator.
                            if (token != null && !StringsKt.isBlank(token)) {
                                Pair2[] params = new Pair2[4];
                                params[0] = new Pair2("title", title);
                                params[1] = new Pair2("message", message);
                                Object type = typeHolder.value;
                                params[2] = new Pair2("type", type);
                                // New announcements are always sent as active; the type comes from
                                // whatever the holder contains at the moment of the click, not
                                // when the dialog was built.
                                params[3] = new Pair2("is_active", "1");
                                ApiRequests.postRequest(activity, token, "/ajax/api_admin_ops.php?res=announcements&action=add",
                                        MapUtils.toMap(params), new CallbackDispatcher14(activity, indicator, 4));
                            } else {
                                indicator.hide();
                            }
                        }
                        return unit;
                    }
                case 1:
                    {
                        // The activity, item and two strings are read from the first, third,
                        // second and fourth slots and passed to PollTask in that order.
                        AdminAusbauActivity activity = (AdminAusbauActivity) this.firstCapture;
                        ExpansionItem item = (ExpansionItem) this.thirdCapture;
                        String firstArgument = (String) this.secondCapture;
                        String secondArgument = (String) this.fourthCapture;
                        FeedBaseEntity apiResult = (FeedBaseEntity) argument;
                        // Hands the result to the activity's main handler, where PollTask
                        // variant 0 does the work.
                        activity.mainHandler.post(new core.PollTask((Object) activity, (Object) apiResult, (Object) item,
                                (Object) firstArgument, (Object) secondArgument, 0));
                        return UnitValue.INSTANCE;
                    }
                case 2:
                    {
                        AdminBetriebActivity activity = (AdminBetriebActivity) this.firstCapture;
                        String key = (String) this.thirdCapture;
                        String value = (String) this.secondCapture;
                        String reason = (String) this.fourthCapture;
                        // The invoke argument is the password the user entered; it travels with
                        // the key, value and reason in one form post.
                        String password = (String) argument;
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getAuthToken();
                        // Only a null token is skipped here; a blank token is still sent, and a
                        // skipped request gives the user no feedback.
                        if (token != null) {
                            ApiRequests.postRequest(activity, token, "/ajax/api_app_betrieb.php",
                                    MapUtils.toMap(new Pair2("action", "notaus_setzen"), new Pair2("key", key), new Pair2("wert", value),
                                    new Pair2("grund", reason), new Pair2("passwort", password)), new AdminBetriebCallback(activity, 0));
                        }
                        return UnitValue.INSTANCE;
                    }
                case 3:
                    {
                        AdminDashboardActivity activity = (AdminDashboardActivity) this.thirdCapture;
                        TextView firstView = (TextView) this.secondCapture;
                        TextView secondView = (TextView) this.fourthCapture;
                        EditText input = (EditText) this.firstCapture;
                        List list = (List) argument;
                        // The list is handed to PollTask variant 1 on the main handler, together
                        // with both text views and the input field.
                        activity.mainHandler.post(new core.PollTask(list, firstView, secondView, activity, input, 1));
                        return UnitValue.INSTANCE;
                    }
                case 4:
                    {
                        EditText reasonInput = (EditText) this.firstCapture;
                        ApprovalAction action = (ApprovalAction) this.thirdCapture;
                        AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.secondCapture;
                        EntityRecord record = (EntityRecord) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        int zero = AdminFirmenAntraegeActivity.zeroValue;
                        // The reason is trimmed here and trimmed again below; the second trim
                        // changes nothing, but it keeps text non-null when reason is non-null.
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
                        // Length is checked before the minimum, so text over 1000 characters is
                        // always reported as too long, even when the action also needs
                        // confirmation.
                        if (text.length() > 1000) {
                            error = ValidationError2.ZU_LANG;
                        } else if (action.needsConfirmation && text.length() < 3) {
                            error = ValidationError2.FEHLT;
                        } else {
                            error = null;
                        }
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
                                // error is only ever assigned ZU_LANG or FEHLT above, so this
                                // branch is not reached from the values this code produces.
                                default:
                                    MultiTypeHandler.throwUnsupportedOperation();
                                    return result;
                            }
                        } else {
                            // Valid input passes the trimmed reason, the record, the action and
                            // the indicator to confirmDecision, which does the rest of the work.
                            activity.confirmDecision(record, action, reason, indicator);
                        }
                        result = UnitValue.INSTANCE;
                        return result;
                    }
                case 5:
                    {
                        AdminPanelActivity activity = (AdminPanelActivity) this.firstCapture;
                        String title = (String) this.thirdCapture;
                        Report report = (Report) this.secondCapture;
                        String action = (String) this.fourthCapture;
                        String reason = (String) argument;
                        String target = report.target;
                        // A blank report target is replaced by "#" plus the report id, so report
                        // "42" with no target is shown as "#42" in the formatted message together
                        // with the reason.
                        String message = activity.getString(2131952201, StringUtils.isBlank(target) ? "#".concat(report.reportId) : target, reason);
                        // Confirmation runs variant 3 of ButtonAction with the same report, action
                        // and reason.
                        ButtonAction onConfirm = new ButtonAction(activity, report, action, reason, 3);
                        // The same title string is passed in two positions, once as the dialog
                        // title and once in the third position.
                        activity.showAlertDialog(title, message, title, false, onConfirm);
                        return UnitValue.INSTANCE;
                    }
                case 6:
                    {
                        Context context = (Context) this.firstCapture;
                        String token = (String) this.thirdCapture;
                        Handler handler = (Handler) this.secondCapture;
                        ValueTransform callback = (ValueTransform) this.fourthCapture;
                        FeedBaseEntity apiResult = (FeedBaseEntity) argument;
                        JsonOkResult okResult;
                        // Any result other than a JsonOkResult leaves okResult null, so standing
                        // stays null and the callback below receives null.
                        if (apiResult instanceof JsonOkResult) {
                            okResult = (JsonOkResult) apiResult;
                        } else {
                            okResult = null;
                        }
                        if (okResult != null) {
                            JSONObject json = okResult.json;
                            // Either a true "success" or a true "ok" flag counts as success; a
                            // missing flag counts as false.
                            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                                JSONObject rights = json.optJSONObject("rights");
                                // A successful reply without a "rights" object is treated like a
                                // failure: result stays null.
                                if (rights != null) {
                                    HashSet perms = new HashSet<>();
                                    JSONArray permArray = rights.optJSONArray("perms");
                                    if (permArray != null) {
                                        int length = permArray.length();
                                        for (int i = 0; i < length; i++) {
                                            // Permissions are kept in a HashSet, so repeated names
                                            // in the array are stored once.
                                            perms.add(permArray.optString(i));
                                        }
                                    }
                                    HashMap allowed = new HashMap<>();
                                    JSONObject allowedObject = json.optJSONObject("allowed");
                                    if (allowedObject != null) {
                                        Iterator<String> keys = allowedObject.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            // Each key in "allowed" maps to its boolean; a value
                                            // that is not a boolean defaults to true, so unknown
                                            // entries count as allowed.
                                            allowed.put(key, allowedObject.optBoolean(key, true));
                                        }
                                    }
                                    boolean team = rights.optBoolean("team");
                                    boolean superUser = rights.optBoolean("super");
                                    int level = rights.optInt("level");
                                    String roleLabel = rights.optString("role_label");
                                    // A non-blank role_label wins; only when it is blank or
                                    // missing is the plain "role" value used.
                                    String role = StringUtils.isBlank(roleLabel) ? rights.optString("role") : roleLabel;
                                    standing = new TeamStanding(team, superUser, level, role, perms, allowed);
                                    result = standing;
                                }
                            }
                        }
                        // result is non-null exactly when standing was built, so standing can be
                        // read safely inside these blocks.
                        if (result != null) {
                            // The parsed standing becomes the global admin state before anything
                            // else, and a subset of it (team flag, role and level) is saved to
                            // private preferences with apply, which writes asynchronously.
                            AdminAccess.adminState = standing;
                            context.getSharedPreferences("ft_admin_rechte_v1", 0).edit().putBoolean("team", standing.team)
                                    .putString("rolle", standing.rolle).putInt("level", standing.level).apply();
                            try {
                                // Team members get the background job scheduled and everyone else
                                // gets it cancelled, so each successful check matches the job to
                                // the current rights.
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
                        // Team members trigger a second request for the admin list; ActionLambda4
                        // variant 7 receives the handler, callback and standing, and the callback
                        // is not posted directly in this case.
                        if (result != null && standing.team) {
                            ApiRequests.getRequest(context, token, "/ajax/api_admin_native.php?action=list",
                                    new ActionLambda4(handler, callback, result, 7));
                        } else {
                            if (result != null) {
                                // A successful non-team check clears the stored admin items to the
                                // empty list and starts CleanupTask variant 16 on a new thread.
                                AdminAccess.adminItems = EmptyListValue.INSTANCE;
                                new Thread(new CleanupTask(16)).start();
                            }
                            // The callback always runs on the given handler: with the standing for
                            // non-team users, or with null when the check failed.
                            handler.post(new CallbackRunnable(callback, standing, 0));
                        }
                        return UnitValue.INSTANCE;
                    }
                case 7:
                    {
                        EditText appealInput = (EditText) this.firstCapture;
                        AppealActivity activity = (AppealActivity) this.thirdCapture;
                        String kind = (String) this.secondCapture;
                        String ref = (String) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        UnitValue unit = UnitValue.INSTANCE;
                        Editable editable = appealInput.getText();
                        String raw;
                        String trimmed;
                        // A null Editable leaves text as the empty string, which then fails the
                        // length check below.
                        if (editable != null && (raw = editable.toString()) != null) {
                            trimmed = StringsKt.trim(raw).toString();
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            text = trimmed;
                            textValue = text;
                        }
                        // Appeals need at least ten characters after trimming; for example "too
                        // short" has nine and is rejected with a warning.
                        if (text.length() < 10) {
                            String warning = activity.getString(2131964121);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            indicator.hide();
                            String authToken;
                            // Any failure while reading the token is treated as having no token.
                            try {
                                authToken = new SessionManager(activity).getAuthToken();
                            } catch (Throwable error) {
                                authToken = null;
                            }
                            // Without a usable token the activity is closed instead of sending the
                            // appeal.
                            if (authToken != null && !StringsKt.isBlank(authToken)) {
                                // The form carries the kind, ref and trimmed text, and the request
                                // adds a Bearer Authorization header before it is enqueued on the
                                // shared default client.
                                FormBody body = DrawableFactory.addAndBuild(DrawableFactory.createFormBuilder(null, 1, null, "kind", kind),
                                        "ref", ref, "text", text);
                                Request request = DrawableFactory.buildAuthorizedRequest("Bearer ", authToken,
                                        AppHelpers5.newRequestBuilder("https://app.example/ajax/api_appeal.php?action=create"),
                                        "Authorization", body);
                                HttpClientProvider2 provider = HttpClientProvider2.instance;
                                Context applicationContext = activity.getApplicationContext();
                                provider.getDefaultClient(applicationContext).newCall(request).enqueue(new AppealCallback(activity, 1));
                            } else {
                                activity.finish();
                            }
                        }
                        return unit;
                    }
                case 8:
                    {
                        BookmarksActivity activity = (BookmarksActivity) this.firstCapture;
                        Post source = (Post) this.thirdCapture;
                        BookmarksAdapter adapter = (BookmarksAdapter) this.secondCapture;
                        View view = (View) this.fourthCapture;
                        Boolean success = (Boolean) argument;
                        // The bookmark success flag is passed with the post, adapter and view to
                        // PollTask variant 2 on the activity handler.
                        activity.handler.post(new core.PollTask(activity, source, success, adapter, view, 2));
                        return UnitValue.INSTANCE;
                    }
                case 9:
                    {
                        TripleParamFunction callback = (TripleParamFunction) this.firstCapture;
                        HashMap map = (HashMap) this.thirdCapture;
                        JSONObject json = (JSONObject) this.secondCapture;
                        JSONArray items = (JSONArray) this.fourthCapture;
                        // If the response has no "has_more" key, a full page counts as "more": 50
                        // or more items give true and 49 give false.
                        callback.invoke((List) argument, map, json.optBoolean("has_more", items.length() >= 50));
                        return UnitValue.INSTANCE;
                    }
                case 10:
                    {
                        ChatCallback listener = (ChatCallback) this.firstCapture;
                        ChatActivity activity = (ChatActivity) this.thirdCapture;
                        LinearLayout row = (LinearLayout) this.secondCapture;
                        List colors = (List) this.fourthCapture;
                        Integer selected = (Integer) argument;
                        int selectedIndex = selected;
                        // The listener is notified first, and then the row is rebuilt with the new
                        // selection highlighted.
                        listener.invoke(selected);
                        // The rebuilt row gets a fresh case 10 callback with the same captures;
                        // the five-argument constructor's slot order puts listener, activity, row
                        // and colors back where this case reads them.
                        AppUtils3.populateColorRow(activity, row, colors, selectedIndex, new ActionLambda(listener, activity, row, colors, 10));
                        return UnitValue.INSTANCE;
                    }
                case 11:
                    {
                        JSONArray questions = (JSONArray) this.firstCapture;
                        GroupStateHost host = (GroupStateHost) this.thirdCapture;
                        JSONArray answers = (JSONArray) this.secondCapture;
                        JSONObject card = (JSONObject) this.fourthCapture;
                        View view = (View) argument;
                        Handler mainHandler = GameCardRenderer.mainHandler;
                        ArrayList rows = new ArrayList<>();
                        int length = questions.length();
                        // Numbering uses the array index, so a null question entry is skipped but
                        // still uses its number; if entry 1 is null the rows read "1." then "3.".
                        for (int i = 0; i < length; i++) {
                            JSONObject question = questions.optJSONObject(i);
                            if (question != null) {
                                rows.add(new Pair2(i + 1 + ". " + question.optString("text"),
                                        host.getContext().getString(2131959854, GameCardRenderer.answerText(answers.optInt(i, -1), question))));
                            }
                        }
                        String title = host.getContext().getString(2131959861);
                        // The dialog subtitle is the card's "title" value, or the empty string
                        // when absent.
                        GameCardRenderer.showRowsDialog(host, title, GameCardRenderer.optStringOrEmpty(card, "title"), rows);
                        return UnitValue.INSTANCE;
                    }
                case 12:
                    {
                        String token = (String) this.firstCapture;
                        Context context = (Context) this.thirdCapture;
                        ChatEventHandler handler = (ChatEventHandler) this.secondCapture;
                        Context uiContext = (Context) this.fourthCapture;
                        // The chat preferences are fetched asynchronously; ChatPrefsCallback
                        // hands the muted chats to the handler.
                        Request request = AppHelpers2.buildGetRequest("Bearer ", token,
                                new Request.Builder().url("https://app.example/ajax/chat_prefs.php?action=list"),
                                "Authorization");
                        HttpClientProvider2.instance.getDefaultClient(context).newCall(request)
                                .enqueue(new ChatPrefsCallback(handler));
                        return UnitValue.INSTANCE;
                    }
                case 13:
                    {
                        EditText nameInput = (EditText) this.firstCapture;
                        FtMailActivity activity = (FtMailActivity) this.thirdCapture;
                        JSONObject message = (JSONObject) this.secondCapture;
                        ResultHolder2 holder = (ResultHolder2) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        LazyValue shared = FtMailActivity.SHARED_LAZY;
                        // The indicator is hidden before validation, so an empty name simply
                        // closes the busy state without further action.
                        indicator.hide();
                        String name = StringsKt.trim(nameInput.getText().toString()).toString();
                        if (name.length() > 0) {
                            // runWithProgress is given the work, ButtonAction variant 12 with the
                            // message, trimmed name and holder, and a result handler,
                            // MailActionHandler variant 2.
                            activity.runWithProgress(new ButtonAction(activity, message, name, holder, 12), new MailActionHandler(activity, 2));
                        }
                        return UnitValue.INSTANCE;
                    }
                case 14:
                    {
                        SerializableInt selection = (SerializableInt) this.firstCapture;
                        List values = (List) this.thirdCapture;
                        ResultHolder2 buttonHolder = (ResultHolder2) this.fourthCapture;
                        FtMailActivity activity = (FtMailActivity) this.secondCapture;
                        // The argument is the picked position, used as an index into values, so it
                        // must lie within that list.
                        int position = (Integer) argument;
                        LazyValue shared = FtMailActivity.SHARED_LAZY;
                        // The picked value is stored in the shared selection before the button
                        // label is updated, so later readers see the new count.
                        int value = selection.value = ((Number) values.get(position)).intValue();
                        Object button = buttonHolder.value;
                        if (button == null) {
                            // The button is only set once the dialog has built it; an unset holder
                            // throws UninitializedPropertyAccessException.
                            Intrinsics.throwUninitializedPropertyAccessException("sekB");
                            throw null;
                        }
                        ((MaterialButton) button).setText(FtMailActivity.formatSelectedCount(activity, value));
                        return UnitValue.INSTANCE;
                    }
                case 15:
                    {
                        FtMailActivity activity = (FtMailActivity) this.firstCapture;
                        List messages = (List) this.thirdCapture;
                        boolean[] selected = (boolean[]) this.secondCapture;
                        boolean[] initial = (boolean[]) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        LazyValue shared = FtMailActivity.SHARED_LAZY;
                        indicator.hide();
                        // Message ids are collected before the label edits below, from the same
                        // message list.
                        ArrayList ids = FtMailActivity.messageIds(messages);
                        kotlin.ranges.IntRange range = CollectionsKt.getIndices(activity.labels);
                        ArrayList changed = new ArrayList<>();
                        Iterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int labelIndex = ((Number) element).intValue();
                            // Only labels whose checkbox state differs from its start state count
                            // as changes; both arrays must be at least as long as the activity's
                            // label list.
                            if (selected[labelIndex] != initial[labelIndex]) {
                                changed.add(element);
                            }
                        }
                        ArrayList changes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(changed, 10));
                        int size = changed.size();
                        int i = 0;
                        while (i < size) {
                            Object element = changed.get(i);
                            i++;
                            int labelIndex = ((Number) element).intValue();
                            // Each change pairs the label's "id" with its new state; for example
                            // labels A, B, C with start [true, false, false] and end [false,
                            // false, true] give (A, false) and (C, true).
                            changes.add(new Pair2(((JSONObject) activity.labels.get(labelIndex)).optString("id"),
                                    Boolean.valueOf(selected[labelIndex])));
                        }
                        int changeCount = changes.size();
                        int j = 0;
                        while (j < changeCount) {
                            Object element = changes.get(j);
                            j++;
                            Pair2 change = (Pair2) element;
                            String labelId = (String) change.first;
                            boolean add = (Boolean) change.second;
                            // Apply the label change locally to every affected message.
                            for (JSONObject message : (List<JSONObject>) messages) {
                                ArrayList labels = FtMailActivity.jsonArrayToStrings(message.optJSONArray("labels"));
                                ArrayList kept = new ArrayList<>();
                                int labelCount = labels.size();
                                int k = 0;
                                // Existing copies of the label are removed first, so adding never
                                // creates duplicates and removing clears all copies.
                                while (k < labelCount) {
                                    Object label = labels.get(k);
                                    k++;
                                    if (!Intrinsics.areEqual((String) label, labelId)) {
                                        kept.add(label);
                                    }
                                }
                                ArrayList updated = new ArrayList<>(kept);
                                if (add) {
                                    updated.add(labelId);
                                }
                                // The local JSON is updated before the server call, so the
                                // messages show the new labels even while the request is running.
                                message.put("labels", new JSONArray(updated));
                            }
                        }
                        // The change list and message ids go to ListUpdate variant 0;
                        // MailActionHandler variant 1 handles the result.
                        activity.runWithProgress(new ft.ListUpdate(changes, activity, ids, 0), new MailActionHandler(activity, 1));
                        return UnitValue.INSTANCE;
                    }
                case 16:
                    {
                        NoArgCallback onDone = (NoArgCallback) this.firstCapture;
                        List folders = (List) this.thirdCapture;
                        FtMailActivity activity = (FtMailActivity) this.secondCapture;
                        List messages = (List) this.fourthCapture;
                        int position = (Integer) argument;
                        LazyValue shared = FtMailActivity.SHARED_LAZY;
                        // The optional onDone callback runs before the move, for example to close
                        // the folder picker.
                        if (onDone != null) {
                            onDone.invoke();
                        }
                        // The "spam" entry is handled by marking the messages as spam instead of
                        // moving them to a folder of that name.
                        if (Intrinsics.areEqual(folders.get(position), "spam")) {
                            activity.markSpam(messages, true);
                        } else {
                            activity.moveMessages((String) folders.get(position), messages);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 17:
                    {
                        GroupDetailActivity activity = (GroupDetailActivity) this.firstCapture;
                        StringHolder holder = (StringHolder) this.fourthCapture;
                        ListPostTask2 task = (ListPostTask2) this.thirdCapture;
                        String groupId = (String) this.secondCapture;
                        List list = (List) argument;
                        // The loaded list is passed to PollTask variant 10 on the main handler,
                        // with the holder, task and group id.
                        activity.mainHandler.post(new core.PollTask(activity, list, holder, task, groupId, 10));
                        return UnitValue.INSTANCE;
                    }
                case 18:
                    {
                        EditText nameInput = (EditText) this.firstCapture;
                        EditText ibanInput = (EditText) this.thirdCapture;
                        GroupExpensesActivity activity = (GroupExpensesActivity) this.secondCapture;
                        NoArgCallback onSaved = (NoArgCallback) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        int defaultValue = GroupExpensesActivity.DEFAULT_VALUE;
                        UnitValue unit = UnitValue.INSTANCE;
                        String name = StringsKt.trim(nameInput.getText().toString()).toString();
                        // Spaces are removed from the IBAN before validation and storage, so a
                        // grouped entry is stored in compact form.
                        String iban = IbanUtils.stripSpaces(ibanInput.getText().toString());
                        // The name is checked before the IBAN, so a form with both fields wrong
                        // shows only the name warning.
                        if (name.length() == 0) {
                            String warning = activity.getString(2131964569);
                            MessageBanner.showWarning(activity, warning);
                        } else if (!IbanUtils.isValidIban(iban)) {
                            String warning = activity.getString(2131964568);
                            MessageBanner.showWarning(activity, warning);
                        } else {
                            // The bank details are saved only to private local preferences with
                            // apply; no request is sent.
                            activity.getSharedPreferences("ft_gx_local", 0).edit().putString("iban", iban)
                                    .putString("iban_name", name).apply();
                            indicator.hide();
                            String success = activity.getString(2131964576);
                            MessageBanner.showSuccess(activity, success);
                            JSONObject group = activity.groupData;
                            // The expense view is rebuilt only if group data has already loaded,
                            // so the new IBAN appears without a reload.
                            if (group != null) {
                                activity.bindExpenses(group);
                            }
                            if (onSaved != null) {
                                onSaved.invoke();
                            }
                        }
                        return unit;
                    }
                case 19:
                    {
                        Ref.IntRef selection = (Ref.IntRef) this.firstCapture;
                        List sounds = (List) this.thirdCapture;
                        KlangEinstellungenActivity activity = (KlangEinstellungenActivity) this.secondCapture;
                        String soundKey = (String) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                        indicator.hide();
                        // The preview that may still be playing from the picker stops first.
                        CallSoundManager.stopAllSounds();
                        int selectedIndex = selection.element;
                        // A negative selection stores a null path (result is still null here);
                        // otherwise the chosen AudioFile's path is saved for this sound key.
                        Object path = selectedIndex >= 0 ? ((AudioFile) sounds.get(selectedIndex)).path : result;
                        // Saving runs on a new thread through UiTaskRunnable variant 12, not on
                        // the calling thread.
                        new Thread(new UiTaskRunnable(activity, soundKey, path, 12)).start();
                        return UnitValue.INSTANCE;
                    }
                case 20:
                    {
                        ResultHandler holder = (ResultHandler) this.firstCapture;
                        TextView firstView = (TextView) this.thirdCapture;
                        TextView secondView = (TextView) this.secondCapture;
                        String label = (String) this.fourthCapture;
                        AuthResult authResult = (AuthResult) argument;
                        ((Handler) holder.items).post(new core.PollTask(holder, firstView, secondView, authResult, label, 16));
                        return UnitValue.INSTANCE;
                    }
                case 21:
                    {
                        LanguagePickerActivity activity = (LanguagePickerActivity) this.firstCapture;
                        RecyclerView.Adapter adapter = (LanguageAdapter) this.thirdCapture;
                        RecyclerView list = (RecyclerView) this.secondCapture;
                        View emptyState = (FtuiEmptyState) this.fourthCapture;
                        String query = (String) argument;
                        // The filtered list replaces the activity's list before the adapter is
                        // notified, so the adapter reads the new contents.
                        activity.languages = activity.filterLanguages(query);
                        adapter.notifyDataSetChanged();
                        // Jumping to the top keeps the first match visible after each new query.
                        list.scrollToPosition(0);
                        // The empty state is shown only when no language matches; otherwise it is
                        // set to 8, which is View.GONE.
                        emptyState.setVisibility(!activity.languages.isEmpty() ? 8 : visible);
                        return UnitValue.INSTANCE;
                    }
                case 22:
                    {
                        LinktreeActivity activity = (LinktreeActivity) this.firstCapture;
                        LinkTreeApi api = (LinkTreeApi) this.thirdCapture;
                        ValueTransform onUpdate = (ValueTransform) this.secondCapture;
                        LinktreeAction2 action = (LinktreeAction2) this.fourthCapture;
                        String value = (String) argument;
                        UnitValue unit = UnitValue.INSTANCE;
                        // The shared flag blocks a second sheet while one is marked as showing;
                        // this case sets it but never clears it.
                        if (!SheetUtils.sheetShowing) {
                            SheetUtils.sheetShowing = true;
                            String title = activity.getString(2131959167);
                            ActionSheetCallback sheetCallback = new ActionSheetCallback(activity, title, onUpdate, action, 1);
                            // The lookup for the entered value runs in the background through
                            // ListUpdate variant 21, which receives the sheet callback.
                            LinkTreeApi.runInBackground(new ft.ListUpdate(sheetCallback, api, value, 21));
                        }
                        return unit;
                    }
                case 23:
                    {
                        Activity activity = (LinktreeActivity) this.firstCapture;
                        String value = (String) this.thirdCapture;
                        ResultCallback2 onUpdate = (ResultCallback2) this.secondCapture;
                        LinktreeAction2 action = (LinktreeAction2) this.fourthCapture;
                        Outcome3 outcome = (Outcome3) argument;
                        List palette = SheetUtils.colorPalette;
                        // The outcome is passed to PollTask variant 18 on the UI thread, with the
                        // value, action and update callback.
                        activity.runOnUiThread(new core.PollTask(activity, outcome, value, action, onUpdate, 18));
                        return UnitValue.INSTANCE;
                    }
                case 24:
                    {
                        LiveLocationService service = (LiveLocationService) this.firstCapture;
                        Integer shareId = (Integer) this.thirdCapture;
                        ArrayList points = (ArrayList) this.secondCapture;
                        ValueTransform callback = (ValueTransform) this.fourthCapture;
                        int uploaded = (Integer) argument;
                        ConcurrentHashMap requests = LiveLocationService.activeRequests;
                        // A log line is written only when at least one collected point was
                        // uploaded; zero uploads log nothing.
                        if (uploaded > 0) {
                            service.logMessage("Gesammelte Punkte hochgeladen: " + uploaded + " (Freigabe " + shareId + ")");
                        }
                        LiveLocationApi api = LiveLocationApi.INSTANCE;
                        Context applicationContext = service.getApplicationContext();
                        // The live location update is always sent for this single share, with the
                        // collected points and the callback.
                        api.updateLiveLocations(applicationContext, java.util.Collections.singletonList(shareId), points, callback);
                        return UnitValue.INSTANCE;
                    }
                case 25:
                    {
                        Activity activity = (Activity) this.firstCapture;
                        LiveProduct product = (LiveProduct) this.thirdCapture;
                        TextView firstView = (TextView) this.secondCapture;
                        TextView secondView = (TextView) this.fourthCapture;
                        ProductDetail detail = (ProductDetail) argument;
                        Handler mainHandler = ViewBuilders.mainHandler;
                        // The product detail is applied on the main thread by TaskRunnable8
                        // variant 16, together with both text views.
                        ViewBuilders.runOnMainThread(activity, new TaskRunnable8(detail, product, firstView, activity, secondView, 16));
                        return UnitValue.INSTANCE;
                    }
                case 26:
                    {
                        Handler handler = (Handler) this.firstCapture;
                        ArrayList items = (ArrayList) this.thirdCapture;
                        RecyclerView recyclerView = (RecyclerView) this.secondCapture;
                        ResultHolder2 holder = (ResultHolder2) this.fourthCapture;
                        List list = (List) argument;
                        // The loaded list is merged through BackgroundTask3 variant 2, posted to
                        // the given handler.
                        handler.post(new BackgroundTask3(items, list, recyclerView, holder, 2));
                        return UnitValue.INSTANCE;
                    }
                case 27:
                    {
                        Activity activity = (MyNotesActivity) this.firstCapture;
                        List notes = (List) this.thirdCapture;
                        MeKeys pinStore = (MeKeys) this.secondCapture;
                        NotesData notesData = (NotesData) this.fourthCapture;
                        KeyExchangeSession keys = (KeyExchangeSession) argument;
                        // The current user id is needed both to decrypt and to re-encrypt each
                        // note for its target user.
                        int userId = new SessionManager(activity).getUserId();
                        ArrayList rows = new ArrayList<>();
                        for (ServerNote note : (List<ServerNote>) notes) {
                            boolean encrypted = note.encrypted;
                            int targetUserId = note.targetUserId;
                            String plain = note.note;
                            // Encrypted notes are never shown as stored: they become decrypted
                            // text or an empty string.
                            if (encrypted) {
                                String decrypted;
                                if (keys != null) {
                                    try {
                                        String payload = note.payload;
                                        // A missing payload is decrypted as the empty string, not
                                        // skipped.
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
                                // Missing keys, a decryption error or a null result all show the
                                // note as empty text.
                                if (decrypted == null) {
                                    decrypted = "";
                                }
                                rows.add(new Pair2(note, decrypted));
                                continue;
                            }
                            // Plain notes are shown untrimmed; only the copy that is encrypted and
                            // re-stored is trimmed.
                            rows.add(new Pair2(note, plain));
                            // Plain notes are re-stored encrypted once the public key is verified.
                            if (keys != null && !StringUtils.isBlank(plain)) {
                                // If the public key check fails, the note stays plain on the
                                // server and is only displayed.
                                if (E2eeCrypto.verifyPublicKey(keys, pinStore)) {
                                    try {
                                        // The trimmed note is encrypted for the user and target
                                        // with both public keys and stored through NotesData with
                                        // AlgorithmId 27.
                                        notesData.store(E2eeCrypto.encryptMessage(StringsKt.trim(plain).toString(), userId, targetUserId,
                                                keys.kemPublicKey, keys.x25519PublicKey), targetUserId, new AlgorithmId(27));
                                    } catch (Throwable error) {
                                        // Re-encryption failures are ignored.
                                    }
                                }
                            }
                        }
                        // All rows go to the UI thread in one batch through ActivityTask4 variant
                        // 7 after every note has been processed.
                        activity.runOnUiThread(new ActivityTask4(activity, rows, 7));
                        return UnitValue.INSTANCE;
                    }
                case 28:
                    {
                        EditText titleInput = (EditText) this.firstCapture;
                        MyRecordingsActivity activity = (MyRecordingsActivity) this.secondCapture;
                        EditText descriptionInput = (EditText) this.thirdCapture;
                        VideoRecord recording = (VideoRecord) this.fourthCapture;
                        LoadingIndicator indicator = (LoadingIndicator) argument;
                        int defaultOffset = MyRecordingsActivity.DEFAULT_OFFSET;
                        UnitValue unit = UnitValue.INSTANCE;
                        Editable titleText = titleInput.getText();
                        String raw;
                        String title;
                        // A null Editable gives an empty title, which is then rejected.
                        if (titleText != null && (raw = titleText.toString()) != null) {
                            title = StringsKt.trim(raw).toString();
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            title = "";
                        }
                        // An empty title marks the field with an error, moves focus to it and
                        // shows the same message as a warning.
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
                                    result = StringsKt.trim(rawDescription).toString();
                                }
                            }
                            // A missing description is sent as the empty string, never as null.
                            Object description = result != null ? result : textValue;
                            // The indicator is marked not busy before the rename request;
                            // BooleanCallbackAdapter variant 1 receives it for the reply.
                            indicator.setBusy(false);
                            // The rename sends "titel" and "beschreibung" for the recording;
                            // RecordingsCallbacks variant 5 handles the result.
                            activity.postAction("rename", recording, MapUtils.toMap(new Pair2("titel", title), new Pair2("beschreibung", description)),
                                    new BooleanCallbackAdapter(indicator, 1), new RecordingsCallbacks(activity, 5));
                        }
                        return unit;
                    }
                default:
                    {
                        Activity activity = (NotificationSettingsActivity) this.firstCapture;
                        BooleanHolder holder = (BooleanHolder) this.thirdCapture;
                        HashMap firstMap = (HashMap) this.secondCapture;
                        HashMap secondMap = (HashMap) this.fourthCapture;
                        SvsState state = (SvsState) argument;
                        int defaultState = NotificationSettingsActivity.DEFAULT_STATE;
                        // Any case index above 28 lands here; the notification state is passed
                        // with the holder and both maps to PollTask variant 21 on the UI thread.
                        activity.runOnUiThread(new core.PollTask(activity, state, holder, firstMap, secondMap, 21));
                        return UnitValue.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, is rethrown unchanged; sneakyThrow itself throws, so
            // this throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the case 14 picker callback; the activity is stored in the second slot and the button
     * holder in the fourth, as that case expects.
     */
    public ActionLambda(SerializableInt selection, List values, ResultHolder2 buttonHolder, FtMailActivity activity) {
        this.caseIndex = 14;
        this.firstCapture = selection;
        this.thirdCapture = values;
        this.fourthCapture = buttonHolder;
        this.secondCapture = activity;
    }

    /**
     * Generic constructor whose slot order differs from the parameter order: capture1 goes to
     * thirdCapture and capture2 to secondCapture, so callers must pass arguments in the order
     * their case's casts require.
     */
    public ActionLambda(Object capture0, Object capture1, Object capture2, Object capture3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstCapture = capture0;
        this.thirdCapture = capture1;
        this.secondCapture = capture2;
        this.fourthCapture = capture3;
    }

    /**
     * Builds the case 3 callback; the input field goes in the first slot and the activity in the
     * third.
     */
    public ActionLambda(AdminDashboardActivity activity, TextView firstView, TextView secondView, EditText input) {
        this.caseIndex = 3;
        this.thirdCapture = activity;
        this.secondCapture = firstView;
        this.fourthCapture = secondView;
        this.firstCapture = input;
    }

    /**
     * Builds the case 17 callback; the task goes in the third slot and the group id in the second.
     */
    public ActionLambda(GroupDetailActivity activity, StringHolder holder, ListPostTask2 task, String groupId) {
        this.caseIndex = 17;
        this.firstCapture = activity;
        this.fourthCapture = holder;
        this.thirdCapture = task;
        this.secondCapture = groupId;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
