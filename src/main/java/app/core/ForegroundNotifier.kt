package app.core

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import me.velrator.friendstime.VoiceForegroundService

/**
 * Starts and stops VoiceForegroundService, the foreground service that shows the ongoing
 * notification of a voice session (title and text come in the start intent).
 */
object ForegroundNotifier {

    @JvmStatic
    fun start(context: Context, title: String, text: String) {
        val intent = Intent(context, VoiceForegroundService::class.java)
            .putExtra(VoiceForegroundService.EXTRA_TITLE, title)
            .putExtra(VoiceForegroundService.EXTRA_SUBTITLE, text)
        ContextCompat.startForegroundService(context, intent)
    }

    /** The app rights as the device grants them now (see [PermissionChecks]). */
    @JvmStatic
    fun readState(context: Context): PermissionChecks.State = PermissionChecks.readState(context)

    @JvmStatic
    fun stop(context: Context) {
        context.stopService(Intent(context, VoiceForegroundService::class.java))
    }
}
