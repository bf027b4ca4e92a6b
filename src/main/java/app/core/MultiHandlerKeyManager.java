/*
 * Turns a serialized HMAC key record into a key object and hands out a MAC primitive for it.
 * parseKey checks the type URL, parses an HmacKeyProto from the record's bytes and rejects any
 * version other than 0. It then rebuilds the parameters (key size, tag size, hash type, output
 * variant) through ParametersBuilder and wraps the raw key bytes and id requirement with
 * KeyBuilder. createPrimitive returns a new MacPrimitive only when
 * FipsCompatibility.isCompatible(2) holds.
 */
package app.core;

import java.security.GeneralSecurityException;

/**
 * Merged Tink internals (R8-renamed HMAC primitive factory and HmacKey parser) that stood in
 * MultiHandler. Left out of the build: its only user, TinkHmacConstants, is a merged Tink copy
 * left out too, and the app uses com.google.crypto.tink itself.
 */
public final class MultiHandlerKeyManager implements KeyDeriver, SuspendAction {
    public final int mode;

    public MultiHandlerKeyManager(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createPrimitive(AppHelpers4 key) {
        SourcePair hmacKey = (SourcePair) key;
        MacPrimitive primitive = new MacPrimitive();
        if (FipsCompatibility.isCompatible(2)) {
            return primitive;
        }
        MultiHandler.throwGeneralSecurity("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        return null;
    }

    @Override
    public AppHelpers4 parseKey(KeyData s) throws GeneralSecurityException {
        // The type URL must match exactly; any other key type goes to ErrorHelpers.fail, and the
        // method yields null if that call returns.
        if (!((String) s.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            ErrorHelpers.fail("Wrong type URL in call to HmacProtoSerialization.parseKey");
            return null;
        }
        try {
            final HmacKeyProto protoKey = HmacKeyProto.parseFrom((ByteString2) s.value, RegistryHolder.getInstance());
            int version = protoKey.getVersion();
            if (version != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // Each builder field is cleared before it is set, so the parameters depend only on
            // this record; the default variant is then replaced by the one mapped from the
            // record's output prefix.
            ParametersBuilder builder = new ParametersBuilder(8);
            builder.keySize = null;
            builder.tagSize = null;
            builder.hashType = null;
            builder.variant = Mention.DEFAULT_VARIANT;
            // Key size is the length of the stored key bytes, so a 32-byte key value gives keySize
            // 32.
            builder.keySize = protoKey.getKeyValue().size();
            builder.tagSize = protoKey.getParams().getTagSize();
            builder.hashType = TinkHmacConstants.toTinkHashType(protoKey.getParams().getHash());
            builder.variant = TinkHmacConstants.toTinkOutputPrefix((OutputPrefix) s.outputPrefixType);
            HmacPrimitive hmacPrimitive = builder.build();
            KeyBuilder keyBuilder = new KeyBuilder('\0', 22);
            keyBuilder.keyBytes = null;
            keyBuilder.idRequirement = null;
            keyBuilder.parameters = hmacPrimitive;
            byte[] keyBytes = protoKey.getKeyValue().toByteArray();
            keyBuilder.keyBytes = new ResponseCallback3(16, Bytes.of(keyBytes));
            keyBuilder.idRequirement = (Integer) s.idRequirement;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            MultiHandler.throwGeneralSecurity("Parsing HmacKey failed");
            return null;
        }
    }
}
