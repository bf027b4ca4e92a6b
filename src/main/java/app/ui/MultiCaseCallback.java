/*
 * Routes the two results of a finished operation, turn and extra, to one of twenty-nine numbered
 * cases or a default, chosen by kind. Each case reads its meaning of captured1 to captured3, turn
 * and extra from kind, so whoever builds the callback and whoever invokes it must agree on those
 * types. Most cases cast the values to an activity, a view and a callback, then post a runnable to
 * a handler or the UI thread so the screen changes happen there. A few do the work themselves:
 * case 4 builds a Comment, case 14 builds a Leaderboard from JSON, and cases 8 and 19 launch a
 * crop screen. Cases 24 and 25 instead write into one-element arrays and count down a latch for a
 * waiting thread.
 */
package app.ui;
import app.core.ActionRunnable5;
import app.core.ActivityTask;
import app.core.AppHelpers5;
import app.core.ChatNotifyTask;
import app.core.ChatTypersRunnable;
import app.core.ChatUpdateTask;
import app.core.CircleSummary;
import app.core.DeferredAction6;
import app.core.DispatchLambda6;
import app.core.FeedAdapter;
import app.core.FeedPostAction;
import app.core.FileTransferUtils;
import app.core.FollowedHashtag;
import app.core.FriendsAdapter2;
import app.core.GrlComments;
import app.core.GroupExtrasApi;
import app.core.ItemViewHolder31;
import app.core.ItemViewHolder5;
import app.core.ItemsFlagHolder;
import app.core.LabelInfo;
import app.core.LeaderEntry;
import app.core.MessageBanner;
import app.core.NoArgActionInvoker;
import app.core.PageStats;
import app.core.PhotoTarget;
import app.core.PostItem;
import app.core.ReportClient;
import app.core.SheetDialog;
import app.core.TaskRunnable8;
import app.core.TripleArgDispatcher;
import app.core.UserProfile;
import app.core.ResultCallback4;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import ft.ErrorTask;
import app.core.MediaItemViewHolder;
import app.core.FollowState;

import app.core.FriendsUi;

import app.core.E2eePrompts;
import app.core.TripleParamFunction;
import app.core.Leaderboard;
import app.core.BiCallback;


import app.core.PageItem;
import app.core.PersonRef;
import app.core.Comment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.BioLink;
import app.core.CommentParser;
import app.core.ContextHolder;
import app.core.DeferredAction;
import app.core.KeyCallback;
import app.core.ResultCode;
import app.core.StringUtils;
import app.core.ChatMessage3;
import app.core.TaggedHolder;
import app.core.ValueTransform;
import kotlin.text.StringsKt;

/**
 * {@link TwoArgCallback}, dessen Verhalten {@code kind} waehlt; die erfassten Werte stehen in
 * {@code captured1} bis {@code captured3}.
 */
public final class MultiCaseCallback implements TwoArgCallback {

    /**
     * Only values 0 to 28 have their own case; every other value, negative ones included, falls to
     * the default branch, which expects a ProfileActivity, an ImageView and a ProgressBar.
     */
    public final int kind;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * kind comes last in the argument list but is stored first. The captured objects are not
     * checked here, so a wrong type only surfaces as a ClassCastException when invoke runs.
     */
    public MultiCaseCallback(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object turn, Object extra) {
        switch (kind) {
        case 0:
            BioLink link = (BioLink) turn;
            String nick = (String) extra;
            BioLinksEditActivity bioActivity = (BioLinksEditActivity) captured1;
            AlertDialog dlg = (AlertDialog) captured2;
            View view = (View) captured3;
            // The dialog and its save button become the loading indicator that TaskDispatcher2 kind 7
            // hides on success or re-enables on failure; nick is the error text of a failed save.
            bioActivity.handler.post(new app.core.TaskDispatcher2(bioActivity, link, new app.core.LoadingIndicator(dlg, null, view), nick, 7));
            return VoidValue.INSTANCE;
        case 1:
                app.core.DispatchCallback dispatchCallback = (app.core.DispatchCallback) captured1;
                ChatActivity chatActivity = (ChatActivity) captured2;
                ChatMessage3 chatMessage = (ChatMessage3) captured3;
                String keyResult = (String) turn;
                String keyError = (String) extra;
                // A non-null key result goes straight to the dispatch callback with a null error.
                // Only a null result leads to keyError being shown through ChatTypersRunnable kind
                // 16 on the main handler.
                if (keyResult != null) {
                    int none = ChatActivity.NONE;
                    dispatchCallback.invoke(keyResult, null);
                } else {
                    chatActivity.mainHandler.post(new ChatTypersRunnable(chatActivity, chatMessage, keyError, 16));
                }
                return Unit.INSTANCE;
        case 2:
                DeferredAction6 deferredAction = (DeferredAction6) captured1;
                ChatActivity groupChatActivity = (ChatActivity) captured2;
                ChatUpdateTask chatUpdateTask = (ChatUpdateTask) captured3;
                Integer num = (Integer) turn;
                int intValue = num;
                String rejection = (String) extra;
                Unit unitValue = Unit.INSTANCE;
                // A positive count is passed on unchanged with no error. Zero or a negative count
                // is treated as a rejection whose text is extra, which may be null.
                if (intValue > 0) {
                    int none = ChatActivity.NONE;
                    deferredAction.invoke(num, null);
                } else {
                    AppHelpers5.logWarning("Gruppen-E2EE abgelehnt: ", rejection, groupChatActivity.logTag);
                    // A rejection marked "hybrid_required|" is answered at once with a count of
                    // zero and a reason. When the StringsKt.isBlank test holds for the extracted reason, a
                    // string resource replaces it.
                    if (rejection != null && StringsKt.startsWith(rejection, "hybrid_required|", false)) {
                        Integer zero = 0;
                        String reason = StringsKt.removePrefix(rejection, "hybrid_required|");
                        if (StringsKt.isBlank(reason)) {
                            reason = groupChatActivity.getString(2131964848);
                            // Calling getClass throws NullPointerException when the string is
                            // null, so it serves purely as a null check; the same pattern recurs
                            // throughout this method.
                            reason.getClass();
                        }
                        deferredAction.invoke(zero, reason);
                    } else {
                        // Any other rejection first calls GroupE2EE.vergessen for this group id.
                        // The retry text then goes to postUiUpdate, with the update task and the
                        // deferred action wrapped as its two actions.
                        GroupE2EE.INSTANCE.vergessen(groupChatActivity.groupId);
                        String retryText = groupChatActivity.getString(2131962691);
                        retryText.getClass();
                        groupChatActivity.postUiUpdate(retryText, new NoArgActionInvoker(chatUpdateTask, 1)::invoke, new ChatNotifyTask(deferredAction, groupChatActivity, 2)::invoke);
                    }
                }
                return unitValue;
        case 3:
                ChatActivity senderActivity = (ChatActivity) captured1;
                ChatMessage3 pendingMessage = (ChatMessage3) captured2;
                app.core.ChatActionHandler2 chatActionHandler = (app.core.ChatActionHandler2) captured3;
                boolean booleanValue = ((Boolean) turn).booleanValue();
                String sendError = (String) extra;
                // The send outcome, the pending message, the handler and the error are posted
                // together as ActionRunnable5 kind 3, so the main thread sees all of them at once.
                senderActivity.mainHandler.post(new ActionRunnable5(senderActivity, booleanValue, pendingMessage, chatActionHandler, sendError, 3));
                return Unit.INSTANCE;
        case 4:
                FeedPostAction feedPostAction = (FeedPostAction) captured1;
                String fallbackId = (String) captured2;
                CommentParser commentParser = (CommentParser) captured3;
                JSONObject commentResponse = (JSONObject) turn;
                String commentError = (String) extra;
                Comment comment;
                // commentJson is resolved before the null test, so it is always null when the
                // response is null.
                JSONObject commentJson = commentResponse != null ? commentResponse.optJSONObject("comment") : null;
                // A null response is the failure path, and only commentError reaches
                // feedPostAction. A response that lacks a comment object still counts as success.
                if (commentResponse == null) {
                    feedPostAction.invoke(null, commentError);
                } else {
                    if (commentJson != null) {
                        comment = commentParser.parseComment(commentJson);
                    } else {
                        // The fallback Comment carries fallbackId and otherwise zero, empty, false
                        // or null values. The trailing constant is passed to the constructor as it
                        // stands.
                        comment = new Comment(0, 0, "", "", null, false, false, fallbackId, "", "", null, null, 0, null, 0, null, null, null, null, null, null, false, false, false, null, null, false, 134216704);
                    }
                    feedPostAction.invoke(comment, null);
                }
                return Unit.INSTANCE;
        case 5:
            Activity caller = (Activity) captured1;
            ValueTransform onResult = (ValueTransform) captured2;
            String notice = (String) captured3;
            boolean keyOk = (Boolean) turn;
            String code = (String) extra;
            // The key outcome, the error code, the caller, onResult and the notice are all handed
            // to one RunnableDelegate on the E2eePrompts main handler, not on the thread that
            // completed the key step.
            E2eePrompts.mainHandler.post(new RunnableDelegate(keyOk, caller, onResult, code, notice));
            return VoidValue.INSTANCE;
        case 6:
            TwoArgCallback keyCallback = (TwoArgCallback) captured1;
            String groupId = (String) captured2;
            PrivateKey priv = (PrivateKey) captured3;
            PublicKey pub = (PublicKey) turn;
            String err = (String) extra;
            // The fetched public key and error, together with the captured callback, group id and
            // private key, go to E2EEManager.handlePublicKey, and its result is returned
            // unchanged.
            return E2EEManager.handlePublicKey(keyCallback, groupId, priv, pub, err);
        case 7:
            TwoArgCallback serverCallback = (TwoArgCallback) captured1;
            String serverGroupId = (String) captured2;
            String serverId = (String) captured3;
            PublicKey serverKey = (PublicKey) turn;
            String serverErr = (String) extra;
            // The server key variant: serverId is passed alongside the group id, and the result of
            // handleServerPublicKey is returned unchanged.
            return E2EEManager.handleServerPublicKey(serverCallback, serverGroupId, serverId, serverKey, serverErr);
        case 8:
                EditProfileActivity editProfileActivity = (EditProfileActivity) captured1;
                File pickedFile = (File) captured2;
                PhotoTarget pickTarget = (PhotoTarget) captured3;
                int copyResult = ((Integer) turn).intValue();
                String copyError = (String) extra;
                // The copying flag is cleared before any other check, so it is reset on every
                // outcome, including the early return for a dead activity.
                editProfileActivity.copying = false;
                // A finishing or destroyed activity only gets its copied file deleted. No crop
                // screen or error is shown on it, and loading is left as it was.
                if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) {
                    pickedFile.delete();
                    return Unit.INSTANCE;
                }
                editProfileActivity.setLoading(false);
                String errorDetail = "";
                // copyResult 0 means the copy succeeded and the crop screen opens. A result of 1
                // shows the limit message with 40 as its argument. Any other value shows the
                // generic copy error with copyError as detail.
                if (copyResult == 0) {
                    try {
                        // pickTarget and cacheFile are stored on the activity before the launch.
                        // If anything in this block throws, the catch clears cacheFile again and
                        // deletes the file.
                        editProfileActivity.pickTarget = pickTarget;
                        editProfileActivity.cacheFile = pickedFile;
                        // The crop output is named ft_pp_crop_ followed by the current
                        // milliseconds and .jpg, so each crop gets its own file in the cache
                        // directory.
                        File cropFile = new File(editProfileActivity.getCacheDir(), "ft_pp_crop_" + System.currentTimeMillis() + ".jpg");
                        String absolutePath = cropFile.getAbsolutePath();
                        // Avatars are cropped square at 1.0. Every other target uses 1.7777778,
                        // which is 16 divided by 9.
                        float aspect = pickTarget == PhotoTarget.AVATAR ? 1.0f : 1.7777778f;
                        ActivityResultLauncher cropLauncher = editProfileActivity.cropLauncher;
                        Intent intent = new Intent(editProfileActivity, (Class<?>) ProfileCoverCropActivity.class);
                        intent.putExtra("extra_input_path", pickedFile.getAbsolutePath());
                        if (absolutePath != null && !StringsKt.isBlank(absolutePath)) {
                            intent.putExtra("extra_output_path", absolutePath);
                        }
                        intent.putExtra("extra_aspect", aspect);
                        intent.putExtra("extra_show_presets", false);
                        cropLauncher.launch(intent);
                    } catch (Exception e) {
                        pickedFile.delete();
                        editProfileActivity.cacheFile = null;
                        String message = e.getMessage();
                        if (message != null) {
                            errorDetail = message;
                        }
                        // A null exception message leaves errorDetail as the empty string, so the
                        // format argument is empty rather than null.
                        String errorText = editProfileActivity.getString(2131954634, errorDetail);
                        errorText.getClass();
                        editProfileActivity.showError(errorText, null);
                    }
                } else if (copyResult != 1) {
                    pickedFile.delete();
                    // A failed copy with no error text is formatted with an empty detail instead
                    // of null.
                    if (copyError == null) {
                        copyError = "";
                    }
                    String errorText = editProfileActivity.getString(2131954634, copyError);
                    errorText.getClass();
                    editProfileActivity.showError(errorText, null);
                } else {
                    pickedFile.delete();
                    String errorText = editProfileActivity.getString(2131965267, 40);
                    errorText.getClass();
                    editProfileActivity.showError(errorText, null);
                }
                return Unit.INSTANCE;
        case 9:
                ExpertApplyActivity expertApplyActivity = (ExpertApplyActivity) captured1;
                MaterialButton applyButton = (MaterialButton) captured2;
                CharSequence applyLabel = (CharSequence) captured3;
                boolean applied = ((Boolean) turn).booleanValue();
                String applyError = (String) extra;
                boolean active = ExpertApplyActivity.sActive;
                // The applied flag, the button and its saved label go to ActionRunnable2 on the UI
                // thread.
                expertApplyActivity.runOnUiThread(new app.core.ActionRunnable2(expertApplyActivity, applyButton, applyLabel, applied));
                return Unit.INSTANCE;
        case 10:
                Activity hashtagsActivity = (FollowedHashtagsActivity) captured1;
                FollowedHashtag hashtagItem = (FollowedHashtag) captured2;
                ItemViewHolder5 hashtagViewHolder = (ItemViewHolder5) captured3;
                ((Boolean) turn).getClass();
                String hashtagError = (String) extra;
                hashtagsActivity.runOnUiThread(new ErrorTask(hashtagsActivity, hashtagItem, hashtagViewHolder, hashtagError, 6));
                return Unit.INSTANCE;
        case 11:
            FollowersListActivity followers = (FollowersListActivity) captured1;
            FollowState u = (FollowState) captured2;
            MediaItemViewHolder btn = (MediaItemViewHolder) captured3;
            boolean followOk = (Boolean) turn;
            String followError = (String) extra;
            // The follow outcome, the error, the FollowState and the row's view holder are handed
            // to one RunnableDelegate on the UI thread.
            followers.runOnUiThread(new RunnableDelegate(followers, u, followError, followOk, btn));
            return VoidValue.INSTANCE;
        case 12:
            ForgotPasswordActivity forgot = (ForgotPasswordActivity) captured1;
            MaterialButton resetButton = (MaterialButton) captured2;
            TextView tvE = (TextView) captured3;
            boolean resetOk = (Boolean) turn;
            String resetMsg = (String) extra;
            // resetMsg must be non-null. A null message throws here, before anything is posted and
            // before the button or text view can change.
            resetMsg.getClass();
            forgot.handler.post(new RunnableDelegate(resetButton, forgot, tvE, resetOk, resetMsg, 9));
            return VoidValue.INSTANCE;
        case 13:
                FriendsAdapter2 friendsAdapter = (FriendsAdapter2) captured1;
                Context friendContext = (Context) captured2;
                ItemViewHolder31 friendViewHolder = (ItemViewHolder31) captured3;
                boolean friendSuccess = ((Boolean) turn).booleanValue();
                String friendError = (String) extra;
                // Posts ActionRunnable5 kind 10 to the adapter's handler with the row's view
                // holder, the outcome and the error.
                friendsAdapter.handler.post(new ActionRunnable5(friendSuccess, friendContext, friendsAdapter, friendViewHolder, friendError, 10));
                return Unit.INSTANCE;
        case 14:
                GroupExtrasApi apiClient = (GroupExtrasApi) captured1;
                TripleArgDispatcher leaderboardCallback = (TripleArgDispatcher) captured2;
                String periodName = (String) captured3;
                JSONObject leaderboardResponse = (JSONObject) turn;
                Integer requestId = (Integer) extra;
                // requestId must be non-null. It is passed back unchanged on every path, success
                // or failure.
                requestId.getClass();
                if (leaderboardResponse != null) {
                    apiClient.getClass();
                    // A null response or one without success=true gives a null result and the
                    // message from GroupExtrasApi.parseMessage.
                    if (leaderboardResponse.optBoolean("success", false)) {
                        // Entries are only collected on the success path. A success response
                        // without a leaderboard array yields an empty list, not a null one.
                        ArrayList entries = new ArrayList();
                        JSONArray rows = leaderboardResponse.optJSONArray("leaderboard");
                        if (rows != null) {
                            int length = rows.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject row = rows.optJSONObject(index);
                                if (row != null) {
                                    // rank falls back to the row's 1-based position, so a third
                                    // row without rank gets 3. A row that is not an object is
                                    // skipped but still uses up its index.
                                    int rank = row.optInt("rank", index + 1);
                                    int userId = row.optInt("user_id");
                                    String displayName = GroupExtrasApi.optStringField(row, "display_name");
                                    // username replaces display_name when the StringsKt.isBlank test holds
                                    // for display_name.
                                    if (StringsKt.isBlank(displayName)) {
                                        displayName = GroupExtrasApi.optStringField(row, "username");
                                    }
                                    // The avatar value always goes through
                                    // GroupExtrasApi.sanitizeHttpsUrl before it is stored.
                                    String avatarUrl = GroupExtrasApi.sanitizeHttpsUrl(GroupExtrasApi.optStringField(row, "avatar"));
                                    int posts = row.optInt("posts");
                                    int comments = row.optInt("comments");
                                    int reactions = row.optInt("reactions");
                                    int score = row.optInt("score");
                                    boolean isMe = row.optBoolean("is_me", false);
                                    entries.add(new LeaderEntry(rank, userId, displayName, avatarUrl, posts, comments, reactions, score, isMe));
                                }
                            }
                        }
                        // available is false when the key is missing. For example, available true,
                        // two valid rows and period "week" give Leaderboard(true, two entries,
                        // "week") and a null error.
                        boolean available = leaderboardResponse.optBoolean("available", false);
                        String period = GroupExtrasApi.optStringField(leaderboardResponse, "period");
                        // The period from the response overrides the stored periodName unless the
                        // StringsKt.isBlank test holds for it.
                        if (!StringsKt.isBlank(period)) {
                            periodName = period;
                        }
                        leaderboardCallback.invoke(new Leaderboard(available, entries, periodName), requestId, null);
                    } else {
                        apiClient.getClass();
                        leaderboardCallback.invoke(null, requestId, GroupExtrasApi.parseMessage(leaderboardResponse));
                    }
                } else {
                    apiClient.getClass();
                    leaderboardCallback.invoke(null, requestId, GroupExtrasApi.parseMessage(leaderboardResponse));
                }
                return Unit.INSTANCE;
        case 15:
            GroupDetailActivity group = (GroupDetailActivity) captured1;
            String detailGroupId = (String) captured2;
            TaggedHolder groupDialog = (TaggedHolder) captured3;
            boolean success = (Boolean) turn;
            String groupError = (String) extra;
            // The outcome, the group id, the dialog holder and the error go to RunnableDelegate
            // kind 12 on the group screen's main handler.
            group.mainHandler.post(new RunnableDelegate(group, success, detailGroupId, groupDialog, groupError, 12));
            return VoidValue.INSTANCE;
        case 16:
                // Delegates straight to GroupE2EE.startGroupDecrypt with the captured callback, id
                // and context plus the received bytes and error, and returns its result.
                return GroupE2EE.startGroupDecrypt((ResultCallback4) captured1, (String) captured2, (Context) captured3, (byte[]) turn, (String) extra);
        case 17:
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) captured1;
                LinearLayout commentsContainer = (LinearLayout) captured2;
                CircleSummary circleSummary = (CircleSummary) captured3;
                GrlComments grlComments = (GrlComments) turn;
                String readingError = (String) extra;
                int defaultId = GroupReadingActivity.DEFAULT_ID;
                // The container, the loaded comments, the error and the summary are bundled into
                // TaskRunnable8 kind 6 and run through the activity's runOnUi.
                groupReadingActivity.runOnUi(new TaskRunnable8(commentsContainer, grlComments, groupReadingActivity, readingError, circleSummary, 6));
                return Unit.INSTANCE;
        case 18:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) captured1;
                MaterialButton pageButton = (MaterialButton) captured2;
                SheetDialog sheetDialog = (SheetDialog) captured3;
                String pageResult = (String) turn;
                String pageError = (String) extra;
                // PollTask picks its behaviour from the final number. This case uses 23, and cases
                // 20, 21 and 22 use 24, 25 and 26 of the same class.
                pageDetailActivity.mainHandler.post(new core.PollTask((Object) pageDetailActivity, (Object) pageButton, pageResult, (Object) sheetDialog, (Object) pageError, 23));
                return Unit.INSTANCE;
        case 19:
                PageDetailActivity imagePageActivity = (PageDetailActivity) captured1;
                File pageImageFile = (File) captured2;
                String imageKind = (String) captured3;
                int pageCopyResult = ((Integer) turn).intValue();
                String pageCopyError = (String) extra;
                // Follows the same steps as case 8 for page images: the flag is cleared, a dead
                // activity only deletes the file, 0 launches the crop, 1 shows the limit message
                // with 40, and any other value shows a fixed failure text. Unlike case 8, no error
                // detail is shown.
                imagePageActivity.copyInProgress = false;
                if (imagePageActivity.isFinishing() || imagePageActivity.isDestroyed()) {
                    pageImageFile.delete();
                    return Unit.INSTANCE;
                } else if (pageCopyResult == 0) {
                    try {
                        imagePageActivity.tempImageFile = pageImageFile;
                        // imageKind goes into the file name, so a profile image is cropped to
                        // ft_pgimg_profile_ followed by the milliseconds and .jpg.
                        File pageCropFile = new File(imagePageActivity.getCacheDir(), "ft_pgimg_" + imageKind + "_" + System.currentTimeMillis() + ".jpg");
                        String pageCropPath = pageCropFile.getAbsolutePath();
                        ActivityResultLauncher workspaceLauncher = imagePageActivity.workspaceLauncher;
                        // The aspect is 1.0 when Intrinsics.areEqual matches imageKind against "profile",
                        // otherwise 1.7777778, which is 16:9.
                        float pageAspect = Intrinsics.areEqual(imageKind, "profile") ? 1.0f : 1.7777778f;
                        Intent pageCropIntent = new Intent(imagePageActivity, (Class<?>) ProfileCoverCropActivity.class);
                        pageCropIntent.putExtra("extra_input_path", pageImageFile.getAbsolutePath());
                        if (pageCropPath != null && !StringsKt.isBlank(pageCropPath)) {
                            pageCropIntent.putExtra("extra_output_path", pageCropPath);
                        }
                        pageCropIntent.putExtra("extra_aspect", pageAspect);
                        pageCropIntent.putExtra("extra_show_presets", false);
                        workspaceLauncher.launch(pageCropIntent);
                    } catch (Exception ignored) {
                        pageImageFile.delete();
                        imagePageActivity.tempImageFile = null;
                        String failText = imagePageActivity.getString(2131965726);
                        failText.getClass();
                        MessageBanner.showError(imagePageActivity, failText);
                    }
                } else if (pageCopyResult != 1) {
                    pageImageFile.delete();
                    String copyFailText = imagePageActivity.getString(2131965726);
                    copyFailText.getClass();
                    MessageBanner.showError(imagePageActivity, copyFailText);
                } else {
                    pageImageFile.delete();
                    String limitText = imagePageActivity.getString(2131965728, 40);
                    limitText.getClass();
                    MessageBanner.showError(imagePageActivity, limitText);
                }
                return Unit.INSTANCE;
        case 20:
                PageDetailActivity nameEditActivity = (PageDetailActivity) captured1;
                MaterialButton saveButton = (MaterialButton) captured2;
                TextInputEditText nameInput = (TextInputEditText) captured3;
                Integer saveResult = (Integer) turn;
                String saveError = (String) extra;
                // The save result, the button and the name field travel to PollTask 24 on the main
                // handler, with the error alongside.
                nameEditActivity.mainHandler.post(new core.PollTask(nameEditActivity, saveButton, saveResult, nameInput, saveError, 24));
                return Unit.INSTANCE;
        case 21:
                Activity statsActivity = (Activity) captured1;
                TaggedHolder statsDialog = (TaggedHolder) captured2;
                LinearLayout statsContainer = (LinearLayout) captured3;
                PageStats pageStats = (PageStats) turn;
                String statsError = (String) extra;
                // Posts through the shared HandlerHolder.mainHandler, as only a plain Activity is
                // captured here.
                app.core.HandlerHolder.mainHandler.post(new core.PollTask(statsActivity, statsDialog, statsContainer, pageStats, statsError, 25));
                return Unit.INSTANCE;
        case 22:
                PageMessageActivity pageMessageActivity = (PageMessageActivity) captured1;
                Button sendButton = (Button) captured2;
                CharSequence sendLabel = (CharSequence) captured3;
                Integer sendResult = (Integer) turn;
                String sendMessageError = (String) extra;
                // The send button, its label, the result code and the error go to PollTask 26 on
                // the activity's handler.
                pageMessageActivity.handler.post(new core.PollTask(pageMessageActivity, sendButton, sendLabel, sendResult, sendMessageError, 26));
                return Unit.INSTANCE;
        case 23:
                Activity scheduleActivity = (Activity) captured1;
                PersonRef personRef = (PersonRef) captured2;
                String scheduleTitle = (String) captured3;
                ItemsFlagHolder itemsFlagHolder = (ItemsFlagHolder) turn;
                LabelInfo labelInfo = (LabelInfo) extra;
                Unit scheduleUnit = Unit.INSTANCE;
                // The dialog is only shown while the activity is alive. A null holder falls back
                // to the CollectionsKt.emptyList() items.
                if (!scheduleActivity.isFinishing() && !scheduleActivity.isDestroyed()) {
                    Handler uiHandler = FriendsUi.mainHandler;
                    // The items, or an empty list when the holder is null, pass through
                    // FriendsUi.collectLocations before showScheduleDialog receives them with the
                    // person and the title.
                    FriendsUi.showScheduleDialog(scheduleActivity, personRef, FriendsUi.collectLocations(itemsFlagHolder != null ? itemsFlagHolder.items : CollectionsKt.emptyList()), scheduleTitle);
                }
                return scheduleUnit;
        case 24:
            byte[][] b = (byte[][]) captured1;
            String[] url = (String[]) captured2;
            CountDownLatch latch = (CountDownLatch) captured3;
            byte[] fetchedKey = (byte[]) turn;
            String fetchError = (String) extra;
            // Both slots are written before countDown, so a thread returning from latch.await sees
            // the key bytes and the error together. CountDownLatch guarantees that writes made
            // before countDown are visible after await returns.
            b[0] = fetchedKey;
            url[0] = fetchError;
            latch.countDown();
            return VoidValue.INSTANCE;
        case 25:
            boolean[] okOut = (boolean[]) captured1;
            String[] errOut = (String[]) captured2;
            CountDownLatch doneLatch = (CountDownLatch) captured3;
            boolean stored = (Boolean) turn;
            String ref = (String) extra;
            // Same hand-off as case 24: the flag and the text are stored in slot 0 before the
            // latch is released, so the waiting thread reads both.
            okOut[0] = stored;
            errOut[0] = ref;
            doneLatch.countDown();
            return VoidValue.INSTANCE;
        case 26:
                FeedAdapter adapterContext = (FeedAdapter) captured1;
                PostItem postItem = (PostItem) captured2;
                ReportClient reportClient = (ReportClient) captured3;
                String reportTarget = (String) turn;
                String reportName = (String) extra;
                // Both the target and the name must be non-null. The name fills the message's
                // format argument.
                reportTarget.getClass();
                reportName.getClass();
                Context reportContext = adapterContext.context;
                String reportTitle = reportContext.getString(2131956180);
                reportTitle.getClass();
                String reportMessage = reportContext.getString(2131956175, reportName);
                String reportConfirm = reportContext.getString(2131956174);
                reportConfirm.getClass();
                String reportHint = reportContext.getString(2131956176);
                reportHint.getClass();
                // The dialog gets the title, the formatted message, the confirm text and the hint.
                // The flags, the limit 500 and 28752 are passed as they stand, and DispatchLambda6
                // kind 2 is its callback, carrying the adapter, post, target and report client.
                FileTransferUtils.showInputDialog(reportContext, reportTitle, reportMessage, reportConfirm, null, reportHint, null, "\ud83d\udea9", true, true, true, 500, false, null, new DispatchLambda6(adapterContext, postItem, reportTarget, reportClient, 2), 28752);
                return Unit.INSTANCE;
        case 27:
            PostDetailActivity postDetail = (PostDetailActivity) captured1;
            Comment editedComment = (Comment) captured2;
            String draft = (String) captured3;
            boolean editOk = (Boolean) turn;
            String noticeMsg = (String) extra;
            // The edit outcome, the edited comment, the draft text and the notice go to one
            // RunnableDelegate on the UI thread.
            postDetail.runOnUiThread(new RunnableDelegate(postDetail, editOk, editedComment, draft, noticeMsg));
            return VoidValue.INSTANCE;
        case 28:
                ProfileActivity profileActivity = (ProfileActivity) captured1;
                UserProfile userProfile = (UserProfile) captured2;
                String profileAction = (String) captured3;
                boolean profileSuccess = ((Boolean) turn).booleanValue();
                String profileError = (String) extra;
                // ActionRunnable2 kind 29 receives the outcome, the profile and the action string
                // on the main handler.
                profileActivity.mainHandler.post(new app.core.ActionRunnable2(profileActivity, profileSuccess, userProfile, profileAction, 29));
                return Unit.INSTANCE;
        default:
            ProfileActivity profileView = (ProfileActivity) captured1;
            ImageView info = (ImageView) captured2;
            ProgressBar codeText = (ProgressBar) captured3;
            String shortCode = (String) turn;
            String path = (String) extra;
            // Reached for any kind outside 0 to 28. The short code, the image view and the
            // progress bar go to TaskRunnable kind 20 on the UI thread.
            profileView.runOnUiThread(new TaskRunnable(profileView, shortCode, info, codeText, 20));
            return VoidValue.INSTANCE;
        }
    }
}
