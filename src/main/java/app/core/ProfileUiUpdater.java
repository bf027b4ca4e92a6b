/*
 * Fills a user profile sheet from a JSON user object, and does nothing once the sheet's dialog is
 * no longer showing. It sets the name, the verified badge, the follower and following counts, and
 * the cover and avatar images. Then it configures the follow and message buttons according to the
 * self flag and the friendship status. Each click listener it installs gets the activity and user
 * id, so later clicks act on this user.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import org.json.JSONObject;
import android.view.View;

public final class ProfileUiUpdater implements Runnable {
   public final SheetDialog dialog;
   public final JSONObject user;
   public final TextView nameView;
   public final TextView countsView;
   public final LiveStreamPlayerActivity activity;
   public final MaterialButton followButton;
   public final MaterialButton messageButton;
   public final float density;
   public final ImageView coverView;
   public final ShapeableImageView avatarView;
   public final int userId;
   public final String userName;

   public ProfileUiUpdater(SheetDialog dialog, JSONObject user, TextView nameView, TextView countsView, LiveStreamPlayerActivity activity, MaterialButton followButton, MaterialButton messageButton, float density, ImageView coverView, ShapeableImageView avatarView, int userId, String userName) {
      this.dialog = dialog;
      this.user = user;
      this.nameView = nameView;
      this.countsView = countsView;
      this.activity = activity;
      this.followButton = followButton;
      this.messageButton = messageButton;
      this.density = density;
      this.coverView = coverView;
      this.avatarView = avatarView;
      this.userId = userId;
      this.userName = userName;
   }

   @Override
   public final void run() {
      float density = this.density;
      SheetDialog dialog = this.dialog;
      if (dialog.isShowing()) {
         JSONObject user = this.user;
         String displayName = user.optString("display_name");
         // org.json optString returns an empty string for a missing key, so a missing or blank
         // display_name falls back to username.
         String name = StringUtils.isBlank(displayName) ? user.optString("username") : displayName;
         TextView nameView = this.nameView;
         nameView.setText(name);

         // Any failure while setting the badge drawable is swallowed, so the rest of the sheet is
         // still filled.
         try {
            if (user.optBoolean("is_verified")) {
               nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231351, 0);
               // Converts 5 dp to pixels with truncation: density 2.625 gives 13.125, stored as
               // 13.
               nameView.setCompoundDrawablePadding((int)(5.0F * density));
            } else {
               nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
         } catch (Throwable ignored) {
         }

         Object[] counts = new Object[]{LiveStreamPlayerActivity.formatCount(user.optInt("followers_count")),
               LiveStreamPlayerActivity.formatCount(user.optInt("following_count"))};
         LiveStreamPlayerActivity activity = this.activity;
         // Both counts are formatted first and then substituted, in order followers then
         // following, into the localized template.
         String countsText = activity.getString(2131958684, counts);
         this.countsView.setText(countsText);
         String coverUrl = user.optString("cover_pic");
         boolean coverBlank = StringUtils.isBlank(coverUrl);
         String avatarUrl = null;
         // A cover value that is blank, or is the literal text "null", counts as no cover, so the
         // cover view keeps its current image.
         if (coverBlank || coverUrl.equals("null")) {
            coverUrl = null;
         }

         if (coverUrl != null) {
            AppUtils6.loadAvatar(this.coverView, coverUrl);
         }

         String profilePic = user.optString("profile_pic");
         // The avatar is loaded whenever profile_pic is not blank.
         if (!StringUtils.isBlank(profilePic)) {
            avatarUrl = profilePic;
         }

         if (avatarUrl != null) {
            AppUtils6.loadAvatar(this.avatarView, avatarUrl);
         }

         boolean isSelf = user.optBoolean("is_self");
         MaterialButton followButton = this.followButton;
         MaterialButton messageButton = this.messageButton;
         // On the user's own profile both buttons are hidden and no listeners are set.
         if (isSelf) {
            followButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
         } else {
            // The mutable holder is shared with the follow listener, so the follow state it tracks
            // can change across clicks after this method returns.
            BooleanHolder following = new BooleanHolder();
            followButton.setText(activity.getString((following.value = user.optBoolean("is_following")) ? 2131958957 : 2131958681));
            int userId = this.userId;
            followButton.setOnClickListener(new ProfileFollowClickListener(following, userId, activity, followButton));
            String status = user.optString("friendship_status");
            if (status != null) {
               // Status strings are matched by hash code first and then confirmed with equals.
               // Each recognized status returns early, so only other statuses, including an empty
               // one, reach the default message setup below.
               int hashCode = status.hashCode();
               if (hashCode != -794970860) {
                  if (hashCode != -763856434) {
                     if (hashCode == -600094315 && status.equals("friends")) {
                        messageButton.setText(activity.getString(2131958688));
                        // The friends and pending_outgoing cases only relabel and disable the
                        // button; they install no listener.
                        messageButton.setEnabled(false);
                        return;
                     }
                  } else if (status.equals("pending_incoming")) {
                     messageButton.setText(activity.getString(2131958895));
                     // Only the incoming-request case passes the dialog to its listener.
                     messageButton.setOnClickListener(new ProfileRequestClickListener(activity, userId, dialog));
                     return;
                  }
               } else if (status.equals("pending_outgoing")) {
                  messageButton.setText(activity.getString(2131958896));
                  messageButton.setEnabled(false);
                  return;
               }
            }

            messageButton.setText(activity.getString(2131958686));
            // The default case keeps the button enabled and attaches a SwitchClickListener in mode
            // 8 for this user.
            messageButton.setOnClickListener(new SwitchClickListener(activity, userId, messageButton, 8));
         }
      }
   }
}
