/*
 * Applies the result of an announcements request to the admin announcements screen. The
 * constructor used sets the mode: (result, onDone, activity) gives 0 and (onDone, activity,
 * result) gives 1. Mode 0 handles an action result. On success it shows a toast and hands onDone
 * to loadAnnouncements instead of calling it; on failure it calls onDone itself. Mode 1 handles a
 * list load. It runs onDone when set, stops the refresh indicator, then refills the activity's
 * announcements list and adapter or switches the page to a no-access, error or empty state.
 */
package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnnouncementsTask implements Runnable {
    /**
     * Optional callback; it may be null, and every place that invokes it checks for that first.
     */
    public final Action onDone;
    public final AdminAnnouncementsActivity activity;
    public final FeedBaseEntity result;
    /**
     * Only the argument order of the two constructors tells them apart, so swapping the arguments
     * at a call site changes the mode.
     */
    public final int mode;

    public AnnouncementsTask(FeedBaseEntity requestResult, Action onDone, AdminAnnouncementsActivity activity) {
        this.mode = 0;
        this.result = requestResult;
        this.onDone = onDone;
        this.activity = activity;
    }

    public AnnouncementsTask(Action onDone, AdminAnnouncementsActivity activity, FeedBaseEntity requestResult) {
        this.mode = 1;
        this.onDone = onDone;
        this.activity = activity;
        this.result = requestResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentMode = this.mode;
        AdminAnnouncementsActivity adminAnnouncementsActivity = this.activity;
        Action action = this.onDone;
        FeedBaseEntity feedBaseEntity = this.result;
        switch (currentMode) {
            case 0:
                String genericError = "Der Server hat die Aktion abgelehnt.";
                // On failure in mode 0 the callback runs before the error is shown; on success it
                // is passed to loadAnnouncements rather than invoked here.
                if (feedBaseEntity instanceof FailureResult) {
                    if (action != null) {
                        action.invoke();
                    }
                    FailureResult result = (FailureResult) feedBaseEntity;
                    String message = result.message;
                    if (message == null) {
                        message = adminAnnouncementsActivity.getString(R.string.network_issue);
                    }
                    UiMessages.showError(adminAnnouncementsActivity, message);
                    return;
                }
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.noWhenBranchMatched();
                    return;
                }
                JSONObject response = ((JsonOkResult) feedBaseEntity).json;
                if (response.optBoolean("success", false) || response.optBoolean("ok", false)) {
                    // A blank server message falls back to the generic done string.
                    String successMessage = response.optString("message");
                    if (StringChecks.isNullOrBlank(successMessage)) {
                        successMessage = adminAnnouncementsActivity.getString(R.string.done);
                    }
                    UiMessages.showSuccess(adminAnnouncementsActivity, successMessage);
                    adminAnnouncementsActivity.loadAnnouncements(action);
                    return;
                }
                if (action != null) {
                    action.invoke();
                }
                String message2 = response.optString("message", "");
                if (StringChecks.isNullOrBlank(message2)) {
                    message2 = response.optString("error", "");
                }
                if (StringChecks.isNullOrBlank(message2)) {
                    message2 = genericError;
                }
                UiMessages.showError(adminAnnouncementsActivity, message2);
                return;
            default:
                String genericError2 = "Der Server hat die Aktion abgelehnt.";
                // The callback runs before the result is inspected, so it fires on every load
                // outcome, including the paths that then throw for an uninitialized page layout.
                if (action != null) {
                    action.invoke();
                }
                PageScaffold localUi = adminAnnouncementsActivity.pageLayout;
                ArrayList list2 = adminAnnouncementsActivity.announcements;
                // pageLayout is a late-initialized property. When it is null, the helper throws
                // the uninitialized-property exception naming "ui", and the throw null after it is
                // never reached.
                if (localUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                localUi.setRefreshing(false);
                if (feedBaseEntity instanceof FailureResult) {
                    FailureResult failureResult = (FailureResult) feedBaseEntity;
                    String message3 = failureResult.message;
                    int code = failureResult.httpCode;
                    // HTTP 401 and 403 switch the page to a no-access state using the failure
                    // message, or the network-issue string when that message is null.
                    if (code == 401 || code == 403) {
                        PageScaffold localUi2 = adminAnnouncementsActivity.pageLayout;
                        if (localUi2 != null) {
                            if (message3 == null) {
                                message3 = adminAnnouncementsActivity.getString(R.string.network_issue);
                            }
                            localUi2.showNoAccess(message3);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    PageScaffold localUi3 = adminAnnouncementsActivity.pageLayout;
                    if (localUi3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // Other failure codes show an error state with AnnouncementsClickListener mode
                    // 0, separate from the mode 1 listener used when the server rejects the
                    // request in JSON.
                    localUi3.showError(message3, new AnnouncementsClickListener(adminAnnouncementsActivity, 0));
                    return;
                }
                if (!(feedBaseEntity instanceof JsonOkResult)) {
                    MultiTypeHandler.noWhenBranchMatched();
                    return;
                }
                JSONObject response2 = ((JsonOkResult) feedBaseEntity).json;
                if (response2.optBoolean("success", false) || response2.optBoolean("ok", false)) {
                    // Both flags are stored on the activity before the list is rebuilt. can_write
                    // defaults to false when absent and toggle_supported defaults to true.
                    adminAnnouncementsActivity.can_write = response2.optBoolean("can_write", false);
                    adminAnnouncementsActivity.autoRefresh = response2.optBoolean("toggle_supported", true);
                    JSONArray jSONArray = response2.optJSONArray("items");
                    // The list is cleared even when "items" is missing or not an array, so such a
                    // success ends in the empty state.
                    list2.clear();
                    if (jSONArray != null) {
                        int count = jSONArray.length();
                        for (int n = 0; n < count; n++) {
                            // Non-object entries are skipped. Each object becomes a Row with id
                            // defaulting to 0 and active defaulting to true, and its body is read
                            // by DrawableFactory.readField with the title passed in. For example
                            // [{"id":5,"title":"A"}, 7] yields one Row with id 5 that is active.
                            JSONObject jo = jSONArray.optJSONObject(n);
                            if (jo != null) {
                                int optInt = jo.optInt("id");
                                String title = jo.optString("title");
                                String body = DrawableFactory.readField(title, "body", jo);
                                String optString = jo.optString("type");
                                optString.getClass();
                                boolean optBoolean = jo.optBoolean("active", true);
                                String optString2 = jo.optString("ago");
                                optString2.getClass();
                                list2.add(new Row(optInt, title, body, optString, optString2, optBoolean));
                            }
                        }
                    }
                    // The selection is reset to -1 before the refresh, so no old index carries
                    // over into the rebuilt list.
                    AnnouncementsAdapter adapter = adminAnnouncementsActivity.getRefresher();
                    adapter.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                    // An empty list shows an info empty state built from two string resources;
                    // otherwise the list itself is shown.
                    boolean listEmpty = list2.isEmpty();
                    PageScaffold pageScaffold2 = adminAnnouncementsActivity.pageLayout;
                    if (listEmpty) {
                        if (pageScaffold2 != null) {
                            String string = adminAnnouncementsActivity.getString(R.string.no_announcements);
                            String string2 = adminAnnouncementsActivity.getString(2131952011);
                            pageScaffold2.showEmptyState(R.drawable.ic_info_outline, string, string2);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    if (pageScaffold2 != null) {
                        pageScaffold2.showList();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // A response with neither flag set shows its "message", then its "error", then the
                // fixed text, in an error state with a mode 1 listener.
                PageScaffold localUi4 = adminAnnouncementsActivity.pageLayout;
                if (localUi4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                String message4 = response2.optString("message", "");
                if (StringChecks.isNullOrBlank(message4)) {
                    message4 = response2.optString("error", "");
                }
                if (StringChecks.isNullOrBlank(message4)) {
                    message4 = genericError2;
                }
                localUi4.showError(message4, new AnnouncementsClickListener(adminAnnouncementsActivity, 1));
                return;
        }
    }
}
