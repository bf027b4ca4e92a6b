package app.core;

import java.util.List;

/**
 * One radio scan for location contribution: hashed Wi-Fi access points with their signal level
 * (strongest first) and hashed cell entries. The int of the constructor is the Kotlin default
 * mask of the callers.
 */
public final class ScanSnapshot {
    public final List wifi;
    public final List cells;

    public ScanSnapshot(List wifi, List cells) {
        this.wifi = wifi;
        this.cells = cells;
    }

    public ScanSnapshot(List wifi, List cells, int mask) {
        this(wifi, cells);
    }

    public final boolean isEmpty() {
        return wifi.isEmpty() && cells.isEmpty();
    }

    @Override
    public String toString() {
        return "ScanSnapshot(wifi=" + wifi + ", cells=" + cells + ")";
    }
}
