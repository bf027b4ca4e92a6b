/*
 * Handles taps on a follow or add-friend button in one of two modes, chosen by the constructor
 * used. Mode 0 flips a shared follow flag at once, redraws the button, disables it and sends a
 * follow or unfollow action named by the new flag value. Mode 1 disables the button and posts the
 * user id to the friends add endpoint with a bearer token. The reply then goes to a NetworkTask
 * bound to the same button.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.BooleanHolder;
import app.core.FollowButtons;
import app.core.FollowCallback;
import app.core.FollowClient;
import app.core.NetworkTask;

public final class FriendActionClickListener implements View.OnClickListener {

    /**
     * Holds a BooleanHolder in mode 0 and an OkHttpClient in mode 1, and onClick casts it
     * according to mode.
     */
    public final Object holder;
    public final MaterialButton button;
    public final String token;
    public final int userId;
    public final Activity activity;
    public final Handler handler;
    /**
     * 0 selects the follow toggle and 1 the friend request; any nonzero value takes the
     * friend-request branch.
     */
    public final int mode;

    public FriendActionClickListener(Activity activity, OkHttpClient okHttpClient, String token, int userId, MaterialButton btn, Handler handler) {
        mode = 1;
        this.activity = activity;
        this.holder = okHttpClient;
        this.token = token;
        this.userId = userId;
        this.button = btn;
        this.handler = handler;
    }

    public FriendActionClickListener(BooleanHolder holder, MaterialButton btn, String token, int userId, Activity activity, Handler handler) {
        mode = 0;
        this.holder = holder;
        this.button = btn;
        this.token = token;
        this.userId = userId;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BooleanHolder following = (BooleanHolder) holder;
                // The flag flips before the request is sent, so the button shows the new state
                // right away. For example, false becomes true and "follow" is sent.
                following.value ^= true;
                FollowButtons.update(button, activity, following);
                button.setEnabled(false);
                FollowCallback callback = new FollowCallback(handler, button, following, activity);
                FollowClient request = new FollowClient(token);
                if (following.value) {
                    request.sendAction(userId, callback, "follow");
                } else {
                    request.sendAction(userId, callback, "unfollow");
                }
                return;
            // Any mode other than 0 takes this branch.
            default:
                OkHttpClient client = (OkHttpClient) holder;
                button.setEnabled(false);
                FormBody body = ShapeFactory.addIntField(userId, new FormBody.Builder(), "user_id");

                Request.Builder reqBuilder = HttpUrls.builderFor("https://app.example/ajax/api_friends.php?action=add");
                Request req = ShapeFactory.buildAuthRequest("Bearer ", token, reqBuilder, "Authorization", body);

                client.newCall(req).enqueue(new NetworkTask(activity, button, 4));
                return;
        }
    }
}
