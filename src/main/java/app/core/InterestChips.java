package app.core;

import android.view.View;

import java.util.List;

/**
 * The interests part of the profile header's about section. The profile reply carries interests
 * without any member to show (UserInterest), so there is nothing to draw: bind only tells whether
 * the user has interests, which keeps the about section visible for them.
 */
public final class InterestChips {
    private InterestChips() {
    }

    public static boolean bind(View section, List interests) {
        return interests != null && !interests.isEmpty();
    }
}
