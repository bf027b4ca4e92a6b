/*
 * The activity keeps one conversation's messages in memory, together with id sets and a label
 * cache keyed by linkChatId, and changes them when personalization is applied, a voice recording
 * ends, read receipts arrive or the server sends change actions. The messages list backs adapter,
 * so each change to it is followed by a matching notify call. handleChatActions works through a
 * batch in a fixed order: clears first, then the pin refresh, then deletes and edits against both
 * cacheSource and messages, and last the targeted reloads. Cache writes run on ChatCache.executor
 * and are given the application context, not the activity.
 */
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import app.core.ChatActionHandler
import app.core.ChatActionRunnable
import app.core.ChatActivityHandler
import app.core.ChatAdapter
import app.core.ChatApi
import app.core.ChatCache
import app.core.ChatCacheTask
import app.core.ChatDeleteTask
import app.core.ChatMessage
import app.core.ChatPinInfo
import app.core.ChatTickTask
import app.core.ColorPalettes
import app.core.Decryptor
import app.core.GroupError
import app.core.HolderAction
import app.core.ImageRequestBuilder
import app.core.MarkerInterface
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessageChangeKey
import app.core.PersonalizationPrefs
import app.core.ReadReceipt
import app.core.RequestUtils
import app.core.ResultHandler
import app.core.SelectionState
import app.core.SessionStore
import app.core.ThemeColors
import app.core.ThemedActivity
import app.core.UiActionTask
import app.core.VoiceUploadAction
import app.core.imageLoader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.android.material.textfield.TextInputEditText

class ChatActivity : ThemedActivity(), MarkerInterface {

    lateinit var session: SessionStore
    lateinit var client: MessageApi
    /**
     * Backing list of adapter, so indexes passed to notifyItemInserted and notifyItemChanged must
     * match positions in this list.
     */
    val messages = ArrayList<ChatMessage>()
    /**
     * Holds positive server ids; the clear path of handleChatActions removes each cleared id from
     * here as well as from the list.
     */
    val messageIds = HashSet<Int>()
    lateinit var adapter: ChatAdapter

    var lastReadTime: Long = 0L
    var lastLoadTime: Long = 0L
    var cursorId: Int = 0
    var hasUnreadMarker = false
    var chatId: Int = 0
    var userId: Int = 0
    var groupId: Int = 0
    var emptyView: View? = null
    var hasMore = false
    var inputBar: LinearLayout? = null

    var readReceipts: List<ReadReceipt>? = null
    /**
     * Labels keyed by linkChatId. Entries equal to the system_message string are the ones
     * clearSystemMessages drops so those messages get decrypted again.
     */
    val cachedLabels = LinkedHashMap<Int, String>()
    var pendingList: List<ChatPinInfo>? = null

    @Volatile var isReleased = false

    val requestedIds = HashSet<Int>()
    var lastUpdateTime: Long = 0L

    var pendingCount = 0

    lateinit var tag: String
    lateinit var deleteCallback: Lazy<*>
    lateinit var blockedNames: Lazy<*>
    lateinit var lazyClient: Lazy<*>
    var focusListener: ChatActivityHandler? = null
    lateinit var activityHandler: ChatActivityHandler

    var chatMenu: HolderAction? = null

    lateinit var attachmentLauncher: ActivityResultLauncher<*>
    var isMuted = false
    var pulseAnimator: ObjectAnimator? = null

    lateinit var timeFormat: SimpleDateFormat

    var cacheSource: SelectionState? = null
    lateinit var personalization: PersonalizationPrefs

    var lastSeenTime: Long = 0L

    var cacheFile: File? = null

    lateinit var recycler: RecyclerView
    var messageInput: TextInputEditText? = null
    var lastSyncTime: Long = 0L
    var avatarImage: ImageView? = null
    var avatarView: ImageView? = null
    var isLoadingMore = false
    val pendingEditIds = HashSet<Int>()

    /**
     * Creation time in whole seconds, because the integer division by 1000 truncates the
     * milliseconds.
     */
    val chatCreatedTime = System.currentTimeMillis() / 1000L
    val chatLoader = ChatActionRunnable(this)

    val longClickListener = ChatActionHandler(this, 3)
    lateinit var groupErrorHandler: GroupError

    var emptyStateView: View? = null

    var chatTitle: String? = null
    var clearedAt: String? = null
    var isAutoScroll = false
    /**
     * Int.MAX_VALUE means no message with a positive id is present. After a clear it is recomputed
     * as the smallest remaining positive id.
     */
    var firstUnreadId = Int.MAX_VALUE
    var pendingFirstLoad = false
    var mediaRecorder: MediaRecorder? = null
    var isRecording = false
    var isPlaying = false
    lateinit var readTicker: ChatTickTask
    val contactCache = HashMap<Any, Any>()

    /**
     * Background precedence is a parsed gradient first, then a stored solid color, then the theme
     * default. A wallpaper image, if one is set, is loaded on top of that.
     */
    fun applyPersonalization() {
        val convKey = getConversationId()
        val bgColor = personalization.backgroundColor(convKey)

        val gradientName = personalization.backgroundGradient(convKey)
        val gradientColors = ColorPalettes.parseColorList(gradientName)

        // A gradient is built only when parseColorList returns a non-null list. Its colors pass
        // through ThemeColors.tintColors with factor 0.30.
        val gradient = gradientColors?.let {
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                ThemeColors.tintColors(this, it, 0.30f)
            )
        }

        if (gradient != null) {
            recycler.background = gradient
        } else if (bgColor != 0) {
            recycler.setBackgroundColor(bgColor)
        } else {
            recycler.setBackgroundColor(getColor(R.color.messenger_chat_background))
        }

        val bgImageView = findViewById<ImageView>(R.id.bg_wallpaper)
        val imageUrl = personalization.backgroundImageUrl(convKey)
        if (bgImageView != null) {
            if (!imageUrl.isNullOrBlank()) {
                bgImageView.visibility = View.VISIBLE
                try {
                    val loader = imageLoader
                    val request = ImageRequestBuilder(this)
                        .data(imageUrl)
                        .target(bgImageView)
                        .setMaxSizeDefault()
                        .build()
                    loader.load(request)
                    // Once the image request has been issued, the recycler background set above is
                    // cleared, so only the wallpaper image shows.
                    recycler.background = null
                } catch (_: Throwable) {
                    bgImageView.visibility = View.GONE
                }
            } else {
                bgImageView.visibility = View.GONE
                // Dropping the drawable removes a wallpaper that was loaded earlier after its URL
                // setting has been cleared.
                bgImageView.setImageDrawable(null)
            }
        }

        // A failure part-way through this block keeps the assignments already made and skips
        // notifyDataSetChanged.
        try {
            val myBubble = personalization.myBubbleColor(convKey)
            val theirBubble = personalization.theirBubbleColor(convKey)
            adapter.myBubbleColor = myBubble
            adapter.theirBubbleColor = theirBubble
            val bubbleStyleVal = personalization.intSetting(convKey, 0, "bubble_shape")
            val fontSize = personalization.intSetting(convKey, 14, "font_size_dp")
            // The values are clamped: a bubble style of 5 becomes 2 and -1 becomes 0; a font size
            // of 30 becomes 22 and 9 becomes 11.
            adapter.bubbleTintFallback = bubbleStyleVal.coerceIn(0, 2)
            adapter.textSizeSp = fontSize.coerceIn(11, 22)
            adapter.deletedIds = personalization.bubbleAnimationEnabled(userId)
            adapter.editedIds = personalization.bubbleTintEnabled(userId)

            // Per-sender colors are applied only in group chats.
            if (groupId > 0) {
                adapter.senderColors = personalization.senderColors(groupId)
            }
            adapter.notifyDataSetChanged()
        } catch (_: Throwable) { }

    }


    fun clearSystemMessages() {
        if (isActivityGone()) return

        val systemLabel = getString(R.string.system_message)
        // The matching keys are copied into a list first, because they are used twice: for removal
        // here and for the message filter below.
        val systemKeys = cachedLabels
            .filter { it.value == systemLabel }
            .keys.toList()

        systemKeys.forEach { key ->
            cachedLabels.remove(key)
        }


        // Messages whose label was just dropped go through decryptMessage again.
        messages.filter { it.linkChatId in systemKeys }
            .forEach { decryptMessage(it) }

        // For group chats, GroupE2EE.vorbereiten is also called, with a GroupError callback built
        // with code 27.
        if (groupId > 0) {
            GroupE2EE.vorbereiten(this, groupId, GroupError(this, 27))
        }
    }

    fun finishVoiceRecording() {
        val recorder = mediaRecorder ?: return
        val file = cacheFile ?: return

        // Example of the duration math: with now at 50000, lastReadTime at 20000, lastLoadTime at
        // 5000 and isPlaying false, recordedMs is 25000, which gives 25 s. If isPlaying is true
        // and lastSeenTime is 45000, pausedMs is 5000 and the result is 20 s.
        val pausedMs = if (!isPlaying) 0L else
            SystemClock.elapsedRealtime() - lastSeenTime
        val recordedMs = SystemClock.elapsedRealtime() -
                lastReadTime - lastLoadTime - pausedMs
        // Integer division truncates, so 999 ms gives 0. Negative results are clamped to 0, and
        // both cases then take the too-short branch.
        val durationSec = (recordedMs / 1000).toInt().coerceAtLeast(0)

        try {

            // A recorder flagged as paused is resumed before stop. Exceptions from stop are
            // swallowed so the UI is still reset below.
            if (isPlaying) recorder.resume()
            recorder.stop()
        } catch (_: Exception) {
        }
        resetVoiceUi()

        // Recordings shorter than one second are discarded: a warning is shown, the file is
        // deleted and nothing is sent.
        if (durationSec < 1) {
            MessageBanner.showWarning(this, getString(R.string.record_too_short))
            file.delete()
            return
        }

        val placeholderText = "[VOICE:${durationSec}]uploading…"
        // The placeholder uses linkChatId 0, so read-status updates, clear ranges starting at 1
        // and delete matching on positive ids all skip it.
        val optimistic = ChatMessage(
            linkChatId = 0,
            senderUserId = session.getUserId(),
            isOwn = true,
            text = placeholderText,
            timeLabel = SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date()),
            allRead = false
        )
        // The view is reset and scrolled before the placeholder is appended, then the insert is
        // reported at the last index.
        resetAndScrollToBottom()
        messages.add(optimistic)
        adapter.notifyItemInserted(messages.size - 1)
        recycler.scrollToPosition(messages.size - 1)

        MessageBanner.showWithDefaults(this, getString(R.string.send_voice_message))

        // The VoiceUploadAction carries the file, the placeholder message, the duration and the
        // text, and is handed to both UiActionTask and Decryptor, which are passed to
        // uploadAttachment.
        val onFailure = VoiceUploadAction(this, file, optimistic, durationSec, placeholderText)
        val onPreviewError = UiActionTask(this, file, durationSec, onFailure, 2)
        val onUploadSuccess = Decryptor(3, onFailure)
        uploadAttachment(file, "audio", "sprachnachricht.m4a", "audio/mp4", durationSec, onPreviewError, onUploadSuccess, "", false)
    }

    /**
     * Runs only for group chats that have receipts and an initialized adapter. Each own message
     * with a positive id is compared against every member's last read id.
     */
    fun updateReadStatus() {
        val receipts = readReceipts
        if (receipts == null || groupId <= 0) return
        if (!::adapter.isInitialized) return

        messages.forEachIndexed { index, message ->
            if (!message.isOwn || message.linkChatId <= 0) return@forEachIndexed

            val messageChatId = message.linkChatId
            val allReadStatus: Pair<Boolean, Boolean> = if (messageChatId <= 0 || receipts.isEmpty()) {
                Pair(false, false)
            } else {
                // Example: receipts at 10, 12 and 8 against message 11 give a count of 2, so
                // allRead is false and anyRead is true. An empty receipt list gives false for
                // both.
                val readCount =
                    receipts.count { it.lastReadMessageId >= messageChatId }
                val allRead = readCount == receipts.size
                val anyRead = readCount > 0
                Pair(allRead, anyRead)
            }
            val allRead = allReadStatus.first
            val anyRead = allReadStatus.second

            // A row is replaced by a copy and re-bound only when one of its flags actually
            // changes. Setting an index does not change the list size during forEachIndexed.
            if (message.allRead != allRead || message.anyRead != anyRead) {
                messages[index] = message.copy(allRead = allRead, anyRead = anyRead)
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun cancelHighlightAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        // Cancelling stops the animator at its current value, so the alpha is set back to fully
        // opaque by hand.
        inputBar?.alpha = 1.0f
    }

    fun handleChatActions(actions: List<MessageChangeKey>) {
        // clearUpTo is the highest messageId among clear actions, or 0 if there are none. Clears
        // at 40 and 55 give 55.
        val clearUpTo = actions.filter { it.kind == "clear" }.maxOfOrNull { it.messageId } ?: 0

        if (clearUpTo > 0) {
            val sessionId = getSessionId()
            if (sessionId > 0) {
                val appContext = applicationContext
                val user = userId
                val group = groupId
                if (sessionId > 0 && (user > 0 || group > 0) && clearUpTo > 0) {
                    // The cache task runs off the main thread and only when there is a session and
                    // either a user or a group id.
                    ChatCache.executor.execute(
                        ChatCacheTask(appContext.applicationContext, sessionId, user, group, clearUpTo)
                    )
                }
            }
        }

        // When a cacheSource exists, a clear triggers a full reload and returns early, so the
        // other actions in the batch are not applied here.
        if (clearUpTo > 0 && cacheSource != null) {
            cacheSource = null
            hasMore = false
            cursorId++
            MessageBanner.showWithDefaults(this, getString(R.string.messages_cleared))
            hideStatusBanner()
            refreshMessages()
            return
        }

        val labels = cachedLabels
        if (clearUpTo > 0) {
            var changed = false
            val iterator = messages.iterator()
            while (iterator.hasNext()) {
                val m = iterator.next()
                val id = m.linkChatId
                // Removes ids from 1 to clearUpTo and every call-type message whatever its id.
                // Messages with ids of 0 or less stay unless they are calls.
                if ((id in 1..clearUpTo) || m.messageType == "call") {
                    iterator.remove()
                    if (id > 0) {
                        messageIds.remove(id)
                        labels.remove(id)
                    }
                    changed = true
                }
            }
            pendingEditIds.clear()
            firstUnreadId = messages.filter { it.linkChatId > 0 }.minOfOrNull { it.linkChatId } ?: Int.MAX_VALUE
            isAutoScroll = false
            clearedAt = timeFormat.format(Date())
            if (changed && ::adapter.isInitialized) adapter.notifyDataSetChanged()
            updateEmptyState()
            scheduleRefresh()
            ChatApi.sync(applicationContext, userId, groupId)
            MessageBanner.showWithDefaults(this, getString(R.string.messages_cleared))
        }

        // Ids marked for deletion are collected first, because the pin check, the edit and
        // reaction lists and the cache task all exclude or use them.
        val deleteIds = actions.filter { it.kind == "delete" }.map { it.messageId }.toHashSet()
        // Pins are reloaded for any pin action, or when a message listed in pendingList is being
        // deleted.
        val needsPins = actions.any { it.kind == "pin" } ||
                pendingList?.any { it.messageId in deleteIds } == true
        if (needsPins) {
            refreshPins()
        }

        // Edits and reactions that target deleted messages are dropped, and toSet removes
        // duplicate ids.
        val editIds = actions
            .filter { it.kind == "edit" && it.messageId !in deleteIds }
            .map { it.messageId }.toSet().toList()
        val reactionIds = actions
            .filter { it.kind == "reaction" && it.messageId !in deleteIds }
            .map { it.messageId }.toSet().toList()

        if (deleteIds.isNotEmpty() || editIds.isNotEmpty()) {
            val sessionId = getSessionId()
            if (sessionId > 0) {
                // Edits to messages already held in cacheSource items, or in messages when there
                // is no cacheSource, are left out of the cache task. Only positive ids are sent.
                val source = cacheSource?.items ?: messages
                val inCache = source.mapTo(HashSet()) { it.linkChatId }
                val appContext = applicationContext
                val user = userId
                val group = groupId
                val uncachedEditIds = editIds.filter { it !in inCache }
                if (sessionId > 0 && (user > 0 || group > 0) && (deleteIds.isNotEmpty() || uncachedEditIds.isNotEmpty())) {
                    ChatCache.executor.execute(
                        ChatDeleteTask(
                            appContext.applicationContext, sessionId, user, group,
                            deleteIds.filter { it > 0 }, uncachedEditIds.filter { it > 0 }, 1
                        )
                    )
                }
            }
        }

        scheduleRefresh2()

        // The cached selection is kept in step: deleted ids are removed and edited ids are added
        // to seen.
        cacheSource?.let { source ->
            if (deleteIds.isNotEmpty()) {
                source.items.removeAll { it.linkChatId in deleteIds }
            }
            source.seen.addAll(editIds)
        }

        if (deleteIds.isNotEmpty()) {
            var removed = false
            val iterator = messages.iterator()
            while (iterator.hasNext()) {
                val m = iterator.next()
                if (m.linkChatId > 0 && m.linkChatId in deleteIds) {
                    iterator.remove()
                    labels.remove(m.linkChatId)
                    removed = true
                }
            }
            if (removed) {
                adapter.notifyDataSetChanged()
                updateEmptyState()
            }
        }

        // Computed after the deletions, so edits can only match messages that are still shown.
        val existingIds = messages.mapTo(HashSet()) { it.linkChatId }
        val editedVisibleIds = editIds.filter { it in existingIds }

        if (editedVisibleIds.isNotEmpty()) {
            // The labels are dropped so the reloaded rows produce fresh text.
            editedVisibleIds.forEach { labels.remove(it) }
            val api = client
            val user = userId
            // The loaded edit results go to a GroupError callback built with code 9, through a
            // ResultHandler built with code 22.
            val onLoaded = GroupError(this, 9)
            if (editedVisibleIds.isEmpty()) {
                onLoaded.invoke(emptyList<Any>())
            } else {
                // Reload at most 50 edited messages in one request
                val url = "https://chat.example/ajax/api_messages.php?action=messages&with_user=" + user +
                        "&ids=" + editedVisibleIds.take(50).joinToString(",")
                RequestUtils.enqueue(RequestUtils.newCall(url, api.httpClient), ResultHandler(onLoaded, api, 22))
            }
        }

        // Ids already in the edit reload are skipped, so no message is requested by both that
        // reload and loadReactions.
        val reactionsOnlyIds = reactionIds.filter { it in existingIds && it !in editedVisibleIds }
        if (reactionsOnlyIds.isNotEmpty()) {
            loadReactions(reactionsOnlyIds)
        }
    }

}
