/*
 * Adapts a two-argument callback to one of two encryption entry points, with kind chosen by which
 * constructor was used. Context, chat id, label and the downstream callback are stored once and
 * passed along on each invoke.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.GroupE2EE;

public final class E2EEHandler implements ResultCallback4 {
    public final int kind;
    public final Context context;
    public final int chatId;
    public final String label;
    public final ResultCallback4 callback;

    /**
     * This constructor sets kind 0. invoke then expects a Boolean and a String and calls
     * E2EEManager.encryptForSendIfReady.
     */
    public E2EEHandler(Context context, int i, String str, ResultCallback4 callback) {
        this.kind = 0;
        this.context = context;
        this.chatId = i;
        this.label = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ResultCallback4 callback = this.callback;
        switch (i) {
            case 0:
                boolean encryption = ((Boolean) obj).booleanValue();
                String inviteLink = (String) obj2;
                return E2EEManager.encryptForSendIfReady(this.context, this.chatId, this.label, callback, encryption, inviteLink);
            default:
                // Kind 1 expects the raw bytes first and a String second, and passes the callback
                // as the first argument to GroupE2EE.startGroupEncrypt.
                byte[] bArr = (byte[]) obj;
                String str = (String) obj2;
                return GroupE2EE.startGroupEncrypt(callback, this.context, this.chatId, this.label, bArr, str);
        }
    }

    public E2EEHandler(ResultCallback4 resultCallback4, Context context, int i, String str) {
        this.kind = 1;
        this.callback = resultCallback4;
        this.context = context;
        this.chatId = i;
        this.label = str;
    }
}
