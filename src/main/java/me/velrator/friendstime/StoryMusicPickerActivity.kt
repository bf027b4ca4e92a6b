/*
 * Lets the user browse and preview story music by category: tabs built from a fixed category list
 * pick the filter, and each load sends an authorized library request whose result goes to a
 * StoryMusicPickerCallback. A profile-purpose launch adds an uploads tab at the front. stopPreview
 * stops any preview player and ticker and is called before each load and on destroy.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.core.ActionHost
import app.core.ActionRunnable
import app.core.ApiResponseHandler3
import app.core.TextHelpers
import app.core.ClickDispatcher
import app.core.EmissionHandler
import app.core.SessionStore
import app.core.StoryApi
import app.core.StoryMusicPickerCallback
import okhttp3.Request

class StoryMusicPickerActivity : ActionHost() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val classInit = 0
    }

    lateinit var list: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var status: TextView
    lateinit var tabs: TabLayout
    lateinit var client: StoryApi
    @JvmField var token: String? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var player: MediaPlayer? = null
    @JvmField var currentIndex: Int = 0
    val uiHandler = Handler(Looper.getMainLooper())

    val allCategories = listOf("all", "chill", "workout", "party", "sad", "epic", "mood")
    /**
     * Title-cases the first letter of each key, so "chill" becomes "Chill".
     */
    val tabLabels: List<String> by lazy { allCategories.map { it.replaceFirstChar { c -> c.titlecase() } } }

    @JvmField val handler = Handler(Looper.getMainLooper())
    val previewTicker = ActionRunnable(26, this)

    /**
     * A null or blank category sends no filter, so the request asks for the whole library.
     */
    var category: String? = null
    var categories: List<String>? = null
    var isProfilePurpose: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        window?.let { win ->
            try {
                val controller = WindowCompat.getInsetsController(win, win.decorView)
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            } catch (t: Throwable) {}
        }
        setContentView(R.layout.activity_story_music_picker)

        // Without a token the activity finishes before list is assigned, which is why stopPreview
        // checks isInitialized.
        val session = SessionStore(this)
        val saved = session.authToken
        if (saved == null) {
            finish()
            return
        }

        client = StoryApi(saved)
        token = saved
        isProfilePurpose = intent.getStringExtra("purpose") == "profile"

        list = findViewById(R.id.story_music_list)
        loader = findViewById(R.id.story_music_loader)
        status = findViewById(R.id.story_music_status)
        tabs = findViewById(R.id.story_music_categories)
        list.layoutManager = LinearLayoutManager(this)

        findViewById<ImageButton>(R.id.story_music_close).setOnClickListener(ClickDispatcher(11, this))

        // An "uploads" tab is prepended in profile picker mode.
        categories = if (isProfilePurpose) listOf("uploads") + allCategories else allCategories
        val tabNames = if (isProfilePurpose) {
            listOf(getString(R.string.interactive_music_tab_uploads)) + tabLabels
        } else {
            tabLabels
        }
        tabNames.forEach { item ->
            val tab = tabs.newTab()
            tab.text = item
            tabs.addTab(tab)
        }
        tabs.addOnTabSelectedListener(EmissionHandler(11, this))

        loadTracks()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPreview()
    }

    fun loadTracks() {
        // Any playing preview stops first, and clearing the adapter empties the list until the
        // response arrives.
        stopPreview()
        loader.visibility = View.VISIBLE
        status.visibility = View.GONE
        list.adapter = null

        val api = client
        val selected = category
        val cb = StoryMusicPickerCallback(this, 1)
        val url = StringBuilder("https://social-app.example/ajax/story_music.php?action=library&limit=60")
        // For example, the category "chill" adds "&category=chill" after limit=60.
        if (!selected.isNullOrBlank()) {
            url.append("&category=")
            url.append(selected)
        }
        val builder = Request.Builder().url(url.toString())
        val request = TextHelpers.authorizedRequest("Bearer ", api.accessToken, builder, "Authorization")
        api.getHttpClient().newCall(request).enqueue(ApiResponseHandler3(0, cb))
    }

    fun stopPreview() {
        // The ticker is removed first so it cannot run against a player that is being released.
        handler.removeCallbacks(previewTicker)
        // Stop and release each have their own try, so a failing stop still lets release run.
        try {
            player?.stop()
        } catch (t: Exception) {}
        try {
            player?.release()
        } catch (t: Exception) {}
        player = null
        // Resets the index and refreshes the adapter so no row still shows as playing.
        currentIndex = 0
        if (::list.isInitialized) {
            list.adapter?.notifyDataSetChanged()
        }
    }
}
