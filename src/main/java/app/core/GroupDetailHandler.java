/*
 * Routes callbacks for the group detail screen by mode. Modes 0 to 2 take a Boolean and a String
 * and hand them to a GroupDetailRunnable posted on the activity's mainHandler, so that work runs
 * on the handler's thread. Mode 3 handles a like tap on a post, either sending a like request or
 * reporting the state back locally. Any other mode binds a cached GroupPost onto a list row. Every
 * mode returns UnitValue.INSTANCE.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.GroupDetailActivity;

import okhttp3.FormBody;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDetailHandler implements ResultCallback4 {
    public final int mode;
    public final GroupDetailActivity activity;

    public GroupDetailHandler(GroupDetailActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupDetailActivity groupDetailActivity = this.activity;
        switch (this.mode) {
            case 0: {
                boolean userRole = ((Boolean) obj).booleanValue();
                String posterUserId = (String) obj2;
                // Mode 0 uses the constructor that takes the String before the Boolean. Modes 1
                // and 2 pass the Boolean first, followed by their own mode number.
                groupDetailActivity.mainHandler.post(new GroupDetailRunnable(groupDetailActivity, posterUserId, userRole));
                return unitValue;
            }
            case 1: {
                boolean userRole = ((Boolean) obj).booleanValue();
                String posterUserId = (String) obj2;
                groupDetailActivity.mainHandler.post(new GroupDetailRunnable(groupDetailActivity, userRole, posterUserId, 1));
                return unitValue;
            }
            case 2: {
                boolean userRole = ((Boolean) obj).booleanValue();
                String posterUserId = (String) obj2;
                groupDetailActivity.mainHandler.post(new GroupDetailRunnable(groupDetailActivity, userRole, posterUserId, 2));
                return unitValue;
            }
            case 3: {
                // The arguments are the tapped Post and a three-argument action that receives the
                // liked flag, the like count and a third value.
                Post post = (Post) obj;
                TripleParamFunction action = (TripleParamFunction) obj2;
                int noValue = GroupDetailActivity.NO_VALUE;
                post.getClass();
                action.getClass();
                GroupBundle bundle = groupDetailActivity.groupState;
                // A request is sent only when groupState is loaded and its group has canSee set.
                // Otherwise the user sees a warning.
                if (bundle != null && bundle.group.canSee) {
                    ContextNamePair clientRecord = groupDetailActivity.reactionClient;
                    // reactionClient must be set before this runs; a null here throws the
                    // uninitialized-property error under the name postsClient.
                    if (clientRecord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("postsClient");
                        throw null;
                    }
                    int postId = post.postId;
                    // DispatchCallback with code 28 wraps the action so the server's answer can
                    // reach it. The form body carries only the post id, under post_id.
                    DispatchCallback dispatchCallback = new DispatchCallback(action, groupDetailActivity, 28);
                    FormBody body = FormBodies.withIntField(postId, new FormBody.Builder(), "post_id");
                    // The client's context and name go with the request, and the reply passes
                    // through JsonResponseCallback3 with mode 5 before reaching the dispatch
                    // callback.
                    ApiHelpers.sendRequestWithDefaults(clientRecord.context, "https://app.example/ajax/api_group_post_mobile.php?action=like",
                            clientRecord.name, body, new JsonResponseCallback3(5, dispatchCallback), 32);
                } else {
                    String string = groupDetailActivity.getString(2131954648);
                    string.getClass();
                    MessageBanner.showWarning(groupDetailActivity, string);
                    // The action still receives the toggled like state and a count moved by one,
                    // never below zero. Likes 3 while liked gives false and 2; likes 0 while liked
                    // gives false and 0. The third argument is null.
                    int likes = post.likesCount;
                    boolean current = post.likedByMe;
                    int newCount = likes + (current ? -1 : 1);
                    if (newCount < 0) {
                        newCount = 0;
                    }
                    action.invoke(Boolean.valueOf(!current), Integer.valueOf(newCount), null);
                }
                return unitValue;
            }
            default: {
                // The arguments are the row holder and the Post. The row is bound only when
                // postCache holds a GroupPost under the post's id; otherwise it is left untouched.
                ListItemHolder3 listItemHolder3 = (ListItemHolder3) obj;
                Post post2 = (Post) obj2;
                int noValue = GroupDetailActivity.NO_VALUE;
                listItemHolder3.getClass();
                post2.getClass();
                GroupPost groupPost = (GroupPost) groupDetailActivity.postCache.get(post2.postId);
                if (groupPost != null) {
                    String status = groupPost.status;
                    String kindPlace = groupPost.kindPlace;
                    String statusLabel = null;
                    // Status labels take priority in the order pending, rejected, pinned; any
                    // other unpinned post gets none. status must be non-null, since equals is
                    // called on it.
                    if (status.equals("pending")) {
                        statusLabel = groupDetailActivity.getString(2131965474);
                    } else if (status.equals("rejected")) {
                        statusLabel = groupDetailActivity.getString(2131965477);
                    } else if (groupPost.isPinned) {
                        statusLabel = groupDetailActivity.getString(2131965476);
                    }
                    // Only the post kinds found and lost produce a kind label, each with its emoji
                    // prefix. Other kinds also get no done mark or place.
                    String postKind = groupPost.postKind;
                    String kindLabel = null;
                    if (Intrinsics.areEqual(postKind, "found")) {
                        String string2 = groupDetailActivity.getString(2131964403);
                        kindLabel = CommonUtils.concatTwo("🔎 ", string2);
                    } else if (Intrinsics.areEqual(postKind, "lost")) {
                        String string3 = groupDetailActivity.getString(2131964407);
                        kindLabel = CommonUtils.concatTwo("❓ ", string3);
                    }
                    String kindSummary = null;
                    if (kindLabel != null) {
                        ArrayList parts = new ArrayList();
                        // Parts join in the order done mark, kind label, place, and a blank place
                        // is skipped.
                        if (groupPost.kindDone) {
                            parts.add("✓ " + groupDetailActivity.getString(2131964398));
                        }
                        parts.add(kindLabel);
                        if (!StringUtils.isBlank(kindPlace)) {
                            parts.add(kindPlace);
                        }
                        // A limit of -1 means no truncation, so the ellipsis argument never
                        // appears.
                        kindSummary = CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null);
                    }
                    ArrayList labels = new ArrayList();
                    if (statusLabel != null) {
                        labels.add(statusLabel);
                    }
                    if (kindSummary != null) {
                        labels.add(kindSummary);
                    }
                    // Example: status pending, kind lost, not done and place Park give the pending
                    // label, then ' · ', then the lost label with its emoji, then ' · ', then
                    // Park.
                    String joined = CollectionsKt.joinToString(labels, " · ", "", "", -1, "...", null);
                    String text = null;
                    if (!StringUtils.isBlank(joined)) {
                        text = joined;
                    }
                    TextView textView = listItemHolder3.metaLine;
                    // A blank result hides the meta line with GONE so it takes no space; otherwise
                    // the line is shown with the text.
                    if (text == null) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);
                    }
                    // One mode-0 listener is shared by the avatar, name and handle. The comment
                    // button, comment count, body and menu get modes 1 to 4.
                    GroupMenuClickListener groupMenuClickListener = new GroupMenuClickListener(groupDetailActivity, groupPost, 0);
                    listItemHolder3.avatarImage.setOnClickListener(groupMenuClickListener);
                    listItemHolder3.authorNameText.setOnClickListener(groupMenuClickListener);
                    listItemHolder3.authorHandleText.setOnClickListener(groupMenuClickListener);
                    listItemHolder3.commentButton.setOnClickListener(new GroupMenuClickListener(groupDetailActivity, groupPost, 1));
                    listItemHolder3.commentsCountText.setOnClickListener(new GroupMenuClickListener(groupDetailActivity, groupPost, 2));
                    listItemHolder3.bodyText.setOnClickListener(new GroupMenuClickListener(groupDetailActivity, groupPost, 3));
                    listItemHolder3.menuButton.setOnClickListener(new GroupMenuClickListener(groupDetailActivity, groupPost, 4));
                    View view = listItemHolder3.itemView;
                    view.getClass();
                    // bindPostView runs last, with the row's root view and the GroupPost id.
                    groupDetailActivity.bindPostView(view, groupPost.id);
                }
                return unitValue;
            }
        }
    }
}
