/*
 * Runs one of four link actions chosen by taskId. Each branch asks the activity to begin a
 * request, requires its client to be set, and then starts background work for the link's id with a
 * LinktreeToggleCallback built from the activity, the label and a branch-specific code. Three
 * branches start a new Thread running UiTaskRunnable3; branch 2 hands an ActionTask8 to
 * LinkTreeApi.runInBackground. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.LinktreeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LinktreeTask implements Action {
    public final LinktreeLink request;
    public final LinktreeActivity activity;
    public final String label;
    /**
     * Selects the branch in invoke; the codes passed along differ per branch and are not
     * interpreted here.
     */
    public final int taskId;

    public LinktreeTask(LinktreeActivity activity, LinktreeLink request, String label, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
        this.request = request;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        switch (this.taskId) {
            case 0:
                LinktreeActivity activity = this.activity;
                LinktreeLink request = this.request;
                String label = this.label;
                UnitValue unit = UnitValue.INSTANCE;
                List list = LinktreeActivity.ICONS;
                // When beginRequest returns false, no work starts and the unit value is still
                // returned.
                if (activity.beginRequest()) {
                    LinkTreeApi client = activity.client;
                    if (client == null) {
                        // An unset client raises the uninitialized-property error before any
                        // thread starts.
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // Callback code 3 with runnable code 20.
                    new Thread(new UiTaskRunnable3(request.id, client, new LinktreeToggleCallback(activity, label, 3), 20)).start();
                }
                return unit;
            case 1:
                LinktreeActivity activity2 = this.activity;
                LinktreeLink request2 = this.request;
                String label2 = this.label;
                UnitValue unit2 = UnitValue.INSTANCE;
                List list2 = LinktreeActivity.ICONS;
                if (activity2.beginRequest()) {
                    LinkTreeApi client2 = activity2.client;
                    if (client2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // Callback code 0 with runnable code 21.
                    new Thread(new UiTaskRunnable3(request2.id, client2, new LinktreeToggleCallback(activity2, label2, 0), 21)).start();
                }
                return unit2;
            case 2:
                LinktreeActivity activity3 = this.activity;
                LinktreeLink request3 = this.request;
                String label3 = this.label;
                UnitValue unit3 = UnitValue.INSTANCE;
                List list3 = LinktreeActivity.ICONS;
                if (activity3.beginRequest()) {
                    LinkTreeApi client3 = activity3.client;
                    if (client3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // This branch uses LinkTreeApi.runInBackground instead of a new thread:
                    // callback code 2, task code 13.
                    LinkTreeApi.runInBackground(new ActionTask8(client3, request3.id, new LinktreeToggleCallback(activity3, label3, 2), 13));
                }
                return unit3;
            // Any taskId other than 0, 1 or 2, including negatives, lands here: callback code 4,
            // runnable code 22.
            default:
                LinktreeActivity activity4 = this.activity;
                LinktreeLink request4 = this.request;
                String label4 = this.label;
                UnitValue unit4 = UnitValue.INSTANCE;
                List list4 = LinktreeActivity.ICONS;
                if (activity4.beginRequest()) {
                    LinkTreeApi client4 = activity4.client;
                    if (client4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    new Thread(new UiTaskRunnable3(request4.id, client4, new LinktreeToggleCallback(activity4, label4, 4), 22)).start();
                }
                return unit4;
        }
    }
}
