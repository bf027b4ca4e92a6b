/*
 * Bridges a two-argument result callback onto the AdEditActivity's handler. invoke casts the
 * arguments according to mode and posts a task built from them, so the activity work runs on that
 * handler's thread rather than the caller's. It returns UnitValue.INSTANCE at once.
 */
package app.core;

import me.velrator.friendstime.AdEditActivity;

public final class AdEditCallback3 implements ResultCallback4 {
    public final int mode;
    public final AdEditActivity activity;

    public AdEditCallback3(AdEditActivity adEditActivity, int mode) {
        this.mode = mode;
        this.activity = adEditActivity;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdEditActivity adEditActivity = this.activity;
        // Mode 0 expects a Boolean and a String and posts an ActivityTask; any other mode expects
        // an Integer and a String and posts an ActionTask5. A wrong argument type fails here with
        // ClassCastException.
        switch (mode) {
            case 0: {
                boolean booleanValue = (Boolean) obj;
                String message = (String) obj2;
                adEditActivity.handler.post(new ActivityTask(adEditActivity, booleanValue, message, 3));
                return unitValue;
            }
            default: {
                Integer num = (Integer) obj;
                String message = (String) obj2;
                adEditActivity.handler.post(new ActionTask5(adEditActivity, num, message, 5));
                return unitValue;
            }
        }
    }
}
