/*
 * Runs one of the diagnostics screen's actions, chosen by actionId: close the screen, reload the
 * diagnostics, open the diagnose web page, or copy the status text. Ids other than 0 to 3 copy to
 * the clipboard.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.LiveDiagActivity;

public final class LiveDiagAction implements Action {
    public final int actionId;

    public final LiveDiagActivity activity;

    public LiveDiagAction(LiveDiagActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 0: { // closeActivity
                int i = LiveDiagActivity.DEFAULT_VALUE;
                activity.finish();
                return UnitValue.INSTANCE;
            }
            case 1: { // refreshDiagnostics
                int i = LiveDiagActivity.DEFAULT_VALUE;
                this.activity.loadDiagnostics();
                return UnitValue.INSTANCE;
            }
            // Retry does the same as refresh; both reload through loadDiagnostics.
            case 2: { // retryDiagnostics
                int i = LiveDiagActivity.DEFAULT_VALUE;
                this.activity.loadDiagnostics();
                return UnitValue.INSTANCE;
            }
            case 3: { // openDiagnoseTab
                int i = LiveDiagActivity.DEFAULT_VALUE;
                // Any failure while opening the web page is swallowed, and no message is shown.
                try {
                    String string = this.activity.getString(2131964898);
                    WebPages.open(this.activity, "/ajax/live_diagnose.php", string);
                } catch (Throwable unused) {
                }
                return UnitValue.INSTANCE;
            }
            default: { // copyToClipboard
                int i = LiveDiagActivity.DEFAULT_VALUE;
                try {
                    // A failure here, including a null clipboard service, is caught and shown as
                    // an error banner instead of the success one.
                    Object systemService = this.activity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("live_diagnose", this.activity.statusMessage));
                    String string = this.activity.getString(2131964890);
                    MessageBanner.showSuccess(this.activity, string);
                } catch (Throwable unused2) {
                    String string2 = this.activity.getString(2131953333);
                    MessageBanner.showError(this.activity, string2);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
