/*
 * Runs the friend search screen. On view creation it needs a stored auth token; it builds the API
 * client from it, binds the views and adapter, attaches the text and keyboard-action handlers
 * built around this fragment, and then requests suggestions. search() and loadSuggestions() both
 * go through setLoading(), which swaps between the placeholder and the list before the
 * asynchronous call returns. Any task left in pendingSearch is removed from mainHandler when the
 * view is destroyed.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.velrator.friendstime.R

/**
 * FindFriendsFragment.kt
 * Schermata "Trova amici" — ricerca utenti
 * Layout: fragment_find_friends.xml
 */
class FindFriendsFragment : Fragment() {

    // ── Views ─────────────────────────────────────────────────────────────────
    lateinit var client      : FriendsApiClient
    lateinit var input       : EditText
    lateinit var recycler    : RecyclerView
    lateinit var loader: ProgressBar
    lateinit var emptyView: LinearLayout
    @JvmField var placeholderView: LinearLayout? = null
    /**
     * Task held for mainHandler; onDestroyView removes it from the handler and clears it so it
     * cannot run against a destroyed view.
     */
    @JvmField var pendingSearch: UiTask4? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var adapter: FindFriendAdapter
    /**
     * Its emptiness decides whether loadSuggestions shows the loading state.
     */
    @JvmField val suggestions = ArrayList<Any?>()
    /**
     * Starts true and becomes false on the first accepted search; lastQuery keeps that query's
     * text.
     */
    @JvmField var initialLoad = true
    @JvmField var lastQuery = ""

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_find_friends, container, false)
    }

    override fun onDestroyView() {
        // Rimuove la ricerca in attesa prima di distruggere la view.
        pendingSearch?.let { mainHandler.removeCallbacks(it) }
        pendingSearch = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a token the method returns before any lateinit field is assigned, so
        // loadSuggestions and search must only run once this point has been passed.
        val token  = SessionStore(requireContext()).getAuthToken() ?: return
        client     = FriendsApiClient(token)
        input      = view.findViewById(R.id.friendsEmptyState)
        recycler   = view.findViewById(R.id.postCommentsList)
        loader     = view.findViewById(R.id.commentsEmpty)
        emptyView  = view.findViewById(R.id.recordProgress)
        loader.visibility = View.GONE

        placeholderView = DialogFactory.createPlaceholder(recycler, 5)

        adapter    = FindFriendAdapter(this)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter       = adapter

        input.addTextChangedListener(TextChangeDispatcher(9, this))

        // Pulsante search tastiera
        input.setOnEditorActionListener(EditorActionHandler(5, this))

        loadSuggestions()
    }

    // ── Logica ────────────────────────────────────────────────────────────────

    fun loadSuggestions() {
        // The first load with an empty list shows the placeholder, while a reload with suggestions
        // already present passes false and keeps the list visible.
        setLoading(suggestions.isEmpty())
        val nhSug = OnResultCallback2(this, 0)
        val req = RequestUtils.buildGetRequest("https://social.example/ajax/api_friends.php?action=suggestions", client.token)
        RequestUtils.enqueueRequest(req, ApiResponseParser(nhSug, client, 16))
    }

    fun search(q: String) {
        // Queries shorter than two characters change no state, so "a" is ignored and "ab" starts a
        // search.
        if (q.length < 2) return
        initialLoad = false
        lastQuery = q
        setLoading(true)
        client.searchFriends(ResultCallback4.Dispatch(this, q, 23), q)
    }

    // Alterna placeholder e lista; durante il caricamento mostra anche lo stato vuoto.
    fun setLoading(loading: Boolean) {
        DialogFactory.crossfade(placeholderView, recycler, loading)
        // Only the true case touches emptyView; passing false does not hide it here.
        if (loading) DialogFactory.showEmptyState(emptyView)
    }
}
