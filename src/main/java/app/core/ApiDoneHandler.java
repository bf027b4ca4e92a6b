package app.core;

import android.content.Context;

/**
 * The success flag of a finished API call, handed on to the screen that sent it. Kind 10 is the
 * mood sheet's "clear mood" (FriendsApi.clearMood), answered on OkHttp's thread: on the sheet's
 * handler a cleared mood is applied as the empty mood (which tells the host and closes the
 * sheet); a failure enables Clear again and shows the error banner. A sheet that is no longer
 * attached is left alone.
 */
public final class ApiDoneHandler implements ValueTransform {
    public final int kind;
    public final Object target;

    public ApiDoneHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object ok) {
        MoodPickerSheet sheet = (MoodPickerSheet) this.target;
        boolean cleared = Boolean.TRUE.equals(ok);
        sheet.getHandler().post(() -> {
            if (!sheet.isAdded()) {
                return;
            }
            if (cleared) {
                sheet.applyMood("");
                return;
            }
            sheet.getClearBtn().setEnabled(true);
            Context context = sheet.requireContext();
            MessageBanner.showError(context, sheet.getString(2131959928, "?"));
        });
        return UnitValue.INSTANCE;
    }
}
