package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.NetClient;

import okhttp3.OkHttpClient;

/**
 * One listener type for three buttons. Action 0 reruns the checks, 1 opens the test page, and any
 * other value shares the diagnostics report.
 */
public final class E2EEDiagnosticClickListener implements View.OnClickListener {

    public final int action;

    public final E2EESelfTestActivity activity;

    public E2EEDiagnosticClickListener(E2EESelfTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        E2EESelfTestActivity activity = this.activity;
        switch(action) {
            case 0: {
                int flags = E2EESelfTestActivity.stableFlags;
                activity.runChecks();
                return;
            }
            case 1: {
                int flags = E2EESelfTestActivity.stableFlags;
                // A failure to open the page is shown in a banner instead of escaping the click
                // handler.
                try {
                    AppWebCompanion companion = AppWebActivity.companion;
                    WebNavigation.openPage(activity, "/e2ee_test.php?auto_force=1", "E2EE");
                    return;
                }
                catch(Exception exception) {
                    MessageBanner.showError(activity, "Browser-Intent fail: " + exception.getMessage());
                    return;
                }
            }
            default: {
                int flags = E2EESelfTestActivity.stableFlags;
                try {
                    OkHttpClient httpClient = NetClient.httpClient;
                    String report = "Meetly Sealed-Diagnose (1338)\n".concat(NetClient.sealedDiagnostics());
                    // ACTION_SEND with text/plain wrapped in a chooser, so the user picks the
                    // receiving app. Any failure shows a banner instead.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "sealed_diagnose.txt");
                    intent.putExtra("android.intent.extra.TEXT", report);
                    activity.startActivity(Intent.createChooser(intent, "Diagnose teilen"));
                    return;
                }
                catch(Exception exception) {
                    MessageBanner.showError(activity, "Teilen fehlgeschlagen");
                    return;
                }
            }
        }
    }
}
