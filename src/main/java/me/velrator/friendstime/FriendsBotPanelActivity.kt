/*
 * The FriendsBot chat panel: a list of the user's bot conversations, or one conversation with an
 * input line. Built in code: a title with action buttons (setActions), the message list
 * (BotPanelAdapter over items), the input and the send button (ClickDispatcher 14 posts the
 * message to endpoint; TaskRunnable13 case 10 handles the answer and starts polling through
 * pollRunnable). Back in a conversation returns to the list (BackPressedHandler 7).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ApiRequests
import app.core.BackPressedHandler
import app.core.BotMessage
import app.core.BotPanelAdapter
import app.core.BotUserMessage
import app.core.ClickDispatcher4
import app.core.FriendsBotPanelCallback
import app.core.PeriodicTask2
import app.core.SessionManager
import app.core.ValueTransform
import me.velrator.ftui.FtuiPill
import org.json.JSONObject

class FriendsBotPanelActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val ZERO = 0
        const val staticState = 0
        /** The bot the panel talks to (0: the default FriendsBot), chosen by selectBot. */
        @JvmField var panelId = 0

        /** Adds a message (or, for null, the timeout note) and ends the wait for a reply. */
        @JvmStatic
        fun appendMessage(activity: FriendsBotPanelActivity, message: Any?, final: Boolean) {
            showReply(activity, message, final)
        }

        /** The bot's reply arrived (or the job failed / timed out, message null). */
        @JvmStatic
        fun showReply(activity: FriendsBotPanelActivity, message: Any?, ok: Boolean) {
            activity.handler.removeCallbacksAndMessages(null)
            activity.pollToken++
            activity.unreadCount = 0
            activity.polling = false
            if (message != null) activity.items.add(message)
            else if (!ok) activity.input?.error = activity.getString(R.string.voice_meeting_network_error)
            activity.adapter.notifyDataSetChanged()
            if (activity.items.isNotEmpty()) activity.list?.scrollToPosition(activity.items.size - 1)
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<Any?>()
    @JvmField val adapter = BotPanelAdapter(this)
    @JvmField var endpoint = "https://app.example/ajax/api_friendsbot.php"
    @JvmField var list: RecyclerView? = null
    @JvmField var input: EditText? = null
    @JvmField var send: TextView? = null
    @JvmField var title: TextView? = null
    @JvmField var actionRow: LinearLayout? = null
    @JvmField var usage: TextView? = null
    @JvmField var pollRunnable: PeriodicTask2? = null
    @JvmField var convId = 0
    @JvmField var unreadCount = 0
    @JvmField var pollToken = 0
    @JvmField var pendingMessageId = 0
    @JvmField var lastTimestamp = 0L
    @JvmField var pending = false
    @JvmField var polling = false
    @JvmField var botName: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val head = TextView(this)
        head.textSize = 18f
        head.setPadding(dp(16), dp(12), dp(16), dp(4))
        title = head
        column.addView(head)
        val actions = LinearLayout(this)
        actions.orientation = LinearLayout.HORIZONTAL
        actionRow = actions
        column.addView(actions)
        val usageView = TextView(this)
        usageView.setPadding(dp(16), 0, dp(16), 0)
        usageView.visibility = View.GONE
        usage = usageView
        column.addView(usageView)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        list = rv
        column.addView(rv, LinearLayout.LayoutParams(-1, 0, 1f))
        val inputRow = LinearLayout(this)
        inputRow.orientation = LinearLayout.HORIZONTAL
        val edit = EditText(this)
        input = edit
        inputRow.addView(edit, LinearLayout.LayoutParams(0, -2, 1f))
        val sendButton = FtuiPill(this)
        sendButton.text = "➤"
        sendButton.setOnClickListener { ClickDispatcher4(14, this).onClick(it) }
        send = sendButton
        inputRow.addView(sendButton)
        column.addView(inputRow, LinearLayout.LayoutParams(-1, -2))
        setContentView(column)
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(7, this))
        loadConversations()
    }

    fun readToken(): String? = SessionManager(this).getAuthToken()?.takeIf { it.isNotBlank() }

    /** The buttons above the chat: each pair is (label, action). */
    fun setActions(actions: Array<Pair<Any?, Any?>>) {
        val row = actionRow ?: return
        row.removeAllViews()
        for (a in actions) {
            val pill = FtuiPill(this)
            pill.text = a.first?.toString() ?: ""
            val action = a.second
            pill.setOnClickListener { (action as? FriendsBotPanelCallback)?.invoke() }
            row.addView(pill)
        }
    }

    /** Shows how much of the user's quota is used, when the answer carries it. */
    fun showUsage(json: JSONObject) {
        val u = json.optJSONObject("usage") ?: return
        usage?.text = "${u.optInt("used")} / ${u.optInt("limit")}"
        usage?.visibility = View.VISIBLE
    }

    private fun get(url: String, done: (JSONObject?) -> Unit) {
        val token = readToken() ?: return
        ApiRequests.getRequest(this, token, url, object : ValueTransform {
            override fun invoke(value: Any?): Any? {
                handler.post { if (!isFinishing && !isDestroyed) done(value as? JSONObject) }
                return kotlin.Unit
            }
        })
    }

    /** The list of conversations; a row opens one. */
    fun loadConversations() {
        convId = 0
        items.clear()
        adapter.notifyDataSetChanged()
        title?.text = botName ?: getString(R.string.friends_bot_panel_btn_new_chat)
        setActions(arrayOf(Pair(getString(R.string.friends_bot_panel_btn_new_chat), FriendsBotPanelCallback(this, 3))))
        val listHead = actionRow?.getChildAt(0)
        get("$endpoint?action=list&bot_id=$panelId") { json ->
            val arr = json?.optJSONArray("conversations") ?: return@get
            val row = actionRow ?: return@get
            if (listHead == null || row.getChildAt(0) !== listHead) return@get
            for (i in 0 until arr.length()) {
                val c = arr.optJSONObject(i) ?: continue
                val pill = FtuiPill(this)
                pill.text = c.optString("title")
                pill.setOnClickListener { openConversation(c.optInt("id"), c.optString("title")) }
                row.addView(pill)
            }
        }
    }

    /** Opens a conversation (id 0: a new one) and loads its messages. */
    fun openConversation(id: Int, name: String) {
        convId = id
        items.clear()
        adapter.notifyDataSetChanged()
        title?.text = name
        setActions(arrayOf(
            Pair("‹ " + getString(R.string.btn_back), FriendsBotPanelCallback(this, 1)),
            Pair(getString(R.string.friends_bot_panel_btn_new_chat), FriendsBotPanelCallback(this, 0))))
        if (id <= 0) return
        get("$endpoint?action=messages&conv_id=$id") { json ->
            if (convId != id) return@get
            val arr = json?.optJSONArray("messages") ?: return@get
            for (i in 0 until arr.length()) {
                val m = arr.optJSONObject(i) ?: continue
                items.add(if (m.optString("role") == "user") BotUserMessage(m.optString("text"), "ok", true, m.optInt("id"))
                else BotMessage(m.optString("text"), "ok", false, m.optInt("id")))
            }
            adapter.notifyDataSetChanged()
        }
    }

    /** A new conversation. */
    fun openCreate() {
        openConversation(0, botName ?: "")
        input?.requestFocus()
    }

    fun selectBot(id: Int, name: String) {
        panelId = id
        botName = name
        loadConversations()
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
