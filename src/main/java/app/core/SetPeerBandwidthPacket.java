/*
 * A Packet of type SET_PEER_BANDWIDTH whose body is a 4-byte window size followed by a one-byte
 * bandwidth type code. readFrom fills both fields from a stream, and toByteArray writes them back
 * in the same order, so both methods and getBodySize must change together. The fields are mutable
 * and unset until readFrom runs or a caller assigns them.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import app.ui.ResponseHandler5;

public final class SetPeerBandwidthPacket extends Packet {
    public int acknowledgementWindowSize;
    public BandwidthType bandwidthType;

    public SetPeerBandwidthPacket(ResponseHandler5 header) {
        super(header);
    }

    @Override
    public final ChannelKind getMessageType() {
        return ChannelKind.SET_PEER_BANDWIDTH;
    }

    @Override
    public final int getBodySize() {
        // 4 bytes of window size plus 1 byte of type code.
        return 5;
    }

    @Override
    public final byte[] toByteArray() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ShareHelper2.writeInt32(byteArrayOutputStream, acknowledgementWindowSize);
        // Requires bandwidthType to be set; write(int) keeps only the low 8 bits of the code.
        byteArrayOutputStream.write(bandwidthType.code);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    @Override
    public final String toString() {
        return "SetPeerBandwidth(" + "acknowledgementWindowSize=" + acknowledgementWindowSize + ", type=" + this.bandwidthType + ')';
    }

    @Override
    public final void readFrom(InputStream stream) throws IOException {
        acknowledgementWindowSize = ShareHelper2.readUnsignedInt(stream);
        // At end of stream read returns -1, which becomes the byte -1 and then goes through the
        // same code lookup.
        byte b = (byte) stream.read();
        // Scans the types in order and stops at the first one whose code matches the byte.
        Iterator it = BandwidthType.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((BandwidthType) next).code == b) {
                bandwidthType = (BandwidthType) next;
                return;
            }
        }
        // Reached only when no type matches; bandwidthType keeps its earlier value, and the
        // unknown byte is passed to ExceptionHelper.raise.
        ExceptionHelper.raise(ViewUtils.withPrefix(b, "Unknown bandwidth type: "));
    }
}
