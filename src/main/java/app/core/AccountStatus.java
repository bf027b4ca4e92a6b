/*
 * Immutable value object that bundles the account's imprint, verification, mail consent, text
 * bundle, linktree info and several flags with a free-text note. equals, hashCode and toString
 * each cover all nine fields in declaration order. verification and linktree are the two fields
 * that hashCode accepts as null, hashing them to 0, and that equals compares through
 * Intrinsics.areEqual. The other reference fields are dereferenced directly, so a null imprint,
 * mailConsent, texts or note makes equals and hashCode throw NullPointerException.
 */
package app.core;

public final class AccountStatus {
    public final ImprintInfo imprint;
    public final VerificationStatus verification;

    public final MailConsent mailConsent;
    public final boolean serviceActive;
    public final TextBundle texts;
    public final boolean eidAvailable;
    public final String note;
    public final boolean canReview;
    public final LinkTreeInfo linktree;

    public AccountStatus(
        ImprintInfo imprint,
        VerificationStatus verification,
        MailConsent mailConsent,
        boolean serviceActive,
        TextBundle texts,
        boolean eidAvailable,
        String note,
        boolean canReview,
        LinkTreeInfo linktree
    ) {
        this.imprint = imprint;
        this.verification = verification;
        this.mailConsent = mailConsent;
        this.serviceActive = serviceActive;
        this.texts = texts;
        this.eidAvailable = eidAvailable;
        this.note = note;
        this.canReview = canReview;
        this.linktree = linktree;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountStatus)) return false;
        AccountStatus other = (AccountStatus) o;
        return imprint.equals(other.imprint)
                && Intrinsics.areEqual(this.verification, other.verification)
                && mailConsent.equals(other.mailConsent)
                && serviceActive == other.serviceActive
                && texts.equals(other.texts)
                && eidAvailable == other.eidAvailable
                && note.equals(other.note)
                && canReview == other.canReview
                && Intrinsics.areEqual(this.linktree, other.linktree);
    }

    @Override
    public final int hashCode() {
        // The hash is a running chain with multiplier 31: each step multiplies the accumulated
        // value by 31 before adding the next field. CommonUtils.hashBoolean and
        // HashUtils.hashString fold in the booleans and the note, and linktree is added last with
        // no final multiply.
        int hash = imprint.hashCode() * 31;
        VerificationStatus v = verification;
        int withVerification = (hash + (v == null ? 0 : v.hashCode())) * 31;
        int withService = CommonUtils.hashBoolean((mailConsent.hashCode() + withVerification) * 31, 31, serviceActive);
        int withReview = CommonUtils.hashBoolean(
                HashUtils.hashString(
                        CommonUtils.hashBoolean((texts.hashCode() + withService) * 31, 31, eidAvailable),
                        31,
                        note),
                31,
                canReview);
        LinkTreeInfo link = linktree;
        return withReview + (link != null ? link.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output starts with "Status(" rather than the class name, so a log search for
        // AccountStatus will not find it.
        StringBuilder sb = new StringBuilder("Status(imprint=");
        sb.append(imprint);
        sb.append(", verification=");
        sb.append(verification);
        sb.append(", mailConsent=");
        sb.append(mailConsent);
        sb.append(", serviceActive=");
        sb.append(serviceActive);
        sb.append(", texts=");
        sb.append(texts);
        sb.append(", eidAvailable=");
        sb.append(eidAvailable);
        sb.append("");
        DrawableFactory.appendFields(sb, note, ", canReview=", canReview, ", linktree=");
        sb.append(linktree);
        sb.append(")");
        return sb.toString();
    }
}
