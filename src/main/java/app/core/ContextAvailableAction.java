/*
 * Listener called when an activity's context becomes available. Its mode chooses which static
 * activity hook receives the activity and that context.
 */
package app.core;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableAction implements OnContextAvailableListener {
    public final int mode;
    public final ComponentActivity activity;

    public ContextAvailableAction(ComponentActivity componentActivity, int i) {
        this.mode = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.mode) {
            case 0:
                ComponentActivity.m(this.activity, context);
                return;
            default:
                // Any mode other than 0 casts the activity to FragmentActivity, so such instances
                // must be built with one.
                FragmentActivity.n((FragmentActivity) this.activity, context);
                return;
        }
    }
}
