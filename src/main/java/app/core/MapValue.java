/*
 * A Payload variant that holds an object-style map from TextValue keys to Payload values. It
 * reports its kind as OBJECT and supports lookup by key, while getSize, readFrom and writeTo all
 * throw FatalAppError, so any attempt to measure or serialize an instance fails at runtime.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public class MapValue extends Payload {
    public final HashMap entries;

    public MapValue(HashMap entries) {
        this.entries = entries;
    }

    @Override
    public Frame getKind() {
        return Frame.OBJECT;
    }

    @Override
    public int getSize() {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void readFrom(InputStream stream) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void writeTo(ByteArrayOutputStream stream) {
        throw new FatalAppError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Scans every entry and compares each key's string value; if no key matches it returns null. A
     * key that is not a TextValue throws ClassCastException, and if two keys share the same
     * string, whichever comes first in HashMap order wins.
     */
    public final Payload getByKey(String key) {
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (Intrinsics.areEqual(((TextValue) entry.getKey()).value, key)) return (Payload) entry.getValue();
        }
        return null;
    }
}
