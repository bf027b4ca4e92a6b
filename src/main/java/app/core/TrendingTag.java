/*
 * Immutable value for one trending tag: the tag, its display name, a usage count and a growth
 * percentage, with field-by-field equality, a matching hash and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingTag {
    public final String tag;
    public final String tagName;
    public final int uses7d;
    public final int growthPct;

    /**
     * The parameters come in a different order from the fields: the two ints first, then tag and
     * tagName.
     */
    public TrendingTag(int uses7d, int growthPct, String tag, String tagName) {
        this.tag = tag;
        this.tagName = tagName;
        this.uses7d = uses7d;
        this.growthPct = growthPct;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TrendingTag)) return false;
            TrendingTag trendingTag = (TrendingTag) obj;
            // tag is compared null-safe, while tagName must be non-null because its own equals is
            // called.
            if (!Intrinsics.areEqual(this.tag, trendingTag.tag)) return false;
            if (!this.tagName.equals(trendingTag.tagName) || this.uses7d != trendingTag.uses7d || this.growthPct != trendingTag.growthPct) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // tag.hashCode() is called directly, so hashing needs a non-null tag even though equals
        // accepts null. tagName and uses7d are folded in with the multiplier 31.
        int hash = HashUtils.combineString(this.tag.hashCode() * 31, 31, this.tagName);
        int hash1 = HashUtils.combineInt(this.uses7d, hash, 31);
        // growthPct is added last without a further multiplication.
        return Integer.hashCode(this.growthPct) + hash1;
    }

    @Override
    public String toString() {
        return "TrendingTag(tag=" + this.tag + ", tagName=" + this.tagName + ", uses7d=" + this.uses7d + ", growthPct=" + this.growthPct + ')';
    }
}
