package app.core;

public abstract class KeyDerivationConfig {
    /**
     * One derivation algorithm, PBKDF2, is used for frame keys. The WebRTC build on the classpath
     * takes no choice of algorithm (its key provider always derives with PBKDF2), so it is named
     * here only.
     */
    public static final String algorithm = "PBKDF2";
}
