/*
 * Turns a two-argument result (a success flag and an optional error text) into a toast on the call
 * activity. Kind 0 and any other kind use different success strings, each formatted with the
 * stored name. Both kinds share one failure string, formatted with the error text or with an empty
 * string when it is null.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;
import kotlin.Unit;

public final class CallStatusCallback implements ResultCallback4 {

    public final int kind;

    public final LiveKitCallActivity activity;

    public final String name;

    public CallStatusCallback(LiveKitCallActivity liveKitCallActivity, String str, int i) {
        this.kind = i;
        this.activity = liveKitCallActivity;
        this.name = str;
    }

    /**
     * obj must be a Boolean and obj2 a String or null; any other type throws ClassCastException.
     * Always returns Unit.
     */
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String fallback = "";
        String str = this.name;
        LiveKitCallActivity liveKitCallActivity = this.activity;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str2 = (String) obj2;
        switch (i) {
            case 0:
                int i2 = LiveKitCallActivity.NO_FLAGS;
                String string = booleanValue ? liveKitCallActivity.getString(2131955720, str) : liveKitCallActivity.getString(2131955760, str2 != null ? str2 : fallback);
                liveKitCallActivity.showToast(string);
                break;
            default:
                int n2 = LiveKitCallActivity.NO_FLAGS;
                String string2 = booleanValue ? liveKitCallActivity.getString(2131955800, str) : liveKitCallActivity.getString(2131955760, str2 != null ? str2 : fallback);
                liveKitCallActivity.showToast(string2);
                break;
        }
        return unit;
    }
}
