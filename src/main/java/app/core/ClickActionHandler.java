/*
 * Routes one callback value to one of four UI actions picked by kind, using up to seven captured
 * objects whose types depend on that kind. Kind 0 posts composer attachment work to the activity's
 * handler, and kind 2 posts privacy-settings work to a view's queue; both return at once. Kind 1
 * validates a link form and starts a create or update request in the background. Any other kind, 3
 * included, builds a key-registration form and posts it, or shows an error when no challenge
 * arrived. Every path returns UnitValue.INSTANCE, and any throwable leaves unchanged.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;


import java.security.MessageDigest;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.LinktreeActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionHandler implements ValueTransform {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and every other value falls
     * to the key-registration branch.
     */
    public final int kind;
    /**
     * These slots are untyped, and invoke casts each to the type its kind expects, so a slot
     * filled with the wrong type fails with ClassCastException only when the callback fires, not
     * when it is built.
     */
    public final Object owner;
    public final Object primaryView;
    public final Object secondaryView;
    public final Object tertiaryView;
    public final Object quaternaryView;
    public final Object fourthView;
    public final Object fifthView;

    // 2: settings fragment privacy
    public ClickActionHandler(View finalAvatarSummary, SettingsFragment settingsFragment, BooleanHolder isStatusUpdating, SwitchCompat isTyping, BooleanHolder isPeered, SwitchCompat isContacts, SwitchCompat isUnlisted) {
        this.kind = 2;
        this.primaryView = finalAvatarSummary;
        this.owner = settingsFragment;
        this.secondaryView = isStatusUpdating;
        this.tertiaryView = isTyping;
        this.quaternaryView = isPeered;
        this.fourthView = isContacts;
        this.fifthView = isUnlisted;
    }

    // 0: composer, 1: linktree save button, 3: key registration
    public ClickActionHandler(KeyEvent.Callback owner, Object primaryView, Object secondaryView, Object tertiaryView, Object quaternaryView, Object fourthView, Object fifthView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    /**
     * Throws the given throwable as an unchecked type, so checked exceptions from invoke, such as
     * the one MessageDigest.getInstance declares, pass through without wrapping. It never returns;
     * the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        try {
            Object fifth = fifthView;
            Object fourth = fourthView;
            Object quaternary = quaternaryView;
            Object tertiary = tertiaryView;
            Object secondary = secondaryView;
            Object primary = primaryView;
            Object owner = this.owner;
            switch (kind) {
                case 0: {
                    ComposerActivity composerActivity = (ComposerActivity) owner;
                    View attachBar = (View) primary;
                    View attachVideo = (View) secondary;
                    View attachLocation = (View) tertiary;
                    View attachPoll = (View) quaternary;
                    View attachCamera = (View) fourth;
                    View attachDocument = (View) fifth;
                    Features features = (Features) obj;
                    int companion = ComposerActivity.INSTANCE;
                    // The attachment work runs later on the activity's handler, so this callback
                    // returns before the attachment views are touched.
                    composerActivity.handler.post(new TaskRunnable7(composerActivity, features, attachBar, attachVideo, attachLocation, attachPoll, attachCamera, attachDocument, 0));
                    return unit;
                }

                case 1: {
                    TextInputEditText titleInput = (TextInputEditText) owner;
                    AppCompatEditText urlInput = (TextInputEditText) primary;
                    AppCompatEditText descriptionInput = (TextInputEditText) secondary;
                    AppCompatEditText iconInput = (TextInputEditText) tertiary;
                    LinktreeActivity activity = (LinktreeActivity) quaternary;
                    LinktreeLink editing = (LinktreeLink) fourth;
                    SerializableInt selectedType = (SerializableInt) fifth;
                    LoadingIndicator loading = (LoadingIndicator) obj;
                    List list = LinktreeActivity.ICONS;
                    loading.getClass();
                    // Each field is trimmed with Kotlin trim, and a missing Editable becomes an
                    // empty string, so the checks below never see null.
                    Editable text = titleInput.getText();
                    String titleRaw;
                    String title = (text == null || (titleRaw = text.toString()) == null) ? null : StringsKt.trim(titleRaw).toString();
                    if (title == null) {
                        title = "";
                    }
                    Editable text2 = urlInput.getText();
                    String urlRaw;
                    String url = (text2 == null || (urlRaw = text2.toString()) == null) ? null : StringsKt.trim(urlRaw).toString();
                    if (url == null) {
                        url = "";
                    }
                    Editable text3 = descriptionInput.getText();
                    String descriptionRaw;
                    String description = (text3 == null || (descriptionRaw = text3.toString()) == null) ? null : StringsKt.trim(descriptionRaw).toString();
                    if (description == null) {
                        description = "";
                    }
                    Editable text4 = iconInput.getText();
                    String iconRaw;
                    String trimmedIcon = (text4 == null || (iconRaw = text4.toString()) == null) ? null : StringsKt.trim(iconRaw).toString();
                    String str = trimmedIcon != null ? trimmedIcon : "";
                    if (StringUtils.isBlank(title) || StringUtils.isBlank(url)) {
                        String string = activity.getString(2131959169);
                        string.getClass();
                        MessageBanner.showWarning(activity, string);
                    } else if (StringsKt.startsWith(url, "http://", true) || StringsKt.startsWith(url, "https://", true) || StringsKt.startsWith(url, "mailto:", true)) {
                        // The type is "fontawesome" only when the trimmed icon starts with
                        // lowercase "fa" and contains a space: "fas fa-star" gives fontawesome,
                        // while "Fa star" or "⭐" gives emoji.
                        String iconType = (StringsKt.startsWith(str, "fa", false) && StringsKt.contains(str, " ", false)) ? "fontawesome" : "emoji";
                        String emoji = str;
                        // A blank icon cannot start with "fa", so it is typed emoji and replaced
                        // with the 🔗 emoji.
                        if (StringUtils.isBlank(str)) {
                            emoji = iconType.equals("fontawesome") ? "fas fa-link" : "🔗";
                        }
                        // Nothing is sent unless beginRequest returns true; the loading state,
                        // label and callback are set up only in that case.
                        if (activity.beginRequest()) {
                            loading.setLoading(false);
                            // The progress label resource depends on whether a new link is created
                            // (editing is null) or an existing one is updated.
                            String loadingLabel = activity.getString(editing == null ? 2131959160 : 2131959167);
                            loadingLabel.getClass();
                            LinktreeLoadCallback callback = new LinktreeLoadCallback(activity, loading, loadingLabel, 0);
                            // A null editing link creates a new entry, and otherwise the update
                            // carries editing.id. Both go through LinkTreeApi.runInBackground with
                            // the selected type's value.
                            if (editing == null) {
                                LinkTreeApi apiClient = activity.client;
                                // client is a late-initialised field; reaching this point before
                                // it is set throws instead of sending.
                                if (apiClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                                LinkTreeApi.runInBackground(new DeferredAction10(callback, apiClient, title, url, description, iconType, emoji, selectedType.value));
                            } else {
                                String existingType = editing.iconType;
                                // An unchanged icon keeps its stored icon type.
                                String finalType = emoji.equals(editing.iconValue) && !StringUtils.isBlank(existingType) ? existingType : iconType;
                                LinkTreeApi apiClient = activity.client;
                                if (apiClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                                LinkTreeApi.runInBackground(new KudosLoadAction(callback, apiClient, editing.id, title, url, description, finalType, emoji, selectedType.value));
                            }
                        }
                    } else {
                        String string2 = activity.getString(2131959025);
                        string2.getClass();
                        MessageBanner.showWarning(activity, string2);
                    }
                    return unit;
                }

                case 2: {
                    View finalAvatarSummary = (View) primary;
                    SettingsFragment settingsFragment = (SettingsFragment) owner;
                    BooleanHolder isStatusUpdating = (BooleanHolder) secondary;
                    SwitchCompat isTyping = (SwitchCompat) tertiary;
                    BooleanHolder isPeered = (BooleanHolder) quaternary;
                    SwitchCompat isContacts = (SwitchCompat) fourth;
                    SwitchCompat isUnlisted = (SwitchCompat) fifth;
                    PrivacySettings privacySettings = (PrivacySettings) obj;
                    // View.post queues the work on the view's message queue, so the privacy
                    // settings are applied after this callback has returned.
                    finalAvatarSummary.post(new TaskRunnable7(settingsFragment, privacySettings, isStatusUpdating, isTyping, isPeered, isContacts, isUnlisted, finalAvatarSummary));
                    return unit;
                }

                default: {
                    FragmentActivity activity = (FragmentActivity) owner;
                    JSONObject payload = (JSONObject) primary;
                    String sessionId = (String) secondary;
                    String reportReason = (String) tertiary;
                    String pageId = (String) quaternary;
                    byte[] pubKeyBytes = (byte[]) fourth;
                    CampaignSettings campaignType = (CampaignSettings) fifth;
                    String challenge = (String) obj;
                    // A null challenge means no registration is attempted. The dialog title comes
                    // from payload key "titel", defaulting to "titel", and the message comes from
                    // extractMessage with "fehler".
                    if (challenge == null) {
                        Handler handler = PoliceReportHelper.mainHandler;
                        String titlePayload = payload.optString("titel", "titel");
                        String msgPayload = DrawableFactory.extractMessage(titlePayload, payload, "fehler", "fehler");
                        PoliceReportHelper.showMessage(activity, titlePayload, msgPayload);
                        return unit;
                    }
                    // Eight form fields are posted, in this order: action, platform, challenge,
                    // password, code, key id, SPKI and device name.
                    Pair2 actionPair = new Pair2("aktion", "pk_registrieren");
                    Pair2 platformPair = new Pair2("art", "android");
                    Pair2 challengePair = new Pair2("challenge", challenge);
                    Pair2 passwordPair = new Pair2("password", reportReason);
                    Pair2 codePair = new Pair2("code", pageId);
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // keyId is the string ArrayUtils.toHex builds from the SHA-256 digest of the
                    // public key bytes, cut to its first 32 characters by take.
                    byte[] keyHash = digest.digest(pubKeyBytes);
                    keyHash.getClass();
                    String keyId = StringsKt.take(ArrayUtils.toHex(keyHash, new DispatchingMapper(28)), 32);
                    Pair2 keyIdPair = new Pair2("key_id", keyId);
                    // Flag 2 is Base64.NO_WRAP, so the encoded key has no line breaks inside the
                    // form value.
                    String spki = Base64.encodeToString(pubKeyBytes, 2);
                    Pair2 spkiPair = new Pair2("spki", spki);
                    String model = Build.MODEL;
                    // Build.MODEL falls back to "App" when it is null and is then cut to 40
                    // characters by take; shorter names pass whole.
                    if (model == null) {
                        model = "App";
                    }
                    Pair2[] pairs = new Pair2[8];
                    pairs[0] = actionPair;
                    pairs[1] = platformPair;
                    pairs[2] = challengePair;
                    pairs[3] = passwordPair;
                    pairs[4] = codePair;
                    pairs[5] = keyIdPair;
                    pairs[6] = spkiPair;
                    String deviceName = StringsKt.take(model, 40);
                    Pair2 namePair = new Pair2("name", deviceName);
                    pairs[7] = namePair;
                    // Handling of the reply is given to an ActionDispatcher that holds the
                    // activity, the original payload and the campaign settings.
                    ApiRequests.postRequest(activity, sessionId, "/ajax/wache_meldung.php", MapUtils.toMap(pairs), new ActionDispatcher(activity, payload, campaignType, 14));
                    return unit;
                }
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves invoke unchanged through rethrow; the throw
            // keyword is never reached and only lets the method end without a return.
            throw rethrow(t);
        }
    }
}
