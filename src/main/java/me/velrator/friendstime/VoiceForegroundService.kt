package me.velrator.friendstime

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.ChannelFactory
import app.core.PlatformCompat2

/**
 * Vordergrunddienst mit laufender Anruf-Benachrichtigung, solange eine Sprachsitzung aktiv ist.
 *
 * Das Benachrichtigungs-[android.app.PendingIntent] ([contentIntent]) wird von außen gesetzt
 * und beim Antippen der Leiste ausgelöst; der Dienst verwirft es bei der Zerstörung.
 *
 * Der Stopp-Button sendet [STOP_ACTION], den [onStartCommand] abgleicht: dann wird
 * [stopCallback] aufgerufen und der Dienst beendet.
 */
class VoiceForegroundService : Service() {

  companion object {
    const val STOP_ACTION = "me.velrator.friendstime.action.VOICE_STOP"
    const val EXTRA_TITLE = "ft_voice_title"
    const val EXTRA_SUBTITLE = "ft_voice_subtitle"

    /**
     * Invoked when the stop button is pressed and cleared in onDestroy, so it has to be set again
     * before each session is started.
     */
    @Volatile var stopCallback: Function0<Unit>? = null

    /** Wird beim Antippen der Benachrichtigung ausgelöst. */
    @Volatile var contentIntent: PendingIntent? = null
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == STOP_ACTION) {
      // A failing callback is swallowed so the service still leaves the foreground and stops.
      try { stopCallback?.invoke() } catch (_: Throwable) {}
      try { stopForeground(STOP_FOREGROUND_REMOVE) } catch (_: Throwable) {}
      stopSelf()
      return START_NOT_STICKY
    }

    // Fallback texts are used when the start intent is null or lacks the extras.
    val title = intent?.getStringExtra(EXTRA_TITLE) ?: getString(R.string.voice_notif_title_fallback)
    val subtitle = intent?.getStringExtra(EXTRA_SUBTITLE) ?: getString(R.string.call_connected)

    try {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The channel is created only when it is missing. An existing channel, along with any user
        // changes to it, is left untouched.
        if (nm != null && ChannelFactory.getVoiceChannel(nm) == null) {
          val channel = ChannelFactory.createVoiceChannel(getString(R.string.voice_channel_name))
          channel.setDescription(getString(R.string.voice_channel_desc))
          ChannelFactory.disableBadge(channel)
          nm.createNotificationChannel(channel)
        }
      }
      val notif = buildNotification(title, subtitle)

      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        PlatformCompat2.startVoiceForeground(this, notif)
      } else {
        // A fixed id means a repeated start replaces the same notification instead of adding
        // another.
        startForeground(4719, notif)
      }
    } catch (_: Throwable) {
      // Any failure in channel setup or in entering the foreground stops the service instead of
      // leaving it running without its notification.
      stopSelf()
    }
    return START_NOT_STICKY
  }

  /**
   * The stop action uses request code 1 with FLAG_UPDATE_CURRENT, so every build reuses one
   * PendingIntent. It is immutable because nothing fills it in later.
   */
  fun buildNotification(title: String, subtitle: String) =
    NotificationCompat.Builder(this, "voice_active_session")
      .setSmallIcon(android.R.drawable.ic_btn_speak_now)
      .setContentTitle(title)
      .setContentText(subtitle)
      .setOngoing(true)
      .setOnlyAlertOnce(true)
      .setCategory(android.app.Notification.CATEGORY_CALL)
      .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
      .addAction(
        android.R.drawable.ic_menu_close_clear_cancel,
        getString(R.string.voice_stop_action),
        PendingIntent.getService(
          this,
          1,
          Intent(this, VoiceForegroundService::class.java).setAction(STOP_ACTION),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        ),
      ).apply {
        // Without a content intent, tapping the notification does nothing.
        contentIntent?.let { setContentIntent(it) }
      }
      .build()

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onDestroy() {
    // Cleared so a later session never fires a stale callback or intent.
    stopCallback = null
    contentIntent = null
    super.onDestroy()
  }
}
