/*
 * Static helpers for UI code: building a clickable pill, converting dp to pixels, downloading and
 * downsampling a bitmap, choosing a post's image URL, formatting a mention, and launching the
 * admin screen with its extras. loadBitmap fetches bytes over HTTP and hands them to
 * decodeSampledBitmap, which shrinks them by powers of two. openEntry delegates to openScreen
 * without parameters.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiPill;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.view.Gravity;

public abstract class UiHelpers {
    public static final FtuiPill createPill(Context context, String text, boolean selected, Action callback) {
        FtuiPill pill = new FtuiPill(context);
        // Style 0 marks a selected pill and 1 an unselected one. The click runs callback through a
        // ClickAction6 in mode 21.
        pill.setPillStyle(selected ? 0 : 1);
        pill.setPillSize(2);
        pill.setText(text);
        pill.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        pill.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        pill.setOnClickListener(new ClickAction6(21, callback));
        return pill;
    }

    public static final int dpToPx(int dp, Context context) {
        // The cast truncates: 5 dp at density 2.75 gives 13.75, returned as 13.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static final Bitmap loadBitmap(Context context, int maxSize, String url) {
        Bitmap decodedBitmap;
        try {
            // The request runs synchronously through execute(), so this must not be called on the
            // main thread.
            Request request = new Request.Builder().url(url).get().build();
            HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            Response response = httpClientProvider2.getDefaultClient(applicationContext).newCall(request).execute();
            try {
                // An unsuccessful status, a missing body or an empty body all yield null.
                if (!response.isSuccessful()) {
                    decodedBitmap = null;
                } else {
                    ResponseBody body = response.body();
                    byte[] byteArray = body != null ? body.bytes() : null;
                    decodedBitmap = (byteArray == null || byteArray.length == 0) ? null : decodeSampledBitmap(maxSize, byteArray);
                }
            } catch (Throwable th2) {
                // closeFinally receives the response and the error before the rethrow. The outer
                // catch turns any throwable, from the request or the decode, into null.
                AppUtils4.closeFinally(response, th2);
                throw th2;
            }
            response.close();
        } catch (Throwable th3) {
            decodedBitmap = null;
        }
        return decodedBitmap;
    }

    public static final String getAvatarUrl(Post post) {
        // Reposts always give null.
        if (post.repostedPostId == null && post.repostedPost == null) {
            PostMedia firstMedia = null;
            // The first image that is not a video and has a non-blank url wins; if there is none,
            // post.imageUrl is used.
            for (Object item : post.images) {
                PostMedia media = (PostMedia) item;
                if (!media.mediaType.equals("video") && !StringUtils.isBlank(media.url)) {
                    firstMedia = media;
                    break;
                }
            }
            PostMedia postMedia = firstMedia;
            String url = (String) (postMedia != null ? postMedia.url : null);
            if (url == null) {
                url = post.imageUrl;
            }
            if (url == null) {
                return null;
            }
            String trim = StringsKt.trim(url).toString();
            // Blank text and the literal string "null" both count as no URL.
            if (trim.length() <= 0 || trim.equals("null")) {
                trim = null;
            }
            if (trim == null) {
                return null;
            }
            // Relative paths are resolved against the app's server.
            if (!StringsKt.startsWith(trim, "http://", true) && !StringsKt.startsWith(trim, "https://", true)) {
                return CommonUtils.concatTwo("https://social.example/", StringsKt.trimStart(trim, '/'));
            }
            return trim;
        }
        return null;
    }

    public static final Bitmap decodeSampledBitmap(int maxSize, byte[] data) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int max = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // sampleSize doubles until the longer side divided by it fits within maxSize. A 3000
            // px side with maxSize 800 tries 3000, then 1500, then 750, and stops at 4.
            while (max / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options2);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static final String toMention(String str) {
        // Null or all-whitespace input gives "". Trimmed text that already starts with @ is
        // returned as is; otherwise @ is prefixed, so " bob " becomes "@bob".
        if (str == null || (str = StringsKt.trim(str).toString()) == null) {
            str = "";
        }
        if (str.length() == 0) {
            return "";
        }
        if (StringsKt.startsWith(str, "@", false)) {
            return str;
        }
        return "@".concat(str);
    }

    /**
     * Opens an admin screen entry (a direct link of the admin menu) in the generic admin screen:
     * its id, its title and, where the screen is a web page, its web path.
     */
    public static void openEntry(android.app.Activity activity, String screenId, String title, String webUrl) {
        openScreen(activity, screenId, title, webUrl, null);
    }

    /** As openEntry, with request parameters for the screen (e.g. "uid"); null sends none. */
    public static void openScreen(android.app.Activity activity, String screenId, String title, String webUrl,
            java.util.Map<String, String> params) {
        android.content.Intent intent = new android.content.Intent(activity, me.velrator.friendstime.AdminSchirmActivity.class)
                .putExtra("admin_schirm_id", screenId)
                .putExtra("admin_schirm_title", title);
        // The web path and params extras are added only when non-null. params are copied into a
        // HashMap, which can be passed as a Serializable extra.
        if (webUrl != null) {
            intent.putExtra("admin_schirm_web", webUrl);
        }
        if (params != null) {
            intent.putExtra("admin_schirm_params", new java.util.HashMap<>(params));
        }
        activity.startActivity(intent);
    }
}
