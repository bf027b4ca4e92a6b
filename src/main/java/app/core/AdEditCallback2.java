package app.core;

import me.velrator.friendstime.AdEditActivity;

public final class AdEditCallback2 implements Action {

    public final int kind;

    public final AdEditActivity activity;

    public AdEditCallback2(AdEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        AdEditActivity activity = this.activity;
        // Both branches refresh the date buttons after a date was picked, so every kind value has the same effect. The
        // caller always receives the Unit instance.
        switch(kind) {
            case 0: {
                activity.updateDateButtons();
                return unit;
            }
            default: {
                activity.updateDateButtons();
                return unit;
            }
        }
    }
}
