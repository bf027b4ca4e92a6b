/*
 * Adapts a two-argument result callback to one of many handlers chosen by kind. target and arg are
 * captured at construction, and p1 and p2 arrive from the caller. Many kinds cast these to the
 * types their branch expects and hand them to a runnable, posted through a Handler or
 * runOnUiThread. Others parse a JSON response into comment, listing or challenge models and pass
 * the result, with status and error, to the captured callback. A kind must be paired with a target
 * and arg of matching types, or the casts in invoke throw ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import kotlin.text.StringsKt;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ProfileCoverCropActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchCallback implements ResultCallback4 {
   /**
    * Each value fixes the runtime types expected of target, arg, p1 and p2; values outside 0 to 28
    * go to the default branch.
    */
   public final int kind;
   public final Object target;
   /**
    * Its type depends on kind: for example a CommentParser for kinds 6, 7 and 9, a File for 27 and
    * a CountDownLatch for the default branch.
    */
   public final Object arg;

   /**
    * The first argument is stored as target and the second as arg; kind comes last.
    */
   public DispatchCallback(Object callback, Object originalCallback, int kind) {
      this.kind = kind;
      this.target = callback;
      this.arg = originalCallback;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // Only kind 18 reads this flag; it starts true and is cleared when the response is missing
        // or its success is not true.
        boolean success = true;
        // Each branch casts p1 and p2 itself, so a caller that delivers the wrong types for its
        // kind fails here, not at construction.
        switch (kind) {
           case 0:
              {
                 BioLinksEditActivity activity = (BioLinksEditActivity) this.target;
                 LoadingIndicator progressDialog = (LoadingIndicator) this.arg;
                 BioLink link = (BioLink) p1;
                 String error = (String) p2;
                 // Nothing is done on the calling thread; the link, the indicator from arg and the
                 // error are handed to the runnable posted on the activity's handler.
                 activity.handler.post(new TaskDispatcher2(activity, link, progressDialog, error, 7));
                 return UnitValue.INSTANCE;
              }
           case 1:
              {
                 CallHistoryActivity activity = (CallHistoryActivity) this.target;
                 CallHistoryEntry records = (CallHistoryEntry) this.arg;
                 CallInitResult request = (CallInitResult) p1;
                 String error = (String) p2;
                 // The request comes from p1 and the records object from arg, and a fixed false is
                 // passed through to the runnable.
                 activity.mainHandler.post(new TaskDispatcher2(activity, request, false, records, error, 8));
                 return UnitValue.INSTANCE;
              }
           case 2:
              {
                 E2eeCallSession session = (E2eeCallSession) this.target;
                 byte[] proofKey = (byte[]) this.arg;
                 byte[] payload = (byte[]) p1;
                 String error = (String) p2;
                 // The error in p2 is read but not forwarded; only the payload and the captured
                 // proofKey reach the posted runnable.
                 session.mainHandler.post(new ChatTypersRunnable(session, payload, proofKey, 6));
                 return UnitValue.INSTANCE;
              }
           case 3:
              {
                 ChatActivity activity = (ChatActivity) this.target;
                 ChatMessage3 message = (ChatMessage3) this.arg;
                 String first = (String) p1;
                 String second = (String) p2;
                 // p2 is passed before p1 here, so the runnable receives second and then first.
                 activity.mainHandler.post(new TaskDispatcher2(activity, message, second, first, 13));
                 return UnitValue.INSTANCE;
              }
           case 4:
              {
                 ChatActivity activity = (ChatActivity) this.target;
                 ChatActionHandler2 row = (ChatActionHandler2) this.arg;
                 // Unboxing a null p1 throws NullPointerException, so the caller must deliver a
                 // non-null Boolean.
                 boolean ok = (Boolean) p1;
                 String error = (String) p2;
                 activity.mainHandler.post(new ActionRunnable2(activity, ok, row, error, 2));
                 return UnitValue.INSTANCE;
              }
           case 5:
              {
                 ChatActivity activity = (ChatActivity) this.target;
                 String text = (String) this.arg;
                 // As with the Boolean kinds, p1 must be a non-null Integer or the unboxing
                 // throws.
                 int code = (Integer) p1;
                 String error = (String) p2;
                 activity.mainHandler.post(new UiTaskRunner(activity, code, text, error, 9));
                 return UnitValue.INSTANCE;
              }
           case 6:
              {
                 ValueTransform callback = (ValueTransform) this.target;
                 CommentParser repo = (CommentParser) this.arg;
                 JSONObject response = (JSONObject) p1;
                 // A null response gives the ValueTransform null rather than an empty page.
                 if (response == null) {
                    callback.invoke(null);
                 } else {
                    // A missing or non-array comments field yields an empty list. Elements that
                    // are not objects are skipped, so [{..}, 5, {..}] gives two parsed comments.
                    JSONArray array = response.optJSONArray("comments");
                    ArrayList list = new ArrayList<>();
                    if (array != null) {
                       int length = array.length();
                       for (int i = 0; i < length; i++) {
                          JSONObject item = array.optJSONObject(i);
                          if (item != null) {
                             list.add(repo.parseComment(item));
                          }
                       }
                    }
                    // Total falls back to the list size, so in that example a response without
                    // total reports 2.
                    callback.invoke(commentPage(response, list));
                 }
                 return UnitValue.INSTANCE;
              }
           case 7:
              {
                 ResultCallback4 callback = (ResultCallback4) this.target;
                 CommentParser repo = (CommentParser) this.arg;
                 JSONObject response = (JSONObject) p1;
                 String error = (String) p2;
                 // Parsed like kind 6, but this callback takes two arguments: on failure null plus
                 // the error, on success the bare list plus null, with no has_more or total.
                 if (response == null) {
                    callback.invoke(null, error);
                 } else {
                    JSONArray array = response.optJSONArray("comments");
                    ArrayList list = new ArrayList<>();
                    if (array != null) {
                       int length = array.length();
                       for (int i = 0; i < length; i++) {
                          JSONObject item = array.optJSONObject(i);
                          if (item != null) {
                             list.add(repo.parseComment(item));
                          }
                       }
                    }
                    callback.invoke(list, null);
                 }
                 return UnitValue.INSTANCE;
              }
           case 8:
              {
                 Handler mainHandler = (Handler) this.target;
                 Activity activity = (Activity) this.arg;
                 JSONObject response = (JSONObject) p1;
                 String error = (String) p2;
                 // The response and error go unchanged to UiTask5, which runs on whichever looper
                 // mainHandler belongs to.
                 mainHandler.post(new UiTask5(activity, response, error, 0));
                 return UnitValue.INSTANCE;
              }
           case 9:
              {
                 MessageCallback callback = (MessageCallback) this.target;
                 CommentParser repo = (CommentParser) this.arg;
                 JSONObject response = (JSONObject) p1;
                 // Identical to kind 6 except that the receiver is a MessageCallback, and p2 is
                 // ignored.
                 if (response == null) {
                    callback.invoke(null);
                 } else {
                    JSONArray array = response.optJSONArray("comments");
                    ArrayList list = new ArrayList<>();
                    if (array != null) {
                       int length = array.length();
                       for (int i = 0; i < length; i++) {
                          JSONObject item = array.optJSONObject(i);
                          if (item != null) {
                             list.add(repo.parseComment(item));
                          }
                       }
                    }
                    callback.invoke(commentPage(response, list));
                 }
                 return UnitValue.INSTANCE;
              }
           case 10:
              {
                 Activity activity = (Activity) this.target;
                 ValueTransform callback2 = (ValueTransform) this.arg;
                 boolean ok = (Boolean) p1;
                 String error = (String) p2;
                 // Uses the shared MainThread.handler instead of a handler held by the target.
                 MainThread.handler.post(new ActionRunnable2(ok, activity, callback2, error, 4));
                 return UnitValue.INSTANCE;
              }
           case 11:
              // The only branch that returns the delegate's result rather than UnitValue.INSTANCE;
              // that value goes back to whoever invoked this callback.
              return E2EEManager.computeSafetyNumberAsync((ResultCallback4) this.target, (String) this.arg, (PublicKey) p1, (String) p2);
           case 12:
              {
                 EventViewHolder3 holder = (EventViewHolder3) this.target;
                 EventAdapter adapter = (EventAdapter) this.arg;
                 boolean ok = (Boolean) p1;
                 // A new main-looper Handler is created on each call, and p2 is ignored in this
                 // branch.
                 new Handler(Looper.getMainLooper()).post(new ActivityTask(holder, ok, adapter, 14));
                 return UnitValue.INSTANCE;
              }
           case 13:
              {
                 ExpertApplyActivity activity = (ExpertApplyActivity) this.target;
                 ProgressTarget progress = (ProgressTarget) this.arg;
                 app.core.AttachmentData form = (app.core.AttachmentData) p1;
                 String error = (String) p2;
                 UnitValue unit = UnitValue.INSTANCE;
                 // A result that arrives after the activity is finishing or destroyed is dropped
                 // without touching views or progress, and submitting keeps its value.
                 if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Cleared before either outcome is handled.
                    activity.submitting = false;
                    if (form != null) {
                       // The form is stored before progress completes and before the status text
                       // is set.
                       activity.pendingForm = form;
                       progress.complete();
                       TextView view = activity.statusText;
                       if (view != null) {
                          view.setText(activity.getString(2131961807));
                       }
                    } else {
                       progress.onFailed();
                       if (error == null) {
                          // Falls back to a fixed string resource when the failure carries no
                          // message.
                          error = activity.getString(2131961799);
                       }
                       MessageBanner.showError(activity, error);
                    }
                 }
                 return unit;
              }
           case 14:
              {
                 Activity activity = (FriendsBotWartelisteActivity) this.target;
                 ResultCallback4 callback = (ResultCallback4) this.arg;
                 int code = (Integer) p1;
                 JSONObject response = (JSONObject) p2;
                 // Unlike most kinds, p1 is an int code and p2 a JSONObject. runOnUiThread runs
                 // the task at once when already on the UI thread and posts it otherwise.
                 activity.runOnUiThread(new UiTaskRunner(activity, callback, code, response, 19));
                 return UnitValue.INSTANCE;
              }
           case 15:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 GroupChatSendAction callback = (GroupChatSendAction) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject chat;
                 if (response != null) {
                    chat = response.optJSONObject("chat");
                 } else {
                    chat = null;
                 }
                 if (response != null) {
                    // A parsed chat is sent only when success is true and a chat object is
                    // present. For example, {success:true, chat:{..}} gives the chat with a null
                    // error, while {success:true} without chat, {success:false} or a null response
                    // all give null plus errorMessage(response).
                    if (response.optBoolean("success", false) && chat != null) {
                       callback.invoke(GroupExtrasApi.parseChat(chat), status, null);
                       return unit;
                    }
                 }
                 // errorMessage receives the response as it is, which may be null.
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
           case 16:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 TripleArgDispatcher callback = (TripleArgDispatcher) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 if (response != null) {
                    if (response.optBoolean("success", false)) {
                       ArrayList list = new ArrayList<>();
                       // Missing listings gives an empty list, and non-object elements are
                       // skipped, as with comments.
                       JSONArray array = response.optJSONArray("listings");
                       if (array != null) {
                          int length = array.length();
                          for (int i = 0; i < length; i++) {
                             JSONObject item = array.optJSONObject(i);
                             if (item != null) {
                                list.add(GroupExtrasApi.parseListing(item));
                             }
                          }
                       }
                       // Both flags default to false when absent or not boolean.
                       boolean available = response.optBoolean("available", false);
                       boolean canCreate = response.optBoolean("can_create", false);
                       String createBlock = GroupExtrasApi.readString(response, "create_block");
                       // Strings that isBlank judges blank, whether empty or whitespace only, are
                       // passed on as null; the same holds for restricted and notice below.
                       String createBlockOrNull = !StringsKt.isBlank(createBlock) ? createBlock : null;
                       String restricted = GroupExtrasApi.readString(response, "restricted");
                       String restrictedOrNull = !StringsKt.isBlank(restricted) ? restricted : null;
                       String notice = GroupExtrasApi.readString(response, "notice");
                       String noticeOrNull = !StringsKt.isBlank(notice) ? notice : null;
                       callback.invoke(new ListingList(available, list, canCreate, createBlockOrNull, restrictedOrNull, noticeOrNull), status, null);
                    } else {
                       // Both failure paths send a null list with the same errorMessage call.
                       callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                    }
                 } else {
                    callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 }
                 return UnitValue.INSTANCE;
              }
           case 17:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 TripleArgDispatcher callback = (TripleArgDispatcher) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 if (response != null) {
                    if (response.optBoolean("success", false)) {
                       ArrayList list = new ArrayList<>();
                       // Parsed like listings in kind 16 but from challenges; today is passed as
                       // read, without the blank-to-null step.
                       JSONArray array = response.optJSONArray("challenges");
                       if (array != null) {
                          int length = array.length();
                          for (int i = 0; i < length; i++) {
                             JSONObject item = array.optJSONObject(i);
                             if (item != null) {
                                list.add(GroupExtrasApi.parseChallenge(item));
                             }
                          }
                       }
                       boolean available = response.optBoolean("available", false);
                       boolean canCreate = response.optBoolean("can_create", false);
                       String createBlock = GroupExtrasApi.readString(response, "create_block");
                       String createBlockOrNull = !StringsKt.isBlank(createBlock) ? createBlock : null;
                       String today = GroupExtrasApi.readString(response, "today");
                       // optInt returns 366 when max_days is absent or not convertible to a
                       // number.
                       int maxDays = response.optInt("max_days", 366);
                       callback.invoke(new ChallengeList(available, list, canCreate, createBlockOrNull, today, maxDays), status, null);
                    } else {
                       callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                    }
                 } else {
                    callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 }
                 return UnitValue.INSTANCE;
              }
           case 18:
              {
                 SwitchedInvoker responseEval = (SwitchedInvoker) this.target;
                 GroupExtrasApi api = (GroupExtrasApi) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 if (response != null) {
                    // For example, a null response or {success:false} gives FALSE and
                    // {success:true} gives TRUE; errorMessage is computed and passed in both
                    // cases.
                    if (!response.optBoolean("success", false)) {
                       success = false;
                    }
                 } else {
                    success = false;
                 }
                 Boolean result = success;
                 responseEval.invoke(result, status, GroupExtrasApi.errorMessage(response));
                 return UnitValue.INSTANCE;
              }
           case 19:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 TripleParamFunction callback = (TripleParamFunction) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject challenge;
                 if (response != null) {
                    // Same shape as kind 15, but it reads challenge and parses it with
                    // parseChallenge.
                    challenge = response.optJSONObject("challenge");
                 } else {
                    challenge = null;
                 }
                 if (response != null) {
                    if (response.optBoolean("success", false) && challenge != null) {
                       callback.invoke(GroupExtrasApi.parseChallenge(challenge), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
           case 20:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 CallbackDispatcher7 callback = (CallbackDispatcher7) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject challenge;
                 // Identical to kind 19 except that the receiver is a CallbackDispatcher7.
                 if (response != null) {
                    challenge = response.optJSONObject("challenge");
                 } else {
                    challenge = null;
                 }
                 if (response != null) {
                    if (response.optBoolean("success", false) && challenge != null) {
                       callback.invoke(GroupExtrasApi.parseChallenge(challenge), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
           case 21:
              {
                 GroupExtrasApi api = (GroupExtrasApi) this.target;
                 SwitchedInvoker callback = (SwitchedInvoker) this.arg;
                 JSONObject response = (JSONObject) p1;
                 Integer status = (Integer) p2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject listing;
                 if (response != null) {
                    // Same shape as kind 19, but it reads listing and parses it with parseListing.
                    listing = response.optJSONObject("listing");
                 } else {
                    listing = null;
                 }
                 if (response != null) {
                    if (response.optBoolean("success", false) && listing != null) {
                       callback.invoke(GroupExtrasApi.parseListing(listing), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
           case 22:
              {
                 GifPickerSheet handler = (GifPickerSheet) this.target;
                 Context context = (Context) this.arg;
                 boolean ok = (Boolean) p1;
                 String error = (String) p2;
                 // The GifPickerSheet's own mainHandler carries the result; the Context from arg
                 // is passed to the runnable with ok and error.
                 handler.mainHandler.post(new ActionRunnable2(handler, ok, context, error, 11));
                 return UnitValue.INSTANCE;
              }
           case 23:
              {
                 Activity activity = (Activity) this.target;
                 String text = (String) this.arg;
                 List result = (List) p1;
                 String error = (String) p2;
                 // The result list, activity, error and captured text go into a ButtonAction,
                 // which runs inside an ActivityGuardedTask on the UI thread.
                 ButtonAction action = new ButtonAction(result, activity, error, text, 17);
                 activity.runOnUiThread(new ActivityGuardedTask(0, activity, action));
                 return UnitValue.INSTANCE;
              }
           case 24:
              {
                 Activity activity = (GroupChatCreateActivity) this.target;
                 String name = (String) this.arg;
                 int code = (Integer) p1;
                 String error = (String) p2;
                 // The group name from arg travels with the code and error to the UI-thread task.
                 activity.runOnUiThread(new UiTaskRunner(activity, code, name, error, 22));
                 return UnitValue.INSTANCE;
              }
           case 25:
              {
                 GroupChatSettingsActivity activity = (GroupChatSettingsActivity) this.target;
                 String text = (String) this.arg;
                 boolean ok = (Boolean) p1;
                 String error = (String) p2;
                 // The settings activity gets ok, the captured text and the error on its UI
                 // thread.
                 activity.runOnUiThread(new GroupSettingsResultRunnable(activity, ok, text, error));
                 return UnitValue.INSTANCE;
              }
           case 26:
              {
                 GroupDetailActivity activity = (GroupDetailActivity) this.target;
                 GroupPost group = (GroupPost) this.arg;
                 boolean ok = (Boolean) p1;
                 String error = (String) p2;
                 // The post passes the GroupPost from arg alongside ok and error.
                 activity.mainHandler.post(new ActionRunnable2(activity, ok, group, error, 12));
                 return UnitValue.INSTANCE;
              }
           case 27:
              {
                 GroupDetailActivity activity = (GroupDetailActivity) this.target;
                 File file = (File) this.arg;
                 int code = (Integer) p1;
                 String error = (String) p2;
                 // pickingImage is reset before the lifecycle check, so it is cleared even when
                 // the result is discarded.
                 activity.pickingImage = false;
                 if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Code 0 launches the crop screen, code 1 shows a fixed message, and any other
                    // code shows a message formatted with error.
                    if (code != 0) {
                       if (code != 1) {
                          String message = activity.getString(2131954634, error);
                          activity.showError(message);
                       } else {
                          String message = activity.getString(2131954635);
                          activity.showError(message);
                       }
                    } else {
                       // The prefix follows coverMode and the millisecond timestamp keeps names
                       // distinct: cover mode at 12345 gives ft_grp_cover_crop_12345.jpg in the
                       // cache directory.
                       String prefix = activity.coverMode ? "ft_grp_cover_crop_" : "ft_grp_crop_";
                       String absolutePath = new File(activity.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg")
                               .getAbsolutePath();
                       try {
                          ActivityResultLauncher launcher = activity.cropLauncher;
                          // Cover crops use a 16:9 aspect (1.7777778); other crops are square at
                          // 1.0.
                          float aspect = activity.coverMode ? 1.7777778F : 1.0F;
                          Intent intent = new Intent(activity, ProfileCoverCropActivity.class);
                          intent.putExtra("extra_input_path", file.getAbsolutePath());
                          if (absolutePath != null && !StringsKt.isBlank(absolutePath)) {
                             intent.putExtra("extra_output_path", absolutePath);
                          }
                          intent.putExtra("extra_aspect", aspect);
                          intent.putExtra("extra_show_presets", false);
                          launcher.launch(intent);
                       } catch (Exception e) {
                          String message = activity.getString(2131954634, e.getMessage());
                          activity.showError(message);
                       }
                    }
                 } else {
                    // When the screen is gone, the picked file is deleted, since this branch
                    // launches no crop that could use it.
                    file.delete();
                 }
                 return UnitValue.INSTANCE;
              }
           case 28:
              {
                 TripleParamFunction callback = (TripleParamFunction) this.target;
                 // Cast to GroupDetailActivity but used only as a Context for the error string.
                 Context activity = (GroupDetailActivity) this.arg;
                 Boolean result = (Boolean) p1;
                 Integer count = (Integer) p2;
                 // Unboxing throws if p2 is null, so the caller must supply a count.
                 int countValue = count;
                 // A negative count counts as failure: count -1 gives invoke(FALSE, 0, message),
                 // while 0 or more passes result and count through with a null error.
                 if (countValue >= 0) {
                    callback.invoke(result, count, null);
                 } else {
                    callback.invoke(Boolean.FALSE, 0, activity.getString(2131953630));
                 }
                 return UnitValue.INSTANCE;
              }
           default:
              {
                 // Every kind not listed above, negative ones included, ends up here. A blocking
                 // caller waits on the latch for the list (as GroupE2EE.nachverpackenAlleSync waits
                 // for listGroups): the list goes into the holder, the error is not needed.
                 StringHolder holder = (StringHolder) this.target;
                 holder.value = (List) p1;
                 ((CountDownLatch) this.arg).countDown();
                 return UnitValue.INSTANCE;
              }
        }
   }

   /**
    * One page of comments as JsonResponseCallback4 builds it: has_more only when the server sent
    * it (null otherwise), total defaulting to the number of comments read.
    */
   private static CommentResult commentPage(JSONObject response, List comments) {
      // isNull also catches an explicit JSON null, so has_more:null gives null rather than false;
      // {has_more:false} gives FALSE.
      Boolean hasMore = response.has("has_more") && !response.isNull("has_more") ? Boolean.valueOf(response.optBoolean("has_more")) : null;
      // Every page gets null and EmptyMap.INSTANCE for its last two fields.
      return new CommentResult(comments, hasMore, response.optInt("total", comments.size()), null, EmptyMap.INSTANCE);
   }
}
