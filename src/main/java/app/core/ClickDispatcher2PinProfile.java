package app.core;

import android.app.Activity;
import android.content.Intent;

import me.velrator.friendstime.ProfileActivity;

/**
 * Case 21 of ClickDispatcher2.onClick(), moved out unchanged (fields read from the listener). It was
 * written for another version of the group pins screen (ProfileRef exists nowhere); nothing in the
 * tree creates that kind. Left out of the build.
 */
final class ClickDispatcher2PinProfile {
    private ClickDispatcher2PinProfile() {
    }

    static void openPinProfile(ClickDispatcher2 self) {
        PinsController controller2 = (PinsController) self.target;
        ProfileRef ref = (ProfileRef) self.arg;
        Activity activity = controller2.activity;
        activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", ref.userId));
    }
}
