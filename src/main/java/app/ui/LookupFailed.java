package app.ui;

/** The lookup failed: no usable reply, an error reply or nothing parsed from it. */
public final class LookupFailed extends LookupResult {
    public static final LookupFailed INSTANCE = new LookupFailed();

    private LookupFailed() {
    }

    @Override
    public String toString() {
        return "Failed";
    }
}
