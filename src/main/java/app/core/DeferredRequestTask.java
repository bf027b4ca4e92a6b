/*
 * Runnable that builds an encrypted create payload through MomentE2EE, submits it with
 * MomentsApi.createWithFields and reports the outcome through a TripleCallback. The constructor
 * used sets mode and decides what the shared payload and callback fields hold: mode 0 stores a
 * TripleCallback and a SerializableInt, and mode 1 stores a ComposeRequest and a TripleCallback.
 * If no payload list is built, both modes report (null, "e2ee_failed", null) and never reach
 * createWithFields.
 */
package app.core;

import java.security.SecureRandom;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

public final class DeferredRequestTask implements Runnable {
    public final Object callback;
    public final MomentsApi callbackHolder;
    public final int count;
    public final int flag;
    public final Object payload;
    public final int rematchId;
    public final JSONArray params;
    public final String tag;
    public final int mode;

    public DeferredRequestTask(String tag, JSONArray params, int count, int rematchId, TripleCallback tripleCallback, MomentsApi callbackHolder, int flag, SerializableInt serializableInt) {
        // In mode 0, payload is the TripleCallback and callback is the SerializableInt whose value
        // is sent when flag is not positive.
        mode = 0;
        this.tag = tag;
        this.params = params;
        this.count = count;
        this.rematchId = rematchId;
        payload = tripleCallback;
        this.callbackHolder = callbackHolder;
        this.flag = flag;
        callback = serializableInt;
    }

    public DeferredRequestTask(String tag, ComposeRequest composeRequest, JSONArray params, int count, TripleCallback collectorHolder, MomentsApi callbackHolder, int rematchId, int flag) {
        mode = 1;
        this.tag = tag;
        payload = composeRequest;
        this.params = params;
        this.count = count;
        callback = collectorHolder;
        this.callbackHolder = callbackHolder;
        this.rematchId = rematchId;
        this.flag = flag;
    }

    public final void run() {
        switch (this.mode) {
            case 0: {
                ArrayList list;
                try {
                    // The payload is built only if the self-test passes. A false result or any
                    // Throwable leaves list null, which ends in the e2ee_failed report. The
                    // appended rematch_of pair carries rematchId as a decimal string.
                    if (MomentE2EE.runSelfTestOnce()) {
                        list = CollectionUtils.plus(MomentE2EE.buildCreatePayload("ttt", this.tag, null, null, null, null, this.params, this.count), CollectionsKt.listOf(new Pair2("rematch_of", String.valueOf(this.rematchId))));
                    } else {
                        list = null;
                    }
                } catch (Throwable ignored) {
                    list = null;
                }
                if (list == null) {
                    ((TripleCallback) this.payload).invoke(null, "e2ee_failed", null);
                    return;
                } else {
                    // A positive flag sends 0 instead of the stored value. For example, flag 2
                    // sends 0, while flag 0 with a SerializableInt of 7 sends 7.
                    this.callbackHolder.createWithFields(list, this.flag > 0 ? 0 : ((SerializableInt) this.callback).value, this.flag, ((TripleCallback) this.payload)::invoke);
                    return;
                }
            }
            default: {
                // Mode 1 skips the self-test and takes title, options, target time, emoji and
                // fields from the ComposeRequest. rematchId goes to createWithFields unchanged.
                ComposeRequest request = (ComposeRequest) this.payload;
                ArrayList list = null;
                try {
                    SecureRandom random = MomentE2EE.random;
                    list = MomentE2EE.buildCreatePayload(this.tag, request.title, request.options, request.targetAt, request.emoji, request.fields, this.params, this.count);
                } catch (Throwable ignored) {
                }
                if (list == null) {
                    ((TripleCallback) this.callback).invoke(null, "e2ee_failed", null);
                    return;
                } else {
                    this.callbackHolder.createWithFields(list, this.rematchId, this.flag, ((TripleCallback) this.callback)::invoke);
                    return;
                }
            }
        }
    }
}
