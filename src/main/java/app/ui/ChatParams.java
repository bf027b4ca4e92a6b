package app.ui;

import java.io.File;

/**
 * The attachment a share hands to MessageApi.sendAttachment: the file to upload, its kind
 * ("image", "video", "file" ...), the original file name and the MIME type.
 */
public final class ChatParams {
    public final File first;
    public final String second;
    public final String third;
    public final String fourth;

    public ChatParams(File file, String kind, String originalName, String mimeType) {
        this.first = file;
        this.second = kind;
        this.third = originalName;
        this.fourth = mimeType;
    }
}
