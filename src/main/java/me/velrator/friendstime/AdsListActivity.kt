/*
 * Shows the signed-in user's ad campaigns in a RecyclerView fed by AdsListAdapter, with a skeleton
 * placeholder, an empty view and swipe-to-refresh. onCreate needs a stored auth token and builds
 * an AdsApi client from it. loadCampaigns sends the campaigns request with an ApiResponseParser
 * and ApiResponseHandler pair bound to this activity. Loading runs from onCreate, from onResume
 * and, on swipe, through AdsListRefreshAction.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AdsApi
import app.core.AdsListAdapter
import app.core.AdsListRefreshAction
import app.core.ApiResponseHandler
import app.core.ApiResponseParser
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.UiUtils
import com.google.android.material.button.MaterialButton

/**
 * Lists the user's ad campaigns.
 */
class AdsListActivity : ThemedActivity() {

    lateinit var client: AdsApi

    /**
     * Holds Any elements; loadCampaigns reads it only to decide whether the placeholder layout
     * call is needed.
     */
    val campaigns = mutableListOf<Any>()

    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var emptyView: LinearLayout
    lateinit var skeleton: View
    lateinit var swipeRefresh: SwipeRefreshLayout
    val mainHandler = Handler(Looper.getMainLooper())

    lateinit var adapter: AdsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_list)

        val token = SessionManager(this).authToken
        // Without a token the activity closes. finish() inside onCreate skips onStart and
        // onResume, so onResume never calls loadCampaigns with an unassigned client.
        if (token == null) {
            finish()
            return
        }
        client = AdsApi(token)

        // Bind views
        recycler = findViewById(R.id.recyclerAds)
        loader = findViewById(R.id.loaderAds)
        emptyView = findViewById(R.id.emptyAdsList)
        skeleton = findViewById(R.id.skeletonAdsList)
        swipeRefresh = findViewById(R.id.swipeRefreshAdsList)

        loader.visibility = android.view.View.GONE

        // Back + New
        findViewById<ImageButton>(R.id.btnAdsListBack).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.btnAdsListNew).setOnClickListener { startActivity(Intent(this, AdsCreateActivity::class.java)) }

        // RecyclerView
        adapter = AdsListAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        // Swipe-to-refresh
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, AdsListRefreshAction(this, 0))

        loadCampaigns()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from AdsCreateActivity, opened by the New button,
        // requests the list again. On first launch this follows the onCreate call, so two requests
        // go out.
        loadCampaigns()
    }

    fun loadCampaigns() {
        // relayViewsC runs only while campaigns holds nothing, so once a nonempty list has been
        // stored, reloads leave the three views untouched here.
        if (campaigns.isEmpty()) UiUtils.relayViewsC(skeleton, recycler, emptyView)
        client.sendRequest("https://app.example/ajax/api_ads.php?action=my_campaigns", "GET", null, ApiResponseParser(0, ApiResponseHandler(21, this)))
    }
}
