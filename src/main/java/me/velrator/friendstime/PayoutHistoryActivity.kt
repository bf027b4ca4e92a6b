package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActivityClickListener
import app.core.PayoutEntry
import app.ui.ActionDispatcher3
import app.ui.Session

/**
 * The user's payout requests (api_wallet.php?action=payout_history), newest first as the server
 * sends them. Loading runs through ActionDispatcher3 (case 26); the rows arrive through
 * PayoutListHandler, which fills [items] and refreshes [adapter] on [handler].
 */
class PayoutHistoryActivity : ActionHost() {

    lateinit var session: Session
    lateinit var skeleton: View
    lateinit var recycler: RecyclerView
    lateinit var empty: LinearLayout
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val items = ArrayList<PayoutEntry>()
    @JvmField val adapter = PayoutAdapter(items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payout_history)
        session = Session(this)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(ActivityClickListener(18, this))
        findViewById<TextView>(R.id.textTitle).text = getString(R.string.payout_history_title)
        skeleton = findViewById(R.id.payoutSkeleton)
        recycler = findViewById(R.id.recyclerPayouts)
        empty = findViewById(R.id.payoutEmpty)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        empty.visibility = View.GONE
        load()
    }

    /** Shows the skeleton and requests the history; without a session token nothing happens. */
    fun load() {
        ActionDispatcher3(26, this).invoke()
    }

    /** One row a payout: amount and status label, then method and dates. */
    class PayoutAdapter(private val entries: List<PayoutEntry>) : RecyclerView.Adapter<PayoutAdapter.Holder>() {

        class Holder(val row: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(row)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val ctx = parent.context
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, ctx.resources.displayMetrics).toInt()
            val row = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad / 2, pad, pad / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(ctx).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            val detail = TextView(ctx).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
            row.addView(title)
            row.addView(detail)
            return Holder(row, title, detail)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val e = entries[position]
            holder.title.text = "${e.amountFormatted} · ${e.statusLabel}"
            // The processed date is shown only once the payout has been processed.
            holder.detail.text = listOfNotNull(e.method, e.createdAt, e.processedAt?.takeIf { it.isNotBlank() })
                .filter { it.isNotBlank() }
                .joinToString(" · ")
        }

        override fun getItemCount(): Int = entries.size
    }
}
