/*
 * Shows the user's wallet. onCreate binds the wallet views, gives the back button and the daily
 * bonus card their listeners, then calls loadWallet. loadWallet reads the auth token from
 * SessionStore and closes the screen if there is none. Otherwise it shows the loader and sends one
 * asynchronous OkHttp request, whose response goes to WalletCallback. The views and helpers are
 * public fields, but they exist only once onCreate has bound them.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.core.ActionHost
import app.core.SessionStore
import app.core.ViewUtils
import app.core.WalletCallback
import app.core.WalletClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wallet-Screen mit Tagesbonus-Karte; laedt die Daten ueber die Wallet-API.
 */
class WalletActivity : ActionHost() {

    /**
     * The client is built on the first loadWallet call. Kotlin's default lazy is synchronized, so
     * concurrent first reads still get a single client.
     */
    val clientLazy = lazy { OkHttpClient() }
    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread.
     * OkHttp enqueue callbacks, by contrast, arrive on a background thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Locale.US keeps digits fixed for machine-readable dates, while shortDateFormat follows the
     * device locale for display. SimpleDateFormat is not thread-safe, so use each instance from
     * one thread at a time.
     */
    @JvmField val fullDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    @JvmField val shortDateFormat = SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault())
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // Views
    lateinit var balanceText: TextView
    lateinit var levelText: TextView
    lateinit var coinsText: TextView
    lateinit var rankText: TextView
    lateinit var pointsText: TextView
    lateinit var dailyBonusCard: LinearLayout
    lateinit var lastClaimText: TextView
    lateinit var streakText: TextView
    lateinit var bonusText: TextView
    lateinit var transactionsList: LinearLayout
    lateinit var statusText: TextView
    lateinit var loader: ProgressBar
    lateinit var session: SessionStore
    lateinit var longestView: TextView
    lateinit var sentView: TextView
    lateinit var receivedView: TextView
    lateinit var dailyTitle: TextView
    lateinit var dailySub: TextView
    lateinit var dailyAction: View
    lateinit var noTxView: View

    public companion object {
        // Kuerzt grosse Zahlen auf K bzw. M.
        @JvmStatic public fun formatCount(count: Int): String {

            // Any value under 1000, including every negative number, comes back unchanged; for
            // example, -25000 gives "-25000".
            if (count < 1000) {
                return count.toString()
            }

            if (count < 1000000) {
                // Locale.ROOT forces a dot so the replace can strip a trailing .0: 1500 gives
                // "1.5K", and 2000 gives "2.0K" and then "2K". Rounding can reach 1000, so 999999
                // gives "1000K".
                return String.format(Locale.ROOT, "%.1fK", count / 1_000f).replace(".0K", "K")
            }

            // 2500000 gives "2.5M", and 3000000 gives "3M".
            return String.format(Locale.ROOT, "%.1fM", count / 1_000_000f).replace(".0M", "M")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try { window.setFlags(0x2000, 0x2000) } catch (_: Throwable) {}
        setContentView(R.layout.activity_wallet)
        // session must be set before loadWallet runs, because loadWallet reads the token from it.
        session = SessionStore(this)

        balanceText = findViewById(R.id.walletBalance)
        coinsText = findViewById(R.id.walletCoins)
        levelText = findViewById(R.id.walletLevel)
        pointsText = findViewById(R.id.walletPoints)
        rankText = findViewById(R.id.walletRank)
        dailyBonusCard = findViewById(R.id.walletDailyCard)
        bonusText = findViewById(R.id.walletBonus)
        streakText = findViewById(R.id.walletStreak)
        lastClaimText = findViewById(R.id.walletLastClaim)
        transactionsList = findViewById(R.id.walletTransactions)
        statusText = findViewById(R.id.walletStatus)
        loader = findViewById(R.id.walletLoader)
        longestView = findViewById(R.id.walletLongest)
        sentView = findViewById(R.id.walletSent)
        receivedView = findViewById(R.id.walletReceived)
        dailyTitle = findViewById(R.id.walletDailyTitle)
        dailySub = findViewById(R.id.walletDailySub)
        dailyAction = findViewById(R.id.walletDailyAction)
        noTxView = findViewById(R.id.walletNoTx)

        findViewById<ImageButton>(R.id.walletBackBtn).setOnClickListener(WalletClickListener(this, 0))

        dailyBonusCard.setOnClickListener(WalletClickListener(this, 1))

        // This call must come after every view is bound, because loadWallet shows the loader
        // immediately.
        loadWallet()
    }

    fun loadWallet() {
        var token = session.getAuthToken()
        // Without a token the activity closes before the loader is shown or any request is sent.
        if (token == null) { finish(); return }
        loader.visibility = View.VISIBLE
        var request = ViewUtils.bearerRequest("Bearer ", token, Request.Builder().url("https://app.example/ajax/api_live.php?action=wallet"), "Authorization")
        // enqueue returns at once, and WalletCallback gets the result later on an OkHttp thread.
        // Nothing in this class hides the loader again.
        clientLazy.value.newCall(request).enqueue(WalletCallback(this, 1))
    }

}
