/*
 * Background task for a chat message's sealed content; it posts its outcome to the ChatActivity's
 * main handler. The constructor chosen sets kind. The one taking the activity second runs kind 0,
 * which calls AppNetwork.fetchSealed and posts the result with tag 13. The other runs kind 1,
 * which reports the message: it looks up the cached sealed entry under AppNetwork.lock, builds a
 * JSON report and sends it with a blocking OkHttp call, so run belongs off the main thread. Any
 * failure leaves the result null, and the post happens either way.
 */
package app.core;

import android.content.Context;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;

public final class SealedReportTask implements Runnable {
    /**
     * 0 fetches and 1 reports; the value is fixed by which constructor was used.
     */
    public final int kind;
    public final Context context;
    public final ChatMessage3 message;
    public final String reason;
    public final ChatActivity activity;

    public SealedReportTask(Context context, ChatMessage3 message, String reason, ChatActivity activity) {
        kind = 1;
        this.context = context;
        this.message = message;
        this.reason = reason;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Object result = null;
            switch (this.kind) {
                case 0: {
                    Context context = this.context;
                    ChatActivity uiActivity = this.activity;
                    ChatMessage3 m = this.message;
                    String reason = this.reason;
                    try {
                        result = AppNetwork.fetchSealed(context, uiActivity.userId, AppNetwork.sealedKey(m.id), reason, null, 48);
                    } catch (Throwable ignored) {
                    }
                    // Posted even when fetchSealed threw, in which case the result is still null.
                    uiActivity.mainHandler.post(new TaskRunnable4(uiActivity, result, 13));
                    return;
                }
                default: {
                    Context context = this.context;
                    ChatMessage3 m = this.message;
                    String reason = this.reason;
                    ChatActivity uiActivity = this.activity;
                    // A null key skips the report entirely, and the activity still gets a null
                    // result.
                    String key = AppNetwork.sealedKey(m.id);
                    if (key != null) {
                        SealedEntry entry;
                        // The lock is held only for the cache lookup; the network request runs
                        // outside it.
                        synchronized (AppNetwork.lock) {
                            MessageCache cache = AppNetwork.messageCache;
                            LinkedHashMap entries;
                            if (cache != null && (entries = cache.items) != null) {
                                entry = (SealedEntry) entries.get(key);
                            } else {
                                entry = null;
                            }
                        }
                        // Entries marked deleted, and entries without an inner object, are not
                        // reported.
                        if (entry != null && !AppNetwork.isDeleted(key)) {
                            JSONObject inner = entry.inner;
                            if (inner != null) {
                                // Any reason outside the five accepted values is sent as other;
                                // for example, abuse becomes other.
                                if (!ArraysKt.toList(new String[]{"spam", "harassment", "threat", "illegal", "other"})
                                        .contains(reason)) {
                                    reason = "other";
                                }
                                String token = DrawableFactory.getToken(context);
                                // Without a token nothing is sent, and the result stays null.
                                if (token != null) {
                                    JSONObject json = new JSONObject().put("inner", inner).put("reason", reason)
                                            .put("note", StringsKt.take("", 500));
                                    long id = entry.serverId;
                                    // A non-positive server id is sent as 0 under sealed_id.
                                    String payload = json.put("sealed_id", id <= 0L ? 0L : id).toString();
                                    Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_sealed.php?action=report")
                                            .header("Authorization", "Bearer ".concat(token))
                                            .post(RequestBody.Companion.create(payload,
                                            MediaType.Companion.get("application/json"))).build();
                                    // Network and parse failures leave the result empty
                                    try {
                                        Response r = AppNetwork.client.newCall(request).execute();
                                        JSONObject parsed;
                                        try {
                                            ResponseBody body = r.body();
                                            String text;
                                            if (body == null || (text = body.string()) == null) {
                                                // An absent body is parsed as an empty JSON object,
                                                // so a reply without a body yields {} rather than
                                                // null.
                                                text = "{}";
                                            }
                                            parsed = new JSONObject(text);
                                        } catch (Throwable t) {
                                            // On a read or parse error the response is closed with
                                            // the error attached and the error is rethrown; the
                                            // surrounding catch then drops it.
                                            AppUtils4.closeFinally(r, t);
                                            throw t;
                                        }
                                        r.close();
                                        result = parsed;
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                    }
                    // Tag 14 marks a report result and tag 13 a fetch result, both delivered
                    // through TaskRunnable4.
                    uiActivity.mainHandler.post(new TaskRunnable4(uiActivity, result, 14));
                    return;
                }
            }
        } catch (Throwable t) {
            // Rethrows anything that escapes the branches without wrapping it, since run cannot
            // declare checked exceptions.
            throw rethrow(t);
        }
    }

    /**
     * This argument order, with the activity before the message, selects kind 0, the fetch.
     */
    public SealedReportTask(Context context, ChatActivity activity, ChatMessage3 message, String reason) {
        kind = 0;
        this.context = context;
        this.activity = activity;
        this.message = message;
        this.reason = reason;
    }

    /** Rethrows any throwable unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
