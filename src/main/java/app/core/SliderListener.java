/*
 * One slider listener serves three screens, and kind decides which screen's activity target is.
 * Kind 0 drives an HSV colour wheel, kind 1 a maximum-users label, and any other kind a whiteboard
 * pen width. Each branch casts target to its screen's activity, so kind and activity must match or
 * the cast throws ClassCastException.
 */
package app.core;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HsvWheelView;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;

public final class SliderListener implements Slider.OnChangeListener {
    public final int kind;
    public final ActionHost target;

    public SliderListener(ActionHost themedActivity, int i) {
        this.kind = i;
        this.target = themedActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean fromUser) {
        int i = this.kind;
        ActionHost themedActivity = this.target;
        switch (i) {
            case 0:
                // The slider's value goes to the wheel first, and the colour is then rebuilt from
                // the wheel's current hue, saturation and brightness.
                AccentColorPickerActivity accentColorPickerActivity = (AccentColorPickerActivity) themedActivity;
                HsvWheelView hsvWheelView = accentColorPickerActivity.wheel;
                if (hsvWheelView == null) {
                    Intrinsics.r0("wheel");
                    throw null;
                }
                hsvWheelView.setValue(f);
                HsvWheelView hsvWheelView2 = accentColorPickerActivity.wheel;
                if (hsvWheelView2 == null) {
                    Intrinsics.r0("wheel");
                    throw null;
                }
                // The wheel is read back after setValue, so currentColor reflects whatever the
                // wheel holds after the update, and updatePreview then shows it.
                accentColorPickerActivity.currentColor = Color.HSVToColor(new float[]{hsvWheelView2.hue, hsvWheelView2.saturation, hsvWheelView2.brightness});
                accentColorPickerActivity.updatePreview();
                break;
            case 1:
                GroupVoiceSettingsActivity groupVoiceSettingsActivity = (GroupVoiceSettingsActivity) themedActivity;
                TextView textView = groupVoiceSettingsActivity.maxUsersLabel;
                if (textView == null) {
                    Intrinsics.r0("maxUsersLabel");
                    throw null;
                }
                // The value is truncated to an int before formatting, so 7.9 shows as 7.
                textView.setText(groupVoiceSettingsActivity.getString(2131954768, Integer.valueOf((int) f)));
                break;
            default:
                WhiteboardActivity whiteboardActivity = (WhiteboardActivity) themedActivity;
                WhiteboardView whiteboardView = whiteboardActivity.canvas;
                if (whiteboardView == null) {
                    Intrinsics.r0("canvas");
                    throw null;
                }
                // The raw float goes straight to the canvas as the pen width, without rounding.
                whiteboardView.setPenWidth(f);
                break;
        }
    }
}
