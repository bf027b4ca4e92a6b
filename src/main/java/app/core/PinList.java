/*
 * Value for a pin list reply: whether pins are available, the pins themselves, whether more may be
 * added, and the limit. Equality compares all four fields, and pins are compared by list equality.
 */
package app.core;

import java.util.ArrayList;

public final class PinList {
    public final boolean canAdd;
    public final boolean available;
    public final int limit;
    public final ArrayList pins;

    public PinList(boolean available, ArrayList pins, boolean canAdd, int limit) {
        this.available = available;
        this.pins = pins;
        this.canAdd = canAdd;
        this.limit = limit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinList)) {
            return false;
        }
        PinList pinList = (PinList) obj;
        return this.available == pinList.available && this.pins.equals(pinList.pins) && this.canAdd == pinList.canAdd && this.limit == pinList.limit;
    }

    @Override
    public final int hashCode() {
        // Combines available, pins, canAdd and limit in that order, passing 31 at each step. pins
        // must be non-null, because equals calls pins.equals.
        return Integer.hashCode(this.limit) + CommonUtils.hashBoolean(AppHelpers5.hashListTimes(this.pins, Boolean.hashCode(this.available) * 31, 31), 31, this.canAdd);
    }

    @Override
    public final String toString() {
        // The text form begins with W103PinList rather than the class name.
        return "W103PinList(available=" + this.available + ", pins=" + this.pins + ", canAdd=" + this.canAdd + ", limit=" + this.limit + ")";
    }
}
