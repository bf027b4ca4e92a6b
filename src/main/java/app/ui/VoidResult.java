package app.ui;

/** The no-result value under the name ResponseHandler2 uses: it is {@link VoidValue#INSTANCE}. */
public final class VoidResult {
    public static final VoidValue INSTANCE = VoidValue.INSTANCE;

    private VoidResult() {
    }
}
