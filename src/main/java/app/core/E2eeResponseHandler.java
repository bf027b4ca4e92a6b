/*
 * Decides how a loaded post body is rendered into a message list slot. invoke casts the body to a
 * JSONObject. Posts flagged e2ee go to MomentE2EE.projectAsync with a DecryptedPostCallback
 * holding the adapter, index, view type, container and layout mode. Everything else is posted to
 * GameCardRenderer's main handler as a ViewTaskRunnable. Both paths return UnitValue.INSTANCE at
 * once.
 */
package app.core;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public final class E2eeResponseHandler implements ValueTransform {
    public final int requestId;
    public final Context context;
    public final int index;
    public final AdState messageAdapter;
    public final int viewType;
    public final FrameLayout container;
    public final int layoutMode;

    public E2eeResponseHandler(Context context,
                   int requestId,
                   AdState messageAdapter,
                   int index,
                   int viewType,
                   FrameLayout container,
                   int layoutMode) {
        this.context = context;
        this.requestId = requestId;
        this.messageAdapter = messageAdapter;
        this.index = index;
        this.viewType = viewType;
        this.container = container;
        this.layoutMode = layoutMode;
    }

    @Override
    public Object invoke(Object body) {
        var context2 = context;
        int requestId = this.requestId;
        var messageAdapter = this.messageAdapter;
        var index2 = this.index;
        var viewType = this.viewType;
        var container = this.container;
        var layoutMode = this.layoutMode;
        // A body that is not a JSONObject throws ClassCastException here; a null body passes and
        // reaches the plain render path with a null post.
        var post = (JSONObject) body;
        // Versleutelde posts wachten eerst op de sleutel; de rest wordt meteen op de main thread gerenderd.
        if (post != null && post.optBoolean("e2ee")) {
            var context3 = context2;
            // Without a context an encrypted post is not decrypted and falls through to the plain
            // render path below.
            if (context3 != null) {
                var callback = new DecryptedPostCallback(post, messageAdapter, index2, viewType,
                        container, layoutMode);
                MomentE2EE.projectAsync(context3, post, requestId, callback);
                return UnitValue.INSTANCE;
            }
        }
        GameCardRenderer.mainHandler.post(new ViewTaskRunnable(
                messageAdapter,
                index2,
                viewType,
                container,
                layoutMode,
                post,
                null
        ));
        return UnitValue.INSTANCE;
    }
}
