/*
 * Runs one of three actions on the recordings screen, chosen by kind, and returns
 * UnitValue.INSTANCE in every case. Kind 0 closes the screen, kind 1 reloads with true, and any
 * other kind reloads with false.
 */
package app.core;

import me.velrator.friendstime.MyRecordingsActivity;

public final class RecordingsAction implements Action {
    public final int kind;
    public final MyRecordingsActivity activity;

    public RecordingsAction(MyRecordingsActivity myRecordingsActivity, int i) {
        this.kind = i;
        this.activity = myRecordingsActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        MyRecordingsActivity myRecordingsActivity = this.activity;
        switch (i) {
            case 0:
                myRecordingsActivity.finish();
                return unitValue;
            case 1:
                myRecordingsActivity.reload(true);
                return unitValue;
            // Every kind other than 0 or 1 ends here, including negative values.
            default:
                myRecordingsActivity.reload(false);
                return unitValue;
        }
    }
}
