/*
 * Value callback for NameplateStudioActivity, with mode deciding how the value is read. Mode 0
 * takes a String and runs an ActivityTask4 of kind 10 with it on the activity's UI thread. Other
 * modes take an int[] of gradient colours, mark the change as user-made, store the array and then
 * refresh the swatch selection and the preview.
 */
package app.core;

import me.velrator.friendstime.NameplateStudioActivity;

public final class NameplateCallback implements ValueTransform {

    public final int mode;
    public final NameplateStudioActivity activity;
    
    public NameplateCallback(NameplateStudioActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        return switch (mode) {
            case 0 -> {
                UnitValue unit = UnitValue.INSTANCE;
                String it = (String) value;
                int i = NameplateStudioActivity.DEFAULT_INDEX;
                NameplateStudioActivity activity = this.activity;
                // Throws NullPointerException on a null string before anything is posted.
                it.getClass();
                activity.runOnUiThread(new ActivityTask4(activity, it, 10));
                yield unit;
            }
            default -> {
                UnitValue unit = UnitValue.INSTANCE;
                int[] it2 = (int[]) value;
                int i2 = NameplateStudioActivity.DEFAULT_INDEX;
                NameplateStudioActivity activity2 = this.activity;
                it2.getClass();
                // Set before the colours are stored; the array is kept by reference, not copied.
                activity2.userTouched = true;
                activity2.gradientColors = it2;
                activity2.updateSwatchSelection();
                activity2.applyPreview();
                yield unit;
            }

        };
    }
}
