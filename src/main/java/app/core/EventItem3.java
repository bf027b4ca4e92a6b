/*
 * An immutable event row (id, type, title, date, visibility) with value-based equality and hashing
 * over all five fields.
 */
package app.core;

public final class EventItem3 {
    public final String date;
    public final int id;
    public final String title;
    public final String type;
    public final String visibility;

    public EventItem3(int i, String str, String str2, String str3, String str4) {
        this.id = i;
        this.type = str;
        this.title = str2;
        this.date = str3;
        this.visibility = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EventItem3) {
                EventItem3 eventItem3 = (EventItem3) obj;
                // All four strings are compared by calling equals on this object's fields, so none
                // of them may be null here.
                if (this.id == eventItem3.id && this.type.equals(eventItem3.type) && this.title.equals(eventItem3.title) && this.date.equals(eventItem3.date) && this.visibility.equals(eventItem3.visibility)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, type, title and date with multiplier 31, then adds the visibility hash, so it
        // covers the same fields that equals checks.
        return this.visibility.hashCode() + HashHelper.combineString(HashHelper.combineString(HashHelper.combineString(Integer.hashCode(this.id) * 31, 31, this.type), 31, this.title), 31, this.date);
    }

    @Override
    public final String toString() {
        // The text starts with the short tag Ev(id= rather than the class name.
        StringBuilder builder = StringBuilders.begin(this.id, "Ev(id=", ", type=", this.type, ", title=");
        StringBuilders.appendAll4(builder, this.title, ", date=", this.date, ", visibility=");
        return Strings.appendSuffixString(builder, this.visibility, ")");
    }
}
