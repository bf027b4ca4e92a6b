/*
 * Runs one chat screen, either a direct conversation with a partner (userId > 0) or a group
 * (groupId > 0), and keeps the loaded messages, their ID sets and per-message display labels in
 * memory. Pages arrive either from a cached SelectionState snapshot or from the pagination cursor,
 * and callback objects built with this activity carry the results back. restoreFromCache moves the
 * snapshot into the live fields and bumps chatSessionId, the value handed to PageResultHandler for
 * the current load context. Display text comes from cachedLabels, which decryptMessage fills first
 * with placeholders and then with results, with raw content as the fallback. The remaining helpers
 * build the media preview and block dialogs and send read, typing and online-status requests.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputFilter
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton

import app.core.AdminTaskRunnable
import app.core.ApiCalls
import app.core.BooleanHolder
import app.core.CallbackAdapter
import app.core.CallbackTask
import app.core.ChatAdapter
import app.core.ChatCallback
import app.core.ChatEventCallback
import app.core.ChatFileCleanup
import app.core.ChatMediaSendAction
import app.core.ChatMessage3
import app.core.ChatPresence
import app.core.ChatResponseHandler
import app.core.ChatTask
import app.core.DecryptResultHandler
import app.core.DeferredAction2
import app.core.DialogFactory
import app.core.DialogHelper
import app.core.FileTransferUtils
import app.core.GroupDecryptCallback
import app.core.HttpClientProvider2
import app.core.ImageEditClickListener
import app.core.ImageRequestBuilder
import app.core.LocalMessageStore
import app.core.MarkerInterface5
import app.core.MediaTypeFilter
import app.core.MessageApi
import app.core.MessageChangeKey
import app.core.MessageParser
import app.core.MessageRefreshTask
import app.core.MessageText
import app.core.Notices
import app.core.PageResultHandler
import app.core.ResultHolder2
import app.core.SealedClearTask
import app.core.SelectionState
import app.core.SessionManager
import app.core.SwitchTask2
import app.core.ThemedActivity
import app.core.ToggleEnabledListener
import app.core.l26

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Most state is held in public vars so that the callback and task objects created with this
 * activity can read and change it. session, client and adapter are lateinit, so methods that touch
 * them must run only after they are assigned.
 */
class ChatActivity : ThemedActivity(), MarkerInterface5 {

    // ── Empty-state / swipe animation views ──
    var abstractNodeView: View? = null
    /**
     * These views are nullable, and resetAnimationViews skips any that are unbound; that method
     * puts the side view back to alpha 0.55.
     */
    var abstractSideView: ImageView? = null
    var emptyStateView: View? = null
    var emptyAvatarView: ImageView? = null
    var emptyNameView: TextView? = null

    /**
     * Reading session, client or adapter before assignment throws; resetChat checks adapter with
     * isInitialized, but restoreFromCache does not.
     */
    lateinit var session: SessionManager
    lateinit var client: MessageApi
    lateinit var adapter: ChatAdapter
    /**
     * Bound to the main looper; decryptMessage posts MessageRefreshTask through it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * restoreFromCache replaces the whole contents of this list with the snapshot items.
     */
    val messages = ArrayList<ChatMessage3>()

    /** Partner user ID of a direct chat (0 if none). */
    var userId = 0
    /** Group ID: > 0 = group chat */
    var groupId = 0
    /**
     * confirmBlockUser uses peerName when it is not blank, then "@" plus username, otherwise an
     * empty name.
     */
    var username = ""
    var peerName = ""

    /** Pagination position */
    var cursorId = 0
    /** Stable ID for current load context (bumped on cache restore) */
    var chatSessionId = 0

    var cameraUri: Uri? = null
    var cameraFile: File? = null

    /**
     * hideQuickReply clears this before it touches the bar, so the selection is dropped even when
     * the bar is missing.
     */
    var selectedMessage: ChatMessage3? = null

    /**
     * Passed to fetchChanges on both the cache path and the cursor path of loadMessages.
     */
    var pendingMessageId = 0L

    var unreadCount = 0

    /** Tracks message IDs to prevent duplicates during incremental merge */
    val messageIds = HashSet<Int>()
    /**
     * Cleared by resetChat together with messageIds, but restoreFromCache does not refill it from
     * the snapshot.
     */
    val handledIds = HashSet<Int>()

    /**
     * While this is non-null, loadMessages takes the cache path; restoreFromCache sets it back to
     * null, so a second restore returns false.
     */
    var cacheSource: SelectionState? = null
    var isLoadingOlder = false
    var isLoadingNewer = false
    var reachedOldest = false

    /**
     * Int.MAX_VALUE means no first-unread message is known yet; resetChat restores the sentinel
     * and restoreFromCache copies the value from the snapshot.
     */
    var firstUnreadId: Int = Int.MAX_VALUE
    var unreadMarkerPlaced = false

    /** Display text per message ID (decrypted or placeholder). */
    val cachedLabels = LinkedHashMap<Int, String>()

    /**
     * Built with the default locale when the activity is created; "HH:mm" gives 24-hour text such
     * as "21:07".
     */
    var timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    var openedAt: String? = null

    /**
     * Set from elapsedRealtime, which is monotonic and does not jump when the wall clock changes.
     */
    var lastLoadTime = 0L
    var lastTypingSentMs = 0L
    /**
     * lazy delays the client until the first typing-clear request, when applicationContext is
     * available.
     */
    val typingClient: Lazy<OkHttpClient> = lazy { HttpClientProvider2.client(applicationContext) }

    /** Reset the in-memory chat state. */
    fun resetChat() {
        // All ID sets are cleared together, so no message from the previous chat is counted as a
        // duplicate in the next one.
        messages.clear()
        messageIds.clear()
        handledIds.clear()
        cachedLabels.clear()
        firstUnreadId = Int.MAX_VALUE
        unreadMarkerPlaced = false
        openedAt = timeFormat.format(Date())
        // resetChat can run before adapter is assigned, so the notify call is skipped in that
        // case.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
        unreadCount = 0
        resetComposer()
        refreshEmptyState()
        refreshUnreadMarker()
        ChatPresence.update(applicationContext, userId, groupId)
        // Only direct chats start the sealed-clear worker, and it runs on its own named thread off
        // the UI.
        if (groupId <= 0 && userId > 0) {
            val thread = Thread(SealedClearTask(applicationContext, userId, 0))
            thread.name = "sealed-clear"
            thread.start()
        }
    }

    /**
     * Loads the next page: from the cached snapshot's position if one exists,
     * otherwise from the current cursor.
     */
    fun loadMessages() {
        lastLoadTime = SystemClock.elapsedRealtime()
        // Cache path: the snapshot's count is both the page size and the position. For example,
        // with count 40 this requests 40, and restoreFromCache would also set cursorId to 40.
        cacheSource?.let { cache ->
            val pageSize = cache.count
            val cb = CallbackTask(this, cache, pageSize, 4)

            if (groupId > 0) {
                // For groups, an empty snapshot stops the load with no request; direct chats send
                // fetchChanges even when the count is 0.
                if (pageSize <= 0) {
                    return
                }
                MessageApi.fetchMessages(client, groupId, 0, pageSize, cb, 10)
                return
            }
            client.fetchChanges(userId, pageSize, pendingMessageId, ChatCallback(cb, this, 3))
            return
        }

        // chatSessionId is captured now, so a restore that happens while this request is in flight
        // leaves the handler holding an older value.
        val cb = PageResultHandler(this, chatSessionId, 0)

        // Direct chats also run syncConversation alongside fetchChanges; groups only fetch.
        if (groupId <= 0 && userId > 0) {
            AppNetwork.syncConversation(applicationContext, userId, ChatEventCallback(this, 8))
        }

        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, 0, cursorId, cb, 10)
            return
        }
        client.fetchChanges(userId, cursorId, pendingMessageId, ChatCallback(cb, this, 2))
    }

    /** Starts the background sync worker for the current messages. */
    fun startBackgroundSync2() {
        // Only direct chats (userId known) or group chats (groupId known)
        if (userId <= 0 && groupId <= 0) return
        // ArrayList(...) takes a shallow copy, so the worker thread iterates its own list while
        // the live messages list keeps changing.
        val currentMessages = ArrayList(cacheSource?.items ?: messages)
        // Any failure reading the session user ID counts as 0, and then neither the worker nor
        // uploadPendingMessages runs.
        val senderId = try { session.userId } catch (_: Throwable) { 0 }
        if (senderId > 0) {
            Thread(
                AdminTaskRunnable(
                    senderId,
                    25,
                    this@ChatActivity,
                    currentMessages
                )
            ).start()
            // Runs on the calling thread right after the worker thread starts, and only when
            // senderId > 0.
            uploadPendingMessages()
        }
    }

    /** Dismiss the quick-reply bar */
    fun hideQuickReply() {
        selectedMessage = null
        val bar = findViewById<android.view.View>(R.id.quickReplyBar) ?: return
        // The animation is cancelled first, so a running animation cannot overwrite the reset
        // alpha and translation after the bar is hidden.
        bar.animate().cancel(); bar.alpha = 1f; bar.translationY = 0f; bar.visibility = android.view.View.GONE
    }

    /** Mark conversation as read. */
    fun markAsRead() {
        // Read status is only sent for direct chats with a known partner.
        if (groupId > 0 || userId <= 0) return
        val callback = ChatEventCallback(this, 4)
        ApiCalls.enqueue(
            ApiCalls.newGetCall("https://app.example/ajax/api_messages.php?action=read_status&with_user=$userId", client.httpClient),
            CallbackAdapter(28, callback)
        )
    }

    /**
     * Always false for groups and when there is no partner.
     */
    fun hasCachedConversation(): Boolean {
        if (groupId > 0 || userId <= 0) return false
        return AppNetwork.cachedConversation(userId) != null
    }

    /** Clears the typing status on the server. */
    fun clearTypingStatus() {
        // With a cached conversation, no request is made and only the local timestamp is reset.
        if (hasCachedConversation()) {
            lastTypingSentMs = 0L
            return
        }
        // If buildPeerParam or the auth token is null, the method returns early without resetting
        // lastTypingSentMs.
        val peer = buildPeerParam() ?: return
        val token = session.authToken ?: return
        val body = FormBody.Builder().add(peer.first, peer.second).build()
        // An asynchronous form POST carrying the peer parameter and a bearer token, sent with the
        // lazily built typing client.
        Request.Builder().url("https://app.example/ajax/typing_status.php?action=clear"
        ).header("Authorization", "Bearer $token").post(body).build().let { typingClient.value.newCall(it) }.enqueue(FileTransferUtils(20))
        lastTypingSentMs = 0L
    }

    // ================================================================
    // Media Encryption
    // ================================================================

    /** Image preview dialog with caption -> send */
    fun showImagePreviewDialog(file: java.io.File, fileName: String, mediaType: String) {
        val dm = resources.displayMetrics
        // The padding is 16 dp, truncated to pixels; at density 2.0 it is 32 px.
        val pad = (16 * dm.density).toInt()

        val imgPreview = android.widget.ImageView(this).apply {
            adjustViewBounds = true
            // The preview is capped at 45% of the screen height; on a 2000 px screen that is 900
            // px.
            maxHeight = (dm.heightPixels * 0.45f).toInt()
            // Any failure while loading the image is ignored, so the dialog still opens with an
            // empty preview.
            try {
                val loader = DialogFactory.imageLoader(this@ChatActivity)
                val req = ImageRequestBuilder(this@ChatActivity)
                    .data(file)
                    .size(dm.widthPixels, (dm.heightPixels * 0.45f).toInt().coerceAtLeast(1))
                    .target(this)
                    .build()
                loader.enqueue(req)
            } catch (_: Throwable) {}
        }

        val viewOnceBox = CheckBox(this).apply {
            text = getString(R.string.view_once)
            try { setTextColor(getColor(R.color.nm_text)) } catch (_: Throwable) {}
        }

        // Caption input
        val captionInput = createMessageInput()

        // Caption Label
        val captionLabel = createCaptionLabel()

        // The checkbox drives the caption field through ToggleEnabledListener; the image dialog
        // passes 0 and the video dialog passes 1.
        viewOnceBox.setOnCheckedChangeListener(ToggleEnabledListener(captionInput, 0))

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            addView(imgPreview)
            addView(captionInput)
            addView(captionLabel)
            // Checkbox only for direct chats
            if (groupId <= 0) addView(viewOnceBox)
        }

        // One BooleanHolder is shared by the camera listener, the dismiss cleanup and the send
        // action, so all three see the same state. shown receives the dialog only after showDialog
        // returns.
        val viewOnce = BooleanHolder()
        val shown = ResultHolder2()
        val cameraBtn = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = getString(R.string.camera)
            // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.33, 48 dp
            // gives 63.84 + 0.5, which becomes 64 instead of 63.
            minimumHeight = (48 * dm.density + 0.5f).toInt()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = (8 * dm.density + 0.5f).toInt() }
        }
        layout.addView(cameraBtn)
        cameraBtn.setOnClickListener(ImageEditClickListener(viewOnce, shown, this, file, fileName, mediaType, viewOnceBox, captionInput))

        val dialog = DialogFactory.showDialog(
            activity = this, title = getString(R.string.preview), customView = ScrollView(this).apply { addView(layout) },
            positiveText = getString(R.string.send),
            negativeText = getString(R.string.cancel),
            onDismiss = ChatFileCleanup(viewOnce, file, 0),
            onPositive = ChatMediaSendAction(viewOnce, this, file, fileName, mediaType, viewOnceBox, captionInput, 0)
        )
        // If showDialog returned null, shown stays null for the camera listener.
        shown.value = dialog
        // Dialog not shown: remove the prepared file
        if (dialog == null) {
            // With no dialog, ChatFileCleanup never runs, so the file is deleted here; a failed
            // delete is ignored.
            try { file.delete() } catch (_: Throwable) {}
        }
    }

    /** Helper: Message input field with styling (1 to 4 lines). */
    fun createMessageInput(): EditText {
        val dm = resources.displayMetrics
        return EditText(this).apply {
            hint = getString(R.string.message_hint_optional)
            contentDescription = getString(2131962897)
            // LengthFilter caps the input at 1000 characters, and the field grows from 1 to 4
            // visible lines.
            filters = arrayOf(InputFilter.LengthFilter(1000))
            // Auto-Capitalize Sentences + Multiline
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                        android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 1
            maxLines = 4
            try {
                setTextColor(getColor(R.color.nm_text))
                setHintTextColor(getColor(R.color.nm_text_muted))
            } catch (_: Throwable) {}
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = (12 * dm.density).toInt() }
            layoutParams = lp
        }
    }

    /** Confirmation dialog for blocking the chat partner. */
    fun confirmBlockUser() {
        val uid = userId
        // userId is captured once, and the method does nothing without a partner or when the
        // activity is finishing or destroyed.
        if (uid <= 0 || isFinishing || isDestroyed) return
        val token = session.authToken ?: return
        // Examples: peerName "P" gives "P". A blank peerName with username "u1" gives "@u1". If
        // both are blank the name is "", and trim() removes leftover spaces from the title.
        val nameStr = if (peerName.isBlank()) {
            if (!username.isBlank()) "@$username" else ""
        } else {
            peerName
        }
        val title = getString(R.string.chat_block_user_title, nameStr)
        DialogHelper.showOptionsDialog(
            this,
            title = title.trim(),
            message = getString(R.string.chat_block_user_text) + "\n\n" + getString(R.string.chat_block_user_restrict_hint),
            confirmText = getString(R.string.chat_block_user_confirm),
            cancelText = getString(R.string.chat_block_user_cancel),
            icon = "\ud83d\udeab",
            destructive = true,
            onConfirm = DeferredAction2(this, token, nameStr, 12)
        )
    }

    /** Video preview dialog with caption -> send */
    fun showVideoPreviewDialog(file: java.io.File, fileName: String, mediaType: String) {
        val dm = resources.displayMetrics
        val pad = (16 * dm.density).toInt()

        // Thumbnail preview
        val thumbView = android.widget.ImageView(this).apply {
            adjustViewBounds = true
            // Video thumbnails are capped lower than image previews, at 35% of the screen height.
            maxHeight = (dm.heightPixels * 0.35f).toInt()
            scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        }
        // Load thumbnail in background
        Thread(SwitchTask2(file, this@ChatActivity, thumbView, 21)).start()

        val infoLabel = TextView(this).apply {
            // Size example: 5,767,168 bytes / 1,048,576 = 5.5, shown as "5.5 MB". String.format
            // uses the default locale, so the decimal separator can be a comma.
            text = "🎬 $fileName · ${String.format("%.1f MB", file.length() / (1024.0 * 1024.0))}"
            try { setTextColor(getColor(R.color.nm_text_muted)) } catch (_: Throwable) {}
            setPadding(0, (8 * dm.density).toInt(), 0, 0)
        }

        val captionInput = createMessageInput()

        val viewOnceBox = CheckBox(this).apply {
            text = getString(2131964083)
            try { setTextColor(getColor(R.color.nm_text)) } catch (_: Throwable) {}
        }
        viewOnceBox.setOnCheckedChangeListener(ToggleEnabledListener(captionInput, 1))

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            addView(thumbView)
            addView(infoLabel)
            addView(captionInput)
            addView(createCaptionLabel())
            // The view-once box for video needs a direct chat and "video" in
            // SUPPORTED_MEDIA_TYPES.
            if (groupId <= 0 && MediaTypeFilter.SUPPORTED_MEDIA_TYPES.contains("video")) addView(viewOnceBox)
        }

        val viewOnce = BooleanHolder()

        // Unlike the image dialog, the result is not stored in a holder, and there is no camera
        // button.
        val dialog = DialogFactory.showDialog(
            activity = this, title = getString(R.string.video_title), customView = ScrollView(this).apply { addView(layout) },
            positiveText = getString(R.string.send),
            negativeText = getString(R.string.cancel),
            onDismiss = ChatFileCleanup(viewOnce, file, 1),
            onPositive = ChatMediaSendAction(viewOnce, this, file, fileName, mediaType, viewOnceBox, captionInput, 1)
        )
        // Dialog not shown: remove the prepared file
        if (dialog == null) {
            try { file.delete() } catch (_: Throwable) {}
        }
    }

    /** Helper: Styled label below the caption input. */
    fun createCaptionLabel(): TextView {
        return TextView(this).apply {
            text = getString(2131962898)
            TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_BodySmall)
            try { setTextColor(getColor(R.color.nm_text_muted)) } catch (_: Throwable) {}
            setPadding(0, (4 * resources.displayMetrics.density).toInt(), 0, 0)
        }
    }

    /** Identifies the chat: group = negated groupId, 1:1 = userId */
    fun chatKey(): Int {
        // The sign keeps the two kinds apart: group 7 gives -7, partner 7 gives 7, and neither
        // gives 0.
        if (groupId > 0) return -groupId
        if (userId > 0) return userId
        return 0
    }

    /** Requests the partner's online status (direct chats only). */
    fun loadOnlineStatus() {
        if (groupId > 0 || userId <= 0) return
        val token = session.authToken ?: return
        // Uses a client from HttpClientProvider2 directly rather than typingClient; the response
        // goes to ChatResponseHandler with 5.
        val httpClient = HttpClientProvider2.client(applicationContext)
        httpClient.newCall(
            Request.Builder()
                .url("https://app.example/ajax/api_profile.php?action=online_status&user_id=$userId")
                .header("Authorization", "Bearer $token")
                .get()
                .build()
        ).enqueue(ChatResponseHandler(this, 5))
    }

    /** Keeps the quick-reply bar above the input area by matching its bottom margin. */
    fun updateQuickReplyMargin() {
        val bar = findViewById<View>(R.id.quickReplyBar) ?: return
        // The input area is the parent of a view looked up by numeric ID; if either lookup fails,
        // nothing changes.
        val inputArea = findViewById<View>(2131362380)?.parent as? View ?: return
        val params = bar.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Before layout the height is 0, and the method returns instead of setting a zero margin.
        val height = inputArea.height.takeIf { it > 0 } ?: return
        // layoutParams are reassigned only when the margin actually changed, which avoids extra
        // layout requests.
        if (params.bottomMargin != height) {
            params.bottomMargin = height
            bar.layoutParams = params
        }
    }

    /** Starts decryption of a message and stores a placeholder until the result arrives. */
    fun decryptMessage(message: ChatMessage3) {
        val key = message.encryptedKey
        val payload = message.encryptedPayload
        val version = message.encryptionVersion
        val id = message.messageId
        val labels = cachedLabels
        // Negative IDs with a sealed version get a preview once, and only when they have content.
        // Any other negative-ID case, and ID 0, falls through with no effect.
        if (id < 0 && message.isEncrypted && (version == "v4-sealed" || version == "v4-sealed-hybrid")) {
            if (labels[id] == null && message.content.length > 0) {
                labels[id] = sealedPreview(message)
                mainHandler.post(MessageRefreshTask(this, message, 8))
                return
            }
        } else if (id > 0 && !labels.containsKey(id)) {
            labels[id] = getString(2131952743)
            val onResult = DecryptResultHandler(this, message, 3)
            var bundle = ""
            // Group bundles are Base64 payloads decoded as UTF-8. A decode failure leaves the
            // bundle blank, and onResult then gets null text with an error message.
            if (version == "v3-group-pq" && payload != null && !payload.isBlank()) {
                try {
                    bundle = String(Base64.decode(payload, 0), Charsets.UTF_8)
                } catch (_: Throwable) {}
                if (bundle.isBlank()) {
                    onResult.invoke(null, "Bundle unlesbar")
                    return
                }
                GroupE2EE.entschluesseln(this, bundle, GroupDecryptCallback(onResult, this, message, 0))
                return
            }
            // This version is not decrypted: a fixed string becomes both the label and the
            // reported result.
            if (version == "v5-hybrid-cascade") {
                labels[id] = getString(2131952715)
                onResult.invoke(getString(2131952715), null)
                return
            }
            // This version only needs a payload; a missing key is passed as an empty string.
            if (version == "v2-pqxdh" && payload != null && !payload.isBlank()) {
                E2EEManager.decryptDirect(this, message.messageId, payload, key ?: "", "v2-pqxdh", onResult)
                return
            }
            // Any other version goes to direct decryption only when both payload and key are
            // non-blank; otherwise decryptIncomingMessage works from the ID alone.
            if (payload != null && !payload.isBlank() && key != null && !key.isBlank()) {
                E2EEManager.decryptDirect(this, message.messageId, payload, key, message.encryptionVersion, onResult)
                return
            }
            E2EEManager.decryptIncomingMessage(this, id, onResult)
            return
        }
    }

    /** Colors the button and sets its description depending on whether a value is set. */
    fun updateTimerButton(button: ImageButton?, value: Int) {
        if (button == null) {
            return
        }
        // Only a positive value counts as active; 0 or a negative value shows the muted color and
        // the inactive description.
        val active = value > 0
        button.setColorFilter(getColor(if (active) 2131099694 else R.color.nm_text_muted))
        button.contentDescription = if (active) getString(2131952718, formatDuration(value)) else getString(2131952717)
    }

    /** Text shown for a message: cached label, placeholder for encrypted ones, or the raw content. */
    fun displayText(message: ChatMessage3): String {
        // An encrypted message with no label returns a placeholder without going through
        // MessageText.prepare; every other text does go through it.
        var text = cachedLabels[message.messageId]
        if (text == null) {
            if (message.isEncrypted) {
                return getString(2131952875)
            }
            text = message.content
        }
        return MessageText.prepare(this, text)
    }

    /**
     * The result is truncated, not rounded: 10 dp at density 2.625 gives 26 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun resetAnimationViews() {
        abstractNodeView?.apply {
            translationY = 0f; scaleX = 1f; scaleY = 1f
        }
        abstractSideView?.alpha = 0.55f
        emptyStateView?.apply {
            translationX = 0f; alpha = 1f; visibility = android.view.View.VISIBLE
        }
        emptyAvatarView?.apply {
            scaleX = 1f; scaleY = 1f; clearColorFilter()
        }
        emptyNameView?.apply {
            setTextColor(ContextCompat.getColor(this@ChatActivity, R.color.nm_text_muted))
            setText(R.string.chat_commit)
        }
    }

    /** Returns the image URL of an `[IMAGE:...]` message, or null. */
    fun extractImageUrl(message: ChatMessage3): String? {
        val version = message.encryptionVersion
        val id = message.messageId
        // For this version the text comes from LocalMessageStore; for all others it comes from the
        // label, falling back to raw content.
        val text: String? = if (version == "me-e2ee-v1") {
            LocalMessageStore.decryptedText(id)
        } else {
            cachedLabels[id] ?: message.content
        }
        if (text != null) {
            val body = MessageParser.parse(text).text
            if (body.startsWith("[IMAGE:")) {
                val url = l26.K0(body, "]", "").trim()
                if (url.startsWith("https://") || url.startsWith("file:")) {
                    return url
                }
            }
        }
        return null
    }

    /** Shows a short notice and runs the task on a background thread. */
    fun showNoticeAndRun() {
        val notice = getString(2131952814)
        Notices.show(this, notice, durationMs = 1200L)
        // The notice is shown first, and ChatTask then runs on its own thread with 4.
        Thread(ChatTask(this, 4)).start()
    }

    /** Restores the chat state from the cached snapshot; false if there is none. */
    fun restoreFromCache(): Boolean {
        // The snapshot is taken and the field cleared at once, so the restore happens at most once
        // per snapshot.
        val cache = cacheSource ?: return false
        val editedIds = cache.editedIds
        cacheSource = null
        isLoadingOlder = false
        isLoadingNewer = false
        reachedOldest = false
        // The bump marks a new load context, so handlers created before the restore hold an older
        // chatSessionId.
        chatSessionId++
        messages.clear()
        messages.addAll(cache.items)
        messageIds.clear()
        messageIds.addAll(cache.messageIds)
        // The cursor continues from the snapshot's count, the same value the cache path of
        // loadMessages used.
        cursorId = cache.count
        firstUnreadId = cache.firstUnreadId
        unreadMarkerPlaced = cache.unreadMarkerPlaced
        // adapter must already be initialized here, because this call has no guard.
        adapter.notifyDataSetChanged()
        refreshEmptyState()
        refreshUnreadMarker()
        scrollToLatest()
        // Edits stored in the snapshot are replayed as "edit" changes with 0L once the list is
        // displayed.
        if (!editedIds.isEmpty()) {
            // Re-apply edits that arrived while the snapshot was cached
            handleChatActions(editedIds.map { MessageChangeKey(it, "edit", 0L) })
        }
        return true
    }
}
