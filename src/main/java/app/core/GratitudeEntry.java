/*
 * Immutable record of one entry: a numeric id, its text, an optional mood and a creation timestamp
 * kept as a string, with value equality over all four fields.
 */
package app.core;

public final class GratitudeEntry {
    public final String content;
    public final String createdAt;
    public final int id;
    public final Integer mood;

    /**
     * Arguments come in the order id, content, mood, createdAt, which differs from the field
     * declaration order.
     */
    public GratitudeEntry(int i, String str, Integer num, String str2) {
        this.id = i;
        this.content = str;
        this.mood = num;
        this.createdAt = str2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // content and createdAt are compared with equals, so they must not be null here. mood,
            // the only field typed as a nullable Integer, goes through Intrinsics.areEqual
            // instead.
            return (obj instanceof GratitudeEntry) && this.id == ((GratitudeEntry) obj).id && this.content.equals(((GratitudeEntry) obj).content) && Intrinsics.areEqual(this.mood, ((GratitudeEntry) obj).mood) && this.createdAt.equals(((GratitudeEntry) obj).createdAt);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iCombineHash = HashUtils.combineHash(Integer.hashCode(this.id) * 31, 31, this.content);
        Integer num = this.mood;
        // A null mood contributes 0 instead of having hashCode called on it.
        return this.createdAt.hashCode() + ((iCombineHash + (num == null ? 0 : num.hashCode())) * 31);
    }

    public final String toString() {
        int i = this.id;
        String str = this.content;
        Integer num = this.mood;
        String str2 = this.createdAt;
        // Produces for example GratEntry(id=3, content=..., mood=null, createdAt=...); a missing
        // mood prints as null.
        StringBuilder sbNewBuilderFive = AppHelpers5.newBuilderFive(i, "GratEntry(id=", ", content=", str, ", mood=");
        sbNewBuilderFive.append(num);
        sbNewBuilderFive.append(", createdAt=");
        sbNewBuilderFive.append(str2);
        sbNewBuilderFive.append(")");
        return sbNewBuilderFive.toString();
    }
}
