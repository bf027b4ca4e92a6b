package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class IntHashing {
    private IntHashing() {
    }

    public static int combine(int field, int hash, int multiplier) {
        return (hash + Integer.hashCode(field)) * multiplier;
    }


}
