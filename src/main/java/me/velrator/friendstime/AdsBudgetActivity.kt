package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import app.core.SessionManager
import app.core.ThemedActivity
import com.google.android.material.button.MaterialButton
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * Ad budget: shows the advertising balance (api_ads.php?action=balance) and leads to the wallet,
 * where the balance is topped up. Opened from the ad creation screen; the balance reloads when
 * the user comes back.
 */
class AdsBudgetActivity : ThemedActivity() {

    lateinit var balanceText: TextView
    lateinit var loader: ProgressBar
    val handler = Handler(Looper.getMainLooper())
    val httpClient = OkHttpClient()
    var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_budget)

        // Without a session token there is no balance to show.
        token = SessionManager(this).getAuthToken() ?: run {
            finish()
            return
        }
        balanceText = findViewById(R.id.textAdsBudgetBalance)
        loader = findViewById(R.id.progressAdsBudget)
        findViewById<ImageButton>(R.id.btnAdsBudgetBack).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.btnAdsBudgetTopUp).setOnClickListener {
            startActivity(Intent(this, WalletActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        loadBalance()
    }

    fun loadBalance() {
        val t = token ?: return
        loader.visibility = View.VISIBLE
        val req = Request.Builder()
            .url("https://social.example/ajax/api_ads.php?action=balance")
            .header("Authorization", "Bearer $t")
            .get()
            .build()
        httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { showBalance(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { r ->
                    try { JSONObject(r.body?.string().orEmpty()) } catch (_: Exception) { null }
                }
                handler.post { showBalance(json?.takeIf { it.optBoolean("success", true) }) }
            }
        })
    }

    /** A null answer (network error or refusal) shows a dash. */
    fun showBalance(json: JSONObject?) {
        if (isFinishing || isDestroyed) return
        loader.visibility = View.GONE
        balanceText.text = if (json == null) "—"
        else String.format(Locale.GERMANY, "%.2f €", json.optDouble("balance_eur", 0.0))
    }
}
