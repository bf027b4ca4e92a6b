/*
 * Encrypts attachments, uploads them as blobs to a relay media endpoint, and sends the message as
 * a text descriptor that carries the hash, keys, digests and sizes. Receivers parse that
 * descriptor, fetch and check the blob, and decrypt it into local storage. describeMedia turns a
 * stored descriptor into a display marker and starts at most one background fetch per hash. The
 * shared status and wart maps coordinate that fetch, and the queued callbacks run once
 * downloadMedia finishes. send runs fetchServerConfig, the size checks, encryption, proof of work,
 * the upload and then the message send, and its finally block removes whatever temporary files and
 * remote blobs are still recorded.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.util.Log
import me.velrator.friendstime.AppNetwork
import me.velrator.friendstime.R
import me.velrator.friendstime.SealedSenderKern
import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import app.core.SealedSendResult as SendResult

/**
 * Versiegelte Anhaenge in Nachrichten: Hochladen, Abrufen, Anzeigen und
 * Loeschen ueber den Medien-Endpunkt des Relais.
 */
object SealedMedien {

    // Eigener Client: keine Cookies, keine gehaltenen Verbindungen, keine
    // automatische Wiederholung.
    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(CookieJar.NO_COOKIES)
        .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
        .retryOnConnectionFailure(false)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .callTimeout(180, TimeUnit.SECONDS)
        .build()

    /** Zuletzt abgefragte Server-Konfiguration (siehe [fetchServerConfig]). */
    @Volatile
    @JvmField
    var pingCache: TimedFlag? = null

    /** Abrufstatus je Anhang-Hash — verhindert wiederholte Abrufe. */
    @JvmField
    val status = ConcurrentHashMap<String, MediaStatusEntry>()

    /** Rueckrufe, die auf den Abschluss eines laufenden Abrufs warten. */
    @JvmField
    val wart = ConcurrentHashMap<String, MutableList<() -> Unit>>()

    // ---- Anzeige ------------------------------------------------------

    /**
     * Ergibt den Anzeigetext einer gespeicherten Nachricht: zeigt den lokal
     * vorhandenen Anhang an oder stoesst seinen Abruf an. Fuer
     * Nicht-Deskriptoren wird `null` geliefert.
     */
    fun describeMedia(
        context: Context,
        text: String,
        whenReady: () -> Unit,
    ): String? {
        // Non-descriptor text returns null before any file or network work, so callers can fall
        // back to their own rendering.
        if (!MediaEnvelope.isDescriptor(text)) return null
        val app = context.applicationContext
        val d = MediaEnvelope.parseDescriptor(text)
            ?: return app.getString(R.string.media_placeholder_broken)
        // Bereits lokal da und vollstaendig? Dann als Medien-Marker anzeigen
        // (Dateiname plus Groesse bzw. Dauer).
        val local = MediaCrypto.mediaFile(
            app, d.hash, MediaCrypto.sanitizeFileName(d.name, d.kind), d.mime,
        )
        // Only a local file whose length equals the descriptor size counts as complete; any other
        // length falls through to the fetch path, whose result replaces the file via delete before
        // rename.
        if (local.isFile && local.length() == d.size) {
            val uri = Uri.fromFile(local).toString()
            val name = displayName(d)
            // The marker form depends on kind: image and video carry displayName and byte size,
            // audio carries only durationSec, and anything else becomes a FILE marker. For
            // example, an image whose displayName is a.jpg with size 2048 yields
            // "[IMAGE:a.jpg:2048]" followed by the file URI.
            val marker = when (d.kind) {
                "image" -> "[IMAGE:$name:${d.size}]$uri"
                "audio" -> "[VOICE:${d.durationSec}]$uri"
                "video" -> "[VIDEO:$name:${d.size}]$uri"
                else -> "[FILE:$name:${d.size}]$uri"
            }
            return TextNormalizer.appendToMessage(marker, d.edited)
        }
        // Read once without the lock; this same entry drives the WEG/KAPUTT placeholders, the
        // launch decision and the final retry-versus-initial placeholder.
        val running = status[d.hash]
        // WEG and KAPUTT end the call here with no fetch and no registered callback, so whenReady
        // is not called for this hash until its status entry is removed, for example by
        // deleteLocal.
        if (running?.wert == MediaStatus.WEG) {
            return app.getString(R.string.media_placeholder_expired)
        }
        if (running?.wert == MediaStatus.KAPUTT) {
            return app.getString(R.string.media_placeholder_broken)
        }
        // Bei laufendem Abruf nur anmelden; neuer Abruf nur ohne Status oder nach einem Fehler,
        // der aelter als 30 s ist.
        val launch = running == null || running.wert == MediaStatus.LAEDT ||
            (running.wert == MediaStatus.FEHLER &&
                System.currentTimeMillis() - running.zeit > 30_000)
        // launch is true with no entry, with LAEDT, or with a FEHLER entry older than 30 000 ms.
        // For example, a failure at t=0 blocks new fetches until t=30 001; during that window
        // whenReady is not registered.
        if (launch) {
            // Under this lock, registering the callback and claiming the LAEDT slot form one step,
            // so two concurrent callers for the same hash start only one fetch and both callbacks
            // are queued.
            val kick = synchronized(status) {
                wart.getOrPut(d.hash) {
                    Collections.synchronizedList(ArrayList())
                }.add(whenReady)
                val inflight = status[d.hash]
                // Re-checked under the lock because the earlier read may be stale; if another
                // caller already set LAEDT, this one only waits for its callback.
                if (inflight != null && inflight.wert == MediaStatus.LAEDT) {
                    false
                } else {
                    status[d.hash] = MediaStatusEntry(MediaStatus.LAEDT, System.currentTimeMillis())
                    true
                }
            }
            if (kick) {
                // The fetch runs on MediaCrypto's executor, so describeMedia returns a thumbnail
                // or placeholder immediately.
                MediaCrypto.executorService().execute {
                    // Abruf im Hintergrund, danach die wartenden Anzeigen benachrichtigen.
                    val result = try {
                        // Any throwable, including the NoSuchAlgorithmException declared by
                        // downloadMedia, becomes FEHLER, so the 30 s retry rule applies to it.
                        downloadMedia(app, d)
                    } catch (e: Throwable) {
                        MediaStatus.FEHLER
                    }
                    // Success removes the status instead of storing one; the next describeMedia
                    // then finds the complete local file.
                    if (result == null) {
                        status.remove(d.hash)
                    } else {
                        status[d.hash] = MediaStatusEntry(result, System.currentTimeMillis())
                    }
                    // Callbacks are taken out of wart after the status update and run on the
                    // executor thread, so a callback that calls describeMedia again sees the new
                    // state.
                    wart.remove(d.hash)?.forEach { it() }
                }
            }
        }
        // Solange der Anhang fehlt: mitgeliefertes Vorschaubild anzeigen.
        if (d.kind == "image" && d.thumb.isNotEmpty()) {
            // runCatching turns a bad base64 thumbnail or a write failure into falling through to
            // the text placeholder.
            runCatching {
                val cacheDir = app.cacheDir
                val tmp = File(cacheDir, "me_media")
                tmp.mkdirs()
                val file = File(tmp, "${d.hash}$THUMB_NAME_SUFFIX")
                // The thumbnail is decoded and written only once per hash; later calls reuse the
                // cached file, which deleteLocal removes.
                if (!file.isFile) {
                    file.writeBytes(SealedSenderKern.b64d(d.thumb))
                }
                TextNormalizer.appendToMessage(
                    "[IMAGE:" + displayName(d) + ":0]" + Uri.fromFile(file),
                    d.edited,
                )
            }.onSuccess {
                if (it != null) {
                    return it
                }
            }
        }
        // Reached when neither the full file nor a thumbnail can be shown; running is the value
        // read before launching, so a recent failure shows the retry text and everything else
        // shows the initial text.
        return app.getString(
            if (running?.wert == MediaStatus.FEHLER) R.string.media_placeholder_retry
            else R.string.media_placeholder_initial,
        )
    }

    // ---- Abruf (Betrachter) --------------------------------------------

    /**
     * Laedt und entschluesselt einen Anhang. `null` heisst: Datei liegt
     * entschluesselt am Zielort; sonst der Grund des Scheiterns.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun downloadMedia(context: Context, d: MediaDescriptor): MediaStatus? {
        // Both working files sit in cacheDir/me_media and are named by hash, so downloads of
        // different hashes use separate files.
        val tmp = File(context.cacheDir, "me_media").also { it.mkdirs() }
        val enc = File(tmp, "${d.hash}.enc")
        val target = File(tmp, "${d.hash}.part")
        // The finally removes the ciphertext and any leftover plaintext on every outcome; after a
        // successful rename, target no longer exists, so only failed or copied attempts leave
        // something to delete.
        try {
            return fetchAndDecrypt(context, d, d.hash, enc, target)
        } finally {
            runCatching { enc.delete() }
            runCatching { if (target.exists()) target.delete() }
        }
    }

    /**
     * Downloads the blob into enc while hashing it, checks that hash against d.digest, decrypts
     * into target while hashing the plaintext, checks size and d.origin, then moves target to the
     * media file. Returns null on success, WEG when the relay reports the blob gone, KAPUTT on any
     * size, digest or decryption mismatch, and FEHLER on transport or other server errors.
     */
    private fun fetchAndDecrypt(
        app: Context,
        d: MediaDescriptor,
        hash: String,
        enc: File,
        target: File,
    ): MediaStatus? {
        val checksum = MessageDigest.getInstance("SHA-256")
        // newCall supplies both the URL and the client; the blob hash is appended to call.url as
        // the id parameter.
        val call = newCall("get")
        val request = Request.Builder()
            .url(call.url + "&id=" + hash)
            .get()
            .build()
        try {
            // A thrown execute is reported as a failure before being rethrown; an IOException then
            // becomes FEHLER below, while other throwables reach downloadMedia's caller.
            val response = try {
                call.client.newCall(request).execute()
            } catch (e: Throwable) {
                AppNetwork.reportResult(call, false)
                throw e
            }
            response.use { resp ->
                // 5xx zaehlt als Ausfall des Relais.
                AppNetwork.reportResult(call, resp.code < 500)
                // Both 404 and 410 map to WEG, which describeMedia treats as final.
                if (resp.code == 404 || resp.code == 410) return MediaStatus.WEG
                if (!resp.isSuccessful) return MediaStatus.FEHLER
                val body = resp.body ?: return MediaStatus.FEHLER
                val contentType = resp.header("Content-Type").orEmpty()
                // A JSON body in place of binary data is an error reply; only the reason "gone"
                // maps to WEG, and anything else, including an unparsable body, is FEHLER.
                if (contentType.contains("json", ignoreCase = true)) {
                    val reason = runCatching { JSONObject(body.string()).optString("reason") }
                        .getOrDefault("")
                    // "gone" zaehlt genauso wie verschwunden.
                    return if (reason == "gone") MediaStatus.WEG else MediaStatus.FEHLER
                }
                // contentLength() is -1 when unknown, which passes this check; the loop below
                // enforces the 67 108 864-byte limit on the bytes actually received.
                if (body.contentLength() > MAX_BLOB_BYTES) return MediaStatus.KAPUTT
                var read = 0L
                var oversized = false
                val buffer = ByteArray(65536)
                FileOutputStream(enc).use { out ->
                    body.byteStream().use { input ->
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            read += n
                            // The limit is tested before hashing and writing, so the chunk that
                            // crosses it is neither digested nor written, and downloadMedia later
                            // deletes the partial enc file.
                            if (read > MAX_BLOB_BYTES) {
                                oversized = true
                                break
                            }
                            checksum.update(buffer, 0, n)
                            out.write(buffer, 0, n)
                        }
                    }
                }
                // Checked after both streams are closed by use; because use is inline, the returns
                // inside it leave fetchAndDecrypt itself.
                if (oversized) return MediaStatus.KAPUTT
            }
        } catch (e: IOException) {
            Log.w(TAG, "get: " + e.javaClass.simpleName)
            return MediaStatus.FEHLER
        }
        // Erst die verschluesselten Bytes gegen den Digest pruefen, dann entschluesseln.
        if (SealedSenderKern.hex(checksum.digest()) != d.digest) return MediaStatus.KAPUTT
        // The plaintext is hashed as it is written, so the d.origin check needs no second read of
        // target.
        val plainDigest = MessageDigest.getInstance("SHA-256")
        // The file key is derived from the hash and the descriptor key, and the finally zeroes it
        // on success and on failure.
        val fileKey = MediaEnvelope.deriveFileKey(hash, d.key)
        try {
            // decryptStream is given enc.length() as the ciphertext length. Any throwable while
            // decrypting or writing yields KAPUTT, which describeMedia never retries.
            FileInputStream(enc).use { src ->
                DigestOutputStream(
                    BufferedOutputStream(FileOutputStream(target), 65536),
                    plainDigest,
                ).use { dst ->
                    MediaEnvelope.decryptStream(
                        BufferedInputStream(src, 65536), enc.length(), dst, fileKey, hash,
                    )
                }
            }
        } catch (e: Throwable) {
            Log.w(TAG, "entschluesseln: " + e.javaClass.simpleName)
            return MediaStatus.KAPUTT
        } finally {
            fileKey.fill(0)
        }
        // Either mismatch leaves target in place for downloadMedia's finally to delete.
        if (target.length() != d.size) return MediaStatus.KAPUTT
        if (SealedSenderKern.hex(plainDigest.digest()) != d.origin) return MediaStatus.KAPUTT
        val dest = MediaCrypto.mediaFile(
            app, hash, MediaCrypto.sanitizeFileName(d.name, d.kind), d.mime,
        )
        // An existing destination is removed first so that renameTo can take its place; if the
        // rename fails, copyTo is used and the leftover target is deleted by downloadMedia.
        if (dest.exists()) dest.delete()
        if (!target.renameTo(dest)) {
            target.copyTo(dest)
        }
        return null
    }

    /** Kurzer Vorschautext einer Nachricht (Schloss, Art und Beschriftung bei Anhaengen). */
    fun previewText(context: Context, text: String): String {
        // Ordinary messages are passed unchanged to ft.ImageLoader.messagePreview.
        if (!MediaEnvelope.isDescriptor(text)) {
            return ft.ImageLoader.messagePreview(context, text)
        }
        val d = MediaEnvelope.parseDescriptor(text)
            ?: return context.getString(R.string.media_placeholder_broken)
        // Newlines in the caption become spaces, so a caption "Hi\nthere" gives the lock symbol,
        // the kind label, a middle dot and "Hi there"; an empty caption drops the dot.
        val caption = d.edited.replace('\n', ' ').trim()
        return "\uD83D\uDD12 " + MediaCrypto.kindLabel(context, d.kind) +
            (if (caption.length > 0) " \u00b7 " + caption else "")
    }

    /** Dateiname fuer Marker: ohne Doppelpunkte und Zeilenumbrueche, leer wird "datei". */
    fun displayName(d: MediaDescriptor): String {
        // Colons are removed because ':' separates the marker fields, so "a:b.png" becomes
        // "ab.png"; a result that is blank after this becomes "datei".
        val name = MediaCrypto.sanitizeFileName(d.name, d.kind)
            .replace(":", "")
            .replace("\n", " ")
            .replace("\r", " ")
        return if (name.isBlank()) "datei" else name
    }

    /**
     * Entfernt die lokale Kopie eines Anhangs samt Vorschaubild und Status.
     * Ohne [captureOnly] wird zusaetzlich der Blob beim Relais geloescht.
     */
    fun deleteLocal(context: Context, decrypted: String, captureOnly: Boolean) {
        // Non-descriptor or unparsable text is ignored, so ordinary messages trigger no deletion.
        if (!MediaEnvelope.isDescriptor(decrypted)) return
        val d = MediaEnvelope.parseDescriptor(decrypted) ?: return
        val hash = d.hash
        // The remote delete runs first, and deleteRemote catches its own errors, so local cleanup
        // happens whatever the relay answers.
        if (!captureOnly) {
            deleteRemote(hash, d.kill)
        }
        // Removing the media file, the cached thumbnail and the status entry means a later
        // describeMedia for the same descriptor starts a fresh fetch.
        runCatching {
            val app = context.applicationContext
            MediaCrypto.mediaFile(
                app, hash, MediaCrypto.sanitizeFileName(d.name, d.kind), d.mime,
            ).delete()
            val tmp = File(app.cacheDir, "me_media")
            tmp.mkdirs()
            File(tmp, hash + THUMB_NAME_SUFFIX).delete()
            status.remove(hash)
        }
    }

    /** Medien-Konfiguration des Relais — Ergebnis wird fuenf Minuten gecacht. */
    fun fetchServerConfig(): TimedFlag? {
        // pingCache is read once into a local because another thread may replace it in between.
        val cached = pingCache
        // A cached config stays fresh for 300 000 ms counted from end, its read time; for example,
        // one read at t=1 000 000 is reused up to t=1 299 999.
        if (cached != null && System.currentTimeMillis() - cached.end < 300_000) {
            return cached
        }
        return runCatching {
            val call = newCall("ping")
            val request = Request.Builder()
                .url(call.url)
                .get()
                .build()
            val response = try {
                call.client.newCall(request).execute()
            } catch (e: Throwable) {
                AppNetwork.reportResult(call, false)
                throw e
            }
            response.use { resp ->
                // 5xx zaehlt als Ausfall des Relais.
                AppNetwork.reportResult(call, resp.code < 500)
                // A missing body is parsed as "{}", which has no ok field and so yields null.
                val json = JSONObject(resp.body?.string() ?: "{}")
                // Because the lambdas are inline, this return leaves fetchServerConfig with null
                // and caches nothing, so the next call pings again; thrown errors are logged and
                // also give null.
                if (!json.optBoolean("ok")) return null
                // flag: media enabled, start: largest blob in bytes, end: when the config was read.
                TimedFlag(
                    json.optBoolean("enabled", false),
                    json.optLong("max_bytes", 0L),
                    System.currentTimeMillis(),
                ).also { pingCache = it }
            }
        }.onFailure { Log.w(TAG, "ping: " + it.javaClass.simpleName) }.getOrNull()
    }

    // ---- Senden --------------------------------------------------------

    /**
     * Verschluesselt einen Anhang, laedt ihn zum Relais hoch und sendet den
     * Deskriptor als Nachricht an [contactId].
     */
    fun uploadMedia(
        context: Context,
        contactId: Int,
        source: File,
        sourceKind: String,
        sourceName: String,
        sourceMime: String,
        uploadDuration: Int,
        caption: String,
    ): SendResult {
        // Only the application context is passed on to the upload work below.
        val app = context.applicationContext
        return send(app, contactId, source, sourceKind, sourceName, sourceMime, uploadDuration, caption)
    }

    /**
     * Runs in a fixed order: config and size checks, policy from loadMine, preparing and
     * encrypting, building the descriptor, proof of work, upload, local copy, and message send.
     * Every early exit returns through fail, and the finally decides the cleanup from the file
     * variables and createdBlob.
     */
    private fun send(
        app: Context,
        contactId: Int,
        source: File,
        sourceKind: String,
        sourceName: String,
        sourceMime: String,
        uploadDuration: Int,
        caption: String,
    ): SendResult {
        // encFile is always deleted; the prepared file is deleted when temporary; stored is
        // deleted unless the send result was not FALLBACK; createdBlob is deleted at the relay
        // unless cleared.
        var encFile: File? = null
        var prepared: PreparedMedia? = null
        var stored: File? = null
        // Blob, der beim Abbruch wieder beim Relais geloescht werden muss.
        var createdBlob: Pair<String, String>? = null
        try {
            // A null config means the ping failed or the relay answered without ok.
            val config = fetchServerConfig()
                ?: return fail("media_ping")
            // config.flag is the relay's enabled setting and config.start is its max_bytes, as
            // filled in by fetchServerConfig.
            if (!config.flag) return fail("media_off")
            // Grobe Vorabpruefung an der Quelldatei; die belastbare Grenze
            // folgt nach der Verschluesselung.
            if (source.length() + 28L > config.start) {
                return fail("too_large")
            }
            // Without loaded own data the send fails as no_mine; otherwise powDifficulty,
            // powRequired and the epoch from AppNetwork.epochOf form the policy for the
            // proof-of-work step.
            val mine = AppNetwork.loadMine(app)?.let {
                SealedPolicy(it.powDifficulty, it.powRequired, AppNetwork.epochOf(it))
            } ?: return fail("no_mine")
            // prepareMedia may return a different file, name and mime than the source; everything
            // after this uses media, and finally deletes its file when it is temporary.
            val media = MediaCrypto.prepareMedia(app, source, sourceKind, sourceName, sourceMime)
            prepared = media
            val length = media.file.length()
            // For example, with a limit of 10 000 000, a prepared file of 9 999 980 bytes fails
            // because 9 999 980 + 28 = 10 008 exceeds it; the check after encryption then uses the
            // real encrypted size.
            if (length + 28L > config.start) {
                return fail("too_large")
            }
            // Three independent random values: a 32-byte envelope key, plus a hash and a kill key,
            // each made of 16 random bytes and hex-encoded.
            val rng = MediaEnvelope.random
            val envelopeKey = ByteArray(32).also { rng.nextBytes(it) }
            val mediaHash = SealedSenderKern.hex(ByteArray(16).also { rng.nextBytes(it) })
            val killKey = SealedSenderKern.hex(ByteArray(16).also { rng.nextBytes(it) })

            // Ciphertext goes to cacheDir/me_out and is named after the random hash, so concurrent
            // sends write separate files.
            val outDir = File(app.cacheDir, "me_out")
            outDir.mkdirs()
            val encrypted = File(outDir, "sm_" + mediaHash + ".bin")
            encFile = encrypted
            // A single pass fills both digests: originDigest covers the plaintext read and
            // downloadDigest the ciphertext written; receivers check them as d.origin and d.digest
            // in fetchAndDecrypt.
            val originDigest = MessageDigest.getInstance("SHA-256")
            val downloadDigest = MessageDigest.getInstance("SHA-256")
            val fileKey = MediaEnvelope.deriveFileKey(mediaHash, envelopeKey)
            try {
                DigestInputStream(
                    BufferedInputStream(FileInputStream(media.file), 65536),
                    originDigest,
                ).use { din ->
                    DigestOutputStream(
                        BufferedOutputStream(FileOutputStream(encrypted), 65536),
                        downloadDigest,
                    ).use { dout ->
                        MediaEnvelope.encryptStream(din, length, dout, fileKey, mediaHash)
                    }
                }
            } finally {
                // The derived file key is zeroed even when encryption throws.
                fileKey.fill(0)
            }
            // This is the binding limit check, made against the actual encrypted size.
            if (encrypted.length() > config.start) return fail("too_large")

            val originHex = SealedSenderKern.hex(originDigest.digest())
            val downloadHex = SealedSenderKern.hex(downloadDigest.digest())
            val thumbBytes = media.thumbnail
            // A missing thumbnail is encoded as an empty string, which describeMedia treats as
            // having no preview.
            val thumbB64 = thumbBytes?.let { SealedSenderKern.b64e(it) } ?: ""

            // The descriptor embeds the envelope key and the kill key, so a recipient can both
            // decrypt the blob and, through deleteLocal, delete it at the relay.
            var text = SealedSenderKern.wohlgeformt(
                MediaEnvelope.encodeDescriptor(
                    MediaDescriptor(
                        sourceKind, mediaHash, envelopeKey, killKey, length, originHex, downloadHex,
                        media.mime, uploadDuration, "", media.name, thumbB64,
                        SealedSenderKern.wohlgeformt(caption),
                    ),
                ),
            )
            // textPasst decides whether the encoded descriptor fits; the retry drops only the
            // thumbnail and keeps all keys and digests.
            if (!SealedSenderKern.textPasst(text)) {
                // Zu lang fuer eine Nachricht: ohne Vorschaubild erneut versuchen.
                text = SealedSenderKern.wohlgeformt(
                    MediaEnvelope.encodeDescriptor(
                        MediaDescriptor(
                            sourceKind, mediaHash, envelopeKey, killKey, length, originHex, downloadHex,
                            media.mime, uploadDuration, "", media.name, "",
                            SealedSenderKern.wohlgeformt(caption),
                        ),
                    ),
                )
                if (!SealedSenderKern.textPasst(text)) {
                    return fail("text_size")
                }
            }

            // When proof of work isn't required the header carries "0"; otherwise proofOfWork runs
            // over difficulty, epoch, hash and ciphertext digest, and a null result aborts before
            // anything is uploaded.
            val tag = if (!mine.powRequired) {
                "0"
            } else {
                MediaEnvelope.proofOfWork(mine.difficulty, mine.epoch, mediaHash, downloadHex)
                    ?: return fail("pow_timeout")
            }

            val call = newCall("put")
            // The relay gets the hash as blob id, the SHA-256 of the raw kill-key bytes, the epoch
            // and the PoW tag; the kill key itself is sent only in the descriptor and in
            // deleteRemote's body.
            val request = Request.Builder()
                .url(call.url)
                .post(encrypted.asRequestBody("application/octet-stream".toMediaType()))
                .header("X-FT-Blob", mediaHash)
                .header("X-FT-Blob-Del", SealedSenderKern.sha256Hex(SealedSenderKern.unhex(killKey)))
                .header("X-FT-Sealed-Epoch", mine.epoch.toString())
                .header("X-FT-POW", tag)
                .build()
            // An exception here leaves it open whether the blob was stored, so createdBlob is set
            // and the finally deletes it remotely.
            val answer = try {
                call.client.newCall(request).execute().use { resp ->
                    AppNetwork.reportResult(call, resp.code < 500)
                    // An empty or unparsable body yields a null answer.
                    runCatching { JSONObject(resp.body?.string() ?: "") }.getOrNull()
                }
            } catch (e: Throwable) {
                Log.w(TAG, "put: " + e.javaClass.simpleName)
                AppNetwork.reportResult(call, false)
                createdBlob = mediaHash to killKey
                return fail("media_net")
            }
            // Success requires ok and an echoed id equal to mediaHash; any other readable answer
            // counts as a refusal.
            if (answer != null && answer.optBoolean("ok") && answer.optString("id") == mediaHash) {
                createdBlob = mediaHash to killKey
                // Klartext lokal ablegen, damit der eigene Verlauf ihn ohne Abruf zeigt.
                val target = MediaCrypto.mediaFile(
                    app, mediaHash, MediaCrypto.sanitizeFileName(media.name, sourceKind), media.mime,
                )
                stored = target
                // A temporary prepared file is moved when possible; otherwise, and always for a
                // non-temporary one, it is copied so the original stays.
                if (!media.temporary || !media.file.renameTo(target)) {
                    media.file.copyTo(target)
                }
                // The message is sent only after the upload and the local copy succeeded; on
                // FALLBACK the finally deletes both the local copy and the blob.
                val result = AppNetwork.sendMessage(app, contactId, text)
                DebugStatus.lastUpload = "Upload $sourceKind ok, Senden ${result.status} (${result.reason})"
                if (result.status != SendStatus.FALLBACK) {
                    // Zugestellt: lokale Kopie und Blob bleiben erhalten.
                    stored = null
                    createdBlob = null
                }
                return result
            }
            // Ohne lesbare Antwort ist offen, ob der Blob angelegt wurde: vorsorglich loeschen.
            if (answer == null) {
                createdBlob = mediaHash to killKey
            }
            // A readable refusal returns the relay's reason, or media_put when it has none; the
            // blob is left alone because createdBlob stays null.
            val uploadError = answer?.optString("reason")?.takeIf { it.isNotEmpty() } ?: "media_put"
            return fail(uploadError)
        } catch (e: Throwable) {
            // Unexpected exceptions become "error", and the finally still cleans up whatever has
            // been recorded so far, including a blob in createdBlob.
            Log.w(TAG, "sende: " + e.javaClass.simpleName)
            return fail("error")
        } finally {
            // Each cleanup step has its own runCatching, so one failure does not skip the steps
            // after it.
            runCatching { encFile?.delete() }
            runCatching {
                val media = prepared
                if (media != null && media.temporary && media.file.exists()) {
                    media.file.delete()
                }
            }
            runCatching { stored?.delete() }
            val pending = createdBlob
            // deleteRemote catches and logs its own errors, so it cannot replace the result
            // already returned.
            if (pending != null) deleteRemote(pending.first, pending.second)
        }
    }

    /** Loescht einen Blob beim Relais; Fehler werden nur protokolliert. */
    fun deleteRemote(blob: String, killKey: String) {
        // The outer catch covers both building the body and the call; only the exception class
        // name is logged, and nothing is rethrown.
        try {
            val body = JSONObject()
                .put("id", blob)
                .put("x", killKey)
                .toString()
                .toRequestBody("application/json".toMediaType())
            val call = newCall("del")
            try {
                val request = Request.Builder()
                    .url(call.url)
                    .post(body)
                    .build()
                call.client.newCall(request).execute().use { resp ->
                    AppNetwork.reportResult(call, resp.code < 500)
                }
            } catch (e: Throwable) {
                // Reports the failure, then rethrows to the outer catch for logging.
                AppNetwork.reportResult(call, false)
                throw e
            }
        } catch (e: Throwable) {
            Log.w(TAG, "del: " + e.javaClass.simpleName)
        }
    }

    /**
     * Every send failure is a FALLBACK result with a short reason code such as too_large or
     * media_net.
     */
    fun fail(reason: String): SendResult =
        SendResult(SendStatus.FALLBACK, reason = reason)

    /** Baut den Aufruf fuer eine Operation am Medien-Endpunkt. */
    fun newCall(op: String): RelayCall {
        // prepare runs before every relayCall, for each of the get, put, del and ping operations.
        AppNetwork.prepare()
        return AppNetwork.relayCall(true, op, API_URL, httpClient)
    }

    private const val API_URL = "https://relay.example/ajax/api_sealed_media.php"
    /**
     * 67 108 864 bytes is 64 MiB, the download cap in fetchAndDecrypt; uploads are limited by the
     * relay's max_bytes instead.
     */
    private const val MAX_BLOB_BYTES = 67_108_864L
    /**
     * Suffix of the thumbnail cache files in cacheDir/me_media; describeMedia writes them and
     * deleteLocal removes them.
     */
    private const val THUMB_NAME_SUFFIX = ".tn.jpg"
    private const val TAG = "SealedMedien"
}
