/*
 * Shows a comment's quick-reaction bar: a horizontally scrolling row with one tappable emoji per
 * entry in `reactions` and a trailing add button. The bar is shown in a focusable popup, either
 * centred on screen or above the anchor view. The activity is fetched from `activityProvider` on
 * each call and checked for being alive, so nothing is shown once it is finishing or destroyed.
 * Taps on each emoji go to a `ViewClickRouter` holding the popup, this object, the comment and the
 * emoji. The add button gets a `ButtonAction` holding the popup, activity, comment and this
 * object.
 */
package app.core;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;
import ft.DialogHelper;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class ReactionPopup {
    public final Action activityProvider;
    public final MailResultCallbacks reactionListener;
    public final Handler mainHandler;
    public final List reactions;
    public final Action copyAction;
    public final Action deleteAction;
    public final Action reportAction;
    public final Action editAction;

    public ReactionPopup(Action action, MailResultCallbacks mailResultCallbacks, Action action2, Action action3, Action action4, Action action5) {
        this.activityProvider = action;
        this.reactionListener = mailResultCallbacks;
        this.copyAction = action2;
        this.deleteAction = action3;
        this.reportAction = action4;
        this.editAction = action5;
        // Bound to the main looper, so posted work runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The order of this list is the left-to-right order of the emoji buttons.
        this.reactions = CollectionsKt.arrayListOf(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\ude20", "\ud83d\udd25"});
    }

    public final Activity getActivity() {
        Activity activity = (Activity) this.activityProvider.invoke();
        // Returns null when there is no usable activity, and callers must check for it.
        // `showReactionPopup` does nothing in that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public final void showReactionPopup(View view, Comment comment, boolean z) {
        // A null view or comment throws here, before any UI is built.
        view.getClass();
        comment.getClass();
        Activity activity = getActivity();
        if (activity != null) {
            PopupWindow popupWindow = new PopupWindow(activity);
            LinearLayout createLayout = ViewUtils.createLayout(0, activity);
            createLayout.setPadding(DialogHelper.dpToPxRounded(8, activity), DialogHelper.dpToPxRounded(4, activity), DialogHelper.dpToPxRounded(8, activity), DialogHelper.dpToPxRounded(4, activity));
            createLayout.setBackground(DialogHelper.createRoundedBackground(activity, 24, ContextCompat.getColor(activity, 2131099690), activity.getColor(2131099789)));
            Iterator it = this.reactions.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                TextView textView = new TextView(activity);
                textView.setText(str);
                textView.setTextSize(22.0f);
                textView.setGravity(Gravity.CENTER);
                // Converts 48 dp to pixels, rounding to the nearest pixel: at density 2.75, 132 +
                // 0.5 truncates to 132.
                textView.setMinimumWidth((int) ((activity.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
                textView.setMinimumHeight((int) ((48.0f * activity.getResources().getDisplayMetrics().density) + 0.5f));
                String str2 = comment.myReaction;
                // When the comment has no reaction, every emoji is fully opaque. Otherwise only
                // the matching emoji is, and the rest are dimmed to 0.6.
                textView.setAlpha((str2 == null || str2.equals(str)) ? 1.0f : 0.6f);
                textView.setClickable(true);
                textView.setOnClickListener(new ViewClickRouter((Object) popupWindow, (Object) this, (Object) comment, (Object) str, 7));
                createLayout.addView(textView);
            }
            createLayout.addView(EmojiUtils.createAddButton(activity, 48, new ButtonAction(popupWindow, activity, comment, (Object) this, 10)));
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.addView(createLayout);
            popupWindow.setContentView(horizontalScrollView);
            // -2 is `WRAP_CONTENT`, so the popup sizes itself to the emoji row.
            popupWindow.setWidth(-2);
            popupWindow.setHeight(-2);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A transparent drawable lets the row's rounded background show without a rectangular
            // frame around it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setElevation((int) ((6.0f * activity.getResources().getDisplayMetrics().density) + 0.5f));
            try {
                // 17 is `Gravity.CENTER`. In the other case, a negative y offset of 96 dp (for
                // example -192 px at density 2) lifts the popup up over the anchor.
                if (z) {
                    popupWindow.showAtLocation(view, 17, 0, 0);
                } else {
                    popupWindow.showAsDropDown(view, 0, -((int) ((96.0f * activity.getResources().getDisplayMetrics().density) + 0.5f)));
                }
            } catch (Throwable unused) {
            }
        }
    }
}
