/*
 * Saves a Boolean toggle in the app's shared preferences and returns UnitValue.INSTANCE. Case 0
 * writes key blitz_anruf, and any other caseIndex writes blitz_sos.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.AccessibilitySettingsActivity;

public final class AccessibilityToggleCallback implements ValueTransform {
    public final int caseIndex; public final AccessibilitySettingsActivity activity;
    public AccessibilityToggleCallback(AccessibilitySettingsActivity activity, int caseIndex) {
        this.caseIndex = caseIndex; this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (caseIndex) {
        case 0: {
            UnitValue unit = UnitValue.INSTANCE;
            // arg must be a Boolean. Unboxing happens outside the try, so a null arg throws
            // NullPointerException and any other type throws ClassCastException.
            Context context = activity; boolean enabled = ((Boolean) arg).booleanValue();
            // apply() queues the write in the background. Any exception from the preference chain
            // is swallowed, and the toggle then simply stays unsaved.
            try { context.getApplicationContext().getSharedPreferences("friendstime_blitzlicht",0).edit().putBoolean("blitz_anruf",enabled).apply(); } catch (Throwable ignored) {}
            return unit;
        }
        default: {
            UnitValue unit = UnitValue.INSTANCE;
            Context context = activity; boolean enabled = ((Boolean) arg).booleanValue();
            // Same steps as case 0, but with the key blitz_sos.
            try { context.getApplicationContext().getSharedPreferences("friendstime_blitzlicht",0).edit().putBoolean("blitz_sos",enabled).apply(); } catch (Throwable ignored) {}
            return unit;
        }
        }
    }
}
