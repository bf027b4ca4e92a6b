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
import app.core.SessionStore
import app.core.StoryUserAdapter
import app.core.ThemedActivity
import me.velrator.ftui.FtuiEmptyState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.core.StoryUser
import app.core.StoryItem

/**
 * Lists users with active stories: the signed-in user first, then the others in server order.
 * Tapping a row opens the viewer at that row's position.
 */
class StoriesFeedActivity : ThemedActivity() {

    lateinit var session: SessionStore
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var adapter: StoryUserAdapter

    /** Overlay de estado (esqueleto/vazio/erro) sobre o recycler. Só existe
     *  quando o pai do SwipeRefreshLayout é um CoordinatorLayout. */
    lateinit var stateHost: FrameLayout
    lateinit var skeletonBox: LinearLayout
    lateinit var emptyState: FtuiEmptyState

    val handler = Handler(Looper.getMainLooper())
    val items = mutableListOf<StoryUser>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories_feed)
        session = SessionStore(this)

        val toolbar = findViewById<Toolbar>(R.id.sf_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        swipe = findViewById(R.id.sf_swipe)
        recycler = findViewById(R.id.sf_recycler)
        findViewById<TextView?>(R.id.sf_empty)?.visibility = View.GONE

        adapter = StoryUserAdapter(
            items = items,
            onClick = { _, position ->
                val intent = Intent(this, StoryViewerActivity::class.java).apply {
                    // Passes a copy of items, so a later reload that clears and refills items does
                    // not change the list the viewer got.
                    putParcelableArrayListExtra(
                        StoryViewerActivity.EXTRA_USERS, ArrayList(items)
                    )
                    putExtra(StoryViewerActivity.EXTRA_START_USER, position)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.motion_push_next, R.anim.motion_resume_previous)
            },
            onAddClick = {
                startActivity(Intent(this, StoryCreateActivity::class.java))
                overridePendingTransition(R.anim.motion_push_next, R.anim.motion_resume_previous)
            }
        )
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
                    addView(FtUtils.createCard(
                        this@StoriesFeedActivity, heightDp = 56, widthRatio = 4))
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
        val onResult: (String?) -> Unit = { body ->
            handler.post {
                // Runs for every result, including a null body, so the spinner always stops.
                swipe.isRefreshing = false
                if (body != null) {
                    val obj = JSONObject(body)
                    // When success is false, items is left as it was, but the adapter refresh and
                    // overlay handling below still run.
                    if (obj.optBoolean("success")) {
                        val data = obj.optJSONObject("data")
                        // A my_usr_id of 0 (or a missing one) means no entry is marked as the
                        // user's own.
                        val myUsrId = data?.optInt("my_usr_id", 0) ?: 0
                        val arr = data?.optJSONArray("users")

                        val rest = mutableListOf<StoryUser>()
                        var myUser: StoryUser? = null

                        if (arr != null) {
                            for (i in 0 until arr.length()) {
                                val u = arr.getJSONObject(i)
                                // An empty avatar, media URL, caption or reaction string is stored
                                // as null.
                                val avatarUrl = u.optString("user_avatar", "").takeIf { it.isNotEmpty() }
                                val sUsrId = u.optInt("usr_id", 0)

                                val sStories = mutableListOf<StoryItem>()
                                val storiesArr = u.optJSONArray("stories")
                                if (storiesArr != null) {
                                    for (j in 0 until storiesArr.length()) {
                                        val s = storiesArr.getJSONObject(j)
                                        sStories.add(StoryItem(
                                            storyId = s.optString("story_id", ""),
                                            type = if (s.optString("story_type") == "video") StoryType.VIDEO else StoryType.IMAGE,
                                            mediaUrl = s.optString("media_url").takeIf { it.isNotEmpty() },
                                            caption = s.optString("caption").takeIf { it.isNotEmpty() },
                                            month = s.optInt("month", 0), year = s.optInt("year", 0),
                                            viewerHasSeen = s.optBoolean("viewer_has_seen", false),
                                            viewerReaction = s.optString("viewer_reaction").takeIf { it.isNotEmpty() }
                                        ))
                                    }
                                }
                                val allSeen = u.optBoolean("all_seen", false)

                                val bound = StoryUser(sUsrId, u.optString("user_handle", ""), avatarUrl,
                                    sStories, allSeen, isMine = false)

                                when {
                                    // If the own id appears more than once, the last match wins
                                    // and earlier ones are dropped. Duplicates of other ids all
                                    // stay in rest.
                                    myUsrId != 0 && sUsrId == myUsrId -> {
                                        // Same fields as bound, only isMine set to true.
                                        myUser = StoryUser(bound.userId, bound.userHandle, bound.userAvatar,
                                            bound.stories, bound.allSeen, isMine = true)
                                    }
                                    else -> rest.add(bound)
                                }
                            }
                        }

                        // O próprio usuário vem primeiro, depois os demais na ordem do servidor.
                        items.clear()
                        myUser?.let { items.add(it) }
                        items.addAll(rest)
                    }

                    // The add button shows only when no entry is the user's own.
                    adapter.setAddButtonVisible(items.none { it.isMine })
                    adapter.notifyDataSetChanged()
                    if (::stateHost.isInitialized) {
                        if (items.isEmpty()) {
                            skeletonBox.visibility = View.GONE
                            emptyState.learnMore(
                                getString(R.string.stories_boot_empty_title),
                                getString(R.string.stories_boot_empty_body)
                            )
                            emptyState.visibility = View.VISIBLE
                        } else {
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
                    emptyState.iconRes = R.drawable.ic_close
                    emptyState.isError = true
                    emptyState.title = getString(R.string.stories_boot_error_title)
                    emptyState.message = getString(R.string.stories_boot_error_body)
                    // The retry calls loadFeed, and items is still empty here, so the skeleton
                    // comes back while it reloads.
                    emptyState.learnMore(getString(R.string.error_learn_more)) { loadFeed() }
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
        client.newCall(request).enqueue(ResponseCallback4(21, { result -> onResult(result as String?) }))
    }
}
