/*
 * Handles the clickable controls of the story viewer, chosen by an action number. It toggles and
 * saves the music mute state, moves to the next story, closes the viewer, toggles pause, sends a
 * heart reply, or runs StoryViewerAction 0. Any number not listed asks for confirmation before
 * deleting the current story. Several numbers share the same behaviour.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class StoriesClickListener implements View.OnClickListener {
    public final int action;
    public final StoriesViewerActivity activity;

    public StoriesClickListener(StoriesViewerActivity storiesViewerActivity, int i) {
        this.action = i;
        this.activity = storiesViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        StoriesViewerActivity storiesViewerActivity = this.activity;
        switch (i) {
            case 0:
                storiesViewerActivity.musicMuted = !storiesViewerActivity.musicMuted;
                // The mute state is saved in the activity's own preferences under
                // story_music_muted.
                storiesViewerActivity.getPreferences(0).edit().putBoolean("story_music_muted", storiesViewerActivity.musicMuted).apply();
                TextView textView = storiesViewerActivity.musicMuteBtn;
                if (textView == null) {
                    // A button that was never set up throws Kotlin's uninitialized-property error
                    // instead of being skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("musicMuteBtn");
                    throw null;
                }
                textView.setText(storiesViewerActivity.musicMuted ? "🔇" : "🔊");
                try {
                    MediaPlayer mediaPlayer = storiesViewerActivity.musicPlayer;
                    if (mediaPlayer != null) {
                        // Muting sets both channels to volume 0 instead of pausing, so the music
                        // keeps its position. A player in an invalid state throws here, and that
                        // exception is ignored.
                        float f = storiesViewerActivity.musicMuted ? 0.0f : 1.0f;
                        mediaPlayer.setVolume(f, f);
                    }
                    break;
                } catch (Exception unused) {
                }
                break;
            case 1:
                int i2 = StoriesViewerActivity.DEFAULT_INDEX;
                storiesViewerActivity.nextStory();
                break;
            case 2:
                int i3 = StoriesViewerActivity.DEFAULT_INDEX;
                new StoryViewerAction(storiesViewerActivity, 0).invoke();
                break;
            case 3:
                int i4 = StoriesViewerActivity.DEFAULT_INDEX;
                storiesViewerActivity.finish();
                break;
            case 4:
                int i5 = StoriesViewerActivity.DEFAULT_INDEX;
                storiesViewerActivity.nextStory();
                break;
            case 5:
                int i6 = StoriesViewerActivity.DEFAULT_INDEX;
                // Toggles pause: resumes a paused story and pauses a playing one. Case 8 below
                // does the same.
                if (storiesViewerActivity.paused) {
                    storiesViewerActivity.resumeStory();
                } else {
                    storiesViewerActivity.pauseStory();
                }
                break;
            case 6:
                // Sends a heart emoji as the reply, addressed with the current user id and with no
                // third value.
                storiesViewerActivity.sendReply(storiesViewerActivity.getCurrentUserId(), "❤️", null);
                break;
            case 7:
                int i7 = StoriesViewerActivity.DEFAULT_INDEX;
                new StoryViewerAction(storiesViewerActivity, 0).invoke();
                break;
            case 8:
                int i8 = StoriesViewerActivity.DEFAULT_INDEX;
                if (storiesViewerActivity.paused) {
                    storiesViewerActivity.resumeStory();
                } else {
                    storiesViewerActivity.pauseStory();
                }
                break;
            default:
                StoriesViewerActivity storiesViewerActivity2 = this.activity;
                int i9 = storiesViewerActivity2.storyIndex;
                // Only a storyIndex inside the stories list leads to a delete prompt; any other
                // index leaves the click with no effect.
                if (i9 >= 0 && i9 < storiesViewerActivity2.stories.size()) {
                    StoryItem2 storyItem2 = (StoryItem2) storiesViewerActivity2.stories.get(storiesViewerActivity2.storyIndex);
                    // The story is paused before the dialog opens, so it does not move on while
                    // the user decides.
                    storiesViewerActivity2.pauseStory();
                    String string = storiesViewerActivity2.getString(R.string.stories_delete_confirm_title);
                    string.getClass();
                    String string2 = storiesViewerActivity2.getString(R.string.stories_delete_confirm_message);
                    string2.getClass();
                    String string3 = storiesViewerActivity2.getString(R.string.common_delete);
                    string3.getClass();
                    // Confirming runs StoryItemAction with the chosen story, and the other button
                    // runs StoryViewerAction 4.
                    DialogHelper.showOptionsDialog(storiesViewerActivity2, string, string2, string3, storiesViewerActivity2.getString(R.string.common_cancel), "🗑", true, false, new StoryViewerAction(storiesViewerActivity2, 4), new StoryItemAction(storiesViewerActivity2, storyItem2, 0), 128);
                }
                break;
        }
    }
}
