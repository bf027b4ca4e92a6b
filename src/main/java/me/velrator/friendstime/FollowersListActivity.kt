/*
 * Shows either the followers of a user or the accounts that user follows, switched by a TabLayout,
 * with paged loading through FollowClient. onCreate reads the user, display name and starting tab
 * from intent extras, creates the placeholder and skeleton beside the RecyclerView and calls
 * reloadList. reloadList resets paging and the header for the current listType and asks for the
 * first page, tagged with a fresh requestId. setLoading, showPlaceholder and ensurePlaceholder
 * switch between skeleton, list and placeholder. updateFollowButton styles a row's button from its
 * following flag.
 */
package me.velrator.friendstime

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.core.ActionHost
import app.core.ClickDispatcher4
import app.core.DialogFactory
import app.core.EmissionHandler
import app.core.FollowClient
import app.core.FollowType
import app.core.MediaItemViewHolder
import app.core.FollowState
import app.core.FollowersAdapter
import app.core.FollowersScrollListener
import app.core.FollowersUpdater
import app.core.SessionStore

/**
 * Follower / Folge ich Liste.
 */
class FollowersListActivity : ActionHost() {

    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var tabs: TabLayout
    lateinit var titleView: TextView
    lateinit var session: SessionStore
    lateinit var client: FollowClient

    @JvmField var userId = 0
    var listType = FollowType.FOLLOWERS
    @JvmField var displayName = ""

    val items = ArrayList<Any>()
    /**
     * offset is where the next page starts, and pageSize is how many entries each request asks
     * for. reloadList resets offset to 0 and hasMore to false.
     */
    var offset = 0
    val pageSize = 30
    @JvmField var loading = false
    var hasMore = false
    /**
     * Incremented by every reloadList. The new value goes to FollowersUpdater with the request, so
     * each request carries its own number; two quick tab switches send ids 1 and 2.
     */
    var requestId = 0

    val seenIds = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followers_list)

        session = SessionStore(this)
        // Without a stored auth token the activity finishes and leaves onCreate before any view is
        // touched.
        val token = session.authToken ?: run { finish(); return }
        client = FollowClient(token)
        // Without a user_id extra, the signed-in user's own id is used.
        userId = intent.getIntExtra(EXTRA_USER_ID, session.userId)
        displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: getString(2131956601)
        val initialTab = intent.getStringExtra(EXTRA_INITIAL_TAB) ?: TAB_FOLLOWERS

        val header = findViewById<View>(2131362996)
        header.findViewById<ImageButton>(R.id.btnClose)
            .setOnClickListener(ClickDispatcher4(11, this))
        header.findViewById<TextView>(R.id.ssIcon).text = "\uD83D\uDC65" // 👥
        titleView = header.findViewById(R.id.pageTitle)

        recycler = findViewById(2131362998)
        tabs = findViewById(R.id.followTabs)
        loader = findViewById(2131362997)

        // Elastische Indikator-Animation, falls von der Material-Version unterstützt
        try {
            tabs.setTabIndicatorAnimationMode(1)
        } catch (_: Throwable) {
        }
        loader.visibility = View.GONE
        // Called here so the placeholder already exists when the first setLoading call hides it.
        ensurePlaceholder()
        listDecor = DialogFactory.createSkeleton(recycler, 6)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = FollowersAdapter(this)
        recycler.addOnScrollListener(FollowersScrollListener(this))

        // The tab is selected before the listener is added, so this selection does not fire it.
        // listType is therefore set by hand, and the single reloadList below loads the matching
        // list.
        if (initialTab == TAB_FOLLOWING) {
            tabs.getTabAt(1)?.select() // Segment 1 = "Folge ich"
            listType = FollowType.FOLLOWING
        }

        tabs.addOnTabSelectedListener(EmissionHandler(2, this))

        reloadList()
    }

    fun reloadList() {
        requestId++
        val myId = requestId
        // Items are cleared and the adapter notified before the skeleton appears, so rows of the
        // previous list are not shown again. offset 0 makes the request start at the first entry.
        loading = true
        hasMore = false
        offset = 0
        items.clear()
        recycler.adapter?.notifyDataSetChanged()
        setLoading(true)

        // The title and subtitle follow listType, with displayName formatted into the title.
        titleView.text = if (listType == FollowType.FOLLOWERS) {
            getString(2131956589, displayName)
        } else {
            getString(2131956591, displayName)
        }
        findViewById<View>(2131362996).findViewById<TextView>(R.id.slugLabel)
            .text = getString(
            if (listType == FollowType.FOLLOWERS) 2131956592
            else 2131956593
        )

        client.loadFollowers(userId, listType, offset, pageSize, FollowersUpdater(this, myId, 1))
    }

    /**
     * Views are hidden only when show is true. With false only the skeleton is toggled, so the
     * caller must make the list or placeholder visible again.
     */
    fun setLoading(show: Boolean) {
        DialogFactory.instance.toggleSkeleton(listDecor, null, show)
        if (show) {
            recycler.visibility = View.GONE
            placeholderLayout?.visibility = View.GONE
        }
    }

    var placeholderLayout: LinearLayout? = null

    var listDecor: LinearLayout? = null

    fun showPlaceholder() {
        recycler.visibility = View.GONE
        // If no placeholder can be created, the list stays hidden and nothing is shown in its
        // place.
        val layout = ensurePlaceholder() ?: return
        DialogFactory.showView(DialogFactory.instance, layout)
    }

    /**
     * Creates the placeholder once and caches it. Returns null when the RecyclerView's parent is
     * not a LinearLayout or the insert throws; nothing is cached then, so a later call tries
     * again.
     */
    fun ensurePlaceholder(): LinearLayout? {
        placeholderLayout?.let { return it }
        val parent = recycler.parent as? LinearLayout ?: return null
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        // direkt hinter der Liste in derselben Eltern-Spalte einfügen
        val index = parent.indexOfChild(recycler) + 1
        // The index is clamped to childCount, the largest valid insert position. Example: with the
        // list at index 2 of 3 children, index 3 equals childCount and the layout is appended.
        val safeIndex = if (index <= parent.childCount) index else parent.childCount
        try {
            parent.addView(
                layout, safeIndex,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
                )
            )
        } catch (_: Throwable) {
            return null
        }
        placeholderLayout = layout
        return layout
    }

    companion object {
        const val NO_FLAGS = 0
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_INITIAL_TAB = "initial_tab"
        const val EXTRA_DISPLAY_NAME = "display_name"
        private const val TAB_FOLLOWERS = "followers"
        private const val TAB_FOLLOWING = "following"

        /**
         * Following rows get an outlined look with a 1 dp stroke truncated to whole pixels, e.g. 2
         * px at density 2.75. Other rows get a filled look with stroke width 0, which hides any
         * stroke color a recycled holder kept. Both branches set text, tint, text color and stroke
         * width.
         */
        @JvmStatic
        fun updateFollowButton(activity: FollowersListActivity, holder: MediaItemViewHolder, item: FollowState) {
            if (item.following) {
                holder.actionButton.apply {
                    text = activity.getString(2131956590)
                    setBackgroundTintList(activity.getColorStateList(2131099690))
                    setTextColor(activity.getColor(2131099694))
                    strokeWidth = (1f * activity.getResources().getDisplayMetrics().density).toInt()
                    strokeColor = ColorStateList.valueOf(0x661FC8D8)
                }
            } else {
                holder.actionButton.apply {
                    text = activity.getString(2131956588)
                    setBackgroundTintList(activity.getColorStateList(2131099694))
                    setTextColor(activity.getColor(2131100983))
                    strokeWidth = 0
                }
            }
        }
    }
}
