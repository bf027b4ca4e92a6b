/*
 * Runs a small full-mesh WebRTC voice call, with one PeerConnection per remote user and signaling
 * sent through WebRtcSignalingClient for one room. start sets audio mode, routing and focus,
 * builds the PeerConnectionFactory and local audio track, then fetches ICE servers and subscribes
 * to network changes; stop undoes all of this and sends a hangup. handleSignal turns incoming
 * peer_join, offer, answer, ice, hangup and ice_restart_request messages into work on the per-peer
 * maps, following the rule that the lower user id makes the offer. Stalled or failed links are
 * recovered by ICE restarts with capped exponential backoff, timed on the main-thread Handler.
 * Only active, pendingRestarts and offerSequences are built for cross-thread access; the other
 * maps are plain unsynchronized collections.
 */
package app.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import me.velrator.friendstime.WebRtcSignalingClient
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

/**
 * context is passed wherever an Android Context is needed: system services, WebRTC initialization,
 * the network monitor and audio session release. listener receives state events, peer counts and
 * peer id sets.
 */
class VoiceMeshManager(
    val context: ActionHost,
    signalingUrl: String,
    @JvmField val roomId: String,
    @JvmField val userId: Int,
    @JvmField val listener: StateListener
) {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val signalingClient = WebRtcSignalingClient(signalingUrl)

    /**
     * Marked volatile so a write from one thread is seen by reads on another; setActive posts
     * resumeTask only on a change to true while started.
     */
    @Volatile
    @JvmField
    var active = true
    /**
     * Guards start and stop so each runs its setup or teardown once per cycle.
     */
    @JvmField
    var started = false
    /**
     * When set by a factory error in start, the ICE server fetch is skipped.
     */
    var factoryFailed = false
    @JvmField
    var localMuted = false
    var remoteMuted = false
    var networkCallback: ConnectivityChangeHandler? = null
    var roundCounter = 0
    /** Id of the newest signal received; the next receive poll asks for newer ones. */
    var lastSignalId = 0

    var eglBase: EglBase? = null
    var peerConnectionFactory: PeerConnectionFactory? = null
    var audioSource: AudioSource? = null
    var localAudioTrack: AudioTrack? = null
    /**
     * Keyed by remote user id; whether an entry exists is the test many methods use for "this peer
     * has a connection".
     */
    @JvmField
    val connections = mutableMapOf<Int, PeerConnection>()
    // Remote audio tracks per peer; toggled together by setRemoteAudioMuted.
    @JvmField
    val remoteAudioTracks = mutableMapOf<Int, AudioTrack>()
    @JvmField
    var iceServers: List<PeerConnection.IceServer> = emptyList()
    /**
     * Ids seen through peer_join or an incoming offer; its size is the second value reported by
     * onSize.
     */
    val knownPeers = mutableSetOf<Int>()
    @JvmField
    val pendingRestarts = java.util.concurrent.ConcurrentHashMap<Int, Boolean>()
    @JvmField
    val maxPeers = 3

    // ICE candidates that arrived before the peer was ready to take them.
    val pendingCandidates = mutableMapOf<Int, MutableList<IceCandidate>>()
    val restartingPeers = mutableSetOf<Int>() // peers whose candidates are added directly instead of queued
    /**
     * Per-peer counter that sendDescription raises before each send; removePeer and stop reset it.
     */
    @JvmField
    val offerSequences = java.util.concurrent.ConcurrentHashMap<Int, Int>()
    /**
     * Holds at most one pending check per peer, because scheduleRestartCheck cancels the old one
     * first.
     */
    @JvmField
    val scheduledRestarts = mutableMapOf<Int, Runnable>()
    /**
     * ICE restarts this side has started as offerer per peer; nudgeAttempts counts restart
     * requests sent to the offerer instead. Both are cleared only by removePeer or stop.
     */
    val restartAttempts = mutableMapOf<Int, Int>()
    val nudgeAttempts = mutableMapOf<Int, Int>()
    // Time of the last offer sent to each peer.
    val offerSentTimes = mutableMapOf<Int, Long>()
    val initialDelayMs = 1200L
    /**
     * Minimum age of the last offer before a repeated peer_join re-offers. Example: an offer at 10
     * 000 ms and a join at 15 000 ms gives 5000 < 6000, so no new offer.
     */
    val staleThresholdMs = 6000L
    val maxRestartAttempts = 3
    val peerTimeoutMs = 2500L
    @JvmField
    val iceCheckDelayMs = 1500L
    /**
     * stop removes these three tasks and resumeTask from mainHandler; setActive reposts
     * resumeTask.
     */
    val retryTask = CallTaskRunnable(this, 0)
    val pollTask = CallTaskRunnable(this, 1)
    val staleCheckTask = CallTaskRunnable(this, 2)

    val connectDelayMs = 1500L
    val resumeTask = CallTaskRunnable(this, 3)
    var audioFocusRequest: AudioFocusRequest? = null
    var hasAudioFocus = false
    val focusListener = AudioFocusListener(this)
    /**
     * Identity-based tag registered with AudioSessionHelper in start and released in
     * abandonAudioFocus.
     */
    val instanceTag = "voicemesh@" + System.identityHashCode(this)

    /**
     * Finds the first sender whose track kind is "audio" and sets maxBitrateBps to 32000 on every
     * encoding. It returns quietly when the peer has no connection, no audio sender or no
     * parameters; errors are only logged.
     */
    fun applyAudioBitrateCap(peerId: Int) {
        try {
            val connection = connections[peerId] ?: return
            val sender = connection.senders.firstOrNull { it.track()?.kind() == "audio" } ?: return
            val parameters = sender.parameters ?: return
            if (parameters.encodings.isNotEmpty()) {
                parameters.encodings.forEach { it.maxBitrateBps = 32000 }
                sender.setParameters(parameters)
            }
        } catch (e: Throwable) {
            Log.w("VoiceMesh", "applyAudioBitrateCap: ${e.message}")
        }
    }

    /**
     * The queue is removed before the candidates are added, so each one is applied once. With no
     * connection the queue is left in place.
     */
    fun drainPendingCandidates(peerId: Int) {
        val connection = connections[peerId] ?: return
        pendingCandidates.remove(peerId)?.forEach { connection.addIceCandidate(it) }
    }

    fun handleSignal(message: CallSignal) {
        val from = message.fromUserId
        val payload = message.payload
        when (message.type) {
            "peer_join" -> {
                // The echo of this user's own join is ignored.
                if (from == userId) return
                // First join from a new peer: record it, and offer only if this side has the lower
                // id. Example: userId 4 and from 7 means 4 offers; user 7 seeing 4 only records
                // it.
                if (from !in knownPeers) {
                    knownPeers.add(from)
                    // The lower user id sends the offer.
                    if (userId < from) createOffer(from, false)
                    return
                }
                // On a repeated join, the lower-id side re-offers only if the connection is
                // missing, NEW or CHECKING and the last offer is at least staleThresholdMs old. A
                // peer with no recorded offer counts as time 0.
                if (userId < from) {
                    val state = connections[from]?.iceConnectionState()
                    val stalled = state == null || state == PeerConnection.IceConnectionState.NEW ||
                        state == PeerConnection.IceConnectionState.CHECKING
                    val now = SystemClock.elapsedRealtime()
                    if (stalled && now - (offerSentTimes[from] ?: 0L) >= staleThresholdMs) {
                        Objects.toString(state)
                        createOffer(from, false)
                    }
                }
            }
            "answer" -> {
                // An answer from a peer without a connection is dropped.
                val connection = connections[from] ?: return
                val description = SessionDescription(SessionDescription.Type.ANSWER, payload.optString("sdp"))
                connection.setRemoteDescription(PeerSdpObserver(this, message, connection, 1), description)
            }
            "hangup" -> removePeer(from)
            "ice_restart_request" -> {
                // Acts only when this side has the lower id and so is the offerer, and a
                // connection to the sender exists.
                if (from == userId || userId >= from || connections[from] == null) return
                attemptIceRestartAsOfferer(from, "peer-requested")
            }
            "ice" -> {
                val candidate = IceCandidate(
                    payload.optString("sdpMid"),
                    payload.optInt("sdpMLineIndex"),
                    payload.optString("candidate")
                )
                // During a restart, candidates go straight to the connection and are dropped if
                // there is none. Otherwise they wait in pendingCandidates until
                // drainPendingCandidates runs.
                if (from in restartingPeers) {
                    connections[from]?.addIceCandidate(candidate)
                    return
                }
                pendingCandidates.getOrPut(from) { ArrayList() }.add(candidate)
            }
            "offer" -> {
                // Creates the connection if needed; until the factory and ICE servers are ready
                // the offer is dropped, though the peer is not yet recorded.
                val connection = getOrCreatePeerConnection(from) ?: return
                knownPeers.add(from)
                val description = SessionDescription(SessionDescription.Type.OFFER, payload.optString("sdp"))
                connection.setRemoteDescription(RemoteOfferObserver2(this, message, connection), description)
            }
        }
    }

    /**
     * Serializes the description as type plus sdp and sends it to one peer. The sequence is raised
     * before sending, so the first description to a peer carries 1 and the next 2.
     * KeyExchangeCallback is wrapped into the Boolean-to-Unit lambda the client expects.
     */
    fun sendDescription(peerId: Int, type: String, description: SessionDescription, connection: PeerConnection) {
        val sequence = (offerSequences[peerId] ?: 0) + 1
        offerSequences[peerId] = sequence
        val payload = JSONObject()
        payload.put("type", description.type.canonicalForm())
        payload.put("sdp", description.description)
        signalingClient.send(
            roomId, type, payload, peerId,
            KeyExchangeCallback(0, peerId, sequence, this, type, payload, connection).let { retry -> { ok: Boolean -> retry.invoke(ok); Unit } }
        )
    }

    fun attemptIceRestartAsOfferer(peerId: Int, reason: String) {
        try {
            if (connections[peerId] == null) return
            val attempts = restartAttempts[peerId] ?: 0
            val next = attempts + 1
            // With maxRestartAttempts 3, the fourth call for the same peer removes it instead of
            // restarting.
            if (next > maxRestartAttempts) {
                Log.w("VoiceMesh", "Peer $peerId: Mesh-ICE-Restart erschöpft ($reason) → entferne")
                removePeer(peerId)
                return
            }
            restartAttempts[peerId] = next
            // Taking the peer out of restartingPeers makes later candidates queue again until
            // drained.
            restartingPeers.remove(peerId)
            createOffer(peerId, true)
            // Exponential backoff, capped at 8 s.
            val delay = 2000L shl attempts
            // attempts 0, 1 and 2 give delays of 2000, 4000 and 8000 ms.
            scheduleRestartCheck(peerId, if (delay > 8000L) 8000L else delay)
        } catch (e: Throwable) {
            Log.w("VoiceMesh", "attemptIceRestartAsOfferer: ${e.message}")
        }
    }

    fun cancelScheduledRestart(peerId: Int) {
        scheduledRestarts.remove(peerId)?.let { mainHandler.removeCallbacks(it) }
    }

    /**
     * Counts only connections whose ICE state is CONNECTED or COMPLETED, the first value passed to
     * onSize.
     */
    fun connectedPeerCount(): Int {
        if (connections.isEmpty()) return 0
        return connections.values.count {
            val state = it.iceConnectionState()
            state == PeerConnection.IceConnectionState.CONNECTED ||
                state == PeerConnection.IceConnectionState.COMPLETED
        }
    }

    /**
     * The send time is recorded before the asynchronous offer creation, so the stale check in
     * handleSignal measures from the request. Video is declined, making the offer audio only, and
     * IceRestart is added only for restarts.
     */
    fun createOffer(peerId: Int, iceRestart: Boolean) {
        val connection = getOrCreatePeerConnection(peerId) ?: return
        offerSentTimes[peerId] = SystemClock.elapsedRealtime()
        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
        if (iceRestart) {
            constraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
        }
        connection.createOffer(MultiCallback(this, peerId, connection, 18), constraints)
    }

    /**
     * Returns null until both the factory exists and iceServers is non-empty, so offers made or
     * received earlier are lost. If no local track exists yet, the connection gets no sender, and
     * applyAudioBitrateCap then returns early.
     */
    fun getOrCreatePeerConnection(peerId: Int): PeerConnection? {
        connections[peerId]?.let { return it }
        val factory = peerConnectionFactory
        if (factory != null && iceServers.isNotEmpty()) {
            val configuration = PeerConnection.RTCConfiguration(iceServers)
            configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL
            val connection = factory.createPeerConnection(configuration, PeerObserver(this, peerId))
            if (connection != null) {
                connections[peerId] = connection
                localAudioTrack?.let { connection.addTrack(it, listOf("ft_voice_$userId")) }
                return connection
            }
        }
        return null
    }

    /**
     * The lower-id side restarts directly. The higher-id side sends ice_restart_request, which the
     * peer's handleSignal accepts because the peer holds the lower id. It uses the same backoff
     * and cap, but once the nudges run out it only logs and keeps the peer.
     */
    fun requestIceRestartFromOfferer(peerId: Int, reason: String) {
        if (userId < peerId) {
            attemptIceRestartAsOfferer(peerId, reason)
            return
        }
        try {
            if (connections[peerId] == null) return
            val attempts = nudgeAttempts[peerId] ?: 0
            val next = attempts + 1
            if (next > maxRestartAttempts) {
                Log.w("VoiceMesh", "Peer $peerId: Restart-Nudges erschöpft ($reason) — Teilnehmer-Poll übernimmt")
                return
            }
            nudgeAttempts[peerId] = next
            signalingClient.send(roomId, "ice_restart_request", JSONObject().put("user_id", userId), peerId)
            val delay = 2000L shl attempts
            scheduleRestartCheck(peerId, if (delay > 8000L) 8000L else delay)
        } catch (e: Throwable) {
            Log.w("VoiceMesh", "requestIceRestartFromOfferer: ${e.message}")
        }
    }

    /**
     * Clears every per-peer entry, closes then disposes the connection, and reports new counts and
     * ids. Close and dispose errors are swallowed so the rest of the cleanup still runs.
     */
    fun removePeer(peerId: Int) {
        cancelScheduledRestart(peerId)
        restartAttempts.remove(peerId)
        nudgeAttempts.remove(peerId)
        // Without a connection, only restart state and the known peer are cleared.
        val connection = connections.remove(peerId) ?: run {
            if (knownPeers.remove(peerId)) {
                listener.onSize(connectedPeerCount(), knownPeers.size)
                listener.onIds(knownPeers.toSet())
            }
            return
        }
        offerSequences.remove(peerId)
        offerSentTimes.remove(peerId)
        remoteAudioTracks.remove(peerId)
        runCatching { connection.close() }
        runCatching { connection.dispose() }
        knownPeers.remove(peerId)
        pendingRestarts.remove(peerId)
        restartingPeers.remove(peerId)
        pendingCandidates.remove(peerId)
        listener.onSize(connectedPeerCount(), knownPeers.size)
        listener.onIds(knownPeers.toSet())
    }

    /**
     * Replaces any earlier pending check for the peer, so repeated calls restart the timer rather
     * than stacking tasks.
     */
    fun scheduleRestartCheck(peerId: Int, delayMs: Long) {
        cancelScheduledRestart(peerId)
        val task = UiDispatchTask2(this, peerId, 27)
        scheduledRestarts[peerId] = task
        mainHandler.postDelayed(task, delayMs)
    }

    /**
     * Only a change to true while started posts resumeTask. Removing it first keeps at most one
     * copy queued.
     */
    fun setActive(active: Boolean) {
        if (this.active == active) return
        this.active = active
        if (active && started) {
            mainHandler.removeCallbacks(resumeTask)
            mainHandler.post(resumeTask)
        }
    }

    /**
     * The flag is kept so start can apply it to a track created later.
     */
    fun setLocalMuted(muted: Boolean) {
        localMuted = muted
        runCatching { localAudioTrack?.setEnabled(!muted) }
    }

    /**
     * Affects only tracks already stored; the flag itself is saved in remoteMuted.
     */
    fun setRemoteAudioMuted(mutedFlag: Boolean) {
        remoteMuted = mutedFlag
        remoteAudioTracks.values.forEach { track ->
            runCatching { track.setEnabled(!mutedFlag) }
        }
    }

    /**
     * Order matters. Audio mode and focus come first, then the factory and local track, then the
     * ICE server fetch, which needs the factory, and last the network listener. A second call
     * while started does nothing.
     */
    fun start() {
        if (started) return
        started = true
        listener.onEvent(ConnectionState3.CONNECTING, "Starte P2P-Mesh…")

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        try {
            audioManager?.isSpeakerphoneOn
            AudioSessionHelper.addReason(instanceTag)
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
            requestAudioFocus(audioManager)
            // Use the loudspeaker unless a headset or Bluetooth output is connected.
            if (audioManager != null) {
                val devices = runCatching { audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS) }
                    .getOrElse {
                        android.util.Log.w("VoiceMesh", "getDevices: ${it.message}")
                        emptyArray()
                    }
                // The loudspeaker is chosen when none of these outputs is present. Example: a
                // device with only its built-in speaker and earpiece ends up with speakerphone on.
                val routablePresent = devices.any { it.type in intArrayOf(
                    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        it.type == AudioDeviceInfo.TYPE_USB_HEADSET)
                }
                audioManager.isSpeakerphoneOn = !routablePresent
            }
        } catch (e: Throwable) {
            android.util.Log.w("VoiceMesh", "audio mode: ${e.message}")
        }

        // Reset so that a start after stop can try the factory again.
        factoryFailed = false
        try {
            val eglCtx = EglBase.create()
            eglBase = eglCtx
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setEnableInternalTracer(false)
                    .createInitializationOptions()
            )
            // The video codec factories share the EGL context created just above.
            val encoderFactory = DefaultVideoEncoderFactory(eglCtx.eglBaseContext, true, true)
            val decoderFactory = DefaultVideoDecoderFactory(eglCtx.eglBaseContext)
            peerConnectionFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory()

            val audioConstraints = MediaConstraints()
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
            audioSource = peerConnectionFactory!!.createAudioSource(audioConstraints)
            localAudioTrack = peerConnectionFactory!!.createAudioTrack("ft_audio_$userId", audioSource)
            // A mute set before the call started applies to the new track.
            localAudioTrack?.setEnabled(!localMuted)
        } catch (e: Throwable) {
            android.util.Log.e("VoiceMesh", "initFactory failed: ${e.message}")
            factoryFailed = true
            listener.onEvent(ConnectionState3.FAILED, "Audio-Setup-Fehler: ${e.message}")
        }

        if (!factoryFailed) {
            // ICE servers are requested only when the factory is ready, because
            // getOrCreatePeerConnection needs both.
            signalingClient.iceServers { servers -> ListPostCallback(this, 0).invoke(servers) }
        }

        try {
            // Failures here are only logged, so the call continues without network change
            // callbacks.
            NetworkMonitor.INSTANCE.start(context)
            val callback = ConnectivityChangeHandler(1, this)
            networkCallback = callback
            NetworkMonitor.listeners.add(callback)
        } catch (e: Throwable) {
            android.util.Log.w("VoiceMesh", "NetworkMonitor wiring: ${e.message}")
        }
    }

    /**
     * On API 26+ the built AudioFocusRequest is kept for abandoning later. Older versions use the
     * deprecated call with AUDIOFOCUS_GAIN_TRANSIENT. hasAudioFocus is true only on
     * AUDIOFOCUS_REQUEST_GRANTED, and any exception is logged, not thrown.
     */
    fun requestAudioFocus(audioManager: AudioManager?) {
        if (audioManager == null) return
        runCatching {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                SystemHelper.prepareAudioFocusRequest()
                audioFocusRequest =
                    SystemHelper.createAudioFocusRequestBuilder()
                        .setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener(focusListener)
                        .build()
                audioManager.requestAudioFocus(audioFocusRequest!!)
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
            hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            if (!hasAudioFocus) {
                android.util.Log.w("VoiceMesh", "AudioFocus nicht gewährt: $result")
            }
        }.onFailure { android.util.Log.w("VoiceMesh", "requestAudioFocus: ${it.message}") }
    }

    /**
     * On API 26+ the stored request is abandoned whether or not focus was granted; on older
     * versions only when hasAudioFocus is true.
     */
    private fun abandonAudioFocus(audioManager: AudioManager?) {
        if (audioManager != null) {
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioFocusRequest?.let {
                        SystemHelper.abandonFocus(audioManager, it)
                    }
                } else if (hasAudioFocus) {
                    @Suppress("DEPRECATION")
                    audioManager.abandonAudioFocus(focusListener)
                }
            }.onFailure { android.util.Log.w("VoiceMesh", "abandonAudioFocus: ${it.message}") }
        }
        // Runs even without an AudioManager, so the focus state is cleared and the tag is
        // released.
        runCatching {
            audioFocusRequest = null
            hasAudioFocus = false
            AudioSessionHelper.releaseReason(context, instanceTag)
        }
    }

    /**
     * Pending callbacks are removed first so none run against torn-down state. The hangup is sent
     * without a target peer id, followed by leaving the room.
     */
    fun stop() {
        if (!started) return
        started = false
        mainHandler.removeCallbacks(staleCheckTask)
        mainHandler.removeCallbacks(retryTask)
        mainHandler.removeCallbacks(resumeTask)
        mainHandler.removeCallbacks(pollTask)
        scheduledRestarts.values.forEach { mainHandler.removeCallbacks(it) }
        scheduledRestarts.clear()
        restartAttempts.clear()
        nudgeAttempts.clear()
        networkCallback?.let { runCatching { NetworkMonitor.listeners.remove(it) } }
        networkCallback = null
        runCatching {
            signalingClient.send(roomId, "hangup", JSONObject().put("user_id", userId))
            signalingClient.leave(roomId)
        }
        runCatching { localAudioTrack?.dispose() }
        runCatching { audioSource?.dispose() }
        localAudioTrack = null
        audioSource = null
        // The map is copied and cleared before the connections are closed, so no code sees entries
        // being disposed.
        val peers = connections.values.toList()
        connections.clear()
        peers.forEach {
            runCatching { it.close() }
            runCatching { it.dispose() }
        }
        remoteAudioTracks.clear()
        knownPeers.clear()
        pendingRestarts.clear()
        pendingCandidates.clear()
        restartingPeers.clear()
        offerSequences.clear()
        offerSentTimes.clear()
        // The factory and EGL context are released only after every connection and track made from
        // them.
        runCatching { peerConnectionFactory?.dispose() }
        runCatching { eglBase?.release() }
        peerConnectionFactory = null
        eglBase = null

        // Release Audio
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Audio focus and session mode are released last, after the media objects.
        abandonAudioFocus(audioManager)
    }

}
