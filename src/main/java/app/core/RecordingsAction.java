package app.core;

import me.velrator.friendstime.MyRecordingsActivity;

/**
 * Maps kind to a screen action: 0 finishes the screen, 1 reloads with true, and any other kind
 * reloads with false.
 */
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
                // The DEFAULT_OFFSET reads have no effect on the result.
                int i2 = MyRecordingsActivity.DEFAULT_OFFSET;
                myRecordingsActivity.finish();
                return unitValue;
            case 1:
                int i3 = MyRecordingsActivity.DEFAULT_OFFSET;
                myRecordingsActivity.reload(true);
                return unitValue;
            default:
                int i4 = MyRecordingsActivity.DEFAULT_OFFSET;
                myRecordingsActivity.reload(false);
                return unitValue;
        }
    }
}
