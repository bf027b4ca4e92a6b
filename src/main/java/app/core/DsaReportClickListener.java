/*
 * Handles clicks on the report screen, with the action field choosing the behaviour. Action 0
 * opens the moderation legal page, and action 1 shows the report-category picker. Any other action
 * validates the form and, if it passes, sends the notice. All state lives on the
 * DsaReportActivity: its inputs, selectedReason, reportType/reportId, the submitting flag and
 * activeCall.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DsaReportActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.ftui.FtuiSwitchRow;

public final class DsaReportClickListener implements View.OnClickListener {
    public final int action;
    public final DsaReportActivity activity;

    public DsaReportClickListener(DsaReportActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        DsaReportActivity activity = this.activity;
        switch (action) {
            case 0:
                try {
                    // Opens LegalDocActivity with the slug, title, icon and web_url extras. Any
                    // Throwable from startActivity is caught and shown as an error banner instead.
                    activity.startActivity(new Intent(activity, LegalDocActivity.class).putExtra("slug", "moderation").putExtra("title", activity.getString(2131963097)).putExtra("icon", "🧭").putExtra("web_url", "https://social.example/legal/moderation.php"));
                    return;
                } catch (Throwable th) {
                    String string = activity.getString(2131953333);
                    MessageBanner.showError(activity, string);
                    return;
                }
            case 1:
                List list = DsaReportActivity.REPORT_REASONS;
                DsaReportActivity activity2 = this.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                ArrayList arrayList = new ArrayList(list.size());
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    ReportReason category = (ReportReason) it2.next();
                    // Each label is one of two string resources, chosen by the reason's flagged
                    // flag, followed by " · " and the reason's own label.
                    String string2 = activity2.getString(category.flagged ? 2131960617 : 2131960618);
                    arrayList.add(string2 + " · " + activity2.getString(category.labelRes));
                }
                // Position of the currently selected category, or -1 if none matches
                Iterator it3 = list.iterator();
                // Finds the index of the selected reason by key. For example, if the selected key
                // matches the third entry, i is 2. With no selection, key.equals(null) is false
                // for every entry, so i ends at -1.
                int i = 0;
                while (true) {
                    if (!it3.hasNext()) {
                        i = -1;
                        break;
                    }
                    String key = ((ReportReason) it3.next()).key;
                    ReportReason selected = activity2.selectedReason;
                    if (key.equals(selected != null ? selected.key : null)) {
                        break;
                    }
                    i++;
                }
                String string3 = activity2.getString(2131960633);
                String str = activity2.getString(android.R.string.cancel);
                // The dialog preselects index i. The choice is handled by DsaReportCallback in
                // mode 1.
                FileTransferUtils.showOptionDialog(activity2, string3, arrayList, i, str, new DsaReportCallback(activity2, 1));
                return;
            default:
                // While a request is in flight, further clicks are ignored, so the notice can't be
                // sent twice. The flag is set before posting.
                if (activity.submitting) {
                    return;
                }
                // Old error messages are cleared first, so only the first failure found by this
                // pass is shown.
                activity.clearErrors();
                EditText editText = activity.urlInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("urlIn");
                    throw null;
                }
                Editable text = editText.getText();
                // The text is trimmed, and null text becomes "", so the checks below never see
                // null.
                String url = text != null ? StringsKt.trim(text.toString()).toString() : null;
                if (url == null) {
                    url = "";
                }
                ReportReason category2 = activity.selectedReason;
                EditText editText2 = activity.detailsInput;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detailsIn");
                    throw null;
                }
                Editable text2 = editText2.getText();
                String details = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                if (details == null) {
                    details = "";
                }
                // The checks run in a fixed order: category, then URL, then details length, then
                // the good-faith switch for flagged reasons. The first failure shows its message
                // and returns without sending.
                if (category2 == null) {
                    TextView textView = activity.categoryError;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catError");
                        throw null;
                    }
                    textView.setText(activity.getString(2131960627));
                    View view = activity.categoryError;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catError");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    String string5 = activity.getString(2131960627);
                    MessageBanner.showError(activity, string5);
                    return;
                } else if (activity.reportType.length() == 0 && !StringsKt.startsWith(url, "https://", false) && !StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "/", false)) {
                    EditText editText3 = activity.urlInput;
                    if (editText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("urlIn");
                        throw null;
                    }
                    String string6 = activity.getString(2131960632);
                    editText3.setError(string6);
                    editText3.requestFocus();
                    MessageBanner.showError(activity, string6);
                    return;
                } else {
                    int length = details.length();
                    boolean z = category2.flagged;
                    // The trimmed details need at least 20 characters for a flagged reason and 5
                    // otherwise. A 12-character text therefore passes for an ordinary reason but
                    // fails for a flagged one.
                    if (length < (z ? 20 : 5)) {
                        EditText editText4 = activity.detailsInput;
                        if (editText4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("detailsIn");
                            throw null;
                        }
                        String string7 = activity.getString(z ? 2131960629 : 2131960628);
                        editText4.setError(string7);
                        editText4.requestFocus();
                        MessageBanner.showError(activity, string7);
                        return;
                    } else {
                        // A flagged reason also needs the good-faith switch turned on.
                        if (z) {
                            FtuiSwitchRow ftuiSwitchRow = activity.switchRow;
                            if (ftuiSwitchRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gfRow");
                                throw null;
                            }
                            if (!ftuiSwitchRow.switchView.isChecked()) {
                                String string8 = activity.getString(2131960630);
                                MessageBanner.showError(activity, string8);
                                return;
                            }
                        }
                        // The screen is locked, and the button disabled and relabelled, before the
                        // request starts, so repeated taps are blocked at once.
                        activity.submitting = true;
                        View view2 = activity.submitButton;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                            throw null;
                        }
                        view2.setEnabled(false);
                        TextView textView2 = activity.submitButton;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
                            throw null;
                        }
                        textView2.setText(activity.getString(2131960647));
                        HashMap hashMap = new HashMap();
                        hashMap.put("action", "create");
                        // url is always sent, even as "" when a reportType is set. type and id are
                        // added only when reportType is non-empty.
                        hashMap.put("url", url);
                        if (activity.reportType.length() > 0) {
                            hashMap.put("type", activity.reportType);
                            hashMap.put("id", String.valueOf(activity.reportId));
                        }
                        hashMap.put("category", category2.key);
                        EditText editText5 = activity.legalInput;
                        if (editText5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("legalIn");
                            throw null;
                        }
                        Editable text3 = editText5.getText();
                        String obj = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
                        if (obj == null) {
                            obj = "";
                        }
                        hashMap.put("legal_ground", obj);
                        hashMap.put("details", details);
                        FtuiSwitchRow ftuiSwitchRow2 = activity.switchRow;
                        if (ftuiSwitchRow2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gfRow");
                            throw null;
                        }
                        // Sent as "1" or "0" for every category, not just flagged ones.
                        hashMap.put("good_faith", ftuiSwitchRow2.switchView.isChecked() ? "1" : "0");
                        hashMap.put("lang", LegalDocumentCache.getLanguageCode(activity));
                        Handler handler = ApiClient.mainHandler;
                        // The call handle is kept in activeCall, and the response goes to
                        // DsaReportCallback in mode 0.
                        activity.activeCall = ApiClient.postAsync(activity, "/ajax/api_dsa_notice.php", hashMap, new DsaReportCallback(activity, 0));
                        return;
                    }
                }
        }
    }
}
