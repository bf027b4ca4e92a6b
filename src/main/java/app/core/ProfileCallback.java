/*
 * Turns the two-argument result of a profile request into a task posted on the ProfileActivity's
 * handler, picking the task by the kind fixed at construction. Most kinds cast the arguments to a
 * Boolean success flag and a String message and post a ProfileActionTask2 with a mode number; kind
 * 9 uses only the message.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ProfileActivity;

/**
 * Routes an async result to the profile screen by kind. Kinds 0 to 9 post a task to the activity's
 * handler instead of touching views directly. The bodies of kinds 2, 7 and the post-row binding of
 * any other kind, which nothing creates, stand in ProfileCallbackOther; those kinds do nothing here.
 */
public final class ProfileCallback implements ResultCallback4 {
    /**
     * Kinds map to ProfileActionTask2 modes as 0 to 2, 1 to 1, 3 to 3, 4 to 5, 5 to 4 and 6 to 6;
     * 8 uses another constructor and 9 posts a ProfileMessageTask.
     */
    public final int kind;
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns the UnitValue singleton for every kind; kinds without a case post nothing and ignore
     * both arguments.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ProfileActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // Unboxing throws NullPointerException if the caller passes a null flag; the
                    // message is only cast and may be null.
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 2));
                    return unit;
                }
            case 1:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 1));
                    return unit;
                }
            case 3:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 3));
                    return unit;
                }
            case 4:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    // Kind 4 posts mode 5 and kind 5 posts mode 4, so kind and mode numbers differ
                    // here.
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 5));
                    return unit;
                }
            case 5:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 4));
                    return unit;
                }
            case 6:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    activity.handler.post(new ProfileActionTask2(success, activity, message, 6));
                    return unit;
                }
            case 8:
                {
                    boolean success = (Boolean) obj;
                    String message = (String) obj2;
                    // Kind 8 uses the constructor that takes the activity first and no mode
                    // number.
                    activity.handler.post(new ProfileActionTask2(activity, success, message));
                    return unit;
                }
            case 9:
                {
                    // Kind 9 ignores obj, so its caller may pass anything there, including null.
                    String message = (String) obj2;
                    activity.handler.post(new ProfileMessageTask(activity, message, 0));
                    return unit;
                }
        }
        // Reached by kinds 2, 7 and any other value without a case.
        return unit;
    }
}
