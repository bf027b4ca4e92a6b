/*
 * Lists the signed-in user's pending group invites and lets them accept or decline each one.
 * onCreate ends the screen at once without a token; otherwise it builds the header, a three-row
 * skeleton placed beside the RecyclerView, and a BlockedUsersAdapter over invites. Every onResume
 * calls loadInvites, whose result is shown by applyInvites, which replaces the list and then picks
 * the list or the empty state. The skeleton, empty view and list take turns: showSkeleton,
 * showList and showEmptyState each make one visible and hide the other two.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ApiHelpers
import app.core.BlockedUsersAdapter
import app.core.ClickDispatcher
import ft.DialogHelper
import app.core.DispatchLambda
import app.core.GroupApi
import app.core.GroupInvite
import app.core.MultiActionCallback3
import app.core.SessionStore

class GroupInvitesActivity : ActionHost() {

    companion object {
        /** Read by the shared callbacks (ContextSupplier 15, GroupInviteAction). */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built in onCreate from the session token; loadInvites also reuses its endpoint.
     */
    lateinit var client: GroupApi
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: LinearLayout
    lateinit var subtitle: TextView
    lateinit var adapter: BlockedUsersAdapter
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val invites = ArrayList<GroupInvite>()
    /**
     * Ids of invites with a response already sent. HashSet.add returns false for an id already
     * present, which lets respondToInvite ignore a repeated tap.
     */
    @JvmField val pendingIds = HashSet<Int>()
    /** Highest row shown so far; BlockedUsersAdapter fades in only rows past it. */
    @JvmField var selectedPosition = -1

    /**
     * Opens the invited group's detail screen for the invite's group id.
     */
    fun openGroup(item: GroupInvite) {
        startActivity(Intent(this, GroupDetailActivity::class.java).putExtra("group_id", item.groupId))
    }

    /**
     * Called after the invites list changes, so an empty list gets the no-invites message instead
     * of a blank RecyclerView.
     */
    fun updateEmptyState() {
        if (invites.isEmpty()) {
            showEmptyState(2131231299,
                getString(2131965438),
                getString(2131965437),
                null,
                null)
        } else {
            showList()
        }
    }

    fun showList() {
        skeleton.visibility = View.GONE
        empty.visibility = View.GONE
        recycler.visibility = View.VISIBLE
    }

    /**
     * Three wordings: one for no invites, one for a single invite, and a counted form for two or
     * more.
     */
    fun updateSubtitle() {
        subtitle.text = when (invites.size) {
            0 -> getString(2131965433)
            1 -> getString(2131965432)
            else -> getString(2131965431, invites.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)

        val session = SessionStore(this)
        val token = session.getAuthToken()
        // Without a token there is nothing to load, and the lateinit views are never assigned.
        if (token.isNullOrBlank()) {
            finish()
            return
        }
        client = GroupApi(this, token)

        val headerResult = findViewById<View>(R.id.header)
        val back = headerResult.findViewById<ImageButton>(R.id.btnClose)
        back.setOnClickListener(ClickDispatcher(26, this))
        headerResult.findViewById<TextView>(R.id.tvHeaderIcon).text = "\u2709\uFE0F"
        headerResult.findViewById<TextView>(R.id.tvHeaderTitle).text = getString(2131965444)
        subtitle = headerResult.findViewById(R.id.tvHeaderSubtitle)
        subtitle.text = getString(2131965443)

        recycler = findViewById(R.id.rvMuted)
        loader = findViewById(R.id.progress)
        empty = findViewById(R.id.emptyState)
        loader.visibility = View.GONE

        // Skeleton: three placeholder rows shown while nothing has been loaded yet.
        val reciprocalStatusClient = recycler.parent as FrameLayout
        skeleton = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            // Converts 8dp to pixels with the screen density.
            setPadding(0, (8 * resources.displayMetrics.density).toInt(), 0, 0)
            val inflater = LayoutInflater.from(this@GroupInvitesActivity)
            repeat(3) { addView(inflater.inflate(R.layout.item_skeleton_notif, this, false)) }
        }
        reciprocalStatusClient.addView(skeleton, FrameLayout.LayoutParams(-1, -2))
        adapter = BlockedUsersAdapter(this)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Starts in the loading look; onResume, which follows onCreate, makes the first request.
        showSkeleton()
    }

    fun showSkeleton() {
        empty.visibility = View.GONE
        recycler.visibility = View.GONE
        skeleton.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes queued main-thread posts so none touch the views after the screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    fun showEmptyState(iconRes: Int, title: String, subtitleText: String, actionText: String?, action: (() -> Unit)?) {
        DialogHelper.showEmptyState(empty, iconRes, title, subtitleText, actionText, action)
        skeleton.visibility = View.GONE
        recycler.visibility = View.GONE
        empty.visibility = View.VISIBLE
    }

    /**
     * Reloads on every return to the screen, so invites answered or received elsewhere show up.
     */
    override fun onResume() {
        super.onResume()
        loadInvites()
    }

    fun respondToInvite(invite: GroupInvite, accept: Boolean) {
        val inviteId = invite.inviteId
        val groupId = invite.groupId
        // A second response for the same invite is dropped while the first is pending.
        if (!pendingIds.add(inviteId)) return

        val cb = MultiActionCallback3(this, invite, accept, 1)
        if (accept) client.postAction(groupId, inviteId, cb, "accept_invite")
        else client.postAction(groupId, inviteId, cb, "decline_invite")
    }

    fun loadInvites() {
        // Only show the skeleton when there is nothing loaded yet.
        if (invites.isEmpty()) showSkeleton()

        // DispatchLambda 23 parses the "invites" array and hands the list (null on failure) to
        // DispatchLambda 28, which posts it to applyInvites on the main thread.
        val onResult = DispatchLambda(28, this)
        ApiHelpers.sendRequestWithDefaults(
            this,
            "https://app.example/ajax/api_group.php?action=my_invites",
            client.endpoint,
            null,
            DispatchLambda(23, onResult),
            8
        )
    }

    /** Shows the loaded invites; null means the request failed. */
    fun applyInvites(list: List<GroupInvite>?) {
        // On failure, invites already shown stay on screen; only an empty screen gets the error
        // state, and its action button retries with loadInvites.
        if (list == null) {
            if (invites.isEmpty()) {
                showEmptyState(2131231315, getString(2131954693), getString(2131965327), getString(2131954699)) {
                    loadInvites()
                }
            }
            return
        }
        // The list is replaced rather than merged, so invites gone from the server's answer
        // disappear.
        invites.clear()
        invites.addAll(list)
        adapter.notifyDataSetChanged()
        updateSubtitle()
        updateEmptyState()
    }
}
