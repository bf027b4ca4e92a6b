package app.core;

import org.json.JSONObject;

/**
 * The state GameCardRenderer keeps per game-timer view: which game it shows, the request in
 * flight, and the timer last received from the server. isSyncing is the one-pending-sync flag of
 * the blocked-account sync.
 */
public final class SessionState {
    public static volatile boolean isSyncing;

    public MomentsApi client;
    public int peerId;
    public int groupId;
    public int sequence;
    public int generation;
    public int retryCount;
    public int requestId;
    public boolean started;
    public boolean attached;
    public boolean fetching;
    public boolean loading;
    public long fetchedAt;
    public long lastFetchAt;
    public long startedAt;
    public long syncedAt;
    public long secondsLeft;
    public long remainingSeconds;
    public JSONObject timerJson;
    public JSONObject timerState;
    public JSONObject lastData;
}
