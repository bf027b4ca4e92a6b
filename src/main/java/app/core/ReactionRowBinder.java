/*
 * Builds and refreshes a horizontal strip of reaction pills placed next to a chat bubble's text.
 * bindReactionRow finds the bubble_text view and, on first use, inserts a HorizontalScrollView
 * tagged gx_react_row holding a LinearLayout into that view's parent. Each later call clears that
 * row and refills it from a ReactionSummary. dpToPx sizes margins and padding, and
 * getReactionLabel supplies accessibility names for built-in reactions. Because the row is found
 * again by its tag, rebinding a recycled view reuses the row instead of adding another.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.velrator.friendstime.R;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReactionRowBinder {
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 6 dp at density
     * 2.75 gives 16.5 + 0.5 = 17 px.
     */
    public static final int dpToPx(int i, Context context) {
        return (int) ((i * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Maps the six built-in reaction keys to localized names, and any other key gets the generic
     * add-reaction label. A null key throws NullPointerException from the string switch.
     */
    public static final String getReactionLabel(Context context, String str) {
        switch (str) {
            case "like":
                String string = context.getString(R.string.chat_reaction_like);
                string.getClass();
                return string;
            case "love":
                String string2 = context.getString(R.string.chat_reaction_love);
                string2.getClass();
                return string2;
            case "haha":
                String string3 = context.getString(R.string.chat_reaction_haha);
                string3.getClass();
                return string3;
            case "wow":
                String string4 = context.getString(R.string.chat_reaction_wow);
                string4.getClass();
                return string4;
            case "sad":
                String string5 = context.getString(R.string.chat_reaction_sad);
                string5.getClass();
                return string5;
            case "angry":
                String string6 = context.getString(R.string.chat_reaction_angry);
                string6.getClass();
                return string6;
            default:
                String string7 = context.getString(R.string.chat_reaction_add_aria);
                string7.getClass();
                return string7;
        }
    }

    public static final void bindReactionRow(View view, ReactionSummary gxReactionState, boolean z, ValueTransform value) {
        ViewGroup viewGroup;
        LinearLayout row;
        view.getClass();
        Context context = view.getContext();
        View bubbleText = view.findViewById(R.id.bubble_text);
        // Each early exit (no bubble_text, a parent that is not a ViewGroup, or a first child that
        // is not a LinearLayout) leaves the view untouched, including an existing row's
        // visibility.
        if (bubbleText != null) {
            ViewParent parent = bubbleText.getParent();
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                // The tag lets a recycled bubble find the row it already has, so only the first
                // bind creates one.
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) viewGroup.findViewWithTag("gx_react_row");
                if (horizontalScrollView == null) {
                    horizontalScrollView = new HorizontalScrollView(context);
                    horizontalScrollView.setTag("gx_react_row");
                    horizontalScrollView.setHorizontalScrollBarEnabled(false);
                    horizontalScrollView.setOverScrollMode(2);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    horizontalScrollView.addView(linearLayout);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    context.getClass();
                    layoutParams.topMargin = dpToPx(6, context);
                    // The row is inserted at bubble_text's current index, so it comes before the
                    // text among the parent's children.
                    viewGroup.addView(horizontalScrollView, viewGroup.indexOfChild(bubbleText), layoutParams);
                }
                View childAt = horizontalScrollView.getChildAt(0);
                if (childAt instanceof LinearLayout) {
                    row = (LinearLayout) childAt;
                } else {
                    row = null;
                }
                if (row != null) {
                    // Old pills are removed on every bind, so the row reflects only the current
                    // summary.
                    row.removeAllViews();
                    Map counts;
                    // A null summary or null counts fall back to an empty map. For a null summary
                    // this skips straight to hiding the row.
                    if (gxReactionState == null || (counts = gxReactionState.counts) == null) {
                        counts = EmptyMapHolder.EMPTY;
                    }
                    if (gxReactionState != null) {
                        String str = gxReactionState.mineEmoji;
                        LinkedHashMap linkedHashMap = gxReactionState.emojiCounts;
                        // The row shows only when the built-in counts sum above zero. Custom emoji
                        // counts on their own never make it visible.
                        if (CollectionsKt.sumOfInt(counts.values()) > 0) {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                            // Custom emoji counts are subtracted from the "like" total.
                            int ownCount = CollectionsKt.sumOfInt(linkedHashMap.values());
                            // The keys walked are those CollectionUtils.plus builds from
                            // PollClient.REACTIONS and the custom emoji keys. A key counts as
                            // built-in only by membership in REACTIONS.
                            ArrayList list = CollectionUtils.plus(PollClient.REACTIONS, linkedHashMap.keySet());
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                String str2 = (String) it.next();
                                boolean isKnownReaction = PollClient.REACTIONS.contains(str2);
                                int count;
                                if (!isKnownReaction) {
                                    Integer num = (Integer) linkedHashMap.get(str2);
                                    if (num != null) {
                                        count = num;
                                    } else {
                                        count = 0;
                                    }
                                } else {
                                    Integer num2 = (Integer) counts.get(str2);
                                    // For like, the custom emoji total is taken off. With like at
                                    // 5 and custom emoji counts summing to 2, the like pill shows
                                    // 3 and the custom pills show their own counts.
                                    count = (num2 != null ? num2.intValue() : 0) - (Intrinsics.areEqual(str2, "like") ? ownCount : 0);
                                }
                                // Keys with a count of 0 or less get no pill, including a like
                                // total used up entirely by custom emoji.
                                if (count > 0) {
                                    boolean isMine;
                                    if (!isKnownReaction) {
                                        isMine = Intrinsics.areEqual(str, str2);
                                    } else {
                                        // A built-in reaction is the user's own when it equals
                                        // mine, but like is not marked while a custom mineEmoji is
                                        // set. A custom key is the user's own when it equals
                                        // mineEmoji.
                                        isMine = Intrinsics.areEqual(gxReactionState.mine, str2) && (!Intrinsics.areEqual(str2, "like") || str == null);
                                    }
                                    TextView textView = new TextView(context);
                                    // Built-in keys show the emoji from UiUtils.reactionEmoji and
                                    // custom keys show the key itself, each followed by a space
                                    // and the count.
                                    textView.setText((!isKnownReaction ? str2 : UiUtils.reactionEmoji(str2)) + " " + count);
                                    TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_FriendsTime_ReactionSummary);
                                    context.getClass();
                                    textView.setTextColor(isMine ? ContextCompat.getColor(context, R.color.ft_caption_color_active) : ContextCompat.getColor(context, R.color.ft_app_content));
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setMinHeight(dpToPx(32, context));
                                    textView.setPadding(dpToPx(10, context), dpToPx(4, context), dpToPx(10, context), dpToPx(4, context));
                                    textView.setBackground(isMine
                                            ? FtUtils.createPillBackground(context, ContextCompat.getColor(context, R.color.ft_menu_item_highlight), Integer.valueOf(ContextCompat.getColor(context, R.color.ft_menu_item_selected)))
                                            : FtUtils.createPillBackground(context, ContextCompat.getColor(context, R.color.ft_link_preview_bg), Integer.valueOf(ContextCompat.getColor(context, R.color.ft_status_neutral_bg))));
                                    // Screen readers hear the reaction name and count, with a
                                    // separate string when the reaction is the user's own.
                                    textView.setContentDescription(context.getString(isMine ? R.string.chat_reaction_summary_active_aria : R.string.chat_reaction_summary_aria, !isKnownReaction ? str2 : getReactionLabel(context, str2), Integer.valueOf(count)));
                                    // Pills take taps only when z is true. The listener is built
                                    // with value and this pill's key.
                                    if (z) {
                                        textView.setClickable(true);
                                        textView.setFocusable(true);
                                        textView.setOnClickListener(new HapticClickListener(0, value, str2));
                                    }
                                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                                    // The end margin spaces the pills apart, and the last pill
                                    // keeps it too.
                                    layoutParams2.setMarginEnd(dpToPx(6, context));
                                    row.addView(textView, layoutParams2);
                                }
                            }
                            return;
                        }
                    }
                    // Reached for a null summary or when the built-in counts sum to 0.
                    horizontalScrollView.setVisibility(View.GONE);
                }
            }
        }
    }
}
