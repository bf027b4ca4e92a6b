/*
 * Routes a media player's completion event to one of several screens, chosen by the integer kind
 * given at construction together with the object it acts on. Each branch casts the stored target
 * to a fixed type, so the kind and target must be paired correctly or the cast throws when
 * playback ends. Kind 0 resets a chat voice message row, 1 advances a highlight viewer, 2 stops a
 * profile preview, 3 releases a sound library player, and any other value advances a stories
 * viewer.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.VoiceSeekWaveformView;

public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    /**
     * Selects the branch in onCompletion; every value outside 0 to 3, negative ones included,
     * falls to the stories branch.
     */
    public final int kind;
    public final Object target;

    public CompletionHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChatAdapter chatAdapter = (ChatAdapter) obj;
                // The holder and tag are read before stopVoice runs, so the reset below works on
                // the row that was playing when the clip ended, whatever stopVoice does to these
                // fields.
                FallViewHolder fallViewHolder = chatAdapter.playingHolder;
                String str = chatAdapter.playingTag;
                chatAdapter.stopVoice();
                if (fallViewHolder != null) {
                    // Each view is checked on its own, so a holder that lacks a play button,
                    // waveform or duration label still has its other views reset.
                    ImageView playButton = fallViewHolder.playButton;
                    if (playButton != null) {
                        playButton.setImageResource(R.drawable.ic_play_arrow);
                    }
                }
                if (fallViewHolder != null) {
                    VoiceSeekWaveformView waveformView = fallViewHolder.waveformView;
                    if (waveformView != null) {
                        waveformView.setPlayProgress(0.0f);
                    }
                }
                if (fallViewHolder != null) {
                    TextView durationView = fallViewHolder.durationView;
                    if (durationView != null) {
                        durationView.setText("0:00");
                    }
                }
                // With a tag, the list scrolls to the voice message with that URL; a failure in
                // that scroll is swallowed so it does not escape the completion callback.
                if (str != null) {
                    try {
                        chatAdapter.scrollToVoiceUrl(str);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                HighlightViewerActivity highlightViewerActivity = (HighlightViewerActivity) obj;
                highlightViewerActivity.showNext();
                return;
            case 2:
                ProfileActivity profileActivity = (ProfileActivity) obj;
                int profileStable = ProfileActivity.stable;
                profileActivity.stopPreview();
                return;
            case 3:
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) obj;
                soundLibraryActivity.releasePlayer();
                return;
            default:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) obj;
                int storiesStable = StoriesViewerActivity.stable;
                storiesViewerActivity.nextStory();
                return;
        }
    }
}
