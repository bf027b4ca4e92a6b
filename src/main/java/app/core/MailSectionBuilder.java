/*
 * Reacts to a MailResponse in one of four ways chosen by kind. Kind 0 redraws the container with
 * the mail rules from the response body, one text line and one button per rule. Kind 1 redraws it
 * with the sender strings, each followed by its own button. Kind 2 and any other kind leave the
 * response unread and call runWithProgress with a MailActionLambda and a fresh builder of kind 1
 * or 0 for the same container. Both constructors store the same three fields and differ only in
 * argument order.
 */
package app.core;


import ft.ListUpdate;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;

public final class MailSectionBuilder implements ValueTransform {
    /**
     * Selects the branch in invoke: 0 draws rules, 1 draws senders, 2 pairs an action with the
     * senders builder, and any other value pairs one with the rules builder.
     */
    public final int kind;
    public final LinearLayout container;
    public final FtMailActivity activity;

    public MailSectionBuilder(LinearLayout container, FtMailActivity activity, int kind) {
        this.kind = kind;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        JSONArray jSONArray = null;
        int i2 = this.kind;
        UnitValue unitValue2 = UnitValue.INSTANCE;
        LinearLayout container = this.container;
        FtMailActivity activity = this.activity;
        Iterator it;
        switch (i2) {
            case 0:
                MailResponse mailResponse = (MailResponse) obj;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                mailResponse.getClass();
                // The container is cleared in both outcomes, so an error or empty result replaces
                // earlier rows instead of adding to them.
                container.removeAllViews();
                // A failed response shows only the activity's error text and no rows.
                if (!mailResponse.ok) {
                    String errorMessage = activity.errorMessage(mailResponse);
                    FtMailActivity.addTextView(activity, errorMessage, container, 6);
                } else {
                    JSONObject jSONObject = mailResponse.body;
                    // A missing body or missing "rules" array passes null to jsonArrayToList.
                    jSONArray = jSONObject != null ? jSONObject.optJSONArray("rules") : null;
                    activity.getClass();
                    ArrayList jsonArrayToList = FtMailActivity.jsonArrayToList(jSONArray);
                    // An empty list adds a single placeholder line, and the loop below then adds
                    // nothing.
                    if (jsonArrayToList.isEmpty()) {
                        String string = activity.getString(2131954234);
                        string.getClass();
                        FtMailActivity.addTextView(activity, string, container, 2);
                    }
                    it = jsonArrayToList.iterator();
                    it.getClass();
                    while (it.hasNext()) {
                        Object next = it.next();
                        next.getClass();
                        JSONObject jSONObject2 = (JSONObject) next;
                        // Blank from, subject, folder and label values become null, so the text
                        // for that part is not built.
                        String optString = jSONObject2.optString("from");
                        optString.getClass();
                        if (StringUtils.isBlankText(optString)) {
                            optString = null;
                        }
                        // A condition reads as its localized label followed by the value in „…“
                        // quotes.
                        String concatFour = optString != null ? CommonUtils.concatFour(activity.getString(2131954228), " „", optString, "“") : null;
                        String optString2 = jSONObject2.optString("subject");
                        optString2.getClass();
                        if (StringUtils.isBlankText(optString2)) {
                            optString2 = null;
                        }
                        String concatFour2 = optString2 != null ? CommonUtils.concatFour(activity.getString(2131954229), " „", optString2, "“") : null;
                        String[] strArr = new String[2];
                        strArr[0] = concatFour;
                        strArr[1] = concatFour2;
                        // The conditions are joined with " + " to form the left side of the line,
                        // which is reused in the button's content description.
                        String joinToString = CollectionsKt.joinToString(ArraysKt.asList(strArr), " + ", "", "", -1, "...", null);
                        String optString3 = jSONObject2.optString("folder");
                        optString3.getClass();
                        if (StringUtils.isBlankText(optString3)) {
                            optString3 = null;
                        }
                        // folderTitle and labelName turn the stored values into display text
                        // through the activity.
                        String folderTitle = optString3 != null ? activity.folderTitle(optString3) : null;
                        String optString4 = jSONObject2.optString("label");
                        optString4.getClass();
                        if (StringUtils.isBlankText(optString4)) {
                            optString4 = null;
                        }
                        String labelName = optString4 != null ? activity.labelName(optString4) : null;
                        String[] strArr2 = new String[3];
                        String str = null;
                        strArr2[0] = folderTitle;
                        strArr2[1] = labelName;
                        // The seen action adds its localized text only when the rule's "seen" flag
                        // is true.
                        if (jSONObject2.optBoolean("seen")) {
                        	str = activity.getString(2131954237);
                        }

                        strArr2[2] = str;
                        // The line is the conditions, then " → ", then folder, label and seen
                        // action separated by ", ".
                        FtMailActivity.addTextView(activity, HashUtils.concat(joinToString, " → ", CollectionsKt.joinToString(ArraysKt.asList(strArr2), ", ", "", "", -1, "...", null)), container, 6);
                        String string2 = activity.getString(2131954120);
                        string2.getClass();
                        // Each rule's button gets a ListUpdate of kind 2 bound to that rule object
                        // and the container. Its content description appends the conditions, so
                        // screen readers can tell the buttons apart.
                        activity.addButton(string2, activity.addScrollRow(container), new ListUpdate(activity, jSONObject2, container, 2))
                                .setContentDescription(activity.getString(2131954120) + ": " + joinToString);
                    }
                }
                return unitValue2;
            case 1:
                MailResponse mailResponse2 = (MailResponse) obj;
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                mailResponse2.getClass();
                container.removeAllViews();
                if (!mailResponse2.ok) {
                    String errorMessage2 = activity.errorMessage(mailResponse2);
                    FtMailActivity.addTextView(activity, errorMessage2, container, 6);
                } else {
                    JSONObject jSONObject3 = mailResponse2.body;
                    if (jSONObject3 != null) {
                        jSONArray = jSONObject3.optJSONArray("senders");
                    }
                    activity.getClass();
                    // Each sender string becomes a text line followed by a button row, and an
                    // empty list shows one placeholder line.
                    ArrayList jsonArrayToStrings = FtMailActivity.jsonArrayToStrings(jSONArray);
                    if (jsonArrayToStrings.isEmpty()) {
                        String string3 = activity.getString(2131954099);
                        string3.getClass();
                        FtMailActivity.addTextView(activity, string3, container, 2);
                    }
                    it = jsonArrayToStrings.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        FtMailActivity.addTextView(activity, str2, container, 6);
                        String string4 = activity.getString(2131954277);
                        string4.getClass();
                        // The button carries a ListUpdate of kind 4 bound to that sender, and its
                        // description names the sender.
                        activity.addButton(string4, activity.addScrollRow(container), new ListUpdate(activity, str2, container, 4))
                                .setContentDescription(activity.getString(2131954277) + ": " + str2);
                    }
                }
                return unitValue2;
            case 2:
                MailResponse mailResponse3 = (MailResponse) obj;
                RegexPattern regexPattern3 = FtMailActivity.HTML_TAG_PATTERN;
                mailResponse3.getClass();
                // The response is only null-checked here; MailActionLambda kind 10 is paired with
                // a kind 1 builder, so a response passed to that builder redraws the senders list.
                activity.runWithProgress(new MailActionLambda(activity, 10), new MailSectionBuilder(container, activity, 1));
                return unitValue2;
            default:
                MailResponse mailResponse4 = (MailResponse) obj;
                RegexPattern regexPattern4 = FtMailActivity.HTML_TAG_PATTERN;
                mailResponse4.getClass();
                // Follows the same pattern as kind 2, with MailActionLambda kind 3 and a kind 0
                // builder for the rules list.
                activity.runWithProgress(new MailActionLambda(activity, 3), new MailSectionBuilder(container, activity, 0));
                return unitValue2;
        }
    }

    /**
     * Sets the same fields as the first constructor; only the parameter order differs.
     */
    public MailSectionBuilder(FtMailActivity activity, LinearLayout container, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.container = container;
    }
}
