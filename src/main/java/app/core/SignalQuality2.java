/*
 * Signal quality levels with fixed wire numbers from 0 to 3, plus UNRECOGNIZED at -1 for values
 * not in the list.
 */
package app.core;

public enum SignalQuality2 implements NumberedEnum {
    POOR(0),
    GOOD(1),
    EXCELLENT(2),
    LOST(3),
    UNRECOGNIZED(-1);

    public final int number;

    SignalQuality2(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        // UNRECOGNIZED has no usable number. The 0 below is returned only if this call comes back
        // without throwing.
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
