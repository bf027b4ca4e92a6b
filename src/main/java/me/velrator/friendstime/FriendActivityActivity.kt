/*
 * What friends have been doing: a paged, pull-to-refresh list. ActivityClient.load(page,
 * pageSize, ActivityEventHandler) fetches a page; ActivityEventHandler posts ScreenTask 5, which
 * appends the items when the generation still matches; FriendActivityScrollListener loads the
 * next page near the end of the list.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ActivityClient
import app.core.ActivityEventHandler
import app.core.FriendActivityScrollListener
import app.core.SessionManager
import org.json.JSONObject

class FriendActivityActivity : ActionHost() {

    companion object {
        const val ZERO = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var client: ActivityClient? = null
    @JvmField val items = ArrayList<Any?>()
    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var swipe: SwipeRefreshLayout? = null
    @JvmField var loader: View? = null
    @JvmField var emptyContainer: LinearLayout? = null
    @JvmField var loading = false
    @JvmField var hasMore = true
    @JvmField var page = 0
    @JvmField var pageSize = 20
    /** Bumped on every refresh, so answers for an older list are dropped. */
    @JvmField var generation = 0

    private class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without a session there is nothing to show.
        val token = SessionManager(this).authToken
        if (token.isNullOrBlank()) {
            finish()
            return
        }
        client = ActivityClient(token)
        val root = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        val a = object : RecyclerView.Adapter<RowHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
                val tv = TextView(parent.context)
                val p = (12 * resources.displayMetrics.density).toInt()
                tv.setPadding(p, p, p, p)
                tv.layoutParams = RecyclerView.LayoutParams(-1, -2)
                return RowHolder(tv)
            }
            override fun getItemCount(): Int = items.size
            override fun onBindViewHolder(holder: RowHolder, position: Int) {
                val item = items[position]
                holder.text.text = if (item is JSONObject) item.optString("text", item.toString()) else item?.toString() ?: ""
            }
        }
        adapter = a
        rv.adapter = a
        rv.addOnScrollListener(FriendActivityScrollListener(this))
        val s = SwipeRefreshLayout(this)
        s.addView(rv)
        s.setOnRefreshListener { refresh() }
        swipe = s
        root.addView(s, FrameLayout.LayoutParams(-1, -1))
        val empty = LinearLayout(this)
        empty.orientation = LinearLayout.VERTICAL
        empty.visibility = View.GONE
        emptyContainer = empty
        root.addView(empty, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        val progress = ProgressBar(this)
        loader = progress
        root.addView(progress, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        setContentView(root)
        refresh()
    }

    /** Starts the list again from the first page. */
    fun refresh() {
        generation++
        val count = items.size
        items.clear()
        adapter?.notifyItemRangeRemoved(0, count)
        page = 0
        hasMore = true
        loading = true
        loader?.visibility = if (count == 0) View.VISIBLE else View.GONE
        client?.load(page, pageSize, ActivityEventHandler(this, generation, 0))
        handler.post { swipe?.isRefreshing = false }
    }
}
