/*
 * Deferred action bound to an activity, a page number and a flag. Mode 0 toggles the camera of a
 * LiveCameraActivity, and any other mode opens the questions view through LiveChatHelper.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraInvoker
   implements Action {
  public final int mode;
  public final Activity activity;
  public final int page;
  public final boolean enabled;

  public LiveCameraInvoker(Activity activity, int fromPage, boolean startedByMe, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.page = fromPage;
    this.enabled = startedByMe;
  }

  @Override
  public final Object invoke() {
    int i = this.mode;
    UnitValue unitValue = UnitValue.INSTANCE;
    boolean startedByMe = this.enabled;
    int fromPage = this.page;
    Activity activity = this.activity;
    switch (i) {
      case 0:
        // Mode 0 needs the activity to be a LiveCameraActivity; any other activity fails this cast
        // with ClassCastException.
        LiveCameraActivity pending = (LiveCameraActivity) activity;
        int i1 = LiveCameraActivity.STABLE;
        // The flag is passed negated here, but unchanged to LiveChatHelper.openQuestions.
        pending.toggleCamera(fromPage, !startedByMe);
        return unitValue;
      default:
        Handler handler = LiveChatHelper.mainHandler;
        LiveChatHelper.openQuestions(activity, fromPage, startedByMe, null);
    }
    return unitValue;
  }
}
