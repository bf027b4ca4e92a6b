/*
 * Every network answer is posted to mainHandler, so all view changes run on the main looper.
 * loadPins and loadStats bump the same requestCounter, so starting one mode also drops a pending
 * answer of the other. answerUsable is the single gate for both list answers: it checks the id and
 * the activity's life, stops the refresh spinner and routes failures to onError with a retry of
 * the same mode. Pin removal runs outside that gate and is serialised by the shared busy flag.
 */
package app.core;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.util.Iterator;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "pins" and "stats" modes of the group extras screen. loadPins lists the group's pinned
 * notes (title, text, link); managers can remove a pin and open the form for a new one. loadStats
 * lists the group's figures. Each load takes a fresh requestCounter value, so the answer of an
 * older load is dropped.
 */
public final class PinsController {
    public final GroupExtrasActivity activity;
    public final GroupApi2 repository;
    public final int groupId;
    public final LinearLayout container;
    public final SwipeRefreshLayout refreshLayout;
    /** Shows the loading state while the list is still empty. */
    public final Action onEmpty;
    /** Shows an error with a retry action. */
    public final GroupExtrasCallback2 onError;
    /**
     * Handler on the main looper; callbacks from the repository post here before touching views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented by each load; the id captured at request time is compared in answerUsable, so
     * with loads 1 and 2 in flight only the answer for 2 is shown.
     */
    public int requestCounter;
    /**
     * Set while a removal request runs; every remove button checks it, so only one removal runs at
     * a time across all cards.
     */
    public boolean busy;
    public boolean submitting;
    /** The open "new pin" form and its inputs, or null. */
    public View formView;
    public EditText titleInput;
    public EditText bodyInput;
    public EditText linkInput;
    /** The row of the pin being removed. */
    public View pinView;
    public TextView pinIcon;
    public TextView pinTitle;
    public TextView pinSubtitle;

    public PinsController(GroupExtrasActivity activity, String authToken, int groupId, LinearLayout container,
                          SwipeRefreshLayout refreshLayout, Action onEmpty, GroupExtrasCallback2 onError) {
        this.activity = activity;
        // Each controller has its own GroupApi2, built on the application context with the given
        // token.
        this.repository = new GroupApi2(activity.getApplicationContext(), authToken);
        this.groupId = groupId;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.onEmpty = onEmpty;
        this.onError = onError;
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public String string(int id) {
        return activity.getString(id);
    }

    /** 403 means no permission, 0 no connection, anything else a general failure. */
    public String errorMessage(int code) {
        if (code == 403) {
            return activity.getString(R.string.group_pins_forbidden);
        }
        // Example: a code of 0, which the loads use when the callback code is not an Integer,
        // gives app_network_error; 500 gives group_pins_failed.
        return activity.getString(code == 0 ? R.string.app_network_error : R.string.group_pins_failed);
    }

    public LinearLayout newColumn() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    public LinearLayout.LayoutParams marginParams(int topDp, int bottomDp) {
        return activity.paddedParams(topDp, bottomDp);
    }

    /** Loads the pins again (after a pin was added or removed). */
    public void reset() {
        // Reloads rather than patching the list, so the view matches the server after a change.
        loadPins();
    }

    public void loadPins() {
        // Pre-increment so the captured id equals the counter right after this call.
        final int id = ++requestCounter;
        // The loading state appears only on a first load; on a refresh the old rows stay until the
        // answer replaces them.
        if (container.getChildCount() == 0) {
            onEmpty.invoke();
        }
        repository.sendRequest(GroupApi2.buildGroupExtrasUrl(groupId, "pins"), null,
                (json, code) -> {
                    // A code that is not an Integer becomes 0, which errorMessage reads as no
                    // connection.
                    mainHandler.post(() -> showPins(id, (JSONObject) json, code instanceof Integer ? (Integer) code : 0));
                    return UnitValue.INSTANCE;
                });
    }

    public void loadStats() {
        // Same flow as loadPins against the "stats" action, sharing the counter.
        final int id = ++requestCounter;
        if (container.getChildCount() == 0) {
            onEmpty.invoke();
        }
        repository.sendRequest(GroupApi2.buildGroupExtrasUrl(groupId, "stats"), null,
                (json, code) -> {
                    mainHandler.post(() -> showStats(id, (JSONObject) json, code instanceof Integer ? (Integer) code : 0));
                    return UnitValue.INSTANCE;
                });
    }

    private boolean answerUsable(int id, JSONObject json, int code, Action retry) {
        // Stale answers and answers for a finishing or destroyed activity are dropped silently,
        // without even stopping the spinner.
        if (id != requestCounter || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // Reached only for the current request, so the spinner stops whether the answer succeeded
        // or not.
        refreshLayout.setRefreshing(false);
        if (json == null || !json.optBoolean("success")) {
            // A message from the server wins; otherwise the text comes from the code.
            String message = GroupExtrasApi.parseMessage(json);
            onError.invoke(message != null ? message : errorMessage(code), retry);
            return false;
        }
        return true;
    }

    private void showPins(int id, JSONObject json, int code) {
        if (!answerUsable(id, json, code, () -> {
            loadPins();
            return UnitValue.INSTANCE;
        })) {
            return;
        }
        // The list is rebuilt from scratch, and clearing removes any open form, so formView is
        // reset with it.
        container.removeAllViews();
        formView = null;
        boolean canManage = json.optBoolean("can_manage");
        // optBoolean gives false when "can_manage" is missing, so no add or remove buttons appear
        // then.
        if (canManage) {
            MaterialButton add = new MaterialButton(activity);
            add.setText(activity.getString(R.string.group_pins_add));
            add.setOnClickListener(new ClickDispatcher8(19, this));
            container.addView(add, activity.paddedParams(0, 12));
        }
        JSONArray pins = json.optJSONArray("pins");
        // A missing or empty array shows the empty info row and no cards.
        if (pins == null || pins.length() == 0) {
            activity.addInfoRow(activity.getString(R.string.group_pins_empty_title), activity.getString(R.string.group_pins_empty));
            return;
        }
        for (int i = 0; i < pins.length(); i++) {
            // Entries that are not objects are skipped.
            JSONObject pin = pins.optJSONObject(i);
            if (pin != null) {
                container.addView(pinCard(pin, canManage), activity.paddedParams(0, 12));
            }
        }
    }

    private View pinCard(JSONObject pin, boolean canManage) {
        final LinearLayout card = activity.createCard();
        TextView title = new TextView(activity);
        title.setText(GroupApi2.optStringOrEmpty(pin, "title"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(16f);
        card.addView(title);
        String content = GroupApi2.optStringOrEmpty(pin, "content");
        // Blank content adds no body view.
        if (!StringUtils.isBlank(content)) {
            TextView body = new TextView(activity);
            body.setText(content);
            card.addView(body);
        }
        // The link is trimmed and shown only for http or https; any other scheme or an empty value
        // adds no link row.
        final String url = StringsKt.trim(GroupApi2.optStringOrEmpty(pin, "url")).toString();
        if (url.startsWith("https://") || url.startsWith("http://")) {
            TextView link = new TextView(activity);
            link.setText(url);
            link.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.ft_accent));
            link.setOnClickListener(v -> {
                try {
                    // startActivity throws when no app can open the link; the error is caught so
                    // the tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Throwable ignored) {
                }
            });
            card.addView(link);
        }
        final int pinId = pin.optInt("id");
        // optInt gives 0 for a missing id, so such a pin gets no remove button.
        if (canManage && pinId > 0) {
            final MaterialButton remove = new MaterialButton(activity);
            remove.setText(activity.getString(R.string.group_pins_remove));
            remove.setOnClickListener(v -> {
                if (busy) {
                    return;
                }
                // Set before the request so a second tap on any card returns at once.
                busy = true;
                remove.setEnabled(false);
                pinView = card;
                FormBody body = new FormBody.Builder().add("pin_id", String.valueOf(pinId)).build();
                repository.sendRequest(GroupApi2.buildGroupExtrasUrl(groupId, "pin_remove"), body, (json, code) -> {
                    mainHandler.post(() -> {
                        // Cleared and re-enabled for every outcome, so a failed removal can be
                        // tried again.
                        busy = false;
                        remove.setEnabled(true);
                        JSONObject answer = (JSONObject) json;
                        if (answer != null && answer.optBoolean("success")) {
                            MessageBanner.showSuccess(activity, activity.getString(R.string.group_pins_removed));
                            // Only this card is removed; the list is not reloaded.
                            container.removeView(card);
                            pinView = null;
                        } else {
                            // Failures show in a banner instead of replacing the list through
                            // onError.
                            MessageBanner.showError(activity, errorMessage(code instanceof Integer ? (Integer) code : 0));
                        }
                    });
                    return UnitValue.INSTANCE;
                });
            });
            card.addView(remove);
        }
        return card;
    }

    private void showStats(int id, JSONObject json, int code) {
        if (!answerUsable(id, json, code, () -> {
            loadStats();
            return UnitValue.INSTANCE;
        })) {
            return;
        }
        // Stats replace the whole container, including any pin cards.
        container.removeAllViews();
        JSONObject stats = json.optJSONObject("stats");
        if (stats == null || stats.length() == 0) {
            activity.addInfoRow(activity.getString(R.string.group_stats_empty_title), activity.getString(R.string.group_stats_empty));
            return;
        }
        // Each figure is one row, label from the server when it sends one ("labels"), else the key.
        JSONObject labels = json.optJSONObject("labels");
        Iterator<String> keys = stats.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String label = labels != null ? labels.optString(key, key) : key;
            // Rows follow the order of stats.keys(); optString turns numbers into their text.
            activity.addInfoRow(label, stats.optString(key));
        }
    }
}
