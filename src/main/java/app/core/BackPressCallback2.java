/*
 * Back-press handler created enabled, so it takes back presses as soon as it is registered, and
 * forwards each one to dismissOverlay with the route given at construction.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;

import me.velrator.friendstime.RegisterActivity;

public final class BackPressCallback2 extends OnBackPressedCallback {
    public final RegisterActivity activity;
    public final String route;

    public BackPressCallback2(RegisterActivity registerActivity, String str) {
        super(true);
        this.activity = registerActivity;
        this.route = str;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        this.activity.dismissOverlay(this.route);
    }
}
