/*
 * Shows the user's own friend notes, reusing the muted-list layout. Each onResume calls loadNotes,
 * which shows the skeleton while nothing is displayed. It then shows notes cached by
 * ProfileLinkFactory at once and, when a token exists, sends an authorized list request through
 * NotesData. The response goes through a CallbackHandler2 and CallbackDispatcher7 chain that wraps
 * this activity and the NotesData. showNotes replaces the held list, picks the subtitle by count
 * and switches between the empty state and the recycler.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActivityClickListener
import app.core.AppHelpers5
import app.core.CallbackDispatcher7
import app.core.CallbackHandler2
import app.core.MyNotesAdapter
import app.core.NotesData
import app.core.ProfileLinkFactory
import app.core.SessionStore
import app.core.UiUtils
import app.core.ViewUtils
import java.util.ArrayList

/**
 * Liste der eigenen Freundesnotizen.
 */
class MyNotesActivity : ActionHost() {

    /**
     * Replaced as a whole by showNotes. loadNotes checks whether it is empty to decide whether to
     * show the skeleton.
     */
    val notes = ArrayList<Any>()
    lateinit var adapter: MyNotesAdapter
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var empty: LinearLayout
    lateinit var skeleton: View
    lateinit var subtitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same layout as the muted-user list and fills it in with the notes header text.
        setContentView(R.layout.activity_muted_list)

        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.btnBack).setOnClickListener(ActivityClickListener(2, this))
        header.findViewById<TextView>(R.id.headerEmoji).text = "\uD83D\uDCDD"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.my_notes_title)
        subtitle = header.findViewById(R.id.headerSubtitle)
        subtitle.text = getString(R.string.my_notes_subtitle)

        recycler = findViewById(R.id.recycler)
        loader = findViewById(R.id.loader)
        empty = findViewById(R.id.emptyState)
        skeleton = findViewById(R.id.skeletonContainer)
        loader.visibility = View.GONE

        adapter = MyNotesAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Notes reload every time the screen comes back to the front, not just once on creation.
        loadNotes()
    }

    fun loadNotes() {
        if (notes.isEmpty()) {
            // Runs only while no notes are held, so a reload does not replace rows that are
            // already visible.
            UiUtils.relayViewsC(skeleton, recycler, empty)
        }

        val token = SessionStore(this).readToken()
        val cached = ProfileLinkFactory.readCache(this)
        // A non-empty cache is shown before the network answers. Without a token the cache is
        // shown even when empty. For example, with no token and an empty cache, showNotes gets an
        // empty list and shows the empty state instead of leaving the skeleton up.
        if (cached.isNotEmpty() || token == null) {
            showNotes(cached)
        }
        // Without a token no request is sent, and only the cached result stays on screen.
        token ?: return

        val notesData = NotesData(token)
        val request = ViewUtils.applyHeader("Bearer ", token, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_friend_notes.php?action=list&e2ee=1"), "Authorization")
        // The call is enqueued asynchronously. The callback chain holds both this activity and the
        // NotesData it created.
        notesData.httpClient.value.newCall(request).enqueue(CallbackHandler2(CallbackDispatcher7(this, notesData, 14), notesData, 24))
    }

    fun showNotes(items: ArrayList<Any>) {
        notes.clear()
        notes.addAll(items)
        // For example, 0 notes gives the default subtitle, 1 gives the singular text, and 3 gives
        // the plural text formatted with 3.
        subtitle.text = when (notes.size) {
            0 -> getString(R.string.my_notes_subtitle)
            1 -> getString(R.string.my_notes_subtitle_one)
            else -> getString(R.string.my_notes_subtitle_many, notes.size)
        }
        // The whole list was replaced, so the adapter is told to redraw every row.
        adapter.notifyDataSetChanged()
        if (notes.isEmpty()) {
            // The empty state's icon and texts are set before it is shown.
            UiUtils.showEmptyStateSimple(empty, R.drawable.ic_nav_notes, getString(R.string.my_notes_empty_title), getString(R.string.my_notes_empty_body))
            UiUtils.relayViews(empty, skeleton, recycler)
        } else {
            UiUtils.relayViewsB(recycler, skeleton, empty)
        }
    }

}
