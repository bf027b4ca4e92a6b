/*
 * Turns results for the group detail screen into one function object whose behaviour is picked by
 * the kind fixed at construction. Most kinds cast the argument to the type that kind expects and
 * post a task to the activity's main handler, so the UI work runs on that handler's thread instead
 * of the caller's; these return UnitValue at once. Kind 1 instead converts a dp count to pixels
 * synchronously and returns the number.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import me.velrator.friendstime.GroupDetailActivity;
import app.ui.GroupLinkJoinResult;

public final class GroupDetailDispatcher implements ValueTransform {
    public final int kind;
    public final GroupDetailActivity activity;

    public GroupDetailDispatcher(GroupDetailActivity groupDetailActivity, int i) {
        this.kind = i;
        this.activity = groupDetailActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupDetailActivity groupDetailActivity = this.activity;
        // A kind paired with the wrong argument type fails with ClassCastException, and any kind
        // outside 0 to 5 takes the Boolean branch.
        switch (this.kind) {
            case 0:
                GxOverview it = (GxOverview) obj;
                groupDetailActivity.mainHandler.post(new UiTaskRunnable4(groupDetailActivity, it, 11));
                return unitValue;
            case 1:
                int i2 = GroupDetailActivity.NO_VALUE;
                float f = ((Integer) obj).intValue();
                android.content.res.Resources resources = groupDetailActivity.getResources();
                // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75
                // is 27.5, plus 0.5 is 28.0, returned as 28.
                int pixels = (int) ((f * resources.getDisplayMetrics().density) + 0.5f);
                return pixels;
            case 2:
                String err = (String) obj;
                groupDetailActivity.mainHandler.post(new GroupDetailRunnable2(groupDetailActivity, 0));
                return unitValue;
            case 3:
                GroupBundle it2 = (GroupBundle) obj;
                groupDetailActivity.mainHandler.post(new UiTaskRunnable4(groupDetailActivity, it2, 13));
                return unitValue;
            case 4:
                GroupJoinResult it3 = (GroupJoinResult) obj;
                int i4 = GroupDetailActivity.NO_VALUE;
                // A null result throws here, before anything is posted.
                Intrinsics.checkNotNullParameter(it3, "it");
                groupDetailActivity.mainHandler.post(new UiTaskRunnable4(groupDetailActivity, it3, 12));
                return unitValue;
            case 5:
                GroupLinkJoinResult it4 = (GroupLinkJoinResult) obj;
                int i5 = GroupDetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(it4, "it");
                groupDetailActivity.mainHandler.post(new UiTaskRunnable4(groupDetailActivity, it4, 14));
                return unitValue;
            default:
                Boolean itA = (Boolean) obj;
                groupDetailActivity.mainHandler.post(new DispatchTask3(13, (Object) groupDetailActivity, itA.booleanValue()));
                return unitValue;
        }
    }
}
