package app.core;

import java.security.GeneralSecurityException;

/** Throws a GeneralSecurityException with the message (Tink's precondition failure). */
public final class SecurityFailures {
    private SecurityFailures() {
    }

    public static void raise(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
