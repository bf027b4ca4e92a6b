/*
 * Runs one of two composer actions for a shared SeriesAttacher, chosen by caseIndex. Index 0 opens
 * a text-input dialog for adding a series, and its listener gets the same state and activity. Any
 * other index clears the selected series and refreshes the label. Both paths return Unit.INSTANCE,
 * so the object can serve as a no-argument Action callback.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.R;

public final class ComposerDialogAction implements Action {
    public final int caseIndex;
    public final SeriesAttacher state;
    public final ComposerActivity activity;

    public ComposerDialogAction(SeriesAttacher state, ComposerActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        ComposerActivity activity;
        SeriesAttacher state = this.state;
        switch (caseIndex) {
            case 0:
                activity = this.activity;
                // The dialog is shown only while the activity is alive; a finishing or destroyed
                // activity skips it but still returns Unit.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String string = activity.getString(R.string.composer_add_series_title);
                    string.getClass();
                    String string2 = activity.getString(R.string.composer_add_series_hint);
                    string2.getClass();
                    int i = 30580;
                    FileTransferUtils.showInputDialog(activity, string, null, string2, null, null, null, "\ud83d\udcda", false, false, false, 80, false, null, new PokeResponseListener(state, activity, 26), i);
                }
                return unit;
            default:
                // The id and title are cleared before refreshLabel runs, so the label is redrawn
                // from the cleared values and not from the old series.
                state.seriesId = 0;
                state.seriesTitle = null;
                state.refreshLabel(this.activity);
                return unit;
        }
    }
}
