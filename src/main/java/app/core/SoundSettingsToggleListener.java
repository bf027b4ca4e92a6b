/*
 * Persists one sound-setting switch, picked by settingIndex, into the private preferences file
 * ft_klang_einst_w5160. Indexes 0 to 5 write the keys anschwellen, saison, gruss_rx, gruss_tx,
 * freund and start, and every other index writes toene. Turning on saison or gruss_rx also starts
 * a KlangRepository sync. Any change to toene also calls refreshSoundsAsync. Every path returns
 * UnitValue.INSTANCE.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.KlangEinstellungenActivity;

public final class SoundSettingsToggleListener implements ValueTransform {
    public final int settingIndex;
    public final KlangEinstellungenActivity activity;

    public SoundSettingsToggleListener(KlangEinstellungenActivity activity, int i) {
        this.settingIndex = i;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        int i = this.settingIndex;
        StartDestination destination = StartDestination.EINSTELLUNG;
        UnitValue unit = UnitValue.INSTANCE;
        KlangEinstellungenActivity activity = this.activity;
        // The argument must be a non-null Boolean; null or another type throws here, before any
        // preference is written.
        boolean isChecked = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously. Any
                    // throwable while writing is swallowed, so the toggle still returns normally
                    // without the value stored.
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("anschwellen", isChecked).apply();
                } catch (Throwable ignored) {
                }
                return unit;
            }
            case 1: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("saison", isChecked).apply();
                } catch (Throwable ignored) {
                }
                // The sync starts only when the switch is turned on; turning it off just stores
                // false.
                if (isChecked) {
                    AtomicBoolean atomicBoolean = KlangRepository.syncing;
                    // The sync is started with StartDestination.EINSTELLUNG as its destination.
                    KlangRepository.triggerSync(activity, destination);
                    return unit;
                }
                return unit;
            }
            case 2: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("gruss_rx", isChecked).apply();
                } catch (Throwable ignored) {
                }
                if (isChecked) {
                    AtomicBoolean atomicBoolean = KlangRepository.syncing;
                    KlangRepository.triggerSync(activity, destination);
                    return unit;
                }
                return unit;
            }
            case 3: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("gruss_tx", isChecked).apply();
                } catch (Throwable ignored) {
                }
                return unit;
            }
            case 4: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("freund", isChecked).apply();
                } catch (Throwable ignored) {
                }
                return unit;
            }
            case 5: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("start", isChecked).apply();
                } catch (Throwable ignored) {
                }
                return unit;
            }
            default: {
                int companion = KlangEinstellungenActivity.INSTANCE;
                try {
                    activity.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).edit().putBoolean("toene", isChecked).apply();
                } catch (Throwable ignored) {
                }
                // This is called whether the switch went on or off, after the write attempt.
                activity.refreshSoundsAsync();
                return unit;
            }
        }
    }
}
