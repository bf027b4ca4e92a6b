/*
 * Shows link statistics for a chosen range of 7, 14 or 30 days. onCreate needs a stored auth
 * token; it then restores the range, binds the layout, builds the range selector and starts the
 * first load. Each load fetches on a background thread and renders on the UI thread, and a request
 * counter drops any result that is not from the latest request. statsData keeps the last good
 * result, so existing content stays visible while a reload runs, and the lazily built total rows
 * and sections add views to breakdownBox on first access.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.core.BarChartView2
import app.core.LabelValueBarView
import app.core.LinkTreeApi
import app.core.LinktreeStats
import app.core.SegmentedControl
import app.core.SessionManager
import app.core.DailyStat
import app.core.DeviceStat
import app.core.MessageBanner
import app.core.TopLink
import app.core.ValueTransform
import org.json.JSONArray
import org.json.JSONObject
import app.core.ThemedActivity

class LinktreeStatsActivity : ThemedActivity() {

    /**
     * Created in onCreate only after the token check, so nothing may use it if onCreate finished
     * early.
     */
    private lateinit var client: LinkTreeApi
    private var statsData: LinktreeStats? = null
    /**
     * Incremented by each loadStats. A result is applied only if it still matches, so the most
     * recently started request wins.
     */
    @JvmField var requestCounter = 0
    /**
     * onCreate resets this to DEFAULT_DAYS when the restored value is not in DAY_OPTIONS.
     */
    @JvmField var selectedDays: Int = 14

    private lateinit var daysRow: LinearLayout
    /**
     * Null until the first updateDaysSelector; later calls only move its selection.
     */
    private var daysSelector: SegmentedControl? = null
    lateinit var scroll: View
    lateinit var emptyBox: LinearLayout
    lateinit var loader: ProgressBar
    private lateinit var summaryText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var primaryValue: TextView
    private lateinit var secondaryValue: TextView
    private lateinit var tertiaryValue: TextView
    lateinit var chart: BarChartView2
    private lateinit var dividerTop: View
    private lateinit var dividerBottom: View
    private lateinit var summaryRow: LinearLayout
    private lateinit var leftPanel: View
    private lateinit var rightPanel: View
    private lateinit var breakdownBox: LinearLayout

    // Filled on the UI thread from a LinktreeStats result (UiTaskRunnable3 kind 23): the request id,
    // the last loaded stats, the range, five totals and the top-link and device bar lists.
    var loadGeneration: Int
        get() = requestCounter
        set(value) { requestCounter = value }
    var stats: LinktreeStats? = null
    /**
     * Shares its backing field with selectedDays; setting it neither reloads nor moves the
     * selector.
     */
    var rangeDays: Int
        get() = selectedDays
        set(value) { selectedDays = value }
    /**
     * Each lazy total adds a labelled row to breakdownBox when first read, so the order of first
     * access decides the row order.
     */
    val viewsTotal: TextView by lazy { addTotalRow(R.string.linktree_stats_views_total) }
    val clicksTotal: TextView by lazy { addTotalRow(R.string.linktree_stats_clicks_total) }
    val viewsToday: TextView by lazy { addTotalRow(R.string.linktree_stats_views_today) }
    val uniqueToday: TextView by lazy { addTotalRow(R.string.linktree_stats_unique_today) }
    val viewsWeek: TextView by lazy { addTotalRow(R.string.linktree_stats_views_week) }
    private val topSection by lazy { addSection(R.string.linktree_stats_top_links) }
    val topHeader: TextView get() = topSection.first
    val topCard: LinearLayout get() = topSection.second
    /**
     * topCard and topList are the same layout.
     */
    val topList: LinearLayout get() = topSection.second
    /**
     * Reading topSection first makes the top-links section always sit above the device section in
     * breakdownBox.
     */
    private val deviceSection by lazy { topSection; addSection(R.string.linktree_stats_devices) }
    val deviceHeader: TextView get() = deviceSection.first
    val deviceCard: LinearLayout get() = deviceSection.second
    val deviceList: LinearLayout get() = deviceSection.second

    fun updateRangeChips() = updateDaysSelector()

    /**
     * Delegates to makeStatBar; the bar length is count relative to max.
     */
    fun barRow(count: Int, max: Int, label: String, value: String): View = makeStatBar(count, max, label, value)

    /**
     * Needs breakdownBox, so it is only valid after bindViews, and it forces the box visible and
     * vertical. The label takes the remaining width through weight 1, and the value follows at its
     * own width.
     */
    private fun addTotalRow(labelRes: Int): TextView {
        breakdownBox.orientation = LinearLayout.VERTICAL
        breakdownBox.visibility = View.VISIBLE
        val row = LinearLayout(this)
        row.addView(TextView(this).apply { setText(labelRes) },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val value = TextView(this)
        row.addView(value)
        breakdownBox.addView(row)
        return value
    }

    /**
     * Appends a header and a full-width vertical card for the caller to fill, and returns both.
     */
    private fun addSection(titleRes: Int): Pair<TextView, LinearLayout> {
        breakdownBox.orientation = LinearLayout.VERTICAL
        breakdownBox.visibility = View.VISIBLE
        val header = TextView(this).apply { setText(titleRes) }
        val card = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        breakdownBox.addView(header)
        breakdownBox.addView(card, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return header to card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linktree_stats)

        val session = SessionManager(this)
        val token = session.getAuthToken()
        // Without a token the activity closes before any view is bound or any request is made.
        if (token == null) {
            finish()
            return
        }
        client = LinkTreeApi(this, token)

        // A missing or unknown saved range falls back to 14 days.
        selectedDays = savedInstanceState?.getInt(STATE_SELECTED_DAYS, DEFAULT_DAYS) ?: DEFAULT_DAYS
        if (selectedDays !in DAY_OPTIONS) selectedDays = DEFAULT_DAYS

        // bindViews must come first: setupSelector needs daysRow, and loadStats needs loader.
        bindViews()
        setupSelector()
        loadStats()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the range keeps the same selection after recreation, e.g. on rotation.
        outState.putInt(STATE_SELECTED_DAYS, selectedDays)
    }

    private fun bindViews() {
        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.back_button).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.header_icon).text = "\uD83D\uDCCA"
        header.findViewById<TextView>(R.id.header_title).text = getString(R.string.linktree2b_stats_title)
        header.findViewById<TextView>(R.id.header_subtitle).text =
            getString(R.string.linktree2b_stats_subtitle)

        daysRow = findViewById(R.id.stats_days_row)
        scroll = findViewById(R.id.stats_scroll)
        emptyBox = findViewById(R.id.stats_empty)
        loader = findViewById(R.id.stats_loader)
        summaryText = findViewById(R.id.stats_summary_text)
        subtitleText = findViewById(R.id.stats_chart_subtitle)
        primaryValue = findViewById(R.id.stats_primary_value)
        secondaryValue = findViewById(R.id.stats_secondary_value)
        tertiaryValue = findViewById(R.id.stats_tertiary_value)
        dividerTop = findViewById(R.id.stats_divider_top)
        dividerBottom = findViewById(R.id.stats_divider_bottom)
        summaryRow = findViewById(R.id.stats_summary_row)
        leftPanel = findViewById(R.id.stats_left_panel)
        rightPanel = findViewById(R.id.stats_right_panel)
        breakdownBox = findViewById(R.id.stats_breakdown)

        // The chart is built in code and added to fill its frame; its content description joins
        // two strings.
        chart = BarChartView2(this).apply {
            contentDescription = getString(R.string.linktree2b_stats_chart_title) +
                ", " + getString(R.string.linktree2b_stats_info_body)
        }
        findViewById<FrameLayout>(R.id.stats_chart_root).addView(
            chart,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        )
    }

    private fun setupSelector() {
        updateDaysSelector()
    }

    fun loadStats() {
        // Taking the new id before any work marks every earlier request as stale.
        val request = ++requestCounter
        loader.visibility = View.VISIBLE
        // Only the very first load, or one after a failure, hides the content; otherwise the
        // previous stats stay visible under the loader.
        if (statsData == null) {
            scroll.visibility = View.GONE
            emptyBox.visibility = View.GONE
        }

        // Captured so a range change during the request cannot alter this request's parameter.
        val days = selectedDays
        LinkTreeApi.runInBackground {
            val stats = fetchStats(days)
            runOnUiThread {
                // A stale result is ignored, and the loader stays up for the newer request.
                if (request != requestCounter) return@runOnUiThread
                loader.visibility = View.GONE
                statsData = stats
                // On failure both content views are hidden and an error banner is shown; statsData
                // is now null, so the next load also starts hidden.
                if (stats == null) {
                    scroll.visibility = View.GONE
                    emptyBox.visibility = View.GONE
                    MessageBanner.showError(this, getString(R.string.linktree2b_stats_error))
                    return@runOnUiThread
                }

                renderStats()
            }
        }
    }

    private fun updateDaysSelector() {
        // An unknown range maps to the first segment.
        val index = DAY_OPTIONS.indexOf(selectedDays).takeIf { it >= 0 } ?: 0
        val current = daysSelector
        if (current != null) {
            // An existing control just moves its selection instead of being rebuilt.
            current.selectIndex(index, false, false)
            return
        }

        daysRow.removeAllViews()
        val selector = SegmentedControl(this).apply {
            buildSegments(
                DAY_OPTIONS.map { getString(R.string.linktree2b_stats_last_n_days, it) },
                index,
                null,
            )
            setOnSelectionChanged(ValueTransform { nextIndex ->
                val nextDays = DAY_OPTIONS.getOrElse(nextIndex as Int) { DEFAULT_DAYS }
                if (nextDays != selectedDays) {
                    selectedDays = nextDays
                    loadStats()
                }
                Unit
            })
        }
        daysRow.addView(selector, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        daysSelector = selector
    }

    private fun renderStats() {
        val data = statsData ?: return
        // Labels use a valid range even if selectedDays was set to another value.
        val safeDays = selectedDays.takeIf { it in DAY_OPTIONS } ?: DEFAULT_DAYS
        subtitleText.text = getString(R.string.linktree2b_stats_last_n_days, safeDays)
        summaryText.text = getString(
            R.string.linktree2b_stats_summary,
            data.totalClicks,
            data.totalViews,
            safeDays,
        )
        primaryValue.text = data.totalClicks.toString()
        secondaryValue.text = data.totalViews.toString()
        // The daily rows feed both the third figure and the chart, e.g. clicks 3, 0, 5 show 8.
        val daily = data.daily as List<DailyStat>
        // The third figure is the clicks of the charted days.
        tertiaryValue.text = daily.sumOf { it.clicks }.toString()

        chart.bars = daily
        chart.invalidate()
        scroll.visibility = View.VISIBLE

        // The empty message appears only when both totals are zero and there are no daily rows;
        // the scroll stays visible behind it.
        val hasData = data.totalClicks > 0 || data.totalViews > 0 || daily.isNotEmpty()
        emptyBox.visibility = if (hasData) View.GONE else View.VISIBLE
        breakdownBox.visibility = View.GONE
    }

    /**
     * Loads api_linktree.php?action=stats for [days] days (blocking, so off the main thread); null
     * on a network or parse failure or without "success".
     */
    private fun fetchStats(days: Int): LinktreeStats? = try {
        client.httpClient.newCall(
            client.buildRequest("https://app.example/ajax/api_linktree.php?action=stats&days=$days", null)
        ).execute().use { response ->
            val json = JSONObject(response.body?.string() ?: return null)
            if (!json.optBoolean("success")) return null
            // Missing arrays are treated as empty, so those lists come out empty rather than
            // failing.
            val dailyArray = json.optJSONArray("daily") ?: JSONArray()
            val topArray = json.optJSONArray("top_links") ?: JSONArray()
            val deviceArray = json.optJSONArray("devices") ?: JSONArray()
            val daily = ArrayList<DailyStat>()
            // getJSONObject throws on a non-object entry, which the catch below turns into a null
            // result for the whole load.
            for (i in 0 until dailyArray.length()) {
                val item = dailyArray.getJSONObject(i)
                daily.add(DailyStat(item.optString("date"), item.optInt("views"), item.optInt("clicks")))
            }
            val topLinks = ArrayList<TopLink>()
            for (i in 0 until topArray.length()) {
                val item = topArray.getJSONObject(i)
                topLinks.add(TopLink(item.optInt("id"), item.optInt("clicks"), item.optString("title")))
            }
            val devices = ArrayList<DeviceStat>()
            for (i in 0 until deviceArray.length()) {
                val item = deviceArray.getJSONObject(i)
                devices.add(DeviceStat(item.optString("type"), item.optInt("count")))
            }
            // days falls back to the requested value, and absent numbers become 0 through optInt.
            LinktreeStats(
                json.optInt("days", days), json.optInt("total_views"), json.optInt("total_clicks"),
                json.optInt("views_today"), json.optInt("clicks_today"), json.optInt("unique_today"),
                json.optInt("views_week"), daily, topLinks, devices
            )
        }
    } catch (e: Exception) {
        // Any failure, including network and JSON errors, ends as null, which loadStats reports as
        // an error.
        null
    }

    /**
     * The fraction is count over max, e.g. 5 of 20 gives 0.25; a max of zero or less gives 0 to
     * avoid division by zero. Horizontal padding is cleared and vertical padding kept.
     */
    private fun makeStatBar(count: Int, max: Int, label: String, value: String): LabelValueBarView {
        return LabelValueBarView(this).apply {
            setLabel(label)
            setValue(value)
            setFraction(if (max <= 0) 0f else count.toFloat() / max.toFloat())
            setPaddingRelative(0, paddingTop, 0, paddingBottom)
        }
    }

    companion object {
        /**
         * The list order matches the segment order, so a selector index maps directly to a day
         * count.
         */
        @JvmField val DAY_OPTIONS = listOf(7, 14, 30)
        private const val DEFAULT_DAYS = 14
        private const val STATE_SELECTED_DAYS = "lt2b_stats_days"
    }
}
