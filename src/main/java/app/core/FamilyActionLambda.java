/*
 * Callbacks for the family screen, chosen by kind and bound to a FamilyActivity and one int. Kind
 * 0 treats the int as a day and shows a dialog of options for that day. Kinds 1 to 5 treat it as
 * the other member's id: they send approval or unlink decisions, or post an unlink request. Any
 * other kind treats it as a child id and opens a new FamilyActivity for that child. Every branch
 * returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.FamilyActivity;

public final class FamilyActionLambda implements Action {
    public final int kind;
    public final FamilyActivity activity;
    public final int value;

    public FamilyActionLambda(FamilyActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FamilyActivity activity = this.activity;
                int day = this.value;
                // options and values are filled in step, so the option at index i stands for
                // values.get(i); entries 1, 4 and 5 are added only under conditions.
                ArrayList options = new ArrayList();
                ArrayList values = new ArrayList();
                options.add(activity.getString(2131962854));
                values.add(0);
                List<?> list = (List) activity.scheduleByDay.get(day);
                // A day with no schedule list counts as zero entries.
                int count = list == null ? 0 : list.size();
                // Value 1 is offered only when the day has one or two entries. For example, day 6
                // with two entries gives values [0, 1, 2, 3, 5], while day 1 with three entries
                // gives [0, 2, 3, 4].
                if (1 <= count && count < 3) {
                    options.add(activity.getString(2131962853));
                    values.add(1);
                }
                options.add(activity.getString(2131962844));
                values.add(2);
                options.add(activity.getString(2131962845));
                values.add(3);
                if (day == 1) {
                    options.add(activity.getString(2131962847));
                    values.add(4);
                }
                if (day == 6) {
                    options.add(activity.getString(2131962848));
                    values.add(5);
                }
                String name = activity.weekdayName(day);
                String strString = activity.getString(2131962975);
                // The dialog gets the weekday name as its title, -1 as the index argument, and a
                // CallbackTask holding the aligned values list and the day.
                FileTransferUtils.showOptionDialog(activity, name, options, -1, strString, new CallbackTask(values, activity, day, 12));
                return UnitValue.INSTANCE;
            }
            case 1: {
                FamilyActivity activity = this.activity;
                int otherId = this.value;
                activity.sendDecision(otherId, "approval_decide", "deny");
                return UnitValue.INSTANCE;
            }
            case 2: {
                FamilyActivity activity = this.activity;
                int otherId = this.value;
                activity.sendDecision(otherId, "approval_decide", "approve");
                return UnitValue.INSTANCE;
            }
            case 3: {
                FamilyActivity activity = this.activity;
                int otherId = this.value;
                // The id is sent as decimal text under other_id.
                Map mapSingletonMap = Collections.singletonMap("other_id", String.valueOf(otherId));
                activity.postAction("unlink", mapSingletonMap, true, new FamilyActionHandler(activity, 12));
                return UnitValue.INSTANCE;
            }
            case 4: {
                FamilyActivity activity = this.activity;
                int otherId = this.value;
                activity.sendDecision(otherId, "unlink_decide", "approve");
                return UnitValue.INSTANCE;
            }
            case 5: {
                FamilyActivity activity = this.activity;
                int otherId = this.value;
                activity.sendDecision(otherId, "unlink_decide", "deny");
                return UnitValue.INSTANCE;
            }
            default: {
                FamilyActivity activity = this.activity;
                int childId = this.value;
                // reloadPending is set before the new FamilyActivity starts, and the child id goes
                // along as the family_child_id extra.
                activity.reloadPending = true;
                activity.startActivity(new Intent(activity, FamilyActivity.class).putExtra("family_child_id", childId));
                return UnitValue.INSTANCE;
            }
        }
    }
}
