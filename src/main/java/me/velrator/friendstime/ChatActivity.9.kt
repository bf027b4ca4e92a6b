/*
 * Drives a chat screen for one conversation, which is a direct chat when userId is positive and
 * groupId is not, or a group chat when groupId is positive. It keeps the loaded messages in memory
 * and hands a filtered copy to ChatCache on a background executor. It reports delivered, read and
 * seen state over HTTP, locks the input bar for blocked or muted contacts, animates typing and
 * recording indicators, and starts calls and file uploads. Debounced work goes through
 * mainHandler: onSendAction and delayedTask are cancelled and posted again on each call, so only
 * the last one runs. The lateinit fields (client, session, mainHandler, recycler, ignoredNames and
 * others) must be set before any of these methods run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import app.core.Action
import app.core.ApiCalls
import app.core.AppHelpers2
import app.core.CallApi
import app.core.ChatActionClickListener
import app.core.ChatActionHandler
import app.core.ChatActionRunnable
import app.core.ChatActivityCallback
import app.core.ChatActivityHandler
import app.core.ChatCache
import app.core.ChatCacheWriteTask
import app.core.ChatComponent
import app.core.ChatDialogClickListener
import app.core.ChatListener
import app.core.ChatMessage3
import app.core.ChatObserver
import app.core.ChatUploadCallback
import app.core.ClickHandler8
import app.core.DefaultOptionAction
import app.core.DialogFactory
import app.core.HttpClientProvider2
import app.core.HttpRequests
import app.core.HttpResultCallback
import app.core.JsonResponseCallback4
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.OptionClickAction
import app.core.ReceiptCallback
import app.core.RequestUtils
import app.core.SealedBlockTask
import app.core.SelectionState
import app.core.SessionManager
import app.core.StartCallFunction
import app.core.SynchronizedLazy
import app.core.TaskRunner
import app.core.ThemedActivity
import app.core.ToneCatalog
import app.core.ToneUtils
import app.core.UploadCallbackAction
import app.core.UploadTask
import app.core.WaveAnimationListener
import java.io.File
import java.text.SimpleDateFormat
import okhttp3.FormBody

class ChatActivity : ThemedActivity(), ChatActionHandler {

    /**
     * Supplies the bearer token for receipt requests and the accountKey stored with direct-chat
     * caches.
     */
    private lateinit var client: MessageApi
    private lateinit var inputField: TextInputEditText
    private lateinit var messages2: List<ChatMessage3>
    private lateinit var timeFormat: SimpleDateFormat
    private lateinit var session: SessionManager
    private lateinit var mainHandler: Handler
    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var recycler: RecyclerView
    lateinit var focusListener: ChatActivityHandler

    private var draftText: String? = null

    /**
     * markVisibleMessagesRead indexes this list by layout position, so its order must match the
     * rows the recycler shows.
     */
    private val messages = ArrayList<ChatMessage3>()
    /**
     * persistMessageCache writes nothing until this is true, so an empty list that is not yet
     * loaded never overwrites a stored history.
     */
    private var historyLoaded = false
    private var hasMore = false
    private var isLoading = false

    /**
     * Set when a call request starts; while it is true, startCall does nothing.
     */
    private var callInProgress = false

    private lateinit var waveformView: VoiceWaveformView

    /**
     * Volatile, so a value written on one thread is seen by reads on other threads.
     */
    @Volatile private var isDestroyed = false

    /**
     * Highest group message id already reported as seen; markMessagesSeen only sends ids above it.
     */
    private var lastSeenMessageId = 0

    /**
     * Stored as the cache's last message id when the history is persisted.
     */
    private var pendingMessageId = 0L
    private lateinit var lazyClient: SynchronizedLazy<MessageApi>

    private var userId = 0
    private var groupId = 0
    /**
     * Labels keyed by message id; only entries whose id survives the cache filter are written.
     */
    private val cachedLabels = LinkedHashMap<Int, String>()

    /**
     * When non-null, its messages and chatId are used in place of messages and chatIdFallback.
     */
    private var cacheSource: SelectionState? = null
    private lateinit var ignoredNames: SynchronizedLazy<Set<String>>
    private var chatIdFallback = 0

    /**
     * Posted with a 1.2 s delay by scheduleRefresh2 and removed by persistMessageCache.
     */
    private val onSendAction = ChatActionRunnable(this, 10)
    private var lastUpdateTime: Long = 0
    private lateinit var blockedNames: SynchronizedLazy<Set<String>>
    private lateinit var chatComponent: ChatComponent
    private lateinit var primaryObserver: ChatObserver
    private lateinit var secondaryObserver: ChatObserver
    private lateinit var primaryListener: ChatListener
    private lateinit var secondaryListener: ChatListener

    private var conversationTitle: String? = null
    private var isBlocked = false
    private var isMuted2 = false
    private var inputBar: LinearLayout? = null

    private var emptyView: View? = null
    private var bannerContainer: FrameLayout? = null

    /**
     * Kept so that repeated updateRecordingState calls reuse the running dot loop instead of
     * starting another one.
     */
    private var dotsAnimator: android.animation.ValueAnimator? = null

    // Puls-Animation der Eingabeleiste
    private var pulseAnimator2: android.animation.ObjectAnimator? = null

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
                val source = cacheSource?.messages ?: messages
                val cacheable = ArrayList<ChatMessage3>()
                for (message in source) {
                    // Only server-assigned ids (positive) and non-call entries are kept. For
                    // example, ids -3, 5 and 7 (where 7 is a call) leave only 5.
                    if (message.id > 0 && message.type != "call") cacheable.add(message)
                }
                // Nur Beschriftungen übernehmen, die weder ignoriert noch gefiltert sind
                val labels = HashMap<Int, String>()
                for (message in cacheable) {
                    val label = cachedLabels[message.id]
                    // Drops a label if it is missing, empty, in ignoredNames or matched by
                    // TaskRunner.labelFilter. Message 5 with label "x" is saved only if "x" passes
                    // all four checks.
                    if (label == null || label.isEmpty() || ignoredNames.value.contains(label) || TaskRunner.labelFilter.matches(label)) continue
                    labels[message.id] = label
                }
                // Fields are copied into locals before the task is built, so the write on
                // ChatCache.executor gets a snapshot and does not read activity state later.
                val context = applicationContext
                val targetUserId = userId
                val targetGroupId = groupId
                val lastMessageId = pendingMessageId
                val chatId = cacheSource?.chatId ?: chatIdFallback
                // The account key is stored only for direct chats; group caches get null.
                val accountKey = if (targetGroupId <= 0) client.accountKey else null
                val more = hasMore
                if (sessionId > 0 && (targetUserId > 0 || targetGroupId > 0)) {
                    val appContext = context.applicationContext
                    val toSave = ArrayList<ChatMessage3>()
                    for (message in cacheable) {
                        if (message.id > 0 && message.type != "call") toSave.add(message)
                    }
                    ChatCache.executor.execute(
                        ChatCacheWriteTask(appContext, sessionId, targetUserId, targetGroupId, toSave, labels, more, lastMessageId, chatId, accountKey)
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
        dialog.addContent(inputField)

        val shuffleLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val sentrOptions = ArrayList<Any?>()

        // Called twice, so the dialog opens with two option fields before the toggle row can add
        // more.
        addOptionField(sentrOptions, this, shuffleLayout, density)
        addOptionField(sentrOptions, this, shuffleLayout, density)
        dialog.addContent(shuffleLayout, 8)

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
        dialog.addContent(borderToggleRow)

        dialog.addContent(android.widget.TextView(this).apply {
            text = getString(R.string.dialog_send_message_privacy_hint)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Friendstime_Small)
            setTextColor(0xFF8BB6C4.toInt())
            val p = (4 * density).toInt()
            setPadding(p, p, p, (8 * density).toInt())
        })

        val btnSend = createLabelView(getString(R.string.dialog_send_button))
        btnSend.setOnClickListener(ChatDialogClickListener(inputField, sentrOptions, this, btnSend, targetUserId, targetGroupId, dialog))
        dialog.addContent(btnSend, 4)
        dialog.showDialog()
    }

    /**
     * Fades the input bar between alpha 1.0 and 0.45 every 850 ms, reversing forever. It does
     * nothing without an inputBar.
     */
    fun startPulseAnimation() {
        val bar = inputBar ?: return
        // With reduced motion the bar is left fully opaque and no animator is created.
        if (MotionUtils.isReduced(this)) {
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
                val thread = Thread(SealedBlockTask(context.applicationContext, targetUserId, 6, blocked))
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
            messages.getOrNull(i)?.let { m -> if (!m.isOwn && m.id > 0) allVisible.add(m.id) }
        }
        if (allVisible.isEmpty()) return

        // 1. Sichtbare Nachrichten als zugestellt markieren
        if (allVisible.isNotEmpty()) {
            val builder = FormBody.Builder()
            // Each id is added as a repeated message_ids[] form field in one POST request.
            for (id in allVisible) builder.add("message_ids[]", id.toString())
            ApiCalls.enqueue(
                ApiCalls.buildRequest("https://chat.example/ajax/read_receipts.php?action=mark_delivered", client.token, "POST", builder.build()),
                ReceiptCallback(8)
            )
        }

        // 2. Als gelesen markieren, wenn Lesebestätigungen aktiv sind
        if (applicationContext.getSharedPreferences("friendstime_user_prefs", android.content.Context.MODE_PRIVATE)
                .getBoolean("read_receipts_enabled", true)) {   // Default TRUE = aktiv
            if (allVisible.isNotEmpty()) {
                val builder = FormBody.Builder()
                for (id in allVisible) builder.add("message_ids[]", id.toString())
                ApiCalls.enqueue(
                    ApiCalls.buildRequest("https://chat.example/ajax/read_receipts.php?action=mark_read", client.token, "POST", builder.build()),
                    ReceiptCallback(7)
                )
                return
            }
        }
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
        val req = AppHelpers2.bearerRequest("Bearer ", groupClient2.token, builder, "Authorization", body)
        // The response is handed to an empty lambda; its body is not used here.
        groupClient2.getClient().newCall(req).enqueue(JsonResponseCallback4(9) { })
    }

    /**
     * The recording timeout currently posted by updateRecordingState, kept so the next call can
     * remove it.
     */
    private var delayedTask: ChatActionRunnable? = null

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
            AppHelpers2.showChatMessage(this, 2131952663, this)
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
                val body = AppHelpers2.formWithIntAndString(targetGroupId, FormBody.Builder(), "group_id", "call_type", callType)
                val request = RequestUtils.bearerRequest(
                    "Bearer ", token,
                    HttpRequests.builder("https://chat.example/ajax/api_call_group.php?action=start_group_call"),
                    "Authorization", body
                )
                HttpClientProvider2.getClient(context).newCall(request).enqueue(HttpResultCallback(3, callback))
                return
            }
        } else if (userId > 0 && !callInProgress) {
            // A supplied greeting starts the direct call at once. Without one, the user picks a
            // tone first.
            if (greeting != null) {
                callInProgress = true
                MessageBanner.show(this, getString(2131952696, typeLabel))
                CallApi(this, token).startCall(userId, ChatActivityCallback(this, 2), callType, greeting)
                return
            }
            val onToneSelected = StartCallFunction(this, callType, 0)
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
                    dialog.addOption(2131231223, getString(2131965047), onClick = DefaultOptionAction(13, onToneSelected))
                    // The picker shows a default option plus one option per ToneCatalog code, each
                    // with its icon and label.
                    for (code in ToneCatalog.codes) {
                        dialog.addOption(
                            2131231223, ToneUtils.iconFor(code) + "  " + ToneUtils.labelFor(this, code),
                            onClick = OptionClickAction(onToneSelected, code, 15)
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
        name: String,
        mimeType: String,
        caption: String?,
        durationMs: Int,
        fallback: Action,
        callback: ChatUploadCallback,
        replyTo: String?,
        viewOnce: Boolean,
    ) {
        val pflichtZuletzt = NativePQ.pflichtZuletzt
        var targetUserId = 0
        // When NativePQ.pflichtZuletzt is true, failures go to an UploadCallbackAction on the
        // callback instead of the given fallback.
        val onFailure: Action = if (pflichtZuletzt) UploadCallbackAction(callback, this, 0) else fallback
        val token = session.getToken() ?: ""
        val sessionUserId = session.getUserId()
        var targetGroupId = groupId
        if (targetGroupId < 0) targetGroupId = 0
        // A group target wins over a user target. groupId -1 with userId 42 sends to user 42;
        // groupId 5 with userId 42 sends to group 5 with user 0.
        if (targetGroupId <= 0) targetUserId = userId
        // A blank token, a non-positive session user or no target at all skips the upload and
        // reports failure.
        if (token.isNotBlank() && sessionUserId > 0 && (targetGroupId > 0 || targetUserId > 0)) {
            val context = applicationContext
            val onDone = UploadCallbackAction(callback, this, 1)
            try {
                TaskRunner.executor().execute(
                    UploadTask(
                        targetUserId, targetGroupId, viewOnce, context, file, name, mimeType, caption, durationMs,
                        replyTo, this, callback, token, onFailure, sessionUserId, onDone
                    )
                )
                return
            } catch (e: Throwable) {
                onFailure.invoke()
                return
            }
        }
        onFailure.invoke()
    }
}
