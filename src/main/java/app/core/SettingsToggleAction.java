/*
 * Click action for the live-location settings list: each instance holds the switch's current
 * state, and invoke writes a new value for the setting chosen by kind. Afterwards most branches
 * run the optional onChanged callback and rebuild the settings rows through populateSettings, so
 * the list shows the new value. Preferences are written with apply, which returns before the write
 * reaches disk. Kinds 0, 4, 6 and 7 have no dedicated constructor and come only from the one that
 * takes kind explicitly.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;

public final class SettingsToggleAction implements Action {
    public final int kind;
    public final LiveLocPrefs settings;
    /**
     * The switch state given at construction; most kinds store its negation, but kinds 4 and 6 map
     * it directly to a string.
     */
    public final boolean enabled;
    /**
     * May be null, and every branch that calls it checks for that first.
     */
    public final Action callback;
    public final LinearLayout container;
    public final Activity activity;

    public SettingsToggleAction(boolean checked, Activity activity, LinearLayout container, LiveLocPrefs liveLocPrefs, Action onChanged) {
        this.kind = 8;
        this.enabled = checked;
        this.activity = activity;
        this.container = container;
        this.settings = liveLocPrefs;
        this.callback = onChanged;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 stores the inverted state under drive_mode_1332, then asks
            // LiveLocationManager to refresh the location before the UI is rebuilt.
            case 0:
                LiveLocPrefs settings = this.settings;
                boolean checked = this.enabled;
                Action onChanged = this.callback;
                LinearLayout container = this.container;
                Activity activity = this.activity;
                settings.prefs.edit().putBoolean("drive_mode_1332", !checked).apply();
                ConcurrentHashMap concurrentHashMap = LiveLocationService.activeRequests;
                LiveLocationManager.refreshLocation();
                if (onChanged != null) {
                    onChanged.invoke();
                }
                SettingsBuilder.populateSettings(container, activity, settings, onChanged);
                return UnitValue.INSTANCE;
            case 1:
                boolean checked2 = this.enabled;
                Action onChanged2 = this.callback;
                LinearLayout container2 = this.container;
                Activity activity2 = this.activity;
                LiveLocPrefs settings2 = this.settings;
                ConcurrentHashMap concurrentHashMap2 = LiveLocationService.activeRequests;
                // Kind 1 sets the online state to the inverse of the switch.
                LiveLocationManager.setOnline(!checked2);
                if (onChanged2 != null) {
                    onChanged2.invoke();
                }
                SettingsBuilder.populateSettings(container2, activity2, settings2, onChanged2);
                return UnitValue.INSTANCE;
            case 2:
                Activity activity3 = this.activity;
                boolean checked3 = this.enabled;
                Action onChanged3 = this.callback;
                LinearLayout container3 = this.container;
                LiveLocPrefs settings3 = this.settings;
                ConcurrentHashMap concurrentHashMap3 = LiveLocationService.activeRequests;
                // Kind 2: while tracking is paused, the alarm is left alone and a message is shown
                // instead. Otherwise the probe alarm is set to the inverse, with a toast only when
                // it is being turned on, that is when checked is false.
                if (LiveLocationService.trackingPaused) {
                    AppHelpers2.showMessage(activity3, 2131964299, activity3);
                } else {
                    LiveLocationManager.setProbeAlarm(activity3, !checked3);
                    if (!checked3) {
                        AppHelpers2.showToast(activity3, 2131964303, activity3);
                    }
                }
                if (onChanged3 != null) {
                    onChanged3.invoke();
                }
                SettingsBuilder.populateSettings(container3, activity3, settings3, onChanged3);
                return UnitValue.INSTANCE;
            case 3:
                boolean checked4 = this.enabled;
                Activity activity4 = this.activity;
                Action onChanged4 = this.callback;
                LinearLayout container4 = this.container;
                LiveLocPrefs settings4 = this.settings;
                // Kind 3: turning silent SOS on (checked false) requires test_done in the
                // ft_silent_sos preferences, and without it a prompt is shown and nothing is
                // stored. Turning it off (checked true) always writes on=false.
                if (!checked4) {
                    StoreHolder lock = SosHelper.lock;
                    if (activity4.getApplicationContext().getSharedPreferences("ft_silent_sos", 0)
                            .getBoolean("test_done", false)) {
                        StoreHolder lock2 = SosHelper.lock;
                        activity4.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).edit()
                                .putBoolean("on", !checked4).apply();
                    } else {
                        ViewUtils.showPrompt(activity4, 2131964425, activity4);
                    }
                } else {
                    StoreHolder lock3 = SosHelper.lock;
                    activity4.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).edit()
                            .putBoolean("on", !checked4).apply();
                }
                if (onChanged4 != null) {
                    onChanged4.invoke();
                }
                SettingsBuilder.populateSettings(container4, activity4, settings4, onChanged4);
                return UnitValue.INSTANCE;
            case 4:
                LiveLocPrefs settings5 = this.settings;
                boolean checked5 = this.enabled;
                Action onChanged5 = this.callback;
                LinearLayout container5 = this.container;
                Activity activity5 = this.activity;
                // Kind 4: checked stores "exact" and unchecked stores "coarse" under precision;
                // the equals check maps any other string to "exact".
                String string = checked5 ? "exact" : "coarse";
                settings5.prefs.edit().putString("precision", string.equals("coarse") ? string : "exact").apply();
                if (onChanged5 != null) {
                    onChanged5.invoke();
                }
                SettingsBuilder.populateSettings(container5, activity5, settings5, onChanged5);
                return UnitValue.INSTANCE;
            case 5:
                Activity activity6 = this.activity;
                boolean checked6 = this.enabled;
                LinearLayout container6 = this.container;
                LiveLocPrefs settings6 = this.settings;
                Action onChanged6 = this.callback;
                // Kind 5 stores the new consent value and marks beitrag_gefragt as true. It stamps
                // the current time, or 0 when consent is withdrawn, and any storage failure is
                // ignored.
                boolean newState = !checked6;
                try {
                    SharedPreferences sharedPreferences = activity6.getApplicationContext().getSharedPreferences("ft_ortung", 0);
                    sharedPreferences.edit().putBoolean("beitrag_einwilligung", newState).putBoolean("beitrag_gefragt", true).putLong("beitrag_einwilligung_zeit", newState ? System.currentTimeMillis() : 0L).apply();
                } catch (Throwable t) {
                }
                // Withdrawing consent (checked true) also empties the pending location list under
                // its own lock, so other code that locks on the same list never sees it half
                // cleared.
                if (checked6) {
                    ArrayList list = LocationReporter.INSTANCE.getPendingLocations();
                    synchronized (list) {
                        list.clear();
                    }
                }
                // Unlike kinds 0 to 4, 6 and 7, this branch rebuilds the rows without invoking
                // onChanged.
                SettingsBuilder.populateSettings(container6, activity6, settings6, onChanged6);
                return UnitValue.INSTANCE;
            case 6:
                LiveLocPrefs settings7 = this.settings;
                boolean checked7 = this.enabled;
                Action onChanged7 = this.callback;
                LinearLayout container7 = this.container;
                Activity activity7 = this.activity;
                // Kind 6: checked selects "rt" and unchecked selects "eco" for the mode key.
                String string2 = checked7 ? "rt" : "eco";
                settings7.prefs.edit().putString("mode", string2.equals("eco") ? string2 : "rt").apply();
                if (onChanged7 != null) {
                    onChanged7.invoke();
                }
                SettingsBuilder.populateSettings(container7, activity7, settings7, onChanged7);
                return UnitValue.INSTANCE;
            case 7:
                LiveLocPrefs settings8 = this.settings;
                boolean checked8 = this.enabled;
                Action onChanged8 = this.callback;
                LinearLayout container8 = this.container;
                Activity activity8 = this.activity;
                // Kind 7 stores the inverse of the switch under share_battery.
                settings8.prefs.edit().putBoolean("share_battery", !checked8).apply();
                if (onChanged8 != null) {
                    onChanged8.invoke();
                }
                SettingsBuilder.populateSettings(container8, activity8, settings8, onChanged8);
                return UnitValue.INSTANCE;
            default:
                boolean checked9 = this.enabled;
                Activity activity9 = this.activity;
                LinearLayout container9 = this.container;
                LiveLocPrefs settings9 = this.settings;
                Action onChanged9 = this.callback;
                // Default branch (kind 8 from the first constructor): when unchecked, it opens the
                // system request to exempt this package from battery optimization. If that cannot
                // start, it opens the general optimization settings, and if that fails too,
                // nothing happens. When checked, it does nothing, not even a rebuild.
                if (!checked9) {
                    // The data URI is "package:" followed by the app's package name, so package
                    // a.b gives package:a.b.
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + activity9.getPackageName()));
                    try {
                        activity9.startActivity(intent);
                    } catch (Throwable t2) {
                        try {
                            activity9.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        } catch (Throwable t3) {
                        }
                    }
                    SettingsBuilder.populateSettings(container9, activity9, settings9, onChanged9);
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Kind 3, the silent SOS toggle.
     */
    public SettingsToggleAction(boolean checked, Activity activity, Action onChanged, LinearLayout container, LiveLocPrefs liveLocPrefs) {
        this.kind = 3;
        this.enabled = checked;
        this.activity = activity;
        this.callback = onChanged;
        this.container = container;
        this.settings = liveLocPrefs;
    }

    /**
     * The only constructor where the caller chooses kind; invoke defines kinds 0 through 7, and
     * any other value lands in the default branch.
     */
    public SettingsToggleAction(LiveLocPrefs settings, boolean checked, Action onChanged, LinearLayout container, Activity activity, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.enabled = checked;
        this.callback = onChanged;
        this.container = container;
        this.activity = activity;
    }

    /**
     * Kind 5, the beitrag_einwilligung consent flag.
     */
    public SettingsToggleAction(Activity activity, boolean checked, LinearLayout container, LiveLocPrefs liveLocPrefs, Action onChanged) {
        this.kind = 5;
        this.activity = activity;
        this.enabled = checked;
        this.container = container;
        this.settings = liveLocPrefs;
        this.callback = onChanged;
    }

    /**
     * Kind 1, the online toggle.
     */
    public SettingsToggleAction(boolean checked, Action onChanged, LinearLayout container, Activity activity, LiveLocPrefs liveLocPrefs) {
        this.kind = 1;
        this.enabled = checked;
        this.callback = onChanged;
        this.container = container;
        this.activity = activity;
        this.settings = liveLocPrefs;
    }

    /**
     * Kind 2, the probe alarm toggle.
     */
    public SettingsToggleAction(Activity activity, boolean checked, Action onChanged, LinearLayout container, LiveLocPrefs liveLocPrefs) {
        this.kind = 2;
        this.activity = activity;
        this.enabled = checked;
        this.callback = onChanged;
        this.container = container;
        this.settings = liveLocPrefs;
    }
}
