/*
 * Lets a viewer send gifts during a live stream from a bottom sheet. onViewCreated reads the
 * stream and recipient from the arguments, sets up a three-column gift grid, and queues authorized
 * requests for the gift catalog, the coin balance and a daily bonus; each answer reaches this
 * fragment through a callback object that holds it. sendGift posts one gift order with a fresh
 * client id, and the sending flag turns away further taps while an order is pending.
 * showConfirmDialog offers the coin shop, and balance and the recipient fields are the state these
 * paths share.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.velrator.friendstime.CoinShopActivity
import me.velrator.friendstime.R
import okhttp3.FormBody
import java.util.Locale
import java.util.UUID

/**
 * GiftPickerSheet - Bottom-Sheet für Live-Geschenke.
 *
 * Zeigt das Guthaben oben und die Geschenke als Grid.
 */
class GiftPickerSheet : BaseDialogFragment() {

    /**
     * Read from the "stream_id" argument in onViewCreated, where a missing key or missing
     * arguments give 0; every send form carries it as stream_id.
     */
    @JvmField var streamId: Int = 0
    @JvmField var gifts: List<Gift> = emptyList()
    /**
     * 0 means no explicit recipient. onViewCreated and sendGift both turn the viewer's own id into
     * 0, and sendGift then leaves recipient_user_id out of the form.
     */
    @JvmField var recipientUserId: Int = 0
    @JvmField var recipientName: String? = null      // Anzeige-Name
    /**
     * The coin count that showConfirmDialog puts into its message; refreshBalance clears
     * balanceKnown when no auth token exists.
     */
    @JvmField var balance: Int = 0
    @JvmField var balanceKnown: Boolean = false
    lateinit var balanceView: TextView
    lateinit var grid: RecyclerView
    lateinit var loader: ProgressBar
    @JvmField var sendState: GiftSendState? = null
    /** The gift the user wanted when the coin shop was opened. */
    @JvmField var selectedGift: Gift? = null
    @Volatile @JvmField var sending: Boolean = false
    /** Time (elapsedRealtime) of the last gift tap, against double taps. */
    @JvmField var timestamp: Long = 0L

    /**
     * Built with the fragment itself when the fragment is constructed, before any view exists;
     * onViewCreated attaches it to the grid.
     */
    val adapter = GiftAdapter(this)

    /** Opens the coin shop; coming back reloads the balance (ListenerRouter kind 2). */
    @JvmField val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> ListenerRouter(2, this).onActivityResult(result) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.bottom_sheet_gift_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewEffects.addDragHandle(view as? ViewGroup)
        // Missing arguments read as 0 or null, so a sheet opened without "recipient_user_id" sends
        // gifts without a recipient field.
        streamId = arguments?.getInt("stream_id") ?: 0
        recipientUserId = arguments?.getInt("recipient_user_id") ?: 0
        recipientName = arguments?.getString("recipient_name")

        // Ist der Empfänger der Zuschauer selbst, wird der Empfänger zurückgesetzt.
        val viewerId = SessionManager(requireContext()).getUserId()
        // Requiring recipientUserId > 0 keeps an absent recipient from being compared. Example:
        // recipient 42 with viewer 42 becomes recipient 0 with no name.
        if (recipientUserId > 0 && recipientUserId == viewerId) {
            recipientUserId = 0
            recipientName = null
        }

        balanceView = view.findViewById(R.id.sheet_balance)
        grid = view.findViewById(R.id.sheet_list)
        loader = view.findViewById(R.id.sheet_progress)
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = adapter

        // The listener goes on the balance view's parent container, so a tap anywhere in it opens
        // the shop; if that parent is not a View, no listener is set.
        balanceView.parent?.let { (it as? View)?.setOnClickListener {
            // Coin shop (top-up); the balance is reloaded on return.
            activityLauncher.launch(Intent(requireContext(), CoinShopActivity::class.java))
        } }

        val token = SessionManager(requireContext()).getAuthToken()
        // Without a token the sheet is dismissed and no catalog request is made; the loader is
        // shown only while the catalog is requested.
        if (token == null) {
            dismiss()
        } else {
            loader.visibility = View.VISIBLE
            val api = LiveStreamApi(requireContext(), token)
            val catalogHandler = FragmentCallback(this, 0)
            val request = TextHelpers.authorizedRequest(
                "Bearer ", token,
                AppHelpers5.newRequestBuilder("https://live.example/ajax/api_live_gifts.php?action=catalog"),
                "Authorization",
            )
            // FragmentCallback gets 0 here and 1 for the daily bonus request below, so the two
            // answers reach this fragment through separate callback objects.
            api.getClient().newCall(request).enqueue(CallbackHandler2(29, catalogHandler))
        }

        // Runs whether or not a token was found above; refreshBalance looks up its own token
        // through SessionStore and shows "?" when there is none.
        refreshBalance()

        // Tägliches Gratis-Gift abholen.
        val bonusToken = SessionManager(requireContext()).getAuthToken() ?: return
        val liveApi = LiveStreamApi(requireContext(), bonusToken)
        val bonusHandler = FragmentCallback(this, 1)
        val bonusRequest = TextHelpers.authorizedRequest(
            "Bearer ", bonusToken,
            AppHelpers5.newRequestBuilder("https://live.example/ajax/api_live.php?action=daily_bonus"),
            "Authorization",
        )
        liveApi.getClient().newCall(bonusRequest).enqueue(ApiCallback(25, bonusHandler))
    }

    /**
     * Title and message come from string resources, the message formatted with label, quantity and
     * the current balance; nothing happens when the fragment has no activity.
     */
    fun showConfirmDialog(gift: Gift, quantity: Int, label: String?) {
        val ctx = activity ?: return
        val dialog = DialogFactory.createDialog(
            ctx,
            ctx.getString(2131954592),
            ctx.getString(2131954591, label, quantity, balance),
            true,
        )
        val confirmText = ctx.getString(2131954593)
        // Confirming opens the coin shop for the missing coins.
        dialog.addRow(R.drawable.ic_gift, confirmText, false, null, ctx.getString(2131954594), CoinShopAction(this, gift, 0))
        val closeText = ctx.getString(2131954578)
        dialog.addRow(R.drawable.ic_close, closeText, false, null, null, null)
        dialog.show()
    }

    /**
     * Posts one gift order of qty units as a form. It returns silently when a send is pending, the
     * fragment is detached or no token exists; the answer goes to a NetworkTask that wraps
     * sendHandler and followUp, both built with this fragment, the gift and qty.
     */
    fun sendGift(gift: Gift, qty: Int, extraFields: Map<String, String>) {
        if (sending) return
        val ctx = context ?: return
        if (!isAdded) return
        val token = SessionStore.getAuthToken(ctx) ?: return
        // Client-seitiger Self-Target-Guard.
        val selfId = SessionManager(ctx).getUserId()
        // Example: recipientUserId 42 and selfId 42 give null, so recipientId is 0 and the form
        // has no recipient_user_id; recipientUserId 0 also ends as 0.
        val effectiveRecip = if (recipientUserId > 0 && recipientUserId == selfId) null else recipientUserId.takeIf { it > 0 }
        val recipientId = effectiveRecip ?: 0
        sending = true
        loader.visibility = View.VISIBLE
        val followUp = ActionCallback4(this, token, selfId, gift, qty)
        val api = LiveStreamApi(ctx, token)
        val sendHandler = MultiActionCallback2(this, gift, qty, 4)
        val builder = FormBody.Builder()
            .add("stream_id", streamId.toString())
            .add("gift_id", gift.id.toString())
            .add("amount", qty.toString())
        if (recipientId > 0) {
            builder.add("recipient_user_id", recipientId.toString())
        }
        // Added after the fixed fields; FormBody keeps duplicate names, so an extra key such as
        // gift_id would be sent twice.
        for ((key, value) in extraFields) {
            builder.add(key, value)
        }
        // A random UUID has 32 hex digits once its hyphens are removed; the first 24 are kept.
        val clientId = UUID.randomUUID().toString().replace("-", "").take(24)
        // Zuletzt vergebene Client-IDs, höchstens 50.
        synchronized(LiveStreamApi.recentIds) {
            val ids = LiveStreamApi.recentIds
            ids.add(clientId)
            // Once 50 ids are held, each new id causes one removal of ids.first(), so the set
            // never stays above 50.
            while (ids.size > 50) {
                ids.remove(ids.first())
            }
        }
        // The same id that was just recorded in recentIds goes out as ft_cid.
        builder.add("ft_cid", clientId)
        val body = builder.build()
        val request = DrawableFactory.buildAuthorizedRequest(
            "Bearer ", api.token,
            AppHelpers5.newRequestBuilder("https://live.example/ajax/api_live_gifts.php?action=send"),
            "Authorization", body,
        )
        api.getClient().newCall(request).enqueue(NetworkTask(sendHandler, followUp, 9))
    }

    /**
     * Lädt das Guthaben vom Server. Ohne Sitzung wird "?" angezeigt und, falls eines der
     * Flags gesetzt ist, ein Hinweis gezeigt.
     */
    fun refreshBalance(userRequested: Boolean = false, afterTopUp: Boolean = false) {
        // Returns at once when the fragment has no context. With a token, the answer goes to
        // FragmentResultAction, which receives both flags.
        val ctx = context ?: return
        val token = SessionStore.getAuthToken(ctx)
        if (token != null) {
            val api = LiveStreamApi(ctx, token)
            val handler = FragmentResultAction(this, userRequested, afterTopUp)
            val request = TextHelpers.authorizedRequest(
                "Bearer ", token,
                AppHelpers5.newRequestBuilder("https://live.example/ajax/api_live_gifts.php?action=balance"),
                "Authorization",
            )
            api.getClient().newCall(request).enqueue(CallbackHandler2(28, handler))
            return
        }
        balanceKnown = false
        // refreshBalance can run before onViewCreated assigns balanceView, for example through the
        // companion; reading an unassigned lateinit would throw
        // UninitializedPropertyAccessException.
        if (::balanceView.isInitialized) {
            balanceView.text = "?"
        }
        // A background reload stays silent; the toast appears only when the user asked or is
        // coming back from a top-up.
        if (userRequested || afterTopUp) {
            ViewUtils.showToast(ctx, 2131954576, ctx)
        }
    }

    companion object {
        /**
         * Reloads the balance of [sheet] the way the Java callers ask for it: bit 1 of [flags]
         * means the user asked (userRequested), bit 2 that the user comes back from the coin shop.
         */
        @JvmStatic fun refreshBalance(sheet: GiftPickerSheet, flags: Int) {
            // Example: flags 3 sets both, 1 only userRequested, and 0 reloads with no notice if
            // there is no session.
            sheet.refreshBalance((flags and 1) != 0, (flags and 2) != 0)
        }

        /**
         * Examples: 999 gives "999", 1000 gives "1.0K" trimmed to "1K", 1200 gives "1.2K", 2500000
         * gives "2.5M", and 999999 rounds to "1000.0K", then "1000K". Locale.ROOT fixes the
         * decimal point so the ".0K" and ".0M" replacements match.
         */
        @JvmStatic fun formatCount(n: Int): String = when {
            n < 1000 -> "$n"
            n < 1_000_000 -> "%.1fK".format(Locale.ROOT, n / 1000f).replace(".0K", "K")
            else -> "%.1fM".format(Locale.ROOT, n / 1_000_000f).replace(".0M", "M")
        }
    }
}
