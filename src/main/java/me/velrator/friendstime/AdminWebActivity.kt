/*
 * Shows a server-rendered admin page in a WebView, but only after the user is staff, has an auth
 * token and asked for a page name that matches PagePattern. onCreate wires the toolbar buttons and
 * WebView settings. If the page also passes the PathValidator checks as an /admin/ path, it first
 * posts that path to a jump endpoint in the background and loads the page when that call ends;
 * otherwise it loads at once. loadAdminPage requests the bridge URL with the page as an encoded
 * query parameter and the token as a Bearer header. The lifecycle overrides forward pause and
 * resume to the WebView and tear it down on destroy.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.CallbackDispatcher2
import app.core.ActivityWebClient
import app.ui.WebDownloadListener
import app.core.HttpClientProvider
import app.core.MessageBanner
import app.core.PathValidator
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.WebViewChromeClient
import okhttp3.FormBody
import okhttp3.Request
import java.util.Collections

/**
 * AdminWebActivity.kt – In-App WebView für Admin-Bereich
 */
class AdminWebActivity : ThemedActivity() {

    // Page-name whitelist (optionally followed by a simple query string)
    val PagePattern = Regex("^[A-Za-z0-9_-]{1,64}(\\.php)?(\\?[A-Za-z0-9_=&%.-]{1,200})?$")

    /**
     * These are assigned in onCreate before any check can finish the activity, so the lifecycle
     * overrides use them without an initialization check.
     */
    lateinit var web: WebView
    lateinit var progress: ProgressBar
    lateinit var titleView: TextView

    @JvmField var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered at construction, because registerForActivityResult must run before the activity
     * starts; each result is handed to CallbackDispatcher2 built with 6 and this activity.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> CallbackDispatcher2(6, this).onActivityResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps view; any
        // failure to set it is ignored.
        try { window?.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
        setContentView(R.layout.activity_admin_web)

        val page = intent.getStringExtra("page") ?: "admin_search.php"
        val title = intent.getStringExtra("title") ?: "Admin"

        titleView = findViewById(R.id.tv_admin_title)
        titleView.text = title
        progress = findViewById(R.id.progress_bar)
        web = findViewById(R.id.web_view)

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { if (web.canGoBack()) web.goBack() }
        findViewById<ImageButton>(R.id.btn_forward).setOnClickListener { if (web.canGoForward()) web.goForward() }
        findViewById<ImageButton>(R.id.btn_refresh).setOnClickListener { web.reload() }

        // The checks run in this order: staff role, then token, then page name. Each failure shows
        // a banner, finishes and returns, so no WebView setup or network call happens.
        val sessMgr = SessionManager(this)
        if (!sessMgr.isStaff()) {
            MessageBanner.showError(this, "Admin-Berechtigung erforderlich")
            finish()
            return
        }

        val token = sessMgr.getAuthToken()
        if (token == null) {
            MessageBanner.showWarning(this, "Bitte einloggen")
            finish()
            return
        }

        // "admin_search.php" and "admin_search.php?q=a%20b" pass; "../secret" fails, since '.' and
        // '/' are not allowed in the name part and the only dot allowed there is in ".php".
        if (!PagePattern.matches(page)) {
            MessageBanner.showError(this, "Ung\u00fcltige Admin-Seite")
            finish()
            return
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(web, true)

        // JavaScript and DOM storage are on, file and content access are off, and mixed content is
        // never loaded.
        val initSettings = web.settings
        initSettings.javaScriptEnabled = true
        initSettings.domStorageEnabled = true
        initSettings.databaseEnabled = true
        initSettings.useWideViewPort = true
        initSettings.loadWithOverviewMode = true
        initSettings.builtInZoomControls = true
        initSettings.displayZoomControls = false
        initSettings.setSupportZoom(true)
        initSettings.mediaPlaybackRequiresUserGesture = false
        initSettings.allowFileAccess = false
        initSettings.allowContentAccess = false
        initSettings.allowFileAccessFromFileURLs = false
        initSettings.allowUniversalAccessFromFileURLs = false
        initSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // The extended user agent is also sent as the User-Agent header of the jump request below,
        // so both requests identify the same way.
        initSettings.userAgentString = (initSettings.userAgentString ?: "") + " Meetly-Android/5.57.831"
        web.webViewClient = ActivityWebClient(this, 0)
        web.setDownloadListener(WebDownloadListener(this))
        web.webChromeClient = WebViewChromeClient(this, 0)

        // Pages under /admin/ that pass the path checks go through the jump call first;
        // everything else is loaded directly with the Authorization header.
        val adminPagePathSp = ("/admin/" + page)
        // For example, page "admin_search.php" gives "/admin/admin_search.php". If either
        // PathValidator check rejects it, the result is null and the page loads directly.
        val safeAdminPathSp: String? = if (PathValidator.phpPattern.matches(page) && PathValidator.isSafePath(adminPagePathSp)) adminPagePathSp else null

        if (safeAdminPathSp != null) {
            // Runs once the jump request has completed
            val onJumpDone = Runnable { if (!isFinishing && !isDestroyed) loadAdminPage(token, page) }
            try {
                progress.visibility = android.view.View.VISIBLE

                // Posts the admin path as form field "ziel", authorised by the same Bearer token
                // the page load uses.
                val adminRequest = Request.Builder()
                    .url("https://meetly.example/ajax/api_verwaltung_sprung.php")
                    .header("Authorization", "Bearer $token")
                    .header("User-Agent", web.settings.userAgentString ?: "")
                    .post(FormBody.Builder()
                        .add("ziel", safeAdminPathSp)
                        .build())
                    .build()

                // enqueue runs the call on OkHttp's threads, so both callbacks return to the UI
                // thread before touching the WebView.
                HttpClientProvider.getDefaultClient(applicationContext).newCall(adminRequest).enqueue(object : okhttp3.Callback {
                    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                        // A failed jump still loads the page, so the jump never blocks the admin
                        // view.
                        runOnUiThread(onJumpDone)
                    }

                    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                        // The jump only sets the session cookie; the body is not needed.
                        response.close()
                        runOnUiThread(onJumpDone)
                    }
                })
            } catch (e: Throwable) {
                // If building or enqueueing the request throws, the page loads right away on the
                // UI thread.
                loadAdminPage(token, page)
            }
        } else {
            loadAdminPage(token, page)
        }
    }

    /**
     * Loads the admin page through the bridge, sending "Authorization: Bearer <token>"
     * as HTTP header via loadUrl(url, headers).
     */
    fun loadAdminPage(token: String, page: String) {
        // Uri.encode escapes '?', '=' and '&', so "x.php?a=1" becomes "x.php%3Fa%3D1" and the
        // whole page, query included, arrives as the single page parameter.
        val pSafe = Uri.encode(page)
        val url = "https://meetly.example/ajax/api_admin_bridge.php?" + "page=${pSafe}"
        // The Authorization header is added only to this load, not to later navigations inside the
        // WebView.
        web.loadUrl(url, Collections.singletonMap("Authorization", "Bearer $token"))
    }

    override fun onDestroy() {
        try {
            // Stops loading, blanks the page, detaches the view, then destroys it; an exception at
            // any step skips the rest and is ignored.
            web.stopLoading()
            web.loadUrl("about:blank")
            (web.parent as? ViewGroup)?.removeView(web)
            web.removeAllViews()
            web.destroy()
        } catch (e: Exception) { /* WebView cleanup – safe to ignore */ }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause suspends the view's own processing while the activity is hidden;
        // onResume below restarts it.
        try { web.onPause() } catch (e: Exception) { /* WebView event – safe to ignore */ }
    }

    override fun onResume() {
        super.onResume()
        try { web.onResume() } catch (e: Exception) { /* WebView event – safe to ignore */ }
    }

    override fun onBackPressed() {
        // Back first walks the WebView's history and closes the activity only when there is none
        // left.
        if (web.canGoBack()) {
            web.goBack()
            return
        }
        super.onBackPressed()
    }
}
