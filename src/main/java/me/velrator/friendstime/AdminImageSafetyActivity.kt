/*
 * Lists reported image cases and sends a moderator's decision on each one. onCreate secures the
 * window, builds a PageScaffold page around the adapter, sets the page callback and starts
 * loading. loadItems needs a non-blank token, shows either a loading state or the refresh
 * indicator, and queues the list request with ApiResponseHandler. sendDecision posts the case id
 * and the chosen decision. A busy flag stops a second decision from being sent while one is
 * already in progress. The companion helpers turn blank values or the literal "null" into either
 * an empty string or a dash row.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.core.ActionLambda4
import app.core.AdminImageSafetyAction
import app.core.AdminImageSafetyAdapter
import app.core.ApiRequests
import app.core.ApiResponseHandler
import app.core.TaggedHolder
import app.core.ImageSafetyCase
import app.core.MessageBanner
import app.core.PageScaffold
import app.core.SessionManager
import app.core.ThemedActivity

class AdminImageSafetyActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var ui: PageScaffold
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<ImageSafetyCase>()
    @JvmField val adapter = AdminImageSafetyAdapter(this)
    /**
     * This is set before each decision POST, and while it is true, sendDecision returns without
     * doing anything.
     */
    @JvmField var busy = false
    var pendingTask: okhttp3.Call? = null
    @JvmField var imagePreview: app.core.SecureImagePreview? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try { window.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}

        session = SessionManager(this)
        ui = PageScaffold(
            this,
            "Bild-Sicherheit",
            "Gemeldete Bilder entscheiden",
            "image_moderation.php",
            "Bild-Sicherheit (Web)"
        )

        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.callback = AdminImageSafetyAction(this, 0)
        loadItems()
    }

    override fun onDestroy() {
        // This cancels the stored call, if there is one, and drops the reference before the page's
        // own task is cancelled.
        pendingTask?.cancel()
        pendingTask = null
        ui.cancelPendingTask()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, when items is still empty, so the first start
        // loads only once. Later returns to the screen reload the list.
        if (items.isNotEmpty()) loadItems()
    }

    fun loadItems() {
        // A blank token is treated the same as a missing one.
        val token = session.getAuthToken()?.takeIf { it.isNotBlank() }
        if (token == null) {
            ui.setRefreshing(false)
            ui.showNoAccess("Bitte melde dich erneut an, um Bilder zu prüfen.")
            return
        }
        // An empty list gets the scaffold's content state. A filled list gets only the refresh
        // indicator, so its rows stay on screen.
        if (items.isEmpty()) ui.showContent(4, false) else ui.setRefreshing(true)
        ApiRequests.enqueueRequest(
            this,
            ApiResponseHandler(13, this),
            token,
            "/ajax/api_admin_image_safety.php?action=list",
            null,
            true
        )
    }

    fun sendDecision(fall: ImageSafetyCase, decision: String, confirmDialog: TaggedHolder) {
        // Repeated taps are dropped while a decision is in flight.
        if (busy) return
        val token = session.getAuthToken()?.takeIf { it.isNotBlank() } ?: run {
            MessageBanner.showError(this, "Bitte melde dich erneut an.")
            return
        }
        // busy is set only after the token check passes, so a missing token never leaves the flag
        // stuck on.
        busy = true
        ApiRequests.postRequest(
            this,
            token,
            "/ajax/api_admin_image_safety.php",
            mapOf(
                "action" to "decide",
                "id" to fall.fallId.toString(),
                "decision" to decision
            ),
            ActionLambda4(this, confirmDialog, decision, 3)
        )
    }

    companion object {
        @JvmStatic
        fun nonBlankOrEmpty(value: String?): String {
            // For example, null, "  " and "null" all give "", while "x" stays "x".
            val clean = value?.takeIf { it.isNotBlank() && it != "null" }
            return clean ?: ""
        }

        @JvmStatic
        fun addInfoRow(activity: AdminImageSafetyActivity, target: LinearLayout, label: String, value: String?) {
            // This uses the same test as nonBlankOrEmpty, but shows a dash for a missing value.
            val display = value?.takeIf { it.isNotBlank() && it != "null" } ?: "—"
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            val labelView = TextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.PostTextStyle)
                text = label
                setTextColor(0xFF8BB6C4.toInt())
                // The fixed 112dp label width lines up the values. The value view's weight of 1
                // takes the remaining width.
                layoutParams = LinearLayout.LayoutParams(activity.ui.dp(112), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val valueView = TextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.PostTextStyle)
                text = display
                setTextColor(0xFFE6FBFF.toInt())
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            }
            row.addView(labelView)
            row.addView(valueView)
            // The row gets 3dp of padding above and below and none at the sides.
            row.setPadding(0, activity.ui.dp(3), 0, activity.ui.dp(3))
            target.addView(row)
        }
    }
}
