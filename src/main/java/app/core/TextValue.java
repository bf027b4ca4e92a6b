/*
 * A Payload that reports kind Frame.STRING and keeps its text in a public field that callers set
 * directly.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class TextValue extends Payload {

    /**
     * Stays null until a caller assigns it; nothing in this class writes it.
     */
    public String value = null;

    @Override
    public final int getSize() {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final Frame getKind() {
        // Needs no state, so it answers even while value is null.
        return Frame.STRING;
    }

    @Override
    public final void readFrom(InputStream buffer) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void writeTo(ByteArrayOutputStream size1) {
        throw new app.core.FatalAppError("An operation is not implemented: Not yet implemented");
    }
}
