/*
 * Adapts a java.util.Random supplied by subclasses to RangedRandom by delegating each draw to it.
 */
package app.core;

import java.util.Random;

public abstract class RandomSourceBase extends RangedRandom {
    public abstract Random random();

    @Override
    public final int nextBits(int i) {
        // Keeps the top i bits of one draw. The mask is all ones for i above 0 and zero for i
        // equal to 0, so nextBits(0) returns 0. Without the mask, a shift by 32 would return the
        // full value.
        return (random().nextInt() >>> (32 - i)) & ((-i) >> 31);
    }

    @Override
    public final int nextInt() {
        return random().nextInt();
    }

    @Override
    public final long nextLong() {
        return random().nextLong();
    }

    public final int nextIntBelow(int i) {
        return random().nextInt(i);
    }

    public RandomSourceBase() {
        super(0);
    }
}
