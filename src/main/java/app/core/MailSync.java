/*
 * Keeps a per-account outbox and an offline mirror of mail folders in step with the server,
 * coordinated through static state. enqueueOperation appends a record, with its attachments stored
 * as encrypted blobs, to the persisted queue under queueLock; enqueueSync starts a PrefetchTask
 * thread only when it wins the compare-and-set on running, otherwise it merges its request into
 * pendingItems and pendingLimit. runSync first sends each due queued operation once, then pages
 * each requested known folder's delta into its index, then downloads recent bodies and small
 * attachments within the cache cap and prefetch limit. Listeners are posted to the main thread
 * after folder pages, while throttled and enabled record the outcome of server calls.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Background mail sync: sends queued operations, delta-syncs folder metadata and prefetches message bodies.
 */
public final class MailSync {
    /** Folders requested while a sync loop is running (coalesced). */
    public static volatile List pendingItems;

    /** Requested body-prefetch size while a sync loop is running (coalesced). */
    public static volatile int pendingLimit;
    /**
     * Set true when an operation or sync request fails with a network error, and false after a
     * successful sync page or a sync failure without a network error.
     */
    public static volatile boolean throttled;
    /**
     * Only the caller whose compare-and-set flips this from false to true starts a sync thread;
     * while it stays true, later requests are merged into the pending fields instead.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the delayed callbacks scheduled by enqueueOperation and every
     * listener notification run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write set: notifyListeners can iterate while other threads register or remove
     * listeners, and adding the same Runnable twice keeps one entry.
     */
    public static final CopyOnWriteArraySet<Runnable> listeners = new CopyOnWriteArraySet<>();
    /**
     * Guards every read-modify-write of the persisted queue and all access to inFlightIds in this
     * class; without it two threads could each read the queue, change it, and the later write
     * would drop the other's change.
     */
    public static final Object queueLock = new Object();
    /**
     * Ids of operations runSync has picked and not yet finished; a plain HashSet, so it is touched
     * here only while holding queueLock.
     */
    public static final HashSet inFlightIds = new HashSet<>();
    /**
     * Cleared when a sync page fails with a status other than 401 or 429 and no network error, and
     * set again after any successful page.
     */
    public static volatile boolean enabled = true;

    /**
     * Runs a sync loop in the background; if already running, queues folders and merges prefetch limit.
     */
    public static void enqueueSync(List folders, int prefetchLimit, Context context) {
        // The application context is kept so the background thread and queued work hold no
        // reference to a shorter-lived caller context.
        Context appCtx = context.getApplicationContext();
        if (!running.compareAndSet(false, true)) {
            List pending = MailSync.pendingItems;
            // Merging keeps the first occurrence of each folder and the larger limit, and a null
            // pendingItems counts as empty: pending [inbox] plus [inbox, sent] with limits 5 and
            // 20 gives [inbox, sent] and 20.
            pendingItems = CollectionsKt.toList(CollectionsKt.distinct(CollectionsKt.plus(pending == null ? EmptyList.INSTANCE : pending, folders)));
            pendingLimit = Math.max(pendingLimit, prefetchLimit);
            return;
        }
        // The new thread receives this call's folders and limit; the merged pending values are not
        // passed here.
        new Thread(new PrefetchTask(folders, prefetchLimit, appCtx)).start();
    }

    /**
     * Stores an operation (with its attachments) in the outbox and returns its id.
     */
    public static String enqueueOperation(Context context, String method, Map fields, List ids, List attachments, long delayMs, List callbacks) {
        try {
            Context appCtx = context.getApplicationContext();
            // With no session getAccountId returns 0, and the method then returns a fresh id
            // without storing anything, so the result alone does not show whether the operation
            // was queued.
            int accountId = getAccountId(appCtx);
            // The id is System.nanoTime in base 36, e.g. 1295 becomes "zz"; it also prefixes the
            // attachment blob names.
            String opId = Long.toString(System.nanoTime(), 36);
            if (accountId <= 0) {
                return opId;
            }
            JSONObject fieldsJson = new JSONObject();
            // Keys and values are cast to String, so any other type ends in a ClassCastException
            // that the catch below rethrows.
            for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
                fieldsJson.put((String) entry.getKey(), (String) entry.getValue());
            }
            JSONArray storedNames = new JSONArray();
            Iterator iterator = attachments.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // index only goes negative if the counter wraps past Integer.MAX_VALUE, which the
                // Kotlin helper reports by throwing.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                NamedBytes attachment = (NamedBytes) item;
                byte[] content = attachment.data;
                // Each blob name combines opId, ":" and the attachment's position, e.g. the second
                // attachment of "zz" uses position 1; a name is recorded only when its encrypted
                // write reports success.
                if (OfflineMailCache.writeEncrypted(appCtx, accountId, AppHelpers5.concatWithInt("", opId, ":", index), content)) {
                    storedNames.put(attachment.name);
                }
                index = nextIndex;
            }
            // The record carries the id, method, fields, ids, stored attachment names and a due
            // time of now plus delayMs; runSync skips it until that time, e.g. delayMs 5000 holds
            // it back five seconds.
            JSONObject op = new JSONObject().put("", opId).put("", method).put("", fieldsJson)
                    .put("ids", new JSONArray(ids)).put("", storedNames).put("", System.currentTimeMillis() + delayMs);
            // Read, append and write happen under one lock so a concurrent runSync removal or
            // another enqueue cannot overwrite the queue with a stale copy.
            synchronized (MailSync.queueLock) {
                JSONArray queue = OfflineMailCache.readQueue(accountId, appCtx);
                queue.put(op);
                OfflineMailCache.writeQueue(appCtx, accountId, queue);
            }
            // BackgroundTask6 is built with the callbacks and run on the main thread 150 ms after
            // the due time, e.g. 150 ms from now when delayMs is 0.
            MailSync.mainHandler.postDelayed(new BackgroundTask6(callbacks, 2, appCtx), 150L + delayMs);
            return opId;
        } catch (Throwable thrown) {
            // Any failure, checked ones from JSON included, is rethrown as the same object without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bit 0x20 of defaultsMask forces a zero delay and bit 0x40 replaces callbacks with an empty
     * list; other bits are ignored and no attachments are sent, e.g. mask 0x60 queues at once with
     * no callbacks.
     */
    public static String enqueueWithDefaults(Context context, String method, Map fields, List ids, long delayMs, List callbacks, int defaultsMask) {
        long delay = (defaultsMask & 0x20) != 0 ? 0L : delayMs;
        int callbacksDefault = defaultsMask & 0x40;
        EmptyList empty = EmptyList.INSTANCE;
        return enqueueOperation(context, method, fields, ids, empty, delay, callbacksDefault != 0 ? empty : callbacks);
    }

    /** Returns the logged-in user's id, or 0 when there is no session. */
    public static int getAccountId(Context context) {
        // Any exception while reading the session is swallowed and treated like a logged-out
        // state; a null, empty or whitespace-only token also yields 0.
        try {
            SessionManager session = new SessionManager(context);
            String authToken = session.getAuthToken();
            if (authToken != null && !StringsKt.isBlank(authToken)) {
                return session.getUserId();
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Returns true only after the outbox has no untried due operation and the folder and prefetch
     * passes complete; it returns false for no session, an account switch, a failed sync page, or
     * a network error on an operation.
     */
    public static boolean runSync(List folders, int prefetchLimit, Context context) throws NoSuchAlgorithmException {
        int accountId = getAccountId(context);
        if (accountId > 0) {
            // Ids tried in this call, so an operation left queued for retry is not sent again
            // before the run ends; without it a 429 response would loop on the same entry.
            HashSet processed = new HashSet<>();
            while (true) {
                JSONObject op;
                // Pick the next due operation that has not been tried in this run
                synchronized (MailSync.queueLock) {
                    JSONArray queue = OfflineMailCache.readQueue(accountId, context);
                    long now = System.currentTimeMillis();
                    int length = queue.length();
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            op = queue.optJSONObject(i);
                            // Null entries, entries scheduled after now and ids already tried are
                            // skipped; the first remaining entry is taken, so queue order decides
                            // send order.
                            if (op == null || op.optLong("") > now || processed.contains(op.optString(""))) {
                                i++;
                                continue;
                            }
                        } else {
                            op = null;
                        }
                        if (op != null) {
                            // The chosen id stays marked in flight until it is either removed from
                            // the queue or released for retry below.
                            MailSync.inFlightIds.add(op.optString(""));
                        } else {
                            op = null;
                        }
                        break;
                    }
                }

                if (op == null) {
                    // Outbox drained: delta-sync each requested folder
                    for (String folder : (List<String>) folders) {
                        // Folders not listed in MailClient.folderNames are skipped without a
                        // request.
                        if (MailClient.folderNames.contains(folder)) {
                            int pullPass = 0;
                            while (true) {
                                int nextPass = pullPass + 1;
                                // A folder gets at most 80 page requests per run, each asking for
                                // 50 entries; any remainder continues from the stored before
                                // cursor on a later run.
                                if (pullPass < 80) {
                                    // The cache is keyed by account, so a sign-out or switch
                                    // mid-sync ends the run rather than writing into the old
                                    // account's cache.
                                    if (getAccountId(context) != accountId) {
                                        return false;
                                    }
                                    Object indexLock = OfflineMailCache.lock;
                                    String fetchState;
                                    long fetchBefore;
                                    // The index is only read under the cache lock; the request
                                    // itself runs outside it so other cache users are not blocked
                                    // during network I/O.
                                    synchronized (indexLock) {
                                        OfflineMailCache.FolderIndex index = OfflineMailCache.loadIndex(context, accountId, folder);
                                        fetchState = index.state;
                                        fetchBefore = index.before;
                                    }
                                    HashMap query = new HashMap<>();
                                    query.put("folder", folder);
                                    query.put("state", fetchState);
                                    query.put("limit", "50");
                                    // A before value of 0 means no paging sequence is in progress,
                                    // so the parameter is left out.
                                    if (fetchBefore > 0L) {
                                        query.put("before", String.valueOf(fetchBefore));
                                    }
                                    MailResponse resp = MailClient.get2(context, "sync", query);
                                    JSONObject body = resp.body;
                                    // On failure throttled mirrors networkError; a non-network
                                    // status other than 401 or 429 also disables sync, e.g. 500
                                    // clears enabled while 429 leaves it as it was, and every
                                    // branch returns false.
                                    if (!resp.success || body == null) {
                                        throttled = resp.networkError;
                                        if (!resp.networkError) {
                                            int responseStatus = resp.statusCode;
                                            if (responseStatus != 401 && responseStatus != 429) {
                                                MailSync.enabled = false;
                                                return false;
                                            }
                                        }
                                        return false;
                                    }
                                    throttled = false;
                                    MailSync.enabled = true;
                                    // firstPass marks the start of a new paging sequence; a reset
                                    // from the server is honored only there.
                                    boolean firstPass = fetchBefore == 0L;
                                    ArrayList pendingRemovals = new ArrayList<>();
                                    boolean more;
                                    synchronized (indexLock) {
                                        // Reloaded under the lock because another thread may have
                                        // changed the index during the request.
                                        OfflineMailCache.FolderIndex index = OfflineMailCache.loadIndex(context, accountId, folder);
                                        String newState = body.optString("state");
                                        if (firstPass && body.optBoolean("reset")) {
                                            String oldState = index.state;
                                            if (oldState.length() == 0) {
                                                oldState = index.fallbackState;
                                            }
                                            // The validity part is the element at position 1 of
                                            // each split state, or empty when absent; when the old
                                            // state is empty the fallback state is used instead.
                                            String oldValidity = (String) CollectionsKt.getOrNull(StringsKt.split(oldState, new char[]{}, false, 0), 1);
                                            if (oldValidity == null) {
                                                oldValidity = "";
                                            }
                                            String newValidity = (String) CollectionsKt.getOrNull(StringsKt.split(newState, new char[]{}, false, 0), 1);
                                            if (newValidity == null) {
                                                newValidity = "";
                                            }
                                            // A changed validity invalidates all cached entries of the folder
                                            if (oldValidity.length() > 0 && !oldValidity.equals(newValidity)) {
                                                // Only a non-empty old validity that differs from
                                                // the new one schedules every cached key for
                                                // deletion; with no old validity nothing is deleted.
                                                pendingRemovals.addAll(index.records.keySet());
                                            }
                                            // Records and cursors are cleared on any reset, so the
                                            // changed list below rebuilds the index from scratch.
                                            index.records.clear();
                                            index.state = "";
                                            index.before = 0L;
                                            index.fallbackState = "";
                                        }
                                        JSONArray changed = body.optJSONArray("changed");
                                        if (changed != null) {
                                            int changedLength = changed.length();
                                            for (int j = 0; j < changedLength; j++) {
                                                JSONObject entry = changed.optJSONObject(j);
                                                if (entry != null) {
                                                    // Entries with an empty key are dropped; a later
                                                    // entry with the same key replaces an earlier one.
                                                    String uid = entry.optString("");
                                                    if (uid.length() > 0) {
                                                        index.records.put(uid, entry);
                                                    }
                                                }
                                            }
                                        }
                                        // "vanished" holds comma separated uid ranges like "start:end"
                                        String vanished = body.optString("vanished");
                                        Iterable vanishedParts = StringsKt.split(vanished, new char[]{','}, false, 0);
                                        ArrayList ranges = new ArrayList<>();
                                        for (String part : (Iterable<String>) vanishedParts) {
                                            // A part without ':' yields the same start and end
                                            // because substringBefore and substringAfter return
                                            // the whole part: "5:9,12" gives [5,9] and [12,12],
                                            // "5:y" gives [5,5], and a non-numeric start or an
                                            // empty string gives no range.
                                            Long start = StringsKt.toLongOrNull(StringsKt.substringBefore(part, ':', part));
                                            long[] range;
                                            if (start != null) {
                                                long startValue = start;
                                                Long end = StringsKt.toLongOrNull(StringsKt.substringAfter(part, ':', part));
                                                range = new long[]{startValue, end != null ? end.longValue() : startValue};
                                            } else {
                                                range = null;
                                            }
                                            if (range != null) {
                                                ranges.add(range);
                                            }
                                        }
                                        if (!ranges.isEmpty()) {
                                            Iterator keys = index.records.keySet().iterator();
                                            nextKey:
                                            while (keys.hasNext()) {
                                                String key = (String) keys.next();
                                                // The record key is parsed from its element at
                                                // position 1; an unparsable key becomes -1 and is
                                                // removed only by a range that contains -1.
                                                String uidText = (String) CollectionsKt.getOrNull(StringsKt.split(key, new char[]{}, false, 0), 1);
                                                long uidKey;
                                                Long parsed;
                                                if (uidText != null && (parsed = StringsKt.toLongOrNull(uidText)) != null) {
                                                    uidKey = parsed;
                                                } else {
                                                    uidKey = -1L;
                                                }
                                                if (!ranges.isEmpty()) {
                                                    int size = ranges.size();
                                                    int r = 0;
                                                    long[] range;
                                                    do {
                                                        if (r >= size) {
                                                            continue nextKey;
                                                        }
                                                        Object rangeObj = ranges.get(r);
                                                        r++;
                                                        range = (long[]) rangeObj;
                                                    } while (uidKey < range[0] || uidKey > range[1]);
                                                    // Ranges are inclusive at both ends; removal goes
                                                    // through the iterator so the key set can shrink
                                                    // while being walked, and the key is also queued for
                                                    // file deletion.
                                                    keys.remove();
                                                    pendingRemovals.add(key);
                                                }
                                            }
                                        }
                                        // Paging continues only when the server sets more and
                                        // gives a positive next_before.
                                        more = body.optBoolean("more") && body.optLong("next_before") > 0L;
                                        if (more) {
                                            // fallbackState keeps the state from the first page of
                                            // a sequence, and on the last page that value, not the
                                            // newest state, is committed: pages returning states
                                            // A, B, C leave state A stored.
                                            if (firstPass || index.fallbackState.length() == 0) {
                                                index.fallbackState = newState;
                                            }
                                            index.before = body.optLong("next_before");
                                        } else {
                                            String fallbackCursor = index.fallbackState;
                                            if (fallbackCursor.length() != 0) {
                                                newState = fallbackCursor;
                                            }
                                            index.state = newState;
                                            index.fallbackState = "";
                                            index.before = 0L;
                                        }
                                    }
                                    // The index is flushed before entry files are deleted, outside
                                    // the index lock.
                                    OfflineMailCache.flushIndex(context, accountId, folder);
                                    int removalCount = pendingRemovals.size();
                                    int r = 0;
                                    while (r < removalCount) {
                                        Object removed = pendingRemovals.get(r);
                                        r++;
                                        OfflineMailCache.removeEntry(context, accountId, (String) removed);
                                    }
                                    // Listeners hear about each page as it lands, not only after
                                    // the folder finishes.
                                    if (more) {
                                        notifyListeners();
                                        pullPass = nextPass;
                                        continue;
                                    }
                                }
                                notifyListeners();
                                break;
                            }
                        }
                    }

                    // Prefetch message bodies and small attachments while below the cache size cap
                    if (prefetchLimit > 0 && OfflineMailCache.totalSize(accountId, context) <= OfflineMailCache.maxSizeMb(context) * 1048576L) {
                        // Prefetch starts only with a positive limit and a cache no larger than
                        // maxSizeMb MiB, e.g. 100 allows 104,857,600 bytes; the check is made
                        // once, not per download. The day window defaults to 90 and stays 90 if
                        // preferences cannot be read.
                        int offlineDays = 90;
                        try {
                            offlineDays = context.getApplicationContext().getSharedPreferences("ft_mail", 0)
                                    .getInt("offline_tage", 90);
                        } catch (Throwable ignored) {
                        }
                        long cutoff;
                        // Zero or negative days disable the age filter; otherwise the cutoff is in
                        // seconds, e.g. 90 days is now minus 7,776,000.
                        if (offlineDays <= 0) {
                            cutoff = 0L;
                        } else {
                            cutoff = System.currentTimeMillis() / 1000L - offlineDays * 86400L;
                        }
                        ArrayList entries = OfflineMailCache.listEntries(accountId, context);
                        ArrayList priority = new ArrayList<>();
                        for (Object entryObj : entries) {
                            JSONObject entry = (JSONObject) entryObj;
                            String entryFolder = entry.optString("folder");
                            // Spam and trash messages and messages dated before the cutoff are
                            // left out.
                            if (!Intrinsics.areEqual(entryFolder, "spam") && !Intrinsics.areEqual(entryFolder, "trash")
                                    && (cutoff == 0L || entry.optLong("date") >= cutoff)) {
                                priority.add(entryObj);
                            }
                        }
                        int fetched = 0;
                        for (JSONObject msg : (List<JSONObject>) CollectionsKt.sortedWith(priority, new SortComparator(26))) {
                            // fetched counts requests for uncached messages, failed ones included,
                            // so prefetchLimit caps requests rather than successful downloads.
                            if (fetched >= prefetchLimit || getAccountId(context) != accountId) {
                                break;
                            }
                            String id = msg.optString("");
                            if (id.length() == 0) {
                                continue;
                            }
                            // Messages whose cache file already exists are skipped without
                            // counting toward the limit.
                            if (accountId > 0 && OfflineMailCache.entryFile(context, accountId, "".concat(id)).isFile()) {
                                continue;
                            }
                            fetched++;
                            MailResponse resp = MailClient.get2(context, "read", MapUtils.mapOf(new Pair2("", id), new Pair2("peek", "1")));
                            // A network error ends the whole prefetch; any other failure or a
                            // missing message skips only this message.
                            if (!resp.success) {
                                if (resp.networkError) {
                                    break;
                                }
                            } else {
                                JSONObject body = resp.body;
                                if (body != null) {
                                    JSONObject message = body.optJSONObject("message");
                                    if (message == null) {
                                        continue;
                                    }
                                    // The message is cached before its attachments, so a failed
                                    // attachment download leaves the body stored.
                                    OfflineMailCache.writeJson(context, accountId, id, message);
                                    JSONArray attachments = message.optJSONArray("attachments");
                                    if (attachments == null) {
                                        continue;
                                    }
                                    int attachmentCount = attachments.length();
                                    long sumSize = 0L;
                                    for (int k = 0; k < attachmentCount; k++) {
                                        JSONObject att = attachments.optJSONObject(k);
                                        if (att != null) {
                                            long size = att.optLong("size");
                                            String name = att.optString("");
                                            // Up to 2 MB per attachment and 6 MB per message
                                            if (name.length() != 0
                                                    && (size > 0L && size <= 2097152L && size + sumSize <= 6291456L)) {
                                                // Attachments already on disk are skipped and do not
                                                // add to sumSize, which grows by the downloaded
                                                // length while the check uses the declared size:
                                                // three 2 MB attachments fill the 6 MB budget
                                                // exactly, leaving no room for a fourth.
                                                if (accountId <= 0 || !OfflineMailCache.entryFile(context, accountId, StringConcat.of("", id, "|", name)).isFile()) {
                                                    byte[] bytes = MailClient.downloadAttachment(context, id, name);
                                                    if (bytes != null) {
                                                        sumSize += (long) bytes.length;
                                                        OfflineMailCache.putAttachment(context, accountId, id, name, bytes);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Trimming runs on every successful finish, also when the prefetch was
                    // skipped.
                    OfflineMailCache.trimCache(accountId, context);
                    return true;
                }

                // Marked as tried before sending, so whatever the outcome this operation is not
                // picked again in this run.
                String opId = op.optString("");
                processed.add(opId);
                HashMap opFields = new HashMap<>();
                JSONObject fieldsJson = op.optJSONObject("");
                if (fieldsJson != null) {
                    Iterator<String> keys = fieldsJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        opFields.put(key, fieldsJson.optString(key));
                    }
                }
                ArrayList opIds = new ArrayList<>();
                JSONArray idsJson = op.optJSONArray("ids");
                if (idsJson != null) {
                    int length = idsJson.length();
                    for (int i = 0; i < length; i++) {
                        opIds.add(idsJson.optString(i));
                    }
                }
                ArrayList opAttachments = new ArrayList<>();
                JSONArray attachmentNames = op.optJSONArray("");
                if (attachmentNames != null) {
                    int length = attachmentNames.length();
                    for (int i = 0; i < length; i++) {
                        // Blobs are read by position 0 to n-1 in step with the stored names; a
                        // blob that cannot be read is left out of the request.
                        byte[] content = OfflineMailCache.readEncrypted(context, accountId, "" + opId + ":" + i);
                        if (content != null) {
                            opAttachments.add(new NamedBytes(Objects.requireNonNull(attachmentNames.optString(i)), content));
                        }
                    }
                }
                String method = op.optString("");
                Map extra;
                // The ids list is sent only when non-empty.
                if (opIds.isEmpty()) {
                    extra = EmptyMap.INSTANCE;
                } else {
                    extra = Collections.singletonMap("ids", opIds);
                }
                MailResponse opResp = MailClient.postMultipart(context, method, opFields, extra, opAttachments);
                // Non-network responses other than 401, 429 and 5xx finish the operation, success
                // or not; those three stay queued and are only released from inFlightIds, while a
                // network error also sets throttled and ends the run.
                if (!opResp.networkError) {
                    int status = opResp.statusCode;
                    // 401, 429 and 5xx keep the operation queued for a later retry
                    if (status != 401 && status != 429 && status < 500) {
                        // Applies only to a failed send that was not already a draft; setting the
                        // draft flag in opFields keeps this branch from firing again for the same
                        // fields.
                        if (!opResp.success && method.equals("send") && !Intrinsics.areEqual(opFields.get("draft"), "1")) {
                            // Sending failed for good: keep the mail as a draft and tell the user
                            opFields.put("draft", "1");
                            MailClient.postMultipart(context, "send", opFields, EmptyMap.INSTANCE, opAttachments);
                            try {
                                // Channels are created first because on Android 8 and later a
                                // notification posted to a channel that does not exist is not
                                // shown.
                                NotificationChannels.createChannels(context);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ft_system")
                                        .setSmallIcon(2131755008)
                                        .setContentTitle(context.getString(2131954274))
                                        .setContentText(context.getString(2131954258))
                                        .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(2131954258)))
                                        .setAutoCancel(true)
                                        .setVisibility(0);
                                NotificationManagerCompat.from(context).notify(51120, builder.build());
                            } catch (Throwable ignored) {
                            }
                        }
                        String doneId = op.optString("");
                        // Delete the operation from the outbox
                        synchronized (MailSync.queueLock) {
                            // The queue is rewritten without this id, under the same lock as the
                            // in-flight release; null entries are dropped in the rewrite too.
                            JSONArray queue = OfflineMailCache.readQueue(accountId, context);
                            JSONArray kept = new JSONArray();
                            int length = queue.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject queued = queue.optJSONObject(i);
                                if (queued != null && !Intrinsics.areEqual(queued.optString(""), doneId)) {
                                    kept.put(queued);
                                }
                            }
                            OfflineMailCache.writeQueue(context, accountId, kept);
                            MailSync.inFlightIds.remove(doneId);
                        }
                        JSONArray doneAttachments = op.optJSONArray("");
                        int count = doneAttachments != null ? doneAttachments.length() : 0;
                        for (int i = 0; i < count; i++) {
                            try {
                                OfflineMailCache.entryFile(context, accountId, "" + doneId + ":" + i).delete();
                            } catch (Throwable ignored) {
                            }
                        }
                        // Moves on to the next due operation.
                        continue;
                    }
                }
                // Retry cases free the id so a later run can pick it again.
                synchronized (MailSync.queueLock) {
                    MailSync.inFlightIds.remove(opId);
                }
                if (opResp.networkError) {
                    throttled = true;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Posting instead of calling keeps listeners on the main thread and returns at once, even when
     * called from the sync thread.
     */
    public static void notifyListeners() {
        for (Runnable listener : listeners) {
            mainHandler.post(listener);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original throwable propagates as is;
     * the RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
