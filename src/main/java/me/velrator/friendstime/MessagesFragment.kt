package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.core.BooleanHolder
import app.core.ChatEventHandler
import app.core.ChatGroupApi
import app.core.FabScrollListener
import app.core.FragmentActionTask
import app.core.FriendsLoadLambda
import app.core.JsonResponseCallback6
import app.core.ListLoadCallback
import app.core.MessageThread
import app.core.MultiActionCallback2
import app.core.RefreshTask2
import app.core.RequestUtils
import app.core.ResultHolder2
import app.core.SessionStore
import app.core.SwipeRefreshHelper
import app.core.TextChangeDispatcher
import app.core.ThreadListAdapter
import ft.LocationRunnable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import app.core.NetworkClient

/**
 * The Messages tab of the bottom navigation: direct threads (api_messages.php?action=threads)
 * and group chats (api_chat_groups.php?action=list) in one list, newest first, with a search
 * field, pull to refresh, a compose button and a 6 s poll while the tab is shown.
 */
class MessagesFragment : Fragment() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var adapter: ThreadListAdapter? = null
    @JvmField var loadingView: View? = null
    @JvmField var composeFab: ExtendedFloatingActionButton? = null
    @JvmField var pollCount = 0
    @JvmField var query: String = ""
    @JvmField val decryptInFlight = AtomicInteger(0)
    @JvmField val decryptedCache = ConcurrentHashMap<Int, String>()
    val decryptTried: MutableSet<Int> = java.util.Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())

    // ── Echtzeit-Signale ─────
    @JvmField val socketEnabled: Lazy<Boolean> = lazy { FragmentActionTask(this, 0).invoke() as Boolean }
    val signalHandler = ChatEventHandler(this, 2)
    val signalListener: (SignalSocket.Signal) -> Unit = { signalHandler.invoke(it) }

    val pollTask: Runnable = RefreshTask2(15, this)

    var recycler: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var emptyView: TextView? = null
    var searchField: EditText? = null

    /** Every thread of the last load; shownThreads is the part that matches the query. */
    val allThreads = ArrayList<MessageThread>()
    val shownThreads = ArrayList<MessageThread>()
    var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_messages, container, false) as ViewGroup
        val ctx = requireContext()
        val dp = ctx.resources.displayMetrics.density

        val search = EditText(ctx)
        search.hint = getString(R.string.search_hint)
        search.setSingleLine(true)
        search.setPadding((16 * dp).toInt(), (10 * dp).toInt(), (16 * dp).toInt(), (10 * dp).toInt())
        root.addView(search, LinearLayout.LayoutParams(-1, -2))
        searchField = search

        val frame = FrameLayout(ctx)
        root.addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))

        val swipe = SwipeRefreshLayout(ctx)
        val list = RecyclerView(ctx)
        swipe.addView(list, ViewGroup.LayoutParams(-1, -1))
        frame.addView(swipe, FrameLayout.LayoutParams(-1, -1))
        swipeRefresh = swipe
        recycler = list

        val empty = TextView(ctx)
        empty.gravity = Gravity.CENTER
        empty.text = getString(R.string.message_empty_state_title)
        empty.visibility = View.GONE
        frame.addView(empty, FrameLayout.LayoutParams(-1, -1))
        emptyView = empty

        val progress = ProgressBar(ctx)
        frame.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        loadingView = progress

        val fab = ExtendedFloatingActionButton(ctx)
        fab.text = getString(R.string.group_create_button)
        fab.setIconResource(R.drawable.ic_add)
        val fabParams = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END)
        fabParams.setMargins(0, 0, (16 * dp).toInt(), (16 * dp).toInt())
        frame.addView(fab, fabParams)
        composeFab = fab
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = recycler ?: return
        list.layoutManager = LinearLayoutManager(requireContext())
        val threadAdapter = ThreadListAdapter(shownThreads, decryptedCache)
        // Called by the adapter's row actions (delete, clear, mark read) to reload the list.
        threadAdapter.listener = FragmentActionTask(this, 5)
        adapter = threadAdapter
        list.adapter = threadAdapter
        list.addOnScrollListener(FabScrollListener(this))

        swipeRefresh?.let {
            SwipeRefreshHelper.applyColorScheme(it)
            SwipeRefreshHelper.setRefreshCallback(it, FragmentActionTask(this, 5))
        }
        searchField?.addTextChangedListener(TextChangeDispatcher(20, this))
        composeFab?.setOnClickListener { FragmentActionTask(this, 3).invoke() }

        setVisible(loadingView, true)
        loadThreads(true)
    }

    override fun onResume() {
        super.onResume()
        // Echtzeit: bei offenem Screen verbinden
        if (socketEnabled.value) {
            try {
                SignalSocket.start(requireContext())
                SignalSocket.beiSignal(signalListener)
            } catch (_: Throwable) { }
        }
        // Pending sealed messages: reloads the threads once they are readable.
        Thread(LocationRunnable(requireContext().applicationContext, ChatEventHandler(this, 5), 2)).start()
        handler.removeCallbacks(pollTask)
        handler.postDelayed(pollTask, 6000L)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(pollTask)
        if (socketEnabled.value) {
            try { SignalSocket.signalAbmelden(signalListener) } catch (_: Throwable) { }
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        recycler = null
        swipeRefresh = null
        emptyView = null
        searchField = null
        loadingView = null
        composeFab = null
        super.onDestroyView()
    }

    /** Shows the pull-to-refresh spinner, then reloads everything. */
    fun reload() {
        updateState(true)
        loadThreads(true)
    }

    /**
     * Loads direct threads and group chats in parallel; whenAllLoaded merges them once both have
     * arrived. A load already running is only joined again when force is set.
     */
    fun loadThreads(force: Boolean) {
        if (!isAdded) return
        if (loading && !force) return
        val ctx = requireContext()
        val token = try { SessionStore(ctx).authToken } catch (_: Throwable) { null }
        if (token.isNullOrBlank()) {
            setVisible(loadingView, false)
            updateState(false)
            return
        }
        loading = true
        val threadsLoaded = BooleanHolder()
        val groupsLoaded = BooleanHolder()
        // No third list is fetched by this screen; its slot counts as loaded.
        val entryLoaded = BooleanHolder()
        entryLoaded.value = true
        val entry = ResultHolder2()
        val threads = ResultHolder2()
        val groups = ResultHolder2()
        RequestUtils.enqueueRequest(
            RequestUtils.buildGetRequest("https://app.example/ajax/api_messages.php?action=threads", token),
            JsonResponseCallback6(0, ListLoadCallback(threads, threadsLoaded, groupsLoaded, entryLoaded, this, entry, groups, 1))
        )
        ChatGroupApi(ctx, token).listGroups(
            FriendsLoadLambda(groupsLoaded, threadsLoaded, entryLoaded, groups, entry, threads, this)
        )
    }

    /** Takes the merged list on the main thread. */
    fun onThreadsLoaded(merged: List<MessageThread>?) {
        loading = false
        if (!isAdded) return
        setVisible(loadingView, false)
        if (merged != null) {
            allThreads.clear()
            allThreads.addAll(merged)
            preloadSealedMessages()
        }
        applyFilter()
        updateState(false)
    }

    /** Rebinds the rows, e.g. after a preview was decrypted. */
    fun refreshList() {
        try { adapter?.notifyDataSetChanged() } catch (_: Throwable) { }
        updateState(swipeRefresh?.isRefreshing == true)
    }

    /** Keeps the threads whose name, username or last message contains the query. */
    fun applyFilter() {
        val q = query.trim()
        shownThreads.clear()
        if (q.isEmpty()) shownThreads.addAll(allThreads)
        else allThreads.filterTo(shownThreads) {
            it.displayName.contains(q, true) || it.username.contains(q, true) || it.lastMessage.contains(q, true)
        }
        try { adapter?.notifyDataSetChanged() } catch (_: Throwable) { }
        updateState(swipeRefresh?.isRefreshing == true)
    }

    /** Spinner of the pull to refresh, and the empty text when no thread is shown. */
    fun updateState(refreshing: Boolean) {
        swipeRefresh?.isRefreshing = refreshing
        setVisible(emptyView, !refreshing && !loading && shownThreads.isEmpty())
    }

    /**
     * Last messages of direct threads are decrypted for the preview (end-to-end encrypted ones);
     * the results land in decryptedCache (MultiActionCallback2 kind 9). At most 4 run at a time.
     */
    fun preloadSealedMessages() {
        val ctx = context?.applicationContext ?: return
        for (t in allThreads) {
            if (decryptInFlight.get() >= 4) return
            val id = t.lastId
            // Each last message is tried once; plain ones give no text and stay as they are.
            if (id <= 0 || t.groupId > 0 || decryptedCache.containsKey(id) || !decryptTried.add(id)) continue
            decryptInFlight.incrementAndGet()
            try {
                E2EEManager.decryptIncomingMessage(ctx, id, MultiActionCallback2(this, ctx, id, 9))
            } catch (_: Throwable) {
                decryptInFlight.decrementAndGet()
            }
        }
    }

    /** Ongoing group calls change the group rows, so they are fetched with the threads. */
    fun fetchActiveCalls() {
        if (!loading && isAdded && allThreads.any { it.groupId > 0 }) loadThreads(false)
    }

    fun formatRelativeTime(time: String?): String {
        if (time.isNullOrBlank()) return ""
        val ms = RequestUtils.parseBerlinTime(time)
        if (ms <= 0L) return ""
        return DateUtils.getRelativeTimeSpanString(ms, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    companion object {
        @JvmStatic
        fun setVisible(view: View?, visible: Boolean) {
            view?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Called by each of the parallel loads. Once all flags are set, the direct threads
         * (threads) and group chats (groups) are merged, newest first, and handed to the fragment
         * on its handler. Both null means the load failed; the old list then stays.
         */
        @JvmStatic
        fun whenAllLoaded(threadsLoaded: BooleanHolder, groupsLoaded: BooleanHolder, entryLoaded: BooleanHolder,
                          entry: ResultHolder2, threads: ResultHolder2, groups: ResultHolder2, fragment: MessagesFragment) {
            synchronized(fragment) {
                if (!threadsLoaded.value || !groupsLoaded.value || !entryLoaded.value) return
                @Suppress("UNCHECKED_CAST")
                val direct = threads.value as List<MessageThread>?
                @Suppress("UNCHECKED_CAST")
                val group = groups.value as List<MessageThread>?
                val merged: List<MessageThread>? =
                    if (direct == null && group == null) null
                    else ((direct ?: emptyList()) + (group ?: emptyList())).sortedByDescending { it.lastAtMs }
                fragment.handler.post { fragment.onThreadsLoaded(merged) }
            }
        }
    }
}
