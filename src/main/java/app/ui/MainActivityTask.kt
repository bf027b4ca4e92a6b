/*
 * Runs one MainActivity action per instance, chosen by the taskId passed at construction and
 * carried out only when run() is called. The actions include fragment navigation, toasts, opening
 * other activities and startup background work such as update checks, a daily streak ping, a
 * periodic hint thread and group E2E setup. Most branches first check that the activity is neither
 * finishing nor destroyed, and they swallow any Throwable, sometimes falling back to a toast.
 * State shared across runs lives in static fields (UpdateChecker.running and pendingUpdate,
 * AlertDialogHelper.lastCheckedMillis, PrivacyConsentActivity.consentGiven) and in
 * SharedPreferences files. Task 8 starts task 17 on its own thread.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import me.velrator.friendstime.ComposerActivity
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.NotificationsFragment
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.PatchnotesActivity
import me.velrator.friendstime.PrivacyConsentActivity
import me.velrator.friendstime.ProfileActivity
import me.velrator.friendstime.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import app.core.HttpClientProvider
import app.core.SettingsFragment
import app.core.AboutFragment
import app.core.Analytics
import app.core.EventListFragment
import app.core.FindFriendsFragment
import app.core.FriendsTabFragment
import app.core.FtueTutorial
import app.core.GroupsTabsFragment
import app.core.LiveSessionHelper
import app.core.MultiTypeHelper
import app.core.PagesFragment
import app.core.SearchFragment
import app.core.UiTask4
import app.core.UpdateChecker
import ft.AlertDialogHelper
import app.core.HttpRequests

/**
 * The constructor only stores the activity and the id, and all work happens in run(). This lets an
 * instance be posted to a Handler or handed to a Thread. Because taskId is fixed, each action
 * needs its own instance.
 */
class MainActivityTask(
    val activity: MainActivity,
    val taskId: Int
) : Runnable {

    override fun run() {
        // Ids 0 to 23 select specific actions. Any other value, negative ones included, falls
        // through to the privacy-consent gate at the end.
        when (taskId) {
            0 -> {
                activity.showFragment(AboutFragment())
            }
            1 -> {
                activity.showToast(2131364334)
            }
            2 -> {
                activity.showFragment(SearchFragment())
            }
            3 -> {
                val uid = activity.session.getUserId()
                // The profile opens only for a positive user id. Zero or a negative id shows a
                // toast instead.
                if (uid > 0) activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("user_id", uid))
                else activity.showToast(2131364333)
            }
            4 -> {
                try { activity.showToast(2131364333) } catch (_: Throwable) {}
            }
            5 -> {
                // run() may execute some time after it was posted, so the activity state is
                // checked first. If showFragment throws, a toast is shown, and a failure of that
                // toast is also swallowed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try { activity.showFragment(SettingsFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                }
            }
            6 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.runStartupTasks()
                }
            }
            7 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try {
                        // A failure here is ignored so the version request, update check, hint and
                        // E2E steps below still run.
                        UpdateChecker.resumeAutoInstall(activity)
                    } catch (_: Throwable) {
                    }
                    val appCtx = activity.applicationContext
                    // Server-seitiger App-Versions-Check: nur einmal und nur mit Bearer-Token.
                    if (!UpdateChecker.running) {
                        // The flag is set before the token is read or the request is built. A
                        // later task 7 in the same process skips this request even if this attempt
                        // had no token or threw.
                        UpdateChecker.running = true
                        try {
                            val token = Session(appCtx).getToken()
                            if (token != null) {
                                val versionReq = Request.Builder()
                                    .url("https://app.example/ajax/api_app_version.php?platform=android&current_version_code=1332")
                                    .header("Authorization", "Bearer $token")
                                    .get()
                                    .build()
                                // The call is enqueued asynchronously and its response is handled
                                // by MultiTypeHelper(18). This branch does not wait for it.
                                HttpClientProvider.clientFor(appCtx).newCall(versionReq).enqueue(MultiTypeHelper(18))
                            }
                        } catch (_: Throwable) {
                        }
                    }
                    // If reading the session throws, the user counts as logged out, which makes
                    // the battery gate below apply.
                    val loggedIn =
                        try { Session(appCtx).isLoggedIn() } catch (_: Throwable) { false }
                    // The labeled block lets each early return skip only the update check. The
                    // hybrid hint and the E2E init after the block still run.
                    run updateCheckBlock@{
                        // Ohne Login wird bei bestimmten Verbindungsarten nicht geprueft.
                        if (!loggedIn) {
                            // When logged out, battery-status ordinals 3 (CRITICAL) and 5 (DOZE)
                            // skip the whole check. This depends on the enum keeping its order.
                            val ordinal = Analytics.batteryStatus(appCtx).ordinal
                            if (ordinal == 3 || ordinal == 5) return@updateCheckBlock
                        }
                        // Update-Check: cached latest sofort zeigen, falls versionCode > aktuelle.
                        // Skip-Logic beruecksichtigt skipped_version_code & skipped_until_ms.
                        val cached = UpdateChecker.pendingUpdate
                        // 1332 is the value this file also sends as current_version_code. For
                        // example, with a cached 1340, a stored skip code of 1340 and
                        // skipped_until_ms still in the future, the dialog is suppressed and the
                        // background refresh runs. With skip code 1339 or an expired time, the
                        // dialog shows and the block returns without any network refresh.
                        if (cached != null && cached.versionCode > 1332) {
                            val prefs = appCtx.getSharedPreferences(
                                "ft_update_check_v1", Context.MODE_PRIVATE
                            )
                            // Missing keys default to 0. Any cached versionCode that passed the
                            // check above is greater than 1332, so it can never equal 0, and
                            // nothing stored means not skipped.
                            val skipCode = prefs.getInt("skipped_version_code", 0)
                            val skipUntil = prefs.getLong("skipped_until_ms", 0L)
                            val skipped = skipCode == cached.versionCode &&
                                System.currentTimeMillis() < skipUntil
                            if (!skipped) {
                                UpdateChecker.showUpdateDialog(activity, cached)
                                return@updateCheckBlock
                            }
                        }
                        // Hintergrund-Refresh — max. 1×/Stunde, oder bei critical/delta>=5 immer.
                        val prefs = appCtx.getSharedPreferences(
                            "ft_update_check_v1", Context.MODE_PRIVATE
                        )
                        val lastCheck = prefs.getLong("last_check_ms", 0L)
                        val now = System.currentTimeMillis()
                        if (now - lastCheck < 3_600_000L) {
                            val latest = UpdateChecker.pendingUpdate
                            // && binds tighter than ||. Within the hour, the fetch still runs if
                            // the pending update is critical or at least 5 codes ahead. For
                            // example, a non-critical 1335 (delta 3) returns, while 1337 (delta 5)
                            // fetches. With last_check_ms at its default 0, the hour test fails
                            // and the fetch always runs.
                            if (latest == null || !latest.isCritical && latest.versionCode - 1332 < 5) {
                                return@updateCheckBlock
                            }
                        }
                        val updClient = HttpClientProvider.clientFor(appCtx)
                        val updReq = Request.Builder()
                            .url("https://app.example/downloads/version.json")
                            .get()
                            .build()
                        // The callback receives the prefs, the same now value, the client and the
                        // activity. Handling of the manifest happens there, asynchronously.
                        updClient.newCall(updReq).enqueue(UpdateManifestCallback(prefs, now, appCtx, updClient, activity))
                    } // end updateCheckBlock
                    // Hybrid-Hinweis: max. 1×/10 Min
                    try {
                        val nowHint = System.currentTimeMillis()
                        val sinceHint = nowHint - AlertDialogHelper.lastCheckedMillis
                        // 10 minutes is 600000 ms. For example, a previous hint 9 minutes ago
                        // skips this step, and 10 minutes or more starts a new thread.
                        // lastCheckedMillis is static, so the window holds across activities in
                        // the process.
                        if (sinceHint >= 10L * 60_000L) {
                            // The stamp is written before the thread starts, so the window counts
                            // from the attempt, whether or not the thread's work succeeds.
                            AlertDialogHelper.lastCheckedMillis = nowHint
                            val t = Thread(DispatchTask(activity.applicationContext, activity, 1))
                            t.name = "hybrid-hinweis"
                            t.start()
                        }
                    } catch (_: Throwable) {
                    }
                    // Group-E2E init, nur mit Token. Fehler werden ignoriert.
                    try {
                        val tokenForE2E = Session(activity).getToken()
                        // A blank token is treated like a missing one here, while the version
                        // request above checks only for null.
                        if (!tokenForE2E.isNullOrBlank()) {
                            E2EEManager.init(activity.applicationContext)
                        }
                    } catch (_: Throwable) {
                    }
                }
            }
            8 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.session.getToken() != null) {
                        // Task 17 makes a synchronous call, so it runs on a new thread rather than
                        // the caller's. startPruefung is then called here without waiting for that
                        // thread.
                        Thread(MainActivityTask(activity, 17)).start()
                        try { E2EEManager.startPruefung(activity.applicationContext) }
                        catch (_: Throwable) {}
                    }
                }
            }
            9 -> {
                // Streak-Ping 1x am Tag
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val token = activity.session.getToken()
                    if (token != null) {
                        // The date is formatted in the device's default time zone. The stored
                        // value is compared as a string, and a missing value (null) never equals
                        // today, so the first run always pings.
                        val today = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).format(Date())
                        val prefs = activity.getSharedPreferences("friendstime_streak_prefs", Context.MODE_PRIVATE)
                        if (prefs.getString("last_streak_ping_date", null) != today) {
                            // This builds a separate client that reuses the shared connection pool
                            // but has its own shorter timeouts: 5 s connect, and 8 s read and
                            // write.
                            val client = HttpClientProvider.connectionPool().let {
                                OkHttpClient.Builder().connectionPool(it)
                                    .connectTimeout(5, TimeUnit.SECONDS)
                                    .readTimeout(8, TimeUnit.SECONDS)
                                    .writeTimeout(8, TimeUnit.SECONDS)
                                    .build()
                            }
                            // today is handed to the callback chain, and the ping itself is a POST
                            // with an empty form body.
                            val cb = DispatchCallback(activity, today, 15)
                            client.newCall(
                                HttpRequests.builder("https://app.example/ajax/streak.php?action=ping")
                                    .header("Authorization", "Bearer $token")
                                    .post(FormBody.Builder().build())
                                    .build()
                            ).enqueue(ApiResponseCallback(12, cb))
                        }
                    }
                }
            }
            10 -> {
                // Unlike the other fragment branches, there is no activity-state check here, and
                // an exception from the fallback toast is not caught.
                try { activity.showFragment(FriendsTabFragment()) } catch (t: Throwable) { activity.showToast(2131364331) }
            }
            11 -> {
                // Nach einem Update werden die Release-Notes einmalig gezeigt (wenn current > last_seen).
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val prefs = activity.getSharedPreferences("ft_patchnotes_v1", Context.MODE_PRIVATE)
                    val key = "last_seen_changelog_version_code"
                    val currentVersion = 1332
                    // The default -1 separates a never-written marker from any stored version. For
                    // example, lastSeen 1330 opens PatchnotesActivity, 1332 does nothing, and -1
                    // stores 1332 without a popup.
                    val lastSeen = prefs.getInt(key, -1)
                    if (lastSeen == -1) {
                        // Frischinstall: Marker auf AKTUELL setzen, kein Popup.
                        prefs.edit().putInt(key, currentVersion).apply()
                    } else if (currentVersion > lastSeen) {
                        try {
                            activity.startActivity(Intent(activity, PatchnotesActivity::class.java))
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
            12 -> {
                // Nach abgeschlossenem Welcome-Sheet die naechste Stufe verzoegert an der Bottom-Nav starten.
                if (!activity.isFinishing && !activity.isDestroyed &&
                    FtueTutorial.getPrefs(activity).getBoolean("welcome_sheet_done", false)) {
                    // This step continues only when the welcome sheet is done, the tutorial is
                    // not, and no FtueWelcomeSheet fragment is currently attached. Tutorial
                    // completion is checked again once the view has been found.
                    if (!AppUtils.isTutorialDone(activity) &&
                        activity.supportFragmentManager.findFragmentByTag("FtueWelcomeSheet") == null) {
                        try {
                            val bottomNav = activity.findViewById<ViewGroup>(R.id.bottomNav)
                            if (bottomNav != null && !AppUtils.isTutorialDone(activity)) {
                                // UiTask4 with variant 29 gets the bottom nav and runs 600 ms
                                // later on the main looper, whatever thread this run() is on.
                                Handler(Looper.getMainLooper()).postDelayed(UiTask4(activity, bottomNav, 29), 600L)
                            }
                        } catch (_: Throwable) {
                        }
                    }
                }
            }
            13 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try { activity.reloadData() } catch (_: Throwable) {}
                }
            }
            14 -> {
                try { activity.showToast(2131364331) } catch (_: Throwable) {}
            }
            15 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try { activity.showFragment(FindFriendsFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                }
            }
            16 -> {
                // The status is read once into a local, so the null check and the call see the
                // same value.
                val statusRef = activity.emergencyStatus
                if (statusRef != null) activity.showEmergency(statusRef)
            }
            17 -> {
                try {
                    GroupE2EE.faehigkeitMeldenSync(activity.applicationContext)
                } catch (t: Throwable) {
                }
            }
            18 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try { activity.showFragment(GroupsTabsFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                }
            }
            19 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    try { activity.showFragment(PagesFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                }
            }
            20 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val cur = try { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) } catch (_: Throwable) { null }
                    // If the container already holds a NotificationsFragment, nothing happens, so
                    // repeated triggers do not replace it. If the lookup throws, the fragment
                    // counts as not shown.
                    val hasHub = cur is NotificationsFragment
                    if (!hasHub && !activity.isFinishing && !activity.isDestroyed) {
                        try { activity.showFragment(NotificationsFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                    }
                }
            }
            21 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // When events_tickets is age-locked for this user, the lock notice is shown
                    // instead of the events screen.
                    val ftueOff = LiveSessionHelper.showLockedFeatureNotice(activity, activity.session, "events_tickets")
                    if (!ftueOff && !activity.isFinishing && !activity.isDestroyed) {
                        try { activity.showFragment(EventListFragment()) } catch (t: Throwable) { try { activity.showToast(2131364331) } catch (_: Throwable) {} }
                    }
                }
            }
            22 -> { activity.showToast(2131364331) }
            // This branch has no activity-state check and no catch.
            23 -> { activity.startActivity(Intent(activity, ComposerActivity::class.java)) }
            else -> {
                // consentGiven is static process state. CLEAR_TOP with SINGLE_TOP reuses a consent
                // activity already in the task instead of stacking another, and the extra "gate"
                // is set to true.
                if (!PrivacyConsentActivity.consentGiven && !activity.isFinishing && !activity.isDestroyed) {
                    val pIntent = Intent(activity, PrivacyConsentActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("gate", true)
                    try { activity.startActivity(pIntent) } catch (_: Throwable) {}
                }
            }
        }
    }
}
