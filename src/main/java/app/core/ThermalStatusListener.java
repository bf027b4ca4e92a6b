/*
 * Routes Android thermal status changes to one of two targets chosen by code. Code 0 forwards the
 * raw status to an RtmpStreamManager, and any other code updates a ThermalStatusMonitor and may
 * notify its callback.
 */
package app.core;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final int code;
    public final Object target;

    public ThermalStatusListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        int kind = this.code;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((RtmpStreamManager) target).applyThermalStatus(status);
                return;
            default:
                ThermalStatusMonitor thermalStatusMonitor = (ThermalStatusMonitor) target;
                // The previous level is read before thermalStatus is overwritten. The callback
                // fires only on a move into HOT or CRITICAL whose ordinal is above the old
                // level's, or when there was no old level. HOT to CRITICAL notifies; CRITICAL to
                // HOT, or CRITICAL to CRITICAL, does not.
                ThermalLevel previousLevel = ThermalStatusMonitor.toThermalLevel(thermalStatusMonitor.thermalStatus);
                thermalStatusMonitor.thermalStatus = status;
                ThermalLevel newLevel = ThermalStatusMonitor.toThermalLevel(status);
                if (newLevel != null && (newLevel == ThermalLevel.HOT || newLevel == ThermalLevel.CRITICAL)
                        && (previousLevel == null || newLevel.ordinal() > previousLevel.ordinal())) {
                    // Any exception thrown by the callback is discarded, and thermalStatus has
                    // already been updated before the callback runs.
                    try {
                        ValueTransform valueTransform = thermalStatusMonitor.statusCallback;
                        if (valueTransform != null) {
                            valueTransform.invoke(newLevel);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
        }
    }
}
