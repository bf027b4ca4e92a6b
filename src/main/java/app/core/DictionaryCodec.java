/*
 * MapValue over a HashMap whose kind is always Frame.DICTIONARY, so code that dispatches on
 * getKind treats it as a dictionary frame.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class DictionaryCodec extends MapValue {
    public DictionaryCodec(HashMap value) {
        super(value);
    }

    @Override
    public final Frame getKind() {
        return Frame.DICTIONARY;
    }

    @Override
    public final int getSize() {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void readFrom(InputStream stream) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void writeTo(ByteArrayOutputStream stream) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }
}
