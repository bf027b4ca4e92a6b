/*
 * Handles a message field stored as a ProtoList at a raw memory offset, reading and writing it
 * through UnsafeMemory. A list can be frozen by clearing its isMutable flag, merged from the same
 * field of another message, or fetched in mutable form. Merging and fetching copy the stored list
 * whenever it is frozen, so a frozen list is never changed in place.
 */
package app.core;

import java.util.List;

public final class ProtoListFieldSchema extends FieldAccessor {
    @Override
    public final void zeroField(Object obj, long offset) {
        // Every stored list is cast to MutableProtoList, so a list of any other type fails here
        // with ClassCastException.
        ProtoList protoList = (ProtoList) UnsafeMemory.accessor.getObject(obj, offset);
        MutableProtoList mutableProtoList = (MutableProtoList) protoList;
        if (mutableProtoList.isMutable) {
            mutableProtoList.isMutable = false;
        }
    }

    @Override
    public final void putReference(long offset, Object obj, Object other) {
        UnsafeAccessor2 unsafeAccessor2 = UnsafeMemory.accessor;
        ProtoList protoList = (ProtoList) unsafeAccessor2.getObject(obj, offset);
        ProtoList otherList = (ProtoList) unsafeAccessor2.getObject(other, offset);
        int size = protoList.size();
        int otherSize = otherList.size();
        // Elements are appended only when both lists are non-empty. A frozen target is first
        // copied with room for both lists; for example, sizes 3 and 2 give capacity 5.
        if (size > 0 && otherSize > 0) {
            if (!((MutableProtoList) protoList).isMutable) {
                protoList = protoList.mutableCopyWithCapacity(otherSize + size);
            }
            protoList.addAll(otherList);
        }
        // If the target was empty, it takes the other message's list object itself rather than a
        // copy, so both messages then hold the same instance.
        if (size > 0) {
            otherList = protoList;
        }
        UnsafeMemory.putObject(offset, obj, otherList);
    }

    @Override
    public final List getListField(Object msg, long offset) {
        UnsafeAccessor2 unsafeAccessor2 = UnsafeMemory.accessor;
        ProtoList protoList = (ProtoList) unsafeAccessor2.getObject(msg, offset);
        MutableProtoList mutableProtoList = (MutableProtoList) protoList;
        if (mutableProtoList.isMutable) {
            return protoList;
        }
        int size = protoList.size();
        // An empty frozen list gets capacity 10; otherwise the capacity is double its size, for
        // example 4 gives 8. The copy is stored back so later calls return it directly.
        ProtoList copy = protoList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
        UnsafeMemory.putObject(offset, msg, copy);
        return copy;
    }
}
