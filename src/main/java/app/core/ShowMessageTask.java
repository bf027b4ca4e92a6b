/*
 * Runs one of several live stream UI updates on the player activity, picked by the kind code and
 * driven by a single string value. The kinds cover: a welcome or left notice, removing a
 * participant, reacting to connection-state text, a heart banner, starting HLS playback of a URL,
 * the host leaving, and an error banner. Kinds 1 to 6 first return when the activity is finishing
 * or destroyed, so tasks posted after the screen closes do nothing. The two-argument constructor
 * always uses kind 0.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;
import android.graphics.Typeface;

public final class ShowMessageTask implements Runnable {

    public final int kind;
    public final LiveStreamPlayerActivity activity;
    public final String value;

    public ShowMessageTask(String value, LiveStreamPlayerActivity activity) {
        this.kind = 0;
        this.value = value;
        this.activity = activity;
    }

    public ShowMessageTask(int kind, String value, LiveStreamPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String message = this.value;
                LiveStreamPlayerActivity owner = this.activity;
                // A non-null value is put into the welcome string and shown as a success banner. A
                // null value shows the left-room toast instead.
                if (message != null) {
                    String name = owner.getString(R.string.live_stream_welcome_message, message);
                    MessageBanner.showSuccess(owner, name);
                    return;
                } else {
                    AppHelpers5.showStringToast(R.string.live_stream_left_room, owner, owner);
                    return;
                }
            case 1:
                LiveStreamPlayerActivity owner2 = this.activity;
                String value = this.value;
                if (owner2.isFinishing() || owner2.isDestroyed()) {
                    return;
                }
                // The participant's pending entry is removed and closed, with close errors
                // ignored, before its cache entry is dropped. The list is then rendered again with
                // false.
                ParticipantView jobRemove = (ParticipantView) owner2.pendingJobs.remove(value);
                if (jobRemove != null) {
                    try {
                        jobRemove.close();
                    } catch (Throwable unused) {
                    }
                }
                owner2.cache.remove(value);
                owner2.renderParticipants(false);
                return;
            case 2:
                LiveStreamPlayerActivity owner3 = this.activity;
                String value2 = this.value;
                if (owner3.isFinishing() || owner3.isDestroyed()) {
                    return;
                }
                // Only the five connection states below do anything. connected and reconnected
                // both reset the retry count and the error and away flags, show ok and hide the
                // overlay text. disconnected and failed schedule a reconnect. reconnecting only
                // changes the status.
                switch (value2) {
                    case "reconnected":
                        owner3.reconnectAttempts = 0;
                        owner3.hasError = false;
                        owner3.guestAway = false;
                        owner3.setStatus("ok");
                        owner3.hideOverlayText();
                        return;
                    case "disconnected":
                        owner3.scheduleReconnect();
                        return;
                    case "failed":
                        owner3.scheduleReconnect();
                        return;
                    case "reconnecting":
                        owner3.setStatus("reconnecting");
                        return;
                    case "connected":
                        owner3.reconnectAttempts = 0;
                        owner3.hasError = false;
                        owner3.guestAway = false;
                        owner3.setStatus("ok");
                        owner3.hideOverlayText();
                        return;
                    default:
                        return;
                }
            case 3:
                LiveStreamPlayerActivity owner4 = this.activity;
                String value3 = this.value;
                if (owner4.isFinishing() || owner4.isDestroyed()) {
                    return;
                }
                // Same steps as kind 1, applied to this id.
                ParticipantView jobRemove2 = (ParticipantView) owner4.pendingJobs.remove(value3);
                if (jobRemove2 != null) {
                    try {
                        jobRemove2.close();
                    } catch (Throwable unused2) {
                    }
                }
                owner4.cache.remove(value3);
                owner4.renderParticipants(false);
                return;
            case 4:
                final LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                String text = this.value;
                if (liveStreamPlayerActivity.isFinishing() || liveStreamPlayerActivity.isDestroyed()) {
                    return;
                }
                FrameLayout frameLayout = null;
                try {
                    // The heart banner needs the activity's content root as a FrameLayout. A
                    // failed lookup or cast is caught and leaves the view null, which ends the
                    // branch.
                    frameLayout = (FrameLayout) liveStreamPlayerActivity.findViewById(android.R.id.content);
                } catch (Throwable unused3) {
                }
                if (frameLayout == null) {
                    return;
                }
                // A banner still on screen is detached first so only one is shown. Its pending
                // timeout later sees that overlayView has changed and does nothing.
                View view = liveStreamPlayerActivity.overlayView;
                if (view != null) {
                    try {
                        ViewParent parent = view.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(view);
                        }
                    } catch (Throwable unused4) {
                    }
                }
                // Sizes are in dp scaled by density. At density 2.0 the padding is 32 px by 24 px,
                // the corner radius 36 px and the stroke 4 px.
                final float f = liveStreamPlayerActivity.getResources().getDisplayMetrics().density;
                final LinearLayout linearLayout = new LinearLayout(liveStreamPlayerActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                int i6 = (int) (16 * f);
                linearLayout.setPadding(i6, (int) (12 * f), i6, (int) (f * 12));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius((int) (18 * f));
                gradientDrawable.setColor(liveStreamPlayerActivity.getColor(R.color.live_card_bg));
                gradientDrawable.setStroke((int) (2 * f), liveStreamPlayerActivity.getColor(R.color.stream_exit_button_border));
                linearLayout.setBackground(gradientDrawable);
                linearLayout.setElevation((int) (8 * f));
                ImageView imageView = new ImageView(liveStreamPlayerActivity);
                imageView.setImageResource(R.drawable.ic_heart_filled);
                imageView.setColorFilter(liveStreamPlayerActivity.getColor(R.color.live_hint));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (22 * f), (int) (f * 22));
                layoutParams.setMarginEnd((int) (12 * f));
                imageView.setLayoutParams(layoutParams);
                LinearLayout linearLayout2 = new LinearLayout(liveStreamPlayerActivity);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 1 lets the text column take the room left after the 22 dp
                // icon and its 12 dp end margin; the height wraps its content.
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView textView = new TextView(liveStreamPlayerActivity);
                textView.setText(liveStreamPlayerActivity.getString(R.string.live_stream_heart));
                TextViewCompat.setTextAppearance(textView, R.style.BoldAppearance);
                textView.setTextColor(liveStreamPlayerActivity.getColor(R.color.live_hint));
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                TextView textView2 = new TextView(liveStreamPlayerActivity);
                textView2.setText(text);
                TextViewCompat.setTextAppearance(textView2, R.style.BodyAppearance);
                textView2.setTextColor(textView2.getContext().getColor(R.color.live_entry_text));
                linearLayout2.addView(textView);
                linearLayout2.addView(textView2);
                linearLayout.addView(imageView);
                linearLayout.addView(linearLayout2);
                // Full width and wrapped height, pinned to the top 64 dp down with 14 dp margins
                // on each side.
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
                layoutParams2.gravity = Gravity.TOP;
                layoutParams2.setMargins((int) (14 * f), (int) (64 * f), (int) (14 * f), 0);
                linearLayout.setLayoutParams(layoutParams2);
                // The banner starts invisible and 30 dp up so the 260 ms animation below can fade
                // and slide it into place.
                linearLayout.setAlpha(0.0f);
                linearLayout.setTranslationY(-((int) (30 * f)));
                // overlayView marks the current banner; the dismiss code compares against it
                // before and after fading.
                liveStreamPlayerActivity.overlayView = linearLayout;
                frameLayout.addView(linearLayout);
                // Fades the banner out and detaches it; runs on tap or after the timeout
                final Runnable remove = new Runnable() {
                    @Override
                    public void run() {
                        // Once a fade has finished and cleared overlayView, a later tap or timeout
                        // for this banner returns at once. The same happens for a banner that a
                        // newer one has replaced.
                        if (liveStreamPlayerActivity.overlayView != linearLayout) {
                            return;
                        }
                        linearLayout.animate().alpha(0.0f).translationY(-((int) (30 * f))).setDuration(340L).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ViewParent parent = linearLayout.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(linearLayout);
                                }
                                // The marker is cleared only if no newer banner replaced this one
                                // during the 340 ms fade.
                                if (liveStreamPlayerActivity.overlayView == linearLayout) {
                                    liveStreamPlayerActivity.overlayView = null;
                                }
                            }
                        }).start();
                    }
                };
                linearLayout.setOnClickListener(view2 -> remove.run());
                linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(260L).start();
                try {
                    // A short 60 ms buzz. A missing vibrator service or an error from the call is
                    // ignored.
                    Object systemService = liveStreamPlayerActivity.getSystemService("vibrator");
                    Vibrator vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
                    if (vibrator != null) {
                        vibrator.vibrate(60L);
                    }
                } catch (Throwable unused5) {
                }
                // The banner is dismissed after 12 seconds unless a tap or a newer banner got
                // there first.
                liveStreamPlayerActivity.mainHandler.postDelayed(remove, 12000L);
                return;
            case 5:
                LiveStreamPlayerActivity owner5 = this.activity;
                String playlistUrl = this.value;
                if (owner5.isFinishing() || owner5.isDestroyed()) {
                    return;
                }
                try {
                    // Live playback aims at the configured target offset within the min and max
                    // bounds. The player may change speed between 0.97 and 1.03 to stay there.
                    MediaItem build = new MediaItem.Builder().setUri(Uri.parse(playlistUrl)).setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(LiveUiConfig.viewerHlsTargetOffsetMs).setMinOffsetMs(LiveUiConfig.viewerHlsMinOffsetMs).setMaxOffsetMs(LiveUiConfig.viewerHlsMaxOffsetMs).setMinPlaybackSpeed(0.97f).setMaxPlaybackSpeed(1.03f).build()).build();
                    // player is read again before each call, so if it is null those calls are
                    // skipped. Any error while building or starting the item ends the branch
                    // silently.
                    Player player = owner5.player;
                    if (player != null) {
                        player.setMediaItem(build);
                    }
                    Player player2 = owner5.player;
                    if (player2 != null) {
                        player2.prepare();
                    }
                    Player player3 = owner5.player;
                    if (player3 != null) {
                        player3.setPlayWhenReady(true);
                    }
                    return;
                } catch (Throwable unused6) {
                    return;
                }
            case 6:
                LiveStreamPlayerActivity owner6 = this.activity;
                String softText = this.value;
                // isHost is cleared even when the activity is already closing.
                owner6.isHost = false;
                if (owner6.isFinishing() || owner6.isDestroyed()) {
                    return;
                }
                // The value detail closes the screen through closeOnce. Any other value shows the
                // host-left banner, and its button action is given the same value.
                if (softText.equals("detail")) {
                    owner6.closeOnce();
                    return;
                }
                String hostLeftTitle = owner6.getString(R.string.live_stream_host_left_title);
                String hostLeftBody = owner6.getString(R.string.live_stream_host_left_message);
                String name2 = owner6.getString(R.string.live_stream_host_right_btn);
                owner6.showBanner(hostLeftTitle, hostLeftBody, name2, new StreamAction(11, softText, owner6));
                return;
            default:
                // Any other kind shows the value as an error banner, without the finishing check.
                String message2 = this.value;
                LiveStreamPlayerActivity owner7 = this.activity;
                MessageBanner.showError(owner7, message2);
                return;
        }
    }
}
