/*
 * Builds a check-in streak card, shows it at the top of a HomeFragment's root view or removes it,
 * and is meant to be posted as a Runnable. The constructor captures the fragment and the values to
 * show. run() does nothing once the fragment is detached. Otherwise it replaces any existing card
 * through removeCheckinCard and adds its pulse animators to the fragment's runningAnimators list.
 * It stores the new card in checkinCard so that a later run or a dismissal can find it.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.velrator.friendstime.R;
import ft.ClickListenerAdapter;
import app.core.ViewActionRunnable;

public final class CheckinCardRunnable implements Runnable {
    public final int checkinCount;
    public final HomeFragment fragment;
    public final boolean showCard;
    public final int streakDays;

    public CheckinCardRunnable(HomeFragment fragment, boolean showCard, int streakDays, int checkinCount) {
        this.fragment = fragment;
        this.showCard = showCard;
        this.streakDays = streakDays;
        this.checkinCount = checkinCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        // Skips all work once the fragment is no longer added, because requireContext would throw
        // without a host.
        if (homeFragment.isAdded()) {
            // When showCard is false, the old card is only removed and nothing is inflated.
            if (!this.showCard) {
                homeFragment.removeCheckinCard();
                return;
            }
            int streak = this.streakDays;
            int count = this.checkinCount;
            View view = homeFragment.rootView;
            // The card can only be inserted when the root view is a ViewGroup. Otherwise run ends
            // without showing anything and leaves any old card in place.
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup != null) {
                // Removing first keeps at most one card on screen; without this, repeated runs
                // would stack cards.
                homeFragment.removeCheckinCard();
                // Inflated with attachToRoot false so the card can be inserted at index 0 further
                // down.
                View card = LayoutInflater.from(homeFragment.requireContext()).inflate(R.layout.card_checkin_streak, (ViewGroup) viewGroup, false);
                TextView textView = (TextView) card.findViewById(R.id.checkinTitle);
                TextView textView2 = (TextView) card.findViewById(R.id.checkinSub);
                Button button = (Button) card.findViewById(R.id.checkinOk);
                ImageView imageView = (ImageView) card.findViewById(R.id.checkinPulse);
                textView.setText(homeFragment.getString(2131954766, Integer.valueOf(count)));
                // A streak of 0 or 1 gets the subtitle without a number. For example, streakDays 5
                // uses the formatted subtitle with 5.
                if (streak <= 1) {
                    textView2.setText(homeFragment.getString(2131954765));
                } else {
                    textView2.setText(homeFragment.getString(2131954764, Integer.valueOf(streak)));
                }
                Context context = card.getContext();
                // Under reduced motion there is no pulse. Otherwise both axes go 1.0 to 1.12 and
                // back to 1.0 over 1600 ms, repeating pulseRepeatCount times. Any failure while
                // creating them is swallowed so the card still appears.
                if (!ViewAnimator.isReducedMotion(context)) {
                    try {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.12f, 1.0f).setDuration(1600L);
                        scaleX.setRepeatCount(homeFragment.pulseRepeatCount);
                        homeFragment.runningAnimators.add(scaleX);
                        scaleX.start();
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.12f, 1.0f).setDuration(1600L);
                        scaleY.setRepeatCount(homeFragment.pulseRepeatCount);
                        homeFragment.runningAnimators.add(scaleY);
                        scaleY.start();
                    } catch (Throwable ignored) {
                    }
                }
                button.setOnClickListener(new ClickListenerAdapter(homeFragment, card, imageView, 13));
                // The dismiss control is registered under the key dismiss_checkin_today, and
                // ViewActionRunnable variant 0 acts on this card.
                homeFragment.addDismissButton(card, "dismiss_checkin_today", new ViewActionRunnable(homeFragment, card, 0));
                // Index 0 puts the card first among the root's children. It then starts fully
                // transparent and fades in over 280 ms.
                viewGroup.addView(card, 0);
                card.setAlpha(0.0f);
                card.animate().alpha(1.0f).setDuration(280L).start();
                // Stored so the next removeCheckinCard call can find and take out this exact card.
                homeFragment.checkinCard = card;
            }
        }
    }
}
