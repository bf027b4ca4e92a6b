/*
 * Turns a list of picked URIs into named byte arrays for a mail screen while keeping the combined
 * size within a limit. The running total starts from the bytes already held in the activity's
 * attachments. Each URI then gets a file name and is read fully, and reading stops at the first
 * one that pushes the total past maxBytes. The result pairs the kept attachments with a flag that
 * tells whether that cutoff happened. An optional temp file is deleted before returning.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentLoader2 implements Action {
    public final FtMailActivity activity;
    public final List uris;
    public final long maxBytes;
    public final File tempFile;

    public AttachmentLoader2(FtMailActivity activity, List uris, long maxBytes, File tempFile) {
        this.activity = activity;
        this.uris = uris;
        this.maxBytes = maxBytes;
        this.tempFile = tempFile;
    }

    @Override
    public final Object invoke() {
        // Because the count starts from the existing attachments, the limit applies to the whole
        // mail and not just to this batch.
        long total = 0;
        for (Object attachment : this.activity.attachments) {
            total += (long) ((NamedBytes) attachment).data.length;
        }
        ArrayList kept = new ArrayList();
        boolean skippedTooLarge = false;

        for (Uri uri : (List<Uri>) this.uris) {
            String filename;
            // For file URIs the name is the last path segment, with foto.jpg as the fallback when
            // that segment is missing or blank.
            if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                String last = uri.getLastPathSegment();
                if (last == null) {
                    last = "";
                }
                filename = StringUtils.isBlank(last) ? "foto.jpg" : last;
            } else {
                String displayName = "";
                // A failed query, a null cursor or an empty result leaves displayName empty, so
                // the path-based fallback below takes over.
                try {
                    Cursor cursor = this.activity.getContentResolver()
                            .query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String value = cursor.getString(0);
                                displayName = value != null ? value : "";
                            }
                        } finally {
                            CloseableKt.closeFinally(cursor, null);
                        }
                    }
                } catch (Throwable ignored) {
                }
                if (StringUtils.isBlank(displayName)) {
                    String last = uri.getLastPathSegment();
                    // This takes the text after the last '/' in the last segment, or the whole
                    // segment if it has no '/'.
                    String fromPath = last == null ? null : StringsKt.substringAfterLast(last, '/', last);
                    if (fromPath == null) {
                        fromPath = "";
                    }
                    displayName = fromPath;
                }
                if (StringUtils.isBlank(displayName)) {
                    displayName = "anhang";
                }
                // Content names are cut to at most 150 characters.
                filename = StringsKt.take(displayName, 150);
            }

            byte[] bytes = null;
            try {
                InputStream input = this.activity.getContentResolver().openInputStream(uri);
                if (input != null) {
                    byte[] read;
                    try {
                        read = ByteStreamsKt.readBytes(input);
                    } finally {
                        CloseableKt.closeFinally(input, null);
                    }
                    bytes = read;
                }
            } catch (Throwable ignored) {
            }

            // A URI that cannot be opened or read is skipped. It does not change the total or the
            // flag.
            if (bytes == null) {
                continue;
            }
            // Stops at the first attachment that would exceed the size limit
            total += bytes.length;
            // Example: existing attachments of 3 MB, a 10 MB limit and new files of 4 MB and 5 MB
            // give totals of 7 MB and then 12 MB. The second file sets the flag, and neither it
            // nor any later URI is kept.
            if (total > this.maxBytes) {
                skippedTooLarge = true;
                break;
            }
            kept.add(new NamedBytes(filename, bytes));
        }

        // The temp file is deleted whether or not the cutoff occurred, and a failed delete is
        // ignored.
        if (this.tempFile != null) {
            try {
                this.tempFile.delete();
            } catch (Throwable ignored) {
            }
        }
        return new Pair2(kept, skippedTooLarge);
    }
}
