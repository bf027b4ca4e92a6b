/*
 * Handles List-typed fields inside objects, reached by raw field offset through Platform.unsafe.
 * ensureMutableList swaps in a writable list before elements are added, setObjectField freezes the
 * stored list, and setObjectFieldAt merges one object's list into another's; getListField and
 * setObjectFieldAt both go through ensureMutableList.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends FieldAccessor2
{

    /**
     * Class of the wrapper Collections.unmodifiableList returns for this empty list;
     * isAssignableFrom against it detects lists already wrapped that way.
     */
    public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    // Replaces the list stored at the field offset with a mutable one that has room for listSize more elements.
    public static List ensureMutableList(int listSize, long listFieldOffset, Object outer) {
        List list = (List) Platform.unsafe.getObject(outer, listFieldOffset);
        // An empty list is simply replaced by a new one of the matching kind with capacity
        // listSize, so nothing needs copying.
        if (list.isEmpty()) {
            if (list instanceof ObservableList) {
                list = new LazyStringArrayList(listSize);
            } else if (list instanceof Marker3
                    && list instanceof ProtobufList) {
                list = ((ProtobufList) list).copyWithCapacity(listSize);
            } else {
                list = new ArrayList(listSize);
            }
            Platform.putObject(listFieldOffset, outer, list);
        } else {
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                // Wrapped lists are copied into an ArrayList sized for old plus new elements, e.g.
                // 3 existing and listSize 5 give capacity 8.
                ArrayList arrayList2 = new ArrayList(list.size() + listSize);
                arrayList2.addAll(list);
                Platform.putObject(listFieldOffset, outer, arrayList2);
                return arrayList2;
            }
            if (list instanceof UnmodifiableStringList) {
                LazyStringArrayList result = new LazyStringArrayList(listSize + ((UnmodifiableStringList) list).backing.size());
                result.addAll((UnmodifiableStringList) list);
                Platform.putObject(listFieldOffset, outer, result);
                return result;
            }
            if (list instanceof Marker3 && list instanceof ProtobufList) {
                ProtobufList protupleList = (ProtobufList) list;
                // A protobuf list that is still mutable is returned as is and only frozen ones are
                // copied; other list types come back unchanged.
                if (!((AbstractCollectionBase) protupleList).isMutable) {
                   list = protupleList.copyWithCapacity(listSize + list.size());
                    Platform.putObject(listFieldOffset, outer, list);
                }
            }
        }
        return list;
    }

    @Override
    public final void setObjectField(Object outer, long listFieldOffset) {
        List originalList = (List) Platform.unsafe.getObject(outer, listFieldOffset);
        if (originalList instanceof ObservableList) {
            originalList = ((ObservableList) originalList).snapshot();
        } else if (!unmodifiableListClass.isAssignableFrom(originalList.getClass())) {
            if (originalList instanceof Marker3) {
                if (originalList instanceof ProtobufList) {
                    AbstractCollectionBase protobufList = (AbstractCollectionBase) ((ProtobufList) originalList);
                    if (protobufList.isMutable) {
                        protobufList.isMutable = false;
                        return;
                    }
                    return;
                }
            }
            originalList = Collections.unmodifiableList(originalList);
        } else {
            return;
        }
        Platform.putObject(listFieldOffset, outer, originalList);
    }

    @Override
    public final void setObjectFieldAt(long listFieldOffset, Object dest, Object src) {
        List sourceList = (List) Platform.unsafe.getObject(src, listFieldOffset);
        List destList = ensureMutableList(sourceList.size(), listFieldOffset, dest);
        int i = destList.size();
        int sourceCount = sourceList.size();
        if (i > 0 && sourceCount > 0) {
            destList.addAll(sourceList);
        }
        // If dest had no elements, its field is pointed at the source list object itself, so both
        // objects then hold the same list; otherwise the source elements were appended to dest's
        // list.
        if (i > 0) {
            sourceList = destList;
        }
        Platform.putObject(listFieldOffset, dest, sourceList);
    }

    @Override
    public final List getListField(Object obj, long listFieldOffset) {
        // 10 is only the initial capacity for a fresh list.
        return ensureMutableList(10, listFieldOffset, obj);
    }
}
