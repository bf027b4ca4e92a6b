package app.core;

/**
 * The live-stats panel that is on screen now (the last one opened), so that viewer-count updates
 * of the running stream can reach it; a panel stays here after it is dismissed, with active false.
 */
public final class StatsPanels {
    private static volatile StatsPanel showingDialog;

    private StatsPanels() {
    }

    public static StatsPanel getShowingDialog() {
        return showingDialog;
    }

    public static void setShowingDialog(StatsPanel panel) {
        showingDialog = panel;
    }
}
