/*
 * Runs one of three text actions for an activity and always returns the unit value. Kind 0 opens
 * the clips dialog, kind 1 shares the text through a chooser, and any other kind copies it to the
 * clipboard. For kinds 1 and above, failures are caught and shown as an error message instead of
 * being thrown.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;

import me.velrator.friendstime.R;

public final class ShareTextTask implements Action {
    public final int kind;
    public final Activity activity;
    public final String text;

    public ShareTextTask(int kind, Activity activity, String text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        String text = this.text;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                LiveClipHelper.showClipsDialog(activity, text);
                return unitValue;
            case 1:
                try {
                    // A plain-text SEND intent carries the text and a fixed invitation subject and
                    // is wrapped in a chooser. Failing to start it, for example because no app can
                    // handle it, shows a share-sheet error.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_invitation_subject));
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_invite_friend)));
                } catch (Throwable th) {
                    AppHelpers2.showMessage(activity, R.string.error_could_not_open_share_sheet, activity);
                }
                return unitValue;
            default:
                try {
                    Object systemService = activity.getSystemService("clipboard");
                    // A system service that is not a ClipboardManager is treated as missing, so
                    // nothing is copied. The success banner is still shown after that attempt.
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("live-termin", text));
                    }
                    String string = activity.getString(R.string.text_live_link_copied_to_clipboard);
                    string.getClass();
                    MessageBanner.showSuccess(activity, string);
                } catch (Throwable th2) {
                    AppHelpers2.showMessage(activity, R.string.error_could_not_copy_link_clipboard, activity);
                }
                return unitValue;
        }
    }
}
