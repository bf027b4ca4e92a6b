/*
 * Pairs a MIME type string with a byte array; both fields are final.
 */
package app.core;

public final class NamedBytes2 {

    public final String mime;

    public final byte[] bytes;

    public NamedBytes2(String str, byte[] bArr) {
        this.mime = str;
        this.bytes = bArr;
    }
}
