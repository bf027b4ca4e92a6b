/*
 * Builds and opens sealed blobs that combine an ML-KEM encapsulation and an X25519 exchange under
 * one AES-GCM key. seal calls encapsulate, which tries FtqNative and otherwise falls back to
 * encapsulateJava. Both paths end in assembleBlob, which hashes both shared secrets, ctX, pkX, the
 * ekM hash, a digest of ctM and an area label into the key. open runs parseBlob, resolves the
 * parameter set and calls decapsulate, which tries native code first and then decapsulateJava to
 * rebuild the same key before decrypting. The area is checked against AREA_PATTERN and bound into
 * both the key label and the GCM header, so a blob opens only under its own area.
 */
package app.core;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.ftq.FtqNative;
import kotlin.collections.ArraysKt;

public final class KombiCipher {
    /**
     * The static entry points openBlob and seal route through this single instance.
     */
    public static final KombiCipher INSTANCE;
    public static final byte[] MAGIC;
    public static final RegexPattern AREA_PATTERN;
    public static final byte[] FORMAT_TAG;
    public static final SecureRandom RANDOM;
    /**
     * Ids 1 and 2 are the only sets paramSet accepts; open also infers them from a decapsulation
     * key of 2400 or 3168 bytes.
     */
    public static final ParamSet PARAMS_768 = new ParamSet(1, "ML-KEM-768", 1184, 2400, 1088, new AlgorithmId(23), new ImageBlockedReplacer(25), new AlgorithmId(24));
    public static final ParamSet PARAMS_1024 = new ParamSet(2, "ML-KEM-1024", 1568, 3168, 1568, new AlgorithmId(25), new ImageBlockedReplacer(26), new AlgorithmId(26));

    static {
        INSTANCE = new KombiCipher();
        Charset charset = TextCharsets.DEFAULT;
        // MAGIC starts the key-derivation label in assembleBlob, while FORMAT_TAG is the four
        // bytes every blob starts with, which parseBlob compares one by one.
        MAGIC = "FT-KOMBI-v3".getBytes(charset);
        FORMAT_TAG = "FTK3".getBytes(charset);
        // The limit of 32 characters lets the length fit the single header byte and matches
        // parseBlob's 1 to 32 range check.
        AREA_PATTERN = new RegexPattern("^[a-z0-9._-]{1,32}$");
        // One shared generator supplies the KEM randomness, the ephemeral X25519 secrets and the
        // GCM IVs.
        RANDOM = new SecureRandom();
    }

    // Bit 0x10 of the mask selects an empty aad, bit 0x20 drops pkX
    public static byte[] openBlob(int defaultMask, String area, byte[] blob, byte[] dkM, byte[] skX, byte[] aad, byte[] pkX)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        byte[] effectiveAad = (defaultMask & 0x10) != 0 ? new byte[0] : aad;
        byte[] effectivePkX = (defaultMask & 0x20) != 0 ? null : pkX;
        // paramSetId is passed as null, so open infers the parameter set from the length of dkM.
        return INSTANCE.open(blob, dkM, skX, area, effectiveAad, effectivePkX, null);
    }

    /**
     * Validates before encoding; decapsulateJava and encapsulateJava call it only for the check
     * and drop the bytes. A name that fails the pattern throws FTK3_EINGABE.
     */
    public static byte[] encodeArea(String area) {
        if (!AREA_PATTERN.matches(area)) {
            throw new LabeledArgumentException("FTK3_EINGABE", "Flaeche [a-z0-9._-]{1,32}");
        }
        return area.getBytes(TextCharsets.DEFAULT);
    }

    /**
     * Rebuilds the shared key from the ML-KEM secret (the set's decaps function on dkM and ctM)
     * and the X25519 secret of skX with ctX. When pkXProof is null, pkX is derived from skX; a
     * supplied one must equal that derived value. Every throwable, checked ones included, leaves
     * unwrapped through rethrowUnchecked.
     */
    public final byte[] decapsulateJava(int paramSetId, String area, byte[] dkM, byte[] skX, byte[] ctM, byte[] ctX, byte[] pkXProof) {
        try {
            byte[] pkX = pkXProof;
            ParamSet paramSet = paramSet(paramSetId);
            checkLength("dkM", paramSet.dkLength, dkM);
            checkLength("ctM", paramSet.ctLength, ctM);
            checkLength("ctX", 32, ctX);
            encodeArea(area);
            checkLength("skX", 32, skX);
            if (pkXProof == null) {
                pkX = scalarMult(skX);
            }
            checkLength("pkX", 32, pkX);
            if (pkXProof != null && !MessageDigest.isEqual(pkXProof, scalarMult(skX))) {
                throw new LabeledArgumentException("FTK3_EINGABE", "pkX passt nicht zu skX");
            }
            byte[] ssM = null;
            byte[] ssX = null;
            try {
                ssM = (byte[]) paramSet.decaps.invoke(dkM, ctM);
                try {
                    // An IllegalArgumentException from the X25519 step is relabeled so callers see
                    // the same FTK3_X25519 code as from scalarMult.
                    ssX = Curve25519Ops.sharedSecret(skX, ctX);
                } catch (IllegalArgumentException e) {
                    throw new LabeledArgumentException("FTK3_X25519", "Null-Ergebnis");
                }
                // Mask 128 sets bit 0x80, which drops the already null ekM, so the 32-byte hash
                // sliced from dkM is used; for a 2400-byte key that slice is bytes 2336 to 2367.
                int dkLength = paramSet.dkLength;
                // The encapsulation key hash is stored inside the decapsulation key
                return assembleBlob(this, paramSetId, area, ssM, ssX, ctX, pkX, ctM, null, ArraysKt.copyOfRange(dkM, dkLength - 64, dkLength - 32), 128);
            } finally {
                // Runs on success and failure alike; wipe skips whichever secret is still null
                // because its step threw.
                wipe(ssM, ssX);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Resolves the parameter set from the given id, or else maps a 2400-byte dkM to 1, a 3168-byte
     * one to 2 and any other length to 0. The result must equal the id in the blob header, so 0 or
     * a mismatch ends in FTK3_FORMAT.
     */
    public final byte[] open(byte[] blob, byte[] dkM, byte[] skX, String area, byte[] aad, byte[] pkX, Integer paramSetId)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        ParsedBlob parseBlob = parseBlob(blob);
        byte[] ctM = (byte[]) parseBlob.ctM;
        String parsedArea = parseBlob.area;
        if (!parsedArea.equals(area)) {
            throw new LabeledArgumentException("FTK3_FLAECHE", "Kopf passt nicht");
        }
        int intValue;
        if (paramSetId != null) {
            intValue = paramSetId;
        } else if (dkM.length == 2400) {
            intValue = 1;
        } else if (dkM.length == 3168) {
            intValue = 2;
        } else {
            intValue = 0;
        }
        if (intValue != 0 && intValue == parseBlob.paramSetId) {
            byte[] decapsulate = decapsulate(parseBlob.paramSetId, parsedArea, dkM, skX, ctM, (byte[]) parseBlob.ctX, pkX);
            byte[] doFinal;
            try {
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE with a 128-bit tag, and the derived key is used
                // directly as the AES key.
                instance.init(2, new SecretKeySpec(decapsulate, "AES"), new GCMParameterSpec(128, (byte[]) parseBlob.iv));
                // The blob prefix through ctX (the header, ctM and 32 bytes of ctX) plus the
                // caller's aad equals what seal authenticated. A change to any of these fails the
                // tag check.
                instance.updateAAD(concat(ArraysKt.copyOfRange(blob, 0, parseBlob.headerLength + ctM.length + 32), aad));
                try {
                    doFinal = instance.doFinal((byte[]) parseBlob.ct);
                } catch (GeneralSecurityException e) {
                    throw new LabeledArgumentException("FTK3_OEFFNEN", "Pruefung gescheitert");
                }
            } finally {
                // The key is zeroed even when the tag check throws.
                wipe(decapsulate);
            }
            return doFinal;
        }
        throw new LabeledArgumentException("FTK3_FORMAT", "Parametersatz passt nicht");
    }

    /**
     * Null fails with FTK3_EINGABE and a wrong size with FTK3_LAENGE; a 31-byte ctX, for example,
     * gives "ctX 31 statt 32".
     */
    public static void checkLength(String label, int expected, byte[] value) {
        if (value == null) {
            throw new LabeledArgumentException("FTK3_EINGABE", label + " fehlt");
        } else if (value.length != expected) {
            throw new LabeledArgumentException("FTK3_LAENGE", label + ' ' + value.length + " statt " + expected);
        }
    }

    /**
     * Sums the lengths first, then copies each array in argument order; every argument must be
     * non-null, and no arguments yield an empty array.
     */
    public static byte[] concat(byte[]... arrays) {
        int i = 0;
        for (byte[] bArr : arrays) {
            i += bArr.length;
        }
        byte[] bArr2 = new byte[i];
        int i2 = 0;
        for (byte[] bArr3 : arrays) {
            System.arraycopy(bArr3, 0, bArr2, i2, bArr3.length);
            i2 += bArr3.length;
        }
        return bArr2;
    }

    /**
     * Zeroes each array in place and skips nulls, so callers can pass secrets that were never
     * computed.
     */
    public static void wipe(byte[]... arrays) {
        for (byte[] bArr : arrays) {
            if (bArr != null) {
                Arrays.fill(bArr, 0, bArr.length, (byte) 0);
            }
        }
    }

    // Bit 0x80 of the mask drops ekM, bit 0x100 drops ekMHash
    public static byte[] assembleBlob(KombiCipher kombiCipher, int paramSetId, String areaName, byte[] ssM, byte[] ssX, byte[] ctX, byte[] pkX, byte[] ctM, byte[] ekM, byte[] ekMHash, int defaultMask) {
        if ((defaultMask & 0x80) != 0) {
            ekM = null;
        }
        if ((defaultMask & 0x100) != 0) {
            ekMHash = null;
        }
        ParamSet paramSet = paramSet(paramSetId);
        checkLength("ssM", 32, ssM);
        checkLength("ssX", 32, ssX);
        checkLength("ctX", 32, ctX);
        checkLength("pkX", 32, pkX);
        checkLength("ctM", paramSet.ctLength, ctM);
        if (ekMHash != null) {
            checkLength("hEkM", 32, ekMHash);
        } else {
            checkLength("ekM", paramSet.ekLength, ekM);
            KeccakSponge sponge = new KeccakSponge(136, (byte) 6);
            try {
                sponge.update(ekM);
                ekMHash = new byte[32];
                sponge.squeeze(32, ekMHash);
            } finally {
                // The sponge is cleared even if absorbing or squeezing throws.
                sponge.clear();
            }
        }
        byte[] ctMHash = HashUtils.digest(new byte[][]{ctM});
        paramSet(paramSetId);
        byte[] areaBytes = encodeArea(areaName);
        // Set 1 with the area "inbox", for example, gives MAGIC, then the bytes 0, 1 and 5, then
        // "inbox".
        byte[] label = concat(MAGIC, new byte[]{0, (byte) paramSetId, (byte) areaBytes.length}, areaBytes);
        // Encapsulation and decapsulation both reach this digest, so the input order must stay the
        // same for both sides to agree on a key.
        return HashUtils.digest(new byte[][]{label, ssM, ssX, ctX, pkX, ekMHash, ctMHash});
    }

    /**
     * Copies the random inputs from det, or draws fresh 32-byte values, so the final wipe never
     * clears the caller's arrays. A null native result means the native path is not taken, and
     * encapsulateJava runs with the same copies.
     */
    public final EncapsResult encapsulate(int paramSetId, byte[] ekM, byte[] pkX, String area, RandomInput det) {
        checkLength("ekM", paramSet(paramSetId).ekLength, ekM);
        checkLength("pkX", 32, pkX);
        byte[] areaBytes = encodeArea(area);
        SecureRandom random = RANDOM;
        byte[] copyOf;
        if (det != null) {
            copyOf = Arrays.copyOf(det.kemRandom, det.kemRandom.length);
        } else {
            copyOf = new byte[32];
            random.nextBytes(copyOf);
        }
        byte[] copyOf2;
        if (det != null) {
            copyOf2 = Arrays.copyOf(det.ephemeralSecret, det.ephemeralSecret.length);
        } else {
            copyOf2 = new byte[32];
            random.nextBytes(copyOf2);
        }
        try {
            kotlin.Triple<byte[], byte[], byte[]> kombiEncapsIfEnabled = FtqNative.kombiEncapsIfEnabled(paramSetId, ekM, pkX, areaBytes, copyOf, copyOf2);
            if (kombiEncapsIfEnabled != null) {
                // The triple's second element fills the ctX slot and its third the ctM slot,
                // following the (key, ctM, ctX) order that encapsulateJava uses.
                return new EncapsResult(kombiEncapsIfEnabled.getFirst(), kombiEncapsIfEnabled.getThird(), kombiEncapsIfEnabled.getSecond());
            }
            return encapsulateJava(paramSetId, ekM, pkX, area, new RandomInput(copyOf, copyOf2));
        } finally {
            wipe(copyOf, copyOf2);
        }
    }

    /**
     * det must be non-null here. ctX is the public value of the ephemeral secret, the X25519
     * secret is shared with pkX, and the KEM runs on det.kemRandom. Mask 256 sets bit 0x100, so
     * assembleBlob hashes ekM itself.
     */
    public final EncapsResult encapsulateJava(int paramSetId, byte[] ekM, byte[] pkX, String area, RandomInput det) {
        try {
            ParamSet paramSet = paramSet(paramSetId);
            checkLength("ekM", paramSet.ekLength, ekM);
            checkLength("pkX", 32, pkX);
            encodeArea(area);
            byte[] copyOf = Arrays.copyOf(det.ephemeralSecret, det.ephemeralSecret.length);
            byte[] ssM = null;
            byte[] sharedSecret = null;
            try {
                byte[] ctX = scalarMult(copyOf);
                try {
                    sharedSecret = Curve25519Ops.sharedSecret(copyOf, pkX);
                } catch (IllegalArgumentException e) {
                    throw new LabeledArgumentException("FTK3_X25519", "Null-Ergebnis");
                }
                Pair2 invoke = (Pair2) paramSet.encaps.invoke(ekM, det.kemRandom);
                byte[] ctM = (byte[]) invoke.first;
                ssM = (byte[]) invoke.second;
                byte[] key = assembleBlob(this, paramSetId, area, ssM, sharedSecret, ctX, pkX, ctM, ekM, null, 256);
                return new EncapsResult(key, ctM, ctX);
            } finally {
                // The ephemeral copy and both secrets are wiped, but the key goes back to the
                // caller, who must wipe it, as seal does.
                wipe(copyOf, ssM, sharedSecret);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Bit 0x40 of the mask selects an empty aad
    public static byte[] seal(int paramSetId, byte[] ekM, byte[] pkX, String area, byte[] plaintext, boolean sendingActive, byte[] aad, int defaultMask)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if ((defaultMask & 0x40) != 0) {
            aad = new byte[0];
        }
        // Checked after the aad choice but before any encapsulation or random draw.
        if (!sendingActive) {
            throw new LabeledArgumentException("FTK3_SENDEN_AUS", "Sendeschalter aus");
        }
        // A null det makes both random inputs fresh for each call.
        EncapsResult encapsResult = INSTANCE.encapsulate(paramSetId, ekM, pkX, area, null);
        byte[] ctX = encapsResult.ctX;
        byte[] ctM = encapsResult.ctM;
        byte[] key = encapsResult.key;
        try {
            paramSet(paramSetId);
            byte[] areaBytes = encodeArea(area);
            // Header: format tag, parameter set, area length, area
            byte[] header = concat(FORMAT_TAG, new byte[]{(byte) paramSetId, (byte) areaBytes.length}, areaBytes);
            byte[] iv = new byte[12];
            // Each call draws a new 12-byte IV, alongside the new key from encapsulate.
            RANDOM.nextBytes(iv);
            checkLength("iv", 12, iv);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE; the AAD that follows is laid out exactly as open
            // rebuilds it.
            instance.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            instance.updateAAD(concat(header, ctM, ctX, aad));
            byte[] doFinal = instance.doFinal(plaintext);
            // The output is header, ctM, ctX (32), IV (12), then the ciphertext with its 16-byte
            // tag, which is the split parseBlob expects.
            return concat(header, ctM, ctX, iv, doFinal);
        } finally {
            wipe(key);
        }
    }

    /**
     * Computes the X25519 public value of the scalar. The OR over all 32 bytes is zero only when
     * every byte of the result is zero, and that result is rejected.
     */
    public static byte[] scalarMult(byte[] scalar) {
        checkLength("skX", 32, scalar);
        byte[] scalarMult = Curve25519Ops.scalarMult(scalar, Curve25519Ops.BASE_POINT);
        int i = 0;
        for (int j = 0; j < 32; j++) {
            i |= scalarMult[j] & 255;
        }
        if (i == 0) {
            throw new LabeledArgumentException("FTK3_X25519", "Null-Ergebnis");
        }
        return scalarMult;
    }

    /**
     * Validates every input before the native attempt, so both paths get checked arguments;
     * pkXProof may be null.
     */
    public final byte[] decapsulate(int paramSetId, String area, byte[] dkM, byte[] skX, byte[] ctM, byte[] ctX, byte[] pkXProof) {
        ParamSet paramSet = paramSet(paramSetId);
        checkLength("dkM", paramSet.dkLength, dkM);
        checkLength("ctM", paramSet.ctLength, ctM);
        checkLength("ctX", 32, ctX);
        byte[] areaBytes = encodeArea(area);
        checkLength("skX", 32, skX);
        if (pkXProof != null) {
            checkLength("pkX", 32, pkXProof);
        }
        byte[] kombiDecapsIfEnabled = FtqNative.kombiDecapsIfEnabled(paramSetId, dkM, skX, ctM, ctX, areaBytes, pkXProof);
        return kombiDecapsIfEnabled != null ? kombiDecapsIfEnabled : decapsulateJava(paramSetId, area, dkM, skX, ctM, ctX, pkXProof);
    }

    public static ParamSet paramSet(int id) {
        if (id == 1) {
            return PARAMS_768;
        }
        if (id == 2) {
            return PARAMS_1024;
        }
        throw new LabeledArgumentException("FTK3_FORMAT", "Parametersatz " + id);
    }

    /**
     * For a set whose ctLength is 1088 and a 5-byte area, the header is 11 bytes and the blob
     * needs at least 1088 + 11 + 60 = 1159 bytes. ctX then starts at 1099, the IV at 1131 and the
     * ciphertext at 1143.
     */
    public static ParsedBlob parseBlob(byte[] blob) {
        if (blob.length < 6) {
            throw new LabeledArgumentException("FTK3_LAENGE", "Kopf");
        }
        for (int i = 0; i < 4; i++) {
            if (blob[i] != FORMAT_TAG[i]) {
                throw new LabeledArgumentException("FTK3_FORMAT", "Kennung");
            }
        }
        // An unknown id byte throws FTK3_FORMAT from paramSet.
        ParamSet paramSet = paramSet(blob[4] & 0xff);
        int areaLength = blob[5] & 0xff;
        if (areaLength < 1 || areaLength > 32) {
            throw new LabeledArgumentException("FTK3_FORMAT", "Flaechenlaenge");
        }
        int headerLength = areaLength + 6;
        // Header, ctM, ctX (32), iv (12) and GCM tag (16)
        if (blob.length < paramSet.ctLength + headerLength + 60) {
            throw new LabeledArgumentException("FTK3_LAENGE", "Blob");
        }
        // After decoding, the area must still match the pattern before its string is compared in
        // open.
        String area = new String(blob, 6, areaLength, TextCharsets.HEADER);
        if (!AREA_PATTERN.matches(area)) {
            throw new LabeledArgumentException("FTK3_FORMAT", "Flaeche im Kopf");
        }
        int ctXStart = paramSet.ctLength + headerLength;
        int ivStart = ctXStart + 32;
        int ctStart = ctXStart + 44;
        return new ParsedBlob(paramSet.id, area, headerLength, ArraysKt.copyOfRange(blob, headerLength, ctXStart), ArraysKt.copyOfRange(blob, ctXStart, ivStart), ArraysKt.copyOfRange(blob, ivStart, ctStart), ArraysKt.copyOfRange(blob, ctStart, blob.length));
    }

    /**
     * Throws the throwable unchanged; the cast is erased, so checked exceptions pass without
     * wrapping. Callers write "throw rethrowUnchecked(...)" only to end control flow, since it
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
