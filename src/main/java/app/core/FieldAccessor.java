/*
 * Abstract accessor for list fields addressed by an object and a long offset. Two shared
 * implementations are created once, when the class loads.
 */
package app.core;

import java.util.List;

public abstract class FieldAccessor {
    public static final ListFieldMerger primitiveAccess;
    public static final ProtoListFieldSchema referenceAccess;

    static {
        primitiveAccess = new ListFieldMerger();
        referenceAccess = new ProtoListFieldSchema();
    }

    public abstract List getListField(Object obj, long j);

    public abstract void putReference(long j, Object obj, Object obj2);

    public abstract void zeroField(Object obj, long j);
}
