/*
 * Handles the end of a call sound: cancels any queued run of the follow-up task, reschedules it
 * after 150 ms only if callGeneration still equals the token taken at creation, then stops and
 * releases the player and clears greetingPlayer if it was that player.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final GifLoadTask callback;
    public final int token;

    public PlayerCompletionListener(GifLoadTask onFinish, int token) {
        this.callback = onFinish;
        this.token = token;
    }

    @Override
    public void onCompletion(MediaPlayer completedPlayer) {
        GifLoadTask callback = this.callback;
        int token = this.token;

        CallSoundManager.mainHandler.removeCallbacks(callback);

        if (CallSoundManager.callGeneration == token) {
            CallSoundManager.scheduleTask(150L, callback);
        }

        CallSoundManager.stopAndRelease(completedPlayer);

        if (CallSoundManager.greetingPlayer == completedPlayer) {
            CallSoundManager.greetingPlayer = null;
        }
    }
}
