/*
 * Adapts two-argument callbacks from the call layer to LiveKitCallActivity, with the constructor's
 * type choosing how the arguments are read. Cases 0, 4, 5, 6, 7 and the default post a task to the
 * UI thread through runOnUiThread. Cases 1, 2, 3 and 8 pick a message string and call
 * showCallEvent directly on the calling thread. Every case returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.BiCallback;
import app.core.CallStateTask;
import app.core.CallStatusRunnable;
import app.core.UiDispatchTask;
import java.util.List;

import me.velrator.friendstime.LiveKitCallActivity;

public final class CallEventHandler implements BiCallback {
    public final int type;
    public final LiveKitCallActivity activity;

    public CallEventHandler(LiveKitCallActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // app.core.BiCallback
    public final Object invoke(Object obj, Object obj2) {
        String string;
        String string2;
        String string3;
        String string4;
        int mod = type;
        LiveKitCallActivity this_ = activity;
        VoidValue unit = VoidValue.INSTANCE;

        // Argument order differs by case. Cases 0 to 3 and 8 expect (Boolean, String), case 4
        // expects (List, Integer), case 6 only a String, and cases 5, 7 and the default expect
        // (String, Boolean). A wrong type fails with ClassCastException, and a null Boolean throws
        // when unboxed.
        switch (mod) {
            case 0:
                boolean zBooleanValue = (Boolean) obj;
                String str = (String) obj2;
                this_.runOnUiThread(new CallStateTask(this_, zBooleanValue, str));
                return unit;
            case 1:
                boolean zBooleanValue2 = (Boolean) obj;
                String str2 = (String) obj2;
                // true selects a fixed success text. false formats a shared failure text with the
                // detail, passing an empty string when the detail is null so the format never
                // receives null.
                if (zBooleanValue2) {
                    string2 = this_.getString(2131955746);
                } else {
                    string2 = this_.getString(2131955735, str2 != null ? str2 : "");
                }
                this_.showCallEvent(string2);
                return unit;
            case 2:
                boolean zBooleanValue3 = (Boolean) obj;
                String str3 = (String) obj2;
                // Cases 2 and 8 use the same success and failure strings, so they produce
                // identical messages.
                if (zBooleanValue3) {
                    string = this_.getString(2131955761);
                } else {
                    string = this_.getString(2131955735, str3 != null ? str3 : "");
                }
                this_.showCallEvent(string);
                return unit;
            case 3:
                boolean zBooleanValue4 = (Boolean) obj;
                String str4 = (String) obj2;
                if (zBooleanValue4) {
                    string4 = this_.getString(2131955778);
                } else {
                    string4 = this_.getString(2131955735, str4 != null ? str4 : "");
                }
                this_.showCallEvent(string4);
                return unit;
            case 4:
                List list = (List) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The integer and the list are handed to UiDispatchTask with variant 2, in the
                // order (int, list), the reverse of how they arrive.
                this_.runOnUiThread(new UiDispatchTask(this_, iIntValue, list, 2));
                return unit;
            case 5:
                String str5 = (String) obj;
                boolean zBooleanValue5 = (Boolean) obj2;
                // Cases 5, 7 and the default build a CallStateTask with the same arguments but
                // with variants 2, 3 and 0.
                this_.runOnUiThread(new CallStateTask(this_, str5, zBooleanValue5, 2));
                return unit;
            case 6:
                String str6 = (String) obj;
                this_.runOnUiThread(new CallStatusRunnable(str6, this_));
                return unit;
            case 7:
                String str7 = (String) obj;
                boolean zBooleanValue6 = (Boolean) obj2;
                this_.runOnUiThread(new CallStateTask(this_, str7, zBooleanValue6, 3));
                return unit;
            case 8:
                boolean zBooleanValue7 = (Boolean) obj;
                String str8 = (String) obj2;
                if (zBooleanValue7) {
                    string3 = this_.getString(2131955761);
                } else {
                    string3 = this_.getString(2131955735, str8 != null ? str8 : "");
                }
                this_.showCallEvent(string3);
                return unit;
            default:
                String str9 = (String) obj;
                boolean zBooleanValue8 = (Boolean) obj2;
                this_.runOnUiThread(new CallStateTask(this_, str9, zBooleanValue8, 0));
                return unit;
        }
    }

}
