/*
 * Draws a head-to-head score panel over the activity's content view and keeps it in step with
 * LivePkState updates. applyState is the main entry: it stores the state, creates the host and
 * panel on first need, plays the intro once, refreshes scores and timer, and schedules a
 * one-second tick while the match runs. Gifts reported through onGift go into per-side bonus
 * counters, which homeScore and awayScore add to the displayed totals. When the countdown ends or
 * the state says ended, a result card appears, guarded by resultShown. removeViews detaches
 * everything and clears the stored state. Both entry points hand calls from other threads to the
 * main-looper handler.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rendert die Live-Score-Ueberlagerung: Muenzstand der beiden Seiten, ein Fortschrittsbalken
 * und der Timer. Lokal gemeldete Geschenke werden zum Stand aus {@link LivePkState} addiert.
 */
public final class ScoreOverlay {

    public final LiveCameraActivity activity;
    public final ViewGroup contentView;
    /**
     * Bound to the main looper, so runnables posted here from any thread run where views may be
     * touched.
     */
    public final Handler handler;
    public final float density;

    public FrameLayout overlayLayout;          // eigenes Vollflaechen-Overlay ueber dem Content
    public LinearLayout overlayPanel;          // die obere Score-Leiste
    public TextView homeText;                  // linke Seite
    public TextView timerText;
    public TextView awayText;                  // rechte Seite
    public SplitBarView progressBar;
    public LinearLayout resultCard;

    public LivePkState matchState;             // letzter Spielstand
    public int homeBonus;                      // lokal addierte Muenzen links
    public int awayBonus;                      // lokal addierte Muenzen rechts
    /**
     * Only read in this class: refreshTimer needs it true to build the end result, and while it is
     * true applyState keeps both bonuses.
     */
    public boolean active;
    /**
     * introShown and resultShown are reset together whenever applyState receives a state while
     * none is stored, so a new match replays the intro and the result card.
     */
    public boolean introShown;
    public boolean resultShown;
    public PeriodicTask2 hideRunnable;         // naechster Timer-Tick
    /**
     * Called with the final state when the countdown reaches zero; any exception it throws is
     * ignored.
     */
    public LiveCameraTask2 onFinished;

    public ScoreOverlay(LiveCameraActivity activity) {
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.handler = new Handler(Looper.getMainLooper());
        // Any failure leaves contentView null, and ensureOverlay then returns null on every call,
        // so the overlay never appears.
        ViewGroup content = null;
        try {
            content = activity.findViewById(android.R.id.content);
        } catch (Throwable ignored) {
        }
        this.contentView = content;
    }

    // -----------------------------------------------------------------------
    // Ziffern / Format
    // -----------------------------------------------------------------------

    public final int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(12) is 33 and dp(1) is 2.
        return (int) (value * density);
    }

    /** Kompakte Groessenangabe (1234 -> 1.2K, 1_500_000 -> 1.5M). */
    public static String formatCount(int value) {
        // Negative numbers also take this branch and are printed unchanged.
        if (value < 1000) return String.valueOf(value);
        if (value < 1_000_000) {
            // Locale.ROOT fixes the decimal point as a dot so the ".0K" suffix matches: 1234 gives
            // "1.2K", and 1000 gives "1.0K", which is trimmed to "1K".
            String s = String.format(java.util.Locale.ROOT, "%.1fK", new Object[]{value / 1000.0f});
            return AppUtils6.replace(s, ".0K", "K");
        }
        // 2_500_000 gives "2.5M"; 3_000_000 gives "3.0M", trimmed to "3M".
        String s = String.format(java.util.Locale.ROOT, "%.1fM", new Object[]{value / 1_000_000.0f});
        return AppUtils6.replace(s, ".0M", "M");
    }

    /** Muenzen der linken Seite plus lokal addierte Geschenke, mindestens 0. */
    public final int homeScore(LivePkState state) {
        // Example: server coins 120 plus homeBonus 30 shows 150; the clamp only acts when the sum
        // is negative.
        int total = state.left.coins + homeBonus;
        return total < 0 ? 0 : total;
    }

    /** Muenzen der rechten Seite plus lokal addierte Geschenke, mindestens 0. */
    public final int awayScore(LivePkState state) {
        int total = state.right.coins + awayBonus;
        return total < 0 ? 0 : total;
    }

    // -----------------------------------------------------------------------
    // Overlay-Container (ensureOverlay)
    // -----------------------------------------------------------------------

    /**
     * Legt bei Bedarf ein transparentes, nicht fokussierbares Vollflaechen-FrameLayout an und
     * haengt es in den Content, dann baut es die Score-Leiste ({@link #buildPanel}) hinein.
     */
    public final FrameLayout ensureOverlay() {
        // The host is created once, and every later call returns that same instance.
        if (overlayLayout != null) return overlayLayout;
        ViewGroup content = contentView;
        // Without a content view nothing can be attached, so callers must handle a null host.
        if (content == null) return null;
        try {
            FrameLayout host = new FrameLayout(activity);
            host.setClickable(false);
            host.setFocusable(false);
            content.addView(host, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            try {
                // Raising the host keeps it above content children added earlier; a failure here
                // is ignored and the host is still used.
                host.bringToFront();
            } catch (Throwable ignored) {
            }
            overlayLayout = host;
            buildPanel(host);
            return host;
        } catch (Throwable t) {
            // Any failure while creating or attaching returns null, which applyState and
            // showResultCard treat as no overlay.
            return null;
        }
    }

    /**
     * Baut die dunkle obere Score-Leiste: Muenzstand links/rechts, ein mittiger Timer und ein
     * Fortschrittsbalken darunter. Beginnt unsichtbar (Fade-in durch {@link #animateIntro}).
     */
    public final void buildPanel(FrameLayout host) {
        LiveCameraActivity act = activity;
        LinearLayout panel = new LinearLayout(act);
        panel.setOrientation(LinearLayout.VERTICAL);
        int horizontal = dp(12);
        int top = dp(9);
        int bottom = dp(10);
        android.graphics.drawable.GradientDrawable panelBg = DrawableFactory.paddedBackground(panel, horizontal, top, horizontal, bottom);
        panelBg.setColor(-435482080); // ca. 90 % deckend
        panelBg.setCornerRadius(dp(18));
        panelBg.setStroke(dp(1), 857920494); // Akzent, ca. 20 % deckend
        panel.setBackground(panelBg);
        // The panel starts transparent and GONE; applyState makes it VISIBLE and animateIntro
        // fades it in, so it never pops up at full opacity.
        panel.setAlpha(0.0f);
        panel.setVisibility(View.GONE);
        panel.setClickable(false);

        LinearLayout topRow = new LinearLayout(act);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        // Linke Seite: Name und Muenzen
        TextView money = new TextView(act);
        money.setTextColor(-14494738);
        money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        money.setTypeface(Typefaces.boldTypeface);
        money.setMaxLines(1);
        money.setGravity(Gravity.START);
        // The home and away texts get the same parameters here, which keeps them symmetric around
        // the timer.
        DrawableFactory.setWeightParams(0, -2, 1.0f, money);
        homeText = money;

        // Mitte: Timer
        TextView mid = new TextView(act);
        mid.setTextColor(-1639425);
        mid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        mid.setTypeface(Typefaces.boldTypeface);
        mid.setLetterSpacing(0.04f);
        mid.setGravity(Gravity.CENTER);
        GradientDrawable pill = ViewUtils.paddedBackground(mid, dp(10), dp(3), dp(10), dp(3));
        pill.setColor(1711276032);
        pill.setCornerRadius(dp(11));
        pill.setStroke(dp(1), 1728038973);
        mid.setBackground(pill);
        LinearLayout.LayoutParams midLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        midLp.setMarginStart(dp(8));
        midLp.setMarginEnd(dp(8));
        mid.setLayoutParams(midLp);
        timerText = mid;

        // Rechte Seite: Muenzen und Name
        TextView money2 = new TextView(act);
        money2.setTextColor(-49807);
        money2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        money2.setTypeface(Typefaces.boldTypeface);
        money2.setMaxLines(1);
        money2.setGravity(Gravity.END);
        DrawableFactory.setWeightParams(0, -2, 1.0f, money2);
        awayText = money2;

        // Row order is home, timer, away, matching the left and right sides of LivePkState.
        topRow.addView(homeText);
        topRow.addView(timerText);
        topRow.addView(awayText);

        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLp.bottomMargin = dp(7);
        panel.addView(topRow, rowLp);

        SplitBarView bar = new SplitBarView(this, act);
        panel.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(20)));
        // The bar's progress, side, animator and highlightFraction are later driven by
        // refreshScores and animateIntro.
        progressBar = bar;

        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        panelLp.setMarginStart(dp(14));
        panelLp.setMarginEnd(dp(14));
        // The panel sits 30% of the screen height from the top: a 2400 px display gives a 720 px
        // top margin. animateIntro places its title with the same formula.
        int topMargin = (int) (0.3f * act.getResources().getDisplayMetrics().heightPixels);
        panelLp.topMargin = topMargin;
        host.addView(panel, panelLp);
        overlayPanel = panel;

        // Posted, so TopMarginUpdater runs on the main looper after this method returns and the
        // panel is already in the host.
        host.post(new TopMarginUpdater(host, panel, this));
    }

    public final void removeViews() {
        // The pending tick is cancelled first so it cannot refresh views that are being detached.
        cancelHide();
        try {
            // Each view is removed from whatever parent it has, not assumed to be the host; errors
            // are swallowed so the field reset below always runs.
            LinearLayout card = resultCard;
            if (card != null) {
                android.view.ViewParent parent = card.getParent();
                android.view.ViewGroup container = parent instanceof android.view.ViewGroup
                        ? (android.view.ViewGroup) parent : null;
                if (container != null) container.removeView(card);
            }
            FrameLayout host = overlayLayout;
            if (host != null) {
                android.view.ViewParent parent = host.getParent();
                android.view.ViewGroup container = parent instanceof android.view.ViewGroup
                        ? (android.view.ViewGroup) parent : null;
                if (container != null) container.removeView(host);
            }
        } catch (Throwable ignored) {
        }
        // Clearing matchState makes the next applyState count as a new match, which resets the
        // intro and result flags. homeText, timerText and awayText keep their old references until
        // buildPanel replaces them.
        resultCard = null;
        overlayPanel = null;
        progressBar = null;
        overlayLayout = null;
        matchState = null;
    }

    // -----------------------------------------------------------------------
    // Scores / Fortschrittsbalken / Timer
    // -----------------------------------------------------------------------

    /** Addiert ein lokal gemeldetes Geschenk zur passenden Seite, solange das Duell laeuft. */
    public final void onGift(GiftEvent event) {
        // Off the main thread the event is wrapped in a TaskRunnable11 and posted to the main
        // handler, and this call returns without touching any state.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            TaskRunnable11 task = new TaskRunnable11(this, event, 8);
            handler.post(task);
            return;
        }
        // Gifts count only while a state is stored and its status is "running"; otherwise they are
        // dropped, not queued.
        LivePkState s = matchState;
        if (s != null) {
            int leftId = s.left.userId;
            if (s.status.equals("running")) {
                try {
                    Integer recipient = event.recipientId;
                    int target;
                    // A gift without a recipient counts for the left side. Example: left id 7,
                    // right id 9; recipient 9 with 50 coins adds 50 to awayBonus, a null recipient
                    // adds it to homeBonus, and recipient 12 is ignored.
                    if (recipient != null) {
                        target = recipient;
                    } else {
                        target = leftId;
                    }
                    int coins = event.totalCoins;
                    // Negative totals are clamped to 0 and then skipped by the next check, so a
                    // bonus never shrinks here.
                    if (coins < 0) {
                        coins = 0;
                    }
                    if (coins > 0) {
                        if (target == leftId) {
                            homeBonus += coins;
                        } else {
                            if (target != s.right.userId) {
                                return;
                            }
                            awayBonus += coins;
                        }
                        // Only a counted gift triggers a redraw.
                        refreshScores();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public final void refreshScores() {
        LivePkState s = matchState;
        // Nothing is drawn until applyState has stored a state.
        if (s == null) return;
        int home = homeScore(s);
        int away = awayScore(s);
        int total = home + away;
        TextView homeView = homeText;
        if (homeView != null) {
            String name = s.left.name;
            // Names longer than 12 characters become their first 11 plus an ellipsis, 12 in total;
            // the right name follows the same rule.
            if (name.length() > 12) name = name.substring(0, 11) + "…";
            DrawableFactory.setJoinedText(name, "  ", formatCount(home), homeView);
        }
        TextView awayView = awayText;
        if (awayView != null) {
            String diff = formatCount(away);
            String name = s.right.name;
            if (name.length() > 12) name = name.substring(0, 11) + "…";
            // The away text is mirrored, coins first and then the name, so both counts sit next to
            // the timer.
            DrawableFactory.setJoinedText(diff, "  ", name, awayView);
        }
        float targetFill;
        // With no coins on either side the bar splits evenly. Example: home 300, away 100 gives
        // 300 / 400 = 0.75.
        if (total <= 0) {
            targetFill = 0.5f;
        } else {
            targetFill = (float) home / total;
        }
        SplitBarView bar = progressBar;
        if (bar != null) {
            // The fill stays between 0.04 and 0.96, so a 1000 to 0 score shows 0.96 and the
            // trailing side keeps a sliver.
            float clamped = AppUtils6.coerceFloat(targetFill, 0.04f, 0.96f);
            try {
                ValueAnimator previous = bar.animator;
                // The running animation is cancelled and the new one starts from the bar's current
                // progress, so updates that arrive faster than 520 ms do not jump.
                if (previous != null) previous.cancel();
                ValueAnimator anim = ValueAnimator.ofFloat(bar.progress, clamped);
                anim.setDuration(520L);
                anim.addUpdateListener(new AnimatedFloatUpdater(bar, 1));
                bar.animator = anim;
                anim.start();
            } catch (Throwable t) {
                // If animating fails, the bar is set straight to the target and redrawn.
                bar.progress = clamped;
                bar.invalidate();
            }
        }
        SplitBarView bar2 = progressBar;
        if (bar2 != null) {
            // side becomes -1 when home leads, 1 when away leads, and 0 on a tie or a zero total;
            // the bar is redrawn only when it changes.
            int leader = 0;
            if (total > 0) {
                if (home > away) {
                    leader = -1;
                } else if (away > home) {
                    leader = 1;
                }
            }
            if (bar2.side != leader) {
                bar2.side = leader;
                bar2.invalidate();
            }
        }
        // The timer text is refreshed on every score update as well.
        refreshTimer();
    }

    public final void refreshTimer() {
        LivePkState s = matchState;
        if (s == null) return;
        int leftId = s.left.userId;
        int rightId = s.right.userId;
        String status = s.status;
        TextView timer = timerText;
        // Without a timer view the end-of-match handling below is skipped as well.
        if (timer == null) return;
        LiveCameraActivity act = activity;
        // Status takes priority over the clock: ended and pending show fixed text even if endsAtMs
        // has not passed yet.
        if (status.equals("ended")) {
            timer.setText(act.getString(R.string.score_overlay_ended));
            return;
        }
        if (status.equals("pending")) {
            timer.setText(act.getString(R.string.score_overlay_starting));
            return;
        }
        long now = System.currentTimeMillis();
        // Whole seconds left, truncated: 75_400 ms remaining gives 75, shown as 1:15.
        int remaining = (int) ((s.endsAtMs - now) / 1000L);
        if (remaining <= 0) {
            timer.setText(act.getString(R.string.score_overlay_over));
            // The countdown has run out, so the periodic tick is stopped.
            cancelHide();
            // Runs once, since resultShown blocks later ticks and applyState. The final state
            // takes the totals with bonuses, and equal totals give winner id 0, which
            // showResultCard shows as a draw.
            if (active && !resultShown) {
                resultShown = true;
                int homeScore = homeScore(s);
                LivePkSide left = LivePkSide.copyWithCoins(s.left, homeScore);
                LivePkSide right = LivePkSide.copyWithCoins(s.right, awayScore(s));
                int winner = homeScore > awayScore(s) ? leftId : awayScore(s) > homeScore ? rightId : 0;
                LivePkState end = LivePkState.withEnded(s, left, right, winner);
                // matchState becomes the ended copy, so later refreshes show the ended text
                // instead of counting down.
                matchState = end;
                showResultCard(end);
                try {
                    LiveCameraTask2 cb = onFinished;
                    if (cb != null) cb.invoke(end);
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        int minutes = remaining / 60;
        int seconds = remaining % 60;
        timer.setText(act.getString(R.string.score_overlay_timeleft, String.format("%d:%02d", new Object[]{minutes, seconds})));
        // Above 10 seconds the normal color is set again, which undoes the warning color if the
        // remaining time grows.
        if (remaining > 10) {
            timer.setTextColor(-1639425);
            return;
        }
        // In the last 10 seconds each refresh sets the warning color and restarts a pulse from
        // 1.14 back to 1.0 over 420 ms.
        timer.setTextColor(-14275);
        try {
            timer.animate().cancel();
            timer.setScaleX(1.14f);
            timer.setScaleY(1.14f);
            timer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(420L).start();
        } catch (Throwable ignored) {
        }
    }

    // -----------------------------------------------------------------------
    // Einblend-Animation / Ergebnis-Karte / Timer-Tick
    // -----------------------------------------------------------------------

    public final void animateIntro() {
        LiveCameraActivity act = activity;
        LinearLayout panel = overlayPanel;
        // Without a panel nothing animates, and the title below is skipped as well.
        if (panel != null) {
            try {
                panel.setAlpha(0.0f);
                panel.setScaleX(0.86f);
                panel.setScaleY(0.86f);
                // The panel starts at 86% size and 18 dp above its place, then grows, slides down
                // and fades in over 420 ms.
                panel.setTranslationY(-(float) dp(18));
                panel.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationY(0.0f)
                        .setDuration(420L).start();
                SplitBarView bar = progressBar;
                if (bar != null) {
                    try {
                        // The sweep value runs past both ends of 0..1 over 900 ms and reaches the
                        // bar through AnimatedFloatUpdater kind 0.
                        ValueAnimator wobble = ValueAnimator.ofFloat(-0.25f, 1.25f);
                        wobble.setDuration(900L);
                        wobble.addUpdateListener(new AnimatedFloatUpdater(bar, 0));
                        wobble.addListener(new android.animation.AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(android.animation.Animator animation) {
                                // The sheen sweep is over: the band is hidden again (-1).
                                bar.highlightFraction = -1.0f;
                                bar.invalidate();
                            }
                        });
                        wobble.start();
                    } catch (Throwable ignored) {
                    }
                }
                panel.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            } catch (Throwable ignored) {
                // If the animation setup fails, the panel is made fully opaque so it is not left
                // invisible.
                panel.setAlpha(1.0f);
            }
            FrameLayout host = overlayLayout;
            if (host != null) {
                try {
                    TextView title = new TextView(act);
                    title.setText(act.getString(R.string.score_overlay_intro_title));
                    title.setTextColor(-14275);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
                    title.setTypeface(Typefaces.boldTypeface);
                    title.setLetterSpacing(0.12f);
                    title.setGravity(Gravity.CENTER);
                    title.setAlpha(0.0f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    // The title sits 56 dp above the panel, using the same 30% of screen height.
                    int top = (int) (0.3f * act.getResources().getDisplayMetrics().heightPixels) - dp(56);
                    lp.topMargin = top;
                    host.addView(title, lp);
                    title.setScaleX(0.6f);
                    title.setScaleY(0.6f);
                    // The title scales up from 60% and fades in over 320 ms, after which
                    // ViewFadeOutTask receives the title and host.
                    title.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(320L)
                            .withEndAction(new ViewFadeOutTask(title, host)).start();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Zeigt die Ergebnis-Karte mit Icon, Ueberschrift, optionalem Siegernamen und Muenzstand;
     * nach 6 s wird sie per {@link FadeOutRemover} entfernt.
     */
    public final void showResultCard(LivePkState state) {
        LiveCameraActivity act = activity;
        // ensureOverlay lets a card appear even after the overlay was removed; if no host can be
        // made, nothing is shown.
        FrameLayout host = ensureOverlay();
        if (host == null) return;
        try {
            LinearLayout oldCard = resultCard;
            // Only one card at a time: the previous one is taken off the host before a new one is
            // built.
            if (oldCard != null) host.removeView(oldCard);
        } catch (Throwable ignored) {
        }
        resultCard = null;
        int leftId = state.left.userId;
        int rightId = state.right.userId;
        // Coins are shown as stored in the state: refreshTimer passes totals with bonuses, while
        // applyState passes an ended state unchanged.
        int home = state.left.coins;
        int away = state.right.coins;
        // A draw is either no winner id or equal coins; winnerName stays null when the winner id
        // matches neither side.
        boolean draw = state.winnerUserId == 0 || home == away;
        String winnerName = state.winnerUserId == leftId ? state.left.name
                : state.winnerUserId == rightId ? state.right.name : null;
        // The accent reuses the winning side's text color from buildPanel, and draws use the
        // timer's color.
        int accent = draw ? -1639425 : (state.winnerUserId == leftId ? -14494738 : -49807);
        try {
            LinearLayout card = new LinearLayout(act);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            card.setPadding(dp(26), dp(22), dp(26), dp(20));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(-435482080);
            cardBg.setCornerRadius(dp(24));
            // For a win the stroke keeps the accent's RGB and replaces its alpha byte with 0x88.
            cardBg.setStroke(dp(2), draw ? 857920494 : (0x88000000 | (accent & 0x00FFFFFF)));
            card.setBackground(cardBg);
            card.setClickable(false);

            ImageView icon = new ImageView(act);
            icon.setImageResource(draw ? R.drawable.ic_heart : R.drawable.ic_dm_fire);
            icon.setColorFilter(-14275);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(46), dp(46));
            iconLp.bottomMargin = dp(10);
            icon.setLayoutParams(iconLp);
            card.addView(icon);

            TextView title = new TextView(act);
            title.setText(draw ? act.getString(R.string.score_overlay_result_draw)
                    : act.getString(R.string.score_overlay_result_final));
            title.setTextColor(-14275);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            title.setTypeface(Typefaces.boldTypeface);
            title.setLetterSpacing(0.18f);
            title.setGravity(Gravity.CENTER);
            card.addView(title);

            // The winner line is added only for a win with a non-blank name.
            if (!draw && winnerName != null && !StringsKt.isBlank(winnerName)) {
                TextView winner = new TextView(act);
                winner.setText(winnerName);
                winner.setTextColor(accent);
                winner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                winner.setTypeface(Typefaces.boldTypeface);
                winner.setGravity(Gravity.CENTER);
                winner.setPadding(0, dp(4), 0, 0);
                card.addView(winner);
            }

            TextView diff = new TextView(act);
            diff.setText(act.getString(R.string.score_overlay_result_coins, new Object[]{formatCount(home), formatCount(away)}));
            diff.setTextColor(-7620924);
            diff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            diff.setGravity(Gravity.CENTER);
            diff.setPadding(0, dp(8), 0, 0);
            card.addView(diff);

            FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            cardLp.gravity = Gravity.CENTER;
            host.addView(card, cardLp);
            resultCard = card;

            card.setAlpha(0.0f);
            card.setScaleX(0.62f);
            card.setScaleY(0.62f);
            // The card pops to 106% over 300 ms, and AnimationRunnable kind 1 runs at the end.
            card.animate().alpha(1.0f).scaleX(1.06f).scaleY(1.06f).setDuration(300L)
                    .withEndAction(new AnimationRunnable(card, 1)).start();
            ft.ImageLoader.vibrateNotify(card);

            // FadeOutRemover runs 6 s later on the main handler; a failure before the card is
            // added leaves resultCard null.
            handler.postDelayed(new FadeOutRemover(card, host, this), 6000L);
        } catch (Throwable ignored) {
        }
    }

    public final void cancelHide() {
        PeriodicTask2 r = hideRunnable;
        if (r != null) {
            try {
                // removeCallbacks drops the tick if it has not run yet; the field is cleared even
                // when no tick was pending.
                handler.removeCallbacks(r);
            } catch (Throwable ignored) {
            }
        }
        hideRunnable = null;
    }

    // -----------------------------------------------------------------------
    // Oeffentliche API
    // -----------------------------------------------------------------------

    /**
     * Blendet die Ueberlagerung ein (idempotent) und aktualisiert sie mit dem neuesten Spielstand.
     * Bei {@code ended} wird die Ergebnis-Karte einmalig gezeigt.
     */
    public final void applyState(LivePkState state) {
        // Off the main thread the state is posted to the main handler in a TaskRunnable11 of kind
        // 9, and this call returns.
        boolean onMain = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        if (!onMain) {
            handler.post(new TaskRunnable11(this, state, 9));
            return;
        }
        Activity act = activity;
        // Updates for a finishing or destroyed activity are dropped.
        if (act.isFinishing() || act.isDestroyed()) return;
        try {
            LivePkState old = matchState;
            // With no stored state while inactive, both bonuses start from zero.
            boolean firstState = !active && old == null;
            if (firstState) {
                homeBonus = 0;
                awayBonus = 0;
            } else if (!active) {
                // Bonus einer Seite verwerfen, wenn sich deren Serverstand geaendert hat
                if (old == null) {
                    // Example: old left coins 500 and homeBonus 40; new left coins 540 resets
                    // homeBonus, so the display reads 540, not 580. While active, no bonus is
                    // reset here.
                    homeBonus = 0;
                } else if (state.left.coins != old.left.coins) {
                    homeBonus = 0;
                }
                if (old == null) {
                    awayBonus = 0;
                } else if (state.right.coins != old.right.coins) {
                    awayBonus = 0;
                }
            }
            // A state that arrives when none is stored, such as after removeViews, starts a new
            // match, so the intro and the result card may play again.
            if (old == null) {
                introShown = false;
                resultShown = false;
            }
            // The state is stored before ensureOverlay, so the intro and the refresh below read
            // the new values.
            matchState = state;
            if (ensureOverlay() != null) {
                LinearLayout panel = overlayPanel;
                if (panel != null) panel.setVisibility(View.VISIBLE);
                // The intro plays once per match, on the first state for which an overlay exists.
                if (!introShown) {
                    animateIntro();
                    introShown = true;
                }
                refreshScores();
                if (state.status.equals("ended")) {
                    cancelHide();
                    // An ended state shows the card once and leaves no tick pending.
                    if (!resultShown) {
                        resultShown = true;
                        showResultCard(state);
                    }
                } else {
                    // Noch laufend: nach ~1 s erneut ticken
                    cancelHide();
                    hideRunnable = new PeriodicTask2(14, this);
                    // The tick runs about one second later on the main handler.
                    handler.postDelayed(hideRunnable, 1000L);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
