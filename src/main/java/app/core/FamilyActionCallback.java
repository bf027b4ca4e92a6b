package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import me.velrator.friendstime.FamilyActivity;

/**
 * Tag 0 ends a pause for a child id. Tags 1 and 2 both call trusted_remove but with different
 * result handlers. Any other tag accepts an invite code.
 */
public final class FamilyActionCallback implements Callback0 {
    public final int mDiagnosticTags;
    public final FamilyActivity mViewModel;
    public final String mViewModel2;

    public FamilyActionCallback(FamilyActivity familyActivity, String str, int i) {
        mDiagnosticTags = i;
        mViewModel = familyActivity;
        mViewModel2 = str;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (mDiagnosticTags) {
            case 0: {
                FamilyActivity familyActivity = mViewModel;
                String childId = mViewModel2;
                boolean foreground = FamilyActivity.isForeground;
                familyActivity.callApi("pause_end", Collections.singletonMap("child_id", childId), true, new FamilyResultHandler(familyActivity, 3));
                return unit;
            }
            case 1: {
                FamilyActivity familyActivity = mViewModel;
                String trustedId = mViewModel2;
                boolean foreground = FamilyActivity.isForeground;
                familyActivity.callApi("trusted_remove", Collections.singletonMap("id", trustedId), true, new FamilyResultHandler(familyActivity, 11));
                return unit;
            }
            case 2: {
                FamilyActivity familyActivity = mViewModel;
                String trustedId = mViewModel2;
                boolean foreground = FamilyActivity.isForeground;
                familyActivity.callApi("trusted_remove", Collections.singletonMap("id", trustedId), true, new FamilyResultHandler(familyActivity, 20));
                return unit;
            }
            default: {
                FamilyActivity familyActivity = mViewModel;
                String code = mViewModel2;
                boolean foreground = FamilyActivity.isForeground;
                // The device's current default time zone ID is sent along with the invite code.
                Map params = MapHelpers.mapOf(new KeyValue("code", code), new KeyValue("timezone", TimeZone.getDefault().getID()));
                familyActivity.callApi("invite_accept", params, true, new FamilyResultHandler(familyActivity, 19));
                return unit;
            }
        }
    }
}
