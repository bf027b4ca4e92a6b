package app.core;

/**
 * UNRECOGNIZED stands for a number outside the known set; its -1 is never handed out.
 */
public enum ToggleState2 implements NumberedEnum {
    UNSET(0),
    DISABLED(1),
    ENABLED(2),
    UNRECOGNIZED(-1);
    
    public final int number;

    ToggleState2(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            // The unknown value has no number: this throws IllegalArgumentException (the return
            // below is never reached).
            MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.number;
    }
}
