/*
 * Performs one of two admin actions on an AdminSysCheckActivity, chosen by mode: mode 0 asks the
 * activity to run the job named by payload, and any other mode copies payload to the clipboard and
 * reports success.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;

import me.velrator.friendstime.AdminSysCheckActivity;

public final class AdminJobAction implements Action {
    public final String payload;
    public final AdminSysCheckActivity receiver;
    public final int mode;

    public AdminJobAction(AdminSysCheckActivity copyable, String p1, int mode) {
        this.mode = mode;
        this.receiver = copyable;
        this.payload = p1;
    }

    @Override
    public final Object invoke() {

        switch (this.mode) {
            case 0:
                AdminSysCheckActivity activity = this.receiver;
                // The request is a map with action run_job and the payload as job, and
                // AdminSysCheckTask with 3 is the handler that runAction is given for its result.
                activity.runAction(
                        (java.util.Map) MapBuilders.ofPairs(
                                new Pair2("action", "run_job"),
                                new Pair2("job", this.payload)
                        ),
                        new AdminSysCheckTask(activity, 3)
                );
                return UnitValue.INSTANCE;
            default:
                AdminSysCheckActivity activity2 = this.receiver;
                // Any failure while getting the clipboard or copying, including a failed cast, is
                // swallowed, so no success banner appears and no error is shown.
                try {
                    Object systemService = activity2.getSystemService("clipboard");
                    ClipboardManager clipboard = (ClipboardManager) systemService;
                    ClipData clip = ClipData.newPlainText("Demoapp Fehler", this.payload);
                    clipboard.setPrimaryClip(clip);
                    MessageBanner.showSuccess(activity2, "Kopiert");
                } catch (Throwable th) {
                }
                return UnitValue.INSTANCE;
        }
    }
}
