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
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import app.core.ActionCallback
import app.core.ActivityCallback
import app.core.ApiResponseParser
import app.core.ApiService
import app.core.AttachmentSheet
import app.core.BackPressedHandler
import app.core.BooleanHolder
import app.core.CallbackClickListener
import app.core.ChatAction
import app.core.ChatActionClickListener
import app.core.ChatActionHandler
import app.core.ChatActionRunnable
import app.core.ChatActivityHandler
import app.core.ChatAdapter
import app.core.ChatCallback
import app.core.ChatClickListener
import app.core.ChatDefaults
import app.core.ChatGroupApi
import app.core.ChatLoadTask2
import app.core.ChatPersonalization
import app.core.ChatPinsClient
import app.core.ChatPostRunnable
import app.core.ChatResponseHandler
import app.core.ChatScrollListener
import app.core.ChatScrollListener2
import app.core.ChatViewCallback
import app.core.EditorActionListener
import app.core.HttpClientProvider
import app.core.ImageLoader
import app.core.LayoutChangeListener
import app.core.MarkerInterface5
import app.core.MarkerParser
import app.core.MediaTapListener
import app.core.MediaUrl
import app.core.MessageApi
import app.core.MomentsApi
import app.core.MutableFloat
import app.core.PlaceCache
import app.core.PollApi
import app.core.ResponseCallback
import app.core.SessionManager
import app.core.StatsOverlay
import app.core.SuggestionPopup
import app.core.SwipeCallback
import app.core.TextChangeDispatcher
import app.core.ThemedActivity
import app.core.TouchListener
import app.core.VoiceTouchListener
import app.core.WrappedClickListener
import okhttp3.Request
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Also implements MarkerInterface5 and passes itself to the adapter as that interface.
 */
class ChatActivity : ThemedActivity(), MarkerInterface5 {

    lateinit var client: MessageApi

    var banner: ChatActionHandler? = null
    var draftStore: ChatPinsClient? = null
    var longPressHelper: StatsOverlay? = null

    var emptyStateShown = false
    var isBlocked = false
    var lastSyncTime = 0L
    var lastActivityTime = 0L
    /**
     * Marked volatile, so a write on one thread becomes visible to reads on another without
     * locking.
     */
    @Volatile var syncRunning = false

    // ─── Core ──────────────────────────────────────────────────────────────
    lateinit var session: SessionManager

    lateinit var recycler: RecyclerView
    lateinit var adapter: ChatAdapter
    /**
     * The adapter receives this list and cachedLabels by reference, so both sides read and change
     * the same collections.
     */
    val messages = ArrayList<Any>()
    val cachedLabels = LinkedHashMap<Any, Any>()
    var attachmentType = 0
    var groupId = 0
    /**
     * Volatile like syncRunning, so a state written off the main thread is seen by later reads on
     * any thread.
     */
    @Volatile var e2eeState: GroupE2EE.Zustand? = null
    lateinit var input: TextInputEditText

    lateinit var btnSend: MaterialButton
    lateinit var btnVoice: ImageButton

    // Aufnahme-Leiste für Sprachnachrichten
    lateinit var voicePanel: LinearLayout
    lateinit var voiceTimer: TextView
    var waveformView: VoiceWaveformView? = null
    var voicePreview: View? = null
    var voicePreviewIcon: ImageView? = null
    var voiceStatus: View? = null
    var voiceStatusIcon: ImageView? = null
    var voiceHint: TextView? = null
    var voiceHintContainer: View? = null

    var cameraFile: File? = null
    var cameraUri: Uri? = null
    var controlsExpanded = false

    /**
     * Runnables posted here run on the UI thread, such as the delayed task queued near the end of
     * onCreate.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var delayedTask: ChatActionRunnable? = null

    var attachmentMenu: AttachmentSheet? = null

    var chatKey: String? = null   // für ChatDefaults (Entwürfe)

    var isEditing = false

    var personalization: ChatPersonalization? = null
    var userId = 0
    lateinit var peerName: String
    lateinit var username: String
    var chatTitle: String? = null

    /**
     * The lazy initialiser reads the lateinit client, so touching lazyClient before onCreate
     * assigns client throws UninitializedPropertyAccessException.
     */
    val lazyClient by lazy { MediaUrl(client) }
    val momentsApi by lazy { MomentsApi(this) }
    val chatSettings by lazy { PollApi(this) }
    val placeCache by lazy { PlaceCache(this) }
    /**
     * Formats as day.month.year hours:minutes on a 24-hour clock. A SimpleDateFormat instance must
     * not be used by two threads at once.
     */
    val exportDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Restores the camera target file and URI after the activity is recreated, so a capture
        // started before recreation still has its destination.
        if (savedInstanceState != null) {
            savedInstanceState.getString("ft_cam_uri")?.let { cameraUri = it.toUri() }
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
        // ActionCallback, told apart by the indexes 0, 1 and 2.
        if (groupId > 0) {
            // Gruppen-Header: fester Untertitel statt Online-Status
            findViewById<TextView>(R.id.tv_status).text = getString(R.string.group_chat_key)
            val openGroupInfo = ActionCallback(this, 9)
            findViewById<TextView>(R.id.tv_peerName).setOnClickListener(WrappedClickListener(openGroupInfo, 0))
            findViewById<TextView>(R.id.tv_status).setOnClickListener(WrappedClickListener(openGroupInfo, 1))
            findViewById<ShapeableImageView>(R.id.iv_avatar).setOnClickListener(WrappedClickListener(openGroupInfo, 2))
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
                    ChatGroupApi(this, tok).loadGroup(groupId, ActivityCallback(this, 0))
                }
            } else if (userId > 0 && (missingDisplay || username.isBlank())) {
                HttpClientProvider.getInstance(applicationContext)
                    .newCall(
                        Request.Builder()
                            .url("https://chat.example/ajax/api_user_snapshot.php?user_id=$userId")
                            .header("Authorization", "Bearer $tok")
                            .build()
                    )
                    .enqueue(ResponseCallback(2, this, missingDisplay))
            }
        }

        findViewById<ImageButton>(R.id.btn_backChat).setOnClickListener(ChatActionClickListener(this, 16))

        // These replace the listeners set on the same three group views earlier in onCreate,
        // because a view keeps only one click listener, so ActionCallback code 12 is the one that
        // takes effect.
        if (groupId > 0) {
            val openGroupInfo2 = ActionCallback(this, 12)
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
                banner = ChatActionHandler(this@ChatActivity, this, 23)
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
                    input.post(ChatPostRunnable(this, trimmed, 0))
                }
            }
        }

        // ── Anhang-Uri aus dem Intent (als String) ─────
        intent.getStringExtra("share_attach_uri")?.takeIf { !it.isBlank() }?.let { uriStr ->
            input.post(ChatPostRunnable(this, uriStr, 1))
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
            SuggestionPopup.attach(input, tok, if (groupId > 0) ActionCallback(this, 11) else null)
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
                val onBotInfo = ChatViewCallback(this@ChatActivity, this, 23)
                ApiService.enqueue(
                    ApiService.buildRequest("https://chat.example/ajax/api_messages.php?action=bot_info", botToken),
                    ApiResponseParser(28, onBotInfo)
                )
            }
            setOnClickListener(ChatActionClickListener(this@ChatActivity, 9))
        }

        voicePanel = findViewById(R.id.voice_panel)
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
            ActivityCallback(this, 7),
            groupId > 0,
            ActivityCallback(this, 8),
            ActivityCallback(this, 9),
            ChatActivityHandler(this, 5),
            lazyClient,
            chatSettings,
            momentsApi,
            this,
            placeCache,
            ChatActivityHandler(this, 6),
            ActivityCallback(this, 10),
            ChatActivityHandler(this, 7)
        )

        // These three handlers are assigned after construction, and before the adapter is attached
        // to the recycler.
        adapter.isEditing = ChatActivityHandler(this, 8)
        adapter.onSelectionChanged = ActivityCallback(this, 11)
        adapter.onTextOverride = ChatActivityHandler(this, 9)

        recycler.adapter = adapter
        adapter.currentUser = session.currentUser()
        adapter.onMediaTap = MediaTapListener(0, this)
        adapter.onOpenProfile = ChatCallback(this, 18)
        findViewById<View?>(R.id.cl_imageOverlay)?.setOnClickListener(ChatActionClickListener(this, 1))

        // ── Layout-Änderungen am Container des Spacers beobachten ──────────
        val spacer = findViewById<View?>(R.id.v_keyboardSpacer)
        (spacer?.parent as? View)?.addOnLayoutChangeListener(LayoutChangeListener(1, this))

        // ── Anhang-Menü ───────────────────────
        val menuRoot = findViewById<android.view.View?>(R.id.include_attSheet_chat)
        // The attachment sheet, swipe-reply callback and back handler are only set up when the
        // sheet's include exists in the layout.
        if (menuRoot != null) {
            adapter.onSwipeReply = ChatCallback(this, 5)
            val backHandler = BackPressedHandler(this, 3)
            // Registered with this activity as lifecycle owner, so the dispatcher drops the
            // handler when the activity is destroyed. The same handler is also given to the
            // sheet's state callback.
            onBackPressedDispatcher.addCallback(this, backHandler)
            attachmentMenu = AttachmentSheet(
                menuRoot,
                ChatAction(this, 2),
                ChatCallback(this, 6),
                ChatCallback(this, 7),
                ActivityCallback(this, 3)
            ).also { sheet ->
                sheet.onStateChanged = ChatViewCallback(this, backHandler, 19)
                sheet.onOpened = ChatAction(this, 3)
                sheet.onClosed = ChatAction(this, 4)
            }
        }

        if (groupId > 0 || userId > 0) {
            // The overlay view and its ChatPinsClient are only created when the layout contains
            // v_statsOverlay.
            findViewById<View>(R.id.v_statsOverlay)?.let { overlay ->
                draftStore = ChatPinsClient(this, session)
                longPressHelper = StatsOverlay(
                    overlay,
                    ChatCallback(this, 11),
                    ChatCallback(this, 12)
                ).also { helper ->
                    helper.onItemClick = ChatAction(this, 9)
                    helper.onDismiss = ChatCallback(this, 13)
                }
            }
        }

        // Runs ChatActionRunnable code 22 on the UI thread 800 ms after setup.
        mainHandler.postDelayed(ChatActionRunnable(this, 22), 800)

        startBackgroundSync()

        // ── Swipe-to-Reply ────────────────────────────────────────────────
        val swipeHandler = SwipeCallback(
            recycler,
            ChatAction(this, 1),
            ChatCallback(this, 2),
            ChatCallback(this, 3)
        )
        // ItemTouchHelper supplies the swipe gestures, and a separate touch listener built from
        // the same SwipeCallback is set on its recycler view.
        ItemTouchHelper(swipeHandler).attachToRecyclerView(recycler)
        swipeHandler.recyclerView.setOnTouchListener(TouchListener(0, swipeHandler))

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
        setControlsExpanded(!input.text.isNullOrBlank())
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
        val recognizerIntent = MutableFloat()
        val cancelArmed = BooleanHolder()
        btnVoice.setOnTouchListener(VoiceTouchListener(this, stopThresholdPx, recognizerIntent, cancelArmed))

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
            Thread(ChatLoadTask2(
                applicationContext, sessId, userId, groupId, this
            ), "chat-lokal-lesen").start()
        } else {
            startPolling()
            refreshMessages()
        }
        if (groupId <= 0 && userId > 0) {
            // Peer status is loaded only for one-to-one chats.
            loadPeerStatus()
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
            // Group E2EE preparation reports back through ChatActivityHandler with code 10.
            GroupE2EE.vorbereiten(this, groupId, ChatActivityHandler(this, 10))
        }

        // E2EEManager is initialised for every chat type, last in onCreate.
        E2EEManager.init(this, ActivityCallback(this, 12))
    }

}
