package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.util.Base64;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.security.spec.ECGenParameterSpec;
import java.util.Map;

import me.velrator.friendstime.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Biometric confirmation of a guarded action ("Wache"): when the server's reply to an action asks
 * for it with a challenge, the challenge is signed with the biometric-bound key "ft_wache_bio_v1"
 * (the key the other guard flows use) behind a BiometricPrompt, and the caller gets the form
 * fields to send the action again with. A reply without a challenge needs no confirmation.
 */
public final class BiometricHelper {
    /** Endpoint of the payment release ("Geld-Freigabe") device registration and challenges. */
    public static final String RELEASE_API = "https://app.example/ajax/api_geld_freigabe.php?action=";

    /** Preferences holding the server's device id per release kind, under "dev_" + kind. */
    public static final String PREFS = "ft_geld_freigabe";

    /** The Android keystore, loaded on first use. */
    public static final SynchronizedLazy keyStoreLazy = new SynchronizedLazy(BiometricHelper::loadKeyStore);

    private static final OkHttpClient httpClient = new OkHttpClient();

    private BiometricHelper() {
    }

    private static Object loadKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            throw new IllegalStateException("AndroidKeyStore", e);
        }
    }

    public static KeyStore getKeyStore() {
        return (KeyStore) keyStoreLazy.getValue();
    }

    /** Keystore alias of the release key for one kind (requestCode). */
    public static String keyAlias(int kind) {
        return "ft_geld_freigabe_" + kind;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device id the server gave at registration for this kind, "" when none is stored. */
    public static String deviceId(Context context, int kind) {
        String id = prefs(context).getString("dev_" + kind, "");
        return id != null ? id : "";
    }

    /** Drops the local key and the stored device id of this kind; keystore errors are ignored. */
    public static void invalidateKey(FragmentActivity activity, int kind) {
        try {
            getKeyStore().deleteEntry(keyAlias(kind));
        } catch (Exception ignored) {
        }
        prefs(activity).edit().remove("dev_" + kind).apply();
    }

    /**
     * Makes a new biometric-bound EC key (P-256, SHA256withECDSA) for this kind and returns its
     * public key, Base64 of the X.509 encoding, for the server's registration.
     */
    public static String prepareRegistration(int kind) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder(keyAlias(kind), KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true)
                .build());
        KeyPair pair = generator.generateKeyPair();
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Before a release: a key without a stored device id (or the other way round) is left over from
     * an unfinished registration and is dropped, so the device is registered again.
     */
    public static void prepare(FragmentActivity activity, int kind) {
        boolean hasKey;
        try {
            hasKey = getKeyStore().containsAlias(keyAlias(kind));
        } catch (Exception e) {
            hasKey = false;
        }
        if (!hasKey || deviceId(activity, kind).isEmpty()) {
            invalidateKey(activity, kind);
        }
    }

    /**
     * Posts form + "action" to the release API with the bearer token. callback gets the parsed
     * JSONObject, or null on a network or parse failure, on OkHttp's thread.
     */
    public static void postAction(String token, String action, FormBody.Builder form, ValueTransform callback) {
        Request request = new Request.Builder()
                .url(RELEASE_API + action)
                .header("Authorization", "Bearer " + token)
                .post(form.add("action", action).build())
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    ResponseBody body = response.body();
                    json = new JSONObject(body != null ? body.string() : "");
                } catch (Exception ignored) {
                    json = null;
                } finally {
                    response.close();
                }
                callback.invoke(json);
            }
        });
    }

    /**
     * Starts a release of this kind when the local key is gone: checks that strong biometrics can
     * be used (ConsentCallback2 shows an error when not) and then registers this device anew.
     */
    public static void launchFallback(FragmentActivity activity, int kind, String token, boolean allowFallback,
                                      String action, Map extras, ValueTransform callback) {
        boolean unavailable = BiometricManager.from(activity)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS;
        new ConsentCallback2(activity, kind, token, allowFallback, action, extras, callback).invoke(Boolean.valueOf(unavailable));
    }

    /**
     * A registered device goes on to the challenge; otherwise the device is registered first
     * (ChatActionTask: key, "register_start", code and password), which then continues.
     */
    public static void startAuthentication(FragmentActivity activity, int kind, String token, boolean allowFallback,
                                           String action, Map extras, ValueTransform callback) {
        if (!deviceId(activity, kind).isEmpty()) {
            continueAuthentication(activity, kind, token, allowFallback, action, extras, callback);
            return;
        }
        new ChatActionTask(activity, token, kind, action, extras, allowFallback, callback).invoke();
    }

    /**
     * Asks the server for a challenge for this device and action (with the action's fields); its
     * reply goes to ActivityRequest, which signs it behind the biometric prompt.
     */
    public static void continueAuthentication(FragmentActivity activity, int kind, String token, boolean allowFallback,
                                              String action, Map extras, ValueTransform callback) {
        String device = deviceId(activity, kind);
        FormBody.Builder form = new FormBody.Builder().add("ma_device", device).add("aktion", action);
        if (extras != null) {
            for (Object entry : extras.entrySet()) {
                Map.Entry field = (Map.Entry) entry;
                form.add(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
            }
        }
        postAction(token, "challenge", form,
                new ActivityJsonCallback(activity, kind, token, allowFallback, action, extras, callback, device));
    }

    /**
     * The account password instead of biometrics: callback gets {"ma_password": text}, or null when
     * the dialog is cancelled. retry marks a second attempt after a wrong password.
     */
    public static void showPasswordFallback(FragmentActivity activity, ValueTransform callback, boolean retry) {
        activity.runOnUiThread(() -> {
            EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            input.setHint(activity.getString(R.string.auth_password_hint));
            LinearLayout frame = new LinearLayout(activity);
            int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding / 2, padding, 0);
            frame.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            final boolean[] answered = {false};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.account_current_password_hint))
                    .setView(frame)
                    .setPositiveButton(activity.getString(R.string.btn_ok), (dialog, which) -> {
                        answered[0] = true;
                        String password = String.valueOf(input.getText());
                        callback.invoke(password.isEmpty() ? null
                                : MapUtils.mapOf(new ValuePair<>("ma_password", password)));
                    })
                    .setNegativeButton(activity.getString(R.string.btn_cancel), null)
                    .setOnDismissListener(dialog -> {
                        if (!answered[0]) {
                            answered[0] = true;
                            callback.invoke(null);
                        }
                    });
            if (retry) {
                builder.setMessage(activity.getString(R.string.reset_password_match_error));
            }
            builder.show();
        });
    }

    /**
     * Confirms the user behind a biometric (or device credential) prompt. callback gets TRUE when
     * confirmed; on cancel it gets null, or with allowFallback the password dialog takes over.
     */
    public static void authenticate(FragmentActivity activity, ValueTransform callback, boolean allowFallback) {
        activity.runOnUiThread(() -> {
            BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON && allowFallback) {
                                showPasswordFallback(activity, callback, false);
                            } else {
                                callback.invoke(null);
                            }
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.invoke(Boolean.TRUE);
                        }
                    });
            BiometricPrompt.PromptInfo.Builder info = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(R.string.native_phrase_45815680a512aaba));
            if (allowFallback) {
                info.setNegativeButtonText(activity.getString(R.string.native_phrase_04947358e85a17c8))
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            } else {
                info.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            }
            prompt.authenticate(info.build());
        });
    }

    /** True when a failed reply asks for a biometric confirmation (it carries a challenge). */
    public static boolean requiresFollowUp(JSONObject response) {
        return !response.optString("challenge", "").isEmpty();
    }

    /** Runs a step that shows a prompt or dialog on the activity's main thread. */
    public static void showPrompt(FragmentActivity activity, Action step) {
        activity.runOnUiThread(step::invoke);
    }

    /**
     * Handles the server's reply to a biometric challenge (ActivityRequest: sign and send, or fall
     * back) on the activity's main thread, where the prompt can be shown.
     */
    public static void launch(FragmentActivity activity, ActivityRequest request) {
        showPrompt(activity, request);
    }

    /**
     * response: the server's reply to the action. onConfirmed gets extraFields plus "challenge",
     * "android_sig" (Base64 of the signature over "ftwache2|challenge|userId|action") when the user
     * confirmed, and null when the prompt was cancelled, failed or no key is present.
     */
    public static void confirm(FragmentActivity activity, String authToken, int userId, JSONObject response,
                               String action, Map<String, String> extraFields, ValueTransform onConfirmed) {
        String challenge = response.optString("challenge", "");
        if (challenge.isEmpty()) {
            return;
        }
        Signature signature = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PrivateKey key = (PrivateKey) keyStore.getKey("ft_wache_bio_v1", null);
            if (key != null) {
                signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(key);
            }
        } catch (Throwable ignored) {
            signature = null;
        }
        if (signature == null) {
            ZukaufHelper.showMessage(activity, response.optString("titel", "titel"), response.optString("pk_kein", "pk_kein"));
            onConfirmed.invoke(null);
            return;
        }
        final String signedText = "ftwache2|" + challenge + "|" + userId + "|" + action;
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onConfirmed.invoke(null);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
                        Signature sig = crypto != null ? crypto.getSignature() : null;
                        byte[] signed = null;
                        try {
                            if (sig != null) {
                                sig.update(signedText.getBytes(StandardCharsets.UTF_8));
                                signed = sig.sign();
                            }
                        } catch (Throwable ignored) {
                            signed = null;
                        }
                        if (signed == null) {
                            onConfirmed.invoke(null);
                            return;
                        }
                        Map<String, String> fields = new LinkedHashMap<>(extraFields);
                        fields.put("challenge", challenge);
                        fields.put("android_sig", Base64.encodeToString(signed, Base64.NO_WRAP));
                        onConfirmed.invoke(fields);
                    }
                });
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(response.optString("titel", "titel"))
                .setSubtitle(response.optString("pk_los", "pk_los"))
                .setNegativeButtonText(response.optString("abbruch", "abbruch"))
                .build();
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(signature));
    }
}
