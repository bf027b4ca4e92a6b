/*
 * Base for view callbacks: binding is an optional no-op, while unbinding and state changes must be
 * implemented.
 */
package app.core;

import android.view.View;

public abstract class ViewListener {
    public void onBindView(View view) {
    }

    public abstract void onUnbindView(View view);

    public abstract void onViewStateChanged(View view, int i);
}
