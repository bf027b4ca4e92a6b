package app.core;

import java.util.Random;

public final class RandomSource extends RandomSourceBase {
    /** One java.util.Random per thread (Kotlin's FallbackThreadLocalRandom). */
    public final ThreadLocal<Random> randomHolder = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public final Random random() {
        // Returns this thread's Random.
        return this.randomHolder.get();
    }
}
