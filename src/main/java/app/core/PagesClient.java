package app.core;

import androidx.activity.result.ActivityResultCallback;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the pages API (api_pages.php and its helpers) with the user's bearer token. Every
 * request answers its callback once, on OkHttp's thread, with the response JSON or null on failure.
 */
public class PagesClient {
    public static final String PAGES_URL = "https://app.example/ajax/api_pages.php";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The list callback of PagesFragment: a parsed page of results, or the error text. */
    public interface Callback {
        void onSuccess(PageResult2 page);
        void onError(String message);
    }

    public final String token;

    public PagesClient(String token) {
        this.token = token;
    }

    /** Sends url with method and body (null for GET) and hands the JSON answer to callback. */
    public void request(String url, String method, RequestBody body, Object callback) {
        Request.Builder builder = new Request.Builder().url(url).header("Authorization", "Bearer " + token);
        if ("GET".equals(method) || body == null && !"POST".equals(method)) {
            builder.get();
        } else {
            builder.method(method, body != null ? body : new FormBody.Builder().build());
        }
        HTTP.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                String error = null;
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    json = new JSONObject(text);
                } catch (Exception e) {
                    error = e.getMessage();
                } finally {
                    response.close();
                }
                deliver(callback, json, error);
            }
        });
    }

    public void post(String url, String method, RequestBody body, Object callback) {
        request(url, method, body, callback);
    }

    public void sendRequest(String url, String method, RequestBody body, Object callback) {
        request(url, method, body, callback);
    }

    /** GET api_pages.php?action=reviews for one page. */
    public void loadReviews(int pageId, Object callback) {
        request(PAGES_URL + "?action=reviews&page_id=" + pageId, "GET", null, callback);
    }

    /** GET api_pages.php?action=detail; done gets whether it succeeded. */
    public void fetchDetails(int pageId, Function1<? super Boolean, ?> done) {
        request(PAGES_URL + "?action=detail&page_id=" + pageId, "GET", null,
                (ValueTransform) json -> done.invoke(json != null && ((JSONObject) json).optBoolean("success")));
    }

    /** POST api_pages.php?action=<action> with page_id (and user_id when given); callback gets (success, error). */
    public void postAction(String action, int pageId, Integer userId, ResultCallback4 callback) {
        FormBody.Builder form = new FormBody.Builder().add("page_id", String.valueOf(pageId));
        if (userId != null) form.add("user_id", String.valueOf(userId));
        request(PAGES_URL + "?action=" + action, "POST", form.build(), (ValueTransform) json -> {
            JSONObject o = (JSONObject) json;
            boolean ok = o != null && o.optBoolean("success");
            return callback.invoke(ok, ok ? null : errorMessage(o));
        });
    }

    /** A team change (team_add, team_remove) for userId on the page. */
    public void teamAction(String action, int pageId, int userId, ResultCallback4 callback) {
        postAction(action, pageId, userId, callback);
    }

    /** Likes the page, or takes the like back (api_pages.php?action=toggle_like); callback gets (success, error). */
    public void toggleLike(int pageId, ResultCallback4 callback) {
        postAction("toggle_like", pageId, null, callback);
    }

    public void sendAction(String action, int pageId, int userId, ResultCallback4 callback) {
        postAction(action, pageId, userId, callback);
    }

    static void deliver(Object callback, JSONObject json, String error) {
        if (callback instanceof ValueTransform) {
            ((ValueTransform) callback).invoke(json);
        } else if (callback instanceof Function1) {
            ((Function1) callback).invoke(json);
        } else if (callback instanceof ActivityResultCallback) {
            ((ActivityResultCallback) callback).onActivityResult(json);
        } else if (callback instanceof ResultCallback4) {
            ((ResultCallback4) callback).invoke(json);
        } else if (callback instanceof Callback) {
            Callback cb = (Callback) callback;
            if (json != null && json.optBoolean("success")) {
                cb.onSuccess(parseContent(json, true));
            } else {
                String message = errorMessage(json);
                cb.onError(message != null ? message : (error != null ? error : "error"));
            }
        }
    }

    /** The error text of an answer: "message", else "error"; null when there is none. */
    public static String errorMessage(JSONObject json) {
        if (json == null) return null;
        String message = optText(json, "message");
        return message != null ? message : optText(json, "error");
    }

    /** A string field that is present, not blank and not the literal "null"; else null. */
    public static String optText(JSONObject json, String key) {
        if (json == null || json.isNull(key)) return null;
        String value = json.optString(key, "");
        return value.trim().isEmpty() || "null".equals(value) ? null : value;
    }

    /** The "pages" list of an answer with its paging; withDetails marks the ids whose details came along. */
    public static PageResult2 parseContent(JSONObject json, boolean withDetails) {
        ArrayList<Page> items = new ArrayList<>();
        LinkedHashSet<Integer> knownIds = new LinkedHashSet<>();
        LinkedHashSet<Integer> extraIds = new LinkedHashSet<>();
        JSONArray pages = json.optJSONArray("pages");
        if (pages != null) {
            for (int i = 0; i < pages.length(); i++) {
                JSONObject o = pages.optJSONObject(i);
                if (o == null) continue;
                int id = o.optInt("page_id", o.optInt("id"));
                String name = optText(o, "page_name");
                items.add(new Page(id, o.optInt("likes_count"), name != null ? name : o.optString("name"), o.optString("slug"),
                        o.optString("description"), optText(o, "profile_pic"), optText(o, "cover_pic"), o.optString("category"),
                        o.optBoolean("my_like") || o.optBoolean("is_following")));
                if (withDetails) knownIds.add(id);
                if (o.optBoolean("is_verified")) extraIds.add(id);
            }
        }
        return new PageResult2(items, knownIds, extraIds, json.optBoolean("has_more"));
    }

    /** The caller's role on a page from an answer (null answer gives an empty role). */
    public static PageRole parseRole(JSONObject json) {
        if (json == null) return new PageRole("", false);
        return new PageRole(json.optString("role", ""), json.optBoolean("can_post"));
    }

    /** Rows of users (team, invite candidates). */
    public static ArrayList parseUsers(JSONArray array) {
        ArrayList<PagePerson> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            String username = o.optString("username");
            String display = optText(o, "display_name");
            list.add(new PagePerson(o.optInt("user_id", o.optInt("id")), username, display != null ? display : username,
                    optText(o, "profile_pic"), o.optString("role", ""), o.optBoolean("invited")));
        }
        return list;
    }
}
