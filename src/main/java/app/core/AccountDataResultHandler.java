/*
 * Applies a server JSON reply to the account-data screen, and mode picks which kind of reply it
 * is. Mode 0 reads a deletion-status reply. It either shows an error line, or hides that line and
 * then shows the pending countdown and locks the delete button, or hides the countdown and unlocks
 * the button. Any other mode reads the reply to a cancel-deletion request and reports the outcome
 * in a banner. On success it also asks the activity for the deletion status again through
 * requestDeleteStatus.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.AccountDataActivity;

import org.json.JSONObject;

public final class AccountDataResultHandler implements Runnable {

    /**
     * 0 selects the deletion-status handling; every other value selects the cancel-deletion
     * handling.
     */
    public final int mode;
    public final AccountDataActivity activity;
    public final String responseBody;

    public AccountDataResultHandler(AccountDataActivity activity, String responseBody, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        int m = this.mode;
        String str = this.responseBody;
        AccountDataActivity act = this.activity;
        switch (m) {
            case 0:
                // All UI work is skipped when the activity is finishing or destroyed, so a late
                // reply never touches the views of a closing screen.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    try {
                        JSONObject json = new JSONObject(str);
                        // A missing success flag reads as false, so the reply is shown as an
                        // error. The server's message is used if present, otherwise a fallback
                        // resource string.
                        if (!json.optBoolean("success")) {
                            String msg = json.optString("message", act.getString(2131962245));
                            msg.getClass();
                            act.showStatusError(msg);
                        } else {
                            View statusError = act.statusError;
                            if (statusError != null) {
                                // The error line is cleared first so an earlier failure does not
                                // linger next to fresh status.
                                statusError.setVisibility(View.GONE);
                                boolean isPending = json.optBoolean("pending");
                                // The request-status line doubles as the pending card: shown with the countdown while a
                                // deletion is pending, hidden otherwise.
                                View cardPending = act.textRequestStatus;
                                if (isPending) {
                                    if (cardPending != null) {
                                        cardPending.setVisibility(View.VISIBLE);
                                        // Splits the remaining seconds into whole days and
                                        // leftover hours and drops the minutes. For example,
                                        // 200000 s gives 2 days (172800 s) with 27200 s left,
                                        // which is 7 hours. A missing value counts as 0, giving 0
                                        // days 0 hours.
                                        long sec = json.optLong("seconds_remaining", 0L);
                                        long days = sec / 86400;
                                        long rest = sec % 86400;
                                        TextView pendingText = act.textRequestStatus;
                                        if (pendingText != null) {
                                            pendingText.setText(act.getString(2131951944, new Object[]{
                                                    Integer.valueOf((int) days),
                                                    Integer.valueOf((int) (rest / 3600)),
                                                    json.optString("scheduled_for")
                                            }));
                                            View deleteBtn = act.btnRequestDelete;
                                            if (deleteBtn != null) {
                                                // While a deletion is pending, the request button is
                                                // disabled and dimmed to half opacity so a second
                                                // request can't be sent. The return ends the
                                                // handler.
                                                deleteBtn.setEnabled(false);
                                                View deleteBtn2 = act.btnRequestDelete;
                                                if (deleteBtn2 != null) {
                                                    deleteBtn2.setAlpha(0.5f);
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("textPendingDetail");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("cardPending");
                                    throw null;
                                }
                                if (cardPending != null) {
                                    cardPending.setVisibility(View.GONE);
                                    View deleteBtn3 = act.btnRequestDelete;
                                    if (deleteBtn3 != null) {
                                        // With nothing pending, the button is enabled again and
                                        // restored to full opacity, which undoes the pending
                                        // state.
                                        deleteBtn3.setEnabled(true);
                                        View deleteBtn4 = act.btnRequestDelete;
                                        if (deleteBtn4 != null) {
                                            deleteBtn4.setAlpha(1.0f);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("cardPending");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("statusError");
                            throw null;
                        }
                    } catch (Exception e) {
                        // Reached when the body is not valid JSON or anything in the block throws.
                        // A generic resource string is shown instead of any server message.
                        String errorMsg = act.getString(2131953332);
                        errorMsg.getClass();
                        act.showStatusError(errorMsg);
                    }
                }
                return;

            default:
                {
                    View cancelBtn = act.btnCancelDelete;
                    if (cancelBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnCancelDelete");
                        throw null;
                    }
                    // The cancel button is re-enabled before parsing, so it becomes usable again
                    // whether the reply succeeds, fails or can't be parsed.
                    cancelBtn.setEnabled(true);
                    try {
                        JSONObject json = new JSONObject(str);
                        if (json.optBoolean("success")) {
                            String successMsg = act.getString(2131951954);
                            successMsg.getClass();
                            MessageBanner.showSuccess(act, successMsg);
                            // After a successful cancel, the activity is asked for the deletion
                            // status again.
                            act.requestDeleteStatus();
                        } else {
                            String errorMsg = json.optString("message", act.getString(2131962245));
                            errorMsg.getClass();
                            MessageBanner.showError(act, errorMsg);
                        }
                    } catch (Exception e) {
                        String detail = e.getMessage();
                        // A parse failure is shown with the exception's message formatted into a
                        // resource string, or with an empty string when the exception has no
                        // message.
                        String formatted = act.getString(2131951958, detail != null ? detail : "");
                        formatted.getClass();
                        MessageBanner.showError(act, formatted);
                    }
                    return;
                }
        }
    }
}
