/*
 * Parses OkHttp responses from several JSON endpoints and reports each outcome through a
 * two-argument ResultCallback4. The int type picks which parser runs in both onResponse and
 * onFailure. Types 0 and 2 turn an object of counts into a LinkedHashMap, and types 1, 3 and 4
 * report a success flag with an optional message. Types 5 and 6 pass the raw JSONObject with the
 * HTTP status. Any other type, including the 7 set by the WishlistApi constructor, builds
 * WishlistData or an ApiError. Each branch ends in a call to the callback.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.WishlistItem;
import app.ui.WishlistReserver;


public final class ApiCallback5 implements Callback {

    /**
     * Selects the parser in both callbacks. Values 0 to 6 have their own cases, and every other
     * value takes the wishlist default branch.
     */
    public final int type;
    public final ResultCallback4 callback;

    public ApiCallback5(ResultCallback4 resultCallback4, int type) {
        this.type = type;
        this.callback = resultCallback4;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // No body exists here. For types 0 to 4, each call sends the same values its onResponse
        // branch sends when parsing fails. Types 5 and 6 send a null object with status 0. The
        // default type sends an ApiError with status 0 and no code or message, since no HTTP
        // status is available.
        EmptyMap empty = EmptyMap.INSTANCE;
        ResultCallback4 callback = this.callback;
        switch (this.type) {
            case 0:
                callback.invoke(empty, null);
                return;
            case 1:
                callback.invoke(Boolean.FALSE, e.getMessage());
                return;
            case 2:
                callback.invoke(-1, empty);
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

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        EmptyMap empty = EmptyMap.INSTANCE;
        // A null body leaves text empty, which is not valid JSON, so the parse throws and the
        // branch's catch reports failure.
        String text = "";
        ResultCallback4 callback = this.callback;
        switch (this.type) {
            case 0: {
                // Reaction counts and the user's own reaction
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject object = new JSONObject(text);
                    response.close();
                    // In case 0, a missing or false success field reports the empty map and no
                    // reaction.
                    if (!object.optBoolean("success")) {
                        callback.invoke(empty, null);
                    } else {
                        JSONObject reactions = object.optJSONObject("reactions");
                        if (reactions == null) {
                            reactions = new JSONObject();
                        }
                        Map map = new LinkedHashMap<>();
                        // Copies every key of reactions in the parser's iteration order into the
                        // insertion-ordered map. optInt yields 0 for a value that is not a number.
                        Iterator<String> iterator = reactions.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, reactions.optInt(key));
                        }
                        String myReaction = object.optString("my_reaction");
                        // optString gives an empty string for a missing key and the text "null"
                        // for a JSON null. Both, like any blank text, become a null reaction; any
                        // other text is passed through.
                        callback.invoke(map, myReaction == null || StringsKt.isBlank(myReaction) || myReaction.equals("null") ? null : myReaction);
                    }
                } catch (Exception e) {
                    callback.invoke(empty, null);
                }
                return;
            }
            case 1: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject object = new JSONObject(text);
                    response.close();
                    // In case 1, success is reported as parsed and is false when absent. A missing
                    // or blank message becomes null, so the callback gets either real text or
                    // null.
                    Boolean success = object.optBoolean("success");
                    String message = object.optString("message");
                    callback.invoke(success, !StringUtils.isNullOrBlank(message) ? message : null);
                } catch (Exception e) {
                    // A parse failure reports false with the exception's message, which may itself
                    // be null.
                    callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            case 2: {
                // Poll results: total votes and votes per option
                Integer failed = -1;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject object = new JSONObject(text);
                    response.close();
                    if (!object.optBoolean("success")) {
                        callback.invoke(failed, empty);
                    } else {
                        // A missing total counts as 0, and a missing options object leaves the map
                        // empty instead of failing.
                        int total = object.optInt("total", 0);
                        JSONObject options = object.optJSONObject("options");
                        Map map = new LinkedHashMap<>();
                        if (options != null) {
                            Iterator<String> iterator = options.keys();
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    map.put(key, options.optInt(key));
                                }
                            }
                        }
                        callback.invoke(total, map);
                    }
                } catch (Exception e) {
                    callback.invoke(failed, empty);
                }
                return;
            }
            case 3: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    // Case 3 matches case 1 except that the response is closed before parsing, so
                    // a parse error still leaves it closed.
                    response.close();
                    JSONObject object = new JSONObject(text);
                    Boolean success = object.optBoolean("success");
                    String message = object.optString("message");
                    callback.invoke(success, !StringUtils.isNullOrBlank(message) ? message : null);
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            case 4: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    response.close();
                    JSONObject object = new JSONObject(text);
                    // Case 4 sends true with no message on success. On failure it sends the
                    // server's message, or, when that key is absent, the text from
                    // RequestUtils.getString with "Fehler" as that call's fallback.
                    if (object.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        callback.invoke(Boolean.FALSE, object.optString("message", RequestUtils.getString(2131953296, "Fehler")));
                    }
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            case 5: {
                // The status is read before the body, so it is reported even when reading or
                // parsing fails. The JSONObject stays null whenever the body cannot be parsed.
                int statusCode = ResponseUtils.statusCode(call, response);
                JSONObject result = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    result = new JSONObject(text);
                } catch (Exception e) {
                    // an unreadable body yields a null result
                } finally {
                    // Closing runs in finally and its own exceptions are swallowed, so the
                    // callback below runs with the status even after a read or parse failure.
                    try {
                        response.close();
                    } catch (Exception e) {
                    }
                }
                callback.invoke(result, statusCode);
                return;
            }
            // Case 6 runs the same steps as case 5.
            case 6: {
                int statusCode = ResponseUtils.statusCode(call, response);
                JSONObject result = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    result = new JSONObject(text);
                } catch (Exception e) {
                    // an unreadable body yields a null result
                } finally {
                    try {
                        response.close();
                    } catch (Exception e) {
                    }
                }
                callback.invoke(result, statusCode);
                return;
            }
            default: {
                // Wishlist response
                int statusCode = ResponseUtils.statusCode(call, response);
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject object;
                try {
                    object = new JSONObject(text);
                } catch (Exception e) {
                    object = null;
                }
                // Success is read from "ok", and from "success" only when "ok" is absent or not a
                // boolean. A null object always takes the error path.
                if (object != null && object.optBoolean("ok", object.optBoolean("success"))) {
                    ArrayList list = new ArrayList<>();
                    JSONArray items = object.optJSONArray("items");
                    if (items != null) {
                        int length = items.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                int id = item.optInt("id");
                                // Entries that are not objects or lack a positive id are skipped.
                                // They neither appear in the list nor advance list.size() for
                                // later default positions.
                                if (id > 0) {
                                    JSONObject reservedBy = item.optJSONObject("reserved_by");
                                    WishlistReserver reserver;
                                    if (reservedBy != null) {
                                        int reserverId = reservedBy.optInt("id");
                                        // A reserver is built only from a reserved_by object with
                                        // a positive id. Its display name falls back to the
                                        // username when name is blank, and a blank pic becomes
                                        // null.
                                        if (reserverId > 0) {
                                            String name = WishlistApi.optJsonString(reservedBy, "name");
                                            if (StringUtils.isNullOrBlank(name)) {
                                                name = WishlistApi.optJsonString(reservedBy, "username");
                                            }
                                            String username = WishlistApi.optJsonString(reservedBy, "username");
                                            String pic = WishlistApi.optJsonString(reservedBy, "pic");
                                            if (StringUtils.isNullOrBlank(pic)) {
                                                pic = null;
                                            }
                                            reserver = new WishlistReserver(name, username, pic, reserverId);
                                        } else {
                                            reserver = null;
                                        }
                                    } else {
                                        reserver = null;
                                    }
                                    // The url passes through WebLinkUtils.sanitizeUrl, and a host
                                    // is derived only when that returns non-null.
                                    String url = WebLinkUtils.sanitizeUrl(WishlistApi.optJsonString(item, "url"));
                                    String title = WishlistApi.optJsonString(item, "title");
                                    String host;
                                    if (url != null) {
                                        host = WishlistApi.optJsonString(item, "host");
                                        if (StringUtils.isNullOrBlank(host)) {
                                            try {
                                                String parsedHost = Uri.parse(url).getHost();
                                                if (parsedHost == null) {
                                                    parsedHost = url;
                                                }
                                                String lowerHost = parsedHost.toLowerCase(Locale.ROOT);
                                                host = StringsKt.removePrefix(lowerHost, "www.");
                                            } catch (Throwable e) {
                                                host = url;
                                            }
                                        }
                                    } else {
                                        host = null;
                                    }
                                    String note = WishlistApi.optJsonString(item, "note");
                                    // A missing position defaults to one more than the number of
                                    // items accepted so far. For example, the third accepted item
                                    // without a position gets 3.
                                    int position = item.optInt("position", list.size() + 1);
                                    boolean reserved = item.optBoolean("reserved");
                                    boolean reservedByMe = item.optBoolean("reserved_by_me");
                                    list.add(new WishlistItem(id, title, url, host, note, position, reserved, reservedByMe, reserver));
                                }
                            }
                        }
                    }
                    // Missing flags default to available true, visible false, and false or 0 for
                    // the rest.
                    boolean available = object.optBoolean("available", true);
                    boolean visible = object.optBoolean("visible", false);
                    boolean own = object.optBoolean("own");
                    int userId = object.optInt("user_id");
                    boolean canEdit = object.optBoolean("can_edit");
                    boolean canReserve = object.optBoolean("can_reserve");
                    // max falls back to 30 when it is absent and also replaces any value of 0 or
                    // less, so a max of -5 becomes 30.
                    int max = object.optInt("max", 30);
                    int maxItems = max > 0 ? max : 30;
                    callback.invoke(new WishlistData(available, visible, own, userId, canEdit, canReserve, maxItems, list), null);
                } else {
                    // a failed request must not report a success status
                    if (200 <= statusCode && statusCode < 300) {
                        // For example, a 200 response whose body has "ok" false, or holds no
                        // parseable JSON, is reported as status 500.
                        statusCode = 500;
                    }
                    String code = null;
                    if (object != null) {
                        // code and message are read only from a parsed body, and blank values
                        // become null. message falls back to the "error" key when "message" is
                        // blank.
                        code = WishlistApi.optJsonString(object, "code");
                        if (StringUtils.isNullOrBlank(code)) {
                            code = null;
                        }
                    }
                    String message = null;
                    if (object != null) {
                        message = WishlistApi.optJsonString(object, "message");
                        if (StringUtils.isNullOrBlank(message)) {
                            message = WishlistApi.optJsonString(object, "error");
                            if (StringUtils.isNullOrBlank(message)) {
                                message = null;
                            }
                        }
                    }
                    // Errors arrive as the second argument with a null first argument, the reverse
                    // of the success call with WishlistData.
                    callback.invoke(null, new ApiError(statusCode, code, message));
                }
                return;
            }
        }
    }

    /**
     * Fixes type at 7, which no numbered case matches, so both callbacks take their default
     * wishlist paths.
     */
    public ApiCallback5(ResultCallback4 resultCallback4, WishlistApi wishlistApi) {
        this.type = 7;
        this.callback = resultCallback4;
    }
}
