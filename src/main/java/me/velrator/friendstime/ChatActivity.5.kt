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
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.Action
import app.core.ActionTask6
import app.core.ActionTask8
import app.core.AdminTaskRunnable
import app.core.AppUtils4
import app.core.CaseDispatchFunction
import app.core.ChatActionRunnable
import app.core.ChatActivityHandler
import app.core.ChatAdapter
import app.core.ChatBanner
import app.core.ChatDefaults
import app.core.ChatMessage3
import app.core.ChatNotifyTask
import app.core.ChatViewRunnable
import app.core.ColorVibrationUtils
import app.core.DeferredAction6
import app.core.DispatchLambda7
import app.core.E2eePrompts
import app.core.HttpClient
import app.core.ImageLoader
import app.core.LambdaTask
import app.core.LiveLocationManager
import app.core.LocationCapture
import app.core.LocationPermissions
import app.core.MarkerInterface5
import app.core.MessageApi
import app.core.MessageBanner
import app.core.MessageCodec
import app.core.MotionUtils
import app.core.NetworkClient
import app.core.OrgPanelTask
import app.core.RegexPattern
import app.core.ReplyOptions
import app.core.SelectionState
import app.core.SendCallback
import app.core.SendPolicy
import app.core.SessionStore
import app.core.SynchronizedLazy
import app.core.TaskRunnable
import app.core.ThemedActivity
import app.core.UiTask2
import app.core.ViewAnimationTask3
import app.core.ViewUtils
import app.core.showChatToast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ChatActivity : ThemedActivity(), MarkerInterface5 {

    lateinit var session: SessionStore
    lateinit var client: MessageApi
    /**
     * Key under which this chat's draft is stored in ChatDefaults preferences; sendFromInput
     * removes that entry on send, and a null or empty key skips the removal.
     */
    var chatKey: String? = null
    /**
     * A positive value with groupId <= 0 makes a chat eligible for the v1 direct-encryption path
     * in sendMessage.
     */
    var userId: Int = 0
    var peerName: String = ""
    /**
     * A value above zero sends every message down the group branch, whatever userId holds.
     */
    var groupId: Int = 0

    // true, solange eine Nachricht gesendet wird
    @Volatile
    var isSending = false
    var autoScroll = true

    var isMuted2 = false
    /**
     * Backs the adapter, so each add must be followed by the matching notifyItemInserted at the
     * same position.
     */
    lateinit var messages: ArrayList<ChatMessage3>
    lateinit var adapter: ChatAdapter
    lateinit var recycler: RecyclerView
    lateinit var inputField: TextInputEditText
    var sendButton: MaterialButton? = null

    var isAutoScroll = true

    /**
     * Read by sendMessage and passed both as the OrgPanelTask second argument and as
     * ReplyOptions.disappearSeconds.
     */
    var attachmentId: Int = 0

    /**
     * Passed as ReplyOptions.storyId, then reset to 0 at the end of every sendMessage call.
     */
    var attachmentType: Int = 0
    /**
     * When true, a send with role 0 skips the consent question in confirmAndSend.
     */
    var confirmSend = false
    /**
     * All delayed work in this class runs on the main thread through this handler: send timeouts,
     * retries and the typing-indicator task.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var cameraFile: File? = null
    lateinit var cameraLauncher: ActivityResultLauncher<*>
    lateinit var attachmentLauncher2: ActivityResultLauncher<*>
    var cursorId: Int = 0

    var unreadCount: Int = 0

    var hasUnreadMarker = false
    var emptyStateShown = false

    lateinit var ignoredNames: SynchronizedLazy<*>
    var banner: ChatBanner? = null
    var bannerContainer: FrameLayout? = null
    lateinit var contactCache: HashMap<String, String>
    var pulseAnimator2: ObjectAnimator? = null
    var chatCreatedTime: Long = 0L
    /**
     * Reply target set by showReplyPreview; sendMessage reads its id as replyToId.
     */
    var selectedMessage: ChatMessage3? = null
    lateinit var lazyClient: SynchronizedLazy<*>
    lateinit var timeFormat: SimpleDateFormat
    lateinit var chatLoader: ChatActionRunnable
    var pendingList: List<ChatMessage3>? = null

    var controlsExpanded = false

    var isLoading = false

    var inputBar: LinearLayout? = null

    var cacheSource: SelectionState? = null
    /**
     * Cleared to 0 by dismissPreview.
     */
    var lastUpdateTime: Long = 0L

    /**
     * Text of the draft that conversationTitle belongs to; sendMessage reuses that ID only when
     * the sent text equals this string.
     */
    var draftSource: String? = null

    lateinit var audioPickLauncher: ActivityResultLauncher<*>

    lateinit var documentLauncher: ActivityResultLauncher<*>

    lateinit var attachmentLauncher: ActivityResultLauncher<*>

    lateinit var mediaLauncher: ActivityResultLauncher<*>

    lateinit var focusListener: ChatActivityHandler

    lateinit var pendingEditIds: HashSet<String>

    lateinit var messagePattern: RegexPattern

    // Wartezeit, nach der der Sende-Zustand zurueckgesetzt wird
    val sendTimeoutMs: Long

    /**
     * null counts as enabled for choosing the direct v1 path (the check is != false), but
     * sendWithClient passes 1 only when the value is exactly true.
     */
    var e2eeEnabled: Boolean? = null

    /**
     * The single send-timeout runnable; it is replaced on each send and removed by resetSendState.
     */
    var pendingAction: ChatActionRunnable? = null

    /**
     * In sendMessage this holds the pending client message ID that goes with draftSource, and it
     * is consumed on each send.
     */
    var conversationTitle: String? = null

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
                    vibrator?.vibrate(ColorVibrationUtils.tickEffect())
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
        val myMessage = ChatMessage3(
            id = 0,
            senderId = session.getUserId(),
            isMine = true,
            text = text,
            time = SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date()),
            isRead = false,
            isEdited = false,
            encryption = encryptionMode
        )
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
            val doSend = OrgPanelTask(replyToId, replyToServerId, 0, text, this, clientMsgId, onSendResult)
            // When sealed group sending is available, the text is encrypted first and LambdaTask
            // then continues with doSend. Otherwise doSend runs straight away.
            if (canSendSealed()) {
                GroupE2EE.verschluesseln(this, groupId, text, LambdaTask(this, replyToId, replyToServerId, clientMsgId, doSend, onSendResult))
            } else {
                doSend()
            }
        } else if (useV1) {
            sendInBackground(
                text,
                ReplyOptions(clientMsgId = clientMsgId, replyToId = replyToId, disappearSeconds = replyToServerId, storyId = replyType),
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
                ReplyOptions(clientMsgId = clientMsgId, replyToId = replyToId, disappearSeconds = replyToServerId, storyId = replyType),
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
                showChatToast(this, R.string.session_expired, this)
                return
            }
            // Shows the reconnect banner only on the first attempt, not on every poll.
            if (attempt == 0) MessageBanner.showWithDefaults(this, getString(R.string.session_wiederverbinden))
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
            SendCallback(onSendResult, options, precomputedV3, text, this, preSealed)
        )
    }

    fun sendInBackground(text: String, options: ReplyOptions, onSendResult: DeferredAction6, preSealed: Boolean) {
        val replyToId = options.replyToId
        var localRef: String? = null
        var quotedBlock: String? = null
        // Zitat-Block fuer Antworten in Direktchats aus der geladenen Verlaufsliste bauen.
        if (replyToId != 0 && options.disappearSeconds == 0 && options.storyId == 0 && groupId <= 0) {
            if (AppNetwork.acceptsQuoteBlock(userId)) {
                // Looks only in the messages loaded so far. A quoted message that is not in the
                // list gives sender 0 and an empty preview.
                val quoted = messages.firstOrNull { it.id == replyToId }
                val senderId: Int = if (quoted == null) 0 else if (quoted.isMine) getSessionId() else userId
                var preview = ""
                if (quoted != null) {
                    val content = quoted.text
                    if (content != null && content.startsWith("\u0001ft-")) {
                        preview = if (content == "\u0001ft-sx-unlesbar") "🔒" else "👁"
                    } else {
                        try {
                            preview = getMessageDisplayText(quoted)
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
        val opts = if (replyToId < 0) options.copy(replyToId = 0) else options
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
                locService.getCurrentLocation(provider, cancel, mainExecutor, LocationCapture(fixRef, fixLatch, 0))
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
                showChatToast(this, R.string.liveloc_start_failed, this)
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
        val msgTs = parseTimestamp(msg.createdAt)
        // A message whose timestamp does not parse to a value other than 0 is simply appended at
        // the end.
        if (msgTs == 0L) { messages.add(msg); return }
        var insertAt = messages.size
        while (insertAt > 0) {
            val prevTs = parseTimestamp(messages[insertAt - 1].createdAt)
            if (prevTs == 0L || prevTs <= msgTs) break
            insertAt--
        }
        messages.add(insertAt, msg)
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
     * Checked before posting retries, so work is not queued on an activity that is finishing or
     * destroyed.
     */
    fun isActivityGone(): Boolean = isFinishing || isDestroyed

    // Antwort-Vorschau ueber dem Eingabefeld anzeigen und die Tastatur oeffnen.
    fun showReplyPreview(message: ChatMessage3) {
        selectedMessage = message
        // The sender label is "me" for own messages. In groups it is the display name, then the
        // sender name, then peerName; in direct chats it is peerName.
        val senderName = if (message.isMine) {
            getString(R.string.me)
        } else if (groupId > 0) {
            var name = message.senderDisplayName
            if (name.isBlank()) name = message.senderName
            if (name.isBlank()) name = peerName
            name
        } else {
            peerName
        }
        // Verschluesselte Nachricht: Text ueber NetworkClient, sonst Platzhalter
        val preview = if (message.encryption == "me-e2ee-v1") {
            NetworkClient.lockedLabel(message.id, this) ?: getString(R.string.preview_sealed)
        } else getMessageDisplayText(message)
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
        updateInputBottomMargin()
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
        val performSend = ActionTask6(this, text, options, myRole, onSendResult, 1)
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
                postUiUpdate(msg, ActionTask8(myRole, 7, this, performSend), ChatNotifyTask(onSendResult, this, 0))
            }
            SendPolicy.BLOCKIEREN -> onSendResult(0, getString(R.string.send_blocked_hint))
        }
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

}
