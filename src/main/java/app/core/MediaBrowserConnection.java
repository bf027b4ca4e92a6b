/*
 * Holds a framework MediaBrowser along with client state: root hints, a subscription map, a
 * messenger and a session token. The constructor puts a client version and the current process id
 * into the root hints. It then links the callback back to this object before building the
 * MediaBrowser with that callback's framework connection callback and those hints.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

import androidx.collection.ArrayMap;

public class MediaBrowserConnection implements Marker {
    public final MediaBrowser mediaBrowser;
    public final CallbackHandler internalHandler;
    public final Bundle rootHints;
    public final ArrayMap subscriptions;
    public final Context context;
    public Messenger messenger;
    public NetworkTask connectionCallback;
    public MediaSessionCompat$Token sessionToken;

    public MediaBrowserConnection(Context context, ComponentName serviceComponent, BrowserConnectionCallback callback) {
        this.internalHandler = new CallbackHandler(this);
        this.subscriptions = new ArrayMap<>();
        this.context = context;
        this.rootHints = new Bundle();
        this.rootHints.putInt("extra_client_version", 1);
        this.rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        // The link must be in place before the MediaBrowser is created, so that connection events
        // reaching the callback can find this object.
        callback.setInternalConnectionCallback(this);
        this.mediaBrowser = new MediaBrowser(context, serviceComponent, callback.mConnectionCallbackFwk, this.rootHints);
    }
}
