/*
 * Immutable value holder for one event, with equals, hashCode and toString written out field by
 * field. equals compares all sixteen fields. image, creatorAvatar and creatorRole are compared
 * null-safely through Intrinsics.areEqual. The other strings are compared with equals, so they
 * must be non-null or equals throws NullPointerException. hashCode combines the fields in the same
 * order that equals compares them, so equal items hash equally.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class EventItem2 {

    public final int id;

    /**
     * Must be non-null, because equals calls title.equals directly; the same holds for
     * description, location, startDate, creatorName, privacy and endDate.
     */
    public final String title;

    public final String description;

    /**
     * May be null. It is compared through Intrinsics.areEqual and adds 0 to the hash when null.
     */
    public final String image;

    public final String location;

    public final String startDate;

    public final String creatorName;

    /**
     * May be null, and is handled like image in equals and hashCode.
     */
    public final String creatorAvatar;

    public final int creatorId;

    public final int attendingCount;

    public final int maybeCount;

    /**
     * May be null, and is handled like image in equals and hashCode.
     */
    public final String creatorRole;

    public final boolean isCreator;

    public final String privacy;

    public final String endDate;

    /**
     * Stored as the set passed in. It is compared with Set.equals, so element order does not
     * matter, only membership.
     */
    public final Set accessibility;

    public EventItem2(int id, String title, String description, String image, String location, String startDate, String creatorName, String creatorAvatar, int creatorId, int attendingCount, int maybeCount, String creatorRole, boolean isCreator, String privacy, String endDate, Set accessibility) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.location = location;
        this.startDate = startDate;
        this.creatorName = creatorName;
        this.creatorAvatar = creatorAvatar;
        this.creatorId = creatorId;
        this.attendingCount = attendingCount;
        this.maybeCount = maybeCount;
        this.creatorRole = creatorRole;
        this.isCreator = isCreator;
        this.privacy = privacy;
        this.endDate = endDate;
        this.accessibility = accessibility;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventItem2)) {
            return false;
        }
        EventItem2 eventItem2 = (EventItem2) other;
        // The nullable strings go through Intrinsics.areEqual and the rest through equals. The
        // check stops at the first field that differs.
        if (this.id != eventItem2.id || !this.title.equals(eventItem2.title) || !this.description.equals(eventItem2.description) || !Intrinsics.areEqual(this.image, eventItem2.image) || !this.location.equals(eventItem2.location) || !this.startDate.equals(eventItem2.startDate) || !this.creatorName.equals(eventItem2.creatorName) || !Intrinsics.areEqual(this.creatorAvatar, eventItem2.creatorAvatar) || this.creatorId != eventItem2.creatorId || this.attendingCount != eventItem2.attendingCount || this.maybeCount != eventItem2.maybeCount || !Intrinsics.areEqual(this.creatorRole, eventItem2.creatorRole) || this.isCreator != eventItem2.isCreator || !this.privacy.equals(eventItem2.privacy) || !this.endDate.equals(eventItem2.endDate)) {
            return false;
        }
        return this.accessibility.equals(eventItem2.accessibility);
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.description);
        String image = this.image;
        int hash2 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString((hash + (image == null ? 0 : image.hashCode())) * 31, 31, this.location), 31, this.startDate), 31, this.creatorName);
        String avatar = this.creatorAvatar;
        // A null avatar adds 0 before the running value is multiplied by 31.
        int hash3 = (hash2 + (avatar == null ? 0 : avatar.hashCode())) * 31;
        int hash4 = HashUtils.hashInt(this.creatorId, hash3, 31);
        int hash5 = HashUtils.hashInt(this.attendingCount, hash4, 31);
        int hash6 = HashUtils.hashInt(this.maybeCount, hash5, 31);
        String role = this.creatorRole;
        int hash7 = HashUtils.hashString(HashUtils.hashString(CommonUtils.hashBoolean((hash6 + (role != null ? role.hashCode() : 0)) * 31, 31, this.isCreator), 31, this.privacy), 31, this.endDate);
        // The accessibility hash is added last, with no further multiply.
        return this.accessibility.hashCode() + hash7;
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.title;
        String str2 = this.description;
        String str3 = this.image;
        String str4 = this.location;
        String str5 = this.startDate;
        String str6 = this.creatorName;
        String str7 = this.creatorAvatar;
        int i2 = this.creatorId;
        int i3 = this.attendingCount;
        int i4 = this.maybeCount;
        String str8 = this.creatorRole;
        String str9 = this.privacy;
        String str10 = this.endDate;
        Set set = this.accessibility;
        // The printed prefix is "EventItem", not the class name.
        StringBuilder sb = new StringBuilder("EventItem(id=");
        sb.append(i);
        sb.append(", title=");
        sb.append(str);
        sb.append(", description=");
        // The helper calls append labels and values in alternation, so the output lists the fields
        // in declaration order.
        AppHelpers5.appendAll4(sb, str2, ", image=", str3, ", location=");
        AppHelpers5.appendAll4(sb, str4, ", startDate=", str5, ", creatorName=");
        AppHelpers5.appendAll4(sb, str6, ", creatorAvatar=", str7, ", creatorId=");
        ViewUtils.appendIntPair(i2, i3, ", attendingCount=", ", maybeCount=", sb);
        DrawableFactory.appendIntString(i4, "", str8, ", isCreator=", sb);
        DrawableFactory.appendBoolString(sb, this.isCreator, ", privacy=", str9, ", endDate=");
        sb.append(str10);
        sb.append(", accessibility=");
        sb.append(set);
        sb.append(")");
        return sb.toString();
    }
}
