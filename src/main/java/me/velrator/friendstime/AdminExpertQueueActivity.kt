/*
 * Shows moderators a queue of pending expert applications and certificates from the server and
 * lets them approve or reject each one after a confirmation dialog. onCreate sets up the toolbar
 * and a RecyclerView whose ExpertAdapter is bound to the shared requests list. It then adds a
 * skeleton loading frame and an empty-state frame to the CoordinatorLayout, checks the session,
 * and only then creates the client and calls loadPending. loadPending shows either the skeleton
 * (first load) or the swipe indicator (later loads), refills requests from the response, and then
 * shows either the list or the empty view. The adapter's callbacks lead into reviewApplication
 * and confirmAdVerification, which open dialogs whose confirm action is an ActionTask.
 */
package me.velrator.friendstime

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import app.core.ActionTask
import app.core.AdminQueueAction
import app.core.AppContextHolder
import app.core.ApiResponseHandler
import app.core.AuthedHttpClient
import app.core.ExpertAdapter
import app.core.ExpertApplication
import app.core.ExpertCertificate
import app.ui.FtUtils
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.hide
import app.core.show

class AdminExpertQueueActivity : ThemedActivity()  {

    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    /**
     * These stay null when swipe's parent is not a CoordinatorLayout, and showEmptyView
     * then returns without showing anything.
     */
    @JvmField var listContainer: LinearLayout? = null
    @JvmField var emptyContainer: FrameLayout? = null

    /**
     * Set only after the token and moderator checks pass. loadPending and both confirm methods
     * return at once while it is null, so a denied user never sends a request.
     */
    var api: AuthedHttpClient? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    lateinit var adapter: ExpertAdapter

    /**
     * The adapter receives this same list instance. loadPending refills it in place and then calls
     * adapter.submit. Whether it is empty decides if a load shows the skeleton or the swipe
     * indicator.
     */
    @JvmField val requests = ArrayList<ExpertApplication>()
    /**
     * Keyed by the application's userId, while dialogShownAdIds is keyed by the certificate id. An
     * id present here makes the matching confirm method return without opening a dialog.
     */
    val dialogShownIds: MutableSet<Int> = mutableSetOf()
    val dialogShownAdIds: MutableSet<Int> = mutableSetOf()
    lateinit var session: SessionManager

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // FLAG_SECURE keeps the screen out of screenshots and non-secure displays. Any
            // Throwable from setting it is ignored, so the screen still opens.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (_: Throwable) {
        }
        setContentView(R.layout.activity_admin_expert_queue)
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.swipe_refresh)
        recycler = findViewById(R.id.recycler)
        val tvEmpty: TextView = findViewById(R.id.tv_empty)
        tvEmpty.visibility = View.GONE

        // The handlers, in order, approve an application, reject it, approve a certificate, reject
        // a certificate, and open the certificate's view page.
        adapter = ExpertAdapter(
            requests,
            AdminQueueAction(this, 0),
            AdminQueueAction(this, 1),
            AdminQueueAction(this, 2),
            AdminQueueAction(this, 3),
            AdminQueueAction(this, 4)
        )

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // The two overlay frames are added only when swipe sits directly in a
        // CoordinatorLayout.
        val coord = swipe.parent as? CoordinatorLayout

        coord?.let { parent ->
            // Add list/loading container
            val listFrame = AppContextHolder.createContentView(this, 3, false, true).apply {
                val lp = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
                // ScrollingViewBehavior places the frame below the AppBarLayout, so the skeleton
                // and the empty state never cover the toolbar. Both frames start as GONE.
                lp.behavior = AppBarLayout.ScrollingViewBehavior()
                layoutParams = lp
                visibility = View.GONE
            }
            parent.addView(listFrame)
            listContainer = listFrame

            // Add empty container aligned below AppBar
            val emptyFrame = FrameLayout(this).apply {
                val lp = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
                lp.behavior = AppBarLayout.ScrollingViewBehavior()
                layoutParams = lp
                visibility = View.GONE
            }
            parent.addView(emptyFrame)
            emptyContainer = emptyFrame
        }

        SwipeRefreshHelper.applyColorScheme(swipe)

        val tok = session.getAuthToken()
        // Both a token and the moderator role are required. Otherwise the access-denied state
        // replaces the list, and onCreate returns before api, the refresh listener and the first
        // load are set up.
        if (tok == null || !session.isModerator()) {
            showEmptyView(
                EmptyStateView(this).apply {
                    showState(
                        iconResId = R.drawable.shield_accounts_24px,
                        title = getString(R.string.staff_zugriff_verweigert),
                        message = "Die Experten-Pr\u00fcfung ist dem Staff-Team vorbehalten.",
                        actionLabel = null,
                        action = null
                    )
                }
            )
            return
        }

        api = AuthedHttpClient(tok)

        // Pull-to-refresh
        swipe.setOnRefreshListener { loadPending() }

        // Load once
        loadPending()
    }

    /** Load pending verification queue */
    fun loadPending() {
        // Returns at once without a client. On the first load the list and empty view are hidden
        // and the skeleton is shown. On a reload the current rows stay visible and only the swipe
        // indicator runs.
        val client = api ?: return

        if (requests.isEmpty()) {
            hide(emptyContainer)
            hide(recycler)
            show(listContainer)
        } else {
            swipe.isRefreshing = true
        }

        // ApiResponseHandler 12 parses the applications; AdminQueueAction's list kind hands them to
        // AdminUiTask on the main thread, which refills the list or shows the empty or error state.
        client.sendRequest(
            "https://app.example/ajax/api_expert_admin.php?action=list_pending",
            "GET",
            null,
            ApiResponseHandler(12, AdminQueueAction(this, 5))
        )
    }

    fun reviewApplication(vc: ExpertApplication, approve: Boolean) {
        api ?: return
        if (dialogShownIds.contains(vc.userId)) return

        val title = getString(if (approve) R.string.zertifizieren else R.string.nicht_zertifizieren)

        val msg = vc.displayName() + " · @" + vc.username

        val confirmLabel = getString(R.string.OK)
        val cancelLabel = getString(R.string.cancel)

        FtUtils.showOptionsDialog(
            this, title, msg, confirmLabel, cancelLabel,
            null, !approve, false, null,
            ActionTask(this, vc, approve, 0),
            // emoji, cancelable and onDismiss keep their defaults (mask 32 + 128 + 256)
            416
        )
    }

    /**
     * Same flow as reviewApplication but for a certificate, guarded by its id. A blank
     * originalName falls back to a default name formatted with the id. The title gets a check or
     * cross mark, and on rejection the confirm button uses the "nicht zertifizieren" label. The
     * ActionTask receives 1.
     */
    fun confirmAdVerification(ad: ExpertCertificate, approve: Boolean) {
        api ?: return
        if (dialogShownAdIds.contains(ad.id)) return

        val name = ad.originalName.ifBlank { getString(R.string.staff_stab_experten_ad_default_name, ad.id.toString()) }
        val title = getString(R.string.staff_stab_experten_ad_verify_title) + if (approve) " ✓" else " ✕"

        val confirmLabel = if (approve) getString(R.string.OK) else  getString(R.string.nicht_zertifizieren)
        val cancelLabel = getString(R.string.cancel)

        FtUtils.showOptionsDialog(
            this, title, name, confirmLabel, cancelLabel,
            null, !approve, false, null,
            ActionTask(this, ad, approve, 1),
            // emoji, cancelable and onDismiss keep their defaults (mask 32 + 128 + 256)
            416
        )
    }

    /* ---------------- Utils ---------------- */

    fun showEmptyQueue() {
        // Builds the empty-queue state without an action button and hands it to showEmptyView,
        // which replaces the list.
        val title = getString(R.string.keine_antraege)
        val empty = EmptyStateView(this).apply {
            showState(
                iconResId = R.drawable.arrow_right_alt_24px,
                title = title,
                message = "Neue Antr\u00e4ge mit hochgeladenem Zertifikat tauchen automatisch hier auf.",
                actionLabel = null,
                action = null
            )
        }
        showEmptyView(empty)
    }

    companion object { const val zeroValue = 0 }


    /** Show a dynamic empty view inside the container and hide the list */
    fun showEmptyView(view: EmptyStateView) {
        // Nothing is shown when the empty frame was never created.
        val container = emptyContainer ?: return
        hide(listContainer)
        hide(recycler)

        // Clearing first keeps only the newest state view when this is called repeatedly, for
        // example after several empty reloads.
        container.removeAllViews()
        // Centered beneath the toolbar (AppBar behavior uses scrolling container)
        container.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        show(container)
    }

}
