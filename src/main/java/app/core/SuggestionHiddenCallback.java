package app.core;

/**
 * Reply to hiding a find-friends suggestion (ActionClickListener4 kind 28): the row is already
 * gone locally, so only a failed request (false) matters; it loads the suggestions again on the
 * main thread, which brings the row back. kind is the variant its caller passes.
 */
public final class SuggestionHiddenCallback implements ValueTransform {
    public final FindFriendsFragment fragment;
    public final int kind;

    public SuggestionHiddenCallback(FindFriendsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (!Boolean.TRUE.equals(value)) {
            FindFriendsFragment fragment = this.fragment;
            fragment.mainHandler.post(() -> {
                // The view may be gone by the time the reply arrives.
                if (fragment.isAdded()) {
                    fragment.loadSuggestions();
                }
            });
        }
        return UnitValue.INSTANCE;
    }
}
