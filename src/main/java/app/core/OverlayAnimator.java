/*
 * Turns gift events into short-lived animated views inside a FrameLayout overlay. show() first
 * adds a one-line text feed for every animation type except "banner", then dispatches on the type
 * to a sparkle, rocket, fullscreen, banner or fallback floating-emoji effect. Each effect builds
 * its views, starts AnimatorSets on them and posts cleanup or follow-up runnables to a main-looper
 * Handler, with delays chosen to land after the matching animations end. The viewer fields decide
 * whether text reads as "received", and activeFloatingCount limits how many fallback emojis are
 * added. Calls must come from the UI thread because the methods create and add views directly.
 */
package app.core;

import ft.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;

public final class OverlayAnimator {

    /**
     * Used as the Context for every created view, for the banner's inflater and for string
     * lookups.
     */
    public final ActionHost activity;
    public final FrameLayout container;
    /**
     * Bound to the main looper, so every delayed removal, trail and follow-up runnable runs on the
     * UI thread.
     */
    public final Handler handler;

    /**
     * Cubic-bezier ease-out shared by the feed slide, the sparkle particles' outward paths and the
     * floating emoji's rise and drift driver: fast start, soft settle.
     */
    public final PathInterpolator easeOutInterpolator;
    public final PathInterpolator easeInOutInterpolator;

    /**
     * Incremented once per emoji added by showFloatingText; that method returns early once it
     * reaches maxFloating (14).
     */
    public int activeFloatingCount;
    public final int maxFloating = 14;
    /**
     * Fallback used only when an event carries no positive recipientId.
     */
    public boolean viewerIsRecipient;
    /**
     * Compared with an event's positive recipientId; a value of 0 or less never matches, so such a
     * viewer is treated as "not the recipient".
     */
    public int viewerUserId;

    public OverlayAnimator(ActionHost activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
        this.handler = new Handler(Looper.getMainLooper());

        // easing naturel, pas “game FX”
        this.easeOutInterpolator = new PathInterpolator(0.16f, 1f, 0.3f, 1f);
        this.easeInOutInterpolator = new PathInterpolator(0.65f, 0f, 0.35f, 1f);
    }

    /**
     * Entry point for one gift event. Feed line, effect views and scheduled runnables are all
     * created per call; nothing here waits for earlier effects to finish, so overlapping events
     * stack their views in the container.
     */
    public void show(GiftEvent event) {
        String emoji = event.giftEmoji;
        String anim = event.animationType;

        // Banner events skip the feed line because showBanner renders its own sender, recipient
        // and gift text.
        if (!anim.equals("banner")) {
            TextView feed = new TextView(activity);

            String sender = event.senderName;
            String recipient = event.recipientName;
            Integer recipientId = event.recipientId;
            boolean received;
            // A positive recipientId wins: e.g. recipientId 42 with viewerUserId 42 gives
            // received, while viewerUserId 0 gives not received even though no comparison
            // succeeds. Without a positive id, viewerIsRecipient decides.
            if (recipientId != null && recipientId > 0) {
                int viewerId = viewerUserId;
                received = viewerId > 0 && recipientId == viewerId;
            } else {
                received = viewerIsRecipient;
            }

            // Received gifts get a space plus the gift_received string; otherwise a non-blank
            // recipient name gets an arrow prefix; a null or blank name leaves the text empty.
            String recipientText = "";
            if (received) {
                recipientText = TextConcat.concat(" ", feed.getContext().getString(R.string.gift_received));
            } else if (recipient != null && !StringsKt.isBlank(recipient)) {
                recipientText = " → " + recipient; // flèche douce, premium
            }

            String giftName = event.giftName;
            int qty = event.amount;

            // Amount 3 gives " x3"; 1 or less adds nothing. Sender "Sam", recipient "Lee", gift
            // "Rose", amount 3 yields "Sam → Lee · <emoji> Rose x3".
            String qtyText = qty > 1 ? " x" + qty : "";
            feed.setText(sender + recipientText + " · " + emoji + " " + giftName + qtyText);

            feed.setTextSize(13f);
            feed.setTextColor(feed.getContext().getColor(R.color.white));
            // ARGB translucent black behind white text, so the line stays readable over the camera
            // image.
            feed.setBackgroundColor(0xCC000000);
            feed.setPadding(24, 12, 24, 12);
            // Starts invisible; the fade-in animator below brings it to full alpha.
            feed.setAlpha(0f);

            FrameLayout.LayoutParams feedParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
            );

            // Keeps the line at least 200 px above the bottom: height 1920 gives 384, while a
            // container not yet laid out (height 0) falls back to 200.
            int safeBottom = (int) (container.getHeight() * 0.2f);
            feedParams.bottomMargin = safeBottom < 200 ? 200 : safeBottom;
            feed.setLayoutParams(feedParams);
            container.addView(feed);

            // Timeline: fade in 0–350 ms, rise from 40 px below over 450 ms, fade out 3200–3800
            // ms.
            AnimatorSet ps = new AnimatorSet();

            Animator in = ObjectAnimator.ofFloat(feed, View.ALPHA, 0f, 1f).setDuration(350);

            Animator slide = ObjectAnimator.ofFloat(feed, View.TRANSLATION_Y, 40f, 0f).setDuration(450);
            slide.setInterpolator(easeOutInterpolator);

            Animator out = ObjectAnimator.ofFloat(feed, View.ALPHA, 1f, 0f).setDuration(600);
            out.setStartDelay(3200);

            ps.playTogether(in, slide, out);
            ps.start();

            // Posted at 3900 ms, 100 ms after the feed's fade-out ends, so the view is already
            // transparent when RemoveViewRunnable runs.
            handler.postDelayed(new RemoveViewRunnable(this, feed, 0), 3900);
        }

        // An unknown animationType falls to the default branch, which already has a feed line from
        // above.
        switch (anim) {
            case "sparkle":
                int sw0 = container.getWidth();
                Integer w0 = sw0 > 0 ? sw0 : null;
                // A width of 0 means the container has not been measured yet; 1080 is then used so
                // sizes stay positive.
                int sw = (w0 != null) ? w0 : 1080;

                container.getHeight();

                // Glow doux
                View glow = new View(activity);
                glow.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                glow.setAlpha(0f);

                // Glow square is 70% of the width (1080 gives 756 px), and the radius of 35% (378
                // px) is half that side, so the gradient fades out at the square's edges.
                int glowSize = (int) (sw * 0.70f);
                FrameLayout.LayoutParams gp = new FrameLayout.LayoutParams(glowSize, glowSize, Gravity.CENTER);
                glow.setLayoutParams(gp);

                GradientDrawable radial = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0x33FFD700, 0x00FFFFFF} // doré discret
                );
                radial.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                radial.setGradientRadius(sw * 0.35f);
                glow.setBackground(radial);
                container.addView(glow);

                // Emoji hero — effet “glass” (shadow + micro mouvement)
                TextView hero = new TextView(activity);
                hero.setText(emoji);
                hero.setTextSize(100f);
                hero.setAlpha(0f);
                hero.setShadowLayer(50f, 0f, 0f, 0xFFFFD700);

                FrameLayout.LayoutParams hp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                );
                hero.setLayoutParams(hp);
                container.addView(hero);

                // Sparkle timeline: glow alpha 0→0.7→0 over 3800 ms; hero fades in over 400 ms,
                // pops with overshoot for 900 ms, wiggles for 2400 ms, breathes from 900 to 2700
                // ms and fades out from 3000 to 3800 ms.
                AnimatorSet sps = new AnimatorSet();

                // 1) fond fade (lent)
                Animator bFade = ObjectAnimator.ofFloat(glow, View.ALPHA, 0f, 0.7f, 0f).setDuration(3800);

                // 2) emoji pop (doux, avec fin précise)
                Animator sIn = ObjectAnimator.ofFloat(hero, View.ALPHA, 0f, 1f).setDuration(400);

                Animator sPopX = ObjectAnimator.ofFloat(hero, View.SCALE_X, 0.2f, 1.4f, 1.0f).setDuration(900);
                sPopX.setInterpolator(new OvershootInterpolator(2.2f));

                Animator sPopY = ObjectAnimator.ofFloat(hero, View.SCALE_Y, 0.2f, 1.4f, 1.0f).setDuration(900);
                sPopY.setInterpolator(new OvershootInterpolator(2.2f));

                // 3) micro wiggle
                Animator sWiggle = ObjectAnimator.ofFloat(
                        hero, View.ROTATION,
                        -8f, 8f, -6f, 4f, 0f
                ).setDuration(2400);

                // 4) micro “breathing” (sans agressivité)
                Animator sBreatheX = ObjectAnimator.ofFloat(
                        hero, View.SCALE_X,
                        1.0f, 1.08f, 1.0f, 1.08f, 1.0f
                ).setDuration(1800);
                // Breathing also animates scale, so it waits the 900 ms the pop takes; starting
                // earlier would make both animators set the same property at once.
                sBreatheX.setStartDelay(900);

                Animator sBreatheY = ObjectAnimator.ofFloat(
                        hero, View.SCALE_Y,
                        1.0f, 1.08f, 1.0f, 1.08f, 1.0f
                ).setDuration(1800);
                sBreatheY.setStartDelay(900);

                // 5) sortie propre
                Animator sOut = ObjectAnimator.ofFloat(hero, View.ALPHA, 1f, 0f).setDuration(800);
                // Fade-out ends at 3800 ms, together with the glow animation.
                sOut.setStartDelay(3000);
                sOut.setInterpolator(new AccelerateInterpolator());

                sps.playTogether(
                        bFade, sIn, sPopX, sPopY, sWiggle,
                        sBreatheX, sBreatheY,
                        sOut
                );
                sps.start();

                // Particules orbitales légères
                int sparkles = 12;
                // Twelve particles spread evenly around the centre, each with a random angle
                // offset scaled by 0.3 rad and a random radius of at least 200 px. For i = 3 the
                // base angle is π/2, so with no offset tx is about 0 and ty equals d, pushing the
                // particle straight down since Y grows downward.
                for (int i = 0; i < sparkles; i++) {
                    SerializableRandom r = RangedRandom.fallbackRng;

                    double a = r.randomFloatValue() * 0.3 + i / (float) sparkles * Math.PI * 2.0; // variation
                    float d = r.randomFloatValue() * 140f + 200f; // rayon contrôlé

                    float tx = (float) (Math.cos(a) * d);
                    float ty = (float) (Math.sin(a) * d);

                    TextView sp = new TextView(activity);
                    String[] misC = {"✨", "⭐", "💫"};
                    // The glyph is chosen with Kotlin's default Random, separate from the
                    // RangedRandom source used for angle, radius and size.
                    sp.setText((CharSequence) CollectionsKt.random(ArraysKt.asList(misC), kotlin.random.Random.Default));
                    sp.setTextSize(18f + r.randomFloatValue() * 14f);
                    sp.setAlpha(0f);

                    FrameLayout.LayoutParams spp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    );
                    sp.setLayoutParams(spp);
                    container.addView(sp);

                    AnimatorSet pas = new AnimatorSet();
                    // Staggers particles: i = 0 starts at 300 ms, i = 11 at 960 ms, each running
                    // 1800 ms.
                    pas.setStartDelay(300 + (i * 60)); // lent & premium

                    Animator pf = ObjectAnimator.ofFloat(sp, View.ALPHA, 0f, 1f, 0f).setDuration(1800);

                    Animator px = ObjectAnimator.ofFloat(sp, View.TRANSLATION_X, 0f, tx).setDuration(1800);
                    px.setInterpolator(easeOutInterpolator);

                    Animator py = ObjectAnimator.ofFloat(sp, View.TRANSLATION_Y, 0f, ty).setDuration(1800);
                    py.setInterpolator(easeOutInterpolator);

                    // rotation
                    Animator pr = ObjectAnimator.ofFloat(sp, View.ROTATION, 0f, 540f).setDuration(1800);

                    // échelle
                    Animator psx = ObjectAnimator.ofFloat(sp, View.SCALE_X, 0.5f, 1.2f, 0.3f).setDuration(1800);
                    Animator psy = ObjectAnimator.ofFloat(sp, View.SCALE_Y, 0.5f, 1.2f, 0.3f).setDuration(1800);

                    pas.playTogether(pf, px, py, pr, psx, psy);
                    pas.start();

                    // The 2200 ms delay counts from this call, not from the particle's staggered
                    // start.
                    handler.postDelayed(new RemoveViewRunnable(this, sp, 5), 2200);
                }

                // nettoyage
                handler.postDelayed(new RemoveViewsRunnable(this, hero, glow, 0), 3900);
                break;

            case "rocket":
                int rw = container.getWidth();
                Integer w1 = rw > 0 ? rw : null;
                // Width and height fall back to 1080 and 1920 when the container has not been
                // measured.
                int screenW = (w1 != null) ? w1 : 1080;

                int rh = container.getHeight();
                Integer h0 = rh > 0 ? rh : null;
                int screenH = (h0 != null) ? h0 : 1920;

                TextView rocket = new TextView(activity);
                rocket.setText(emoji);
                rocket.setTextSize(70f);
                rocket.setAlpha(0f);

                rocket.setShadowLayer(40f, 0f, 0f, 0xFFFF6699);

                FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                // A negative left margin starts the rocket partly off the left edge.
                rp.leftMargin = -120;
                // Starts low on screen: height 1920 puts the top at 1382 px.
                rp.topMargin = (int) (screenH * 0.72f);
                rocket.setLayoutParams(rp);
                container.addView(rocket);

                // Ends beyond the right edge by 400 px; targetY of -60% height (1920 gives -1152)
                // lifts it from 1382 to about 230 px from the top.
                float targetX = screenW + 400f;
                float targetY = -(screenH * 0.6f);

                AnimatorSet launch = new AnimatorSet();

                Animator rIn = ObjectAnimator.ofFloat(rocket, View.ALPHA, 0f, 1f).setDuration(300);

                Animator rf = ObjectAnimator.ofFloat(rocket, View.TRANSLATION_X, 0f, targetX).setDuration(2800);
                rf.setInterpolator(new AccelerateDecelerateInterpolator());

                Animator ry = ObjectAnimator.ofFloat(rocket, View.TRANSLATION_Y, 0f, targetY).setDuration(2800);
                ry.setInterpolator(new AccelerateDecelerateInterpolator());

                Animator tilt = ObjectAnimator.ofFloat(rocket, View.ROTATION, 0f, -25f, -35f).setDuration(2800);

                Animator rs = ObjectAnimator.ofFloat(rocket, View.SCALE_X, 0.7f, 1.4f, 1.2f).setDuration(2800);

                Animator rsY = ObjectAnimator.ofFloat(rocket, View.SCALE_Y, 0.7f, 1.4f, 1.2f).setDuration(2800);

                Animator rOut = ObjectAnimator.ofFloat(rocket, View.ALPHA, 1f, 0f).setDuration(500);
                // Fades out over 2300–2800 ms, so it disappears as the 2800 ms flight ends.
                rOut.setStartDelay(2300);

                launch.playTogether(rIn, rf, ry, tilt, rs, rsY, rOut);
                launch.start();

                // traînée
                for (int i = 0; i < 8; i++) {
                    // Eight trail runnables fire at 200 + 280·i ms (200 to 2160 ms), each given
                    // its index, the flight target and the screen height.
                    handler.postDelayed(new FloatingEmojiAnimator(this, i, targetX, screenH, targetY), 200 + (i * 280));
                }

                // Posted at 2900 ms, after the 2800 ms flight and fade have finished.
                handler.postDelayed(new RemoveViewRunnable(this, rocket, 4), 2900);
                break;

            case "fullscreen":
                int fw = container.getWidth();
                Integer w2 = fw > 0 ? fw : null;
                // Same unmeasured-container fallback of 1080 by 1920 as the other effects.
                int bigW = (w2 != null) ? w2 : 1080;

                int fh = container.getHeight();
                Integer h1 = fh > 0 ? fh : null;
                int bigH = (h1 != null) ? h1 : 1920;

                // Overlay sombre propre
                View overlay = new View(activity);
                // Full-screen translucent black dims the camera behind the big emoji.
                overlay.setBackgroundColor(0xCC000000);
                overlay.setAlpha(0f);
                FrameLayout.LayoutParams op = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                overlay.setLayoutParams(op);
                container.addView(overlay);

                // Emoji
                TextView bigEmoji = new TextView(activity);
                bigEmoji.setText(emoji);
                bigEmoji.setTextSize(200f);
                bigEmoji.setAlpha(0f);
                bigEmoji.setShadowLayer(80f, 0, 0, 0xFFFFD700);
                FrameLayout.LayoutParams ep = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                );
                bigEmoji.setLayoutParams(ep);
                container.addView(bigEmoji);

                AnimatorSet fullscreenAnim = new AnimatorSet();

                // Four evenly spaced keyframes over 7000 ms: fade in for about the first third,
                // hold at full alpha for the second, fade out for the last.
                ValueAnimator fade = ObjectAnimator.ofFloat(
                        overlay,
                        View.ALPHA,
                        0f, 1f, 1f, 0f    // anticipation | hold | sortie
                ).setDuration(7000);

                fade.setEvaluator(new FloatEvaluator());


                // 2. Apparition de l’emoji
                Animator fIn = ObjectAnimator.ofFloat(bigEmoji, View.ALPHA, 0f, 1f).setDuration(600);

                Animator fSx = ObjectAnimator.ofFloat(bigEmoji, View.SCALE_X, 0.1f, 1.3f, 1.0f).setDuration(1100);
                fSx.setInterpolator(new OvershootInterpolator(2.0f));

                Animator fSy = ObjectAnimator.ofFloat(bigEmoji, View.SCALE_Y, 0.1f, 1.3f, 1.0f).setDuration(1100);
                fSy.setInterpolator(new OvershootInterpolator(2.0f));

                // 3. Ondulation “wave” — lente, élégante, cinématique
                Animator wave = ObjectAnimator.ofFloat(
                        bigEmoji, View.ROTATION,
                        -12f, 12f, -8f, 8f, -4f, 4f, 0f
                ).setDuration(4500);

                // 4. Pulsation lente et subtile
                Animator pulseX = ObjectAnimator.ofFloat(
                        bigEmoji, View.SCALE_X,
                        1.0f, 1.12f, 1.0f, 1.12f, 1.0f
                ).setDuration(3000);
                // Pulsing also drives scale, so it starts when the 1100 ms pop ends to avoid two
                // animators on one property.
                pulseX.setStartDelay(1100);

                Animator pulseY = ObjectAnimator.ofFloat(
                        bigEmoji, View.SCALE_Y,
                        1.0f, 1.12f, 1.0f, 1.12f, 1.0f
                ).setDuration(3000);
                pulseY.setStartDelay(1100);


                // 5. Sortie élégante
                Animator fOut = ObjectAnimator.ofFloat(bigEmoji, View.ALPHA, 1f, 0f).setDuration(900);
                fOut.setStartDelay(5500);
                fOut.setInterpolator(new AccelerateInterpolator());


                // On combine tout proprement
                fullscreenAnim.playTogether(
                        fade,
                        fIn,
                        fSx, fSy,
                        wave,
                        pulseX, pulseY,
                        fOut
                );

                fullscreenAnim.start();


                // 30 effets échelonnés sur l’écran
                int fw2 = 5;

                // Thirty TaskRunnables fire at 500 + 130·i ms (500 to 4270 ms), each given the
                // resolved screen size and the value 5.
                for (int i = 0; i < 30; i++) {
                    int delay = 500 + i * 130; // lent, agréable
                    handler.postDelayed(new TaskRunnable(this, bigW, bigH, fw2), delay);
                }


                // Nettoyage
                handler.postDelayed(new RemoveViewsRunnable(this, bigEmoji, overlay, 1), 7000);

                // A GiftRunnable in mode 1 for the same event is posted at 800 ms, while the emoji
                // is still popping in.
                handler.postDelayed(new GiftRunnable(this, event, 1), 800);

                break;

            case "banner":
                showBanner(event);
                break;

            default:
                showFloatingText(event);
                break;
        }
    }


    /**
     * Bannière — entre depuis la gauche avec un léger dépassement.
     */
    public void showBanner(GiftEvent event) {
        // Inflated with attachToRoot false and added explicitly below, so the container's layout
        // params apply without double attachment.
        LayoutInflater inf = LayoutInflater.from(activity);
        LinearLayout main = (LinearLayout) inf.inflate(R.layout.gift_banner_overlay, container, false);
        main.setAlpha(0f);
        // Starts 800 px to the left and transparent, matching the slide-in animator's start
        // values.
        main.setTranslationX(-800f);
        container.addView(main);

        TextView user = main.findViewById(R.id.gift_overlay_user);
        String u = event.senderName;
        int coins = event.totalCoins;
        user.setText(u);

        TextView msg = main.findViewById(R.id.gift_overlay_message);
        Integer r = event.recipientId;
        boolean m;
        // Same recipient rule as in show(): a positive recipientId must equal a positive
        // viewerUserId; otherwise viewerIsRecipient decides.
        if (r != null && r > 0) {
            int viewerId = viewerUserId;
            m = viewerId > 0 && r == viewerId;
        } else {
            m = viewerIsRecipient;
        }
        String recipient = event.recipientName;

        // Received gifts use gift_received_banner; a non-blank recipient name is formatted into
        // gift_sent_banner; otherwise gift_simple_banner.
        String msgUi;
        if (m) {
            msgUi = activity.getString(R.string.gift_received_banner);
        } else if (recipient != null && !StringsKt.isBlank(recipient)) {
            msgUi = activity.getString(R.string.gift_sent_banner, recipient);
        } else {
            msgUi = activity.getString(R.string.gift_simple_banner);
        }
        StringUtils.setFormattedText(msgUi, " ", event.giftEmoji, msg);

        TextView gift = main.findViewById(R.id.gift_overlay_gift);
        int q = event.amount;
        String g = event.giftName;
        // Amount 2, gift "Rose" and totalCoins 50 produce "Rose x2 (50 <escaped emoji>)"; an
        // amount of 1 or less omits the " x" part.
        gift.setText(q > 1 ? g + " x" + q + " (" + coins + " \uD83E\uDE99)" : g + " (" + coins + " \uD83E\uDE99)");

        ShapeableImageView av = main.findViewById(R.id.gift_overlay_avatar);
        // Default avatar is set first so it stays when the URL is null or blank, and shows while
        // ImageLoader works.
        av.setImageResource(R.drawable.ic_default_avatar);
        String url = event.senderAvatar;
        if (url != null) {
            // Blank URLs are treated like null and skip loading.
            if (StringsKt.isBlank(url)) url = null;
            if (url != null) ImageLoader.loadAvatar(av, url);
        }

        // Slide + fade doux
        AnimatorSet anim = new AnimatorSet();
        Animator fadeIn = ObjectAnimator.ofFloat(main, View.ALPHA, 0f, 1f).setDuration(450);

        // 700 ms slide with a slight overshoot past 0 before settling, while alpha reaches 1 at
        // 450 ms.
        Animator slideIn = ObjectAnimator.ofFloat(main, View.TRANSLATION_X, -800f, 0f).setDuration(700);
        slideIn.setInterpolator(new OvershootInterpolator(1.3f));

        anim.playTogether(fadeIn, slideIn);
        anim.start();

        // AnimationRunnable in mode 0 is posted at 700 ms, when the slide-in finishes.
        handler.postDelayed(new AnimationRunnable(main, 0), 700);

        // Sortie
        handler.postDelayed(new ViewFadeOutTask2(this, main, 0), 5000);
    }

    /**
     * Fallback feed — si gift inconnu, reste “feed” et premium.
     */
    public void showFloatingText(GiftEvent event) {
        // Limite de particules
        if (activeFloatingCount >= maxFloating) return;

        // Emoji
        TextView emo = new TextView(activity);
        emo.setText(event.giftEmoji);
        SerializableRandom r = RangedRandom.fallbackRng;
        emo.setTextSize(34f + r.randomFloatValue() * 14f); // réduit la taille
        emo.setAlpha(0f);
        emo.setShadowLayer(20f, 0f, 0f, 0x66FFFFFF); // glow doux

        // Position spawn : plus bas, plus à droite
        int w0 = container.getWidth();
        Integer w = w0 > 0 ? w0 : null;
        int screenW = (w != null) ? w : 1080;

        int h0 = container.getHeight();
        Integer h = h0 > 0 ? h0 : null;
        int screenH = (h != null) ? h : 1920;

        FrameLayout.LayoutParams baseParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // Spawns in the right part of the screen: x is 55% of the width plus a random share scaled
        // by 35%; width 1080 gives 594 px plus up to 378 px times the random value.
        float spawnRight = r.randomFloatValue() * screenW * 0.35f + 0.55f * screenW; // bien à droite
        // Height 1920 gives a top margin of 1420 px after the int cast.
        float spawnBottom = screenH * (0.74f);

        baseParams.leftMargin = (int) spawnRight;
        baseParams.topMargin = (int) spawnBottom;
        emo.setLayoutParams(baseParams);

        container.addView(emo);
        activeFloatingCount++;

        // Caractéristiques “feed”-like
        float drift = r.randomFloatValue() * 80f + 60f; // déviation
        // Rise of 68% of the height plus a random share scaled by 6%: at 1920 that is at least
        // 1305 px, carrying the emoji from 1420 px to near the top.
        float floatRise = screenH * (0.68f) + r.randomFloatValue() * screenH * 0.06f;
        // Centred on zero: a random value of 0.75 gives +6 degrees, 0.25 gives -6.
        float rotation = (r.randomFloatValue() - 0.5f) * 24f;
        int g = 4000;

        // Vertical float (remonte doucement)
        ValueAnimator v = ValueAnimator.ofFloat(0f, 1f);
        v.setDuration(g);
        v.setInterpolator(easeOutInterpolator);
        // Drives a 0→1 value over the same 4000 ms with ease-out; WaveAnimationListener receives
        // the emoji and the drift computed above.
        v.addUpdateListener(new WaveAnimationListener(emo, drift, 1));

        // Animation principale
        AnimatorSet main = new AnimatorSet();

        Animator fadeIn = ObjectAnimator.ofFloat(emo, View.ALPHA, 0f, 1f).setDuration(350);

        // Montée légère (vertical)
        Animator slide = ObjectAnimator.ofFloat(emo, View.TRANSLATION_Y, 0f, -floatRise).setDuration(g);
        slide.setInterpolator(easeOutInterpolator);

        // Zoom doux
        Animator scaleX = ObjectAnimator.ofFloat(emo, View.SCALE_X, 0.7f, 1.15f, 1.0f).setDuration(900);
        scaleX.setInterpolator(new OvershootInterpolator(1.5f));

        Animator scaleY = ObjectAnimator.ofFloat(emo, View.SCALE_Y, 0.7f, 1.15f, 1.0f).setDuration(900);
        scaleY.setInterpolator(new OvershootInterpolator(1.5f));

        // inclinaison
        Animator tilt = ObjectAnimator.ofFloat(emo, View.ROTATION, 0f, rotation).setDuration(g);

        // Fade out
        Animator fadeOut = ObjectAnimator.ofFloat(emo, View.ALPHA, 1f, 0f).setDuration(1200);
        // Fades out from 2800 to 4000 ms, matching the end of the rise.
        fadeOut.setStartDelay(2800);
        fadeOut.setInterpolator(new AccelerateInterpolator());

        main.playTogether(
                fadeIn,
                slide,
                scaleX,
                scaleY,
                tilt,
                fadeOut,
                v
        );

        main.start();

        // Posted at 4100 ms, 100 ms after every animator in the set has ended.
        handler.postDelayed(new RemoveViewRunnable(this, emo, 3), 4100);

        // Multi gift = particules répétées mais douces (style feed premium)
        int qty = event.amount;
        // Extra particles are capped by min(amount, 6) and the loop starts at 1: amount 3 posts
        // two GiftRunnables at 250 and 500 ms, and amount 10 posts five at 250 to 1250 ms.
        if (qty > 1) {
            int q2 = Math.min(qty, 6);

            for (int i = 1; i < q2; i++) {
                final int delay = i * 250;
                handler.postDelayed(new GiftRunnable(this, event, 0), delay);
            }
        }
    }

}
