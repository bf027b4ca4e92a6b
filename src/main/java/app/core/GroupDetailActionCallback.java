/*
 * Carries out one action on a group member from a group detail screen, chosen by kind. Kind 0 and
 * the default kind call moderateMember with "mod_mute" or "mod_unmute". Kinds 1 and 2 send
 * set_member_role with "demote" or "promote", and kind 3 sends remove_member. The three
 * sendGroupAction paths pass a GroupDetailTask of kind 0, 1 or 2 that holds the dialog and the
 * activity. Both constructors store the same five values and differ only in argument order.
 */
package app.core;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailActionCallback implements Action {
    public final int groupId;
    public final int kind;
    public final int memberId;
    public final GroupDetailActivity activity;
    public final TaggedHolder dialog;

    public GroupDetailActionCallback(GroupDetailActivity groupDetailActivity, TaggedHolder dialogBuilder, int i, int i2, int i3) {
        this.kind = i3;
        this.activity = groupDetailActivity;
        this.dialog = dialogBuilder;
        this.groupId = i;
        this.memberId = i2;
    }

    public GroupDetailActionCallback(GroupDetailActivity groupDetailActivity, int i, int i2, TaggedHolder dialogBuilder, int i3) {
        this.kind = i3;
        this.activity = groupDetailActivity;
        this.groupId = i;
        this.memberId = i2;
        this.dialog = dialogBuilder;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        TaggedHolder dialogbuilder;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                int i2 = GroupDetailActivity.NO_VALUE;
                this.activity.moderateMember(this.dialog, this.groupId, this.memberId, "mod_mute", "");
                return unitValue;
            case 1:
                int i3 = GroupDetailActivity.NO_VALUE;
                dialogbuilder = this.dialog;
                this.activity.sendGroupAction(this.groupId, this.memberId, "set_member_role", "demote", new GroupDetailTask(dialogbuilder, this.activity, 0));
                return unitValue;
            case 2:
                int i4 = GroupDetailActivity.NO_VALUE;
                dialogbuilder = this.dialog;
                this.activity.sendGroupAction(this.groupId, this.memberId, "set_member_role", "promote", new GroupDetailTask(dialogbuilder, this.activity, 1));
                return unitValue;
            case 3:
                int i5 = GroupDetailActivity.NO_VALUE;
                dialogbuilder = this.dialog;
                // Removal sends a null value, unlike the role changes, which send "demote" or
                // "promote".
                this.activity.sendGroupAction(this.groupId, this.memberId, "remove_member", null, new GroupDetailTask(dialogbuilder, this.activity, 2));
                return unitValue;
            default:
                int i6 = GroupDetailActivity.NO_VALUE;
                this.activity.moderateMember(this.dialog, this.groupId, this.memberId, "mod_unmute", "");
                return unitValue;
        }
    }
}
