/*
 * One ValueTransform that carries twelve unrelated screen callbacks: the int $r8$classId, fixed at
 * construction, picks a branch of invoke, and the six f$ fields hold whatever that branch
 * captured, cast back to their real types inside it. Callers build it through the seven-argument
 * constructor with an explicit id, or through the FtMailActivity constructor, which always uses id
 * 3. invoke receives the one value the callback is handed (a time in millis, a list index, a
 * LoadingIndicator, a server result or a challenge string), acts on the captured views and
 * activities, and returns UnitValue.INSTANCE. Any Throwable, checked or not, is rethrown unchanged
 * through sneakyThrow.
 */
package app.core;

import kotlin.collections.IntIterator;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SupportTicketActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

/* Shared callback; $r8$classId selects which screen action runs. */
public final class DispatchLambda2 implements ValueTransform {
    /**
     * Branch selector read by invoke on every call. It is final, so one instance always runs the
     * same branch; ids 0 to 10 have their own case and every other id falls to the default branch.
     */
    public final int $r8$classId;
    /**
     * Captured values, untyped here. Each branch casts them to its own types, so the order a
     * caller passes them in must match that branch's casts exactly, or invoke fails with a
     * ClassCastException.
     */
    public final Object f$0;
    public final Object f$2;
    public final Object f$1;
    public final Object f$3;
    public final Object f$4;
    public final Object f$5;

    /**
     * Builds the id-3 callback for FtMailActivity's address picker. options goes into f$2 and
     * firstHolder into f$1, the reverse of their argument order, because case 3 reads them back
     * from exactly those fields.
     */
    public DispatchLambda2(ResultHolder2 selectedHolder, ArrayList options, ResultHolder2 firstHolder, FtMailActivity ftMailActivity, ResultHolder2 secondHolder, ResultHolder2 thirdHolder) {
        this.$r8$classId = 3;
        this.f$0 = selectedHolder;
        this.f$2 = options;
        this.f$1 = firstHolder;
        this.f$3 = ftMailActivity;
        this.f$4 = secondHolder;
        this.f$5 = thirdHolder;
    }

    /**
     * Runs the branch chosen by $r8$classId with obj as the callback's argument. obj must have the
     * type that branch casts it to. Every branch ends by returning UnitValue.INSTANCE, and any
     * exception leaves through the catch below without being wrapped.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.$r8$classId) {
                // Date picked: obj is the chosen time in millis. intHolder is set to 4 and the
                // time is stored in longHolder before DatePickerHelper.updateSelection runs. That
                // order matters because the helper receives both holders and redraws list, label
                // and activity from their new values.
                case 0: {
                    IntHolder intHolder = (IntHolder) this.f$0;
                    LongHolder longHolder = (LongHolder) this.f$1;
                    ArrayList list = (ArrayList) this.f$2;
                    TextView textView = (TextView) this.f$3;
                    Activity activity = (Activity) this.f$4;
                    DateFormat dateFormat = (DateFormat) this.f$5;
                    long longValue = (Long) obj;
                    intHolder.value = 4;
                    longHolder.value = longValue;
                    DatePickerHelper.updateSelection(list, textView, activity, dateFormat, longHolder, intHolder);
                    return UnitValue.INSTANCE;
                }
                // Confirm of the trusted-contact form. The dialog is dismissed first. Then the
                // trusted_add action is posted with the child id, the name, relation and email
                // fields, the device language, and "1" or "0" from the report and alert check
                // boxes. report_freq is always sent as weekly, whatever the user chose elsewhere.
                case 1: {
                    FamilyActivity familyActivity = (FamilyActivity) this.f$0;
                    EditText editText = (EditText) this.f$1;
                    EditText editText2 = (EditText) this.f$2;
                    EditText editText3 = (EditText) this.f$3;
                    CheckBox reportCheck = (CheckBox) this.f$4;
                    CheckBox alertCheck = (CheckBox) this.f$5;
                    LoadingIndicator loadingIndicator3 = (LoadingIndicator) obj;
                    loadingIndicator3.dismiss();
                    familyActivity.postAction("trusted_add", MapUtils.toMap(new Pair2[]{new Pair2("child_id", String.valueOf(familyActivity.childId)), new Pair2("name", DrawableFactory.textOf(editText)), new Pair2("relation", DrawableFactory.textOf(editText2)), new Pair2("email", DrawableFactory.textOf(editText3)), new Pair2("lang", Locale.getDefault().getLanguage()), new Pair2("get_reports", reportCheck.isChecked() ? "1" : "0"), new Pair2("report_freq", "weekly"), new Pair2("get_alerts", alertCheck.isChecked() ? "1" : "0")}), true, new FamilyActionHandler(familyActivity, 10));
                    return UnitValue.INSTANCE;
                }
                // Entry picked from list2: obj is a position and must be inside the list, or
                // List.get throws. The chosen entry is stored in selectedHolder before
                // updateAddressButtons refreshes the buttons from all four holders. Here
                // selectedHolder is passed as the third argument.
                case 2: {
                    ResultHolder2 selectedHolder = (ResultHolder2) this.f$0;
                    List list2 = (List) this.f$1;
                    ResultHolder2 firstHolder = (ResultHolder2) this.f$2;
                    FtMailActivity ftMailActivity = (FtMailActivity) this.f$3;
                    ResultHolder2 secondHolder = (ResultHolder2) this.f$4;
                    ResultHolder2 thirdHolder = (ResultHolder2) this.f$5;
                    int iIntValue = (Integer) obj;
                    selectedHolder.value = list2.get(iIntValue);
                    FtMailActivity.updateAddressButtons(firstHolder, ftMailActivity, selectedHolder, secondHolder, thirdHolder);
                    return UnitValue.INSTANCE;
                }
                // Same flow as case 2, for instances built with the FtMailActivity constructor.
                // The pick comes from options, and selectedHolder is handed to
                // updateAddressButtons as the last argument rather than the third.
                case 3: {
                    ResultHolder2 selectedHolder = (ResultHolder2) this.f$0;
                    ArrayList options = (ArrayList) this.f$2;
                    ResultHolder2 firstHolder = (ResultHolder2) this.f$1;
                    FtMailActivity ftMailActivity2 = (FtMailActivity) this.f$3;
                    ResultHolder2 secondHolder = (ResultHolder2) this.f$4;
                    ResultHolder2 thirdHolder = (ResultHolder2) this.f$5;
                    int iIntValue2 = (Integer) obj;
                    Object selected = options.get(iIntValue2);
                    selectedHolder.value = selected;
                    FtMailActivity.updateAddressButtons(firstHolder, ftMailActivity2, secondHolder, thirdHolder, selectedHolder);
                    return UnitValue.INSTANCE;
                }
                // Apply of the mail filter dialog: it is closed first, then only non-empty inputs
                // are put into the map, so blank fields are left out rather than sent as empty
                // strings. Example: from "news" with every other field empty and the box unchecked
                // gives {from=news}; ticking the attachment box adds att=1.
                case 4: {
                    EditText fromInput = (EditText) this.f$0;
                    EditText subjectInput = (EditText) this.f$1;
                    EditText sinceInput = (EditText) this.f$2;
                    EditText untilInput = (EditText) this.f$3;
                    MaterialCheckBox attachmentCheck = (MaterialCheckBox) this.f$4;
                    FtMailActivity ftMailActivity3 = (FtMailActivity) this.f$5;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) obj;
                    loadingIndicator.dismiss();
                    HashMap map = new HashMap();
                    String from = DrawableFactory.textOf(fromInput);
                    if (from.length() <= 0) {
                        from = null;
                    }
                    if (from != null) {
                        map.put("from", from);
                    }
                    String subject = DrawableFactory.textOf(subjectInput);
                    if (subject.length() <= 0) {
                        subject = null;
                    }
                    if (subject != null) {
                        map.put("subject", subject);
                    }
                    String since = sinceInput.getText().toString();
                    if (since.length() <= 0) {
                        since = null;
                    }
                    if (since != null) {
                        map.put("since", since);
                    }
                    String until = untilInput.getText().toString();
                    if (until.length() <= 0) {
                        until = null;
                    }
                    if (until != null) {
                        map.put("until", until);
                    }
                    if (attachmentCheck.isChecked()) {
                        map.put("att", "1");
                    }
                    // applyFilters receives the map even when it is empty, that is, when no field
                    // was filled and the box is unchecked.
                    ftMailActivity3.applyFilters(map);
                    return UnitValue.INSTANCE;
                }
                // Result of a support ticket submission. refreshRequested is cleared in every
                // case. Views are touched only while the activity is neither finishing nor
                // destroyed, because the answer can arrive after the screen has closed. The submit
                // button is re-enabled in both outcomes.
                case 5: {
                    HelpSupportActivity helpSupportActivity = (HelpSupportActivity) this.f$0;
                    MaterialButton materialButton = (MaterialButton) this.f$1;
                    LoadingIndicator loadingIndicator2 = (LoadingIndicator) this.f$2;
                    ResultHolder2 resultHolder22 = (ResultHolder2) this.f$3;
                    HelpSupportActivity helpSupportActivity2 = (HelpSupportActivity) this.f$4;
                    ProgressTarget progressTarget2 = (ProgressTarget) this.f$5;
                    AttachmentSaved attachmentSaved = (AttachmentSaved) obj;
                    helpSupportActivity.refreshRequested = false;
                    if (!helpSupportActivity.isFinishing() && !helpSupportActivity.isDestroyed()) {
                        materialButton.setEnabled(true);
                        Integer num = attachmentSaved.ticketId;
                        // Success needs both the saved flag and a non-null ticket id. A save
                        // without an id takes the error path.
                        if (attachmentSaved.saved && num != null) {
                            loadingIndicator2.dismiss();
                            int hours = attachmentSaved.responseHours;
                            // A server estimate of zero or less is replaced by a priority-based
                            // one. resultHolder22.value must then be a non-null String, or
                            // hashCode throws.
                            if (hours <= 0) {
                                // Fallback response time in hours by ticket priority
                                String priority = (String) resultHolder22.value;
                                // Switch on a String: the hash case only narrows the choice and
                                // equals confirms it, so any other priority, or a colliding hash,
                                // yields 24. Examples: "urgent" gives 1, "high" 4, "low" 72, and
                                // "normal" 24.
                                switch (priority.hashCode()) {
                                    case -836906175:
                                        hours = priority.equals("urgent") ? 1 : 24;
                                        break;
                                    case 107348:
                                        hours = priority.equals("low") ? 72 : 24;
                                        break;
                                    case 3202466:
                                        hours = priority.equals("high") ? 4 : 24;
                                        break;
                                    default:
                                        hours = 24;
                                        break;
                                }
                            }
                            String string9 = helpSupportActivity.getString(2131955580, Integer.valueOf(hours));
                            MessageBanner.showSuccess(helpSupportActivity2, string9);
                            // The extra warning appears only when notifyUser is exactly
                            // Boolean.FALSE. A null or TRUE value shows nothing more.
                            if (Intrinsics.areEqual(attachmentSaved.notifyUser, Boolean.FALSE)) {
                                String string10 = helpSupportActivity.getString(2131961786);
                                MessageBanner.showWarning(helpSupportActivity2, string10);
                            }
                            // Reloads the screen's content, then opens the new ticket, passing its
                            // id as the int extra ticket_id.
                            helpSupportActivity.loadContent();
                            helpSupportActivity.startActivity(new Intent(helpSupportActivity2, SupportTicketActivity.class).putExtra("ticket_id", num.intValue()));
                        } else {
                            loadingIndicator2.showError(true);
                            String string8 = helpSupportActivity.getString(2131955604);
                            // Setting the indicator's message text is best effort. Any failure
                            // there is swallowed so the progress error and the banner below still
                            // show.
                            try {
                                loadingIndicator2.messageView.setText(string8);
                            } catch (Throwable unused2) {
                            }
                            // The server's error message is turned into user text under
                            // AttachmentLoader.IMAGE_RULE, and the same text is shown on the
                            // progress target and as an error banner.
                            String errorText = AttachmentLoader.errorMessage(helpSupportActivity2, attachmentSaved.errorMessage, AttachmentLoader.IMAGE_RULE);
                            progressTarget2.showError(errorText);
                            MessageBanner.showError(helpSupportActivity2, errorText);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Category choice for a link item. If obj equals the item's current category name,
                // only the pending action runs. Otherwise, unless a sheet is already open, the
                // static SheetUtils.sheetShowing flag is set and a background UiActionTask starts
                // with the category id and the chosen id. Its outcome goes to an
                // ActionSheetCallback.
                case 6: {
                    Category3 categoryItem = (Category3) this.f$0;
                    Action pendingTask = (Action) this.f$1;
                    LinktreeActivity linktreeActivity2 = (LinktreeActivity) this.f$2;
                    LinkTreeApi linkTreeApi = (LinkTreeApi) this.f$3;
                    ActivityActionFunction activityActionFunction2 = (ActivityActionFunction) this.f$4;
                    LinktreeAction2 linktreeAction22 = (LinktreeAction2) this.f$5;
                    String selectedId = (String) obj;
                    if (selectedId.equals(categoryItem.name)) {
                        pendingTask.invoke();
                    } else if (!SheetUtils.sheetShowing) {
                        // Setting the shared flag before the task starts keeps a second tap from
                        // opening another request while this one is showing.
                        SheetUtils.sheetShowing = true;
                        String string = linktreeActivity2.getString(2131959167);
                        int categoryId = categoryItem.id;
                        ActionSheetCallback actionSheetCallback = new ActionSheetCallback(linktreeActivity2, string, activityActionFunction2, linktreeAction22, 2);
                        LinkTreeApi.runInBackground(new UiActionTask(actionSheetCallback, linkTreeApi, categoryId, selectedId, 14));
                    }
                    return UnitValue.INSTANCE;
                }
                // Background result: outcome3 and every captured object are handed to
                // TaskRunnable5 through runOnUiThread, so all view work happens on the main
                // thread, whichever thread delivered the result.
                case 7: {
                    LinktreeActivity linktreeActivity = (LinktreeActivity) this.f$0;
                    BooleanHolder booleanHolder = (BooleanHolder) this.f$1;
                    LoadingIndicator loadingIndicator4 = (LoadingIndicator) this.f$2;
                    String str = (String) this.f$3;
                    LinktreeAction2 linktreeAction2 = (LinktreeAction2) this.f$4;
                    ActivityActionFunction activityActionFunction = (ActivityActionFunction) this.f$5;
                    Outcome3 outcome3 = (Outcome3) obj;
                    linktreeActivity.runOnUiThread(new TaskRunnable5(linktreeActivity, outcome3, booleanHolder, loadingIndicator4, str, linktreeAction2, activityActionFunction));
                    return UnitValue.INSTANCE;
                }
                // Profile save: obj supplies the names and extended fields. str2 and str3 go with
                // the names to updateProfile, and str4 decides whether a second settings request
                // is sent.
                case 8: {
                    ProfileSetupActivity profileSetupActivity = (ProfileSetupActivity) this.f$0;
                    String str2 = (String) this.f$1;
                    String str3 = (String) this.f$2;
                    String str4 = (String) this.f$3;
                    ResultHolder2 resultHolder2 = (ResultHolder2) this.f$4;
                    ActionTask4 actionTask4 = (ActionTask4) this.f$5;
                    UserProfile userProfile = (UserProfile) obj;
                    FriendsApi friendsApi = profileSetupActivity.profileClient;
                    // profileClient is set late. Reaching this branch before it is assigned throws
                    // UninitializedPropertyAccessException naming the field, and nothing is sent.
                    if (friendsApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileClient");
                        throw null;
                    }
                    friendsApi.updateProfile(userProfile.firstname, userProfile.lastname, str2, str3, new ProfileSetupAction(profileSetupActivity, resultHolder2, actionTask4, 1));
                    // Extended settings are sent only when str4 is not blank. Its value becomes
                    // preferred_pronouns, next to education, work_history and hobbies taken from
                    // userProfile.
                    if (!StringUtils.isBlank(str4)) {
                        // The screen's one authenticated ApiClient6 (also used for the avatar
                        // upload) sends the extended settings.
                        ApiClient6 apiClient6 = profileSetupActivity.avatarUploader;
                        if (apiClient6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avatarUploader");
                            throw null;
                        }
                        String str5 = userProfile.education;
                        String str6 = userProfile.workHistory;
                        String str7 = userProfile.hobbies;
                        TransformFunction transformFunction = new TransformFunction(10);
                        // Posted right after updateProfile is started, without waiting for its
                        // callback. The reply goes to JsonResponseCallback6 built with a
                        // TransformFunction.
                        apiClient6.send("https://api.example/ajax/api_settings.php?action=update_extended", "POST", DrawableFactory.buildFormBody(DrawableFactory.newFormBuilder(null, 1, null, "preferred_pronouns", str4).add("education", str5), "work_history", str6, "hobbies", str7), new JsonResponseCallback6(7, transformFunction));
                    }
                    return UnitValue.INSTANCE;
                }
                // Confirm step on ServerZukaufActivity; nothing happens unless confirmCheck is
                // ticked. The server's passkeys list is compared with a fingerprint of the local
                // key under alias ft_wache_bio_v1. A biometric prompt with a signing key is used
                // only when the fingerprint is listed and strong biometrics are available.
                // Otherwise an options dialog offers the other route.
                case 9: {
                    CheckBox confirmCheck = (CheckBox) this.f$0;
                    ServerZukaufActivity serverZukaufActivity = (ServerZukaufActivity) this.f$1;
                    JSONObject jSONObject = (JSONObject) this.f$2;
                    JSONObject jSONObject2 = (JSONObject) this.f$3;
                    JSONObject setup = (JSONObject) this.f$4;
                    ChoiceOption choiceOption = (ChoiceOption) this.f$5;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) obj;
                    if (confirmCheck.isChecked()) {
                        loadingIndicator.dismiss();
                        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("passkeys");
                        List strings;
                        // A missing passkeys array counts as an empty list, which later sends the
                        // flow to the options dialog.
                        if (jSONArrayOptJSONArray == null) {
                            strings = EmptyList.INSTANCE;
                        } else {
                            // Copies every array entry, index 0 up to length minus 1, as a string
                            // through optString.
                            IndexRange intRangeUntilRange = Ranges.until(0, jSONArrayOptJSONArray.length());
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRangeUntilRange, 10));
                            Iterator it = intRangeUntilRange.iterator();
                            while (((IntRangeIterator) it).hasRemaining) {
                                arrayList.add(jSONArrayOptJSONArray.optString(((IntIterator) it).nextInt()));
                            }
                            strings = arrayList;
                        }
                        byte[] publicKeyDer;
                        // Any keystore failure, a missing alias or a certificate without a public
                        // key leaves publicKeyDer null, which also rules out the biometric path.
                        try {
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            keyStore.load(null);
                            Certificate certificate = keyStore.getCertificate("ft_wache_bio_v1");
                            if (certificate != null) {
                                Key publicKey = certificate.getPublicKey();
                                if (publicKey != null) {
                                    publicKeyDer = publicKey.getEncoded();
                                } else {
                                    publicKeyDer = null;
                                }
                            } else {
                                publicKeyDer = null;
                            }
                        } catch (Throwable unused) {
                            publicKeyDer = null;
                        }
                        // Fingerprint: SHA-256 of the encoded public key, turned into text by
                        // ArrayUtils.encodeWith and cut to its first 32 characters. It must match
                        // a passkeys entry exactly. It stays null when there is no key.
                        String strTruncate = publicKeyDer != null ? StringsKt.take(ArrayUtils.encodeWith(MessageDigest.getInstance("SHA-256").digest(publicKeyDer), new DispatchingMapper(28)), 32) : null;
                        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when strong
                        // biometrics can be used right now. Enrolment or hardware problems
                        // therefore lead to the dialog.
                        if (strTruncate != null && strings.contains(strTruncate) && BiometricManager.from(serverZukaufActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == 0) {
                            String strOptString = setup.optString("token");
                            String strOptString2 = setup.optString("angebot");
                            Signature signature = null;
                            // The signature is initialised with the private key under the same
                            // alias before the prompt and is passed as the CryptoObject, so
                            // BioAuthCallback gets it back after a successful strong check. Any
                            // failure here leaves signature null.
                            try {
                                Signature signature2 = Signature.getInstance("SHA256withECDSA");
                                KeyStore keyStore2 = KeyStore.getInstance("AndroidKeyStore");
                                keyStore2.load(null);
                                Key key = keyStore2.getKey("ft_wache_bio_v1", null);
                                signature2.initSign((PrivateKey) key);
                                signature = signature2;
                            } catch (Throwable unused) {
                            }
                            // Without a usable signature only an alert is shown; the options
                            // dialog is not offered in this case.
                            if (signature == null) {
                                String string2 = serverZukaufActivity.getString(2131961954);
                                String string3 = serverZukaufActivity.getString(2131961918);
                                serverZukaufActivity.showAlert(string2, string3);
                            } else {
                                // BioAuthCallback receives the token and angebot values from
                                // setup, the fingerprint and the captured objects to finish the
                                // step after authentication. The prompt allows only strong
                                // biometrics and needs a negative button text, which the builder
                                // requires.
                                new BiometricPrompt(serverZukaufActivity, ContextCompat.getMainExecutor(serverZukaufActivity), new BioAuthCallback(strOptString, strOptString2, choiceOption, serverZukaufActivity, jSONObject2, setup, strTruncate)).authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(serverZukaufActivity.getString(2131961899)).setSubtitle(serverZukaufActivity.getString(2131961900)).setNegativeButtonText(serverZukaufActivity.getString(2131961884)).setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).build(), new BiometricPrompt.CryptoObject(signature));
                            }
                        } else {
                            // Route used when no passkey matches or strong biometrics are
                            // unavailable. An options dialog is shown whose action runs
                            // ActionTask4 with tag 8 on the same JSON objects and choice.
                            String string4 = serverZukaufActivity.getString(2131961899);
                            String string5 = serverZukaufActivity.getString(2131961918);
                            String string6 = serverZukaufActivity.getString(2131961935);
                            FtUtils.showOptionsDialog(serverZukaufActivity, string4, string5, string6, serverZukaufActivity.getString(2131961945), null, false, false, null, new ActionTask4(serverZukaufActivity, jSONObject2, setup, choiceOption, 8), 480);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Challenge result: a null challenge shows the titel and fehler texts from
                // jSONObject3, each falling back to its key name when missing. Otherwise
                // wache_meldung.php is posted with aktion=bestaetigen, the campaign mode as m,
                // soll=0, the challenge, password and code.
                case 10: {
                    FragmentActivity fragmentActivity = (FragmentActivity) this.f$0;
                    JSONObject jSONObject3 = (JSONObject) this.f$1;
                    String str10 = (String) this.f$2;
                    CampaignSettings campaignSettings = (CampaignSettings) this.f$3;
                    String str11 = (String) this.f$4;
                    String str12 = (String) this.f$5;
                    String str13 = (String) obj;
                    if (str13 == null) {
                        String title = jSONObject3.optString("titel", "titel");
                        PoliceReportHelper.showMessage(fragmentActivity, title, DrawableFactory.optMessage(title, jSONObject3, "fehler", "fehler"));
                    } else {
                        Pair2[] pairArr = new Pair2[6];
                        pairArr[0] = new Pair2("aktion", "bestaetigen");
                        String str14 = campaignSettings.mode;
                        pairArr[1] = new Pair2("m", str14);
                        pairArr[2] = new Pair2("soll", "0");
                        pairArr[3] = new Pair2("challenge", str13);
                        pairArr[4] = new Pair2("password", str11);
                        pairArr[5] = new Pair2("code", str12);
                        ApiRequests.postRequest(fragmentActivity, str10, "/ajax/wache_meldung.php", MapUtils.toMap(pairArr), new JsonResponseCallback5(fragmentActivity, jSONObject3, 0));
                    }
                    return UnitValue.INSTANCE;
                }
                // Every id other than 0 to 10 lands here. It follows the same challenge pattern as
                // case 10 but posts to zukauf_aufheben.php, sending r instead of m and omitting
                // soll.
                default: {
                    FragmentActivity fragmentActivity2 = (FragmentActivity) this.f$0;
                    JSONObject jSONObject4 = (JSONObject) this.f$1;
                    String str15 = (String) this.f$2;
                    String str16 = (String) this.f$3;
                    String str17 = (String) this.f$4;
                    String str18 = (String) this.f$5;
                    String str19 = (String) obj;
                    if (str19 == null) {
                        String title = jSONObject4.optString("titel", "titel");
                        ZukaufHelper.showMessage(fragmentActivity2, title, DrawableFactory.optMessage(title, jSONObject4, "fehler", "fehler"));
                    } else {
                        ApiRequests.postRequest(fragmentActivity2, str15, "/ajax/zukauf_aufheben.php", MapUtils.toMap(new Pair2("aktion", "bestaetigen"), new Pair2("r", str16), new Pair2("challenge", str19), new Pair2("password", str17), new Pair2("code", str18)), new JsonResponseCallback5(fragmentActivity2, jSONObject4, 3));
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this statement never completes; writing throw only
            // lets the method end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor: arguments map in order to f$0 through f$5, and i selects the branch.
     * The objects must have the types that branch casts to.
     */
    public DispatchLambda2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
        this.f$4 = obj5;
        this.f$5 = obj6;
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so invoke needs no throws clause
        // while the original throwable is thrown as is.
        throw (T) thrown;
    }
}
