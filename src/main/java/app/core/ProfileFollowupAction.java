package app.core;

import me.velrator.friendstime.ProfileSetupActivity;

/**
 * The own profile loaded for the setup screen's save (FriendsApi.fetchProfile, first argument the
 * UserProfile or null): a loaded profile goes on to the save step; without one the save counts
 * as failed (saved = FALSE) and the shared outcome step runs on the screen's main thread.
 */
public final class ProfileFollowupAction implements TripleParamFunction {
    public final ProfileSetupActivity activity;
    public final ValueTransform saveStep;
    public final ResultHolder2 saved;
    public final Action outcome;
    public final int kind;

    public ProfileFollowupAction(ProfileSetupActivity activity, ValueTransform saveStep, ResultHolder2 saved, Action outcome, int kind) {
        this.activity = activity;
        this.saveStep = saveStep;
        this.saved = saved;
        this.outcome = outcome;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object profile, Object second, Object error) {
        if (profile instanceof UserProfile) {
            this.activity.pendingUpload = (UserProfile) profile;
            this.saveStep.invoke(profile);
        } else {
            this.activity.mainHandler.post(() -> {
                this.saved.value = Boolean.FALSE;
                this.outcome.invoke();
            });
        }
        return UnitValue.INSTANCE;
    }
}
