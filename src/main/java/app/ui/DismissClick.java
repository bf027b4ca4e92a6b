package app.ui;

import android.content.Context;
import android.view.View;

import app.core.Action;

/**
 * Close button of a home card. The card's preference key in "ft_home_cards" is set to today's
 * date, so the card stays away for the rest of the day, then onDismiss removes the card.
 */
public final class DismissClick implements View.OnClickListener {
    public final HomeFragment fragment;
    public final String prefKey;
    public final Action onDismiss;
    public final int kind;

    public DismissClick(HomeFragment fragment, String prefKey, Action onDismiss, int kind) {
        this.fragment = fragment;
        this.prefKey = prefKey;
        this.onDismiss = onDismiss;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A failed write still lets the card go away for now.
        try {
            fragment.requireContext().getSharedPreferences("ft_home_cards", Context.MODE_PRIVATE)
                    .edit().putString(prefKey, fragment.todayDate()).apply();
        } catch (Throwable ignored) {
        }
        try {
            onDismiss.invoke();
        } catch (Throwable ignored) {
        }
    }
}
