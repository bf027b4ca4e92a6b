/*
 * Runs one of two jobs on a file, chosen by constructor. The one-argument form deletes the file
 * and ignores any failure, while the Context form plays it as the alert sound held in
 * CallSoundManager.alertPlayer.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

public final class FileDeleteOrPlayTask implements Runnable {
    public final File file;
    public final int kind;

    public FileDeleteOrPlayTask(Context context, File file) {
        this.kind = 1;
        this.file = file;
    }

    public FileDeleteOrPlayTask(File file) {
        this.kind = 0;
        this.file = file;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        File file = this.file;
        switch (kind) {
            case 0:
                try {
                    file.delete();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                // Any alert already playing is stopped and released before the shared field is
                // replaced. If start throws, the new player is released and the field is cleared
                // again.
                CallSoundManager.stopAndRelease(CallSoundManager.alertPlayer);
                CallSoundManager.alertPlayer = null;
                MediaPlayer newPlayer = CallSoundManager.createPlayer(file, 13);
                if (newPlayer != null) {
                    CallSoundManager.alertPlayer = newPlayer;
                    newPlayer.setOnCompletionListener(new MediaCompletionListener(3));
                    try {
                        newPlayer.start();
                        return;
                    } catch (Throwable ignored) {
                        CallSoundManager.stopAndRelease(newPlayer);
                        CallSoundManager.alertPlayer = null;
                        return;
                    }
                }
                return;
        }
    }
}
