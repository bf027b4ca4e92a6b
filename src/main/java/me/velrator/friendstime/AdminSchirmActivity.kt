/*
 * Loads an admin screen chosen by id from the server, rebuilding the request from the search
 * query, the filters, the page and the intent params each time, and renders its items as list rows
 * inside one container view. Row clicks and forms post actions through submitForm or
 * runItemAction, and the busy flag blocks a second action until it is cleared. requestCounter tags
 * each load with a generation number. The shared resumeVersion, together with launchingActivity
 * set in startActivity, decides in onRestart whether the screen reloads from page 0.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActionLambda4
import app.core.AdminActivityCallback
import app.core.AdminScreenAction
import app.core.ApiRequests
import app.core.DialogFactory
import app.core.CallbackDispatcher6
import app.core.DrawableFactory
import app.ui.FtUtils
import app.core.MultiActionClickListener
import app.core.PageScaffold
import app.core.Pair2
import app.core.RegexPattern
import app.core.ResultHolder2
import app.core.SessionStore
import app.core.Severity
import app.core.SingleViewAdapter2
import app.core.TaggedClickListener
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale

/**
 * Nativer Admin-Bildschirm: lädt den Bildschirm [screenId] mit Suche, Filtern,
 * Seiten und Parametern vom Server und führt Aktionen auf Einträgen aus.
 */
class AdminSchirmActivity : ActionHost() {

    companion object {
        /**
         * Param keys are 1 to 32 characters and screen ids 2 to 48, both limited to lowercase
         * letters, digits and underscore.
         */
        @JvmField val PARAM_KEY_PATTERN = RegexPattern("^[a-z0-9_]{1,32}$")
        @JvmField val ID_PATTERN = RegexPattern("^[a-z0-9_]{2,48}$")
        /**
         * Matches a leading date and time such as "2024-03-05 14:30" or "2024-03-05T14:30" and
         * captures year, month, day, hour and minute.
         */
        @JvmField val TIME_PATTERN = RegexPattern("^(\\d{4})-(\\d{2})-(\\d{2})[ T](\\d{2}):(\\d{2})")

        // Über Instanzen geteilt: eine Änderung löst beim Zurückkehren ein Neuladen aus.
        @Volatile var resumeVersion = 0

        /** Formatiert einen Listenwert mit deutschen Zahlenformaten. */
        @JvmStatic
        fun formatValue(value: Any?): String = when {
            // Integers get German digit grouping, e.g. 1234567 becomes "1.234.567".
            value is Int -> String.format(Locale.GERMANY, "%,d", value)
            value is Long -> String.format(Locale.GERMANY, "%,d", value)
            // Whole doubles are shown as integers (2.0 becomes "2"); others get two decimals with
            // a comma (3.456 becomes "3,46").
            value is Double -> if (value % 1.0 == 0.0) String.format(Locale.GERMANY, "%,d", value.toLong()) else String.format(Locale.GERMANY, "%,.2f", value)
            // Other numbers such as Float keep their plain toString; null, or a value printing as
            // "null", shows as "—".
            value is Number -> value.toString()
            else -> value?.toString()?.takeUnless { it == "null" } ?: "—"
        }

        /** Auswahl-Chip im Segment: aktiv = farbig gefüllt, rund */
        @JvmStatic
        fun styleSegments(
            segments: ArrayList<Pair2<TextView, String>>,
            filter: ResultHolder2,
            activity: AdminSchirmActivity
        ): Unit = segments.forEach { (chip, chipValue) ->
            val active = filter.value == chipValue
            // A chip is active when the filter value equals its own value: white text on a pink
            // fill with a pink stroke; inactive chips use primary text, the scaffold surface
            // colour and the border stroke.
            chip.setTextColor(if (active) ContextCompat.getColor(activity, R.color.white) else ContextCompat.getColor(activity, R.color.ft_text_primary))
            chip.background = DrawableFactory.gradient(Color.TRANSPARENT).apply {
                // The 999dp radius exceeds any chip height, so GradientDrawable clamps it and the
                // chip gets fully rounded ends.
                cornerRadius = FtUtils.dpToPxFloat(activity, 999f)
                setColor(if (active) ContextCompat.getColor(activity, R.color.ft_friendsme_pink) else activity.screen.surfaceColor())
                setStroke(
                    FtUtils.dpToPxRounded(1, activity),
                    if (active) ContextCompat.getColor(activity, R.color.ft_friendsme_pink) else activity.screen.borderColor()
                )
            }
        }
    }

    lateinit var screen: PageScaffold
    lateinit var container: LinearLayout

    /**
     * Insertion-ordered maps keep the order of query-string parts and form fields stable from call
     * to call.
     */
    val filters = LinkedHashMap<String, String>()
    val params = LinkedHashMap<String, String>()
    var screenId = ""
    var token = ""
    @JvmField var screenTitle = ""
    var searchQuery = ""
    @JvmField var page = 0
    var endReached = false
    @JvmField var loadingMore = false
    var loaded = false
    @JvmField var busy = false
    /**
     * Every loadScreen call takes the next value and passes it to that request's callback as its
     * generation.
     */
    @JvmField var requestCounter = 0
    /**
     * Set by the startActivity override and read and cleared once in onRestart.
     */
    var launchingActivity = false
    @JvmField var refreshPending = false
    /**
     * Captured when the instance is created; onRestart compares it with the shared resumeVersion
     * to notice changes.
     */
    var lastVersion = resumeVersion
    @JvmField var listGroup: FtuiListGroup? = null
    var visibility: JSONObject? = null
    @JvmField var selectedIndex = -1
    @JvmField var exportRow: FtuiListRow? = null
    /** Set once the screen's search field has been added (ScreenTask), so it is added only once. */
    @JvmField var searchFieldAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // A missing id becomes "", which fails ID_PATTERN below and leads to the not-found state.
        screenId = intent.getStringExtra("admin_schirm_id") ?: ""
        screenTitle = intent.getStringExtra("admin_schirm_title")
            .takeUnless { it.isNullOrBlank() } ?: getString(R.string.admin_schirm_title)
        val web = intent.getStringExtra("admin_schirm_web")
            .takeUnless { it.isNullOrBlank() }
        // Only a HashMap extra is read; keys that fail PARAM_KEY_PATTERN are dropped and values
        // are cut to 120 characters.
        val p = intent.getSerializableExtra("admin_schirm_params")
        if (p is HashMap<*, *>) {
            p.forEach { (k, v) ->
                val key = k as String
                val value = v as String
                if (PARAM_KEY_PATTERN.matches(key)) {
                    params[key] = value.take(120)
                }
            }
        }
        screen = PageScaffold(
            this,
            screenTitle,
            null,
            web,
            screenTitle
        )
        setContentView(screen.root)
        container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        // The list has one item, the container, to which the screen content is added.
        screen.recyclerView.adapter = SingleViewAdapter2(container)
        screen.callback = AdminScreenAction(this, 0)

        // An invalid id shows the not-found state and returns before the token is read, so nothing
        // loads; "ab" passes, while "a" and "Ab" fail.
        if (!ID_PATTERN.matches(screenId)) {
            screen.showEmptyState(
                R.drawable.ft_emoji_wrench,
                getString(R.string.admin_schirm_not_found),
                getString(R.string.admin_schirm_not_found_text)
            )
            return
        }
        token = SessionStore(this).getAuthToken().orEmpty()
        // A blank token closes the activity instead of loading.
        if (token.isBlank()) { finish(); return }
        loadScreen(true)
    }

    fun loadScreen(reset: Boolean) {
        if (reset) {
            // A reset starts again from page 0 and clears the end-of-list flag; a non-reset call
            // keeps the current page.
            page = 0
            endReached = false
        }
        val gen = ++requestCounter
        // The skeleton is shown only on a reset while the container is still empty.
        if (reset && container.childCount == 0) screen.showContent(4, false)
        // screenId goes in unencoded, but onCreate has already limited it to ID_PATTERN
        // characters.
        val path = StringBuilder("/ajax/api_admin_native.php?action=screen&id=").append(screenId)
        path.append("&page=").append(page)
        if (searchQuery.isNotBlank()) {
            path.append("&q=").append(URLEncoder.encode(searchQuery, "UTF-8"))
        }
        // Each filter becomes f[col]=value with percent-encoded brackets, e.g. status=open gives
        // "&f%5Bstatus%5D=open"; only the value is encoded.
        filters.forEach { (col, value) ->
            path.append("&f%5B").append(col).append("%5D=").append(URLEncoder.encode(value, "UTF-8"))
        }
        params.forEach { (k, v) ->
            path.append("&p%5B").append(k).append("%5D=").append(URLEncoder.encode(v, "UTF-8"))
        }
        ApiRequests.getRequest(this, token, path.toString(), CallbackDispatcher6(this, gen, reset, 0))
    }

    fun blockLayoutParams(top: Int, bottom: Int): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Horizontal margins are always 12dp; only top and bottom vary.
        layoutParams.setMargins(screen.dp(12), screen.dp(top), screen.dp(12), screen.dp(bottom))
        return layoutParams
    }

    fun addExportRow(group: FtuiListGroup) {
        val row = FtuiListRow(this)
        row.setEmoji("\u2b07\ufe0f")
        row.setTitle(getString(R.string.admin_schirm_export))
        row.setTone(Severity.INFO)
        // The export row is kept in exportRow so it can be reached later, and clicks go to
        // listener code 14.
        row.setOnClickListener(TaggedClickListener(this, row, 14))
        exportRow = row
        group.addRow(row)
    }

    fun buildRow(item: JSONObject): FtuiListRow {
        val open = item.optJSONObject("open")
        // Aktionen ausblenden, die laut Sichtbarkeits-Flags deaktiviert sind
        var actions = item.optJSONArray("actions")
        val vis = visibility
        // An action is hidden only when its op is present in the visibility flags with false;
        // blank ops and unknown ops stay. E.g. {"delete": false} removes only delete.
        if (actions != null && vis != null) {
            val filtered = JSONArray()
            for (i in 0 until actions.length()) {
                val a = actions.optJSONObject(i) ?: continue
                val op = a.optString("op")
                if (op.isBlank() || !vis.has(op) || vis.optBoolean(op, true)) {
                    filtered.put(a)
                }
            }
            actions = filtered
        }
        val title = item.optString("title")
        val badge = item.optJSONObject("badge")
        val row = FtuiListRow(this)
        // JSON null can come back from optString as the text "null", so it is treated like a blank
        // value.
        item.optString("icon").takeIf { it.isNotBlank() && it != "null" }
            ?.let { row.setEmoji(it) }
        row.setTitle(title)
        item.optString("subtitle").takeIf { it.isNotBlank() && it != "null" }
            ?.let { row.setSubtitle(it) }
        val metaRaw = item.optString("meta").takeUnless { it.isBlank() || it == "null" }
        // The relative time follows the raw meta after " · ", and either part may be missing.
        val metaRel = DialogFactory.formatRelative(item.optString("time"), "")
        val metaLine = listOfNotNull(metaRaw, metaRel.takeUnless { it.isBlank() }).joinToString(" · ")
        if (metaLine.isNotBlank()) row.setMeta(metaLine)
        // The value slot is filled only when the key exists, even if its value is null, which then
        // shows "—".
        if (item.has("value")) row.setValue(formatValue(item.opt("value")))
        if (badge != null) {
            // The badge tone colours both the badge and the whole row.
            val t = DialogFactory.toSeverity(badge.optString("tone"))
            row.setBadgeWithTone(badge.optString("text"), t)
            row.setTone(t)
        }
        // A row gets a chevron and a click handler only if it has an open target or at least one
        // action left after filtering.
        val hasAct = (actions?.length() ?: 0) > 0
        if (open != null || hasAct) {
            row.setChevron(true)
            row.setOnClickListener(MultiActionClickListener(0, this, item, open, actions, title, hasAct))
        }
        return row
    }

    fun submitForm(op: String, itemId: Int, form: LinkedHashMap<String, String>, extras: HashMap<String, String>?, view: View?) {
        // While busy, later calls return at once; the triggering view is disabled and dimmed to 50
        // percent.
        if (busy) return
        busy = true
        view?.isEnabled = false
        view?.alpha = 0.5f
        val body = LinkedHashMap<String, String>()
        // The body carries the screen id, op, item and an empty input, plus intent params as
        // p[key] and form fields as form[key].
        body["id"] = screenId
        body["op"] = op
        body["item"] = itemId.toString()
        body["input"] = ""
        params.forEach { (k, v) -> body["p[$k]"] = v }
        form.forEach { (k, v) -> body["form[$k]"] = v }
        // The callback gets the view and the extras along with this activity, code 8.
        ApiRequests.postRequest(this, token, "/ajax/api_admin_native.php?action=do&id=" + screenId, body, ActionLambda4(this, view, extras, 8))
    }

    fun runItemAction(itemId: Int, op: String, input: String) {
        // Shares the busy guard with submitForm but has no view to disable; the given input is
        // sent as is.
        if (busy) return
        busy = true
        val form = LinkedHashMap<String, String>()
        form["id"] = screenId
        form["op"] = op
        form["item"] = itemId.toString()
        form["input"] = input
        params.forEach { (k, v) -> form["p[$k]"] = v }
        ApiRequests.postRequest(this, token, "/ajax/api_admin_native.php?action=do&id=" + screenId, form, AdminActivityCallback(this, 0))
    }

    override fun onRestart() {
        super.onRestart()
        // Becomes true when resumeVersion has changed since this instance last loaded or was
        // created.
        val bumped = lastVersion != resumeVersion
        val wasLaunching = launchingActivity
        // Cleared on every restart, so a single launched activity triggers at most one reload.
        launchingActivity = false
        // Skips screens whose setup never finished, such as an invalid id or a blank token.
        if (::screen.isInitialized && token.isNotBlank() && ID_PATTERN.matches(screenId)) {
            // Neu laden, wenn sich die Version geändert hat oder eine aus
            // diesem Bildschirm gestartete Activity zurückkehrt.
            if (bumped || (wasLaunching && !refreshPending)) {
                // Reloads on a version change, or on return from an activity launched here unless
                // refreshPending is set; e.g. unchanged version, launching true and refreshPending
                // true means no reload.
                lastVersion = resumeVersion
                loadScreen(true)
            }
        }
    }

    override fun startActivity(intent: Intent?) {
        // The flag is set before super, so it is already true if this activity is stopped during
        // the launch.
        launchingActivity = true
        super.startActivity(intent)
    }

    override fun onDestroy() {
        // The check covers a destroy before onCreate reached the assignment of screen.
        if (::screen.isInitialized) screen.cancelPendingTask()
        super.onDestroy()
    }
}
