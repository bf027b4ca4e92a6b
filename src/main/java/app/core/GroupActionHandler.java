/*
 * Handles taps and dialog results on a game card, with the branch picked by the kind given at
 * construction: kinds 0 to 9 each have a branch, and any other kind opens the answer dialog. Every
 * branch works on the same GroupStateHost. Its host.state holds the card's mutable AdState: peerId
 * as the request id, client for network calls, and the actionInProgress and actionCount fields.
 * Its host.json holds the game data. The rematch, answer and reveal branches set actionInProgress
 * before anything goes out, so later taps are dropped. What invoke receives depends on the kind: a
 * View for the rematch and reveal buttons, the answer String for submits, a callback for cancel,
 * and nothing used otherwise. Each branch returns UnitValue.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupActionHandler implements ValueTransform {
    /**
     * Selects the branch in invoke. The default branch passes new GroupActionHandler(host, 6) to
     * its text dialog, so the typed text comes back through kind 6.
     */
    public final int kind;
    public final GroupStateHost state;

    public GroupActionHandler(GroupStateHost state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Reset the refresh timer and the status, then redraw the card
                GroupStateHost host = this.state;
                // lastFallbackMillis is a static on MomentE2EE, so this reset is shared by every
                // card, not just this one; -60000 is one minute before zero.
                MomentE2EE.lastFallbackMillis = -60000L;
                AdState cardState = host.state;
                // Game text and fetch start are cleared before renderCard, so the card is redrawn
                // without the cached game text.
                cardState.gameJsonText = "";
                cardState.fetchStartedAt = 0L;
                GameCardRenderer.renderCard(host.layout, host.state);
                return UnitValue.INSTANCE;
            }
            case 1: {
                GroupStateHost host = this.state;
                GameCardRenderer.showShareDialog(host, "");
                return UnitValue.INSTANCE;
            }
            case 2: {
                // Rematch button handler
                GroupStateHost host = this.state;
                Activity activity = host.activity;
                // obj must be the tapped View; any other type throws ClassCastException here,
                // before the guard is checked.
                View view = (View) obj;
                AdState cardState = host.state;
                // actionInProgress rejects taps while a request is in flight. This class only sets it and
                // never clears it.
                if (!cardState.actionInProgress) {
                    // Rematch goes ahead only when the activity implements MarkerInterface5;
                    // otherwise the tap is ignored and neither actionInProgress nor the view
                    // changes.
                    MarkerInterface5 marker = activity instanceof MarkerInterface5 ? (MarkerInterface5) activity : null;
                    if (marker != null) {
                        cardState.actionInProgress = true;
                        view.setEnabled(false);
                        view.setAlpha(0.55f);
                        // One RematchCallback serves both the plain and the E2EE path, so
                        // completion handling is the same whichever request runs.
                        TripleCallback completionCallback = new RematchCallback(cardState, cardState.peerId,
                                host.layout, marker, activity);
                        JSONObject game = host.json;
                        // Games without the e2ee flag post "rematch" straight away with the peer
                        // id as form field id. E2EE games fetch keys first and leave the rest to
                        // KeyExchangeCallback.
                        if (!game.optBoolean("e2ee")) {
                            MomentsApi api = cardState.client;
                            api.postAction("rematch",
                                    DrawableFactory.buildIntFormBody(cardState.peerId, new FormBody.Builder(), "id"),
                                    new ResultHandler2(completionCallback, api, 1));
                        } else {
                            int groupId = game.optInt("group_id", 0);
                            SerializableInt opponentId = new SerializableInt();
                            JSONArray players = game.optJSONArray("players");
                            if (players != null) {
                                int length = players.length();
                                // The loop keeps the last player with a positive id other than the
                                // current user. With several such players only the final one
                                // counts, and with none opponentId is left unassigned.
                                for (int index = 0; index < length; index++) {
                                    JSONObject player = players.optJSONObject(index);
                                    int playerId = player != null ? player.optInt("id") : 0;
                                    if (playerId > 0 && playerId != host.myId) {
                                        opponentId.value = playerId;
                                    }
                                }
                            }
                            MomentsApi api = cardState.client;
                            int currentUserId = host.myId;
                            String title = app.ui.FormatUtils.optStringOrEmpty(game,
                                    "title");
                            // Group games look keys up by group, other games by opponent. Example:
                            // group_id 12 gives fetchKeys(0, 12, 0, ...), while no group_id and
                            // opponent 7 give fetchKeys(7, 0, 0, ...).
                            api.fetchKeys(groupId > 0 ? 0 : opponentId.value,
                                    groupId, 0,
                                    new KeyExchangeCallback(completionCallback, title,
                                            currentUserId, cardState.peerId, api,
                                            groupId, opponentId));
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // Text answer submit
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                String answer = (String) obj;
                AdState cardState = host.state;
                // A submit while another action is pending is dropped, and its text discarded.
                if (!cardState.actionInProgress) {
                    cardState.actionInProgress = true;
                    // actionCount rises before sending, so a failed send still counts.
                    cardState.actionCount++;
                    FrameLayout container = host.layout;
                    Activity activity = host.activity;
                    int requestId = cardState.peerId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.myId;
                    // AnswerCallback gets both the application context and the activity, together
                    // with the card state, peer id and layout.
                    AnswerCallback resultCallback = new AnswerCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    GameCardRenderer.sendAnswer(host, answer,
                            resultCallback);
                }
                return unit;
            }
            case 4: {
                // Reveal button
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                View view = (View) obj;
                AdState cardState = host.state;
                // The view is disabled and dimmed to 0.55 alpha only once the guard passes; a tap
                // during a pending action leaves it unchanged.
                if (!cardState.actionInProgress) {
                    cardState.actionInProgress = true;
                    cardState.actionCount++;
                    view.setEnabled(false);
                    view.setAlpha(0.55f);
                    FrameLayout container = host.layout;
                    Activity activity = host.activity;
                    int requestId = cardState.peerId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.myId;
                    AnswerCallback resultCallback = new AnswerCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    // Kinds 4 and 5 are identical: both guard with actionInProgress, count an action and dim
                    // the view before revealing.
                    cardState.client.reveal(resultCallback, cardState.peerId);
                }
                return unit;
            }
            case 5: {
                // Reveal button
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                View view = (View) obj;
                AdState cardState = host.state;
                if (!cardState.actionInProgress) {
                    cardState.actionInProgress = true;
                    cardState.actionCount++;
                    view.setEnabled(false);
                    view.setAlpha(0.55f);
                    FrameLayout container = host.layout;
                    Activity activity = host.activity;
                    int requestId = cardState.peerId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.myId;
                    AnswerCallback resultCallback = new AnswerCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    cardState.client.reveal(resultCallback, cardState.peerId);
                }
                return unit;
            }
            // Reached from the default branch's dialog with the typed answer as obj; the handling
            // matches kind 3.
            case 6: {
                // Text answer submit
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                String answer = (String) obj;
                AdState cardState = host.state;
                if (!cardState.actionInProgress) {
                    cardState.actionInProgress = true;
                    cardState.actionCount++;
                    FrameLayout container = host.layout;
                    Activity activity = host.activity;
                    int requestId = cardState.peerId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.myId;
                    AnswerCallback resultCallback = new AnswerCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    GameCardRenderer.sendAnswer(host, answer,
                            resultCallback);
                }
                return unit;
            }
            case 7: {
                // Cancel: posts the cancel action for this card
                GroupStateHost host = this.state;
                // obj must be a TripleParamFunction; it is handed with the api to
                // ApiResponseHandler4 variant 3, which receives the cancel reply.
                TripleParamFunction onDone = (TripleParamFunction) obj;
                AdState cardState = host.state;
                MomentsApi api = cardState.client;
                int requestId = cardState.peerId;
                // Cancel has no actionInProgress guard, so repeated taps post repeated cancels.
                api.postAction("cancel",
                        DrawableFactory.buildIntFormBody(requestId, new FormBody.Builder(),
                                "id"),
                        new ApiResponseHandler4(api,
                                onDone, 3));
                return UnitValue.INSTANCE;
            }
            case 8: {
                // Opens a text input dialog
                GroupStateHost host = this.state;
                Activity activity = host.activity;
                // Title, message and confirm label come from string resources, with the title
                // passed along to the message lookup.
                String title = activity.getString(2131959776);
                String initialText = "";
                String message = AppHelpers2.getStringOrDefault(
                        2131959775, activity,
                        title);
                String confirmLabel = activity.getString(2131959642);
                // The result goes to CallbackDispatcher14 variant 28 rather than back into this
                // class, and the game's e2ee flag is passed to the dialog.
                GameCardRenderer.showTextInputDialog(activity, title, message,
                        initialText, 500, confirmLabel, host.json.optBoolean("e2ee"),
                        new CallbackDispatcher14(host, activity, 28));
                return UnitValue.INSTANCE;
            }
            case 9: {
                // Opens a dialog listing the items with author, date and text
                GroupStateHost host = this.state;
                JSONObject game = host.json;
                // Nothing opens when the game has no "items" array; entries that are not JSON
                // objects are skipped without leaving a row.
                JSONArray items = game.optJSONArray("items");
                if (items != null) {
                    ArrayList<Pair2<String, String>> rows = new ArrayList<>();
                    int length = items.length();
                    int index = 0;
                    while (index < length) {
                        JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            int authorId = item.optInt("id");
                            String name = item.optString("name");
                            String displayName = GameCardRenderer.nameOrYou(authorId, host,
                                    name);
                            String createdAt = item.optString("created_at");
                            // An empty formatted date makes the row label just the display name;
                            // otherwise name and date are joined with " · ". Each row pairs that
                            // label with the item's text.
                            String date = GameCardRenderer.formatDate(createdAt);
                            if (date.length() != 0) {
                                String label = TextConcat.concat(displayName, " · ", date);
                                String text = app.ui.FormatUtils.optStringOrEmpty(
                                        item, "text");
                                rows.add(new Pair2<>(label, text));
                            } else {
                                rows.add(new Pair2<>(displayName,
                                        app.ui.FormatUtils.optStringOrEmpty(
                                                item, "text")));
                            }
                        }
                        index++;
                    }
                    // The dialog title comes from a string resource; the game's own "title" field
                    // and the collected rows follow it.
                    String dialogTitle = host.getContext().getString(2131959777);
                    GameCardRenderer.showRowsDialog(host, dialogTitle,
                            app.ui.FormatUtils.optStringOrEmpty(game, "title"),
                            rows);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                // Opens a text input dialog whose input is submitted as an answer
                GroupStateHost host = this.state;
                Activity activity = host.activity;
                // Same dialog set-up as kind 8, but with its own string resources, 100 in place of
                // 500, and kind 6 of this class handling the result.
                String title = activity.getString(2131959701);
                String message = AppHelpers2.getStringOrDefault(
                        2131959700, activity,
                        title);
                String confirmLabel = activity.getString(2131959699);
                GameCardRenderer.showTextInputDialog(activity, title, message,
                        "", 100, confirmLabel, host.json.optBoolean("e2ee"),
                        new GroupActionHandler(host, 6));
                return UnitValue.INSTANCE;
            }
        }
    }
}
