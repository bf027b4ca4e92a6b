/*
 * Bundles one of nine deferred actions from several screens into a single Action selected by kind,
 * with six untyped slots whose meaning and type depend on that kind. The general constructor fills
 * the slots. The three typed constructors fix kind to 1, 3 or 7 and place their arguments where
 * those cases read them. invoke casts the slots only when it runs, so a slot of the wrong type
 * fails then with ClassCastException. Most cases return UnitValue.INSTANCE; kind 2 and the
 * fallback return the result of the call they make.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.camera.camera2.adapter.SupportedSurfaceCombination;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.PasswordChanger;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask8 implements Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * The parameters are not in slot order. The second parameter lands in sixth and the rest shift
     * up, so callers pass (first, sixth, second, third, fourth, fifth, kind).
     */
    public DispatchTask8(Object first, Object sixth, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * firstText goes in sixth and secondText in second, which is where case 1 reads them.
     */
    public DispatchTask8(AccountSettingsCallback callback, Activity activity, ApiClient6 apiClient, String firstText, String secondText, ActivityCallback activityCallback) {
        this.kind = 1;
        this.first = callback;
        this.third = activity;
        this.fourth = apiClient;
        this.sixth = firstText;
        this.second = secondText;
        this.fifth = activityCallback;
    }

    public DispatchTask8(BooleanHolder busy, ResultHolder2 viewRef, Activity activity, LiveClip liveClip, ResultHolder2 otherRef, String clipLabel) {
        this.kind = 7;
        this.first = busy;
        this.second = viewRef;
        this.third = activity;
        this.fourth = liveClip;
        this.fifth = otherRef;
        this.sixth = clipLabel;
    }

    /**
     * original goes in fourth and forwardId in third, the reverse of the parameter order, which
     * matches the casts in case 3.
     */
    public DispatchTask8(FtMailActivity activity, String subject, String quotedFrom, JSONObject original, String forwardId, ArrayList attachments) {
        this.kind = 3;
        this.first = activity;
        this.sixth = subject;
        this.second = quotedFrom;
        this.fourth = original;
        this.third = forwardId;
        this.fifth = attachments;
    }

    @Override
    public final Object invoke() {
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.kind) {
                case 0:
                    AdminBetriebActivity adminBetriebActivity = (AdminBetriebActivity) this.first;
                    String actionKey = (String) this.sixth;
                    String firstDetail = (String) this.second;
                    String secondDetail = (String) this.third;
                    String actionTarget = (String) this.fourth;
                    String thirdDetail = (String) this.fifth;
                    // actionKey is null-checked first, so a null key fails before any dialog is
                    // shown.
                    actionKey.getClass();
                    String title = adminBetriebActivity.getString(2131965139);
                    title.getClass();
                    String message = adminBetriebActivity.getString(2131965138, firstDetail, secondDetail, thirdDetail);
                    String confirmLabel = adminBetriebActivity.getString(2131965149);
                    confirmLabel.getClass();
                    String cancelLabel = adminBetriebActivity.getString(2131965167);
                    cancelLabel.getClass();
                    // The confirm action ActionLambda4 carries actionTarget and actionKey. The
                    // three detail strings only go into the message text.
                    FileTransferUtils.showInputDialog(adminBetriebActivity, title, message, confirmLabel, null, cancelLabel, null, "⚠️", true, true, false, 300, false, null, new ActionLambda4(adminBetriebActivity, actionTarget, actionKey, 2), 29776);
                    return unitValue;
                case 1:
                    AccountSettingsCallback accountSettingsCallback = (AccountSettingsCallback) this.first;
                    Activity hostActivity = (Activity) this.third;
                    ApiClient6 apiClient = (ApiClient6) this.fourth;
                    String firstText = (String) this.sixth;
                    String secondText = (String) this.second;
                    ActivityCallback activityCallback = (ActivityCallback) this.fifth;
                    // The callback is given true before the password request starts. The same
                    // callback is then handed to changePassword along with activityCallback.
                    accountSettingsCallback.invoke(Boolean.TRUE);
                    PasswordChanger.changePassword(hostActivity, apiClient, firstText, secondText, null, "failed", accountSettingsCallback, activityCallback);
                    return unitValue;
                case 2:
                    FtMailActivity mailActivity = (FtMailActivity) this.first;
                    String fromAddress = (String) this.sixth;
                    String subject = (String) this.second;
                    ResultHolder2 folderRef = (ResultHolder2) this.third;
                    ResultHolder2 labelRef = (ResultHolder2) this.fourth;
                    MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.fifth;
                    RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                    List<String> folderNames = MailClient.folderNames;
                    Pair2 fromPair = new Pair2("from", fromAddress);
                    Pair2 subjectPair = new Pair2("subject", subject);
                    // Folder and label are read from their holders when invoke runs, not when the
                    // task is built, so any later change to the holders is what gets sent.
                    Pair2 folderPair = new Pair2("folder", folderRef.value);
                    Pair2 labelPair = new Pair2("label", labelRef.value);
                    String seen = "0";
                    // seen is sent as the string "1" when the box is checked and "0" otherwise.
                    if (materialCheckBox.isChecked()) {
                        seen = "1";
                    }
                    return MailClient.postMultipartSimple(mailActivity, "rule_save", MapUtils.mapOf(fromPair, subjectPair, folderPair, labelPair, new Pair2("seen", seen)), null, 24);
                case 3:
                    FtMailActivity composeActivity = (FtMailActivity) this.first;
                    String originalSubject = (String) this.sixth;
                    String quotedFrom = (String) this.second;
                    String forwardId = (String) this.third;
                    JSONObject original = (JSONObject) this.fourth;
                    ArrayList attachments = (ArrayList) this.fifth;
                    RegexPattern htmlPattern = FtMailActivity.HTML_TAG_PATTERN;
                    // The subject gets a "Fwd: " prefix unless it already starts with "Fwd:" in
                    // any case. For example, "Hi" becomes "Fwd: Hi" while "fwd: Hi" is kept.
                    // optString gives an empty string when the original has no "text" field, and
                    // forward_atts sends only the attachment count.
                    JSONObject compose = new JSONObject().put("subject", StringsKt.startsWith(originalSubject, "Fwd:", true) ? originalSubject : "Fwd: ".concat(originalSubject)).put("body", StringHelpers.concat("\n\n", composeActivity.getString(2131954221, quotedFrom), "\n", original.optString("text"))).put("forward", forwardId).put("forward_atts", attachments.size());
                    compose.getClass();
                    composeActivity.showCompose(compose);
                    return unitValue;
                case 4:
                    EditText editText = (EditText) this.first;
                    GrlComments grlComments = (GrlComments) this.sixth;
                    AdapterView adapterView = (Spinner) this.second;
                    GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.third;
                    CircleSummary circleSummary = (CircleSummary) this.fourth;
                    LinearLayout linearLayout = (LinearLayout) this.fifth;
                    int defaultId = GroupReadingActivity.DEFAULT_ID;
                    String body = FormUtils.textOf(editText);
                    // An empty comment is dropped without any request.
                    if (body.length() != 0) {
                        // ref is the selected item's distance back from myPosition. For example,
                        // myPosition 5 with item 2 selected gives ref 3.
                        int ref = grlComments.myPosition - adapterView.getSelectedItemPosition();
                        GroupReadingApi groupReadingApi = groupReadingActivity.client;
                        if (groupReadingApi != null) {
                            groupReadingApi.postAction("comment", new Pair2[]{new Pair2("circle_id", String.valueOf(circleSummary.circleId)), new Pair2("ref", String.valueOf(ref)), new Pair2("body", body)}, new GroupReadingClickListener(groupReadingActivity, circleSummary, linearLayout, 1));
                        } else {
                            // client is a late-initialised property, so reaching here before it is
                            // set throws instead of posting.
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                    }
                    return unitValue;
                case 5:
                    ResultHolder2 priorityRef = (ResultHolder2) this.first;
                    Object[] formatArgs = new Object[1];
                    String priority = (String) this.sixth;
                    TextView materialButton = (MaterialButton) this.second;
                    Context helpContext = (HelpSupportActivity) this.third;
                    HelpSupportActivity helpSupportActivity = (HelpSupportActivity) this.fourth;
                    TextView textView = (TextView) this.fifth;
                    // The chosen priority is stored in the shared holder first, and then the
                    // button label and the title are both refreshed from it.
                    priorityRef.value = priority;
                    formatArgs[0] = UiUtils.priorityLabel(helpSupportActivity, priority);
                    materialButton.setText(helpContext.getString(2131955600, formatArgs));
                    textView.setText(UiUtils.priorityTitle(helpSupportActivity, priority));
                    return unitValue;
                case 6:
                    List statuses = (List) this.first;
                    AdapterView statusSpinner = (Spinner) this.sixth;
                    EditText waveInput = (EditText) this.second;
                    EditText noteInput = (EditText) this.third;
                    IdeasActivity ideasActivity = (IdeasActivity) this.fourth;
                    IdeaRow ideaRow = (IdeaRow) this.fifth;
                    int baseValue = IdeasActivity.baseValue;
                    // The status is looked up by the spinner's position, so statuses must be in
                    // the same order as the spinner's items.
                    String status = (String) statuses.get(statusSpinner.getSelectedItemPosition());
                    Integer parsedWave = NumberParser.parseDecimalInt(StringsKt.trim(waveInput.getText().toString()).toString());
                    // Text that does not parse becomes 0, and target_wave is added only when the
                    // value is above 0. A parsed 3 is sent, while 0, a negative number or
                    // unparseable text leaves the field out.
                    int targetWave = parsedWave != null ? parsedWave.intValue() : 0;
                    String adminNote = FormUtils.textOf(noteInput);
                    int ideaId = ideaRow.ideaId;
                    SessionManager sessionManager = ideasActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    // With no auth token the update is skipped without notice.
                    if (authToken != null) {
                        FormBody.Builder form = ViewUtils.addIdAndValue(ideaId, new FormBody.Builder(), "idea_id", "status", status);
                        form.add("admin_note", adminNote);
                        if (targetWave > 0) {
                            form.add("target_wave", String.valueOf(targetWave));
                        }
                        Request request = DrawableFactory.attachFormBody(form, AppHelpers5.newRequestBuilder("https://api.example/ajax/api_ideas.php?action=admin_update").header("Authorization", "Bearer ".concat(authToken)));
                        // enqueue runs the call asynchronously and returns at once;
                        // IdeaUpvoteCallback handles the response.
                        HttpClientProvider.INSTANCE.client(ideasActivity).newCall(request).enqueue(new IdeaUpvoteCallback(ideasActivity, 0));
                    }
                    return unitValue;
                case 7:
                    BooleanHolder booleanHolder = (BooleanHolder) this.first;
                    ResultHolder2 viewRef = (ResultHolder2) this.second;
                    Activity clipActivity = (Activity) this.third;
                    LiveClip liveClip = (LiveClip) this.fourth;
                    ResultHolder2 otherRef = (ResultHolder2) this.fifth;
                    String clipLabel = (String) this.sixth;
                    // The export starts only while the holder's flag is false; otherwise invoke
                    // does nothing.
                    if (!booleanHolder.value) {
                        LiveClipHelper.setButtonsEnabled(booleanHolder, otherRef, viewRef, true);
                        List durationOptions = LiveClipHelper.durationOptions;
                        TextView countTextView = LiveClipHelper.findCountTextView((View) viewRef.value);
                        // The count binder and the completion lambda share the TextView found in
                        // viewRef's view. The lambda also keeps the flag, both view holders and
                        // clipLabel.
                        ClipExporter.startExport(clipActivity, liveClip, new CountTextBinder(countTextView, clipActivity, 0), new ActivityTaskLambda(clipActivity, countTextView, clipLabel, booleanHolder, otherRef, viewRef, 0));
                    }
                    return unitValue;
                // checkSupported's result is returned as-is, unlike the Unit that most cases
                // return.
                default:
                    // Any kind not listed above is CameraX's lazy "is this stream combination
                    // supported" check (SupportedSurfaceCombination.findBestSizesAndFps), with the
                    // slots cast as shown.
                    return ((SupportedSurfaceCombination) this.first).checkSupported((SupportedSurfaceCombination.FeatureSettings) this.sixth, (List) this.second, (LinkedHashMap) this.third, (List) this.fourth, (List) this.fifth);
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is rethrown unchanged rather than wrapped, so
            // callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and never fails. The RuntimeException return type
        // only lets callers write throw rethrow(...) so that the compiler sees the branch end.
        throw (T) thrown;
    }
}
