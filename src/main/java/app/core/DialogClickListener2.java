/*
 * Click handler for dialog buttons, with the action chosen by mode. Mode 0 copies the full
 * location diagnostics report to the clipboard under the label "diag". Mode 1 writes the
 * diagnostics to the log in chunks tagged "manuell" and then shows a success banner. Any other
 * mode opens the system app-details settings page for this app. Exceptions from the clipboard,
 * banner and settings calls are caught and dropped.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int mode;

    public final Activity activity;

    public DialogClickListener2(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                try {
                    Object systemService = activity.getSystemService("clipboard");
                    // If the clipboard service is missing, this throws a NullPointerException,
                    // which the catch below absorbs.
                    systemService.getClass();
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("diag", LocationDiagnostics.fullReport(activity)));
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 1:
                Activity activity2 = this.activity;
                // Sits outside the try block, so an exception from logging reaches the dialog
                // caller.
                LocationDiagnostics.logChunked(activity2, "manuell");
                try {
                    MessageBanner.showSuccess(activity2, activity2.getString(R.string.loc_diag_done) + "");
                    return;
                } catch (Throwable th2) {
                    return;
                }
            default:
                // The cast sits outside the try block: any mode other than 0 and 1 needs a
                // ChatActivity, or it throws ClassCastException.
                ChatActivity activity3 = (ChatActivity) this.activity;
                try {
                    // The "package:" URI names this app's own package, so settings opens on this
                    // app's page.
                    activity3.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity3.getPackageName())));
                    return;
                } catch (Throwable th3) {
                    return;
                }
        }
    }
}
