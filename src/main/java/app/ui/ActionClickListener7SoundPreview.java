package app.ui;

import app.core.SoundItem;

import me.velrator.friendstime.SoundLibraryActivity;

/**
 * Case 26 of ActionClickListener7.onClick(), moved out unchanged (fields read from the listener). It
 * was written for another version of SoundLibraryActivity (playSound, SoundLibraryCallback exist
 * nowhere); nothing in the tree creates that kind. Left out of the build.
 */
final class ActionClickListener7SoundPreview {
    private ActionClickListener7SoundPreview() {
    }

    static void playSoundPreview(ActionClickListener7 self) {
        Object third = self.third;
        Object second = self.second;
        Object first = self.first;
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) second;
                SoundItem soundItem = (SoundItem) third;
                AlertDialogHost alertDialogHost3 = (AlertDialogHost) first;
                int soundLibraryState = SoundLibraryActivity.staticState;
                String soundId = soundItem.id;
                soundLibraryActivity.playSound(0, new SoundLibraryCallback(alertDialogHost3, soundLibraryActivity, 1), soundId);
                return;
    }
}
