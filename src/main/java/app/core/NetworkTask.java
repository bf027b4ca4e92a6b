package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class with kinds, chosen by the constructor's kind value.
 * <ul>
 * <li>Kind 14: a view helper for the game cards (GameCardRenderer): context, colors (kept in
 *     payload), dp conversion, card/text/button factories and layout params.</li>
 * <li>Kind 15: a list node whose payload is the next node (ProgressRunnable, TaskDispatcher).</li>
 * <li>Without a kind: the builder of a MappingRegistry (o44), target and payload being its maps;
 *     with (field, coefficients) the constant polynomials zero and one of Gf929.</li>
 * <li>The other kinds are OkHttp callbacks: the response body is read as JSON and handed to the
 *     callback that the caller passed, on the main thread where the callback touches views.</li>
 * </ul>
 */
public final class NetworkTask implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int kind;
    public final Object target;
    public final Object second;
    /** Kind 14: the ThemeColors of the render; kind 15: the next node. */
    public Object payload;

    /** The builder of a MappingRegistry (o44): target holds the forward map, payload the reverse. */
    public NetworkTask() {
        this(new HashMap(), null, -1);
        this.payload = new HashMap();
    }

    public NetworkTask(int kind) {
        this(null, null, kind);
    }

    /** A builder that starts from the maps of registry (copies, so the registry stays as it is). */
    public NetworkTask(MappingRegistry registry) {
        this(new HashMap(registry.forward), null, -1);
        this.payload = new HashMap(registry.reverse);
    }

    public NetworkTask(Object first) {
        this(first, null, -1);
    }

    public NetworkTask(Object first, Object second) {
        this(first, second, -1);
    }

    public NetworkTask(Object first, Object second, int kind) {
        this.target = first;
        this.second = second;
        this.kind = kind;
        if (kind == 14) {
            this.payload = second;
        }
    }

    // ---------------------------------------------------------------- kind 14: view helper

    private Context context() {
        return (Context) this.target;
    }

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context().getResources().getDisplayMetrics());
    }

    /** Full width, wrapped height, with a top margin of topDp. */
    public static LinearLayout.LayoutParams marginParams(int topDp, NetworkTask helper) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = helper.dpToPx(topDp);
        return params;
    }

    /** Wrapped size, pushed to the end of a vertical LinearLayout, with a top margin of topDp. */
    public final LinearLayout.LayoutParams rightAlignedParams(int topDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = dpToPx(topDp);
        params.gravity = Gravity.END;
        return params;
    }

    /** A vertical card with rounded corners; highlighted cards get a stronger fill. */
    public final LinearLayout createCardLayout(boolean highlighted) {
        LinearLayout card = new LinearLayout(context());
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(10);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(12));
        background.setColor(highlighted ? 0x33808080 : 0x1A808080);
        card.setBackground(background);
        return card;
    }

    public final TextView createTextView(String text, int textAppearance, int color, boolean bold) {
        TextView view = new TextView(context());
        TextViewCompat.setTextAppearance(view, textAppearance);
        view.setText(text);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /** A 13sp subtitle, bold when asked, slightly faded. */
    public final TextView createSubtitle(String text, boolean bold) {
        TextView view = new TextView(context());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        view.setAlpha(0.75f);
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /** A 15sp body text, bold when asked. */
    public final TextView createBodyText(String text, boolean bold) {
        TextView view = new TextView(context());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /** A centred, padded button on a rounded background; primary buttons are filled stronger. */
    public final TextView createButton(String label, boolean primary, final ValueTransform onClick) {
        TextView button = new TextView(context());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setMinHeight(dpToPx(44));
        button.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(22));
        background.setColor(primary ? 0x66808080 : 0x26808080);
        button.setBackground(background);
        button.setClickable(true);
        button.setOnClickListener(v -> onClick.invoke(v));
        return button;
    }

    /** An underlined-looking small text that runs action when tapped. */
    public final TextView createLinkButton(String label, final Action action) {
        TextView link = new TextView(context());
        link.setText(label);
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        link.setTypeface(link.getTypeface(), Typeface.BOLD);
        link.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4));
        link.setPaintFlags(link.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        link.setClickable(true);
        link.setOnClickListener(v -> action.invoke());
        return link;
    }

    // ---------------------------------------------------------------- OkHttp callback kinds

    @Override
    public void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        if (this.kind == 17) {
            // The recordings page: no answer at all counts as offline.
            deliverPage(new PageFailed(0, true));
            return;
        }
        deliver(false, null, message, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String text;
        try {
            ResponseBody body = response.body();
            text = body != null ? body.string() : "";
        } finally {
            response.close();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (Exception ignored) {
            // json stays null: a body that is not a JSON object counts as a failure.
        }
        boolean ok = response.isSuccessful() && json != null && json.optBoolean("success", json.has("data"));
        String message = json != null ? json.optString("message", json.optString("error", "")) : "";
        if (this.kind == 17) {
            deliverPage(ok ? parseReplayPage(json) : new PageFailed(response.code(), false));
            return;
        }
        deliver(ok, json, message, text);
    }

    /**
     * Kind 17: one page of the recordings list (api_live_replay.php?action=list). available
     * defaults to true; the entries come from "replays" (or "vods"), and count is the number of
     * entries the page holds.
     */
    private static PageLoaded parseReplayPage(JSONObject json) {
        JSONArray array = json.optJSONArray("replays");
        if (array == null) {
            array = json.optJSONArray("vods");
        }
        ArrayList items = new ArrayList();
        int length = array != null ? array.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                items.add(LiveReplayUtils.parseLiveReplay(entry));
            }
        }
        return new PageLoaded(json.optBoolean("available", true), items, length);
    }

    /** Kind 17: the page goes to the screen's callback (CallbackDispatcher6 kind 3) on the main thread. */
    private void deliverPage(final AbstractBase3 page) {
        final ValueTransform callback = (ValueTransform) (this.target instanceof Context ? this.second : this.target);
        MAIN.post(() -> callback.invoke(page));
    }

    /** Hands the result to the callback of this kind. */
    private void deliver(final boolean ok, final JSONObject json, final String message, final String text) {
        switch (this.kind) {
            case 4: {
                // Friend request sent from a live stream: the button stays disabled on success
                // and is enabled again on failure so that the user can retry.
                final View button = (View) this.second;
                MAIN.post(() -> button.setEnabled(!ok));
                return;
            }
            case 6:
            case 7: {
                // Marketplace listings (6: my listings and favourites, 7: the board): parsed into a
                // page (null on failure).
                final Object page = (ok || json != null) && text != null
                        ? MarketplaceApi.parseListings((MarketplaceApi) this.second, text) : null;
                final ValueTransform callback = (ValueTransform) this.target;
                MAIN.post(() -> callback.invoke(page));
                return;
            }
            case 26: {
                // Common connections: the users of the first array in the reply, in order.
                final List<JSONObject> items = new ArrayList<>();
                if (ok) {
                    JSONArray array = firstArray(json);
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                final ValueTransform callback = (ValueTransform) this.target;
                MAIN.post(() -> callback.invoke(items));
                return;
            }
            case 2: {
                // The stream key request: the start continues in the LiveStartCallback with the
                // ingest URL and the key, or with null and the error.
                final TripleParamFunction callback = (TripleParamFunction) this.second;
                final String url = ok ? json.optString("rtmp_url", json.optString("url", "")) : "";
                final String key = ok ? json.optString("stream_key", "") : "";
                final boolean found = !url.isEmpty() && !key.isEmpty();
                final String error = message == null || message.isEmpty() ? null : message;
                MAIN.post(() -> callback.invoke(found ? url : null, found ? key : null, error));
                return;
            }
            case 1: {
                // Live chat form post: (success, HTTP-level ok, reply).
                final TripleParamFunction callback = (TripleParamFunction) this.target;
                MAIN.post(() -> callback.invoke(ok, json != null, json));
                return;
            }
            case 23: {
                // Series attach: only a failure is shown, as a toast.
                if (!ok) {
                    final Context context = (Context) this.second;
                    MAIN.post(() -> android.widget.Toast.makeText(context,
                            message == null || message.isEmpty()
                                    ? context.getString(me.velrator.friendstime.R.string.composer_series_error)
                                    : message, 1).show());
                }
                return;
            }
            case 12:
            case 29: {
                // (success, message): the message only on failure.
                final String error = ok ? null : message;
                final ResultCallback4 callback = (ResultCallback4) this.target;
                MAIN.post(() -> callback.invoke(ok, error));
                return;
            }
            case 3:
            case 9: {
                // The reply object, or null when the request failed.
                final ValueTransform callback = (ValueTransform) this.second;
                final JSONObject result = json;
                MAIN.post(() -> callback.invoke(result));
                return;
            }
            default: {
                // Kind 18: the callback gets (success, reply) or the reply alone (kind 17
                // is answered by deliverPage).
                final Object callback = this.target instanceof Context ? this.second : this.target;
                final JSONObject result = json;
                if (callback instanceof ResultCallback4) {
                    MAIN.post(() -> ((ResultCallback4) callback).invoke(ok, result));
                } else if (callback instanceof ValueTransform) {
                    MAIN.post(() -> ((ValueTransform) callback).invoke(result));
                }
            }
        }
    }

    private static JSONArray firstArray(JSONObject json) {
        if (json == null) {
            return null;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            JSONArray array = json.optJSONArray(keys.next());
            if (array != null) {
                return array;
            }
        }
        return null;
    }
}
