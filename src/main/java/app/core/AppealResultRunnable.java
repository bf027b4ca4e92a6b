/*
 * Applies a server JSON reply to an AppealActivity, with kind choosing the job: 0 rebuilds the
 * appeals screen from a listing reply, and any other value reports the outcome of sending an
 * appeal. Both paths return at once if the activity is finishing or destroyed. The listing path
 * stops the refresh spinner, then rebuilds contentLayout from scratch as intro text, a status line
 * and up to three sections for decisions, reports and appeals, each a header plus one list group.
 * Decision and report rows run a task bound to their id or ref when tapped, while appeal rows have
 * no action. A send reply shows exactly one banner, success or error, and on success also calls
 * loadAppeals.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppealResultRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 handles a listing reply, and every other value handles a send
     * reply.
     */
    public final int kind;
    public final AppealActivity activity;
    /**
     * Server reply, possibly null; both branches treat null like a reply without success true.
     */
    public final JSONObject result;

    public AppealResultRunnable(AppealActivity appealActivity, JSONObject jSONObject, int i) {
        this.kind = i;
        this.activity = appealActivity;
        this.result = jSONObject;
    }

    /**
     * Must run where the activity's views may be touched, since both branches change views or show
     * banners.
     */
    @Override // java.lang.Runnable
    public final void run() {
        String message;
        // Shared by both branches. The send branch leaves it null when there is no reply, so no
        // error code matches and the generic load error is shown. The listing branch reuses it for
        // appeal status labels.
        String str = null;
        switch (this.kind) {
            case 0:
                AppealActivity appealActivity = this.activity;
                // A finishing or destroyed activity gets no updates, so a late reply does nothing.
                if (appealActivity.isFinishing() || appealActivity.isDestroyed()) {
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout = appealActivity.swipeLayout;
                // Each of these null checks on a late-initialised view throws if the view was
                // never set, so the activity's views must be bound before this runs.
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The spinner is stopped before the success test, so it ends on both the success
                // path and the error path.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject jSONObject = this.result;
                // Anything but a reply with success true, including a null reply, falls through to
                // the load error after this block.
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    View view = appealActivity.stateView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("state");
                        throw null;
                    }
                    // The state view is hidden so that the rebuilt content is what shows.
                    view.setVisibility(View.GONE);
                    ViewGroup viewGroup = appealActivity.contentLayout;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    // Old rows are removed first so that a reload does not stack a second copy of
                    // every section.
                    viewGroup.removeAllViews();
                    ViewGroup viewGroup2 = appealActivity.contentLayout;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    viewGroup2.addView(appealActivity.createSecondaryText(appealActivity.getString(R.string.appeal_intro)));
                    JSONArray optJSONArray = jSONObject.optJSONArray("decisions");
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("reports");
                    JSONArray optJSONArray3 = jSONObject.optJSONArray("appeals");
                    // Only decisions and reports count toward the empty message; appeals do not.
                    // For example, 0 decisions, 0 reports and 2 appeals still show appeal_empty,
                    // followed by the appeals section.
                    if ((optJSONArray != null ? optJSONArray.length() : 0) + (optJSONArray2 != null ? optJSONArray2.length() : 0) == 0) {
                        ViewGroup viewGroup3 = appealActivity.contentLayout;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup3.addView(appealActivity.createSecondaryText(appealActivity.getString(R.string.appeal_empty)));
                    } else {
                        ViewGroup viewGroup4 = appealActivity.contentLayout;
                        if (viewGroup4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup4.addView(appealActivity.createSecondaryText(appealActivity.getString(R.string.appeal_need)));
                    }
                    // Decision rows use BAD; the same local later marks rejected appeals.
                    Severity severity = Severity.BAD;
                    // A missing or empty array adds neither a header nor a group for its section.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        ViewGroup viewGroup5 = appealActivity.contentLayout;
                        if (viewGroup5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup5.addView(appealActivity.createSectionHeader(appealActivity.getString(R.string.appeal_section_decisions)));
                        FtuiListGroup ftuiListGroupCreateListGroup = appealActivity.createListGroup();
                        int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObjectOptJSONObject = optJSONArray.optJSONObject(i);
                            // Entries that are not objects, and ids of 0 or less (a missing id
                            // reads as 0), are skipped.
                            if (jSONObjectOptJSONObject != null) {
                                int iOptInt = jSONObjectOptJSONObject.optInt("id", 0);
                                if (iOptInt > 0) {
                                    String strOptString2 = jSONObjectOptJSONObject.optString("action");
                                    // Unknown actions are shown as sent; blank ones get a generic label
                                    String str2 = strOptString2;
                                    // Known action codes map to localized labels. The chosen label
                                    // is also handed to the row's tap task and to the auto-open
                                    // task below.
                                    switch (strOptString2) {
                                        case "suspend":
                                            str2 = appealActivity.getString(R.string.appeal_action_suspend);
                                            break;
                                        case "readonly":
                                            str2 = appealActivity.getString(R.string.appeal_action_readonly);
                                            break;
                                        case "profile_clear":
                                            str2 = appealActivity.getString(R.string.appeal_action_profile_clear);
                                            break;
                                        case "warn_strike":
                                            str2 = appealActivity.getString(R.string.appeal_action_warn_strike);
                                            break;
                                        case "ban":
                                            str2 = appealActivity.getString(R.string.appeal_action_ban);
                                            break;
                                        case "edit":
                                            str2 = appealActivity.getString(R.string.admin_action_edit);
                                            break;
                                        case "hide":
                                            str2 = appealActivity.getString(R.string.admin_action_hide);
                                            break;
                                        case "warn":
                                            str2 = appealActivity.getString(R.string.appeal_action_warn);
                                            break;
                                        case "bulk_hide":
                                            str2 = appealActivity.getString(R.string.appeal_action_bulk_hide);
                                            break;
                                        case "fact_check":
                                            str2 = appealActivity.getString(R.string.feedback_fame_check_verdict);
                                            break;
                                        default:
                                            if (StringUtils.isBlank(str2)) {
                                                str2 = appealActivity.getString(R.string.appeal_action_generic);
                                            }
                                            break;
                                    }
                                    // The subtitle is the numbered decision title, a middle dot,
                                    // then the formatted creation date. For example, id 42 gives
                                    // the appeal_decision_title text for 42, then " · ", then the
                                    // date.
                                    String subtitle = HashUtils.concat(appealActivity.getString(R.string.appeal_decision_title, Integer.valueOf(iOptInt)), " · ", AppealActivity.formatDate(jSONObjectOptJSONObject.optString("created_at")));
                                    ftuiListGroupCreateListGroup.addRow(appealActivity.createListRow(str2, subtitle, severity, new ActionTask8(appealActivity, iOptInt, str2, 4)));
                                    // When the activity asked to open this decision, decisionId is
                                    // cleared first so that a later rebuild does not open it
                                    // again. The task is then posted to the content view, so it
                                    // runs after this method returns and after the group, which is
                                    // only attached once the loop ends, is in place.
                                    if (appealActivity.decisionId == iOptInt) {
                                        appealActivity.decisionId = 0;
                                        ViewGroup viewGroup6 = appealActivity.contentLayout;
                                        if (viewGroup6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                        viewGroup6.post(new AdminTaskRunnable(appealActivity, iOptInt, str2, 20));
                                    }
                                }
                            }
                        }
                        ViewGroup viewGroup7 = appealActivity.contentLayout;
                        if (viewGroup7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // The group is attached only after all of its rows are added.
                        viewGroup7.addView(ftuiListGroupCreateListGroup);
                    }
                    // NEUTRAL marks report rows and appeals that are neither upheld nor rejected.
                    Severity severity2 = Severity.NEUTRAL;
                    if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                        ViewGroup viewGroup8 = appealActivity.contentLayout;
                        if (viewGroup8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup8.addView(appealActivity.createSectionHeader(appealActivity.getString(R.string.appeal_section_reports)));
                        FtuiListGroup ftuiListGroupCreateListGroup2 = appealActivity.createListGroup();
                        int length2 = optJSONArray2.length();
                        for (int i2 = 0; i2 < length2; i2++) {
                            JSONObject jSONObjectOptJSONObject2 = optJSONArray2.optJSONObject(i2);
                            if (jSONObjectOptJSONObject2 != null) {
                                String strOptString3 = jSONObjectOptJSONObject2.optString("ref");
                                // Reports without a non-blank ref get no row, since the ref is
                                // both the title and the tap task's key.
                                if (!StringUtils.isBlank(strOptString3)) {
                                    String string = appealActivity.getString(R.string.appeal_report_title, strOptString3);
                                    String strL = DrawableFactory.optString(string, "type", jSONObjectOptJSONObject2);
                                    // A blank type becomes null so that filterNotNull drops it
                                    // from the subtitle.
                                    if (StringUtils.isBlank(strL)) {
                                        strL = null;
                                    }
                                    // The subtitle joins the non-null parts with " · ", and the
                                    // limit of -1 means no truncation. A type and a date give
                                    // "type · date"; a blank type gives just the date.
                                    ftuiListGroupCreateListGroup2.addRow(appealActivity.createListRow(string, CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{strL, AppealActivity.formatDate(jSONObjectOptJSONObject2.optString("created_at"))}), " · ", "", "", -1, "...", null), severity2, new DeferredAction2(appealActivity, strOptString3, string, 9)));
                                }
                            }
                        }
                        ViewGroup viewGroup9 = appealActivity.contentLayout;
                        if (viewGroup9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup9.addView(ftuiListGroupCreateListGroup2);
                    }
                    if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                        ViewGroup viewGroup10 = appealActivity.contentLayout;
                        if (viewGroup10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup10.addView(appealActivity.createSectionHeader(appealActivity.getString(R.string.appeal_section_appeals)));
                        FtuiListGroup ftuiListGroupCreateListGroup3 = appealActivity.createListGroup();
                        int length3 = optJSONArray3.length();
                        for (int i3 = 0; i3 < length3; i3++) {
                            JSONObject jSONObjectOptJSONObject3 = optJSONArray3.optJSONObject(i3);
                            if (jSONObjectOptJSONObject3 != null) {
                                String strOptString4 = jSONObjectOptJSONObject3.optString("status");
                                // A missing id reads as 0. Unlike decisions, appeal entries are
                                // not skipped for it.
                                Integer numValueOf = Integer.valueOf(jSONObjectOptJSONObject3.optInt("id", 0));
                                // Any status other than upheld or rejected, including an empty or
                                // missing one, is labelled open.
                                if (strOptString4.equals("upheld")) {
                                    str = appealActivity.getString(R.string.appeal_status_upheld);
                                } else if (strOptString4.equals("rejected")) {
                                    str = appealActivity.getString(R.string.appeal_status_rejected);
                                } else {
                                    str = appealActivity.getString(R.string.appeal_status_open);
                                }
                                String string2 = appealActivity.getString(R.string.appeal_entry, numValueOf, str);
                                String date = AppealActivity.formatDate(jSONObjectOptJSONObject3.optString("created_at"));
                                String decisionText = jSONObjectOptJSONObject3.optString("decision_text");
                                // Blank decision text becomes null, so the subtitle then shows
                                // only the date.
                                if (StringUtils.isBlank(decisionText)) {
                                    decisionText = null;
                                }
                                // Severity follows the status: upheld gives OK, rejected gives
                                // BAD, and anything else gives NEUTRAL. The null action leaves
                                // appeal rows without a tap task.
                                ftuiListGroupCreateListGroup3.addRow(appealActivity.createListRow(string2, CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{date, decisionText}), " · ", "", "", -1, "...", null), strOptString4.equals("upheld") ? Severity.OK : strOptString4.equals("rejected") ? severity : severity2, null));
                            }
                        }
                        ViewGroup viewGroup11 = appealActivity.contentLayout;
                        if (viewGroup11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        viewGroup11.addView(ftuiListGroupCreateListGroup3);
                    }
                    // Returning here keeps a successful rebuild from also showing the load error
                    // below.
                    return;
                }
                // Reached for a null reply or one without success true; the screen's contents are
                // left as they were before.
                String string3 = appealActivity.getString(R.string.appeal_load_error);
                AppealActivity.showLoadError(appealActivity, string3);
                return;
            // Any kind other than 0 handles the reply to sending an appeal.
            default:
                AppealActivity appealActivity2 = this.activity;
                if (appealActivity2.isFinishing() || appealActivity2.isDestroyed()) {
                    return;
                }
                JSONObject jSONObject2 = this.result;
                if (jSONObject2 != null && jSONObject2.optBoolean("success")) {
                    String string4 = appealActivity2.getString(R.string.appeal_sent_ok);
                    MessageBanner.showSuccess(appealActivity2, string4);
                    // A successful send shows the banner, then calls loadAppeals on the activity.
                    appealActivity2.loadAppeals();
                    return;
                }
                // The error code is read only from a non-null reply. optString gives an empty
                // string when the field is missing, and that matches no code.
                if (jSONObject2 != null) {
                    str = jSONObject2.optString("message");
                }
                // The text and check codes share one message, and not_found and reverted share
                // another. Any unmatched or absent code falls back to the generic load error.
                if ("w32e_err_appeal_text".equals(str) || "w32e_err_check".equals(str)) {
                    String string5 = appealActivity2.getString(R.string.appeal_err_text);
                    message = string5;
                } else if ("w32e_err_appeal_open".equals(str)) {
                    String string6 = appealActivity2.getString(R.string.appeal_err_open);
                    message = string6;
                } else if ("w32e_err_appeal_late".equals(str)) {
                    String string7 = appealActivity2.getString(R.string.appeal_err_late);
                    message = string7;
                } else if ("w32e_err_not_found".equals(str) || "w32e_err_appeal_reverted".equals(str)) {
                    String string8 = appealActivity2.getString(R.string.appeal_err_not_found);
                    message = string8;
                } else {
                    String string9 = appealActivity2.getString(R.string.appeal_load_error);
                    message = string9;
                }
                // One error banner is shown per failed send, with the message chosen above.
                MessageBanner.showError(appealActivity2, message);
                return;
        }
    }
}
