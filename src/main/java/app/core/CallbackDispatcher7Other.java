/*
 * Each static method serves one branch of the dispatcher. It casts the five untyped arguments to
 * the types that branch expects, then calls the branch's handler directly, posts a runnable to the
 * screen's main-thread handler, or does both; kind12 instead updates progress and shows toasts
 * itself. Every method returns UnitValue.INSTANCE. All casts run before any action, so a wrong
 * type fails with ClassCastException (or NullPointerException when a null Boolean or Long is
 * unboxed) before anything is invoked or posted. Callers must pass the arguments in exactly the
 * order each method reads them.
 */
package app.core;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.PostDetailActivity;

import org.json.JSONObject;
import app.ui.DeferredTask;

/**
 * Branches 0, 1, 2, 3, 5, 9, 11, 12 and 15 of CallbackDispatcher7.invoke(), moved out unchanged (the
 * dispatcher's fields passed in): written for other versions of their screens (SingleParamFunction,
 * CallContext, CallbackSupport, StatusRunnable, WardAlertKeywordsHandler, ChatScrollRunnable,
 * SimpleNotification, EmergencyContactsActivity, ButtonStateRunnable, ProgressController and
 * DeferredTask's six-argument form exist nowhere); nothing creates those kinds. Left out of the build.
 */
final class CallbackDispatcher7Other {
    /**
     * There are no instances; the branches are reached only through the static methods.
     */
    private CallbackDispatcher7Other() {
    }

    static Object kind0(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        // The do-while(false) block runs its body once and returns from inside it, so the loop
        // condition is never evaluated.
        do {
            SingleParamFunction onUndelivered = (SingleParamFunction) target;
            Object element = argument;
            Throwable cause = (Throwable) obj;
            // Only target, argument and obj3 reach invokeWithContext. The cause is still cast, so
            // an obj that is not a Throwable fails, and obj2 is ignored.
            CallbackSupport.invokeWithContext(onUndelivered, element, (CallContext) obj3);
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind1(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            CallHistoryActivity callHistoryActivity = (CallHistoryActivity) target;
            CallHistoryEntry callHistoryEntry = (CallHistoryEntry) argument;
            boolean z2 = (Boolean) obj;
            boolean z = (Boolean) obj2;
            String str = (String) obj3;
            // The post moves the status update onto the main thread. The runnable takes the first
            // flag before the entry, although the entry arrives as argument ahead of the flag in
            // obj.
            callHistoryActivity.mainHandler.post(new StatusRunnable(callHistoryActivity, z2, callHistoryEntry, z, str, 0));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind2(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            WardAlertKeywordsHandler wardAlertKeywordsHandler = (WardAlertKeywordsHandler) target;
            ChatActivity chatActivity = (ChatActivity) argument;
            List list = (List) obj;
            List list2 = (List) obj2;
            long longValue = (Long) obj3;
            // getClass() makes a null second list throw NullPointerException here, before the
            // keyword handler runs or anything is posted.
            list2.getClass();
            // The handler gets the first list synchronously on the calling thread. Only the scroll
            // step, with the second list and the long from obj3, is deferred to the main thread.
            wardAlertKeywordsHandler.invoke(list);
            chatActivity.mainHandler.post(new ChatScrollRunnable(chatActivity, longValue, list2, 0));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind3(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            SimpleNotification simpleNotification = (SimpleNotification) target;
            ChatActivity chatActivity2 = (ChatActivity) argument;
            List list3 = (List) obj;
            List list4 = (List) obj2;
            long longValue2 = (Long) obj3;
            list4.getClass();
            simpleNotification.invoke(list3);
            // This branch has the same shape as kind2, with the notification in place of the
            // keyword handler. The trailing 2 selects a different ChatScrollRunnable kind than
            // kind2's 0.
            chatActivity2.mainHandler.post(new ChatScrollRunnable(chatActivity2, longValue2, list4, 2));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind5(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            ComposerActivity composerActivity = (ComposerActivity) target;
            String str4 = (String) argument;
            boolean z5 = (Boolean) obj;
            String str5 = (String) obj2;
            String str5b = (String) obj3;
            // obj2 and obj3 swap places on the way in: with obj2 "a" and obj3 "b", the task
            // receives str4, then "b", then "a".
            composerActivity.handler.post(new DeferredTask((Object) composerActivity, z5, (Object) str4, (Object) str5b, (Object) str5, 5));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind9(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            EmergencyContactsActivity emergencyContactsActivity = (EmergencyContactsActivity) target;
            MaterialButton materialButton = (MaterialButton) argument;
            ChallengeData g5Challenge = (ChallengeData) obj;
            ((Integer) obj2).getClass();
            String str9 = (String) obj3;
            // Unlike the other branches, this goes through the activity's runOnMainThread rather
            // than a Handler, with kind 16.
            emergencyContactsActivity.runOnMainThread(new ButtonStateRunnable(emergencyContactsActivity, materialButton, g5Challenge, str9, 16));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind11(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            GroupDetailActivity groupDetailActivity = (GroupDetailActivity) target;
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) argument;
            boolean z9 = (Boolean) obj;
            boolean z10 = (Boolean) obj2;
            String str11 = (String) obj3;
            // The runnable's argument order differs from the cast order: first flag, message,
            // holder, then second flag.
            groupDetailActivity.mainHandler.post(new StatusRunnable(groupDetailActivity, z9, str11, documentViewHolder, z10));
            return UnitValue.INSTANCE;
        } while (false);
    }

    static Object kind12(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            ProgressController progressController = (ProgressController) target;
            LiveCameraActivity liveCameraActivity = (LiveCameraActivity) argument;
            boolean z11 = (Boolean) obj;
            JSONObject response = (JSONObject) obj2;
            String message = (String) obj3;
            int cameraStaticValue = LiveCameraActivity.staticValue;
            UnitValue unitValue3 = UnitValue.INSTANCE;
            // On failure the progress is marked failed and an error toast shows the message, or a
            // fixed string resource when message is null.
            if (!z11) {
                progressController.markFailed(true);
                if (message == null) {
                    message = liveCameraActivity.getString(2131958179);
                    // getClass() turns a null resource string into an immediate
                    // NullPointerException.
                    message.getClass();
                }
                Toaster.showError(liveCameraActivity, message);
            } else {
                progressController.markDone();
                // A null response and a missing key both count as true, so only an explicit false
                // selects the info toast; for example {"rechte_speicherbar":false} gives info and
                // {} gives success.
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
                // The open dialog is refreshed only on success, and only while it is showing.
                Dialog dialog = liveCameraActivity.activeDialog;
                if (dialog != null && dialog.isShowing()) {
                    liveCameraActivity.refreshActiveDialog();
                }
            }
            return unitValue3;
        } while (false);
    }

    static Object kind15(Object target, Object argument, Object obj, Object obj2, Object obj3) {
        do {
            PostDetailActivity postDetailActivity = (PostDetailActivity) target;
            ProgressController progressController2 = (ProgressController) argument;
            List list7 = (List) obj;
            boolean booleanValue = (Boolean) obj2;
            String str16 = (String) obj3;
            // The task takes the message (obj3) before the list (obj), the reverse of the order in
            // which they arrive.
            postDetailActivity.handler.post(new DeferredTask(postDetailActivity, progressController2, str16, list7, booleanValue));
            return UnitValue.INSTANCE;
        } while (false);
    }
}
