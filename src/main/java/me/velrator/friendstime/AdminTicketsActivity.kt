/*
 * Shows an admin list of support tickets, lets the user search it and sends actions for single
 * tickets. loadTickets reads the auth token from the SessionManager, builds a ticket query URL
 * from the current search text and enqueues it with a TicketsResponse that carries a new request
 * number. onCreate sets up the PageScaffold so that its reload action and the search field both
 * call loadTickets, and it starts the first load at its end. postTicketAction sends form
 * parameters for one ticket. The companion maps status and priority codes to German labels and
 * builds one card view per ticket entry.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.core.ApiRequests
import app.core.CallbackDispatcher14
import app.core.DrawableFactory
import app.core.PageScaffold
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.TicketsAdapter
import app.core.TicketsResponse
import java.net.URLEncoder

class AdminTicketsActivity : ThemedActivity() {
    lateinit var session: SessionManager
    lateinit var ui: PageScaffold

    @JvmField val items = ArrayList<Any>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Raised by one on every loadTickets call; the new value is handed to the TicketsResponse, so
     * each request carries its own number.
     */
    @JvmField var requestId = 0
    /**
     * Raw search text; it is URL-encoded only when a request is built, so an empty value sends q=
     * with nothing after it.
     */
    @JvmField var query: String = ""
    @JvmField val listener = TicketsAdapter(this)

    fun loadTickets() {
        val token = session.getAuthToken()
        // A null or blank token sends no request: the refresh indicator is stopped and a no-access
        // message replaces the list.
        if (token.isNullOrBlank()) {
            ui.setRefreshing(false)
            ui.showNoAccess("Bitte melde dich erneut an, um Tickets zu bearbeiten.")
            return
        }
        // First load shows the full loading state, later loads only the refresh indicator
        if (items.isEmpty()) ui.showLoading(5, false) else ui.setRefreshing(true)

        // URLEncoder with UTF-8 escapes the text for the query string, e.g. "Login Fehler" becomes
        // "Login+Fehler" and "&" becomes "%26", so the search text cannot add extra parameters.
        val q = URLEncoder.encode(query, "UTF-8")
        val endpoint = "/ajax/api_admin_panel.php?page=tickets&q=" + q
        val reqId = ++requestId

        ApiRequests.enqueueRequest(
            this,
            TicketsResponse(this, reqId, 2),
            token,
            endpoint,
            null,
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // FLAG_SECURE keeps the ticket screen out of screenshots and screen recordings; any
            // failure to set it is ignored so the screen still opens.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) {}
        session = SessionManager(this)

        ui = PageScaffold(
            this,
            "Support-Tickets",
            null,
            "manage_tickets.php",
            "Support-Tickets (Web)"
        )
        setContentView(ui.root)
        ui.setAdapter(listener)
        ui.reloadAction = app.core.Action { loadTickets() }
        // Each edit of the search text loads the list again; replies of older requests are dropped.
        ui.addTextField({ value ->
            query = value.toString()
            loadTickets()
        }, "Betreff suchen…")

        loadTickets()
    }

    override fun onDestroy() {
        // The scaffold's pending task is cancelled before the activity itself is torn down.
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun postTicketAction(ticketId: Int, action: String, extra: Map<String, String>, successMessage: String) {
        // Only a null token stops the action here, and it does so silently, without any message.
        val token = session.getAuthToken() ?: return
        val params = HashMap<String, String>()
        params["action"] = action
        params["ticket_id"] = ticketId.toString()
        // extra is added after the fixed keys, so an entry named action or ticket_id in it
        // replaces those values.
        params.putAll(extra)

        ApiRequests.postRequest(
            this,
            token,
            "/ajax/ticket_admin_actions.php",
            params,
            CallbackDispatcher14(this, successMessage, 12)
        )
    }

    companion object {
        const val NONE: Int = 0

        @JvmStatic
        fun priorityLabel(priority: String): String {
            // Known codes map to German labels. Matching is case-sensitive, so "High" passes
            // through unchanged. A blank code becomes "ohne", and any other code is shown as
            // given.
            return when (priority) {
                "low" -> "Niedrig"
                "medium" -> "Mittel"
                "high" -> "Hoch"
                "urgent" -> "Dringend"
                else -> if (priority.isBlank()) "ohne" else priority
            }
        }

        @JvmStatic
        fun statusLabel(status: String): String {
            // Same scheme as priorityLabel: an unknown non-blank status passes through unchanged
            // and a blank one reads "unbekannt".
            return when (status) {
                "open" -> "Offen"
                "in_progress" -> "In Bearbeitung"
                "answered" -> "Beantwortet"
                "resolved" -> "Gelöst"
                "closed" -> "Geschlossen"
                else -> if (status.isBlank()) "unbekannt" else status
            }
        }

        @JvmStatic
        fun addTicketCard(
            activity: AdminTicketsActivity,
            parent: LinearLayout,
            title: String,
            priority: String,
            status: String,
            isReply: Boolean
        ) {
            val card = LinearLayout(activity)
            card.orientation = LinearLayout.VERTICAL
            val pad = activity.ui.dp(12)
            val padV = activity.ui.dp(10)
            // The background gets rounded corners, and isReply picks both the fill colour and the
            // stroke colour.
            DrawableFactory.roundedBackground(card, pad, padV, pad, activity.ui.dp(10)).let { bg ->
                bg.cornerRadius = activity.ui.dp(14).toFloat()
                bg.setColor(if (isReply) 0x2622D3EE else 0x14FFFFFF)
                bg.setStroke(
                    activity.ui.dp(1),
                    if (isReply) 0x4022D3EE else 0x22FFFFFF
                )
                card.background = bg
            }

            // Team replies are indented from the left, user messages from the right
            val lp = LinearLayout.LayoutParams(-1, -2)
            lp.bottomMargin = activity.ui.dp(8)
            if (isReply) lp.leftMargin = activity.ui.dp(22) else lp.rightMargin = activity.ui.dp(22)
            card.layoutParams = lp

            val t1 = TextView(activity)
            // The header joins its parts with " · ", e.g. title "Login", a reply and priority
            // "Hoch" give "Login · Team · Hoch"; a blank priority adds nothing.
            val headRaw = title + (if (isReply) " · Team" else "") +
                (if (priority.isBlank()) "" else " · $priority")
            t1.text = headRaw
            TextViewCompat.setTextAppearance(t1, 2132017820)
            t1.setTextColor(0xFF8FE9F2.toInt())
            t1.setTypeface(t1.typeface, Typeface.BOLD)
            card.addView(t1)

            val t2 = TextView(activity)
            // status is shown exactly as passed in, so a caller that wants the German text must
            // run it through statusLabel first.
            t2.text = status
            TextViewCompat.setTextAppearance(t2, 2132017819)
            t2.setTextColor(0xFFE6FBFF.toInt())
            t2.setPadding(0, activity.ui.dp(4), 0, 0)
            card.addView(t2)

            parent.addView(card)
        }
    }
}
