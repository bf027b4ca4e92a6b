/*
 * Immutable description of one tutorial step by number, target id and title and body resource ids,
 * with equals over all four fields.
 */
package app.core;

public final class TutorialStep {
    public final int number;
    public final int titleRes;
    public final int bodyRes;
    public final int targetId;

    public TutorialStep(
            int number,
            int targetId,
            int titleRes,
            int bodyRes
    ) {
        this.number = number;
        this.targetId = targetId;
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
    }

    @Override
    public boolean equals(
            Object o
    ) {
        if (this == o) return true;
        if (!(o instanceof TutorialStep)) return false;
        TutorialStep other = (TutorialStep) o;
        return this.number == other.number
                && this.targetId == other.targetId
                && this.titleRes == other.titleRes
                && this.bodyRes == other.bodyRes;
    }

    @Override
    public int hashCode() {
        // Fields are folded with factor 31 in constructor order: number, targetId, titleRes,
        // bodyRes. A constant Boolean.hashCode(true) is added at the end.
        int hash = Integer.hashCode(number) * 31;
        hash = HashUtils.combine(targetId, hash, 31);
        hash = HashUtils.combine(titleRes, hash, 31);
        hash = HashUtils.combine(bodyRes, hash, 31);
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public String toString() {
        // buildSequence begins the text with number and targetId, and appendFields adds titleRes,
        // bodyRes and a fixed isCircular=true ending.
        return HashUtils.appendFields(titleRes, bodyRes, ", bodyRes=", ", isCircular=true)",
                AppHelpers2.buildSequence("Step(number=", number, ", targetId=", targetId, ", titleRes="));
    }
}
