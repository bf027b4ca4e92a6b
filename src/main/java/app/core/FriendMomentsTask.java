/*
 * Background work for a friend's story share, chosen by mode. Modes 0 and 1 download a bitmap with
 * CardRenderer.downloadBitmap using the stored string, then post it to the UI thread through
 * BitmapApplyRunnable with 0 or 1. Any other mode uses the same string as a bearer token to fetch
 * the friend connection summary. It parses the reply into StoryData and posts an ActivityTask to
 * the UI thread with that result or null, plus whether the server answered 403.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;

public final class FriendMomentsTask implements Runnable {
    public final int mode;
    public final StoryShare friendHolder;
    public final String accessToken;

    public FriendMomentsTask(StoryShare storyShare, String value, int i) {
        this.mode = i;
        this.friendHolder = storyShare;
        this.accessToken = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Activity activity = this.friendHolder.activity;
                Bitmap avatarBitmap = CardRenderer.downloadBitmap(activity, this.accessToken);
                // When the download yields no bitmap, nothing is posted.
                if (avatarBitmap != null) {
                    activity.runOnUiThread(new BitmapApplyRunnable(this.friendHolder, avatarBitmap, 0));
                }
                return;
            }
            case 1: {
                Activity activity = this.friendHolder.activity;
                Bitmap cover = CardRenderer.downloadBitmap(activity, this.accessToken);
                if (cover != null) {
                    activity.runOnUiThread(new BitmapApplyRunnable(this.friendHolder, cover, 1));
                }
                return;
            }
            default: {
                Activity activity = this.friendHolder.activity;
                // connection stays null if any step below throws. forbidden keeps whatever value
                // it had when the failure happened, which is false if the request itself failed.
                StoryData connection = null;
                boolean forbidden = false;
                try {
                    // friendHolder.limit is sent as the friend_id query value.
                    Request request = new Request.Builder()
                            .url("https://api.example/ajax/api_friend_moments.php?action=connection&friend_id="
                                    + this.friendHolder.limit)
                            .header("Authorization", "Bearer " + this.accessToken).get().build();
                    HttpClientProvider2 provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = activity.getApplicationContext();
                    // execute blocks the calling thread, so this branch has to run off the main
                    // thread.
                    Response response = provider.getClient(applicationContext).newCall(request).execute();
                    StoryData parsed;
                    try {
                        // This is recorded before parsing, so a 403 is still reported when the
                        // body is not valid JSON.
                        forbidden = response.code() == 403;
                        String json;
                        try {
                            ResponseBody body = response.body();
                            // An unreadable body is treated like an empty one and leads to a null
                            // result instead of an error.
                            json = body != null ? body.string() : null;
                        } catch (Throwable ignored) {
                            json = null;
                        }
                        // Invalid JSON makes the constructor throw. The catch below closes the
                        // response, and the connection ends up null.
                        JSONObject object = json != null && !StringsKt.isBlank(json) ? new JSONObject(json) : null;
                        if (object != null && object.optBoolean("success")) {
                            String name = StringsKt.trim(object.optString("friend_name")).toString();
                            String avatarValue = object.optString("friend_avatar");
                            // Blank values and the literal text "null" both become Java null for
                            // avatar and since.
                            String avatar = !StringUtils.isBlank(avatarValue) && !avatarValue.equals("null") ? avatarValue : null;
                            String sinceValue = object.optString("since");
                            String since = !StringUtils.isBlank(sinceValue) && !sinceValue.equals("null") ? sinceValue : null;
                            int daysValue = object.optInt("days", 0);
                            // Missing counts default to 0, and negative counts are clamped to 0;
                            // the same applies to the three counts below.
                            int days = daysValue < 0 ? 0 : daysValue;
                            int mutualValue = object.optInt("mutual_count", 0);
                            int mutualCount = mutualValue < 0 ? 0 : mutualValue;
                            int groupValue = object.optInt("shared_group_count", 0);
                            int sharedGroupCount = groupValue < 0 ? 0 : groupValue;
                            int hashtagValue = object.optInt("common_hashtag_count", 0);
                            int commonHashtagCount = hashtagValue < 0 ? 0 : hashtagValue;
                            parsed = new StoryData(days, mutualCount, sharedGroupCount, commonHashtagCount, name, avatar, since);
                        } else {
                            parsed = null;
                        }
                    } catch (Throwable th) {
                        // Closes the response while keeping the original error as the primary one,
                        // then rethrows it to the outer catch.
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                    connection = parsed;
                } catch (Throwable ignored) {
                }
                // This line runs after both success and failure, so the UI thread receives an
                // answer either way.
                activity.runOnUiThread(new ActivityTask(this.friendHolder, connection, forbidden, 16));
                return;
            }
        }
    }
}
