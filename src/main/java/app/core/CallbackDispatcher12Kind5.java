package app.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.EventDetailActivity;

/**
 * Case 5 of CallbackDispatcher12.invoke(), moved out unchanged (the dispatcher's slots and the
 * result passed in): written for another version of the event detail screen (a category pick
 * whose TaskRunnable3 kind 5 exists nowhere); its only creator is ViewClickRouter case 9, which
 * nothing creates. Left out of the build.
 */
final class CallbackDispatcher12Kind5 {
    private CallbackDispatcher12Kind5() {
    }

    static Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object obj) {
                EventDetailActivity activity = (EventDetailActivity) arg1;
                MaterialButton btnFromPick = (MaterialButton) arg2;
                Context appContext = (Context) arg3;
                Activity act = (Activity) arg4;
                SerializableInt dragStart = (SerializableInt) arg5;
                List cand = (List) obj;
                // The candidate list is handled in a task posted to activity.handler, not inside
                // this call.
                activity.handler.post(new TaskRunnable3(activity, btnFromPick, cand, appContext, act, dragStart, 5));
                return yb6.a;
    }
}
