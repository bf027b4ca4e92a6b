/*
 * Checks whether the native peer-connection library loads and a frame encryptor can be built,
 * keeps that verdict for the life of the process, and posts it to a server endpoint. ergebnis()
 * runs pruefe() once under double-checked locking and caches the result. diagnoseImHintergrund and
 * meldeAnrufstart each send a result through sende on their own thread. The background diagnosis
 * waits 25 seconds and sends at most once per version code and day. It stores its marker in
 * preferences only after a successful response. Failure reasons are short codes: "nolib", "nosym",
 * "noclass", or "exc_" plus a class-name fragment.
 */
package me.velrator.friendstime

import android.content.Context
import android.os.Build
import app.core.ErrorReporter
import app.core.FrameEncryptor
import app.core.SessionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object CallE2EEProbe {

    private const val TAG = "FT_CALL_PROBE"
    const val LIB = "lkjingle_peerconnection_so"

    /**
     * grund is empty when ok is true, otherwise one of the reason codes.
     */
    data class Ergebnis(val ok: Boolean, val grund: String)

    /**
     * Volatile so the unlocked first read in ergebnis sees a result another thread wrote; null
     * until the first probe finishes.
     */
    @Volatile
    private var cache: Ergebnis? = null
    private val sperre = Any()
    /**
     * Created on the first sende call with an 8 s connect and 12 s read timeout.
     */
    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(8L, TimeUnit.SECONDS)
            .readTimeout(12L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The second check inside the lock stops concurrent callers from probing twice. A thrown error
     * is also cached as a failed result, so a failure is not retried in this process.
     */
    fun ergebnis(): Ergebnis {
        cache?.let { return it }
        synchronized(sperre) {
            cache?.let { return it }
            val e = try { pruefe() } catch (t: Throwable) { Ergebnis(false, grundAus(t)) }
            cache = e
            return e
        }
    }

    // Lädt die native Bibliothek und legt testweise einen Verschlüsseler an
    private fun pruefe(): Ergebnis {
        try {
            // Any throwable while loading is reported as "nolib".
            System.loadLibrary("lkjingle_peerconnection_so")
        } catch (ignored: Throwable) {
            return Ergebnis(false, "nolib")
        }
        // Constructing the encryptor touches the native symbols; other throwables than
        // UnsatisfiedLinkError reach ergebnis and are mapped by grundAus.
        val encryptor = try {
            neu()
        } catch (ignored: UnsatisfiedLinkError) {
            return Ergebnis(false, "nosym")
        }
        try {
            // A failing dispose is ignored and the probe still counts as passed.
            encryptor.handle.dispose()
        } catch (ignored: Throwable) {}
        return Ergebnis(true, "")
    }

    internal fun neu(): FrameEncryptor = FrameEncryptor(0, false, null)

    /**
     * Example: an IllegalStateException becomes "illegalstateexception", keeps only a–z, is cut to
     * 12 letters and returns "exc_illegalstate".
     */
    fun grundAus(t: Throwable): String {
        if (t is UnsatisfiedLinkError) return "nosym"
        if (t !is NoClassDefFoundError && t !is ClassNotFoundException) {
            val name = t.javaClass.simpleName.lowercase(Locale.ROOT)
            return "exc_" + name.filter { it in 'a'..'z' }.take(12)
        }
        return "noclass"
    }

    fun diagnoseImHintergrund(ctx: Context) {
        val context = ctx.applicationContext
        Thread {
            try {
                // All failures inside this thread, including the interrupted sleep, are swallowed.
                Thread.sleep(25000L)
                val ver = version(context)
                val tag = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date())
                var key = false
                val prefs = context.getSharedPreferences("ft_call_probe", 0)
                // höchstens einmal pro Version und Tag melden
                val marke = "$ver|$tag"
                // The marker combines the version code and the local date as yyyyMMdd, so a new
                // version or a new day triggers another report.
                if (prefs.getString("zuletzt", "") != marke) {
                    val token = SessionManager(context).getAuthToken()
                    if (token != null && !token.isBlank()) {
                        val e = ergebnis()
                        try {
                            // key stays false when isReady throws.
                            key = E2EEManager.isReady()
                        } catch (ignored: Throwable) {}
                        if (!e.ok) {
                            warnung("probe", e.grund, null)
                        }
                        // The marker is written only on a 2xx response, so a failed send is
                        // retried on the next call.
                        if (sende(context, token, e, key, "start")) {
                            prefs.edit().putString("zuletzt", marke).apply()
                        }
                    }
                }
            } catch (ignored: Throwable) {}
        }.start()
    }

    /**
     * Reports the local warning at once on the caller's thread, even when e.ok is true, then sends
     * without any rate limit; returns silently if there is no token.
     */
    fun meldeAnrufstart(ctx: Context, e: Ergebnis) {
        val context = ctx.applicationContext
        warnung("anruf", e.grund, null)
        Thread {
            val token = try {
                SessionManager(context).getAuthToken() ?: return@Thread
            } catch (ignored: Throwable) {
                return@Thread
            }
            var key = false
            try {
                try {
                    key = E2EEManager.isReady()
                } catch (ignored: Throwable) {}
                sende(context, token, e, key, "call")
            } catch (ignored: Throwable) {}
        }.start()
    }

    /**
     * Encodes ok and key as 0/1 along with the trigger label wann. execute blocks, so this must
     * run off the main thread. Returns true only for a 2xx status; network exceptions propagate to
     * the callers, which swallow them.
     */
    private fun sende(ctx: Context, token: String, e: Ergebnis, key: Boolean, wann: String): Boolean {
        val body = JSONObject()
            .put("ok", if (e.ok) 1 else 0)
            .put("reason", e.grund)
            .put("ver", version(ctx))
            .put("api", Build.VERSION.SDK_INT)
            .put("abi", abi())
            .put("key", if (key) 1 else 0)
            .put("at", wann)
            .toString()
        val request = Request.Builder()
            .url("https://app.example/ajax/api_call_e2ee.php?action=probe")
            .header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        http.newCall(request).execute().use { return it.isSuccessful }
    }

    /**
     * Uses longVersionCode from API 28 on and the int versionCode below; any failure yields "0".
     */
    private fun version(ctx: Context): String =
        try {
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            (if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()).toString()
        } catch (ignored: Throwable) {
            "0"
        }

    /**
     * Appends the exception class name when t is given; a failing report is swallowed.
     */
    fun warnung(ort: String, grund: String, t: Throwable?) {
        try {
            val text = "call_e2ee $ort: $grund" + (if (t != null) " (${t.javaClass.name})" else "")
            ErrorReporter.report(
                "CallE2EE", null, text, "warn",
                mapOf("abi" to abi(), "api" to Build.VERSION.SDK_INT.toString())
            )
        } catch (ignored: Throwable) {}
    }

    /**
     * Primary ABI, or "?" when the list is empty or reading it fails.
     */
    fun abi(): String =
        try { Build.SUPPORTED_ABIS.firstOrNull() ?: "?" } catch (t: Throwable) { "?" }
}
