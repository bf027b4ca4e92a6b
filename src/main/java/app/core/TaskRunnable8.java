/*
 * Runs one of many deferred UI and network actions, chosen by taskId, from five untyped field
 * slots filled by the constructors. Each constructor puts its arguments into the slots in a
 * different order, and invoke() casts each slot back to the type its branch expects, so the
 * constructor a caller picks has to match the branch it asks for. The branches cover admin
 * decisions, forms, dialogs, view building, share sending with an end-to-end media encryption
 * path, and a keystore-plus-biometric check. Any Throwable thrown inside invoke() leaves it
 * unchecked through rethrowUnchecked.
 */
package app.core;

import app.ui.ItemModel;

import kotlin.collections.IntIterator;

import kotlin.text.StringsKt;
import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ShareSender;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ActivityHolder;
import app.ui.FreePage;
import app.ui.FtUtils;
import app.ui.SendResult;
import kotlin.collections.CollectionsKt;

// Runs one of several deferred actions, selected by taskId.
public final class TaskRunnable8 implements app.ui.ZeroArgFunction {
    /**
     * Selects the branch in invoke(). Cases 0 to 4, 6 to 17 and 19 to 23 have their own branches.
     * Any other value, including 5 and 18, runs the default keystore and biometric branch.
     */
    public final int taskId;
    /**
     * Generic slot whose type depends on taskId. It holds an Activity, Context, model object or
     * holder, and each branch casts it on its own.
     */
    public final Object target;
    /**
     * Generic slot for the branch's text argument. It is usually a String, but cases 1, 8, 11, 12
     * and 13 through 16 store views, functions or models here.
     */
    public final Object text;
    public final Object payload;
    public final Object options;
    /**
     * The fifth generic slot. Some branches leave it unused, and others put a loading view, an
     * activity, a nested TaskRunnable8 or a file record here.
     */
    public final Object extra;

    /**
     * Builds a case-20 task. It fixes taskId at 20 and stores token, profile, option, activity and
     * message in exactly the slots that branch casts back.
     */
    public TaskRunnable8(String token, UserProfile profile, RelationshipOption option, ProfileActivity activity, String message) {
        taskId = 20;
        this.text = token;
        this.target = profile;
        this.payload = option;
        this.options = activity;
        this.extra = message;
    }

    /**
     * Sends the cached shared file with end-to-end media encryption and returns null on success.
     * Otherwise it returns fallback.invoke(), the chosen resource string, an upload error message
     * or code, or "?". The fallback runs when encryption is turned off by the preference, by the
     * server's send_enabled flag, or by an upload rejected with "media_e2ee_off". Every other
     * precondition that fails returns the resource string without sending.
     */
    private final Object sendMedia() {
        Context context = (Context) this.target;
        String recipient = (String) this.text;
        MessageApi api = (MessageApi) this.payload;
        ShareTarget shareTarget = (ShareTarget) this.options;
        // The cached copy of the shared item (ShareSender.copyToCache, sent by ShareSendTask).
        CachedShareFile media = (CachedShareFile) this.extra;
        File file = media.file;
        // Default result if the upload fails without a usable message or code.
        String status = "?";
        // A cache file that has vanished returns "?" straight away, before any preference or
        // network call.
        if (!file.exists()) {
            return "?";
        }
        // If NativePQ throws, the flag stays true, so the first resource string and mode are used.
        boolean plainLast = true;
        try {
            plainLast = NativePQ.INSTANCE.getPflichtZuletzt();
        } catch (Throwable ignored) {
        }
        // This localized string is what most failure paths return. It depends only on the
        // plainLast flag.
        String string = context.getString(plainLast ? 2131964906 : 2131964905);
        // Plain-send fallback built from the same flag, string, api, target and media. It runs
        // only when encryption is switched off, not when encryption merely fails.
        MultiActionTask fallback = new MultiActionTask(plainLast, string, api, shareTarget, media);
        // Stays 0 if SessionManager throws. A zero id later skips the whole encrypted path.
        int ownId = 0;
        try {
            ownId = new SessionManager(context).getUserId();
        } catch (Throwable ignored) {
        }
        // Splits the single target id by kind. For kind 'g' with id 42 this gives groupId 42 and
        // peerId 0, and for 'u' with id 7 it gives groupId 0 and peerId 7. Any other kind clears
        // both ids, so the method returns string.
        char type = shareTarget.kind;
        int peerId = shareTarget.id;
        int groupId;
        if (type == 'g') {
            groupId = peerId;
        } else {
            groupId = 0;
        }
        if (type != 'u') {
            peerId = 0;
        }
        // All three must hold: a non-blank recipient, a known own user id, and exactly one
        // positive group or peer id.
        if (!StringsKt.isBlank(recipient) && ownId > 0 && (groupId > 0 || peerId > 0)) {
            // A three-state preference. FALSE forces the fallback, TRUE sets the default for
            // send_enabled, and null means no local choice.
            Boolean preference = ft.MediaE2ee.isSendEnabled(context, recipient);
            if (Intrinsics.areEqual(preference, Boolean.FALSE)) {
                return (String) fallback.invoke();
            }
            // Key lookup for the peer or group. A null reply, or a reply without send_enabled
            // while the preference is null, skips to returning string.
            JSONObject keyInfo = ft.MediaE2ee.fetchKeys(context, peerId, recipient, groupId);
            if (keyInfo != null && (keyInfo.has("send_enabled") || preference != null)) {
                // A server send_enabled wins over the local preference, which only supplies the
                // default when the key is absent.
                if (!keyInfo.optBoolean("send_enabled", Intrinsics.areEqual(preference, Boolean.TRUE))) {
                    return (String) fallback.invoke();
                }
                JSONArray array = keyInfo.optJSONArray("keys");
                // A missing "keys" array is treated as empty, so the capability loop below finds
                // nothing to reject.
                JSONArray keys = array == null ? new JSONArray() : array;
                // When the server sets too_many, nothing is encrypted and string is returned.
                if (!keyInfo.optBoolean("too_many")) {
                    int length = keys.length();
                    // One recipient key marked not capable stops the send for everyone. Entries
                    // that are not JSON objects are skipped.
                    for (int i = 0; i < length; i++) {
                        JSONObject key = keys.optJSONObject(i);
                        if (key != null && !key.optBoolean("capable")) {
                            return string;
                        }
                    }
                    // Encryption goes ahead only if the library self-test passed. Otherwise the
                    // method falls through to return string.
                    if (ft.MediaE2ee.selfTestPassed()) {
                        ft.UploadSource prepared;
                        try {
                            // Encrypts the file into an upload source with the recipient keys and
                            // the own id. Any failure is logged under the "W29tShareSender" tag
                            // and returns string.
                            prepared = ft.MediaE2ee.prepareEncrypted(context, file, media.kind, media.name, media.mimeType, 0,
                                    keys, ownId, null, false);
                        } catch (Throwable e) {
                            StringBuilders.warn("share prepare: ", e, "W29tShareSender");
                            return string;
                        }
                        // Blocks up to 300 in the awaitResult time unit while ActionCallback4
                        // uploads the prepared data. A null result means the upload gave no
                        // answer.
                        ApiResult upload = (ApiResult) ShareSender.awaitResult(300L,
                                new ActionCallback4(context, recipient, peerId, groupId, prepared));
                        if (upload != null) {
                            int uploadId = upload.messageId;
                            // Only a positive message id counts as success. finishSend then
                            // completes the send, and null tells the caller nothing is left to
                            // report.
                            if (uploadId > 0) {
                                ft.MediaE2ee.finishSend(uploadId, prepared, false);
                                return null;
                            }
                        }
                        // Any non-success discards the prepared encrypted data before the error is
                        // classified.
                        ft.MediaE2ee.discardOutgoing(prepared);
                        // The server turned media encryption off, so the plain fallback sends
                        // instead.
                        if (Intrinsics.areEqual(upload != null ? upload.code : null, "media_e2ee_off")) {
                            return (String) fallback.invoke();
                        }
                        // A "no_key" code skips this block and returns string at the end. Every
                        // other failure returns the server message if non-blank, else the code,
                        // else "?".
                        if (!Intrinsics.areEqual(upload != null ? upload.code : null, "no_key")) {
                            if (upload != null) {
                                String message = upload.message;
                                if (message != null && !StringsKt.isBlank(message)) {
                                    return message;
                                }
                            }
                            if (upload != null) {
                                String error = upload.code;
                                if (error != null) {
                                    status = error;
                                }
                            }
                            return status;
                        }
                    }
                }
            }
        }
        return string;
    }

    /**
     * Runs the branch for taskId. Each branch casts the five fields to the types its caller
     * stored, so a call that stores them in another order fails with ClassCastException. Most
     * branches return Unit.INSTANCE. Case 17 returns a Boolean, and cases 22 and
     * 23 a String or null.
     */
    @Override
    public final Object invoke() {
        try {
            // Every branch runs inside this try, so an exception from a cast or a callee reaches
            // the catch below.
            switch (this.taskId) {
                case 0:
                    {
                        // Admin decision on an organisation application: the organisation record,
                        // the decision whose wireValue is sent, an optional note, and an optional
                        // loading view.
                        AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.target;
                        EntityRecord firma = (EntityRecord) this.payload;
                        ApprovalAction aktion = (ApprovalAction) this.options;
                        String text = (String) this.text;
                        LoadingIndicator loading = (LoadingIndicator) this.extra;
                        SessionManager session = activity.session;
                        // An unset session throws the Kotlin uninitialized-property exception. The
                        // throw null after it only satisfies the compiler's flow checking.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        // A null or blank token shows an error banner and sends nothing.
                        if (token != null && !StringsKt.isBlank(token)) {
                            if (loading != null) {
                                // The loading view is disabled before the request goes out, and is
                                // handed to AdminApplyCallback with the activity.
                                loading.setEnabled(false);
                            }
                            Pair2 orgId = new Pair2("org_id", String.valueOf(firma.id));
                            Pair2 action = new Pair2("aktion", aktion.wireValue);
                            // The note is trimmed, and null becomes "". For example "  ok " is
                            // sent as "ok".
                            String trimmed = text != null ? StringsKt.trim(text).toString() : null;
                            ApiRequests.postRequest(activity, token, "/ajax/api_admin_firma.php?res=antraege&action=entscheiden",
                                    MapUtils.mapOf(orgId, action, new Pair2("text", trimmed == null ? "" : trimmed)),
                                    new AdminApplyCallback(activity, loading));
                        } else {
                            MessageBanner.showError(activity, activity.getString(2131952059));
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        // Applies a selection made in a picker. The chosen entry comes from a
                        // ResultHolder2 filled earlier.
                        InputViews inputViews = (InputViews) this.target;
                        ResultHolder2 result = (ResultHolder2) this.payload;
                        ArrayList views = (ArrayList) this.options;
                        TextView selection = (TextView) this.text;
                        Activity activity = (Activity) this.extra;
                        ArrayList entries = inputViews.items;
                        Object entry = result.value;
                        // An entry that was never set throws the uninitialized-property exception
                        // instead of storing a bogus index.
                        if (entry == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("entry");
                            throw null;
                        }
                        // indexOf gives -1 when the entry is not in items. That -1 is stored as is
                        // before the selection views are refreshed.
                        inputViews.selectedIndex = entries.indexOf((LabeledInput) entry);
                        AppUtils3.refreshSelection(views, selection, activity);
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        // Reports a comment: it posts report_comment with the comment id and the
                        // reason text, and the result goes to DispatchCallback with the handler
                        // and activity.
                        CommentParser repository = (CommentParser) this.target;
                        Comment comment = (Comment) this.payload;
                        String reason = (String) this.text;
                        Handler handler = (Handler) this.options;
                        Activity activity = (Activity) this.extra;
                        ValuePair[] pairs = new ValuePair[2];
                        pairs[0] = new ValuePair("comment_id", String.valueOf(comment.id));
                        pairs[1] = new ValuePair("reason", reason);
                        repository.postCommentRequest("report_comment", pairs, new DispatchCallback(handler, activity, 8));
                        return Unit.INSTANCE;
                    }
                case 3:
                    {
                        // Expert application submit. The four strings become form fields.
                        ExpertApplyActivity activity = (ExpertApplyActivity) this.target;
                        String field = (String) this.text;
                        String title = (String) this.payload;
                        String institution = (String) this.options;
                        String bio = (String) this.extra;
                        // Marks the activity as submitting and disables the button before the
                        // request, so a second tap has nothing to press.
                        activity.submitting = true;
                        MaterialButton button = activity.submitButton;
                        // The original label is kept before the button is relabeled and passed to
                        // KeyCallback, so the callback has the text the button showed before the
                        // request.
                        CharSequence label = button != null ? button.getText() : null;
                        if (button != null) {
                            button.setEnabled(false);
                        }
                        if (button != null) {
                            button.setText(activity.getString(2131965932));
                        }
                        ApiClient7 client = activity.client;
                        // An unset client throws before any request is sent, with the button
                        // already disabled and relabeled.
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        KeyCallback callback = new KeyCallback(activity, button, label, 8);
                        // Posts the form fields action=apply, field, title, institution and bio.
                        // The response goes through ResponseHandler mode 4 to KeyCallback.
                        client.postForm("https://app.example/ajax/api_expert.php?action=apply",
                                DrawableFactory.build(DrawableFactory.formBuilder(null, 1, null, "action", "apply")
                                        .add("field", field).add("title", title),
                                        "institution", institution, "bio", bio),
                                new ResponseHandler(callback, client, 4));
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        // Builds a reply draft and hands it to activity.compose.
                        FtMailActivity activity = (FtMailActivity) this.target;
                        String to = (String) this.text;
                        String replyId = (String) this.payload;
                        String subject = (String) this.options;
                        JSONObject original = (JSONObject) this.extra;
                        // Adds a "Re: " prefix unless the subject already starts with "Re:",
                        // ignoring case. "Hello" becomes "Re: Hello", while "RE: Hello" stays. The
                        // body comes from replyBody with the original message, and "reply" carries
                        // the replied-to id.
                        JSONObject draft = new JSONObject().put("to", to)
                                .put("subject", !StringsKt.startsWith(subject, "Re:", true) ? "Re: ".concat(subject) : subject)
                                .put("body", FtMailActivity.replyBody(activity, to, original)).put("reply", replyId);
                        activity.compose(draft);
                        return Unit.INSTANCE;
                    }
                case 6:
                    {
                        // Fills the comment area of a reading circle from a loaded result, or from
                        // an error when comments is null.
                        ViewGroup container = (LinearLayout) this.target;
                        GrlComments comments = (GrlComments) this.payload;
                        GroupReadingActivity activity = (GroupReadingActivity) this.options;
                        String error = (String) this.text;
                        CircleSummary circle = (CircleSummary) this.extra;
                        String unitType = circle.unit;
                        // The container is cleared first, so calling this again replaces the old
                        // views instead of adding to them.
                        container.removeAllViews();
                        // A null result shows the given error, or a default string if the error is
                        // also null, and adds no form.
                        if (comments == null) {
                            if (error == null) {
                                error = activity.getString(2131964612);
                            }
                            TextView view = new TextView(activity);
                            TextViewCompat.setTextAppearance(view, 2132017819);
                            view.setText(error);
                            container.addView(view);
                        } else {
                            // unitCount comes from myPosition and later controls both the header
                            // text of hidden comments and how many options the spinner gets.
                            ArrayList list = comments.comments;
                            int unitCount = comments.myPosition;
                            // An empty list adds a placeholder. The code below still runs, so the
                            // input form can appear under it.
                            if (list.isEmpty()) {
                                String string = activity.getString(2131964627);
                                TextView view = new TextView(activity);
                                TextViewCompat.setTextAppearance(view, 2132017820);
                                if (string != null) {
                                    view.setText(string);
                                }
                                container.addView(view);
                            }
                            int size = list.size();
                            int index = 0;
                            while (index < size) {
                                GrlComment comment = (GrlComment) list.get(index);
                                index++;
                                LinearLayout row = FtUtils.verticalLayout(activity);
                                row.setPadding(0, FtUtils.dp(8, activity), 0, 0);
                                // Each row starts with a header made of author, a middle dot, the
                                // unit kind label and the comment's ref number.
                                String author = comment.name;
                                int position = comment.ref;
                                TextView header = FtUtils.textView(activity,
                                        author + " \u00b7 " + activity.kindLabel(unitType) + " " + position, 2132017820);
                                header.setTextColor(ContextCompat.getColor(activity, 2131099698));
                                row.addView(header);
                                // Hidden comments start collapsed: a summary row with a toggle
                                // button, and a body that is GONE until the toggle's listener
                                // acts.
                                if (comment.hidden) {
                                    String summary = activity.getString(2131964637, activity.kindLabel(unitType),
                                            Integer.valueOf(position), Integer.valueOf(unitCount));
                                    String showLabel = activity.getString(2131964635);
                                    String hideLabel = activity.getString(2131964619);
                                    ActivityCallback2 callback = new ActivityCallback2(activity, comment, 1);
                                    LinearLayout hiddenBlock = new LinearLayout(activity);
                                    hiddenBlock.setOrientation(LinearLayout.VERTICAL);
                                    View rowView = ReportReasonUi.createReportLayout(activity);
                                    TextView title = (TextView) rowView.findViewById(2131365819);
                                    Button toggle = (Button) rowView.findViewById(2131365818);
                                    TextView body = new TextView(activity);
                                    TextViewCompat.setTextAppearance(body, 2132017819);
                                    body.setVisibility(View.GONE);
                                    body.setTextIsSelectable(true);
                                    body.setPadding(ReportReasonUi.dp(4, activity), 0, ReportReasonUi.dp(4, activity),
                                            ReportReasonUi.dp(8, activity));
                                    title.setText(summary);
                                    toggle.setText(showLabel);
                                    ViewCompat.setStateDescription(toggle, activity.getString(2131964325));
                                    // Three fresh flags per hidden comment, so each toggle keeps
                                    // its own busy, loaded and shown state. ActivityCallback2 mode
                                    // 1 is handed to the listener together with the flags.
                                    BooleanHolder busy = new BooleanHolder();
                                    BooleanHolder loaded = new BooleanHolder();
                                    BooleanHolder shown = new BooleanHolder();
                                    toggle.setOnClickListener(new FormClickListener(shown, loaded, body, toggle, showLabel,
                                            activity, busy, callback, hideLabel));
                                    hiddenBlock.addView(rowView);
                                    hiddenBlock.addView(body);
                                    row.addView(hiddenBlock);
                                } else {
                                    // A visible comment with a null body shows as an empty
                                    // selectable text.
                                    String text = comment.body;
                                    if (text == null) {
                                        text = "";
                                    }
                                    TextView textView = FtUtils.textView(activity, text, 2132017819);
                                    textView.setTextIsSelectable(true);
                                    row.addView(textView);
                                }
                                // Only deletable comments get a borderless delete button at least
                                // 48dp high. It is routed through ViewClickRouter mode 17 with the
                                // circle and container.
                                if (comment.canDelete) {
                                    Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
                                    button.setText(activity.getString(2131964603));
                                    button.setAllCaps(false);
                                    button.setMinHeight(FtUtils.dp(48, activity));
                                    button.setMinimumHeight(FtUtils.dp(48, activity));
                                    button.setTextColor(ContextCompat.getColor(activity, 2131099696));
                                    button.setOnClickListener(new ViewClickRouter(activity, comment, circle, container, 17));
                                    row.addView(button);
                                }
                                container.addView(row);
                            }
                            // With no units to choose from, a message is shown instead of the
                            // form.
                            if (unitCount < 1) {
                                String string = activity.getString(2131964625);
                                TextView view = new TextView(activity);
                                TextViewCompat.setTextAppearance(view, 2132017820);
                                if (string != null) {
                                    view.setText(string);
                                }
                                container.addView(view);
                            } else if (circle.status.equals("open")) {
                                // Counts down from unitCount to 1 in steps of -1. With unitCount 3
                                // the spinner lists "<label> 3", "<label> 2" and "<label> 1", so
                                // the highest unit comes first.
                                IndexRange range = new IndexRange(unitCount, 1, -1);
                                ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                Iterator iterator = range.iterator();
                                while (((IntRangeIterator) iterator).hasNext()) {
                                    int number = ((IntIterator) iterator).nextInt();
                                    labels.add(activity.kindLabel(unitType) + " " + number);
                                }
                                Spinner spinner = new Spinner(activity);
                                spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item,
                                        labels));
                                spinner.setContentDescription(activity.getString(2131964604, activity.kindLabel(unitType)));
                                // Converts 48dp to pixels with rounding. At density 2.0 this is
                                // (int)(96.0 + 0.5) = 96 px.
                                spinner.setMinimumHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density
                                        + 0.5F));
                                EditText editText = new EditText(activity);
                                editText.setHint(activity.getString(2131964605));
                                editText.setContentDescription(activity.getString(2131964605));
                                editText.setInputType(147457);
                                editText.setMinLines(2);
                                // Caps the comment text at 1000 characters while the user types.
                                editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(1000)});
                                container.addView(spinner);
                                container.addView(editText);
                                String string = activity.getString(2131964634);
                                // The submit button's DispatchTask8 mode 4 gets the edit text, the
                                // spinner, the result and the container, so it can read the choice
                                // and redraw this area.
                                container.addView(activity.createButton(string,
                                        new DispatchTask8(editText, comments, spinner, activity, circle, container, 4)));
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        // Creates a badge from a label, a value and a color. The icon is fixed to
                        // "fas fa-tag".
                        DispatchLambda2 callback = (DispatchLambda2) this.target;
                        LinkTreeApi api = (LinkTreeApi) this.payload;
                        String label = (String) this.text;
                        String value = (String) this.options;
                        String color = (String) this.extra;
                        Pair2[] pairs = new Pair2[4];
                        pairs[0] = new Pair2("label", label);
                        pairs[1] = new Pair2("value", value);
                        pairs[2] = new Pair2("icon", "fas fa-tag");
                        pairs[3] = new Pair2("color", color);
                        // A linked map keeps the form fields in insertion order: label, value,
                        // icon, color.
                        LinkedHashMap map = MapUtils.linkedMapOf(pairs);
                        // api.execute runs inside invoke() itself, and its result goes straight to
                        // the callback.
                        callback.invoke(api.execute("create_badge", LinkTreeApi.buildFormBody(map)));
                        return Unit.INSTANCE;
                    }
                case 8:
                    // Here text holds an ActivityActionFunction rather than a String. The task
                    // must come from a constructor that accepts Object for that slot.
                    SheetUtils.showUserSheet((LinktreeActivity) this.target, (LinkTreeApi) this.payload,
                            (List) this.options, (ActivityActionFunction) this.text, (LinktreeAction2) this.extra);
                    return Unit.INSTANCE;
                case 9:
                    {
                        // Deletes a badge: ActionTask8 mode 15 runs in the background with the
                        // badge id and the undo lambda.
                        Context activity = (LinktreeActivity) this.target;
                        LinkTreeApi api = (LinkTreeApi) this.payload;
                        Badge badge = (Badge) this.options;
                        ActivityActionFunction reload = (ActivityActionFunction) this.text;
                        LinktreeAction2 trigger = (LinktreeAction2) this.extra;
                        // SheetUtils.sheetShowing is static and shared with case 10. It is set before the
                        // async call, so further delete taps from either case do nothing while it
                        // is true.
                        if (!SheetUtils.sheetShowing) {
                            SheetUtils.sheetShowing = true;
                            String string = activity.getString(2131959162);
                            int id = badge.id;
                            ActionLambda undo = new ActionLambda(activity, string, reload, trigger, 23);
                            LinkTreeApi.runInBackground(new ActionTask8(undo, api, id, 15));
                        }
                        return Unit.INSTANCE;
                    }
                // Same guarded flow as case 9, but for a category: ActionTask8 mode 14 with the
                // category id.
                case 10:
                    {
                        LinktreeActivity activity = (LinktreeActivity) this.target;
                        LinkTreeApi api = (LinkTreeApi) this.payload;
                        Category3 category = (Category3) this.options;
                        ActivityActionFunction reload = (ActivityActionFunction) this.text;
                        LinktreeAction2 trigger = (LinktreeAction2) this.extra;
                        if (!SheetUtils.sheetShowing) {
                            SheetUtils.sheetShowing = true;
                            String string = activity.getString(2131959162);
                            int id = category.id;
                            ActionLambda undo = new ActionLambda(activity, string, reload, trigger, 23);
                            LinkTreeApi.runInBackground(new ActionTask8(undo, api, id, 14));
                        }
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        // Opens a text input dialog with confirm and cancel labels. Confirm goes
                        // to ActionLambda mode 22 with the api, reload and trigger.
                        Context context = (LinktreeActivity) this.target;
                        LinkTreeApi api = (LinkTreeApi) this.payload;
                        ActivityActionFunction reload = (ActivityActionFunction) this.options;
                        LinktreeAction2 trigger = (LinktreeAction2) this.text;
                        // A nested task passed to the dialog as its cancel action.
                        TaskRunnable8 onCancel = (TaskRunnable8) this.extra;
                        String title = context.getString(2131959014);
                        String message = context.getString(2131957487);
                        String confirm = context.getString(2131959151);
                        FileTransferUtils.showInputDialog(context, title, null, message, null, confirm, context.getString(2131959128),
                                null, false, false, false, 100, false, onCancel,
                                new ActionLambda(context, api, reload, trigger, 22), 14228);
                        return Unit.INSTANCE;
                    }
                case 12:
                    SheetUtils.showItemSheet((LinktreeActivity) this.target, (LinkTreeApi) this.payload,
                            (List) this.options, (ActivityActionFunction) this.text, (LinktreeAction2) this.extra);
                    return Unit.INSTANCE;
                case 13:
                    {
                        // Builds the create-entry dialog: two text inputs, a color palette grid,
                        // and confirm and cancel handlers.
                        LinktreeActivity activity = (LinktreeActivity) this.target;
                        LinkTreeApi api = (LinkTreeApi) this.payload;
                        ActivityActionFunction reload = (ActivityActionFunction) this.options;
                        LinktreeAction2 trigger = (LinktreeAction2) this.text;
                        TaskRunnable8 onCancel = (TaskRunnable8) this.extra;
                        int horizontal = FtUtils.dp(16, activity);
                        int spacing = FtUtils.dp(12, activity);
                        LinearLayout layout = FtUtils.verticalLayout(activity);
                        layout.setPadding(horizontal, FtUtils.dp(4, activity), horizontal, FtUtils.dp(4, activity));
                        String labelHint = activity.getString(2131959010);
                        EditText labelInput = SheetUtils.createEditText(activity, labelHint, 100);
                        String valueHint = activity.getString(2131959012);
                        EditText valueInput = SheetUtils.createEditText(activity, valueHint, 200);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each input spans the
                        // full width at its natural height.
                        layout.addView(labelInput, new LinearLayout.LayoutParams(-1, -2));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.topMargin = spacing;
                        layout.addView(valueInput, params);
                        String colorLabel = activity.getString(2131961176);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                        params1.topMargin = spacing;
                        layout.addView(FtUtils.textView(activity, colorLabel, 2132017820), params1);
                        // Shared holder for the chosen color. Each swatch's click router writes
                        // into it, and the confirm handler reads it.
                        ResultHolder2 selected = new ResultHolder2();
                        List colors = SheetUtils.colorPalette;
                        // The first color is preselected. SheetUtils.colorPalette must not be empty, or
                        // get(0) throws.
                        selected.value = colors.get(0);
                        ArrayList swatches = new ArrayList<>();
                        int swatchSize = FtUtils.dp(30, activity);
                        Iterator iterator = colors.iterator();
                        int index = 0;
                        LinearLayout line = null;
                        while (iterator.hasNext()) {
                            // number is the 1-based position used in the content description, so
                            // the third color is announced as the color label followed by 3.
                            int number = index + 1;
                            String color = (String) iterator.next();
                            // Four swatches per row.
                            if (index % 4 == 0) {
                                line = new LinearLayout(activity);
                                line.setOrientation(LinearLayout.HORIZONTAL);
                                layout.addView(line, new LinearLayout.LayoutParams(-1, -2));
                            }
                            FrameLayout cell = new FrameLayout(activity);
                            cell.setClickable(true);
                            cell.setFocusable(true);
                            cell.setContentDescription(colorLabel + " " + number);
                            View swatch = new View(activity);
                            // Gravity 17 is CENTER, so the square swatch sits in the middle of its
                            // cell.
                            cell.addView(swatch, new FrameLayout.LayoutParams(swatchSize, swatchSize, 17));
                            cell.setOnClickListener(new ViewClickRouter(selected, color, swatches, activity, 23));
                            // Each color string is paired with its swatch view, so the router and
                            // the loop below can find the view for a color.
                            swatches.add(new Pair2(color, swatch));
                            if (line != null) {
                                // Width 0 with weight 1 makes the cells share the row width
                                // evenly. The height is 48dp in pixels.
                                line.addView(cell,
                                        new LinearLayout.LayoutParams(0,
                                        (int) (activity.getResources().getDisplayMetrics().density * 48.0F + 0.5F), 1.0F));
                            }
                            index = number;
                        }
                        Iterator iterator1 = swatches.iterator();
                        // Paints every swatch once, and only the one equal to the preselected
                        // first color is marked as selected.
                        while (iterator1.hasNext()) {
                            Pair2 pair = (Pair2) iterator1.next();
                            SheetUtils.applySelectedState(activity, (View) pair.second, (String) pair.first,
                                    Intrinsics.areEqual(pair.first, selected.value));
                        }
                        ScrollView scrollView = new ScrollView(activity);
                        scrollView.setVerticalScrollBarEnabled(false);
                        scrollView.addView(layout);
                        // One done flag is shared by the cancel holder and the confirm handler, so
                        // each can tell whether the other has already acted.
                        BooleanHolder done = new BooleanHolder();
                        String title = activity.getString(2131959011);
                        String confirm = activity.getString(2131959151);
                        DialogFactory.showCustom(activity, title, scrollView, null, confirm, activity.getString(2131959128),
                                null, false, new ActionCallbackHolder(done, onCancel, 23),
                                new ActionHandler3(labelInput, valueInput, activity, reload, api, selected, done, trigger, 3),
                                456);
                        return Unit.INSTANCE;
                    }
                case 14:
                    {
                        // Starts exporting a live clip. The busy flag and the two holders are
                        // shared with the export callbacks.
                        BooleanHolder busy = (BooleanHolder) this.target;
                        ResultHolder2 buttonRef = (ResultHolder2) this.payload;
                        Activity activity = (Activity) this.options;
                        LiveClip clip = (LiveClip) this.text;
                        ResultHolder2 bannerRef = (ResultHolder2) this.extra;
                        // While busy is set, further taps do nothing. setButtonsEnabled runs before export
                        // starts.
                        if (!busy.value) {
                            LiveClipHelper.setButtonsEnabled(busy, buttonRef, bannerRef, true);
                            // The count text view is found inside the button view and passed to
                            // both the progress binder and the result callback.
                            TextView status = LiveClipHelper.findCountTextView((View) buttonRef.value);
                            ClipExporter.startExport(activity, clip, new CountTextBinder(status, activity, 1),
                                    new ShareResultCallback(activity, status, busy, buttonRef, bannerRef, 0));
                        }
                        return Unit.INSTANCE;
                    }
                case 15:
                    {
                        // Edits a list of entries in a dialog. The input is prefilled with the
                        // current entries.
                        Activity activity = (Activity) this.target;
                        List initial = (List) this.payload;
                        Action onSaved = (Action) this.options;
                        LinearLayout container = (LinearLayout) this.text;
                        LiveLocPrefs prefs = (LiveLocPrefs) this.extra;
                        EditText input = new EditText(activity);
                        input.setInputType(131075);
                        // Joins with "; " and no limit, so ["a", "b"] shows as "a; b".
                        input.setText(CollectionsKt.joinToString(initial, "; ", "", "", -1, "...", null));
                        input.setContentDescription(activity.getString(2131964427));
                        // Only the positive button saves, through SilentSosSaveListener. Cancel
                        // just closes the dialog.
                        new AlertDialog.Builder(activity).setTitle(2131964427).setMessage(2131964428).setView(input)
                                .setPositiveButton(android.R.string.ok,
                                        new SilentSosSaveListener(activity, input, onSaved, container, prefs))
                                .setNegativeButton(android.R.string.cancel, null).show();
                        return Unit.INSTANCE;
                    }
                case 16:
                    {
                        // Fills product description and meta views from a detail result that may
                        // be null.
                        ProductDetail detail = (ProductDetail) this.target;
                        LiveProduct product = (LiveProduct) this.payload;
                        TextView description = (TextView) this.options;
                        Context context = (Activity) this.text;
                        TextView meta = (TextView) this.extra;
                        if (detail != null) {
                            String info = detail.category;
                            String text = detail.description;
                            // The detail is applied only when its id matches the shown product, so
                            // a late result for another product changes nothing.
                            if (detail.id == product.id) {
                                // A blank description leaves the description view in its current
                                // state.
                                if (!StringsKt.isBlank(text)) {
                                    description.setText(text);
                                    description.setVisibility(View.VISIBLE);
                                }
                                ArrayList parts = new ArrayList<>();
                                if (!StringsKt.isBlank(info)) {
                                    parts.add(info);
                                }
                                int stock = detail.stock;
                                // Stock is mentioned only when positive. A stock of 0 adds no
                                // part.
                                if (stock > 0) {
                                    parts.add(context.getString(2131956791, Integer.valueOf(stock)));
                                }
                                if (!parts.isEmpty()) {
                                    // Parts are joined with two spaces, a dash and two spaces. A
                                    // category "Books" with stock 3 becomes "Books  -  " followed
                                    // by the formatted stock string.
                                    meta.setText(CollectionsKt.joinToString(parts, "  -  ", "", "", -1, "...", null));
                                    meta.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 17:
                    {
                        // Creates an organisation from the checked page and kind. It returns true
                        // only when a request was sent.
                        MyOverview overview = (MyOverview) this.target;
                        ActivityHolder orgHost = (ActivityHolder) this.payload;
                        RadioGroup pageGroup = (RadioGroup) this.options;
                        RadioGroup kindGroup = (RadioGroup) this.text;
                        EditText legalInput = (EditText) this.extra;
                        boolean created = false;
                        // Radio button ids start at 1000.
                        FreePage page = (FreePage) CollectionsKt.getOrNull(overview.freePages,
                                pageGroup.getCheckedRadioButtonId() - 1000);
                        OrgKind kind = (OrgKind) CollectionsKt.getOrNull(overview.kinds,
                                kindGroup.getCheckedRadioButtonId() - 1000);
                        if (page != null && kind != null) {
                            ResponseCallback host = orgHost.callback;
                            // The host callback's target must be an OrgActivity, and its orgId
                            // goes to the ForwardAction that handles the reply.
                            int orgId = ((OrgActivity) host.target).orgId;
                            // Loading is switched on before the request is posted.
                            host.setLoading(true);
                            OrgApiClient api = orgHost.apiClient;
                            Pair2[] pairs = new Pair2[4];
                            int pageId = page.pageId;
                            String kindKey = kind.key;
                            // The legal name is read from the input through DrawableFactory.textOf
                            // and sent as is.
                            String legalName = DrawableFactory.textOf(legalInput);
                            ForwardAction callback = new ForwardAction(orgHost, orgId, 13);
                            pairs[0] = new Pair2("action", "create");
                            pairs[1] = new Pair2("page_id", String.valueOf(pageId));
                            pairs[2] = new Pair2("kind", kindKey);
                            pairs[3] = new Pair2("legal_name", legalName);
                            api.postOrg(pairs, callback);
                            created = true;
                        }
                        return created;
                    }
                case 19:
                    {
                        // Expands a detail text: it makes it visible, records shown = true, sets
                        // the button label and its accessibility state description.
                        View details = (TextView) this.target;
                        BooleanHolder shown = (BooleanHolder) this.payload;
                        TextView button = (Button) this.options;
                        String label = (String) this.text;
                        Context context = (Context) this.extra;
                        details.setVisibility(View.VISIBLE);
                        shown.value = true;
                        button.setText(label);
                        ViewCompat.setStateDescription(button, context.getString(2131964326));
                        return Unit.INSTANCE;
                    }
                case 20:
                    {
                        String token = (String) this.text;
                        UserProfile profile = (UserProfile) this.target;
                        RelationshipOption option = (RelationshipOption) this.payload;
                        ProfileActivity activity = (ProfileActivity) this.options;
                        String message = (String) this.extra;
                        // A new FriendsApi is built with the token on each run. It sets the
                        // profile user's category to the option's relation, and ActionDispatcher
                        // mode 1 handles the reply.
                        FriendsApi api = new FriendsApi(token);
                        int userId = profile.userId;
                        String relation = option.relation;
                        api.setFriendCategory(userId, new ActionDispatcher(activity, option, message, 1), relation);
                        return Unit.INSTANCE;
                    }
                case 21:
                    {
                        Context context = (Context) this.target;
                        String language = (String) this.text;
                        SettingsFragment fragment = (SettingsFragment) this.payload;
                        String languageName = (String) this.options;
                        TextView button = (TextView) this.extra;
                        // Writes to the app-wide preferences file for auto-translate through the
                        // application context.
                        SharedPreferences.Editor editor = context.getApplicationContext()
                                .getSharedPreferences("friendstime_auto_translate", 0).edit();
                        // A null or blank language removes the target key, so stored state never
                        // holds a blank code.
                        if (language != null && !StringsKt.isBlank(language)) {
                            editor.putString("auto_translate_target", language);
                        } else {
                            editor.remove("auto_translate_target");
                        }
                        // apply() writes asynchronously. The session label and the banner below do
                        // not wait for the write.
                        editor.apply();
                        SettingsFragment.bindSessionLabel(context, button, fragment);
                        // The message is chosen by a null check only. A non-null language uses the
                        // formatted string with languageName.
                        String message = language == null ? fragment.getString(2131952408)
                                : fragment.getString(2131952411, languageName);
                        MessageBanner.show(context, message, null, 0L, 12);
                        return Unit.INSTANCE;
                    }
                case 22:
                    {
                        // Sends a text share and returns null on success or an error string.
                        ShareTarget shareTarget = (ShareTarget) this.target;
                        Context context = (Context) this.payload;
                        MessageApi api = (MessageApi) this.options;
                        String text = (String) this.text;
                        String id = (String) this.extra;
                        String result = null;
                        // Group messages are sent directly. All other targets go through
                        // awaitResult, and a null result there becomes "enc_failed".
                        if (shareTarget.kind == 'g') {
                            result = ShareSender.sendGroupEncrypted(context, api, shareTarget.id, text, id);
                        } else {
                            int targetId = shareTarget.id;
                            // Waits up to 150 in the awaitResult time unit for the direct send.
                            // The result type decides what is returned.
                            BaseMessageState sendResult = (BaseMessageState) ShareSender.awaitResult(150L,
                                    new DispatchLambda7(targetId, 11, context, api, id, text));
                            if (sendResult != null) {
                                // A sent message returns null, which means success.
                                if (sendResult instanceof SentMessage) {
                                    return result;
                                }
                                // An error state returns its message, or "?" if that message is
                                // null.
                                if (sendResult instanceof ErrorInfo2) {
                                    result = ((ErrorInfo2) sendResult).message;
                                    if (result == null) {
                                        result = "?";
                                    }
                                    return result;
                                }
                                if (!(sendResult instanceof ClearTextStatus)) {
                                    WhenErrors.noBranch();
                                    return result;
                                }
                                // A clear-text status of 0 asks the caller to confirm a plain
                                // send. Any other status falls through to "enc_failed".
                                if (((ClearTextStatus) sendResult).status == 0) {
                                    return "plain_needs_confirm";
                                }
                            }
                            result = "enc_failed";
                        }
                        return result;
                    }
                case 23:
                    // Media shares go through sendMedia with this task's fields.
                    return sendMedia();
                default:
                    {
                        // Checks a keystore key and biometrics, then either starts a challenge or
                        // shows a dialog built from JSON labels.
                        FragmentActivity activity = (FragmentActivity) this.target;
                        String title = (String) this.text;
                        String subtitle = (String) this.payload;
                        JSONObject labels = (JSONObject) this.options;
                        List allowedKeys = (List) this.extra;
                        byte[] encoded;
                        try {
                            // Loads the Android keystore and reads the certificate stored under
                            // the alias "ft_wache_bio_v1". Any failure, including a missing
                            // certificate or key, leaves encoded null.
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            keyStore.load(null);
                            Certificate certificate = keyStore.getCertificate("ft_wache_bio_v1");
                            if (certificate != null) {
                                Key publicKey = certificate.getPublicKey();
                                if (publicKey != null) {
                                    encoded = publicKey.getEncoded();
                                } else {
                                    encoded = null;
                                }
                            } else {
                                encoded = null;
                            }
                        } catch (Throwable ignored) {
                            encoded = null;
                        }
                        String fingerprint = null;
                        if (encoded != null) {
                            // SHA-256 always yields 32 bytes. Each byte is mapped by
                            // DispatchingMapper 28 before take(32) keeps the first 32 characters.
                            byte[] digest = MessageDigest.getInstance("SHA-256").digest(encoded);
                            // The SHA-256 digest of the public key is formatted with
                            // DispatchingMapper 28 and cut to its first 32 characters, which must
                            // match an entry in allowedKeys.
                            fingerprint = StringsKt.take(ArrayUtils.joinToString(digest, new DispatchingMapper(28)), 32);
                        }
                        // The challenge starts only if all three hold: a fingerprint exists, it is
                        // listed in allowedKeys, and canAuthenticate with flags 15,
                        // BIOMETRIC_STRONG, returns 0, BIOMETRIC_SUCCESS.
                        if (fingerprint != null && allowedKeys.contains(fingerprint)
                                && BiometricManager.from(activity).canAuthenticate(15) == 0) {
                            // The challenge result goes to CallbackDispatcher12 mode 18 with the
                            // labels, title, subtitle and fingerprint.
                            ZukaufHelper.sendChallenge(activity, title, subtitle,
                                    new CallbackDispatcher12(activity, labels, subtitle, title, fingerprint, 18));
                        } else {
                            // Otherwise a dialog is built from the labels object. Each missing
                            // label falls back to its own key name, so "bestaetigen" is shown
                            // literally when absent.
                            String confirm = labels.optString("bestaetigen", "bestaetigen");
                            String message = DrawableFactory.optStringChecked(confirm, labels, "pk_kein", "pk_kein");
                            String passwordLabel = labels.optString("pw_los", "pw_los");
                            // The dialog's action goes to PurchaseDialogAction with the labels,
                            // title and subtitle.
                            FtUtils.showOptionsDialog(activity, confirm, message, passwordLabel,
                                    labels.optString("schliessen", "schliessen"), null, false, false, null,
                                    new PurchaseDialogAction(activity, labels, title, subtitle), 480);
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged. The throw in front of the call
            // only satisfies the compiler, since the call itself never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Order: target, payload, options, text, extra. Cases 8, 11 to 16 and others need the text
     * slot to hold a non-String object.
     */
    public TaskRunnable8(Object target, Object payload, Object options, Object text, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.options = options;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Order: target, payload, a String text, options, extra. The text slot is third here, not
     * fourth as in the constructor above.
     */
    public TaskRunnable8(Object target, Object payload, String text, Object options, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.options = options;
        this.extra = extra;
    }

    /**
     * Order: Context target, String text, then payload, options and extra. Cases 21 and 23 read
     * their context from target.
     */
    public TaskRunnable8(Context context, String text, Object payload, Object options, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = context;
        this.text = text;
        this.payload = payload;
        this.options = options;
        this.extra = extra;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original Throwable as is without
        // wrapping it.
        throw (T) thrown;
    }
}
