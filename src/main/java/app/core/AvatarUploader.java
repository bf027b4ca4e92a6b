package app.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

import me.velrator.friendstime.LinktreeDesignActivity;

/**
 * Uploads a picked image of the link-tree design screen (ListenerRouter 9) on a background thread:
 * the image is decoded scaled down to maxSize px, compressed to JPEG and, when it fits into
 * maxBytes, sent as the avatar or the background image (UploadTask). The answer goes to
 * BoolCallback 3, which shows it on the UI thread. An unreadable image or one that stays too large
 * ends the loading state with the matching message (LinktreeErrorRunnable 0 and 1).
 */
public final class AvatarUploader implements Runnable {
    public final LinktreeDesignActivity activity;
    public final Uri uri;
    public final int maxSize;
    public final long maxBytes;
    public final boolean avatar;

    public AvatarUploader(LinktreeDesignActivity activity, Uri uri, int maxSize, long maxBytes, boolean avatar) {
        this.activity = activity;
        this.uri = uri;
        this.maxSize = maxSize;
        this.maxBytes = maxBytes;
        this.avatar = avatar;
    }

    @Override
    public final void run() {
        LinktreeDesignActivity activity = this.activity;
        Bitmap bitmap;
        try {
            bitmap = activity.decodeScaledBitmap(this.uri, this.maxSize);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            activity.runOnUiThread(new LinktreeErrorRunnable(activity, 0));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        if (bytes.length > this.maxBytes) {
            activity.runOnUiThread(new LinktreeErrorRunnable(activity, 1));
            return;
        }
        // UploadTask kind 0 sends "upload_background", any other kind "upload_avatar".
        new UploadTask(new BoolCallback(activity, bitmap, this.avatar, 3), activity.client, bytes, this.avatar ? 1 : 0).invoke();
    }
}
