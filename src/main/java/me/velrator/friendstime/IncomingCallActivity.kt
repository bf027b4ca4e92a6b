/*
 * The ringing screen of an incoming call, shown over the lock screen. Opened by CallNotifier and
 * PushNotifier with the extras room_id, call_id, call_type, caller_id, caller_name,
 * caller_username, caller_avatar and anruf_text (a custom call text), and optionally group_id /
 * group_name. Accept and decline are CallActionListener (0 accepts: opens LiveKitCallActivity,
 * other values decline); RefreshTask2 (kind 13) polls the call's status while it rings.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.core.CallActionListener
import app.core.RefreshTask2

class IncomingCallActivity : app.core.ActionHost() {
    companion object {
        const val IDLE_STATE = 0
        const val clinitMarker = 0
    }

    @JvmField var callerId = 0
    @JvmField var callText: String? = null
    @JvmField var statusPoll: RefreshTask2? = null
    /** Set once the screen is torn down; the status poll (RefreshTask2) stops on it. */
    @JvmField var isDestroyed = false

    @JvmField var avatarUrl: String? = null
    @JvmField var callEnded: Boolean = false
    @JvmField var callId: Int = 0
    @JvmField var callKey: String? = null
    @JvmField var callMode: String? = null
    @JvmField var callType: String? = null
    @JvmField var callerAvatarUrl: String? = null
    @JvmField var callerName: String? = null
    @JvmField var callerNameMissing: Boolean = false
    @JvmField var handler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())
    @JvmField var mainHandler: android.os.Handler = handler
    @JvmField var mediaPlayer: android.media.MediaPlayer? = null
    @JvmField var needsCallerInfo: Boolean = false
    @JvmField var needsProfile: Boolean = false
    @JvmField var peerAvatar: String? = null
    @JvmField var peerName: String? = null
    @JvmField var peerNameHidden: Boolean = false
    @JvmField var pendingIntent: android.content.Intent? = null
    @JvmField var profilePicUrl: String? = null
    @JvmField var requestInFlight: Boolean = false
    @JvmField var ringingDelayMillis: Long = 0L
    @JvmField var roomId: String? = null

    fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        roomId = intent.getStringExtra("room_id")
        callId = intent.getIntExtra("call_id", 0)
        callType = intent.getStringExtra("call_type") ?: "audio"
        callMode = callType
        callKey = roomId ?: callId.toString()
        callerId = intent.getIntExtra("caller_id", 0)
        val name = intent.getStringExtra("caller_name")?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra("caller_username")?.takeIf { it.isNotBlank() }
        callerNameMissing = name == null
        callerName = name
        peerName = name
        callerAvatarUrl = intent.getStringExtra("caller_avatar")
        avatarUrl = callerAvatarUrl
        peerAvatar = callerAvatarUrl
        callText = intent.getStringExtra("anruf_text")
        needsCallerInfo = callerNameMissing && callerId > 0
        if (ringingDelayMillis <= 0L) ringingDelayMillis = 3000L

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(Color.rgb(18, 18, 24))
        root.setPadding(dp(24), dp(96), dp(24), dp(48))
        val nameView = TextView(this)
        nameView.setTextColor(Color.WHITE)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        nameView.gravity = Gravity.CENTER
        nameView.text = name.orEmpty()
        root.addView(nameView, LinearLayout.LayoutParams(-1, -2))
        val sub = TextView(this)
        sub.setTextColor(Color.LTGRAY)
        sub.gravity = Gravity.CENTER
        sub.text = callText ?: if (callType == "video") "Video" else "Audio"
        root.addView(sub, LinearLayout.LayoutParams(-1, 0, 1f))
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        val decline = Button(this)
        decline.text = "✕"
        decline.setBackgroundColor(Color.rgb(211, 47, 47))
        decline.setTextColor(Color.WHITE)
        decline.setOnClickListener(CallActionListener(this, 1))
        val accept = Button(this)
        accept.text = "✓"
        accept.setBackgroundColor(Color.rgb(56, 142, 60))
        accept.setTextColor(Color.WHITE)
        accept.setOnClickListener(CallActionListener(this, 0))
        row.addView(decline, LinearLayout.LayoutParams(dp(88), dp(88)).apply { setMargins(dp(24), 0, dp(24), 0) })
        row.addView(accept, LinearLayout.LayoutParams(dp(88), dp(88)).apply { setMargins(dp(24), 0, dp(24), 0) })
        root.addView(row, LinearLayout.LayoutParams(-1, -2))
        setContentView(root)

        startRingtone(true)
        if (callId > 0) {
            val poll = RefreshTask2(13, this)
            statusPoll = poll
            mainHandler.postDelayed(poll, ringingDelayMillis)
        }
    }

    override fun onDestroy() {
        isDestroyed = true
        releaseResources()
        super.onDestroy()
    }

    /** Plays the ringtone in a loop (ringing true) or once as a short notice. */
    fun startRingtone(p0: Boolean) {
        if (mediaPlayer != null) return
        var mp: MediaPlayer? = null
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
            mp = MediaPlayer()
            mp.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
            mp.setDataSource(this, uri)
            mp.isLooping = p0
            mp.setOnPreparedListener { it.start() }
            mp.prepareAsync()
            mediaPlayer = mp
        } catch (_: Exception) {
            mp?.release()
            mediaPlayer = null
        }
    }

    fun stopRinging() {
        val mp = mediaPlayer ?: return
        mediaPlayer = null
        try { mp.stop() } catch (_: Exception) { }
        mp.release()
    }

    /** Stops the ringing and the status poll. */
    fun releaseResources() {
        stopRinging()
        statusPoll?.let { mainHandler.removeCallbacks(it) }
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** True when this device already has a call running (the call service is up). */
    fun isAlreadyActive(): Boolean = CallForegroundService.instance != null

    fun endCall(p0: String?) {
        callEnded = true
        releaseResources()
        finishWithStatus(p0)
    }

    /** Closes the screen and reports the outcome ("declined", "missed", "ended") to the caller. */
    fun finishWithStatus(p0: String?) {
        callEnded = true
        releaseResources()
        setResult(RESULT_OK, android.content.Intent().putExtra("status", p0).putExtra("call_id", callId))
        if (!isFinishing) finish()
    }
}
