/*
 * Builds the bottom sheets of LinktreeActivity from views created in code. Small factories create
 * the input field, the empty-state text and the item rows; an item row has an optional colour dot,
 * a title, an optional subtitle and one icon button per ActionRequest. showItemSheet lists Badge
 * items and showUserSheet lists Category3 items. Each sheet shows rows plus an add entry, and
 * every action receives the same refresh runnable. applySelectedState styles a colour swatch as
 * selected or not.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.LinktreeActivity;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public abstract class SheetUtils {
    public static boolean sheetShowing = false;
    /**
     * The first entry sets the default accent colour in showItemSheet.
     */
    public static final List colorPalette = CollectionsKt.arrayListOf(
        "#5865F2", "#00A0C6", "#22C55E", "#F59E0B",
        "#EF4444", "#EC4899", "#8B5CF6", "#64748B"
    );

    public static EditText createEditText(LinktreeActivity activity, String hint, int maxLength) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        // The field is at least 48dp tall.
        editText.setMinimumHeight(FtUtils.dpToPxRounded(48, activity));
        TextViewCompat.setTextAppearance(editText, 2132017819);
        editText.setHintTextColor(ContextCompat.getColor(activity, 2131099698));
        editText.setTextColor(ContextCompat.getColor(activity, 2131099697));
        editText.setBackground(ContextCompat.getDrawable(activity, 2131231043));
        editText.setInputType(16385);
        editText.setMaxLines(1);
        // The length filter caps typed and pasted text at maxLength characters, and setMaxLines
        // keeps the field to one visible line.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return editText;
    }

    public static TextView createTextView(LinktreeActivity activity, String text) {
        TextView textView = new TextView(activity);
        TextViewCompat.setTextAppearance(textView, 2132017819);
        textView.setText(text);
        textView.setTextColor(-7620924);
        textView.setGravity(Gravity.CENTER);
        // The dp value is rounded by adding 0.5 and truncating. At density 1.33, 16dp is 21.28,
        // and 21.28 + 0.5 truncates to 21.
        int dpToPx = (int) ((16.0f * activity.getResources().getDisplayMetrics().density) + 0.5f);
        textView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        return textView;
    }

    /**
     * Lays out, left to right, an optional 14dp colour dot, a text column that takes the spare
     * width and a 48dp button for each action, in list order. The row is at least 52dp tall.
     */
    public static LinearLayout createItemRow(LinktreeActivity activity, String primaryText, String secondaryText, Integer color, List actions) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setMinimumHeight(FtUtils.dpToPxRounded(52, activity));
        linearLayout.setPadding(FtUtils.dpToPxRounded(14, activity), 0, FtUtils.dpToPxRounded(4, activity), 0);
        float density = linearLayout.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14.0f * density);
        background.setColor(438490094);
        // The stroke is at least 1px, so at density 0.75, where (int) gives 0, it is still drawn.
        background.setStroke(Math.max(1, (int) density), 857920494);
        linearLayout.setBackground(background);
        // The dot is added only when a colour is given; showUserSheet passes null, so its rows
        // have no dot.
        if (color != null) {
            View view = new View(activity);
            GradientDrawable dot = DrawableFactory.create(1);
            dot.setColor(color.intValue());
            view.setBackground(dot);
            int dotSize = FtUtils.dpToPxRounded(14, activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMarginEnd(FtUtils.dpToPxRounded(12, activity));
            linearLayout.addView(view, layoutParams);
        }
        LinearLayout textColumn = FtUtils.createVerticalLayout(activity);
        int verticalPadding = FtUtils.dpToPxRounded(8, activity);
        textColumn.setPadding(0, verticalPadding, 0, verticalPadding);
        TextView titleView = FtUtils.createStyledText(activity, primaryText, 2132017819);
        titleView.setTextColor(-1639425);
        titleView.setTypeface(Typefaces.boldTypeface);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(titleView);
        // A null or blank secondary text adds no subtitle view, so the title sits alone in the
        // column.
        if (secondaryText != null && !StringUtils.isBlank(secondaryText)) {
            TextView subtitleView = FtUtils.createStyledText(activity, secondaryText, 2132017820);
            subtitleView.setTextColor(-7620924);
            subtitleView.setMaxLines(2);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(subtitleView);
        }
        // A width of 0 with weight 1 makes the text column fill whatever the buttons leave, so the
        // buttons keep their full size.
        linearLayout.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        int buttonSize = FtUtils.dpToPxRounded(48, activity);
        int buttonPadding = FtUtils.dpToPxRounded(12, activity);
        Iterator it = actions.iterator();
        while (it.hasNext()) {
            ActionRequest actionRequest = (ActionRequest) it.next();
            ImageButton imageButton = new ImageButton(activity);
            // The request's position field is used as the drawable resource id for the icon.
            imageButton.setImageResource(actionRequest.position);
            // The enabled flag only picks the tint colour; the remove actions in this file pass
            // true and the view action passes false.
            imageButton.setColorFilter(actionRequest.enabled ? -1096636 : -14494738);
            imageButton.setBackgroundResource(2131231696);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            imageButton.setContentDescription(actionRequest.label);
            imageButton.setOnClickListener(new ClickDispatcher(13, actionRequest));
            linearLayout.addView(imageButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        }
        return linearLayout;
    }

    public static void applySelectedState(LinktreeActivity activity, View view, String color, boolean isSelected) {
        GradientDrawable background = DrawableFactory.create(1);
        // A colour string that cannot be parsed falls back to the theme colour resource.
        background.setColor(UiUtils.parseColorOrDefault(ContextCompat.getColor(activity, 2131099694), color));
        if (isSelected) {
            float density = activity.getResources().getDisplayMetrics().density;
            // Selection adds a stroke of about 3dp and scales the swatch to 115%; deselection
            // removes the stroke and restores scale 1.
            background.setStroke((int) ((3.0f * density) + 0.5f), ContextCompat.getColor(activity, 2131099697));
        }
        view.setBackground(background);
        view.setScaleX(isSelected ? 1.15f : 1.0f);
        view.setScaleY(isSelected ? 1.15f : 1.0f);
        view.setSelected(isSelected);
    }

    /**
     * A null api or items throws before any check. A finishing or destroyed activity returns
     * without building a dialog.
     */
    public static void showItemSheet(LinktreeActivity activity, LinkTreeApi api, List items, ActivityActionFunction callback, LinktreeAction2 listener) {
        api.getClass();
        items.getClass();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // This single runnable is handed to every row action and to the add entry, so they all
        // share the same follow-up.
        TaskRunnable8 runnable = new TaskRunnable8(activity, api, items, callback, listener, 12);
        TaggedHolder sheet = DialogFactory.create(activity, activity.getString(2131959008), null, true);
        // An empty list shows a placeholder text, but the add entry below is still added.
        if (items.isEmpty()) {
            String emptyText = activity.getString(2131959029);
            emptyText.getClass();
            TaggedHolder.addView$default(sheet, createTextView(activity, emptyText), 0, 0, 6);
        }
        // The first palette colour is parsed, with -14494738 as the fallback if parsing fails.
        int accentColor = UiUtils.parseColorOrDefault(-14494738, (String) colorPalette.get(0));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Badge badge = (Badge) it.next();
            String removeLabel = activity.getString(2131959124);
            removeLabel.getClass();
            MultiActionTask2 editAction = new MultiActionTask2(sheet, activity, api, badge, callback, listener, runnable, 2);
            // Each badge's own colour is parsed with the accent as fallback. The row shows label
            // and value and has one action, built from MultiActionTask2, that carries the remove
            // label.
            TaggedHolder.addView$default(sheet, createItemRow(activity, badge.label, badge.value, UiUtils.parseColorOrDefault(accentColor, badge.color), CollectionsKt.listOf(new ActionRequest(2131231388, editAction, removeLabel, true))), 0, 0, 6);
        }
        String addLabel = activity.getString(2131959011);
        addLabel.getClass();
        // The add entry uses TaskRunnable8 kind 13 and is placed after all rows.
        TaggedHolder.addItem$default(sheet, 2131231373, addLabel, false, null, null, new TaskRunnable8(activity, api, callback, listener, runnable, 13), 28);
        sheet.showDialog();
       
    }

    /**
     * Follows the same checks and layout as showItemSheet, but for Category3 items: rows show only
     * the name, with no dot or subtitle, and have two buttons.
     */
    public static void showUserSheet(LinktreeActivity activity, LinkTreeApi api, List items, ActivityActionFunction callback, LinktreeAction2 listener) {
        api.getClass();
        items.getClass();
        if (activity.isFinishing() || activity.isDestroyed()) {
        	
            return;
        }
        TaskRunnable8 runnable = new TaskRunnable8(activity, api, items, callback, listener, 8);
        TaggedHolder sheet = DialogFactory.create(activity, activity.getString(2131959016), null, true);
        if (items.isEmpty()) {
            String emptyText = activity.getString(2131959029);
            emptyText.getClass();
            TaggedHolder.addView$default(sheet, createTextView(activity, emptyText), 0, 0, 6);
        }
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Category3 user = (Category3) it.next();
            String viewLabel = activity.getString(2131959035);
            viewLabel.getClass();
            // SheetCategoryAction kind 0 backs the view button and kind 1 the remove button; both
            // get the same sheet and runnable.
            SheetCategoryAction viewAction = new SheetCategoryAction(sheet, activity, api, user, callback, listener, runnable, 0);
            String removeLabel = activity.getString(2131959124);
            removeLabel.getClass();
            List actions = CollectionsKt.arrayListOf(
                new ActionRequest(2131231272, viewAction, viewLabel, false),
                new ActionRequest(2131231388, new SheetCategoryAction(sheet, activity, api, user, callback, listener, runnable, 1), removeLabel, true)
            );
            TaggedHolder.addView$default(sheet, createItemRow(activity, user.name, null, null, actions), 0, 0, 6);
        }
        String addLabel = activity.getString(2131959014);
        addLabel.getClass();
        TaggedHolder.addItem$default(sheet, 2131231373, addLabel, false, null, null, new TaskRunnable8(activity, api, callback, listener, runnable, 11), 28);
        sheet.showDialog();
    }
}
