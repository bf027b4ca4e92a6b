/*
 * Routes two-argument completion callbacks to their consumers. The constructor captures two
 * objects and a kind, and invoke casts that pair and its two arguments according to the kind. Most
 * kinds pass the result to the main thread by posting a runnable through a Handler or
 * runOnUiThread. Others parse a JSONObject response directly, turning comment, listing or
 * challenge arrays into lists and forwarding them with the status and an error message. Each kind
 * must be built with exactly the types its case casts to, or invoke throws ClassCastException.
 */
package app.ui;

import app.core.GroupSettingsResultRunnable;
import app.core.ActivityRunnable;
import app.core.ButtonAction;
import app.core.CallRequest;
import app.core.ChallengeList;
import app.core.ChatMessage3;
import app.core.EventAdapter;
import app.core.EventViewHolder3;
import app.core.GroupChatSendAction;
import app.core.GroupPost;
import app.core.ListingList;
import app.core.MessageBanner;
import app.core.MessageCallback;
import app.core.ProgressTarget;
import app.core.ResultCallback4;
import app.core.ResultRunnable;
import app.core.SwitchedInvoker;
import android.widget.TextView;
import app.core.TripleArgDispatcher;
import app.core.TripleParamFunction;
import app.core.UnitValue;

import app.core.GifPickerSheet;

import app.core.E2eePrompts;

import app.core.LiveVideoManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.GroupExtrasApi;
import app.core.CallRecord;
import app.core.CommentCallback;
import app.core.CommentParser;
import app.core.ResultCallback3;
import app.core.StringUtils;
import app.core.ValueTransform;
import app.core.CommentResult;
import app.core.StringHolder;
import app.core.ActivityGuardedTask;
import app.core.ViewBuilders;
import app.core.EmptyMap;
import androidx.media3.session.MediaSession;
import kotlin.text.StringsKt;

// Shared two-argument callback; kind selects what the captured pair is and how the result is handled.
public final class CallbackDispatcher7 implements TwoArgCallback {
    /**
     * Selects the case in invoke. Any value outside 0 through 28 falls to the default branch,
     * which treats the pair as a temp file and a GroupExtrasActivity.
     */
    public final int kind;
    /**
     * First captured object, typed by kind: an activity, handler, callback, parser or session.
     */
    public final Object first;
    /**
     * Second captured object, typed by kind. For kinds 14 to 20 it is the callback that receives
     * the parsed result, except kind 17, where first holds the callback.
     */
    public final Object second;
    public CallbackDispatcher7(Object first, Object second, int kind) { this.kind = kind; this.first = first; this.second = second; }
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        // Only kind 17 reads or clears this flag.
        boolean success = true;
        switch (kind) {
        case 0: {
                 CallHistoryActivity activity = (CallHistoryActivity) first;
                 app.core.CallHistoryEntry records = (app.core.CallHistoryEntry) second;
                 app.core.CallInitResult request = (app.core.CallInitResult) arg1;
                 String error = (String) arg2;
                 // Hands the call-init result and error to the activity's main handler, so the
                 // posted task runs on the main thread; the false flag and the records entry
                 // travel with it.
                 activity.mainHandler.post(new app.core.TaskDispatcher2(activity, request, false, records, error, 8));
                 return UnitValue.INSTANCE;
              }
        case 1: {
                 app.core.E2eeCallSession session = (app.core.E2eeCallSession) first;
                 byte[] proofKey = (byte[]) second;
                 byte[] payload = (byte[]) arg1;
                 String error = (String) arg2;
                 // The error argument is not forwarded; only the payload and the captured proof
                 // key reach the posted task.
                 session.mainHandler.post(new app.core.ChatTypersRunnable(session, payload, proofKey, 6));
                 return UnitValue.INSTANCE;
              }
        case 2: {
                 ChatActivity activity = (ChatActivity) first;
                 ChatMessage3 message = (ChatMessage3) second;
                 String cbFirst = (String) arg1;
                 String cbSecond = (String) arg2;
                 // The posted task receives arg2 before arg1, so swapping them here changes which
                 // string the task treats as which.
                 activity.mainHandler.post(new app.core.TaskDispatcher2(activity, message, cbSecond, cbFirst, 13));
                 return UnitValue.INSTANCE;
              }
        case 3: {
                 ChatActivity activity = (ChatActivity) first;
                 app.core.ChatActionHandler2 row = (app.core.ChatActionHandler2) second;
                 boolean ok = (Boolean) arg1;
                 String error = (String) arg2;
                 // Posts the success flag, the captured row and the error to the activity's
                 // handler.
                 activity.mainHandler.post(new app.core.ActionRunnable2(activity, ok, row, error, 2));
                 return UnitValue.INSTANCE;
              }
        case 4: {
                 ChatActivity activity = (ChatActivity) first;
                 String text = (String) second;
                 int code = (Integer) arg1;
                 String error = (String) arg2;
                 // Posts the numeric code, the captured text and the error to the activity's
                 // handler.
                 activity.mainHandler.post(new app.core.UiTaskRunner(activity, code, text, error, 9));
                 return UnitValue.INSTANCE;
              }
        case 5: {
                 ValueTransform callback = (ValueTransform) first;
                 CommentParser repo = (CommentParser) second;
                 JSONObject response = (JSONObject) arg1;
                 // A null response yields null rather than an empty page, so the callback can tell
                 // a failed load from zero comments.
                 if (response == null) {
                    callback.invoke(null);
                 } else {
                    // A missing comments array gives an empty list, and non-object entries are
                    // skipped. For example, three entries of which one is a string produce two
                    // parsed comments.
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
                    // Wraps the list with paging data; commentPage decides has_more and total.
                    callback.invoke(commentPage(response, list));
                 }
                 return UnitValue.INSTANCE;
              }
        case 6: {
                 ResultCallback4 callback = (ResultCallback4) first;
                 CommentParser repo = (CommentParser) second;
                 JSONObject response = (JSONObject) arg1;
                 String error = (String) arg2;
                 if (response == null) {
                    // Unlike kinds 5 and 8, failure forwards the error string, and success
                    // forwards the bare list with a null error and no paging data.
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
        case 7: {
                 Handler mainHandler = (Handler) first;
                 Activity activity = (Activity) second;
                 JSONObject response = (JSONObject) arg1;
                 String error = (String) arg2;
                 // Response and error are posted unchanged; the captured handler decides which
                 // thread runs the task.
                 mainHandler.post(new app.core.UiTask5(activity, response, error, 0));
                 return UnitValue.INSTANCE;
              }
        case 8: {
                 MessageCallback callback = (MessageCallback) first;
                 CommentParser repo = (CommentParser) second;
                 JSONObject response = (JSONObject) arg1;
                 // Same parsing as kind 5, delivered through a MessageCallback; a null response
                 // again yields null.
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
        case 9: {
                 Activity activity = (Activity) first;
                 ValueTransform callback2 = (ValueTransform) second;
                 boolean ok = (Boolean) arg1;
                 String error = (String) arg2;
                 // Posts through the shared ViewBuilders handler rather than a handler owned by
                 // the activity.
                 ViewBuilders.mainHandler.post(new app.core.ActionRunnable2(ok, activity, callback2, error, 4));
                 return UnitValue.INSTANCE;
              }
        case 10: {
            // Delegates entirely; this call's return value becomes the result of invoke.
            return E2EEManager.sendEncryptedKey((TwoArgCallback) first, (String) second, (PublicKey) arg1, (String) arg2);
        }
        case 11: {
                 EventViewHolder3 holder = (EventViewHolder3) first;
                 EventAdapter adapter = (EventAdapter) second;
                 boolean ok = (Boolean) arg1;
                 // Builds a new main-looper Handler on each call; only the boolean in arg1 is
                 // used, and arg2 is ignored.
                 new Handler(Looper.getMainLooper()).post(new app.core.ActivityTask(holder, ok, adapter, 14));
                 return UnitValue.INSTANCE;
              }
        case 12: {
                 ExpertApplyActivity activity = (ExpertApplyActivity) first;
                 ProgressTarget progress = (ProgressTarget) second;
                 app.core.AttachmentData form = (app.core.AttachmentData) arg1;
                 String error = (String) arg2;
                 UnitValue unit = UnitValue.INSTANCE;
                 // Touches views directly without posting. A finishing or destroyed activity gets
                 // no change at all, so submitting stays set.
                 if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Cleared before either branch, so another submission is possible after both
                    // success and failure.
                    activity.submitting = false;
                    if (form != null) {
                       // The returned form is kept on the activity, and the progress target is
                       // told it completed before the status text changes.
                       activity.pendingForm = form;
                       progress.complete();
                       TextView view = activity.statusText;
                       if (view != null) {
                          view.setText(activity.getString(2131961807));
                       }
                    } else {
                       progress.onFailed();
                       // A null error falls back to a string resource, so the banner always gets a
                       // message.
                       if (error == null) {
                          error = activity.getString(2131961799);
                       }
                       MessageBanner.showError(activity, error);
                    }
                 }
                 return unit;
              }
        case 13: {
                 Activity activity = (FriendsBotWartelisteActivity) first;
                 ResultCallback4 callback = (ResultCallback4) second;
                 int code = (Integer) arg1;
                 // For this kind, arg2 carries a JSONObject, not an error string.
                 JSONObject response = (JSONObject) arg2;
                 // Posts through runOnUiThread with the captured callback, so the code and
                 // response reach it on the UI thread.
                 activity.runOnUiThread(new app.core.UiTaskRunner(activity, callback, code, response, 19));
                 return UnitValue.INSTANCE;
              }
        case 14: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 GroupChatSendAction callback = (GroupChatSendAction) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject chat;
                 // The chat object is read only when a response exists. Success needs both a true
                 // success key and a chat object, so success without a chat is reported as
                 // failure.
                 if (response != null) {
                    chat = response.optJSONObject("chat");
                 } else {
                    chat = null;
                 }
                 if (response != null) {
                    if (response.optBoolean("success", false) && chat != null) {
                       callback.invoke(GroupExtrasApi.parseChat(chat), status, null);
                       return unit;
                    }
                 }
                 // Failure path, also taken for a null response: errorMessage receives the
                 // possibly null response, and the status passes through unchanged.
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
        case 15: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 TripleArgDispatcher callback = (TripleArgDispatcher) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 if (response != null) {
                    // The success key defaults to false, so a response without it counts as
                    // failure.
                    if (response.optBoolean("success", false)) {
                       ArrayList list = new ArrayList<>();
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
                       boolean available = response.optBoolean("available", false);
                       boolean canCreate = response.optBoolean("can_create", false);
                       String createBlock = GroupExtrasApi.readString(response, "create_block");
                       // Blank strings become null so consumers can test for presence with one
                       // null check; restricted and notice get the same treatment.
                       String createBlockOrNull = !StringsKt.isBlank(createBlock) ? createBlock : null;
                       String restricted = GroupExtrasApi.readString(response, "restricted");
                       String restrictedOrNull = !StringsKt.isBlank(restricted) ? restricted : null;
                       String notice = GroupExtrasApi.readString(response, "notice");
                       String noticeOrNull = !StringsKt.isBlank(notice) ? notice : null;
                       // On success the callback gets the result, the status and a null error, in
                       // that order.
                       callback.invoke(new ListingList(available, list, canCreate, createBlockOrNull, restrictedOrNull, noticeOrNull), status, null);
                    } else {
                       callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                    }
                 } else {
                    callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 }
                 return UnitValue.INSTANCE;
              }
        case 16: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 TripleArgDispatcher callback = (TripleArgDispatcher) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 if (response != null) {
                    if (response.optBoolean("success", false)) {
                       ArrayList list = new ArrayList<>();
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
                       // max_days falls back to 366 when it is missing or not numeric. today is
                       // passed as read, without the blank-to-null step used for create_block.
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
        case 17: {
                 SwitchedInvoker responseEval = (SwitchedInvoker) first;
                 GroupExtrasApi api = (GroupExtrasApi) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 // success stays true only when the response exists and its success key is true; a
                 // null response or a false key sets it to false.
                 if (response != null) {
                    if (!response.optBoolean("success", false)) {
                       success = false;
                    }
                 } else {
                    success = false;
                 }
                 Boolean result = success;
                 // errorMessage is called even on success, so the callback receives its value
                 // alongside true.
                 responseEval.invoke(result, status, GroupExtrasApi.errorMessage(response));
                 return UnitValue.INSTANCE;
              }
        case 18: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 TripleParamFunction callback = (TripleParamFunction) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject challenge;
                 if (response != null) {
                    challenge = response.optJSONObject("challenge");
                 } else {
                    challenge = null;
                 }
                 if (response != null) {
                    // Same rule as kind 14 but for a challenge object, delivered to a
                    // TripleParamFunction.
                    if (response.optBoolean("success", false) && challenge != null) {
                       callback.invoke(GroupExtrasApi.parseChallenge(challenge), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
        case 19: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 app.core.CallbackDispatcher7 callback = (app.core.CallbackDispatcher7) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject challenge;
                 if (response != null) {
                    challenge = response.optJSONObject("challenge");
                 } else {
                    challenge = null;
                 }
                 if (response != null) {
                    if (response.optBoolean("success", false) && challenge != null) {
                       // Same parsing as kind 18, delivered to the captured
                       // app.core.CallbackDispatcher7.
                       callback.invoke(GroupExtrasApi.parseChallenge(challenge), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
        case 20: {
                 GroupExtrasApi api = (GroupExtrasApi) first;
                 SwitchedInvoker callback = (SwitchedInvoker) second;
                 JSONObject response = (JSONObject) arg1;
                 Integer status = (Integer) arg2;
                 UnitValue unit = UnitValue.INSTANCE;
                 JSONObject listing;
                 if (response != null) {
                    listing = response.optJSONObject("listing");
                 } else {
                    listing = null;
                 }
                 if (response != null) {
                    // Requires both a true success key and a listing object; parseListing builds
                    // the single listing passed on.
                    if (response.optBoolean("success", false) && listing != null) {
                       callback.invoke(GroupExtrasApi.parseListing(listing), status, null);
                       return unit;
                    }
                 }
                 callback.invoke(null, status, GroupExtrasApi.errorMessage(response));
                 return unit;
              }
        case 21: {
                 GifPickerSheet handler = (GifPickerSheet) first;
                 Context context = (Context) second;
                 boolean ok = (Boolean) arg1;
                 String error = (String) arg2;
                 // Posts on the sheet's own handler with the context captured at construction.
                 handler.mainHandler.post(new app.core.ActionRunnable2(handler, ok, context, error, 11));
                 return UnitValue.INSTANCE;
              }
        case 22: {
                 Activity activity = (Activity) first;
                 String text = (String) second;
                 List result = (List) arg1;
                 String error = (String) arg2;
                 // The result list, error and captured text are bundled in a ButtonAction, which
                 // is wrapped in an ActivityGuardedTask before it runs on the UI thread.
                 ButtonAction action = new ButtonAction(result, activity, error, text, 17);
                 activity.runOnUiThread(new ActivityGuardedTask(0, activity, action));
                 return UnitValue.INSTANCE;
              }
        case 23: {
                 Activity activity = (GroupChatCreateActivity) first;
                 String name = (String) second;
                 int code = (Integer) arg1;
                 String error = (String) arg2;
                 // Posts the result code, the captured name and the error to the UI thread.
                 activity.runOnUiThread(new app.core.UiTaskRunner(activity, code, name, error, 22));
                 return UnitValue.INSTANCE;
              }
        case 24: {
                 GroupChatSettingsActivity activity = (GroupChatSettingsActivity) first;
                 String text = (String) second;
                 boolean ok = (Boolean) arg1;
                 String error = (String) arg2;
                 // Runs the settings result, the captured text and the error on the UI thread
                 // through a dedicated runnable.
                 activity.runOnUiThread(new GroupSettingsResultRunnable(activity, ok, text, error));
                 return UnitValue.INSTANCE;
              }
        case 25: {
                 GroupDetailActivity activity = (GroupDetailActivity) first;
                 GroupPost group = (GroupPost) second;
                 boolean ok = (Boolean) arg1;
                 String error = (String) arg2;
                 // Posts the success flag, the captured post and the error to the activity's
                 // handler.
                 activity.mainHandler.post(new app.core.ActionRunnable2(activity, ok, group, error, 12));
                 return UnitValue.INSTANCE;
              }
        case 26: {
                 GroupDetailActivity activity = (GroupDetailActivity) first;
                 File file = (File) second;
                 int code = (Integer) arg1;
                 String error = (String) arg2;
                 // Reset before the lifecycle check, so a later image pick is allowed even when
                 // this result is dropped.
                 activity.pickingImage = false;
                 if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Code 0 means the image is ready for cropping. Code 1 shows a message without
                    // error detail. Any other code shows a message that includes the error text.
                    if (code != 0) {
                       if (code != 1) {
                          String message = activity.getString(2131954634, error);
                          activity.showError(message);
                       } else {
                          String message = activity.getString(2131954635);
                          activity.showError(message);
                       }
                    } else {
                       // The output name joins the mode prefix, the current time in milliseconds
                       // and .jpg, so each crop gets a new file in the cache directory.
                       String prefix = activity.coverMode ? "ft_grp_cover_crop_" : "ft_grp_crop_";
                       String absolutePath = new File(activity.getCacheDir(), prefix + System.currentTimeMillis() + ".jpg")
                               .getAbsolutePath();
                       try {
                          ActivityResultLauncher launcher = activity.cropLauncher;
                          // Cover crops use a 16:9 ratio (1.7777778 is 16 divided by 9); other
                          // crops are square.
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
                    // When the activity is finishing or destroyed, nothing will use the picked
                    // file, so it is deleted.
                    file.delete();
                 }
                 return UnitValue.INSTANCE;
              }
        case 27: {
                 TripleParamFunction callback = (TripleParamFunction) first;
                 Context activity = (GroupDetailActivity) second;
                 Boolean result = (Boolean) arg1;
                 Integer count = (Integer) arg2;
                 int countValue = count;
                 // A negative count marks failure. For example, -1 makes the callback receive
                 // false, 0 and a string-resource message, while 3 passes the result, 3 and a null
                 // error.
                 if (countValue >= 0) {
                    callback.invoke(result, count, null);
                 } else {
                    callback.invoke(Boolean.FALSE, 0, activity.getString(2131953630));
                 }
                 return UnitValue.INSTANCE;
              }
        case 28: {
            // A blocking caller waits on the latch for the list (as GroupE2EE.nachverpackenAlleSync
            // waits for listGroups): the list goes into the holder, the error is not needed.
            StringHolder holder = (StringHolder) first;
            holder.value = (List) arg1;
            ((CountDownLatch) second).countDown();
            return UnitValue.INSTANCE;
        }
        default: {
            File target = (File) first;
            GroupExtrasActivity activity = (GroupExtrasActivity) second;
            app.core.GxFile result = (app.core.GxFile) arg1;
            String err = (String) arg2;
            // The temp file is deleted before the result is posted, whether or not the operation
            // succeeded.
            try {
                target.delete();
            } catch (Throwable t) {
                // a leftover temp file is not worth failing over
            }
            // Posts the result and the error to the activity's handler for UI handling.
            activity.mainHandler.post(new UiActionTask(activity, result, err, 3));
            return VoidValue.INSTANCE;
        }
        }
    }

   /**
    * One page of comments as the comment screens take it (as app.core.DispatchCallback builds it):
    * has_more only when the key is present and not null, total defaulting to the list size.
    */
   private static CommentResult commentPage(JSONObject response, List comments) {
      // has_more is null when the key is absent or JSON null, so callers can tell unknown from
      // false.
      Boolean hasMore = response.has("has_more") && !response.isNull("has_more") ? Boolean.valueOf(response.optBoolean("has_more")) : null;
      // total falls back to the list size; for example, five parsed comments with no total key
      // give 5. The page carries no error and an empty map.
      return new CommentResult(comments, hasMore, response.optInt("total", comments.size()), null, EmptyMap.INSTANCE);
   }
}
