/*
 * Applies one edit to the activity's slots list when invoked: either moving the entry at index by
 * one step, or filtering entries out. Each branch assigns a list back to slots and then calls
 * rebuildItems so the screen follows the new list. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.SosEscalationActivity;

// Mode 0 moves the slot at index by -1, mode 1 by +1, any other mode removes that slot.
public final class SosEscalationTask implements Action {
    public final int mode;
    public final SosEscalationActivity activity;
    public final int index;

    public SosEscalationTask(SosEscalationActivity sosEscalationActivity, int index, int mode) {
        this.mode = mode;
        this.activity = sosEscalationActivity;
        this.index = index;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        int index = this.index;
        SosEscalationActivity sosEscalationActivity = this.activity;
        switch (mode) {
            case 0: {
                int initToken = SosEscalationActivity.DEFAULT_MODE;
                List durations = ListUtils2.durations;
                List list = sosEscalationActivity.slots;
                sosEscalationActivity.slots = ListUtils2.moveElement(index, -1, list);
                sosEscalationActivity.rebuildItems();
                return unitValue;
            }
            case 1: {
                int initToken = SosEscalationActivity.DEFAULT_MODE;
                List durations = ListUtils2.durations;
                List list = sosEscalationActivity.slots;
                sosEscalationActivity.slots = ListUtils2.moveElement(index, 1, list);
                sosEscalationActivity.rebuildItems();
                return unitValue;
            }
            default: {
                List durations = ListUtils2.durations;
                Iterable slots = sosEscalationActivity.slots;
                // Throws a NullPointerException if slots is null.
                slots.getClass();
                ArrayList arrayList = new ArrayList();
                for (Object obj : slots) {
                    // This compares each slot's value, not its position, with index, so every
                    // equal value is dropped: slots [3, 5, 3] with index 3 become [5].
                    if (((Number) obj).intValue() != index) {
                        arrayList.add(obj);
                    }
                }
                // A new list is assigned rather than editing the old one in place.
                sosEscalationActivity.slots = arrayList;
                sosEscalationActivity.rebuildItems();
                return unitValue;
            }
        }
    }
}
