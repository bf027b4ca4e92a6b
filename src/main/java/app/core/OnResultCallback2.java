package app.core;

/**
 * Result of the find-friends suggestions request: hands the list (or null on failure) to the
 * fragment on its main thread, where it replaces the suggestions.
 */
public final class OnResultCallback2 implements ValueTransform {
    public final FindFriendsFragment fragment;
    public final int kind;

    public OnResultCallback2(FindFriendsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        fragment.mainHandler.post(new UiTask4(fragment, value, 11));
        return UnitValue.INSTANCE;
    }
}
