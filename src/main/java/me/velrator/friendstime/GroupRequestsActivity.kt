/*
 * Shows the signed-in user's pending group join requests and sends a decision on each one.
 * onCreate builds the header, the list and a code-built skeleton, and leaves the skeleton showing.
 * onResume calls loadPendingRequests on every return to the screen. The OkHttp callbacks post back
 * through mainHandler, so `requests`, the adapter and the views are only changed on the main
 * thread. sendJoinDecision uses handledRequestIds to block repeat sends for the same request.
 * Every show or hide goes through setViewVisible, which fades views unless reduced motion is on.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.ActionHost
import app.core.BlockedUserAdapter
import app.core.GroupJoinRequest
import app.core.HttpClientProvider
import app.core.MotionUtils
import app.core.SessionStore

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class GroupRequestsActivity : ActionHost() {

    lateinit var session: SessionStore
    lateinit var adapter: BlockedUserAdapter
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: LinearLayout
    lateinit var headerText: TextView
    /**
     * OkHttp calls its callbacks on background threads, so each list or view change in them is
     * posted through this handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reset to NO_POSITION whenever the list is rebuilt or shrinks, because old positions no
     * longer point at the same rows.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    @JvmField val requests = ArrayList<GroupJoinRequest>()
    /**
     * Holds the ids of requests whose decision is in flight or done. An id is removed again on
     * failure so the user can retry it.
     */
    @JvmField val handledRequestIds = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muted_list)
        session = SessionStore(this)
        val token = session.getAuthToken()
        // With no token no call can be authorized, so the screen closes before any view field is
        // assigned.
        if (token.isNullOrBlank()) { finish(); return }

        val header = findViewById<View>(R.id.headerBar)
        header.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
        header.findViewById<TextView>(R.id.headerIcon).text = "📋"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.elm_group_incoming_requests_title)
        headerText = header.findViewById(R.id.headerSubtitle)
        headerText.text = getString(R.string.elm_group_incoming_requests_subtitle)

        recycler = findViewById(R.id.blockedRecycler)
        loader = findViewById(R.id.blockedLoader)
        empty = findViewById(R.id.blockedEmpty)
        // The spinner is never used here; the skeleton rows take its place while loading.
        loader.visibility = View.GONE

        // Build skeleton
        val contentParent = recycler.parent as FrameLayout
        // Placeholder rows stacked above the recycler in the same FrameLayout; the cast requires
        // that parent type. The top padding of 8dp becomes 16px at density 2.0.
        skeleton = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            setPadding(0, (8 * resources.displayMetrics.density).toInt(), 0, 0)
        }
        val inflater = LayoutInflater.from(this)
        for (i in 0 until 4) {
            skeleton.addView(inflater.inflate(R.layout.item_skeleton_notif, skeleton, false))
        }
        contentParent.addView(skeleton, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ))

        adapter = BlockedUserAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        showSkeleton()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again each time the screen comes back
        // into view.
        loadPendingRequests()
    }

    fun loadPendingRequests() {
        // The skeleton appears only when nothing is loaded yet. On a refresh the old rows stay
        // visible until the response replaces them.
        if (requests.isEmpty()) showSkeleton()
        val token = session.getAuthToken() ?: return
        val request = Request.Builder()
            .url("https://social.example/ajax/api_group.php?action=pending_requests")
            .header("Authorization", "Bearer $token")
            .get()
            .build()

        HttpClientProvider.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed refresh keeps any rows already shown; the retry panel appears only when
                // the list is empty.
                if (requests.isEmpty()) {
                    mainHandler.post { showRetryState() }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the callback thread before posting. A missing body becomes
                // "", which JSONObject rejects, so the catch below handles it.
                val responseBody = response.body?.string().orEmpty()
                mainHandler.post {
                    try {
                        val root = JSONObject(responseBody)
                        // The old rows are cleared only after this check, so an unsuccessful reply
                        // leaves the current list in place.
                        if (!root.optBoolean("success", false)) {
                            if (requests.isEmpty()) showEmptyState(true)
                            return@post
                        }
                        val data = root.optJSONObject("data") ?: JSONObject()
                        // Looks for the array under data.requests first, then falls back to a
                        // top-level requests array.
                        val list = data.optJSONArray("requests") ?: root.optJSONArray("requests")
                        requests.clear()
                        if (list != null) {
                            for (i in 0 until list.length()) {
                                // Entries that are not JSON objects are skipped; missing fields
                                // default to 0 or "".
                                val row = list.optJSONObject(i) ?: continue
                                // The shown name is first and last name, or the username
                                // when the first name is missing.
                                val firstName = row.optString("first_name", row.optString("username", ""))
                                val lastName = row.optString("last_name", "")
                                // The name is joined and trimmed. A first name "Ana" with no last
                                // name gives "Ana", not "Ana ".
                                requests.add(GroupJoinRequest(
                                    row.optInt("request_id", 0),
                                    row.optInt("group_id", 0),
                                    row.optInt("user_id", 0),
                                    row.optString("group_name", ""),
                                    "$firstName $lastName".trim(),
                                    row.optString("avatar", ""),
                                    row.optString("message", "")
                                ))
                            }
                        }
                        selectedPosition = RecyclerView.NO_POSITION
                        adapter.notifyDataSetChanged()
                        // Shows the empty message when zero rows were parsed, and the list
                        // otherwise.
                        showEmptyState(requests.isEmpty())
                    } catch (e: Exception) {
                        // A parse error keeps existing rows; only an empty list switches to the
                        // empty message.
                        if (requests.isEmpty()) showEmptyState(true)
                    }
                }
            }
        })
    }

    fun showEmptyState(showEmpty: Boolean) {
        if (showEmpty) {
            showEmptyMessage(
                iconRes = R.drawable.ic_ft_people,
                title = getString(R.string.elm_group_requests_empty),
                subtitle = getString(R.string.elm_group_requests_empty_hint),
                actionLabel = null,
                action = null
            )
        } else {
            showContent()
        }
    }

    fun showContent() {
        setViewVisible(skeleton, false)
        setViewVisible(empty, false)
        setViewVisible(recycler, true)
    }

    fun showRetryState() {
        showEmptyMessage(
            iconRes = R.drawable.ic_sym_cloud_off,
            title = getString(R.string.elm_group_requests_error),
            subtitle = getString(R.string.elm_group_requests_error_hint),
            actionLabel = getString(R.string.elm_btn_retry),
            action = { loadPendingRequests() }
        )
    }

    fun showEmptyMessage(iconRes: Int, title: String, subtitle: String, actionLabel: String?, action: (() -> Unit)?) {
        // When the panel is already showing, for example one message replacing another, its new
        // content fades in from 0 to 1 over 180 ms instead of simply staying visible.
        val wasVisible = empty.visibility == View.VISIBLE
        EmptyStateView.showEmptyState(empty, iconRes, title, subtitle, actionLabel, action)
        setViewVisible(skeleton, false)
        setViewVisible(recycler, false)
        if (wasVisible && !MotionUtils.isReducedMotion(this)) {
            empty.alpha = 0f
            empty.animate().alpha(1f).setDuration(180L).start()
        } else {
            setViewVisible(empty, true)
        }
    }

    fun showSkeleton() {
        setViewVisible(empty, false)
        setViewVisible(recycler, false)
        setViewVisible(skeleton, true)
    }

    fun setViewVisible(v: View, visible: Boolean) {
        // Under reduced motion the final state is set at once, and alpha is reset to 1 so a view
        // stopped mid-fade is not left transparent.
        if (MotionUtils.isReducedMotion(this)) {
            v.animate().cancel()
            v.alpha = 1f
            v.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        // Cancelling drops a pending fade-out, and its withEndAction never runs, so a view being
        // hidden and then shown again does not end up GONE.
        v.animate().cancel()
        if (visible) {
            // A view that is already fully shown is left alone. A half-faded one restarts from 0.
            if (v.visibility != View.VISIBLE || v.alpha != 1f) {
                v.alpha = 0f
                v.visibility = View.VISIBLE
                v.animate().alpha(1f).setDuration(180L).start()
            }
        } else {
            // INVISIBLE and GONE views return here, so only visible views fade out.
            if (v.visibility != View.VISIBLE) return
            v.animate()
                .alpha(0f)
                .setDuration(140L)
                .withEndAction { v.visibility = View.GONE }
                .start()
        }
    }

    /**
     * The decision string is sent to the server unchanged, and the request object is later removed
     * from `requests` by equality.
     */
    fun sendJoinDecision(request: GroupJoinRequest, decision: String) {
        val requestId = request.requestId
        val token = session.getAuthToken() ?: return
        // add returns false when the id is already present, so a second tap during or after a send
        // does nothing.
        if (!handledRequestIds.add(requestId)) return
        val body = FormBody.Builder()
            .add("request_id", requestId.toString())
            .add("decision", decision)
            .build()
        val httpRequest = Request.Builder()
            .url("https://social.example/ajax/api_group.php?action=handle_join_request")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()

        HttpClientProvider.instance.getDefaultClient(this).newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    handledRequestIds.remove(requestId)
                    Toast.makeText(this@GroupRequestsActivity, R.string.elm_network_error_retry, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, so it is closed right away to free the connection;
                // isSuccessful only reads the status code.
                response.close()
                mainHandler.post {
                    if (response.isSuccessful) {
                        // On success the row is dropped locally instead of reloading. When it was
                        // the last row, the empty message appears.
                        requests.remove(request)
                        adapter.notifyDataSetChanged()
                        selectedPosition = RecyclerView.NO_POSITION
                        showEmptyState(requests.isEmpty())
                    } else {
                        // A non-2xx reply frees the id so the same request can be sent again.
                        handledRequestIds.remove(requestId)
                        Toast.makeText(this@GroupRequestsActivity, R.string.elm_network_error_retry, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}
