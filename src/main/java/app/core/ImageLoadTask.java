/*
 * Runnable that does one of three share-card jobs for its host, picked by mode. Mode 0 starts a QR
 * fetch through ShareCardDrawer, or reports a null QR at once when the url is blank. Mode 1 clears
 * the host's hidden flag and shows a message that depends on whether the url is null. Any other
 * mode downloads the url with the shared OkHttp client, decodes it and posts the bitmap back to
 * the main thread; its execute() call blocks, so that mode has to run off the main thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import me.velrator.friendstime.R;

public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final ImageLoadHost host;
    public final String url;

    public ImageLoadTask(ImageLoadHost shareCardController, String str, int i) {
        mode = i;
        host = shareCardController;
        url = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = mode;
        String str = url;
        ImageLoadHost shareCardController = host;
        switch (i) {
            case 0: {
                Activity activity = shareCardController.activity;
                // A closing activity ends the job quietly, so nothing is fetched or shown for a
                // dead screen.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (str != null && !StringsKt.isBlank(str)) {
                    ShareCardDrawer.fetchUrl(activity, str, new BitmapSink(shareCardController, 0));
                    return;
                } else {
                    shareCardController.onQrLoaded(null);
                    return;
                }
            }
            case 1: {
                // The flag is cleared before the lifecycle check, so it is reset even when the
                // activity is already finishing and no message appears.
                shareCardController.hidden = false;
                Activity activity = shareCardController.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (str == null) {
                    ViewUtils.showMessage(activity, R.string.qr_link_copied, activity);
                    return;
                }
                String string = activity.getString(R.string.qr_share_fallback, str);
                MessageBanner.showSuccess(activity, string);
                return;
            }
            default: {
                Activity activity = shareCardController.activity;
                Bitmap bitmap = null;
                try {
                    // Any failure here, such as a malformed url throwing from the builder, a
                    // network error or a failed decode, lands in the outer catch and leaves bitmap
                    // null, so the card keeps its current avatar.
                    Request request = new Request.Builder().url(str).get().build();
                    Context applicationContext = activity.getApplicationContext();
                    Response response = HttpClientProvider.INSTANCE.getClient(applicationContext).newCall(request).execute();
                    Bitmap decoded;
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            byte[] bytes = body != null ? body.bytes() : null;
                            // Non-2xx responses and empty or missing bodies give null rather than
                            // handing zero bytes to the decoder.
                            if (bytes != null && bytes.length != 0) {
                                decoded = ProfileUtils.decodeSampledBitmap(bytes);
                            } else {
                                decoded = null;
                            }
                        } else {
                            decoded = null;
                        }
                    } catch (Throwable th) {
                        // The response is closed here on the exception path and just below on the
                        // normal path, so the connection is released either way.
                        StreamUtils.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                    bitmap = decoded;
                } catch (Throwable ignored) {
                }
                if (bitmap != null) {
                    // The loaded avatar goes onto the card, which is drawn again on the main
                    // thread while the screen is still there.
                    final Bitmap avatar = bitmap;
                    activity.runOnUiThread(() -> {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        shareCardController.avatarBitmap = avatar;
                        shareCardController.render();
                    });
                }
                return;
            }
        }
    }
}
