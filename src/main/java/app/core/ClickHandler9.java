/*
 * Click listener for a user's button whose behaviour depends on the constructor used. The holder
 * constructor sets mode 0, which toggles a follow flag, redraws the button and sends a follow or
 * unfollow request with a FollowCallback built from the handler, button, flag and activity. The
 * client constructor sets mode 1, which posts an add-friend form for the user with a bearer token
 * and passes the response to a NetworkTask. In both modes the button is disabled before the
 * request goes out.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public final class ClickHandler9 implements View.OnClickListener {
    public final int mode;
    /**
     * Holds a BooleanHolder in mode 0 and an OkHttpClient in mode 1; onClick casts it according to
     * the mode.
     */
    public final Object target;
    public final Activity activity;
    public final String token;
    public final int userId;
    public final MaterialButton button;
    public final Handler handler;

    public ClickHandler9(Activity activity, OkHttpClient target, String token, int userId, MaterialButton button, Handler handler) {
        this.mode = 1;
        this.target = target;
        this.activity = activity;
        this.button = button;
        this.token = token;
        this.userId = userId;
        this.handler = handler;
    }

    public ClickHandler9(BooleanHolder target, MaterialButton button, String token, int userId, Activity activity, Handler handler) {
        this.mode = 0;
        this.target = target;
        this.button = button;
        this.token = token;
        this.userId = userId;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Handler handler = this.handler;
        MaterialButton button = this.button;
        int userId = this.userId;
        String token = this.token;
        Object target = this.target;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                BooleanHolder flag = (BooleanHolder) target;
                // The flag flips before the request is sent, so a false flag becomes true and
                // "follow" is sent.
                flag.value ^= true;
                FollowButtons.update(button, activity, flag);
                button.setEnabled(false);
                FollowCallback rd = new FollowCallback(handler, button, flag, activity);
                FollowClient friendsClient = new FollowClient(token);
                if (flag.value) {
                    friendsClient.sendAction(userId, rd, "follow");
                } else {
                    friendsClient.sendAction(userId, rd, "unfollow");
                }
                return;
            default:
                OkHttpClient client = (OkHttpClient) target;
                button.setEnabled(false);
                FormBody body = DrawableFactory.intForm(userId, new FormBody.Builder(), "user_id");
                // Adds "Authorization: Bearer " + token and the user_id form. enqueue runs the
                // call asynchronously, so onClick returns at once.
                client.newCall(DrawableFactory.authorizedRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://api.example/ajax/api_friends.php?action=add"), "Authorization", body)).enqueue(new NetworkTask(activity, button, 4));
                return;
        }
    }
}
