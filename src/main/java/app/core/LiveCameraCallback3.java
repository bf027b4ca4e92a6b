/*
 * Two-argument callback for the live camera screen that posts its work onto the activity's
 * mainHandler instead of handling it inline. Kind 0 expects a ChatMessage and a message string and
 * posts an ft.ErrorTask that includes the session name. Every other kind expects a Boolean and a
 * string and posts a LiveCameraToastRunnable whose first argument is a mode code. These codes do
 * not follow kind: kind 1 uses 1, kind 2 uses 0, kind 3 uses 3, and the default uses 2.
 */
package app.core;


import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraCallback3 implements ResultCallback4 {
    public final int kind;
    public final LiveCameraActivity activity;
    public final String sessionName;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                ChatMessage chatMessage = (ChatMessage) obj;
                String message = (String) obj2;
                LiveCameraActivity activity = this.activity;
                activity.mainHandler.post(new ft.ErrorTask(chatMessage, activity, message, sessionName, 19));
                return unit;
            case 1:
                // For kinds 1 and above, a null first argument throws on unboxing before anything
                // is posted.
                boolean booleanValue = (Boolean) obj;
                String message2 = (String) obj2;
                LiveCameraActivity activity2 = this.activity;
                activity2.mainHandler.post(new LiveCameraToastRunnable(1, sessionName, message2, activity2, booleanValue));
                return unit;
            case 2:
                boolean booleanValue2 = (Boolean) obj;
                String message3 = (String) obj2;
                LiveCameraActivity activity3 = this.activity;
                activity3.mainHandler.post(new LiveCameraToastRunnable(0, sessionName, message3, activity3, booleanValue2));
                return unit;
            case 3:
                boolean booleanValue3 = (Boolean) obj;
                String message4 = (String) obj2;
                LiveCameraActivity activity4 = this.activity;
                activity4.mainHandler.post(new LiveCameraToastRunnable(3, sessionName, message4, activity4, booleanValue3));
                return unit;
            default:
                boolean booleanValue4 = (Boolean) obj;
                String message5 = (String) obj2;
                LiveCameraActivity activity5 = this.activity;
                activity5.mainHandler.post(new LiveCameraToastRunnable(2, sessionName, message5, activity5, booleanValue4));
                return unit;
        }
    }

    /**
     * sessionName is passed unchanged into every task this callback posts.
     */
    public LiveCameraCallback3(LiveCameraActivity activity, String sessionName, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sessionName = sessionName;
    }
}
