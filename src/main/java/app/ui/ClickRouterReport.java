package app.ui;

import androidx.appcompat.app.AppCompatDialog;

import app.core.LiveCameraAction;
import app.core.SheetDialog;

import me.velrator.friendstime.LiveCameraActivity;

/**
 * Case 25 of ClickRouter.onClick(), moved out unchanged (first and second passed in): written for
 * another version of LiveCameraActivity (a report sheet whose ReportSender and two-argument
 * LiveCameraAction callback exist nowhere; nothing sets pendingReport); nothing creates that kind.
 * Left out of the build.
 */
final class ClickRouterReport {
    private ClickRouterReport() {
    }

    static void onClick(Object first, Object second) {
            {
                AppCompatDialog d = (SheetDialog) first;
                LiveCameraActivity act = (LiveCameraActivity) second;
                int i = LiveCameraActivity.flag;
                // The sheet closes before the session check. It is gone even when sending is
                // skipped or a missing session throws.
                d.dismiss();
                final Session s = act.session;
                if (s == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                String tok = s.accessToken();
                // Without an access token, no report is sent and nothing is shown.
                if (tok != null) {
                    new ReportSender(act, tok).send(act.pendingReport, new LiveCameraAction(act, 7));
                }
            }
    }
}
