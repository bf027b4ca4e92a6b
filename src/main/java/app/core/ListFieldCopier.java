/*
 * Works on ProtobufList fields located by an offset through Platform.accessor: one method freezes
 * the list by clearing isMutable, one merges a second object's list into the first, and one hands
 * out a mutable list, copying a frozen one and storing the copy back.
 */
package app.core;

import java.util.List;

public final class ListFieldCopier extends FieldAccessor2 {
    @Override
    public final void setObjectField(Object obj, long j) {
        ((AbstractCollectionBase) (ProtobufList) Platform.accessor.getObject(obj, j)).isMutable = false;
    }

    @Override
    public final void setObjectFieldAt(long j, Object obj, Object obj2) {
        FieldAccess fieldAccess = Platform.accessor;
        ProtobufList protobufList = (ProtobufList) fieldAccess.getObject(obj, j);
        List list = (ProtobufList) fieldAccess.getObject(obj2, j);
        int size = protobufList.size();
        int size2 = list.size();
        // With both lists non-empty, obj2's items are appended, after first copying a frozen list
        // with room for both, e.g. 3 and 4 items give capacity 7.
        if (size > 0 && size2 > 0) {
            if (!((AbstractCollectionBase) protobufList).isMutable) {
                protobufList = protobufList.copyWithCapacity(size2 + size);
            }
            protobufList.addAll(list);
        }
        // If obj's list is empty, the field ends up holding obj2's list object itself, so both
        // objects share it.
        if (size > 0) {
            list = protobufList;
        }
        Platform.putObject(j, obj, list);
    }

    @Override
    public final List getListField(Object obj, long j) {
        ProtobufList protobufList = (ProtobufList) Platform.accessor.getObject(obj, j);
        if (!((AbstractCollectionBase) protobufList).isMutable) {
            int size = protobufList.size();
            // A frozen list is replaced by a copy with capacity 10 when empty, else twice its size
            // (4 items give 8), and stored back so later calls return that same mutable list.
            protobufList = protobufList.copyWithCapacity(size == 0 ? 10 : size * 2);
            Platform.putObject(j, obj, protobufList);
        }
        return protobufList;
    }
}
