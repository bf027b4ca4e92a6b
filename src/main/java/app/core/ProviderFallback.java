/*
 * Builds an engine for a transformation name through a CipherFactory, choosing the security
 * Provider according to mode. Each preferred provider name is looked up, names that are not
 * installed are skipped, and the rest are tried in list order until one returns. get and
 * getInstance both forward to createCipher. Every exception, including checked ones such as
 * GeneralSecurityException, reaches the caller through rethrow without being wrapped.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

public final class ProviderFallback {

    // 0: preferred providers, then the default one; 1: default only; otherwise preferred providers only
    public final int mode;
    public final CipherFactory delegate;

    public ProviderFallback(CipherFactory delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    public final Object createCipher(String transform) {
        try {
            switch (mode) {
                case 0: {
                    String[] names = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
                    ArrayList<Provider> providers = new ArrayList<>();
                    for (int i = 0; i < names.length; i++) {
                        // getProvider returns null when no provider of that name is installed, so
                        // such names are left out of the list.
                        Provider p = Security.getProvider(names[i]);
                        if (p != null) providers.add(p);
                    }
                    Exception lastErr = null;
                    int i = 0;
                    while (i < providers.size()) {
                        Provider p = providers.get(i);
                        i++;
                        try {
                            return delegate.createCipher(transform, p);
                        } catch (Exception exc) {
                            if (lastErr == null) lastErr = exc;
                        }
                    }
                    // Reached when no listed provider is installed or every one of them failed.
                    // The default lookup with a null provider runs next, and any exception from it
                    // propagates.
                    return delegate.createCipher(transform, null);
                }
                case 1: {
                    return delegate.createCipher(transform, null);
                }
                default: {
                    String[] names = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
                    ArrayList<Provider> providers = new ArrayList<>();
                    for (int i = 0; i < names.length; i++) {
                        Provider p = Security.getProvider(names[i]);
                        if (p != null) providers.add(p);
                    }
                    Exception lastErr = null;
                    int i = 0;
                    while (i < providers.size()) {
                        Provider p = providers.get(i);
                        i++;
                        try {
                            return delegate.createCipher(transform, p);
                        } catch (Exception exc) {
                            // Only the first failure is kept, and it becomes the cause of the
                            // exception thrown below.
                            if (lastErr == null) lastErr = exc;
                        }
                    }
                    // With no listed provider installed, this is thrown with a null cause.
                    throw new GeneralSecurityException("No good Provider found.", lastErr);
                }
            }
        } catch (Throwable thrown) {
            // The original exception object reaches the caller, with no wrapper around it.
            throw rethrow(thrown);
        }
    }

    /** The engine for an algorithm (the name the HKDF and CMAC code call it by). */
    public final Object get(String algorithm) {
        return createCipher(algorithm);
    }

    /**
     * Same behaviour as get: both forward to createCipher.
     */
    public final Object getInstance(String algorithm) {
        return createCipher(algorithm);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is not checked at run time and the same throwable is
        // thrown as is.
        throw (T) thrown;
    }
}
