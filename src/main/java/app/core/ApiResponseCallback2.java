/*
 * Adapts OkHttp's asynchronous callback to a four-argument handler and picks one of four response
 * shapes by the integer kind fixed at construction. Kinds 0, 1 and 2 deliver reaction data: a map
 * of emoji to count, the caller's own reaction or null, and a total. Any other kind delivers
 * follow state as a boolean plus two counts. Every path ends in exactly one handler call. Its
 * fourth argument is null on success and a message otherwise, and on failure the data slots get
 * neutral defaults: an empty map or false, then null or 0, then 0.
 */
package app.core;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ApiResponseCallback2 implements Callback {
    /**
     * Called with (data, own reaction or first count, total or second count, error message). The
     * argument roles come only from the calls in this class.
     */
    public final QuadCallback handler;
    /**
     * Selects the branch in both callbacks. Values 0, 1 and 2 are the reaction shapes, and every
     * other value is the follow shape.
     */
    public final int kind;

    @Override
    public final void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                // These getClass calls only force a NullPointerException if either argument is
                // null.
                call.getClass();
                iOException.getClass();
                this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                return;
            case 1:
                call.getClass();
                iOException.getClass();
                this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                return;
            case 2:
                call.getClass();
                iOException.getClass();
                this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                return;
            default:
                call.getClass();
                iOException.getClass();
                this.handler.invoke(Boolean.FALSE, 0, 0, AppUtils5.getFailMessage());
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String str;
        switch (this.kind) {
            case 0:
                str = "";
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    response.close();
                    // A missing or false "success" reports the server's own error text from
                    // getErrorMessage instead of the generic message.
                    if (!jSONObject.optBoolean("success")) {
                        this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getErrorMessage(jSONObject));
                    } else {
                        // Kind 0 leaves reaction parsing to CommentApi and does not normalize keys
                        // in this branch.
                        Map parseReactions = CommentApi.Companion.parseReactions(jSONObject.optJSONObject("reactions"));
                        String optString = jSONObject.optString("my_reaction");
                        // A blank own reaction, or the literal text "null" that a JSON null can
                        // become through optString, is passed as no reaction. A missing "total"
                        // becomes 0.
                        this.handler.invoke(parseReactions, (optString == null || StringsKt.isBlank(optString) || optString.equals("null")) ? null : optString, Integer.valueOf(jSONObject.optInt("total")), null);
                    }
                    return;
                } catch (Exception unused) {
                    this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                    return;
                }
            case 1:
                str = "";
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    response.close();
                    if (!jSONObject.optBoolean("success")) {
                        this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getErrorMessage(jSONObject));
                    } else {
                        JSONObject optJSONObject = jSONObject.optJSONObject("reactions");
                        if (optJSONObject == null) {
                            optJSONObject = new JSONObject();
                        }
                        // Keys are normalized and the counts of keys that normalize to the same
                        // emoji are summed. For example, two keys mapping to one emoji with counts
                        // 2 and 3 give a single entry of 5. LinkedHashMap keeps the server's key
                        // order.
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        Iterator<String> keys = optJSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            List<String> list = PostRepository.quickReactions;
                            String normalizeEmoji = ReactionUtils.normalizeEmoji(next);
                            Integer num = (Integer) linkedHashMap.get(normalizeEmoji);
                            linkedHashMap.put(normalizeEmoji, Integer.valueOf(optJSONObject.optInt(next) + (num == null ? 0 : num.intValue())));
                        }
                        String optString2 = jSONObject.optString("my_reaction");
                        if (optString2 == null || StringsKt.isBlank(optString2) || optString2.equals("null")) {
                            optString2 = null;
                        }
                        // The own reaction is normalized the same way, so it matches a key of the
                        // map above.
                        if (optString2 != null) {
                            List<String> list2 = PostRepository.quickReactions;
                            optString2 = ReactionUtils.normalizeEmoji(optString2);
                        }
                        this.handler.invoke(linkedHashMap, optString2, Integer.valueOf(jSONObject.optInt("total")), null);
                    }
                    return;
                } catch (Exception unused2) {
                    this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                    return;
                }
            case 2:
                str = "";
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    response.close();
                    if (!jSONObject.optBoolean("success")) {
                        this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getErrorMessage(jSONObject));
                    } else {
                        // Kind 2 reads the same structure under other names: "emoji_counts",
                        // "reaction" and "likes_count" replace reactions, my_reaction and total.
                        JSONObject optJSONObject = jSONObject.optJSONObject("emoji_counts");
                        if (optJSONObject == null) {
                            optJSONObject = new JSONObject();
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        Iterator<String> keys = optJSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            List<String> list = PostRepository.quickReactions;
                            String normalizeEmoji = ReactionUtils.normalizeEmoji(next);
                            Integer num = (Integer) linkedHashMap.get(normalizeEmoji);
                            linkedHashMap.put(normalizeEmoji, Integer.valueOf(optJSONObject.optInt(next) + (num == null ? 0 : num.intValue())));
                        }
                        String optString3 = jSONObject.optString("reaction");
                        if (optString3 == null || StringsKt.isBlank(optString3) || optString3.equals("null")) {
                            optString3 = null;
                        }
                        if (optString3 != null) {
                            List<String> list2 = PostRepository.quickReactions;
                            optString3 = ReactionUtils.normalizeEmoji(optString3);
                        }
                        this.handler.invoke(linkedHashMap, optString3, Integer.valueOf(jSONObject.optInt("likes_count")), null);
                    }
                    return;
                } catch (Exception unused3) {
                    this.handler.invoke(EmptyMap.INSTANCE, null, 0, AppUtils5.getFailMessage());
                    return;
                }
            default:
                str = "";
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    JSONObject jSONObject = new JSONObject(str);
                    response.close();
                    if (!jSONObject.optBoolean("success")) {
                        // On an unsuccessful follow response the data slots are false and two
                        // zeros, matching onFailure.
                        this.handler.invoke(Boolean.FALSE, 0, 0, AppUtils5.getErrorMessage(jSONObject));
                    } else {
                        // Sends the following flag, followers_count and following_count. Each
                        // becomes false or 0 when the key is absent.
                        this.handler.invoke(Boolean.valueOf(jSONObject.optBoolean("following")), Integer.valueOf(jSONObject.optInt("followers_count")), Integer.valueOf(jSONObject.optInt("following_count")), null);
                    }
                    return;
                } catch (Exception unused4) {
                    // Any exception while reading or parsing ends here, so the handler is still
                    // called exactly once.
                    this.handler.invoke(Boolean.FALSE, 0, 0, AppUtils5.getFailMessage());
                    return;
                }
        }
    }

    /**
     * Use this constructor to choose any kind explicitly.
     */
    public ApiResponseCallback2(QuadCallback quadCallback, int i) {
        this.kind = i;
        this.handler = quadCallback;
    }

    /**
     * Always selects kind 0. The CommentApi argument is not stored.
     */
    public ApiResponseCallback2(QuadCallback quadCallback, CommentApi commentApi) {
        this.kind = 0;
        this.handler = quadCallback;
    }
}
