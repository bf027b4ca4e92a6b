/*
 * Deferred action that, when invoked, toggles the pinned state of one participant in a live-stream
 * player activity, using the id of the entry captured at construction. Both branches of the kind
 * switch make the same call and return the unit value.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class ActivityRefreshCallback implements Action {
    public final LiveStreamPlayerActivity activity;
    public final int kind;
    public final IndexedEntry item;

    /**
     * The kind only selects a branch in invoke, and any value other than 0 takes the default
     * branch.
     */
    public ActivityRefreshCallback(LiveStreamPlayerActivity liveStreamPlayerActivity, IndexedEntry indexedEntry, int kind) {
        this.kind = kind;
        this.activity = liveStreamPlayerActivity;
        this.item = indexedEntry;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                int marker = LiveStreamPlayerActivity.staticMarker;
                liveStreamPlayerActivity.togglePinnedParticipant(this.item.id);
                return UnitValue.INSTANCE;
            default:
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                int marker2 = LiveStreamPlayerActivity.staticMarker;
                liveStreamPlayerActivity2.togglePinnedParticipant(this.item.id);
                return UnitValue.INSTANCE;
        }
    }
}
