/*
 * Builds its whole screen in code, then loads the achievement list and keeps it locally, so
 * switching tabs only re-filters [allAchievements] into [visibleAchievements] with no new request.
 * The reply is parsed on the OkHttp callback thread, and only a finished list or an error text
 * crosses to the UI thread through deliver. recycler, loader and emptyView are lateinit and
 * created in onCreate before loadAchievements runs, so applyFilter must not be reached before
 * onCreate has built them. A missing token ends the activity before any view or request exists.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AchievementData
import app.core.AchievementFilter
import app.core.AchievementsAdapter
import app.core.ActionHost
import app.core.ActionTask5
import app.core.HttpClientProvider2
import app.core.SessionManager
import app.core.ToastStack
import com.google.android.material.tabs.TabLayout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The user's achievements as a grid of badges, with tabs for all, unlocked and still open ones and
 * a count of unlocked ones. Opened from the control centre, search and the /achievements links.
 * AchievementsAdapter binds [visibleAchievements]; tapping a badge shows its showcase or a toast
 * on [toastStack] (TaggedClickListener kind 6); the loaded list is taken over by ActionTask5
 * kind 4, which fills [allAchievements] and calls [applyFilter].
 */
class AchievementsActivity : ActionHost() {

    lateinit var session: SessionManager
    lateinit var toastStack: ToastStack
    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var emptyView: TextView

    /**
     * Starts as ALL, which matches the tab added as selected in onCreate; the tab listener
     * compares against it to ignore a selection of the filter already shown.
     */
    @JvmField var filter: AchievementFilter = AchievementFilter.ALL
    @JvmField val allAchievements = ArrayList<AchievementData>()
    /**
     * Rebuilt in full by each applyFilter call; the adapter reads this list, so it must only
     * change on the UI thread.
     */
    @JvmField val visibleAchievements = ArrayList<AchievementData>()
    /**
     * Only chooses the empty text in applyFilter: true makes an empty grid read as a load error
     * instead of the plain empty message.
     */
    @JvmField var loadFailed = false
    /**
     * The request in flight, kept so a new load or onDestroy can cancel it.
     */
    @JvmField var activeCall: Call? = null

    /**
     * Converts dp to whole pixels, rounded to nearest: 8 dp at density 2.625 gives 21.0 + 0.5 =
     * 21.5, truncated to 21.
     */
    fun dp(v: Int): Int = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionManager(this)
        val token = session.getAuthToken()
        // Without a token no request can be authorised, so the screen closes before any view is
        // built.
        if (token.isNullOrBlank()) { finish(); return }

        // The outer frame lets the toast host be laid over the whole column built in root.
        val frame = FrameLayout(this)
        frame.setBackgroundColor(ContextCompat.getColor(this, R.color.ft_bg))
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        frame.addView(root, FrameLayout.LayoutParams(-1, -1))

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dp(8), dp(8), dp(16), dp(8))
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.contentDescription = getString(android.R.string.cancel)
        back.setOnClickListener { it.performHapticFeedback(3); finish() }
        bar.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.achievements_title)
        title.textSize = 20f
        title.setTextColor(ContextCompat.getColor(this, R.color.ft_text_primary))
        bar.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(bar)

        // The count strip that ActionTask5 kind 4 fills: stats_strip_total > stat_number.
        val strip = LinearLayout(this)
        strip.id = R.id.stats_strip_total
        strip.setPadding(dp(16), 0, dp(16), dp(8))
        val number = TextView(this)
        number.id = R.id.stat_number
        number.setTextColor(ContextCompat.getColor(this, R.color.ft_text_secondary))
        strip.addView(number)
        root.addView(strip)

        val tabs = TabLayout(this)
        // Tabs are added before the listener is attached, so selecting the initial tab here does
        // not call applyFilter.
        for ((label, f) in listOf(
            R.string.achievements_filter_all to AchievementFilter.ALL,
            R.string.achievements_filter_unlocked to AchievementFilter.UNLOCKED,
            R.string.achievements_filter_locked to AchievementFilter.LOCKED,
        )) {
            tabs.addTab(tabs.newTab().setText(label).setTag(f), f == filter)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a filter tag falls back to ALL.
                val f = tab.tag as? AchievementFilter ?: AchievementFilter.ALL
                if (f == filter) return
                filter = f
                tab.view.performHapticFeedback(3)
                applyFilter()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        root.addView(tabs, LinearLayout.LayoutParams(-1, -2))

        val content = FrameLayout(this)
        recycler = RecyclerView(this)
        // Three badges per row.
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = AchievementsAdapter(this)
        recycler.setPadding(dp(8), dp(8), dp(8), dp(8))
        recycler.clipToPadding = false
        content.addView(recycler, FrameLayout.LayoutParams(-1, -1))
        loader = ProgressBar(this)
        content.addView(loader, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        emptyView = TextView(this)
        emptyView.gravity = Gravity.CENTER
        emptyView.setPadding(dp(32), dp(32), dp(32), dp(32))
        emptyView.setTextColor(ContextCompat.getColor(this, R.color.ft_text_secondary))
        emptyView.visibility = View.GONE
        content.addView(emptyView, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
        // Height 0 with weight 1 gives the grid all the space left below the bar, strip and tabs.
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))

        // Toasts for locked badges stack over the whole screen.
        val toastHost = FrameLayout(this)
        frame.addView(toastHost, FrameLayout.LayoutParams(-1, -1))
        toastStack = ToastStack(toastHost)

        setContentView(frame)
        // Called last, after recycler, loader and emptyView exist, because the reply path ends in
        // applyFilter, which uses them.
        loadAchievements(token)
    }

    override fun onDestroy() {
        // A cancelled call makes both failure paths see isCanceled and return without calling
        // deliver.
        activeCall?.cancel()
        super.onDestroy()
    }

    /** Shows the achievements of the current tab; the empty text replaces an empty grid. */
    fun applyFilter() {
        visibleAchievements.clear()
        // filterTo appends, so the clear above is needed or entries of the previous tab would stay
        // in the grid.
        allAchievements.filterTo(visibleAchievements) { filter.accepts(it) }
        recycler.adapter?.notifyDataSetChanged()
        loader.visibility = View.GONE
        if (visibleAchievements.isEmpty()) {
            // The error text is only used when nothing is visible, so a failed load with no items
            // reads differently from a list that is simply empty.
            emptyView.text = getString(if (loadFailed) R.string.achievements_load_error else R.string.achievements_empty)
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Loads the catalogue with the user's progress; the list (null on failure) and the error text
     * go to ActionTask5 kind 4 on the UI thread.
     */
    fun loadAchievements(token: String) {
        // Cancels a previous load before starting a new one.
        activeCall?.cancel()
        // The spinner only shows when nothing is loaded yet; a reload over an existing grid keeps
        // the grid without it.
        if (allAchievements.isEmpty()) loader.visibility = View.VISIBLE
        val request = Request.Builder()
            .url("https://app.example/ajax/api_achievements.php?action=list")
            .header("Authorization", "Bearer $token")
            .get().build()
        val call = HttpClientProvider2.instance.getDefaultClient(this).newCall(request)
        activeCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A call cancelled by onDestroy or by a newer load also arrives here and is
                // dropped silently.
                if (call.isCanceled()) return
                deliver(null, e.message ?: e.javaClass.simpleName)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response even when reading the body throws; a missing body reads
                // as an empty string, which then fails to parse below.
                val text = try { response.use { it.body?.string().orEmpty() } } catch (e: IOException) {
                    if (!call.isCanceled()) deliver(null, e.message ?: e.javaClass.simpleName)
                    return
                }
                val json = try { JSONObject(text) } catch (e: Exception) { null }
                // Unparseable text and a reply without success true both count as failure; a
                // non-blank server message is preferred, otherwise the status, e.g. "HTTP 500".
                if (json == null || !json.optBoolean("success", false)) {
                    deliver(null, json?.optString("message")?.takeIf { it.isNotBlank() } ?: "HTTP ${response.code}")
                    return
                }
                val arr = json.optJSONArray("achievements")
                val list = ArrayList<AchievementData>()
                // A missing achievements array still counts as success and delivers an empty list,
                // not an error.
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        // Entries that are not objects are skipped instead of failing the whole
                        // list.
                        val o = arr.optJSONObject(i) ?: continue
                        // required defaults to 1 when absent; the id falls back from
                        // achievement_id to id; unlocked_at stays null when missing or JSON null;
                        // unlocked accepts either true or the number 1.
                        list.add(AchievementData(
                            o.optInt("progress"), o.optInt("required", 1),
                            o.optInt("reward_xp"), o.optInt("reward_coins"),
                            o.optString("achievement_id", o.optString("id")),
                            o.optString("title"), o.optString("description"),
                            o.optString("icon"),
                            if (o.isNull("unlocked_at")) null else o.optString("unlocked_at"),
                            o.optString("category"),
                            o.optBoolean("unlocked") || o.optInt("unlocked") == 1,
                        ))
                    }
                }
                deliver(list, null)
            }
        })
    }

    fun deliver(list: List<AchievementData>?, error: String?) {
        // Both callbacks run on OkHttp threads, while the views and the adapter's lists may only
        // be touched on the main thread, hence the hop.
        runOnUiThread(ActionTask5(this, list, error, 4))
    }
}
