package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Size;
import android.widget.ImageView;

import me.velrator.friendstime.ShareTargetActivity;

/**
 * Background thumbnail of one staged share item (images on API 29 and above, and all videos):
 * decoded off the main thread, then shown by TaskRunnable9 kind 23 on the main thread. Any
 * failure leaves the placeholder in place.
 */
public final class ThumbnailTask implements Runnable {
    public final ShareTargetActivity activity;
    public final SharedItem item;
    public final int sizePx;
    public final ImageView target;
    public final int kind;

    public ThumbnailTask(ShareTargetActivity activity, SharedItem item, int sizePx, ImageView target, int kind) {
        this.activity = activity;
        this.item = item;
        this.sizePx = sizePx;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                bitmap = activity.getContentResolver().loadThumbnail(item.uri, new Size(sizePx, sizePx), null);
            } else if ("video".equals(item.kind)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activity, item.uri);
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        bitmap = Bitmap.createScaledBitmap(frame, sizePx, sizePx, true);
                    }
                } finally {
                    retriever.release();
                }
            }
        } catch (Throwable ignored) {
            bitmap = null;
        }
        activity.mainHandler.post(new TaskRunnable9(activity, bitmap, target, 23));
    }
}
