package app.core;

import java.util.Random;

public final class RandomSource extends RandomSourceBase {
    public final SecureRandomHolder randomHolder = new SecureRandomHolder(4);

    @Override
    public final Random random() {
        // Returns whatever the holder supplies, cast to Random.
        Object rng = this.randomHolder.get();
        return (Random) rng;
    }
}
