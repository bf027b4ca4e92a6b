/*
 * Shows an admin operations screen with four tabbed sections, built in code on a PageScaffold
 * whose list is driven by one adapter. onCreate builds and styles the tab row, then calls loadMe,
 * which requests the admin's own record through a callback that receives this activity.
 * loadTabData reads the flags object to decide whether the current tab may be fetched; if not, it
 * shows a single no-permission note instead. The tab field is the one selection that both
 * updateTabs and loadTabData read, and setItems replaces the visible rows in one step.
 */
package me.velrator.friendstime

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ActionHost
import app.core.ActivityTask5
import app.core.AdminBetriebCallback
import app.core.AdminListAdapter2
import app.core.ApiClient
import app.core.DialogFactory
import ft.DialogHelper as DisplayUtils
import app.core.DrawableFactory
import app.core.MapUtils
import app.core.MenuSection
import ft.DeleteCallback
import app.core.Note2
import app.core.Pair2
import app.core.PageScaffold
import app.core.SessionStore
import app.core.TaggedClickListener
import org.json.JSONObject

class AdminBetriebActivity : ActionHost() {

  lateinit var session: SessionStore
  lateinit var ui: PageScaffold

  @JvmField val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Current rows; setItems clears and refills it, and loadTabData checks it for emptiness to
   * decide whether to show the loading view.
   */
  @JvmField val items = ArrayList<Any>()
  @JvmField val adapter = AdminListAdapter2(this)

  var tab: MenuSection = MenuSection.DIENSTE

  /**
   * Permission flags read by loadTabData under the keys dienste, wache, docs and notaus; while
   * this object is empty, every tab is treated as not allowed.
   */
  var flags: JSONObject = JSONObject()
  /**
   * Raised before each tab request, so every request hands its callback a distinct id.
   */
  var requestCount: Int = 0

  /**
   * Insertion order is kept, so updateTabs walks the tabs in the order onCreate added them.
   */
  val tabViews = LinkedHashMap<MenuSection, TextView>()

  /**
   * Restyles every tab from the current tab value. The selected tab gets the gradient end colour,
   * no stroke and white text; the others get the surface colour, a 1dp border stroke and the
   * normal text colour.
   */
  fun updateTabs() {
    for ((k, tv) in tabViews) {
      val selected = (k == tab)
      val bgColor = if (selected) ui.gradientEndColor() else ui.surfaceColor()
      val strokeColor = if (selected) null else ui.borderColor()

      val bg = DrawableFactory.createDrawable(GradientDrawable.RECTANGLE).apply {
        // A 999dp radius is larger than half of any tab's height, so both ends come out fully
        // rounded.
        cornerRadius = DisplayUtils.dpToPxFloat(this@AdminBetriebActivity, 999f)
        setColor(bgColor)

        if (strokeColor != null) {
          setStroke(DisplayUtils.dpToPxRounded(1, this@AdminBetriebActivity), strokeColor)
        }
      }

      tv.background = bg

      val textColor = if (selected) ContextCompat.getColor(this, R.color.white) else ui.textColor()
      tv.setTextColor(textColor)

      // Mirrors the choice into the view's selected state as well as into its colours.
      tv.isSelected = selected
    }
  }


  fun loadMe() {
    // Without a token, the no-access message replaces the screen and no request is made.
    val token = session.getAuthToken() ?: run {
      ui.showNoAccess(getString(R.string.err_no_access))
      return
    }

    // Ladeansicht
    ui.showContent(4, false)

    ApiClient.enqueueRequest(
      this,
      AdminBetriebCallback(this, 1),
      token, "/ajax/api_app_betrieb.php?action=me", null, true
    )
  }

  /**
   * Replaces the rows wholesale and notifies a full data-set change, then switches the scaffold to
   * its list view.
   */
  fun setItems(data: List<Any>) {
    items.clear()
    items.addAll(data)
    adapter.notifyDataSetChanged()
    ui.showList()
  }

  /**
   * Replaces every "T" with a space and drops one trailing "Z" before relative formatting; a blank
   * value short-circuits to the unknown-login text.
   */
  fun formatTimestamp(timestamp: String): String {
    if (timestamp.isNullOrBlank()) {
      return getString(R.string.last_login_unknown)
    }

    val normalized = timestamp.replace("T", " ")
    val cleaned = normalized.removeSuffix("Z")

    return DialogFactory.formatRelative(cleaned, cleaned)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Sichtbarkeit schützen (Android Screenshot-/Recordschutz)
    window?.let { w -> 
      try {
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
      } catch (_: Throwable) {}
    }

    session = SessionStore(this)

    ui = PageScaffold(
      24,
      this,
      getString(R.string.admin_betrieb_title),
      getString(R.string.admin_betrieb_subtitle)
    )
    setContentView(ui.root)

    ui.recyclerView.layoutManager = LinearLayoutManager(this)
    ui.setAdapter(adapter)
    ui.callback = ActivityTask5(this, 0)

    // Tabs unter der Titelzeile
    val tabRow = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      val p = ui.dp(12)
      val y = ui.dp(10)
      val yBottom = ui.dp(4)
      setPadding(p, y, p, yBottom)
    }

    // getValue below throws for a missing key, so each section in the following list needs an
    // entry here.
    val labels = MapUtils.fromPairs(
      Pair2(MenuSection.DIENSTE, R.string.tab_dienste),
      Pair2(MenuSection.WACHE, R.string.tab_wache),
      Pair2(MenuSection.DOKUMENTE, R.string.tab_docs),
      Pair2(MenuSection.NOTAUS, R.string.tab_notaus)
    )

    listOf(
      MenuSection.DIENSTE,
      MenuSection.WACHE,
      MenuSection.DOKUMENTE,
      MenuSection.NOTAUS
    ).forEach { t ->
      val tv = TextView(this).apply {
        TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_LabelLarge)
        text = getString(labels.getValue(t) as Int)
        gravity = android.view.Gravity.CENTER
        // Converts 48dp to pixels with rounding; at density 2.75 this is 132 + 0.5 = 132.5,
        // truncated to 132.
        val min = (48 * resources.displayMetrics.density + 0.5f).toInt()
        minimumHeight = min

        val p = ui.dp(16)
        val y = ui.dp(8)
        setPadding(p, y, p, y)

        isClickable = true
        isFocusable = true
        setOnClickListener(TaggedClickListener(this@AdminBetriebActivity, t, 8))
      }

      val lp = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      lp.marginEnd = ui.dp(8)
      tabRow.addView(tv, lp)
      tabViews[t] = tv
    }

    // The row can scroll sideways when the four labels are wider than the screen.
    val scroller = HorizontalScrollView(this).apply {
      isHorizontalScrollBarEnabled = false
      addView(tabRow)
    }
    ui.addTopExtra(scroller)

    // The tabs are styled before the first request so the default DIENSTE tab already shows as
    // selected.
    updateTabs()
    loadMe()
  }

  override fun onDestroy() {
    try {
      // Failures while cancelling are swallowed so super.onDestroy always runs.
      ui.cancelPendingTask()
    } catch (_: Throwable) {}
    super.onDestroy()
  }


  /**
   * Loads the rows for the current tab. Unlike loadMe, a missing token returns silently.
   */
  fun loadTabData() {
    val token = session.getAuthToken() ?: return

    // A missing key defaults to false, so a section the flags do not mention stays blocked.
    val allowed = when (tab) {
      MenuSection.DIENSTE -> flags.optBoolean("dienste", false)
      MenuSection.WACHE -> flags.optBoolean("wache", false)
      MenuSection.DOKUMENTE -> flags.optBoolean("docs", false)
      MenuSection.NOTAUS -> flags.optBoolean("notaus", false)
    }

    // The refresh indicator is stopped here because no request will finish it.
    if (!allowed) {
      ui.setRefreshing(false)
      setItems(listOf(Note2(getString(R.string.notes_no_permission))))
      return
    }

    val reqId = ++requestCount

    val action = when (tab) {
      MenuSection.DIENSTE -> "dienste"
      MenuSection.WACHE -> "wache"
      MenuSection.DOKUMENTE -> "docs"
      MenuSection.NOTAUS -> "notaus"
    }

    // The loading view appears only on an empty list, so existing rows stay visible during a
    // reload.
    if (items.isEmpty()) ui.showContent(4, false)

    ApiClient.enqueueRequest(
      this,
      DeleteCallback(this, reqId, 2),
      token,
      "/ajax/api_app_betrieb.php?action=$action",
      null,
      true
    )
  }

  companion object {
    /** Read by the shared callbacks as a class-init marker; it carries no state. */
    const val DEFAULT_INDEX = 0
    /**
     * Maps two status keywords to each of three fixed colours; any other string, including an
     * empty one, gets the fallback colour.
     */
    @JvmStatic
    fun statusColor(status: String): Int {
      return when (status) {
        "gruen", "ok" -> 0xFF0D9488.toInt()
        "gelb", "warn" -> 0xFFE67E00.toInt()
        "rot", "bad" -> 0xFFDC2438.toInt()
        else -> 0xFF64748B.toInt() // unknown
      }
    }
  }
}
