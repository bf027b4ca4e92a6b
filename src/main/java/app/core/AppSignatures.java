package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.Set;

/**
 * The app's signing certificates, for the integrity check at start and the security check
 * screen: the SHA-256 fingerprints of the certificates this install is signed with, and the
 * fingerprints of the official release certificate.
 */
public final class AppSignatures {
    /**
     * Lowercase-hex SHA-256 fingerprints of the official release signing certificates. The release
     * key's fingerprints are not part of this source tree; until they are added here, no install
     * counts as official.
     */
    public static final Set<String> expected = Collections.emptySet();

    private AppSignatures() {
    }

    /** Fingerprints of the certificates the installed package is signed with (see UpdateChecker). */
    public static Set<String> getSignatures(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        int flags = Build.VERSION.SDK_INT >= 28
                ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        return UpdateChecker.getSignatureHashes(pm.getPackageInfo(context.getPackageName(), flags));
    }
}
