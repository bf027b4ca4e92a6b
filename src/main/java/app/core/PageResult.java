/*
 * Outcome of sharing to a ShareTarget: whether it succeeded, an optional reason, and a
 * keepPlainText flag.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PageResult {

    public final ShareTarget target;
    public final boolean ok;
    public final String reason;
    public final boolean keepPlainText;

    public PageResult(final ShareTarget target, final boolean ok, final String reason, final boolean keepPlainText) {

        // The target must be non-null; getClass() throws NullPointerException here otherwise.
        target.getClass();

        this.target = target;
        this.ok = ok;
        this.reason = reason;
        this.keepPlainText = keepPlainText;

    }

    /**
     * Builds a changed copy. Bit 0x2 of n keeps the existing ok value and ignores the ok argument.
     * The reason is always replaced by s and keepPlainText is always false. For example, copy(r,
     * true, "x", 2) keeps r.ok with reason "x", while copy(r, true, "x", 0) sets ok to true.
     */
    public static PageResult copy(final PageResult pageResult, final boolean ok, final String s, final int n) {

        final ShareTarget target = pageResult.target;

        final boolean newOk = ((n & 0x2) != 0 ? pageResult.ok : ok);
        target.getClass();

        final PageResult pageResult2 = new PageResult(target, newOk, s, false);

        return pageResult2;

    }

    @Override
    public final boolean equals(final Object object) {

        if (this == object) {

            return true;

        } else if (!(object instanceof PageResult)) {

            return false;

        } else {

            if (!Intrinsics.areEqual(this.target, ((PageResult) object).target)) {

                return false;

            } else if (this.ok != ((PageResult) object).ok) {

                return false;

            } else if (!Intrinsics.areEqual(this.reason, ((PageResult) object).reason)) {

                return false;

            } else return this.keepPlainText == ((PageResult) object).keepPlainText;

        }

    }

    @Override
    public final int hashCode() {

        // The target hash times 31 is combined with ok, then the reason is added (0 when null) and
        // multiplied by 31, and finally keepPlainText is added.
        final int hash = CommonUtils.hashBoolean(this.target.hashCode() * 31, 31, this.ok);
        final String reason = this.reason;
        final int hash2 = (hash + (reason == null ? 0 : reason.hashCode())) * 31;

        return Boolean.hashCode(this.keepPlainText) + hash2;

    }

    @Override
    public final String toString() {

        // In the text, keepPlainText appears under the label klartextOffen.
        return "Result(target=" + this.target + ", ok=" + this.ok + ", reason=" + this.reason + ", klartextOffen=" + this.keepPlainText + ")";

    }

}
