/*
 * Wraps one FriendRequest as an outgoing request; equality, hash and text form all delegate to
 * that wrapped request.
 */
package app.core;

public final class OutgoingFriendRequest {
    public final FriendRequest request;

    public OutgoingFriendRequest(FriendRequest request2) {
        this.request = request2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutgoingFriendRequest)) {
            return false;
        }
        if (Intrinsics.areEqual(this.request, ((OutgoingFriendRequest) obj).request)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences request, so it must be non-null here, although equals accepts two
        // null requests.
        return this.request.hashCode();
    }

    @Override
    public final String toString() {
        return "OutgoingFriendRequest(req=" + this.request + ")";
    }
}
