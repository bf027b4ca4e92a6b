/*
 * Drives a pinned-message bar that keeps up to ten ChatPinInfo items and a current index, showing
 * one item's preview text, a position counter and a share button. setItems replaces the list,
 * picks which item to show, rebinds the views through bindCurrent and, when the bar turns shown or
 * hidden, animates its height unless reduced motion or disabled animators apply. Preview text
 * comes from a caller-supplied textProvider and is cleaned by textFor. Taps on close, counter and
 * share go to ClickDispatcher10 instances told apart by a number.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class StatsOverlay {
    /**
     * Used by textFor to collapse each whitespace run into one space.
     */
    public static final RegexPattern WHITESPACE = new RegexPattern("\\s+");
    public final View closeButton;
    public final TextView counterView;
    /**
     * Position of the shown pin in items; setItems keeps it in range, or 0 when the list is empty.
     */
    public int index;
    public ChatActions listener;
    public List items;
    public final ChatActionHandler primaryCallback;
    public final View root;
    public final ChatActionHandler secondaryCallback;
    public final View shareButton;
    public final TextView titleView;
    /**
     * Decides per item whether the share button shows; a predicate that throws counts as true.
     */
    public ValueTransform visibilityPredicate;
    /**
     * Target visibility of the bar; setItems only animates when this flips.
     */
    public boolean visible;
    public ValueAnimator animator;
    public long lastShownAt;
    /** When the share button last took a tap (elapsedRealtime); taps within 600 ms are ignored. */
    public long lastClickTime;
    public ValueTransform textProvider;

    public StatsOverlay(View root, ChatActionHandler primaryCallback, ChatActionHandler secondaryCallback) {
        this.root = root;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.visibilityPredicate = new Factory(23);
        View v = this.root.findViewById(R.id.pp_pinned_dismiss);
        v.getClass();
        this.closeButton = v;
        View findViewById = this.root.findViewById(R.id.pp_pinned_text);
        findViewById.getClass();
        View tv = findViewById;
        this.titleView = (TextView) tv;
        View findViewById2 = this.root.findViewById(R.id.pp_pinned_counter);
        findViewById2.getClass();
        View tv2 = findViewById2;
        this.counterView = (TextView) tv2;
        View findViewById3 = this.root.findViewById(R.id.pp_pinned_share);
        findViewById3.getClass();
        this.shareButton = findViewById3;
        // Starts empty, so the first setItems finds no previous id and treats every item as new.
        this.items = EmptyList.INSTANCE;
        // Until a list is set, no item has a preview text.
        this.textProvider = index -> null;
        v.setOnClickListener(new ClickDispatcher10(this, 0));
        v.setOnLongClickListener(new LongClickDispatcher(6, this));
        tv2.setOnClickListener(new ClickDispatcher10(this, 1));
        findViewById3.setOnClickListener(new ClickDispatcher10(this, 2));
    }

    public final void setItems(List list, ValueTransform provider) {
        list.getClass();
        List list2 = this.items;
        // Before the list is replaced, remember the shown item's messageId and every id listed so
        // far.
        ChatPinInfo current = (ChatPinInfo) CollectionsKt.getOrNull(list2, this.index);
        Integer integer = current != null ? Integer.valueOf(current.messageId) : null;

        // A capacity of about twice the old size lets the id set fill without rehashing.
        HashSet set = new HashSet(list2.size() * 2 + 1);
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            set.add(Integer.valueOf(((ChatPinInfo) it.next()).messageId));
        }
        // Only the first ten items are kept, in a new list, so later changes to the caller's list
        // do not reach this one.
        List immutableCopy = CollectionsKt.toList(list.size() > 10 ? list.subList(0, 10) : list);
        this.items = immutableCopy;
        this.textProvider = provider;
        // Prefer the first item that was not shown before.
        Iterator it2 = immutableCopy.iterator();
        int index = 0;
        while (true) {
            if (!it2.hasNext()) {
                index = -1;
                break;
            }
            if (!set.contains(Integer.valueOf(((ChatPinInfo) it2.next()).messageId))) {
                break;
            }
            index++;
        }
        // Otherwise stay on the item that was shown before.
        int index2 = -1;
        if (integer != null) {
            Iterator it3 = this.items.iterator();
            int position = 0;
            while (it3.hasNext()) {
                if (((ChatPinInfo) it3.next()).messageId == integer.intValue()) {
                    index2 = position;
                    break;
                }
                position++;
            }
        }
        // Example: old ids [5,7] showing 7; new list [7,5] has no unseen id, so index becomes the
        // position of 7, which is 0; new list [5,9] picks 9 at index 1 as the first unseen item;
        // an empty list resets index to 0.
        if (!this.items.isEmpty()) {
            if (index < 0) {
                index = index2 >= 0 ? index2 : 0;
            }
        } else {
            index = 0;
        }
        this.index = index;
        if (!this.items.isEmpty()) {
            // The title fades in only when the bar is already visible and the shown messageId
            // differs from before; with no previous id it counts as changed.
            boolean changed = integer == null || ((ChatPinInfo) this.items.get(this.index)).messageId != integer.intValue();
            bindCurrent(this.visible && changed);
        }
        boolean zIsEmpty = this.items.isEmpty();
        boolean zEquals = !zIsEmpty;
        // The rest runs only when the list flips between empty and non-empty.
        if (zEquals == this.visible) {
            return;
        }
        this.visible = zEquals;
        // Any running height animation is cancelled and dropped before a new one starts.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        View view = this.root;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && !shouldSkipAnimation()) {
            // Starts from the current height if the view is visible, else from 0. The view is
            // measured at an EXACTLY parent width, using the screen width when the parent has none
            // yet, with UNSPECIFIED height to get its full height.
            int fromHeight = view.getVisibility() == 0 ? view.getHeight() : 0;
            ViewParent parentView = view.getParent();
            View parent = parentView instanceof View ? (View) parentView : null;
            int parentWidth = parent != null ? parent.getWidth() : 0;
            if (parentWidth <= 0) {
                parentWidth = view.getResources().getDisplayMetrics().widthPixels;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = view.getMeasuredHeight();
            int toHeight = 0;
            if (!zIsEmpty) {
                toHeight = measuredHeight;
            }
            // When the content measures zero or the height would not change, the final state is
            // set at once.
            if (measuredHeight <= 0 || fromHeight == toHeight) {
                applyVisibility(zEquals);
                return;
            }
            layoutParams.height = fromHeight;
            view.setLayoutParams(layoutParams);
            // Alpha starts at the share of the full height already shown, e.g. 40 of 80 px gives
            // 0.5.
            view.setAlpha(AppUtils6.coerceFloat((float) fromHeight / measuredHeight, 0.0F, 1.0F));
            view.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
            // Expanding takes 220 ms, collapsing 180 ms.
            animator.setDuration(!zIsEmpty ? 220 : 180);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new HeightAnimatorListener(this, measuredHeight));
            animator.addListener(new AnimatorStateListener(1, this, zEquals));
            this.animator = animator;
            animator.start();
            return;
        }
        // Without layout params, or with animations off, visibility switches at once.
        applyVisibility(zEquals);
    }

    /**
     * Fills the views for items[index] and does nothing when index is out of range; itemsChanged
     * asks for a 140 ms fade-in of the title.
     */
    public final void bindCurrent(boolean itemsChanged) {
        ChatPinInfo pinnedMessage = (ChatPinInfo) CollectionsKt.getOrNull(this.items, this.index);
        if (pinnedMessage != null) {
            Context context = this.root.getContext();
            boolean shareable = true;
            try {
                shareable = ((Boolean) this.visibilityPredicate.invoke(pinnedMessage)).booleanValue();
            } catch (Throwable th) {
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            int visibility = shareable ? 0 : 8;
            this.shareButton.setVisibility(visibility);
            // When textFor gives no text, the pin_unavailable notice is shown and used in the
            // close button's description.
            String content = textFor(pinnedMessage.messageId);
            if (content == null) {
                String pin = context.getString(R.string.notice_pin_unavailable);
                pin.getClass();
                content = pin;
            }
            this.titleView.setText(content);
            String closeContent = context.getString(R.string.pin_overlay_close_content, new Object[] {content});
            this.closeButton.setContentDescription(closeContent);
            // The counter appears only with two or more pins and reads index+1 of the size, e.g. 2
            // of 3; a different screen-reader string is used when a listener is set.
            if (this.items.size() > 1) {
                this.counterView.setText(context.getString(R.string.pin_counter, new Object[] {Integer.valueOf(this.index + 1), Integer.valueOf(this.items.size())}));
                this.counterView.setContentDescription(this.listener != null ? context.getString(R.string.ct_screenreader_pin_counter_pick, new Object[] {Integer.valueOf(this.index + 1), Integer.valueOf(this.items.size())}) : context.getString(R.string.pin_counter_content, new Object[] {Integer.valueOf(this.index + 1), Integer.valueOf(this.items.size())}));
                this.counterView.setVisibility(View.VISIBLE);
            } else {
                this.counterView.setVisibility(View.GONE);
            }
            // Cancel any running title fade so a new bind starts from a known alpha.
            this.titleView.animate().cancel();
            if (!itemsChanged || shouldSkipAnimation()) {
                this.titleView.setAlpha(1.0F);
            } else {
                this.titleView.setAlpha(0.0F);
                this.titleView.animate().alpha(1.0F).setDuration(140).start();
            }
        }
    }

    /**
     * Returns cleaned preview text for a message id, or null when the provider throws or gives
     * empty text, when an attachment tag has an empty caption, or when the text starts with one of
     * the media prefixes.
     */
    public final String textFor(int i) {
        String text = null;
        try {
            text = (String) this.textProvider.invoke(Integer.valueOf(i));
        } catch (Throwable th) {
        }
        if (text == null || text.length() == 0) {
            text = null;
        } else if (TextNormalizer.hasAttachmentTag(text)) {
            text = TextNormalizer.splitTag(text).caption;
            if (text.length() == 0) {
                text = null;
            }
        } else {
            // Messages starting with one of these prefixes get no preview text.
            for (int i2 = 0; i2 < 10; i2++) {
                if (StringsKt.startsWith(text, SuggestionPopup.MEDIA_PREFIXES[i2], false)) {
                    text = null;
                    break;
                }
            }
        }
        if (text != null) {
            // Whitespace runs become one space and the ends are trimmed; text over 160 chars is
            // cut to 160, or to 159 when char 159 is a high surrogate so a surrogate pair is never
            // split.
            String trimmed = StringsKt.trim(WHITESPACE.replaceAll(text, " ")).toString();
            if (trimmed.length() != 0) {
                return trimmed.length() > 160 ? trimmed.substring(0, Character.isHighSurrogate(trimmed.charAt(159)) ? 159 : 160) : trimmed;
            }
        }
        return null;
    }

    /**
     * Drops any animated height by restoring WRAP_CONTENT (-2) and full alpha, then shows the root
     * or sets it GONE.
     */
    public final void applyVisibility(boolean visible) {
        ViewGroup.LayoutParams layoutParams = this.root.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = -2;
            this.root.setLayoutParams(layoutParams);
        }
        this.root.setAlpha(1.0F);
        this.root.setVisibility(visible ? 0 : 8);
    }

    /**
     * True when MotionUtils reports reduced motion or, on API 26 and up, animators are turned off
     * system-wide.
     */
    public final boolean shouldSkipAnimation() {
        Context context = this.root.getContext();
        context.getClass();
        SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
        return MotionUtils.isReducedMotion(context) || Build.VERSION.SDK_INT >= 26 && !ValueAnimator.areAnimatorsEnabled();
    }
}
