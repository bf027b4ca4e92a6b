/*
 * The call screen (audio or video, one-to-one or group) on the LiveKit/WebRTC room of a call.
 * Opened by CallNotifier/PushNotifier/NotificationActionReceiver and the chat screens with the
 * extras room_id, call_type ("audio"/"video"), peer_name, peer_avatar, peer_id, is_caller,
 * call_id and auto_accept (accepted from the notification). Its helpers in app.core/app.ui/ft
 * (CallSignalTask, CallActionTask, CallTokenCallback, LiveKitCallAction, MultiCallback,
 * TaggedCallback, UiDispatchTask, ...) read and write the fields below and call its methods.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.core.CallApi
import app.ui.Session
import org.json.JSONObject
import app.core.StatusHideTask

/**
 * The call screen keeps its whole state in public fields that its helper classes read and write.
 * onCreate reads the extras, builds the views and calls startCall, which initiates or accepts the
 * call on the server. fetchToken then asks for the room token, and its callback hands the url and
 * token to the companion startCall. A dropped connection goes through checkReconnect and
 * scheduleReconnect back to fetchToken. hangUp and the other end paths all go through endCall,
 * which sets callEnded. Almost every other method checks callEnded before it acts.
 */
class LiveKitCallActivity : app.core.ActionHost() {
    companion object {
        /** Reconnects after a dropped room connection, with a growing delay (1 s, 2 s, 4 s ... 30 s). */
        @JvmStatic fun scheduleReconnect(p0: LiveKitCallActivity?) {
            // A null activity makes this a no-op, so callers may pass a reference that is already
            // cleared.
            val a = p0 ?: return
            // An ended or closing call is not reconnected; this also stops the retry chain once
            // the user has hung up.
            if (a.callEnded || a.isFinishing) return
            // The counter goes up before the delay is computed, so the first retry waits 1000 << 0
            // = 1 s. The third waits 1000 << 2 = 4 s. From the sixth on, the shift is held at 5,
            // which gives 32 s, and the outer minOf cuts that to 30 s. Holding the shift at 5 also
            // keeps a large tries count from overflowing the Long.
            a.reconnectTries++
            val delay = minOf(30_000L, 1000L shl minOf(a.reconnectTries - 1, 5))
            // The pill shows the retry text for exactly the wait time, then setStatusPill's own
            // delayed updateStatusText puts back the normal status (unless statusPinned).
            a.setStatusPill(0, a.getString(R.string.ui_live_reconnecting_retry), delay)
            // The state is checked again when the timer fires because the call may have ended
            // during the wait; endCall also clears this handler's pending callbacks.
            a.mainHandler.postDelayed({ if (!a.callEnded && !a.isFinishing) a.fetchToken() }, delay)
        }

        /** A caption line ("cc") from the peer: shown under the stage. */
        @JvmStatic fun handleCaptionMessage(p0: LiveKitCallActivity?, p1: JSONObject?, p2: String?) {
            val a = p0 ?: return
            // A missing "text" key gives an empty string and a null object gives null; orEmpty
            // turns both into "", so the blank check below covers both.
            val text = p1?.optString("text").orEmpty()
            if (text.isBlank()) return
            a.captionView.visibility = View.VISIBLE
            // With a sender name the line is prefixed, e.g. p2 "B" and text "hi" give "B: hi";
            // without one only the text is shown.
            a.captionView.text = if (p2.isNullOrBlank()) text else "$p2: $text"
        }

        /** The peer's caption state ("ccs"): on/off. */
        @JvmStatic fun handleCallState(p0: LiveKitCallActivity?, p1: JSONObject?) {
            val a = p0 ?: return
            // A missing "on" key or a null message counts as off.
            val on = p1?.optBoolean("on") ?: false
            a.remoteCaptionOn = on
            // Turning off hides any caption line still on screen, while turning on leaves the view
            // alone until the first caption arrives.
            if (!on) a.captionView.visibility = View.GONE
            a.updateCaptionBadge()
        }

        /** The peer asked to watch a video together: opens it. */
        @JvmStatic fun launchWatchParty(p0: LiveKitCallActivity?, p1: String?) {
            val a = p0 ?: return
            // A null or blank video id opens nothing.
            val id = p1?.takeIf { it.isNotBlank() } ?: return
            try {
                // The id is placed into a YouTube watch address and handed to whatever app handles
                // ACTION_VIEW. If no app can open it, the exception is swallowed and nothing
                // happens.
                a.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://www.youtube.com/watch?v=$id")))
            } catch (_: Exception) { }
        }

        /** The peer's answer to a video upgrade ("accept"/"decline"/"request"). */
        @JvmStatic fun handleCallResponse(p0: LiveKitCallActivity?, p1: String?, p2: String?) {
            val a = p0 ?: return
            // Only "accept" turns video on. Every other value, "request" and null included, shows
            // p2 as a notice, and a blank p2 shows nothing because showToast skips blank text.
            when (p1) {
                "accept" -> a.enableVideo()
                "decline" -> a.showToast(p2.orEmpty())
                else -> a.showCallNotice(p2.orEmpty())
            }
        }

        /** The room token has arrived (CallTokenCallback -> CallSignalTask): joins the room at url with it. */
        @JvmStatic fun startCall(p0: LiveKitCallActivity?, p1: String?, p2: String?) {
            val a = p0 ?: return
            // roomUrl and roomToken are kept on the activity for whatever connects the room with
            // them.
            a.roomUrl = p1
            a.roomToken = p2
            // A delay of 0 schedules no revert, so "connected" stays in the status line until the
            // next status update overwrites it.
            a.setStatusPill(0, a.getString(R.string.call_connected), 0L)
        }
        const val DEFAULT_VALUE = 0
        const val NO_FLAGS = 0
        const val REQUEST = 0
        const val clinitTrigger = 0
        const val initMarker = 0
        const val initToken = 0
        const val staticMarker = 0
        const val staticState = 0
    }

    /**
     * These lateinit views are created in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException, which is why several methods check isInitialized
     * first.
     */
    lateinit var statusView: TextView
    lateinit var nameView: TextView
    lateinit var captionView: TextView
    lateinit var micButton: ImageButton
    lateinit var camButton: ImageButton
    lateinit var speakerButton: ImageButton
    /**
     * Mirrors roomId; startCall updates both when the server returns a new room.
     */
    @JvmField var roomName: String = ""
    @JvmField var callType: String = "audio"
    /**
     * The "peer_id" extra; startCall initiates a call only when it is above 0.
     */
    @JvmField var peerIdExtra = 0
    @JvmField var peerAvatarUrl: String? = null
    @JvmField var isCaller = false
    @JvmField var autoAccept = false
    /**
     * The microphone starts on; only the flag and the button's alpha follow it in this class.
     */
    @JvmField var micOn = true
    @JvmField var speakerOn = false
    /**
     * The exponent source for scheduleReconnect's backoff; resetCall sets it back to 0.
     */
    @JvmField var reconnectTries = 0
    @JvmField var callDropped = false
    @JvmField var callE2ee: CallE2EE? = null
    @JvmField var groupSize = 0
    @JvmField var peerNamed = false
    @JvmField var rtcController: app.core.E2eeCallSession? = null
    @JvmField var signalingJoined = false
    @JvmField var callApi: CallApi? = null
    /**
     * Set by the companion startCall when the token response arrives.
     */
    @JvmField var roomUrl: String? = null
    @JvmField var roomToken: String? = null
    @JvmField var whiteboard: WhiteboardView? = null
    @JvmField var canAnnotate = false

    @JvmField var acceptedShown: Boolean = false
    /**
     * Separate from callId (Int), which carries the "call_id" extra and the id returned by
     * initiateCall.
     */
    @JvmField var activeCallId: Long = 0L
    @JvmField var annotationEnabled: Boolean = false
    /** The drawing layer over the call for annotations (touch follows annotationEnabled). */
    lateinit var annotationView: WhiteboardView
    @JvmField var audioAvailable: Boolean = false
    @JvmField var audioOnly: Boolean = false
    @JvmField var autoCaptionsStarted: Boolean = false
    @JvmField var awaitingPeer: Boolean = false
    @JvmField var bluetoothPermissionRequestCode: Int = 0
    @JvmField var boardShared: Boolean = false
    @JvmField var callDialog: app.ui.CallDialog? = null
    /**
     * Set once by endCall and never cleared here; nearly every method returns early on it, and
     * updateStatusText shows the ended text while it is set.
     */
    @JvmField var callEnded: Boolean = false
    @JvmField var callEnding: Boolean = false
    @JvmField var callGeneration: Int = 0
    @JvmField var callId: Int = 0
    @JvmField var callKey: CharSequence? = null
    @JvmField var callSession: app.core.LiveVideoManager? = null
    @JvmField var cameraAllowed: Boolean = false
    @JvmField var cameraEnabled: Boolean = false
    @JvmField var cameraOff: Boolean = false
    /**
     * Identities whose tile is hidden because their camera is off; addParticipantView and
     * applySpotlightMode read it.
     */
    @JvmField var cameraOffIdentities: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var cameraOn: Boolean = false
    @JvmField var cameraPermissionPending: Boolean = false
    @JvmField var captionLanguage: String? = null
    @JvmField var captionPanel: app.ui.CaptionPanel? = null
    @JvmField var captionRequestPending: Boolean = false
    @JvmField var captionTarget: app.core.Befund? = null
    @JvmField var captionsActive: Boolean = false
    @JvmField var captionsAutoStarted: Boolean = false
    @JvmField var captionsDismissed: Boolean = false
    @JvmField var captionsEnabled: Boolean = false
    @JvmField var captionsOn: Boolean = false
    @JvmField var chatId: Int = 0
    @JvmField var clearStatusTask: Runnable? = null
    @JvmField var closeRequested: Boolean = false
    @JvmField var communityNotesController: app.core.CommunityNotesController? = null
    @JvmField var connectAttempt: Int = 0
    @JvmField var connectCount: Long = 0L
    @JvmField var connected: Boolean = false
    @JvmField var connectedAt: Long = 0L
    @JvmField var connecting: Boolean = false
    @JvmField var contractBilling: String? = null
    @JvmField var contractRequestId: Int = 0
    @JvmField var contractStatus: app.core.ContractStatus? = null
    @JvmField var contractStatusText: String? = null
    @JvmField var controlsLocked: Boolean = false
    lateinit var countView: android.widget.TextView
    @JvmField var currentCallId: Long = 0L
    @JvmField var currentGeneration: Int = 0
    @JvmField var currentSlot: Int = 0
    @JvmField var e2eeDeviceId: Int = 0
    @JvmField var e2eeGroup: Boolean = false
    @JvmField var e2eeGroupKey: Boolean = false
    @JvmField var e2eeKeyring: app.core.FrameEncryptor? = null
    @JvmField var e2eeOne: Boolean = false
    @JvmField var e2eeReason: String? = null
    @JvmField var e2eeSession: app.core.E2eeCallSession? = null
    @JvmField var e2eeState: app.core.CallState? = null
    @JvmField var e2eeUserId: Int = 0
    @JvmField var emptyTicks: Int = 0
    @JvmField var endCheckPending: Boolean = false
    @JvmField var endTimerArmed: Boolean = false
    @JvmField var ending: Boolean = false
    @JvmField var fallbackName: String? = null
    @JvmField var finishRequested: Boolean = false
    /**
     * A Handler on the main looper, so posted tasks run on the UI thread.
     */
    @JvmField var handler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())
    @JvmField var heartbeatIntervalMs: Int = 0
    /**
     * Tiles of identities in this set stay GONE whatever the spotlight mode.
     */
    @JvmField var hiddenParticipants: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var hideStatusTask: app.core.StatusHideTask? = null
    @JvmField var hideTask: app.core.CallActionTask? = null
    lateinit var hintLabel: android.widget.TextView
    /**
     * The OkHttp client is built only on first use, which is fetchToken's request.
     */
    @JvmField var httpClient: kotlin.Lazy<okhttp3.OkHttpClient> = lazy { okhttp3.OkHttpClient() }
    @JvmField var httpClientLazy: kotlin.Lazy<okhttp3.OkHttpClient> = lazy { okhttp3.OkHttpClient() }
    @JvmField var hybridSend: Boolean = false
    @JvmField var identity: String? = null
    @JvmField var isCameraOn: Boolean = false
    @JvmField var isEnding: Boolean = false
    @JvmField var isHost: Boolean = false
    @JvmField var isLeaving: Boolean = false
    @JvmField var isOnHold: Boolean = false
    @JvmField var joinHintPending: Boolean = false
    @JvmField var joinReported: Boolean = false
    @JvmField var keyguardDismissRequested: Boolean = false
    @JvmField var lastCountLabel: String? = null
    @JvmField var lastSignalSeq: Int = 0
    @JvmField var leaving: Boolean = false
    @JvmField var liveVideoManager: app.core.LiveVideoManager? = null
    @JvmField var localAvatarUrl: String? = null
    @JvmField var localIdentity: String? = null
    @JvmField var localName: String? = null
    @JvmField var localState: Int = 0
    @JvmField var localUserId: Int = 0
    /**
     * This is the same Handler object as handler, because it is initialised from it. It must stay
     * declared after handler: properties are initialised in declaration order, so moving it up
     * would leave it null.
     */
    @JvmField var mainHandler: android.os.Handler = handler
    @JvmField var mediaReady: Boolean = false
    @JvmField var menuVisible: Boolean = false
    @JvmField var micAllowed: Boolean = false
    @JvmField var mutedParticipants: java.util.HashSet<Any?> = java.util.HashSet()
    @JvmField var outgoingRinging: Boolean = false
    @JvmField var parallelSessionActive: Boolean = false
    /**
     * Identities in join order; showParticipants and switchToDirectCall list people in this order.
     */
    @JvmField var participantOrder: java.util.ArrayList<Any?> = java.util.ArrayList()
    @JvmField var participantStates: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    /**
     * The value is either a display-name String or a CallParticipant object; resolveDisplayName
     * and upsertTile tell the two apart by type.
     */
    @JvmField var participants: java.util.LinkedHashMap<String, Any?> = java.util.LinkedHashMap()
    @JvmField var peerDeviceCaptions: Boolean = false
    @JvmField var peerJoined: Boolean = false
    @JvmField var peerName: String? = null
    @JvmField var peerNameCache: CharSequence? = null
    @JvmField var pendingJoins: java.util.ArrayList<Any?> = java.util.ArrayList()
    @JvmField var pendingTimeouts: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    @JvmField var permissionRequestCode: Int = 0
    @JvmField var pipActive: Boolean = false
    /**
     * 0 or less means continueCall polls every 3000 ms.
     */
    @JvmField var pollIntervalMs: Int = 0
    @JvmField var pollTask: Runnable? = null
    @JvmField var reconnectAttempts: Int = 0
    @JvmField var reconnectCount: Int = 0
    @JvmField var reconnectPending: Boolean = false
    @JvmField var reconnectQueued: Boolean = false
    @JvmField var reconnectStage: Int = 0
    @JvmField var reconnecting: Boolean = false
    @JvmField var remoteAnswered: Boolean = false
    @JvmField var remoteAudioTracks: java.util.HashMap<Any?, Any?> = java.util.HashMap()
    @JvmField var remoteCallId: Int = 0
    @JvmField var remoteCaptionOn: Boolean = false
    @JvmField var remotePeers: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var remoteSinks: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var retryCount: Int = 0
    @JvmField var ringStartedAt: Long = 0L
    @JvmField var ringTimeoutDisabled: Boolean = false
    @JvmField var ringTimeoutMs: Long = 0L
    @JvmField var ringing: Boolean = false
    @JvmField var ringingPollActive: Boolean = false
    @JvmField var ringingPollTask: Runnable? = null
    @JvmField var ringingShown: Boolean = false
    @JvmField var ringingStartedAt: Int = 0
    @JvmField var room: String? = null
    @JvmField var roomId: String? = null
    @JvmField var rtcEngine: app.core.LiveVideoManager? = null
    @JvmField var savedStateId: Int = 0
    @JvmField var screenCaptureActive: Boolean = false
    @JvmField var screenCaptureLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>? = null
    @JvmField var screenShareActive: Boolean = false
    @JvmField var screenShareSession: app.core.LiveCaptionManager? = null
    @JvmField var selfId: Int = 0
    @JvmField var selfIdentity: String? = null
    lateinit var selfPip: android.widget.FrameLayout
    lateinit var session: app.ui.Session
    @JvmField var shareActive: Boolean = false
    @JvmField var shareStarting: Boolean = false
    lateinit var sheetScrim: android.view.View
    @JvmField var sheetTranslationX: Float = 0f
    @JvmField var sheetVisible: Boolean = false
    @JvmField var spotlightMode: Int = 0
    @JvmField var spotlightTouched: Boolean = false
    lateinit var stageHolder: android.widget.FrameLayout
    @JvmField var statsTask: Runnable? = null
    /**
     * While true, setStatusPill posts no timed revert, so a pinned text stays until replaced.
     */
    @JvmField var statusPinned: Boolean = false
    @JvmField var statusPollActive: Boolean = false
    @JvmField var statusPollCount: Int = 0
    @JvmField var statusPollFailures: Int = 0
    @JvmField var stopTask: Runnable? = null
    @JvmField var uiHandler: android.os.Handler? = null
    @JvmField var upgradePending: Boolean = false
    @JvmField var upgradeRequested: Boolean = false
    @JvmField var userKey: String? = null
    @JvmField var userMuted: Boolean = false
    @JvmField var videoAvailable: Boolean = false
    @JvmField var videoCall: Boolean = false
    @JvmField var videoRenderers: java.util.LinkedHashMap<Any?, Any?> = java.util.LinkedHashMap()
    @JvmField var viewMode: Int = 0
    @JvmField var viewModeChangedByUser: Boolean = false
    @JvmField var wasDisconnected: Boolean = false
    @JvmField var watchPartyLaunched: Boolean = false
    @JvmField var watchPartyOpen: Boolean = false
    @JvmField var whiteboardOpened: Boolean = false
    lateinit var whiteboardView: WhiteboardView
    /** A line of the call's event log (joined, left ...), shown briefly in the status line. */
    fun addCallLog(identity: String?, text: String?, name: String?, isLocal: Boolean) {
        // A null or blank line adds nothing to the status.
        val line = text?.takeIf { it.isNotBlank() } ?: return
        // The own name falls back to localName; for others the lookup goes through
        // resolveDisplayName's chain of names.
        val who = if (isLocal) name ?: localName else resolveDisplayName(identity, name)
        // The name is not prefixed twice: with who "B", the line "B joined" is shown as it is,
        // while "left" becomes "B: left". It shows for 3 s.
        showCallEvent(if (who.isNullOrBlank() || line.contains(who)) line else "$who: $line")
    }
    /**
     * Stores the participant object (p2) or else the name (p1) and keeps the join order unique.
     * Any identity other than the own one sets peerJoined, which switches the status text from "…"
     * to Video/Audio.
     */
    fun addParticipant(p0: String?, p1: String?, p2: Any?, p3: Boolean) { val id = p0 ?: return; participants[id] = p2 ?: p1; if (!participantOrder.contains(id)) participantOrder.add(id); if (id != localIdentity) peerJoined = true; refreshStage() }
    /** The stage tile (video renderer) of a participant; the own tile goes into the picture-in-picture. */
    fun addParticipantView(identity: String?, name: String?, avatarUrl: Any?, isLocal: Boolean) {
        val id = identity ?: return
        // A name is stored only when there is no entry yet, so an existing CallParticipant object
        // is not replaced by a plain string.
        if (!participants.containsKey(id) && !name.isNullOrBlank()) participants[id] = name
        if (!participantOrder.contains(id)) participantOrder.add(id)
        // An existing tile is reused, so calling this again for the same identity only updates
        // visibility.
        var tile = videoRenderers[id] as? app.core.ParticipantView
        if (tile == null) {
            tile = app.core.ParticipantView(this)
            (liveVideoManager ?: rtcEngine)?.initRenderer(tile)
            // The tile's tag holds the avatar url; upsertTile updates it later.
            tile.tag = avatarUrl
            videoRenderers[id] = tile
            // The own tile fills the picture-in-picture. A remote tile goes in at index 0 so it is
            // drawn below the pip, the boards, the scrim and the caption line that onCreate added
            // to the stage.
            if (isLocal) selfPip.addView(tile, android.widget.FrameLayout.LayoutParams(-1, -1))
            else stageHolder.addView(tile, 0, android.widget.FrameLayout.LayoutParams(-1, -1))
        }
        // This visibility is provisional; applySpotlightMode just below sets it again for every
        // tile.
        tile.visibility = if (hiddenParticipants.contains(id) || cameraOffIdentities.contains(id)) View.GONE else View.VISIBLE
        // Runs over all tiles, so adding one participant can change the visibility of the others.
        applySpotlightMode()
    }
    /** Spotlight: 0 shows everyone, 1 only the own picture, 4 only the others. */
    fun applySpotlightMode() {
        // Spotlight is checked before hidden/camera-off, and modes other than 1 and 4 fall through
        // to the hidden check, so they behave like 0.
        for ((key, value) in videoRenderers) {
            val view = value as? View ?: continue
            // A tile counts as the own one if its key matches either localIdentity or the identity
            // field.
            val local = key == localIdentity || key == identity
            val hidden = hiddenParticipants.contains(key) || cameraOffIdentities.contains(key)
            view.visibility = when {
                spotlightMode == 1 && !local -> View.GONE
                spotlightMode == 4 && local -> View.GONE
                hidden -> View.GONE
                else -> View.VISIBLE
            }
        }
        // The whole pip container follows mode 4 too. The isInitialized check lets this run safely
        // before onCreate has built the stage.
        if (this::selfPip.isInitialized) selfPip.visibility = if (spotlightMode == 4) View.GONE else View.VISIBLE
    }
    /**
     * Only the flag and the button alpha change; updateControls also refreshes the camera and
     * speaker alpha.
     */
    fun applyToggle(p0: Boolean) { micOn = p0; updateControls() }
    /** Captions of a participant are labelled with their name in the caption panel and the caption pipeline. */
    fun attachCaptions(identity: String?, participant: app.core.CallParticipant?) {
        val id = identity ?: return
        // The own audio is not captioned as a speaker, so the local identity gets no label.
        if (id == localIdentity) return
        // The name comes from the participant, or else the stored entry, the peer name or the raw
        // identity, through resolveDisplayName.
        val name = displayName(id, participant?.getDisplayName())
        captionPanel?.setSpeakerName(id, name)
        screenShareSession?.setSpeakerText(id, name)
    }
    /** The reason of an encryption fallback as the tip shows it (the same wording as describeReason). */
    fun billingName(p0: String?): String? = describeReason(p0).orEmpty()
    /**
     * reconnectPending is set before scheduling, so calls that arrive while a retry is waiting do
     * not stack further retries; only resetCall clears it.
     */
    fun checkReconnect() { if (!connected && !callEnded && !reconnectPending) { reconnectPending = true; scheduleReconnect(this) } }
    fun closePanel() { hideSheet(); hideMenu() }
    /** The status check found the call still running: the next poll is scheduled. */
    fun continueCall() {
        if (callEnded || ending || isFinishing || isDestroyed) return
        // A successful check clears the failure count that a failing poll builds up.
        statusPollFailures = 0
        statusPollCount++
        updateStatusText()
        // Without a poll task there is nothing to repeat, and polling stops here.
        val task = pollTask ?: return
        // Removing before posting keeps at most one copy of the poll pending, even if continueCall
        // runs twice.
        mainHandler.removeCallbacks(task)
        // A pollIntervalMs of 0 or less falls back to 3000 ms.
        mainHandler.postDelayed(task, if (pollIntervalMs > 0) pollIntervalMs.toLong() else 3000L)
    }
    /**
     * Returns the reason unchanged, so billingName and the encryption tip show the raw reason
     * text.
     */
    fun describeReason(p0: String?): String? { return p0 }
    /**
     * Clears upgradePending, so a later requestVideoUpgrade goes straight to enableVideo because
     * videoCall is now true.
     */
    fun enableVideo() { videoCall = true; cameraOn = true; upgradePending = false; updateControls(); updateStatusText() }
    /** Asks the server for the room token of this call; CallTokenCallback 0 joins the room with it (or retries). */
    fun fetchToken() {
        // An existing rtcEngine means a room session is already in place, so no second token is
        // fetched; an ended call fetches nothing.
        if (callEnded || rtcEngine != null) return
        // Without a login token or a room id the request is never sent, and connecting stays as it
        // was.
        val auth = session.getAuthToken() ?: return
        val room = roomId?.takeIf { it.isNotBlank() } ?: return
        connecting = true
        // The room id is URL-encoded, so ids with reserved characters reach the server intact.
        val req = okhttp3.Request.Builder()
            .url("https://app.example/ajax/get_livekit_token.php?room_id=" + java.net.URLEncoder.encode(room, "UTF-8"))
            .header("Authorization", "Bearer $auth").build()
        // enqueue runs the request on OkHttp's threads, so the answer arrives off the main thread
        // in CallTokenCallback, whose second argument selects its behaviour.
        httpClient.value.newCall(req).enqueue(app.core.CallTokenCallback(this, 0))
    }
    fun hideMenu() { menuVisible = false }
    fun hideSheet() { sheetVisible = false; if (::sheetScrim.isInitialized) sheetScrim.visibility = View.GONE }
    /** A one-to-one call with a known peer: caption requests then name that peer. */
    fun isCaptionOnlyPeer(): Boolean = !peerName.isNullOrBlank() && participants.keys.count { it != localIdentity } <= 1
    fun isE2eeActive(): Boolean { return callE2ee != null || e2eeSession != null }
    /** The caption check answered: captions start in the language found (on the device or not). */
    fun onCaptionsStarted(result: app.core.Befund?) {
        // Cleared before the null check, so even an empty answer allows a new caption request.
        captionRequestPending = false
        val found = result ?: return
        // The result is kept even when the screen is closing, so the chosen language survives for
        // the checks below.
        captionTarget = found
        peerDeviceCaptions = found.aufGeraet
        if (!found.sprache.isNullOrBlank()) captionLanguage = found.sprache
        // Nothing is shown or sent once the call is leaving or the activity is gone.
        if (ending || isLeaving || isFinishing || isDestroyed) return
        // No language but a reason means captions cannot start; the reason is shown and the
        // caption state stays off.
        if (found.sprache.isNullOrBlank() && !found.grund.isNullOrBlank()) {
            showToast(found.grund)
            return
        }
        captionsEnabled = true
        // The layout comes first so the caption panel exists before startCaptions and the peer
        // hears about it.
        setCaptionLayout(true)
        startCaptions(captionLanguage)
        // Sends "on" to the peer, whose handleCallState then shows its caption badge.
        sendCallState(true)
    }
    fun onParticipantTimeout(p0: String?) { pendingTimeouts.remove(p0); removeParticipant(p0) }
    fun refreshControls() = updateControls()
    /** The encryption state changed (contractStatus/contractStatusText): the status line shows it. */
    fun refreshE2eeStatus() {
        if (isFinishing || isDestroyed) return
        updateContractUi()
    }
    fun refreshStage() { updateControls(); updateStatusText() }
    /**
     * removeSink runs first because it looks the audio track up in remoteSinks. Removing that
     * entry first would leave the caption forwarder attached to the track. The tile is also taken
     * out of whichever container holds it.
     */
    fun removeParticipant(p0: String?) { removeSink(p0); participants.remove(p0); remoteSinks.remove(p0); (videoRenderers.remove(p0) as? View)?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }; participantOrder.remove(p0); refreshStage() }
    fun removeSink(p0: String?) {
        // Both the track and its forwarder are removed from their maps even when detaching fails.
        val track = remoteSinks.remove(p0) as? app.core.IncomingAudioTrack
        val forwarder = captionForwarders.remove(p0)
        // The sink is detached only when both halves are known; a failure while detaching is
        // ignored.
        if (track != null && forwarder != null) try { track.removeSink(forwarder) } catch (_: Exception) { }
    }

    /** The caption pipeline's sinks on the remote audio tracks, by identity. */
    private val captionForwarders = java.util.HashMap<String?, app.core.AudioDataForwarder>()

    /** Feeds a participant's audio into the live captions (screenShareSession is the caption manager). */
    fun addRemoteSink(identity: String?, track: app.core.IncomingAudioTrack?) {
        val id = identity ?: return
        val audio = track ?: return
        // Without the caption manager there is nothing to feed, so no sink is attached.
        val captions = screenShareSession ?: return
        // A second call for the same identity is ignored, so the audio is not captioned twice.
        if (captionForwarders.containsKey(id)) return
        val forwarder = app.core.AudioDataForwarder(captions, id)
        try {
            // The maps are written only after addSink succeeds, so a failed attach leaves no half
            // entry for removeSink to find.
            audio.addSink(forwarder)
            captionForwarders[id] = forwarder
            remoteSinks[id] = audio
        } catch (_: Exception) { }
    }
    fun reportCallState(p0: app.core.CallState?) { setCallState(p0) }
    /** Moves the call to a one-to-one call with the chosen participant, after asking. */
    fun requestTransfer(userId: Int, name: String?) {
        // An invalid user id or a closing screen asks nothing.
        if (userId <= 0 || isFinishing || isDestroyed) return
        // Without a name the id is shown instead, e.g. userId 42 and name null give "42".
        val label = name?.takeIf { it.isNotBlank() } ?: userId.toString()
        android.app.AlertDialog.Builder(this)
            .setMessage(getString(R.string.call_direct_call_with, label))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = android.content.Intent(this, LiveKitCallActivity::class.java)
                    .putExtra("peer_id", userId)
                    .putExtra("peer_name", label)
                    .putExtra("call_type", if (cameraOn) "video" else "audio")
                    .putExtra("is_caller", true)
                // The new intent has no room_id or call_id, so the new screen, with is_caller true
                // and callId 0, takes startCall's initiate path with peer_id. leaveCall ends this
                // call and closes the screen after 300 ms.
                leaveCall(true)
                startActivity(intent)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
    /** Asks the peer to switch this audio call to video ("video_upgrade", phase "request"). */
    fun requestVideoUpgrade() {
        // An upgrade on a call that is already video just turns the camera on, with no request
        // sent.
        if (videoCall) { enableVideo(); return }
        // A request still waiting is not sent again.
        if (upgradePending) return
        upgradePending = true
        // sendSignal returns false without a room engine; the flag is then cleared so the user can
        // try again.
        if (sendSignal(JSONObject().put("type", "video_upgrade").put("phase", "request"))) {
            showCallNotice(getString(R.string.call_video_upgrade_requested))
        } else {
            upgradePending = false
        }
    }

    /** Sends a data message to the others in the room; false without a connected room. */
    private fun sendSignal(message: JSONObject): Boolean {
        // The first engine present is used, in the order liveVideoManager, rtcEngine, callSession.
        val engine = liveVideoManager ?: rtcEngine ?: callSession ?: return false
        // The message goes out as JSON text; the return value only says that an engine existed.
        engine.sendEvent(message.toString())
        return true
    }
    /**
     * Clears the retry state, so the next drop starts the backoff at 1 s again and checkReconnect
     * may schedule again.
     */
    fun resetCall() { reconnectTries = 0; reconnectPending = false; callDropped = false; wasDisconnected = false }
    fun runCallAction() {}
    /** Remembers the running call (ft_laufende_sitzung), so the app can lead back to it. */
    fun saveSessionState() {
        val room = roomId?.takeIf { it.isNotBlank() } ?: return
        if (callEnded) return
        // The chat id is stored only for group calls (groupSize above 0); a one-to-one call stores
        // 0. The type is video if the call is video or the camera is on.
        ft.ImageLoader.saveCallSession(this, room, callId, if (groupSize > 0) chatId else 0,
            if (videoCall || cameraOn) "video" else "audio", peerName, peerAvatarUrl)
    }
    /** Tells the peer whether captions run on this side ("ccs"). */
    fun sendCallState(captionsRunning: Boolean) {
        // The caption status uses the short keys "t", "v" and "on", as handleCallState reads "on".
        sendSignal(JSONObject().put("t", CallCaptionCrypto.TYP_STATUS).put("v", CallCaptionCrypto.FASSUNG).put("on", captionsRunning))
    }
    fun sendChatMessage(p0: String?, p1: Boolean) {}
    /** The answer to the peer's video request: "ja" accepts, anything else declines. */
    fun sendUpgradeSignal(answer: String?) {
        // The pending state ends whatever the answer.
        upgradePending = false
        // Only the exact string "ja" accepts; null or anything else sends "decline", which the
        // peer's handleCallResponse shows as a toast.
        sendSignal(JSONObject().put("type", "video_upgrade").put("phase", if (answer == "ja") "accept" else "decline"))
    }
    /** Sends the call's sound to the loudspeaker, the earpiece or a Bluetooth headset. */
    fun setAudioRoute(p0: app.core.AudioRoute?) {
        val route = p0 ?: return
        val am = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        // Communication mode is set first because the speakerphone and Bluetooth SCO routes are
        // meant for voice calls.
        am.mode = android.media.AudioManager.MODE_IN_COMMUNICATION
        when (route) {
            // SCO is stopped before the speaker is turned on, so the audio does not stay on the
            // headset.
            app.core.AudioRoute.SPEAKER -> { am.stopBluetoothSco(); am.isBluetoothScoOn = false; am.isSpeakerphoneOn = true }
            app.core.AudioRoute.EARPIECE -> { am.stopBluetoothSco(); am.isBluetoothScoOn = false; am.isSpeakerphoneOn = false }
            // The speaker is turned off before SCO starts, so the audio does not play from the
            // loudspeaker as well.
            app.core.AudioRoute.BLUETOOTH -> { am.isSpeakerphoneOn = false; am.startBluetoothSco(); am.isBluetoothScoOn = true }
        }
        // Only the loudspeaker counts as speakerOn; earpiece and Bluetooth both leave it false, so
        // both can take the proximity lock when the camera is off.
        speakerOn = route == app.core.AudioRoute.SPEAKER
        updateRouteIcon()
        // A route change can start or end the proximity lock, so it is checked again here.
        updateProximityLock()
    }
    fun setCallState(p0: app.core.CallState?) { e2eeState = p0; updateStatusText() }
    /** Shows (with its panel) or hides the caption area under the stage. */
    fun setCaptionLayout(visible: Boolean) {
        if (visible) {
            // The panel is created once and then reused each time captions are shown again.
            if (captionPanel == null) captionPanel = app.ui.CaptionPanel(this, captionView)
            captionView.maxLines = 3
        } else {
            captionPanel?.hide()
        }
        // Even when visible is true, the caption line appears only if it already has text.
        setCaptionsVisible(visible)
    }
    fun setCaptionStatus(p0: String?) { if (!p0.isNullOrBlank()) { captionView.visibility = View.VISIBLE; captionView.text = p0 } }
    fun setCaptionsEnabled(p0: Boolean) { captionsEnabled = p0; if (!p0) stopCaptions(null) }
    /**
     * An empty caption view stays GONE, so no blank bar covers the stage.
     */
    fun setCaptionsVisible(p0: Boolean) { captionView.visibility = if (p0 && captionView.text.isNotEmpty()) View.VISIBLE else View.GONE }
    /** Lets the user pick where the call's sound goes. */
    fun showAudioRoutePicker() {
        if (isFinishing || isDestroyed) return
        // The labels are built in the enum's order, so the picked index maps straight back to
        // routes[which].
        val routes = app.core.AudioRoute.values()
        val labels = routes.map {
            getString(when (it) {
                app.core.AudioRoute.SPEAKER -> R.string.call_route_speaker
                app.core.AudioRoute.EARPIECE -> R.string.call_route_earpiece
                app.core.AudioRoute.BLUETOOTH -> R.string.call_route_bluetooth
            })
        }.toTypedArray()
        android.app.AlertDialog.Builder(this)
            .setTitle(R.string.call_route_title)
            .setItems(labels) { _, which -> setAudioRoute(routes[which]) }
            .show()
    }
    /**
     * Event lines stay for 3 s before the normal status returns.
     */
    fun showCallEvent(p0: String?) { setStatusPill(0, p0, 3000L) }
    /**
     * Blank parts are dropped, e.g. ("Error", "") gives "Error"; two blank parts give "", which
     * showToast skips.
     */
    fun showError(p0: String?, p1: String?) { showToast(listOfNotNull(p0?.takeIf { it.isNotBlank() }, p1?.takeIf { it.isNotBlank() }).joinToString(": ")) }
    /**
     * Confirming hangs up through hangUp, so the server is told as well, and the screen closes
     * after 300 ms.
     */
    fun showHangupConfirm() { if (!isFinishing) android.app.AlertDialog.Builder(this).setMessage("Anruf beenden?").setPositiveButton(android.R.string.ok) { _, _ -> hangUp(true) }.setNegativeButton(android.R.string.cancel, null).show() }
    fun showInfoDialog(p0: String?) { if (!isFinishing) android.app.AlertDialog.Builder(this).setMessage(p0.orEmpty()).setPositiveButton(android.R.string.ok, null).show() }
    /** The host's actions on one participant: a direct call with them, or removing them from the room. */
    fun showInviteMenu(userId: Int, name: String?, extra: Any?) {
        // An invalid id or a closing screen shows no menu.
        if (userId <= 0 || isFinishing || isDestroyed) return
        val label = name?.takeIf { it.isNotBlank() } ?: userId.toString()
        // The order of these items decides the click handling below: 0 is the direct call and 1
        // the removal.
        val items = arrayOf(getString(R.string.call_direct_call_with, label), getString(R.string.voice_rooms_kick_user))
        android.app.AlertDialog.Builder(this)
            .setTitle(label)
            .setItems(items) { _, which ->
                if (which == 0) requestTransfer(userId, label)
                else app.core.LiveKitCallAction(this, label, userId).invoke()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
    fun showMenu() { menuVisible = true }
    /** The people in the call, by display name. */
    fun showParticipants() {
        if (isFinishing || isDestroyed) return
        // Each entry is shown by its resolved name, or by the raw identity when no name is found.
        val names = participantOrder.map { id ->
            val key = id?.toString()
            resolveDisplayName(key, key?.let { participants[it] as? String }) ?: key.orEmpty()
        }.ifEmpty { listOfNotNull(peerName) }
        android.app.AlertDialog.Builder(this)
            .setTitle(R.string.call_participants_title)
            .setItems(names.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
    fun showSideSheet() { sheetVisible = true; if (::sheetScrim.isInitialized) sheetScrim.visibility = View.VISIBLE }
    /**
     * A null language keeps the language set before.
     */
    fun startCaptions(p0: String?) { captionLanguage = p0 ?: captionLanguage; captionsOn = true; captionsActive = true; updateCaptionBadge() }
    /** Asks the system for the screen capture; the answer (screenCaptureLauncher) starts the share. */
    fun startScreenShare(automatic: Boolean) {
        // A running or starting share, or an ended call, does not open the system capture request
        // again.
        if (shareActive || shareStarting || callEnded) return
        val launcher = screenCaptureLauncher ?: return
        // Set before launching, so a second tap is ignored until onScreenCaptureResult clears it.
        shareStarting = true
        try {
            val mpm = getSystemService(MEDIA_PROJECTION_SERVICE) as android.media.projection.MediaProjectionManager
            launcher.launch(mpm.createScreenCaptureIntent())
        } catch (e: Exception) {
            // If the request cannot be launched, the flag is cleared so the user can try again;
            // automatic starts fail without a toast.
            shareStarting = false
            if (!automatic) showToast(getString(R.string.call_screen_share_start_error, e.message.orEmpty()))
        }
    }

    /** The user's answer to the screen capture request. */
    fun onScreenCaptureResult(resultCode: Int, data: android.content.Intent?) {
        // Cleared whatever the answer, so a declined capture allows a new attempt.
        shareStarting = false
        // A declined capture or an ended call starts nothing.
        if (resultCode != RESULT_OK || data == null || callEnded) return
        try {
            // The foreground service is started before the capture data reaches the engine, since
            // Android requires one for screen capture on recent versions; a failure here is
            // ignored.
            androidx.core.content.ContextCompat.startForegroundService(this, android.content.Intent(this, ScreenShareForegroundService::class.java))
        } catch (_: Throwable) { }
        // Without an engine the share cannot start, so the service just started is stopped again
        // and no flags change.
        val engine = liveVideoManager ?: rtcEngine ?: run {
            try { stopService(android.content.Intent(this, ScreenShareForegroundService::class.java)) } catch (_: Throwable) { }
            return
        }
        engine.handleScreenCapture(true, data)
        shareActive = true
        screenShareActive = true
        showToast(getString(R.string.call_screen_share_started))
        updateControls()
    }
    /**
     * The language is kept, so a later startCaptions(null) resumes with it.
     */
    fun stopCaptions(p0: String?) { captionsOn = false; captionsActive = false; captionView.visibility = View.GONE; updateCaptionBadge() }
    /** Ends the screen share and goes back to the camera. */
    fun stopScreenShare() {
        (liveVideoManager ?: rtcEngine)?.handleScreenCapture(false, null)
        // The foreground service is stopped even when no engine was present.
        try { stopService(android.content.Intent(this, ScreenShareForegroundService::class.java)) } catch (_: Throwable) { }
        shareActive = false
        shareStarting = false
        screenShareActive = false
        updateControls()
    }
    /** A pending switch to video (or a screen share) ended: back to the call as it was, with the reason. */
    fun stopVideoUpgrade(p0: String?) {
        upgradePending = false
        // The camera flag set for the pending upgrade goes back only if the call is not already a
        // video call.
        if (!videoCall) cameraOn = false
        updateControls()
        updateStatusText()
        // A null or blank reason shows no toast.
        showToast(p0)
    }
    /** A participant who joined while captions run: their captions are named and shown too. */
    fun subscribeCaptions(identity: String?, participant: app.core.CallParticipant?) {
        val id = identity ?: return
        // New joiners get caption labels only while captions run; the own identity never does.
        if (!captionsActive || id == localIdentity) return
        attachCaptions(id, participant)
        setCaptionsVisible(true)
    }
    /** Front/back camera of the published video. */
    fun switchCamera() {
        // Nothing is switched while the camera is off.
        if (!cameraOn) return
        (liveVideoManager ?: rtcEngine ?: callSession)?.switchCamera()
    }
    /** From a group call to a one-to-one call: with the only other person directly, else with the one picked. */
    fun switchToDirectCall() {
        if (isFinishing || isDestroyed) return
        // Only identities with a user id are candidates, e.g. "42|phone" gives 42 and stays in,
        // while "guest" gives 0 and is left out.
        val others = participantOrder.mapNotNull { it?.toString() }.filter { it != localIdentity && getParticipantId(it) > 0 }
        // With nobody to call directly, nothing happens.
        if (others.isEmpty()) return
        // A single candidate goes straight to requestTransfer's confirm dialog, with no picker
        // shown.
        if (others.size == 1) {
            val id = others[0]
            requestTransfer(getParticipantId(id), resolveDisplayName(id, participants[id] as? String))
            return
        }
        // names lines up by index with others, so the picked row maps back to the right identity.
        val names = others.map { resolveDisplayName(it, participants[it] as? String) ?: it }
        android.app.AlertDialog.Builder(this)
            .setTitle(R.string.call_convert_selected_to_dm)
            .setItems(names.toTypedArray()) { _, which -> requestTransfer(getParticipantId(others[which]), names[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
    /** The hint line says when captions run, on this side or the peer's. */
    fun updateCaptionBadge() {
        if (!this::hintLabel.isInitialized) return
        // Either side's captions light the badge, so it stays on while the peer's captions run
        // even if ours are off.
        val on = captionsOn || remoteCaptionOn
        hintLabel.text = if (on) getString(R.string.call_captions_badge) else ""
        hintLabel.visibility = if (on) View.VISIBLE else View.GONE
    }
    /** The encryption state of the call in the status line: being set up, end-to-end, or without. */
    fun updateContractUi() {
        val text = when (contractStatus) {
            app.core.ContractStatus.AKTIV -> getString(R.string.call_e2ee_active)
            // The fallback text gets its reason in parentheses, e.g. contractBilling "x" adds "
            // (x)"; a blank reason adds nothing.
            app.core.ContractStatus.RUECKFALL -> getString(R.string.call_e2ee_fallback) +
                (contractBilling?.takeIf { it.isNotBlank() }?.let { " (" + billingName(it) + ")" } ?: "")
            app.core.ContractStatus.LAEUFT -> getString(R.string.call_e2ee_pending)
            // With no state the text is cleared and no pill is shown.
            null -> null
        }
        contractStatusText = text
        // Each known state shows for 4 s before the normal status returns.
        if (text != null) setStatusPill(0, text, 4000L)
    }
    /**
     * Dimmed buttons (alpha 0.4) mean off; each alpha is read from its flag, so this can run at
     * any time to resync them.
     */
    fun updateControls() { micButton.alpha = if (micOn) 1f else 0.4f; camButton.alpha = if (cameraOn) 1f else 0.4f; speakerButton.alpha = if (speakerOn) 1f else 0.4f }
    fun updateLayout() = refreshStage()
    fun updateParticipantViews() = refreshStage()
    /**
     * Kept across updates, so the same WakeLock object is acquired and released again instead of
     * creating new ones.
     */
    @JvmField var proximityLock: android.os.PowerManager.WakeLock? = null

    /** During an audio call on the earpiece the screen goes dark at the ear; otherwise the lock is let go. */
    fun updateProximityLock() {
        // The lock is wanted only for a running call with the camera off on the earpiece or a
        // headset.
        val wanted = !callEnded && !cameraOn && !speakerOn
        val held = proximityLock?.isHeld == true
        if (wanted && !held) {
            val pm = getSystemService(POWER_SERVICE) as android.os.PowerManager
            // On devices without a proximity sensor lock nothing is held, and the screen stays on.
            if (pm.isWakeLockLevelSupported(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                val lock = proximityLock ?: pm.newWakeLock(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "friendstime:call-proximity")
                proximityLock = lock
                // The one-hour timeout releases the lock by itself if it is never released here.
                lock.acquire(60 * 60 * 1000L)
            }
        } else if (!wanted && held) {
            // Released when the camera or the speaker comes on or the call ends; onDestroy
            // releases it too.
            proximityLock?.release()
        }
    }
    fun updateRouteIcon() {
        if (!this::speakerButton.isInitialized) return
        speakerButton.alpha = if (speakerOn) 1f else 0.4f
    }
    /** Makes a group call of this call: opens the invite screen for the room. */
    fun upgradeToGroupCall(silent: Boolean) {
        // A call without a room id, or one that has ended, opens no invite screen.
        val room = roomId?.takeIf { it.isNotBlank() } ?: return
        if (callEnded) return
        val intent = android.content.Intent(this, CallInviteActivity::class.java)
            .putExtra("room_id", room)
            .putExtra("call_id", callId)
            .putExtra("call_type", if (videoCall || cameraOn) "video" else "audio")
        // silent suppresses only the hint toast; the invite screen opens either way.
        if (!silent) showHint(getString(R.string.call_invite_group))
        startActivity(intent)
    }
    /** Adds or updates the tile of a participant (name, picture, camera state) and redraws the stage. */
    fun upsertTile(identity: String?, name: String?, avatarUrl: String?, isLocal: Boolean) {
        val id = identity ?: return
        // A plain name never replaces a CallParticipant object, which carries more than the name.
        if (!name.isNullOrBlank() && participants[id] !is app.core.CallParticipant) participants[id] = name
        addParticipantView(id, name, avatarUrl, isLocal)
        val tile = videoRenderers[id] as? View
        // A null avatarUrl keeps the tag set before.
        if (tile != null) tile.tag = avatarUrl ?: tile.tag
        refreshStage()
    }

    /**
     * Converts dp to pixels with the screen density, e.g. dp(24) at density 2.0 gives 48; toInt
     * drops any fraction.
     */
    fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session has to exist first, since localIdentity and CallApi below read from it.
        session = Session(this)
        roomId = intent.getStringExtra("room_id")
        roomName = roomId.orEmpty()
        callType = intent.getStringExtra("call_type") ?: "audio"
        peerName = intent.getStringExtra("peer_name")
        peerAvatarUrl = intent.getStringExtra("peer_avatar")
        peerIdExtra = intent.getIntExtra("peer_id", 0)
        isCaller = intent.getBooleanExtra("is_caller", false)
        callId = intent.getIntExtra("call_id", 0)
        autoAccept = intent.getBooleanExtra("auto_accept", false)
        // Video calls start with the camera flag on; this also decides the proximity lock and the
        // status text.
        cameraOn = callType == "video"
        localIdentity = session.getUserId().toString()
        callApi = CallApi(applicationContext, session.getToken())
        // The launcher is registered here because the Activity Result API only allows registration
        // before the activity is started.
        screenCaptureLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { r ->
            onScreenCaptureResult(r.resultCode, r.data)
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        // A dark background behind the stage and controls.
        root.setBackgroundColor(Color.rgb(18, 18, 24))
        root.setPadding(dp(24), dp(64), dp(24), dp(32))
        val name = TextView(this)
        name.setTextColor(Color.WHITE)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        name.gravity = Gravity.CENTER
        name.text = peerName.orEmpty()
        nameView = name
        root.addView(name, LinearLayout.LayoutParams(-1, -2))
        val status = TextView(this)
        status.setTextColor(Color.LTGRAY)
        status.gravity = Gravity.CENTER
        statusView = status
        root.addView(status, LinearLayout.LayoutParams(-1, -2))
        val cap = TextView(this)
        cap.setTextColor(Color.WHITE)
        cap.gravity = Gravity.CENTER
        cap.visibility = View.GONE
        captionView = cap
        val count = TextView(this)
        count.setTextColor(Color.LTGRAY)
        count.gravity = Gravity.CENTER
        countView = count
        root.addView(count, LinearLayout.LayoutParams(-1, -2))
        val hint = TextView(this)
        hint.setTextColor(Color.LTGRAY)
        hint.gravity = Gravity.CENTER
        hint.visibility = View.GONE
        hintLabel = hint
        root.addView(hint, LinearLayout.LayoutParams(-1, -2))
        // The stage: remote tiles, the own picture-in-picture, the shared board and its overlays.
        val stage = android.widget.FrameLayout(this)
        stageHolder = stage
        selfPip = android.widget.FrameLayout(this)
        // The own picture sits as a 96×128 dp box in the top end corner.
        stage.addView(selfPip, android.widget.FrameLayout.LayoutParams(dp(96), dp(128), Gravity.END or Gravity.TOP))
        // Stacking order from bottom to top: remote tiles, pip, whiteboard, annotation layer,
        // scrim, caption line.
        whiteboardView = WhiteboardView(this, null).apply { visibility = View.GONE }
        stage.addView(whiteboardView, android.widget.FrameLayout.LayoutParams(-1, -1))
        annotationView = WhiteboardView(this, null).apply { visibility = View.GONE }
        stage.addView(annotationView, android.widget.FrameLayout.LayoutParams(-1, -1))
        // The half-transparent scrim closes the side sheet when tapped.
        sheetScrim = View(this).apply { visibility = View.GONE; setBackgroundColor(Color.argb(120, 0, 0, 0)); setOnClickListener { hideSheet() } }
        stage.addView(sheetScrim, android.widget.FrameLayout.LayoutParams(-1, -1))
        stage.addView(cap, android.widget.FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        // Weight 1 with height 0 lets the stage take all the height left between the labels and
        // the buttons.
        root.addView(stage, LinearLayout.LayoutParams(-1, 0, 1f))
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        micButton = button(android.R.drawable.ic_btn_speak_now) { toggleMicrophone() }
        camButton = button(android.R.drawable.ic_menu_camera) { toggleCamera() }
        speakerButton = button(android.R.drawable.ic_lock_silent_mode_off) { toggleSpeaker() }
        val hang = button(android.R.drawable.ic_menu_call) { hangUp(true) }
        // The hang-up button is red; it calls hangUp(true) directly, without the confirm dialog.
        hang.setBackgroundColor(Color.rgb(211, 47, 47))
        for (b in listOf(micButton, camButton, speakerButton, hang)) row.addView(b, LinearLayout.LayoutParams(dp(64), dp(64)).apply { setMargins(dp(8), 0, dp(8), 0) })
        root.addView(row, LinearLayout.LayoutParams(-1, -2))
        setContentView(root)

        // Before any peer joins, the status shows "…".
        updateStatusText()
        // The caller's initiate answer calls fetchToken on its own once the room id is known.
        startCall(peerIdExtra, callType, null)
        // When the room id already came in the extras, the token is fetched at once.
        if (!roomId.isNullOrBlank()) fetchToken()
    }

    private fun button(icon: Int, click: () -> Unit): ImageButton {
        val b = ImageButton(this)
        b.setImageResource(icon)
        b.setOnClickListener { click() }
        return b
    }

    override fun onDestroy() {
        // Clears every pending status revert, poll, retry and delayed finish, so none runs on the
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        // The proximity lock must not outlive the screen.
        proximityLock?.let { if (it.isHeld) it.release() }
        super.onDestroy()
    }

    /**
     * Starts the call on the server: a caller without a call id initiates it (api_calls.php
     * action=initiate), a callee who answered (on the ringing screen or the notification) accepts
     * it (action=accept); going back into a running call (wiedereintritt) accepts nothing.
     */
    fun startCall(p0: Int, p1: String?, p2: Any?) {
        // Without a CallApi, set in onCreate, nothing is sent to the server.
        val api = callApi ?: return
        // Initiating needs a caller, no call id yet and a valid peer id; a caller with an existing
        // call id does neither.
        if (isCaller && callId <= 0 && p0 > 0) {
            // "…" shows while the server creates the call.
            statusView.text = "…"
            // ResponseCallback2 kind 1 answers (CallInitResult, null) or (null, message).
            api.initiateCall(p0, { result: Any?, message: Any? ->
                mainHandler.post {
                    // A successful answer carries the call and room ids; anything else is treated
                    // as an error.
                    val r = result as? app.core.CallInitResult
                    if (r != null) {
                        callId = r.callId
                        roomId = r.roomId
                        roomName = r.roomId.orEmpty()
                        updateStatusText()
                        // The token is fetched only now, once the room id exists.
                        fetchToken()
                    } else {
                        showToast(message as? String)
                        // A failed initiate ends the call and closes the screen after 1500 ms, so
                        // the error toast stays readable.
                        showEndedStatus(false, true)
                    }
                }
                // The callback must return Unit to match its function type.
                Unit
            }, p1 ?: "audio", "")
        } else if (!isCaller && callId > 0 && !intent.getBooleanExtra("wiedereintritt", false)) {
            // The accept request runs on a plain thread, off the main thread; failures are
            // swallowed by runCatching and nothing is shown.
            Thread { runCatching { CallApi.acceptCall(api, callId) } }.start()
        }
    }


    /** The peer is in the room: the ringing/answer polls are no longer needed. */
    fun stopSignaling() {
        // The poll is removed from both handler fields; they normally hold the same Handler.
        pollTask?.let { mainHandler.removeCallbacks(it); handler.removeCallbacks(it) }
        ringingPollTask?.let { mainHandler.removeCallbacks(it) }
        outgoingRinging = false
    }

    /** An error from a background step, shown on the main thread. */
    fun showOnUi(p0: String?, p1: String?) {
        // Null parts are dropped; when both are null the text is empty, and showToast shows
        // nothing.
        mainHandler.post { showToast(listOfNotNull(p0, p1).joinToString(": ")) }
    }

    /** The user hangs up: the server ends the call for the other side too (as the notification's hang-up does). */
    fun hangUp(p0: Boolean) {
        // The server is told only when a login token exists; the call ends locally either way.
        session.getAuthToken()?.let { app.core.CallRequests.declineCall(this, callId, it) }
        endCall(p0, true)
    }

    /** Ends the call: flags it, stops the timers and closes the screen (p1) after a short notice. */
    fun endCall(p0: Boolean, p1: Boolean) {
        // Running twice does nothing, so several end paths may call this safely.
        if (callEnded) return
        callEnded = true
        callEnding = true
        // An active screen share is stopped first, so its foreground service does not outlive the
        // call.
        if (shareActive || screenShareActive) stopScreenShare()
        // Clears all pending retries, polls and status reverts before the finish below is posted,
        // so the finish itself survives.
        mainHandler.removeCallbacksAndMessages(null)
        statusView.text = getString(R.string.call_ended)
        // A user hang-up closes after 300 ms; other ends (p0 false) leave the ended text up for
        // 1500 ms.
        if (p1) mainHandler.postDelayed({ if (!isFinishing) finish() }, if (p0) 300L else 1500L)
    }

    fun leaveCall(p0: Boolean) = endCall(p0, true)

    fun showEndedStatus(p0: Boolean, p1: Boolean) {
        statusView.text = getString(R.string.call_ended)
        // With p1 the call is also ended and the screen closes.
        if (p1) endCall(p0, true)
    }

    fun showRejectedStatus(p0: Boolean) = showEndedStatus(p0, true)

    fun cancelEndTimer() {
        // Removes only messages posted with the END_TIMER token; other pending callbacks stay.
        mainHandler.removeCallbacksAndMessages(END_TIMER)
    }

    /**
     * A plain object used only as a token to tell these messages apart on the handler.
     */
    private val END_TIMER = Any()

    fun toggleMicrophone() {
        micOn = !micOn
        // Only the flag and the button alpha follow the toggle here.
        micButton.alpha = if (micOn) 1f else 0.4f
    }

    fun toggleCamera() {
        cameraOn = !cameraOn
        camButton.alpha = if (cameraOn) 1f else 0.4f
    }

    fun toggleSpeaker() {
        speakerOn = !speakerOn
        // Unlike setAudioRoute, this leaves the audio mode and Bluetooth state unchanged.
        val am = getSystemService(AUDIO_SERVICE) as android.media.AudioManager
        @Suppress("DEPRECATION")
        am.isSpeakerphoneOn = speakerOn
        speakerButton.alpha = if (speakerOn) 1f else 0.4f
    }

    fun updateStatusText() {
        statusView.text = when {
            // The ended state wins over everything else.
            callEnded -> getString(R.string.call_ended)
            // Once a peer has joined, the label follows cameraOn.
            peerJoined -> if (cameraOn) "Video" else "Audio"
            else -> "…"
        }
    }

    fun updateStatus() = updateStatusText()

    /**
     * p0 is not used; only the text and the revert delay matter.
     */
    fun setStatusPill(p0: Int, p1: String?, p2: Long) {
        statusView.text = p1.orEmpty()
        // A delay of 0 or less, or a pinned status, leaves the text in place until the next status
        // update replaces it.
        if (p2 > 0 && !statusPinned) mainHandler.postDelayed({ updateStatusText() }, p2)
    }

    fun hideStatusPill() = updateStatusText()

    fun showToast(p0: String?) {
        // Null or blank text shows nothing, which the many callers here rely on.
        if (!p0.isNullOrBlank()) Toast.makeText(this, p0, Toast.LENGTH_SHORT).show()
    }

    /**
     * These aliases all end in showToast, so each of them skips null or blank text the same way.
     */
    fun showMessage(p0: String?) = showToast(p0)
    fun showNotice(p0: String?) = showToast(p0)
    fun showTip(p0: String?) = showToast(p0)
    fun showHint(p0: String?) = showToast(p0)
    fun showBanner(p0: String?) = showToast(p0)
    fun showCallNotice(p0: String?) = showToast(p0)

    /** The user id in a participant identity ("42", "42|device", "user_42"); 0 when there is none. */
    fun getParticipantId(p0: String?): Int = Regex("\\d+").find(p0?.substringBefore('|').orEmpty())?.value?.toIntOrNull() ?: 0

    /**
     * Kept as an alias of resolveDisplayName for callers that use this name.
     */
    fun displayName(p0: String?, p1: String?): String? = resolveDisplayName(p0, p1)

    /**
     * Names are tried in order: the given name, then a CallParticipant's display name, then
     * peerName in a one-to-one call, and finally the raw identity. For example, identity "42" with
     * no name and no stored object gives peerName in a one-to-one call, and "42" in a group.
     */
    fun resolveDisplayName(p0: String?, p1: String?): String? =
        p1?.takeIf { it.isNotBlank() }
            ?: (p0?.let { participants[it] } as? app.core.CallParticipant)?.getDisplayName()?.takeIf { it.isNotBlank() }
            ?: peerName?.takeIf { isCaptionOnlyPeer() } ?: p0
}
