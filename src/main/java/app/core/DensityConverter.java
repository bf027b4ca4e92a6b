package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The "memories" card of the home feed: posts of the user from earlier years on this day. load()
 * asks memories.php for them; ResponseCallback (kind 6) parses the answer and posts either the
 * card build (SetUpdateTask 25, a swipeable pager of the memories) or an empty state. The card goes
 * at the top of container and is held in currentCard, its pager in pager. The dp helpers convert
 * with the container's display density.
 */
public final class DensityConverter {
    /**
     * Elapsed-realtime moment before which no new load starts. Dismissing a memory sets it 20 s
     * ahead, so the dismissed memory does not come straight back.
     */
    public static long nextAllowedTime;

    public final Context context;
    public final String token;
    public final ViewGroup container;
    /** Passed as true by the home feed; kept as given. */
    public final boolean flag;
    /** Runs when the card is done (closed or finished); preferred over fallbackAction. */
    public final Action primaryAction;
    public final Action fallbackAction;
    public final OkHttpClient client;
    /** Main-thread handler; the response callback posts all view work here. */
    public final Handler handler;
    /** "hidden_until_ms": the close button of the card hides it for a day (no load before then). */
    public final SharedPreferences prefs;
    public MaterialCardView currentCard;
    public ViewPager2 pager;
    /** The request in flight, if any. */
    public Call call;

    public DensityConverter(Context context, String token, ViewGroup container, boolean flag,
            Action primaryAction, Action fallbackAction) {
        this.context = context;
        this.token = token;
        this.container = container;
        this.flag = flag;
        this.primaryAction = primaryAction;
        this.fallbackAction = fallbackAction;
        this.client = HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext());
        this.handler = new Handler(Looper.getMainLooper());
        this.prefs = context.getApplicationContext().getSharedPreferences("memories_card", Context.MODE_PRIVATE);
    }

    /**
     * Requests today's memories, unless a dismissal happened less than 20 s ago or the card was
     * closed less than a day ago.
     */
    public final void load() {
        if (SystemClock.elapsedRealtime() < nextAllowedTime
                || System.currentTimeMillis() < prefs.getLong("hidden_until_ms", 0L)) {
            return;
        }
        Request request = new Request.Builder()
                .url("https://app.example/ajax/memories.php?action=get")
                .header("Authorization", "Bearer " + token)
                .build();
        Call newCall = client.newCall(request);
        call = newCall;
        newCall.enqueue(new ResponseCallback(6, this));
    }

    public final void refresh() {
        load();
    }

    /** Cancels the request in flight; its callback then reports a failure. */
    public final void cancel() {
        Call pending = call;
        if (pending != null) {
            pending.cancel();
        }
    }

    /** dp to px, rounded to the nearest pixel. */
    public final int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int dpToPx(int value) {
        return dp(value);
    }

    public final int toPx(int value) {
        return dp(value);
    }

    /** Sets the "current / total" label of the memories pager, e.g. "2 / 5". */
    public static void updatePageLabel(ViewPager2 pager, TextView label, DensityConverter converter) {
        RecyclerView.Adapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        // A single memory needs no position label.
        if (count <= 1) {
            label.setVisibility(android.view.View.GONE);
            return;
        }
        label.setVisibility(android.view.View.VISIBLE);
        label.setText((pager.getCurrentItem() + 1) + " / " + count);
    }

    public static void apply(ViewPager2 pager, TextView label, DensityConverter converter) {
        updatePageLabel(pager, label, converter);
    }

    /** Fits the pager's height to its current page. */
    public static void syncPager(ViewPager2 pager) {
        PagerHelper.refresh(pager);
    }
}
