/*
 * Copies a CompoundButton's checked state into one of two boolean fields of LiveCameraActivity,
 * chosen by switchId.
 */
package app.core;

import android.widget.CompoundButton;

import me.velrator.friendstime.LiveCameraActivity;

public final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchId;
    public final LiveCameraActivity activity;

    public CameraSwitchListener(LiveCameraActivity liveCameraActivity, int switchId) {
        this.switchId = switchId;
        this.activity = liveCameraActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int switchId = this.switchId;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (switchId) {
            case 0:
                liveCameraActivity.isConnected = isChecked;
                break;
            // Every switchId other than 0 lands here, so only 0 picks isConnected and all others
            // write isMature.
            default:
                liveCameraActivity.isMature = isChecked;
                break;
        }
    }
}
