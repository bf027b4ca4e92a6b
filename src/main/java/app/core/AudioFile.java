package app.core;

/**
 * One sound of the sound catalogue ("sounds" in the stored slot JSON): its file id, the download
 * url and the display title. The id is the file name the sound is cached under, and the value a
 * slot is set to, so fileName and path name the same thing.
 */
public final class AudioFile {
    public final String id;
    public final String url;
    public final String title;
    /** The cache file name, the same as id. */
    public final String fileName;
    /** The value stored for a slot that uses this sound, the same as id. */
    public final String path;

    public AudioFile(String id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.fileName = id;
        this.path = id;
    }
}
