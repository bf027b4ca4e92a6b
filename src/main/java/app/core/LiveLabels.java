package app.core;

/**
 * Labels of the live video grid. slotNames names the first four tile slots of the 2x2 grid in
 * reading order (the layout-order dialog of LiveCameraAction2 uses them for slots 0 to 3; higher
 * slots get a numbered label).
 */
public final class LiveLabels {
    public static final String[] slotNames = {"Oben links", "Oben rechts", "Unten links", "Unten rechts"};

    private LiveLabels() {
    }
}
