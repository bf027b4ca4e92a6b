/*
 * RTMP packet with type code 21, built from packet headers, that carries a settable acknowledged
 * flag.
 */
package app.ui;

public final class FlaggedRtmpMessage extends RtmpPacketBase {
    public static final TypeCodeMarker typeCode = new TypeCodeMarker(21);
    public boolean acknowledged;

    public FlaggedRtmpMessage(PacketHeaders headers) {
        super(headers);
    }
}
