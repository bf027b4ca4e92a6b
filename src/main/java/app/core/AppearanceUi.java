package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * The pickers of the chat appearance screens (the all-chats screen and a chat's personalization
 * section): rows of colour swatches, gradient swatches, text chips and tabs, each telling its
 * ValueTransform what was picked, and the preview of two chat bubbles on the chosen background.
 * Every populate call rebuilds its row from scratch.
 */
public final class AppearanceUi {
    private AppearanceUi() {
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    private static LinearLayout.LayoutParams swatchParams(Context context) {
        int size = dp(context, 36);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMarginEnd(dp(context, 8));
        return lp;
    }

    /** A round swatch; the selected one gets a thick outline. */
    private static View swatch(Context context, GradientDrawable fill, boolean selected) {
        View v = new View(context);
        fill.setShape(GradientDrawable.OVAL);
        fill.setStroke(dp(context, selected ? 3 : 1), selected ? Color.BLACK : 0x33000000);
        v.setBackground(fill);
        v.setSelected(selected);
        return v;
    }

    /** A text chip; the selected one is filled. */
    private static TextView chip(Context context, CharSequence text, boolean selected) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int h = dp(context, 12);
        int v = dp(context, 6);
        tv.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(context, 16));
        bg.setStroke(dp(context, 1), 0x55000000);
        bg.setColor(selected ? 0x33000000 : Color.TRANSPARENT);
        tv.setBackground(bg);
        tv.setSelected(selected);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(context, 8));
        tv.setLayoutParams(lp);
        return tv;
    }

    /** The label of an item: its string resource for swatches and gradients, else its text. */
    private static String labelOf(Context context, Object item) {
        if (item instanceof ChatSwatch) return context.getString(((ChatSwatch) item).labelRes);
        if (item instanceof GradientBackground) return context.getString(((GradientBackground) item).labelRes);
        if (item instanceof ThemeChoice) return context.getString(((ThemeChoice) item).labelRes);
        return String.valueOf(item);
    }

    /** One chip per item (e.g. the theme presets); a tap hands the item to onPick. */
    public static void populateChipRow(Context context, LinearLayout row, List<?> items, ValueTransform onPick) {
        row.removeAllViews();
        if (items == null) return;
        for (Object item : items) {
            TextView tv = chip(context, labelOf(context, item), false);
            tv.setOnClickListener(v -> onPick.invoke(item));
            row.addView(tv);
        }
    }

    /** The same as populateChipRow, under the name the personalization section calls. */
    public static void populateSwatchRow(Context context, LinearLayout row, List<?> items, ValueTransform onPick) {
        populateChipRow(context, row, items, onPick);
    }

    /**
     * One colour swatch per ChatSwatch; the one equal to selected is outlined. A tap hands the
     * colour (ARGB Integer) to onPick.
     */
    public static void populateIconRowFromRes(Context context, LinearLayout row, List<?> options, int selected, ValueTransform onPick) {
        row.removeAllViews();
        if (options == null) return;
        for (Object o : options) {
            ChatSwatch option = (ChatSwatch) o;
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(option.argb);
            View v = swatch(context, fill, option.argb == selected);
            v.setContentDescription(context.getString(option.labelRes));
            v.setOnClickListener(x -> onPick.invoke(option.argb));
            row.addView(v, swatchParams(context));
        }
    }

    /**
     * One gradient swatch per preset; the one whose key equals selectedKey is outlined. A tap
     * hands the GradientBackground to onPick. Pride rows show their stripes top to bottom.
     */
    public static void populateAccentPicker(Context context, LinearLayout row, List<?> presets, String selectedKey, boolean pride, ValueTransform onPick) {
        row.removeAllViews();
        if (presets == null) return;
        for (Object o : presets) {
            GradientBackground g = (GradientBackground) o;
            GradientDrawable fill = new GradientDrawable(pride ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.TL_BR, g.colors);
            View v = swatch(context, fill, selectedKey != null && g.key().equalsIgnoreCase(selectedKey));
            v.setContentDescription(context.getString(g.labelRes));
            v.setOnClickListener(x -> onPick.invoke(g));
            row.addView(v, swatchParams(context));
        }
    }

    /** The same as populateAccentPicker, under the name the personalization section calls. */
    public static void populateGradientRow(Context context, LinearLayout row, List<?> presets, String selectedKey, boolean pride, ValueTransform onPick) {
        populateAccentPicker(context, row, presets, selectedKey, pride, onPick);
    }

    /** One tab per label, the selected index filled; a tap hands the index (Integer) to onPick. */
    public static void populateTabRow(Context context, LinearLayout row, List<String> labels, int selected, ValueTransform onPick) {
        row.removeAllViews();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            TextView tv = chip(context, labels.get(i), i == selected);
            tv.setOnClickListener(v -> onPick.invoke(index));
            row.addView(tv);
        }
    }

    /**
     * The preview of a chat: its background (wallpaper image, else gradient, else solid colour)
     * behind one incoming and one own bubble in the chosen colours, shape and text size.
     */
    public static void bindChatBubble(Context context, ChatPersonalization prefs, int chatId, View frame, ImageView image, LinearLayout bubbles) {
        String imagePath = prefs.backgroundImageUrl(chatId);
        int[] gradient = ColorPalettes.parseColorList(prefs.backgroundGradient(chatId));
        int bgColor = prefs.backgroundColor(chatId);
        image.setImageDrawable(null);
        image.setVisibility(View.GONE);
        if (imagePath != null && !imagePath.trim().isEmpty() && new File(imagePath).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            image.setVisibility(View.VISIBLE);
        } else if (gradient != null) {
            frame.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient));
        } else if (bgColor != 0 && bgColor != 1) {
            frame.setBackgroundColor(bgColor);
        } else {
            frame.setBackground(null);
        }
        int shape = prefs.intSetting(chatId, 0, "bubble_shape");
        float radius = shape == 1 ? dp(context, 4) : shape == 2 ? dp(context, 24) : dp(context, 14);
        int textSize = Math.max(11, Math.min(22, prefs.intSetting(chatId, 14, "font_size_dp")));
        int mine = prefs.myBubbleColor(chatId);
        int theirs = prefs.theirBubbleColor(chatId);
        bubbles.removeAllViews();
        bubbles.addView(bubble(context, "\uD83D\uDC4B", theirs != 0 ? theirs : 0xFFE5E7EB, radius, textSize, false));
        bubbles.addView(bubble(context, "\uD83D\uDE0A\uD83D\uDC4D", mine != 0 ? mine : 0xFF2563EB, radius, textSize, true));
    }

    private static TextView bubble(Context context, String text, int color, float radius, int textSizeSp, boolean mine) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setTextColor(ThemeColors.contrastingTextColor(color));
        int pad = dp(context, 10);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        tv.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = mine ? Gravity.END : Gravity.START;
        lp.topMargin = dp(context, 4);
        tv.setLayoutParams(lp);
        return tv;
    }
}
