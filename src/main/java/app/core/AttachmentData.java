package app.core;

import android.graphics.Bitmap;

/**
 * An attachment read by {@link AttachmentLoader#load}: the bytes to upload with their MIME type
 * and cleaned file name, whether it is a PDF, a small upright preview (null for a PDF or when
 * decoding fails) and whether the image was re-encoded as JPEG to fit the limits.
 */
public final class AttachmentData {
    public final byte[] bytes;
    public final String mimeType;
    public final String fileName;
    public final boolean isPdf;
    public final Bitmap thumbnail;
    public final boolean compressed;

    public AttachmentData(byte[] bytes, String mimeType, String fileName, boolean isPdf, Bitmap thumbnail, boolean compressed) {
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.isPdf = isPdf;
        this.thumbnail = thumbnail;
        this.compressed = compressed;
    }
}
