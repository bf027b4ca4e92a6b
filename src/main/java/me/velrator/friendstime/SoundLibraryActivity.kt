package me.velrator.friendstime

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.core.ActionSnackbar
import app.core.HttpClientProvider
import app.core.MessageBanner
import app.core.PrefsCallback
import app.core.SessionManager
import app.core.SlotUpdateCallback
import app.core.SoundSlotAdapter
import app.core.ThemedActivity
import app.core.ValueTransform
import okhttp3.FormBody
import okhttp3.Request

class SoundLibraryActivity : ThemedActivity() {

    private lateinit var session: SessionManager

    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: SoundSlotAdapter

    private val main = Handler(Looper.getMainLooper())
    /** The main-thread handler, as the callbacks of this screen reach it. */
    val handler: Handler get() = main

    private val sounds = ArrayList<SoundUi>()
    private var slots: List<Int> = emptyList()

    private var mediaPlayer: MediaPlayer? = null

    /**
     * The picked Uri is ignored. Any return from the picker, including a cancel, just reloads the
     * preferences.
     */
    private val pickFile: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { _: Uri? ->
            loadPrefs()
        }

    private val uploader by lazy { SoundUploader(this) }

    private var snackbar: ActionSnackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_library)

        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.sound_library_title)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.swipe)
        recycler = findViewById(R.id.recycler)

        // Only one player exists at a time: the previous one is released before a new URL starts.
        // Preparation is asynchronous, and playback begins once prepared.
        adapter = SoundSlotAdapter(sounds) { url: String ->
            releasePlayer()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        swipe.setOnRefreshListener { loadPrefs() }

        findViewById<FloatingActionButton>(R.id.fabUpload).setOnClickListener {
            pickFile.launch("audio/*")
        }

        loadPrefs()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground.
        releasePlayer()
    }

    private fun loadPrefs() {
        val verifier = session.getAuthToken()
        // Without a token, no request is made and the refresh spinner is cleared.
        if (verifier.isNullOrBlank()) {
            swipe.isRefreshing = false
            return
        }

        swipe.isRefreshing = true
        // Any earlier error bar is removed before a new attempt, so a stale retry prompt doesn't
        // linger.
        snackbar?.dismiss(3)
        snackbar = null

        val url = "https://app.example/ajax/api_sounds.php?action=my_prefs"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $verifier")
            .build()

        HttpClientProvider.getClient(this).newCall(request).enqueue(PrefsCallback(this, verifier))
    }

    private fun releasePlayer() {
        // Errors from stop or release are ignored. The reference is cleared in every case.
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
        } catch (_: Throwable) {
        }
        mediaPlayer = null
    }

    fun showErrorSnackbar() {
        // Nothing is shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        try {
            snackbar?.dismiss(3)
            val bar = ActionSnackbar.make(recycler, -2, getString(R.string.sound_library_error_load))
            bar.setAction(getString(R.string.common_retry)) { loadPrefs() }
            bar.show()
            snackbar = bar
        } catch (_: Throwable) {
            MessageBanner.showError(this, getString(R.string.sound_library_error_load))
        }
    }

    fun setSlot(soundId: Int, cb: ValueTransform, slot: String) {
        // Only a null token skips the request, and then cb is never invoked.
        val token = session.getAuthToken() ?: return

        val url = "https://app.example/ajax/api_sounds.php?action=set_slot"
        val body = FormBody.Builder()
            .add("slot", slot)
            .add("sound_id", soundId.toString())
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()

        HttpClientProvider.getClient(this).newCall(request).enqueue(SlotUpdateCallback(this, cb))
    }
}
