/*
 * Runs one of three mail-screen jobs for an activity, chosen by the task id given at construction.
 * Id 0 fetches folders and labels through MailClient, caches the labels and posts both responses
 * to the activity's handler. Id 1 reads cached status, prefs and labels from OfflineMailCache and
 * posts them the same way. Any other id works on the activity directly: it stops the refresh
 * indicator and then either starts a first-page load or reloads the current folder. Ids 0 and 1
 * only pass results on through the handler, while the default branch reads and writes the
 * activity's views and fields in place.
 */
package app.core;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import ft.ErrorTask;

public final class FtMailLoadTask implements Runnable {
    public final int taskId;
    public final FtMailActivity activity;

    public FtMailLoadTask(FtMailActivity ftMailActivity, int i) {
        this.taskId = i;
        this.activity = ftMailActivity;
    }

    @Override
    public final void run() {
        JSONObject jSONObject;
        int i = this.taskId;
        JSONObject jSONObject2 = null;
        switch (i) {
            case 0: {
                FtMailActivity startupActivity = this.activity;
                EmptyMap params = EmptyMap.INSTANCE;
                // Both requests use the same empty parameter map. Labels are fetched even when the
                // folders request fails, and both responses are posted whatever their outcome.
                MailResponse folders = MailClient.get(startupActivity, "folders", params);
                MailResponse labels = MailClient.get(startupActivity, "labels", params);
                // cache the fetched labels for the current account
                if (labels.ok) {
                    JSONObject labelData = labels.data;
                    if (labelData != null) {
                        int accountId = startupActivity.accountId;
                        // Only a positive account id is written, the same guard that case 1 uses
                        // before reading.
                        if (accountId > 0) {
                            OfflineMailCache.writeMeta(startupActivity, accountId, "labels", labelData);
                        }
                    }
                }
                startupActivity.handler.post(new TaskRunnable13(startupActivity, folders, labels, 16));
                return;
            }
            case 1:
                FtMailActivity ftMailActivity = this.activity;
                // Status acts as the gate. With no account (id 0 or below) or no cached status,
                // prefs and labels are not read, and all three values posted are null.
                JSONObject readMeta = ftMailActivity.accountId > 0 ? OfflineMailCache.readMeta(ftMailActivity, ftMailActivity.accountId, "status") : null;
                if (readMeta != null) {
                    jSONObject = OfflineMailCache.readMeta(ftMailActivity, ftMailActivity.accountId, "prefs");
                } else {
                    jSONObject = null;
                }
                if (readMeta != null) {
                    jSONObject2 = OfflineMailCache.readMeta(ftMailActivity, ftMailActivity.accountId, "labels");
                }
                ftMailActivity.handler.post(new ErrorTask(ftMailActivity, readMeta, jSONObject, jSONObject2, 7));
                return;
            default:
                FtMailActivity ftMailActivity2 = this.activity;
                // Nothing happens once the activity is marked destroyed.
                if (!ftMailActivity2.destroyed.get()) {
                    // The spinner is stopped only while no sync is running, so an ongoing sync
                    // keeps it visible.
                    if (!MailSync.running.get()) {
                        SwipeRefreshLayout swipeRefreshLayout = ftMailActivity2.swipeRefresh;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    View view = ftMailActivity2.listPage;
                    // A visibility of 0 is View.VISIBLE; a hidden list page or a search folder is
                    // left alone.
                    if (view.getVisibility() == 0 && !Objects.equals((String) ftMailActivity2.folderState.kind, "search")) {
                        AtomicBoolean atomicBoolean = MailSync.running;
                        // A fresh first-page load starts only when no sync is running, enabled or
                        // throttled, no load is already in flight and the list is empty. Setting
                        // syncing first keeps a second run from starting another load; in every
                        // other case the current view is reloaded.
                        if (!atomicBoolean.get() && !MailSync.enabled && !MailSync.throttled && !ftMailActivity2.syncing && ftMailActivity2.messages.isEmpty()) {
                            ftMailActivity2.syncing = true;
                            ftMailActivity2.page = 1;
                            ftMailActivity2.loadPage(true);
                            return;
                        }
                        ftMailActivity2.reloadCurrent();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
