/*
 * Shows an admin insight page for one user, chosen by the user_id extra. onCreate checks the id
 * and builds the PageScaffold with a title and a subtitle naming the user. For staff sessions it
 * also adds action buttons, then it starts loadUser, which is also the scaffold's reload action.
 * loadUser enqueues a request for the user's data with a DeleteCallback that carries a fresh
 * request number. The other instance methods and the companion helpers turn loose JSON values,
 * which may arrive as numbers, strings or null, into display text, chip styles and dates.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import app.core.ActionCallback
import app.core.AdminAccess
import app.core.AdminInsightAdapter
import app.core.ApiRequests
import app.core.ChipStyle
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.Pair2
import app.core.ScreenEntry
import app.core.SessionManager
import ft.DeleteCallback
import app.core.ThemedActivity
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AdminUserInsightActivity : ThemedActivity() {
    lateinit var session: SessionManager
    lateinit var ui: PageScaffold

    val items = ArrayList<Any>()

    @JvmField var userId = 0
    var loading = false
    /**
     * Raised on each loadUser call; the new value goes to the DeleteCallback together with the
     * request.
     */
    var requestId = 0

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val listener = AdminInsightAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) {
        }

        session = SessionManager(this)

        // The user id may arrive either as an int or as a string extra
        userId = intent.getIntExtra("user_id", 0)
        // The string fallback trims and parses base 10, so " 42 " gives 42, while "abc" or a
        // missing extra leaves 0.
        if (userId <= 0) userId = intent.getStringExtra("user_id")?.trim()?.toIntOrNull(10) ?: 0
        if (userId <= 0) {
            MessageBanner.showError(this, getString(R.string.admin_user_insight_invalid_user))
            // finish() plus return leaves ui uninitialized, which is why onDestroy checks
            // ::ui.isInitialized before using it.
            finish()
            return
        }

        val username = intent.getStringExtra("user_name")?.trim().orEmpty()
        val title = getString(R.string.admin_user_insight_title_default)
        // With a name the subtitle shows both name and id; otherwise it shows only the id.
        val subtitle = if (username.isNotEmpty()) {
            getString(R.string.admin_user_insight_subtitle_user, username, userId)
        } else {
            getString(R.string.admin_user_insight_subtitle_id, userId)
        }

        ui = PageScaffold(
            24,
            this,
            title,
            subtitle
        )
        setContentView(ui.root)
        ui.setAdapter(listener)
        ui.reloadAction = app.core.Action { loadUser() }

        // The action row is built only for staff sessions.
        if (session.isStaff()) {
            val actionsRow = LinearLayout(this)
            actionsRow.orientation = LinearLayout.HORIZONTAL
            actionsRow.gravity = 8388629
            val pad = ui.dp(12)
            actionsRow.setPadding(pad, ui.dp(10), pad, ui.dp(2))
            actionsRow.layoutParams = LinearLayout.LayoutParams(-1, -2)

            // The user-file button appears only if the admin item list holds a ScreenEntry for
            // "nutzer_akte" that is marked allowed.
            val userFileEntry = AdminAccess.adminItems.filterIsInstance<ScreenEntry>().firstOrNull { it.screenId == "nutzer_akte" && it.allowed }
            if (userFileEntry != null) {
                actionsRow.addView(ui.createButton(
                    getString(R.string.admin_user_insight_action_user_file),
                    false,
                    ActionCallback(this, userFileEntry, 11)
                ))
            }

            actionsRow.addView(ui.createButton(
                getString(R.string.admin_user_insight_action_error_log),
                false,
                // The error log is the "errors" section of the admin panel.
                app.core.Action {
                    startActivity(android.content.Intent(this, AdminPanelActivity::class.java).putExtra("section", "errors"))
                    kotlin.Unit
                }
            ))
            ui.addTopExtra(actionsRow)
        }

        loadUser()
    }

    override fun onDestroy() {
        if (::ui.isInitialized) ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadUser() {
        val token = session.getAuthToken()
        // Without a token no request is made, and a no-permission message is shown instead.
        if (token == null || token.isBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess(getString(R.string.admin_generic_no_permission))
            return
        }
        // While loading is false the full loading state is shown; when it is true only the refresh
        // indicator runs.
        if (!loading) ui.showLoading(5, false) else ui.setRefreshing(true)

        // onCreate has already checked that userId is positive, so it is appended as a plain
        // number.
        val endpoint = "/ajax/api_admin_user_insight.php?action=user&user_id=" + userId
        val reqId = ++requestId
        ApiRequests.enqueueRequest(
            this,
            DeleteCallback(this, reqId, 12),
            token,
            endpoint,
            null,
            false
        )
    }

    fun formatCount(labelRes: Int, values: JSONArray?): String {
        val label = getString(labelRes)
        // A null or empty array shows just the label; a non-empty one passes the label and the
        // array length to the count string, e.g. three entries give the count 3.
        return if (values != null && values.length() > 0) {
            getString(R.string.admin_user_insight_value_count, label, values.length())
        } else {
            label
        }
    }

    /**
     * A null value maps to emptyText, which may itself be null.
     */
    fun formatBoolean(value: Boolean?, emptyText: String?): String? {
        if (value == true) return getString(R.string.admin_user_insight_value_yes)
        if (value == false) return getString(R.string.admin_user_insight_value_no)
        return emptyText
    }

    fun formatErrorSummary(summary: JSONObject?, emptyText: String): String {
        if (summary == null) return emptyText
        // Each missing or non-numeric count is replaced by emptyText on its own, e.g.
        // {"fatal":0,"error":"3"} yields 0, 3 and emptyText for warn.
        val fatal = optInteger(summary, "fatal")?.toString() ?: emptyText
        val error = optInteger(summary, "error")?.toString() ?: emptyText
        val warn = optInteger(summary, "warn")?.toString() ?: emptyText
        return getString(R.string.admin_user_insight_error_summary, fatal, error, warn)
    }

    fun levelStyle(value: String?, unknown: String): ChipStyle {
        // The level is trimmed and lowercased first, so " ERROR " matches "error", and "warn" and
        // "warning" share one style. A null or blank level uses the unknown label, and any other
        // value is shown trimmed in its original case, e.g. " Debug " as "Debug".
        return when (value?.trim()?.lowercase(Locale.ROOT).orEmpty()) {
            "fatal" -> ChipStyle(getString(R.string.admin_user_insight_error_level_fatal), 0xFF212529.toInt(), -1, true)
            "error" -> ChipStyle(getString(R.string.admin_user_insight_error_level_error), 0xFFDC2438.toInt(), 12)
            "warn", "warning" -> ChipStyle(getString(R.string.admin_user_insight_error_level_warning), 0xFFFFC107.toInt(), 8)
            "info" -> ChipStyle(getString(R.string.admin_user_insight_error_level_info), 0xFF1FC8D8.toInt(), 12)
            "" -> ChipStyle(unknown, 0xFF64748B.toInt(), 12)
            else -> ChipStyle(value?.trim() ?: "", 0xFF64748B.toInt(), 12)
        }
    }

    companion object {
        // Pairs of input pattern and display pattern
        @JvmField
        val dateFormats = arrayOf(
            Pair2("yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy HH:mm"),
            Pair2("yyyy-MM-dd", "dd.MM.yyyy")
        )

        @JvmStatic
        fun formatDate(value: String?): String? {
            val raw = value?.trim().orEmpty()
            // Null, blank text, the literal "null" and zero dates starting with 0000-00-00 all
            // count as no date.
            if (raw.isEmpty() || raw == "null" || raw.startsWith("0000-00-00")) return null

            // Parsing and output both use UTC, so the displayed time is not shifted by the
            // device's time zone.
            val tz = TimeZone.getTimeZone("UTC")
            // The date-time pattern is tried first because parse reads only a leading match. The
            // date-only pattern would also accept a full timestamp and drop its time.
            for (index in dateFormats.indices) {
                val parseFormat = dateFormats[index].first
                val outputFormat = dateFormats[index].second
                try {
                    val parser = SimpleDateFormat(parseFormat, Locale.GERMANY)
                    parser.timeZone = tz
                    // Non-lenient parsing rejects out-of-range parts such as month 13 instead of
                    // rolling them over; the exception is caught and the next pattern is tried.
                    parser.isLenient = false
                    val date = parser.parse(raw)
                    if (date != null) {
                        val formatter = SimpleDateFormat(outputFormat, Locale.GERMANY)
                        formatter.timeZone = tz
                        return formatter.format(date)
                    }
                } catch (_: Throwable) {
                }
            }
            // A value that no pattern accepts is returned unchanged rather than as null.
            return raw
        }

        @JvmStatic
        fun optBoolean(obj: JSONObject, key: String): Boolean? {
            if (!obj.has(key) || obj.isNull(key)) return null
            val v = obj.opt(key)
            if (v is Boolean) return v
            // Numbers are truncated before the test, so 2 and 2.5 are true but 0.5 is false.
            if (v is Number) return v.toInt() != 0
            if (v is String) {
                val s = v.trim().lowercase(Locale.ROOT)
                // Only these strings are recognised after trimming and lowercasing. For example,
                // "yes" gives null, and an empty string counts as false.
                return when (s) {
                    "1", "true" -> true
                    "0", "false", "" -> false
                    else -> null
                }
            }
            return null
        }

        @JvmStatic
        fun optInteger(obj: JSONObject?, key: String): Int? {
            if (obj == null || !obj.has(key) || obj.isNull(key)) return null
            val v = obj.opt(key)
            // Numbers are truncated toward zero. Strings must be whole numbers after trimming, so
            // "12 " gives 12 and "1.5" gives null.
            if (v is Number) return v.toInt()
            if (v is String) return v.trim().toIntOrNull()
            return null
        }

        @JvmStatic
        fun optNonEmptyString(obj: JSONObject?, key: String): String? {
            if (obj == null || !obj.has(key) || obj.isNull(key)) return null
            // Any value is turned into text, so 7 becomes "7"; the literal "null" and empty text
            // both count as absent.
            val v = obj.opt(key)?.toString()?.trim().orEmpty()
            return if (v.isEmpty() || v == "null") null else v
        }

        @JvmStatic
        fun joinNonEmpty(vararg values: String?): String? {
            val filtered = ArrayList<String>()
            for (v in values) {
                // Null and blank values are skipped, but the values that are kept are not trimmed.
                if (!v.isNullOrBlank()) filtered.add(v)
            }
            // For example, ("A", null, " ", "B") gives "A · B"; when nothing is kept the result is
            // null, not an empty string.
            return filtered.joinToString(" · ").ifEmpty { null }
        }
    }
}
