package app.core;

import android.app.Activity;

import ft.DialogHelper;

/**
 * Case 2 of RsvpSelectCallback.invoke(), moved out unchanged (fields read from the callback). It
 * was written for another version of its screen (a "me"/"both" choice confirmed through
 * ShareAction, whose CameraUtils.share exists nowhere); nothing in the tree creates that kind.
 * Left out of the build.
 */
final class RsvpSelectCallbackShareChoice {
    private RsvpSelectCallbackShareChoice() {
    }

    static Object confirmShareChoice(RsvpSelectCallback self) {
        Activity activity2 = (Activity) self.first;
        String name = (String) self.fourth;
        String target = (String) self.second;
        int position = self.number;
        ValueTransform valueTransform = (ValueTransform) self.third;
        // Skipped when the activity can no longer show a dialog.
        if (AppUtils5.isActivityAlive(activity2)) {
            String string = activity2.getString(2131962477, name);
            string.getClass();
            String message = StringConcat.concat(activity2.getString(2131962476, name), "\n\n", activity2.getString(2131962693, name));
            String string2 = activity2.getString(2131962475);
            string2.getClass();
            DialogHelper.showOptionsDialog(activity2, string, message, string2, activity2.getString(2131962478), null, true, false, null, new ShareAction(activity2, target, position, valueTransform, 1), 416);
        }
        return UnitValue.INSTANCE;
    }
}
