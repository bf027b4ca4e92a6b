/*
 * A single lifecycle observer class that serves three pairings, chosen by variant. Variant 0
 * passes the event, with first and second, to ComponentActivity.f; variant 1 passes it to
 * LifecycleController.a; any other value passes it to MenuHostHelper.b. The casts in each branch
 * fix which object types first and second must hold.
 */
package app.core;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDispatcher2 implements LifecycleEventObserver {
    public final int variant;
    public final Object first;
    public final Object second;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.variant) {
            case 0:
                ComponentActivity.f((OnBackPressedDispatcher) this.first, (ComponentActivity) this.second, lifecycleOwner, event);
                break;
            case 1:
                LifecycleController.a((LifecycleController) this.first, (Job) this.second, lifecycleOwner, event);
                break;
            // Every value other than 0 and 1 lands here, so first and second must then be a
            // MenuHostHelper and a MenuProvider or the casts throw.
            default:
                MenuHostHelper.b((MenuHostHelper) this.first, (MenuProvider) this.second, lifecycleOwner, event);
                break;
        }
    }

    /**
     * The argument order is first, second, then variant.
     */
    public LifecycleDispatcher2(Object obj, Object obj2, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }
}
