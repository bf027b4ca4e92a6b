/*
 * Turns values handed to it into actions for one child on the family screen, with the mode
 * choosing the action. Modes 0 and 1 store a switch value for the child in one of two maps on the
 * activity. Mode 2 turns a pause choice into a "pause" request, and mode 3 sends the chosen report
 * frequency as "report_pref". Any other mode reads a JSON reply with parent details and shows them
 * in an options dialog. Every path returns UnitValue.
 */
package app.core;

import android.app.TimePickerDialog;
import kotlin.collections.ArraysKt;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;

public final class FamilyListener implements ValueTransform {
    public final int mode;
    public final FamilyActivity activity;
    public final String childId;

    public FamilyListener(FamilyActivity familyActivity, String string, int n) {
        this.mode = n;
        this.activity = familyActivity;
        this.childId = string;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                FamilyActivity familyActivity = this.activity;
                String string = this.childId;
                Boolean bl = (Boolean)object;
                // getClass() makes a null Boolean throw before the map is touched.
                bl.getClass();
                familyActivity.extSwitchValues.put(string, bl);
                return UnitValue.INSTANCE;
            }
            case 1: {
                FamilyActivity familyActivity = this.activity;
                String string = this.childId;
                Boolean bl = (Boolean)object;
                bl.getClass();
                familyActivity.quietSwitchValues.put(string, bl);
                return UnitValue.INSTANCE;
            }
            case 2: {
                FamilyActivity familyActivity = this.activity;
                String string = this.childId;
                int n = (Integer)object;
                boolean bl = FamilyActivity.resumed;
                // Choices 0 to 2 pause for a number of minutes, 3 pauses until 07:00, and any
                // other index opens a time picker.
                if (n != 0 && n != 1 && n != 2) {
                    if (n != 3) {
                        // The picked time is sent as "until" (HH:mm) for the same child.
                        final String pauseChild = string;
                        // The picker opens at 20:00 in 24-hour view. Locale.ROOT keeps the
                        // formatted digits ASCII, e.g. 7:05 becomes "07:05".
                        TimePickerDialog timePickerDialog = new TimePickerDialog(familyActivity, (picker, hour, minute) ->
                                familyActivity.postAction("pause", MapUtils.mapOfPairs(new Pair2("child_id", pauseChild),
                                        new Pair2("until", String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute))), true,
                                        new FamilyActionHandler(familyActivity, 14)), 20, 0, true);
                        timePickerDialog.show();
                    } else {
                        familyActivity.postAction("pause", MapUtils.mapOfPairs(new Pair2("child_id", string), new Pair2("until", "07:00")), true, new FamilyActionHandler(familyActivity, 14));
                    }
                } else {
                    Pair2[] pairArray = new Pair2[2];
                    pairArray[0] = new Pair2("child_id", string);
                    Integer[] integerArray = new Integer[]{30, 60, 120};
                    // The index picks from 30, 60 and 120, e.g. 1 sends minutes "60". This branch
                    // is reached only for 0 to 2, so the lookup stays in range.
                    pairArray[1] = new Pair2("minutes", String.valueOf(((Number)ArraysKt.asList(integerArray).get(n)).intValue()));
                    familyActivity.postAction("pause", MapUtils.mapOfPairs(pairArray), true, new FamilyActionHandler(familyActivity, 13));
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                FamilyActivity familyActivity = this.activity;
                String string = this.childId;
                String string2 = (String)object;
                boolean bl = FamilyActivity.resumed;
                // A null frequency throws here instead of being sent.
                string2.getClass();
                Pair2[] pairArray = new Pair2[]{new Pair2("child_id", string), new Pair2("freq", string2)};
                familyActivity.postAction("report_pref", MapUtils.mapOfPairs(pairArray), true, new FamilyActionHandler(familyActivity, 18));
                return UnitValue.INSTANCE;
            }
        }
        // Reached for any mode other than 0 to 3, with a JSONObject that may be null.
        FamilyActivity familyActivity = this.activity;
        String string = this.childId;
        JSONObject jSONObject = (JSONObject)object;
        boolean bl = FamilyActivity.resumed;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Null JSON, a missing "parent" object or a finishing activity each end the call with no
        // dialog.
        if (jSONObject == null) {
            return unitValue;
        }
        JSONObject jSONObject2 = jSONObject.optJSONObject("parent");
        if (jSONObject2 == null) {
            return unitValue;
        }
        if (familyActivity.isFinishing()) {
            return unitValue;
        }
        String string3 = jSONObject2.optString("name");
        String string4 = jSONObject2.optString("username");
        String string5 = jSONObject.optString("info");
        StringBuilder sb = new StringBuilder();
        // e.g. name "Ann", username "ann" and info "x" give "Ann (@ann)", then a blank line, then
        // "x".
        sb.append(string3).append(" (@").append(string4).append(")\n\n").append(string5 == null ? "" : string5);
        String string6 = familyActivity.getString(2131962981);
        string6.getClass();
        String string7 = familyActivity.getString(2131962980);
        string7.getClass();
        String string8 = familyActivity.getString(2131962975);
        // The dialog's action callback gets the same child id, with mode 3.
        FamilyActionCallback familyActionInvoker = new FamilyActionCallback(familyActivity, string, 3);
        String string9 = sb.toString();
        UiUtils.showOptionsDialog(familyActivity, string6, string9, string7, string8, null, false, false, null, familyActionInvoker, 480);
        return unitValue;
    }
}
