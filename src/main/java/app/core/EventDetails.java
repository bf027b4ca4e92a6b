/*
 * Holds one event's details as a value object; equals, hashCode and toString cover all eight
 * fields. goingCount and myStatus are mutable, so changing them alters equality and the hash. An
 * instance changed while stored in a hash-based set or map may then no longer be found there.
 * myStatus is the one field compared with areEqual, hashed as 0 when null and printed as "null".
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class EventDetails {
    public final int id;
    public final String title;
    public final String description;
    public final String eventDate;
    public final String location;
    public final String creator;
    public int goingCount;
    public String myStatus;

    public EventDetails(int id, int goingCount, String title, String description, String eventDate, String location, String creator, String myStatus) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.eventDate = eventDate;
        this.location = location;
        this.creator = creator;
        this.goingCount = goingCount;
        this.myStatus = myStatus;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EventDetails) {
                EventDetails other = (EventDetails) o;
                if (id == other.id && title.equals(other.title) && description.equals(other.description)
                        && eventDate.equals(other.eventDate) && location.equals(other.location)
                        && creator.equals(other.creator) && goingCount == other.goingCount
                        && Intrinsics.areEqual(myStatus, other.myStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the id hash, times 31, together with the five strings in declaration order.
        // goingCount follows, and myStatus is added last with no further multiply.
        int result = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(
                Integer.hashCode(id) * 31, 31, title), 31, description), 31, eventDate), 31, location), 31, creator);
        int withCount = HashUtils.combineInt(goingCount, result, 31);
        String status = this.myStatus;
        return withCount + (status == null ? 0 : status.hashCode());
    }

    @Override
    public final String toString() {
        int count = this.goingCount;
        String status = this.myStatus;
        // Produces text shaped like Ev(id=7, title=..., ..., goingCount=3, myStatus=null) when no
        // status is set.
        StringBuilder builder = TextHelpers.startBuilder(id, "Ev(id=", ", title=", title, ", description=");
        TextHelpers.appendFields(builder, description, ", eventDate=", eventDate, ", location=");
        TextHelpers.appendFields(builder, location, ", creator=", creator, ", goingCount=");
        return builder.append(count).append(", myStatus=").append(status).append(")").toString();
    }
}
