/*
 * The account settings screen: privacy (who sees profile, friends list, photos, birthday, name,
 * online status and last seen; who may send friend requests and messages; search and
 * suggestions), e-mail and push notifications, security (password, two-factor, devices,
 * biometrics, E2EE devices, device transfer), data and account (verification, extended profile,
 * deletion, logout of other sessions). It is opened with the optional extras scroll_to (section:
 * privacy, data, security, notifications) and open (password, devices). It builds its view in
 * code; its helpers in app.core (AccountSettingsClickListener, AccountSettingsAction,
 * AccountSettingsCallback/2, AccountSettingsRunnable/2, AdminUiTask, ActivityTask,
 * DialogActionHandler, ...) read and write the fields below and call its methods.
 * Endpoints: ajax/api_settings.php?action=load, update_privacy, update_notifications,
 * security_overview (devices), logout_others, ...; ajax/api_user_delete.php.
 */
package me.velrator.friendstime

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.core.AccountSettingsAction
import app.core.AccountSettingsCallback
import app.core.AccountSettingsClickListener
import app.core.ActionHost
import app.core.AdminUiTask
import app.core.AllSettings
import app.core.ApiClient6
import app.core.JsonCallback
import app.core.SessionManager
import app.core.ValueTransform
import me.velrator.ftui.FtuiEmptyState

/**
 * Builds the whole screen in code and then loads the settings into it. onCreate creates the
 * session and one ApiClient6, then stacks a hidden status line above a scroll container. The
 * container holds one column with a header and rows for each section. Each row or button gets an
 * AccountSettingsClickListener whose number picks the action, and the spinners and switches are
 * kept in fields so the callbacks can fill them. The client must exist before loadSettings or
 * loadDevices run, because both return silently without it. Results come back through
 * AccountSettingsCallback, which fills settings and binds the controls with bindSpinner and
 * bindSwitch.
 */
class AccountSettingsActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val NONE = 0
        const val ITEM_REQUEST = 0
        const val REQUEST_CODE = 0
        const val DEFAULT_VALUE = 0

        /** Hides the status line shown by setLoading. */
        @JvmStatic
        fun clearStatus(activity: AccountSettingsActivity) {
            // Both calls are null-safe, so calling this before onCreate has created the status
            // line does nothing.
            activity.statusView?.visibility = View.GONE
            activity.statusView?.text = ""
        }

        /** A request failed: the status line is cleared and the generic error shown. */
        @JvmStatic
        fun showFailure(activity: AccountSettingsActivity) {
            clearStatus(activity)
            // showFeedback clears the status a second time and, since success is false, shows the
            // message through the error banner.
            activity.showFeedback(activity.getString(2131951911), false)
        }

        /** The value (visibilityOptions) at the spinner's position, clamped to the array. */
        @JvmStatic
        fun selectedVisibility(activity: AccountSettingsActivity, spinner: Spinner): String {
            val options = activity.visibilityOptions
            // Clamping turns an unselected spinner (position -1) into index 0, which is "public",
            // and an index past the end into the last option. The options array must not be empty,
            // or coerceIn(0, -1) throws.
            return options[spinner.selectedItemPosition.coerceIn(0, options.size - 1)]
        }

        /** Selects the option equal to value; a value equal to the previous one is left alone. */
        @JvmStatic
        fun bindSpinner(spinner: Spinner?, options: Array<String>, value: String?, previous: String?) {
            // The first bind always applies, because the tag starts null. After that, a value
            // equal to previous is skipped. For example, previous "friends", value "friends" and
            // tag "friends" leave the user's current choice alone.
            if (spinner == null || (previous != null && previous == value && spinner.tag != null)) return
            val index = options.indexOf(value)
            // A value missing from options (indexOf gives -1) leaves the selection as it is, but
            // the tag still records that value.
            if (index >= 0) spinner.setSelection(index)
            spinner.tag = value
        }

        /** Sets the switch unless the value equals the previous one. */
        @JvmStatic
        fun bindSwitch(switch: CompoundButton?, value: Boolean, previous: Boolean?) {
            // A null previous always sets the switch. Setting isChecked from code does not fire
            // the click listeners attached in onCreate.
            if (switch == null || previous == value) return
            switch.isChecked = value
        }
    }

    /**
     * Main-thread handler, so helpers can post UI work from network threads.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * client and apiClient are set to the same ApiClient6 instance in onCreate.
     */
    @JvmField var client: ApiClient6? = null
    @JvmField var apiClient: ApiClient6? = null
    @JvmField var session: SessionManager? = null

    /** The settings as last loaded; currentUser is the copy that the edits change. */
    @JvmField var settings: AllSettings? = null
    @JvmField var currentUser: AllSettings? = null
    @JvmField var loaded = false
    @JvmField var noSuggestLoaded = false
    @JvmField var statusAnimated = false
    @JvmField var errorState: FtuiEmptyState? = null

    /** Values sent to the server, in the order of the spinner labels. */
    @JvmField var visibilityOptions = arrayOf("public", "friends", "private")
    @JvmField var extendedVisibilityOptions = arrayOf("everyone", "friends_of_friends", "nobody")
    @JvmField var friendRequestOptions = arrayOf("everyone", "friends", "nobody")
    /**
     * This refers to the same array object as friendRequestOptions. Changing an element through
     * one field shows through the other, but reassigning one field does not.
     */
    @JvmField var messageOptions = friendRequestOptions

    /**
     * Null until onCreate builds the rows, so code that binds them must handle null, as
     * bindSpinner and bindSwitch do.
     */
    @JvmField var spProfileVis: Spinner? = null
    @JvmField var spFriendsVis: Spinner? = null
    @JvmField var spPhotosVis: Spinner? = null
    @JvmField var spBirthVis: Spinner? = null
    @JvmField var spNameVis: Spinner? = null
    @JvmField var spOnlineVis: Spinner? = null
    @JvmField var spLastSeenVis: Spinner? = null
    @JvmField var spFriendReq: Spinner? = null
    @JvmField var spMessage: Spinner? = null
    /**
     * Wrapper holding spNameVis. onCreate adds it as GONE, so the name visibility spinner stays
     * hidden until this wrapper's visibility changes.
     */
    @JvmField var rowNameVis: View? = null
    @JvmField var swSearch: CompoundButton? = null
    @JvmField var swNoSuggest: CompoundButton? = null
    @JvmField var swEmailMsg: CompoundButton? = null
    @JvmField var swEmailFriend: CompoundButton? = null
    @JvmField var swEmailLogin: CompoundButton? = null
    @JvmField var swPushMsg: CompoundButton? = null
    @JvmField var swPushFriend: CompoundButton? = null
    /**
     * The "›" TextView of the two-factor row, taken as child 1 of that row.
     */
    @JvmField var tv2FAStatus: TextView? = null
    @JvmField var tvVerifiedStatus: TextView? = null
    @JvmField var statusView: TextView? = null
    @JvmField var devicesBox: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sess = SessionManager(this)
        session = sess
        // The client gets the session's token when the activity is created; a token that changes
        // later is not picked up by this client.
        val api = ApiClient6(sess.getAuthToken() ?: "")
        client = api
        apiClient = api

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val status = TextView(this)
        status.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        // Stays hidden until setLoading makes it visible.
        status.visibility = View.GONE
        statusView = status
        root.addView(status)

        val scroller = NestedScrollView(this)
        // This id lets hideEmptyState find the scroller again with findViewById.
        scroller.id = 2131362058
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(24))
        scroller.addView(column)
        // A height of 0 with weight 1 makes the scroller fill all the space below the status line.
        root.addView(scroller, LinearLayout.LayoutParams(-1, 0, 1f))

        // One label set serves all seven visibility spinners. Its order must match
        // visibilityOptions, because selectedVisibility maps a position straight to that array.
        val visLabels = labels(0)
        // Privacy
        column.addView(header("🔒", 2131365210))
        spProfileVis = spinnerRow(column, visLabels)
        spFriendsVis = spinnerRow(column, visLabels)
        spPhotosVis = spinnerRow(column, visLabels)
        spBirthVis = spinnerRow(column, visLabels)
        val nameRow = LinearLayout(this)
        nameRow.orientation = LinearLayout.VERTICAL
        nameRow.visibility = View.GONE
        // The name spinner goes into its own wrapper rather than the column, so the whole row can
        // be shown or hidden at once.
        spNameVis = spinnerRow(nameRow, visLabels)
        rowNameVis = nameRow
        column.addView(nameRow)
        spOnlineVis = spinnerRow(column, visLabels)
        spLastSeenVis = spinnerRow(column, visLabels)
        // The label order for these two spinners must match friendRequestOptions and
        // messageOptions.
        spFriendReq = spinnerRow(column, labels(1))
        spMessage = spinnerRow(column, labels(2))
        swSearch = switchRow(column)
        swNoSuggest = switchRow(column)
        column.addView(button(2131951907, AccountSettingsClickListener(this, 18)))

        // Notifications
        column.addView(header("🔔", 2131362060))
        swEmailMsg = switchRow(column)
        swEmailFriend = switchRow(column)
        swEmailLogin = switchRow(column)
        swPushMsg = switchRow(column)
        swPushFriend = switchRow(column)
        // All five notification switches share action 0. The click listener fires only on user
        // taps, not when bindSwitch sets the state from loaded data.
        for (sw in listOf(swEmailMsg, swEmailFriend, swEmailLogin, swPushMsg, swPushFriend)) {
            sw?.setOnClickListener(AccountSettingsClickListener(this, 0))
        }
        column.addView(row("🔔", AccountSettingsClickListener(this, 1)))

        // Security
        column.addView(header("🛡", 2131362061))
        column.addView(row("🔑", AccountSettingsClickListener(this, 7)))
        val twoFa = row("🔐", AccountSettingsClickListener(this, 17))
        // Relies on row() adding the label first and the "›" state view second.
        tv2FAStatus = twoFa.getChildAt(1) as TextView
        column.addView(twoFa)
        column.addView(row("📱", AccountSettingsClickListener(this, 8)))
        val devices = LinearLayout(this)
        devices.orientation = LinearLayout.VERTICAL
        devicesBox = devices
        column.addView(devices)
        column.addView(row("🧪", AccountSettingsClickListener(this, 9)))
        column.addView(row("👆", AccountSettingsClickListener(this, 10)))
        column.addView(row("🗝", AccountSettingsClickListener(this, 12)))
        column.addView(row("📲", AccountSettingsClickListener(this, 15)))
        // This row runs AccountSettingsAction 7 directly instead of going through
        // AccountSettingsClickListener.
        column.addView(row("🚪", View.OnClickListener { AccountSettingsAction(this, 7).invoke() }))

        // Data and account
        column.addView(header("📄", 2131362059))
        val verified = row("✔", AccountSettingsClickListener(this, 2))
        tvVerifiedStatus = verified.getChildAt(1) as TextView
        column.addView(verified)
        column.addView(row("👤", AccountSettingsClickListener(this, 5)))
        column.addView(row("📝", AccountSettingsClickListener(this, 6)))
        column.addView(row("⭐", AccountSettingsClickListener(this, 11)))
        column.addView(row("🌐", AccountSettingsClickListener(this, 16)))
        column.addView(row("💾", AccountSettingsClickListener(this, 3)))
        column.addView(row("⏳", AccountSettingsClickListener(this, 4)))
        column.addView(row("🗑", AccountSettingsClickListener(this, 14)))
        column.addView(row("←", AccountSettingsClickListener(this, 13)))

        setContentView(root)
        // Starts right after setContentView, so the status line set by setLoading is already on
        // screen.
        loadSettings()

        val scrollTo = intent.getStringExtra("scroll_to")
        if (!scrollTo.isNullOrBlank()) {
            // Posted to the scroller so the scroll runs after the first layout pass, when the
            // section positions are known.
            scroller.post(AdminUiTask(this, scrollTo, 1))
        }
        // Any other value, or a missing extra, opens nothing.
        when (intent.getStringExtra("open")) {
            "password" -> showPasswordDialog()
            "devices" -> loadDevices()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun labels(kind: Int): Array<String> = AccountSettingsAction(this, kind).invoke() as Array<String>

    private fun header(icon: String, id: Int): TextView {
        val tv = TextView(this)
        // Each header gets the given view id, so it can be looked up with findViewById.
        tv.id = id
        tv.text = icon
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tv.setPadding(0, dpToPx(16), 0, dpToPx(6))
        return tv
    }

    private fun spinnerRow(parent: LinearLayout, labels: Array<String>): Spinner {
        val sp = Spinner(this)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp.adapter = adapter
        parent.addView(sp, LinearLayout.LayoutParams(-1, -2))
        return sp
    }

    private fun switchRow(parent: LinearLayout): CompoundButton {
        val sw = SwitchCompat(this)
        // A 48dp minimum height keeps each switch a usable touch target.
        sw.minHeight = dpToPx(48)
        parent.addView(sw, LinearLayout.LayoutParams(-1, -2))
        return sw
    }

    private fun row(icon: String, listener: View.OnClickListener): LinearLayout {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.minimumHeight = dpToPx(48)
        val label = TextView(this)
        label.text = icon
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Zero width with weight 1 makes the label take all the free width, which pushes the state
        // text to the end of the row.
        row.addView(label, LinearLayout.LayoutParams(0, -2, 1f))
        val state = TextView(this)
        state.text = "›"
        row.addView(state)
        row.isClickable = true
        row.setOnClickListener(listener)
        return row
    }

    private fun button(textRes: Int, listener: View.OnClickListener): TextView {
        val tv = TextView(this)
        tv.text = getString(textRes)
        tv.gravity = Gravity.CENTER
        tv.minHeight = dpToPx(48)
        tv.isClickable = true
        tv.setOnClickListener(listener)
        return tv
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density 1.5
     * gives 7.5 + 0.5 = 8.0, which becomes 8 pixels.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** Shows the status line with text while a request runs (loading) or as a plain note. */
    fun setLoading(text: String, loading: Boolean) {
        val tv = statusView ?: return
        // While a request runs, the text gets an hourglass prefix; a plain note is shown as given.
        tv.text = if (loading) "⏳ $text" else text
        tv.visibility = View.VISIBLE
    }

    fun showFeedback(message: String, success: Boolean) {
        clearStatus(this)
        // The status line is cleared first, so only the banner shows the result.
        if (success) app.core.MessageBanner.showSuccess(this, message) else app.core.MessageBanner.showError(this, message)
    }

    fun showMessage(message: String, success: Boolean) = showFeedback(message, success)

    fun wrapInScrollView(layout: LinearLayout): ScrollView {
        val sv = ScrollView(this)
        sv.addView(layout)
        return sv
    }

    /** GET api_settings.php?action=load; the parsed AllSettings go to AccountSettingsCallback 1. */
    fun loadSettings() {
        // Without a client, nothing is shown and no request is sent.
        val api = client ?: return
        setLoading(getString(2131951903), true)
        val callback = JsonCallback(2, AccountSettingsCallback(this, 1))
        // The anonymous ValueTransform only forwards the response to the JsonCallback, adapting it
        // to the type that send expects.
        api.send("https://social.example/ajax/api_settings.php?action=load", "GET", null,
            object : ValueTransform { override fun invoke(arg0: Any?): Any? = callback.invoke(arg0) })
    }

    fun reloadSettings() = loadSettings()

    /** The devices and sessions (security_overview) go to AccountSettingsCallback 3. */
    fun loadDevices() {
        // Unlike loadSettings, this shows no status line while the request runs.
        val api = client ?: return
        val callback = JsonCallback(6, AccountSettingsCallback(this, 3))
        api.send("https://social.example/ajax/api_settings.php?action=security_overview", "GET", null,
            object : ValueTransform { override fun invoke(arg0: Any?): Any? = callback.invoke(arg0) })
    }

    /** Current and new password; the change goes through DispatchTask8 (PasswordChanger). */
    fun showPasswordDialog() {
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(4))
        // The first field holds the current password and the second the new one; DispatchTask8
        // receives them in that order.
        val current = EditText(this)
        current.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val next = EditText(this)
        next.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        box.addView(current)
        box.addView(next)
        AlertDialog.Builder(this)
            .setTitle("🔑")
            .setView(box)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val api = client ?: return@setPositiveButton
                // The texts are read when OK is pressed, not when the dialog is built. If the
                // client is null, the dialog still closes and nothing is sent.
                app.core.DispatchTask8(AccountSettingsCallback(this, 7), this, api, current.text.toString(),
                    next.text.toString(), app.core.ActivityCallback(0, this, false)).invoke()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun hideEmptyState() {
        errorState?.visibility = View.GONE
        // Shows the scroller again by the id assigned in onCreate.
        findViewById<View>(2131362058)?.visibility = View.VISIBLE
    }

    fun hideErrorState() = hideEmptyState()

    fun fadeIn(view: View) {
        // Alpha is set to 0 before the view becomes visible, so no fully opaque frame appears
        // before the fade starts.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    }

    fun pulse(view: View) {
        // The view grows to 115% over 150 ms, then the end action shrinks it back over another 150
        // ms, for a 300 ms pulse.
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
    }
}
