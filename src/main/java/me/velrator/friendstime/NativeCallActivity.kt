/*
 * Runs a one-to-one or group WebRTC call screen. onCreate reads the room and peer extras and
 * checks permissions. initAfterPermissions then sets up audio routing, EGL and the peer-connection
 * factory and requests the ICE servers; local media and per-peer PeerConnections are created on
 * demand after that. Incoming signals reach handleSignal, which builds connections, exchanges
 * offers, answers and ICE candidates, and handles moderation, caption and watch-party events; the
 * lower user id is the offerer, both on join and on ICE restart. Per-peer state lives in several
 * maps keyed by remote user id, which hangupPeer and endCall clear together, and all timers are
 * tasks posted on the main-thread handler.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import app.core.AccessibilityCommand
import app.ui.ConfirmDialog
import app.core.Action
import app.core.ApiCompat
import app.core.AppColors
import app.core.AudioSessionHelper
import app.core.AudioRoute
import app.core.CallUiAction
import app.core.NativeCallCallback
import app.core.CallClickListener
import app.core.CallControlClickListener
import app.core.ResultHandler
import app.core.RtcDiagnosticsReporter
import app.core.CallLongClickListener
import app.core.CallNotifications
import app.core.CallPeerObserver
import app.core.CallReceiver
import app.core.NativeCallTask as CallRunnable
import app.core.CallSignal
import app.core.CallState
import app.core.CallTask
import app.core.AudioSinkAdapter
import app.core.ApiResultCallback
import app.core.CaptionStyle
import app.core.ApiPushTask
import app.core.DialogClickListener3
import app.core.LiveDiagnostics
import app.core.FrameWatchdog
import app.core.GroupCallHelper
import app.core.ActivityTask4
import app.core.ResultCallback4
import app.core.IceRestartObserver
import ft.ImageLoader
import app.core.IndexedEntry
import app.core.LiveCaptionManager
import app.core.MenuItemClickHandler
import app.core.StreamGridBuilder
import app.core.NativeCallAnswerObserver
import app.core.NativeCallOfferObserver
import app.core.NetworkChangeCallback
import app.core.TaskRunnable
import app.core.ApiCallback6
import app.core.LongClickHandler2
import app.core.RemoteDescriptionObserver
import app.core.SessionStore
import app.core.SheetDialog
import app.core.SpeechListener
import app.core.PeriodicTask
import app.core.ThemedActivity
import app.core.VgModel
import app.core.ThermalLevel
import app.core.ThermalStatusMonitor
import app.ui.ToastHelper
import app.core.CallApiTask
import app.core.PenColorClickListener
import app.core.ClickRouter2
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.AudioTrackSink
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import java.util.Collections
import android.util.TypedValue

class NativeCallActivity : ThemedActivity() {

    /**
     * Tag of the Log lines in this class. The handler is bound to the main looper, so every
     * runnable posted through it, including the delayed timers below, runs on the UI thread and
     * may touch views.
     */
    @JvmField val tag = "NativeCall"
    @JvmField val handler = Handler(Looper.getMainLooper())
    /** Log tag of this screen (as its own log lines use). */
    @JvmField val logTag = "NativeCall"

    // ── Extras ──
    lateinit var roomId: String
    /**
     * Filled from the launch intent in onCreate. isVideo is false only when call_type is present
     * and is not "video", so a missing extra means a video call.
     */
    @JvmField var isCaller = false
    @JvmField var isVideo = false
    @JvmField var peerName = ""
    @JvmField var peerAvatar: String? = null
    /**
     * Own user id from the session. It is compared with each remote id to pick the offerer (the
     * lower id), both when a peer joins and on ICE restart.
     */
    @JvmField var selfUserId = 0

    // ── State ──
    @JvmField var callState = CallState.CONNECTING
    /**
     * Set first in onCreate. Its token also authorises the background status and caption uploads
     * started on their own threads.
     */
    lateinit var session: SessionStore
    /**
     * Computed once, on first read, by CallUiAction kind 1; the cc_request branch of handleSignal
     * casts the value to String.
     */
    @JvmField val displayNameLazy: Lazy<Any?> = lazy(CallUiAction(this, 1))

    // ── UI ──
    lateinit var localView: SurfaceViewRenderer
    lateinit var remoteView: SurfaceViewRenderer
    /**
     * Holds the grid rows. If the layout has no such view it is null, and relayoutTiles then does
     * nothing.
     */
    @JvmField var tileLayout: LinearLayout? = null
    lateinit var audioOnlyView: View
    lateinit var peerNameView: TextView
    lateinit var statusView: TextView
    lateinit var btnHangup: MaterialButton
    lateinit var btnMute: MaterialButton
    lateinit var btnVideo: MaterialButton
    lateinit var btnSwitchCam: MaterialButton

    // ── WebRTC ──
    lateinit var eglBase: EglBase
    /**
     * Created in initAfterPermissions. ensurePeerConnection and startLocalMedia read it, so
     * neither may run before that method has finished.
     */
    lateinit var pcFactory: PeerConnectionFactory
    /**
     * Local media objects, created once by startLocalMedia and disposed in endCall. The video ones
     * stay null in audio calls and when the device has no camera.
     */
    @JvmField var audioSource: AudioSource? = null
    @JvmField var audioTrack: AudioTrack? = null
    @JvmField var videoSource: VideoSource? = null
    @JvmField var localVideoTrack: VideoTrack? = null
    @JvmField var cameraCapturer: CameraVideoCapturer? = null

    // ── Multi-user ──
    @JvmField val peerConnections = LinkedHashMap<Int, PeerConnection>()
    /**
     * Remote users who joined or sent an offer, whether or not a connection exists yet. Its size
     * plus one (self) is the count shown in the participant header.
     */
    @JvmField val knownPeerIds = LinkedHashSet<Int>()
    @JvmField val peerNames = LinkedHashMap<Int, String>()
    @JvmField val peerAvatars = LinkedHashMap<Int, String>()
    /**
     * Candidates that arrived before the peer's remote description was set, held per sender id.
     */
    @JvmField val pendingIceCandidates = HashMap<Int, MutableList<IceCandidate>>()
    /**
     * Grid tiles per peer. Their insertion order is the cell order in relayoutTiles. A peer shown
     * in remoteView has no entry here.
     */
    @JvmField val tileRenderers = LinkedHashMap<Int, SurfaceViewRenderer>()
    /**
     * The first remote video track of each peer; onRemoteVideoTrack ignores a later track from the
     * same peer.
     */
    @JvmField val remoteTracksByPeer = LinkedHashMap<Int, VideoTrack>()
    /**
     * Upper bound on grid tiles, checked in onRemoteVideoTrack, so video from a further peer is
     * not shown.
     */
    @JvmField val maxRemotePeers = 8
    /**
     * Peer whose track feeds remoteView while at most one remote video is on screen; null when
     * none is.
     */
    @JvmField var pinnedPeerId: Int? = null
    /**
     * Empty until the server list arrives. Until then ensurePeerConnection refuses to build a
     * connection, so offers and early candidates are dropped.
     */
    @JvmField var iceServers: List<PeerConnection.IceServer> = emptyList()
    @JvmField val statsIntervalMs = 1000L
    @JvmField val activePeerIds: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    @JvmField val speakingPeers = LinkedHashSet<Int>()

    // ── Performance ──
    @JvmField var wakeLock: PowerManager.WakeLock? = null
    @JvmField val thermalMonitorLazy: Lazy<Any?> = lazy(CallUiAction(this, 2))
    /**
     * Format last applied to the camera. It starts at the 640×480 at 30 fps that startLocalMedia
     * opens with, so adaptCaptureFormat calls the capturer only when the target differs. onResume
     * restarts capture with these values.
     */
    @JvmField var captureWidth = 640
    @JvmField var captureHeight = 480
    @JvmField var captureFps = 30
    /**
     * hangupPeer removes adaptQualityRunnable and posts it again 100 ms later.
     * aloneTimeoutRunnable is posted for 300000 ms (five minutes) once no peer is left, and
     * endCall and onDestroy remove it.
     */
    @JvmField val adaptQualityRunnable = CallRunnable(this, 1)
    @JvmField val aloneTimeoutRunnable = CallRunnable(this, 2)

    // ── Watchdogs ──
    @JvmField var localWatchdog: FrameWatchdog? = null
    @JvmField val watchdogsByPeer = LinkedHashMap<Int, FrameWatchdog>()
    /**
     * Frame-silence limits: 5 s for the own camera and 10 s for each remote track. They are handed
     * to the FrameWatchdog sinks created in startLocalMedia and onRemoteVideoTrack.
     */
    @JvmField val localWatchdogTimeoutMs = 5000L
    @JvmField val remoteWatchdogTimeoutMs = 10000L
    @JvmField var localWatchdogStuck = false
    @JvmField val captureHealthCheck = CallTask(this, 2)

    // ── Group-Call ──
    @JvmField var groupId = 0
    @JvmField var groupName = ""
    @JvmField var isGroupHost = false
    @JvmField var groupCallHelper: GroupCallHelper? = null

    /**
     * Restart attempts per peer; hangupPeer clears the entry. With maxIceRestarts at 3, attempts
     * one to three run and the fourth call removes the peer.
     */
    @JvmField val iceRestartCounts = LinkedHashMap<Int, Int>()
    @JvmField val maxIceRestarts = 3
    @JvmField var ringTimeout: CallRunnable? = null
    @JvmField var networkCallback: NetworkChangeCallback? = null
    /** Pending 28 s timer (NativeCallTask kind 10) that ends the call while the network stays lost. */
    @JvmField var networkWatchdog: CallRunnable? = null
    @JvmField var callLogger: RtcDiagnosticsReporter? = null
    /** This instance's hangup action for CallHangupReceiver (the notification's hangup button). */
    @JvmField val hangupAction: () -> Unit = { CallUiAction(this, 0).invoke() }

    // ── Audio ──
    @JvmField var audioManager: AudioManager? = null
    /**
     * Current output route. initAfterPermissions picks the speaker for video and the earpiece for
     * audio, and Bluetooth over either when a Bluetooth device is present.
     */
    @JvmField var audioRoute = AudioRoute.EARPIECE
    @JvmField var autoRouteAudio = true
    @JvmField var headsetReceiver: CallReceiver? = null
    /**
     * Reason key under which this instance holds the audio session. The identity hash makes it
     * differ per instance, so an old and a new call screen each add and release their own key.
     */
    @JvmField val audioSessionKey = "nativecall@${System.identityHashCode(this)}"

    // ── Captions ──
    @JvmField var speechActive = false
    @JvmField var speechRecognizer: SpeechRecognizer? = null
    @JvmField val speechListener = SpeechListener(1, this)
    @JvmField var captionRetries = 0
    /** Set by the first failed caption push (ApiPushTask), so only that one is shown to the user. */
    @JvmField var captionErrorShown = false
    @JvmField var captionPollingActive = false
    @JvmField val captionPoller = CallTask(this, 1)
    @JvmField val captionTextLazy: Lazy<Any?> = lazy(CallUiAction(this, 3))
    @JvmField val captionContainerLazy: Lazy<Any?> = lazy(CallUiAction(this, 4))
    @JvmField var ccMethodAttempts = 0
    /**
     * Throttle state of sendCaption: the elapsedRealtime of the last upload and the text that was
     * sent.
     */
    @JvmField var lastCaptionSentAt = 0L
    @JvmField var lastSentCaption = ""
    @JvmField var ccRecorderActive = false
    @JvmField var ccEnabled = false
    @JvmField var ccStarting = false
    @JvmField var ccReady = false
    @JvmField var captionSession: LiveCaptionManager? = null
    /**
     * Remote audio tracks and the caption sinks attached to them, per peer. detachAudioSink pairs
     * them by id, and hangupPeer clears both.
     */
    @JvmField val audioTracksByPeer = HashMap<Int, AudioTrack>()
    @JvmField val audioSinksByPeer = HashMap<Int, AudioTrackSink>()
    /**
     * The last caption on/off flag each peer reported in cc_status; the flag is compared so a
     * toast appears only on changes.
     */
    @JvmField val captionStatusByPeer = HashMap<Int, Boolean>()
    @JvmField val captionHideRunnable = CallRunnable(this, 4)
    @JvmField var captionsLarge = false
    // since_id of the whiteboard poll: the id of the newest stroke event applied.
    @JvmField var whiteboardSinceId = 0
    /**
     * Look of the caption view before setCaptionLargeStyle(true); setCaptionLargeStyle(false)
     * restores it.
     */
    @JvmField var captionStyleBackup: CaptionStyle? = null

    // ── Layout ──
    @JvmField var participantCount = 0
    @JvmField var showingPicker = false
    @JvmField var pipDragX = 0
    @JvmField var pipDragY = 0
    @JvmField var whiteboardActive = false
    @JvmField var whiteboardVisible = false
    @JvmField val whiteboardPoller = CallTask(this, 0)
    @JvmField var localFullscreen = false
    // Only ever removed from the handler, never posted: PeriodicTask kind 5 does nothing.
    @JvmField val uiRefreshRunnable = PeriodicTask(5)

    // ── Audio state ──
    @JvmField var locallyMuted = false
    // Whether the own camera track is sent; the video button toggles it.
    @JvmField var localVideoEnabled = true
    // Whether the controls sidebar is shown (at offset 0); the collapse button toggles it.
    @JvmField var sidebarShown = true

    // ── Lifecycle ──
    @JvmField var paused = false
    /**
     * paused is set only by onPause and cleared by onResume. leavingForOtherScreen is set before
     * the watch-party or invite screen opens, so onPause keeps media running; onResume clears it.
     * callEnded makes endCall run once.
     */
    @JvmField var leavingForOtherScreen = false
    @JvmField var callEnded = false

    // ── Signaling ──
    @JvmField var webSocketClient: WebSocketSignalingClient? = null
    // True while the WebSocket signaling is connected and authenticated (NativeCallSignalingListener).
    @JvmField var webSocketConnected = false
    // Keys of WebSocket call events already handed on, so one event is handled once.
    @JvmField val seenMessageKeys = HashSet<String>()
    lateinit var signaling: WebRtcSignalingClient
    @JvmField var signalingOpen = false
    @Volatile
    @JvmField var pollingActive = false
    @JvmField val staleCheckTask = CallTask(this, 5)
    /**
     * Signaling poll and keep-alive tasks. endCall removes them from the handler, so none runs
     * after hangup.
     */
    @JvmField val pollRunnable = CallTask(this, 4)
    @JvmField var lastPollIndex = 0 // id of the newest signal the poll has seen
    @JvmField val pollIntervalMs = 1200L
    @JvmField val keepAliveRunnable = CallTask(this, 3)

    // ── Loki diagnostics (silent call log) ──
    fun logEvent(
        event: String,
        srcPeer: Int? = null,
        ice: String? = null,
        conn: String? = null,
        reason: String? = null,
        extras: Map<String, Any?>? = null,
    ) {
        // Reporter errors are swallowed so diagnostics cannot interrupt call handling. Without a
        // reporter (before onCreate sets it, after onDestroy clears it) the event is dropped.
        try { callLogger?.report(event, srcPeer, ice, conn, reason, extras) } catch (_: Throwable) {}
    }

    /**
     * A network is available again (posted by NetworkChangeCallback after it cancelled the
     * watchdog). Callbacks of an earlier registration are ignored. After a switch to another
     * network the old ICE candidates are gone, so every peer restarts ICE; on the same network the
     * connections recover by themselves.
     */
    fun onNetworkAvailable(switched: Boolean, callback: NetworkChangeCallback, network: android.net.Network) {
        // Identity check: once the callback is replaced or unregistered in onDestroy, late
        // deliveries no longer match and are ignored.
        if (callback !== networkCallback) return
        logEvent("network-available", reason = if (switched) "switch" else "same",
            extras = mapOf("peer_count" to peerConnections.size, "network" to network.toString()))
        if (switched) {
            // Iterates over a copy of the keys. attemptIceRestart may call hangupPeer, which
            // removes entries from peerConnections during the loop.
            for (peerId in peerConnections.keys.toList()) attemptIceRestart(peerId, "network-switch")
        }
    }

    // Adaptive capture format depending on peer count and thermal state
    fun adaptCaptureFormat() {
        // Nothing changes for audio calls, without a camera, while paused, or while another screen
        // of the app is in front.
        if (isVideo && cameraCapturer != null && !paused && !leavingForOtherScreen) {
            val size = peerConnections.size
            // Target by connection count: one or none 640×480@30, two 640×480@24, three or four
            // 480×360@20, five or six 360×240@15, more 320×240@12. The fps is then lowered by the
            // thermal monitor.
            val target = if (size <= 1) {
                Triple(640, 480, 30)
            } else if (size == 2) {
                Triple(640, 480, 24)
            } else if (size <= 4) {
                Triple(480, 360, 20)
            } else if (size <= 6) {
                Triple(360, 240, 15)
            } else {
                Triple(320, 240, 12)
            }
            val targetWidth = target.first
            val targetHeight = target.second
            val fps = thermalMonitor().limitByThermal(target.third)
            // width and height start at 480×240, and each thermal branch overrides only one of
            // them. At CRITICAL with a target wider than 320 the result is 320×240. When throttled
            // with a 640 target (two peers or fewer) it is 480×360. Otherwise the target is used
            // as is. Example: five peers at CRITICAL give target 360×240, which becomes 320×240.
            var width = 480
            var height = 240
            if (thermalMonitor().thermalLevel == ThermalLevel.CRITICAL && targetWidth > 320) {
                width = 320
            } else if (thermalMonitor().isThrottled() && targetWidth > 480) {
                height = 360
            } else {
                width = targetWidth
                height = targetHeight
            }
            // The fields are updated only after the capturer accepted the format, so a failed
            // change is tried again on the next call.
            if (width != captureWidth || height != captureHeight || fps != captureFps) {
                try {
                    cameraCapturer?.changeCaptureFormat(width, height, fps)
                    captureWidth = width
                    captureHeight = height
                    captureFps = fps
                    LiveDiagnostics.log("callCapture", "${width}x$height@$fps peers=$size thermal=${thermalMonitor().thermalLevel}")
                } catch (e: Exception) {
                    Log.w(tag, "changeCaptureFormat failed: ${e.message} \u2014 keeping previous $captureWidth\u00d7$captureHeight@${captureFps}fps")
                }
            }
        }
    }

    /**
     * Caps the send bitrate of every video sender on every connection. The base depends on the
     * peer count (1200, 800, 500, 300 or 200 kbps), is scaled by the thermal quality scale and is
     * floored at 120 kbps. Example: three peers and a scale of 0.5 give 250 kbps, written as
     * 250000 bps to each encoding. Zero peers count as one.
     */
    fun adaptBitrate() {
        var size = peerConnections.size
        if (size < 1) size = 1
        val base = (if (size <= 1) 1200 else if (size == 2) 800 else if (size <= 4) 500 else if (size <= 6) 300 else 200).toFloat()
        var kbps = (thermalMonitor().qualityScale * base).toInt()
        if (kbps < 120) kbps = 120
        for ((_, pc) in peerConnections) {
            try {
                for (sender in pc.senders) {
                    val track = sender.track()
                    if (track !is VideoTrack) continue
                    val parameters = sender.parameters
                    // Senders without encodings are skipped. setParameters is called only when
                    // some encoding's limit actually changed, so unchanged parameters are not
                    // applied again.
                    if (parameters == null || parameters.encodings.isEmpty()) continue
                    var changed = false
                    for (encoding in parameters.encodings) {
                        val bps = kbps * 1000
                        val current = encoding.maxBitrateBps
                        if (current == null || current != bps) {
                            encoding.maxBitrateBps = bps
                            changed = true
                        }
                    }
                    if (changed) sender.setParameters(parameters)
                }
            } catch (_: Throwable) {}
        }
    }

    /**
     * Counts the attempt and removes the peer after the third one; a peer without a connection is
     * only logged. Both sides send an ice_restart_request inside a "ringing" signal. The higher id
     * uses it to ask the lower id to restart, and handleSignal calls this method there. The lower
     * id restarts itself, and the peer only logs its request. Example: self 5, peer 9: self
     * creates the restart offer. Self 9, peer 5: self only sends the request, and peer 5 restarts.
     */
    fun attemptIceRestart(i1: Int, s: String) {
        val pc = peerConnections[i1] ?: run {
            logEvent("ice-restart-skip-no-pc", i1, reason = s)
            return
        }
        val attempt = (iceRestartCounts[i1] ?: 0) + 1
        if (attempt > maxIceRestarts) {
            Log.w(tag, "Peer $i1: ICE-Restart Max erreicht \u2014 entferne")
            logEvent("ice-restart-exhausted", i1, reason = "max_attempts:${s}")
            hangupPeer(i1, getString(2131960174))
            return
        }
        iceRestartCounts[i1] = attempt
        val ice = pc.iceConnectionState()?.name
        val conn = pc.connectionState()?.name
        logEvent(
            "ice-restart", i1, ice, conn,
            extras = mapOf("attempt" to attempt, "reason" to s, "is_offerer" to (selfUserId < i1))
        )
        // Feedback to the user on the first restart
        if (attempt == 1) {
            try {
                statusView.text = getString(2131960173)
                ToastHelper.showToast(this, getString(2131960177))
            } catch (_: Throwable) {}
            setCallState(CallState.RECONNECTING)
        }
        try {
            if (selfUserId < i1) {
                // The lower user id stays the offerer
                val constraints = MediaConstraints()
                constraints.mandatory.add(
                    MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
                )
                constraints.mandatory.add(
                    MediaConstraints.KeyValuePair("OfferToReceiveVideo", if (isVideo) "true" else "false")
                )
                constraints.mandatory.add(
                    MediaConstraints.KeyValuePair("IceRestart", "true")
                )
                // IceRestartObserver receives the new local description. The request signal goes
                // out at once without waiting for it.
                pc.createOffer(IceRestartObserver(pc, this, i1), constraints)
                val restartPayload = JSONObject()
                restartPayload.put("ice_restart_request", true)
                restartPayload.put("from_attempt", attempt)
                signaling.send(roomId, "ringing", restartPayload, i1)
            } else {
                val restartPayload = JSONObject()
                restartPayload.put("ice_restart_request", true)
                restartPayload.put("from_attempt", attempt)
                signaling.send(roomId, "ringing", restartPayload, i1)
            }
        } catch (ex: Throwable) {
            Log.e(tag, "attemptIceRestart error: ${ex.message}")
        }
        // Posted 14 s later with the peer id and attempt number, also when creating the offer
        // threw.
        val restartTimeout = TaskRunnable(this, i1, attempt, 9)
        handler.postDelayed(restartTimeout, 14_000L)
    }

    /**
     * Nothing starts without a session token. Otherwise CallApiTask kind 0 runs on a new
     * background thread, not on the handler.
     */
    fun startStatusPolling() {
        val token = session.token() ?: return
        Thread(CallApiTask(this, token, 0)).start()
    }

    /**
     * Creates the connection if needed and sends an offer. An existing connection is left alone
     * when it is mid-negotiation (not STABLE) or already has a remote description, so a repeated
     * peer_join does not renegotiate. Returns silently while ICE servers are missing, because
     * ensurePeerConnection then gives null.
     */
    fun sendOffer(i1: Int) {
        val pc = peerConnections[i1]
        if (pc != null && (pc.signalingState() != PeerConnection.SignalingState.STABLE || pc.remoteDescription != null)) {
            return
        }
        val pc2 = ensurePeerConnection(i1) ?: return
        val constraints = MediaConstraints()
        constraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
        )
        constraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveVideo", if (isVideo) "true" else "false")
        )
        // Audio is always requested, video only in video calls. NativeCallOfferObserver receives
        // the created description.
        pc2.createOffer(NativeCallOfferObserver(pc2, this, i1), constraints)
    }

    /**
     * Builds a renderer for the peer but does not put it on screen; relayoutTiles places it in the
     * grid. A peer that already has a tile is skipped. Init and addSink failures are logged or
     * ignored and the tile is kept, so the peer still takes a grid cell.
     */
    fun addRemoteTile(i1: Int, track: VideoTrack) {
        if (tileRenderers.containsKey(i1)) return
        val tile = SurfaceViewRenderer(this)
        try {
            tile.init(eglBase.eglBaseContext, null)
        } catch (ignored: Exception) {}
        tile.setMirror(false)
        tile.setEnableHardwareScaler(true)
        try {
            track.addSink(tile)
        } catch (ex: Exception) {
            Log.e(tag, "addSink tile: ${ex.message}")
        }
        tileRenderers[i1] = tile
        // Gives accessibility services a custom label for the long-click action. Touch long-clicks
        // are handled by LongClickHandler2 kind 2.
        ViewCompat.replaceAccessibilityAction(
            tile,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            tile.context.getString(2131957197),
            AccessibilityCommand(24)
        )
        tile.setOnLongClickListener(LongClickHandler2(this, i1, 2))
    }

    /**
     * Tears the call down in a fixed order. Captions stop first, then callEnded is set, so any
     * later call (for example from onDestroy) returns at once. Next come timers, signaling,
     * receivers and audio, then the capturer before its sources, and the connections before their
     * maps are cleared. Once the state is ENDED, CallRunnable kind 3 is queued 1.5 s later and the
     * activity finishes.
     */
    fun endCall(sendHangup: Boolean) {
        if (callEnded) return
        if (ccEnabled || ccStarting) {
            try { stopCaptions("") } catch (_: Throwable) {}
        }
        try { captionSession?.release() } catch (_: Throwable) {}
        captionSession = null
        callEnded = true
        handler.removeCallbacks(aloneTimeoutRunnable)
        logEvent(
            "call-end",
            extras = mapOf(
                "send_hangup" to sendHangup,
                "peer_count_final" to peerConnections.size,
                "known_peers_final" to knownPeerIds.size
            )
        )
        if (sendHangup) {
            // Sent only when sendHangup is true (switchToVideoCall passes false), and before
            // signaling.leave and clean run.
            signaling.send(roomId, "hangup", JSONObject())
        }
        try { webSocketClient?.disconnect() } catch (_: Throwable) {}
        webSocketClient = null
        signalingOpen = false
        handler.removeCallbacks(pollRunnable)
        handler.removeCallbacks(keepAliveRunnable)
        handler.removeCallbacks(staleCheckTask)
        handler.removeCallbacks(captionPoller)
        try {
            val receiver = headsetReceiver
            if (receiver != null) unregisterReceiver(receiver)
        } catch (_: Exception) {}
        headsetReceiver = null
        try { audioManager?.stopBluetoothSco() } catch (_: Exception) {}
        if (speechActive) stopSpeechRecognizer()
        try { cameraCapturer?.stopCapture() } catch (_: Exception) {}
        cameraCapturer?.dispose()
        videoSource?.dispose()
        audioSource?.dispose()
        // Each connection is closed and disposed in its own try, so one failure does not stop the
        // others.
        for ((_, pc) in peerConnections) {
            try { pc.close() } catch (_: Exception) {}
            try { pc.dispose() } catch (_: Exception) {}
        }
        peerConnections.clear()
        knownPeerIds.clear()
        signaling.leave(roomId)
        // Renderers are initialised only in video calls, so they are released only then.
        if (isVideo) {
            try { localView.release() } catch (_: Exception) {}
            try { remoteView.release() } catch (_: Exception) {}
            for ((_, renderer) in tileRenderers) {
                try { renderer.release() } catch (_: Exception) {}
            }
            tileRenderers.clear()
            remoteTracksByPeer.clear()
            try { tileLayout?.removeAllViews() } catch (_: Exception) {}
        }
        try { AudioSessionHelper.releaseReason(this, audioSessionKey) } catch (_: Throwable) {}
        signaling.clean(roomId)
        setCallState(CallState.ENDED)
        handler.postDelayed(CallRunnable(this, 3), 1500L)
        // Unhooks the notification's hangup button from this instance.
        CallHangupReceiver.hangupListener = null
        finish()
    }

    /**
     * Returns the existing connection for the peer, or builds one with the current ICE servers,
     * unified-plan semantics and all transport types. The local audio track, and in video calls
     * the video track, are added only at creation, under one stream id per own user. A connection
     * made before startLocalMedia therefore carries no local tracks. Returns null when ICE servers
     * are missing or the factory fails.
     */
    fun ensurePeerConnection(i1: Int): PeerConnection? {
        val existing = peerConnections[i1]
        if (existing != null) return existing
        if (iceServers.isEmpty()) {
            Log.w(tag, "ensurePeerConnection($i1) called before ICE servers ready")
            return null
        }
        val configuration = PeerConnection.RTCConfiguration(iceServers)
        configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL
        // CallPeerObserver is given the peer id, so its callbacks know which peer they belong to.
        val pc = pcFactory.createPeerConnection(configuration, CallPeerObserver(this, i1)) ?: return null
        peerConnections[i1] = pc
        val track = audioTrack
        if (track != null) {
            pc.addTrack(track, listOf("ft_stream_$selfUserId"))
        }
        if (isVideo) {
            val videoTrack = localVideoTrack
            if (videoTrack != null) {
                pc.addTrack(videoTrack, listOf("ft_stream_$selfUserId"))
            }
        }
        return pc
    }

    /**
     * Lazily built caption views (CallUiAction kinds 3 and 4). Either may be null, so callers use
     * ?. throughout.
     */
    fun getNameTagView(): TextView? = captionTextLazy.value as TextView?

    fun getCaptionContainer(): View? = captionContainerLazy.value as View?

    fun thermalMonitor(): ThermalStatusMonitor = thermalMonitorLazy.value as ThermalStatusMonitor

    /**
     * Feeds a peer's remote audio into the caption manager under the key p<id>, labelled with
     * captionSpeakerName. Nothing happens without a caption session or when a sink already exists.
     * The sink is recorded only after addSink succeeded, so a failed attach can be retried.
     */
    fun attachAudioSink(i1: Int, track: AudioTrack) {
        val manager = captionSession ?: return
        if (audioSinksByPeer.containsKey(i1)) return
        val key = "p$i1"
        manager.setSpeakerText(key, captionSpeakerName(i1))
        val sink = AudioSinkAdapter(manager, key)
        try {
            track.addSink(sink)
            audioSinksByPeer[i1] = sink
        } catch (e: Throwable) {
            Log.w(tag, "addSink: ${e.message}")
        }
    }

    /**
     * The audioTrack check makes repeat calls no-ops. Audio is created for every call. Video is
     * created only in video calls, preferring a front camera and falling back to the first camera.
     * With no camera at all the method returns before any video source or track exists, and the
     * call stays audio-only.
     */
    fun startLocalMedia() {
        if (audioTrack != null) return
        val constraints = MediaConstraints()
        audioSource = pcFactory.createAudioSource(constraints)
        audioTrack = pcFactory.createAudioTrack("ft_audio_$selfUserId", audioSource)
        if (!isVideo) return
        val enumerator = Camera2Enumerator(this)
        var device: String? = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) }
        if (device == null) {
            device = enumerator.deviceNames.firstOrNull()
        }
        if (device == null) return
        cameraCapturer = enumerator.createCapturer(device, null)
        val helper = SurfaceTextureHelper.create("ft_cap_thread", eglBase.eglBaseContext)
        val source = pcFactory.createVideoSource(false)
        videoSource = source
        cameraCapturer?.initialize(helper, this, source?.capturerObserver)
        // Capture opens at the same 640×480 at 30 fps that captureWidth, captureHeight and
        // captureFps start with.
        cameraCapturer?.startCapture(640, 480, 30)
        val track = pcFactory.createVideoTrack("ft_video_$selfUserId", videoSource)
        localVideoTrack = track
        track?.addSink(localView)
        logEvent("media-ready", extras = mapOf("front_cam" to device, "w" to 640, "h" to 480, "fps" to 30))
        // A local FrameWatchdog with the 5 s limit watches the camera frames and reports to
        // NativeCallCallback kind 5. The capture health check is reset to run 2 s after start.
        val watchdog = FrameWatchdog("local", localWatchdogTimeoutMs, NativeCallCallback(this, 5))
        localWatchdog = watchdog
        try {
            localVideoTrack?.addSink(watchdog)
        } catch (e: Throwable) {
            Log.w(tag, "local watchdog attach failed: ${e.message}")
        }
        handler.removeCallbacks(captureHealthCheck)
        handler.postDelayed(captureHealthCheck, 2000L)
    }

    /**
     * Runs once the needed permissions are granted, from onCreate or onRequestPermissionsResult.
     * The order matters: audio session and routing first, then caption polling, then EGL, whose
     * context the renderers and both codec factories need, then the factory. The ICE server
     * request comes last, so its result (NativeCallCallback kind 1) arrives only after the factory
     * exists.
     */
    fun initAfterPermissions() {
        statusView.text = getString(2131960120)
        thermalMonitor().startMonitoring(NativeCallCallback(this, 0))
        audioManager = getSystemService("audio") as AudioManager
        AudioSessionHelper.addReason(audioSessionKey)
        try {
            audioManager?.mode = 3
        } catch (e: Exception) {
            Log.e(tag, "audio mode", e)
        }
        try {
            if (audioManager != null) {
                // Example: an audio call with a Bluetooth device present starts on BLUETOOTH;
                // without one it starts on EARPIECE.
                audioRoute = if (isVideo) AudioRoute.SPEAKER else AudioRoute.EARPIECE
                if (isBluetoothConnected()) {
                    audioRoute = AudioRoute.BLUETOOTH
                }
                applyAudioRoute(audioRoute)
            }
        } catch (e: Exception) {
            Log.e(tag, "applyAudioRouting", e)
        }
        try {
            registerHeadsetReceiver()
        } catch (e: Exception) {
            Log.e(tag, "registerBluetoothReceiver", e)
        }
        try {
            if (!captionPollingActive) {
                captionPollingActive = true
                handler.postDelayed(captionPoller, 800L)
            }
        } catch (e: Exception) {
            Log.e(tag, "ensureCaptionPolling", e)
        }
        eglBase = EglBase.create()
        if (isVideo) {
            localView.init(eglBase.eglBaseContext, null)
            remoteView.init(eglBase.eglBaseContext, null)
            localView.setMirror(true)
            localView.setZOrderMediaOverlay(true)
        }
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(this)
                .setEnableInternalTracer(false).createInitializationOptions()
        )
        val encoderFactory = DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true)
        val decoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)
        pcFactory = PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory()
        statusView.text = getString(2131960118)
        signaling.iceServers { servers -> NativeCallCallback(this, 1).invoke(servers) }
    }

    /**
     * Returns false before initAfterPermissions has set audioManager, and when the device query
     * throws.
     */
    fun isBluetoothConnected(): Boolean {
        val manager = audioManager ?: return false
        try {
            for (info in manager.getDevices(2)) {
                // Bluetooth SCO or A2DP
                if (info.type == 7 || info.type == 8) return true
            }
        } catch (_: Exception) {}
        return false
    }

    /**
     * Opens the watch-party screen when the URL yields a video id; otherwise it warns and stays.
     * With broadcast set, peers first get a watch_party signal; a peer that accepts it calls this
     * method with broadcast false. leavingForOtherScreen keeps onPause from pausing the call while
     * the other screen is in front.
     */
    fun startWatchParty(url: String, broadcast: Boolean) {
        val videoId = extractYoutubeId(url)
        if (videoId == null) {
            ToastHelper.showWarning(this, getString(2131960124))
            return
        }
        if (broadcast) {
            val payload = JSONObject()
            payload.put("video_id", videoId)
            signaling.send(roomId, "watch_party", payload)
        }
        leavingForOtherScreen = true
        val intent = Intent(this, WatchPartyActivity::class.java)
        intent.putExtra("room_id", roomId)
        intent.putExtra("video_id", videoId)
        intent.putExtra("peer_name", peerName)
        startActivity(intent)
    }

    /**
     * Iterates over a copy, because detachAudioSink removes entries from the map.
     */
    fun stopAllAudioSinks() {
        for (peerId in audioSinksByPeer.keys.toList()) {
            detachAudioSink(peerId)
        }
    }

    /**
     * The sink entry is removed even when the peer's track is already gone; removeSink errors are
     * ignored.
     */
    fun detachAudioSink(i1: Int) {
        audioSinksByPeer.remove(i1)?.let { sink ->
            try {
                audioTracksByPeer[i1]?.removeSink(sink)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Prefers the non-blank per-peer name. In a one-to-one call (groupId 0 or less) it falls back
     * to the call's peerName. In a group call with no name it returns null.
     */
    fun captionSpeakerName(i1: Int): String? {
        val name = peerNames[i1]?.takeUnless { it.isBlank() }
        if (name != null) return name
        if (groupId <= 0 && !peerName.isBlank()) return peerName
        return null
    }

    /**
     * Updates the call notification only when the state changes, and ignores notification errors.
     * Because callState starts as CONNECTING, the call in onCreate posts nothing.
     */
    fun setCallState(n: CallState) {
        if (n != callState) {
            callState = n
            try {
                CallNotifications.update(
                    this, roomId, if (isVideo) "video" else "audio",
                    peerName, peerAvatar, n, 0, 0
                )
            } catch (_: Throwable) { }
        }
    }

    // ≥2 remote peers → grid, otherwise the single remote view
    fun relayoutTiles() {
        // With zero tiles the grid is hidden and the pin cleared. With exactly one tile, that tile
        // is dissolved: its track moves to remoteView, the renderer is released and removed from
        // tileRenderers, and the peer becomes pinned. A grid therefore never holds a single cell.
        val layout = tileLayout ?: return
        val renderers = tileRenderers.values.toList()
        val peerIds = tileRenderers.keys.toList()
        val count = renderers.size
        if (count <= 1) {
            layout.visibility = View.GONE
            layout.removeAllViews()
            remoteView.visibility = View.VISIBLE
            if (count != 1) {
                pinnedPeerId = null
                return
            }
            val onlyPeer = tileRenderers.keys.firstOrNull()
            val onlyRenderer = tileRenderers.values.firstOrNull()
            val track = onlyPeer?.let { remoteTracksByPeer[it] }
            if (onlyPeer != null && onlyRenderer != null && track != null) {
                try { track.removeSink(onlyRenderer) } catch (_: Throwable) {}
                try { onlyRenderer.release() } catch (_: Throwable) {}
                tileRenderers.remove(onlyPeer)
                try { track.addSink(remoteView) } catch (ex: Throwable) {
                    Log.e(tag, "addSink to remoteView failed: ${ex.message}")
                }
                pinnedPeerId = onlyPeer
            }
            return
        }
        remoteView.visibility = View.GONE
        layout.visibility = View.VISIBLE
        layout.removeAllViews()

        // Columns by count: 2 gives 1 (stacked), 3 to 6 give 2, 7 and more give 3; the row count
        // rounds up. Example: 5 tiles give 2 columns and 3 rows, the last row holding one tile and
        // one placeholder. 8 tiles give 3×3 with one placeholder.
        val cols: Int = when {
            count == 2 -> 1
            count == 3 || count == 4 || count == 5 || count == 6 -> 2
            else -> 3
        }
        val rows = (count + cols - 1) / cols

        // cellIndex runs across rows, so tiles fill left to right and top to bottom in
        // tileRenderers order. Cells past the count become blank placeholders with the same
        // weight, which keeps the columns aligned.
        var cellIndex = 0
        repeat(rows) {
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            row.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            )
            repeat(cols) {
                if (cellIndex >= count) {
                    val placeholder = View(this)
                    placeholder.layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
                    )
                    placeholder.setBackgroundColor(AppColors.get(2131099915))
                    row.addView(placeholder)
                } else {
                    val renderer = renderers[cellIndex]
                    // A renderer from an earlier layout is still inside its old cell, and a view
                    // can have only one parent, so it is detached first.
                    val existingParent = renderer.parent
                    if (existingParent is ViewGroup) {
                        existingParent.removeView(renderer)
                    }
                    val cell = FrameLayout(this)
                    cell.layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
                    )
                    cell.addView(renderer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                    val pid = peerIds[cellIndex]
                    try {
                        // Without a known name the card shows a formatted text with the peer id. A
                        // failure to build the card is logged, and the tile stays without one.
                        val userName = peerNames[pid] ?: getString(2131960167, pid)
                        val params = IndexedEntry(pid, userName, peerAvatars[pid], null, false, false, false, null)
                        cell.addView(StreamGridBuilder.createInfoCard(this, params, NativeCallCallback(this, 9)),
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 8388691)
                        )
                    } catch (ex: Throwable) { Log.w(tag, "nameTag: ${ex.message}") }
                    row.addView(cell)
                    cellIndex++
                }
            }
            layout.addView(row)
        }
    }

    /**
     * Registers at most once per instance for Bluetooth link and wired headset changes; from API
     * 33 it goes through ApiCompat. The field is set before registering, so a failed registration
     * is not retried, and endCall unregisters whatever is set.
     */
    fun registerHeadsetReceiver() {
        if (headsetReceiver != null) return
        val filter = IntentFilter()
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED")
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
        filter.addAction("android.intent.action.HEADSET_PLUG")
        val receiver = CallReceiver(this, 1)
        headsetReceiver = receiver
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                ApiCompat.registerReceiver(this, receiver, filter)
                return
            }
            registerReceiver(receiver, filter)
        } catch (_: Exception) {}
    }

    /**
     * Removes one remote peer. Without a connection, only the known-peer entry is dropped, and the
     * header is refreshed if it was there. Otherwise the connection is closed and every per-peer
     * entry cleared. A toast names the peer with the reason s, or a default text when s is null.
     * The tile is released, the grid rebuilt and the quality re-adapted. When neither connections
     * nor known peers remain, the five-minute alone timer starts.
     */
    fun hangupPeer(i1: Int, s: String?) {
        val pc = peerConnections.remove(i1) ?: run {
            if (knownPeerIds.remove(i1)) updateParticipantHeader(null)
            return
        }
        val removalReason = s ?: "left"
        val ice = pc.iceConnectionState()?.name
        logEvent("peer-removed", i1, ice, reason = removalReason)
        try { pc.close() } catch (_: Exception) {}
        knownPeerIds.remove(i1)
        detachAudioSink(i1)
        audioTracksByPeer.remove(i1)
        captionSession?.removeSpeaker("p$i1")
        captionStatusByPeer.remove(i1)
        iceRestartCounts.remove(i1)
        watchdogsByPeer.remove(i1)
        val name = peerNames[i1] ?: getString(2131960166)
        val message = if (s != null) "$name: $s" else getString(2131960116, name)
        ToastHelper.showToast(this, message)
        remoteTracksByPeer.remove(i1)
        val renderer = tileRenderers.remove(i1)
        if (renderer != null) {
            try { renderer.release() } catch (_: Exception) {}
        }
        try { pc.dispose() } catch (_: Exception) {}
        // relayoutTiles may pin the one remaining peer, so the pin is cleared only if it still
        // points at the removed peer.
        relayoutTiles()
        if (pinnedPeerId == i1) {
            pinnedPeerId = null
        }
        // Removing and then posting again means several removals in a row lead to one adaptation,
        // 100 ms after the last.
        handler.removeCallbacks(adaptQualityRunnable)
        handler.postDelayed(adaptQualityRunnable, 100L)
        updateParticipantHeader(null)
        if (peerConnections.isEmpty() && knownPeerIds.isEmpty()) {
            try {
                statusView.text = getString(2131960181)
                ToastHelper.showToast(this, getString(2131960075))
            } catch (_: Throwable) {}
            handler.postDelayed(aloneTimeoutRunnable, 300000L)
        }
    }

    /**
     * Tells peers whether own LiveCaptionManager captions are on (an); geraet and sendet are sent
     * as fixed true and false. A null target addresses the room, a user id only that peer. The
     * cc_status branch of handleSignal reads an and geraet on the other side.
     */
    fun sendCaptionStatus(target: Int?) {
        try {
            val payload = JSONObject()
            payload.put("an", ccEnabled)
            payload.put("geraet", true)
            payload.put("sendet", false)
            signaling.send(roomId, "cc_status", payload, target)
        } catch (e: Throwable) {
            Log.w(tag, "cc_status: ${e.message}")
        }
    }

    /**
     * Stores the route and switches the AudioManager. Earpiece and speaker stop Bluetooth SCO
     * first; Bluetooth turns the speaker off and starts SCO. Without an AudioManager nothing
     * changes, not even audioRoute. The route button then gets the symbol and colour of the route.
     */
    fun applyAudioRoute(route: AudioRoute) {
        val manager = audioManager ?: return
        audioRoute = route
        try {
            when (route) {
                AudioRoute.EARPIECE -> {
                    manager.isSpeakerphoneOn = false
                    try { manager.stopBluetoothSco() } catch (_: Exception) {}
                    manager.isBluetoothScoOn = false
                }
                AudioRoute.SPEAKER -> {
                    try { manager.stopBluetoothSco() } catch (_: Exception) {}
                    manager.isBluetoothScoOn = false
                    manager.isSpeakerphoneOn = true
                }
                AudioRoute.BLUETOOTH -> {
                    manager.isSpeakerphoneOn = false
                    try { manager.startBluetoothSco() } catch (_: Exception) {}
                    manager.isBluetoothScoOn = true
                }
            }
        } catch (_: Exception) {}
        val button = findViewById<MaterialButton>(2131364362) ?: return
        when (audioRoute) {
            AudioRoute.EARPIECE -> {
                button.text = "\uD83D\uDC42"
                button.setBackgroundColor(AppColors.get(2131099844))
            }
            AudioRoute.SPEAKER -> {
                button.text = "\uD83D\uDD0A"
                button.setBackgroundColor(button.context.getColor(2131099693))
            }
            AudioRoute.BLUETOOTH -> {
                button.text = "\uD83C\uDFA7"
                button.setBackgroundColor(AppColors.get(2131099973))
            }
        }
    }

    // Swaps local and remote video between fullscreen and the small overlay
    fun setLocalFullscreen(fullscreen: Boolean, announce: Boolean) {
        // Audio calls have no video to swap, so only the optional warning is shown. A request for
        // the current state returns without change.
        if (!isVideo) {
            if (announce) {
                ToastHelper.showWarning(this, getString(2131960145))
            }
            return
        }
        if (localFullscreen == fullscreen) return
        localFullscreen = fullscreen
        val localParams = localView.layoutParams as FrameLayout.LayoutParams
        val remoteParams = remoteView.layoutParams as FrameLayout.LayoutParams
        val density = resources.displayMetrics.density
        // The small view is 120×160 dp at the top end, 80 dp from the top and 14 dp from the end;
        // at density 3 that is 360×480 px, 240 px and 42 px. The small view gets the media-overlay
        // z-order, so its surface is drawn above the full-screen one.
        if (fullscreen) {
            localParams.width = -1
            localParams.height = -1
            localParams.gravity = 0
            localParams.topMargin = 0
            localParams.marginEnd = 0
            localParams.bottomMargin = 0
            remoteParams.width = (120.0f * density).toInt()
            remoteParams.height = (160.0f * density).toInt()
            remoteParams.gravity = 8388661
            remoteParams.topMargin = (80.0f * density).toInt()
            remoteParams.marginEnd = (density * 14.0f).toInt()
            try { remoteView.setZOrderMediaOverlay(true) } catch (_: Exception) {}
            try { localView.setZOrderMediaOverlay(false) } catch (_: Exception) {}
            if (announce) {
                ToastHelper.showToast(this, getString(2131960108))
            }
        } else {
            remoteParams.width = -1
            remoteParams.height = -1
            remoteParams.gravity = 0
            remoteParams.topMargin = 0
            remoteParams.marginEnd = 0
            remoteParams.bottomMargin = 0
            localParams.width = (120.0f * density).toInt()
            localParams.height = (160.0f * density).toInt()
            localParams.gravity = 8388661
            localParams.topMargin = (80.0f * density).toInt()
            localParams.marginEnd = (density * 14.0f).toInt()
            localParams.bottomMargin = 0
            try { localView.setZOrderMediaOverlay(true) } catch (_: Exception) {}
            try { remoteView.setZOrderMediaOverlay(false) } catch (_: Exception) {}
            if (announce) {
                ToastHelper.showToast(this, getString(2131960144))
            }
        }
        // Assigning the params again makes both surfaces lay out anew.
        localView.layoutParams = localParams
        remoteView.layoutParams = remoteParams
    }

    /**
     * Ids of zero or less are ignored. The status text and the mute button label follow whether
     * the peer is in speakingPeers. The admin section gets its listeners and becomes visible only
     * for the host of a group call with a helper. DialogClickListener3 receives its arguments in
     * two different orders for the two admin buttons.
     */
    fun showParticipantSheet(i1: Int) {
        if (i1 <= 0) return
        val bottomSheetDialog = SheetDialog(this, 2132017950)
        val sheetView = layoutInflater.inflate(R.layout.bottomsheet_group_call_participant, null)
        bottomSheetDialog.setContentView(sheetView)

        val nameLabel = sheetView.findViewById<TextView>(2131363088)
        val statusLabel = sheetView.findViewById<TextView>(2131363090)
        val avatarView = sheetView.findViewById<ShapeableImageView>(2131363083)
        val peerNameStr = peerNames[i1] ?: getString(2131960167, i1)
        nameLabel.text = peerNameStr
        statusLabel.text = if (speakingPeers.contains(i1)) getString(2131960128) else getString(2131960119)

        val muteBtn = sheetView.findViewById<MaterialButton>(2131363085)
        muteBtn.text = if (speakingPeers.contains(i1)) getString(2131960127) else getString(2131960129)
        muteBtn.setOnClickListener(CallClickListener(this, i1, bottomSheetDialog, 0))
        val kickBtn = sheetView.findViewById<MaterialButton>(2131363086)
        kickBtn.setOnClickListener(CallClickListener(this, i1, bottomSheetDialog, 1))

        // Admin section only for the group host
        val adminSection = sheetView.findViewById<View>(2131363089)
        if (groupId > 0 && isGroupHost && groupCallHelper != null) {
            adminSection.visibility = View.VISIBLE
            sheetView.findViewById<MaterialButton>(2131363087).setOnClickListener(
                DialogClickListener3(this, i1, bottomSheetDialog, peerNameStr)
            )
            sheetView.findViewById<MaterialButton>(2131363084).setOnClickListener(
                DialogClickListener3(this, peerNameStr, bottomSheetDialog, i1)
            )
        }
        bottomSheetDialog.show()
    }

    /**
     * Starts one listening round, but only while speechActive. It asks for German as language and
     * preference, partial results, up to three results and no offline preference. Speech ends
     * after 2.5 s of silence, with at least 0.8 s of input. A start failure is written into the
     * caption text view.
     */
    fun startSpeechRecognizer() {
        if (!speechActive) return
        val intent = android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, "de-DE")
            putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "de-DE")
            putExtra(android.speech.RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            putExtra(android.speech.RecognizerIntent.EXTRA_PREFER_OFFLINE, false)
            putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 2500L)
            putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 2500L)
            putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 800L)
            putExtra("calling_package", packageName)
        }
        try {
            speechRecognizer?.startListening(intent)
        } catch (e: Exception) {
            android.util.Log.e(tag, "SpeechRecognizer start failed", e)
            getNameTagView()?.text = getString(2131960086, e.message)
        }
    }

    /**
     * Starts LiveCaptionManager captions, but does nothing once the call has ended or the activity
     * is going away. The manager is created once and reused. Its listeners route captions and
     * errors to NativeCallCallback kinds 7 and 8, and the stop event to CallUiAction kind 7.
     * ccStarting is set before the model check, so stopCaptions and the menu see a start in
     * progress. z1 true suppresses the starting toast.
     */
    fun showCaption(z1: Boolean) {
        if (callEnded || isFinishing || isDestroyed) return
        // Stop speech recognition, otherwise captions would be doubled
        if (speechActive) {
            stopSpeechRecognizer()
            ToastHelper.showToast(this, getString(2131963341))
        }

        var manager = captionSession
        if (manager == null) {
            manager = LiveCaptionManager(this)
            captionSession = manager
            manager.captionListener = VgModel { NativeCallCallback(this, 7).invoke(it) }
            manager.errorListener = VgModel { NativeCallCallback(this, 8).invoke(it) }
            manager.onStopped = Action { CallUiAction(this, 7).invoke() }
        }
        ccStarting = true
        if (!z1) ToastHelper.showToast(this, getString(2131963324))
        val onModelReady = ResultHandler(this, manager, 28)
        // If captions already run, the ready callback runs synchronously. Otherwise the on-device
        // recognizer is checked first; ApiResultCallback kind 0 starts the captions on a usable
        // result and reports the outcome to the callback.
        if (manager.running) {
            onModelReady.invoke(true)
            return
        }
        manager.speech.checkAvailability(ApiResultCallback(manager, onModelReady, 0))
    }

    /**
     * Switches the caption view between the normal style and a large, boxed, eight-line style.
     * Repeating the current mode does nothing, so the backup is never overwritten with the large
     * style. Restoring needs a backup; without one only the flag changes.
     */
    fun setCaptionLargeStyle(large: Boolean) {
        val view = getNameTagView() ?: return
        if (large == captionsLarge) return
        captionsLarge = large
        if (large) {
            captionStyleBackup = CaptionStyle(
                view.textSize, view.textColors, view.gravity, view.background,
                view.maxLines, view.ellipsize
            )
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
            view.setTextColor(ContextCompat.getColor(this, 2131099819))
            view.gravity = 8388627
            view.maxLines = 8
            view.ellipsize = null
            val density = resources.displayMetrics.density
            val drawable = GradientDrawable()
            drawable.cornerRadius = 16.0f * density
            drawable.setColor(AppColors.get(2131099878))
            drawable.setStroke((2.0f * density).toInt(), AppColors.get(2131100038))
            view.background = drawable
            return
        }
        val backup = captionStyleBackup ?: return
        view.setTextSize(0, backup.textSize)
        val colors = backup.textColors
        if (colors != null) {
            view.setTextColor(colors)
        }
        view.gravity = backup.gravity
        view.background = backup.background
        view.maxLines = backup.maxLines
        view.ellipsize = backup.ellipsize
    }

    /**
     * The flag is cleared first, so a later startSpeechRecognizer call returns at once. Stop and
     * destroy errors are ignored, and the recognizer is dropped.
     */
    fun stopSpeechRecognizer() {
        speechActive = false
        findViewById<MaterialButton>(2131364357)?.setBackgroundColor(AppColors.get(2131099844))
        try { speechRecognizer?.stopListening() } catch (_: Exception) {}
        try { speechRecognizer?.destroy() } catch (_: Exception) {}
        speechRecognizer = null
    }

    /**
     * wasEnabled is read before clearing, so the status broadcast and the hiding of the caption
     * area happen only when captions were really on, not for a pending start. The caption area and
     * the button colour stay as they are while the speech-recognizer mode uses them. A blank
     * message means no toast; endCall passes an empty one.
     */
    fun stopCaptions(message: String) {
        val wasEnabled = ccEnabled
        ccEnabled = false
        ccStarting = false
        stopAllAudioSinks()
        try { captionSession?.stopCaptions() } catch (_: Throwable) {}
        handler.removeCallbacks(captionHideRunnable)
        setCaptionLargeStyle(false)
        if (wasEnabled) {
            if (!speechActive) {
                getCaptionContainer()?.visibility = View.GONE
            }
            sendCaptionStatus(null)
        }
        if (!speechActive) {
            findViewById<MaterialButton>(2131364357)?.setBackgroundColor(AppColors.get(2131099844))
        }
        if (!message.isBlank()) {
            ToastHelper.showToast(this, message)
        }
    }

    /**
     * Restarts this call as a video call in a new instance, with the same room, call id, peer,
     * avatar and caller role. endCall(false) leaves the room without sending hangup.
     */
    fun switchToVideoCall() {
        val intent = Intent(this, NativeCallActivity::class.java)
        intent.addFlags(335544320)
        intent.putExtra("room_id", roomId)
        intent.putExtra("call_id", this.intent.getIntExtra("call_id", 0))
        intent.putExtra("call_type", "video")
        intent.putExtra("peer_name", peerName)
        intent.putExtra("peer_avatar", this.intent.getStringExtra("peer_avatar"))
        intent.putExtra("is_caller", this.intent.getBooleanExtra("is_caller", false))
        endCall(false)
        startActivity(intent)
    }

    /**
     * Brings the top bar, controls and overflow button back to fully visible and opaque; one
     * further view only has its alpha reset.
     */
    fun showControls() {
        val topBar = findViewById<View>(2131364372)
        if (topBar != null) {
            topBar.visibility = View.VISIBLE
            topBar.alpha = 1.0f
        }
        val controls = findViewById<View>(2131364371)
        if (controls != null) {
            controls.visibility = View.VISIBLE
            controls.alpha = 1.0f
        }
        findViewById<View>(2131364380)?.alpha = 1.0f
        val overflow = findViewById<View>(2131364382)
        if (overflow != null) {
            overflow.visibility = View.VISIBLE
            overflow.alpha = 1.0f
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back ends the call for everyone (hangup is sent) instead of leaving it running in the
        // background.
        endCall(true)
    }

    /**
     * The token and the room id each finish the activity when missing. After them come the extras,
     * the group session, diagnostics, the views and listeners, and last the permission check.
     * Media is not started here: initAfterPermissions runs directly at the end or after the
     * permission result.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.setFlags(1024, 1024)
        window.addFlags(128)
        window.statusBarColor = AppColors.get(2131099682)
        setContentView(R.layout.activity_native_call)
        session = SessionStore(this)
        val token = session.token()
        if (token == null) {
            finish()
            return
        }
        // The signaling client needs the token, so it is created only after that check. onDestroy
        // tests ::signaling.isInitialized to cover the early finish paths.
        signaling = WebRtcSignalingClient(token)
        selfUserId = session.userId()
        val roomExtra = intent.getStringExtra("room_id") ?: ""
        roomId = roomExtra
        if (roomExtra.isBlank()) {
            ToastHelper.showError(this, getString(2131960159))
            finish()
            return
        }
        isCaller = intent.getBooleanExtra("is_caller", false)
        isVideo = (intent.getStringExtra("call_type") ?: "video") == "video"
        peerName = intent.getStringExtra("peer_name") ?: getString(2131958248)
        if (!isVideo) {
            // Proximity wake lock turns the screen off at the ear during audio calls
            try {
                val powerManager = getSystemService(PowerManager::class.java)
                if (powerManager != null && powerManager.isWakeLockLevelSupported(32)) {
                    // The window flag added at the start is cleared again when a proximity lock
                    // can be used; otherwise it stays. The lock is not reference counted, so the
                    // single release in onDestroy frees it.
                    window.clearFlags(128)
                    val lock = powerManager.newWakeLock(32, "friendstime:audiocall_proximity")
                    lock.setReferenceCounted(false)
                    if (!lock.isHeld) {
                        lock.acquire()
                    }
                    wakeLock = lock
                }
            } catch (e: Throwable) {
                Log.w("NativeCall", "proximity setup: ${e.message}")
            }
        }
        val callId = intent.getIntExtra("call_id", 0)
        val cancelNotifId = intent.getIntExtra("cancel_notif_id", 0)
        // Zero means the extra is absent; any other id names a notification that is cancelled when
        // the call screen opens.
        val notifId: Int? = if (cancelNotifId == 0) null else cancelNotifId
        if (notifId != null) {
            try {
                (getSystemService("notification") as NotificationManager).cancel(notifId)
            } catch (_: Throwable) {}
        }
        LiveDiagnostics.startSession(callId, "call")
        LiveDiagnostics.log("call", "start room=$roomId video=$isVideo caller=$isCaller")
        groupId = intent.getIntExtra("group_id", 0)
        groupName = intent.getStringExtra("group_name") ?: ""
        if (groupId > 0) {
            val helper = GroupCallHelper(this, token)
            groupCallHelper = helper
            // The caller is taken as host. A non-blank group name replaces the peer name in every
            // label set below.
            isGroupHost = isCaller
            // The session's state (host flag, "ended") is applied on the main thread by
            // ActivityTask4 kind 17; a failed load leaves the call as it is.
            helper.load(roomId, ResultCallback4 { event, _ ->
                if (event != null) handler.post(ActivityTask4(this, event, 17))
                Unit
            })
            if (!groupName.isBlank()) {
                peerName = groupName
            }
        }
        val logger = RtcDiagnosticsReporter(token, selfUserId, callId, roomId)
        logger.report(
            "call-start", null, null, null, null,
            mapOf("is_caller" to isCaller, "is_video" to isVideo, "peer_name" to peerName)
        )
        callLogger = logger
        if (isCaller) {
            // A caller gets CallRunnable kind 0 posted 20 s after start; it is not kept in a
            // field.
            handler.postDelayed(CallRunnable(this, 0), 20000L)
        }
        localView = findViewById(2131364373)
        remoteView = findViewById(2131364379)
        tileLayout = findViewById(2131364378)
        audioOnlyView = findViewById(2131364354)
        peerNameView = findViewById(2131364376)
        statusView = findViewById(2131364383)
        statusView.setOnLongClickListener(CallLongClickListener(this, 1))
        btnHangup = findViewById(2131364359)
        btnMute = findViewById(2131364360)
        btnVideo = findViewById(2131364366)
        btnSwitchCam = findViewById(2131364365)
        peerNameView.text = peerName
        findViewById<TextView>(2131364377).text = peerName
        val avatar = intent.getStringExtra("peer_avatar")
        peerAvatar = avatar
        if (avatar != null && !avatar.isBlank()) {
            ImageLoader.loadAvatar(findViewById<ImageView>(2131364375), avatar)
        }
        setCallState(CallState.CONNECTING)
        // From here on, the notification's hangup button ends this instance. onDestroy clears the
        // hook only while it still points here.
        CallHangupReceiver.hangupListener = hangupAction
        try {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val callback = NetworkChangeCallback(this)
            // Kept so that onNetworkAvailable can ignore deliveries from any other registration
            // and onDestroy can unregister it.
            manager.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: Throwable) {
            Log.w(tag, "registerNetworkCallback failed: ${e.message}")
        }
        // Each control maps to one CallControlClickListener kind. The buttons looked up with ?.
        // may be absent from the layout.
        btnHangup.setOnClickListener(CallControlClickListener(this, 5))
        btnMute.setOnClickListener(CallControlClickListener(this, 6))
        btnVideo.setOnClickListener(CallControlClickListener(this, 7))
        btnSwitchCam.setOnClickListener(CallControlClickListener(this, 8))
        findViewById<MaterialButton>(2131364357)?.setOnClickListener(CallControlClickListener(this, 9))
        findViewById<MaterialButton>(2131364361)?.setOnClickListener(CallControlClickListener(this, 10))
        findViewById<MaterialButton>(2131364355)?.setOnClickListener(CallControlClickListener(this, 11))
        findViewById<MaterialButton>(2131364362)?.setOnClickListener(CallControlClickListener(this, 12))
        findViewById<MaterialButton>(2131364368)?.setOnClickListener(CallControlClickListener(this, 13))
        findViewById<MaterialButton>(2131364356)?.setOnClickListener(CallControlClickListener(this, 14))
        findViewById<MaterialButton>(2131364358)?.setOnClickListener(CallControlClickListener(this, 15))
        findViewById<MaterialButton>(2131364382)?.setOnClickListener(CallControlClickListener(this, 16))
        findViewById<MaterialButton>(2131364364)?.setOnClickListener(CallControlClickListener(this, 0))
        findViewById<MaterialButton>(2131364367)?.setOnClickListener(CallControlClickListener(this, 1))
        // Whiteboard features start only if the layout has the view. Its stroke handler, four pen
        // colour buttons and one extra button are wired here, and its poller first runs 1.2 s
        // later.
        val whiteboard = findViewById<WhiteboardView>(2131364352)
        if (whiteboard != null) {
            whiteboard.transparentBg = true
            whiteboard.penColor = AppColors.get(2131100010)
            whiteboard.penWidth = 10.0f
            whiteboard.onStrokeComplete = { stroke -> ResultHandler(this, whiteboard, 27).invoke(stroke) }
            findViewById<View>(2131364349)?.setOnClickListener(PenColorClickListener(whiteboard, 0))
            findViewById<View>(2131364351)?.setOnClickListener(PenColorClickListener(whiteboard, 1))
            findViewById<View>(2131364348)?.setOnClickListener(PenColorClickListener(whiteboard, 2))
            findViewById<View>(2131364350)?.setOnClickListener(PenColorClickListener(whiteboard, 3))
            findViewById<MaterialButton>(2131364347)?.setOnClickListener(ClickRouter2(whiteboard, this, 4))
            whiteboardActive = true
            handler.postDelayed(whiteboardPoller, 1200L)
        }
        remoteView.setOnClickListener(CallControlClickListener(this, 2))
        audioOnlyView.setOnClickListener(CallControlClickListener(this, 3))
        remoteView.setOnLongClickListener(CallLongClickListener(this, 0))
        handler.removeCallbacks(uiRefreshRunnable)
        // Audio calls hide both video surfaces and the camera controls, and show the avatar view
        // and the upgrade button (CallControlClickListener kind 4).
        if (!isVideo) {
            localView.visibility = View.GONE
            remoteView.visibility = View.GONE
            audioOnlyView.visibility = View.VISIBLE
            btnVideo.visibility = View.GONE
            val upgradeButton = findViewById<MaterialButton>(2131364363)
            if (upgradeButton != null) {
                upgradeButton.visibility = View.VISIBLE
                upgradeButton.setOnClickListener(CallControlClickListener(this, 4))
            }
            btnSwitchCam.visibility = View.GONE
        }
        // The audio permission is always needed, the camera only for video calls. The results
        // arrive in onRequestPermissionsResult under REQ_PERMS.
        val missing = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            missing.add("android.permission.RECORD_AUDIO")
        }
        if (isVideo && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            missing.add("android.permission.CAMERA")
        }
        if (missing.isNotEmpty()) {
            requestPermissions(missing.toTypedArray(), REQ_PERMS)
        } else {
            initAfterPermissions()
        }
    }

    /**
     * Releases what stays alive outside endCall: the audio session key, wake lock, thermal
     * monitoring, timers, watchdogs, reporter, ring timeout, network callback and WebSocket. The
     * reporter logs activity-destroy and is cleared before the endCall below, so that call's own
     * call-end event has no reporter.
     */
    override fun onDestroy() {
        super.onDestroy()
        try { AudioSessionHelper.releaseReason(this, audioSessionKey) } catch (_: Throwable) {}
        try {
            val lock = wakeLock
            if (lock != null && lock.isHeld) {
                lock.release()
            }
        } catch (_: Throwable) {}
        wakeLock = null
        try { thermalMonitor().stopMonitoring() } catch (_: Throwable) {}
        handler.removeCallbacks(adaptQualityRunnable)
        handler.removeCallbacks(staleCheckTask)
        handler.removeCallbacks(uiRefreshRunnable)
        handler.removeCallbacks(aloneTimeoutRunnable)
        handler.removeCallbacks(captureHealthCheck)
        localWatchdog = null
        watchdogsByPeer.clear()
        try { callLogger?.report("activity-destroy", null, null, null, null, null) } catch (_: Throwable) {}
        callLogger?.stopped = true
        callLogger = null
        val timeout = ringTimeout
        if (timeout != null) {
            handler.removeCallbacks(timeout)
        }
        ringTimeout = null
        val callback = networkCallback
        if (callback != null) {
            try {
                (getSystemService("connectivity") as ConnectivityManager).unregisterNetworkCallback(callback)
            } catch (_: Throwable) {}
            networkCallback = null
        }
        try { webSocketClient?.disconnect() } catch (_: Throwable) {}
        webSocketClient = null
        // endCall runs here while connections remain, and, unless the screen is only recreated
        // (a turn), whenever onCreate got as far as a room, also while still ringing or after
        // every peer left. It is already a no-op if the call was ended earlier.
        if (peerConnections.isNotEmpty() || (!isChangingConfigurations && ::signaling.isInitialized && roomId.isNotBlank())) {
            endCall(true)
        }
        // The caption cleanup repeats here because endCall is skipped on a configuration change.
        try { stopAllAudioSinks() } catch (_: Throwable) {}
        try { captionSession?.release() } catch (_: Throwable) {}
        captionSession = null
        ccEnabled = false
        ccStarting = false
        // After switchToVideoCall the new instance has already set its own listener and
        // notification; those are left to it.
        val listener = CallHangupReceiver.hangupListener
        if (listener == null || listener === hangupAction) {
            CallHangupReceiver.hangupListener = null
            try {
                (getSystemService("notification") as NotificationManager).cancel(88000)
            } catch (_: Throwable) {}
        }
    }

    /**
     * Media keeps running in picture-in-picture, while another screen of the app opens, and when
     * already paused. Otherwise renderers stop drawing and the whiteboard, caption, capture-check,
     * refresh and quality timers stop. The camera and the connections keep running.
     */
    override fun onPause() {
        super.onPause()
        if (isInPictureInPictureMode || leavingForOtherScreen || paused) return
        paused = true
        for ((_, renderer) in tileRenderers) {
            try { renderer.pauseVideo() } catch (_: Throwable) {}
        }
        try { remoteView.pauseVideo() } catch (_: Throwable) {}
        try { localView.pauseVideo() } catch (_: Throwable) {}
        handler.removeCallbacks(whiteboardPoller)
        handler.removeCallbacks(captionPoller)
        handler.removeCallbacks(captureHealthCheck)
        handler.removeCallbacks(uiRefreshRunnable)
        handler.removeCallbacks(adaptQualityRunnable)
    }

    /**
     * In picture-in-picture the controls, the top bar and the local preview are hidden, so only
     * remote video shows; they return when the mode ends.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
        findViewById<View>(2131364371)?.visibility = visibility
        findViewById<View>(2131364372)?.visibility = visibility
        findViewById<View>(2131364373)?.visibility = visibility
    }

    /**
     * Any denied permission finishes the activity after a warning. When all are granted, setup
     * continues in initAfterPermissions. Other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_PERMS) {
            for (result in grantResults) {
                if (result != 0) {
                    ToastHelper.showWarning(this, getString(2131960131))
                    finish()
                    return
                }
            }
            initAfterPermissions()
        }
    }

    /**
     * leavingForOtherScreen is cleared on every resume. The rest only undoes a real pause:
     * disableFpsReduction resumes the renderers paused with pauseVideo, capture restarts with the
     * last adapted format, active pollers are posted again, and the capture check runs after 4 s.
     */
    override fun onResume() {
        super.onResume()
        leavingForOtherScreen = false
        if (!paused) return
        paused = false
        for ((_, renderer) in tileRenderers) {
            try { renderer.disableFpsReduction() } catch (_: Throwable) {}
        }
        try { remoteView.disableFpsReduction() } catch (_: Throwable) {}
        try { localView.disableFpsReduction() } catch (_: Throwable) {}
        try { cameraCapturer?.startCapture(captureWidth, captureHeight, captureFps) } catch (_: Throwable) {}
        if (whiteboardActive) {
            handler.postDelayed(whiteboardPoller, 1200L)
        }
        if (captionPollingActive) {
            handler.postDelayed(captionPoller, 800L)
        }
        handler.postDelayed(captureHealthCheck, 4000L)
    }

    /**
     * Leaving the app during a call with at least one connection enters picture-in-picture at a
     * 9:16 ratio on API 26 and up; failures are ignored.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (peerConnections.isNotEmpty() && Build.VERSION.SDK_INT >= 26) {
            try {
                ApiCompat.enterPictureInPicture(this, PictureInPictureParams.Builder().setAspectRatio(Rational(9, 16)).build())
            } catch (_: Exception) {}
        }
    }

    /**
     * The local caption text always updates; only the upload is throttled. Example: "hello" is
     * sent at 0 s. A new text at 1 s is not sent, and the same text at 2 s is skipped as a repeat.
     * force sends in any case. Time and text are recorded before the token check, so a missing
     * token still uses up the slot. The upload runs on its own thread (ApiPushTask kind 1).
     */
    fun sendCaption(text: String, force: Boolean) {
        getNameTagView()?.text = "\uD83D\uDCDD $text"
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastCaptionSentAt
        // Throttle uploads to one every 1.5 s unless forced
        if ((force || elapsed >= 1500L) && (force || text != lastSentCaption)) {
            lastCaptionSentAt = now
            lastSentCaption = text
            val token = session.token() ?: return
            Thread(ApiPushTask(this, text, token, 1)).start()
        }
    }

    /**
     * count, when given, overrides the computed total; otherwise the total is the known peers plus
     * self. Example: 2 known peers give 3, shown with a prefix symbol; a total below 2 hides the
     * header. With two or more known peers, the name line becomes their first names, comma
     * separated, skipping peers without a name.
     */
    fun updateParticipantHeader(count: Int?) {
        val total = count ?: (knownPeerIds.size + 1)
        val view = findViewById<TextView>(2131364374)
        if (view != null) {
            view.text = if (total >= 2) "\uD83D\uDFE2 $total" else ""
            view.visibility = if (total >= 2) View.VISIBLE else View.GONE
        }
        if (knownPeerIds.size >= 2) {
            val firstNames = ArrayList<String>()
            for (peerId in knownPeerIds) {
                val first = peerNames[peerId]?.split(" ")?.firstOrNull()
                if (first != null) {
                    firstNames.add(first)
                }
            }
            if (firstNames.isNotEmpty()) {
                peerNameView.text = firstNames.joinToString(", ")
            }
        }
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQ_PERMS = 4242
        /** The empty flag set that the call screen's helpers read. */
        const val NO_FLAGS = 0

        /**
         * logEvent in the static form that the Java helpers call: the activity first and, last,
         * the mask of arguments they left at their default. Every optional argument defaults to
         * null, so the values are handed on as they are.
         */
        @JvmStatic
        fun logEvent(
            activity: NativeCallActivity, event: String, srcPeer: Int?, ice: String?, conn: String?,
            reason: String?, extras: Map<String, Any?>?, mask: Int,
        ) = activity.logEvent(event, srcPeer, ice, conn, reason, extras)

        /**
         * Manual entry into picture-in-picture. Unlike onUserLeaveHint it warns below API 26 and
         * shows an error with the exception message when entry fails.
         */
        @JvmStatic
        fun startPictureInPicture(activity: NativeCallActivity) {
            // PiP API requires Android O+ (API 26)
            if (Build.VERSION.SDK_INT < 26) {
                ToastHelper.showWarning(activity, activity.getString(2131960156))
                return
            }
            try {
                val pipParams = PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(9, 16))
                    .build()
                ApiCompat.enterPictureInPicture(activity, pipParams)
            } catch (e: Exception) {
                ToastHelper.showError(activity, activity.getString(2131960157, e.message))
            }
        }

        /** Handles an incoming signal from the signaling client. */
        @JvmStatic
        fun handleSignal(activity: NativeCallActivity, signal: CallSignal) {
            // Type, payload and sender are read once. Each branch below handles one signal type;
            // unknown types fall through without effect.
            val type = signal.type
            val payload = signal.payload
            val from = signal.fromUserId

            when (type) {
                "peer_join" -> {
                    // Echoes of the own join are ignored. A join from a known peer does not toast
                    // again, but it may still lead to an offer.
                    if (from == activity.selfUserId) return
                    if (!activity.knownPeerIds.contains(from)) {
                        activity.knownPeerIds.add(from)
                        activity.updateParticipantHeader(null)
                        ToastHelper.showToast(activity, activity.getString(2131960143))
                    }
                    // Glare prevention: the lower user id sends the offer
                    if (activity.selfUserId < from) activity.sendOffer(from)
                }
                "cc_request" -> {
                    // The caption area shows the request only while own captions are off; the
                    // toast appears either way.
                    if (!activity.ccEnabled) {
                        activity.getCaptionContainer()?.visibility = View.VISIBLE
                        activity.getNameTagView()?.text =
                            activity.getString(2131960155, activity.displayNameLazy.value as String)
                    }
                    ToastHelper.showToast(
                        activity,
                        activity.getString(2131960154, activity.displayNameLazy.value as String)
                    )
                }
                "answer" -> {
                    // An answer from a peer without a connection is dropped.
                    val pc = activity.peerConnections[from] ?: return
                    val sdp = payload.optString("sdp")
                    pc.setRemoteDescription(
                        RemoteDescriptionObserver(activity, from, 9),
                        SessionDescription(SessionDescription.Type.ANSWER, sdp)
                    )
                }
                "hangup" -> activity.hangupPeer(from, null)
                "video_request" -> {
                    // Only audio calls ask; accepting runs CallUiAction kind 6.
                    if (activity.isVideo) return
                    ConfirmDialog.confirm(
                        activity,
                        activity.getString(2131960179),
                        activity.getString(2131960152, activity.peerName),
                        activity.getString(2131960121),
                        activity.getString(2131960073),
                        null, false, false, null,
                        CallUiAction(activity, 6), 0
                    )
                }
                "kicked" -> {
                    // If self is kicked: a warning, then CallRunnable kind 8 after 1.5 s. If
                    // another peer is kicked: a toast, then removal with a reason, so hangupPeer's
                    // toast shows name and reason. A missing user_id (0) does nothing.
                    val target = payload.optInt("user_id", 0)
                    if (target == activity.selfUserId) {
                        ToastHelper.showWarning(activity, activity.getString(2131960112))
                        activity.handler.postDelayed(CallRunnable(activity, 8), 1500L)
                    } else if (target > 0) {
                        val nm = activity.peerNames[target] ?: activity.getString(2131960167, target)
                        ToastHelper.showToast(activity, activity.getString(2131960140, nm))
                        activity.hangupPeer(target, activity.getString(2131960180))
                    }
                }
                "cc_status" -> {
                    // Toasts only on transitions. Example: a first status with an=true has wasOn
                    // false and gives the on message, whose text depends on geraet (default true).
                    // A repeated true shows nothing; a later false gives the off message. When no
                    // own caption mode runs, the caption area shows the message and CallRunnable
                    // kind 7 is posted 8 s later.
                    val peerCc = payload.optBoolean("an", false)
                    val wasOn = activity.captionStatusByPeer[from] == true
                    activity.captionStatusByPeer[from] = peerCc
                    val pn = activity.peerNames[from]?.takeUnless { it.isBlank() } ?: activity.peerName
                    val msg: String? = when {
                        peerCc && !wasOn -> {
                            if (payload.optBoolean("geraet", true)) activity.getString(2131955782, pn)
                            else activity.getString(2131955780, pn)
                        }
                        !peerCc && wasOn -> activity.getString(2131955781, pn)
                        else -> null
                    }
                    if (msg != null) {
                        ToastHelper.showToast(activity, msg)
                        if (!activity.ccEnabled && !activity.speechActive) {
                            activity.getCaptionContainer()?.visibility = View.VISIBLE
                            activity.getNameTagView()?.text = msg
                            activity.handler.postDelayed(CallRunnable(activity, 7), 8000L)
                        }
                    }
                }
                "unmuted_by_owner" -> {
                    val target = payload.optInt("user_id", 0)
                    // Applies only while actually muted, so a repeated signal changes nothing.
                    if (target == activity.selfUserId && activity.locallyMuted) {
                        activity.locallyMuted = false
                        activity.audioTrack?.setEnabled(true)
                        activity.btnMute.text = "\uD83C\uDFA4"
                        ToastHelper.showToast(activity, activity.getString(2131960148))
                    }
                }
                "ice" -> {
                    // A candidate may arrive before any offer. The connection is then created
                    // here, or the candidate is dropped while ICE servers are missing.
                    var pc = activity.peerConnections[from]
                    if (pc == null) {
                        pc = activity.ensurePeerConnection(from) ?: return
                    }
                    val candidate = IceCandidate(
                        payload.optString("sdpMid"),
                        payload.optInt("sdpMLineIndex"),
                        payload.optString("candidate")
                    )
                    try {
                        if (pc.remoteDescription != null) {
                            pc.addIceCandidate(candidate)
                        } else {
                            // Queued until the remote description is set
                            activity.pendingIceCandidates.getOrPut(from) { ArrayList() }.add(candidate)
                        }
                    } catch (ex: Throwable) {
                        Log.e(activity.tag, "addIceCandidate fail", ex)
                    }
                }
                "offer" -> {
                    // The answer is requested right after setRemoteDescription is called, through
                    // the same RemoteDescriptionObserver kind 9 used for answers. The sender is
                    // added to knownPeerIds without refreshing the header.
                    val pc = activity.ensurePeerConnection(from) ?: return
                    if (!activity.knownPeerIds.contains(from)) {
                        activity.knownPeerIds.add(from)
                    }
                    val sdp = payload.optString("sdp")
                    pc.setRemoteDescription(
                        RemoteDescriptionObserver(activity, from, 9),
                        SessionDescription(SessionDescription.Type.OFFER, sdp)
                    )
                    val answerConstraints = MediaConstraints()
                    answerConstraints.mandatory.add(
                        MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
                    )
                    answerConstraints.mandatory.add(
                        MediaConstraints.KeyValuePair("OfferToReceiveVideo", if (activity.isVideo) "true" else "false")
                    )
                    pc.createAnswer(NativeCallAnswerObserver(pc, activity, signal), answerConstraints)
                }
                "session_ended" -> {
                    // The call is ended by CallRunnable kind 9, 1.5 s after the toast.
                    ToastHelper.showToast(activity, activity.getString(2131960147))
                    activity.handler.postDelayed(CallRunnable(activity, 9), 1500L)
                }
                "watch_party" -> {
                    val videoId = payload.optString("video_id")
                    // A blank video id is ignored, so no dialog appears.
                    if (!videoId.isBlank()) {
                        ConfirmDialog.confirm(
                            activity,
                            activity.getString(2131960183),
                            activity.getString(2131960182, activity.peerName),
                            activity.getString(2131960133),
                            activity.getString(2131960073),
                            null, false, true, null,
                            // Joins without announcing it again (the sender already did).
                            { activity.startWatchParty("https://youtu.be/$videoId", false) }, 0
                        )
                    }
                }
                "muted_by_owner" -> {
                    val target = payload.optInt("user_id", 0)
                    if (target == activity.selfUserId) {
                        // Self is muted only when not already muted; a mute of another peer only
                        // shows a toast.
                        if (!activity.locallyMuted) {
                            activity.locallyMuted = true
                            activity.audioTrack?.setEnabled(false)
                            activity.btnMute.text = "\uD83D\uDD07"
                            ToastHelper.showToast(activity, activity.getString(2131960149))
                        }
                    } else if (target > 0) {
                        val nm = activity.peerNames[target] ?: activity.getString(2131960167, target)
                        ToastHelper.showToast(activity, activity.getString(2131960137, nm))
                    }
                }
                "ringing" -> {
                    // ICE restart request from the peer: the lower user id restarts, the other side only logs
                    if (payload.optBoolean("ice_restart_request", false)) {
                        if (activity.selfUserId < from) {
                            activity.attemptIceRestart(from, "peer-restart-request")
                        } else {
                            activity.logEvent(
                                "peer-restart-announce", from,
                                extras = mapOf("from_attempt" to payload.optInt("from_attempt", 0))
                            )
                        }
                    }
                }
            }
        }

        /**
         * Sets leavingForOtherScreen before the invite screen opens, so onPause keeps media and
         * timers running. The call type follows isVideo.
         */
        @JvmStatic
        fun openInviteScreen(activity: NativeCallActivity) {
            activity.leavingForOtherScreen = true
            val inviteIntent = Intent(activity, CallInviteActivity::class.java)
            inviteIntent.putExtra("room_id", activity.roomId)
            inviteIntent.putExtra("call_id", activity.intent.getIntExtra("call_id", 0))
            inviteIntent.putExtra("call_type", if (activity.isVideo) "video" else "audio")
            activity.startActivity(inviteIntent)
        }

        // Toggles on-device speech recognition captions
        @JvmStatic
        fun startCaptions(activity: NativeCallActivity) {
            // A second press stops the recognizer. Otherwise LiveCaptionManager captions are
            // stopped first, with a toast, and permission and recognizer availability are checked.
            // Then the recognizer is created and started, caption polling is ensured, and peers
            // are sent a cc_request.
            if (activity.speechActive) {
                activity.stopSpeechRecognizer()
                return
            }
            if (activity.ccEnabled || activity.ccStarting) {
                activity.stopCaptions(activity.getString(2131963332))
            }
            if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                ToastHelper.showWarning(activity, activity.getString(2131960132))
                return
            }
            if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
                ToastHelper.showError(activity, activity.getString(2131960164))
                return
            }
            activity.speechActive = true
            activity.findViewById<MaterialButton>(2131364357)?.setBackgroundColor(AppColors.get(2131099889))
            activity.getCaptionContainer()?.visibility = View.VISIBLE
            activity.getNameTagView()?.text = activity.getString(2131960170)
            val recognizer = SpeechRecognizer.createSpeechRecognizer(activity)
            activity.speechRecognizer = recognizer
            recognizer?.setRecognitionListener(activity.speechListener)
            activity.startSpeechRecognizer()
            if (!activity.captionPollingActive) {
                activity.captionPollingActive = true
                activity.handler.postDelayed(activity.captionPoller, 800L)
            }
            val localPayload = JSONObject()
            localPayload.put("from_name", "Ich")
            activity.signaling.send(activity.roomId, "cc_request", localPayload)
            ToastHelper.showToast(activity, activity.getString(2131960169))
        }

        @JvmStatic
        fun showOverflowMenu(activity: NativeCallActivity, view: View) {
            val popup = PopupMenu(activity, view)
            // Item 1 starts or stops LiveCaptionManager captions, item 2 the speech recognizer,
            // each labelled by the current state. Clicks go to MenuItemClickHandler kind 1.
            popup.menu.add(0, 1, 0, activity.getString(if (!activity.ccEnabled && !activity.ccStarting) 2131963342 else 2131963343))
            popup.menu.add(0, 2, 1, activity.getString(if (activity.speechActive) 2131963345 else 2131963344))
            popup.setOnMenuItemClickListener(MenuItemClickHandler(1, activity))
            popup.show()
        }

        /**
         * First tries known URL forms, each followed by an 11-character id: youtube.com or
         * youtube-nocookie.com with watch?…v=, shorts/, embed/, live/ or v/, and youtu.be/. The v=
         * may follow other query parameters, as in watch?list=abc&v=. Failing that, any ?v= or &v=
         * followed by 11 id characters is taken. Returns null when neither matches.
         */
        @JvmStatic
        fun extractYoutubeId(s: String): String? {
            val pattern = "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:[^&]*&)*v=|shorts/|embed/|live/|v/)|youtu\\.be/)([a-zA-Z0-9_-]{11})"
            val result1 = Regex(pattern).find(s)
            val id1 = result1?.groupValues?.get(1)
            if (id1 != null) return id1

            val pattern2 = "[?&]v=([a-zA-Z0-9_-]{11})"
            val result2 = Regex(pattern2).find(s)
            return result2?.groupValues?.get(1)
        }

        /**
         * Routes a peer's first video track. Later tracks from the same peer are ignored, and a
         * peer beyond maxRemotePeers tiles is left out. Each new peer gets a 10 s FrameWatchdog
         * that reports to ApiCallback6 kind 3. The first track, with no grid yet, goes straight to
         * remoteView and is pinned. The next one moves the pinned track from remoteView into a
         * tile, adds a tile for the newcomer and builds the grid.
         */
        @JvmStatic
        fun onRemoteVideoTrack(activity: NativeCallActivity, i1: Int, track: VideoTrack) {
            val wd = activity.watchdogsByPeer
            val max = activity.maxRemotePeers
            val tag = activity.tag
            val tileRenderers = activity.tileRenderers
            val remoteTracksByPeer = activity.remoteTracksByPeer

            if (remoteTracksByPeer.containsKey(i1)) return

            if (tileRenderers.size >= max && !tileRenderers.containsKey(i1)) {
                Log.w(tag, "Max $max remote peers reached \u2014 ignoring peer $i1")
                return
            }
            remoteTracksByPeer[i1] = track

            if (!wd.containsKey(i1)) {
                val watchdog = FrameWatchdog(
                    "peer_$i1", activity.remoteWatchdogTimeoutMs,
                    ApiCallback6(activity, i1, 3)
                )
                wd[i1] = watchdog
                try {
                    track.addSink(watchdog)
                } catch (ex: Throwable) {
                    Log.w(tag, "remote watchdog attach failed for peer $i1: ${ex.message}")
                }
            }

            if (remoteTracksByPeer.size == 1 && tileRenderers.isEmpty()) {
                activity.pinnedPeerId = i1
                try { track.addSink(activity.remoteView) } catch (ex: Exception) {
                    Log.e(tag, "addSink legacy: ${ex.message}")
                }
            } else {
                if (tileRenderers.isEmpty()) {
                    val pinnedId = activity.pinnedPeerId
                    if (pinnedId != null) {
                        val pinnedTrack = remoteTracksByPeer[pinnedId]
                        if (pinnedTrack != null) {
                            try { pinnedTrack.removeSink(activity.remoteView) } catch (_: Exception) {}
                        }
                        if (pinnedTrack == null) return
                        activity.addRemoteTile(pinnedId, pinnedTrack)
                    }
                }
                activity.addRemoteTile(i1, track)
                activity.relayoutTiles()
            }
        }

        // Earpiece → speaker → bluetooth (if connected) → earpiece
        @JvmStatic
        fun cycleAudioRoute(activity: NativeCallActivity) {
            // Bluetooth is offered only if a device is present at the time of the press. The toast
            // names the route that results.
            val bluetooth = activity.isBluetoothConnected()
            val next = when (activity.audioRoute) {
                AudioRoute.EARPIECE -> AudioRoute.SPEAKER
                AudioRoute.SPEAKER -> if (bluetooth) AudioRoute.BLUETOOTH else AudioRoute.EARPIECE
                AudioRoute.BLUETOOTH -> AudioRoute.EARPIECE
            }
            activity.audioRoute = next
            activity.applyAudioRoute(next)
            val message = when (activity.audioRoute) {
                AudioRoute.EARPIECE -> activity.getString(2131960146)
                AudioRoute.SPEAKER -> activity.getString(2131960126)
                AudioRoute.BLUETOOTH -> activity.getString(2131960084)
            }
            ToastHelper.showToast(activity, message)
        }
    }
}
