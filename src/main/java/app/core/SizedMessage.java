/*
 * Abstract Packet base for messages that carry a label and a stream id and report bodySize as
 * their body size. The constructor also writes chunkType, a second stream id and bodySize into the
 * packet header. Subclasses supply payload text, length and description.
 */
package app.core;

import app.ui.ResponseHandler5;

public abstract class SizedMessage extends Packet {
    public String label;
    public int streamId;
    public int bodySize;

    @Override
    public final int getBodySize() {
        return bodySize;
    }

    public SizedMessage(String name, int streamId, int chunkType, int streamId2, ResponseHandler5 handler) {
        super(handler);
        this.label = name;
        this.streamId = streamId;
        getHeader().length = this.bodySize;
        getHeader().chunkType = chunkType;
        getHeader().streamId = streamId2;
    }

    public abstract String getPayloadText();

    public abstract int getLength();

    public abstract String getDescription();
}
