package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Loads one place moment album photo for BitmapLoader.loadAsync: downloads the stored variant,
 * decrypts it with the moment's content key (cached by PlaceMoments.decodeMoment), decodes it to
 * at most maxPx, caches it under key and hands it to every callback waiting for that key, on the
 * main thread. Any failure hands on null.
 */
public final class BitmapLoadTask implements Runnable {
    public final String momentUuid;
    public final String url;
    public final Context context;
    public final StringTriple photo;
    public final String variant;
    public final int maxPx;
    public final String key;

    public BitmapLoadTask(String momentUuid, String url, Context context, StringTriple photo, String variant,
                          int maxPx, String key) {
        this.momentUuid = momentUuid;
        this.url = url;
        this.context = context;
        this.photo = photo;
        // Anything other than "full" is the thumbnail, as BitmapLoader picks the URL.
        this.variant = "full".equals(variant) ? "full" : "thumb";
        this.maxPx = maxPx;
        this.key = key;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            byte[] contentKey = momentUuid == null ? null : PlaceCrypto.getCachedKey(momentUuid);
            byte[] blob = url == null || url.isEmpty() ? null : PlaceMoments.INSTANCE.downloadBytes(context, url);
            if (contentKey != null && blob != null) {
                byte[] plain = PlaceCrypto.decryptPhoto(momentUuid, photo.first, variant, contentKey, blob);
                if (plain != null) {
                    bitmap = UiHelpers.decodeSampledBitmap(maxPx, plain);
                    PlaceCrypto.wipe(plain);
                }
            }
        } catch (Throwable ignored) {
            bitmap = null;
        }
        if (bitmap != null) {
            BitmapLoader.bitmapCache.put(key, bitmap);
        }
        final Bitmap result = bitmap;
        // The waiting list is taken on the main thread, where loadAsync adds to it.
        BitmapLoader.mainHandler.post(() -> {
            ArrayList<ResultCallback2> waiting = BitmapLoader.pendingRequests.remove(key);
            if (waiting == null) return;
            for (ResultCallback2 callback : waiting) {
                callback.invoke(result);
            }
        });
    }
}
