package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class ListUtils2 {
    public static final List durations = CollectionUtils2.toList(new Integer[]{1, 2, 3, 5, 10, 15, 30});

    // Moves the value i by i2 positions; returns the list unchanged if that is not possible
    public static List moveElement(int i, int i2, List list) {
        int indexOf = list.indexOf(Integer.valueOf(i));
        if (indexOf >= 0) {
            // Example: in [1, 2, 3], moving 3 by -2 gives a new list [3, 1, 2]. Only the first
            // occurrence moves.
            int i3 = indexOf + i2;
            if (i3 >= 0 && i3 < list.size()) {
                ArrayList arrayList = new ArrayList(list);
                arrayList.remove(indexOf);
                arrayList.add(i3, Integer.valueOf(i));
                return arrayList;
            }
        }
        // On failure the same list instance comes back, not a copy.
        return list;
    }
}
