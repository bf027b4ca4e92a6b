/*
 * Sends comment requests (list, page, edit, react, delete) for one target, picked by targetType
 * and targetId, and hands the results back through callbacks. Every call goes through
 * postCommentRequest or a load method, which picks an endpoint and parameter layout for the target
 * type. It then goes to sendRequest, which adds the bearer token, runs the call asynchronously on
 * the lazily built OkHttp client and reduces the reply to (json, null) or (null, message). Types
 * that postCommentRequest and loadComments don't match fall back to the event endpoints, while
 * loadCommentsPage answers null for them. The menu method opens either a report dialog for blog
 * comments or a five-item action sheet.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

/**
 * Kommentar-Aufrufe fuer Events, Gruppen, Seiten und Blog-Posts; der
 * Endpoint haengt vom {@code targetType} ab.
 */
public final class CommentParser implements MailResultCallbacks {

    public final Context appContext;
    public final String token;
    public final String targetType;
    public final int targetId;
    public final String baseUrl;
    public final LazyValue httpClient;

    public CommentParser(Context ctx, int targetId, String token, String targetType) {
        this.token = token;
        this.targetType = targetType;
        this.targetId = targetId;
        this.appContext = ctx.getApplicationContext();
        // The client is built on first use, through getValue() in sendRequest; the thunk receives
        // this parser.
        this.httpClient = new SynchronizedLazy(new ActionThunk(11, this));
        this.baseUrl = "https://app.example";
    }

    /** Baut einen Form-Body; Paare mit leerem oder fehlendem Wert werden ausgelassen. */
    public static FormBody buildFormBody(Pair2... pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Pair2 pair : pairs) {
            String key = (String) pair.first;
            String value = (String) pair.second;
            // Null or empty values are dropped, so the ("since_id", null) pair that loadComments
            // builds on a first page load never reaches the server; keys are not checked.
            if (value != null && value.length() != 0) builder.add(key, value);
        }
        return builder.build();
    }

    /**
     * Sends the same delete request as delete(), using the first argument as the comment id.
     */
    @Override public void onItemAction(int postId, ConfirmDialogHandler reply) {
        delete(postId, reply);
    }

    /** Deletes a comment; reply gets (true, null) or (false, error). */
    public void delete(int commentId, ResultCallback4 reply) {
        // Blog targets turn this action into comment_delete in the query string, and groups send
        // it in the mobile endpoint's query string; pages and events carry it as an action form
        // field.
        postCommentRequest("delete_comment",
            new ValuePair[]{new ValuePair("comment_id", String.valueOf(commentId))},
            new JsonBoolCallback(reply, 1));
    }

    public void postCommentRequest(String action, ValuePair[] params, ResultCallback4 callback) {
        String str = this.baseUrl;
        // Each hash case is confirmed with equals, so a string that only shares a hash breaks out
        // and gets the event endpoint at the end.
        switch (targetType.hashCode()) {
            case 3026850:
                if (targetType.equals("blog")) {
                    // Blog uses its own action names: react_comment becomes comment_react,
                    // edit_comment becomes comment_edit, and any other action becomes
                    // comment_delete; params go into the body unchanged.
                    sendRequest(HashUtils.concat3(str, "/ajax/api_blog.php?action=", action.equals("react_comment") ? "comment_react" : action.equals("edit_comment") ? "comment_edit" : "comment_delete"), buildFormBody(Arrays.copyOf(params, params.length)), callback);
                    return;
                }
                break;
            case 3433103:
                if (targetType.equals("page")) {
                    String mainUrl = CommonUtils.joinStrings(str, "/ajax/api_page_post_actions.php");
                    // The action pair comes first in the body, followed by the caller's params in
                    // their given order.
                    Accumulator extraAccumulator = new Accumulator(2);
                    extraAccumulator.add(new ValuePair("action", action));
                    extraAccumulator.addAll(params);
                    ArrayList extraItems = extraAccumulator.builder;
                    sendRequest(mainUrl, buildFormBody((ValuePair[]) extraItems.toArray(new ValuePair[extraItems.size()])), callback);
                    return;
                }
                break;
            case 98629247:
                if (targetType.equals("group")) {
                    // Reactions and edits use the comment route with the action in the body; any
                    // other action, such as delete_comment, uses the mobile endpoint with the
                    // action in the query string.
                    if (action.equals("react_comment") || action.equals("edit_comment")) {
                        String groupUrl = CommonUtils.joinStrings(str, "/ajax/api_group_post_actions.php?route=comment");
                        Accumulator groupAcc = new Accumulator(2);
                        groupAcc.add(new ValuePair("action", action));
                        // A new list is built, so renaming content leaves the caller's params
                        // array unchanged.
                        ArrayList groupParams = new ArrayList(params.length);
                        for (ValuePair pair : params) {
                            // Dieser Endpoint erwartet den Text als "comment_text".
                            if (CoreUtils.areEqual(pair.first, "content")) {
                                pair = new ValuePair("comment_text", pair.second);
                            }
                            groupParams.add(pair);
                        }
                        groupAcc.addAll((ValuePair[]) groupParams.toArray(new ValuePair[0]));
                        ArrayList groupItems = groupAcc.builder;
                        sendRequest(groupUrl, buildFormBody((ValuePair[]) groupItems.toArray(new ValuePair[groupItems.size()])), callback);
                        return;
                    } else {
                        sendRequest(HashUtils.concat3(str, "/ajax/api_group_post_mobile.php?action=", action), buildFormBody(Arrays.copyOf(params, params.length)), callback);
                        return;
                    }
                }
                break;
        }
        // Event targets, and any type not matched above, post to the event comments endpoint with
        // the action as a body field.
        String url2 = CommonUtils.joinStrings(str, "/ajax/api_event_comments.php");
        Accumulator extraAccumulator = new Accumulator(2);
        extraAccumulator.add(new ValuePair("action", action));
        extraAccumulator.addAll(params);
        ArrayList extraItems = extraAccumulator.builder;
        sendRequest(url2, buildFormBody((ValuePair[]) extraItems.toArray(new ValuePair[extraItems.size()])), callback);
    }

    @Override
    public void showActivityMenu(Activity activity, Comment comment) {
        // Blog comments get only a report dialog, typed blog_comment, whose message string is
        // formatted with the title as its argument.
        if (targetType.equals("blog")) {
            int commentId = comment.id;
            String title = activity.getString(2131966148);
            ReportHelper.showReportDialog(commentId, activity, "blog_comment", title,
                activity.getString(2131966147, title));
            return;
        }
        // One main-looper Handler is shared by all five menu items and passed to each
        // MenuActionHandler, along with the comment and the item's label.
        Handler handler = new Handler(Looper.getMainLooper());
        Integer icon0 = 2131231338;
        String string0 = activity.getString(2131954686);
        ValuePair pair0 = new ValuePair(icon0, string0);
        Integer icon1 = 2131231348;
        String string1 = activity.getString(2131954682);
        ValuePair pair1 = new ValuePair(icon1, string1);
        Integer icon2 = 2131231332;
        String string2 = activity.getString(2131954683);
        ValuePair pair2 = new ValuePair(icon2, string2);
        Integer icon3 = 2131231317;
        String string3 = activity.getString(2131954684);
        ValuePair pair3 = new ValuePair(icon3, string3);
        Integer icon4 = 2131231341;
        String string4 = activity.getString(2131954685);
        ValuePair pair4 = new ValuePair(icon4, string4);

        List actionPairs = CollectionsKt.listOf(new ValuePair[]{
            pair0,
            pair1,
            pair2,
            pair3,
            pair4
        });

        // The sheet is created first, and showDialog runs only after the loop has added all five
        // items.
        TaggedHolder holder = DialogFactory.createSheet(
            activity,
            activity.getString(2131954687),
            null,
            true
        );

        // Each pair holds an icon resource id first and its label second.
        for (ValuePair actionPair : (List<ValuePair>) actionPairs) {
            int iconRes = ((Number) actionPair.first).intValue();
            String label = (String) actionPair.second;

            TaggedHolder.addItem(
                holder,
                iconRes,
                label,
                false,
                null,
                null,
                new MenuActionHandler(this, comment, label, handler, activity, 2),
                28
            );
        }

        holder.showDialog();
    }

    @Override public void onNamedAction(String text, int postId, ResultCallback4 reply) {
        // An edit sends comment_id and content; the group route renames content to comment_text,
        // and blog sends it as comment_edit.
        postCommentRequest("edit_comment",
            new ValuePair[]{
                new ValuePair("comment_id", String.valueOf(postId)),
                new ValuePair("content", text)},
            new JsonBoolCallback(reply, 0));
    }

    /**
     * The first argument is sent as comment_id, and the emoji as the reaction.
     */
    @Override public void onListAction(int mediaType, QuadCallback reply, String emoji) {
        postCommentRequest("react_comment",
            new ValuePair[]{
                new ValuePair("comment_id", String.valueOf(mediaType)),
                new ValuePair("emoji", emoji)},
            (result, message) -> {
                // The reply gets the comment's new reactions (emoji to count), the own reaction
                // (null when none), the total and, on failure, only the error text.
                JSONObject json = (JSONObject) result;
                // A null result is sendRequest's failure path, so the message is passed on with no
                // reactions and a total of 0.
                if (json == null) {
                    return reply.invoke(null, null, Integer.valueOf(0), message);
                }
                // LinkedHashMap keeps the keys in the order keys() yields them; optInt turns a
                // missing or non-numeric count into 0.
                java.util.LinkedHashMap<String, Integer> reactions = new java.util.LinkedHashMap<>();
                JSONObject map = json.optJSONObject("reactions");
                if (map != null) {
                    java.util.Iterator<String> keys = map.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        reactions.put(key, Integer.valueOf(map.optInt(key)));
                    }
                }
                String mine = json.optString("my_reaction", "");
                // Android's org.json optString returns the text "null" for a JSON null, so both
                // that and an empty value mean no own reaction.
                if (mine.isEmpty() || mine.equals("null")) {
                    mine = null;
                }
                return reply.invoke(reactions, mine, Integer.valueOf(json.optInt("reactions_total", 0)), null);
            });
    }

    public void loadComments(int sinceId, ResultCallback4 callback) {
        // Only a positive sinceId asks for newer comments. For example, sinceId 0 gives an event
        // URL ending in event_id=<targetId> with no since_id.
        String sinceParam = sinceId > 0 ? String.valueOf(sinceId) : null;
        DispatchCallback dispatchCb = new DispatchCallback(callback, this, 7);
        String sinceStr = sinceParam != null ? "&since_id=".concat(sinceParam) : "";
        String str2 = targetType;
        int hash = str2.hashCode();
        int taskId = targetId;
        String str = this.baseUrl;
        // Nested hash checks, each confirmed with equals: group and blog use GET query strings and
        // page uses a POST body. Anything else, including a hash match whose equals fails, falls
        // to the event URL.
        if (hash != 98629247) {
            if (hash != 3026850) {
                if (hash != 3433103 || !str2.equals("page")) {
                    sendRequest(str + "/ajax/api_event_comments.php?action=load_comments&event_id=" + taskId + sinceStr, null, dispatchCb);
                    return;
                }
                String loadUrl = CommonUtils.joinStrings(str, "/ajax/api_page_post_actions.php");
                // The page endpoint takes a POST body with a fixed limit of 100; on a first load
                // since_id is null, and buildFormBody leaves it out.
                ValuePair[] params = new ValuePair[4];
                params[0] = new ValuePair("action", "comments");
                params[1] = new ValuePair("page_post_id", String.valueOf(taskId));
                params[2] = new ValuePair("limit", "100");
                params[3] = new ValuePair("since_id", sinceParam);
                sendRequest(loadUrl, buildFormBody(params), dispatchCb);
                return;
            }
            if (str2.equals("blog")) {
                // Blog lists are capped at 50 per call and use GET, so sendRequest adds no-cache.
                sendRequest(str + "/ajax/api_blog.php?action=comments_list&post_id=" + taskId + "&limit=50" + sinceStr, null, dispatchCb);
                return;
            }
        } else if (str2.equals("group")) {
            sendRequest(str + "/ajax/api_group_post_mobile.php?action=list_comments&post_id=" + taskId + sinceStr, null, dispatchCb);
            return;
        }
        sendRequest(str + "/ajax/api_event_comments.php?action=load_comments&event_id=" + taskId + sinceStr, null, dispatchCb);
    }

    /**
     * Laedt eine Seite Kommentare fuer Events, Gruppen und Seiten; fuer andere
     * Typen wird der Callback sofort mit null aufgerufen.
     */
    public void loadCommentsPage(int offset, int limit,
        ValueTransform callback) {
        DispatchCallback dispatchCb = new DispatchCallback(callback, this, 6);
        // "&offset=..&limit=.." pairs; a limit of 0 or less asks for the default page of 30.
        ArrayList pairs = new ArrayList();
        pairs.add(new ValuePair("offset", String.valueOf(offset)));
        // For example, offset 20 with limit 0 sends offset=20 and limit=30.
        pairs.add(new ValuePair("limit", String.valueOf(limit > 0 ? limit : 30)));
        // The joined suffix is appended to the group and event GET URLs; for pages the same pairs
        // go into the POST body instead, after action and page_post_id.
        String suffix = CollectionUtils.joinToString(
            pairs, "", null, null, 0, new CaseDispatchFunction(28), 30);
        String str2 = targetType;
        int hash = str2.hashCode();
        int taskId = targetId;
        String str = this.baseUrl;
        // Only event, page and group are served here. Blog and any other type get
        // callback.invoke(null) at once, with no request and no event fallback as in loadComments.
        if (hash != 96891546) {
            if (hash != 3433103) {
                if (hash != 98629247 || !str2.equals("group")) {
                    callback.invoke(null);
                    return;
                }
                sendRequest(str + "/ajax/api_group_post_mobile.php?action=list_comments&post_id=" + taskId + suffix, null, dispatchCb);
                return;
            }
            if (str2.equals("page")) {
                String url = CommonUtils.joinStrings(str, "/ajax/api_page_post_actions.php");
                Accumulator accumulator = new Accumulator(3);
                accumulator.add(new ValuePair("action", "comments"));
                accumulator.add(new ValuePair("page_post_id", String.valueOf(taskId)));
                accumulator.addAll((ValuePair[]) pairs.toArray(new ValuePair[0]));
                ArrayList items = accumulator.builder;
                sendRequest(url, buildFormBody((ValuePair[]) items.toArray(new ValuePair[items.size()])), dispatchCb);
                return;
            }
            callback.invoke(null);
            return;
        } else if (!str2.equals("event")) {
            callback.invoke(null);
            return;
        }
        String url = str + "/ajax/api_event_comments.php?action=load_comments&event_id=" + taskId + suffix;
        sendRequest(url, null, dispatchCb);
    }

    public Comment parseComment(JSONObject c) {
        // Blog comments go through FtUtils.parseComment with a function bound to this parser;
        // every other type uses parseCommentWithContext with the application context.
        if (targetType.equals("blog")) {
            return FtUtils.parseComment(c, null, new CaseDispatchFunction(29, this));
        }
        return FtUtils.parseCommentWithContext(4, this.appContext, c);
    }

    /**
     * POST mit Form-Body oder GET ohne Cache, jeweils mit Bearer-Token. The callback gets the
     * parsed JSON with a null error when the call succeeded (2xx and "success" absent or true),
     * otherwise null and the server's message (or the transport error).
     */
    public void sendRequest(String url, FormBody formBody, ResultCallback4 callback) {
        Request.Builder builder = AppHelpers5.newRequestBuilder(url);
        // The token is sent as an Authorization: Bearer header on both POST and GET.
        Request.Builder authorized = RequestUtils.addHeader("Bearer ", token, builder, "Authorization");
        if (formBody != null) {
            authorized.post(formBody);
        } else {
            // Without a body the request is a GET with Cache-Control: no-cache, so list loads ask
            // not to be served from an HTTP cache.
            authorized.get().header("Cache-Control", "no-cache");
        }
        ((OkHttpClient) httpClient.getValue()).newCall(authorized.build()).enqueue(new okhttp3.Callback() {
            // OkHttp calls these methods on its own background thread, so every callback here runs
            // off the main thread.
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                // A transport failure passes on the exception message, or the app's generic
                // failure text when there is none.
                callback.invoke(null, e.getMessage() != null ? e.getMessage() : AppUtils5.getFailMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                JSONObject json = null;
                try {
                    okhttp3.ResponseBody body = response.body();
                    // A missing body is parsed as an empty string, which JSONObject rejects, so it
                    // ends as null json and the generic failure text.
                    json = new JSONObject(body != null ? body.string() : "");
                } catch (Exception e) {
                    json = null;
                } finally {
                    // Closing in finally releases the response whether parsing worked or not; the
                    // status checked below stays readable after close.
                    response.close();
                }
                if (json == null) {
                    callback.invoke(null, AppUtils5.getFailMessage());
                } else if (response.isSuccessful() && (!json.has("success") || json.optBoolean("success"))) {
                    callback.invoke(json, null);
                } else {
                    // message is preferred; error is used only when message is absent, and an
                    // empty result falls back to the generic failure text.
                    String message = json.optString("message", json.optString("error", ""));
                    callback.invoke(null, message.isEmpty() ? AppUtils5.getFailMessage() : message);
                }
            }
        });
    }
}
