/*
 * Lists user strikes from the admin ops API and provides the view builders used by the new-strike
 * editor. The search field debounces typing by 350 ms before calling loadStrikes. The add button
 * opens the editor through AdminStrikesAction, and reload actions also call loadStrikes. Each load
 * bumps requestCounter so only the newest reply fills items. createInputField, createLabel and
 * buildChipRow build form views styled with the PageScaffold's theme colors.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.core.AdminStrikesAction
import app.core.ApiRequests
import app.core.DrawableFactory
import app.core.LabeledOption
import app.core.PageScaffold
import app.core.PageScaffold.UI_ACTION_RELOAD
import app.core.SessionManager
import app.core.StrikeAdapter
import app.core.ThemedActivity
import app.core.dpToPxFloat
import app.core.dpToPxRounded
import ft.DeleteCallback
import java.net.URLEncoder

class AdminStrikesActivity : ThemedActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<Any>()
    @JvmField val adapter = StrikeAdapter(this)
    /** The list reply's "can_write": strikes may be added and deleted. */
    @JvmField var pending = false
    /** The list reply's "severity_supported": the editor offers severity chips. */
    @JvmField var openOnly = true
    @JvmField var query = ""
    @JvmField var requestCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (ignored: Throwable) {}
        }
        session = SessionManager(this)
        ui = PageScaffold(
            this,
            getString(R.string.admin_strikes_title),
            getString(R.string.admin_strikes_subtitle),
            "manage_user_strikes.php",
            getString(R.string.admin_strikes_title)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.onAction = { if (it == UI_ACTION_RELOAD) loadStrikes() }
        ui.addTextField({ value ->
            query = value.toString()
            // Removes every pending message on this handler, so a burst of keystrokes triggers a
            // single load 350 ms after the last one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ loadStrikes() }, 350)
        }, getString(R.string.admin_strikes_add_hint))
        // AdminStrikesAction's editor kind opens the new-strike dialog; it reloads the list after saving.
        ui.addButton(getString(R.string.admin_list_add), AdminStrikesAction(this, 3))
        loadStrikes()
    }

    override fun onDestroy() {
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadStrikes() {
        val token = session.authToken
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false); ui.showNoAccess(getString(R.string.error_admin_login_required)); return
        }
        // The first load shows the loading state; later loads keep the list and only set the
        // refresh indicator.
        if (items.isEmpty()) ui.showLoading(5, true) else ui.setRefreshing(true)
        // The query is form-encoded, so 'rude user' is sent as q=rude+user.
        val path = "/ajax/api_admin_ops.php?res=strikes&action=list&q=" + URLEncoder.encode(query, "UTF-8")
        val request = ++requestCounter
        // DeleteCallback kind 11 posts the reply to AdminTaskRunnable, which ignores replies from
        // older requests and fills items with the strikes.
        ApiRequests.enqueueRequest(this, DeleteCallback(this, request, 11), token, path, null, false)
    }

    fun createInputField(lines: Int, hint: String): EditText = EditText(this).apply {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTimeAndroid_BodyMedium)
        setHint(hint)
        setTextColor(ui.textColor())
        setHintTextColor(ui.hintColor())
        background = ContextCompat.getDrawable(this@AdminStrikesActivity, R.drawable.bg_ft_field)
        // 48 dp converted to pixels and rounded: at density 2.75 this is 132 + 0.5, truncated to
        // 132 px.
        setMinimumHeight((48 * this@AdminStrikesActivity.resources.displayMetrics.density + 0.5f).toInt())
        setPadding(ui.dp(14), ui.dp(12), ui.dp(14), ui.dp(12))
        // More than one line gives a multi-line field of at least that many lines, with text
        // starting at the top start corner. A value of 1 or less gives a single-line field.
        if (lines > 1) { minLines = lines; gravity = Gravity.TOP or Gravity.START; setSingleLine(false) } else { setSingleLine(true) }
        // Full width, with height wrapping the content.
        layoutParams = LinearLayout.LayoutParams(-1, -2)
    }

    fun createLabel(text: String): TextView = TextView(this).apply {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTimeAndroid_LabelMedium)
        setText(text)
        setTextColor(ui.hintColor())
        // 12 dp above and 5 dp below place the label closer to the view that follows it than to
        // the one before it.
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = ui.dp(12); bottomMargin = ui.dp(5) }
    }

    /**
     * Builds a row of equal-width selectable chips, one per option, and returns it. The chip for
     * selected is highlighted at the start, and onSelect receives each tapped value.
     */
    fun buildChipRow(options: List<LabeledOption>, selected: String, onSelect: (String) -> Unit): LinearLayout {
        val container = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; layoutParams = LinearLayout.LayoutParams(-1, -2) }
        // Local to this row and captured by the click listeners and the styling function, so each
        // row keeps its own selection.
        var current = selected
        val views = ArrayList<TextView>()
        // Highlights the chip whose option value matches the current selection
        fun updateChipStyles() {
            views.forEachIndexed { index, view ->
                val active = options[index].value == current
                view.background = if (active) DrawableFactory.newShape(0).apply {
                    cornerRadius = dpToPxFloat(this@AdminStrikesActivity, 12f)
                    setColor(ui.gradientStartColor())
                    setStroke(1.dpToPxRounded(this@AdminStrikesActivity), ui.gradientStartColor())
                } else DrawableFactory.newShape(0).apply {
                    cornerRadius = dpToPxFloat(this@AdminStrikesActivity, 12f)
                    setColor(ui.surfaceColor())
                    setStroke(1.dpToPxRounded(this@AdminStrikesActivity), ui.borderColor())
                }
                view.setTextColor(if (active) Color.WHITE else ui.textColor())
            }
        }
        for (option in options) {
            val view = TextView(this).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTimeAndroid_LabelMedium)
                text = option.label
                gravity = Gravity.CENTER
                setMinimumHeight((48 * context.resources.displayMetrics.density + 0.5f).toInt())
                setPadding(ui.dp(6), ui.dp(10), ui.dp(6), ui.dp(10))
                isClickable = true
            }
            view.setOnClickListener {
                // The selection is updated and reported before restyling, so onSelect runs while
                // the previous chip still looks active.
                current = option.value
                onSelect(option.value)
                updateChipStyles()
            }
            // Width 0 with weight 1 shares the row evenly: with three options, each chip gets a
            // third of the width left after the 6 dp gaps.
            val params = LinearLayout.LayoutParams(0, -2, 1f)
            // Only chips after the first get a 6 dp left gap.
            params.leftMargin = if (views.isEmpty()) 0 else ui.dp(6)
            views += view
            container.addView(view, params)
        }
        // Applies the initial highlight once all chips exist; with no options the container stays
        // empty.
        updateChipStyles(); return container
    }
}
