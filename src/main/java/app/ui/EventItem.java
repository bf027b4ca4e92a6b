/*
 * Event row with value semantics: equals, hashCode and toString cover the same eight fields, so
 * two items built from identical data compare equal. goingCount and myStatus are the only
 * non-final fields. Both take part in equals and hashCode, so changing them on an item already
 * stored as a hash key changes its hash.
 */
package app.ui;
import kotlin.jvm.internal.Intrinsics;
import app.core.HashUtils;

public final class EventItem {
    public final int id;
    public final String title;
    public final String description;
    public final String eventDate;
    public final String location;
    public final String creator;
    public int goingCount;
    /**
     * The only field compared null-safely: equals uses Intrinsics.areEqual for it, and hashCode
     * counts a null value as 0.
     */
    public String myStatus;

    public EventItem(int id, int goingCount, String title, String description, String eventDate, String location, String creator, String myStatus) {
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
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EventItem) {
                EventItem eventItem = (EventItem) obj;
                // The five string fields are compared with equals called on this side, so a null
                // title, description, eventDate, location or creator here throws
                // NullPointerException instead of comparing unequal.
                if (this.id == eventItem.id && this.title.equals(eventItem.title) && this.description.equals(eventItem.description) && this.eventDate.equals(eventItem.eventDate) && this.location.equals(eventItem.location) && this.creator.equals(eventItem.creator) && this.goingCount == eventItem.goingCount && Intrinsics.areEqual(this.myStatus, eventItem.myStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(id), which is id itself, times 31. It folds in each string
        // field in declaration order through addHash, then goingCount through addIntHash, then
        // adds myStatus's hash, or 0 for null. Keep this field set matched with equals.
        return HashUtils.addIntHash(this.goingCount, HashUtils.addHash(HashUtils.addHash(HashUtils.addHash(HashUtils.addHash(HashUtils.addHash(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.description), 31, this.eventDate), 31, this.location), 31, this.creator), 31) + (this.myStatus == null ? 0 : this.myStatus.hashCode());
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.title;
        String str2 = this.description;
        String str3 = this.eventDate;
        String str4 = this.location;
        String str5 = this.creator;
        int i2 = this.goingCount;
        String str6 = this.myStatus;
        // Fields are written in declaration order after the "Ev(" prefix; each helper call is
        // handed the label of the field that follows it, so the next call or append starts with
        // that field's value.
        StringBuilder r = HttpUrls.builderWithInt(i, "Ev(id=", ", title=", str, ", description=");
        HttpUrls.appendFields(r, str2, ", eventDate=", str3, ", location=");
        HttpUrls.appendFields(r, str4, ", creator=", str5, ", goingCount=");
        r.append(i2);
        r.append(", myStatus=");
        r.append(str6);
        r.append(")");
        return r.toString();
    }
}
