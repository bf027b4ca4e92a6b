package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

import com.google.android.material.button.MaterialButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SpotlightFrameLayout;

/**
 * Spotlight tutorial shown over an activity. Only one overlay view is attached to the container at
 * a time.
 */
public final class FtueOverlay {
   /**
    * Weak reference, so this static field does not keep the activity alive. showNextStep clears it
    * once every step is done.
    */
   public static WeakReference currentOverlay;
   /**
    * List order is the tutorial order. Each step's position in the list, counted from 1, feeds the
    * "n of total" counter.
    */
   public static final List steps = CollectionUtils.listOf(new TutorialStep[]{new TutorialStep(21, 2131362252, 2131954956, 2131954955), new TutorialStep(22, 2131362261, 2131954946, 2131954945), new TutorialStep(23, 2131364330, 2131954950, 2131954949), new TutorialStep(24, 2131364334, 2131954948, 2131954947), new TutorialStep(25, 2131364333, 2131954953, 2131954952)});
   public final Activity activity;
   public final ViewGroup container;
   public final Handler handler;
   public View overlayView;

   public FtueOverlay(Activity activity, ViewGroup container) {
      activity.getClass();
      container.getClass();
      this.activity = activity;
      this.container = container;
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Views without a ViewGroup parent are left alone, and any removal failure is swallowed.
    */
   public static void removeFromParent(View view) {
      try {
         ViewParent parent = view.getParent();
         ViewGroup group;
         if (parent instanceof ViewGroup) {
            group = (ViewGroup)parent;
         } else {
            group = null;
         }

         if (group != null) {
            group.removeView(view);
         }
      } catch (Throwable ignored) {
      }
   }

   public final void showSpotlight(TutorialStep step, View target) {
      // The previous spotlight is removed first, so repeated calls never stack overlays.
      View current = this.overlayView;
      if (current != null) {
         removeFromParent(current);
      }

      Context context = this.activity;
      LayoutInflater inflater = LayoutInflater.from(context);
      int layoutId = R.layout.overlay_ftue_spotlight;
      ViewGroup container = this.container;
      // Inflated without attaching, then added further down with MATCH_PARENT on both axes.
      View overlay = inflater.inflate(layoutId, container, false);
      overlay.getClass();
      SpotlightFrameLayout spotlight = (SpotlightFrameLayout)overlay;
      this.overlayView = overlay;
      View highlight = spotlight.findViewById(2131365397);
      TextView counterView = (TextView)spotlight.findViewById(2131365401);
      TextView titleView = (TextView)spotlight.findViewById(2131365402);
      TextView bodyView = (TextView)spotlight.findViewById(2131365396);
      MaterialButton nextButton = (MaterialButton)spotlight.findViewById(2131365398);
      View skipView = (TextView)spotlight.findViewById(2131365400);
      List steps = FtueOverlay.steps;
      // One-based position: the third step shows 3 of 5. A step not in the list gives indexOf -1,
      // so 0 is shown.
      int position = steps.indexOf(step) + 1;
      // True only for the final step, for example 5 of 5. It switches the button label.
      int last = position == steps.size() ? 1 : 0;
      counterView.setText(context.getString(2131954957, Integer.valueOf(position), Integer.valueOf(steps.size())));
      titleView.setText(context.getString(step.titleRes));
      bodyView.setText(context.getString(step.bodyRes));
      nextButton.setText(context.getString(last != 0 ? 2131954951 : 2131954954));
      container.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
      View parentView = null;
      // With no outline provider, the large Z translation below casts no elevation shadow.
      spotlight.setOutlineProvider(null);
      // Lift the overlay above the rest of the screen
      spotlight.setTranslationZ(context.getResources().getDisplayMetrics().density * 64.0F);
      // Placement waits for pre-draw, so the overlay and target have measured sizes.
      OneShotPreDrawListener.add(overlay, new SpotlightPreDraw(overlay, this, target, overlay, step, spotlight, highlight));
      spotlight.setAlpha(0.0F);
      spotlight.animate().alpha(1.0F).setDuration(220L).start();
      AdvanceAction advance = new AdvanceAction(nextButton, this, step, overlay, 15);
      nextButton.setOnClickListener(new ActionClickListener(advance, 0));
      // The next button, a tap on the highlighted target and a tap anywhere on the overlay all run
      // the same advance action.
      spotlight.setOnHighlightTap(new TapCallback(2, advance));
      OverlayAction skip = new OverlayAction(this, overlay, 20);
      skipView.setClickable(true);
      skipView.setFocusable(true);
      skipView.setOnClickListener(new ClickDispatcher(17, skip));
      ViewParent parent = skipView.getParent();
      if (parent instanceof View) {
         parentView = (View)parent;
      }

      if (parentView != null) {
         // Deferred to the parent's message queue, so it runs after the overlay has been attached.
         parentView.post(new UiTask(skipView, this, 28));
      }

      spotlight.setOnClickListener(new ActionClickListener(advance, 1));
   }

   /**
    * Shows the first step not yet marked done in the preferences. When all steps are done, it
    * removes the overlay and clears the static reference.
    */
   public final void showNextStep() {
      Activity activity = this.activity;
      Iterator iterator = steps.iterator();
      Object next;
      int number;
      // Find the first step that has not been completed yet
      do {
         if (!iterator.hasNext()) {
            next = null;
            break;
         }

         next = iterator.next();
         TutorialStep candidate = (TutorialStep)next;
         boolean active = FtueTutorial.tutorialActive;
         number = candidate.number;
      } while (FtueTutorial.getPrefs(activity).getBoolean("tutorial_step_done_" + number, false));

      TutorialStep step = (TutorialStep)next;
      if (step == null) {
         View current = this.overlayView;
         if (current != null) {
            removeFromParent(current);
         }

         this.overlayView = null;
         Reference reference = currentOverlay;
         // Cleared only when the reference still points to this instance, so a newer overlay stays
         // registered.
         if ((reference != null ? (FtueOverlay)reference.get() : null) == this) {
            currentOverlay = null;
         }

         return;
      }

      View target = activity.findViewById(step.targetId);
      // The target must exist, be shown and have a non-zero width. Otherwise this step is retried
      // after 250 ms.
      if (target != null && target.isShown() && target.getWidth() > 0) {
         target.getClass();
         OneShotPreDrawListener.add(target, new HighlightPreDraw(target, this, step, target));
         return;
      }

      // Target not laid out yet, try again shortly
      this.handler.postDelayed(new UiTask(this, step, 27), 250L);
   }
}
