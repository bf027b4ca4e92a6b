package app.core;

import android.app.Activity;
import android.content.Intent;

import me.velrator.friendstime.ProfileActivity;

import org.json.JSONObject;

/**
 * A row of the reactions sheet: opens the profile of the user who reacted. The own row and rows
 * without a valid user id open nothing.
 */
public final class ReactorClickAction implements Action {
    public final int userId;
    public final JSONObject user;
    public final Activity activity;

    public ReactorClickAction(int userId, JSONObject user, Activity activity) {
        this.userId = userId;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (userId > 0 && (user == null || !user.optBoolean("is_me")) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", userId));
        }
        return UnitValue.INSTANCE;
    }
}
