/*
 * Immutable value record of seven fields, with equals, hashCode and toString that all cover every
 * field. app, lastUse and idc are required non-null strings, while valid is a nullable Integer.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class UserInsight {
    public final Integer valid;
    public final String app;
    public final String lastUse;
    public final int err7;
    public final boolean imprint;
    public final String idc;
    public final int flags;

    public UserInsight(Integer valid, String app, String lastUse, int err7, boolean imprint, String idc, int flags) {
        // The three strings are checked before any field is assigned, so a null never gets stored
        // in them.
        DataClassHelpers.requireNonNull3(app, lastUse, idc);
        this.valid = valid;
        this.app = app;
        this.lastUse = lastUse;
        this.err7 = err7;
        this.imprint = imprint;
        this.idc = idc;
        this.flags = flags;
    }

    @Override // java.lang.Object
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInsight)) {
            return false;
        }
        UserInsight userInsight = (UserInsight) obj;
        // areEqual treats two null values as equal, so two instances that both lack valid still
        // match.
        if (!Intrinsics.areEqual(this.valid, userInsight.valid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.app, userInsight.app)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastUse, userInsight.lastUse)) {
            return false;
        }
        if (this.err7 != userInsight.err7) {
            return false;
        }
        if (this.imprint != userInsight.imprint) {
            return false;
        }
        // The final two checks are merged: when idc matches, the result depends only on whether
        // flags match.
        if (Intrinsics.areEqual(this.idc, userInsight.idc)) {
            return this.flags == userInsight.flags;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Integer num = this.valid;
        // A null valid counts as 0. The other fields are then folded in field order through the
        // mix helpers, each step seeded with the previous result and 31, and flags is added last.
        return Integer.hashCode(this.flags) + HashHelper.mixString(CommonUtils.hashBoolean(HashHelper.mix(this.err7, HashHelper.mixString(HashHelper.mixString((num == null ? 0 : num.hashCode()) * 31, 31, this.app), 31, this.lastUse), 31), 31, this.imprint), 31, this.idc);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserInsight(valid=");
        sb.append(this.valid);
        sb.append(", app=");
        sb.append(this.app);
        sb.append(", lastUse=");
        // The helpers write lastUse and the labels that follow in order. finishBuilder then
        // appends flags and the closing parenthesis.
        AppHelpers5.appendMixed(this.err7, this.lastUse, ", err7=", ", imprint=", sb);
        DrawableFactory.appendFields(sb, this.imprint, ", idc=", this.idc, ", flags=");
        return ViewUtils.finishBuilder(sb, ")", this.flags);
    }
}
