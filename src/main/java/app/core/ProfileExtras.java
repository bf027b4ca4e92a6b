/*
 * Immutable value holder for a profile's extra data, with field-wise equals, a matching hashCode
 * and a readable toString. badges is compared and hashed through ArrayList's own equals and
 * hashCode, so two instances are equal only if their lists hold equal elements in the same order.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extras attached to a user profile: badges, expert status and the
 * restricted flag.
 */
public final class ProfileExtras {

    public final int userId;
    public final boolean isSelf;
    public final boolean restricted;
    /**
     * The list is stored as passed, with no copy, so later changes to it alter this object's
     * equals and hashCode. It must be non-null, because equals and hashCode call it directly.
     */
    @NonNull public final ArrayList badges;
    /**
     * badgesTotal is stored separately, and the constructor does not check it against
     * badges.size().
     */
    public final int badgesTotal;
    @Nullable public final Expert expert;
    @Nullable public final String myExpertStatus;
    @NonNull public final String myExpertField;

    public ProfileExtras(int userId, boolean isSelf, boolean restricted, @NonNull ArrayList badges, int badgesTotal, @Nullable Expert expert, @Nullable String myExpertStatus, @NonNull String myExpertField) {
        this.userId = userId;
        this.isSelf = isSelf;
        this.restricted = restricted;
        this.badges = badges;
        this.badgesTotal = badgesTotal;
        this.expert = expert;
        this.myExpertStatus = myExpertStatus;
        this.myExpertField = myExpertField;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // The same instance returns true at once. Otherwise every field must match, with
        // Intrinsics.areEqual handling the nullable expert and myExpertStatus.
        if (this != object) {
            if (!(object instanceof ProfileExtras)) {
                return false;
            }
            ProfileExtras other = (ProfileExtras) object;
            if (this.userId != other.userId) return false;
            if (this.isSelf != other.isSelf) return false;
            if (this.restricted != other.restricted) return false;
            if (!this.badges.equals(other.badges)) return false;
            if (this.badgesTotal != other.badgesTotal) return false;
            if (!Intrinsics.areEqual(this.expert, other.expert)) return false;
            if (!Intrinsics.areEqual(this.myExpertStatus, other.myExpertStatus)) return false;
            return this.myExpertField.equals(other.myExpertField);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fold with multiplier 31 in declaration order. A null expert or myExpertStatus adds 0,
        // and myExpertField must be non-null.
        int result = Integer.hashCode(this.userId);
        result = result * 31 + Boolean.hashCode(this.isSelf);
        result = result * 31 + Boolean.hashCode(this.restricted);
        result = result * 31 + this.badges.hashCode();
        result = result * 31 + Integer.hashCode(this.badgesTotal);
        result = result * 31 + (this.expert == null ? 0 : this.expert.hashCode());
        result = result * 31 + (this.myExpertStatus == null ? 0 : this.myExpertStatus.hashCode());
        return result * 31 + this.myExpertField.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileExtras(");
        sb.append("userId=").append(this.userId);
        sb.append(", isSelf=").append(this.isSelf);
        sb.append(", restricted=").append(this.restricted);
        sb.append(", badges=").append(this.badges);
        sb.append(", badgesTotal=").append(this.badgesTotal);
        sb.append(", expert=").append(this.expert);
        sb.append(", myExpertStatus=").append(this.myExpertStatus);
        sb.append(", myExpertField=").append(this.myExpertField);
        sb.append(")");
        return sb.toString();
    }
}
