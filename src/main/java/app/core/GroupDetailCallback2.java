package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.GroupDetailActivity;

/**
 * kind 0 updates the comment count of the post matching groupId. Other kinds apply the group
 * overview (GxOverview) on the main handler.
 */
public final class GroupDetailCallback2 implements ValueTransform {
    public final int kind;
    public final GroupDetailActivity activity;
    public final int groupId;

    public GroupDetailCallback2(GroupDetailActivity activity, int i, int i2) {
        this.kind = i2;
        this.activity = activity;
        this.groupId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.groupId;
        GroupDetailActivity groupActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int commentsCount = ((Integer) obj).intValue();
                ArrayList posts = groupActivity.posts;
                int size = posts.size();
                int id = 0;
                int index = 0;
                // Linear search for the first post whose postId equals groupId. id ends as its
                // index, or -1 when none matches.
                while (true) {
                    if (index >= size) {
                        id = -1;
                        break;
                    }
                    Object item = posts.get(index);
                    index++;
                    if (((Post) item).postId == i) {
                        break;
                    }
                    id++;
                }
                // Without a match the list is untouched. Only the changed row is notified, and
                // only once an adapter exists.
                if (id >= 0) {
                    ((Post) groupActivity.posts.get(id)).commentsCount = commentsCount;
                    RecyclerView.Adapter adapter = groupActivity.adapter;
                    if (adapter != null) {
                        adapter.notifyItemChanged(id);
                    }
                }
                return unitValue;
            }
            default: {
                // Here groupId carries the load number (pageOffset) of the full load that asked
                // for the overview. The result is applied on the main thread, and only while
                // that load is still the latest one.
                GxOverview result = (GxOverview) obj;
                groupActivity.mainHandler.post(() -> {
                    if (i == groupActivity.pageOffset) {
                        new UiTaskRunnable4(groupActivity, result, 11).run();
                    }
                });
                return unitValue;
            }
        }
    }
}
