/*
 * Handles a click for a private invite on PrivateInviteActivity. Mode 0 copies the given text to
 * the clipboard and shows a success banner, and any other mode opens the system share chooser with
 * that text put into a template. A failure on either path, an unavailable clipboard service
 * included, shows the generic error banner, and no exception leaves the click.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PrivateInviteActivity;
import me.velrator.friendstime.R;

public final class InviteActionListener implements View.OnClickListener {
    public final int mode;
    public final PrivateInviteActivity activity;
    public final String text;

    public InviteActionListener(PrivateInviteActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        String text = this.text;
        PrivateInviteActivity activity = this.activity;
        switch (mode) {
            case 0:
                try {
                    Object systemService = activity.getSystemService("clipboard");
                    // A service that is missing or not a ClipboardManager counts as unavailable.
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    if (clipboardManager == null) {
                        String error = activity.getString(R.string.error_generic);
                        error.getClass();
                        MessageBanner.showError(activity, error);
                        return;
                    } else {
                        // invite_clipboard_label is only the clip's label; the copied content is
                        // the raw text, not the share template.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.invite_clipboard_label), text));
                        String copied = activity.getString(R.string.invite_copied);
                        copied.getClass();
                        MessageBanner.showSuccess(activity, copied);
                        return;
                    }
                } catch (Throwable e) {
                    String error = activity.getString(R.string.error_generic);
                    error.getClass();
                    MessageBanner.showError(activity, error);
                    return;
                }
            default:
                try {
                    Intent intent = new Intent("android.intent.action.SEND").setType("text/plain");
                    // The shared text is invite_share_template formatted with the invite text as
                    // its one argument.
                    intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.invite_share_template, text));
                    intent.getClass();
                    // If no app can take the plain-text intent and starting it throws, the catch
                    // below shows the generic error.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.invite_share)));
                    return;
                } catch (Throwable e) {
                    String error = activity.getString(R.string.error_generic);
                    error.getClass();
                    MessageBanner.showError(activity, error);
                    return;
                }
        }
    }
}
