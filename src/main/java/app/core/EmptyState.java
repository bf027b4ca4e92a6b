/*
 * Implements ActiveSessionSource with no session and only a fixed active flag; toString shows
 * Empty with Active or New.
 */
package app.core;

public final class EmptyState implements ActiveSessionSource {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public final StateMarker getSession() {
        // Always null, even when active.
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return AppHelpers5.appendCharAndString(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
