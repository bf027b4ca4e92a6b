/*
 * Turns OkHttp responses into calls on a two-argument callback, and kind chooses both the JSON
 * shape expected and the pair of values passed on. Each kind reads the body as text, parses it
 * with org.json and reports either the extracted data or a fallback pair. onFailure sends fallback
 * pairs for network errors, so a caller sees one argument shape per kind whether the request or
 * the parsing failed. Kinds 5 and 6 hand back the raw JSONObject with the status code. Any other
 * kind, including the 7 set by the WishlistApi constructor, yields a WishlistState or an ApiError.
 */
package app.ui;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiError;
import app.core.HttpCodes;
import app.core.WishlistApi;
import app.core.WebLinkUtils;
import kotlin.text.StringsKt;

public final class ResponseParser3 implements Callback {
    /**
     * Fixed at construction. Values 0 to 6 have their own branches, and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * The types of the two arguments it receives depend on kind, as each branch shows.
     */
    public final TwoArgCallback callback;

    /**
     * Selects kind 7, which matches no case label, so responses go through the default wishlist
     * branch.
     */
    public ResponseParser3(TwoArgCallback callback, WishlistApi client) {
        this.kind = 7;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Kind 0 gets an empty map and no reaction, and kinds 1, 3 and 4 get false with the
        // IOException message. Kind 2 gets -1 with an empty map, kinds 5 and 6 get no JSON with
        // status 0, and the default gets an ApiError with code 0.
        switch (this.kind) {
            case 0:
                callback.invoke(Collections.emptyMap(), null);
                return;
            case 1:
                callback.invoke(Boolean.FALSE, e.getMessage());
                return;
            case 2:
                callback.invoke(-1, Collections.emptyMap());
                return;
            case 3:
                callback.invoke(Boolean.FALSE, e.getMessage());
                return;
            case 4:
                callback.invoke(Boolean.FALSE, e.getMessage());
                return;
            case 5:
                callback.invoke(null, 0);
                return;
            case 6:
                callback.invoke(null, 0);
                return;
            default:
                callback.invoke(null, new ApiError(0, null, null));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // result stays null unless kind 5 or 6 parses the body. bodyText starts empty, so with no
        // body new JSONObject("") throws and the branch takes its fallback path.
        Object result = null;
        String bodyText = "";
        switch (this.kind) {
            case 0: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    // A missing success field counts as false, so such a response reports no
                    // reactions.
                    if (!json.optBoolean("success")) {
                        callback.invoke(Collections.emptyMap(), null);
                    } else {
                        JSONObject reactions = json.optJSONObject("reactions");
                        if (reactions == null) {
                            reactions = new JSONObject();
                        }
                        // The LinkedHashMap keeps keys in the order the JSON object iterates them.
                        // Values come from optInt, so a non-numeric count becomes 0.
                        Map map = new LinkedHashMap<>();
                        Iterator<String> keys = reactions.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, reactions.optInt(key));
                        }
                        String myReaction = json.optString("my_reaction");
                        // my_reaction is reported as null when it is blank or the literal text
                        // null. For example "heart" is passed through, while "null" gives null.
                        callback.invoke(map, myReaction == null || StringsKt.isBlank(myReaction) || myReaction.equals("null") ? null : myReaction);
                    }
                } catch (Exception ex) {
                    callback.invoke(Collections.emptyMap(), null);
                }
                return;
            }
            case 1: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    Boolean success = json.optBoolean("success");
                    String message = json.optString("message");
                    // success defaults to false when absent, and a blank message such as "" or "
                    // " is passed as null.
                    callback.invoke(success, !StringsKt.isBlank(message) ? message : null);
                } catch (Exception ex) {
                    // Parse errors, such as those from an empty body, also land here and report
                    // the exception's message.
                    callback.invoke(Boolean.FALSE, ex.getMessage());
                }
                return;
            }
            case 2: {
                // -1 in the total slot marks failure and keeps it distinct from a successful
                // response whose total is 0.
                Integer failed = -1;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        callback.invoke(failed, Collections.emptyMap());
                    } else {
                        // total defaults to 0, and a missing options object gives an empty map
                        // rather than a failure. For example, {"success":true,"total":5} gives (5,
                        // {}).
                        int total = json.optInt("total", 0);
                        JSONObject options = json.optJSONObject("options");
                        Map map = new LinkedHashMap<>();
                        if (options != null) {
                            Iterator<String> keys = options.keys();
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    map.put(key, options.optInt(key));
                                }
                            }
                        }
                        callback.invoke(total, map);
                    }
                } catch (Exception ex) {
                    callback.invoke(failed, Collections.emptyMap());
                }
                return;
            }
            case 3: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    // Unlike kind 1, the response is closed before parsing, but the reported pair
                    // is built the same way.
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    Boolean success = json.optBoolean("success");
                    String message = json.optString("message");
                    callback.invoke(success, !StringsKt.isBlank(message) ? message : null);
                } catch (Exception ex) {
                    callback.invoke(Boolean.FALSE, ex.getMessage());
                }
                return;
            }
            case 4: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (json.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        // On failure the server's message is used, falling back to a localized
                        // string from Ids.getString with an inline default text.
                        callback.invoke(Boolean.FALSE, json.optString("message", Ids.getString(2131953296, "Fehler")));
                    }
                } catch (Exception ex) {
                    callback.invoke(Boolean.FALSE, ex.getMessage());
                }
                return;
            }
            case 5: {
                // The status is read before the body, so it is reported even when parsing fails.
                int code = HttpCodes.statusOf(call, response);
                parse: {
                    JSONObject json;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String text = body.string();
                            if (text != null) {
                                bodyText = text;
                            }
                        }
                        // If parsing throws an Exception, the response is closed and the labeled
                        // block is left with result still null, while the status code is still
                        // reported.
                        json = new JSONObject(bodyText);
                    } catch (Exception ex) {
                        try {
                            response.close();
                            break parse;
                        } catch (Exception ignored) {
                            break parse;
                        }
                    } catch (Throwable t) {
                        try {
                            response.close();
                        } catch (Exception ignored) {}
                        throw t;
                    }
                    try {
                        response.close();
                    } catch (Exception ignored) {}
                    result = json;
                }
                // A body that is not JSON gives (null, status). Parsed JSON is passed on with its
                // status whatever its success fields say.
                callback.invoke(result, code);
                return;
            }
            case 6: {
                // Same handling as kind 5.
                int code = HttpCodes.statusOf(call, response);
                parse: {
                    JSONObject json;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String text = body.string();
                            if (text != null) {
                                bodyText = text;
                            }
                        }
                        json = new JSONObject(bodyText);
                    } catch (Exception ex) {
                        try {
                            response.close();
                            break parse;
                        } catch (Exception ignored) {
                            break parse;
                        }
                    } catch (Throwable t) {
                        try {
                            response.close();
                        } catch (Exception ignored) {}
                        throw t;
                    }
                    try {
                        response.close();
                    } catch (Exception ignored) {}
                    result = json;
                }
                callback.invoke(result, code);
                return;
            }
            default: {
                // Errors while reading the body are swallowed and leave bodyText empty. That text
                // then fails to parse, so json is null and the error branch runs.
                int code = HttpCodes.statusOf(call, response);
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                } catch (Exception ignored) {}
                try {
                    // The response is closed before parsing, so all later work uses the copied
                    // text.
                    response.close();
                } catch (Throwable ignored) {}
                JSONObject json;
                try {
                    json = new JSONObject(bodyText);
                } catch (Exception ex) {
                    json = null;
                }
                // Success is the ok field when present, otherwise the success field. For example,
                // {"success":true} with no ok counts as success, but {"ok":false,"success":true}
                // does not.
                if (json != null && json.optBoolean("ok", json.optBoolean("success"))) {
                    ArrayList list = new ArrayList<>();
                    JSONArray array = json.optJSONArray("items");
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            // Entries that are not objects or have no positive id are dropped, so
                            // the list can be shorter than the items array.
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                int id = item.optInt("id");
                                if (id > 0) {
                                    JSONObject reservedBy = item.optJSONObject("reserved_by");
                                    WishlistReserver reserver;
                                    // A reserver is built only when reserved_by has a positive id.
                                    // Its display name falls back to the username when name is
                                    // blank, and a blank pic becomes null.
                                    if (reservedBy != null) {
                                        int reserverId = reservedBy.optInt("id");
                                        if (reserverId > 0) {
                                            String name = WishlistApi.optJsonString(reservedBy, "name");
                                            if (StringsKt.isBlank(name)) {
                                                name = WishlistApi.optJsonString(reservedBy, "username");
                                            }
                                            String username = WishlistApi.optJsonString(reservedBy, "username");
                                            String pic = WishlistApi.optJsonString(reservedBy, "pic");
                                            if (StringsKt.isBlank(pic)) {
                                                pic = null;
                                            }
                                            reserver = new WishlistReserver(name, username, pic, reserverId);
                                        } else {
                                            reserver = null;
                                        }
                                    } else {
                                        reserver = null;
                                    }
                                    // A host is only computed when sanitizeUrl returned a URL, and
                                    // a null URL leaves host null too.
                                    String url = WebLinkUtils.sanitizeUrl(WishlistApi.optJsonString(item, "url"));
                                    String title = WishlistApi.optJsonString(item, "title");
                                    String host;
                                    if (url != null) {
                                        host = WishlistApi.optJsonString(item, "host");
                                        if (StringsKt.isBlank(host)) {
                                            // Derive the host from the URL when the server sent none
                                            try {
                                                String parsedHost = Uri.parse(url).getHost();
                                                if (parsedHost == null) {
                                                    parsedHost = url;
                                                }
                                                String lowerHost = parsedHost.toLowerCase(Locale.ROOT);
                                                host = StringsKt.removePrefix(lowerHost, "www.");
                                            } catch (Throwable t) {
                                                host = url;
                                            }
                                        }
                                    } else {
                                        host = null;
                                    }
                                    String note = WishlistApi.optJsonString(item, "note");
                                    // A missing position defaults to one more than the number of
                                    // items kept so far. For example, the third kept item with no
                                    // position gets 3.
                                    int position = item.optInt("position", list.size() + 1);
                                    boolean reserved = item.optBoolean("reserved");
                                    boolean reservedByMe = item.optBoolean("reserved_by_me");
                                    list.add(new WishlistItem(id, title, url, host, note, position, reserved, reservedByMe, reserver));
                                }
                            }
                        }
                    }
                    // available defaults to true and visible to false when they are absent.
                    boolean available = json.optBoolean("available", true);
                    boolean visible = json.optBoolean("visible", false);
                    boolean own = json.optBoolean("own");
                    int userId = json.optInt("user_id");
                    boolean canEdit = json.optBoolean("can_edit");
                    boolean canReserve = json.optBoolean("can_reserve");
                    int maxValue = json.optInt("max", 30);
                    Integer positiveMax = maxValue;
                    if (maxValue <= 0) {
                        positiveMax = null;
                    }
                    // Non-positive limits fall back to the default of 30
                    int max = positiveMax != null ? positiveMax.intValue() : 30;
                    callback.invoke(new WishlistState(available, visible, own, userId, canEdit, canReserve, max,
                            list), null);
                } else {
                    // A successful HTTP status with an unusable body still counts as a server error
                    if (200 <= code && code < 300) {
                        code = 500;
                    }
                    String errorCode;
                    // errorCode comes from the code field and is null when that field is absent or
                    // blank, or when the body was not JSON.
                    if (json == null || StringsKt.isBlank(errorCode = WishlistApi.optJsonString(json, "code"))) {
                        errorCode = null;
                    }
                    String message;
                    // The message prefers the message field and falls back to error, and both
                    // blank gives null. For example, {"error":"gone"} yields the message gone.
                    messageLookup: {
                        if (json != null) {
                            message = WishlistApi.optJsonString(json, "message");
                            if (StringsKt.isBlank(message)) {
                                message = null;
                            }
                            if (message != null) {
                                break messageLookup;
                            }
                        }
                        if (json == null || StringsKt.isBlank(message = WishlistApi.optJsonString(json, "error"))) {
                            message = null;
                        }
                    }
                    // For example, a 2xx response whose body is {} ends here as ApiError(500,
                    // null, null).
                    callback.invoke(null, new ApiError(code, errorCode, message));
                }
                return;
            }
        }
    }

    /**
     * Used for kinds 0 to 6. Any other value behaves like the wishlist constructor.
     */
    public ResponseParser3(TwoArgCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
