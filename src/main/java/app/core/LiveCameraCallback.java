/*
 * Routes three-argument callbacks into a LiveCameraActivity; the mode fixed at construction
 * chooses what happens. Modes 1 and 5 pass a name, a number and a result callback to setGoal. Mode
 * 0 posts a UiTask to the activity's mainHandler. Modes 2 to 4 read the arguments as a success
 * flag, a JSON payload and an error text, then show a success or error toast. Any other mode
 * stores guest info and reports success straight away. Every call returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;

import org.json.JSONObject;

public final class LiveCameraCallback implements TripleParamFunction {
    public final int mode;
    public final LiveCameraActivity activity;

    public LiveCameraCallback(LiveCameraActivity liveCameraActivity, int i) {
        this.mode = i;
        this.activity = liveCameraActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts in each case assume that mode's argument types; a wrong type throws
        // ClassCastException. The getClass calls throw NullPointerException when a required string
        // or callback is null.
        int i = this.mode;
        LiveCameraActivity liveCameraActivity = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                boolean zBooleanValue2 = ((Boolean) obj2).booleanValue();
                String str3 = (String) obj3;
                int i2 = LiveCameraActivity.SCHEMA_VERSION;
                str3.getClass();
                // The two flags and the text are not used here. They are handed to a UiTask that
                // runs later through the activity's mainHandler.
                liveCameraActivity.mainHandler.post(new UiTask(liveCameraActivity, zBooleanValue, zBooleanValue2, str3, 5));
                break;
            case 1:
                String str4 = (String) obj;
                int iIntValue = ((Integer) obj2).intValue();
                ResultCallback4 resultCallback4 = (ResultCallback4) obj3;
                int i3 = LiveCameraActivity.SCHEMA_VERSION;
                str4.getClass();
                resultCallback4.getClass();
                liveCameraActivity.setGoal(str4, iIntValue, resultCallback4);
                break;
            case 2:
                boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                JSONObject jSONObject = (JSONObject) obj2;
                String str5 = (String) obj3;
                // On success the activity's pending count and current name are reset. statsJson
                // takes the payload's "poll" object, or null if the payload or that key is
                // missing. The chat panel is hidden and a success toast is shown.
                if (zBooleanValue3) {
                    liveCameraActivity.pendingCount = 0;
                    liveCameraActivity.currentName = "";
                    liveCameraActivity.statsJson = jSONObject != null ? jSONObject.optJSONObject("poll") : null;
                    liveCameraActivity.hideChatPanel();
                    String string = liveCameraActivity.getString(2131958510);
                    string.getClass();
                    Toasts.showSuccess(liveCameraActivity, string);
                    return unit;
                }
                int i4 = LiveCameraActivity.SCHEMA_VERSION;
                // A null error text is replaced by a resource string, so the error toast always
                // has a message.
                if (str5 == null) {
                    str5 = liveCameraActivity.getString(2131958507);
                    str5.getClass();
                }
                Toasts.showError(liveCameraActivity, str5);
                return unit;
            case 3:
                boolean zBooleanValue4 = ((Boolean) obj).booleanValue();
                JSONObject jSONObject2 = (JSONObject) obj2;
                String str6 = (String) obj3;
                int i5 = LiveCameraActivity.SCHEMA_VERSION;
                // Success shows a fixed resource toast. Failure shows the given error text, or a
                // resource fallback when that text is null.
                if (zBooleanValue4) {
                    if (jSONObject2 != null) {
                        JSONObject jSONObjectOptJSONObject = jSONObject2.optJSONObject("question");
                        if (jSONObjectOptJSONObject != null) {
                            jSONObjectOptJSONObject.optString("text", "");
                        }
                    }
                    liveCameraActivity.getClass();
                    String string2 = liveCameraActivity.getString(2131958132);
                    string2.getClass();
                    Toasts.showSuccess(liveCameraActivity, string2);
                } else {
                    if (str6 == null) {
                        str6 = liveCameraActivity.getString(2131958129);
                        str6.getClass();
                    }
                    Toasts.showError(liveCameraActivity, str6);
                }
                return unit;
            case 4:
                boolean zBooleanValue5 = ((Boolean) obj).booleanValue();
                JSONObject jSONObject3 = (JSONObject) obj2;
                String str7 = (String) obj3;
                int i6 = LiveCameraActivity.SCHEMA_VERSION;
                // Same success/error pattern as mode 3, using its own pair of resource strings.
                if (zBooleanValue5) {
                    liveCameraActivity.getClass();
                    String string3 = liveCameraActivity.getString(2131958131);
                    string3.getClass();
                    Toasts.showSuccess(liveCameraActivity, string3);
                } else {
                    if (str7 == null) {
                        str7 = liveCameraActivity.getString(2131958130);
                        str7.getClass();
                    }
                    Toasts.showError(liveCameraActivity, str7);
                }
                return unit;
            case 5:
                String str8 = (String) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                ResultCallback4 resultCallback42 = (ResultCallback4) obj3;
                int i7 = LiveCameraActivity.SCHEMA_VERSION;
                str8.getClass();
                resultCallback42.getClass();
                liveCameraActivity.setGoal(str8, iIntValue2, resultCallback42);
                break;
            default:
                String str9 = (String) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                ResultCallback4 resultCallback43 = (ResultCallback4) obj3;
                int i8 = LiveCameraActivity.SCHEMA_VERSION;
                str9.getClass();
                resultCallback43.getClass();
                // Guest info is built from the name and number, with zero or false in the
                // remaining fields. The activity is then marked guestReady and refreshed through
                // updateGuestInfo. Finally the result callback gets TRUE and null at once.
                liveCameraActivity.guestInfo = new ChipCallbacks(0.0d, iIntValue3, 0, str9, false);
                liveCameraActivity.guestReady = true;
                liveCameraActivity.updateGuestInfo();
                resultCallback43.invoke(Boolean.TRUE, null);
                break;
        }
        return unit;
    }
}
