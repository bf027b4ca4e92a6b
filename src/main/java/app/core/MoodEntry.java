/*
 * Immutable value record of a mood note with its id, creation time, mood and text; equality,
 * hashing and the debug string all use these four fields.
 */
package app.core;

public final class MoodEntry {
    public final long id;
    public final long createdAt;
    public final String mood;
    public final String text;

    /**
     * The timestamp is the last argument here, after mood and text, unlike the field order.
     */
    public MoodEntry(long id, String mood, String text, long createdAt) {
        this.id = id;
        this.createdAt = createdAt;
        this.mood = mood;
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof app.core.MoodEntry) {
                app.core.MoodEntry other = (app.core.MoodEntry) o;
                if (this.id == other.id && this.createdAt == other.createdAt && this.mood.equals(other.mood) && this.text.equals(other.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields as equals with a factor of 31, so equal entries hash alike.
        int result = Long.hashCode(this.id);
        result = (result * 31) + Long.hashCode(this.createdAt);
        result = (result * 31) + this.mood.hashCode();
        result = (result * 31) + this.text.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Entry(id=" + this.id + ", created=" + this.createdAt + ", mood=" + this.mood + ", text=" + this.text + ")";
    }
}
