/*
 * Shows a group's media in a three-column grid, fetched from the server with the stored auth
 * token. onCreate finishes the screen unless there is a non-blank token and a positive group_id
 * extra; otherwise it sets up the header, state views and adapter, then calls loadMedia. loadMedia
 * enqueues one request and hands the response to ApiCallback(5, this), which has this activity and
 * so its items, adapter and state views. bindStateViews turns the empty view into a network-error
 * panel whose retry calls loadMedia again.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ApiCallback
import app.core.GroupMediaAdapter
import app.core.HttpClientProvider
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.UiUtils
import okhttp3.Request

class GroupMediaActivity : ThemedActivity() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val stable = 0
    }


    lateinit var session: SessionStore
    @JvmField val handler = Handler(Looper.getMainLooper())

    var groupId = 0
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: View
    lateinit var titleView: TextView
    val items = ArrayList<Any>()
    lateinit var adapter: GroupMediaAdapter
    var thumbSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)
        session = SessionStore(this)
        // A missing token finishes the screen here, and the next line catches a blank one.
        val token = session.getAuthToken() ?: run { finish(); return }
        if (token.isNullOrBlank()) { finish(); return }
        groupId = intent.getIntExtra("group_id", 0)
        // getIntExtra returns 0 when the extra is absent, so a missing group_id also closes the
        // screen.
        if (groupId <= 0) { finish(); return }

        setupHeader()
        recycler = findViewById(R.id.muted_recycler)
        loader = findViewById(R.id.muted_loader)
        empty = findViewById(R.id.muted_empty)
        skeleton = findViewById(R.id.muted_skeleton)
        loader.visibility = View.GONE

        // One third of the screen width, matching the grid's three columns: a 1080 px wide screen
        // gives 360 px cells.
        thumbSize = resources.displayMetrics.widthPixels / 3
        adapter = GroupMediaAdapter(this)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter

        loadMedia()
    }

    private fun setupHeader() {
        val header = findViewById<View>(R.id.muted_header)
        val backBtn = header.findViewById<ImageButton>(R.id.app_header_back)
        backBtn.setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.app_header_icon).text = "\uD83D\uDDBC"
        header.findViewById<TextView>(R.id.app_header_subtitle).text =
            getString(R.string.dm_info_section_media)
        titleView = header.findViewById(R.id.app_header_title)
        // Falls back to the generic media title when no group_name extra was passed.
        titleView.text = intent.getStringExtra("group_name") ?: getString(R.string.dm_info_media_title)
    }

    fun bindStateViews() {
        // Its retry action runs loadMedia again, so the skeleton reappears only if nothing was
        // loaded.
        UiUtils.showNetworkError(empty) { loadMedia() }
        UiUtils.relayViews(empty, skeleton, recycler)
    }

    fun loadMedia() {
        // Show the skeleton only while nothing has been loaded yet
        if (items.isEmpty()) {
            UiUtils.toggleViews(skeleton, recycler, empty)
        }
        // The token is read again on each load, and no request is sent if none is stored.
        val token = session.getAuthToken() ?: return
        val req = Request.Builder()
            .url("https://app.example/ajax/api_group.php?action=group_media&group_id=$groupId")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // OkHttp delivers the result to ApiCallback on a background thread, not the main thread.
        HttpClientProvider.getDefaultClient(this).newCall(req).enqueue(ApiCallback(5, this))
    }
}
