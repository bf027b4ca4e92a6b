/*
 * A group's voice channel (api_group_voice.php): joined from VoiceChannelFragment with the extras
 * channel_id and group_id. The audio runs on VoiceMeshManager (WebRTC mesh over the signaling
 * socket); its StateListener is ApiCallback, the controls are GroupVoiceClickListener (0 leave,
 * 1 banner: rejoin/restart, 2 leave, 3 voice message, 4 settings, 5 quick check-in, 6 mute,
 * 7 deafen, 8 video), the channel detail arrives through GroupVoiceCallback 0 (UiTaskRunnable 5),
 * members through VoiceChannelCallback 0 (UiTaskRunnable4 27), and VoiceStateSyncTask posts the
 * own state every 25 s.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ApiCallback
import app.core.GroupVoiceApi
import app.core.GroupVoiceCallback
import app.core.GroupVoiceClickListener
import app.core.GroupVoiceMember
import app.core.SessionStore
import app.core.VoiceChannelCallback
import app.core.VoiceMeshManager
import app.core.VoiceStateSyncTask
import java.util.concurrent.ConcurrentHashMap

class GroupVoiceChannelActivity : app.core.ActionHost() {
    companion object {
        const val DEFAULT_VALUE = 0
        const val NONE = 0
        const val INIT_MARKER = 0
        const val initMarker = 0
        const val `$stable` = 0
        /** Request code of the microphone permission. */
        const val REQUEST_CODE = 4701
        const val requestCode = REQUEST_CODE
    }

    @JvmField var groupId = 0
    @JvmField var channelId = 0
    @JvmField var logTag: String = "GroupVoiceChannel"
    @JvmField var session: SessionStore? = null
    @JvmField var client: GroupVoiceApi? = null
    @JvmField var voiceMesh: VoiceMeshManager? = null
    @JvmField var call: app.ui.VoiceCall? = null
    @JvmField var voiceState: app.core.GroupVoiceChannel? = null
    /** The channel detail (GroupVoiceChannel) once loaded. */
    @JvmField var channel: Any? = null
    @JvmField var channelMembers: List<*>? = null
    @JvmField var participants: List<*>? = null
    @JvmField var members: List<*>? = null
    @JvmField var mainHandler = Handler(Looper.getMainLooper())
    @JvmField var handler: Handler = mainHandler
    @JvmField var uiHandler: Handler = mainHandler
    @JvmField var connectRetrier: VoiceStateSyncTask? = null
    @JvmField var timeout: Runnable? = null
    @JvmField var muted = false
    @JvmField var deafened = false
    @JvmField var canModerate = false
    @JvmField var pushToTalk = false
    @JvmField var pushToTalkActive = false
    @JvmField var connected = false
    @JvmField var connecting = false
    @JvmField var reconnecting = false
    @JvmField var failed = false
    @JvmField var hasLeft = false
    @JvmField var retryScheduled = false
    @JvmField var retryCount = 0
    @JvmField var disposed = false
    @Volatile @JvmField var recording = false
    @JvmField var levels: MutableMap<Int, Float> = ConcurrentHashMap()
    @JvmField var audioLevels: MutableMap<Int, Float> = ConcurrentHashMap()
    @JvmField var speakingLevels: MutableMap<Int, Float> = ConcurrentHashMap()
    lateinit var titleView: TextView
    lateinit var connectingBanner: TextView
    lateinit var pttHint: TextView
    lateinit var muteBtn: TextView
    lateinit var deafenBtn: TextView
    lateinit var videoBtn: TextView
    lateinit var memberList: LinearLayout

    fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        channelId = intent.getIntExtra("channel_id", 0)
        groupId = intent.getIntExtra("group_id", 0)
        val store = SessionStore(this)
        session = store
        client = GroupVoiceApi(this, store.getAuthToken())

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(16), dp(16), dp(16))
        titleView = TextView(this).apply {
            id = R.id.groupVoiceChannelName
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setOnClickListener(GroupVoiceClickListener(this@GroupVoiceChannelActivity, 4))
        }
        root.addView(titleView)
        connectingBanner = TextView(this).apply {
            text = getString(R.string.plain_data_connecting)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(255, 243, 205))
            setPadding(dp(8), dp(8), dp(8), dp(8))
            setOnClickListener(GroupVoiceClickListener(this@GroupVoiceChannelActivity, 1))
        }
        root.addView(connectingBanner, LinearLayout.LayoutParams(-1, -2))
        pttHint = TextView(this).apply { visibility = View.GONE }
        root.addView(pttHint)
        memberList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(this).apply { addView(memberList) }, LinearLayout.LayoutParams(-1, 0, 1f))
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER
        fun control(label: String, action: Int): TextView = TextView(this).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            gravity = Gravity.CENTER
            setPadding(dp(12), dp(12), dp(12), dp(12))
            setOnClickListener(GroupVoiceClickListener(this@GroupVoiceChannelActivity, action))
            bar.addView(this)
        }
        muteBtn = control("\ud83c\udf99", 6)
        deafenBtn = control("\ud83d\udd0a", 7)
        videoBtn = control("\ud83d\udcf7", 8)
        control("\ud83c\udfa4", 3)
        control("\ud83d\udc4b", 5)
        control("\u23f9", 0)
        // Shown by the channel detail (UiTaskRunnable 5) when the channel has video.
        bar.addView(android.widget.ImageButton(this).apply {
            id = R.id.group_voice_toggle_camera
            setImageResource(android.R.drawable.ic_menu_camera)
            background = null
            visibility = View.GONE
            setOnClickListener(GroupVoiceClickListener(this@GroupVoiceChannelActivity, 8))
        })
        root.addView(bar, LinearLayout.LayoutParams(-1, -2))
        setContentView(root)

        connectRetrier = VoiceStateSyncTask(this, 0)
        val detail = GroupVoiceCallback(this, 0)
        client?.getDetail(channelId) { ch: Any?, list: Any? -> detail.invoke(ch, list) }
        joinChannel()
    }

    override fun onDestroy() {
        disposed = true
        recording = false
        mainHandler.removeCallbacksAndMessages(null)
        if (!hasLeft) leaveChannel()
        super.onDestroy()
    }

    /** Joins on the server; on success the mesh starts and the state sync and member list follow. */
    fun joinChannel() {
        val api = client ?: return
        retryScheduled = false
        connecting = true
        connectingBanner.visibility = View.VISIBLE
        connectingBanner.text = getString(R.string.plain_data_connecting)
        api.joinChannel(null, channelId) { ok: Any?, message: Any? ->
            mainHandler.post {
                if (disposed || hasLeft) return@post
                connecting = false
                if (ok == true) {
                    retryCount = 0
                    startVoiceMesh()
                    loadMembers()
                    connectRetrier?.let { mainHandler.removeCallbacks(it); mainHandler.postDelayed(it, 25000L) }
                } else {
                    retryScheduled = true
                    connectingBanner.text = (message as? String) ?: getString(R.string.voice_connect_failed_status)
                }
            }
            Unit
        }
    }

    fun connect() = joinChannel()

    /** Starts the WebRTC mesh of the channel room. */
    fun startVoiceMesh() {
        if (voiceMesh != null) return
        val token = session?.getAuthToken() ?: return
        val mesh = VoiceMeshManager(this, token, "groupvoice_$channelId", session?.getUserId() ?: 0, ApiCallback(0, this))
        voiceMesh = mesh
        call = app.ui.VoiceCall(mesh)
        hasLeft = false
        mesh.start()
        mesh.setLocalMuted(muted)
        mesh.setRemoteAudioMuted(deafened)
        connected = true
        connectingBanner.visibility = View.GONE
    }

    fun restartVoiceMesh() {
        voiceMesh?.stop()
        voiceMesh = null
        call = null
        startVoiceMesh()
    }

    /** Reloads the channel detail and hands its member list on (VoiceChannelCallback 0). */
    fun loadMembers() {
        client?.getDetail(channelId) { _: Any?, list: Any? ->
            VoiceChannelCallback(this, 0).invoke(list as? List<*>)
        }
    }

    fun updateParticipants() = loadMembers()

    fun renderMembers() {
        memberList.removeAllViews()
        for (m in members ?: channelMembers ?: emptyList<Any?>()) {
            val row = TextView(this)
            row.setPadding(dp(8), dp(10), dp(8), dp(10))
            row.text = (m as? GroupVoiceMember)?.let { it.displayName ?: it.username } ?: m.toString()
            memberList.addView(row)
        }
    }

    fun refreshView() = renderMembers()

    fun updateMuteButton() {
        muteBtn.text = if (muted) "\ud83d\udd07" else "\ud83c\udf99"
    }

    fun enablePushToTalk() {
        pushToTalkActive = true
        muted = true
        updateMuteButton()
        voiceMesh?.setLocalMuted(true)
    }

    fun updateControls() {
        updateMuteButton()
        deafenBtn.text = if (deafened) "\ud83d\udd07" else "\ud83d\udd0a"
        renderMembers()
    }

    fun updateUi() = updateControls()

    /** Leaves the channel on the server, stops the mesh and closes the screen. */
    fun leaveChannel() {
        if (hasLeft) { if (!isFinishing) finish(); return }
        hasLeft = true
        connected = false
        connectRetrier?.let { mainHandler.removeCallbacks(it) }
        voiceMesh?.stop()
        voiceMesh = null
        call = null
        client?.leaveChannel(channelId, VoiceChannelCallback(this, 1))
        if (!isFinishing) finish()
    }
}
