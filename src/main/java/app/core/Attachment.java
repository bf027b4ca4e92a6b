package app.core;

import java.util.Arrays;

/**
 * A picked comment image or GIF, ready to upload: its bytes, MIME type and the file name sent with
 * the multipart part (MediaUtils.loadCommentImage builds it, the comment bar shows and sends it).
 */
public final class Attachment {
    public final byte[] bytes;
    public final String mimeType;
    public final String fileName;

    public Attachment(byte[] bytes, String mimeType, String fileName) {
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Attachment)) {
            return false;
        }
        Attachment o = (Attachment) other;
        return Arrays.equals(bytes, o.bytes) && mimeType.equals(o.mimeType) && fileName.equals(o.fileName);
    }

    @Override
    public final int hashCode() {
        return (Arrays.hashCode(bytes) * 31 + mimeType.hashCode()) * 31 + fileName.hashCode();
    }

    @Override
    public final String toString() {
        return "Attachment(bytes=" + bytes.length + ", mimeType=" + mimeType + ", fileName=" + fileName + ")";
    }
}
