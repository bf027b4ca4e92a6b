/*
 * Serves as one two-argument result callback for many unrelated screens, with kind choosing the
 * behaviour. A constructor stores up to three captured objects in first, second and third. invoke
 * casts them, together with its two arguments, to the types its kind expects, so a mismatch fails
 * with ClassCastException. Many kinds move to the main thread through a Handler, runOnUiThread or
 * runOnUi before touching views. Kinds 25 and 26 fill one-element arrays and release a
 * CountDownLatch for a waiting thread, and kinds 5, 6 and 16 forward to static methods.
 */
package app.core;


import ft.ErrorTask;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.SecurityReportActivity;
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
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class KeyCallback implements ResultCallback4 {
    /**
     * Captured values whose types depend on kind; each case casts them back, and cases 30 to 33 do
     * not read third.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    // Selects which callback body invoke runs.
    public final int kind;

    /**
     * Builds a kind 2 callback. The arguments are stored out of order (handler in first, activity
     * in second, message in third) to match the casts in case 2.
     */
    public KeyCallback(ChatActivity chatActivity, ChatMessage3 chatMessage, ChatActionHandler2 chatActionHandler) {
        this.kind = 2;
        this.second = chatActivity;
        this.third = chatMessage;
        this.first = chatActionHandler;
    }

    /**
     * Story viewer form (StoriesCallback2 and the highlight sheet's rows): the reply to
     * highlight_create / highlight_add, invoked with the highlight id (null on failure) and the
     * error text. Runs as case 30; the caller's own number stays in third.
     */
    public KeyCallback(StoriesViewerActivity activity, String highlightTitle, int callerKind) {
        this.kind = 30;
        this.first = activity;
        this.second = highlightTitle;
        this.third = callerKind;
    }

    /**
     * General form: the caller picks kind and must pass first, second and third in the order and
     * types that the matching case casts. Any kind not listed in invoke falls through to the
     * profile branch.
     */
    public KeyCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        // firstArg and secondArg are usually a result and an error text, with types set by each
        // case. An unboxing cast such as (Boolean) firstArg throws NullPointerException when the
        // result is null.
        switch (this.kind) {
            case 0:
                DispatchCallback dispatchCallback = (DispatchCallback) this.first;
                ChatActivity chatActivity = (ChatActivity) this.second;
                ChatMessage3 chatMessage = (ChatMessage3) this.third;
                String keyResult = (String) firstArg;
                String keyError = (String) secondArg;
                // A non-null key result goes straight to dispatchCallback on the calling thread
                // with no error. A null one posts ChatTypersRunnable variant 16 to the main
                // handler with the message and the error text.
                if (keyResult != null) {
                    int none = ChatActivity.NONE;
                    dispatchCallback.invoke(keyResult, null);
                } else {
                    chatActivity.mainHandler.post(new ChatTypersRunnable(chatActivity, chatMessage, keyError, 16));
                }
                return Unit.INSTANCE;
            case 1:
                DeferredAction6 deferredAction = (DeferredAction6) this.first;
                ChatActivity groupChatActivity = (ChatActivity) this.second;
                ChatUpdateTask chatUpdateTask = (ChatUpdateTask) this.third;
                Integer num = (Integer) firstArg;
                // num is unboxed here, so a null count throws NullPointerException before any
                // branch runs.
                int intValue = num;
                String rejection = (String) secondArg;
                Unit unitValue = Unit.INSTANCE;
                // A positive count is passed through unchanged; zero or a negative value is
                // treated as a rejection.
                if (intValue > 0) {
                    int none = ChatActivity.NONE;
                    deferredAction.invoke(num, null);
                } else {
                    // Every non-positive count is logged with the activity's logTag before the
                    // branches below.
                    AppHelpers5.logWarning("Gruppen-E2EE abgelehnt: ", rejection, groupChatActivity.logTag);
                    // A rejection marked "hybrid_required|" is answered at once with a count of
                    // zero and a reason. When the StringsKt.isBlank test holds for the extracted reason, a
                    // string resource replaces it.
                    if (rejection != null && StringsKt.startsWith(rejection, "hybrid_required|", false)) {
                        Integer zero = 0;
                        // For example, hybrid_required|peer missing yields deferredAction(0, "peer
                        // missing"), while hybrid_required| alone leaves a blank reason that the
                        // string resource replaces.
                        String reason = StringsKt.removePrefix(rejection, "hybrid_required|");
                        if (StringsKt.isBlank(reason)) {
                            reason = groupChatActivity.getString(2131964848);
                            reason.getClass();
                        }
                        deferredAction.invoke(zero, reason);
                    } else {
                        // Any other rejection, including a null one, first calls
                        // GroupE2EE.INSTANCE.vergessen for this groupId. It then hands
                        // postUiUpdate a text and two actions: NoArgActionInvoker variant 1 around
                        // chatUpdateTask and ChatNotifyTask variant 2 around deferredAction.
                        GroupE2EE.INSTANCE.vergessen(groupChatActivity.groupId);
                        String retryText = groupChatActivity.getString(2131962691);
                        retryText.getClass();
                        groupChatActivity.postUiUpdate(retryText, new NoArgActionInvoker(chatUpdateTask, 1)::invoke, new ChatNotifyTask(deferredAction, groupChatActivity, 2)::invoke);
                    }
                }
                return unitValue;
            case 2:
                ChatActivity senderActivity = (ChatActivity) this.second;
                ChatMessage3 pendingMessage = (ChatMessage3) this.third;
                ChatActionHandler2 chatActionHandler = (ChatActionHandler2) this.first;
                boolean booleanValue = ((Boolean) firstArg).booleanValue();
                String sendError = (String) secondArg;
                // Only posts ActionRunnable5 variant 3 to the activity's main handler, forwarding
                // the success flag, message, handler and error.
                senderActivity.mainHandler.post(new ActionRunnable5(senderActivity, booleanValue, pendingMessage, chatActionHandler, sendError, 3));
                return Unit.INSTANCE;
            case 3:
                FeedPostAction feedPostAction = (FeedPostAction) this.first;
                String fallbackId = (String) this.second;
                CommentParser commentParser = (CommentParser) this.third;
                JSONObject commentResponse = (JSONObject) firstArg;
                String commentError = (String) secondArg;
                Comment comment;
                // commentJson is read before the null test on the response and is used only when
                // the response exists.
                JSONObject commentJson = commentResponse != null ? commentResponse.optJSONObject("comment") : null;
                // There are three outcomes. A null response passes null with the error text. A
                // response without a comment object yields a placeholder Comment carrying
                // fallbackId and empty or zero fields. Otherwise CommentParser builds the comment,
                // and both of the last two outcomes pass a null error.
                if (commentResponse == null) {
                    feedPostAction.invoke(null, commentError);
                } else {
                    if (commentJson != null) {
                        comment = commentParser.parseComment(commentJson);
                    } else {
                        comment = new Comment(0, 0, "", "", null, false, false, fallbackId, "", "", null, null, 0, null, 0, null, null, null, null, null, null, false, false, false, null, null, false, 134216704);
                    }
                    feedPostAction.invoke(comment, null);
                }
                return Unit.INSTANCE;
            case 4:
                Activity hostActivity = (Activity) this.first;
                ValueTransform resultHandler = (ValueTransform) this.second;
                String label = (String) this.third;
                boolean succeeded = ((Boolean) firstArg).booleanValue();
                String resultMessage = (String) secondArg;
                // Posts to the shared ViewBuilders.mainHandler rather than a handler on the host,
                // so first only needs to be an Activity.
                ViewBuilders.mainHandler.post(new ActionRunnable5(succeeded, hostActivity, resultHandler, resultMessage, label));
                return Unit.INSTANCE;
            case 5:
                // Kinds 5, 6 and 16 forward the three stored values followed by both arguments.
                // They return whatever the target method returns, not Unit.INSTANCE.
                return E2EEManager.runSelfTestAsync((ResultCallback4) this.first, (String) this.second, (PrivateKey) this.third, (PublicKey) firstArg, (String) secondArg);
            case 6:
                return E2EEManager.encryptForSendWithKey((ResultCallback4) this.first, (String) this.second, (String) this.third, (PublicKey) firstArg, (String) secondArg);
            case 7:
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.first;
                File pickedFile = (File) this.second;
                PhotoTarget pickTarget = (PhotoTarget) this.third;
                int copyResult = ((Integer) firstArg).intValue();
                String copyError = (String) secondArg;
                // copying is cleared before any other check, so it is reset even when the screen
                // is finishing and the result is thrown away.
                editProfileActivity.copying = false;
                if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) {
                    // A closing screen gets no crop step, and the copied file is deleted so it
                    // does not stay in the cache directory.
                    pickedFile.delete();
                    return Unit.INSTANCE;
                }
                editProfileActivity.setLoading(false);
                String errorDetail = "";
                // copyResult chooses the outcome: 0 opens the crop screen, 1 shows a message
                // formatted with the number 40, and any other value shows the generic failure
                // text. That text carries copyError, or an empty string when it is null, and the
                // copied file is deleted in both of the last two cases.
                if (copyResult == 0) {
                    try {
                        // pickTarget and cacheFile are stored on the activity before the crop
                        // screen is launched; only cacheFile is cleared again, on the exception
                        // path.
                        editProfileActivity.pickTarget = pickTarget;
                        editProfileActivity.cacheFile = pickedFile;
                        // The millisecond timestamp gives each attempt its own output name:
                        // ft_pp_crop_ followed by the current milliseconds and .jpg.
                        File cropFile = new File(editProfileActivity.getCacheDir(), "ft_pp_crop_" + System.currentTimeMillis() + ".jpg");
                        String absolutePath = cropFile.getAbsolutePath();
                        // AVATAR crops square at 1.0, and every other target uses 1.7777778, the
                        // 16:9 ratio.
                        float aspect = pickTarget == PhotoTarget.AVATAR ? 1.0f : 1.7777778f;
                        ActivityResultLauncher cropLauncher = editProfileActivity.cropLauncher;
                        // Input is the copied file's absolute path; the crop activity also
                        // receives the aspect and a false extra_show_presets.
                        Intent intent = new Intent(editProfileActivity, (Class<?>) ProfileCoverCropActivity.class);
                        intent.putExtra("extra_input_path", pickedFile.getAbsolutePath());
                        // The output path extra is added only when the path is non-blank.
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
                        String errorText = editProfileActivity.getString(2131954634, errorDetail);
                        errorText.getClass();
                        editProfileActivity.showError(errorText, null);
                    }
                } else if (copyResult != 1) {
                    pickedFile.delete();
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
            case 8:
                ExpertApplyActivity expertApplyActivity = (ExpertApplyActivity) this.first;
                MaterialButton applyButton = (MaterialButton) this.second;
                CharSequence applyLabel = (CharSequence) this.third;
                boolean applied = ((Boolean) firstArg).booleanValue();
                String applyError = (String) secondArg;
                boolean active = ExpertApplyActivity.sActive;
                // The button, its stored label and the success flag go to ActionRunnable2 on the
                // UI thread.
                expertApplyActivity.runOnUiThread(new app.core.ActionRunnable2(expertApplyActivity, applyButton, applyLabel, applied));
                return Unit.INSTANCE;
            case 9:
                Activity hashtagsActivity = (FollowedHashtagsActivity) this.first;
                FollowedHashtag hashtagItem = (FollowedHashtag) this.second;
                ItemViewHolder5 hashtagViewHolder = (ItemViewHolder5) this.third;
                ((Boolean) firstArg).getClass();
                String hashtagError = (String) secondArg;
                // The result flag was only null-checked above. ErrorTask variant 6 runs on the UI
                // thread with the item, holder and error text.
                hashtagsActivity.runOnUiThread(new ErrorTask(hashtagsActivity, hashtagItem, hashtagViewHolder, hashtagError, 6));
                return Unit.INSTANCE;
            case 10:
                FollowersListActivity followersListActivity = (FollowersListActivity) this.first;
                FollowState followerItem = (FollowState) this.second;
                MediaItemViewHolder followerHolder = (MediaItemViewHolder) this.third;
                boolean followed = ((Boolean) firstArg).booleanValue();
                String followError = (String) secondArg;
                // ActionRunnable5 receives the item, error, success flag and holder, in that
                // order, on the UI thread.
                followersListActivity.runOnUiThread(new ActionRunnable5(followersListActivity, followerItem, followError, followed, followerHolder));
                return Unit.INSTANCE;
            case 11:
                ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) this.first;
                MaterialButton resetButton = (MaterialButton) this.second;
                TextView statusView = (TextView) this.third;
                boolean resetSent = ((Boolean) firstArg).booleanValue();
                String resetMessage = (String) secondArg;
                int zeroFlag = ForgotPasswordActivity.ZERO;
                // resetMessage must be non-null even on success, because getClass throws
                // NullPointerException before anything is posted.
                resetMessage.getClass();
                // ActionRunnable5 variant 9 receives the button, activity, status view, flag and
                // message on the activity's handler.
                forgotPasswordActivity.handler.post(new ActionRunnable5(resetButton, forgotPasswordActivity, statusView, resetSent, resetMessage, 9));
                return Unit.INSTANCE;
            case 12:
                FriendsAdapter2 friendsAdapter = (FriendsAdapter2) this.first;
                Context friendContext = (Context) this.second;
                ItemViewHolder31 friendViewHolder = (ItemViewHolder31) this.third;
                boolean friendSuccess = ((Boolean) firstArg).booleanValue();
                String friendError = (String) secondArg;
                // Posts on the adapter's own handler, not an activity's, using ActionRunnable5
                // variant 10.
                friendsAdapter.handler.post(new ActionRunnable5(friendSuccess, friendContext, friendsAdapter, friendViewHolder, friendError, 10));
                return Unit.INSTANCE;
            case 13:
                GroupExtrasApi apiClient = (GroupExtrasApi) this.first;
                TripleArgDispatcher leaderboardCallback = (TripleArgDispatcher) this.second;
                String periodName = (String) this.third;
                JSONObject leaderboardResponse = (JSONObject) firstArg;
                Integer requestId = (Integer) secondArg;
                // requestId must be non-null, and it is passed back unchanged in each of the three
                // invoke calls below.
                requestId.getClass();
                if (leaderboardResponse != null) {
                    apiClient.getClass();
                    // A null response or one without success=true gives a null result and the
                    // message from GroupExtrasApi.parseMessage.
                    if (leaderboardResponse.optBoolean("success", false)) {
                        // A success response without a leaderboard array still reports success,
                        // with an empty entry list.
                        ArrayList entries = new ArrayList();
                        JSONArray rows = leaderboardResponse.optJSONArray("leaderboard");
                        if (rows != null) {
                            // length is read once and every index below it is visited;
                            // optJSONObject gives null for entries that are not objects.
                            int length = rows.length();
                            for (int index = 0; index < length; index++) {
                                // Null rows are skipped but still use up an index, so the default
                                // rank follows array position: a row at index 2 without a rank
                                // gets rank 3, even if index 1 was null.
                                JSONObject row = rows.optJSONObject(index);
                                if (row != null) {
                                    int rank = row.optInt("rank", index + 1);
                                    // optInt returns 0 for a missing user_id, posts, comments,
                                    // reactions or score.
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
                        // available defaults to false when the key is missing.
                        boolean available = leaderboardResponse.optBoolean("available", false);
                        String period = GroupExtrasApi.optStringField(leaderboardResponse, "period");
                        // The period from the response overrides the stored periodName unless the
                        // StringsKt.isBlank test holds for it.
                        if (!StringsKt.isBlank(period)) {
                            periodName = period;
                        }
                        // Success is reported with a Leaderboard holding available, the entries
                        // and the resolved period, together with a null error.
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
            case 14:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                String groupAction = (String) this.second;
                TaggedHolder groupDialog = (TaggedHolder) this.third;
                boolean groupSuccess = ((Boolean) firstArg).booleanValue();
                String groupError = (String) secondArg;
                // Posts ActionRunnable5 variant 12 to the activity's main handler with the
                // activity, flag, action name, dialog holder and error.
                groupDetailActivity.mainHandler.post(new ActionRunnable5(groupDetailActivity, groupSuccess, groupAction, groupDialog, groupError, 12));
                return Unit.INSTANCE;
            case 15:
                GroupDetailActivity groupOwner = (GroupDetailActivity) this.first;
                LoadingIndicator groupTask = (LoadingIndicator) this.second;
                GroupDetailActivity groupContext = (GroupDetailActivity) this.third;
                boolean groupDone = ((Boolean) firstArg).booleanValue();
                String groupTaskError = (String) secondArg;
                // first and third are both cast to GroupDetailActivity. ActionRunnable5 variant 13
                // receives them along with the loading indicator and the outcome.
                groupOwner.mainHandler.post(new ActionRunnable5(groupOwner, groupDone, groupTask, groupContext, groupTaskError, 13));
                return Unit.INSTANCE;
            case 16:
                return GroupE2EE.startGroupDecrypt((ResultCallback4) this.first, (String) this.second, (Context) this.third, (byte[]) firstArg, (String) secondArg);
            case 17:
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.first;
                LinearLayout commentsContainer = (LinearLayout) this.second;
                CircleSummary circleSummary = (CircleSummary) this.third;
                GrlComments grlComments = (GrlComments) firstArg;
                String readingError = (String) secondArg;
                int defaultId = GroupReadingActivity.DEFAULT_ID;
                // Passes the container, parsed comments, activity, error and summary to
                // TaskRunnable8 variant 6 through the activity's runOnUi.
                groupReadingActivity.runOnUi(new TaskRunnable8(commentsContainer, grlComments, groupReadingActivity, readingError, circleSummary, 6));
                return Unit.INSTANCE;
            case 18:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.first;
                MaterialButton pageButton = (MaterialButton) this.second;
                SheetDialog sheetDialog = (SheetDialog) this.third;
                String pageResult = (String) firstArg;
                String pageError = (String) secondArg;
                // PollTask variant 23 receives the activity, the button, the result string, the
                // sheet dialog and the error on the main handler.
                pageDetailActivity.mainHandler.post(new core.PollTask((Object) pageDetailActivity, (Object) pageButton, pageResult, (Object) sheetDialog, (Object) pageError, 23));
                return Unit.INSTANCE;
            case 19:
                PageDetailActivity imagePageActivity = (PageDetailActivity) this.first;
                File pageImageFile = (File) this.second;
                String imageKind = (String) this.third;
                int pageCopyResult = ((Integer) firstArg).intValue();
                String pageCopyError = (String) secondArg;
                // Same flow as kind 7, but for a page image. copyInProgress is cleared first, a
                // closing screen only deletes the file, and the crop output name also carries
                // imageKind.
                imagePageActivity.copyInProgress = false;
                if (imagePageActivity.isFinishing() || imagePageActivity.isDestroyed()) {
                    pageImageFile.delete();
                    return Unit.INSTANCE;
                } else if (pageCopyResult == 0) {
                    try {
                        // Only tempImageFile is stored before launching, and it is set back to
                        // null if launching throws.
                        imagePageActivity.tempImageFile = pageImageFile;
                        // For example, an imageKind of cover gives ft_pgimg_cover_ followed by the
                        // current milliseconds and .jpg.
                        File pageCropFile = new File(imagePageActivity.getCacheDir(), "ft_pgimg_" + imageKind + "_" + System.currentTimeMillis() + ".jpg");
                        String pageCropPath = pageCropFile.getAbsolutePath();
                        ActivityResultLauncher workspaceLauncher = imagePageActivity.workspaceLauncher;
                        // The aspect is 1.0 when Intrinsics.areEqual matches imageKind against "profile",
                        // otherwise 1.7777778, which is 16:9.
                        float pageAspect = kotlin.jvm.internal.Intrinsics.areEqual(imageKind, "profile") ? 1.0f : 1.7777778f;
                        Intent pageCropIntent = new Intent(imagePageActivity, (Class<?>) ProfileCoverCropActivity.class);
                        pageCropIntent.putExtra("extra_input_path", pageImageFile.getAbsolutePath());
                        // As in kind 7, a blank output path is left out of the intent.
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
                    // Result 1 shows a different message formatted with 40, the same number kind 7
                    // uses.
                    String limitText = imagePageActivity.getString(2131965728, 40);
                    limitText.getClass();
                    MessageBanner.showError(imagePageActivity, limitText);
                }
                return Unit.INSTANCE;
            case 20:
                PageDetailActivity nameEditActivity = (PageDetailActivity) this.first;
                MaterialButton saveButton = (MaterialButton) this.second;
                TextInputEditText nameInput = (TextInputEditText) this.third;
                Integer saveResult = (Integer) firstArg;
                String saveError = (String) secondArg;
                // PollTask variant 24 receives the button and the name input together with the
                // result, passed boxed and possibly null, so nothing is unboxed here.
                nameEditActivity.mainHandler.post(new core.PollTask(nameEditActivity, saveButton, saveResult, nameInput, saveError, 24));
                return Unit.INSTANCE;
            case 21:
                PageDetailActivity pageOwner = (PageDetailActivity) this.first;
                LoadingIndicator pageTask = (LoadingIndicator) this.second;
                PageDetailActivity pageContext = (PageDetailActivity) this.third;
                boolean pageDone = ((Boolean) firstArg).booleanValue();
                String pageTaskError = (String) secondArg;
                // Page counterpart of kind 15: ActionRunnable5 variant 18 receives the activity
                // twice, the loading indicator and the outcome.
                pageOwner.mainHandler.post(new ActionRunnable5(pageOwner, pageDone, pageTask, pageContext, pageTaskError, 18));
                return Unit.INSTANCE;
            case 22:
                Activity statsActivity = (Activity) this.first;
                TaggedHolder statsDialog = (TaggedHolder) this.second;
                LinearLayout statsContainer = (LinearLayout) this.third;
                PageStats pageStats = (PageStats) firstArg;
                String statsError = (String) secondArg;
                // Uses the shared HandlerHolder.mainHandler, so the Activity in first needs no
                // handler of its own.
                app.core.HandlerHolder.mainHandler.post(new core.PollTask(statsActivity, statsDialog, statsContainer, pageStats, statsError, 25));
                return Unit.INSTANCE;
            case 23:
                PageMessageActivity pageMessageActivity = (PageMessageActivity) this.first;
                Button sendButton = (Button) this.second;
                CharSequence sendLabel = (CharSequence) this.third;
                Integer sendResult = (Integer) firstArg;
                String sendMessageError = (String) secondArg;
                // PollTask variant 26 receives the send button, the stored label and the boxed
                // result on the activity's handler.
                pageMessageActivity.handler.post(new core.PollTask(pageMessageActivity, sendButton, sendLabel, sendResult, sendMessageError, 26));
                return Unit.INSTANCE;
            case 24:
                Activity scheduleActivity = (Activity) this.first;
                PersonRef personRef = (PersonRef) this.second;
                String scheduleTitle = (String) this.third;
                ItemsFlagHolder itemsFlagHolder = (ItemsFlagHolder) firstArg;
                LabelInfo labelInfo = (LabelInfo) secondArg;
                Unit scheduleUnit = Unit.INSTANCE;
                // The dialog is only shown while the activity is alive. A null holder falls back
                // to the CollectionsKt.emptyList() items.
                if (!scheduleActivity.isFinishing() && !scheduleActivity.isDestroyed()) {
                    Handler uiHandler = FriendsUi.mainHandler;
                    // The items, or an empty list, go through FriendsUi.collectLocations before
                    // showScheduleDialog receives them with the person and the title.
                    FriendsUi.showScheduleDialog(scheduleActivity, personRef, FriendsUi.collectLocations(itemsFlagHolder != null ? itemsFlagHolder.items : CollectionsKt.emptyList()), scheduleTitle);
                }
                // Unit.INSTANCE is returned whether or not the dialog was shown.
                return scheduleUnit;
            case 25:
                byte[][] bytesHolder = (byte[][]) this.first;
                String[] bytesErrorHolder = (String[]) this.second;
                CountDownLatch bytesLatch = (CountDownLatch) this.third;
                byte[] receivedBytes = (byte[]) firstArg;
                String bytesError = (String) secondArg;
                // Both slots are written before countDown, so a thread returning from await on the
                // same latch sees the bytes and the error; each invoke counts down once.
                bytesHolder[0] = receivedBytes;
                bytesErrorHolder[0] = bytesError;
                bytesLatch.countDown();
                return Unit.INSTANCE;
            case 26:
                boolean[] flagHolder = (boolean[]) this.first;
                String[] flagErrorHolder = (String[]) this.second;
                CountDownLatch flagLatch = (CountDownLatch) this.third;
                boolean flagValue = ((Boolean) firstArg).booleanValue();
                String flagError = (String) secondArg;
                // Same handshake as kind 25, writing a boolean flag and its error text before
                // countDown.
                flagHolder[0] = flagValue;
                flagErrorHolder[0] = flagError;
                flagLatch.countDown();
                return Unit.INSTANCE;
            case 27:
                FeedAdapter adapterContext = (FeedAdapter) this.first;
                PostItem postItem = (PostItem) this.second;
                ReportClient reportClient = (ReportClient) this.third;
                String reportTarget = (String) firstArg;
                String reportName = (String) secondArg;
                // Both the target and the name must be non-null; the name fills the message string
                // resource.
                reportTarget.getClass();
                reportName.getClass();
                Context reportContext = adapterContext.context;
                // Title, confirm and hint are null-checked by getClass, while the message
                // formatted with reportName is passed unchecked.
                String reportTitle = reportContext.getString(2131956180);
                reportTitle.getClass();
                String reportMessage = reportContext.getString(2131956175, reportName);
                String reportConfirm = reportContext.getString(2131956174);
                reportConfirm.getClass();
                String reportHint = reportContext.getString(2131956176);
                reportHint.getClass();
                // The dialog's callback is DispatchLambda6 variant 2, carrying the adapter, post,
                // report target and ReportClient; this case itself sends nothing.
                FileTransferUtils.showInputDialog(reportContext, reportTitle, reportMessage, reportConfirm, null, reportHint, null, "\ud83d\udea9", true, true, true, 500, false, null, new DispatchLambda6(adapterContext, postItem, reportTarget, reportClient, 2), 28752);
                return Unit.INSTANCE;
            case 28:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.first;
                Comment targetComment = (Comment) this.second;
                String postAction = (String) this.third;
                boolean postSuccess = ((Boolean) firstArg).booleanValue();
                String postError = (String) secondArg;
                int postMode = PostDetailActivity.DEFAULT_MODE;
                // ActionRunnable5 receives the activity, success flag, comment, action name and
                // error on the UI thread.
                postDetailActivity.runOnUiThread(new ActionRunnable5(postDetailActivity, postSuccess, targetComment, postAction, postError));
                return Unit.INSTANCE;
            case 33: {
                // Leaving a page team (UiActionTask 25, PagesClient team_leave): gets (success,
                // error) and hands them on the main thread to ActionRunnable2 26, which shows the
                // outcome and runs the screen's follow-up action only on success.
                Activity teamActivity = (Activity) this.first;
                // third is not read in this kind; the outcome and error text go to ActionRunnable2
                // variant 26 unchanged.
                ActivityAction teamAction = (ActivityAction) this.second;
                boolean left = ((Boolean) firstArg).booleanValue();
                MainThread.handler.post(new app.core.ActionRunnable2(teamActivity, teamAction, (String) secondArg, left, 26));
                return Unit.INSTANCE;
            }
            case 32: {
                // RoomDetailActivity's text send (ClickDispatcher5 23 through ParsedPayload 4): gets
                // the new message id and the error text (null when sent), then on the main thread
                // hands the outcome to the screen's onSent step; a failed send shows the error, a
                // sent one reloads the messages.
                me.velrator.friendstime.RoomDetailActivity roomActivity = (me.velrator.friendstime.RoomDetailActivity) this.first;
                DispatchLambda6 onSent = (DispatchLambda6) this.second;
                String roomSendError = (String) secondArg;
                // All work, including the success decision, runs later on uiHandler, so invoke
                // returns Unit.INSTANCE at once on the calling thread.
                roomActivity.uiHandler.post(() -> {
                    // Success is judged only by a null error text.
                    boolean sent = roomSendError == null;
                    // onSent receives the flag before the liveness check, so it runs even when the
                    // screen is closing; only the reload or the error banner is skipped then.
                    onSent.invoke(Boolean.valueOf(sent));
                    if (roomActivity.isFinishing() || roomActivity.isDestroyed()) {
                        return;
                    }
                    if (sent) {
                        roomActivity.loadMessages();
                    } else {
                        MessageBanner.showError(roomActivity, roomSendError);
                    }
                });
                return Unit.INSTANCE;
            }
            case 31: {
                // SecurityReportActivity: hands the status code and parsed body (firstArg,
                // secondArg) to the screen's callback on the main thread, unless the screen is
                // already gone.
                SecurityReportActivity reportActivity = (SecurityReportActivity) this.first;
                ResultCallback4 reportCallback = (ResultCallback4) this.second;
                reportActivity.runOnUiThread(() -> {
                    if (!reportActivity.isFinishing() && !reportActivity.isDestroyed()) {
                        reportCallback.invoke(firstArg, secondArg);
                    }
                });
                return Unit.INSTANCE;
            }
            case 30: {
                StoriesViewerActivity storiesActivity = (StoriesViewerActivity) this.first;
                String highlightTitle = (String) this.second;
                // highlightId stays boxed, so a null id is never unboxed and simply takes the
                // failure branch.
                Integer highlightId = (Integer) firstArg;
                String highlightError = (String) secondArg;
                // The answer comes on OkHttp's thread; the viewer tells the user on the main
                // thread and lets the paused story go on.
                storiesActivity.mainHandler.post(() -> {
                    if (storiesActivity.isFinishing() || storiesActivity.isDestroyed()) {
                        return;
                    }
                    // A non-null highlight id counts as success. On failure, a null error is shown
                    // as an empty string in the formatted message.
                    if (highlightId != null) {
                        MessageBanner.showSuccess(storiesActivity, storiesActivity.getString(R.string.story_highlights_toast_added, highlightTitle));
                    } else {
                        MessageBanner.showError(storiesActivity, storiesActivity.getString(R.string.story_highlights_toast_add_failed, highlightTitle, highlightError != null ? highlightError : ""));
                    }
                    // resumeStory runs after either message, but not when the screen is finishing
                    // or destroyed, because the check above returns first.
                    storiesActivity.resumeStory();
                });
                return Unit.INSTANCE;
            }
            default:
                ProfileActivity profileActivity = (ProfileActivity) this.first;
                UserProfile userProfile = (UserProfile) this.second;
                String profileAction = (String) this.third;
                boolean profileSuccess = ((Boolean) firstArg).booleanValue();
                String profileError = (String) secondArg;
                // Any kind not matched above lands here, so a wrong kind surfaces as a
                // ClassCastException on the ProfileActivity cast. ActionRunnable2 variant 29
                // receives the activity, flag, profile and action on the main handler.
                profileActivity.mainHandler.post(new app.core.ActionRunnable2(profileActivity, profileSuccess, userProfile, profileAction, 29));
                return Unit.INSTANCE;
        }
    }
}
