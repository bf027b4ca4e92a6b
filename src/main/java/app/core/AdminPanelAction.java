package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.R;

/** Admin panel action; the index selects what is opened or loaded. */
public final class AdminPanelAction implements Action {
  public final int index;
  public final AdminPanelActivity activity;

  public AdminPanelAction(AdminPanelActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
  @Override
  public final Object invoke() {
    // Indexes 1, 2 and 7, and any value outside 0–7, all reload the section. Only 0 loads staff
    // info.
    switch (this.index) {
      case 0 -> {
        activity.loadStaffInfo();
      }
      case 1 -> {
        activity.loadSection();
      }
      case 2 -> {
        activity.loadSection();
      }
      case 3 -> {
        // Settings and users each start their own activity.
        activity.startActivity(new Intent(activity, AdminSettingsActivity.class));
      }
      case 4 -> {
        // Reports open through a native screen route, titled with the reports button label.
        app.ui.Checks.openNativePage(activity, "native:reports", activity.getString(R.string.admin_btn_reports));
      }
      case 5 -> {
        activity.startActivity(new Intent(activity, AdminUsersActivity.class));
      }
      case 6 -> {
        RegexPattern ID_PATTERN = AdminSchirmActivity.ID_PATTERN;
        // Errors open in the generic admin screen under the screen id "app_errors" rather than in
        // an activity of their own; only ids matching ID_PATTERN are opened.
        if (ID_PATTERN.matches("app_errors")) {
          UiHelpers.openEntry(activity, "app_errors", activity.getString(R.string.admin_btn_errors), null);
        }
      }
      case 7 -> {
        activity.loadSection();
      }
      default -> {
        activity.loadSection();
      }
    }
    // Always returns UnitValue.INSTANCE, whichever branch ran.
    return UnitValue.INSTANCE;
  }
}
