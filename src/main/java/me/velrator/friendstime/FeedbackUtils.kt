package me.velrator.friendstime

import android.view.HapticFeedbackConstants
import android.view.View

/** Small touch feedback for taps on cards and buttons. */
object FeedbackUtils {
    /** A short tick on [view], as the system does for a key press (respects the user's haptics setting). */
    @JvmStatic
    fun vibrateTap(view: View?) {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
