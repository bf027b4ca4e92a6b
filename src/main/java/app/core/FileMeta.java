package app.core;

/**
 * The decrypted metadata of one vault file (VaultCrypto.parseFileMeta): size in bytes, file name
 * and MIME type. The name is also the label the vault list and the saved copy use.
 */
public final class FileMeta {
    public final long size;
    public final String name;
    public final String mime;
    public final String label;

    public FileMeta(long size, String name, String mime) {
        this.size = size;
        this.name = name;
        this.mime = mime;
        this.label = name;
    }
}
