/*
 * Builds an AppHelpers4 from KeyMaterial, and may throw GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface KeyDeriver {

    AppHelpers4 create(KeyMaterial secret) throws GeneralSecurityException;
}
