/*
 * A ValueTransform with two behaviors, chosen by kind. Kind 0 takes a JSON response from a key
 * lookup and either reports network or no_key to a TripleCallback, or hands the keys to a
 * DeferredRequestTask on the MomentE2EE executor. Kind 1 takes a Boolean, and when it is false and
 * attempt is below the manager's maxPeers, it schedules a ViewTaskRunnable on the manager's main
 * handler after iceCheckDelayMs. Both branches return UnitValue.INSTANCE.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public final class KeyExchangeCallback
    implements ValueTransform {

    /**
     * Any value other than 0 takes the kind 1 branch in invoke.
     */
    public final int kind;
    public final int attempt;
    public final Object owner;
    public final int groupId;
    public final int userId;
    public final Object peer;
    public final String name;
    public final Object payload;

    public KeyExchangeCallback(int attempt, int groupId, int userId, VoiceMeshManager voiceMeshManager, String name, JSONObject object, PeerConnection connection) {
        this.kind = 1;
        this.attempt = attempt;
        this.owner = voiceMeshManager;
        this.groupId = groupId;
        this.userId = userId;
        this.peer = connection;
        this.name = name;
        this.payload = object;
    }

    public KeyExchangeCallback(TripleCallback tripleCallback, String name, int attempt, int groupId, MomentsApi momentsApi, int userId, SerializableInt serializableInt) {
        this.kind = 0;
        this.owner = tripleCallback;
        this.name = name;
        this.attempt = attempt;
        this.groupId = groupId;
        this.peer = momentsApi;
        this.userId = userId;
        this.payload = serializableInt;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                TripleCallback callback = (TripleCallback) this.owner;
                MomentsApi momentsApi = (MomentsApi) this.peer;
                SerializableInt serializableInt = (SerializableInt) this.payload;
                JSONObject response = (JSONObject) obj;
                // A null response means the request failed and is reported as "network". Error
                // reports pass null as the first and third callback arguments.
                if (response == null) {
                    callback.invoke(null, "network", null);
                } else if (!response.optBoolean("all_capable")) {
                    callback.invoke(null, "no_key", null);
                } else {
                    JSONArray keys = response.optJSONArray("keys");
                    // A missing keys array is replaced by an empty one, so the task never receives
                    // null.
                    if (keys == null) {
                        keys = new JSONArray();
                    }
                    // The key work runs on the MomentE2EE executor instead of the calling thread,
                    // with the name, attempt, group and user ids passed through unchanged.
                    MomentE2EE.executor().execute(new DeferredRequestTask(this.name, keys, this.attempt, this.groupId, callback, momentsApi, this.userId, serializableInt));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                VoiceMeshManager voiceMeshManager = (VoiceMeshManager) this.owner;
                PeerConnection connection = (PeerConnection) this.peer;
                JSONObject object = (JSONObject) this.payload;
                // A non-Boolean argument throws ClassCastException. A true result does nothing.
                if (!(Boolean) obj) {
                    // Once attempt reaches maxPeers, no further delayed retry is scheduled.
                    if (this.attempt < voiceMeshManager.maxPeers) {
                        voiceMeshManager.mainHandler.postDelayed(new ViewTaskRunnable(this.groupId, this.userId, this.attempt, voiceMeshManager, this.name, object, connection), voiceMeshManager.iceCheckDelayMs);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
