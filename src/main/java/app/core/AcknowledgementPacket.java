/*
 * Carries one sequence number as a fixed four-byte payload. toBytes writes it as a 32-bit int and
 * readFrom reads it back from a stream, so the same class serves for building a packet to send and
 * for filling one on receipt.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import app.ui.ResponseHandler5;

public final class AcknowledgementPacket extends Packet {
    public int sequenceNumber;

    public AcknowledgementPacket(int sequenceNumber) {
        // The header is a ResponseHandler5 of type TYPE_0 with the arguments 2 and 1.
        // getPayloadLength must stay 4 to match the single int that toBytes writes.
        super(new ResponseHandler5(HeaderType.TYPE_0, 2, 1));
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final int getPayloadLength() {
        return 4;
    }

    @Override
    public final ChannelKind getType() {
        return ChannelKind.ACKNOWLEDGEMENT;
    }

    @Override
    public final void readFrom(InputStream inputStream) throws IOException {
        this.sequenceNumber = ShareHelper2.readUnsignedInt(inputStream);
    }

    @Override
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ShareHelper2.writeInt32(os, this.sequenceNumber);
        byte[] bytes = os.toByteArray();
        Objects.requireNonNull(bytes);
        return bytes;
    }

    @Override
    public final String toString() {
        return AppHelpers5.buildString3(
                this.sequenceNumber,
                "Acknowledgement(sequenceNumber=",
                ")"
        );
    }
}
