/*
 * Shows the user's call history as a list from one request for the first 50 entries. onCreate
 * closes the screen when there is no token. Otherwise it wires the header, a skeleton placeholder,
 * the adapter and pull-to-refresh, then calls loadHistory. loadHistory parses the JSON response
 * into CallHistoryEntry objects in the HTTP callback. It then posts the list swap and view updates
 * to mainHandler. The adapter reads the shared calls list directly.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.AppUtils
import app.core.CallApi
import app.core.CallHistoryAdapter
import app.core.CallHistoryEntry
import app.core.JsonCallback2
import app.core.ValueTransform
import app.ui.MediaUtils
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import okhttp3.Request
import org.json.JSONObject

class CallHistoryActivity : ThemedActivity() {

    companion object {
        /**
         * Default for missing integer fields in the parsed entries.
         */
        const val zeroValue = 0
    }

    lateinit var authStore: SessionManager
    lateinit var client: CallApi
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var emptyTitle: TextView
    /**
     * Skeleton placeholder shown until the first response; it is used null-safely below.
     */
    @JvmField var listLayout: LinearLayout? = null
    lateinit var adapter: CallHistoryAdapter
    /**
     * Holds CallHistoryEntry objects; it is only changed on the main thread inside posted blocks.
     */
    @JvmField val calls = ArrayList<Any>()
    @JvmField var isLoading = false
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var lastPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_history)

        authStore = SessionManager(this)
        val token = authStore.getAuthToken()
        // Returning here keeps the lateinit fields below from being read uninitialized.
        if (token == null) { finish(); return }

        client = CallApi(this, token)

        val header = findViewById<View>(R.id.header_group)
        header.findViewById<ImageButton>(R.id.btn_action).apply {
            setOnClickListener { finish() }
        }
        header.findViewById<TextView>(R.id.header_title).text = getString(R.string.call_history_title)
        header.findViewById<TextView>(R.id.header_count).text = getString(R.string.call_history_loading)
        // The empty-state title is looked up inside the header view.
        emptyTitle = header.findViewById(R.id.empty_title)
        emptyTitle.text = getString(R.string.call_history_empty)
        swipe = findViewById(R.id.swipe_refresh)
        recycler = findViewById(R.id.calls_list)
        loader = findViewById(R.id.loading_bar)
        empty = findViewById(R.id.empty_state)
        empty.setPadding(0, 0, 0, 0)
        // Statt des Lade-Spinners wird eine Skelett-Liste gezeigt.
        loader.visibility = View.GONE
        // Skelett-Liste im Elternlayout der Liste anlegen
        listLayout = MediaUtils.addSkeletonList(
            recycler.parent as? FrameLayout, 5
        )

        adapter = CallHistoryAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        SwipeRefreshHelper.applyColorScheme(swipe)
        // Pull-to-refresh repeats the same first-page request.
        SwipeRefreshHelper.setRefreshCallback(swipe) { loadHistory() }
        loadHistory()
    }

    fun loadHistory() {
        // Noch nichts geladen: Ladezustand anzeigen.
        if (calls.isEmpty()) AppUtils.crossfadeViews(listLayout, empty)

        // Offset is fixed at 0 and limit at 50; nothing here requests further pages.
        val url = "https://app.example/ajax/api_calls.php?action=history&offset=0&limit=" + 50
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${client.accessToken}")
            .build()

        // Parsing happens in the callback, and every view change is posted to mainHandler.
        client.httpClient().newCall(request).enqueue(JsonCallback2(ValueTransform { result ->
            val json = result as? JSONObject
            // Only success equal to 1 counts; a missing flag or non-object response takes the
            // error branch.
            if (json != null && json.optInt("success", 0) == 1) {
                val arr = json.optJSONArray("calls") ?: org.json.JSONArray()
                val display = mutableListOf<Any>()
                for (i in 0 until arr.length()) {
                    // Elements that are not objects are skipped.
                    val c = arr.optJSONObject(i) ?: continue
                    val username = c.optString("username", "")
                    // Example: first "Ana" and last "" trims to "Ana"; if both are empty the
                    // username is shown instead.
                    val fullName = (c.optString("first_name", "") + " " + c.optString("last_name", "")).trim()
                    // The last three arguments are the same for every entry: false, 1 and an empty
                    // list.
                    display.add(CallHistoryEntry(
                        c.optInt("id", zeroValue),
                        c.optString("direction", ""),
                        c.optString("call_type", "audio"),
                        c.optString("status", ""),
                        c.optInt("duration_seconds", zeroValue),
                        c.optInt("partner_id", zeroValue),
                        if (fullName.isNotEmpty()) fullName else username,
                        username,
                        c.optString("avatar", "") ?: "",
                        c.optString("started_at", ""),
                        c.optString("room_id", ""),
                        false,
                        1,
                        ArrayList<Any>(),
                    ))
                }
                // The old list is replaced wholesale, not merged.
                mainHandler.post {
                    calls.clear()
                    calls.addAll(display)
                    // The adapter binds straight from calls, so it only needs to be told.
                    adapter.notifyDataSetChanged()
                    listLayout?.visibility = View.GONE
                    swipe.isRefreshing = false
                    // The empty state appears only when the fresh result has no entries.
                    empty.visibility = if (calls.isEmpty()) View.VISIBLE else View.GONE
                }
            } else {
                // On failure the previous entries stay and only the placeholder and refresh
                // spinner are cleared.
                mainHandler.post {
                    listLayout?.visibility = View.GONE
                    swipe.isRefreshing = false
                }
            }
            // ValueTransform expects a value back, so the lambda ends with Unit.
            Unit
        }))
    }
}
