/*
 * Runs one of many short background jobs, chosen by the task id fixed at construction, against the
 * stored context. Each run() call executes exactly one switch branch: signature check, cache
 * wipes, shortcut refresh, a mail notification, a news-source fetch, offline post replay, push
 * re-registration and others. Ids without a case, such as 0, 1, 24 or 25, fall to the default
 * branch, which syncs chat. Most branches swallow every Throwable, and a few log a warning
 * instead. Several calls sit outside any try, so their exceptions escape run().
 */
package app.ui;

import app.core.AppSignatures;

import app.core.HttpClientProvider2;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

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

import app.core.ApiClient;
import app.core.Notices;
import kotlin.text.StringsKt;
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
import app.core.MailClient;
import app.core.MailResponse;
import app.core.MapUtils;
import app.core.Pair2;
import app.core.DirectShare;
import app.core.HttpClientProvider;
import app.core.ListUtils2;
import app.core.ShowMessageTask;
import app.core.StringUtils;
import app.core.KlangRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class BackgroundTask2 implements Runnable {
    /**
     * Picks the switch branch in run() and never changes, so one instance always repeats the same
     * job.
     */
    public final int taskId;
    public final Context context;

    public BackgroundTask2(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        // Starts true so case 7 treats an unreadable or differing stored user id as a change; the
        // other branches never read it.
        boolean userChanged = true;
        Context context = this.context;
        switch (i) {
            case 2:
                try {
                    Set set = AppSignatures.expected;
                    // Throws NullPointerException on a null context, which the catch below turns
                    // into a silent return.
                    context.getClass();
                    Set currentSignatures = AppSignatures.getSignatures(context);
                    // With no readable signatures there is nothing to compare, so nothing is
                    // reported.
                    if (currentSignatures.isEmpty()) {
                        return;
                    }
                    // One signature found in the expected set is enough to pass; a warning is sent
                    // only when none of them match.
                    Iterator it = currentSignatures.iterator();
                    while (it.hasNext()) {
                        if (AppSignatures.expected.contains((String) it.next())) {
                            return;
                        }
                    }
                    // Only the first 16 characters of the first signature go into the message;
                    // take returns a shorter string whole.
                    String message = "Unbekannte App-Signatur (umgepackte Kopie?): "
                            + StringsKt.take((String) ListUtils2.first(currentSignatures), 16);
                    Map map = Collections.singletonMap("source", "android_integrity");
                    // Reported at level warn with the source map attached; a reporting failure is
                    // swallowed by the catch.
                    app.core.ErrorReporter.reportWithDefaults("AppIntegrity", null, message, "warn", map, 2);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 3:
                app.core.AppearanceSync.uploadAppearance(context);
                return;
            case 4:
                try {
                    app.core.ReminderUtils.restoreReminders(context);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 5:
                CallE2EEProbe.INSTANCE.diagnoseImHintergrund(context);
                return;
            case 6:
                try {
                    app.core.ChatDefaults.initialize(context);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 7:
                // Refresh at most every 6 hours unless the signed-in user changed
                try {
                    // Both stored values default to 0 when absent, so a first run counts as a user
                    // change only when the current user id is not 0.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ft_directshare", 0);
                    long lastRefresh = sharedPreferences.getLong("last_refresh_ms", 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    int userId = new Session(context).userId();
                    if (userId == sharedPreferences.getInt("last_refresh_uid", 0)) {
                        userChanged = false;
                    }
                    // Example: same user, last refresh 2 hours ago, so 7,200,000 < 21,600,000 and
                    // the branch returns without touching shortcuts; 7 hours ago passes the check
                    // and refreshes.
                    if (!userChanged && currentTimeMillis - lastRefresh < 21600000) {
                        return;
                    }
                    try {
                        // The time and user are recorded before publishing, so a failing publish
                        // still holds off the next refresh for six hours.
                        sharedPreferences.edit().putLong("last_refresh_ms", currentTimeMillis).putInt("last_refresh_uid", userId).apply();
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable ignored) {
                    // If the preferences cannot be read, the branch skips removal and just
                    // publishes.
                    userChanged = false;
                }
                try {
                    // After a user change, existing friend shortcuts are removed before the
                    // current set is published.
                    if (userChanged) {
                        app.core.DirectShare.removeFriendShortcuts(context);
                    }
                    app.core.DirectShare.publishFriendShortcuts(context);
                } catch (Throwable ignored) {
                }
                return;
            case 8:
                app.core.DirectShare.removeFriendShortcuts(context);
                return;
            case 9:
                E2EEManager.wipe(context);
                return;
            case 10:
                try {
                    app.core.ConfigLoader.refresh(context, false);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 11:
                try {
                    String string = context.getString(R.string.hints_cleared);
                    string.getClass();
                    Notices.showInfo(context, string);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 12:
                // Holds the ids of unseen messages; it stays empty if the fetch fails, and the
                // notification is then still posted but without actions.
                ArrayList unreadIds = new ArrayList();
                try {
                    // Asks for 25 inbox messages per page and reads only this one page, so at most
                    // that many ids are gathered.
                    MailResponse response = MailClient.get(context, "list", MapUtils.mapOf(new Pair2<>("folder", "inbox"), new Pair2<>("per_page", "25")));
                    JSONObject json = response.json;
                    JSONArray messages = json != null ? json.optJSONArray("messages") : null;
                    if (response.ok && messages != null) {
                        int length = messages.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject message = messages.optJSONObject(index);
                            // A missing seen field reads as false, so such a message counts as
                            // unread.
                            if (message != null && !message.optBoolean("seen")) {
                                String id = message.optString("id");
                                id.getClass();
                                // optString returns an empty string for a missing id, and blank
                                // ids are skipped here.
                                if (!StringUtils.isBlank(id)) {
                                    unreadIds.add(message.optString("id"));
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // Channels are ensured first because the notification below targets the
                    // ft_system channel.
                    NotificationChannels.createChannels(context);
                    // The same value 51119 is used as the notification id at the end, so a later
                    // run replaces this notification instead of adding a second one.
                    PendingIntent activity = PendingIntent.getActivity(context, 51119, new Intent(context, FtMailActivity.class).addFlags(335544320), 201326592);
                    // Plural text with the count is used only for more than one id: 3 unread gives
                    // the plural text with 3, while 0 or 1 both give the singular text.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ft_system").setSmallIcon(R.drawable.ic_f__ti).setContentTitle(context.getString(R.string.ftmail_push_title)).setContentText(unreadIds.size() > 1 ? context.getString(R.string.ftmail_push_text_plural, Integer.valueOf(unreadIds.size())) : context.getString(R.string.ftmail_push_text_singular)).setAutoCancel(true).setOnlyAlertOnce(true).setCategory("email").setVisibility(0).setContentIntent(activity);
                    // Read and archive actions are added only when there is at least one id for
                    // them to act on.
                    if (!unreadIds.isEmpty()) {
                        builder.addAction(0, context.getString(R.string.ftmail_action_read), MailClient.createPendingAction(context, unreadIds, 1, "me.velrator.friendstime.FTMAIL_GELESEN"));
                        builder.addAction(0, context.getString(R.string.ftmail_action_archive), MailClient.createPendingAction(context, unreadIds, 2, "me.velrator.friendstime.FTMAIL_ARCHIV"));
                    }
                    NotificationManagerCompat.from(context).notify(51119, builder.build());
                } catch (Throwable ignored) {
                }
                try {
                    // Each step has its own try, so the inbox sync is queued even when the fetch
                    // or the notification failed.
                    app.core.MailSync.enqueueSync(CollectionsKt.listOf("inbox"), 10, context);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 13:
                try {
                    MapTileCache mapTileCache = MapTileCache.INSTANCE;
                    context.getClass();
                    app.core.ScanCache diskCache = mapTileCache.getDiskCache(context);
                    if (diskCache != null) {
                        // Both locks are held, cache first and then index, while the index is
                        // emptied and the tile files are deleted.
                        synchronized (diskCache) {
                            app.core.LruSizedCache index = (app.core.LruSizedCache) diskCache.tertiary;
                            synchronized (index) {
                                index.entries.clear();
                                // currentSize is reset along with the entries so the size total
                                // matches an empty index.
                                index.currentSize = 0L;
                            }
                            // The emptied index now matches the deleted directory, so no rescan is due.
                            diskCache.flag = true;
                            try {
                                // A failed delete is ignored; the index is already empty and the
                                // flag is already set.
                                app.core.AppUtils4.deleteRecursively((File) diskCache.primary);
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        // Without a disk cache instance, the tile directory is deleted by path
                        // alone.
                        app.core.AppUtils4.deleteRecursively(new File(context.getCacheDir(), "ft_map_tiles_v2"));
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 14:
                try {
                    // Removes the ft_map_tiles directory, a different path from the
                    // ft_map_tiles_v2 directory cleared in case 13.
                    app.core.AppUtils4.deleteRecursively(new File(context.getCacheDir(), "ft_map_tiles"));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 15:
                try {
                    Cache cache = HttpClientProvider2.httpCache;
                    if (cache != null) {
                        // When the shared OkHttp cache exists, its entries are evicted through the
                        // cache object itself.
                        cache.evictAll();
                    } else {
                        // Otherwise files in okhttp-cache are deleted one level deep; listFiles
                        // returns null for a missing or unreadable directory, and File.delete
                        // leaves non-empty subdirectories in place.
                        File[] files = new File(context.getCacheDir(), "okhttp-cache").listFiles();
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 16:
                try {
                    context.getClass();
                    KlangRepository.syncSounds(context);
                    return;
                } catch (Throwable error) {
                    // Sound sync failures are logged under KlangRepo instead of being swallowed.
                    AppUtils2.logWarning("sync: ", "KlangRepo", error);
                    return;
                }
            case 17:
                try {
                    String string = context.getString(R.string.live_location_error);
                    string.getClass();
                    Notices.showError(context, string);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 18:
                // Logs location diagnostics tagged start; case 19 logs the same diagnostics tagged
                // +60s.
                app.core.LocationDiagnostics.logDiagnostics(context, "start");
                return;
            case 19:
                app.core.LocationDiagnostics.logDiagnostics(context, "+60s");
                return;
            case 20:
                try {
                    context.getClass();
                    NotificationChannels.createChannels(context);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 21:
                OkHttpClient newsClient;
                // Prefers the shared client; if getting it throws, a plain new OkHttpClient is
                // tried instead.
                try {
                    HttpClientProvider2 httpClientProvider = HttpClientProvider.INSTANCE;
                    context.getClass();
                    newsClient = httpClientProvider.getClient(context);
                } catch (Throwable ignored) {
                    try {
                        newsClient = new OkHttpClient();
                    } catch (Throwable ignoredFallback) {
                        // Each failure path in this branch resets NewsSourcesCache.lastFetchTime
                        // to 0.
                        app.core.NewsSourcesCache.lastFetchTime = 0L;
                        return;
                    }
                }
                Request newsRequest = new Request.Builder().url("https://backend.example/ajax/api_news_sources.php").get().build();
                // try-with-resources closes the response on every path, including when
                // body.string() throws.
                try (Response newsResponse = newsClient.newCall(newsRequest).execute()) {
                    String json;
                    if (newsResponse.isSuccessful()) {
                        ResponseBody body = newsResponse.body();
                        // A non-success status or a missing body leaves json null, so nothing is
                        // cached; lastFetchTime is reset only when an exception is thrown.
                        json = body != null ? body.string() : null;
                    } else {
                        json = null;
                    }
                    HashMap sources = json != null ? app.core.NewsSourcesCache.parseSources(json) : null;
                    // The in-memory map and the raw JSON in ft_news_sources are both updated only
                    // when parsing returned a map, so a null parse keeps the earlier values.
                    if (sources != null && json != null) {
                        app.core.NewsSourcesCache.cache = sources;
                        context.getSharedPreferences("ft_news_sources", 0).edit().putString("json", json).apply();
                    }
                } catch (Throwable ignored) {
                    app.core.NewsSourcesCache.lastFetchTime = 0L;
                }
                return;
            case 22:
                // The finally block clears the sending flag on every exit from this branch,
                // including the early returns for a missing token or a lost connection.
                AtomicBoolean atomicBoolean = app.core.OfflinePostQueue.sending;
                try {
                    Session session = new Session(context);
                    String token = session.token();
                    if (token == null || StringsKt.isBlank(token)) {
                        return;
                    }
                    // userId stays 0 if it cannot be read, and then every entry tagged with a
                    // positive uid is skipped, because none of them equals 0.
                    int userId = 0;
                    try {
                        userId = session.userId();
                    } catch (Throwable ignored) {
                    }
                    // Old entries are pruned and saved back before the nonce list is taken.
                    app.core.OfflinePostQueue.saveQueue(context, app.core.OfflinePostQueue.pruneOld(app.core.OfflinePostQueue.loadQueue(context)));
                    JSONArray cached = app.core.OfflinePostQueue.loadQueue(context);
                    // Only the nonces are snapshotted; each entry is looked up again in freshly
                    // loaded storage on every pass, so an entry removed in the meantime is
                    // skipped.
                    ArrayList nonces = new ArrayList(cached.length());
                    int cachedCount = cached.length();
                    for (int index = 0; index < cachedCount; index++) {
                        JSONObject cachedEntry = cached.optJSONObject(index);
                        if (cachedEntry != null) {
                            String cachedNonce = cachedEntry.optString("nonce");
                            if (cachedNonce != null && !StringsKt.isBlank(cachedNonce)) {
                                nonces.add(cachedNonce);
                            }
                        }
                    }
                    OkHttpClient client = HttpClientProvider.INSTANCE.getClient(context);
                    String[] messageOut = new String[1];
                    Iterator nonceIterator = nonces.iterator();
                    boolean messageShown = false;
                    while (nonceIterator.hasNext()) {
                        String nonce = (String) nonceIterator.next();
                        // Stop while there is no validated internet connection
                        try {
                            // A null ConnectivityManager or an exception skips the check, and
                            // sending goes ahead; a missing network, or one lacking either of the
                            // two capabilities tested, ends the whole run and leaves the remaining
                            // entries queued.
                            Object systemService = context.getSystemService("connectivity");
                            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                            if (connectivityManager != null) {
                                Network activeNetwork = connectivityManager.getActiveNetwork();
                                if (activeNetwork == null) {
                                    return;
                                }
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                                    return;
                                }
                                if (!networkCapabilities.hasCapability(16)) {
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        JSONArray current = app.core.OfflinePostQueue.loadQueue(context);
                        int currentCount = current.length();
                        JSONObject entry = null;
                        for (int index = 0; index < currentCount; index++) {
                            JSONObject candidate = current.optJSONObject(index);
                            if (candidate != null && Intrinsics.areEqual(candidate.optString("nonce"), nonce)) {
                                entry = candidate;
                                break;
                            }
                        }
                        // A nonce that is no longer in the queue is skipped.
                        if (entry != null) {
                            int entryUid = entry.optInt("uid", 0);
                            // An entry tagged with another positive uid stays queued untouched;
                            // uid 0 or an absent uid lets the current session send it.
                            if (entryUid > 0 && entryUid != userId) {
                            } else {
                                // A result of 0 or 2 removes the entry, and any other value ends
                                // the run, keeping this entry and all later ones queued.
                                int submit = app.core.OfflinePostQueue.sendPost(client, token, entry, messageOut);
                                if (submit != 0) {
                                    if (submit != 2) {
                                        return;
                                    }
                                    // The queue is reloaded just before removal so that saving
                                    // does not undo changes made since the entry was read.
                                    app.core.OfflinePostQueue.saveQueue(context, app.core.OfflinePostQueue.removeNonce(app.core.OfflinePostQueue.loadQueue(context), nonce));
                                    // messageShown is set even when the reply is blank, so only
                                    // the first entry that returns 2 can show a toast; the toast
                                    // is posted to the main looper.
                                    if (!messageShown) {
                                        String reply = messageOut[0];
                                        String message = reply != null ? reply : "";
                                        if (!StringUtils.isBlank(message)) {
                                            new Handler(Looper.getMainLooper()).post(() -> ToastHelper.show(context, message));
                                        }
                                        messageShown = true;
                                    }
                                } else {
                                    // A result of 0 removes the entry without showing anything.
                                    app.core.OfflinePostQueue.saveQueue(context, app.core.OfflinePostQueue.removeNonce(app.core.OfflinePostQueue.loadQueue(context), nonce));
                                }
                            }
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                } finally {
                    atomicBoolean.set(false);
                }
            case 23:
                try {
                    File[] files = new File(context.getCacheDir(), "pe2ee").listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Deletes pe2ee files older than 24 hours (86,400,000 ms): a file
                            // modified 25 hours ago is removed, one from 23 hours ago is kept.
                            if (System.currentTimeMillis() - file.lastModified() > 86400000) {
                                file.delete();
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Runs even when the cleanup above threw, since that catch swallows everything.
                app.core.SecureRandomHolder.refreshStatus();
                return;
            case 26:
                try {
                    String token = new Session(context).token();
                    if (token == null || StringsKt.isBlank(token)) {
                        return;
                    }
                    // Unregisters this device's key with the bearer token and then runs setupPush
                    // again; a blank token ends the branch before any request.
                    Request.Builder requestBuilder = new Request.Builder().url("https://backend.example/ajax/api_push_ntfy.php").header("Authorization", "Bearer ".concat(token)).header("Cache-Control", "no-store");
                    FormBody.Builder builder = new FormBody.Builder().add("action", "unregister_key");
                    String deviceId;
                    try {
                        // The device id is generated once, stored, and reused on later runs; if
                        // the preferences fail, an empty id is sent.
                        SharedPreferences devicePrefs = context.getApplicationContext().getSharedPreferences("ft_push_geraet", 0);
                        deviceId = devicePrefs.getString("id", null);
                        if (deviceId == null) {
                            deviceId = UUID.randomUUID().toString();
                            devicePrefs.edit().putString("id", deviceId).apply();
                        }
                    } catch (Throwable ignored) {
                        deviceId = "";
                    }
                    Request unregisterRequest = requestBuilder.post(builder.add("device_id", deviceId).build()).build();
                    try {
                        // The response is closed without being read, and any failure is ignored.
                        // setupPush runs whether or not the unregister call succeeded.
                        HttpClientProvider.INSTANCE.getClient(context).newCall(unregisterRequest).execute().close();
                    } catch (Throwable ignored) {
                    }
                    app.core.AppUtils5.setupPush(context);
                    return;
                } catch (Throwable error) {
                    // Failures in token lookup, request building or setupPush are logged under
                    // PushSchluessel.
                    AppUtils2.logWarning("re-register failed: ", "PushSchluessel", error);
                    return;
                }
            case 27:
                context.getClass();
                app.core.AppUtils5.setupPush(context);
                return;
            case 28:
                // Networking is initialised with the application context rather than the stored
                // context.
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                me.velrator.friendstime.AppNetwork.init(applicationContext);
                return;
            default:
                try {
                    // Any task id without its own case ends here and syncs chat with 0; failures
                    // are logged under SealedWeck.
                    me.velrator.friendstime.AppNetwork.syncChat(0, context);
                    return;
                } catch (Throwable error) {
                    AppUtils2.logWarning("abruf: ", "SealedWeck", error);
                    return;
                }
        }
    }
}
