/*
 * Applies one server result to AdminBetriebActivity, and does nothing once that activity is
 * finishing or destroyed. In mode 0 it reports an admin action. A FailureResult, or a JSON answer
 * whose success and ok flags are both false, shows an error banner. A successful answer shows a
 * success banner, marks AdminStatusCache updated and reloads the current tab. Any other mode
 * handles the lookup of the account's rights: on failure it shows a message or a retryable error,
 * and on success it stores the "darf" object as flags and then loads the tab. Result types other
 * than FailureResult and JsonOkResult throw NoWhenBranchMatchedException.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.AdminBetriebActivity;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AdminResultHandler implements Runnable {
    /**
     * 0 selects the action-result branch; every other value selects the rights branch.
     */
    public final int mode;
    public final AdminBetriebActivity activity;
    public final FeedBaseEntity result;

    public AdminResultHandler(AdminBetriebActivity adminBetriebActivity, FeedBaseEntity feedBaseEntity, int i) {
        this.mode = i;
        this.activity = adminBetriebActivity;
        this.result = feedBaseEntity;
    }

    @Override
    public final void run() {
        FeedBaseEntity result = this.result;
        switch (this.mode) {
            case 0: {
                AdminBetriebActivity activity = this.activity;
                // Both modes check this first, so a result that arrives after the activity closes
                // touches no views.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String fallback = "";
                    if (result instanceof FailureResult) {
                        String message = ((FailureResult) result).message;
                        // A null failure message becomes the empty fallback before it is formatted
                        // into the error template.
                        String string = activity.getString(2131965133, message != null ? message : fallback);
                        // getClass() here only forces a NullPointerException on a null string; its
                        // result is unused.
                        string.getClass();
                        MessageBanner.showError(activity, string);
                    } else if (result instanceof JsonOkResult) {
                        JSONObject json = ((JsonOkResult) result).json;
                        // Either flag being true counts as success: {"ok":true} passes, while
                        // {"success":false} with no ok falls into this error branch.
                        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                            String code = json.optString("code");
                            String string;
                            // The codes passwort and reauth_gesperrt map to fixed resource texts,
                            // and the server's own message is then ignored.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(code, "passwort")) {
                                string = activity.getString(2131965203);
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(code, "reauth_gesperrt")) {
                                string = activity.getString(2131965201);
                            } else {
                                // For other codes the text is message, else error, else the fixed
                                // fallback. Each later one is used only when the earlier one is
                                // blank, so empty and whitespace-only values are skipped.
                                string = json.optString("message", "");
                                if (StringsKt.isBlank(string)) {
                                    string = json.optString("error", "");
                                }
                                if (StringsKt.isBlank(string)) {
                                    string = "Der Server hat die Aktion abgelehnt.";
                                }
                            }
                            string.getClass();
                            // The chosen text goes through the same error template as the failure
                            // message above.
                            String string2 = activity.getString(2131965133, string);
                            string2.getClass();
                            MessageBanner.showError(activity, string2);
                        } else {
                            String string = activity.getString(2131965151);
                            string.getClass();
                            MessageBanner.showSuccess(activity, string);
                            // A failure in markUpdated is ignored so the reload still runs after a
                            // success.
                            try {
                                AdminStatusCache.markUpdated(activity, true);
                            } catch (Throwable unused) {
                            }
                            // The current tab is reloaded to show the changed state.
                            activity.loadTabData();
                        }
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return;
            }
            default: {
                AdminBetriebActivity activity2 = this.activity;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    if (result instanceof FailureResult) {
                        // Example: httpCode 403 is in the list and shows a plain message with no
                        // retry; 500 is not in the list and gets the retry branch.
                        List deniedCodes = CollectionsKt.listOf(new Integer[]{401, 403, 404});
                        FailureResult error = (FailureResult) result;
                        boolean denied = deniedCodes.contains(error.httpCode);
                        PageScaffold ui = activity2.ui;
                        if (denied) {
                            // A null ui goes to Intrinsics.throwUninitializedPropertyAccessException followed by a throw, so no message is
                            // shown.
                            if (ui == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String string = activity2.getString(2131952189);
                            string.getClass();
                            ui.showMessage(string);
                        } else {
                            if (ui == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            // Retry asks for the account's rights again.
                            ui.showErrorWithRetry(error.message, (Action) () -> {
                                activity2.loadMe();
                                return UnitValue.INSTANCE;
                            });
                        }
                    } else if (result instanceof JsonOkResult) {
                        JSONObject json = ((JsonOkResult) result).json;
                        // A refused rights answer gets the same plain message as a 401, 403 or 404
                        // failure, with no retry.
                        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                            PageScaffold ui = activity2.ui;
                            if (ui == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String string = activity2.getString(2131952189);
                            string.getClass();
                            ui.showMessage(string);
                        } else {
                            JSONObject permissions = json.optJSONObject("darf");
                            // A missing "darf" object is stored as an empty JSONObject, so
                            // flags is never null after a success.
                            activity2.setFlags(permissions == null ? new JSONObject() : permissions);
                            // The current tab is loaded with the new rights.
                            activity2.loadTabData();
                        }
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return;
            }
        }
    }
}
