/*
 * Client for the team web service. Every request goes through send, which adds a Bearer
 * Authorization header from the token given at construction and enqueues the call on a lazily
 * built OkHttpClient; the reply goes to a ResponseCallback7 wrapping the caller's ValueTransform.
 * requestTeamAction issues GET requests with query-string parameters, while postAction and setRole
 * send form posts that always start with an action field. parseUser turns one user JSON object
 * into a Person3.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.CollectionsKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class TeamApi {

    public static final List roles = CollectionsKt.arrayListOf(new String[]{"admin", "planner", "staff"});
    public final String authToken;
    public final SynchronizedLazy httpClient;

    public TeamApi(String str) {
        // Throws for a null token, so every request carries one.
        str.getClass();
        this.authToken = str;
        // The app's shared HTTP client, built on first use (ExecutorFactory kind 26 yields it).
        this.httpClient = new SynchronizedLazy(new ExecutorFactory(26));
    }

    public static Person3 parseUser(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // A missing or non-numeric user_id becomes 0.
        int optInt = jSONObject.optInt("user_id");
        String optString3 = optStringOrEmpty(jSONObject, "username");
        String optString4 = optStringOrEmpty(jSONObject, "display_name");
        String optString5 = optStringOrEmpty(jSONObject, "profile_pic");
        // A blank picture value is stored as null, while the other text fields stay empty strings.
        String str = StringUtils.isBlank(optString5) ? null : optString5;
        String optString6 = optStringOrEmpty(jSONObject, "role");
        String optString7 = optStringOrEmpty(jSONObject, "role_label");
        String optString = optStringOrEmpty(jSONObject, "title");
        String optString2 = optStringOrEmpty(jSONObject, "department");
        String optString10 = optStringOrEmpty(jSONObject, "since");
        return new Person3(optInt, optString3, optString4, str, optString6, optString7, optString, optString2, optString10);
    }

    /** Reads a string field, treating a missing value or the literal "null" as empty. */
    public static final String optStringOrEmpty(JSONObject jSONObject, String key) {
        String value = jSONObject.optString(key);
        if (Intrinsics.areEqual(value, "null")) {
            value = null;
        }
        return value == null ? "" : value;
    }

    public final void send(String str, FormBody formBody, ValueTransform valueTransform) {
        Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder(str);
        Request.Builder requestBuilder = ViewUtils.withHeader("Bearer ", this.authToken, newRequestBuilder, "Authorization");
        // With a form body the request becomes a POST; without one, OkHttp's builder keeps its
        // default GET.
        if (formBody != null) {
            requestBuilder.post(formBody);
        }
        ((OkHttpClient) this.httpClient.getValue()).newCall(requestBuilder.build()).enqueue(new ResponseCallback7(3, valueTransform));
    }

    public final void requestTeamAction(String str, String str2, ValueTransform valueTransform) {
        // str2 is appended right after the action value with no separator or encoding, so it must
        // already be a ready query fragment.
        send(AppHelpers2.concat3("https://teamapp.example/ajax/api_ws_team.php?action=", str, str2), null, valueTransform);
    }

    public final void postAction(String str, Pair2[] pair2Arr, ValueTransform valueTransform) {
        FormBody.Builder formBuilder = DrawableFactory.newFormBuilder(null, 1, null, "action", str);
        for (Pair2 pair2 : pair2Arr) {
            String str2 = (String) pair2.first;
            Object obj = pair2.second;
            obj.getClass();
            // Each pair's second value must be a non-null String: null throws at getClass, and any
            // other type fails the cast.
            formBuilder.add(str2, (String) obj);
        }
        send("https://teamapp.example/ajax/api_ws_team.php", formBuilder.build(), valueTransform);
    }

    public final void setRole(int i, int i2, String str, String str2, String str3, ValueTransform valueTransform) {
        valueTransform.getClass();
        // page_id and user_id are always sent; role, title and department are sent only when
        // non-null, so passing null leaves that field out of the form.
        ArrayList pairs = CollectionsKt.arrayListOf(new Pair2[]{new Pair2("page_id", String.valueOf(i)), new Pair2("user_id", String.valueOf(i2))});
        if (str != null) {
            DrawableFactory.addPair("role", str, pairs);
        }
        if (str2 != null) {
            DrawableFactory.addPair("title", str2, pairs);
        }
        if (str3 != null) {
            DrawableFactory.addPair("department", str3, pairs);
        }
        Pair2[] pair2Arr = (Pair2[]) pairs.toArray(new Pair2[0]);
        postAction("set_role", (Pair2[]) Arrays.copyOf(pair2Arr, pair2Arr.length), valueTransform);
    }
}
