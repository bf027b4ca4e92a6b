package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.ui.AppUtils2;
import app.ui.TaskRunner2;

public abstract class FlowUtilsKt extends AbstractRetainedState {

    public static ItemIterable flowOfIterator(@NonNull Iterator iterator) {
        return new FlowAdapter(new IterableWrapper(3, iterator));
    }

    @NonNull
    public static <T> ItemIterable flowOfNullable(@NonNull ValueTransform valueTransformToFlow, @Nullable T value) {
        if (value == null) {
            return w81.a;
        }
        return new MultiIterable(new TaskRunner2(21, value), valueTransformToFlow);
    }

    @NonNull
    public static String joinToString(@NonNull ItemIterable iterator, @NonNull String string) {
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence)"");
        Iterator iterator2 = iterator.iterator();
        int count = 0;
        while (iterator2.hasNext()) {
            Object item = iterator2.next();
            count+=1;
            // separator goes before every item but the first
            if (count > 1) {
                builder.append((CharSequence)string);
            }
            AppUtils2.appendValue(builder, item, null);
        }
        builder.append((CharSequence)"");
        return builder.toString();
    }


    @NonNull
    public static List toList(@NonNull ItemIterable iterator) {
        Iterator iterator2 = iterator.iterator();
        if (!iterator2.hasNext()) {
            return u81.b;
        }
        Object firstItem = iterator2.next();
        if (!iterator2.hasNext()) {
            return nn2.N(firstItem);
        }
        ArrayList arrayList = new ArrayList();
        ((List)arrayList).add(firstItem);
        while (iterator2.hasNext()) {
            Object nextItem = iterator2.next();
            ((List)arrayList).add(nextItem);
        }
        return arrayList;
    }

    @NonNull
    public static ArrayList toMutableList(@NonNull ItemIterable iterator) {
        ArrayList list = new ArrayList();
        Iterator iterator2 = iterator.iterator();
        while (iterator2.hasNext()) {
            Object item = iterator2.next();
            list.add(item);
        }
        return list;
    }
}
