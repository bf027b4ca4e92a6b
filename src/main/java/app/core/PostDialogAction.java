/*
 * Action for a message thread entry whose behaviour is chosen by constructor argument order. The
 * first constructor sets kind 0, which posts a task for the thread's group id. The second sets
 * kind 1, which shows a prompt for the thread's user. Both hand over a DispatchThunk in mode 5
 * wrapping the adapter, and invoke always returns Unit.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import kotlin.Unit;

public final class PostDialogAction implements Action {
    public final int kind;
    public final Activity hostActivity;
    public final MessageThread prefs;
    public final ThreadListAdapter controller;

    public PostDialogAction(Activity activity, MessageThread chatBotProfile, ThreadListAdapter threadListAdapter) {
        this.kind = 0;
        this.hostActivity = activity;
        this.prefs = chatBotProfile;
        this.controller = threadListAdapter;
    }

    public PostDialogAction(ThreadListAdapter threadListAdapter, MessageThread chatBotProfile, Activity activity) {
        this.kind = 1;
        this.controller = threadListAdapter;
        this.prefs = chatBotProfile;
        this.hostActivity = activity;
    }

    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity hostActivity = this.hostActivity;
        MessageThread prefs = this.prefs;
        ThreadListAdapter controller = this.controller;
        switch (this.kind) {
            case 0:
                Handler handler = UiHelper.handler;
                UiHelper.postTask(prefs.groupId, hostActivity, new DispatchThunk(5, controller));
                break;
            default:
                int userId = prefs.userId;
                int last = controller.lastClickedPosition;
                // confirm is true unless lastClickedPosition is positive and equals userId; for
                // example, last 0 always confirms, while last 7 with userId 7 does not.
                boolean confirm = last <= 0 || userId != last;
                Handler handler2 = UiHelper.handler;
                UiHelper.showPrompt(hostActivity, userId, prefs.displayName, confirm, new DispatchThunk(5, controller));
                break;
        }
        return unit;
    }
}
