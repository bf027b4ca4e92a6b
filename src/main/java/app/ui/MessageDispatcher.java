/*
 * Receives two arguments and acts in one of two roles, fixed by the constructor used. Kind 0 takes
 * an encryption result and error text for an outgoing chat message. It either sends the message
 * encrypted through ChatClient or, with no result, starts a thread for the unencrypted route. Kind
 * 1 takes a checked flag and a message and posts a pill update to the main activity's handler. The
 * generic fields mean different things per kind.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import me.velrator.friendstime.MainActivity;
import me.velrator.ftui.FtuiPill;
import app.core.ValueTriple;

public final class MessageDispatcher implements TwoArgCallback {

    public final int kind;
    public final Object client;
    public final int flags;
    public final Object payload;
    public final int retries;
    public final Object context;
    public final Object listener;
    public final Object callback;

    /**
     * Sets kind 0: context, listener and callback hold the Android context, response handler and
     * int callback the two send routes need.
     */
    public MessageDispatcher(ChatClient chatClient, int i, OutgoingMessage outgoingMessage, int i2, Context context, ResponseHandler5 responseHandler5, IntCallback intCallback) {
        this.kind = 0;
        this.client = chatClient;
        this.flags = i;
        this.payload = outgoingMessage;
        this.retries = i2;
        this.context = context;
        this.listener = responseHandler5;
        this.callback = intCallback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                ChatClient chatClient = (ChatClient) client;
                OutgoingMessage message = (OutgoingMessage) payload;
                Context ctx = (Context) context;
                ResponseHandler5 handler = (ResponseHandler5) listener;
                IntCallback intCallback = (IntCallback) callback;
                ValueTriple encrypted = (ValueTriple) p1;
                String str = (String) p2;
                // A null triple means encryption failed; p2 then carries the reason, which is
                // logged and passed to the fallback thread.
                if (encrypted == null) {
                    // No encryption result: fall back to the unencrypted send path
                    android.util.Log.w("E2EESend", "v1-Verschlüsselung nicht möglich: " + str);
                    new Thread(new HighlightUpdateRunnable(retries, ctx, flags, handler, str)).start();
                } else {
                    // The triple goes in as first, third, second in that order, and the original
                    // handler and int callback are wrapped in a new ResponseHandler5 of kind 14.
                    ChatClient.sendEncrypted(chatClient, flags, (String) encrypted.first, (String) encrypted.third, (String) encrypted.second, message.text, message.replyTarget, message.attachment, message.attachmentKind, new ResponseHandler5(intCallback, handler, 14), 96);
                }
                return VoidValue.INSTANCE;
            }
            default: {
                MainActivity mainActivity = (MainActivity) client;
                FtuiPill ftuiPill = (FtuiPill) payload;
                String label = (String) context;
                TextView textView = (TextView) listener;
                int flagCount = flags;
                int retryCount = retries;
                String suffix = (String) callback;
                boolean checked = ((Boolean) p1).booleanValue();
                String message = (String) p2;

                String tag = MainActivity.TAG;
                // Posting to the handler, instead of updating inline, makes the pill and text view
                // change on the handler's thread, whatever thread called invoke.
                mainActivity.mainHandler.post(new PillUpdateRunnable(mainActivity, ftuiPill, label, textView, message, checked, flagCount, retryCount, suffix));
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 1: here context holds the label and callback the suffix string.
     */
    public MessageDispatcher(MainActivity mainActivity, FtuiPill ftuiPill, String label, TextView textView, int flags, int retries, String suffix) {
        this.kind = 1;
        this.client = mainActivity;
        this.payload = ftuiPill;
        this.context = label;
        this.listener = textView;
        this.flags = flags;
        this.retries = retries;
        this.callback = suffix;
    }
}
