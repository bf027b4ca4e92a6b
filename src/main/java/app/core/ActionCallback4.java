/*
 * Turns one result value into a follow-up action, choosing the branch from kind, which is fixed
 * when the object is built. Kind 0 approves an age verification request. Kind 1 hands a chat list
 * to the chat's main handler. Kind 2 shows or decrypts a moment JSON. Kind 3 finishes a gift send.
 * Kind 4 opens member-management dialogs. Any other kind, including 5 from the upload constructor,
 * sends media. The four Object and int fields are shared slots whose meaning depends on kind, and
 * every branch returns UnitValue.INSTANCE unless a cast or null check throws.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.ChatActivity;

import org.json.JSONObject;
import app.ui.ActivityHolder;
import ft.UploadSource;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ActionCallback4 implements ValueTransform {
    /**
     * Picks the branch in invoke. The general constructor takes it as its last int, and the others
     * fix it to 0, 5 or 3.
     */
    public final int kind;
    /**
     * Untyped slot. Each branch casts it to what its constructor stored, so a kind that does not
     * match its slots fails with ClassCastException inside invoke, not at construction.
     */
    public final Object target;
    public final int id;
    public final Object holder;
    public final int value;
    public final Object text;

    /**
     * Kind 0: i is the request id passed to submitAction, i2 the verified age, and str the name
     * used in the status message.
     */
    public ActionCallback4(int i, int i2, TaggedHolder taggedHolder, String str, AdminAgeVerificationActivity adminAgeVerificationActivity) {
        this.kind = 0;
        this.target = taggedHolder;
        this.holder = adminAgeVerificationActivity;
        this.id = i;
        this.value = i2;
        this.text = str;
    }

    /**
     * Used for kinds 1, 2 and 4. Note the order: obj goes to target, i to id, obj2 to holder, i2
     * to value, obj3 to text.
     */
    public ActionCallback4(int i, Object obj, int i2, Object obj2, int i3, Object obj3) {
        this.kind = i3;
        this.target = obj;
        this.id = i;
        this.holder = obj2;
        this.value = i2;
        this.text = obj3;
    }

    /**
     * Kind 5, handled by the default branch: the context, media path string, two ints and upload
     * source go to MediaCrypto.sendMedia.
     */
    public ActionCallback4(Context context, String str, int i, int i2, UploadSource uploadSource) {
        this.kind = 5;
        this.target = context;
        this.text = str;
        this.id = i;
        this.value = i2;
        this.holder = uploadSource;
    }

    /**
     * Kind 3: text, id, gift and value are passed on to the BackgroundTask7 that runs after the
     * send result arrives.
     */
    public ActionCallback4(GiftPickerSheet giftPickerSheet, String str, int i, Gift gift, int i2) {
        this.kind = 3;
        this.target = giftPickerSheet;
        this.text = str;
        this.id = i;
        this.holder = gift;
        this.value = i2;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                TaggedHolder taggedHolder = (TaggedHolder) this.target;
                AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) this.holder;
                int i2 = this.id;
                int i3 = this.value;
                String str = (String) this.text;
                String str2 = (String) obj;
                // Read only to make sure the activity class is initialized
                // A null reason throws here, before the dialog is dismissed or anything is
                // submitted.
                str2.getClass();
                // The dialog is closed before the request is sent, so it is gone even if
                // submitAction reports an error later.
                taggedHolder.dismissDialog();
                // verified_age is the stored age as a string, and the reason is trimmed. The last
                // argument is a status message built by formatMessage from the age, the name and
                // fixed text.
                adminAgeVerificationActivity.submitAction(i2, "approve_request", MapUtils.fromPairs(new Pair2("verified_age", String.valueOf(i3)), new Pair2("reason", StringsKt.trim(str2).toString())), ViewUtils.formatMessage(i3, "Genehmigt — @", str, " ist als ", "+ verifiziert"));
                return UnitValue.INSTANCE;
            case 1:
                ChatActivity chatActivity = (ChatActivity) this.target;
                List list = (List) obj;
                // UI work is moved onto the activity's main handler. The AtomicBoolean and
                // ResultHolder2 travel with the list unchanged.
                chatActivity.mainHandler.post(new BackgroundTask7(chatActivity, this.id, list, (AtomicBoolean) this.holder, this.value, (ResultHolder2) this.text));
                return UnitValue.INSTANCE;
            case 2:
                Context context = (Context) this.target;
                int i4 = this.id;
                SessionState sessionState = (SessionState) this.holder;
                int i5 = this.value;
                TextView textView = (TextView) this.text;
                JSONObject jSONObject = (JSONObject) obj;
                // A null response, or one whose e2ee flag is missing or false, is rendered
                // directly on GameCardRenderer's handler. Only encrypted moments go through
                // projectAsync, whose CallbackTask then updates the same text view.
                if (jSONObject == null || !jSONObject.optBoolean("e2ee")) {
                    GameCardRenderer.mainHandler.post(new UiTaskRunner(sessionState, i5, jSONObject, textView, 11));
                } else {
                    SecureRandom secureRandom = MomentE2EE.random;
                    context.getClass();
                    MomentE2EE.projectAsync(context, jSONObject, i4, new CallbackTask(sessionState, i5, textView, 8));
                }
                return UnitValue.INSTANCE;
            case 3:
                GiftPickerSheet giftPickerSheet = (GiftPickerSheet) this.target;
                JSONObject jSONObject2 = (JSONObject) obj;
                // A null response throws here, before the sending flag is reset.
                jSONObject2.getClass();
                // The in-flight flag is cleared before the view check, so the sheet can send again
                // even when its view is already gone.
                giftPickerSheet.sending = false;
                View view = giftPickerSheet.getView();
                // With no view (sheet detached), the result UI update is skipped without error.
                if (view != null) {
                    view.post(new BackgroundTask7(giftPickerSheet, (String) this.text, this.id, jSONObject2, (Gift) this.holder, this.value));
                }
                return UnitValue.INSTANCE;
            case 4:
                ActivityHolder activityHolder = (ActivityHolder) this.target;
                int i6 = this.id;
                MemberInfo memberInfo = (MemberInfo) this.holder;
                String str3 = memberInfo.name;
                int i7 = this.value;
                Iterable list2 = (List) this.text;
                // The value is a menu index: 0 edits role, title and department, 1 confirms access
                // revocation, and 2 opens the member picker dialog. Any other index does nothing.
                switch (((Number) obj).intValue()) {
                    case 0:
                        LinearLayout linearLayoutCreateContainer2 = activityHolder.createContainer();
                        List list3 = ApprovalParser.ROLES;
                        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                        for (String str4 : (List<String>) list3) {
                            arrayList4.add(activityHolder.formatPair(str4, str4));
                        }
                        // The member's current role is preselected. A role not found in ROLES
                        // gives indexOf -1, which falls back to the first option.
                        int iIndexOf = list3.indexOf(memberInfo.role);
                        if (iIndexOf < 0) {
                            iIndexOf = 0;
                        }
                        RadioGroup radioGroupCreateRadioGroup2 = activityHolder.createRadioGroup(iIndexOf, arrayList4);
                        EditText editTextCreateEditText = activityHolder.createInput(80, 1, activityHolder.getString(2131960446));
                        editTextCreateEditText.setText(memberInfo.title);
                        EditText editTextCreateEditText2 = activityHolder.createInput(80, 1, activityHolder.getString(2131960441));
                        editTextCreateEditText2.setText(memberInfo.department);
                        linearLayoutCreateContainer2.addView(activityHolder.createLabel(activityHolder.getString(2131960445)));
                        linearLayoutCreateContainer2.addView(radioGroupCreateRadioGroup2);
                        linearLayoutCreateContainer2.addView(editTextCreateEditText, ActivityHolder.rowParams(activityHolder));
                        linearLayoutCreateContainer2.addView(editTextCreateEditText2, ActivityHolder.rowParams(activityHolder));
                        // The dialog is titled with the member name. Nothing is sent until the
                        // confirm lambda runs.
                        activityHolder.showDialog(str3, linearLayoutCreateContainer2, activityHolder.getString(2131960477), () -> {
                            // Radio ids start at 1000 in ROLES order; with none checked the
                            // member keeps the current role.
                            int roleIndex = radioGroupCreateRadioGroup2.getCheckedRadioButtonId() - 1000;
                            String role = roleIndex >= 0 && roleIndex < list3.size() ? (String) list3.get(roleIndex) : memberInfo.role;
                            // Loading is shown before the request. ForwardAction with value and 4
                            // handles the response.
                            activityHolder.callback.setLoading(true);
                            // Title and department are trimmed, and page and user ids go as
                            // decimal strings.
                            activityHolder.apiClient.postAdminAction(new Pair2[]{new Pair2("action", "member_update"), new Pair2("page_id", String.valueOf(i6)), new Pair2("user_id", String.valueOf(memberInfo.userId)), new Pair2("role", role), new Pair2("title", editTextCreateEditText.getText().toString().trim()), new Pair2("department", editTextCreateEditText2.getText().toString().trim())}, new ForwardAction(activityHolder, i7, 4));
                            return UnitValue.INSTANCE;
                        });
                        return UnitValue.INSTANCE;
                    case 1:
                        // The member is only revoked after confirmation. ForwardAction mode 5
                        // handles the reply.
                        activityHolder.showConfirmDialog(str3, activityHolder.getString(2131960481, str3), activityHolder.getString(2131960478), () -> {
                            activityHolder.callback.setLoading(true);
                            activityHolder.apiClient.revokeAccess(i6, memberInfo.userId, new ForwardAction(activityHolder, i7, 5));
                            return UnitValue.INSTANCE;
                        });
                        return UnitValue.INSTANCE;
                    case 2:
                        final Activity activity = activityHolder.activity;
                        LinearLayout linearLayoutCreateContainer = activityHolder.createContainer();
                        // A null member list throws here, before any view is built.
                        list2.getClass();
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : list2) {
                            MemberInfo memberInfo2 = (MemberInfo) obj2;
                            // Candidates exclude the member being edited, guests, and members whose
                            // access was revoked (a non-blank revokedAt).
                            if (memberInfo2.userId != memberInfo.userId && !memberInfo2.role.equals("guest") && StringUtils.isNullOrBlank(memberInfo2.revokedAt)) {
                                arrayList.add(obj2);
                            }
                        }
                        String string = activityHolder.getString(2131960456, str3);
                        TextView textView2 = new TextView(activity);
                        TextViewCompat.setTextAppearance(textView2, 2132017819);
                        textView2.setText(string);
                        textView2.setTextColor(ContextCompat.getColor(activity, 2131099699));
                        linearLayoutCreateContainer.addView(textView2, ActivityHolder.rowParams(activityHolder));
                        linearLayoutCreateContainer.addView(activityHolder.createLabel(activityHolder.getString(2131960454)));
                        // Option 0 is a fixed string, followed by names of candidates whose role
                        // is not owner. Index 0 is preselected.
                        List listSingletonList = java.util.Collections.singletonList(activityHolder.getString(2131960455));
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj4 : arrayList) {
                            if (!((MemberInfo) obj4).role.equals("owner")) {
                                arrayList2.add(obj4);
                            }
                        }
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                        for (Object obj5 : arrayList2) {
                            arrayList3.add(((MemberInfo) obj5).name);
                        }
                        final RadioGroup radioGroupCreateRadioGroup = activityHolder.createRadioGroup(0, CollectionUtils.plus(listSingletonList, arrayList3));
                        linearLayoutCreateContainer.addView(radioGroupCreateRadioGroup);
                        // ChatUpdateTask gets the radio group and the candidate list, together
                        // with the page id, the member and the value.
                        activityHolder.showDialog(activityHolder.getString(2131960452), linearLayoutCreateContainer, activityHolder.getString(2131960453), new ChatUpdateTask(activityHolder, radioGroupCreateRadioGroup, arrayList, i6, memberInfo, i7));
                        return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            default:
                // The incoming value is itself a callback. It is wrapped in JsonResponseCallback6
                // mode 11 and given to sendMedia with the stored path, ints and upload source.
                Context context2 = (Context) this.target;
                ValueTransform valueTransform = (ValueTransform) obj;
                valueTransform.getClass();
                Set set = MediaCrypto.mediaKinds;
                JsonResponseCallback6 jsonResponseCallback6 = new JsonResponseCallback6(11, valueTransform);
                context2.getClass();
                MediaCrypto.sendMedia(context2, (String) this.text, this.id, this.value, (UploadSource) this.holder, false, jsonResponseCallback6);
                return UnitValue.INSTANCE;
        }
    }
}
