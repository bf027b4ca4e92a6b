/*
 * Publishes up to six friends from the user's server friend list as long-lived dynamic shortcuts
 * that open a chat with that friend. publishFriendShortcuts reads the saved auth token, fetches
 * the list, keeps entries with a positive id and a non-blank name, sorts them with comparators
 * built around an index map, and builds one shortcut per friend with a downloaded, square-cropped
 * icon. removeFriendShortcuts deletes shortcuts whose id starts with "friend_", the prefix
 * publishing uses. resetDirectShare clears stored share state and starts background work. It makes
 * blocking network calls, so callers must run it off the main thread, and it swallows every
 * failure.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.Person;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/** Publishes the user's top-ranked friends as Android share targets so they show up in the system share sheet's "People" row. */
public abstract class DirectShare {
   /**
    * Clears the refresh markers and the whole w29t_share preference file, then starts a background
    * task without blocking the caller. Each step ignores its own failure, so one failing store
    * does not stop the rest.
    */
   public static void resetDirectShare(Context context) {
      // The application context is used because the started thread may outlive the caller's
      // context.
      Context app = context.getApplicationContext();

      try {
         app.getSharedPreferences("ft_directshare", 0).edit().remove("last_refresh_ms").remove("last_refresh_uid").apply();
      } catch (Throwable e) {
      }

      try {
         app.getSharedPreferences("w29t_share", 0).edit().clear().apply();
      } catch (Throwable e) {
      }

      // A daemon thread does not keep the process's VM from exiting.
      Thread thread = new Thread(new BackgroundTask2(app, 8));
      thread.setDaemon(true);
      thread.setName("ft-directshare-aus");
      thread.start();
   }

   public static void publishFriendShortcuts(Context context) {
      String token = null;
      try {
         token = new SessionManager(context).getAuthToken();
      } catch (Throwable e) {
      }

      // With no token or a blank one, nothing is fetched and existing shortcuts stay as they are.
      if (token != null && !StringsKt.isBlank(token)) {
         OkHttpClient client = HttpClientProvider2.INSTANCE.getDefaultClient(context);
         Request request = ViewUtils.buildAuthRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://social-app.example/ajax/api_friends.php?action=list"), "Authorization");

         String body = null;
         try {
            // A network failure or exception returns early and leaves existing shortcuts
            // untouched. A non-success status leaves body null, which also returns below.
            Response response = client.newCall(request).execute();

            try {
               if (response.isSuccessful()) {
                  ResponseBody responseBody = response.body();
                  body = responseBody != null ? responseBody.string() : null;
               }
            } catch (Throwable e) {
               CloseableKt.closeFinally(response, e);
               throw e;
            }

            response.close();
         } catch (Throwable e) {
            return;
         }

         if (body == null) {
            return;
         }

         // Stays empty if parsing throws, "success" is false, or "friends" is missing. An empty
         // result removes every dynamic shortcut below. "success" counts as true when absent.
         List friends = CollectionsKt.emptyList();
         try {
            JSONObject root = new JSONObject(body);
            if (root.optBoolean("success", true)) {
               JSONArray arr = root.optJSONArray("friends");
               if (arr != null) {
                  List<Friend2> collected = new ArrayList<>(arr.length());
                  int count = arr.length();

                  for (int i = 0; i < count; ++i) {
                     JSONObject item = arr.optJSONObject(i);
                     if (item != null) {
                        // A missing or non-numeric user_id reads as 0 and the entry is skipped.
                        int uid = item.optInt("user_id");
                        if (uid > 0) {
                           // The name falls back to username. An entry with both blank is dropped.
                           String name = item.optString("display_name", "");
                           if (StringUtils.isBlank(name)) {
                              name = item.optString("username", "");
                           }

                           if (!StringUtils.isBlank(name)) {
                              boolean online = item.optBoolean("is_online", false);

                              String profilePic = item.optString("profile_pic", "");
                              String avatar = item.optString("avatar", "");
                              String profilePicUrl = item.optString("profile_pic_url", "");
                              String photo = item.optString("photo", "");

                              // first non-blank picture field wins
                              String picture = null;
                              // Example: profile_pic "" and avatar "img/7.png" gives "img/7.png".
                              // If all four are blank, picture stays null.
                              for (String candidate : new String[]{profilePic, avatar, profilePicUrl, photo}) {
                                 if (!StringUtils.isBlank(candidate)) {
                                    picture = candidate;
                                    break;
                                 }
                              }

                              collected.add(new Friend2(name, picture, online, uid));
                           }
                        }
                     }
                  }

                  Map<Integer, Integer> rank = ZipRecentsUtil.buildUserIndexMap();
                  SortComparator2 byRank = new SortComparator2(5, rank);
                  SortComparator2 order = new SortComparator2(6, byRank);
                  // The list is sorted with the combined comparator, then at most the first six
                  // are kept. For example, ten valid friends yield six shortcuts.
                  friends = CollectionsKt.take(CollectionsKt.sortedWith(collected, order), 6);
               }
            }
         } catch (Throwable e) {
         }

         // Removes all dynamic shortcuts, not only friend ones, when no friend survived.
         if (friends.isEmpty()) {
            try {
               ShortcutManagerCompat.removeAllDynamicShortcuts(context);
            } catch (Throwable e) {
            }
            return;
         }

         List<ShortcutInfoCompat> infos = new ArrayList<>(friends.size());

         for (Friend2 friend : (List<Friend2>) friends) {
            // ShortcutInfo requires an intent with an action, so VIEW is set before the extras are
            // added.
            Intent baseIntent = new Intent(context, ChatActivity.class).setAction("android.intent.action.VIEW");
            int uid = friend.uid;
            String name = friend.name;
            Intent intent = baseIntent.putExtra("user_id", uid).putExtra("display_name", name);
            // The Person key uses the same "friend_" prefix that removeFriendShortcuts filters on.
            Person person = new Person.Builder().setName(name).setKey("friend_" + uid).build();
            String pic = friend.avatar;
            if (pic != null && !StringsKt.isBlank(pic)) {
               if (!StringsKt.startsWith(pic, "http", false)) {
                  pic = CommonUtils.concatTwo("https://social-app.example/", StringsKt.substringAfterLast(pic, '/', pic));
               }
            } else {
               pic = null;
            }

            IconCompat icon = null;
            if (pic != null) {
               try {
                  // Each picture is a separate blocking request, so a full list costs up to six
                  // downloads.
                  Response r = client.newCall(new Request.Builder().url(pic).get().build()).execute();
                  IconCompat loaded = null;

                  try {
                     ResponseBody imageBody = r.body();
                     byte[] ibytes = imageBody != null ? imageBody.bytes() : null;
                     // Failed responses and bodies of 32 bytes or fewer are treated as having no
                     // image.
                     if (r.isSuccessful() && ibytes != null && ibytes.length > 32) {
                        Bitmap bm = BitmapFactory.decodeByteArray(ibytes, 0, ibytes.length);
                        if (bm != null) {
                           // center-crop to a square, then scale down to 128x128
                           int size = Math.min(bm.getWidth(), bm.getHeight());
                           // Keeps the crop size positive so createBitmap gets valid arguments.
                           if (size < 1) {
                              size = 1;
                           }

                           int x = (bm.getWidth() - size) / 2;
                           int y = (bm.getHeight() - size) / 2;

                           // If cropping or scaling throws, the previous bitmap is kept and still
                           // used.
                           try {
                              bm = Bitmap.createBitmap(bm, x, y, size, size);
                           } catch (Throwable e) {
                           }

                           try {
                              bm = Bitmap.createScaledBitmap(bm, 128, 128, true);
                           } catch (Throwable e) {
                           }

                           loaded = IconCompat.createWithAdaptiveBitmap(bm);
                        }
                     }
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(r, e);
                     throw e;
                  }

                  // Any exception in the download or decode leaves icon null, so the resource
                  // fallback below applies.
                  r.close();
                  icon = loaded;
               } catch (Throwable e) {
               }
            }

            if (icon == null) {
               try {
                  icon = IconCompat.createWithResource(context, 2131755008);
               } catch (Throwable e) {
               }
            }

            ShortcutInfoCompat.Builder sictb = new ShortcutInfoCompat.Builder(context, ViewUtils.prefixedId(uid, "friend_"));
            // The short label is capped at 20 characters. Blank names use a string resource
            // instead.
            String shortLabel = StringsKt.take(name, 20);
            if (StringUtils.isBlank(shortLabel)) {
               shortLabel = context.getString(2131958686);
            }

            sictb = sictb.setShortLabel(shortLabel);
            String longLabel = name;
            if (StringUtils.isBlank(longLabel)) {
               longLabel = context.getString(2131958686);
            }

            ShortcutInfoCompat.Builder builder = sictb
               .setLongLabel(longLabel)
               .setLongLived(true)
               .setCategories(AppHelpers4.singletonSet("me.velrator.friendstime.category.SHARE_TO_FRIEND"))
               .setPerson(person)
               .setIntent(intent);
            if (icon != null) {
               builder.setIcon(icon);
            }

            ShortcutInfoCompat info = builder.build();
            infos.add(info);
         }

         try {
            // setDynamicShortcuts replaces the whole dynamic set, so friends no longer in the top
            // six disappear.
            ShortcutManagerCompat.setDynamicShortcuts(context, infos);
         } catch (Throwable e) {
         }
      }
   }

   public static void removeFriendShortcuts(Context context) {
      try {
         // Collects the ids of the shortcuts matched by the given flag mask. The 10 passed below
         // is only a default list capacity.
         List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(context, 10);
         List<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shortcuts, 10));

         for (ShortcutInfoCompat shortcut : shortcuts) {
            ids.add(shortcut.getId());
         }

         List<String> friendIds = new ArrayList<>();

         for (String id : ids) {
            // The prefix match is case-sensitive.
            if (StringsKt.startsWith(id, "friend_", false)) {
               friendIds.add(id);
            }
         }

         // Both dynamic and long-lived entries are removed for the same ids. When nothing matches,
         // no removal call is made.
         if (!friendIds.isEmpty()) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, friendIds);
            ShortcutManagerCompat.removeLongLivedShortcuts(context, friendIds);
         }
      } catch (Throwable e) {
      }
   }
}
