/*
 * Shows the current user's blocked users in a list, with a five-row skeleton placeholder while
 * loading. onCreate exits early without a session token, then wires the header, the views and the
 * adapter before starting the first load. loadBlockedList sends an authorized request that
 * bypasses the HTTP cache. The response is passed through a dispatcher to a callback bound to this
 * activity, which fills the shared blockedUsers list.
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
import app.ui.AppUtils
import app.ui.MediaUtils
import app.core.BlockedUsersCallback
import app.core.BlockedUser
import app.core.BlockedUsersAdapter3
import app.core.CallbackDispatcher13
import app.core.SessionStore
import app.core.StringBuilders
import app.core.UserBlocker
import app.core.ViewUtils
import okhttp3.CacheControl

/**
 * Lists the users the current user has blocked.
 */
class BlockedListActivity : ActionHost() {
    val handler = Handler(Looper.getMainLooper())
    var lastPosition = RecyclerView.NO_POSITION

    lateinit var client: UserBlocker
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    @JvmField var placeholder: LinearLayout? = null
    lateinit var adapter: BlockedUsersAdapter3
    lateinit var headerTitle: TextView
    val blockedUsers = ArrayList<BlockedUser>()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_list)

        val token = SessionStore(this).getAuthToken()
        if (token == null) { finish(); return }
        // Without a token the activity finishes before client or any view field is assigned.
        client = UserBlocker(this, token)

        val headerView = findViewById<View>(R.id.blockedHeader)
        headerView.findViewById<ImageButton>(R.id.btn_back)
            .setOnClickListener { finish() }
        headerView.findViewById<TextView>(R.id.tv_header_title)
            .setText(getString(R.string.blocked_list_title))
        headerView.findViewById<TextView>(R.id.tv_header_subtitle)
            .setText(getString(R.string.blocked_list_subtitle))
        headerTitle = headerView.findViewById(R.id.tv_header_info)
        headerTitle.text = getString(R.string.blocked_list_header_info)

        recycler = findViewById(R.id.recycler)
        loader = findViewById(R.id.loader)
        empty = findViewById(R.id.blockedEmpty)
        // The empty view's padding is cleared to zero on all four sides.
        empty.setPadding(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG)
        // The progress bar stays hidden because the skeleton rows stand in for it.
        loader.visibility = View.GONE

        // The skeleton is only added when the recycler's parent is a FrameLayout; otherwise the
        // safe cast gives null and placeholder stays null.
        placeholder = MediaUtils.addSkeletonList(
            recycler.parent as? FrameLayout, 5
        )
        adapter = BlockedUsersAdapter3(this)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        loadBlockedList()
    }

    fun loadBlockedList() {
        if (blockedUsers.isEmpty()) {
            // The crossfade runs only while no blocked users are held, so reloads over a filled
            // list do not swap the views.
            AppUtils.crossfadeViews(placeholder, empty)
        }
        val callback = BlockedUsersCallback(this, 0)
        val builder = ViewUtils.requestBuilder("https://app.example/ajax/api_block.php?action=list")
            .cacheControl(CacheControl.FORCE_NETWORK)
        val request = StringBuilders.buildWithHeader("Bearer ", client.token, builder, "Authorization")
        // The request is queued asynchronously, and the callback built with selector 0 receives
        // the response through the dispatcher.
        client.httpClient.newCall(request).enqueue(CallbackDispatcher13(20, callback))
    }
}
