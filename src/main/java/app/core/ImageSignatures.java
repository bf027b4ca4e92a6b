/*
 * Holds ASCII byte signatures used to recognize image containers. GIF87a and GIF89a are GIF
 * headers. RIFF, WEBP and VP8X are WebP markers. ftyp is the ISO media file-type box, and msf1,
 * hevc and hevx are HEIF-family brand codes. Every field is built once, when the class loads.
 */
package app.core;

public abstract class ImageSignatures {
    public static final ByteSequence ftypSignature;
    public static final ByteSequence gif87aSignature;
    public static final ByteSequence gif89aSignature;
    public static final ByteSequence hevcSignature;
    public static final ByteSequence hevxSignature;
    public static final ByteSequence msf1Signature;
    public static final ByteSequence riffSignature;
    public static final ByteSequence vp8xSignature;
    public static final ByteSequence webpSignature;

    static {
        ByteSequence empty = ByteSequence.EMPTY;
        gif87aSignature = FileTransferUtils.fromUtf8("GIF87a");
        gif89aSignature = FileTransferUtils.fromUtf8("GIF89a");
        // A WebP file begins with RIFF, then a 4-byte size, then WEBP; VP8X marks the extended
        // chunk layout.
        riffSignature = FileTransferUtils.fromUtf8("RIFF");
        webpSignature = FileTransferUtils.fromUtf8("WEBP");
        vp8xSignature = FileTransferUtils.fromUtf8("VP8X");
        // In ISO media files ftyp is the box type, and the brand codes stored in that box are
        // compared with the three signatures that follow.
        ftypSignature = FileTransferUtils.fromUtf8("ftyp");
        msf1Signature = FileTransferUtils.fromUtf8("msf1");
        hevcSignature = FileTransferUtils.fromUtf8("hevc");
        hevxSignature = FileTransferUtils.fromUtf8("hevx");
    }
}
