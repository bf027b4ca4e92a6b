/*
 * Shows pending moderation work in two tabs, reports (tab 0) and verification requests (tab 1),
 * reloading whenever a tab is selected, on pull-to-refresh, or from the error state's retry
 * button. loadItems checks the session's admin or staff role and token, then sends an
 * authenticated GET through OkHttp and hands the answer to ModerationCallback with a generation
 * number and the tab it was sent for. The no-access, empty and error states are EmptyStateView
 * instances placed into contentContainer, which, like the loading view, exists only when the swipe
 * layout's parent is a CoordinatorLayout.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.core.AdminModAdapter
import app.core.AppContextHolder
import app.core.ClickHandler
import app.core.HttpClientProvider
import app.core.ModerationCallback
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import okhttp3.CacheControl
import okhttp3.Request

class AdminModerationActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var emptyView: TextView
    lateinit var tabs: TabLayout
    lateinit var adapter: AdminModAdapter

    /**
     * Both stay null when swipe has no CoordinatorLayout parent; showContentView then returns
     * without showing anything.
     */
    var loadingContainer: LinearLayout? = null
    var contentContainer: FrameLayout? = null

    /**
     * 0 requests the report list, any other value the verification list (see loadItems).
     */
    @JvmField var tabIndex = 0
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<Any>()
    @JvmField val seenIds = HashSet<String>()
    /**
     * Incremented by every loadItems call that passes the access check; the new value is passed to
     * that request's callback.
     */
    @JvmField var requestCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep moderation content out of screenshots and the recents preview
        window?.let { w ->
            try { w.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) }
            catch (ignored: Throwable) {}
        }
        setContentView(R.layout.activity_admin_moderation)
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.swipe_refresh)
        recycler = findViewById(R.id.recycler)
        emptyView = findViewById(R.id.empty_view)
        tabs = findViewById(R.id.tabs)

        emptyView.visibility = View.GONE

        // ClickHandler 1 sends the decision of a row button (resolve/dismiss, verify/deny).
        adapter = AdminModAdapter(items, ClickHandler(1, this))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // The two overlay views are added only when swipe sits directly in a CoordinatorLayout;
        // ScrollingViewBehavior lays them out below the app bar like the scrolling content.
        val coordinator = swipe.parent as? androidx.coordinatorlayout.widget.CoordinatorLayout
        if (coordinator != null) {
            val loading = AppContextHolder.createContentView(this, 4, false, true).apply {
                layoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply { behavior = AppBarLayout.ScrollingViewBehavior() }
                // Hidden until loadItems shows it for a load that starts with an empty list.
                visibility = View.GONE
            }
            coordinator.addView(loading)
            loadingContainer = loading

            val contentc = FrameLayout(this).apply {
                layoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply { behavior = AppBarLayout.ScrollingViewBehavior() }
                visibility = View.GONE
            }
            coordinator.addView(contentc)
            contentContainer = contentc
        }

        // Every selection reloads for the new tab; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabIndex = tab.position
                loadItems()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        SwipeRefreshHelper.applyColorScheme(swipe)
        swipe.setOnRefreshListener { loadItems() }

        // The extra is clamped to 0..1, e.g. 5 becomes 1 and -2 becomes 0. Selecting a non-first
        // tab fires onTabSelected, which loads, so loadItems is called directly only when no tab
        // exists at that index or the start tab is 0.
        val startTab = intent.getIntExtra("tab", 0).coerceIn(0, 1)
        if (startTab != 0) {
            tabIndex = startTab
            val tab = tabs.getTabAt(startTab)
            if (tab != null) {
                tab.select()
            } else {
                loadItems()
            }
        } else {
            loadItems()
        }
    }

    fun loadItems() {
        val jwt = session.authToken
        // A missing token or a user who is neither admin nor staff gets the no-access state and no
        // request is sent.
        if ((!session.isAdmin && !session.isStaff) || jwt == null) {
            swipe.isRefreshing = false
            showContentView(EmptyStateView(this).apply {
                showState(
                    R.drawable.ic_shield_lock,
                    "Kein Zugriff",
                    "Dieser Bereich ist dem Moderations-Team vorbehalten.",
                    null,
                    null
                )
            })
            return
        }

        // A load with an empty list swaps in the full loading view; with rows already shown only
        // the swipe indicator spins, so the list stays visible.
        if (items.isEmpty()) {
            AppContextHolder.hide(contentContainer)
            AppContextHolder.hide(recycler)
            AppContextHolder.show(loadingContainer)
        } else {
            swipe.isRefreshing = true
        }

        // Tab and generation are captured at send time, so the callback carries the values this
        // request was made for even if the user switches tabs meanwhile.
        val tabSnapshot = tabIndex
        val gen = ++requestCounter

        val action = if (tabSnapshot == 0) "list_reports" else "list_verifications"
        val url = "https://community.example/ajax/api_admin_moderation.php?action=$action&status=pending"
        // FORCE_NETWORK makes OkHttp skip its HTTP cache, so the pending list always comes from
        // the server.
        val req = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $jwt")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()

        HttpClientProvider.instance.getDefaultClient(this).newCall(req)
            .enqueue(ModerationCallback(this, gen, tabSnapshot))
    }

    fun showEmptyState() {
        val view = EmptyStateView(this).apply {
            // Icon and texts follow the current tabIndex, not the tab the finished request was
            // sent for.
            showState(
                if (tabIndex == 0) R.drawable.ic_all_done else R.drawable.ic_verification_empty,
                if (tabIndex == 0) "Alles abgearbeitet" else "Keine offenen Anträge",
                if (tabIndex == 0)
                    "Gerade liegt keine Meldung zur Prüfung an. Neue Meldungen landen automatisch hier."
                else
                    "Sobald jemand einen Verifizierungs-Antrag stellt, siehst du ihn an dieser Stelle.",
                null,
                null
            )
        }
        showContentView(view)
    }

    fun showContentView(view: EmptyStateView) {
        // Without a container nothing is shown, and the loading view and list keep their
        // visibility.
        val c = contentContainer ?: return
        AppContextHolder.hide(loadingContainer)
        AppContextHolder.hide(recycler)
        // Only one state view is kept: the previous one is removed before the new one is added,
        // centred.
        c.removeAllViews()
        c.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        ))
        AppContextHolder.show(c)
    }

    fun showLoadError(message: String?) {
        // Example: message "timeout" gives the base sentence, a line break and "(timeout)"; a null
        // or blank message adds nothing.
        val text = buildString {
            append("Die Moderations-Liste konnte nicht geladen werden.")
            if (!message.isNullOrBlank()) {
                append("\n("); append(message); append(")")
            }
        }
        val view = EmptyStateView(this).apply {
            // The retry button calls loadItems, which checks access again before sending.
            showState(
                R.drawable.offline_state,
                "Keine Verbindung",
                text,
                "Erneut versuchen",
                { loadItems() }
            )
        }
        showContentView(view)
    }
}
