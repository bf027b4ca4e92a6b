/*
 * An action run for LiveCameraActivity, with two behaviours chosen by kind. Kind 0 builds an
 * options dialog from string resources and passes a new kind 1 instance as the dialog's action, so
 * the second branch runs only if the dialog invokes it. That branch saves the effect "none", posts
 * the listener to the main thread and shows a confirmation banner.
 */
package app.core;


import app.ui.FtUtils;
import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraCallback5 implements Action {
    public final int kind;
    public final LiveCameraActivity activity;
    public final ResultCallback4 listener;

    public LiveCameraCallback5(LiveCameraActivity liveCameraActivity, ResultCallback4 callback2, int kind) {
        this.kind = kind;
        this.activity = liveCameraActivity;
        this.listener = callback2;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        ResultCallback4 callback2 = this.listener;
        switch (this.kind) {
            case 0:
                LiveCameraActivity liveCameraActivity = this.activity;
                String string = liveCameraActivity.getString(2131955675);
                string.getClass();
                String string2 = liveCameraActivity.getString(2131955674);
                string2.getClass();
                String string3 = liveCameraActivity.getString(2131955686);
                string3.getClass();
                // The nested instance shares this activity and listener, so the reset reports to
                // the same callback that opened the dialog.
                FtUtils.showOptionsDialog(liveCameraActivity, string, string2, string3, liveCameraActivity.getString(2131955663), "✨", false, false, null, new LiveCameraCallback5(liveCameraActivity, callback2, 1), 384);
                return unitValue;
            default:
                LiveCameraActivity liveCameraActivity2 = this.activity;
                // Any failure is swallowed, and it stops the remaining steps. For example, if
                // saving throws, the listener is not posted and no banner appears.
                try {
                    BeautyEffects.saveEffect("none", liveCameraActivity2, 0);
                    BeautyEffects.runOnMainThread(new LambdaDispatcher(2, callback2));
                    String string5 = liveCameraActivity2.getString(2131955667);
                    string5.getClass();
                    MessageBanner.showWithDefaults(liveCameraActivity2, string5, null, 0L, 12);
                } catch (Throwable ignored) {
                }
                // Both branches return the Unit value, so callers get no data back from invoke.
                return unitValue;
        }
    }
}
