/*
 * Numbered delivery modes: RELIABLE is 0 and LOSSY is 1. UNRECOGNIZED stands for any value outside
 * the known set.
 */
package app.core;

public enum DeliveryMode implements NumberedEnum {

    RELIABLE(0),
    LOSSY(1),
    UNRECOGNIZED(-1);

    public final int number;

    DeliveryMode(final int n) {

        this.number = n;

    }

    @Override
    public final int getNumber() {

        // UNRECOGNIZED has no number of its own. Asking for it goes to
        // throwIllegalArgumentMessage, and the trailing 0 is returned only if that helper returns.
        if (this != UNRECOGNIZED) {

            return this.number;

        }

        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");

        return 0;

    }

}
