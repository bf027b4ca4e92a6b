package app.core

import me.velrator.friendstime.EmergencyBroadcastActivity

/** Quiet mode of the notifier: other notifications stay silent while the staff's emergency broadcast is on screen. */
object QuietMode {
    @JvmStatic
    val isBrSuppressed: Boolean
        get() = EmergencyBroadcastActivity.isShowing
}
