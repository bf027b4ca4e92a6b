/*
 * Drives one chat screen, either a group chat (groupId above 0) or a one-to-one chat (userId above
 * 0). The activity holds the message list, the decrypted text, the voice-recording state and the
 * animators as fields. It passes itself as the ChatHost to the task and callback objects it
 * creates, and those reach back into these fields. User actions such as camera capture,
 * attachments, reactions, muting, unblocking and leaving go out as form posts or ChatApi calls,
 * and their results arrive asynchronously in those callbacks. Voice recording must always be ended
 * through resetVoiceUi, which releases the recorder and cancels the handler callbacks and
 * animators tied to it.
 */
package me.velrator.friendstime

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import app.core.Action
import app.core.ActionCallback
import app.core.AvatarImages
import app.core.ChatActionHandler
import app.core.ChatActions
import app.core.ChatActivityTask
import app.core.ChatAdapter
import app.core.ChatApi
import app.core.ChatHost
import app.core.ChatPersonalization
import app.core.ChatPostAction
import app.core.ChatResponseHandler
import app.core.ChatSendAction
import app.core.ChatTickTask
import app.core.ColorVibrationUtils
import app.core.CommonHelpers
import app.core.DrawableFactory
import app.core.EmptyStateAction
import app.core.FtUtils
import app.core.IndexedCallback
import app.core.MediaTypeFilter
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessageEntry
import app.core.MessageMarkup
import app.core.ParamPair
import app.core.ReactionCallback
import app.core.RegexPattern
import app.core.RequestBuilders
import app.core.RequestUtils
import app.core.SelectionState
import app.core.SessionManager
import app.core.ShapeModel
import app.core.SuggestionPopup
import app.core.SynchronizedLazy
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.UiActionTask
import app.core.ViewUtils

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Implements ChatHost so that the helper objects built below, each constructed with this activity
 * and an integer, can call back into it.
 */
class ChatActivity : ThemedActivity(), ChatHost {

    /**
     * When this is true, resetVoiceUi sets it to false and removes hideRunnable from mainHandler
     * in the same step, so the flag and the posted callback stay in step.
     */
    var isLoading: Boolean = false
    var pendingImagePath: String? = null
    var typingView: TextView? = null
    var draftText: String? = null
    var micHintView: View? = null
    var lastTimestamp: Long = 0
    var e2eeReady: Boolean = false
    /**
     * Cancelled and set to null by resetVoiceUi, so a finished recording leaves no pulse running.
     */
    var pulseAnimator: ValueAnimator? = null
    /**
     * Cancelled and set to null by resetTypingDots before the dots are reset to rest.
     */
    var dotsAnimator: ValueAnimator? = null
    /**
     * Marked volatile, so a write from one thread is visible to other threads without locking;
     * startBackgroundSync runs work on its own thread.
     */
    @Volatile var pendingSyncToken: String? = null
    /**
     * Non-null only between the start of a recording and resetVoiceUi; cancelVoiceRecording does
     * nothing while it is null.
     */
    var mediaRecorder: MediaRecorder? = null
    var historyLoaded: Boolean = false
    var hasUnread: Boolean = false
    lateinit var adapter: ChatAdapter
    var isPlaying: Boolean = false
    var contactSyncing: Boolean = false
    var personalization: ChatPersonalization? = null
    var lastSeenTime: Long = 0
    var lastLoadTime: Long = 0
    /**
     * Set by openCamera just before capture is launched; it is the FileProvider uri of cameraFile,
     * which the camera app writes into.
     */
    var cameraUri: Uri? = null
    var cameraFile: File? = null
    var groupId: Int = 0
    /**
     * Deleted by cancelVoiceRecording after the recorder is stopped, so a cancelled recording
     * leaves no file behind.
     */
    var cacheFile: File? = null
    var lastReadTime: Long = 0
    var isAudioPlaying: Boolean = false
    /**
     * Second place findMessageById searches, after messages; its items are cast to MessageEntry.
     */
    var cacheSource: SelectionState? = null
    /**
     * Nullable on purpose: isInputEnabled treats only an explicit false as off, so an unknown null
     * state counts the same as true.
     */
    var e2eeEnabled: Boolean? = null
    var isMuted: Boolean = false
    var unreadCount: Int = 0
    var ed25519WarningShown: Boolean = false
    var pulseAnimator2: ObjectAnimator? = null
    var userId: Int = 0
    var emptyStateShown: Boolean = false
    var olderLoading: Boolean = false
    var chatTitle: String? = null
    lateinit var session: SessionManager
    lateinit var client: MessageApi
    lateinit var recycler: RecyclerView
    var inputField: TextInputEditText? = null
    lateinit var voiceOverlay: LinearLayout
    var timerView: TextView? = null
    var waveformView: VoiceWaveformView? = null
    var emptyView: View? = null
    /**
     * Volatile so that other threads see the flag as soon as it changes.
     */
    @Volatile var destroyed: Boolean = false
    var peerName: String
    var username: String
    val apiClient: SynchronizedLazy<*>
    /**
     * Adapter positions match indices in this list; sendAttachment appends to it and notifies the
     * adapter at the old size.
     */
    val messages: ArrayList<MessageEntry>
    val messageIds: HashSet<Int>
    val pickFileLauncher: ActivityResultLauncher<Intent>
    val mainHandler: Handler
    val lazyClient: SynchronizedLazy<*>
    val hideRunnable: ChatTickTask
    val backgroundSyncRunnable: ChatTickTask
    val elapsedRunnable: ChatTickTask
    /**
     * Text for encrypted messages, keyed by message id; it may hold a status label instead of
     * decrypted text, which getDisplayText filters out.
     */
    val cachedLabels: LinkedHashMap<Int, String>
    val timeFormat: SimpleDateFormat
    val blockClient: SynchronizedLazy<*>
    /**
     * Last place findMessageById searches, after messages and cacheSource.
     */
    val messageCache: HashMap<Int, MessageEntry>
    /**
     * Matched against the trimmed message text in getModerationWarning.
     */
    val contentFilter: RegexPattern
    val contactCache: HashMap<Any, Any>
    /**
     * Parses stored message dates in formatMessageDate before they are reformatted for display.
     */
    val exportDateFormat: SimpleDateFormat
    val attachLauncher: ActivityResultLauncher<Intent>
    val cameraLauncher: ActivityResultLauncher<Intent>

    /**
     * Without camera permission it only asks for it and returns, so the user has to start capture
     * again once permission is granted. Otherwise it creates a temporary jpg in cacheDir, shares
     * it through the app's FileProvider authority and launches capture to write into that uri.
     */
    fun openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 991)
            return
        }
        try {
            // createTempFile also appends its own random suffix after the millisecond prefix, so
            // two captures in the same millisecond still get different files.
            val file = File.createTempFile("chat_cam_" + System.currentTimeMillis(), ".jpg", cacheDir)
            cameraFile = file
            cameraUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            // The camera app gets read and write access only to this content uri; without these
            // flags it could not write the picture.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cameraLauncher.launch(intent)
        } catch (e: Exception) {
            // Any failure here, whether creating the file or resolving the FileProvider uri, ends
            // in an error banner that carries the exception message.
            MessageBanner.showError(this, getString(R.string.error_camera, e.message))
        }
    }
    
        /**
         * Cancels the dots animation and puts each dot back at zero offset and full alpha, so the
         * next animation starts from rest. Dots missing from the layout are skipped.
         */
        fun resetTypingDots() {
            val anim = dotsAnimator
            if (anim != null) anim.cancel()
            dotsAnimator = null
            findViewById<TextView>(R.id.dot_1)?.let { it.translationY = 0f; it.alpha = 1f }
            findViewById<TextView>(R.id.dot_2)?.let { it.translationY = 0f; it.alpha = 1f }
            findViewById<TextView>(R.id.dot_3)?.let { it.translationY = 0f; it.alpha = 1f }
        }
    
        /**
         * In a group chat it only fetches the membership, and the rest is handled in that
         * callback. In a one-to-one chat it shows the leave dialog only when the peer id is
         * positive, the device is online and a token exists. Otherwise it returns without any
         * message.
         */
        fun showInviteDialog() {
            if (isActivityGone()) return
    
            // Group chat
            if (groupId > 0) {
                ChatApi.fetchGroupMembership(groupId, this, ChatActions(this, 29))
                return
            }
    
            // 1:1 chat: leave notice dialog
            val peerId = userId
            if (peerId <= 0) return
            val onDone = EmptyStateAction(this, 0)
            if (peerId > 0 && ChatApi.isOnline(this)) {
                // Any error while reading the token is treated as having no token, and then no
                // dialog is shown.
                val token = try { SessionManager(this).getAuthToken() } catch (_: Throwable) { null }
                if (token != null) {
                    val pendingResults2 = getString(R.string.chat_leave_title)
                    var name2 = DrawableFactory.formatWithName(pendingResults2, peerName)
                    // If formatting the title with peerName gives a blank string, the name from
                    // the fallback resource is used in the message.
                    if (name2.isBlank()) name2 = getString(R.string.chat_leave_fallback_name)
                    val leaveMsg = getString(R.string.chat_leave_message, name2)
                    val leaveConfirm = getString(R.string.chat_leave_confirm)
                    val leaveCancel = getString(R.string.btn_cancel)
    
                    // Cancel only dismisses the dialog; confirming runs the task, which carries
                    // the token, the peer id and onDone.
                    FtUtils.showOptionsDialog(this, pendingResults2, leaveMsg, leaveConfirm, leaveCancel,
                        cancelable = true,
                        onConfirm = UiActionTask(token, peerId, this, onDone, 4))
                }
            }
        }
    
        fun openProfile() {
            if (userId <= 0 || isFinishing || isDestroyed()) return
            val intent = Intent(this, ProfileActivity::class.java)
            intent.putExtra("user_id", userId)
            startActivity(intent)
        }
    
        /** Sends [emoji] as the reaction to [message], if the message is in the list. */
        fun setReaction(message: MessageEntry, emoji: String) {
            var globalIndex = -1
            for (i in messages.indices) {
                if (messages[i].id == message.id) { globalIndex = i; break }
            }
            if (globalIndex < 0) return
    
            val api = client
            val callback = ReactionCallback(this, message, 0)
            val body = CommonHelpers.buildTwoFieldForm(message.id, FormBody.Builder(), "message_id", "emoji", emoji)
            RequestUtils.execute(
                RequestUtils.prepare("https://chat.example/ajax/chat_reaction.php?action=set", api.httpClient, "POST", body),
                IndexedCallback(29, callback))
        }
    
        /**
         * Does something only for one-to-one chats with a peer; group chats are ignored without a
         * message. It asks for the opposite of isMuted, and isMuted itself is not changed here.
         */
        fun toggleMute() {
            if (isActivityGone()) return
            if (groupId <= 0 && userId > 0) {
                val peerId = userId
                val newState = !isMuted
                ChatApi.setMuted(this, peerId, peerName, newState, ChatActionHandler(this, 25))
            }
        }
    
        /** Parses [str] with [timeFormat] to a millisecond timestamp, or 0. */
        fun parseTimestamp(str: String?): Long {
            // Null, blank or unparseable input, or a null result from parse, all give 0.
            if (str == null || str.isBlank()) return 0
            return try {
                val d = timeFormat.parse(str)
                d?.time ?: 0L
            } catch (e: Exception) { 0 }
        }
    
        /** Peer identity param for the current chat (group or 1:1 peer). */
        fun buildPeerParam(): ParamPair<String, String>? {
            if (groupId > 0) return ParamPair("group_id", groupId.toString())
            if (userId > 0) return ParamPair("peer_id", userId.toString())
            return null
        }
    
        /**
         * Builds the chat header row: circular avatar + peer name + username.
         */
        fun createHeaderView(): LinearLayout {
            val density = getResources().displayMetrics.density
    
            // Horizontal container: avatar + text column
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val hPad = (4 * density).toInt()
            row.setPadding(hPad, 0, hPad, 0)
            row.contentDescription = getString(R.string.a11y_chat_header)
    
            val avatar = ShapeableImageView(this, null, 0)
            val avatarSize = (56 * density).toInt()
            avatar.layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize)
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP)
            // Circular: the same round corner on all four corners
            val b2 = avatar.getShapeAppearanceModel().toBuilder()
            val round = ShapeModel.ROUND_CORNER
            b2.topLeft = round
            b2.topRight = round
            b2.bottomRight = round
            b2.bottomLeft = round
            avatar.setShapeAppearanceModel(b2.build())
            // Decorative; the row carries the content description.
            avatar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
    
            // The avatar is loaded from chatTitle only when the title is not blank; otherwise the
            // person placeholder is shown.
            val title = chatTitle
            if (title != null && !title.isBlank()) {
                AvatarImages.loadAvatar(avatar, chatTitle)
            } else {
                avatar.setImageResource(R.drawable.ic_person_24)
            }
            row.addView(avatar)
    
            // Text column: name + username
            val textCol = LinearLayout(this)
            textCol.orientation = LinearLayout.VERTICAL
            // Width 0 with weight 1 gives the column the width left over after the avatar, so long
            // names are shortened with an ellipsis instead of pushing the row wider.
            val textParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            textParams.marginStart = (14 * density).toInt()
            textCol.setLayoutParams(textParams)
    
            // Peer name (bold, max 2 lines)
            val nameView = TextView(this)
            CommonHelpers.styleText(nameView, peerName, nameView, 2132017826, -1639425)
            nameView.setTypeface(Typefaces.bold)
            nameView.setMaxLines(2)
            nameView.setEllipsize(TextUtils.TruncateAt.END)
            textCol.addView(nameView)
    
            // Username (muted, smaller)
            if (!username.isBlank()) {
                val userView = TextView(this)
                userView.setText("@" + username)
                TextViewCompat.setTextAppearance(userView, R.style.TextAppearance_Caption_Medium)
                userView.setTextColor(-7620924)
                userView.setMaxLines(1)
                userView.setEllipsize(TextUtils.TruncateAt.END)
                textCol.addView(userView)
            }
    
            row.addView(textCol)
            return row
        }
    
        /**
         * API 26 and later play the tick effect; older versions vibrate for 25 ms. Every throwable
         * is swallowed, so the caller never fails because of haptics.
         */
        fun vibrateShort() {
            try {
                val v = getSystemService(VIBRATOR_SERVICE) as? Vibrator
                if (Build.VERSION.SDK_INT >= 26) {
                    if (v != null) v.vibrate(ColorVibrationUtils.tickEffect())
                } else {
                    if (v != null) v.vibrate(25L)
                }
            } catch (_: Throwable) {}
        }
    
        /**
         * Does nothing without an auth token. It posts user_id with a Bearer Authorization header
         * on the lazily created blockClient, and the response arrives asynchronously in
         * ChatResponseHandler.
         */
        fun unblockUser() {
            val token = session.getAuthToken() ?: return
            val body = DrawableFactory.buildIdForm(userId, FormBody.Builder(), "user_id")
            val request = DrawableFactory.buildAuthRequest("Bearer ", token, RequestBuilders.newRequestBuilder("https://chat.example/ajax/api_block.php?action=unblock"), "Authorization", body)
            (blockClient.value as OkHttpClient).newCall(request).enqueue(ChatResponseHandler(this, 6)
            )
        }
    
        /**
         * Acts only while a recorder exists. The recorder is stopped before resetVoiceUi releases
         * it, and the file is deleted last. A stop called too soon after start throws, which is
         * why that error is ignored.
         */
        fun cancelVoiceRecording() {
            val recorder = mediaRecorder
            if (recorder != null) {
                try { recorder.stop() } catch (ignored: Exception) {}
                resetVoiceUi()
                val file = cacheFile
                if (file != null) file.delete()
            }
        }
    
        /** Returns the date of the message with [messageId] (or [fallback] when it has none)
         *  formatted for display, or null when there is no date at all. */
        fun formatMessageDate(messageId: Int, fallback: String?): String? {
            val cached = findMessageById(messageId)
            var raw = cached?.formattedDate
            // The fallback is used only when the message is not found or has no formattedDate; a
            // blank fallback then gives null.
            if (raw == null) {
                if (fallback == null || fallback.isBlank()) return null
                raw = fallback
            }
            try {
                val d = exportDateFormat.parse(raw)
                if (d != null) {
                    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(d)
                }
            } catch (_: Exception) { }
            // When parsing fails, the raw string is returned as it is instead of null.
            return raw
        }
    
        /** Toggles visibility of the empty state: only in 1:1 chats without messages. */
        fun updateEmptyState() {
            val v = findViewById<View>(R.id.empty_chat_layout) ?: return
            // Group chats never show the empty state, whatever the message count.
            val show = groupId <= 0 && messages.isEmpty()
            if (show && !emptyStateShown) {
                // Set up the empty state content once
                val layout = findViewById<LinearLayout>(R.id.empty_chat_layout)
                if (layout != null) {
                    emptyStateShown = true
                    (layout.getLayoutParams())?.let { p ->
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layout.setLayoutParams(p)
                    }
                    layout.setPadding(0, 0, 0, 0)
                    FtUtils.showEmptyState(layout, R.drawable.empty_chat_state, getString(R.string.chat_empty_title), getString(R.string.chat_empty_message),
                        null, null)
                }
            }
            setViewVisibleAnimated(v, show)
        }
    
        /** Returns displayable text or null. */
        fun getDisplayText(msg: MessageEntry): String? {
            // Call messages and system messages with extra text have no text body.
            if ("call" == msg.kind || ("system" == msg.kind && msg.extraText.length > 0)) {
                return null
            }
            // The v2-pqxdh protocol counts as encrypted even when isEncrypted is false.
            val isE2ee = msg.isEncrypted || "v2-pqxdh" == msg.protocol
            val prefixes = SuggestionPopup.blockedPrefixes
            if (!isE2ee) {
                // Plain text; with an attachment tag only the text beside the tag is shown.
                val rawPlain = msg.body
                if (rawPlain != null && rawPlain.length != 0) {
                    if (MessageMarkup.hasAttachmentTag(rawPlain)) {
                        val text = MessageMarkup.splitTag(rawPlain).text
                        if (text.length != 0) return text
                    } else {
                        // Checks the first ten blocked prefixes without regard to case; the array
                        // must have at least ten entries.
                        for (i in 0..9) { if (rawPlain.startsWith(prefixes[i], false)) return null }
                        return rawPlain
                    }
                }
                return null
            }
            // E2EE message: decrypted text from cachedLabels, never a status label
            val cached = cachedLabels[msg.id]
            if (cached == null) return null
            // cachedLabels may hold localized status labels instead of decrypted text; comparing
            // against the same resources keeps those labels out of the returned text.
            if (cached == getString(R.string.error_decrypt_failed) || cached == getString(R.string.chat_encrypted) ||
                cached == getString(R.string.chat_attachment)) return null
            if (cached.length == 0) return null
            // A tagged attachment with no text beside the tag gives null, not the tag itself.
            if (MessageMarkup.hasAttachmentTag(cached)) {
                val text = MessageMarkup.splitTag(cached).text
                if (text.length != 0) return text
                return null
            }
            for (i in 0..9) { if (cached.startsWith(prefixes[i], false)) return null }
            return cached
        }
    
        /** Finds a message by ID in the list, then the selection source, then the offline cache. */
        fun findMessageById(id: Int): MessageEntry? {
            var msg: MessageEntry? = null
            for (i in messages.indices) {
                if (messages[i].id == id) { msg = messages[i]; break }
            }
            if (msg == null) {
                val items = cacheSource?.items
                if (items != null) {
                    for (item in items) {
                        // The cast assumes every item is a MessageEntry; any other type throws
                        // here.
                        if ((item as MessageEntry).id == id) { msg = item; break }
                    }
                }
            }
            if (msg == null) {
                msg = messageCache.get(id)
            }
            return msg
        }
    
        /**
         * Example: 150 shows the 99+ text, 5 shows the plural text with 5, 1 shows the singular
         * text, and 0 or a negative count shows the zero text.
         */
        fun updateUnreadCount() {
            val tv = findViewById<TextView>(R.id.unread_badge_text) ?: return
            val count = unreadCount
            tv.setText(if (count >= 99) getString(R.string.chat_unread_badge_99plus) else if (count >= 2) getString(R.string.chat_unread_badge_plural, count) else if (count == 1) getString(R.string.chat_unread_badge_one) else getString(R.string.chat_unread_badge_zero))
        }
    
        /** Group chats: true unless canSendSealed(); 1:1 chats: true without a peer or when E2EE is off. */
        fun isInputEnabled(): Boolean {
            if (groupId > 0) {
                return !canSendSealed()
            }
            // With a positive userId, a null e2eeEnabled gives false here, just as true does.
            return userId <= 0 || e2eeEnabled == false
        }
    
        // ════════════════════════════════════════════════════════════
        // Message moderation
        // ════════════════════════════════════════════════════════════
    
        /**
         * Returns the display text of a message, or the content-violation warning
         * when its text matches the content filter.
         */
        fun getModerationWarning(messageId: Int): String? {
            val message = findMessageById(messageId)
    
            if (message != null) {
                val displayText = getDisplayText(message)
                if (displayText != null) return displayText
    
                // E2EE messages: use cachedLabels
                var text: String? = if (!message.isEncrypted && "v2-pqxdh" != message.protocol) message.body else cachedLabels[message.id]
                if (text != null) {
                    text = text.trim()
                    if (contentFilter.matches(text)) return getString(R.string.composer_banner_content_violation)
                }
            }
            return null
        }
    
        /** Adds a local bubble for an attachment and starts sending it. */
        fun sendAttachment(file: File, type: String, fileName: String, mimeType: String, viewOnce: Boolean, caption: String) {
            if (groupId <= 0 && userId <= 0) {
                try {
                    MessageBanner.showNotice(this, getString(2131953611))
                } catch (_: Throwable) {}
                try {
                    file.delete()
                } catch (_: Throwable) {}
                return
            }
            // View-once attachments never carry a caption tag.
            val tag = if (viewOnce) "" else MessageMarkup.formatCaption(caption)
            // The formatted caption is kept only while isInputEnabled is true; otherwise an empty
            // caption is sent.
            val visibleCaption = if (tag.length > 0 && isInputEnabled()) tag else ""
            val icon = when (type) {
                "video" -> "\ud83c\udfac"
                "image" -> if (viewOnce) "\ud83d\udc41\ufe0f" else "\ud83d\uddbc\ufe0f"
                "file" -> "\ud83d\udcc4"
                else -> "\ud83d\udcce"
            }
            // Bytes to megabytes with one decimal place: 2,621,440 bytes gives 2.5. String.format
            // uses the default locale, so the decimal separator can be a comma.
            val sizeMb = String.format("%.1f", file.length() / 1048576.0)
            val preview = if (viewOnce) getString(2131952740) else getString(2131952662, icon, fileName, sizeMb)
            val senderId = session.getUserId()
            val time = SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date())
            val kind = when (type) {
                "video" -> "video"
                "image" -> "image"
                else -> "image"
            }
            val message = MessageEntry(id = 0, senderId = senderId, isMine = true, body = preview, time = time,
                isEdited = false, isEncrypted = false, kind = kind)
            resetComposer()
            val list = messages
            val size = list.size
            list.add(message)
            // The size taken before add is the index of the new bubble, so the adapter inserts
            // exactly that row.
            adapter.notifyItemInserted(size)
            recycler.scrollToPosition(list.size - 1)
            updateEmptyState()
            // A direct upload happens only for view-once attachments in one-to-one chats.
            val directUpload = viewOnce && groupId <= 0
            val postAction = ChatPostAction(this, file, message, tag, visibleCaption, type, fileName, preview)
            val sendAction = ChatSendAction(this, file, type, fileName, mimeType, directUpload, visibleCaption, postAction)
            var uploadCallback: Action = sendAction
            if (!setOf("image", "video", "file").contains(type)) {
                sendAction.invoke()
                return
            }
            if (directUpload) {
                // A direct upload whose type is not in MediaTypeFilter.mediaTypes skips
                // uploadMedia and runs sendAction at once.
                if (groupId > 0 || !MediaTypeFilter.mediaTypes.contains(type)) {
                    sendAction.invoke()
                    return
                }
            }
            if (directUpload && type != "image") {
                // For a direct upload of a type other than image, postAction wrapped in
                // ActionCallback takes the place of sendAction as the upload callback.
                uploadCallback = ActionCallback(postAction, this, 19)
            }
            uploadMedia(file, type, fileName, mimeType, 0, uploadCallback, postAction, tag, directUpload)
        }
    
        /**
         * Release errors are ignored, and the recorder is set to null afterwards, so a later
         * cancelVoiceRecording does nothing. It also removes the three runnables, resets the
         * playback and timing fields, clears the waveform and puts back the mic icon and its
         * description.
         */
        fun resetVoiceUi() {
            try { mediaRecorder?.release() } catch (ignored: Exception) {}
            mediaRecorder = null
            val handler = mainHandler
            if (isLoading) { isLoading = false; handler.removeCallbacks(hideRunnable) }
            clearTypingStatus()
            voiceOverlay.visibility = View.GONE
            emptyView?.visibility = View.GONE
            handler.removeCallbacks(backgroundSyncRunnable)
            handler.removeCallbacks(elapsedRunnable)
            historyLoaded = false
            isPlaying = false
            lastSeenTime = 0
            lastLoadTime = 0
            pulseAnimator?.cancel()
            pulseAnimator = null
            micHintView?.alpha = 1f
            waveformView?.let { it.amplitudes.clear(); it.active = false; it.invalidate() }
            waveformView?.setPaused(false)
            findViewById<View>(R.id.audio_recording_indicator)?.visibility = View.GONE
            val micBtn = findViewById<ImageButton>(R.id.btn_mic)
            if (micBtn != null) { micBtn.setImageResource(R.drawable.ic_mic); micBtn.setContentDescription(getString(R.string.chat_record_voice)) }
            resetAnimationViews()
        }
    
        // ════════════════════════════════════════════════════════════
        // Typing indicator
        // ════════════════════════════════════════════════════════════
    
        /** Asks the server for the typing status in this group chat. */
        fun checkTypingStatus() {
            val token = session.getAuthToken() ?: return
    
            val url = CommonHelpers.buildUrl("https://chat.example/ajax/typing_status.php?action=check&group_id=", groupId, Request.Builder())
    
            (lazyClient.value as OkHttpClient).newCall(ViewUtils.authorizedRequest("Bearer ", token, url, "Authorization")
            ).enqueue(ChatResponseHandler(this, 2)
            )
        }
    
        // ════════════════════════════════════════════════════════════
        // Background sync
        // ════════════════════════════════════════════════════════════
    
        /** Starts the background sync thread for the signed-in user. */
        fun startBackgroundSync() {
            var uid = 0
            try { uid = session.getUserId() } catch (_: Throwable) { }
            if (uid <= 0) return
            val finalUid = uid
            Thread(ChatActivityTask(this, finalUid, 0)).start()
        }

}
