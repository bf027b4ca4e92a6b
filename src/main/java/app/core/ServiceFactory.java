/*
 * Supplies one object per kind number: OkHttpClient instances with differing timeouts, the current
 * time in milliseconds, SecureRandom instances, the native loading result and native self-test
 * results. Kinds 4, 9, 11 to 14, 25 and 26 first ask HttpClientProvider for the cached client of
 * the application context held in AppContextHolder. They build their own client only when that
 * context is unset or no client comes back. Kinds 22 and 23 run two rounds of byte-for-byte
 * comparison between FtqNative's native routines and Java routines from KemCodec or MlKemCore.
 * They record a status string through haengeStatusAn and return whether every step matched.
 */
package app.core;

import android.content.Context;


import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.ftq.FtqNative;

import okhttp3.OkHttpClient;
import ft.KemCodec;
import kotlin.collections.ArraysKt;

/**
 * Returns one value per kind, fixed at construction; a kind without a case (1-3, 10, 17, or
 * outside 0 to 28) falls through to the default branch.
 */
public final class ServiceFactory implements Action {
    /**
     * Set once in the constructor and never changed by invoke, so an instance always yields the
     * same kind of value.
     */
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    @Override // app.core.Action
    public final Object invoke() {
        // Shared seconds unit for the connect timeout of the fallback builders below.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        switch (this.kind) {
            case 0:
                // A client with OkHttp's default settings, built anew on each call.
                return new OkHttpClient();
            case 4:
                Context context = AppContextHolder.appContext;
                // A missing application context skips the cache lookup and goes straight to a
                // freshly built client.
                if (context != null) {
                    OkHttpClient cachedClient = HttpClientProvider.INSTANCE.getDefaultClient(context);
                    if (cachedClient != null) {
                        return cachedClient;
                    }
                }
                // Fallback: 15 s to connect and 20 s to read, while the write timeout stays at
                // OkHttp's default.
                OkHttpClient.Builder connectTimeout = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit2 = TimeUnit.SECONDS;
                return connectTimeout.readTimeout(20L, timeUnit2).build();
            case 5:
                // The 330 s read timeout lets a single response stay open for five and a half
                // minutes. Every request through this client also passes AuthHeaderInterceptor.
                return new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(330L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).addInterceptor(new AuthHeaderInterceptor()).retryOnConnectionFailure(true).build();
            case 6:
                // The quickest to fail of these clients: 8 s to connect, 15 s to read and write,
                // and no cache lookup.
                return new OkHttpClient.Builder().connectTimeout(8L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).build();
            case 7:
                // Allows 30 s for reads and writes, twice what case 6 allows.
                return new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
            case 8:
                // Same timeouts as the fallback in case 4, but HttpClientProvider is never
                // consulted.
                return new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build();
            case 9:
                Context context2 = AppContextHolder.appContext;
                // Same cache-then-fallback path as case 4, as are cases 11 to 14 and 25.
                if (context2 != null) {
                    OkHttpClient cachedClient2 = HttpClientProvider.INSTANCE.getDefaultClient(context2);
                    if (cachedClient2 != null) {
                        return cachedClient2;
                    }
                }
                OkHttpClient.Builder connectTimeout2 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit3 = TimeUnit.SECONDS;
                return connectTimeout2.readTimeout(20L, timeUnit3).build();
            case 11:
                Context context3 = AppContextHolder.appContext;
                if (context3 != null) {
                    OkHttpClient cachedClient3 = HttpClientProvider.INSTANCE.getDefaultClient(context3);
                    if (cachedClient3 != null) {
                        return cachedClient3;
                    }
                }
                OkHttpClient.Builder connectTimeout3 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit4 = TimeUnit.SECONDS;
                return connectTimeout3.readTimeout(20L, timeUnit4).build();
            case 12:
                Context context4 = AppContextHolder.appContext;
                if (context4 != null) {
                    OkHttpClient cachedClient4 = HttpClientProvider.INSTANCE.getDefaultClient(context4);
                    if (cachedClient4 != null) {
                        return cachedClient4;
                    }
                }
                OkHttpClient.Builder connectTimeout4 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit5 = TimeUnit.SECONDS;
                return connectTimeout4.readTimeout(20L, timeUnit5).build();
            case 13:
                Context context5 = AppContextHolder.appContext;
                if (context5 != null) {
                    OkHttpClient cachedClient5 = HttpClientProvider.INSTANCE.getDefaultClient(context5);
                    if (cachedClient5 != null) {
                        return cachedClient5;
                    }
                }
                OkHttpClient.Builder connectTimeout5 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit6 = TimeUnit.SECONDS;
                return connectTimeout5.readTimeout(20L, timeUnit6).build();
            case 14:
                Context context6 = AppContextHolder.appContext;
                if (context6 != null) {
                    OkHttpClient cachedClient6 = HttpClientProvider.INSTANCE.getDefaultClient(context6);
                    if (cachedClient6 != null) {
                        return cachedClient6;
                    }
                }
                OkHttpClient.Builder connectTimeout6 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit7 = TimeUnit.SECONDS;
                return connectTimeout6.readTimeout(20L, timeUnit7).build();
            case 15:
                // Identical to case 8: a fresh 15 s / 20 s client with no cache lookup.
                return new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build();
            case 16:
                // Wall-clock time in milliseconds since the epoch, boxed as a Long.
                return Long.valueOf(System.currentTimeMillis());
            case 18:
                // Every phase gives up after 5 s, and a failed connection is not retried, so an
                // unreachable host surfaces as an error quickly.
                return new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
            case 19:
                // A new generator per call; kind 20 behaves the same.
                return new SecureRandom();
            case 20:
                return new SecureRandom();
            case 21:
                // Delegates loading to FtqNative and passes its result straight back.
                return FtqNative.INSTANCE.nativeLaden();
            case 22: {
                // If the library is not loaded, the test returns false at once and records no
                // status. This check sits outside the try, so a failure inside it is not turned
                // into a status.
                if (!(Boolean) FtqNative.nativGeladen.getValue()) {
                    return false;
                }
                // Compares the native 768 implementation against the reference one, round by round
                boolean passed;
                try {
                    passed = true;
                    // Two rounds with different inputs. Any failed step sets passed to false and
                    // breaks, skipping the remaining steps and rounds.
                    for (int round = 0; round < 2; round++) {
                        // Indices round, round + 100 and round + 200 keep the two seeds and the
                        // message apart: 0, 100 and 200 in the first round, and 1, 101 and 201 in
                        // the second.
                        byte[] seedD = FtqNative.INSTANCE.parityMuster(round);
                        byte[] seedZ = FtqNative.INSTANCE.parityMuster(round + 100);
                        byte[] message = FtqNative.INSTANCE.parityMuster(round + 200);
                        // The native key generator takes one buffer joined from both seeds, while
                        // the Java side below takes them as two arguments.
                        byte[] seed = FtqNative.saatAusHaelften(seedD, seedZ);
                        byte[] nativeKeyBytes;
                        try {
                            nativeKeyBytes = FtqNative.keyGen768(seed);
                        } catch (Throwable ignored) {
                            nativeKeyBytes = null;
                        }
                        BytePair nativeKeys = null;
                        if (nativeKeyBytes != null) {
                            try {
                                // The native output must be exactly 1184 + 2400 = 3584 bytes. The
                                // first 1184 become the public part and the remaining 2400 the
                                // secret part; any other length leaves nativeKeys null.
                                if (nativeKeyBytes.length == 1184 + 2400) {
                                    nativeKeys = new BytePair(ArraysKt.copyOfRange(nativeKeyBytes, 0, 1184), ArraysKt.copyOfRange(nativeKeyBytes, 1184, 1184 + 2400), 0);
                                }
                            } finally {
                                // Runs whether or not the split happened and wipes the native
                                // buffer. The copies made by copyOfRange are separate arrays and
                                // keep their bytes.
                                Arrays.fill(nativeKeyBytes, 0, nativeKeyBytes.length, (byte) 0);
                            }
                        }
                        BytePair referenceKeys = KemCodec.generateKpkeKeyPair(seedD, seedZ);
                        byte[] publicKey = referenceKeys.first;
                        byte[] secretKey = referenceKeys.second;
                        // The native halves must equal the Java pair exactly. Once they do, the
                        // Java keys are used for every later step.
                        if (nativeKeys == null || !Arrays.equals((byte[]) nativeKeys.first, publicKey) || !Arrays.equals((byte[]) nativeKeys.second, secretKey)) {
                            passed = false;
                            break;
                        }
                        byte[] nativeEncapsBytes;
                        try {
                            // Both sides encapsulate with the same public key and message, so
                            // their ciphertexts and secrets can be compared directly.
                            nativeEncapsBytes = FtqNative.encapsulate768(publicKey, message);
                        } catch (Throwable ignored) {
                            nativeEncapsBytes = null;
                        }
                        BytePair nativeEncaps = null;
                        if (nativeEncapsBytes != null) {
                            try {
                                // Expected layout is a 1088-byte ciphertext followed by a 32-byte
                                // secret, 1120 bytes in all.
                                if (nativeEncapsBytes.length == 1088 + 32) {
                                    nativeEncaps = new BytePair(ArraysKt.copyOfRange(nativeEncapsBytes, 0, 1088), ArraysKt.copyOfRange(nativeEncapsBytes, 1088, 1088 + 32), 0);
                                }
                            } finally {
                                Arrays.fill(nativeEncapsBytes, 0, nativeEncapsBytes.length, (byte) 0);
                            }
                        }
                        // The Java result keeps the ciphertext in first and the secret in second,
                        // the same order as the native split above.
                        BytePair referenceEncaps = KemCodec.encapsulateInternal(publicKey, message);
                        byte[] sharedSecret = referenceEncaps.second;
                        byte[] ciphertext = referenceEncaps.first;
                        if (nativeEncaps == null || !Arrays.equals((byte[]) nativeEncaps.first, ciphertext) || !Arrays.equals((byte[]) nativeEncaps.second, sharedSecret)) {
                            passed = false;
                            break;
                        }
                        byte[] nativeSecret;
                        try {
                            // Decapsulating the genuine ciphertext natively must give back the
                            // Java secret.
                            nativeSecret = FtqNative.decaps768(secretKey, ciphertext);
                        } catch (Throwable ignored) {
                            nativeSecret = null;
                        }
                        // A result that is not 32 bytes is wiped and dropped, which then fails the
                        // check below.
                        if (nativeSecret != null && nativeSecret.length != 32) {
                            Arrays.fill(nativeSecret, 0, nativeSecret.length, (byte) 0);
                            nativeSecret = null;
                        }
                        // Only an exact match with the Java secret lets the round continue.
                        if (nativeSecret == null || !Arrays.equals(nativeSecret, sharedSecret)) {
                            passed = false;
                            break;
                        }
                        // A tampered ciphertext must match the reference result and differ from the real secret
                        byte[] tampered = Arrays.copyOf(ciphertext, ciphertext.length);
                        // Flips the lowest bit of one byte: byte 0 in round 0 and byte 17 in round
                        // 1, both inside the 1088-byte ciphertext.
                        tampered[round * 17] ^= 1;
                        byte[] nativeRejected;
                        try {
                            nativeRejected = FtqNative.decaps768(secretKey, tampered);
                        } catch (Throwable ignored) {
                            nativeRejected = null;
                        }
                        if (nativeRejected != null && nativeRejected.length != 32) {
                            Arrays.fill(nativeRejected, 0, nativeRejected.length, (byte) 0);
                            nativeRejected = null;
                        }
                        // The Java decapsulation of the same altered ciphertext sets the expected
                        // output.
                        byte[] referenceRejected = KemCodec.decapsulateJava(secretKey, tampered);
                        // Passing needs a 32-byte native result that equals the Java one and
                        // differs from the unaltered secret.
                        if (nativeRejected == null || !Arrays.equals(nativeRejected, referenceRejected) || Arrays.equals(nativeRejected, sharedSecret)) {
                            passed = false;
                            break;
                        }
                    }
                    // Reached after the loop ends or breaks. "768 an" is recorded only when every
                    // step of both rounds matched.
                    FtqNative.INSTANCE.haengeStatusAn(passed ? "768 an" : "768 aus: Selbsttest");
                } catch (Throwable e) {
                    FtqNative.INSTANCE.haengeStatusAn("768 aus: ".concat(e.getClass().getSimpleName()));
                    passed = false;
                }
                return passed;
            }
            case 23: {
                if (!(Boolean) FtqNative.nativGeladen.getValue()) {
                    return false;
                }
                // Compares the native 1024 implementation against the reference one, round by round
                boolean passed;
                try {
                    passed = true;
                    for (int round = 0; round < 2; round++) {
                        // Offsets 7, 107 and 207 give this test inputs different from case 22's;
                        // round 0 uses 7, 107 and 207, and round 1 uses 8, 108 and 208.
                        byte[] seedD = FtqNative.INSTANCE.parityMuster(round + 7);
                        byte[] seedZ = FtqNative.INSTANCE.parityMuster(round + 107);
                        byte[] message = FtqNative.INSTANCE.parityMuster(round + 207);
                        byte[] seed = FtqNative.saatAusHaelften(seedD, seedZ);
                        byte[] nativeKeyBytes;
                        try {
                            // Same flow as case 22, with the 1024 native routines and MlKemCore on
                            // the Java side.
                            nativeKeyBytes = FtqNative.keyGen1024(seed);
                        } catch (Throwable ignored) {
                            nativeKeyBytes = null;
                        }
                        BytePair nativeKeys = null;
                        if (nativeKeyBytes != null) {
                            try {
                                // Expects 1568 + 3168 = 4736 bytes, split into a 1568-byte public
                                // part and a 3168-byte secret part.
                                if (nativeKeyBytes.length == 1568 + 3168) {
                                    nativeKeys = new BytePair(ArraysKt.copyOfRange(nativeKeyBytes, 0, 1568), ArraysKt.copyOfRange(nativeKeyBytes, 1568, 1568 + 3168), 0);
                                }
                            } finally {
                                Arrays.fill(nativeKeyBytes, 0, nativeKeyBytes.length, (byte) 0);
                            }
                        }
                        BytePair referenceKeys = MlKemCore.generateKeyPairPure(seedD, seedZ);
                        byte[] publicKey = referenceKeys.first;
                        byte[] secretKey = referenceKeys.second;
                        if (nativeKeys == null || !Arrays.equals((byte[]) nativeKeys.first, publicKey) || !Arrays.equals((byte[]) nativeKeys.second, secretKey)) {
                            passed = false;
                            break;
                        }
                        byte[] nativeEncapsBytes;
                        try {
                            nativeEncapsBytes = FtqNative.encapsulate1024(publicKey, message);
                        } catch (Throwable ignored) {
                            nativeEncapsBytes = null;
                        }
                        BytePair nativeEncaps = null;
                        if (nativeEncapsBytes != null) {
                            try {
                                // The ciphertext here is 1568 bytes, so the expected buffer is
                                // 1568 + 32 = 1600 bytes.
                                if (nativeEncapsBytes.length == 1568 + 32) {
                                    nativeEncaps = new BytePair(ArraysKt.copyOfRange(nativeEncapsBytes, 0, 1568), ArraysKt.copyOfRange(nativeEncapsBytes, 1568, 1568 + 32), 0);
                                }
                            } finally {
                                Arrays.fill(nativeEncapsBytes, 0, nativeEncapsBytes.length, (byte) 0);
                            }
                        }
                        BytePair referenceEncaps = MlKemCore.encapsulatePure(publicKey, message);
                        byte[] sharedSecret = referenceEncaps.second;
                        byte[] ciphertext = referenceEncaps.first;
                        if (nativeEncaps == null || !Arrays.equals((byte[]) nativeEncaps.first, ciphertext) || !Arrays.equals((byte[]) nativeEncaps.second, sharedSecret)) {
                            passed = false;
                            break;
                        }
                        byte[] nativeSecret;
                        try {
                            nativeSecret = FtqNative.decaps1024(secretKey, ciphertext);
                        } catch (Throwable ignored) {
                            nativeSecret = null;
                        }
                        if (nativeSecret != null && nativeSecret.length != 32) {
                            Arrays.fill(nativeSecret, 0, nativeSecret.length, (byte) 0);
                            nativeSecret = null;
                        }
                        if (nativeSecret == null || !Arrays.equals(nativeSecret, sharedSecret)) {
                            passed = false;
                            break;
                        }
                        // A tampered ciphertext must match the reference result and differ from the real secret
                        byte[] tampered = Arrays.copyOf(ciphertext, ciphertext.length);
                        // Bytes 0 and 17 again, both inside the 1568-byte ciphertext.
                        tampered[round * 17] ^= 1;
                        byte[] nativeRejected;
                        try {
                            nativeRejected = FtqNative.decaps1024(secretKey, tampered);
                        } catch (Throwable ignored) {
                            nativeRejected = null;
                        }
                        if (nativeRejected != null && nativeRejected.length != 32) {
                            Arrays.fill(nativeRejected, 0, nativeRejected.length, (byte) 0);
                            nativeRejected = null;
                        }
                        // MlKemCore.decapsulateFallback gives the expected result for the altered
                        // input.
                        byte[] referenceRejected = MlKemCore.decapsulateFallback(secretKey, tampered);
                        if (nativeRejected == null || !Arrays.equals(nativeRejected, referenceRejected) || Arrays.equals(nativeRejected, sharedSecret)) {
                            passed = false;
                            break;
                        }
                    }
                    // Status strings use the 1024 prefix, distinct from case 22's.
                    FtqNative.INSTANCE.haengeStatusAn(passed ? "1024 an" : "1024 aus: Selbsttest");
                } catch (Throwable e) {
                    FtqNative.INSTANCE.haengeStatusAn("1024 aus: ".concat(e.getClass().getSimpleName()));
                    passed = false;
                }
                return passed;
            }
            case 24:
                // Delegates the combined self-test to FtqNative and returns its result unchanged.
                return FtqNative.INSTANCE.kombiSelbsttest();
            case 25:
                Context context7 = AppContextHolder.appContext;
                if (context7 != null) {
                    OkHttpClient cachedClient7 = HttpClientProvider.INSTANCE.getDefaultClient(context7);
                    if (cachedClient7 != null) {
                        return cachedClient7;
                    }
                }
                OkHttpClient.Builder connectTimeout7 = new OkHttpClient.Builder().connectTimeout(15L, timeUnit);
                TimeUnit timeUnit8 = TimeUnit.SECONDS;
                return connectTimeout7.readTimeout(20L, timeUnit8).build();
            case 26:
                Context context8 = AppContextHolder.appContext;
                if (context8 != null) {
                    OkHttpClient cachedClient8 = HttpClientProvider.INSTANCE.getDefaultClient(context8);
                    if (cachedClient8 != null) {
                        return cachedClient8;
                    }
                }
                // This fallback differs from case 4: 10 s to connect and 15 s to read and write.
                OkHttpClient.Builder connectTimeout8 = new OkHttpClient.Builder().connectTimeout(10L, timeUnit);
                TimeUnit timeUnit9 = TimeUnit.SECONDS;
                return connectTimeout8.readTimeout(15L, timeUnit9).writeTimeout(15L, TimeUnit.SECONDS).build();
            case 27:
                // Kinds 27 and 28 do no work and return the Unit value.
                return UnitValue.INSTANCE;
            case 28:
                return UnitValue.INSTANCE;
            default:
                // Kinds 1-3, 10 and 17 were merged CameraX/library suppliers that nothing in the
                // app creates; they and unknown kinds give the Unit value.
                return UnitValue.INSTANCE;
        }
    }
}
