/*
 * Action whose mode decides how it uses a holder's value. Mode 0 returns the value as a non-null
 * string. Mode 1 requires the value to be an Action and runs it. Any other mode runs the stored
 * Action only if one is set. Every mode but 0 returns UnitValue.
 */
package app.core;


import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.ChatActivity;

public final class HolderAction implements Action {
    public final int mode;
    public final ResultHolder2 holder;

    public HolderAction(int n, ResultHolder2 resultHolder2) {
        this.mode = n;
        this.holder = resultHolder2;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ResultHolder2 holder = this.holder;
        switch (mode) {
            case 0:
                RegexPattern pattern = AdminSchirmActivity.ID_PATTERN;
                String name = (String)holder.value;
                // getClass() throws NullPointerException on a null value, so mode 0 never returns
                // null.
                name.getClass();
                return name;
            case 1: {
                int none = ChatActivity.NONE;
                // Mode 1 requires the value to be set. When it is null, the code calls Intrinsics.throwUninitializedPropertyAccessException with
                // "refreshAll" and then throws.
                if (holder.value == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshAll");
                    throw null;
                } else {
                    ((Action)holder.value).invoke();
                }
                return unit;
            }
        }
        // Unlike mode 1, a missing Action here is skipped silently.
        Action action = (Action)holder.value;
        if (action != null) {
            action.invoke();
        }
        return unit;
    }
}
