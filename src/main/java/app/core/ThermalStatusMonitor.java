/*
 * Estimates how hot the device is and turns that into media limits. getThermalLevel prefers a
 * thermal status cached by startMonitoring, then the platform's current thermal status on Android
 * 10 and later, and otherwise the battery temperature. getQualityScale, limitByThermal and
 * isThrottled all read that level. startMonitoring registers one platform thermal listener and
 * stores the callback; stopMonitoring unregisters it and clears the cache, so the two go in pairs.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public final class ThermalStatusMonitor {
    public ThermalStatusListener thermalListener;
    public volatile ValueTransform statusCallback;
    public final Context context;
    /**
     * -1 means no cached status. The field is volatile so that a value written on another thread
     * is seen by getThermalLevel.
     */
    public volatile int thermalStatus;

    public ThermalStatusMonitor(Context context) {
        this.context = context;
        this.thermalStatus = -1;
    }

    /**
     * Maps Android thermal status codes: 2 (moderate) to WARM, 3 (severe) to HOT, and 4 to 6
     * (critical, emergency, shutdown) to CRITICAL. 0, 1 and any other code give null, which leaves
     * the caller to decide.
     */
    public static ThermalLevel toThermalLevel(int status) {
        switch (status) {
            case 2:
                return ThermalLevel.WARM;
            case 3:
                return ThermalLevel.HOT;
            case 4:
            case 5:
            case 6:
                return ThermalLevel.CRITICAL;
            default:
                return null;
        }
    }

    public final float getBatteryTemperature() {
        try {
            // Passing a null receiver for the sticky battery broadcast only reads its last intent,
            // so nothing has to be unregistered.
            Intent intentRegisterReceiver = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int intExtra = intentRegisterReceiver != null ? intentRegisterReceiver.getIntExtra("temperature", -1) : -1;
            // The battery reports its temperature in tenths of a degree.
            if (intExtra > 0) {
                // For example, 372 becomes 37.2. A missing or non-positive reading, or any
                // failure, yields 0.0.
                return intExtra / 10.0f;
            }
        } catch (Throwable th) {
        }
        return 0.0f;
    }

    public final float getQualityScale() {
        // Ordinal 0 keeps full quality; ordinals 1, 2 and 3 scale it to 0.85, 0.55 and 0.35.
        int ordinal = getThermalLevel().ordinal();
        if (ordinal == 0) {
            return 1.0f;
        }
        if (ordinal == 1) {
            return 0.85f;
        }
        if (ordinal == 2) {
            return 0.55f;
        }
        if (ordinal == 3) {
            return 0.35f;
        }
        app.ui.ErrorThrower.throwNoWhenBranch();
        return 0.0f;
    }

    public final int limitByThermal(int maxWidth) {
        // Caps the value by level ordinal: 24 at 1, 12 at 2 and 8 at 3. A maxWidth of 30 at
        // ordinal 2 gives 12, while a maxWidth of 10 at ordinal 1 stays 10.
        int ordinal = getThermalLevel().ordinal();
        if (ordinal == 0) {
            return maxWidth;
        }
        if (ordinal == 1) {
            return Math.min(maxWidth, 24);
        }
        if (ordinal == 2) {
            return Math.min(maxWidth, 12);
        }
        if (ordinal == 3) {
            return Math.min(maxWidth, 8);
        }
        app.ui.ErrorThrower.throwNoWhenBranch();
        return 0;
    }

    public final ThermalLevel getThermalLevel() {
        ThermalLevel level = ThermalLevel.NORMAL;
        ThermalLevel warm = ThermalLevel.WARM;
        if (Build.VERSION.SDK_INT >= 29) {
            int status;
            if (this.thermalStatus != -1) {
                status = this.thermalStatus;
            } else {
                try {
                    Object systemService = this.context.getSystemService("power");
                    PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
                    // A failure or a missing service counts as -1, which falls through to the
                    // battery temperature check below.
                    status = powerManager != null ? powerManager.getCurrentThermalStatus() : -1;
                } catch (Throwable th) {
                    status = -1;
                }
            }
            if (status != -1) {
                ThermalLevel mapped = toThermalLevel(status);
                if (mapped != null) {
                    return mapped;
                }
                // Statuses 0 and 1 map to null. A battery at 45.0 or more then still reports WARM,
                // otherwise NORMAL, so status 1 with a battery at 46.0 gives WARM.
                return getBatteryTemperature() >= 45.0f ? warm : level;
            }
        }
        // Below Android 10, or without a status: 44.0 or more is CRITICAL, 42.0 HOT, 40.0 WARM,
        // and anything lower NORMAL. 43.0 gives HOT, and an unreadable battery (0.0) gives NORMAL.
        float batteryTemperature = getBatteryTemperature();
        if (batteryTemperature >= 44.0f) {
            level = ThermalLevel.CRITICAL;
        } else if (batteryTemperature >= 42.0f) {
            level = ThermalLevel.HOT;
        } else if (batteryTemperature >= 40.0f) {
            level = warm;
        }
        return level;
    }

    public final boolean isThrottled() {
        ThermalLevel thermalLevel = getThermalLevel();
        return thermalLevel == ThermalLevel.HOT || thermalLevel == ThermalLevel.CRITICAL;
    }

    public final void startMonitoring(ValueTransform callback) {
        // Only one listener is ever registered; a second call while monitoring keeps the first
        // callback.
        if (Build.VERSION.SDK_INT < 29 || this.thermalListener != null) {
            return;
        }
        Object systemService = this.context.getSystemService("power");
        PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        if (powerManager == null) {
            return;
        }
        // The callback is stored before registration, and a failure during registration clears it
        // and the listener field again.
        this.statusCallback = callback;
        ThermalStatusListener thermalStatusListener = new ThermalStatusListener(1, this);
        try {
            powerManager.addThermalStatusListener(thermalStatusListener);
            this.thermalListener = thermalStatusListener;
            // Seeding the cache means getThermalLevel stops querying PowerManager from here on.
            this.thermalStatus = powerManager.getCurrentThermalStatus();
        } catch (Throwable th) {
            this.thermalListener = null;
            this.statusCallback = null;
        }
    }

    public final void stopMonitoring() {
        ThermalStatusListener thermalStatusListener = this.thermalListener;
        if (thermalStatusListener == null) {
            return;
        }
        try {
            Object systemService = this.context.getSystemService("power");
            PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            if (powerManager != null) {
                powerManager.removeThermalStatusListener(thermalStatusListener);
            }
        } catch (Throwable th) {
        }
        this.thermalListener = null;
        this.statusCallback = null;
        // Resetting to -1 sends getThermalLevel back to querying PowerManager or the battery.
        this.thermalStatus = -1;
    }
}
