/*
 * Acts as a callback that, whenever invoked, schedules a MembersFilterTask on the stored Handler
 * and hands it all seventeen values captured at construction, in the same order as this
 * constructor takes them. Fields are only held and forwarded, so the views, counters, selection
 * sets and item list are shared by reference between whoever built this callback and every task it
 * posts. The callback's own arguments are ignored, and it returns at once without waiting for the
 * task to run.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// 回调时将携带全部状态的 MembersFilterTask 投递到 Handler 执行
public final class PostUpdateAction implements ResultCallback4 {

    /**
     * The four AtomicIntegers are shared objects, so a count changed by one posted task is seen by
     * later tasks built from this same callback.
     */
    public final AtomicInteger counter;
    public final TextView label;
    public final MemberPickerAdapter4 state;
    public final SheetDialog callback;
    public final Activity activity;
    public final MessageApi player;
    public final AtomicInteger pendingA;
    public final AtomicInteger pendingB;
    public final AtomicInteger pendingC;
    public final Handler handler;
    /**
     * Both sets and the items list are passed on as the same instances, not copies, so each posted
     * task works on the current contents.
     */
    public final LinkedHashSet selectedA;
    public final LinkedHashSet selectedB;
    public final String tag;
    public final String title;
    public final List items;
    public final TextView subtitle;
    public final int mode;

    public PostUpdateAction(
            int mode,
            Activity activity,
            Handler handler,
            TextView label,
            TextView subtitle,
            SheetDialog callback,
            MemberPickerAdapter4 state,
            MessageApi player,
            String title,
            String tag,
            LinkedHashSet selectedA,
            LinkedHashSet selectedB,
            List items,
            AtomicInteger counter,
            AtomicInteger pendingA,
            AtomicInteger pendingB,
            AtomicInteger pendingC) {
        super();
        this.handler = handler;
        this.counter = counter;
        this.items = items;
        this.label = label;
        this.activity = activity;
        this.pendingA = pendingA;
        this.pendingB = pendingB;
        this.pendingC = pendingC;
        this.mode = mode;
        this.title = title;
        this.selectedA = selectedA;
        this.selectedB = selectedB;
        this.state = state;
        this.callback = callback;
        this.subtitle = subtitle;
        this.player = player;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object flag, Object value) {
        // Posting means the task runs later on the Handler's thread, so invoke may be called from
        // any thread; each call posts a new task, so repeated calls queue repeated runs.
        this.handler.post(
                new MembersFilterTask(
                        this.mode,
                        this.activity,
                        this.handler,
                        this.label,
                        this.subtitle,
                        this.callback,
                        this.state,
                        this.player,
                        this.title,
                        this.tag,
                        this.selectedA,
                        this.selectedB,
                        this.items,
                        this.counter,
                        this.pendingA,
                        this.pendingB,
                        this.pendingC));
        // The result carries no data; callers only learn that scheduling happened.
        return UnitValue.INSTANCE;
    }
}
