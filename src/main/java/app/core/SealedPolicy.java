package app.core;

/** The proof-of-work rule of the own sealed certificate: difficulty in bits, required, day epoch. */
public final class SealedPolicy {
    public final int difficulty;
    public final boolean powRequired;
    public final long epoch;

    public SealedPolicy(int difficulty, boolean powRequired, long epoch) {
        this.difficulty = difficulty;
        this.powRequired = powRequired;
        this.epoch = epoch;
    }
}
