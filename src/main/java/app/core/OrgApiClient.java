/*
 * Wraps a bearer-token OkHttp client for the org backend and turns its JSON into app models. Every
 * request method ends in post and then execute, which adds the Authorization header and enqueues
 * the call with the caller's ValueTransform. Query-string methods pass a null body and so go out
 * as GET. Form methods build a FormBody from key/value pairs. The client comes from a
 * SynchronizedLazy shared by all requests of one instance, and the static parseMember and
 * parsePage map response objects to UserCard and Org.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrgApiClient {
    // Host without scheme and trailing slash
    public static final String BASE_URL = StringsKt.trimEnd(StringsKt.removePrefix("https://orgapp.example", "https://"), '/');
    /**
     * Supplies the OkHttpClient; post reads it through getValue for each request.
     */
    public final SynchronizedLazy client;
    /**
     * Sent after "Bearer " in the Authorization header of every request.
     */
    public final String token;

    public OrgApiClient(String str) {
        // getClass throws NullPointerException for a null token, so construction fails before any
        // request can be made.
        str.getClass();
        this.token = str;
        ExecutorFactory executorFactory = new ExecutorFactory(11);
        this.client = new SynchronizedLazy(executorFactory);
    }

    /**
     * Returns null for a null object or a user_id that optInt reads as zero or less; a missing or
     * non-numeric user_id such as "abc" gives 0 and therefore null. The teams list keeps only
     * entries that StringUtils.isNullOrEmpty rejects, and is_self and is_guest default to false
     * when absent.
     */
    public static UserCard parseMember(JSONObject jSONObject) {
        if (jSONObject == null || jSONObject.optInt("user_id") <= 0) {
            return null;
        }
        int iOptInt = jSONObject.optInt("user_id");
        String strOptStringOrEmpty = optStringOrEmpty(jSONObject, "username");
        String strOptStringOrEmpty2 = optStringOrEmpty(jSONObject, "display_name");
        String strOptStringOrEmpty3 = optStringOrEmpty(jSONObject, "profile_pic");
        // An empty picture becomes null, while the other text fields stay as empty strings.
        if (StringUtils.isNullOrEmpty(strOptStringOrEmpty3)) {
            strOptStringOrEmpty3 = null;
        }
        String strOptStringOrEmpty4 = optStringOrEmpty(jSONObject, "role");
        String strOptStringOrEmpty5 = optStringOrEmpty(jSONObject, "role_label");
        boolean zOptBoolean = jSONObject.optBoolean("is_guest");
        String strOptStringOrEmpty6 = optStringOrEmpty(jSONObject, "title");
        String strOptStringOrEmpty7 = optStringOrEmpty(jSONObject, "department");
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("teams");
        ArrayList arrayList = new ArrayList();
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                String strOptString = jSONArrayOptJSONArray.optString(i);
                strOptString.getClass();
                String strB = StringUtils.isNullOrEmpty(strOptString) ? null : strOptString;
                if (strB != null) {
                    arrayList.add(strB);
                }
            }
        }
        return new UserCard(iOptInt, strOptStringOrEmpty, strOptStringOrEmpty2, strOptStringOrEmpty3, strOptStringOrEmpty4, strOptStringOrEmpty5, zOptBoolean, strOptStringOrEmpty6, strOptStringOrEmpty7, arrayList, jSONObject.optBoolean("is_self"));
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either case yields
     * an empty string instead of reaching optString.
     */
    public static String optStringOrEmpty(JSONObject jSONObject, String str) {
        if (jSONObject.isNull(str)) {
            return "";
        }
        String strOptString = jSONObject.optString(str);
        strOptString.getClass();
        return strOptString;
    }

    /**
     * Same pattern as parseMember for a page: page_id must be positive or null is returned, and an
     * empty pic becomes null. It reads kind_label and verified instead of the member-only teams
     * and is_self.
     */
    public static Org parsePage(JSONObject jSONObject) {
        if (jSONObject == null || jSONObject.optInt("page_id") <= 0) {
            return null;
        }
        int iOptInt = jSONObject.optInt("page_id");
        String strOptStringOrEmpty = optStringOrEmpty(jSONObject, "name");
        String strOptStringOrEmpty2 = optStringOrEmpty(jSONObject, "pic");
        if (StringUtils.isNullOrEmpty(strOptStringOrEmpty2)) {
            strOptStringOrEmpty2 = null;
        }
        String strOptStringOrEmpty3 = optStringOrEmpty(jSONObject, "role");
        String strOptStringOrEmpty4 = optStringOrEmpty(jSONObject, "role_label");
        boolean zOptBoolean = jSONObject.optBoolean("is_guest");
        String strOptStringOrEmpty5 = optStringOrEmpty(jSONObject, "title");
        String strOptStringOrEmpty6 = optStringOrEmpty(jSONObject, "department");
        String strOptStringOrEmpty7 = optStringOrEmpty(jSONObject, "kind_label");
        boolean zOptBoolean2 = jSONObject.optBoolean("verified");
        return new Org(iOptInt, strOptStringOrEmpty, strOptStringOrEmpty2, strOptStringOrEmpty3, strOptStringOrEmpty4, zOptBoolean, strOptStringOrEmpty5, strOptStringOrEmpty6, strOptStringOrEmpty7, zOptBoolean2);
    }

    /**
     * ViewUtils.buildUrlWithInt assembles the URL from the admin endpoint, str, the page_id key,
     * str2 and i; the null body makes this a GET.
     */
    public final void getAdminAction(String str, int i, String str2, ValueTransform valueTransform) {
        post(ViewUtils.buildUrlWithInt(i, "https://orgapp.example/ajax/api_org_admin.php?action=", str, "&page_id=", str2), null, valueTransform);
    }

    /**
     * str2 is a ready-made query suffix, such as the "&page_id=...&status=..." string built by
     * getInbox.
     */
    public final void getOrg2(String str, String str2, ValueTransform valueTransform) {
        post(AppHelpers2.concat3("https://orgapp.example/ajax/api_org2.php?action=", str, str2), null, valueTransform);
    }

    public final void getOrgContext(String str, String str2, ValueTransform valueTransform) {
        post(AppHelpers2.concat3("https://orgapp.example/ajax/api_org_context.php?action=", str, str2), null, valueTransform);
    }

    /**
     * A null formBody leaves execute's builder at its default method, so the same funnel serves
     * both GET and POST endpoints.
     */
    public final void post(String str, FormBody formBody, ValueTransform valueTransform) {
        execute((OkHttpClient) this.client.getValue(), str, formBody, valueTransform);
    }

    /**
     * event_id is sent only when i2 is positive: postAck(4, 0, t) sends action=ack and page_id=4,
     * while postAck(4, 9, t) also sends event_id=9.
     */
    public final void postAck(int i, int i2, ValueTransform valueTransform) {
        FormBody formBodyBuildForm;
        if (i2 > 0) {
            Pair2[] pair2Arr = new Pair2[3];
            pair2Arr[0] = new Pair2("action", "ack");
            pair2Arr[1] = new Pair2("page_id", String.valueOf(i));
            pair2Arr[2] = new Pair2("event_id", String.valueOf(i2));
            formBodyBuildForm = buildForm(pair2Arr);
        } else {
            formBodyBuildForm = buildForm(new Pair2("action", "ack"), new Pair2("page_id", String.valueOf(i)));
        }
        post("https://orgapp.example/ajax/api_org_guard.php", formBodyBuildForm, valueTransform);
    }

    public final void getInbox(int i, int i2, ResultCallback4 resultCallback4, String str) {
        // A null status throws NullPointerException here, before any request is made.
        str.getClass();
        // The offset is fixed at 0, so only the first i2 entries are requested, and the callback
        // is wrapped in a ResponseDispatcher.
        getOrg2("inbox_list", "&page_id=" + i + "&status=" + str + "&limit=" + i2 + "&offset=0", new ResponseDispatcher(resultCallback4, 11));
    }

    public final void postMeetings(Pair2[] pair2Arr, ValueTransform valueTransform) {
        // buildForm receives a copy of the caller's array; postApi, postOrg and postAdminAction
        // repeat this with only the endpoint changed.
        post("https://orgapp.example/ajax/api_org_meetings.php", buildForm((Pair2[]) Arrays.copyOf(pair2Arr, pair2Arr.length)), valueTransform);
    }

    /** POST to the api_org2 endpoint (rooms, links, inbox: the same one getOrg2 reads from). */
    public final void postApi(Pair2[] pair2Arr, ValueTransform valueTransform) {
        post("https://orgapp.example/ajax/api_org2.php", buildForm((Pair2[]) Arrays.copyOf(pair2Arr, pair2Arr.length)), valueTransform);
    }

    public final void postOrg(Pair2[] pair2Arr, ValueTransform valueTransform) {
        post("https://orgapp.example/ajax/api_org.php", buildForm((Pair2[]) Arrays.copyOf(pair2Arr, pair2Arr.length)), valueTransform);
    }

    public final void revokeAccess(int i, int i2, ValueTransform valueTransform) {
        // Posts action=revoke_access with page id i and user id i2 to the admin endpoint.
        postAdminAction(new Pair2[]{new Pair2("action", "revoke_access"), new Pair2("page_id", String.valueOf(i)), new Pair2("user_id", String.valueOf(i2))}, valueTransform);
    }

    public final void verifyCheck(int i, ValueTransform valueTransform, String str) {
        // Posts action=verify_check with page id i and code str to the org endpoint; a null code
        // throws inside buildForm.
        postOrg(new Pair2[]{new Pair2("action", "verify_check"), new Pair2("page_id", String.valueOf(i)), new Pair2("code", str)}, valueTransform);
    }

    public final void postAdminAction(Pair2[] pair2Arr, ValueTransform valueTransform) {
        post("https://orgapp.example/ajax/api_org_admin.php", buildForm((Pair2[]) Arrays.copyOf(pair2Arr, pair2Arr.length)), valueTransform);
    }

    /**
     * Each pair's second value must be a non-null String: null throws NullPointerException at
     * getClass, and any other type throws ClassCastException. Pairs are added in the given order,
     * and a repeated key is sent twice.
     */
    public static FormBody buildForm(Pair2... pair2Arr) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Pair2 pair2 : pair2Arr) {
            String str = (String) pair2.first;
            Object obj = pair2.second;
            obj.getClass();
            builder.add(str, (String) obj);
        }
        return builder.build();
    }

    /**
     * The call is enqueued, so this returns at once. The response is handled on an OkHttp
     * background thread by a ResponseCallback4 that wraps valueTransform, not on the caller's
     * thread.
     */
    public final void execute(OkHttpClient okHttpClient, String str, RequestBody requestBody, ValueTransform valueTransform) {
        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder(str);
        Request.Builder builderAddHeader = ViewUtils.addHeader("Bearer ", this.token, builderNewRequestBuilder, "Authorization");
        // Without a body the builder keeps OkHttp's default GET method.
        if (requestBody != null) {
            builderAddHeader.post(requestBody);
        }
        okHttpClient.newCall(builderAddHeader.build()).enqueue(new ResponseCallback4(9, valueTransform));
    }
}
