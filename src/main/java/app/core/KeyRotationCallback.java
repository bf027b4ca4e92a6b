/*
 * Handles a three-part result. A failure posts an ErrorTask carrying the message to
 * PasswordChanger's main handler. A success starts a new thread running TaskRunnable5 with the
 * room, user, returned code string and Umschluesselung, passing both callbacks along.
 */
package app.core;


import ft.ErrorTask;
import android.content.Context;

import me.velrator.friendstime.E2EEManager;

public final class KeyRotationCallback implements TripleParamFunction {
    public final AccountSettingsCallback host;
    public final ActivityCallback listener;
    public final Context context;
    public final String roomId;
    public final String userId;
    public final E2EEManager.Umschluesselung rotation;

    public KeyRotationCallback(AccountSettingsCallback host, ActivityCallback listener, Context context, String roomId, String userId, E2EEManager.Umschluesselung rotation) {
        this.host = host;
        this.listener = listener;
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
        this.rotation = rotation;
    }

    @Override
    public final Object invoke(Object successValue, Object messageValue, Object codeValue) {
        // Arguments arrive untyped as a Boolean and two Strings. A wrong type throws
        // ClassCastException, and a null first argument fails on unboxing.
        boolean isSuccess = (Boolean) successValue;
        String message = (String) messageValue;
        String httpCode = (String) codeValue;
        AccountSettingsCallback callback = this.host;
        ActivityCallback activityCallback = this.listener;
        Context context = this.context;

        if (!isSuccess) {
            me.velrator.friendstime.PasswordChanger.mainHandler.post(new ErrorTask(callback, activityCallback, message, context, 5));
            // Both paths return Unit at once; the real work runs later on the handler or the new
            // thread.
            return UnitValue.INSTANCE;
        }
        new Thread(new TaskRunnable5(context, roomId, userId, httpCode, rotation, callback, activityCallback, 2)).start();
        return UnitValue.INSTANCE;
    }
}
