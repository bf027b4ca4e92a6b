/*
 * Serves as one MediaPlayer error listener for several screens. The constructor's classId picks
 * what kind of object $tmp0 holds and what onError does with it, from advancing a highlight viewer
 * or stopping a preview to releasing a player or showing an error message. Every branch returns
 * true, which tells MediaPlayer the error was handled, so its completion listener is not called
 * for that error.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.ImageView;

import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import android.view.View;

public final class MediaErrorHandler implements MediaPlayer.OnErrorListener {
    public final int $r8$classId;
    public final Object $tmp0;

    /**
     * classId must match the type of target, because onError casts $tmp0 according to the id. A
     * mismatch throws ClassCastException on the first error.
     */
    public MediaErrorHandler(int classId, Object target) {
        this.$r8$classId = classId;
        this.$tmp0 = target;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.$r8$classId) {
            case 0:
                ((HighlightViewerActivity) this.$tmp0).showNext();
                return true;
            case 1:
                ((ProfileActivity) this.$tmp0).stopStoryPreview();
                return true;
            case 2: {
                MediaPlayer player = (MediaPlayer) this.$tmp0;
                try {
                    // Releases the player held as the target, which need not be the one passed to
                    // onError. Anything thrown by release is ignored.
                    player.release();
                } catch (Throwable ignored) {
                }
                return true;
            }
            case 3: {
                ReelComposerActivity activity = (ReelComposerActivity) this.$tmp0;
                MessageBanner.show(activity, activity.getString(2131956265));
                ImageView playIcon = activity.thumbnail;
                // A null thumbnail ends in a thrown exception after the banner has already been
                // shown.
                if (playIcon == null) {
                    Intrinsics.r0("thumbnail");
                    throw null;
                }
                playIcon.setVisibility(View.VISIBLE);
                return true;
            }
            case 4: {
                SoundLibraryActivity activity = (SoundLibraryActivity) this.$tmp0;
                activity.releasePlayer();
                // The player is released even when the activity is finishing or destroyed; only
                // the banner, which includes the error code what, is skipped then.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MessageBanner.show(activity, activity.getString(2131957097, String.valueOf(what)));
                }
                return true;
            }
            case 5:
                ((StoryMusicPickerActivity) this.$tmp0).stopPreview();
                return true;
            case 6: {
                ViewOnceE2EEViewerActivity activity = (ViewOnceE2EEViewerActivity) this.$tmp0;
                activity.showError(activity.getString(2131964074));
                return true;
            }
            // Every id not matched above, including 7 and any out-of-range value, treats the
            // target as a VoiceMessageAdapter.
            default:
                ((VoiceMessageAdapter) this.$tmp0).stopPlayback();
                return true;
        }
    }
}
