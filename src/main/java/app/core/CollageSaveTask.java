/*
 * Runs one of three collage jobs for CollageActivity, chosen by kind. Kind 0 and the default
 * branch report a finished build by showing the bitmap and file, or a fallback hint when the
 * bitmap is null. Kind 1 inserts a PNG entry into MediaStore images and fills it by copying the
 * existing file or compressing the bitmap. It then hands the success flag back through
 * runOnUiThread. The three-argument constructor always selects kind 1; the four-argument one takes
 * the kind explicitly.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;


import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import me.velrator.friendstime.CollageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CollageSaveTask implements Runnable {
    /**
     * Selects the branch in run: 0 reports a build result, 1 saves to the gallery, and any other
     * value reports a build result the lighter way.
     */
    public final int kind;
    public final CollageActivity activity;
    public final Bitmap bitmap;
    public final File file;

    /**
     * Fixes kind at 1, so instances made this way always perform the gallery save.
     */
    public CollageSaveTask(CollageActivity activity, File file, Bitmap bitmap) {
        this.kind = 1;
        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;
    }

    /**
     * Takes bitmap before file and an explicit kind; any value other than 0 or 1 falls into the
     * default branch of run.
     */
    public CollageSaveTask(CollageActivity activity, Bitmap bitmap, File file, int i) {
        this.kind = i;
        this.activity = activity;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public final void run() {
        int i = this.kind;
        File file = this.file;
        Bitmap bitmap = this.bitmap;
        CollageActivity collageActivity = this.activity;
        boolean saved = false;
        switch (i) {
            case 0:
                // The loading flag is cleared before the lifecycle check, so it is reset even when
                // the activity is already going away and nothing else happens.
                collageActivity.loading = false;
                if (!collageActivity.isFinishing() && !collageActivity.isDestroyed()) {
                    // A null bitmap means there is nothing to show: the building box is hidden,
                    // the hint is revealed and an error banner appears. An unset buildingBox or
                    // hint throws the uninitialized-property exception instead.
                    if (bitmap == null) {
                        View view = collageActivity.buildingBox;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            View view2 = collageActivity.hint;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                                String string = collageActivity.getString(2131955523);
                                string.getClass();
                                MessageBanner.showError(collageActivity, string);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("hint");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("buildingBox");
                        throw null;
                    }
                    // A non-null bitmap is passed on together with the file, which may be null.
                    collageActivity.showResult(bitmap, file);
                    return;
                }
                return;
            case 1:
                int flags = CollageActivity.noFlags;
                Uri insert = null;
                try {
                    // The name is unique per millisecond, built as "collage_" plus the current
                    // epoch millis plus ".png".
                    String str = "collage_" + System.currentTimeMillis() + ".png";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", str);
                    contentValues.put("mime_type", "image/png");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 29 and above the entry goes under a Pictures subfolder and is marked
                    // pending, so it stays hidden until the write finishes and is_pending is
                    // cleared below.
                    if (sdkInt >= 29) {
                        contentValues.put("relative_path", "Pictures/ExampleApp");
                        contentValues.put("is_pending", (Integer) 1);
                    }
                    ContentResolver contentResolver = collageActivity.getContentResolver();
                    Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // insert may return null. In that case nothing is written and saved stays
                    // false.
                    insert = contentResolver.insert(EXTERNAL_CONTENT_URI, contentValues);
                    if (insert != null) {
                        OutputStream openOutputStream = collageActivity.getContentResolver().openOutputStream(insert);
                        if (openOutputStream != null) {
                            try {
                                // If the file exists, its bytes are copied unchanged; otherwise
                                // the bitmap is encoded as PNG. A null bitmap here throws, and the
                                // outer catch then deletes the new entry.
                                if (file == null || !file.exists()) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream);
                                } else {
                                    FileInputStream fileInputStream = new FileInputStream(file);
                                    try {
                                        // Copies the file stream into the MediaStore output stream
                                        // through an 8192-byte buffer.
                                        StreamUtils.copyTo(fileInputStream, openOutputStream, 8192);
                                    } catch (Throwable th) {
                                        try {
                                            // The rethrow-and-catch closes the input stream with
                                            // the original throwable attached, then lets the error
                                            // reach the output-stream handler and finally the
                                            // outer catch.
                                            throw th;
                                        } catch (Throwable th2) {
                                            StreamUtils.closeFinally(fileInputStream, th);
                                            throw th2;
                                        }
                                    }
                                    fileInputStream.close();
                                }
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    // Closes the output stream in the same way before propagating,
                                    // so a failed write never leaves the stream open.
                                    StreamUtils.closeFinally(openOutputStream, th);
                                    throw th2;
                                }
                            }
                            openOutputStream.close();
                            // Publish the entry once the image data is fully written
                            if (sdkInt >= 29) {
                                ContentValues contentValues2 = new ContentValues();
                                contentValues2.put("is_pending", (Integer) 0);
                                collageActivity.getContentResolver().update(insert, contentValues2, null, null);
                            }
                            // saved turns true only after the data is written, the stream is
                            // closed and, on API 29 and above, the pending flag is cleared.
                            saved = true;
                        }
                    }
                } catch (Throwable unused) {
                    // Any failure after the insert removes the half-written entry so no empty or
                    // pending image is left behind. A failure while deleting is swallowed.
                    if (insert != null) {
                        try {
                            collageActivity.getContentResolver().delete(insert, null, null);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // Reached on success and on failure alike. The flag is delivered on the activity's
                // UI thread through DispatchTask3 with kind 4.
                collageActivity.runOnUiThread(new DispatchTask3(4, collageActivity, saved));
                return;
            default:
                int defaultFlags = CollageActivity.noFlags;
                // Unlike kind 0, this branch leaves the loading flag untouched. With a null bitmap
                // it only reveals the hint, without hiding buildingBox or showing a banner.
                if (!collageActivity.isFinishing()) {
                    if (collageActivity.isDestroyed()) {
                        return;
                    }
                    if (bitmap != null) {
                        collageActivity.showResult(bitmap, file);
                        return;
                    }
                    View view3 = collageActivity.hint;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("hint");
                        throw null;
                    }
                }
                return;
        }
    }
}
