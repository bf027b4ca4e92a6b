package app.core;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.R;

/** Asks for the six-digit two-factor code before a protected request is sent again. */
public final class TwoFactorDialog {
    private TwoFactorDialog() {
    }

    /**
     * Shows the code-entry dialog. The typed code goes through ResultCallback4.Dispatch (its
     * two-factor branch): a valid code reaches callback as the map {"twofa_code": code}, an invalid
     * one shows this dialog again with retry set. retry selects the invalid-code message.
     */
    public static void show(FragmentActivity activity, ValueTransform callback, boolean retry) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String title = activity.getString(R.string.payout_2fa_title);
        String message = activity.getString(retry ? R.string.payout_2fa_invalid : R.string.payout_2fa_message);
        String confirm = activity.getString(R.string.confirm);
        FileTransferUtils.showInputDialog(activity, title, message, "000000", null, confirm, null, "\uD83D\uDD10",
                false, false, true, 6, true, null, new ResultCallback4.Dispatch(callback, activity, 29), 0x40);
    }
}
