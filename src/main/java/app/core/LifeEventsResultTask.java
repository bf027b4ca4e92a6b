/*
 * Applies the outcome of a life-events request to LifeEventsActivity in one of two modes, chosen
 * by the mode field. Both modes do nothing if the activity is finishing or destroyed. A
 * FailureResult is shown as an error. A JsonOkResult counts as success only when its body has a
 * true "success" or "ok" flag. Any other result type goes to
 * MultiTypeHandler.throwUnsupportedOperation. After a successful action the task asks the activity
 * to load its events again; after a successful load it rebuilds activity.items from the body and
 * shows either the content or an empty state.
 */
package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LifeEventsResultTask implements java.lang.Runnable {
    // 0: result of an action on an event; otherwise: result of loading the event list.
    public final int mode;
    public final LifeEventsActivity activity;
    public final FeedBaseEntity result;

    public LifeEventsResultTask(LifeEventsActivity activity, FeedBaseEntity result, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // Fallback for a rejecting body whose "message" and "error" are both missing or empty.
        String rejectedMessage = "Der Server hat die Aktion abgelehnt.";
        FeedBaseEntity result = this.result;
        switch (mode) {
            case 0: {
                // A response that arrives after the screen has started closing is dropped, so no
                // banner is shown on a dead activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (result instanceof FailureResult) {
                    String message = ((FailureResult) result).message;
                    String str;
                    // A FailureResult may carry no message, so a generic short string is used
                    // instead.
                    if (message == null) {
                        str = activity.getString(R.string.something_went_wrong_short);
                    } else {
                        str = message;
                    }
                    MessageBanner.showError(activity, str);
                } else if (result instanceof JsonOkResult) {
                    JSONObject body = ((JsonOkResult) result).json;
                    // Missing flags count as false, so a body of only {"ok":true} passes while {}
                    // or {"success":false} is a rejection. For example,
                    // {"success":false,"error":"x"} has no "message", so the banner shows "x".
                    if (!body.optBoolean("success", false) && !body.optBoolean("ok", false)) {
                        String serverMessage = body.optString("message", "");
                        if (StringUtils.isNullOrEmpty(serverMessage)) {
                            serverMessage = body.optString("error", "");
                        }
                        if (StringUtils.isNullOrEmpty(serverMessage)) {
                            serverMessage = rejectedMessage;
                        }
                        MessageBanner.showError(activity, serverMessage);
                    } else {
                        // An accepted action does not change the list here; it only triggers
                        // loadEvents on the activity.
                        activity.loadEvents();
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
            default: {
                // The list reference is taken before the lifecycle check, but it is only changed
                // after that check passes.
                ArrayList events = activity.items;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Loading is turned off before branching, so every outcome, failures included,
                // leaves the loading state hidden.
                activity.ui.showLoading(false);
                if (result instanceof FailureResult) {
                    // The message is passed on as is, even when null, with
                    // LifeEventsAction(activity, 1) attached. A server rejection below attaches
                    // LifeEventsAction(activity, 2) instead.
                    activity.ui.showError(((FailureResult) result).message, new LifeEventsAction(activity, 1));
                } else if (result instanceof JsonOkResult) {
                    JSONObject body = ((JsonOkResult) result).json;
                    if (!body.optBoolean("success", false) && !body.optBoolean("ok", false)) {
                        String serverMessage = body.optString("message", "");
                        if (StringUtils.isNullOrEmpty(serverMessage)) {
                            serverMessage = body.optString("error", "");
                        }
                        if (StringUtils.isNullOrEmpty(serverMessage)) {
                            serverMessage = rejectedMessage;
                        }
                        activity.ui.showError(serverMessage, new LifeEventsAction(activity, 2));
                    } else {
                        // An absent "own" key keeps the previous isOwn value.
                        activity.isOwn = body.optBoolean("own", activity.isOwn);
                        // The list is cleared before parsing, so a body without "items" ends with
                        // an empty list and the empty state.
                        events.clear();
                        JSONArray items = body.optJSONArray("items");
                        if (items != null) {
                            int length = items.length();
                            for (int index = 0; index < length; index++) {
                                // Entries that are not objects are skipped. Missing fields become
                                // 0 for the id and "" for the strings.
                                JSONObject item = items.optJSONObject(index);
                                if (item != null) {
                                    String type;
                                    String date;
                                    events.add(new EventItem3(item.optInt("id"), type = item.optString("event_type"),
                                            item.optString("title"), date = item.optString("event_date"),
                                            item.optString("visibility")));
                                }
                            }
                        }
                        // The listener is notified before the empty-or-content choice, so it never
                        // keeps rows from the previous load.
                        activity.getListener().notifyDataSetChanged();
                        if (events.isEmpty()) {
                            // The title and message shown in the empty state both depend on isOwn.
                            String title = activity.getString(activity.isOwn ? 2131957773 : 2131957774);
                            String message = activity.getString(activity.isOwn ? 2131957772 : 2131957771);
                            activity.ui.showEmpty(2131231281, title, message);
                        } else {
                            activity.ui.showContent();
                        }
                    }
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                }
                return;
            }
        }
    }
}
