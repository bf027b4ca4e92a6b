/*
 * Runs one of twelve actions on a group post, chosen by the id given at construction, for a
 * GroupDetailActivity. The actions approve, reject, pin, edit, delete, set the kind and mark it
 * done, view edit history, copy its link or open its author's profile. Reject and delete first
 * show a confirmation dialog whose confirm button carries a new instance with id 10 or 11, and
 * running that instance does the real work. Network actions post form bodies or GET requests to
 * the group endpoints, and their callbacks update the activity.
 */
package app.core;

import kotlin.Unit;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import org.json.JSONObject;
import app.ui.FtUtils;

public final class GroupDetailActionLambda implements Action {
    /**
     * Selects the branch in invoke: 0 to 10 name specific actions, and any other value, including
     * 11, deletes the post.
     */
    public final int id;
    public final GroupDetailActivity activity;
    public final GroupPost post;

    public GroupDetailActionLambda(GroupDetailActivity groupDetailActivity, GroupPost groupPost, int i) {
        this.id = i;
        this.activity = groupDetailActivity;
        this.post = groupPost;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                int unused = GroupDetailActivity.NO_VALUE;
                this.activity.approvePost(this.post, true);
                return Unit.INSTANCE;
            }
            case 1: {
                int unused = GroupDetailActivity.NO_VALUE;
                GroupDetailActivity groupDetailActivity = this.activity;
                String title = groupDetailActivity.getString(R.string.reject_handle_usage);
                String message = groupDetailActivity.getString(R.string.users_handle_desc_reject);
                String confirm = groupDetailActivity.getString(R.string.reject_handle);
                // Confirming this dialog runs id 10, which rejects the post.
                FtUtils.showOptionsDialog(groupDetailActivity, title, message, confirm, groupDetailActivity.getString(R.string.action_cancel), null, true, false, null, new GroupDetailActionLambda(this.activity, this.post, 10), 416);
                return Unit.INSTANCE;
            }
            case 2: {
                GroupApi groupApi = this.activity.client;
                if (groupApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    // A missing client ends here by throwing, so the request below always has one.
                    throw null;
                }
                int postId = this.post.id;
                boolean pinned = this.post.isPinned;
                DispatchCallback dispatchCallback = new DispatchCallback(this.activity, this.post, 26);
                // The action follows the current state: a pinned post sends "unpin_post", an
                // unpinned one sends "pin_post".
                String action = pinned ? "unpin_post" : "pin_post";
                FormBody body = DrawableFactory.addIntField(postId, new FormBody.Builder(), "post_id");
                ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://groups.example/ajax/api_group.php?action=" + action, groupApi.endpoint, body, new DispatchLambda(20, dispatchCallback), 32);
                return Unit.INSTANCE;
            }
            case 3: {
                int unused = GroupDetailActivity.NO_VALUE;
                GroupDetailActivity groupDetailActivity = this.activity;
                // The dialog is shown only while the activity is alive, and it is pre-filled with
                // the post's current content.
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    String title = groupDetailActivity.getString(R.string.group_edit_post);
                    String hint = groupDetailActivity.getString(R.string.edit_content_prompt);
                    String content = this.post.content;
                    String confirm = groupDetailActivity.getString(R.string.create_post_title);
                    String cancel = groupDetailActivity.getString(R.string.action_cancel);
                    FileTransferUtils.showInputDialog(groupDetailActivity, title, null, hint, content, confirm, cancel, "✏️", false, true, false, 5000, false, null, new PostEditCallback(this.post, groupDetailActivity), 29956);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int unused = GroupDetailActivity.NO_VALUE;
                int postId = this.post.id;
                // Only one edit-history request goes out while pendingReview is true, and this
                // branch never clears the flag.
                if (!this.activity.pendingReview) {
                    this.activity.pendingReview = true;
                    AuthHttpClient authHttpClient = (AuthHttpClient) this.activity.throttler.getValue();
                    ChannelCallback channelCallback = new ChannelCallback(9, this.activity);
                    authHttpClient.get("https://groups.example/ajax/api_group_post_mobile.php?action=edit_history&post_id=" + postId, channelCallback);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int unused = GroupDetailActivity.NO_VALUE;
                boolean kindDone = this.post.kindDone;
                ContextNamePair contextNamePair = this.activity.reactionClient;
                if (contextNamePair == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("postsClient");
                    throw null;
                }
                int postId = this.post.id;
                GroupDetailActivity groupActivity = this.activity;
                // The server's JSON answer: on success the group is loaded again, so the post
                // shows its new state; otherwise its message (or the generic error) is shown.
                ValueTransform onResult = result -> {
                    // A null or non-JSON result counts as a failure with an empty message, so the
                    // generic error string is shown.
                    JSONObject json = result instanceof JSONObject ? (JSONObject) result : null;
                    boolean ok = json != null && json.optBoolean("success");
                    String serverMessage = json != null ? json.optString("message") : "";
                    // UI work runs on the activity's main handler and is skipped if the activity
                    // is finishing or destroyed by then.
                    groupActivity.mainHandler.post(() -> {
                        if (groupActivity.isFinishing() || groupActivity.isDestroyed()) return;
                        if (ok) {
                            groupActivity.loadGroup();
                        } else {
                            MessageBanner.showError(groupActivity, StringUtils.isBlank(serverMessage) ? groupActivity.getString(R.string.error_generic) : serverMessage);
                        }
                    });
                    return Unit.INSTANCE;
                };
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("post_id", String.valueOf(postId));
                // Sends the negation of the current flag, so a post with kindDone false sends "1".
                builder.add("done", !kindDone ? "1" : "0");
                ApiHelpers.sendRequestWithDefaults(contextNamePair.context, "https://groups.example/ajax/api_group_post_mobile.php?action=kind_done", contextNamePair.name, builder.build(), onResult, 32);
                return Unit.INSTANCE;
            }
            case 6: {
                int unused = GroupDetailActivity.NO_VALUE;
                GroupDetailActivity groupDetailActivity = this.activity;
                String title = groupDetailActivity.getString(R.string.delete_post_warning_title);
                String message = groupDetailActivity.getString(R.string.delete_post_warning_desc);
                String confirm = groupDetailActivity.getString(R.string.action_delete);
                // Confirming this dialog runs id 11, which falls to the default branch and deletes
                // the post.
                FtUtils.showOptionsDialog(groupDetailActivity, title, message, confirm, groupDetailActivity.getString(R.string.action_cancel), "🗑️", true, false, null, new GroupDetailActionLambda(this.activity, this.post, 11), 384);
                return Unit.INSTANCE;
            }
            case 7: {
                int unused = GroupDetailActivity.NO_VALUE;
                // Titles and icons pair up by position, so index 1 shows the kind_question title
                // with ic_question_rrect. The loop covers exactly these five entries.
                String[] titles = {this.activity.getString(R.string.kind_not_set), this.activity.getString(R.string.kind_question), this.activity.getString(R.string.kind_ideas), this.activity.getString(R.string.kind_buy), this.activity.getString(R.string.kind_offer)};
                int[] icons = {R.drawable.ic_par_rrect, R.drawable.ic_question_rrect, R.drawable.ic_lightbulb_rrect, R.drawable.ic_bag_rrect, R.drawable.ic_ring_rrect};
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    TaggedHolder dialog = DialogFactory.create(this.activity, this.activity.getString(R.string.kind_post_picker_title), null, true);
                    int iconIndex = 0;
                    int index = 0;
                    while (index < 5) {
                        String title = titles[index];
                        int currentIcon = iconIndex;
                        iconIndex++;
                        int icon = icons[currentIcon];
                        // Each item carries its own title to the PostActionTask, which receives it
                        // when that item is chosen.
                        TaggedHolder.addItem$default(dialog, icon, title, false, null, null, new PostActionTask(this.activity, this.post, title), 28);
                        index++;
                    }
                    dialog.showDialog();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Builds a link from the activity's group id and the post id, copies it to the
                // clipboard as plain text and shows a success banner.
                String link = CommonUtils.concatIntsAndStrings(this.activity.groupId, this.post.id, "https://groups.example/group_view.php?id=", "&post=");
                Object systemService = this.activity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(this.activity.getString(R.string.copy_post_link), link));
                String message = this.activity.getString(R.string.link_copied_success);
                MessageBanner.showSuccess(this.activity, message);
                return Unit.INSTANCE;
            }
            case 9: {
                int unused = GroupDetailActivity.NO_VALUE;
                // Opens the author's profile by passing the post's userId as the "user_id" extra.
                this.activity.startActivity(new Intent(this.activity, ProfileActivity.class).putExtra("user_id", this.post.userId));
                return Unit.INSTANCE;
            }
            case 10: {
                int unused = GroupDetailActivity.NO_VALUE;
                // Reached from the case 1 confirmation, so false here rejects rather than
                // approves.
                this.activity.approvePost(this.post, false);
                return Unit.INSTANCE;
            }
            // Sends the delete request for the post; reached through the case 6 confirmation with
            // id 11.
            default: {
                ContextNamePair contextNamePair = this.activity.reactionClient;
                if (contextNamePair == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("postsClient");
                    throw null;
                }
                int postId = this.post.id;
                PostEditCallback postEditCallback = new PostEditCallback(this.activity, this.post, 1);
                FormBody body = DrawableFactory.addIntField(postId, new FormBody.Builder(), "post_id");
                ApiHelpers.sendRequestWithDefaults(contextNamePair.context, "https://groups.example/ajax/api_group_post_mobile.php?action=delete", contextNamePair.name, body, new JsonResponseCallback3(2, postEditCallback), 32);
                return Unit.INSTANCE;
            }
        }
    }
}
