/*
 * Shows the SOS escalation settings as a list of rows and lets the user change them.
 * loadEscalations fetches the state from the server with the session token and stores it in the
 * fields. It then always calls rebuildItems, which refills items with view-building lambdas and
 * notifies the adapter. The toggle and reset rows change only local fields and rebuild the list,
 * and the save button works only after a successful load. The helper methods build the text and
 * button views each row needs.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.Action
import app.core.ApiRequests
import app.core.PageScaffold
import app.core.SessionManager
import app.core.SosSettingsItems
import app.core.SosEscalationAdapter
import app.core.ThemedActivity
import app.core.FailureResult
import app.core.JsonOkResult
import app.core.ValueTransform
import org.json.JSONObject

class SosEscalationActivity : ThemedActivity() {

    lateinit var ui: PageScaffold

    private val main = Handler(Looper.getMainLooper())

    // Row builders shown by the adapter.
    @JvmField val items = ArrayList<() -> View>()
    private val adapter = SosEscalationAdapter(this)

    /**
     * Becomes true only after a successful load, and it gates whether the save button is enabled;
     * a later failed load does not reset it.
     */
    @JvmField var loaded: Boolean = false
    private var enabled: Boolean = false
    @JvmField var defaults: List<Int> = emptyList()
    /**
     * Replaced by the server's contact_count when present. Step rows whose index is below this
     * number are shown in bold.
     */
    @JvmField var slotCount: Int = 5
    @JvmField var slots: List<Int> = emptyList()

    // Incremented on every rebuild of the rows.
    @JvmField var version: Int = 0

    /** Set while a save of the steps is in flight, so a second save waits for its answer. */
    @JvmField var active: Boolean = false

    /** Delay in seconds last picked in the delay dialog. */
    @JvmField var selectedDelay: Int = 0

    /** User ids picked in the contact dialog (at most 10). */
    @JvmField var contactIds: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ui = PageScaffold(this, getString(R.string.sos_escalation_title), getString(R.string.sos_escalation_subtitle))
        setContentView(ui.root)

        ui.setAdapter(adapter)
        // Pull-to-refresh reruns the same load, which then shows only the refresh spinner because
        // items is no longer empty.
        ui.callback = Action { loadEscalations() }

        loadEscalations()
    }

    override fun onDestroy() {
        // The guard skips the cancel call if ui was never assigned, which would otherwise throw
        // UninitializedPropertyAccessException.
        if (::ui.isInitialized) ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadEscalations() {
        // Use the loading state only for the very first load; afterwards just show the refresh spinner.
        if (items.isEmpty()) ui.showContent(3, false) else ui.setRefreshing(true)
        // The callback always clears the spinner and rebuilds the rows, even on failure, so the
        // screen keeps the last known state. Fields change only when ok is true and data is
        // present.
        val callback: (Boolean, JSONObject?, String?) -> Unit = { ok, data, _ ->
            ui.setRefreshing(false)
            ui.showList()
            if (ok && data != null) {
                enabled = data.optBoolean("enabled", false)
                // The fallback is the current value, so a reply without contact_count keeps 5 on
                // the first load and keeps the earlier value afterwards.
                slotCount = data.optInt("contact_count", slotCount)
                val defs = data.optJSONArray("defaults")
                // Defaults are replaced only when the array is present; otherwise the previous
                // defaults stay.
                if (defs != null) defaults = (0 until defs.length()).map { defs.optInt(it) }
                val slArr = data.optJSONArray("slots")
                // Without a slots array the steps fall back to the defaults. For example, defaults
                // [60, 120] and no slots give two step rows of 60 s and 120 s.
                slots = if (slArr != null) (0 until slArr.length()).map { slArr.optInt(it) } else defaults
                loaded = true
            }
            rebuildItems()
        }
        val app = applicationContext
        val sessionToken = SessionManager(app).getAuthToken()
        if (!sessionToken.isNullOrBlank()) {
            // The reply (JsonOkResult or FailureResult) arrives on OkHttp's thread; callback runs on main.
            val onReply = ValueTransform { reply ->
                val json = (reply as? JsonOkResult)?.json
                // The reply counts as a success if either the success flag or the ok flag is true;
                // a JSON body with neither is treated as a failure.
                val ok = json != null && (json.optBoolean("success", false) || json.optBoolean("ok", false))
                // A transport failure message is preferred; otherwise an error message is pulled
                // from the JSON body.
                val error = (reply as? FailureResult)?.message ?: json?.let { ApiRequests.extractErrorMessage(it) }
                // The callback touches views, so it is posted to the main looper rather than run
                // on the network thread.
                main.post { callback(ok, json, if (ok) null else error) }
            }
            ApiRequests.enqueueRequest(app, onReply, sessionToken, "/ajax/api_sos_escalation.php?action=get", null, true)
            return
        }
        // Without a token no request is sent, but the callback still runs so the loading state
        // ends and the rows are rebuilt.
        main.post { callback(false, null, "Missing token") }
    }

    fun rebuildItems() {
        // Each row is a lambda, so views are built only when the adapter asks for them and always
        // read the current field values.
        version++
        items.clear()
        items.add { bodyText(getString(R.string.sos_escalation_intro)) }
        items.add { sectionHeader(getString(R.string.sos_escalation_toggle_title)) }
        items.add { bodyText(getString(R.string.sos_escalation_toggle_body)) }
        items.add {
            // The toggle is drawn as the accent-coloured primary button while escalation is off. A
            // tap only flips the local flag and rebuilds; nothing is sent.
            buttonRow(getString(R.string.sos_escalation_toggle_title), !enabled) {
                enabled = !enabled
                rebuildItems()
            }
        }
        items.add { sectionHeader(getString(R.string.sos_escalation_steps_header)) }
        items.add { styledText(13f, ui.secondaryTextColor(), getString(R.string.sos_escalation_subtitle), false) }
        if (slots.isEmpty()) {
            items.add { bodyText(getString(R.string.sos_escalation_empty)) }
        }
        slots.forEachIndexed { index, seconds ->
            items.add {
                styledText(
                    15f,
                    ui.primaryTextColor(),
                    "${getString(R.string.sos_escalation_step_name, index + 1)}: $seconds s",
                    index < slotCount,
                )
            }
        }
        items.add {
            // The save button stays disabled and dimmed until a load has succeeded. Its click
            // action is a SosSettingsItems bound to this activity.
            createActionButton(
                this,
                getString(R.string.sos_escalation_save_btn),
                getString(R.string.sos_escalation_save_btn),
                loaded,
                SosSettingsItems(this, 7),
            )
        }
        items.add {
            buttonRow(getString(R.string.sos_escalation_reset_btn), false) {
                // The reset assigns the defaults list to slots and rebuilds. It does not save
                // anything.
                slots = defaults
                rebuildItems()
            }
        }
        items.add { bodyText(getString(R.string.sos_escalation_footer_note)) }

        adapter.notifyDataSetChanged()
    }

    fun sectionHeader(text: String): TextView {
        val view = TextView(this)
        view.text = text
        TextViewCompat.setTextAppearance(view, 2132017826)
        view.setTextColor(ui.primaryTextColor())
        view.setTypeface(view.typeface, Typeface.BOLD)
        view.setPadding(ui.dp(16), ui.dp(14), ui.dp(16), ui.dp(2))
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // Marks the header so accessibility services can move between sections by heading.
        ViewCompat.setAccessibilityHeading(view, true)
        return view
    }

    fun bodyText(text: String): TextView {
        val view = TextView(this)
        view.text = text
        TextViewCompat.setTextAppearance(view, 2132017820)
        view.setTextColor(ui.secondaryTextColor())
        view.setPadding(ui.dp(16), ui.dp(6), ui.dp(16), ui.dp(6))
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return view
    }

    fun styledText(size: Float, color: Int, text: String, bold: Boolean): TextView {
        val view = TextView(this)
        view.text = text
        // Sizes of 13 or less get one text appearance and larger sizes get the other; size itself
        // is never set on the view.
        TextViewCompat.setTextAppearance(view, if (size <= 13f) 2132017820 else 2132017819)
        view.setTextColor(color)
        if (bold) {
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        return view
    }

    fun buttonRow(label: String, primary: Boolean, onClick: Action): LinearLayout {
        val row = ui.createCard()
        val view: TextView
        // The primary variant is built by hand as a rounded, accent-filled, centred label at least
        // 48 dp high. The other variant comes from the scaffold's createButton.
        if (primary) {
            view = TextView(this)
            view.text = label
            TextViewCompat.setTextAppearance(view, 2132017825)
            view.setTextColor(ContextCompat.getColor(view.context, 2131100983))
            view.gravity = Gravity.CENTER
            view.minimumHeight = ui.dp(48)
            val background = GradientDrawable()
            background.cornerRadius = ui.dp(10).toFloat()
            background.setColor(ui.accentColor())
            view.background = background
            view.setPadding(ui.dp(18), ui.dp(9), ui.dp(18), ui.dp(9))
            view.isClickable = true
            view.isFocusable = true
            view.setOnClickListener { onClick.invoke() }
        } else {
            view = ui.createButton(label, false, onClick)
        }
        row.addView(view)
        return row
    }

    companion object {
        /** Default mode value, read by the Java callbacks of this screen. */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun createActionButton(
            activity: SosEscalationActivity,
            label: String,
            contentDescription: String,
            enabled: Boolean,
            onClick: Action,
        ): TextView {
            val button = activity.ui.createButton(label, false, onClick).apply {
                this.contentDescription = contentDescription
                isEnabled = enabled
                // Besides disabling clicks, a disabled button is drawn at 40% opacity so its state
                // is visible.
                alpha = if (enabled) 1f else 0.4f
                minimumHeight = activity.ui.dp(48)
            }
            return button
        }
    }
}
