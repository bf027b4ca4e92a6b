/*
 * Sends money from the wallet to a friend. Built in code: balance line, a friend search field
 * (TextChangeDispatcher debounces it through summaryHolder and calls searchFriends), the result
 * list, the chosen recipient, amount and note fields and the send button
 * (SendMoneyClickListener: 0 close, 1 clear the recipient, 2 confirm and send). The helpers in
 * app.core / app.ui / ft post their results back through handler / mainHandler to
 * showResults / showSearchResults / showRecipients, and the balance into titleText.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.core.ActionHost
import app.core.MessageBanner
import app.core.SearchRunnable
import app.core.SendMoneyClickListener
import app.core.SessionManager
import app.ui.FriendItem
import com.google.android.material.textfield.TextInputEditText
import me.velrator.ftui.FtuiPill
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/**
 * Views are created in onCreate, so every view field stays null until then; callbacks reach them
 * only through ?. and do nothing when one is missing.
 */
class SendMoneyActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_CODE = 0
        const val INITIAL_STATE = 0
        const val STABILITY = 0

        /**
         * Both the balance GET in loadFriends and the send POST in sendMoney go to this one
         * address, distinguished by the action parameter.
         */
        private const val WALLET_URL = "https://app.example/ajax/api_wallet.php"
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * This is the same Handler object as handler, so posting through either one runs the work on
     * the main looper.
     */
    @JvmField val mainHandler = handler
    private val client = OkHttpClient()
    /**
     * balance and pendingAmount are set together in loadFriends: both hold the loaded balance
     * after a successful answer, and both are 0.0 after a failed one.
     */
    @JvmField var balance = 0.0
    @JvmField var pendingAmount = 0.0
    /**
     * This holds the last text passed to searchFriends; showSearchResults drops any answer whose
     * forQuery no longer equals it.
     */
    @JvmField var query = ""
    @JvmField var searchPending = false
    /**
     * Both outcomes of sendMoney (onSendFailed and onSendResult) set this back to false.
     */
    @JvmField var sendLocked = false
    @JvmField var selectedRecipient: FriendItem? = null
    @JvmField var summaryHolder: SearchRunnable? = null
    @JvmField var titleText: TextView? = null
    @JvmField var balanceText: TextView? = null
    @JvmField var searchInput: TextInputEditText? = null
    @JvmField var resultsList: LinearLayout? = null
    @JvmField var selectedWrap: LinearLayout? = null
    @JvmField var selectedName: TextView? = null
    @JvmField var sendBlock: LinearLayout? = null
    @JvmField var amountInput: AppCompatEditText? = null
    @JvmField var noteInput: AppCompatEditText? = null
    @JvmField var sendBtn: View? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // dp adds 0.5 before truncating, so at density 2.0 this is 32.5 truncated to 32 px.
        val pad = dp(16)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val balanceView = TextView(this)
        balanceView.textSize = 22f
        balanceView.text = "—"
        titleText = balanceView; balanceText = balanceView
        column.addView(balanceView)
        val search = TextInputEditText(this)
        search.setSingleLine()
        searchInput = search
        column.addView(search, LinearLayout.LayoutParams(-1, -2))
        val results = LinearLayout(this)
        results.orientation = LinearLayout.VERTICAL
        resultsList = results
        column.addView(results, LinearLayout.LayoutParams(-1, -2))
        val wrap = LinearLayout(this)
        wrap.orientation = LinearLayout.HORIZONTAL
        // The recipient row and the amount block below stay GONE until a search result is tapped
        // in showSearchResults.
        wrap.visibility = View.GONE
        val name = TextView(this)
        selectedName = name
        wrap.addView(name, LinearLayout.LayoutParams(0, -2, 1f))
        val clear = FtuiPill(this)
        clear.text = "✕"
        clear.setOnClickListener(SendMoneyClickListener(this, 1))
        wrap.addView(clear)
        selectedWrap = wrap
        column.addView(wrap, LinearLayout.LayoutParams(-1, -2))
        val block = LinearLayout(this)
        block.orientation = LinearLayout.VERTICAL
        block.visibility = View.GONE
        val amount = AppCompatEditText(this)
        // The decimal flag lets the keyboard accept a fraction such as 12.5.
        amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        amountInput = amount
        block.addView(amount, LinearLayout.LayoutParams(-1, -2))
        val note = AppCompatEditText(this)
        noteInput = note
        block.addView(note, LinearLayout.LayoutParams(-1, -2))
        val send = FtuiPill(this)
        send.setOnClickListener(SendMoneyClickListener(this, 2))
        sendBtn = send
        block.addView(send, LinearLayout.LayoutParams(-1, -2))
        sendBlock = block
        column.addView(block, LinearLayout.LayoutParams(-1, -2))
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        // loadFriends runs after setContentView, so titleText already exists when the answer is
        // posted back.
        loadFriends()
    }

    private fun authorized(builder: Request.Builder): Request {
        // The Authorization header is added only when the session returns a non-null token.
        val token = SessionManager(this).getAuthToken()
        if (token != null) builder.header("Authorization", "Bearer $token")
        return builder.build()
    }

    /**
     * done always runs on the main thread. A network failure gives null, and so does a body that
     * is not a JSON object, because an empty body makes the JSONObject constructor throw. After a
     * response, done is skipped once the activity is finishing or destroyed.
     */
    private fun getJson(url: String, done: (JSONObject?) -> Unit) {
        client.newCall(authorized(Request.Builder().url(url))).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) { handler.post { done(null) } }
            override fun onResponse(call: Call, response: Response) {
                val json = try { JSONObject(response.body?.string() ?: "") } catch (e: Exception) { null }
                response.close()
                handler.post { if (!isFinishing && !isDestroyed) done(json) }
            }
        })
    }

    /** Loads the balance (api_wallet.php?action=summary) and clears the search. */
    fun loadFriends() {
        // The request is asynchronous, so clearResults below runs before this answer arrives.
        getJson("$WALLET_URL?action=summary") { json ->
            if (json == null || !json.optBoolean("success")) {
                balance = 0.0; pendingAmount = 0.0
                titleText?.text = "—"
                return@getJson
            }
            // The balance is read from a nested "summary" object when the answer has one,
            // otherwise from the top level.
            val summary = json.optJSONObject("summary") ?: json
            balance = summary.optDouble("balance", 0.0)
            pendingAmount = balance
            // The German locale writes a decimal comma, e.g. 12.5 shows as "12,50 €".
            titleText?.text = String.format(Locale.GERMAN, "%.2f €", balance)
        }
        clearResults()
    }

    fun async(text: String) {
        searchFriends(text)
    }

    /** Searches the user's friends by name; the rows go to showSearchResults. */
    fun searchFriends(text: String) {
        query = text
        // Below two characters no request is made. query is still updated first, so an answer
        // still in flight for a longer text is dropped as stale.
        if (text.length < 2) { clearResults(); return }
        searchPending = true
        // URLEncoder uses form encoding, e.g. "Anna B" becomes "Anna+B".
        getJson("https://app.example/ajax/api_friends.php?action=search&q=" + java.net.URLEncoder.encode(text, "UTF-8")) { json ->
            searchPending = false
            val list = ArrayList<Any?>()
            // The friends are taken from the "friends" array, or from "results" when that is
            // absent; with neither, an empty list is shown.
            val arr: JSONArray? = json?.optJSONArray("friends") ?: json?.optJSONArray("results")
            // Entries that are not JSON objects are skipped.
            if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { list.add(it) }
            showSearchResults(text, list)
        }
    }

    fun clearResults() {
        resultsList?.removeAllViews()
    }

    fun showResults(forQuery: String, items: List<*>) {
        showSearchResults(forQuery, items)
    }

    fun showRecipients(forQuery: String, items: List<*>) {
        showSearchResults(forQuery, items)
    }

    /** Lists the found friends; a stale answer (query changed meanwhile) is dropped. */
    fun showSearchResults(forQuery: String, items: List<*>) {
        if (forQuery != query) return
        val list = resultsList ?: return
        list.removeAllViews()
        for (item in items) {
            // Items with no label (a null item) get no row.
            val label = labelOf(item) ?: continue
            val row = TextView(this)
            row.text = label
            row.setPadding(dp(8), dp(12), dp(8), dp(12))
            row.setOnClickListener {
                selectedName?.text = label
                selectedWrap?.visibility = View.VISIBLE
                sendBlock?.visibility = View.VISIBLE
                row.tag = item
                // A JSONObject item is turned into a new FriendItem built from idOf and the shown
                // label.
                selectedRecipient = item as? FriendItem ?: FriendItem(idOf(item), label, null)
                // This removes every row, including the one just tapped, so one tap both selects
                // and closes the list.
                clearResults()
            }
            list.addView(row)
        }
    }

    /**
     * For a JSONObject, username is used only when display_name is absent; a present but empty
     * display_name gives an empty label.
     */
    private fun labelOf(item: Any?): String? = when (item) {
        is FriendItem -> item.displayName ?: item.username
        is JSONObject -> item.optString("display_name", item.optString("username"))
        null -> null
        else -> item.toString()
    }

    /**
     * user_id wins when positive, otherwise id is used. Any other object is read through a public
     * userId field, and a null item or any reflection error gives 0.
     */
    private fun idOf(item: Any?): Int = when (item) {
        is FriendItem -> if (item.userId > 0) item.userId else item.id
        is JSONObject -> if (item.optInt("user_id") > 0) item.optInt("user_id") else item.optInt("id")
        else -> try { item?.javaClass?.getField("userId")?.getInt(item) ?: 0 } catch (e: Exception) { 0 }
    }

    /** Sends the amount to the recipient (api_wallet.php, action send) and reloads the balance. */
    fun sendMoney(recipient: Any?, amount: Double, note: String?, extras: Map<*, *>) {
        val form = FormBody.Builder()
            .add("action", "send")
            .add("to_user_id", idOf(recipient).toString())
            .add("amount", String.format(Locale.US, "%.2f", amount))
            .add("note", note ?: "")
        // Extras with a null key or value are skipped. The rest are appended after the fixed
        // fields, so a repeated name such as "note" is sent twice.
        for ((k, v) in extras) if (k != null && v != null) form.add(k.toString(), v.toString())
        client.newCall(authorized(Request.Builder().url(WALLET_URL).post(form.build()))).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post { onSendFailed(e.message) }
            }
            override fun onResponse(call: Call, response: Response) {
                // If the body cannot be read it becomes "", which then fails to parse in
                // onSendResult and shows an error with an empty message.
                val body = try { response.body?.string() ?: "" } catch (e: Exception) { "" }
                response.close()
                handler.post { onSendResult(body) }
            }
        })
    }

    /** The send request failed (no answer): the send button is free again and the error shows. */
    fun onSendFailed(message: String?) {
        sendLocked = false
        MessageBanner.showError(this, message ?: "")
    }

    /** The answer body of the send request: on success the message shows and the screen closes. */
    fun onSendResult(body: String) {
        sendLocked = false
        val json = try { JSONObject(body) } catch (e: Exception) { null }
        if (json != null && json.optBoolean("success")) {
            MessageBanner.showSuccess(this, json.optString("message", "✓"))
            // The screen closes only on a success answer; any other answer leaves the form open
            // for another try.
            finish()
        } else {
            MessageBanner.showError(this, json?.optString("message") ?: "")
        }
    }

    /** Hides a block of the form (recipient or amount) with a short fade. */
    fun collapseView(view: LinearLayout?) {
        view ?: return
        // The end action restores alpha to 1, so the block is fully opaque when it is next made
        // VISIBLE.
        view.animate().alpha(0f).setDuration(150L).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
