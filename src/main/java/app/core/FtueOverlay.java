/*
 * Runs a first-run tutorial that spotlights one view of the activity at a time. showNextStep takes
 * the first step whose done flag is not set in the tutorial preferences. It waits, retrying every
 * 250 ms, until that step's target view is shown and measured, then calls showSpotlight.
 * showSpotlight swaps any earlier overlay for a new one on the container. Next, a tap on the
 * highlight or a tap on the overlay marks the step done and calls showNextStep again, while skip
 * marks every step done and ends the tour. overlayView holds this instance's one overlay. The
 * static currentOverlay is cleared only while it still refers to this instance.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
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
import kotlin.collections.ArraysKt;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SpotlightFrameLayout;

public final class FtueOverlay {
   /**
    * Weak reference to the running tutorial instance. This class clears it only when it points at
    * the instance that is finishing.
    */
   public static WeakReference currentOverlay;
   /**
    * Steps in display order. Each carries a number used for its done flag, a target view id, and
    * title and body text resources.
    */
   public static final List steps = ArraysKt.asList(new TutorialStep[]{new TutorialStep(21, 2131362252, 2131954956, 2131954955), new TutorialStep(22, 2131362261, 2131954946, 2131954945), new TutorialStep(23, 2131364330, 2131954950, 2131954949), new TutorialStep(24, 2131364334, 2131954948, 2131954947), new TutorialStep(25, 2131364333, 2131954953, 2131954952)});
   public final Activity activity;
   public final ViewGroup container;
   /**
    * Main-thread handler that reschedules showNextStep while a target view is not ready yet.
    */
   public final Handler handler;
   /**
    * The overlay this instance shows now, or null. showSpotlight replaces it, and advance, skip
    * and the end of the tour clear it.
    */
   public View overlayView;

   public FtueOverlay(Activity activity, ViewGroup container) {
      activity.getClass();
      container.getClass();
      this.activity = activity;
      this.container = container;
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Detaches the view if its parent is a ViewGroup. A view with no parent is left alone, and any
    * Throwable thrown is swallowed.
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

   /**
    * Lays the highlight frame over the target: same size and place, in the spotlight's
    * coordinates.
    */
   public static void placeHighlight(View spotlight, View highlight, View target) {
      if (highlight == null) {
         return;
      }
      int[] mine = new int[2];
      int[] its = new int[2];
      spotlight.getLocationInWindow(mine);
      target.getLocationInWindow(its);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
      // Example: a target at (100, 400) in the window and a spotlight at (0, 80) give leftMargin
      // 100 and topMargin 320.
      params.leftMargin = its[0] - mine[0];
      params.topMargin = its[1] - mine[1];
      highlight.setLayoutParams(params);
   }

   /**
    * Replaces any current overlay with a fresh spotlight for step over target. It fills in the
    * counter, title, body and button text, then wires next, highlight tap, overlay tap and skip.
    */
   public final void showSpotlight(TutorialStep step, View target) {
      View current = this.overlayView;
      if (current != null) {
         removeFromParent(current);
      }

      Context context = this.activity;
      LayoutInflater inflater = LayoutInflater.from(context);
      int layoutId = R.layout.overlay_ftue_spotlight;
      ViewGroup container = this.container;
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
      // 1-based position for the counter. With five steps the third shows 3 of 5, and last is 1
      // only on the fifth. A step that is not in the list gives 0.
      int position = steps.indexOf(step) + 1;
      int last = position == steps.size() ? 1 : 0;
      counterView.setText(context.getString(2131954957, Integer.valueOf(position), Integer.valueOf(steps.size())));
      titleView.setText(context.getString(step.titleRes));
      bodyView.setText(context.getString(step.bodyRes));
      nextButton.setText(context.getString(last != 0 ? 2131954951 : 2131954954));
      container.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
      View parentView = null;
      spotlight.setOutlineProvider(null);
      // Lift the overlay above the rest of the screen
      spotlight.setTranslationZ(context.getResources().getDisplayMetrics().density * 64.0F);
      // Positions are read just before the first draw, once the overlay has been laid out over the
      // target.
      OneShotPreDrawListener.add(overlay, () -> {
         // Cut the dimmed layer open over the target and lay the highlight frame onto it.
         spotlight.setHighlightView(target);
         placeHighlight(spotlight, highlight, target);
      });
      spotlight.setAlpha(0.0F);
      spotlight.animate().alpha(1.0F).setDuration(220L).start();
      // Marks this step done and goes on to the next one; later calls (a second tap while the
      // overlay fades) do nothing.
      final boolean[] advanced = new boolean[1];
      Action advance = () -> {
         if (advanced[0]) {
            return UnitValue.INSTANCE;
         }
         advanced[0] = true;
         nextButton.setEnabled(false);
         // The step is marked done before the next search, so showNextStep moves past it.
         FtueTutorial.markStepDone(step.number, context);
         removeFromParent(overlay);
         if (this.overlayView == overlay) {
            this.overlayView = null;
         }
         showNextStep();
         return UnitValue.INSTANCE;
      };
      nextButton.setOnClickListener(new ActionClickListener(0, advance));
      spotlight.setOnHighlightTap(advance);
      // Skipping marks every step done, so the tutorial does not come back.
      Action skip = () -> {
         for (Object each : FtueOverlay.steps) {
            FtueTutorial.markStepDone(((TutorialStep) each).number, context);
         }
         removeFromParent(overlay);
         if (this.overlayView == overlay) {
            this.overlayView = null;
         }
         Reference reference = currentOverlay;
         // Clear the shared reference only if it still names this instance, so another running
         // tutorial keeps its entry.
         if ((reference != null ? (FtueOverlay) reference.get() : null) == this) {
            currentOverlay = null;
         }
         return UnitValue.INSTANCE;
      };
      skipView.setClickable(true);
      skipView.setFocusable(true);
      skipView.setOnClickListener(new ActionClickListener(0, skip));
      ViewParent parent = skipView.getParent();
      if (parent instanceof View) {
         parentView = (View)parent;
      }

      if (parentView != null) {
         final View skipParent = parentView;
         // Posted so that the hit rect is read after the parent has laid out the skip text.
         skipParent.post(() -> {
            // The small skip text gets a touch area 12dp larger on every side.
            Rect hit = new Rect();
            skipView.getHitRect(hit);
            int grow = (int) (12.0F * context.getResources().getDisplayMetrics().density);
            hit.inset(-grow, -grow);
            skipParent.setTouchDelegate(new TouchDelegate(hit, skipView));
         });
      }

      // A tap anywhere on the overlay advances too, through the same once-only action.
      spotlight.setOnClickListener(new ActionClickListener(1, advance));
   }

   /**
    * Shows the first step that is not done yet. When every step is done, it removes the overlay
    * and clears currentOverlay if it refers to this instance.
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
         if ((reference != null ? (FtueOverlay)reference.get() : null) == this) {
            currentOverlay = null;
         }

         return;
      }

      View target = activity.findViewById(step.targetId);
      // The target must be visible and have a width. The spotlight then opens just before the
      // target's next draw.
      if (target != null && target.isShown() && target.getWidth() > 0) {
         target.getClass();
         OneShotPreDrawListener.add(target, () -> showSpotlight(step, target));
         return;
      }

      // Target not laid out yet, try again shortly
      if (activity.isFinishing() || activity.isDestroyed()) {
         return;
      }
      // Retries every 250 ms until the target is ready or the activity is finishing or destroyed.
      this.handler.postDelayed(this::showNextStep, 250L);
   }
}
