/*
 * Callback that takes a message string and an Action and passes both to the activity's showError.
 * The kind chosen at construction is stored, but both branches make the same call, so every
 * instance behaves alike.
 */
package app.core;

import me.velrator.friendstime.GroupExtrasActivity;
import kotlin.Unit;

public final class GroupExtrasCallback2 implements ResultCallback4 {

    public final int kind;
    public final GroupExtrasActivity activity;

    public GroupExtrasCallback2(GroupExtrasActivity groupExtrasActivity, int i) {
        this.kind = i;
        this.activity = groupExtrasActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        GroupExtrasActivity groupExtrasActivity = this.activity;
        // The casts require the first argument to be a String and the second an Action; other
        // types throw ClassCastException.
        String str = (String) obj;
        Action action = (Action) obj2;
        switch (i) {
            case 0:
                int i2 = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.showError(str, action);
                return unit;
            default:
                int i3 = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.showError(str, action);
                return unit;
        }
    }
}
