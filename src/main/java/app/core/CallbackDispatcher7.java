/*
 * Runs one of several screen callbacks, chosen by the id given at construction. Each branch casts
 * the captured target and argument, together with the three invoke parameters, to the types it
 * expects. Most branches hand these values to a task object and post it to the UI thread. The
 * family branch builds a request map for postAction instead, the profile branch works out a
 * completeness percentage, and the camera branch shows a toast and then runs the done action.
 * Every branch returns UnitValue.INSTANCE.
 */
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
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryCreateActivity;

import org.json.JSONObject;
import app.ui.DeferredTask;
import kotlin.text.StringsKt;

/**
 * One callback type shared by many call sites. The id picks the branch, and it also fixes what
 * target, argument and the three invoke parameters must be cast to. Any id without a branch falls
 * through to the story branch.
 */
public final class CallbackDispatcher7 implements TripleParamFunction {
    /**
     * Fixed at construction. If it does not match the runtime types of target, argument or the
     * invoke parameters, the casts in invoke throw ClassCastException.
     */
    public final int id;
    public final Object target;
    public final Object argument;

    /**
     * Order is target, argument, id, which differs from the order of the fields.
     */
    public CallbackDispatcher7(Object obj, Object obj2, int i) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        // Starts at 1 so that, in branch 8, a present profile picture already counts as the first
        // point without an increment. The picture check drops it to 0 when the picture is missing.
        int i2 = 1;
        if (i == 4) {
            ChatActivity chatActivity3 = (ChatActivity) this.target;
            String str2 = (String) this.argument;
            boolean z3 = (Boolean) obj;
            String str3 = (String) obj2;
            boolean z4 = (Boolean) obj3;
            // The parameters arrive as (Boolean, String, Boolean) and are passed in a different
            // order, with the captured string between the two booleans. The trailing constant goes
            // in as DeferredUiTask's last argument, as branches 16 and 17 also do with 4 and 5.
            chatActivity3.mainHandler.post(new DeferredUiTask((ActionHost) chatActivity3, z3, str2, z4, (Object) str3, 1));
            return UnitValue.INSTANCE;
        } else if (i == 6) {
            FamilyActivity familyActivity = (FamilyActivity) this.target;
            String str6 = (String) this.argument;
            boolean z6 = (Boolean) obj;
            boolean z7 = (Boolean) obj2;
            String reportFreq = (String) obj3;
            // A null frequency throws NullPointerException here, before any request is built.
            reportFreq.getClass();
            Pair2 idPair = new Pair2("id", str6);
            // Booleans are sent as "1" or "0" strings. For example, reports true and alerts false
            // give get_reports=1 and get_alerts=0.
            String reports = z6 ? "1" : "0";
            Pair2 reportsPair = new Pair2("get_reports", reports);
            String alerts = z7 ? "1" : "0";
            familyActivity.postAction("trusted_update", MapUtils.mapOf(idPair, reportsPair, new Pair2("get_alerts", alerts), new Pair2("report_freq", reportFreq)), true,
                    new FamilyActionHandler(familyActivity, 15));
            return UnitValue.INSTANCE;
        } else if (i == 7) {
            FriendsTabFragment identityVerificationOverlay = (FriendsTabFragment) this.target;
            Context context2 = (Context) this.argument;
            List list5 = (List) obj;
            ((Boolean) obj2).getClass();
            String str7 = (String) obj3;
            // A Handler on the main looper is made here, so this works whatever thread invoke is
            // called on.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable13(identityVerificationOverlay, list5, context2, 11));
            return UnitValue.INSTANCE;
        } else if (i == 8) {
            BinaryCallback panicQuickAccess = (BinaryCallback) this.target;
            Context context3 = ((ContextHolder) this.argument).context;
            UserProfile userProfile = (UserProfile) obj;
            List list6 = (List) obj2;
            String str8 = (String) obj3;
            UnitValue unitValue = UnitValue.INSTANCE;
            if (userProfile == null) {
                // A missing profile reports 100 with an empty item list, the same result a fully
                // filled profile gives.
                panicQuickAccess.invoke(100, EmptyItems.INSTANCE);
            } else {
                // Profile completeness: one point per filled field out of five, plus the list of missing ones
                ArrayList arrayList = new ArrayList();
                String profilbildUrl2 = userProfile.profilePic;
                if (profilbildUrl2 == null || StringsKt.isBlank(profilbildUrl2)) {
                    String string = context3.getString(2131956612);
                    string.getClass();
                    arrayList.add(string);
                    i2 = 0;
                }
                if (!StringsKt.isBlank(userProfile.bio)) {
                    i2++;
                } else {
                    String string2 = context3.getString(2131956613);
                    string2.getClass();
                    arrayList.add(string2);
                }
                String titelbildUrl2 = userProfile.coverPic;
                if (titelbildUrl2 != null && !StringsKt.isBlank(titelbildUrl2)) {
                    i2++;
                } else {
                    String string3 = context3.getString(2131956616);
                    string3.getClass();
                    arrayList.add(string3);
                }
                if (!StringsKt.isBlank(userProfile.firstname)) {
                    i2++;
                } else {
                    String string4 = context3.getString(2131956617);
                    string4.getClass();
                    arrayList.add(string4);
                }
                String geburtsdatum = userProfile.birthdate;
                if (geburtsdatum != null && !StringsKt.isBlank(geburtsdatum)) {
                    i2++;
                } else {
                    String string5 = context3.getString(2131956614);
                    string5.getClass();
                    arrayList.add(string5);
                }
                // Integer division gives steps of 20. For example, with picture and bio filled but
                // cover, first name and birthdate blank, i2 is 2, (2*100)/5 is 40, and the list
                // holds three strings.
                panicQuickAccess.invoke(Integer.valueOf((i2 * 100) / 5), arrayList);
            }
            return unitValue;
        } else if (i == 10) {
            GroupCommentsSheet commentsSheet = (GroupCommentsSheet) this.target;
            MentionPicker mentionPicker = (MentionPicker) this.argument;
            Integer num = (Integer) obj;
            int intValue = (Integer) obj2;
            String str10 = (String) obj3;
            // The answer to a new group comment: a null id is a failure (the server's message, or
            // the generic one); otherwise the input and reply target are cleared, the post's
            // comment count goes to the sheet's owner and the list loads again. Results arriving
            // after the sheet's view is gone are dropped.
            commentsSheet.mainHandler.post(() -> {
                if (!commentsSheet.isAdded() || commentsSheet.getView() == null) {
                    return;
                }
                // Re-enabled before the null check, so the button also comes back after a failed
                // send.
                commentsSheet.sendBtn.setEnabled(true);
                if (num == null) {
                    MessageBanner.showError(commentsSheet.requireContext(), str10 != null ? str10 : commentsSheet.getString(R.string.error_generic));
                    return;
                }
                if (mentionPicker != null) {
                    mentionPicker.clear();
                } else {
                    commentsSheet.input.setText("");
                }
                if (commentsSheet.adapterHolder != null) {
                    commentsSheet.adapterHolder.invoke(intValue);
                }
                commentsSheet.loadComments();
            });
            return UnitValue.INSTANCE;
        } else if (i == 13) {
            Context context4 = (LiveCameraActivity) this.target;
            Action onDone = (Action) this.argument;
            boolean z12 = (Boolean) obj;
            JSONObject response2 = (JSONObject) obj2;
            String str13 = (String) obj3;
            int cameraStaticValue = LiveCameraActivity.staticValue;
            String notice = null;
            // The notice comes from the response's "meldung" field, and only when that field is
            // not blank. It is used only on success.
            if (response2 != null) {
                String value = LiveCameraActivity.readString(response2, "meldung");
                if (!StringsKt.isBlank(value)) {
                    notice = value;
                }
            }
            // On success the notice, or the fallback string, is shown as a success toast. On
            // failure the error string passed in, or its own fallback, is shown as an error toast.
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
            // Runs after either toast, so the caller is notified on success and failure alike.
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
                activity.runOnUiThread(new ActionRunnable(17, activity));
            } else {
                E2eeCrypto.fetchKemPrivateKey(activity, new ActionLambda(activity, list8, meKeys, notesData, 27)::invoke);
            }
            return unitValue2;
        } else if (i == 16) {
            PostDetailActivity postDetailActivity2 = (PostDetailActivity) this.target;
            Comment postDetailState = (Comment) this.argument;
            boolean z14 = (Boolean) obj;
            boolean z15 = (Boolean) obj2;
            String str17 = (String) obj3;
            int postStaticValue = PostDetailActivity.staticValue;
            // Unlike branch 4, the parameters arrive as (Boolean, Boolean, String). runOnUiThread
            // runs the task at once if already on the UI thread; otherwise it queues it.
            postDetailActivity2.runOnUiThread(new DeferredUiTask(postDetailActivity2, z14, str17, z15, postDetailState, 4));
            return UnitValue.INSTANCE;
        } else if (i == 17) {
            ProfileActivity profileActivity = (ProfileActivity) this.target;
            UserProfile userProfile2 = (UserProfile) this.argument;
            boolean z16 = (Boolean) obj;
            String str19 = (String) obj2;
            boolean z17 = (Boolean) obj3;
            // Parameters arrive as (Boolean, String, Boolean), and the task receives the profile
            // between the two booleans.
            profileActivity.handler.post(new DeferredUiTask(profileActivity, z16, userProfile2, z17, str19, 5));
            return UnitValue.INSTANCE;
        } else {
            StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.target;
            StoryApi storyDraft = (StoryApi) this.argument;
            boolean z18 = (Boolean) obj;
            String str20 = (String) obj2;
            // The integer is unboxed, so a null third parameter throws NullPointerException before
            // anything is posted.
            int intValue2 = (Integer) obj3;
            storyCreateActivity.mainHandler.post(new StoryMusicTask(z18, storyCreateActivity, str20, intValue2, storyDraft));
            return UnitValue.INSTANCE;
        }
    }
}
