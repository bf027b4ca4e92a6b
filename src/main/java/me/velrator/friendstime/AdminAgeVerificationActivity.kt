/*
 * Builds an admin screen for reviewing age verification requests. FLAG_SECURE keeps the window out
 * of screenshots and recents previews. PageScaffold provides the page, pull-to-refresh and the
 * header reload, and all three run loadRequests. submitAction posts one decision per request.
 * onDestroy cancels the list request, the document image load and the scaffold's own pending task.
 * The companion's statusLabel and addInfoRow turn raw status values and field values into German
 * labels and label-value rows.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.core.AgeVerificationAdapter
import app.core.AgeVerificationHandler
import app.core.ApiRequests
import app.core.CallbackDispatcher14
import app.core.PageScaffold
import app.core.SessionManager
import app.core.ThemedActivity

class AdminAgeVerificationActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    val items = ArrayList<Any>()
    val adapter = AgeVerificationAdapter(this)
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Cancelled and cleared in onDestroy so that a late response does not reach a destroyed
     * activity.
     */
    var pendingTask: okhttp3.Call? = null
    /** Document image load of the open review dialog (AdminAgeRunnable), cancelled with it. */
    @JvmField var imageTask: app.core.CancellableTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any Throwable from adding the flag is ignored, so the screen still opens without it.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {}

        session = SessionManager(this)
        ui = PageScaffold(
            this,
            "Alters-Verifikation",
            "Anträge prüfen",
            "manage_age_verification.php",
            "Alters-Verifikation (Web)",
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        // Pull to refresh and the header reload load the list again.
        ui.callback = app.core.Action { loadRequests() }

        loadRequests()
    }

    /**
     * Pending work is cancelled before super.onDestroy tears down the activity.
     */
    override fun onDestroy() {
        pendingTask?.cancel()
        pendingTask = null
        imageTask?.cancel()
        ui.cancelPendingTask()
        super.onDestroy()
    }

    /**
     * On the first start items is still empty, so this does not repeat the load that onCreate
     * started. Later resumes refresh a list that is already shown.
     */
    override fun onResume() {
        super.onResume()
        if (items.isNotEmpty()) {
            loadRequests()
        }
    }

    /**
     * extra is added after action and req_id, so a key with either of those names in extra
     * replaces it. Without a token the call returns and nothing is sent.
     */
    fun submitAction(requestId: Int, action: String, extra: Map<String, String>, successMessage: String) {
        val token = session.getAuthToken() ?: return
        val params = HashMap<String, String>()
        params["action"] = action
        params["req_id"] = requestId.toString()
        params.putAll(extra)
        ApiRequests.postRequest(
            this,
            token,
            "/ajax/age_verification_admin_actions.php",
            params,
            CallbackDispatcher14(this, successMessage, 3),
        )
    }

    fun loadRequests() {
        val token = session.getAuthToken()
        // A missing or blank token clears the refresh spinner and shows a re-login message instead
        // of sending a request.
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess("Bitte melde dich erneut an, um Anträge zu prüfen.")
            return
        }
        // An empty list gets the full loading state. A filled list keeps its rows on screen and
        // only shows the refresh indicator.
        if (items.isEmpty()) {
            ui.showContent(4, true)
        } else {
            ui.setRefreshing(true)
        }
        val dispatcher = AgeVerificationHandler(this, 0)
        ApiRequests.enqueueRequest(this, dispatcher, token, "/ajax/api_admin_panel.php?page=age_verification", null, true)
    }

    companion object {
        const val NO_ID = 0

        /**
         * "offen" and "pending" both map to "Offen". A blank status becomes "unbekannt", and any
         * other unknown status is shown as it stands.
         */
        @JvmStatic
        fun statusLabel(status: String): String = when (status) {
            "offen", "pending" -> "Offen"
            "approved" -> "Genehmigt"
            "rejected" -> "Abgelehnt"
            "expired" -> "Abgelaufen"
            "resubmit_requested" -> "Neueinreichung angefordert"
            else -> if (status.isBlank()) "unbekannt" else status
        }

        @JvmStatic
        fun addInfoRow(context: AdminAgeVerificationActivity, container: LinearLayout, label: String, value: String?) {
            // Null, blank and the literal text "null" all show as an em dash.
            val safe = if (value.isNullOrBlank() || value == "null") "—" else value
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            val labelView = TextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_Caption)
                text = label
                setTextColor(0xFF8BB6C4.toInt())
                // The label column has a fixed width of 120dp. The value's weight of 1 gives it
                // all the remaining width.
                layoutParams = LinearLayout.LayoutParams(context.ui.dp(120), LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            val valueView = TextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_Caption)
                text = safe
                setTextColor(0xFFE6FBFF.toInt())
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            row.addView(labelView)
            row.addView(valueView)
            row.setPadding(0, context.ui.dp(3), 0, context.ui.dp(3))
            container.addView(row)
        }
    }
}
