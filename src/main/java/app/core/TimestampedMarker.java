/*
 * Describes itself as "t=", the offset and a space, then hands the timestamp and a CRLF to
 * appendLongString.
 */
package app.core;

public final class TimestampedMarker extends DescribedValue
{
    public long offset;
    public long timestamp;

    @Override
    public final String describe() {
        final StringBuilder sb = new StringBuilder();
        sb.append("t=");
        sb.append(this.offset);
        sb.append(" ");
        return CommonUtils.appendLongString(sb, this.timestamp, "\r\n");
    }
}
