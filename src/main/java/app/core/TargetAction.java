/*
 * Action over a stats panel: mode 0 reloads the panel's stats and returns UnitValue, and any other
 * mode returns the default HTTP client for the panel's activity.
 */
package app.core;

public final class TargetAction implements Action {
    public final int mode;
    public final StatsPanel target;

    public TargetAction(StatsPanel statsPanel, int n) {
        this.mode = n;
        this.target = statsPanel;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        StatsPanel target = this.target;
        switch (mode) {
            case 0:
                target.loadStats();
                return UnitValue.INSTANCE;
        }
        return HttpClientProvider2.instance.getDefaultClient(target.activity);
    }
}
