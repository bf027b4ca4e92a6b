/*
 * An immutable user status: emoji, text, optional expiry timestamp and label, an expired flag and
 * a visibility string, with value equality over all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UserStatus {

    public final String emoji;

    public final String text;

    /**
     * Boxed so it can hold null, which equals compares through areEqual.
     */
    public final Long untilTs;

    public final String untilLabel;

    public final boolean isExpired;

    public final String visibility;

    public UserStatus(
            String emoji,
            String text,
            Long untilTs,
            String untilLabel,
            boolean isExpired,
            String visibility) {
        // emoji is the only argument checked. text and visibility are dereferenced in equals and
        // hashCode, so they must be non-null, while untilLabel, like untilTs, may be null.
        emoji.getClass();

        this.emoji = emoji;
        this.text = text;
        this.untilTs = untilTs;
        this.untilLabel = untilLabel;
        this.isExpired = isExpired;
        this.visibility = visibility;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof UserStatus)) {
                return false;
            }

            UserStatus s2 = (UserStatus) o;
            if (!Intrinsics.areEqual(this.emoji, s2.emoji)
                    || !this.text.equals(s2.text)
                    || !Intrinsics.areEqual(this.untilTs, s2.untilTs)
                    || !Intrinsics.areEqual(this.untilLabel, s2.untilLabel)
                    || this.isExpired != s2.isExpired
                    || !this.visibility.equals(s2.visibility)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines emoji and text, adds untilTs, multiplies by 31, adds untilLabel, folds in
        // isExpired and finally adds visibility's hash. Each null optional counts as 0.
        int r = ObjectHelper.hashAdd(this.emoji.hashCode() * 31, 31, this.text);
        int r0 = 0;
        int r1;
        if (this.untilTs == null) {
            r1 = 0;
        } else {
            r1 = this.untilTs.hashCode();
        }

        if (this.untilLabel != null) {
            r0 = this.untilLabel.hashCode();
        }

        return this.visibility.hashCode()
                + CommonUtils.hashBoolean(((r + r1) * 31 + r0) * 31, 31, this.isExpired);
    }

    @Override
    public final String toString() {
        return "UserStatus(emoji=" + this.emoji + ", text=" + this.text + ", untilTs=" + this.untilTs
                + ", untilLabel=" + this.untilLabel + ", isExpired=" + this.isExpired
                + ", visibility=" + this.visibility + ")";
    }
}
