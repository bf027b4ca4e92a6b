/*
 * Runs a YouTube watch party inside a WebView. onCreate reads room_id, video_id and peer_name from
 * the intent and finishes early unless the room is set and the video id is exactly 11 characters
 * of letters, digits, underscore or dash. It then configures the WebView, registers PlayerBridge
 * as the page's JavaScript object FT, and hands the player container and id to YoutubePlaceholder.
 * listenerScript reports player state changes back through FT.onStateChange and FT.onLog.
 * pollRunnable on mainHandler, together with syncRunning, is stopped by onPause and onDestroy,
 * while onResume only resumes the WebView.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.core.ActionHost
import app.core.ActivityWebClient
import app.core.ClickDispatcher8
import app.core.PlayerBridge
import app.core.RefreshTask2
import app.core.SessionManager
import app.core.YoutubePlaceholder
import java.util.regex.Pattern
import okhttp3.OkHttpClient

/**
 * WatchParty-Activity: YouTube im WebView mit JS-Bridge "FT".
 *
 * Nutzung via Intent-Extras: room_id, video_id, peer_name.
 */
class WatchPartyActivity : ActionHost() {

    @JvmField val tag = "WatchParty"
    lateinit var webView: WebView
    lateinit var titleText: TextView
    lateinit var session: SessionManager

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val clientLazy = lazy { OkHttpClient() }

    @JvmField var roomId: String = ""
    @JvmField var videoId: String = ""
    @JvmField var peerName: String = ""

    /**
     * This starts true, but onCreate sets it false when setup ends, and onPause and onDestroy
     * clear it again.
     */
    @JvmField var syncRunning = true
    @JvmField var retryCount = 0
    @Volatile @JvmField var active = false
    @JvmField var lastEventTime = 0L
    @JvmField var lastPollTime = 0L
    /**
     * This task is posted on mainHandler; onPause and onDestroy remove any pending run of it.
     */
    @JvmField val pollRunnable = RefreshTask2(25, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_party)
        session = SessionManager(this)

        roomId = intent.getStringExtra("room_id") ?: ""
        videoId = intent.getStringExtra("video_id") ?: ""
        peerName = intent.getStringExtra("peer_name") ?: ""

        // Both fields are non-null, so isNullOrEmpty is only an empty check here. For example,
        // "abc" fails on length, and an 11-character id with a space fails the character class.
        // Returning here leaves webView and titleText unbound.
        if (roomId.isNullOrEmpty() || videoId.isNullOrEmpty() || !Pattern.compile("^[A-Za-z0-9_-]{11}$").matcher(videoId).matches()) {
            finish(); return
        }

        titleText = findViewById(R.id.wpTitle)
        titleText.text = getString(R.string.watch_party_title)
        findViewById<ImageButton>(R.id.wpBackBtn).setOnClickListener(ClickDispatcher8(21, this))

        webView = findViewById(R.id.wpWebView)
        var s = webView.settings
        s.javaScriptEnabled = true
        s.domStorageEnabled = true
        s.mediaPlaybackRequiresUserGesture = false
        s.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        s.useWideViewPort = true
        s.loadWithOverviewMode = true
        // Removes the "; wv" token that Android WebView adds to its user agent, so "Build/X; wv)
        // AppleWebKit" becomes "Build/X) AppleWebKit". Without the token, the string is unchanged.
        s.userAgentString = s.userAgentString.replace("; wv)", ")")

        // File-/Content-Zugriff im WebView aus.
        s.allowFileAccess = false
        s.allowContentAccess = false
        // Third-Party-Cookies nur fuer diesen WebView erlauben.
        try {
            // setAcceptCookie acts on the process-wide CookieManager, whereas third-party cookie
            // acceptance is set for this WebView only.
            android.webkit.CookieManager.getInstance().setAcceptCookie(true)
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } catch (_: Exception) {}
        webView.setBackgroundColor(webView.context.getColor(R.color.black))
        webView.webChromeClient = WebChromeClient()

        webView.webViewClient = ActivityWebClient(this, 3)
        // The name must stay FT, because listenerScript calls FT.onStateChange and FT.onLog. Page
        // script can reach only PlayerBridge methods annotated @JavascriptInterface.
        webView.addJavascriptInterface(PlayerBridge(this), "FT")

        syncRunning = false
        // Only an id that matched the pattern above reaches this call.
        YoutubePlaceholder.buildVideoPlaceholder(findViewById<FrameLayout>(R.id.wpPlayerContainer), videoId)
    }

    // WebView aus der View-Hierarchie loesen und zerstoeren.
    override fun onDestroy() {
        super.onDestroy()
        syncRunning = false
        // This runs before the try, so pending polls are dropped even if webView was never bound.
        mainHandler.removeCallbacks(pollRunnable)
        // After an early return in onCreate, reading the lateinit webView throws
        // UninitializedPropertyAccessException, which the catch below absorbs. Any exception also
        // skips the remaining teardown steps.
        try {
            webView.stopLoading()
            webView.loadUrl("about:blank")
            var parent = webView.parent as? android.view.ViewGroup
            parent?.removeView(webView) ?: run {}
            webView.removeAllViews()
            webView.destroy()
        } catch (_: Exception) {}
    }

    override fun onPause() {
        super.onPause()
        // The catch also absorbs an unbound webView after an early finish.
        try { webView.onPause() } catch (_: Exception) {}
        syncRunning = false
        mainHandler.removeCallbacks(pollRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Only the WebView resumes here: pollRunnable is not posted again, and syncRunning keeps
        // its value.
        try { webView.onResume() } catch (_: Exception) {}
    }

    // ─────────────────────────────────────────────────────────────────────
    companion object {
        /**
         * In listenerScript, infoDelivery messages only cache currentTime and playerState.
         * onStateChange maps 1, 2 and 0 to playing, paused and ended, while 3 and other codes
         * return before the cached state changes. The time sent is the last cached value,
         * refreshed by getCurrentTime every 1.5 s, so it can lag by about that much. Messages go
         * only to the iframe with id player. playerStates also lists seek, which the script never
         * reports.
         */
        @JvmField val playerStates = setOf("playing", "paused", "seek", "ended")

        // Listener fuer die postMessage-Events des YouTube-Players; meldet Statuswechsel an FT.onStateChange.
        // Mehrfaches Einspielen wird ueber window._ftWpListenerInstalled abgefangen.
        @JvmField val listenerScript = "(function(){\n  if (window._ftWpListenerInstalled) return;\n  window._ftWpListenerInstalled = true;\n  window._ftLastTime = 0;\n  window._ftPlayerState = -1;\n\n  window.addEventListener('message', function(ev){\n    try {\n      if (typeof ev.data !== 'string') return;\n      var data;\n      try { data = JSON.parse(ev.data); } catch(e) { return; }\n\n      // infoDelivery + getCurrentTime-Antworten: currentTime+playerState merken\n      if (data.event === 'infoDelivery' && data.info) {\n        if (typeof data.info.currentTime === 'number') {\n          window._ftLastTime = data.info.currentTime;\n        }\n        if (typeof data.info.playerState === 'number') {\n          window._ftPlayerState = data.info.playerState;\n        }\n      }\n\n      if (data.event === 'onStateChange') {\n        var s = (typeof data.info === 'number') ? data.info : (data.info && data.info.playerState);\n        var name = '';\n        if (s === 1) name = 'playing';\n        else if (s === 2) name = 'paused';\n        else if (s === 0) name = 'ended';\n        else if (s === 3) return;  // buffering ignorieren\n        else return;\n        window._ftPlayerState = s;\n        if (window.FT && FT.onStateChange) FT.onStateChange(name, window._ftLastTime || 0);\n      }\n    } catch (e) {\n      if (window.FT && FT.onLog) FT.onLog('listener err: ' + e.message);\n    }\n  });\n\n  function subscribe() {\n    var pl = document.getElementById('player');\n    if (pl && pl.contentWindow) {\n      pl.contentWindow.postMessage('{\"event\":\"listening\",\"id\":\"ytplayer\",\"channel\":\"widget\"}','*');\n    }\n  }\n  function pollTime() {\n    var pl = document.getElementById('player');\n    if (pl && pl.contentWindow) {\n      pl.contentWindow.postMessage('{\"event\":\"command\",\"func\":\"getCurrentTime\",\"args\":\"\"}','*');\n      pl.contentWindow.postMessage('{\"event\":\"command\",\"func\":\"getPlayerState\",\"args\":\"\"}','*');\n    }\n  }\n  // Subscribe robust: bis 5s mehrere Versuche\n  setTimeout(subscribe, 300);\n  setTimeout(subscribe, 1000);\n  setTimeout(subscribe, 2500);\n  setTimeout(subscribe, 5000);\n  // Wave 190: alle 1.5s currentTime+state pollen \u2192 window._ftLastTime aktuell\n  setInterval(function(){\n    subscribe();\n    pollTime();\n  }, 1500);\n})();"
    }
}
