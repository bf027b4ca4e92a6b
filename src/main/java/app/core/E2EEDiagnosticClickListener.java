/*
 * Handles the buttons of the end-to-end encryption self-test screen. Action 0 reruns the checks,
 * action 1 opens the test web page, and any other value shares a plain-text diagnostic report
 * through the system chooser. sealedDiagnostics builds the report from static fields of AppNetwork
 * and reads the message cache under AppNetwork.lock. Failures in the web and share paths are
 * caught and shown as error banners, so they never propagate out of the click handler.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.AppNetwork;

import okhttp3.OkHttpClient;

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
                try {
                    // Only a relative path and a title are passed, and a failure to open the page
                    // is reported with the exception message.
                    AppUtils3.openWebPage(activity, "/e2ee_test.php?auto_force=1", "E2EE");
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
                    OkHttpClient httpClient = AppNetwork.httpClient;
                    // The report begins with a fixed heading line, followed by the key=value lines
                    // from sealedDiagnostics.
                    String report = "Meetly Sealed-Diagnose (1338)\n".concat(sealedDiagnostics());
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "sealed_diagnose.txt");
                    intent.putExtra("android.intent.extra.TEXT", report);
                    // Wrapping the SEND intent in a chooser lets the user pick the target app, and
                    // any exception ends in the generic share-failed banner.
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

    /**
     * The sealed-sender client's state (AppNetwork) as text: the status this device reported and
     * the server's status with their times, the cached messages and the syncs under way.
     */
    private static String sealedDiagnostics() {
        StringBuilder out = new StringBuilder();
        out.append("device_status=").append(AppNetwork.cachedSealedStatus)
            .append(" at=").append(AppNetwork.cachedSealedStatusAt).append("\n");
        if (AppNetwork.cachedSealedInfo != null) {
            out.append("device_info=").append(AppNetwork.cachedSealedInfo).append("\n");
        }
        out.append("server_status=").append(AppNetwork.sealedStatus)
            .append(" until=").append(AppNetwork.sealedStatusUntil).append("\n");
        int cached;
        int tombstones;
        // Both sizes are read while the lock is held, so they describe the cache at the same
        // moment. A null cache gives -1 for each, which keeps a missing cache apart from an empty
        // one at 0.
        synchronized (AppNetwork.lock) {
            MessageCache cache = AppNetwork.messageCache;
            cached = cache != null ? cache.items.size() : -1;
            tombstones = cache != null ? cache.tombstones.size() : -1;
        }
        out.append("cached_messages=").append(cached).append(" tombstones=").append(tombstones).append("\n");
        // These two values are read outside the lock, so they may come from a slightly different
        // moment than the cache counts.
        out.append("pending_syncs=").append(AppNetwork.pendingSyncs).append(" inbox_busy=").append(AppNetwork.inboxBusy.get()).append("\n");
        return out.toString();
    }
}
