package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The small effects of a coin gain in the coin shop: coins falling over the screen, a scale-in of
 * the balance and a short vibration.
 */
public final class CoinEffects {
    private CoinEffects() {
    }

    /**
     * Lets up to 24 coin glyphs fall from the top of root to its bottom; each view removes itself
     * when its fall ends. Nothing happens without a root or with no gained coins.
     */
    public static void showCoinRain(ViewGroup root, int gainedCoins) {
        if (root == null || gainedCoins <= 0) {
            return;
        }
        Context context = root.getContext();
        int count = Math.min(24, Math.max(6, gainedCoins / 50));
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            final TextView coin = new TextView(context);
            coin.setText("\ud83e\ude99");
            coin.setTextSize(18f + random.nextInt(10));
            root.addView(coin, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            coin.setTranslationX(random.nextInt(width));
            coin.setTranslationY(-100f);
            coin.animate()
                    .translationY(height + 100f)
                    .rotation(random.nextInt(360) - 180f)
                    .setStartDelay(random.nextInt(400))
                    .setDuration(900L + random.nextInt(600))
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            root.removeView(coin);
                        }
                    })
                    .start();
        }
    }

    /** Pops the view in from 60% size with an overshoot, then runs onEnd. */
    public static void animateScaleIn(View view, Runnable onEnd) {
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(350L)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(onEnd)
                .start();
    }

    /** One short vibration; a device without a vibrator or a refused vibration is ignored. */
    public static void vibrateFeedback(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(40L, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(40L);
            }
        } catch (Throwable ignored) {
        }
    }
}
