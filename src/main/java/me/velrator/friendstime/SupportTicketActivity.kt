/*
 * Shows one support ticket's message thread with reply, close and attach controls, loading it
 * through SupportApi and refreshing it while the screen is visible. onCreate needs a positive
 * ticket_id extra; it builds the views, adds an attach button and an attachment row at runtime,
 * and starts the first load. onResume reloads silently on later resumes and schedules
 * autoRefresher on mainHandler after 20 seconds; onPause and onDestroy cancel it. Click listeners
 * and callbacks are shared helper classes told apart by an integer index.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.ui.FtUtils
import app.core.ImagePickerLauncher
import app.core.ActionCallback7
import app.core.RefreshTask2
import app.core.ProgressTarget
import app.core.ResponseHandler
import app.core.SessionStore
import app.core.Severity
import app.core.SupportApi
import app.core.SupportReplyAdapter
import app.core.SupportThread
import app.core.SupportTicketCallback
import app.core.SupportTicketClickListener
import app.core.ThemedActivity
import app.core.AttachmentData

import java.util.ArrayList

import okhttp3.Call

class SupportTicketActivity : ThemedActivity() {

    companion object {
        /**
         * Ticket ids at or below this value count as missing.
         */
        const val NONE_ID = 0
    }

    lateinit var apiClient: SupportApi
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** The same handler; RefreshTask2 21 reposts the auto refresh on it. */
    @JvmField val handler: Handler = mainHandler

    var ticketId: Int = NONE_ID
    @JvmField var ticketDisplay: SupportThread? = null
    /** The picked attachment, once read (SupportAttachmentListener); sent with the next reply. */
    @JvmField var currentThread: AttachmentData? = null
    @JvmField var sending: Boolean = false
    @JvmField var pendingCall: Call? = null
    @JvmField var closed: Boolean = false
    @JvmField var selectedIndex: Int = -1

    lateinit var subjectView: TextView
    lateinit var statusView: TextView
    lateinit var messageList: RecyclerView
    lateinit var replyInput: com.google.android.material.textfield.TextInputEditText
    lateinit var sendButton: com.google.android.material.button.MaterialButton
    lateinit var closeButton: com.google.android.material.button.MaterialButton
    lateinit var replyBlock: View
    lateinit var hintView: TextView
    lateinit var noticeView: me.velrator.ftui.FtuiNotice
    lateinit var messageAdapter: SupportReplyAdapter

    @JvmField var attachmentView: ProgressTarget? = null
    @JvmField var attachButton: me.velrator.ftui.FtuiIconButton? = null
    @JvmField val attachments = ArrayList<Any>()
    val imagePicker = ImagePickerLauncher(this, SupportTicketCallback(this, 0))

    @JvmField var autoRefresh: Boolean = false
    var firstResume: Boolean = true

    @JvmField val autoRefresher = RefreshTask2(21, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support_ticket)

        // The auth token is read once here and kept in apiClient for the life of the screen.
        apiClient = SupportApi(this, SessionStore(this).getAuthToken())
        ticketId = intent.getIntExtra("ticket_id", NONE_ID)
        // Finishing here returns before any lateinit view is assigned. onResume repeats this
        // check, and onDestroy touches only fields that are always initialised.
        if (ticketId <= NONE_ID) {
            finish()
            return
        }

        findViewById<ImageButton>(R.id.support_thread_back).setOnClickListener(SupportTicketClickListener(this, 0))

        subjectView = findViewById(R.id.support_thread_subject)
        statusView = findViewById(R.id.support_thread_status)
        messageList = findViewById(R.id.support_thread_messages)
        replyInput = findViewById(R.id.support_thread_reply_input)
        sendButton = findViewById(R.id.support_thread_send)
        closeButton = findViewById(R.id.support_thread_close)
        replyBlock = findViewById(R.id.support_thread_reply_block)
        hintView = findViewById(R.id.support_thread_reply_hint)
        noticeView = findViewById(R.id.support_thread_banner)

        // The reply block and close button start hidden.
        noticeView.setTone(Severity.WARN)
        replyBlock.visibility = View.GONE
        closeButton.visibility = View.GONE

        // Change animations are turned off just below, so updated items redraw in place without a
        // cross-fade.
        messageAdapter = SupportReplyAdapter(this)
        messageList.layoutManager = LinearLayoutManager(this)
        messageList.adapter = messageAdapter
        (messageList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        sendButton.setOnClickListener(SupportTicketClickListener(this, 1))
        closeButton.setOnClickListener(SupportTicketClickListener(this, 2))

        // Insert an attach button at the start of the reply row
        val attach = me.velrator.ftui.FtuiIconButton(this).apply {
            setImageResource(R.drawable.ft_ic_attach)
            contentDescription = getString(R.string.attach_files)
            setOnClickListener(SupportTicketClickListener(this@SupportTicketActivity, 3))
        }
        // Kept in attachButton even if replyBlock isn't a LinearLayout, in which case the button
        // is never added. Index 0 places it before the input.
        attachButton = attach
        (replyBlock as? LinearLayout)?.addView(
            attach,
            0,
            LinearLayout.LayoutParams(
                FtUtils.dpToPxRounded(48, this),
                FtUtils.dpToPxRounded(48, this)
            ).apply {
                // The margins use the same rounded dp conversion as the 48dp size.
                marginEnd = FtUtils.dpToPxRounded(4, this@SupportTicketActivity)
                bottomMargin = FtUtils.dpToPxRounded(4, this@SupportTicketActivity)
            }
        )

        // attachment row above input
        val attachmentRow = ProgressTarget(this)
        // The attachment row reports removals through SupportTicketCallback index 1.
        attachmentRow.setOnRemove(SupportTicketCallback(this, 1))
        attachmentView = attachmentRow
        (replyBlock.parent as? ViewGroup)?.let { parent ->
            val index = parent.indexOfChild(replyBlock)
            // Inserting at replyBlock's own index pushes replyBlock down one place, so the row
            // sits directly above it in the same parent.
            parent.addView(
                attachmentRow,
                index,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density
                    // 2.625 is 31.5, which becomes 32.
                    val sidePx = (12 * resources.displayMetrics.density + 0.5f).toInt()
                    val topPx = (6 * resources.displayMetrics.density + 0.5f).toInt()
                    val bottomPx = (6 * resources.displayMetrics.density + 0.5f).toInt()
                    setMargins(sidePx, topPx, sidePx, bottomPx)
                }
            )
        }

        // The first load is not silent.
        loadThread(false)
    }

    override fun onResume() {
        super.onResume()
        if (ticketId <= NONE_ID) return
        // The first resume skips a reload because onCreate has just started one.
        if (firstResume) {
            firstResume = false
        } else {
            loadThread(true)
        }
        autoRefresh = true
        // Removing before posting leaves at most one pending refresh, however many times the
        // screen resumes.
        mainHandler.removeCallbacks(autoRefresher)
        mainHandler.postDelayed(autoRefresher, 20000L)
    }

    override fun onPause() {
        super.onPause()
        autoRefresh = false
        mainHandler.removeCallbacks(autoRefresher)
    }

    override fun onDestroy() {
        autoRefresh = false
        mainHandler.removeCallbacks(autoRefresher)
        // Errors from cancelling are ignored so teardown always reaches super.onDestroy.
        try { pendingCall?.cancel() } catch (e: Throwable) {}
        pendingCall = null
        super.onDestroy()
    }

    /**
     * silent goes to LoadThreadCallback, and the ticket id is placed in the query string.
     */
    fun loadThread(silent: Boolean) {
        val api = apiClient
        val onLoaded = ActionCallback7(8, this, silent)
        // 14: a GET with the bearer token and no body, fetched from the network.
        SupportApi.sendAuthorizedRequest(
            api,
            "https://app-server.example/ajax/api_support.php?action=thread&ticket_id=$ticketId",
            null,
            ResponseHandler(onLoaded, api, 24),
            14
        )
    }

    /**
     * Clears currentThread as well as the attachment row.
     */
    fun clearAttachments() {
        currentThread = null
        attachmentView?.clear()
    }

}
