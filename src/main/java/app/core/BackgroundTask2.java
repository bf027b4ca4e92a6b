/*
 * Runs one of many small, independent background jobs, picked by an integer id when the object is
 * executed as a Runnable. The jobs include an app-signature check, shortcut refreshes, a mail
 * notification, cache clearing, a news-source fetch, sending queued offline posts, temp-file
 * cleanup and push re-registration. Each job reads only its own stored id and the given Context,
 * and shares state with the rest of the app only through preferences, caches and static holders
 * such as the news-source cache and the offline-post sending flag. Many cases catch every
 * Throwable so a failing job ends quietly, but some call straight through and let exceptions reach
 * the thread that runs them.
 */
package app.core;


import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.CallE2EEProbe;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;

public final class BackgroundTask2 implements Runnable {
    /**
     * Selects the job in run; ids without their own case, such as 0, 1, 25 and 26, run the default
     * case.
     */
    public final int taskId;
    /**
     * Used as given by most jobs; only the default case and the push device-id lookup switch to
     * the application context.
     */
    public final Context context;

    /**
     * Only stores both values; nothing runs until run is called, and running the same instance
     * again repeats the same job.
     */
    public BackgroundTask2(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    /**
     * Executes the selected job once on the calling thread and returns when that job finishes or
     * fails.
     */
    @Override
    public final void run() {
        int taskId = this.taskId;
        Context context = this.context;
        // Each taskId selects one independent job, and any id without its own case falls through
        // to AppNetwork initialisation with the application context.
        switch (taskId) {
            case 2:
                try {
                    Set signatures = AppSignatures.getSignatures(context);
                    // An empty signature set reports nothing, because there is nothing to compare
                    // against.
                    if (!signatures.isEmpty()) {
                        // Any known signature means the installed package is genuine.
                        Iterator it = signatures.iterator();
                        while (it.hasNext()) {
                            String signature = (String) it.next();
                            if (AppSignatures.expected.contains(signature)) {
                                return;
                            }
                        }
                        // The report holds only the first 16 characters of whichever signature the
                        // set yields first, not the full set.
                        String message = "Unbekannte App-Signatur (umgepackte Kopie?): "
                                + StringsKt.take((String) CollectionsKt.first(signatures), 16);
                        Map map = Collections.singletonMap("source", "android_integrity");
                        ErrorReporter.reportWithDefaults("AppIntegrity", null, message, "warn", map, 2);
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 3:
                ScheduledRefresher.uploadAppearance(context);
                return;
            case 4:
                try {
                    FlashlightController.initCamera(context);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 5:
                CallE2EEProbe.INSTANCE.diagnoseImHintergrund(context);
                return;
            case 6:
                try {
                    ChatDefaults.instance.initialize(context);
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 7:
                boolean userChanged = false;
                try {
                    SharedPreferences prefs = context.getSharedPreferences("ft_directshare", 0);
                    // Both stored values default to 0, so the first run sees a huge elapsed time
                    // and a user change whenever a user id is set, and it refreshes.
                    long lastRefreshMs = prefs.getLong("last_refresh_ms", 0L);
                    final long nowMs = System.currentTimeMillis();
                    final int currentUid = new SessionStore(context).getUserId();
                    int lastUid = prefs.getInt("last_refresh_uid", 0);
                    userChanged = currentUid != lastUid;
                    // Refresh at most every six hours unless the signed-in user changed.
                    boolean needsRefresh = userChanged || nowMs - lastRefreshMs >= 21600000;
                    if (!needsRefresh) return;
                    // The timestamp and uid are written before publishing, so a later failure
                    // while publishing still waits the full interval.
                    prefs.edit()
                            .putLong("last_refresh_ms", nowMs)
                            .putInt("last_refresh_uid", currentUid)
                            .apply();
                } catch (Throwable t) {
                }
                // If reading or writing the preferences throws, the early return is skipped, so
                // shortcuts are still published.
                try {
                    if (userChanged) {
                        // Shortcuts of the previous user are removed first so they do not stay
                        // next to the new user's ones.
                        DirectShare.removeFriendShortcuts(context);
                    }
                    DirectShare.publishFriendShortcuts(context);
                } catch (Throwable t) {
                }
                return;
            case 8:
                DirectShare.removeFriendShortcuts(context);
                return;
            case 9:
                E2EEManager.replenishPqKeys(context);
                return;
            case 10:
                try {
                    ConfigLoader.refresh(context, false);
                    return;
                } catch (Throwable unused4) {
                    return;
                }
            case 11:
                try {
                    MessageBanner.showError(context, context.getString(R.string.offline_wechsel_offline_start_fehler_generic));
                    return;
                } catch (Throwable unused5) {
                    return;
                }
            case 12:
                // Stays empty when the inbox request fails, and the notification below is still
                // posted in that case.
                ArrayList unreadUids = new ArrayList();
                try {
                    MailResponse response = MailClient.get(context, "list",
                            MapUtils.mapOf(new Pair2<>("folder", "inbox"), new Pair2<>("per_page", "25")));
                    JSONObject jsonObject = response.json;
                    JSONArray messages = jsonObject != null ? jsonObject.optJSONArray("messages") : null;
                    // Both the ok flag and a messages array are required; otherwise no ids are
                    // collected.
                    if (response.ok && messages != null) {
                        int size = messages.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject2 = messages.optJSONObject(i);
                            if (jsonObject2 != null && !jsonObject2.optBoolean("seen")) {
                                String uid = jsonObject2.optString("id");
                                // Messages with a blank id are skipped because the actions below
                                // work on ids.
                                if (!StringUtils.isBlank(uid)) {
                                    unreadUids.add(jsonObject2.optString("id"));
                                }
                            }
                        }
                    }
                } catch (Throwable unused6) {
                }
                try {
                    // Channels are created first because the builder posts to the "ft_system"
                    // channel.
                    NotificationChannels.createChannels(context);
                    // Uses the same 51119 value as the notification id below, so both the tap
                    // intent and the notification are reused by later runs.
                    PendingIntent openInbox = PendingIntent.getActivity(context, 51119, new Intent(context, FtMailActivity.class).addFlags(335544320), 201326592);
                    // The body picks the plural text only above one id: 3 unread ids give the
                    // multi text with 3, while 0 or 1 id give the single text.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ft_system").setSmallIcon(R.drawable.ic_stat_ft).setContentTitle(context.getString(R.string.mail_notification_title)).setContentText(unreadUids.size() > 1 ? context.getString(R.string.mail_notification_body_multi, Integer.valueOf(unreadUids.size())) : context.getString(R.string.mail_notification_body_single)).setAutoCancel(true).setOnlyAlertOnce(true).setCategory("email").setVisibility(0).setContentIntent(openInbox);
                    // The mark-read and archive actions are added only when there are ids for them
                    // to act on.
                    if (!unreadUids.isEmpty()) {
                        builder.addAction(0, context.getString(R.string.mail_action_mark_read), MailClient.createPendingAction(context, unreadUids, 1, "me.velrator.friendstime.FTMAIL_GELESEN"));
                        builder.addAction(0, context.getString(R.string.mail_action_archive), MailClient.createPendingAction(context, unreadUids, 2, "me.velrator.friendstime.FTMAIL_ARCHIV"));
                    }
                    // Reposting under the same id replaces the earlier mail notification, and
                    // setOnlyAlertOnce keeps updates from alerting again.
                    NotificationManagerCompat.from(context).notify(51119, builder.build());
                } catch (Throwable unused7) {
                }
                try {
                    // The inbox sync is queued even when listing or notifying failed.
                    MailSync.enqueueSync(CoreUtils.listOf("inbox"), 10, context);
                    return;
                } catch (Throwable unused8) {
                    return;
                }
            case 13:
                try {
                    ScanCache diskCache = MapTileCache.INSTANCE.getDiskCache(context);
                    if (diskCache != null) {
                        // Locks the disk cache and then its store, in that order, so readers
                        // holding either lock never see a half-cleared cache.
                        synchronized (diskCache) {
                            LruSizedCache store = (LruSizedCache) diskCache.tertiary;
                            synchronized (store) {
                                store.entries.clear();
                                store.currentSize = 0L;
                            }
                            // Set only after the entries are cleared and the size is zeroed, while
                            // still holding the disk-cache lock.
                            diskCache.flag = true;
                            try {
                                AppUtils4.deleteRecursively((File) diskCache.primary);
                            } catch (Throwable unused9) {
                            }
                        }
                    } else {
                        // With no live cache instance, only the directory is removed, since there
                        // is no in-memory state to reset.
                        AppUtils4.deleteRecursively(new File(context.getCacheDir(), "ft_map_tiles_v2"));
                    }
                    return;
                } catch (Throwable unused10) {
                    return;
                }
            case 14:
                try {
                    AppUtils4.deleteRecursively(new File(context.getCacheDir(), "ft_map_tiles"));
                    return;
                } catch (Throwable unused11) {
                    return;
                }
            case 15:
                try {
                    Cache cache = HttpClientProvider2.httpCache;
                    if (cache != null) {
                        // The shared HTTP cache is evicted through its own API while it exists, so
                        // it stays consistent with its files.
                        cache.evictAll();
                    } else {
                        // Without a cache object, only the top-level files are deleted;
                        // File.delete fails on a non-empty subdirectory, and every result is
                        // ignored.
                        File dir = new File(context.getCacheDir(), "okhttp-cache");
                        File[] files = dir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    }
                    return;
                } catch (Throwable unused12) {
                    return;
                }
            case 16:
                try {
                    KlangRepository.sync(context);
                    return;
                } catch (Throwable th) {
                    // Unlike most cases, this failure is logged with its tag before the job ends.
                    LogHelper.logError("sync: ", "KlangRepo", th);
                    return;
                }
            case 17:
                try {
                    String string = context.getString(R.string.push_available_title);
                    MessageBanner.showSuccess(context, string);
                    return;
                } catch (Throwable unused13) {
                    return;
                }
            case 18:
                // Cases 18 and 19 run the same diagnostics and differ only in the label passed.
                LocationDiagnostics.logDiagnostics(context, "start");
                return;
            case 19:
                LocationDiagnostics.logDiagnostics(context, "+60s");
                return;
            case 20:
                String mainTag = MainActivity.TAG;
                try {
                    NotificationChannels.createChannels(context);
                    return;
                } catch (Throwable unused14) {
                    return;
                }
            case 21: {
                OkHttpClient client;
                try {
                    // Falls back to a plain OkHttpClient when the shared client cannot be built.
                    client = HttpClientProvider2.INSTANCE.getDefaultClient(context);
                } catch (Throwable unused15) {
                    try {
                        client = new OkHttpClient();
                    } catch (Throwable unused16) {
                        // Each failure path resets lastFetchTime to 0; only a clean finish leaves
                        // it unchanged.
                        NewsSourcesCache.lastFetchTime = 0L;
                        return;
                    }
                }
                Response response;
                try {
                    response = client.newCall(new Request.Builder().url("https://service.example/ajax/api_news_sources.php").get().build()).execute();
                } catch (Throwable unused17) {
                    NewsSourcesCache.lastFetchTime = 0L;
                    return;
                }
                try {
                    ResponseBody body;
                    // json is null for a non-2xx status or a missing body, and then neither the
                    // cache nor the preferences change.
                    String json = response.isSuccessful() && (body = response.body()) != null ? body.string() : null;
                    HashMap sources = json != null ? NewsSourcesCache.parseSources(json) : null;
                    // The preferences get the raw JSON only when it parsed, so a stored copy is
                    // always one that parseSources accepted.
                    if (sources != null && json != null) {
                        NewsSourcesCache.cache = sources;
                        context.getSharedPreferences("ft_news_sources", 0).edit().putString("json", json).apply();
                    }
                } catch (Throwable t) {
                    try {
                        // Closes the response and attaches any close error to the original
                        // Throwable before giving up.
                        CloseableKt.closeFinally(response, t);
                    } catch (Throwable unused18) {
                    }
                    NewsSourcesCache.lastFetchTime = 0L;
                    return;
                }
                try {
                    response.close();
                    return;
                } catch (Throwable unused19) {
                }
                // Reached only if closing the response throws after a successful read.
                NewsSourcesCache.lastFetchTime = 0L;
                return;
            }
            case 22: {
                // The flag is cleared at the end of every path through this case, including one
                // without a token, so a later run can start sending again.
                final AtomicBoolean sending = OfflinePostQueue.sending;
                try {
                    SessionStore session = new SessionStore(context);
                    final String authToken = session.getAuthToken();
                    if (authToken != null && !StringsKt.isBlank(authToken)) {
                        int userId = 0;
                        try {
                            // If the user id cannot be read it stays 0, and then every queued item
                            // tagged with a positive uid is skipped.
                            userId = session.getUserId();
                        } catch (Throwable unused20) {
                        }
                        // Old entries are pruned and saved first; the queue is then read again so
                        // the nonce list matches what is stored.
                        OfflinePostQueue.saveQueue(context, OfflinePostQueue.pruneOld(OfflinePostQueue.loadQueue(context)));
                        JSONArray queue = OfflinePostQueue.loadQueue(context);
                        // Collects a snapshot of nonces; each item is looked up again by nonce
                        // before it is sent, because the stored queue changes after each send.
                        List list = new ArrayList(queue.length());
                        int length = queue.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject jsonObject = queue.optJSONObject(index);
                            if (jsonObject != null) {
                                String nonce = jsonObject.optString("nonce");
                                if (nonce != null && !StringsKt.isBlank(nonce)) {
                                    list.add(nonce);
                                }
                            }
                        }
                        final OkHttpClient client = HttpClientProvider2.INSTANCE.getDefaultClient(context);
                        final String[] strArr = new String[1];
                        Iterator nonces = list.iterator();
                        boolean errorShown = false;
                        while (nonces.hasNext()) {
                            final String nonce = (String) nonces.next();
                            // Stop sending as soon as there is no validated connection.
                            try {
                                // If there is no ConnectivityManager, or the check throws, sending
                                // goes on without a network check.
                                Object systemService = context.getSystemService("connectivity");
                                if (!(systemService instanceof ConnectivityManager)) {
                                    systemService = null;
                                }
                                ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                                if (connectivityManager != null) {
                                    Network activeNetwork = connectivityManager.getActiveNetwork();
                                    if (activeNetwork == null) {
                                        break;
                                    }
                                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                    if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                                        break;
                                    }
                                    if (!networkCapabilities.hasCapability(16)) {
                                        break;
                                    }
                                }
                            } catch (Throwable unused21) {
                            }
                            // Reloads the queue for every nonce so items removed by earlier
                            // iterations are not sent twice.
                            JSONArray queue2 = OfflinePostQueue.loadQueue(context);
                            JSONObject item = null;
                            int length2 = queue2.length();
                            for (int index = 0; index < length2; index++) {
                                JSONObject candidate = queue2.optJSONObject(index);
                                if (candidate != null && CoreUtils.areEqual(candidate.optString("nonce"), nonce)) {
                                    item = candidate;
                                    break;
                                }
                            }
                            // A nonce that is no longer queued is skipped.
                            if (item != null) {
                                int uid = item.optInt("uid", 0);
                                // Items tagged with another user's uid are kept for that user; a
                                // uid of 0 or no uid is sent by anyone.
                                if (uid > 0 && uid != userId) {
                                    continue;
                                }
                                // strArr receives the error text that is read below when the
                                // result is 2.
                                int result = OfflinePostQueue.sendPost(client, authToken, item, strArr);
                                if (result != 0) {
                                    // Result 2 drops the post and reports once; any other failure stops the run.
                                    if (result != 2) {
                                        break;
                                    }
                                    OfflinePostQueue.saveQueue(context, OfflinePostQueue.removeNonce(OfflinePostQueue.loadQueue(context), nonce));
                                    if (!errorShown) {
                                        String errorMsg = strArr[0];
                                        if (errorMsg == null) {
                                            errorMsg = "";
                                        }
                                        if (!StringUtils.isBlank(errorMsg)) {
                                            final String shownMsg = errorMsg;
                                            // The toast is posted to the main looper, so it is
                                            // shown on the main thread whichever thread runs this
                                            // task.
                                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, shownMsg, Toast.LENGTH_LONG).show());
                                        }
                                        errorShown = true;
                                    }
                                    continue;
                                }
                                // A result of 0 removes the post by nonce from the current stored
                                // queue.
                                OfflinePostQueue.saveQueue(context, OfflinePostQueue.removeNonce(OfflinePostQueue.loadQueue(context), nonce));
                            }
                        }
                    }
                } catch (Throwable unused22) {
                }
                sending.set(false);
                return;
            }
            case 23:
                try {
                    // Files whose last modification is more than 86,400,000 ms (24 hours) old are
                    // deleted; newer ones stay.
                    File tmpDir = new File(context.getCacheDir(), "pe2ee");
                    File[] files = tmpDir.listFiles();
                    if (files != null) {
                        for (File file2 : files) {
                            if (System.currentTimeMillis() - file2.lastModified() > 86400000) {
                                file2.delete();
                            }
                        }
                    }
                } catch (Throwable unused23) {
                }
                // Runs even when the cleanup above throws, since that exception is caught first.
                SecureRandomHolder.refreshStatus();
                return;
            case 24:
                try {
                    Toast.makeText(context, context.getString(R.string.settings_biometric_keystore_failed), Toast.LENGTH_LONG).show();
                    return;
                } catch (Throwable unused24) {
                    return;
                }
            case 27:
                try {
                    final String token = new SessionStore(context).getAuthToken();
                    // Without an auth token there is nothing to unregister, and push setup is not
                    // repeated either.
                    if (token == null || StringsKt.isBlank(token)) {
                        return;
                    }
                    Request.Builder requestBuilder = new Request.Builder().url("https://service.example/ajax/api_push_ntfy.php").header("Authorization", "Bearer " + token).header("Cache-Control", "no-store");
                    FormBody.Builder formBuilder = new FormBody.Builder().add("action", "unregister_key");
                    String deviceId;
                    try {
                        // The device id is created once and stored, so later unregister calls send
                        // the same id.
                        SharedPreferences devicePrefs = context.getApplicationContext().getSharedPreferences("ft_push_geraet", 0);
                        deviceId = devicePrefs.getString("id", null);
                        if (deviceId == null) {
                            deviceId = UUID.randomUUID().toString();
                            devicePrefs.edit().putString("id", deviceId).apply();
                        }
                    } catch (Throwable unused25) {
                        // If the preferences cannot be used, the request is still sent with an
                        // empty device id.
                        deviceId = "";
                    }
                    Request reqUnreg = requestBuilder.post(formBuilder.add("device_id", deviceId).build()).build();
                    try {
                        // The response is closed right away; a failed unregister is ignored so
                        // push setup below still runs.
                        HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(reqUnreg).execute().close();
                    } catch (Throwable unused26) {
                    }
                    // Sets push up again after the old key was unregistered; this is the same call
                    // case 28 makes on its own.
                    AppUtils5.setupPush(context);
                    return;
                } catch (Throwable t2) {
                    LogHelper.logError("re-register failed: ", "PushSchluessel", t2);
                    return;
                }
            case 28:
                AppUtils5.setupPush(context);
                return;
            default:
                // Network setup runs with the application context so that a shorter-lived context
                // given to this task is not the one handed on.
                AppNetwork.init(context.getApplicationContext());
                return;
        }
    }
}
