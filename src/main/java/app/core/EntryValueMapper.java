/*
 * Maps a Map.Entry in one of two ways, chosen by mode. Mode 0 drops the key and passes the entry's
 * value through the Mapper stored as the owner's target, which requires the owner to be a
 * ResponseCallback. Any other mode wraps the entry together with the owner in a MappedEntry.
 */
package app.core;

import java.util.Map;

public final class EntryValueMapper implements Mapper {
    public final int mode;
    public final BinaryOperation owner;

    public EntryValueMapper(BinaryOperation binaryOperation, int mode) {
        this.mode = mode;
        this.owner = binaryOperation;
    }

    @Override // app.core.Mapper
    public final Object apply(Object obj) {
        int currentMode = this.mode;
        BinaryOperation binaryOperation = this.owner;
        switch (currentMode) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                ResponseCallback callback = (ResponseCallback) binaryOperation;
                entry.getKey();
                Object value = entry.getValue();
                return ((Mapper) callback.target).apply(value);
            default:
                Map.Entry sourceEntry = (Map.Entry) obj;
                binaryOperation.getClass();
                sourceEntry.getClass();
                return new MappedEntry(sourceEntry, binaryOperation);
        }
    }
}
