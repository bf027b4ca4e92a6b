package app.ui;

/** The no-result value (Kotlin's Unit) under its shortened name: {@link VoidValue#INSTANCE}. */
public final class unit {
    public static final VoidValue INSTANCE = VoidValue.INSTANCE;

    private unit() {
    }
}
