/*
 * Immutable value holding a message, two integer levels and two flags, with equality, hash code
 * and text form built from all five fields. The constructor's int argument is a bit mask that
 * swaps selected parameters for defaults.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ErrorInfo2 extends BaseMessageState {
    public final String message;
    public final int level;
    public final int stage;
    public final boolean hybridRequired;
    public final boolean peerUpdate;

    public ErrorInfo2(int level, int stage, int i, String str, boolean z) {
        // Mask bits: 2 forces level to 0, 4 forces stage to 0, 16 forces peerUpdate to false, and
        // 8 makes hybridRequired false while its absence makes it true; bit 1 is ignored. Example:
        // mask 10 with level 3 and stage 5 gives level 0, stage 5 and hybridRequired false.
        int i2 = (i & 2) != 0 ? 0 : level;
        int i3 = (i & 4) != 0 ? 0 : stage;
        boolean z2 = (i & 8) == 0;
        boolean z3 = (i & 16) != 0 ? false : z;
        this.message = str;
        this.level = i2;
        this.stage = i3;
        this.hybridRequired = z2;
        this.peerUpdate = z3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorInfo2)) {
            return false;
        }
        ErrorInfo2 quality = (ErrorInfo2) other;
        if (!Intrinsics.areEqual(this.message, quality.message)) {
            return false;
        }
        if (this.level != quality.level) {
            return false;
        }
        if (this.stage != quality.stage) {
            return false;
        }
        if (this.hybridRequired != quality.hybridRequired) {
            return false;
        }
        return this.peerUpdate == quality.peerUpdate;
    }

    @Override
    public final int hashCode() {
        String str = this.message;
        // A null message hashes as 0, then each field is folded in with multiplier 31 in
        // declaration order.
        int i = (str == null ? 0 : str.hashCode()) * 31;
        int levelHash = HashUtils.mixInt(this.level, i, 31);
        int combined = HashMixer.mixBoolean(HashUtils.mixInt(this.stage, levelHash, 31), 31, this.hybridRequired);
        return Boolean.hashCode(this.peerUpdate) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = ViewUtils.buildHeader(this.level, "Fehler(meldung=", this.message, ", abstufung=", ", stufeJetzt=");
        HashUtils.appendDetails(this.stage, ", hybridPflicht=", ", peerUpdate=", sb, this.hybridRequired);
        return ViewUtils.finishLabel(sb, this.peerUpdate, ")");
    }
}
