/*
 * Builds a wallet cash-out screen entirely in code and drives it from three authenticated HTTP
 * calls: a balance summary, a coin-conversion quote and a payout request. onCreate lays out a
 * balance card, a coin-conversion card and a SEPA payout form, then calls loadWalletData, which
 * refreshes balance, currency state and quote in parallel. Each network callback hops back to the
 * main thread through mainHandler before touching views, and shares the balance, coinRate and
 * currency fields with refreshFxLabels and updateConvertPreview, so whichever reply arrives last
 * redraws the derived labels. Successful conversions and payouts call loadWalletData again. A
 * payout that the server answers with a two-factor request is resent with the entered code.
 */
package me.velrator.friendstime

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doAfterTextChanged

import com.google.android.material.button.MaterialButton

import app.core.CardCache
import app.core.CardItem
import app.core.MessageBanner
import app.core.PayoutRequestClickListener
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.dpToPxRounded
import app.core.showCodeInputDialog
import app.core.showOptionsDialog

import java.io.IOException
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class PayoutRequestActivity : ThemedActivity() {
    /**
     * Bound to the main looper so OkHttp callbacks, which run on background threads, can post view
     * updates back to the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var session: SessionManager
    /**
     * Euro balance from the summary reply; it stays 0.0 until that reply succeeds, and while it is
     * 0.0 refreshFxLabels hides the converted-balance line.
     */
    @JvmField var balance = 0.0
    /**
     * Lower bound checked on the payout click: 49.99 is rejected with the rules dialog, while 50
     * or more goes on to the IBAN and name checks.
     */
    var minimumAmount = 50.0

    /**
     * Starts at 1000 and is overwritten by the quote's max_coins. The limit caption is built in
     * onCreate, so it shows the value the field held at that moment.
     */
    @JvmField var convertLimit = 1000
    /** Least coins per conversion: conversions go in steps of 100 coins. */
    @JvmField var minConvertCoins = 100
    /**
     * Filled from the quote's coins field on every successful quote.
     */
    @JvmField var coinBalance = 0
    lateinit var convertCard: LinearLayout
    /** Coin balance line of the conversion card (coins, euro value, euro per coin). */
    lateinit var coinsView: TextView
    lateinit var convertInput: EditText
    lateinit var convertPreview: TextView
    lateinit var convertButton: MaterialButton
    /**
     * Euro value of one coin from the quote. While it stays 0.0 the quote handler hides the
     * conversion card, and any preview would compute to 0.
     */
    @JvmField var coinRate = 0.0

    lateinit var balanceView: TextView
    private lateinit var amountLabel: TextView
    lateinit var amountInput: EditText
    lateinit var methodGroup: RadioGroup
    private lateinit var ibanBox: LinearLayout
    lateinit var ibanInput: EditText
    lateinit var nameInput: EditText
    lateinit var requestBtn: MaterialButton

    private lateinit var balanceFx: TextView
    private lateinit var amountFx: TextView
    private lateinit var fxNote: TextView
    /**
     * Stays null until CardCache.fetchCurrencyState calls back, and it is passed as null to
     * the formatting helpers until then.
     */
    @JvmField var currency: CardItem? = null

    @SuppressLint("SetTextI18n", "PrivatePropertyName")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the payout screen out of screenshots and the recents preview
        try {
            // Any failure setting the flag is swallowed so the screen is still built.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Throwable) {}
        session = SessionManager(this)

        val scroll = ScrollView(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ft_background))
            // Stretches the root column to at least the screen height when the content is shorter.
            isFillViewport = true
        }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(18f).toInt(), dpToPx(18f).toInt(), dpToPx(18f).toInt(), dpToPx(28f).toInt())
        }
        scroll.addView(root)

        root.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            addView(TextView(context).apply {
                text = "✕"
                textSize = 20f
                setTextColor(ContextCompat.getColor(context, R.color.ft_text))
                gravity = Gravity.CENTER
                // Gives the close glyph a 48dp touch target even though the glyph itself is
                // smaller.
                minimumWidth = dpToPxRounded(48, context)
                minimumHeight = dpToPxRounded(48, context)
                setPadding(dpToPx(4f).toInt(), dpToPx(4f).toInt(), dpToPx(12f).toInt(), dpToPx(4f).toInt())
                contentDescription = getString(R.string.close)
                setOnClickListener { finish() }
            })

            addView(TextView(context).apply {
                text = getString(R.string.wallet_cashout)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_Title)
                setTextColor(ContextCompat.getColor(context, R.color.ft_text))
                setTypeface(typeface, Typeface.BOLD)
            })

            // The payout history opens through PayoutRequestClickListener's default mode.
            addView(TextView(context).apply {
                text = getString(R.string.payout_history_title)
                setTextColor(ContextCompat.getColor(context, R.color.ft_primary))
                minimumHeight = dpToPxRounded(48, context)
                gravity = Gravity.CENTER
                setPadding(dpToPx(12f).toInt(), 0, 0, 0)
                setOnClickListener(PayoutRequestClickListener(this@PayoutRequestActivity, 2))
            })
        })

        root.addView(createCard().apply {
            balanceView = TextView(context).apply {
                // Placeholder shown until the summary reply arrives. If that call fails it stays,
                // because the summary handler returns quietly.
                text = "—"
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_TitleSmall)
                setTextColor(ContextCompat.getColor(context, R.color.ft_text))
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, dpToPx(4f).toInt(), 0, 0)
            }
            addView(createSectionTitle(getString(R.string.wallet_balance)))
            addView(balanceView)

            balanceFx = createCaption("").apply {
                visibility = View.GONE
            }
            addView(balanceFx)

            amountLabel = TextView(context).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_Headline)
                setTextColor(ContextCompat.getColor(context, R.color.ft_text_secondary))
                setPadding(0, dpToPx(6f).toInt(), 0, 0)
                text = getString(R.string.wallet_cashout_amount)
            }
            addView(amountLabel)


            fxNote = createCaption("").apply {
                visibility = View.GONE
                // Reserves half of a 48dp touch target so the card does not jump when
                // bindConvertedPrice later fills the note.
                minHeight = dpToPxRounded(48, context) / 2
            }
            addView(fxNote)

        }, createCardParams())

        convertCard = createCard()
        convertCard.addView(createSectionTitle(getString(R.string.wallet_convert_title)))
        coinsView = createCaption("")
        convertCard.addView(coinsView)
        // The limit is formatted into the caption once, here, with the field's initial value.
        convertCard.addView(createCaption(getString(R.string.wallet_convert_limit, convertLimit)))

        convertInput = createInputField(InputType.TYPE_CLASS_NUMBER, getString(R.string.wallet_convert_coins_hint))
        convertCard.addView(convertInput)

        convertPreview = createCaption("")
        convertCard.addView(convertPreview)

        convertButton = createButton(getString(R.string.wallet_convert_action))
        convertButton.setOnClickListener { convertCoinToCash() }
        convertCard.addView(convertButton)

        // Recomputes the euro preview on every edit, so clearing the field or typing a non-number
        // blanks it.
        convertInput.doAfterTextChanged { updateConvertPreview() }

        root.addView(convertCard, createCardParams())

        root.addView(createCard().apply {
            addView(createSectionTitle(getString(R.string.wallet_payout_request)))
            addView(createCaption(getString(R.string.wallet_min_payout)))

            amountInput = createInputField(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, getString(R.string.wallet_amount_hint))
            addView(amountInput)

            amountFx = createCaption("").apply {
                visibility = View.GONE
            }
            addView(amountFx)

            // Each edit of the payout amount redraws the converted-currency captions, not only
            // amountFx.
            amountInput.doAfterTextChanged { refreshFxLabels() }

            methodGroup = RadioGroup(this@PayoutRequestActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dpToPx(8f).toInt(), 0, dpToPx(4f).toInt())
            }
            val sepaButton = RadioButton(this@PayoutRequestActivity).apply {
                id = View.generateViewId()
                text = "SEPA (IBAN)"
                setTextColor(ContextCompat.getColor(context, R.color.ft_text))
                // SEPA is the only option added and starts checked, so the click handler normally
                // goes down the IBAN branch.
                isChecked = true
            }
            methodGroup.addView(sepaButton)
            addView(methodGroup)

            ibanBox = LinearLayout(this@PayoutRequestActivity).apply { orientation = LinearLayout.VERTICAL }
            ibanInput = createInputField(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "IBAN")
            nameInput = createInputField(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, getString(R.string.wallet_account_name))
            ibanBox.addView(ibanInput)
            ibanBox.addView(nameInput)
            addView(ibanBox)

            requestBtn = createButton(getString(R.string.wallet_payout_request)).apply {
                // Discards touches delivered while another visible window covers the button.
                filterTouchesWhenObscured = true
                setOnClickListener {
                    // Accepts a comma as the decimal mark: "50,5" becomes 50.5. Empty or
                    // unparsable text becomes 0.0, which always fails the minimum check.
                    val amount = amountInput.text?.toString()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
                    if (!sepaButton.isChecked) {
                        showInfoDialog("") {}
                    } else {
                        val iban = ibanInput.text?.toString()?.trim().orEmpty()
                        val acc = nameInput.text?.toString()?.trim().orEmpty()
                        if (amount < minimumAmount || iban.isBlank() || acc.isBlank()) {
                            // A blank message makes showInfoDialog fall back to the generic
                            // payout-rules text.
                            showInfoDialog("") {}
                        } else {
                            // The first attempt sends no two-factor code and no extra fields; a
                            // code is added only when the server asks for one.
                            submitPayout(amount, iban, acc, null, null, emptyMap())
                        }
                    }
                }
            }
            addView(requestBtn)
        }, createCardParams())

        root.addView(TextView(this).apply {
            text = getString(R.string.wallet_done)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_Button)
            setTextColor(ContextCompat.getColor(context, R.color.ft_primary))
            gravity = Gravity.CENTER
            minimumHeight = dpToPxRounded(48, context)
            setPadding(0, dpToPx(14f).toInt(), 0, 0)
            setOnClickListener { finish() }
        })

        setContentView(scroll)
        // Starts loading only after setContentView, because the reply handlers write into views
        // assigned above.
        loadWalletData()
    }

    /**
     * Posts a SEPA payout and handles the three reply shapes: success, a two-factor request, or an
     * error. The button is disabled while a call is in flight and re-enabled in the reply handler
     * before the body is examined. A missing auth token returns silently, before the button is
     * touched. On a two-factor reply the method calls itself with the entered code, so a chain of
     * wrong codes keeps looping through the dialog until the server accepts one or returns another
     * answer.
     */
    fun submitPayout(
        amount: Double,
        iban: String?,
        accountName: String?,
        paypal: String?,
        twoFaCode: String?,
        extraFields: Map<String, String>
    ) {
        val token = session.getAuthToken() ?: return

        requestBtn.isEnabled = false
        requestBtn.text = getString(R.string.wallet_processing)

        val http by lazy { OkHttpClient() }
        // Shared by failure and response paths. It posts to the main thread because Callback
        // methods run on an OkHttp worker thread.
        val onResult: (Boolean, String?) -> Unit = { ok, raw ->
            mainHandler.post {
                requestBtn.isEnabled = true
                requestBtn.text = getString(R.string.wallet_payout_request)

                // Transport errors, non-2xx status and an empty body all show the same generic
                // banner.
                if (!ok || raw.isNullOrBlank()) {
                    MessageBanner.showError(this, getString(R.string.error_generic_data_loading))
                    return@post
                }

                try {
                    val j = JSONObject(raw)
                    when {
                        j.optBoolean("success", false) -> {
                            amountInput.setText("")
                            // Clears the amount and reloads the balance so the new balance is
                            // shown after the payout.
                            loadWalletData()
                        }
                        j.optBoolean("twofa_required", false) ->
                            askTwoFactorCode(twoFaCode != null) { code ->
                                submitPayout(amount, iban, accountName, paypal, code, emptyMap())
                            }
                        else -> showInfoDialog(j.optString("error", "")) {}
                    }
                } catch (e: Exception) {
                    // Catches a body that is not valid JSON.
                    MessageBanner.showError(this, getString(R.string.error_parsing_data))
                }
            }
        }

        val form = FormBody.Builder()
            .add("amount", String.format(Locale.US, "%.2f", amount))
            .add("method", "sepa")
        // Optional fields are sent only when non-blank, so a null or whitespace value leaves the
        // key out of the form entirely.
        if (!iban.isNullOrBlank()) form.add("iban", iban)
        if (!accountName.isNullOrBlank()) form.add("name", accountName)
        if (!paypal.isNullOrBlank()) form.add("paypal", paypal)
        if (!twoFaCode.isNullOrBlank()) form.add("twofa_code", twoFaCode)
        // Extra fields are appended last, after the fixed keys.
        for ((key, value) in extraFields) form.add(key, value)

        val request = Request.Builder()
            .url("https://app.example/ajax/coin_payout.php?action=request_payout")
            .header("Authorization", "Bearer $token")
            .post(form.build())
            .build()

        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onResult(false, null)
            override fun onResponse(call: Call, response: Response) =
                response.use { onResult(it.isSuccessful, it.body?.string()) }
        })
    }

    /** The two-factor code prompt for callers outside this class; onCode gets the trimmed code. */
    fun requestPayout(retry: Boolean, onCode: app.core.ValueTransform) =
        askTwoFactorCode(retry) { code -> onCode.invoke(code) }

    /** The single-button info dialog for callers outside this class; onDone runs when it closes. */
    fun submitPayout(message: String?, onDone: Runnable) =
        showInfoDialog(message ?: "") { onDone.run() }

    /**
     * Shows a code-entry dialog and passes the trimmed input to onCode. retry selects the
     * invalid-code message instead of the first-time prompt.
     */
    private fun askTwoFactorCode(retry: Boolean, onCode: (String) -> Unit) {
        val title = getString(R.string.payout_2fa_title)
        val message = getString(if (retry) R.string.payout_2fa_invalid else R.string.payout_2fa_message)
        val confirm = getString(R.string.confirm)
        showCodeInputDialog(
            this, title, message, "000000", null, confirm, null, "🔐",
            false, false, false, 6, false, null
        ) { code -> onCode(code.trim()) }
    }

    /**
     * Starts three independent refreshes: the wallet summary, the currency state and the
     * conversion quote. Their replies may arrive in any order, so each handler redraws the labels
     * that depend on it. Without a token the screen shows a login error and closes at once.
     * Failures of the summary and quote calls are ignored, leaving the previous values on screen.
     */
    fun loadWalletData() {
        val token = session.getAuthToken()
        if (token == null) {
            MessageBanner.showError(this, getString(R.string.error_need_login))
            finish()
            return
        }

        val httpSummary by lazy { OkHttpClient() }
        val onSummary: (Boolean, String?) -> Unit = { ok, body ->
            mainHandler.post {
                if (!ok || body.isNullOrBlank()) return@post
                try {
                    val j = JSONObject(body)
                    // A reply without success=true leaves balance and its label unchanged.
                    if (!j.optBoolean("success", false)) return@post
                    balance = j.optDouble("balance", 0.0)
                    // German formatting uses a comma separator, so 12.5 is shown as "12,50 €".
                    balanceView.text = String.format(Locale.GERMAN, "%.2f €", balance)
                    refreshFxLabels()
                } catch (e: Exception) { }
            }
        }
        val reqSummary = Request.Builder()
            .url("https://app.example/ajax/api_wallet.php?action=summary")
            .header("Authorization", "Bearer $token")
            .build()

        httpSummary.newCall(reqSummary).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onSummary(false, null)
            override fun onResponse(call: Call, response: Response) =
                response.use { onSummary(it.isSuccessful, it.body?.string()) }
        })

        // The currency callback writes the field and refreshes the converted labels.
        CardCache.fetchCurrencyState(this) { cs ->
            currency = cs as CardItem?
            refreshFxLabels()
        }

        val httpQuote by lazy { OkHttpClient() }
        val onQuote: (Boolean, String?) -> Unit = { ok, body ->
            mainHandler.post {
                if (!ok || body.isNullOrBlank()) return@post
                try {
                    val j = JSONObject(body)
                    if (!j.optBoolean("success", false)) return@post
                    coinRate = j.optDouble("coin_rate", 0.0)
                    // Falls back to 1000 when the quote omits max_coins.
                    convertLimit = j.optInt("max_coins", 1000)
                    coinBalance = j.optInt("coins", 0)
                    // Until a successful quote arrives the card keeps its default visibility;
                    // after one, a rate of 0 or less hides it.
                    convertCard.visibility = if (coinRate > 0.0) View.VISIBLE else View.GONE
                    updateConvertPreview()
                } catch (e: Exception) { }
            }
        }
        val reqQuote = Request.Builder()
            .url("https://app.example/ajax/coin_payout.php?action=quote")
            .header("Authorization", "Bearer $token")
            .build()

        httpQuote.newCall(reqQuote).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onQuote(false, null)
            override fun onResponse(call: Call, response: Response) =
                response.use { onQuote(it.isSuccessful, it.body?.string()) }
        })
    }

    /**
     * Converts the typed coin count through the server, then clears the field and reloads wallet
     * data on success. Empty, non-numeric, zero or negative input returns before any request. The
     * button is disabled while the call runs and re-enabled before the reply is examined.
     */
    private fun convertCoinToCash() {
        val token = session.getAuthToken() ?: return

        val coins = convertInput.text?.toString()?.toIntOrNull() ?: 0
        if (coins <= 0) return

        convertButton.isEnabled = false
        convertButton.text = getString(R.string.wallet_processing)

        val http by lazy { OkHttpClient() }
        val onResult: (Boolean, String?) -> Unit = { ok, raw ->
            mainHandler.post {
                convertButton.isEnabled = true
                convertButton.text = getString(R.string.wallet_convert_action)

                if (!ok || raw.isNullOrBlank()) {
                    MessageBanner.showError(this, getString(R.string.error_generic_data_loading))
                    return@post
                }

                try {
                    val j = JSONObject(raw)
                    if (!j.optBoolean("success", false)) {
                        // Shows the server's error text when present, otherwise the generic
                        // loading message.
                        MessageBanner.showError(this, j.optString("error", getString(R.string.error_generic_data_loading)))
                        return@post
                    }

                    convertInput.setText("")
                    updateConvertPreview()
                    // Reloads balance and quote so both the euro balance and the coin count
                    // reflect the conversion.
                    loadWalletData()
                } catch (e: Exception) {
                    MessageBanner.showError(this, getString(R.string.error_parsing_data))
                }
            }
        }
        val request = Request.Builder()
            .url("https://app.example/ajax/coin_payout.php?action=convert")
            .addHeader("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("coins", coins.toString()).build())
            .build()

        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onResult(false, null)
            override fun onResponse(call: Call, response: Response) =
                response.use { onResult(it.isSuccessful, it.body?.string()) }
        })
    }

    /**
     * Shows the euro value of the typed coin count, with a converted-currency suffix when the
     * helper returns one. For example, 200 coins at a rate of 0.01 gives 2.0 euro, formatted
     * through the preview string with German number formatting. Input that is empty, non-numeric,
     * zero or negative blanks the preview.
     */
    fun updateConvertPreview() {
        val coins = convertInput.text?.toString()?.toIntOrNull() ?: 0
        if (coins <= 0) {
            convertPreview.text = ""
            return
        }

        val euro = coins * coinRate
        val base = String.format(Locale.GERMAN, getString(R.string.wallet_convert_preview), euro)
        val extra = CardCache.formatConvertedBalance(this, currency, euro)
        convertPreview.text = base + (if (extra != null) " (" + extra + ")" else "")
    }

    /**
     * Redraws the converted-currency captions for the balance, the typed payout amount and the
     * note. It runs after the summary reply, after the currency callback and on every amount edit.
     */
    @SuppressLint("SetTextI18n")
    fun refreshFxLabels() {
        // Callbacks can land after the screen has closed; this stops them from updating its views.
        if (isFinishing || isDestroyed) return

        // A zero or negative balance shows no converted line, even if currency data exists.
        val balFx = if (balance > 0.0) {
            CardCache.formatConvertedBalance(this, currency, balance)
        } else null

        balanceFx.text = balFx ?: ""
        balanceFx.visibility = if (balFx != null) View.VISIBLE else View.GONE

        val requested = amountInput.text?.toString()
            ?.replace(',', '.')
            ?.toDoubleOrNull() ?: 0.0

        // Unlike the balance, the requested amount is converted even when it is 0.0; visibility
        // follows whether the helper returned text.
        val amtFx = CardCache.formatConvertedBalance(this, currency, requested)
        amountFx.text = amtFx ?: ""
        amountFx.visibility = if (amtFx != null) View.VISIBLE else View.GONE

        // The helper's callback re-runs updateConvertPreview, so the conversion preview also picks
        // up the current currency state.
        CardCache.bindConvertedPrice(this, fxNote, currency) {
            updateConvertPreview()
        }
    }

    /**
     * Shows a single-button dialog. onDone runs whether the user taps OK or dismisses it.
     */
    private fun showInfoDialog(message: String, onDone: () -> Unit) {
        showOptionsDialog(
            context = this,
            title = getString(R.string.payout_title),
            text = if (message.isBlank()) getString(R.string.payout_invalid_payout_rules) else message,
            ok = getString(R.string.ok),
            ko = null,
            icon = "🔎",
            dangerous = false,
            onClick = onDone,
            onDismiss = { onDone() }
        )
    }

    /**
     * Vertical card with 16dp padding, rounded 18dp corners and a 1dp border in the theme colours.
     */
    private inline fun createCard(): LinearLayout =
        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt())
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(18f)
                setColor(ContextCompat.getColor(context, R.color.ft_surface))
                setStroke(dpToPx(1f).toInt(), ContextCompat.getColor(context, R.color.ft_border))
            }
        }

    private inline fun createSectionTitle(textValue: String): TextView =
        TextView(this).apply {
            text = textValue
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_Headline)
            setTextColor(ContextCompat.getColor(context, R.color.ft_text))
            setTypeface(typeface, Typeface.BOLD)
        }

    /**
     * Secondary-coloured small text with 4dp vertical padding, used for hints and converted
     * amounts.
     */
    private inline fun createCaption(textValue: String): TextView =
        TextView(this).apply {
            text = textValue
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_Caption)
            setTextColor(ContextCompat.getColor(context, R.color.ft_text_secondary))
            setPadding(0, dpToPx(4f).toInt(), 0, dpToPx(4f).toInt())
        }

    /**
     * Full-width input with a rounded filled background and an 8dp gap above it. The hint and
     * input type come from the caller.
     */
    private fun createInputField(inputType: Int, hint: String): EditText =
        EditText(this).apply {
            this.hint = hint
            this.inputType = inputType
            setTextColor(ContextCompat.getColor(context, R.color.ft_text))
            setHintTextColor(ContextCompat.getColor(context, R.color.ft_text_secondary))
            setPadding(dpToPx(12f).toInt(), dpToPx(12f).toInt(), dpToPx(12f).toInt(), dpToPx(12f).toInt())
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(12f)
                setColor(ContextCompat.getColor(context, R.color.ft_surface_alt))
                setStroke(dpToPx(1f).toInt(), ContextCompat.getColor(context, R.color.ft_border))
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(8f).toInt() }
        }

    /**
     * Full-width, content-height parameters with a 16dp gap between cards.
     */
    private inline fun createCardParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(16f).toInt() }

    private fun createButton(label: String): MaterialButton =
        MaterialButton(this, null).apply {
            text = label
            cornerRadius = dpToPx(14f).toInt()
            setBackgroundColor(ContextCompat.getColor(context, R.color.ft_primary))
            setTextColor(0xFFFFFFFF.toInt())
            // 48dp rounded to the nearest pixel: at density 2.75, 48 × 2.75 + 0.5 = 132.5, which
            // truncates to 132.
            minimumHeight = (48f * context.resources.displayMetrics.density + 0.5f).toInt()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(12f).toInt() }
        }

    /**
     * Returns fractional pixels. Callers truncate with toInt, so 18dp at density 2.625 gives 47.25
     * and becomes 47.
     */
    private inline fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}
