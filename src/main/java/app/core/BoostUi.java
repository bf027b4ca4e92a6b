/*
 * Builds the content of a post-boost sheet. renderBoostPosts clears a LinearLayout and fills it
 * from a page JSON object with a title, a balance hint and one card per post. readAmount,
 * selectedChipTag and updateAmountLabels turn the amount typed in a field, or picked from a chip
 * group, into a post-count preview and a pay-button label. The small factory methods return styled
 * TextViews whose padding is scaled by the passed screen density, and formatEuro gives each money
 * value one German-locale form. A main-looper Handler is created once when the class loads.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.text.StringsKt;

public abstract class BoostUi {

   /**
    * Handler bound to the main looper, so Runnables posted to it run on the UI thread.
    */
   public static final Handler mainHandler;

   /**
    * True only while the activity is neither finishing nor destroyed and the dialog is still
    * showing, so late callbacks can check this before they touch the sheet.
    */
   public static final boolean canShowDialog(Activity activity, SheetDialog dialog) {
      return !activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing();
   }

   /**
    * The German locale uses a comma as decimal separator, so 3.5 becomes "3,50 €". Arrays.copyOf
    * only wraps the single amount as the varargs array.
    */
   public static String formatEuro(double amount) {
      return String.format(Locale.GERMANY, "%.2f €", Arrays.copyOf(new Object[]{amount}, 1));
   }

   /**
    * 16 dp top and 8 dp bottom padding, converted to pixels by multiplying with density and
    * truncating: at density 2.75 that gives 44 and 22 px.
    */
   public static final TextView createSectionHeader(Activity activity, float density, String text) {
      TextView view = new TextView(activity);
      view.setText(text);
      TextViewCompat.setTextAppearance(view, 2132017825);
      view.setTypeface(Typefaces.boldTypeface);
      view.setPadding(0, (int)(16.0F * density), 0, (int)(8.0F * density));
      return view;
   }

   /**
    * Hint text is drawn at 75% opacity with 6 dp padding on top only.
    */
   public static final TextView createHint(Activity activity, float density, String text) {
      TextView view = new TextView(activity);
      view.setText(text);
      TextViewCompat.setTextAppearance(view, 2132017819);
      view.setAlpha(0.75F);
      view.setPadding(0, (int)(6.0F * density), 0, 0);
      return view;
   }

   // Amount typed in the field (comma accepted as decimal separator), else the selected chip's value.
   public static final double readAmount(EditText input, ChipGroup chips) {
      // The field text is trimmed and its commas turned into dots, so " 2,5 " parses as 2.5. A
      // null Editable leaves the string empty.
      Editable editable = input.getText();
      String raw;
      String trimmed;
      String normalized;
      if (editable != null && (raw = editable.toString()) != null && (trimmed = StringsKt.trim(raw).toString()) != null) {
         normalized = trimmed.replace(',', '.');
      } else {
         normalized = null;
      }

      if (normalized == null) {
         normalized = "";
      }

      // The chips are read only when the field is empty. Any text that does not parse as a double
      // gives 0.0: an empty field with a checked chip tagged "10" gives 10.0, while a field
      // holding "abc" gives 0.0 without looking at the chips.
      Double amount = StringsKt.toDoubleOrNull(normalized.length() <= 0 ? selectedChipTag(chips) : normalized);
      if (amount != null) {
         return amount;
      }

      return 0.0;
   }

   /**
    * Returns the String tag of the first checked Chip among the group's direct children and skips
    * children that are not Chips. It returns "" when no chip is checked or when the first checked
    * chip's tag is not a String; later checked chips are never read.
    */
   public static final String selectedChipTag(ChipGroup group) {
      int count = group.getChildCount();
      int index = 0;

      while (index < count) {
         View child = group.getChildAt(index);
         String tagText = null;
         Chip chip;
         if (child instanceof Chip) {
            chip = (Chip)child;
         } else {
            chip = null;
         }

         if (chip == null || !chip.isChecked()) {
            ++index;
            continue;
         }

         Object tag = chip.getTag();
         if (tag instanceof String) {
            tagText = (String)tag;
         }

         if (tagText == null) {
            return "";
         }

         return tagText;
      }

      return "";
   }

   /**
    * Recomputes both labels from the current amount. The preview shows how many posts the amount
    * buys, truncating amount / pricePerPost to an int: 10.0 at 3.0 per post gives 3. With an
    * amount of zero or less, the preview is cleared and the button gets a label without a price.
    */
   public static final void updateAmountLabels(double pricePerPost, Activity activity, EditText input, TextView previewView, MaterialButton payButton, ChipGroup chips) {
      double amount = readAmount(input, chips);
      previewView.setText(amount > 0.0 ? activity.getString(2131960676, (int)(amount / pricePerPost)) : "");
      payButton.setText(amount > 0.0 ? activity.getString(2131960679, formatEuro(amount)) : activity.getString(2131960678));
   }

   public static final void renderBoostPosts(float density, Activity activity, LinearLayout root, SheetDialog dialog, String pageTitle, String pageId, JSONObject page) {
      // All views are removed first, so repeated calls replace the sheet content instead of
      // appending to it.
      root.removeAllViews();
      String label = activity.getString(2131960698);
      View view = createTitle(activity, label);
      root.addView(view);
      // balance_eur counts as 0 when missing and is shown in euro format next to the page title.
      label = activity.getString(2131963401, pageTitle, formatEuro(page.optDouble("balance_eur", 0.0)));
      view = createHint(activity, density, label);
      root.addView(view);
      JSONArray posts = page.optJSONArray("posts");
      // A missing or empty posts array shows only an empty-state hint, with no section header and
      // no cards.
      if (posts != null && posts.length() != 0) {
         label = activity.getString(2131960700);
         view = createSectionHeader(activity, density, label);
         root.addView(view);
         int count = posts.length();

         for(int i = 0; i < count; ++i) {
            // Entries that are not JSON objects are skipped without any view.
            JSONObject post = posts.optJSONObject(i);
            if (post != null) {
               JSONObject boost = post.optJSONObject("boost");
               // A post without a public flag counts as public.
               boolean isPublic = post.optBoolean("public", true);
               LinearLayout card = ViewUtils.createLinearLayout(1, activity);
               // Cards get 14 dp horizontal and 12 dp vertical inner padding.
               int horizontal = (int)(14.0F * density);
               int vertical = (int)(12.0F * density);
               card.setPadding(horizontal, vertical, horizontal, vertical);
               card.setBackground(FtUtils.createCardBackground(activity, 14, 0, 12));
               TextView excerptView = new TextView(activity);
               String text = post.optString("excerpt");
               // optString returns "" for a missing key, so both missing and blank excerpts get
               // the placeholder string.
               if (StringUtils.isNullOrBlank(text)) {
                  text = activity.getString(2131963402);
               }

               excerptView.setText(text);
               TextViewCompat.setTextAppearance(excerptView, 2132017819);
               excerptView.setMaxLines(3);
               excerptView.setEllipsize(TextUtils.TruncateAt.END);
               card.addView(excerptView);
               String statusLine;
               // The status line is chosen in this order: an attached boost object comes first,
               // then a non-public post, then the default line for a post that can be boosted.
               if (boost != null) {
                  text = boost.optString("status");
                  // Server status strings map onto localized labels, and "completed", "finished"
                  // and "ended" share one label.
                  switch(text) {
                  case "active":
                     text = activity.getString(2131960690);
                     break;
                  case "completed":
                  case "finished":
                  case "ended":
                     text = activity.getString(2131960691);
                     break;
                  case "paused":
                     text = activity.getString(2131960692);
                     break;
                  case "pending":
                     text = activity.getString(2131960693);
                     break;
                  case "rejected":
                     text = activity.getString(2131960694);
                     break;
                  default:
                     // Unknown statuses are shown as sent, blank ones get a fallback label
                     if (StringUtils.isNullOrBlank(text)) {
                        text = activity.getString(2131960695);
                     }
                  }

                  // The boost line joins the status label, the remaining budget in euro format (0
                  // when missing) and the click count (0 when missing), behind an emoji prefix.
                  statusLine = CommonUtils.concatTwo("📣 ", activity.getString(2131960669, text, formatEuro(boost.optDouble("remaining", 0.0)), boost.optInt("clicks")));
               } else if (!isPublic) {
                  statusLine = activity.getString(2131960688);
               } else {
                  statusLine = activity.getString(2131960697);
               }

               TextView status = new TextView(activity);
               status.setText(statusLine);
               TextViewCompat.setTextAppearance(status, 2132017820);
               Context context = status.getContext();
               status.setTextColor(ContextCompat.getColor(context, 2131099697));
               status.setAlpha(0.7F);
               status.setPadding(0, (int)(6.0F * density), 0, 0);
               card.addView(status);
               // Only public posts without a boost can be boosted
               if (boost == null && isPublic) {
                  // Only these cards become clickable and focusable. Every other card stays inert
                  // and is dimmed to 60% opacity.
                  card.setClickable(true);
                  card.setFocusable(true);
                  card.setOnClickListener(new BoostClickListener(page, post, root, activity, pageTitle, density, pageId, dialog));
               } else {
                  card.setAlpha(0.6F);
               }

               // Full width (-1 is MATCH_PARENT) and wrap-content height (-2), with a 10 dp gap
               // below each card.
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
               params.bottomMargin = (int)(10.0F * density);
               root.addView(card, params);
            }
         }

      } else {
         String empty = activity.getString(2131960684);
         view = createHint(activity, density, empty);
         root.addView(view);
      }
   }

   /**
    * The title uses a larger text appearance and a bold typeface. Unlike the section header, it
    * has no padding.
    */
   public static final TextView createTitle(Activity activity, String text) {
      TextView view = new TextView(activity);
      view.setText(text);
      TextViewCompat.setTextAppearance(view, 2132017826);
      view.setTypeface(Typefaces.boldTypeface);
      return view;
   }

   static {
      mainHandler = new Handler(Looper.getMainLooper());
   }
}
