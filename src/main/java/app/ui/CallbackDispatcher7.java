package app.ui;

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
import app.core.CallRecord;
import app.core.CommentCallback;
import app.core.CommentParser;
import app.core.ResultCallback3;
import app.core.StringUtils;
import app.core.ValueTransform;
import androidx.media3.session.MediaSession;

// Shared two-argument callback; kind selects what the captured pair is and how the result is handled.
public final class CallbackDispatcher7 implements TwoArgCallback {
    /**
     * Fixed at construction and picks the branch in invoke. Any value outside 0 to 28 falls to the
     * default branch, which expects a File and a GroupExtrasActivity.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Argument order is (first, second, kind), unlike the field order, so callers pass kind last.
     */
    public CallbackDispatcher7(Object first, Object second, int kind) { this.kind = kind; this.first = first; this.second = second; }
    /**
     * Casts first, second, arg1 and arg2 per kind without checks. A mismatched pair throws
     * ClassCastException, and a null Boolean or Integer argument throws NullPointerException on
     * unboxing. Kinds 10 and 28 return the delegated call's result; every other kind returns
     * VoidValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        switch (kind) {
        case 0: {
            CallHistoryActivity activity = (CallHistoryActivity) first;
            CallRecord fallbackRecord = (CallRecord) second;
            LiveVideoManager callSession = (LiveVideoManager) arg1;
            String err = (String) arg2;
            // The result is only handed on here; the activity's handler runs the task on that
            // handler's thread, with err passed through unchanged.
            activity.mainHandler.post(new MultiArgTask(activity, callSession, false, fallbackRecord, err, 7));
            return VoidValue.INSTANCE;
        }
        case 1: {
            MediaSession session = (MediaSession) first;
            byte[] key = (byte[]) second;
            byte[] data = (byte[]) arg1;
            String err = (String) arg2;
            session.handler.post(new MediaTask(session, key, data, 6));
            return VoidValue.INSTANCE;
        }
        case 2: {
            ChatActivity activity = (ChatActivity) first;
            ChatEntry entry = (ChatEntry) second;
            String value = (String) arg1;
            String err = (String) arg2;
            activity.mainHandler.post(new MultiArgTask(activity, entry, value, err, 12));
            return VoidValue.INSTANCE;
        }
        case 3: {
            ChatActivity activity = (ChatActivity) first;
            ChatPayload payload = (ChatPayload) second;
            boolean success = (Boolean) arg1;
            String errorText = (String) arg2;
            activity.mainHandler.post(new BoolArgTask(activity, success, payload, errorText, 2));
            return VoidValue.INSTANCE;
        }
        case 4: {
            ChatActivity activity = (ChatActivity) first;
            String errorPrefix = (String) second;
            int statusCode = (Integer) arg1;
            String body = (String) arg2;
            activity.mainHandler.post(new ArgTask(activity, statusCode, errorPrefix, body, 9));
            return VoidValue.INSTANCE;
        }
        case 5: {
            ValueTransform callback = (ValueTransform) first;
            CommentParser parser = (CommentParser) second;
            JSONObject response = (JSONObject) arg1;
            String err = (String) arg2;
            // A null response is reported to the callback as a null result, with no error text.
            if (response == null) {
                callback.invoke(null);
                return VoidValue.INSTANCE;
            }
            JSONArray commentsJson = response.optJSONArray("comments");
            ArrayList<ChatComment> comments = new ArrayList<>();
            if (commentsJson != null) {
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array: [obj, 5, obj] gives 2 comments. A missing "comments" array gives an
                // empty list, not null.
                for (int i = 0; i < commentsJson.length(); i++) {
                    JSONObject object = commentsJson.optJSONObject(i);
                    if (object != null) {
                        comments.add(parser.parseComment(object));
                    }
                }
            }
            callback.invoke(ResourceUtils.fromJson(response, comments));
            return VoidValue.INSTANCE;
        }
        case 6: {
            TwoArgCallback typedCallback = (TwoArgCallback) first;
            CommentParser parser = (CommentParser) second;
            JSONObject response = (JSONObject) arg1;
            String err = (String) arg2;
            // Unlike kinds 5 and 8, err reaches the caller here. On a non-null response the error
            // is always null, even if err was set.
            if (response == null) {
                typedCallback.invoke(null, err);
                return VoidValue.INSTANCE;
            }
            JSONArray commentsJson = response.optJSONArray("comments");
            ArrayList<ChatComment> comments = new ArrayList<>();
            if (commentsJson != null) {
                for (int i = 0; i < commentsJson.length(); i++) {
                    JSONObject object = commentsJson.optJSONObject(i);
                    if (object != null) {
                        comments.add(parser.parseComment(object));
                    }
                }
            }
            typedCallback.invoke(comments, null);
            return VoidValue.INSTANCE;
        }
        case 7: {
            Handler handler = (Handler) first;
            Activity activity = (Activity) second;
            JSONObject response = (JSONObject) arg1;
            String err = (String) arg2;
            handler.post(new HandlerTask(activity, response, err, 0));
            return VoidValue.INSTANCE;
        }
        case 8: {
            CommentCallback callback = (CommentCallback) first;
            CommentParser parser = (CommentParser) second;
            JSONObject response = (JSONObject) arg1;
            String err = (String) arg2;
            if (response == null) {
                callback.invoke(null);
                return VoidValue.INSTANCE;
            }
            JSONArray commentsJson = response.optJSONArray("comments");
            ArrayList<ChatComment> comments = new ArrayList<>();
            if (commentsJson != null) {
                for (int i = 0; i < commentsJson.length(); i++) {
                    JSONObject object = commentsJson.optJSONObject(i);
                    if (object != null) {
                        comments.add(parser.parseComment(object));
                    }
                }
            }
            callback.invoke(ResourceUtils.fromJson(response, comments));
            return VoidValue.INSTANCE;
        }
        case 9: {
            Activity activity = (Activity) first;
            ValueTransform dialog = (ValueTransform) second;
            boolean success = (Boolean) arg1;
            String err = (String) arg2;
            // Posted on E2eePrompts.mainHandler, not on a handler owned by the activity.
            E2eePrompts.mainHandler.post(new BoolArgTask(success, activity, dialog, err,
                    4));
            return VoidValue.INSTANCE;
        }
        case 10: {
            return E2EEManager.sendEncryptedKey((TwoArgCallback) first, (String) second, (PublicKey) arg1, (String) arg2);
        }
        case 11: {
            UpdateHost host = (UpdateHost) first;
            UpdateItem item = (UpdateItem) second;
            boolean success = (Boolean) arg1;
            String err = (String) arg2;
            // A fresh main-looper Handler on each call, so the task runs on the main thread
            // whichever thread delivered the result.
            Handler updateHandler = new Handler(Looper.getMainLooper());
            updateHandler.post(new ActionTask(host, success, item, 14));
            return VoidValue.INSTANCE;
        }
        case 12: {
            ExpertApplyActivity executor = (ExpertApplyActivity) first;
            ApplyResultHandler runnable = (ApplyResultHandler) second;
            MediaResult result = (MediaResult) arg1;
            String err = (String) arg2;
            // Runs inline rather than posted. Once the activity is finishing or destroyed nothing
            // is touched, and loading keeps its old value.
            if (!executor.isFinishing() && !executor.isDestroyed()) {
                // Cleared for both success and failure.
                executor.loading = false;
                if (result != null) {
                    executor.mediaResult = result;
                    runnable.showResult(result);
                    if (executor.statusView != null) {
                        executor.statusView.setText(executor.getString(R.string.experts_apply_status_ready));
                    }
                } else {
                    runnable.showError();
                    // Falls back to the generic load error, so the toast always has text.
                    if (err == null) {
                        err = executor.getString(R.string.experts_error_load);
                        err.getClass();
                    }
                    ToastHelper.show(executor, err);
                }
                return VoidValue.INSTANCE;
            }
            return VoidValue.INSTANCE;
        }
        case 13: {
            // Argument order differs from most kinds: arg1 is the status code and arg2 the JSON
            // response.
            Activity activity = (FriendsBotWartelisteActivity) first;
            TwoArgCallback handler = (TwoArgCallback) second;
            int statusCode = (Integer) arg1;
            JSONObject response = (JSONObject) arg2;
            activity.runOnUiThread(new ArgTask(activity, handler, statusCode, response, 19));
            return VoidValue.INSTANCE;
        }
        case 14: {
            ChallengeApi api = (ChallengeApi) first;
            ChatResultCallback callback = (ChatResultCallback) second;
            JSONObject response = (JSONObject) arg1;
            // In kinds 14 to 20 arg2 is the status code. intValue() throws NullPointerException on
            // null before any callback runs. The code is forwarded to the callback on every
            // outcome.
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            JSONObject chatJson = null;
            if (response != null) {
                chatJson = response.optJSONObject("chat");
            }
            // Success needs a non-null response, "success": true and a "chat" object. If any is
            // missing the result is null and parseError is called, possibly with a null response.
            if (response != null && response.optBoolean("success", false) && chatJson != null) {
                callback.invoke(api.parseChat(chatJson), statusCode, null);
                return VoidValue.INSTANCE;
            }
            callback.invoke(null, statusCode, api.parseError(response));
            return VoidValue.INSTANCE;
        }
        case 15: {
            ChallengeApi api = (ChallengeApi) first;
            ListingsCallback callback = (ListingsCallback) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            if (response != null && response.optBoolean("success", false)) {
                ArrayList<ChallengeListing> listings = new ArrayList<>();
                JSONArray listingsJson = response.optJSONArray("listings");
                if (listingsJson != null) {
                    for (int i = 0; i < listingsJson.length(); i++) {
                        JSONObject item = listingsJson.optJSONObject(i);
                        if (item != null) {
                            listings.add(api.parseListing(item));
                        }
                    }
                }
                boolean available = response.optBoolean("available", false);
                boolean canCreate = response.optBoolean("can_create", false);
                // Blank strings become null, so callers need only a null check: "  " gives null.
                String createBlockReason = ChallengeApi.optString(response, "create_block");
                if (StringUtils.isBlank(createBlockReason)) {
                    createBlockReason = null;
                }
                String restrictedMessage = ChallengeApi.optString(response, "restricted");
                if (StringUtils.isBlank(restrictedMessage)) {
                    restrictedMessage = null;
                }
                String notice = ChallengeApi.optString(response, "notice");
                if (StringUtils.isBlank(notice)) {
                    notice = null;
                }
                callback.invoke(new ListingsResult(available, listings, canCreate, createBlockReason, restrictedMessage, notice), statusCode, null);
            } else {
                callback.invoke(null, statusCode, api.parseError(response));
            }
            return VoidValue.INSTANCE;
        }
        case 16: {
            ChallengeApi api = (ChallengeApi) first;
            ListingsCallback callback = (ListingsCallback) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            if (response != null && response.optBoolean("success", false)) {
                ArrayList<ChallengeItem> challenges = new ArrayList<>();
                JSONArray challengesJson = response.optJSONArray("challenges");
                if (challengesJson != null) {
                    for (int i = 0; i < challengesJson.length(); i++) {
                        JSONObject item = challengesJson.optJSONObject(i);
                        if (item != null) {
                            challenges.add(api.parseChallenge(item));
                        }
                    }
                }
                boolean available = response.optBoolean("available", false);
                boolean canCreate = response.optBoolean("can_create", false);
                String createBlockReason = ChallengeApi.optString(response, "create_block");
                if (StringUtils.isBlank(createBlockReason)) {
                    createBlockReason = null;
                }
                String today = ChallengeApi.optString(response, "today");
                // optInt returns 366 when "max_days" is absent or not numeric. "today" is not
                // blank-normalized, unlike "create_block".
                int maxDays = response.optInt("max_days", 366);
                callback.invoke(new ChallengesResult(available, challenges, canCreate, createBlockReason, today, maxDays), statusCode, null);
            } else {
                callback.invoke(null, statusCode, api.parseError(response));
            }
            return VoidValue.INSTANCE;
        }
        case 17: {
            ResultCallback3 callback = (ResultCallback3) first;
            ChallengeApi api = (ChallengeApi) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            // False whenever the response is null. parseError is called on success too, and its
            // result is passed either way.
            Boolean success = response != null && response.optBoolean("success", false);
            callback.invoke(success, statusCode, api.parseError(response));
            return VoidValue.INSTANCE;
        }
        case 18: {
            ChallengeApi api = (ChallengeApi) first;
            ChallengeCallback callback = (ChallengeCallback) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            JSONObject challengeJson = null;
            if (response != null) {
                challengeJson = response.optJSONObject("challenge");
            }
            if (response != null && response.optBoolean("success", false) && challengeJson != null) {
                callback.invoke(api.parseChallenge(challengeJson), statusCode, null);
                return VoidValue.INSTANCE;
            }
            callback.invoke(null, statusCode, api.parseError(response));
            return VoidValue.INSTANCE;
        }
        case 19: {
            ChallengeApi api = (ChallengeApi) first;
            ActionCallback callback = (ActionCallback) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            JSONObject challengeJson = null;
            if (response != null) {
                challengeJson = response.optJSONObject("challenge");
            }
            if (response != null && response.optBoolean("success", false) && challengeJson != null) {
                callback.invoke(api.parseChallenge(challengeJson), statusCode, null);
                return VoidValue.INSTANCE;
            }
            callback.invoke(null, statusCode, api.parseError(response));
            return VoidValue.INSTANCE;
        }
        case 20: {
            ChallengeApi api = (ChallengeApi) first;
            ResultCallback3 callback = (ResultCallback3) second;
            JSONObject response = (JSONObject) arg1;
            Integer statusCode = (Integer) arg2;
            statusCode.intValue();
            JSONObject listingJson = null;
            if (response != null) {
                listingJson = response.optJSONObject("listing");
            }
            if (response != null && response.optBoolean("success", false) && listingJson != null) {
                callback.invoke(api.parseListing(listingJson), statusCode, null);
                return VoidValue.INSTANCE;
            }
            callback.invoke(null, statusCode, api.parseError(response));
            return VoidValue.INSTANCE;
        }
        case 21: {
            FtuiDialogHolder holder = (FtuiDialogHolder) first;
            Context context = (Context) second;
            boolean success = (Boolean) arg1;
            String message = (String) arg2;
            holder.handler.post(new BoolArgTask(holder, success, context, message, 10));
            return VoidValue.INSTANCE;
        }
        case 22: {
            Activity activity = (Activity) first;
            String parameter = (String) second;
            List parameterList = (List) arg1;
            String errorText = (String) arg2;
            VoidAction action = new VoidAction(parameterList, activity, errorText, parameter, 17);
            // The action is built on the calling thread but only runs through runOnUiThread.
            activity.runOnUiThread(new RunOnUi(0, activity, action));
            return VoidValue.INSTANCE;
        }
        case 23: {
            Activity activity = (GroupChatCreateActivity) first;
            String inviteCode = (String) second;
            int statusCode = (Integer) arg1;
            String body = (String) arg2;
            activity.runOnUiThread(new ArgTask(activity, statusCode, inviteCode, body, 22));
            return VoidValue.INSTANCE;
        }
        case 24: {
            GroupChatSettingsActivity activity = (GroupChatSettingsActivity) first;
            String action = (String) second;
            boolean success = (Boolean) arg1;
            String err = (String) arg2;
            activity.runOnUiThread(new GroupSettingsTask(activity, success, action, err));
            return VoidValue.INSTANCE;
        }
        case 25: {
            GroupDetailActivity activity = (GroupDetailActivity) first;
            DetailCallback dialog = (DetailCallback) second;
            boolean success = (Boolean) arg1;
            String err = (String) arg2;
            activity.mainHandler.post(new BoolArgTask(activity, success, dialog, err,
                    11));
            return VoidValue.INSTANCE;
        }
        case 26: {
            GroupDetailActivity activity = (GroupDetailActivity) first;
            File source = (File) second;
            int resultCode = (Integer) arg1;
            String errorDetail = (String) arg2;
            // Cleared before the lifecycle check, so the flag resets even when the activity is
            // going away.
            activity.pickingImage = false;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // The source file is deleted only on this path. The crop, cancel and error paths
                // keep it, and delete's result is ignored.
                source.delete();
                return VoidValue.INSTANCE;
            }
            // 0 launches the cropper, 1 is a cancel, and any other code is shown as an error with
            // errorDetail.
            switch (resultCode) {
            case 0: {
                String targetPrefix = activity.coverMode ? "ft_grp_cover_crop_" : "ft_grp_crop_";
                // The name is unique per millisecond, such as ft_grp_cover_crop_<millis>.jpg in
                // the cache dir.
                String destinationPath = new File(activity.getCacheDir(), targetPrefix + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                try {
                    ActivityResultLauncher<Intent> launcher = activity.cropLauncher;
                    // Cover mode crops to 16:9 (about 1.778); otherwise the crop is square (1.0).
                    float ratio = activity.coverMode ? 16f / 9f : 1f;
                    Intent intent = new Intent(activity, ProfileCoverCropActivity.class);
                    intent.putExtra("extra_input_path", source.getAbsolutePath());
                    // The path comes from getAbsolutePath on a non-empty name, so this extra is
                    // always set.
                    if (destinationPath != null && !StringUtils.isBlank(destinationPath)) {
                        intent.putExtra("extra_output_path", destinationPath);
                    }
                    intent.putExtra("extra_aspect", ratio);
                    intent.putExtra("extra_show_presets", false);
                    launcher.launch(intent);
                } catch (Exception ex) {
                    String msg = activity.getString(R.string.group_img_crop_err, ex.getMessage());
                    msg.getClass();
                    activity.showError(msg);
                }
                return VoidValue.INSTANCE;
            }
            case 1: {
                String errorMsg = activity.getString(R.string.group_img_crop_cancelled);
                errorMsg.getClass();
                activity.showError(errorMsg);
                return VoidValue.INSTANCE;
            }
            default: {
                String errorMsg = activity.getString(R.string.group_img_crop_err, errorDetail);
                errorMsg.getClass();
                activity.showError(errorMsg);
                return VoidValue.INSTANCE;
            }
            }
        }
        case 27: {
            ChatResult callback = (ChatResult) first;
            GroupDetailActivity activity = (GroupDetailActivity) second;
            boolean success = (Boolean) arg1;
            int roomId = ((Integer) arg2).intValue();
            // A negative roomId means failure: success is ignored and the callback gets false, 0
            // and the generic toast_error text. Otherwise success is passed through as given.
            if (roomId >= 0) {
                callback.invoke(success, roomId, null);
                return VoidValue.INSTANCE;
            }
            callback.invoke(false, 0, activity.getString(R.string.toast_error));
            return VoidValue.INSTANCE;
        }
        case 28: {
            return GroupE2EE.distributeKeys((MenuAnchor) first, (CountDownLatch) second, (List) arg1, (String) arg2);
        }
        default: {
            File target = (File) first;
            GroupExtrasActivity activity = (GroupExtrasActivity) second;
            FileResult result = (FileResult) arg1;
            String err = (String) arg2;
            // The temp file is removed before the result is posted, whatever the outcome.
            try {
                target.delete();
            } catch (Throwable t) {
                // a leftover temp file is not worth failing over
            }
            activity.mainHandler.post(new UiActionTask(activity, result, err, 3));
            return VoidValue.INSTANCE;
        }
        }
    }
}
