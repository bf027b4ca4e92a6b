/*
 * Click listener that, on each click, casts the second element of its Pair2 target to Action and
 * invokes it, discarding any Throwable so a failing action never escapes the click callback.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.W5137RechteActivity;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int kind;
    public final Pair2 target;

    public ActionClickListener5(Pair2 pair, int index) {
        this.kind = index;
        this.target = pair;
    }

    @Override
    public final void onClick(View view) {
        // Both kind values run the same steps, so the kind passed at construction does not change
        // what a click does.
        switch (this.kind) {
            case 0: {
                boolean done = W5137RechteActivity.stepsDone;
                try {
                    ((Action) this.target.second).invoke();
                } catch (Throwable ignored) {
                }
                break;
            }
            default: {
                boolean done = W5137RechteActivity.stepsDone;
                try {
                    ((Action) this.target.second).invoke();
                } catch (Throwable ignored) {
                }
                break;
            }
        }
    }
}
