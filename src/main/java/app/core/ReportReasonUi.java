/*
 * Builds and binds a content-warning panel inside post rows. bindReportPanel decides for each post
 * whether a panel is needed. It creates the panel once per row and caches it on the item view,
 * then writes the warning text. It then hides the post's content views through collapseItems,
 * which records their old visibility in the panel's ListState2 tag so that expandItems can restore
 * them. Since rows are recycled, every bind resets that saved state first.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReportReasonUi {
    /**
     * Post ids shared across all rows and threads, wrapped in a synchronized set. bindReportPanel
     * only reads it.
     */
    public static final Set inFlight = Collections.synchronizedSet(new HashSet());
    /**
     * The six reason keys, matching the cases that reasonLabel translates.
     */
    public static final List reasons = CollectionsKt.listOf(new String[]{"grief", "flash", "violence", "health", "eating", "other"});

    public static LinearLayout createReportLayout(Context context) {
        int dp2 = dp(8, context);
        int color = ContextCompat.getColor(context, 2131099823);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(10, context));
        // Translucent fill in the accent colour
        gradientDrawable.setColor((color & 16777215) | 520093696);
        gradientDrawable.setStroke(dp(1, context), color);
        int color2 = ContextCompat.getColor(context, 2131099697);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dp(12, context), dp2, dp2, dp2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dp2;
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(context);
        // The fixed ids let bindReportPanel find the label and button again on a reused panel.
        textView.setId(2131365819);
        TextViewCompat.setTextAppearance(textView, 2132017819);
        textView.setTextColor(color2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2);
        layoutParams2.weight = 1.0f;
        textView.setLayoutParams(layoutParams2);
        Button button = new Button(context);
        button.setId(2131365818);
        button.setAllCaps(false);
        button.setTextColor(color2);
        // The 48 dp minimum applies in both directions, and both the TextView and the View minimum
        // setters are called.
        int dp3 = dp(48, context);
        button.setMinHeight(dp3);
        button.setMinimumHeight(dp3);
        button.setMinWidth(dp3);
        button.setMinimumWidth(dp3);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(dp(8, context));
        gradientDrawable2.setColor(0);
        gradientDrawable2.setStroke(dp(1, context), color2);
        button.setBackground(gradientDrawable2);
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(textView);
        linearLayout.addView(button);
        // Every new panel carries its own ListState2, which bindReportPanel later reads back from
        // this tag.
        linearLayout.setTag(new ListState2());
        return linearLayout;
    }

    // Hides every visible view and remembers its previous visibility
    public static final void collapseItems(ListState2 listState2, ArrayList arrayList, Button button, Context context) {
        // The saved list is cleared first. If this is called twice without expandItems in between,
        // the first record is lost, because the views are already gone and nothing is saved the
        // second time.
        ArrayList arrayList2 = listState2.items;
        arrayList2.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            // Views that are already GONE are skipped, so expandItems leaves them gone.
            if (view.getVisibility() != 8) {
                arrayList2.add(new Pair2(view, Integer.valueOf(view.getVisibility())));
                view.setVisibility(View.GONE);
            }
        }
        listState2.dirty = false;
        button.setText(context.getString(2131964323));
        ViewCompat.setStateDescription(button, context.getString(2131964325));
    }

    // Restores the visibilities saved by collapseItems
    public static final void expandItems(ListState2 listState2, Button button, Context context) {
        ArrayList arrayList = listState2.items;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Pair2 pair2 = (Pair2) next;
            ((View) pair2.first).setVisibility(((Number) pair2.second).intValue());
        }
        arrayList.clear();
        // dirty is true while expanded and false while collapsed. The button text and state
        // description switch along with it.
        listState2.dirty = true;
        button.setText(context.getString(2131964316));
        ViewCompat.setStateDescription(button, context.getString(2131964326));
    }

    public static final RadioButton addRadioOption(Context context, RadioGroup radioGroup, String str, String str2) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(str);
        // The text is what the user sees and the tag holds the value to act on. A generated id
        // lets the RadioGroup track which option is checked.
        radioButton.setTag(str2);
        radioButton.setId(View.generateViewId());
        radioButton.setMinimumHeight(dp(48, context));
        radioGroup.addView(radioButton);
        return radioButton;
    }

    public static int dp(int i, Context context) {
        // Truncates toward zero, so 8 dp at density 2.75 gives 22 px.
        return (int) (i * context.getResources().getDisplayMetrics().density);
    }

    public static void bindReportPanel(ListItemHolder3 listItemHolder3, Post postItem) {
        View textView = listItemHolder3.bodyText;
        String warning = postItem.contentWarning;
        boolean z = postItem.spoiler;
        Context context = listItemHolder3.itemView.getContext();
        // The injected warning panel is cached on the item view under this tag key
        Object tag = listItemHolder3.itemView.getTag(2131365817);
        LinearLayout linearLayout = null;
        if (tag instanceof LinearLayout) {
            linearLayout = (LinearLayout) tag;
        }
        // Only posts of type user_post that are marked spoiler or carry a non-blank warning get a
        // panel. For other posts a cached panel is hidden and its saved view list is cleared.
        if (!Intrinsics.areEqual(postItem.postType, "user_post") || (!z && (warning == null || StringsKt.isBlank(warning)))) {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
                Object tag2 = linearLayout.getTag();
                ListState2 listState2 = tag2 instanceof ListState2 ? (ListState2) tag2 : null;
                if (listState2 != null) {
                    ArrayList arrayList = listState2.items;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                }
            }
            return;
        }
        ViewParent parent = textView.getParent();
        LinearLayout linearLayout2 = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        // The panel is inserted beside the body text in its parent, so when that parent is not a
        // LinearLayout no panel is shown.
        if (linearLayout2 == null) {
            return;
        }
        if (linearLayout == null) {
            linearLayout = createReportLayout(context);
            int indexOfChild = linearLayout2.indexOfChild(textView);
            // Adding at the body text's own index puts the panel directly above it.
            linearLayout2.addView(linearLayout, indexOfChild < 0 ? 0 : indexOfChild);
            listItemHolder3.itemView.setTag(2131365817, linearLayout);
        }
        Object tag3 = linearLayout.getTag();
        ListState2 listState22 = tag3 instanceof ListState2 ? (ListState2) tag3 : null;
        if (listState22 == null) {
            listState22 = new ListState2();
            linearLayout.setTag(listState22);
        }
        // Reset for this bind, since the row may last have shown a different post.
        listState22.items.clear();
        listState22.dirty = false;
        linearLayout.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) linearLayout.findViewById(2131365819);
        Button button = (Button) linearLayout.findViewById(2131365818);
        ArrayList arrayList2 = new ArrayList();
        if (warning != null && !StringsKt.isBlank(warning)) {
            arrayList2.add(context.getString(2131964306, reasonLabel(context, warning)));
        }
        if (z) {
            arrayList2.add(context.getString(2131964324));
        }
        // Joins the warning label and the spoiler notice with a middle dot, e.g. "<warning text> ·
        // <spoiler text>" when both apply.
        textView2.setText(CollectionsKt.joinToString(arrayList2, " \u00b7 ", "", "", -1, "...", null));
        linearLayout.setContentDescription(textView2.getText());
        // These are the content views the panel hides and restores, taken from the holder for this
        // bind.
        ArrayList arrayList3 = ArrayUtil.toArrayList(new View[]{listItemHolder3.bodyText, listItemHolder3.readMore, listItemHolder3.timestampText, listItemHolder3.locationText, listItemHolder3.singleImageContainer, listItemHolder3.mediaContainer, listItemHolder3.linkPreview, listItemHolder3.sharedContainer});
        collapseItems(listState22, arrayList3, button, context);
        // Content for posts already in inFlight is restored right after hiding, so their panel
        // shows in the expanded state.
        if (inFlight.contains(postItem.postId)) {
            expandItems(listState22, button, context);
        }
        // A new listener is set on each bind, capturing this post, state, button and views, and it
        // replaces the one left from any earlier post.
        button.setOnClickListener(new MultiClickListener2(listState22, postItem, button, context, arrayList3, 13));
    }

    public static String reasonLabel(Context context, String str) {
        String string;
        // str must be non-null, because a switch on a null String throws NullPointerException.
        // Keys outside the six known ones come back unchanged.
        switch (str) {
            case "eating":
                string = context.getString(2131964310);
                break;
            case "health":
                string = context.getString(2131964313);
                break;
            case "flash":
                string = context.getString(2131964311);
                break;
            case "grief":
                string = context.getString(2131964312);
                break;
            case "other":
                string = context.getString(2131964314);
                break;
            case "violence":
                string = context.getString(2131964315);
                break;
            default:
                return str;
        }
        return string;
    }
}
