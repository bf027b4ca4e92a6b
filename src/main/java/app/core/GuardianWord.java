/*
 * Immutable record for one entry with id, word, action, category and hit count. equals compares
 * all five fields, and the string fields must be non-null because they are compared with equals
 * directly. hashCode combines the same fields, and toString lists all five.
 */
package app.core;

public final class GuardianWord {

    public final int id;

    public final String word;

    public final String action;

    public final String category;

    public final int hitCount;

    /**
     * Parameter order is (word, id, action, hitCount, category), which differs from the field
     * order; swapping the two ints or the two strings still compiles.
     */
    public GuardianWord(String str, int i, String str2, int i2, String str3) {
        this.id = i;
        this.word = str;
        this.action = str2;
        this.category = str3;
        this.hitCount = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuardianWord)) {
            return false;
        }
        GuardianWord other = (GuardianWord) obj;
        return this.id == other.id && this.word.equals(other.word) && this.action.equals(other.action) && this.category.equals(other.category) && this.hitCount == other.hitCount;
    }

    @Override
    public final int hashCode() {
        // hitCount is added last, without a multiply.
        return Integer.hashCode(this.hitCount) + HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.word), 31, this.action), 31, this.category);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.word;
        String str2 = this.action;
        String str3 = this.category;
        int i2 = this.hitCount;
        return "GuardianWord(id=" + i + ", word=" + str + ", action=" + str2 + ", category=" + str3 + ", hitCount=" + i2 + ")";
    }
}
