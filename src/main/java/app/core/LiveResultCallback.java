/*
 * Handles the three-part result (success flag, JSON payload, message) of a live-stream action on
 * the camera screen. Kind 0 reports a moderator addition, and any other kind reports poll
 * creation. A failure shows an error banner, using the given message when present and a fixed
 * string otherwise. A success shows a success banner. Adding a moderator reloads the moderator
 * list only while the overlay dialog is showing. Creating a poll records the new poll on the
 * activity.
 */
package app.core;

import android.app.Dialog;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;

public final class LiveResultCallback implements TripleParamFunction {
    public final int kind;
    public final LiveCameraActivity activity;
    public final String name;

    /**
     * name is inserted into the moderator success text, or stored as the activity's current name
     * after a poll is created.
     */
    public LiveResultCallback(LiveCameraActivity liveCameraActivity, String str, int i) {
        this.kind = i;
        this.activity = liveCameraActivity;
        this.name = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                JSONObject poll = (JSONObject) obj2;
                String str = (String) obj3;
                UnitValue unit = UnitValue.INSTANCE;
                LiveCameraActivity liveCameraActivity = this.activity;
                String str2 = this.name;
                if (!zBooleanValue) {
                    if (str == null) {
                        str = liveCameraActivity.getString(2131958165);
                        // getClass() here just forces a null check on the looked-up string.
                        str.getClass();
                    }
                    MessageBanner.showError(liveCameraActivity, str);
                } else {
                    String string = liveCameraActivity.getString(R.string.live_mod_added, str2);
                    string.getClass();
                    MessageBanner.showSuccess(liveCameraActivity, string);
                    Dialog overlayDialog = liveCameraActivity.overlayDialog;
                    // When the dialog is null or hidden, no reload happens.
                    if (overlayDialog != null && overlayDialog.isShowing()) {
                        liveCameraActivity.loadModeratorList();
                    }
                }
                return unit;
            default:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                JSONObject poll2 = (JSONObject) obj2;
                String str3 = (String) obj3;
                UnitValue unit2 = UnitValue.INSTANCE;
                LiveCameraActivity liveCameraActivity2 = this.activity;
                String str4 = this.name;
                if (!zBooleanValue2) {
                    if (str3 == null) {
                        str3 = liveCameraActivity2.getString(R.string.live_poll_create_error);
                        str3.getClass();
                    }
                    MessageBanner.showError(liveCameraActivity2, str3);
                } else {
                    JSONObject pollJson = poll2 != null ? poll2.optJSONObject("poll") : null;
                    // A missing payload, "poll" object or "id" all leave pendingCount at 0. For
                    // example, {"poll":{"id":42}} sets it to 42 and keeps that object in
                    // statsJson.
                    liveCameraActivity2.pendingCount = pollJson != null ? pollJson.optInt("id", 0) : 0;
                    liveCameraActivity2.currentName = str4;
                    liveCameraActivity2.statsJson = pollJson;
                    String string2 = liveCameraActivity2.getString(R.string.live_poll_created);
                    string2.getClass();
                    MessageBanner.showSuccess(liveCameraActivity2, string2);
                }
                return unit2;
        }
    }
}
