/*
 * Carries out two long-press actions from loosely typed arguments. kind3 passes a chat message's
 * id and chosen text to the adapter's long-press listener. kind6 marks the post-like long-press
 * hint as used, then builds a popup row with one tappable emoji square per entry of the picker's
 * list plus a trailing more button, and shows it over the post's like button. Both return true so
 * the long press counts as handled.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

/**
 * Kinds 3 and 6 of LongClickHandler3.onLongClick(), moved out unchanged (the handler's fields
 * passed in): written for other versions of their screens (MessageActionListener and
 * ChatMessageAdapter.onLongPressListener; ReactionPicker, FeedPost, LayoutFactory,
 * ReactionClickListener, ReactionPickerAction and ReactionViews exist nowhere); nothing creates
 * those kinds. Left out of the build.
 */
final class LongClickHandler3Other {
    private LongClickHandler3Other() {
    }


    /**
     * arg1 must be a ChatMessageAdapter, arg2 a ChatMessage3 and arg3 a String; any other type
     * fails the cast with a ClassCastException.
     */
    static boolean kind3(View view, Object arg1, Object arg2, Object arg3) {
        do {
                {
                    ChatMessageAdapter adapter = (ChatMessageAdapter) arg1;
                    ChatMessage3 message = (ChatMessage3) arg2;
                    String text = (String) arg3;
                    MessageActionListener listener = adapter.onLongPressListener;
                    // With no listener set, the press is still consumed, so nothing else reacts to
                    // it.
                    if (listener != null) {
                        listener.invoke(message.id, text);
                    }
                    return true;
                }
        } while (false);
    }

    /**
     * arg1 must be a ListItemHolder3, arg2 the ReactionPicker and arg3 the Post; a new popup is
     * built on every long press.
     */
    static boolean kind6(View view, Object arg1, Object arg2, Object arg3) {
        do {
                {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) arg1;
                    ReactionPicker picker = (ReactionPicker) arg2;
                    Post post = (Post) arg3;
                    ListItemHolder3 postHolder = (ListItemHolder3) holder;
                    View likeButton = postHolder.likeButton;
                    if (likeButton != null) {
                        // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
                        likeButton.performHapticFeedback(0);
                    }
                    Context context = likeButton.getContext();
                    // Remember that the long-press hint for post likes has been used
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ft_micro_polish", 0);
                    sharedPreferences.edit().putBoolean("lp_done:".concat("post_like"), true).apply();
                    Context pickerContext = picker.context;
                    // The sizes below are dp values multiplied by density; at density 2.0 the
                    // padding becomes 16 by 12 pixels and each emoji square is 96 pixels.
                    float density = pickerContext.getResources().getDisplayMetrics().density;
                    PopupWindow window = new PopupWindow(pickerContext);
                    LinearLayout layout = LayoutFactory.createLinearLayout(pickerContext, 0, 16);
                    int horizontalPadding = (int) (8.0F * density);
                    int verticalPadding = (int) (6.0F * density);
                    layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    layout.setBackground(ContextCompat.getDrawable(layout.getContext(), 2131231793));
                    float elevation = 12.0F * density;
                    layout.setElevation(elevation);
                    // Children are not clipped, so emojis that scale past their box during the
                    // overshoot animation stay visible.
                    layout.setClipChildren(false);
                    layout.setClipToPadding(false);
                    int itemSize = (int) (48.0F * density);
                    boolean animate = picker.animationsEnabled();
                    Iterator iterator = picker.emojis.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        int nextIndex = index + 1;
                        // index turns negative only once the counter wraps past Integer.MAX_VALUE;
                        // that case goes to throwIndexOverflow.
                        if (index < 0) {
                            CollectionUtils2.throwIndexOverflow();
                            throw null;
                        }
                        String emoji = (String) o;
                        // selected is true when this emoji is the user's current reaction to the
                        // post.
                        boolean selected = RuntimeChecks.areEqual(post.myReaction, emoji);
                        TextView emojiView = new TextView(pickerContext);
                        emojiView.setText(emoji);
                        emojiView.setTextSize(26.0F);
                        // 17 is Gravity.CENTER.
                        emojiView.setGravity(17);
                        emojiView.setMinWidth(itemSize);
                        emojiView.setMinHeight(itemSize);
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                        int margin = (int) (2.0F * density);
                        params.setMargins(margin, 0, margin, 0);
                        emojiView.setLayoutParams(params);
                        emojiView.setClickable(true);
                        emojiView.setFocusable(true);
                        emojiView.setContentDescription(picker.describeReaction(emoji));
                        // Once the user has reacted, the other emojis are dimmed to 0.85 alpha and
                        // the chosen one stays at full alpha; with no reaction yet, all are at
                        // full alpha.
                        emojiView.setAlpha(!selected && post.myReaction != null ? 0.85F : 1.0F);
                        emojiView.setBackground(ContextCompat.getDrawable(emojiView.getContext(), android.R.color.transparent));
                        if (animate) {
                            // Each emoji starts at zero scale so the animation below grows it into
                            // place.
                            emojiView.setScaleX(0.0F);
                            emojiView.setScaleY(0.0F);
                        }
                        emojiView.setOnClickListener(new ReactionClickListener(emojiView, animate, window, picker, postHolder, post, emoji));
                        layout.addView(emojiView);
                        if (animate) {
                            // Staggered entry: each emoji waits 28 ms per index, so index 3 starts
                            // after 84 ms, then scales up over 180 ms with an overshoot.
                            emojiView.animate().scaleX(1.0F).scaleY(1.0F).setStartDelay(index * 28L).setDuration(180L)
                                    .setInterpolator(new OvershootInterpolator(2.4F)).start();
                        }
                        index = nextIndex;
                    }
                    // The more button is the last item in the row, after all emojis.
                    layout.addView(ReactionViews.createMoreButton(pickerContext, 44, new ReactionPickerAction(window, picker, post, postHolder, 2)));
                    HorizontalScrollView scrollView = new HorizontalScrollView(pickerContext);
                    scrollView.setHorizontalScrollBarEnabled(false);
                    scrollView.setClipChildren(false);
                    scrollView.setClipToPadding(false);
                    // The horizontal scroll view keeps every emoji reachable when the row is wider
                    // than the screen.
                    scrollView.addView(layout);
                    window.setContentView(scrollView);
                    window.setOutsideTouchable(true);
                    window.setFocusable(true);
                    // A transparent window background, so only the row's own drawable and
                    // elevation show.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setElevation(elevation);
                    // -2 is WRAP_CONTENT for both width and height.
                    window.setWidth(-2);
                    window.setHeight(-2);
                    // A dropdown starts at the anchor's bottom edge; shifting it up by twice the
                    // button height puts its top one button height above the button, e.g. 80
                    // pixels up for a 40-pixel button.
                    window.showAsDropDown(likeButton, 0, -likeButton.getHeight() * 2);
                    return true;
                }
        } while (false);
    }
}
