/*
 * Shows a secured admin screen for module maintenance. onCreate builds a PageScaffold, attaches
 * the MaintenanceAdapter and a hidden empty-state caption, then calls loadMaintenanceList, which
 * needs a non-blank token from SessionStore before it queues the list request. openModuleDialog
 * builds a multiline message editor and passes it to DialogFactory together with a
 * DialogActionHandler for this activity and module. setMaintenance posts the on/off flag, plus a
 * cleaned message when switching on, and uses saveInProgress to reject a second save while one is
 * pending.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.core.AdminWartungTask
import app.core.ApiRequests
import app.core.LoadingIndicator
import app.core.DialogActionHandler
import app.core.DialogFactory
import app.core.MaintenanceAdapter
import app.core.MessageBanner
import app.core.ModuleItem
import app.core.PageScaffold
import app.core.SaveResponseCallback
import app.core.SessionStore
import ft.DeleteCallback
import app.core.ThemedActivity

class AdminModulWartungActivity : ThemedActivity() {

    lateinit var session: SessionStore
    lateinit var ui: PageScaffold

    /**
     * Its emptiness decides whether a load shows the scaffold's content state or only the refresh
     * indicator.
     */
    @JvmField val items = ArrayList<Any>()
    @JvmField val uiListener = MaintenanceAdapter(this)

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Incremented before every list load, and the new number is passed to that load's response
     * callback.
     */
    @JvmField var requestCounter = 0
    @JvmField var hasLoaded = false
    /**
     * Set just before a save is posted; while it is true, setMaintenance returns without doing
     * anything.
     */
    @JvmField var saveInProgress = false

    lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; any failure is
        // swallowed so the screen still opens.
        try { window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}

        session = SessionStore(this)

        ui = PageScaffold(this, getString(R.string.system_modul_wartung_title), getString(R.string.system_modul_wartung_sub), "modul_wartung.php", getString(R.string.system_modul_wartung_title))

        setContentView(ui.root)
        ui.setAdapter(uiListener)

        ui.callback = AdminWartungTask(this, 0)

        emptyView = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.ft_text_caption)
            text = getString(R.string.system_modul_wartung_empty)
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_secondary))
            setPadding(ui.dp(12), ui.dp(12), ui.dp(12), ui.dp(2))
            // Starts hidden, so it only appears once something else changes its visibility.
            visibility = View.GONE
        }
        ui.addTopExtra(emptyView)

        loadMaintenanceList()
    }

    override fun onDestroy() {
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadMaintenanceList() {
        val token = session.getAuthToken()

        // A missing or blank token stops the refresh, shows the no-access message and sends no
        // request.
        if (token == null || token.isBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess(getString(R.string.system_settings_no_access))
            return
        }

        // On the first load nothing is listed yet, so showContent is called; on later loads only
        // the refresh indicator turns on and the existing rows stay visible.
        if (items.isEmpty()) {
            ui.showContent(6, false)
        } else {
            ui.setRefreshing(true)
        }

        // Pre-increment, so the first load sends 1 and the next sends 2.
        val req = ++requestCounter

        ApiRequests.enqueueRequest(
            this,
            DeleteCallback(this, req, 7),
            token,
            "/ajax/api_admin_firma.php?res=wartung&action=list",
            null,
            true
        )
    }

    companion object {
        @JvmStatic
        fun openModuleDialog(activity: AdminModulWartungActivity, module: ModuleItem, isEdit: Boolean) {
            // The editor is prefilled with the module's current message, and the length filter
            // stops typing at 500 characters.
            val input = EditText(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.ft_text_body)
                hint = activity.getString(R.string.system_modul_wartung_dialog_msg_hint)
                setText(module.message)
                setTextColor(activity.ui.textColor())
                setHintTextColor(activity.ui.hintColor())
                background = ContextCompat.getDrawable(activity, R.drawable.ft_bg_surface_raised_1)
                setPadding(activity.ui.dp(14), activity.ui.dp(12), activity.ui.dp(14), activity.ui.dp(12))
                minLines = 3
                gravity = Gravity.START or Gravity.TOP
                isSingleLine = false
                filters = arrayOf(InputFilter.LengthFilter(500))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val dialogTitle = activity.getString(R.string.system_modul_wartung_dialog_title, module.name)
            val saveText = activity.getString(R.string.btn_ok)
            val cancelText = activity.getString(R.string.dlg_cancel)
            val clearText = activity.getString(R.string.btn_delete)
            // DialogActionHandler receives the same EditText, so it can read what was typed, along
            // with the module and the isEdit flag.
            DialogFactory.showDialog(
                activity,
                dialogTitle,
                input,
                saveText,
                cancelText,
                clearText,
                null,
                false,
                null,
                DialogActionHandler(input, activity, isEdit, module),
                960
            )
        }

        const val DEFAULT_VALUE = 0
    }

    fun setMaintenance(
        module: ModuleItem,
        inMaintenance: Boolean,
        message: String?,
        callback: LoadingIndicator?
    ) {
        // Returns silently when an earlier save is still marked as in progress.
        if (saveInProgress) {
            return
        }

        val token = session.getAuthToken()
        if (token == null || token.isBlank()) {
            val noAccessMsg = getString(R.string.system_settings_no_access)
            MessageBanner.showError(this, noAccessMsg)
            return
        }

        // The flag is set and the caller's indicator disabled before posting, so the same control
        // cannot start a second save.
        saveInProgress = true
        if (callback != null) {
            callback.setEnabled(false)
        }

        val key = module.key

        // Switching on sends modul, an=1 and meldung; switching off sends only modul and an=0.
        val params: Map<String, String> = if (inMaintenance) {
            val flag = "1"
            val cleanedMessage: String
            if (message == null) {
                cleanedMessage = ""
            } else {
                // Drop invisible formatting characters and collapse control characters into a single space
                val builder = StringBuilder(message.length)
                var lastWasControl = false
                for (ch in message) {
                    val isControl = ch in '\u0000'..'\u0009' || ch in '\u000b'..'\u001f' || ch == '\u007f'
                    val isInvisible = ch in '\u200b'..'\u200f' || ch in '\u202a'..'\u202e' ||
                            ch in '\u2066'..'\u2069' || ch == '\ufeff'
                    if (isInvisible) {
                        continue
                    }
                    if (isControl) {
                        if (!lastWasControl) {
                            builder.append(' ')
                        }
                        lastWasControl = true
                    } else {
                        builder.append(ch)
                        lastWasControl = false
                    }
                }
                // Trimming happens after the collapse, so a message made only of tabs becomes a
                // single space and then an empty string. The 500-character cut also covers a
                // message that did not come through the dialog's filter.
                var trimmed = builder.toString().trim()
                if (trimmed.length > 500) {
                    trimmed = trimmed.substring(0, 500)
                }
                cleanedMessage = trimmed
            }
            mapOf(
                Pair("modul", key),
                Pair("an", flag),
                Pair("meldung", cleanedMessage)
            )
        } else {
            val flag = "0"
            mapOf(Pair("modul", key), Pair("an", flag))
        }

        // SaveResponseCallback receives the same indicator that was disabled above.
        ApiRequests.postRequest(
            this,
            token,
            "/ajax/api_admin_firma.php?res=wartung&action=setzen",
            params,
            SaveResponseCallback(this, callback)
        )
    }
}
