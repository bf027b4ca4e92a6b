/*
 * Routes taps on settings rows to screens, choosing the target by the action id fixed when the
 * listener is made. Most ids build an explicit Intent and start it through the fragment, some with
 * extras that pick a section. Id 8 asks for confirmation in a dialog, id 16 builds and shows an
 * option sheet, id 17 hands off to the fragment, and ids 22 and 27 launch only after a null check
 * or a positive-id check. requireContext() throws IllegalStateException if a tap arrives while the
 * fragment has no context.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.ChatAppearanceActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.PermissionsCockpitActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SecurityTransparencyActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StartNavigationActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.ThemeSelectorActivity;
import me.velrator.friendstime.TwoFactorActivity;
import app.ui.ClickFeedback;
import app.ui.Session;

/**
 * One shared click listener for the settings rows, dispatching on the row's action id.
 */
public final class SettingsClickListener implements View.OnClickListener {
  public final SettingsFragment fragment;
  /**
   * Set at construction and never changed; one fragment can own many listeners that differ only in
   * this id.
   */
  public final int actionId;

  public SettingsClickListener(SettingsFragment fragment, int actionId) {
    super();
    this.actionId = actionId;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    SettingsFragment fragment = this.fragment;
    // Any id outside 0 to 28, negative ones included, falls to the default branch and opens
    // StoragePoolActivity.
    switch (actionId) {
      case 0:
        fragment.startActivity(new Intent(fragment.requireContext(), LegalActivity.class));
        break;
      case 1:
        fragment.startActivity(new Intent(fragment.requireContext(), ChatAppearanceActivity.class));
        break;
      case 2: {
        // Here and in case 24 the launch goes through the context, not fragment.startActivity, and
        // a catch of Throwable keeps any exception from leaving onClick.
        Context context = fragment.requireContext();
        try {
          context.startActivity(new Intent(context, SicherheitsPruefungActivity.class));
        } catch (Throwable e) {
          // a failed launch is ignored
        }
        break;
      }
      case 3:
        // Cases 3, 4, 18 and 20 all open AccountSettingsActivity and differ only in extras. Case 3
        // sends open=password and case 4 open=devices, both with scroll_to=security; case 20 sends
        // only scroll_to=privacy, and case 18 sends none.
        fragment.startActivity(new Intent(fragment.requireContext(), AccountSettingsActivity.class)
            .putExtra("open", "password").putExtra("scroll_to", "security"));
        break;
      case 4:
        fragment.startActivity(new Intent(fragment.requireContext(), AccountSettingsActivity.class)
            .putExtra("open", "devices").putExtra("scroll_to", "security"));
        break;
      case 5:
        fragment.startActivity(new Intent(fragment.requireContext(), TwoFactorActivity.class));
        break;
      case 6:
        fragment.startActivity(new Intent(fragment.requireContext(), PasskeyManagerActivity.class));
        break;
      case 7:
        fragment.startActivity(new Intent(fragment.requireContext(), BiometricSettingsActivity.class));
        break;
      case 8: {
        // Feedback on the tapped view comes first, then the confirmation dialog. Confirming logs
        // out through SessionLogoutAction step 0.
        ClickFeedback.perform(view);
        Context context = fragment.requireContext();
        // Title, message and both button labels are read from resources again on each click, so
        // they follow the context's current configuration.
        String title = fragment.requireContext().getString(2131956884);
        String message = fragment.requireContext().getString(2131956883);
        String confirmText = fragment.requireContext().getString(2131956882);
        ft.DialogHelper.showOptionsDialog(context, title, message, confirmText, fragment.requireContext().getString(2131956881),
            "\ud83d\udc4b", false, false, null, new SessionLogoutAction(fragment, 0), 384);
        break;
      }
      case 9:
        fragment.startActivity(new Intent(fragment.requireContext(), E2EEDevicesActivity.class));
        break;
      case 10:
        fragment.startActivity(new Intent(fragment.requireContext(), SecurityTransparencyActivity.class));
        break;
      case 11:
        fragment.startActivity(new Intent(fragment.requireContext(), ThemeSelectorActivity.class));
        break;
      case 12:
        fragment.startActivity(new Intent(fragment.requireContext(), GradientAccentActivity.class));
        break;
      case 13:
        fragment.startActivity(new Intent(fragment.requireContext(), AccessibilitySettingsActivity.class));
        break;
      case 14:
        fragment.startActivity(new Intent(fragment.requireContext(), StartNavigationActivity.class));
        break;
      case 15:
        // The document screen gets slug, title, icon and web_url extras; the title is resolved
        // through the fragment at click time.
        fragment.startActivity(new Intent(fragment.requireContext(), LegalDocActivity.class)
            .putExtra("slug", "empfehlungen").putExtra("title", fragment.getString(2131963096))
            .putExtra("icon", "\ud83e\udded")
            .putExtra("web_url", "https://app.example/legal/empfehlungen.php"));
        break;
      case 16: {
        FragmentActivity activity = fragment.getActivity();
        // The sheet is built only for an attached activity that is neither finishing nor
        // destroyed; otherwise the tap does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
          // Six items are added in the order written, and show() is called only after all of them
          // are in place.
          TaggedHolder sheet = DialogFactory.create(activity, fragment.getString(2131955040), null, true);
          TaggedHolder.addItem(sheet, 2131231192, fragment.getString(2131964239), false, null, null,
              new NavigationAction(fragment, activity), 28);
          TaggedHolder.addItem(sheet, 2131231327, fragment.getString(2131955019), false, null,
              fragment.getString(2131955020), new NavigationAction(activity, fragment, 1), 12);
          TaggedHolder.addItem(sheet, 2131231369, fragment.getString(2131955021), false, null,
              fragment.getString(2131961487), new NavigationAction(activity, fragment, 2), 12);
          TaggedHolder.addItem(sheet, 2131231377, fragment.getString(2131955017), false, null,
              fragment.getString(2131955018), new NavigationAction(activity, fragment, 3), 12);
          // This item is the only one here that hands the activity to AppContextAction instead of a
          // NavigationAction.
          TaggedHolder.addItem(sheet, 2131231369, fragment.getString(2131962750), false, null,
              fragment.getString(2131962753), new AppContextAction(activity, 24), 12);
          TaggedHolder.addItem(sheet, 2131231206, fragment.getString(2131955000), false, null,
              fragment.getString(2131955001), new SessionLogoutAction(fragment, 1), 12);
          sheet.show();
        }
        break;
      }
      case 17:
        // Delegates entirely to the fragment; no intent is built here.
        fragment.openCancellation();
        break;
      case 18:
        fragment.startActivity(new Intent(fragment.requireContext(), AccountSettingsActivity.class));
        break;
      case 19:
        fragment.startActivity(new Intent(fragment.requireContext(), AccountDataActivity.class));
        break;
      case 20:
        fragment.startActivity(new Intent(fragment.requireContext(), AccountSettingsActivity.class)
            .putExtra("scroll_to", "privacy"));
        break;
      case 21:
        fragment.startActivity(new Intent(fragment.requireContext(), MutedListActivity.class));
        break;
      case 22: {
        FragmentActivity activity = fragment.getActivity();
        // getActivity() returns null while the fragment is detached, and then nothing is launched.
        if (activity != null) {
          ActivityShortcuts.launch(activity);
        }
        break;
      }
      case 23:
        fragment.startActivity(new Intent(fragment.requireContext(), PermissionsCockpitActivity.class));
        break;
      case 24: {
        Context context = fragment.requireContext();
        try {
          context.startActivity(new Intent(context, FriendsBotWartelisteActivity.class));
        } catch (Throwable e) {
          // a failed launch is ignored
        }
        break;
      }
      case 25:
        fragment.startActivity(new Intent(fragment.requireContext(), CloseFriendsActivity.class));
        break;
      case 26:
        fragment.startActivity(new Intent(fragment.requireContext(), BlockedListActivity.class));
        break;
      case 27: {
        SessionManager session = fragment.session;
        // Only a positive user id opens the profile, passed as the user_id extra; 0 or a negative
        // id makes the tap do nothing.
        int userId = session.getUserId();
        if (userId > 0) {
          fragment.startActivity(new Intent(fragment.requireContext(), ProfileActivity.class)
              .putExtra("user_id", userId));
        }
        break;
      }
      case 28:
        fragment.startActivity(new Intent(fragment.requireContext(), EditProfileActivity.class));
        break;
      default:
        // Also reached for every id with no case of its own.
        fragment.startActivity(new Intent(fragment.requireContext(), StoragePoolActivity.class));
        break;
    }
  }
}
