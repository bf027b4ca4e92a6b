/*
 * Numbered enum of media kinds with numbers 0 to 2. UNRECOGNIZED holds -1, which getNumber passes
 * to MultiTypeHandler.throwIllegalArgumentMessage instead of returning it.
 */
package app.core;

public enum MediaKind2 implements NumberedEnum {
    AUDIO(0),
    VIDEO(1),
    DATA(2),
    UNRECOGNIZED(-1);
    public final int number;

    private MediaKind2(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
