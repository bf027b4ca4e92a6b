/*
 * Runs seven end-to-end-encryption probes in a fixed order and reports each as a TestResult with a
 * name, a detail text and a pass flag. The probes check the device UUID and RSA key, the bootstrap
 * endpoint, manager readiness, the public key, a self-encrypt roundtrip, debug info and sealed
 * state. Probe 3 may call init() first, so probe 5 sees the readiness that init produced. The
 * thread is blocked for a synchronous HTTP call and for latch waits of up to 8 and 10 seconds. The
 * collected list is handed to the callback exactly once, at the end.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.Field;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.E2EEManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.core.BooleanHolder;
import kotlin.collections.CollectionsKt;

/** E2EE-Debug-Tests (Device/Server/Init/KeyPair/Self-Roundtrip/Debug-Info/Sealed). */
public abstract class E2eeDiagnostics {

    /**
     * Most probes catch their own Throwable and record it as a failed entry, so one failing probe
     * does not stop the rest. There are two exceptions. Exceptions thrown by init() or
     * runSelfTest() are not caught here. An interrupted await jumps to the outer catch. In both
     * cases the callback is never invoked.
     */
    public static void runDiagnostics(Context context, ValueTransform callback) {
        try {
            ArrayList results = new ArrayList();
            SessionManager sessionManager = new SessionManager(context);
            String authToken = sessionManager.getAuthToken();
            int userId = sessionManager.getUserId();

            // Probe 1: Device-Registry (UUID + RSA-Key)
            try {
                // The static fields are read directly. A null or blank UUID, or a missing key,
                // gives a failed entry that shows the raw UUID and whether a key is present.
                String deviceUuid = DeviceRegistry.deviceUuid;
                PrivateKey privateKey = DeviceRegistry.privateKey;

                if (deviceUuid != null && !StringsKt.isBlank(deviceUuid) && privateKey != null) {
                    // take(…, 8) shows at most the first 8 characters of the UUID. A shorter UUID
                    // is shown whole.
                    results.add(new TestResult("Device Registry", "UUID: " + StringsKt.take(deviceUuid, 8) + "…, RSA-Privkey geladen", Boolean.TRUE));
                } else {
                    String detail = "uuid=" + deviceUuid + " priv=" + (privateKey != null);
                    results.add(new TestResult("Device Registry", detail, Boolean.FALSE));
                }
            } catch (Throwable e) {
                results.add(new TestResult("Device Registry", "Exception: " + e.getMessage(), Boolean.FALSE));
            }

            // Probe 2: Bootstrap-Endpoint
            try {
                OkHttpClient defaultClient = HttpClients.instance.getDefaultClient(context);
                // A missing token does not skip the probe. The request still goes out, with
                // "Bearer " followed by an empty value, so the server's rejection shows up in the
                // failure detail.
                String token = authToken != null ? authToken : "";
                Response response = defaultClient.newCall(new Request.Builder().url("https://app.example/ajax/e2ee_bootstrap.php").header("Authorization", "Bearer " + token).get().build()).execute();

                // The body defaults to an empty string, so a missing body falls through to the
                // empty-JSONObject fallback below.
                String body = "";
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String text = responseBody.string();
                    if (text != null) {
                        body = text;
                    }
                }
                // The body has already been read fully into a string, so closing here is safe for
                // the later code. code() and isSuccessful() only use the status line.
                response.close();

                JSONObject json;
                // A reply that is not JSON becomes an empty object. optBoolean then yields false,
                // and the failure detail shows the HTTP code plus up to 100 characters of the raw
                // body.
                try {
                    json = new JSONObject(body);
                } catch (Throwable e) {
                    json = new JSONObject();
                }

                // The probe passes only when the status is 2xx and "success" is true. Example:
                // status 200 with {"success":false,"message":"x"} is reported as failed with the
                // detail "HTTP 200: x".
                boolean success = response.isSuccessful() && json.optBoolean("success");
                String saltB64 = json.optString("salt_b64", "?");
                // Absent fields show as "?" and 0. These values are only displayed, never
                // validated.
                int kdfIters = json.optInt("kdf_iters", 0);
                if (!success) {
                    String detail = "HTTP " + response.code() + ": " + json.optString("message", StringsKt.take(body, 100));
                    results.add(new TestResult("Bootstrap-Endpoint", detail, Boolean.FALSE));
                } else {
                    String detail = "salt=" + StringsKt.take(saltB64, 12) + "…, kdf_iters=" + kdfIters;
                    results.add(new TestResult("Bootstrap-Endpoint", detail, Boolean.TRUE));
                }
            } catch (Throwable e) {
                results.add(new TestResult("Bootstrap-Endpoint", "Network: " + e.getMessage(), Boolean.FALSE));
            }

            // Probe 3: E2EEManager-State — wenn nicht ready, init() versuchen
            E2EEManager manager = E2EEManager.INSTANCE;
            // An already-ready manager skips init() entirely. Otherwise the two holders and the
            // latch go to init() through LatchResultCallback, and the outcome is read from the
            // holders after the wait.
            if (manager.isReady()) {
                results.add(new TestResult("E2EEManager Ready", "Privkey geladen + decryptet", Boolean.TRUE));
            } else {
                CountDownLatch initLatch = new CountDownLatch(1);
                BooleanHolder initOk = new BooleanHolder();
                ResultHolder2 initError = new ResultHolder2();
                manager.init(context, new LatchResultCallback(initOk, initError, initLatch, 0));
                // The boolean returned by await is ignored. The holders are read after at most 8
                // seconds whether or not the latch reached zero, so a result that arrives after
                // the timeout is not seen by this run.
                initLatch.await(8L, TimeUnit.SECONDS);
                if (initOk.value) {
                    results.add(new TestResult("E2EEManager Ready", "Nach init() ok", Boolean.TRUE));
                } else {
                    String error = (String) initError.value;
                    // When no error string was stored, the manager's own statusText() becomes the
                    // detail.
                    String detail = error != null ? error : manager.statusText();
                    results.add(new TestResult("E2EEManager Ready", detail, Boolean.FALSE));
                }
            }

            // Probe 4: Public-Key vorhanden
            String pubKeyPem = null;
            try {
                // The private field myPubKeyPem is read by reflection. Any failure here, such as
                // NoSuchFieldException or a non-String value, leaves pubKeyPem null, and the probe
                // then reports "null".
                Field declaredField = E2EEManager.class.getDeclaredField("myPubKeyPem");
                declaredField.setAccessible(true);
                Object value = declaredField.get(manager);
                if (value instanceof String) {
                    pubKeyPem = (String) value;
                }
            } catch (Throwable ignored) {
            }

            // There are three outcomes. Null or blank gives "null". Text without the
            // case-sensitive "PUBLIC KEY" marker gives the marker detail. Otherwise the probe
            // passes with the PEM length.
            if (pubKeyPem == null || StringsKt.isBlank(pubKeyPem) || !StringsKt.contains(pubKeyPem, "PUBLIC KEY", false)) {
                String detail = "kein PUBLIC KEY-Marker";
                if (pubKeyPem == null || StringsKt.isBlank(pubKeyPem)) {
                    detail = "null";
                }
                results.add(new TestResult("Public Key", detail, Boolean.FALSE));
            } else {
                results.add(new TestResult("Public Key", ViewUtils.concatIntString(pubKeyPem.length(), "PEM-Länge: "), Boolean.TRUE));
            }

            // Probe 5: Round-trip Self-Encrypt → self-decrypt
            if (userId <= 0 || !manager.isReady()) {
                // The roundtrip needs both a logged-in user (id > 0) and a ready manager.
                // Readiness is checked again here, after probe 3's init attempt.
                results.add(new TestResult("Self-Roundtrip", "User nicht eingeloggt oder E2EE nicht ready", Boolean.FALSE));
            } else {
                CountDownLatch selfTestLatch = new CountDownLatch(1);
                BooleanHolder selfTestOk = new BooleanHolder();
                ResultHolder2 selfTestError = new ResultHolder2();

                manager.runSelfTest(context, new LatchResultCallback(selfTestOk, selfTestError, selfTestLatch, 1));

                // This is the same bounded wait as probe 3, for 10 seconds. A timeout with no
                // stored error is reported as "fail".
                selfTestLatch.await(10L, TimeUnit.SECONDS);
                if (selfTestOk.value) {
                    results.add(new TestResult("Self-Roundtrip", "encrypt+decrypt erfolgreich", Boolean.TRUE));
                } else {
                    String error = (String) selfTestError.value;
                    String detail = error != null ? error : "fail";
                    results.add(new TestResult("Self-Roundtrip", detail, Boolean.FALSE));
                }
            }

            // Probe 6: Debug-Info (status/sealedSender/battery/networkOnline)
            ArrayList debugInfo = new ArrayList();
            // The Debug-Info entry is always marked as passed; it only gathers status,
            // sealed-sender, battery and connectivity text.
            debugInfo.add("Status: " + E2EEManager.INSTANCE.statusText());
            String sealedSenderInfo = "Sealed Sender: ?";
            try {
                OkHttpClient okHttpClient = AppNetwork.client;
                // If sealedSenderInfo() throws, the "Sealed Sender: ?" placeholder stays in the
                // list.
                sealedSenderInfo = AppNetwork.sealedSenderInfo();
            } catch (Throwable ignored) {
            }
            debugInfo.add(sealedSenderInfo);
            debugInfo.add("Battery-State: " + Analytics.batteryStatus(context));
            debugInfo.add("Network: " + (ChatApi.isOnline(context) ? "OK" : "DOWN"));
            // The parts are joined with " • " and no prefix or suffix; the limit -1 means nothing
            // is truncated. Example: "Status: A • Sealed Sender: ? • Battery-State: B • Network:
            // OK".
            results.add(new TestResult("Debug-Info", CollectionsKt.joinToString(debugInfo, " • ", "", "", -1, "...", null), Boolean.TRUE));

            // Probe 7: Sealed-State
            String sealedState = "?";
            try {
                OkHttpClient okHttpClient = AppNetwork.client;
                // A throwing sealedState() leaves "?". The entry is marked as passed either way.
                sealedState = AppNetwork.sealedState();
            } catch (Throwable ignored) {
            }
            results.add(new TestResult("Sealed", sealedState, Boolean.TRUE));

            // The callback runs on the current thread and receives a new list copied from results.
            callback.invoke(CollectionsKt.toList(results));
        } catch (InterruptedException e) {
            // The checked InterruptedException is rethrown unwrapped. The `throw` only satisfies
            // the compiler, because sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
    }

    /** Reicht die Ausnahme ungeprüft an den Aufrufer weiter. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged
        // without being declared. The RuntimeException return type exists only so callers can
        // write `throw sneakyThrow(e)`.
        throw (T) thrown;
    }
}
