/*
 * Makes the platform back callback by wrapping this factory and the given owner in a new
 * BackCallbackAdapter on each call.
 */
package app.ui;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackBase {
    @Override
    public final OnBackInvokedCallback createCallback(BackCallbackOwner backCallbackOwner) {
        return new BackCallbackAdapter(this, backCallbackOwner);
    }
}
