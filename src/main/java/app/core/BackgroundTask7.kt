/*
 * Runs one of several deferred jobs as a Runnable, chosen by kind: merging a fetched page of chat
 * messages, starting a live-location share, switching the key hull, confirming a gift, uploading
 * an organisation file, downloading and checking an app update, or opening view-once media without
 * a key. Each typed constructor fixes kind and packs its arguments into the generic id, option,
 * data, owner, text and extra slots. run casts those slots back to the types that constructor
 * stored. Kinds 1, 2 and the view-once fallback can only be reached through the Serializable
 * constructor, which passes kind through unchanged.
 */
package app.core

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.NativeE2EE
import me.velrator.friendstime.OrgActivity
import me.velrator.friendstime.R
import me.velrator.friendstime.UpdateLadeDienst
import me.velrator.friendstime.ViewOnceE2EEViewerActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.security.PrivateKey
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * The primary constructor is private, so callers must use one of the constructors below, and each
 * of those decides what every slot means for its kind.
 */
class BackgroundTask7 private constructor(
    private val id: Int,
    private val option: Int,
    private val kind: Int,
    private val data: Any?,
    private val owner: Any?,
    private val text: Any?,
    private val extra: Any?
) : Runnable {

    /**
     * Takes kind directly, so it is the only route to kinds 1, 2 and the fallback path; data must
     * be Serializable here, such as the String salt of kind 2 or the ByteArray session key of kind
     * 1.
     */
    constructor(
        id: Int,
        option: Int,
        kind: Int,
        data: Serializable?,
        owner: Any?,
        text: Any?,
        extra: Any?
    ) : this(id, option, kind, data as Any?, owner, text, extra)

    /**
     * Gift confirmation (kind 3): data holds the receiver keys, extra the Gift later handed to the
     * completion callback, and option the auth id.
     */
    constructor(owner: GiftPickerSheet, text: String, id: Int, data: JSONObject, extra: Gift, option: Int) :
            this(
                id,
                option,
                3,
                data,
                owner,
                text,
                extra
            )

    /**
     * Chat page merge (kind 0): id is the generation compared with cursorId, option the oldest id
     * used for a follow-up fetch, text the server messages (null when the fetch failed), data the
     * shared older-page flag, and extra the holder of the older-page callback.
     */
    constructor(owner: ChatActivity, id: Int, text: List<*>?, data: AtomicBoolean, option: Int, extra: ResultHolder2) :
            this(
                id,
                option,
                0,
                data,
                owner,
                text,
                extra
            )

    /**
     * Org upload (kind 4): text carries the storage policy (size limit, allowed types), data the
     * source Uri, extra the file name, id the page and option the folder.
     */
    constructor(owner: OrgActivity, text: StorageInfo, data: Uri, extra: String, id: Int, option: Int) :
            this(
                id,
                option,
                4,
                data,
                owner,
                text,
                extra
            )

    /**
     * Update download (kind 5): text is the URL, data the version name, extra the expected
     * SHA-256, id the expected version code, and option the service start id later passed to
     * stopSelf.
     */
    constructor(owner: UpdateLadeDienst, text: String, data: String, id: Int, extra: String, option: Int) :
            this(
                id,
                option,
                5,
                data,
                owner,
                text,
                extra
            )

    /**
     * Dispatches once on kind, and any value outside 0 to 5 falls to the view-once path, so a new
     * kind needs its own branch here.
     */
    override fun run() {
        when (kind) {
            0 -> syncChat()
            1 -> sendLiveLocation()
            2 -> syncKeyHull()
            3 -> sendGift()
            4 -> uploadOrgFile()
            5 -> downloadUpdate()
            else -> showViewOnce()
        }
    }

    /**
     * Merges a fetched page into ChatActivity. It drops stale results and duplicates, then fetches
     * the next older page at once, backs off, or prepends the new messages and decrypts the
     * encrypted ones.
     */
    private fun syncChat() {
        val owner = owner as ChatActivity
        val generation = id
        val serverMessages = text as List<ChatMessage3>?
        val loadingOlder = data as AtomicBoolean
        val oldestId = option
        val fetchOlderCb = extra as ResultHolder2

        val destroyed = owner.isActivityGone()
        val msgs = owner.messages
        // A result whose generation no longer matches the chat's cursorId is dropped. Only the
        // older-page indicator is reset, so a stale page never lands in a newer chat.
        if (destroyed || owner.cursorId != generation) {
            if (!destroyed) {
                owner.isLoadingOlder = false
            }
            return
        }

        // fresh keeps the server order, because it is later inserted at index 0 as one block.
        val fresh = ArrayList<ChatMessage3>()
        if (serverMessages != null) {
            for (m in serverMessages) {
                // messageIds filters duplicates, so only ids not seen before reach fresh.
                // firstUnreadId (the oldest loaded id) only moves down, and only for positive ids.
                if (owner.messageIds.add(m.id)) {
                    fresh.add(m)
                    // For example, with firstUnreadId 50, incoming ids 47, 0 and 60 leave it at
                    // 47: 0 and 60 both fall outside 1 until 50.
                    if (m.id in 1 until owner.firstUnreadId) owner.firstUnreadId = m.id
                }
            }
        }

        // Decide whether to fetch the next older page right away, retry later or show what arrived
        val received = serverMessages?.size
        val olderRequested = loadingOlder.get()
        // There are four cases: the fetch failed (received is null), an older page was requested,
        // a normal page brought new messages, or nothing new arrived.
        val decision = if (received == null) {
            if (olderRequested) OlderLoadDecision(true, true, false) else OlderLoadDecision(true, false, true)
        } else if (olderRequested) {
            if (fresh.size <= 0) OlderLoadDecision(true, true, false) else OlderLoadDecision(true, false, false)
        } else if (received != 0 && fresh.size > 0) {
            // Here the first flag is true exactly when at least 30 messages came back, so 30 gives
            // true and 29 gives false.
            OlderLoadDecision(received >= 30, false, false)
        } else {
            OlderLoadDecision(false, false, false)
        }

        // The older-page flag is cleared before the follow-up request is sent, and the method
        // returns at once, so isLoading2 and the list stay untouched until that request answers.
        if (decision.fetchMore) {
            loadingOlder.set(false)
            val client = owner.client
            // The holder must be filled before this task runs; an empty holder throws the same
            // error as an unset lateinit property.
            val olderCb = fetchOlderCb.value
                ?: throw UninitializedPropertyAccessException("lateinit property olderCb has not been initialized")
            // Groups page through fetchMessages, single chats through fetchThread, as
            // loadOlderMessages does.
            if (owner.groupId > 0) {
                MessageApi.fetchMessages(client, owner.groupId, oldestId, 0, olderCb as ResultCallback2, 12)
            } else {
                client.fetchThread(owner.userId, oldestId, olderCb as ResultCallback2)
            }
            return
        }

        // Every path that gets past the early fetch clears isLoading2.
        owner.isLoading2 = false
        if (decision.retryLater) {
            // lastMessageTime is set 2.5 s ahead on the elapsedRealtime clock; at 100000 ms it
            // becomes 102500.
            owner.lastMessageTime = SystemClock.elapsedRealtime() + 2500L
            owner.isLoadingOlder = false
        } else if (serverMessages != null && fresh.isNotEmpty()) {
            // New messages go to the top as one block, and the inserted range must equal
            // fresh.size so that the adapter stays in step with msgs.
            msgs.addAll(0, fresh)
            owner.adapter.notifyItemRangeInserted(0, fresh.size)
            if (fresh.size < msgs.size) {
                // The row just below the block was the previous top message and now has a new
                // neighbour above it, so it is re-bound; 5 new messages over 20 old re-bind
                // position 5.
                owner.adapter.notifyItemChanged(fresh.size)
            }
            // Messages marked encrypted, or with cipherVersion v2-pqxdh, are collected and
            // decrypted only after the insert, so the list already holds them when decryptMessage
            // runs.
            val iss = ArrayList<ChatMessage3>()
            for (m in fresh) {
                if (m.encrypted || m.cipherVersion == "v2-pqxdh") iss.add(m)
            }
            for (q in iss) owner.decryptMessage(q)
            owner.isLoadingOlder = false
            // autoScroll is the screen's "more older pages" flag (loadOlderMessages and the scroll
            // listener page back only while it is set).
            owner.autoScroll = decision.hasMore
            // The empty state and the refresh run only if no new older-page request was raised in
            // the meantime.
            if (!loadingOlder.get()) {
                owner.updateEmptyState()
                owner.scheduleRefresh()
            }
            // Ids of 0 or below are left out of the read-receipt sync.
            val ids = fresh.map { it.id }.filter { it > 0 }
            // A read sync is triggered only when at least one new message has a positive id.
            if (ids.isNotEmpty()) owner.markReadUpTo()
        } else {
            // Nothing new arrived, so paging back stops and the older-page indicator is cleared.
            owner.autoScroll = false
            owner.isLoadingOlder = false
        }
    }

    /**
     * Starts a live-location share with the selected user for option minutes, and includes the
     * encrypted payload when it is not empty.
     */
    private fun sendLiveLocation() {
        val owner = owner as ChatActivity
        val e2eePayload = text as String?
        val sessionKey = data as ByteArray?
        val durationMinutes = option
        val selectedUserId = id
        val locationCb = extra as ResultHolder2

        if (owner.isActivityGone()) return

        // Both the payload and the session key must be present; otherwise only an error message is
        // shown and no request is sent.
        if (e2eePayload != null && sessionKey != null) {
            // The label comes from the holder and may be null; it is passed on to the result
            // dispatcher.
            val label = locationCb.value as String?
            val appContext = owner.getApplicationContext()
            // The start answer goes through ApiResponseHandler2 0 (share id, the server's expiry, e2ee) to
            // CallbackDispatcher12 4, which registers the share locally and sends its id as a chat message.
            val onResult = CallbackDispatcher12(owner, e2eePayload, sessionKey, label, appContext, 4)
            val params = ArrayList<Pair<Any?, Any?>>()
            params.add(Pair("to_user", selectedUserId.toString()))
            params.add(Pair("minutes", durationMinutes.toString()))
            // An empty payload leaves the e2ee field out of the request entirely.
            if (e2eePayload.length != 0) {
                params.add(Pair("e2ee", e2eePayload))
            }
            params.addAll(emptyList<Pair<Any?, Any?>>())
            // The request is posted with the action start, and the response handler is its only
            // way back to the screen.
            LiveLocationApi.INSTANCE.post(
                appContext,
                "start",
                params,
                "https://app.example/ajax/api_live_location.php",
                ApiResponseHandler2(0, onResult)
            )
        } else {
            AppHelpers2.showLongChatMessage(owner, R.string.live_bad_input, owner)
        }
    }

    /**
     * Delegates to KeyHullSyncTask by calling run directly, so the whole switch happens on this
     * thread before this task returns; each slot must hold the type it is cast to.
     */
    private fun syncKeyHull() {
        // The key-hull switch runs as KeyHullSyncTask does it: derive the secret from the
        // password (owner holds the token, text the password, data the salt, id the KDF
        // iterations, option the user id, extra the private key), sync, and wipe the secret.
        KeyHullSyncTask(id, option, data as String, owner as String, text as String, extra as PrivateKey).run()
    }

    /**
     * Hides the loader, then asks BiometricHelper to confirm the gift; the result reaches
     * CallbackTask 16 together with the Gift and the auth id.
     */
    private fun sendGift() {
        val fragment = owner as GiftPickerSheet
        val giftName = text as String
        val giftId = id
        val receiverKeys = data as JSONObject
        val pin = extra as Gift
        val authId = option

        val pb = fragment.loader
        pb.setVisibility(View.GONE)
        val act = fragment.activity
        // If the fragment is detached or has no activity, the task ends quietly once the loader is
        // hidden.
        if (act != null && fragment.isAdded) {
            BiometricHelper.confirm(
                act,
                giftName,
                giftId,
                receiverKeys,
                "gift",
                emptyMap<String, String>(),
                CallbackTask(fragment, pin, authId, 16)
            )
        }
    }

    /**
     * Copies the picked file into a temp file in the cache, up to the policy limit, and checks it.
     * It then posts the file as a multipart form. A rejected or unsendable file is deleted and the
     * upload flag is reset.
     */
    private fun uploadOrgFile() {
        val owner = owner as OrgActivity
        val policy = text as StorageInfo
        val uri = data as Uri
        val filename = extra as String
        val pageId = id
        val folderId = option

        var total = 0L
        val tmp: File
        val tmpDir = File(owner.getCacheDir(), "org_upload")
        tmpDir.mkdirs()
        tmp = File(tmpDir, "up_" + System.currentTimeMillis())

        // A maxBytes of zero or below falls back to 100 MiB, which is 104857600 bytes.
        val limit = (if (policy.maxBytes > 0) policy.maxBytes else 100L * 1024 * 1024)
        var copied = false
        try {
            owner.getContentResolver().openInputStream(uri).use { ins ->
                if (ins != null) {
                    FileOutputStream(tmp).use { out ->
                        val buf = ByteArray(65536)
                        var n: Int
                        // total also counts the chunk that crosses the limit, but that chunk is
                        // never written. With a 100 KiB limit and 64 KiB reads, the loop stops at
                        // total 131072 with 65536 bytes on disk, so the size check still sees the
                        // overrun.
                        while (ins.read(buf).also { n = it } >= 0) {
                            total += n
                            if (total > limit) break
                            out.write(buf, 0, n)
                        }
                    }
                    // If the resolver returns a null stream, copied stays false; any exception is
                    // also treated as not copied.
                    copied = true
                }
            }
        } catch (ignored: Throwable) {
            copied = false
        }
        // A failed copy maps straight to StorageUnit.EMPTY. Otherwise buildRequest judges the
        // name, the size against the limit and the allowed types, and only StorageUnit.NONE lets
        // the upload go on.
        val state = if (!copied) StorageUnit.EMPTY else DownloadRequestFactory.buildRequest(filename, total, limit, policy.allowedTypes)

        // On any rejection the temp file is deleted and the upload flag (loadingCancelled, set by
        // ListenerRouter when the upload starts) is reset before the UI
        // is told.
        if (state != StorageUnit.NONE) {
            tmp.delete()
            owner.loadingCancelled = false
            // The (Object, Object, Object, int) constructor is the one whose slots case 12 reads
            // (activity, storage info, check result); the Activity overload would fill them
            // differently.
            owner.runOnUi(ActionLambda2(owner as Any, policy, state, 12))
            return
        }

        val http = owner.client
        // Without a client, the temp file is dropped and the flag reset, but the UI is not told.
        if (http == null) {
            tmp.delete()
            owner.loadingCancelled = false
            return
        }
        // DeferredAction 3 handles the response and receives the temp file, page and folder.
        val cbAny = DeferredAction(tmp, owner, pageId, folderId, 3)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("action", "upload")
            .addFormDataPart("page_id", pageId.toString())
            .addFormDataPart("folder_id", folderId.toString())
            .addFormDataPart("visibility", "org")
            .addFormDataPart(
                "file", filename,
                tmp.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .build()

        // A streaming client built from the app context is used when one is available; otherwise
        // the activity client's lazily built OkHttpClient is used.
        val client = AppContextHolder.appContext?.let { HttpClients.streaming(it) }
            ?: ((http.client as Lazy<*>).value as okhttp3.OkHttpClient)

        http.execute(
            client,
            "https://app.example/ajax/api_org_files.php",
            body,
            cbAny
        )
    }

    /**
     * Downloads the update APK into a .part file, with resume and retries. It checks size,
     * package, version and SHA-256, moves the file into place, records it, and finally stops the
     * service in every case.
     */
    private fun downloadUpdate() {
        val owner = owner as UpdateLadeDienst
        val url = text as String
        val versionName = data as String
        val versionCode = id
        val wantedSha256 = extra as String
        val startId = option

        val context = owner.getApplicationContext()
        // External app files are used when available, internal files otherwise.
        val baseDir = context.getExternalFilesDir(null) ?: context.getFilesDir()
        val updatesDir = File(baseDir, "updates")
        try {
            updatesDir.mkdirs()
        } catch (ignored: Throwable) {
        }
        // Only letters, digits, dot, underscore and hyphen are kept for the file name, so 2.4
        // beta/1 becomes 2.4beta1; a blank result falls back to neu.
        var safeVer = Pattern.compile("[^0-9A-Za-z._-]").matcher(versionName).replaceAll("")
        if (safeVer.isBlank()) safeVer = "neu"
        val part = File(updatesDir, "friendstime-manuell-" + safeVer + ".apk.part")
        var apk = File(updatesDir, "friendstime-manuell-" + safeVer + ".apk")

        val hc = HttpClients.get(context)
        // callTimeout 0 removes the limit on the whole call, so a large file is bounded only by
        // the 60 s limit on each read.
        val client = hc.newBuilder()
            .callTimeout(0, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        var wl: PowerManager.WakeLock? = null
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "friendstime:update")
            wl.setReferenceCounted(false)
            // The wake lock expires after 30 minutes (1800000 ms) even if release is never
            // reached, and because it is not reference counted, a single release frees it.
            wl.acquire(30 * 60 * 1000L)
        } catch (ignored: Throwable) {
            wl = null
        }
        var wifiLock: WifiManager.WifiLock? = null
        try {
            // API 29 and above get the low-latency Wi-Fi mode, older versions the high-performance
            // mode; if taking a lock fails, its variable stays null and the download goes on.
            val wifiMode = if (Build.VERSION.SDK_INT >= 29)
                WifiManager.WIFI_MODE_FULL_LOW_LATENCY
            else
                WifiManager.WIFI_MODE_FULL_HIGH_PERF
            val wm = context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wm.createWifiLock(wifiMode, "friendstime:update")
            wifiLock.setReferenceCounted(false)
            wifiLock.acquire()
        } catch (ignored: Throwable) {
            wifiLock = null
        }

        try {
            part.delete()
            // There are six waits, of 2, 4, 8, 15, 25 and 40 s; the seventh failure gives up, so
            // there are at most seven requests.
            val backoff = longArrayOf(2000, 4000, 8000, 15000, 25000, 40000)
            var attempt = 0
            var lastPct = -2
            var lastReport = 0L
            var lastTag: String? = null
            var total = -1L
            var finished = false
            var gaveUp = false
            while (!finished) {
                // resume from the partial file when the server can confirm it is the same file
                val resumeFrom = if (part.exists()) part.length() else 0L
                val rb = Request.Builder().url(url).get()
                val tag = lastTag
                // A Range request goes out only with a validator from an earlier response. Through
                // If-Range, a server whose file has changed sends the whole file instead, and the
                // 200 branch handles that.
                if (resumeFrom > 0 && tag != null) {
                    rb.header("Range", "bytes=$resumeFrom-")
                    rb.header("If-Range", tag)
                }
                try {
                    client.newCall(rb.build()).execute().use { resp ->
                        if (resp.code == 416) {
                            part.delete(); throw IOException("Bereich ungültig")
                        }
                        if (!resp.isSuccessful) throw IOException("HTTP " + resp.code)
                        val body = resp.body ?: throw IOException("leer")
                        val code = resp.code
                        // Only a 206 for a real offset counts as resumed; anything else restarts
                        // the file and takes a fresh length and validator.
                        val resumed = code == 206 && resumeFrom > 0
                        if (!resumed) {
                            total = body.contentLength()
                            // Weak ETags (prefix W/) are not used for If-Range, and Last-Modified
                            // is used instead.
                            lastTag = resp.header(
                                "ETag",
                                null
                            )?.takeIf { f -> !f.startsWith("W/") }
                                ?: resp.header("Last-Modified", null)
                        } else if (total <= 0) {
                            val cr = resp.header("Content-Range", null)
                            // Content-Range bytes 500-999/1000 gives a total of 1000, while a * or
                            // a missing header leaves -1.
                            total = cr?.substringAfterLast('/')?.toLongOrNull() ?: -1
                        }
                        var done = if (resumed) resumeFrom else 0L
                        body.byteStream().use { inp ->
                            FileOutputStream(part, resumed).use { out ->
                                val buf = ByteArray(65536)
                                var n: Int
                                while (inp.read(buf).also { n = it } > 0) {
                                    out.write(buf, 0, n)
                                    done += n
                                    // With 3 MiB done out of 12 MiB, pct is 25; when the length is
                                    // unknown, pct is -1.
                                    val pct = if (total > 0) (100 * done / total).toInt().coerceIn(0, 100) else -1
                                    val now = System.currentTimeMillis()
                                    // Progress is posted only when the percent changes and more
                                    // than 400 ms have passed since the last report.
                                    if (pct != lastPct && now - lastReport > 400) {
                                        lastPct = pct
                                        lastReport = now
                                        UpdateLadeDienst.progress = pct
                                        try {
                                            val nm =
                                                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                            nm.notify(
                                                88235,
                                                UpdateNotifier.buildProgressNotification(
                                                    context,
                                                    pct,
                                                    versionName
                                                )
                                            )
                                        } catch (ignored: Throwable) {
                                        }
                                        UpdateNotifier.postToUpdateHandler(
                                            RunningProgress(
                                                pct,
                                                String.format(
                                                    Locale.ROOT,
                                                    "%.1f",
                                                    done / 1_048_576.0
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // A short body throws, so the retry loop resumes from the current length
                        // of the part file.
                        if (total > 0 && part.length() < total) throw IOException(
                            "Verbindung abgerissen bei " + part.length() + " von " + total
                        )
                        // More bytes than announced: the part and the validator are both
                        // discarded, so the next attempt starts clean.
                        if (total > 0 && part.length() > total) {
                            part.delete(); lastTag = null; throw IOException("Datei zu groß")
                        }
                        finished = true
                    }
                } catch (e: IOException) {
                    // attempt counts failures, so after backoff.size waits the next failure
                    // reports the error and deletes the part.
                    if (attempt++ >= backoff.size) {
                        UpdateNotifier.postToUpdateHandler(ErrorReason(e.message ?: "Netz"))
                        part.delete()
                        gaveUp = true
                        break
                    }
                    // After the first failure, attempt is 1 and the wait is backoff[0], which is 2
                    // s.
                    val wait = backoff[attempt - 1]
                    Log.w(
                        "UpdateLadeDienst",
                        "Versuch " + attempt + ": " + e.message + " — weiter in " + (wait / 1000) + " s ab " + part.length() + " Bytes"
                    )
                    UpdateNotifier.postToUpdateHandler(
                        RunningProgress(
                            UpdateLadeDienst.progress,
                            "…"
                        )
                    )
                    try {
                        // An interrupt during the wait ends the loop and is reported as cancelled.
                        Thread.sleep(wait)
                    } catch (ie: InterruptedException) {
                        UpdateNotifier.postToUpdateHandler(
                            ErrorReason("abgebrochen")
                        )
                        gaveUp = true
                        break
                    }
                }
            }
            if (!gaveUp) {
                // A finished file under 1,000,000 bytes is rejected and deleted.
                if (part.length() < 1_000_000L) {
                    part.delete(); UpdateNotifier.postToUpdateHandler(
                        ErrorReason("zu klein")
                    )
                } else {
                    var pi: PackageInfo? = null
                    try {
                        pi = context.getPackageManager()
                            .getPackageArchiveInfo(part.absolutePath, 0)
                    } catch (ignored: Throwable) {
                    }
                    val vc = if (pi != null) {
                        // On API 28 and above, longVersionCode is cut down to an Int before it is
                        // compared.
                        if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode.toInt() else pi.versionCode
                    } else {
                        -1
                    }
                    // The archive must parse, belong to this app's package and, when a positive
                    // version code was expected, match it exactly.
                    if (pi == null || pi.packageName != context.getPackageName() || (versionCode > 0 && vc != versionCode)) {
                        part.delete(); UpdateNotifier.postToUpdateHandler(ErrorReason("Paket ungültig"))
                    } else if (ApkVerifier.safeEquals(
                            if (wantedSha256.isBlank()) null else wantedSha256,
                            ApkVerifier.fileSha256(part)
                        ) == false
                    ) {
                        part.delete(); UpdateNotifier.postToUpdateHandler(
                            ErrorReason("Prüfsumme falsch")
                        )
                    } else {
                        if (apk.exists()) apk.delete()
                        // If the rename fails, the .part file itself is used as the APK.
                        if (!part.renameTo(apk)) apk = part
                        if (vc > 1338) {
                            try {
                                context.getSharedPreferences(
                                    "ft_update_check_v1", 0
                                ).edit()
                                    .putInt("downloaded_version_code", vc)
                                    .putString(
                                        "downloaded_version_name",
                                        versionName
                                    )
                                    .putString(
                                        "downloaded_apk_path",
                                        apk.absolutePath
                                    )
                                    .apply()
                            } catch (ignored: Throwable) {
                            }
                        }
                        UpdateLadeDienst.downloadedApk = apk
                        UpdateLadeDienst.downloadedVersion = versionName
                        UpdateLadeDienst.failed = false
                        // If the handler does not accept the finished result, a notification
                        // announces the update instead.
                        if (!UpdateNotifier.postToUpdateHandler(
                                FinishedDownload(versionName, apk)
                            )) UpdateNotifier.showUpdateAvailableNotification(
                            context,
                            versionName
                        )
                    }
                }
            }
        } catch (failure: Throwable) {
            // Any other error deletes the part file and reports the message, or Netz when there is
            // none.
            Log.w("UpdateLadeDienst", "Download fehlgeschlagen: " + failure.message)
            try {
                part.delete()
            } catch (ignored: Throwable) {
            }
            UpdateNotifier.postToUpdateHandler(
                ErrorReason(failure.message ?: "Netz")
            )
        } finally {
            try {
                // Both locks are released in finally, whatever the outcome.
                if (wl != null && wl.isHeld) wl.release()
            } catch (ignored: Throwable) {
            }
            try {
                if (wifiLock != null && wifiLock.isHeld()) wifiLock.release()
            } catch (ignored: Throwable) {
            }
        }
        // running is cleared and the service stopped after every outcome; stopSelf with startId
        // stops the service only if no newer start request has arrived since.
        UpdateLadeDienst.running = false
        try {
            owner.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } catch (ignored: Throwable) {
        }
        owner.stopSelf(startId)
    }

    /**
     * Passes the view key, both user ids and the attachment straight to loadMedia, on the current
     * thread.
     */
    private fun showViewOnce() {
        val owner = owner as ViewOnceE2EEViewerActivity
        val context = text as Context
        val viewKey = data as String
        val senderId = id
        val myId = option
        val attachment = extra as JSONObject

        // This path runs when no KEM private key could be read, so the media is loaded with an
        // empty key and ends in the viewer's "unavailable" message.
        owner.loadMedia(
            context, viewKey, senderId, myId,
            attachment, ByteArray(0)
        )
    }
}
