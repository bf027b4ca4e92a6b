/*
 * The shared state of the sealed-sender messaging client: its HTTP client, the cache of sealed
 * messages (guarded by lock), the peers with a sync under way, the inbox flag and the last sealed
 * status the server reported. Its lifecycle follows the session: init when the app starts or a
 * user signs in, reset / resetClient / resetSession when the user signs out or the session ends.
 * Java callers reach the fields as statics (AppNetwork.client, AppNetwork.lock, ...).
 *
 * The calls to the sealed-sender server go to api_sealed.php?action=... on the app host, with the
 * session's bearer token like the other API classes (E2EEManager, SealedReportTask); sends are
 * anonymous (the envelope carries the sender), relay calls report their health via reportResult.
 */
package me.velrator.friendstime

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.core.Action
import app.core.MessageCache
import app.core.PeerSession
import app.core.Reaction
import app.core.RelayCall
import app.core.ResultError
import app.core.SealedEntry
import app.core.SealedSendResult
import app.core.SendStatus
import app.core.SessionStore
import app.core.TopicSet
import app.core.ValueTransform
import app.core.ClientSyncTask
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object AppNetwork {

    /** The client of every sealed-sender request. */
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The same client under the name the chat tasks use. */
    @JvmField
    val httpClient: OkHttpClient = client

    /**
     * Told (on the main thread) when new sealed messages arrive, so screens can refresh their
     * unread counts (MainActivity registers its badge update here).
     */
    @JvmField
    val listeners: java.util.concurrent.CopyOnWriteArraySet<Action> = java.util.concurrent.CopyOnWriteArraySet()

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Guards messageCache. */
    @JvmField
    val lock = Any()

    /** The sealed messages of the signed-in user (null until loaded, and after a reset). */
    @JvmField
    @Volatile
    var messageCache: MessageCache? = null

    /** Peer ids (0 for the whole inbox) whose sync is running; a sync removes its id when done. */
    @JvmField
    val pendingSyncs: ConcurrentHashMap.KeySetView<Int, Boolean> = ConcurrentHashMap.newKeySet()

    /** Set while an inbox payload is being processed. */
    @JvmField
    val inboxBusy = AtomicBoolean(false)

    /** The sealed status last reported for this device (e.g. "ed25519_unavailable") and when. */
    @JvmField
    @Volatile
    var cachedSealedStatus: String? = null

    @JvmField
    @Volatile
    var cachedSealedStatusAt: Long = 0L

    @JvmField
    @Volatile
    var cachedSealedInfo: String? = null

    /** The server's sealed status, valid until sealedStatusUntil (epoch ms). */
    @JvmField
    @Volatile
    var sealedStatus: String? = null

    @JvmField
    @Volatile
    var sealedStatusUntil: Long = 0L

    /**
     * The cid (the key in messageCache.items) of the cached sealed message that the chat shows
     * under the given display id (SealedSenderKern.anzeigeId, at or below -1e9); null for other
     * ids or when it is not cached.
     */
    @JvmStatic
    fun sealedKey(displayId: Int): String? {
        if (displayId > -1_000_000_000) return null
        synchronized(lock) {
            val items = messageCache?.items ?: return null
            for (key in items.keys) {
                val cid = key as? String ?: continue
                if (SealedSenderKern.anzeigeId(cid) == displayId) return cid
            }
        }
        return null
    }

    /** Starts the client for the current session, with no state left from an earlier one. */
    @JvmStatic
    fun init(context: Context?) = clearState()

    /** Sign-out: drops every cached message, pending sync and status of the old session. */
    @JvmStatic
    fun reset(context: Context?) = clearState()

    /** Sign-out from the settings: the same as reset. */
    @JvmStatic
    fun resetClient(context: Context?) = reset(context)

    /** The session ended (sign-in again): the same as reset. */
    @JvmStatic
    fun resetSession(context: Context?) = reset(context)

    private fun clearState() {
        synchronized(lock) {
            messageCache = null
        }
        pendingSyncs.clear()
        inboxBusy.set(false)
        cachedSealedStatus = null
        cachedSealedStatusAt = 0L
        cachedSealedInfo = null
        sealedStatus = null
        sealedStatusUntil = 0L
        peerKeys.clear()
        sealedSession = null
    }

    // ---- Server calls --------------------------------------------------

    private const val API = "https://app.example/ajax/api_sealed.php?action="
    private const val NOTIFICATION_ID = 4711

    /** Key bundles of peers (ek, x, trusted) fetched with action=keys, by user id. */
    private val peerKeys = ConcurrentHashMap<Int, JSONObject>()

    /** The sealed session of this device as the server last reported it (see notify). */
    @JvmField
    @Volatile
    var sealedSession: PeerSession? = null

    /** Whether background syncs may run without asking (requestAccess) first. */
    @JvmField
    @Volatile
    var syncEnabled: Boolean = true

    @Volatile
    private var relayDownUntil = 0L

    private fun token(context: Context): String? = SessionStore(context.applicationContext ?: context).getAuthToken()

    /** GET (body == null) or POST of JSON to action; null on a transport or parse failure. */
    private fun call(context: Context, action: String, body: JSONObject? = null, auth: Boolean = true): JSONObject? {
        val builder = Request.Builder().url(API + action)
        if (auth) builder.header("Authorization", "Bearer " + (token(context) ?: return null))
        if (body != null) builder.post(body.toString().toRequestBody("application/json".toMediaType()))
        return try {
            client.newCall(builder.build()).execute().use { r -> JSONObject(r.body?.string() ?: "{}") }
        } catch (e: Exception) {
            null
        }
    }

    private fun cache(): MessageCache = synchronized(lock) { messageCache ?: MessageCache().also { messageCache = it } }

    private fun entryByDisplayId(displayId: Int): SealedEntry? {
        val cid = sealedKey(displayId) ?: return null
        return synchronized(lock) { messageCache?.items?.get(cid) as? SealedEntry }
    }

    /**
     * Merges the items of a mailbox reply into the cache; returns how many were new. Also used for
     * a mailbox payload that arrived by push (InboxTask).
     */
    @JvmStatic
    fun mergeInbox(reply: JSONObject?): Int {
        val items = reply?.optJSONArray("items") ?: return 0
        var added = 0
        synchronized(lock) {
            val c = cache()
            for (i in 0 until items.length()) {
                val o = items.optJSONObject(i) ?: continue
                if (c.mergeItem(SealedEntry.fromJson(o))) added++
            }
            c.lastAfter = maxOf(c.lastAfter, reply.optLong("after", c.lastAfter))
        }
        if (added > 0 && listeners.isNotEmpty()) {
            mainHandler.post { for (l in listeners) try { l.invoke() } catch (e: Throwable) {} }
        }
        return added
    }

    /** Asks the server for this device's sealed session (action=notify) and keeps it. */
    @JvmStatic
    fun notify(context: Context): PeerSession? {
        val r = call(context, "notify") ?: return null
        if (!r.optBoolean("ok")) return null
        cachedSealedStatus = r.optString("status").ifEmpty { null }
        cachedSealedStatusAt = System.currentTimeMillis()
        return PeerSession(r.optBoolean("direct"), r.optBoolean("ready"), r.optLong("after")).also { sealedSession = it }
    }

    /** Fetches the whole mailbox after the last seen position; force starts from the beginning. */
    @JvmStatic
    fun direct(context: Context, session: PeerSession, force: Boolean): Int {
        val after = if (force) 0L else synchronized(lock) { messageCache?.lastAfter ?: 0L }
        return mergeInbox(call(context, "inbox&after=" + maxOf(after, if (force) 0L else session.after)))
    }

    /** Fetches the mailbox items exchanged with one peer. */
    @JvmStatic
    fun fetchPeer(peerId: Int, context: Context): Int {
        val after = synchronized(lock) { messageCache?.lastAfter ?: 0L }
        return mergeInbox(call(context, "inbox&peer=$peerId&after=$after")?.also { if (peerId != 0) it.remove("after") })
    }

    /** Runs the sync of one peer (0: the whole inbox) on the calling thread, once at a time. */
    @JvmStatic
    fun syncChat(peerId: Int, context: Context) {
        if (pendingSyncs.add(peerId)) ClientSyncTask(context, peerId, null).run()
    }

    /** Starts the sync of a chat in the background; the callback gets true when it ended. */
    @JvmStatic
    fun syncConversation(context: Context, peerId: Int, callback: ValueTransform?) {
        if (!pendingSyncs.add(peerId)) return
        val done = Action { callback?.invoke(true) }
        Thread(ClientSyncTask(context.applicationContext, peerId, done), "sealed-sync").start()
    }

    /** After a chat was cleared: drops the cached sealed messages with a peer (they become tombstones, so a later sync does not bring them back). */
    @JvmStatic
    fun clearPeer(context: Context, peerId: Int) {
        synchronized(lock) {
            val c = messageCache ?: return
            for (entry in c.itemsByPeer(peerId)) c.removeItem((entry as SealedEntry).id)
        }
    }

    /** Keeps the block state of a peer in the sealed cache: sealed messages of a blocked peer are not shown. */
    @JvmStatic
    fun setPeerBlocked(context: Context, peerId: Int, blocked: Boolean) {
        synchronized(lock) {
            val c = cache()
            if (blocked) c.blocked.add(peerId) else c.blocked.remove(peerId)
        }
    }

    /** The cached sealed messages with a peer, oldest first. */
    @JvmStatic
    fun fetchPeers(peerId: Int): List<SealedEntry> =
        synchronized(lock) { messageCache?.itemsByPeer(peerId)?.filterIsInstance<SealedEntry>() ?: emptyList() }

    @JvmStatic
    fun queryMessages(peerId: Int): List<SealedEntry> = fetchPeers(peerId)

    @JvmStatic
    fun fetchMessages(peerId: Int): List<SealedEntry> = fetchPeers(peerId)

    /** The cached conversation with a peer, or null when nothing of it is cached. */
    @JvmStatic
    fun cachedConversation(peerId: Int): List<SealedEntry>? = fetchPeers(peerId).ifEmpty { null }

    /** Loads the messages of the peer from the server and hands them to the callback as a list. */
    @JvmStatic
    fun fetchUserKeys(context: Context, peerId: Int, callback: ValueTransform?) {
        Thread({
            runCatching { fetchPeer(peerId, context) }
            callback?.invoke(fetchPeers(peerId))
        }, "sealed-fetch").start()
    }

    /** Reloads the key bundle of a peer (action=keys); the callback gets it or null. */
    @JvmStatic
    fun refreshUserKeys(context: Context, peerId: Int, callback: ValueTransform?) {
        Thread({ callback?.invoke(loadPeerKeys(context, peerId)) }, "sealed-keys").start()
    }

    private fun loadPeerKeys(context: Context, peerId: Int): JSONObject? {
        val r = call(context, "keys&user_id=$peerId") ?: return null
        if (!r.optBoolean("ok") || r.optString("ek").isEmpty()) return null
        peerKeys[peerId] = r
        return r
    }

    /** The cached key bundle of a peer, or null. */
    @JvmStatic
    fun findConnection(peerId: Int): JSONObject? = peerKeys[peerId]

    /** Fetches the key bundle of a peer in the background, then runs done. */
    @JvmStatic
    fun connect(context: Context, peerId: Int, done: () -> Unit) {
        Thread({
            runCatching { loadPeerKeys(context, peerId) }
            done()
        }, "sealed-keys").start()
    }

    @JvmStatic
    fun isTrustedPeer(peerId: Int): Boolean = peerKeys[peerId]?.optBoolean("trusted") == true

    /** Quote blocks are sent only to peers whose key bundle announces them. */
    @JvmStatic
    fun acceptsQuoteBlock(peerId: Int): Boolean = peerKeys[peerId]?.optBoolean("quote", false) ?: false

    @JvmStatic
    fun isSealedSendDisabled(): Boolean = cachedSealedStatus == "disabled" || sealedStatus == "disabled"

    /** The cid of a local (negative) message id, for a quote of it. */
    @JvmStatic
    fun resolveLocalId(displayId: Int): String? = sealedKey(displayId)

    /**
     * Opens a view-once message (onceMode 1) shown under displayId: tells the server it was
     * opened (action=once_open) and returns its text; null when it is not such a message.
     */
    @JvmStatic
    fun resolveName(displayId: Int, context: Context): String? {
        val e = entryByDisplayId(displayId)?.takeIf { !it.own && it.onceMode == 1 && !it.unlocked } ?: return null
        call(context, "once_open", JSONObject().put("cid", e.id).put("sealed_id", e.serverId))
        synchronized(lock) { e.unlocked = true }
        return e.text
    }

    /** Whether the sealed message with this cid was deleted (is a tombstone of the cache). */
    @JvmStatic
    fun isDeleted(cid: String): Boolean = synchronized(lock) { messageCache?.tombstones?.contains(cid) == true }

    /** The status ("sent", "unclear", ...) of the cached sealed message shown under displayId. */
    @JvmStatic
    fun sealedState(displayId: Int): String? = entryByDisplayId(displayId)?.status

    /** The sealed status of this device for the diagnostics screen. */
    @JvmStatic
    fun sealedState(): String = sealedStatus ?: cachedSealedStatus ?: "?"

    @JvmStatic
    fun sealedSenderInfo(): String {
        val s = sealedSession
        return "Sealed Sender: " + when {
            s == null -> "?"
            s.isReady -> "ready" + if (s.isDirect) " (direct)" else ""
            else -> "not ready"
        } + (cachedSealedStatus?.let { " / $it" } ?: "")
    }

    /** The text of an own message whose delivery is unclear, to send it again; else null. */
    @JvmStatic
    fun pendingSealed(displayId: Int): String? =
        entryByDisplayId(displayId)?.takeIf { it.own && it.status == "unclear" }?.text

    /** Unseen incoming sealed messages of one peer. */
    @JvmStatic
    fun getUnreadCount(peerId: Int): Int =
        fetchPeers(peerId).count { !it.own && !it.seen }

    /** Unseen incoming sealed messages of all peers. */
    @JvmStatic
    fun unreadCount(context: Context?): Int =
        synchronized(lock) { messageCache?.items?.values?.count { it is SealedEntry && !it.own && !it.seen } ?: 0 }

    @JvmStatic
    fun cancelNotification(context: Context) = NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)

    @JvmStatic
    fun conversationPath(peerId: Int): String = API + "inbox&peer=" + peerId

    /** The push topics of the users this device watches. */
    @JvmStatic
    fun loadTopics(context: Context): TopicSet? {
        val arr = call(context, "topics")?.optJSONArray("topics") ?: return null
        return TopicSet(ArrayList((0 until arr.length()).map { arr.optString(it) }.filter { it.isNotEmpty() }))
    }

    @JvmStatic
    fun getAccountCount(context: Context): Int = if (token(context).isNullOrBlank()) 0 else 1

    /** False while the relay is marked down after a failed call (for 60 s). */
    @JvmStatic
    fun isOnline(): Boolean = System.currentTimeMillis() >= relayDownUntil

    @JvmStatic
    fun isSyncEnabled(): Boolean = syncEnabled

    /** Asks the server for the session again; the callback gets the unread count afterwards. */
    @JvmStatic
    fun requestAccess(context: Context, callback: ValueTransform) {
        Thread({
            notify(context)?.let { direct(context, it, false) }
            callback.invoke(unreadCount(context))
        }, "sealed-access").start()
    }

    /** Asks for the session again and fetches the mailbox; the callback gets the count of new items. */
    @JvmStatic
    fun refreshSession(context: Context, callback: ValueTransform) {
        Thread({
            val added = notify(context)?.let { direct(context, it, false) } ?: 0
            callback.invoke(added)
        }, "sealed-session").start()
    }

    /** The cached sealed messages with a peer (as fetchPeers). */
    @JvmStatic
    fun loadSection(peerId: Int): List<SealedEntry> = fetchPeers(peerId)

    /** The sealed messages with a peer after a refreshSession (as fetchPeers). */
    @JvmStatic
    fun fetchResult(peerId: Int): List<SealedEntry> = fetchPeers(peerId)

    /**
     * Shows the sealed-messages notification again (silent), dated at the latest of the given
     * times (epoch ms), with the count of unseen sealed messages.
     */
    @JvmStatic
    fun showNotification(context: Context, times: List<Long>) {
        val unread = unreadCount(context)
        if (unread <= 0) return
        val n = androidx.core.app.NotificationCompat.Builder(context, "ft_chat")
            .setSmallIcon(R.drawable.ic_tile)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(unread.toString())
            .setNumber(unread)
            .setWhen(times.maxOrNull() ?: System.currentTimeMillis())
            .setSilent(true).setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, n)
        } catch (e: SecurityException) {
            // Without the notification permission nothing is shown.
        }
    }

    // ---- Relay ----------------------------------------------------------

    /** Clears the relay's down mark once its time has passed. */
    @JvmStatic
    fun prepare() {
        if (relayDownUntil != 0L && System.currentTimeMillis() >= relayDownUntil) relayDownUntil = 0L
    }

    @JvmStatic
    fun relayCall(anonymous: Boolean, op: String, apiUrl: String, http: OkHttpClient): RelayCall {
        val url = apiUrl + (if (apiUrl.contains('?')) "&" else "?") + "action=" + op
        return RelayCall(anonymous, op, url, android.net.Uri.parse(apiUrl).host ?: "", http)
    }

    /** A failed relay call marks the relay down for 60 s; a good one clears the mark. */
    @JvmStatic
    fun reportResult(call: RelayCall, ok: Boolean) {
        relayDownUntil = if (ok) 0L else System.currentTimeMillis() + 60_000L
    }

    // ---- Sending --------------------------------------------------------

    /** The own sealed certificate of today (action=mine), or null. */
    @JvmStatic
    fun loadMine(context: Context): SealedCert? {
        val r = call(context, "mine") ?: return null
        val cert = r.optJSONObject("cert") ?: return null
        return SealedCert(cert, r.optString("csig"), r.optString("spk"), r.optInt("pow_bits"),
            r.optBoolean("pow_required"), r.optLong("ts", System.currentTimeMillis() / 1000))
    }

    @JvmStatic
    fun epochOf(cert: SealedCert): Long = SealedSenderKern.epochTag(cert.issuedAt)

    /** Sends text as a sealed message to a peer (new cid). */
    @JvmStatic
    fun sendMessage(context: Context, to: Int, text: String): SealedSendResult = seal(context, to, text, null, null)

    /** A reply from a notification: SENT, QUEUED when delivery is unclear, else FAILED. */
    @JvmStatic
    fun sendSealedReply(context: Context, to: Int, text: String): SealedReply {
        val r = sendMessage(context, to, text)
        val status = when (r.status) {
            SendStatus.SENT -> ResultError.SENT
            SendStatus.UNCLEAR -> ResultError.QUEUED
            else -> ResultError.FAILED
        }
        return SealedReply(status, r.reason)
    }

    /**
     * A chat message with an optional quote block. defaults is the Kotlin default-argument mask
     * of the callers: bit 3 set means no cid was given, bit 4 no quote.
     */
    @JvmStatic
    fun fetchMessage(context: Context, to: Int, text: String, cid: String?, quote: Reaction?, defaults: Int): SealedSendResult =
        seal(context, to, text, if (defaults and 8 != 0) null else cid, if (defaults and 16 != 0) null else quote)

    /** Sends an unclear message again under its cid, so the server can drop a duplicate. */
    @JvmStatic
    fun fetchSealed(context: Context, to: Int, cid: String?, text: String, quote: Reaction?, defaults: Int): SealedSendResult =
        seal(context, to, text, cid, if (defaults and 16 != 0) null else quote)

    private fun seal(context: Context, to: Int, text: String, cidIn: String?, quote: Reaction?): SealedSendResult {
        if (!SealedSenderKern.textPasst(text)) return SealedSendResult(SendStatus.FALLBACK, "text_size")
        val me = SessionStore(context).getUserId()
        val mine = loadMine(context) ?: return SealedSendResult(SendStatus.FALLBACK, "no_mine")
        val keys = findConnection(to) ?: loadPeerKeys(context, to) ?: return SealedSendResult(SendStatus.FALLBACK, "no_peer_key")
        val priv = E2EEManager.privateKeyOrNull() ?: return SealedSendResult(SendStatus.FALLBACK, "locked")
        val cid = cidIn ?: SealedSenderKern.neueCid()
        val ts = System.currentTimeMillis() / 1000
        val ssig = SealedSenderKern.rsaSigniere(priv, SealedSenderKern.signaturZeile(me, to, ts, cid, text))
        val inner = SealedSenderKern.baueInhalt(me, to, ts, cid, text, mine.cert, mine.csig, mine.spk, ssig, null)
        val envelope = SealedSenderKern.verpacke(SealedSenderKern.b64d(keys.optString("ek")), inner)
        val epoch = epochOf(mine)
        val nonce = if (!mine.powRequired) "0" else
            SealedSenderKern.powNonce(to, epoch, envelope.toByteArray(Charsets.UTF_8), mine.powDifficulty)
                ?: return SealedSendResult(SendStatus.FALLBACK, "pow_timeout")
        val body = JSONObject().put("to", to).put("envelope", envelope).put("epoch", epoch).put("pow", nonce)
        quote?.let { body.put("re", it.toJson()) }
        val r = call(context, "send", body, auth = false)
        val status = when {
            r == null -> SendStatus.UNCLEAR
            r.optBoolean("ok") -> SendStatus.SENT
            else -> SendStatus.FALLBACK
        }
        if (status != SendStatus.FALLBACK) {
            val e = SealedEntry(cid, r?.optLong("id") ?: 0L, to, me, to, ts, true, text)
            if (status == SendStatus.UNCLEAR) e.status = "unclear"
            quote?.let { e.reply = it.toJson() }
            synchronized(lock) { cache().mergeItem(e) }
        }
        return SealedSendResult(status, r?.optString("reason").orEmpty(), cid)
    }
}

/** The own sealed certificate of the day with its proof-of-work rule (action=mine). */
data class SealedCert(
    val cert: JSONObject,
    val csig: String,
    val spk: String,
    val powDifficulty: Int,
    val powRequired: Boolean,
    val issuedAt: Long,
)

/** Outcome of a sealed reply sent from a notification. */
data class SealedReply(val status: ResultError, val reason: String = "")
