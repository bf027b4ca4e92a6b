/*
 * The music service ("Dienst") behind the sound library: a media3 MediaSessionService with one
 * ExoPlayer, reached through MediaControllerHolder (MiniPlayerLeiste, NowPlayingActivity).
 * RefreshTask2 (kind 16) checks the playback every 15 s while it runs (pendingItems: what is
 * still to be reported); ActionRunnable / BackgroundTask stop the service once playback is over.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.core.RefreshTask2

class MusikDienst : MediaSessionService() {
    companion object {
        const val async = 0
        const val defaultState = 0
    }

    @JvmField var session: MediaSession? = null
    @JvmField var mediaSession: MediaSession? = null
    @JvmField val pendingItems = HashSet<Any?>()
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this).build()
        val s = MediaSession.Builder(this, player).build()
        session = s
        mediaSession = s
        handler.postDelayed(RefreshTask2(16, this), 15000L)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    /** Swiped away from recents: keeps playing only while something plays. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val p = session?.player
        if (p == null || !p.playWhenReady || p.mediaItemCount == 0) stopSelf()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        session?.let {
            it.player.release()
            it.release()
        }
        session = null
        mediaSession = null
        super.onDestroy()
    }
}
