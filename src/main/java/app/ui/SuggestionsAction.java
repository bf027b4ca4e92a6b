package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.core.FeedAdapter;
import app.core.UnitValue;
import app.core.ValueTransform;

/**
 * Receives the profile suggestions of the home feed and shows them in the feed adapter's
 * suggestions card, on the main thread. A null list (failed request) leaves the card as it is.
 */
public final class SuggestionsAction implements ValueTransform {
    public final int kind;
    public final HomeFragment fragment;

    public SuggestionsAction(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        if (value instanceof List) {
            List list = (List) value;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!fragment.isAdded() || fragment.getView() == null) {
                    return;
                }
                FeedAdapter adapter = fragment.feedAdapter;
                if (adapter == null) {
                    return;
                }
                adapter.suggestions = list;
                adapter.notifyDataSetChanged();
            });
        }
        return UnitValue.INSTANCE;
    }
}
