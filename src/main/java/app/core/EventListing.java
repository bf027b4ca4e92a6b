/*
 * Immutable holder for a list of events and two flags, with value-based equals, hashCode and
 * toString. Two listings are equal only when their lists are equal, which for a List includes the
 * order of the elements, and both flags match.
 */
package app.core;

import java.util.List;

public final class EventListing {
    public final List events;
    public final boolean canManage;
    public final boolean external;

    public EventListing(List events, boolean canManage, boolean external) {
        this.events = events;
        this.canManage = canManage;
        this.external = external;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventListing)) {
            return false;
        }
        EventListing eventListing = (EventListing) obj;
        if (!this.events.equals(eventListing.events) || this.canManage != eventListing.canManage || this.external != eventListing.external) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (events.hashCode() * 31 + hash(canManage)) * 31 + hash(external).
        // This keeps it consistent with equals, which compares the same three fields.
        return Boolean.hashCode(this.external) + ((Boolean.hashCode(this.canManage) + (this.events.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("EventListing(events=");
        builder.append(this.events);
        builder.append(", canManage=");
        builder.append(this.canManage);
        builder.append(", external=");
        return StringConcat.appendBoolean(builder, this.external, ")");
    }
}
