/*
 * Immutable value holding a list of items, two flags, an optional createBlock text, a today string
 * and maxDays, with equality and hashing over all six fields.
 */
package app.core;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeList {
    public final boolean available;
    @NotNull
    public final ArrayList items;
    public final boolean canCreate;
    /**
     * createBlock is the only nullable field: equals compares it with Intrinsics.areEqual and
     * hashCode counts it as 0 when null.
     */
    @Nullable
    public final String createBlock;
    @NotNull
    public final String today;
    public final int maxDays;

    public ChallengeList(boolean available,
            @NotNull ArrayList items,
            boolean canCreate,
            @Nullable String createBlock,
            @NotNull String today,
            int maxDays) {
        this.available = available;
        this.items = items;
        this.canCreate = canCreate;
        this.createBlock = createBlock;
        this.today = today;
        this.maxDays = maxDays;
    }

    @Override @NotNull public String toString() {
        return "G5ChallengeList(available=" + this.available + ", items=" + this.items + ", canCreate=" + this.canCreate + ", createBlock=" + this.createBlock + ", today=" + this.today + ", maxDays=" + this.maxDays + ")";
    }

    /**
     * Folds the fields in declaration order with the factor 31, so objects that are equal under
     * equals give equal hashes; items contributes its list hash, which depends on element order.
     */
    @Override public int hashCode() {
        int result = Boolean.hashCode(this.available);
        result = result * 31 + this.items.hashCode();
        result = result * 31 + Boolean.hashCode(this.canCreate);
        result = result * 31 + (this.createBlock != null ? this.createBlock.hashCode() : 0);
        result = result * 31 + this.today.hashCode();
        return result * 31 + Integer.hashCode(this.maxDays);
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        // items uses ArrayList.equals, so two lists match only when they hold equal elements in
        // the same order.
        return other instanceof ChallengeList
                && this.available == ((ChallengeList) other).available
                && this.items.equals(((ChallengeList) other).items)
                && this.canCreate == ((ChallengeList) other).canCreate
                && Intrinsics.areEqual(this.createBlock, ((ChallengeList) other).createBlock)
                && this.today.equals(((ChallengeList) other).today)
                && this.maxDays == ((ChallengeList) other).maxDays;
    }
}
