/*
 * Handles taps on a group post's controls, with the constructor's int choosing the behaviour. Kind
 * 0 opens the author's profile. Kinds 1 to 3 open the post's comments, with kind 1 playing a press
 * animation first. Any other kind builds and shows an action menu whose items depend on whether
 * the viewer wrote the post, the viewer's group role, the activity's permission flags, and the
 * post's status and content. Each menu item carries a GroupDetailActionLambda or PostActionTask
 * tagged with an int.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupDetailActivity activity;
    public final GroupPost member;

    public GroupMenuClickListener(GroupDetailActivity groupDetailActivity, GroupPost groupPost, int n) {
        this.kind = n;
        this.activity = groupDetailActivity;
        this.member = groupPost;
    }

    @Override
    public final void onClick(View anchor) {
        GroupDetailActivity activity = this.activity;
        GroupPost member = this.member;
        switch (this.kind) {
            case 0: {
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", member.userId));
                return;
            }
            case 1: {
                anchor.getClass();
                MotionUtils.animatePress(anchor);
                activity.showComments(member.id);
                return;
            }
            case 2:
                activity.showComments(member.id);
                return;
            case 3:
                activity.showComments(member.id);
                return;
            default:
                break;
        }
            anchor.getClass();

            // The session is a late-initialised property, so reading it before it is set throws
            // instead of carrying on without a user id.
            SessionManager sess = activity.session;
            if (sess == null) {
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            }
            int selfId = sess.getUserId();
            int authorId = member.userId;
            String content = member.content;
            String status = member.status;
            // Either source alone is enough: a matching user id or the post's own-flag makes the
            // viewer the author.
            boolean isAuthor = (authorId == selfId || member.isOwn);
            GroupBundle bundle = activity.groupState;
            // Without loaded group state the role is null and the viewer is not treated as a
            // moderator. Only the three role strings owner, admin and moderator grant moderator
            // status.
            String role = bundle != null ? bundle.group.role : null;
            boolean isMod = Intrinsics.areEqual(role, "owner") ||
                            Intrinsics.areEqual(role, "admin") ||
                            Intrinsics.areEqual(role, "moderator");
            TaggedHolder dialog = DialogFactory.createMenu(activity, activity.getString(2131954673), null, true);
            // canReview widens isMod with the group's canModerate flag. The block item further
            // down still checks isMod alone.
            boolean canReview = isMod;
            if (!isMod) {
                GroupBundle b2 = activity.groupState;
                canReview = (b2 != null && b2.group.canModerate);
            }

            // Review items depend on status. A pending post gets approve and reject, an approved
            // post gets a single pin item whose label follows isPinned, and any other status gets
            // neither. status must be non-null here, since equals is called on it.
            if (canReview && status.equals("pending")) {
                String approveLabel = activity.getString(2131965425);
                TaggedHolder.addItem(dialog, 2131231257, approveLabel, false, null, null,
                        new GroupDetailActionLambda(activity, member, 0), 28);
                String rejectLabel = activity.getString(2131965478);
                TaggedHolder.addItem(dialog, 2131231263, rejectLabel, true, null, null,
                        new GroupDetailActionLambda(activity, member, 1), 24);
            } else if (canReview && status.equals("approved")) {
                String pinLabel = activity.getString(member.isPinned ? 2131965490 : 2131965472);
                TaggedHolder.addItem(dialog, 2131231395, pinLabel, false, null, null,
                        new GroupDetailActionLambda(activity, member, 2), 28);
            }

            // Inside canManage, the edit item (tag 3) appears for the author only when canModerate
            // is set, and for anyone else only when canInvite is set. The delete item (tag 4) is
            // added whenever canManage is true.
            if (activity.canManage) {
                if (isAuthor) {
                    if (activity.canModerate) {
                        String editId = activity.getString(2131962105);
                        TaggedHolder.addItem(dialog, 2131231272, editId, false, null, null,
                                new GroupDetailActionLambda(activity, member, 3), 28);
                    }
                } else if (activity.canInvite) {
                    String pinOwnId = activity.getString(2131962105);
                    TaggedHolder.addItem(dialog, 2131231272, pinOwnId, false, null, null,
                            new GroupDetailActionLambda(activity, member, 3), 28);
                }

                String deleteId = activity.getString(2131956247);
                TaggedHolder.addItem(dialog, 2131231317, deleteId, false, null, null,
                        new GroupDetailActionLambda(activity, member, 4), 28);
            }

            if (isAuthor) {
                // The kind toggle is offered only to the author, and only for posts with a
                // non-empty postKind; its label follows kindDone.
                if (member.postKind != null && member.postKind.length() > 0) {
                    String kindLabel = activity.getString(member.kindDone ? 2131964422 : 2131964408);
                    TaggedHolder.addItem(dialog, 2131231257, kindLabel, false, null, null,
                            new GroupDetailActionLambda(activity, member, 5), 28);
                }
            }

            if (isAuthor || isMod) {
                String blockId = activity.getString(2131954620);
                TaggedHolder.addItem(dialog, 2131231782, blockId, true, null, null,
                        new GroupDetailActionLambda(activity, member, 6), 24);
            }
            // Everyone except the author can report the post, while the quote and repost items
            // below are always offered.
            if (!isAuthor) {
                String reportId = activity.getString(2131954666);
                TaggedHolder.addItem(dialog, 2131231783, reportId, false, null, null,
                        new GroupDetailActionLambda(activity, member, 7), 28);
            }

            String quoteId = activity.getString(2131954661);
            TaggedHolder.addItem(dialog, 2131231271, quoteId, false, null, null,
                    new GroupDetailActionLambda(activity, member, 8), 28);

            String repostId = activity.getString(2131954665);
            TaggedHolder.addItem(dialog, 2131231368, repostId, false, null, null,
                    new GroupDetailActionLambda(activity, member, 9), 28);

            // The pin and read items need non-blank content. The pin state is looked up under a
            // key built from the post id with the group_post: prefix. The read item appears only
            // past 300 characters, so a 300-character post has none and a 301-character post does.
            if (!StringUtils.isBlank(content)) {
                String postKey = ViewUtils.withPrefix(member.id, "group_post:");
                boolean pinned = MainHandler.isPinned(activity, postKey);
                int pinIcon = pinned ? 2131231263 : 2131231349;
                String pinLabel = activity.getString(pinned ? 2131960559 : 2131960557);
                TaggedHolder.addItem(dialog, pinIcon, pinLabel, false, null, null,
                        new PostActionTask(activity, postKey, member, 0), 28);

                if (content.length() > 300) {
                    String readLabel = activity.getString(2131964445);
                    TaggedHolder.addItem(dialog, 2131231244, readLabel, false, null, null,
                            new PostActionTask(activity, postKey, member, 1), 28);
                }
            }
            dialog.showDialog();
    }
}
