package app.core;

/**
 * One file of the user's storage pool as the list request returns it: id, category, original
 * file name, mime type, size in bytes, whether it is public, its public URL and creation time.
 */
public final class StorageRef {
    public final int id;
    public final String category;
    public final String originalName;
    public final String mime;
    public final long size;
    public final boolean isPublic;
    public final String publicUrl;
    public final String createdAt;

    public StorageRef(int id, String category, String originalName, String mime, long size, boolean isPublic,
                      String publicUrl, String createdAt) {
        this.id = id;
        this.category = category;
        this.originalName = originalName;
        this.mime = mime;
        this.size = size;
        this.isPublic = isPublic;
        this.publicUrl = publicUrl;
        this.createdAt = createdAt;
    }
}
