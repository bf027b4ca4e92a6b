/*
 * Deferred UI action for a place-moments screen, fixed to one activity and person at construction.
 * Mode 2 opens the location sheet for the stored person through FriendsUi with null for its last
 * two arguments; every other mode, 0 and 1 included, opens the create screen with the person's id
 * and name. Each invocation returns the Unit singleton.
 */
package app.core;

import me.velrator.friendstime.PlaceMomentsActivity;

public final class MomentsTask implements Action {
    public final int mode;
    public final PlaceMomentsActivity activity;
    public final PersonRef params;

    public MomentsTask(PlaceMomentsActivity placeMomentsActivity, PersonRef personRef, int i) {
        this.mode = i;
        this.activity = placeMomentsActivity;
        this.params = personRef;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        PersonRef personRef = this.params;
        PlaceMomentsActivity placeMomentsActivity = this.activity;
        switch (this.mode) {
            case 0:
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
            case 1:
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
            case 2:
                FriendsUi.showLocationSheet(placeMomentsActivity, personRef, null, null);
                return unitValue;
            default:
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
        }
    }
}
