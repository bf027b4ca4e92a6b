/*
 * Each job works from the application context and shared preferences: flushing crash reports,
 * registering the device, warming the draft preferences, opening the encrypted session store,
 * creating notification channels, or reporting recent native crashes and ANRs from the platform's
 * exit history. Job 1 does no work itself and starts a new thread that runs job 3. Jobs do not
 * call each other except for that hand-off, and they meet only through static holders such as
 * SessionManager.securePrefs and the preference files.
 */
package app.core;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendstimeApp;

/**
 * Runs one startup job chosen by taskId. Ids 0 to 6 pick a job and any other id cleans up stale
 * update downloads.
 * Every job catches Throwable, so a failing job never escapes run().
 */
public final class StartupTask implements Runnable {
    /**
     * Fixed at construction and read only by the switch in run.
     */
    public final int taskId;
    public final FriendstimeApp app;

    public StartupTask(FriendstimeApp friendstimeApp, int i) {
        this.taskId = i;
        this.app = friendstimeApp;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                Context context = this.app;
                try {
                    // Flush pending crash reports unless the network cooldown is still active
                    if (ChatApi.isOnline(context) && context.getSharedPreferences("ft_crash_flush", 0)
                            .getLong("network_cooldown_until_ms", 0L) <= System.currentTimeMillis()) {
                        // A missing cooldown key reads as 0, which is never later than now, so the
                        // flush runs whenever the device is online.
                        ErrorReporter.flushPendingCrashes();
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 1:
                // Running job 3 on its own thread keeps the preference warm-up off whichever
                // thread executes job 1.
                new Thread(new StartupTask(this.app, 3)).start();
                return;
            case 2: {
                FriendstimeApp context = this.app;
                try {
                    String token = new SessionManager(context).getAuthToken();
                    // Registers this device's key for the signed-in account (nothing is sent without a token).
                    DeviceRegistry.INSTANCE.ensureRegistered(context, token);
                } catch (Throwable e) {
                }
                return;
            }
            case 3:
                try {
                    // Opens the draft preferences once, so the first read on the UI thread is cheap.
                    ChatDefaults.initialize(this.app);
                } catch (Throwable e) {
                }
                return;
            case 4: {
                Context context = this.app;
                try {
                    // The unlocked check is a quick exit; the check inside the lock makes sure
                    // only one thread opens and migrates the store. Migration finishes before
                    // securePrefs is set, so other readers never see the store half migrated.
                    if (SessionManager.securePrefs == null) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            // Falls back to the given context when getApplicationContext returns
                            // null.
                            applicationContext = context;
                        }
                        boolean available = true;
                        synchronized (SessionManager.lock) {
                            if (SessionManager.securePrefs == null) {
                                SharedPreferences preferences = SessionEncryption.openSecurePrefs(applicationContext);
                                if (preferences == null) {
                                    available = false;
                                } else {
                                    SessionEncryption.migrateLegacyPrefs(applicationContext, preferences);
                                    SessionManager.securePrefs = preferences;
                                }
                            }
                        }
                        // securePrefs stays null in this case, so a later run tries the encrypted
                        // store again; meanwhile the legacy "ft_session" file is opened and its
                        // handle is not kept.
                        if (!available) {
                            Log.w("SessionManager",
                                    "EncryptedSharedPreferences nicht verf\u00fcgbar \u2014 Fallback auf Legacy-Store");
                            context.getSharedPreferences("ft_session", 0);
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 5:
                try {
                    NotificationChannels.createChannels(this.app);
                } catch (Throwable e) {
                }
                return;
            case 6: {
                Context context = this.app;
                // ApplicationExitInfo exists only from API level 30, so this job does nothing on
                // older devices.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Context applicationContext = context.getApplicationContext();
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("ft_anr_melder_v1", 0);
                        long lastTs = sharedPreferences.getLong("last_ts", 0L);
                        Object systemService = applicationContext.getSystemService("activity");
                        ActivityManager manager;
                        if (systemService instanceof ActivityManager) {
                            manager = (ActivityManager) systemService;
                        } else {
                            manager = null;
                        }
                        if (manager == null) {
                            return;
                        }
                        // A pid of 0 and a maxNum of 0 ask for every recorded exit of this
                        // package.
                        List list = manager.getHistoricalProcessExitReasons(applicationContext.getPackageName(), 0, 0);
                        if (list.isEmpty()) {
                            return;
                        }
                        // Newest exit timestamp among all reported exits
                        Iterator newestIterator = list.iterator();
                        if (!newestIterator.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        // The loop keeps the largest timestamp, so exits at 100, 300 and 200 give
                        // newest = 300.
                        long newest = ((ApplicationExitInfo) newestIterator.next()).getTimestamp();
                        while (newestIterator.hasNext()) {
                            long timestamp = ((ApplicationExitInfo) newestIterator.next()).getTimestamp();
                            if (newest < timestamp) {
                                newest = timestamp;
                            }
                        }
                        // First run only remembers the current position
                        if (lastTs == 0L) {
                            // Old exits from before this first run are therefore never reported.
                            sharedPreferences.edit().putLong("last_ts", newest).apply();
                            return;
                        }
                        boolean send;
                        try {
                            // The same file is read again; a missing "senden" key or a read error
                            // both mean sending is on.
                            send = applicationContext.getApplicationContext()
                                    .getSharedPreferences("ft_anr_melder_v1", 0).getBoolean("senden", true);
                        } catch (Throwable e) {
                            send = true;
                        }
                        if (!send) {
                            // With sending off, every current exit is still marked as seen, so
                            // turning it on later does not report old ones. Math.max keeps the
                            // stored value from moving backwards.
                            sharedPreferences.edit().putLong("last_ts", Math.max(lastTs, newest)).apply();
                            return;
                        }
                        // sortedWith returns a sorted copy; which three exits get sent when there
                        // are more depends on the order SortComparator(2) gives.
                        Iterator iterator = CollectionsKt.sortedWith(list, new SortComparator(2)).iterator();
                        int sent = 0;
                        while (iterator.hasNext()) {
                            ApplicationExitInfo info = (ApplicationExitInfo) iterator.next();
                            // Only exits newer than the stored timestamp count; with lastTs = 300,
                            // exits at 250 and 300 are skipped and 350 is kept.
                            if (info.getTimestamp() <= lastTs) {
                                continue;
                            }
                            // 5 = native crash, 6 = ANR
                            int reason = info.getReason();
                            String kind;
                            if (reason == 5) {
                                kind = "native";
                            } else if (reason == 6) {
                                kind = "anr";
                            } else {
                                kind = null;
                            }
                            if (kind == null) {
                                continue;
                            }
                            // At most three reports go out per run. The check comes after the kind
                            // filter, so other exit reasons do not use up the limit. Crashes
                            // beyond the third are still marked as seen at the end and are never
                            // sent.
                            if (sent >= 3) {
                                break;
                            }
                            String trace;
                            try {
                                // The platform may return no trace stream, which ends up as an
                                // empty trace.
                                InputStream traceInputStream = info.getTraceInputStream();
                                if (traceInputStream == null) {
                                    trace = null;
                                } else {
                                    try {
                                        byte[] traceBytes = StreamUtils.readBytes(traceInputStream);
                                        // The whole stream is read into memory, and only the first
                                        // 262144 bytes are decoded.
                                        trace = new String(java.util.Arrays.copyOf(traceBytes, Math.min(traceBytes.length, 262144)), TextEncoding.DEFAULT);
                                    } catch (Throwable t) {
                                        // On a read failure the stream is closed and the error is
                                        // rethrown to the outer catch, which leaves trace null and
                                        // then empty.
                                        StreamUtils.closeFinally(traceInputStream, t);
                                        throw t;
                                    }
                                    traceInputStream.close();
                                }
                            } catch (Throwable e) {
                                trace = null;
                            }
                            if (trace == null) {
                                trace = "";
                            }
                            String description = info.getDescription();
                            if (description == null) {
                                description = "";
                            }
                            // Message example: kind "anr" with an empty description gives "anr "
                            // and, after trim, "anr".
                            String shortDescription = StringsKt.take(description, 200);
                            // The key separates the two kinds as "exit:native" and "exit:anr".
                            String key = "exit:" + kind;
                            // A throwable without a stack trace (trace mode 0) that only names the exit kind.
                            app.ui.ConfigurableException errorKind = new app.ui.ConfigurableException(kind.equals("anr") ? "ANR" : "NativeCrash", 0);
                            String message = StringsKt.trim(kind + " " + shortDescription).toString();
                            Pair2[] extras = new Pair2[3];
                            extras[0] = new Pair2("art", kind);
                            extras[1] = new Pair2("ts", String.valueOf(info.getTimestamp()));
                            // The trace goes out with the same 16000-character cap as a report's stack.
                            extras[2] = new Pair2("trace", StringsKt.take(trace, 16000));
                            // Each exit is reported at "fatal" level with its kind, timestamp and
                            // trace as extras.
                            ErrorReporter.report(key, errorKind, message, "fatal", MapUtils.mapOf(extras));
                            sent++;
                        }
                        // This is reached only if the whole loop ran; if anything threw, last_ts
                        // keeps its old value and the next run works through the same exits again.
                        sharedPreferences.edit().putLong("last_ts", Math.max(lastTs, newest)).apply();
                    } catch (Throwable e) {
                    }
                }
                return;
            }
            default:
                try {
                    // Clears stale update downloads on a thread of its own.
                    UpdateChecker.scheduleCleanup(this.app);
                } catch (Throwable e) {
                }
                return;
        }
    }
}
