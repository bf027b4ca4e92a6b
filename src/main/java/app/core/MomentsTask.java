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
        int zero;
        UnitValue unitValue = UnitValue.INSTANCE;
        PersonRef personRef = this.params;
        PlaceMomentsActivity placeMomentsActivity = this.activity;
        switch (this.mode) {
            case 0:
                zero = PlaceMomentsActivity.ZERO;
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
            case 1:
                zero = PlaceMomentsActivity.ZERO;
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
            case 2:
                zero = PlaceMomentsActivity.ZERO;
                FriendsUi.showLocationSheet(placeMomentsActivity, personRef, null, null);
                return unitValue;
            default:
                zero = PlaceMomentsActivity.ZERO;
                placeMomentsActivity.openCreateActivity(personRef.personId, personRef.personName);
                return unitValue;
        }
    }
}
