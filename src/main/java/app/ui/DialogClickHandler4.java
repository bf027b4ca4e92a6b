/*
 * Handles a click on one of several dialogs, choosing the action by mode and casting the five
 * untyped fields back to what that mode's caller stored. Mode 0 validates and posts a title, body
 * and category form. Mode 1 saves parsed phone numbers and repopulates a settings layout. Mode 2
 * records the offer picked from a list. Any other mode, which the third constructor sets as 3,
 * checks a stored key fingerprint before a purchase. Each mode stores different types in the
 * slots, so a handler built with one mode's arguments but another mode number fails with a
 * ClassCastException on click.
 */
package app.ui;

import app.core.SessionStore;
import app.core.ChoiceOption;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ServerZukaufActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ListUtils2;
import app.core.CallbackDispatcher12;
import app.core.CryptoUtils;
import app.core.IdeaUpvoteCallback;
import app.core.LiveLocPrefs;
import app.core.PurchaseDialogAction;
import app.core.SosHelper;
import app.core.StoreHolder;
import app.core.ZukaufHelper;
import app.core.Action;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler4 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The typed constructors fix it to 1 and 3, and the generic
     * constructor accepts any value; every value other than 0, 1 and 2 runs the default branch.
     */
    public final int mode;
    /**
     * The meaning of these slots depends on mode, and the field names fit only some modes. For
     * example, in mode 0 host holds the body EditText and in mode 2 callback holds the offers
     * JSON.
     */
    public final Object input;
    public final Object host;
    public final Object callback;
    public final Object layout;
    public final Object extra;

    public DialogClickHandler4(Activity host,  EditText input, Action callback, LinearLayout layout, LiveLocPrefs extra) {
        this.mode = 1;
        this.host = host;
        this.input = input;
        this.callback = callback;
        this.layout = layout;
        this.extra = extra;
    }
    /**
     * Used for modes other than 1 and 3. The caller must put each argument in the slot that the
     * chosen branch casts; for example, mode 2 expects the location list in input and the settings
     * JSON in extra.
     */
    public DialogClickHandler4(Object input, KeyEvent.Callback host, Object callback, Object layout, Object extra, int mode) {
        this.mode = mode;
        this.input = input;
        this.host = host;
        this.callback = callback;
        this.layout = layout;
        this.extra = extra;
    }
    /**
     * Sets mode 3, which reaches the default branch. The callback slot holds the list that the key
     * fingerprint must appear in.
     */
    public DialogClickHandler4(FragmentActivity input, String host, String layout, JSONObject extra, List callback) {
        this.mode = 3;
        this.input = input;
        this.host = host;
        this.layout = layout;
        this.extra = extra;
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                EditText titleInput = (EditText) input;
                EditText bodyInput = (EditText) host;
                List rubrik = (List) callback;
                Spinner spinner = (Spinner) layout;
                IdeasActivity ideasActivity = (IdeasActivity) extra;
                int stable = IdeasActivity.stable;
                String title = ShapeFactory.textOf(titleInput);
                String body = ShapeFactory.textOf(bodyInput);
                // The spinner position indexes the category list, so the list must line up with
                // the spinner's items. The second element of the selected pair is what gets sent
                // as the category.
                String category = (String) ((CategoryItem) (rubrik).get(spinner.getSelectedItemPosition())).second;
                // A title under 3 characters or a body under 10 only shows a warning and sends
                // nothing. For example, a 2-character title stops here before the body is checked.
                if (title.length() < 3) {
                    String string = ideasActivity.getString(R.string.idea_betreff_kurz);
                    ToastHelper.showWarning(ideasActivity, string);
                    return;
                } else if (body.length() < 10) {
                    String string2 = ideasActivity.getString(R.string.idea_text_kurz);
                    ToastHelper.showWarning(ideasActivity, string2);
                    return;
                } else {
                    SessionStore session = ideasActivity.session;
                    // An unset session is treated as a programming error and throws, while a null
                    // token silently skips the request.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.token();
                    if (token != null) {
                        FormBody formBody = ShapeFactory.buildForm(ShapeFactory.formBuilder(null, 1, null, "title", title), "body", body, "category", category);
                        Request request = ShapeFactory.authorizedPost("Bearer ", token, HttpUrls.parse("https://app.example/ajax/api_ideas.php?action=submit"), "Authorization", formBody);
                        // enqueue runs the call off the calling thread and reports the response to
                        // the callback.
                        HttpClientProvider.shared.client(ideasActivity).newCall(request).enqueue(new IdeaUpvoteCallback(ideasActivity, 2));
                        return;
                    }
                    return;
                }
            }
            case 1: {
                Activity activity = (Activity) host;
                EditText numbersInput = (EditText) input;
                Action action = (Action) callback;
                LinearLayout linearLayout = (LinearLayout) layout;
                LiveLocPrefs sosConfig = (LiveLocPrefs) extra;
                StoreHolder numberTag = SosHelper.lock;
                String numbers = numbersInput.getText().toString();
                activity.getClass();
                SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0);
                // The parsed numbers are stored joined by ';' under the key numbers, replacing any
                // previous value, and apply writes them asynchronously. For example, a parsed list
                // [a, b] is saved as "a;b".
                sharedPreferences.edit().putString("numbers", ListUtils2.joinToString(SosHelper.parsePhoneNumbers(numbers), ";", null, null, 0, null, 62)).apply();
                // A null action is allowed. When present, it runs after saving and before the
                // layout is repopulated with that same action.
                if (action != null) {
                    action.invoke();
                }
                app.core.SettingsBuilder.populateSettings(linearLayout, activity, sosConfig, action);
                return;
            }
            case 2: {
                ArrayList arrayList = (ArrayList) input;
                ServerZukaufActivity serverZukaufActivity = (ServerZukaufActivity) host;
                JSONObject offers = (JSONObject) callback;
                String type = (String) layout;
                JSONObject settings = (JSONObject) extra;
                int stable = ServerZukaufActivity.defaultMode;
                // Here i is the clicked row of a list dialog and indexes the location list.
                String location = (String) arrayList.get(i);
                Double price = ServerZukaufActivity.findSelectablePrice(type, location, offers);
                // If the location has no selectable price for the type, the current selection
                // stays untouched.
                if (price != null) {
                    double doubleValue = price.doubleValue();
                    JSONObject recommendation = offers.optJSONObject("empfehlung");
                    // A missing recommendation object is replaced by an empty one, so the
                    // optString calls below return empty strings instead of failing on null.
                    if (recommendation == null) {
                        recommendation = new JSONObject();
                    }
                    // The option is flagged as recommended only when both the recommended type and
                    // the recommended location equal the chosen ones. The buy button and the offer
                    // list are then redrawn from the new selection.
                    serverZukaufActivity.selected = new ChoiceOption(type, location, doubleValue, settings.optBoolean("freigabe_noetig"), Intrinsics.areEqual(recommendation.optString("typ"), type) && Intrinsics.areEqual(recommendation.optString("ort"), location));
                    serverZukaufActivity.updateBuyButton();
                    serverZukaufActivity.renderOffers();
                    return;
                }
                return;
            }
            default: {
                FragmentActivity fragmentActivity = (FragmentActivity) input;
                String promptTitle = (String) host;
                String promptSubtitle = (String) layout;
                JSONObject texts = (JSONObject) extra;
                List list = (List) callback;
                Handler handler = ZukaufHelper.mainHandler;
                byte[] publicKeyBytes;
                // Any failure while loading the platform key store or the certificate counts as
                // having no key, which leads to the fallback dialog below.
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    Certificate certificate = keyStore.getCertificate("ft_wache_bio_v1");
                    if (certificate != null) {
                        Key publicKey = certificate.getPublicKey();
                        if (publicKey != null) {
                            publicKeyBytes = publicKey.getEncoded();
                        } else {
                            publicKeyBytes = null;
                        }
                    } else {
                        publicKeyBytes = null;
                    }
                } catch (Throwable e) {
                    publicKeyBytes = null;
                }
                String keyHash = null;
                // The fingerprint is the first 32 characters of the hex form of the SHA-256 digest
                // of the encoded public key.
                if (publicKeyBytes != null) {
                    byte[] digest;
                    try {
                        digest = MessageDigest.getInstance("SHA-256").digest(publicKeyBytes);
                    } catch (NoSuchAlgorithmException e) {
                        // Every Java platform must provide SHA-256, so this path is not expected;
                        // if it happens, the exception is rethrown unchecked.
                        throw sneakyThrow(e);
                    }
                    // fingerprint of the stored biometric public key
                    keyHash = StringsKt.take(CryptoUtils.toHex(digest), 32);
                }
                // The fallback dialog appears when there is no key, when its fingerprint is not in
                // the list, or when BiometricManager reports anything but 0 (success) for
                // authenticator flags 15. Its positive button runs PurchaseDialogAction, and each
                // label falls back to its own lookup key when texts lacks that entry.
                if (keyHash == null || !list.contains(keyHash) || BiometricManager.from(fragmentActivity).canAuthenticate(15) != 0) {
                    new AlertDialogBuilder(fragmentActivity, 0).title(texts.optString("bestaetigen", "bestaetigen")).message(texts.optString("pk_kein", "pk_kein")).negativeButton(texts.optString("schliessen", "schliessen")).positiveButton(texts.optString("pw_los", "pw_los"), (d, which) -> new PurchaseDialogAction(fragmentActivity, texts, promptTitle, promptSubtitle).invoke()).show();
                    return;
                } else {
                    // The server's challenge for this request is signed after the biometric prompt.
                    ZukaufHelper.sendChallenge(fragmentActivity, promptTitle, promptSubtitle, new CallbackDispatcher12(fragmentActivity, texts, promptSubtitle, promptTitle, keyHash, 18));
                    return;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
