/*
 * Deferred family-screen actions that run when invoke is called. The tag form posts one API action
 * through FamilyActivity.postAction with a small parameter map and a FamilyActionHandler whose tag
 * selects how the result is handled. The text-pair form skips the tag switch entirely.
 */
package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import me.velrator.friendstime.FamilyActivity;

/**
 * Tag 0 ends a pause for a child id. Tags 1 and 2 both call trusted_remove but with different
 * result handlers. Any other tag accepts an invite code.
 * Made with primary and secondary texts instead, a non-zero mode shares primary and secondary,
 * and mode 0 opens the frequency picker for primary and hands secondary to its listener.
 */
public final class FamilyActionCallback implements Action {
    public final int mDiagnosticTags;
    public final FamilyActivity mViewModel;
    public final String mViewModel2;
    /** True when made with primary and secondary texts (the share and frequency actions). */
    public final boolean sharing;
    public final FamilyActivity activity;
    public final String primary;
    public final String secondary;
    public final int mode;

    /**
     * Sets sharing false, so invoke goes to the tag switch.
     */
    public FamilyActionCallback(FamilyActivity familyActivity, String str, int i) {
        mDiagnosticTags = i;
        mViewModel = familyActivity;
        mViewModel2 = str;
        this.sharing = false;
        this.activity = familyActivity;
        this.primary = null;
        this.secondary = null;
        this.mode = 0;
    }

    /**
     * Sets the tag to 0 but sharing true, so invoke returns before the tag switch is reached.
     */
    public FamilyActionCallback(FamilyActivity activity, String primary, String secondary, int mode) {
        this.mDiagnosticTags = 0;
        this.mViewModel = activity;
        this.mViewModel2 = null;
        this.sharing = true;
        this.mode = mode;
        this.activity = activity;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        if (this.sharing) {
            if (this.mode != 0) {
                this.activity.shareText(this.primary, this.secondary);
                return UnitValue.INSTANCE;
            } else {
                FamilyActivity host = this.activity;
                FamilyListener onPick = new FamilyListener(host, this.secondary, 3);
                // The picker takes a function returning kotlin.Unit, so the FamilyListener (tag 3,
                // bound to the secondary text) is wrapped in a lambda that calls it and returns
                // Unit.
                host.showFrequencyPicker(this.primary, true, value -> {
                    onPick.invoke(value);
                    return kotlin.Unit.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
        }
        switch (mDiagnosticTags) {
            case 0: {
                FamilyActivity familyActivity = mViewModel;
                String childId = mViewModel2;
                boolean foreground = FamilyActivity.resumed;
                // Sends the child id under "child_id". The reply goes to a FamilyActionHandler
                // with tag 3.
                familyActivity.postAction("pause_end", Collections.singletonMap("child_id", childId), true, new FamilyActionHandler(familyActivity, 3));
                return unit;
            }
            case 1: {
                FamilyActivity familyActivity = mViewModel;
                String trustedId = mViewModel2;
                boolean foreground = FamilyActivity.resumed;
                // Same action as tag 2. Only the handler tag differs, 11 here and 20 there, so the
                // result is processed differently.
                familyActivity.postAction("trusted_remove", Collections.singletonMap("id", trustedId), true, new FamilyActionHandler(familyActivity, 11));
                return unit;
            }
            case 2: {
                FamilyActivity familyActivity = mViewModel;
                String trustedId = mViewModel2;
                boolean foreground = FamilyActivity.resumed;
                familyActivity.postAction("trusted_remove", Collections.singletonMap("id", trustedId), true, new FamilyActionHandler(familyActivity, 20));
                return unit;
            }
            default: {
                FamilyActivity familyActivity = mViewModel;
                String code = mViewModel2;
                boolean foreground = FamilyActivity.resumed;
                // The invite code is sent with the device's default time zone ID, such as
                // "Europe/Berlin".
                Map params = MapUtils.mapOf(new Pair2("code", code), new Pair2("timezone", TimeZone.getDefault().getID()));
                familyActivity.postAction("invite_accept", params, true, new FamilyActionHandler(familyActivity, 19));
                return unit;
            }
        }
    }
}
