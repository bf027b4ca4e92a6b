/*
 * Holds the views, state flags, timestamps and helpers for a one-to-one or group chat screen. Most
 * behaviour is handed to small objects (ChatTickTask, ChatActionHandler, ChatActivityHandler,
 * ChatActionRunnable, ChatMediaResultCallback) that receive this activity plus an integer and then
 * read or write its public fields. All activity-result launchers are created as field
 * initializers, so they are registered while the activity is being constructed. The companion
 * object holds static helpers that work on a passed-in activity: mute and sound labels, shrinking
 * and rotating photos before upload, jumping to a message, and loading history around a message
 * id, moment or date. History loading is guarded by isLoading, which loadMessagesAround sets
 * before it queues the request and hands the result to ChatMessageCallback.
 */
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.core.ApiService
import app.core.CallbackTask
import app.core.ChatActionHandler
import app.core.ChatActionRunnable
import app.core.ChatActivityHandler
import app.core.ChatAdapter
import app.core.ChatLazyFactory
import app.core.ChatLazyInit
import app.core.ChatMediaResultCallback
import app.core.ChatMessage3
import app.core.ChatMessageCallback
import app.core.ChatTickTask
import app.core.HolderAction
import app.core.MarkerInterface5
import app.core.MemberItem
import app.core.MemberPickerAdapter3
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessagePage
import app.core.PersonalizationPrefs
import app.core.RequestUtils
import app.core.SelectionState
import app.core.SessionManager
import app.core.StatsOverlay
import app.core.SuggestionPopup
import app.core.ThemedActivity
import app.core.ViewUtils

import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Chat-Bildschirm für Einzel- und Gruppenchats.
 */
class ChatActivity : ThemedActivity(), MarkerInterface5 {

    // ── View-Referenzen ──────────────────────────────────────────────────────────
    var avatarImage: ImageView? = null
    var replyPreview: View? = null
    var encryptionBadge: ImageView? = null
    var nameView: TextView? = null
    var emptyView: View? = null
    var bannerContainer: FrameLayout? = null
    var replyBar: LinearLayout? = null
    var emptyState: EmptyStateView? = null
    var attachmentBar: LinearLayout? = null
    var newMessageBanner: TextView? = null
    var retryButton: Button? = null
    var recycler: RecyclerView? = null
    var inputField: TextInputEditText? = null
    var typingView: TextView? = null
    var sendButton: MaterialButton? = null
    var voiceButton: ImageButton? = null
    var inputBar: LinearLayout? = null
    var statusView: TextView? = null
    var waveformView: VoiceWaveformView? = null
    var micHintView: View? = null

    // ── Animationen ──────────────────────────────────────────────────────────────
    var pulseAnimator: ValueAnimator? = null
    var dotsAnimator: ValueAnimator? = null
    var pulseAnimator2: ObjectAnimator? = null

    // ── Abhängigkeiten ───────────────────────────────────────────────────────────
    lateinit var personalization: PersonalizationPrefs
    lateinit var client: MessageApi
    var session: SessionManager? = null
    var attachmentMenu: SuggestionPopup? = null
    var selectionState: SelectionState? = null
    var adapter: ChatAdapter? = null
    var holderAction: HolderAction? = null
    var messageBanner: MessageBanner? = null
    var apiService: ApiService? = null
    var longPressHelper: StatsOverlay? = null

    // ── Kontakt / Gruppe ─────────────────────────────────────────────────────────
    var userId = 0
    var groupId = 0
    var chatTitle: String? = null
    var draftText: String? = null
    var peerAvatarUrl: String? = null
    var peerStatus: String? = null

    // ── E2E-Verschlüsselung ──────────────────────────────────────────────────────
    @Volatile var e2eeState: GroupE2EE.Zustand? = null
    @Volatile var currentSalt: String? = null
    @Volatile var isDecrypting = false
    /**
     * Nullable Boolean, so null is a third state next to true and false.
     */
    var e2eeAvailable: Boolean? = null

    // ── Medien & Kamera ──────────────────────────────────────────────────────────
    var mediaRecorder: MediaRecorder? = null
    var recordingFile: File? = null
    var outputFile: File? = null
    var cameraFile: File? = null
    var cameraUri: Uri? = null
    var pendingMediaPath: String? = null
    var pendingMediaViewType = 0

    // ── Paginierung & Nachrichten ────────────────────────────────────────────────
    var messagePage: MessagePage? = null
    var replyTarget: ChatMessage3? = null
    var searchResults: List<Any>? = null
    var pendingAction: ChatActionRunnable? = null
    var retryAction: ChatActionRunnable? = null
    var onMuteStateChanged: (() -> Unit)? = null
    var isLoading = false
    var hasMore = false
    var oldestWireId = 0
    var oldestMoment = 0
    var unreadCount = 0
    var decryptQueueDepth = 0
    var lastNotifiedMsgId = 0
    var autoDeleteSeconds = 0

    // ── Zeitstempel ──────────────────────────────────────────────────────────────
    var lastTypingSentAt = 0L
    var recordingStartedAt = 0L
    var lastPollAt = 0L
    var lastReadAt = 0L
    var lastTypingReceivedAt = 0L
    var lastScrollAt = 0L
    var lastRefreshAt = 0L
    var lastSeenAt = 0L

    // ── Zustands-Flags ───────────────────────────────────────────────────────────
    var hasUnreadMarker = false
    var controlsExpanded = false
    var destroyed = false
    var resumed = false
    var isLoadingMore = false
    var hasLocalOlder = false
    var isRecording = false
    var isRecordingLocked = false
    var isSending = false
    var isTyping = false
    var isPeerTyping = false
    var isBlocked = false
    var isMuted = false
    var isGroup = false
    var isSelectionMode = false
    var hasScrolledInitially = false
    var isKeyboardVisible = false
    var isSearchMode = false
    var isEditMode = false
    var isReplyMode = false
    var isE2eeReady = false
    var isOfflineBannerShown = false

    val logTag: String = "ChatActivity"
    var peerName: String = ""
    var username: String = ""
    /**
     * These are Lazy objects, not their values, because lazy() is assigned rather than used with
     * "by"; callers must read .value. Kotlin's default lazy mode is synchronized, so each
     * initializer runs at most once, on the first access to .value.
     */
    val chatSettings = lazy(ChatLazyInit(this, 16))
    val chatViewModel = lazy(ChatLazyFactory(this, 1))
    val backgroundScope = lazy(ChatLazyFactory(this, 4))
    val messageStore = lazy(ChatLazyFactory(this, 5))

    // ── Daten & Zustand ──────────────────────────────────────────────────────────
    val messages = ArrayList<ChatMessage3>()
    val selectedIds = HashSet<Int>()

    // ── Launcher für Datei-Auswahl ────────────────────────────────────────────────
    val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ChatMediaResultCallback(this, 8))
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatMediaResultCallback(this, 9))
    val pickFileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ChatMediaResultCallback(this, 10))

    // ── Auto-Scroll & Unread ─────────────────────────────────────────────────────
    var firstUnreadId = Int.MAX_VALUE
    var autoScroll = true

    // ── Polling ──────────────────────────────────────────────────────────────────
    val mainHandler = Handler(Looper.getMainLooper())
    val typingRunnable = ChatTickTask(this, 1)
    val refreshDelayMs = 3_000L
    val pollRunnable = ChatTickTask(this, 4)
    val refreshRunnable = ChatTickTask(this, 7)
    val themeManager = lazy(ChatLazyFactory(this, 6))

    // ── Handler & Listener ───────────────────────────────────────────────────────
    val keyListener = ChatActivityHandler(this, 0)
    val focusListener = ChatActivityHandler(this, 1)
    val clickListener = ChatActionHandler(this, 16)
    val longClickListener = ChatActionHandler(this, 17)
    val emojiPicker = lazy(ChatLazyInit(this, 25))
    val hideRunnable = ChatTickTask(this, 5)
    val decryptQueue = ChatTickTask(this, 6)
    val scrollRunnable = ChatTickTask(this, 0)
    val pendingUploads = LinkedHashMap<Any, Any>()
    val avatarCache = HashMap<Any, Any>()
    val onSendAction = ChatActionRunnable(this, 6)
    val notificationHelper = lazy(ChatLazyInit(this, 27))
    var isFirstLoad = true
    val seenMessageIds = HashSet<Int>()

    // ── Zeitformate ──────────────────────────────────────────────────────────────
    val localTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getDefault()
    }
    val soundPlayer = lazy(ChatLazyInit(this, 28))
    val onAttachAction = ChatActionRunnable(this, 9)
    var members: List<MemberItem> = emptyList()
    val decryptCache = HashMap<Any, Any>()
    val pendingEditIds = HashSet<Int>()

    // Erkennt Moment-Nachrichten der Form "[MOMENT:<id>]"
    val momentPattern = Regex("^\\[MOMENT:(\\d{1,12})\\]$")
    val statusRunnable = ChatTickTask(this, 3)
    val serverTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }
    val elapsedRunnable = ChatTickTask(this, 2)
    var lastSyncAt = -1L
    val requestTimeoutMs = 25_000L
    val cachedLabels = HashMap<Any, Any>()
    val serverTimeParser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }

    // ── Weitere Launcher ─────────────────────────────────────────────────────────
    val audioPickLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ChatMediaResultCallback(this, 0))
    /**
     * PickMultipleVisualMedia(5) lets the user pick at most five items.
     */
    val pickMultipleImagesLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5), ChatMediaResultCallback(this, 1))
    val documentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ChatMediaResultCallback(this, 2))
    val contactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatMediaResultCallback(this, 3))
    val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatMediaResultCallback(this, 4))
    val attachmentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ChatMediaResultCallback(this, 5))
    val captureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatMediaResultCallback(this, 6))

    // ── Navigation zur ursprünglichen Nachricht ──────────────────────────────────
    var pendingOpenConversationId: String = ""
    var pendingSearchQuery: String = ""
    val callLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatMediaResultCallback(this, 7))
    var pendingMessageId: Int = -1

    companion object {
        @JvmField
        val NONE = 0

        /** Zeigt am Stumm-Button an, ob der Chat gerade stummgeschaltet ist. */
        @JvmStatic
        fun updateMuteButton(button: ImageButton, activity: ChatActivity) {
            try {
                // personalization is lateinit; if it is still unassigned, this read throws before
                // the button is touched, and the catch leaves the button as it was.
                val prefs = activity.personalization
                val uid = activity.userId
                // With userId <= 0 the mute time is taken as 0, so muted is false. Otherwise the
                // chat counts as muted only while the stored end time is still in the future.
                val muted = (if (uid <= 0) 0L else prefs.getMuteUntil(uid)) > System.currentTimeMillis()
                // Icon, tint and content description are each picked by the same muted flag, so
                // all three change together.
                button.setImageResource(if (muted) 2131231763 else 2131231764)
                button.setColorFilter(activity.getColor(if (muted) 2131099694 else 2131099697))
                button.contentDescription =
                    if (muted) activity.getString(2131952824) else activity.getString(2131952822)
            } catch (e: Throwable) {
            }
        }

        /**
         * Verkleinert ein Bild auf höchstens 2048 px Kantenlänge, dreht es gemäß EXIF
         * und speichert es als JPEG. Liefert null, wenn nichts geschrieben werden konnte.
         */
        @JvmStatic
        fun compressImage(source: File, target: File): File? {
            try {
                // The first decode only reads the image size and allocates no pixel memory.
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(source.absolutePath, bounds)
                // A missing or unreadable file leaves the size at zero or below, and the method
                // returns null without writing anything.
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    return null
                }
                var sampleSize = 1
                // Doubles the sample size until both edges, after integer division, are at most
                // 2048. Example: 5000x3000 gives 5000 at size 1 and 2500 at size 2, then 1250x750
                // at size 4, so the photo is decoded at about 1250x750.
                while (bounds.outWidth / sampleSize > 2048 || bounds.outHeight / sampleSize > 2048) {
                    sampleSize *= 2
                }
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                var bitmap = BitmapFactory.decodeFile(source.absolutePath, options) ?: return null
                try {
                    // When the Orientation tag is missing, the default of 1 gives no rotation.
                    val orientation = ExifInterface(source.absolutePath).getAttributeInt("Orientation", 1)
                    // Only the pure rotations 3, 6 and 8 are handled. Every other value, including
                    // the mirrored ones, maps to 0 degrees and keeps the bitmap as decoded.
                    val degrees = when (orientation) {
                        3 -> 180.0f
                        6 -> 90.0f
                        8 -> 270.0f
                        else -> 0.0f
                    }
                    if (degrees != 0.0f) {
                        val matrix = Matrix()
                        matrix.postRotate(degrees)
                        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        // createBitmap may return the same instance when nothing changes.
                        // Recycling the source only when a new bitmap came back keeps the result
                        // from being recycled.
                        if (rotated != bitmap) {
                            bitmap.recycle()
                            bitmap = rotated
                        }
                    }
                } catch (e: Exception) {
                }
                // JPEG quality 88; use() closes the stream even if compress throws.
                FileOutputStream(target).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 88, stream)
                }
                bitmap.recycle()
                // A zero-length target counts as a failure and yields null.
                return if (target.length() <= 0L) null else target
            } catch (e: Throwable) {
                return null
            }
        }

        /**
         * Springt zur Nachricht mit der gegebenen ID; ist sie nicht geladen,
         * wird der Verlauf um sie herum nachgeladen.
         */
        @JvmStatic
        fun jumpToMessage(activity: ChatActivity, messageId: Int) {
            val list = activity.messages
            // Id 0 returns at once without scrolling or loading anything.
            if (messageId == 0) {
                return
            }
            // Looks in the loaded list first, so a visible message needs no network call.
            val index = list.indexOfFirst { it.id == messageId }
            if (index >= 0) {
                activity.scrollToIndex(index, true)
                return
            }
            // A negative id that is not in the list returns without checking the page or sending a
            // request.
            if (messageId < 0) {
                return
            }
            // If the held page contains the id, it is merged into the list and the list is
            // searched again. The method returns after that even when the id still is not found,
            // so no request is sent.
            val page = activity.messagePage
            if (page != null) {
                val pageMessages = page.messages
                if (pageMessages != null && pageMessages.isNotEmpty()) {
                    if (pageMessages.any { it.id == messageId }) {
                        activity.mergeLoadedPage()
                        val position = list.indexOfFirst { it.id == messageId }
                        if (position >= 0) {
                            activity.scrollToIndex(position, true)
                        }
                        return
                    }
                }
            }
            // Only a positive id that is in neither the list nor the page reaches the server
            // request.
            loadMessagesAround(activity, messageId)
        }

        /** Lädt Nachrichten rund um eine Nachrichten-ID, einen Moment oder ein Datum. */
        @JvmStatic
        fun loadMessagesAround(activity: ChatActivity, messageId: Int = 0, date: String? = null, momentId: Int = 0) {
            // Returns at once while a load is running, while isLoadBlocked() is true, or when
            // there is neither a user id nor a group id.
            if (activity.isLoading || activity.isLoadBlocked() || (activity.userId <= 0 && activity.groupId <= 0)) {
                return
            }
            // Set before the toast and the request, so a second call made while this one runs
            // stops at the guard above.
            activity.isLoading = true
            val text = activity.getString(2131962778)
            ViewUtils.showToast(activity, text)
            val client = activity.client
            val uid = activity.userId
            val gid = activity.groupId.coerceAtLeast(0)
            val callback = ChatMessageCallback(activity, messageId, date, momentId, true)
            // A positive group id wins over the user id, e.g. groupId=3 and userId=9 give
            // "group_id=3".
            val target = if (gid > 0) "group_id=$gid" else "with_user=$uid"
            // Priority order: message id, then moment id, then date. Example: messageId=0 and
            // momentId=7 give "around_moment=7".
            val around = when {
                messageId > 0 -> "around_id=$messageId"
                momentId > 0 -> "around_moment=$momentId"
                date == null || date.isBlank() -> {
                    // With no usable anchor, the callback is invoked with null right away on the
                    // calling thread and no request is sent; isLoading has already been set to
                    // true.
                    callback.invoke(null)
                    return
                }
                else -> "around_date=" + URLEncoder.encode(date, "UTF-8")
            }
            // Asks for at most 50 messages around the anchor; CallbackTask hands the response to
            // the ChatMessageCallback built above.
            RequestUtils.enqueue(
                RequestUtils.newCall(
                    "https://chat.example/ajax/api_messages.php?action=messages&$target&$around&limit=50",
                    client.httpClient
                ),
                CallbackTask(callback, client, messageId, 22)
            )
        }

        /** Zeigt Restdauer der Stummschaltung und passende Button-Beschriftung an. */
        @JvmStatic
        fun updateMuteLabel(activity: ChatActivity, targetId: Int, label: TextView, button: MaterialButton) {
            val mutedUntil = activity.personalization.getMuteUntil(targetId)
            // Only an end time in the future counts as muted; any past or zero value takes the
            // else branch.
            if (mutedUntil > System.currentTimeMillis()) {
                // An indefinite mute is checked first, so no remaining time is computed for it.
                if (activity.personalization.isMutedIndefinitely(targetId)) {
                    label.text = activity.getString(2131953612)
                } else {
                    // Integer division rounds down, and the minimum of 1 keeps a mute with less
                    // than a minute left from showing 0. Example: 125 minutes gives 2 hours and 5
                    // minutes, while 45 minutes uses the minutes-only string.
                    var minutes = (mutedUntil - System.currentTimeMillis()) / 60000L
                    if (minutes < 1L) {
                        minutes = 1L
                    }
                    val hours = minutes / 60L
                    val restMinutes = minutes % 60L
                    label.text = if (hours > 0L) {
                        activity.getString(2131952827, hours, restMinutes)
                    } else {
                        activity.getString(2131952828, minutes)
                    }
                }
                button.text = activity.getString(2131952830)
            } else {
                label.text = activity.getString(2131952821)
                button.text = activity.getString(2131952829)
            }
            // Runs in both branches after the texts are set; when no listener is assigned it does
            // nothing.
            activity.onMuteStateChanged?.invoke()
        }

        /**
         * Shows the custom notification sound for gid and shows the delete button only when a
         * non-blank sound URI is stored.
         */
        @JvmStatic
        fun updateSoundLabel(activity: ChatActivity, gid: Int, label: TextView?, deleteBtn: MaterialButton?) {
            val p = activity.personalization
            val uri = p.getString(gid, "custom_sound_uri", null)
            if (uri != null && uri.isBlank().not()) {
                val displayName = p.getString(gid, "custom_sound_label", null)
                    ?.takeIf { it.isBlank().not() }
                    ?: uri.substringAfterLast('/', uri).take(40)
                label?.text = displayName
                deleteBtn?.visibility = View.VISIBLE
            } else {
                label?.text = activity.getString(R.string.opt_sound_none)
                deleteBtn?.visibility = View.GONE
            }
        }

        /**
         * Rebuilds items in place from source and then refreshes the whole adapter.
         */
        @JvmStatic
        fun refreshAdapterExcluding(
            items: ArrayList<MemberItem>,
            adapter: MemberPickerAdapter3,
            selfId: Int,
            source: List<MemberItem>?,
        ) {
            // Cleared even when source is null, so a null source leaves an empty list on screen.
            items.clear()
            // Nur gültige Mitglieder übernehmen, den eigenen Eintrag auslassen
            if (source != null) {
                val filtered = ArrayList<MemberItem>()
                for (item in source) {
                    val uid = item.userId
                    if (uid > 0 && uid != selfId) filtered.add(item)
                }
                items.addAll(filtered)
            }
            // notifyDataSetChanged rebinds every row, because the list was replaced wholesale.
            adapter.notifyDataSetChanged()
        }

        /**
         * Toggles between a message text and the list: exactly one of the two views is visible
         * after each call, and a null message shows the list.
         */
        @JvmStatic
        fun showEmptyState(root: TextView, recycler: RecyclerView, msg: String?) {
            if (msg == null) {
                root.visibility = View.GONE
                recycler.visibility = View.VISIBLE
                return
            }
            root.text = msg
            root.visibility = View.VISIBLE
            recycler.visibility = View.GONE
        }

        /** Fügt ein weiteres Eingabefeld hinzu, höchstens vier insgesamt. */
        @JvmStatic
        fun addOptionField(fields: ArrayList<EditText>, activity: ChatActivity, container: LinearLayout, density: Float) {
            // Stops at four fields; further calls do nothing.
            if (fields.size >= 4) {
                return
            }
            // The hint number is size + 1, so the first field gets 1 and the fourth gets 4.
            val hint = activity.getString(2131952859, fields.size + 1)
            val field = activity.createInputField(hint, false)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitting the content.
            val params = LinearLayout.LayoutParams(-1, -2)
            // Converts 8 dp to pixels with the passed density, e.g. a density of 2.75 gives 22 px.
            params.topMargin = (8.0f * density).toInt()
            container.addView(field, params)
            // The field is added to the list after it is placed in the container, so fields.size
            // always matches the number of fields added here.
            fields.add(field)
        }
    }
}
