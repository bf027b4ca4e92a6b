package app.ui;

/** The server answered that no such entry exists. */
public final class LookupNotFound extends LookupResult {
    public static final LookupNotFound INSTANCE = new LookupNotFound();

    private LookupNotFound() {
    }

    @Override
    public String toString() {
        return "NotFound";
    }
}
