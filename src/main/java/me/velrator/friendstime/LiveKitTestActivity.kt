/*
 * Tests a LiveKit stage. onCreate checks the login, builds a full-screen stage holder with a
 * status card on top, and sends a bearer-authorized token request through a lazily created
 * OkHttpClient; the answer goes to ApiCallback kind 28. Participants are tracked by key in two
 * insertion-ordered maps, one for entry data and one for their renderers. addParticipant reuses or
 * creates a renderer, attaches the track when a room exists, stores the entry and redraws.
 * updateStage rebuilds the stage from the sorted entries and shows the count, and setStatus posts
 * text to the UI thread.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import app.core.ApiCallback
import ft.DialogHelper
import app.core.IndexedEntry
import app.core.LambdaDispatcher
import app.core.LiveVideoManager
import app.core.ParticipantView
import app.core.RemoteVideoTrack
import app.core.SessionStore
import app.core.SortComparator3
import app.core.StreamGridBuilder
import app.core.StringBuilders
import app.core.SynchronizedLazy
import app.core.ViewUtils

import okhttp3.OkHttpClient

/**
 * Test der LiveKit-Anbindung: holt ein LiveKit-Token für stream_id 999 (Host)
 * und zeigt die Teilnehmer in der Bühne.
 */
class LiveKitTestActivity : AppCompatActivity() {

    // Set by ApiCallback kind 28 before it connects with the fetched token.
    @JvmField var room: LiveVideoManager? = null
    // An OkHttpClient made on first use (LambdaDispatcher kind 7).
    val httpClient = SynchronizedLazy(LambdaDispatcher(7, this))

    lateinit var session: SessionStore
    /**
     * Stays "u0" until onCreate sets it to "u" plus the user id, e.g. user 42 gives "u42".
     */
    @JvmField var identity = "u0"
    /**
     * Entry data by participant key in insertion order; adding a key again replaces its entry.
     */
    @JvmField val participants = LinkedHashMap<String, IndexedEntry>()
    /**
     * One renderer per key, reused across calls to addParticipant and released in onDestroy.
     */
    @JvmField val videoViews = LinkedHashMap<String, ParticipantView>()
    lateinit var stageHolder: FrameLayout
    @JvmField var statusView: TextView? = null

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_ID = 0

        @JvmStatic
        fun addParticipant(
            activity: LiveKitTestActivity,
            key: String,
            name: String,
            label: String?,
            track: RemoteVideoTrack,
            isLocal: Boolean
        ) {
            val renderers = activity.videoViews
            var renderer = renderers[key]
            if (renderer == null) {
                renderer = ParticipantView(activity)
                activity.room?.initRenderer(renderer)
                renderers[key] = renderer
            }
            if (activity.room != null) {
                LiveVideoManager.attachTrack(renderer, track)
            }
            activity.participants[key] =
                IndexedEntry(key.hashCode(), name, label, renderer, false, false, isLocal, null)
            activity.updateStage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = SessionStore(this)
        // Without a token the activity finishes before any view is built.
        if (session.getAuthToken() == null) {
            finish(); return
        }
        identity = "u${session.getUserId()}"

        val root = FrameLayout(this).apply { setBackgroundColor(-16447475) }

        stageHolder = FrameLayout(this)
        root.addView(stageHolder, FrameLayout.LayoutParams(-1, -1))

        val status = TextView(this).apply {
            text = "LiveKit-Test: hole Token…"
            TextViewCompat.setTextAppearance(this, R.style.Ftui_TextBodySmall)
            setTextColor(ContextCompat.getColor(this.context, R.color.ftui_text_secondary_dark))
            background = DialogHelper.buildAccentBackground(12, this.context)
            val p = DialogHelper.dpToPxRounded(12, this.context); setPadding(p, p, p, p)
        }
        statusView = status
        // The status card is pinned to the top with 8 dp margins on the left, top and right, and
        // none at the bottom.
        root.addView(status, FrameLayout.LayoutParams(-1, -2, Gravity.TOP).apply {
            val m = DialogHelper.dpToPxRounded(8, this@LiveKitTestActivity); setMargins(m, m, m, 0)
        })

        setContentView(root)

        val token = session.getAuthToken()
        if (token == null) {
            setStatus("Kein Login-Token")
            return
        }
        // The token request carries an Authorization header of "Bearer " plus the login token, and
        // it runs on the lazily created client.
        val req = ViewUtils.buildBearerRequest("Bearer ", token, StringBuilders.newRequestBuilder("https://app.example/ajax/get_livekit_token.php?stream_id=999&role=host"), "Authorization")
        ((httpClient as Lazy<*>).value as OkHttpClient).newCall(req).enqueue(ApiCallback(28, this))
    }

    override fun onDestroy() {
        // The room and each renderer are released in separate catches, so one failure does not
        // stop the others; super runs last.
        try {
            room?.release()
        } catch (_: Throwable) {
        }
        for (v in videoViews.values) {
            try {
                v.release()
            } catch (_: Throwable) {
            }
        }
        super.onDestroy()
    }

    fun updateStage() {
        // The whole stage is rebuilt from every participant, sorted again on each call.
        // Kind 13 puts the local participant last.
        val streams = participants.values.sortedWith(SortComparator3(13))
        // Forced rebuild, no click handlers, layout mode 0.
        StreamGridBuilder.renderStreams(StreamGridBuilder.instance, this, stageHolder, streams, true, null, 0, null, 0)

        setStatus("✅ LiveKit-Bühne · ${streams.size} Teilnehmer · WebRTC-Echtzeit")
    }

    fun setStatus(text: String) {
        // runOnUiThread runs at once on the main thread and posts from any other thread; with no
        // status view it changes nothing.
        runOnUiThread { statusView?.text = text }
    }
}
