/*
 * Manages list-valued fields that are read and written at raw offsets inside a message object: one
 * path makes the stored list growable with spare room, one freezes it, and one merges another
 * message's list into it. reserveList is the shared step that getListField and putReference both
 * go through, and it writes any replacement list back to the same offset so later reads see it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends FieldAccessor {
    /**
     * The class of the JDK's unmodifiable list wrapper, used to recognise lists that must be
     * copied before they can grow.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    @Override // app.core.FieldAccessor
    public final List getListField(Object message, long offset) {
        return reserveList(10, offset, message);
    }

    // Makes the list stored at the offset mutable, with room for extraCapacity more elements.
    public static List reserveList(int extraCapacity, long offset, Object message) {
        List newList;
        // The result is either the stored list itself, when it can already grow, or a larger copy
        // written back; for example, a 3-element unmodifiable list with extraCapacity 10 becomes
        // an ArrayList sized 13.
        List list = (List) UnsafeMemory.accessor.getObject(message, offset);
        if (!list.isEmpty()) {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                newList = new ArrayList(list.size() + extraCapacity);
                newList.addAll(list);
            } else if (list instanceof StringListView) {
                LazyStringList lazyStringList = new LazyStringList(list.size() + extraCapacity);
                lazyStringList.addAll((StringListView) list);
                newList = lazyStringList;
            } else if (!(list instanceof EmptyMarker) || !(list instanceof ProtoList)) {
                return list;
            } else {
                ProtoList protoList = (ProtoList) list;
                if (((MutableProtoList) protoList).isMutable) {
                    return list;
                }
                ProtoList copy = protoList.mutableCopyWithCapacity(list.size() + extraCapacity);
                UnsafeMemory.putObject(offset, message, copy);
                return copy;
            }
            UnsafeMemory.putObject(offset, message, newList);
            return newList;
        }
        // An empty stored list is replaced rather than copied: by a LazyStringList for an
        // ItemList, a fresh ProtoList copy for an EmptyMarker ProtoList, or otherwise an ArrayList
        // sized extraCapacity.
        if (list instanceof ItemList) {
            newList = new LazyStringList(extraCapacity);
        } else if (!(list instanceof EmptyMarker) || !(list instanceof ProtoList)) {
            newList = new ArrayList(extraCapacity);
        } else {
            newList = ((ProtoList) list).mutableCopyWithCapacity(extraCapacity);
        }
        UnsafeMemory.putObject(offset, message, newList);
        return newList;
    }

    @Override // app.core.FieldAccessor
    public final void zeroField(Object message, long offset) {
        List unmodifiableList;
        List list = (List) UnsafeMemory.accessor.getObject(message, offset);
        // Freezes the field: an ItemList is replaced by its copy, a mutable ProtoList is flipped
        // to immutable in place, an unmodifiable wrapper is left alone, and anything else is
        // wrapped.
        if (list instanceof ItemList) {
            unmodifiableList = ((ItemList) list).copy();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if (list instanceof EmptyMarker) {
                boolean isProtoList = list instanceof ProtoList;
                if (isProtoList) {
                    MutableProtoList mutableProtoList = (MutableProtoList) ((ProtoList) list);
                    if (isProtoList && mutableProtoList.isMutable) {
                        mutableProtoList.isMutable = false;
                        return;
                    }
                    return;
                }
            }
            unmodifiableList = Collections.unmodifiableList(list);
        }
        UnsafeMemory.putObject(offset, message, unmodifiableList);
    }

    @Override // app.core.FieldAccessor
    public final void putReference(long offset, Object message, Object source) {
        List list = (List) UnsafeMemory.accessor.getObject(source, offset);
        // The target is grown by the source's size; when the target was empty, the source list
        // itself is stored at the offset instead of a merged list.
        List reserveList = reserveList(list.size(), offset, message);
        int size = reserveList.size();
        int sourceSize = list.size();
        if (size > 0 && sourceSize > 0) {
            reserveList.addAll(list);
        }
        if (size > 0) {
            list = reserveList;
        }
        UnsafeMemory.putObject(offset, message, list);
    }
}
