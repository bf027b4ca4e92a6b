/*
 * Receives a Boolean and posts a ProfileActionRunnable to the profile activity's main handler. The
 * work therefore runs later on that handler's thread, not inside invoke.
 */
package app.core;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileBoolCallback implements ValueTransform {
    public final int kind;
    public final ProfileActivity activity;
    public final ChatHandlerFunction state;

    public ProfileBoolCallback(ProfileActivity activity, ChatHandlerFunction chatHandlerFunction, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = chatHandlerFunction;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ChatHandlerFunction chatHandlerFunction = this.state;
        ProfileActivity activity = this.activity;
        // obj must be a non-null Boolean, because unboxing null throws.
        boolean booleanValue = (Boolean) obj;
        switch (i) {
            case 0:
                // The two kinds differ only in constructor argument order, which selects the
                // ProfileActionRunnable overload. In both cases invoke returns UnitValue.INSTANCE
                // at once.
                activity.mainHandler.post(new ProfileActionRunnable(booleanValue, activity, chatHandlerFunction));
                return unit;
            default:
                activity.mainHandler.post(new ProfileActionRunnable(activity, booleanValue, chatHandlerFunction));
                return unit;
        }
    }
}
