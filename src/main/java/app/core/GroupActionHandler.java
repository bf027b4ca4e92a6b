package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One handler per card action, chosen by kind. obj is a View for kinds 2, 4 and 5, the answer
 * String for 3 and 6, a TripleParamFunction for 7, and is ignored otherwise.
 */
public final class GroupActionHandler implements ValueTransform {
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
                // This static timestamp is shared by all cards. Setting it to a minute before zero
                // makes any elapsed-time comparison against it count as overdue.
                CardRefreshState.lastRefreshAt = -60000L;
                AdState cardState = host.cardState;
                cardState.statusText = "";
                cardState.lastRequestMillis = 0L;
                GameCardRenderer.render(host.container, host.cardState);
                return UnitValue.INSTANCE;
            }
            case 1: {
                GroupStateHost host = this.state;
                GameCardRenderer.updateStatus(host, "");
                return UnitValue.INSTANCE;
            }
            case 2: {
                // Rematch button handler
                GroupStateHost host = this.state;
                Activity activity = host.activity;
                View view = (View) obj;
                AdState cardState = host.cardState;
                // busy rejects taps while a request is in flight. This class only sets it and
                // never clears it.
                if (!cardState.busy) {
                    // The rematch needs an activity implementing MarkerInterface5. Otherwise the
                    // tap does nothing and the button stays enabled.
                    MarkerInterface5 marker = activity instanceof MarkerInterface5 ? (MarkerInterface5) activity : null;
                    if (marker != null) {
                        cardState.busy = true;
                        view.setEnabled(false);
                        // The disabled button is dimmed to 55% opacity.
                        view.setAlpha(0.55f);
                        TripleCallback completionCallback = new TripleCallback(cardState, cardState.requestId,
                                host.container, marker, activity);
                        JSONObject game = host.game;
                        // Games without e2ee post a plain rematch; e2ee games fetch keys first.
                        if (!game.optBoolean("e2ee")) {
                            MomentsApi api = cardState.api;
                            api.postAction("rematch",
                                    DrawableFactory.buildIntFormBody(cardState.requestId, new FormBody.Builder(null, 1,
                                            null), "id"),
                                    new ResultHandler2(completionCallback, api, 1));
                        } else {
                            int groupId = game.optInt("group_id", 0);
                            IntHolder opponentId = new IntHolder(0);
                            JSONArray players = game.optJSONArray("players");
                            if (players != null) {
                                int length = players.length();
                                // Keeps the last positive player id that isn't the current user.
                                // With several others the last one wins; with none it stays 0.
                                for (int index = 0; index < length; index++) {
                                    JSONObject player = players.optJSONObject(index);
                                    int playerId = player != null ? player.optInt("id") : 0;
                                    if (playerId > 0 && playerId != host.currentUserId) {
                                        opponentId.value = playerId;
                                    }
                                }
                            }
                            MomentsApi api = cardState.api;
                            int currentUserId = host.currentUserId;
                            String title = app.ui.FormatUtils.optStringOrEmpty(game,
                                    "title");
                            // Group games send user 0 with the group id; one-to-one games send the
                            // opponent with groupId. For example, group_id 12 gives (0, 12, 0),
                            // and group_id 0 with opponent 7 gives (7, 0, 0).
                            api.fetchKeys(groupId > 0 ? 0 : opponentId.value,
                                    groupId, 0,
                                    new KeyExchangeCallback(completionCallback, title,
                                            currentUserId, cardState.requestId, api,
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
                AdState cardState = host.cardState;
                if (!cardState.busy) {
                    cardState.busy = true;
                    // attempts rises before sending, so a failed send still counts.
                    cardState.attempts++;
                    FrameLayout container = host.container;
                    Activity activity = host.activity;
                    int requestId = cardState.requestId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.currentUserId;
                    ActionResultCallback resultCallback = new ActionResultCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    // Kinds 3 and 6 are identical. Kind 6 is the one the default case's dialog
                    // submits to.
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
                AdState cardState = host.cardState;
                if (!cardState.busy) {
                    cardState.busy = true;
                    cardState.attempts++;
                    view.setEnabled(false);
                    view.setAlpha(0.55f);
                    FrameLayout container = host.container;
                    Activity activity = host.activity;
                    int requestId = cardState.requestId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.currentUserId;
                    ActionResultCallback resultCallback = new ActionResultCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    // Kinds 4 and 5 are identical: both guard with busy, count an attempt and dim
                    // the view before revealing.
                    cardState.api.reveal(resultCallback, cardState.requestId);
                }
                return unit;
            }
            case 5: {
                // Reveal button
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                View view = (View) obj;
                AdState cardState = host.cardState;
                if (!cardState.busy) {
                    cardState.busy = true;
                    cardState.attempts++;
                    view.setEnabled(false);
                    view.setAlpha(0.55f);
                    FrameLayout container = host.container;
                    Activity activity = host.activity;
                    int requestId = cardState.requestId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.currentUserId;
                    ActionResultCallback resultCallback = new ActionResultCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    cardState.api.reveal(resultCallback, cardState.requestId);
                }
                return unit;
            }
            case 6: {
                // Text answer submit
                UnitValue unit = UnitValue.INSTANCE;
                GroupStateHost host = this.state;
                String answer = (String) obj;
                AdState cardState = host.cardState;
                if (!cardState.busy) {
                    cardState.busy = true;
                    cardState.attempts++;
                    FrameLayout container = host.container;
                    Activity activity = host.activity;
                    int requestId = cardState.requestId;
                    Context applicationContext = activity.getApplicationContext();
                    int currentUserId = host.currentUserId;
                    ActionResultCallback resultCallback = new ActionResultCallback(applicationContext,
                            currentUserId, cardState, requestId, container, null, activity);
                    GameCardRenderer.sendAnswer(host, answer,
                            resultCallback);
                }
                return unit;
            }
            case 7: {
                // Cancel: posts the cancel action for this card
                GroupStateHost host = this.state;
                TripleParamFunction onDone = (TripleParamFunction) obj;
                AdState cardState = host.cardState;
                MomentsApi api = cardState.api;
                int requestId = cardState.requestId;
                // Cancel has no busy guard, so repeated taps post repeated cancels.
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
                String title = activity.getString(2131959776);
                String initialText = "";
                String message = AppHelpers2.getStringOrDefault(
                        2131959775, activity,
                        title);
                String confirmLabel = activity.getString(2131959642);
                // Kind 8 and the default differ in strings, the numeric argument (500 vs 100) and
                // the submit handler. Both forward the game's e2ee flag.
                GameCardRenderer.showTextInputDialog(activity, title, message,
                        initialText, 500, confirmLabel, host.game.optBoolean("e2ee"),
                        new CallbackDispatcher14(host, activity, 28));
                return UnitValue.INSTANCE;
            }
            case 9: {
                // Opens a dialog listing the items with author, date and text
                GroupStateHost host = this.state;
                JSONObject game = host.game;
                JSONArray items = game.optJSONArray("items");
                // Without an "items" array no dialog opens.
                if (items != null) {
                    ArrayList<Pair2<String, String>> rows = new ArrayList<>();
                    int length = items.length();
                    int index = 0;
                    while (index < length) {
                        JSONObject item = items.optJSONObject(index);
                        // Null entries are skipped silently, so rows may be fewer than items.
                        if (item != null) {
                            int authorId = item.optInt("id");
                            String name = item.optString("name");
                            String displayName = GameCardRenderer.nameOrYou(authorId, host,
                                    name);
                            String createdAt = item.optString("created_at");
                            String date = GameCardRenderer.formatDate(createdAt);
                            // A date that formats to empty leaves the label as the name alone
                            // instead of "<name> · <date>".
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
                String title = activity.getString(2131959701);
                String message = AppHelpers2.getStringOrDefault(
                        2131959700, activity,
                        title);
                String confirmLabel = activity.getString(2131959699);
                GameCardRenderer.showTextInputDialog(activity, title, message,
                        "", 100, confirmLabel, host.game.optBoolean("e2ee"),
                        new GroupActionHandler(host, 6));
                return UnitValue.INSTANCE;
            }
        }
    }
}
