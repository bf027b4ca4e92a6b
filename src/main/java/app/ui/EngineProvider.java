package app.ui;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Makes a JCA engine object (a Mac, a KeyAgreement ...) for the named algorithm, from the given
 * provider or, when it is null, from the default provider lookup.
 */
public interface EngineProvider {
    Object createCrypto(String algo, Provider provider) throws NoSuchAlgorithmException;
}
