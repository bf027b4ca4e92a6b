/*
 * Shows an admin system-check report as a filterable list. onCreate builds the page scaffold and a
 * scrollable row of filter tabs. Each tab tap sets filter, restyles the tabs and calls
 * fetchReport, which picks an endpoint from filter and enqueues a request tagged with a fresh
 * requestId for AdminSysCheckCallback. allItems holds the full set of rows; applyFilter derives
 * visibleItems from it, notifies the adapter and switches between list and empty state. Because
 * onDestroy bumps requestCounter, every id handed out earlier differs from the current value.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import app.core.AdminSysCheckCallback
import app.core.ApiClient
import app.core.BaseActivity
import app.core.CheckResult
import app.core.DrawableFactory
import app.core.FilterButton2
import app.core.IssueSummaryItem
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.SessionStore
import app.core.SysCheckAdapter
import app.core.dpToPxFloat
import app.core.dpToPxRounded

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

class AdminSysCheckActivity : BaseActivity() {
    companion object {
        /**
         * Reformats a "yyyy-MM-dd HH:mm:ss" string into a short weekday, day.month and time form
         * using German names. If parsing returns null or anything throws, the raw input comes back
         * unchanged.
         */
        @JvmStatic
        fun formatTimestamp(raw: String): String {
            return try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY)
                val date = sdf.parse(raw) ?: return raw
                SimpleDateFormat("EE dd.MM. HH:mm", Locale.GERMANY).format(date)
            } catch (_: Throwable) { raw }
        }

        /**
         * Maps the state strings that applyFilter also tests ("bad", "warn", "ok") to German
         * labels. Any other value, including an empty string, falls back to the informational
         * label.
         */
        @JvmStatic
        fun statusLabel(state: String): String = when (state) {
            "bad" -> "FEHLER"
            "warn" -> "PRÜFEN"
            "ok" -> "IN ORDNUNG"
            else -> "AUSKUNFT"
        }

        /**
         * count appears only in the carousel text, so count 4 gives "Karussell (4 Bilder)". Reels
         * and every other media type get a fixed label.
         */
        @JvmStatic
        fun mediaLabel(count: Int, mediaType: String): String {
            return when (mediaType) {
                "carousel" -> "Karussell ($count Bilder)"
                "reel" -> "Reel (Video)"
                else -> "Bild"
            }
        }
    }
    /**
     * Handler bound to the main looper, for posting work onto the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    lateinit var session: SessionStore
    lateinit var ui: PageScaffold
    /** The report's rows: section heads (IssueSummaryItem), checks, error reports, notes, posts. */
    @JvmField val allItems = ArrayList<Any>()
    /**
     * Rows currently shown. applyFilter rebuilds this list, and fetchReport reads its emptiness to
     * choose between a first-load placeholder and the refresh indicator.
     */
    @JvmField val visibleItems = ArrayList<Any>()
    @JvmField val adapter = SysCheckAdapter(this)
    /**
     * Current tab value: "all", "attention", "ig", or "e" followed by an hour count, which
     * fetchReport passes to the server.
     */
    @JvmField var filter = "all"
    @JvmField var busy = false
    @JvmField var selectedKeys: Set<String> = emptySet()
    val tabs = ArrayList<FilterButton2>()
    /**
     * Bumped on every fetch and in onDestroy; each request carries the value it was started with.
     */
    @JvmField var requestCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Technisch: Bildschirm-Inhalte sollen weder per Screenshot noch
        // per Aufnahme sichtbar werden – auch nicht in der Vorschau der
        // Apps-Übersicht.
        val currentWindow: Window? = window
        if (currentWindow != null) {
            try { currentWindow.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        }
        session = SessionStore(this)
        ui = PageScaffold(
            this,
            "System-Prüfung",
            "Jobs, Fehler, Warteschlangen, App, Server, Suchmaschinen",
            "syscheck.php",
            "System-Prüfung"
        )
        setContentView(ui.root)

        ui.setAdapter(adapter)
        // Pull-to-refresh reloads with whatever filter is currently selected.
        ui.onRefresh = app.core.Action { fetchReport() }

        val tabRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(2))
        }
        val filters = listOf(
            "all" to "Alles",
            "attention" to "Auffällig",
            "e24" to "Fehler 24 h",
            "e72" to "Fehler 3 Tage",
            "e168" to "Fehler 7 Tage",
            "ig" to "Instagram"
        )
        filters.forEach { (value, label) ->
            val tab = TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_F_LabelMedium)
                text = label
                gravity = Gravity.CENTER
                // Rounds 48dp to pixels for the minimum touch height; at density 2.0 this gives
                // 96.5, truncated to 96 px.
                minHeight = (48.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                setPadding(ui.dp(16), ui.dp(9), ui.dp(16), ui.dp(9))
                isClickable = true
                // filter is assigned first because both updateTabStyles and fetchReport read it.
                setOnClickListener {
                    filter = value
                    updateTabStyles()
                    fetchReport()
                }
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = ui.dp(8)
            }
            // tabs pairs each view with its filter value so that updateTabStyles can highlight the
            // matching tab.
            tabs.add(FilterButton2(tab, value, label))
            tabRow.addView(tab, params)
        }
        // Styles the tabs once so the initial "all" tab already shows as selected.
        updateTabStyles()
        val tabScroller = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(tabRow)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        ui.addTopExtra(tabScroller)

        fetchReport()
    }

    override fun onDestroy() {
        // Laufende Anfragen verwerfen, damit nach dem Schließen nichts
        // mehr an den Schirm geht.
        requestCounter++
        ui.cancelPendingTask()
        super.onDestroy()
    }

    /**
     * Without a token it stops the spinner and shows a re-login message instead of sending a
     * request.
     */
    fun fetchReport() {
        val token = session.getAuthToken()
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess("Bitte melde dich neu an, um die System-Prüfung zu öffnen.")
            return
        }
        // Prefix increment: the new value is both stored and sent with the request, so a reply
        // carrying a smaller id belongs to a superseded request.
        val requestId = ++requestCounter
        // On the first load the scaffold's content placeholder is shown; later loads keep the
        // existing rows visible and only show the refresh indicator.
        if (visibleItems.isEmpty()) ui.showContent(6, false) else ui.setRefreshing(true)
        // The error tabs are e24, e72 and e168. substring(1) drops the leading "e", so e72
        // requests hours=72.
        val isErrorView = filter.startsWith("e")
        val isIgView = filter == "ig"
        val endpoint = when {
            isErrorView -> "/ajax/api_admin_syscheck.php?view=errors&hours=${filter.substring(1)}"
            isIgView -> "/ajax/api_admin_syscheck.php?view=instagram"
            else -> "/ajax/api_admin_syscheck.php"
        }
        ApiClient.enqueueRequest(this, AdminSysCheckCallback(this, requestId, isErrorView, isIgView), token, endpoint, null, false)
    }

    /**
     * The selected tab gets a pill filled with the gradient start colour and white text. Every
     * other tab gets the surface fill, a 1dp border and the normal text colour. A 999dp radius
     * exceeds half of any tab's height, which keeps the ends fully round.
     */
    fun updateTabStyles() {
        tabs.forEach { tab ->
            val selected = tab.value == filter
            val drawable: GradientDrawable
            if (selected) {
                val color = ui.gradientStartColor()
                drawable = DrawableFactory.create(0)
                drawable.cornerRadius = dpToPxFloat(this, 999f)
                drawable.setColor(color)
            } else {
                val fill = ui.surfaceColor()
                val stroke = ui.borderColor()
                drawable = DrawableFactory.create(0)
                drawable.cornerRadius = dpToPxFloat(this, 999f)
                drawable.setColor(fill)
                drawable.setStroke(dpToPxRounded(1, this), stroke)
            }
            tab.view.background = drawable
            tab.view.setTextColor(if (selected) Color.WHITE else ui.textColor())
            tab.view.isSelected = selected
        }
    }

    /**
     * Returns silently when there is no token. Otherwise it shows a running banner, posts params
     * to the syscheck endpoint and calls onDone only with a non-null reply while the activity is
     * not finishing.
     */
    fun runAction(params: Map<String, String>, onDone: (JSONObject) -> Unit) {
        val token = session.getAuthToken() ?: return
        MessageBanner.show(this, "Wird ausgeführt …")
        // A failed request (no JSON reply) calls nothing either.
        ApiClient.postRequest(this, token, "/ajax/api_admin_syscheck.php", params) { result ->
            if (result != null && !isFinishing) onDone(result)
        }
    }

    fun applyFilter() {
        visibleItems.clear()
        if (filter == "attention") {
            // Eine Überschrift nur zeigen, wenn darunter etwas Auffälliges folgt.
            var pendingHead: IssueSummaryItem? = null
            allItems.forEach { markerItem ->
                when (markerItem) {
                    is IssueSummaryItem -> pendingHead = markerItem
                    is CheckResult -> if (markerItem.state == "bad" || markerItem.state == "warn") {
                        // Clearing pendingHead adds each head only once, even when several flagged
                        // checks follow it.
                        pendingHead?.let { visibleItems.add(it); pendingHead = null }
                        visibleItems.add(markerItem)
                    }
                }
            }
        } else {
            visibleItems.addAll(allItems)
        }
        adapter.notifyDataSetChanged()
        when {
            // The attention case must be tested before the generic empty case, or it would never
            // show.
            visibleItems.isEmpty() && filter == "attention" -> ui.showEmptyState(R.drawable.ic_check_circle, "Nichts auffällig", "Alle Prüfungen sind in Ordnung oder reine Auskünfte.")
            visibleItems.isEmpty() -> ui.showEmptyState(R.drawable.ic_check_circle, "Keine Daten", "Der Server hat keine Prüfungen geliefert.")
            else -> ui.showList()
        }
    }

}
