/*
 * Runs the admin dashboard. It loads status, situation, dashboard and user data (up to 50 users)
 * plus a systemcheck title, and routes taps to numbered AdminDashboardClickListener and
 * AdminDashboardCallback instances. onCreate inflates the layout and finishes at once when no auth
 * token is stored. It also inserts its own loading row, error view, empty container and empty view
 * next to the layout's progress bar and user list. loadDashboard is the refresh path used on
 * start, on swipe and from the error view's retry action, while setLoading shows or fades out the
 * loading row. Deep links arrive as intent extras and are handled both on create and in
 * onNewIntent.
 */
package me.velrator.friendstime

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.Action
import app.core.ActionHost
import app.core.AdminDashboardCallback
import app.core.AdminDashboardClickListener
import app.core.AnimationEndAction
import app.core.ApiClient
import app.core.ApiResponseHandler
import app.core.AppContextHolder
import app.core.AuthedHttpClient
import app.core.JsonOkResult
import app.core.UnitValue
import app.core.ValueTransform
import app.core.ButtonAction
import app.core.MotionUtils
import app.core.PoliceReportHelper
import app.core.ResponseCallback6
import app.core.ResultHolder2
import app.core.SerializableInt
import app.core.SessionStore
import app.core.SwipeRefreshHelper
import app.core.UserSearchAdapter
import app.core.ZipRecentsUtil
import app.core.ZukaufHelper

class AdminDashboardActivity : ActionHost() {

  lateinit var session: SessionStore
  lateinit var client: AuthedHttpClient
  lateinit var loader: ProgressBar
  lateinit var swipe: SwipeRefreshLayout
  lateinit var userCount: TextView

  lateinit var usersRecycler: RecyclerView
  lateinit var usersAdapter: UserSearchAdapter

  /**
   * These views are created in onCreate, not inflated. They stay null when the progress bar or the
   * recycler has no ViewGroup parent, which is why they are declared nullable.
   */
  @JvmField var loadingContainer: LinearLayout? = null
  @JvmField var errorState: EmptyStateView? = null
  @JvmField var emptyContainer: LinearLayout? = null
  @JvmField var emptyState: EmptyStateView? = null

  @JvmField var statsContainer: LinearLayout? = null
  @JvmField var networkWarning: TextView? = null
  /** "Rolle: …" line of the stats header; AdminUiTask fills it when set. */
  @JvmField var roleLabel: TextView? = null

  @JvmField var tiles: AdminKachelnView? = null

  @JvmField val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Given to UserSearchAdapter; loadDashboard checks it for emptiness to choose between the list
   * and the empty container.
   */
  @JvmField val users = ArrayList<Any>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Sichtbarkeit schützen (Android Screenshot-/Recordschutz)
    window?.let { w ->
      try {
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
      } catch (_: Throwable) {}
    }

    setContentView(R.layout.activity_admin_dashboard)

    session = SessionStore(this)
    val token = session.getAuthToken()
    if (token == null) {
      finish()
      return
    }
    client = AuthedHttpClient(token)

    findViewById<ImageButton>(R.id.btnAdminBack).setOnClickListener(AdminDashboardClickListener(this, 6))
    loader = findViewById(R.id.progressAdmin)
    swipe = findViewById(R.id.swipeRefreshAdmin)
    userCount = findViewById(R.id.userCount)
    usersRecycler = findViewById(R.id.adminUsersRecycler)
    usersRecycler.layoutManager = LinearLayoutManager(this)
    usersAdapter = UserSearchAdapter(users, AdminDashboardCallback(this, 2))
    usersRecycler.adapter = usersAdapter

    // Ladeindikator zentral halten
    run {
      // The loading row and error view go directly after the layout's progress bar. A bar at index
      // 3 puts the row at 4 and the error view at 5, so both appear where the bar sat.
      val parent = loader.parent as? ViewGroup
      if (parent != null) {
        val container = LinearLayout(this).apply {
          orientation = LinearLayout.HORIZONTAL
          gravity = Gravity.CENTER
          val p = AppContextHolder.dpToPx(18, this@AdminDashboardActivity)
          setPadding(p, p, p, p)
        }

        val spinner = ProgressBar(this).apply {
          isIndeterminate = true
          indeterminateTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this@AdminDashboardActivity, R.color.primary)
          )
          layoutParams = LinearLayout.LayoutParams(
            AppContextHolder.dpToPx(22, this@AdminDashboardActivity),
            AppContextHolder.dpToPx(22, this@AdminDashboardActivity)
          )
        }

        container.addView(spinner)

        val label = TextView(this).apply {
          TextViewCompat.setTextAppearance(this, com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
          // setLoading finds this label by tag to change its text.
          tag = "ft_admin_loading_label"
          text = "Admin-Daten werden geladen\u2026"
          setTextColor(ContextCompat.getColor(this@AdminDashboardActivity, R.color.text_muted))
          layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          ).apply { setMargins(AppContextHolder.dpToPx(12, this@AdminDashboardActivity), 0, 0, 0) }
        }

        container.addView(label)
        // Starts hidden; only setLoading with loading true shows it.
        container.visibility = View.GONE

        // The error view's button reruns the whole dashboard load.
        val retry = Action { loadDashboard() }
        val error = EmptyStateView(this).apply {
          showState(
            R.drawable.ic_shield,
            "Keine Verbindung",
            "Die Admin-Daten konnten nicht geladen werden. Pr\u00fcfe deine Verbindung oder deine Rechte.",
            "Erneut versuchen",
            retry
          )
          visibility = View.GONE
        }

        val idx = parent.indexOfChild(loader)
        parent.addView(container, idx + 1)
        parent.addView(error, idx + 2)

        loadingContainer = container
        errorState = error
      }
    }

    // Original-Progress ausblenden
    loader.visibility = View.GONE

    // Empty-State unter der User-Liste
    run {
      val parent = usersRecycler.parent as? ViewGroup
      if (parent != null) {
        // The container and the empty view are appended at the end of the recycler's parent, both
        // hidden; loadDashboard shows the container while no users are loaded.
        val container = AppContextHolder.createContentView(this, 3, true, false).apply {
          visibility = View.GONE
        }

        val empty = EmptyStateView(this).apply {
          val p = AppContextHolder.dpToPx(12, this@AdminDashboardActivity)
          val y = AppContextHolder.dpToPx(22, this@AdminDashboardActivity)
          setPadding(p, y, p, y)
          showState(
            R.drawable.ic_users,
            "Noch keine Registrierungen",
            "Sobald sich jemand neu anmeldet, taucht das Profil hier auf.",
            null,
            null
          )
          visibility = View.GONE
        }

        parent.addView(container)
        parent.addView(empty)

        emptyContainer = container
        emptyState = empty
      }
    }

    SwipeRefreshHelper.applyColorScheme(swipe)
    SwipeRefreshHelper.setRefreshCallback(swipe, Action { loadDashboard() })

    // Each tile or button gets its own index, and the listener receives that index together with
    // this activity.
    findViewById<LinearLayout>(R.id.xy1).setOnClickListener(AdminDashboardClickListener(this, 0))
    findViewById<LinearLayout>(R.id.xy3).setOnClickListener(AdminDashboardClickListener(this, 1))
    findViewById<LinearLayout>(R.id.xy6).setOnClickListener(AdminDashboardClickListener(this, 2))
    findViewById<LinearLayout>(R.id.xy2).setOnClickListener(AdminDashboardClickListener(this, 3))
    findViewById<LinearLayout>(R.id.xy5).setOnClickListener(AdminDashboardClickListener(this, 4))
    findViewById<LinearLayout>(R.id.sq1).setOnClickListener(AdminDashboardClickListener(this, 5))
    findViewById<LinearLayout>(R.id.sq3).setOnClickListener(AdminDashboardClickListener(this, 7))
    findViewById<LinearLayout>(R.id.sqZukaeufe).setOnClickListener(AdminDashboardClickListener(this, 8))
    findViewById<LinearLayout>(R.id.sqMeta).setOnClickListener(AdminDashboardClickListener(this, 9))
    findViewById<LinearLayout>(R.id.ubSquare1).setOnClickListener(AdminDashboardClickListener(this, 10))
    findViewById<LinearLayout>(R.id.ubSquare2).setOnClickListener(AdminDashboardClickListener(this, 11))
    findViewById<LinearLayout>(R.id.ubSquare3).setOnClickListener(AdminDashboardClickListener(this, 12))
    findViewById<LinearLayout>(R.id.ubSquare4).setOnClickListener(AdminDashboardClickListener(this, 13))
    findViewById<LinearLayout>(R.id.ubSquare5).setOnClickListener(AdminDashboardClickListener(this, 14))
    findViewById<LinearLayout>(R.id.bottomNav)?.setOnClickListener(AdminDashboardClickListener(this, 15))

// ===== Admin-Syscheck laden =====
    run {
      val systemCheckCallback = AdminDashboardCallback(this, 0)
      // The token is read again through a fresh SessionStore. A read failure or a blank token
      // simply skips the systemcheck request.
      val token: String? = try { SessionStore(this).getAuthToken() } catch (_: Throwable) { null }
      if (token != null && !token.isBlank()) {
        val path = "/ajax/api_admin_syscheck.php"
        // The syscheck summary (bad / warn / ok counts) becomes the title line of the dashboard.
        ApiClient.enqueueRequest(this, ValueTransform { result ->
          val summary = (result as? JsonOkResult)?.json?.optJSONObject("summary")
          if (summary != null) {
            // The labels of the syscheck screen (AdminSysCheckActivity.statusLabel).
            val label = when {
              // The checks run in order of severity, so bad=0, warn=2 yields "Systemcheck:
              // PRÜFEN", and any bad count wins over warnings.
              summary.optInt("bad") > 0 -> "FEHLER"
              summary.optInt("warn") > 0 -> "PRÜFEN"
              else -> "IN ORDNUNG"
            }
            val title = "Systemcheck: $label"
            // Posting through the main-looper handler makes the callback run on the UI thread,
            // whatever thread delivered the response.
            mainHandler.post { systemCheckCallback.invoke(title) }
          }
          UnitValue.INSTANCE
        }, token, path, null, false)
      }
    }

    statsContainer = findViewById(R.id.statsContainer)
    networkWarning = findViewById(R.id.networkWarning)
    tiles = findViewById(R.id.adminTiles)
    // Tile taps are routed to callback index 1.
    tiles?.onKachel = AdminDashboardCallback(this, 1)

    // The data load starts before any deep link is handled, so the dashboard is already loading
    // when a detail screen opens on top.
    loadDashboard()

    // Initialer Deep-Link
    handleLink(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Storing the new intent means later getIntent calls see the latest link rather than the
    // launch intent.
    setIntent(intent)
    handleLink(intent)
  }

  override fun onResume() {
    super.onResume()
    // The tiles are refreshed on every return to the screen, not only on create.
    tiles?.refresh()
  }

  /**
   * Opens the detail screen named by the adm_wache_link extra. Purchase links go to the purchase
   * detail when an id can be extracted, otherwise to ServerZukaufActivity; all other links go to a
   * report detail built from the link and adm_wache_nid.
   */
  fun handleLink(intent: Intent?) {
    if (intent == null) return

    val link = intent.getStringExtra("adm_wache_link")
    if (link == null) return

    // The extra is removed before it is used, so the same intent delivered again does not reopen
    // the screen.
    intent.removeExtra("adm_wache_link")

    // The match is case-sensitive, so a link with different letter case takes the other branch.
    if (link.contains("server_zukauf.php", ignoreCase = false)) {
      val id = ZukaufHelper.extractAufhebenId(link)
      // Any exception while opening the target is swallowed, leaving the dashboard as it is.
      kotlin.runCatching {
        if (id != null) {
          ZukaufHelper.requestDetail(this, id)
        } else {
          startActivity(Intent(this, ServerZukaufActivity::class.java))
        }
      }
    } else {
      // A missing adm_wache_nid extra is passed as 0; when no ids come back, nothing is opened.
      val ids = ZipRecentsUtil.extractWacheIds(intent.getIntExtra("adm_wache_nid", 0), link)
      if (ids != null) {
        kotlin.runCatching {
          PoliceReportHelper.sendDetailReport(this, ids)
        }
      }
    }
  }

  /**
   * Refreshes every dashboard section. Status and situation go through ApiClient only when a token
   * is stored, while the dashboard and user requests always go out through the client built in
   * onCreate.
   */
  fun loadDashboard() {
    val token = session.getAuthToken()
    if (token != null) {
      // Hinweis anzeigen, wenn kein Netz vorhanden ist
      networkWarning?.let { tv ->
        val visibility = try {
          val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
          if (cm != null) {
            val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) View.GONE else View.VISIBLE
          } else {
            View.GONE
          }
        } catch (_: Throwable) { View.GONE }
        tv.visibility = visibility
      }

      // Each response is stored in its own holder so ButtonAction can combine both once they are
      // in.
      val holderStatus = ResultHolder2()
      val holderLage   = ResultHolder2()
      // Anzahl der noch offenen Anfragen (Status + Lage)
      val remaining = SerializableInt(0)
      // Two requests are pending, status and situation, and both callbacks share this counter and
      // ButtonAction.
      remaining.value = 2
      val onBoth = ButtonAction(remaining, this, holderStatus, holderLage, 0)
      // App Status
      ApiClient.enqueueRequest(this, ResponseCallback6(holderStatus, onBoth, 0), token, "/ajax/api_app_admin.php?action=status", null, true)
      // Lagebild
      ApiClient.enqueueRequest(this, ResponseCallback6(holderLage, onBoth, 1), token, "/ajax/api_admin_lage.php", null, true)
    }

    // Erst den Error-State verstecken, dann Loading zentral starten (User-Liste separat)
    AppContextHolder.hideView(errorState)
    // The error view is hidden first, so a retry never shows it together with the loading row.
    setLoading("Admin-Daten werden geladen\u2026", true)
    // With no users loaded yet, the list and empty view give way to the empty container until the
    // users response arrives.
    if (users.isEmpty()) {
      AppContextHolder.hideView(emptyState)
      usersRecycler.visibility = View.GONE
      AppContextHolder.showView(emptyContainer)
    }
    val dashboardCallback = AdminDashboardCallback(this, 3)
    // The dashboard and user requests are independent, and each uses its own
    // AdminDashboardCallback index.
    client.sendRequest("https://backend.example/ajax/api_admin.php?action=dashboard", "GET", null, ApiResponseHandler(10, dashboardCallback))

    val usersCallback = AdminDashboardCallback(this, 4)
    client.sendRequest("https://backend.example/ajax/api_admin.php?action=users&limit=50", "GET", null, ApiResponseHandler(9, usersCallback))
  }

  /**
   * Shows the loading row with the given text, or hides it. Without a loading row nothing happens,
   * and a hide request on a row that is not visible does nothing.
   */
  fun setLoading(msg: String?, loading: Boolean) {
    val container = loadingContainer ?: return

    if (loading) {
      // Text dynamisch setzen
      container.findViewWithTag<TextView>("ft_admin_loading_label")?.text = msg
      AppContextHolder.showView(container)
      return
    }

    // Fade-out statt hart ausblenden
    if (container.visibility == View.VISIBLE) {
      // Stops any fade still running so two animations never act on the row at once.
      container.animate().cancel()

      val ctx = container.context
      val isReduced = MotionUtils.isReducedMotion(ctx)

      // Under reduced motion the row is hidden at once with no animation.
      if (isReduced) {
        container.visibility = View.GONE
        // Alpha is reset because a cancelled fade may have left it partly transparent, and the
        // next show must be fully opaque.
        container.alpha = 1f
        return
      }

      // Fades the row to transparent over 150 ms; the end action receives the container for the
      // final step.
      container.animate()
        .alpha(0f)
        .setDuration(150L)
        .withEndAction(AnimationEndAction(container, 1))
        .start()
    }
  }
}
