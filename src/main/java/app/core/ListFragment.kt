/*
 * Shows the wallet as a pull-to-refresh list. Views are bound in onViewCreated, then loadWallet
 * fetches the summary over HTTP with the stored auth token and posts the result to the main
 * thread. The entries list backs ItemAdapter, and updateStatus redraws the adapter whenever status
 * changes.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.velrator.friendstime.EmptyStateView
import me.velrator.friendstime.R
import okhttp3.OkHttpClient

class ListFragment : Fragment() {

    lateinit var session: SessionManager
    lateinit var recycler: RecyclerView
    lateinit var swipe: SwipeRefreshLayout

    @JvmField val entries = ArrayList<Any>()
    @JvmField var listener: ((CardItem) -> Unit)? = null
    @JvmField var adapter: ItemAdapter? = null
    /**
     * Bound to the main looper, so TaskRunnable2 applies the summary on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var loader: WalletSummary? = null
    @JvmField var items: List<Any>? = null
    /**
     * Values set here: 0 while a first load runs with no entries, and 2 when there is no auth
     * token.
     */
    @JvmField var status = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionManager(requireContext())
        recycler = view.findViewById(R.id.walletRecycler)
        swipe = view.findViewById(R.id.walletSwipe)
        adapter = ItemAdapter(this, entries)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        SwipeRefreshHelper.applyColorScheme(swipe)
        SwipeRefreshHelper.setRefreshCallback(swipe, ActionInvoker(this, 0))
        loadWallet()
    }

    /**
     * session is lateinit and set in onViewCreated, so the check keeps a resume without a created
     * view from throwing.
     */
    override fun onResume() { super.onResume(); if (::session.isInitialized) { loadWallet() } }

    /**
     * Loads the wallet summary (balance, coins, 30-day income and spending, transactions); the
     * parsed summary (ResponseCallback7 kind 2) is applied on the main thread by TaskRunnable2
     * kind 18.
     */
    fun loadWallet() {
        val token = session.getAuthToken()
        // Without a token the spinner is stopped, status 2 is shown and no request is sent.
        if (token == null) { swipe.isRefreshing = false; updateStatus(2); return }
        // Only an empty list switches to status 0, so a refresh keeps existing entries on screen.
        if (entries.isEmpty()) updateStatus(0)
        // The client is built lazily on its first read, which is the cast on the call below.
        val client by lazy(ServiceFactory2(27)::invoke)
        val req = ViewUtils.buildAuthRequest("Bearer ", token,
            HttpRequests.builder("https://app.example/ajax/api_wallet.php?action=summary"), "Authorization")
        (client as OkHttpClient).newCall(req).enqueue(ResponseCallback7(2, ValueTransform { summary ->
            handler.post(TaskRunnable2(this, summary, 18))
        }))
    }

    fun showWithdrawDialog() {
        val context = requireContext()
        val title = context.getString(2131966429)
        val message = context.getString(2131966426)
        val hint = context.getString(2131966425)
        val label = context.getString(2131966423)
        FileTransferUtils.showInputDialog(
            context,
            title,
            message,
            hint,
            "25.00",
            label,
            context.getString(2131951925),
            null, false, false, true, 0, false,
            null,
            ApiResultCallback(context, this, 7),
            0
        )
    }

    fun updateStatus(status: Int) {
        // Skips the notify when the status is unchanged, so repeated calls with the same value do
        // not redraw the list.
        if (this.status != status) { this.status = status; adapter?.notifyDataSetChanged() }
    }

    // Fades the empty state in unless animations are turned off.
    fun animateEmptyState(view: EmptyStateView) {
        val context = view.context
        // Returns before alpha is touched, so with animations off the view keeps whatever alpha it
        // already has.
        if (MotionPrefs.animationsDisabled(context)) return
        view.alpha = 0.0f
        view.animate().alpha(1.0f).setDuration(220L).start()
    }

    // Two decimals, with a comma as decimal separator.
    fun formatAmount(amount: Double): String {
        // Uses the default locale and no grouping, e.g. 1234.5 gives "1234.50" and then "1234,50";
        // where the locale already writes a comma, the replace finds nothing.
        return String.format("%.2f", amount).replace(".", ",")
    }

    companion object {
        @JvmStatic
        fun dpToPx(context: Context, value: Float): Float {
            // Scales by the display density, e.g. 8 dp at density 2.0 gives 16 px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
        }
    }

}
