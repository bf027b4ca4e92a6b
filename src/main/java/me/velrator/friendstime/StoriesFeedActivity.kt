package me.velrator.friendstime

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.FtUtils
import app.core.MotionUtils
import app.core.ResponseCallback4
import app.core.SessionManager
import app.core.StoryUserAdapter
import app.core.ThemedActivity
import me.velrator.ftui.FtuiEmptyState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.core.StoryUser
import app.core.Action
import app.core.Severity
import app.core.StoriesFeedCallback
import app.core.ValueTransform

/**
 * Lists users with active stories: the signed-in user first, then the others in server order.
 * Tapping a row opens the viewer at that row's position.
 */
class StoriesFeedActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var adapter: StoryUserAdapter

    /** Overlay de estado (esqueleto/vazio/erro) sobre o recycler. Só existe
     *  quando o pai do SwipeRefreshLayout é um CoordinatorLayout. */
    lateinit var stateHost: FrameLayout
    lateinit var skeletonBox: LinearLayout
    lateinit var emptyState: FtuiEmptyState

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<StoryUser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories_feed)
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.sf_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.sf_swipe)
        recycler = findViewById(R.id.sf_recycler)
        findViewById<TextView?>(R.id.sf_empty)?.visibility = View.GONE

        // A tap opens the viewer for that user (StoriesFeedCallback 1); a long press on the own
        // entry offers adding the story to a highlight (StoriesFeedCallback 2).
        adapter = StoryUserAdapter(items, StoriesFeedCallback(this, 1), StoriesFeedCallback(this, 2))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // Overlay de estado: filho do CoordinatorLayout pai, com o mesmo
        // behavior da malha para ficar abaixo do AppBarLayout. Entra antes do
        // FAB (indexOfChild acha a posição real) para não cobri-lo; sem FAB,
        // vai ao fim.
        (swipe.parent as? CoordinatorLayout)?.let { coordinator ->
            stateHost = FrameLayout(this).apply {
                visibility = View.GONE
                layoutParams = CoordinatorLayout.LayoutParams(-1, -1).apply {
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            }
            skeletonBox = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                val d = resources.displayMetrics.density
                setPadding(0, (8 * d).toInt(), 0, 0)
                visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(-1, -2)
                repeat(6) {
                    addView(FtUtils.createCard(this@StoriesFeedActivity, 56, 0))
                }
            }
            stateHost.addView(skeletonBox)
            emptyState = FtuiEmptyState(this).apply {
                visibility = View.GONE
                layoutParams = FrameLayout.LayoutParams(-1, -2, Gravity.CENTER)
            }
            stateHost.addView(emptyState)
            // indexOfChild gives -1 when the FAB is not a direct child of the coordinator.
            // Inserting at the FAB's index puts the overlay before the FAB in drawing order.
            val fabIndex = coordinator.indexOfChild(findViewById<FloatingActionButton>(R.id.sf_create))
            if (fabIndex >= 0) coordinator.addView(stateHost, fabIndex)
            else coordinator.addView(stateHost)
        }

        swipe.setColorSchemeColors(0xFF1FC8D8.toInt(), 0xFF0082A3.toInt())
        swipe.setOnRefreshListener { loadFeed() }

        findViewById<FloatingActionButton>(R.id.sf_create)
            .setOnClickListener {
                startActivity(Intent(this, StoryCreateActivity::class.java))
                overridePendingTransition(R.anim.motion_push_next, R.anim.motion_resume_previous)
            }

        loadFeed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops result callbacks already queued on the main looper once the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Recarrega ao voltar, só se já houver stories carregados.
        if (items.isNotEmpty()) loadFeed()
    }

    /** Mostra o overlay com fade; com movimento reduzido ativo
     *  (MotionUtils.isReducedMotion), aparece direto, sem animação. */
    fun fadeIn(view: FrameLayout) {
        // Already fully shown: return, so repeated calls do not restart the fade from transparent.
        if (view.visibility == View.VISIBLE && view.alpha == 1f) return
        // Stops a fade still running so it cannot override the state set below.
        view.animate().cancel()
        view.visibility = View.VISIBLE
        if (MotionUtils.isReducedMotion(this)) {
            view.alpha = 1f
            return
        }
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(180).start()
    }

    fun loadFeed() {
        // Without a token no request is made. The spinner is stopped so a pull-to-refresh does not
        // keep spinning.
        val token = session.getAuthToken() ?: run {
            swipe.isRefreshing = false; return
        }

        // First load shows the skeleton overlay. Later loads keep the current list visible and
        // show the refresh spinner instead.
        if (items.isEmpty()) {
            // Primeira carga: o esqueleto cobre a malha até o resultado chegar.
            if (::stateHost.isInitialized) {
                emptyState.visibility = View.GONE
                skeletonBox.visibility = View.VISIBLE
                fadeIn(stateHost)
            }
        } else {
            swipe.isRefreshing = true
        }

        val client by lazy { OkHttpClient() }
        // ResponseCallback4 21 parses the feed into StoryUser entries; null means the request or
        // the answer failed.
        val onResult: (List<*>?) -> Unit = { users ->
            handler.post {
                // Runs for every result, including a failed one, so the spinner always stops.
                swipe.isRefreshing = false
                if (users != null) {
                    val rest = mutableListOf<StoryUser>()
                    var myUser: StoryUser? = null
                    for (u in users) {
                        if (u !is StoryUser) continue
                        // If the own entry appears more than once, the last one wins.
                        if (u.isSelf) myUser = u else rest.add(u)
                    }
                    // O próprio usuário vem primeiro, depois os demais na ordem do servidor.
                    items.clear()
                    myUser?.let { items.add(it) }
                    items.addAll(rest)

                    adapter.notifyDataSetChanged()
                    if (::stateHost.isInitialized) {
                        if (items.isEmpty()) {
                            skeletonBox.visibility = View.GONE
                            emptyState.setTone(Severity.NEUTRAL)
                            emptyState.setTitle(getString(R.string.stories_boot_empty_title))
                            emptyState.setText(getString(R.string.stories_boot_empty_body))
                            emptyState.setAction(null, null)
                            emptyState.visibility = View.VISIBLE
                        } else if (stateHost.visibility == View.VISIBLE) {
                            // Esqueleto -> conteúdo real por crossfade, depois
                            // do layout pass que incluiu notifyDataSetChanged.
                            recycler.post {
                                recycler.animate().cancel()
                                recycler.alpha = 0f
                                recycler.visibility = View.VISIBLE
                                recycler.animate().alpha(1f).setDuration(180).start()

                                // Captured so the listeners keep acting on this overlay instance.
                                val overlay = stateHost
                                val fade = ValueAnimator.ofFloat(1f, 0f).apply {
                                    duration = 180
                                    addUpdateListener {
                                        overlay.alpha = it.animatedValue as Float
                                    }
                                    addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // An end reached before alpha hits 0, such as a
                                            // cancel, leaves the overlay shown. A completed fade
                                            // hides it and puts alpha back to 1 for the next show.
                                            if (overlay.alpha == 0f) {
                                                overlay.visibility = View.GONE
                                                overlay.alpha = 1f
                                            }
                                        }
                                    })
                                }
                                fade.start()
                            }
                        }
                    }
                } else if (items.isEmpty() && ::stateHost.isInitialized) {
                    // Erro na primeira carga: o mesmo overlay, em tom de erro,
                    // com uma ação que recarrega.
                    skeletonBox.visibility = View.GONE
                    emptyState.setIconRes(R.drawable.ic_close)
                    emptyState.setTone(Severity.BAD)
                    emptyState.setTitle(getString(R.string.stories_boot_error_title))
                    emptyState.setText(getString(R.string.stories_boot_error_body))
                    // The retry calls loadFeed, and items is still empty here, so the skeleton
                    // comes back while it reloads.
                    emptyState.setAction(getString(R.string.error_learn_more), Action { loadFeed() })
                    emptyState.visibility = View.VISIBLE
                    fadeIn(stateHost)
                }
            }
        }
        val request = Request.Builder()
            .url("https://api.example/ajax/api_stories.php?action=feed")
            .header("Authorization", "Bearer $token")
            .build()
        // onResult does its work through handler, so the UI updates run on the main looper
        // whichever thread calls it.
        client.newCall(request).enqueue(ResponseCallback4(21, ValueTransform { result -> onResult(result as List<*>?) }))
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val storiesCode = 0
        const val STABILITY = 0
        const val DEFAULT_VALUE = 0
    }
}
