/*
 * Describes one policy document with nine fields: identifiers, title, current and accepted
 * version, a needs flag, update time, what's-new text and path. equals, hashCode and toString
 * cover all nine fields. acceptedVersion and updatedAt are the only fields treated as nullable.
 */
package app.core;

public final class PolicyDoc {
    public final String doc;
    public final String slug;
    public final String title;
    public final String currentVersion;
    public final String acceptedVersion;
    public final boolean needs;
    public final String updatedAt;
    public final String whatsNew;
    public final String docPath;

    public PolicyDoc(String doc, String slug, String title, String currentVersion, String acceptedVersion, boolean needs, String updatedAt, String whatsNew, String docPath) {
        this.doc = doc;
        this.slug = slug;
        this.title = title;
        this.currentVersion = currentVersion;
        this.acceptedVersion = acceptedVersion;
        this.needs = needs;
        this.updatedAt = updatedAt;
        this.whatsNew = whatsNew;
        this.docPath = docPath;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once, and anything that is not a PolicyDoc is unequal.
        if (this != obj) {
            if (obj instanceof PolicyDoc) {
                PolicyDoc other = (PolicyDoc) obj;
                // acceptedVersion and updatedAt are compared with Intrinsics.areEqual instead of equals, because
                // either may be null. Every other field is dereferenced directly, so it must not
                // be null.
                if (this.doc.equals(other.doc) && this.slug.equals(other.slug) && this.title.equals(other.title) && this.currentVersion.equals(other.currentVersion) && kotlin.jvm.internal.Intrinsics.areEqual(this.acceptedVersion, other.acceptedVersion) && this.needs == other.needs && kotlin.jvm.internal.Intrinsics.areEqual(this.updatedAt, other.updatedAt) && this.whatsNew.equals(other.whatsNew) && this.docPath.equals(other.docPath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with multiplier 31. A null acceptedVersion or
        // updatedAt adds 0, so objects equal under equals get equal hashes.
        int hash = ObjectHelpers.hashAdd(ObjectHelpers.hashAdd(ObjectHelpers.hashAdd(this.doc.hashCode() * 31, 31, this.slug), 31, this.title), 31, this.currentVersion);
        String accepted = this.acceptedVersion;
        int hashWithFlag = CommonUtils.hashBoolean((hash + (accepted == null ? 0 : accepted.hashCode())) * 31, 31, this.needs);
        String updated = this.updatedAt;
        return this.docPath.hashCode() + ObjectHelpers.hashAdd((hashWithFlag + (updated != null ? updated.hashCode() : 0)) * 31, 31, this.whatsNew);
    }

    @Override
    public final String toString() {
        // Builds a data-class style text of all nine fields in declaration order through the
        // helper appenders.
        StringBuilder builder = ObjectHelpers.newBuilder("PolicyDoc(doc=", this.doc, ", slug=", this.slug, ", title=");
        TextBuilders.appendTwo(builder, this.title, ", currentVersion=", this.currentVersion, ", acceptedVersion=");
        DrawableFactory.appendWithFlag(builder, this.acceptedVersion, ", needs=", this.needs, ", updatedAt=");
        TextBuilders.appendTwo(builder, this.updatedAt, ", whatsNew=", this.whatsNew, ", docPath=");
        return TextJoin.finishWith(builder, this.docPath, ")");
    }
}
