package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controller of the season countdown banner: counts down to the season's countdown event
 * ({@link CountdownTicker} mode 0, every second), re-reads the season every 30 s (mode 1) and
 * tracks how long the banner was visible (other modes: halfway after 5 s, expired after 16 s).
 * Its detail panel opens and closes with {@link ToggleClickListener4} and holds the effects switch
 * ({@link CheckedChangeHandler} kind 7); {@link ActionRunnable4} kind 13 refreshes the season state.
 */
public final class PendingSaver implements View.OnAttachStateChangeListener {

    /** Whether the banner is gone for good: set once its view leaves the window, ticking stops. */
    public static final class Config {
        public boolean enabled;
    }

    public final Context context;
    /** Application context, handed to the season refresh. */
    public final Context payload;
    public final Handler handler = SeasonManager.mainHandler;
    public final Config config = new Config();

    public final View view;
    public final View panel;
    public final View descView;
    public final View anchor;
    /** Effects switch of the detail panel. */
    public final CompoundButton fxSwitch;
    public final TextView dayView;
    public final TextView hourView;
    public final TextView minuteView;
    public final TextView secondView;

    /** Season state and its countdown event; refreshed by hide(). */
    public SeasonInfo info;
    public SeasonSound season;

    public final Runnable ticker = new CountdownTicker(this, 0);
    public final Runnable refresher = new CountdownTicker(this, 1);
    public final Runnable tracker = new CountdownTicker(this, 2);

    public boolean running;
    public boolean paused;
    public boolean visible;
    public boolean touched;
    public boolean halfwayShown;
    public boolean finished;
    public long elapsedMillis;

    public PendingSaver(Context context, View view, View panel, View descView, View anchor,
            CompoundButton fxSwitch, TextView dayView, TextView hourView, TextView minuteView, TextView secondView) {
        this.context = context;
        this.payload = context.getApplicationContext();
        this.view = view;
        this.panel = panel;
        this.descView = descView;
        this.anchor = anchor;
        this.fxSwitch = fxSwitch;
        this.dayView = dayView;
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
        view.addOnAttachStateChangeListener(this);
        view.setOnClickListener(new ToggleClickListener4(this, 0));
        panel.setVisibility(View.GONE);
        hide();
    }

    /** Two digits with a leading zero: 7 gives "07". */
    public static String pad2(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    /**
     * Re-reads the cached season. Without a countdown event, or once it has run out, the banner
     * is hidden.
     */
    public void hide() {
        SeasonInfo current = SeasonManager.getActiveSeason(payload);
        info = current;
        season = current != null ? current.countdown : null;
        boolean show = season != null && season.targetTs * 1000L > current.serverNow();
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The detail panel shows the effects switch in its stored state. */
    public void refreshPanel() {
        fxSwitch.setOnCheckedChangeListener(null);
        fxSwitch.setChecked(SeasonManager.getPrefs(context).getBoolean("fx_on", true));
        fxSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(7, this));
    }

    /** Starts the countdown, the periodic refresh and the visible-time tracking. */
    public void start() {
        running = true;
        paused = false;
        handler.post(ticker);
        handler.postDelayed(refresher, 30000L);
        handler.postDelayed(tracker, 1000L);
    }

    /** Stops every tick; start() resumes. */
    public void stop() {
        running = false;
        paused = true;
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(refresher);
        handler.removeCallbacks(tracker);
    }

    /** After 5 s visible the banner counts as seen. */
    public void onHalfway() {
        if (season != null && info != null) {
            SeasonManager.getPrefs(context).edit().putString("seen", season.key + ":" + info.year).apply();
        }
    }

    /** After 16 s visible the banner is dismissed for this event and removed. */
    public void onExpired() {
        finished = true;
        if (season != null && info != null) {
            SeasonManager.getPrefs(context).edit().putString("dismiss", season.key + ":" + info.year + ":").apply();
        }
        stop();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        config.enabled = true;
        stop();
    }
}
