/*
 * Implements ML-KEM-1024 (the FIPS 203 parameter set with k = 4) key generation, encapsulation and
 * decapsulation over byte arrays: ek is 1568 bytes, dk 3168 bytes, ciphertext 1568 bytes and the
 * shared secret 32 bytes. The entry points check lengths and key encodings first. When
 * FtqNative.mlkem1024Gate yields true they try a native path. They fall back to the Java path,
 * built from pkeEncrypt, pkeDecrypt, sampleMatrix, sampleNoise and innerProduct, when the gate is
 * off or the native call gives no usable result. Hashing runs through KeccakSponge instances set
 * up as SHA3-256, SHA3-512, SHAKE128 or SHAKE256, and through HashUtil, and most secret
 * intermediates are zeroed in finally or catch blocks. The only shared state is the lazily built
 * SecureRandom and the sink that receives selfTest failure messages.
 */
package app.core;

import ft.HashUtil;

import java.security.SecureRandom;
import java.util.Arrays;

import me.velrator.friendstime.ftq.FtqNative;
import kotlin.collections.ArraysKt;

public abstract class MlKemCore {
    /**
     * Receives every selfTest failure message from checkResult and selfTest.
     */
    public static final ImageBlockedReplacer errorSink = new ImageBlockedReplacer(27);
    /**
     * A single SecureRandom, created on the first getValue and then reused by encapsulateRandom
     * and generateKeyPair.
     */
    public static final LazyValue secureRandomSource;

    static {
        secureRandomSource = new LazyValue<SecureRandom>(SecureRandom::new);
    }

    /**
     * A wrong input length is rejected (FIPS 203 input checking): logged, then thrown, so no
     * caller goes on with a null key or ciphertext.
     */
    public static void lengthError(String message) {
        // The failure is reported before the throw, so the message reaches the reporter even when
        // a caller catches the exception.
        ErrorReporter.handleFailure(message);
        throw new IllegalArgumentException(message);
    }

    /** A malformed key (non-canonical encoding or a failed H(ek) check) is rejected the same way. */
    public static void keyError(String message) {
        // Key errors go through reportMessage rather than handleFailure, so they reach the
        // reporter by a different call than length errors.
        ErrorReporter.reportMessage(message);
        throw new IllegalArgumentException(message);
    }

    // PRF(seed, counter) with SHAKE256, then centered binomial sampling of one polynomial
    public static short[] sampleNoise(int counter, byte[] seed) {
        // The PRF input is the seed followed by one counter byte; the cast keeps the low 8 bits,
        // and the counters 0 to 8 used in this class map to distinct bytes.
        byte[][] inputs = {seed, {(byte) counter}};
        // Rate 136 with padding byte 0x1F is SHAKE256, the PRF of FIPS 203.
        KeccakSponge sponge = new KeccakSponge(136, (byte) 31);
        int i = 0;
        byte[] prf;
        try {
            for (; i < 2; i++) {
                sponge.absorb(inputs[i]);
            }
            // 128 bytes is 64 × η with η = 2: four bits for each of the 256 coefficients, which
            // centered binomial sampling consumes.
            prf = new byte[128];
            sponge.squeeze(128, prf);
        } finally {
            // clear runs even if absorb or squeeze throws, so the seed-derived sponge state is
            // always wiped.
            sponge.clear();
        }
        try {
            return PolyMath.sampleCbd(prf);
        } finally {
            // prf is wiped whether or not sampleCbd succeeds; the returned polynomial is the
            // caller's to wipe.
            Arrays.fill(prf, 0, 128, (byte) 0);
        }
    }

    public static byte[] decapsulate(byte[] dk, byte[] ct) {
        // getClass forces a NullPointerException on a null argument before any work is done.
        dk.getClass();
        ct.getClass();
        // A wrong-length or malformed dk throws here, before the ciphertext length is looked at.
        validateDecapsKey(dk);
        // 1568 bytes is four u polynomials at 11 bits (4 × 352) plus v at 5 bits (160).
        if (ct.length == 1568) {
            byte[] kAlt = null;
            if (((Boolean) FtqNative.mlkem1024Gate.getValue()).booleanValue()) {
                try {
                    kAlt = FtqNative.decaps1024(dk, ct);
                } catch (Throwable th) {
                    // the native path is optional; the Java implementation is used instead
                }
                if (kAlt != null) {
                    // A native result of any length other than 32 is wiped and ignored; a null
                    // result also falls through, so the Java path decides.
                    if (kAlt.length != 32) {
                        Arrays.fill(kAlt, 0, kAlt.length, (byte) 0);
                    } else {
                        return kAlt;
                    }
                }
            }
            return decapsulateFallback(dk, ct);
        }
        // lengthError always throws; the return null only satisfies the compiler, because the
        // helper is declared void.
        lengthError(Messages.framed(ct.length, "decaps: ct ist ", " statt 1568 Byte"));
        return null;
    }

    public static byte[] decapsulateFallback(byte[] dk, byte[] ct) {
        dk.getClass();
        ct.getClass();
        validateDecapsKey(dk);
        if (ct.length != 1568) {
            lengthError(Messages.framed(ct.length, "decaps: ct ist ", " statt 1568 Byte"));
            return null;
        }
        // dk layout: bytes 0–1535 hold dk_pke, 1536–3103 ek, 3104–3135 H(ek) and 3136–3167 z.
        // Copies are taken, so the finally block never zeroes the caller's dk.
        byte[] ek = ArraysKt.copyOfRange(dk, 1536, 3104);
        byte[] h = ArraysKt.copyOfRange(dk, 3104, 3136);
        byte[] dkPke = ArraysKt.copyOfRange(dk, 0, 1536);
        byte[] z = ArraysKt.copyOfRange(dk, 3136, 3168);
        byte[] mPrime = null;
        byte[] g = null;
        byte[] kPrime = null;
        byte[] rPrime = null;
        byte[] fallback = null;
        byte[] cPrime = null;
        try {
            // m' is the message recovered from ct; with the matching key it equals the m used
            // during encapsulation.
            mPrime = pkeDecrypt(dkPke, ct);
            // (K', r') = G(m' || h): the first 32 bytes are the candidate secret and the last 32
            // the encryption randomness.
            g = HashUtil.hashG(mPrime, h);
            kPrime = ArraysKt.copyOfRange(g, 0, 32);
            rPrime = ArraysKt.copyOfRange(g, 32, 64);
            byte[][] algInputs = Arrays.copyOf(new byte[][]{z, ct}, 2);
            // SHAKE256 over z || ct gives the rejection key J(z, c). It is computed before the
            // comparison on every call, so both outcomes run the same steps.
            KeccakSponge sponge = new KeccakSponge(136, (byte) 31);
            try {
                for (byte[] w : algInputs) {
                    sponge.absorb(w);
                }
                fallback = new byte[32];
                sponge.squeeze(32, fallback);
            } finally {
                sponge.clear();
            }
            // Re-encrypting with r' reproduces ct byte for byte only when ct was produced for this
            // ek from m'.
            cPrime = pkeEncrypt(ek, mPrime, rPrime);
            int diff = 0;
            // OR-ing the XOR of each byte pair scans all 1568 bytes with no early exit; diff stays
            // in 0..255 and is zero only on a full match.
            for (int i5 = 0; i5 < 1568; i5++) {
                diff |= (ct[i5] ^ cPrime[i5]) & 255;
            }
            // mask is all ones when the re-encryption matches, otherwise zero
            int mask = -((diff - 1) >>> 31);
            byte[] result = new byte[32];
            for (int i6 = 0; i6 < 32; i6++) {
                // Bitwise select: each byte comes from K' where mask is −1 and from J(z, c) where
                // mask is 0.
                result[i6] = (byte) (((kPrime[i6] & 255) & mask) | ((fallback[i6] & 255) & (~mask)));
            }
            return result;
        } finally {
            // Secret copies and intermediates are wiped on return and on exception alike; ek and h
            // are public and are not wiped.
            byte[][] oArr = {dkPke, z, mPrime, g, kPrime, rPrime, fallback, cPrime};
            for (int i = 0; i < 8; i++) {
                byte[] bArr = oArr[i];
                if (bArr != null) {
                    Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                }
            }
        }
    }

    public static BytePair encapsulateRandom(byte[] ek) {
        ek.getClass();
        // m is 32 fresh random bytes, wiped after encapsulateDeterministic returns or throws.
        byte[] zufallAlt = new byte[32];
        ((SecureRandom) secureRandomSource.getValue()).nextBytes(zufallAlt);
        try {
            return encapsulateDeterministic(ek, zufallAlt);
        } finally {
            Arrays.fill(zufallAlt, 0, 32, (byte) 0);
        }
    }

    public static BytePair encapsulateDeterministic(byte[] ek, byte[] m) {
        Pair2 pair = null;
        ek.getClass();
        m.getClass();
        if (m.length != 32) {
            lengthError(Messages.framed(m.length, "encapsIntern: m ist ", " statt 32 Byte"));
            return null;
        }
        // Rejects an ek whose length is not 1568 or whose 12-bit coefficients are not all below
        // 3329.
        if (!isCanonicalEncapsKey(ek)) {
            keyError("encapsIntern: ek ungueltig (Laenge oder nicht-kanonische Kodierung)");
            return null;
        }
        if (((Boolean) FtqNative.mlkem1024Gate.getValue()).booleanValue()) {
            byte[] buf = null;
            try {
                buf = FtqNative.encapsulate1024(ek, m);
            } catch (Throwable th) {
                // the native path is optional; the Java implementation is used instead
            }
            if (buf != null) {
                try {
                    // Native output is ct (1568 bytes) followed by the 32-byte key, split here
                    // into Pair2(ct, key); any other length leaves pair null and the Java path
                    // runs.
                    if (buf.length == 32 + 1568) {
                        pair = new Pair2(ArraysKt.copyOfRange(buf, 0, 1568), ArraysKt.copyOfRange(buf, 1568, 32 + 1568));
                    }
                } finally {
                    // buf is wiped after the split, since copyOfRange made separate copies of both
                    // parts.
                    Arrays.fill(buf, 0, buf.length, (byte) 0);
                }
            }
        }
        if (pair != null) {
            return new BytePair((byte[]) pair.first, (byte[]) pair.second, 0);
        }
        // Reached when the gate is off, or when the native call threw, returned null or returned
        // the wrong length; encapsulatePure repeats the input checks.
        return encapsulatePure(ek, m);
    }

    public static BytePair encapsulatePure(byte[] ek, byte[] m) {
        int i;
        ek.getClass();
        m.getClass();
        if (m.length != 32) {
            lengthError(Messages.framed(m.length, "encapsIntern: m ist ", " statt 32 Byte"));
            return null;
        }
        if (!isCanonicalEncapsKey(ek)) {
            keyError("encapsIntern: ek ungueltig (Laenge oder nicht-kanonische Kodierung)");
            return null;
        }
        // (K, r) = G(m || H(ek)), where H hashes the full 1568-byte ek.
        byte[] b = HashUtil.hashG(m, HashUtil.hashH(new byte[][]{ek}));
        byte[] k = ArraysKt.copyOfRange(b, 0, 32);
        byte[] r = ArraysKt.copyOfRange(b, 32, 64);
        try {
            // ct is m encrypted under ek with randomness r, returned paired with K.
            byte[] ct = pkeEncrypt(ek, m, r);
            return new BytePair(ct, k, 0);
        } finally {
            // b and r are wiped; k is a separate copy handed to the caller, so wiping b leaves it
            // intact.
            byte[][] oArr = {b, r};
            for (i = 0; i < 2; i++) {
                byte[] bArr = oArr[i];
                if (bArr != null) {
                    Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                }
            }
        }
    }

    public static BytePair generateKeyPair(byte[] seed) {
        byte[] seedAlt;
        // A null seed draws 64 random bytes. A supplied seed must be exactly 64 bytes and is
        // copied, so the finally block wipes only the copy.
        if (seed == null) {
            seedAlt = new byte[64];
            ((SecureRandom) secureRandomSource.getValue()).nextBytes(seedAlt);
        } else if (seed.length != 64) {
            lengthError(Messages.framed(seed.length, "keyGen: Saat ist ", " statt 64 Byte"));
            return null;
        } else {
            seedAlt = Arrays.copyOf(seed, seed.length);
        }
        // d (first half) drives K-PKE key generation; z (second half) becomes the rejection value
        // stored at the end of dk.
        byte[] d = ArraysKt.copyOfRange(seedAlt, 0, 32);
        byte[] z = ArraysKt.copyOfRange(seedAlt, 32, 64);
        try {
            return keyGenFromSeed(d, z);
        } finally {
            byte[][] oArr = {seedAlt, d, z};
            for (int i = 0; i < 3; i++) {
                byte[] bArr = oArr[i];
                if (bArr != null) {
                    Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                }
            }
        }
    }

    public static BytePair keyGenFromSeed(byte[] d, byte[] z) {
        kotlin.Pair pair;
        if (d.length != 32) {
            lengthError(Messages.framed(d.length, "keyGenIntern: d ist ", " statt 32 Byte"));
            return null;
        } else if (z.length != 32) {
            lengthError(Messages.framed(z.length, "keyGenIntern: z ist ", " statt 32 Byte"));
            return null;
        } else if (!((Boolean) FtqNative.mlkem1024Gate.getValue()).booleanValue()) {
            pair = null;
        } else {
            // The 64-byte native seed is wiped in finally even if invokeAndSplit throws; that
            // exception is not caught here.
            byte[] seed = FtqNative.saatAusHaelften(d, z);
            try {
                // The sizes 1568 and 3168 match ek and dk. A null pair sends control to
                // generateKeyPairPure; otherwise first and second are returned in the same (ek,
                // dk) order as the pure path.
                pair = FtqNative.invokeAndSplit(seed, 1568, 3168, new ImageBlockedReplacer(29));
            } finally {
                Arrays.fill(seed, 0, 64, (byte) 0);
            }
        }
        if (pair != null) {
            return new BytePair((byte[]) pair.getFirst(), (byte[]) pair.getSecond(), 1);
        }
        return generateKeyPairPure(d, z);
    }

    public static BytePair generateKeyPairPure(byte[] d, byte[] z) {
        if (d.length != 32) {
            lengthError(Messages.framed(d.length, "keyGenIntern: d ist ", " statt 32 Byte"));
            return null;
        } else if (z.length != 32) {
            lengthError(Messages.framed(z.length, "keyGenIntern: z ist ", " statt 32 Byte"));
            return null;
        } else if (d.length != 32) {
            lengthError(Strings.appendValue(d.length, "kpkeKeyGen: Saat d muss 32 Byte sein, war "));
            return null;
        }
        // (rho, sigma) = G(d || 4) using SHA3-512 (rate 72, padding 0x06); the appended byte 4 is
        // k for ML-KEM-1024.
        byte[][] algInputs = Arrays.copyOf(new byte[][]{d, new byte[]{4}}, 2);
        KeccakSponge sponge = new KeccakSponge(72, (byte) 6);
        byte[] g;
        try {
            for (byte[] w : algInputs) {
                sponge.absorb(w);
            }
            g = new byte[64];
            sponge.squeeze(64, g);
        } finally {
            sponge.clear();
        }
        // rho seeds the public matrix and is stored in ek; sigma seeds the secret and error noise
        // and is wiped in finally.
        byte[] rho = ArraysKt.copyOfRange(g, 0, 32);
        byte[] sigma = ArraysKt.copyOfRange(g, 32, 64);
        short[][] sHat = new short[4][];
        for (int i = 0; i < 4; i++) {
            sHat[i] = new short[256];
        }
        short[][] e = new short[4][];
        for (int i2 = 0; i2 < 4; i2++) {
            e[i2] = new short[256];
        }
        byte[] ek;
        byte[] dkPke;
        try {
            short[][][] aHat = sampleMatrix(rho, false);
            // Counters 0–3 give s and 4–7 give e, so no PRF input repeats between the two vectors.
            int zaehlerKpke = 0;
            for (int i3 = 0; i3 < 4; i3++) {
                sHat[i3] = sampleNoise(zaehlerKpke, sigma);
                zaehlerKpke++;
            }
            for (int i4 = 0; i4 < 4; i4++) {
                e[i4] = sampleNoise(zaehlerKpke, sigma);
                zaehlerKpke++;
            }
            // Both s and e move to the NTT domain, so t̂ = Â∘ŝ + ê is computed coefficient by
            // coefficient.
            for (int i5 = 0; i5 < 4; i5++) {
                PolyMath.ntt(sHat[i5]);
                PolyMath.ntt(e[i5]);
            }
            short[][] tHat = new short[4][];
            for (int i6 = 0; i6 < 4; i6++) {
                tHat[i6] = new short[256];
            }
            for (int i7 = 0; i7 < 4; i7++) {
                innerProduct(tHat[i7], aHat[i7], sHat);
                short[] t = tHat[i7];
                // 1353 = R^2 mod q, brings the product into the Montgomery domain
                for (int j = 0; j < 256; j++) {
                    t[j] = PolyMath.montgomeryReduce(t[j] * 1353);
                }
                // t̂ = Â∘ŝ + ê is reduced before 12-bit encoding.
                PolyMath.add(tHat[i7], tHat[i7], e[i7]);
                PolyMath.reduce(tHat[i7]);
            }
            // ek is ByteEncode12(t̂) in four 384-byte blocks (256 × 12 / 8) followed by rho at
            // offset 1536, 1568 bytes in all.
            ek = new byte[1568];
            for (int i8 = 0; i8 < 4; i8++) {
                System.arraycopy(PolyMath.encode12(tHat[i8]), 0, ek, i8 * 384, 384);
            }
            System.arraycopy(rho, 0, ek, 1536, 32);
            dkPke = new byte[1536];
            for (int i9 = 0; i9 < 4; i9++) {
                byte[] part = PolyMath.encode12(sHat[i9]);
                System.arraycopy(part, 0, dkPke, i9 * 384, 384);
                // Each encoded secret block is wiped once it has been copied into dkPke.
                Arrays.fill(part, 0, part.length, (byte) 0);
            }
        } finally {
            // g, sigma, ŝ and ê are wiped even on failure; rho is kept because it is part of ek.
            byte[][] oArr = {g, sigma};
            for (int i10 = 0; i10 < 2; i10++) {
                byte[] bArr = oArr[i10];
                if (bArr != null) {
                    Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                }
            }
            short[][][] sArr = {sHat, e};
            for (int i11 = 0; i11 < 2; i11++) {
                short[][] sArr2 = sArr[i11];
                if (sArr2 != null) {
                    for (short[] s : sArr2) {
                        Arrays.fill(s, (short) 0);
                    }
                }
            }
        }
        // dk is assembled as dk_pke || ek || H(ek) || z = 1536 + 1568 + 32 + 32 = 3168 bytes.
        byte[] dk = new byte[3168];
        System.arraycopy(dkPke, 0, dk, 0, 1536);
        System.arraycopy(ek, 0, dk, 1536, 1568);
        byte[][] algInputs2 = Arrays.copyOf(new byte[][]{ek}, 1);
        // SHA3-256 (rate 136, padding 0x06) gives H(ek), the value that checkHashOfEk later
        // recomputes.
        KeccakSponge sponge2 = new KeccakSponge(136, (byte) 6);
        byte[] h;
        try {
            for (byte[] w2 : algInputs2) {
                sponge2.absorb(w2);
            }
            h = new byte[32];
            sponge2.squeeze(32, h);
        } finally {
            sponge2.clear();
        }
        System.arraycopy(h, 0, dk, 3104, 32);
        System.arraycopy(z, 0, dk, 3136, 32);
        // Only the temporary dkPke is wiped; its bytes now live inside dk.
        Arrays.fill(dkPke, 0, 1536, (byte) 0);
        return new BytePair(ek, dk, 1);
    }

    public static byte[] pkeDecrypt(byte[] dkPke, byte[] c) {
        if (dkPke.length != 1536) {
            lengthError(Messages.framed(dkPke.length, "kpkeDecrypt: dk_pke ist ", " statt 1536 Byte"));
            return null;
        } else if (c.length != 1568) {
            lengthError(Messages.framed(c.length, "kpkeDecrypt: ct ist ", " statt 1568 Byte"));
            return null;
        }
        short[][] u = new short[4][];
        for (int i = 0; i < 4; i++) {
            u[i] = new short[256];
        }
        for (int i2 = 0; i2 < 4; i2++) {
            // u is read as four 352-byte blocks (256 × 11 / 8) of 11-bit compressed coefficients,
            // which are decompressed back to values mod q.
            u[i2] = PolyMath.decodeDecompress(11, ArraysKt.copyOfRange(c, i2 * 352, (i2 + 1) * 352));
        }
        // v occupies the last 160 bytes (256 × 5 / 8) at 5 bits per coefficient.
        short[] v = PolyMath.decodeDecompress(5, ArraysKt.copyOfRange(c, 1408, 1568));
        short[][] sHat = new short[4][];
        for (int i3 = 0; i3 < 4; i3++) {
            sHat[i3] = new short[256];
        }
        short[] mHat = new short[256];
        byte[] result;
        try {
            for (int i4 = 0; i4 < 4; i4++) {
                byte[] part = ArraysKt.copyOfRange(dkPke, i4 * 384, (i4 + 1) * 384);
                // ŝ is stored in NTT form, so only u needs the forward transform.
                sHat[i4] = PolyMath.decode12(part);
                Arrays.fill(part, 0, part.length, (byte) 0);
            }
            for (int i5 = 0; i5 < 4; i5++) {
                PolyMath.ntt(u[i5]);
            }
            // Computes w = v − NTT⁻¹(ŝᵀ∘NTT(u)) over the next steps.
            innerProduct(mHat, sHat, u);
            PolyMath.invNtt(mHat);
            PolyMath.subtract(mHat, v, mHat);
            PolyMath.reduce(mHat);
            // Compressing each coefficient of w to one bit yields the 32-byte message.
            result = PolyMath.compressEncode(1, mHat);
        } catch (Throwable t) {
            // On failure the secret vector and the partial result are wiped before rethrowing; the
            // success path wipes the same arrays through wipeAll.
            short[][][] oArr = {sHat, new short[][]{mHat}};
            for (int i6 = 0; i6 < 2; i6++) {
                short[][] sArr = oArr[i6];
                if (sArr != null) {
                    for (short[] s : sArr) {
                        Arrays.fill(s, (short) 0);
                    }
                }
            }
            throw t;
        }
        PolyMath.wipeAll(sHat, new short[][]{mHat});
        return result;
    }

    public static byte[] pkeEncrypt(byte[] ek, byte[] m, byte[] r) {
        if (ek.length != 1568) {
            lengthError(Messages.framed(ek.length, "kpkeEncrypt: ek ist ", " statt 1568 Byte"));
            return null;
        } else if (m.length != 32) {
            lengthError(Messages.framed(m.length, "kpkeEncrypt: Nachricht ist ", " statt 32 Byte"));
            return null;
        } else if (r.length != 32) {
            lengthError(Messages.framed(r.length, "kpkeEncrypt: Zufall ist ", " statt 32 Byte"));
            return null;
        }
        short[][] tHat = new short[4][];
        for (int i = 0; i < 4; i++) {
            tHat[i] = new short[256];
        }
        for (int i2 = 0; i2 < 4; i2++) {
            // t̂ is decoded from ek with no range check of its own; the callers in this class run
            // isCanonicalEncapsKey on ek beforehand.
            tHat[i2] = PolyMath.decode12(ArraysKt.copyOfRange(ek, i2 * 384, (i2 + 1) * 384));
        }
        // transposed = true yields Âᵀ from the rho stored at offset 1536 of ek.
        short[][][] aT = sampleMatrix(ArraysKt.copyOfRange(ek, 1536, 1568), true);
        short[][] y = new short[4][];
        for (int i3 = 0; i3 < 4; i3++) {
            y[i3] = new short[256];
        }
        short[][] e1 = new short[4][];
        for (int i4 = 0; i4 < 4; i4++) {
            e1[i4] = new short[256];
        }
        short[][] u = new short[4][];
        for (int i5 = 0; i5 < 4; i5++) {
            u[i5] = new short[256];
        }
        short[] v = new short[256];
        short[] e2 = null;
        short[] mPoly = null;
        byte[] c;
        try {
            // Counters 0–3 go to y, 4–7 to e1 and 8 to e2, so every PRF input under the same r is
            // distinct.
            int zaehlerKpke = 0;
            for (int i6 = 0; i6 < 4; i6++) {
                y[i6] = sampleNoise(zaehlerKpke, r);
                zaehlerKpke++;
            }
            for (int i7 = 0; i7 < 4; i7++) {
                e1[i7] = sampleNoise(zaehlerKpke, r);
                zaehlerKpke++;
            }
            e2 = sampleNoise(zaehlerKpke, r);
            for (int i8 = 0; i8 < 4; i8++) {
                PolyMath.ntt(y[i8]);
            }
            for (int i9 = 0; i9 < 4; i9++) {
                // u = Âᵀ∘ŷ and v = t̂ᵀ∘ŷ are formed in the NTT domain, then each is brought back
                // by invNtt before the errors are added.
                innerProduct(u[i9], aT[i9], y);
            }
            innerProduct(v, tHat, y);
            for (int i9 = 0; i9 < 4; i9++) {
                PolyMath.invNtt(u[i9]);
            }
            PolyMath.invNtt(v);
            for (int i9 = 0; i9 < 4; i9++) {
                short[] b = u[i9];
                short[] ej = e1[i9];
                for (int i1 = 0; i1 < 256; i1++) {
                    b[i1] += ej[i1];
                }
            }
            PolyMath.add(v, v, e2);
            // Decompress1 maps each message bit to 0 or ⌈q/2⌉ = 1665, so v carries m on top of the
            // noise.
            mPoly = PolyMath.decodeDecompress(1, m);
            PolyMath.add(v, v, mPoly);
            // Barrett reduction modulo q = 3329
            for (int i10 = 0; i10 < 4; i10++) {
                short[] b2 = u[i10];
                for (int i11 = 0; i11 < 256; i11++) {
                    short a = b2[i11];
                    // 20159 = round(2^26 / 3329), and 33554432 = 2^25 rounds the quotient. a =
                    // 1665 gives (33564735 + 33554432) >> 26 = 1, so 1665 − 3329 = −1664; a = 1664
                    // gives quotient 0 and stays 1664.
                    b2[i11] = (short) (a - ((a * 20159 + 33554432) >> 26) * 3329);
                }
            }
            for (int i12 = 0; i12 < 256; i12++) {
                short a2 = v[i12];
                v[i12] = (short) (a2 - ((a2 * 20159 + 33554432) >> 26) * 3329);
            }
            // ct is Compress11(u) in four 352-byte blocks followed by Compress5(v) at offset 1408
            // (4 × 352), 1568 bytes in all.
            c = new byte[1568];
            for (int i13 = 0; i13 < 4; i13++) {
                System.arraycopy(PolyMath.compressEncode(11, u[i13]), 0, c, i13 * 352, 352);
            }
            System.arraycopy(PolyMath.compressEncode(5, v), 0, c, 1408, 160);
        } catch (Throwable t) {
            // On failure every noise and result polynomial set so far is wiped before rethrowing.
            short[][][] oArr = {y, e1, u, new short[][]{v}};
            for (int i14 = 0; i14 < 4; i14++) {
                short[][] sArr = oArr[i14];
                if (sArr != null) {
                    for (short[] s : sArr) {
                        Arrays.fill(s, (short) 0);
                    }
                }
            }
            if (e2 != null) {
                Arrays.fill(e2, 0, e2.length, (short) 0);
            }
            if (mPoly != null) {
                Arrays.fill(mPoly, 0, mPoly.length, (short) 0);
            }
            throw t;
        }
        PolyMath.wipeAll(y, e1, u, new short[][]{v});
        // e2 and mPoly are non-null here, because the try block set both before completing
        // normally.
        Arrays.fill(e2, 0, 256, (short) 0);
        Arrays.fill(mPoly, 0, 256, (short) 0);
        return c;
    }

    // expands rho into the 4x4 matrix in NTT form; transposed swaps the two index bytes
    public static short[][][] sampleMatrix(byte[] rho, boolean transposed) {
        short[][][] matrix = new short[4][][];
        for (int i = 0; i < 4; i++) {
            short[][] row = new short[4][];
            for (int j = 0; j < 4; j++) {
                row[j] = new short[256];
            }
            matrix[i] = row;
        }
        // Each of the 16 entries gets its own SHAKE128 instance (rate 168, padding 0x1F) over rho
        // and two index bytes, and sampleNtt draws the coefficients from it.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                KeccakSponge xof;
                if (transposed) {
                    byte[][] inputs = {rho, {(byte) i, (byte) j}};
                    xof = new KeccakSponge(168, (byte) 31);
                    for (int k = 0; k < 2; k++) {
                        xof.absorb(inputs[k]);
                    }
                } else {
                    // For transposed = false, entry [i][j] absorbs j then i, giving Â[i][j] =
                    // SampleNTT(rho || j || i).
                    byte[][] inputs = {rho, {(byte) j, (byte) i}};
                    xof = new KeccakSponge(168, (byte) 31);
                    for (int k = 0; k < 2; k++) {
                        xof.absorb(inputs[k]);
                    }
                }
                matrix[i][j] = PolyMath.sampleNtt(xof);
            }
        }
        return matrix;
    }

    public static boolean checkHashOfEk(byte[] dk) {
        dk.getClass();
        // A dk of any other length returns false instead of throwing.
        if (dk.length != 3168) {
            return false;
        }
        byte[][] algInputs = Arrays.copyOf(new byte[][]{ArraysKt.copyOfRange(dk, 1536, 3104)}, 1);
        // SHA3-256 over the embedded ek (bytes 1536–3103), compared with the stored H(ek) at 3104.
        KeccakSponge sponge3 = new KeccakSponge(136, (byte) 6);
        byte[] hEk;
        try {
            for (byte[] w : algInputs) {
                sponge3.absorb(w);
            }
            hEk = new byte[32];
            sponge3.squeeze(32, hEk);
        } finally {
            sponge3.clear();
        }
        int diff = 0;
        // All 32 bytes are compared with no early exit; diff is zero only when every byte matches.
        for (int i = 0; i < 32; i++) {
            diff |= (hEk[i] ^ dk[i + 3104]) & 255;
        }
        return diff == 0;
    }

    public static boolean isCanonicalEncapsKey(byte[] ek) {
        ek.getClass();
        if (ek.length != 1568) {
            return false;
        }
        // Only the four 384-byte t̂ blocks are checked; the trailing 32 bytes of rho may hold any
        // values.
        for (int i = 0; i < 4; i++) {
            byte[] part = ArraysKt.copyOfRange(ek, i * 384, (i + 1) * 384);
            int[] werte = PolyMath.decodeBits(12, part);
            int[] reduziert = new int[256];
            for (int i2 = 0; i2 < 256; i2++) {
                // Decoded 12-bit values range over 0..4095, and one subtraction reduces those at
                // or above 3329 (4095 becomes 766). Re-encoding therefore differs from the input
                // exactly when some coefficient was not below q.
                reduziert[i2] = werte[i2] >= 3329 ? werte[i2] - 3329 : werte[i2];
            }
            if (!Arrays.equals(PolyMath.encodeBits(12, reduziert), part)) {
                return false;
            }
        }
        return true;
    }

    public static int selfTest() {
        SerializableInt erfolge = new SerializableInt(0);
        byte[] kd = new byte[64];
        for (int i = 0; i < 64; i++) {
            // Fixed seed bytes (37·i + 11) mod 256 make the key pair the same on every run.
            kd[i] = (byte) (((i * 37) + 11) & 255);
        }
        BytePair pruefung = generateKeyPair(kd);
        byte[] ek = pruefung.first;
        byte[] dk = pruefung.second;
        checkResult(erfolge, "ek 1184 B und dk 2400 B", ek.length == 1568 && dk.length == 3168);
        byte[] ekTeil = ArraysKt.copyOfRange(dk, 1536, 3104);
        // Checks that dk embeds ek at 1536, a valid H(ek) at 3104 and the seed's second half z at
        // 3136.
        checkResult(erfolge, "dk enthaelt ek, H(ek) und z an der richtigen Stelle", Arrays.equals(ekTeil, ek) && checkHashOfEk(dk) && Arrays.equals(ArraysKt.copyOfRange(dk, 3136, 3168), ArraysKt.copyOfRange(kd, 32, 64)));
        BytePair zweitesPaar = generateKeyPair(kd);
        // A second keygen from the same seed must reproduce both arrays byte for byte.
        checkResult(erfolge, "keyGen mit gleicher Saat liefert gleiches Paar", Arrays.equals(zweitesPaar.first, ek) && Arrays.equals(zweitesPaar.second, dk));
        checkResult(erfolge, "pruefeEk nimmt den eigenen Schluessel an", isCanonicalEncapsKey(ek));
        byte[] verdorben = Arrays.copyOf(ek, ek.length);
        verdorben[0] = -1;
        // 0xFF in byte 0 plus low nibble 0xF in byte 1 make the first 12-bit coefficient 0xFFF =
        // 4095, above 3329, so the key must be rejected.
        verdorben[1] = (byte) ((verdorben[1] & 240) | 15);
        checkResult(erfolge, "pruefeEk lehnt nicht-kanonische Kodierung ab", !isCanonicalEncapsKey(verdorben));
        byte[] m = new byte[32];
        for (int i2 = 0; i2 < 32; i2++) {
            m[i2] = (byte) (((i2 * 91) + 5) & 255);
        }
        BytePair encaps = encapsulateDeterministic(ek, m);
        byte[] k = encaps.second;
        byte[] ct = encaps.first;
        checkResult(erfolge, "ct 1088 B und ss 32 B", ct.length == 1568 && k.length == 32);
        checkResult(erfolge, "decaps liefert genau das Geheimnis aus encaps", Arrays.equals(decapsulate(dk, ct), k));
        BytePair zweiter = encapsulateDeterministic(ek, m);
        checkResult(erfolge, "encapsIntern mit gleichem m liefert gleiches Ergebnis", Arrays.equals(zweiter.first, ct) && Arrays.equals(zweiter.second, k));
        byte[] verfaelscht = Arrays.copyOf(ct, ct.length);
        // One flipped bit must fail the re-encryption compare, so decapsulate returns J(z || ct');
        // the lines below recompute that SHAKE256 value on their own.
        verfaelscht[7] = (byte) (verfaelscht[7] ^ 1);
        byte[][] jEingabe = {ArraysKt.copyOfRange(dk, 3136, 3168), verfaelscht};
        byte[] ergebnisJ = decapsulate(dk, verfaelscht);
        byte[][] wEingabe = Arrays.copyOf(jEingabe, 2);
        KeccakSponge schwammJ = new KeccakSponge(136, (byte) 31);
        byte[] jGedaechtnis;
        try {
            for (byte[] w : wEingabe) {
                schwammJ.absorb(w);
            }
            jGedaechtnis = new byte[32];
            schwammJ.squeeze(32, jGedaechtnis);
        } finally {
            schwammJ.clear();
        }
        checkResult(erfolge, "verfaelschtes Chiffrat liefert J(z || ct), kein Abbruch", ergebnisJ.length == 32 && Arrays.equals(ergebnisJ, jGedaechtnis) && !Arrays.equals(ergebnisJ, k));
        boolean kkWurf = true;
        boolean deterministisch = true;
        for (int i3 = 0; i3 < 8; i3++) {
            byte[] bad = Arrays.copyOf(ct, ct.length);
            // Bytes 0, 100, …, 700 each get their top bit flipped. Each tampered ct is
            // decapsulated twice and must give the same 32 bytes without throwing.
            bad[i3 * 100] = (byte) (bad[i3 * 100] ^ 0x80);
            try {
                byte[] geheimnis = decapsulate(dk, bad);
                if (!Arrays.equals(geheimnis, decapsulate(dk, bad)) || geheimnis.length != 32) {
                    deterministisch = false;
                }
            } catch (Throwable th) {
                kkWurf = false;
            }
        }
        checkResult(erfolge, "acht verfaelschte Chiffrate: kein Wurf, gleichbleibend", kkWurf && deterministisch);
        int anzahl = erfolge.value;
        // There are ten checkResult calls, so 10 means every check passed; the count is returned
        // either way.
        if (anzahl != 10) {
            errorSink.invoke("SELBSTTEST: nur " + anzahl + " von 10 Pruefungen bestanden");
        }
        return erfolge.value;
    }

    public static final void checkResult(SerializableInt erfolge, String name, boolean ergebnis) {
        // A passing check only bumps the shared counter. A failing one reports its name through
        // errorSink and does not stop the remaining checks.
        if (ergebnis) {
            erfolge.value++;
            return;
        }
        String str = "SELBSTTEST FEHLER [" + name + "]";
        errorSink.invoke(str);
    }

    public static void validateDecapsKey(byte[] dk) {
        // The checks run in the order length, H(ek), canonical ek; the first failure throws, so
        // each later check can assume a 3168-byte dk.
        if (dk.length != 3168) {
            lengthError(Messages.framed(dk.length, "decaps: dk ist ", " statt 3168 Byte"));
        } else if (!checkHashOfEk(dk)) {
            keyError("decaps: dk ungueltig (H(ek)-Pruefung, FIPS 203 7.3)");
        } else if (!isCanonicalEncapsKey(ArraysKt.copyOfRange(dk, 1536, 3104))) {
            keyError("decaps: dk ungueltig (ek-Teil nicht kanonisch, FIPS 203 7.2)");
        }
    }

    // out = sum of row[k] * vector[k] in the NTT domain, Barrett-reduced
    public static void innerProduct(short[] out, short[][] row, short[][] vector) {
        short[] tmp = new short[256];
        int i = 0;
        // The first product overwrites out, so out need not be zeroed beforehand; the other three
        // products are added in through tmp.
        PolyMath.multiplyNtt(out, row[0], vector[0]);
        for (int k = 1; k < 4; k++) {
            PolyMath.multiplyNtt(tmp, row[k], vector[k]);
            PolyMath.add(out, out, tmp);
        }
        // One Barrett pass after all four products, with the same constants as in pkeEncrypt,
        // brings each coefficient into a centered range around zero.
        for (; i < 256; i++) {
            short s = out[i];
            out[i] = (short) (s - ((s * 20159 + 33554432) >> 26) * 3329);
        }
    }
}
