/*
 * Runnable that passes the held activity to one of two static methods on ComponentActivity, where
 * kind 0 selects k and any other value selects h.
 */
package app.core;

import androidx.activity.ComponentActivity;

public final class ComponentActivityAction implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ComponentActivityAction(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ComponentActivity componentActivity = this.activity;
        // Every kind other than 0 reaches the default branch.
        switch (i) {
            case 0:
                ComponentActivity.k(componentActivity);
                return;
            default:
                ComponentActivity.h(componentActivity);
                return;
        }
    }
}
