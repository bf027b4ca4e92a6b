/*
 * Renders an SDP "m=" line, ending in CRLF, from the media type, port, optional count, connection
 * info and format list, each part added only when present. clone gives the copy its own formats
 * vector.
 */
package app.core;

import java.util.Vector;

public final class SdpMediaLine extends DescribedValue {
    public int count;
    public Vector formats = new Vector();
    public String connectionInfo = null;
    public String mediaType = null;
    public int port = 0;

    @Override
    public final String describe() {
        StringBuilder sb;
        String str = this.mediaType;
        String mLine = "m=";
        // A type of "AUDIO" with port 5004 gives "m=audio 5004"; without a type the line stays
        // "m=" and the port is left out.
        if (str != null) {
            sb = new StringBuilder("m=");
            sb.append(str.toLowerCase());
            sb.append(" ");
            sb.append(this.port);
            mLine = sb.toString();
        }
        // The count is written only when greater than 1.
        if (this.count > 1) {
            sb = HashUtils.newBuilder(mLine, "/");
            sb.append(this.count);
            mLine = sb.toString();
        }
        if (this.connectionInfo != null) {
            sb = HashUtils.newBuilder(mLine, " ");
            sb.append(this.connectionInfo);
            mLine = sb.toString();
        }
        // A non-null but empty vector still adds the separator, followed by an empty format list.
        if (this.formats != null) {
            sb = HashUtils.newBuilder(mLine, " ");
            StringBuilder formatsString = new StringBuilder(this.formats.size() * 3);
            for (int i = 0; i < this.formats.size(); i++) {
                formatsString.append(this.formats.elementAt(i));
                // Formats are joined by single spaces, with none after the last.
                if (i < this.formats.size() - 1) {
                    formatsString.append(" ");
                }
            }
            sb.append(formatsString.toString());
            mLine = sb.toString();
        }
        return mLine.concat("\r\n");
    }

    @Override
    public final Object clone() {
        SdpMediaLine clonedMedia = (SdpMediaLine) super.clone();
        if (this.formats != null) {
            // Vector.clone copies only the vector, so the format elements are shared with the
            // original.
            clonedMedia.formats = (Vector) this.formats.clone();
        }
        return clonedMedia;
    }
}
