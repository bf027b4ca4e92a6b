package app.core;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.NativePQ;

/**
 * The resend of an encrypted message on its own thread (PqSendHelper's resend). Kind 0 follows a
 * refused ML-KEM-1024 packet ("k1024_not_allowed") and kind 1 a refused hybrid packet
 * ("hybrid_not_allowed"): the text goes again as the v2-pqxdh bundle over ML-KEM-768
 * (NativePQ.baueV2Bundle). Kind 2 follows "k1024_required": the text goes again as a K1024 packet
 * (NativePQ.baueK1024Paket). A packet that can't be built runs the plaintext fallback; a built one
 * goes to the send step, which checks its level and sends it.
 */
public final class SendTask implements Runnable {
    public final Context context;
    public final int receiverId;
    public final String text;
    public final Action plaintextFallback;
    public final UiLambda send;
    public final int kind;

    public SendTask(Context context, int receiverId, String text, Action plaintextFallback, UiLambda send, int kind) {
        this.context = context;
        this.receiverId = receiverId;
        this.text = text;
        this.plaintextFallback = plaintextFallback;
        this.send = send;
        this.kind = kind;
    }

    @Override
    public void run() {
        String packet = null;
        try {
            packet = kind == 2 ? NativePQ.baueK1024Paket(context, receiverId, text) : NativePQ.baueV2Bundle(context, receiverId, text);
        } catch (Throwable thrown) {
            Log.w("E2EESend", kind == 2 ? "1024-Paket nicht gebaut" : "768-Bundle nicht gebaut", thrown);
        }
        if (packet == null) {
            plaintextFallback.invoke();
            return;
        }
        send.invoke(packet);
    }
}
