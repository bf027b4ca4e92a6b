/*
 * Adds nothing to MediaBrowserConnection; its one constructor passes the context, component name
 * and connection callback straight to the superclass.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentServiceBrowser extends MediaBrowserConnection {
    public ComponentServiceBrowser(Context context, ComponentName componentName, BrowserConnectionCallback callback) {
        super(context, componentName, callback);
    }
}
