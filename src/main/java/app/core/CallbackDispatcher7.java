package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoryCreateActivity;

import org.json.JSONObject;
import app.ui.DeferredTask;

/**
 * One callback type shared by many call sites. The id picks the branch, and it also fixes what
 * target, argument and the three invoke parameters must be cast to. Any id outside 0 to 17 falls
 * through to the story branch.
 */
public final class CallbackDispatcher7 implements TripleParamFunction {
    public final int id;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher7(Object obj, Object obj2, int i) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        // Starts at 1 because branch 8 counts the profile picture as present and drops to 0 only
        // when it is missing. Other branches ignore this value.
        int i2 = 1;
        if (i == 0) {
            SingleParamFunction onUndelivered = (SingleParamFunction) this.target;
            Object element = this.argument;
            Throwable cause = (Throwable) obj;
            // The third parameter must be a CallContext. The cause in the first parameter is cast
            // but not passed on.
            CallbackSupport.invokeWithContext(onUndelivered, element, (CallContext) obj3);
            return UnitValue.INSTANCE;
        } else if (i == 1) {
            CallHistoryActivity callHistoryActivity = (CallHistoryActivity) this.target;
            CallHistoryEntry callHistoryEntry = (CallHistoryEntry) this.argument;
            boolean z2 = (Boolean) obj;
            boolean z = (Boolean) obj2;
            String str = (String) obj3;
            // The result is not handled in place but posted to mainHandler, so it runs later on
            // that handler's looper.
            callHistoryActivity.mainHandler.post(new StatusRunnable(callHistoryActivity, z2, callHistoryEntry, z, str, 0));
            return UnitValue.INSTANCE;
        } else if (i == 2) {
            WardAlertKeywordsHandler wardAlertKeywordsHandler = (WardAlertKeywordsHandler) this.target;
            ChatActivity chatActivity = (ChatActivity) this.argument;
            List list = (List) obj;
            List list2 = (List) obj2;
            long longValue = (Long) obj3;
            // Throws NullPointerException on a null second list before the keyword handler runs or
            // a scroll is posted.
            list2.getClass();
            // The handler runs synchronously on the calling thread, and only then is the scroll
            // posted.
            wardAlertKeywordsHandler.invoke(list);
            chatActivity.mainHandler.post(new ChatScrollRunnable(chatActivity, longValue, list2, 0));
            return UnitValue.INSTANCE;
        } else if (i == 3) {
            SimpleNotification simpleNotification = (SimpleNotification) this.target;
            ChatActivity chatActivity2 = (ChatActivity) this.argument;
            List list3 = (List) obj;
            List list4 = (List) obj2;
            long longValue2 = (Long) obj3;
            // This is the same null guard as branch 2. Only the runnable variant differs.
            list4.getClass();
            simpleNotification.invoke(list3);
            chatActivity2.mainHandler.post(new ChatScrollRunnable(chatActivity2, longValue2, list4, 2));
            return UnitValue.INSTANCE;
        } else if (i == 4) {
            ChatActivity chatActivity3 = (ChatActivity) this.target;
            String str2 = (String) this.argument;
            boolean z3 = (Boolean) obj;
            String str3 = (String) obj2;
            boolean z4 = (Boolean) obj3;
            chatActivity3.mainHandler.post(new StatusRunnable((ActionHost) chatActivity3, z3, str2, z4, (Object) str3, 1));
            return UnitValue.INSTANCE;
        } else if (i == 5) {
            ComposerActivity composerActivity = (ComposerActivity) this.target;
            String str4 = (String) this.argument;
            boolean z5 = (Boolean) obj;
            String str5 = (String) obj2;
            String str5b = (String) obj3;
            // The third parameter is handed over before the second, so the string order is swapped
            // on purpose.
            composerActivity.handler.post(new DeferredTask((Object) composerActivity, z5, (Object) str4, (Object) str5b, (Object) str5, 5));
            return UnitValue.INSTANCE;
        } else if (i == 6) {
            FamilyActivity familyActivity = (FamilyActivity) this.target;
            String str6 = (String) this.argument;
            boolean z6 = (Boolean) obj;
            boolean z7 = (Boolean) obj2;
            String reportFreq = (String) obj3;
            // A null frequency throws here, before the map is built, so no trusted_update request
            // is sent.
            reportFreq.getClass();
            Pair2 idPair = new Pair2("id", str6);
            // Both flags go out as the strings "1" or "0", not as booleans.
            String reports = z6 ? "1" : "0";
            Pair2 reportsPair = new Pair2("get_reports", reports);
            String alerts = z7 ? "1" : "0";
            familyActivity.postAction("trusted_update", MapUtils.mapOf(idPair, reportsPair, new Pair2("get_alerts", alerts), new Pair2("report_freq", reportFreq)), true,
                    new FamilyCallback(familyActivity, 15));
            return UnitValue.INSTANCE;
        } else if (i == 7) {
            IdentityVerificationOverlay identityVerificationOverlay = (IdentityVerificationOverlay) this.target;
            Context context2 = (Context) this.argument;
            List list5 = (List) obj;
            ((Boolean) obj2).getClass();
            String str7 = (String) obj3;
            // A fresh main-looper Handler lets this be called from any thread.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable13(identityVerificationOverlay, list5, context2, 11));
            return UnitValue.INSTANCE;
        } else if (i == 8) {
            BinaryCallback panicQuickAccess = (BinaryCallback) this.target;
            Context context3 = ((ContextHolder) this.argument).context;
            UserProfile userProfile = (UserProfile) obj;
            List list6 = (List) obj2;
            String str8 = (String) obj3;
            UnitValue unitValue = UnitValue.INSTANCE;
            // A missing profile reports 100 with no missing fields.
            if (userProfile == null) {
                panicQuickAccess.invoke(100, EmptyItems.INSTANCE);
            } else {
                // Profile completeness: one point per filled field out of five, plus the list of missing ones
                ArrayList arrayList = new ArrayList();
                String profilbildUrl2 = userProfile.profilePic;
                // A missing picture does not add a point. It resets the head start from 1 to 0.
                if (profilbildUrl2 == null || TextUtil.isBlank(profilbildUrl2)) {
                    String string = context3.getString(2131956612);
                    string.getClass();
                    arrayList.add(string);
                    i2 = 0;
                }
                if (!TextUtil.isBlank(userProfile.bio)) {
                    i2++;
                } else {
                    String string2 = context3.getString(2131956613);
                    string2.getClass();
                    arrayList.add(string2);
                }
                String titelbildUrl2 = userProfile.coverPic;
                if (titelbildUrl2 != null && !TextUtil.isBlank(titelbildUrl2)) {
                    i2++;
                } else {
                    String string3 = context3.getString(2131956616);
                    string3.getClass();
                    arrayList.add(string3);
                }
                if (!TextUtil.isBlank(userProfile.firstname)) {
                    i2++;
                } else {
                    String string4 = context3.getString(2131956617);
                    string4.getClass();
                    arrayList.add(string4);
                }
                String geburtsdatum = userProfile.birthdate;
                if (geburtsdatum != null && !TextUtil.isBlank(geburtsdatum)) {
                    i2++;
                } else {
                    String string5 = context3.getString(2131956614);
                    string5.getClass();
                    arrayList.add(string5);
                }
                // Integer division gives steps of 20. For example, three of five fields filled
                // gives 3*100/5 = 60.
                panicQuickAccess.invoke(Integer.valueOf((i2 * 100) / 5), arrayList);
            }
            return unitValue;
        } else if (i == 9) {
            EmergencyContactsActivity emergencyContactsActivity = (EmergencyContactsActivity) this.target;
            MaterialButton materialButton = (MaterialButton) this.argument;
            ChallengeData g5Challenge = (ChallengeData) obj;
            ((Integer) obj2).getClass();
            String str9 = (String) obj3;
            // ButtonStateRunnable receives the button together with the challenge and the message.
            emergencyContactsActivity.runOnMainThread(new ButtonStateRunnable(emergencyContactsActivity, materialButton, g5Challenge, str9, 16));
            return UnitValue.INSTANCE;
        } else if (i == 10) {
            PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
            PermissionItem permissionItem = (PermissionItem) this.argument;
            Integer num = (Integer) obj;
            int intValue = (Integer) obj2;
            String str10 = (String) obj3;
            permissionsActivity.mainHandler.post(new ResultRunnable(permissionsActivity, num, permissionItem, intValue, str10, 9));
            return UnitValue.INSTANCE;
        } else if (i == 11) {
            GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) this.argument;
            boolean z9 = (Boolean) obj;
            boolean z10 = (Boolean) obj2;
            String str11 = (String) obj3;
            groupDetailActivity.mainHandler.post(new StatusRunnable(groupDetailActivity, z9, str11, documentViewHolder, z10));
            return UnitValue.INSTANCE;
        } else if (i == 12) {
            ProgressController progressController = (ProgressController) this.target;
            LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.argument;
            boolean z11 = (Boolean) obj;
            JSONObject response = (JSONObject) obj2;
            String message = (String) obj3;
            int cameraStaticValue = LiveCameraActivity.staticValue;
            UnitValue unitValue3 = UnitValue.INSTANCE;
            // On failure, progress is marked failed before the error toast. A fallback string is
            // used when no message came back.
            if (!z11) {
                progressController.markFailed(true);
                if (message == null) {
                    message = liveCameraActivity.getString(2131958179);
                    message.getClass();
                }
                Toaster.showError(liveCameraActivity, message);
            } else {
                progressController.markDone();
                // A null response or an absent "rechte_speicherbar" counts as true and shows the
                // success toast. Only an explicit false switches to the info toast.
                if (response != null ? response.optBoolean("rechte_speicherbar", true) : true) {
                    if (message == null) {
                        message = liveCameraActivity.getString(2131958180);
                        message.getClass();
                    }
                    Toaster.showSuccess(liveCameraActivity, message);
                } else {
                    if (message == null) {
                        message = liveCameraActivity.getString(2131958043);
                        message.getClass();
                    }
                    Toaster.showInfo(liveCameraActivity, message);
                }
                // The dialog is refreshed only while it is visible. A dismissed or null dialog is
                // left alone.
                Dialog dialog = liveCameraActivity.activeDialog;
                if (dialog != null && dialog.isShowing()) {
                    liveCameraActivity.refreshActiveDialog();
                }
            }
            return unitValue3;
        } else if (i == 13) {
            Context context4 = (LiveCameraActivity) this.target;
            NoParamFunction onDone = (NoParamFunction) this.argument;
            boolean z12 = (Boolean) obj;
            JSONObject response2 = (JSONObject) obj2;
            String str13 = (String) obj3;
            int cameraStaticValue = LiveCameraActivity.staticValue;
            String notice = null;
            // A non-blank "meldung" replaces only the success text. The error path still uses the
            // third parameter.
            if (response2 != null) {
                String value = LiveCameraActivity.readString(response2, "meldung");
                if (!TextUtil.isBlank(value)) {
                    notice = value;
                }
            }
            if (z12) {
                if (notice == null) {
                    notice = context4.getString(2131958152);
                    notice.getClass();
                }
                Toaster.showSuccess(context4, notice);
            } else {
                if (str13 == null) {
                    str13 = context4.getString(2131958124);
                    str13.getClass();
                }
                Toaster.showError(context4, str13);
            }
            // onDone runs after either toast, so the caller finishes on both outcomes.
            onDone.invoke();
            return UnitValue.INSTANCE;
        } else if (i == 14) {
            Activity activity = (MyNotesActivity) this.target;
            NotesData notesData = (NotesData) this.argument;
            List list8 = (List) obj;
            MeKeys meKeys = (MeKeys) obj2;
            String str18 = (String) obj3;
            UnitValue unitValue2 = UnitValue.INSTANCE;
            // A null list takes the UI-thread path. Otherwise the KEM private key is fetched first
            // and the notes are handled in ActionLambda case 27.
            if (list8 == null) {
                activity.runOnUiThread(new ActivityTaskRunnable(17, activity));
            } else {
                E2eeCrypto.fetchKemPrivateKey(activity, new ActionLambda(activity, list8, meKeys, notesData, 27));
            }
            return unitValue2;
        } else if (i == 15) {
            PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
            ProgressController progressController2 = (ProgressController) this.argument;
            List list7 = (List) obj;
            boolean booleanValue = (Boolean) obj2;
            String str16 = (String) obj3;
            postDetailActivity.handler.post(new DeferredTask(postDetailActivity, progressController2, str16, list7, booleanValue));
            return UnitValue.INSTANCE;
        } else if (i == 16) {
            PostDetailActivity postDetailActivity2 = (PostDetailActivity) this.target;
            PostDetailState postDetailState = (PostDetailState) this.argument;
            boolean z14 = (Boolean) obj;
            boolean z15 = (Boolean) obj2;
            String str17 = (String) obj3;
            int postStaticValue = PostDetailActivity.staticValue;
            // runOnUiThread runs at once when already on the UI thread. The other branches always
            // defer with post.
            postDetailActivity2.runOnUiThread(new StatusRunnable(postDetailActivity2, z14, str17, z15, postDetailState, 4));
            return UnitValue.INSTANCE;
        } else if (i == 17) {
            ProfileActivity profileActivity = (ProfileActivity) this.target;
            UserProfile userProfile2 = (UserProfile) this.argument;
            boolean z16 = (Boolean) obj;
            String str19 = (String) obj2;
            boolean z17 = (Boolean) obj3;
            // Here the string is the second parameter and the boolean the third, the reverse of
            // branch 4.
            profileActivity.handler.post(new StatusRunnable(profileActivity, z16, userProfile2, z17, str19, 5));
            return UnitValue.INSTANCE;
        } else {
            // This covers id 18 and every id not matched above.
            StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.target;
            StoryDraft storyDraft = (StoryDraft) this.argument;
            boolean z18 = (Boolean) obj;
            String str20 = (String) obj2;
            int intValue2 = (Integer) obj3;
            storyCreateActivity.handler.post(new StoryResultRunnable(z18, storyCreateActivity, str20, intValue2, storyDraft));
            return UnitValue.INSTANCE;
        }
    }
}
