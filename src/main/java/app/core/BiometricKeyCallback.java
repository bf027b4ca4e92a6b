/*
 * Two-string callback with two flows, picked by variant; it returns the unit value in both.
 * Variant 0 sends a report whose map holds "zweck" = "bestaetigen" and the request's mode. It
 * passes a continuation that carries the activity, params, return URL, request and both strings.
 * The other variant creates a biometric-bound EC signing key in the Android keystore and reads its
 * encoded public key. On success it sends a "registrieren" report whose continuation also carries
 * the key bytes. If no key bytes come back, it shows an error message built from params instead.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;

import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public final class BiometricKeyCallback implements ResultCallback4 {
   public final int variant;
   public final FragmentActivity activity;
   public final String returnUrl;
   public final CampaignSettings request;
   public final JSONObject params;

   public BiometricKeyCallback(FragmentActivity activity, String returnUrl, CampaignSettings request, JSONObject params, int variant) {
      super();
      this.variant = variant;
      this.activity = activity;
      this.returnUrl = returnUrl;
      this.request = request;
      this.params = params;
   }

   @Override
   public Object invoke(Object first, Object second) {
      int variant = this.variant;
      UnitValue unit = UnitValue.INSTANCE;
      switch(variant) {
      case 0: {
         String primary = (String)first;
         String secondary = (String)second;
         // The getClass calls act as null checks: a null string throws NullPointerException before
         // any report is sent.
         primary.getClass();
         secondary.getClass();
         Handler handler = PoliceReportHelper.mainHandler;
         Pair2[] pairs = new Pair2[2];
         // Two entries only; mapOfPairs turns them into the map that sendReport receives with the
         // continuation.
         pairs[0] = new Pair2("zweck", "bestaetigen");
         CampaignSettings request = this.request;
         String mode = request.mode;
         pairs[1] = new Pair2("m", mode);
         Map map = MapUtils.mapOfPairs(pairs);
         FragmentActivity activity = this.activity;
         JSONObject params = this.params;
         String returnUrl = this.returnUrl;
         PoliceReportHelper.sendReport(activity, returnUrl, map, new DispatchLambda2(activity, params, returnUrl, request, primary, secondary, 10));
         return unit;
      }
      default: {
         String primary = (String)first;
         String secondary = (String)second;
         primary.getClass();
         secondary.getClass();
         Handler handler = PoliceReportHelper.mainHandler;
         byte[] publicKeyBytes = null;
         try {
            // Purpose 4 is KeyProperties.PURPOSE_SIGN, so the key can only sign. It uses the
            // secp256r1 curve with SHA-256 digests, and every use needs user authentication.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("ft_wache_bio_v1", 4)
                  .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("SHA-256")
                  .setUserAuthenticationRequired(true);
            builder.getClass();
            if (Build.VERSION.SDK_INT >= 30) {
               // Timeout 0 with strong biometrics: authentication for every use.
               builder.setUserAuthenticationParameters(0, android.security.keystore.KeyProperties.AUTH_BIOMETRIC_STRONG);
            } else {
               // Before API 30, a validity of -1 makes each use of the key require its own
               // authentication, matching the timeout-0 branch above.
               builder.setUserAuthenticationValidityDurationSeconds(-1);
            }

            // Enrolling a new biometric invalidates the key, so a later signature fails until the
            // key is registered again.
            builder.setInvalidatedByBiometricEnrollment(true);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            generator.initialize(builder.build());
            // Generating under the same alias replaces any earlier key pair stored under it.
            generator.generateKeyPair();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) is required before an AndroidKeyStore instance can be queried.
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("ft_wache_bio_v1");
            if (certificate != null) {
               Key publicKey = certificate.getPublicKey();
               if (publicKey != null) {
                  // Encoded as X.509 SubjectPublicKeyInfo bytes.
                  publicKeyBytes = publicKey.getEncoded();
               }
            }
         } catch (Throwable ignored) {
         }

         FragmentActivity activity = this.activity;
         JSONObject params = this.params;
         // The bytes stay null when any keystore step threw, no certificate exists, or it has no
         // public key. The title comes from params "titel", falling back to that literal.
         if (publicKeyBytes == null) {
            String title = params.optString("titel", "titel");
            PoliceReportHelper.showMessage(activity, title, DrawableFactory.optMessage(title, params, "fehler", "fehler"));
         } else {
            // singletonMap gives an immutable one-entry map; getClass is just a null check.
            Map map = Collections.singletonMap("zweck", "registrieren");
            map.getClass();
            String returnUrl = this.returnUrl;
            CampaignSettings request = this.request;
            // The public key bytes travel with the continuation, together with both strings and
            // the request.
            PoliceReportHelper.sendReport(activity, returnUrl, map, new ClickActionHandler(activity, params, returnUrl, primary, secondary, publicKeyBytes, request, 3));
         }

         return unit;
      }
      }
   }
}
