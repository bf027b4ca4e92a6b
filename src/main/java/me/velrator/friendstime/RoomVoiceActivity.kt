/*
 * Runs a room voice session screen. onCreate reads the room from the intent and builds the
 * participant grid and the message list. Once microphone permission is held, it announces entry to
 * the server, starts the VoiceMeshManager and opens a local AudioRecord. Local capture is decided
 * only in updateRecording, which combines permission, visibility and mute state, so lifecycle
 * callbacks and the mute toggles just set flags and call it. Back, exit, a denied permission and
 * an expired session all go through exitVoice, which tears everything down, sends exit_voice and
 * finishes; onDestroy repeats the teardown and sends exit_voice only when finishing and not
 * already sent.
 */
package me.velrator.friendstime

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AlgorithmId
import app.core.ApiCallback6
import app.core.ApiResponseHandler2
import app.core.ApiResponseHandler3
import app.core.AppHelpers2
import app.core.AppHelpers5
import app.core.ContextHolder2
import ft.HostInfoTask
import app.core.ForegroundNotifier
import app.core.HashUtils
import app.core.HttpClientProvider2
import app.core.MessageBanner
import app.core.ResponseCallback3
import app.core.ResponseHandler3
import app.core.ApiResponse2
import app.core.RoomApi
import app.core.RoomVoiceClickListener
import app.core.RoomVoiceListener
import app.core.VoiceTile
import app.core.RoomRunnable
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ViewUtils
import app.core.VoiceMeshManager
import app.core.VoiceMessage
import app.core.VoiceMessageAdapter
import app.core.VoiceTileAdapter
import app.core.WeakActivityTask
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import okhttp3.FormBody
import okhttp3.Request

class RoomVoiceActivity : ThemedActivity() {

    /**
     * Supplies the auth token and local user id; assigned first in onCreate, so every other method
     * depends on onCreate having run.
     */
    lateinit var session: SessionManager
    /**
     * Carries the enter, exit and member requests; onCreate assigns it only after a token has been
     * found.
     */
    lateinit var client: RoomApi
    /**
     * Read from the "room_id" extra; onCreate finishes on zero or below before any views are
     * wired.
     */
    @JvmField var roomId: Int = 0
    /**
     * When true, the engine mutes the local track and updateRecording releases the microphone;
     * kept across recreation under "rv_muted".
     */
    @JvmField var muted: Boolean = false
    /**
     * Only passed to setRemoteAudioMuted; unlike muted, it has no effect on local capture.
     */
    @JvmField var deafened: Boolean = false
    lateinit var adapter: VoiceTileAdapter
    /**
     * Null until startVoiceEngine runs, whose null check makes repeat calls no-ops; exitVoice and
     * onDestroy stop it and null it again.
     */
    var voiceEngine: VoiceMeshManager? = null
    // ── Mic uplink ──
    @Volatile var recording = false
    /**
     * The daemon sampler thread that updateRecording starts; stopRecording interrupts it and drops
     * the reference.
     */
    var micThread: Thread? = null
    /**
     * Set just before startRecording and cleared when that fails; stopRecording stops it if it is
     * still recording and always releases it.
     */
    var audioRecord: AudioRecord? = null

    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Backs the tile grid; stopRecording looks up the local user's index here so it refreshes only
     * that tile.
     */
    @JvmField val participants: ArrayList<VoiceTile> = ArrayList()

    /**
     * Keyed by user id and shared with VoiceTileAdapter; a ConcurrentHashMap lets entries be
     * written off the main thread while the adapter reads them.
     */
    val micLevels: ConcurrentHashMap<Int, Float> = ConcurrentHashMap()

    var resumed = false
    var permissionGranted = false
    /**
     * Set in onResume and cleared in onPause; updateRecording requires it, so the microphone is
     * held only while the screen is in the foreground.
     */
    @JvmField var visible = false
    /**
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    val permissionRequestCode = 7412

    // ── Message channel ─────────────────────────────────────────────────────
    @JvmField var callListAdapter: VoiceMessageAdapter? = null
    /**
     * Backing list shared with VoiceMessageAdapter; typed Any so it can hold more than one item
     * type.
     */
    @JvmField val callItems: ArrayList<VoiceMessage> = ArrayList()
    /**
     * Sent as after_id, so each list request asks only for messages newer than this id.
     */
    @JvmField var lastId = 0
    /**
     * Set before the list call is enqueued; loadMessages returns at once while it is true, so
     * requests never overlap.
     */
    var loading = false
    @JvmField var lastStatus: String? = null
    /**
     * Takes priority over every other source in updateStatusText when non-null.
     */
    @JvmField var statusText: String? = null
    @JvmField var hasStatus = false

    // ── Lifecycle & error handling ──────────────────────────────────────────
    var keepAlive = false
    /**
     * Set by exitVoice so onDestroy does not send a second exit_voice.
     */
    var exitSent = false
    @JvmField var memberCount = 0
    @JvmField var errorCount = 0
    @JvmField var retryCount = 0
    @JvmField var stopped = false
    @JvmField var lastPollTime = 0L

    var pendingResult = 0
    @JvmField var buttonsLocked = false

    val pollIntervalMs: Long = 2500

    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 800 ms after each onResume and removed in onPause, so it runs only if the screen
     * stays resumed that long.
     */
    val resumeTask: RoomRunnable = RoomRunnable(this, 1)

    val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Removed from delayHandler on both exit paths, so it cannot fire after teardown.
     */
    val exitTask = RoomRunnable(this, 0)

    // ── Join state, heartbeat and polling (started by the join result, ShowResultRunnable 24) ──
    /** Set once enter_voice succeeded; RoomVoiceUpdater leaves only while this is set. */
    @JvmField var connected = false
    /** Set while a rejoin after a lost seat is in flight, so the heartbeat sends only one. */
    @JvmField var rejoining = false
    @JvmField var heartbeatRunning = false
    @JvmField val heartbeatHandler: Handler = Handler(Looper.getMainLooper())
    /** Every 60 s while running, enter_voice (hb=1) is sent again, which keeps the seat. */
    @JvmField val heartbeatRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!heartbeatRunning || isFinishing || isDestroyed) return
            enterVoice()
            heartbeatHandler.postDelayed(this, 60000L)
        }
    }
    /** Refreshes members and new messages every pollIntervalMs while the screen is in the room. */
    @JvmField val pollTask: Runnable = object : Runnable {
        override fun run() {
            if (isFinishing || isDestroyed || exitSent) return
            loadMembers()
            loadMessages(0)
            handler.postDelayed(this, pollIntervalMs)
        }
    }

    /** Called after a successful join: ends a rejoin and (re)starts the member/message poll. */
    fun onJoined() {
        rejoining = false
        handler.removeCallbacks(pollTask)
        handler.post(pollTask)
    }

    /** The seat was lost while the room is still open: enter again once. */
    fun rejoin() {
        if (rejoining || isFinishing || isDestroyed) return
        rejoining = true
        enterVoice()
    }

    /** The heartbeat reported the room as closed: tell the user and leave. */
    fun handleRoomClosed() {
        if (isFinishing || isDestroyed) return
        MessageBanner.showWarning(this, getString(R.string.room_voice_room_closed_default))
        exitVoice()
    }

    /** Tap on the status line after the third failed join: starts again with a fresh retry budget. */
    fun retryJoin(view: View) {
        if (isFinishing || isDestroyed) return
        retryCount = 0
        view.setOnClickListener(null)
        statusText = null
        updateStatusText()
        enterVoice()
    }

    fun stopHeartbeat() {
        heartbeatRunning = false
        heartbeatHandler.removeCallbacks(heartbeatRunnable)
        handler.removeCallbacks(pollTask)
    }

    /**
     * Requests up to 100 room messages newer than lastId with a bearer token. It returns early
     * while a request is in flight, when the activity is finishing or destroyed, or when there is
     * no token. The reply passes through ApiResponseHandler3 and ResponseHandler3 to ApiCallback6,
     * which receives offset.
     */
    fun loadMessages(offset: Int) {
        if (loading) return
        if (isFinishing || isDestroyed) return
        val token = session.getAuthToken() ?: return
        loading = true

        val ctx = ContextHolder2(this, token)
        val url = HashUtils.buildListUrl("https://app.example/ajax/api_voice_message.php?action=list&target_type=room&target_id=", roomId, "&after_id=", lastId, "&limit=100")

        ViewUtils.authorizedRequest("Bearer ", token, AppHelpers5.newRequestBuilder(url), "Authorization")
            .let { HttpClientProvider2.instance.getDefaultClient(this).newCall(it).enqueue(ApiResponseHandler3(18, ResponseHandler3(ApiCallback6(this, offset, 7), ctx))) }
    }

    /**
     * Asks for the room's voice member list using the RoomApi token and client; the reply goes to
     * RoomVoiceListener in mode 1.
     */
    fun loadMembers() {
        val listener = RoomVoiceListener(this, 1)
        val builder = AppHelpers2.buildUrl("https://app.example/ajax/api_rooms.php?action=voice_members&room_id=", roomId, Request.Builder())
        val request = ViewUtils.authorizedRequest("Bearer ", client.token, builder, "Authorization")
        client.httpClient.newCall(request).enqueue(ResponseCallback3(12, listener))
    }

    /**
     * Picks the first available of: statusText; lastStatus when hasStatus is set; the backoff
     * message once retryCount reaches 3; lastStatus; the connecting text. For example, with
     * statusText null, hasStatus false and retryCount 3, the backoff message shows even if
     * lastStatus is set.
     */
    fun updateStatusText() {
        val status = findViewById<TextView>(R.id.room_voice_status) ?: return
        val msg = statusText
            ?: (if (hasStatus) lastStatus else null)
            ?: (if (retryCount >= 3) getString(R.string.voice_error_backoff) else null)
            ?: (if (lastStatus != null) lastStatus else getString(R.string.voice_connecting))

        status.text = msg
    }

    /**
     * Also records the state in buttonsLocked; disabled buttons are dimmed to 0.6 alpha.
     */
    fun setBusy(busy: Boolean) {
        buttonsLocked = busy
        // Only the mute and deafen buttons are toggled; the exit button stays enabled.
        val ids = intArrayOf(R.id.room_voice_btn_mute, R.id.room_voice_btn_deafen)
        for (id in ids) {
            val b = findViewById<MaterialButton>(id)
            if (b != null) {
                b.isEnabled = !busy
                b.alpha = if (busy) 0.6f else 1f
            }
        }
    }

    // ── Voice engine wiring ─────────────────────────────────

    /** Starts the voice engine and the foreground notification. */
    fun startVoiceEngine() {
        // Without a token, no engine is created and no notification is shown.
        if (voiceEngine != null) return
        val token = session.getAuthToken() ?: return
        val channelTag = ViewUtils.buildTag(roomId, "roomvoice_")
        val myUserId = session.getUserId()
        val engine = VoiceMeshManager(this, token, channelTag, myUserId, ApiResponse2(this, myUserId, 12))
        voiceEngine = engine
        engine.start()
        // Applies the current flags right after start, so a mute or deafen state restored in
        // onCreate takes effect at once.
        engine.setLocalMuted(muted)
        engine.setRemoteAudioMuted(deafened)
        // Foreground notification for the running voice session
        try {
            // Builds a PendingIntent that reopens this activity with its original extras.
            // SINGLE_TOP plus REORDER_TO_FRONT bring the running instance forward instead of
            // stacking a new one, and FLAG_IMMUTABLE is required for PendingIntents on recent
            // Android versions.
            val baseIntent = intent
            val extras = baseIntent.extras ?: Bundle()
            val launch = Intent(this, RoomVoiceActivity::class.java)
                .putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            VoiceForegroundService.contentIntent = PendingIntent.getActivity(
                this,
                0,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // The stop callback is stored in a static field of the service; holding the activity
            // through a WeakReference keeps that field from keeping a finished activity alive.
            val ref = WeakReference(this)
            VoiceForegroundService.stopCallback = { WeakActivityTask(ref, 1).invoke() }
            val title = getString(R.string.notif_title_voice)
            val text = getString(R.string.notif_summary_single)
            ForegroundNotifier.start(this, title, text)
        } catch (t: Throwable) {
            // Best-effort
        }
    }

    /**
     * Can be called repeatedly. wasActive is taken before anything is cleared, so the waveform
     * reset and tile refresh happen only when capture was actually running.
     */
    fun stopRecording() {
        val wasActive = recording || audioRecord != null
        // The flag is cleared before the interrupt, so a loop that checks it sees the stop.
        recording = false
        try { micThread?.interrupt() } catch (t: Throwable) { }
        micThread = null
        try {
            val ar = audioRecord
            if (ar != null) {
                // stop is called only while still recording; release follows in every case.
                if (ar.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    ar.stop()
                }
                ar.release()
            }
        } catch (t: Throwable) { }
        audioRecord = null

        if (!wasActive) {
            return
        }

        // Clear the local waveform level
        val myUserId = session.getUserId()
        // Sets the local level to zero so the local tile stops showing activity. If the local user
        // is not in participants, nothing is redrawn.
        micLevels[myUserId] = 0f

        val index = participants.indexOfFirst { it.userId == myUserId }
        if (index < 0) return

        try {
            adapter.notifyItemChanged(index)
        } catch (t: Throwable) { }
    }

    // ── Mute/Deafen ─────────────────────────────────────────

    fun updateMuteButtons() {
        // Each button's label and tint follow its flag; the error colour marks an active mute or
        // deafen.
        val muteBtn = findViewById<MaterialButton>(R.id.room_voice_btn_mute)
        if (muteBtn != null) {
            muteBtn.text = getString(if (muted) R.string.voice_unmute else R.string.voice_mute)
            val bg = if (muted) R.color.nordic_error else 2131099802
            muteBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, bg))
        }
        val deafenBtn = findViewById<MaterialButton>(R.id.room_voice_btn_deafen)
        if (deafenBtn != null) {
            deafenBtn.text = getString(if (deafened) R.string.voice_undeafen else R.string.voice_deafen)
            val bg = if (deafened) R.color.nordic_error else R.color.nordic_live
            deafenBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, bg))
        }
    }

    /**
     * Decides whether we should hold the live mic right now and starts/stops
     * AudioRecord accordingly.
     */
    fun updateRecording() {
        // All five conditions must hold, so losing focus, muting or finishing releases the
        // microphone through stopRecording.
        val shouldRecord = permissionGranted && visible && !muted && !isFinishing && !isDestroyed

        if (!shouldRecord) {
            stopRecording()
            return
        }
        if (recording) return
        // Checks the real permission again, because permissionGranted is only a flag that this
        // class sets.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return

        // Capture is 16 kHz mono 16-bit PCM. getMinBufferSize returns a negative error code when
        // the format is unsupported, which the next check rejects.
        val bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (bufferSize <= 0) return
        // Doubles the minimum with a floor of 2048 bytes. For example, a minimum of 1280 gives
        // 2560, and a minimum of 640 gives max(1280, 2048) = 2048.
        val actualBuf = Math.max(bufferSize * 2, 2048)
        val ar = try {
            AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, actualBuf)
        } catch (t: Throwable) {
            return
        }
        // The constructor can return an instance that never initialised, for example when the
        // microphone is busy. That instance is released and no capture starts.
        if (ar.state != AudioRecord.STATE_INITIALIZED) {
            try { ar.release() } catch (t: Throwable) { }
            return
        }

        // Both are set before startRecording so that a failure can roll them back to the idle
        // state.
        audioRecord = ar
        recording = true
        try { ar.startRecording() } catch (t: Throwable) {
            try { ar.release() } catch (t2: Throwable) { }
            audioRecord = null
            recording = false
            return
        }

        // Sampling thread reading from the AudioRecord.
        val myUserId = session.getUserId()
        // The read buffer holds shorts: half the byte buffer, capped at 1600 samples, which is 100
        // ms at 16 kHz. For example, a 2560-byte buffer gives 1280 samples.
        val t = Thread(HostInfoTask(this, ar, ShortArray(Math.min(1600, actualBuf / 2)), myUserId, 15))
        // A daemon thread does not keep the process alive if teardown is skipped.
        t.isDaemon = true
        t.name = "RV-MicSampler"
        t.start()
        micThread = t
    }

    /**
     * The order matters. It finishes without a token or a valid room, wires views and listeners,
     * and restores the mute flags. Only then does it start voice, immediately if permission is
     * held and otherwise after onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_voice)
        session = SessionManager(this)
        val token = session.getAuthToken()
        // Finishes before client or any view is set up when there is no token.
        val safeToken = token ?: return finish()
        val loadedClient = RoomApi(this, safeToken)
        client = loadedClient

        roomId = getIntent().getIntExtra("room_id", 0)
        if (roomId <= 0) {
            finish()
            return
        }

        val name = getIntent().getStringExtra("room_name") ?: getString(R.string.voice_default_title)
        val emoji = getIntent().getStringExtra("room_emoji") ?: "\uD83C\uDF99"
        val color = getIntent().getStringExtra("room_color") ?: "#5865F2"

        findViewById<TextView>(R.id.room_voice_name).text = name
        findViewById<TextView>(R.id.room_voice_emoji).text = emoji
        try {
            val colorInt = Color.parseColor(color)
            // Keeps the RGB part of the room colour and forces alpha to 0x44. For example, #5865F2
            // becomes 0x445865F2. parseColor throws on an invalid string, and the catch leaves the
            // default background.
            val tint = colorInt and 0x00FFFFFF or 0x44000000
            findViewById<View>(R.id.room_voice_auradefence).setBackgroundColor(tint)
        } catch (ignored: Throwable) {}

        findViewById<ImageButton>(R.id.room_voice_btn_back).setOnClickListener(RoomVoiceClickListener(this, 0))
        findViewById<MaterialButton>(R.id.room_voice_btn_exit).setOnClickListener(RoomVoiceClickListener(this, 1))

        findViewById<MaterialButton>(R.id.room_voice_btn_mute).setOnClickListener(RoomVoiceClickListener(this, 2))
        findViewById<MaterialButton>(R.id.room_voice_btn_deafen).setOnClickListener(RoomVoiceClickListener(this, 3))

        // Restore mute/deafen from the saved state
        if (savedInstanceState != null) {
            // The engine has not started yet, so startVoiceEngine picks up these restored flags
            // later.
            muted = savedInstanceState.getBoolean("rv_muted", false)
            deafened = savedInstanceState.getBoolean("rv_deafened", false)
            updateMuteButtons()
        }

        findViewById<View>(R.id.room_voice_edit_field).setOnClickListener(RoomVoiceClickListener(this, 4))

        val grid = findViewById<RecyclerView>(R.id.room_voice_grid)
        val myUserId = session.getUserId()
        adapter = VoiceTileAdapter(participants, myUserId, micLevels)
        val layoutManager = GridLayoutManager(this, 2)
        grid.layoutManager = layoutManager
        grid.adapter = adapter

        // Message channel
        callListAdapter = VoiceMessageAdapter(callItems)
        val callList = findViewById<RecyclerView>(R.id.room_voice_call_list)
        callList.layoutManager = LinearLayoutManager(this)
        callList.adapter = callListAdapter

        val statusView = findViewById<TextView>(R.id.room_voice_status)
        statusView.text = getString(R.string.voice_connecting)
        statusView.setOnClickListener(RoomVoiceClickListener(this, 5))

        // Mic permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, entry, the engine and capture all wait for the permission
            // result.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequestCode)
        } else {
            enterVoice()
            startVoiceEngine()
            permissionGranted = true
            updateRecording()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != permissionRequestCode) return
        // An empty result array, as from a cancelled dialog, counts as denied and leads to
        // exitVoice.
        val granted = if (grantResults.isEmpty()) null else grantResults[0]
        if (granted == PackageManager.PERMISSION_GRANTED) {
            enterVoice()
            startVoiceEngine()
            permissionGranted = true
            updateRecording()
        } else {
            val toast = getString(R.string.voice_permission_denied)
            MessageBanner.showWarning(this, toast)
            exitVoice()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("rv_muted", muted)
        outState.putBoolean("rv_deafened", deafened)
    }

    /**
     * Back leaves the voice room through exitVoice instead of only closing the screen.
     */
    override fun onBackPressed() = exitVoice()

    /**
     * Marks the screen visible and tells the engine it is active, then lets updateRecording reopen
     * the microphone if the other conditions hold.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        handler.postDelayed(resumeTask, 800)
        voiceEngine?.setActive(true)
        visible = true
        updateRecording()
    }

    /**
     * Mirrors onResume, so the microphone is released whenever the screen is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        handler.removeCallbacks(resumeTask)
        voiceEngine?.setActive(false)
        visible = false
        updateRecording()
    }

    /**
     * exit_voice is sent only when finishing, so a configuration-change recreation stays in the
     * room. Each teardown step is wrapped so that one failure does not skip the rest.
     */
    override fun onDestroy() {
        try {
            ForegroundNotifier.stop(this)
        } catch (t: Throwable) { }
        if (isFinishing && !exitSent) {
            exitSent = true
            try { client.sendRoomRequest("exit_voice", roomId, AlgorithmId(29)) } catch (ignored: Throwable) { }
        }
        keepAlive = false
        delayHandler.removeCallbacks(exitTask)
        stopHeartbeat()
        stopRecording()
        try { callListAdapter?.stopPlayback() } catch (t: Throwable) { }
        try { voiceEngine?.stop() } catch (t: Throwable) { }
        voiceEngine = null
        super.onDestroy()
    }

    /**
     * Posts enter_voice with a form body built from roomId; the reply goes to RoomVoiceListener in
     * mode 0.
     */
    fun enterVoice() {
        val sid = roomId
        val bodyRoomAction = AppHelpers2.buildFormBody(
            sid, FormBody.Builder(), "room_id", "hb", "1"
        )
        client.sendRequest("enter_voice", bodyRoomAction, ApiResponseHandler2(29, RoomVoiceListener(this, 0)))
    }

    /**
     * Pushes both flags into the engine, then re-runs updateRecording so that muting also releases
     * the AudioRecord and unmuting reopens it.
     */
    fun applyAudioState() {
        try { voiceEngine?.setLocalMuted(muted) } catch (t: Throwable) { }
        try { voiceEngine?.setRemoteAudioMuted(deafened) } catch (t: Throwable) { }
        updateRecording()
    }

    /**
     * Tears down in order: notification, pending exit task, microphone, engine. It then sets
     * exitSent before sending exit_voice and finishing, so onDestroy does not repeat the request.
     */
    fun exitVoice() {
        try {
            ForegroundNotifier.stop(this)
        } catch (t: Throwable) { }
        keepAlive = false
        delayHandler.removeCallbacks(exitTask)
        stopHeartbeat()
        stopRecording()
        try { voiceEngine?.stop() } catch (t: Throwable) { }
        voiceEngine = null
        exitSent = true
        client.sendRoomRequest("exit_voice", roomId, AlgorithmId(29))
        finish()
    }

    /**
     * The guard stops a second expiry signal from running exitVoice again on a screen that is
     * already closing.
     */
    fun showErrorAndExit() {
        if (isFinishing || isDestroyed) return
        val msg = getString(R.string.session_expired)
        MessageBanner.showWarning(this, msg)
        exitVoice()
    }
}
