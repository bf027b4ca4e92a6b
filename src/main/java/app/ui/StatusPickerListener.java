/*
 * A click handler shared by several screens. Eight untyped fields hold whatever each constructor
 * passes, and onClick switches on kind to cast them back and run one action. Kind 2 checks an item
 * name and price and starts a background sell task. Kind 3 checks a challenge title, date span and
 * goal and posts a challenge_create form. Kinds 4, 5 and 6 open option sheets built from parallel
 * arrays, and any other kind runs a biometric, key-signed confirmation of a purchase offer. Each
 * case reads the slots in the layout its constructor stored, so a constructor and its case must
 * change together.
 */
package app.ui;


import app.core.ItemData;
import app.core.ChoiceOption;

import kotlin.collections.IntIterator;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.CallbackAdapter;
import app.core.KeyValuePair;
import app.core.GroupExtrasApi;
import app.core.Pair2;
import app.core.ListUtils2;
import app.core.NumberParser;
import app.core.SelectionListener;
import app.core.UrlUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.core.IndexRange;
import app.core.GroupExtrasSection;
import app.core.TaskRunnable7;
import app.core.IntRangeIterator;
import app.core.ArrayUtils;
import app.core.DispatchingMapper;
import app.core.BioAuthCallback;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.EmptyListValue;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; "kind" selects which action the stored values belong to.
public final class StatusPickerListener implements View.OnClickListener {
    /**
     * The meaning and cast type of each slot depend on kind and on which constructor filled it.
     */
    public final Object button;
    public final Object input2;
    public final KeyEvent.Callback view0;
    public final Object state;
    public final Object target;
    public final Object input;
    public final Object list;
    public final int kind;

    /**
     * Stores each argument in the slot of the same name; the caller's kind decides how onClick
     * reads them.
     */
    public StatusPickerListener(TextView view0, Object state, Object input, Object target, Object button, Object list, Object input2, int kind) {
        this.kind = kind;
        this.view0 = view0;
        this.state = state;
        this.input = input;
        this.target = target;
        this.button = button;
        this.list = list;
        this.input2 = input2;
    }

    /**
     * Kind 1. Arguments are stored crosswise: view0 goes to state and state to view0, matching the
     * casts in case 1 (which stands in StatusPickerListenerOther, left out; kind 1 runs the
     * default case here).
     */
    public StatusPickerListener(EditText view0, PostDetailActivity input, EditText target, FtuiPill button, CallDialog list, TextView state, AlertDialogHost input2) {
        this.kind = 1;
        this.state = view0;
        this.input = input;
        this.target = target;
        this.button = button;
        this.list = list;
        this.view0 = state;
        this.input2 = input2;
    }

    public StatusPickerListener(EditText view0, List state, SerializableInt input, EditText target, GroupExtrasSection button, MaterialButton list, EditText input2) {
        // Arguments shift by one slot: the option list goes to list, the selected index to state,
        // the price field to input, the section to target and the submit button to button, so the
        // casts in case 2 line up.
        this.kind = 2;
        this.view0 = view0;
        this.list = state;
        this.state = input;
        this.input = target;
        this.target = button;
        this.button = list;
        this.input2 = input2;
    }

    public StatusPickerListener(HelpSupportActivity input, HelpSupportActivity target, String[] button, int[] list, MenuAnchor state, MaterialButton input2, TextView view0) {
        // The two activities go to input and target, the labels to button, the icons to list and
        // the label view to view0, as case 6 reads them.
        this.kind = 6;
        this.input = input;
        this.target = target;
        this.button = button;
        this.list = list;
        this.state = state;
        this.input2 = input2;
        this.view0 = view0;
    }

    public StatusPickerListener(AppCompatActivity view0, AppCompatActivity input, String[] target, Object button, MenuAnchor state, Object list, MaterialButton input2, int kind) {
        // Used by the option sheets. Case 4 reads target as labels, button as values and list as
        // icons, while case 5 reads button as icons and list as values, so callers must order the
        // arrays to suit the kind.
        this.kind = kind;
        this.view0 = view0;
        this.input = input;
        this.target = target;
        this.button = button;
        this.state = state;
        this.list = list;
        this.input2 = input2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (this.kind) {
            case 2:
                EditText edit = (EditText) this.view0;
                List options = (List) this.list;
                SerializableInt state2 = (SerializableInt) this.state;
                EditText editPrice = (EditText) this.input;
                GroupExtrasSection input3 = (GroupExtrasSection) this.target;
                MaterialButton button2 = (MaterialButton) this.button;
                EditText editDesc = (EditText) this.input2;
                Editable nameEditable = edit.getText();
                // A null Editable counts as empty text; otherwise the text is trimmed.
                String valName = nameEditable != null ? StringsKt.trim(nameEditable.toString()).toString() : "";
                // The price type is the option at the selected index; an out-of-range index or a
                // null entry falls back to fixed.
                String price_type = (String) CollectionsKt.getOrNull(options, state2.value);
                if (price_type == null) {
                    price_type = "fixed";
                }
                String valPrice;
                // A free item skips the price field and sends 0.
                if (price_type.equals("free")) {
                    valPrice = "0";
                } else {
                    Editable priceEditable = editPrice.getText();
                    valPrice = priceEditable != null ? StringsKt.trim(priceEditable.toString()).toString() : "";
                }
                if (valName.length() == 0) {
                    ToastHelper.showToast(input3.activity, input3.resolveString(2131954374));
                    // An empty price passes. Otherwise it must be up to seven digits with an
                    // optional one- or two-digit decimal after a dot or comma, such as 1234,50, or
                    // dot-grouped thousands with an optional comma decimal, such as 1.234.567,89.
                    // An ungrouped eight-digit value like 12345678 fails both patterns and gets
                    // the error toast.
                    return;
                } else if (valPrice.length() <= 0 || AppUtils2.matchesRegex("^\\d{1,7}([.,]\\d{1,2})?$", valPrice) || AppUtils2.matchesRegex("^\\d{1,3}(\\.\\d{3})+(,\\d{1,2})?$", valPrice)) {
                    // sellPending is set before the thread starts and is not cleared here, so
                    // later taps return at once until it is reset elsewhere; the button is
                    // disabled too.
                    if (input3.sellPending) {
                        return;
                    }
                    input3.sellPending = true;
                    button2.setEnabled(false);
                    Editable descEditable = editDesc.getText();
                    String valDesc = descEditable != null ? StringsKt.trim(descEditable.toString()).toString() : "";
                    // The image, the form values, the section and the button go to TaskRunnable7
                    // on a new thread, off the UI thread.
                    Thread thread = new Thread(new TaskRunnable7(input3.imageUri, input3.imagePath, input3, valName, valDesc, valPrice, price_type, button2, 3));
                    thread.start();
                    return;
                } else {
                    ToastHelper.showToast(input3.activity, input3.resolveString(2131954360));
                    return;
                }
            case 3:
                EditText eTTitle = (EditText) this.view0;
                GroupExtrasSection state3 = (GroupExtrasSection) this.state;
                Calendar input4 = (Calendar) this.input;
                Calendar target2 = (Calendar) this.target;
                EditText button3 = (EditText) this.button;
                MaterialButton list2 = (MaterialButton) this.list;
                EditText eTDesc = (EditText) this.input2;
                Editable titleEditable = eTTitle.getText();
                String title = titleEditable != null ? StringsKt.trim(titleEditable.toString()).toString() : "";
                // The difference is divided by one day and rounded to the nearest whole day, so 6
                // days 23 hours counts as 7.
                long diff = target2.getTimeInMillis() - input4.getTimeInMillis();
                int minDays = (int) Math.round(diff / 86400000.0d);
                DateFormat formatter = state3.dateFormat;
                GroupExtrasActivity activity = state3.activity;
                Editable goalEditable = button3.getText();
                Integer goal = goalEditable != null ? NumberParser.parseIntOrNull(10, StringsKt.trim(goalEditable.toString()).toString()) : null;
                int valGoal = goal != null ? goal : -1;
                // The count includes both the start and the end day: equal dates give 1, and a
                // 7-day difference gives 8.
                int valuesChanged = minDays + 1;
                if (title.length() == 0) {
                    ToastHelper.showToast(activity, state3.resolveString(2131954311));
                    return;
                } else if (valuesChanged < 1) {
                    ToastHelper.showToast(activity, state3.resolveString(2131954286));
                    return;
                } else if (valuesChanged > state3.maxDays) {
                    ToastHelper.showToast(activity, state3.resolveString(2131954322));
                    return;
                } else if (valGoal < 1 || valGoal > valuesChanged) {
                    ToastHelper.showToast(activity, state3.formatString(2131954287, valuesChanged));
                    return;
                } else if (state3.busy) {
                    return;
                } else {
                    state3.busy = true;
                    list2.setEnabled(false);
                    GroupExtrasApi challengeApi = state3.api;
                    int groupId = state3.groupId;
                    Editable descriptionEditable = eTDesc.getText();
                    String desc = descriptionEditable != null ? StringsKt.trim(descriptionEditable.toString()).toString() : "";
                    String start = formatter.format(input4.getTime());
                    String end = formatter.format(target2.getTime());
                    // The form carries the group id, title, description, both dates formatted with
                    // the section's DateFormat, and the goal.
                    FormBody params = ShapeFactory.withIntField(valGoal, AppUtils2.addFormFields(groupId, new FormBody.Builder(), "group_id", "title", title).add("description", desc).add("start_date", start).add("end_date", end), "goal");
                    Pair2[] kvpArr = new Pair2[1];
                    String strValueOf = String.valueOf(groupId);
                    kvpArr[0] = new Pair2("group_id", strValueOf);
                    // group_id goes both in the form and as a URL parameter; the reply is passed
                    // through CallbackDispatcher7 to an ActionCallback that holds the section and
                    // the button.
                    challengeApi.post(challengeApi.buildUrl("challenge_create", kvpArr), params, false, new CallbackDispatcher7(challengeApi, new ActionCallback(state3, list2, 9), 19));
                    return;
                }
            case 4:
                GroupDetailActivity activity2 = (GroupDetailActivity) this.view0;
                GroupDetailActivity groupActivity = (GroupDetailActivity) this.input;
                String[] keys = (String[]) this.target;
                String[] values = (String[]) this.button;
                MenuAnchor anchor = (MenuAnchor) this.state;
                int[] icons = (int[]) this.list;
                MaterialButton btnCreate = (MaterialButton) this.input2;
                // The tap is ignored once the activity is finishing or destroyed, because no sheet
                // should open on it.
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                TaggedHolder builder = DialogFactory.create(activity2, groupActivity.getString(2131954682), null, true);
                int idx = 0;
                int i2 = 0;
                // The loop always builds three rows, so keys, values and icons each need at least
                // three entries; idx and i2 advance together and index the same row.
                while (i2 < 3) {
                    String str = keys[i2];
                    int idx2 = idx + 1;
                    // The row whose value equals the anchor's current value gets a highlight color
                    // and a label; every other row passes null for both.
                    boolean selected = Intrinsics.areEqual(values[idx], anchor.value);
                    int iconRes = icons[idx];
                    TaggedHolder.addItem(builder, iconRes, str, false, selected ? Integer.valueOf(ResourceUtils.getColor(2131099929)) : null, selected ? groupActivity.getString(2131954594) : null, selectOption(anchor, values, idx, btnCreate, keys), 4);
                    i2++;
                    idx = idx2;
                }
                builder.show();
                return;
            case 5:
                HelpSupportActivity activity3 = (HelpSupportActivity) this.view0;
                HelpSupportActivity input5 = (HelpSupportActivity) this.input;
                String[] target3 = (String[]) this.target;
                int[] button4 = (int[]) this.button;
                MenuAnchor list3 = (MenuAnchor) this.state;
                String[] values2 = (String[]) this.list;
                MaterialButton button5 = (MaterialButton) this.input2;
                // The tap animation runs before the activity check, so it plays even when no sheet
                // opens.
                ViewAnimator.animateTap(v);
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                TaggedHolder builder2 = DialogFactory.createSheet(input5, activity3.getString(2131955573), activity3.getString(2131955574), true);
                // IndexRange(0, 6, 1) yields 0 to 6 inclusive, which is seven rows, so the icon,
                // label and value arrays need seven entries each.
                IntRangeIterator intIterator = new IndexRange(0, 6, 1).iterator();
                while (intIterator.hasNext()) {
                    int i3 = intIterator.nextInt();
                    TaggedHolder.addItem(builder2, button4[i3], target3[i3], false, null, null, selectOption(list3, values2, i3, button5, target3), 28);
                }
                builder2.show();
                return;
            case 6:
                HelpSupportActivity activity4 = (HelpSupportActivity) this.input;
                HelpSupportActivity input6 = (HelpSupportActivity) this.target;
                String[] mails = (String[]) this.button;
                int[] icons2 = (int[]) this.list;
                MenuAnchor anchor2 = (MenuAnchor) this.state;
                MaterialButton button6 = (MaterialButton) this.input2;
                TextView label = (TextView) this.view0;
                ViewAnimator.animateTap(v);
                if (activity4.isFinishing() || activity4.isDestroyed()) {
                    return;
                }
                TaggedHolder builder3 = DialogFactory.createSheet(input6, activity4.getString(2131955577), activity4.getString(2131955576), true);
                // The inclusive range 0 to 3 gives four rows, so mails and icons2 need four
                // entries each.
                IntRangeIterator intIterator2 = new IndexRange(0, 3, 1).iterator();
                while (intIterator2.hasNext()) {
                    int i4 = intIterator2.nextInt();
                    String prefix = mails[i4];
                    // Each row label joins the priority label and the days label for that prefix
                    // with a middle dot; a tap goes to MailCallback with the anchor, prefix,
                    // button, activities and label.
                    TaggedHolder.addItem(builder3, icons2[i4], HashUtils.concatThree(AppUtils.priorityLabel(input6, prefix), " \u00b7 ", AppUtils.priorityDaysLabel(input6, prefix)), false, null, null, new MailCallback(anchor2, prefix, button6, activity4, input6, label, 5), 28);
                }
                builder3.show();
                return;
            default:
                CheckBox cbInstalled = (CheckBox) this.view0;
                AlertDialog bioDialog = (AlertDialog) this.state;
                ServerZukaufActivity zukaufActivity = (ServerZukaufActivity) this.input;
                JSONObject status2 = (JSONObject) this.target;
                JSONObject offerj = (JSONObject) this.button;
                JSONObject offerResponse = (JSONObject) this.list;
                ChoiceOption sel = (ChoiceOption) this.input2;
                // Nothing happens unless the checkbox is ticked; if it is, the dialog is dismissed
                // before any check.
                if (cbInstalled.isChecked()) {
                    bioDialog.dismiss();
                    // The allowed fingerprints come from the status passkeys array; a missing
                    // array yields an empty list, so the match below must fail.
                    JSONArray pksJ = status2.optJSONArray("passkeys");
                    List pkAllow;
                    if (pksJ == null) {
                        pkAllow = EmptyListValue.INSTANCE;
                    } else {
                        // The inclusive range 0 to length-1 covers each index; an empty array
                        // gives 0 to -1, which yields nothing.
                        IndexRange range = new IndexRange(0, pksJ.length() - 1, 1);
                        ArrayList allowed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        IntRangeIterator pkIterator = range.iterator();
                        while (pkIterator.hasNext()) {
                            allowed.add(pksJ.optString(pkIterator.nextInt()));
                        }
                        pkAllow = allowed;
                    }
                    // Any keystore error, or a missing certificate or public key, leaves
                    // pubKeyBytes null and leads to the alternate dialog below.
                    byte[] pubKeyBytes = null;
                    try {
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        ks.load(null);
                        Certificate certificate = ks.getCertificate("ft_wache_bio_v1");
                        if (certificate != null) {
                            Key publicKey = certificate.getPublicKey();
                            if (publicKey != null) {
                                pubKeyBytes = publicKey.getEncoded();
                            }
                        }
                    } catch (Throwable ignored) {
                        pubKeyBytes = null;
                    }
                    String fpAct = null;
                    if (pubKeyBytes != null) {
                        byte[] digest;
                        try {
                            // Java requires every platform to provide SHA-256, so the checked
                            // exception is rethrown unchecked instead of being handled.
                            digest = MessageDigest.getInstance("SHA-256").digest(pubKeyBytes);
                        } catch (NoSuchAlgorithmException e) {
                            throw sneakyThrow(e);
                        }
                        // The fingerprint is the digest encoded by the mapper and cut to its first
                        // 32 characters; it must equal one allowed entry exactly.
                        fpAct = StringsKt.take(ArrayUtils.encodeWith(digest, new DispatchingMapper(28)), 32);
                    }
                    // The alternate dialog opens if there is no local key, the fingerprint is not
                    // listed, or canAuthenticate does not return success (0) for the same
                    // authenticator value the prompt uses; its positive button runs
                    // ActionClickListener8 with the offer data.
                    if (fpAct == null || !pkAllow.contains(fpAct) || BiometricManager.from(zukaufActivity).canAuthenticate(15) != 0) {
                        new AlertDialogBuilder(zukaufActivity, 0).setTitle(2131961787).setMessage(2131961806).setNegativeButton(2131961833, null).setPositiveButton(2131961823, new ActionClickListener8(zukaufActivity, offerj, offerResponse, sel, 6)).show();
                        return;
                    }
                    // The token and angebot values from the offer response go to BioAuthCallback
                    // together with the fingerprint.
                    String nonce = offerResponse.optString("token");
                    String angebot = offerResponse.optString("angebot");
                    // The Signature is initialized with the private key under the same alias; any
                    // failure leaves it null, and an error dialog then shows instead of the
                    // prompt.
                    Signature tmpSig = null;
                    try {
                        Signature sig = Signature.getInstance("SHA256withECDSA");
                        KeyStore ks2 = KeyStore.getInstance("AndroidKeyStore");
                        ks2.load(null);
                        Key keyEntry = ks2.getKey("ft_wache_bio_v1", null);
                        sig.initSign((PrivateKey) keyEntry);
                        tmpSig = sig;
                    } catch (Throwable ignored2) {
                    }
                    Signature signatureForThisLambda = tmpSig;
                    if (signatureForThisLambda == null) {
                        String string = zukaufActivity.getString(2131961842);
                        String string2 = zukaufActivity.getString(2131961806);
                        zukaufActivity.showErrorDialog(string, string2);
                        return;
                    }
                    // The prompt unlocks the Signature through the CryptoObject, and its callback
                    // runs on the main executor with the nonce, offer, selection and fingerprint.
                    BiometricPrompt bioPrompt = new BiometricPrompt(zukaufActivity, ContextCompat.getMainExecutor(zukaufActivity), new BioAuthCallback(nonce, angebot, sel, zukaufActivity, offerj, offerResponse, fpAct));
                    BiometricPrompt.PromptInfo pi = new BiometricPrompt.PromptInfo.Builder().setTitle(zukaufActivity.getString(2131961787)).setSubtitle(zukaufActivity.getString(2131961788)).setNegativeButtonText(zukaufActivity.getString(2131961772)).setAllowedAuthenticators(15).build();
                    bioPrompt.authenticate(pi, new BiometricPrompt.CryptoObject(signatureForThisLambda));
                    return;
                }
                return;
        }
    }

    /**
     * Row action of the option sheets (cases 4 and 5): stores values[index] as the selection and
     * shows labels[index] on the button, as OptionClickListener does for the support sheet.
     */
    private static app.core.Action selectOption(MenuAnchor selection, String[] values, int index, MaterialButton button, String[] labels) {
        // The lambda captures the arrays and the index, so values[index] and labels[index] are
        // read only when the row is tapped.
        return () -> {
            selection.value = values[index];
            button.setText(labels[index]);
            return app.core.UnitValue.INSTANCE;
        };
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), which
        // satisfies the compiler's reachability checks; in practice the erased cast always throws
        // first.
        throw (T) thrown;
    }
}
