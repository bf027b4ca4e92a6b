/*
 * Callback that takes an Integer index into a list and invokes the Action found there. Kind 0
 * reads the list as pairs and tolerates missing entries; any other kind expects the list to hold
 * actions directly. It always returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class ItemInvoker implements ValueTransform {
    public final int kind;
    public final ArrayList list;

    public ItemInvoker(ArrayList list, int kind) {
        super();
        this.kind = kind;
        this.list = list;
    }

    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        ArrayList list = this.list;
        int index = (Integer) obj;
        Action action;
        switch (kind) {
            case 0:
                // Because of getOrNull, an index outside the list does nothing, and so does a pair
                // whose second element is null.
                Pair2 item = (Pair2)CollectionsKt.getOrNull(list, index);
                if (item != null) {
                    action = (Action)item.second;
                    if (action != null) {
                        action.invoke();
                    }
                }
                break;
            default:
                // Here the index must be in range, since list.get throws IndexOutOfBoundsException
                // otherwise.
                action = (Action)list.get(index);
                action.invoke();
        }

        return unit;
    }
}
