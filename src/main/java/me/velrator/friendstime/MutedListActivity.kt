/*
 * Shows the signed-in user's muted users. onCreate reads the stored session token and closes the
 * screen if there is none. Otherwise it builds a MuteApiClient from the token, fills in the
 * header, puts a skeleton placeholder list next to the RecyclerView and attaches a
 * MutedUsersAdapter. It then calls loadMutedList, which sends an authorized list request that
 * bypasses the cache. The request runs asynchronously and its response goes to a ResponseCallback
 * that wraps this activity.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActivityClickListener
import app.core.AppHelpers5
import app.ui.AppUtils
import app.ui.MediaUtils
import app.core.MuteApiClient
import app.core.MutedListBiAction
import app.core.MutedUsersAdapter
import app.core.ResponseCallback
import app.core.SessionStore
import app.core.ViewUtils
import okhttp3.CacheControl

class MutedListActivity : ActionHost() {

    /**
     * Assigned in onCreate only after the token check passes, so nothing may read it before that
     * point.
     */
    lateinit var client: MuteApiClient

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var subtitle: TextView
    /**
     * Holds the skeleton list from MediaUtils.addSkeletonList. It is nullable because the
     * recycler's parent might not be a FrameLayout.
     */
    @JvmField var container: LinearLayout? = null
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    @JvmField var pendingRequest = -1
    @JvmField var expandedPosition = -1
    /**
     * loadMutedList checks whether this is empty to decide whether to crossfade the placeholder;
     * nothing in this class adds to it.
     */
    @JvmField val mutedUsers = java.util.ArrayList<Any>()
    lateinit var adapter: MutedUsersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)

        val sessionStore = SessionStore(this)
        val token = sessionStore.readToken()
        // No request can be authorized without a token, so the screen closes at once. The return
        // keeps client and the lateinit views from being set up.
        if (token == null) {
            finish()
            return
        }

        client = MuteApiClient(token)

        // Header
        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.btnBack).setOnClickListener(ActivityClickListener(1, this))
        header.findViewById<TextView>(R.id.headerEmoji).text = "\uD83D\uDD15"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.btn_muted_users)
        subtitle = header.findViewById(R.id.headerSubtitle)
        subtitle.text = getString(R.string.muted_subtitle)

        recycler = findViewById(R.id.recycler)
        loader = findViewById(R.id.loader)
        empty = findViewById(R.id.emptyState)
        empty.setPadding(0, 0, 0, 0)
        // The spinner stays hidden because the skeleton list takes its place as the loading
        // indicator.
        loader.visibility = View.GONE

        // The safe cast gives null instead of throwing when the parent is some other layout type,
        // and that null is then passed straight to addSkeletonList.
        val recyclerParent = recycler.parent as? FrameLayout
        // Adds 5 placeholder rows.
        container = MediaUtils.addSkeletonList(recyclerParent, 5)

        adapter = MutedUsersAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        loadMutedList()
    }

    fun loadMutedList() {
        // Runs only while no muted users are held, so a reload that happens after rows are shown
        // does not cover them.
        if (mutedUsers.isEmpty()) {
            AppUtils.crossfadeViews(container, empty)
        }
        // FORCE_NETWORK makes OkHttp skip its cache, so the list always comes from the server.
        val b8 = ViewUtils.withCacheControl(
            AppHelpers5.newRequestBuilder("https://social.example/ajax/api_mute.php?action=list").header("Authorization", "Bearer ${client.token}"),
            CacheControl.FORCE_NETWORK
        )
        // enqueue runs the call off the main thread. MutedListBiAction carries this activity into
        // the ResponseCallback that handles the result.
        client.httpClient.value.newCall(b8).enqueue(ResponseCallback(9, MutedListBiAction(this, 0)))
    }

}
