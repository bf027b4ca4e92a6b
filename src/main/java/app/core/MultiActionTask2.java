/*
 * Holds an owner and six untyped arguments and, when invoked, runs one of five actions chosen by
 * branch: submitting an ad update form, sending a mail reply, showing a remove confirmation for a
 * badge, validating an announcement form, or validating invite settings. Each case casts the
 * stored fields to the types it expects, so the order of arguments given to the constructor must
 * match that case's casts. Side-effect actions return UnitValue, and the two form checks return a
 * Boolean validity flag. Any throwable, checked or not, leaves through sneakyThrow.
 */
package app.core;


import app.ui.FtUtils;
import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LinktreeActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public final class MultiActionTask2 implements Action {
    public final int branch;
    /**
     * First object of each action: the activity, dialog holder, title field or invite section that
     * the branch casts it to.
     */
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;

    /**
     * Typed constructor that fixes branch 1, the mail reply. The parameter order differs from the
     * field order: the two recipient lists come before secondArg and thirdArg.
     */
    public MultiActionTask2(FtMailActivity owner, String firstArg, ArrayList fourthArg, ArrayList fifthArg, String secondArg, String thirdArg, JSONObject sixthArg) {
        this.branch = 1;
        this.owner = owner;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.sixthArg = sixthArg;
    }

    @Override // app.core.Action
    public Object invoke() {
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.branch) {
                case 0:
                    AdEditActivity activity = (AdEditActivity) this.owner;
                    String firstArg = (String) this.firstArg;
                    String secondArg = (String) this.secondArg;
                    String thirdArg = (String) this.thirdArg;
                    String fourthArg = (String) this.fourthArg;
                    String fifthArg = (String) this.fifthArg;
                    Double doubleValue = (Double) this.sixthArg;
                    // Puts the activity into its submitting state with a status string before the
                    // request is built and sent.
                    String status = activity.getString(2131955485);
                    activity.setSubmitState(status, true);
                    AdsApi adsApi = activity.client;
                    int campaignId = activity.campaignId;
                    File file = activity.getPickedImage();
                    AdEditCallback3 callback = new AdEditCallback3(activity, 0);
                    // Locale.US keeps the decimal separator a dot on any device, so a budget of
                    // 12.5 is sent as "12.50" and never "12,50".
                    Locale locale = Locale.US;
                    // Campaign id and the five text fields are always sent. Budget and image are
                    // only appended when present.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("campaign_id", String.valueOf(campaignId)).addFormDataPart("name", firstArg).addFormDataPart("ad_title", secondArg).addFormDataPart("ad_description", thirdArg).addFormDataPart("target_url", fourthArg).addFormDataPart("keywords", fifthArg);
                    // With a null budget the form has no budget part at all, rather than an empty
                    // or zero value.
                    if (doubleValue != null) {
                        double budget = doubleValue.doubleValue();
                        String format = String.format(locale, "%.2f", Double.valueOf(budget));
                        builder.addFormDataPart("budget", format);
                    }
                    // The image part is only added when a picked file exists. It uses the file's
                    // own name and the wildcard image media type.
                    if (file != null) {
                        builder.addFormDataPart("image", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
                    }
                    // The form is posted to the update endpoint, and the response is passed to
                    // ApiResponseHandler, which wraps the activity callback.
                    adsApi.sendRequest("https://app.example/ajax/api_ads.php?action=update", "POST", builder.build(), new ApiResponseHandler(19, callback));
                    return unitValue;
                case 1:
                    FtMailActivity activity2 = (FtMailActivity) this.owner;
                    String firstArg2 = (String) this.firstArg;
                    ArrayList fourthArg2 = (ArrayList) this.fourthArg;
                    ArrayList fifthArg2 = (ArrayList) this.fifthArg;
                    String secondArg2 = (String) this.secondArg;
                    String thirdArg2 = (String) this.thirdArg;
                    JSONObject sixthArg = (JSONObject) this.sixthArg;
                    RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                    JSONObject json = new JSONObject();
                    // The recipients are firstArg2 followed by every entry of the fourthArg2 list.
                    // Blank entries are dropped by the loop below.
                    ArrayList options = CollectionUtils.plus(CollectionsKt.listOf(firstArg2), fourthArg2);
                    ArrayList destination = new ArrayList();
                    Iterator it = options.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (!StringUtils.isBlank((String) next)) {
                            destination.add(next);
                        }
                    }
                    // toSet removes duplicates while keeping first-seen order, and a limit of -1
                    // means joinToString never truncates. For example, ["a@x", " ", "b@y", "a@x"]
                    // becomes "a@x, b@y". The cc list is joined as given, with no blank or
                    // duplicate filtering.
                    JSONObject withRecipients = json.put("to", CollectionsKt.joinToString(CollectionsKt.toList(CollectionsKt.toSet(destination)), ", ", "", "", -1, "...", null)).put("cc", CollectionsKt.joinToString(fifthArg2, ", ", "", "", -1, "...", null));
                    // The prefix check ignores case, so "re: hi" is kept as is, while "Hello"
                    // becomes "Re: Hello".
                    if (!StringsKt.startsWith(thirdArg2, "Re:", true)) {
                        thirdArg2 = "Re: " + thirdArg2;
                    }
                    // The body is built by buildReplyBody from the first recipient and the
                    // sixthArg JSON, and secondArg2 is sent under "reply".
                    JSONObject payload = withRecipients.put("subject", thirdArg2).put("body", FtMailActivity.buildReplyBody(activity2, firstArg2, sixthArg)).put("reply", secondArg2);
                    activity2.sendMail(payload);
                    return unitValue;
                case 2:
                    TaggedHolder dialog = (TaggedHolder) this.owner;
                    Context context = (LinktreeActivity) this.firstArg;
                    LinkTreeApi api = (LinkTreeApi) this.secondArg;
                    Badge badge = (Badge) this.thirdArg;
                    ActivityActionFunction actionFn = (ActivityActionFunction) this.fourthArg;
                    LinktreeAction2 linkAction = (LinktreeAction2) this.fifthArg;
                    TaskRunnable8 taskAction = (TaskRunnable8) this.sixthArg;
                    // The current dialog is dismissed first, so the confirmation does not stack on
                    // top of it.
                    dialog.dismissDialog();
                    String confirmTitle = context.getString(2131959132, badge.label);
                    String removeLabel = context.getString(2131959009);
                    String confirmText = context.getString(2131959124);
                    String cancelLabel = context.getString(2131959128);
                    // The stored taskAction and a new TaskRunnable8 built from the same badge, api
                    // and callbacks are the dialog's two handlers.
                    FtUtils.showOptionsDialog(context, confirmTitle, removeLabel, confirmText, cancelLabel, "🗑️", true, false, taskAction, new TaskRunnable8(context, api, badge, actionFn, linkAction, 9), 128);
                    return unitValue;
                case 3:
                    EditText titleInput = (EditText) this.owner;
                    EditText bodyInput = (EditText) this.firstArg;
                    RoomLimits limits = (RoomLimits) this.secondArg;
                    Activity activity3 = (Activity) this.thirdArg;
                    OrgPostLambda callback2 = (OrgPostLambda) this.fourthArg;
                    CompoundButton announcementCheck = (CheckBox) this.fifthArg;
                    CompoundButton sendEmailsCheck = (CheckBox) this.sixthArg;
                    String title = DrawableFactory.textOf(titleInput);
                    String body = DrawableFactory.textOf(bodyInput);
                    int maxBody = limits.annBody;
                    int maxTitle = limits.annTitle;
                    boolean valid = true;
                    // Checks run in order and the first failure wins: blank title, then trimmed
                    // title over annTitle, then trimmed body over annBody. With maxTitle 50 and a
                    // 60-character title the result is TITLE_LONG, and the body is not checked.
                    TextStyle2 type = StringUtils.isBlank(title) ? TextStyle2.TITLE : StringsKt.trim(title).toString().length() > maxTitle ? TextStyle2.TITLE_LONG : StringsKt.trim(body).toString().length() > maxBody ? TextStyle2.BODY_LONG : TextStyle2.NONE;
                    int ordinal = type.ordinal();
                    // The switch works on ordinals, so reordering TextStyle2's constants changes
                    // which message is shown. Only ordinal 0 submits, and it passes the untrimmed
                    // title and body plus both checkbox states.
                    if (ordinal == 0) {
                        callback2.invoke(title, body, announcementCheck.isChecked(), sendEmailsCheck.isChecked());
                    } else if (ordinal == 1) {
                        titleInput.setError(activity3.getString(2131960366));
                        valid = false;
                    } else if (ordinal == 2) {
                        // The same message resource is used for the title and body length errors,
                        // each filled with its own limit.
                        titleInput.setError(activity3.getString(2131960365, Integer.valueOf(maxTitle)));
                        valid = false;
                    } else if (ordinal == 3) {
                        bodyInput.setError(activity3.getString(2131960365, Integer.valueOf(maxBody)));
                        valid = false;
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return null;
                    }
                    return Boolean.valueOf(valid);
                default:
                    InviteSettings section = (InviteSettings) this.owner;
                    RadioGroup roleGroup = (RadioGroup) this.firstArg;
                    RadioGroup durationGroup = (RadioGroup) this.secondArg;
                    EditText usesInput = (EditText) this.thirdArg;
                    Context context2 = (Activity) this.fourthArg;
                    OrgPostLambda callback3 = (OrgPostLambda) this.fifthArg;
                    EditText edt = (EditText) this.sixthArg;
                    List<String> roles = section.roles;
                    int maxUses = section.maxUses;
                    List<Integer> durations = section.durations;
                    int checkedRadioButtonId = roleGroup.getCheckedRadioButtonId();
                    // Checked radio ids are used as 1-based positions, so id 1 picks roles[0].
                    // When nothing is checked, RadioGroup returns -1, giving index -2, and
                    // getOrNull yields null, which becomes "".
                    String role = (String) CollectionsKt.getOrNull(roles, checkedRadioButtonId - 1);
                    if (role == null) {
                        role = "";
                    }
                    int checkedRadioButtonId2 = durationGroup.getCheckedRadioButtonId();
                    // Same mapping for durations; a missing or out-of-range choice gives 0 hours.
                    Integer num = (Integer) CollectionsKt.getOrNull(durations, checkedRadioButtonId2 - 1);
                    int hours = num != null ? num.intValue() : 0;
                    // Non-numeric or empty input parses to null and becomes 0, which then fails
                    // the 1 to maxUses range check.
                    Integer parsedUses = NumberParser.parseDecimalInt(StringsKt.trim(usesInput.getText().toString()).toString());
                    int uses = parsedUses != null ? parsedUses.intValue() : 0;
                    boolean valid2 = true;
                    // Role is checked first, then hours, then uses. For example, uses 0 or uses
                    // above maxUses gives USES only if role and hours are both valid.
                    LimitType type2 = !section.roles.contains(role) ? LimitType.ROLE : !durations.contains(Integer.valueOf(hours)) ? LimitType.HOURS : (uses < 1 || uses > maxUses) ? LimitType.USES : LimitType.NONE;
                    int ordinal2 = type2.ordinal();
                    // Only ordinal 2 shows an error, on the uses field with maxUses. The other
                    // failures just return false without a message.
                    if (ordinal2 != 0) {
                        if (ordinal2 == 2) {
                            usesInput.setError(context2.getString(2131960351, Integer.valueOf(maxUses)));
                        }
                        valid2 = false;
                    } else {
                        // On success the callback receives role, hours, uses and the trimmed text
                        // of the extra field.
                        callback3.invoke(role, Integer.valueOf(hours), Integer.valueOf(uses), StringsKt.trim(edt.getText().toString()).toString());
                    }
                    return Boolean.valueOf(valid2);
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including checked exceptions such as JSONException from the put
            // calls, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor used for every branch other than the mail reply; its parameters map to
     * the fields in the same order.
     */
    public MultiActionTask2(Object owner, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, Object sixthArg, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
