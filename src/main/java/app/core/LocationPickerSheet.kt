/*
 * Lets the user pick a place by name search or by current position, and hands the choice to
 * whoever registered a listener or callback. Keystrokes go through scheduleSearch, which debounces
 * them by 350 ms before search sends a GET request whose JSON "data" array becomes result rows.
 * Each search response and the reverse-geocode result are applied on the main thread only if the
 * fragment is still attached and searchGeneration has not moved on since the request began. The
 * state host switches between loading, content, empty and error views, and every error view
 * retries with the last query.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

import me.velrator.friendstime.R
import me.velrator.ftui.FtuiStateHost

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * BottomSheet zum Suchen eines Ortsnamens. Ein Tap auf einen Treffer meldet
 * die Auswahl an Listener bzw. Callback und schliesst das Sheet.
 */
class LocationPickerSheet : BaseDialogFragment() {

    /**
     * Receives the chosen label with its coordinates; both coordinates are NaN when the choice
     * carries none.
     */
    interface Listener {
        fun onLocationSelected(name: String, lat: Double, lon: Double)
    }

    /**
     * Exposed as a plain Java field so callers can set it directly; setListener writes the same
     * field.
     */
    @JvmField var pickerListener: Listener? = null
    /**
     * Kotlin-side alternative to pickerListener; when both are set, both are notified, callback
     * first.
     */
    private var pickerCallback: ((String, Double, Double) -> Unit)? = null
    /** Set by the first tap on the sheet's action button (ClickDispatcher 19), which runs [onAction] once. */
    var clicked = false
    var onAction: (() -> Unit)? = null
    /** Lazy erzeugter OkHttp-Client fuer die Suchanfragen. */
    private val httpClient: OkHttpClient by lazy {
        // Resolved on first access, which is the first search call, so the fragment must be
        // attached by then or requireContext throws.
        HttpClientProvider.getInstance().getDefaultClient(requireContext().applicationContext)
    }
    private lateinit var search: TextInputEditText
    lateinit var results: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var status: TextView
    lateinit var state: FtuiStateHost

    /**
     * Mirror of the rows last handed to the adapter; applyResults rewrites it and the adapter
     * copies it into its own list.
     */
    @JvmField val resultItems: MutableList<RowItem> = ArrayList()
    private lateinit var adapter: ResultsAdapter
    /** The results list's adapter, for the Java text watcher (TextChangeDispatcher 18). */
    val resultsAdapter: RecyclerView.Adapter<*> get() = adapter
    /**
     * Main-looper handler that carries the debounce delay and every hop back from network threads
     * to the UI.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The debounced search still waiting to run, kept so a newer keystroke or onDestroyView can
     * cancel it.
     */
    @JvmField var pendingSearch: Runnable? = null
    /**
     * Latest text from the field; the retry actions of both error views search with it again.
     */
    @JvmField var query: String = ""
    // Generationszaehler: jede neue Suche erhoeht ihn, Antworten aelterer
    // Suchen werden dadurch verworfen.
    @JvmField var searchGeneration: Int = 0

    fun setListener(listener: Listener?) {
        pickerListener = listener
    }

    fun setOnLocationSelectedListener(callback: ((String, Double, Double) -> Unit)?) {
        pickerCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nach einer Wiederherstellung ohne Listener und Callback kann das
        // Sheet niemanden benachrichtigen, also sofort schliessen.
        if (savedInstanceState != null
            && pickerListener == null
            && pickerCallback == null
        ) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottomsheet_location_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit views are assigned only here, so search, applyResults and the error views
        // must not run before onViewCreated.
        search = view.findViewById(R.id.location_picker_input)
        results = view.findViewById(R.id.location_picker_results)
        loader = view.findViewById(R.id.location_picker_loading)
        status = view.findViewById(R.id.location_picker_status)
        state = view.findViewById(R.id.location_picker_state_host)
        // Beschreibung fuer den Ladezustand setzen.
        state.setLoadingDescription(getString(R.string.location_picker_state_loading))

        // Only Action rows react to taps. They report through the label-only overload with the row
        // id, which search sets to the display name, so list picks reach listeners with NaN
        // coordinates.
        adapter = ResultsAdapter(m@{ row ->
            val action = row as? RowItem.Action ?: return@m
            dispatchSelection(action.id)
        })
        results.layoutManager = LinearLayoutManager(context)
        results.adapter = adapter

        // Every edit, including clearing the field from the empty state's button, goes through the
        // debounce.
        search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                scheduleSearch(s?.toString() ?: "")
            }
        })
        view.findViewById<MaterialButton>(R.id.location_picker_use_current).setOnClickListener {
            val activity = requireActivity()
            // Status anzeigen, solange auf den Standort gewartet wird.
            status.visibility = View.VISIBLE
            status.text = getString(R.string.location_picker_status_gps_acquiring)
            // Asks for a position no older than 60 s and gives up after 30 s; the first lambda
            // gets the coordinates, the second handles failure.
            LocationProvider.ensureFreshFix(
                activity,
                /* maxAgeMillis */ 60_000L,
                /* timeoutMillis */ 30_000L,
                { lat, lon ->
                    val currentReverseGeneration = searchGeneration
                    // The generation is read before the lookup, so a search started while it runs
                    // discards this result, just as postIfCurrent discards stale search responses.
                    MediaHddApi.reverseGeocode(requireContext(), lat, lon) { name ->
                        // Sheet inzwischen geschlossen: Ergebnis verwerfen.
                        if (!isAdded || !isVisible || view == null) return@reverseGeocode
                        if (currentReverseGeneration != searchGeneration) {
                            // Inzwischen wurde eine neue Suche gestartet.
                            return@reverseGeocode
                        }
                        status.visibility = View.GONE
                        // With no usable name the coordinates become the label: 52.52, 13.405
                        // gives "52.5200, 13.4050". Locale.ROOT keeps a dot as the decimal
                        // separator whatever the device locale.
                        val label = if (name.isNullOrBlank()) {
                            String.format(Locale.ROOT, "%.4f, %.4f", lat, lon)
                        } else name
                        dispatchSelection(label, lat, lon)
                    }
                },
                {
                    // Skips the message when the sheet is gone, since its views are no longer
                    // shown.
                    if (!isAdded || !isVisible || view == null) return@ensureFreshFix
                    status.visibility = View.VISIBLE
                    status.text = getString(R.string.location_picker_status_gps_unavailable)
                }
            )
        }
    }

    override fun onDestroyView() {
        pendingSearch?.let(mainHandler::removeCallbacks)
        // Alle ausstehenden Callbacks entfernen und laufende Suchen
        // ueber den Generationszaehler invalidieren.
        mainHandler.removeCallbacksAndMessages(null)
        searchGeneration++
        super.onDestroyView()
    }

    /**
     * Notifies the callback and then the listener, either of which may be null, and closes the
     * sheet even if neither is set; dismissAllowingStateLoss also works after the state was saved.
     */
    private fun dispatchSelection(label: String, lat: Double, lon: Double) {
        pickerCallback?.invoke(label, lat, lon)
        pickerListener?.onLocationSelected(label, lat, lon)
        dismissAllowingStateLoss()
    }

    private fun dispatchSelection(label: String) {
        // Treffer ohne Koordinaten: nur das Label wird weitergereicht.
        pickerCallback?.invoke(label, Double.NaN, Double.NaN)
        pickerListener?.onLocationSelected(label, Double.NaN, Double.NaN)
        dismissAllowingStateLoss()
    }

    /**
     * Debounce: each call cancels the pending runnable and posts a new one, so typing "Ber" then
     * "Berl" within 350 ms searches only "Berl". The query field is updated at once, before the
     * search runs.
     */
    private fun scheduleSearch(q: String) {
        pendingSearch?.let(mainHandler::removeCallbacks)
        query = q
        val task = Runnable {
            search(q)
        }
        pendingSearch = task
        mainHandler.postDelayed(task, 350L)
    }

    fun search(q: String) {
        // The pre-increment makes this request the current one; callbacks of any older request now
        // fail the generation check in postIfCurrent.
        val generation = ++searchGeneration
        this.query = q
        // Hides the inline loader and status line so only the state host's loading view shows
        // during the request.
        loader.visibility = View.GONE
        status.visibility = View.GONE
        state.showLoading(4)
        // Only the first 100 characters are sent, form-encoded as UTF-8, so a space becomes '+'.
        val encoded = URLEncoder.encode(q.take(100), "UTF-8")
        val requestUrlString = "https://app.example".trimEnd('/') +
            "/ajax/api_geo_search.php?action=search&q=" + encoded
        // Das Token ist optional; ohne Token geht die Anfrage ohne Auth-Header raus.
        var token: String? = null
        // Any failure while reading the stored token is swallowed and leaves token null.
        try {
            token = SessionStore(requireContext().applicationContext).getAuthToken()
        } catch (ignored: Throwable) {}
        val requestBuilder = Request.Builder().url(requestUrlString)
        AuthHeaders.addAuthHeader(requestBuilder, requestUrlString, token)
        val request = requestBuilder.get().build()
        // The callbacks run on an OkHttp worker thread, so every view change goes through
        // postIfCurrent.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postIfCurrent(generation) {
                    showConnectivityError()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                run outer@{
                    // Detached fragment: the response is closed unread and nothing is posted.
                    if (!isAdded || view == null) {
                        response.close()
                        return@outer
                    }
                    var bodyString = ""
                    val dataArray: JSONArray
                    try {
                        // string() reads and closes the body. A missing body becomes an empty
                        // string, which JSONObject rejects, so it lands in the catch.
                        bodyString = response.body?.string() ?: ""
                        val obj = JSONObject(bodyString)
                        // A valid object without a "data" array counts as no hits and shows the
                        // empty state.
                        dataArray = obj.optJSONArray("data")
                            ?: run {
                                postIfCurrent(generation) {
                                    loader.visibility = View.GONE
                                    applyResults(emptyList())
                                }
                                return@outer
                            }
                    } catch (t: Throwable) {
                        // bodyString keeps whatever was read before the failure. A body starting
                        // with '<' is treated as an HTML page and gets its own message; anything
                        // else gets the generic load error.
                        val ts = bodyString.trim()
                        postIfCurrent(generation) {
                            if (ts.startsWith("<") || ts.startsWith("<!DOCTYPE", ignoreCase = true)) {
                                status.visibility = View.VISIBLE
                                status.text = getString(R.string.location_picker_error_html_response)
                            } else {
                                showLoadError()
                            }
                            loader.visibility = View.GONE
                        }
                        return@outer
                    }
                    val rows = ArrayList<RowItem>()
                    // Entries that are not objects or lack display_name are skipped. Missing or
                    // non-numeric coordinates give NaN and a row without a subtitle.
                    for (i in 0 until dataArray.length()) {
                        val o = dataArray.optJSONObject(i) ?: continue
                        val display = o.optString("display_name", "")
                        if (display.isEmpty()) continue
                        val lat = o.optDouble("lat", Double.NaN)
                        val lon = o.optDouble("lon", Double.NaN)
                        // The display name serves as both id and title, so it is what a tap
                        // reports.
                        val row = if (lat.isNaN() || lon.isNaN()) RowItem.Action(id = display, title = display)
                        else RowItem.Action(id = display, title = display, subtitle = String.format(Locale.ROOT, "%.4f, %.4f", lat, lon))
                        rows.add(row)
                    }
                    // Parsing stays on the worker thread; only the finished list is posted.
                    postIfCurrent(generation) {
                        loader.visibility = View.GONE
                        status.visibility = View.GONE
                        applyResults(rows)
                    }
                }
            }
        })
    }

    /**
     * Runs block on the main thread only if the fragment still has a view and no newer search has
     * started; otherwise the block is dropped silently. Example: search A takes generation 3 and
     * search B takes 4, so A's late reply sees 3 != 4 and is ignored. The increment in
     * onDestroyView voids all of them.
     */
    private fun postIfCurrent(generation: Int, block: () -> Unit) {
        mainHandler.post {
            if (!isAdded || view == null) return@post
            if (generation != searchGeneration) return@post
            block()
        }
    }

    /**
     * Zeigt den Fehlerzustand der Suche. Ohne validierte Internetverbindung
     * erscheint die Offline-Variante, sonst der allgemeine Ladefehler.
     */
    fun showConnectivityError() {
        // Returns when detached, since the getString calls below need a context.
        val ctx = context ?: return
        loader.visibility = View.GONE
        status.visibility = View.GONE
        // Online means the active network reports both INTERNET and VALIDATED. No active network
        // or no capabilities counts as offline, while a missing ConnectivityManager or an
        // exception counts as online.
        val isReallyOnline = try {
            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
            if (connectivityManager != null) {
                val network = connectivityManager.activeNetwork
                val caps = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
                caps != null &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                true
            }
        } catch (ignored: Throwable) {
            // Im Zweifel nicht als offline melden.
            true
        }
        state.showError(
            if (isReallyOnline) {
                getString(R.string.ftui_state_host_error_load_title)
            } else {
                getString(R.string.ftui_state_host_error_offline_title)
            },
            if (isReallyOnline) {
                getString(R.string.ftui_state_host_error_load_message)
            } else {
                getString(R.string.ftui_state_host_error_offline_message)
            },
            getString(R.string.ftui_state_host_error_retry_cta),
            { search(query) },
        )
    }

    /**
     * Allgemeiner Ladefehler ohne Verbindungspruefung.
     */
    fun showLoadError() {
        // Same detach guard as showConnectivityError.
        if (context == null) return
        loader.visibility = View.GONE
        status.visibility = View.GONE
        state.showError(
            getString(R.string.ftui_state_host_error_load_title),
            getString(R.string.ftui_state_host_error_load_message),
            getString(R.string.ftui_state_host_error_retry_cta),
            { search(query) },
        )
    }

    /**
     * Zeigt die Treffer oder, bei leerer Treffermenge, den Leerzustand.
     */
    private fun applyResults(rows: List<RowItem>) {
        // For an empty list, the empty view's action clears the search field, which schedules a
        // fresh search for an empty query through the text watcher.
        if (rows.isEmpty()) {
            state.showEmpty(
                0,
                getString(R.string.ftui_state_host_empty_search_title),
                getString(R.string.ftui_state_host_empty_search_message),
                getString(R.string.ftui_state_host_empty_search_cta),
                Action { search.setText("") }
            )
            resultItems.clear()
            // The adapter is still cleared, so hits from an earlier search don't stay listed under
            // the empty view.
            adapter.submitList(resultItems)
            return
        }
        state.showContent()
        resultItems.clear()
        resultItems.addAll(rows)
        // submitList copies the rows and redraws the whole list.
        adapter.submitList(resultItems)
    }

    /** The hit list: two text lines a row; a tap hands the row to onClick. */
    private class ResultsAdapter(val onClick: (RowItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The adapter's own copy of the rows, so later changes to resultItems show only after
         * another submitList.
         */
        private val rows = ArrayList<RowItem>()

        fun submitList(items: List<RowItem>) {
            rows.clear()
            rows.addAll(items)
            // Full refresh with no item diffing.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            // The platform two-line layout needs no holder fields; its views are looked up by id
            // on each bind.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val title = holder.itemView.findViewById<TextView>(android.R.id.text1)
            val subtitle = holder.itemView.findViewById<TextView>(android.R.id.text2)
            if (row is RowItem.Action) {
                title.text = row.title
                subtitle.text = row.subtitle ?: ""
                // The subtitle line is hidden for rows without coordinates.
                subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // The click listener is reassigned on every bind, so a recycled view reports its
            // current row.
            holder.itemView.setOnClickListener { onClick(row) }
        }
    }
}
