/*
 * Applies the outcome of an admin panel request to the activity as a Runnable, in one of two modes
 * chosen by the constructor. Mode 0 turns a section's result into list rows, a no-access screen,
 * an error screen or a fallback note. Mode 1 builds a summary list of counter rows headed by a
 * note titled with the query string. Both modes first compare the stored request id and section
 * with the activity's current ones, so a response for a superseded request or another section is
 * dropped. All output goes through the activity's setItems or its StatusView.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AdminPanelTask implements Runnable {
    /**
     * Selects the branch in run: 0 comes from the constructor taking result before query, 1 from
     * the one taking query before result, and any value other than 0 falls into the default
     * branch.
     */
    public final int kind;
    /**
     * Value of the activity's request counter when the request was issued; run compares it with
     * getRequestId() to discard stale responses.
     */
    public final int requestId;
    public final AdminPanelActivity activity;
    public final ApiSection tab;
    public final FeedBaseEntity result;
    /**
     * In mode 0 this is only forwarded to ApiClient.enqueueRequest on a 404 for section 0; in mode
     * 1 it becomes the title of the first Note row.
     */
    public final String query;

    /**
     * Mode 0 constructor; its parameter order (result before query) is what tells it apart from
     * the mode 1 overload.
     */
    public AdminPanelTask(int requestId, AdminPanelActivity activity, ApiSection tab, FeedBaseEntity result, String query) {
        this.kind = 0;
        this.requestId = requestId;
        this.activity = activity;
        this.tab = tab;
        this.result = result;
        this.query = query;
    }

    @Override
    public final void run() {
        String it;
        switch (this.kind) {
            case 0: {
                AdminPanelActivity adminPanelActivity = this.activity;
                // Ignore results for a request or section that is no longer shown.
                if (this.requestId != adminPanelActivity.getRequestId() || this.tab != adminPanelActivity.getSection() || adminPanelActivity.isFinishing() || adminPanelActivity.isDestroyed()) {
                    break;
                }
                // ui is read as a late-initialised property: when null, the Kotlin intrinsic
                // throws an uninitialized-property exception, so the following throw null is never
                // reached.
                StatusView statusView = adminPanelActivity.ui;
                if (statusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }
                // The refresh indicator is turned off before any outcome is chosen, so every path
                // that passes the staleness check leaves it stopped.
                statusView.setRefreshing(false);
                FeedBaseEntity result = this.result;
                if (result instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) result).json;
                    // Unless the body reports success, no items are parsed and an error with an
                    // action is shown instead.
                    if (!json.optBoolean("success", false) && !json.optBoolean("", false)) {
                        StatusView view2 = adminPanelActivity.ui;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("");
                            throw null;
                        }
                        // The message falls back from "message" to "error" to a fixed sentence, so
                        // showError always gets non-blank text here; for example
                        // {"success":false,"error":"x"} shows "x".
                        String message = json.optString("message", "");
                        if (StringUtils.isBlank(message)) {
                            message = json.optString("error", "");
                        }
                        if (StringUtils.isBlank(message)) {
                            message = "Der Server hat die Aktion abgelehnt.";
                        }
                        view2.showError(message, new AdminPanelAction(adminPanelActivity, 2));
                        break;
                    }
                    AdminPanelActivity adminPanelActivity2 = this.activity;
                    ApiSection apiSection = this.tab;
                    ArrayList arrayList = new ArrayList();
                    // The section ordinal picks the parser, matching the array each branch reads:
                    // 0 tiles, 1 switches, 2 reports, 3 users, 4 errors. Each branch takes its
                    // named array or, failing that, "items", via optFirstArray.
                    int iOrdinal = apiSection.ordinal();
                    if (iOrdinal == 0) {
                        JSONArray jSONArrayOptFirstArray = AdminPanelActivity.optFirstArray(json, "tiles", "items");
                        int length = jSONArrayOptFirstArray.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            // optJSONObject yields null for entries that are not objects, so such
                            // entries are skipped without a row.
                            JSONObject jSONObjectOptJSONObject = jSONArrayOptFirstArray.optJSONObject(i2);
                            if (jSONObjectOptJSONObject != null) {
                                String strOptFirstString = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject, "label", "key");
                                String strOptFirstString2 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject, "value");
                                String strOptFirstString3 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject, "state", "status");
                                List list = TruthParser.PERIOD_DAYS;
                                // The state is trimmed and lower-cased with Locale.ROOT before
                                // matching, so " OK " maps to OK and the device locale cannot
                                // change how letters fold.
                                String string = StringsKt.trim(strOptFirstString3).toString();
                                if (string != null) {
                                    it = string.toLowerCase(Locale.ROOT);
                                } else {
                                    it = null;
                                }
                                // INFO is kept for empty or unrecognised states.
                                StatusLevel3 statusLevel3 = StatusLevel3.INFO;
                                if (it != null) {
                                    // German and English words are accepted side by side, for
                                    // example "rot" gives BAD, "gelb" gives WARN, and both "grün"
                                    // and "gruen" give OK.
                                    switch (it) {
                                        case "bad":
                                        case "red":
                                        case "rot":
                                        case "crit":
                                        case "down":
                                        case "fail":
                                        case "error":
                                        case "critical":
                                            statusLevel3 = StatusLevel3.BAD;
                                            break;
                                        case "yellow":
                                        case "gelb":
                                        case "warn":
                                        case "degraded":
                                        case "warning":
                                            statusLevel3 = StatusLevel3.WARN;
                                            break;
                                        case "ok":
                                        case "on":
                                        case "up":
                                        case "good":
                                        case "green":
                                        case "gruen":
                                        case "grün":
                                            statusLevel3 = StatusLevel3.OK;
                                            break;
                                    }
                                }
                                arrayList.add(new Tile2(strOptFirstString, strOptFirstString2, statusLevel3, AdminPanelActivity.optFirstString(jSONObjectOptJSONObject, "hint")));
                            }
                        }
                    } else if (iOrdinal == 1) {
                        JSONArray jSONArrayOptFirstArray2 = AdminPanelActivity.optFirstArray(json, "switches", "items");
                        // Holds the last group that got a header. A HeadItem is added only when a
                        // non-blank group differs from the previous one, so groups A, A, B, A
                        // produce headers A, B, A.
                        String str = null;
                        int length2 = jSONArrayOptFirstArray2.length();
                        for (int i3 = 0; i3 < length2; i3++) {
                            JSONObject jSONObjectOptJSONObject2 = jSONArrayOptFirstArray2.optJSONObject(i3);
                            if (jSONObjectOptJSONObject2 != null) {
                                String strOptFirstString4 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "group");
                                if (!StringUtils.isBlank(strOptFirstString4) && !strOptFirstString4.equals(str)) {
                                    arrayList.add(new HeadItem(strOptFirstString4));
                                    str = strOptFirstString4;
                                }
                                ArrayList arrayList2 = new ArrayList();
                                // Options may be objects (value, plus a label that falls back to
                                // value) or plain strings used as both value and label; blank
                                // strings are dropped. A missing "options" array leaves the list
                                // empty.
                                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject2.optJSONArray("options");
                                if (jSONArrayOptJSONArray != null) {
                                    int length3 = jSONArrayOptJSONArray.length();
                                    for (int i4 = 0; i4 < length3; i4++) {
                                        JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray.optJSONObject(i4);
                                        if (jSONObjectOptJSONObject3 != null) {
                                            JsonFieldReader.addOption(AdminPanelActivity.optFirstString(jSONObjectOptJSONObject3, "value"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject3, "label", "value"), arrayList2);
                                        } else {
                                            String optString = jSONArrayOptJSONArray.optString(i4);
                                            String strValueOf = StringUtils.isBlank(optString) ? null : optString;
                                            if (strValueOf != null) {
                                                JsonFieldReader.addOption(strValueOf, strValueOf, arrayList2);
                                            }
                                        }
                                    }
                                }
                                String strOptFirstString5 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "key");
                                String strOptFirstString6 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "label", "key");
                                String strOptFirstString7 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "description");
                                String strOptFirstString8 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "value");
                                String strOptFirstString9 = AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "type");
                                // A switch without a type is treated as "bool".
                                if (StringUtils.isBlank(strOptFirstString9)) {
                                    strOptFirstString9 = "bool";
                                }
                                // critical and editable both default to false when absent; the
                                // three remaining strings are read as given.
                                arrayList.add(new SettingSwitch(strOptFirstString5, strOptFirstString6, strOptFirstString7, strOptFirstString8, strOptFirstString9, arrayList2, jSONObjectOptJSONObject2.optBoolean("critical", false), jSONObjectOptJSONObject2.optBoolean("editable", false), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "safe_value"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "confirm_extra"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject2, "confirm_extra_on")));
                            }
                        }
                    } else if (iOrdinal == 2) {
                        // Reports branch: each object becomes one Report; target falls back from
                        // "target_label" to "target".
                        JSONArray jSONArrayOptFirstArray3 = AdminPanelActivity.optFirstArray(json, "reports", "items");
                        int length4 = jSONArrayOptFirstArray3.length();
                        for (int i5 = 0; i5 < length4; i5++) {
                            JSONObject jSONObjectOptJSONObject4 = jSONArrayOptFirstArray3.optJSONObject(i5);
                            if (jSONObjectOptJSONObject4 != null) {
                                arrayList.add(new Report(AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, ""), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "source"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "type"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "target_label", "target"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "reason"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "reporter"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "created_at"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject4, "status")));
                            }
                        }
                    } else if (iOrdinal == 3) {
                        JSONArray jSONArrayOptFirstArray4 = AdminPanelActivity.optFirstArray(json, "users", "items");
                        int length5 = jSONArrayOptFirstArray4.length();
                        for (int i6 = 0; i6 < length5; i6++) {
                            JSONObject jSONObjectOptJSONObject5 = jSONArrayOptFirstArray4.optJSONObject(i6);
                            if (jSONObjectOptJSONObject5 != null) {
                                // Users branch: is_banned defaults to false when absent.
                                arrayList.add(new UserInfo(jSONObjectOptJSONObject5.optInt("", jSONObjectOptJSONObject5.optInt("user_id", 0)), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "username"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "display_name"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "status"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "banned_until"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "role"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject5, "last_active"), jSONObjectOptJSONObject5.optBoolean("is_banned", false)));
                            }
                        }
                    } else if (iOrdinal != 4) {
                        // An ordinal outside 0 to 4 is handed to noWhenBranchMatched, and the
                        // return skips setItems.
                        MultiTypeHandler.noWhenBranchMatched();
                        return;
                    } else {
                        JSONArray jSONArrayOptFirstArray5 = AdminPanelActivity.optFirstArray(json, "errors", "items");
                        int length6 = jSONArrayOptFirstArray5.length();
                        for (int i7 = 0; i7 < length6; i7++) {
                            JSONObject jSONObjectOptJSONObject6 = jSONArrayOptFirstArray5.optJSONObject(i7);
                            if (jSONObjectOptJSONObject6 != null) {
                                // count defaults to 1, so an error entry without a count still
                                // shows as one occurrence.
                                arrayList.add(new ErrorReport2(jSONObjectOptJSONObject6.optInt("count", 1), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject6, "severity"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject6, "message"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject6, "app_version"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject6, "created_at"), AdminPanelActivity.optFirstString(jSONObjectOptJSONObject6, "screen")));
                            }
                        }
                    }
                    // The list may be empty when the array is missing or holds no objects;
                    // setItems still receives it.
                    adminPanelActivity2.setItems(arrayList);
                    break;
                }
                // A result that is neither a JSON result nor a FailureResult goes to
                // noWhenBranchMatched.
                if (!(result instanceof FailureResult)) {
                    MultiTypeHandler.noWhenBranchMatched();
                    break;
                }
                FailureResult apiError = (FailureResult) result;
                String str2 = apiError.message;
                int i8 = apiError.httpCode;
                // 401 and 403 show the no-access screen, using the server message or, when that is
                // null, the admin_no_access string.
                if (i8 == 401 || i8 == 403) {
                    StatusView view3 = adminPanelActivity.ui;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    if (str2 == null) {
                        str2 = adminPanelActivity.getString(R.string.admin_no_access);
                    }
                    view3.showNoAccess(str2);
                    break;
                }
                // Any other code except 404 shows an error with the server message, which may be
                // null, and action code 1.
                if (i8 != 404) {
                    StatusView view4 = adminPanelActivity.ui;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    view4.showError(str2, new AdminPanelAction(adminPanelActivity, 1));
                    break;
                }
                // A 404 is handled per section. Section 0 issues a new summary request, while the
                // other sections show a single Note with the unreachable text, the section
                // description and a section-specific action.
                String string2 = adminPanelActivity.getString(R.string.admin_error_unreachable);
                int iOrdinal2 = this.tab.ordinal();
                if (iOrdinal2 == 0) {
                    int i9 = this.requestId;
                    // The callback gets the same request id and section, so its later result can
                    // still pass the activity's staleness check.
                    ApiClient.enqueueRequest(adminPanelActivity, new AdminPanelCallback2(adminPanelActivity, i9, this.tab, string2, 1), this.query, "/ajax/api_staff.php?action=summary", null, true);
                    break;
                } else if (iOrdinal2 == 1) {
                    String string3 = adminPanelActivity.getString(R.string.admin_switches_desc);
                    adminPanelActivity.setItems(CollectionsKt.listOf(new Note(string2, string3, new AdminPanelAction(adminPanelActivity, 3))));
                    break;
                } else if (iOrdinal2 == 2) {
                    String string4 = adminPanelActivity.getString(R.string.admin_reports_desc);
                    adminPanelActivity.setItems(CollectionsKt.listOf(new Note(string2, string4, new AdminPanelAction(adminPanelActivity, 4))));
                    break;
                } else if (iOrdinal2 == 3) {
                    String string5 = adminPanelActivity.getString(R.string.admin_users_desc);
                    adminPanelActivity.setItems(CollectionsKt.listOf(new Note(string2, string5, new AdminPanelAction(adminPanelActivity, 5))));
                    break;
                } else if (iOrdinal2 != 4) {
                    MultiTypeHandler.noWhenBranchMatched();
                    break;
                } else {
                    String string6 = adminPanelActivity.getString(R.string.admin_errors_desc);
                    adminPanelActivity.setItems(CollectionsKt.listOf(new Note(string2, string6, new AdminPanelAction(adminPanelActivity, 6))));
                    break;
                }
            }
            // Mode 1 checks only the request id and section here, not whether the activity is
            // finishing or destroyed.
            default: {
                AdminPanelActivity adminPanelActivity3 = this.activity;
                if (this.requestId != adminPanelActivity3.getRequestId() || this.tab != adminPanelActivity3.getSection()) {
                    break;
                }
                String str3 = this.query;
                // The first row is always a Note titled with query, added before any counter rows.
                ArrayList rows = CollectionsKt.arrayListOf(new BaseTarget[]{new Note(str3, null, null)});
                FeedBaseEntity apiResult = this.result;
                JsonOkResult jsonResult = apiResult instanceof JsonOkResult ? (JsonOkResult) apiResult : null;
                // The summary object is looked up only for a JSON result; a JSON body without
                // "summary" also takes the error path below.
                JSONObject jSONObjectOptJSONObject7 = jsonResult != null ? jsonResult.json.optJSONObject("summary") : null;
                if (jSONObjectOptJSONObject7 != null) {
                    // Rows are appended in call order. Each call passes a summary key, a label
                    // resource and two numbers that differ per counter, for example 1 and 25 here
                    // and 50 and 500 for app errors.
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "pending_reports", R.string.s_8_new_pending_report, 1, 25);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "pending_user_reports", R.string.s_8_new_user_report, 1, 25);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "open_tickets", R.string.s_8_new_open_tickets, 5, 30);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "pending_verifications", R.string.s_8_new_pending_verification, 1, 50);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "app_fatals_24h", R.string.admin_app_fatals, 1, 20);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "app_errors_24h", R.string.admin_app_errors, 50, 500);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "live_now", R.string.s_8_new_live_now, 0, 0);
                    AdminPanelActivity.addCountRow(jSONObjectOptJSONObject7, rows, adminPanelActivity3, "users_total", R.string.s_8_new_users_total, 0, 0);
                    adminPanelActivity3.setItems(rows);
                    break;
                } else {
                    StatusView statusView2 = adminPanelActivity3.ui;
                    if (statusView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                    FeedBaseEntity apiResult2 = this.result;
                    FailureResult apiError2 = apiResult2 instanceof FailureResult ? (FailureResult) apiResult2 : null;
                    // The message is null when the result was JSON without a summary, so showError
                    // receives null in that case.
                    statusView2.showError(apiError2 != null ? apiError2.message : null, new AdminPanelAction(adminPanelActivity3, 7));
                    break;
                }
            }
        }
    }

    /**
     * Mode 1 constructor; query comes before result so this overload differs from the mode 0 one.
     */
    public AdminPanelTask(int requestId, AdminPanelActivity activity, ApiSection tab, String query, FeedBaseEntity result) {
        this.kind = 1;
        this.requestId = requestId;
        this.activity = activity;
        this.tab = tab;
        this.query = query;
        this.result = result;
    }
}
