/*
 * Turns JSON ticket objects into SupportTicket values and sends support requests. parseTicket
 * fills in defaults for missing keys. sendAuthorizedRequest builds a request from a flag bitmask
 * and enqueues it on the OkHttpClient taken from clientLazy. The token given at construction is
 * sent as a bearer token only when the flags ask for it.
 */
package app.core;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class SupportApi {
    public final ActionHost apiClient;
    public final SynchronizedLazy clientLazy;
    public final String token;

    public SupportApi(ActionHost themedActivity, String str) {
        String routeId123 = str;
        this.apiClient = themedActivity;
        this.token = routeId123;
        this.clientLazy = new SynchronizedLazy(new DispatchThunk(1, this));
    }

    public static SupportTicket parseTicket(JSONObject object) {
        String status = object.optString("status", "open");
        boolean canReply = false;
        int unreadCount = object.optInt("unread_count", 0);
        int id = object.optInt("id");
        String subject = object.optString("subject");
        String category = object.optString("category", "general");
        String statusLabel = object.optString("status_label", "");
        String priority = JsonFieldReader.optStringWithDefault(statusLabel, object, "priority", "medium");
        // A ticket counts as having a new reply if the flag is set or any unread replies remain.
        // For example, unread_count 2 with the flag false still gives true.
        boolean hasNewReply = object.optBoolean("has_new_admin_reply") || unreadCount > 0;
        int replyCount = object.optInt("reply_count");
        // Without an explicit flag, every ticket that is not closed accepts replies
        if (object.has("can_reply")) {
            // An explicit can_reply wins even for a closed ticket. With no flag, status pending
            // gives true and status closed gives false.
            canReply = object.optBoolean("can_reply");
        } else if (!status.equals("closed")) {
            canReply = true;
        }
        String createdAt = object.optString("created_at");
        String updatedAt = JsonFieldReader.optStringPlain(createdAt, "updated_at", object);
        String timeAgo = object.optString("time_ago", "");
        return new SupportTicket(id, subject, category, status, statusLabel, priority, hasNewReply, unreadCount, replyCount, canReply, createdAt, updatedAt, timeAgo);
    }

    public static void sendAuthorizedRequest(SupportApi api, String url, FormBody body, ValueTransform callback, int i) {
        String str;
        // Bit 2 picks GET, otherwise the method is POST. Bit 4 drops the body, and bit 8 adds the
        // bearer header and, for GET, forces a network fetch. For example, i = 10 sends a GET with
        // Authorization that bypasses the cache, and i = 4 sends a POST with an empty form body.
        if ((i & 2) != 0) {
            str = "GET";
        } else {
            str = "POST";
        }
        if ((i & 4) != 0) {
            body = null;
        }
        String token = api.token;
        Request.Builder requestBuilder = AppHelpers5.newRequestBuilder(url);
        // A null or blank token sends no Authorization header, even when bit 8 is set.
        if ((i & 8) != 0 && token != null && !StringsKt.isBlank(token)) {
            requestBuilder.header("Authorization", "Bearer ".concat(token));
        }
        if (str.equals("POST")) {
            // A POST always gets a body: a null body is replaced by JsonFieldReader.emptyFormBody.
            requestBuilder.post(body == null ? JsonFieldReader.emptyFormBody(null, 1, null) : body);
        } else if ((i & 8) != 0) {
            requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        ((OkHttpClient) api.clientLazy.getValue()).newCall(requestBuilder.build()).enqueue(new ResponseCallback4(27, callback));
    }
}
