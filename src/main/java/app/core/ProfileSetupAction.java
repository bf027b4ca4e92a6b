package app.core;

import me.velrator.friendstime.ProfileSetupActivity;

public final class ProfileSetupAction implements ResultCallback {

    public final int kind;

    public final ProfileSetupActivity activity;

    public final ResultHolder2 holder;

    public final ActionTask4 task;

    public ProfileSetupAction(ProfileSetupActivity profileSetupActivity, ResultHolder2 stringHolder, ActionTask4 task, int i) {
        this.kind = i;
        this.activity = profileSetupActivity;
        this.holder = stringHolder;
        this.task = task;
    }

    /**
     * The first argument is unboxed as a boolean, so a null throws in both kinds. All follow-up
     * work is posted through mainHandler instead of running in this call. The second argument (kind 0: the
     * server's message) is not used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                ProfileSetupActivity profileSetupActivity = this.activity;
                // The avatar upload's outcome goes into its slot like the profile save's; the shared task
                // reports both once both are in, so the server's message is not shown on its own.
                profileSetupActivity.mainHandler.post(new ShowResultRunnable(this.holder, bool.booleanValue(), this.task, 21));
                return unit;
            default:
                this.activity.mainHandler.post(new ShowResultRunnable(this.holder, bool.booleanValue(), this.task, 21));
                return unit;
        }
    }
}
