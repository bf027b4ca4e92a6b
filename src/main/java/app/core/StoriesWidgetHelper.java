/*
 * Supplies data for the stories home-screen widget. fetchAvatarBitmaps blocks on network I/O: it
 * loads the stories feed with a bearer token through a short-timeout client, keeps up to four
 * users who have stories or are live, and turns each avatar into a 96 px circular bitmap via
 * downloadAvatar. buildRemoteViews inflates the widget layout and makes a tap open SplashActivity
 * on the stories screen.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.widget.StoriesWidget;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.io.CloseableKt;

public final class StoriesWidgetHelper {

    public static final List fetchAvatarBitmaps(Context context, String token) throws IOException, JSONException {
        int[] widgetIds = StoriesWidget.imageViewIds;
        // newBuilder() derives a client from the shared one with its own limits. Connect, read,
        // write and the whole call are each capped at 5 seconds, so one slow server cannot stall
        // the widget.
        OkHttpClient.Builder builder = HttpClientProvider.INSTANCE.getClient(context).newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        OkHttpClient client = builder.connectTimeout(5L, unit).readTimeout(5L, unit).writeTimeout(5L, unit)
                .callTimeout(5L, unit).build();
        Response response = client.newCall(CommonHelpers.newRequestBuilder("https://api.example/ajax/api_stories.php?action=feed")
                .header("Authorization", "Bearer " + token).get().build()).execute();
        String bodyText;
        try {
            // A non-2xx status leaves bodyText null, and the method returns an empty list. If
            // reading the body throws, the response is closed before the error is rethrown; on
            // success it is closed just after.
            ResponseBody body = response.isSuccessful() ? response.body() : null;
            bodyText = body != null ? body.string() : null;
        } catch (Throwable th) {
            CloseableKt.closeFinally(response, th);
            throw th;
        }
        response.close();
        if (bodyText == null) {
            return EmptyList.INSTANCE;
        }
        // A body that is not valid JSON throws JSONException to the caller instead of returning an
        // empty list.
        JSONObject json = new JSONObject(bodyText);
        if (json.optBoolean("success")) {
            JSONArray users = json.optJSONArray("users");
            if (users != null) {
                // Collect at most four avatars and give up after eight seconds
                long deadline = SystemClock.elapsedRealtime() + 8000L;
                ArrayList list = new ArrayList<>(4);
                int i = 0;
                // The deadline is only checked between users, so one slow download can overrun it.
                // For example, a download starting at 7.9 s can run to its 5 s call timeout,
                // ending near 12.9 s.
                while (i < users.length() && list.size() < 4 && SystemClock.elapsedRealtime() <= deadline) {
                    JSONObject user = users.optJSONObject(i);
                    i++;
                    if (user != null) {
                        JSONArray stories = user.optJSONArray("stories");
                        // Users without stories who are not live are skipped and never count
                        // toward the four.
                        if ((stories != null ? stories.length() : 0) > 0 || user.optBoolean("is_live")) {
                            String picture = user.optString("profile_pic");
                            boolean blank = StringUtils.isBlank(picture);
                            Bitmap bitmap = null;
                            // org.json's optString yields "" for a missing key and "null" for a
                            // JSON null, so both, and blank strings, mean no picture.
                            if (blank || picture.equals("null")) {
                                picture = null;
                            }
                            if (picture == null || !StringsKt.startsWith(picture, "https://", false)) {
                                continue;
                            }
                            // A failed download is ignored, and that user simply gives no avatar.
                            try {
                                bitmap = downloadAvatar(client, picture);
                            } catch (Throwable ignored) {
                            }
                            if (bitmap != null) {
                                list.add(bitmap);
                            }
                        }
                    }
                }
                return list;
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * The widget id i is used as the PendingIntent request code, so each widget instance gets its
     * own pending intent.
     */
    public static RemoteViews buildRemoteViews(int i, Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_stories);
        Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
        intent.setAction("android.intent.action.VIEW");
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, needed because a widget
        // click starts from outside any task.
        intent.addFlags(335544320);
        intent.putExtra("open_fragment", "stories");
        intent.putExtra("source", "widget");
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, so rebuilding the widget replaces the
        // stored extras in place.
        views.setOnClickPendingIntent(R.id.widgetOpenApp, PendingIntent.getActivity(context, i, intent, 201326592));
        return views;
    }

    /**
     * Returns null for a non-2xx response, an empty body, an image whose bounds cannot be read, or
     * a failed decode. Otherwise it returns a new 96x96 ARGB bitmap.
     */
    public static Bitmap downloadAvatar(OkHttpClient okHttpClient, String url) throws IOException {
        Response response = okHttpClient.newCall(new Request.Builder().url(url).get().build()).execute();
        byte[] bytes;
        try {
            ResponseBody body = response.isSuccessful() ? response.body() : null;
            bytes = body != null ? body.bytes() : null;
        } catch (Throwable th) {
            CloseableKt.closeFinally(response, th);
            throw th;
        }
        response.close();
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads width and height without allocating pixels, to choose a
        // sample size before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int width = options.outWidth;
        if (width <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Largest power-of-two sample size that keeps both sides at least 96 px
        int sampleSize = 1;
        // For example, a 500x400 image passes at 2 (250x200) and at 4 (125x100), then fails at 8
        // (62x50). It decodes with sample size 4 to about 125x100, which is still at least 96 px
        // on each side.
        while (width / (sampleSize * 2) >= 96 && options.outHeight / (sampleSize * 2) >= 96) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
        if (decoded == null) {
            return null;
        }
        Bitmap avatar = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        avatar.getClass();
        // The decoded image is drawn as a circle centered at (48, 48) with radius 48, filling the
        // 96 px canvas.
        ShareCardDrawer.drawCircularBitmap(new Canvas(avatar), 48.0f, 48.0f, 48.0f, decoded, null, -14694184, 0.0f);
        // Only the 96 px copy is returned, so the larger decoded source is recycled at once to
        // free its pixel memory.
        if (decoded != avatar) {
            decoded.recycle();
        }
        return avatar;
    }
}
