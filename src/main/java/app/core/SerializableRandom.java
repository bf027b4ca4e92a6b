/*
 * Gives a Serializable RangedRandom that holds no state of its own, so every instance draws from
 * the same sequence as RangedRandom.sharedRng.
 */
package app.core;

import java.io.Serializable;

// Delegates every call to the shared random source.
public final class SerializableRandom extends RangedRandom implements Serializable {
    @Override
    public final int nextBits(int bitCount) {
        return RangedRandom.sharedRng.nextBits(bitCount);
    }

    @Override
    public final int nextInt() {
        return RangedRandom.sharedRng.nextInt();
    }

    @Override
    public final int nextIntRange(int from, int until) {
        // The bounds go to sharedRng unchanged, so its own range checks and inclusivity rules
        // apply.
        return RangedRandom.sharedRng.nextIntRange(from, until);
    }

    @Override
    public final long nextLong() {
        return RangedRandom.sharedRng.nextLong();
    }

    @Override
    public final long nextLongRange(long from, long until) {
        return RangedRandom.sharedRng.nextLongRange(from, until);
    }

    /**
     * Takes the float from the shared generator's random() object rather than deriving it from
     * nextBits.
     */
    public final float randomFloatValue() {
        return RangedRandom.sharedRng.random().nextFloat();
    }

    public SerializableRandom() {
        super(0);
    }
}
