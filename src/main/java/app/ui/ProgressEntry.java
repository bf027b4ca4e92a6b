package app.ui;

/**
 * One running step in OrgMeetingActivity.progressEntries (keyed by its label): while any entry is
 * present the progress bar shows. handle, if set, is cancelled when the entry is removed.
 */
public final class ProgressEntry {
    public final Cancellable handle;

    public ProgressEntry(Cancellable handle) {
        this.handle = handle;
    }
}
