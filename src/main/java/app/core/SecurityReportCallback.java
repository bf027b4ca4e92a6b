/*
 * Handles the JSON replies of the security report screen, each paired with its HTTP status code,
 * and updates the activity's views from them. The mode picks the reply: 0 rebuilds the list of the
 * user's own reports, 1 applies the support address and readiness flag, and any other value
 * finishes a report submission. Modes 0 and 1 change nothing unless the status is 200. The
 * submission branch always unlocks the form first, then either shows a success notice, clears the
 * form and requests the report list again through a new mode 0 callback, or maps the server's
 * error reply onto messages and field errors.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityReportCallback implements ResultCallback4 {
    /**
     * Selects the reply handled by invoke; every value other than 0 and 1 takes the submission
     * branch.
     */
    public final int mode;
    public final SecurityReportActivity activity;

    public SecurityReportCallback(SecurityReportActivity securityReportActivity, int i) {
        this.mode = i;
        this.activity = securityReportActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        // Severity.OK serves both as the tone for fixed reports in mode 0 and as the severity of
        // the success notice in the submission branch.
        Severity severity = Severity.OK;
        Unit unit = Unit.INSTANCE;
        SecurityReportActivity this$0 = this.activity;
        switch (i) {
            case 0: {
                // Mode 0 handles the same mine request that the submission branch sends again
                // after a successful report.
                int intValue = (Integer) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                int defaultInt = SecurityReportActivity.DEFAULT_INT;
                // Anything but a 200 reply with success true leaves the current list untouched.
                if (jSONObject != null && intValue == 200 && jSONObject.optBoolean("success")) {
                    // mineList must be set before a reply arrives; a missing view throws instead
                    // of being skipped.
                    ViewGroup viewGroup = this$0.mineList;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mineBox");
                        throw null;
                    }
                    // Cleared before the items check, so a success reply without an items array
                    // leaves the list empty.
                    viewGroup.removeAllViews();
                    JSONArray optJSONArray = jSONObject.optJSONArray("items");
                    if (optJSONArray != null) {
                        // A fresh group is built for every reply, and with removeAllViews above,
                        // repeated replies never stack duplicate groups.
                        FtuiListGroup ftuiListGroup = new FtuiListGroup(this$0);
                        ftuiListGroup.setTitle(this$0.getString(2131966378));
                        // An empty array still shows the group, with one placeholder row in place
                        // of report rows.
                        if (optJSONArray.length() == 0) {
                            FtuiListRow emptyRow = new FtuiListRow(this$0);
                            emptyRow.setTitle(this$0.getString(2131966377));
                            ftuiListGroup.addRow(emptyRow);
                        }
                        int length = optJSONArray.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject item = optJSONArray.optJSONObject(index);
                            // Entries that are not JSON objects are skipped without affecting the
                            // rest of the list.
                            if (item != null) {
                                String ref = item.optString("ref");
                                String title = item.optString("title");
                                title.getClass();
                                // The literal text null is treated like a blank title.
                                if (StringsKt.isBlank(title) || title.equals("null")) {
                                    title = null;
                                }
                                String status = item.optString("status");
                                status.getClass();
                                Severity tone;
                                // The tone follows the raw status: triage and confirmed warn,
                                // fixed uses OK, invalid is neutral, and any other value, new
                                // included, is informational. It has to be chosen here, because
                                // status is overwritten with its display label further down.
                                switch (status) {
                                    case "triage":
                                        tone = Severity.WARN;
                                        break;
                                    case "confirmed":
                                        tone = Severity.WARN;
                                        break;
                                    case "fixed":
                                        tone = severity;
                                        break;
                                    case "invalid":
                                        tone = Severity.NEUTRAL;
                                        break;
                                    default:
                                        tone = Severity.INFO;
                                        break;
                                }
                                FtuiListRow row = new FtuiListRow(this$0);
                                row.setEmoji("");
                                // Without a usable title, the row title is the bare ref.
                                if (title != null) {
                                    ref = HashUtils.l(ref, "", title);
                                }
                                row.setTitle(ref);
                                String area = item.optString("area");
                                area.getClass();
                                // Known areas become localized labels; any other value becomes
                                // null and is left out of the subtitle.
                                switch (area) {
                                    case "app":
                                        area = this$0.getString(2131966342);
                                        area.getClass();
                                        break;
                                    case "other":
                                        area = this$0.getString(2131966344);
                                        area.getClass();
                                        break;
                                    case "server":
                                        area = this$0.getString(2131966345);
                                        area.getClass();
                                        break;
                                    case "website":
                                        area = this$0.getString(2131966346);
                                        area.getClass();
                                        break;
                                    default:
                                        area = null;
                                        break;
                                }
                                // A blank creation time, or the literal text null, is dropped from
                                // the subtitle.
                                String createdAt = item.optString("created_at");
                                createdAt.getClass();
                                if (StringsKt.isBlank(createdAt) || createdAt.equals("null")) {
                                    createdAt = null;
                                } else {
                                    try {
                                        // Server times are expected as year-month-day
                                        // hours:minutes:seconds; Locale.US keeps parsing
                                        // independent of the device language, and style 2 is
                                        // DateFormat.MEDIUM in the device's default locale.
                                        Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdAt);
                                        if (parse != null) {
                                            createdAt = DateFormat.getDateInstance(2).format(parse);
                                        } else {
                                            createdAt = StringsKt.take(createdAt, 10);
                                        }
                                    } catch (Throwable unused) {
                                        // If parsing fails, the first 10 characters are kept, so a
                                        // 19-character timestamp shows only its date part, while a
                                        // shorter value is kept whole.
                                        createdAt = StringsKt.take(createdAt, 10);
                                    }
                                }
                                // Area and date are joined with nulls dropped, and a limit of -1
                                // turns truncation off.
                                row.setSubtitle(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{area, createdAt}), "", "", "", -1, "...", null));
                                // Known statuses get a localized badge text; an unknown status is
                                // shown as the raw server value.
                                switch (status) {
                                    case "confirmed":
                                        status = this$0.getString(2131966387);
                                        status.getClass();
                                        break;
                                    case "invalid":
                                        status = this$0.getString(2131966389);
                                        status.getClass();
                                        break;
                                    case "new":
                                        status = this$0.getString(2131966390);
                                        status.getClass();
                                        break;
                                    case "triage":
                                        status = this$0.getString(2131966391);
                                        status.getClass();
                                        break;
                                    case "fixed":
                                        status = this$0.getString(2131966388);
                                        status.getClass();
                                        break;
                                    default:
                                        break;
                                }
                                // The badge pairs the label with the tone chosen from the raw
                                // status above.
                                row.setBadgeWithTone(status, tone);
                                ftuiListGroup.addRow(row);
                            }
                        }
                        ViewGroup target = this$0.mineList;
                        // The finished group is added only after all of its rows are built, with
                        // an 8 dp top margin.
                        if (target != null) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = SecurityReportActivity.newFullWidthParams();
                            marginLayoutParams.setMargins(0, this$0.dp(8), 0, 0);
                            target.addView(ftuiListGroup, marginLayoutParams);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mineBox");
                            throw null;
                        }
                    }
                }
                // Unit is returned whatever happened, so the caller learns nothing of the outcome
                // from the result.
                return unit;
            }
            case 1: {
                // Mode 1 does not check a success flag: a 200 status with a parsed body is enough.
                int intValue = (Integer) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                int defaultInt = SecurityReportActivity.DEFAULT_INT;
                // Non-200 or unparsed replies leave the support address and notice unchanged.
                if (jSONObject != null && intValue == 200) {
                    String fallbackEmail = jSONObject.optString("fallback_email");
                    fallbackEmail.getClass();
                    // Only a value that contains @ and has at most 190 characters is accepted, so
                    // a 191-character address or one without @ keeps the previous supportEmail.
                    if (!StringsKt.contains(fallbackEmail, '@', false) || fallbackEmail.length() > 190) {
                        fallbackEmail = null;
                    }
                    if (fallbackEmail != null) {
                        // supportEmail is kept on the activity so that later error messages can
                        // quote it.
                        this$0.supportEmail = fallbackEmail;
                        FtuiNotice ftuiNotice = this$0.contactNotice;
                        if (ftuiNotice == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mailNotice");
                            throw null;
                        }
                        // The contact notice is formatted with the accepted address, so it matches
                        // supportEmail.
                        ftuiNotice.setText(this$0.getString(2131966376, fallbackEmail));
                    }
                    // ready defaults to true when absent, so only an explicit false calls
                    // showResult.
                    if (!jSONObject.optBoolean("ready", true)) {
                        this$0.showResult();
                    }
                }
                return unit;
            }
            default: {
                int intValue = (Integer) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                // Unlocking runs first, so every outcome below, whether success, error or an
                // unreadable reply, leaves the submit button enabled again with its normal label.
                this$0.busy = false;
                View view = this$0.submitBtn;
                if (view != null) {
                    view.setEnabled(true);
                    TextView textView = this$0.submitBtn;
                    if (textView != null) {
                        textView.setText(this$0.getString(2131966393));
                        // A null reply object means nothing could be read; a generic error is
                        // shown and the form contents are kept.
                        if (jSONObject == null) {
                            String string = this$0.getString(2131966361);
                            string.getClass();
                            UiMessages.show(this$0, string);
                        } else {
                            String fallbackEmail = jSONObject.optString("fallback_email");
                            fallbackEmail.getClass();
                            // This uses the same address rule as mode 1, and the address is
                            // updated before the outcome checks so that the error messages below,
                            // which include supportEmail, use the newest value.
                            if (!StringsKt.contains(fallbackEmail, '@', false) || fallbackEmail.length() > 190) {
                                fallbackEmail = null;
                            }
                            if (fallbackEmail != null) {
                                this$0.supportEmail = fallbackEmail;
                            }
                            // Success needs both status 200 and success true; anything else goes
                            // to the error handling.
                            if (intValue == 200 && jSONObject.optBoolean("success")) {
                                String ref = jSONObject.optString("ref");
                                ref.getClass();
                                if (StringsKt.isBlank(ref) || ref.equals("null")) {
                                    ref = null;
                                }
                                // resultBox is emptied first, so only the newest notice is shown.
                                ViewGroup resultBox = this$0.resultBox;
                                if (resultBox != null) {
                                    resultBox.removeAllViews();
                                    String noticeTitle = this$0.getString(2131966355);
                                    // The notice text includes the report reference when one came
                                    // back, and otherwise uses a text without it.
                                    String noticeText = ref != null ? this$0.getString(2131966354, ref) : this$0.getString(2131966353);
                                    noticeText.getClass();
                                    FtuiNotice createNotice = this$0.createNotice(severity, "", noticeTitle, noticeText);
                                    // The action is attached only when there is a reference,
                                    // because its LinkCallback is built from ref.
                                    if (ref != null) {
                                        createNotice.setAction(this$0.getString(2131966350), new LinkCallback(this$0, ref, 11));
                                    }
                                    ViewGroup resultContainer = this$0.resultBox;
                                    if (resultContainer != null) {
                                        resultContainer.addView(createNotice, this$0.noticeParams());
                                        View scrollView = this$0.scroll;
                                        if (scrollView != null) {
                                            // The runnable is queued on the scroll view, so it
                                            // runs on the UI thread after this handler returns.
                                            scrollView.post(new ActionRunnable4(15, this$0));
                                            TextView titleField = this$0.titleIn;
                                            if (titleField != null) {
                                                // After a successful submission the form is reset:
                                                // text fields cleared, consent switch unchecked,
                                                // chips reloaded and field errors removed.
                                                titleField.setText("");
                                                TextView descField = this$0.descIn;
                                                if (descField != null) {
                                                    descField.setText("");
                                                    TextView stepsField = this$0.stepsIn;
                                                    if (stepsField != null) {
                                                        stepsField.setText("");
                                                        TextView emailField = this$0.emailIn;
                                                        if (emailField != null) {
                                                            emailField.setText("");
                                                            FtuiSwitchRow ftuiSwitchRow = this$0.switchRow;
                                                            if (ftuiSwitchRow != null) {
                                                                ftuiSwitchRow.setChecked(false);
                                                                this$0.loadAreaChips();
                                                                this$0.loadExplChips();
                                                                this$0.clearErrors();
                                                                // The list of the user's reports is requested again
                                                                // and handled by a mode 0 callback, so the list is
                                                                // rebuilt from the fresh reply.
                                                                this$0.requestApi("/ajax/api_security_report.php?action=mine", new SecurityReportCallback(this$0, 0));
                                                            } else {
                                                                // Each missing view reference throws instead of
                                                                // being skipped, so a reply handled before the views
                                                                // exist fails at this point rather than leaving the
                                                                // form half reset.
                                                                Intrinsics.throwUninitializedPropertyAccessException("consentRow");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("emailIn");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("stepsIn");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("descIn");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("titleIn");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("scroll");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("resultBox");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultBox");
                                    throw null;
                                }
                            } else {
                                String errorCode = jSONObject.optString("error_code");
                                // Known error codes return from inside the switch; any other code,
                                // or none, falls through to the server message below.
                                if (errorCode != null) {
                                    switch (errorCode) {
                                        default:
                                            break;
                                        case "not_ready":
                                            // not_ready switches the screen to showResult instead
                                            // of showing a message.
                                            this$0.showResult();
                                            return unit;
                                        case "rate_limited": {
                                            // Rate limiting and save failures show a message that
                                            // includes the current supportEmail.
                                            String message = this$0.getString(2131966362, this$0.supportEmail);
                                            message.getClass();
                                            UiMessages.show(this$0, message);
                                            return unit;
                                        }
                                        case "save_failed": {
                                            String message = this$0.getString(2131966363, this$0.supportEmail);
                                            message.getClass();
                                            UiMessages.show(this$0, message);
                                            return unit;
                                        }
                                        case "invalid": {
                                            JSONObject errors = jSONObject.optJSONObject("errors");
                                            // An invalid reply without an errors object gets the
                                            // same message as a save failure.
                                            if (errors == null) {
                                                String message = this$0.getString(2131966363, this$0.supportEmail);
                                                message.getClass();
                                                UiMessages.show(this$0, message);
                                                return unit;
                                            }
                                            // Each key names a form field and its value an error
                                            // code. Every code becomes a message, and the first
                                            // message the iterator yields is also shown through
                                            // UiMessages.show.
                                            Iterator<String> keys = errors.keys();
                                            String str = null;
                                            while (keys.hasNext()) {
                                                String next = keys.next();
                                                String code = errors.optString(next);
                                                code.getClass();
                                                String message;
                                                switch (code) {
                                                    case "email_invalid":
                                                        message = this$0.getString(2131966359);
                                                        message.getClass();
                                                        break;
                                                    case "too_long":
                                                        message = this$0.getString(2131966360);
                                                        message.getClass();
                                                        break;
                                                    case "area_invalid":
                                                        message = this$0.getString(2131966357);
                                                        message.getClass();
                                                        break;
                                                    case "too_short":
                                                        message = this$0.getString(2131966364);
                                                        message.getClass();
                                                        break;
                                                    case "consent_missing":
                                                        message = this$0.getString(2131966358);
                                                        message.getClass();
                                                        break;
                                                    // Unknown codes reuse the same string as too_long.
                                                    default:
                                                        message = this$0.getString(2131966360);
                                                        message.getClass();
                                                        break;
                                                }
                                                // Only the first message is kept for the summary, so
                                                // several invalid fields still produce one message.
                                                if (str == null) {
                                                    str = message;
                                                }
                                                if (next != null) {
                                                    // The four known fields get the message as an inline
                                                    // error; other keys have no text field here and only
                                                    // feed the summary message.
                                                    switch (next) {
                                                        case "contact_email":
                                                            TextView emailField = this$0.emailIn;
                                                            if (emailField != null) {
                                                                emailField.setError(message);
                                                                break;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("emailIn");
                                                                throw null;
                                                            }
                                                        case "description":
                                                            TextView descField = this$0.descIn;
                                                            if (descField != null) {
                                                                descField.setError(message);
                                                                break;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("descIn");
                                                                throw null;
                                                            }
                                                        case "steps":
                                                            TextView stepsField = this$0.stepsIn;
                                                            if (stepsField != null) {
                                                                stepsField.setError(message);
                                                                break;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("stepsIn");
                                                                throw null;
                                                            }
                                                        case "title":
                                                            TextView titleField = this$0.titleIn;
                                                            if (titleField != null) {
                                                                titleField.setError(message);
                                                                break;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("titleIn");
                                                                throw null;
                                                            }
                                                    }
                                                }
                                            }
                                            // Nothing is shown when errors is an empty object,
                                            // because no message was collected.
                                            if (str != null) {
                                                UiMessages.show(this$0, str);
                                            }
                                            return unit;
                                        }
                                    }
                                }
                                // Fallback for unknown or missing error codes: the server's
                                // message is used unless it is blank or the literal null, in which
                                // case the save-failure text with supportEmail is shown.
                                String message = jSONObject.optString("message");
                                message.getClass();
                                if (StringsKt.isBlank(message) || message.equals("null")) {
                                    message = null;
                                }
                                if (message == null) {
                                    message = this$0.getString(2131966363, this$0.supportEmail);
                                    message.getClass();
                                }
                                UiMessages.show(this$0, message);
                            }
                        }
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                throw null;
            }
        }
    }
}
