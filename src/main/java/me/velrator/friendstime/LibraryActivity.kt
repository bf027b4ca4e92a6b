/*
 * Hosts the library screen. onCreate and onNewIntent read the gift_id extra and rebuild the
 * content column, starting with a sessions group that a background thread fills. onStart attaches
 * the mini player to the shared media controller when one is pending, and onStop detaches its
 * listener and drops the controller, so the bar holds none while the screen is stopped. playTracks
 * turns tracks into media items for that controller, and fetchWithCache makes an authenticated GET
 * that falls back to a per-key SharedPreferences cache.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import app.core.Action
import app.core.AuthHeaders
import app.core.HttpClientProvider
import app.core.MediaControllerHolder
import app.core.ApiCallback6
import app.core.CallSoundManager
import app.core.ResponseHandler4
import app.core.RowClickListener
import app.core.SessionStore
import app.core.Track
import app.core.UrlValidator

import java.util.Locale

import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow

import okhttp3.Request

class LibraryActivity : AppCompatActivity() {

    lateinit var inhalt: LinearLayout
    lateinit var scroll: ScrollView
    lateinit var mini: MiniPlayerLeiste

    /** Aus dem Intent-Extra "gift_id", 0 = keiner. */
    @JvmField var giftId = 0
    @JvmField var needsReload = false
    /** Set once new gifts were reported as seen, so that happens at most once per screen. */
    @JvmField var seenReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_w5160_bibliothek)
        findViewById<View>(R.id.bibliothek_close).setOnClickListener { finish() }
        inhalt = findViewById(R.id.bibliothek_content)
        scroll = findViewById(R.id.bibliothek_scroll)
        mini = findViewById(R.id.bibliothek_miniplayer)
        giftId = intent.getIntExtra("gift_id", 0)
        loadSessions()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the new extras instead of the
        // launch ones.
        setIntent(intent)
        giftId = intent.getIntExtra("gift_id", 0)
        needsReload = false
        loadSessions()
    }

    override fun onPause() {
        super.onPause()
        CallSoundManager.stopAllSounds()
    }

    override fun onStart() {
        super.onStart()
        attachMiniPlayer()
    }

    /** Hands the shared media controller to the mini player bar, or null when none is pending. */
    fun attachMiniPlayer() {
        val context = mini.context
        val callback = ResponseHandler4(9, mini)
        // With no pending controller future, the callback is invoked directly with null instead of
        // going through the holder.
        if (MediaControllerHolder.future != null) {
            MediaControllerHolder.withController(context, callback)
            return
        }
        callback.invoke(null)
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener before clearing the reference stops the hidden screen from
        // receiving player events.
        mini.controller?.removeListener(mini.listener)
        mini.controller = null
    }

    fun playTracks(tracks: ArrayList<Track>, index: Int) {
        CallSoundManager.stopAllSounds()
        // Tracks whose URL fails isValid are dropped; each kept track uses its id as the media
        // id, which the start-index lookup below relies on.
        val items = tracks.filter { UrlValidator.isValid(it.url) }.map { track ->
            val uri = Uri.parse(track.url)
            MediaItem.Builder()
                .setMediaId(track.id)
                .setUri(uri)
                .setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
                .setMediaMetadata(MediaMetadata.Builder().setTitle(track.title).setArtist(track.artist).build())
                .build()
        }
        if (items.isNotEmpty()) {
            // Start at the tapped track if it survived the filter, else at the first one.
            var startIndex = 0
            val selected = tracks.getOrNull(index)
            if (selected != null) {
                // Example: tracks A (unplayable), B and C with index 2 give items B and C, so
                // startIndex is 1; index 0 picks A, which is absent, so playback starts at 0.
                val found = items.indexOfFirst { it.mediaId == selected.id }
                if (found >= 0) startIndex = found
            }
            MediaControllerHolder.withController(this, ApiCallback6(ArrayList(items), startIndex, 1))
        }
        // Posted 400 ms later whether or not any item was playable.
        mini.postDelayed({ attachMiniPlayer() }, 400L)
    }

    fun loadSessions() {
        // Clearing first means a reload from onNewIntent replaces the old groups instead of adding
        // to them.
        inhalt.removeAllViews()
        val sessions = addGroup(getString(R.string.ft_library_sessions))

        // The group is added to the layout before the thread starts, so the task receives a group
        // that is already on screen.
        Thread(app.ui.DispatchTask(this, sessions, 28)).start()
    }

    /**
     * Any kind not listed, including an empty string, gets the general label.
     */
    fun labelForKind(kind: String): String = when (kind) {
        "anruf_nacht" -> getString(R.string.ft_session_kind_call_night)
        "anruf" -> getString(R.string.ft_session_kind_call)
        "aufgelegt" -> getString(R.string.ft_session_kind_hung_up)
        "nachricht" -> getString(R.string.ft_session_kind_message)
        "gruppe" -> getString(R.string.ft_session_kind_group)
        "gesendet" -> getString(R.string.ft_session_kind_sent)
        "benachrichtigung" -> getString(R.string.ft_session_kind_notification)
        "start" -> getString(R.string.ft_session_kind_start)
        "live" -> getString(R.string.ft_session_kind_live)
        else -> getString(R.string.ft_session_kind_general)
    }

    fun addGroup(title: String): FtuiListGroup {
        val list = FtuiListGroup(this)
        list.setTitle(title)
        inhalt.addView(list)
        return list
    }

    fun addRow(list: FtuiListGroup, title: String, sub: String?, value: String?, action: Action): FtuiListRow {
        val row = FtuiListRow(this).apply {
            setTitle(title)
            setSubtitle(sub)
            setValue(value)
            setChevron(true)
            setOnClickListener(RowClickListener(4,action))
        }
        list.addRow(row)
        return row
    }

    /** The names the loaders call: the library reload and the cached fetch. */
    fun loadLibrary() = loadSessions()

    fun fetchJson(url: String, cacheKey: String?): String? = fetchWithCache(url, cacheKey)

    fun label(kind: String): String = labelForKind(kind)

    companion object {
        const val DEFAULT_ZERO = 0
        const val DEFAULT_MODE = 0
        const val STABILITY = 0

        @JvmStatic fun languageCode(): String = getLanguageCode()

        /**
         * Only a German default locale yields de; every other language, such as fr, yields en.
         */
        @JvmStatic fun getLanguageCode(): String =
            if (Locale.getDefault().language == "de") "de" else "en"
    }

    /**
     * Lädt die URL mit dem gespeicherten Token und legt erfolgreiche Antworten
     * unter cacheKey in den SharedPreferences ab. Bei HTTP 429 oder einem
     * Fehler wird der gecachte Wert zurückgegeben; ohne Token null.
     */
    fun fetchWithCache(url: String, cacheKey: String?): String? {
        val store = SessionStore(this)
        // Without a stored, non-blank token the method returns null before any request or cache
        // read.
        val bearer = store.getAuthToken()?.takeIf { it.isNotBlank() } ?: return null
        val prefs = getSharedPreferences("ft_bibliothek", MODE_PRIVATE)
        return try {
            val client = HttpClientProvider.client(applicationContext)
            val builder = Request.Builder().url(url)
            AuthHeaders.addAuthHeader(builder, url, bearer)
            // execute() blocks the calling thread, and use closes the response on every path; for
            // example, a 429 returns the cached body, while a 500 returns null and leaves the
            // cache untouched.
            client.newCall(builder.get().build()).execute().use { response ->
                if (response.isSuccessful) {
                    // Bei Erfolg in den SharedPreferences cachen.
                    val body = response.body?.string()
                    // A successful response with a null body returns null and leaves the cache
                    // unchanged.
                    if (body != null && cacheKey != null) prefs.edit().putString(cacheKey, body).apply()
                    body
                } else if (response.code == 429 && cacheKey != null) {
                    // Rate-limited: letzten gecachten Wert liefern.
                    prefs.getString(cacheKey, null)
                } else {
                    null
                }
            }
        } catch (ignored: Throwable) {
            // Bei Fehlern auf den Cache zurückfallen.
            if (cacheKey != null) prefs.getString(cacheKey, null) else null
        }
    }
}
