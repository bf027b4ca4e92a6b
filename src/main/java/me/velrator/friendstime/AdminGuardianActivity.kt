/*
 * Lets a moderator browse and search guardian word entries, and wires the controls for adding,
 * toggling and removing them. onCreate protects the window from capture, binds the views and
 * attaches the listeners, then starts the first load. loadList first checks the moderator role and
 * the session token. It then sends an authenticated OkHttp GET that carries the URL-encoded search
 * text, and hands the response to a CallbackDispatcher13 built with this activity. The recycler
 * adapter and the other helpers work on the shared items list and the searchQuery field.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AdminGuardianTask
import app.core.AdminWordClickListener
import app.core.EditorActionListener
import app.core.CallbackDispatcher13
import app.core.CallbackDispatcher2
import app.core.GuardianActionHandler
import app.core.GuardianWordAdapter
import app.core.HttpClientProvider
import app.core.SessionManager
import app.core.TextChangeDispatcher
import app.core.ThemedActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import okhttp3.Request
import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashSet

class AdminGuardianActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var swipe: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var emptyView: TextView
    lateinit var searchInput: TextInputEditText
    lateinit var noteInput: TextInputEditText
    lateinit var actionDropdown: AutoCompleteTextView
    lateinit var addButton: MaterialButton

    lateinit var adapter: GuardianWordAdapter
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the same list instance that is passed to the adapter, so changes made to it appear
     * in the recycler once the adapter is notified.
     */
    @JvmField val items = ArrayList<Any>()
    @JvmField var searchQuery = ""

    @JvmField val reloadAction = AdminGuardianTask(this, 0)

    /**
     * The dropdown shows these entries in upper case, and index 0 is preselected as "BLOCK".
     */
    val actions = listOf("block", "mask")
    /**
     * LinkedHashSet keeps the insertion order and stores each id only once.
     */
    val selectedIds = LinkedHashSet<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. Any failure is
        // swallowed so the screen still opens.
        try { window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        setContentView(R.layout.activity_admin_guardian)
        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(AdminWordClickListener(this, 0))

        swipe = findViewById(R.id.swipe_refresh)
        recycler = findViewById(R.id.recycler_guardian)
        emptyView = findViewById(R.id.text_guardian_empty)
        searchInput = findViewById(R.id.search_input)
        noteInput = findViewById(R.id.note_input)
        actionDropdown = findViewById(R.id.action_dropdown)
        addButton = findViewById(R.id.btn_add_entry)

        // The first handler toggles a word's action, the second asks before removing it.
        adapter = GuardianWordAdapter(
            items,
            GuardianActionHandler(this, 1),
            GuardianActionHandler(this, 0)
        )

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        val dropdownAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            actions.map { it.uppercase() }
        )
        actionDropdown.setAdapter(dropdownAdapter)
        // Passing filter = false stops the preset text from filtering the dropdown list down to
        // that single entry.
        actionDropdown.setText(actions[0].uppercase(), false)

        searchInput.addTextChangedListener(TextChangeDispatcher(0, this))

        searchInput.setOnEditorActionListener(EditorActionListener(0, this))

        addButton.setOnClickListener(AdminWordClickListener(this, 1))

        swipe.setOnRefreshListener(CallbackDispatcher2(3, this))

        // This runs last because loadList reads swipe and emptyView. Calling it earlier would hit
        // uninitialized lateinit properties.
        loadList()
    }

    fun loadList() {
        // The role is checked before the token, so a logged-in non-moderator sees the rights
        // message.
        if (!session.isModerator()) {
            // This stops a spinner that a swipe gesture may already have started.
            swipe.isRefreshing = false
            showEmptyMessage("Mod-/Support-Rechte erforderlich")
            return
        }

        val token = session.getAuthToken() ?: run {
            swipe.isRefreshing = false
            showEmptyMessage("Nicht eingeloggt")
            return
        }

        swipe.isRefreshing = true
        // The loading text appears only when no rows exist, so a refresh keeps the current rows
        // visible.
        if (items.isEmpty()) showEmptyMessage("Lade…")

        // The query is form-encoded, so "a b" becomes "a+b" and "&" becomes "%26" before it goes
        // into q.
        val query = URLEncoder.encode(searchQuery, "UTF-8")
        val request = Request.Builder()
            .url("https://app.example/ajax/api_guardian.php?action=list&per_page=100&q=$query")
            .header("Authorization", "Bearer $token")
            .build()

        // enqueue returns at once. OkHttp calls the callback later on one of its worker threads,
        // not the main thread.
        HttpClientProvider.getDefaultClient(this).newCall(request).enqueue(CallbackDispatcher13(7, this))
    }

    /**
     * This only makes the view visible and never hides it again.
     */
    fun showEmptyMessage(message: String) {
        emptyView.text = message
        emptyView.visibility = View.VISIBLE
    }
}
