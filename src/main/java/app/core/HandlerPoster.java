/*
 * Callback taking a Boolean result and posting a ProfileResultRunnable on the given Handler. The
 * runnable carries the value, a profile header adapter and a view holder. Kind 0 builds the
 * runnable with mode 0, and any other kind uses mode 1.
 */
package app.core;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public final class HandlerPoster implements ValueTransform {
    public final int kind;
    public final Handler handler;
    public final ProfileHeaderAdapter target;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        RecyclerView.ViewHolder holder = this.holder;
        ProfileHeaderAdapter target = this.target;
        Handler handler = this.handler;
        // The argument must be a non-null Boolean; a null fails when unboxed, before anything is
        // posted.
        boolean booleanValue = (Boolean) obj;
        switch (kind) {
            case 0:
                handler.post(new ProfileResultRunnable(booleanValue, target, holder, 0));
                return unit;
            default:
                handler.post(new ProfileResultRunnable(booleanValue, target, holder, 1));
                return unit;
        }
    }

    public HandlerPoster(Handler handler, ProfileHeaderAdapter target, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.target = target;
        this.holder = holder;
    }
}
