/*
 * Constants for a coroutine semaphore. The spin-cycle limit and the segment size are read once
 * through the kotlinx.coroutines.semaphore system properties. The four Marker objects are created
 * once in the static initializer, so every user sees the same instances.
 */
package app.core;

import ft.AlertDialogHelper;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES;
    public static final Marker PERMIT;
    public static final Marker TAKEN;
    public static final Marker BROKEN;
    public static final Marker CANCELLED;
    public static final int SEGMENT_SIZE;

    static {
        int intProperty;
        intProperty = AlertDialogHelper.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        MAX_SPIN_CYCLES = intProperty;
        PERMIT = new Marker("PERMIT", 15);
        TAKEN = new Marker("TAKEN", 15);
        BROKEN = new Marker("BROKEN", 15);
        CANCELLED = new Marker("CANCELLED", 15);
        SEGMENT_SIZE = AlertDialogHelper.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }

}
