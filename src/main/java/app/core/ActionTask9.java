/*
 * Bundles a deferred UI action into one object whose kind field picks which of eight branches
 * invoke runs. Each constructor fixes kind and spreads its arguments over the generic slots first
 * to fourth, payload and position. invoke casts the slots back to the types its branch expects, so
 * a slot must hold what that kind's constructor put there, or the cast throws ClassCastException.
 * The branches submit an admin form, send a plaintext chat message, rotate a preset row, handle a
 * key-consent reply, show group invite actions, open a category picker, show word filters or
 * finish a share. Once a branch completes, invoke returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.ShareTargetActivity;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class ActionTask9 implements Action {
    /**
     * Selects the branch in invoke: kinds 0 to 6 each have a case, and every other value,
     * including 7, falls to the share-finishing default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Serializable payload;
    public final int position;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 6 keeps what the word-filter screen needs; post_id travels in payload and the int in
     * position.
     */
    public ActionTask9(Activity activity, GroupApi groupApi, int i, String post_id, List subKey, GroupDetailAction2 kyberRemotePeerId) {
        this.kind = 6;
        this.first = activity;
        this.second = groupApi;
        this.position = i;
        this.payload = post_id;
        this.third = subKey;
        this.fourth = kyberRemotePeerId;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int swatch;
        Integer swatch2;
        String subtitle;
        switch (this.kind) {
            case 0:
                AdminSchirmActivity adminSchirmActivity = (AdminSchirmActivity) this.first;
                String str = (String) this.payload;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.second;
                HashMap map = (HashMap) this.third;
                ResultHolder2 resultHolder2 = (ResultHolder2) this.fourth;
                // The holder's value is read only now, so a View stored into it after construction
                // is the one passed to submitForm.
                adminSchirmActivity.submitForm(str, this.position, linkedHashMap, map, (View) resultHolder2.value);
                break;
            case 1:
                ChatActivity chatActivity = (ChatActivity) this.first;
                String str2 = (String) this.payload;
                ReplyOptions replyOptions = (ReplyOptions) this.second;
                BaseMessageState baseMessageState = (BaseMessageState) this.third;
                DispatchCallback dispatchCallback = (DispatchCallback) this.fourth;
                MessageApi messageApi = chatActivity.client;
                // client is a late-initialized field; reading it before it is set throws instead
                // of handing null to the sender.
                if (messageApi == null) {
                    Intrinsics.throwUninitializedPropertyAccess("client");
                    throw null;
                }
                // position becomes the first numeric argument, and baseMessageState must be a
                // ClearTextStatus or the cast fails.
                PqSendHelper.sendPlaintext(messageApi, this.position, str2, replyOptions, ((ClearTextStatus) baseMessageState).status, true, true, dispatchCallback);
                break;
            case 2:
                SerializableInt serializableInt = (SerializableInt) this.first;
                ArrayList arrayList = (ArrayList) this.payload;
                android.view.ViewGroup flowRowContainer = (android.view.ViewGroup) this.second;
                Activity activity = (Activity) this.third;
                EditText editText = (EditText) this.fourth;
                // Advances the shared start index by position and wraps at the list size: value 3,
                // position 4 and 5 presets give (3 + 4) % 5 = 2. An empty list makes the modulus
                // divide by zero and throw ArithmeticException.
                serializableInt.value = (serializableInt.value + this.position) % arrayList.size();
                fillFlowRow(flowRowContainer, this.position, arrayList, serializableInt, activity, editText);
                break;
            case 3:
                JSONObject jSONObject = (JSONObject) this.first;
                FragmentActivity fragmentActivity = (FragmentActivity) this.second;
                ConsentCallback2 consentCallback2 = (ConsentCallback2) this.third;
                String keyError = (String) this.payload;
                String info = (String) this.fourth;
                int i = this.position;
                // A null reply takes the same failure path as one whose success flag is false or
                // missing.
                if (jSONObject == null || !jSONObject.optBoolean("success")) {
                    try {
                        // Deletes the keystore entry under the alias built from position; any
                        // exception here is swallowed, so the banner and callback below still run.
                        BiometricHelper.getKeyStore().deleteEntry(BiometricHelper.keyAlias(i));
                    } catch (Exception unused) {
                    }
                    String strOptString = jSONObject != null ? jSONObject.optString("message") : null;
                    String message = null;
                    // The server message is used unless StringsKt.isBlank rejects it. With no message, or a
                    // rejected one, the fixed string resource is shown instead.
                    if (strOptString != null) {
                        if (!StringsKt.isBlank(strOptString)) {
                            message = strOptString;
                        }
                        if (message == null) {
                            message = fragmentActivity.getString(2131954512);
                            message.getClass();
                        }
                    } else {
                        message = fragmentActivity.getString(2131954512);
                        message.getClass();
                    }
                    MessageBanner.showError(fragmentActivity, message);
                    // On every failure path the consent callback receives false, after the error
                    // banner is shown.
                    consentCallback2.invoke(Boolean.FALSE);
                } else {
                    // Records whether the reply's need field equals email; the flag goes to the
                    // second dialog callback with position, the consent callback and both strings.
                    boolean zAreEqual = Intrinsics.areEqual(jSONObject.optString("need"), "email");
                    String string = fragmentActivity.getString(2131954516);
                    string.getClass();
                    String string2 = fragmentActivity.getString(2131954515);
                    String string3 = fragmentActivity.getString(2131951926);
                    string3.getClass();
                    // Both dialog callbacks carry position and the consent callback, so the flow
                    // can finish from either button the dialog offers.
                    FileTransferUtils.showConfirmDialog(fragmentActivity, string, string2, null, null, string3, null, "🔑", false, false, false, 0, true, new DeleteEntryTask(i, consentCallback2, 0), new ReportDialogAction3(fragmentActivity, zAreEqual, i, consentCallback2, keyError, info), 12120);
                }
                break;
            case 4:
                GroupInviteLink hashLongTimes = (GroupInviteLink) this.first;
                Activity activity2 = (Activity) this.second;
                String str3 = (String) this.payload;
                AdminClient api2 = (AdminClient) this.third;
                String name = (String) this.fourth;
                // With no invite link, the banner shows payload when it is non-null and a fixed
                // string resource otherwise.
                if (hashLongTimes == null) {
                    if (str3 == null) {
                        str3 = activity2.getString(2131962245);
                        str3.getClass();
                    }
                    MessageBanner.showError(activity2, str3);
                } else {
                    AppHelpers2.showToast(activity2, 2131965650, activity2);
                    // On success a toast appears first, then the group actions for position open
                    // with the link and the name.
                    InviteLinkDialogs.showGroupActions(this.position, activity2, api2, hashLongTimes, name);
                }
                break;
            case 5:
                List categories = (List) this.first;
                Activity activity3 = (Activity) this.second;
                String title = (String) this.payload;
                String selectedColor = (String) this.third;
                ValueTransform onCategorySelected = (ValueTransform) this.fourth;
                // null and empty are handled apart: null shows one message, an empty list shows a
                // banner, and only a non-empty list opens the picker.
                if (categories != null) {
                    if (!categories.isEmpty()) {
                        TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(activity3, title, null, true);
                        int i2 = this.position;
                        // The first row is labelled with selectedColor and is highlighted, with
                        // the marker subtitle, only when position is 0 or less, that is when no
                        // positive category id is selected.
                        TaggedHolder.addCustomViewWithDefaults(taggedHolderCreateDialog, 2131231298, selectedColor, false, i2 <= 0 ? Integer.valueOf(ContextCompat.getColor(activity3, 2131099694)) : null, i2 <= 0 ? activity3.getString(2131954619) : null, new ReportOptionAction(5, onCategorySelected), 4);
                        for (GroupCategory groupCategory : (List<GroupCategory>) categories) {
                            int i3 = groupCategory.id;
                            String str4 = groupCategory.color;
                            // A category counts as selected when its id equals position, and that
                            // row takes the highlight colour instead of its own.
                            boolean z = i3 == i2;
                            if (z) {
                                swatch = 2131099694;
                                swatch2 = ContextCompat.getColor(activity3, swatch);
                            } else {
                                // An unselected row uses the category's colour string; a blank
                                // string, or one Color.parseColor rejects by throwing, leaves the
                                // row without a colour instead of breaking the dialog.
                                if (StringsKt.isBlank(str4)) {
                                    swatch2 = null;
                                } else {
                                    try {
                                        swatch = Color.parseColor(str4);
                                        swatch2 = Integer.valueOf(swatch);
                                    } catch (Throwable unused2) {
                                        swatch2 = null;
                                    }
                                }
                            }
                            // The selected row's subtitle begins with the marker string joined
                            // with " · ", others begin empty; getQuantityString then picks the
                            // plural form from groupsCount, so 1 group and 3 groups can read
                            // differently.
                            String swatch3 = z ? CommonUtils.joinStrings(activity3.getString(2131954619), " · ") : "";
                            Resources resources = activity3.getResources();
                            int i4 = groupCategory.groupsCount;
                            subtitle = CommonUtils.joinStrings(swatch3, resources.getQuantityString(2131820565, i4, Integer.valueOf(i4)));
                            // Each row passes its own category to onCategorySelected through
                            // CallbackDispatcher.
                            TaggedHolder.addCustomViewWithDefaults(taggedHolderCreateDialog, 2131231387, groupCategory.name, false, swatch2, subtitle, new CallbackDispatcher(onCategorySelected, groupCategory, 27), 4);
                        }
                        // The dialog is shown only after every category row has been added.
                        taggedHolderCreateDialog.showDialog();
                    } else {
                        String string4 = activity3.getString(2131965628);
                        string4.getClass();
                        MessageBanner.showWithDefaults(activity3, string4, null, 0L, 12);
                    }
                } else {
                    AppHelpers2.showMessage(activity3, 2131965679, activity3);
                }
                break;
            case 6:
                Activity activity4 = (Activity) this.first;
                GroupApi api3 = (GroupApi) this.second;
                String post_id = (String) this.payload;
                List list = (List) this.third;
                GroupDetailAction2 action = (GroupDetailAction2) this.fourth;
                ActivityLaunchTask.showWordFilters(activity4, api3, this.position, post_id, list, action);
                break;
            default:
                ShareTargetActivity shareTargetActivity = (ShareTargetActivity) this.first;
                Context db = (Context) this.second;
                List weekDates = (List) this.third;
                String text = (String) this.payload;
                List result = (List) this.fourth;
                // Clears the sending flag before finishSend runs, so the flag is already false
                // even if finishSend throws.
                shareTargetActivity.isSending = false;
                shareTargetActivity.finishSend(db, weekDates, text, result, this.position);
                break;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Generic form where the caller passes kind as the last argument; obj goes to first and the
     * Serializable to payload.
     */
    public ActionTask9(Object obj, int i, Serializable serializable, Object obj2, Object obj3, Object obj4, int i2) {
        this.kind = i2;
        this.first = obj;
        this.position = i;
        this.payload = serializable;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Generic form for kinds whose second slot is an Activity and whose payload is a String, as
     * kinds 4 and 5 read them; kind is the last argument.
     */
    public ActionTask9(Object obj, Activity activity, String str, Object obj2, int i, Object obj3, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = activity;
        this.payload = str;
        this.third = obj2;
        this.position = i;
        this.fourth = obj3;
    }

    /**
     * Kind 0: the ResultHolder2 is kept whole and unwrapped only when invoke runs.
     */
    public ActionTask9(AdminSchirmActivity adminSchirmActivity, String str, int i, LinkedHashMap linkedHashMap, HashMap map, ResultHolder2 resultHolder2) {
        this.kind = 0;
        this.first = adminSchirmActivity;
        this.payload = str;
        this.position = i;
        this.second = linkedHashMap;
        this.third = map;
        this.fourth = resultHolder2;
    }

    /**
     * Kind 7, which invoke reaches through its default branch.
     */
    public ActionTask9(ShareTargetActivity shareTargetActivity, Context context, List list, String str, List list2, int i) {
        this.kind = 7;
        this.first = shareTargetActivity;
        this.second = context;
        this.third = list;
        this.payload = str;
        this.fourth = list2;
        this.position = i;
    }

    /**
     * Kind 3: the reply may be null, and position selects the keystore alias deleted on failure.
     */
    public ActionTask9(JSONObject jSONObject, int i, FragmentActivity fragmentActivity, ConsentCallback2 consentCallback2, String str, String str2) {
        this.kind = 3;
        this.first = jSONObject;
        this.position = i;
        this.second = fragmentActivity;
        this.third = consentCallback2;
        this.payload = str;
        this.fourth = str2;
    }
    /**
     * Refills the preset row with count entries of presets, starting at the shared index and
     * wrapping at the end of the list. A tap on an entry puts its text into the input.
     */
    public static void fillFlowRow(android.view.ViewGroup row, int count, List presets, SerializableInt index,
                                   Activity activity, EditText input) {
        // Old chips are removed first, so repeated calls replace the row instead of appending to
        // it.
        row.removeAllViews();
        int size = presets.size();
        // Shows at most the list size, so no preset repeats: with 5 presets, index 3 and count 3,
        // the chips show entries 3, 4 and 0. A count of 0 or less leaves the row empty.
        for (int i = 0; i < Math.min(count, size); i++) {
            // String.valueOf turns a null entry into the text null instead of throwing.
            String preset = String.valueOf(presets.get((index.value + i) % size));
            android.widget.TextView chip = LiveChatHelper.createChip(activity, preset);
            chip.setOnClickListener(v -> {
                input.setText(preset);
                // Puts the cursor after the inserted text.
                input.setSelection(input.getText().length());
            });
            row.addView(chip);
        }
    }
}
