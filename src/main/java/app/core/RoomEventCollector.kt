/*
 * A FlowCollector whose behaviour on emit is picked by the integer state, with its three untyped
 * fields cast to different types in each state. State 0 drops values while the predicate in
 * transformer holds and forwards everything from its first failure on. State 1 turns room events
 * into calls on a voice-channel listener. State 2 builds and sends an audio-track update carrying
 * feature flags. Any other state, such as the 3 set by the secondary constructor, emits through a
 * captured context. Callers must pass fields whose types match the chosen state, or the casts
 * throw ClassCastException.
 */
package app.core

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import app.ui.Transformer

class RoomEventCollector(
    private val input: Any?,
    private val downstream: Any?,
    private val transformer: Any?,
    private val state: Int,
) : FlowCollector<Any?> {

    /**
     * Stores the context as input, its thread context elements as downstream and the wrapped
     * collector as transformer, so emit takes the else branch.
     */
    constructor(collector: FlowCollector<Any?>, context: ContextChain) : this(
        context,
        Analytics.threadContextElements(context),
        Transformer(collector, null, 24),
        3,
    )

    override suspend fun emit(value: Any?) {
        when (state) {
            // Drops values until the predicate first fails, then passes everything on
            0 -> {
                // The flag lives in the holder so it lasts across emits; once it is true the
                // predicate is never called again. With predicate x < 3 and values 1, 2, 3, 1,
                // only 3 and 1 reach downstream.
                val holder = input as BooleanHolder
                if (holder.value) {
                    (downstream as FlowCollector<Any?>).emit(value)
                    return
                }
                val ok = (transformer as suspend (Any?) -> Boolean)(value)
                // The first value that fails the predicate is itself forwarded, as well as setting
                // the flag.
                if (!ok) {
                    holder.value = true
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            // Forwards room events to the call listener
            1 -> {
                // Here transformer holds the room, downstream the listener and input the video
                // manager; the local participant is read once per event for the isLocal checks
                // below.
                val localParticipant = (transformer as Room3).localParticipant
                val listener = downstream as VoiceChannelListener
                val videoManager = input as LiveVideoManager
                val event = value as BaseSheetState
                when (event) {
                    is TrackSubscribed -> {
                        val participant = event.participant
                        val track = event.track
                        participant.identity
                        // A subscribed track is checked for video and audio separately, each going
                        // to its own listener method; a missing identity becomes "?".
                        if (track is RemoteVideoTrack) {
                            val identity = participant.identity
                            listener.onMessageReceived(
                                identity ?: "?",
                                LiveVideoManager.resolveUserName(videoManager, participant),
                                track,
                            )
                        }
                        if (track is RemoteAudioTrack) {
                            // Errors from the audio callback are swallowed so that one failing
                            // listener call doesn't end the flow collection.
                            try {
                                val identity = event.participant.identity
                                listener.onSignalReceived(
                                    identity ?: "?",
                                    LiveVideoManager.resolveUserName(videoManager, event.participant),
                                    track,
                                )
                            } catch (_: Throwable) {
                            }
                        }
                    }
                    is ScopedViewState -> {
                        val track = event.track
                        if (track is RemoteAudioTrack) {
                            try {
                                val identity = event.participant.identity
                                listener.onChannelUpdated(identity ?: "?", track)
                            } catch (_: Throwable) {
                            }
                        }
                    }
                    is TrackPublished -> {
                        // Remote track publications are only logged; the boxed Log.i result is
                        // discarded.
                        val source = event.track.source
                        val identity = event.participant.identity
                        val from = identity ?: "?"
                        AppUtils3.boxInteger(
                            Log.i("FT_LK", "TrackPublished(remote) src=" + source + " from=" + from),
                        )
                    }
                    is ScopedBase -> {
                        val participant = event.participant
                        // The label callback fires for every such event, while onUserJoined below
                        // fires only when parseUserId gives a positive id.
                        listener.onEventReceived(
                            LiveVideoManager.userLabel(participant),
                            LiveVideoManager.resolveUserName(videoManager, participant),
                        )
                        val userId = LiveVideoManager.parseUserId(videoManager, participant)
                        if (userId > 0) {
                            val identity = participant.identity
                            listener.onUserJoined(userId, identity ?: "?")
                        }
                    }
                    is ItemListHolder -> {
                        val items = event.items
                        // Labels are collected into a list and then turned into a set, so
                        // participants with the same label are reported once.
                        val labels = ArrayList<Any?>(CollectionUtils3.sizeOrDefault(items, 10))
                        for (item in items) {
                            labels.add(LiveVideoManager.userLabel(item))
                        }
                        val labelSet = CollectionUtils.toSet(labels)
                        listener.onParticipantsChanged(labelSet)
                    }
                    is BytesUpload -> {
                        try {
                            // The String constructor replaces malformed UTF-8 with replacement
                            // characters rather than throwing. A missing sender gives an empty
                            // identity here, not "?".
                            val text = String(event.data, Charsets.UTF_8)
                            val sender = event.sink
                            val senderIdentity = sender?.identity ?: ""
                            listener.onUserLeft(text, senderIdentity)
                        } catch (_: Throwable) {
                        }
                    }
                    is NearbyCardAdapter -> {
                        val identity = event.callback.identity
                        listener.onFailure3(identity ?: "?")
                    }
                    is SubscriptionHolder -> {
                        // Only camera tracks are reported, as muted here and as unmuted in the
                        // TrackUnmuted branch.
                        if (event.owner.source == PermissionType.CAMERA) {
                            val identity = event.details.identity
                            listener.onMuteChanged(identity ?: "?", true)
                        }
                    }
                    is TrackUnmuted -> {
                        if (event.track.source == PermissionType.CAMERA) {
                            val identity = event.participant.identity
                            listener.onMuteChanged(identity ?: "?", false)
                        }
                    }
                    is EmptyStateResult -> {
                        Log.w("FT_LK", "RoomEvent.Reconnecting")
                        listener.onWarning("reconnecting")
                    }
                    is PlaceholderState -> listener.onWarning("reconnected")
                    is WrappedException -> {
                        val cause = event.cause
                        AppHelpers2.logError("RoomEvent.FailedToConnect: ", cause.message, "FT_LK", cause)
                        listener.onWarning("failed")
                    }
                    is RepositoryBinding -> {
                        try {
                            val identity = event.participant.identity
                            // A participant counts as local when its identity equals the room's
                            // local participant identity; two null identities also compare equal.
                            val isLocal = (identity == localParticipant.identity)
                            val participantIdentity = event.participant.identity
                            val label = participantIdentity ?: "?"
                            val roomPattern = CallUtils.ROOM_PATTERN
                            val qualityName = event.quality.name
                            // Uppercasing makes the match case-insensitive: "good" becomes "GOOD"
                            // and gives level 2, while a null or unlisted name falls through to
                            // -1.
                            val upperName = qualityName?.uppercase()
                            // Connection quality as a level: 3 best, 0 lost, -1 unknown
                            val level = run ab@{
                                if (upperName != null) {
                                    when (upperName) {
                                        "EXCELLENT" -> return@ab 3
                                        "GOOD" -> return@ab 2
                                        "POOR" -> return@ab 1
                                        "LOST" -> return@ab 0
                                    }
                                }
                                return@ab -1
                            }
                            listener.onUserStateChanged(level, label, isLocal)
                        } catch (_: Throwable) {
                        }
                    }
                    is ItemLoadRequest -> {
                        try {
                            val identity = event.entry.identity
                            val localIdentity = localParticipant.identity
                            val isLocal = (identity == localIdentity)
                            listener.onStatusChanged(LiveVideoManager.userLabel(event.entry), event.source.name, isLocal)
                        } catch (_: Throwable) {
                        }
                    }
                    is ViewModelHandler -> {
                        // The err part is always the literal text null.
                        Log.w("FT_LK", "RoomEvent.Disconnected reason=" + event.handler + " err=null")
                        listener.onWarning("disconnected")
                    }
                }
            }
            // Sends the audio track's features to the server
            2 -> {
                // Here the value is the set of features to report, input holds the engine,
                // downstream the published track whose sid is used, and transformer the publish
                // options.
                val features = value as Set<*>
                val engine = (input as SuspendOwner).engine
                val trackSid = ((downstream as ResultHolder2).value as LocalAudioTrackPublication).sid
                val options = transformer as AudioTrackPublishOptions
                val extraFeatures = LinkedHashSet<Any?>()
                // Options can add up to two features: disabled DTX adds TF_NO_DTX and preconnect
                // adds TF_PRECONNECT_BUFFER. With features {A}, dtx false and preconnect true, the
                // union sent is {A, TF_NO_DTX, TF_PRECONNECT_BUFFER}, and duplicates collapse
                // because both sides are sets.
                if (!options.dtx) {
                    extraFeatures.add(AudioFeature.TF_NO_DTX)
                }
                if (options.preconnect) {
                    extraFeatures.add(AudioFeature.TF_PRECONNECT_BUFFER)
                }
                val allFeatures = features + extraFeatures
                val client = engine.a
                val requestBuilder = TimelineMessage.newBuilder()
                val updateBuilder = AudioTrackUpdate.newBuilder()
                // ensureMutable is called before each direct write to the builder's instance, so
                // every setter below works on a message the builder can change.
                updateBuilder.ensureMutable()
                AudioTrackUpdate.setTrackSid(updateBuilder.instance as AudioTrackUpdate, trackSid)
                updateBuilder.ensureMutable()
                AudioTrackUpdate.addAllFeatures(updateBuilder.instance as AudioTrackUpdate, allFeatures)
                val update = updateBuilder.build() as AudioTrackUpdate
                requestBuilder.ensureMutable()
                TimelineMessage.setAudioTrackUpdate(requestBuilder.instance as TimelineMessage, update)
                // The track update is wrapped in the outer request message, then sent through the
                // engine's client.
                client.sendRequest(requestBuilder.build() as TimelineMessage)
            }
            // Emits downstream within the captured context
            else -> {
                // Emits the value to the downstream elements under the captured context, with the
                // wrapped collector doing the emit.
                Analytics.withContextUndispatched(input as ContextChain, value, downstream, transformer as Transformer)
            }
        }
    }
}
