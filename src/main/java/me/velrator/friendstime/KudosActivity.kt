/*
 * Shows the kudos list for another user or for the signed-in user, inside a PageScaffold backed by
 * a KudosAdapter over entries. onCreate reads user_id, own and name from the launching intent,
 * builds the scaffold, and adds a give-kudos button only when viewing someone else. It then calls
 * loadKudos, which sends an authorized request and passes the response to callback objects built
 * with this activity. onDestroy cancels any pending scaffold task.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import app.core.ApiCallback
import app.core.HttpClientProvider
import app.core.JsonResponseCallback3
import app.core.KudosAdapter
import app.core.KudosDialogAction
import app.core.KudosItem
import app.core.PageScaffold
import app.core.SessionStore
import app.core.ThemedActivity

import okhttp3.CacheControl
import okhttp3.Request

class KudosActivity : ThemedActivity() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val DEFAULT_TAB = 0
    }


    lateinit var ui: PageScaffold

    lateinit var session: SessionStore
    /**
     * Handler on the main looper for posting work back to the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** The kudos rows that the adapter shows. */
    @JvmField val entries = ArrayList<KudosItem>()

    /**
     * A value of 0 means no specific user, and loadKudos then leaves out the user_id parameter.
     */
    @JvmField var userId: Int = 0
    @JvmField var own = false
    @JvmField var name = ""

/**
 * Six reaction keys in a fixed order; each one has an emoji in reactionEmojis.
 */
@JvmField val reactionKeys: List<String> = listOf("helpful","inspiring","funny","reliable","creative","friend")

    @JvmField val reactionEmojis = mapOf("helpful" to "🤝", "inspiring" to "💡", "funny" to "😄", "reliable" to "🛡️", "creative" to "🎨", "friend" to "💛")

    @JvmField val adapter = KudosAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState); session = SessionStore(this)
        userId = intent.getIntExtra("user_id", 0)
        own = intent.getBooleanExtra("own", false)
        name = intent.getStringExtra("name") ?: ""

        // FTUI Scaffold (Template)
        ui = PageScaffold(
            this,
            getString(R.string.kudos_title),
            if (own) getString(R.string.kudos_own_title) else getString(R.string.kudos_user_title, name)
        )
        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.callback = KudosDialogAction(this, 0)

        if (!own) ui.addButton(getString(R.string.kudo_give), KudosDialogAction(this, 3))

        loadKudos()
    }

    /**
     * The isInitialized check covers an activity destroyed before ui was assigned.
     */
    override fun onDestroy(){ if (::ui.isInitialized) ui.cancelPendingTask(); super.onDestroy() }

    /**
     * Unknown types, including friend, fall back to the friendly label.
     */
    fun getKudosLabel(type: String): String = when (type) {
        "reliable" -> getString(R.string.kudo_reliable)
        "inspiring" -> getString(R.string.kudo_inspiring)
        "funny" -> getString(R.string.kudo_funny)
        "helpful" -> getString(R.string.kudo_helpful)
        "creative" -> getString(R.string.kudo_creative)
        else -> getString(R.string.kudo_friendly)
    }

fun loadKudos() {
        // Without a non-blank token, the no-access state is shown and no request is made.
        val token = session.authToken; if (token.isNullOrBlank()) { ui.showNoAccess(getString(R.string.no_access)); return }
        // The first load calls showContent. Later loads only set the refresh indicator, so the
        // current rows stay visible.
        if (entries.isEmpty()) ui.showContent(3, true) else ui.setRefreshing(true)

            // For example, userId 42 appends &user_id=42, while userId 0 requests the list without
            // it.
            val path = "/ajax/api_kudos.php?action=list${if (userId > 0) "&user_id=$userId" else ""}"
            val onResult = JsonResponseCallback3(25, this)
            // FORCE_NETWORK bypasses the HTTP cache, so every load goes to the server.
            val req = Request.Builder().url("https://api.example$path")
                .header("Authorization", "Bearer $token")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
            // enqueue runs the call off the main thread; ApiCallback receives the response and
            // wraps the JSON callback.
            HttpClientProvider.getDefaultClient(this).newCall(req).enqueue(ApiCallback(14, onResult))
    }

    }
