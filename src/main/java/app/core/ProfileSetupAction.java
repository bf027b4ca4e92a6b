package app.core;

import me.velrator.friendstime.ProfileSetupActivity;

public final class ProfileSetupAction implements ResultCallback {

    public final int kind;

    public final ProfileSetupActivity activity;

    public final StringHolder holder;

    public final ActionTask4 task;

    public ProfileSetupAction(ProfileSetupActivity profileSetupActivity, StringHolder stringHolder, ActionTask4 task, int i) {
        this.kind = i;
        this.activity = profileSetupActivity;
        this.holder = stringHolder;
        this.task = task;
    }

    /**
     * The first argument is unboxed as a boolean, so a null throws in both kinds. All follow-up
     * work is posted through mainHandler instead of running in this call. Only kind 0 uses the
     * second argument, as a String.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                ProfileSetupActivity profileSetupActivity = this.activity;
                profileSetupActivity.mainHandler.post(new SetupResultRunnable(bool.booleanValue(), (String) obj2, profileSetupActivity, this.holder, this.task));
                return unit;
            default:
                this.activity.mainHandler.post(new ShowResultRunnable(this.holder, bool.booleanValue(), this.task, 21));
                return unit;
        }
    }
}
