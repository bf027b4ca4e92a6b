/*
 * Shows a shop screen where premium plans are bought with coins and coin packages are bought
 * through an external checkout page. Two authenticated HTTP calls load the wallet status and the
 * plan and package lists. Their bodies are parsed on background threads, and postOnMain hands the
 * results to the main thread, which stores them in status and packages and rebuilds the balance,
 * plan and package sections. A rebuild is skipped when the list and the exchange-rate signature
 * match what is already shown. Purchases go through a single bottom-sheet pay dialog at a time. A
 * coin purchase saves the pre-checkout balance in shared preferences, and later status refreshes
 * compare against it, polling every three seconds up to six times until the balance rises.
 */
package me.velrator.friendstime

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

import app.core.AppColors
import app.core.CoinEffects
import app.core.CoinPackage
import app.core.CountAnimator
import app.core.CardCache
import app.core.CardItem
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.NoticeType
import app.core.PackagesData
import app.core.PremiumPlan
import app.core.SessionManager
import app.core.SheetDialog
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.Typefaces
import app.core.WalletInfo

import java.io.IOException
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Coin-Shop: Premium-Pläne und Coin-Pakete kommen aus api_premium.php?action=packages,
 * der Coin-Saldo aus api_premium.php?action=status. Nach einem Stripe-Kauf wird der
 * Saldo gepollt, bis die neuen Coins angekommen sind.
 */
class CoinShopActivity : ThemedActivity() {

    /**
     * Static helpers used by the cards, the pay sheet and the balance: a staggered entry animation
     * plus number and euro formatting.
     */
    companion object {
        /**
         * Used to reset pollCount and to zero the button insets.
         */
        const val ZERO = 0

        /** Gestaffeltes Einblenden einer Karte (entfällt bei reduzierter Bewegung). */
        fun animateItemIn(activity: CoinShopActivity, view: View, index: Int) {
            // With reduced motion the card is shown at full opacity at once, and no animator is
            // started.
            if (MotionUtils.isReducedMotion(activity)) {
                view.alpha = 1f
                return
            }

            view.alpha = 0f
            // The card starts 10 dp below its place and fades and slides up. The start delay grows
            // by 45 ms per index and is capped at 225 ms, so index 0 starts at once, index 3 after
            // 135 ms, and index 5 or later after 225 ms.
            view.translationY = activity.dp(10.0f)
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(minOf(225L, index * 45L))
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator())
                .withLayer()
                .start()
        }

        /**
         * Example: 1234567 reversed is "7654321", chunked into "765", "432", "1", joined as
         * "765.432.1" and reversed back to "1.234.567". A value under 1000 comes back unchanged.
         */
        @JvmStatic fun formatThousands(value: Int): String {
            // Von rechts in Dreiergruppen teilen und mit '.' verbinden.
            return value.toString().reversed()
                .chunked(3)
                .joinToString(".")
                .reversed()
        }

        /**
         * Formats in the device locale's currency style but always with the euro as currency, so
         * only the separators and symbol placement follow the locale.
         */
        @JvmStatic fun formatEuro(value: Double): String = try {
            val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
                currency = Currency.getInstance("EUR")
            }
            format.format(value)
        } catch (_: Exception) {
            // If the locale formatter throws, the German locale gives a comma decimal, so 4.99
            // becomes "4,99 €".
            String.format(Locale.GERMANY, "%.2f", value) + " €"
        }
    }

    /**
     * Assigned in onCreate before the first load. Every request reads its auth token at call time,
     * so a missing token is checked per call.
     */
    lateinit var session: SessionManager
    /**
     * The last wallet status that parsed. A failed refresh keeps the previous value. Null means no
     * status has loaded yet: renderBalance then shows dashes, and onResume and onNewIntent skip
     * refreshing.
     */
    @JvmField var status: WalletInfo? = null
    /**
     * The last successfully parsed plans, perks and packages. A failed reload keeps the old data,
     * so the sections keep showing it instead of the failure cards.
     */
    @JvmField var packages: PackagesData? = null

    /** Solange ein Kauf läuft: Kauf-Buttons gesperrt, kein neuer Pay-Dialog. */
    @JvmField var purchaseInProgress: Boolean = false

    /** Höchstens ein offener Pay-Dialog. */
    @JvmField var payDialog: SheetDialog? = null

    /**
     * Uses the total of coins plus bonus. For example, 1000 coins with a 200 bonus puts "1.200"
     * into the label string, followed by the euro price.
     */
    private fun packageLabel(pkg: CoinPackage): String {
        val whole = getString(R.string.coin_shop_package_label, formatThousands(pkg.coins + pkg.bonus))
        return "$whole · ${formatEuro(pkg.priceEur)}"
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics. On a screen
     * with density 2.0, dp(10) returns 20.
     */
    private fun dp(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }

    /**
     * All network results reach the UI through this main-looper handler, and the delayed poll runs
     * here too. onDestroy removes everything still pending on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each section animates its cards only on its first real build. Later rebuilds, such as after
     * a rate change or a refresh, appear without the stagger.
     */
    private var plansRendered: Boolean = false
    private var packagesRendered: Boolean = false

    /**
     * What each section currently shows. The render methods compare new data against these to skip
     * rebuilding identical lists. The info-card paths reset them to null, so the next real list
     * always rebuilds.
     */
    private var shownPlans: List<PremiumPlan>? = null
    private var shownBenefits: List<String>? = null
    private var shownPackages: List<CoinPackage>? = null
    /**
     * The conversion rate for local-currency price lines. It is null until the currency lookup
     * delivers one, and the local suffixes stay empty while it is null.
     */
    @JvmField var exchangeRate: CardItem? = null
    /**
     * The rateSignature value recorded at the last build of each section. A changed rate forces a
     * rebuild even when the lists are equal.
     */
    private var plansSignature: String? = null
    private var packagesSignature: String? = null

    /**
     * Joins currency, rate and reference date into one comparable string. It is empty when no rate
     * is known.
     */
    private fun rateSignature(): String {
        val r = exchangeRate ?: return ""
        return "${r.currency}|${r.rateToEur}|${r.refDate}"
    }

    /** " (…)" mit dem Preis in lokaler Währung — leer, wenn es keinen umgerechneten Wert gibt. */
    fun localPriceSuffix(priceEur: Double): String {
        // The conversion itself is done by CardCache. When that returns null, the price line
        // simply has no suffix.
        val formatted = CardCache.formatConvertedBalance(this, exchangeRate, priceEur) ?: return ""
        return " ($formatted)"
    }

    /**
     * Builds a centred card with an icon, a title, a subtitle and an optional button. The render
     * methods use it for the failure and empty states in place of real cards.
     */
    private fun createInfoCard(
        icon: String,
        title: String,
        subtitle: String,
        actionLabel: String?,
        onAction: (() -> Unit)?,
    ): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = ContextCompat.getDrawable(this@CoinShopActivity, R.drawable.card_coin_package_bg)
            setPadding(dp(22.0f).toInt(), dp(28.0f).toInt(), dp(22.0f).toInt(), dp(28.0f).toInt())
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = dp(12.0f).toInt()
            }

            addView(
                TextView(this@CoinShopActivity).apply {
                    text = icon
                    textSize = 32.0f
                    gravity = Gravity.CENTER
                },
            )
            addView(
                TextView(this@CoinShopActivity).apply {
                    text = title
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_ChatInputText)
                    setTextColor(AppColors.resolve(R.color.md_theme_primary))
                    typeface = Typefaces.boldTypeface
                    gravity = Gravity.CENTER
                    setPadding(0, dp(10.0f).toInt(), 0, dp(5.0f).toInt())
                },
            )
            addView(
                TextView(this@CoinShopActivity).apply {
                    text = subtitle
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_ListSubtitle)
                    setTextColor(AppColors.resolve(R.color.friendstime_textSecondary))
                    gravity = Gravity.CENTER
                    setLineSpacing(dp(3.0f), 1.0f)
                },
            )

            // The button is added only when both a non-blank label and an action are given. The
            // empty-state cards pass null and so get no button.
            if (!actionLabel.isNullOrBlank() && onAction != null) {
                addView(
                    MaterialButton(this@CoinShopActivity, null).apply {
                        text = actionLabel
                        setBackgroundColor(AppColors.resolve(R.color.md_theme_primary))
                        setTextColor(AppColors.resolve(R.color.friendstime_onPrimary))
                        cornerRadius = dp(23.0f).toInt()
                        insetTop = ZERO
                        insetBottom = ZERO
                        minHeight = dp(46.0f).toInt()
                        setPadding(dp(22.0f).toInt(), dp(8.0f).toInt(), dp(22.0f).toInt(), dp(8.0f).toInt())
                        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                            topMargin = dp(18.0f).toInt()
                        }
                        setOnClickListener { onAction() }
                    },
                )
            }

            // The card fades in over 220 ms unless reduced motion is set.
            if (!MotionUtils.isReducedMotion(this@CoinShopActivity)) {
                alpha = 0f
                animate().alpha(1f).setDuration(220L).start()
            }
        }
    }

    /**
     * Starts the status and packages requests in parallel and asks for the exchange rate.
     * onComplete is called once both HTTP results have been handled on the main thread. Callers
     * pass null, or the swipe-refresh callback that hides the spinner.
     */
    fun loadShopData(onComplete: (() -> Unit)?) {
        val token = session.authToken
        // Without a token no request is made. If nothing was ever loaded, both sections switch
        // from skeletons to the failure cards, and onComplete runs at once.
        if (token == null) {
            if (packages == null) {
                renderPlans()
                renderPackages()
            }
            onComplete?.invoke()
            return
        }

        // Beide Anfragen (Status und Pakete) melden sich hier; danach ist das Laden fertig.
        var finishedRequests = 0
        // The counter is only touched inside main-thread posts, so the two callbacks cannot race
        // on it. If the activity is finishing when the second post runs, onComplete is skipped.
        val requestCompleted: () -> Unit = {
            postOnMain {
                finishedRequests += 1
                if (finishedRequests == 2) {
                    onComplete?.invoke()
                }
            }
        }

        // The render post is queued before requestCompleted's post, so the balance is updated
        // before onComplete runs. A failure still calls renderBalance, which shows dashes and an
        // error banner when no status was ever loaded.
        val onStatus: (WalletInfo?) -> Unit = { parsed ->
            postOnMain {
                if (parsed != null) {
                    status = parsed
                }
                renderBalance()
            }
            requestCompleted()
        }
        // A fresh client is built for each load. value is read immediately, so the lazy wrapper
        // creates it at once.
        val statusClient = lazy { OkHttpClient() }
        val statusRequest = Request.Builder()
            .url("https://coins.example/ajax/api_premium.php?action=status")
            .header("Authorization", "Bearer $token")
            .build()
        // The callbacks run on the HTTP client's background threads, which is why results go
        // through postOnMain. use closes the response after its body is read.
        statusClient.value.newCall(statusRequest).enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onStatus(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    onStatus(response.use { WalletInfo.parse(it.body?.string()) })
                }
            },
        )

        // Both sections are re-rendered even on failure. Without earlier data they show the
        // failure cards with a retry button, and with earlier data the unchanged-list check
        // usually leaves them as they are.
        val onPackages: (PackagesData?) -> Unit = { parsed ->
            postOnMain {
                if (parsed != null) {
                    packages = parsed
                }
                renderPlans()
                renderPackages()
            }
            requestCompleted()
        }
        val packagesClient = lazy { OkHttpClient() }
        val packagesRequest = Request.Builder()
            .url("https://coins.example/ajax/api_premium.php?action=packages")
            .header("Authorization", "Bearer $token")
            .build()
        packagesClient.value.newCall(packagesRequest).enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onPackages(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // parsePackages queues its checkout-link update before onPackages queues the
                    // render, so the links are in place when the buy buttons appear.
                    onPackages(response.use { parsePackages(it.body?.string()) })
                }
            },
        )

        // Wechselkurs für die lokalen Preiszeilen; bei Änderung neu zeichnen.
        CardCache.fetchCurrencyState(this) { result ->
            val newState = result as? CardItem
            // Re-renders only when the rate actually changed and packages are loaded. Otherwise
            // the next package render picks up the new rate.
            val changed = newState != exchangeRate
            exchangeRate = newState
            if (changed && packages != null) {
                renderPlans()
                renderPackages()
            }
            // The callback's lambda must return Unit.
            Unit
        }
    }

    /**
     * Fetches only the status. Every result, success or failure, continues into pollCoinUpdate,
     * which forms the poll loop together with pollRunnable. Without a token it returns early and
     * no further poll is scheduled.
     */
    private fun refreshStatus() {
        val token = session.authToken ?: return
        val onStatus: (WalletInfo?) -> Unit = { parsed ->
            postOnMain {
                if (parsed != null) {
                    status = parsed
                    // Unlike loadShopData, a failed refresh leaves the displayed balance untouched
                    // instead of showing dashes.
                    renderBalance()
                }
                pollCoinUpdate()
            }
        }
        val client = lazy { OkHttpClient() }
        val request = Request.Builder()
            .url("https://coins.example/ajax/api_premium.php?action=status")
            .header("Authorization", "Bearer $token")
            .build()

        client.value.newCall(request).enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    onStatus(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    onStatus(response.use { WalletInfo.parse(it.body?.string()) })
                }
            },
        )
    }

    /**
     * Runs the block on the main thread, and only while the activity is neither finishing nor
     * destroyed. This way late network results never touch views of a closed screen.
     */
    fun postOnMain(block: () -> Unit) {
        mainHandler.post {
            if (!isFinishing && !isDestroyed) {
                block()
            }
        }
    }

    /** Stripe checkout links of the coin packages by package id, from the packages response. */
    private val checkoutUrls = HashMap<String, String>()

    /**
     * Reads coin_packages, premium_plans and premium_perks of api_premium.php?action=packages; null
     * for an unreadable body or success false. A package's checkout_url is kept in checkoutUrls.
     */
    private fun parsePackages(body: String?): PackagesData? = try {
        // A null body becomes an empty string, which JSONObject rejects with an exception. The
        // catch turns that into null, the same as success false.
        val data = JSONObject(body ?: "")
        // A missing success field reads as false.
        if (!data.optBoolean("success")) {
            null
        } else {
            val packages = ArrayList<CoinPackage>()
            val urls = HashMap<String, String>()
            // A missing coin_packages array leaves the list empty. The section then shows the
            // empty-state card, not the failure card.
            data.optJSONArray("coin_packages")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    val id = item.optString("id")
                    packages.add(CoinPackage(
                        id, item.optString("type"), item.optInt("coins"), item.optDouble("price_eur"),
                        item.optInt("bonus"), item.optString("label"),
                        if (item.isNull("badge")) null else item.optString("badge"),
                        item.optString("icon", "\ud83e\ude99"),
                    ))
                    // optString returns an empty string for a missing field, so packages without a
                    // link get no map entry.
                    val url = item.optString("checkout_url")
                    if (url.isNotBlank()) urls[id] = url
                }
            }
            // Plans are read the same way as packages. A missing badge or a JSON null badge both
            // become null, and a missing icon falls back to a fixed default.
            val plans = ArrayList<PremiumPlan>()
            data.optJSONArray("premium_plans")?.let { arr ->
                for (i in 0 until arr.length()) {
                    val item = arr.getJSONObject(i)
                    plans.add(PremiumPlan(
                        item.optString("id"), item.optInt("duration_days"), item.optDouble("price_eur"),
                        item.optInt("price_coins"), item.optString("label"),
                        if (item.isNull("badge")) null else item.optString("badge"),
                        item.optString("icon", "\u2b50"),
                    ))
                }
            }
            // Perks are plain strings taken in array order.
            val perks = ArrayList<String>()
            data.optJSONArray("premium_perks")?.let { arr ->
                for (i in 0 until arr.length()) perks.add(arr.optString(i))
            }
            // The parse runs on a background thread, so the shared map is replaced on the main
            // thread. Clearing first drops links of packages the server no longer lists.
            postOnMain {
                checkoutUrls.clear()
                checkoutUrls.putAll(urls)
            }
            PackagesData(packages, plans, perks)
        }
    } catch (_: Exception) {
        null
    }

    /**
     * Subscribes to a premium plan with coins (api_premium.php?action=subscribe, form field
     * plan_id). onDone gets null on success, else the server's message or a generic error.
     */
    private fun buyWithCoins(plan: PremiumPlan, onDone: (String?) -> Unit) {
        // Posts the plan id as a form field. onDone receives null on success, or an error text.
        val token = session.authToken
        if (token == null) {
            // Without a token, onDone runs synchronously on the caller's thread with the generic
            // load error.
            onDone(getString(R.string.toast_error_load))
            return
        }
        val request = Request.Builder()
            .url("https://coins.example/ajax/api_premium.php?action=subscribe")
            .header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("plan_id", plan.id).build())
            .build()
        // The callbacks run on a background thread. The caller in startPremiumPlanPurchase wraps
        // its handling in postOnMain.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure passes the exception message, or the generic error when there
                // is none.
                onDone(e.message ?: getString(R.string.toast_error_load))
            }

            override fun onResponse(call: Call, response: Response) {
                // On success false, the server's message is used when it is not blank. An
                // unreadable body also falls back to the generic error.
                val error = try {
                    val json = JSONObject(response.use { it.body?.string() } ?: "")
                    if (json.optBoolean("success")) null
                    else json.optString("message").takeIf { it.isNotBlank() } ?: getString(R.string.toast_error_load)
                } catch (_: Exception) {
                    getString(R.string.toast_error_load)
                }
                onDone(error)
            }
        })
    }

    /**
     * Tries a Custom Tab with a visible title and a fixed URL bar. If that throws, it tries a
     * plain view intent. If both fail, an error banner is shown.
     */
    fun openUrl(url: String) {
        try {
            val customTabs = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setUrlBarHidingEnabled(false)
                .build()
            customTabs.launchUrl(this, Uri.parse(url))
        } catch (_: Exception) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (_: Exception) {
                showError(getString(R.string.toast_error_open_url))
            }
        }
    }

    /**
     * A width of 0 or less stretches the bar to the parent's width. The other sizes are converted
     * from dp.
     */
    private fun createSkeletonBar(widthDp: Int, heightDp: Int, topMarginDp: Int): View {
        return View(this).apply {
            background = GradientDrawable().apply {
                cornerRadius = dp(8.0f)
                setColor(AppColors.resolve(R.color.friendstime_shimmerBase))
            }
            layoutParams = LayoutParams(
                if (widthDp > 0) dp(widthDp.toFloat()).toInt() else LayoutParams.MATCH_PARENT,
                dp(heightDp.toFloat()).toInt(),
            ).apply {
                topMargin = dp(topMarginDp.toFloat()).toInt()
            }
        }
    }

    /**
     * A placeholder card shown until data arrives: two text bars, an optional short bar for plan
     * cards, and a full-width button bar.
     */
    private fun createSkeletonCard(showPrimaryButton: Boolean): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = ContextCompat.getDrawable(this@CoinShopActivity, R.drawable.card_coin_package_bg)
            setPadding(dp(16.0f).toInt(), dp(16.0f).toInt(), dp(16.0f).toInt(), dp(16.0f).toInt())
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = dp(12.0f).toInt()
            }

            addView(createSkeletonBar(140, 15, 0))
            addView(createSkeletonBar(210, 12, 10))
            if (showPrimaryButton) {
                addView(createSkeletonBar(96, 12, 10))
            }
            addView(createSkeletonBar(0, 42, 16))

            // Endlos-Loop nur ohne reduzierte Bewegung — sonst statische Skeleton-Variante.
            if (!MotionUtils.isReducedMotion(this@CoinShopActivity)) {
                // Pulses the whole card's alpha between 0.42 and 0.95, 780 ms in each direction,
                // without end.
                val shimmer = ObjectAnimator.ofFloat(this, "alpha", 0.42f, 0.95f).apply {
                    duration = 780L
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                // A hardware layer lets the alpha animation redraw the card without redrawing each
                // bar.
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // The render methods remove the skeletons with removeAllViews. Detaching then
                // cancels the endless animator, so it does not keep running on a discarded view.
                addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}

                        override fun onViewDetachedFromWindow(v: View) {
                            shimmer.cancel()
                        }
                    },
                )
                shimmer.start()
            } else {
                alpha = 0.6f
            }
        }
    }

    /**
     * Runs the coin rain over the content view, scales in the coin counter, and vibrates. Any
     * exception is swallowed, so the success banner shown before it stays unaffected.
     */
    private fun playCoinGainAnimation(gainedCoins: Int) {
        try {
            CoinEffects.showCoinRain(findViewById<ViewGroup>(android.R.id.content), gainedCoins)
            findViewById<TextView?>(R.id.coinShopCoinCount)?.let { coinCount ->
                CoinEffects.animateScaleIn(coinCount) { }
            }
            CoinEffects.vibrateFeedback(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Fills the coin count, the wallet euro value and the premium badge from status.
     */
    fun renderBalance() {
        // With no status loaded, both values show a dash and an error banner appears. Errors from
        // the views are ignored.
        val currentStatus = status ?: run {
            try {
                findViewById<TextView>(R.id.coinShopPriceEur).text = "—"
                findViewById<TextView>(R.id.coinShopCoinCount).text = "—"
                val loadError = getString(R.string.toast_error_load)
                MessageBanner.showError(this, loadError)
            } catch (_: Throwable) {
            }
            return
        }
        val coins = currentStatus.coins
        val priceEur = currentStatus.walletBalanceEur

        // The count animates to the new value, with each step formatted with thousands dots.
        CountAnimator.animateCountText(
            findViewById<TextView>(R.id.coinShopCoinCount),
            coins,
            { value: Int -> formatThousands(value) },
        )
        // String.format follows the default locale, and any dot is then turned into a comma. For
        // example, 12.5 becomes "12.50", then "12,50 EUR", plus the local suffix if a rate is
        // known.
        findViewById<TextView>(R.id.coinShopPriceEur).text =
            String.format("%.2f", priceEur).replace(".", ",") + " EUR" + localPriceSuffix(priceEur)

        val premiumBadge = findViewById<TextView>(R.id.coinShopPremiumStatus)
        // With premium active and 3 days left, the days string gets 3. With 0 or fewer days, a
        // fixed label is shown instead.
        if (currentStatus.premiumActive) {
            premiumBadge.visibility = View.VISIBLE
            val days = currentStatus.premiumDaysLeft
            premiumBadge.text = if (days > 0) {
                getString(R.string.premium_status_days_remaining, days)
            } else {
                "⭐ PREMIUM"
            }
        } else {
            premiumBadge.visibility = View.GONE
        }
    }

    /** Coin-Pakete; nicht geladen → Fehlerkarte mit Retry, leer → Info-Hinweis. */
    fun renderPackages() {
        // Shows one of three states: a failure card with retry when packages are not loaded, an
        // empty-state card when the list is empty, or one inflated card per package.
        val container = findViewById<LinearLayout>(R.id.coinShopCoinPackages)
        // Null when no packages response has parsed. filterIsInstance keeps only CoinPackage
        // elements.
        val loadedPackages = packages?.coinPackages?.filterIsInstance<CoinPackage>()

        if (loadedPackages == null) {
            shownPackages = null
            container.removeAllViews()
            container.addView(
                createInfoCard(
                    icon = "📡",
                    title = getString(R.string.coin_packages_load_failed_title),
                    subtitle = getString(R.string.coin_packages_load_failed_body),
                    actionLabel = getString(R.string.premium_retry),
                    onAction = { loadShopData(null) },
                ),
            )
            return
        }

        if (loadedPackages.isEmpty()) {
            shownPackages = null
            container.removeAllViews()
            container.addView(
                createInfoCard(
                    icon = "🪙",
                    title = getString(R.string.coin_packages_empty_title),
                    subtitle = getString(R.string.coin_packages_empty_body),
                    actionLabel = null,
                    onAction = null,
                ),
            )
            return
        }

        // Skips the rebuild when the same list and the same rate were last drawn. Button enabled
        // states are then left as they are; setPurchaseInProgress updates those directly.
        if (loadedPackages == shownPackages && rateSignature() == packagesSignature) {
            return
        }

        // A full rebuild: old cards, or skeletons, are removed and each package gets a fresh card.
        container.removeAllViews()
        val inflater = LayoutInflater.from(this)
        loadedPackages.forEachIndexed { index, pkg ->
            val card = inflater.inflate(R.layout.item_coin_package, container, false)
            val iconText = pkg.icon
            val badgeText = pkg.badge
            val priceEur = pkg.priceEur
            val bonusCoins = pkg.bonus

            card.findViewById<TextView>(R.id.coinPkgIcon).text = iconText
            card.findViewById<TextView>(R.id.coinPkgLabel).text = pkg.label

            card.findViewById<TextView>(R.id.coinPkgPrice).text = formatEuro(priceEur)

            val priceLocalView = card.findViewById<TextView?>(R.id.coinPkgPriceLocal)
            if (priceLocalView != null) {
                // The local-price line is hidden when no converted value exists. The null check
                // covers layouts without that view.
                val localized = CardCache.formatConvertedBalance(this, exchangeRate, priceEur)
                priceLocalView.text = localized ?: ""
                priceLocalView.visibility = if (localized != null) View.VISIBLE else View.GONE
            }

            val badgeView = card.findViewById<TextView>(R.id.coinPkgBadge)
            // The badge is only made visible and filled when the package has a non-blank badge.
            if (!badgeText.isNullOrBlank()) {
                badgeView.visibility = View.VISIBLE
                badgeView.text = badgeText
            }

            val coinsView = card.findViewById<TextView>(R.id.coinPkgCoins)
            coinsView.visibility = View.VISIBLE
            // Shows the combined amount, e.g. 1000 coins plus a 200 bonus gives "1.200".
            coinsView.text = getString(R.string.coin_shop_coins_plus_bonus, formatThousands(pkg.coins + bonusCoins))

            val bonusView = card.findViewById<TextView>(R.id.coinPkgBonus)
            // The separate bonus line appears only for a positive bonus.
            if (bonusCoins > 0) {
                bonusView.visibility = View.VISIBLE
                bonusView.text = getString(R.string.coin_shop_plus_bonus, formatThousands(bonusCoins))
            }

            // New cards take over the current purchase lock, so a rebuild during a purchase does
            // not re-enable buying.
            card.findViewById<MaterialButton>(R.id.coinPkgBuy).apply {
                isEnabled = !purchaseInProgress
                alpha = if (purchaseInProgress) 0.5f else 1.0f
                setOnClickListener { startCoinPurchase(pkg) }
            }
            container.addView(card)
            // Only the first real build staggers its cards in.
            if (!packagesRendered) {
                animateItemIn(this, card, index)
            }
        }
        // Records what was drawn, for the skip check on the next call.
        packagesRendered = true
        shownPackages = loadedPackages
        packagesSignature = rateSignature()
    }

    /** Premium-Pläne mit Vorteilsliste; leere Planliste → Info-Hinweis. */
    fun renderPlans() {
        // Same three states as renderPackages, for the plans. The perk list is hidden in both the
        // failure and the empty state.
        val list = findViewById<LinearLayout>(R.id.premiumPlanList)
        val perkWrap = findViewById<LinearLayout>(R.id.premiumPlanPerks)
        val loadedPlans = packages?.premiumPlans?.filterIsInstance<PremiumPlan>()

        if (loadedPlans == null) {
            shownPlans = null
            list.removeAllViews()
            perkWrap.removeAllViews()
            perkWrap.visibility = View.GONE
            list.addView(
                createInfoCard(
                    icon = "📡",
                    title = getString(R.string.premium_plans_load_failed_title),
                    subtitle = getString(R.string.premium_plans_load_failed_body),
                    actionLabel = getString(R.string.premium_retry),
                    onAction = { loadShopData(null) },
                ),
            )
            return
        }

        if (loadedPlans.isEmpty()) {
            shownPlans = null
            list.removeAllViews()
            perkWrap.removeAllViews()
            perkWrap.visibility = View.GONE
            list.addView(
                createInfoCard(
                    icon = "⭐",
                    title = getString(R.string.premium_plans_empty_title),
                    subtitle = getString(R.string.premium_plans_empty_body),
                    actionLabel = null,
                    onAction = null,
                ),
            )
            return
        }

        // Missing perks count as an empty list, so the perk block is hidden.
        val loadedPerks: List<String> = packages?.premiumPerks?.filterIsInstance<String>() ?: emptyList()
        // Perks take part in the skip check, so a changed perk list alone rebuilds the section.
        if (loadedPlans == shownPlans &&
            loadedPerks == shownBenefits &&
            rateSignature() == plansSignature
        ) {
            return
        }

        list.removeAllViews()
        perkWrap.removeAllViews()
        val inflater = LayoutInflater.from(this)
        loadedPlans.forEachIndexed { index, plan ->
            val card = inflater.inflate(R.layout.item_premium_plan, list, false)
            val iconText = plan.icon
            val badgeText = plan.badge
            val priceEur = plan.priceEur

            card.findViewById<TextView>(R.id.premiumPlanIcon).text = iconText
            card.findViewById<TextView>(R.id.premiumPlanTitle).text = plan.label
            // The duration string receives the plan's day count.
            card.findViewById<TextView>(R.id.premiumPlanDuration).text =
                getString(R.string.premium_custom_duration, plan.durationDays)
            card.findViewById<TextView>(R.id.premiumPlanPriceCoins).text =
                "${formatThousands(plan.priceCoins)} 🪙"
            card.findViewById<TextView>(R.id.premiumPlanPriceEur).text =
                getString(R.string.premium_plan_price_eur, formatEuro(priceEur) + localPriceSuffix(priceEur))

            val badgeView = card.findViewById<TextView>(R.id.premiumPlanBadge)
            if (!badgeText.isNullOrBlank()) {
                badgeView.visibility = View.VISIBLE
                badgeView.text = badgeText
            }

            // As with packages, new plan buttons follow the current purchase lock.
            card.findViewById<MaterialButton>(R.id.premiumPlanBuy).apply {
                isEnabled = !purchaseInProgress
                alpha = if (purchaseInProgress) 0.5f else 1.0f
                setOnClickListener { startPremiumPlanPurchase(plan) }
            }
            list.addView(card)
            if (!plansRendered) {
                animateItemIn(this, card, index)
            }
        }
        plansRendered = true

        // Each perk becomes a row with a 20 dp check column and the text.
        perkWrap.visibility = if (loadedPerks.isEmpty()) View.GONE else View.VISIBLE
        loadedPerks.forEach { perk ->
            perkWrap.addView(
                LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.TOP
                    setPadding(0, dp(7.0f).toInt(), 0, dp(7.0f).toInt())
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    addView(
                        TextView(this@CoinShopActivity).apply {
                            text = "✓"
                            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_ListSubtitle)
                            setTextColor(AppColors.resolve(R.color.md_theme_primary))
                            typeface = Typefaces.boldTypeface
                            layoutParams = LayoutParams(dp(20.0f).toInt(), LayoutParams.WRAP_CONTENT)
                        },
                    )
                    addView(
                        TextView(this@CoinShopActivity).apply {
                            text = perk
                            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_FriendsTime_ListSubtitle)
                            setTextColor(AppColors.resolve(R.color.friendstime_textPrimary))
                            setLineSpacing(dp(2.0f), 1.0f)
                            // Weight 1 with zero width lets the perk text take the rest of the row
                            // and wrap.
                            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
                        },
                    )
                },
            )
        }
        // Stores plans, perks and rate signature for the next skip check.
        shownPlans = loadedPlans
        shownBenefits = loadedPerks
        plansSignature = rateSignature()
    }

    /** Premium mit Coins: bei zu wenig Coins ist Bestätigen gesperrt und der Weg zu den Coin-Paketen sichtbar. */
    private fun startPremiumPlanPurchase(plan: PremiumPlan) {
        // With no status the balance counts as 0. Example: a balance of 300 against a price of 500
        // disables confirm and shows the top-up link; a balance of 500 or more allows confirming.
        val balance = status?.coins ?: 0
        val hasEnoughCoins = balance >= plan.priceCoins

        // The balance line goes into the sheet's bonus row. The secondary action only closes the
        // sheet.
        showPaySheet(
            title = getString(R.string.action_premium_act),
            label = plan.label,
            coinsText = "${formatThousands(plan.priceCoins)} 🪙",
            priceText = formatEuro(plan.priceEur) + localPriceSuffix(plan.priceEur),
            bonusText = getString(R.string.coin_shop_pay_balance, formatThousands(balance)),
            hasEnoughCoins = hasEnoughCoins,
            insufficientFunds = !hasEnoughCoins,
            onPrimary = {
                setPurchaseInProgress(true)
                buyWithCoins(plan) { error: String? ->
                    postOnMain {
                        // Unlocks the buttons first. On success, both requests are reloaded so the
                        // new coin balance and premium badge appear.
                        setPurchaseInProgress(false)
                        if (error != null) {
                            showError(error)
                        } else {
                            loadShopData(null)
                        }
                    }
                }
            },
            secondary = { },
        )
    }

    /** Coin-Kauf über Stripe: der aktuelle Saldo wird als Basis gespeichert, damit danach gepollt werden kann. */
    private fun startCoinPurchase(pkg: CoinPackage) {
        // The pay sheet always allows confirming here, because payment happens on the checkout
        // page, not from the coin balance.
        showPaySheet(
            title = getString(R.string.action_more_coins),
            label = packageLabel(pkg),
            coinsText = "${formatThousands(pkg.coins + pkg.bonus)} 🪙",
            priceText = formatEuro(pkg.priceEur) + localPriceSuffix(pkg.priceEur),
            bonusText = getString(R.string.coin_shop_pay_via_stripe, formatEuro(pkg.priceEur)),
            hasEnoughCoins = true,
            insufficientFunds = false,
            onPrimary = {
                pollCount = ZERO
                timeoutShown = false
                status?.let { current ->
                    try {
                        // Stores the current coins and the time as the base that pollCoinUpdate
                        // compares against. Without a loaded status nothing is stored, and later
                        // refreshes do not poll. The poll counter and timeout flag are reset first
                        // so a new purchase starts a fresh poll cycle.
                        getSharedPreferences("w59_coin_shop", MODE_PRIVATE).edit()
                            .putInt("stripe_base_coins", current.coins)
                            .putLong("stripe_base_at", System.currentTimeMillis())
                            .apply()
                    } catch (_: Throwable) {
                    }
                }
                openUrl(checkoutUrls[pkg.id] ?: "")
            },
            secondary = { },
        )
    }

    /** Sperrt bzw. entsperrt die Kauf-Buttons in beiden Listen. */
    fun setPurchaseInProgress(value: Boolean) {
        // Walks the direct children of both card containers. Cards without either buy button, such
        // as info cards and skeletons, are skipped.
        purchaseInProgress = value
        val containerIds = intArrayOf(R.id.coinShopCoinPackages, R.id.premiumPlanList)
        containerIds.forEach { id ->
            val container = findViewById<ViewGroup?>(id) ?: return@forEach
            (0 until container.childCount).forEach { i ->
                val child = container.getChildAt(i)
                // The package id is tried first, then the plan id, so one loop covers both lists.
                val button = child.findViewById<View?>(R.id.coinPkgBuy)
                    ?: child.findViewById<View?>(R.id.premiumPlanBuy)
                if (button != null) {
                    button.isEnabled = !purchaseInProgress
                    button.alpha = if (purchaseInProgress) {
                        0.5f
                    } else {
                        1.0f
                    }
                }
            }
        }
    }

    /**
     * A null or blank message is replaced by the generic load error. The banner stays for 4.5
     * seconds.
     */
    fun showError(rawError: String?) {
        val safeError = if (rawError.isNullOrBlank()) getString(R.string.toast_error_load) else rawError
        MessageBanner.show(this, safeError, NoticeType.ERROR, 4500L)
    }

    /**
     * Builds and shows the bottom-sheet pay dialog. Confirm runs onPrimary only when
     * hasEnoughCoins is set, and the top-up link appears only with insufficientFunds. Every action
     * dismisses the sheet first.
     */
    private fun showPaySheet(
        title: String,
        label: String,
        coinsText: String,
        priceText: String,
        bonusText: String,
        hasEnoughCoins: Boolean,
        insufficientFunds: Boolean,
        onPrimary: (() -> Unit)?,
        secondary: () -> Unit,
    ) {
        // No sheet opens on a closing screen or while a purchase runs.
        if (isFinishing || isDestroyed || purchaseInProgress) return

        // Ein noch offener Pay-Dialog wird vorher geschlossen.
        try {
            // Closes a sheet that is still open, so only the newest one stays.
            payDialog?.dismiss()
        } catch (_: Throwable) {
        }

        val dialog = SheetDialog(this, 0)
        val card = LayoutInflater.from(this).inflate(R.layout.sheet_coin_pay, null, false)
        card.findViewById<TextView>(R.id.coinPaySheetTitle).text = title
        card.findViewById<TextView>(R.id.coinPaySheetLabel).text = label
        card.findViewById<TextView>(R.id.coinPayRowCoins).text = coinsText
        card.findViewById<TextView>(R.id.coinPayRowPrice).text = priceText
        card.findViewById<TextView>(R.id.coinPayRowBalance).text = bonusText

        val confirm = card.findViewById<View>(R.id.coinPayConfirm)
        // With too few coins, confirm is disabled, made unclickable and dimmed, and no listener is
        // set.
        if (hasEnoughCoins) {
            confirm.setOnClickListener {
                dialog.dismiss()
                onPrimary?.invoke()
            }
        } else {
            confirm.isEnabled = false
            confirm.isClickable = false
            confirm.alpha = 0.45f
        }
        // This link always closes the sheet and then runs the given secondary action.
        card.findViewById<View>(R.id.coinPayGetCoins).setOnClickListener {
            dialog.dismiss()
            secondary()
        }
        val topUp = card.findViewById<View>(R.id.coinPayTopUp)
        // The top-up link closes the sheet and asks the package list's parents to scroll its full
        // bounds into view.
        if (insufficientFunds) {
            topUp.visibility = View.VISIBLE
            topUp.setOnClickListener {
                dialog.dismiss()
                val coinPackages = findViewById<View>(R.id.coinShopCoinPackages)
                coinPackages.requestRectangleOnScreen(Rect(0, 0, coinPackages.width, coinPackages.height), false)
            }
        }
        card.findViewById<View>(R.id.coinPayClose).setOnClickListener { dialog.dismiss() }

        dialog.setContentView(card)
        try {
            // Makes the sheet container transparent so the card layout's own background shows.
            // After each layout change it forces the sheet back to expanded. Failures are ignored.
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                sheet.setBackgroundColor(Color.TRANSPARENT)
                sheet.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    // Keeps the sheet fully open when its content grows.
                    val behavior = BottomSheetBehavior.from(v)
                    if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } catch (_: Throwable) {
        }
        try {
            // FLAG_SECURE keeps the sheet's window out of screenshots and screen recordings.
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {
        }
        // Opens the sheet fully as soon as it is shown, instead of in the peeking state.
        dialog.setOnShowListener {
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // The identity check stops a dismissed earlier sheet from clearing the reference to a
        // newer one.
        dialog.setOnDismissListener { if (payDialog === dialog) payDialog = null }
        payDialog = dialog
        // If showing fails, the reference is dropped so the next call does not try to dismiss a
        // sheet that never appeared.
        try {
            dialog.show()
        } catch (_: Throwable) {
            payDialog = null
        }
    }

    /**
     * Sets up the window, creates the session, fills both lists with skeleton cards, then starts
     * the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar takes the on-primary color, with light-appearance icons turned off for
        // both system bars.
        window.statusBarColor = AppColors.resolve(R.color.friendstime_onPrimary)
        window?.let { currentWindow ->
            try {
                val insetsController = WindowCompat.getInsetsController(currentWindow, currentWindow.decorView)
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = false
            } catch (_: Throwable) {
            }
        }
        try {
            // Protects the whole shop screen from screenshots, as the pay sheet does.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {
        }
        // The session must exist before loadShopData reads the token.
        session = SessionManager(this)
        setContentView(R.layout.activity_coin_shop)

        findViewById<ImageButton>(R.id.coinShopButtonClose).setOnClickListener { finish() }

        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.coinShopReloadingRefresh)
        swipeRefresh.setColorSchemeColors(
            AppColors.resolve(R.color.md_theme_primary),
            AppColors.resolve(R.color.md_theme_tertiary),
        )
        swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.friendstime_surface))
        // Pull-to-refresh reloads everything and hides the spinner once both requests have been
        // handled.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) {
            loadShopData { swipeRefresh.isRefreshing = false }
        }

        // Skeleton-Karten, bis die Daten geladen sind.
        val planList = findViewById<LinearLayout>(R.id.premiumPlanList)
        val perkWrap = findViewById<LinearLayout>(R.id.premiumPlanPerks)
        val coinPackages = findViewById<LinearLayout>(R.id.coinShopCoinPackages)
        // Placeholders stay until the first render: two plan skeletons with the extra bar and
        // three package skeletons without it.
        planList.removeAllViews()
        coinPackages.removeAllViews()
        perkWrap.removeAllViews()
        perkWrap.visibility = View.GONE
        (0 until 2).forEach {
            planList.addView(createSkeletonCard(true))
        }
        (0 until 3).forEach {
            coinPackages.addView(createSkeletonCard(false))
        }

        // The initial load passes no completion callback.
        loadShopData(null)
    }

    override fun onDestroy() {
        // Drops pending main-thread posts, including a scheduled poll, and closes any open pay
        // sheet.
        mainHandler.removeCallbacksAndMessages(null)
        try {
            payDialog?.dismiss()
        } catch (_: Throwable) {
        }
        payDialog = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The refresh only runs once a status has loaded. Each refresh continues into
        // pollCoinUpdate, so returning from checkout checks for new coins.
        if (status != null) {
            refreshStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate. At that point status is still null, so the initial load
        // is not duplicated.
        if (status != null) {
            refreshStatus()
        }
    }

    /**
     * The number of polls already scheduled in the current cycle, from 0 to 6.
     */
    @JvmField var pollCount: Int = 0
    /**
     * Makes sure the timeout banner appears at most once per cycle.
     */
    @JvmField var timeoutShown: Boolean = false

    /**
     * Compares the refreshed coin count with the base saved before checkout. It then either
     * reports the gain, or shows a pending notice and schedules another refresh, or gives up with
     * a timeout notice.
     */
    fun pollCoinUpdate() {
        // Die vor dem Stripe-Kauf gespeicherte Basis gilt höchstens 30 Minuten.
        var baseCoins: Int? = null
        try {
            val prefs = getSharedPreferences("w59_coin_shop", MODE_PRIVATE)
            val storedBase = prefs.getInt("stripe_base_coins", -1)
            if (storedBase >= 0) {
                // 1,800,000 ms is 30 minutes. An older base is deleted, and this call then does
                // nothing.
                if (System.currentTimeMillis() - prefs.getLong("stripe_base_at", 0L) > 1_800_000L) {
                    clearStripeBase()
                } else {
                    baseCoins = storedBase
                }
            }
        } catch (_: Throwable) {
        }
        // Without a stored base, or without a status, there is nothing to compare and no poll is
        // scheduled.
        if (baseCoins == null) return
        val current = status ?: return
        val currentCoins = current.coins

        // Removing a pending poll first keeps at most one scheduled at a time, even when onResume
        // also triggers a refresh.
        mainHandler.removeCallbacks(pollRunnable)
        // Success is any rise above the base. Example: base 500, current 1,700, gained 1,200.
        // Counter and timeout flag are reset here and when a new checkout starts.
        if (currentCoins > baseCoins) {
            // Deleting the base ends the cycle. Later refreshes then find no base and return
            // early.
            clearStripeBase()
            pollCount = ZERO
            timeoutShown = false
            val gained = currentCoins - baseCoins
            MessageBanner.showSuccess(
                this,
                getString(R.string.coin_shop_payment_success, formatThousands(gained)),
            )
            playCoinGainAnimation(gained)
            return
        }
        // The pending notice appears only on the first check of a cycle.
        if (pollCount == ZERO) {
            MessageBanner.showNotice(
                this,
                getString(R.string.coin_shop_payment_pending),
            )
        }
        // Polls 1 to 6 are scheduled 3 seconds apart, about 18 seconds in all. When the seventh
        // check still finds no rise, the timeout notice is shown.
        if (pollCount < 6) {
            pollCount += 1
            mainHandler.postDelayed(pollRunnable, 3000L)
        } else if (!timeoutShown) {
            timeoutShown = true
            MessageBanner.show(
                this,
                getString(R.string.coin_shop_payment_timeout),
                NoticeType.INFO,
                6000L,
            )
        }
    }

    /**
     * A single instance, so removeCallbacks in pollCoinUpdate and onDestroy's cleanup can find the
     * pending poll.
     */
    private val pollRunnable = Runnable { refreshStatus() }

    /**
     * Deletes both base keys. Errors from the preferences are ignored.
     */
    private fun clearStripeBase() {
        try {
            getSharedPreferences("w59_coin_shop", MODE_PRIVATE).edit()
                .remove("stripe_base_coins")
                .remove("stripe_base_at")
                .apply()
        } catch (_: Throwable) {
        }
    }
}
