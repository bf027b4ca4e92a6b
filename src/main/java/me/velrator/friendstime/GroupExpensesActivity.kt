/*
 * Shows a group's shared expenses as one RecyclerView list and lets members settle up by QR
 * payment. loadExpenses requests the list with the stored auth token and hands the answer to
 * DispatchLambda 27. bindExpenses turns a group JSON object into the items list that
 * GroupExpensesAdapter draws. Group actions go through postGroupAction, which allows one request
 * at a time and reloads the list on success. A payment QR needs an IBAN and holder name saved in
 * the "ft_gx_local" preferences; without them showPaymentQr opens showIbanDialog instead, passing
 * a PendingPaymentAction for the same member and amount.
 */
package me.velrator.friendstime

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActionLambda
import app.core.ApiRequests
import app.core.DialogFactory
import app.core.DispatchLambda
import app.core.ExpenseRowBuilder
import app.core.ExpenseSection
import app.core.ExpenseViewFactory
import app.core.GroupExpenseAction
import app.core.GroupExpensesAdapter
import app.core.IbanUtils
import app.core.JsonOkResult
import app.core.MessageBanner
import app.core.PendingPaymentAction
import app.core.QrEncoder
import app.core.ResultHolder2
import app.core.ResultMapper
import app.core.SessionStore
import app.core.StatusView
import app.ui.AdminUiHelper
import app.core.ValueTransform
import org.json.JSONArray
import org.json.JSONObject

class GroupExpensesActivity : ActionHost() {

    lateinit var session: SessionStore
    lateinit var ui: AdminUiHelper
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Backing list of GroupExpensesAdapter, rebuilt from scratch by bindExpenses; whether it is
     * empty also decides how loadExpenses shows progress.
     */
    @JvmField val items = mutableListOf<Any>()

    @JvmField var groupId = 0
    @JvmField var groupName = ""

    @JvmField var groupData: JSONObject? = null

    /**
     * Member id to display name, replaced on every bindExpenses call.
     */
    @JvmField var memberNames: Map<Int, String> = emptyMap()

    /**
     * A full-width, wrap-height list row (-1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout
     * constants), bold and marked as an accessibility heading.
     */
    fun createHeader(s: String) = TextView(this).apply {
        text = s
        TextViewCompat.setTextAppearance(this, 2132017826)
        setTextColor(ui.textColor())
        setTypeface(typeface, Typeface.BOLD)
        setPadding(ui.dp(16), ui.dp(14), ui.dp(16), ui.dp(2))
        layoutParams = RecyclerView.LayoutParams(-1, -2)
        ViewCompat.setAccessibilityHeading(this, true)
    }
    /**
     * sz is never applied as a size; it only picks between two text appearance styles, one for 13f
     * and below and one for anything larger.
     */
    fun createTextView(sz: Float, clr: Int, t: String, b: Boolean) = TextView(this).apply {
        text = t
        TextViewCompat.setTextAppearance(this, if (sz <= 13f) 2132017820 else 2132017819)
        setTextColor(clr)
        if (b) setTypeface(typeface, Typeface.BOLD)
    }
    /** The name the row builders use for [createTextView]. */
    fun createText(sz: Float, clr: Int, t: String, b: Boolean) = createTextView(sz, clr, t, b)

    /**
     * Primary rows are bold in the text colour; other rows use the hint colour in normal weight.
     */
    fun createRowText(t: String, primary: Boolean) = TextView(this).apply {
        text = t
        TextViewCompat.setTextAppearance(this, 2132017820)
        setTextColor(if (primary) ui.textColor() else ui.hintColor())
        if (primary) setTypeface(typeface, Typeface.BOLD)
        setPadding(ui.dp(16), ui.dp(2), ui.dp(16), ui.dp(4))
        layoutParams = RecyclerView.LayoutParams(-1, -2)
    }
    /**
     * The hint doubles as the content description, and the 48dp minimum height keeps the field a
     * comfortable touch target.
     */
    fun createInputField(typeFlag: Int, hint: String, value: String) = EditText(this).apply {
        this.hint = hint
        inputType = typeFlag
        setText(value)
        contentDescription = hint
        setTextColor(ui.textColor())
        setHintTextColor(ui.hintColor())
        minimumHeight = ui.dp(48)
    }
    @JvmField val adapter = GroupExpensesAdapter(this)

    /**
     * Counts how many times bindExpenses has run.
     */
    @JvmField var refreshCount = 0

    /**
     * Set by postGroupAction before it posts and cleared on the main thread when the answer
     * arrives, so only one action request is outstanding at a time.
     */
    @JvmField var requestInFlight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        groupId = intent.getIntExtra("group_id", 0)
        groupName = intent.getStringExtra("group_name") ?: ""

        // A missing or non-positive group id ends the screen before session and ui are assigned.
        if (groupId <= 0) { finish(); return }

        session = SessionStore(this)
        ui = AdminUiHelper(
            24,
            this,
            getString(2131964598),
            groupName.ifBlank { null }
        )

        setContentView(ui.root)
        ui.setAdapter(adapter)
        ui.callback = ExpenseSection(this, 0)

        loadExpenses()
    }

    override fun onDestroy() {
        // onDestroy can run after the early finish in onCreate, when ui was never assigned;
        // reading it there would throw UninitializedPropertyAccessException.
        if (::ui.isInitialized) ui.cancelPendingTask()
        super.onDestroy()
    }

    fun loadExpenses() {
        val token = session.getAuthToken()
        // Without a token no request is made, and a no-access message replaces the content.
        if (token.isNullOrBlank()) {
            ui.showNoAccess(getString(2131964588))
            return
        }

        // The first load swaps the screen to a loading state, while later loads keep the current
        // rows and only show the refresh indicator.
        if (items.isEmpty()) ui.showContent(3, false)
        else ui.setRefreshing(true)

        val url = "/ajax/api_group_expenses.php?action=list&group_id=$groupId"
        ApiRequests.enqueueRequest(this, DispatchLambda(27, this), token, url, null, true)
    }

    /**
     * Returns an empty string when no IBAN is stored.
     */
    fun getSavedIban(): String =
        getSharedPreferences("ft_gx_local", 0).getString("iban", "") ?: ""

    /**
     * Falls back to the id itself, so id 7 with no known member shows as "#7".
     */
    fun getMemberName(id: Int): String = memberNames[id] ?: "#$id"

    fun postGroupAction(action: String, errorMessage: String, params: Map<String, String>) {
        val token = session.getAuthToken()
        // The call is silently dropped when there is no token or another action is pending.
        // Because the action and group_id entries are added last, they override any keys of the
        // same name in params.
        if (token == null || requestInFlight) return
        requestInFlight = true
        // The flag is cleared when the answer arrives; success reloads the list, anything else
        // shows the server's message or errorMessage.
        ApiRequests.postRequest(
            this,
            token,
            "/ajax/api_group_expenses.php",
            params + mapOf("action" to action, "group_id" to groupId.toString()),
            ValueTransform { result ->
                handler.post {
                    requestInFlight = false
                    // The flag is already cleared, so a later screen instance is never blocked;
                    // only UI work is skipped.
                    if (isFinishing || isDestroyed) return@post
                    val json = (result as? JsonOkResult)?.json
                    if (json != null && json.optBoolean("success")) {
                        loadExpenses()
                    } else {
                        // Message priority: the server's error from the JSON, then the
                        // FailureResult message, then errorMessage.
                        val message = json?.let { ApiRequests.extractErrorMessage(it) }
                            ?: (result as? app.core.FailureResult)?.message
                        MessageBanner.showError(this, if (message.isNullOrBlank()) errorMessage else message)
                    }
                }
                Unit
            }
        )
    }

    /**
     * Both fields are prefilled from the local preferences. ActionLambda 18 receives the two
     * fields and onSaved for the dialog's action.
     */
    fun showIbanDialog(onSaved: PendingPaymentAction) {
        val pad = ui.dp(20)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, ui.dp(8), pad, 0)
        }
        val nameHint = getString(2131964572)
        val nameField = createInputField(
            8193,
            nameHint,
            getSharedPreferences("ft_gx_local", 0).getString("iban_name", "") ?: ""
        )
        val ibanHint = getString(2131964570)
        // Show the saved IBAN in groups of four characters
        val ibanText = if (getSavedIban().isBlank()) ""
        else IbanUtils.stripSpaces(getSavedIban()).chunked(4).joinToString(" ")
        val ibanField = createInputField(4097, ibanHint, ibanText)
        content.addView(createTextView(13f, ui.hintColor(), getString(2131964571), false))
        content.addView(nameField)
        content.addView(ibanField)
        DialogFactory.showDialog(this,
            getString(2131964578),
            content,
            null,
            getString(2131964591),
            getString(2131964543),
            null,
            false,
            null,
            ActionLambda(nameField, this, ibanField, onSaved, 18),
            0)
    }

    /**
     * The QR path runs only when the saved IBAN is valid and a holder name is stored; otherwise
     * the IBAN dialog opens.
     */
    fun showPaymentQr(memberId: Int, cents: Long) {
        if (IbanUtils.isValidIban(getSavedIban()) &&
            !(getSharedPreferences("ft_gx_local", 0).getString("iban_name", "") ?: "").isBlank()
        ) {
            val ibanName = getSharedPreferences("ft_gx_local", 0).getString("iban_name", "") ?: ""
            val iban = getSavedIban()
            val subject = getString(2131964589, groupName.ifBlank { "Groupie" })

            var payload: String? = null
            // Only amounts from 1 to 99999999999 cents are encoded; anything else, or a name that
            // is blank after collapsing whitespace, leaves payload null and shows the error.
            if (IbanUtils.isValidIban(iban) && cents >= 1L && cents <= 99999999999L) {
                // The name is capped at 70 and the subject at 140 characters before the byte-size
                // loop runs.
                var reference = IbanUtils.collapseWhitespace(ibanName).take(70)
                var subjects = IbanUtils.collapseWhitespace(subject).take(140)
                if (reference.isNotEmpty()) {
                    var candidate = sepaPayload(reference, iban, cents, subjects)
                    // Shorten the remittance text first, then the name, until the
                    // UTF-8 payload fits into 213 bytes.
                    while (candidate.toByteArray(Charsets.UTF_8).size > 213) {
                        // Each pass drops one character, and a multi-byte character frees several
                        // bytes. For a 220-byte payload with a 10-character subject, subject
                        // characters go first, trimming any space left at the end. Only an empty
                        // subject lets the name shrink, never below one character. If the payload
                        // is still too long, the loop breaks and the payload stays null.
                        if (subjects.isNotEmpty()) subjects = subjects.dropLast(1).trim()
                        else if (reference.length > 1) reference = reference.dropLast(1)
                        else break
                        candidate = sepaPayload(reference, iban, cents, subjects)
                    }
                    if (candidate.toByteArray(Charsets.UTF_8).size <= 213) payload = candidate
                }
            }
            if (payload == null) {
                MessageBanner.showError(this, getString(2131964563))
                return
            }

            // An encoding or drawing failure shows the same error banner instead of an empty
            // dialog.
            val bitmap: Bitmap = try {
                renderMatrixBitmap(QrEncoder.encode(payload), 720)
            } catch (e: Exception) {
                MessageBanner.showError(this, getString(2131964563))
                return
            }

            val pad = ui.dp(20)
            val content = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(pad, ui.dp(8), pad, 0)
            }
            content.addView(createTextView(15f, ui.textColor(), getString(
                2131964564,
                getMemberName(memberId), IbanUtils.formatAmount(cents, "EUR")), true))
            val qrView = ImageView(this).apply {
                setImageBitmap(bitmap)
                setBackgroundColor(Color.WHITE)
                contentDescription = getString(2131964562)
            }
            // The QR is always shown 260dp square, whatever the bitmap's pixel size.
            content.addView(qrView, LinearLayout.LayoutParams(ui.dp(260), ui.dp(260)).apply {
                topMargin = ui.dp(10)
            })
            content.addView(createTextView(12f, ui.hintColor(), getString(2131964565), false)
                .apply { setPadding(0, ui.dp(10), 0, 0) })

            DialogFactory.showDialog(this,
                getString(2131964566),
                content,
                null,
                getString(2131964544),
                null,
                null,
                false,
                null,
                ResultMapper(3),
                0)
            return
        }
        showIbanDialog(PendingPaymentAction(this, memberId, cents, 1))
    }

    /**
     * The order in which rows are added is the on-screen order: leading sections and the group
     * summary, balances, settlements, payment history, expenses, then the closing sections.
     */
    fun bindExpenses(groupData: JSONObject) {
        refreshCount++
        // Kept so the list can be rebuilt without a request (after the IBAN is saved).
        this.groupData = groupData

        items.clear()
        // meId and canAdmin are passed to every settlement row.
        val meId = groupData.optInt("me")
        val canAdmin = groupData.optBoolean("can_admin")
        val members = groupData.optJSONArray("members") ?: JSONArray()
        // Entries that are not JSON objects are skipped, and a duplicated id keeps the last name.
        memberNames = buildMap(members.length()) {
            for (i in 0 until members.length()) {
                members.optJSONObject(i)?.let { put(it.optInt("id"), it.optString("name")) }
            }
        }

        items.add(ExpenseSection(this, 13))
        items.add(ExpenseSection(this, 3))
        items.add(ExpenseViewFactory(this, groupData, 1))

        val expenses = groupData.optJSONArray("expenses") ?: JSONArray()
        val balances = groupData.optJSONArray("balances") ?: JSONArray()
        val settlements = groupData.optJSONArray("settlements") ?: JSONArray()
        val payments = groupData.optJSONArray("payments") ?: JSONArray()

        items.add(ExpenseSection(this, 4))
        // Balances are listed only when the group has expenses. Zero balances are skipped, and if
        // none remain, a single section row takes their place.
        if (expenses.length() == 0) {
            items.add(ExpenseSection(this, 5))
        } else {
            var hasOwn = false
            for (i in 0 until balances.length()) {
                val item = balances.optJSONObject(i) ?: continue
                val amount = item.optLong("cents")
                if (amount == 0L) continue
                val name = getMemberName(item.optInt("user_id"))
                // For example, 1250 cents becomes "+" followed by formatAmount(1250, currency).
                // Negative amounts get no added sign, and the sign also picks which of the two
                // description strings is used.
                val sign = if (amount > 0) "+" else ""
                val value = sign + IbanUtils.formatAmount(amount, item.optString("currency", "EUR"))
                items.add(GroupExpenseAction(
                    this,
                    name,
                    value,
                    amount,
                    if (amount > 0) getString(2131964561, name, value)
                    else getString(2131964586, name, value)
                ))
                hasOwn = true
            }
            if (!hasOwn) items.add(ExpenseSection(this, 6))
        }

        items.add(ExpenseSection(this, 7))
        if (settlements.length() == 0) {
            items.add(ExpenseSection(this, 8))
        } else {
            for (i in 0 until settlements.length()) {
                val item = settlements.optJSONObject(i) ?: continue
                items.add(ExpenseRowBuilder(
                    this,
                    item.optInt("from"),
                    item.optInt("to"),
                    item.optLong("cents"),
                    item.optString("currency", "EUR"),
                    meId,
                    canAdmin
                ))
            }
        }

        items.add(ExpenseSection(this, 14))
        // The payment history header appears only when there are payments, and the expense list
        // only when there are expenses.
        if (payments.length() > 0) {
            items.add(ExpenseSection(this, 15))
            for (i in 0 until payments.length()) {
                val payment = payments.optJSONObject(i) ?: continue
                items.add(ExpenseViewFactory(this, payment, 3))
            }
        }
        if (expenses.length() > 0) {
            items.add(ExpenseSection(this, 16))
            for (i in 0 until expenses.length()) {
                val expense = expenses.optJSONObject(i) ?: continue
                items.add(ExpenseViewFactory(this, expense, 0))
            }
        }

        items.add(ExpenseSection(this, 1))
        items.add(ExpenseSection(this, 2))
        // The whole list was rebuilt, so there are no item-level changes to report.
        adapter.notifyDataSetChanged()
    }

    /** The SEPA credit transfer QR text for IbanUtils, which takes the two texts boxed. */
    fun sepaPayload(name: String, iban: String, cents: Long, purpose: String): String =
        IbanUtils.sepaQrPayload(ResultHolder2().apply { value = name }, iban, cents, ResultHolder2().apply { value = purpose })

    /**
     * Draws a module matrix (true = dark) as a black-on-white bitmap of about size pixels, with
     * the four-module quiet zone QR readers expect.
     */
    fun renderMatrixBitmap(matrix: Array<BooleanArray>, size: Int): Bitmap {
        val modules = matrix.size + 8
        // For example, a 25-module matrix becomes 33 modules with the border, and 720/33 gives a
        // scale of 21, so the bitmap is 693 pixels square. Once the matrix plus border exceeds
        // size modules, the scale stays 1 and the bitmap ends up larger than size.
        val scale = maxOf(1, size / modules)
        val bitmap = Bitmap.createBitmap(modules * scale, modules * scale, Bitmap.Config.ARGB_8888)
        // Starting from white means only dark modules need drawing, and the border stays light.
        bitmap.eraseColor(Color.WHITE)
        for (y in matrix.indices) {
            val row = matrix[y]
            for (x in row.indices) {
                if (!row[x]) continue
                for (dy in 0 until scale) {
                    for (dx in 0 until scale) {
                        // The 4-module offset leaves the quiet zone on the top and left; the extra
                        // 4 modules in the width leave it on the bottom and right.
                        bitmap.setPixel((x + 4) * scale + dx, (y + 4) * scale + dy, Color.BLACK)
                    }
                }
            }
        }
        return bitmap
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val INIT_MARKER = 0
        const val initFlag = 0
        const val REQUEST_CODE = 0
        const val requestCode = 0
    }
}
