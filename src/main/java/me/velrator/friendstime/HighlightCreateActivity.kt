/*
 * Lets the user pick stories from a three-column grid, enter a title and create a highlight from
 * them. onCreate finishes at once when there is no auth token; otherwise it binds the views and
 * hands stories and the selectedIds set to HighlightPickerAdapter. loadMyStories then sends the
 * stories request through OkHttp asynchronously. updateSelectionState keeps the count label and
 * the create button in line with the selection, the title and the creating flag.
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
import com.google.android.material.textfield.TextInputEditText

import app.core.ActivityCallback2
import app.core.ClickDispatcher
import app.core.ClickListener
import app.core.ContextSupplier
import app.core.HighlightPickerAdapter
import app.core.ResponseCallback4
import app.core.ServiceFactory2
import app.core.SessionManager
import app.core.TextChangeDispatcher
import app.core.ThemedActivity

import me.velrator.ftui.FtuiEmptyState

import okhttp3.OkHttpClient
import okhttp3.Request

class HighlightCreateActivity : ThemedActivity() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * While true, updateSelectionState keeps the create button disabled.
     */
    @JvmField var creating = false

    lateinit var grid: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: FtuiEmptyState
    lateinit var titleInput: TextInputEditText
    lateinit var selectedCountTv: TextView
    lateinit var createBtn: MaterialButton
    lateinit var adapter: HighlightPickerAdapter

    var stories: List<Any> = emptyList()
    /**
     * LinkedHashSet keeps selection order and ignores duplicate ids, and this same instance is
     * passed to the adapter.
     */
    val selectedIds = LinkedHashSet<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_highlight_create)

        val session = SessionManager(this)
        // Without a token the screen closes, and return skips all view setup.
        val token = session.getAuthToken() ?: run { finish(); return }

        findViewById<Toolbar>(R.id.highlightCreateToolbar).setNavigationOnClickListener(ClickDispatcher(4, this))

        grid = findViewById(R.id.highlightCreateGrid)
        loader = findViewById(R.id.highlightCreateLoader)
        empty = findViewById(R.id.highlightCreateEmptyState)
        titleInput = findViewById(R.id.highlightCreateTitle)
        selectedCountTv = findViewById(R.id.highlightCreateSelectedCount)
        createBtn = findViewById(R.id.highlightCreateBtn)

        adapter = HighlightPickerAdapter(stories, selectedIds, ContextSupplier(21, this))
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = adapter

        createBtn.setOnClickListener(ClickListener(this as Any, token, 9))

        titleInput.addTextChangedListener(TextChangeDispatcher(16, this))

        loadMyStories(token)
    }

    fun loadMyStories(token: String) {
        // The loader is shown and the empty state hidden before the request, whatever the earlier
        // result was.
        loader.visibility = View.VISIBLE
        empty.visibility = View.GONE

        // The lazy delegate is local and is read straight away by the cast below, so
        // ServiceFactory2 is invoked on every call.
        val client by lazy(ServiceFactory2(17)::invoke)
        val url = "https://social.example/ajax/api_stories.php?action=my_recent_stories"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .build()

        (client as OkHttpClient).newCall(request).enqueue(ResponseCallback4(24, ActivityCallback2(this, token, 10)))
    }

    fun updateSelectionState() {
        val count = selectedIds.size
        selectedCountTv.text = getString(R.string.highlights_create_selected_count, count)
        // A title made only of spaces trims to empty and counts as missing. For example, the title
        // "Trip" with 2 stories selected and creating false enables the button, while 0 selected
        // disables it.
        val titleOk = !titleInput.text?.toString()?.trim().isNullOrEmpty()
        createBtn.isEnabled = !creating && titleOk && count > 0
    }
}
