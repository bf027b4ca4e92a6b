/*
 * Carries the outcome of earlier work back to a screen and applies it there; kind picks one of six
 * numbered branches or the default. The six fields change meaning by branch: target is the screen
 * (or a picked file), payload is the item acted on, and text is a message or id. flag and
 * ownerFlag pick among outcomes. Branches 1–5 first check that the activity is not finishing or
 * destroyed, so a late result leaves a closing screen alone. Branch 0 has no such check. The
 * default branch looks its screen up by id instead.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ReelComposerActivity;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredUiTask implements Runnable {
    /**
     * Values 0 to 5 select a case in run. Any other value, including the 6 set by the reel
     * constructor, runs the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * In cases 0–5 a true value leads to each branch's success path. In the default branch it
     * instead marks the first of two warning outcomes.
     */
    public final boolean flag;
    public final Object payload;
    /**
     * Picks the second outcome: the call owner in case 0, approve versus reject in case 2, accept
     * versus decline in case 3, and best versus not best in case 4. In cases 1 and 5 and the
     * default branch it selects an alternative failure path.
     */
    public final boolean ownerFlag;
    public final String text;

    /**
     * The activity argument is not stored: the reel screen is found by form id when the task runs,
     * and the File goes into target while the duration string goes into payload.
     */
    public DeferredUiTask(String text, ReelComposerActivity activity, boolean flag, boolean ownerFlag, File target, String payload) {
        this.kind = 6;
        this.text = text;
        this.flag = flag;
        this.ownerFlag = ownerFlag;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                CallHistoryActivity activity = (CallHistoryActivity) target;
                CallHistoryEntry entry = (CallHistoryEntry) payload;
                String message = text;
                // The loading mark is cleared on both outcomes, and before anything else runs.
                activity.isLoading = false;
                // On success the call screen opens as a group call, using the room id, call type
                // and peer name from the entry and the owner flag.
                if (flag) {
                    Intent intent = new Intent(activity, LiveKitCallActivity.class);
                    intent.putExtra("room_id", entry.roomId);
                    intent.putExtra("call_type", entry.callType);
                    intent.putExtra("is_group", true);
                    intent.putExtra("is_owner", ownerFlag);
                    intent.putExtra("peer_name", entry.peerName);
                    activity.startActivity(intent);
                } else {
                    // When no message came back, the start_group_call string is shown as the
                    // warning.
                    if (message == null) {
                        message = activity.getString(R.string.start_group_call);
                        message.getClass();
                    }
                    MessageBanner.showWarning(activity, message);
                }
                return;
            }
            case 1: {
                ChatActivity activity = (ChatActivity) target;
                String peerName = text;
                String errorMsg = (String) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The peer name is formatted into the blocked_by_prefix string and trimmed.
                    // Input is updated first, so the screen reflects the blocked state before the
                    // banner appears.
                    if (flag) {
                        activity.isBlocked = true;
                        activity.updateInputState();
                        String string = activity.getString(R.string.blocked_by_prefix, peerName);
                        string.getClass();
                        MessageBanner.showSuccess(activity, StringsKt.trim(string).toString());
                    } else if (ownerFlag && errorMsg != null) {
                        String string = activity.getString(2131960927);
                        string.getClass();
                        String string1 = activity.getString(android.R.string.ok);
                        string1.getClass();
                        FtUtils.showOptionsDialog(activity, string, errorMsg, string1, activity.getString(2131960865),
                                "\ud83d\udc6a", false, false, null, new ExecutorFactory(28), 384);
                    } else {
                        AppHelpers2.showChatToast(activity, R.string.send_failed, activity);
                    }
                }
                return;
            }
            case 2: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                String message = text;
                GroupPost post = (GroupPost) payload;
                ArrayList posts = activity.posts;
                ArrayList filterChips = activity.filterChips;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (flag) {
                        // The moderated post is rebuilt with ownerFlag, and the same instance is
                        // then written to the cache, the filter list and, through the adapter, the
                        // visible row.
                        GroupPost updated = GroupPost.copy(post, null, null, ownerFlag, 33554431);
                        int postId = post.id;
                        activity.postCache.put(postId, updated);
                        int chipIndex = -1;
                        // filterChips holds GroupPost objects matched by id. Only the first match
                        // is replaced, and a missing post is skipped.
                        for (int j = 0; j < filterChips.size(); j++) {
                            if (((GroupPost) filterChips.get(j)).id == postId) {
                                chipIndex = j;
                                break;
                            }
                        }
                        if (chipIndex >= 0) {
                            filterChips.set(chipIndex, updated);
                        }
                        int index = -1;
                        // posts holds PostItem rows matched by postId, so the row index here can
                        // differ from the chip index found above.
                        for (int j = 0; j < posts.size(); j++) {
                            if (((PostItem) posts.get(j)).postId == postId) {
                                index = j;
                                break;
                            }
                        }
                        if (index >= 0) {
                            // If the updated post still passes the current filter, its row is
                            // refreshed in place. Otherwise the row is removed from the list
                            // before notifyItemRemoved, so the adapter sees the new size. A null
                            // adapter only skips the notification.
                            if (activity.matchesFilter(updated)) {
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(index);
                                }
                            } else {
                                posts.remove(index);
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter != null) {
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        }
                        // ownerFlag chooses the approved or rejected banner text.
                        String string = activity.getString(ownerFlag ? R.string.post_msg_approved : R.string.post_msg_rejected);
                        string.getClass();
                        MessageBanner.showSuccess(activity, string);
                        return;
                    }
                    if (message == null) {
                        message = activity.getString(R.string.error_generic);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            case 3: {
                GroupInvitesActivity activity = (GroupInvitesActivity) target;
                GroupInvite invite = (GroupInvite) payload;
                String message = text;
                HashSet pendingIds = activity.pendingIds;
                ArrayList invites = activity.invites;
                int inviteId = invite.inviteId;
                // The pending id is released before the finishing check, so it is freed even when
                // the screen is already closing.
                pendingIds.remove(inviteId);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (flag) {
                        // ownerFlag separates accept from decline. A null message falls back to
                        // the matching default string, and the decline case uses a plain banner
                        // instead of a success banner.
                        if (ownerFlag) {
                            if (message == null) {
                                message = activity.getString(R.string.group_invites_accepted);
                                message.getClass();
                            }
                            MessageBanner.showSuccess(activity, message);
                        } else {
                            if (message == null) {
                                message = activity.getString(R.string.group_invites_declined_snackbar);
                                message.getClass();
                            }
                            MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                        }
                        // The invite is located by id. If it is no longer in the list, nothing is
                        // removed, but the subtitle and empty state below are still refreshed.
                        int index = -1;
                        for (int j = 0; j < invites.size(); j++) {
                            if (((GroupInvite) invites.get(j)).inviteId == inviteId) {
                                index = j;
                                break;
                            }
                        }
                        if (index >= 0) {
                            invites.remove(index);
                            RecyclerView.Adapter adapter = activity.adapter;
                            // An adapter that was never set throws an uninitialized-property error
                            // here rather than being skipped as in case 2.
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemRemoved(index);
                        }
                        activity.updateSubtitle();
                        activity.updateEmptyState();
                        // After an accept, the group opens only once the list and banner have been
                        // updated.
                        if (ownerFlag) {
                            activity.openGroup(invite);
                        }
                        return;
                    }
                    if (message == null) {
                        message = activity.getString(R.string.error_generic);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            case 4: {
                PostDetailActivity activity = (PostDetailActivity) target;
                String message = text;
                Comment comment = (Comment) payload;
                ArrayList comments = activity.comments;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (!flag) {
                        if (message == null) {
                            message = activity.getString(R.string.error_generic);
                            message.getClass();
                        }
                        MessageBanner.showError(activity, message);
                    } else {
                        // Comments with an id of 0 or below are dropped from the list before it is
                        // rebuilt.
                        ArrayList saved = new ArrayList<>();
                        for (int j = 0; j < comments.size(); j++) {
                            Object item = comments.get(j);
                            if (((Comment) item).id > 0) {
                                saved.add(item);
                            }
                        }
                        ArrayList updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(saved, 10));
                        for (int j = 0; j < saved.size(); j++) {
                            Comment item = (Comment) saved.get(j);
                            // The target comment is copied with ownerFlag. Every other comment
                            // that currently has isBest set is copied with false. For example,
                            // with comment 3 marked best and comment 5 chosen, comment 5 gets
                            // ownerFlag and comment 3 gets false.
                            if (item.id == comment.id) {
                                item = Comment.copy(item, null, false, ownerFlag, 125829119);
                            } else if (item.isBest) {
                                item = Comment.copy(item, null, false, false, 125829119);
                            }
                            updated.add(item);
                        }
                        // The list is cleared and refilled with the output of activity.prepare.
                        // The row count may change, so the whole adapter is refreshed instead of
                        // single rows.
                        comments.clear();
                        comments.addAll(activity.prepare(updated));
                        RecyclerView recycler = activity.recycler;
                        if (recycler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter = recycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        String string = activity.getString(ownerFlag ? R.string.post_comment_marked_best : R.string.post_comment_unmarked_best);
                        string.getClass();
                        MessageBanner.showSuccess(activity, string);
                    }
                }
                return;
            }
            case 5: {
                ProfileActivity activity = (ProfileActivity) target;
                UserProfile profile = (UserProfile) payload;
                String errorMsg = text;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // On success the username is formatted into the banner and the profile screen
                    // closes.
                    if (flag) {
                        String string = activity.getString(R.string.kids_status_toggled, profile.username);
                        string.getClass();
                        MessageBanner.showSuccess(activity, string);
                        activity.finish();
                    } else if (ownerFlag && errorMsg != null) {
                        String string = activity.getString(2131960927);
                        string.getClass();
                        String string1 = activity.getString(android.R.string.ok);
                        string1.getClass();
                        FtUtils.showOptionsDialog(activity, string, errorMsg, string1, activity.getString(2131960865),
                                "\ud83d\udc6a", false, false, null, new ExecutorFactory(28), 384);
                    } else {
                        String string = activity.getString(R.string.error_generic);
                        string.getClass();
                        MessageBanner.showError(activity, string);
                    }
                }
                return;
            }
            default: {
                String jobId = text;
                File file = (File) target;
                String duration = (String) payload;
                // The global loading form id is cleared only while it still names this pick, so a
                // newer pick's id stays set.
                if (Intrinsics.areEqual(ReelComposerActivity.loadingFormId, jobId)) {
                    ReelComposerActivity.loadingFormId = null;
                }
                // The screen is found by form id; it may be gone or already closing.
                ReelComposerActivity activity = ReelComposerActivity.findByFormId(jobId);
                // The loader is hidden for any live screen, whichever outcome follows.
                if (activity != null && !activity.isFinishing()) {
                    View loader = activity.loader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.GONE);
                    // flag and ownerFlag each reveal the empty state with their own warning. Only
                    // when both are false is the picked file stored and previewed.
                    if (flag) {
                        View emptyState = activity.emptyState;
                        if (emptyState == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                            throw null;
                        }
                        emptyState.setVisibility(View.VISIBLE);
                        String string = activity.getString(2131956264);
                        string.getClass();
                        MessageBanner.showWarning(activity, string);
                    } else if (ownerFlag) {
                        View emptyState = activity.emptyState;
                        if (emptyState == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                            throw null;
                        }
                        emptyState.setVisibility(View.VISIBLE);
                        String string = activity.getString(2131961101);
                        string.getClass();
                        MessageBanner.showWarning(activity, string);
                    } else {
                        activity.videoFile = file;
                        activity.duration = duration;
                        activity.showPreview(duration, file);
                    }
                } else if (!flag && !ownerFlag && activity == null) {
                    file.delete();
                }
                return;
            }
        }
    }

    /**
     * The caller supplies kind, and text comes before payload in the arguments. The constructor
     * below takes the same values with payload and text swapped.
     */
    public DeferredUiTask(ActionHost target, boolean flag, String text, boolean ownerFlag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.ownerFlag = ownerFlag;
        this.payload = payload;
    }

    public DeferredUiTask(ActionHost target, boolean flag, Object payload, boolean ownerFlag, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
        this.ownerFlag = ownerFlag;
        this.text = text;
    }

    /**
     * Fixes kind 2, the group post moderation branch.
     */
    public DeferredUiTask(GroupDetailActivity target, boolean flag, String text, GroupPost payload, boolean ownerFlag) {
        this.kind = 2;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.payload = payload;
        this.ownerFlag = ownerFlag;
    }

    /**
     * Fixes kind 3, the group invite branch.
     */
    public DeferredUiTask(GroupInvitesActivity target, GroupInvite payload, boolean flag, boolean ownerFlag, String text) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        this.ownerFlag = ownerFlag;
        this.text = text;
    }
}
