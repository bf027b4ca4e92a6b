package app.core;

import kotlin.Unit;

import me.velrator.friendstime.ComposerActivity;

/**
 * A row of the composer's series picker: choosing it makes entry the series the post is attached
 * to (by id, with its title for the label) and refreshes the composer's series label.
 */
public final class SeriesSelectAction implements Action {
    public final SeriesAttacher state;
    public final Series entry;
    public final ComposerActivity activity;
    public final int kind;

    public SeriesSelectAction(SeriesAttacher state, Series entry, ComposerActivity activity, int kind) {
        this.state = state;
        this.entry = entry;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.state.seriesId = this.entry.id;
        this.state.seriesTitle = this.entry.title;
        this.state.refreshLabel(this.activity);
        return Unit.INSTANCE;
    }
}
