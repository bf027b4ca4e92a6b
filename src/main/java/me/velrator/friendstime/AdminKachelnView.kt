/*
 * A vertical LinearLayout that starts hidden and holds admin task tiles. refresh fetches the tile
 * data with the session token and passes a newly numbered request id to a DeleteCallback. The
 * detached flag tracks whether the view is attached to a window. labelFor turns each AdminTaskType
 * into a string resource, and titleFor reuses that label.
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.core.AdminTaskType
import app.core.ApiRequests
import app.core.SessionManager
import ft.DeleteCallback

class AdminKachelnView(
    ctx: Context,
    attrs: AttributeSet?
) : LinearLayout(ctx, attrs) {

    companion object {
        const val defaultCode = 0
    }

    /** Set by the host screen: takes a tapped tile's task and returns true when it handled it. */
    @JvmField var onKachel: app.core.ResultCallback2? = null

    @JvmField var detached = false
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This is incremented before each request, so the first request gets id 1.
     */
    @JvmField var requestCounter: Int = 0

    init {
        orientation = VERTICAL
        // The view stays GONE until other code makes it visible.
        visibility = GONE
    }

    /**
     * The result is truncated, so 8dp at density 1.5 gives 12px and 3dp gives 4px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun colorOf(resId: Int): Int = ContextCompat.getColor(context, resId)

    fun refresh() {
        // Without a token, refresh returns quietly: no request is sent and the counter stays
        // unchanged.
        val token = SessionManager(context).getAuthToken() ?: return
        val requestId = ++requestCounter
        ApiRequests.enqueueRequest(context, DeleteCallback(this, requestId, 5), token, "/ajax/api_admin_kacheln.php", null, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    override fun onDetachedFromWindow() {
        // The flag is set before super runs, so it is already true during the detach.
        detached = true
        super.onDetachedFromWindow()
    }

    fun labelFor(statusType: AdminTaskType): String {
        // This when has no else branch, so a new AdminTaskType value will not compile until it
        // gets a label here.
        return when (statusType) {
            AdminTaskType.NEUE_NUTZER -> context.getString(R.string.admin_kachel_new_users)
            AdminTaskType.MELDUNGEN -> context.getString(R.string.admin_kachel_reports)
            AdminTaskType.FIRMEN_ANTRAEGE -> context.getString(R.string.admin_kachel_firm_requests)
            AdminTaskType.WACHE -> context.getString(R.string.admin_kachel_watch)
        }
    }

    /** The title of the screen a tile opens: the tile's own label. */
    fun titleFor(statusType: AdminTaskType): String = labelFor(statusType)
}
