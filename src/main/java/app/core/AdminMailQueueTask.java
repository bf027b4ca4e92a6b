/*
 * Handles the server's reply for the admin mail-queue screen and turns it into UI changes on the
 * given activity. The mode field is fixed by whichever constructor was used and picks the path.
 * Mode 0 reports the outcome of a queue action as a banner and reloads after success. Mode 1
 * renders a list load into the page's filter counts, rows, subtitle, and empty, error or no-access
 * state. Both paths accept only FailureResult or JsonOkResult; any other result goes to
 * MultiTypeHandler.throwUnsupportedOperation.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdminMailQueueTask implements Runnable {
    /**
     * 0 or 1, set only by the constructors; run() treats every value other than 0 like the
     * list-load path.
     */
    public final int mode;
    public final FeedBaseEntity result;
    public final AdminMailQueueActivity activity;

    /**
     * Argument order (result, activity) selects mode 0, the action-result path; the other
     * constructor takes (activity, result) and selects mode 1.
     */
    public AdminMailQueueTask(FeedBaseEntity result, AdminMailQueueActivity activity) {
        this.mode = 0;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FeedBaseEntity result = this.result;
        AdminMailQueueActivity activity = this.activity;
        switch (i) {
            case 0: {
                // A failure without a message falls back to the localized network_error text.
                if (result instanceof FailureResult) {
                    String message = ((FailureResult) result).message;
                    if (message == null) {
                        message = activity.getString(R.string.network_error);
                    }
                    MessageBanner.showError(activity, message);
                } else if (result instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) result).json;
                    // Either "success" or "ok" being true counts as accepted; both missing or
                    // false means the server rejected the action.
                    if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                        String string = json.optString("message");
                        if (StringUtils.isBlank(string)) {
                            string = activity.getString(R.string.common_ok);
                        }
                        MessageBanner.showSuccess(activity, string);
                        // Reload after a successful action so the list shows the changed rows; the
                        // early return skips the error banner below.
                        activity.refresh();
                        return;
                    }
                    // Error text comes from "message", then "error", then a fixed German fallback,
                    // so the banner never shows empty text.
                    String str2 = json.optString("message", "");
                    if (StringUtils.isBlank(str2)) {
                        str2 = json.optString("error", "");
                    }
                    if (StringUtils.isBlank(str2)) {
                        str2 = "Der Server hat die Aktion abgelehnt.";
                    }
                    MessageBanner.showError(activity, str2);
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
            // List-load path. pageView is a late-initialised property: each access checks it for
            // null and throws the uninitialised-property error named "ui", so run() fails if the
            // page has not been built yet.
            default: {
                PageScaffold pageScaffold = activity.pageView;
                ArrayList items = activity.items;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Stop the refresh indicator first, whatever the outcome.
                pageScaffold.setRefreshing(false);
                if (result instanceof FailureResult) {
                    FailureResult failureVar = (FailureResult) result;
                    String str3 = failureVar.message;
                    int httpCode = failureVar.httpCode;
                    // 401 and 403 show a no-access page with no retry; every other failure shows
                    // an error page whose retry action calls refresh(). Only the no-access branch
                    // replaces a null message with network_error.
                    if (httpCode != 401 && httpCode != 403) {
                        PageScaffold pageScaffold2 = activity.pageView;
                        if (pageScaffold2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        pageScaffold2.showError(str3, (Action) () -> { activity.refresh(); return UnitValue.INSTANCE; });
                    } else {
                        PageScaffold pageScaffold2 = activity.pageView;
                        if (pageScaffold2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        if (str3 == null) {
                            str3 = activity.getString(R.string.network_error);
                        }
                        pageScaffold2.showNoAccess(str3);
                    }
                } else if (result instanceof JsonOkResult) {
                    JSONObject json2 = ((JsonOkResult) result).json;
                    if (json2.optBoolean("success", false) || json2.optBoolean("ok", false)) {
                        // "can_write" defaults to false when absent and is stored in
                        // activity.loaded.
                        activity.loaded = json2.optBoolean("can_write", false);
                        // LinkedHashMap keeps the counts in the JSON's key order for the filter
                        // buttons; optInt turns a non-numeric count into 0.
                        LinkedHashMap linkedMap = new LinkedHashMap();
                        JSONObject optJSONObject = json2.optJSONObject("counts");
                        if (optJSONObject != null) {
                            for (Iterator<String> it = optJSONObject.keys(); it.hasNext(); ) {
                                String next = it.next();
                                linkedMap.put(next, Integer.valueOf(optJSONObject.optInt(next)));
                            }
                        }
                        activity.updateFilterButtons(linkedMap);
                        JSONArray optJSONArray = json2.optJSONArray("items");
                        // The list is cleared even when "items" is missing, so such a reply yields
                        // an empty list rather than stale rows.
                        items.clear();
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject optJSONObject2 = optJSONArray.optJSONObject(index);
                                // Non-object array entries are skipped; missing fields become 0 or
                                // the empty string through optInt and optString.
                                if (optJSONObject2 != null) {
                                    int optInt = optJSONObject2.optInt("id");
                                    String optString = optJSONObject2.optString("recipient");
                                    String optString2 = optJSONObject2.optString("subject");
                                    String optString3 = optJSONObject2.optString("status");
                                    int optInt2 = optJSONObject2.optInt("attempts");
                                    String optString4 = optJSONObject2.optString("error");
                                    String optString5 = optJSONObject2.optString("ago");
                                    // OutboxRow takes the two ints first (id, attempts), then
                                    // recipient, subject, status, error and ago.
                                    items.add(new OutboxRow(optInt, optInt2, optString, optString2, optString3, optString4, optString5));
                                }
                            }
                        }
                        AdminMailQueueAdapter adminMailQueueAdapter = activity.adapter;
                        // Reset the selection to -1 because an old position may point at a
                        // different row, or past the end, after the reload.
                        adminMailQueueAdapter.selectedPosition = -1;
                        adminMailQueueAdapter.notifyDataSetChanged();
                        // Missing "failed" or "queued" keys count as 0. Example: counts
                        // {"queued":4} gives the pending label with 4 and the failed label with 0,
                        // joined by " · ".
                        Integer num = (Integer) linkedMap.get("failed");
                        int intValue = num != null ? num.intValue() : 0;
                        Integer num2 = (Integer) linkedMap.get("queued");
                        int intValue2 = num2 != null ? num2.intValue() : 0;
                        PageScaffold pageScaffold2 = activity.pageView;
                        if (pageScaffold2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        pageScaffold2.setSubtitle(activity.getString(R.string.mailqueue_counts_pending) + ": " + intValue2 + " · " + activity.getString(R.string.mailqueue_counts_failed) + ": " + intValue);
                        // An empty list with no status filter shows the general empty state; with
                        // a filter set it shows a separate title and text for the filtered case.
                        if (items.isEmpty()) {
                            int filterLength = activity.statusFilter.length();
                            PageScaffold pageScaffold3 = activity.pageView;
                            if (filterLength == 0) {
                                if (pageScaffold3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                String string2 = activity.getString(R.string.mailqueue_empty_title);
                                String string3 = activity.getString(R.string.mailqueue_empty_sub);
                                pageScaffold3.showEmptyState(R.drawable.ic_mail_outline, string2, string3);
                            } else {
                                if (pageScaffold3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                String string4 = activity.getString(R.string.mailqueue_empty_filtered_title);
                                String string5 = activity.getString(R.string.mailqueue_empty_filtered_sub);
                                pageScaffold3.showEmptyState(R.drawable.ic_mail_outline, string4, string5);
                            }
                        } else {
                            PageScaffold pageScaffold3 = activity.pageView;
                            if (pageScaffold3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            pageScaffold3.showList();
                        }
                    } else {
                        PageScaffold pageScaffold2 = activity.pageView;
                        if (pageScaffold2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        // Rejected load: same message, error, fallback order as the action path,
                        // but shown as a page error with a retry that calls refresh().
                        String str4 = json2.optString("message", "");
                        if (StringUtils.isBlank(str4)) {
                            str4 = json2.optString("error", "");
                        }
                        pageScaffold2.showError(StringUtils.isBlank(str4) ? "Der Server hat die Aktion abgelehnt." : str4, (Action) () -> { activity.refresh(); return UnitValue.INSTANCE; });
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
        }
    }

    /**
     * Mode 1 constructor used for list loads; its arguments come in the opposite order to the mode
     * 0 constructor.
     */
    public AdminMailQueueTask(AdminMailQueueActivity adminMailQueueActivity, FeedBaseEntity feedBaseEntity) {
        this.mode = 1;
        this.activity = adminMailQueueActivity;
        this.result = feedBaseEntity;
    }
}
