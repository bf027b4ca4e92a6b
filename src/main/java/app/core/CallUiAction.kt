/*
 * Bundles several call-screen actions into one function object. The `which` value fixed at
 * construction picks the branch on every invoke. Branches that act on the activity return Unit,
 * and the others return a value: the peer's first word, a view, or a new ThermalStatusMonitor.
 */
package app.core

import android.view.View
import android.widget.TextView
import me.velrator.friendstime.NativeCallActivity
import org.json.JSONObject

class CallUiAction(val activity: NativeCallActivity, val which: Int) : () -> Any? {
    override fun invoke(): Any? =
            when (which) {
                0 -> {
                    activity.handler.post(NativeCallTask(activity, 5)); Unit
                }
                1 ->
                        activity.peerName.split(" ").firstOrNull()
                                ?: "Peer"
                2 -> ThermalStatusMonitor(activity)
                3 -> activity.findViewById<TextView>(2131364369)
                4 -> activity.findViewById<View>(2131364370)
                5 -> {
                    // Case 5 tells the room about the video request before switching, and case 6
                    // switches without signaling.
                    activity.signaling.send(
                            activity.roomId,
                            "video_request",
                            JSONObject(),
                    )
                    activity.switchToVideoCall(); Unit
                }
                6 -> {
                    activity.switchToVideoCall(); Unit
                }
                else -> {
                    // Any `which` outside 0..6 lands here.
                    activity.leavingForOtherScreen = true; Unit
                }
            }
}
