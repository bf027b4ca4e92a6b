/*
 * Shows the posts of one hashtag, with a follow button, related tags and top contributors.
 * onCreate strips leading '#' from the tag and finishes on a blank one. It builds the list,
 * pull-to-refresh and a skeleton overlay, then fires four independent GETs through getJson. Their
 * results arrive on OkHttp's thread in any order and are posted to mainHandler. The posts load
 * replaces the whole list. The related and contributor loads each fill or hide their own section,
 * then call updateEmptyView. Following is toggled at once and rolled back if the request fails.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.HashtagRequest
import app.core.HashtagPostAdapter
import app.core.HttpClientProvider2
import app.core.MessageBanner
import app.core.ResultCallback4
import app.core.PostRepository
import app.core.SessionStore
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.fadeIn
import app.core.fadeOut
import com.google.android.material.button.MaterialButton
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Hashtag detail screen: posts for a single tag, a follow button,
 * related hashtags and top contributors.
 */
class HashtagDetailActivity : ThemedActivity() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val INITIAL_FLAGS = 0
    }


    lateinit var client: PostRepository
    /**
     * Its token also signs every getJson request, and follow and unfollow go through its
     * requestHashtag.
     */
    lateinit var hashtagClient: HashtagRequest

    lateinit var recycler: RecyclerView
    lateinit var swipe: SwipeRefreshLayout
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    private lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var followBtn: MaterialButton

    /**
     * Parsed posts shown by HashtagPostAdapter. Every successful load clears and refills it, and
     * whether it is empty decides if the skeleton shows.
     */
    @JvmField val posts = ArrayList<Any>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stored without leading '#', so the later trimStart('#') calls leave it unchanged.
     */
    @JvmField var tag: String = ""
    /**
     * Local follow state. loadFollowStatus sets it, and toggleFollow flips it before the server
     * answers.
     */
    @JvmField var following: Boolean = false

    /** Highest row HashtagPostAdapter has animated in; rows above it slide in once. */
    @JvmField var currentOffset: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hashtag_detail)

        val token = SessionStore(this).authToken ?: run { finish(); return }
        client = PostRepository(token)
        hashtagClient = HashtagRequest(this, token)

        val tagArg = intent.getStringExtra("tag").orEmpty()
        // trimStart removes every leading '#': "##kotlin" becomes "kotlin". "#" alone becomes
        // empty and closes the screen on the next line, as does a missing extra.
        tag = tagArg.trimStart('#')
        if (tag.isBlank()) { finish(); return }

        findViewById<ImageButton>(R.id.hashtagBackBtn).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.shareBtn).setOnClickListener { shareHashtag() }

        titleView = findViewById(R.id.hashtagTitle)
        subtitleView = findViewById(R.id.hashtagSubtitle)

        titleView.text = "#$tag"
        subtitleView.text = getString(R.string.post_date)

        recycler = findViewById(R.id.hashtagRecycler)
        swipe = findViewById(R.id.hashtagSwipe)
        loader = findViewById(R.id.hashtagLoader)
        empty = findViewById(R.id.hashtagEmpty)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = HashtagPostAdapter(this)

        SwipeRefreshHelper.applyColorScheme(swipe)
        // A pull reloads only the posts; the follow state and both side sections keep what they
        // first loaded.
        SwipeRefreshHelper.setRefreshCallback(swipe) { loadHashtag() }

        // Insert skeleton overlay above the recycler
        (recycler.parent as? ViewGroup)?.let { parent ->
            val scroll = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                visibility = View.GONE
                setPadding(0, dpToPx(6), 0, 0)
            }
            val inf = LayoutInflater.from(this)
            // Three placeholder post rows, attached straight to the hidden column; loadHashtag
            // fades it in.
            repeat(3) { inf.inflate(R.layout.item_skeleton_post, scroll, true) }
            parent.addView(scroll, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            skeleton = scroll
        }

        followBtn = findViewById(R.id.followBtn)
        followBtn.setOnClickListener { toggleFollow() }

        // The four requests run in parallel and each touches only its own views, so the order in
        // which they finish does not matter.
        loadFollowStatus()
        loadHashtag()
        loadRelated()
        loadTopContributors()
    }

    @JvmField var skeleton: LinearLayout? = null

    fun loadHashtag() {
        // Show skeleton on initial load
        if (posts.isEmpty()) {
            loader.visibility = View.GONE
            skeleton?.let { it.fadeIn() }
            empty.fadeOut()
        }

        val onLoaded: (JSONObject?) -> Unit = { data ->
            mainHandler.post {
                loader.visibility = View.GONE
                swipe.isRefreshing = false

                // Null means a network, body or parse failure. The posts from an earlier load stay
                // in the list.
                if (data == null) {
                    showEmpty()
                    MessageBanner.showError(this, getString(R.string.search_error))
                    return@post
                }

                val result = data.optJSONArray("posts")
                // A full replace: the answer holds the whole first page, so nothing is merged with
                // earlier rows.
                posts.clear()
                if (result != null) {
                    for (i in 0 until result.length()) {
                        // Entries that are not JSON objects, or not parseable as posts, are dropped.
                        result.optJSONObject(i)?.let { json ->
                            try { posts.add(PostRepository.parsePost(json)) } catch (_: Exception) {}
                        }
                    }
                }
                // Reset so that the adapter animates every row of the new list again.
                currentOffset = -1
                recycler.adapter?.notifyDataSetChanged()
                // Skeleton cleanup + empty state
                skeleton?.let { it.fadeOut() }
                if (posts.isEmpty()) {
                    empty.fadeIn()
                } else {
                    empty.fadeOut()
                }
            }
        }
        val tagName = tag.trimStart('#')
        // Always offset 0 and limit 20, so this screen shows at most the first 20 posts.
        getJson("https://app.example/ajax/api_hashtag.php?action=show&tag=" + Uri.encode(tagName) + "&offset=0&limit=20") { response -> onLoaded(response) }
    }

    private fun loadFollowStatus() {
        // On failure nothing is posted, so following stays false and the button keeps the look it
        // has in the layout.
        val onStatus: (JSONObject?) -> Unit = { data ->
            if (data != null) {
                mainHandler.post {
                    following = data.optBoolean("following", false)
                    updateFollowButton()
                }
            }
        }
        val tagName = tag.trimStart('#')
        getJson("https://app.example/ajax/api_hashtag.php?action=status&tag=" + Uri.encode(tagName)) { response -> onStatus(response) }
    }

    /**
     * Flips the state and the button first, then sends the matching action. The reply either
     * confirms the flip or undoes it.
     */
    private fun toggleFollow() {
        // Optimistic update for snappy UI
        following = !following
        updateFollowButton()
        // A failed request undoes the flip. The request matches the new state: "follow" after
        // flipping to following, else "unfollow".
        hashtagClient.requestHashtag(ResultCallback4 { ok, _ ->
            mainHandler.post {
                // Anything but true, including null, counts as failure. The second flip restores
                // the state from before the tap.
                if (ok != true) {
                    following = !following // rollback
                    updateFollowButton()
                    return@post
                }
                // Re-applies the already flipped state, then confirms with a banner that matches
                // it.
                updateFollowButton()
                MessageBanner.showSuccess(this,
                    if (following) getString(R.string.hashtag_follow_success)
                    else getString(R.string.hashtag_unfollow_success)
                )
            }
        }, if (following) "follow" else "unfollow", tag)
    }

    /**
     * Each call sets text, tint and text color together from following, so repeated calls give the
     * same result.
     */
    fun updateFollowButton() {
        if (following) {
            followBtn.text = getString(R.string.hashtag_following)
            followBtn.backgroundTintList = getColorStateList(R.color.primaryDark)
            followBtn.setTextColor(getColor(R.color.colorPrimary))
        } else {
            followBtn.text = getString(R.string.hashtag_follow_btn)
            followBtn.backgroundTintList = getColorStateList(R.color.primary)
            followBtn.setTextColor(getColor(R.color.textOnPrimary))
        }
    }

    /**
     * On failure the section keeps its layout visibility, and updateEmptyView is not called.
     */
    private fun loadRelated() {
        val onRelated: (JSONObject?) -> Unit = { data ->
            if (data != null) {
                mainHandler.post {
                    val list = data.optJSONArray("related")
                    val container = findViewById<LinearLayout>(R.id.relatedSection)
                    val chips = findViewById<LinearLayout>(R.id.relatedChips)
                    if (list == null || list.length() == 0) {
                        container.visibility = View.GONE
                        updateEmptyView()
                        return@post
                    }
                    container.visibility = View.VISIBLE
                    chips.removeAllViews()
                    // Show up to 8 related hashtags as outline chips
                    val limit = minOf(list.length(), 8)
                    for (i in 0 until limit) {
                        val name = list.optString(i, "")
                        if (name.isBlank()) continue
                        val chip = com.google.android.material.chip.Chip(this@HashtagDetailActivity).apply {
                            // A name without a leading '#' gets one added: "kotlin" shows as
                            // "#kotlin".
                            text = if (name.startsWith("#")) name else "#$name"
                            isClickable = true
                            isCheckable = false
                            isChipIconVisible = false
                            setEnsureMinTouchTargetSize(false)
                            setOnClickListener {
                                // Open the related tag in this same activity
                                val intent = android.content.Intent(this@HashtagDetailActivity, HashtagDetailActivity::class.java).apply {
                                    putExtra("tag", name.trimStart('#'))
                                }
                                // Starts a new instance on top of this one, so back returns to the
                                // previous tag.
                                startActivity(intent)
                            }
                        }
                        chips.addView(chip)
                    }
                    updateEmptyView()
                }
            }
        }
        val encodedTag = Uri.encode(tag.trimStart('#'))
        getJson("https://app.example/ajax/api_hashtags.php?action=related&tag=" + encodedTag) { response -> onRelated(response) }
    }

    /**
     * Same shape as loadRelated: it reads up to the first 8 entries and skips non-objects and
     * blank usernames.
     */
    private fun loadTopContributors() {
        val onContributors: (JSONObject?) -> Unit = { data ->
            if (data != null) {
                mainHandler.post {
                    val list = data.optJSONArray("contributors")
                    val container = findViewById<LinearLayout>(R.id.topContributorsSection)
                    val chips = findViewById<LinearLayout>(R.id.topContributorsChips)
                    if (list == null || list.length() == 0) {
                        container.visibility = View.GONE
                        updateEmptyView()
                        return@post
                    }
                    container.visibility = View.VISIBLE
                    chips.removeAllViews()
                    val limit = minOf(list.length(), 8)
                    for (i in 0 until limit) {
                        val obj = list.optJSONObject(i) ?: continue
                        val username = obj.optString("username", "")
                        if (username.isBlank()) continue
                        val chip = com.google.android.material.chip.Chip(this@HashtagDetailActivity).apply {
                            text = "@$username"
                            isClickable = true
                            isCheckable = false
                            isChipIconVisible = false
                            setEnsureMinTouchTargetSize(false)
                            setOnClickListener {
                                val intent = android.content.Intent(this@HashtagDetailActivity, ProfileActivity::class.java).apply {
                                    // The profile is opened by username; -1 is passed as the user
                                    // id.
                                    putExtra(Constants.EXTRA_TARGET_USER_ID, -1)
                                    putExtra(Constants.EXTRA_TARGET_USERNAME, username)
                                }
                                startActivity(intent)
                            }
                        }
                        chips.addView(chip)
                    }
                    updateEmptyView()
                }
            }
        }
        val encodedTag = Uri.encode(tag.trimStart('#'))
        getJson("https://app.example/ajax/api_hashtags.php?action=top_contributors&tag=" + encodedTag) { response -> onContributors(response) }
    }

    /**
     * Used after a failed load. It hides the skeleton without fading, and any existing posts stay.
     */
    private fun showEmpty() {
        empty.fadeIn()
        skeleton?.visibility = View.GONE
    }

    // Hides the container of the related / top contributor sections when neither is shown
    fun updateEmptyView() {
        // Called after each section load, so the container follows the state after the later of
        // the two answers.
        val hasSections = findViewById<View>(R.id.relatedSection).visibility == View.VISIBLE ||
            findViewById<View>(R.id.topContributorsSection).visibility == View.VISIBLE
        findViewById<View>(R.id.hashtagExtras).visibility = if (hasSections) View.VISIBLE else View.GONE
    }

    private fun shareHashtag() {
        // Share the web URL via the system share sheet
        val shareText = "#$tag: https://social.example/hashtag.php?tag=${Uri.encode(tag)}"
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(android.content.Intent.EXTRA_TEXT, shareText)
        }
        // A null title leaves the chooser's heading to the system.
        startActivity(android.content.Intent.createChooser(intent, null))
    }

    /** GET with the session token; the parsed body, or null on any failure, goes to onResult. */
    private fun getJson(url: String, onResult: (JSONObject?) -> Unit) {
        val request = Request.Builder().url(url).header("Authorization", "Bearer " + hashtagClient.token).get().build()
        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onResult(null)
            override fun onResponse(call: Call, response: Response) {
                // The body is parsed whatever the HTTP status. A missing or non-JSON body makes
                // JSONObject throw, which gives null. response.use closes the response either way.
                // Both outcomes reach onResult on OkHttp's thread, which is why every caller posts
                // its UI work to mainHandler.
                val json = try { response.use { JSONObject(it.body?.string() ?: "") } } catch (_: Exception) { null }
                onResult(json)
            }
        })
    }

    /**
     * Truncates: 6 dp at density 2.75 gives 16.5, so 16 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
