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
import app.ui.FriendItem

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
import app.core.AttachmentTask
import app.core.CallbackTask
import app.core.CallbackDispatcher14
import app.core.JsonCallback2
import app.core.ChatActionHandler
import app.core.ChatActionRunnable
import app.core.ChatActivityHandler
import app.core.ChatAdapter
import app.core.ChatMediaResultCallback
import app.core.ChatMessage3
import app.core.ChecksUtil
import app.core.ChatMessageCallback
import app.core.ChatTickTask
import app.core.HolderAction
import app.core.MarkerInterface5
import app.core.MemberPickerAdapter3
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessagePage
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
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import app.core.ChatApi
import app.core.ChatCache
import app.core.ChatCacheTask
import app.core.ChatDeleteTask
import app.core.ChatPinInfo
import app.core.ColorPalettes
import coil.request.ImageRequest
import app.core.MarkerInterface
import app.core.MessageChangeKey
import app.core.ReadReceipt
import app.core.ResultHandler
import app.core.SessionStore
import app.core.ThemeColors
import app.core.UiActionTask
import app.core.ActionLambda6
import coil.imageLoader
import java.util.Date
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.TextViewCompat
import com.google.android.material.imageview.ShapeableImageView
import app.core.Action
import app.core.ActionCallback
import app.core.ChatActions
import app.core.ChatPersonalization
import app.core.ChatPostAction
import app.core.ChatResponseHandler
import app.core.ChatSendAction
import app.core.ColorVibrationUtils
import app.core.CommonHelpers
import app.core.DrawableFactory
import app.ui.FtUtils
import app.core.MediaTypeFilter
import app.core.TextNormalizer as MessageMarkup
import app.core.ParamPair
import app.core.RegexPattern
import app.core.RequestBuilders
import app.core.SynchronizedLazy
import app.core.Typefaces
import java.text.DateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import android.text.InputFilter
import android.util.Base64
import android.util.Log
import android.widget.CheckBox
import android.widget.ScrollView
import app.core.AdminTaskRunnable
import app.core.BooleanHolder
import app.core.CallbackAdapter
import app.core.ChatCallback
import app.core.ChatFileCleanup
import app.core.ChatMediaSendAction
import app.core.ChatPresence
import app.core.DeferredAction2
import app.core.DialogFactory
import ft.DialogHelper
import app.core.KeyCallback
import app.core.HttpClientProvider2
import app.core.ImageEditClickListener
import app.core.LocalMessageStore
import app.core.MessageParser
import app.core.MessageText
import app.core.Notices
import app.core.TripleParamFunction
import app.core.ResultHolder2
import app.core.ChatTypersRunnable
import app.core.ToggleEnabledListener
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import android.view.inputmethod.InputMethodManager
import app.core.ActionTask8
import app.core.AppUtils4
import app.core.CaseDispatchFunction
import app.core.ChatDefaults
import app.core.ChatNotifyTask
import app.core.ChatViewRunnable
import app.core.DeferredAction6
import app.core.DispatchLambda7
import app.core.E2eePrompts
import app.core.HttpClient
import ft.ImageLoader
import app.core.KeyCallback2
import app.core.LiveLocationManager
import app.core.LocationCapture
import app.core.LocationPermissions
import app.core.MessageCodec
import app.core.MotionUtils
import app.core.NetworkClient
import app.core.ReplyOptions
import app.core.SentMessage
import app.core.ErrorInfo2
import app.core.ValueTransform
import app.core.SendPolicy
import app.core.TaskRunnable
import app.core.UiTask2
import app.core.ViewAnimationTask3
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ActionCallback4
import app.core.ActionLambda4
import app.core.ApiResponseParser
import app.core.ChatHistoryLoader
import app.core.ChatLoadCallback
import app.core.ClickDispatcher11
import app.core.FriendSearchWatcher
import app.core.GameCardRenderer
import app.core.JsonResponseCallback4
import app.core.MomentsApi
import app.core.SyncResponseHandler
import app.core.UiLambda
import java.util.concurrent.atomic.AtomicBoolean
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import app.core.BackPressedHandler
import app.core.CallbackClickListener
import app.core.ResultCallback2
import app.core.ChatActionClickListener
import app.core.ChatClickListener
import app.core.ChatGroupApi
import app.core.ChatHistoryLoadTask
import app.core.ChatScrollListener
import app.core.ChatScrollListener2
import app.core.EditorActionListener
import app.core.HttpClientProvider
import app.core.LayoutChangeListener
import app.core.MarkerParser
import app.core.ResultCallback4
import app.core.MediaUrl
import app.core.MutableFloat
import app.core.PlaceCache
import app.core.PollApi
import app.core.ResponseCallback
import app.core.SwipeCallback
import app.core.TextChangeDispatcher
import app.core.VoiceTouchListener
import android.view.LayoutInflater
import app.core.ActionClickListener4
import app.core.ActionTask3
import app.core.ActionThunk
import app.core.ButtonAction
import app.core.ActivityClickListener
import app.core.ChatDialogAction
import app.core.ChatMessageOptionsListener
import app.core.ClickDispatcher
import app.core.ClickDispatcher4
import app.core.ClickDispatcher8
import app.core.DismissClickListener
import app.core.MessageMarkListener
import app.core.ReminderStore
import app.core.ReminderUtils
import app.core.SheetDialog
import app.core.TaggedHolder
import app.core.TextHelper
import android.view.animation.LinearInterpolator
import app.core.AppHelpers2
import app.core.CallApi
import app.core.ChatActivityCallback
import app.core.Reaction
import app.core.ChatUpdateTask
import app.core.TaskRunnable4
import app.core.DispatchCallback
import app.core.ApiCallback
import app.ui.DialogBuilder2
import app.ui.ChatEventHandler
import app.core.ChatCacheWriteTask
import app.core.ClickHandler8
import app.core.HttpRequests
import app.core.TaskRunner
import app.core.ToneCatalog
import app.core.UploadTask
import app.core.WaveAnimationListener
import android.content.Context
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import app.core.ApiResponseHandler2
import app.core.BaseActivity
import app.core.ChatCancelListener
import app.core.ChatLocationStarter
import app.core.LiveLocationApi
import app.core.LocationShareListener
import app.core.MapUtils
import app.core.Pair2

/**
 * Chat-Bildschirm für Einzel- und Gruppenchats.
 */
class ChatActivity : ThemedActivity(), MarkerInterface5, MarkerInterface {

    // ── View-Referenzen ──────────────────────────────────────────────────────────
    var avatarImage: ImageView? = null
    var replyPreview: View? = null
    var encryptionBadge: ImageView? = null
    var nameView: TextView? = null
    var emptyView: View? = null
    var bannerContainer: FrameLayout? = null
    var replyBar: LinearLayout? = null
    var emptyState: EmptyStateView? = null
    @JvmField var attachmentBar: LinearLayout? = null
    var newMessageBanner: TextView? = null
    @JvmField var retryButton: Button? = null
    var typingView: TextView? = null
    var sendButton: MaterialButton? = null
    var voiceButton: ImageButton? = null
    var inputBar: LinearLayout? = null
    @JvmField var statusView: TextView? = null
    var micHintView: View? = null

    // ── Animationen ──────────────────────────────────────────────────────────────
    var pulseAnimator: ValueAnimator? = null
    var dotsAnimator: ValueAnimator? = null
    var pulseAnimator2: ObjectAnimator? = null

    lateinit var client: MessageApi
    @JvmField var attachmentMenu: SuggestionPopup? = null
    var selectionState: SelectionState? = null
    var holderAction: HolderAction? = null
    var messageBanner: MessageBanner? = null
    var apiService: ApiService? = null
    @JvmField var longPressHelper: StatsOverlay? = null

    // ── Kontakt / Gruppe ─────────────────────────────────────────────────────────
    @JvmField var userId = 0
    @JvmField var groupId = 0
    @JvmField var chatTitle: String? = null
    var draftText: String? = null
    var peerAvatarUrl: String? = null
    var peerStatus: String? = null

    // ── E2E-Verschlüsselung ──────────────────────────────────────────────────────
    @JvmField @Volatile var e2eeState: GroupE2EE.Zustand? = null
    @Volatile var currentSalt: String? = null
    @Volatile var isDecrypting = false
    /**
     * Nullable Boolean, so null is a third state next to true and false.
     */
    @JvmField var e2eeAvailable: Boolean? = null

    // ── Medien & Kamera ──────────────────────────────────────────────────────────
    @JvmField var mediaRecorder: MediaRecorder? = null
    var recordingFile: File? = null
    @JvmField var outputFile: File? = null
    /** File name and caption of the image that the crop screen is editing (set before it launches). */
    @JvmField var uploadFileName: String? = null
    @JvmField var downloadFileName: String = ""
    @JvmField var cameraFile: File? = null
    @JvmField var cameraUri: Uri? = null
    @JvmField var pendingMediaPath: String? = null
    var pendingMediaViewType = 0

    // ── Paginierung & Nachrichten ────────────────────────────────────────────────
    var messagePage: MessagePage? = null
    var replyTarget: ChatMessage3? = null
    var searchResults: List<Any>? = null
    var pendingAction: ChatActionRunnable? = null
    var retryAction: ChatActionRunnable? = null
    var onMuteStateChanged: (() -> Unit)? = null
    @JvmField var isLoading = false
    @JvmField var hasMore = false
    var oldestWireId = 0
    var oldestMoment = 0
    @JvmField var unreadCount = 0
    var decryptQueueDepth = 0
    var lastNotifiedMsgId = 0
    var autoDeleteSeconds = 0

    // ── Zeitstempel ──────────────────────────────────────────────────────────────
    @JvmField var lastTypingSentAt = 0L
    var recordingStartedAt = 0L
    var lastPollAt = 0L
    var lastReadAt = 0L
    var lastTypingReceivedAt = 0L
    var lastScrollAt = 0L
    var lastRefreshAt = 0L
    var lastSeenAt = 0L

    // ── Zustands-Flags ───────────────────────────────────────────────────────────
    var hasUnreadMarker = false
    @JvmField var controlsExpanded = false
    var destroyed = false
    /** True between onResume and onPause; the periodic sync (ChatTickTask) refreshes only then. */
    @JvmField var isResumed = false
    var isLoadingMore = false
    var hasLocalOlder = false
    var isRecording = false
    @JvmField var isRecordingLocked = false
    /** Set once bot_info reports that the one-to-one peer is a bot (the AI button is shown then). */
    @JvmField var peerIsBot = false
    var isSending = false
    var isTyping = false
    var isPeerTyping = false
    @JvmField var isBlocked = false
    @JvmField var isMuted = false
    var isGroup = false
    var isSelectionMode = false
    var hasScrolledInitially = false
    var isKeyboardVisible = false
    var isSearchMode = false
    var isEditMode = false
    var isReplyMode = false
    var isE2eeReady = false
    var isOfflineBannerShown = false

    @JvmField val logTag: String = "ChatActivity"
    @JvmField var peerName: String = ""
    @JvmField var username: String = ""
    /**
     * These are Lazy objects, not their values, because lazy() is assigned rather than used with
     * "by"; callers must read .value. Kotlin's default lazy mode is synchronized, so each
     * initializer runs at most once, on the first access to .value.
     */
    val chatSettings = lazy { ChatActions(this, 16).invoke() }
    val chatViewModel = lazy { ChatActions(this, 1).invoke() }
    val backgroundScope = lazy { ChatActions(this, 4).invoke() }
    val messageStore = lazy { ChatActions(this, 5).invoke() }

    // ── Daten & Zustand ──────────────────────────────────────────────────────────
    @JvmField val messages = ArrayList<ChatMessage3>()
    val selectedIds = HashSet<Int>()

    // ── Launcher für Datei-Auswahl ────────────────────────────────────────────────
    val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { ChatMediaResultCallback(this, 8).onActivityResult(it) }
    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatMediaResultCallback(this, 9).onActivityResult(it) }
    val pickFileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { ChatMediaResultCallback(this, 10).onActivityResult(it) }

    // ── Auto-Scroll & Unread ─────────────────────────────────────────────────────
    @JvmField var firstUnreadId = Int.MAX_VALUE
    @JvmField var autoScroll = true

    // ── Polling ──────────────────────────────────────────────────────────────────
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val typingRunnable = ChatTickTask(this, 1)
    @JvmField val refreshDelayMs = 3_000L
    val pollRunnable = ChatTickTask(this, 4)
    val refreshRunnable = ChatTickTask(this, 7)
    val themeManager = lazy { ChatActions(this, 6).invoke() }

    // ── Handler & Listener ───────────────────────────────────────────────────────
    val keyListener = ChatActivityHandler(this, 0)
    val focusListener = ChatActivityHandler(this, 1)
    val clickListener = ChatActionHandler(this, 16)
    val longClickListener = ChatActionHandler(this, 17)
    val emojiPicker = lazy { ChatActions(this, 25).invoke() }
    val hideRunnable = ChatTickTask(this, 5)
    val decryptQueue = ChatTickTask(this, 6)
    val scrollRunnable = ChatTickTask(this, 0)
    val pendingUploads = LinkedHashMap<Any, Any>()
    val avatarCache = HashMap<Any, Any>()
    val onSendAction = ChatActionRunnable(this, 6)
    val notificationHelper = lazy { ChatActions(this, 27).invoke() }
    var isFirstLoad = true
    val seenMessageIds = HashSet<Int>()

    // ── Zeitformate ──────────────────────────────────────────────────────────────
    val localTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getDefault()
    }
    val soundPlayer = lazy { ChatActions(this, 28).invoke() }
    val onAttachAction = ChatActionRunnable(this, 9)
    var members: List<FriendItem> = emptyList()
    val decryptCache = HashMap<Any, Any>()
    @JvmField val pendingEditIds = HashSet<Int>()

    // Erkennt Moment-Nachrichten der Form "[MOMENT:<id>]"
    val momentPattern = Regex("^\\[MOMENT:(\\d{1,12})\\]$")
    val statusRunnable = ChatTickTask(this, 3)
    val serverTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }
    val elapsedRunnable = ChatTickTask(this, 2)
    var lastSyncAt = -1L
    val requestTimeoutMs = 25_000L
    val serverTimeParser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }

    // ── Weitere Launcher ─────────────────────────────────────────────────────────
    val audioPickLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { ChatMediaResultCallback(this, 0).onActivityResult(it) }
    /**
     * PickMultipleVisualMedia(5) lets the user pick at most five items.
     */
    val pickMultipleImagesLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(5)) { ChatMediaResultCallback(this, 1).onActivityResult(it) }
    val documentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { ChatMediaResultCallback(this, 2).onActivityResult(it) }
    val contactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatMediaResultCallback(this, 3).onActivityResult(it) }
    val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatMediaResultCallback(this, 4).onActivityResult(it) }
    val captureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatMediaResultCallback(this, 6).onActivityResult(it) }

    // ── Navigation zur ursprünglichen Nachricht ──────────────────────────────────
    var pendingOpenConversationId: String = ""
    var pendingSearchQuery: String = ""
    @JvmField val callLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChatMediaResultCallback(this, 7).onActivityResult(it) }

    companion object {
        /** Request code of the microphone permission asked for by startVoiceRecording. */
        const val REQUEST_RECORD_AUDIO = 4101

        /** Status labels (loading, locked) that stand in for a text and are never cached. */
        @JvmField
        val STATUS_LABEL = Regex("^(\u23f3|\ud83d\udd12)")
        @JvmField
        val NONE = 0

        /** Zeigt am Stumm-Button an, ob der Chat gerade stummgeschaltet ist. */
        @JvmStatic
        fun updateNotifyButton(button: ImageButton, activity: ChatActivity) {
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

        /** A tap on a pinned message in the pin bar (StatsOverlay): jumps to that message. */
        @JvmStatic
        fun handleItemTap(activity: ChatActivity, messageId: Int) {
            jumpToMessage(activity, messageId)
        }

        /**
         * Opens a moment that is not among the loaded messages by loading the history around it
         * (loadMessagesAround). The last argument is the default-argument mask of the compiled call.
         */
        @JvmStatic
        fun showMoment(activity: ChatActivity, messageId: Int, date: String?, momentId: Int, defaultsMask: Int) {
            loadMessagesAround(activity, messageId, date, momentId)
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
                RequestUtils.buildRequest(
                    "https://chat.example/ajax/api_messages.php?action=messages&$target&$around&limit=50",
                    client.authToken
                ),
                JsonCallback2(CallbackTask(callback, client, messageId, 22))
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
            items: ArrayList<FriendItem>,
            adapter: MemberPickerAdapter3,
            selfId: Int,
            source: List<FriendItem>?,
        ) {
            // Cleared even when source is null, so a null source leaves an empty list on screen.
            items.clear()
            // Nur gültige Mitglieder übernehmen, den eigenen Eintrag auslassen
            if (source != null) {
                val filtered = ArrayList<FriendItem>()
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

        /**
         * Sends a picked image, video or file: names it by the provider's display name, copies it
         * into the cache off the main thread (AttachmentTask mode 0) and sends it from there; only
         * images are recompressed. The last argument is the default-argument mask of the compiled
         * call and changes nothing.
         */
        @JvmStatic
        fun sendAttachment(activity: ChatActivity, uri: Uri, type: String, defaultsMask: Int) {
            val resolver = activity.contentResolver
            val mime = resolver.getType(uri) ?: when (type) { "image" -> "image/jpeg"; "video" -> "video/mp4"; else -> "application/octet-stream" }
            var name = uri.lastPathSegment?.substringAfterLast('/') ?: type
            try {
                resolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getString(0)?.let { name = it }
                }
            } catch (_: Throwable) {}
            val target = File(activity.cacheDir, "send_" + System.currentTimeMillis() + "_" + name.replace('/', '_'))
            Thread(AttachmentTask(activity, uri, target, null, type, type == "image", name, mime)).start()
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

    // ── from the piece ChatActivity.2.kt ──
    /*
     * The activity keeps one conversation's messages in memory, together with id sets and a label
     * cache keyed by linkChatId, and changes them when personalization is applied, a voice recording
     * ends, read receipts arrive or the server sends change actions. The messages list backs adapter,
     * so each change to it is followed by a matching notify call. handleChatActions works through a
     * batch in a fixed order: clears first, then the pin refresh, then deletes and edits against both
     * cacheSource and messages, and last the targeted reloads. Cache writes run on ChatCache.executor
     * and are given the application context, not the activity.
     */
    /**
     * Holds positive server ids; the clear path of handleChatActions removes each cleared id from
     * here as well as from the list.
     */
    @JvmField val messageIds = HashSet<Int>()
    lateinit var adapter: ChatAdapter

    @JvmField var lastReadTime: Long = 0L
    @JvmField var lastLoadTime: Long = 0L
    @JvmField var cursorId: Int = 0
    @JvmField var chatId: Int = 0

    var readReceipts: List<ReadReceipt>? = null
    /**
     * Labels keyed by linkChatId. Entries equal to the system_message string are the ones
     * clearSystemMessages drops so those messages get decrypted again.
     */
    @JvmField val cachedLabels = LinkedHashMap<Int, String>()
    @JvmField var pendingList: List<ChatPinInfo>? = null

    @Volatile var isReleased = false

    val requestedIds = HashSet<Int>()
    @JvmField var lastUpdateTime: Long = 0L

    @JvmField var pendingCount = 0

    lateinit var tag: String
    lateinit var deleteCallback: Lazy<*>
    lateinit var blockedNames: Lazy<*>
    lateinit var activityHandler: ChatActivityHandler

    @JvmField var chatMenu: HolderAction? = null
    /** Refreshes the sound row of the open chat menu after a sound was picked (set by ChatActions). */
    @JvmField var chatHeaderState: app.core.ChatSoundStatusAction? = null

    lateinit var attachmentLauncher: ActivityResultLauncher<*>

    var timeFormat: SimpleDateFormat = serverTimeParser

    @JvmField var cacheSource: SelectionState? = null

    @JvmField var lastSeenTime: Long = 0L

    var cacheFile: File? = null

    lateinit var recycler: RecyclerView
    @JvmField var lastSyncTime: Long = 0L
    var avatarView: ImageView? = null

    /**
     * Creation time in whole seconds, because the integer division by 1000 truncates the
     * milliseconds.
     */
    val chatCreatedTime = System.currentTimeMillis() / 1000L
    @JvmField val chatLoader = ChatActionRunnable(this, 0)

    lateinit var groupErrorHandler: ChatActionHandler

    var emptyStateView: View? = null

    var clearedAt: String? = null
    @JvmField var isAutoScroll = false
    var pendingFirstLoad = false
    @JvmField var isPlaying = false
    lateinit var readTicker: ChatTickTask
    @JvmField val contactCache = HashMap<Any, Any>()

    // --- Message-list state and hooks used by the Java load/send callbacks (app.ui.DispatchRunnable,
    //     app.core.TaskDispatcher2, ChatScrollListener2, ChatActions ...). newestId 0 and oldestId
    //     Int.MAX_VALUE mean "no message loaded yet"; threadId 0 is the main chat, not a thread. ---
    @JvmField var threadId = 0
    @JvmField var newestId = 0
    @JvmField var oldestId = Int.MAX_VALUE
    @JvmField val queuedMessages = ArrayList<ChatMessage3>()
    @JvmField var nextCursor: String? = null
    @JvmField var newerPending = false
    @JvmField var olderPending = false
    @JvmField var polling = false
    @JvmField var hasMore2 = false
    @JvmField var loadGeneration = 0
    @JvmField var olderLoaded = false
    @JvmField var loadFailed = false
    @JvmField var initialLoaded = false
    /** SystemClock.elapsedRealtime() before which no older page is requested; 0 allows it at once. */
    @JvmField var olderLoadTime = 0L
    /** Send error text per message id. */
    @JvmField val sendErrors = HashMap<Int, String>()
    /** Inline notices per message id. */
    @JvmField val inlineNotices = HashMap<Int, String>()
    /** Revision each message had when it was sent, per message id. */
    @JvmField val sentRevisions = HashMap<Int, String>()
    /** Decrypt error text per loaded message id ("" when the message decrypted fine). */
    @JvmField val decryptErrorMap = HashMap<Int, String>()
    /** Error text of the last failed send whose outcome asked for it to be kept. */
    @JvmField var lastSendError: String? = null
    /** The failed older-page request, kept for a retry (its request class is not in the tree yet). */
    @JvmField var retryRequest: Any? = null

    fun showLoading(visible: Boolean) = setSkeletonVisible(visible)

    fun showLoadError(visible: Boolean) = showEmptyState(visible)

    fun markRead() = markAsRead()

    fun processMessages(loaded: List<ChatMessage3>) = decryptLocalMessages(loaded)

    /** The empty state follows the list after a load. */
    fun updateHeader() = setViewVisibleAnimated(emptyStateView2, messages.isEmpty())

    fun refreshThreadHeader() = updateOnlineStatus()

    /** The root of a thread is the message with the thread's id: the list is loaded around it. */
    fun loadThreadRoot() {
        if (threadId > 0) jumpToMessage(this, threadId)
    }

    fun updateComposerState() = updateInputState()

    /** Resends the text still held for a retry (draftSource keeps its client message id). */
    fun sendQueued() {
        val text = draftSource ?: return
        retrySend(0, text)
    }

    /** Shows the first recorded send error in the banner, or hides the banner when none is left. */
    fun updateErrorBanner() {
        val error = sendErrors.values.firstOrNull()
        if (error == null) {
            hideStatusBanner()
            return
        }
        val banner = findViewById<TextView>(R.id.banner) ?: return
        banner.animate().cancel()
        banner.text = error
        banner.alpha = 1f
        banner.translationY = 0f
        banner.visibility = View.VISIBLE
    }

    /** Adds the messages not listed yet (by time) and redraws; optionally scrolls to the end. */
    fun showMessages(list: List<ChatMessage3>, scrollToEnd: Boolean) {
        for (m in list) {
            if (messageIds.add(m.id)) insertMessageSorted(m)
        }
        adapter.notifyDataSetChanged()
        if (scrollToEnd) scrollToLatest()
    }

    /** Offers the scroll-to-bottom button when the end of the list is more than three rows away. */
    fun updateScrollButton() {
        val lm = recycler.layoutManager as? LinearLayoutManager ?: return
        val last = lm.findLastVisibleItemPosition()
        if (last != -1 && last < messages.size - 3) {
            showScrollToBottomButton()
        } else {
            findViewById<View>(R.id.btnScrollToBottom)?.visibility = View.GONE
        }
    }

    /** Reloads the reactions of the messages now on screen (server ids only, see loadReactions). */
    fun loadVisibleReactions() {
        val lm = recycler.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        val ids = (first..minOf(last, messages.size - 1)).map { messages[it].id }.filter { it > 0 }
        loadReactions(ids)
    }

    /** Friendship streak badge (api_friendship_streak.php): shown only while the streak is alive. */
    fun showStreak(alive: Boolean, days: Int, color: String, emoji: String, name: String) {
        if (isActivityGone()) return
        val badge = findViewById<TextView>(R.id.tv_streak) ?: return
        if (!alive || days <= 0) {
            badge.visibility = View.GONE
            return
        }
        badge.text = "$emoji $days"
        badge.contentDescription = if (name.isBlank()) "$days" else "$name $days"
        try { badge.setTextColor(android.graphics.Color.parseColor(color)) } catch (_: IllegalArgumentException) {}
        badge.visibility = View.VISIBLE
    }

    /** The disappearing-message lifetime stored on the server for this peer (0: off). */
    fun applyDisappearSetting(ttlSeconds: Int) {
        if (isActivityGone()) return
        attachmentId = ttlSeconds
        updateSendButton(findViewById<ImageButton?>(R.id.btn_notes), ttlSeconds)
    }

    /** Group typing status: the names typing now and the state of the first ("typing"/"recording"). */
    fun showTypers(names: List<String>, state: String) {
        if (isActivityGone()) return
        if (names.isEmpty()) {
            dismissPreview()
            return
        }
        updateRecordingState(state, names.joinToString(", "))
    }

    /** One-to-one typing status of the peer. */
    fun showPeerTyping(isTyping: Boolean, state: String) {
        if (isActivityGone()) return
        if (isTyping) updateRecordingState(state, null) else dismissPreview()
    }

    /** Peer's online state and last-seen text in the header. */
    fun showPeerStatus(text: String, isOnline: Boolean) {
        if (isActivityGone()) return
        findViewById<TextView>(R.id.tv_status)?.text = text
        findViewById<View>(R.id.view_online_dot)?.visibility = if (isOnline) View.VISIBLE else View.GONE
    }

    /** Result of unblockUser: on success the input comes back, else an error is shown. */
    fun onUnblockResult(success: Boolean) {
        if (isActivityGone()) return
        if (success) {
            isBlocked = false
            updateInputState()
        } else {
            AppHelpers2.showLongChatMessage(this, R.string.error_generic, this)
        }
    }

    /** Shows whether this chat is end-to-end encrypted and the state of the own key (E2EEManager.statusText). */
    fun showE2eeStatusDialog() {
        if (isActivityGone()) return
        AlertDialog.Builder(this)
            .setTitle(R.string.chat_e2ee_status_title)
            .setMessage(getString(R.string.chat_e2ee_status_message, E2EEManager.statusText()))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Sends the attachment at [uri] like sendAttachment does: copied into the cache off the main
     * thread (AttachmentTask mode 0); [compress] recompresses images; [onDone] runs once it is sent.
     */
    fun handleAttachment(uri: Uri, type: String, compress: Boolean, onDone: Action?) {
        val mime = contentResolver.getType(uri) ?: when (type) { "image" -> "image/jpeg"; "video" -> "video/mp4"; else -> "application/octet-stream" }
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: type
        val target = File(cacheDir, "send_" + System.currentTimeMillis() + "_" + name.replace('/', '_'))
        Thread(AttachmentTask(this, uri, target, onDone, type, compress, name, mime)).start()
    }

    /**
     * Copies the picked picture into the app's files as this chat's wallpaper, stores its file URI
     * as "bg_image_uri" of the chat and redraws the background.
     */
    fun saveChatBackground(uri: Uri) {
        val convKey = getConversationId()
        Thread {
            try {
                val file = File(filesDir, "chat_bg_$convKey.jpg")
                contentResolver.openInputStream(uri)?.use { input -> FileOutputStream(file).use { input.copyTo(it) } } ?: return@Thread
                personalization.prefs().edit()
                    .putString(ChatPersonalization.key(convKey, "bg_image_uri"), Uri.fromFile(file).toString()).apply()
                personalization.notifyChanged(convKey)
                runOnUiThread { if (!isActivityGone()) applyPersonalization() }
            } catch (e: Exception) {
                Log.w("ChatActivity", "saveChatBackground failed", e)
            }
        }.start()
    }

    /** A member of this chat known locally, or null when it still has to be fetched. */
    fun findUser(id: Int): FriendItem? = members.firstOrNull { it.userId == id }

    /** Closes the soft keyboard of the focused view (or the window). */
    fun hideKeyboard() {
        val token = (currentFocus ?: window.decorView).windowToken
        (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Sends the current position as "[LOC:lat,lon,label]" (no label). findLastLocation may wait
     * for a fresh fix, so it runs off the UI thread.
     */
    fun shareLocation() {
        Thread {
            val loc = findLastLocation()
            runOnUiThread {
                if (!isActivityGone()) {
                    if (loc == null) {
                        AppHelpers2.showChatToast(this, R.string.chat_location_unavailable, this)
                    } else {
                        retrySend(0, "[LOC:" + loc.latitude + "," + loc.longitude + ",]")
                    }
                }
            }
        }.start()
    }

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
                    val request = ImageRequest.Builder(this)
                        .data(imageUrl)
                        .target(bgImageView)
                        .build()
                    loader.enqueue(request)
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
            adapter.bubbleAnimationEnabled = personalization.bubbleAnimationEnabled(userId)
            adapter.bubbleTintEnabled = personalization.bubbleTintEnabled(userId)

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
        messages.filter { it.id in systemKeys }
            .forEach { decryptMessage(it) }

        // For group chats, GroupE2EE.vorbereiten is also called; the state it reports is kept in
        // e2eeState, which canSendSealed reads.
        if (groupId > 0) {
            GroupE2EE.vorbereiten(this, groupId) { state -> if (state != null) e2eeState = state }
        }
    }

    /**
     * Starts a voice message while the voice button is held: without the microphone permission it
     * asks for it and returns false. Records AAC into a cache file, shows the voice overlay and
     * starts the timer (ChatTickTask 6) and the level meter (ChatTickTask 0); resetVoiceUi undoes
     * all of it.
     */
    fun startVoiceRecording(): Boolean {
        if (mediaRecorder != null) return true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            return false
        }
        val file = File(cacheDir, "voice_" + System.currentTimeMillis() + ".m4a")
        val recorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(this) else MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioEncodingBitRate(64_000)
            recorder.setAudioSamplingRate(44_100)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            try { recorder.release() } catch (_: Exception) {}
            file.delete()
            MessageBanner.showError(this, getString(R.string.ft_error_generic))
            return false
        }
        mediaRecorder = recorder
        cacheFile = file
        lastReadTime = SystemClock.elapsedRealtime()
        lastLoadTime = 0
        lastSeenTime = 0
        isPlaying = false
        voiceOverlay.visibility = View.VISIBLE
        findViewById<View>(R.id.audio_recording_indicator)?.visibility = View.VISIBLE
        mainHandler.post(decryptQueue)
        mainHandler.post(scrollRunnable)
        return true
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
        val optimistic = ChatMessage3(0, session.getUserId(), true, placeholderText, SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date()), false, false, false, "plain", "text", null, null, 0, 0, null, null,
                false, "", null, "", null, 0, null, null, null, "", "", null, null, null, null, null, 0, 0, "", false, false, false)
        // The view is reset and scrolled before the placeholder is appended, then the insert is
        // reported at the last index.
        resetAndScrollToBottom()
        messages.add(optimistic)
        adapter.notifyItemInserted(messages.size - 1)
        recycler.scrollToPosition(messages.size - 1)

        MessageBanner.showWithDefaults(this, getString(R.string.send_voice_message), null, 0, 12)

        // The ActionLambda6 carries the file, the placeholder message, the duration and the
        // text; it is handed to UiActionTask (the failure path) and to the success callback,
        // which are passed to uploadFile.
        val onFailure = ActionLambda6(this, file, optimistic, durationSec, placeholderText)
        val onPreviewError = UiActionTask(this, file, durationSec, onFailure, 2)
        // A finished upload hands the new message id and media URL to the same handler.
        val onUploadSuccess = TripleParamFunction { id, url, _ -> onFailure.invoke(id, url) }
        uploadFile(file, "audio", "sprachnachricht.m4a", "audio/mp4", durationSec, onPreviewError, onUploadSuccess, "", false)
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
            if (!message.mine || message.id <= 0) return@forEachIndexed

            val messageChatId = message.id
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
            if (message.read != allRead || message.delivered != anyRead) {
                messages[index] = ChatMessage3.copy(message, 0, null, allRead, anyRead, null, 1 or 8 or 0x8000000, 0)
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
                        ChatDeleteTask(appContext.applicationContext, sessionId, user, group, clearUpTo)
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
            MessageBanner.showWithDefaults(this, getString(R.string.messages_cleared), null, 0, 12)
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
                val id = m.id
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
            firstUnreadId = messages.filter { it.id > 0 }.minOfOrNull { it.id } ?: Int.MAX_VALUE
            isAutoScroll = false
            clearedAt = timeFormat.format(Date())
            if (changed && ::adapter.isInitialized) adapter.notifyDataSetChanged()
            updateEmptyState()
            scheduleRefresh()
            ChatApi.sync(applicationContext, userId, groupId)
            MessageBanner.showWithDefaults(this, getString(R.string.messages_cleared), null, 0, 12)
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
                val source = cacheSource?.items?.filterIsInstance<ChatMessage3>() ?: messages
                val inCache = source.mapTo(HashSet()) { it.id }
                val appContext = applicationContext
                val user = userId
                val group = groupId
                val uncachedEditIds = editIds.filter { it !in inCache }
                if (sessionId > 0 && (user > 0 || group > 0) && (deleteIds.isNotEmpty() || uncachedEditIds.isNotEmpty())) {
                    ChatCache.executor.execute(
                        ChatCacheTask(
                            appContext.applicationContext, sessionId, user, group,
                            ArrayList(deleteIds.filter { it > 0 }), ArrayList(uncachedEditIds.filter { it > 0 }), 1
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
                source.items.removeAll { (it as ChatMessage3).id in deleteIds }
            }
            source.loaded.addAll(editIds)
        }

        if (deleteIds.isNotEmpty()) {
            var removed = false
            val iterator = messages.iterator()
            while (iterator.hasNext()) {
                val m = iterator.next()
                if (m.id > 0 && m.id in deleteIds) {
                    iterator.remove()
                    labels.remove(m.id)
                    removed = true
                }
            }
            if (removed) {
                adapter.notifyDataSetChanged()
                updateEmptyState()
            }
        }

        // Computed after the deletions, so edits can only match messages that are still shown.
        val existingIds = messages.mapTo(HashSet()) { it.id }
        val editedVisibleIds = editIds.filter { it in existingIds }

        if (editedVisibleIds.isNotEmpty()) {
            // The labels are dropped so the reloaded rows produce fresh text.
            editedVisibleIds.forEach { labels.remove(it) }
            val api = client
            val user = userId
            // The loaded edit results go to a ChatActionHandler callback built with code 9, through a
            // ResultHandler built with code 22.
            val onLoaded = ChatActionHandler(this, 9)
            if (editedVisibleIds.isEmpty()) {
                onLoaded.invoke(emptyList<Any>())
            } else {
                // Reload at most 50 edited messages in one request
                val url = "https://chat.example/ajax/api_messages.php?action=messages&with_user=" + user +
                        "&ids=" + editedVisibleIds.take(50).joinToString(",")
                RequestUtils.enqueue(RequestUtils.buildRequest(url, api.authToken), ResultHandler(onLoaded, api, 22))
            }
        }

        // Ids already in the edit reload are skipped, so no message is requested by both that
        // reload and loadReactions.
        val reactionsOnlyIds = reactionIds.filter { it in existingIds && it !in editedVisibleIds }
        if (reactionsOnlyIds.isNotEmpty()) {
            loadReactions(reactionsOnlyIds)
        }
    }


    // ── from the piece ChatActivity.3.kt ──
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
    /**
     * Implements ChatHost so that the helper objects built below, each constructed with this activity
     * and an integer, can call back into it.
     */
    var pendingImagePath: String? = null
    @JvmField var lastTimestamp: Long = 0
    @JvmField var e2eeReady: Boolean = false
    /**
     * Marked volatile, so a write from one thread is visible to other threads without locking;
     * startBackgroundSync runs work on its own thread.
     */
    @Volatile var pendingSyncToken: String? = null
    @JvmField var historyLoaded: Boolean = false
    @JvmField var hasUnread: Boolean = false
    var contactSyncing: Boolean = false
    var isAudioPlaying: Boolean = false
    /**
     * Nullable on purpose: isInputEnabled treats only an explicit false as off, so an unknown null
     * state counts the same as true.
     */
    @JvmField var e2eeEnabled: Boolean? = null
    var ed25519WarningShown: Boolean = false
    var emptyStateShown: Boolean = false
    var olderLoading: Boolean = false
    lateinit var session: SessionManager
    lateinit var voiceOverlay: LinearLayout
    var timerView: TextView? = null
    lateinit var apiClient: SynchronizedLazy
    val backgroundSyncRunnable: ChatTickTask = pollRunnable
    val blockClient = SynchronizedLazy(Action { HttpClientProvider2.client(applicationContext) })
    /**
     * Last place findMessageById searches, after messages and cacheSource.
     */
    @JvmField val messageCache = HashMap<Int, ChatMessage3>()
    /**
     * Matched against the trimmed message text in getModerationWarning: the control text
     * ("\u0001ft-mod", optionally with a reason suffix) that stands in for a message removed for a
     * content violation, like the other "\u0001ft-" control texts of the chat.
     */
    val contentFilter: RegexPattern = RegexPattern("^\u0001ft-mod(?:-[a-z]+)?$")
    lateinit var attachLauncher: ActivityResultLauncher<Intent>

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
            // Once the server has cleared the thread, the local chat is reset as well.
            val onDone = Action { if (!isActivityGone()) resetChat(); Unit }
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
                        null, false, true, null,
                        UiActionTask(token, peerId, this, onDone, 4),
                        // emoji, destructive and onDismiss keep their defaults (mask 32 + 64 + 256)
                        352)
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
        fun setReaction(message: ChatMessage3, emoji: String) {
            var globalIndex = -1
            for (i in messages.indices) {
                if (messages[i].id == message.id) { globalIndex = i; break }
            }
            if (globalIndex < 0) return
    
            val api = client
            val body = AppHelpers2.buildFormBody(message.id, FormBody.Builder(), "message_id", "emoji", emoji)
            // On success the message is reloaded so its row shows the new reactions; a failure
            // shows the generic error.
            RequestUtils.execute(
                RequestUtils.buildRequest("https://chat.example/ajax/chat_reaction.php?action=set", api.authToken, "POST", body),
                object : okhttp3.Callback {
                    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                        runOnUiThread { if (!isActivityGone()) MessageBanner.showError(this@ChatActivity, getString(R.string.ft_error_generic)) }
                    }

                    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                        val ok = response.use { r ->
                            r.isSuccessful && try { org.json.JSONObject(r.body?.string() ?: "").optBoolean("success", true) } catch (_: Exception) { false }
                        }
                        runOnUiThread {
                            if (isActivityGone()) return@runOnUiThread
                            if (ok) loadReactions(listOf(message.id))
                            else MessageBanner.showError(this@ChatActivity, getString(R.string.ft_error_generic))
                        }
                    }
                })
        }

        /**
         * Reloads the messages whose reactions changed (at most 50 per request), the same way
         * edited messages are reloaded: the rows arrive through ChatActionHandler code 9.
         */
        fun loadReactions(ids: List<Int>) {
            if (ids.isEmpty()) return
            val api = client
            val url = "https://chat.example/ajax/api_messages.php?action=messages&with_user=" + userId +
                    "&ids=" + ids.take(50).joinToString(",")
            RequestUtils.enqueue(RequestUtils.buildRequest(url, api.authToken), ResultHandler(ChatActionHandler(this, 9), api, 22))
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
            val round = com.google.android.material.shape.RoundedCornerTreatment()
            b2.setTopLeftCorner(round)
            b2.setTopRightCorner(round)
            b2.setBottomRightCorner(round)
            b2.setBottomLeftCorner(round)
            // Half the view's size on every corner makes the rounded corners a full circle.
            b2.setAllCornerSizes(com.google.android.material.shape.RelativeCornerSize(0.5f))
            avatar.setShapeAppearanceModel(b2.build())
            // Decorative; the row carries the content description.
            avatar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
    
            // The avatar is loaded from chatTitle only when the title is not blank; otherwise the
            // person placeholder is shown.
            val title = chatTitle
            if (title != null && !title.isBlank()) {
                ImageLoader.loadAvatar(avatar, chatTitle)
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
            AppHelpers2.styleText(nameView, peerName, nameView, 2132017826, -1639425)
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
                    if (v != null) v.vibrate(ColorVibrationUtils.createShortPulse())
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
            ((blockClient as Lazy<*>).value as OkHttpClient).newCall(request).enqueue(ChatResponseHandler(this, 6)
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
            var raw = cached?.created
            // The fallback is used only when the message is not found or has no created date; a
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
        fun getDisplayText(msg: ChatMessage3): String? {
            // Call messages and system messages with extra text have no text body.
            if ("call" == msg.messageType || ("system" == msg.messageType && msg.systemText.length > 0)) {
                return null
            }
            // The v2-pqxdh protocol counts as encrypted even when isEncrypted is false.
            val isE2ee = msg.encrypted || "v2-pqxdh" == msg.cipherVersion
            val prefixes = SuggestionPopup.MEDIA_PREFIXES
            if (!isE2ee) {
                // Plain text; with an attachment tag only the text beside the tag is shown.
                val rawPlain = msg.msg
                if (rawPlain != null && rawPlain.length != 0) {
                    if (MessageMarkup.hasAttachmentTag(rawPlain)) {
                        val text = MessageMarkup.splitTag(rawPlain).caption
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
                val text = MessageMarkup.splitTag(cached).caption
                if (text.length != 0) return text
                return null
            }
            for (i in 0..9) { if (cached.startsWith(prefixes[i], false)) return null }
            return cached
        }
    
        /** Finds a message by ID in the list, then the selection source, then the offline cache. */
        fun findMessageById(id: Int): ChatMessage3? {
            var msg: ChatMessage3? = null
            for (i in messages.indices) {
                if (messages[i].id == id) { msg = messages[i]; break }
            }
            if (msg == null) {
                val items = cacheSource?.items
                if (items != null) {
                    for (item in items) {
                        // The cast assumes every item is a ChatMessage3; any other type throws
                        // here.
                        if ((item as ChatMessage3).id == id) { msg = item; break }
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
                var text: String? = if (!message.encrypted && "v2-pqxdh" != message.cipherVersion) message.msg else cachedLabels[message.id]
                if (text != null) {
                    text = text.trim()
                    if (contentFilter.matches(text)) return getString(R.string.composer_banner_content_violation)
                }
            }
            return null
        }
    
        /**
         * Sends a file shared into the chat from another app: copies it into the cache (the
         * provider's grant ends with the intent) and sends it as image, video, audio or file by its
         * MIME type. A file that can't be read shows the generic error.
         */
        fun attachSharedUri(uri: Uri) {
            try {
                val mime = contentResolver.getType(uri) ?: "application/octet-stream"
                var name = uri.lastPathSegment?.substringAfterLast('/') ?: "datei"
                contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getString(0)?.let { name = it }
                }
                val target = File(cacheDir, "share_" + System.currentTimeMillis() + "_" + name.replace('/', '_'))
                contentResolver.openInputStream(uri)?.use { input -> FileOutputStream(target).use { input.copyTo(it) } } ?: return
                val type = when {
                    mime.startsWith("image/") -> "image"
                    mime.startsWith("video/") -> "video"
                    mime.startsWith("audio/") -> "audio"
                    else -> "file"
                }
                sendAttachment(target, type, name, mime, false, "")
            } catch (_: Throwable) {
                MessageBanner.showError(this, getString(R.string.ft_error_generic))
            }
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
            val tag = if (viewOnce) "" else MessageMarkup.sanitize(caption)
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
                "file" -> "file"
                else -> "image"
            }
            val message = ChatMessage3(0, senderId, true, preview, time, false, false, false, "plain", kind, null, null, 0, 0, null, null,
                false, "", null, "", null, 0, null, null, null, "", "", null, null, null, null, null, 0, 0, "", false, false, false)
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
                // A direct upload whose type is not in MediaTypeFilter.SUPPORTED_MEDIA_TYPES skips
                // uploadMedia and runs sendAction at once.
                if (groupId > 0 || !MediaTypeFilter.SUPPORTED_MEDIA_TYPES.contains(type)) {
                    sendAction.invoke()
                    return
                }
            }
            if (directUpload && type != "image") {
                // For a direct upload of a type other than image, postAction wrapped in
                // ActionCallback takes the place of sendAction as the upload callback.
                uploadCallback = ActionCallback(postAction, this, 19)
            }
            uploadFile(file, type, fileName, mimeType, 0, uploadCallback, postAction, tag, directUpload)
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
            if (!isActivityGone()) startPolling()
            handler.removeCallbacks(elapsedRunnable)
            handler.removeCallbacks(decryptQueue)
            handler.removeCallbacks(scrollRunnable)
            historyLoaded = false
            isPlaying = false
            lastSeenTime = 0
            lastLoadTime = 0
            pulseAnimator?.cancel()
            pulseAnimator = null
            micHintView?.alpha = 1f
            waveformView?.let { it.amplitudes.clear(); it.invalidate() }
            waveformView?.paused = false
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
    
            val url = AppHelpers2.buildUrl("https://chat.example/ajax/typing_status.php?action=check&group_id=", groupId, Request.Builder())
    
            ((lazyClient as Lazy<*>).value as OkHttpClient).newCall(ViewUtils.authorizedRequest("Bearer ", token, url, "Authorization")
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
            // The whole sealed inbox (peer 0) is synced off the main thread; AppNetwork runs one
            // sync per peer at a time.
            val appContext = applicationContext
            Thread({ AppNetwork.syncChat(0, appContext) }, "sealed-sync-all").start()
        }


    // ── from the piece ChatActivity.4.kt ──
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
    /**
     * Most state is held in public vars so that the callback and task objects created with this
     * activity can read and change it. session, client and adapter are lateinit, so methods that touch
     * them must run only after they are assigned.
     */
    // ── Empty-state / swipe animation views ──
    var abstractNodeView: View? = null
    /**
     * These views are nullable, and resetAnimationViews skips any that are unbound; that method
     * puts the side view back to alpha 0.55.
     */
    var abstractSideView: ImageView? = null
    var emptyAvatarView: ImageView? = null
    var emptyNameView: TextView? = null

    /** Stable ID for current load context (bumped on cache restore) */
    var chatSessionId = 0

    /**
     * hideQuickReply clears this before it touches the bar, so the selection is dropped even when
     * the bar is missing.
     */
    var selectedMessage: ChatMessage3? = null

    /**
     * Passed to fetchChanges on both the cache path and the cursor path of loadMessages.
     */
    @JvmField var pendingMessageId = 0L

    /**
     * Cleared by resetChat together with messageIds, but restoreFromCache does not refill it from
     * the snapshot.
     */
    val handledIds = HashSet<Int>()

    @JvmField var isLoadingOlder = false
    var isLoadingNewer = false
    var reachedOldest = false

    var unreadMarkerPlaced = false

    var openedAt: String? = null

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
        updateEmptyState()
        updateUnreadCount()
        ChatPresence.update(applicationContext, userId, groupId)
        // Only direct chats start the sealed-clear worker, and it runs on its own named thread off
        // the UI.
        if (groupId <= 0 && userId > 0) {
            val appContext = applicationContext
            val peerId = userId
            val thread = Thread { AppNetwork.clearPeer(appContext, peerId) }
            thread.name = "sealed-clear"
            thread.start()
        }
    }

    /**
     * Loads the next page: from the cached snapshot's position if one exists,
     * otherwise from the current cursor.
     */
    fun loadMessages() {
        lastRefreshAt = SystemClock.elapsedRealtime()
        // Cache path: the snapshot's count is both the page size and the position. For example,
        // with count 40 this requests 40, and restoreFromCache would also set cursorId to 40.
        cacheSource?.let { cache ->
            val pageSize = cache.total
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
            client.fetchChanges(userId, pageSize, pendingMessageId, changesCallback(cb))
            return
        }

        // cursorId is captured now: the page is appended on the main thread (AdminTaskRunnable 23)
        // only while cursorId still has this value, so a restore or reset in between drops it.
        val requestCursor = cursorId
        val cb = ResultCallback2 { page -> mainHandler.post(AdminTaskRunnable(this, requestCursor, page, 23)); Unit }

        // Direct chats also run syncConversation alongside fetchChanges; groups only fetch.
        if (groupId <= 0 && userId > 0) {
            AppNetwork.syncConversation(applicationContext, userId, ChatEventHandler(this, 8))
        }

        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, 0, cursorId, cb, 10)
            return
        }
        client.fetchChanges(userId, cursorId, pendingMessageId, changesCallback(cb))
    }

    /**
     * The handler of a direct chat's fetchChanges reply (messages, changes, next changes cursor):
     * the cursor is kept for the next request, the changes (edits, deletes, reactions, clears) are
     * applied on the main thread, and the messages go on to onPage.
     */
    fun changesCallback(onPage: ResultCallback2): TripleParamFunction = TripleParamFunction { page, changes, cursor ->
        (cursor as? Long)?.let { pendingMessageId = it }
        val actions = (changes as? List<*>)?.filterIsInstance<MessageChangeKey>().orEmpty()
        if (actions.isNotEmpty()) mainHandler.post { if (!isActivityGone()) handleChatActions(actions) }
        onPage.invoke(page)
    }

    /** Starts the background sync worker for the current messages. */
    fun startBackgroundSync2() {
        // Only direct chats (userId known) or group chats (groupId known)
        if (userId <= 0 && groupId <= 0) return
        // ArrayList(...) takes a shallow copy, so the worker thread iterates its own list while
        // the live messages list keeps changing.
        val currentMessages = ArrayList(cacheSource?.items ?: messages)
        // Any failure reading the session user ID counts as 0, and then neither the worker nor
        // persistMessageCache runs.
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
            persistMessageCache()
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
        // Fire and forget: the reply only confirms the read status, so it is closed unread.
        RequestUtils.enqueue(
            RequestUtils.buildRequest("https://app.example/ajax/api_messages.php?action=read_status&with_user=$userId", client.authToken),
            object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) { response.close() }
            }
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
        ).header("Authorization", "Bearer $token").post(body).build().let { typingClient.value.newCall(it) }.enqueue(DialogBuilder2(20))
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
                val loader = this@ChatActivity.imageLoader
                val req = ImageRequest.Builder(this@ChatActivity)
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
            this, getString(R.string.preview), ScrollView(this).apply { addView(layout) }, null,
            getString(R.string.send),
            getString(R.string.cancel),
            null, false, null,
            ChatMediaSendAction(viewOnce, this, file, fileName, mediaType, viewOnceBox, captionInput, 0),
            0
        )
        // Closing the preview in any way cleans up the prepared file (ChatFileCleanup).
        val cleanup = ChatFileCleanup(viewOnce, file, 0)
        dialog?.setOnDismissListener { cleanup.invoke() }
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
        if (uid <= 0 || isFinishing || isDestroyed()) return
        val token = session.authToken ?: return
        // Examples: peerName "P" gives "P". A blank peerName with username "u1" gives "@u1". If
        // both are blank the name is "", and trim() removes leftover spaces from the title.
        val nameStr = if (peerName.isBlank()) {
            if (!username.isBlank()) "@$username" else ""
        } else {
            peerName
        }
        val title = getString(R.string.chat_block_user_title, nameStr)
        // Flags 128 and 256: the dialog is cancelable and has no onDismiss.
        DialogHelper.showOptionsDialog(
            this,
            title.trim(),
            getString(R.string.chat_block_user_text) + "\n\n" + getString(R.string.chat_block_user_restrict_hint),
            getString(R.string.chat_block_user_confirm),
            getString(R.string.chat_block_user_cancel),
            "\ud83d\udeab",
            true,
            false,
            null,
            DeferredAction2(this, token, nameStr, 12),
            128 or 256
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
        Thread(ChatTypersRunnable(file, this@ChatActivity, thumbView, 21)).start()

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
            this, getString(R.string.video_title), ScrollView(this).apply { addView(layout) }, null,
            getString(R.string.send),
            getString(R.string.cancel),
            null, false, null,
            ChatMediaSendAction(viewOnce, this, file, fileName, mediaType, viewOnceBox, captionInput, 1),
            0
        )
        val cleanup = ChatFileCleanup(viewOnce, file, 1)
        dialog?.setOnDismissListener { cleanup.invoke() }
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

    /** Key of this conversation for the per-chat personalization: the same value as chatKey(). */
    fun getConversationId(): Int = chatKey()

    /**
     * A group can send sealed (v3-group-pq) only once GroupE2EE.vorbereiten has delivered a state
     * whose schema is ok, sending is allowed and this device is capable; before that it is false.
     */
    fun canSendSealed(): Boolean {
        val state = e2eeState ?: return false
        return groupId > 0 && state.schemaOk && state.sendenErlaubt && state.faehig
    }

    /**
     * A load around a message waits while older history is being loaded (isLoading2) or the screen
     * is gone, so two history requests never fill the list at the same time.
     */
    fun isLoadBlocked(): Boolean = isLoading2 || isActivityGone()

    /**
     * Starts the periodic sync: pollRunnable first runs refreshDelayMs from now and schedules its
     * own next run. A pending run is removed first, so polling never runs twice over.
     */
    fun startPolling() {
        mainHandler.removeCallbacks(pollRunnable)
        mainHandler.postDelayed(pollRunnable, refreshDelayMs)
    }

    /** Scrolls to the newest message; an empty list does nothing. */
    fun scrollToLatest() {
        if (messages.isEmpty() || !::recycler.isInitialized) return
        recycler.scrollToPosition(messages.size - 1)
    }

    /** Scrolls to the message at index, smoothly when smooth is set. */
    fun scrollToIndex(index: Int, smooth: Boolean) {
        if (index < 0 || index >= messages.size || !::recycler.isInitialized) return
        if (smooth) recycler.smoothScrollToPosition(index) else recycler.scrollToPosition(index)
    }

    /** Turns auto-scroll back on and jumps to the newest message, before an own message is added. */
    fun resetAndScrollToBottom() {
        autoScroll = true
        scrollToLatest()
    }

    /** Clears the reply target and hides its preview above the input. */
    fun resetComposer() {
        selectedMessage = null
        findViewById<View>(R.id.chatPreview)?.visibility = View.GONE
        updateQuickReplyMargin()
    }

    /**
     * Fades in over 180 ms and out over 140 ms. With reduced motion, visibility changes
     * immediately at full alpha.
     */
    fun setViewVisibleAnimated(view: View?, visible: Boolean) {
        if (view == null) return
        val reducedMotion = MotionUtils.isReducedMotion(this)
        view.animate().cancel()
        if (visible) {
            if (view.visibility == View.VISIBLE && view.alpha == 1f) return
            view.alpha = if (reducedMotion) 1f else 0f
            view.visibility = View.VISIBLE
            if (!reducedMotion) view.animate().alpha(1f).setDuration(180).start()
            return
        }
        if (view.visibility != View.VISIBLE) return
        if (reducedMotion) {
            view.visibility = View.GONE
            view.alpha = 1f
            return
        }
        view.animate().alpha(0f).setDuration(140).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    /** Requests the partner's online status (direct chats only). */
    fun updateOnlineStatus() {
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

    /**
     * @-mentions in group chats: typing "@" and the start of a name lists the group's members
     * whose display name or username starts with it (at most 6, in a popup under the input);
     * picking one replaces the typed part with "@username ". The member list is loaded once, on
     * the first "@".
     */
    fun attachMentionHelper(input: EditText, token: String) {
        if (groupId <= 0) return
        var members: List<app.core.ChatSettings>? = null
        var loading = false
        val popup = androidx.appcompat.widget.ListPopupWindow(this)
        popup.anchorView = input
        fun query(): Pair<Int, String>? {
            val text = input.text ?: return null
            val cursor = input.selectionStart
            if (cursor <= 0 || cursor > text.length) return null
            val at = text.lastIndexOf('@', cursor - 1)
            if (at < 0 || (at > 0 && !text[at - 1].isWhitespace())) return null
            val typed = text.substring(at + 1, cursor)
            return if (typed.any { it.isWhitespace() }) null else at to typed
        }
        fun update() {
            val (at, typed) = query() ?: run { popup.dismiss(); return }
            val list = members
            if (list == null) {
                if (!loading) {
                    loading = true
                    ChatGroupApi(applicationContext, token).showGroup(groupId, ResultCallback4 { group, _ ->
                        runOnUiThread {
                            loading = false
                            members = (group as? app.core.ChatGroupDetail)?.members?.filterIsInstance<app.core.ChatSettings>().orEmpty()
                            if (!isActivityGone()) update()
                        }
                        Unit
                    })
                }
                return
            }
            val me = session.getUserId()
            val matches = list.filter { m ->
                m.id != me && ((m.username ?: "").startsWith(typed, true) || (m.name ?: "").startsWith(typed, true))
            }.take(6)
            if (matches.isEmpty()) { popup.dismiss(); return }
            popup.setAdapter(android.widget.ArrayAdapter(this, android.R.layout.simple_list_item_1,
                matches.map { m -> m.displayName() + " (@" + (m.username ?: "") + ")" }))
            popup.setOnItemClickListener { _, _, position, _ ->
                val end = input.selectionStart.coerceAtLeast(at)
                input.text?.replace(at, end, "@" + (matches[position].username ?: "") + " ")
                popup.dismiss()
            }
            popup.show()
        }
        input.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) = update()
        })
    }

    /** The preview of a sealed (v4) message: its text as the chat shows it. */
    fun sealedPreview(message: ChatMessage3): String = MessageText.prepare(this, message.msg)

    /** The group-chat API of the signed-in user; null without a session token. */
    fun createSealedAddress(): ChatGroupApi? {
        val token = session.getAuthToken() ?: return null
        return ChatGroupApi(applicationContext, token)
    }

    /** Starts decryption of a message and stores a placeholder until the result arrives. */
    fun decryptMessage(message: ChatMessage3) {
        val key = message.keyRef
        val payload = message.contentRef
        val version = message.cipherVersion
        val id = message.id
        val labels = cachedLabels
        // Negative IDs with a sealed version get a preview once, and only when they have content.
        // Any other negative-ID case, and ID 0, falls through with no effect.
        if (id < 0 && message.encrypted && (version == "v4-sealed" || version == "v4-sealed-hybrid")) {
            if (labels[id] == null && message.msg.length > 0) {
                labels[id] = sealedPreview(message)
                mainHandler.post(TaskRunnable4(this, message, 8))
                return
            }
        } else if (id > 0 && !labels.containsKey(id)) {
            labels[id] = getString(2131952743)
            val onResult = DispatchCallback(this, message, 3)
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
                val onGroupResult = KeyCallback(onResult, this, message, 0)
                GroupE2EE.entschluesseln(this, bundle) { text, error -> onGroupResult.invoke(text, error) }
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
                E2EEManager.decryptDirect(this, message.id, payload, key ?: "", "v2-pqxdh") { text, error -> onResult.invoke(text, error) }
                return
            }
            // Any other version goes to direct decryption only when both payload and key are
            // non-blank; otherwise decryptIncomingMessage works from the ID alone.
            if (payload != null && !payload.isBlank() && key != null && !key.isBlank()) {
                E2EEManager.decryptDirect(this, message.id, payload, key, message.cipherVersion) { text, error -> onResult.invoke(text, error) }
                return
            }
            E2EEManager.decryptIncomingMessage(this, id, onResult)
            return
        }
    }

    /** Colors the button and sets its description depending on whether a value is set. */
    fun updateSendButton(button: ImageButton?, value: Int) {
        if (button == null) {
            return
        }
        // Only a positive value counts as active; 0 or a negative value shows the muted color and
        // the inactive description.
        val active = value > 0
        button.setColorFilter(getColor(if (active) 2131099694 else R.color.nm_text_muted))
        button.contentDescription = if (active) getString(2131952718, ChecksUtil.formatDuration(value.toLong())) else getString(2131952717)
    }

    /** Text shown for a message: cached label, placeholder for encrypted ones, or the raw content. */
    fun displayText(message: ChatMessage3): String {
        // An encrypted message with no label returns a placeholder without going through
        // MessageText.prepare; every other text does go through it.
        var text = cachedLabels[message.id]
        if (text == null) {
            if (message.encrypted) {
                return getString(2131952875)
            }
            text = message.msg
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
        val version = message.cipherVersion
        val id = message.id
        // For this version the text comes from LocalMessageStore; for all others it comes from the
        // label, falling back to raw content.
        val text: String? = if (version == "me-e2ee-v1") {
            LocalMessageStore.decryptedText(id)
        } else {
            cachedLabels[id] ?: message.msg
        }
        if (text != null) {
            val body = MessageMarkup.splitTag(text).media
            if (body.startsWith("[IMAGE:")) {
                val url = body.substringBefore("]", "").trim()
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
        // The notice is shown first, and ChatActionRunnable then runs on its own thread with 4.
        Thread(ChatActionRunnable(this, 4)).start()
    }

    /** Restores the chat state from the cached snapshot; false if there is none. */
    fun restoreFromCache(): Boolean {
        // The snapshot is taken and the field cleared at once, so the restore happens at most once
        // per snapshot.
        val cache = cacheSource ?: return false
        // The snapshot keeps the list (items), its ids (selectedIds), the cursor (total), the
        // unread marker (limit, hasMore) and the ids edited while it was cached (loaded).
        val editedIds = cache.loaded.filterIsInstance<Int>()
        cacheSource = null
        isLoadingOlder = false
        isLoadingNewer = false
        reachedOldest = false
        // The bump marks a new load context, so handlers created before the restore hold an older
        // chatSessionId.
        chatSessionId++
        messages.clear()
        messages.addAll(cache.items.filterIsInstance<ChatMessage3>())
        messageIds.clear()
        messageIds.addAll(cache.selectedIds.filterIsInstance<Int>())
        // The cursor continues from the snapshot's count, the same value the cache path of
        // loadMessages used.
        cursorId = cache.total
        firstUnreadId = cache.limit
        unreadMarkerPlaced = cache.hasMore
        // adapter must already be initialized here, because this call has no guard.
        adapter.notifyDataSetChanged()
        updateEmptyState()
        updateUnreadCount()
        scrollToLatest()
        // Edits stored in the snapshot are replayed as "edit" changes with 0L once the list is
        // displayed.
        if (!editedIds.isEmpty()) {
            // Re-apply edits that arrived while the snapshot was cached
            handleChatActions(editedIds.map { MessageChangeKey(it, "edit", 0L) })
        }
        return true
    }

    // ── from the piece ChatActivity.5.kt ──
    /*
     * Runs a chat screen that shows a message list and sends messages. Each message appears in the
     * list before the network call is made. sendFromInput reads and clears the input, and sendMessage
     * then picks an encryption mode from groupId, userId and e2eeEnabled and passes the message to the
     * group-encryption path, sendInBackground or confirmAndSend. isSending and a timeout runnable
     * posted on mainHandler stop a second send from starting while one is in progress, and
     * resetSendState clears both. retrySend and startLiveLocation poll every 300 ms while a send is
     * running. Other helpers build the reply preview, fade out the typing indicator, create input and
     * label views, and look up a recent device location.
     */
    /**
     * Key under which this chat's draft is stored in ChatDefaults preferences; sendFromInput
     * removes that entry on send, and a null or empty key skips the removal.
     */
    @JvmField var chatKey: String? = null

    @JvmField var isMuted2 = false
    val inputField: TextInputEditText get() = input

    /**
     * Read by sendMessage and passed both as the ChatUpdateTask second argument and as
     * ReplyOptions.disappearSeconds.
     */
    @JvmField var attachmentId: Int = 0

    /**
     * Passed as ReplyOptions.storyId, then reset to 0 at the end of every sendMessage call.
     */
    @JvmField var attachmentType: Int = 0
    /**
     * When true, a send with role 0 skips the consent question in confirmAndSend.
     */
    var confirmSend = false
    lateinit var attachmentLauncher2: ActivityResultLauncher<*>

    @JvmField var banner: ActionCallback? = null
    var lazyClient: SynchronizedLazy = blockClient

    /**
     * Text of the draft that conversationTitle belongs to; sendMessage reuses that ID only when
     * the sent text equals this string.
     */
    @JvmField var draftSource: String? = null

    lateinit var mediaLauncher: ActivityResultLauncher<*>

    lateinit var messagePattern: RegexPattern

    // Wartezeit, nach der der Sende-Zustand zurueckgesetzt wird
    val sendTimeoutMs: Long = 20_000L

    /**
     * In sendMessage this holds the pending client message ID that goes with draftSource, and it
     * is consumed on each send.
     */
    @JvmField var conversationTitle: String? = null

    fun sendMessage(text: String) {
        // Ignores empty text and any call made while another send is still in progress.
        if (isSending || text.isEmpty()) return
        // Sende-ID nur fuer denselben vorgemerkten Text wiederverwenden, sonst eine frische ID.
        val pendingId = conversationTitle
        // Retrying the same draft text keeps its client message ID, which lets the same message be
        // recognised across attempts. Different text or a missing pending ID gets a fresh dashless
        // UUID, and both pending fields are cleared after this line.
        val clientMsgId = if (draftSource == text && pendingId != null) pendingId else HttpClient.newUuidNoDashes()
        draftSource = null
        conversationTitle = null
        // Locks sending until resetSendState runs. If nothing calls it, the timeout runnable
        // posted after sendTimeoutMs does.
        isSending = true
        sendButton?.isEnabled = false
        // Removes any earlier timeout first so that only one is ever pending on mainHandler.
        pendingAction?.also { mainHandler.removeCallbacks(it) }
        pendingAction = ChatActionRunnable(this, 7).also {
            mainHandler.postDelayed(it, sendTimeoutMs)
        }
        clearTypingStatus()
        // Haptic tick only when reduced motion is off; failures in the vibrator service are
        // swallowed.
        if (!MotionUtils.isReducedMotion(this)) {
            try {
                val vibrator = getSystemService(VIBRATOR_SERVICE) as? Vibrator
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator?.vibrate(ColorVibrationUtils.createShortPulse())
                } else {
                    vibrator?.vibrate(18L)
                }
            } catch (_: Throwable) {}
        }
        val useV1: Boolean
        val encryptionMode: String
        // Direct chat with a known peer and E2EE not switched off uses v1. A group with sealed
        // sending available uses v3-group-pq. Everything else is sent as native-plain. For
        // example, groupId 0, userId 42 and e2eeEnabled null gives v1.
        if (groupId <= 0 && userId > 0 && e2eeEnabled != false) {
            useV1 = true
            encryptionMode = "v1-rsa2048-aesgcm256"
        } else if (groupId > 0 && canSendSealed()) {
            useV1 = false
            encryptionMode = "v3-group-pq"
        } else {
            useV1 = false
            encryptionMode = "native-plain"
        }
        // Local message with id 0 and the current HH:mm time, shown at once before the server
        // answers.
        val myMessage = ChatMessage3(0, session.getUserId(), true, text, SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date()), false, false, false, encryptionMode, "text", null, null, 0, 0, null, null,
                false, "", null, "", null, 0, null, null, null, "", "", null, null, null, null, null, 0, 0, "", false, false, false)
        // The local insert notifies the adapter at the old size and then scrolls to the new last
        // row.
        resetAndScrollToBottom()
        val pos = messages.size
        messages.add(myMessage)
        adapter.notifyItemInserted(pos)
        recycler.scrollToPosition(messages.size - 1)
        updateEmptyState()
        // Receives the send outcome for this text and local message, and is shared by every branch
        // below.
        val onSendResult = DeferredAction6(this, text, useV1, myMessage, clientMsgId)
        // Echter Netzwerk-Send jetzt (nach optimistischer Sofort-Anzeige).
        val replyToId = selectedMessage?.id ?: 0
        // A quoted reply closes the reply preview once its id has been read.
        if (replyToId != 0) hideQuickReply()
        val replyToServerId = attachmentId
        val replyType = attachmentType
        if (groupId > 0) {
            val doSend = ChatUpdateTask(replyToId, replyToServerId, 0, text, this, clientMsgId, onSendResult)
            // When sealed group sending is available, the text is encrypted first and KeyCallback2
            // then continues with doSend. Otherwise doSend runs straight away.
            if (canSendSealed()) {
                val onSealed = KeyCallback2(this, replyToId, replyToServerId, clientMsgId, doSend, onSendResult)
                GroupE2EE.verschluesseln(this, groupId, text) { paket, error -> onSealed.invoke(paket, error) }
            } else {
                doSend()
            }
        } else if (useV1) {
            sendInBackground(
                text,
                ReplyOptions(replyToId, replyToServerId, replyType, clientMsgId, false),
                onSendResult,
                false
            )
        } else {
            // Non-v1 direct sends go through confirmAndSend with role 0, and E2EEManager.isReady()
            // is passed as needsConfirm.
            confirmAndSend(
                0,
                E2EEManager.isReady(),
                text,
                ReplyOptions(replyToId, replyToServerId, replyType, clientMsgId, false),
                onSendResult,
                false
            )
        }
        // attachment nach Senden zuruecksetzen
        attachmentType = 0
    }

    fun retrySend(attempt: Int, text: String) {
        if (isActivityGone()) return
        // Ein Senden laeuft noch -> spaeter erneut versuchen, nach zu vielen Versuchen abbrechen.
        if (isSending) {
            // Gives up after 90 polls at 300 ms each, about 27 seconds, and shows the
            // session-expired toast.
            if (attempt >= 90) {
                AppHelpers2.showChatToast(this, R.string.session_expired, this)
                return
            }
            // Shows the reconnect banner only on the first attempt, not on every poll.
            if (attempt == 0) MessageBanner.showWithDefaults(this, getString(R.string.session_wiederverbinden), null, 0, 12)
            // Schedules the next poll after 300 ms through AdminTaskRunnable, carrying the attempt
            // count and the text.
            mainHandler.postDelayed(AdminTaskRunnable(attempt, 22, this, text), 300)
            return
        }
        sendMessage(text)
    }

    fun hideStatusBanner() {
        val banner = findViewById<TextView>(R.id.banner) ?: return
        // A banner that is not visible is left alone, so calling this twice does not restart the
        // animation.
        if (banner.visibility != View.VISIBLE) return
        val density = resources.displayMetrics.density
        // Fades the banner out and moves it down 8 dp over 160 ms; ViewAnimationTask3 runs at the
        // end.
        banner.animate()
            .alpha(0f)
            .translationY(8f * density)
            .setDuration(160)
            .withEndAction(ViewAnimationTask3(banner, 0))
            .start()
    }

    /** The send action of the input's IME (EditorActionListener): sends what the input holds. */
    fun sendMessage() = sendFromInput()

    // Eingabefeld lesen -> senden UND als Entwurf verwerfen (nach Senden kein stale Draft).
    fun sendFromInput() {
        if (isSending) return
        // Surrounding whitespace is trimmed, so input made only of spaces sends nothing.
        val text = inputField.text?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        // The field is cleared before sending, and the stored draft is removed too, so the text is
        // not offered again.
        inputField.setText("")
        // Entwurf fuer diesen Chat verwerfen (nicht erneut anbieten).
        val dk = chatKey
        if (!dk.isNullOrEmpty()) ChatDefaults.preferences(this).edit().remove(dk).apply()
        sendMessage(text)
    }

    // Verzoegerte Aufgabe abbrechen und Anzeige ausblenden
    var delayedTask: ChatActionRunnable? = null
    fun dismissPreview() {
        // Resets the update timestamp and cancels the pending indicator task before hiding
        // anything.
        lastUpdateTime = 0L
        delayedTask?.let { mainHandler.removeCallbacks(it); delayedTask = null }
        val preview = findViewById<View>(R.id.typingIndicator)
        // A visible indicator fades out over 160 ms and ChatViewRunnable finishes the work. Only a
        // hidden indicator gets resetTypingDots directly.
        if (preview != null && preview.visibility == View.VISIBLE) {
            preview.animate()
                .alpha(0f)
                .setDuration(160)
                .withEndAction(ChatViewRunnable(preview, this))
                .start()
            return
        }
        resetTypingDots()
    }

    fun sendWithClient(text: String, options: ReplyOptions, onSendResult: DeferredAction6, preSealed: Boolean, precomputedV3: Action?) {
        // e2eeEnabled == true sends 1; false and null both send null. The result arrives through
        // SendCallback, which carries the outcome handler, options, any precomputed v3 action and
        // the preSealed flag.
        PqSendHelper.sendInBackground(
            this, client, userId, text, options, if (e2eeEnabled == true) 1 else null,
            sendResultCallback(onSendResult, precomputedV3)
        )
    }

    /**
     * The outcome of a PQ send for onSendResult: a sent message reports its id; a refusal runs the
     * precomputed v3 send when there is one, otherwise reports 0 with the refusal's text.
     */
    fun sendResultCallback(onSendResult: DeferredAction6, precomputedV3: Action?): ValueTransform = ValueTransform { result ->
        when {
            result is SentMessage -> onSendResult.invoke(result.messageId, null)
            precomputedV3 != null -> precomputedV3.invoke()
            else -> onSendResult.invoke(0, (result as? ErrorInfo2)?.message ?: getString(R.string.ft_error_generic))
        }
        Unit
    }

    fun sendInBackground(text: String, options: ReplyOptions, onSendResult: DeferredAction6, preSealed: Boolean) {
        val replyToId = options.replyToId
        var localRef: String? = null
        var quotedBlock: Reaction? = null
        // Zitat-Block fuer Antworten in Direktchats aus der geladenen Verlaufsliste bauen.
        if (replyToId != 0 && options.disappearSeconds == 0 && options.storyId == 0 && groupId <= 0) {
            if (AppNetwork.acceptsQuoteBlock(userId)) {
                // Looks only in the messages loaded so far. A quoted message that is not in the
                // list gives sender 0 and an empty preview.
                val quoted = messages.firstOrNull { it.id == replyToId }
                val senderId: Int = if (quoted == null) 0 else if (quoted.mine) getSessionId() else userId
                var preview = ""
                if (quoted != null) {
                    val content = quoted.msg
                    if (content != null && content.startsWith("\u0001ft-")) {
                        preview = if (content == "\u0001ft-sx-unlesbar") "🔒" else "👁"
                    } else {
                        try {
                            preview = displayText(quoted)
                        } catch (_: Throwable) {}
                    }
                }
                val quotedId: Long
                // A negative replyToId is a local message: its reference comes from
                // AppNetwork.resolveLocalId and the numeric quoted id becomes 0.
                if (replyToId < 0) {
                    localRef = AppNetwork.resolveLocalId(replyToId)
                    quotedId = 0L
                } else {
                    quotedId = replyToId.toLong()
                }
                quotedBlock = MessageCodec.createQuoteBlock(senderId, quotedId, localRef, preview)
            }
        }
        // A negative id is never sent as replyToId; the reply survives only through the quote
        // block.
        val opts = if (replyToId < 0) ReplyOptions.copyWith(options, 16) else options
        // The sealed path is taken only for plain messages or replies that have a quote block,
        // with no disappearSeconds or storyId, when sealed sending is enabled and
        // hasCachedConversation is true.
        if ((opts.replyToId == 0 || quotedBlock != null) && opts.disappearSeconds == 0 && opts.storyId == 0) {
            if (!AppNetwork.isSealedSendDisabled() && hasCachedConversation()) {
                // With NativePQ.pflichtZuletzt set and no ready sealed session, the message falls
                // back to sendWithClient instead of waiting.
                if (NativePQ.pflichtZuletzt) {
                    val sealedSession = AppNetwork.sealedSession
                    if (sealedSession == null || !sealedSession.isReady) {
                        sendWithClient(text, opts, onSendResult, preSealed, null)
                        return
                    }
                }
                // Sealed-Send im Hintergrund, damit der UI-Thread nicht blockiert.
                val worker = Thread(UiTask2(0, this, text, quotedBlock, opts, onSendResult, preSealed))
                worker.setName("sealed-send")
                worker.start()
                return
            }
        }
        sendWithClient(text, opts, onSendResult, preSealed, null)
    }

    fun findLastLocation(): Location? {
        // Without location permission or a LocationManager, the result is null.
        if (!LocationPermissions.hasPermission(this)) return null
        val locService = getSystemService(LOCATION_SERVICE) as? LocationManager ?: return null
        // Network is tried before GPS, so the first enabled provider in that order is used for a
        // fresh fix.
        val providers = arrayListOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        val provider = providers.firstOrNull { try { locService.isProviderEnabled(it) } catch (_: Exception) { false } }
        // Frischer Fix ab API 30 ueber getCurrentLocation, hoechstens 8 s warten.
        if (provider != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val fixLatch = CountDownLatch(1)
            val fixRef = arrayOfNulls<Location>(1)
            val cancel = CancellationSignal()
            try {
                val capture = LocationCapture(fixRef, fixLatch, 0)
                locService.getCurrentLocation(provider, cancel, mainExecutor) { capture.accept(it) }
                fixLatch.await(8L, TimeUnit.SECONDS)
                // When a fix arrives, the request is cancelled and the fix is returned. A timeout
                // or exception drops through to the last-known lookup.
                fixRef[0]?.also { try { cancel.cancel() } catch (_: Throwable) {}; return it }
            } catch (_: Throwable) { /* live fix unavailable -> fall back to last known */ }
            try { cancel.cancel() } catch (_: Throwable) {}
        }
        // Sonst den neuesten bekannten Fix nehmen, der hoechstens 5 Minuten alt ist.
        var latest: Location? = null
        // The passive provider is checked as well, but the provider check below keeps only fixes
        // reported as gps, network or "ft".
        for (pv in providers + LocationManager.PASSIVE_PROVIDER) {
            try {
                if (!locService.isProviderEnabled(pv)) continue
                val lkl = locService.getLastKnownLocation(pv) ?: continue
                if (lkl.provider != LocationManager.GPS_PROVIDER
                    && lkl.provider != LocationManager.NETWORK_PROVIDER
                    && lkl.provider != "ft") continue
                // Age is measured on the elapsed-realtime clock. For example, a fix taken 120,000
                // ms ago passes, and one taken 301,000 ms ago is skipped.
                val fixAgeMs = (SystemClock.elapsedRealtimeNanos() - lkl.elapsedRealtimeNanos) / 1_000_000L
                if (fixAgeMs > 300_000L) continue
                // Among the fixes that pass, the one with the newest wall-clock time wins; null is
                // returned if none passes.
                if (latest == null || lkl.time > latest.time) latest = lkl
            } catch (_: Exception) { }
        }
        return latest
    }

    // Live-Standort teilen; solange noch gesendet wird, spaeter erneut versuchen.
    fun startLiveLocation(durationSec: Int, attempt: Int) {
        // If the activity is closing, the share is stopped instead of sent.
        if (isActivityGone()) {
            LiveLocationManager.stopShare(durationSec, applicationContext, CaseDispatchFunction(23), "user")
            return
        }
        if (isSending) {
            // Stops after 20 polls at 300 ms, about 6 seconds, then ends the share and tells the
            // user.
            if (attempt >= 20) {
                LiveLocationManager.stopShare(durationSec, applicationContext, CaseDispatchFunction(23), "user")
                AppHelpers2.showChatToast(this, R.string.liveloc_start_failed, this)
                return
            }
            mainHandler.postDelayed(TaskRunnable(this, durationSec, attempt, 1), 300)
            return
        }
        // Sent as an ordinary message, for example "[LIVELOC:900]", so it follows the same
        // encryption routing as text.
        sendMessage("[LIVELOC:$durationSec]")
    }

    /**
     * Keeps the list ordered by createdAt without sorting it all. The scan walks back from the end
     * and stops at the first earlier or equal timestamp, or at one that does not parse. For
     * example, with times [10, 20, 30], a new message at 25 goes to index 2, and one at 30 goes
     * after the existing 30.
     */
    fun insertMessageSorted(msg: ChatMessage3) {
        val msgTs = parseTimestamp(msg.created)
        // A message whose timestamp does not parse to a value other than 0 is simply appended at
        // the end.
        if (msgTs == 0L) { messages.add(msg); return }
        var insertAt = messages.size
        while (insertAt > 0) {
            val prevTs = parseTimestamp(messages[insertAt - 1].created)
            if (prevTs == 0L || prevTs <= msgTs) break
            insertAt--
        }
        messages.add(insertAt, msg)
    }

    /**
     * Merges the held history page into the shown list: messages not shown yet are inserted by
     * time, their stored labels fill gaps in cachedLabels, and the page is dropped afterwards so it
     * is merged only once.
     */
    fun mergeLoadedPage() {
        val page = messagePage ?: return
        messagePage = null
        val shownIds = messages.mapTo(HashSet()) { it.id }
        for (m in page.messages) {
            if (m.id !in shownIds) insertMessageSorted(m)
        }
        for ((id, label) in page.labels) {
            if (!cachedLabels.containsKey(id)) cachedLabels[id] = label
        }
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    /**
     * Shows the cached sealed (v4) messages of this chat. Each entry becomes a row under its display
     * id (SealedSenderKern.anzeigeId, at or below -1e9): a new one is inserted by time, a shown one is
     * replaced when its text or seen state changed. Entries of a blocked peer are skipped. With
     * scrollToEnd the list scrolls to the last row afterwards.
     */
    fun mergeMessages(entries: List<app.core.SealedEntry>, scrollToEnd: Boolean) {
        if (isActivityGone()) return
        var changed = false
        for (e in entries) {
            if (!e.own && isBlocked) continue
            val id = SealedSenderKern.anzeigeId(e.id)
            val date = Date(e.timestamp * 1000L)
            val row = ChatMessage3(id, e.from, e.own, e.text, SimpleDateFormat("HH:mm", Locale.GERMANY).format(date),
                e.seen, e.status != "unclear", true, "v4-sealed", "text", null, null, 0, 0, null, null,
                false, "", null, "", null, 0, null, null, null, "", "", null, serverTimeFormat.format(date),
                null, null, null, 0, 0, "", e.onceMode == 1, e.unlocked, false)
            val index = messages.indexOfFirst { it.id == id }
            if (index < 0) {
                insertMessageSorted(row)
                changed = true
            } else if (messages[index].msg != row.msg || messages[index].read != row.read || messages[index].delivered != row.delivered) {
                messages[index] = row
                changed = true
            }
        }
        if (!changed || !::adapter.isInitialized) return
        adapter.notifyDataSetChanged()
        updateEmptyState()
        if (scrollToEnd && messages.isNotEmpty()) recycler.scrollToPosition(messages.size - 1)
    }

    // Sende-Zustand zuruecksetzen
    fun resetSendState() {
        // Ends the send lock started by sendMessage and cancels its timeout, so that a timeout
        // firing later finds nothing left to reset.
        isSending = false
        pendingAction?.also { mainHandler.removeCallbacks(it); pendingAction = null }
        sendButton?.isEnabled = true
    }

    /**
     * A sealed send that went out (SENT) or may have (UNCLEAR) stands in AppNetwork's cache under
     * its cid. The optimistic own row of this text (id 0) gives way to the cached sealed rows, and
     * the send lock of sendMessage ends here, since no DeferredAction6 result follows on this path.
     */
    fun removeLocalMessage(text: String, cid: String?) {
        val index = messages.indexOfLast { it.id == 0 && it.mine && it.msg == text }
        if (index >= 0) {
            messages.removeAt(index)
            if (::adapter.isInitialized) adapter.notifyItemRemoved(index)
        }
        resetSendState()
        if (cid != null && userId > 0) mergeMessages(AppNetwork.fetchMessages(userId), true)
        updateEmptyState()
    }

    /**
     * Checked before posting retries, so work is not queued on an activity that is finishing or
     * destroyed.
     */
    fun isActivityGone(): Boolean = isFinishing || isDestroyed()

    /** Moderators and above (and stream hosts) may post links that the link policy blocks for others. */
    fun isPrivileged(): Boolean = FtUtils.isModeratorOrAbove()

    /** Before a locally built message is inserted: auto-scroll on and jump to the newest row. */
    fun prepareOutgoing() = resetAndScrollToBottom()

    /** After a locally built message was inserted: the empty state follows the list. */
    fun afterOutgoing() = updateEmptyState()

    /**
     * Sender label of a message preview: "me" for own messages; in groups the display name, then the
     * sender name, then peerName; in direct chats peerName.
     */
    fun previewSender(message: ChatMessage3): String = if (message.mine) {
        getString(R.string.me)
    } else if (groupId > 0) {
        var name = message.senderName
        if (name.isBlank()) name = message.senderUser
        if (name.isBlank()) name = peerName
        name
    } else {
        peerName
    }

    /** Before the screen closes itself: stops the periodic sync, the send timeout and the typing status. */
    fun releaseResources() {
        mainHandler.removeCallbacks(pollRunnable)
        pendingAction?.also { mainHandler.removeCallbacks(it); pendingAction = null }
        clearTypingStatus()
    }

    // Antwort-Vorschau ueber dem Eingabefeld anzeigen und die Tastatur oeffnen.
    fun showReplyPreview(message: ChatMessage3) {
        selectedMessage = message
        // The sender label is "me" for own messages. In groups it is the display name, then the
        // sender name, then peerName; in direct chats it is peerName.
        val senderName = previewSender(message)
        // Verschluesselte Nachricht: Text ueber NetworkClient, sonst Platzhalter
        val preview = if (message.cipherVersion == "me-e2ee-v1") {
            NetworkClient.lockedLabel(message.id, this) ?: getString(R.string.preview_sealed)
        } else displayText(message)
        // war die Vorschau schon sichtbar?
        val wasPreviewVisible = findViewById<View>(R.id.chatPreview)?.visibility == View.VISIBLE
        findViewById<View>(R.id.chatPreview)?.visibility = View.VISIBLE
        // Label-Text setzen
        findViewById<TextView>(R.id.chatPreviewLabel)?.text = getString(R.string.reply_preview_label, senderName)
        // Preview-Text setzen (einzeilig, auf 120 Zeichen gekuerzt)
        findViewById<TextView>(R.id.chatPreviewText)?.text = preview.replace('\n', ' ').take(120)
        // Bild anzeigen
        findViewById<ImageView>(R.id.chatPreviewImage)?.apply {
            // A message without an image URL hides the thumbnail and clears its drawable, so an
            // older reply's image never stays on screen.
            val imgUrl = extractImageUrl(message)
            if (imgUrl != null) { visibility = View.VISIBLE; ImageLoader.loadAvatar(this, imgUrl) }
            else { visibility = View.GONE; setImageDrawable(null) }
        }
        // Called after the preview content is set, since the input's bottom margin depends on the
        // preview being shown.
        updateQuickReplyMargin()
        // Slide-up
        findViewById<View>(R.id.chatPreview)?.let { previewView ->
            if (!wasPreviewVisible) {
                if (!MotionUtils.isReducedMotion(this)) {
                    // Starts 12 dp lower and transparent, then slides in over 180 ms; with reduced
                    // motion it appears without animation.
                    previewView.alpha = 0f
                    val density = resources.displayMetrics.density
                    previewView.translationY = 12f * density
                    ViewUtils.start(previewView.animate().alpha(1f).translationY(0f).setDuration(180))
                }
            }
        }
        inputField.requestFocus()
        // Keyboard errors are swallowed; focus is still moved to the input field.
        try { (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT) }
        catch (_: Throwable) {}
    }

    // Eingabefeld erzeugen
    fun createInputField(hint: String, multiline: Boolean): EditText {
        val density = resources.displayMetrics.density
        return EditText(this).apply {
            setHint(hint)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyLarge)
            setHintTextColor(0xFF8BB6C4.toInt())
            setTextColor(0xFFE6FBFF.toInt())
            // Multiline fields show 2 to 4 lines with text aligned to the top; others stay on one
            // line.
            if (multiline) {
                setSingleLine(false)
                setMinLines(2)
                setMaxLines(4)
                gravity = Gravity.TOP or Gravity.START
            } else {
                setSingleLine(true)
            }
            // Padding is 14 dp horizontal and 12 dp vertical, and the vertical value is also used
            // as the corner radius.
            val ph = (14f * density).toInt()
            val pv = (12f * density).toInt()
            setPadding(ph, pv, ph, pv)
            val inputBg = GradientDrawable().apply {
                cornerRadius = pv.toFloat()
                setColor(0x1A22D3EE)
                setStroke((1f * density).toInt(), 0x3322D3EE)
            }
            background = inputBg
        }
    }

    // Senden direkt, nach Rueckfrage oder gar nicht, je nach Rolle und Einstellung.
    fun confirmAndSend(myRole: Int, needsConfirm: Boolean, text: String, options: ReplyOptions, onSendResult: DeferredAction6, preSealed: Boolean) {
        // PQ-Pflicht aktiv: nicht senden, Hinweis zurueckgeben.
        if (NativePQ.pflichtZuletzt) { onSendResult(0, getString(R.string.e2ee_blocked_hint)); return }
        // For a non-zero role without a confirmation requirement, auto-unlock is tried first. If
        // it takes over, DispatchLambda7 continues the send and this call ends.
        if (!preSealed && !isActivityGone() && myRole != 0 && !needsConfirm) {
            if (E2eePrompts.tryAutoUnlock(this, DispatchLambda7(this, text, options, onSendResult, myRole), false)) return
        }
        val performSend = Action { sendInBackground(text, options, onSendResult, preSealed); Unit }
        // Only role 0 with confirmSend set sends at once; every other case asks first. For
        // example, role 0 with confirmSend false gives the E2E consent dialog.
        when (if (myRole == 0 && confirmSend) SendPolicy.SENDEN else SendPolicy.NACHFRAGEN) {
            SendPolicy.SENDEN -> performSend()
            SendPolicy.NACHFRAGEN -> {
                // The consent text depends on role: role 0 names the peer when one is known and
                // adds a warning, and other roles get a message chosen by needsConfirm.
                val msg = if (myRole == 0) {
                    (if (!peerName.isBlank()) getString(R.string.consent_e2e_body, peerName) else getString(R.string.consent_e2e_body_noname)) +
                        "\n" + getString(R.string.consent_e2e_warning)
                } else if (!needsConfirm) {
                    getString(R.string.consent_role_body)
                } else {
                    getString(R.string.consent_role_body_ready)
                }
                // Accepting runs performSend through ActionTask8; declining reports back through
                // ChatNotifyTask.
                postUiUpdate(msg, ActionTask8(myRole, 7, this, performSend), Action { ChatNotifyTask(onSendResult, this, 0).invoke(); Unit })
            }
            SendPolicy.NICHT_SENDEN -> onSendResult(0, getString(R.string.send_blocked_hint))
        }
    }

    /**
     * Asks before a send: shows message with "send" and "cancel"; send runs onAccept, cancel (or
     * dismissing the dialog) runs onDecline, exactly one of the two.
     */
    fun postUiUpdate(message: String, onAccept: Action, onDecline: Action) {
        if (isActivityGone()) { onDecline.invoke(); return }
        var answered = false
        AlertDialog.Builder(this)
            .setTitle(R.string.consent_send_title)
            .setMessage(message)
            .setPositiveButton(R.string.consent_send_accept) { _, _ -> answered = true; onAccept.invoke() }
            .setNegativeButton(R.string.btn_cancel) { _, _ -> answered = true; onDecline.invoke() }
            .setOnDismissListener { if (!answered) { answered = true; onDecline.invoke() } }
            .show()
    }

    fun createLabelView(text: String): TextView {
        val density = resources.displayMetrics.density
        return TextView(this).apply {
            setText(text)
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_BodyLarge)
            setTextColor(AppUtils4.colorRes(R.color.txt_accent))
            setTypeface(typeface, Typeface.BOLD)
            val p = (14f * density).toInt()
            setPadding(p, p, p, p)
            // Minimum height is 48 dp, rounded to the nearest pixel by adding 0.5 before
            // truncating.
            setMinimumHeight((48f * resources.displayMetrics.density + 0.5f).toInt())
            val btnBg = GradientDrawable().apply {
                cornerRadius = p.toFloat()
                setColor(0xFF22D3EE.toInt())
            }
            background = btnBg
            // Made clickable so the label can act as a button.
            setClickable(true)
        }
    }


    // ── from the piece ChatActivity.6.kt ──
    /*
     * Runs a chat screen for either a group (groupId > 0) or a single partner (userId > 0). It creates
     * placeholder, empty-state and new-message views on demand next to the message RecyclerView, and
     * it sends requests for history, refreshes, older pages, missing pinned messages and read
     * receipts. Each request gets a callback object built with this activity. The public fields
     * (messages, requestedIds, isLoadingMore, isLoading2, cursorId, firstUnreadId, pendingMessage) are
     * therefore the state shared between these methods and their callbacks. refreshMessages picks one
     * of three fetch paths and also checks the cached Ed25519 status, while loadOlderMessages pages
     * backwards from firstUnreadId, reading locally or from the server.
     */
    var emptyStateView2: EmptyStateView? = null

    /**
     * Used as the after_id in the incremental single-chat sync. That sync is only chosen while
     * this value is above 0.
     */
    @JvmField var chatIdFallback = 0

    /**
     * Marked volatile so a write made on one thread is seen by other threads without locking.
     */
    @Volatile
    @JvmField var isDestroyed = false

    /**
     * Read once by refreshMessages, which clears it whether or not the incremental path uses it.
     */
    @JvmField var pendingMessage: MessagePage? = null

    @JvmField var isLoading2 = false

    /**
     * elapsedRealtime before which no older page is requested again; set 2.5 s ahead after an
     * older-page load that brought nothing (the scroll listener waits for it).
     */
    @JvmField var lastMessageTime = 0L

    val messageFlow: ChatTickTask = ChatTickTask(this, 7)

    // Banner für neue Nachrichten; wird beim ersten Aufruf direkt unter der
    // Nachrichtenliste eingefügt.
    fun updateNewMessageBanner() {
        // Does nothing when the screen is gone or when neither a group nor a partner is set.
        if (isActivityGone() || (groupId <= 0 && userId <= 0)) return
        var banner = newMessageBanner
        // The banner is built only on the first call and reused after that. If the recycler or its
        // ViewGroup parent is missing, the call returns and nothing is cached.
        if (banner == null) {
            val chatRecycler = findViewById<View?>(R.id.chatMessagesRecycler)
            if (chatRecycler == null) return
            val parent = chatRecycler.parent as? ViewGroup ?: return
            banner = TextView(this)
            banner.visibility = View.GONE
            val density = banner.resources.displayMetrics.density
            val hPad = (16 * density).toInt()
            val vPad = (6 * density).toInt()
            banner.setPadding(hPad, vPad, hPad, vPad)
            TextViewCompat.setTextAppearance(banner, R.style.TextAppearance_Material3_LabelLarge)
            banner.setTextColor(ContextCompat.getColor(this, R.color.white))
            banner.maxLines = 1
            banner.ellipsize = TextUtils.TruncateAt.END
            // If the theme cannot resolve the ripple attribute, the banner just keeps no
            // background.
            runCatching {
                val tv = TypedValue()
                if (theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
                    banner.setBackgroundResource(tv.resourceId)
                }
            }
            banner.setOnClickListener(ClickDispatcher11(banner, this, 1))
            // Inserting at index + 1 puts the banner directly after the recycler in the same
            // parent.
            val index = parent.indexOfChild(chatRecycler)
            parent.addView(banner, index + 1,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            newMessageBanner = banner
        }
        // A group chat passes user 0 and the group id, and a single chat passes the partner and
        // group 0. For example, groupId 5 and userId 9 give (0, 5), while groupId -1 and userId 9
        // give (9, 0).
        runCatching {
            GameCardRenderer.bindTimer(banner,
                if (groupId > 0) 0 else userId,
                if (groupId < 0) 0 else groupId,
                momentsApi)
        }
    }

    /**
     * The view is created only the first time it is asked to be shown. It starts out GONE so that
     * the animated toggle reveals it.
     */
    fun showEmptyState(visible: Boolean) {
        if (visible && emptyStateView2 == null) {
            val empty = EmptyStateView(this)
            empty.visibility = View.GONE
            empty.showState(R.drawable.ic_chat_bubble_outline,
                getString(R.string.message_empty_state_title),
                getString(R.string.message_empty_state_subtitle),
                getString(R.string.message_empty_state_action),
                ChatActions(this, 7))
            addViewBelowRecycler(empty, false)
            emptyStateView2 = empty
        }
        setViewVisibleAnimated(emptyStateView2, visible)
    }

    /**
     * Does nothing while a fetch is already marked in progress. Ids that are 0 or below, already
     * in the list, or requested before are filtered out. For example, ids [0, 7, 7, 12] with 12
     * already loaded give [7], because the second add of 7 returns false.
     */
    fun fetchMissingMessages(missing: List<ChatPinInfo>) {
        if (isLoadingMore) return
        val ids = missing.map { it.messageId }
        val toFetch = ArrayList<Int>()
        for (id in ids) {
            if (id > 0 && findMessageById(id) == null && requestedIds.add(id)) {
                toFetch.add(id)
            }
        }
        if (toFetch.isEmpty()) return
        // This flag blocks further calls until it is cleared somewhere else. It is set only when
        // there is at least one id to fetch.
        isLoadingMore = true
        val gid = if (groupId < 0) 0 else groupId
        client.fetchMessagesByIds(userId, gid, toFetch, ChatActionHandler(this, 23))
    }

    @JvmField var isEditing = false

    /**
     * The skeleton container is built once and kept in bannerContainer. Showing it starts the
     * pulse, and hiding it cancels the animation before fading it out.
     */
    fun setSkeletonVisible(visible: Boolean) {
        if (visible) {
            if (bannerContainer == null) {
                // Platzhalter-Skeleton: sechs graue Sprechblasen, jede dritte
                // (Index 1 und 4) rechtsbündig.
                val content = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(90))
                }
                val muted = ContextCompat.getColor(this, R.color.text_message_muted)
                // Sizes are in dp and converted through dpToPx. The two arrays must have the same
                // length because the loop indexes both by the widths' indices.
                val patternWidths = intArrayOf(186, 128, 224, 148, 172, 118)
                val patternHeights = intArrayOf(46, 38, 64, 40, 52, 38)
                for (index in patternWidths.indices) {
                    val mine = index % 3 == 1
                    val row = View(this).apply {
                        background = DrawableFactory.createRectangle(0).apply {
                            cornerRadius = dpToPx(20).toFloat()
                            setColor(muted)
                        }
                        layoutParams = LinearLayout.LayoutParams(
                            dpToPx(patternWidths[index]),
                            dpToPx(patternHeights[index])
                        ).apply {
                            bottomMargin = dpToPx(10)
                            gravity = if (mine) Gravity.END else Gravity.START
                        }
                    }
                    content.addView(row)
                }
                inputBar = content
                val container = FrameLayout(this).apply {
                    addView(content, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                    visibility = View.GONE
                }
                addViewBelowRecycler(container, true)
                bannerContainer = container
            }
            setViewVisibleAnimated(bannerContainer, true)
            startPulseAnimation()
        } else {
            pulseAnimator2?.cancel()
            pulseAnimator2 = null
            cancelHighlightAnimation()
            setViewVisibleAnimated(bannerContainer, false)
        }
    }

    fun loadHistory() {
        // Without an auth token no request is made. Otherwise it asks for the first 50 entries at
        // offset 0 with a bearer header.
        val token = session.getAuthToken() ?: return
        val request = Request.Builder()
            .url("https://app-backend.example/ajax/api_calls.php?action=history&offset=0&limit=50")
            .header("Authorization", "Bearer $token")
            .build()
        HttpClientProvider2.getClient(applicationContext)
            .newCall(request)
            .enqueue(JsonResponseCallback4(6, ChatActionHandler(this, 0)))
    }

    fun markReadUpTo() {
        // Read receipts apply only to groups, and they also need createSealedAddress to return an
        // object.
        if (groupId <= 0) return
        val sa = createSealedAddress() ?: return
        sa.fetchReadReceipts(groupId, ChatActionHandler(this, 14))
    }

    /**
     * Builds a picker dialog with a search field 48dp high, a hidden error line and a list 340dp
     * high. It then shows the dialog before the friend list is requested, so the list fills in
     * when the response arrives.
     */
    fun showFriendPicker() {
        val token = session.getAuthToken()
        // A missing or blank token shows a login error, and no dialog is created.
        if (token.isNullOrBlank()) {
            ViewUtils.showMessage(this, R.string.message_error_login, this)
            return
        }

        val density = resources.displayMetrics.density

        val dialog = DialogFactory.createDialog(
                    this@ChatActivity,
                    getString(R.string.message_action_select_numbers),
                    getString(R.string.message_friend_picker_subtitle),
                    false
                )

        val searchField = createInputField(getString(R.string.message_friend_picker_search_hint), false)
        searchField.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (48 * density).toInt()
        )
        dialog.addWithMargins(searchField, 0, 8)

        val errorText = TextView(this).apply {
            visibility = View.GONE
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_LabelLarge)
            setTextColor(-7620924)
            val pad = (4 * density).toInt()
            setPadding(pad, (6 * density).toInt(), pad, (6 * density).toInt())
        }
        dialog.addWithMargins(errorText, 0, 8)

        // The adapter is bound to displayed. The loader and the search watcher get the same views
        // and both lists, so filtering works on the data the loader filled.
        val displayed = ArrayList<FriendItem>()
        val active = ArrayList<FriendItem>()

        val selfState = session.getUserId()

        val listRecycler = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (340 * density).toInt()
            )
        }
        dialog.addWithMargins(listRecycler, 0, 8)

        val recyclerAdapter = MemberPickerAdapter3(displayed, dialog, this@ChatActivity)
        listRecycler.adapter = recyclerAdapter

        dialog.showDialog()

        val loadFriends = UiLambda(selfState, errorText, listRecycler, recyclerAdapter, active, displayed, this)

        val friendListRequester = RequestUtils.buildGetRequest("https://app-backend.example/ajax/api_friends.php?action=list", token)
        RequestUtils.enqueueRequest(friendListRequester, ApiResponseParser(11, loadFriends))

        searchField.addTextChangedListener(FriendSearchWatcher(selfState, errorText, listRecycler, recyclerAdapter, active, displayed, this))

    }

    fun refreshMessages() {
        // Sets isEditing before any request is sent.
        isEditing = true
        // Inkrementelles Nachladen nur für Einzelchats mit bekanntem Stand.
        val refreshPlaceholder = pendingMessage?.let { p ->
            if (groupId <= 0 && userId > 0 && cacheSource == null && chatIdFallback > 0 &&
                messages.any { it.id > 0 }) { p } else { null }
        }
        // Cleared so that a placeholder is used for at most one refresh.
        pendingMessage = null
        // This completion flag is shared by the generic callback and the sync chain of the
        // incremental path.
        val done = AtomicBoolean(false)
        val callback = ActionLambda4(this, done, refreshPlaceholder, 12)
        // Groups always fetch from the start. A single chat with a usable placeholder asks only
        // for messages after chatIdFallback plus changes after the placeholder's cursor, up to
        // 100. Any other case fetches the latest messages.
        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, 0, 0, callback, 14)
        } else if (refreshPlaceholder != null) {
            RequestUtils.enqueueRequest(
                RequestUtils.buildGetRequest(
                    StringBuilder()
                        .append("https://app-backend.example/ajax/api_messages.php?action=messages&with_user=")
                        .append(userId)
                        .append("&after_id=")
                        .append(chatIdFallback)
                        .append("&limit=100&changes_after=")
                        .append(refreshPlaceholder.cursor)
                        .toString(),
                    client.authToken
                ),
                JsonCallback2(SyncResponseHandler(
                    client,
                    refreshPlaceholder.cursor,
                    ChatLoadCallback(
                        this,
                        refreshPlaceholder,
                        applicationContext,
                        userId,
                        callback,
                        done
                    )
                )))
        } else {
            client.fetchLatest(userId, callback)
        }
        if (groupId <= 0 && userId > 0) {
            AppNetwork.refreshUserKeys(applicationContext, userId, null)
        }
        if (groupId <= 0 && userId > 0) {
            AppNetwork.fetchUserKeys(applicationContext, userId, ChatActionHandler(this, 1))
        }
        // Hinweis anzeigen, wenn Ed25519 als nicht verfügbar gemeldet ist.
        // Der zwischengespeicherte Status gilt 30 Minuten.
        if (groupId <= 0) {
            // 1800000 ms is 30 minutes. A status cached at time t is dropped at t + 1800000
            // together with its info.
            if (AppNetwork.cachedSealedStatus != null &&
                System.currentTimeMillis() - AppNetwork.cachedSealedStatusAt >= 1800000L) {
                AppNetwork.cachedSealedStatus = null
                AppNetwork.cachedSealedInfo = null
            }
            val cachedStatus = AppNetwork.cachedSealedStatus
            // The cached status wins. Otherwise, until sealedStatusUntil passes, sealedStatus is
            // used and falls back to "sealed_disabled". After that the result is null, so the
            // warning cannot appear.
            val effectiveStatus = cachedStatus ?: if (System.currentTimeMillis() < AppNetwork.sealedStatusUntil) (AppNetwork.sealedStatus ?: "sealed_disabled") else null
            // The flag limits the warning to once per activity instance.
            if (effectiveStatus == "ed25519_unavailable" && !ed25519WarningShown) {
                ed25519WarningShown = true
                MessageBanner.showWithDefaults(this, getString(R.string.message_crypto_ed25519_unavailable), null, 0, 12)
            }
        }
    }

    fun loadOlderMessages() {
        // Returns early when a load is already running, when autoScroll is off, or when there is
        // no cursor to page back from.
        if (isLoading2 || !autoScroll || firstUnreadId == Int.MAX_VALUE) return

        isLoading2 = true
        val isLoading = AtomicBoolean(false)
        // The holder keeps a single callback, so the local read and the server fetch finish in the
        // same place.
        val ih2 = ResultHolder2()
        val onPage = ActionCallback4(cursorId, this, firstUnreadId, isLoading, 1, ih2)
        ih2.value = onPage

        // Ältere Nachrichten zuerst lokal lesen, wenn möglich; sonst vom Server.
        val myLocalId = getSessionId()
        val hasReadAccess = cacheSource != null
        val hasGroupContext = groupId > 0
        // Any one condition forces a server read. For example, hasLocalOlder true, no cacheSource,
        // groupId 0 and session id 42 give a local read, while session id 0 forces the server.
        val needsServerRead = !hasLocalOlder || hasReadAccess || hasGroupContext || myLocalId <= 0

        val localRead = needsServerRead.not()
        if (localRead) {
            val history = ChatHistoryLoader(applicationContext, myLocalId, userId, firstUnreadId,
                this, ih2, cursorId, isLoading)
            // ChatHistoryLoader runs on a new named thread instead of the calling thread, and it
            // gets the same cursor, flag and holder.
            Thread(history, "chat-lokal-aeltere").apply { start() }
            return
        }

        // Groups page through fetchMessages before firstUnreadId, and single chats page through
        // fetchThread.
        if (groupId > 0) {
            MessageApi.fetchMessages(client, groupId, firstUnreadId, 0, onPage, 12)
        } else {
            client.fetchThread(userId, firstUnreadId, onPage)
        }
    }

    // ── from the piece ChatActivity.7.kt ──
    /*
     * Sets up a chat screen for either a group conversation or a one-to-one conversation, chosen by
     * the ids in the launching intent, and closes at once when neither id nor a session token is
     * available. onCreate fills the header from intent extras and then fetches missing or extra
     * details asynchronously: the group or user snapshot, the streak, bot info, the
     * disappearing-message setting and group E2EE. Views, the message adapter, the attachment sheet,
     * swipe-to-reply and the voice button are wired to small callback objects, each built from this
     * activity and an integer code. Order matters: the token and client must exist before the lazy
     * media helpers are used, and the chat key must be built before the draft is loaded. Local history
     * is read on a separate thread when a session id exists; otherwise polling and a refresh start
     * directly.
     */
    /**
     * Also implements MarkerInterface5 and passes itself to the adapter as that interface.
     */
    @JvmField var draftStore: ApiService? = null

    var lastActivityTime = 0L
    /**
     * Marked volatile, so a write on one thread becomes visible to reads on another without
     * locking.
     */
    @Volatile var syncRunning = false

    lateinit var input: TextInputEditText

    lateinit var btnSend: MaterialButton
    lateinit var btnVoice: ImageButton

    // Aufnahme-Leiste für Sprachnachrichten
    lateinit var voicePanel: LinearLayout
    lateinit var voiceTimer: TextView
    var voicePreview: View? = null
    var voicePreviewIcon: ImageView? = null
    var voiceStatus: View? = null
    var voiceStatusIcon: ImageView? = null
    var voiceHint: TextView? = null
    var voiceHintContainer: View? = null

    val momentsApi by lazy { MomentsApi(session.getToken() ?: "") }
    val placeCache by lazy { PlaceCache(this) }
    /**
     * Formats as day.month.year hours:minutes on a 24-hour clock. A SimpleDateFormat instance must
     * not be used by two threads at once.
     */
    val exportDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY)

    /**
     * Whether the signal WebSocket is switched on (app_config use_signal_ws, as MessagesFragment
     * reads it); while it is on and connected, the periodic sync and the typing poll slow down.
     */
    fun isEnabled(): Boolean = try {
        getSharedPreferences("app_config", MODE_PRIVATE).getBoolean("use_signal_ws", false)
    } catch (_: Throwable) {
        false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraUri?.let { outState.putString("ft_cam_uri", it.toString()) }
        cameraFile?.let { outState.putString("ft_cam_datei", it.absolutePath) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // The typing and read-status calls go through the screen's lazily built client.
        blockedNames = blockClient
        // Restores the camera target file and URI after the activity is recreated, so a capture
        // started before recreation still has its destination.
        if (savedInstanceState != null) {
            savedInstanceState.getString("ft_cam_uri")?.let { cameraUri = Uri.parse(it) }
            savedInstanceState.getString("ft_cam_datei")?.let { cameraFile = File(it) }
        }

        userId      = intent.getIntExtra("user_id", 0)
        peerName    = intent.getStringExtra("display_name") ?: getString(R.string.common_unknown_user)
        username    = intent.getStringExtra("username") ?: ""
        // A blank avatar URL becomes null, which later skips avatar loading.
        chatTitle = intent.getStringExtra("profile_pic")
            ?.takeUnless { it.isBlank() }
        attachmentType = intent.getIntExtra("story_reply_id", 0)
        groupId     = intent.getIntExtra("group_id", 0)
        // At least one positive id is required. Otherwise the activity finishes before any
        // lateinit field is set, and nothing below runs.
        if (groupId <= 0 && userId <= 0) { finish(); return }

        // The session is created inside run so that it is initialised even when the token is null.
        // A null token finishes the activity, so client is only ever built with a real token.
        val token = run {
            session = SessionManager(this)
            session.getToken()
        } ?: run { finish(); return }
        client = MessageApi(token)

        findViewById<TextView>(R.id.tv_peerName).text = peerName

        // Group chats get a fixed subtitle, and the name, status and avatar views share one
        // action (opening the group settings), told apart by the indexes 0, 1 and 2.
        if (groupId > 0) {
            // Gruppen-Header: fester Untertitel statt Online-Status
            findViewById<TextView>(R.id.tv_status).text = getString(R.string.group_chat_key)
            val openGroupInfo = Action { startActivity(Intent(this, GroupChatSettingsActivity::class.java).putExtra("group_id", groupId)); Unit }
            findViewById<TextView>(R.id.tv_peerName).setOnClickListener(CallbackClickListener(openGroupInfo, 0))
            findViewById<TextView>(R.id.tv_status).setOnClickListener(CallbackClickListener(openGroupInfo, 1))
            findViewById<ShapeableImageView>(R.id.iv_avatar).setOnClickListener(CallbackClickListener(openGroupInfo, 2))
        } else {
            // The online dot and status come from the intent for now. A missing is_online extra
            // counts as offline and shows "@username" instead.
            val isOnline = intent.getBooleanExtra("is_online", false)
            findViewById<TextView>(R.id.tv_status).text =
                if (isOnline) getString(R.string.chat_status_online) else "@$username"
            findViewById<View>(R.id.view_online_dot)?.visibility =
                if (isOnline) android.view.View.VISIBLE else android.view.View.GONE
            updateOnlineStatus()

            // Streak-Indikator laden
            if (userId > 0 && groupId <= 0) {
                // The token is read again here. If it is null, no streak request is sent. The
                // reply is handled by ChatResponseHandler with code 0.
                session.getToken()?.let { tok ->
                    HttpClientProvider.getInstance(applicationContext).newCall(
                        Request.Builder()
                            .url("https://chat.example/ajax/api_friendship_streak.php?action=get&user_id=$userId")
                            .header("Authorization", "Bearer $tok")
                            .build()
                    ).enqueue(ChatResponseHandler(this, 0))
                }
            }
        }

        findViewById<ShapeableImageView>(R.id.iv_avatar).apply {
            val url = chatTitle
            // Only a non-blank URL is loaded; otherwise the avatar keeps whatever the layout
            // shows.
            if (!url.isNullOrBlank()) {
                ImageLoader.loadAvatar(this, url)
            }
        }

        // Fehlen Name oder Benutzername im Intent, werden sie asynchron nachgeladen.
        session.getToken()?.let { tok ->
            val missingDisplay = peerName.isBlank() ||
                peerName == "Chat" || peerName == getString(R.string.common_unknown_user)
            if (groupId > 0) {
                // Gruppen: Name aus API holen wenn nicht im Intent
                if (missingDisplay) {
                    // For groups only the name matters, so the group is fetched only when
                    // missingDisplay is true.
                    ChatGroupApi(this, tok).showGroup(groupId, ChatActivityCallback(this, 0))
                }
            } else if (userId > 0 && (missingDisplay || username.isBlank())) {
                HttpClientProvider.getInstance(applicationContext)
                    .newCall(
                        Request.Builder()
                            .url("https://chat.example/ajax/api_user_snapshot.php?user_id=$userId")
                            .header("Authorization", "Bearer $tok")
                            .build()
                    )
                    .enqueue(object : okhttp3.Callback {
                        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}

                        // The snapshot fills in the partner's display name (when it was missing)
                        // and username in the header; an unreadable reply changes nothing.
                        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                            val json = try {
                                response.use { r -> org.json.JSONObject(r.body?.string().orEmpty()) }
                            } catch (_: Exception) { return }
                            val user = json.optJSONObject("user") ?: json
                            val display = user.optString("display_name", user.optString("name", "")).trim()
                            val handle = user.optString("username", "").trim()
                            runOnUiThread {
                                if (isActivityGone()) return@runOnUiThread
                                if (missingDisplay && display.isNotEmpty() && display != "null") {
                                    peerName = display
                                    findViewById<TextView>(R.id.tv_peerName)?.text = display
                                }
                                if (username.isBlank() && handle.isNotEmpty() && handle != "null") username = handle
                            }
                        }
                    })
            }
        }

        findViewById<ImageButton>(R.id.btn_backChat).setOnClickListener(ChatActionClickListener(this, 16))

        // These replace the listeners set on the same three group views earlier in onCreate,
        // because a view keeps only one click listener, so these are the ones that take effect.
        if (groupId > 0) {
            val openGroupInfo2 = Action { startActivity(Intent(this, GroupChatSettingsActivity::class.java).putExtra("group_id", groupId)); Unit }
            findViewById<ShapeableImageView>(R.id.iv_avatar).setOnClickListener(CallbackClickListener(openGroupInfo2, 0))
            findViewById<TextView>(R.id.tv_peerName)?.setOnClickListener(CallbackClickListener(openGroupInfo2, 1))
            findViewById<TextView>(R.id.tv_status)?.setOnClickListener(CallbackClickListener(openGroupInfo2, 2))
        } else {
            val click = ChatActionClickListener(this, 17)

            findViewById<ShapeableImageView>(R.id.iv_avatar).setOnClickListener(click)
            findViewById<TextView>(R.id.tv_status)?.setOnClickListener(click)
            // The name view's parent gets the same listener, so taps anywhere in that header block
            // are handled alike.
            findViewById<TextView>(R.id.tv_peerName)?.let { nameView ->
                nameView.setOnClickListener(click)
                (nameView.parent as? View)?.setOnClickListener(click)
            }
        }

        findViewById<ImageButton?>(R.id.btn_chatMenu)?.setOnClickListener(ChatActionClickListener(this, 5))

        findViewById<ImageButton?>(R.id.btn_chatInfo)?.setOnClickListener(ChatActionClickListener(this, 6))
        // personalization is created before the personalize button's listener is attached.
        personalization = ChatPersonalization(this)
        findViewById<ImageButton?>(R.id.btn_personalize)?.setOnClickListener(ChatActionClickListener(this, 7))

        // The button starts hidden. It is only passed to updateNotifyButton and given a handler
        // and click listener in one-to-one chats; in groups it stays hidden.
        findViewById<ImageButton?>(R.id.btn_notifyChat)?.apply {
            visibility = View.GONE
            if (groupId <= 0 && userId > 0) {
                updateNotifyButton(this, this@ChatActivity)
                banner = ActionCallback(this@ChatActivity, this, 23)
                setOnClickListener(ChatClickListener(this, this@ChatActivity))
            } else {
                visibility = View.GONE
            }
        }

        recycler  = findViewById(R.id.rv_messages)
        input = findViewById(R.id.et_message)

        btnSend = findViewById(R.id.btn_send)

        // ── Vorbelegter Text aus dem Intent (hat Vorrang vor dem Entwurf) ──
        intent.getStringExtra("prefill_text")?.takeIf { !it.isBlank() }?.let { arbeitskopie ->
            input.setText(arbeitskopie)
            // Moves the cursor to the end of the text. A null text gives position 0.
            input.setSelection(input.text?.length ?: 0)
        }

        // ── Marker aus dem Intent verarbeiten ────────────────────────────
        if (savedInstanceState == null) {
            intent.getStringExtra("ft_send_marker")?.let { marker ->
                val trimmed = marker.trim()
                // Accepts either a marker recognised by MarkerParser or exactly "[MOMENT:" plus 1
                // to 9 digits plus "]". For example, "[MOMENT:42]" matches, while a 10-digit id or
                // extra text around the brackets does not.
                if (MarkerParser.isMarker(trimmed) || Regex("^\\[MOMENT:\\d{1,9}]$").matches(trimmed)) {
                    // Steht der Marker schon im Feld, wird es geleert
                    if (input.text?.toString()?.trim() == trimmed) input.setText("")
                    // Posted to the input's queue, so it runs after onCreate has returned rather
                    // than during setup.
                    input.post { sendMessage(trimmed) }
                }
            }
        }

        // ── Anhang-Uri aus dem Intent (als String) ─────
        intent.getStringExtra("share_attach_uri")?.takeIf { !it.isBlank() }?.let { uriStr ->
            input.post { attachSharedUri(Uri.parse(uriStr)) }
        }

        // ── Chat-Schlüssel aufbauen (vor dem Laden des Entwurfs) ────
        chatKey = when {
            // Group ids take precedence: group 5 gives "g5", and user 7 with no group gives "u7".
            groupId > 0  -> "g$groupId"
            userId  > 0  -> "u$userId"
            else         -> null
        }

        // ── Entwurf laden (nur wenn kein Prefill vorhanden) ───────────────
        if (input.text.isNullOrEmpty()) {
            // Only runs when the field is still empty, so prefill text wins over a saved draft. An
            // empty draft leaves the field untouched.
            ChatDefaults.loadDraft(this, chatKey)
                .takeIf { it.isNotEmpty() }
                ?.let { draft ->
                    input.setText(draft)
                    input.setSelection(input.text?.length ?: 0)
                }
        }

        // Eingabehilfen binden; den Rückruf gibt es nur in Gruppen
        session.getToken()?.let { tok ->
            if (groupId > 0) attachMentionHelper(input, tok)
        }

        btnVoice = findViewById(R.id.btn_voice)

        findViewById<ImageButton?>(R.id.btn_notes)?.apply {
            setOnClickListener(ChatClickListener(this@ChatActivity, this))
        }

        findViewById<ImageButton?>(R.id.btn_add_file)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(ChatActionClickListener(this@ChatActivity, 8))
        }

        findViewById<ImageButton?>(R.id.btn_bot)?.apply {
            visibility = View.GONE
            // Bot info is requested only for one-to-one chats, while the click listener below is
            // attached in every case.
            if (groupId <= 0 && userId > 0) {
                val botToken = session.getToken() ?: ""
                val onBotInfo = CallbackDispatcher14(this@ChatActivity, this, 23)
                RequestUtils.enqueue(
                    RequestUtils.buildRequest("https://chat.example/ajax/api_messages.php?action=bot_info", botToken),
                    ApiResponseParser(28, onBotInfo)
                )
            }
            setOnClickListener(ChatActionClickListener(this@ChatActivity, 9))
        }

        voicePanel = findViewById(R.id.voice_panel)
        // The voice panel is the overlay that resetVoiceUi hides.
        voiceOverlay = voicePanel
        voiceTimer = findViewById(R.id.voice_timer)
        waveformView = findViewById<VoiceWaveformView>(R.id.voice_waveform)
        voicePreview = findViewById<View>(R.id.voice_preview)
        voicePreviewIcon = findViewById<ImageView>(R.id.voice_preview_icon)
        voiceStatus = findViewById<View>(R.id.voice_status)
        voiceStatusIcon = findViewById<ImageView>(R.id.voice_status_icon)
        voiceHint = findViewById<TextView>(R.id.voice_hint)
        voiceHintContainer = findViewById<View>(R.id.voice_hint_container)
        waveformView?.setBarColor(ContextCompat.getColor(this, R.color.voice_waveform_bar))

        // stackFromEnd makes the list fill from the bottom, so a short history sits next to the
        // input.
        val manager = SafeLinearLayoutManager(this, "ChatActivity").apply {
            stackFromEnd = true   // Neuestes immer unten
        }
        recycler.layoutManager = manager
        // With no item animator, inserts and updates appear immediately without change animations.
        recycler.itemAnimator = null

        val onReact = ChatActivityHandler(this, 2)
        val onDelete = ChatActivityHandler(this, 3)
        val onReport = ChatActivityHandler(this, 4)
        // The flag groupId > 0 tells the adapter whether this is a group chat.
        adapter = ChatAdapter(
            this, messages, cachedLabels,
            onReact,
            onDelete,
            onReport,
            ChatActivityCallback(this, 7),
            groupId > 0,
            ChatActivityCallback(this, 8),
            ChatActivityCallback(this, 9),
            ChatActivityHandler(this, 5),
            lazyClient,
            chatSettings,
            momentsApi,
            this,
            placeCache,
            ChatActivityHandler(this, 6),
            ChatActivityCallback(this, 10),
            ChatActivityHandler(this, 7)
        )

        // These three handlers are assigned after construction, and before the adapter is attached
        // to the recycler.
        adapter.isEditing = ChatActivityHandler(this, 8)
        adapter.onSelectionChanged = ChatActivityCallback(this, 11)
        adapter.onTextOverride = ChatActivityHandler(this, 9)

        recycler.adapter = adapter
        adapter.currentUser = session.currentUserId()
        // A tapped photo opens the photo viewer, a video the video player (kind, url).
        adapter.onMediaTap = ResultCallback4 { kind, url ->
            val link = url as? String
            if (link != null && !isActivityGone()) {
                if (kind == "video") {
                    startActivity(Intent(this, VideoPlayerActivity::class.java).putExtra("video_url", link))
                } else {
                    ChatAdapter.openPhotoViewer(this, arrayOf(link), arrayOf(link), arrayOf(""), 0, true)
                }
            }
            Unit
        }
        adapter.onOpenProfile = ChatActivityHandler(this, 6)
        findViewById<View?>(R.id.cl_imageOverlay)?.setOnClickListener(ChatActionClickListener(this, 1))

        // ── Layout-Änderungen am Container des Spacers beobachten ──────────
        val spacer = findViewById<View?>(R.id.v_keyboardSpacer)
        (spacer?.parent as? View)?.addOnLayoutChangeListener(LayoutChangeListener(1, this))

        // ── Anhang-Menü ───────────────────────
        val menuRoot = findViewById<android.view.View?>(R.id.include_attSheet_chat)
        // The attachment sheet, swipe-reply callback and back handler are only set up when the
        // sheet's include exists in the layout.
        if (menuRoot != null) {
            adapter.onSwipeReply = ChatActivityHandler(this, 9)
            // Enabled only while the sheet shows (its visibility listener sets it), so Back
            // leaves the chat otherwise.
            val backHandler = BackPressedHandler(3, this).apply { isEnabled = false }
            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // handler when the activity is destroyed. The same handler is also given to the
            // sheet's state callback.
            onBackPressedDispatcher.addCallback(this, backHandler)
            attachmentMenu = SuggestionPopup(
                menuRoot,
                ChatActions(this, 2),
                ChatActionHandler(this, 6),
                ChatActionHandler(this, 7),
                ChatActivityCallback(this, 3)
            ).also { sheet ->
                sheet.visibilityListener = CallbackDispatcher14(this, backHandler, 19)
                // loadTask only tells whether older messages can still be loaded;
                // suggestionsProvider also starts that load.
                sheet.loadTask = ChatActions(this, 3)
                sheet.suggestionsProvider = ChatActions(this, 4)
            }
        }

        if (groupId > 0 || userId > 0) {
            // The overlay view and its ChatPinsClient are only created when the layout contains
            // v_statsOverlay.
            findViewById<View>(R.id.v_statsOverlay)?.let { overlay ->
                draftStore = ApiService(this, session)
                longPressHelper = StatsOverlay(
                    overlay,
                    ChatActionHandler(this, 11),
                    ChatActionHandler(this, 12)
                ).also { helper ->
                    helper.listener = ChatActions(this, 9)
                    helper.visibilityPredicate = ChatActionHandler(this, 13)
                }
            }
        }

        // Runs ChatActionRunnable code 22 on the UI thread 800 ms after setup.
        mainHandler.postDelayed(ChatActionRunnable(this, 22), 800)

        startBackgroundSync()

        // ── Swipe-to-Reply ────────────────────────────────────────────────
        // Saved messages (positive id) can be swiped; a completed swipe opens the reply preview,
        // crossing the threshold gives a haptic tick.
        val swipeHandler = SwipeCallback(
            recycler,
            ResultCallback2 { pos -> (messages.getOrNull(pos as Int)?.id ?: 0) > 0 && !isActivityGone() },
            ResultCallback2 { pos -> messages.getOrNull(pos as Int)?.let { showReplyPreview(it) }; Unit },
            ResultCallback2 { _ -> recycler.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP); Unit }
        )
        // ItemTouchHelper supplies the swipe gestures, and the same SwipeCallback is set as the
        // recycler view's touch listener, so it sees when the finger lifts.
        ItemTouchHelper(swipeHandler).attachToRecyclerView(recycler)
        swipeHandler.recyclerView.setOnTouchListener(swipeHandler)

        findViewById<ImageButton?>(R.id.btn_closeReplyPreview)?.setOnClickListener(ChatActionClickListener(this, 10))

        // Both scroll listeners share the layout manager, so they read the same scroll position.
        recycler.addOnScrollListener(ChatScrollListener(this, manager))
        recycler.addOnScrollListener(ChatScrollListener2(this, manager))

        btnSend.setOnClickListener(ChatActionClickListener(this, 11))

        input.setOnEditorActionListener(EditorActionListener(2, this))

        // Initial UI State
        val voiceView = findViewById<View?>(R.id.btn_voice)
        val sendView = findViewById<View?>(R.id.btn_send)
        // With a chat id, the voice button is shown and send is hidden at zero alpha. Without one,
        // send is shown instead. controlsExpanded is set to match whichever layout was just
        // applied.
        if (groupId > 0 || userId > 0) {
            voiceView?.alpha = 1f
            voiceView?.scaleX = 1f
            voiceView?.scaleY = 1f
            voiceView?.visibility = android.view.View.VISIBLE
            sendView?.alpha = 0f
            sendView?.scaleX = 1f
            sendView?.scaleY = 1f
            sendView?.visibility = android.view.View.GONE
            controlsExpanded = false
        } else {
            voiceView?.visibility = android.view.View.GONE
            sendView?.alpha = 1f
            sendView?.scaleX = 1f
            sendView?.scaleY = 1f
            sendView?.visibility = android.view.View.VISIBLE
            controlsExpanded = true
        }
        // A prefill or draft loaded above counts as text here, so the controls can switch straight
        // to the send layout.
        updateSendButton(!input.text.isNullOrBlank())
        val hasEditableText = !input.text.isNullOrBlank()
        try {
            findViewById<View?>(R.id.btn_add_file)?.let {
                // The attach button is hidden while text is present. Its visibility is only
                // written when it actually changes, and any exception is ignored.
                val targetVis = if (hasEditableText) android.view.View.GONE else android.view.View.VISIBLE
                if (it.visibility != targetVis) it.visibility = targetVis
            }
        } catch (_: Throwable) {
        }

        findViewById<TextView?>(R.id.tv_micHint)?.setOnClickListener(ChatActionClickListener(this, 0))

        input.addTextChangedListener(TextChangeDispatcher(5, this))

        // These mutable holders are shared with the touch listener, so values persist across the
        // separate touch events of one press.
        val stopThresholdPx = MutableFloat()
        val cancelThresholdPx = MutableFloat()
        val cancelArmed = BooleanHolder()
        btnVoice.setOnTouchListener(VoiceTouchListener(this, stopThresholdPx, cancelThresholdPx, cancelArmed))

        findViewById<ImageButton?>(R.id.btn_voice_pad)?.setOnClickListener(ChatActionClickListener(this, 12))
        findViewById<ImageButton?>(R.id.btn_burst_click_compose)?.setOnClickListener(ChatActionClickListener(this, 13))
        findViewById<ImageButton?>(R.id.btn_games_compose)?.setOnClickListener(ChatActionClickListener(this, 14))
        findViewById<ImageButton?>(R.id.btn_taurus_share_compose)?.setOnClickListener(ChatActionClickListener(this, 15))

        // The loading skeleton is shown until message loading updates the screen.
        setSkeletonVisible(true)

        // ── Lokalen Verlauf in eigenem Thread lesen ──────────────────────
        val sessId = getSessionId()
        // With a session id, isEditing is set to true before a named thread reads the local
        // history. Without one, polling and a refresh start immediately on the UI thread.
        if (sessId > 0 && (userId > 0 || groupId > 0)) {
            isEditing = true
            Thread(ChatHistoryLoadTask(
                applicationContext, sessId, userId, groupId, this
            ), "chat-lokal-lesen").start()
        } else {
            startPolling()
            refreshMessages()
        }
        if (groupId <= 0 && userId > 0) {
            // Peer status is loaded only for one-to-one chats.
            updateOnlineStatus()
        }
        // ── Verschwindende Nachrichten: aktuelle Einstellung vom Server laden ──
        if (userId > 0) {
            // The disappearing-message setting for this peer is fetched and handled by
            // ChatResponseHandler with code 1. No request is sent if the token is null.
            session.getToken()?.let { tok ->
                HttpClientProvider.getInstance(applicationContext).newCall(
                    okhttp3.Request.Builder()
                        .url("https://chat.example/ajax/disappearing_messages.php?action=get&peer_id=$userId")
                        .header("Authorization", "Bearer $tok")
                        .build()
                ).enqueue(ChatResponseHandler(this, 1))
            }
        }

        // E2EE für Gruppen vorbereiten
        if (groupId > 0) {
            // Group E2EE preparation reports its state into e2eeState, which canSendSealed reads.
            GroupE2EE.vorbereiten(this, groupId) { state -> if (state != null) e2eeState = state }
        }

        // E2EEManager is initialised for every chat type, last in onCreate.
        E2EEManager.init(this, ChatActivityCallback(this, 12))
    }


    // ── from the piece ChatActivity.8.kt ──
    /*
     * Builds the long-press action sheet for a chat message, queues messages for local decryption on a
     * background thread, animates the scroll-to-bottom button and lists poll voters. The activity's
     * fields are shared by these paths: cachedLabels supplies decrypted text to the menu and decides
     * what the decryption filter selects, pendingList, draftStore and longPressHelper decide whether
     * the pin row appears and how it reads, and personalization supplies the hidden and archived
     * state. The menu starts from an inflated layout and inserts extra rows in code right after an
     * existing anchor row. Each row's click is handed to a small listener object that carries the
     * message, the sheet and the activity. session and personalization are lateinit and must be
     * assigned before showMessageMenu runs.
     */
    /**
     * Must be assigned before showMessageMenu, which reads the hidden and archived sets keyed by
     * userId.
     */
    lateinit var personalization: ChatPersonalization

    @JvmField var callInProgress: Boolean = false

    lateinit var taggedHolder: TaggedHolder
    lateinit var bridge: RegexPattern

    /**
     * Bottom sheet with the actions for a message.
     */
    fun showMessageMenu(msg: ChatMessage3) {
        // Messages without a positive ID get no menu, so every later use of the ID sees a positive
        // value.
        if (msg.id <= 0) return

        val messageId = msg.id
        // Inflated without a parent because the sheet takes ownership of the view via
        // setContentView.
        val sheetView = layoutInflater.inflate(R.layout.bottomsheet_message_menu, null)
        val bottomSheet = SheetDialog(this, R.style.ThemeOverlay_FriendsTimiOS_BottomSheetDialog)
        bottomSheet.setContentView(sheetView)

        // The three base rows get separate listener instances bound to this message and sheet;
        // they differ only in the trailing integer.
        sheetView.findViewById<LinearLayout>(R.id.optionReply)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 1))
        sheetView.findViewById<LinearLayout>(R.id.optionForward)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 4))
        sheetView.findViewById<LinearLayout>(R.id.optionShare)?.setOnClickListener(ChatMessageOptionsListener(this@ChatActivity, msg, bottomSheet, 5))

        // Built once and passed to the save-media row's listener along with the activity and the
        // parsed attachment.
        val closeSheet = ActionThunk(2, bottomSheet)

        // Save media; view-once messages are left out.
        if (messageId > 0 && msg.msg != "[VIEWONCE_UNVIEWED]" && msg.msg != "[VIEWONCE_CONSUMED]") {
            // Encrypted attachments: the decrypted marker is looked up on demand.
            val effectiveContent = if (msg.cipherVersion == "me-e2ee-v1") {
                // For this encryption tag, neither the cache nor the content is consulted; the
                // attachment tag is derived from the message ID alone.
                NetworkClient.attachmentTag(messageId)
            } else {
                // The cached plaintext wins only if it carries an attachment tag; a cached "hello"
                // falls back to msg.content.
                cachedLabels[messageId]
                    .takeIf { it != null && MessageMarkup.hasAttachmentTag(it) }
                    ?: msg.msg
            }

            // A null from the parser means no save row; the rest of the menu is unaffected.
            effectiveContent?.let { MessageMarkup.parseAttachment(it) }?.let { attachment ->
                val url = attachment.url
                // Only https and file URLs qualify; an http URL or any other scheme gets no save
                // row.
                if (url.startsWith("https://") || url.startsWith("file:")) {
                    // Unknown attachment kinds fall back to the generic save-file label.
                    val labelRes = when (attachment.kind) {
                        "image" -> R.string.media_save_image
                        "video" -> R.string.media_save_video
                        "voice" -> R.string.media_save_voice
                        else    -> R.string.media_save_file
                    }
                    // Any failure while adding the row is swallowed so the sheet still opens with
                    // its base rows.
                    try {
                        // Every extra row anchors on Share, or on Forward if Share is absent; with
                        // neither present, the row is skipped.
                        val forwardOrigin = sheetView.findViewById<View>(R.id.optionShare)
                            ?: sheetView.findViewById(R.id.optionForward)
                        forwardOrigin?.let { origin ->
                            (origin.parent as? ViewGroup)?.let { parent ->
                                layoutInflater.inflate(R.layout.row_menu_pin, parent, false).also {
                                    // rowPinText is looked up inside the new row, so the pin row
                                    // inflated later from the same layout is not found by mistake.
                                    it.findViewById<TextView>(R.id.rowPinText)?.let { label ->
                                        label.setText(labelRes)
                                        // Fresh IDs keep this row and a later pin row from sharing
                                        // IDs in one view hierarchy.
                                        label.id = View.generateViewId()
                                    }
                                    it.id = View.generateViewId()
                                    // The first child shows a download arrow.
                                    (it as? ViewGroup)?.getChildAt(0)?.let { icon ->
                                        (icon as? TextView)?.text = "⬇️"
                                    }
                                    // Gives screen readers the row's label, since the icon is only
                                    // an emoji.
                                    it.contentDescription = getString(labelRes)
                                    it.setOnClickListener(ActionClickListener4(closeSheet, this, attachment, 14))
                                    // Goes directly after the anchor; rows inserted later at the
                                    // same spot push it further down.
                                    parent.addView(it, parent.indexOfChild(origin) + 1)
                                }
                            }
                        }
                    } catch (e: Throwable) {}
                }
            }
        }


        // Reminder option.
        if (messageId > 0) {
            // Read once when the sheet opens; the icon and label do not change while the sheet is
            // open.
            val isReminded = ReminderUtils.hasReminder(this, userId, groupId, messageId)
            val reminderAction = ChatDialogAction(bottomSheet, this, msg, 1)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (forwardRow != null) {
                    (forwardRow.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            // The icon is decorative; the text view carries the row's meaning for
                            // accessibility.
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(if (isReminded) R.drawable.ic_reminder_active else R.drawable.reminder)
                        }
                        // The icon is square, sizePx on each side.
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(
                                if (isReminded) R.string.chat_action_reminder_remove
                                else R.string.chat_action_reminder_set
                            )
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher8(20, reminderAction))
                        // Rows get a fixed height from dimens and the full width of the parent.
                        parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }
        // Task option for text messages.
        val displayText = if (msg.messageType == "text") (cachedLabels[messageId] ?: if (!msg.encrypted) msg.msg else null) else null
        // The text comes from the cache for text messages, else from the content unless it is
        // ciphertext; blank or marker-matching text gets no task row. An encrypted message with no
        // cache entry yields null, so no task row.
        if (!displayText.isNullOrBlank() && !NetworkClient.markerPattern.matches(displayText)) {
            // A task counts as present when ReminderStore finds any entry for this chat and
            // message.
            val isTasked = ReminderStore.findReminder(this, userId, groupId, messageId) != null
            // Captures the resolved display text, so the task uses the decrypted text when one was
            // cached.
            val taskAction = ButtonAction(bottomSheet, this, msg, displayText, 6)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (forwardRow != null) {
                    (forwardRow.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(R.drawable.ic_task_check_on_white)
                        }
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(if (isTasked) R.string.chat_action_todo_remove else R.string.chat_action_todo_create)
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher(22, taskAction))
                        parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }
        // External link option, shown when the message text yields one.
        if (!msg.encrypted) {
            // Works on raw msg.content, not the cached plaintext; a null result means no
            // external-link row.
            val displayText = TextHelper.sanitizeMessage(this, msg.msg)
            if (displayText != null) {
                val sendAction = DeferredAction2(13, displayText, bottomSheet, this)
                try {
                    val ctx = sheetView.context
                    val res = ctx.resources
                    val forwardRow = sheetView.findViewById<View>(R.id.optionShare)
                        ?: sheetView.findViewById(R.id.optionForward)
                    if (forwardRow != null) {
                        (forwardRow.parent as? ViewGroup)?.let { parent ->
                            val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                            val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                            val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                setImageResource(R.drawable.external_link)
                            }
                            row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                            val tv = TextView(ctx).apply {
                                TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                                text = ctx.getString(R.string.chat_action_open_external)
                            }
                            row.addView(tv, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                            row.setOnClickListener(ClickDispatcher(25, sendAction))
                            parent.addView(row, parent.indexOfChild(forwardRow) + 1,
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                        }
                    }
                } catch (tb: Throwable) { /* keep base menu usable */ }
            }
        }

        // Edit (only own messages in group chats)
        if (groupId > 0 && msg.mine && msg.id > 0) {
            // Anchored on Forward, or Reply as fallback, unlike the other rows, which try Share
            // first.
            val editAction = ChatDialogAction(bottomSheet, this, msg, 2)
            try {
                val ctx = sheetView.context
                val res = ctx.resources
                val anchor = sheetView.findViewById<View>(R.id.optionForward)
                    ?: sheetView.findViewById(R.id.optionReply)
                if (anchor != null) {
                    (anchor.parent as? ViewGroup)?.let { parent ->
                        val row = LinearLayout(ctx, null, 0, R.style.ChatMenuOptionRow)
                        val sizePx = res.getDimensionPixelSize(R.dimen.chat_menu_icon_size)
                        val img = ImageView(ctx, null, 0, R.style.ChatMenuOptionIcon).apply {
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            setImageResource(R.drawable.edit)
                        }
                        row.addView(img, LinearLayout.LayoutParams(sizePx, sizePx))
                        val tv = TextView(ctx).apply {
                            TextViewCompat.setTextAppearance(this, R.style.ChatMenuOptionText)
                            text = ctx.getString(R.string.chat_action_edit)
                        }
                        row.addView(tv, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginStart = res.getDimensionPixelSize(R.dimen.chat_menu_gap) })
                        row.setOnClickListener(ClickDispatcher4(28, editAction))
                        parent.addView(row, parent.indexOfChild(anchor) + 1,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.chat_menu_row_height)))
                    }
                }
            } catch (tb: Throwable) { /* keep base menu usable */ }
        }

        // Pin option. In group chats without the group setting, only a
        // message this user pinned himself qualifies.
        var isContactPinCandidate = true
        if (groupId > 0) {
            val contact = draftStore
            // An empty pin policy counts like a missing or disabled draftStore. For example, policy
            // "x" with enabled true leaves the flag true for any message.
            if (contact == null || contact.text.length <= 0 || !contact.enabled) {
                // Only a pin made by the session user for this exact message keeps the row
                // available.
                isContactPinCandidate = pendingList.orEmpty().any { pin ->
                    pin.messageId == msg.id && pin.pinnedBy == session.getUserId()
                }
            }
        }
        // Calls and system entries are never pinnable.
        val isRealMessage = msg.id > 0 && msg.messageType != "call" && msg.messageType != "system"
        // Even in direct chats, the row needs a non-null draftStore.
        if ((groupId > 0 || userId > 0) && isRealMessage && draftStore != null && isContactPinCandidate) {
            // A missing helper counts as not pinned.
            val isPinned = longPressHelper?.let { helper ->
                if (messageId <= 0) {
                    false
                } else {
                    helper.items.filterIsInstance<ChatPinInfo>().any { it.messageId == messageId }
                }
            } ?: false
            // Carries the pinned state read here, so the click acts on the state shown in the
            // label.
            val payload = ActionTask3(bottomSheet, this, msg, isPinned, 1)
            try {
                val ctx = sheetView.context
                val anchor = sheetView.findViewById<View>(R.id.optionShare)
                    ?: sheetView.findViewById(R.id.optionForward)
                if (anchor != null) {
                    (anchor.parent as? ViewGroup)?.let { parent ->
                        val menuRow = LayoutInflater.from(ctx).inflate(R.layout.row_menu_pin, parent, false)
                        menuRow.findViewById<TextView>(R.id.rowPinText)?.let { label ->
                            label.setText(if (isPinned) R.string.chat_pin_remove else R.string.chat_pin_title)
                        }
                        menuRow.setOnClickListener(ActivityClickListener(20, payload))
                        // Inserted last at anchor+1, so with Share present the rows end up as
                        // Share, Pin, External link, Task, Reminder, Save media.
                        parent.addView(menuRow, parent.indexOfChild(anchor) + 1)
                    }
                }
            } catch (tb: Throwable) { /* stay with base menu */ }
        }

        // Only own text messages without an attachment or location marker.
        val optionCopyLink = sheetView.findViewById<LinearLayout>(R.id.optionCopyLink)
        // Prefixes are checked on raw content. For example, "[IMAGE:…" or "[LIVELOC:…" hides the
        // row.
        val showCopyLink = msg.mine && msg.id > 0 && !msg.encrypted && msg.messageType == "text" &&
            !msg.msg.startsWith("[IMAGE:") && !msg.msg.startsWith("[VIDEO:") &&
            !msg.msg.startsWith("[FILE:") && !msg.msg.startsWith("[VOICE:") &&
            !msg.msg.startsWith("[LOC:") && !msg.msg.startsWith("[LIVELOC:")
        // Visibility is set in both branches, so the row never depends on the layout's default.
        if (optionCopyLink != null && showCopyLink) {
            optionCopyLink.visibility = View.VISIBLE
            optionCopyLink.setOnClickListener(ChatMessageOptionsListener(bottomSheet, this, msg, 6))
        } else {
            optionCopyLink?.visibility = View.GONE
        }

        // Read from the same sets that MessageMarkListener writes under chatId: hide (mode 0) uses
        // the struck ids, archive (mode 1) the starred ids. The same listener type serves both,
        // differing only in the flag and the trailing integer.
        val isHidden = personalization.getStruckIds(chatId).contains(messageId)
        sheetView.findViewById<TextView>(R.id.optionHideText)?.setText(
            getString(
                if (isHidden) R.string.chat_menu_unhide
                else R.string.chat_menu_hide
            )
        )
        sheetView.findViewById<LinearLayout>(R.id.optionHide)?.setOnClickListener(
            MessageMarkListener(this, msg, isHidden, bottomSheet, 0)
        )

        val isArchived = personalization.getStarredIds(chatId).contains(messageId)
        sheetView.findViewById<TextView>(R.id.optionArchiveText)?.setText(
            getString(
                if (isArchived) R.string.chat_menu_unarchive
                else R.string.chat_menu_archive
            )
        )
        sheetView.findViewById<LinearLayout>(R.id.optionArchive)?.setOnClickListener(
            MessageMarkListener(this, msg, isArchived, bottomSheet, 1)
        )

        // Delete is always shown, for own and foreign messages alike.
        sheetView.findViewById<LinearLayout>(R.id.optionDelete)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(ChatMessageOptionsListener(bottomSheet, this@ChatActivity, msg, 2))
        }

        // Report only for messages from others.
        sheetView.findViewById<LinearLayout>(R.id.optionReport)?.let { row ->
            if (!msg.mine) {
                // Report appears only for other users' messages and is hidden for own ones.
                row.visibility = View.VISIBLE
                row.setOnClickListener(ChatMessageOptionsListener(bottomSheet, this@ChatActivity, msg, 3))
            } else {
                row.visibility = View.GONE
            }
        }

        // Cancel
        sheetView.findViewById<LinearLayout>(R.id.optionCancel)?.setOnClickListener(DismissClickListener(bottomSheet, 0))

        // Shown only after all conditional rows are attached, so the sheet opens complete.
        bottomSheet.show()
    }

    /**
     * Hands messages that still need a local plaintext to a background thread.
     */
    fun decryptLocalMessages(messages: List<ChatMessage3>) {
        // A value of 0 also covers an unreadable session, and then nothing is queued.
        val sessionUserId = getSessionId()
        if (sessionUserId <= 0) return

        // Selects messages with a positive ID that are not from a blocked sender and are
        // encrypted, v2-pqxdh or carry ciphertext, and whose cache entry is missing or ignored.
        // For example, message 7 tagged v2-pqxdh with no cache entry is selected.
        val toDecrypt = messages.filter { msg ->
            msg.id > 0 &&
            !msg.blocked &&
            (msg.encrypted || msg.cipherVersion == "v2-pqxdh" || !msg.contentRef.isNullOrBlank()) &&
            (cachedLabels[msg.id] == null || cachedLabels[msg.id] in ignoredNames.value)
        }
        // Skips starting a thread when nothing qualifies.
        if (toDecrypt.isEmpty()) return

        val appContext = applicationContext
        // Each call starts a new thread; a message still missing from cachedLabels is selected
        // again by any later call.
        val thread = Thread(ChatCacheTask(appContext, sessionUserId, userId, groupId, ArrayList(toDecrypt), this, 0))
        // The name makes the worker easy to find in thread dumps.
        thread.name = "chat-lokal-klartext"
        thread.start()
    }

    /**
     * Shows the scroll-to-bottom button and updates the unread count;
     * pulses the button when it is already visible.
     */
    fun showScrollToBottomButton() {
        // Without the button, nothing happens, and the unread count is not updated either.
        val btn = findViewById<TextView>(R.id.btnScrollToBottom)
        if (btn == null) {
            return
        }

        // The count is refreshed on every call, before either animation starts.
        updateUnreadCount()

        // An already visible button grows to 1.12 times its size over 110 ms; the end action then
        // runs ViewAnimationTask3 on it.
        if (btn.visibility == View.VISIBLE) {
            btn.animate()
                .scaleX(1.12f)
                .scaleY(1.12f)
                .setDuration(110L)
                .withEndAction(ViewAnimationTask3(btn, 1))
                .start()
        } else {
            // A hidden button starts transparent and 8 dp low, for example 16 px at density 2.0,
            // then fades up over 200 ms.
            btn.alpha = 0f
            btn.translationY = 8f * resources.displayMetrics.density
            btn.visibility = View.VISIBLE
            ViewUtils.start(
                btn.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(200L)
            )
        }
    }

    /** Reads the current session user ID, or 0 if it can't be read. */
    fun getSessionId(): Int {
        // Catching Throwable also covers reading session before it is assigned. Callers treat 0 as
        // no session.
        return try {
            session.getUserId()
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Shows a dialog with one row per helper item: the text from the helper's textProvider, or an unknown-voter
     * text, and a date formatted from the item's messageId and pinnedAt. Does nothing when
     * longPressHelper is null and shows a banner when it has no items.
     */
    fun showPollVoters() {
        val helper = longPressHelper ?: return
        // filterIsInstance copies the pins, so the loop below sees a fixed snapshot.
        val voters = helper.items.filterIsInstance<ChatPinInfo>()
        if (voters.isEmpty()) {
            val message = getString(R.string.poll_no_votes)
            MessageBanner.showWithDefaults(this, message, null, 0L, 12)
            return
        }
        // The title is formatted with the count, for example 3 for three items.
        val dialog = DialogFactory.createDialog(
            this,
            getString(R.string.poll_voters_dialog_title, voters.size),
            null,
            true
        )
        voters.forEach { vote ->
            val name = (helper.textProvider?.invoke(vote.messageId) as? String) ?: getString(R.string.poll_unknown_voter)
            // Each row's chooser carries the helper, the item and the activity.
            dialog.addRow(
                R.drawable.ic_person_24dp, name, false, null, formatMessageDate(vote.messageId, vote.pinnedAt),
                DeferredAction2(helper, vote, this, 14)
            )
        }
        // Shown only after every row has been added.
        dialog.showDialog()
    }


    // ── from the piece ChatActivity.9.kt ──
    /*
     * Drives a chat screen for one conversation, which is a direct chat when userId is positive and
     * groupId is not, or a group chat when groupId is positive. It keeps the loaded messages in memory
     * and hands a filtered copy to ChatCache on a background executor. It reports delivered, read and
     * seen state over HTTP, locks the input bar for blocked or muted contacts, animates typing and
     * recording indicators, and starts calls and file uploads. Debounced work goes through
     * mainHandler: onSendAction and delayedTask are cancelled and posted again on each call, so only
     * the last one runs. The lateinit fields (client, session, mainHandler, recycler and
     * others) must be set before any of these methods run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messages2: List<ChatMessage3>
    lateinit var dateFormat: SimpleDateFormat

    @JvmField var waveformView: VoiceWaveformView? = null

    /**
     * Highest group message id already reported as seen; markMessagesSeen only sends ids above it.
     */
    private var lastSeenMessageId = 0

    /**
     * The placeholder labels that stand in for a text not decrypted yet ("decrypting" and
     * "encrypted"); such labels are decrypted again and never cached.
     */
    @JvmField val ignoredNames: Lazy<Set<String>> = lazy { setOf(getString(2131952743), getString(2131952875)) }

    /**
     * Cancels any pending onSendAction first, so the debounced run does not also fire after this
     * explicit save.
     */
    fun persistMessageCache() {
        mainHandler.removeCallbacks(onSendAction)
        if (historyLoaded && (userId > 0 || groupId > 0)) {
            val sessionId = getSessionId()
            // Without a positive session id nothing is cached.
            if (sessionId > 0) {
                val source = cacheSource?.items?.filterIsInstance<ChatMessage3>() ?: messages
                val cacheable = ArrayList<ChatMessage3>()
                for (message in source) {
                    // Only server-assigned ids (positive) and non-call entries are kept. For
                    // example, ids -3, 5 and 7 (where 7 is a call) leave only 5.
                    if (message.id > 0 && message.messageType != "call") cacheable.add(message)
                }
                // Nur Beschriftungen übernehmen, die weder ignoriert noch gefiltert sind
                val labels = HashMap<Int, String>()
                for (message in cacheable) {
                    val label = cachedLabels[message.id]
                    // Drops a label if it is missing, empty, in ignoredNames or a status label
                    // (STATUS_LABEL). Message 5 with label "x" is saved only if "x" passes
                    // all four checks.
                    if (label == null || label.isEmpty() || ignoredNames.value.contains(label) || STATUS_LABEL.containsMatchIn(label)) continue
                    labels[message.id] = label
                }
                // Fields are copied into locals before the task is built, so the write on
                // ChatCache.executor gets a snapshot and does not read activity state later.
                val context = applicationContext
                val targetUserId = userId
                val targetGroupId = groupId
                val lastMessageId = pendingMessageId
                val chatId = chatIdFallback
                // The cleared-at mark is stored only for direct chats; group caches get null.
                val clearedMark = if (targetGroupId <= 0) client.clearedAt else null
                val more = hasMore
                if (sessionId > 0 && (targetUserId > 0 || targetGroupId > 0)) {
                    val appContext = context.applicationContext
                    val toSave = ArrayList<ChatMessage3>()
                    for (message in cacheable) {
                        if (message.id > 0 && message.messageType != "call") toSave.add(message)
                    }
                    ChatCache.executor.execute(
                        ChatCacheWriteTask(appContext, sessionId, targetUserId, targetGroupId, toSave, labels, more, lastMessageId, chatId, clearedMark)
                    )
                }
            }
        }
    }

    /**
     * Shows a compose dialog. The same sentrOptions list goes to addOptionField, the toggle row's
     * ClickHandler8 and the send button's ChatDialogClickListener, so the send click sees whatever
     * entries the first two added.
     */
    /**
     * The send button of the poll dialog: needs a question and at least two non-blank options,
     * then posts the poll (api_chat_poll.php?action=create) to the group or the user. While the
     * request runs the button is disabled; success closes the dialog and reloads the messages,
     * a failure shows the server's message and enables the button again.
     */
    fun createPoll(questionField: EditText, optionFields: List<EditText>, sendButton: View, targetUserId: Int, targetGroupId: Int, dialog: TaggedHolder) {
        val question = questionField.text?.toString()?.trim().orEmpty()
        val options = optionFields.map { it.text?.toString()?.trim().orEmpty() }.filter { it.isNotEmpty() }
        if (question.isEmpty() || options.size < 2) {
            MessageBanner.showWarning(this, getString(R.string.poll_create_incomplete))
            return
        }
        sendButton.isEnabled = false
        val body = FormBody.Builder().add("question", question)
        if (targetGroupId > 0) body.add("group_id", targetGroupId.toString()) else body.add("to_user_id", targetUserId.toString())
        options.forEach { body.add("options[]", it) }
        RequestUtils.enqueue(
            RequestUtils.buildRequest("https://app.example/ajax/api_chat_poll.php?action=create", client.authToken, "POST", body.build()),
            object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = done(false, null)

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    var ok = false
                    var message: String? = null
                    try {
                        response.use { r ->
                            val json = org.json.JSONObject(r.body?.string().orEmpty())
                            ok = json.optBoolean("success", false)
                            message = json.optString("message", "").trim().ifEmpty { null }
                        }
                    } catch (_: Exception) {
                    }
                    done(ok, message)
                }

                fun done(ok: Boolean, message: String?) = runOnUiThread {
                    if (isActivityGone()) return@runOnUiThread
                    if (ok) {
                        dialog.dismiss()
                        refreshMessages()
                    } else {
                        sendButton.isEnabled = true
                        MessageBanner.showError(this@ChatActivity, message ?: getString(R.string.ft_error_generic))
                    }
                }
            }
        )
    }

    fun showMessageDialog() {
        val targetUserId  = userId
        // A negative groupId becomes 0, so it counts as "no group" in the check below.
        val targetGroupId = groupId.takeIf { it > 0 } ?: 0
        if (targetUserId <= 0 && targetGroupId <= 0) {
            AppHelpers2.showLongChatMessage(this, R.string.error_generic, this)
            return
        }
        val density = resources.displayMetrics.density

        val dialog = DialogFactory.create(
            this,
            getString(R.string.dialog_send_message_title),
            getString(R.string.dialog_send_message_hint),
            true,
        )

        val inputField = createInputField(getString(R.string.dialog_send_message_input_hint), false)
        dialog.addWithMargins(inputField, 0, 8)

        val shuffleLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val sentrOptions = ArrayList<EditText>()

        // Called twice, so the dialog opens with two option fields before the toggle row can add
        // more.
        addOptionField(sentrOptions, this, shuffleLayout, density)
        addOptionField(sentrOptions, this, shuffleLayout, density)
        dialog.addWithMargins(shuffleLayout, 8, 8)

        val borderToggleRow = android.widget.TextView(this).apply {
            text = getString(R.string.dialog_send_message_add_border)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Friendstime_Body)
            setTextColor(0xFF22D3EE.toInt())
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            val p = (4 * density).toInt()
            val pT = (10 * density).toInt(); val pB = (6 * density).toInt()
            setPadding(p, pT, p, pB)
            // Minimum height is 48 dp, rounded to the nearest pixel: at density 1.33, 63.84 + 0.5
            // truncates to 64, where plain truncation would give 63.
            minimumHeight = (48 * resources.displayMetrics.density + 0.5f).toInt()
            gravity = android.view.Gravity.CENTER_VERTICAL
            isClickable = true
        }
        borderToggleRow.setOnClickListener(ClickHandler8(
            sentrOptions, borderToggleRow, this, shuffleLayout, density, 0
        ))
        dialog.addWithMargins(borderToggleRow, 0, 8)

        dialog.addWithMargins(android.widget.TextView(this).apply {
            text = getString(R.string.dialog_send_message_privacy_hint)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Friendstime_Small)
            setTextColor(0xFF8BB6C4.toInt())
            val p = (4 * density).toInt()
            setPadding(p, p, p, (8 * density).toInt())
        }, 0, 8)

        val btnSend = createLabelView(getString(R.string.dialog_send_button))
        btnSend.setOnClickListener { createPoll(inputField, sentrOptions, btnSend, targetUserId, targetGroupId, dialog) }
        dialog.addWithMargins(btnSend, 4, 8)
        dialog.showDialog()
    }

    /**
     * Fades the input bar between alpha 1.0 and 0.45 every 850 ms, reversing forever. It does
     * nothing without an inputBar.
     */
    fun startPulseAnimation() {
        val bar = inputBar ?: return
        // With reduced motion the bar is left fully opaque and no animator is created.
        if (MotionUtils.isReducedMotion(this)) {
            bar.alpha = 1.0f
            return
        }
        val running = pulseAnimator2
        // A still-running animator is kept, so repeated calls do not stack animations on the same
        // view.
        if (running == null || !running.isRunning) {
            val animator = ObjectAnimator.ofFloat(bar, "alpha", 1.0f, 0.45f)
            animator.duration = 850L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
            pulseAnimator2 = animator
        }
    }

    // Eingabe je nach Block-/Stumm-Status sperren oder freigeben
    fun updateInputState() {
        // For direct chats only, starts a background thread named "sealed-block" that receives the
        // current isBlocked value. This happens even when the layout below has no notice view.
        if (groupId <= 0 && userId > 0) {
            val context = applicationContext
            val targetUserId = userId
            val blocked = isBlocked
            if (targetUserId > 0) {
                val thread = Thread { AppNetwork.setPeerBlocked(context.applicationContext, targetUserId, blocked) }
                thread.name = "sealed-block"
                thread.start()
            }
        }
        val notice = findViewById<View>(R.id.blockedNotice)
        // Layouts without blockedNotice skip all the view changes below.
        if (notice == null) return

        val inputContainer = findViewById<View>(R.id.inputContainer)
        val replyPreview = findViewById<View>(R.id.replyPreview)
        val blockedText = findViewById<TextView>(R.id.blockedNoticeText)
        val unblockButton = findViewById<MaterialButton>(R.id.btnUnblock)
        // A mute locks the input exactly like a block. Only the notice text and the unblock button
        // tell the two apart.
        val contactBlocked = isBlocked || isMuted2
        // Mic und Attach immer ausgrauen + deaktivieren bei Chat-Beschränkung
        findViewById<android.view.View>(R.id.btnMic)?.apply {
            isEnabled = !contactBlocked
        }
        findViewById<android.view.View>(R.id.btnAttach)?.apply {
            isEnabled = !contactBlocked
        }
        findViewById<android.view.View>(R.id.btnMic)?.alpha    = if (contactBlocked) 0.4f else 1.0f
        findViewById<android.view.View>(R.id.btnAttach)?.alpha = if (contactBlocked) 0.4f else 1.0f

        if (contactBlocked) {
            // Eingabeleiste und Antwortvorschau ausblenden — nur Hinweis anzeigen
            replyPreview?.visibility = View.GONE
            inputContainer?.visibility = View.GONE
            notice.visibility = View.VISIBLE
            blockedText?.text = if (isBlocked) getString(R.string.chat_blocked_notice) else getString(2131952683)
            // Unblock-Button nur bei echtem Block (nicht bei Mute)
            if (isBlocked) { unblockButton?.visibility = View.VISIBLE; unblockButton?.setOnClickListener(ChatActionClickListener(this, 4)) }
            else { unblockButton?.visibility = View.GONE }
        } else {
            // replyPreview and the unblock button are not changed on this branch, so they keep
            // whatever state they had before.
            notice.visibility       = View.GONE
            inputContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * A waveUrl equal to "recording" switches to recording mode: the text is shown and the three
     * dots are hidden. Any other value hides the container, shows the dots and starts their loop.
     * Every call also resets a 6 s timeout.
     */
    fun updateRecordingState(waveUrl: String?, waveTranscript: String?) {
        lastUpdateTime = SystemClock.elapsedRealtime()
        val isRecording = waveUrl == "recording"
        val container  = findViewById<View>(R.id.typingContainer)
        val text       = findViewById<TextView>(R.id.typingText)
        val d1         = findViewById<View>(R.id.typingDot1)
        val d2         = findViewById<View>(R.id.typingDot2)
        val d3         = findViewById<View>(R.id.typingDot3)

        if (isRecording) {
            container?.visibility = View.VISIBLE
            // Text: übergebener Text, sonst Standardtext
            text?.text = waveTranscript ?: getString(2131952846)
            text?.visibility = View.VISIBLE
            // Punkte verbergen
            d1?.visibility = View.GONE
            d2?.visibility = View.GONE
            d3?.visibility = View.GONE
            resetTypingDots()
        } else {
            container?.visibility = View.GONE
            if (waveTranscript != null) {
                text?.text = waveTranscript
                text?.visibility = View.VISIBLE
            } else {
                text?.visibility = View.GONE
            }
            d1?.visibility = View.VISIBLE
            d2?.visibility = View.VISIBLE
            d3?.visibility = View.VISIBLE
        }

        // Waveform nur einblenden, wenn sie noch nicht sichtbar ist
        val waveform = findViewById<View>(R.id.recordingWaveform)
        // The fade-in runs only when the waveform is not already visible, so repeated calls do not
        // restart it from alpha 0.
        if (waveform != null && waveform.visibility != View.VISIBLE) {
            waveform.alpha = 0f
            waveform.visibility = View.VISIBLE
            waveform.animate().alpha(1f).setDuration(180).start()
        }

        // Punkte-Animation: nur starten wenn noch nicht aktiv
        if (!isRecording) {
            val anim = dotsAnimator
            if (anim == null || !anim.isRunning) {
                val dot1 = findViewById<TextView>(R.id.typingDot1)
                val dot2 = findViewById<TextView>(R.id.typingDot2)
                val dot3 = findViewById<TextView>(R.id.typingDot3)
                if (dot1 != null && dot2 != null && dot3 != null) {
                    val dots = arrayOf(dot1, dot2, dot3)
                    // The amplitude is -6 dp in pixels (at density 3, -18 px). It is passed with
                    // the three dots to WaveAnimationListener, which is driven by a linear 0 to 1
                    // loop every 900 ms.
                    val ampPx = resources.displayMetrics.density * -6f
                    dotsAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration    = 900L
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode  = ValueAnimator.RESTART
                        interpolator = LinearInterpolator()
                        addUpdateListener(WaveAnimationListener(dots, ampPx, 0))
                        start()
                    }
                }
            }
        }

        // Cancels the previous timeout and posts a new one, so the runnable runs only after 6 s
        // without another update. Calls at 0 s and 4 s make it fire at 10 s.
        val hash = delayedTask
        val loop = mainHandler
        if (hash != null) loop.removeCallbacks(hash)
        val timeout = ChatActionRunnable(this, 8)
        delayedTask = timeout
        loop.postDelayed(timeout, 6_000)
    }

    // Sichtbare Nachrichten als zugestellt und gelesen markieren
    fun markVisibleMessagesRead() {
        // Only a LinearLayoutManager can report visible positions; any other layout manager ends
        // the method here.
        val lm = recycler.layoutManager as? LinearLayoutManager ?: return
        var first = lm.findFirstVisibleItemPosition()
        var last  = lm.findLastVisibleItemPosition()
        // Positions are -1 when nothing is laid out yet.
        if (first < 0 || last < 0 || messages.isEmpty()) return

        val allVisible = mutableListOf<Int>()
        if (first < 0) first = 0
        // Clamps the range to the list. A last position of 12 with 10 messages becomes 9.
        if (last >= messages.size) last = messages.size - 1
        for (i in first..last) {
            // Only incoming messages with server ids are reported; own messages and local ones (id
            // 0 or below) are skipped.
            messages.getOrNull(i)?.let { m -> if (!m.mine && m.id > 0) allVisible.add(m.id) }
        }
        if (allVisible.isEmpty()) return

        // 1. Sichtbare Nachrichten als zugestellt markieren
        if (allVisible.isNotEmpty()) {
            val builder = FormBody.Builder()
            // Each id is added as a repeated message_ids[] form field in one POST request.
            for (id in allVisible) builder.add("message_ids[]", id.toString())
            RequestUtils.enqueue(
                RequestUtils.buildRequest("https://chat.example/ajax/read_receipts.php?action=mark_delivered", client.authToken, "POST", builder.build()),
                DialogBuilder2(8)
            )
        }

        // 2. Als gelesen markieren, wenn Lesebestätigungen aktiv sind
        if (applicationContext.getSharedPreferences("friendstime_user_prefs", android.content.Context.MODE_PRIVATE)
                .getBoolean("read_receipts_enabled", true)) {   // Default TRUE = aktiv
            if (allVisible.isNotEmpty()) {
                val builder = FormBody.Builder()
                for (id in allVisible) builder.add("message_ids[]", id.toString())
                RequestUtils.enqueue(
                    RequestUtils.buildRequest("https://chat.example/ajax/read_receipts.php?action=mark_read", client.authToken, "POST", builder.build()),
                    DialogBuilder2(7)
                )
                return
            }
        }
    }

    /**
     * Reloads the pinned messages of this chat through draftStore; the list goes to
     * ChatActivityCallback's pin branch (any code without its own case), which stores it in
     * pendingList, updates the pin overlay and fetches pinned messages not yet loaded. Without a
     * draftStore nothing is requested.
     */
    fun refreshPins() {
        draftStore?.loadPins(groupId, userId, ChatActivityCallback(this, 13))
    }

    /**
     * After the list changed, marks the rows now on screen as read once the recycler has laid
     * them out (ChatActionRunnable code 14).
     */
    fun scheduleRefresh() {
        if (::recycler.isInitialized) recycler.post(ChatActionRunnable(this, 14))
    }

    /**
     * Debounces onSendAction: each call pushes the run back to 1.2 s from now, so a burst of calls
     * leads to a single run.
     */
    fun scheduleRefresh2() {
        val runner = mainHandler
        runner.removeCallbacks(onSendAction)
        runner.postDelayed(onSendAction, 1_200)
    }

    /**
     * Group chats only, and only when read receipts are enabled. Sends the newest positive message
     * id once.
     */
    fun markMessagesSeen() {
        if (groupId <= 0) return
        val shared = applicationContext.getSharedPreferences("friendstime_user_prefs", android.content.Context.MODE_PRIVATE)
        if (!shared.getBoolean("read_receipts_enabled", true)) return
        val newestId = messages.filter { it.id > 0 }.maxByOrNull { it.id }?.id ?: return
        // With ids 4, 9 and -1 and lastSeenMessageId 7, the newest id 9 is sent and stored. The
        // next call with the same list returns here.
        if (newestId <= lastSeenMessageId) return
        lastSeenMessageId = newestId

        // lastSeenMessageId is already updated at this point, so returning here means that id is
        // not reported by a later call either.
        val groupClient2 = createSealedAddress() ?: return
        // Server-seitig als gesehen markieren
        val body = RequestUtils.formWithInt(groupId, FormBody.Builder(), "group_id")
        val builder = HttpRequests.builder("https://chat.example/ajax/api_chat_groups.php?action=mark_seen")
        val req = RequestUtils.bearerRequest("Bearer ", groupClient2.token, builder, "Authorization", body)
        // The response is handed to an empty lambda; its body is not used here.
        groupClient2.getClient().newCall(req).enqueue(JsonResponseCallback4(9) { })
    }

    /**
     * Inserts the view right after the recycler in its parent. It fills the height or wraps its
     * content.
     */
    fun addViewBelowRecycler(element: ViewGroup, fillAvailable: Boolean) {
        val parent = recycler.parent as? ViewGroup ?: return
        val fillParent = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        val wrapContent = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (fillAvailable) fillParent else wrapContent
        // Inside a CoordinatorLayout the view gets ScrollingViewBehavior, so it is placed below
        // the app bar, and it is centered when it wraps its content.
        val lp: android.view.ViewGroup.LayoutParams = if (parent is androidx.coordinatorlayout.widget.CoordinatorLayout) {
            androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(fillParent, height).apply {
                behavior = com.google.android.material.appbar.AppBarLayout.ScrollingViewBehavior()
                if (!fillAvailable) gravity = android.view.Gravity.CENTER
            }
        } else {
            android.view.ViewGroup.LayoutParams(fillParent, height)
        }
        val insertIdx = parent.indexOfChild(recycler) + 1
        parent.addView(element, insertIdx, lp)
    }

    /**
     * Without a session token nothing happens. Direct chats with a blocked or muted contact only
     * show a message.
     */
    fun startCall(callType: String, greeting: String?) {
        val token = session.getToken() ?: return
        if (groupId <= 0 && (isBlocked || isMuted2)) {
            AppHelpers2.showChatToast(this, 2131952663, this)
            return
        }
        // Any callType other than "video" gets the second label.
        val typeLabel = getString(if (callType == "video") 2131952912 else 2131952911)
        if (groupId > 0) {
            // A group call is started by one request carrying group_id and call_type. Its result
            // goes to ChatActivityCallback with code 1.
            if (!callInProgress) {
                callInProgress = true
                MessageBanner.show(this, getString(2131952691, typeLabel))
                val context = applicationContext
                val targetGroupId = groupId
                val callback = ChatActivityCallback(this, 1)
                val body = AppHelpers2.buildFormBody(targetGroupId, FormBody.Builder(), "group_id", "call_type", callType)
                val request = RequestUtils.bearerRequest(
                    "Bearer ", token,
                    HttpRequests.builder("https://chat.example/ajax/api_call_group.php?action=start_group_call"),
                    "Authorization", body
                )
                HttpClientProvider2.getClient(context).newCall(request).enqueue(ApiCallback(3, callback))
                return
            }
        } else if (userId > 0 && !callInProgress) {
            // A supplied greeting starts the direct call at once. Without one, the user picks a
            // tone first.
            if (greeting != null) {
                callInProgress = true
                MessageBanner.show(this, getString(2131952696, typeLabel))
                val onStarted = ChatActivityCallback(this, 2)
                CallApi(this, token).initiateCall(userId, { result: Any?, error: Any? -> onStarted.invoke(result, error) }, callType, greeting)
                return
            }
            // The chosen greeting tone ("" for none) starts the call through the branch above.
            val onToneSelected: (String) -> Unit = { tone -> startCall(callType, tone) }
            var greetingEnabled = true
            try {
                // If reading the preference throws, greetingEnabled stays true and the picker is
                // shown.
                greetingEnabled = applicationContext.getSharedPreferences("ft_klang_einst_w5160", 0)
                    .getBoolean("gruss_tx", true)
            } catch (e: Throwable) {}
            // With greetings off, onToneSelected is invoked with an empty string. callInProgress
            // is not set on this path within this method.
            if (!greetingEnabled) {
                onToneSelected.invoke("")
            } else {
                // Begrüßungston auswählen lassen; bei Fehlern ohne Ton starten
                try {
                    val dialog = DialogFactory.create(this, getString(2131965051), getString(2131965050), true)
                    dialog.addRow(2131231223, getString(2131965047), false, null, null, Action { onToneSelected(""); Unit })
                    // The picker shows a default option plus one option per ToneCatalog code, each
                    // with its icon and label.
                    for (code in ToneCatalog.codes) {
                        dialog.addRow(
                            2131231223, ToneCatalog.iconFor(code) + "  " + ToneCatalog.labelFor(this, code),
                            false, null, null, Action { onToneSelected(code); Unit }
                        )
                    }
                    dialog.showDialog()
                } catch (e: Throwable) {
                    onToneSelected.invoke("")
                }
            }
        }
    }

    /**
     * Uploads on TaskRunner's executor. Every failed precondition or executor error ends in
     * onFailure, so the caller is always notified one way or the other.
     */
    fun uploadFile(
        file: File,
        type: String,
        name: String,
        mimeType: String,
        durationSec: Int,
        fallback: Action,
        callback: TripleParamFunction,
        caption: String?,
        viewOnce: Boolean,
    ) {
        val token = session.getToken() ?: ""
        val sessionUserId = session.getUserId()
        var targetGroupId = groupId
        if (targetGroupId < 0) targetGroupId = 0
        // A group target wins over a user target. groupId -1 with userId 42 sends to user 42;
        // groupId 5 with userId 42 sends to group 5 with user 0.
        val targetUserId = if (targetGroupId <= 0) userId else 0
        // A blank token, a non-positive session user or no target at all skips the upload and
        // reports failure.
        if (token.isBlank() || sessionUserId <= 0 || (targetGroupId <= 0 && targetUserId <= 0)) {
            fallback.invoke()
            return
        }
        // With the PQ requirement in force an unencrypted upload is refused: the failure path
        // runs and nothing is sent.
        if (NativePQ.pflichtZuletzt && targetGroupId <= 0) {
            fallback.invoke()
            return
        }
        val kind = if (type == "audio") "voice" else type
        val target = if (targetGroupId > 0) "&group_id=$targetGroupId" else "&to_user_id=$targetUserId"
        val url = "https://chat.example/ajax/api_messages.php?action=send_attachment" + target +
            "&kind=" + URLEncoder.encode(kind, "UTF-8") + "&filename=" + URLEncoder.encode(name, "UTF-8") +
            (if (durationSec > 0) "&duration=$durationSec" else "") + (if (viewOnce) "&view_once=1" else "")
        val builder = Request.Builder().url(url).header("Authorization", "Bearer $token")
        val cleanCaption = MessageMarkup.sanitize(caption)
        // The caption travels Base64-encoded in a header, never for view-once uploads.
        if (cleanCaption.isNotEmpty() && !viewOnce) {
            builder.header("X-Ft-Caption", Base64.encodeToString(cleanCaption.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        }
        val request = builder.post(file.asRequestBody(mimeType.toMediaTypeOrNull())).build()
        // Runs off the main thread; the outcome is handed back on it: callback gets the new
        // message id, the media URL and the file name, every failure runs fallback.
        Thread({
            var messageId = 0
            var mediaUrl: String? = null
            try {
                HttpClientProvider.getDefaultClient(applicationContext).newCall(request).execute().use { r ->
                    val json = org.json.JSONObject(r.body?.string().orEmpty())
                    if (json.optBoolean("success", false)) {
                        messageId = json.optInt("message_id", json.optInt("id", 0))
                        mediaUrl = json.optString("url", json.optString("media_url", "")).ifEmpty { null }
                    }
                }
            } catch (_: Exception) {
            }
            mainHandler.post {
                if (messageId > 0) callback.invoke(messageId, mediaUrl, name) else fallback.invoke()
            }
        }, "chat-upload").start()
    }

    // ── from the piece ChatActivity.10.kt ──
    /*
     * Drives a chat screen for either a group or a single peer, depending on whether groupId or userId
     * is positive. updateSendButton swaps two views with a scale-and-fade animation whenever the typed
     * state flips. startLiveLocationShare takes a direct chat through a permission request, optional
     * precision dialogs and then a server request that starts sharing. While permission is being
     * requested, the choice waits in pendingLiveLocationChoice, and skipPrompt bypasses the dialog
     * steps.
     */
    /**
     * Actividad que muestra el chat (grupo o DM).
     */
  @JvmField
  var hasTyped = false

  lateinit var messageInput: TextInputEditText

  @JvmField
  var timestamp = 0L

  @Volatile
  @JvmField
  var peerIsMls = false

  @JvmField
  var mode = 0

  /**
   * Read from the application on first use and cached after that.
   */
  val db by lazy {
    (application as FriendstimeApp).db
  }

  /**
   * Holds the share choice while a permission request is pending, and is set to -1 once a share
   * request is sent.
   */
  @JvmField
  var pendingLiveLocationChoice = 0

  /**
   * Set when the viewer chose exact precision in the fine-location dialog (LocationShareListener
   * variant 2) and the permission request for code 1004 is under way.
   */
  @JvmField
  var isSelecting = false

  // Alterna con animación entre las dos vistas del botón según si se ha escrito texto
  fun updateSendButton(hasTyped: Boolean) {
    // There is nothing to toggle until the screen is bound to a group or a peer.
    if (groupId <= 0 && userId <= 0) {
      return
    }
    // Only a change of state animates, so repeated calls with the same value do nothing. The new
    // state is stored before the views are looked up.
    if (hasTyped != this.hasTyped) {
      this.hasTyped = hasTyped
      val idleView = findViewById<View>(2131362238) ?: return
      val typingView = findViewById<View>(2131362234) ?: return
      val interpolator = OvershootInterpolator(2.0f)
      // The incoming view starts at 0.6 scale and overshoots up to 1 over 220 ms. The outgoing
      // view fades and shrinks to 0.7 in 150 ms before its end action runs.
      if (hasTyped) {
        typingView.visibility = View.VISIBLE
        typingView.scaleX = 0.6f
        typingView.scaleY = 0.6f
        typingView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator)
          .setDuration(220L).start()
        idleView.animate().alpha(0.0f).scaleX(0.7f).scaleY(0.7f).setDuration(150L)
          .withEndAction(ChatViewRunnable(this, idleView, 0)).start()
        return
      }
      idleView.visibility = View.VISIBLE
      idleView.scaleX = 0.6f
      idleView.scaleY = 0.6f
      idleView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator)
        .setDuration(220L).start()
      typingView.animate().alpha(0.0f).scaleX(0.7f).scaleY(0.7f).setDuration(150L)
        .withEndAction(ChatViewRunnable(this, typingView, 1)).start()
    }
  }

  fun startLiveLocationShare(choice: Int, skipPrompt: Boolean) {
    // Live location is offered only in a direct chat: groupId must be 0 or less and userId must be
    // positive.
    if (groupId <= 0 && this.userId > 0) {
      if (!LocationPermissions.hasLocationPermission(this)) {
        // The choice is saved so the share can resume once the result for request code 1004
        // arrives.
        pendingLiveLocationChoice = choice
        ActivityCompat.requestPermissions(
          this,
          arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
          ),
          1004
        )
        return
      }
      // Precisión guardada: "coarse" o, por defecto, "exact"
      if (!skipPrompt) {
        // Any stored value other than "coarse", including no value at all, counts as "exact".
        val precision = applicationContext.getSharedPreferences("ft_liveloc_share", 0)
          .getString("precision", null)
          ?.takeIf { it == "coarse" } ?: "exact"
        if (precision == "coarse") {
          // Each button and the cancel path pass the choice to their listener, each with its own
          // code.
          AlertDialog.Builder(this, 2132017950).setTitle(2131958479).setMessage(2131958478)
            .setPositiveButton(2131958475, LocationShareListener(this, choice, 0))
            .setNegativeButton(2131958477, LocationShareListener(this, choice, 1))
            .setOnCancelListener(ChatCancelListener(this, choice, 0)).show()
          return
        }
      }
      // With skipPrompt false, this is reached only when the stored precision is not "coarse",
      // since that case returned above. A result other than 0 (PERMISSION_GRANTED) means fine
      // access is missing.
      if (!skipPrompt && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
        val precision = applicationContext.getSharedPreferences("ft_liveloc_share", 0)
          .getString("precision", null)
          ?.takeIf { it == "coarse" } ?: "exact"
        if (precision != "coarse") {
          AlertDialog.Builder(this, 2132017950).setTitle(2131958468).setMessage(2131958467)
            .setPositiveButton(2131958465, LocationShareListener(this, choice, 2))
            .setNegativeButton(2131958472, LocationShareListener(this, choice, 3))
            .setOnCancelListener(ChatCancelListener(this, choice, 1)).show()
          return
        }
      }
      // Clears the pending choice before the request goes out.
      pendingLiveLocationChoice = -1
      val peerId = this.userId
      val appContext: Context = applicationContext
      val message = getString(2131964222)
      MessageBanner.show(this, message, null, 1200L, 4)
      val callback = ChatLocationStarter(this, appContext, peerId, choice)
      // The peer id is sent as text, so a userId of 42 posts to_user "42".
      val toUser = peerId.toString()
      // Runs with the application context, and the response goes through ApiResponseHandler2 to
      // the ChatLocationStarter built above.
      LiveLocationApi.INSTANCE.post(
        appContext,
        "keys",
        listOf(Pair("to_user", toUser)),
        "https://chatapp.example/ajax/api_live_location.php",
        ApiResponseHandler2(2, callback)
      )
    }
  }
}
