/*
 * Provides two suspend routines. connect joins through room.a and copies the join response into
 * the current room: server url, name, sid, recording flag, local participant, video tracks and
 * remote participants. It then finishes setup inside withContext(room.d). sendLoop repeatedly
 * takes frames from a MessageDispatcher and encodes them until the dispatcher stops or a send
 * fails.
 */
package app.core

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RtmpSendCoroutine {

    suspend fun connect(
        coroutineScope: CoroutineScope,
        room: io.livekit.android.room.a,
        url: String,
        token: String,
        options: ConnectOptions,
        roomOptions: RoomConnectOptions,
    ): JoinResponse {

        // Only a disconnected room is moved to CONNECTING; any other state is left as it is before
        // joining.
        if (room.j() == ConnectionState.DISCONNECTED) {
            room.p(ConnectionState.CONNECTING)
        }
        val lkSocket = room.a.join(url, token, options, roomOptions)
        val join = lkSocket
        // Throws CancellationException if the scope was cancelled during the join, before any room
        // fields are changed.
        coroutineScope.ensureActive()

        val currentRoom = room.e
        if (currentRoom != null) {
            LKLog.i {
                "Connected to server, server version: ${join.serverVersion}, client version: 2.26.0-ft1"
            }

            currentRoom.setServerUrl(join.roomInfo.serverUrl)
            currentRoom.name = join.roomInfo.name
            currentRoom.sid = join.roomInfo.sid

            val cryptor = currentRoom.cryptorManager
            // An empty trailer in the response leaves the key provider unchanged.
            if (cryptor != null && join.sifTrailer.size() != 0) {
                val sifTrailer = join.sifTrailer.toByteArray()
                cryptor.owner.keyProvider.setSifTrailer(sifTrailer)
            }

            val isRecording = join.roomInfo.isRecording
            // The coroutine is launched only when the recording flag actually changes, so a join
            // that reports the same value triggers nothing.
            if (isRecording != currentRoom.isRecording) {
                currentRoom.isRecording = isRecording
                currentRoom.multiMode.launchCoroutine(
                    ContentRequest(),
                    currentRoom.coroutineScope
                )
            }

            // By this point the server url, name, sid and recording state have already been
            // applied.
            if (!join.hasLocalParticipant()) {
                throw LocalParticipantMissingException("server didn't return a local participant", null)
            }

            val participantSession = currentRoom.localParticipant
            participantSession.setLocalParticipant(join.localParticipant)

            val trackInfos = join.tracks
            val videoTracks = participantSession.videoTracks
            // Only entries whose mime type is "video/..." are kept.
            synchronized(videoTracks) {
                participantSession.videoTracks.clear()
                participantSession.videoTracks.addAll(
                    trackInfos.filter { track ->
                        track.mimeType.split("/").firstOrNull()?.lowercase() == "video"
                    }
                )
            }

            val participants = join.participants
            if (participants.isNotEmpty()) {
                participants.forEach { participantInfo ->
                    currentRoom.addParticipant(participantInfo, participantInfo.identity)
                }
            }
        }

        room.E = false

        room.D = join.isReconnectable
        withContext(room.d) { finishConnect(room, join, options) }

        if (!room.D || join.isRestarting) {
            room.k()
        }

        room.a.onReadyForResponses()
        return join
    }

    suspend fun sendLoop(dispatcher: MessageDispatcher, scope: CoroutineScope) {
        val elapsedTime = ElapsedTime()
        scope.launch { runElapsedTicker(dispatcher, elapsedTime) }
        // Runs while the dispatcher's scope is active and its running flag is set; the ticker
        // launched in the caller's scope shares elapsedTime with this loop.
        while (dispatcher.scope.isActive && dispatcher.isRunning) {
            val err = sendOnce(dispatcher, elapsedTime)
            // The first send error is reported, logged and ends the loop; a null frame is not an
            // error, and the loop simply continues.
            if (err != null) {
                Analytics.reportSendError { dispatcher.onSendError(err) }
                Log.e("RtmpSender", "send error: ", err)
                return
            }
        }
    }

    // Sends one queued frame; returns the failure, if any.
    private suspend fun sendOnce(dispatcher: MessageDispatcher, elapsed: ElapsedTime): Throwable? =
        try {
            val video = KeyframeBalancer.runInScope {
                dispatcher.dispatchLoop.getNextFrame()
            }

            if (video == null) {
                Log.i("RtmpSender", "Skipping iteration, frame null")
                null
            } else {
                // With no backoffPolicy, nothing is encoded and zero is added to the elapsed time;
                // otherwise the encoder's returned value is added.
                var fpms = SerializableInt(0)
                dispatcher.backoffPolicy?.let { backoffPolicy ->
                    fpms.value = when (video.type) {
                        FrameType.VIDEO -> dispatcher.dispatcher.encodeVideo(
                            video,
                            backoffPolicy,
                        )

                        else -> dispatcher.dispatcher.encodeAudio(video, backoffPolicy)
                    }
                }
                elapsed.millis += fpms.value
                null
            }
        } catch (e: Throwable) {
            // Every Throwable, including coroutine cancellation, is returned to sendLoop as an
            // error instead of being rethrown.
            e
        }
}
