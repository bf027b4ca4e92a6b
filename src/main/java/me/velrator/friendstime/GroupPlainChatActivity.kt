/*
 * Runs a plain-text group chat screen: one full load of messages, then repeated polls for newer
 * ones through pollTask and the main-thread handler. Each request is tagged with requestSeq and a
 * mode (2 for the full load, 3 for a poll) inside GroupChatSendAction. Raising requestSeq marks
 * answers to older requests as stale. Poll scheduling depends on resumed, accessDenied and
 * pollPending. handleError sets the retry delay for the next poll. GroupChatClickListener takes
 * the index of the action it serves: 0 back, 1 jump to bottom, 2 send, 3 retry. showState fills
 * stateBox from a bit-mode value.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BackPressedHandler
import app.core.GroupExtrasApi
import app.core.DrawableFactory
import app.core.GroupChatAdapter
import app.core.GroupChatClickListener
import app.core.GroupChatScrollListener
import app.core.GroupChatSendAction
import app.core.MessageBanner
import app.core.SessionStore
import app.core.Severity
import app.core.ThemedActivity
import ft.DialogHelper
import kotlin.math.min
import me.velrator.ftui.FtuiNotice

class GroupPlainChatActivity : ThemedActivity() {
    lateinit var client: GroupExtrasApi
    lateinit var list: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var stateBox: LinearLayout
    lateinit var jumpButton: TextView
    lateinit var blocked: TextView
    lateinit var inputBar: LinearLayout
    lateinit var input: EditText
    lateinit var send: ImageButton

    /**
     * Created along with the activity; stable ids are switched on in onCreate before it is
     * attached to the list.
     */
    @JvmField val adapter = GroupChatAdapter(this)
    /**
     * One poll: asks for the messages after lastMessageId; the answer goes through
     * GroupChatSendAction mode 3 to GroupChatLoader's poll branch, which appends them and
     * schedules the next poll. A poll still out is not sent twice.
     */
    @JvmField val pollTask = Runnable {
        // client is lateinit and is set only after onCreate passes its token and group checks.
        if (!pollPending && !accessDenied && ::client.isInitialized) {
            pollPending = true
            // A poll keeps the current requestSeq without raising it, so a later loadMessages or
            // onDestroy makes its answer stale.
            client.fetchChatMessages(groupId, lastMessageId, 0, GroupChatSendAction(this, requestSeq, 3))
        }
    }
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var groupId = 0
    @JvmField var groupName = ""
    @JvmField var restricted = false
    @JvmField var accessDenied = false
    @JvmField var sending = false
    @JvmField var requestSeq = 0
    /**
     * Base delay for the error backoff in handleError.
     */
    @JvmField var retryDelay = 4000L
    @JvmField var errorCount = 0
    @JvmField var resumed = false
    @JvmField var loadingOlder = false
    @JvmField var hasMore = false
    @JvmField var initialLoaded = false
    @JvmField var oldestMessageId = 0
    @JvmField var lastMessageId = 0
    /** Set while a poll request is out; GroupChatLoader clears it when the answer arrives. */
    @JvmField var pollPending = false

    /**
     * True when the list is empty or the last visible row is within the last two. With 10 items, a
     * last visible index of 8 counts as the bottom.
     */
    fun isAtBottom(): Boolean =
        adapter.itemCount == 0 || layoutManager.findLastVisibleItemPosition() >= (adapter.itemCount - 2)
    fun schedulePoll(delay: Long) {
        // Clears any queued poll first, so at most one is waiting in the handler.
        handler.removeCallbacks(pollTask)
        if (!accessDenied && resumed) handler.postDelayed(pollTask, delay)
    }
    fun scrollToBottom() {
        val pos = adapter.itemCount
        if (pos > 0) list.scrollToPosition(pos - 1)
    }
    fun updateInputState(publicState: String?, enabled: Boolean) {
        input.isEnabled = enabled && !accessDenied
        // Send also stays off while sending is set, even when typing is allowed.
        send.isEnabled = enabled && !accessDenied && !sending
        send.alpha = if (send.isEnabled) 1f else .5f
        inputBar.visibility = if (enabled && !accessDenied) View.VISIBLE else View.GONE
        if (!enabled && !accessDenied && restricted) {
            // A blank or null publicState falls back to the generic chat subtitle.
            blocked.text = publicState?.takeIf { !it.isNullOrBlank() } ?: getString(R.string.group_chat_subtitle)
            blocked.visibility = View.VISIBLE
        } else blocked.visibility = View.GONE
    }
    fun refreshState() {
        // Mode 5 sets bits 1 and 4: not loading and no error, so the empty-chat text is shown.
        if (adapter.items.isEmpty()) showState(this, null, 5)
        else { stateBox.visibility = View.GONE; list.visibility = View.VISIBLE }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_plain_chat)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // finish() returns Unit, so this ends onCreate right after closing the screen.
        val token = SessionStore(this).getAuthToken() ?: return finish()
        groupId = intent.getIntExtra("group_id", 0)
        groupName = intent.getStringExtra("group_name").orEmpty()
        if (groupId <= 0) return finish()
        client = GroupExtrasApi(this, token)
        val subtitle = getString(R.string.group_plain_chat_subtitle)
        findViewById<TextView>(R.id.group_plain_title).text =
            if (groupName.isNullOrBlank()) subtitle else getString(R.string.group_plain_chat_header_title, subtitle, groupName)
        findViewById<ImageButton>(R.id.group_plain_back).setOnClickListener(GroupChatClickListener(this, 0))
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(10, this))
        findViewById<FtuiNotice>(R.id.group_plain_notice).apply {
            setTone(Severity.INFO); setEmoji("🔓"); setTitle(getString(R.string.group_plain_notice_title)); setText(getString(R.string.group_plain_chat_intro))
        }
        list = findViewById(R.id.group_plain_list); stateBox = findViewById(R.id.group_plain_state); jumpButton = findViewById(R.id.group_plain_jump)
        blocked = findViewById(R.id.group_plain_blocked); inputBar = findViewById(R.id.group_plain_input_bar); input = findViewById(R.id.group_plain_input); send = findViewById(R.id.group_plain_send)
        // stackFromEnd keeps a short conversation pinned to the bottom, as in a chat.
        layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        list.layoutManager = layoutManager; adapter.setHasStableIds(true); list.adapter = adapter
        list.addOnScrollListener(GroupChatScrollListener(this))
        jumpButton.background = DrawableFactory.newGradient(0).apply { cornerRadius = DialogHelper.dpToPxFloat(this@GroupPlainChatActivity, 999f); setColor(ContextCompat.getColor(this@GroupPlainChatActivity, R.color.gpc_success_green)) }
        jumpButton.setTextColor(ContextCompat.getColor(this, R.color.gpc_on_accent))
        jumpButton.setOnClickListener(GroupChatClickListener(this, 1))
        send.setOnClickListener(GroupChatClickListener(this, 2))
        // Mode 6 leaves bit 1 clear, so a spinner shows until the first load answers. Input stays
        // off until then.
        updateInputState(null, false); showState(this, null, 6); loadMessages()
    }
    fun loadMessages() {
        // The sequence is raised before sending, and after-id 0 asks for the full history.
        val seq = ++requestSeq; client.fetchChatMessages(groupId, 0, 0, GroupChatSendAction(this, seq, 2))
    }
    // Bumping the sequence makes responses of pending requests stale
    override fun onDestroy() { super.onDestroy(); requestSeq++; handler.removeCallbacksAndMessages(null) }
    override fun onPause() { super.onPause(); resumed = false; handler.removeCallbacks(pollTask) }
    /**
     * Polling restarts on resume only for a restricted chat; onPause cleared the pending poll.
     */
    override fun onResume() { super.onResume(); resumed = true; if (!restricted) return; schedulePoll(300L) }
    fun handleError(statusCode: Int, publicMessage: String?, disableUi: Boolean) {
        // Unauthorized: the screen closes and nothing is retried.
        if (statusCode == 401) return finish()
        if (statusCode == 403 || statusCode == 404) {
            // Forbidden or missing: no more polls, input hidden, and mode 3 shows the message. No
            // retry button appears because accessDenied is now set.
            accessDenied = true; handler.removeCallbacks(pollTask); updateInputState(null, false)
            showState(this, publicMessage ?: getString(R.string.dm_message_retry), 3); return
        }
        // With disableUi the whole area shows the error. Otherwise only the third network failure
        // (status 0) shows a banner, since the check is for exactly 3.
        errorCount++
        if (disableUi) showState(this, publicMessage ?: getString(if (statusCode == 0) R.string.group_chat_load_failed else R.string.dm_message_retry), 3)
        else if (errorCount == 3 && statusCode == 0) MessageBanner.showWarning(this, getString(R.string.group_chat_load_failed))
        // Exponential backoff, capped at 30 seconds
        schedulePoll(min(retryDelay * (1L shl min(errorCount, 3)), 30_000L))
    }

    companion object {
        /** Read by GroupChatSendAction and GroupChatScrollListener; always 0. */
        const val unusedZero = 0

        // mode bits: 1 = not loading, 2 = not empty, 4 = no error message
        @JvmStatic
        fun showState(activity: GroupPlainChatActivity, message: String?, mode: Int) {
            // Mode 3 gives not loading, not empty, with the message shown. Mode 6 gives loading.
            val loading = (mode and 1) == 0
            val empty = (mode and 2) == 0
            val header = if ((mode and 4) != 0) null else message

            // Each call replaces what the previous call put in stateBox.
            activity.stateBox.removeAllViews()
            activity.stateBox.visibility = View.VISIBLE

            if (loading) {
                activity.list.visibility = View.GONE
                activity.stateBox.addView(ProgressBar(activity).apply {
                    isIndeterminate = true
                })
                return
            }

            if (header != null) {
                activity.list.visibility = View.GONE
                val box = DialogHelper.createHeaderLayout(activity, activity.getString(R.string.dm_message_retry), header)
                // A denied chat gets no retry, since repeating the request cannot help.
                if (!activity.accessDenied) {
                    val retryButton = DialogHelper.createSecondaryButton(activity, activity.getString(R.string.dm_error_retry))
                    retryButton.setOnClickListener(GroupChatClickListener(activity, 3))

                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Turns 16 dp into pixels with rounding: at density 2.0 that is 32.5, stored
                    // as 32.
                    params.topMargin = (16f * activity.resources.displayMetrics.density + 0.5f).toInt()
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    box.addView(retryButton, params)
                }
                activity.stateBox.addView(box)
                return
            }

            if (empty) {
                // The empty notice sits above a visible list, so messages arriving later show
                // without a visibility change.
                activity.list.visibility = View.VISIBLE
                activity.stateBox.addView(
                    DialogHelper.createHeaderLayout(
                        activity,
                        activity.getString(R.string.group_chat_empty_title),
                        activity.getString(R.string.group_chat_empty_text)
                    )
                )
            }
        }
    }
}
