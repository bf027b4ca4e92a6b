/*
 * Builds horizontal rows, each made of a label and, optionally, a pill-shaped chip whose text
 * color and pill color come from a StatusLevel. The ActionHost serves as the Context for every
 * view, dimension and color lookup. The instance also owns a rows list and a CardListAdapter built
 * over itself in the constructor.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import app.ui.FtUtils;
import android.view.Gravity;

public final class StatusChipRow{
   public static final Placeholder DEFAULT_STYLE = new Placeholder();
   public final CardListAdapter adapter;
   public final ActionHost context;
   public final PageScaffold callbacks;
   public final ArrayList rows;

   public StatusChipRow(final ActionHost context, final PageScaffold callbacks) {
      // callbacks is null-checked here; context is not.
      callbacks.getClass();
      this.context = context;
      this.callbacks = callbacks;
      this.rows = new ArrayList();
      // The adapter is created last, so the instance it receives already has context, callbacks
      // and rows set.
      this.adapter = new CardListAdapter(this);
   }

   public final int colorFor(final StatusLevel level) {
      level.getClass();
      // Colors are chosen by ordinal, so the mapping follows StatusLevel's declaration order;
      // reordering constants changes the colors, and any ordinal past 4 reaches
      // throwUnsupportedOperation.
      switch (level.ordinal()) {
         case 0:
            return ContextCompat.getColor(this.context, 2131099806);
         case 1:
            return ContextCompat.getColor(this.context, 2131099823);
         case 2:
            return ContextCompat.getColor(this.context, 2131099696);
         case 3:
            return ContextCompat.getColor(this.context, 2131099694);
         case 4:
            return ContextCompat.getColor(this.context, 2131099698);
         default:
            MultiTypeHandler.throwUnsupportedOperation();
            return 0;
      }
   }

   public final LinearLayout buildRow(final TextView label, final String value, final StatusLevel level) {
      ActionHost context = this.context;
      LinearLayout row = FtUtils.createRow(context);
      row.setGravity(Gravity.CENTER_VERTICAL);
      // Width 0 with weight 1.0 lets the label take all the space the chip leaves, and -2 is
      // WRAP_CONTENT height; the 8dp end margin keeps the label apart from the chip.
      ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
      params.setMarginEnd(FtUtils.dpToPxRounded(8, context));
      row.addView(label, params);
      // A null or blank value gives a row with the label only and no chip.
      if (value != null && !StringUtils.isBlank(value)) {
         TextView chip = FtUtils.createStyledText(context, value, 2132017823);
         // The color is looked up once and used for both the text and the pill, so the two always
         // match.
         int colorValue = this.colorFor(level);
         chip.setTextColor(colorValue);
         chip.setMaxLines(1);
         chip.setBackground(FtUtils.createPillBackground(context, ContextCompat.getColor(context, 2131099692), colorValue));
         chip.setPadding(FtUtils.dpToPxRounded(8, context), FtUtils.dpToPxRounded(4, context), FtUtils.dpToPxRounded(8, context), FtUtils.dpToPxRounded(4, context));
         row.addView(chip);
      }

      return row;
   }
}
