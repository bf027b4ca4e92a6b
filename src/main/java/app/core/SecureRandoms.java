package app.core;

import java.security.SecureRandom;

public abstract class SecureRandoms {
    /** One SecureRandom per thread, created on the thread's first use. */
    public static final ThreadLocal<SecureRandom> secureRandomHolder = ThreadLocal.withInitial(SecureRandom::new);

    /** Generates a random byte array of the given size using SecureRandom. */
    public static byte[] randomBytes(int size) {
        // A negative size throws NegativeArraySizeException. A size of zero returns an empty
        // array.
        byte[] byteArray = new byte[size];
        ((SecureRandom) secureRandomHolder.get()).nextBytes(byteArray);
        return byteArray;
    }
}
