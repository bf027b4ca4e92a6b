/*
 * Reconnect modes with wire numbers 0 to 2, plus UNRECOGNIZED at -1. For UNRECOGNIZED, getNumber
 * calls an illegal-argument helper instead of returning -1.
 */
package app.core;

public enum ReconnectMode implements NumberedEnum {
    DISCONNECT(0),
    RESUME(1),
    RECONNECT(2),
    UNRECOGNIZED(-1);

    public final int number;

    ReconnectMode(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
            // Runs only if the helper above returns normally.
            return 0;
        }
        return this.number;
    }
}
