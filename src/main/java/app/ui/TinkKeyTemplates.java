/*
 * Creates, once at class load, four static objects tied to the Tink HmacKey type URL, and converts
 * two enum types into cm constants by ordinal. Both converters throw GeneralSecurityException for
 * any ordinal they do not map, including 0, with the value from b() in the message.
 */
package app.ui;

import java.security.GeneralSecurityException;

public abstract class TinkKeyTemplates {
    public static final vj4 keyManager;
    public static final uj4 hmacKeyTemplate;
    public static final yq2 keysetManagerWrapper;
    public static final wq2 outputPrefixTemplate;

    static {
        x40 typeUrl = ud6.b("type.googleapis.com/google.crypto.tink.HmacKey");

        keyManager = new vj4(kd2.class);
        hmacKeyTemplate = new uj4(typeUrl);

        keysetManagerWrapper = new yq2(hd2.class);

        outputPrefixTemplate = new wq2(typeUrl, new p61(17));
    }

    // Maps the enum ordinal to the matching constant; unknown ordinals are rejected.
    public static cm toHashAlgorithm(
            va2 hashType) throws GeneralSecurityException {
        cm result;
        // The mapping does not follow constant order: ordinal 2 gives cm.w and 3 gives cm.v, so
        // reordering either enum silently changes results.
        int ordinal = hashType.ordinal();
        if (ordinal == 1) {
            result = cm.t;
        } else if (ordinal == 2) {
            result = cm.w;
        } else if (ordinal == 3) {
            result = cm.v;
        } else if (ordinal == 4) {
            result = cm.x;
        } else {
            if (ordinal != 5) {
                throw new GeneralSecurityException("Unable to parse HashType: " + hashType.b());
            }
            result = cm.u;
        }
        return result;
    }

    public static cm toOutputPrefixType(
            mg4 prefixType) throws GeneralSecurityException {
        cm result;
        // Only ordinals 1 to 4 are accepted; 0 and anything from 5 up throw.
        int ordinal = prefixType.ordinal();
        if (ordinal == 1) {
            result = cm.y;
        } else if (ordinal == 2) {
            result = cm.A;
        } else if (ordinal == 3) {
            result = cm.B;
        } else if (ordinal == 4) {
            result = cm.z;
        } else {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.b());
        }
        return result;
    }
}
