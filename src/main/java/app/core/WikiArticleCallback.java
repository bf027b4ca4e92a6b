/*
 * Handles HTTP callbacks for a WikiArticleActivity, with the mode fixed at construction choosing
 * the job. Mode 0 reads is_bookmarked, mode 1 loads the article, mode 2 reads my_vote, and any
 * other mode updates bookmark state and its icon. OkHttp runs these callbacks off the main thread,
 * so UI work is posted to the activity's handler. Mode 0 writes bookmarked directly before its
 * post. Modes 1 and the default report failures through a posted WikiArticleTask or TaskRunnable2,
 * while modes 0 and 2 leave state untouched on any error.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.WikiArticleActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class WikiArticleCallback implements Callback {
   public final int mode;
   public final WikiArticleActivity activity;

   public WikiArticleCallback(WikiArticleActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call call, IOException e) {
      int mode = this.mode;
      WikiArticleActivity activity = this.activity;
      call.getClass();
      e.getClass();
      // Only mode 1 and the default mode report a network failure, each with its own
      // WikiArticleTask; modes 0 and 2 ignore it.
      switch (mode) {
         case 0:
            break;
         case 1:
            activity.handler.post(new WikiArticleTask(activity, 4));
            break;
         case 2:
            break;
         default:
            activity.handler.post(new WikiArticleTask(activity, 6));
      }
   }

   @Override
   public final void onResponse(Call call, Response response) {
      int mode = this.mode;
      WikiArticleActivity activity = this.activity;
      String bodyText = "";
      switch (mode) {
         case 0: {
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String text = body.string();
                  if (text != null) {
                     bodyText = text;
                  }
               }
               response.close();
               JSONObject object = new JSONObject(bodyText);
               // Only a reply with success true changes bookmarked, and the field is written on
               // this network thread before WikiArticleTask is posted.
               if (object.optBoolean("success")) {
                  activity.bookmarked = object.optBoolean("is_bookmarked");
                  activity.handler.post(new WikiArticleTask(activity, 0));
               }
            } catch (Exception e) {
               // The bookmark state stays as it was.
            }
            return;
         }
         case 1: {
            Handler handler = activity.handler;
            String text;
            // The body read is guarded on its own, so a read error is treated like a missing body
            // and leads to the same posted task.
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  text = body.string();
               } else {
                  text = null;
               }
            } catch (Throwable e) {
               text = null;
            }
            // The response is closed whether or not the read succeeded, because read errors were
            // already caught above.
            response.close();
            // Null, empty or whitespace-only text posts WikiArticleTask without parsing.
            if (text != null && !StringsKt.isBlank(text)) {
               try {
                  JSONObject object = new JSONObject(text);
                  // A false or absent success flag shows the server's message through
                  // TaskRunnable2, and a blank message is passed on as null.
                  if (!object.optBoolean("success")) {
                     String message = object.optString("message", "");
                     String shownMessage = !StringUtils.isBlank(message) ? message : null;
                     handler.post(new TaskRunnable2(activity, shownMessage, 26));
                  } else {
                     JSONObject article = object.optJSONObject("article");
                     // A successful reply with no article object gets its own WikiArticleTask.
                     if (article == null) {
                        handler.post(new WikiArticleTask(activity, 2));
                     } else {
                        String rawTitle = article.optString("title");
                        // Blank title and category fall back to string resources, while absent
                        // visibility reads as "public" and absent updated_at and content read as
                        // empty.
                        String title = StringUtils.isBlank(rawTitle) ? activity.getString(2131966450) : rawTitle;
                        String rawCategory = article.optString("category");
                        String category = StringUtils.isBlank(rawCategory) ? activity.getString(2131957716) : rawCategory;
                        String visibility = article.optString("visibility", "public");
                        String updatedAt = article.optString("updated_at", "");
                        String content = article.optString("content", "");
                        // The loaded article is shown in the activity's title and content views.
                        activity.handler.post(() -> {
                           activity.titleView.setText(title);
                           activity.contentView.setText(me.velrator.friendstime.WikiHelpers.INSTANCE.formatMarkdown(content));
                        });
                     }
                  }
               } catch (Throwable e) {
                  // Malformed JSON or any error while reading its fields posts WikiArticleTask.
                  handler.post(new WikiArticleTask(activity, 3));
               }
            } else {
               handler.post(new WikiArticleTask(activity, 1));
            }
            return;
         }
         case 2: {
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String text = body.string();
                  if (text != null) {
                     bodyText = text;
                  }
               }
               response.close();
               JSONObject object = new JSONObject(bodyText);
               // The vote is applied only when success is true and my_vote exists and is not JSON
               // null; a value optInt cannot read as an int, such as "x", arrives as -1.
               if (object.optBoolean("success") && !object.isNull("my_vote")) {
                  int vote = object.optInt("my_vote", -1);
                  activity.handler.post(new UiDispatchTask2(activity, vote, 29));
               }
            } catch (Exception e) {
               // The vote state stays as it was.
            }
            return;
         }
         default: {
            Handler handler = activity.handler;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String text = body.string();
                  if (text != null) {
                     bodyText = text;
                  }
               }
               response.close();
               JSONObject object = new JSONObject(bodyText);
               // When success is false, the whole reply object goes to TaskRunnable2.
               if (!object.optBoolean("success")) {
                  handler.post(new TaskRunnable2(activity, object, 27));
               } else {
                  // A reply without is_bookmarked keeps the current value, read here on the
                  // network thread, so true stays true.
                  boolean bookmarked = object.optBoolean("is_bookmarked", activity.bookmarked);
                  // The server's state is applied on the main thread and the menu icon follows it.
                  handler.post(() -> {
                     activity.bookmarked = bookmarked;
                     activity.updateBookmarkIcon();
                  });
               }
            } catch (Exception e) {
               // Any read or parse failure posts WikiArticleTask.
               handler.post(new WikiArticleTask(activity, 5));
            }
            return;
         }
      }
   }
}
