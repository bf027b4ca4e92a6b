/*
 * Asynchronous client for one JSON endpoint, authenticated with a bearer token. Every request
 * carries v=3 in its query string. postAction sends form POSTs with an action parameter, and fetch
 * sends GETs that bypass the cache. Both hand the built request to enqueue3, which runs it on a
 * lazily created OkHttpClient with a JsonResponseCallback4. A failure while building or enqueuing
 * is reported by invoking the ValueTransform with null. handleResponse turns a parsed reply into a
 * three-argument callback of (moment, errorCode, message).
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class MomentsApi {
    /**
     * Holds the OkHttpClient, built from the ClickListener2 initializer only when enqueue3 first
     * calls getValue.
     */
    public final SynchronizedLazy client;
    public final String token;

    public MomentsApi(String token) {
        // A null token throws NullPointerException here, before any request can be built.
        token.getClass();
        this.token = token;
        ClickListener2 clickListener2 = new ClickListener2(23);
        this.client = new SynchronizedLazy(clickListener2);
    }

    /**
     * Returns the trimmed string at key, or null when the key is absent, JSON null or blank after
     * trimming; e.g. "  x " gives "x" and "   " gives null.
     */
    public static String optNonBlank(JSONObject jSONObject, String key) {
        if (!jSONObject.isNull(key)) {
            String trimmed = StringsKt.trim(jSONObject.optString(key, "")).toString();
            if (trimmed.length() != 0) {
                return trimmed;
            }
        }
        return null;
    }

    /**
     * Invokes the callback exactly once. A null reply gives error "network". A success with a
     * moment object passes that moment. A success without one gives "bad_response". Otherwise it
     * passes the non-blank "error" field (default "error") and any non-blank "message". A missing
     * success field counts as failure.
     */
    public static void handleResponse(JSONObject jSONObject, TripleParamFunction tripleParamFunction) {
        if (jSONObject == null) {
            tripleParamFunction.invoke(null, "network", null);
            return;
        }
        if (jSONObject.optBoolean("success", false)) {
            JSONObject moment = jSONObject.optJSONObject("moment");
            if (moment != null) {
                tripleParamFunction.invoke(moment, null, null);
                return;
            }
            tripleParamFunction.invoke(null, "bad_response", null);
            return;
        }
        String optNonBlank = optNonBlank(jSONObject, "error");
        if (optNonBlank == null) {
            optNonBlank = "error";
        }
        tripleParamFunction.invoke(null, optNonBlank, optNonBlank(jSONObject, "message"));
    }

    /**
     * The target is group_id when groupId > 0; otherwise it is peer_id, with negative ids sent as
     * "0" (peerId -5 sends "0", 7 sends "7"). Each option becomes a repeated options[] field and
     * must be a String. emoji is sent only when non-blank, and extraFields pairs follow last in
     * list order. A null type or title throws.
     */
    public final void createMoment(String type, int peerId, int groupId, String title, List options, Long targetAt, String emoji, List extraFields, TripleParamFunction tripleParamFunction) {
        type.getClass();
        title.getClass();
        FormBody.Builder add = new FormBody.Builder().add("type", type).add("title", title);
        String valueOf = String.valueOf(peerId);
        if (groupId > 0) {
            add.add("group_id", String.valueOf(groupId));
        } else {
            add.add("peer_id", peerId < 0 ? "0" : valueOf);
        }
        if (options != null) {
            Iterator it = options.iterator();
            while (it.hasNext()) {
                add.add("options[]", (String) it.next());
            }
        }
        if (targetAt != null) {
            add.add("target_at", String.valueOf(targetAt.longValue()));
        }
        if (emoji != null && !StringUtils.isBlank(emoji)) {
            add.add("emoji", emoji);
        }
        if (extraFields != null) {
            Iterator fieldIterator = extraFields.iterator();
            while (fieldIterator.hasNext()) {
                Pair2 pair2 = (Pair2) fieldIterator.next();
                add.add((String) pair2.first, (String) pair2.second);
            }
        }
        postAction("create", add.build(), new ApiResponseHandler4(tripleParamFunction, this, 2));
    }

    /**
     * The caller supplies every form field as String Pair2 entries, kept in list order; only the
     * group_id/peer_id target is appended, with the same clamping of negative peer ids as
     * createMoment.
     */
    public final void createWithFields(ArrayList fields, int peerId, int groupId, TripleParamFunction tripleParamFunction) {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = fields.iterator();
        while (it.hasNext()) {
            Pair2 pair2 = (Pair2) it.next();
            builder.add((String) pair2.first, (String) pair2.second);
        }
        String valueOf = String.valueOf(peerId);
        if (groupId > 0) {
            builder.add("group_id", String.valueOf(groupId));
        } else {
            builder.add("peer_id", peerId < 0 ? "0" : valueOf);
        }
        postAction("create", builder.build(), new ApiResponseHandler4(tripleParamFunction, this, 1));
    }

    /**
     * The enqueue is asynchronous, and JsonResponseCallback4 receives the outcome. If getting the
     * client or enqueuing throws, the callback gets null once, and anything the callback throws is
     * swallowed, so this method does not throw.
     */
    public final void enqueue3(Request request, ValueTransform valueTransform) {
        try {
            ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new JsonResponseCallback4(this, valueTransform));
        } catch (Throwable th) {
            try {
                valueTransform.invoke(null);
            } catch (Throwable ignored) {
                // Failures inside the callback are ignored.
            }
        }
    }

    /**
     * query is appended unencoded before &v=3, so callers must pass ready-formed key=value pairs.
     * If build throws on a bad URL or header, the callback gets null and nothing is enqueued.
     */
    public final void fetch(ValueTransform valueTransform, String query) {
        Request build;
        try {
            build = new Request.Builder().url("https://chat.example/ajax/api_chat_moments.php?" + query + "&v=3").header("Authorization", "Bearer " + this.token).cacheControl(CacheControl.FORCE_NETWORK).get().build();
        } catch (Throwable th) {
            try {
                valueTransform.invoke(null);
            } catch (Throwable ignored) {
                // Failures inside the callback are ignored.
            }
            return;
        }
        enqueue3(build, valueTransform);
    }

    /**
     * Same error handling as fetch; e.g. action "reveal" gives the query action=reveal&v=3.
     */
    public final void postAction(String action, FormBody formBody, ValueTransform valueTransform) {
        Request build;
        try {
            build = new Request.Builder().url("https://chat.example/ajax/api_chat_moments.php?action=" + action + "&v=3").header("Authorization", "Bearer " + this.token).post(formBody).build();
        } catch (Throwable th) {
            try {
                valueTransform.invoke(null);
            } catch (Throwable ignored) {
                // Failures inside the callback are ignored.
            }
            return;
        }
        enqueue3(build, valueTransform);
    }

    /**
     * Picks one selector in priority order: a positive id, else a positive groupId, else peerId
     * clamped to 0; e.g. id 0, groupId 12, peerId 3 uses the group_id prefix with 12.
     */
    public final void fetchKeys(int peerId, int groupId, int id, ValueTransform valueTransform) {
        String prefixedInt;
        if (id > 0) {
            prefixedInt = ViewUtils.prefixedInt(id, "action=keys&id=");
        } else if (groupId > 0) {
            prefixedInt = ViewUtils.prefixedInt(groupId, "action=keys&group_id=");
        } else {
            prefixedInt = ViewUtils.prefixedInt(peerId < 0 ? 0 : peerId, "action=keys&peer_id=");
        }
        // The callback gets the reply object itself (with its "keys" array), or null on failure.
        fetch(valueTransform, prefixedInt);
    }

    /**
     * Fields are posted in list order; a null callback throws before any request work.
     */
    public final void sendAction(String action, List list, TripleParamFunction tripleParamFunction) {
        tripleParamFunction.getClass();
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Pair2 pair2 = (Pair2) it.next();
            builder.add((String) pair2.first, (String) pair2.second);
        }
        postAction(action, builder.build(), new ApiResponseHandler4(this, tripleParamFunction, 0));
    }

    /**
     * Sends a form with a single id field taken from i; a null callback throws first.
     */
    public final void reveal(TripleParamFunction tripleParamFunction, int i) {
        tripleParamFunction.getClass();
        postAction("reveal", DrawableFactory.addIntField(i, new FormBody.Builder(), "id"), new ApiResponseHandler4(this, tripleParamFunction, 4));
    }
}
