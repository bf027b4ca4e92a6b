/*
 * Runs as one of three self-reposting polling loops, chosen by kind; holder and target are cast
 * per kind, and other kind values do nothing. Kind 1 updates an audio item's waveform progress and
 * time label every 120 ms while its player plays. Kind 2 refreshes a game timer text view every 15
 * s, or every second near the end. Kind 3 keeps a game card's countdown in step and fetches fresh
 * game info when it is needed. Each loop ends by not reposting once its generation, attachment or
 * activity checks fail.
 */
package app.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PollingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object holder;
    /**
     * For kind 1, a duration in seconds, where 0 or less means asking the player; for kinds 2 and
     * 3, the generation number the task was created for.
     */
    public final int index;

    /**
     * Parameter order is holder, target, index, kind, unlike the field order.
     */
    public PollingTask(Object holder, Object target, int index, int kind) { this.kind = kind; this.holder = holder; this.target = target; this.index = index; }

    @Override public void run() {
        switch (kind) {
            case 1: {
                 FallViewHolder cg = ( FallViewHolder) target;
                 ChatAdapter eg = ( ChatAdapter) holder;
                 MediaPlayer mp = eg.mediaPlayer;
                // The loop ends when there is no player, when another holder is now playing, or
                // before preparation has finished.
                if (mp == null || !Intrinsics.areEqual(eg.playingHolder, cg) || !eg.mediaPrepared) break;
                try {
                    int pos = mp.getCurrentPosition();
                    int dur;
                    // With index 30, dur is 30000 ms, so a position of 15000 gives progress 0.5
                    // and the label "0:15".
                    if (index > 0) {
                        dur = index * 1000;
                    } else {
                        // A non-positive player duration becomes 1 to avoid division by zero; the
                        // clamp then caps progress at 1.
                        dur = mp.getDuration();
                        if (dur <= 0) dur = 1;
                    }
                    float progress = AppUtils6.coerceFloat((float) pos / dur, 0f, 1f);
                    if (cg.waveformView != null) cg.waveformView.setPlayProgress(progress);
                    // A position of 125400 ms gives s = 125, shown as "2:05".
                    int s = pos / 1000;
                    if (cg.durationView != null) cg.durationView.setText(String.format(
                            "%d:%02d", s / 60, s % 60));
                } catch (Exception ignored) {}
                // Reposting happens only while the player is playing, so after a pause the loop
                // stays stopped until a new task is posted.
                if (mp.isPlaying()) ChatAdapter.mainHandler.postDelayed(this, 120);
                break;
            }
            case 2: {
                 Handler mainThreadHandler = GameCardRenderer.mainHandler;
                 TextView tvGameTimer = (TextView) holder;
                 SessionState tag = (SessionState) target;
                try {
                    // A task whose retry count is no longer the newest stops without reposting.
                    if (tag.retryCount != index) break;
                    // A detached view or a finishing or destroyed activity ends the loop; a null
                    // activity does not.
                    if (!tvGameTimer.isAttachedToWindow()) break;
                    Activity activity = GameCardRenderer.findActivity(tvGameTimer.getContext());
                    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) break;
                    long now = SystemClock.elapsedRealtime();
                    // Before the game starts, the active count is refetched at most once every 60
                    // s, measured from fetchedAt.
                    if (!tag.started && (now - tag.fetchedAt) >= 60_000L) GameCardRenderer.fetchActiveCount(tvGameTimer, tag);
                    boolean running = tag.timerJson != null;
                    if (running) GameCardRenderer.renderTimerText(tvGameTimer, tag);
                    long delayMs = 15_000L;
                    if (running) {
                        // With secondsLeft 150 and a start 40 s ago, 110 s remain, so polling
                        // switches to 1 s; at 0 s or above 120 s it stays at 15 s.
                        long elapsedPlaying = (SystemClock.elapsedRealtime() - tag.startedAt) / 1000L;
                        long remainingS = Math.max(0L, tag.secondsLeft - elapsedPlaying);
                        if (remainingS >= 1L && remainingS <= 120L) delayMs = 1_000L;
                    }
                    tvGameTimer.postDelayed(this, delayMs);
                } catch (Throwable ignored) {}
                break;
            }
            case 3: {
                 Handler mainHandler = GameCardRenderer.mainHandler;
                 FrameLayout container = (FrameLayout) holder;
                 AdState ad = (AdState) target;
                try {
                    // A stale generation, a container tag that no longer equals peerId, a detached
                    // container or a missing or finishing activity ends the loop.
                    if (ad.requestSequence != index) break;
                    if (!Intrinsics.areEqual(container.getTag(), ad.peerId)) break;
                    if (!container.isAttachedToWindow()) break;
                    Activity activity2 = (Activity) ad.activityRef.get();
                    if (activity2 == null || activity2.isFinishing() || activity2.isDestroyed()) break;
                    // Hintergrund-View → nur in 5s neu prüfen.
                    if (container.getWindowVisibility() != View.VISIBLE) {
                        container.postDelayed(this, 5_000L);
                    } else {
                        long now = SystemClock.elapsedRealtime();
                        JSONObject state = ad.gameJson;
                        if (state == null) {
                            // Kein State: höchstens alle 10s nachladen.
                            if (!ad.loading && (now - ad.fetchStartedAt) >= 10_000L) GameCardRenderer.fetchGameInfo(container, ad);
                            // Without state, the loop polls every second but fetches only when no
                            // load is running and at least 10 s have passed since the last fetch
                            // began.
                            container.postDelayed(this, 1_000L);
                        } else {
                            boolean ticking = GameCardRenderer.needsTicking(state);
                            if (ticking) {
                                GameCardRenderer.updateCountdownTexts(container, ad, state);
                                // Once the countdown reaches zero, a refetch runs at most every 2
                                // s until the state changes.
                                if (GameCardRenderer.remainingSeconds(ad) <= 0L && !ad.loading && (now - ad.fetchStartedAt) >= 2_000L) {
                                    GameCardRenderer.fetchGameInfo(container, ad);
                                }
                            }
                            boolean revealed = GameCardRenderer.isRevealed(state);
                            if (!revealed && !ad.loading && (now - ad.fetchStartedAt) >= 10_000L) GameCardRenderer.fetchGameInfo(container, ad);
                            // Game state that is both revealed and not ticking ends the loop.
                            if (ticking || !revealed) container.postDelayed(this, 1_000L);
                        }
                    }
                } catch (Throwable ignored) {}
                break;
            }
        }
    }
}
