/*
 * Check-in at an event. Opened with event_id (and event_title / event_subtitle for the header).
 * The host sees the event's check-in QR code (refreshed before it expires) and can scan guests'
 * codes; a guest scans the host's code. loadStatus asks api_event_checkin.php for the status
 * (CheckinCallback -> EventCheckinTask renders it into contentBox through renderContent);
 * CheckinScanAction starts the scanner (0/2) or reloads (1); UiTask4 7 sends a scanned code.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.ApiRequests
import app.core.CheckinCallback
import app.core.CheckinScanAction
import app.core.DispatchTask4
import app.core.SessionManager
import app.core.ValueTransform
import me.velrator.ftui.FtuiPill

class EventCheckinActivity : ActionHost() {

    companion object {
        const val `$stable` = 0
        /** event_id when none was passed. */
        const val NO_EVENT = 0

        private fun text(activity: EventCheckinActivity, value: String?, sizeSp: Float, color: Int, bottomDp: Int): TextView {
            val tv = TextView(activity)
            tv.text = value ?: ""
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            tv.setTextColor(color)
            tv.gravity = Gravity.CENTER_HORIZONTAL
            val p = LinearLayout.LayoutParams(-1, -2)
            p.bottomMargin = activity.dp(bottomDp)
            tv.layoutParams = p
            return tv
        }

        @JvmStatic
        fun createLabel(activity: EventCheckinActivity, value: String?, sizeSp: Float, color: Int, bottomDp: Int): TextView =
            text(activity, value, sizeSp, color, bottomDp)

        @JvmStatic
        fun makeLabel(activity: EventCheckinActivity, value: String?, sizeSp: Float, color: Int, bottomDp: Int): TextView =
            text(activity, value, sizeSp, color, bottomDp)

        @JvmStatic
        fun createText(activity: EventCheckinActivity, value: String?, sizeSp: Float, color: Int, bottomDp: Int): TextView =
            text(activity, value, sizeSp, color, bottomDp)

        @JvmStatic
        fun createInfoView(activity: EventCheckinActivity, value: String?, sizeSp: Float, color: Int, bottomDp: Int): View =
            text(activity, value, sizeSp, color, bottomDp)
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var session: SessionManager? = null
    @JvmField var eventId = NO_EVENT
    @JvmField var subtitle: String? = null
    @JvmField var eventSubtitle: String? = null
    @JvmField var contentBox: ViewGroup? = null
    @JvmField var refreshTask: DispatchTask4? = null
    /** A check-in request is in flight. */
    @JvmField var refreshPending = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        session = SessionManager(this)
        eventId = intent.getIntExtra("event_id", NO_EVENT)
        intent.getStringExtra("event_title")?.let { setTitle(it) }
        subtitle = intent.getStringExtra("event_subtitle")
        eventSubtitle = subtitle
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER_HORIZONTAL
        box.setPadding(dp(24), dp(24), dp(24), dp(24))
        contentBox = box
        val scroll = ScrollView(this)
        scroll.addView(box)
        setContentView(scroll)
        if (eventId == NO_EVENT) {
            finish()
            return
        }
        loadStatus()
    }

    override fun onDestroy() {
        refreshTask?.let { mainHandler.removeCallbacks(it) }
        super.onDestroy()
    }

    /** The check-in status of the event (host: QR code and count; guest: scan). */
    fun loadStatus() {
        val token = session?.getAuthToken() ?: return
        ApiRequests.postRequest(this, token, "/ajax/api_event_checkin.php",
            mapOf("action" to "status", "event_id" to eventId.toString()), CheckinCallback(this, 1))
    }

    /** Clears the content box and lets the builder fill it. */
    fun renderContent(builder: ValueTransform) {
        val box = contentBox ?: return
        box.removeAllViews()
        builder.invoke(box)
    }

    fun createButton(label: String, action: CheckinScanAction): TextView {
        val pill = FtuiPill(this)
        pill.text = label
        pill.setOnClickListener { action.invoke() }
        return pill
    }

    fun makeButton(label: String, action: CheckinScanAction): TextView = createButton(label, action)

    fun createActionButton(label: String, action: CheckinScanAction): TextView = createButton(label, action)

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
