package app.core;

import android.view.View;

import me.velrator.friendstime.PatchnotesActivity;

/**
 * Click handler: mode 0 closes the activity, any other mode opens the about page.
 */
public final class PatchnotesClickListener implements View.OnClickListener {
  public final int mode;
  public final PatchnotesActivity activity;

  public PatchnotesClickListener(PatchnotesActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    PatchnotesActivity host = this.activity;
    switch (mode) {
      case 0:
        host.finish();
        return;
      default:
        UpdateChecker.openAboutPage(host);
        return;
    }
  }
}
