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
import com.google.android.material.snackbar.Snackbar
import app.core.HttpClientProvider
import app.core.MessageBanner
import app.core.JsonCallback
import app.core.PrefsCallback
import app.core.SessionManager
import app.core.SlotDefinition
import app.core.SoundItem
import app.core.SoundLibraryCallbacks
import app.core.SoundSlot
import app.core.SoundSlotAdapter
import app.core.ThemedActivity
import app.core.ValueTransform
import app.ui.CallbackDispatcher6
import app.ui.MultiActionFunction
import okhttp3.FormBody
import okhttp3.Request

class SoundLibraryActivity : ThemedActivity() {

    lateinit var session: SessionManager

    lateinit var swipe: SwipeRefreshLayout
    private lateinit var recycler: RecyclerView
    lateinit var adapter: SoundSlotAdapter

    /** The main-thread handler, as the callbacks of this screen reach it (under both names). */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler: Handler = handler

    /** The sounds the server offers, as the last list load returned them; the slot picker shows them. */
    @JvmField var sounds: ArrayList<SoundItem> = ArrayList()
    /** One row per slot definition, with the sound currently chosen for it. */
    @JvmField val slots = ArrayList<SoundSlot>()
    /** The slot definitions (key, emoji, label), in display order. */
    @JvmField val lazyRequest: Lazy<List<SlotDefinition>> =
        lazy(MultiActionFunction(20, this) as () -> List<SlotDefinition>)

    /** The preview player; at most one exists at a time. */
    @JvmField var player: MediaPlayer? = null

    /**
     * Audio picker. A picked file is uploaded by [SoundLibraryCallbacks]; a cancel does nothing.
     */
    @JvmField val pickFileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            SoundLibraryCallbacks(this).onActivityResult(uri)
        }

    private var snackbar: Snackbar? = null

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
        // A tap on a slot opens the sound picker sheet for it.
        adapter = SoundSlotAdapter(slots, JsonCallback(21, this))

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        swipe.setOnRefreshListener { loadPrefs() }

        findViewById<FloatingActionButton>(R.id.fabUpload).setOnClickListener {
            pickFileLauncher.launch("audio/*")
        }

        loadPrefs()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground.
        releasePlayer()
    }

    fun loadPrefs() {
        val verifier = session.getAuthToken()
        // Without a token, no request is made and the refresh spinner is cleared.
        if (verifier.isNullOrBlank()) {
            swipe.isRefreshing = false
            return
        }

        swipe.isRefreshing = true
        // Any earlier error bar is removed before a new attempt, so a stale retry prompt doesn't
        // linger.
        snackbar?.dismiss()
        snackbar = null

        val url = "https://app.example/ajax/api_sounds.php?action=my_prefs"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $verifier")
            .build()

        HttpClientProvider.getClient(this).newCall(request).enqueue(PrefsCallback(this, verifier))
    }

    fun releasePlayer() {
        // Errors from stop or release are ignored. The reference is cleared in every case.
        try {
            player?.stop()
        } catch (_: Throwable) {
        }
        try {
            player?.release()
        } catch (_: Throwable) {
        }
        player = null
    }

    fun showErrorSnackbar() {
        // Nothing is shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        try {
            snackbar?.dismiss()
            val bar = Snackbar.make(recycler, getString(R.string.sound_library_error_load), Snackbar.LENGTH_INDEFINITE)
            bar.setAction(getString(R.string.common_retry)) { loadPrefs() }
            bar.show()
            snackbar = bar
        } catch (_: Throwable) {
            MessageBanner.showError(this, getString(R.string.sound_library_error_load))
        }
    }

    fun setSlot(soundId: String, cb: ValueTransform, slot: String) {
        // Only a null token skips the request, and then cb is never invoked.
        val token = session.getAuthToken() ?: return

        val url = "https://app.example/ajax/api_sounds.php?action=set_slot"
        val body = FormBody.Builder()
            .add("slot", slot)
            .add("sound_id", soundId)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()

        HttpClientProvider.getClient(this).newCall(request).enqueue(CallbackDispatcher6(this, cb, 3))
    }

    companion object {
        /** Mode constants that the Java helpers of this screen read; all 0. */
        const val DEFAULT_MODE = 0
        const val STABILITY = 0
        const val classInit = 0
        const val requestCode = 0
        const val staticState = 0
    }
}
