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
import app.core.ConsentStatusHandler
import app.core.JsonCallback
import app.core.LegalAdapter
import app.core.LegalApi
import app.core.ListLoadedHandler
import app.core.RequestFactory
import app.core.RequestUtils
import app.core.ResponseCallback
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.UiUtils
import me.velrator.ftui.FtuiListRow
import okhttp3.CacheControl

class LegalActivity : ThemedActivity() {

    val entries = ArrayList<Any>()

    var consentPending: Boolean = false

    var documents: List<Any>? = null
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

        loader.visibility = View.GONE

        // A failing session read counts as logged out, so no consent check is scheduled.
        consentPending = try {
            SessionManager(this).isLoggedIn()
        } catch (ignored: Throwable) {
            false
        }

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = LegalAdapter(this)

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { loadList() }

        loadList()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate, so a logged-in user gets a consent check on first
        // show and on every return to this screen.
        if (consentPending) {
            checkConsent()
        }
    }

    fun loadList() {
        // The placeholder is shown only while nothing is listed, so a pull-to-refresh keeps the
        // current rows visible.
        if (entries.isEmpty()) {
            UiUtils.showOnly(placeholder, recycler, stateContainer)
        }

        val onLoaded = ListLoadedHandler(this)
        // FORCE_NETWORK skips the HTTP cache, so every refresh reaches the server.
        val request = RequestUtils.build(
            RequestFactory.newBuilder("https://service.example/ajax/api_legal.php?action=list"),
            CacheControl.FORCE_NETWORK
        )

        LegalApi.client.newCall(request).enqueue(JsonCallback(applicationContext, onLoaded))
    }

    fun checkConsent() {
        val token: String? = try {
            SessionManager(this).getAuthToken()
        } catch (ignored: Throwable) {
            null
        }

        // Without a token (null, blank or a failed read) no request is sent, rather than sending
        // an empty bearer header.
        if (token.isNullOrBlank()) return

        val onStatus = ConsentStatusHandler(this)
        val request = RequestUtils.build(
            RequestFactory.newBuilder("https://service.example/ajax/api_policy_consent.php?action=status")
                .header("Authorization", "Bearer $token"),
            CacheControl.FORCE_NETWORK
        )

        LegalApi.client.newCall(request).enqueue(ResponseCallback(onStatus))
    }

    companion object {
        @JvmStatic
        fun buildRow(
            context: Context,
            emoji: String,
            title: String,
            subtitle: String,
            onClick: () -> Unit
        ): FtuiListRow {
            // Every row gets a chevron, and tapping anywhere on it runs onClick.
            val row = FtuiListRow(context)
            row.emoji = emoji
            row.title = title
            row.subtitle = subtitle
            row.chevron = true
            row.setOnClickListener { onClick() }
            return row
        }
    }
}
