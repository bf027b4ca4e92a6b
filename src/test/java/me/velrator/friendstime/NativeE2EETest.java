/*
 * Exercises the chat encryption singleton with fresh RSA pairs in three scenarios. In the first, a
 * message encrypted for a peer and for the sender must open with either private key, fail for a
 * third key, and fail once a ciphertext bit is flipped. In the second, a master key wrapped under
 * a password and salt must open only with that password. In the third, the safety number must be
 * the same from both sides, differ for another pair, and follow a fixed digit grouping.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import kotlin.Triple;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's end-to-end encryption: message round trip, key wrapping and the safety number. */
@RunWith(RobolectricTestRunner.class)
public class NativeE2EETest {
    private static final NativeE2EE E2EE = NativeE2EE.INSTANCE;

    /**
     * Builds a new 2048-bit RSA pair on each call, so the keys in one test share nothing with
     * those in another.
     */
    private static KeyPair rsa() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        return gen.generateKeyPair();
    }

    @Test
    public void messageOpensForReceiverAndSenderOnlyUntampered() throws Exception {
        KeyPair me = rsa(), peer = rsa(), stranger = rsa();
        // The first element is the payload both sides share; the second opens with the peer's
        // private key and the third with the sender's, as the two decrypt calls below pair them.
        Triple<String, String, String> sent = E2EE.encryptMessage("Hallo 👋", peer.getPublic(), me.getPublic());
        assertEquals("Hallo 👋", E2EE.decryptMessage(sent.getFirst(), sent.getSecond(), peer.getPrivate()));
        assertEquals("Hallo 👋", E2EE.decryptMessage(sent.getFirst(), sent.getThird(), me.getPrivate()));
        assertThrows(Exception.class, () -> E2EE.decryptMessage(sent.getFirst(), sent.getSecond(), stranger.getPrivate()));
        // The payload is two Base64 parts joined by a colon; flipping the low bit of the first
        // ciphertext byte and re-encoding keeps the format valid, so the failure must come from
        // the content check rather than from parsing.
        String[] parts = sent.getFirst().split(":");
        byte[] ct = Base64.decode(parts[0], Base64.NO_WRAP);
        ct[0] ^= 1;
        String tampered = Base64.encodeToString(ct, Base64.NO_WRAP) + ":" + parts[1];
        assertThrows(Exception.class, () -> E2EE.decryptMessage(tampered, sent.getSecond(), peer.getPrivate()));
        // A payload with no colon is rejected as malformed input.
        assertThrows(IllegalArgumentException.class, () -> E2EE.decryptMessage("no-separator", sent.getSecond(), peer.getPrivate()));
        // selfTest succeeds with the sender's own private key and returns false, rather than
        // throwing, for a stranger's key.
        assertTrue(E2EE.selfTest(me.getPrivate(), me.getPublic(), peer.getPublic()));
        assertFalse(E2EE.selfTest(stranger.getPrivate(), me.getPublic(), peer.getPublic()));
    }

    @Test
    public void wrappedMasterKeyOpensOnlyWithItsPassword() throws Exception {
        // Wrapping and unwrapping must get the same salt string and the same 1000, or the key will
        // not open.
        String salt = Base64.encodeToString(new byte[16], Base64.NO_WRAP);
        NativeE2EE.WrappedMasterKey key = E2EE.generateAndWrapMasterKey("geheim", salt, 1000);
        // Rebuilds the stored JSON blob from the wrapped key's parts; with version 4, the flag
        // read afterwards reports that the last unwrap did not use the old format.
        String json = new JSONObject()
                .put("v", 4)
                .put("wrapped_b64", key.getWrappedPrivB64())
                .put("iv_b64", key.getIvB64())
                .put("inner_salt_b64", key.getInnerSaltB64())
                .toString();
        PrivateKey opened = E2EE.decryptPrivateKey("geheim", salt, json, 1000);
        // Equality with the generated key shows that password, salt and blob round trip exactly.
        assertEquals(key.getPrivateKey(), opened);
        assertFalse(E2EE.getZuletztAltesFormat());
        // A wrong password surfaces as IllegalStateException, not as a different key.
        assertThrows(IllegalStateException.class, () -> E2EE.decryptPrivateKey("falsch", salt, json, 1000));
    }

    @Test
    public void safetyNumberIsTheSameOnBothSides() throws Exception {
        KeyPair a = rsa(), b = rsa(), c = rsa();
        String ab = E2EE.safetyNumber(a.getPublic(), b.getPublic());
        assertEquals(ab, E2EE.safetyNumber(b.getPublic(), a.getPublic()));
        assertNotEquals(ab, E2EE.safetyNumber(a.getPublic(), c.getPublic()));
        // Nine five-digit groups each followed by a space, then three digits, make 48 digits; the
        // number is also the assertion message, so a mismatch shows it.
        assertTrue(ab, ab.matches("(\\d{5} ){9}\\d{3}"));
    }
}
