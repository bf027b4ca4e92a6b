package app.core;

/**
 * One ML-KEM parameter set of KombiCipher (FTK3): its id in the blob header, its name, the byte
 * lengths of encapsulation key, decapsulation key and ciphertext, and its three operations:
 * encaps (ek, 32-byte randomness) to Pair2(ciphertext, shared secret), keyGen (64-byte seed) to
 * Pair2(ek, dk) and decaps (dk, ciphertext) to the shared secret.
 */
public final class ParamSet {
    public final int id;
    public final String name;
    public final int ekLength;
    public final int dkLength;
    public final int ctLength;
    public final ResultCallback4 encaps;
    public final ValueTransform keyGen;
    public final ResultCallback4 decaps;

    public ParamSet(int id, String name, int ekLength, int dkLength, int ctLength, ResultCallback4 encaps, ValueTransform keyGen, ResultCallback4 decaps) {
        this.id = id;
        this.name = name;
        this.ekLength = ekLength;
        this.dkLength = dkLength;
        this.ctLength = ctLength;
        this.encaps = encaps;
        this.keyGen = keyGen;
        this.decaps = decaps;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
