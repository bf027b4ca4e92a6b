/*
 * Turns an HTTP image response into a decoded bitmap or into an error result with a status code
 * and a German message for the user. decodeResponse checks status, then content type, then size,
 * reads the whole body into memory and passes the bytes to decodeBitmap, which downsamples large
 * images. createHttpClient builds a client from the app's default client with its cache,
 * interceptors and cookies removed.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Response

object ImageCache {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    @JvmField
    var client: OkHttpClient? = null

    /** Builds a client without cache, interceptors or cookies. */
    @JvmStatic
    fun createHttpClient(context: Context): OkHttpClient {
        val base = try {
            HttpClients.instance.getDefaultClient(context.applicationContext)
        } catch (_: Throwable) { OkHttpClient() }
        // newBuilder copies the base settings, so clearing the cache and interceptor lists here
        // leaves the base client unchanged.
        return base.newBuilder()
            .cache(null)
            .apply {
                interceptors().clear()
                networkInterceptors().clear()
            }
            .cookieJar(CookieJar.NO_COOKIES)
            .callTimeout(60, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeResponse(response: okhttp3.Response): ImageResult {
        val code = response.code
        // Non-2xx codes return before the body is read; for example, 503 falls in 500..599 and
        // gets the retry message with 503 embedded.
        if (!response.isSuccessful) {
            val msg = when (code) {
                401 -> "Anmeldung abgelaufen — bitte erneut anmelden."
                403 -> "Keine Berechtigung für dieses Bild."
                404 -> "Bild nicht (mehr) vorhanden."
                413 -> "Bild zu groß für die App-Ansicht."
                415 -> "Bildformat nicht darstellbar."
                in 500..599 -> "Serverfehler ($code) — tippen, um es erneut zu versuchen."
                else -> "Bild konnte nicht geladen werden ($code)."
            }
            return ErrorResult(code, msg)
        }
        // A missing header becomes empty and parameters are cut off, so "Image/PNG; charset=x" is
        // compared as "image/png".
        val contentType = response.header("Content-Type").orEmpty()
            .substringBefore(';').trim().lowercase(Locale.ROOT)
        // This runs before the generic image/ test so that PDFs get their own message; an empty
        // type fails that test and gives 415.
        if (contentType == "application/pdf") {
            return ErrorResult(415, "PDF-Dokument — in der App nicht darstellbar. Bitte in der Webansicht prüfen.")
        }
        if (!contentType.startsWith("image/")) {
            return ErrorResult(415, "Bildformat nicht darstellbar.")
        }
        val body = response.body ?: run {
            return ErrorResult(404, "Bild nicht (mehr) vorhanden.")
        }
        // OkHttp reports -1 when the length is unknown, which skips this check and takes the
        // chunked path below.
        val declaredLength = body.contentLength()
        // Bodies are capped at 30 MiB, whether or not the server declares a length.
        if (declaredLength > 31_457_280L) {
            return ErrorResult(413, "Bild zu groß für die App-Ansicht.")
        }
        var rawBytes: ByteArray? = null
        body.byteStream().use { stream ->
            if (declaredLength in 1..31_457_280L) {
                // Known length: read straight into a buffer of exactly that size.
                val buf = ByteArray(declaredLength.toInt())
                var offset = 0
                while (offset < buf.size) {
                    val n = stream.read(buf, offset, buf.size - offset)
                    if (n < 0) break
                    offset += n
                }
                // If the stream ends early, only the received bytes are kept and the full-size
                // buffer is zeroed.
                if (offset < buf.size) {
                    rawBytes = buf.copyOf(offset)
                    buf.fill(0)
                } else {
                    rawBytes = buf
                }
            } else {
                // Unknown length: stream in chunks and give up once the cap is exceeded.
                val chunk = ByteArray(16 * 1024)
                val out = ByteArrayOutputStream(64 * 1024)
                var total = 0L
                while (true) {
                    val read = stream.read(chunk)
                    if (read < 0) {
                        rawBytes = out.toByteArray()
                        break
                    }
                    total += read
                    // The cap is checked before writing, so the first chunk that pushes total past
                    // 31_457_280 discards everything, and null marks the body as too large.
                    if (total > 31_457_280L) {
                        rawBytes = null
                        break
                    }
                    out.write(chunk, 0, read)
                }
                chunk.fill(0)
            }
        }
        val bytes = rawBytes ?: return ErrorResult(413, "Bild zu groß für die App-Ansicht.")
        try {
            // An empty body, such as a declared length of 0 or a stream that ends at once, counts
            // as missing.
            return if (bytes.isEmpty()) {
                ErrorResult(404, "Bild nicht (mehr) vorhanden.")
            } else {
                decodeBitmap(bytes)?.let { BitmapResult(it) }
                    ?: ErrorResult(415, "Bildformat nicht darstellbar.")
            }
        } finally {
            // Wipe the raw response bytes once they have been decoded.
            bytes.fill(0)
        }
    }

    /**
     * Decodes the bytes into an ARGB_8888 bitmap, halving its size until the longest edge is at most
     * 2400 px. Returns null if the bytes cannot be decoded or memory runs out.
     */
    @JvmStatic
    fun decodeBitmap(bytes: ByteArray): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // The bounds pass decodes no pixels; non-positive dimensions mean the header could not be
        // read.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val longestEdge = maxOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        // Doubling keeps the sample a power of two; a 5000 px edge gives 5000, 2500, then 1250, so
        // sample ends at 4.
        while (longestEdge / sample > 2400) sample *= 2
        val opts = BitmapFactory.Options().apply {
            inSampleSize = sample
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return try {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
        } catch (_: OutOfMemoryError) {
            null
        }
    }

    /** Recycles the bitmap if it is not null and not recycled yet. */
    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        try {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (_: Throwable) {
        }
    }
}
