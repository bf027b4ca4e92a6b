/*
 * Validates short emoji strings, keeps a most-recent-first list of up to 16 chosen emoji in shared
 * preferences, and builds the picker dialog. showPicker lays out a row of recent emoji read by
 * loadRecent, a grid of DEFAULT_EMOJIS and a free-text field, and hands the same ResultHolder2 and
 * ValueTransform to every cell. selectEmoji checks a chosen string with isValidEmoji, saves it to
 * the recent list, dismisses the dialog held in the ResultHolder2 and passes the string to the
 * ValueTransform. The recent list is stored in the "ft_rx_recent" preferences under "list" as
 * "|"-joined text, and each entry is validated again whenever it is read.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public abstract class EmojiUtils {
    /**
     * Sixty-four entries, which the picker splits into eight full rows of eight. Some entries are
     * two code points, such as 10084 followed by 65039, and isValidEmoji accepts these through its
     * rule that lets one trailing code point be skipped.
     */
    public static final List DEFAULT_EMOJIS = CollectionsKt.arrayListOf(new String[]{"👍", "❤️", "😂", "😮", "😢", "😠", "🔥", "👏", "😀", "😁", "😅", "🤣", "😊", "😇", "😉", "😍", "🥰", "😘", "😜", "🤪", "😎", "🤩", "🥳", "😏", "😔", "😭", "😤", "🥺", "🤔", "🤗", "🙄", "😴", "👎", "🙌", "🙏", "💪", "👌", "✌️", "🤞", "🤝", "⭐", "✨", "🎉", "🎊", "💯", "🧡", "💛", "💚", "💙", "💜", "🖤", "🤍", "👀", "💀", "☕", "🍕", "🎂", "🌹", "🌈", "⚡", "🦄", "🐶", "🐱", "🚀"});

    /**
     * Accepts a string only if it fits one of four shapes, tried in order. The first is a pair of
     * code points both in [127462, 127488). The second is a keycap: a digit, '#' or '*' that ends
     * in 8419. The third is 127988 followed only by code points in [917536, 917632). The fourth is
     * one to seven units joined by 8205, where each unit is a base code point from the allowed
     * ranges plus an optional 65039 or [127995, 128000) code point. Anything else, including null
     * or empty input, returns false.
     */
    public static boolean isValidEmoji(String text) {
        // A cheap length check runs before any decoding. More than 32 UTF-8 bytes is rejected at
        // once, and this also bounds the loops below.
        if (text == null || text.length() == 0 || text.getBytes(kotlin.text.Charsets.UTF_8).length > 32) {
            return false;
        }
        ArrayList<Integer> codePoints = new ArrayList<>();
        int length = text.length();
        int i = 0;
        // Decodes by code point, so a surrogate pair counts as one entry. i advances by 2 for a
        // supplementary code point such as 128077 and by 1 otherwise.
        while (i < length) {
            int codePoint = text.codePointAt(i);
            codePoints.add(Integer.valueOf(codePoint));
            i += Character.charCount(codePoint);
        }
        if (codePoints.size() == 2 && 127462 <= codePoints.get(0).intValue() && codePoints.get(0).intValue() < 127488 && 127462 <= codePoints.get(1).intValue() && codePoints.get(1).intValue() < 127488) {
            return true;
        }
        // Keycap shape: two or three code points, starting with 48..57, 35 or 42 and ending in
        // 8419. With three code points the middle one must be 65039. For example, 35, 65039, 8419
        // passes, and so does the two-point form 35, 8419.
        if (2 <= codePoints.size() && codePoints.size() < 4 && ((48 <= codePoints.get(0).intValue() && codePoints.get(0).intValue() < 58) || ((codePoints.get(0) != null && codePoints.get(0).intValue() == 35) || (codePoints.get(0) != null && codePoints.get(0).intValue() == 42)))) {
            if (((Number) CollectionsKt.last(codePoints)).intValue() == 8419) {
                if (codePoints.size() == 2) {
                    return true;
                }
                if (codePoints.get(1) != null && codePoints.get(1).intValue() == 65039) {
                    return true;
                }
            }
        }
        // Black flag followed only by tag characters
        if (codePoints.size() >= 3 && codePoints.get(0) != null && codePoints.get(0).intValue() == 127988) {
            List subCodePoints = CollectionsKt.drop(codePoints, 1);
            if (subCodePoints.isEmpty()) {
                return true;
            }
            // Every code point after the first must fall in [917536, 917632). If even one falls
            // outside, this shape fails and the string drops through to the general check below.
            boolean allTags = true;
            Iterator it = subCodePoints.iterator();
            while (it.hasNext()) {
                int code = ((Number) it.next()).intValue();
                if (917536 > code || code >= 917632) {
                    allTags = false;
                    break;
                }
            }
            if (allTags) {
                return true;
            }
        }
        // General shape: i2 points at a unit's base code point, and i3 ends just past that base
        // and its optional trailing code point.
        int emojiCount = 0;
        int i2 = 0;
        while (i2 < codePoints.size()) {
            int code2 = codePoints.get(i2).intValue();
            // The base must lie in one of the listed ranges or equal one of the listed single
            // values. Anything else, such as plain ASCII 65, returns false immediately.
            if ((126976 > code2 || code2 >= 129792) && ((9728 > code2 || code2 >= 10176) && ((8592 > code2 || code2 >= 8704) && ((8960 > code2 || code2 >= 9216) && ((9632 > code2 || code2 >= 9728) && ((11008 > code2 || code2 >= 11264) && ((10548 > code2 || code2 >= 10550) && code2 != 169 && code2 != 174 && code2 != 8252 && code2 != 8265 && code2 != 8482 && code2 != 8505 && code2 != 9410 && code2 != 12336 && code2 != 12349 && code2 != 12951 && code2 != 12953))))))) {
                return false;
            }
            // A [127995, 128000) code point or a lone [127462, 127488) code point cannot start a
            // unit, even though both lie inside the first allowed range.
            if (127995 <= code2 && code2 < 128000) {
                return false;
            }
            if (127462 <= code2 && code2 < 127488) {
                return false;
            }
            int i3 = i2 + 1;
            // Skips at most one trailing 65039 or [127995, 128000) code point. If a second one
            // follows, it lands on i3 and fails the 8205 check below.
            if (i3 < codePoints.size() && ((codePoints.get(i3) != null && codePoints.get(i3).intValue() == 65039) || (127995 <= codePoints.get(i3).intValue() && codePoints.get(i3).intValue() < 128000))) {
                i3 = i2 + 2;
            }
            emojiCount++;
            // Trace for 128077 alone: i3 is 1, which equals the size, so the loop breaks with
            // emojiCount 1 and the method returns true.
            if (i3 == codePoints.size()) {
                break;
            }
            // Anything other than 8205 between units is rejected. A trailing 8205 with nothing
            // after it is also rejected.
            if (codePoints.get(i3) != null && codePoints.get(i3).intValue() == 8205) {
                i2 = i3 + 1;
                if (i2 == codePoints.size()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Eight or more joined units are rejected even when every unit is valid on its own.
        return 1 <= emojiCount && emojiCount < 8;
    }

    /**
     * Builds one clickable 24sp cell at least 40 by 44 dp, whose content description is the emoji
     * itself. When showPicker calls it, every cell receives the same holder and transform.
     */
    public static final TextView createEmojiView(Context context, ResultHolder2 resultHolder2, ValueTransform valueTransform, String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(24.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(dpToPx(40, context));
        textView.setMinHeight(dpToPx(44, context));
        textView.setContentDescription(str);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new ClickActionListener(str, context, resultHolder2, valueTransform, 4));
        return textView;
    }

    public static final void selectEmoji(Context context, ResultHolder2 resultHolder2, ValueTransform valueTransform, String str) {
        // Invalid input returns before the recent list, the dialog or the transform is touched.
        if (!isValidEmoji(str)) {
            return;
        }
        if (isValidEmoji(str)) {
            try {
                // Moves the choice to the front: earlier copies are filtered out of the stored
                // list, the choice is prepended, and the result is cut to 16. For example, stored
                // "😂|👍" with "👍" chosen becomes "👍|😂".
                List list = CollectionsKt.listOf(str);
                Iterable recent = loadRecent(context);
                ArrayList arrayList = new ArrayList();
                for (Object element : recent) {
                    String it = (String) element;
                    if (!Intrinsics.areEqual(it, str)) {
                        arrayList.add(element);
                    }
                }
                List list2 = CollectionsKt.take(CollectionUtils.plus(list, arrayList), 16);
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_rx_recent", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A limit of -1 means joinToString never truncates, so the "..." marker is never
                // written. apply() saves in the background, and any failure while saving is
                // swallowed so the selection still proceeds.
                editor.putString("list", CollectionsKt.joinToString(list2, "|", "", "", -1, "...", null));
                editor.apply();
            } catch (Throwable th) {
            }
        }
        try {
            // showPicker sets holder.value only once its dialog exists. A null value just skips
            // the dismiss.
            LoadingIndicator dialog = (LoadingIndicator) resultHolder2.value;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable th2) {
        }
        // Runs after the save and dismiss attempts, whether or not either of them threw.
        valueTransform.invoke(str);
    }

    /**
     * Builds a "+" cell of size by size dp. Its click goes through ActionClickListener, which
     * receives 10 and the given Action.
     */
    public static TextView createAddButton(Context context, int size, Action action) {
        TextView textView = new TextView(context);
        textView.setText("+");
        textView.setTextSize(22.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(dpToPx(size, context));
        textView.setMinHeight(dpToPx(size, context));
        textView.setContentDescription("+ Emoji");
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new ActionClickListener(10, action));
        return textView;
    }

    /**
     * Reads the "|"-joined string, drops anything isValidEmoji rejects and keeps at most 16
     * entries. An unset key reads as "", which splits into one empty part; that part fails
     * validation, so the result is an empty list.
     */
    public static List loadRecent(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_rx_recent", 0);
            String string = sharedPreferences.getString("list", "");
            Iterable parts = StringsKt.split(string != null ? string : "", new String[]{"|"}, false, 0);
            ArrayList arrayList = new ArrayList();
            for (Object element : parts) {
                String it = (String) element;
                if (isValidEmoji(it)) {
                    arrayList.add(element);
                }
            }
            return CollectionsKt.take(arrayList, 16);
        } catch (Throwable th) {
            // Any failure yields CollectionsKt.emptyList() instead of throwing.
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 1 dp at density
     * 1.5 gives 1.5 + 0.5 = 2.0, which becomes 2 px.
     */
    public static int dpToPx(int i, Context context) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) ((i * f) + 0.5f);
    }

    public static void showPicker(Context context, ValueTransform valueTransform) {
        // One holder is shared by every cell and is filled only by the last statement, once the
        // dialog is shown. Cells are therefore built before it has a value.
        ResultHolder2 holder = new ResultHolder2();
        LinearLayout layout = AppHelpers5.createLinearLayout(1, context);
        layout.setPadding(dpToPx(16, context), dpToPx(12, context), dpToPx(16, context), dpToPx(4, context));
        Collection recent = loadRecent(context);
        if (!recent.isEmpty()) {
            LinearLayout recentRow = AppHelpers5.createLinearLayout(0, context);
            // Only the first 8 recent entries are shown, in a horizontally scrolling row followed
            // by a 1 dp divider with 4 dp margins.
            for (Object emoji : CollectionsKt.take(recent, 8)) {
                recentRow.addView(createEmojiView(context, holder, valueTransform, (String) emoji));
            }
            HorizontalScrollView hsv = new HorizontalScrollView(context);
            hsv.setHorizontalScrollBarEnabled(false);
            hsv.addView(recentRow);
            layout.addView(hsv);
            View rowDivider = new View(context);
            rowDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dpToPx(1, context));
            lp.topMargin = dpToPx(4, context);
            lp.bottomMargin = dpToPx(4, context);
            rowDivider.setLayoutParams(lp);
            layout.addView(rowDivider);
        }
        List emojis = DEFAULT_EMOJIS;
        // DEFAULT_EMOJIS is chunked into rows of 8, and each cell is added through
        // ViewUtils.addWeighted with weight 1.0f.
        Iterator rowIterator = CollectionUtils.chunked(emojis, 8).iterator();
        LinearLayout grid = AppHelpers5.createLinearLayout(1, context);
        while (rowIterator.hasNext()) {
            Iterable row = (List) rowIterator.next();
            LinearLayout rowLayout = AppHelpers5.createLinearLayout(0, context);
            Iterator it = row.iterator();
            while (it.hasNext()) {
                String emoji2 = (String) it.next();
                ViewUtils.addWeighted(0, -2, 1.0f, rowLayout, createEmojiView(context, holder, valueTransform, emoji2));
            }
            grid.addView(rowLayout);
        }
        ScrollView gridScroll = new ScrollView(context);
        gridScroll.addView(grid);
        // The grid scrolls inside a fixed height of 220 dp rather than growing with its rows.
        gridScroll.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(220, context)));
        layout.addView(gridScroll);
        EditText et = new EditText(context);
        et.setHint("😀 …");
        et.setTextSize(24.0f);
        et.setGravity(Gravity.CENTER);
        et.setSingleLine(true);
        // Typed input is capped at 24 UTF-16 chars.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        et.setContentDescription("Emoji");
        layout.addView(et);
        String string = context.getString(R.string.emoji_picker_title);
        String string2 = context.getString(android.R.string.ok);
        String string3 = context.getString(android.R.string.cancel);
        // The value returned by showDialog goes into the shared holder, which selectEmoji later
        // reads as a LoadingIndicator to dismiss.
        holder.value = DialogFactory.showDialog(context, string, layout, null, string2, string3, null, false, null, new DispatchLambda6(et, context, holder, valueTransform, 4), 968);
    }
}
