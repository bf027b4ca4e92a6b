/*
 * Holds a list of GuardEvent entries and an int open, and compares, hashes and prints itself from
 * both.
 */
package app.core;

import java.util.ArrayList;

public final class GuardState {
    public final ArrayList<GuardEvent> events;
    public final int open;

    public GuardState(ArrayList<GuardEvent> events, int open) {
        this.events = events;
        this.open = open;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GuardState) {
                GuardState other = (GuardState) o;
                // ArrayList equality is element by element in order, so the same events in a
                // different order are not equal.
                if (events.equals(other.events) && open == other.open) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the list hash plus open.
        int hash = events.hashCode() * 31;
        return Integer.hashCode(open) + hash;
    }

    @Override
    public final String toString() {
        return "Guard(events=" + events + ", open=" + open + ")";
    }
}
