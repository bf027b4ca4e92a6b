/*
 * Fills a home-screen widget that opens the time-capsule screen and shows either a countdown to
 * the next unlock or a prompt state. onUpdate first paints the static layout from createViews. It
 * then marks a logged-out state or, when a session token exists, hands the work to a
 * WidgetUpdateTask on a background thread under goAsync. loadState is the blocking network step:
 * it fetches the capsule list with the bearer token and reduces it to one CapsuleState, or to null
 * when there is nothing to show. Both helpers are JvmStatic companion members, so other code can
 * call them without an instance.
 */
package me.velrator.friendstime.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import app.core.AppHelpers5
import app.core.CapsuleState
import app.core.HttpClientProvider
import app.core.SessionManager
import app.core.WidgetUpdateTask
import me.velrator.friendstime.R
import me.velrator.friendstime.SplashActivity
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl

/**
 * Widget provider that overrides only onUpdate, so enabling and disabling use the framework
 * defaults.
 */
class CapsuleWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Sofort rendern, damit kein leeres Widget sichtbar ist.
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, createViews(context))
        }

        // Any exception thrown while reading the session becomes null, so a failing session store
        // is handled like being logged out.
        val token = runCatching { SessionManager(context).getAuthToken() }.getOrNull()
        if (token.isNullOrBlank()) {
            // Nicht eingeloggt — statische Rahmenansicht ist okay, kein Countdown.
            for (id in appWidgetIds) {
                // Builds fresh views and replaces the ones painted in the first loop; the headline
                // becomes a dash and the call-to-action shows the login string.
                appWidgetManager.updateAppWidget(
                    id,
                    createViews(context).apply {
                        setTextViewText(R.id.capsule_widget_headline, "—")
                        setTextViewText(
                            R.id.capsule_widget_cta,
                            context.getString(R.string.capsule_widget_login),
                        )
                    },
                )
            }
            return
        }

        // goAsync keeps the broadcast alive after onUpdate returns, and the pending result travels
        // with the task, which receives the application context instead of the receiver context.
        val pendingResult = goAsync()
        val appContext = context.applicationContext
        val thread = Thread(
            WidgetUpdateTask(
                this,
                appContext,
                token,
                appWidgetIds,
                pendingResult,
                appWidgetManager,
            ),
            "CapsuleWidget-Load",
        )
        // A daemon thread does not keep the process from exiting.
        thread.isDaemon = true
        thread.start()
    }

    companion object {
        /**
         * FLAG_IMMUTABLE stops other apps from changing the intent, and FLAG_UPDATE_CURRENT
         * replaces the extras of an existing matching PendingIntent.
         */
        private const val DEFAULT_FLAGS =
            android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT

        private const val CAPSULE_URL = "https://social.example/zeitkapsel.php"

        @JvmStatic
        fun createViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_capsule)

            val intent = Intent(context, SplashActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(CAPSULE_URL)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("open_fragment", "zeitkapsel")
                putExtra("source", "widget")
            }
            // Request code 0 and the same intent make every widget instance share one
            // PendingIntent.
            val pi = android.app.PendingIntent.getActivity(
                context,
                0,
                intent,
                DEFAULT_FLAGS or android.app.PendingIntent.FLAG_IMMUTABLE,
            )
            views.setOnClickPendingIntent(R.id.widget_capsule_root, pi)
            return views
        }

        @JvmStatic
        fun loadState(context: Context, bearerToken: String): CapsuleState? {
            val baseClient = HttpClientProvider.getDefaultClient(context)
            // The derived client shares the base client's connection pool and settings but limits
            // the whole call to 6 seconds, with 5-second connect and read limits.
            val client = baseClient.newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .callTimeout(6, TimeUnit.SECONDS)
                .build()

            // FORCE_NETWORK bypasses the HTTP cache, so the countdown is built from current server
            // data.
            val request = AppHelpers5.newRequestBuilder(
                "https://social.example/ajax/api_time_capsule.php?action=list",
            )
                .header("Authorization", "Bearer $bearerToken")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build()

            // use closes the response on every return path; an IOException from execute or a
            // JSONException from a malformed body is not caught here and reaches the caller.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val body = response.body?.string() ?: return null
                val json = JSONObject(body)
                if (!json.optBoolean("success")) return null
                val capsules = json.optJSONArray("capsules") ?: return null

                val nowMs = System.currentTimeMillis()
                // unlock_at is read as wall-clock time in Europe/Berlin, so the parsed epoch value
                // does not depend on the device time zone.
                val dtfExact = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
                    timeZone = TimeZone.getTimeZone("Europe/Berlin")
                }

                var nextLockedUnlockAtMs: Long? = null
                var hasUnlockedAction = false

                for (i in 0 until capsules.length()) {
                    val capsule = capsules.optJSONObject(i) ?: continue
                    val unlocked = capsule.optBoolean("unlocked", false)
                    val opened = capsule.optBoolean("opened", false)
                    // Capsules where is_mine is true and recipient_id is non-zero count as
                    // isReceived and never set hasUnlockedAction.
                    val isReceived = capsule.optBoolean("is_mine", false) &&
                        capsule.optInt("recipient_id", 0) != 0

                    // An unlocked, unopened capsule ends processing of that entry either way;
                    // unlocked and opened ones are skipped next, so only locked capsules reach the
                    // date parsing.
                    if (unlocked && !opened) {
                        if (!isReceived) hasUnlockedAction = true
                        continue
                    }
                    if (unlocked) continue

                    val raw = capsule.optString("unlock_at", "")
                    // A missing or unparsable date becomes 0, which is never after now and is
                    // therefore ignored.
                    val unlockAtMs = runCatching { dtfExact.parse(raw)?.time ?: 0L }.getOrDefault(0L)
                    // Keeps the earliest future unlock time; locked capsules whose date is already
                    // past are dropped.
                    if (unlockAtMs > nowMs && (nextLockedUnlockAtMs == null || unlockAtMs < nextLockedUnlockAtMs)) {
                        nextLockedUnlockAtMs = unlockAtMs
                    }
                }

                // An actionable unlocked capsule outranks any countdown; when neither exists, null
                // is returned.
                return when {
                    hasUnlockedAction -> CapsuleState("", true)
                    nextLockedUnlockAtMs != null -> {
                        val ms = nextLockedUnlockAtMs - nowMs
                        // Example: 93,784,000 ms left gives 93,784 s, which is 1 day, 2 hours
                        // (7,384 s / 3,600) and 3 minutes (184 s / 60), so the days string is used
                        // with 1 and 2. Leftover seconds are truncated, and coerceAtLeast keeps
                        // the value from going negative.
                        val totalSeconds = (ms / 1000L).coerceAtLeast(0L)
                        val days = (totalSeconds / 86400L).toInt()
                        val hours = ((totalSeconds % 86400L) / 3600L).toInt()
                        val minutes = ((totalSeconds % 3600L) / 60L).toInt()
                        val text = when {
                            days > 0 -> context.getString(R.string.capsule_widget_countdown_days, days, hours)
                            hours > 0 -> context.getString(R.string.capsule_widget_countdown_hours, hours, minutes)
                            else -> context.getString(R.string.capsule_widget_countdown_minutes, minutes)
                        }
                        CapsuleState(text, false)
                    }
                    else -> null
                }
            }
        }
    }
}
