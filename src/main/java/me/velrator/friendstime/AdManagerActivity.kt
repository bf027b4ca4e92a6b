/*
 * Lists the signed-in user's ad campaigns and reloads them on demand. onCreate checks for a token,
 * wires the back, refresh and create buttons through AdManagerClickListener, sets up the
 * RecyclerView with AdManagerAdapter, and passes swipe-to-refresh to a TaskRunner. The list is
 * then loaded on creation and again on every later resume.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AdManagerAdapter
import app.core.AdManagerClickListener
import app.core.AdsApi
import app.core.ApiResponseHandler
import app.core.ApiResponseParser
import app.core.SessionManager
import app.core.SwipeRefreshHelper
import app.core.TaskRunner
import app.core.ThemedActivity
import com.google.android.material.button.MaterialButton

class AdManagerActivity : ThemedActivity() {

    lateinit var client: AdsApi
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var emptyContainer: LinearLayout
    lateinit var adapter: AdManagerAdapter

    val handler = Handler(Looper.getMainLooper())
    /**
     * While this list is empty, loadCampaigns shows the full-screen loader. Once it has entries, a
     * reload keeps them on screen without that loader.
     */
    val campaigns = ArrayList<Any>()
    /**
     * onResume always follows onCreate, so skipping the first call avoids a second request next to
     * the one onCreate already sent. Later resumes, such as returning from another screen, reload
     * the list.
     */
    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_manager)

        val token = SessionManager(this).getAuthToken() ?: run {
            finish()
            return
        }
        client = AdsApi(token)

        findViewById<ImageButton>(R.id.btn_manager_back).setOnClickListener(AdManagerClickListener(this, 0))
        findViewById<MaterialButton>(R.id.btn_refresh).setOnClickListener(AdManagerClickListener(this, 1))
        findViewById<MaterialButton>(R.id.btn_open_create).setOnClickListener(AdManagerClickListener(this, 2))

        swipeRefresh = findViewById(R.id.swipe_refresh)
        recycler = findViewById(R.id.recycler_campaigns)
        loader = findViewById(R.id.manager_loader)
        emptyContainer = findViewById(R.id.empty_container)
        adapter = AdManagerAdapter(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh, TaskRunner(4, this))

        loadCampaigns()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            return
        }
        loadCampaigns()
    }

    /**
     * The response passes through ApiResponseParser and then ApiResponseHandler, which receives
     * this activity.
     */
    fun loadCampaigns() {
        if (campaigns.isEmpty()) loader.visibility = View.VISIBLE
        val responseHandler = ApiResponseHandler(3, this)
        client.sendRequest(
            "https://social.example/ajax/api_ads.php?action=my_campaigns",
            "GET",
            null,
            ApiResponseParser(0, responseHandler),
        )
    }

    companion object {
        const val NO_ID = 0
    }
}
