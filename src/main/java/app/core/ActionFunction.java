/*
 * Single-argument callback whose mode, fixed at construction, decides what invoke does with
 * target, the two ints and its argument. Mode 0 posts a feed entity to an activity's handler, mode
 * 1 rescales a percentage for a result handler, and any other mode sets layout params; every
 * branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.velrator.friendstime.AdminModSchreibtischActivity;

public final class ActionFunction implements ValueTransform {
    public final Object target;
    public final int userAgent;
    public final int windowOffsetLeft;
    public final int mode;

    public ActionFunction(Object obj, int userAgent, int windowOffsetLeft, int mode) {
        this.mode = mode;
        this.target = obj;
        this.userAgent = userAgent;
        this.windowOffsetLeft = windowOffsetLeft;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                // Only the posting happens here; TaskDispatcher3 does its work later, when the
                // handler runs it.
                AdminModSchreibtischActivity adminModSchreibtischActivity = (AdminModSchreibtischActivity) this.target;
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                adminModSchreibtischActivity.handler.post(new TaskDispatcher3(adminModSchreibtischActivity, this.userAgent, feedBaseEntity, this.windowOffsetLeft, 0));
                return UnitValue.INSTANCE;
            }
            case 1:
                // Maps a percentage onto the range starting at userAgent
                ((ResultHandler2) this.target).invoke(((Integer) obj).intValue() * this.windowOffsetLeft / 100 + this.userAgent);
                return UnitValue.INSTANCE;
            default: {
                LinearLayout linearLayout = (LinearLayout) this.target;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) obj;
                layoutParams.gravity = 8388693;
                // Adding 0.5 before the int cast rounds dp to pixels. At density 2.625, 8dp gives
                // 21 and 124dp gives 325.5+0.5, cast to 326; userAgent and windowOffsetLeft then
                // add pixels on top.
                layoutParams.setMarginEnd((int) (8.0f * linearLayout.getResources().getDisplayMetrics().density + 0.5f) + this.userAgent);
                layoutParams.bottomMargin = (int) (124.0f * linearLayout.getResources().getDisplayMetrics().density + 0.5f) + this.windowOffsetLeft;
                return UnitValue.INSTANCE;
            }
        }
    }
}
