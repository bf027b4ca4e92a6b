package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.velrator.friendstime.R
import okhttp3.FormBody
import java.util.UUID

/**
 * GiftPickerSheet - Bottom-Sheet für Live-Geschenke.
 *
 * Zeigt das Guthaben oben und die Geschenke als Grid.
 */
class GiftPickerSheet : BaseDialogFragment() {

    var streamId: Int = 0
    var gifts: List<Gift> = emptyList()
    var recipientUserId: Int = 0
    var recipientName: String? = null      // Anzeige-Name
    var currentBalance: Int = 0
    var balanceKnown: Boolean = false
    lateinit var balanceView: TextView
    lateinit var grid: RecyclerView
    lateinit var loader: ProgressBar
    var sendState: GiftSendState? = null
    var selected: Gift? = null
    @Volatile var sending: Boolean = false
    var lastClickAt: Long = 0L

    val adapter = GiftAdapter(this)

    val giftAttachmentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FragmentCallbacks(2, this),
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bottom_sheet_gift_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDragHandle(view as? ViewGroup)
        streamId = arguments?.getInt("stream_id") ?: 0
        recipientUserId = arguments?.getInt("recipient_user_id") ?: 0
        recipientName = arguments?.getString("recipient_name")

        // Ist der Empfänger der Zuschauer selbst, wird der Empfänger zurückgesetzt.
        val viewerId = SessionManager(requireContext()).getUserId()
        // Only a positive id that matches the viewer is reset. With 0 the gift has no explicit
        // recipient.
        if (recipientUserId > 0 && recipientUserId == viewerId) {
            recipientUserId = 0
            recipientName = null
        }

        balanceView = view.findViewById(R.id.sheet_balance)
        grid = view.findViewById(R.id.sheet_list)
        loader = view.findViewById(R.id.sheet_progress)
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = adapter

        balanceView.parent?.let { (it as? View)?.setOnClickListener {
            // Top-Up-Sheet öffnen
            (parentFragmentManager).let { fm ->
                ToppUpSheet().show(fm, "topup")
            }
        } }

        val token = SessionManager(requireContext()).getAuthToken()
        if (token == null) {
            dismiss()
        } else {
            loader.visibility = View.VISIBLE
            val api = LiveStreamApi(requireContext(), token)
            val catalogHandler = GiftSheetCallbacks(this, 0)
            val request = NetUiUtils.bearerRequest(
                "Bearer ", token,
                RequestFactory.forUrl("https://live.example/ajax/api_live_gifts.php?action=catalog"),
                "Authorization",
            )
            api.client().newCall(request).enqueue(ApiCallbacks(29, catalogHandler))
        }

        // Runs even when the catalog branch called dismiss(), because that branch does not return.
        refreshBalance()

        // Tägliches Gratis-Gift abholen.
        val bonusToken = SessionManager(requireContext()).getAuthToken() ?: return
        val liveApi = LiveApiClient(requireContext(), bonusToken)
        val bonusHandler = GiftSheetCallbacks(this, 1)
        val bonusRequest = NetUiUtils.bearerRequest(
            "Bearer ", bonusToken,
            RequestFactory.forUrl("https://live.example/ajax/api_live.php?action=daily_bonus"),
            "Authorization",
        )
        liveApi.client.newCall(bonusRequest).enqueue(LiveApiCallbacks(25, bonusHandler))
    }

    fun showConfirmDialog(gift: Gift, quantity: Int, label: String?) {
        val ctx = activity ?: return
        val dialog = DialogFactory.createDialog(
            ctx,
            ctx.getString(2131954592),
            ctx.getString(2131954591, label, quantity, currentBalance),
            true,
        )
        val confirmText = ctx.getString(2131954593)
        dialog.addButton(
            icon = R.drawable.ic_gift,
            text = confirmText,
            actionLabel = ctx.getString(2131954594),
            onAction = GiftSheetActions(this, gift, 0),
        )
        val closeText = ctx.getString(2131954578)
        dialog.addButton(
            icon = R.drawable.ic_close,
            text = closeText,
            onAction = null,
        )
        dialog.show()
    }

    fun sendGift(gift: Gift, qty: Int, extraFields: Map<String, String>) {
        // Blocks a second send while one is in flight. The flag is set just before the request is
        // enqueued, and @Volatile makes a write from another thread visible here.
        if (sending) return
        val ctx = context ?: return
        if (!isAdded) return
        val token = TokenProvider.getToken(ctx) ?: return
        // Client-seitiger Self-Target-Guard.
        val selfId = SessionManager(ctx).getUserId()
        // Checked again at send time because recipientUserId is a public var. A self-target or a
        // non-positive id becomes 0 here, and the recipient_user_id field is then left out.
        val effectiveRecip = if (recipientUserId > 0 && recipientUserId == selfId) null else recipientUserId.takeIf { it > 0 }
        val recipientId = effectiveRecip ?: 0
        sending = true
        loader.visibility = View.VISIBLE
        val followUp = GiftSendFollowUp(this, token, selfId, gift, qty)
        val api = LiveStreamApi(ctx, token)
        val sendHandler = GiftSendHandlers(this, gift, qty, 4)
        val builder = FormBody.Builder()
            .add("stream_id", streamId.toString())
            .add("gift_id", gift.id.toString())
            .add("amount", qty.toString())
        if (recipientId > 0) {
            builder.add("recipient_user_id", recipientId.toString())
        }
        for ((key, value) in extraFields) {
            builder.add(key, value)
        }
        // Takes the first 24 of the 32 hex characters of a random UUID with the dashes removed,
        // and sends them as ft_cid with this request.
        val clientId = UUID.randomUUID().toString().replace("-", "").take(24)
        // Zuletzt vergebene Client-IDs, höchstens 50.
        synchronized(LiveStreamApi.recentClientIds) {
            LiveStreamApi.recentClientIds.add(clientId)
            while (LiveStreamApi.recentClientIds.size > 50) {
                val ids = LiveStreamApi.recentClientIds
                ids.remove(ids.first())
            }
        }
        builder.add("ft_cid", clientId)
        val body = builder.build()
        val request = NetUiHelpers.bearerPost(
            "Bearer ", api.token,
            RequestFactory.forUrl("https://live.example/ajax/api_live_gifts.php?action=send"),
            "Authorization", body,
        )
        api.client().newCall(request).enqueue(SendCallbacks(sendHandler, followUp, 9))
    }

    /**
     * Lädt das Guthaben vom Server. Ohne Sitzung wird "?" angezeigt und, falls eines der
     * Flags gesetzt ist, ein Hinweis gezeigt.
     */
    fun refreshBalance(userRequested: Boolean = false, afterTopUp: Boolean = false) {
        val ctx = context ?: return
        val token = TokenProvider.getToken(ctx)
        if (token != null) {
            val api = LiveStreamApi(ctx, token)
            val handler = BalanceHandler(this, userRequested, afterTopUp)
            val request = NetUiUtils.bearerRequest(
                "Bearer ", token,
                RequestFactory.forUrl("https://live.example/ajax/api_live_gifts.php?action=balance"),
                "Authorization",
            )
            api.client().newCall(request).enqueue(ApiCallbacks(28, handler))
            return
        }
        // Without a token the balance is marked unknown. The view may not exist yet if this runs
        // before onViewCreated.
        balanceKnown = false
        if (::balanceView.isInitialized) {
            balanceView.text = "?"
        }
        if (userRequested || afterTopUp) {
            NetUiUtils.showMessage(ctx, 2131954576, ctx)
        }
    }

    companion object {
        /**
         * For example, 999 gives "999", 1000 gives "1K", 1500 gives "1.5K" and 2_500_000 gives
         * "2.5M". Trailing ".0" is dropped only just before the suffix.
         */
        fun formatCount(n: Int): String = when {
            n < 1000 -> "$n"
            n < 1_000_000 -> "%.1fK".format(n / 1000f).replace(".0K", "K")
            else -> "%.1fM".format(n / 1_000_000f).replace(".0M", "M")
        }
    }
}
