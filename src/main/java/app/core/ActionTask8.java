/*
 * Holds one deferred job as four final fields (a selector kind, a target object, an int number and
 * a payload) and runs it when invoke() is called. The switch on kind casts target and payload to
 * the types that branch expects, so the constructor call and the kind must agree. The branches
 * cover admin and role requests, bio-link removal, haptic previews, game votes, confirmation and
 * form dialogs, link-tree calls, live-location prompts and org page navigation. Most network
 * branches only enqueue a request and hand the reply to a callback object. Any throwable,
 * including a ClassCastException from a mismatched pairing, leaves invoke() unchanged through
 * sneakyThrow.
 */
package app.core;
import app.ui.SwitchCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LiveLocationSetupActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.WorkspaceActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import ft.Callback2;
import app.ui.CollectionSizes;
import app.ui.HomeFragment;
import app.ui.Session;
import app.ui.VoidResult;
import kotlin.text.StringsKt;

/**
 * invoke() returns VoidResult.INSTANCE from every branch that completes, so the returned Object
 * carries no data; results go to callbacks or to the UI instead.
 */
public final class ActionTask8 implements Action {

    /**
     * Selects the switch branch in invoke(); it also fixes which runtime types target and payload
     * must have.
     */
    public final int kind;
    /**
     * Cast differently per branch, for example to an activity, a fragment, a dialog holder, an API
     * client or a callback.
     */
    public final Object target;
    /**
     * Meaning depends on kind: a user, link, group or page id, an index into a String array, a day
     * count for stats, or a 0/1 choice in kind 7.
     */
    public final int number;
    /**
     * Second argument of the branch; cast like target, so a null payload fails as soon as a branch
     * reads a field from it.
     */
    public final Object payload;

    /**
     * This constructor only accepts a ActionHost target. The other two constructors store the
     * same four fields from a different argument order, so check which order a call site uses.
     */
    public ActionTask8(int number, int kind, ActionHost target, Object payload) {
        this.kind = kind;
        this.number = number;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // The try covers every branch, so a checked exception such as a JSONException from
        // JSONObject.put in kind 5 reaches sneakyThrow and is rethrown as is.
        try {
            // Shared return value for all branches that finish normally.
            app.ui.VoidValue done = VoidResult.INSTANCE;
            // Kinds 0 to 28 are matched explicitly. Every other value, negative ones included,
            // falls to the default branch and throws.
            switch (kind) {
                // Kind 0 posts an admin-panel action for the activity's current page; with no
                // session token nothing is sent and the job still returns normally.
                case 0: {
                    AdminListActivity activity = (AdminListActivity) target;
                    String op = (String) payload;
                    Session session = activity.session;
                    String token = session.getToken();
                    if (token != null) {
                        // number is passed to FormUtils.buildWithInt along with the key "id", next
                        // to the page and op fields already added.
                        FormBody body = FormUtils.buildWithInt(number,
                                new FormBody.Builder().add("page", activity.page).add("op", op), "id");
                        // The "Bearer " prefix, the token and the "Authorization" header name are
                        // handed to the helper separately, together with the finished form body.
                        Request request = FormUtils.buildAuthorizedPost("Bearer ", token,
                                new Request.Builder().url(activity.baseUrl + "/ajax/api_admin_panel.php?action=act"),
                                "Authorization", body);
                        ((OkHttpClient) activity.httpClient.getValue()).newCall(request)
                                .enqueue(new ResponseCallback(8, activity));
                    }
                    return done;
                }
                // Kind 1 assigns a role: number is the user id and the payload Role supplies
                // role_id; a missing auth token skips the request silently.
                case 1: {
                    AdminRolesActivity activity = (AdminRolesActivity) target;
                    Role role = (Role) payload;
                    SessionStore session = activity.session;
                    String token = session.getAuthToken();
                    if (token != null) {
                        ValuePair[] params = new ValuePair[3];
                        params[0] = new ValuePair("action", "set_user_role");
                        params[1] = new ValuePair("user_id", String.valueOf(number));
                        params[2] = new ValuePair("role_id", String.valueOf(role.id));
                        ApiRequests.postRequest(activity, token, "/ajax/role_admin_actions.php", MapUtils.toMap(params),
                                new AdminRolesCallback(activity, 0));
                    }
                    return done;
                }
                // Kind 2 forwards the item id in number and the action string in payload, with an
                // empty string as the third argument.
                case 2: {
                    AdminSchirmActivity activity = (AdminSchirmActivity) target;
                    String action = (String) payload;
                    activity.runItemAction(number, action, "");
                    return done;
                }
                // Kind 4 shows the appeal dialog for the item whose id is number, with the payload
                // as the decision.
                case 4: {
                    AppealActivity activity = (AppealActivity) target;
                    String decision = (String) payload;
                    activity.showAppealDialog("decision", String.valueOf(number), decision);
                    return done;
                }
                // Kind 5 removes a bio link: only link.id goes into the JSON body, while number
                // and the link are given to the callback that handles the reply.
                case 5: {
                    BioLinksEditActivity activity = (BioLinksEditActivity) target;
                    BioLink link = (BioLink) payload;
                    BioLinksClient client = activity.client;
                    int linkId = link.id;
                    MultiActionCallback2 callback = new MultiActionCallback2(activity, number, link, 1);
                    RequestBody.Companion companion = RequestBody.Companion;
                    JSONObject object = new JSONObject();
                    // JSONObject.put declares JSONException; if it were thrown here it would pass
                    // through the outer catch to sneakyThrow.
                    object.put("id", linkId);
                    String json = object.toString();
                    // The body is built with the client's own JSON media type, and the request
                    // carries the client's token as a Bearer header.
                    RequestBody body = companion.create(json, client.jsonType);
                    Request request = BuilderHelpers.newRequestBuilder("https://app.example/ajax/bio_links.php?action=remove")
                            .header("Authorization", "Bearer ".concat(client.token)).post(body).build();
                    ((OkHttpClient) client.httpClient.getValue()).newCall(request)
                            .enqueue(new ResponseCallback(18, callback));
                    return done;
                }
                // Kind 6 stores the chosen haptic pattern first, so the choice is saved even when
                // no vibrator exists or the preview fails.
                case 6: {
                    Context context = (ChatActivity) target;
                    VibrationPattern pattern = (VibrationPattern) payload;
                    ResultKt.saveHapticChoice(context, number, pattern);
                    Vibrator vibrator;
                    try {
                        // From API 31 the vibrator is reached through VibratorManager; older
                        // releases ask for the "vibrator" service directly. A wrong service type
                        // gives null instead of a cast error.
                        if (Build.VERSION.SDK_INT >= 31) {
                            Object systemService = context.getApplicationContext()
                                    .getSystemService("vibrator_manager");
                            VibratorManager manager;
                            if (systemService instanceof VibratorManager) {
                                manager = (VibratorManager) systemService;
                            } else {
                                manager = null;
                            }
                            if (manager != null) {
                                vibrator = manager.getDefaultVibrator();
                            } else {
                                vibrator = null;
                            }
                        } else {
                            Object systemService = context.getApplicationContext().getSystemService("vibrator");
                            if (systemService instanceof Vibrator) {
                                vibrator = (Vibrator) systemService;
                            } else {
                                vibrator = null;
                            }
                        }
                    } catch (Throwable ignored) {
                        vibrator = null;
                    }
                    // Play a preview of the chosen pattern; vibration failures are ignored
                    boolean canVibrate;
                    try {
                        // hasVibrator() is checked inside its own try, so a device without a
                        // motor, or a throwing call, simply skips the preview.
                        canVibrate = vibrator != null && vibrator.hasVibrator();
                    } catch (Throwable ignored) {
                        canVibrate = false;
                    }
                    if (canVibrate) {
                        long[] timings = pattern.pattern;
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                // A repeat index of -1 plays the waveform once instead of looping
                                // it.
                                vibrator.vibrate(android.os.VibrationEffect.createWaveform(timings, -1));
                            } else {
                                // Before API 26 the deprecated long[] overload is used; -1 again
                                // means no repeat.
                                vibrator.vibrate(timings, -1);
                            }
                        } catch (Throwable ignored) {}
                    }
                    // The toast is shown whatever happened with the vibration.
                    String message = context.getString(2131964336);
                    Toasts.show(context, message, null, 0L, 12);
                    return done;
                }
                case 7: {
                    ChatActivity activity = (ChatActivity) target;
                    RsvpSelectCallback action = (RsvpSelectCallback) payload;
                    // Role 0 (number 0) stores the consent in confirmSend before the action runs, so
                    // later sends skip the dialog. Any other number runs it without changing the flag.
                    if (number == 0) {
                        activity.setConfirmSend(true);
                    }
                    // The action runs on both paths; only the consent flag depends on number.
                    action.invoke();
                    return done;
                }
                // Kind 8 closes the dialog before the guard, so a second tap still dismisses it
                // even while an earlier vote is pending and nothing new is sent.
                case 8: {
                    TaggedHolder dialog = (TaggedHolder) target;
                    GroupStateHost host = (GroupStateHost) payload;
                    dialog.dismiss();
                    AdState state = host.state;
                    // The action flag keeps repeated taps from sending overlapping votes.
                    // actionCount goes up only when a vote is actually sent.
                    if (!state.actionInProgress) {
                        state.actionInProgress = true;
                        state.actionCount++;
                        FrameLayout container = host.layout;
                        Activity activity = host.activity;
                        // The state's peerId is passed to the callback as the game id.
                        int gameId = state.peerId;
                        Context applicationContext = activity.getApplicationContext();
                        int myId = host.myId;
                        AnswerCallback task = new AnswerCallback(applicationContext, myId, state, gameId, container,
                                null, activity);
                        // number is sent as the answer, converted to its decimal string; the
                        // callback gets the application context so it does not depend on the
                        // dialog.
                        GameCardRenderer.sendAnswer(host, String.valueOf(number), task);
                    }
                    return done;
                }
                // Kind 9 uses number as an index into the payload array; an index outside the
                // array throws ArrayIndexOutOfBoundsException, which leaves through sneakyThrow.
                case 9: {
                    ComposerActivity activity = (ComposerActivity) target;
                    String[] options = (String[]) payload;
                    activity.selectedValue = options[number];
                    // The stored value is set before updateSelection so the refresh reads the new
                    // choice.
                    activity.updateSelection();
                    return done;
                }
                // Kind 10 asks for confirmation; the payload string is the format argument of the
                // message, and the same resource string serves as title and confirm label.
                case 10: {
                    GroupExpensesActivity activity = (GroupExpensesActivity) target;
                    Object[] formatArgs = {(String) payload};
                    String title = activity.getString(2131964545);
                    String message = activity.getString(2131964546, formatArgs);
                    String confirmLabel = activity.getString(2131964545);
                    UiUtils.showDialog(activity, title, message, confirmLabel, activity.getString(2131964543), null,
                            true, false, null, new ExpenseActionHandler(activity, number, 1), 416);
                    return done;
                }
                // Kind 11 builds the intent from the payload context but starts it from the
                // fragment, passing number as the "group_id" extra.
                case 11: {
                    Fragment fragment = (HomeFragment) target;
                    Context context = (Context) payload;
                    fragment.startActivity(new Intent(context, ChatActivity.class).putExtra("group_id", number));
                    return done;
                }
                // Kind 13 toggles the click counter for link number; api.execute is called in this
                // thread and its result is read right away.
                case 13: {
                    LinkTreeApi api = (LinkTreeApi) target;
                    LinktreeToggleCallback callback = (LinktreeToggleCallback) payload;
                    Map<String, String> map = Collections.singletonMap("link_id", String.valueOf(number));
                    Outcome3 result = api.execute("toggle_click_count", LinkTreeApi.buildFormBody(map));
                    JSONObject data;
                    Boolean showClickCount;
                    // The callback gets the server's show_click_count only on a successful result
                    // with JSON; any failure gives null. A success without the key gives false,
                    // because optBoolean defaults to false.
                    if (result.ok && (data = result.json) != null) {
                        showClickCount = data.optBoolean("show_click_count");
                    } else {
                        showClickCount = null;
                    }
                    callback.invoke(showClickCount);
                    return done;
                }
                // Kinds 14 and 15 delete by id and pass the unprocessed Outcome3 to the callback,
                // so error handling is left to that callback.
                case 14: {
                    ActionLambda callback = (ActionLambda) target;
                    LinkTreeApi api = (LinkTreeApi) payload;
                    Map<String, String> map = Collections.singletonMap("category_id", String.valueOf(number));
                    callback.invoke(api.execute("delete_category", LinkTreeApi.buildFormBody(map)));
                    return done;
                }
                case 15: {
                    ActionLambda callback = (ActionLambda) target;
                    LinkTreeApi api = (LinkTreeApi) payload;
                    Map<String, String> map = Collections.singletonMap("badge_id", String.valueOf(number));
                    callback.invoke(api.execute("delete_badge", LinkTreeApi.buildFormBody(map)));
                    return done;
                }
                // Kind 16 loads link-tree statistics for the last number days; execute() blocks
                // the calling thread until the response arrives.
                case 16: {
                    LinkTreeApi api = (LinkTreeApi) target;
                    SwitchCallback callback = (SwitchCallback) payload;
                    Request request = api.buildRequest(
                            "https://app.example/ajax/api_linktree.php?action=stats&days=" + number, null);
                    LinktreeStats stats;
                    // try-with-resources closes the response on every path, including parse
                    // failures.
                    try (Response response = api.getHttpClient().newCall(request).execute()) {
                        ResponseBody body = response.body();
                        String json = body != null ? body.string() : null;
                        // A missing body or an unsuccessful reply both produce null stats instead
                        // of an exception.
                        if (json == null) {
                            stats = null;
                        } else {
                            JSONObject object = new JSONObject(json);
                            if (!object.optBoolean("success")) {
                                stats = null;
                            } else {
                                // Missing arrays are replaced with empty ones, so the loops below
                                // run zero times instead of failing on null.
                                JSONArray dailyArray = object.optJSONArray("daily");
                                if (dailyArray == null) {
                                    dailyArray = new JSONArray();
                                }
                                JSONArray topLinksArray = object.optJSONArray("top_links");
                                if (topLinksArray == null) {
                                    topLinksArray = new JSONArray();
                                }
                                JSONArray devicesArray = object.optJSONArray("devices");
                                if (devicesArray == null) {
                                    devicesArray = new JSONArray();
                                }
                                // If the server omits "days", the requested count is kept: a
                                // request with number 30 and no "days" key gives stats.days 30.
                                // The other totals fall back to 0.
                                int days = object.optInt("days", number);
                                int totalViews = object.optInt("total_views");
                                int totalClicks = object.optInt("total_clicks");
                                int viewsToday = object.optInt("views_today");
                                int clicksToday = object.optInt("clicks_today");
                                int uniqueToday = object.optInt("unique_today");
                                int viewsWeek = object.optInt("views_week");
                                int dailyCount = dailyArray.length();
                                ArrayList<DailyStat> daily = new ArrayList<>(dailyCount);
                                for (int i = 0; i < dailyCount; i++) {
                                    // getJSONObject throws when an element is not an object; the
                                    // catch below then turns the whole result into null, not a
                                    // partial list.
                                    JSONObject item = dailyArray.getJSONObject(i);
                                    daily.add(new DailyStat(item.optString("date"), item.optInt("views"),
                                            item.optInt("clicks")));
                                }
                                int topLinksCount = topLinksArray.length();
                                ArrayList<TopLink> topLinks = new ArrayList<>(topLinksCount);
                                for (int i = 0; i < topLinksCount; i++) {
                                    JSONObject item = topLinksArray.getJSONObject(i);
                                    int id = item.optInt("id");
                                    String title = item.optString("title");
                                    topLinks.add(new TopLink(id, item.optInt("clicks"), title));
                                }
                                int devicesCount = devicesArray.length();
                                ArrayList<DeviceStat> devices = new ArrayList<>(devicesCount);
                                for (int i = 0; i < devicesCount; i++) {
                                    JSONObject item = devicesArray.getJSONObject(i);
                                    devices.add(new DeviceStat(item.optString("type"), item.optInt("count")));
                                }
                                stats = new LinktreeStats(days, totalViews, totalClicks, viewsToday, clicksToday,
                                        uniqueToday, viewsWeek, daily, topLinks, devices);
                            }
                        }
                    } catch (Exception e) {
                        stats = null;
                    }
                    callback.invoke(stats);
                    return done;
                }
                // Kind 17 passes the holder's string value and number, boxed as an Integer, to the
                // target action.
                case 17: {
                    ((IntStringAction) target).invoke(((StringHolder) payload).value, Integer.valueOf(number));
                    return done;
                }
                // Kind 19 runs the handler first; the live-location prompt that follows can never
                // cancel or undo it.
                case 19: {
                    ChatActionHandler handler = (ChatActionHandler) target;
                    Activity activity = (Activity) payload;
                    handler.invoke(number);
                    try {
                        if (!activity.isFinishing()) {
                            try {
                                // Don't prompt again within a day after the user chose "later"
                                long laterAt = activity.getApplicationContext().getSharedPreferences("ft_ll_setup", 0)
                                        .getLong("later_at", 0L);
                                // Example: "later" chosen two hours ago gives elapsed 7,200,000
                                // ms, under 86,400,000, so no prompt. A stored 0 (key never set)
                                // or a negative elapsed time from a clock moved back goes on to
                                // the permission check.
                                long elapsed = System.currentTimeMillis() - laterAt;
                                if (laterAt > 0L && elapsed >= 0L && elapsed < 86400000L) {
                                    return done;
                                }
                            } catch (Throwable ignored) {}
                            // The setup screen opens only when at least one required location
                            // permission is missing.
                            if (!LocationPermissions.missing(activity).isEmpty()) {
                                activity.startActivity(new Intent(activity, LiveLocationSetupActivity.class));
                            }
                        }
                    } catch (Throwable ignored) {}
                    return done;
                }
                // Kind 20 closes a question: a positive question id is sent as question_id,
                // otherwise number is sent as stream_id. For example id 0 and number 42 send
                // stream_id=42.
                case 20: {
                    Activity activity = (Activity) target;
                    QuestionItem question = (QuestionItem) payload;
                    int questionId = question.id;
                    ResultCallback7 callback = new ResultCallback7(activity, 0);
                    String token = LiveChatHelper.getToken(activity);
                    // Without a token no request is made; a TaskRunnable11 carrying the callback
                    // is posted to the main handler instead.
                    if (token == null) {
                        LiveChatHelper.mainHandler.post(new TaskRunnable11(callback, activity, 11));
                    } else {
                        FormBody.Builder builder = new FormBody.Builder();
                        if (questionId > 0) {
                            builder.add("question_id", String.valueOf(questionId));
                        } else {
                            builder.add("stream_id", String.valueOf(number));
                        }
                        LiveChatHelper.postForm(activity, CommonUtils.joinStrings(LiveChatHelper.CHAT_API_URL, "?action=question_close"),
                                builder.build(), token, new ChannelCallback(13, callback));
                    }
                    return done;
                }
                // Kind 22 removes the user with id number from the current room; if the call
                // helper is null nothing happens.
                case 22: {
                    NativeCallActivity activity = (NativeCallActivity) target;
                    String userName = (String) payload;
                    GroupCallHelper signaling = activity.groupCallHelper;
                    if (signaling != null) {
                        String roomId = activity.roomId;
                        // number is passed both as the command's first argument and to the
                        // callback, which also gets the user's name from the payload.
                        signaling.sendCommand(number, new MultiActionCallback2(activity, userName, number, 11), "kick_user", roomId);
                    }
                    return done;
                }
                // Kind 23 handles a reply: busy is cleared on both outcomes, before either opening
                // page number or showing an error.
                case 23: {
                    OrgActivity activity = (OrgActivity) target;
                    ApiResponse3 response = (ApiResponse3) payload;
                    activity.setBusy(false);
                    if (response.success) {
                        activity.openPage(number);
                    } else {
                        String message = response.message;
                        // A blank server message is replaced with a fixed string resource so the
                        // error toast is never empty.
                        if (StringsKt.isBlank(message)) {
                            message = activity.getString(2131960321);
                        }
                        Toasts.showError(activity, message);
                    }
                    return done;
                }
                // Kind 24 opens the workspace for page number, passing the organisation name from
                // the payload as "page_name".
                case 24: {
                    Context context = (OrgActivity) target;
                    app.ui.OrgDetails detail = (app.ui.OrgDetails) payload;
                    context.startActivity(new Intent(context, WorkspaceActivity.class).putExtra("page_id", number)
                            .putExtra("page_name", detail.org.name));
                    return done;
                }
                // Kind 25 only shows content that still belongs to the current page, so a late
                // reply for a page the user has left is dropped; the offset is reset to 0 before
                // rendering.
                case 25: {
                    OrgActivity activity = (OrgActivity) target;
                    String content = (String) payload;
                    if (number == activity.currentPageId) {
                        activity.pageOffset = 0;
                        activity.showPage(content);
                    }
                    return done;
                }
                // Kind 26 builds the invite-link dialog: a role choice, a duration choice, a
                // max-uses field and a note field, all passed to FormSubmitAction.
                case 26: {
                    OrgActivity activity = (OrgActivity) target;
                    app.ui.LinkListing options = (app.ui.LinkListing) payload;
                    OrgPostLambda callback = new OrgPostLambda(activity, number, 1);
                    int maxUses = options.maxUses;
                    List durations = options.hours;
                    LinearLayout layout = app.ui.DialogHelper2.createVerticalLayout(activity);
                    List roles = options.roles;
                    ArrayList<String> roleLabels = new ArrayList<>(CollectionSizes.orDefault(roles, 10));
                    Iterator iterator = roles.iterator();
                    // Each "guest" role gets one label resource and any other role gets a second
                    // one, so labels stay in the same order as roles.
                    while (iterator.hasNext()) {
                        roleLabels.add(activity.getString(Objects.equals((String) iterator.next(), "guest")
                                ? 2131960522 : 2131960355));
                    }
                    RadioGroup roleGroup = app.ui.DialogHelper2.createRadioGroup(activity, roleLabels, 0);
                    ArrayList<String> durationLabels = new ArrayList<>(CollectionSizes.orDefault(durations, 10));
                    Iterator durationIterator = durations.iterator();
                    while (durationIterator.hasNext()) {
                        int hours = ((Number) durationIterator.next()).intValue();
                        // Whole days are shown in days, everything else in hours
                        ValuePair amount;
                        // Examples: 48 hours becomes 2 days, 24 becomes 1 day, 36 stays 36 hours
                        // and 12 stays 12 hours.
                        if (hours >= 24 && hours % 24 == 0) {
                            amount = new ValuePair(hours / 24, Boolean.TRUE);
                        } else {
                            amount = new ValuePair(hours, Boolean.FALSE);
                        }
                        int value = ((Number) amount.first).intValue();
                        boolean inDays = (Boolean) amount.second;
                        String label;
                        try {
                            // The label is localised through ICU MeasureFormat in wide form; if
                            // formatting fails, a plain number with " d" or " h" is used instead,
                            // for example "2 d".
                            label = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.WIDE)
                                    .format(new Measure(Integer.valueOf(value),
                                            inDays ? MeasureUnit.DAY : MeasureUnit.HOUR));
                        } catch (Throwable ignored) {
                            label = AppHelpers5.concatIntString(value, inDays ? " d" : " h");
                        }
                        durationLabels.add(label);
                    }
                    // 168 hours (one week) is selected by default when the list contains it;
                    // otherwise the first option is.
                    int weekIndex = durations.indexOf(168);
                    RadioGroup durationGroup = app.ui.DialogHelper2.createRadioGroup(activity, durationLabels,
                            weekIndex < 0 ? 0 : weekIndex);
                    // The hint and the label below are built from the same resource with maxUses
                    // as the format argument.
                    String usesHint = activity.getString(2131960351, Integer.valueOf(maxUses));
                    EditText usesField = app.ui.DialogHelper2.createEditText(3, activity, usesHint, false);
                    usesField.setInputType(2);
                    // The uses field starts at "1", so a submit without edits sends a single use.
                    usesField.setText("1");
                    String noteHint = activity.getString(2131960350);
                    EditText noteField = app.ui.DialogHelper2.createEditText(80, activity, noteHint, false);
                    // The role group is always created and handed to FormSubmitAction, but it is
                    // only shown when there is more than one role; with one role its preselected
                    // index 0 applies.
                    if (roles.size() > 1) {
                        layout.addView(roleGroup, app.ui.DialogHelper2.createMarginParams(8, activity));
                    }
                    String durationTitle = activity.getString(2131960358);
                    TextView durationHeader = new TextView(activity);
                    TextViewCompat.setTextAppearance(durationHeader, 2132017824);
                    durationHeader.setText(durationTitle);
                    durationHeader.setTextColor(ContextCompat.getColor(activity, 2131099699));
                    durationHeader.setPadding(UiUtils.dp(16, activity), UiUtils.dp(20, activity),
                            UiUtils.dp(16, activity), UiUtils.dp(8, activity));
                    layout.addView(durationHeader, app.ui.DialogHelper2.createMarginParams(8, activity));
                    layout.addView(durationGroup, app.ui.DialogHelper2.createMarginParams(0, activity));
                    String usesLabel = activity.getString(2131960351, Integer.valueOf(maxUses));
                    layout.addView(app.ui.DialogHelper2.createTextView(activity, usesLabel), app.ui.DialogHelper2.createMarginParams(8, activity));
                    layout.addView(usesField, app.ui.DialogHelper2.createMarginParams(2, activity));
                    layout.addView(noteField, app.ui.DialogHelper2.createMarginParams(8, activity));
                    String title = activity.getString(2131960352);
                    String buttonLabel = activity.getString(2131960302);
                    // FormSubmitAction gets the widgets rather than values read now, together with
                    // the options and the callback built with number.
                    app.ui.DialogHelper2.showDialog(activity, title, layout, buttonLabel,
                            new FormSubmitAction(options, roleGroup, durationGroup, usesField, activity, callback,
                                    noteField, 4));
                    return done;
                }
                // Kind 27 builds the new-channel dialog: name, description (a multi-line field),
                // two checkboxes and a hint text.
                case 27: {
                    OrgActivity activity = (OrgActivity) target;
                    ChannelOverview overview = (ChannelOverview) payload;
                    OrgPostLambda callback = new OrgPostLambda(activity, number, 0);
                    LinearLayout layout = app.ui.DialogHelper2.createVerticalLayout(activity);
                    String nameHint = activity.getString(2131960297);
                    EditText nameField = app.ui.DialogHelper2.createEditText(80, activity, nameHint, false);
                    String descriptionHint = activity.getString(2131960292);
                    EditText descriptionField = app.ui.DialogHelper2.createEditText(500, activity, descriptionHint,
                            true);
                    String firstOption = activity.getString(2131960294);
                    CheckBox firstBox = app.ui.DialogHelper2.createCheckBox(activity, firstOption);
                    String secondOption = activity.getString(2131960296);
                    CheckBox secondBox = app.ui.DialogHelper2.createCheckBox(activity, secondOption);
                    layout.addView(nameField, app.ui.DialogHelper2.createMarginParams(8, activity));
                    layout.addView(descriptionField, app.ui.DialogHelper2.createMarginParams(8, activity));
                    layout.addView(firstBox, app.ui.DialogHelper2.createMarginParams(4, activity));
                    layout.addView(secondBox, app.ui.DialogHelper2.createMarginParams(0, activity));
                    String hintText = activity.getString(2131960506);
                    layout.addView(app.ui.DialogHelper2.createTextView(activity, hintText), app.ui.DialogHelper2.createMarginParams(4, activity));
                    String title = activity.getString(2131960293);
                    String buttonLabel = activity.getString(2131960295);
                    // The widgets, the overview and the callback built with number go to
                    // FormSubmitAction.
                    app.ui.DialogHelper2.showDialog(activity, title, layout, buttonLabel,
                            new FormSubmitAction(nameField, descriptionField, overview, activity, callback, firstBox,
                                    secondBox, 3));
                    return done;
                }
                // Kind 28 acknowledges an announcement: busy is set before the asynchronous post,
                // and the reply goes to OrgCallback with code 16.
                case 28: {
                    OrgActivity activity = (OrgActivity) target;
                    AnnouncementData announcement = (AnnouncementData) payload;
                    activity.setBusy(true);
                    OrgApiClient client = activity.client;
                    ValuePair[] params = new ValuePair[3];
                    int announcementId = announcement.announcementId;
                    OrgCallback callback = new OrgCallback(activity, 16);
                    params[0] = new ValuePair("action", "ann_ack");
                    // number is the page id; the announcement id comes from the payload.
                    params[1] = new ValuePair("page_id", String.valueOf(number));
                    params[2] = new ValuePair("ann_id", String.valueOf(announcementId));
                    client.post("https://app.example/ajax/api_org_channels.php", OrgApiClient.buildForm(params), callback);
                    return done;
                }
                default: {
                    // The message names the value of kind, which helps trace a caller that built
                    // the task with an unmatched selector.
                    throw new IllegalStateException("ActionTask8: unknown kind " + kind);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws inside and never returns; the throw keyword only satisfies the
            // compiler, and the original throwable leaves invoke() unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes target, number, payload, kind in that order and accepts any target type, unlike the
     * first constructor.
     */
    public ActionTask8(Object target, int number, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.payload = payload;
    }

    /**
     * Same fields as the previous constructor but with payload before number; a call site that
     * mixes the two orders would put values in the wrong fields.
     */
    public ActionTask8(Object target, Object payload, int number, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.number = number;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, and T is inferred as an unchecked
        // type at the call site, so a checked exception passes without a throws clause.
        throw (T) thrown;
    }
}
