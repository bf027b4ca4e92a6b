/*
 * Keeps a text view in step with a pager: on each page selection it hands the pager, view and
 * converter to DensityConverter.apply, then posts a PagerUpdater in mode 1 that runs after this
 * callback returns.
 */
package app.core;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerPageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final ViewPager2 pager;
   public final TextView view;
   public final DensityConverter helper;

   public PagerPageChangeListener(ViewPager2 pager, TextView view, DensityConverter helper) {
      this.pager = pager;
      this.view = view;
      this.helper = helper;
   }

   @Override
   public final void onPageSelected(int position) {
      TextView view = this.view;
      DensityConverter helper = this.helper;
      ViewPager2 pager = this.pager;
      DensityConverter.apply(pager, view, helper);
      pager.post(new PagerUpdater(pager, 1));
   }
}
