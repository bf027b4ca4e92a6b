package app.core;

/**
 * Outlined steps of generated data-class code (hashCode, toString) and small shortcuts; each member does what the inlined code it stands for does.
 */
public final class ObjectHashHelper {
    private ObjectHashHelper() {
    }

    public static int mixObject(Object field, int hash, int multiplier) {
        return (hash + field.hashCode()) * multiplier;
    }

}
