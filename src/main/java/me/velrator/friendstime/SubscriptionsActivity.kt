/*
 * Shows the user's plan and storage status. Each resume fires two authenticated GET requests, one
 * per status endpoint. The results go to SubscriptionsLoadCallback instances indexed 0 and 1 that
 * carry the current request id. The four buttons share SubscriptionsClickListener, told apart by
 * indexes 0 to 3.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import app.core.HttpClientProvider
import app.core.SessionStore
import app.core.SubscriptionsClickListener
import app.core.SubscriptionsLoadCallback
import app.core.ThemedActivity
import app.core.ValueTransform

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class SubscriptionsActivity : ThemedActivity() {

    companion object {
        /** Initial state value, read by the Java callbacks of this screen. */
        const val INITIAL_STATE = 0
    }

    lateinit var session: SessionStore
    val mainHandler = Handler(Looper.getMainLooper())
    /** [mainHandler] under the name the callbacks of this screen use. */
    val handler: Handler get() = mainHandler

    lateinit var planNameView: TextView
    lateinit var storageView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var errorView: TextView

    @JvmField var loading: Boolean = false
    @JvmField var requestId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)

        session = SessionStore(this)

        planNameView = findViewById(R.id.plan_name)
        storageView = findViewById(R.id.storage_status)
        progressBar = findViewById(R.id.status_progress)
        errorView = findViewById(R.id.status_error)

        findViewById<View>(R.id.button_back).setOnClickListener(SubscriptionsClickListener(this, 0))
        findViewById<View>(R.id.button_tickets).setOnClickListener(SubscriptionsClickListener(this, 1))
        findViewById<View>(R.id.button_referrals).setOnClickListener(SubscriptionsClickListener(this, 2))
        findViewById<View>(R.id.button_https).setOnClickListener(SubscriptionsClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Both loads share the new id. onDestroy bumps it again, so ids held by callbacks still in
        // flight no longer equal requestId.
        val req = ++requestId
        loading = false
        requestApi(SubscriptionsLoadCallback(this, req, 0), "/ajax/api_premium.php?action=status")
        requestApi(SubscriptionsLoadCallback(this, req, 1), "/ajax/api_storage.php?action=list&limit=1")
    }

    override fun onDestroy() {
        // Bumped before pending main-thread posts are dropped.
        requestId++
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Early failures post the callback with null to the main handler instead of calling back
     * inline. The callback therefore arrives later on the main thread, as it does after the
     * network call. A reply that is not JSON, or a transport failure, also gives null.
     */
    fun requestApi(callback: ValueTransform, path: String) {
        // An error while reading the token is treated the same as having no token.
        val token = try { session.getAuthToken() } catch (e: Throwable) { null }
        if (token.isNullOrBlank()) {
            mainHandler.post { callback.invoke(null) }
            return
        }

        val client: OkHttpClient = try {
            HttpClientProvider.getDefaultClient(applicationContext)
        } catch (e: Throwable) {
            mainHandler.post { callback.invoke(null) }
            return
        }

        // FORCE_NETWORK bypasses the HTTP cache, so each resume fetches fresh status.
        val request = Request.Builder()
            .url("https://app-server.example$path")
            .header("Authorization", "Bearer $token")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .get()
            .build()

        // The call runs asynchronously; the parsed body is handed to callback on the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.invoke(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    response.use { r -> r.body?.string()?.let { JSONObject(it) } }
                } catch (e: Throwable) { null }
                mainHandler.post { callback.invoke(json) }
            }
        })
    }

}
