/*
 * Saves a bitmap off the UI thread, then reports back on the UI thread. With offset 0 it writes a
 * PNG to shared Pictures through MediaStore on API 29+, or to the app's external pictures folder
 * before that, and posts ImageLoadTask with a display location, or null on any failure. Other
 * offsets delegate to ShareCardDrawer.saveShareImage and post ChatTypersRunnable with its result.
 */
package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import kotlin.io.CloseableKt;

public final class GalleryImageSaver implements Runnable {

    public final int offset;
    public final ShareCardController holder;
    public final Bitmap bitmap;
    /**
     * Despite its name, this holds the profile; the file name is derived from it.
     */
    public final UserProfile fileName;

    public GalleryImageSaver(ShareCardController holder, Bitmap bitmap, UserProfile fileName, int offset) {
        this.offset = offset;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        UserProfile user = this.fileName;
        final ShareCardController holder = this.holder;
        final Activity activity = holder.activity;
        switch (offset) {
            case 0: {
                // Yields "<profile>_<millis>.png"; the timestamp keeps repeated saves from
                // colliding.
                String fileName = ProfileUtils.profileFileName(user) + "_" + System.currentTimeMillis() + ".png";
                String savedLocation = null;
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + "/FriendsTime");
                        // The pending flag keeps the entry hidden from other apps until the write
                        // is confirmed.
                        values.put(MediaStore.Images.Media.IS_PENDING, 1);
                        ContentResolver resolver = activity.getContentResolver();
                        // A null insert writes nothing and leaves the location null.
                        Uri collection = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (collection != null) {
                            boolean saved = false;
                            OutputStream out = resolver.openOutputStream(collection);
                            // A null stream leaves saved false, so the entry is deleted below.
                            if (out != null) {
                                try {
                                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } catch (Throwable t) {
                                    // A throwing compress removes the half-written entry, then
                                    // rethrows to the outer catch, which yields a null location.
                                    resolver.delete(collection, null, null);
                                    throw t;
                                } finally {
                                    CloseableKt.closeFinally(out, null);
                                }
                            }
                            // IS_PENDING is cleared only after a successful write; otherwise the
                            // entry is deleted. Only a successful compress sets a location.
                            if (saved) {
                                values.clear();
                                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                                resolver.update(collection, values, null, null);
                                // A user-facing label, not a path or URI.
                                savedLocation = "Bilder/FriendsTime";
                            } else {
                                resolver.delete(collection, null, null);
                            }
                        }
                    } else {
                        // Before API 29 the file goes to the app's own external pictures folder.
                        // The location is set once compress succeeds and the stream closes without throwing.
                        File dir = new File(activity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES), "FriendsTime");
                        // The mkdirs result is not checked. A missing folder makes the stream
                        // constructor throw, which is caught below and yields null.
                        if (!dir.exists()) dir.mkdirs();
                        File file = new File(dir, fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        boolean written;
                        try {
                            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } finally {
                            CloseableKt.closeFinally(fos, null);
                        }
                        if (written) {
                        // Datei dem Medienscanner melden.
                        try {
                            // A scan failure is ignored; the location is still reported.
                            MediaScannerConnection.scanFile(activity,
                                new String[]{file.getAbsolutePath()},
                                new String[]{"image/png"}, null);
                        } catch (Throwable ignored) { }
                        savedLocation = "FriendsTime";
                        }
                    }
                } catch (Throwable ignored) { }
                // Always posted, even after any failure, so the UI is never left waiting.
                activity.runOnUiThread(new ImageLoadTask(holder, savedLocation, 1));
                return;
            }
            default: {
                Object saved = null;
                try {
                    // Any exception leaves the result null for the UI callback.
                    saved = ShareCardDrawer.saveShareImage(activity, bitmap,
                        ProfileUtils.profileFileName(user));
                } catch (Throwable ignored) { }
                activity.runOnUiThread(new ChatTypersRunnable(holder, saved, user, 10));
                return;
            }
        }
    }
}
