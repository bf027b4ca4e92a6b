/*
 * Applies the outcome of one game action request to the card of a game session, and is meant to
 * run as a Runnable. It first decides whether the card's state and view still belong to sessionId
 * and, if so, ends the pending action. A null response means failure: an error banner is shown,
 * some error codes start a fresh game-info fetch, and the card is redrawn. A non-null response is
 * always cached with its timestamp, and only a still-matching, live card gets onSuccess, the
 * update and the optional state handling. Every exception is swallowed.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.FrameLayout;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class GameActionTask implements Runnable {
    public final Activity host;
    public final JSONObject response;
    public final int sessionId;
    public final AdState state;
    public final JSONObject extra;
    public final Action onSuccess;
    public final FrameLayout container;
    public final String result;
    public final String message;

    public GameActionTask(AdState copyable, int n, FrameLayout frameLayout, JSONObject copyable2, Action b2, JSONObject classData, Activity className, String s, String s2) {
        this.state = copyable;
        this.sessionId = n;
        this.container = frameLayout;
        this.response = copyable2;
        this.onSuccess = b2;
        this.extra = classData;
        this.host = className;
        this.result = s;
        this.message = s2;
    }

    @Override
    public final void run() {
        final AdState localState = this.state;
        final Activity className = this.host;
        final String string = this.result;
        final String string2 = this.message;
        final Handler mainHandler = GameCardRenderer.mainHandler;
        try {
            final int sessionId = this.sessionId;
            final FrameLayout frameLayout = this.container;
            // Only the card still showing this session reacts to the answer
            boolean calledBy = localState.peerId == sessionId && Intrinsics.areEqual(frameLayout.getTag(), sessionId);
            // getTag() is compared with the boxed sessionId, so only an Integer tag of equal value
            // matches: for sessionId 7, a tag of 7 matches but a tag "7" does not. On a match the
            // in-progress flag clears and actionCount grows by one.
            if (calledBy) {
                localState.actionInProgress = false;
                localState.actionCount++;
            }
            final JSONObject response = this.response;
            if (response == null) {
                if (calledBy && !GameCardRenderer.isDestroyed(localState)) {
                    final LazyValue texts = GameMessages.texts;
                    MessageBanner.showError(className, GameMessages.errorText(className, string, string2));
                    // A switch on a null String would throw, so a null code skips straight to the
                    // redraw after the error text.
                    if (string != null) {
                        switch (string) {
                            case "already":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "conflict":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "rematch_exists":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "revealed":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "open":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "not_your_turn":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "taken":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "cancelled":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "game_over":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            case "not_found":
                                GameCardRenderer.fetchGameInfo(frameLayout, localState);
                                break;
                            default:
                                break;
                        }
                    }
                    // The card is redrawn after every error that reaches here, whether or not a
                    // fetch was started above.
                    GameCardRenderer.renderCard(frameLayout, localState);
                }
                return;
            }
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // The cache entry is written before the session check, so even an answer for a card
            // that has moved on is kept under its session id.
            GameCardRenderer.recentCache.put(sessionId, new CachedResponse(response, elapsedRealtime));
            if (!calledBy) {
                return;
            }
            if (GameCardRenderer.isDestroyed(localState)) {
                return;
            }
            // onSuccess runs before the card text is reset and redrawn from the response.
            if (this.onSuccess != null) {
                this.onSuccess.invoke();
            }
            localState.gameJsonText = "";
            GameCardRenderer.updateCard(frameLayout, localState, response, elapsedRealtime);
            // handleStateUpdate gets both the extra JSON passed in and the new response, and runs
            // only when extra was supplied.
            if (this.extra != null) {
                GameCardRenderer.handleStateUpdate(frameLayout, localState, this.extra, response);
            }
        } catch (Throwable ignored) {
        }
    }
}
