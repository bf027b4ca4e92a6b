/*
 * Handles three unrelated clicks, chosen by kind, which each constructor fixes; the seven Object
 * slots and the int number are cast back in onClick to the types that constructor stored. Kind 0
 * checks a bio link's label and URL, adds a scheme when none is given, and then posts a new link
 * or updates an existing one. Kind 1 requests one page of a group's members from an offset and
 * hands the response to a MentionPicker. Any other kind handles a chosen report reason: "illegal"
 * opens a second list of finer reasons, and every other reason opens a confirmation dialog.
 * Throwables are rethrown unchecked through sneakyThrow.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.HashSet;
import java.util.List;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import app.core.BioLink;
import app.core.ResultHolder2;
import app.core.LoadingIndicator;
import app.core.BioLinksClient;
import app.core.CallbackDispatcher13;
import app.core.AsyncAction;
import app.core.MemberCallback;
import app.core.MentionPicker;
import app.core.ReportClient;
import app.core.UiModeContexts;
import app.core.Analytics;
import app.core.AppHelpers2;
import app.core.ActionContinuation;
import app.core.FileTransferUtils;
import app.core.BooleanHolder;
import app.core.SecureRandomHolder;
import app.core.SelectionClickListener3;
import kotlin.Unit;
import app.core.CallbackAdapter;
import ft.DialogHelper;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.Severity;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.Toasts;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionClickListener6 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 saves a bio link, 1 loads members, and any other value
     * handles a report. Only the constructors set it.
     */
    public final int kind;
    /**
     * Each slot's meaning depends on kind. onClick casts it back in the same order the matching
     * constructor filled it, so a constructor and its case must change together.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * Kind 0 stores the edited link's position here, kind 1 the member page offset, and kind 2 the
     * reported content id.
     */
    public final int number;

    /**
     * A null link means a new link is added; otherwise link is updated, and position goes with it
     * to the update callback.
     */
    public ActionClickListener6(EditText labelInput, EditText urlInput, List icons, Spinner iconSpinner, BioLinksEditActivity activity, BioLink link, AlertDialog dialog, int position) {
        this.kind = 0;
        this.first = labelInput;
        this.second = urlInput;
        this.third = icons;
        this.fourth = iconSpinner;
        this.fifth = activity;
        this.sixth = link;
        this.seventh = dialog;
        this.number = position;
    }

    /**
     * Both context and activity are GroupDetailActivity. context supplies strings and the HTTP
     * client, and activity supplies groupId.
     */
    public ActionClickListener6(MaterialButton button, GroupDetailActivity context, GroupDetailActivity activity, int offset, String token, LinearLayout container, MemberCallback memberList, HashSet seenIds) {
        this.kind = 1;
        this.first = button;
        this.second = context;
        this.third = activity;
        this.number = offset;
        this.fourth = token;
        this.fifth = container;
        this.sixth = memberList;
        this.seventh = seenIds;
    }

    /**
     * handled is shared with the other reason rows, so only the first row clicked is acted on.
     */
    public ActionClickListener6(Ref.BooleanRef handled, TaggedHolder sheet, String reason, Activity activity, ReportClient api, String contentType, int contentId, String targetName) {
        this.kind = 2;
        this.first = handled;
        this.second = sheet;
        this.third = reason;
        this.fourth = activity;
        this.fifth = api;
        this.sixth = contentType;
        this.number = contentId;
        this.seventh = targetName;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.kind) {
                case 0: {
                    EditText labelInput = (EditText) this.first;
                    EditText urlInput = (EditText) this.second;
                    List icons = (List) this.third;
                    Spinner iconSpinner = (Spinner) this.fourth;
                    BioLinksEditActivity activity = (BioLinksEditActivity) this.fifth;
                    BioLink link = (BioLink) this.sixth;
                    AlertDialog dialog = (AlertDialog) this.seventh;
                    String label = ShapeFactory.textOf(labelInput);
                    // The URL sits in a mutable holder because a scheme may be added to it below,
                    // and AsyncAction receives the holder rather than the string.
                    ResultHolder2 url = new ResultHolder2();
                    url.value = ShapeFactory.textOf(urlInput);
                    String icon = (String) ListUtils2.getOrNull(iconSpinner.getSelectedItemPosition(), icons);
                    // If no icon is found for the spinner's selected position, "web" is sent as
                    // the icon slug.
                    if (icon == null) {
                        icon = "web";
                    }
                    // The label is checked before the URL. Either failure shows a toast and
                    // returns before the button is disabled, so the user can fix the input and tap
                    // again.
                    if (label.length() == 0) {
                        Toasts.show(activity, activity.getString(2131952467));
                        return;
                    }
                    if (((CharSequence) url.value).length() == 0) {
                        Toasts.show(activity, activity.getString(2131952478));
                        return;
                    }
                    if (!StringsKt.startsWith((String) url.value, "http://", true) && !StringsKt.startsWith((String) url.value, "https://", true) && !StringsKt.startsWith((String) url.value, "mailto:", true)) {
                        String withScheme = "https://" + ((String) url.value);
                        url.value = withScheme;
                        urlInput.setText(withScheme);
                    }
                    // The button is disabled only after validation passes, so it can't send a
                    // second request while one is pending.
                    view.setEnabled(false);
                    // The dialog and the button that started the request; the result closes the
                    // dialog or enables the button again.
                    LoadingIndicator indicator = new LoadingIndicator(dialog, null, view);
                    BioLinksClient client = activity.client;
                    if (link == null) {
                        // A null client reaches Intrinsics.throwUninitializedPropertyAccessException, and then throw null raises a
                        // NullPointerException.
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        String newUrl = (String) url.value;
                        app.core.DispatchCallback onAdded = new app.core.DispatchCallback(activity, indicator, 0);
                        RequestBody.Companion companion = RequestBody.Companion;
                        // The JSON body carries label, url and icon_slug, and is sent with the
                        // client's JSON media type.
                        JSONObject payload = new JSONObject();
                        payload.put("label", label);
                        payload.put("url", newUrl);
                        payload.put("icon_slug", icon);
                        String json = payload.toString();
                        RequestBody body = companion.create(json, client.jsonMediaType);
                        // The request is authorized with the client's token as a Bearer header.
                        // CallbackDispatcher13 routes the response to onAdded.
                        Request request = HttpUrls.request("https://app.example/ajax/bio_links.php?action=add").header("Authorization", "Bearer ".concat(client.token)).post(body).build();
                        ((OkHttpClient) client.httpClient.getValue()).newCall(request).enqueue(new CallbackDispatcher13(17, onAdded));
                        return;
                    }
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // For an existing link, the callback gets the position and the URL holder so
                    // the edited entry can be updated in place.
                    AsyncAction onSaved = new AsyncAction(activity, this.number, link, label, url, icon, indicator);
                    // updateLink reports null on success, else the server's message.
                    client.updateLink(link.id, label, (String) url.value, icon, null, error -> {
                        // A null error counts as success, and the error is passed along as well.
                        onSaved.invoke(error == null, error);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                case 1: {
                    MaterialButton button = (MaterialButton) this.first;
                    Context context = (GroupDetailActivity) this.second;
                    GroupDetailActivity activity = (GroupDetailActivity) this.third;
                    String token = (String) this.fourth;
                    LinearLayout container = (LinearLayout) this.fifth;
                    MemberCallback memberList = (MemberCallback) this.sixth;
                    HashSet seenIds = (HashSet) this.seventh;
                    // The button is disabled and relabeled while the page loads, so repeated taps
                    // don't fetch the same offset twice.
                    button.setEnabled(false);
                    button.setText(context.getString(2131952142));
                    Request.Builder builder = new Request.Builder();
                    int groupId = activity.groupId;
                    int offset = this.number;
                    // For example, groupId 7 and offset 20 give a query ending in
                    // "group_id=7&offset=20", with the token sent as a Bearer Authorization
                    // header.
                    Request request = AppUtils2.buildGetRequest("Bearer ", token, builder.url("https://app.example/ajax/api_group.php?action=members&group_id=" + groupId + "&offset=" + offset), "Authorization");
                    Call call = HttpClientProvider.INSTANCE.client(context).newCall(request);
                    // The callback carries the same button, container, member callback, offset,
                    // token and seen-id set, so the response handler can work on these views and
                    // this state.
                    MentionPicker callback = new MentionPicker();
                    callback.context = activity;
                    callback.input = button;
                    callback.callback = context;
                    callback.panel = container;
                    callback.listener = memberList;
                    callback.count = offset;
                    callback.activeQuery = token;
                    callback.popup = seenIds;
                    // The request runs asynchronously, and onClick returns at once.
                    call.enqueue(callback);
                    return;
                }
                default: {
                    Ref.BooleanRef handled = (Ref.BooleanRef) this.first;
                    TaggedHolder sheet = (TaggedHolder) this.second;
                    String reason = (String) this.third;
                    Activity activity = (Activity) this.fourth;
                    ReportClient api = (ReportClient) this.fifth;
                    String contentType = (String) this.sixth;
                    String targetName = (String) this.seventh;
                    // Once handled.element is set, any later click sharing it returns at once. It is set
                    // before the sheet is dismissed.
                    if (handled.element) {
                        return;
                    }
                    // handled is set before the sheet is dismissed or any dialog is built. A
                    // second tap that arrives meanwhile returns at the check above.
                    handled.element = true;
                    // Haptic feedback is skipped when onClick is called without a view.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    sheet.dismiss();
                    int contentId = this.number;
                    // The sheet is already dismissed in both paths. Only the "illegal" reason
                    // leads to a second list of reasons.
                    if (Intrinsics.areEqual(reason, "illegal")) {
                        // No dialog is built for an activity that is finishing or destroyed.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        try {
                            TaggedHolder reasonsDialog = DialogFactory.create(activity, activity.getString(2131962983), activity.getString(2131962982), true);
                            // The rows are built with a light-UI-mode context, whatever the
                            // activity's current mode is.
                            Context context = UiModeContexts.withLightUiMode(activity);
                            FtuiListGroup group = new FtuiListGroup(context);
                            group.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            // picked is shared by all rows of this list, just as handled is shared
                            // by the first sheet's rows.
                            BooleanHolder picked = new BooleanHolder();
                            String[] reasonKeys = Analytics.ITEM_KEYS;
                            int index = 0;
                            // The bound is fixed at 11 and both ITEM_KEYS and ITEM_LABEL_IDS are
                            // read at the same index, so each array needs at least 11 entries in
                            // matching order.
                            while (index < 11) {
                                String reasonKey = reasonKeys[index];
                                FtuiListRow row = new FtuiListRow(context);
                                row.setIcon(ContextCompat.getDrawable(context, 2131231091));
                                row.setTone(Severity.BAD);
                                row.setTitle(activity.getString(Analytics.ITEM_LABEL_IDS[index]));
                                row.setChevron(true);
                                // Each row's listener gets its own reasonKey along with the shared
                                // picked flag, dialog, api, contentType and contentId.
                                row.setOnClickListener(new SelectionClickListener3(picked, reasonsDialog, activity, api, contentType, contentId, reasonKey));
                                group.addRow(row);
                                index++;
                            }
                            reasonsDialog.addWithMargins(group, 0, 4);
                            reasonsDialog.show();
                        } catch (Throwable th) {
                            AppHelpers2.showMessage(activity, 2131956281, activity);
                        }
                        return;
                    }
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    BooleanHolder confirmed = new BooleanHolder();
                    String note;
                    // The extra note is added only for a post whose contentId is in keyCache. Then
                    // the message becomes the base text, two newlines, and the extra string. Every
                    // other case adds an empty string.
                    if (contentType.equals("post")) {
                        if (SecureRandomHolder.keyCache.containsKey(contentId)) {
                            note = BooleanHashUtils.concat("\n\n", activity.getString(2131963911));
                        } else {
                            note = "";
                        }
                    } else {
                        note = "";
                    }
                    String title = activity.getString(2131956280);
                    // The target's name is formatted into the base message before the note is
                    // appended.
                    String message = BooleanHashUtils.plus(activity.getString(2131956278, targetName), note);
                    String confirmLabel = activity.getString(2131956277);
                    // The confirmation dialog's confirm label, with a fallback through
                    // getStringOrDefault, and ActionContinuation receive the original reason
                    // together with contentType and contentId, so the report is sent only from
                    // that continuation.
                    FileTransferUtils.showInputDialog(activity, title, message, confirmLabel, null, AppHelpers2.getStringOrDefault(2131956275, activity, confirmLabel), null, "\ud83d\udea9", true, true, true, 500, false, null, new ActionContinuation(confirmed, activity, api, contentType, contentId, reason), 28752);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this throw statement only satisfies the compiler.
            // The original throwable leaves onClick unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does no check at run time, and any Throwable passes
        // through unchanged.
        throw (T) thrown;
    }
}
