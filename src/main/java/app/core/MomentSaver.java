/*
 * Job that hands one bitmap to a ShareCardBuilder, either as an image the share card is drawn from
 * or as an image to store. The two card cases set one field and rebuild at once, so the card is
 * rebuilt each time an image arrives, in whatever order the images land. Both save cases catch
 * every Throwable from the save work and then post a UI task carrying either the result or null.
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

/**
 * kind 0 and 1 receive the logo and avatar bitmaps for the share card. kind 2 saves through
 * BitmapSaver.saveShareImage, and any other kind writes a PNG to the pictures folder.
 */
public final class MomentSaver implements Runnable {
    public final int kind;
    public final ShareCardBuilder builder;
    public final Bitmap bitmap;

    public MomentSaver(ShareCardBuilder shareCardBuilder, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.builder = shareCardBuilder;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int postId;
        Bitmap bitmap = this.bitmap;
        ShareCardBuilder shareCardBuilder = this.builder;
        switch (this.kind) {
            case 0: {
                Activity activity = shareCardBuilder.activity;
                // Images that arrive after the activity has begun finishing are dropped instead of
                // being drawn into a card.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                shareCardBuilder.logoBitmap = bitmap;
                shareCardBuilder.buildShareCard();
                return;
            }
            case 1: {
                Activity activity = shareCardBuilder.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                shareCardBuilder.avatarBitmap = bitmap;
                shareCardBuilder.buildShareCard();
                return;
            }
            case 2: {
                Activity activity = shareCardBuilder.activity;
                // result stays null if the save throws, and the UI task is still posted, so the
                // screen hears back in every outcome.
                Object result = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("sampleapp_moment_");
                    postId = shareCardBuilder.post.id;
                    sb.append(postId);
                    result = BitmapSaver.saveShareImage(activity, bitmap, sb.toString());
                } catch (Throwable unused) {
                }
                activity.runOnUiThread(new ActivityTask4(shareCardBuilder, result, 1));
                return;
            }
            default: {
                Activity activity = shareCardBuilder.activity;
                // The millisecond timestamp gives each save of the same post its own file name.
                String fileName = ViewUtils.prefixNumber(shareCardBuilder.post.id, "sampleapp_moment_") + "_" + System.currentTimeMillis() + ".png";
                String savedLocation = null;
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Scoped storage: insert as pending into MediaStore, write, then publish
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", fileName);
                        contentValues.put("mime_type", "image/png");
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/SampleApp");
                        contentValues.put("is_pending", (Integer) 1);
                        ContentResolver contentResolver = activity.getContentResolver();
                        // insert may return null; then nothing is written and savedLocation stays
                        // null.
                        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        if (uri != null) {
                            boolean saved = false;
                            OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                            // A null stream leaves saved false, so the empty entry is deleted
                            // below.
                            if (openOutputStream != null) {
                                try {
                                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream);
                                } catch (Throwable th) {
                                    // When compress throws, the stream is closed with the error
                                    // attached, the pending row is removed, and the error is
                                    // rethrown to the outer catch, which leaves savedLocation
                                    // null.
                                    AppUtils4.closeFinally(openOutputStream, th);
                                    contentResolver.delete(uri, null, null);
                                    throw th;
                                }
                                openOutputStream.close();
                            }
                            // The entry is published only if compress succeeded; otherwise it is
                            // removed.
                            if (saved) {
                                contentValues.clear();
                                contentValues.put("is_pending", (Integer) 0);
                                contentResolver.update(uri, contentValues, null, null);
                                // savedLocation is a folder to show the user, not a file path or
                                // Uri.
                                savedLocation = Environment.DIRECTORY_PICTURES + "/SampleApp";
                            } else {
                                contentResolver.delete(uri, null, null);
                            }
                        }
                    } else {
                        // Before API 29 the file goes to the app's own external pictures folder; a
                        // failed mkdirs is not checked here and shows up as an exception from
                        // FileOutputStream, caught below.
                        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SampleApp");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File outFile = new File(dir, fileName);
                        FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } catch (Throwable th) {
                            AppUtils4.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        try {
                            // Scan errors are swallowed so that a file already written is still
                            // reported with its location.
                            MediaScannerConnection.scanFile(activity, new String[]{outFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                        } catch (Throwable unused3) {
                        }
                        savedLocation = "SampleApp";
                    }
                } catch (Throwable unused4) {
                }
                // Posted in every outcome, with null standing for any failure.
                activity.runOnUiThread(new SaveCallback(shareCardBuilder, savedLocation, 0));
                return;
            }
        }
    }
}
