/*
 * Opens a given admin URL inside the app. onCreate first tests EXTRA_URL: an https URL on the bare
 * main host with path /admin/<name>[.php] is handed to AdminWebActivity as a page name plus query,
 * and this activity finishes. Any other URL must pass staff, token and isAllowedUrl checks. It
 * then builds a toolbar, WebView and spinner layout in code, stores the token as a cookie and
 * loads the URL. Teardown and the pause, resume and back overrides guard on whether the WebView
 * was ever created.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core.ActivityWebClient
import app.core.MultiTypeHandler
import app.core.MessageBanner
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.WebViewChromeClient
import java.util.regex.Pattern

/**
 * AdminWebViewActivity.kt – In-App WebView für Admin-Bereich
 *
 * Admin pages on the main host are handed over to AdminWebActivity; other allowed
 * URLs are loaded here with the session token set as cookie.
 */
class AdminWebViewActivity : ThemedActivity() {
    companion object {
        const val REQUEST_CODE = 0
        const val clinitMarker = 0

        /** Only https pages of the main host (meetly.example and its subdomains) are opened here. */
        @JvmStatic
        fun isAllowedUrl(url: String?): Boolean {
            // A null or whitespace-only URL has no scheme and is rejected at the next check.
            val uri = try { Uri.parse(url?.trim().orEmpty()) } catch (e: Exception) { return false }
            if (!"https".equals(uri.scheme, ignoreCase = true)) return false
            val host = uri.host?.lowercase() ?: return false
            // The subdomain test needs the leading dot, so a host that merely ends in the main
            // host's name without it is rejected.
            return host == "meetly.example" || host.endsWith(".meetly.example")
        }
    }

    lateinit var progressBar: ProgressBar
    lateinit var toolbar: Toolbar
    lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try { window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}

        val url = intent.getStringExtra("EXTRA_URL")
        // Whitelist admin paths: "/admin/<page>[?query]" on the main host
        val allowedAdminPage = if (url != null) {
            try {
                if (isAllowedUrl(url)) {
                    val parsedUri = Uri.parse(url)
                    // Only the exact main host is forwarded; subdomain admin URLs stay in this
                    // activity.
                    if (parsedUri.host?.lowercase() == "meetly.example") {
                        // encodedPath keeps percent escapes, so a name such as "a%2Fb" fails the
                        // pattern below.
                        val path = parsedUri.encodedPath
                        if (path != null && path.startsWith("/admin/")) {
                            val remainingPath = path.removePrefix("/admin/")
                            // The name part follows the same rule as AdminWebActivity's
                            // PagePattern. The query is appended unchecked here, and
                            // AdminWebActivity checks it against its own stricter character set.
                            // For example, "/admin/users.php?id=7" becomes "users.php?id=7".
                            val adminPagePattern = Pattern.compile("^[A-Za-z0-9_-]{1,64}(\\.php)?$")
                            if (adminPagePattern.matcher(remainingPath).matches()) {
                                val q = parsedUri.encodedQuery
                                if (q != null && !q.isBlank()) "$remainingPath?$q" else remainingPath
                            } else { null }
                        } else { null }
                    } else { null }
                } else { null }
            } catch (e: Exception) { null }
        } else { null }

        if (allowedAdminPage != null) {
            try {
                // A failure to start the activity is ignored, and this activity finishes either
                // way.
                startActivity(Intent(this, AdminWebActivity::class.java)
                    .putExtra("page", allowedAdminPage)
                    .putExtra("title", intent.getStringExtra("EXTRA_TITLE") ?: "Admin"))
            } catch (_: Throwable) {}
            finish()
            return
        }

        // Forwarded URLs skip these checks here; AdminWebActivity runs its own.
        val sessionManager = SessionManager(this)
        if (!sessionManager.isStaff()) {
            MessageBanner.showError(this, "Admin-Berechtigung erforderlich")
            finish()
            return
        }

        // Without a token (session expired) finish immediately.
        val authToken = sessionManager.getAuthToken()
        // A blank token counts as missing, as well as null.
        if (authToken.isNullOrBlank()) {
            MessageBanner.showWarning(this, "Bitte einloggen")
            finish()
            return
        }

        val pageUrl = intent.getStringExtra("EXTRA_URL")
        val pageTitle = intent.getStringExtra("EXTRA_TITLE") ?: "Admin"

        if (pageUrl == null || pageUrl.isBlank()) {
            MessageBanner.showError(this, "Keine URL angegeben")
            finish()
            return
        }
        // Non-admin paths on the main host and any https subdomain page reach this point.
        if (!isAllowedUrl(pageUrl)) {
            MessageBanner.showWarning(this, "Nur Meetly-URLs erlaubt")
            finish()
            return
        }

        // The layout is built in code: a vertical LinearLayout with the toolbar on top and a
        // weighted frame holding the WebView and spinner.
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setOnApplyWindowInsetsListener(layout, MultiTypeHandler(3))
        val tb = Toolbar(this)
        tb.setBackgroundColor(ContextCompat.getColor(this, R.color.primary))
        tb.setTitleTextColor(android.graphics.Color.WHITE)
        tb.title = pageTitle
        tb.setNavigationIcon(android.R.drawable.ic_menu_revert)
        tb.setNavigationOnClickListener { finish() }
        tb.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.toolbar = tb
        layout.addView(tb)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // ── WebView ───────────────────────────────────────────────────────────
        val webFrame = FrameLayout(this)
        // Height 0 with weight 1 makes the frame fill the space the toolbar leaves.
        webFrame.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)

        val wv = WebView(this)
        wv.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.web = wv
        webFrame.addView(wv)

        val pb = ProgressBar(this)
        pb.isIndeterminate = true
        val pbParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The spinner is centred over the WebView in the same frame.
        pbParams.gravity = Gravity.CENTER
        pb.layoutParams = pbParams
        this.progressBar = pb
        webFrame.addView(pb)

        layout.addView(webFrame)
        setContentView(layout)

        // Session token as cookie for the main host, so the WebView is authenticated.
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        cm.setAcceptThirdPartyCookies(wv, true)
        // Without a Domain attribute this is a host-only cookie: it is sent to the main host but
        // not to subdomains, and HttpOnly hides it from page scripts.
        cm.setCookie("https://meetly.example", "ft_api_token=" + authToken + "; Path=/; Secure; HttpOnly; SameSite=Strict")
        // flush writes the cookie to persistent storage right away.
        cm.flush()

        val ws = wv.settings
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        ws.databaseEnabled = true
        ws.useWideViewPort = true
        ws.loadWithOverviewMode = true
        ws.builtInZoomControls = true
        ws.displayZoomControls = false
        ws.setSupportZoom(true)
        ws.mediaPlaybackRequiresUserGesture = false
        ws.allowFileAccess = false
        ws.allowContentAccess = false
        ws.allowFileAccessFromFileURLs = false
        ws.allowUniversalAccessFromFileURLs = false
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // The suffix here differs from the one AdminWebActivity adds.
        ws.userAgentString = (ws.userAgentString ?: "") + " MeetlyApp/5.57.831"
        wv.webViewClient = ActivityWebClient(this, 1)
        wv.webChromeClient = WebViewChromeClient(this, 1)

        // No headers are passed, so authentication rests on the cookie set above.
        wv.loadUrl(pageUrl)
    }

    override fun onDestroy() {
        // The early returns in onCreate finish before web is assigned, yet onDestroy still runs,
        // hence the initialization check.
        if (::web.isInitialized) {
            (web.parent as? ViewGroup)?.removeView(web)
            web.stopLoading()
            web.removeAllViews()
            web.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The same guard applies here, because pause and resume can run after onCreate finished
        // early.
        if (::web.isInitialized) {
            try { web.onPause() } catch (e: Exception) { /* WebView event – safe to ignore */ }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::web.isInitialized) {
            try { web.onResume() } catch (e: Exception) { /* WebView event – safe to ignore */ }
        }
    }

    override fun onBackPressed() {
        if (::web.isInitialized && web.canGoBack()) web.goBack()
        else super.onBackPressed()
    }
}
