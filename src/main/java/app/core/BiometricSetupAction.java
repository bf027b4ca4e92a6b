/*
 * Runs one step of a key-confirmation flow for a config, chosen by mode; modes 2 and 3 are
 * instances that the flow builds for itself as dialog actions. Mode 0 posts the action "ablehnen"
 * with the config id. Mode 1 checks whether this device's keystore key is listed for the config
 * and whether biometric authentication is available. It then either sends a report or shows a
 * choice dialog. The other modes open a two-factor prompt with a key callback variant. Checked
 * exceptions are rethrown unchanged.
 */
package app.core;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class BiometricSetupAction implements NoArgFunction {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own branches, and any other value runs
     * the last one.
     */
    public final int mode;
    public final FragmentActivity activity;
    public final CampaignSettings config;
    /**
     * Text looked up by key; each lookup passes its key as the fallback, so a missing entry shows
     * the raw key, e.g. "reauth" when no "reauth" text exists.
     */
    public final JSONObject labels;
    public final String sessionToken;

    @Override
    public final Object invoke() {
        try {
            UnitValue unitValue = UnitValue.INSTANCE;
            switch (this.mode) {
                case 0:
                    // The server response goes to a callback that holds the activity and the
                    // labels.
                    ApiRequests.postRequest(this.activity, this.sessionToken, "/ajax/wache_meldung.php", MapUtils.mapOf(new ValuePair[]{new ValuePair("aktion", "ablehnen"), new ValuePair("", this.config.id)}), new JsonResponseCallback5(this.activity, this.labels, 1));
                    return unitValue;
                case 1:
                    String localPublicKeyHash = null;
                    byte[] encodedKey;
                    // Public key of the device key pair stored in the Android keystore, if any.
                    try {
                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                        // The Android keystore must be loaded before it is read. Any failure here
                        // leaves encodedKey null, which the flow treats the same as having no key.
                        keyStore.load(null);
                        Certificate certificate = keyStore.getCertificate("");
                        if (certificate != null) {
                            Key publicKey = certificate.getPublicKey();
                            if (publicKey != null) {
                                encodedKey = publicKey.getEncoded();
                            } else {
                                encodedKey = null;
                            }
                        } else {
                            encodedKey = null;
                        }
                    } catch (Throwable e) {
                        encodedKey = null;
                    }
                    if (encodedKey != null) {
                        // The fingerprint is the hex SHA-256 digest cut to its first 32
                        // characters. It must match the format of the entries in config.keyHashes
                        // for the check below to pass.
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest(encodedKey);
                        localPublicKeyHash = StringsKt.take(CryptoUtils.toHex(digest), 32);
                    }
                    FragmentActivity fragmentActivity = this.activity;
                    String str = this.sessionToken;
                    CampaignSettings campaignSettings = this.config;
                    JSONObject jSONObject = this.labels;
                    // The report is sent only when a key exists, its fingerprint is listed for
                    // this config and canAuthenticate returns 0, the success code; the fingerprint
                    // is passed on to the callback.
                    if (localPublicKeyHash != null && campaignSettings.keyHashes.contains(localPublicKeyHash) && BiometricManager.from(fragmentActivity).canAuthenticate(15) == 0) {
                        PoliceReportHelper.sendReport(fragmentActivity, str, MapUtils.mapOf(new ValuePair[]{new ValuePair("zweck", "bestaetigen"), new ValuePair("", campaignSettings.id)}), new CallbackDispatcher12(fragmentActivity, jSONObject, campaignSettings, str, localPublicKeyHash, 17));
                    } else {
                        // Otherwise a choice dialog is shown. Its option list stays empty unless
                        // canAuthenticate returns 0, in which case it holds one entry that runs
                        // mode 2.
                        List list = EmptyListValue.INSTANCE;
                        if (BiometricManager.from(fragmentActivity).canAuthenticate(15) == 0) {
                            String optString = jSONObject.optString("pk_einrichten", "pk_einrichten");
                            list = CollectionsKt.listOf(new ValuePair(optString, new BiometricSetupAction(fragmentActivity, jSONObject, str, campaignSettings, 2)));
                        }
                        String optString2 = jSONObject.optString("bestaetigen", "bestaetigen");
                        // The message is the reauth text and the pk_kein text separated by a blank
                        // line.
                        String str2 = jSONObject.optString("reauth", "reauth") + "\n\n" + jSONObject.optString("pk_kein", "pk_kein");
                        String optString3 = jSONObject.optString("", "");
                        // The button labelled by the "schliessen" text runs a mode 3 instance.
                        FileTransferUtils.showChoiceDialog(fragmentActivity, optString2, str2, null, optString3, list, jSONObject.optString("schliessen", "schliessen"), new BiometricSetupAction(fragmentActivity, jSONObject, str, campaignSettings, 3), 904);
                    }
                    return unitValue;
                case 2:
                    String optString4 = this.labels.optString("pk_einrichten", "pk_einrichten");
                    // The callback gets variant 1 here and variant 0 in the default branch; that
                    // variant is the only difference between the two prompt paths besides the
                    // title.
                    PoliceReportHelper.showTwoFactorPrompt(this.activity, optString4, new BiometricKeyCallback(this.activity, this.sessionToken, this.config, this.labels, 1));
                    return unitValue;
                default:
                    String optString5 = this.labels.optString("pw_rueckfall", "pw_rueckfall");
                    PoliceReportHelper.showTwoFactorPrompt(this.activity, optString5, new BiometricKeyCallback(this.activity, this.sessionToken, this.config, this.labels, 0));
                    return unitValue;
            }
        } catch (Throwable th) {
            // Checked exceptions, such as those from KeyStore or MessageDigest, leave the method
            // as they are instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * The two constructors differ only in parameter order and fill the same fields.
     */
    public BiometricSetupAction(FragmentActivity activity, String str, CampaignSettings campaignSettings, JSONObject jSONObject, int i) {
        this.mode = i;
        this.activity = activity;
        this.sessionToken = str;
        this.config = campaignSettings;
        this.labels = jSONObject;
    }

    public BiometricSetupAction(FragmentActivity activity, JSONObject jSONObject, String str, CampaignSettings campaignSettings, int i) {
        this.mode = i;
        this.activity = activity;
        this.labels = jSONObject;
        this.sessionToken = str;
        this.config = campaignSettings;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable is thrown unchanged and the method
        // never returns normally.
        throw (T) thrown;
    }
}
