package ft;

/**
 * An encrypted chat media file ready to be sent: its uuid and kind, the encrypted envelope
 * (UTF-8 JSON), the encrypted file to upload, the sender's own plaintext cache copy, and the
 * name, MIME type, size in bytes, duration in seconds and caption of the original.
 */
public final class UploadSource {
    public final String uuid;
    public final String kind;
    public final byte[] envelope;
    public final java.io.File encryptedFile;
    public final java.io.File cacheFile;
    public final String name;
    public final String mime;
    public final long size;
    public final int duration;
    public final String caption;

    public UploadSource(String uuid, String kind, byte[] envelope, java.io.File encryptedFile, java.io.File cacheFile,
            String name, String mime, long size, int duration, String caption) {
        this.uuid = uuid;
        this.kind = kind;
        this.envelope = envelope;
        this.encryptedFile = encryptedFile;
        this.cacheFile = cacheFile;
        this.name = name;
        this.mime = mime;
        this.size = size;
        this.duration = duration;
        this.caption = caption;
    }

    @Override
    public String toString() {
        return "UploadSource(uuid=" + this.uuid + ", kind=" + this.kind + ", name=" + this.name + ", mime=" + this.mime
                + ", size=" + this.size + ", duration=" + this.duration + ")";
    }
}
