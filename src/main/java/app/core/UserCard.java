/*
 * Immutable record of one user shown on a card, whose equality, hash and text form cover every
 * field. Only profilePic is treated as possibly null throughout.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class UserCard {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic; // nullable
    public final String role;
    public final String roleLabel;
    public final boolean isGuest;
    public final String title;
    public final String department;
    /**
     * Compared with list equality, so the same teams in a different order make two cards unequal.
     */
    public final ArrayList teams;
    public final boolean isSelf;

    public UserCard(int userId, String username, String displayName, String profilePic, String role, String roleLabel, boolean isGuest, String title, String department, ArrayList teams, boolean isSelf) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.role = role;
        this.roleLabel = roleLabel;
        this.isGuest = isGuest;
        this.title = title;
        this.department = department;
        this.teams = teams;
        this.isSelf = isSelf;
    }


    /**
     * Apart from profilePic, this card's reference fields must be non-null, or calling equals on
     * them throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserCard)) return false;
        UserCard that = (UserCard) other;

        return this.userId == that.userId
                && this.username.equals(that.username)
                && this.displayName.equals(that.displayName)
                && Intrinsics.areEqual(this.profilePic, that.profilePic)
                && this.role.equals(that.role)
                && this.roleLabel.equals(that.roleLabel)
                && this.isGuest == that.isGuest
                && this.title.equals(that.title)
                && this.department.equals(that.department)
                && this.teams.equals(that.teams)
                && this.isSelf == that.isSelf;
    }


    /**
     * Folds the same fields that equals compares, in the same order, using the usual 31
     * multiplier, with a null profilePic counting as 0, so equal cards hash alike.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.userId);
        result = 31 * result + this.username.hashCode();
        result = 31 * result + this.displayName.hashCode();
        result = 31 * result + (this.profilePic == null ? 0 : this.profilePic.hashCode());
        result = 31 * result + this.role.hashCode();
        result = 31 * result + this.roleLabel.hashCode();
        result = 31 * result + Boolean.hashCode(this.isGuest);
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.department.hashCode();
        result = 31 * result + this.teams.hashCode();
        result = 31 * result + Boolean.hashCode(this.isSelf);
        return result;
    }


    /**
     * Renders each field as a name=value pair, from userId through isSelf, inside Card( and a
     * closing parenthesis.
     */
    @Override
    public final String toString() {
        StringBuilder sb = AppHelpers5.newBuilderFive(this.userId, "Card(userId=", ", username=", this.username, ", displayName=");
        sb.append(this.displayName);
        sb.append(", profilePic=");
        sb.append(this.profilePic);
        sb.append(", role=");
        sb.append(this.role);
        sb.append(", roleLabel=");
        sb.append(this.roleLabel);
        sb.append(", isGuest=");
        sb.append(this.isGuest);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", department=");
        sb.append(this.department);
        sb.append(", teams=");
        sb.append(this.teams);
        sb.append(", isSelf=");
        return ViewUtils.appendLast(sb, this.isSelf, ")");
    }
}
