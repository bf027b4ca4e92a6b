/*
 * Shows a paged list of mentions for either the signed-in user or another user, loading 20 entries
 * per request from the server with the session's bearer token. onCreate decides whether the
 * profile is the user's own, builds the page scaffold, attaches the adapter and scroll listener,
 * adds an audience button on the user's own profile, and then starts the first load with refresh
 * set. loadMentions uses the loading flag and nextOffset to decide whether a request may start,
 * and hands the response to ActivityCallback with the refresh flag. openTarget turns a tapped item
 * into a page or profile screen.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ActivityCallback
import app.core.ActivityItem
import app.core.HttpClientProvider2
import app.core.MentionsAdapter
import app.core.PageScaffold
import app.core.ProfileMentionsAction
import app.core.ProfileMentionsScrollListener
import app.core.ResponseCallback3
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.ViewUtils
import okhttp3.CacheControl
import okhttp3.Request

class ProfileMentionsActivity : ThemedActivity() {

    val mainHandler = Handler(Looper.getMainLooper())

    lateinit var session: SessionStore
    lateinit var ui: PageScaffold
    val adapter = MentionsAdapter(this)
    val mentions = ArrayList<ActivityItem>()

    companion object {
        // oeffnet das verlinkte Ziel (Seite bevorzugt, sonst User)
        @JvmStatic fun openTarget(activity: ProfileMentionsActivity, item: ActivityItem) {
            // For example, isPage true with pageId 0 and authorId 5 falls through to
            // ProfileActivity with user_id 5. With both ids at 0, nothing opens. Any exception
            // from starting the activity is swallowed.
            activity.apply {
                try {
                    val isPage = item.isPage
                    val authorId = item.authorId
                    val pageId = item.pageId
                    if (isPage && pageId > 0) {
                        startActivity(
                            Intent(this, PageDetailActivity::class.java)
                                .putExtra("page_id", pageId)
                        )
                    } else if (authorId > 0) {
                        startActivity(
                            Intent(this, ProfileActivity::class.java)
                                .putExtra("user_id", authorId)
                        )
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
    @JvmField var userId = 0
    @JvmField var isOwnProfile = false
    var username = ""
    @JvmField var nextOffset: Int? = null
    var loading = false

    // Audience fuer die Button-Beschriftung: everyone / friends / only_me
    @JvmField var audience = "everyone"
    @JvmField var headerView: TextView? = null

    /**
     * Any value other than friends or only_me, including an empty string, gets the everyone label.
     */
    fun getAudienceLabel(audience: String): String =
        when (audience) {
            "friends" -> getString(R.string.mention_audience_friends)
            "only_me" -> getString(R.string.mention_audience_only_me)
            else -> getString(R.string.mention_audience_everyone)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        session = SessionStore(this)
        userId = intent.getIntExtra("user_id", 0)
        username = intent.getStringExtra("username").orEmpty()
        // A missing user_id extra reads as 0 and counts as the user's own profile. Otherwise the
        // id is compared with the session's user id.
        isOwnProfile = if (userId > 0) userId == session.getUserId() else true

        val title = getString(R.string.mentions_title)
        // The other-profile hint shows the username extra, which becomes an empty string when that
        // extra is absent.
        val hint = if (isOwnProfile) getString(R.string.mentions_hint_own) else getString(R.string.mentions_hint_other, username)
        ui = PageScaffold(24, this, title, hint)
        setContentView(ui.root)

        ui.setAdapter(adapter)
        ui.callback = ProfileMentionsAction(this, 0)
        ui.recyclerView.addOnScrollListener(ProfileMentionsScrollListener(this))

        // Fuer das eigene Profil: Button mit der aktuellen Audience
        if (isOwnProfile) {
            // The button label is taken from audience at creation time, so it starts with the
            // everyone label.
            val label = getString(
                R.string.mention_audience_button,
                getAudienceLabel(audience)
            )
            val btn = ui.createButton(label, false, ProfileMentionsAction(this, 2))
            btn.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ui.dp(12), ui.dp(10), ui.dp(12), ui.dp(2))
            }
            ui.addTopExtra(btn)
            headerView = btn
        }

        loadMentions(refresh = true)
    }

    override fun onDestroy() {
        // Drops anything still queued on the main handler and cancels the scaffold's pending task,
        // so neither runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadMentions(refresh: Boolean) {
        // This method sets loading but never clears it, so overlapping calls return here until
        // something else resets the flag.
        if (loading) {
            return
        }

        // Nur weiterpagen, wenn ein naechster Offset gemerkt ist
        if (!refresh && nextOffset == null) {
            return
        }

        val accessToken = session.getAuthToken()
        if (accessToken.isNullOrBlank()) {
            ui.showNoAccess(getString(R.string.profile_connections_no_access))
            return
        }

        loading = true
        // Because of the guard above, the ?: 0 fallback only satisfies the nullable type when
        // paging. A refresh always restarts at 0.
        val requestOffset = if (refresh) 0 else (nextOffset ?: 0)

        if (refresh) {
            // With an empty list, the full loading state is shown. With entries already present,
            // only the refresh indicator appears, and the entries stay visible.
            if (mentions.isEmpty()) ui.showContent(4, true) else ui.setRefreshing(true)
        }

        // When userId is 0, no user id parameter is added to the request.
        val targetUserId = if (userId > 0) ViewUtils.userIdParam(userId, "&user_id=") else ""
        val url = "https://app-server.example" +
            ViewUtils.buildPath(
                requestOffset,
                "/ajax/api_mentions.php?action=list",
                targetUserId,
                "&offset=",
                "&limit=20"
            )

        val network = ActivityCallback(6, this, refresh)
        // FORCE_NETWORK makes OkHttp skip its cache, so each page and refresh is fetched fresh
        // from the server.
        val request = ViewUtils.withCacheControl(
            Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $accessToken"),
            CacheControl.FORCE_NETWORK
        )
        HttpClientProvider2.instance
            .getDefaultClient(this)
            .newCall(request)
            .enqueue(ResponseCallback3(6, network))
    }
}
