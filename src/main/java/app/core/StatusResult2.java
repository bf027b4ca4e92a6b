/*
 * Immutable pair of a RouteSummary and a success flag.
 */
package app.core;

public final class StatusResult2 {
    public final RouteSummary value;
    public final boolean success;

    public StatusResult2(RouteSummary value, boolean success) {
        this.value = value;
        this.success = success;
    }
}
