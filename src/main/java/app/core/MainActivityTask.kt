/*
 * Performs one main-screen action on the given MainActivity, chosen by taskId in a single when
 * block. Actions include opening a fragment, showing a toast, starting another activity, or
 * starting background network and encryption work. Most branches first return if the activity is
 * finishing or destroyed, and many catch every Throwable, sometimes showing a fallback toast
 * instead. Branch 7 bundles the startup update, hint and encryption steps, and branch 8 runs
 * branch 17 on a new thread through a fresh instance. Any id without its own branch opens
 * PrivacyConsentActivity as a gate.
 */
package app.core

import ft.ChatRunnable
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
import me.velrator.friendstime.MainActivity
import me.velrator.friendstime.NotificationsFragment
import me.velrator.friendstime.PatchnotesActivity
import me.velrator.friendstime.PrivacyConsentActivity
import me.velrator.friendstime.ProfileActivity
import me.velrator.friendstime.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * activity and taskId are fixed at construction, so an instance always repeats the same action;
 * branch 8 shows instances may run on a plain Thread, not only on the main thread.
 */
class MainActivityTask(val activity: MainActivity, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                activity.openFragment(AboutFragment())
            }
            1 -> {
                activity.showToast(2131364334)
            }
            2 -> {
                activity.openFragment(SearchFragment())
            }
            3 -> {
                val uid = activity.session.userId
                // Only a positive user id opens the profile; zero or a negative id shows a toast
                // instead.
                if (uid > 0) {
                    activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("user_id", uid))
                } else {
                    activity.showToast(2131364333)
                }
            }
            4 -> {
                try {
                    activity.showToast(2131364333)
                } catch (_: Throwable) {
                }
            }
            5 -> {
                // Guard shared by most branches: nothing runs once the activity is finishing or
                // destroyed.
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    activity.openFragment(AboutFragment())
                } catch (_: Throwable) {
                    try {
                        activity.showToast(2131364331)
                    } catch (_: Throwable) {}
                }
            }
            6 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                activity.refreshState()
            }
            7 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // A failure in resumeAutoInstall is ignored so the version check, hint check and
                // encryption setup below still run.
                try { UpdateChecker.resumeAutoInstall(activity) } catch (_: Throwable) {}
                val ctx = activity.applicationContext
                run {
                    // Versionsabfrage beim Server, nur mit vorhandenem Session-Token.
                    if (!UpdateChecker.running) {
                        // The flag is set before the request, so another run of branch 7 skips the
                        // version query while this one is pending. This branch clears it only when
                        // there is no token or when building or enqueuing throws; otherwise it
                        // stays set after this branch returns.
                        UpdateChecker.running = true
                        runCatching {
                            val token = SessionManager(ctx).authToken
                            if (token == null) UpdateChecker.running = false
                            if (token != null) {
                                val url = "https://social-app.example/ajax/api_app_version.php?platform=android&current_version_code=1338"
                                val req = Request.Builder().url(url).header("Authorization", "Bearer $token").get().build()
                                    HttpClientProvider.getDefaultClient(ctx).newCall(req)
                                    .enqueue(
                                        MultiTypeHelper(19)
                                    )
                            }
                        }.onFailure { UpdateChecker.running = false }
                    }
                }
                run {
                    val now = System.currentTimeMillis()
                    // If the admin lookup throws, the user is treated as a non-admin.
                    val isAdmin = runCatching { SessionManager(ctx).isAdmin }.getOrDefault(false)
                    // Update-Dialoge bei bestimmten Status nicht anzeigen.
                    val suppressDialogs = if (isAdmin) false else {
                        // For non-admins, battery status ordinals 3 and 5 suppress both the update
                        // dialog and the manifest check below; admins are never suppressed.
                        val ordinal = Analytics.batteryStatus(ctx).ordinal
                        ordinal == 3 || ordinal == 5
                    }
                    if (!suppressDialogs) {
                        var shown = false
                        val pending = UpdateChecker.pendingUpdate
                        if (pending != null &&
                            pending.versionCode > 1338
                        ) {
                            val updPrefs = ctx.getSharedPreferences(
                                "ft_update_check_v1",
                                android.content.Context.MODE_PRIVATE
                            )
                            // A pending update is held back only while both hold: the skipped code
                            // equals its version code and now is before skipped_until_ms. With the
                            // defaults 0 and 0L nothing is blocked. Example: skipped 1340 until
                            // one hour from now blocks pending 1340, but pending 1341 is shown.
                            val skippedCode = updPrefs.getInt("skipped_version_code", 0)
                            val skippedUntil = updPrefs.getLong("skipped_until_ms", 0L)
                            val stillBlocked =
                                skippedCode == pending.versionCode &&
                                now < skippedUntil
                            if (!stillBlocked) {
                                UpdateChecker.showUpdateDialog(activity, pending)
                                shown = true
                            }
                        }
                        if (!shown) {
                            val prefs = ctx.getSharedPreferences(
                                "ft_update_check_v1",
                                android.content.Context.MODE_PRIVATE
                            )
                            val lastCheckMs = prefs.getLong("last_check_ms", 0L)
                            val latest = UpdateChecker.pendingUpdate
                            // Checks when at least 3,600,000 ms (one hour) have passed since
                            // last_check_ms, or when the known update is critical or at least 5
                            // codes above 1338. Example: last check 20 minutes ago and versionCode
                            // 1343 gives 1343 - 1338 = 5, so it checks; 1342 checks only if
                            // critical. The default 0L means the first run always checks.
                            val shouldCheck =
                                (now - lastCheckMs) >= (60 * 60_000L) ||
                                    (latest != null &&
                                        (latest.isCritical ||
                                            (latest.versionCode -
                                                1338) >= 5))
                            if (shouldCheck) {
                                val client = HttpClientProvider
                                    .getDefaultClient(ctx)
                                val req = Request.Builder()
                                    .url("https://social-app.example/downloads/version.json")
                                    .get()
                                    .build()
                                // The callback receives the prefs, this run's timestamp, the
                                // client and the activity; this branch itself writes nothing to
                                // the prefs.
                                client.newCall(req).enqueue(
                                    app.ui.UpdateManifestCallback(
                                            prefs, now, ctx, client, activity
                                        )
                                )
                            }
                        }
                    }
                }
                try {
                    run {
                        // Hybrid-Hinweis-Prüfung höchstens alle 10 Minuten.
                        val nowMs = System.currentTimeMillis()
                        // The check is limited to once per 600,000 ms (10 minutes). The timestamp
                        // is stored before the thread starts, so repeat calls inside that window
                        // skip even if the thread fails.
                        if (nowMs - AppHelpers4.lastCheckedMillis >= 600_000L) {
                            AppHelpers4.lastCheckedMillis = nowMs
                            val hctx = activity.applicationContext
                            Thread(ChatRunnable(hctx, activity, 3), "hybrid-hinweis").start()
                        }
                    }
                } catch (_: Throwable) {}

                try {
                    // Encryption setup runs only with a non-blank token; any failure is ignored.
                    val token = SessionManager(activity).authToken
                    if (!token.isNullOrBlank()) {
                        E2EEManager.init(ctx)
                    }
                } catch (_: Throwable) {
                }
            }
            8 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // Requires a token. The capability report runs as branch 17 on its own thread
                // because it uses a synchronous call, while startPruefung is called directly.
                if (activity.session.authToken != null) {
                    // Geräte-Fähigkeit für Gruppen-E2EE im Hintergrund melden.
                    Thread(MainActivityTask(activity, 17)).start()
                    try {
                        E2EEManager.startPruefung(
                            activity.applicationContext
                        )
                    } catch (_: Throwable) {}
                }
            }
            9 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // Streak-Ping höchstens einmal pro Kalendertag, nur mit Login.
                val sess = activity.session
                val token0 = sess.authToken
                if (token0 != null) {
                    // The date string uses the device's default time zone. Comparing it with the
                    // stored date allows at most one ping per calendar day; this branch passes
                    // today to the callback and does not store it itself.
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)
                        .format(Date())
                    val prefs0 = activity.getSharedPreferences("friendstime_streak_prefs", android.content.Context.MODE_PRIVATE)
                    val lastDate = prefs0.getString("last_streak_ping_date", null)
                    if (lastDate != today) {
                        // Separate client that shares the default connection pool but uses shorter
                        // timeouts: 5 s to connect, 8 s to read and to write.
                        val client = OkHttpClient.Builder()
                            .connectionPool(HttpClientProvider.getConnectionPool())
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(8, TimeUnit.SECONDS)
                            .writeTimeout(8, TimeUnit.SECONDS)
                            .build()
                        // The ping is a POST with an empty form body and the bearer token.
                        val req = AppHelpers5.newRequestBuilder("https://social-app.example/ajax/streak.php?action=ping")
                            .header("Authorization", "Bearer $token0")
                            .post(FormBody.Builder().build())
                            .build()
                        client.newCall(req).enqueue(ApiResponseHandler3(10, ActionCallback6(activity as Any, today as Any, 18)))
                    }
                }
            }
            10 -> {
                try {
                    activity.openFragment(FriendsTabFragment())
                } catch (_: Throwable) {
                    activity.showToast(2131364331)
                }
            }
            11 -> {

                if (activity.isFinishing || activity.isDestroyed) return
                // -1 means the key was never written. On the first run, 1338 is stored silently
                // and no notes are shown. Later, the notes open only when 1338 is greater than the
                // stored value. Example: stored 1330 opens them; stored 1338 does nothing. This
                // branch never updates the stored value after opening.
                val prefs = activity.getSharedPreferences("ft_patchnotes_v1", android.content.Context.MODE_PRIVATE)
                val lastSeen = prefs.getInt("last_seen_changelog_version_code", -1)
                if (lastSeen == -1) {
                    // Erster Start = stilles Setup.
                    prefs.edit().putInt("last_seen_changelog_version_code", 1338).apply()
                } else if (1338 > lastSeen) {
                    runCatching {
                        activity.startActivity(Intent(activity, PatchnotesActivity::class.java))
                    }
                }
            }
            12 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // The tutorial hint needs all of these: the welcome sheet marked done, the
                // tutorial not done, and no FtueWelcomeSheet fragment attached.
                val tutPrefs = FtueTutorial.getPrefs(activity)
                if (!tutPrefs.getBoolean("welcome_sheet_done", false)) return
                if (app.ui.AppUtils.isTutorialDone(activity)) return
                if (activity.supportFragmentManager.findFragmentByTag("FtueWelcomeSheet") != null) return
                try {
                    // If the anchor view is missing, nothing is posted.
                    val anchorView = activity.findViewById<ViewGroup>(2131365006)
                        ?: return
                    // The tutorial state is checked again just before posting, and the hint starts
                    // 600 ms later on the main looper.
                    if (!app.ui.AppUtils.isTutorialDone(activity)) {
                        Handler(Looper.getMainLooper())
                            .postDelayed(UiTask4(activity, anchorView, 29), 600L)
                    }
                } catch (_: Throwable) {
                }
            }
            13 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                try { activity.reloadData() } catch (_: Throwable) {}
            }
            14 -> {
                try {
                    activity.showToast(2131364331)
                } catch (_: Throwable) {}
            }
            15 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    activity.openFragment(FindFriendsFragment())
                } catch (_: Throwable) {
                    try { activity.showToast(2131364331) } catch (_: Throwable) {}
                }
            }
            16 -> {
                // Does nothing when emergencyStatus is null.
                val status = activity.emergencyStatus
                if (status != null) {
                    activity.showEmergency(status)
                }
            }
            17 -> {
                try {
                    // A synchronous call that branch 8 runs on a background thread; failures are
                    // ignored.
                    GroupE2EE
                        .faehigkeitMeldenSync(activity.applicationContext)
                } catch (_: Throwable) {
                }
            }
            18 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    activity.openFragment(GroupsTabsFragment())
                } catch (_: Throwable) {
                    try { activity.showToast(2131364331) } catch (_: Throwable) {}
                }
            }
            19 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    activity.openFragment(PagesFragment())
                } catch (_: Throwable) {
                    try { activity.showToast(2131364331) } catch (_: Throwable) {}
                }
            }
            20 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // Nicht erneut öffnen, wenn die Seite schon angezeigt wird.
                val current = try {
                    // If the lookup throws, there is treated as no current fragment. If
                    // NotificationsFragment is already shown, nothing happens, so a second copy is
                    // not opened on top.
                    activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)
                } catch (_: Throwable) { null }
                if (current is NotificationsFragment) return
                if (activity.isFinishing || activity.isDestroyed) return
                try {
                    activity.openFragment(NotificationsFragment())
                } catch (_: Throwable) {
                    try {
                        activity.showToast(2131364331)
                    } catch (_: Throwable) {}
                }
            }
            21 -> {
                if (activity.isFinishing || activity.isDestroyed) return
                // The event list opens only if the locked-feature call returns false and the
                // activity is still alive after that call.
                if (!LiveSessionHelper.showLockedFeatureNotice(activity, activity.session, "events_tickets")
                    && !activity.isFinishing && !activity.isDestroyed
                ) {
                    try {
                        activity.openFragment(EventListFragment())
                    } catch (_: Throwable) {
                        try { activity.showToast(2131364331) } catch (_: Throwable) {}
                    }
                }
            }
            22 -> {
                activity.showToast(2131364331)
            }
            23 -> {
                activity.startActivity(
                    Intent(activity, ComposerActivity::class.java)
                )
            }
            else -> {
                // Returns at once while a consent gate is already active. CLEAR_TOP with
                // SINGLE_TOP brings back an existing consent activity in the task instead of
                // stacking a new one, and a failed start is ignored.
                if (PrivacyConsentActivity.gateActive) return
                if (activity.isFinishing || activity.isDestroyed) return
                val intent = Intent(activity, PrivacyConsentActivity::class.java)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    .putExtra("gate", true)
                runCatching { activity.startActivity(intent) }
                return
            }
        }
    }
}
