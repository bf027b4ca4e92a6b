/*
 * Shows a bottom sheet where the user picks a GIF from three tabs (discover, popular, own GIFs)
 * and a search field, filling a three-column grid from the shared items list. Each load clears
 * items, shows the loading state and takes a new requestId. Results are posted back to the main
 * thread and used only if their captured id still equals requestId, so only the newest request
 * updates the grid. Tab selection, search text and retry all go through onTabChanged,
 * loadDefaultGifs, loadGifs and loadMyGifs. The chosen GIF reaches host through the adapter's tap
 * listener.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import me.velrator.friendstime.R
import me.velrator.ftui.FtuiStateHost
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale

class GifPickerSheet : BaseDialogFragment() {

    private lateinit var search: TextInputEditText
    private lateinit var grid: RecyclerView
    lateinit var state: FtuiStateHost
    lateinit var tabs: TabLayout
    lateinit var adapter: GifGridAdapter
    private lateinit var uploadBtn: View

    /**
     * List the grid adapter was built with; each mutation below is followed by
     * notifyDataSetChanged.
     */
    @JvmField val items = ArrayList<GifItem>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending search task; it is removed before each new text change is handled and in
     * onDestroyView.
     */
    @JvmField var searchRunnable: Runnable? = null
    /**
     * Generation counter: each load increments it and captures the new value, and callbacks whose
     * captured id no longer matches are discarded.
     */
    @JvmField var requestId = 0
    /**
     * Trimmed search text, empty when no search is active; onTabChanged uses it to choose between
     * the default feed and a search.
     */
    @JvmField var query: String = ""
    /**
     * 0 is discover, 1 popular and 2 the user's own GIFs, matching the order in which the tabs are
     * added.
     */
    @JvmField var selectedTab = 0
    /** Set while a selection or delete is being handled, so further taps are ignored. */
    @JvmField var pending = false
    /** Receives the chosen GIF's URL. */
    @JvmField var host: ValueTransform? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored without a host to deliver the selection to.
        if (savedInstanceState != null && host == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottomsheet_gif_picker, container, false)

        return view
    }

    override fun onDestroyView() {
        // Pending work is removed first, then requestId is incremented, so results from network
        // threads that post later still fail the id check.
        searchRunnable?.let { mainHandler.removeCallbacks(it) }
        mainHandler.removeCallbacksAndMessages(null)
        requestId++
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewEffects.addDragHandle(view as? ViewGroup)
        search = view.findViewById(R.id.gif_search_input)
        grid = view.findViewById(R.id.gif_grid)
        state = view.findViewById(R.id.gif_state)
        state.setLoadingDescription(getString(R.string.gif_loading))
        view.findViewById<View>(R.id.gif_loading)?.visibility = View.GONE
        tabs = view.findViewById(R.id.gif_tabs)
        uploadBtn = view.findViewById(R.id.gif_upload_button)

        // The order of these addTab calls defines the positions stored in selectedTab.
        tabs.newTab().setText(R.string.gif_tab_discover).also { tabs.addTab(it) }
        tabs.newTab().setText(R.string.gif_tab_popular).also { tabs.addTab(it) }
        tabs.newTab().setText(R.string.gif_tab_your_gifs).also { tabs.addTab(it) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                onTabChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting the current tab reloads it, which acts as a refresh.
            override fun onTabReselected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                onTabChanged()
            }
        })
        uploadBtn.setOnClickListener {
        }

        // A tap hands the GIF to the host (ConfirmDialogListener 1); a long press on one of the
        // user's own GIFs offers to delete it (ConfirmDialogListener 0).
        adapter = GifGridAdapter(items, ConfirmDialogListener(this, 1), ConfirmDialogListener(this, 0))
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = adapter

        // Each edit cancels the previous pending search task; clearing the field restores the
        // tab's default content at once, without a task.
        search.addTextChangedListener {
            val text = it?.toString()?.trim().orEmpty()
            searchRunnable?.let { task -> mainHandler.removeCallbacks(task) }
            if (text.isEmpty()) {
                query = ""
                if (selectedTab == 2) {
                    loadMyGifs()
                } else {
                    loadDefaultGifs()
                }
                return@addTextChangedListener
            }
            query = text
            // On tab 2 the items currently in the list are filtered by id, ignoring case, without
            // a request; other tabs load one search page with trending and variety sorting off.
            val task = Runnable {
                if (selectedTab == 2) {
                    val all = items
                    val filtered = all.filter { gif -> gif.id.contains(text, ignoreCase = true) }
                    items.clear()
                    items.addAll(filtered)
                    adapter.notifyDataSetChanged()
                    if (filtered.isEmpty()) state.showEmpty(R.drawable.ic_search, getString(R.string.gif_empty)) else state.showContent()
                } else {
                    loadGifs(listOf(buildSearchUrl(text)), showTrending = false, sortForVariety = false)
                }
            }
            searchRunnable = task
            // Posted to the main handler, so a later text change or onDestroyView can still remove
            // it if it has not run yet.
            mainHandler.post(task)
        }

        loadDefaultGifs()
    }

    /**
     * Only the discover tab (0) turns on trending and variety sorting; on that tab buildSearchUrl
     * also appends the src parameter, because the query here is empty.
     */
    fun loadDefaultGifs() {
        val tabPos = selectedTab
        val sources = listOf(buildSearchUrl(""))
        val isLoadAll = tabPos == 0
        loadGifs(sources, isLoadAll, isLoadAll)
    }

    /**
     * Returns without effect when the fragment is detached. Otherwise it clears the grid and shows
     * loading on the main thread before starting a background thread. The new request id goes to
     * GifLoadTask so its results can be checked against requestId.
     */
    fun loadGifs(sources: List<String>, showTrending: Boolean, sortForVariety: Boolean) {
        val ctx = context ?: return
        val token = DrawableFactory.authToken(ctx).orEmpty()
        items.clear()
        adapter.notifyDataSetChanged()
        state.showLoading()
        
        val id = ++requestId
        val appCtx = ctx.applicationContext
        val client = HttpClientProvider.getDefaultClient(appCtx)
        
        // Network work runs on a background thread.
        Thread(GifLoadTask(sources, id, this, sortForVariety, token, client, showTrending)).start()
    }

    /**
     * Uses an asynchronous OkHttp call instead of a thread. Both callbacks post to the main thread
     * and compare the captured id there before touching the views.
     */
    fun loadMyGifs() {
        val ctx = context ?: return
        val id = ++requestId
        items.clear()
        adapter.notifyDataSetChanged()
        state.showLoading()
        // The user's own GIFs (api_gif_user.php?action=mine), parsed like search results.
        val token = DrawableFactory.authToken(ctx).orEmpty()
        val request = Request.Builder().url("https://api.example/ajax/api_gif_user.php?action=mine")
            .header("Authorization", "Bearer $token").get().build()
        HttpClientProvider.getDefaultClient(ctx.applicationContext).newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                mainHandler.post { if (id == requestId) showError(null) }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                var loadedItems: List<GifItem>? = null
                var errorMessage: String? = null
                // Any read or parse exception leaves both loadedItems and errorMessage null, which
                // the posted block shows as the generic error.
                try {
                    response.use { r ->
                        val json = JSONObject(r.body?.string().orEmpty())
                        if (json.optBoolean("success", false)) {
                            loadedItems = ft.ImageLoader.parseGifResults(json).filterIsInstance<GifItem>()
                        } else {
                            // A blank server message becomes null, so showError falls back to its
                            // localized text.
                            errorMessage = json.optString("message", "").trim().ifBlank { null }
                        }
                    }
                } catch (_: Exception) {
                }
                mainHandler.post {
                    if (id != requestId) return@post
                    val loaded = loadedItems
                    if (errorMessage != null || loaded == null) {
                        showError(errorMessage)
                        return@post
                    }
                    items.clear()
                    items.addAll(loaded)
                    adapter.notifyDataSetChanged()
                    if (items.isEmpty()) state.showEmpty(R.drawable.ic_image_24, getString(R.string.ugif_empty)) else state.showContent()
                }
            }
        })
    }

    /**
     * Shows the user's own GIFs loaded after an upload (null means the request failed).
     * GIFs that are not active yet are dimmed and carry their status as badge; the grid scrolls
     * to the GIF just uploaded ([uploadedUrl]).
     */
    fun applyMyGifs(gifs: List<UserGif>?, id: Int, uploadedUrl: String) {
        // A null view means the results arrived after the view was destroyed; a null gifs list
        // means the request failed.
        if (id != requestId || view == null) return
        if (gifs == null) {
            showError(null)
            return
        }
        items.clear()
        // Inactive GIFs keep their status string for the badge and are marked inactive; active
        // ones get a null status.
        gifs.mapTo(items) { GifItem(it.width, it.height, it.id, it.gifUrl, it.webpUrl, it.title, if (it.isActive()) null else it.status, it.isActive()) }
        adapter.notifyDataSetChanged()
        if (items.isEmpty()) {
            state.showEmpty(R.drawable.ic_image_24, getString(R.string.ugif_empty))
            return
        }
        state.showContent()
        // Example: if the uploaded URL is the fourth item, index 3 is scrolled into view; a URL
        // that is not found gives -1 and leaves the scroll position unchanged.
        val uploaded = items.indexOfFirst { it.url == uploadedUrl }
        if (uploaded >= 0) grid.scrollToPosition(uploaded)
    }

    /**
     * Shared reload for tab selection, reselection and retry. Tab 2 always loads the user's GIFs,
     * whatever the query. Other tabs load the default feed for an empty query and rerun the search
     * otherwise.
     */
    fun onTabChanged() {
        // Tab 2 lists the user's own GIFs.
        uploadBtn.visibility = if (selectedTab == 2) View.VISIBLE else View.GONE
        if (selectedTab == 2) {
            loadMyGifs()
            return
        }
        if (query.isEmpty()) {
            loadDefaultGifs()
            return
        }
        loadGifs(listOf(buildSearchUrl(query)), showTrending = false, sortForVariety = false)
    }

    /**
     * The offline texts are used when there is no active network, or when it lacks the internet or
     * validated capability; any exception during the check counts as online. A server message,
     * when given, replaces only the details text, never the title.
     */
    fun showError(message: String?) {
        val ctx = context ?: return
        val isOffline = try {
            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager == null) {
                false
            } else {
                val network = connectivityManager.activeNetwork
                val caps = network?.let { connectivityManager.getNetworkCapabilities(it) }
                caps == null ||
                    !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                    !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        } catch (_: Throwable) {
            false
        }
        val title = getString(
            if (isOffline) R.string.error_network_offline
            else R.string.gif_error_title
        )
        val details = message ?: getString(
            if (isOffline) R.string.error_network_offline_message
            else R.string.gif_error
        )
        state.showError(
            title,
            details,
            getString(R.string.function_retry)
        ) {
            // Retry reloads what the current tab and query show.
            onTabChanged()
        }
    }

    /**
     * The query is URL-encoded as UTF-8, so "a b" becomes "a+b". The lang parameter is added only
     * for a lowercase code of two or three letters, e.g. "de" gives &lang=de. Example: tab 0 with
     * an empty query yields q=&limit=50&lang=de&src=ft.
     */
    fun buildSearchUrl(query: String): String {
        val encoded = URLEncoder.encode(query, "UTF-8")
        val ctxLang = try {
            Locale.getDefault().language.lowercase(Locale.ROOT)
        } catch (_: Throwable) { null }
        val langParam = ctxLang?.takeIf { it.matches(Regex("^[a-z]{2,3}$")) }
        val sourceParam = if (selectedTab == 0 && query.isEmpty()) "&src=ft" else ""
        return "https://api.example/ajax/api_gif_search.php?q=$encoded&limit=50${if (langParam != null) "&lang=$langParam" else ""}$sourceParam"
    }

    companion object {
        @JvmField
        val SUGGESTED_TAGS = listOf("danke", "thanks", "herz", "party", "hallo", "love")

        @JvmField val GIF_URL_PATTERN =
            Regex("^https://turn1\\.api\\.example/ft-gif/gif/[a-z0-9][a-z0-9-]{2,63}\\.(gif|webp)$")

        /**
         * Runs a blocking execute call, so it must not run on the main thread. On success it sets
         * anySuccess and adds each parsed item whose id is not yet in aggregated. On failure it
         * stores the trimmed message, or null if blank, so each failing page overwrites the
         * previous one's message. Network and JSON exceptions propagate to the caller, and use
         * closes the response either way.
         */
        @JvmStatic
        fun fetchGifPage(
            token: String,
            client: OkHttpClient,
            anySuccess: BooleanHolder,
            errorMessage: ResultHolder2,
            aggregated: MutableMap<String, GifItem>,
            baseUrl: String
        ) {
            val requestUrl = HttpRequests.newRequestBuilder(baseUrl)
                .header("Authorization", "Bearer $token")
                .get()
                .build()
            client.newCall(requestUrl).execute().use { resp ->
                val json = JSONObject(resp.body?.string().orEmpty())
                if (!json.optBoolean("success", false)) {
                    val errMsg = json.optString("message", "")
                    val cleanMsg = errMsg.trim()
                    errorMessage.value = if (cleanMsg.isBlank()) null else cleanMsg
                } else {
                    anySuccess.value = true
                    val parsed = ft.ImageLoader.parseGifResults(json).filterIsInstance<GifItem>()
                    // The first page that delivers an id wins.
                    for (item in parsed) {
                        if (!aggregated.containsKey(item.id)) {
                            aggregated[item.id] = item
                        }
                    }
                }
            }
        }
    }
}
