package app.core;

/**
 * One tone file of the upstream tone manifest (tones.example/downloads/toene/manifest.json): its
 * size in bytes, its path under the download folder, its file name (the last part of the path)
 * and the SHA-256 of its content as lowercase hex.
 */
public final class ToneFileEntry {
    public final long size;
    public final String path;
    public final String name;
    public final String sha256;

    public ToneFileEntry(long size, String path, String name, String sha256) {
        this.size = size;
        this.path = path;
        this.name = name;
        this.sha256 = sha256;
    }
}
