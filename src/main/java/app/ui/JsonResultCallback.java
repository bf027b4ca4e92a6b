/*
 * Receives a JSONObject result and routes it. When the object sets e2ee to true and a Context is
 * present, the object and the flags go to E2eHelper with an E2eResultCallback that carries the
 * chat, message, container and position. Otherwise a PostResultRunnable with the same targets and
 * the raw object is posted to ChatUtils.handler. The call always returns VoidValue.INSTANCE.
 */
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;
import app.core.ValueTransform;

public final class JsonResultCallback implements ValueTransform {
    public final Context context;
    public final ChatContext listener;
    public final int chatId;
    public final int messageId;
    public final FrameLayout container;
    public final int position;
    public final int flags;

    public JsonResultCallback(Context context, int flags, ChatContext listener, int chatId, int messageId, FrameLayout container, int position) {
        this.context = context;
        this.flags = flags;
        this.listener = listener;
        this.chatId = chatId;
        this.messageId = messageId;
        this.container = container;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p1) {
        JSONObject obj = (JSONObject) p1;
        ChatContext context = this.listener;
        int chatId = this.chatId;
        int messageId = this.messageId;
        FrameLayout container = this.container;
        int position = this.position;
        Context ctx = this.context;
        // A null result or a missing Context takes the post path, so the runnable may receive a
        // null object.
        if (obj != null && obj.optBoolean("e2ee", false) && ctx != null) {
            E2eResultCallback result = new E2eResultCallback(obj, context, chatId, messageId, container, position);
            E2eHelper.handle(ctx, obj, this.flags, result);
        } else {
            ChatUtils.handler.post(new PostResultRunnable(context, chatId, messageId, container, position, obj, null));
        }
        return VoidValue.INSTANCE;
    }
}
