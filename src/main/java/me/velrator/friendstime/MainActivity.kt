/*
 * Hosts the app's main screen. onCreate sends users who are not logged in or have not finished
 * onboarding to those screens and finishes. Otherwise it starts a session refresh and background
 * threads, wires the header and bottom navigation, and shows a start tab taken from saved state or
 * the stored preference. switchTab swaps tab roots into fragmentContainer, while openFragment
 * pushes detail screens onto the back stack. onResume re-runs the server refreshes (header counts,
 * permissions, friend profile, parental and privacy consent) and schedules the repeating runnables
 * and SignalSocket registration, which onPause removes again, so the two must stay paired. Header
 * counts drive the badges and can open the emergency screen.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.imageview.ShapeableImageView
import app.core.ActivityAction
import app.core.ActivityRunnable
import app.ui.MainNavigationTask
import ft.AlertDialogHelper
import app.core.AppForeground
import app.core.AppHelpers
import app.ui.AppLifecycleObserver
import app.ui.AppUtils
import app.core.AppUtils4
import app.core.AppUtils6
import app.core.NavState
import app.core.PresenceSettings
import app.core.AutoSizeLayoutListener
import app.core.BackPressedHandler
import app.core.PushWorkScheduler
import app.core.CallbackWrapper
import app.core.HttpClients
import app.core.ColdStartMonitor
import app.core.ComposerLauncher
import app.core.ConsentStatusClient
import app.ui.BackgroundTask2
import app.core.ContinueClickListener
import app.core.DrawableFactory
import app.core.EmergencyState
import app.core.FriendsApi
import app.core.GuardedClickListener
import app.core.HeaderCounts
import app.ui.HomeFragment
import app.core.HttpClientProvider2
import app.core.IconDrawable
import app.core.JsonResponseCallback4
import app.core.LanguageManager
import app.core.LayoutWatcher
import app.core.LazyValue
import app.core.LiveLocationManager
import app.core.LocationPermissions
import app.core.MainActivityAction
import app.ui.UiTask2
import app.core.MainActivityTask
import app.core.MainBackCallback
import app.core.CallbackAdapter2
import app.core.TripleParamFunction
import app.core.UnitValue
import ft.SetUpdateTask
import app.core.MainClickListener
import app.core.MainNavigationAction2
import app.core.MenuFragment
import app.core.ResultCallback2
import app.core.NavIndicatorController
import app.core.NavItemListener
import app.core.UiLambda
import app.core.ParentalConsentCallback
import app.core.PresencePoller
import app.core.ReelsFragment
import app.core.RemoteSettings
import app.core.MailClient
import app.core.SeasonProvider
import app.core.SessionRefreshCallback
import app.core.SessionStore
import app.core.Severity
import app.core.SkipClickListener
import app.core.CallSoundManager
import app.core.DispatchTask3
import app.core.ThemedActivity
import app.core.RemoteConfig2
import app.core.ValueRef
import app.core.RatePromptHelper
import app.core.ListFragment
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiPill
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : ThemedActivity() {
    var backPressedAt: Long = 0L
    /**
     * Scrim of the parental-consent overlay while it is attached. It is null otherwise, and
     * showFirstRunOverlayIfNeeded relies on that null to build at most one overlay.
     */
    var overlayView: FrameLayout? = null
    var backCallback: BackPressedHandler? = null
    /**
     * Renderer for the overlay's texts. It is held only while the overlay exists and hideOverlay
     * clears it.
     */
    var overlayRenderer: UiLambda? = null
    /**
     * Set by onCreate when consent is still needed. It tells hideOverlay to make the location
     * permission request that onCreate held back.
     */
    var pendingOverlay = false
    /**
     * Last counts passed to applyHeaderCounts. Null input never replaces it.
     */
    var headerCounts: HeaderCounts? = null
    /**
     * Assigned in onCreate only after the login and onboarding checks and setContentView. Any
     * method that reads it before then, or after an early finish, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomNav: BottomNavigationView
    @JvmField var navIndicator: NavIndicatorController? = null
    /**
     * Assigned early in onCreate, before the login check, so every later method, including the
     * early-finish paths, can use it.
     */
    lateinit var session: SessionStore
    var headerBar: LinearLayout? = null
    var actionButton: ImageButton? = null
    var notifButton: ImageButton? = null
    var avatarFrame: View? = null
    var profileButton: ImageButton? = null
    @JvmField var avatarView: ShapeableImageView? = null
    var counterBadge: TextView? = null
    var unreadBadge: TextView? = null
    /**
     * The tab_overlay view. It is hidden at creation and again on every switchTab.
     */
    var tabView: View? = null
    /**
     * Mirrors keyboardVisible. updateBottomNavVisibility combines it with backFlag.
     */
    var navHidden = false
    var layoutWatcher: LayoutWatcher? = null
    /**
     * URL of the avatar image currently shown. loadAvatar skips a request for the same URL, and it
     * is only set after a successful load.
     */
    var avatarUrl: String? = null

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Current normalized tab id. onSaveInstanceState writes it under "tab" and onCreate restores
     * it from there.
     */
    var tabId = R.id.nav_home
    /**
     * Whether NavState enables the bottom navigation. When false, updateAppearance shows the
     * header avatar instead and updateBottomNavVisibility keeps the bar hidden.
     */
    var backFlag = true

    /**
     * Posted at once in onCreate and again in onResume after pollInterval; onPause removes it from
     * mainHandler.
     */
    val tabRunnable = ActivityRunnable(this, 2)

    /**
     * Computed once, on first access, and then fixed for this instance. onResume registers
     * SignalSocket and onPause signs it off under the same value, so the two always match, and
     * pollInterval reads it too.
     */
    val pollRunnable: Lazy<Boolean> = lazy { MainNavigationAction2(this, 11).invoke() as Boolean }

    /**
     * Receives each SignalSocket signal through loadTabSignal while the socket is registered.
     */
    val loadTabRunnable = MainActivityAction(this, 0)
    // The socket takes a Kotlin function; this hands each signal to loadTabRunnable.
    val loadTabSignal: (SignalSocket.Signal) -> Unit = { loadTabRunnable.invoke(it) }

    /**
     * Posted at once in onCreate and reposted by onResume with a 300000 ms (5 minute) delay;
     * removed in onPause.
     */
    val badgeRunnable = ActivityRunnable(this, 1)

    /**
     * Same scheme as badgeRunnable, with a 600000 ms (10 minute) delay in onResume.
     */
    val pingRunnable = ActivityRunnable(this, 0)

    val retryDelay = 60000L

    /**
     * Recomputed on every read. The base comes from PresenceSettings; when pollRunnable is true,
     * SignalSocket.takt gets that base and 120000 ms. Any exception on the way yields 30000 ms.
     */
    val pollInterval: Long
        get() = try {
            val basis = PresenceSettings.getIntervalMillis(applicationContext)
            if (pollRunnable.value) SignalSocket.takt(basis, 120000L) else basis
        } catch (e: Throwable) { 30000L }

    /**
     * Only ever removed here (in onDestroy), so nothing left on mainHandler still points at a
     * destroyed instance.
     */
    @JvmField val refreshRunnable = ActivityRunnable(this, 4)

    /**
     * Added to the process lifecycle in onCreate and removed in onDestroy. ProcessLifecycleOwner
     * outlives the activity, so without the removal it would keep this instance reachable.
     */
    val lifecycleObserver = AppLifecycleObserver(this, 1)

    /**
     * Taken off mainHandler on both pause and resume.
     */
    val resumeRunnable = ActivityRunnable(this, 3)

    /**
     * Resolves the client on first use and keeps it for this instance; touchLastActive reads it.
     */
    val clientLazy: Lazy<OkHttpClient> = LazyValue { HttpClients.get(applicationContext) }

    /** For fire-and-forget requests: the response is only closed, failures are ignored. */
    val quietCallback = object : okhttp3.Callback {
        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) { response.close() }
    }

    /**
     * Day, as yyyy-MM-dd, on which this instance last sent the birthday check. It limits that
     * request to one per calendar day per activity instance.
     */
    var lastDate: String = ""

    /**
     * Registered in AppNetwork.listeners by applyHeaderCounts and removed in onDestroy.
     */
    val navRunnable = MainNavigationAction2(this, 12)

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating. At density 2.625,
     * 18.dp() gives 47.25, which becomes 47 px.
     */
    fun Int.dp() = (this * resources.displayMetrics.density).toInt()

    /**
     * nav_list has no bottom-bar item of its own, so it checks nav_menu instead. The two steps are
     * guarded separately, so a failing menu lookup still moves the indicator. The indicator only
     * moves when the item's index is found (0 or more).
     */
    fun selectMenuTab(id: Int) {
        try { bottomNav.menu.findItem(if (id == R.id.nav_list) R.id.nav_menu else id)?.isChecked = true } catch (e: Throwable) {}
        try { navIndicator?.let { val uid = if (id == R.id.nav_list) R.id.nav_menu else id; val idx = it.indexOfItemId(uid); if (idx >= 0) it.setSelected(idx) } } catch (e: Throwable) {}
    }

    /**
     * Do-not-disturb ("ft_dnd_v1", as DndSettingsActivity stores it) is on and now lies within its
     * time window (defaults 22:00 to 07:00; a window across midnight wraps).
     */
    fun isNightDndActive(): Boolean = app.core.AppUtils4.isNightDndActive(this)

    /**
     * A positive count creates or reuses the Material badge. With maxCharacterCount 3 the badge
     * shows at most two digits plus "+", so 150 displays as "99+". Zero or less only hides a badge
     * that already exists and never creates one.
     */
    fun setTabBadge(id: Int, n: Int) {
        try {
            if (n > 0) {
                val badge = bottomNav.getOrCreateBadge(id)
                badge.backgroundColor = getColor(R.color.badge_bg)
                badge.badgeTextColor = getColor(R.color.badge_text)
                badge.maxCharacterCount = 3
                badge.number = maxOf(0, n)
                badge.setVisible(true)
                return
            }
            bottomNav.getBadge(id)?.setVisible(false)
        } catch (e: Throwable) {}
    }

    /**
     * nav_create opens the composer and leaves the current tab and selection unchanged. Other ids
     * are normalized first (nav_pages becomes nav_menu, unknown ids nav_home), then the tab root
     * replaces everything in fragmentContainer.
     */
    fun switchTab(id: Int) {
        if (id == R.id.nav_create) { openComposer(); return }
        val uid = normalizeTabId(id); tabId = uid; selectMenuTab(uid)
        val child: Fragment = when (uid) {
            R.id.nav_home -> HomeFragment()
            R.id.nav_reels -> ReelsFragment()
            R.id.nav_messages -> MessagesFragment()
            R.id.nav_menu -> MenuFragment()
            R.id.nav_list -> ListFragment()
            else -> HomeFragment()
        }
        tabView?.visibility = android.view.View.GONE
        val fm = supportFragmentManager
        // With entries on the back stack, the inclusive pop is queued asynchronously. commit plus
        // executePendingTransactions then runs the pop and the replace in queue order, whereas
        // commitNow would run the replace by itself.
        val hadBackstack = fm.backStackEntryCount > 0
        try {
            if (hadBackstack) fm.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val tx = fm.beginTransaction().setReorderingAllowed(true)
                .setCustomAnimations(
                    R.anim.tab_fade_in, R.anim.tab_fade_out,
                    R.anim.tab_fade_in, R.anim.tab_fade_out
                )
                .replace(R.id.fragmentContainer, child)
            if (hadBackstack) {
                tx.commit()
                fm.executePendingTransactions()
            } else tx.commitNow()
        } catch (e: IllegalStateException) {
            Log.w("SocialApp", "switchTab nach onSaveInstanceState: " + e.message)
        }
    }

    /**
     * Removes the scrim and drops its back callback, so back presses return to MainBackCallback.
     * pendingOverlay is cleared before the try, so the deferred permission request is attempted
     * once. It is skipped while finishing or destroyed, during night DND, or when every required
     * permission is already granted.
     */
    fun hideOverlay() {
        overlayView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlayView = null
        overlayRenderer = null
        backCallback?.remove(); backCallback = null
        if (pendingOverlay) {
            pendingOverlay = false
            try {
                if (!isFinishing && !isDestroyed && !isNightDndActive() &&
                    LocationPermissions.requiredPermissions.value.any {
                        androidx.core.content.ContextCompat.checkSelfPermission(this, it) !=
                                android.content.pm.PackageManager.PERMISSION_GRANTED
                    }) {
                    LocationPermissions.request(this)
                }
            } catch (e: Throwable) {}
        }
    }

    /**
     * Does nothing without a token, and removes the overlay once consent is no longer needed.
     * Otherwise it builds the overlay once (guarded by overlayView) and, whether or not it built
     * it, asks the server for the consent status again. Both onCreate and every onResume call it.
     */
    fun showFirstRunOverlayIfNeeded() {
        val pat = session.getAuthToken() ?: return

        if (!session.needsParentalConsent()) {
            hideOverlay()
            return
        }
        if (overlayView == null && !isFinishing && !isDestroyed) {
            val root = findViewById<ViewGroup>(android.R.id.content)
            if (root != null) {
                // Registered with this activity as lifecycle owner and kept in backCallback so
                // hideOverlay can remove it. Being added after MainBackCallback in onCreate, it is
                // consulted first, since the dispatcher tries the most recently added callback
                // first.
                val callback = BackPressedHandler(13, this)
                onBackPressedDispatcher.addCallback(this, callback)
                backCallback = callback

                // The light-mode context supplies the colors and the Ftui widgets; the plain views
                // are created with the activity itself.
                val ctx = AlertDialogHelper.withLightUiMode(this)
                val textPrimary = androidx.core.content.ContextCompat.getColor(ctx, me.velrator.ftui.R.color.ftui_text_primary)
                val textMuted   = androidx.core.content.ContextCompat.getColor(ctx, me.velrator.ftui.R.color.ftui_text_muted)
                val accentGreen = AppUtils.getAccentColor(Severity.BAD, ctx)
                val accentOk = AppUtils.getAccentColor(Severity.OK, ctx)

                val scrim = FrameLayout(this).apply {
                    setBackgroundColor(0xF5050B14.toInt())
                    // Clickable and focusable so touches and focus stay on the overlay instead of
                    // reaching the screen underneath.
                    isClickable = true; isFocusable = true
                }

                // Fill-viewport stretches pagePad to the screen height so CENTER_VERTICAL can
                // center the card. The card scrolls when it is taller, for example with the
                // keyboard up or large fonts.
                val scroll = ScrollView(this).apply { isFillViewport = true }
                val pagePad = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(18.dp(), 24.dp(), 18.dp(), 24.dp())
                }

                val card = FtuiCard(ctx)
                val inner = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(22.dp(), 24.dp(), 22.dp(), 20.dp())
                }
                card.addView(inner, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

                val title = TextView(this).apply {
                    setTextAppearance(R.style.TextAppearance_Ftui_Title)
                    setTextColor(textPrimary)
                    ViewCompat.setAccessibilityHeading(this, true)
                }
                inner.addView(title)

                val copy = TextView(this).apply {
                    setTextAppearance(R.style.TextAppearance_Ftui_Body)
                    setTextColor(textMuted)
                    setLineSpacing(4.dp().toFloat(), 1f)
                }
                inner.addView(copy, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 10.dp() })

                val phone = EditText(this).apply {
                    hint = getString(R.string.onb_phone_hint)
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_Input)
                    setHintTextColor(androidx.core.content.ContextCompat.getColor(ctx, me.velrator.ftui.R.color.ftui_text_hint))
                    setTextColor(0xFFE6FBFF.toInt())
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    setPadding(14.dp(), 12.dp(), 14.dp(), 12.dp())
                    minHeight = 48.dp()
                    val bgColor = androidx.core.content.ContextCompat.getColor(ctx, me.velrator.ftui.R.color.ftui_bg_input)
                    val strokeColor = androidx.core.content.ContextCompat.getColor(ctx, me.velrator.ftui.R.color.ftui_border_soft)
                    background = DrawableFactory.create(0).apply {
                        cornerRadius = ctx.resources.displayMetrics.density * 14f
                        setColor(bgColor)
                        // Stroke width is 1 dp rounded to the nearest pixel: at density 2.625,
                        // 2.625 + 0.5 = 3.125, which becomes 3 px.
                        setStroke((1f * ctx.resources.displayMetrics.density + 0.5f).toInt(), strokeColor)
                    }
                }
                inner.addView(phone, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 18.dp() })

                val status = TextView(this).apply {
                    setTextAppearance(R.style.TextAppearance_Ftui_Caption)
                    setTextColor(textMuted)
                    // The polite live region makes screen readers announce changes to the status
                    // text.
                    accessibilityLiveRegion = android.view.View.ACCESSIBILITY_LIVE_REGION_POLITE
                }
                inner.addView(status, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 6.dp() })

                // Full-width pills from createPill, with top margins of 16, 10 and 10 dp.
                val primaryBtn = createPill(ctx, this, getString(R.string.onb_phone_continue), 0, 16)
                val secondaryBtn = createPill(ctx, this, getString(R.string.onb_phone_skip), 2, 10)
                val ghostBtn = createPill(ctx, this, getString(R.string.onb_phone_logout), 1, 10)
                inner.addView(primaryBtn);  inner.addView(secondaryBtn);  inner.addView(ghostBtn)

                // The renderer gets the title, copy, status, button and field, and is invoked once
                // with null before the overlay is attached.
                val renderer = UiLambda(title, this, copy, status, textMuted, primaryBtn, phone)
                overlayRenderer = renderer
                renderer.invoke(null)

                // The continue and skip listeners receive the token that was current when the
                // overlay was built.
                primaryBtn.setOnClickListener(ContinueClickListener(phone, status, this, accentGreen, primaryBtn, pat, accentOk))
                secondaryBtn.setOnClickListener(SkipClickListener(secondaryBtn, this, pat, status, textMuted))
                val guard = ValueRef()
                ghostBtn.setOnClickListener(GuardedClickListener(guard, this, 16))

                pagePad.addView(card, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                scroll.addView(pagePad, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                scrim.addView(scroll, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // Attached to android.R.id.content above all other content. overlayView is set
                // only after this succeeds, so an exception anywhere above leaves it null and the
                // next call builds the overlay again.
                root.addView(scrim, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                overlayView = scrim
            }
        }
        // Runs on every call with a token and pending consent, including when the overlay already
        // exists. The callback is null here.
        checkParentalConsent(pat, null)
    }

    /**
     * Null input is ignored. The listener check keeps navRunnable in AppNetwork.listeners at most
     * once however often counts arrive. headerCounts and the listener are updated even when the
     * activity is finishing; only the view updates below are skipped then.
     */
    fun applyHeaderCounts(c: HeaderCounts?) {
        c ?: return
        headerCounts = c
        try {
            val listener = navRunnable
            if (!AppNetwork.listeners.contains(listener)) AppNetwork.listeners.add(listener)
        } catch (e: Throwable) {}

        // If AppNetwork fails, its share counts as 0. The message total then equals the
        // server's unread messages only.
        val uid = try { AppNetwork.unreadCount(null) } catch (e: Throwable) { 0 }
        // Server and local unread counts are added, for example 3 + 2 = 5 on the header and
        // messages badges.
        val totalMessages = c.unreadMessages + uid
        if (isFinishing || isDestroyed) return
        setBadgeCount(counterBadge, c.unreadNotifications)
        setBadgeCount(unreadBadge, totalMessages)
        setBadgeDescription(
            notifButton,
            R.string.header_notifications,
            c.unreadNotifications
        )
        setBadgeDescription(
            profileButton,
            R.string.card_messages_title,
            totalMessages
        )
        setTabBadge(R.id.nav_messages, totalMessages)
        // The menu tab badge sums friend requests and support tickets, for example 2 + 1 = 3.
        setTabBadge(R.id.nav_menu, c.friendRequests + c.supportTickets)
        // Only counts with an emergency id above zero replace emergencyStatus, so later counts
        // without an emergency keep the last one.
        if (c.hasEmergency && c.emergencyId > 0) emergencyStatus = c
        if (c.hasEmergency && c.emergencyId > 0) try { showEmergency(c) } catch (e: Throwable) {}
        // The privacy consent status is fetched only while PrivacyConsentActivity.gateActive is
        // false. The language falls back to "de" when LanguageManager throws.
        if (c.pendingPrivacyConsent) {
            try {
                if (!PrivacyConsentActivity.gateActive) {
                    val pat = SessionStore(this).getAuthToken()
                    if (pat != null) {
                        val lang = try { LanguageManager.getCurrentLanguage(this).code } catch (e: Throwable) { "de" }
                        ConsentStatusClient(pat).fetchStatus(lang, false, MainActivityAction(this, 2))
                    }
                }
            } catch (e: Throwable) {}
        }
    }

    /**
     * A blank path, the literal "null", or a default.png path loads nothing and keeps the current
     * image. A relative path loses a leading "/", "uploads/" and "profile_pics/" in that order
     * before the upload base is prepended, so "/uploads/profile_pics/a.jpg" becomes
     * ".../profile_pics/a.jpg". An http or https URL is used unchanged.
     */
    fun loadAvatar(path: String?) {
        val trimmed = path?.trim() ?: ""
        var url: String? = null
        if (trimmed.isNotEmpty() && trimmed != "null" && trimmed != "default.png" && !trimmed.endsWith("/default.png")) {
            url = if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
                "https://app.example/uploads/profile_pics/" +
                    trimmed.removePrefix("/").removePrefix("uploads/").removePrefix("profile_pics/")
            } else {
                trimmed
            }
        }
        if (url != null && url != avatarUrl) {
            // Target is 24 dp, at least 1 px, and the request asks for twice that: at density 3
            // that is 72 px, requested as 144 x 144.
            var size = (24f * resources.displayMetrics.density).toInt()
            if (size < 1) size = 1
            try {
                val request = coil.request.ImageRequest.Builder(this)
                    .data(url)
                    .size(size * 2, size * 2)
                    .allowHardware(false)
                    .transformations(coil.transform.CircleCropTransformation())
                    .target(onSuccess = { drawable: android.graphics.drawable.Drawable ->
                        // The URL is remembered only once the image has arrived, so a failed load
                        // is tried again on the next call.
                        if (!isFinishing && !isDestroyed) {
                            avatarView?.setImageDrawable(drawable)
                            avatarUrl = url
                        }
                    })
                    .build()
                // Loads asynchronously; the image reaches avatarView only through the success
                // target above.
                coil.Coil.imageLoader(this).enqueue(request)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Counts above 99 read "99+" in the description, matching setBadgeCount, and zero or less
     * leaves just the plain label.
     */
    fun setBadgeDescription(
        view: android.view.View?,
        labelRes: Int,
        count: Int
    ) {
        if (view == null) return

        val base = getString(labelRes)

        view.contentDescription =
            if (count > 0) {
                getString(
                    R.string.header_badge_content_description,
                    base,
                    if (count > 99) "99+" else count.toString()
                )
            } else {
                base
            }
    }

    /**
     * An "open_fragment" extra wins. Without it, a data URI is posted to MainNavigationTask and
     * cleared, and a "tab" extra is mapped to a route; with neither, the method returns. Every
     * route runs on the main looper 80 ms later. In onCreate that puts it after the start tab that
     * switchTab sets synchronously.
     */
    fun handleIntentRoute(intent: Intent?) {
        var target = intent?.getStringExtra("open_fragment")
        if (target == null) {
            // A link handed on by SplashActivity goes to UrlRouter (MainNavigationTask's other branch), once.
            intent?.dataString?.let { Handler(Looper.getMainLooper()).postDelayed(MainNavigationTask(this, it, 1), 80L); intent.data = null }
            val tab = if (intent != null) {
                try { intent.getStringExtra("tab") } catch (e: Throwable) { null }
            } else null
            // Maps the public "tab" extra onto the internal route names
            target = when (tab?.trim()?.lowercase(Locale.ROOT)) {
                "findfriends", "find_friends" -> "find_friends"
                "create" -> "create"
                "groups" -> "groups"
                "people", "search", "hashtags", "discover" -> "search"
                "friends", "requests" -> "friends"
                "messages", "chat", "chats" -> "messages"
                "profile" -> "profile"
                "feed", "home" -> "home"
                "live" -> "live"
                "menu", "more" -> "menu"
                "pages" -> "pages"
                "settings" -> "settings"
                else -> null
            } ?: return
            // Removed from this intent object, so a later call with the same object does not route
            // again.
            intent?.removeExtra("tab")
        }
        when (target) {
            "stories" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 22), 80L)
            "create" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 6), 80L)
            "events" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 21), 80L)
            "groups" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 18), 80L)
            "search" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 2), 80L)
            "friends" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 10), 80L)
            "messages" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 1), 80L)
            "profile" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 3), 80L)
            "home" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 14), 80L)
            "live" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 5), 80L)
            "menu" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 4), 80L)
            "about" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 0), 80L)
            "pages" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 19), 80L)
            "compose" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 23), 80L)
            "notifications" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 20), 80L)
            "settings" -> {
                // Only the settings route reads "scroll_to", passing it (possibly null) to
                // MainNavigationTask.
                val scrollTo = if (intent != null) {
                    try { intent.getStringExtra("scroll_to") } catch (e: Throwable) { null }
                } else null
                Handler(Looper.getMainLooper()).postDelayed(MainNavigationTask(this, scrollTo, 0), 80L)
            }
            "find_friends" -> Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 15), 80L)
            else -> {}
        }
        // Removed even when the target matched no route.
        intent?.removeExtra("open_fragment")
    }

    /**
     * When ComposerLauncher throws, ComposerActivity is started directly, and a failure there is
     * swallowed.
     */
    fun openComposer() {
        if (isFinishing || isDestroyed) return
        try {
            ComposerLauncher.open(this)
        } catch (e: Throwable) {
            try {
                startActivity(Intent(this, ComposerActivity::class.java))
            } catch (e1: Throwable) {}
        }
    }

    /**
     * Each call adds a back stack entry, so back returns to the previous screen. The next
     * switchTab pops all of these entries at once.
     */
    fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction().setReorderingAllowed(true)
        transaction.setCustomAnimations(R.anim.tab_fade_in, R.anim.tab_fade_out, R.anim.tab_fade_in, R.anim.tab_fade_out)
        transaction.replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit()
    }

    // ── Members that the screen's helpers call ─────
    @JvmField val handler: Handler = mainHandler

    /** The bottom navigation bar (read by helpers that pad content above it). */
    val bottomBar: View get() = bottomNav
    /**
     * getBottomNavigation, bottomBar and bottomBar() all return the same view and need onCreate to
     * have assigned it.
     */
    fun getBottomNavigation(): BottomNavigationView = bottomNav

    fun bottomBar(): BottomNavigationView = bottomNav

    /** Last counts that carried an emergency alert; MainActivityTask 16 shows it. */
    var emergencyStatus: HeaderCounts? = null

    /**
     * showFragment and navigateTo are plain aliases of openFragment.
     */
    fun showFragment(fragment: Fragment) = openFragment(fragment)

    fun navigateTo(fragment: Fragment) = openFragment(fragment)

    fun showToast(resId: Int) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing for an invalid alert or while EmergencyBroadcastActivity.isShowing. A
     * dismissible alert whose id matches the stored acknowledgement stays closed: with an
     * acknowledged id of 42, alert 42 opens nothing and alert 43 opens the screen. A
     * non-dismissible alert opens even when it was acknowledged.
     */
    fun showEmergency(c: HeaderCounts) {
        if (!c.hasEmergency || c.emergencyId <= 0 || EmergencyBroadcastActivity.isShowing) return
        // An acknowledged broadcast stays closed unless it cannot be dismissed. The screen loads
        // and polls the broadcast itself.
        val acked = getSharedPreferences("ft_prefs", 0).getInt("last_emergency_ack_id", 0)
        if (!c.emergencyNonDismissible && acked == c.emergencyId) return
        startActivity(Intent(this, EmergencyBroadcastActivity::class.java))
    }

    /**
     * Skips the load when the URL equals the one already shown.
     */
    fun showAvatar(url: String?) = loadAvatar(url)

    /**
     * Forgets the shown URL first, so the same URL is loaded again, for example after a new
     * picture was uploaded under an unchanged path.
     */
    fun updateAvatarUrl(url: String?) {
        avatarUrl = null
        loadAvatar(url)
    }

    /** Header counts and badges from the server again. */
    fun refreshState() = refreshHeaderCounts()

    /**
     * Two independent asynchronous requests; neither waits for the other.
     */
    fun reloadData() {
        refreshHeaderCounts()
        refreshFriendStatus()
    }

    /**
     * selectNavItem, selectTab and selectNavigationItem all go through switchTab, so nav_create
     * still opens the composer.
     */
    fun selectNavItem(id: Int) = switchTab(id)

    fun selectTab(id: Int) = switchTab(id)

    fun selectNavigationItem(id: Int) = switchTab(id)

    /** Opens one of handleIntentRoute's routes ("settings", "friends", ...). */
    fun openTarget(target: String?, scrollTo: String?) {
        // Builds a fresh intent. A null target leaves "open_fragment" null and the new intent has
        // no data or "tab", so the call does nothing.
        handleIntentRoute(Intent().putExtra("open_fragment", target).putExtra("scroll_to", scrollTo))
    }

    fun openSettings() = openTarget("settings", null)

    /** The own profile, from the menu header (the "profile" route). */
    fun openProfileWithTransition() = openTarget("profile", null)

    /** The settings, from the menu's settings tile. */
    fun openSettingsWithTransition() = openSettings()

    /** Set by LayoutWatcher; the bottom navigation hides while the keyboard is shown. */
    @JvmField var keyboardVisible = false

    /**
     * Copies the flag set by LayoutWatcher and recomputes the bar's visibility and content
     * padding.
     */
    fun onKeyboardVisibilityChanged() {
        navHidden = keyboardVisible
        updateBottomNavVisibility()
    }

    /**
     * Starts the two background threads, then uploads permissions, then sends the last-active
     * ping.
     */
    fun runStartupTasks() {
        startBackgroundWork()
        syncPermissions()
        touchLastActive()
    }

    /** elapsedRealtime of the last counts refresh started by a live signal (MainActivityAction). */
    @JvmField var lastCountsRefresh = 0L

    /**
     * Without a token nothing is sent. The JSON result goes through JsonResponseCallback4 to
     * MainActivityAction kind 1.
     */
    fun refreshHeaderCounts() {
        val pat = session.getAuthToken() ?: return
        // A new LazyValue is created on each call; it hands out the app's shared client.
        val client: Lazy<OkHttpClient> = LazyValue { HttpClients.get(applicationContext) }
        val req = Request.Builder()
            .url("https://app.example/ajax/api_header_counts.php?action=counts")
            .header("Authorization", "Bearer $pat")
            .build()
        client.value.newCall(req).enqueue(JsonResponseCallback4(27, MainActivityAction(this, 1)))
    }

    /**
     * Skipped when the stored user id is zero or less. The callback posts to mainHandler before
     * the header is touched.
     */
    fun refreshFriendStatus() {
        val pat = session.getAuthToken() ?: return
        val userId = session.getUserId()
        if (userId > 0) {
            // The loaded profile updates the header on the main thread (SetUpdateTask kind 4).
            FriendsApi(pat).fetchProfile(userId, 0, CallbackAdapter2(1, TripleParamFunction { profile, _, _ ->
                mainHandler.post(SetUpdateTask(this, profile, 4)); UnitValue.INSTANCE }))
        }
    }

    /**
     * Uses the HttpClientProvider2 client rather than HttpClients, and passes a possibly null
     * callback on to ParentalConsentCallback.
     */
    fun checkParentalConsent(token: String, callback: ResultCallback2?) {
        val req = Request.Builder()
            .url("https://app.example/ajax/api_parental_consent.php?action=status")
            .get()
            .addHeader("Authorization", "Bearer $token")
            .build()
        HttpClientProvider2.get(applicationContext).newCall(req).enqueue(ParentalConsentCallback(this, callback, 5))
    }

    /**
     * Sends each permission as 1 or 0, with the coordinates always JSON null. Before API 33 push
     * counts as granted, since notifications need no runtime permission there. Storage checks
     * READ_MEDIA_IMAGES from API 33 and READ_EXTERNAL_STORAGE below.
     */
    fun syncPermissions() {
        val pat = session.getAuthToken() ?: return
        val client: Lazy<OkHttpClient> = LazyValue { HttpClients.get(applicationContext) }
        val permsMap = mapOf<String, Boolean>(
            "camera" to LocationPermissions.isGranted(this, android.Manifest.permission.CAMERA),
            "mic" to LocationPermissions.isGranted(this, android.Manifest.permission.RECORD_AUDIO),
            "location" to LocationPermissions.hasLocation(this),
            "push" to if (Build.VERSION.SDK_INT >= 33)
                LocationPermissions.isGranted(this, android.Manifest.permission.POST_NOTIFICATIONS) else true,
            "storage" to if (Build.VERSION.SDK_INT >= 33)
                LocationPermissions.isGranted(this, android.Manifest.permission.READ_MEDIA_IMAGES)
            else LocationPermissions.isGranted(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        )
        val json = JSONObject().apply {
            put("latitude", JSONObject.NULL); put("longitude", JSONObject.NULL); put("accuracy", JSONObject.NULL)
            put("camera", if (permsMap["camera"] == true) 1 else 0)
            put("mic", if (permsMap["mic"] == true) 1 else 0)
            put("push", if (permsMap["push"] == true) 1 else 0)
            put("storage", if (permsMap["storage"] == true) 1 else 0)
            put("source", "android")
            put("app_version", "5.57.831")
        }
        // The key combines the token's hash and the JSON, so a new account or any changed flag
        // differs from EmergencyState.lastKey and is sent at once. EmergencyState is shared, so
        // the throttle applies across activity instances.
        val stateKey = "${pat.hashCode()}|${json}"
        val now = SystemClock.elapsedRealtime()
        // 30 x 60 x 1000 = 1,800,000 ms. With an upload at t = 0, the same state is skipped at 20
        // minutes and sent again at 30, while a permission change at 5 minutes is sent
        // immediately.
        val alle30 = 30L * 60 * 1000
        // Only resend when the state changed or the last upload is older than 30 minutes
        if (stateKey != EmergencyState.lastKey || EmergencyState.lastSentAt <= 0L || now - EmergencyState.lastSentAt >= alle30) {
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val req = Request.Builder()
                .url("https://app.example/ajax/api_consents.php")
                .header("Authorization", "Bearer $pat")
                .post(body)
                .build()
            client.value.newCall(req).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    // Only an accepted upload is remembered, so a failed one is retried next time.
                    response.use {
                        if (it.isSuccessful) {
                            EmergencyState.lastKey = stateKey
                            EmergencyState.lastSentAt = SystemClock.elapsedRealtime()
                        }
                    }
                }
            })
        }
    }

    /**
     * The last-active POST goes out on every call; the birthday check only when the device date
     * differs from lastDate. Both responses are discarded through quietCallback.
     */
    fun touchLastActive() {
        val pat = session.getAuthToken() ?: return
        clientLazy.value.newCall(Request.Builder()
            .url("https://app.example/ajax/update_last_active.php")
            .header("Authorization", "Bearer ${pat}")
            .post(FormBody.Builder().build())
            .build())
            .enqueue(quietCallback)

        val heute = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)
            .format(Date())
        if (lastDate == heute) return
        lastDate = heute

        clientLazy.value.newCall(Request.Builder()
            .url("https://app.example/ajax/api_birthdays.php?action=daily_check")
            .header("Authorization", "Bearer ${pat}")
            .get().build())
            .enqueue(quietCallback)
    }

    /**
     * Each thread start is guarded separately, so a failure starting the first does not prevent
     * the second.
     */
    fun startBackgroundWork() {
        val appContext = applicationContext
        try {
            Thread(BackgroundTask2(appContext, 20), "ft-channels").start()
        } catch (e: Throwable) {}
        val ctx = appContext.applicationContext
        try {
            Thread(BackgroundTask2(ctx, 28), "ft-pushwahl").start()
        } catch (e: Throwable) {}
    }

    /**
     * With neither a call nor a live session, the notification with id 88000 is cancelled.
     * Otherwise the resume intent starts only when the "auto_rueckkehr" preference is true (the
     * default) and there is a non-blank room id, a call id above 0 or a stream id above 0. A call
     * with a blank room id and call id 0, and no live session, starts nothing.
     */
    fun returnToRunningSession() {
        if (isFinishing || isDestroyed) return
        val call = ft.ImageLoader.getCallSession(this)
        val live = ft.ImageLoader.getLiveSession(this)
        if (call == null && live == null) {
            try {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(88000)
            } catch (e: Throwable) {}
        } else if (applicationContext.getSharedPreferences("ft_laufende_sitzung", 0)
                .getBoolean("auto_rueckkehr", true) &&
            (!(call?.roomId ?: "").isBlank() || (call?.callId ?: 0) > 0 || (live?.streamId ?: 0) > 0)) {
            val intent = ft.ImageLoader.buildResumeIntent(this)
            if (intent != null) {
                try {
                    startActivity(intent)
                } catch (e: Throwable) {}
            }
        }
    }

    /**
     * installSplashScreen must run before super.onCreate. The start tone plays only on a fresh
     * creation, never on recreation. The session refresh, push scheduling, migration and threads
     * run before the onboarding check, so they also happen when onboarding redirects and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            var playStart = false
            try {
                playStart = applicationContext.getSharedPreferences("ft_klang_einst_w5160", 0).getBoolean("start", false)
            } catch (e: Throwable) {}
            if (playStart) {
                try { CallSoundManager.playToneSlot(this, "start") } catch (e: Throwable) {}
            }
        }
        // The cold-start start time is stamped here; mainCreateTime at the end marks when onCreate
        // finished.
        try { ColdStartMonitor.mainStartTime = SystemClock.elapsedRealtime() } catch (e: Throwable) {}
        session = SessionStore(this)
        if (!session.isLoggedIn()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        val token = session.getAuthToken()
        if (token != null) {
            val request = Request.Builder()
                .url("https://app.example/ajax/api_session_refresh.php")
                .header("Authorization", "Bearer $token")
                .build()
            HttpClients.get(applicationContext).newCall(request).enqueue(SessionRefreshCallback(session, 0))
        }
        try { PushWorkScheduler.schedule(applicationContext) } catch (e: Throwable) {}
        // The one-time nav v2 migration of the appearance prefs; when it ran, the changed
        // appearance is uploaded (DispatchTask3 kind 17, with the staff profile and version sync).
        val migrated = try { NavState.migrateNavV2(this) } catch (e: Throwable) { false }
        // Started on every creation, receiving whether the migration ran.
        Thread(DispatchTask3(17, this, migrated)).start()
        try {
            val ctx = applicationContext.applicationContext
            val thread = Thread(BackgroundTask2(ctx, 7))
            // Daemon, so this thread never keeps the JVM alive.
            thread.isDaemon = true
            thread.name = "ft-directshare"
            thread.start()
        } catch (e: Throwable) {}
        if (!getSharedPreferences("ft_prefs", 0).getBoolean("onboarding_done", false)) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        bottomNav = findViewById(R.id.bottomNav)
        navIndicator = try {
            NavIndicatorController().also { it.attach(bottomNav) }
        } catch (e: Throwable) { null }
        headerBar = findViewById(R.id.header_bar)
        actionButton = findViewById(R.id.btn_header_action)
        notifButton = findViewById(R.id.btn_notifications)
        avatarFrame = findViewById(R.id.avatar_frame)
        profileButton = findViewById(R.id.btn_messages)
        avatarView = findViewById(R.id.avatar_image)
        counterBadge = findViewById(R.id.badge_notifications)
        unreadBadge = findViewById(R.id.badge_messages)
        tabView = findViewById(R.id.tab_overlay)
        tabView?.visibility = View.GONE
        headerBar?.setOnClickListener(MainClickListener(this, 0))
        headerBar?.addOnLayoutChangeListener(AutoSizeLayoutListener(0))
        actionButton?.setOnClickListener(MainClickListener(this, 1))
        notifButton?.setOnClickListener(MainClickListener(this, 2))
        profileButton?.setOnClickListener(MainClickListener(this, 3))
        avatarView?.setOnClickListener(MainClickListener(this, 4))
        try { SeasonProvider.attach(this) } catch (e: Throwable) {}
        findViewById<ImageView>(R.id.header_logo)?.visibility = View.GONE
        // Routes are posted 80 ms later, so they act after the switchTab call below has shown the
        // start tab.
        handleIntentRoute(intent)
        try {
            val labels = arrayOf(
                getString(R.string.shortcut_messages), getString(R.string.shortcut_post),
                getString(R.string.shortcut_live), getString(R.string.shortcut_search)
            )
            // pendingOpen is process-wide, so the shortcut thread runs once per process and again
            // only when the labels change, for example after a language switch. A failure resets
            // it to null so the next creation retries.
            val signature = labels.joinToString()
            if (signature != pendingOpen) {
                pendingOpen = signature
                val appContext = applicationContext
                Thread(UiTask2(this, appContext, labels), "ft-shortcuts").start()
            }
        } catch (e: Throwable) {
            pendingOpen = null
        }
        try {
            // mutate() keeps the tint from changing the shared drawable used elsewhere.
            val icon = AppCompatResources.getDrawable(this, R.drawable.ic_nav_create)?.mutate()
            if (icon != null) {
                icon.setTint(getColor(R.color.nav_create_tint))
                bottomNav.menu.findItem(R.id.nav_create)?.icon = IconDrawable(icon)
            }
        } catch (e: Throwable) {}
        // Runs before the first switchTab, so backFlag and the bar's visibility are set before any
        // tab is shown.
        updateAppearance()
        try {
            val decorView = window.decorView
            // Reports keyboard changes through keyboardVisible; onDestroy removes it from the
            // decor view's observer.
            val watcher = LayoutWatcher(decorView, this, 1)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(watcher)
            layoutWatcher = watcher
        } catch (e: Throwable) {}
        bottomNav.setOnItemSelectedListener(NavItemListener(this))
        bottomNav.setOnItemReselectedListener(NavItemListener(this))
        var startTab = R.id.nav_home
        if (savedInstanceState != null) {
            // The restored id is normalized again, so an id that is no longer valid falls back to
            // nav_home.
            tabId = normalizeTabId(savedInstanceState.getInt("tab", R.id.nav_home))
            switchTab(tabId)
        } else {
            // "wallet" becomes nav_list only when the wallet is not restricted. If
            // isWalletRestricted throws, restricted stays true and the app opens on nav_home.
            val choice = when (NavState.normalizeTab(NavState.startTab(this))) {
                "wallet" -> R.id.nav_list
                "messages" -> R.id.nav_messages
                "live" -> R.id.nav_reels
                "menu" -> R.id.nav_menu
                else -> R.id.nav_home
            }
            if (choice == R.id.nav_list) {
                var restricted = true
                try { restricted = session.isWalletRestricted() } catch (e: Throwable) {}
                if (!restricted) startTab = choice
            } else {
                startTab = choice
            }
            switchTab(startTab)
        }
        try { loadAvatar(session.getProfilePic()) } catch (e: Throwable) {}
        // First deferred task, 1.5 s after creation.
        mainHandler.postDelayed(MainActivityTask(this, 13), 1500L)
        var needsOverlay = false
        try { needsOverlay = session.needsParentalConsent() } catch (e: Throwable) {}
        // When consent is pending, the location request is held back for hideOverlay. Otherwise it
        // is made now, unless night DND is active or all required permissions are already granted.
        if (needsOverlay) {
            pendingOverlay = true
        } else if (!isNightDndActive()) {
            if (LocationPermissions.requiredPermissions.value.any {
                    ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED
                }) {
                LocationPermissions.request(this)
            }
        }
        val appContext = applicationContext
        // AppForeground.started is static, so the foreground observer is installed once per
        // process. If adding it throws, the app is marked foreground directly.
        if (!AppForeground.started) {
            AppForeground.appContext = appContext.applicationContext
            AppForeground.started = true
            try {
                ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(appContext.applicationContext, 3))
            } catch (e: Throwable) {
                AppForeground.markForeground()
            }
        }
        // Added before the overlay's callback (from the next call), which is therefore consulted
        // first while the overlay is up.
        onBackPressedDispatcher.addCallback(this, MainBackCallback(this))
        try { showFirstRunOverlayIfNeeded() } catch (e: Throwable) {}
        try {
            if (!PrivacyConsentActivity.gateActive) {
                val pat = SessionStore(this).getAuthToken()
                if (pat != null) {
                    val lang = try { LanguageManager.getCurrentLanguage(this).code } catch (e: Throwable) { "de" }
                    ConsentStatusClient(pat).fetchStatus(lang, false, MainActivityAction(this, 2))
                }
            }
        } catch (e: Throwable) {}
        // The three runnables run once right away; onResume then replaces them with delayed posts.
        mainHandler.post(tabRunnable)
        mainHandler.post(badgeRunnable)
        mainHandler.post(pingRunnable)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        try { ColdStartMonitor.attachFrameMonitor(window) } catch (e: Throwable) {}
        try { ColdStartMonitor.mainCreateTime = SystemClock.elapsedRealtime() } catch (e: Throwable) {}
    }

    /**
     * Detaches this instance from process-wide holders (ProcessLifecycleOwner,
     * AppNetwork.listeners, ColdStartMonitor.frameListeners) and from mainHandler's
     * refreshRunnable, so none of them keeps the destroyed activity reachable.
     */
    override fun onDestroy() {
        try { navIndicator?.detach() } catch (e: Throwable) {}
        navIndicator = null
        try {
            layoutWatcher?.let { window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        } catch (e: Throwable) {}
        layoutWatcher = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        try { AppNetwork.listeners.remove(navRunnable) } catch (e: Throwable) {}
        mainHandler.removeCallbacks(refreshRunnable)
        try {
            val win = window
            // frameListeners is keyed by window; the listener is only unregistered when one was
            // stored for this window.
            val listener = ColdStartMonitor.frameListeners.remove(win) as? Window.OnFrameMetricsAvailableListener
            if (listener != null) win.removeOnFrameMetricsAvailableListener(listener)
        } catch (e: Throwable) {}
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent before it is routed.
        setIntent(intent)
        handleIntentRoute(intent)
    }

    /**
     * Stops the tab runnable and, when it was used, the socket registration. PresencePoller keeps
     * polling only if both observing and keepAlive are true; otherwise its flag, pending task and
     * in-flight call are all cleared.
     */
    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(tabRunnable)
        if (pollRunnable.value) {
            // SignalSocket is only signed off when it was used, matching the condition under which
            // onResume registered loadTabSignal.
            try { SignalSocket.signalAbmelden(loadTabSignal) } catch (e: Throwable) {}
        }
        mainHandler.removeCallbacks(badgeRunnable)
        mainHandler.removeCallbacks(pingRunnable)
        mainHandler.removeCallbacks(resumeRunnable)
        if (!PresencePoller.observing || !PresencePoller.keepAlive) {
            PresencePoller.running = false
            PresencePoller.handler.removeCallbacks(PresencePoller.pollTask)
            try { PresencePoller.call?.cancel() } catch (e: Throwable) {}
            PresencePoller.call = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A changed grant changes the state key in syncPermissions, so the new state is uploaded
        // right away rather than after 30 minutes.
        syncPermissions()
    }

    /**
     * With minVersionCode 1400 and latestVersionCode 1450, 1338 < 1400 and 1400 ≤ 1450, so the
     * update screen opens unless "ruhe_bis" still lies in the future. With latest 1390 or
     * minVersionCode 0 nothing opens. SINGLE_TOP keeps repeated resumes from stacking copies.
     */
    override fun onResume() {
        super.onResume()
        try { ColdStartMonitor.reportColdStart() } catch (e: Throwable) {}
        try { LanguageManager.syncLanguage(this) } catch (e: Throwable) {}
        try { RatePromptHelper.showRatePromptIfDue(this) } catch (e: Throwable) {}
        try { RemoteConfig2.refresh(this, false) } catch (e: Throwable) {}
        try {
            val versionStatus = RemoteConfig2.getConfig(this)
            val minVersion = versionStatus.minVersionCode
            val latestVersion = versionStatus.latestVersionCode
            // 1338 is the version code of this build
            if (minVersion > 0 && 1338 < minVersion && (latestVersion <= 0 || minVersion <= latestVersion)) {
                val quietUntil = getSharedPreferences("ft_update_pflicht_v1", 0).getLong("ruhe_bis", 0L)
                if (System.currentTimeMillis() >= quietUntil) {
                    startActivity(Intent(this, UpdatePflichtActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
            }
        } catch (e: Throwable) {}
        try { MailClient.refreshStatus(this) } catch (e: Throwable) {}
        try { LiveLocationManager.maybeRestoreShares(this) } catch (e: Throwable) {}
        try { returnToRunningSession() } catch (e: Throwable) {}
        try { updateAppearance() } catch (e: Throwable) {}
        // These network refreshes are not wrapped in try; each returns early without a token.
        refreshHeaderCounts()
        syncPermissions()
        refreshFriendStatus()
        try { showFirstRunOverlayIfNeeded() } catch (e: Throwable) {}
        try {
            if (!PrivacyConsentActivity.gateActive) {
                val pat = SessionStore(this).getAuthToken()
                if (pat != null) {
                    val lang = try { LanguageManager.getCurrentLanguage(this).code } catch (e: Throwable) { "de" }
                    ConsentStatusClient(pat).fetchStatus(lang, false, MainActivityAction(this, 2))
                }
            }
        } catch (e: Throwable) {}
        // Registration runs on every resume; onPause signs off the same loadTabSignal instance
        // under the same condition.
        if (pollRunnable.value) {
            try {
                SignalSocket.start(this)
                SignalSocket.beiSignal(loadTabSignal)
            } catch (e: Throwable) {}
        }
        // Remove-then-post keeps exactly one pending instance of each runnable however often
        // onResume runs.
        mainHandler.removeCallbacks(tabRunnable)
        mainHandler.postDelayed(tabRunnable, pollInterval)
        mainHandler.removeCallbacks(badgeRunnable)
        mainHandler.postDelayed(badgeRunnable, 300000L)
        mainHandler.removeCallbacks(pingRunnable)
        mainHandler.postDelayed(pingRunnable, 600000L)
        // One incoming-call poll (PeriodicTask kind 1), started with the application context and
        // polling enabled; the shared runnable is taken off the main handler first, so resumes
        // never stack a second polling chain.
        try {
            CallNotifier.appContext = applicationContext
            CallNotifier.enabled = true
            CallNotifier.mainHandler.removeCallbacks(CallNotifier.periodicTask)
            BackgroundHandler.handler.post(CallNotifier.periodicTask)
        } catch (e: Throwable) {}
        // Permission prompts from RemoteSettings are skipped while W5137RechteActivity.isShowing
        // is set.
        if (!W5137RechteActivity.isShowing) {
            try { RemoteSettings.promptPermissions(this) } catch (e: Throwable) {}
        }
        mainHandler.removeCallbacks(resumeRunnable)
        touchLastActive()
        // The observing flag adds the presence lifecycle observer once, and the running flag keeps
        // a second poll chain from being posted.
        PresencePoller.context = applicationContext
        if (!PresencePoller.observing) {
            try {
                ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(applicationContext, 0))
                PresencePoller.observing = true
            } catch (e: Throwable) {
                PresencePoller.observing = false
            }
        }
        if (!PresencePoller.running) {
            PresencePoller.running = true
            PresencePoller.handler.post(PresencePoller.pollTask)
        }
        // Staggered one-off tasks at 1.5, 1.8, 2.2, 2.5 and 5 s after each resume.
        mainHandler.postDelayed(MainActivityTask(this, 7), 1500L)
        mainHandler.postDelayed(MainActivityTask(this, 8), 5000L)
        mainHandler.postDelayed(MainActivityTask(this, 9), 2200L)
        mainHandler.postDelayed(MainActivityTask(this, 11), 1800L)
        mainHandler.postDelayed(MainActivityTask(this, 12), 2500L)
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under "tab" and normalized there.
        outState.putInt("tab", tabId)
    }

    /**
     * The bar shows only when NavState enables it and the keyboard is hidden. Hiding also drops
     * the container's padding to zero. Showing posts the padding update to the bar's message
     * queue, so it runs after the visibility change above.
     */
    fun updateBottomNavVisibility() {
        val show = backFlag && !navHidden
        val container = findViewById<View>(R.id.fragmentContainer)
        bottomNav.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            container?.setPadding(0, 0, 0, 0)
            return
        }
        bottomNav.post(UiTask2(this, container, 0))
    }

    /**
     * If NavState throws, the bottom navigation stays enabled. The header avatar is visible only
     * when the bar is off, and only then is it loaded.
     */
    fun updateAppearance() {
        var useBottomNav = true
        try { useBottomNav = NavState.bottomNavVisible(this) } catch (e: Throwable) {}
        backFlag = useBottomNav
        avatarFrame?.visibility = if (useBottomNav) View.GONE else View.VISIBLE
        avatarView?.visibility = if (backFlag) View.GONE else View.VISIBLE
        try { avatarView?.contentDescription = getString(R.string.cd_profile_avatar) } catch (e: Throwable) {}
        if (!backFlag) {
            try {
                if (avatarView != null) loadAvatar(session.getProfilePic())
            } catch (e: Throwable) {}
        }
        selectMenuTab(tabId)
        updateBottomNavVisibility()
    }

    companion object {
        const val TAG = "SocialApp"
        const val LOG_TAG = TAG

        /**
         * Signature of the shortcut labels already published in this process; volatile so the
         * value written here is seen by any thread.
         */
        @Volatile
        @JvmField
        var pendingOpen: String? = null

        /**
         * Depth-first and pre-order: the root itself counts first, then each child subtree in
         * index order. The first match wins and null means none.
         */
        @JvmStatic
        fun findScrollView(root: android.view.View): NestedScrollView? {
            if (root is NestedScrollView) return root
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    val found = findScrollView(child)
                    if (found != null) return found
                }
            }
            return null
        }

        /**
         * Same traversal as findScrollView, looking for a RecyclerView.
         */
        @JvmStatic
        fun findRecyclerView(root: android.view.View): RecyclerView? {
            if (root is RecyclerView) return root
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    val found = findRecyclerView(child)
                    if (found != null) return found
                }
            }
            return null
        }

        /**
         * The five tab ids pass through unchanged, nav_pages maps to nav_menu and any other id,
         * including 0, maps to nav_home.
         */
        @JvmStatic
        fun normalizeTabId(id: Int) = when (id) { R.id.nav_home, R.id.nav_reels, R.id.nav_messages, R.id.nav_menu, R.id.nav_list -> id; R.id.nav_pages -> R.id.nav_menu; else -> R.id.nav_home }

        /**
         * The intent gets ACTION_VIEW because launcher shortcut intents must carry an action. It
         * opens SplashActivity with the route in "open_fragment", the extra handleIntentRoute
         * checks first.
         */
        @JvmStatic
        fun createShortcut(iconRes: Int, context: Context, id: String, label: String, target: String): ShortcutInfoCompat {
            val builder = ShortcutInfoCompat.Builder(context, id).setShortLabel(label)
                .setLongLabel(label).setIcon(IconCompat.createWithResource(context, iconRes))
            val intent = Intent(context, SplashActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("open_fragment", target)
            return builder.setIntent(intent).build()
        }

        /**
         * The badge is hidden from accessibility because setBadgeDescription puts the count into
         * the button's description. A count of 0 or less hides it, and 150 shows "99+".
         */
        @JvmStatic
        fun setBadgeCount(
            badge: android.widget.TextView?,
            count: Int
        ) {
            if (badge == null) return

            badge.importantForAccessibility = android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO

            if (count <= 0) {
                badge.visibility = android.view.View.GONE
                return
            }

            badge.visibility = android.view.View.VISIBLE
            badge.text = if (count > 99) "99+" else count.toString()
        }

        /**
         * Every pill has size 2, wraps to at most two lines and spans the full width. The top
         * margin uses the activity's density: 16 dp at density 2 is 32 px.
         */
        @JvmStatic
        fun createPill(context: Context, activity: MainActivity, text: String, style: Int, topMarginDp: Int): FtuiPill {
            val pill = FtuiPill(context)
            pill.pillStyle = style
            pill.pillSize = 2
            pill.text = text
            pill.maxLines = 2
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = with(activity) { topMarginDp.dp() }
            pill.layoutParams = params
            return pill
        }
    }
}
