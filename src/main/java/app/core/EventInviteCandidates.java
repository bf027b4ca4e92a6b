/*
 * Immutable holder that pairs a candidate list with two counts; equality, hash and text form all
 * cover the three fields.
 */
package app.core;

import java.util.ArrayList;

public final class EventInviteCandidates {
    public final ArrayList list;
    public final int remaining;
    public final int maxPerRequest;

    public EventInviteCandidates(ArrayList list, int remaining, int maxPerRequest) {
        this.list = list;
        this.remaining = remaining;
        this.maxPerRequest = maxPerRequest;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventInviteCandidates)) {
            return false;
        }
        EventInviteCandidates eventInviteCandidates = (EventInviteCandidates) obj;
        // Equal only when the list contents and both counts match; list equality follows
        // ArrayList.equals, element by element in order.
        return this.list.equals(eventInviteCandidates.list) && this.remaining == eventInviteCandidates.remaining && this.maxPerRequest == eventInviteCandidates.maxPerRequest;
    }

    public final int hashCode() {
        // Folds the list hash, then remaining, then maxPerRequest through helper calls using 31,
        // over the same fields that equals compares.
        return Integer.hashCode(this.maxPerRequest) + HashUtils.mixInt(this.remaining, this.list.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("EventInviteCandidates(list=");
        builder.append(this.list);
        builder.append(", remaining=");
        builder.append(this.remaining);
        builder.append(", maxPerRequest=");
        return ViewUtils.appendTail(builder, ")", this.maxPerRequest);
    }
}
