/*
 * Bundles the arguments for one of three deferred actions into a Runnable, with mode fixed by the
 * constructor used. Modes 0 and 1 forward a CameraX, Context, Executor, int, completer and long to
 * CameraX.e or CameraX.f. Mode 2 fills a HomeFragment's overflow text and pulses a badge view. The
 * same Object fields hold different types per mode, so run casts each one according to mode, and a
 * field holding the wrong type would fail with a ClassCastException.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import me.velrator.friendstime.R;
import app.ui.HomeFragment;

public final class DeferredTask3 implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object context;
    public final Object executor;
    public final int level;
    public final Object completer;
    public final long timeoutMillis;

    /**
     * Mode 0 takes the long and int before the Context, unlike the mode 1 constructor, but stores
     * them in the same fields, so both modes cast identically in run.
     */
    public DeferredTask3(CameraX cameraX, Executor executor, long j, int i, Context context, CallbackToFutureAdapter.Completer completer) {
        this.mode = 0;
        this.owner = cameraX;
        this.executor = executor;
        this.timeoutMillis = j;
        this.level = i;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.completer;
        Object obj2 = this.context;
        Object obj3 = this.executor;
        Object obj4 = this.owner;
        switch (i) {
            case 0:
                CameraX this$0 = (CameraX) obj4;
                Executor executor = (Executor) obj3;
                long j = this.timeoutMillis;
                int i2 = this.level;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) obj;
                Context context = (Context) obj2;
                CameraX.e(this$0, context, executor, i2, completer, j);
                return;
            case 1:
                CameraX this$02 = (CameraX) obj4;
                Executor executor2 = (Executor) obj3;
                long j2 = this.timeoutMillis;
                int i3 = this.level;
                CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer) obj;
                Context context2 = (Context) obj2;
                CameraX.f(this$02, context2, executor2, i3, completer2, j2);
                return;
            default:
                // In mode 2 owner is the fragment, executor the TextView, context the names
                // string, completer the badge view, timeoutMillis the count formatted into the
                // message and level the value passed to the click listener.
                HomeFragment this$03 = (HomeFragment) obj4;
                TextView overflowText = (TextView) obj3;
                String names = (String) obj2;
                View badge = (View) obj;
                Context context3 = this$03.getContext();
                // A null context means the fragment is not attached to a host, so the task does
                // nothing rather than calling getString.
                if (context3 != null) {
                    Object[] objArr = {names, Long.valueOf(this.timeoutMillis)};
                    String string = this$03.getString(R.string.ui_home_newUsersDetailsMessage, objArr);
                    overflowText.setText(string);
                    // 0 is View.VISIBLE.
                    badge.setVisibility(0);
                    if (!MotionUtils.isPowerSaveEnabled(context3)) {
                        // Unless power save is reported, the badge alpha goes 1 to 0.6 and back
                        // over 1800 ms, repeated pulseRepeatCount times, and the animator is added
                        // to the fragment's runningAnimators list before it starts.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(badge, "alpha", 1.0f, 0.6f, 1.0f);
                        objectAnimator.setDuration(1800L);
                        objectAnimator.setRepeatCount(this$03.pulseRepeatCount);
                        this$03.runningAnimators.add(objectAnimator);
                        objectAnimator.start();
                    }
                    // The click listener is set even when the pulse is skipped.
                    badge.setOnClickListener(new SwitchClickListener(context3, this$03, this.level, 4));
                    return;
                }
                return;
        }
    }

    public DeferredTask3(CameraX cameraX, Context context, Executor executor, int i, CallbackToFutureAdapter.Completer completer, long j) {
        this.mode = 1;
        this.owner = cameraX;
        this.context = context;
        this.executor = executor;
        this.level = i;
        this.completer = completer;
        this.timeoutMillis = j;
    }

    public DeferredTask3(HomeFragment homeFragment, TextView textView, String str, long j, View view, int i) {
        this.mode = 2;
        this.owner = homeFragment;
        this.executor = textView;
        this.context = str;
        this.timeoutMillis = j;
        this.completer = view;
        this.level = i;
    }
}
