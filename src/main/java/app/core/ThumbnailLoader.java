package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video thumbnails of the device gallery grid (MediaGalleryAdapter): an in-memory cache keyed by
 * the MediaStore id (BitmapCache kind 1, sized in kilobytes) and a small executor that loads the
 * missing ones.
 */
public final class ThumbnailLoader {
    /** An eighth of the heap, in kilobytes. */
    public static final BitmapCache cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024L / 8L), 1);
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader() {
    }

    /**
     * Loads one video's thumbnail, caches it and shows it if the view still shows that video
     * (its tag is the id); a failed load leaves the placeholder.
     */
    public static final class VideoThumbTask implements Runnable {
        public final ImageView icon;
        public final long id;
        public final Context context;
        public final DeviceGalleryItem item;

        public VideoThumbTask(ImageView icon, long id, Context context, DeviceGalleryItem item) {
            this.icon = icon;
            this.id = id;
            this.context = context;
            this.item = item;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                if (Build.VERSION.SDK_INT >= 29) {
                    bitmap = resolver.loadThumbnail(item.uri, new Size(320, 320), null);
                } else {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                }
            } catch (Throwable ignored) {
            }
            if (bitmap == null) {
                return;
            }
            cache.put(id, bitmap);
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (Long.valueOf(id).equals(icon.getTag())) {
                    icon.setImageBitmap(loaded);
                }
            });
        }
    }
}
