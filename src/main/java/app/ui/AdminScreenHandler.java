/*
 * Single-argument callback whose kind, passed last to the constructor, picks one of three jobs on
 * the Object target: posting a Pin for an admin on the activity's handler, scaling a percentage
 * into a range before passing it on, or placing a view's layout params at a corner offset. Every
 * kind reads v1 and v2, and invoke always returns VoidValue.INSTANCE.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import app.core.ValueTransform;

public final class AdminScreenHandler implements ValueTransform {
    public final int kind;
    public final Object target;
    public final int v1;
    public final int v2;

    public AdminScreenHandler(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.target = obj;
        this.v1 = i;
        this.v2 = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AdminModSchreibtischActivity adminModSchreibtischActivity = (AdminModSchreibtischActivity) this.target;
                Admin admin = (Admin) obj;
                int marker = AdminModSchreibtischActivity.initMarker;
                admin.getClass();
                // Pin receives v1 and v2 as given; its work runs later on the activity's handler,
                // not during this call.
                adminModSchreibtischActivity.handler.post(new Pin(adminModSchreibtischActivity, this.v1, admin, this.v2, 0));
                break;
            // Maps a percentage onto a range as value * v2 / 100 + v1, multiplying before the
            // integer division so precision is kept; e.g. 50 with v2 = 200 and v1 = 10 gives 110.
            // A large product can overflow int.
            case 1:
                ((ResponseHandler5) this.target).invoke(((Integer) obj).intValue() * this.v2 / 100 + this.v1);
                break;
            default:
                LinearLayout this_apply = (LinearLayout) this.target;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) obj;
                layoutParams.getClass();
                layoutParams.gravity = 8388693;
                // Adding 0.5 before the int cast rounds dp to the nearest px; at density 2.75, 8
                // dp becomes 22 px and 124 dp becomes 341 px, and v1 and v2 are then added as
                // extra pixels.
                layoutParams.setMarginEnd((int) ((8 * this_apply.getResources().getDisplayMetrics().density) + 0.5f) + this.v1);
                layoutParams.bottomMargin = (int) ((124 * this_apply.getResources().getDisplayMetrics().density) + 0.5f) + this.v2;
                break;
        }
        return VoidValue.INSTANCE;
    }
}
