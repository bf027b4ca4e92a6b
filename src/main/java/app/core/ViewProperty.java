/*
 * Animatable float properties for several kinds of targets in one class: propertyId picks both
 * what get reads and what set writes. Each branch casts the target to the class it expects, so an
 * id paired with the wrong target throws ClassCastException. Ids 0 to 5 cover an extended FAB's
 * text alpha, AnimationHost alpha, layout width and height, and start and end padding. Id 6 and
 * any other id turn a fraction into per-segment positions and colors on spinner or indeterminate
 * animators, then invalidate their drawable.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

public final class ViewProperty extends Property {
   /**
    * Selects the branch in both get and set, so the two switches must agree per id.
    */
   public final int propertyId;

   public ViewProperty(String name, int propertyId, Class type) {
      super(type, name);
      this.propertyId = propertyId;
   }

   @Override
   public final Object get(Object target) {
      float value;
      switch(this.propertyId) {
      case 0: {
         ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)target;
         // Text alpha is reported as a fraction of the original color's alpha, e.g. 51 of 255
         // gives 0.2; a fully transparent original reports 0, which avoids a division by zero.
         int originalAlpha = Color.alpha(button.getCurrentOriginalTextColor());
         float currentAlpha = (float)Color.alpha(button.getCurrentTextColor());
         if (originalAlpha != 0) {
            currentAlpha /= (float)originalAlpha;
         } else {
            currentAlpha = 0.0F;
         }

         value = currentAlpha;
         break;
      }
      case 1:
         value = ((AnimationHost)target).getAlphaValue();
         break;
      case 2:
         value = (float)((View)target).getLayoutParams().width;
         break;
      case 3:
         value = (float)((View)target).getLayoutParams().height;
         break;
      case 4:
         value = (float)((View)target).getPaddingStart();
         break;
      case 5:
         value = (float)((View)target).getPaddingEnd();
         break;
      case 6:
         value = ((SpinnerAnimator)target).fraction;
         break;
      default:
         value = ((IndeterminateAnimator)target).fraction;
      }

      return (float)value;
   }

   @Override
   public final void set(Object target, Object value) {
      View view;
      switch(this.propertyId) {
      case 0: {
         ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)target;
         Float fraction = (Float)value;
         // At exactly 1 the whole original text color list is passed back with all its states;
         // below 1 a single color is built whose alpha is scaled from the original by the
         // fraction.
         if (fraction.floatValue() == 1.0F) {
            button.z(button.getOriginalTextColor());
         } else {
            int color = button.getCurrentOriginalTextColor();
            ColorStateList textColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, Math.round(MathUtils2.lerp(0.0F, (float)Color.alpha(color), fraction.floatValue()))));
            button.z(textColor);
         }

         return;
      }
      case 1: {
         AnimationHost host = (AnimationHost)target;
         float alpha = (Float)value;
         // Redraws only when the value actually changes.
         if (host.alpha != alpha) {
            host.alpha = alpha;
            host.invalidateSelf();
         }

         return;
      }
      case 2:
         view = (View)target;
         // The float is truncated to whole pixels, e.g. 12.7 becomes 12; editing the params alone
         // does not re-measure, hence requestLayout.
         view.getLayoutParams().width = ((Float)value).intValue();
         view.requestLayout();
         return;
      case 3:
         view = (View)target;
         view.getLayoutParams().height = ((Float)value).intValue();
         view.requestLayout();
         return;
      case 4:
         view = (View)target;
         // Relative padding is set with the current top, end and bottom passed back, so only the
         // start side changes.
         view.setPaddingRelative(((Float)value).intValue(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
         return;
      case 5:
         view = (View)target;
         view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), ((Float)value).intValue(), view.getPaddingBottom());
         return;
      case 6: {
         SpinnerAnimator spinner = (SpinnerAnimator)target;
         float fraction = (Float)value;
         spinner.fraction = fraction;
         // Fraction is scaled to 333 and divided by 667, e.g. 0.5 gives elapsed 166 and progress
         // about 0.249; progress never exceeds about 0.5.
         int elapsed = (int)(fraction * 333.0F);
         ArrayList transforms = spinner.transforms;
         ((LayoutTransform)transforms.get(0)).translationX = 0.0F;
         float progress = MathUtils.clamp((float)elapsed / 667.0F, 0.0F, 1.0F);
         FastOutSlowInInterpolator interpolator = spinner.interpolator;
         ((LayoutTransform)transforms.get(0)).translationY = ((LayoutTransform)transforms.get(1)).translationX = interpolator.getInterpolation(progress);
         ((LayoutTransform)transforms.get(1)).translationY = ((LayoutTransform)transforms.get(2)).translationX = interpolator.getInterpolation(progress + 0.49925038F);
         ((LayoutTransform)transforms.get(2)).translationY = 1.0F;
         // Shift the colors along once the restart has passed the middle segment
         if (spinner.restarting && ((LayoutTransform)transforms.get(1)).translationY < 1.0F) {
            ((LayoutTransform)transforms.get(2)).width = ((LayoutTransform)transforms.get(1)).width;
            ((LayoutTransform)transforms.get(1)).width = ((LayoutTransform)transforms.get(0)).width;
            ((LayoutTransform)transforms.get(0)).width = spinner.spec.colors[spinner.state];
            // Clearing the flag makes the color shift happen once per restart.
            spinner.restarting = false;
         }

         spinner.drawable.invalidateSelf();
         return;
      }
      default: {
         IndeterminateAnimator animator = (IndeterminateAnimator)target;
         float fraction = (Float)value;
         animator.fraction = fraction;
         // Fraction is scaled to 1800; transform i uses entries 2i and 2i+1 of OFFSETS, DURATIONS
         // and interpolators for its two ends, so each array needs twice as many entries as there
         // are transforms.
         int elapsed = (int)(fraction * 1800.0F);
         Interpolator[] interpolators = animator.interpolators;
         ArrayList transforms = animator.transforms;

         for(int i = 0; i < transforms.size(); ++i) {
            LayoutTransform transform = (LayoutTransform)transforms.get(i);
            int[] offsets = IndeterminateAnimator.OFFSETS;
            int startIndex = i * 2;
            int[] durations = IndeterminateAnimator.DURATIONS;
            // Progress stays 0 before the offset and 1 after offset plus duration, e.g. elapsed
            // 900 with offset 400 and duration 1000 gives 0.5.
            float startProgress = MathUtils.clamp((float)(elapsed - offsets[startIndex]) / (float)durations[startIndex], 0.0F, 1.0F);
            transform.translationX = MathUtils.clamp(interpolators[startIndex].getInterpolation(startProgress), 0.0F, 1.0F);
            int endIndex = startIndex + 1;
            float endProgress = MathUtils.clamp((float)(elapsed - offsets[endIndex]) / (float)durations[endIndex], 0.0F, 1.0F);
            transform.translationY = MathUtils.clamp(interpolators[endIndex].getInterpolation(endProgress), 0.0F, 1.0F);
         }

         // On restart, every transform's width is set to spec.colors[index], and the flag is then
         // cleared so this runs once.
         if (animator.restarting) {
            int size = transforms.size();

            for(int i = 0; i < size; ++i) {
               ((LayoutTransform)transforms.get(i)).width = animator.spec.colors[animator.index];
            }

            animator.restarting = false;
         }

         // Invalidating the drawable makes the new positions visible.
         animator.drawable.invalidateSelf();
         return;
      }
      }
   }
}
