package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.R;

/**
 * The member list of the group chat settings: one row per member of the loaded group (the
 * activity's group, empty until it is loaded), with the member's name and role. A tap opens the
 * member sheet (for admins) or the member's profile. The activity calls notifyDataSetChanged after
 * each load.
 */
public final class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.Holder> {
    public final GroupChatSettingsActivity activity;

    public MemberListAdapter(GroupChatSettingsActivity activity) {
        this.activity = activity;
    }

    private List<?> members() {
        ChatGroupDetail group = activity.getGroup();
        return group != null ? group.members : java.util.Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return members().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(container);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChatSettings member = (ChatSettings) members().get(position);
        String role;
        switch (member.role == null ? "" : member.role) {
            case "admin":
                role = activity.getString(R.string.group_chat_role_admin);
                break;
            case "mod":
                role = activity.getString(R.string.group_chat_role_mod);
                break;
            default:
                role = activity.getString(R.string.group_chat_role_member);
                break;
        }
        Action open = () -> {
            GroupChatSettingsActivity.showMemberSheet(activity, member);
            return UnitValue.INSTANCE;
        };
        holder.container.removeAllViews();
        holder.container.addView(DialogFactory.createActionRow(activity, R.drawable.ic_person, member.displayName(), null, role, open, 0));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final LinearLayout container;

        public Holder(LinearLayout container) {
            super(container);
            this.container = container;
        }
    }
}
