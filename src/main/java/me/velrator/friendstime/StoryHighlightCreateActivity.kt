/*
 * Builds a story highlight from the user's active stories. loadMyActive fetches those stories into
 * a three-column grid, and the pick adapter, which shares selectedIds, calls updateUi whenever the
 * selection changes. updateUi enables the create button only when the trimmed title is non-empty,
 * at least one story is picked and no create is running. Pressing create posts the title and
 * visibility through createHighlight, then addStories adds each picked id to the new highlight,
 * one request at a time, and the screen finishes with RESULT_OK once that chain ends. OkHttp
 * callbacks run off the main thread, so every UI change is posted through the main-looper handler.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import app.core.ResultCallback
import app.core.SessionStore
import app.core.StoryHighlightApi
import app.core.ThemedActivity
import me.velrator.ftui.FtuiEmptyState
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import org.json.JSONObject

class StoryHighlightCreateActivity : ThemedActivity() {

    lateinit var grid: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: FtuiEmptyState
    lateinit var titleInput: TextInputEditText
    lateinit var publicSwitch: MaterialSwitch
    lateinit var infoText: TextView
    lateinit var selectedCountTv: TextView
    lateinit var createBtn: MaterialButton

    /**
     * Replaced as a whole when the load finishes. The adapter starts with the empty list and
     * receives the loaded one through setMediaItems.
     */
    @JvmField var mediaItems: List<JSONObject> = emptyList()
    /**
     * The same list object is handed to the adapter, and updateUi reads its size for the count
     * text and the button state.
     */
    @JvmField val selectedIds = ArrayList<Int>()
    lateinit var adapter: StoryPickAdapter

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Stays true while a create is running, so that title or selection changes cannot re-enable
     * the button through updateUi.
     */
    private var creating = false

    val apiClient by lazy {
        OkHttpClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_highlight_create)

        val session = SessionStore(this)
        // The return inside run leaves onCreate, so without a token no views are bound and nothing
        // is loaded.
        val token = session.getAuthToken() ?: run { finish(); return }

        findViewById<Toolbar>(R.id.hc_toolbar).setNavigationOnClickListener { finish() }
        grid = findViewById(R.id.hc_grid)
        loader = findViewById(R.id.hc_loader)
        empty = findViewById(R.id.hc_empty)
        titleInput = findViewById(R.id.hc_title_input)
        publicSwitch = findViewById(R.id.hc_public_switch)
        infoText = findViewById(R.id.hc_info)
        selectedCountTv = findViewById(R.id.hc_selected_count)
        createBtn = findViewById(R.id.hc_create_btn)

        adapter = StoryPickAdapter(mediaItems, selectedIds) { updateUi() }
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = adapter

        publicSwitch.setOnCheckedChangeListener { _, checked ->
            infoText.setText(if (checked) R.string.hl_create_info_public else R.string.hl_create_info_private)
        }
        titleInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) = updateUi()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        createBtn.setOnClickListener {
            // Repeats updateUi's check on the title and the selection, so a click while either is
            // missing does nothing.
            if (selectedIds.isEmpty() || titleInput.text?.toString()?.trim().isNullOrEmpty()) return@setOnClickListener
            createBtn.isEnabled = false
            creating = true
            val title = titleInput.text?.toString()?.trim() ?: ""
            val isPublic = publicSwitch.isChecked
            val api = StoryHighlightApi(token)
            // Copies the picks made at click time, so the add chain works on a fixed list even if
            // the selection changes later.
            val ids = selectedIds.toList()
            createHighlight(token, title, isPublic) { hlId ->
                if (hlId == 0) {
                    // A failed create re-enables the button on the main thread, and no story adds
                    // are started.
                    handler.post { creating = false; createBtn.isEnabled = true; updateUi() }
                    return@createHighlight
                }
                // Adiciona os stories selecionados, em sequência.
                addStories(api, hlId, ids, 0, 0) { _, _ ->
                    handler.post {
                        // The added and failed counts are ignored here, so the screen finishes
                        // with RESULT_OK even when some or all adds failed.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }

        loadMyActive(token)
    }

    fun updateUi() {
        val n = selectedIds.size
        // With no picks, a dedicated string is shown; otherwise the count is formatted into the
        // string, for example n = 3.
        selectedCountTv.text = if (n == 0) getString(R.string.hl_create_selected_none) else getString(R.string.hl_create_selected_count, n)
        val titleOk = titleInput.text?.toString()?.trim()?.isNotEmpty() == true
        createBtn.isEnabled = !creating && titleOk && n > 0
    }

    fun loadMyActive(token: String) {
        loader.visibility = View.VISIBLE
        empty.visibility = View.GONE
        // The callback runs on OkHttp's thread, so the view changes are posted to the main looper.
        val onLoaded: (List<JSONObject>) -> Unit = { arr ->
            handler.post {
                loader.visibility = View.GONE
                mediaItems = arr
                adapter.setMediaItems(arr)
                empty.visibility = if (arr.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        val request = Request.Builder()
            .url("https://api.example/ajax/api_stories.php?action=my_active")
            .header("Authorization", "Bearer $token")
            .build()
        // The "stories" array of the answer; a failed request or answer shows the empty view.
        apiClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onLoaded(emptyList())

            override fun onResponse(call: Call, response: Response) {
                // If reading the body fails, it becomes null and is treated like a bad answer. The
                // response is closed right after the read.
                val text = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                val json = try { text?.let { JSONObject(it) } } catch (_: Throwable) { null }
                // The list is read only when the answer has success set to true. Entries that are
                // not JSON objects are skipped.
                val arr = json?.takeIf { it.optBoolean("success") }?.optJSONArray("stories")
                val list = ArrayList<JSONObject>()
                if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { list.add(it) }
                onLoaded(list)
            }
        })
    }

    /**
     * Creates the highlight (api_story_highlights.php?action=create with title and is_public) and
     * hands its id to [done], 0 when it failed. [done] runs on OkHttp's thread.
     */
    fun createHighlight(token: String, title: String, isPublic: Boolean, done: (Int) -> Unit) {
        // The visibility is sent as "1" for public and "0" for private.
        val body = FormBody.Builder()
            .add("title", title)
            .add("is_public", if (isPublic) "1" else "0")
            .build()
        val request = Request.Builder()
            .url("https://api.example/ajax/api_story_highlights.php?action=create")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        apiClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = done(0)

            override fun onResponse(call: Call, response: Response) {
                val text = try { response.body?.string() } catch (_: Throwable) { null }
                response.close()
                val json = try { text?.let { JSONObject(it) } } catch (_: Throwable) { null }
                // A successful answer without a highlight_id also gives 0 from optInt, which the
                // caller treats as a failure.
                done(if (json != null && json.optBoolean("success")) json.optInt("highlight_id") else 0)
            }
        })
    }

    /** Adiciona os stories um a um; ao fim chama done(adicionados, falhas). */
    fun addStories(
        client: StoryHighlightApi, hlId: Int, ids: List<Int>,
        index: Int, added: Int, done: (added: Int, failed: Int) -> Unit
    ) {
        // failed counts every id that was not added; for example, 5 ids with 3 successes gives
        // done(3, 2). done runs on the thread of the last add callback.
        if (index >= ids.size) { done(added, ids.size - added); return }
        // The next add starts only from this callback, so requests run one at a time in selection
        // order.
        // The answer is (success, message).
        client.addStory(hlId, ids[index], ResultCallback { ok, _ ->
            addStories(client, hlId, ids, index + 1, added + if (ok == true) 1 else 0, done)
        })
    }

}
