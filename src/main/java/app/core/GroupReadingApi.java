/*
 * Sends group-reading requests for one group, authenticated with a bearer token, through the
 * activity's default HTTP client. fetchAction builds a GET with action and group_id query
 * parameters plus any extra pairs, and postAction sends the same fields as a form POST. Both
 * report through the given callback: asynchronously once the call is enqueued, or immediately with
 * a failure value if the request cannot be built.
 */
package app.core;

import me.velrator.friendstime.GroupReadingActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public final class GroupReadingApi {

    public final GroupReadingActivity activity;
    public final String token;
    public final int groupId;

    public GroupReadingApi(GroupReadingActivity activity, String token, int groupId) {
        this.activity = activity;
        this.token = token;
        this.groupId = groupId;
    }

    // Returns "" for a missing key, a JSON null or the literal text "null".
    public static String optNonNullString(JSONObject obj, String key) {
        if (obj.isNull(key)) {
            return "";
        }
        String value = obj.optString(key, "");
        return Intrinsics.areEqual(value, "null") ? "" : value;
    }

    public final void fetchAction(String action, Pair2[] extra, ValueTransform cb) {
        // If the base URL fails to parse, the callback is invoked synchronously with null.
        HttpUrl base = HttpUrl.Companion.parse("https://social.example/ajax/group_reading.php");
        HttpUrl.Builder url;
        if (base != null && (url = base.newBuilder()) != null) {
            url.addQueryParameter("action", action);
            url.addQueryParameter("group_id", String.valueOf(this.groupId));
            // Extra pairs are appended after action and group_id; a repeated name adds another
            // parameter rather than replacing the earlier one.
            for (Pair2 p : extra) {
                url.addQueryParameter((String) p.first, (String) p.second);
            }
            Request req;
            try {
                req = new Request.Builder().url(url.build()).header("Authorization", "Bearer " + this.token).build();
            } catch (Exception e) {
                cb.invoke(null);
                return;
            }
            // The call is enqueued, so cb runs later from the client's response callback, not on
            // the calling thread.
            HttpClientProvider2.INSTANCE.getDefaultClient(this.activity).newCall(req).enqueue(new JsonResponseCallback4(25, cb));
            return;
        }
        cb.invoke(null);
    }

    public final void postAction(String action, Pair2[] formFields, ValueTransform cb) {
        FormBody.Builder form = FormBodies.newFormBuilder$default(null, 1, null, "action", action).add("group_id", String.valueOf(this.groupId));
        for (Pair2 p : formFields) {
            form.add((String) p.first, (String) p.second);
        }
        Request req;
        try {
            req = new Request.Builder().url("https://social.example/ajax/group_reading.php").header("Authorization", "Bearer " + this.token).post(form.build()).build();
        } catch (Exception e) {
            // A build failure is reported synchronously as a GrlResult with null fields and false.
            cb.invoke(new GrlResult(null, null, false));
            return;
        }
        // Unlike fetchAction, the response passes through ApiResponseParser before it reaches cb.
        ApiResponseParser apiResponseParser = new ApiResponseParser(20, cb);
        HttpClientProvider2.INSTANCE.getDefaultClient(this.activity).newCall(req).enqueue(new JsonResponseCallback4(25, apiResponseParser));
    }
}
