/*
 * Packet of type SET_CHUNK_SIZE whose payload is one integer, chunkSize. readPayload fills it from
 * a stream. serializePayload writes it back for the four-byte body that getBodySize announces.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import app.ui.ResponseHandler5;

public final class SetChunkSizeMessage extends Packet {
    /**
     * Starts at 0 until readPayload or a caller assigns it.
     */
    public int chunkSize;

    public SetChunkSizeMessage(ResponseHandler5 handler) {
        super(handler);
    }

    @Override
    public final ChannelKind getMessageType() {
        return ChannelKind.SET_CHUNK_SIZE;
    }

    @Override
    public final int getBodySize() {
        return 4;
    }

    @Override
    public final void readPayload(InputStream in) throws IOException {
        this.chunkSize = BinaryIO.readUnsignedInt(in);
    }

    @Override
    public final byte[] serializePayload() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryIO.writeInt32(out, this.chunkSize);
        byte[] byteArray = out.toByteArray();
        byteArray.getClass();

        return byteArray;
    }

    @Override
    public final String toString() {
        return "SetChunkSize(chunkSize=" + this.chunkSize + ")";
    }

}
