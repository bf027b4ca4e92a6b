/*
 * The shared state of the sealed-sender messaging client: its HTTP client, the cache of sealed
 * messages (guarded by lock), the peers with a sync under way, the inbox flag and the last sealed
 * status the server reported. Its lifecycle follows the session: init when the app starts or a
 * user signs in, reset / resetClient / resetSession when the user signs out or the session ends.
 * Java callers reach the fields as statics (AppNetwork.client, AppNetwork.lock, ...).
 *
 * The calls that talk to the sealed-sender server (sending, fetching, syncing, key lookups) are
 * not part of this file yet.
 */
package me.velrator.friendstime

import android.content.Context
import app.core.MessageCache
import okhttp3.OkHttpClient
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
    }
}
