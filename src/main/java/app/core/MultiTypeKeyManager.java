/*
 * Builds AES key objects from serialized key records and hands out an AES-CMAC primitive. create
 * dispatches on kind: 5 reads an AES-CMAC key, 6 AES-EAX, 7 AES-GCM, and any other value
 * AES-GCM-SIV. Each branch follows the same path: check the type URL, parse the key message from
 * the record's bytes, demand version 0 and validate sizes. It then maps the record's OutputPrefix
 * ordinal to a Mention variant and fills an Attachment builder with parameters, wrapped key bytes
 * and the id requirement before building the key. perform2 returns a new AesCmacPrimitive only
 * when CommonUtils.isNotFipsMode(1) passes.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Merged Tink internals (R8-renamed AES-CMAC, AES-EAX, AES-GCM and AES-GCM-SIV key managers) that
 * stood in MultiTypeHandler; kind picks the key type as it did there. Left out of the build: its
 * only user, AesGcmKeyTemplates, is a merged Tink copy that is left out too, and the app uses
 * com.google.crypto.tink itself.
 */
public final class MultiTypeKeyManager implements SuspendAction, KeyDeriver {
    /**
     * Fixed at construction, kind decides which key type create accepts; every value other than 5,
     * 6 and 7 falls to the AES-GCM-SIV branch.
     */
    public final int kind;

    public MultiTypeKeyManager(int kind) {
        this.kind = kind;
    }

    @Override
    public Object perform2(AppHelpers4 adapter) {
        final LinkedScope input = (LinkedScope) adapter;
        // result is set only on the passing branch; on the failing branch the method reports
        // through MultiHandler.throwGeneralSecurity and otherwise returns null.
        AesCmacPrimitive result = null;
        AesCmacPrimitive primitive = new AesCmacPrimitive();
        int mode = 1;
        boolean passes = CommonUtils.isNotFipsMode(mode);
        if (!passes) {
            MultiHandler.throwGeneralSecurity("Can not use AES-CMAC in FIPS-mode.");
        } else {
            result = primitive;
        }
        return result;
    }

    @Override
    public AppHelpers4 create(SerializedKey template)
            throws GeneralSecurityException {
        AppHelpers4 result = null;
        switch (this.kind) {
            case 5:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        VersionedParams key =
                                VersionedParams.parseFrom(
                                        (ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // The CMAC parameters builder starts from Mention.CMAC_DEFAULT with
                        // cleared fields, so nothing carries over between calls; its key size is
                        // the stored key's length.
                        Attachment paramsBuilder = new Attachment('\0', 3);
                        paramsBuilder.params = null;
                        paramsBuilder.data = null;
                        paramsBuilder.extra = Mention.CMAC_DEFAULT;
                        paramsBuilder.setKeySize(key.getKeyValue().size());
                        int tagSize = key.getParams().getTagSize();
                        // Tags of 10 to 16 bytes are accepted: 16 passes, while 8 throws with the
                        // size appended to the message.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(MessageBuilder.withInt(tagSize, "Invalid tag size for AesCmacParameters: "));
                        }
                        paramsBuilder.data = tagSize;
                        paramsBuilder.extra = CmacVariants.fromOutputPrefix((OutputPrefix) template.outputPrefix);
                        dm parameters = paramsBuilder.buildCmacParameters();
                        // A second Attachment, of another builder kind, binds the built parameters
                        // to the key bytes and the record's id requirement.
                        Attachment keyBuilder = new Attachment('\0', 2);
                        keyBuilder.data = null;
                        keyBuilder.extra = null;
                        keyBuilder.params = parameters;
                        byte[] keyBytes = key.getKeyValue().toByteArray();
                        keyBuilder.data = new ResponseCallback3(16, y40.a(keyBytes));
                        keyBuilder.extra = (Integer) template.idRequirement;
                        result = keyBuilder.buildCmacKey();
                    } catch (yn2 | IllegalArgumentException e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesCmacKey failed");
                    }
                } else {
                    MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                break;
            case 6:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        dn key = dn.D((ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.B() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // The variant starts as the no-prefix one and keeps it when the prefix
                        // ordinal is 3.
                        Mention variant = Mention.EAX_NO_PREFIX;
                        int keySizeBytes = key.z().size();
                        // AES key lengths of 16, 24 and 32 bytes are allowed; a 20-byte key fails
                        // with InvalidAlgorithmParameterException, which the catch below does not
                        // take.
                        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySizeBytes)));
                        }
                        int ivSizeBytes = key.A().getIvSize();
                        // EAX accepts a 12- or 16-byte IV, read from the key's own parameters.
                        if (ivSizeBytes != 12 && ivSizeBytes != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                    Integer.valueOf(ivSizeBytes)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // Ordinals 2 and 4 both map to the crunchy variant and 1 to the Tink
                        // variant; ordinal 0 and anything above 4 reach default and throw with the
                        // prefix's wire number.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.EAX_TINK;
                                break;
                            case 2:
                                variant = Mention.EAX_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.EAX_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        hn eaxParams = new hn(keySizeBytes, ivSizeBytes, 16, variant);
                        Attachment keyBuilder = new Attachment('\0', 4);
                        keyBuilder.data = null;
                        keyBuilder.extra = null;
                        keyBuilder.params = eaxParams;
                        byte[] keyBytesRaw = key.z().toByteArray();
                        keyBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        keyBuilder.extra = (Integer) template.idRequirement;
                        result = keyBuilder.buildEaxKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesEaxcKey failed");
                    }
                } else {
                    MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                break;
            case 7:
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        vn key = vn.B((ByteString2) template.value, RegistryHolder.getInstance());
                        int version = key.z();
                        if (version != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Mention variant = Mention.GCM_NO_PREFIX;
                        int keySize = key.y().size();
                        // Same length rule as EAX: 16, 24 or 32 bytes.
                        if (keySize != 16 && keySize != 24 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySize)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // The prefix mapping matches the EAX branch, ending in the GCM variants.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.GCM_TINK;
                                break;
                            case 2:
                                variant = Mention.GCM_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.GCM_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        zn gcmParams = new zn(keySize, 12, 16, variant);
                        Attachment paramsBuilder = new Attachment('\0', 5);
                        paramsBuilder.data = null;
                        paramsBuilder.extra = null;
                        paramsBuilder.params = gcmParams;
                        byte[] keyBytesRaw = key.y().toByteArray();
                        paramsBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        paramsBuilder.extra = (Integer) template.idRequirement;
                        result = paramsBuilder.buildGcmKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesGcmKey failed");
                    }
                } else {
                    MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                break;
            default:
                // Any kind other than 5, 6 or 7 lands here and expects an AES-GCM-SIV type URL.
                if (((String) template.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        eo key = eo.B((ByteString2) template.value, RegistryHolder.getInstance());
                        if (key.z() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Mention variant = Mention.GCM_SIV_NO_PREFIX;
                        int keySize = key.y().size();
                        // GCM-SIV allows only 16- or 32-byte keys, so a 24-byte key that is valid
                        // for GCM is rejected here.
                        if (keySize != 16 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(keySize)));
                        }
                        OutputPrefix prefixType = (OutputPrefix) template.outputPrefix;
                        // Same ordinal mapping as the other branches, ending in the GCM-SIV
                        // variants.
                        switch (prefixType.ordinal()) {
                            case 1:
                                variant = Mention.GCM_SIV_TINK;
                                break;
                            case 2:
                                variant = Mention.GCM_SIV_CRUNCHY;
                                break;
                            case 3:
                                break;
                            case 4:
                                variant = Mention.GCM_SIV_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                        }
                        io_2 sivParams = new io_2(keySize, variant);
                        Attachment paramsBuilder = new Attachment('\0', 6);
                        paramsBuilder.data = null;
                        paramsBuilder.extra = null;
                        paramsBuilder.params = sivParams;
                        byte[] keyBytesRaw = key.y().toByteArray();
                        paramsBuilder.data = new ResponseCallback3(16, y40.a(keyBytesRaw));
                        paramsBuilder.extra = (Integer) template.idRequirement;
                        result = paramsBuilder.buildGcmSivKey();
                    } catch (yn2 e) {
                        MultiHandler.throwGeneralSecurity("Parsing AesGcmSivKey failed");
                    }
                } else {
                    // A wrong URL in any branch goes through
                    // MultiTypeHandler.throwIllegalArgumentMessage rather than a
                    // GeneralSecurityException, and the method returns null if that call returns.
                    MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                break;
        }
        // result is non-null only when the chosen branch built its key.
        return result;
    }
}
