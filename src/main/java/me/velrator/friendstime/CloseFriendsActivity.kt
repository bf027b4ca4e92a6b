/*
 * Lists the user's close friends on the shared muted-list layout, whose header texts it replaces.
 * A token check gates the screen. loadCloseFriends attaches a footer while the list is empty, then
 * hands the GET request's response to CallbackHandler2. postVisibility posts a JSON friend id to
 * an action endpoint and reports through the given callback. updateEmptyState shows an error or
 * info empty state, each with an action that loads the list again, and writes the number of
 * selected ids into the header subtitle. The list and id sets are public fields; within this class
 * friends is only read and selectedIds only counted.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.BlockedUsersAdapter4
import app.core.FriendRow
import app.core.CallbackHandler2
import app.core.DialogFactory
import app.core.FileTransferUtils
import app.core.HttpClientProvider2
import app.core.LambdaDispatcher2
import app.core.MultiModeTask
import app.core.ResultCallback4
import app.core.SessionManager
import app.core.ThemedActivity

import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import app.core.BlockedUser

class CloseFriendsActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var recycler: RecyclerView
    private lateinit var loader: ProgressBar
    private lateinit var empty: LinearLayout
    lateinit var adapter: BlockedUsersAdapter4

    @JvmField val friends = mutableListOf<FriendRow>()
    @JvmField val selectedIds = mutableSetOf<Int>()
    @JvmField val pendingIds  = mutableSetOf<Int>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var footerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)
        session = SessionManager(this)

        val token = session.getAuthToken()
        // A missing or blank token closes the screen before any view is bound.
        if (token == null || token.isBlank()) { finish(); return }

        // Header
        val header = findViewById<View>(R.id.muted_header)
        header.findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.muted_header_emoji).text = "💚"
        header.findViewById<TextView>(R.id.muted_header_title).text = getString(R.string.close_friends_title)
        header.findViewById<TextView>(R.id.muted_header_subtitle).text = getString(R.string.close_friends_subtitle)

        recycler   = findViewById(R.id.recycler_muted)
        loader     = findViewById(R.id.progress_bar)
        empty      = findViewById(R.id.empty_view)

        // The layout's progress bar is hidden here and never shown again in this class.
        loader.visibility = View.GONE

        // Created once and reused by every load and retry.
        footerView = DialogFactory.createFooter(recycler)

        adapter = BlockedUsersAdapter4(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        loadCloseFriends()
    }

    private fun loadCloseFriends() {
        // The footer is attached only while no rows are loaded.
        if (friends.isEmpty()) DialogFactory.attachFooter(footerView, recycler, true)

        // Used without a token: this only detaches the footer; its JSON argument is ignored.
        val emptyAndDone: (JSONObject?) -> Unit = { _ -> DialogFactory.attachFooter(footerView, recycler, false) }

        val token = session.getAuthToken()
        // The token is checked again because retries from the empty state call this later; without
        // one, the footer is detached and nothing is requested.
        if (token == null) { emptyAndDone(null); return }

        val request = Request.Builder()
            .url("https://app.example/ajax/post_visibility.php?action=get_close_friends")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .header("Authorization", "Bearer $token")
            .build()

        // Response handling is passed entirely to CallbackHandler2 built around this activity;
        // this method does not touch the footer again after enqueueing.
        HttpClientProvider2.INSTANCE.getDefaultClient(this)
            .newCall(request)
            .enqueue(CallbackHandler2(2, LambdaDispatcher2(10, this)))
    }

    /**
     * The action string becomes the query parameter, and friendId 42 gives the JSON body
     * {"friend_id":42}.
     */
    fun postVisibility(action: String, friendId: Int, callback: ResultCallback4) {
        val token = session.getAuthToken()
        if (token == null) {
            // Without a token the callback is invoked at once, with false and an auth error text,
            // and no request is made.
            callback.invoke(false, getString(R.string.auth_error_generic))
            return
        }

        val json = JSONObject().put("friend_id", friendId)
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val request = Request.Builder()
            .url("https://app.example/ajax/post_visibility.php?action=$action")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()

        HttpClientProvider2.INSTANCE.getDefaultClient(this)
            .newCall(request)
            .enqueue(MultiModeTask(callback, this, 14))
    }

    /**
     * The empty state is rebuilt only when friends is empty, and hasError chooses between the
     * warning and the info variant.
     */
    fun updateEmptyState(hasError: Boolean) {
        empty.apply {
            if (friends.isEmpty()) {
                if (hasError) {
                    // title, message, action label, action (a retry of the load)
                    FileTransferUtils.showWarningEmptyState(this,
                        getString(R.string.error_loading_items),
                        context.getString(R.string.error_contact_support),
                        context.getString(R.string.screenshot_refresh),
                        { loadCloseFriends() }
                    )
                } else {
                    // icon, title, message, action label, action (loads the list again)
                    FileTransferUtils.showInfoEmptyState(empty,
                        R.drawable.ic_close_friends_empty,
                        getString(R.string.close_friends_empty_title),
                        getString(R.string.close_friends_empty_sub),
                        getString(R.string.close_friends_empty_hint),
                        { loadCloseFriends() }
                    )
                }
            }
            // The empty view is visible exactly when there are no rows.
            DialogFactory.setVisible(empty, friends.isEmpty())
        }
        // Untertitel im Header zeigt die Anzahl ausgewaehlter Freunde
        val btnToggle = findViewById<View>(R.id.muted_header).findViewById<TextView>(R.id.muted_header_subtitle)
        // Zero selected ids give the "none" text, one gives the single text, and three give the
        // multi text formatted with 3.
        val subtitle = when {
            selectedIds.isEmpty()  -> getString(R.string.close_friends_subtitle_none)
            selectedIds.size == 1  -> getString(R.string.close_friends_subtitle_single)
            else -> getString(R.string.close_friends_subtitle_multi, selectedIds.size)
        }
        btnToggle.text = subtitle
    }
}
