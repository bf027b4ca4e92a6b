/*
 * Immutable value type for one event and its surrounding data: schedule, creator, RSVP counts, the
 * viewer's own RSVP and rights, category and an accessibility set. All 22 values are passed
 * positionally to the constructor and stored unchecked. equals, hashCode and toString each cover
 * every field in constructor order. Four strings may be null (image, creatorAvatar, myRsvp,
 * categoryName); the others are dereferenced directly and must be non-null when the object is
 * compared or hashed.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class EventDetail {
    /**
     * Compared with Set.equals, so element order does not matter. Must be non-null, because equals
     * and hashCode call it directly.
     */
    public final Set accessibility;
    /**
     * Attending, maybe and declined counts are stored as given; nothing here checks that they are
     * non-negative or that they add up to anything.
     */
    public final int attendingCount;
    public final int categoryId;
    public final String categoryName;
    public final boolean canInvite;
    public final String createdAt;
    public final String creatorAvatar;
    public final int creatorId;
    public final String creatorName;
    public final String description;
    public final int declinedCount;
    public final String endTime;
    /**
     * Nullable; equals uses a null-safe comparison and hashCode adds 0 for null.
     */
    public final String image;
    public final boolean isCreator;
    public final int id;
    public final int invitedCount;
    public final String location;
    public final int maybeCount;
    /**
     * Nullable, so an event the viewer has not answered can be told apart from any answer string.
     */
    public final String myRsvp;
    public final String privacy;
    public final String startTime;
    public final String title;

    /**
     * Arguments are stored in the order received. Swapping two ints of the same type, such as
     * creatorId and categoryId, compiles but silently mixes up the fields.
     */
    public EventDetail(int id, String title, String description, String location, String startTime, String endTime, String image, String privacy, int creatorId, String creatorName, String creatorAvatar, String createdAt, int attendingCount, int maybeCount, int declinedCount, String myRsvp, boolean isCreator, int invitedCount, boolean canInvite, int categoryId, String categoryName, Set accessibility) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.image = image;
        this.privacy = privacy;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creatorAvatar = creatorAvatar;
        this.createdAt = createdAt;
        this.attendingCount = attendingCount;
        this.maybeCount = maybeCount;
        this.declinedCount = declinedCount;
        this.myRsvp = myRsvp;
        this.isCreator = isCreator;
        this.invitedCount = invitedCount;
        this.canInvite = canInvite;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.accessibility = accessibility;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise every one of the 22 fields must match.
        if (this != obj) {
            if (!(obj instanceof EventDetail)) return false;
            EventDetail eventDetail = (EventDetail) obj;
            // The non-null strings and the set use their own equals, so a null title, description
            // or similar field throws here. Only the four nullable strings go through the
            // null-safe comparison.
            if (this.id != eventDetail.id || !this.title.equals(eventDetail.title) || !this.description.equals(eventDetail.description) || !this.location.equals(eventDetail.location) || !this.startTime.equals(eventDetail.startTime) || !this.endTime.equals(eventDetail.endTime) || !Intrinsics.areEqual(this.image, eventDetail.image) || !this.privacy.equals(eventDetail.privacy) || this.creatorId != eventDetail.creatorId || !this.creatorName.equals(eventDetail.creatorName) || !Intrinsics.areEqual(this.creatorAvatar, eventDetail.creatorAvatar) || !this.createdAt.equals(eventDetail.createdAt) || this.attendingCount != eventDetail.attendingCount || this.maybeCount != eventDetail.maybeCount || this.declinedCount != eventDetail.declinedCount || !Intrinsics.areEqual(this.myRsvp, eventDetail.myRsvp) || this.isCreator != eventDetail.isCreator || this.invitedCount != eventDetail.invitedCount || this.canInvite != eventDetail.canInvite || this.categoryId != eventDetail.categoryId || !Intrinsics.areEqual(this.categoryName, eventDetail.categoryName) || !this.accessibility.equals(eventDetail.accessibility)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step folds one field into the running value with the multiplier 31, starting from
        // id and continuing through endTime, in the same order as equals.
        int hash = HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.description), 31, this.location), 31, this.startTime), 31, this.endTime);
        String image = this.image;
        // A null image adds 0 before the running value is multiplied by 31 and privacy is folded
        // in.
        int hash1 = HashUtils.combineString((hash + (image == null ? 0 : image.hashCode())) * 31, 31, this.privacy);
        int hash2 = HashUtils.combineString(HashUtils.combineInt(this.creatorId, hash1, 31), 31, this.creatorName);
        String creatorAvatar = this.creatorAvatar;
        int hash3 = HashUtils.combineString((hash2 + (creatorAvatar == null ? 0 : creatorAvatar.hashCode())) * 31, 31, this.createdAt);
        int hash4 = HashUtils.combineInt(this.attendingCount, hash3, 31);
        int hash5 = HashUtils.combineInt(this.maybeCount, hash4, 31);
        int hash6 = HashUtils.combineInt(this.declinedCount, hash5, 31);
        String myRsvp = this.myRsvp;
        // myRsvp is added null-safe, then the isCreator flag is folded in.
        int hash7 = HashUtils.hashBoolean((hash6 + (myRsvp == null ? 0 : myRsvp.hashCode())) * 31, 31, this.isCreator);
        int hash8 = HashUtils.hashBoolean(HashUtils.combineInt(this.invitedCount, hash7, 31), 31, this.canInvite);
        int hash9 = HashUtils.combineInt(this.categoryId, hash8, 31);
        String categoryName = this.categoryName;
        // A null categoryName contributes 0. The result is multiplied once more, so the
        // accessibility hash below lands in the lowest position.
        int hash10 = (hash9 + (categoryName == null ? 0 : categoryName.hashCode())) * 31;
        // The final field is added without a further multiplication, which closes the chain.
        return this.accessibility.hashCode() + hash10;
    }

    @Override
    public String toString() {
        // The builder already holds the id and title when the description is appended, and each
        // later field follows in constructor order.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "EventDetail(id=", ", title=", this.title, ", description=").append(this.description).append(", location=").append(this.location).append(", startTime=");
        builder.append(this.startTime).append(", endTime=").append(this.endTime).append(", image=").append(this.image).append(", privacy=").append(this.privacy).append(", creatorId=").append(this.creatorId).append(", creatorName=").append(this.creatorName).append(", creatorAvatar=");
        builder.append(this.creatorAvatar).append(", createdAt=").append(this.createdAt).append(", attendingCount=").append(this.attendingCount).append(", maybeCount=").append(this.maybeCount).append(", declinedCount=");
        builder.append(this.declinedCount).append(", myRsvp=").append(this.myRsvp).append(", isCreator=").append(this.isCreator).append(", invitedCount=").append(this.invitedCount).append(", canInvite=").append(this.canInvite);
        // The accessibility set is printed with its own toString, and the text closes with ')'.
        builder.append(", categoryId=").append(this.categoryId).append(", categoryName=").append(this.categoryName).append(", accessibility=").append(this.accessibility).append(')');
        return builder.toString();
    }
}
