/*
 * Shows short messages as a coloured banner that slides in at the top of an activity's content.
 * When the context is not a live activity, a Toast is shown instead. Every show* method except the
 * two- and three-argument showToast ends in showInternal, which posts to the main handler.
 * attachBanner then builds the banner, adds it, slides it in and schedules animateOut after the
 * duration, and animateOut removes the banner 230 ms later. The mask overloads apply Kotlin-style
 * defaults: bit 4 picks INFO and bit 8 picks 2400 ms.
 */
package app.core;


import app.ui.FtUtils;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public abstract class MessageBanner {
   /**
    * Main-thread handler that carries every banner step, so callers on any thread can post
    * messages.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Builds the banner: a rounded background in the type's colour, the type's symbol, then the
    * message in up to three lines. It starts invisible and 48dp above its place, the same start
    * values animateIn uses.
    */
   public static LinearLayout buildBanner(Context context, CharSequence message, NoticeType type) {
      LinearLayout flying = DrawableFactory.createLinearLayout(context, 0, 16);
      GradientDrawable background = new GradientDrawable();
      background.setCornerRadius(FtUtils.dpToPxFloat(context, (float)16.0F));
      background.setColor(ContextCompat.getColor(context, type.colorRes));
      flying.setBackground(background);
      flying.setElevation(dpToPx(context, (float)8.0F));
      flying.setMinimumHeight(FtUtils.dpToPxInt(48, context));
      int hPad = FtUtils.dpToPxInt(16, context);
      int vPad = FtUtils.dpToPxInt(12, context);
      flying.setPadding(hPad, vPad, hPad, vPad);
      FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(-2, -2);
      layout.gravity = 49;
      layout.topMargin = (int)dpToPx(context, (float)28.0F);
      layout.leftMargin = (int)dpToPx(context, (float)14.0F);
      layout.rightMargin = (int)dpToPx(context, (float)14.0F);
      flying.setLayoutParams(layout);
      TextView iconView = new TextView(context);
      iconView.setText(type.symbol);
      TextViewCompat.setTextAppearance(iconView, 2132017826);
      iconView.setTextColor(ContextCompat.getColor(context, 2131099819));
      iconView.setTypeface(Typefaces.boldTypeface);
      LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(-2, -2);
      iconLayout.rightMargin = (int)dpToPx(context, (float)10.0F);
      flying.addView(iconView, iconLayout);
      TextView textView = new TextView(context);
      textView.setText(message);
      TextViewCompat.setTextAppearance(textView, 2132017825);
      textView.setTextColor(ContextCompat.getColor(context, 2131099819));
      textView.setMaxLines(3);
      flying.addView(textView, new LinearLayout.LayoutParams(-2, -2));
      // A tap dismisses the banner early.
      flying.setOnClickListener(v -> {
         if (flying.getParent() instanceof ViewGroup) {
            animateOut(flying, (ViewGroup) flying.getParent());
         }
      });
      flying.setAlpha(0.0F);
      flying.setTranslationY(-dpToPx(context, (float)48.0F));
      return flying;
   }

   /**
    * Converts dp to pixels with the display density, for example 8dp at density 2.0 gives 16 px.
    */
   public static float dpToPx(Context context, float dp) {
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   /**
    * Slides the banner down 48dp into place while fading it in over 280 ms, easing out.
    */
   public static void animateIn(LinearLayout banner) {
      Context context = banner.getContext();
      context.getClass();
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(banner, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", -dpToPx(context, (float)48.0F), 0.0F), PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F)});
      animator.setDuration(280L);
      animator.setInterpolator(new DecelerateInterpolator(1.4F));
      animator.start();
   }

   public static final void showSuccess(Context context, CharSequence message) {
      message.getClass();
      // Mask 8 replaces the 0 duration with the 2400 ms default.
      show(context, message, NoticeType.SUCCESS, 0L, 8);
   }

   public static final void showWarn(Context context, CharSequence message) {
      message.getClass();
      show(context, message, NoticeType.WARN, 0L, 8);
   }

   /**
    * Reverse of animateIn over 220 ms. The removal waits 230 ms so the exit animation ends first.
    * A banner that is already detached is left alone.
    */
   public static void animateOut(LinearLayout banner, ViewGroup parent) {
      if (banner.getParent() != null) {
         Context context = banner.getContext();
         context.getClass();
         ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(banner, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", 0.0F, -dpToPx(context, (float)48.0F)), PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F)});
         animator.setDuration(220L);
         animator.setInterpolator(new AccelerateInterpolator());
         animator.start();
         // Detach the banner once the exit animation has finished
         mainHandler.postDelayed(() -> parent.removeView(banner), 230L);
      }
   }

   public static final void showError(Context context, CharSequence message) {
      message.getClass();
      show(context, message, NoticeType.ERROR, 0L, 8);
   }

   /**
    * A null host shows nothing. A host that is not an activity, or is an activity that is
    * finishing or destroyed, gets a Toast. Otherwise the banner is attached. Each branch runs
    * later on the main thread.
    */
   public static final void showInternal(Context host, CharSequence message, NoticeType type, long duration) {
      message.getClass();
      type.getClass();
      if (host != null) {
         Activity activity;
         if (host instanceof Activity) {
            activity = (Activity)host;
         } else {
            activity = null;
         }

         if (activity == null) {
            mainHandler.post(() -> showToast(host, message, duration));
         } else if (activity.isFinishing() || activity.isDestroyed()) {
            mainHandler.post(() -> showToast(host, message, duration));
         } else {
            mainHandler.post(() -> attachBanner(activity, message, type, duration));
         }
      }
   }

   /**
    * Builds the banner over the activity's content, slides it in and slides it out again after
    * duration ms. An activity that is gone by now, or has no content frame, gets a Toast instead.
    */
   private static void attachBanner(Activity activity, CharSequence message, NoticeType type, long duration) {
      if (activity.isFinishing() || activity.isDestroyed()) {
         showToast(activity, message, duration);
         return;
      }
      android.view.View content = activity.findViewById(android.R.id.content);
      if (!(content instanceof ViewGroup)) {
         showToast(activity, message, duration);
         return;
      }
      ViewGroup parent = (ViewGroup) content;
      LinearLayout banner = buildBanner(activity, message, type);
      parent.addView(banner);
      animateIn(banner);
      // The exit starts duration ms after the slide-in. With the 2400 ms default the banner leaves
      // at 2.4 s and is detached at about 2.63 s.
      mainHandler.postDelayed(() -> animateOut(banner, parent), duration);
   }

   public static void showToast(Context context, CharSequence message, long duration) {
      // Durations of 3800 ms or more give Toast's long length and shorter ones the short length,
      // so the 2400 ms default is short.
      int length = duration >= 3800L ? 1 : 0;

      try {
         Toast.makeText(context, message, length).show();
      } catch (Throwable ignored) {
      }
   }

   // Bit 4 of the mask selects the default type, bit 8 the default duration
   public static void show(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      // Example: show(ctx, "Saved", SUCCESS, 0, 8) keeps SUCCESS and uses 2400 ms. Mask 12 gives
      // INFO and 2400 ms, and mask 0 keeps both arguments.
      showInternal(context, message, (mask & 4) != 0 ? NoticeType.INFO : type, (mask & 8) != 0 ? 2400L : duration);
   }

   /**
    * Aliases from here down to the two-argument show map to two types only: showWarning to WARN,
    * and every other alias to INFO.
    */
   public static final void showWarning(Context context, CharSequence message) {
      showWarn(context, message);
   }

   public static final void showInfo(Context context, CharSequence message) {
      message.getClass();
      show(context, message, NoticeType.INFO, 0L, 8);
   }

   public static final void showNotice(Context context, CharSequence message) {
      showInfo(context, message);
   }

   public static final void showMessage(Context context, CharSequence message) {
      showInfo(context, message);
   }

   public static final void showLoading(Context context, CharSequence message) {
      showInfo(context, message);
   }

   public static final void show(Context context, CharSequence message) {
      showInfo(context, message);
   }

   /**
    * Passes type and duration through as given, with no mask defaults.
    */
   public static final void show(Context context, CharSequence message, NoticeType type, long duration) {
      showInternal(context, message, type, duration);
   }

   /**
    * Goes straight to a short Toast and never shows a banner.
    */
   public static void showToast(Context context, CharSequence message) {
      showToast(context, message, 2400L);
   }

   // The callers' show(context, message, type = INFO, duration = 2400 ms) with Kotlin's defaults
   // mask: bit 4 takes the default type, bit 8 the default duration.
   public static void showWithDefaults(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }

   /**
    * The five-argument overloads below all forward unchanged to show. Their names do not pick the
    * type: showError with mask 4 still shows INFO.
    */
   public static void showError(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }

   public static void showInfo(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }

   public static void showMessage(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }

   public static void showToast(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }

   public static void showTimed(Context context, CharSequence message, NoticeType type, long duration, int mask) {
      show(context, message, type, duration, mask);
   }
}
