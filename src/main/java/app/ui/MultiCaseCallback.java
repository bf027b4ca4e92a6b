package app.ui;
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
import app.core.StringExtensions;
import app.core.ValueTransform;

/**
 * {@link TwoArgCallback}, dessen Verhalten {@code kind} waehlt; die erfassten Werte stehen in
 * {@code captured1} bis {@code captured3}.
 */
public final class MultiCaseCallback implements TwoArgCallback {

    public final int kind;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    public MultiCaseCallback(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke(Object turn, Object extra) {
        // Each kind casts the captured fields and both arguments to fixed types. An instance built
        // with values that do not match its kind throws ClassCastException only when invoke runs.
        switch (kind) {
        case 0:
            BioLink link = (BioLink) turn;
            String nick = (String) extra;
            BioLinksEditActivity bioActivity = (BioLinksEditActivity) captured1;
            AlertDialog dlg = (AlertDialog) captured2;
            View view = (View) captured3;
            bioActivity.handler.post(new HandlerTask(bioActivity, link, dlg, view, nick, 2));
            return VoidValue.INSTANCE;
        case 1:
            KeyCallback al = (KeyCallback) captured1;
            ChatActivity chat = (ChatActivity) captured2;
            ChatMessage3 base = (ChatMessage3) captured3;
            String key = (String) turn;
            String follow = (String) extra;
            // A non-null key goes straight to the key callback. Only a null key posts the fallback
            // send on the chat handler.
            if (key != null) {
                al.invoke(key, null);
            } else {
                chat.mainHandler.post(new ChatPostRunnable(chat, base, follow, 16));
            }
            return VoidValue.INSTANCE;
        case 2:
            ContextCallback callback = (ContextCallback) captured1;
            ChatActivity activity = (ChatActivity) captured2;
            DeferredAction act = (DeferredAction) captured3;
            Integer status = (Integer) turn;
            int ok = status;
            String why = (String) extra;
            VoidValue done = VoidValue.INSTANCE;
            // A positive status counts as accepted. Zero or a negative value takes the rejection
            // path.
            if (ok > 0) {
                callback.invoke(status, null);
            } else {
                HttpUrls.log("Gruppen-E2EE abgelehnt: ", why, activity.tag);
                // A "hybrid_required|" rejection reports the text after the prefix, or a fallback
                // string when that text is blank. It calls back with 0 and keeps the stored group
                // state.
                if (why != null && StringExtensions.startsWith(why, "hybrid_required|", false)) {
                    String detail = StringUtils.substringAfter(why, "hybrid_required|");
                    if (StringUtils.isBlank(detail)) {
                        detail = activity.getString(2131964736);
                        detail.getClass();
                    }
                    callback.invoke(0, detail);
                } else {
                    // Every other rejection forgets the group state for this chatId before the
                    // retry dialog appears.
                    GroupE2EE.INSTANCE.vergessen(activity.chatId);
                    String msg = activity.getString(2131962579);
                    msg.getClass();
                    activity.showErrorDialog(msg, new ChatRetryAction(act, 1), new ChatCancelAction(callback, activity, 2));
                }
            }
            return done;
        case 3:
            ChatActivity chatActivity = (ChatActivity) captured1;
            ChatMessage3 message = (ChatMessage3) captured2;
            ChatPayload payload = (ChatPayload) captured3;
            boolean sent = (Boolean) turn;
            String sendError = (String) extra;
            chatActivity.mainHandler.post(new RunnableDelegate(chatActivity, sent, message, payload, sendError, 3));
            return VoidValue.INSTANCE;
        case 4:
            BiCallback result = (BiCallback) captured1;
            String exception = (String) captured2;
            CommentParser parser = (CommentParser) captured3;
            JSONObject json = (JSONObject) turn;
            String d = (String) extra;
            JSONObject commentJson;
            if (json != null) {
                commentJson = json.optJSONObject("comment");
            } else {
                commentJson = null;
            }
            // A null response reports d as the error. A response without "comment" still yields a
            // placeholder Comment carrying captured2, so success never delivers a null item.
            if (json == null) {
                result.invoke(null, d);
            } else {
                result.invoke(commentJson != null
                        ? parser.parse(commentJson)
                        : new Comment(0, 0, "", "", null, false, false, exception, "", "", null,
                                null, 0, null, 0, null, null, null, null, null, null, false,
                                false, false, null, null, false, 134216704),
                        null);
            }
            return VoidValue.INSTANCE;
        case 5:
            Activity caller = (Activity) captured1;
            ValueTransform onResult = (ValueTransform) captured2;
            String notice = (String) captured3;
            boolean keyOk = (Boolean) turn;
            String code = (String) extra;
            E2eePrompts.mainHandler.post(new RunnableDelegate(keyOk, caller, onResult, code, notice));
            return VoidValue.INSTANCE;
        case 6:
            TwoArgCallback keyCallback = (TwoArgCallback) captured1;
            String groupId = (String) captured2;
            PrivateKey priv = (PrivateKey) captured3;
            PublicKey pub = (PublicKey) turn;
            String err = (String) extra;
            return E2EEManager.handlePublicKey(keyCallback, groupId, priv, pub, err);
        case 7:
            TwoArgCallback serverCallback = (TwoArgCallback) captured1;
            String serverGroupId = (String) captured2;
            String serverId = (String) captured3;
            PublicKey serverKey = (PublicKey) turn;
            String serverErr = (String) extra;
            return E2EEManager.handleServerPublicKey(serverCallback, serverGroupId, serverId, serverKey, serverErr);
        case 8:
            EditProfileActivity editProfile = (EditProfileActivity) captured1;
            File out = (File) captured2;
            ImageTarget mode = (ImageTarget) captured3;
            int resultCode = (Integer) turn;
            String msgClick = (String) extra;
            // The uploading flag is cleared on every path, including when the activity is gone.
            editProfile.uploading = false;
            if (editProfile.isFinishing() || editProfile.isDestroyed()) {
                // Nothing will crop the file once the activity is finishing, so the temporary file
                // is deleted.
                out.delete();
            } else {
                editProfile.setLoading(false);
                // 0 proceeds to cropping. 1 shows the too-large message with 40 as its format
                // argument. Any other code shows the generic failure with the message, or an empty
                // string if it is null.
                switch (resultCode) {
                case 0:
                    try {
                        // Target and file are stored before launching so the crop result can find
                        // them. The catch block clears the file again and deletes it.
                        editProfile.pendingImageTarget = mode;
                        editProfile.pendingImageFile = out;
                        // The current time in milliseconds goes into the name, so repeated crops
                        // do not overwrite each other's output.
                        String output = new File(editProfile.getCacheDir(),
                                "ft_pp_crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                        // 1.0 is square for the avatar. 1.7777778 is 16 / 9 for every other
                        // target.
                        float aspect = mode == ImageTarget.AVATAR ? 1.0F : 1.7777778F;
                        Intent cropIntent = new Intent(editProfile, ProfileCoverCropActivity.class);
                        cropIntent.putExtra("extra_input_path", out.getAbsolutePath());
                        if (output != null && !StringUtils.isBlank(output)) {
                            cropIntent.putExtra("extra_output_path", output);
                        }
                        cropIntent.putExtra("extra_aspect", aspect);
                        cropIntent.putExtra("extra_show_presets", false);
                        ActivityResultLauncher launcher = editProfile.cropLauncher;
                        launcher.launch(cropIntent);
                    } catch (Exception cropError) {
                        out.delete();
                        editProfile.pendingImageFile = null;
                        String string = editProfile.getString(2131954609,
                                cropError.getMessage() != null ? cropError.getMessage() : "");
                        string.getClass();
                        editProfile.showMessage(string, null);
                    }
                    break;
                case 1:
                    String tooLargeMsg = editProfile.getString(2131965155, Integer.valueOf(40));
                    tooLargeMsg.getClass();
                    editProfile.showMessage(tooLargeMsg, null);
                    break;
                default:
                    if (msgClick == null) {
                        msgClick = "";
                    }
                    String failMsg = editProfile.getString(2131954609, msgClick);
                    failMsg.getClass();
                    editProfile.showMessage(failMsg, null);
                }
            }
            return VoidValue.INSTANCE;
        case 9:
            ExpertApplyActivity expert = (ExpertApplyActivity) captured1;
            MaterialButton pick = (MaterialButton) captured2;
            CharSequence display = (CharSequence) captured3;
            boolean toast = (Boolean) turn;
            String expertMsg = (String) extra;
            expert.runOnUiThread(new ButtonStateRunnable(expert, pick, display, toast));
            return VoidValue.INSTANCE;
        case 10:
            FollowedHashtagsActivity hashtags = (FollowedHashtagsActivity) captured1;
            TagItem index = (TagItem) captured2;
            TagViewHolder layout = (TagViewHolder) captured3;
            boolean followed = (Boolean) turn;
            String tagError = (String) extra;
            hashtags.runOnUiThread(new ft.TileDecodeTask(hashtags, index, layout, tagError, 5));
            return VoidValue.INSTANCE;
        case 11:
            FollowersListActivity followers = (FollowersListActivity) captured1;
            FollowState u = (FollowState) captured2;
            MediaItemViewHolder btn = (MediaItemViewHolder) captured3;
            boolean followOk = (Boolean) turn;
            String followError = (String) extra;
            followers.runOnUiThread(new RunnableDelegate(followers, u, followError, followOk, btn));
            return VoidValue.INSTANCE;
        case 12:
            ForgotPasswordActivity forgot = (ForgotPasswordActivity) captured1;
            MaterialButton resetButton = (MaterialButton) captured2;
            TextView tvE = (TextView) captured3;
            boolean resetOk = (Boolean) turn;
            String resetMsg = (String) extra;
            // A null message throws here, in the calling thread, rather than later inside the
            // posted runnable.
            resetMsg.getClass();
            forgot.handler.post(new RunnableDelegate(resetButton, forgot, tvE, resetOk, resetMsg, 9));
            return VoidValue.INSTANCE;
        case 13:
            ContextHolder holder = (ContextHolder) captured1;
            Context context = (Context) captured2;
            SendViewHolder await = (SendViewHolder) captured3;
            boolean vaultOk = (Boolean) turn;
            String vault = (String) extra;
            holder.handler.post(new RunnableDelegate(vaultOk, context, holder, await, vault, 10));
            return VoidValue.INSTANCE;
        case 14:
            LeaderboardApi api = (LeaderboardApi) captured1;
            TripleParamFunction onDone = (TripleParamFunction) captured2;
            String fallbackPeriod = (String) captured3;
            JSONObject o = (JSONObject) turn;
            Integer intStatus = (Integer) extra;
            // A null status throws before the response is examined.
            intStatus.getClass();
            if (o != null) {
                api.getClass();
                // A null response and one with success false both report
                // LeaderboardApi.errorMessage(o) together with the status.
                if (o.optBoolean("success", false)) {
                    ArrayList rows = new ArrayList();
                    JSONArray arr = o.optJSONArray("leaderboard");
                    if (arr != null) {
                        int n = arr.length();
                        for (int i = 0; i < n; i++) {
                            JSONObject e = arr.optJSONObject(i);
                            if (e != null) {
                                // A missing rank falls back to the 1-based position. For example,
                                // the third element gets 3. Non-object elements are skipped but
                                // still advance the position.
                                int rank = e.optInt("rank", i + 1);
                                int userId = e.optInt("user_id");
                                String displayName = LeaderboardApi.stringField(e, "display_name");
                                // A blank display_name falls back to username.
                                if (StringUtils.isBlank(displayName)) {
                                    displayName = LeaderboardApi.stringField(e, "username");
                                }
                                String avatar = LeaderboardApi.resolveUrl(LeaderboardApi.stringField(e, "avatar"));
                                int posts = e.optInt("posts");
                                int comments = e.optInt("comments");
                                int reactions = e.optInt("reactions");
                                int score = e.optInt("score");
                                boolean me = e.optBoolean("is_me", false);
                                LeaderboardEntry entry = new LeaderboardEntry(rank, userId, displayName, avatar, posts,
                                        comments, reactions, score, me);
                                rows.add(entry);
                            }
                        }
                    }
                    boolean available = o.optBoolean("available", false);
                    String title = LeaderboardApi.stringField(o, "period");
                    // A blank period falls back to the captured fallbackPeriod.
                    if (StringUtils.isBlank(title)) {
                        title = fallbackPeriod;
                    }
                    onDone.invoke(new Leaderboard(available, rows, title), intStatus, null);
                } else {
                    api.getClass();
                    String error = LeaderboardApi.errorMessage(o);
                    onDone.invoke(null, intStatus, error);
                }
            } else {
                api.getClass();
                String error = LeaderboardApi.errorMessage(o);
                onDone.invoke(null, intStatus, error);
            }
            return VoidValue.INSTANCE;
        case 15:
            GroupDetailActivity group = (GroupDetailActivity) captured1;
            String detailGroupId = (String) captured2;
            TaggedHolder groupDialog = (TaggedHolder) captured3;
            boolean success = (Boolean) turn;
            String groupError = (String) extra;
            group.mainHandler.post(new RunnableDelegate(group, success, detailGroupId, groupDialog, groupError, 12));
            return VoidValue.INSTANCE;
        case 16:
            TwoArgCallback groupCallback = (TwoArgCallback) captured1;
            String e2eeGroupId = (String) captured2;
            Context appCtx = (Context) captured3;
            byte[] keyBytes = (byte[]) turn;
            String keyError = (String) extra;
            return GroupE2EE.handleGroupKey(groupCallback, e2eeGroupId, appCtx, keyBytes, keyError);
        case 17:
            GroupReadingActivity reading = (GroupReadingActivity) captured1;
            LinearLayout opts = (LinearLayout) captured2;
            GroupItem2 item = (GroupItem2) captured3;
            ReadingData resultListener = (ReadingData) turn;
            String readingError = (String) extra;
            reading.postToUi(new ReadingUpdateRunnable(opts, resultListener, reading, readingError, item, 6));
            return VoidValue.INSTANCE;
        case 18:
            PageDetailActivity page = (PageDetailActivity) captured1;
            MaterialButton k = (MaterialButton) captured2;
            AlertDialogHost id = (AlertDialogHost) captured3;
            String pageResult = (String) turn;
            String pageError = (String) extra;
            page.mainHandler.post(new HandlerTask((Object) page, (Object) k, pageResult, (Object) id, (Object) pageError, 24));
            return VoidValue.INSTANCE;
        case 19:
            PageDetailActivity pageDetail = (PageDetailActivity) captured1;
            File pageFile = (File) captured2;
            String imageKind = (String) captured3;
            int uploadCode = (Integer) turn;
            String uploadError = (String) extra;
            // Works like kind 8, but the temporary file is deleted on every failure code too. The
            // aspect is square only when imageKind equals "profile".
            pageDetail.copyInProgress = false;
            if (pageDetail.isFinishing() || pageDetail.isDestroyed()) {
                pageFile.delete();
            } else {
                switch (uploadCode) {
                case 0:
                    try {
                        pageDetail.tempImageFile = pageFile;
                        String pageOutput = new File(pageDetail.getCacheDir(),
                                "ft_pgimg_" + imageKind + "_" + System.currentTimeMillis() + ".jpg")
                                .getAbsolutePath();
                        ActivityResultLauncher pageLauncher = pageDetail.imageCropLauncher;
                        float pageAspect = Checks.areEqual(imageKind, "profile") ? 1.0F : 1.7777778F;
                        Intent pageCropIntent = new Intent(pageDetail, ProfileCoverCropActivity.class);
                        pageCropIntent.putExtra("extra_input_path", pageFile.getAbsolutePath());
                        if (pageOutput != null && !StringUtils.isBlank(pageOutput)) {
                            pageCropIntent.putExtra("extra_output_path", pageOutput);
                        }
                        pageCropIntent.putExtra("extra_aspect", pageAspect);
                        pageCropIntent.putExtra("extra_show_presets", false);
                        pageLauncher.launch(pageCropIntent);
                    } catch (Exception pageCropError) {
                        pageFile.delete();
                        pageDetail.tempImageFile = null;
                        String cropFailMsg = pageDetail.getString(2131965614);
                        cropFailMsg.getClass();
                        ToastHelper.showError(pageDetail, cropFailMsg);
                    }
                    break;
                case 1:
                    pageFile.delete();
                    String pageTooLargeMsg = pageDetail.getString(2131965616, Integer.valueOf(40));
                    pageTooLargeMsg.getClass();
                    ToastHelper.showError(pageDetail, pageTooLargeMsg);
                    break;
                default:
                    pageFile.delete();
                    String uploadFailMsg = pageDetail.getString(2131965614);
                    uploadFailMsg.getClass();
                    ToastHelper.showError(pageDetail, uploadFailMsg);
                }
            }
            return VoidValue.INSTANCE;
        case 20:
            PageDetailActivity pageForm = (PageDetailActivity) captured1;
            MaterialButton saveButton = (MaterialButton) captured2;
            TextInputEditText input = (TextInputEditText) captured3;
            Integer codeNumber = (Integer) turn;
            String formMessage = (String) extra;
            pageForm.mainHandler.post(new HandlerTask(pageForm, saveButton, codeNumber, input, formMessage, 25));
            return VoidValue.INSTANCE;
        case 21:
            Activity listActivity = (Activity) captured1;
            TaggedHolder dialogHolder = (TaggedHolder) captured2;
            LinearLayout saved = (LinearLayout) captured3;
            ListResult prefs = (ListResult) turn;
            String listError = (String) extra;
            Handler handler = ChatHandler.handler;
            handler.post(new HandlerTask(listActivity, dialogHolder, saved, prefs, listError, 26));
            return VoidValue.INSTANCE;
        case 22:
            PageMessageActivity pageMessage = (PageMessageActivity) captured1;
            Button sendButton = (Button) captured2;
            CharSequence messageText = (CharSequence) captured3;
            Integer idx = (Integer) turn;
            String desc = (String) extra;
            pageMessage.handler.post(new HandlerTask(pageMessage, sendButton, messageText, idx, desc, 27));
            return VoidValue.INSTANCE;
        case 23:
            Activity momentsActivity = (Activity) captured1;
            PersonRef action = (PersonRef) captured2;
            String momentsKey = (String) captured3;
            MomentsResult moments = (MomentsResult) turn;
            ResultCode call = (ResultCode) extra;
            Object finished = VoidValue.INSTANCE;
            // Nothing is shown once the activity is finishing or destroyed.
            if (momentsActivity.isFinishing() || momentsActivity.isDestroyed()) {
                return finished;
            }
            // A null result still opens the list, built from w81.b.
            FriendsUi.showLocationSheet(momentsActivity, action,
                    FriendsUi.collectLocations(moments != null ? moments.items : w81.b), momentsKey);
            return finished;
        case 24:
            byte[][] b = (byte[][]) captured1;
            String[] url = (String[]) captured2;
            CountDownLatch latch = (CountDownLatch) captured3;
            byte[] fetchedKey = (byte[]) turn;
            String fetchError = (String) extra;
            // Results go into the one-element arrays before countDown. A thread returning from
            // await on the latch therefore sees both values.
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
            // Same handoff as kind 24: write first, then count down.
            okOut[0] = stored;
            errOut[0] = ref;
            doneLatch.countDown();
            return VoidValue.INSTANCE;
        case 26:
            UiHost host = (UiHost) captured1;
            PageItem onReport = (PageItem) captured2;
            ReportApi t = (ReportApi) captured3;
            String name = (String) turn;
            String reason = (String) extra;
            // Name and reason must be non-null. The reason is the format argument of the dialog
            // body.
            name.getClass();
            reason.getClass();
            Context ctx = host.context;
            String titleText = ctx.getString(2131956155);
            titleText.getClass();
            String bodyText = ctx.getString(2131956150, reason);
            String confirmText = ctx.getString(2131956149);
            confirmText.getClass();
            String cancelText = ctx.getString(2131956151);
            cancelText.getClass();
            DialogBuilder2.showInput(ctx, titleText, bodyText, confirmText, null, cancelText, null, "🚩", true, true, true, 500, false, null, new DispatchingCallback(host, onReport, name, t, 25), 28752);
            return VoidValue.INSTANCE;
        case 27:
            PostDetailActivity postDetail = (PostDetailActivity) captured1;
            Comment comment = (Comment) captured2;
            String draft = (String) captured3;
            boolean editOk = (Boolean) turn;
            String noticeMsg = (String) extra;
            postDetail.runOnUiThread(new RunnableDelegate(postDetail, editOk, comment, draft, noticeMsg));
            return VoidValue.INSTANCE;
        case 28:
            ProfileActivity profile = (ProfileActivity) captured1;
            UserSummary user = (UserSummary) captured2;
            String shortText = (String) captured3;
            boolean profileOk = (Boolean) turn;
            String profileError = (String) extra;
            profile.handler.post(new ButtonStateRunnable(profileOk, profile, user, shortText, 28));
            return VoidValue.INSTANCE;
        // Handles kind 29 and every other value not listed above.
        default:
            ProfileActivity profileView = (ProfileActivity) captured1;
            ImageView info = (ImageView) captured2;
            ProgressBar codeText = (ProgressBar) captured3;
            String shortCode = (String) turn;
            String path = (String) extra;
            profileView.runOnUiThread(new TaskRunnable(profileView, shortCode, info, codeText, 20));
            return VoidValue.INSTANCE;
        }
    }
}
