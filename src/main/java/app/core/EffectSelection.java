/*
 * Immutable value pairing an effect id with a strength, with equality and hashing based on both
 * fields.
 */
package app.core;

/** A user's pick: which effect, and how strong. */
public final class EffectSelection {
    public final String effectId;
    public final int strength;

    public EffectSelection(String effectId, int strength) {
        this.effectId = effectId;
        this.strength = strength;
    }

    /**
     * Active only when the id is not none and the strength is positive; for example (none, 5) and
     * (blur, 0) are both inactive.
     */
    public final boolean isActive() {
        return !effectId.equals("none") && strength > 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EffectSelection) || !effectId.equals(((EffectSelection) o).effectId) || strength != ((EffectSelection) o).strength) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is the id hash times 31 plus the strength hash, which is consistent with equals
        // over the same two fields.
        int n = effectId.hashCode();
        return n * 31 + Integer.hashCode(strength);
    }

    @Override
    public final String toString() {
        return "Selection(effectId=" + effectId + ", strength=" + strength + ")";
    }
}
