/*
 * Runnable that builds an encrypted countdown payload for a chat and timestamp, then sends it
 * through MomentsApi under the config's id. Any failure to build the payload is caught and
 * reported to the callback as an e2ee_failed error instead of being thrown.
 */
package app.core;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONArray;

public final class CountdownSender
implements Runnable {

    public final TripleCallback callback;
    public final PersonRef config;
    public final JSONArray payload;
    public final MomentsApi sender;

    public final String chatId;
    public final long timestamp;
    public final int mode;

    public CountdownSender(String chatId, long ts, JSONArray payload, int mode,
                           TripleCallback callback, MomentsApi sender, PersonRef config) {
        this.chatId = chatId;
        this.timestamp = ts;
        this.payload = payload;
        this.mode = mode;
        this.callback = callback;
        this.sender = sender;
        this.config = config;
    }

    @Override
    public final void run() {
        String chatId = this.chatId;
        long ts = this.timestamp;
        JSONArray payload = this.payload;
        int mode = this.mode;
        ArrayList encryptedItems = null;
        try {
            SecureRandom random = MomentE2EE.random;
            encryptedItems = MomentE2EE.buildCreatePayload("countdown", chatId, null, ts, "", null, payload, mode);
        } catch (Throwable ignored) {
        }

        TripleCallback callback = this.callback;
        // A null list means building threw. The callback gets null, the error code and null, and
        // nothing is sent.
        if (encryptedItems == null) {
            callback.invoke(null, "e2ee_failed", null);
        } else {
            int momentId = this.config.id;
            // The same callback also receives the send result. The third argument passed to
            // createWithFields is 0.
            this.sender.createWithFields(encryptedItems, momentId, 0, callback::invoke);
        }
    }
}
