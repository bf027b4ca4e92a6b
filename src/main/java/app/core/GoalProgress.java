/*
 * Immutable value for one goal row: its type, optional current standing, target, percent, reached
 * flag and title, with value-based equals, hashCode and toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GoalProgress {
    public final boolean reached;
    public final Integer standing;
    public final int target;
    public final String title;
    public final String type;
    public final int percent;

    public GoalProgress(String type, Integer standing, int target, int percent, boolean reached, String title) {
        // Rejects a null type or title with a NullPointerException; only standing may be null.
        type.getClass();
        title.getClass();
        this.type = type;
        this.standing = standing;
        this.target = target;
        this.percent = percent;
        this.reached = reached;
        this.title = title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoalProgress)) {
            return false;
        }
        GoalProgress other = (GoalProgress) obj;
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        // Compares the nullable standing with null-safe equality, so two rows that both lack a
        // standing count as equal.
        if (!Intrinsics.areEqual(this.standing, other.standing)) {
            return false;
        }
        if (this.target != other.target) {
            return false;
        }
        if (this.percent != other.percent) {
            return false;
        }
        if (this.reached != other.reached) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds type, standing (a null standing adds 0), target, percent and reached through the
        // helpers with multiplier 31, then adds the title hash. Every field that equals compares
        // is included, so equal rows give equal hashes.
        int hashCode = this.type.hashCode() * 31;
        Integer standing = this.standing;
        return this.title.hashCode() + CommonUtils.hashBoolean(HashUtils.combineHash(this.percent, HashUtils.combineHash(this.target, (hashCode + (standing == null ? 0 : standing.hashCode())) * 31, 31), 31), 31, this.reached);
    }

    public final String toString() {
        // Target and percent are passed to ViewUtils.appendGoalFields together with the two
        // separator labels that follow them in the output, and reached is appended afterwards.
        StringBuilder sb = new StringBuilder("NetzZielZeile(art=");
        sb.append(this.type);
        sb.append(", stand=");
        sb.append(this.standing);
        sb.append(", ziel=");
        ViewUtils.appendGoalFields(this.target, this.percent, ", prozent=", ", erreicht=", sb);
        sb.append(this.reached);
        sb.append(", titel=");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }
}
