/*
 * The app self test: it probes the app's API endpoints (HTTP code, time), checks the layouts and
 * reports one row per check, with a summary line and an "again" button. Its helpers
 * (BackgroundTask5, DispatchTask, CallbackAction, UiDispatchTask2, ActionTask10, AppHelpers5,
 * HostInfoTask 19, LayoutFragmentScanner ...) read runGeneration / runId / expectedId to drop
 * results of an older run and call addResult / setStatus / addResultRow. Its HTTP client is
 * ServiceFactory2 7 (short timeouts, no redirects). Opened from the settings navigation.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.LogLevel
import app.core.Pair2
import app.core.ServiceFactory2
import app.core.SessionManager
import com.google.android.material.button.MaterialButton
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CountDownLatch

class SelfTestActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val testCount = 0
        const val REQUEST_CODE = 0
        const val DEFAULT_VALUE = 0
        const val DEFAULT_STATE = 0
        /** Number of endpoint checks of one run. */
        const val CHECK_COUNT = 4

        /** The endpoint checks: key (path) and label. */
        @JvmField val ENDPOINTS = listOf(
            Pair2("/ajax/api_auth.php?action=check_session", "Sitzung"),
            Pair2("/ajax/api_settings.php?action=load", "Einstellungen"),
            Pair2("/ajax/api_settings.php?action=security_overview", "Sicherheit"),
            Pair2("/ajax/api_app_admin.php?action=status", "Server"),
        )

        /**
         * One check of the run index finished with the text (a result line "label: message"):
         * the line is reported and the waiting run is released.
         */
        @JvmStatic
        fun finishSelfTest(activity: SelfTestActivity, index: Int, text: String, latch: CountDownLatch) {
            try {
                if (index == activity.runGeneration) {
                    val label = text.substringBefore(':')
                    val message = text.substringAfter(':', "").trim()
                    activity.setStatus(label, LogLevel.INFO, message, index)
                }
            } finally {
                latch.countDown()
            }
        }
    }

    /** The answer of one probe: HTTP code (0 = no answer) and time in ms. */
    class ProbeResult(@JvmField val code: Int, @JvmField val latency: Long)

    /** One row of the list. */
    class Row(@JvmField val primaryView: TextView, @JvmField val secondaryView: TextView) {
        @JvmField var state: LogLevel? = null
        @JvmField var message: String? = null
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val httpClient: Lazy<OkHttpClient> = lazy { ServiceFactory2(7).invoke() as OkHttpClient }
    @JvmField var runGeneration = 0
    @JvmField var runId = 0
    @JvmField var expectedId = 0
    @JvmField val checks = ArrayList<Pair2<String, String>>(ENDPOINTS)
    /** The results of the current run by key. */
    @JvmField val results = LinkedHashMap<String, Any?>()
    @JvmField val rows = LinkedHashMap<String, Row>()
    @JvmField var list: LinearLayout? = null
    @JvmField var summaryView: TextView? = null
    @JvmField var again: View? = null
    @JvmField var report = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scroll = ScrollView(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(dp(16), dp(12), dp(16), dp(24))
        scroll.addView(column)
        val summary = TextView(this)
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        summary.setTypeface(summary.typeface, Typeface.BOLD)
        summaryView = summary
        column.addView(summary)
        val rowsBox = LinearLayout(this)
        rowsBox.orientation = LinearLayout.VERTICAL
        list = rowsBox
        column.addView(rowsBox)
        val button = MaterialButton(this)
        button.text = "↻"
        button.setOnClickListener { runChecks() }
        again = button
        column.addView(button)
        setContentView(scroll)
        runChecks()
    }

    private fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    /** The label of a check key (its path), or the key itself. */
    fun labelFor(key: String): String = checks.firstOrNull { it.first == key }?.second ?: key

    /** GET url with the session token; the HTTP code and the time it took. */
    fun probe(url: String, token: String?): ProbeResult {
        val start = System.currentTimeMillis()
        val builder = Request.Builder().url(url)
        if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
        return try {
            httpClient.value.newCall(builder.build()).execute().use { ProbeResult(it.code, System.currentTimeMillis() - start) }
        } catch (e: Exception) {
            ProbeResult(0, System.currentTimeMillis() - start)
        }
    }

    /** The answer of one endpoint check (BackgroundTask5): HTTP code (0 = no answer), body, time in ms, headers. */
    class HttpProbe(@JvmField val status: Int, @JvmField val body: String, @JvmField val latency: Long, @JvmField val headers: okhttp3.Headers?)

    /** GET url (or POST of payload as JSON when given) with the session token; the answer read in full. */
    fun request(url: String, payload: String?): HttpProbe {
        val start = System.currentTimeMillis()
        val builder = Request.Builder().url(url)
        val token = try { SessionManager(this).getAuthToken() } catch (_: Throwable) { null }
        if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
        if (payload != null) builder.post(payload.toRequestBody("application/json".toMediaTypeOrNull()))
        return try {
            httpClient.value.newCall(builder.build()).execute().use {
                HttpProbe(it.code, it.body?.string().orEmpty(), System.currentTimeMillis() - start, it.headers)
            }
        } catch (e: Exception) {
            HttpProbe(0, "", System.currentTimeMillis() - start, null)
        }
    }

    /** The text of a check without an answer: a dash, with the server that the headers name. */
    fun describe(headers: okhttp3.Headers?): String = headers?.get("Server")?.let { "— ($it)" } ?: "—"

    /** A check's result line (ReadinessReport) shown in the row of label for the run. */
    fun setResult(label: String, line: app.core.StatusLine, run: Int) {
        val level = when (line.level?.name) {
            "OK" -> LogLevel.INFO
            "WARN" -> LogLevel.WARN
            else -> LogLevel.ERROR
        }
        setStatus(label, level, line.text ?: "", run)
    }

    /** Starts a new run: every endpoint is probed on its own thread. */
    fun runChecks() {
        val generation = ++runGeneration
        runId = generation
        expectedId = generation
        results.clear()
        rows.clear()
        report = StringBuilder()
        list?.removeAllViews()
        again?.isEnabled = false
        summaryView?.text = "⏳"
        val token = SessionManager(this).getAuthToken()
        val latch = CountDownLatch(checks.size)
        for (check in checks) {
            addResultRow(check.second, LogLevel.INFO, "⏳", generation)
            Thread {
                try {
                    if (generation == runGeneration) {
                        val result = probe("https://social.example" + check.first, token)
                        val level = when {
                            result.code in 200..399 -> LogLevel.INFO
                            result.code in 400..499 -> LogLevel.WARN
                            else -> LogLevel.ERROR
                        }
                        val text = if (result.code == 0) "—" else "HTTP ${result.code} · ${result.latency} ms"
                        handler.post { setStatus(check.second, level, text, generation) }
                    }
                } finally {
                    latch.countDown()
                }
            }.start()
        }
        Thread {
            latch.await()
            handler.post { if (generation == runGeneration) finishRun() }
        }.start()
    }

    private fun finishRun() {
        val bad = rows.values.count { it.state == LogLevel.ERROR }
        val warn = rows.values.count { it.state == LogLevel.WARN }
        summaryView?.text = when {
            bad > 0 -> "⛔ $bad"
            warn > 0 -> "⚠️ $warn"
            else -> "✅"
        } + " · " + (rows.size - bad - warn) + "/" + rows.size
        again?.isEnabled = true
    }

    /** Adds (or replaces) the row of label for the run. */
    fun addResultRow(label: String, level: LogLevel, message: String, run: Int) {
        if (run != runGeneration || isFinishing || isDestroyed) return
        val box = list ?: return
        val existing = rows[label]
        if (existing != null) {
            setStatus(label, level, message, run)
            return
        }
        val line = LinearLayout(this)
        line.orientation = LinearLayout.VERTICAL
        line.setPadding(0, dp(6), 0, dp(6))
        val primary = TextView(this)
        primary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        val secondary = TextView(this)
        line.addView(primary)
        line.addView(secondary)
        box.addView(line)
        val row = Row(primary, secondary)
        rows[label] = row
        row.primaryView.text = label
        applyRow(row, level, message)
    }

    fun addResult(label: String, level: LogLevel, message: String, run: Int) = addResultRow(label, level, message, run)

    /** Updates the row of label (made when missing) and notes the line in the report. */
    fun setStatus(label: String, level: LogLevel, message: String, run: Int) {
        if (run != runGeneration || isFinishing || isDestroyed) return
        val row = rows[label]
        if (row == null) {
            addResultRow(label, level, message, run)
            return
        }
        applyRow(row, level, message)
        results[label] = message
        report.append(label).append(": ").append(message).append('\n')
    }

    private fun applyRow(row: Row, level: LogLevel, message: String) {
        row.state = level
        row.message = message
        val icon = if (message == "⏳") "" else when (level) {
            LogLevel.ERROR, LogLevel.WTF -> "⛔ "
            LogLevel.WARN -> "⚠️ "
            else -> "✅ "
        }
        val label = row.primaryView.text.toString().removePrefix("⛔ ").removePrefix("⚠️ ").removePrefix("✅ ")
        row.primaryView.text = icon + label
        row.secondaryView.text = message
    }
}
