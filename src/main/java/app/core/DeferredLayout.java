package app.core;

import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiSearchField;

/**
 * Work posted to run after the current call returns; kind selects the case.
 * Kind 4: lays out an {@link FtuiChipGroup} again after its chips or selection changed.
 * Kind 5: the debounced dispatch of an {@link FtuiSearchField}'s query.
 * Kind 11: a failed load of the group join requests shows that screen's retry state.
 * Kind 27: the time limit for stopping location shares runs the finishing step, in case the server
 * answers are late.
 */
public final class DeferredLayout implements Runnable {
    public final int kind;
    public FtuiChipGroup chipGroup;
    public FtuiSearchField searchField;
    public GroupRequestsActivity requestsActivity;
    public UiActionTask2 finishTask;
    public ParticipantView participantView;

    public DeferredLayout(int kind, FtuiChipGroup chipGroup) {
        this.kind = kind;
        this.chipGroup = chipGroup;
    }

    public DeferredLayout(int kind, FtuiSearchField searchField) {
        this.kind = kind;
        this.searchField = searchField;
    }

    public DeferredLayout(int kind, GroupRequestsActivity requestsActivity) {
        this.kind = kind;
        this.requestsActivity = requestsActivity;
    }

    public DeferredLayout(int kind, ParticipantView participantView) {
        this.kind = kind;
        this.participantView = participantView;
    }

    public DeferredLayout(int kind, UiActionTask2 finishTask) {
        this.kind = kind;
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                this.chipGroup.requestLayout();
                this.chipGroup.invalidate();
                return;
            case 5:
                // A debounced dispatch reports only a query that differs from the last one.
                this.searchField.dispatchQueryChanged(false);
                return;
            case 11:
                this.requestsActivity.showRetryState();
                return;
            case 25: {
                // The tile is laid out now: its visibility observer (set when an auto-managed
                // track added it as a sink) rechecks the size and visibility it reports.
                ViewVisibilityObserver observer = this.participantView.getViewVisibility();
                if (observer != null) {
                    observer.notifyIfChanged();
                }
                return;
            }
            case 27:
                this.finishTask.invoke();
                return;
            default:
                return;
        }
    }
}
