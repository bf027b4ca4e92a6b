/*
 * Immutable holder for legal-notice details: contact fields, two display flags, a responsible
 * field and a note. Equality, hashing and the text form each cover all nine fields, so two
 * instances with the same values compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Impressum (legal notice) data. */
public final class Imprint {
    public final boolean enabled;
    public final String name;
    public final String email;
    public final String phone;
    public final String address;
    public final boolean showAddress;
    public final boolean viaPlatform;
    public final String responsible;
    public final String note;

    public Imprint(boolean enabled, String name, String email, String phone, String address, boolean showAddress,
            boolean viaPlatform, String responsible, String note) {
        this.enabled = enabled;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.showAddress = showAddress;
        this.viaPlatform = viaPlatform;
        this.responsible = responsible;
        this.note = note;
    }

    @Override
    public final boolean equals(Object o) {
        // Booleans are compared directly and strings with Kotlin's null-safe equality, so two null
        // names count as equal; the first differing field returns false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Imprint)) {
            return false;
        }
        Imprint other = (Imprint) o;
        if (enabled != other.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(email, other.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(phone, other.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(address, other.address)) {
            return false;
        }
        if (showAddress != other.showAddress) {
            return false;
        }
        if (viaPlatform != other.viaPlatform) {
            return false;
        }
        if (!Intrinsics.areEqual(responsible, other.responsible)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields into the hash in the same order equals checks them, passing 31 at each
        // step; the note's hash is added last, outside the chain.
        int result = StringHashing.mix(HashUtils.mixBoolean(HashUtils.mixBoolean(StringHashing.mix(StringHashing.mix(
                StringHashing.mix(StringHashing.mix(Boolean.hashCode(enabled) * 31, 31, name), 31, email), 31, phone),
                31, address), 31, showAddress), 31, viaPlatform), 31, responsible);
        return note.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Produces text of the form Imprint(enabled=true, name=…, …, note=…), with the helpers
        // receiving the separator labels so the field order matches the declarations.
        StringBuilder builder = new StringBuilder("Imprint(enabled=");
        builder.append(enabled);
        builder.append(", name=");
        builder.append(name);
        builder.append(", email=");
        StringBuilders.appendTwo(builder, email, ", phone=", phone, ", address=");
        JsonFieldReader.appendTextAndFlag(builder, address, ", showAddress=", showAddress, ", viaPlatform=");
        JsonFieldReader.appendFlagAndText(builder, viaPlatform, ", responsible=", responsible, ", note=");
        return ViewUtils.finishString(builder, note, ")");
    }
}
