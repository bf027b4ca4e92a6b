/*
 * Maps a mode number to one LiveClipActivity action and always returns the Unit value. Mode 0
 * closes the screen, 1 reloads clips with false, 2 fetches clip status, and 3 or any other value
 * shares the clip.
 */
package app.core;

import me.velrator.friendstime.LiveClipActivity;

public final class LiveClipActions implements Action {
    public final int mode;
    public final LiveClipActivity activity;
    public LiveClipActions(LiveClipActivity liveClipActivity, int i10) {
        this.mode = i10;
        this.activity = liveClipActivity;
    }

    @Override
    public final Object invoke() {
        int i10 = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        LiveClipActivity liveClipActivity = this.activity;
        switch (i10) {
            case 0:
                int i11 = LiveClipActivity.DEFAULT_VALUE;
                liveClipActivity.finish();
                return unit;
            case 1:
                int i12 = LiveClipActivity.DEFAULT_VALUE;
                // Passes false to loadClips, which distinguishes this reload from other calls.
                liveClipActivity.loadClips(false);
                return unit;
            case 2:
                int i13 = LiveClipActivity.DEFAULT_VALUE;
                liveClipActivity.fetchClipStatus();
                return unit;
            case 3:
                int i14 = LiveClipActivity.DEFAULT_VALUE;
                // Modes 3 and above all end in shareClip, so an unexpected mode still shares.
                liveClipActivity.shareClip();
                return unit;
            default:
                int i15 = LiveClipActivity.DEFAULT_VALUE;
                liveClipActivity.shareClip();
                return unit;
        }
    }
}
