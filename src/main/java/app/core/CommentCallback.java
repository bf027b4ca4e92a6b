/*
 * Parses OkHttp replies for comment requests and reports through a two-argument callback. Kind 0
 * expects one comment object and reports either the parsed comment or an error message; any other
 * kind expects a comments array and reports the parsed list with its total, or null with 0. In
 * both modes the body is read to a string and the response closed before JSON parsing, and kind 0
 * also passes the whole reply to AchievementNotifier when an app context is set.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/** kind 0: Antwort mit einem einzelnen Kommentar, sonst Kommentarliste mit Gesamtzahl. */
public final class CommentCallback implements Callback {
   public final int kind;
   public final ResultCallback4 callback;
   public final CommentApi api;

   public CommentCallback(ResultCallback4 callback, CommentApi api, int kind) {
      super();
      this.kind = kind;
      this.callback = callback;
      this.api = api;
   }

   @Override
   public void onFailure(Call call, IOException error) {
      // Network errors use the same result shapes as bad replies: a failure message for kind 0,
      // null and 0 otherwise.
      switch (this.kind) {
         case 0:
            this.callback.invoke(null, AppUtils5.getFailMessage());
            break;
         default:
            this.callback.invoke(null, 0);
      }

   }

   @Override
   public void onResponse(Call call, Response response) {
      // A missing body leaves this empty, and new JSONObject("") throws, so it ends in the failure
      // branch.
      String text = "";
      switch (this.kind) {
         case 0: {
            JSONObject json;
            JSONObject comment;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               response.close();
               json = new JSONObject(text);

               // Own try block, so an error in achievement handling cannot turn a good reply into
               // a failure.
               try {
                  Context context = AppContextHolder.context;
                  if (context != null) {
                     AchievementNotifier.handleResponse(context, json);
                  }
               } catch (Throwable ignored) {
               }

               // optBoolean yields false when the key is absent, so a reply without success counts
               // as an error.
               if (!json.optBoolean("success")) {
                  this.callback.invoke(null, AppUtils5.getErrorMessage(json));
                  return;
               }

               comment = json.optJSONObject("comment");
            } catch (Exception e) {
               this.callback.invoke(null, AppUtils5.getFailMessage());
               return;
            }

            try {
               if (comment == null) {
                  this.callback.invoke(null, AppUtils5.getErrorMessage(json));
                  return;
               }

               // If parseComment throws, control falls through to the generic failure message
               // below.
               this.callback.invoke(CommentApi.Companion.parseComment(comment), null);
               return;
            } catch (Exception ignored) {
            }

            this.callback.invoke(null, AppUtils5.getFailMessage());
            return;
         }
         default: {
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               response.close();
               JSONObject json = new JSONObject(text);
               if (!json.optBoolean("success")) {
                  this.callback.invoke(null, 0);
               } else {
                  JSONArray comments = json.optJSONArray("comments");
                  ArrayList list = new ArrayList<>();
                  if (comments != null) {
                     int length = comments.length();

                     for (int index = 0; index < length; ++index) {
                        // getJSONObject throws on a non-object entry, which drops the whole list
                        // and reports null and 0.
                        JSONObject item = comments.getJSONObject(index);
                        list.add(CommentApi.Companion.parseComment(item));
                     }
                  }

                  // optInt gives 0 when total is missing.
                  this.callback.invoke(list, json.optInt("total"));
               }
            } catch (Exception e) {
               this.callback.invoke(null, 0);
            }

            return;
         }
      }

   }
}
