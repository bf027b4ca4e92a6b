/*
 * Immutable value bundling two LinkedHashMap count tables, a total and the optional strings mine
 * and mineEmoji, with value equality over all five.
 */
package app.core;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionSummary {
    public final LinkedHashMap counts;
    public final LinkedHashMap emojiCounts;
    public final String mine;
    public final String mineEmoji;
    public final int total;

    public ReactionSummary(LinkedHashMap linkedHashMap, int i, String str, LinkedHashMap linkedHashMap2, String str2) {
        this.counts = linkedHashMap;
        this.total = i;
        this.mine = str;
        this.emojiCounts = linkedHashMap2;
        this.mineEmoji = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReactionSummary)) {
            return false;
        }
        ReactionSummary reactionSummary = (ReactionSummary) obj;
        // The maps must be non-null, while mine and mineEmoji may be null and compare null-safely.
        // Map equality ignores insertion order, so the same entries in a different order still
        // compare equal.
        return this.counts.equals(reactionSummary.counts) && this.total == reactionSummary.total && Intrinsics.areEqual(this.mine, reactionSummary.mine) && this.emojiCounts.equals(reactionSummary.emojiCounts) && Intrinsics.areEqual(this.mineEmoji, reactionSummary.mineEmoji);
    }

    public final int hashCode() {
        int iMixInt = HashHelper.mixInt(this.total, this.counts.hashCode() * 31, 31);
        String str = this.mine;
        String str2 = this.mineEmoji;
        // Null strings contribute 0, matching the null-safe comparison in equals.
        return (str2 != null ? str2.hashCode() : 0) + ((this.emojiCounts.hashCode() + ((iMixInt + (str == null ? 0 : str.hashCode())) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GxReactionState(counts=");
        sb.append(this.counts);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", mine=");
        sb.append(this.mine);
        sb.append(", emojiCounts=");
        sb.append(this.emojiCounts);
        sb.append(", mineEmoji=");
        return ViewUtils.finishWith(sb, this.mineEmoji, ")");
    }
}
