package app.core;

import java.util.logging.Logger;

/**
 * Tink's FIPS switch (TinkFipsUtil): tells whether only FIPS-approved primitives may be used.
 * That is fixed by the build; this (non-FIPS, open-source) build never restricts.
 */
public final class FeatureChecks {
    public static final Logger logger = Logger.getLogger(FeatureChecks.class.getName());

    /** Set only in a FIPS build of the crypto library. */
    private static final boolean FIPS_BUILD = false;

    private FeatureChecks() {
    }

    public static boolean useOnlyFips() {
        return FIPS_BUILD;
    }

    // The callers below ask the same question under other names.
    public static boolean isEnabled() {
        return useOnlyFips();
    }

    public static boolean isAvailable() {
        return useOnlyFips();
    }

    public static boolean isRestricted() {
        return useOnlyFips();
    }
}
