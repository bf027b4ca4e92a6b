/*
 * Bundles many small callbacks into one ValueTransform: the kind number fixed at construction
 * selects a branch of invoke, and captureC, captureD and captureE hold the objects that branch
 * needs, typed differently per kind. The value passed to invoke is whatever the caller produces,
 * such as a loading indicator handle, a chosen list index, typed text, a parsed server result or a
 * success flag. Branches mostly validate that value, then enqueue an HTTP request, open a
 * follow-up dialog or hand work back to the UI thread through a Handler, runOnUiThread or
 * View.post. Any throwable raised inside a branch leaves invoke unchanged through sneakyThrow.
 */
package app.core;

import ft.FallListOwner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;


import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A callback object is immutable once built: the three captures and the kind never change, so one
 * instance can be invoked more than once and always runs the same branch with the same captured
 * objects.
 */
public final class ActionLambda4 implements ValueTransform {
    /**
     * Selects the switch branch in invoke; a value with no case of its own falls through to the
     * default branch, which expects a GroupDetailActivity, a String and a GroupBundle in the
     * captures.
     */
    public final int kind;
    /**
     * Captured objects are stored as Object and cast inside each branch, so a constructor call
     * that puts an object of the wrong type into a slot only fails with a ClassCastException when
     * invoke runs.
     */
    public final Object captureD;
    public final Object captureE;
    public final Object captureC;

    /**
     * Fixes kind 23 and stores the activity in captureD and the folder EditText in captureC, which
     * is the slot order case 23 reads them back in.
     */
    public ActionLambda4(FtMailActivity outerThis, EditText folderInput, LinearLayout container) {
        this.kind = 23;
        this.captureD = outerThis;
        this.captureC = folderInput;
        this.captureE = container;
    }

    /**
     * Each branch casts p1 to the type its caller supplies and returns UnitValue.INSTANCE, except
     * kind 18, which can return null.
     */
    @Override
    public final Object invoke(Object p1) {
        // The whole switch sits in one try so that checked exceptions, for example from JSON
        // parsing in kind 28, can leave invoke even though the interface method declares none.
        try {
            switch (this.kind) {
                case 0: {
                    EditText etRealName = (EditText) this.captureC;
                    EditText etNote = (EditText) this.captureD;
                    AccountSettingsActivity this_ = (AccountSettingsActivity) this.captureE;
                    // p1 is the loading indicator the caller shows while this step runs; the
                    // getClass call only forces a null check.
                    final LoadingIndicator h = (LoadingIndicator) p1;
                    final UnitValue unit = UnitValue.INSTANCE;
                    h.getClass();
                    String realName = etRealName.getText().toString();
                    String note = etNote.getText().toString();
                    // The indicator is hidden before validation, so a blank real name shows the
                    // warning with no spinner left on screen.
                    h.hide();
                    // StringUtils.isBlank treats whitespace-only input as empty, so a name of
                    // three spaces is rejected and nothing is sent.
                    if (StringUtils.isBlank(realName)) {
                        MessageBanner.showWarning(this_, this_.getString(2131951891));
                    } else {
                        ApiClient6 client = this_.apiClient;
                        if (client != null) {
                            // The response handler is built before the request so it can be
                            // wrapped in the JsonCallback that parses the server reply.
                            AccountSettingsCallback2 curry = new AccountSettingsCallback2(this_, 1);
                            note.getClass();
                            // Posts the form fields real_name and note; the note may be empty,
                            // since only the real name is checked.
                            client.send(
                                "https://social.example/ajax/api_settings.php?action=request_verification",
                                "POST",
                                DrawableFactory.formBuilder(null, 1, null, "real_name", realName).add(
                                    "note",
                                    note
                                ).build(),
                                new JsonCallback(10, curry)
                            );
                        } else {
                            // Reached when the activity's apiClient field was never assigned; this
                            // throws, and the throw null after it only satisfies flow analysis.
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                    return unit;
                }
                case 1: {
                    AdminAusbauActivity this_ = (AdminAusbauActivity) this.captureC;
                    ExpansionItem item = (ExpansionItem) this.captureD;
                    String newStatus = (String) this.captureE;
                    // p1 is the free-text note typed for the status change; it is trimmed and then
                    // capped at 200 characters, so a 250-character note keeps its first 200 and a
                    // note of only spaces becomes empty.
                    String notiz = (String) p1;
                    notiz.getClass();
                    List list = ValueFormatter2.STATUSES;
                    String trimmedNote = StringsKt.take(StringsKt.trim(notiz).toString(), 200);
                    SessionManager session = this_.sessionStore;
                    if (session != null) {
                        String token = session.getAuthToken();
                        // The refreshing flag acts as a guard against double submission: while a
                        // request is in flight, or when no auth token exists, the tap is silently
                        // dropped.
                        if (token != null && !this_.refreshing) {
                            // Set before the request is posted; resetting it is left to the
                            // ActionLambda response handler built below, which receives the same
                            // item, status and trimmed note.
                            this_.refreshing = true;
                            // The four pairs form the POST body for the admin endpoint: the action
                            // name, the item id, the requested status and the trimmed note.
                            Pair2[] pairs = new Pair2[4];
                            pairs[0] = new Pair2("action", "status");
                            String id = item.id;
                            pairs[1] = new Pair2("id", id);
                            pairs[2] = new Pair2("status", newStatus);
                            pairs[3] = new Pair2("notiz", trimmedNote);
                            ApiRequests.postRequest(
                                this_,
                                token,
                                "/ajax/api_admin_ausbau.php",
                                MapUtils.mapOf(pairs),
                                new ActionLambda(this_, item, newStatus, trimmedNote, 1)
                            );
                        }
                        // Returns normally whether or not a request was sent; only a missing
                        // sessionStore throws.
                        return UnitValue.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                case 2: {
                    Context context = (AdminBetriebActivity) this.captureC;
                    String action = (String) this.captureD;
                    String currentValue = (String) this.captureE;
                    // p1 is the reason typed by the admin; fewer than five characters shows an
                    // error and skips the confirmation step entirely.
                    String reason = (String) p1;
                    final UnitValue unit = UnitValue.INSTANCE;
                    reason.getClass();
                    if (reason.length() < 5) {
                        MessageBanner.showError(
                            context,
                            context.getString(2131965149)
                        );
                    } else {
                        String title = context.getString(2131965202);
                        String message = context.getString(2131965200);
                        // The expected action is "1" when currentValue starts with rc_flag_ and
                        // "0" otherwise; if action equals that expected value the first label
                        // resource is used, else the second. For example currentValue rc_flag_x
                        // with action "1" selects the first.
                        int resIdStr = action.equals(StringsKt.startsWith(currentValue, "rc_flag_", false) ? "1" : "0")
                                ? 2131965143
                                : 2131965142;
                        String string = context.getString(resIdStr);
                        // The confirmation dialog carries an ActionLambda of kind 2 that receives
                        // the same context, current value, action and reason, so the actual change
                        // only happens after the admin confirms.
                        FileTransferUtils.showConfirmDialog(
                            context,
                            title,
                            null,
                            message,
                            null,
                            string,
                            null,
                            "🔐",
                            true,
                            false,
                            false,
                            0,
                            true,
                            null,
                            new ActionLambda(context, currentValue, action, reason, 2),
                            28240
                        );
                    }
                    return unit;
                }
                case 3: {
                    AdminImageSafetyActivity activity = (AdminImageSafetyActivity) this.captureC;
                    TaggedHolder taggedHolder = (TaggedHolder) this.captureD;
                    String action = (String) this.captureE;
                    // p1 is the server result for an image-safety action; the work that updates
                    // the screen is moved to the main thread through the activity's handler
                    // because this callback may arrive on a network thread.
                    FeedBaseEntity entity = (FeedBaseEntity) p1;

                    entity.getClass();
                    // TaskDispatcher2 kind 3 gets the activity, the result, a false flag, the
                    // tagged holder and the action string, in that order.
                    activity.mainHandler.post(
                        new TaskDispatcher2(
                            activity,
                            entity,
                            false,
                            taggedHolder,
                            action,
                            3
                        )
                    );
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    List list = (List) this.captureC;
                    AdminModSchreibtischActivity this_ = (AdminModSchreibtischActivity) this.captureD;
                    Fall fall = (Fall) this.captureE;
                    // p1 is the index the moderator picked from the action list, and list holds
                    // the ReportAction values in the same order the picker showed them.
                    int i = ((Integer) p1).intValue();

                    ReportAction act = (ReportAction) list.get(i);
                    // Taking a case and reopening one go through a plain confirmation dialog whose
                    // message is filled with the action label, the case label, its source and
                    // source id.
                    if (act == ReportAction.NEHMEN || act == ReportAction.WIEDER_OEFFNEN) {
                        String bestaetigen = this_.actionLabel(act);
                        String msgFormatted = this_.getString(
                            2131966496,
                            this_.actionLabel(act),
                            fall.formatLabel(),
                            fall.source,
                            Integer.valueOf(fall.sourceId)
                        );
                        // The formatted message is null-checked before being passed to the dialog.
                        msgFormatted.getClass();
                        app.ui.ConfirmDialog.show(
                            this_,
                            bestaetigen,
                            msgFormatted,
                            this_.actionLabel(act),
                            null,
                            null,
                            false,
                            false,
                            null,
                            new DeferredAction2(this_, fall, act, 4),
                            496
                        );
                    } else if (act.needsReason) {
                        PageScaffold ui = this_.ui;
                        if (ui != null) {
                            String title = this_.getString(2131966508);
                            title.getClass();
                            Iterable sections = this_.getCategories();
                            // Only the display text of each category goes to the picker, sized to
                            // the category count when it is known and ten otherwise.
                            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sections, 10));
                            for (ChoiceEntry entry : (Iterable<ChoiceEntry>) sections) {
                                items.add(entry.text);
                            }
                            // The chosen index is resolved against getCategories() in kind 5, matching
                            // the order of items here.
                            Analytics.showSelection(this_, ui, title, items, new ActionLambda4(this_, fall, act, 5));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                    } else {
                        // Actions that need neither confirmation nor a reason go straight to
                        // template selection with no category.
                        this_.chooseTemplate(fall, act, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    AdminModSchreibtischActivity this_ = (AdminModSchreibtischActivity) this.captureC;
                    Fall fall = (Fall) this.captureD;
                    ReportAction act = (ReportAction) this.captureE;
                    // p1 is the category index chosen in the picker opened by kind 4.
                    int i = ((Integer) p1).intValue();

                    // The index comes from the list built in kind 4, so the categories must not
                    // change while the picker is open.
                    this_.chooseTemplate(fall, act, (ChoiceEntry) this_.getCategories().get(i));
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    AdminPanelActivity this_ = (AdminPanelActivity) this.captureC;
                    String confirmTitle = (String) this.captureD;
                    UserInfo user = (UserInfo) this.captureE;
                    // p1 is the role the admin picked for the user; it is shown in a confirmation
                    // message together with the username prefixed by an at sign.
                    String newRole = (String) p1;

                    newRole.getClass();
                    String message = this_.getString(2131952242, "@".concat(user.username), newRole);
                    String confirmLabel = this_.getString(2131952241);
                    // DeferredAction2 kind 5 carries the new role, the activity and the user, and
                    // performs the change only if the alert's positive button is used.
                    DeferredAction2 positiveCallback =
                        new DeferredAction2(
                            5,
                            newRole,
                            this_,
                            user
                        );
                    this_.showAlertDialog(confirmTitle, message, confirmLabel, false, positiveCallback);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    Handler mainHandler = (Handler) this.captureC;
                    ValueTransform uiCallback = (ValueTransform) this.captureD;
                    TeamStanding item = (TeamStanding) this.captureE;
                    // p1 is the result of loading the admin screen list; only a JsonOkResult is
                    // parsed, any other result type skips straight to the UI callback.
                    FeedBaseEntity result = (FeedBaseEntity) p1;
                    result.getClass();

                    JsonOkResult json = null;
                    if (result instanceof JsonOkResult) {
                        json = (JsonOkResult) result;
                    }
                    if (json != null) {
                        // When the reply has no screens array the previously stored
                        // AdminAccess.adminItems stays as it was; the list is replaced only when
                        // an array is present.
                        JSONArray adminItemsJsonArr = json.json.optJSONArray("screens");
                        if (adminItemsJsonArr != null) {
                            ArrayList list = new ArrayList<>(adminItemsJsonArr.length());
                            int length = adminItemsJsonArr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = adminItemsJsonArr.optJSONObject(i);
                                // Array entries that are not JSON objects are skipped, so the
                                // stored list can be shorter than the array.
                                if (jsonObject != null) {
                                    String id = jsonObject.optString("id");
                                    // The id and icon values are passed to optStringChecked ahead
                                    // of the key each time, in the same pattern used for the other
                                    // optional strings in this class.
                                    String title = DrawableFactory.optStringChecked(id, "title", jsonObject);
                                    // Entries without an icon get a clipboard emoji as default.
                                    String icon = jsonObject.optString("icon", "📋");
                                    String web = DrawableFactory.optStringChecked(icon, "web", jsonObject);
                                    ScreenEntry entryToAdd = new ScreenEntry(
                                        id,
                                        title,
                                        icon,
                                        !StringUtils.isBlank(web) && !web.equals("null") ? web : null,
                                        jsonObject.optString("group"),
                                        jsonObject.optBoolean("allowed", false)
                                    );
                                    list.add(entryToAdd);
                                }
                            }
                            // This static field is replaced with the freshly built list, which is
                            // shared by any code that reads AdminAccess.adminItems.
                            AdminAccess.adminItems = list;
                        }
                    }
                    // The UI callback is posted to the main handler in every non-throwing path,
                    // whether or not parsing happened, so the caller is not left waiting after a
                    // failed load.
                    mainHandler.post(new CallbackRunnable(uiCallback, item, 1));
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    Activity activity = (AdminSchirmActivity) this.captureC;
                    View value = (View) this.captureD;
                    HashMap hashMap = (HashMap) this.captureE;
                    // p1 is a server result; rendering it touches views, so it is moved onto the
                    // UI thread with the captured view and map.
                    FeedBaseEntity entity = (FeedBaseEntity) p1;
                    entity.getClass();
                    activity.runOnUiThread(
                        new TaskDispatcher2(
                            activity,
                            value,
                            entity,
                            hashMap,
                            4
                        )
                    );
                    return UnitValue.INSTANCE;
                }
                case 9: {

                    // idBox holds the id chosen earlier; a negative value means nothing valid has
                    // been picked.
                    SerializableInt idBox = (SerializableInt) this.captureC;
                    Activity this_ = (Activity) this.captureD;
                    ValueTransform next = (ValueTransform) this.captureE;
                    final LoadingIndicator h = (LoadingIndicator) p1;
                    final UnitValue unit = UnitValue.INSTANCE;
                    h.getClass();

                    // A negative id shows a message and leaves the loading indicator visible, so
                    // the user can still pick again; for example a value of -1 stops here.
                    if (idBox.value < 0) {
                        ViewUtils.showMessage(this_, 2131966485, this_);

                    } else {
                        // The indicator is hidden before the next step runs so that any dialog
                        // opened by next does not appear beneath it.
                        h.hide();
                        next.invoke(idBox.value);
                    }
                    return unit;
                }
                case 10: {
                    View pill = (FtuiPill) this.captureD;
                    BlogDetailActivity activity = (BlogDetailActivity) this.captureE;
                    TextView input = (EditText) this.captureC;
                    // p1 is whether sending the comment succeeded; the send pill is re-enabled in
                    // both cases so a failed send can be retried.
                    Boolean success = (Boolean) p1;
                    pill.setEnabled(true);
                    if (success) {
                        // When a mention picker is attached it clears the input itself, so the
                        // text field is only cleared directly when no picker exists.
                        MentionPicker mentionPicker = activity.picker;
                        if (mentionPicker != null) {
                            mentionPicker.clear();
                        } else {
                            input.setText("");
                        }
                    }
                    return UnitValue.INSTANCE;
                }

                case 11: {
                    BookmarksActivity activity = (BookmarksActivity) this.captureC;
                    Post post  = (Post) this.captureD;
                    BookmarkCollection collection  = (BookmarkCollection) this.captureE;
                    // p1 is whether the bookmark change was saved; the UI update is posted to the
                    // activity's handler together with the post and collection.
                    final Boolean saved = (Boolean) p1;

                    activity.handler.post(
                            new ActionRunnable2(
                                    activity,
                                    saved,
                                    post,
                                    collection,
                                    1
                            )
                    );

                    return UnitValue.INSTANCE ;
                }

                case 12: {
                    ChatActivity activity = (ChatActivity) this.captureC;
                    AtomicBoolean firstLoadDone = (AtomicBoolean) this.captureD;
                    MessagePage resps = (MessagePage) this.captureE;
                    // p1 is a page of loaded messages; firstLoadDone travels with it so the
                    // UI-thread task can tell the first load from later pages.
                    List messages = (List) p1;

                    activity.mainHandler.post(
                        new TaskDispatcher2(
                            activity,
                            firstLoadDone,
                            messages,
                            resps,
                            14
                        )
                    );
                    return UnitValue.INSTANCE;
                }

                case 13: {
                    List keys = (List) this.captureC;
                    ChatActivity activity = (ChatActivity) this.captureD;
                    ChatMessage3 msg = (ChatMessage3) this.captureE;
                    // p1 is the index picked in the report-reason list; getOrNull means an index
                    // outside the list, such as -1, does nothing.
                    int i = ((Integer) p1).intValue();
                    final UnitValue unit = UnitValue.INSTANCE;
                    Pair2 pair = (Pair2) CollectionsKt.getOrNull(keys, i);
                    if (pair != null) {
                        String reason = (String) pair.first;
                        // Only a pair with a non-null first element starts a report; the reason is
                        // the pair's first value.
                        if (reason != null) {
                            // The application context is passed to the background task alongside
                            // the activity, so the task does not have to derive it from an
                            // activity that may have been destroyed.
                            Context ctx = activity.getApplicationContext();
                            Thread thread = new Thread(
                                new SealedReportTask(ctx, msg, reason, activity)
                            );
                            // The named thread makes the background report work easy to identify;
                            // the thread is not joined, so this method returns at once.
                            thread.setName("sealed-report");
                            thread.start();
                        }
                    }
                    return unit;
                }

                case 14: {
                    ChatActivity activity = (ChatActivity) this.captureC;
                    String oldText = (String) this.captureD;
                    ChatMessage3 msg = (ChatMessage3) this.captureE;
                    // p1 is the edited message text; an empty edit only shows a message, and text
                    // identical to the original sends nothing.
                    String newText = (String) p1;
                    final UnitValue unit = UnitValue.INSTANCE;
                    newText.getClass();
                    if (newText.length() == 0) {
                        AppHelpers2.showLongChatMessage(
                            activity,
                            2131952735,
                            activity
                        );
                    } else if (!newText.equals(oldText)) {
                        MessageApi api = activity.client;
                        if (api != null) {
                            int messageId = msg.id;
                            // ChatMessageHandler receives the new text and the message and is
                            // reused for both the server reply and the local failure below.
                            final ChatMessageHandler callback = new ChatMessageHandler(activity, newText, msg);
                            // Only ids above zero have a server-side message to edit, so a message
                            // that has not yet received a server id, such as id 0, fails locally.
                            if (messageId > 0) {
                                // Builds a form with message_id set to the id and content set to
                                // the new text.
                                FormBody body = AppHelpers2.buildFormBody(messageId, new FormBody.Builder(),
                                        "message_id", "content", newText);
                                Request request = RequestUtils.buildRequest(
                                    "https://social.example/ajax/api_messages.php?action=edit",
                                    api.authToken,
                                    "POST",
                                    body
                                );
                                // The request runs asynchronously; ResultHandler kind 21 forwards
                                // the reply and the new text to the callback.
                                RequestUtils.enqueueRequest(request,  new ResultHandler(
                                        callback,
                                        newText,
                                        21
                                ));
                            } else {
                                // Reports failure immediately with a resource string, falling back
                                // to the given German text when the resource cannot be read.
                                callback.invoke(
                                        false,
                                        RequestUtils.getStringOr(
                                                2131964866,
                                                "ungültige ID"
                                        )
                                );
                            }
                        } else {
                            // Reached only when the activity's message client was never assigned.
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                    return unit;
                }

                case 15: {
                    ChatAdapter chatAdapter = (ChatAdapter) this.captureC;
                    Integer num = (Integer) this.captureD;
                    FallViewHolder holder = (FallViewHolder) this.captureE;
                    // p1 is the poll state fetched for a message; a null result leaves the cache
                    // and the row untouched.
                    ChatPoll pollState = (ChatPoll) p1;
                    if (pollState != null) {
                        // The cache is filled before the UI task is posted, so a rebind of the row
                        // in between already finds the new state.
                        chatAdapter.pollStateCache.put(num, pollState);
                        View dividerView = holder.detailDivider;
                        if (dividerView != null) {
                            // Posting through the divider view runs the update on the UI thread;
                            // when the holder has no divider view the state is cached but the row
                            // is not refreshed now.
                            dividerView.post(
                                new TaskDispatcher2(
                                    holder,
                                    num,
                                    chatAdapter,
                                    pollState,
                                    18
                                )
                            );
                        }
                    }
                    return UnitValue.INSTANCE;
                }

                case 16: {
                    final RecyclerView.ViewHolder rawHolder = (FallViewHolder) this.captureC;
                    final ChatAdapter adapterRef = (ChatAdapter) this.captureD;
                    final String originalUrl = (String) this.captureE;
                    // p1 is the link preview loaded for originalUrl, possibly null; the posted
                    // task receives the url too so it can compare it with what the row now shows,
                    // since rows are recycled.
                    LinkPreview preview = (LinkPreview) p1;
                    rawHolder.itemView.post(
                        new TaskDispatcher2(
                            adapterRef,
                            originalUrl,
                            preview,
                            rawHolder,
                            19
                        )
                    );
                    return UnitValue.INSTANCE;
                }

                case 18: {
                    DndSettingsActivity activity = (DndSettingsActivity) this.captureC;
                    DoNotDisturbMode[] modes = (DoNotDisturbMode[]) this.captureD;
                    FtuiListRow row = (FtuiListRow) this.captureE;
                    // p1 is the index of the chosen do-not-disturb mode within the captured modes
                    // array.
                    int i = ((Integer) p1).intValue();
                    DoNotDisturbMode mode = modes[i];
                    mode.getClass();

                    SharedPreferences.Editor editor = activity.getSharedPreferences("ft_dnd_v1", 0).edit();
                    // The mode's ordinal maps to the stored text: 0 to nacht, 1 to stumm, 2 to
                    // aus. Any other ordinal throws and nothing is saved.
                    int ordinal = mode.ordinal();
                    String modus;
                    if (ordinal == 0) {
                        modus = "nacht";
                    } else if (ordinal == 1) {
                        modus = "stumm";
                    } else if (ordinal == 2) {
                        modus = "aus";
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return null;
                    }
                    editor.putString("modus", modus)
                        .putBoolean("enabled", mode != DoNotDisturbMode.AUS)
                        .apply();
                    // The row label is refreshed from the same mode that was just saved.
                    row.setValue(DndSettingsActivity.modeLabel(activity, modes[i]));
                    FtuiSwitchRow ftuiSwitchRow = activity.swEnabled;
                    if (ftuiSwitchRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swEnabled");
                        throw null;
                    }
                    // The switch is set from the stored value rather than from the mode; apply
                    // updates the in-memory preferences before returning, so this read already
                    // sees the value written above.
                    ftuiSwitchRow.setChecked(activity.getSharedPreferences(
                        "ft_dnd_v1",
                        0
                    ).getBoolean("enabled", true));
                    // The list is rebuilt after preferences change so every row reflects the new
                    // mode.
                    activity.rebuildList();
                    // DispatchTask4 kind 7 runs on a plain background thread with the activity,
                    // after the preferences are already updated.
                    new Thread(
                        new DispatchTask4(
                            7,
                            activity
                        )
                    ).start();
                    return UnitValue.INSTANCE;
                }

                case 19: {
                    String pass = (String) this.captureC;
                    Activity activity = (Activity) this.captureD;
                    ValueTransform callback = (ValueTransform) this.captureE;
                    // p1 is the password typed a second time; it must equal the captured first
                    // entry exactly, with case and spaces counting.
                    String input = (String) p1;
                    final UnitValue unit = UnitValue.INSTANCE;
                    input.getClass();
                    if (!input.equals(pass)) {
                        MessageBanner.showError(activity, activity.getString(2131963376));
                        // A mismatch reports false to the callback, ending the flow without
                        // unlocking.
                        E2eePrompts.finish(false, callback);
                    } else {
                        // On a match the password is passed on with a true flag, and the callback
                        // receives the final outcome from unlockWithPassword.
                        E2eePrompts.unlockWithPassword(activity, pass, true, callback);
                    }
                    return unit;
                }

                case 20: {
                    FamilyActivity familyActivity = (FamilyActivity) this.captureC;
                    String code = (String) this.captureD;
                    String shareUrl = (String) this.captureE;
                    // p1 is the dialog choice: 0 shares the invite code and link, any other index
                    // cancels the invite.
                    int dialogSelect = ((Integer) p1).intValue();
                    if (dialogSelect == 0) {
                        familyActivity.shareText(code, shareUrl);
                    } else {
                        // The cancel request sends only the invite code; FamilyActionHandler kind
                        // 9 handles the reply.
                        Map params = Collections.singletonMap("code", code);
                        params.getClass();
                        familyActivity.postAction(
                            "invite_cancel",
                            params,
                            true,
                            new FamilyActionHandler(familyActivity, 9)
                        );
                    }
                    return UnitValue.INSTANCE;
                }


                case 21: {
                    FallListOwner feedTour = (FallListOwner) this.captureC;
                    ViewGroup v = (ViewGroup) this.captureD;
                    View anchor = (View) this.captureE;
                    // p1 is the tour result; TRUE marks the tour done for this user, any other
                    // value, including null, may show a hint row instead.
                    Boolean rememberOptIn = (Boolean) p1;
                    final UnitValue unit = UnitValue.INSTANCE;

                    // Nothing runs once the owning tour object reports itself destroyed, since its
                    // activity and views may be gone.
                    if (!feedTour.destroyed) {

                        int userId = feedTour.userId;
                        SharedPreferences shared = feedTour.prefs;

                        if (Intrinsics.areEqual(rememberOptIn, Boolean.TRUE)) {
                            // The flag key includes the user id, so each account on the device
                            // tracks its own tour.
                            shared.edit().putBoolean("tour_done_" + userId, true).apply();
                        } else if (!shared.getBoolean(
                                "tour_done_" + userId,
                                false
                        )
                                && feedTour.hintView == null
                                && feedTour.headerButton != null
                        ) {
                            FragmentActivity activity = feedTour.activity;



                            LinearLayout root = FtUtils.createRow(activity);
                            root.setGravity(Gravity.CENTER_VERTICAL);
                            root.setBackground(FtUtils.roundedBackground(activity, 16, 0, 12));
                            // Padding is 12 dp at the start and 4 dp on the other sides, converted
                            // to pixels for the current display.
                            root.setPadding(FtUtils.dp(
                                    12,
                                    activity
                            ),
                                    FtUtils.dp(
                                            4,
                                            activity
                                    ),
                                    FtUtils.dp(
                                            4,
                                            activity
                                    ),
                                    FtUtils.dp(
                                            4,
                                            activity
                                    ));
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                            LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
                                    -1,
                                    -2
                            );
                            // 12 dp side margins and an 8 dp top margin separate the hint row from
                            // its neighbours.
                            rootLp.setMargins(FtUtils.dp(
                                    12,
                                    activity
                            ), FtUtils.dp(
                                    8,
                                    activity
                            ), FtUtils.dp(
                                    12,
                                    activity
                            ), 0);
                            root.setLayoutParams(rootLp);
                            ImageView spark = new ImageView(activity);
                            spark.setLayoutParams(new LinearLayout.LayoutParams(
                                    FtUtils.dp(
                                            20,
                                            activity
                                    ),
                                    FtUtils.dp(
                                            20,
                                            activity
                                    )
                            ));
                            spark.setImageResource(2131231293);
                            spark.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(
                                    activity,
                                    2131099694
                            )));
                            // The icon is decorative, so screen readers skip it and announce only
                            // the label.
                            spark.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            root.addView(spark);
                            TextView labelTv = ft.DialogHelper.createStyledText(
                                    activity,
                                    activity.getString(2131953542),
                                    2132017820
                            );
                            labelTv.setTextColor(ContextCompat.getColor(
                                    activity,
                                    2131099697
                            ));
                            // A zero width with weight 1 lets the label take whatever space the
                            // button and close mark leave.
                            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                                    0,
                                    -2,
                                    1.0f
                            );
                            labelLp.setMarginStart(FtUtils.dp(
                                    8,
                                    activity
                            ));
                            labelTv.setLayoutParams(labelLp);
                            root.addView(labelTv);
                            String buttonLabel = activity.getString(2131953543);
                            buttonLabel.getClass();
                            View showBtn = ft.DialogHelper.createSecondaryButton(
                                    activity,
                                    buttonLabel
                            );
                            // TourButtonListener kind 2 handles the show button and kind 3 the
                            // close mark, both on the same tour object.
                            showBtn.setOnClickListener(
                                    new TourButtonListener(
                                            feedTour,
                                            2
                                    )
                            );
                            root.addView(showBtn);
                            TextView xBtn = new TextView(activity);
                            xBtn.setText("✕");
                            TextViewCompat.setTextAppearance(
                                    xBtn,
                                    2132017819
                            );
                            xBtn.setTextColor(ContextCompat.getColor(
                                    activity,
                                    2131099698
                            ));
                            xBtn.setGravity(Gravity.CENTER);
                            // A 48 dp minimum in both directions gives the close mark a touch
                            // target of that size even though its text is one character.
                            xBtn.setMinWidth(FtUtils.dp(
                                    48,
                                    activity
                            ));
                            xBtn.setMinHeight(FtUtils.dp(
                                    48,
                                    activity
                            ));
                            xBtn.setClickable(true);
                            xBtn.setFocusable(true);
                            // The close mark has a content description because its only visible
                            // text is a symbol.
                            xBtn.setContentDescription(activity.getString(2131954785));
                            xBtn.setOnClickListener(
                                    new TourButtonListener(
                                            feedTour,
                                            3
                                    )
                            );
                            root.addView(xBtn);
                            // The hint is inserted just before the anchor view when the anchor is
                            // a child of the container; for example an anchor at index 3 puts the
                            // hint at 3. Otherwise, including when the anchor is missing or
                            // indexOfChild returns -1, it goes to the top at index 0.
                            int atIndex = 0;
                            if (anchor != null) {
                                Integer indexOf = v.indexOfChild(anchor);
                                if (indexOf < 0) {
                                    indexOf = null;
                                }
                                if (indexOf != null) {
                                    atIndex = indexOf;
                                }
                            }
                            v.addView(
                                (View) root,
                                atIndex
                            );
                            // Storing the row lets the tour object find and remove it, and blocks
                            // a second insert on later calls.
                            feedTour.hintView = root;
                        }
                    }
                    return unit;
                }

                case 22: {
                    FtMailActivity activity = (FtMailActivity) this.captureC;
                    String sig = (String) this.captureD;
                    SerializableInt undoBox = (SerializableInt) this.captureE;
                    // p1 is the reply to saving mail settings; the local signature and undo delay
                    // are updated only when the server reports success.
                    MailResponse response = (MailResponse) p1;
                    final UnitValue unit = UnitValue.INSTANCE;

                    if (!response.success) {
                        activity.showToastText(activity.errorMessage(response));
                    } else {
                        activity.signature = sig;
                        // The undo delay is copied from the box at reply time, so the value used
                        // is whatever the box holds when the reply arrives.
                        activity.undoSeconds = undoBox.value;
                        String s = activity.getString(2131954241);

                        activity.showToastText(s);
                    }
                    return unit;
                }

                case 23: {
                    FtMailActivity activity = (FtMailActivity) this.captureD;
                    EditText folderInput = (EditText) this.captureC;
                    LinearLayout container = (LinearLayout) this.captureE;
                    MailResponse response = (MailResponse) p1;
                    final UnitValue unit = UnitValue.INSTANCE;

                    // On failure the typed folder name stays in the field so it can be corrected
                    // and resent.
                    if (!response.success) {
                        activity.showToastText(activity.errorMessage(response));
                    } else {
                        folderInput.setText("");
                        activity.showToastText(activity.getString(2131954095));
                        // After a folder is created the folder section is reloaded:
                        // MailActionLambda kind 10 does the work under a progress indicator and
                        // MailSectionBuilder fills the captured container.
                        activity.runWithProgress(
                            new MailActionLambda(activity, 10),
                            new MailSectionBuilder(container, activity, 1)
                        );
                    }
                    return unit;
                }

                case 24: {
                    FtMailActivity activity = (FtMailActivity) this.captureC;
                    byte[] bytes = (byte[]) this.captureD;
                    String name = (String) this.captureE;
                    LoadingIndicator h = (LoadingIndicator) p1;
                    h.getClass();
                    h.hide();
                    // The bytes are parked on the activity before the save picker opens, so the
                    // picker's result handler can write them once a target is chosen.
                    activity.pendingBytes = bytes;
                    try {
                        activity.saveLauncher.launch(name);
                    } catch (Throwable th) {
                        // If the picker cannot be launched the parked bytes are dropped so they
                        // are not written on a later result, and an error toast is shown.
                        activity.pendingBytes = null;
                        activity.showToastText(activity.getString(2131954136));
                    }
                    return UnitValue.INSTANCE;
                }

                case 25: {
                    String token = (String) this.captureC;
                    Post item = (Post) this.captureD;
                    Activity activity = (Activity) this.captureE;
                    // p1 is the optional comment for the repost; an empty string is sent as is.
                    String msgText = (String) p1;
                    msgText.getClass();

                    // A new repository is created per repost with the captured token; only its
                    // HTTP client is used here.
                    PostRepository repository = new PostRepository(token);
                    int i = item.postId;
                    ChannelCallback anon = new ChannelCallback(8, activity);

                    // The form carries post_id and comment, and the request sends the token as a
                    // Bearer Authorization header.
                    FormBody formatted = AppHelpers2.buildFormBody(i, new FormBody.Builder(),
                            "post_id", "comment", msgText);
                    Request request = DrawableFactory.buildBearerRequest(
                            "Bearer ",
                            token,
                            StringBuilders.newRequestBuilder("https://social.example/ajax/api_feed.php?action=repost"),
                            "Authorization",
                            formatted
                    );
                    // The call is enqueued, so this returns before the server answers;
                    // ChannelCallback kind 8 reports the outcome for the activity.
                    repository.getClient().newCall(request).enqueue(new CallbackHandler2(
                            20,
                            anon
                    ));

                    return UnitValue.INSTANCE;
                }


                case 26: {
                    SerializableInt sel = (SerializableInt) this.captureD;
                    List vals = (List) this.captureE;
                    EditText field = (EditText) this.captureC;
                    // p1 is the chosen option index, saved into sel so later code can read the
                    // current choice.
                    int choiceIndex = ((Integer) p1).intValue();

                    sel.value = choiceIndex;
                    Object choice = CollectionsKt.getOrNull(
                        vals,
                        choiceIndex
                    );
                    // The field is disabled and dimmed to half opacity only when the chosen value
                    // is free; any other value, or an index outside vals, leaves it enabled at
                    // full opacity.
                    boolean selectedValue = Intrinsics.areEqual(choice, "free");
                    field.setEnabled(selectedValue ^ true);

                    float alpha = 0.5f;
                    if (!selectedValue) {
                        alpha = 1.0f;
                    }
                    field.setAlpha(alpha);
                    return UnitValue.INSTANCE;
                }

                case 27: {
                    GroupChatSettingsActivity this_ = (GroupChatSettingsActivity) this.captureC;
                    ChatSettings m = (ChatSettings) this.captureD;
                    AppCompatDialog dialog = (SheetDialog) this.captureE;
                    // p1 is the role picked for a group member; it is sent together with the group
                    // id and the member's user id.
                    String role = (String) p1;
                    role.getClass();

                    ChatGroupApi client = this_.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }


                    // groupId comes from the activity and userId from the member's settings, so
                    // both must be set before the sheet is shown.
                    int groupId = this_.groupId;
                    int userId = m.id;

                    DispatchCallback innerFnCallback = new DispatchCallback(this_, role, 25);

                    FormBody form = AppHelpers2.buildFormBody(userId, new FormBody.Builder()
                            .add("group_id", String.valueOf(groupId)), "user_id", "role", role);

                    Request req = AppHelpers2.buildPostRequest(
                            "Bearer ",
                            client.token,
                            StringBuilders.newRequestBuilder("https://social.example/ajax/api_chat_groups.php?action=set_role"),
                            "Authorization",
                            form
                    );

                    // CallbackDispatcher13 kind 29 forwards the reply to a DispatchCallback that
                    // knows the requested role.
                    client.getClient().newCall(req).enqueue(new CallbackDispatcher13(29, innerFnCallback));

                    // The sheet closes as soon as the request is queued, without waiting for the
                    // server reply.
                    dialog.dismiss();
                    return UnitValue.INSTANCE;
                }

                case 28: {
                    GroupDetailDispatcher onComplete = (GroupDetailDispatcher) this.captureD;
                    GroupDetailDispatcher onError = (GroupDetailDispatcher) this.captureC;
                    GroupApi client = (GroupApi) this.captureE;
                    // p1 is the group detail reply, possibly null. Only a non-null reply that is
                    // not successful and carries _http 404 goes to onError; for example success
                    // false with _http 500 calls onComplete with null.
                    JSONObject json = (JSONObject) p1;

                    if (json == null || json.optBoolean("success") || json.optInt("_http", 0) != 404) {
                        if (json == null || !json.optBoolean("success")) {
                            // A null reply or any unsuccessful non-404 reply yields null to
                            // onComplete, so callers treat it as a load without data.
                            onComplete.invoke(null);
                        } else {
                            JSONObject gObj = json.optJSONObject("group");
                            if (gObj == null) {
                                onComplete.invoke(null);
                            } else {
                                // Optional string fields that are blank or the literal text null
                                // become real nulls, while category_name and welcome_message use
                                // an empty string instead; missing numbers and flags fall back to
                                // the defaults given here.
                                GroupData group = new GroupData(
                                    gObj.optInt("id"),
                                    gObj.optString("name"),
                                    DrawableFactory.optStringChecked(
                                        gObj.optString("name"),
                                        "description",
                                        gObj
                                    ),
                                    !StringUtils.isBlank(gObj.optString("image"))
                                            && !gObj.optString("image").equals("null")
                                                    ? gObj.optString("image")
                                                    : null,
                                    !StringUtils.isBlank(gObj.optString("cover"))
                                            && !gObj.optString("cover").equals("null")
                                                    ? gObj.optString("cover")
                                                    : null,
                                    gObj.optString("privacy"),
                                    gObj.optInt("creator_id"),
                                    gObj.optString("created_at"),
                                    gObj.optInt("members_count"),
                                    gObj.optBoolean("im_member"),
                                    !StringUtils.isBlank(gObj.optString("my_role"))
                                            && !gObj.optString("my_role").equals("null")
                                                    ? gObj.optString("my_role")
                                                    : null,
                                    gObj.optString("rules", ""),
                                    gObj.optBoolean("can_see", true),
                                    gObj.optBoolean("invite_pending", false),
                                    gObj.optInt("invite_id", 0),
                                    gObj.optBoolean("join_approval", false),
                                    gObj.optBoolean("post_approval", false),
                                    gObj.optBoolean("post_approval_ready", false),
                                    gObj.optInt("slow_mode_seconds", 0),
                                    gObj.optBoolean("can_moderate", false),
                                    gObj.optInt("pending_posts", 0),
                                    gObj.optBoolean("can_edit", false),
                                    gObj.optBoolean("is_admin", false),
                                    gObj.optInt("category_id", 0),
                                    Intrinsics.areEqual(gObj.optString("category_name", ""), "null")
                                            ? ""
                                            : gObj.optString("category_name", ""),
                                    Intrinsics.areEqual(gObj.optString("welcome_message", ""), "null")
                                            ? ""
                                            : gObj.optString("welcome_message", ""),
                                    gObj.optJSONObject("join_link") != null
                                            ? gObj.optJSONObject("join_link").optBoolean("valid", false)
                                            : false,
                                    gObj.optJSONObject("join_link") != null
                                            ? gObj.optJSONObject("join_link").optBoolean("requires_approval", false)
                                            : false
                                );

                                JSONArray mem = json.optJSONArray("members");
                                // A missing members or posts array yields an empty list rather
                                // than null.
                                ArrayList<UserRef> members = new ArrayList<>();
                                if (mem != null) {
                                    int length = mem.length();
                                    for (int i = 0; i < length; i++) {
                                        // getJSONObject throws if an entry is not an object, which
                                        // aborts the whole parse through the outer catch instead
                                        // of skipping the entry.
                                        JSONObject mo = mem.getJSONObject(i);
                                        members.add(
                                                new UserRef(
                                                        mo.optString("username"),
                                                        DrawableFactory.optStringChecked(
                                                                mo.optString("username"),
                                                                "display_name",
                                                                mo
                                                        ),
                                                        !StringUtils.isBlank(mo.optString("profile_pic"))
                                                                && !mo.optString("profile_pic").equals("null")
                                                                        ? mo.optString("profile_pic")
                                                                        : null,
                                                        mo.optInt("user_id")
                                                ));
                                    }
                                }

                                JSONArray postsArr = json.optJSONArray("posts");
                                ArrayList<GroupPost> posts = new ArrayList<>();
                                if (postsArr != null) {
                                    int length = postsArr.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject po = postsArr.getJSONObject(i);
                                        GroupPost gp = new GroupPost(
                                                po.optInt("id"),
                                                po.optInt("user_id"),
                                                po.optString("username"),
                                                DrawableFactory.optStringChecked(
                                                        po.optString("username"),
                                                        "display_name",
                                                        po
                                                ),
                                                !StringUtils.isBlank(po.optString("profile_pic"))
                                                        && !po.optString("profile_pic").equals("null")
                                                                ? po.optString("profile_pic")
                                                                : null,
                                                po.optString("title"),
                                                DrawableFactory.optStringChecked(
                                                        po.optString("title"),
                                                        "content",
                                                        po
                                                ),
                                                !StringUtils.isBlank(po.optString("image_url"))
                                                        && !po.optString("image_url").equals("null")
                                                                ? po.optString("image_url")
                                                                : null,
                                                po.optString("created_at"),
                                                DialogFactory.formatTimeAgo(
                                                        client.client,
                                                        po.optString("created_at"),
                                                        po.optString("time_ago")
                                                ),
                                                po.optInt("likes_count", 0),
                                                po.optInt("comments_count", 0),
                                                po.optBoolean("liked_by_me", false),
                                                po.optBoolean("is_own", false),
                                                po.optBoolean("is_premium", false),
                                                group.id,
                                                !StringUtils.isBlank(po.optString("video_url"))
                                                        && !po.optString("video_url").equals("null")
                                                                ? po.optString("video_url")
                                                                : null,
                                                ApiHelpers.optStringOrEmpty(po, "avatar_frame"),
                                                ApiHelpers.optStringOrEmpty(po, "name_style"),
                                                po.optBoolean("is_pinned", false),
                                                StringUtils.isBlank(po.optString("status", "approved"))
                                                        ? "approved"
                                                        : po.optString("status", "approved"),
                                                !StringUtils.isBlank(po.optString("video_poster"))
                                                        && !po.optString("video_poster").equals("null")
                                                                ? po.optString("video_poster")
                                                                : null,
                                                po.toString(),
                                                ApiHelpers.parsePostKind(po),
                                                ApiHelpers.parseKindPlace(po),
                                                ApiHelpers.parsePostKind(po).length() > 0
                                                        && po.optBoolean("kind_done", false)
                                        );
                                        posts.add(gp);
                                    }
                                }

                                // Group, members and posts are delivered together in one bundle
                                // only after every entry parsed without error.
                                onComplete.invoke(
                                        new GroupBundle(
                                                group,
                                                members,
                                                posts
                                        ));
                            }
                        }
                    } else {
                        onError.invoke(ApiHelpers.optMessage(json));
                    }
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Handles every kind without a case of its own; p1 is a loading indicator that
                    // is hidden before sharing starts.
                    GroupDetailActivity activity = (GroupDetailActivity) this.captureC;
                    String name = (String) this.captureD;
                    GroupBundle gBundle = (GroupBundle) this.captureE;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) p1;
                    loadingIndicator.getClass();
                    loadingIndicator.hide();
                    // Building the share text and launching the share are guarded, so a failure
                    // shows an error banner instead of reaching the outer catch.
                    try {
                        String groupName = gBundle.group.name;
                        String body = activity.getString(
                            2131954696,
                            groupName,
                            name
                        );
                        body.getClass();
                        ActionHelper.shareLink(activity, name, groupName, body);
                    } catch (Exception e) {
                        MessageBanner.showError(
                            activity,
                            activity.getString(2131954694)
                        );
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; it rethrows the original throwable, and the throw keyword
            // here only satisfies the compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the arguments in C, D, E order; kinds built this way read captureC first.
     */
    public ActionLambda4(Object captureC, Object captureD, Object captureE, int kind) {
        this.kind = kind;
        this.captureC = captureC;
        this.captureD = captureD;
        this.captureE = captureE;
    }

    /**
     * The EditText goes into captureC although it is the third argument, so a caller's first
     * argument lands in captureD; kind 26 reads its EditText from captureC in this way.
     */
    public ActionLambda4(Object captureD, Object captureE, EditText captureC, int kind) {
        this.kind = kind;
        this.captureD = captureD;
        this.captureE = captureE;
        this.captureC = captureC;
    }

    // Rethrows checked exceptions (e.g. JSONException) unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so checked exceptions pass through without
        // being wrapped.
        throw (T) thrown;
    }
}
