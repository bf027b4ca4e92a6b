/*
 * Handles button clicks on authentication dialogs, using an integer mode fixed at construction to
 * pick one of several actions. Mode 0 posts a decline request for the current request id. Mode 1
 * checks whether a locally stored key's fingerprint is registered for the request and usable with
 * strong biometrics. If so it sends a confirmation report; otherwise it shows a fallback dialog
 * whose buttons create new listeners in modes 2 and 3. Those later modes open a prompt that hands
 * the same activity, URL, request and texts to a BiometricKeyCallback.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;

import kotlin.text.StringsKt;
import org.json.JSONObject;
import app.core.ApiRequests;
import app.core.AuthHelper;
import app.core.BiometricKeyCallback;
import app.core.CallbackDispatcher12;
import app.core.CampaignSettings;
import app.core.CryptoUtils;
import app.core.JsonResponseCallback5;
import app.core.MainHandler3;
import app.core.MapUtils;
import app.core.Pair2;

public final class AuthDialogListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 and 1 are handled explicitly, 2 gets its own branch, and
     * every other value, including the 3 used for the neutral button, falls to the default branch.
     */
    public final int mode;
    public final FragmentActivity activity;
    /**
     * Localised strings looked up by key; every optString call here uses the key itself as the
     * fallback, so a missing entry shows the raw key.
     */
    public final JSONObject texts;
    public final String baseUrl;
    public final CampaignSettings request;

    public AuthDialogListener(FragmentActivity activity, String baseUrl, CampaignSettings request, JSONObject texts, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.request = request;
        this.texts = texts;
    }

    /**
     * Takes the same five values as the other constructor in a different parameter order; the
     * fallback dialog in mode 1 calls this one.
     */
    public AuthDialogListener(FragmentActivity activity, JSONObject jSONObject, String str, CampaignSettings authRequest, int i) {
        this.mode = i;
        this.activity = activity;
        this.texts = jSONObject;
        this.baseUrl = str;
        this.request = authRequest;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch (mode) {
                case 0: {
                    FragmentActivity act = this.activity;
                    JsonResponseCallback5 reportCb = new JsonResponseCallback5(act, this.texts, 1);
                    // The reply to this post is handled by JsonResponseCallback5, built with the
                    // same activity and texts.
                    ApiRequests.postRequest(act, this.baseUrl, "/ajax/wache_meldung.php",
                            MapUtils.mapOf(
                                    new Pair2<String, String>("aktion", "ablehnen"),
                                    new Pair2<String, String>("m", this.request.id)
                            ), reportCb);
                    break;
                }
                case 1: {
                    Handler handler = AuthHelper.handler;
                    String fingerprint = null;
                    byte[] pubKeyBytes = null;
                    // Any failure while loading the key store or reading the certificate is
                    // swallowed here, leaving pubKeyBytes null, so fingerprint stays null and the
                    // fallback dialog is shown.
                    try {
                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                        keyStore.load(null);
                        Certificate cert = keyStore.getCertificate("ft_wache_bio_v1");
                        if (cert != null) {
                            Key pub = cert.getPublicKey();
                            if (pub != null) {
                                pubKeyBytes = pub.getEncoded();
                            }
                        }
                    } catch (Throwable th) {
                    }
                    // Fingerprint derived from the SHA-256 digest of the stored public key
                    if (pubKeyBytes != null) {
                        java.security.MessageDigest md = MessageDigest.getInstance("SHA-256");
                        byte[] digest = md.digest(pubKeyBytes);
                        digest.getClass();
                        // Only the first 32 characters of the hex text are kept, so the comparison
                        // against req.keyHashes works on that prefix, not the full digest.
                        fingerprint = StringsKt.take(CryptoUtils.toHex(digest), 32);
                    }
                    FragmentActivity act = this.activity;
                    String url = this.baseUrl;
                    CampaignSettings req = this.request;
                    JSONObject jSONObject = this.texts;

                    // A key counts only if it exists locally and its truncated fingerprint appears
                    // in the request's registered hashes.
                    boolean hasFp = fingerprint != null && req.keyHashes.contains(fingerprint);

                    // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when a strong biometric
                    // can be used right now, so a matching key without enrolled biometrics still
                    // gets the fallback dialog.
                    if (hasFp && BiometricManager.from(act)
                            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == 0) {
                        // The fingerprint is passed on so the callback receives the key that
                        // matched.
                        CallbackDispatcher12 authCb = new CallbackDispatcher12(act, jSONObject, req, url, fingerprint, 17);
                        MainHandler3.sendReport(act, url, MapUtils.mapOf(
                                new Pair2<String, String>("zweck", "bestaetigen"),
                                new Pair2<String, String>("m", req.id)
                        ), authCb);
                    } else {
                        // The positive button always leads to the mode 2 prompt; the negative
                        // button has no listener and only closes the dialog.
                        AlertDialogBuilder builder = new AlertDialogBuilder(act, 0)
                                .setTitle(jSONObject.optString("bestaetigen", "bestaetigen"))
                                .setMessage(jSONObject.optString("reauth", "reauth") + "\n\n" + jSONObject.optString("pk_kein", "pk_kein"))
                                .setNegativeButton(jSONObject.optString("schliessen", "schliessen"))
                                .setPositiveButton(jSONObject.optString("pw_los", "pw_los"),
                                        new AuthDialogListener(act, jSONObject, url, req, 2));
                        builder.getClass();
                        int authResult = BiometricManager.from(act)
                                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                        // The setup button is offered only when strong biometrics are available;
                        // it opens the default-branch prompt through mode 3.
                        if (authResult == 0) {
                            builder.setNeutralButton(
                                    jSONObject.optString("pk_einrichten", "pk_einrichten"),
                                    new AuthDialogListener(act, jSONObject, url, req, 3));
                        }
                        builder.show();
                    }
                    break;
                }
                case 2: {
                    Handler handler = AuthHelper.handler;
                    FragmentActivity act2 = this.activity;
                    JSONObject jSONObject2 = this.texts;
                    String pwReason = jSONObject2.optString("pw_rueckfall", "pw_rueckfall");
                    pwReason.getClass();
                    // Mode 2 and the default branch differ only in the prompt text and the last
                    // BiometricKeyCallback argument, which is 0 here and 1 below.
                    BiometricKeyCallback cb = new BiometricKeyCallback(act2, this.baseUrl, this.request, jSONObject2, 0);
                    // The prompt text comes from the "pw_rueckfall" entry, falling back to the key
                    // itself.
                    MainHandler3.showTwoFactorPrompt(act2, pwReason, cb);
                    break;
                }
                default: {
                    Handler handler = AuthHelper.handler;
                    FragmentActivity act3 = this.activity;
                    JSONObject jSONObject3 = this.texts;
                    String pwReason2 = jSONObject3.optString("pk_einrichten", "pk_einrichten");
                    pwReason2.getClass();
                    // Passes 1 as the last argument, against 0 in mode 2; both otherwise hand over
                    // identical state.
                    BiometricKeyCallback cb2 = new BiometricKeyCallback(act3, this.baseUrl, this.request, jSONObject3, 1);
                    MainHandler3.showTwoFactorPrompt(act3, pwReason2, cb2);
                    break;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions from the key store or MessageDigest are rethrown unchanged and
            // unwrapped, even though onClick declares none.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable
        // propagates; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

}
