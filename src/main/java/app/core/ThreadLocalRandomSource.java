/*
 * Draws values from the calling thread's ThreadLocalRandom, so threads never share a generator.
 * Ranges include from and exclude until, and an IllegalArgumentException is thrown unless from is
 * below until.
 */
package app.core;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSourceBase {

    @Override
    public final Random random() {
        Random random = ThreadLocalRandom.current();
        return random;
    }

    @Override
    public final int nextIntRange(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long nextLongRange(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }
}
