/*
 * Maps stored HMAC hash and output-prefix enum values to HmacOption constants. Once, at class
 * load, it also builds the static holders for the HMAC key type URL. The converters go by ordinal,
 * not by number, and throw GeneralSecurityException for any ordinal they do not list, including 0.
 */
package app.core;

import java.security.GeneralSecurityException;

public abstract class TinkHmacConstants {
    public static final TypeHolder keyManager;
    public static final ConfigHolder keyFormat;
    public static final ClassRef primitiveManager;
    public static final KeyedHandler keyParser;

    public static HmacOption toTinkHashType(final HashTypeCode hashType) throws GeneralSecurityException {
        // Ordinals 1 to 5 give SHA1, SHA384, SHA256, SHA512 and SHA224; for example, ordinal 3
        // gives SHA256.
        final int l = hashType.ordinal();
        if (l != 1) {
            if (l != 2) {
                if (l != 3) {
                    if (l != 4) {
                        if (l != 5) {
                            throw new GeneralSecurityException("Unable to parse HashType: " + hashType.getNumber());
                        }
                        return HmacOption.SHA224;
                    }
                    else {
                        return HmacOption.SHA512;
                    }
                }
                else {
                    return HmacOption.SHA256;
                }
            }
            else {
                return HmacOption.SHA384;
            }
        }
        else {
            return HmacOption.SHA1;
        }
    }

    public static HmacOption toTinkOutputPrefix(final OutputPrefix outputPrefix) throws GeneralSecurityException {
        // Ordinals 1 to 4 give TINK, LEGACY, NO_PREFIX and CRUNCHY. The error message reports the
        // enum's number, not its ordinal.
        final int l = outputPrefix.ordinal();
        if (l != 1) {
            if (l != 2) {
                if (l != 3) {
                    if (l != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
                    }
                    return HmacOption.CRUNCHY;
                }
                else {
                    return HmacOption.NO_PREFIX;
                }
            }
            else {
                return HmacOption.LEGACY;
            }
        }
        else {
            return HmacOption.TINK;
        }
    }

    static {
        // The same type URL bytes are shared by the key format holder and the key parser.
        final ByteSequence typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.HmacKey");
        keyManager = new TypeHolder(HmacConfig.class);
        keyFormat = new ConfigHolder(typeUrl);
        primitiveManager = new ClassRef(SourcePair.class);
        final MultiHandlerKeyManager rawKeyTemplate = new MultiHandlerKeyManager(28);
        keyParser = new KeyedHandler(typeUrl, rawKeyTemplate);
    }
}
