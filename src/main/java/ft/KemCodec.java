/*
 * Implements ML-KEM-768 key generation, encapsulation and decapsulation. Each public entry point
 * first tries the FtqNative routines when mlkem768Gate reports true, and runs the Java K-PKE path
 * in this class when the native result is null, misshaped or throws. Key generation derives rho
 * and sigma with SHA3-512, samples A through sampleMatrix and the noise through samplePolyCbd,
 * then serialises ek and dk. Encapsulation hashes m with H(ek) into a key and randomness for
 * kpkeEncrypt; decapsulation runs kpkeDecrypt, re-encrypts and selects the real or fallback key
 * with a mask. Polynomials are 256 shorts and vectors hold three of them; the only static state is
 * the shared random source.
 */
package ft;

import app.core.*;
import app.core.BytePair;
import app.core.AppContextHolder;
import app.core.ErrorReporter;
import app.core.KeccakSponge;
import app.core.Pair2;
import app.core.ServiceFactory;
import app.core.SynchronizedLazy;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import java.security.SecureRandom;
import java.util.Arrays;

import me.velrator.friendstime.ftq.FtqNative;
import kotlin.collections.ArraysKt;

/**
 * ML-KEM-768 (FIPS 203): Java-Implementierung mit optionalem nativen Pfad ueber {@link FtqNative}.
 */
public final class KemCodec
{
    /**
     * Lazily created random source shared by generateKeyPair and encapsulateRandom; both cast the
     * held value to SecureRandom, so the factory must produce one.
     */
    public static final SynchronizedLazy secureRandom = new SynchronizedLazy(new ServiceFactory(20));

    // PRF: SHAKE-256(seed || b), 128 Byte, danach zentriertes Binomial-Sampling
    public static short[] samplePolyCbd(int cbdEta, byte[] seed)
    {
        // The cbdEta argument is used only as the one nonce byte appended after the seed, so
        // callers pass a running counter; the same seed with nonce 4 always gives the same
        // polynomial. Rate 136 with padding byte 0x1F is the SHAKE-256 setting.
        KeccakSponge xof = new KeccakSponge(136, (byte) 0x1F);
        byte[] rnd;
        try {
            for (byte[] part : new byte[][] { seed, new byte[] { (byte) cbdEta } }) {
                xof.absorb(part);
            }
            // 2*64 = 128 bytes are squeezed and handed to bytesToPoly as a whole; the sponge is
            // reset in finally even if squeezing throws.
            rnd = new byte[2 * 64];
            xof.squeeze(rnd.length, rnd);
        }
        finally {
            xof.reset();
        }
        try {
            return AppContextHolder.bytesToPoly(rnd);
        }
        finally {
            // The raw PRF output is zeroed after conversion, while the returned polynomial belongs
            // to the caller, who must clear it.
            Arrays.fill(rnd, 0, rnd.length, (byte) 0x00);
        }
    }

    /* =======================================================================
       Öffentliche ML-KEM-768-Operationen (FIPS 203)
       ======================================================================= */

    /**
     * keyGen: erzeugt ein ML-KEM-768-Schlüsselpaar.
     * Ohne Saat werden 64 Zufallsbytes (d || z) erzeugt; danach folgt die deterministische Kernkette.
     *
     * @return {@link BytePair} oder null bei Fehler
     */
    public static BytePair generateKeyPair(byte[] seed)
    {
        byte[] savedSeed;
        // Without a seed 64 fresh bytes are drawn; a supplied seed is copied, so the finally block
        // zeroes the working copy and not the caller's array.
        if (seed == null) {
            savedSeed = new byte[64];
            ((SecureRandom) secureRandom.getValue()).nextBytes(savedSeed);
        }
        else {
            // Any length other than 64 is reported and yields null rather than an exception.
            if (seed.length != 64) {
                ErrorReporter.handleFailure("keyGen: Saat ist " + seed.length + " statt 64 Byte");
                return null;
            }
            savedSeed = Arrays.copyOf(seed, seed.length);
        }
        // The first 32 bytes become d and the last 32 become z, which ends up at the tail of dk
        // and feeds the fallback key in decapsulateJava.
        byte[] d = ArraysKt.copyOfRange(savedSeed, 0, 32);
        byte[] z = ArraysKt.copyOfRange(savedSeed, 32, 64);
        try {
            return generateKeyPairFromSeed(d, z);
        }
        finally {
            // Saat-Puffer nullen
            byte[][] seeds = { savedSeed, d, z };
            // savedSeed, d and z are cleared whether generation returned a pair, returned null or
            // threw.
            for (byte[] b : seeds) {
                if (b != null) {
                    Arrays.fill(b, 0, b.length, (byte) 0x00);
                }
            }
        }
    }

    /**
     * Kernkette, deterministisch (FIPS 203 ML-KEM.KeyGen_internal).
     */
    public static BytePair generateKeyPairFromSeed(byte[] pivSeed, byte[] carryZ)
    {
        // Both halves must be exactly 32 bytes; generateKpkeKeyPair repeats the checks since it
        // can be called directly.
        if (pivSeed.length != 32) {
            ErrorReporter.handleFailure("keyGenIntern: d ist " + pivSeed.length + " statt 32 Byte");
            return null;
        }
        if (carryZ.length != 32) {
            ErrorReporter.handleFailure("keyGenIntern: z ist " + carryZ.length + " statt 32 Byte");
            return null;
        }
        kotlin.Pair<byte[], byte[]> r = null;
        // With the gate open, d and z are joined and the native output is split into a 1184-byte
        // ek and a 2400-byte dk; a null pair falls through to the Java path.
        if ((Boolean) FtqNative.mlkem768Gate.getValue()) {
            byte[] dz = FtqNative.saatAusHaelften(pivSeed, carryZ);
            try {
                r = FtqNative.invokeAndSplit(dz, 1184, 2400, new NativeCall(28));
            }
            finally {
                // The first 64 bytes of the joined seed are cleared after the native call, even if
                // it throws.
                Arrays.fill(dz, 0, 64, (byte) 0x00);
            }
        }
        if (r != null) {
            return new BytePair(r.getFirst(), r.getSecond(), 3);
        }
        return generateKpkeKeyPair(pivSeed, carryZ);
    }

    // Reiner Java-Pfad der Schlüsselerzeugung
    public static BytePair generateKpkeKeyPair(byte[] pivSeed, byte[] carryZ)
    {
        if (pivSeed.length != 32) {
            ErrorReporter.handleFailure("keyGenIntern: d ist " + pivSeed.length + " statt 32 Byte");
            return null;
        }
        if (carryZ.length != 32) {
            ErrorReporter.handleFailure("keyGenIntern: z ist " + carryZ.length + " statt 32 Byte");
            return null;
        }
        if (pivSeed.length != 32) {
            ErrorReporter.handleFailure("kpkeKeyGen: Saat d muss 32 Byte sein, war " + pivSeed.length);
            return null;
        }
        // (rho, sigma) = G(d || k) mit k = 3
        byte[] rhosigma;
        {
            // G is SHA3-512 over d followed by the single byte 3, giving 64 bytes: rho for the
            // public matrix and sigma for the noise.
            KeccakSponge g = new KeccakSponge(72, (byte) 0x06); // SHA3-512
            try {
                for (byte[] part : new byte[][] { pivSeed, new byte[] { (byte) 3 } }) {
                    g.absorb(part);
                }
                rhosigma = new byte[64]; // rho+sigma = 2*32
                g.squeeze(rhosigma.length, rhosigma);
            }
            finally {
                g.reset();
            }
        }
        byte[] rho = ArraysKt.copyOfRange(rhosigma, 0, 32);
        byte[] sigma = ArraysKt.copyOfRange(rhosigma, 32, 64);

        // s und e
        short[][] kpke = new short[3][];
        // kpke holds s and piv1 holds e; both are allocated up front so the finally block can wipe
        // them even when sampling fails early.
        for (int i = 0; i < kpke.length; i++) {
            kpke[i] = new short[256];
        }
        short[][] piv1 = new short[3][];
        for (int i = 0; i < piv1.length; i++) {
            piv1[i] = new short[256];
        }
        byte[] ekPke;
        byte[] b1;
        try {
            // Matrix A, nicht transponiert
            short[][][] rhoTilde = sampleMatrix(rho, false);
            // Nonces 0..2 give s and 3..5 give e from the same sigma, so the shared counter n must
            // not be reset between the two loops.
            int n = 0;
            for (int i = 0; i < 3; i++) {
                kpke[i] = samplePolyCbd(n, sigma);
                n++;
            }
            for (int i = 0; i < 3; i++) {
                piv1[i] = samplePolyCbd(n, sigma);
                n++;
            }
            for (int i = 0; i < 3; i++) {
                // Both vectors move to the NTT domain in place; s stays in that form, and that
                // form is what dk_pke stores and kpkeDecrypt reads back.
                AppContextHolder.toNtt(kpke[i]);
                AppContextHolder.toNtt(piv1[i]);
            }
            // t = A * s + e (im NTT-Bereich)
            short[][] kpkeTilde = new short[3][];
            for (int i = 0; i < kpkeTilde.length; i++) {
                kpkeTilde[i] = new short[256];
            }
            for (int i = 0; i < 3; i++) {
                // innerProductNtt overwrites kpkeTilde[i] with row i of A times s, so the scaling,
                // the addition of e[i] and the normalisation that follow all act on that fresh
                // result.
                innerProductNtt(kpkeTilde[i], rhoTilde[i], kpke);
                // Faktor 1353 = 2^32 mod q (Montgomery-Korrektur)
                short[] tOverflow = kpkeTilde[i];
                for (int j = 0; j < 256; j++) {
                    tOverflow[j] = AppContextHolder.montgomeryReduce(tOverflow[j] * 1353);
                }
                short[] t = kpkeTilde[i];
                AppContextHolder.addPoly(t, t, piv1[i]);
                // t is normalised before serialisation; encapsulation later rejects, through
                // isValidEncapsKey, any ek whose 12-bit coefficients are not below 3329.
                AppContextHolder.normalizePoly(kpkeTilde[i]);
            }

            // ek_pke = ByteEncode12(t) || rho
            ekPke = new byte[1184];
            for (int i = 0; i < 3; i++) {
                System.arraycopy(AppContextHolder.polyToBytes384(kpkeTilde[i]), 0,
                    ekPke, i * 384, 384);
            }
            System.arraycopy(rho, 0, ekPke, 1152, 32);
            // dk_pke = ByteEncode12(s)
            b1 = new byte[1152];
            for (int i = 0; i < 3; i++) {
                byte[] t = AppContextHolder.polyToBytes384(kpke[i]);
                System.arraycopy(t, 0, b1, i * 384, 384);
                Arrays.fill(t, 0, t.length, (byte) 0x00);
            }
        }
        finally {
            // rho is left intact as part of the public key; the SHA3-512 output, sigma and both
            // noise vectors are wiped on every exit.
            byte[][] sigmaBufs2 = { rhosigma, sigma };
            for (byte[] b : sigmaBufs2) {
                if (b != null) {
                    Arrays.fill(b, 0, b.length, (byte) 0x00);
                }
            }
            short[][][] noise = { kpke, piv1 };
            for (short[][] rows : noise) {
                if (rows != null) {
                    for (short[] row : rows) {
                        Arrays.fill(row, (short) 0);
                    }
                }
            }
        }

        // dk = dk_pke || ek || H(ek) || z          1152 + 1184 + 32 + 32 = 2400
        byte[] dkPke = new byte[2400];
        // Offsets follow from the sizes: dk_pke at 0, ek at 1152, H(ek) at 1152+1184 = 2336 and z
        // at 2368; decapsKeyValid and decapsulateJava read the same offsets.
        System.arraycopy(b1, 0, dkPke, 0, 1152);
        System.arraycopy(ekPke, 0, dkPke, 1152, 1184);
        // Rate 136 with padding 0x06 is SHA3-256, the H digest that decapsKeyValid recomputes and
        // compares against these 32 bytes.
        KeccakSponge shake = new KeccakSponge(136, (byte) 0x06); // SHA3-256
        byte[] hekPke;
        try {
            for (byte[] part : new byte[][] { ekPke }) {
                shake.absorb(part);
            }
            hekPke = new byte[32];
            shake.squeeze(hekPke.length, hekPke);
        }
        finally {
            shake.reset();
        }
        System.arraycopy(hekPke, 0, dkPke, 2336, 32);
        System.arraycopy(carryZ, 0, dkPke, 2368, 32);
        // b1 is already copied into dk and is cleared; ekPke and dkPke are returned inside the
        // pair.
        Arrays.fill(b1, 0, 1152, (byte) 0x00);
        return new BytePair(ekPke, dkPke, 3);
    }

    /**
     * K-PKE.Encrypt: m -> c.
     */
    public static byte[] kpkeEncrypt(byte[] kpkeEncodedEncapsulationKey, byte[] kpkeMessage, byte[] kpkeRandomness)
    {
        // The key must be 1184 bytes and the message and randomness 32 bytes each; a mismatch is
        // reported and returns null.
        if (kpkeEncodedEncapsulationKey.length != 1184) {
            ErrorReporter.handleFailure(
                "kpkeEncrypt: ek ist " + kpkeEncodedEncapsulationKey.length + " statt 1184 Byte");
            return null;
        }
        if (kpkeMessage.length != 32) {
            ErrorReporter.handleFailure("kpkeEncrypt: Nachricht ist " + kpkeMessage.length + " statt 32 Byte");
            return null;
        }
        if (kpkeRandomness.length != 32) {
            ErrorReporter.handleFailure("kpkeEncrypt: Zufall ist " + kpkeRandomness.length + " statt 32 Byte");
            return null;
        }

        short[][] t = new short[3][];
        for (int i = 0; i < t.length; i++) {
            t[i] = new short[256];
        }
        // t is decoded without a forward transform because key generation stored it already in the
        // NTT domain.
        for (int i = 0; i < 3; i++) {
            byte[] seg = ArraysKt.copyOfRange(kpkeEncodedEncapsulationKey, i * 384, (i + 1) * 384);
            t[i] = AppContextHolder.decodePoly12(seg);
        }
        // transponierte Matrix A^T aus rho
        short[][][] tilde = sampleMatrix(ArraysKt.copyOfRange(kpkeEncodedEncapsulationKey, 1152, 1184), true);
        // tilde is A transposed, sampled from the rho bytes at 1152..1184 of ek, so row i with r
        // yields u[i].
        short[][] r_ntt = new short[3][];
        for (int i = 0; i < r_ntt.length; i++) {
            r_ntt[i] = new short[256];
        }
        short[][] e1 = new short[3][];
        for (int i = 0; i < e1.length; i++) {
            e1[i] = new short[256];
        }
        short[][] uTilde = new short[3][];
        for (int i = 0; i < uTilde.length; i++) {
            uTilde[i] = new short[256];
        }
        short[] e2 = new short[256];
        short[] mPoly = null, eNoise = null;
        byte[] c;
        try {
            // Nonces 0..2 give r, 3..5 give e1 and nonce 6 gives the noise held in mPoly, which
            // plays the e2 role; equal inputs give an equal ciphertext, which decapsulateJava
            // relies on when re-encrypting.
            int n = 0;
            for (int i = 0; i < 3; i++) {
                r_ntt[i] = samplePolyCbd(n, kpkeRandomness);
                n++;
            }
            for (int i = 0; i < 3; i++) {
                e1[i] = samplePolyCbd(n, kpkeRandomness);
                n++;
            }
            mPoly = samplePolyCbd(n, kpkeRandomness);
            for (int i = 0; i < 3; i++) {
                // Only r is transformed; e1 and the mPoly noise are added after the inverse
                // transform.
                AppContextHolder.toNtt(r_ntt[i]);
            }

            // u = NTT^-1(A^T * r) + e1,  v = NTT^-1(t^T * r) + e2 + Decompress1(m)
            for (int i = 0; i < 3; i++) {
                // e2 is reused as the accumulator for t^T r, so from here on it holds v rather
                // than an error term.
                innerProductNtt(uTilde[i], tilde[i], r_ntt);
            }
            innerProductNtt(e2, t, r_ntt);
            for (int i = 0; i < 3; i++) {
                AppContextHolder.fromNtt(uTilde[i]);
            }
            AppContextHolder.fromNtt(e2);
            for (int i = 0; i < 3; i++) {
                short[] ui = uTilde[i], e = e1[i];
                // e1 is added by plain short addition; the Barrett pass below brings the sums back
                // into range.
                for (int j = 0; j < 256; j++) {
                    ui[j] += e[j];
                }
            }
            AppContextHolder.addPoly(e2, e2, mPoly);
            // The 32-byte message is expanded one bit per coefficient by decompressPoly(1, ...)
            // and added to v last.
            eNoise = AppContextHolder.decompressPoly(1, kpkeMessage);
            AppContextHolder.addPoly(e2, e2, eNoise);
            // Barrett-Reduktion mod q = 3329
            for (int i = 0; i < 3; i++) {
                // Barrett step with q = 3329 and 20159 = 2^26/3329 rounded: adding 2^25 and
                // shifting by 26 picks the nearest multiple of q. For v = 5000, (5000*20159 +
                // 33554432) >> 26 = 2 and the result is 5000 - 6658 = -1658. The product is formed
                // in int, so short inputs cannot overflow it.
                short[] ui = uTilde[i];
                for (int j = 0; j < 256; j++) {
                    short v = ui[j];
                    ui[j] = (short) (v - ((v * 20159 + (1 << 25)) >> 26) * 3329);
                }
            }
            short[] ev = e2;
            for (int j = 0; j < 256; j++) {
                short v = ev[j];
                ev[j] = (short) (v - ((v * 20159 + (1 << 25)) >> 26) * 3329);
            }
            // c = Compress10(u) || Compress4(v)
            c = new byte[1088];
            // Ciphertext layout: three 320-byte Compress10 blocks for u (256*10/8) and one
            // 128-byte Compress4 block for v (256*4/8) at offset 960, 1088 bytes in all.
            for (int i = 0; i < 3; i++) {
                System.arraycopy(AppContextHolder.compressPoly(10, uTilde[i]), 0, c, i * 320, 320);
            }
            System.arraycopy(AppContextHolder.compressPoly(4, e2), 0, c, 960, 128);
        }
        catch (Throwable failure) {
            // On failure every working polynomial is zeroed and the exception rethrown unchanged;
            // the success path clears the same buffers through clearPolys.
            short[][][] polys = { r_ntt, e1, uTilde, { e2 } };
            for (short[][] rows : polys) {
                if (rows != null) {
                    for (short[] row : rows) {
                        Arrays.fill(row, (short) 0);
                    }
                }
            }
            if (mPoly != null) {
                Arrays.fill(mPoly, 0, mPoly.length, (short) 0);
            }
            if (eNoise != null) {
                Arrays.fill(eNoise, 0, eNoise.length, (short) 0);
            }
            throw failure;
        }
        AppContextHolder.clearPolys(r_ntt, e1, uTilde, new short[][] { e2 });
        // Both arrays are non-null here because the try block completed.
        Arrays.fill(mPoly, 0, 256, (short) 0);
        Arrays.fill(eNoise, 0, 256, (short) 0);
        return c;
    }

    /**
     * K-PKE.Decrypt: c -> m.
     */
    public static byte[] kpkeDecrypt(byte[] kpkeEncodedDecryptionKey, byte[] kpkeCiphertext)
    {
        // dk_pke must be the 1152-byte encoding of s and the ciphertext 1088 bytes; anything else
        // is reported and returns null.
        if (kpkeEncodedDecryptionKey.length != 1152) {
            ErrorReporter.handleFailure(
                "kpkeDecrypt: dk_pke ist " + kpkeEncodedDecryptionKey.length + " statt 1152 Byte");
            return null;
        }
        if (kpkeCiphertext.length != 1088) {
            ErrorReporter.handleFailure(
                "kpkeDecrypt: ct ist " + kpkeCiphertext.length + " statt 1088 Byte");
            return null;
        }

        short[][] u = new short[3][];
        for (int i = 0; i < u.length; i++) {
            u[i] = new short[256];
        }
        // u comes from the first 960 bytes at 10 bits per coefficient and v from the last 128 at 4
        // bits, mirroring kpkeEncrypt's layout.
        for (int i = 0; i < 3; i++) {
            byte[] seg = ArraysKt.copyOfRange(kpkeCiphertext, i * 320, (i + 1) * 320);
            u[i] = AppContextHolder.decompressPoly(10, seg);
        }
        short[] v = AppContextHolder.decompressPoly(4, ArraysKt.copyOfRange(kpkeCiphertext, 960, 1088));

        short[][] sHatBuf = new short[3][];
        for (int i = 0; i < sHatBuf.length; i++) {
            sHatBuf[i] = new short[256];
        }
        short[] pivOPhi = new short[256];
        byte[] m;
        try {
            // s is decoded without a forward NTT because dk_pke holds it in NTT form; each raw key
            // slice is zeroed right after decoding.
            for (int i = 0; i < 3; i++) {
                byte[] seg = ArraysKt.copyOfRange(kpkeEncodedDecryptionKey, i * 384, (i + 1) * 384);
                sHatBuf[i] = AppContextHolder.decodePoly12(seg);
                Arrays.fill(seg, 0, seg.length, (byte) 0x00);
            }

            for (int i = 0; i < 3; i++) {
                AppContextHolder.toNtt(u[i]);
            }
            // w = v - NTT^-1(s^T * u)
            innerProductNtt(pivOPhi, sHatBuf, u);
            // After the inverse transform, v minus s^T u is formed in place, normalised and
            // rounded to one bit per coefficient, giving the 32-byte m'.
            AppContextHolder.fromNtt(pivOPhi);
            AppContextHolder.subPoly(pivOPhi, v, pivOPhi);
            AppContextHolder.normalizePoly(pivOPhi);
            m = AppContextHolder.compressPoly(1, pivOPhi);
        }
        catch (Throwable failure) {
            // The error path wipes s and the working polynomial before rethrowing; u and v come
            // from the ciphertext and are left as they are.
            short[][][] polys = { sHatBuf, { pivOPhi } };
            for (short[][] rows : polys) {
                if (rows != null) {
                    for (short[] row : rows) {
                        Arrays.fill(row, (short) 0);
                    }
                }
            }
            throw failure;
        }
        AppContextHolder.clearPolys(sHatBuf, new short[][] { pivOPhi });
        return m;
    }

    /* ---------------- ML-KEM-KEM (FIPS 203) ------------------------------ */

    /**
     * Encaps(ek) mit zufaelliger 32-Byte-Nachricht m.
     *
     * @return {@link BytePair} oder null bei Fehler
     */
    public static BytePair encapsulateRandom(byte[] kemPublicKey)
    {
        // 32 fresh random bytes serve as m and are zeroed once encapsulateWithSeed returns or
        // throws.
        byte[] seed = new byte[32];
        ((SecureRandom) secureRandom.getValue()).nextBytes(seed);
        try {
            BytePair kp = encapsulateWithSeed(kemPublicKey, seed);
            return kp;
        }
        finally {
            Arrays.fill(seed, 0, 32, (byte) 0x00);
        }
    }

    /**
     * Encaps_internal mit vorgegebener Nachricht m; nativer Pfad, sonst Java.
     */
    public static BytePair encapsulateWithSeed(byte[] kemPublicKey, byte[] kemSeed)
    {
        // Validation runs here and again in encapsulateInternal, so both paths only see a 32-byte
        // m and a well-formed ek.
        if (kemSeed.length != 32) {
            ErrorReporter.handleFailure("encapsIntern: m ist " + kemSeed.length + " statt 32 Byte");
            return null;
        }
        if (!isValidEncapsKey(kemPublicKey)) {
            ErrorReporter.reportMessage("encapsIntern: ek ungueltig (Laenge oder nicht-kanonische Kodierung)");
            return null;
        }

        Pair2 r = null;
        if ((Boolean) FtqNative.mlkem768Gate.getValue()) {
            byte[] cv;
            try {
                // Any exception from the native call is swallowed and treated like a null result,
                // which sends the work to the Java path.
                cv = FtqNative.encapsulate768(kemPublicKey, kemSeed);
            }
            catch (Throwable ignored) {
                cv = null;
            }
            if (cv != null) {
                try {
                    // The native output must be exactly 1088 + 32 = 1120 bytes, ciphertext then
                    // key; any other length leaves r null, and the buffer is wiped either way.
                    if (cv.length == 1088 + 32) {
                        r = new Pair2(ArraysKt.copyOfRange(cv, 0, 1088), ArraysKt.copyOfRange(cv, 1088, 1088 + 32));
                    }
                }
                finally {
                    Arrays.fill(cv, 0, cv.length, (byte) 0x00);
                }
            }
        }
        if (r != null) {
            // Pair order is ciphertext first, shared key second, matching encapsulateInternal.
            return new BytePair((byte[]) r.first, (byte[]) r.second, 2);
        }
        return encapsulateInternal(kemPublicKey, kemSeed);
    }

    // Reiner Java-Pfad von Encaps_internal
    public static BytePair encapsulateInternal(byte[] kemPublicKey, byte[] kemSeed)
    {
        if (kemSeed.length != 32) {
            ErrorReporter.handleFailure("encapsIntern: m ist " + kemSeed.length + " statt 32 Byte");
            return null;
        }
        if (!isValidEncapsKey(kemPublicKey)) {
            ErrorReporter.reportMessage("encapsIntern: ek ungueltig (Laenge oder nicht-kanonische Kodierung)");
            return null;
        }

        // (K, r) = G(m || H(ek))
        byte[] hek = HashUtil.hashBytes32(new byte[][] { kemPublicKey });
        // Per the formula above, the first 32 bytes of G become the shared key K and the last 32
        // the randomness fed to kpkeEncrypt.
        byte[] g = HashUtil.hashBytes64(kemSeed, hek);
        byte[] kemKey = ArraysKt.copyOfRange(g, 0, 32);
        byte[] k2 = ArraysKt.copyOfRange(g, 32, 64);
        try {
            byte[] kemCiphertext = kpkeEncrypt(kemPublicKey, kemSeed, k2);
            return new BytePair(kemCiphertext, kemKey, 2);
        }
        finally {
            // g and the encryption randomness are wiped; kemKey is handed out in the result and
            // hek is a hash of public data.
            byte[][] gIn = { g, k2 };
            for (byte[] b : gIn) {
                if (b != null) {
                    Arrays.fill(b, 0, b.length, (byte) 0x00);
                }
            }
        }
    }

    /**
     * Decaps: rekonstruiert K aus (dk, ct) mit impliziter Zurueckweisung.
     *
     * @return 32-Byte-Schluessel oder null bei Fehler
     */
    public static byte[] decapsulate(byte[] kemPrivateKey, byte[] kemCiphertext)
    {
        // The key is fully checked, including the stored H(ek) and ek canonicity, before any
        // native or Java work.
        if (!decapsKeyValid(kemPrivateKey)) {
            return null;
        }
        if (kemCiphertext.length != 1088) {
            ErrorReporter.handleFailure("decaps: ct ist " + kemCiphertext.length + " statt 1088 Byte");
            return null;
        }
        byte[] cv = null;
        if ((Boolean) FtqNative.mlkem768Gate.getValue()) {
            byte[] nativeKey = null;
            try {
                // Native exceptions are ignored and a result of the wrong length is zeroed and
                // discarded, so only a 32-byte native key is returned; otherwise decapsulateJava
                // computes it.
                nativeKey = FtqNative.decaps768(kemPrivateKey, kemCiphertext);
            }
            catch (Throwable ignored) {
            }
            if (nativeKey != null) {
                if (nativeKey.length != 32) {
                    Arrays.fill(nativeKey, 0, nativeKey.length, (byte) 0x00);
                }
                else {
                    cv = nativeKey;
                }
            }
        }
        if (cv != null) {
            return cv;
        }
        return decapsulateJava(kemPrivateKey, kemCiphertext);
    }

    /**
     * Decaps nur in Java.
     */
    public static byte[] decapsulateJava(byte[] kemPrivateKey, byte[] kemCiphertext)
    {
        if (!decapsKeyValid(kemPrivateKey)) {
            return null;
        }
        if (kemCiphertext.length != 1088) {
            ErrorReporter.handleFailure("decaps: ct ist " + kemCiphertext.length + " statt 1088 Byte");
            return null;
        }

        // dk = dk_pke || ek || H(ek) || z
        byte[] dk = kemPrivateKey;
        // Slices follow the dk layout from generateKpkeKeyPair: ek at 1152..2336, H(ek) at
        // 2336..2368, dk_pke at 0..1152 and z at 2368..2400.
        byte[] ekPke = ArraysKt.copyOfRange(dk, 1152, 2336);
        byte[] hSeed = ArraysKt.copyOfRange(dk, 2336, 2368);
        byte[] dkPke = ArraysKt.copyOfRange(dk, 0, 1152);
        byte[] z = ArraysKt.copyOfRange(dk, 2368, 2400);

        byte[] mPrime = null, combined = null, kPrime = null, kPrimeHash = null, t3 = null, vPrime = null;
        try {
            // m' is hashed with the stored H(ek), so K' and r' equal what encapsulation derived
            // when the ciphertext is genuine.
            mPrime = kpkeDecrypt(dkPke, kemCiphertext);
            // (K', r') = G(m' || H(ek))
            combined = HashUtil.hashBytes64(mPrime, hSeed);
            kPrime = ArraysKt.copyOfRange(combined, 0, 32);
            kPrimeHash = ArraysKt.copyOfRange(combined, 32, 64);
            // K_bar = J(z || c) = SHAKE-256(z || c)
            KeccakSponge j = new KeccakSponge(136, (byte) 0x1F);
            // The fallback key is computed on every call, not only on mismatch, so both candidates
            // exist before selection.
            try {
                for (byte[] part : new byte[][] { z, kemCiphertext }) {
                    j.absorb(part);
                }
                t3 = new byte[32];
                j.squeeze(32, t3);
            }
            finally {
                j.reset();
            }
            byte[] kKey;
            // Re-encrypting m' with r' must reproduce the ciphertext byte for byte; all 1088
            // differences are ORed without early exit.
            vPrime = kpkeEncrypt(ekPke, mPrime, kPrimeHash);
            int diff = 0;
            for (int i = 0; i < 1088; i++) {
                diff |= (kemCiphertext[i] ^ vPrime[i]) & 0xFF;
            }
            // diff lies in 0..255 and turns negative after the decrement only when it was 0, so
            // diff >>> 31 is 1 exactly on a match. Example: diff 0 becomes -1, shifts to 1, mask
            // -1, and K' is chosen; diff 7 becomes 6, shifts to 0, mask 0, and the J output is
            // chosen.
            diff--;
            // Maske ist -1 genau dann, wenn c == c' (konstante Laufzeit)
            int mask = -(diff >>> 31);
            kKey = new byte[32];
            for (int i = 0; i < 32; i++) {
                // Each byte comes from K' or from the J output through the mask, with no branch on
                // the comparison.
                kKey[i] = (byte) (kPrime[i] & 0xFF & mask | t3[i] & 0xFF & ~mask);
            }
            return kKey;
        }
        finally {
            // All intermediates, including the copies of dk_pke and z, are zeroed on every exit;
            // the returned key array is not in this list.
            byte[][] buffer = {
                dkPke, z, mPrime, combined, kPrime, kPrimeHash, t3, vPrime
            };
            for (byte[] b : buffer) {
                if (b != null) {
                    Arrays.fill(b, 0, b.length, (byte) 0x00);
                }
            }
        }
    }

    /* -------- Matrix-Sampling + Schlüsselpruefungen -------------- */

    public static short[][][] sampleMatrix(byte[] rho, boolean transpose)
    {
        // Builds a 3x3 matrix of NTT-domain polynomials, each filled by sampleNttFromXof from its
        // own fresh sponge with rate 168 and padding 0x1F (SHAKE-128).
        short[][][] a = new short[3][][];
        for (int i = 0; i < 3; i++) {
            short[][] row = new short[3][];
            for (int j = 0; j < 3; j++) {
                row[j] = new short[256];
            }
            a[i] = row;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // SHAKE-128(rho || Indizes)
                KeccakSponge xofObj;
                // Without transpose entry [i][j] absorbs rho, j, i; with transpose it absorbs rho,
                // i, j, so entry [0][2] of one call equals entry [2][0] of the other.
                if (transpose) {
                    xofObj = new KeccakSponge(168, (byte) 0x1F);
                    for (byte[] part : new byte[][] { rho, new byte[] { (byte) i, (byte) j } }) {
                        xofObj.absorb(part);
                    }
                }
                else {
                    xofObj = new KeccakSponge(168, (byte) 0x1F);
                    for (byte[] part : new byte[][] { rho, new byte[] { (byte) j, (byte) i } }) {
                        xofObj.absorb(part);
                    }
                }
                a[i][j] = AppContextHolder.sampleNttFromXof(xofObj);
            }
        }
        return a;
    }

    /**
     * Decodes each 384-byte block of t into 256 values, maps any v >= 3329 to v - 3329, re-encodes
     * and compares. Assuming 12-bit values (at most 4095) one subtraction suffices, so blocks
     * match only when every value was below 3329; a stored 3330 becomes 1 and the re-encoding
     * differs. The trailing 32 rho bytes are not checked.
     */
    public static boolean isValidEncapsKey(byte[] ek)
    {
        if (ek.length != 1184) {
            return false;
        }
        // jeder Koeffizient muss kanonisch (< q) kodiert sein
        for (int i = 0; i < 3; i++) {
            byte[] su = ArraysKt.copyOfRange(ek, i * 384, (i + 1) * 384);
            int[] a = AppContextHolder.decodeInts12(12, su);
            int[] bv = new int[256];
            for (int j = 0; j < 256; j++) {
                int v = a[j];
                bv[j] = v < 3329 ? v : v - 3329;
            }
            byte[] re = AppContextHolder.encodeInts12(12, bv);
            if (!Arrays.equals(re, su)) {
                return false;
            }
        }
        return true;
    }

    // Prueft Laenge, H(ek) und kanonische Kodierung des ek-Teils von dk
    public static void checkDecapsKey(byte[] dk)
    {
        // The boolean is discarded, so the only effect is the reporting done inside
        // decapsKeyValid.
        decapsKeyValid(dk);
    }

    // Wie checkDecapsKey, liefert zusaetzlich, ob dk gueltig ist
    private static boolean decapsKeyValid(byte[] dk)
    {
        // Three checks in order: exactly 2400 bytes, SHA3-256 of the ek slice equal to the 32
        // bytes at 2336, and canonical ek coefficients; the first failure is reported and returns
        // false.
        if (dk.length != 2400) {
            ErrorReporter.handleFailure("decaps: dk ist " + dk.length + " statt 2400 Byte");
            return false;
        }
        KeccakSponge sha3 = new KeccakSponge(136, (byte) 0x06); // SHA3-256
        byte[] h;
        try {
            for (byte[] part : new byte[][] { ArraysKt.copyOfRange(dk, 1152, 2336) }) {
                sha3.absorb(part);
            }
            h = new byte[32];
            sha3.squeeze(32, h);
        }
        finally {
            sha3.reset();
        }
        // The digest comparison ORs all 32 byte differences instead of stopping at the first
        // mismatch.
        int diff = 0;
        for (int i = 0; i < 32; i++) {
            diff |= (h[i] ^ dk[i + 2336]) & 0xFF;
        }
        if (diff != 0) {
            ErrorReporter.reportMessage("decaps: dk ungueltig (H(ek)-Pruefung, FIPS 203 7.3)");
            return false;
        }
        if (!isValidEncapsKey(ArraysKt.copyOfRange(dk, 1152, 2336))) {
            ErrorReporter.reportMessage("decaps: dk ungueltig (ek-Teil nicht kanonisch, FIPS 203 7.2)");
            return false;
        }
        return true;
    }

    /**
     * Skalarprodukt zweier Polynomvektoren im NTT-Bereich.
     */
    public static void innerProductNtt(short[] out, short[][] a, short[][] b)
    {
        // a and b must each hold at least three polynomials; the first basemul overwrites out
        // rather than adding to it, and t carries each further product before it is added.
        short[] t = new short[256];
        AppContextHolder.basemulNtt(out, a[0], b[0]);
        for (int i = 1; i < 3; i++) {
            AppContextHolder.basemulNtt(t, a[i], b[i]);
            AppContextHolder.addPoly(out, out, t);
        }
        // Barrett-Reduktion mod q = 3329
        for (int i = 0; i < 256; i++) {
            // Same Barrett step as in kpkeEncrypt; for out[i] = 3329 it computes (3329*20159 +
            // 2^25) >> 26 = 1 and leaves 0, so callers get coefficients reduced around zero rather
            // than into 0..3328.
            out[i] = (short) (out[i] - ((out[i] * 20159 + (1 << 25)) >> 26) * 3329);
        }
    }
}
