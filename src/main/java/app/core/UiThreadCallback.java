/*
 * Forwards a Boolean result to the activity's UI thread. It bundles the result with the nine other
 * captured views, holders and options into a UiResultRunnable and posts it with runOnUiThread.
 * invoke returns UnitValue without waiting for that work.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;

public final class UiThreadCallback implements ValueTransform {
    public final Activity activity;
    public final TaggedHolder owner;
    public final BooleanHolder first;
    public final TextView firstView;
    public final BooleanHolder second;
    public final TextView secondView;
    public final ResultHolder2 third;
    public final boolean flag;
    public final ChipCallbacks fourth;
    public final TextView thirdView;

    public UiThreadCallback(Activity activity, TaggedHolder owner, BooleanHolder first, TextView firstView, BooleanHolder second, TextView secondView, ResultHolder2 third, boolean flag, ChipCallbacks fourth, TextView thirdView) {
        this.activity = activity;
        this.owner = owner;
        this.first = first;
        this.firstView = firstView;
        this.second = second;
        this.secondView = secondView;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.thirdView = thirdView;
    }

    @Override // app.core.ValueTransform
    public Object invoke(Object firstArg) {
        // Unboxing means a null argument fails here with NullPointerException, before anything is
        // posted.
        boolean safe = ((Boolean) firstArg).booleanValue();
        Activity activity = this.activity;
        TaggedHolder owner = this.owner;
        BooleanHolder first = this.first;
        TextView firstView = this.firstView;
        BooleanHolder second = this.second;
        TextView secondView = this.secondView;
        ResultHolder2 third = this.third;
        boolean optionValue = this.flag;
        ChipCallbacks fourth = this.fourth;
        TextView thirdView = this.thirdView;
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise. The UI update may therefore happen after invoke has returned.
        activity.runOnUiThread(new UiResultRunnable(activity, safe, owner, first, firstView, second, secondView, third, optionValue, fourth, thirdView));
        return UnitValue.INSTANCE;
    }
}
