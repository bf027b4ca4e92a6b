/*
 * Shared motion helpers for Android views. Every animation method first calls isReducedMotion.
 * That check reads an app accessibility preference and the system animator duration scale, so a
 * user setting or a global animation switch turns the effects off. Effects use
 * ViewPropertyAnimator or ObjectAnimator with the interpolators defined here. Distances are given
 * in dp and converted with dpToPx, so they scale with screen density.
 */
package app.core;

import ft.ImageLoader;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

public abstract class MotionUtils {
   /**
    * PathInterpolator arguments are the two cubic Bezier control points (x1, y1, x2, y2) of a
    * curve from (0,0) to (1,1).
    */
   public static final PathInterpolator standardInterpolator = new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);
   public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F);
   public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.6F);
   public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.4F);
   public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2.2F);
   public static final OvershootInterpolator strongOvershootInterpolator = new OvershootInterpolator(3.0F);
   public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

   public static final float dpToPx(Context context, float dp) {
      // Unit 1 is the dip unit of TypedValue, so the result is dp times the display density. For
      // example, 10 dp at density 2.0 gives 20 px.
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   // true when the user asked for reduced motion or animations are switched off system-wide
   public static final boolean isReducedMotion(Context context) {
      context.getClass();
      boolean reduced = false;
      boolean preference = false;

      try {
         // A preference flag stored in the app's private preferences. Any failure reading it
         // counts as false rather than propagating.
         preference = context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("reduced_motion", false);
      } catch (Throwable ignored) {
      }

      if (preference) {
         return true;
      } else {
         try {
            // An animator duration scale of exactly 0 means system animations are switched off. A
            // missing setting defaults to 1.0, and a failed read leaves reduced false.
            if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
               reduced = true;
            }
         } catch (Throwable ignored) {
         }

         return reduced;
      }
   }

   // true when motion is reduced or the device is in power save mode
   public static final boolean isPowerSaveEnabled(Context context) {
      if (isReducedMotion(context)) {
         return true;
      } else {
         try {
            // PowerManager is looked up by its service name. A missing service or any exception
            // counts as not in power save.
            Object service = context.getSystemService("power");
            PowerManager manager;
            if (service instanceof PowerManager) {
               manager = (PowerManager) service;
            } else {
               manager = null;
            }

            if (manager != null && manager.isPowerSaveMode()) {
               return true;
            }
         } catch (Throwable ignored) {
         }

         return false;
      }
   }

   public static final void fadeInSlide(View view, float alpha) {
      view.getClass();
      // The requested alpha is passed through coerceFloat with bounds 0 and 1 before use.
      float targetAlpha = ImageLoader.coerceFloat(alpha, 0.0F, 1.0F);
      Context context = view.getContext();
      context.getClass();
      if (isReducedMotion(context)) {
         // With reduced motion the view only jumps to the target alpha. Translation and scale are
         // left as they are.
         view.animate().cancel();
         view.setAlpha(targetAlpha);
      } else {
         view.clearAnimation();
         Context viewContext = view.getContext();
         viewContext.getClass();
         // Start state: 10 dp below its place, transparent, and at 97% scale. The view then eases
         // back to rest and the target alpha over 220 ms.
         view.setTranslationY(dpToPx(viewContext, 10.0F));
         view.setAlpha(0.0F);
         view.setScaleX(0.97F);
         view.setScaleY(0.97F);
         view.animate().translationY(0.0F).alpha(targetAlpha).scaleX(1.0F).scaleY(1.0F).setDuration(220L).setInterpolator(decelerateInterpolator).start();
      }
   }

   public static final void animatePop(View view) {
      view.getClass();
      Context context = view.getContext();
      context.getClass();
      if (!isReducedMotion(context)) {
         view.animate().cancel();
         view.setScaleX(0.85F);
         view.setScaleY(0.85F);
         // Grows from 0.85 to 1.18 scale in 120 ms with a strong overshoot. The AnimationEndAction
         // built with 12 runs when this phase ends.
         view.animate().scaleX(1.18F).scaleY(1.18F).setDuration(120L).setInterpolator(strongOvershootInterpolator).withEndAction(new AnimationEndAction(view, 12)).start();
      }
   }

   public static final void animatePress(View view) {
      view.getClass();
      Context context = view.getContext();
      context.getClass();
      if (!isReducedMotion(context)) {
         view.animate().cancel();
         // Shrinks to 0.92 scale in 70 ms. The AnimationEndAction built with 13 runs afterwards.
         // Running animations are cancelled first, so repeated presses restart from the current
         // scale.
         view.animate().scaleX(0.92F).scaleY(0.92F).setDuration(70L).setInterpolator(decelerateInterpolator).withEndAction(new AnimationEndAction(view, 13)).start();
      }
   }

   public static final void animatePulse(View view) {
      view.getClass();
      Context context = view.getContext();
      context.getClass();
      if (!isReducedMotion(context)) {
         // Keyframes 1, 1.12, 1 take the view up and back to normal scale within 520 ms, without
         // cancelling any ViewPropertyAnimator already running.
         PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X.getName(), 1.0F, 1.12F, 1.0F);
         PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y.getName(), 1.0F, 1.12F, 1.0F);
         ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
         animator.setDuration(520L);
         animator.setInterpolator(decelerateInterpolator);
         animator.start();
      }
   }

   public static final void shakeHorizontal(View view) {
      view.getClass();
      Context context = view.getContext();
      context.getClass();
      if (!isReducedMotion(context)) {
         Context viewContext = view.getContext();
         viewContext.getClass();
         float distance = dpToPx(viewContext, 8.0F);

         float negative = -distance;
         // Keyframes swing left and right with falling amplitude and end at 0. At 8 dp and density
         // 2 this gives 0, -16, 16, -9.6, 9.6, -4.8, 4.8 and 0 px over 420 ms.
         ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X.getName(), new float[]{0.0F, negative, distance, negative * 0.6F, distance * 0.6F, negative * 0.3F, distance * 0.3F, 0.0F});
         animator.setDuration(420L);
         animator.setInterpolator(decelerateInterpolator);
         animator.start();
      }
   }
}
