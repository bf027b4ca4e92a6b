package app.core;

import android.app.Activity;

import com.google.android.material.button.MaterialButton;

/**
 * Label of a follow button for the shared follow flag: "following" while it is set, "follow"
 * otherwise (the same strings ProfileUiUpdater sets).
 */
public abstract class FollowButtons {
    public static void update(MaterialButton button, Activity activity, BooleanHolder following) {
        button.setText(activity.getString(following.value ? 2131958957 : 2131958681));
    }

    public static void updateState(MaterialButton button, Activity activity, BooleanHolder following) {
        update(button, activity, following);
    }
}
