/*
 * Shows a screen of legal documents: onCreate wires the header, the list and pull-to-refresh, then
 * starts the first load. loadList fetches the document categories over OkHttp, parses them with
 * LegalDocumentCache, and passes the result, or null on any failure, to a ClickHandler. When a
 * session was logged in at creation, every onResume calls checkConsent, which sends the stored
 * token to ConsentStatusClient. The answer goes to a JsonResponseCallback3. The adapter and both
 * callbacks get this activity, and the public fields here hold the state they read and set.
 */
package me.velrator.friendstime

import android.content.Context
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppHelpers5
import app.core.ClickHandler
import app.core.ConsentStatusClient
import app.core.HttpClientProvider2
import app.core.JsonResponseCallback3
import app.core.LegalAdapter
import app.core.LegalDocumentCache
import app.core.RequestUtils
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.UiUtils
import me.velrator.ftui.FtuiListRow
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class LegalActivity : ThemedActivity() {

    /**
     * Rows currently shown. loadList switches to the placeholder only while this is empty, so a
     * reload of a filled list keeps the list on screen.
     */
    val entries = ArrayList<Any>()

    /**
     * True when SessionManager reported a logged-in session at onCreate; onResume checks consent
     * only then. An exception from SessionManager counts as logged out.
     */
    @JvmField var consentPending: Boolean = false

    @JvmField var documents: List<Any>? = null
    /** Set after a list load while the shown list may be stale (LegalAdapter shows a refresh notice). */
    @JvmField var refreshing: Boolean = false
    /** Consent status of the overview: 0 none, 1 loaded into [items], 2 loading (LegalAdapter). */
    @JvmField var pageIndex: Int = 0
    /** The documents with their consent state (LegalConsentDoc), null until loaded. */
    @JvmField var items: List<Any>? = null
    var documentCount: Int = 0
    var loading: Boolean = false

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    var placeholder: View? = null
    var stateContainer: LinearLayout? = null

    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_hub)

        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.header_back).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.header_emoji).text = "\uD83D\uDCDA"
        header.findViewById<TextView>(R.id.header_title).text = getString(R.string.legal_hub_title)
        header.findViewById<TextView>(R.id.header_subtitle).text = getString(R.string.legal_hub_subtitle)

        recycler = findViewById(R.id.legal_recycler)
        swipeRefresh = findViewById(R.id.legal_swipe_refresh)
        loader = findViewById(R.id.legal_loader)
        placeholder = findViewById(R.id.legal_placeholder)
        stateContainer = findViewById(R.id.legal_state_container)

        // Hidden from the start. While the list is empty, the first load is signalled by the
        // placeholder instead.
        loader.visibility = View.GONE

        consentPending = try {
            SessionManager(this).isLoggedIn()
        } catch (ignored: Throwable) {
            false
        }

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = LegalAdapter(this)

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // Pull-to-refresh runs the same loadList as the first load.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { loadList() }

        loadList()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so a logged-in user gets one consent check at
        // start and another on each return to this screen.
        if (consentPending) {
            checkConsent()
        }
    }

    fun loadList() {
        if (entries.isEmpty()) {
            UiUtils.showOnly(placeholder, recycler, stateContainer)
        }

        // ClickHandler 25 gets (categories or null on failure, from cache) and rebuilds the list
        // on the main thread.
        val onLoaded = ClickHandler(25, this)
        // FORCE_NETWORK makes OkHttp skip its response cache, so each load asks the server.
        val request = RequestUtils.build(
            AppHelpers5.newRequestBuilder("https://service.example/ajax/api_legal.php?action=list"),
            CacheControl.FORCE_NETWORK
        )

        // enqueue runs the call off the main thread, and both callbacks below arrive on an OkHttp
        // worker thread, so they only pass results on.
        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network error is reported like a bad answer: null categories.
                onLoaded.invoke(null, false)
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try { response.body?.string() } catch (_: Throwable) { null }
                // The body is read in full before close, because a closed response body can no
                // longer be read.
                response.close()
                // An unreadable answer or one that does not parse counts as a failed load.
                val categories = if (response.isSuccessful && text != null) {
                    try { LegalDocumentCache.parseCategories(text) } catch (_: Throwable) { null }
                } else null
                onLoaded.invoke(categories, false)
            }
        })
    }

    fun checkConsent() {
        val token: String? = try {
            SessionManager(this).getAuthToken()
        } catch (ignored: Throwable) {
            null
        }

        // With no token, or a blank one, no status request is sent.
        if (token.isNullOrBlank()) return

        // JsonResponseCallback3 26 takes the list of documents that still need consent.
        val onStatus = JsonResponseCallback3(26, this)
        // The status is requested in the language code that LegalDocumentCache derives from this
        // context.
        ConsentStatusClient(token).fetchStatus(LegalDocumentCache.getLanguageCode(this), false, onStatus)
    }

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val DEFAULT_MODE = 0

        /** [buildRow] for Java callers that pass a click listener. */
        @JvmStatic
        fun createRow(context: Context, emoji: String, title: String, subtitle: String, onClick: View.OnClickListener): FtuiListRow {
            // The empty lambda is replaced right away, because a view keeps only the last click
            // listener set on it.
            val row = buildRow(context, emoji, title, subtitle) {}
            row.setOnClickListener(onClick)
            return row
        }

        @JvmStatic
        fun buildRow(
            context: Context,
            emoji: String,
            title: String,
            subtitle: String,
            onClick: () -> Unit
        ): FtuiListRow {
            val row = FtuiListRow(context)
            row.setEmoji(emoji)
            row.setTitle(title)
            row.setSubtitle(subtitle)
            // Every row built here shows a chevron.
            row.setChevron(true)
            row.setOnClickListener { onClick() }
            return row
        }
    }
}
