/*
 * RTMP Set Peer Bandwidth message, type id 5. Its body is a 32-bit acknowledgement window size
 * followed by one byte that gives the bandwidth type. readBody and writeBody use the same field
 * order.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class SetPeerBandwidthMessage extends RtmpMessage {
    public int acknowledgementWindowSize;
    public BandwidthType type;

    public SetPeerBandwidthMessage(ChunkHeader chunkHeader) {
        super(chunkHeader);
    }

    @Override
    public final int getMessageTypeId() {
        return 5;
    }

    @Override
    public final RtmpMessageType getMessageType() {
        return RtmpMessageType.SET_PEER_BANDWIDTH;
    }

    @Override
    public final void readBody(InputStream inputStream) throws IOException {
        this.acknowledgementWindowSize = DataIo.readInt32(inputStream);
        byte read = (byte) inputStream.read();
        // Finds the type by a linear search over every BandwidthType entry for one whose code
        // equals the byte read.
        Iterator iterator = BandwidthType.entries.iterator();
        Object next;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (((BandwidthType) next).code != read);
        BandwidthType bt = (BandwidthType) next;
        if (bt != null) {
            this.type = bt;
            return;
        }
        // An unknown byte is only logged. The type field keeps its previous value, which is null
        // if it was never set.
        Log2.error(HttpHelper.concatInt(read, "Unknown bandwidth type: "));
    }

    @Override
    public final byte[] writeBody() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataIo.writeInt32(byteArrayOutputStream, this.acknowledgementWindowSize);
        // The type must be set before writing, because its code is read here.
        byteArrayOutputStream.write(this.type.code);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArray.getClass();
        return byteArray;
    }

    @Override
    public final String toString() {
        return "SetPeerBandwidth(acknowledgementWindowSize=" + this.acknowledgementWindowSize + ", type=" + this.type + ")";
    }
}
