/*
 * Runs a full-mesh WebRTC call in which this device holds one PeerConnection per remote user,
 * keyed by that user's ID. start() sets up audio routing and focus, then the PeerConnectionFactory
 * with local audio and camera tracks, then asks the signaling client for ICE servers and posts the
 * periodic tasks. Until ICE servers arrive, no connection can be created. handleSignal turns
 * incoming join, offer, answer, ICE, restart, away and hangup messages into connection changes,
 * and the lower user ID of each pair makes the offers. ICE failures lead to restarts with backoff,
 * peers leave through removePeer, and stop() releases everything in dependency order.
 */
package app.core

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import me.velrator.friendstime.WebRtcSignalingClient
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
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
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class CallRoom(
    @JvmField val context: Context,
    signalingUrl: String,
    roomId: Int,
    @JvmField val userId: Int,
    @JvmField val meshListener: CallEventListener,
    @JvmField val publishVideo: Boolean,
    @JvmField val publishAudio: Boolean
) {
    /**
     * The single room name used for every signaling send and for leave() in stop(), derived from
     * roomId with the "live_" prefix.
     */
    @JvmField val roomName = ViewUtils.prefixedName(roomId, "live_")
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val signalingClient = WebRtcSignalingClient(signalingUrl)
    /**
     * Holds one live PeerConnection per remote user ID. getOrCreatePeerConnection is the only
     * place that adds entries, removePeer drops one and stop() clears all, so a key here means the
     * connection has not been closed yet.
     */
    @JvmField val connections = mutableMapOf<Int, PeerConnection>()
    @JvmField var eglBase: EglBase? = null
    @JvmField var peerConnectionFactory: PeerConnectionFactory? = null
    @JvmField var audioSource: AudioSource? = null
    @JvmField var audioTrack: AudioTrack? = null
    @JvmField var videoSource: VideoSource? = null
    @JvmField var videoTrack: VideoTrack? = null
    @JvmField var cameraCapturer: CameraVideoCapturer? = null
    @JvmField var surfaceTextureHelper: SurfaceTextureHelper? = null
    @JvmField var effectProcessor: org.webrtc.FtEffectVideoProcessor? = null
    @JvmField var audioManager: AudioManager? = null
    @JvmField @Volatile
    var audioFocusListener: AudioFocusListener2? = null
    @JvmField var audioFocusHeld = false
    @JvmField var bluetoothScoStarted = false
    /**
     * Accepted participants, capped at maxPeers. A peer can be listed here without an entry in
     * connections, for example after a peer_join from a lower ID while this side waits for that
     * peer's offer.
     */
    @JvmField val remotePeers = mutableSetOf<Int>()
    /**
     * ICE candidates that arrived before the peer's remote description was set. They are kept in
     * arrival order until flushPendingIceCandidates adds them.
     */
    @JvmField val pendingIceCandidates = mutableMapOf<Int, MutableList<IceCandidate>>()
    /**
     * handleSignal adds a candidate directly only for peers in this set and buffers it otherwise.
     * An offerer ICE restart and removePeer take the peer out again, so candidates for the new
     * session are buffered until the next description is applied.
     */
    @JvmField val remoteDescriptionSet = mutableSetOf<Int>()
    /**
     * Stays empty until the signaling client delivers servers. While it is empty,
     * getOrCreatePeerConnection returns null, so offers cannot be created or accepted.
     */
    @JvmField var iceServers: List<PeerConnection.IceServer> = emptyList()
    @JvmField var started = false
    @JvmField var micEnabled = true
    @JvmField var cameraEnabled = true
    /**
     * This is only the default. start() replaces it with LiveUiConfig.maxGuests + 1, clamped to
     * 2..9.
     */
    @JvmField var maxPeers = 9
    // ICE-Restart/Signalisierung pro Peer
    @JvmField val iceRestartCounts = LinkedHashMap<Int, Int>()
    /**
     * iceRestartCounts counts restarts this side ran as offerer, and iceRestartRequests counts
     * requests it sent to the offerer. Both are reset when ICE reaches CONNECTED or COMPLETED and
     * when the peer is removed.
     */
    @JvmField val iceRestartRequests = LinkedHashMap<Int, Int>()
    /**
     * At most one pending retry Runnable per peer, because scheduleRetry cancels the previous one
     * before storing a new one.
     */
    @JvmField val retryTasks = LinkedHashMap<Int, Runnable>()
    @JvmField val lastReconcileAt = LinkedHashMap<Int, Long>()
    @JvmField var pollCursor = 0
    /**
     * The grace period given to a DISCONNECTED peer before a restart is attempted.
     */
    @JvmField val connectTimeoutMs = 5000L
    /**
     * The limit for both the offerer's restarts and the answerer's restart requests per peer,
     * before they are reset.
     */
    @JvmField val maxIceRestarts = 3
    /**
     * Per-peer entries here and in peerSinks, peerLevelStates and pendingStats are dropped in
     * removePeer or stop(). Nothing in this class fills them.
     */
    @JvmField val peerStates = mutableMapOf<Int, Long>()
    @JvmField val remoteVideoTracks = mutableMapOf<Int, VideoTrack>()
    @JvmField val videoSinks = mutableMapOf<Int, PeerVideoSink>()
    @JvmField val peerSinks = mutableMapOf<Int, Long>()
    @JvmField val peerLevelStates = mutableMapOf<Int, Any>()
    @JvmField val deviceLoadMonitor = ThermalStatusMonitor(context)
    /**
     * Starts equal to captureFps, so adaptCaptureToLoad changes the camera format only once the
     * thermal limit differs from 15 fps.
     */
    @JvmField var currentFps = 15
    @JvmField val captureWidth = 640
    @JvmField val captureHeight = 480
    @JvmField val captureFps = 15
    @JvmField val pendingStats = mutableMapOf<Int, Any>()
    @JvmField val audioLevels = mutableMapOf<Int, Float>()
    @JvmField val audioHeardPeers = mutableSetOf<Int>()  // peers deren Ton tatsaechlich ankommt (Diagnose einmal-pro-Peer)
    @JvmField val pollDelayMs = 200L
    /**
     * The time a local video track stays disabled in nudgeKeyframe before it is enabled again.
     */
    @JvmField val keyframeNudgeDelayMs = 130L
    @JvmField val reconnectDelayMs = 1_200L
    @JvmField val levelDelayMs = 2_000L
    @JvmField val renegotiateDelayMs = 2_200L
    @JvmField val offerTimeoutMs = 6_500L
    @JvmField val answerTimeoutMs = 3_000L
    @JvmField val peerTimeoutMs = 20_000L
    @JvmField val watchdogTimeoutMs = 4_000L
    @JvmField val iceGatheringTimeoutMs = 15_000L
    @JvmField val statsTimeoutMs = 5_000L
    @JvmField val keyframeDelayMs = 6_000L
    /**
     * stop() removes every one of these tasks from mainHandler. start() itself posts only
     * levelRunnable, pollRunnable and, when publishing video, keyframeRunnable.
     */
    @JvmField val statsRunnable = MeshTask(this, 3)
    @JvmField val audioRunnable = MeshTask(this, 1)
    @JvmField val watchdogRunnable = MeshTask(this, 2)
    @JvmField val keyframeRunnable = MeshTask(this, 4)
    @JvmField val levelRunnable = KeyframeWatchdog(this)
    @JvmField val pollRunnable = MeshTask(this, 0)
    @JvmField val joinTimeout = MeshTask(this, 5)
    @JvmField val signalPoller = MeshTask(this, 6)
    @JvmField val peerPoller = MeshTask(this, 7)
    @JvmField var ownSlot = 0
    @JvmField var networkCallback: ConnectivityChangeHandler? = null
    /**
     * Built from this instance's identity hash. It serves as the reason key that start() adds to
     * AudioSessionHelper and stop() releases, so two rooms never share a key.
     */
    @JvmField val meshId = ViewUtils.prefixedName(System.identityHashCode(this), "guestmesh@")

    /**
     * Call this only once the peer's remote description is set, since that is what the buffer
     * waits for. If there is no connection, the buffered list is left in place. Otherwise it is
     * removed and each candidate is added in arrival order.
     */
    fun flushPendingIceCandidates(peerId: Int) {
        val connection = connections[peerId] ?: return
        pendingIceCandidates.remove(peerId)?.forEach { connection.addIceCandidate(it) }
    }

    /**
     * Dispatches on the message type and uses fromUserId as the peer key. Unknown types are
     * ignored.
     */
    fun handleSignal(message: CallSignal) {
        val type = message.type
        val payload = message.payload
        val from = message.fromUserId
        when (type) {
            "peer_join" -> {
                // Drops its own echo, duplicate joins and joins once the room is full. For
                // example, with maxPeers 3 and remotePeers {5, 7, 9}, a join from 11 is ignored.
                if (from == userId || remotePeers.contains(from) || remotePeers.size >= maxPeers) return
                remotePeers.add(from)
                // Nur die kleinere User-ID erzeugt das Offer
                if (userId < from) {
                    // With userId 4 and a join from 8, this side offers while 8 only waits for the
                    // offer, so the pair never exchanges crossing offers.
                    createOffer(from, false)
                }
                meshListener.onParticipantsChanged(remotePeers.toSet())
            }
            "answer" -> {
                // An answer is applied only when a connection exists, which is the case when this
                // side created the offer.
                val connection = connections[from] ?: return
                val description = SessionDescription(SessionDescription.Type.ANSWER, payload.optString("sdp"))
                connection.setRemoteDescription(GfPoly(this, message, 28), description)
            }
            "hangup" -> removePeer(from)
            "ice_restart_request" -> {
                // Accepted only when this side has the lower ID and already has a connection. For
                // example, userId 3 restarts on a request from 6, but userId 6 ignores a request
                // from 3.
                if (from == userId || userId >= from || connections[from] == null) return
                attemptIceRestartAsOfferer(from)
            }
            "ice" -> {
                // The fields mirror those that onIceCandidate sends. Per org.json, a missing
                // sdpMLineIndex reads as 0 and missing strings read as empty.
                val candidate = IceCandidate(
                    payload.optString("sdpMid"),
                    payload.optInt("sdpMLineIndex"),
                    payload.optString("candidate")
                )
                if (remoteDescriptionSet.contains(from)) {
                    // If the connection has disappeared in the meantime, the candidate is dropped.
                    connections[from]?.addIceCandidate(candidate)
                    return
                }
                // Kandidaten puffern, bis die Remote-Description gesetzt ist
                pendingIceCandidates.getOrPut(from) { mutableListOf() }.add(candidate)
            }
            "away" -> {
                if (from == userId) return
                val away = payload.optBoolean("away", false)
                // The away flag defaults to false when it is absent and is handed to the main
                // thread together with the original message.
                mainHandler.post(ShowResultRunnable(this, message, away, 1))
            }
            "offer" -> {
                // An offer from an unknown peer admits that peer unless the room is full. This
                // lets a higher-ID participant join without a prior peer_join.
                if (!remotePeers.contains(from)) {
                    if (remotePeers.size >= maxPeers) return
                    remotePeers.add(from)
                }
                // This returns null while the factory or ICE servers are missing. The offer is
                // then ignored, but the sender stays in remotePeers.
                val connection = getOrCreatePeerConnection(from) ?: return
                val description = SessionDescription(SessionDescription.Type.OFFER, payload.optString("sdp"))
                connection.setRemoteDescription(RemoteOfferObserver(this, message, connection), description)
            }
        }
    }

    /**
     * Any failure while nudging is swallowed, and a peer without a video track is skipped.
     */
    fun nudgePeerKeyframe(peerId: Int) {
        try {
            remoteVideoTracks[peerId]?.let { nudgeKeyframe(it) }
        } catch (e: Throwable) {}
    }

    fun pollAudioLevels() {
        // Iterates over a copy, so connections added or removed while stats are requested do not
        // disturb the loop.
        val snapshot = connections.toMap()
        if (snapshot.isEmpty()) {
            // With no peers, the own level is fed a zero, which halves the stored value on each
            // poll. For example, 0.8 becomes 0.4.
            updateAudioLevel(0.0f, userId)
            return
        }
        var firstDone = false
        for ((peerId, connection) in snapshot) {
            val isFirst = !firstDone
            firstDone = true
            try {
                // Only the first connection in the copy is passed isFirst = true.
                connection.getStats(MediaStatsCallback(isFirst, this, peerId))
            } catch (e: Throwable) {}
        }
    }

    /**
     * The mode is set to in-communication. Without Bluetooth, a wired headset gets the speaker
     * turned off and every other case gets speakerphone. With A2DP or SCO on, SCO is started and
     * recorded in bluetoothScoStarted so stop() can end it, and speakerphone is turned off even if
     * starting SCO threw.
     */
    fun configureAudioRoute(manager: AudioManager) {
        try {
            manager.mode = AudioManager.MODE_IN_COMMUNICATION
            if (!manager.isBluetoothA2dpOn && !manager.isBluetoothScoOn) {
                if (manager.isWiredHeadsetOn) {
                    manager.isSpeakerphoneOn = false
                    return
                }
                manager.isSpeakerphoneOn = true
                return
            }
            try {
                manager.startBluetoothSco()
                manager.isBluetoothScoOn = true
                bluetoothScoStarted = true
            } catch (e: Throwable) {}
            manager.isSpeakerphoneOn = false
        } catch (e: Throwable) {}
    }

    fun applySenderBitrateCap(peerId: Int) {
        try {
            val connection = connections[peerId] ?: return
            // Uses the first sender carrying a video track, so an audio-only connection returns
            // here unchanged.
            val sender = connection.senders.firstOrNull { it.track()?.kind() == "video" } ?: return
            val parameters = sender.parameters ?: return
            if (parameters.encodings.isNotEmpty()) {
                // The base cap is 700 kbps scaled by the load monitor. For example, a qualityScale
                // of 0.5 gives 350000 bps on every encoding. Senders without encodings are left
                // alone.
                val maxBitrate = (700000.0f * deviceLoadMonitor.qualityScale).toInt()
                for (encoding in parameters.encodings) {
                    encoding.maxBitrateBps = maxBitrate
                }
                sender.setParameters(parameters)
            }
        } catch (e: Throwable) {
            AppHelpers5.logWarning("applySenderBitrateCap: ", e.message, "LiveGuestMesh")
        }
    }

    /**
     * Takes the frame rate from limitByThermal(15) and acts only when a camera exists and that
     * rate changed. The resolution then drops to 320x240 at CRITICAL, to 480x360 while throttled,
     * and otherwise stays at 640x480. Afterwards the bitrate cap is reapplied on every connection,
     * since qualityScale may have moved.
     */
    fun adaptCaptureToLoad() {
        val monitor = deviceLoadMonitor
        try {
            val fps = monitor.limitByThermal(captureFps)
            val capturer: VideoCapturer? = cameraCapturer
            if (capturer != null && fps != currentFps) {
                currentFps = fps
                val critical = ThermalLevel.CRITICAL
                val width = if (monitor.thermalLevel == critical) 320 else if (monitor.isThrottled()) 480 else captureWidth
                val height = if (monitor.thermalLevel == critical) 240 else if (monitor.isThrottled()) 360 else captureHeight
                try {
                    capturer.changeCaptureFormat(width, height, fps)
                } catch (e: Throwable) {}
                for (peerId in connections.keys.toList()) {
                    applySenderBitrateCap(peerId)
                }
                monitor.thermalLevel.toString()
            }
        } catch (e: Throwable) {}
    }

    fun attemptIceRestartAsOfferer(peerId: Int) {
        try {
            // Returns early for a peer that was already removed, so a late retry does nothing.
            if (connections[peerId] == null) return
            val attempts = iceRestartCounts[peerId] ?: 0
            val next = attempts + 1
            // The count starts at 0, so three restarts are allowed. The fourth call finds next = 4
            // and drops the peer instead.
            if (next > maxIceRestarts) {
                removePeer(peerId)
                return
            }
            iceRestartCounts[peerId] = next
            // The new answer has to be applied before candidates are added directly again.
            // Clearing this makes handleSignal buffer them in the meantime.
            remoteDescriptionSet.remove(peerId)
            createOffer(peerId, true)
            // Exponentielles Backoff, hoechstens 8s
            val delay = 2000L shl attempts
            scheduleRetry(peerId, if (delay > 8000L) 8000L else delay)
        } catch (e: Throwable) {
            AppHelpers5.logWarning("attemptIceRestartAsOfferer: ", e.message, "LiveGuestMesh")
        }
    }

    fun cancelRetry(peerId: Int) {
        // Does nothing when no retry is pending.
        retryTasks.remove(peerId)?.let { mainHandler.removeCallbacks(it) }
    }

    fun createCameraCapturer(): CameraVideoCapturer? {
        try {
            val enumerator = Camera2Enumerator(context)
            val deviceNames = enumerator.deviceNames
            // Prefers the first front-facing Camera2 device and otherwise takes the first device
            // of any kind. The result is null when there is none or when enumeration throws.
            val name = deviceNames.firstOrNull { enumerator.isFrontFacing(it) } ?: deviceNames.firstOrNull()
            if (name != null) {
                return enumerator.createCapturer(name, null)
            }
            return null
        } catch (e: Throwable) {
            AppHelpers5.logWarning("createCameraCapturer: ", e.message, "LiveGuestMesh")
            return null
        }
    }

    /**
     * Creating the connection here also attaches the local tracks. The constraints ask to receive
     * both audio and video even when this side publishes neither, and IceRestart is added only for
     * restarts.
     */
    fun createOffer(peerId: Int, iceRestart: Boolean) {
        val connection = getOrCreatePeerConnection(peerId) ?: return
        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        if (iceRestart) {
            constraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
        }
        connection.createOffer(MeshOfferObserver(connection, this, peerId), constraints)
    }

    fun updateAudioLevel(level: Float, peerId: Int) {
        val previous = (audioLevels[peerId] ?: 0.0f) * 0.5f
        // Each update keeps half of the old value and adds half of the clamped new one. For
        // example, an old 0.4 and a reading of 1.2 (clamped to 1.0) give 0.5 + 0.2 = 0.7.
        val smoothed = level.coerceIn(0.0f, 1.0f) * 0.5f + previous
        audioLevels[peerId] = smoothed
        // Set.add returns true only the first time for a peer ID. The set is never cleared in this
        // class, so the event fires once per peer for the lifetime of the room. The check uses the
        // raw level, not the smoothed one.
        if (level > 0.05f && audioHeardPeers.add(peerId)) {
            LiveDiagnostics.event(
                "audioFirstHeard",
                if (peerId == userId) "ICH (mein Mic liefert Pegel)" else "peer=$peerId (von dem kommt Ton an)"
            )
        }
        try {
            meshListener.onAudioLevel(smoothed, peerId)
        } catch (e: Throwable) {}
    }

    fun getOrCreatePeerConnection(peerId: Int): PeerConnection? {
        connections[peerId]?.let { return it }
        val factory = peerConnectionFactory
        // Both the factory from start() and the ICE servers from signaling are required. Otherwise
        // no connection is made and the caller treats the null as "not ready".
        if (factory != null && iceServers.isNotEmpty()) {
            val configuration = PeerConnection.RTCConfiguration(iceServers)
            // Unified Plan matches the addTrack calls below. ALL permits host, reflexive and relay
            // candidates.
            configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL
            val connection = factory.createPeerConnection(configuration, MeshPeerObserver(peerId))
            if (connection != null) {
                connections[peerId] = connection
                val streamIds = listOf("ft_stream_$userId")
                // Only tracks that exist at creation time are attached. start() builds the tracks
                // before it requests ICE servers, and without ICE servers no connection can exist
                // earlier.
                audioTrack?.let { connection.addTrack(it, streamIds) }
                videoTrack?.let { connection.addTrack(it, streamIds) }
                return connection
            }
        }
        return null
    }

    /**
     * The lower ID restarts ICE itself. The higher ID asks the peer to do so through a targeted
     * ice_restart_request.
     */
    fun restartIce(peerId: Int) {
        if (userId < peerId) {
            attemptIceRestartAsOfferer(peerId)
            return
        }
        try {
            if (connections[peerId] != null) {
                val attempts = iceRestartRequests[peerId] ?: 0
                val next = attempts + 1
                // After three requests, this path neither sends another request nor schedules a
                // retry. For example, userId 9 facing peer 4 sends requests at 0 s, then after 2 s
                // and after 4 s more, and after a further 8 s the retry finds next = 4 and stops.
                if (next <= maxIceRestarts) {
                    iceRestartRequests[peerId] = next
                    // Der Offerer (kleinere User-ID) soll den ICE-Restart ausfuehren
                    signalingClient.send(roomName, "ice_restart_request", JSONObject().put("user_id", userId), peerId)
                    val delay = 2000L shl attempts
                    scheduleRetry(peerId, if (delay > 8000L) 8000L else delay)
                }
            }
        } catch (e: Throwable) {
            AppHelpers5.logWarning("requestIceRestartFromOfferer: ", e.message, "LiveGuestMesh")
        }
    }

    fun nudgeKeyframe(track: VideoTrack) {
        try {
            // A disposed track is left untouched. The delayed re-enable checks the same condition
            // again, because the track may be disposed during the 130 ms wait.
            if (track.isDisposed) return
            LiveDiagnostics.event("keyframe", "nudge id=${track.id()}")
            // Kurz deaktivieren und verzoegert wieder aktivieren, um einen Keyframe auszuloesen
            track.setEnabled(false)
            mainHandler.postDelayed({
                try {
                    if (!track.isDisposed) track.setEnabled(true)
                } catch (e: Throwable) {}
            }, keyframeNudgeDelayMs)
        } catch (e: Throwable) {
            // If anything failed after the disable, the track is re-enabled at once so it does not
            // stay dark.
            try {
                if (!track.isDisposed) track.setEnabled(true)
            } catch (e1: Throwable) {}
            AppHelpers5.logWarning("nudgeKeyframe: ", e.message, "LiveGuestMesh")
        }
    }

    fun removePeer(peerId: Int) {
        // The retry and counters are cleared first, so a retry already queued finds no pending
        // work for this peer.
        cancelRetry(peerId)
        iceRestartCounts.remove(peerId)
        iceRestartRequests.remove(peerId)
        peerStates.remove(peerId)
        val connection = connections.remove(peerId)
        if (connection == null) {
            // With no connection, only the participant list is updated, and the listener hears
            // about it only if the peer was actually listed.
            if (remotePeers.remove(peerId)) meshListener.onParticipantsChanged(remotePeers.toSet())
            return
        }
        try { connection.close() } catch (e: Throwable) {}
        remotePeers.remove(peerId)
        remoteDescriptionSet.remove(peerId)
        pendingIceCandidates.remove(peerId)
        val sink = videoSinks.remove(peerId)
        if (sink != null) {
            // The sink has to be detached while remoteVideoTracks still maps this peer to its
            // track. That is why the track entry is removed only afterwards.
            try { remoteVideoTracks[peerId]?.removeSink(sink) } catch (e: Throwable) {}
        }
        peerSinks.remove(peerId)
        peerLevelStates.remove(peerId)
        remoteVideoTracks.remove(peerId)
        // dispose() follows close(), and each call has its own try so a failing close still lets
        // dispose run.
        try { connection.dispose() } catch (e: Throwable) {}
        audioLevels.remove(peerId)
        // A zero level is reported so that listeners showing levels fall silent before onPeerLeft.
        try { meshListener.onAudioLevel(0.0f, peerId) } catch (e: Throwable) {}
        meshListener.onPeerLeft(peerId)
        meshListener.onParticipantsChanged(remotePeers.toSet())
    }

    /**
     * Keeps one pending retry per peer. The task checks started and the connection again when it
     * fires, because the room may have stopped or the peer left in the meantime.
     */
    fun scheduleRetry(peerId: Int, delayMs: Long) {
        cancelRetry(peerId)
        val task = Runnable {
            // A retry that fires is no longer pending; restartIce schedules the next one if needed.
            retryTasks.remove(peerId)
            if (started && connections[peerId] != null) restartIce(peerId)
        }
        retryTasks[peerId] = task
        mainHandler.postDelayed(task, delayMs)
    }

    fun sendAwayState(away: Boolean) {
        try {
            // Sent without a target peer. The own echo is ignored by the "away" branch of
            // handleSignal.
            signalingClient.send(roomName, "away", JSONObject().put("user_id", userId).put("away", away))
        } catch (e: Throwable) {}
    }

    fun start() {
        // A second call is ignored. stop() clears the flag again, so the room can be restarted.
        if (started) return
        started = true
        // For example, maxGuests 3 gives 4, 20 gives 9, and 0 gives 1, which is raised to 2.
        maxPeers = (LiveUiConfig.maxGuests + 1).coerceIn(2, 9)
        meshListener.onError("Starte Live-Mesh…")
        try {
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (manager != null) {
                audioManager = manager
                // Registered under meshId, the same key that stop() releases.
                AudioSessionHelper.addReason(meshId)
                manager.mode
                manager.isSpeakerphoneOn
                configureAudioRoute(manager)
                val focusListener = AudioFocusListener2(this, manager)
                audioFocusListener = focusListener
                // audioFocusHeld is set without looking at the returned result, so stop() abandons
                // focus whenever an AudioManager was obtained.
                manager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
                audioFocusHeld = true
            }
        } catch (e: Throwable) { AppHelpers5.logWarning("setupAudioRouting: ", e.message, "LiveGuestMesh") }
        try {
            // A single EGL context is shared by the encoder and decoder factories and the capture
            // SurfaceTextureHelper. For that reason stop() releases it last.
            val eglBaseCreated = EglBase.create()
            eglBase = eglBaseCreated
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setEnableInternalTracer(false)
                    .createInitializationOptions()
            )
            val contextEgl = eglBaseCreated.eglBaseContext
            // The two flags turn on the Intel VP8 encoder and H.264 high profile in the WebRTC
            // default encoder factory.
            val encoderFactory = DefaultVideoEncoderFactory(contextEgl, true, true)
            val decoderFactory = DefaultVideoDecoderFactory(contextEgl)
            val factory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory()
            peerConnectionFactory = factory

            // Audio optional — nur wenn publishAudio.
            if (publishAudio) {
                val audioConstraints = MediaConstraints()
                audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
                audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
                audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
                val audioSourceCreated = factory.createAudioSource(audioConstraints)
                audioSource = audioSourceCreated
                val audioTrackCreated = factory.createAudioTrack("ft_audio_$userId", audioSourceCreated)
                audioTrack = audioTrackCreated
                // The track follows micEnabled, which is true unless it was changed before
                // start().
                audioTrackCreated?.setEnabled(micEnabled)
                LiveDiagnostics.event("audioPublish", "track=ft_audio_$userId enabled=$micEnabled (publishAudio=true mic=$micEnabled)")
            } else {
                audioSource = null
                audioTrack = null
                LiveDiagnostics.event("audioPublish", "übersprungen (publishAudio=false -> kein 2. Mikro, kein RTMP-Ton-Cut)")
            }

            if (publishVideo) {
                // Without a camera, publishing silently falls back to no local video track, and
                // connections then carry at most audio.
                val cameraCapturerCreated = createCameraCapturer()
                if (cameraCapturerCreated != null) {
                    cameraCapturer = cameraCapturerCreated
                    val surfaceTextureHelperCreated = SurfaceTextureHelper.create("LiveGuestCapture", contextEgl)
                    surfaceTextureHelper = surfaceTextureHelperCreated
                    val videoSourceCreated = factory.createVideoSource(cameraCapturerCreated.isScreencast)
                    videoSource = videoSourceCreated
                    // Effekt-Preprocessor zwischen Kamera (Capturer->VideoSource) und Encoder.
                    try {
                        val targetUid = userId
                        // The outgoing filter is switched on globally either by the config flag or
                        // when this user's positive ID is in the test list.
                        LiveUtils.filterEnabled = LiveUiConfig.useOutgoingLiveEffects ||
                            (targetUid > 0 && LiveUiConfig.outgoingEffectsTestUserIds.contains(targetUid))
                        val effectName = BeautyEffects.loadSavedEffect(context).effectId
                        val intensity = BeautyEffects.loadSavedEffect(context).strength
                        LiveUtils.applyColorFilter(intensity, effectName)
                        val proc = org.webrtc.FtEffectVideoProcessor()
                        effectProcessor = proc
                        // The processor sits between the capturer's frames and the encoder. A
                        // failure here is only logged, and capture goes on without effects.
                        videoSourceCreated.setVideoProcessor(proc)
                    } catch (e: Throwable) { Log.w("LiveGuestMesh", "outgoing effect processor: ${e.message}") }
                    // initialize() has to come before startCapture(). The source's
                    // capturerObserver is what feeds the camera frames into the video source.
                    cameraCapturerCreated.initialize(surfaceTextureHelperCreated, context, videoSourceCreated.capturerObserver)
                    // A failed capture start is only logged, and the video track is still created
                    // and attached.
                    try { cameraCapturerCreated.startCapture(captureWidth, captureHeight, captureFps) } catch (e: Throwable) { Log.w("LiveGuestMesh", "startCapture: ${e.message}") }
                    val videoTrackCreated = factory.createVideoTrack("ft_video_$userId", videoSourceCreated)
                    videoTrack = videoTrackCreated
                    videoTrackCreated?.setEnabled(cameraEnabled)
                } else {
                    Log.w("LiveGuestMesh", "Keine Kamera verfuegbar — Audio-only")
                }
            }

        } catch (e: Throwable) {
            AppHelpers5.logError("initFactory failed: ", e.message, "LiveGuestMesh")
            // Any failure during factory or track setup is reported, but start() goes on to
            // request ICE servers and post its tasks.
            meshListener.onError("Mesh-Setup-Fehler: ${e.message}")
        }

        // ICE servers arrive asynchronously and are handed on through a main-thread poster, so
        // connections can only be created after this callback.
        signalingClient.iceServers { servers -> MainThreadPoster(this, 1).invoke(servers) }

        mainHandler.postDelayed(levelRunnable, levelDelayMs)
        mainHandler.postDelayed(pollRunnable, pollDelayMs)
        if (publishVideo) {
            // The keyframe task and thermal monitoring run only when video is published, which
            // matches adaptCaptureToLoad needing a camera.
            mainHandler.postDelayed(keyframeRunnable, keyframeDelayMs)
            deviceLoadMonitor.startMonitoring(MainThreadPoster(this, 0))
        }
        // Listener fuer Netzwechsel registrieren
        try {
            NetworkMonitor.INSTANCE.start(context)
            networkCallback = ConnectivityChangeHandler(0, this)
            // The same handler instance is kept in networkCallback so that stop() can remove
            // exactly this listener.
            NetworkMonitor.listeners.add(networkCallback!!)
        } catch (e: Throwable) { AppHelpers5.logWarning("NetworkMonitor: ", e.message, "LiveGuestMesh") }
    }

    fun stop() {
        // Clearing started first makes scheduled retries and observer callbacks that run later
        // return without doing anything.
        if (!started) return
        started = false
        try {
            audioManager?.let { au ->
                if (bluetoothScoStarted) {
                    try { au.stopBluetoothSco() } catch (e: Throwable) {}
                    bluetoothScoStarted = false
                }
                // SCO is ended, focus is abandoned and the session reason is released before the
                // references are nulled, so the next start() begins clean.
                if (audioFocusHeld) { au.abandonAudioFocus(audioFocusListener); audioFocusHeld = false }
                AudioSessionHelper.releaseReason(context, meshId)
            }
            audioManager = null
            audioFocusListener = null
        } catch (e: Throwable) {}
        mainHandler.removeCallbacks(statsRunnable)
        mainHandler.removeCallbacks(audioRunnable)
        mainHandler.removeCallbacks(watchdogRunnable)
        mainHandler.removeCallbacks(keyframeRunnable)
        mainHandler.removeCallbacks(levelRunnable)
        mainHandler.removeCallbacks(pollRunnable)
        mainHandler.removeCallbacks(joinTimeout)
        mainHandler.removeCallbacks(signalPoller)
        mainHandler.removeCallbacks(peerPoller)
        videoSinks.clear()
        peerSinks.clear()
        peerLevelStates.clear()
        pendingStats.clear()
        audioLevels.clear()
        try { deviceLoadMonitor.stopMonitoring() } catch (e: Throwable) {}
        // Every pending retry is cancelled before the maps are cleared, so no retry can call
        // restartIce on a closed room.
        for (task in retryTasks.values) mainHandler.removeCallbacks(task)
        retryTasks.clear(); iceRestartCounts.clear(); iceRestartRequests.clear()
        peerStates.clear()
        networkCallback?.let { try { NetworkMonitor.listeners.remove(it) } catch (e: Throwable) {} }
        networkCallback = null
        try {
            // The hangup is broadcast before leaving. Each peer's handleSignal then runs
            // removePeer for this user.
            signalingClient.send(roomName, "hangup", JSONObject().put("user_id", userId))
            signalingClient.leave(roomName)
        } catch (e: Throwable) {}
        // The capturer is stopped before its track, processor, source and helper are disposed, so
        // no frame reaches a disposed consumer.
        try { cameraCapturer?.stopCapture() } catch (e: Throwable) {}
        try { cameraCapturer?.dispose() } catch (e: Throwable) {}
        try { videoTrack?.dispose() } catch (e: Throwable) {}
        try { effectProcessor?.dispose() } catch (e: Throwable) {}
        try { videoSource?.dispose() } catch (e: Throwable) {}
        try { surfaceTextureHelper?.dispose() } catch (e: Throwable) {}
        cameraCapturer = null; videoTrack = null; videoSource = null
        surfaceTextureHelper = null; effectProcessor = null
        try { audioTrack?.dispose() } catch (e: Throwable) {}
        try { audioSource?.dispose() } catch (e: Throwable) {}
        audioTrack = null
        audioSource = null
        // All connections are closed and disposed before the factory that created them is
        // disposed.
        for (connection in connections.values) {
            try { connection.close() } catch (e: Throwable) {}
            try { connection.dispose() } catch (e: Throwable) {}
        }
        connections.clear()
        remotePeers.clear()
        pendingIceCandidates.clear()
        remoteDescriptionSet.clear()
        remoteVideoTracks.clear()
        try { peerConnectionFactory?.dispose() } catch (e: Throwable) {}
        // The EGL base is released only after the factory and the helper that use its context are
        // gone.
        try { eglBase?.release() } catch (e: Throwable) {}
        peerConnectionFactory = null
        eglBase = null
    }


    /**
     * Observer of one peer connection of the guest mesh. WebRTC calls it on its own thread, so the
     * room's state is only touched from tasks posted to mainHandler.
     */
    inner class MeshPeerObserver(val peerId: Int) : PeerConnection.Observer {
        override fun onSignalingChange(state: PeerConnection.SignalingState?) {}

        override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
            mainHandler.post {
                // Events that arrive after stop() are dropped, since the maps they would touch
                // were already cleared.
                if (!started) return@post
                when (state) {
                    PeerConnection.IceConnectionState.CONNECTED, PeerConnection.IceConnectionState.COMPLETED -> {
                        // A working connection ends any retry round for this peer.
                        cancelRetry(peerId)
                        iceRestartCounts.remove(peerId)
                        iceRestartRequests.remove(peerId)
                        applySenderBitrateCap(peerId)
                    }
                    // ICE often recovers by itself; the retry restarts it if the peer stays down.
                    PeerConnection.IceConnectionState.DISCONNECTED -> scheduleRetry(peerId, connectTimeoutMs)
                    // A failed connection restarts without waiting: as offerer on the lower ID, or
                    // by asking the peer on the higher ID.
                    PeerConnection.IceConnectionState.FAILED -> restartIce(peerId)
                    else -> {}
                }
            }
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {}

        override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {}

        /** Each local candidate goes to the peer as an "ice" signal, in the form handleSignal reads. */
        override fun onIceCandidate(candidate: IceCandidate?) {
            // A null candidate is ignored. Every other candidate is addressed only to this
            // observer's peer.
            if (candidate == null) return
            try {
                val payload = JSONObject()
                    .put("sdpMid", candidate.sdpMid)
                    .put("sdpMLineIndex", candidate.sdpMLineIndex)
                    .put("candidate", candidate.sdp)
                signalingClient.send(roomName, "ice", payload, peerId)
            } catch (e: Throwable) {}
        }

        override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}

        override fun onAddStream(stream: org.webrtc.MediaStream?) {}

        override fun onRemoveStream(stream: org.webrtc.MediaStream?) {}

        override fun onDataChannel(channel: org.webrtc.DataChannel?) {}

        override fun onRenegotiationNeeded() {}

        /** Remote tracks are kept per peer and handed to the listener on the main thread. */
        override fun onAddTrack(receiver: org.webrtc.RtpReceiver?, streams: Array<out org.webrtc.MediaStream>?) {
            // A receiver without a track is skipped. The track is read on WebRTC's thread, while
            // all room state is changed only inside the posted task.
            val track = receiver?.track() ?: return
            mainHandler.post {
                if (!started) return@post
                when (track) {
                    is AudioTrack -> meshListener.onAudioTrack(peerId, track)
                    is VideoTrack -> {
                        remoteVideoTracks[peerId] = track
                        // The frame-time sink lets KeyframeWatchdog notice a stalled stream.
                        val sink = PeerVideoSink()
                        try { track.addSink(sink) } catch (e: Throwable) {}
                        videoSinks[peerId] = sink
                        meshListener.onVideoTrack(peerId, track)
                    }
                }
            }
        }
    }

}
