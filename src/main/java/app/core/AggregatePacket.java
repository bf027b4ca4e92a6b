/*
 * A Packet variant tagged with ChannelKind.AGGREGATE, which callers can read through channelKind
 * to tell it apart from packets of other channel kinds; the ResponseHandler5 it is built with goes
 * unchanged to the Packet constructor.
 */
package app.core;

import java.io.InputStream;
import app.ui.ResponseHandler5;

public final class AggregatePacket extends Packet {

    public AggregatePacket(ResponseHandler5 responseHandler5) {
        super(responseHandler5);
    }

    @Override
    public ChannelKind channelKind() {
        return ChannelKind.AGGREGATE;
    }

    @Override
    public int size() {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void readFrom(InputStream stream) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public byte[] toBytes() {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }
}
