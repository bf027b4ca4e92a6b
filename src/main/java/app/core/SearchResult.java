/*
 * Immutable search result for an event, made of an id, title, description, location and start
 * date. equals and hashCode use all five fields, and the String fields are dereferenced there, so
 * they must be non-null.
 */
package app.core;

public final class SearchResult {
    public final int eventId;
    public final String title;
    public final String description;
    public final String location;
    public final String startDate;

    public SearchResult(int eventId, String title, String description, String location, String startDate) {
        this.eventId = eventId;
        this.title = title;
        this.description = description;
        this.location = location;
        this.startDate = startDate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchResult) {
                SearchResult that = (SearchResult) other;
                // This result's strings must be non-null, or this line throws. A null field in the
                // other result only makes the comparison false.
                if (this.eventId != that.eventId || !this.title.equals(that.title) || !this.description.equals(that.description) || !this.location.equals(that.location) || !this.startDate.equals(that.startDate)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The id seeds the hash and each helper step folds in the next string with the 31 factor.
        // startDate is added last, without a multiplier.
        return this.startDate.hashCode() + HashUtils.mix(HashUtils.mix(HashUtils.mix(Integer.hashCode(this.eventId) * 31, 31, this.title), 31, this.description), 31, this.location);
    }

    @Override
    public final String toString() {
        int i = this.eventId;
        String str = this.title;
        String str2 = this.description;
        String str3 = this.location;
        String str4 = this.startDate;
        // The label printed here differs from the class name, so log searches have to use the
        // printed label.
        return "SearchEventResult(id=" + i + ", title=" + str + ", description=" + str2 + ", location=" + str3 + ", startDate=" + str4 + ")";
    }
}
