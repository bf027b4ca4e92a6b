package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class HashSupport {
    private HashSupport() {
    }

    public static int hashBool(int hash, int multiplier, Object field) {
        return (hash + field.hashCode()) * multiplier;
    }


}
