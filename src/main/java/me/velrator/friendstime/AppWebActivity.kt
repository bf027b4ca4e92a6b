/*
 * Opens one page of the platform inside a WebView, but only after reducing the requested path to
 * an allowed one. onCreate cleans the "path" extra and checks it against the ajax patterns and the
 * page whitelist in the companion, falling back to /home.php on any mismatch. It then requires a
 * stored auth token, wraps the WebView in a FrameLayout together with an error screen, configures
 * cookies and WebView settings, and finally loads the page through the session bridge.
 * currentToken and currentPath keep the token and checked path so reload() can repeat that bridge
 * load, and showErrorState() lays the error screen over the page. The lifecycle methods forward
 * pause, resume and teardown to the WebView.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core.ActivityWebClient
import app.core.BackPressedHandler
import app.ui.FtUtils
import app.core.MessageBanner
import app.core.SessionStore
import app.core.TaskRunner
import app.core.ThemedActivity
import app.core.WebViewChromeClient
import me.velrator.ftui.FtuiEmptyState

/**
 * Activity, die eine Seite der Plattform in einer WebView öffnet.
 *
 * Der Intent erhält ein Extra "path", welches den Zielpfad angibt
 * (zum Beispiel `/settings.php`); nicht freigegebene Pfade werden auf
 * `/home.php` umgeleitet. Optional kann ein Extra "title" gesetzt werden,
 * der in der Titelzeile angezeigt wird. Die Activity verwendet das
 * gespeicherte AuthToken, um eine Sessions-Brücke über
 * `/ajax/app_session_bridge.php` zu etablieren.
 */
class AppWebActivity : ThemedActivity() {

    /**
     * Assigned from the layout in onCreate before the token check, so it is initialized even when
     * the activity finishes early and onDestroy touches it.
     */
    lateinit var webView: WebView
    lateinit var titleView: TextView
    lateinit var progressBar: ProgressBar

    /** Geteilter Zustands-Bildschirm für den Fehlerfall. */
    @JvmField var stateView: FtuiEmptyState? = null

    @JvmField var reloadPending = false

    /**
     * Holds the auth token once onCreate has found one and stays empty otherwise; reload() only
     * calls the bridge when it is not blank.
     */
    var currentToken: String = ""
    /**
     * The validated target path, defaulting to /home.php; reload() sends it to the bridge again
     * when the WebView has no page yet or still shows the bridge URL.
     */
    var currentPath: String = "/home.php"

    /** Optionaler Tab-Name für die Einstellungen-Seite (settings_tab Extra). */
    @JvmField var settingsTab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_web)

        // --- Eingabe validieren: nur interne bekannte Pfade zulassen ---
        val rawPath = intent.getStringExtra("path") ?: "/home.php"
        // Pfad trimmen; fremde Schemes, Traversal, Backslashes, doppelte Slashes und Steuerzeichen verwerfen
        val sanitized = rawPath.trim()
        // A scheme separator, "..", a backslash, a leading "//" or any control character below
        // 0x20 rejects the whole path instead of repairing it: " ../x " trims to "../x" and
        // becomes /home.php, while "settings.php" passes and gets its leading slash below.
        val containsTraversal = sanitized.contains("://") || sanitized.contains("..") ||
            sanitized.contains("\\") || sanitized.startsWith("//") || sanitized.any { it.code < 0x20 }
        val safePath = if (containsTraversal) "/home.php" else sanitized
        // Führenden Slash sicherstellen
        val normalizedPath = if (safePath.startsWith("/")) safePath else "/$safePath"

        // /ajax/ nur mit exakter Allow-Liste für bekannte Endpunkte — alle anderen
        // /ajax/ Pfade werden auf /home.php umgeleitet.
        val safeNormalizedPath: String = when {
            // Ajax paths are matched with their query string included, so
            // "/ajax/live_diagnose.php" passes, but "/ajax/live_diagnose.php?x=1" or any other
            // ajax endpoint becomes /home.php.
            normalizedPath.startsWith("/ajax/") &&
                allowedAjaxPatterns.none { it.matches(normalizedPath) } -> "/home.php"
            else -> normalizedPath
        }

        // Übrige Pfade (ohne Query und Fragment) gegen die Whitelist prüfen;
        // jeder andere Pfad wird auf /home.php umgeleitet.
        val safeTargetPath: String = when {
            // /ajax/ bereits durch den exakten Allow-Guard oben validiert.
            safeNormalizedPath.startsWith("/ajax/") -> safeNormalizedPath
            else -> {
                // Query and fragment are stripped only for the check; the path kept for loading
                // retains them, so "/settings.php?x=1#a" is tested as "/settings.php" and loaded
                // in full.
                val pathOnly = safeNormalizedPath.substringBefore('?').substringBefore('#')
                // Exact set membership is tried first, then the anchored regexes for /legal/ and
                // /lexikon/. For example, "/legal/agb.php" and "/lexikon/a/b" match a pattern,
                // while "/legal/agb" matches neither and is replaced by /home.php.
                if (pathOnly in allowedPaths || allowedPathPrefixes.any { it.matches(pathOnly) }) {
                    safeNormalizedPath
                } else {
                    "/home.php"
                }
            }
        }
        // Falls back to a fixed app name when no title extra was passed.
        val title = intent.getStringExtra("title") ?: "SampleApp"

        // FLAG_SECURE für api_expert_admin / view_certificate: keine Screenshots
        // und kein Recents-Vorschaubild.
        if (safeTargetPath.contains("api_expert_admin") || safeTargetPath.contains("view_certificate")) {
            // The substring test runs on the full target with its query, so an allowed certificate
            // URL such as "/ajax/api_expert_admin.php?action=view_certificate&id=7" sets the flag;
            // a failing setFlags is ignored and the page still opens.
            window?.let { w ->
                runCatching { w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) }
            }
        }

        titleView = findViewById(R.id.admin_web_title)
        titleView.text = title
        // A11y: Titelzeile als Überschrift markieren — Screenreader-Navigation per Überschriften.
        ViewCompat.setAccessibilityHeading(titleView, true)

        progressBar = findViewById(R.id.admin_web_progress)
        // A11y: contentDescription für den Fortschrittsbalken, damit TalkBack
        // den Ladevorgang vorlesen kann.
        progressBar.contentDescription = getString(R.string.common_loading_cd)

        webView = findViewById(R.id.admin_web_webview)

        val backButton: ImageButton = findViewById(R.id.admin_web_back)
        // Back steps through the WebView history first and only closes the activity when there is
        // no earlier page.
        backButton.setOnClickListener { if (webView.canGoBack()) webView.goBack() else finish() }

        val reloadButton: ImageButton = findViewById(R.id.admin_web_reload)
        // See reload(): it either repeats the bridge load or reloads the current page.
        reloadButton.setOnClickListener { reload() }

        val closeButton: ImageButton = findViewById(R.id.admin_web_close)
        closeButton.setOnClickListener { finish() }

        // --- Token für die Sessions-Brücke ---
        // Ohne gespeichertes Token wird die Activity beendet.
        val token = SessionStore(this).authToken
        // The check sits after the views are wired, so webView is already assigned when finish()
        // leads to onDestroy; currentToken and currentPath keep their defaults in this case.
        if (token == null) {
            MessageBanner.showWarning(this, getString(R.string.common_error_generic))
            finish()
            return
        }
        currentToken = token
        currentPath = safeTargetPath

        // --- Whitelist für settings_tab ---
        // Nur für /settings.php und nur bei gültigem Namen übernehmen, sonst ignorieren.
        val settingsTabRaw = intent.getStringExtra("settings_tab")
        // The tab is kept only when the target equals "/settings.php" exactly, so a target with a
        // query such as "/settings.php?x=1" drops it. The pattern needs a lower-case first letter
        // and at most 32 characters: "privacy" passes, while "Privacy" or "../x" do not.
        settingsTab = if (
            settingsTabRaw != null &&
            safeTargetPath == "/settings.php" &&
            tabNamePattern.matches(settingsTabRaw)
        ) {
            settingsTabRaw
        } else {
            null
        }

        // System-Zurück über den OnBackPressedDispatcher.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(2, this))

        // Zustands-Bildschirm einhaengen: WebView aus dem aktuellen Parent
        // rausloesen und zusammen mit dem Zustands-Bildschirm in einen
        // FrameLayout-Wrapper legen.
        runCatching {
            // Without a ViewGroup parent there is nothing to wrap, and stateView stays null, which
            // turns showErrorState() into a no-op.
            val parentView = webView.parent as? ViewGroup ?: return@runCatching
            // The wrapper takes the WebView's old index and layout params, so its position and
            // size in the surrounding layout stay the same.
            val index = parentView.indexOfChild(webView)
            val layoutParams = webView.layoutParams
            parentView.removeView(webView)
            val stack = FrameLayout(this)
            parentView.addView(stack, index, layoutParams)
            stack.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Added after the WebView, the error screen draws on top of it. Being clickable, it
            // takes touches while visible so they never reach the page behind, and the polite live
            // region lets screen readers announce it when it appears.
            val emptyState = FtuiEmptyState(this)
            emptyState.visibility = View.GONE
            emptyState.setBackgroundColor(ContextCompat.getColor(this, R.color.ftui_surface_base))
            emptyState.isClickable = true
            emptyState.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            stack.addView(emptyState, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stateView = emptyState
        }.onFailure { stateView = null }

        // WebView-Einstellungen
        val cookieManager = CookieManager.getInstance()
        // Cookies, third-party ones included for this WebView, are accepted, so cookies set by
        // responses to the bridge load and later pages are stored for following requests.
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true
        // Zoom-Controls, kein file/content-Zugriff, kein Zugriff aus File-URLs,
        // kein Mixed Content.
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setSupportZoom(true)
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setAllowFileAccess(false)
        settings.setAllowContentAccess(false)
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // App-Kennung an den User-Agent anhängen.
        settings.userAgentString = "${settings.userAgentString ?: ""} SampleApp-Android/5.57.831"

        // Both clients are set before the first load, so the bridge request already goes through
        // them.
        webView.webViewClient = ActivityWebClient(this, 2)
        webView.webChromeClient = WebViewChromeClient(this, 2)

        // Runs last, after clients and settings are in place; currentToken and currentPath hold
        // the same values for later reloads.
        loadSessionBridge(token, safeTargetPath)
    }

    /**
     * WebView stoppen, vom Parent detachen, Ressourcen freigeben und destroy().
     */
    override fun onDestroy() {
        // Teardown order is: stop the load, switch to a blank page, detach from the wrapper, drop
        // child views, then destroy. Any exception is swallowed so super.onDestroy() still runs.
        try {
            webView.stopLoading()
            webView.loadUrl("about:blank")
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Pausiert die WebView, wenn die Activity in den Hintergrund wechselt.
     */
    override fun onPause() {
        super.onPause()
        // Exceptions from the WebView are ignored so pausing the activity never fails on them.
        try {
            webView.onPause()
        } catch (_: Exception) {
        }
    }

    /**
     * Gegenstueck zu [onPause] — WebView wieder aktivieren, wenn die Activity
     * wieder in den Vordergrund kommt.
     */
    override fun onResume() {
        super.onResume()
        try {
            webView.onResume()
        } catch (_: Exception) {
        }
    }

    /**
     * Lädt den Pfad über die Sessions-Brücke, mit dem Token als Bearer-Header.
     */
    fun loadSessionBridge(token: String, path: String) {
        // Uri.encode escapes every reserved character, so the whole path with its query travels as
        // a single p parameter; "/settings.php?a=1" becomes "%2Fsettings.php%3Fa%3D1".
        val encodedPath = Uri.encode(path)
        val url = "https://portal.example/ajax/app_session_bridge.php?p=$encodedPath"
        // Extra headers passed to loadUrl apply only to this one request, not to later navigations
        // inside the WebView.
        val headers = mapOf("Authorization" to "Bearer $token")
        webView.loadUrl(url, headers)
    }

    /**
     * Blendet den Fehlerbildschirm aus und lädt die aktuelle Seite neu. Ist
     * noch keine Seite geladen oder steht die WebView noch auf der
     * Sessions-Brücke, wird die Brücke erneut aufgerufen.
     */
    fun reload() {
        // Hiding the error screen first makes the WebView visible again even before the new load
        // finishes.
        stateView?.visibility = View.GONE
        // A failure while reading the URL counts as having no page, which leads into the bridge
        // branch.
        val currentUrl: String? = runCatching { webView.url }.getOrNull()
        // On the bridge URL or with no page yet, the bridge is loaded again through
        // loadSessionBridge, which adds the Authorization header; any other page is reloaded as it
        // is.
        if (currentUrl.isNullOrBlank() || currentUrl == "about:blank" ||
            currentUrl.contains("/ajax/app_session_bridge.php")
        ) {
            // With an empty token nothing is loaded, and only the error screen is hidden.
            if (currentToken.isNotBlank()) {
                loadSessionBridge(currentToken, currentPath)
            }
            return
        }
        webView.reload()
    }

    /**
     * Holds the whitelists and patterns that onCreate checks targets against, plus the
     * error-screen extension.
     */
    companion object {
        /** Pattern für settings_tab-Whitelist — blockt Path-Traversal-Versuche. */
        @JvmField val tabNamePattern = Regex("^[a-z][a-z0-9_-]{0,31}$")

        /**
         * Schemes, deren Laden in der WebView verweigert werden muss.
         */
        val blockedSchemes: Set<String> = linkedSetOf(
            "file", "content", "intent", "javascript", "data",
            "android-app", "about", "blob",
        )

        /**
         * Explizite Whitelist der Seiten, die in der WebView geoeffnet werden
         * duerfen.
         */
        val allowedPaths: Set<String> = linkedSetOf(
            "/home.php",
            "/bewertungen",
            "/bewertungen.php",
            "/shop.php",
            "/kuendigung.php",
            "/events.php",
            "/pages.php",
            "/presse.php",
            "/presse",
            "/privacy_center.php",
            "/sicherheit",
            "/videotime.php",
            "/e2ee_test.php",
            "/report.php",
            "/join.php",
            "/friends.php",
            "/lexikon",
            "/live_replay.php",
            "/clip.php",
            "/view_reports.php",
            "/notifications.php",
            "/creator_studio.php",
            "/settings.php",
            "/manage_ad_campaigns.php",
            "/melden.php",
            "/entscheidung.php",
            "/einspruch.php",
            "/meine_daten.php",
            "/barriere_melden.php",
            "/downloads/toene/",
            "/meine_bibliothek.php",
            "/daten-mitnehmen.php",
            "/umzug.php",
            "/kontakt.php",
            "/page_custom_domain.php",
        )

        /**
         * Muster für Pfade, die nicht statisch sind (Rechtstexte unter /legal/
         * und das Lexikon mit dynamischen Slugs).
         */
        val allowedPathPrefixes: List<Regex> = listOf(
            Regex("^/legal/[A-Za-z0-9_-]{1,64}\\.php$"),
            Regex("^/lexikon/[A-Za-z0-9_/-]{0,200}$"),
        )

        /**
         * Bekannte `/ajax/` Endpunkte, die ausdrücklich in der WebView geöffnet
         * werden dürfen. Alle anderen `/ajax/` Pfade werden auf `/home.php`
         * umgeleitet.
         */
        val allowedAjaxPatterns: List<Regex> = listOf(
            Regex("^/ajax/live_diagnose\\.php$"),
            Regex("^/ajax/api_expert_admin\\.php\\?action=view_certificate&id=[0-9]{1,10}$"),
        )

        /**
         * Zeigt den Fehlerbildschirm über der WebView, sofern die Activity noch
         * aktiv ist und der Zustands-Bildschirm eingehängt wurde.
         */
        fun AppWebActivity.showErrorState() {
            // Returns early when the activity is finishing or destroyed, or when the wrapper could
            // not be built, so a late call does nothing.
            if (isFinishing || isDestroyed) return
            val emptyState = stateView ?: return
            // The progress bar is hidden so it does not remain shown alongside the error screen.
            progressBar.visibility = View.GONE
            // FtUtils fills the error screen's content before it is made visible; reload() hides
            // it again.
            FtUtils.bindNetworkErrorState(
                emptyState,
                TaskRunner(16, this),
                null,
                null,
            )
            emptyState.visibility = View.VISIBLE
        }
    }
}
