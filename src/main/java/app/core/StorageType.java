/*
 * Storage kinds with fixed wire numbers, plus UNRECOGNIZED for numbers not listed here.
 */
package app.core;

public enum StorageType implements NumberedEnum {
    Standard(0),
    Cloud(1),
    UNRECOGNIZED(-1);

    public final int value;

    StorageType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED never reports its -1; it goes to the throwing helper instead.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
