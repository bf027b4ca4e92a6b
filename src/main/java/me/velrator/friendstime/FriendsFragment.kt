package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionContinuation
import app.core.ActionRunnable2
import app.core.ClickDispatcher4
import app.core.FriendsApiClient
import app.core.ItemViewHolder31
import app.core.OutgoingFriendRequest
import app.core.SectionHeader
import app.core.SectionHeaderViewHolder
import app.core.SerializableInt
import app.core.SessionStore
import app.core.ValueTransform
import app.ui.FriendRequestItem
import app.ui.ToastHelper
import ft.ImageLoader
import me.velrator.ftui.FtuiSectionHeader

/**
 * The friend requests screen (SearchIndex "friend_requests"): the open requests of the signed-in
 * user with accept and reject per row, "accept all" as one batch (ClickDispatcher4 13 asks,
 * CallbackDispatcher 12 starts fetchFriends, which accepts one request after the other with a
 * 250 ms pause), pull to refresh. The loaded list is applied by ActionRunnable2 9.
 */
class FriendsFragment : Fragment() {
    lateinit var client: FriendsApiClient
    lateinit var swipe: SwipeRefreshLayout
    lateinit var loader: View
    lateinit var empty: LinearLayout
    lateinit var recycler: RecyclerView
    lateinit var adapter: RequestsAdapter
    @JvmField var acceptAllButton: View? = null

    /** Rows as shown: section headers, incoming requests (FriendRequestItem), outgoing ones. */
    @JvmField val items = ArrayList<Any?>()

    /** The incoming requests of the last load. */
    @JvmField var friends: List<*> = emptyList<Any>()

    /** True while a load runs. */
    @JvmField var loading = false

    /** True while an "accept all" batch runs; the rows' buttons are disabled meanwhile. */
    @JvmField var started = false

    /** friendship ids with an accept or reject request under way. */
    @JvmField val pendingIds = HashSet<Int>()

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_friend_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe = view.findViewById(R.id.friendRequestsSwipe)
        loader = view.findViewById(R.id.friendRequestsLoader)
        empty = view.findViewById(R.id.friendRequestsEmpty)
        recycler = view.findViewById(R.id.friendRequestsRecycler)
        acceptAllButton = view.findViewById(R.id.friendRequestsAcceptAll)
        adapter = RequestsAdapter(this)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // Without a session nothing can be loaded: the empty state stays.
        val token = SessionStore(requireContext()).getAuthToken()
        if (token == null) {
            loader.visibility = View.GONE
            empty.visibility = View.VISIBLE
            return
        }
        client = FriendsApiClient(token)
        swipe.setOnRefreshListener { load() }
        acceptAllButton?.setOnClickListener(ClickDispatcher4(13, this))
        load()
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /** Loads the open requests; ActionRunnable2 9 applies the result on the main thread. */
    fun load() {
        if (!::client.isInitialized || loading) return
        loading = true
        if (items.isEmpty()) loader.visibility = View.VISIBLE
        client.fetchByAction(ValueTransform { result ->
            val incoming = result as List<*>?
            mainHandler.post {
                loading = false
                // The requests endpoint lists the incoming requests only, so the outgoing
                // section stays empty.
                ActionRunnable2(this, incoming ?: emptyList<Any>(), incoming == null, emptyList<Any>(), 9).run()
            }
            Unit
        }, "requests")
    }

    /** Redraws the rows (their buttons follow started and pendingIds). */
    fun refreshList() {
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
        acceptAllButton?.isEnabled = !started
    }

    /** After a load: "accept all" is offered for two or more incoming requests. */
    fun onFriendsLoaded() {
        acceptAllButton?.visibility = if (friends.size >= 2) View.VISIBLE else View.GONE
        acceptAllButton?.isEnabled = !started
    }

    /** No request left: the empty state tells so. */
    fun onListEmpty() {
        acceptAllButton?.visibility = View.GONE
        empty.removeAllViews()
        val text = android.widget.TextView(requireContext())
        text.text = getString(R.string.friend_requests_empty)
        empty.addView(text)
    }

    /** Accepts or rejects one request from its row. */
    fun respond(item: FriendRequestItem, accept: Boolean) {
        if (!::client.isInitialized || started || !pendingIds.add(item.friendshipId)) return
        refreshList()
        val done = ValueTransform { ok ->
            mainHandler.post {
                pendingIds.remove(item.friendshipId)
                if (!isAdded || view == null) return@post
                if (ok == true) {
                    load()
                } else {
                    ToastHelper.showError(requireContext(), getString(R.string.friend_requests_action_failed))
                    refreshList()
                }
            }
            Unit
        }
        if (accept) client.acceptRequest(item.friendshipId, done) else client.rejectRequest(item.friendshipId, done)
    }

    companion object {
        /** Starts the "accept all" batch at index. */
        @JvmStatic
        fun fetchFriends(items: List<*>, fragment: FriendsFragment, failureCount: SerializableInt,
                         successCount: SerializableInt, handler: Handler, index: Int) {
            runNext(items, fragment, failureCount, successCount, handler, index)
        }

        /**
         * Accepts the request at index; its answer (ActionContinuation 2) counts it and comes back
         * here with index + 1 after 250 ms (BackgroundTask5 1). Rows that are no incoming request
         * are skipped. At the end the counts are shown and the list is loaded again.
         */
        @JvmStatic
        fun runNext(items: List<*>, fragment: FriendsFragment, failureCount: SerializableInt,
                    successCount: SerializableInt, handler: Handler, index: Int) {
            if (!fragment.isAdded) {
                fragment.started = false
                return
            }
            var i = index
            while (i < items.size && items[i] !is FriendRequestItem) i++
            if (i >= items.size) {
                fragment.started = false
                fragment.refreshList()
                ToastHelper.showSuccess(fragment.requireContext(),
                    fragment.getString(R.string.friend_requests_batch_done, successCount.value, failureCount.value))
                fragment.load()
                return
            }
            val item = items[i] as FriendRequestItem
            fragment.client.acceptRequest(item.friendshipId,
                ActionContinuation(handler, successCount, failureCount, i, items, fragment, 2))
        }
    }

    /** Rows of the requests list: headers, incoming requests with accept/reject, outgoing ones. */
    class RequestsAdapter(val fragment: FriendsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = fragment.items.size

        override fun getItemViewType(position: Int): Int = if (fragment.items[position] is SectionHeader) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val header = FtuiSectionHeader(parent.context)
                header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return SectionHeaderViewHolder(header)
            }
            return ItemViewHolder31(LayoutInflater.from(parent.context).inflate(R.layout.item_friend_row, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = fragment.items[position]
            if (holder is SectionHeaderViewHolder) {
                val section = item as SectionHeader
                holder.header.setTitle(section.title + " (" + section.count + ")")
                return
            }
            val row = holder as ItemViewHolder31
            val context = row.itemView.context
            if (item is FriendRequestItem) {
                row.titleView.text = if (!item.displayName.isNullOrEmpty()) item.displayName else item.username
                row.subtitleView.text = if (item.username != null) "@" + item.username else ""
                ImageLoader.loadAvatar(row.avatarView, item.profilePic)
                val busy = fragment.started || fragment.pendingIds.contains(item.friendshipId)
                row.primaryButton.visibility = View.VISIBLE
                row.primaryButton.text = context.getString(R.string.friend_requests_accept)
                row.primaryButton.isEnabled = !busy
                row.primaryButton.setOnClickListener { fragment.respond(item, true) }
                row.secondaryButton.visibility = View.VISIBLE
                row.secondaryButton.text = context.getString(R.string.friend_requests_reject)
                row.secondaryButton.isEnabled = !busy
                row.secondaryButton.setOnClickListener { fragment.respond(item, false) }
                row.itemView.setOnClickListener { openProfile(context, item.userId) }
            } else if (item is OutgoingFriendRequest) {
                val person = item.request.from
                row.titleView.text = person.displayName ?: person.username
                row.subtitleView.text = if (person.username != null) "@" + person.username else ""
                ImageLoader.loadAvatar(row.avatarView, person.profilePic)
                row.primaryButton.visibility = View.GONE
                row.secondaryButton.visibility = View.GONE
                row.itemView.setOnClickListener { openProfile(context, person.userId) }
            }
        }

        private fun openProfile(context: android.content.Context, userId: Int) {
            if (userId > 0) {
                context.startActivity(android.content.Intent(context, ProfileActivity::class.java).putExtra("user_id", userId))
            }
        }
    }
}
