/*
 * Single click listener shared by several menu entries of a MenuFragment, with the target picked
 * by action. 0 and 1 open the stream player in demo mode, as a viewer with no guests or as a guest
 * with three. 2 opens the camera screen in demo mode. 3 and 4 open the help and legal screens, 5
 * opens the signed-in user's own profile, and any other value opens profile editing. Each intent
 * is built from the stored Context and started through the fragment.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.ProfileActivity;

public final class DemoLauncherClickListener implements View.OnClickListener {
    public final int action;
    public final MenuFragment fragment;
    public final Context context;

    public DemoLauncherClickListener(MenuFragment menuFragment, Context context, int i) {
        this.action = i;
        this.fragment = menuFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Context context = this.context;
        MenuFragment menuFragment = this.fragment;
        switch (i) {
            case 0:
                menuFragment.startActivity(new Intent(context, (Class<?>) LiveStreamPlayerActivity.class).putExtra("demo", true).putExtra("demo_role", "viewer").putExtra("demo_guests", 0));
                break;
            case 1:
                menuFragment.startActivity(new Intent(context, (Class<?>) LiveStreamPlayerActivity.class).putExtra("demo", true).putExtra("demo_role", "guest").putExtra("demo_guests", 3));
                break;
            case 2:
                menuFragment.startActivity(new Intent(context, (Class<?>) LiveCameraActivity.class).putExtra("demo_mode", true));
                break;
            case 3:
                menuFragment.startActivity(new Intent(context, (Class<?>) HelpSupportActivity.class));
                break;
            case 4:
                menuFragment.startActivity(new Intent(context, (Class<?>) LegalActivity.class));
                break;
            case 5:
                // The session field is set later in the fragment's lifecycle; clicking this entry
                // before it is set throws an uninitialized-property exception instead of
                // proceeding.
                SessionManager sessionManager = menuFragment.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                int userId = sessionManager.getUserId();
                // A user id of zero or below counts as not signed in, and the click then does
                // nothing.
                if (userId > 0) {
                    menuFragment.startActivity(new Intent(context, (Class<?>) ProfileActivity.class).putExtra("user_id", userId));
                    break;
                }
                break;
            default:
                menuFragment.startActivity(new Intent(context, (Class<?>) EditProfileActivity.class));
                break;
        }
    }
}
