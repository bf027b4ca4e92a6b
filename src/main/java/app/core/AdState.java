package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * State of one mini-game card (GameCardRenderer): the game it shows, the last payload and its
 * countdown base, the in-flight guards for fetches and actions, and the local paging and answers
 * of the match and quiz games. GroupStateHost carries it to every renderer and click handler.
 */
public final class AdState {
    /** Id of the game shown on the card; the container's tag holds the same id. */
    public int peerId;
    public MomentsApi client;
    /** The activity the card lives in; a collected or finishing one stops all rendering. */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public boolean darkMode;

    /** Last payload, its text without seconds_left (to skip unchanged renders) and countdown base. */
    public JSONObject gameJson;
    public String gameJsonText = "";
    public long secondsLeft;
    /** elapsedRealtime when gameJson arrived. */
    public long receivedAt;

    /** Set while fetchGameInfo waits for its reply. */
    public boolean loading;
    public long fetchStartedAt;
    /**
     * Generation of the card's binding: a fetch reply clears loading, and a poll loop keeps going,
     * only while this still equals the value they started with.
     */
    public int requestSequence;

    /** Set while a user action is sent; its reply clears it. */
    public boolean actionInProgress;
    /** Bumped by every action; a fetch reply renders only while it still equals its snapshot. */
    public int actionCount;

    /** Statement picked in the lie game, -1 for none. */
    public int selectedChoice = -1;

    /** Match game: voting again after having responded, the option shown and the local votes. */
    public boolean matchRevoting;
    public int matchIndex;
    public final HashMap<Integer, Integer> matchVotes = new HashMap<>();

    /** Quiz game: the question shown and the answer index picked per question. */
    public int quizIndex;
    public final HashMap<Integer, Integer> quizAnswers = new HashMap<>();
}
