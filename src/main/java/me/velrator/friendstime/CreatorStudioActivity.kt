/*
 * Creator Studio: statistics of the user's live streams. Built in code: a range picker line,
 * overview and earnings, the stream list, the viewer curve of the chosen stream (ChartView) and
 * a bar chart of the streams (BarChartView). loadStats asks for the stats of rangeDays
 * (CallbackTask 9 applies the answer), loadViewerCurve for a stream's curve (UiCallback 18),
 * CreatorStudioCallback handles the range and stream picks.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionHost
import app.core.ApiRequests
import app.core.BarChartView
import app.core.CallbackTask
import app.core.ChartView
import app.core.SessionManager
import app.core.ValueTransform
import app.ui.Session
import app.ui.UiCallback
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class CreatorStudioActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val CLASS_FLAGS = 0
        const val ZERO = 0

        private const val API_URL = "https://app.example/ajax/api_creator_studio.php"
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var session: Session? = null
    @JvmField var sessionManager: SessionManager? = null
    @JvmField var rangeDays = 30
    @JvmField var loading = false
    @JvmField var loadFailed = false
    @JvmField var requestSerial = 0
    @JvmField var requestId = 0
    @JvmField var overview: JSONObject? = null
    @JvmField var earnings: JSONObject? = null
    // Raw lists for Java (List<Nothing> is a raw List there): the helpers assign their own
    // element types (ArrayList<JSONObject>, ...).
    @JvmField var streams: List<Nothing> = emptyList()
    @JvmField var selectedStreamId = 0
    @JvmField var streamId = 0
    @JvmField var streamStatus = "none"
    @JvmField var sortMode = "none"
    @JvmField var streamStats: List<Nothing> = emptyList()
    @JvmField var streamViewers: List<Nothing> = emptyList()
    @JvmField var detailItems: List<Nothing> = emptyList()
    @JvmField var summaryItems: List<Nothing> = emptyList()
    @JvmField var curveRequestId = 0
    @JvmField var curveLoading = false
    @JvmField var loadingCurve = false
    @JvmField var curveSource = "none"
    @JvmField var metric = "none"
    @JvmField var curveLabels: List<Nothing> = emptyList()
    @JvmField var curveValues: List<Nothing> = emptyList()
    @JvmField var viewerCurve: List<Nothing> = emptyList()
    @JvmField var comparisonCurve: List<Nothing> = emptyList()
    @JvmField var comparisonMode = "none"
    private var alive = false
    private var swipe: SwipeRefreshLayout? = null
    private var content: LinearLayout? = null
    private var chart: ChartView? = null
    private var bars: BarChartView? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        alive = true
        session = Session(this)
        sessionManager = SessionManager(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val pad = dp(16)
        column.setPadding(pad, pad, pad, pad)
        content = column
        chart = ChartView(this)
        bars = BarChartView(this, 0xFF7C4DFF.toInt())
        val scroll = ScrollView(this)
        scroll.addView(column)
        val s = SwipeRefreshLayout(this)
        s.addView(scroll)
        s.setOnRefreshListener { reload() }
        swipe = s
        setContentView(s)
        loadStats()
    }

    override fun onDestroy() {
        alive = false
        super.onDestroy()
    }

    fun isAlive(): Boolean = alive && !isFinishing && !isDestroyed

    fun isActive(): Boolean = isAlive()

    private fun token(): String? = sessionManager?.getAuthToken()?.takeIf { it.isNotBlank() }

    /** Stats of the last rangeDays days; a newer request makes older answers stale. */
    fun loadStats() {
        val t = token() ?: return
        loading = true
        requestSerial++
        requestId = requestSerial
        swipe?.isRefreshing = true
        val rangeKey = rangeDays.toString()
        ApiRequests.getRequest(this, t, "$API_URL?action=stats&range=$rangeKey",
            CallbackTask(this, requestSerial, rangeKey, 9))
    }

    fun reload() {
        loadStats()
    }

    /** The viewers over time of one stream; UiCallback 18 takes the newest answer only. */
    fun loadViewerCurve(id: Int, authToken: String) {
        curveRequestId++
        curveLoading = true
        loadingCurve = true
        ApiRequests.getRequest(this, authToken, "$API_URL?action=viewer_curve&stream_id=$id",
            UiCallback(curveRequestId, this, 18))
    }

    /** The details of one stream. */
    fun loadStream(id: Int, authToken: String) {
        ApiRequests.getRequest(this, authToken, "$API_URL?action=stream&stream_id=$id", object : ValueTransform {
            override fun invoke(value: Any?): Any? {
                val json = value as? JSONObject
                if (isAlive() && id == streamId && json != null && json.optBoolean("success")) {
                    streamStatus = json.optJSONObject("stream")?.optString("status", "none") ?: "none"
                    render()
                }
                return kotlin.Unit
            }
        })
    }

    fun render() {
        renderAll()
    }

    /** Lays out overview, earnings, streams and the curve from the fields. */
    fun renderAll() {
        swipe?.isRefreshing = loading
        val column = content ?: return
        column.removeAllViews()
        if (loadFailed && overview == null) {
            column.addView(line(getString(R.string.voice_meeting_network_error)))
            return
        }
        overview?.let { o -> o.keys().forEach { k -> column.addView(line("$k: ${o.opt(k)}")) } }
        earnings?.let { e -> e.keys().forEach { k -> column.addView(line("$k: ${e.opt(k)}")) } }
        val viewerCounts = ArrayList<Any?>()
        val names = ArrayList<Any?>()
        for (s in streams as List<Any?>) {
            val stream = s as? JSONObject ?: continue
            val id = stream.optInt("stream_id")
            val row = line(stream.optString("title", "#$id") + " · " + stream.optInt("viewers"))
            if (id == selectedStreamId) row.setTypeface(row.typeface, android.graphics.Typeface.BOLD)
            row.setOnClickListener {
                if (id > 0 && id != selectedStreamId) {
                    selectedStreamId = id
                    token()?.let { loadViewerCurve(id, it) }
                    renderAll()
                }
            }
            column.addView(row)
            viewerCounts.add(stream.optInt("viewers"))
            names.add(stream.optString("title"))
        }
        bars?.let { b ->
            b.values = viewerCounts; b.labels = names
            (b.parent as? LinearLayout)?.removeView(b)
            column.addView(b, LinearLayout.LayoutParams(-1, dp(160)))
        }
        renderCurve()
    }

    fun renderCurve() {
        val c = chart ?: return
        c.values = curveValues
        val labels = curveLabels as List<Any?>
        c.startLabel = labels.firstOrNull()?.toString() ?: ""
        c.endLabel = labels.lastOrNull()?.toString() ?: ""
        if (c.parent == null) content?.addView(c, LinearLayout.LayoutParams(-1, dp(180)))
        c.visibility = if (curveValues.isEmpty()) View.GONE else View.VISIBLE
        c.invalidate()
    }

    private fun line(text: String): TextView {
        val tv = TextView(this)
        tv.text = text
        tv.setPadding(0, dp(6), 0, dp(6))
        return tv
    }

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
