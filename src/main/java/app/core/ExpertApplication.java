/*
 * Holds one expert application as an immutable record: the applicant's profile fields, review
 * status, review note and certificate list. equals, hashCode and toString all cover the same
 * fifteen fields in the same order, so two records with identical contents compare equal and hash
 * alike. displayName builds a readable name from the first and last name and falls back to the
 * username.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class ExpertApplication {
    public final int id;
    public final int userId;
    public final java.lang.String status;
    public final java.lang.String field;
    public final java.lang.String title;
    public final java.lang.String institution;
    public final java.lang.String bio;
    public final java.lang.String createdAt;
    public final java.lang.String username;
    public final java.lang.String firstname;
    public final java.lang.String lastname;
    /**
     * May be null; equals and hashCode handle it with a null-aware comparison and a hash of 0.
     */
    public final java.lang.String profilePic;
    public final java.lang.String email;
    /**
     * May be null and is handled the same way as profilePic.
     */
    public final java.lang.String reviewNote;
    /**
     * Raw list whose own equals and hashCode decide equality and hash, so element order matters.
     */
    public final java.util.ArrayList certificates;

    public ExpertApplication(int n, int n2, java.lang.String status, java.lang.String field, java.lang.String title, java.lang.String institution, java.lang.String bio, java.lang.String createdAt, java.lang.String username, java.lang.String firstname, java.lang.String lastname, java.lang.String profilePic, java.lang.String email, java.lang.String reviewNote, java.util.ArrayList certificates) {
        this.id = n;
        this.userId = n2;
        this.status = status;
        this.field = field;
        this.title = title;
        this.institution = institution;
        this.bio = bio;
        this.createdAt = createdAt;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.profilePic = profilePic;
        this.email = email;
        this.reviewNote = reviewNote;
        this.certificates = certificates;
    }

    // Full name from the non-blank name parts, or "@username" when there is none.
    public final java.lang.String displayName() {
        // First name comes before last name, so the joined result keeps that order.
        java.lang.String[] stringArray = new java.lang.String[]{this.firstname, this.lastname};
        ArrayList list = new ArrayList();
        for (java.lang.String name : stringArray) {
            // Skips blank parts and parts holding the literal text "null", so a lastname of "null"
            // is left out instead of shown.
            if (!StringUtils.isBlank(name) && !name.equals("null")) {
                list.add(name);
            }
        }
        // Joins the kept parts with a single space, with no prefix or suffix and no length limit
        // (-1). For example, "Ana" and "Berg" give "Ana Berg", and "Ana" with a blank last name
        // gives "Ana".
        java.lang.String joined = CollectionsKt.joinToString(list, " ", "", "", -1, "...", null);
        if (!StringUtils.isBlank(joined)) {
            return joined;
        }
        // Reached only when both name parts were dropped; for example, username "ana" gives
        // "@ana".
        return "@".concat(this.username);
    }

    @Override
    public final boolean equals(Object object) {
        // Identity short-circuit: the same instance is equal without comparing any fields.
        if (this != object) {
            if (object instanceof ExpertApplication) {
                object = (ExpertApplication)object;
                // profilePic and reviewNote go through Intrinsics.areEqual. Every other String field is
                // dereferenced directly on this side and must be non-null.
                boolean bl = this.id == ((ExpertApplication)object).id && this.userId == ((ExpertApplication)object).userId && this.status.equals(((ExpertApplication)object).status) && this.field.equals(((ExpertApplication)object).field) && this.title.equals(((ExpertApplication)object).title) && this.institution.equals(((ExpertApplication)object).institution) && this.bio.equals(((ExpertApplication)object).bio) && this.createdAt.equals(((ExpertApplication)object).createdAt) && this.username.equals(((ExpertApplication)object).username) && this.firstname.equals(((ExpertApplication)object).firstname) && this.lastname.equals(((ExpertApplication)object).lastname) && kotlin.jvm.internal.Intrinsics.areEqual((Object)this.profilePic, (Object)((ExpertApplication)object).profilePic) && this.email.equals(((ExpertApplication)object).email) && kotlin.jvm.internal.Intrinsics.areEqual((Object)this.reviewNote, (Object)((ExpertApplication)object).reviewNote);
                // Certificates are compared last, element by element in list order.
                return bl && this.certificates.equals(((ExpertApplication)object).certificates);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, starting from the id times 31. Each step
        // hands HashUtils the running value, the multiplier 31 and the next field.
        int n = Integer.hashCode(this.id) * 31;
        int e = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.userId, n, 31), 31, this.status), 31, this.field), 31, this.title), 31, this.institution), 31, this.bio), 31, this.createdAt), 31, this.username), 31, this.firstname), 31, this.lastname);
        java.lang.String profilePic = this.profilePic;
        // A null profilePic adds 0 before the running value is multiplied by 31 and email is
        // folded in.
        int e1 = HashUtils.mixString((e + (profilePic == null ? 0 : profilePic.hashCode())) * 31, 31, this.email);
        java.lang.String reviewNote = this.reviewNote;
        int n1 = (e1 + (reviewNote != null ? reviewNote.hashCode() : 0)) * 31;
        // The certificate list hash is added last, with no further multiply.
        return this.certificates.hashCode() + n1;
    }

    @Override
    public final java.lang.String toString() {
        // Produces the form ExpertApplication(id=1, userId=2, status=..., certificates=[...]);
        // null fields print as "null".
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder((java.lang.String)"ExpertApplication(id=");
        stringBuilder.append(this.id);
        stringBuilder.append((java.lang.String)", userId=");
        stringBuilder.append(this.userId);
        stringBuilder.append((java.lang.String)", status=");
        stringBuilder.append(this.status);
        stringBuilder.append((java.lang.String)", field=");
        stringBuilder.append(this.field);
        stringBuilder.append((java.lang.String)", title=");
        stringBuilder.append(this.title);
        stringBuilder.append((java.lang.String)", institution=");
        stringBuilder.append(this.institution);
        stringBuilder.append((java.lang.String)", bio=");
        stringBuilder.append(this.bio);
        stringBuilder.append((java.lang.String)", createdAt=");
        stringBuilder.append(this.createdAt);
        stringBuilder.append((java.lang.String)", username=");
        stringBuilder.append(this.username);
        stringBuilder.append((java.lang.String)", firstname=");
        stringBuilder.append(this.firstname);
        stringBuilder.append((java.lang.String)", lastname=");
        stringBuilder.append(this.lastname);
        stringBuilder.append((java.lang.String)", profilePic=");
        stringBuilder.append(this.profilePic);
        stringBuilder.append((java.lang.String)", email=");
        stringBuilder.append(this.email);
        stringBuilder.append((java.lang.String)", reviewNote=");
        stringBuilder.append(this.reviewNote);
        stringBuilder.append((java.lang.String)", certificates=");
        stringBuilder.append(this.certificates);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
