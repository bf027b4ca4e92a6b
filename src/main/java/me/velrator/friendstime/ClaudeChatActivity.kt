/*
 * Shows an admin-only chat with an assistant backend: it loads the message list over HTTP, lets
 * the admin send text (typed, or fixed requests from quick-action buttons) and lets the admin
 * approve or reject single messages. All three requests share one lazily built OkHttp client and a
 * bearer token from the session. They run asynchronously and switch to the main thread with
 * runOnUiThread before touching any view. Each successful send and each decision response triggers
 * a silent reload, and while the screen is resumed a Runnable on the main-thread Handler reloads
 * every 30 seconds. parseMessages clears and refills the same list object that was given to the
 * adapter, then calls notifyDataSetChanged.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import app.core.ChatMessageAdapter
import app.core.ClaudeMessage
import app.core.ResultCallback2
import app.core.MessageBanner
import app.core.SessionManager
import app.core.ThemedActivity

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Admin-Chat mit dem AI-Assistenten. Backend: admin/ajax/claude_chat.php.
 */
class ClaudeChatActivity : ThemedActivity() {

    private lateinit var session: SessionManager
    lateinit var recycler: RecyclerView
    lateinit var input: EditText
    lateinit var sendBtn: ImageButton
    lateinit var loader: ProgressBar
    private lateinit var statusText: TextView
    private lateinit var subtitleText: TextView
    lateinit var adapter: ChatMessageAdapter
    /**
     * Only changed inside parseMessages, which runs via runOnUiThread, so network threads never
     * modify it directly.
     */
    @JvmField val messages = ArrayList<ClaudeMessage>()
    /**
     * Bound to the main looper, so pollTask and anything posted here run on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Built on the first request and then shared by the list, send and respond calls, with default
     * builder settings.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .build()
    }
    /**
     * Reposts itself after each run, so polling repeats every 30 seconds until onPause removes it;
     * it loads silently so the loader does not flash on each poll.
     */
    private val pollTask = object : Runnable {
        override fun run() {
            loadMessages(silent = true)
            handler.postDelayed(this, 30_000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the chat out of screenshots and non-secure displays; any failure here
        // is swallowed so the rest of setup still runs.
        try { window?.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        ) } catch (_: Throwable) {}
        setContentView(R.layout.activity_claude_chat)
        session = SessionManager(this)

        // The return skips binding views and the first load for non-admins.
        if (!session.isAdmin()) {
            MessageBanner.showWarning(this, getString(R.string.sponsor_no_access))
            finish()
            return
        }

        recycler = findViewById(R.id.recycler_chat)
        input = findViewById(R.id.input_message)
        sendBtn = findViewById(R.id.btn_send)
        loader = findViewById(R.id.loader)
        statusText = findViewById(R.id.status_text)
        subtitleText = findViewById(R.id.subtitle_text)

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }

        // The first callback approves and the second rejects; each casts the item to ClaudeMessage
        // and sends its messageId to sendDecision.
        adapter = ChatMessageAdapter(
            messages,
            ResultCallback2 { msg -> sendDecision((msg as ClaudeMessage).messageId, "approve") },
            ResultCallback2 { msg -> sendDecision((msg as ClaudeMessage).messageId, "reject") }
        )
        // stackFromEnd anchors a short list to the bottom, so the newest message sits next to the
        // input.
        recycler.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recycler.adapter = adapter

        sendBtn.setOnClickListener { sendMessage() }
        // The keyboard's send action behaves like the send button; returning true consumes it, and
        // any other action falls through.
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage(); true
            } else false
        }

        // Quick-Action-Buttons mit vorformulierten Anfragen.
        findViewById<MaterialButton?>(R.id.btn_quick_status)?.setOnClickListener {
            // Quick actions bypass the input field and send fixed text with priorities 1, 3 and 5,
            // while typed messages always use 5.
            sendMessage("Schau dir die letzten Error-Reports an und gib mir eine Zusammenfassung.", priority = 1)
        }
        findViewById<MaterialButton?>(R.id.btn_quick_audit)?.setOnClickListener {
            sendMessage("Bau die nächsten 3 Quick-Wins aus dem Wave-244-Audit.", priority = 3)
        }
        findViewById<MaterialButton?>(R.id.btn_quick_health)?.setOnClickListener {
            sendMessage("Prüfe ob die App online + responsive ist.", priority = 5)
        }

        // Only this first load is non-silent and shows the loader; later polls and reloads keep it
        // hidden.
        loadMessages(silent = false)
    }

    override fun onResume() {
        super.onResume()
        // The first poll comes 30 seconds after resuming, because onCreate has already loaded
        // once; removing it in onPause keeps a single polling loop.
        handler.postDelayed(pollTask, 30_000L)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(pollTask)
    }

    fun loadMessages(silent: Boolean) {
        // Without a token nothing is requested and the loader is left as it is.
        val token = session.getAuthToken() ?: return
        if (!silent) loader.visibility = View.VISIBLE
        val req = Request.Builder()
            .url("https://app.example/admin/ajax/claude_chat.php?action=list")
            .header("Authorization", "Bearer $token")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (isFinishing) return
                runOnUiThread { loader.visibility = View.GONE }
            }
            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's background thread, and a missing body becomes an
                // empty string; the status code is not checked, and parseMessages ignores anything
                // that is not JSON with status "success".
                val raw = response.body?.string() ?: ""
                if (isFinishing) return
                runOnUiThread { parseMessages(raw); loader.visibility = View.GONE }
            }
        })
    }

    private fun parseMessages(raw: String) {
        // A blank response leaves the current list and header untouched.
        if (raw.isNullOrBlank()) return
        // Malformed JSON throws into the empty catch, so the views keep whatever they showed
        // before.
        try {
            val body = JSONObject(raw)
            val status = body.optString("status", "")
            if (status != "success") return
            statusText.text = body.optString("claude_status", "Online")
            // The role is capitalised, so "moderator" shows as "Sponsor-Claude · Moderator", and a
            // missing role shows "Founder".
            subtitleText.text = "Sponsor-Claude · " + body.optString("role", "founder").replaceFirstChar { it.uppercase() }
            val arr = body.optJSONArray("messages") ?: return
            // The list is cleared only after a messages array is found, so a success response
            // without one keeps the old entries.
            messages.clear()
            for (i in 0 until arr.length()) {
                // Entries that are not JSON objects are skipped.
                val m = arr.optJSONObject(i) ?: continue
                // Missing fields fall back to id 0, priority 5, type "message", status "pending"
                // and empty strings.
                messages.add(
                    // The adapter binds ClaudeMessage: the sender ("admin", "claude" or system)
                    // comes from "sender", else from the direction ("ai" is the assistant).
                    ClaudeMessage(
                        m.optInt("id", 0),
                        m.optInt("priority", 5),
                        m.optString("sender", if (m.optString("direction", "msg") == "ai") "claude" else "admin"),
                        m.optString("message_type", "message"),
                        m.optString("title", ""),
                        m.optString("content", ""),
                        m.optString("status", "pending"),
                        m.optString("created_at", "")
                    )
                )
            }
            adapter.notifyDataSetChanged()
            // Jumps to the newest entry after a full rebind: with 12 messages it scrolls to
            // position 11.
            if (messages.isNotEmpty()) recycler.scrollToPosition(messages.size - 1)
        } catch (_: Exception) {}
    }

    fun sendMessage() {
        // Surrounding whitespace is trimmed, so a whitespace-only input sends nothing.
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        sendMessage(text, priority = 5)
    }

    /**
     * Sendet eine Nachricht mit der angegebenen Prioritaet.
     */
    private fun sendMessage(textArg: String, priority: Int) {
        // Without a token nothing is sent and the send button stays enabled.
        val token = session.getAuthToken() ?: return
        val body = FormBody.Builder()
            .add("content", textArg)
            .add("priority", priority.toString())
            .build()
        val req = Request.Builder()
            .url("https://app.example/admin/ajax/claude_chat.php?action=send")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        // Disabled until either callback re-enables it, which blocks a second send while one is in
        // flight.
        sendBtn.isEnabled = false
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (isFinishing) return
                runOnUiThread {
                    sendBtn.isEnabled = true
                    MessageBanner.showError(this@ClaudeChatActivity, getString(R.string.network_error))
                }
            }
            // Runs for every HTTP response whatever its status code; only a successful one clears
            // the input and shows the success banner.
            override fun onResponse(call: Call, response: Response) {
                val raw = response.body?.string() ?: ""
                // The status is read on the background thread before switching to the UI thread.
                val ok = response.isSuccessful
                if (isFinishing) return
                runOnUiThread {
                    sendBtn.isEnabled = true
                    if (!ok) {
                        MessageBanner.showError(this@ClaudeChatActivity, getString(R.string.network_error))
                        return@runOnUiThread
                    }
                    // The input is cleared only on a successful response, so the text stays after
                    // a failure.
                    input.text?.clear()
                    MessageBanner.showSuccess(this@ClaudeChatActivity, getString(R.string.sponsor_chat_loading))
                    // Direkt nachladen
                    loadMessages(silent = true)
                }
            }
        })
    }

    /**
     * Sends "approve" or "reject" for one message id; any HTTP response, whatever its status, is
     * followed by a silent reload, while a network failure only shows an error banner.
     */
    fun sendDecision(messageId: Int, decision: String) {
        val token = session.getAuthToken() ?: return
        val body = FormBody.Builder()
            .add("id", messageId.toString())
            .add("decision", decision)
            .build()
        val req = Request.Builder()
            .url("https://app.example/admin/ajax/claude_chat.php?action=respond")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (isFinishing) return
                runOnUiThread { MessageBanner.showError(this@ClaudeChatActivity, getString(R.string.network_error)) }
            }
            override fun onResponse(call: Call, response: Response) {
                // The body is not needed; closing it frees the connection before the reload.
                response.close()
                if (isFinishing) return
                runOnUiThread { loadMessages(silent = true) }
            }
        })
    }
}

/**
 * DTO fuer einzelnen Chat-Eintrag (User oder AI).
 */
data class ChatMessage(
    val id: Int,
    val direction: String,
    val content: String,
    val threadId: String,
    val status: String,
    val createdAt: String,
    val isUser: Boolean
)
