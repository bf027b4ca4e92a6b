/*
 * Packet subclass for shared-object messages whose variant picks the reported channel kind; each
 * instance is built on a fixed ResponseHandler5 header.
 */
package app.core;

import java.io.InputStream;
import kotlin.NotImplementedError;
import app.ui.ResponseHandler5;

public final class SharedObjectTag extends Packet {
    public final int variant;

    public SharedObjectTag(int n) {
        super(new ResponseHandler5(ChunkHeaderType.TYPE_0, 2, 1));
        this.variant = n;
    }

    @Override
    public final int getCount() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final ChannelKind getType() {
        // Case 0 has no body and falls out of the switch to the AMF0 return; every other variant,
        // such as 1, reports AMF3.
        switch (this.variant) {
            default: {
                return ChannelKind.SHARED_OBJECT_AMF3;
            }
            case 0:
        }
        return ChannelKind.SHARED_OBJECT_AMF0;
    }

    @Override
    public final void readFrom(InputStream inputStream) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final byte[] toBytes() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
