package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class NumberHashHelper {
    private NumberHashHelper() {
    }

    public static int addLongHash(long field, int hash, int multiplier) {
        return (hash + Long.hashCode(field)) * multiplier;
    }


}
