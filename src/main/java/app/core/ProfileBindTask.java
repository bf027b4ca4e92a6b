/*
 * Fills a profile sheet's views from a fetched profile JSON object, and it touches views directly,
 * so it must run on the thread that owns them. It first checks that the sheet and activity are
 * still alive. It then sets the name, verified badge, follower stats, cover and avatar. For anyone
 * but the current user, it wires the follow button and picks the friend button's label, enabled
 * state and click handler from friendship_status.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import android.view.View;

public final class ProfileBindTask implements Runnable {
    public final SheetDialog dialog;
    public final Activity activity;
    public final TextView nameView;
    public final JSONObject profile;
    public final TextView statsView;
    public final boolean isSelf;
    public final LinearLayout actionsContainer;
    public final MaterialButton followButton;
    public final MaterialButton friendButton;
    public final ImageView coverView;
    public final ShapeableImageView avatarView;
    public final String userId;
    public final int conversationId;
    public final Handler handler;
    public final float density;
    public final String defaultName;
    public final OkHttpClient httpClient;

    public ProfileBindTask(SheetDialog dialog, Activity activity, TextView nameView, JSONObject profile, TextView statsView, boolean isSelf, LinearLayout actionsContainer, MaterialButton followButton, MaterialButton friendButton, String defaultName, float density, ImageView coverView, ShapeableImageView avatarView, String userId, int conversationId, Handler handler, OkHttpClient httpClient) {
        this.dialog = dialog;
        this.activity = activity;
        this.nameView = nameView;
        this.profile = profile;
        this.statsView = statsView;
        this.isSelf = isSelf;
        this.actionsContainer = actionsContainer;
        this.followButton = followButton;
        this.friendButton = friendButton;
        this.defaultName = defaultName;
        this.density = density;
        this.coverView = coverView;
        this.avatarView = avatarView;
        this.userId = userId;
        this.conversationId = conversationId;
        this.handler = handler;
        this.httpClient = httpClient;
    }

    @Override
    public final void run() {
        // All work is skipped if the sheet was dismissed or the activity is finishing or
        // destroyed, so views of a closed screen are never touched.
        if (this.dialog.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            JSONObject data = this.profile;
            String displayName = data.optString("display_name");
            // The name falls back from display_name to username and then to defaultName; for
            // example, an empty display_name with username guest42 shows guest42.
            if (StringUtils.isBlank(displayName)) {
                displayName = data.optString("username");
            }
            if (StringUtils.isBlank(displayName)) {
                displayName = this.defaultName;
            }
            this.nameView.setText(displayName);
            try {
                TextView textView = this.nameView;
                // The verified drawable is shown at the end of the name only when is_verified is
                // true, and 0 clears it. Any failure in this block is swallowed, so a badge
                // problem never stops the rest of the binding.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, data.optBoolean("is_verified") ? 2131231351 : 0, 0);
                // The 5 dp padding is converted to pixels with the screen density, so density 3.0
                // gives 15 px.
                this.nameView.setCompoundDrawablePadding((int) (this.density * 5.0f));
            } catch (Throwable th) {
            }
            // Both counts go through formatCount before being inserted into the localized stats
            // string.
            this.statsView.setText(this.activity.getString(2131958684, app.ui.AppUtils.formatCount(data.optInt("followers_count")), app.ui.AppUtils.formatCount(data.optInt("following_count"))));
            String coverPic = data.optString("cover_pic");
            // A JSON null comes out of optString as the literal text "null", so that value is
            // treated like a missing picture and the cover view is left as it was.
            if (StringUtils.isBlank(coverPic) || coverPic.equals("null")) {
                coverPic = null;
            }
            if (coverPic != null) {
                MediaUrls.loadImage(this.coverView, coverPic);
            }
            String profileImg = data.optString("profile_pic");
            if (StringUtils.isBlank(profileImg) || profileImg.equals("null")) {
                profileImg = null;
            }
            if (profileImg != null) {
                MediaUrls.loadImage(this.avatarView, profileImg);
            }
            // Either the server's is_self flag or the caller's isSelf hides the whole actions row
            // and ends binding before any button is wired.
            if (data.optBoolean("is_self") || this.isSelf) {
                this.actionsContainer.setVisibility(View.GONE);
                return;
            }
            // The follow state sits in a mutable holder, so the state updater and the click
            // handler get the same object and can both see later changes.
            BooleanHolder isFollowing = new BooleanHolder();
            isFollowing.value = data.optBoolean("is_following");
            FollowButtons.updateState(this.followButton, this.activity, isFollowing);
            this.followButton.setEnabled(true);
            this.followButton.setOnClickListener(new ClickHandler9(isFollowing, this.followButton, this.userId, this.conversationId, this.activity, this.handler));
            String friendshipStatus = data.optString("friendship_status");
            if (friendshipStatus != null) {
                // This switch matches on hashCode and then equals; each exact match sets the text
                // and enabled state and returns, while any other string falls through to the
                // default below.
                switch (friendshipStatus.hashCode()) {
                    case -794970860:
                        if (friendshipStatus.equals("pending_outgoing")) {
                            this.friendButton.setText(this.activity.getString(2131958896));
                            // An outgoing request that is still pending leaves the button
                            // disabled, so the user cannot send it again.
                            this.friendButton.setEnabled(false);
                            return;
                        }
                        break;
                    case -763856434:
                        if (friendshipStatus.equals("pending_incoming")) {
                            this.friendButton.setText(this.activity.getString(2131958895));
                            this.friendButton.setEnabled(true);
                            // For an incoming request the button stays enabled and opens a
                            // listener built with the conversation id, the sheet and kind 1.
                            this.friendButton.setOnClickListener(new OpenProfileClickListener(this.activity, this.conversationId, this.dialog, 1));
                            return;
                        }
                        break;
                    case -600094315:
                        if (friendshipStatus.equals("friends")) {
                            this.friendButton.setText(this.activity.getString(2131958688));
                            this.friendButton.setEnabled(false);
                            return;
                        }
                        break;
                }
            }
            // Any other status, including an empty or unknown one, gets the enabled default label
            // and a handler that receives the HTTP client.
            this.friendButton.setText(this.activity.getString(2131958686));
            this.friendButton.setEnabled(true);
            this.friendButton.setOnClickListener(new ClickHandler9(this.activity, this.httpClient, this.userId, this.conversationId, this.friendButton, this.handler));
        }
    }
}
