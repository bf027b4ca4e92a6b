/*
 * Applies one call event to a LiveKitCallActivity. Kind picks the event and gives payload and
 * identity their meaning: kind 0 marks the call dropped, kind 1 records a participant joining,
 * kind 2 handles a JSON data message, and any other kind starts the call. A data message goes to
 * the E2EE layer first, then to the RTC controller, and only then is dispatched by its "t" field
 * and then its "type" field. The task keeps no state of its own. It reads and sets activity flags
 * such as callEnded, callDropped, peerJoined, signalingJoined, peerNamed and remoteCaptionOn, so
 * each event's effect depends on the events run before it.
 */
package app.core

import android.view.View
import me.velrator.friendstime.CallE2EE
import me.velrator.friendstime.LiveKitCallActivity
import me.velrator.friendstime.R
import me.velrator.friendstime.WebRtcSignalingClient
import org.json.JSONObject
import app.ui.FtUtils

/**
 * The payload is the count text for kind 0, the joining identity for kind 1, and JSON text for
 * kind 2; for other kinds it is the second argument to startCall. The identity is the peer label
 * for kind 0, the nickname for kind 1, the sender's key into participants for kind 2, and for
 * other kinds the server id, which must not be null.
 */
class CallSignalTask(
    private val activity: LiveKitCallActivity,
    private val payload: String,
    private val identity: String?,
    private val kind: Int
) : Runnable {

    /**
     * Same task with the first two arguments swapped, so callers can pass the payload first.
     */
    constructor(payload: String, activity: LiveKitCallActivity, identity: String?, kind: Int) :
        this(activity, payload, identity, kind)

    /** The color of a status pill, from its color resource. */
    private fun statusColor(colorRes: Int): Int =
        androidx.core.content.ContextCompat.getColor(activity, colorRes)

    override fun run() {
        when (kind) {
            0 -> {
                // The call was dropped: show the final count and mark the call state.
                val err = payload
                val peer = identity
                // A late drop event on an ended or closing activity changes no views and leaves
                // callDropped unset.
                if (activity.callEnded || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                activity.callDropped = true
                activity.countView.text = err
                // With peer "p1" the pill reads the status_ringing text, a line break, then p1; a
                // null or blank peer gives the status_ringing text alone.
                val message = activity.getString(R.string.status_ringing) +
                    if (!peer.isNullOrBlank()) "\n$peer" else ""
                activity.setStatusPill(statusColor(R.color.statusUnanswered), message, 0L)
                activity.reportCallState(CallState.DROPPED)
            }
            1 -> {
                // A participant joined the room.
                val who = payload
                val nick = identity
                // The local participant's own join event does not count as the peer joining, so
                // signaling and the end timer are left running.
                if (who != activity.localIdentity) {
                    activity.peerJoined = true
                    activity.stopSignaling()
                    activity.cancelEndTimer()
                    // The flag is set before joining, so a later join event does not join again.
                    // Join errors are swallowed and the flag stays true, so there is no retry.
                    // Without an auth token nothing is joined and a later join event can try
                    // again.
                    if (!activity.signalingJoined && !activity.roomName.isBlank()) {
                        activity.session.getAuthToken()?.let { bearer ->
                            activity.signalingJoined = true
                            runCatching { WebRtcSignalingClient(bearer).join(activity.roomName) }
                        }
                    }
                }
                if (who != activity.localIdentity) {
                    // For a remote identity, the controller is asked for that identity's peer
                    // entry before its state is recomputed.
                    activity.rtcController?.let { w ->
                        w.peerFor(who)
                        w.recomputeState()
                    }
                }
                // The peer name is set once, only when groupSize is 0 or less, and only from a
                // nickname that differs from the identity; who "u1" with nick "u1" is skipped.
                if (who != activity.localIdentity && activity.groupSize <= 0 && !activity.peerNamed &&
                    !nick.isNullOrBlank() && nick != who
                ) {
                    activity.peerNamed = true
                    activity.peerName = nick
                    runCatching { activity.statusView.text = nick }
                    activity.reportCallState(CallState.CONNECTED)
                }
                // These three steps run for every join event, including the local identity's own.
                activity.hiddenParticipants.add(who)
                activity.addParticipantView(who, nick, null, false)
                activity.refreshStage()
                // A CallActionTask of kind 15 is posted 1500 ms later, only for a remote joiner
                // and only while captions are on or an upgrade was requested.
                if (who != activity.localIdentity && (activity.captionsOn || activity.upgradeRequested)) {
                    activity.mainHandler.postDelayed(CallActionTask(activity, 15), 1500L)
                }
            }
            2 -> {
                // A data message from a participant; the E2EE layer and the WebRTC
                // controller get the first chance to consume it.
                val data = runCatching { JSONObject(payload) }.getOrNull() ?: return
                val e2ee: CallE2EE? = activity.callE2ee
                val participants = activity.participants
                // Any Throwable from the handlers below is swallowed, so a bad message ends only
                // its own handling.
                try {
                    if (e2ee != null && e2ee.verarbeite(data)) {
                        return
                    }
                    val rtc = activity.rtcController
                    // The controller returns true when it consumed the signal. optString gives ""
                    // for a missing key, so a message with neither a known "t" nor a known "type"
                    // does nothing. The sender's name is the participants entry for identity when
                    // it is a String, otherwise activity.peerName.
                    if (rtc == null || !rtc.handleSignal(data, identity)) {
                        when (data.optString("t")) {
                            "cc" -> LiveKitCallActivity.handleCaptionMessage(
                                activity,
                                data,
                                (participants[identity] as? String) ?: activity.peerName
                            )
                            "ccs" -> LiveKitCallActivity.handleCallState(activity, data)
                            else -> when (data.optString("type")) {
                                "annotate" -> {
                                    // A message with no stroke object, or an activity with no
                                    // whiteboard, is ignored.
                                    val stroke = data.optJSONObject("stroke") ?: return
                                    val board = activity.whiteboard ?: return
                                    if (board.visibility != View.VISIBLE) board.visibility =
                                        View.VISIBLE
                                    // Touch is only ever switched off here, never back on.
                                    if (!activity.canAnnotate) board.acceptTouch = false
                                    // Posted so the stroke's 0..1 points are scaled by the
                                    // board's size once it is laid out.
                                    board.post { board.addNormalizedStroke(stroke) }
                                }
                                "hold" -> {
                                    // optBoolean yields false when "an" is missing, so such a
                                    // message is treated as a resume.
                                    val held = data.optBoolean("an")
                                    val who = (participants[identity] as? String)
                                        ?: activity.peerName
                                    if (!activity.callEnded) {
                                        if (held) {
                                            activity.setStatusPill(
                                                statusColor(R.color.statusInactive),
                                                activity.getString(R.string.call_held_by, who),
                                                0L
                                            )
                                        } else {
                                            // A drop or pinned status stays on screen after a
                                            // resume; the resume toast is shown either way.
                                            if (!activity.callDropped && !activity.statusPinned) activity.hideStatusPill()
                                            activity.showToast(activity.getString(R.string.call_resumed, who))
                                        }
                                    }
                                }
                                "caption" -> {
                                    // A blank or missing text skips the whole message, including
                                    // the badge update below.
                                    val text = data.optString("text").takeIf {
                                        !it.isBlank()
                                    } ?: return
                                    // While an upgrade is requested the line is not shown, but the
                                    // badge state below is still updated.
                                    if (!activity.upgradeRequested) {
                                        val who = (participants[identity] as? String)
                                            ?: activity.peerName
                                        activity.runOnUiThread(
                                            CallStatusRunnable(
                                                activity,
                                                activity.getString(
                                                    R.string.captions_line,
                                                    who,
                                                    text
                                                ),
                                                1
                                            )
                                        )
                                    }
                                    // Only the first caption from the peer sets remoteCaptionOn,
                                    // clears peerDeviceCaptions and refreshes the badge.
                                    if (!activity.remoteCaptionOn) {
                                        activity.remoteCaptionOn = true
                                        activity.peerDeviceCaptions = false
                                        activity.updateCaptionBadge()
                                    }
                                }
                                "watch_party" -> {
                                    val videoId = data.optString("video_id").takeIf {
                                        !it.isBlank()
                                    } ?: return
                                    // The Runnable passed here launches the watch party for the
                                    // received video id.
                                    FtUtils.showOptionsDialog(
                                        activity,
                                        activity.getString(R.string.watch_party),
                                        activity.getString(
                                            R.string.open_watch_party_ask,
                                            activity.peerName
                                        ),
                                        activity.getString(R.string.watch_party_start),
                                        activity.getString(R.string.options),
                                        null,
                                        false,
                                        false,
                                        null,
                                        Runnable { LiveKitCallActivity.launchWatchParty(activity, videoId) },
                                        0
                                    )
                                }
                                "video_upgrade" -> {
                                    // A missing phase reaches handleCallResponse as an empty
                                    // string.
                                    val phase = data.optString("phase")
                                    val peerName =
                                        (participants[identity] as? String) ?: activity.peerName
                                    LiveKitCallActivity.handleCallResponse(activity, phase, peerName)
                                }
                            }
                        }
                    }
                } catch (_: Throwable) {
                }
            }
            else -> {
                // Start the call once the token is available.
                val pub = payload
                val serverId = identity
                // Same guard as kind 0: a token arriving after the call ended starts nothing.
                if (activity.callEnded || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                try {
                    // A null identity throws here and takes the same failure path as a failed
                    // start.
                    LiveKitCallActivity.startCall(activity, pub, serverId!!)
                } catch (err: Exception) {
                    activity.showOnUi(activity.getString(R.string.call_failed), err.message)
                }
            }
        }
    }
}
