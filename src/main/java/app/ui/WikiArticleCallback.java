/*
 * Handles OkHttp responses for the wiki article screen, with kind telling which request the
 * callback belongs to. Each response path reads the body and parses it with org.json. It then
 * posts the outcome to the activity's handler as a WikiArticleTask, ActivityRunnable,
 * MultiArgTask, ValueTask or BooleanTask. Network failures, read errors and parse errors either
 * post a kind-specific error task or are ignored, depending on kind.
 */
package app.ui;

import android.os.Handler;

import java.io.IOException;

import me.velrator.friendstime.R;
import me.velrator.friendstime.WikiArticleActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.ActivityRunnable;
import app.core.StringUtils;
import app.core.WikiArticleTask;

public final class WikiArticleCallback implements Callback {
    /**
     * Kinds 0, 1 and 2 have their own branches; every other value takes the default branch in both
     * methods.
     */
    public final int kind;
    public final WikiArticleActivity activity;

    public WikiArticleCallback(WikiArticleActivity wikiArticleActivity, int i) {
        this.kind = i;
        this.activity = wikiArticleActivity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        int type = this.kind;
        WikiArticleActivity wikiArticleActivity = this.activity;
        switch (type) {
            // Network failures for kinds 0 and 2 are ignored; kind 1 posts task 4 and any other
            // kind posts task 6.
            case 0:
            case 2:
                break;
            case 1:
                wikiArticleActivity.handler.post(new WikiArticleTask(wikiArticleActivity, 4));
                break;
            default:
                wikiArticleActivity.handler.post(new WikiArticleTask(wikiArticleActivity, 6));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String read;
        int type = this.kind;
        WikiArticleActivity wikiArticleActivity = this.activity;
        String bodyText = "";
        switch (type) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    // A missing body leaves bodyText unchanged. Any read or parse exception ends
                    // in the catch, and nothing is posted.
                    if (body != null && (read = body.string()) != null) {
                        bodyText = read;
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (json.optBoolean("success")) {
                        // The bookmark flag is written in this callback, before task 0 is posted.
                        wikiArticleActivity.bookmarked = json.optBoolean("is_bookmarked");
                        wikiArticleActivity.handler.post(new WikiArticleTask(wikiArticleActivity, 0));
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1: {
                Handler handler = wikiArticleActivity.handler;
                String text;
                try {
                    ResponseBody body = response.body();
                    // Read errors count as no text, and the response is closed after the read
                    // attempt either way.
                    text = body != null ? body.string() : null;
                } catch (Throwable ignored) {
                    text = null;
                }
                response.close();
                // Missing or blank text posts task 1. A reply with success false posts
                // ActivityRunnable kind 21 with the server message, or null when that is blank.
                if (text != null && !StringUtils.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (!json.optBoolean("success")) {
                            String message = json.optString("message", "");
                            handler.post(new ActivityRunnable(wikiArticleActivity, StringUtils.isBlank(message) ? null : message, 21));
                        } else {
                            JSONObject article = json.optJSONObject("article");
                            if (article == null) {
                                handler.post(new WikiArticleTask(wikiArticleActivity, 2));
                            } else {
                                // Blank title and category fall back to string resources.
                                // Visibility defaults to "public", and updated_at and content
                                // default to empty text.
                                String title = article.optString("title");
                                if (StringUtils.isBlank(title)) {
                                    title = wikiArticleActivity.getString(R.string.wiki_title_placeholder);
                                }
                                String category = article.optString("category");
                                if (StringUtils.isBlank(category)) {
                                    category = wikiArticleActivity.getString(R.string.velrator_info);
                                }
                                String visibility = article.optString("visibility", "public");
                                String updatedAt = article.optString("updated_at", "");
                                String content = article.optString("content", "");
                                // The six values are posted together as MultiArgTask kind 19.
                                handler.post(new MultiArgTask((Object) wikiArticleActivity, (Object) title, (Object) category, (Object) visibility, (Object) updatedAt, (Object) content, 19));
                            }
                        }
                    } catch (Throwable ignored) {
                        // A parse failure of non-blank text posts task 3.
                        handler.post(new WikiArticleTask(wikiArticleActivity, 3));
                    }
                } else {
                    handler.post(new WikiArticleTask(wikiArticleActivity, 1));
                }
                break;
            }
            case 2:
                try {
                    ResponseBody body = response.body();
                    if (body != null && (read = body.string()) != null) {
                        bodyText = read;
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    // A vote is posted only when success is true and my_vote is present and not
                    // JSON null; -1 is just the optInt default.
                    if (json.optBoolean("success") && !json.isNull("my_vote")) {
                        wikiArticleActivity.handler.post(new ValueTask(wikiArticleActivity, json.optInt("my_vote", -1), 29));
                    }
                } catch (Exception ignored) {
                }
                break;
            default: {
                Handler handler = wikiArticleActivity.handler;
                try {
                    ResponseBody body = response.body();
                    if (body != null && (read = body.string()) != null) {
                        bodyText = read;
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        // A rejected toggle posts the whole JSON object as ActivityRunnable kind
                        // 22.
                        handler.post(new ActivityRunnable(wikiArticleActivity, json, 22));
                    } else {
                        // When the server omits is_bookmarked, the current bookmarked value is
                        // passed on unchanged.
                        handler.post(new BooleanTask(wikiArticleActivity, json.optBoolean("is_bookmarked", wikiArticleActivity.bookmarked), 1));
                    }
                } catch (Exception ignored) {
                    // Read or parse errors post task 5.
                    handler.post(new WikiArticleTask(wikiArticleActivity, 5));
                }
                break;
            }
        }
    }
}
