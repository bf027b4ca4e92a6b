/*
 * Keeps one app-wide WebSocket to a signaling endpoint and passes each incoming "signal" message
 * to registered callbacks on the main thread. connect() builds the URL and a per-connection
 * listener. The listener marks the link connected only after a "welcome"; on "auth_required" it
 * authenticates with a short-lived rt token fetched over HTTP, or with the session token. On close
 * or failure, nachSchliessen picks a delay from the close code, and neuaufbauPlanen reconnects
 * through the main handler. The shared state (ws, connected, attempts, rtToken/rtExp, tokenKind)
 * is touched from OkHttp threads and the main thread; start() must come first so a context exists,
 * and stop() blocks further reconnects.
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.SessionStep as ACTION
import app.core.AuthHeaderInterceptor
import app.core.Decision
import app.core.SessionStore
import app.core.TokenUtil
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

object SignalSocket {

    private const val TAG = "SignalSocket"

    /**
     * Every callback dispatch, reconnect timer and renewal timer runs on this main-thread handler.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Set by start(); connect() and erneuern() do nothing while it is null.
     */
    private var appCtx: Context? = null

    /**
     * The current socket. nachSchliessen and delayed reconnects compare against it by identity, so
     * events from a replaced socket are ignored.
     */
    @Volatile private var ws: WebSocket? = null

    /**
     * Set only on "welcome", not in onOpen, and cleared on close and stop.
     */
    private val connected = AtomicBoolean(false)

    /**
     * Feeds the backoff delay. It is reset on "welcome" and raised to at least 6 for long waits.
     */
    @Volatile private var attempts = 0

    @Volatile private var stopped = false

    private val listeners = mutableListOf<(kind: String, from: Int) -> Unit>()

    /**
     * s is -1 when the JSON field is null or missing.
     */
    data class Signal(val kind: String, val from: Int, val ref: Int, val s: Int)

    private val signalListeners = mutableListOf<(Signal) -> Unit>()

    /**
     * Counts consecutive 4401 closes. The first two reconnect after only 300–1000 ms, after which
     * the backoff applies.
     */
    @Volatile private var abgelaufenInFolge = 0

    /**
     * The pending renewal Runnable, read and written only inside main-handler tasks.
     */
    private var erneuerung: Runnable? = null

    /**
     * Cached rt token. rtExp is in server seconds, compared against nowS().
     */
    @Volatile private var rtToken: String? = null
    @Volatile private var rtExp: Long = 0L

    /**
     * Server clock minus local clock, taken from "server_time" in ms. For example, server 10_000
     * and local 9_000 give +1000, which nowS() adds.
     */
    @Volatile private var uhrVersatzMs = 0L

    @Volatile private var verbundenSeitMs = 0L

    /**
     * Until this wall-clock time, connect() puts the session token into the URL. LEGACY_MS is 30
     * minutes.
     */
    @Volatile private var legacyUntil = 0L
    private const val LEGACY_MS = 30L * 60_000L

    @Volatile private var tokenKind = ""

    /**
     * Returns an empty string while disconnected, so a value left over from an old connection is
     * never reported.
     */
    fun getTokenArt(): String = if (connected.get()) tokenKind else ""

    /**
     * Ok carries the token and its expiry, Fehler marks a transient failure, and Abgemeldet means
     * the server rejected the session.
     */
    sealed class TokenErgebnis {
        class Ok(val token: String, val exp: Long) : TokenErgebnis()
        object Fehler : TokenErgebnis()
        object Abgemeldet : TokenErgebnis()
    }

    /**
     * Slows polling while the socket is up. For example, grund 5000 gives 60000 when connected and
     * 5000 when not, while grund 90000 stays 90000.
     */
    @JvmStatic fun takt(grundMs: Long, langsamMs: Long = 60_000L): Long = if (connected.get()) maxOf(grundMs, langsamMs) else grundMs

    /**
     * stopped is cleared before the ws check, and the early return keeps repeated calls from
     * opening a second socket.
     */
    fun start(ctx: Context) {
        appCtx = ctx.applicationContext
        stopped = false
        if (ws != null) return
        connect()
    }

    /**
     * stopped is set first, so the later onClosed finds ws null and stopped true and does not
     * reconnect. The cancel is posted because erneuerung belongs to the main thread.
     */
    fun stop() {
        stopped = true
        main.post { erneuerungAbsagen() }
        try { ws?.close(1000, "stop") } catch (_: Throwable) {}
        ws = null
        connected.set(false)
    }

    fun isConnected(): Boolean = connected.get()

    /**
     * The same lambda reference is never added twice.
     */
    fun onSignal(cb: (kind: String, from: Int) -> Unit) {
        synchronized(listeners) { if (!listeners.contains(cb)) listeners.add(cb) }
    }

    fun removeSignal(cb: (kind: String, from: Int) -> Unit) {
        synchronized(listeners) { listeners.remove(cb) }
    }

    fun beiSignal(cb: (Signal) -> Unit) {
        synchronized(signalListeners) { if (!signalListeners.contains(cb)) signalListeners.add(cb) }
    }

    fun signalAbmelden(cb: (Signal) -> Unit) {
        synchronized(signalListeners) { signalListeners.remove(cb) }
    }

    private fun connect() {
        val ctx = appCtx ?: return
        if (stopped) return
        if (ws != null) return
        val token = try { SessionStore(ctx).getAuthToken() } catch (_: Throwable) { null }
        // Without a session token, retries come via the backoff in schedule(), not immediately.
        if (token.isNullOrBlank()) {
            Log.w(TAG, "connect(): kein Token → schedule() (nicht eingeloggt?)")
            schedule(); return
        }
        val cfg = ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        val raw = cfg.getString("signal_ws_url", null)
        // The configured URL is used only if it is non-blank and isTrustedWsEndpoint accepts it;
        // otherwise resolveEndpoint decides.
        val cfgEndpoint = raw?.let {
            it.isNotBlank() && WebSocketSignalingClient.isTrustedWsEndpoint(it)
        } ?: false
        val endpoint = if (cfgEndpoint) raw else WebSocketSignalingClient.resolveEndpoint(ctx)
        val tokenUrl = tokenAdresse(ctx)
        val useLegacy = System.currentTimeMillis() < legacyUntil
        // In legacy mode the token travels in the query. Otherwise authentication happens in-band
        // after "auth_required".
        val url = if (useLegacy) "$endpoint?token=$token&mode=signals" else "$endpoint?mode=signals"
        val req = Request.Builder().url(url).header("Origin", "https://app.example").build()

        // These flags are created fresh for each connect(), so a previous socket's state cannot
        // leak into this one.
        val authed = AtomicBoolean(false)
        val altEndpunkt = AtomicBoolean(false)
        val keinNeuaufbau = AtomicBoolean(false)
        // A snapshot of the mode this socket was opened in, used by the handshake branches below.
        val legacyGrund = useLegacy

        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // TLS/HTTP-Upgrade steht - noch NICHT authentifiziert. Der v2-Pfad
                // wartet auf "welcome"/"auth_required", der alte Pfad beachtet den
                // Token in der URL. Erst DANACH gilt die Verbindung als "connected".
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val obj = JSONObject(text)
                    val typ = obj.optString("type")
                    // Until authenticated, only handshake types are acted on, and every other
                    // message is dropped by the return.
                    if (!authed.get()) {
                        when (typ) {
                            "welcome" -> {
                                authed.set(true)
                                connected.set(true)
                                attempts = 0
                                verbundenSeitMs = System.currentTimeMillis()
                                val st = obj.optLong("server_time", 0L)
                                // The offset is only updated for a positive server_time, so a
                                // missing field keeps the previous value.
                                if (st > 0) uhrVersatzMs = st - System.currentTimeMillis()
                                obj.optString("token_kind", "").takeIf { it.isNotEmpty() }?.let { tokenKind = it }
                                val exp = obj.optLong("exp", 0L)
                                if (exp > 0) rtExp = exp
                                // Subscribing is sent only after authentication, and a send
                                // failure is ignored.
                                try { webSocket.send("""{"type":"subscribe_signals"}""") } catch (_: Throwable) {}
                                erneuerungPlanen(webSocket)
                            }
                            "auth_required" -> {
                                // A server asking for in-band auth ends the legacy window, so the
                                // next connect() uses the plain URL.
                                if (legacyGrund) { legacyUntil = 0L }
                                // The rt path needs both a valid token address and "rt":1.
                                // Otherwise the session token is sent and tokenKind becomes
                                // "legacy".
                                if (tokenUrl != null && obj.optInt("rt", 0) == 1) {
                                    anmeldenMitRtToken(webSocket, ctx, tokenUrl, token, keinNeuaufbau)
                                } else {
                                    tokenKind = "legacy"
                                    sendeAuth(webSocket, token)
                                }
                            }
                            "error" -> {
                                val code = obj.optString("code")
                                // auth_failed without "v" on a non-legacy socket marks the close
                                // to switch to legacy mode, while with "v" it only drops the
                                // cached rt token.
                                if (code == "auth_failed" && !legacyGrund && !obj.has("v")) altEndpunkt.set(true)
                                if (code == "auth_failed" && obj.has("v")) { rtToken = null; rtExp = 0L }
                            }
                        }
                        return
                    }
                    when (typ) {
                        "signal" -> {
                            val kind = obj.optString("kind")
                            // Kinds not matching the pattern are discarded before any callback
                            // sees them.
                            if (!TokenUtil.KIND_PATTERN.matches(kind)) return
                            val sig = Signal(
                                kind,
                                obj.optInt("from", 0),
                                obj.optInt("ref", 0),
                                if (obj.isNull("s")) -1 else obj.optInt("s", -1)
                            )
                            // Both lists are copied under their locks, so callbacks may register
                            // or unregister while being dispatched.
                            val legacy: List<(String, Int) -> Unit>
                            synchronized(listeners) { legacy = listeners.toList() }
                            val neue: List<(Signal) -> Unit>
                            synchronized(signalListeners) { neue = signalListeners.toList() }
                            main.post {
                                // Each callback's exception is swallowed, so one failing callback
                                // does not stop the rest.
                                for (cb in legacy) { try { cb(kind, sig.from) } catch (_: Throwable) {} }
                                for (cb in neue) { try { cb(sig) } catch (_: Throwable) {} }
                            }
                        }
                        "reauth_ok" -> {
                            val exp = obj.optLong("exp", 0L)
                            if (exp > 0) { rtExp = exp; tokenKind = "rt" }
                            erneuerungPlanen(webSocket)
                        }
                        "error" -> when (obj.optString("code")) {
                            "token_expired", "reauth_failed" -> { rtToken = null; rtExp = 0L }
                        }
                    }
                } catch (_: Throwable) {}
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close so onClosed follows.
                try { webSocket.close(1000, null) } catch (_: Throwable) {}
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                nachSchliessen(webSocket, code, altEndpunkt.get(), keinNeuaufbau.get())
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A 401/403 on the upgrade maps to 1008, which stops reconnecting. Any other
                // failure maps to 0 and takes the backoff.
                val code = response?.code ?: 0
                Log.w(TAG, "onFailure code=$code msg=${t.message}")
                nachSchliessen(
                    webSocket,
                    if (code == 401 || code == 403) 1008 else 0,
                    altEndpunkt.get(), keinNeuaufbau.get()
                )
            }
        }

        ws = client.newWebSocket(req, listener)
    }

    private fun nachSchliessen(
        dead: WebSocket, code: Int, altEndpunkt: Boolean, keinNeuaufbau: Boolean) {
        // Ignores closes of a socket already superseded by a newer one.
        if (ws != null && ws !== dead) return
        connected.set(false)
        ws = null
        val seit = verbundenSeitMs
        verbundenSeitMs = 0L
        main.post { erneuerungAbsagen() }
        // The legacy switch returns before the stopped check and the attempts increment, and
        // connect() checks stopped itself.
        if (altEndpunkt) {
            switchToLegacy()
            return
        }
        if (stopped || keinNeuaufbau) return
        // A 4401 after more than five minutes of connection starts the short-retry count over.
        if (code == 4401 && seit > 0 &&
            System.currentTimeMillis() - seit > 300_000L) {
            abgelaufenInFolge = 0
        }
        attempts++
        val zufall = Math.random().coerceIn(0.0, 1.0)
        // Reaktion je Schließcode, Wartezeit mit Zufallsanteil
        val d = when (code) {
            1008 -> Decision(ACTION.STOPP, 0L)
            // For example, zufall 0.5 gives 0.5*30000+60000 = 75000 ms.
            1013, 4409, 4429 -> Decision(ACTION.WARTEN_LANG, (zufall * 30_000.0 + 60_000.0).toLong())
            4401 -> Decision(
                ACTION.TOKEN_NEU,
                if (abgelaufenInFolge < 2) (zufall * 700.0 + 300.0).toLong()
                else TokenUtil.backoffDelay(zufall, attempts)
            )
            4403 -> Decision(ACTION.SITZUNG_PRUEFEN, 30_000L)
            else -> Decision(ACTION.RUECKZUG, TokenUtil.backoffDelay(zufall, attempts))
        }
        when (d.reaction) {
            ACTION.STOPP -> return
            ACTION.TOKEN_NEU -> {
                rtToken = null; rtExp = 0L
                abgelaufenInFolge++
            }
            ACTION.SITZUNG_PRUEFEN -> { rtToken = null; rtExp = 0L }
            // Keeps later backoff delays at least at the sixth step.
            ACTION.WARTEN_LANG -> attempts = maxOf(attempts, 6)
            ACTION.RUECKZUG -> { /* Backoff genügt */ }
        }
        neuaufbauPlanen(dead, d.delayMs)
    }

    /**
     * The reconnect runs on the main handler and is skipped if another socket took over in the
     * meantime.
     */
    private fun neuaufbauPlanen(dead: WebSocket?, delayMs: Long) {
        if (stopped) return
        main.postDelayed({
            if (ws != null && ws !== dead) return@postDelayed
            ws = null
            connect()
        }, delayMs)
    }

    private fun schedule(dead: WebSocket? = null) {
        if (stopped) return
        attempts++
        val delay = TokenUtil.backoffDelay(Math.random(), attempts)
        neuaufbauPlanen(dead, delay)
    }

    /**
     * Returns null to disable the rt path. It rejects empty values, spaces and control characters,
     * backslashes and protocol-relative paths. A path like "/t" is prefixed with the fixed https
     * host. Absolute URLs must be https, without userinfo, on that host or a subdomain; the host
     * is lowercased and its trailing dot trimmed.
     */
    private fun tokenAdresse(ctx: Context): String? {
        val cfg = ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        val url = (cfg.getString("signal_token_url", null) ?: "").trim()
        if (url.isEmpty()) return null
        if (url.any { it.code <= 32 }) return null
        if (url.contains('\\')) return null
        if (url.startsWith("/")) {
            if (url.startsWith("//")) return null   // protokoll-relativ -> Host-Tausch
            return "https://app.example".trimEnd('/') + url
        }
        val uri = try { URI(url) } catch (_: Throwable) { return null }
        val host = uri.host?.lowercase()?.trimEnd('.') ?: return null
        if (!uri.scheme.equals("https", ignoreCase = true)) return null
        // Basis-Host UND jede Subdomain, case-insensitive. Keine Userinfo.
        if (uri.userInfo != null) return null
        if (host != "app.example" && !host.endsWith(".app.example")) return null
        return url
    }

    /**
     * The same auth message serves the first login and later renewals.
     */
    private fun sendeAuth(socket: WebSocket, token: String) {
        try {
            val v = JSONObject().put("type", "auth").put("token", token)
            socket.send(v.toString())
        } catch (_: Throwable) {}
    }

    private fun erneuerungAbsagen() {
        erneuerung?.let { main.removeCallbacks(it) }
        erneuerung = null
    }

    /**
     * Schedules renewal 120 s before rtExp, but no sooner than 30 s. For example, 600 s left gives
     * 480000 ms. Nothing is scheduled unless tokenKind is "rt" and the socket is still current.
     */
    private fun erneuerungPlanen(socket: WebSocket, inMs: Long = -1L) {
        main.post {
            erneuerungAbsagen()
            if (tokenKind != "rt" || rtExp <= 0L || ws !== socket) return@post
            val ms = if (inMs >= 0) inMs
                     else maxOf(30L, rtExp - nowS() - 120L) * 1000L
            val r = Runnable { erneuern(socket) }
            erneuerung = r
            main.postDelayed(r, ms)
        }
    }

    /** The renewal planning of [erneuerungPlanen] for Java callers (ViewPoster kind 3). */
    @JvmStatic fun scheduleRenewalTimer(socket: WebSocket, inMs: Long) = erneuerungPlanen(socket, inMs)

    /**
     * Server-adjusted time in seconds.
     */
    private fun nowS(): Long = (System.currentTimeMillis() + uhrVersatzMs) / 1000L

    /**
     * Fetches a fresh rt token and sends it as auth on the same socket; the server's reauth_ok
     * then schedules the next round.
     */
    private fun erneuern(socket: WebSocket) {
        erneuerung = null
        if (ws !== socket || !connected.get() || stopped) return
        val ctx = appCtx ?: return
        val tokenUrl = tokenAdresse(ctx) ?: return
        val session = try { SessionStore(ctx).getAuthToken() } catch (_: Throwable) { null }
        // Without a session token, renewal stops until the next handshake.
        if (session == null) return
        holeRtToken(ctx, tokenUrl, session) { e ->
            if (ws !== socket) return@holeRtToken
            when (e) {
                is TokenErgebnis.Ok -> sendeAuth(socket, e.token)
                TokenErgebnis.Abgemeldet -> Log.w(TAG, "RT-Token erneuern: Sitzung/Konto abgelehnt")
                // Transient -> in 30s neu holen, solange der Token noch gilt.
                TokenErgebnis.Fehler -> if (rtExp - nowS() > 20) erneuerungPlanen(socket, 30_000L)
            }
        }
    }

    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthHeaderInterceptor())
            .build()
    }

    /**
     * The callback runs on an OkHttp thread. If the request cannot be built, for example from a
     * bad URL, it reports Fehler synchronously.
     */
    private fun holeRtToken(
        ctx: Context, url: String, session: String, cb: (TokenErgebnis) -> Unit
    ) {
        val req = try {
            Request.Builder().url(url)
                .header("Authorization", "Bearer $session")
                .header("Cache-Control", "no-store")
                .get().build()
        } catch (_: Throwable) { cb(TokenErgebnis.Fehler); return }
        http.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cb(TokenErgebnis.Fehler)
            }
            override fun onResponse(call: Call, response: Response) {
                // The response is closed after parsing, whatever the result.
                val ergebnis = try { parseTokenResponse(response, ctx) } catch (_: Throwable) { TokenErgebnis.Fehler }
                try { response.close() } catch (_: Throwable) {}
                cb(ergebnis)
            }
        })
    }

    private fun parseTokenResponse(response: Response, ctx: Context): TokenErgebnis {
        val status = response.code
        val body = response.body?.string().orEmpty()
        // A 401/403 counts as a logout only if the body is JSON with "success"; any other body is
        // treated as transient.
        if (status == 401 || status == 403) {
            return if (istServerAntwort(body)) TokenErgebnis.Abgemeldet else TokenErgebnis.Fehler
        }
        if (status != 200) return TokenErgebnis.Fehler
        val obj = JSONObject(body)
        val token = obj.optString("token", "")
        val erwarteteVersion = try { SessionStore(ctx).getUserId() } catch (_: Throwable) { 0 }
        // The token must match the pattern and carry success true, and when a user id is known,
        // its parsed version must match it.
        if (!obj.optBoolean("success") || !TokenUtil.TOKEN_PATTERN.matches(token) ||
            (erwarteteVersion > 0 && TokenUtil.parseVersion(token) != erwarteteVersion)) {
            return TokenErgebnis.Fehler
        }
        // exp comes from the field, else from group 2 of the token pattern, else defaults to now
        // plus 300 s.
        val exp = obj.optLong("exp", 0L).takeIf { it > 0 }
            ?: TokenUtil.TOKEN_PATTERN.find(token)?.groupValues?.get(2)?.toString()?.toLongOrNull()
                ?.takeIf { it > 0 }
            ?: (nowS() + 300L)
        // Caching here lets the next handshake reuse the token without a fetch.
        rtToken = token; rtExp = exp
        return TokenErgebnis.Ok(token, exp)
    }

    private fun istServerAntwort(body: String): Boolean =
        try { JSONObject(body).has("success") } catch (_: Throwable) { false }

    private fun anmeldenMitRtToken(
        socket: WebSocket, ctx: Context, tokenUrl: String, sessionToken: String,
        keinNeuaufbau: AtomicBoolean) {
        val erwarteteVersion = try { SessionStore(ctx).getUserId() } catch (_: Throwable) { 0 }
        val vorhanden = rtToken
        // A cached token is reused only if it matches the pattern, has more than 150 s left and
        // fits the current user id.
        val gueltig = vorhanden != null && TokenUtil.TOKEN_PATTERN.matches(vorhanden) &&
            rtExp - nowS() > 150L &&
            (erwarteteVersion <= 0 || TokenUtil.parseVersion(vorhanden) == erwarteteVersion)
        if (gueltig) {
            tokenKind = "rt"
            sendeAuth(socket, vorhanden!!)
            return
        }
        holeRtToken(ctx, tokenUrl, sessionToken) { e ->
            if (ws !== socket) return@holeRtToken  // überholt
            when (e) {
                is TokenErgebnis.Ok -> { tokenKind = "rt"; sendeAuth(socket, e.token) }
                // Abgemeldet: fail-closed, Verbindung zu und kein Neuaufbau.
                TokenErgebnis.Abgemeldet -> {
                    Log.w(TAG, "RT-Token: Sitzung/Konto abgelehnt -> Verbindung zu")
                    // Set before close, so nachSchliessen reads it and does not reconnect.
                    keinNeuaufbau.set(true)
                    try { socket.close(1000, "no_token") } catch (_: Throwable) {}
                }
                // Transient: mit dem Sitzungstoken anmelden.
                TokenErgebnis.Fehler -> {
                    tokenKind = "legacy"
                    sendeAuth(socket, sessionToken)
                }
            }
        }
    }

    /**
     * Opens a 30-minute legacy window and reconnects after 300 ms. connect() still checks stopped
     * and ws.
     */
    private fun switchToLegacy() {
        legacyUntil = System.currentTimeMillis() + LEGACY_MS
        main.postDelayed({ connect() }, 300)
    }

    /**
     * A read timeout of 0 lets the socket sit idle, and pings every 20 s detect dead links.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(20, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .build()

}
