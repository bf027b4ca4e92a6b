/*
 * Builds and shows a bottom sheet in code for one user id: a 72 dp avatar, the name or a "User
 * <id>" fallback, and a full-width button that opens ProfileActivity for that id. Nothing is kept
 * between calls, and each call builds a new dialog and views.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.Constants;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * Small profile sheet for a participant tapped in a call or live stage: avatar, name and a
 * button that opens the full profile.
 */
public final class ProfileSheet {
    private ProfileSheet() {
    }

    public static void show(int userId, Activity activity, String name, String avatarUrl) {
        // Ids of zero or below, and activities that are finishing or destroyed, return without
        // building any dialog.
        if (userId <= 0 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels. At density 2.0 this is 40 px, used as the outer padding and
        // halved to 20 px above and below the title.
        int pad = (int) (20 * density);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        int size = (int) (72 * density);
        ImageView avatar = new ImageView(activity);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setImageResource(R.drawable.ic_avatar_placeholder);
        avatar.setContentDescription(activity.getString(R.string.desc_profile_picture));
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // Blank URLs and the literal text "null" keep the placeholder. Any throwable from the
        // loader is swallowed, so the sheet still opens.
        if (avatarUrl != null && !avatarUrl.trim().isEmpty() && !avatarUrl.equals("null")) {
            try {
                ft.ImageLoader.loadAvatar(avatar, avatarUrl);
            } catch (Throwable ignored) {
                // the placeholder stays
            }
        }

        TextView title = new TextView(activity);
        // With a null or blank name and userId 42, the title reads "User 42".
        title.setText(name != null && !name.trim().isEmpty() ? name : "User " + userId);
        title.setTextSize(18f);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad / 2, 0, pad / 2);
        // -2 is WRAP_CONTENT. The button below uses -1 (MATCH_PARENT) for its width.
        root.addView(title, new LinearLayout.LayoutParams(-2, -2));

        MaterialButton open = new MaterialButton(activity);
        open.setText(R.string.profile_sheet_open);
        // The sheet is dismissed first, then ProfileActivity starts with the id under
        // EXTRA_TARGET_USER_ID.
        open.setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, ProfileActivity.class)
                    .putExtra(Constants.EXTRA_TARGET_USER_ID, userId));
        });
        root.addView(open, new LinearLayout.LayoutParams(-1, -2));

        dialog.setContentView(root);
        dialog.show();
    }
}
