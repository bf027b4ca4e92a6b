/*
 * Builds and runs a full-screen celebration dialog for one AchievementData. onCreate assembles the
 * whole view tree in code and keeps the badge and particle views in fields. onStart runs each time
 * the dialog is shown: it starts the badge pulse and the particle burst unless reduced motion
 * applies, plays an optional raw sound and triggers a vibration. onStop stops the pulse and clears
 * the particles, so the next onStart begins from an empty layer. describeCounts supplies the
 * rewards line; when nothing is rewarded it returns an empty string, and onCreate then leaves the
 * rewards pill out.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import me.velrator.friendstime.AchievementBadgeView;
import me.velrator.ftui.FtuiPill;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * Full-screen dialog celebrating an unlocked achievement: a particle layer
 * behind a centred card with the badge, title, description, rewards and two
 * buttons.
 */
public final class AchievementDialog extends Dialog {

    public final AchievementData achievement;
    /**
     * This field and particles stay null until onCreate builds the views, which is why onStart and
     * onStop check both before use.
     */
    public AchievementBadgeView badgeView;
    public ConfettiView particles;
    public long openedAt;
    /** When the share pill last started a share (elapsedRealtime); ViewClickHandler 2 blocks repeats within a second. */
    public long lastShareTime;

    /**
     * Uses the platform translucent, title-less full-screen theme, so the dimmed window set up in
     * onCreate covers the whole screen.
     */
    public AchievementDialog(Context context, AchievementData achievement) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.achievement = achievement;
    }

    /**
     * Multiplies by the display density and truncates toward zero, so at density 2.75 dp(36) is 99
     * px and dp(1) is 2 px.
     */
    public final int dp(int v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Adds one formatted string per positive reward, XP first and then coins, so a zero or
     * negative count contributes nothing. The -1 limit means the join never truncates. With 50 XP
     * and 0 coins the result is the XP text alone with no separator, and with both at zero it is
     * the empty string.
     */
    public final String describeCounts(AchievementData a) {
        ArrayList entries = new ArrayList<>();
        if (a.rewardXp > 0) {
            String t = getContext().getString(2131962222, Integer.valueOf(a.rewardXp));
            entries.add(t);
        }
        if (a.rewardCoins > 0) {
            String t = getContext().getString(2131962221, Integer.valueOf(a.rewardCoins));
            entries.add(t);
        }
        return CollectionsKt.joinToString(entries, " · ", "", "", -1, "...", null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before the
        // setContentView call at the end of this method.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            // A mostly opaque black backdrop, with the window stretched to MATCH_PARENT (-1) in
            // both directions.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
            window.setLayout(-1, -1);
        }
        Context context = getContext();
        context.getClass();
        // The light-UI context is used only for the two pills; every other view is created on the
        // dialog's own context.
        Context uiCtx = AppHelpers4.withLightUiMode(context);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        // Added to root first, so it is drawn beneath the scroll view that is added last;
        // importance 2 hides it from accessibility services.
        ConfettiView particles = new ConfettiView(context);
        particles.setImportantForAccessibility(2);
        this.particles = particles;
        root.addView(particles, new android.widget.FrameLayout.LayoutParams(-1, -1));
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(dp(36), dp(48), dp(36), dp(48));
        AchievementBadgeView badge = new AchievementBadgeView(context);
        String icon = achievement.icon;
        String description = achievement.description;
        // A blank icon falls back to a fixed emoji, so the badge never renders empty.
        if (StringUtils.isBlank(icon)) {
            icon = "\ud83c\udfc6";
        }
        badge.setEmoji(icon);
        // Full progress with no animation, and unlocked, so the badge shows its completed state
        // from the first frame.
        badge.setProgress(1.0f, false);
        badge.setRingTint(Color.parseColor("#FFD83D"));
        badge.setLocked(false);
        badge.setImportantForAccessibility(2);
        this.badgeView = badge;
        int s = dp(180);
        card.addView(badge, new android.widget.LinearLayout.LayoutParams(s, s));
        TextView mainLabel = new TextView(context);
        TextViewCompat.setTextAppearance(mainLabel, 2132017820);
        mainLabel.setText(context.getString(2131956439));
        mainLabel.setTextColor(Color.parseColor("#E6FFFFFF"));
        mainLabel.setLetterSpacing(0.15f);
        mainLabel.setTypeface(Typeface.create(Fonts.sansTypeface, 1));
        mainLabel.setGravity(Gravity.CENTER);
        mainLabel.setPadding(0, dp(28), 0, 0);
        card.addView(mainLabel);
        TextView title = new TextView(context);
        TextViewCompat.setTextAppearance(title, 2132017822);
        String titleText = achievement.title;
        if (StringUtils.isBlank(titleText)) {
            titleText = context.getString(2131956438);
            titleText.getClass();
        }
        title.setText(titleText);
        title.setTextColor(ContextCompat.getColor(context, 2131099819));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(6), 0, 0);
        ViewCompat.setAccessibilityHeading(title, true);
        card.addView(title);
        // The description row is added only when there is text, so the card shrinks instead of
        // showing an empty line.
        if (!StringUtils.isBlank(description)) {
            TextView desc = new TextView(context);
            TextViewCompat.setTextAppearance(desc, 2132017819);
            desc.setText(description);
            desc.setTextColor(Color.parseColor("#CCFFFFFF"));
            desc.setGravity(Gravity.CENTER);
            desc.setLineSpacing(0f, 1.2f);
            desc.setPadding(0, dp(8), 0, 0);
            card.addView(desc);
        }
        String rewardsText = describeCounts(achievement);
        // describeCounts returns an empty string when no reward is positive, and in that case no
        // pill is added.
        if (rewardsText.length() > 0) {
            TextView rewards = new TextView(context);
            TextViewCompat.setTextAppearance(rewards, 2132017825);
            rewards.setText(rewardsText);
            rewards.setTextColor(Color.parseColor("#0F172A"));
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(0);
            bg.setCornerRadius((float)dp(20));
            bg.setColor(Color.parseColor("#FFD83D"));
            rewards.setBackground(bg);
            rewards.setPadding(dp(18), dp(8), dp(18), dp(8));
            rewards.setGravity(Gravity.CENTER);
            rewards.setContentDescription(context.getString(2131962220, rewardsText));
            LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = dp(18);
            card.addView(rewards, lp);
        }
        LinearLayout btnRow = DrawableFactory.createLinearLayout(context, 0, 17);
        LinearLayout.LayoutParams btnLp = new android.widget.LinearLayout.LayoutParams(-1, -2);
        btnLp.topMargin = dp(28);
        btnRow.setLayoutParams(btnLp);
        FtuiPill viewPill = new FtuiPill(uiCtx);
        viewPill.setPillStyle(1);
        viewPill.setPillSize(2);
        viewPill.setText(context.getString(2131956440));
        viewPill.setOnClickListener(new ViewClickHandler(2, this));
        // Both pills get width 0 and weight 1, so they split the row equally; their 8 dp margins
        // form a 16 dp gap between them.
        LinearLayout.LayoutParams viewLp = new android.widget.LinearLayout.LayoutParams(0, -2, 1f);
        viewLp.setMarginEnd(dp(8));
        btnRow.addView(viewPill, viewLp);
        FtuiPill doneBtn = new FtuiPill(uiCtx);
        doneBtn.setPillStyle(0);
        doneBtn.setPillSize(2);
        doneBtn.setText(context.getString(2131951928));
        doneBtn.setOnClickListener(new TaggedClickListener(doneBtn, this, 4));
        LinearLayout.LayoutParams doneLp = new android.widget.LinearLayout.LayoutParams(0, -2, 1f);
        doneLp.setMarginStart(dp(8));
        btnRow.addView(doneBtn, doneLp);
        card.addView(btnRow);
        // The card is centred in a frame that fills the scroll view's viewport through
        // setFillViewport. Short content therefore sits vertically centred, while content taller
        // than the screen can still scroll.
        FrameLayout centeredCard = new FrameLayout(context);
        android.widget.FrameLayout.LayoutParams cardLp = new android.widget.FrameLayout.LayoutParams(-1, -2);
        cardLp.gravity = Gravity.CENTER;
        centeredCard.addView(card, cardLp);
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(centeredCard, new android.widget.FrameLayout.LayoutParams(-1, -1));
        root.addView(scroll, new android.widget.FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Animations are skipped when reduced motion is forced or system animations are off.
        boolean reduceMotion = false;
        try {
            Context ctx = getContext();
            ctx.getClass();
            // The app's reduced-motion preference, or system animations switched off.
            reduceMotion = MotionUtils.isReducedMotion(ctx);
        } catch (Throwable t) {
            // Any failure reading the setting counts as motion allowed, so the animations still
            // run.
            reduceMotion = false;
        }
        if (!reduceMotion) {
            AchievementBadgeView badge = this.badgeView;
            if (badge != null) {
                badge.startPulse();
            }
            ConfettiView particles = this.particles;
            if (particles != null) {
                particles.clearParticles();
                // Clears leftovers from an earlier showing, then posts DeferredTask4 to the view's
                // message queue instead of running it immediately.
                particles.post(new DeferredTask4(26, particles));
            }
        }
        Context context = getContext();
        context.getClass();
        try {
            // The sound is looked up by resource name at run time. Identifier 0 means no such raw
            // resource exists, and the sound is skipped.
            int identifier = context.getResources().getIdentifier("achievement_unlock", "raw", context.getPackageName());
            if (identifier != 0) {
                MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), identifier);
                if (player != null) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setUsage(10).setContentType(4).build());
                    player.setVolume(0.85F, 0.85F);
                    // The player is released once the sound has played.
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            }
        } catch (Throwable e) {
            // Any error while loading or playing is only logged, so a missing or broken sound
            // never stops the dialog from showing.
            Log.w("AchievementHelper", "playUnlockSound failed", e);
        }
        // The vibration runs whether or not reduced motion applies.
        AppUtils6.vibrateNotify(this.badgeView);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Undoes what onStart started; the next onStart clears the particle layer again before
        // posting a new burst.
        AchievementBadgeView badge = this.badgeView;
        if (badge != null) {
            badge.stopPulse();
        }
        ConfettiView particles = this.particles;
        if (particles != null) {
            particles.clearParticles();
        }
    }
}
