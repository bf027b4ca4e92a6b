/*
 * Immutable value holder for an expert card's field, title, institution, bio and optional
 * verification time, with value-based equality, hashing and a readable text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Experten-Karte: Fachgebiet, Titel, Einrichtung, Bio und Verifizierungszeitpunkt.
 */
public final class Expert {
    public final String field;
    public final String title;
    public final String institution;
    public final String bio;
    public final String verifiedAt;

    public Expert(String field, String title, String institution, String bio, String verifiedAt) {
        this.field = field;
        this.title = title;
        this.institution = institution;
        this.bio = bio;
        this.verifiedAt = verifiedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Expert)) {
            return false;
        }
        Expert expert = (Expert) obj;
        // The first four fields are compared with equals and so must be non-null. Only verifiedAt
        // goes through Intrinsics.areEqual, which accepts null on either side.
        return this.field.equals(expert.field) && this.title.equals(expert.title) && this.institution.equals(expert.institution) && this.bio.equals(expert.bio) && Intrinsics.areEqual(this.verifiedAt, expert.verifiedAt);
    }

    @Override
    public final int hashCode() {
        // field, title, institution and bio are folded in through HashUtils.combine with factor
        // 31.
        int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(this.field.hashCode() * 31, 31, this.title), 31, this.institution), 31, this.bio);
        String str = this.verifiedAt;
        // A null verifiedAt contributes 0, which matches equals, where two null values count as
        // equal.
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.field;
        String str2 = this.title;
        String str3 = this.institution;
        String str4 = this.bio;
        String str5 = this.verifiedAt;
        // The text is built in three steps and names the type ExpertCard rather than Expert, for
        // example ExpertCard(field=a, title=b, institution=c, bio=d, verifiedAt=e).
        StringBuilder builder = HashUtils.startBuilder("ExpertCard(field=", str, ", title=", str2, ", institution=");
        AppHelpers5.appendAll4(builder, str3, ", bio=", str4, ", verifiedAt=");
        return ViewUtils.finish(builder, str5, ")");
    }
}
