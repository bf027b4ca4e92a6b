/*
 * Describes a version number as "v=" followed by the number and a CRLF, so version 3 gives
 * "v=3\r\n".
 */
package app.core;

public final class VersionFrame extends DescribedValue {
    public int version;

    @Override // app.core.DescribedValue
    public final String describe() {
        StringBuilder sb = new StringBuilder("v=");
        sb.append(this.version);
        sb.append("\r\n");
        return sb.toString();
    }
}
