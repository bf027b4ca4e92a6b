package me.velrator.friendstime

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.FailureResult
import app.core.ApiRequests
import app.core.CallbackDispatcher4
import app.core.ChoiceOption
import app.core.ClickDispatcher5
import app.core.FeedBaseEntity
import app.core.JsonOkResult
import app.core.ServerStatusUpdater
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ValueFormatter
import app.core.ValueTransform
import app.ui.StatusPickerListener
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale

/**
 * Admin screen for buying more server capacity (the native form of admin/server_zukauf.php).
 * It loads the load status, the recommendation of the server watch and the offered server types
 * with their prices per location; ServerStatusUpdater renders the answer. The admin picks an
 * offer (the recommendation is preselected), confirms with passkey/biometrics or password + 2FA
 * (StatusPickerListener, DispatchLambda2, ActionClickListener8) and [submitPurchase] sends it.
 */
class ServerZukaufActivity : ThemedActivity() {

    lateinit var session: SessionManager
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** True while a purchase request is under way; the buy button stays disabled meanwhile. */
    @JvmField var purchasing = false
    @JvmField var loader: View? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    /** The last successful status answer, null after a failed load. */
    @JvmField var status: JSONObject? = null
    @JvmField var listContainer: View? = null
    /** Shows the load error; hidden while content is shown. */
    @JvmField var headerView: TextView? = null
    /** "Buy a cloud server anyway", shown only when the watch recommends a root server. */
    @JvmField var overrideCheckBox: CheckBox? = null
    @JvmField var buyButton: Button? = null
    @JvmField var offersContainer: LinearLayout? = null
    @JvmField var selected: ChoiceOption? = null
    /** Set once the sort and architecture chips have been created. */
    @JvmField var flag = false
    /** 0 = price, 1 = name, 2 = cores (the order of the sort chips). */
    @JvmField var sortMode = 0
    /** Architectures whose offers are listed: "arm", "x86", "dediziert". */
    @JvmField val features: MutableSet<String> = linkedSetOf("arm", "x86")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the admin data out of screenshots; failures are ignored.
        try { window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        session = SessionManager(this)
        setContentView(R.layout.activity_server_zukauf)
        title = getString(R.string.server_zukauf_title)
        loader = findViewById(R.id.zukauf_loader)
        swipeRefresh = findViewById(R.id.zukauf_swipe)
        listContainer = findViewById(R.id.zukauf_inhalt)
        headerView = findViewById(R.id.zukauf_fehler)
        overrideCheckBox = findViewById(R.id.zukauf_trotzdem)
        buyButton = findViewById(R.id.zukauf_kaufen)
        offersContainer = findViewById(R.id.zukauf_angebote)
        swipeRefresh?.setOnRefreshListener(CallbackDispatcher4(8, this))
        buyButton?.setOnClickListener { startPurchase() }
        updateBuyButton()
        loadStatus()
    }

    /** Loads the status; ServerStatusUpdater renders the answer on the main thread. */
    fun loadStatus() {
        val token = session.getAuthToken()
        if (token == null) {
            loader?.visibility = View.GONE
            swipeRefresh?.isRefreshing = false
            listContainer?.visibility = View.GONE
            headerView?.visibility = View.VISIBLE
            headerView?.text = getString(R.string.server_zukauf_keine_sitzung)
            return
        }
        if (status == null) loader?.visibility = View.VISIBLE
        ApiRequests.enqueueRequest(this, ValueTransform { result ->
            mainHandler.post(ServerStatusUpdater(this, toEntity(result), 1))
        }, token, STATUS_PATH, null, true)
    }

    /** The current choice on the buy button; disabled without a choice or during a purchase. */
    fun updateBuyButton() {
        val button = buyButton ?: return
        val choice = selected
        button.isEnabled = choice != null && !purchasing && status != null
        button.text = when {
            purchasing -> getString(R.string.server_zukauf_laeuft)
            choice == null -> getString(R.string.server_zukauf_keine_wahl)
            else -> getString(R.string.server_zukauf_kaufen, choice.typ.uppercase(Locale.ROOT), locationName(choice.ort), formatPrice(choice.preis, 2))
        }
    }

    /**
     * Lists the offered server types of the chosen architectures in [sortMode] order. A tap opens
     * the location picker of that type (ClickDispatcher5 kind 28); the selected type is marked.
     */
    fun renderOffers() {
        val container = offersContainer ?: return
        container.removeAllViews()
        val st = status ?: return
        val types = st.optJSONArray("typen") ?: return
        val list = ArrayList<JSONObject>()
        for (i in 0 until types.length()) {
            val type = types.optJSONObject(i) ?: continue
            val arch = type.optString("arch", "arm")
            if (arch in features) list.add(type)
        }
        val sorted = when (sortMode) {
            1 -> list.sortedWith(compareBy<JSONObject> { it.optString("name") }.thenBy { cheapestPrice(it) })
            2 -> list.sortedWith(compareByDescending<JSONObject> { it.optInt("kerne") }.thenBy { cheapestPrice(it) })
            else -> list.sortedWith(compareBy<JSONObject> { cheapestPrice(it) }.thenBy { it.optString("name") })
        }
        val choice = selected
        for (type in sorted) {
            val name = type.optString("name")
            val prices = type.optJSONObject("preise") ?: JSONObject()
            val locations = ArrayList<String>()
            val keys = prices.keys()
            while (keys.hasNext()) locations.add(keys.next())
            val formatter = ValueFormatter(prices, this)
            val details = buildString {
                val specs = listOfNotNull(
                    type.optInt("kerne").takeIf { it > 0 }?.let { "$it vCPU" },
                    optDoubleOrNull(type, "ram_gb")?.let { formatPrice(it, 0) + " GB RAM" },
                    optDoubleOrNull(type, "disk_gb")?.let { formatPrice(it, 0) + " GB" }
                )
                append(specs.joinToString(" · "))
                for (location in locations) {
                    if (isNotEmpty()) append("\n")
                    append(formatter.invoke(location) as String)
                }
            }
            val cheapest = cheapestPrice(type)
            val priceText = if (cheapest == Double.MAX_VALUE) "–" else getString(R.string.server_zukauf_ab, formatPrice(cheapest, 2))
            val isChosen = choice != null && choice.typ == name
            val title = (if (isChosen) "✓ " else "") + name.uppercase(Locale.ROOT)
            val card = addOfferCard(container, title, priceText, details)
            card.isClickable = true
            card.minimumHeight = dp(48)
            card.setOnClickListener(ClickDispatcher5(this, type, locations, 28))
        }
    }

    /**
     * Buy button: asks the server for a signed offer of the choice (token and "angebot"), then for
     * the explicit confirmation and passkey/biometrics or password + 2FA.
     */
    fun startPurchase() {
        val st = status ?: return
        val choice = selected ?: return
        if (purchasing) return
        val token = session.getAuthToken()
        if (token == null) {
            showErrorDialog(getString(R.string.server_zukauf_fehler), getString(R.string.server_zukauf_keine_sitzung))
            return
        }
        val fields = linkedMapOf("aktion" to "angebot", "typ" to choice.typ, "ort" to choice.ort, "preis" to choice.preis.toString())
        ApiRequests.postRequest(this, token, PURCHASE_PATH, fields, ValueTransform { result ->
            mainHandler.post {
                if (!isFinishing && !isDestroyed) {
                    val setup = (result as? JsonOkResult)?.json
                    if (setup != null && (setup.optBoolean("success", false) || setup.optBoolean("ok", false))) {
                        confirmPurchase(st, setup, choice)
                    } else {
                        val message = if (setup != null) ApiRequests.extractErrorMessage(setup)
                            else (result as? FailureResult)?.message ?: getString(R.string.server_zukauf_keine_sitzung)
                        showErrorDialog(getString(R.string.server_zukauf_fehler), message)
                    }
                }
            }
        })
    }

    /** Confirmation dialog; its OK button hands on to StatusPickerListener (biometric check). */
    fun confirmPurchase(st: JSONObject, setup: JSONObject, choice: ChoiceOption) {
        val offer = findType(st, choice.typ) ?: JSONObject()
        val confirm = CheckBox(this)
        confirm.text = getString(R.string.server_zukauf_bestaetigen_text)
        val pad = dp(16)
        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(pad, pad / 2, pad, 0)
        box.addView(confirm)
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.server_zukauf_bestaetigen))
            .setMessage(getString(R.string.server_zukauf_kaufen, choice.typ.uppercase(Locale.ROOT), locationName(choice.ort), formatPrice(choice.preis, 2)))
            .setView(box)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        // The listener is set on the shown button so an unticked box keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(StatusPickerListener(confirm, dialog, this, st, offer, setup, choice, 7))
    }

    /**
     * Sends the purchase of [choice]; [auth] holds the confirmation (password and 2FA code, or the
     * biometric signature). The answer goes to ServerStatusUpdater mode 0.
     */
    fun submitPurchase(status: JSONObject, setup: JSONObject, choice: ChoiceOption, auth: Map<String, String>) {
        val token = session.getAuthToken()
        if (token == null) {
            showErrorDialog(getString(R.string.server_zukauf_fehler), getString(R.string.server_zukauf_keine_sitzung))
            return
        }
        if (purchasing) return
        purchasing = true
        updateBuyButton()
        val fields = LinkedHashMap<String, String>()
        fields["aktion"] = "kaufen"
        fields["typ"] = choice.typ
        fields["ort"] = choice.ort
        fields["preis"] = choice.preis.toString()
        fields["empfohlen"] = if (choice.empfohlen) "1" else "0"
        fields["trotzdem"] = if (overrideCheckBox?.isChecked == true) "1" else "0"
        fields["token"] = setup.optString("token")
        fields["angebot"] = setup.optString("angebot")
        fields.putAll(auth)
        ApiRequests.postRequest(this, token, PURCHASE_PATH, fields, ValueTransform { result ->
            mainHandler.post {
                ServerStatusUpdater(this, toEntity(result), 0).run()
                updateBuyButton()
            }
        })
    }

    /** Adds a card with a title, a value on the right and an optional detail line; returns it. */
    fun addOfferCard(parent: LinearLayout, title: String, value: String, detail: String?): View {
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(dp(12), dp(8), dp(12), dp(8))
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        val titleView = TextView(this)
        titleView.text = title
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        row.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (value.isNotEmpty()) {
            val valueView = TextView(this)
            valueView.text = value
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            row.addView(valueView)
        }
        card.addView(row)
        if (!detail.isNullOrEmpty()) {
            val detailView = TextView(this)
            detailView.text = detail
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            card.addView(detailView)
        }
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = dp(6)
        parent.addView(card, lp)
        return card
    }

    /** Adds a line of text in the colour resource [colorRes]. */
    fun addColoredText(parent: LinearLayout, text: String, colorRes: Int) {
        val view = TextView(this)
        view.text = text
        view.setTextColor(ContextCompat.getColor(this, colorRes))
        view.setPadding(0, dp(4), 0, dp(4))
        parent.addView(view)
    }

    /** Hetzner location codes as place names; unknown codes stay as they are. */
    fun locationName(ort: String): String = when (ort.lowercase(Locale.ROOT)) {
        "nbg1" -> "Nürnberg"
        "fsn1" -> "Falkenstein"
        "hel1" -> "Helsinki"
        "ash" -> "Ashburn"
        "hil" -> "Hillsboro"
        "sin" -> "Singapur"
        else -> ort
    }

    fun showAlert(title: String, message: String) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun showErrorDialog(title: String, message: String) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** The request answer as the result type ServerStatusUpdater reads. */
    private fun toEntity(result: Any?): FeedBaseEntity = when (result) {
        is FeedBaseEntity -> result
        else -> FailureResult(null, 0)
    }

    companion object {
        const val defaultMode = 0
        const val STATUS_PATH = "/ajax/api_admin_server_zukauf.php?action=status"
        const val PURCHASE_PATH = "/ajax/api_admin_server_zukauf.php"

        /** German number with exactly [digits] fraction digits: 1234.5 -> "1.234,50". */
        @JvmStatic
        fun formatPrice(value: Double, digits: Int): String {
            val format = NumberFormat.getNumberInstance(Locale.GERMANY)
            format.minimumFractionDigits = digits
            format.maximumFractionDigits = digits
            return format.format(value)
        }

        /** The number under [key], or null when it is missing, null or not a number. */
        @JvmStatic
        fun optDoubleOrNull(json: JSONObject, key: String): Double? {
            if (!json.has(key) || json.isNull(key)) return null
            val value = json.optDouble(key)
            return if (value.isNaN()) null else value
        }

        /** The offered server type named [type] in the status ("typen"), or null. */
        @JvmStatic
        fun findType(status: JSONObject, type: String?): JSONObject? {
            val types = status.optJSONArray("typen") ?: return null
            for (i in 0 until types.length()) {
                val entry = types.optJSONObject(i) ?: continue
                if (entry.optString("name") == type) return entry
            }
            return null
        }

        /** The gross price of [type] at [ort] when it is offered and available there, else null. */
        @JvmStatic
        fun findSelectablePrice(type: String?, ort: String?, json: JSONObject): Double? {
            if (type == null || ort == null) return null
            val price = findType(json, type)?.optJSONObject("preise")?.optJSONObject(ort) ?: return null
            if (!price.optBoolean("verfuegbar")) return null
            return optDoubleOrNull(price, "brutto")
        }

        /** The lowest available gross price of a server type; Double.MAX_VALUE when none. */
        @JvmStatic
        fun cheapestPrice(type: JSONObject): Double {
            val prices = type.optJSONObject("preise") ?: return Double.MAX_VALUE
            var best = Double.MAX_VALUE
            val keys = prices.keys()
            while (keys.hasNext()) {
                val entry = prices.optJSONObject(keys.next()) ?: continue
                if (!entry.optBoolean("verfuegbar")) continue
                val gross = optDoubleOrNull(entry, "brutto") ?: continue
                if (gross < best) best = gross
            }
            return best
        }
    }
}
