/*
 * One Action class serves several lazy values of a SearchFragment, chosen by kind. Most kinds
 * build an adapter over one of the fragment's lists and pass the fragment to it. Kind 3 instead
 * selects the first search tab and returns VoidResult. Each invoke for an adapter kind creates a
 * new object.
 */
package app.core;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import app.ui.VoidResult;
import kotlin.jvm.internal.Intrinsics;

public final class TabLazyInitializer implements Action {
    public final int kind;
    public final SearchFragment owner;

    public TabLazyInitializer(SearchFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        SearchFragment fragment = this.owner;
        switch (i) {
            case 0:
                // the adapter of the saved searches (the fragment's savedAdapterLazy builds the same)
                return new HashtagAdapter2(fragment, fragment.savedSearches);
            case 1:
                return new SearchHistoryAdapter(fragment, fragment.searchHistory);
            case 2:
                return new TrendingAdapter(fragment, fragment.hashtagSuggestions);
            case 3:
                TabLayout tabLayout = fragment.tabs;
                if (tabLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabs");
                    throw null;
                }
                // getTabAt returns null when the layout has no tab at that index, and then nothing
                // is selected.
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
                return VoidResult.INSTANCE;
            case 4:
                return new SearchSuggestAdapter(fragment, fragment.liveItems);
            case 5:
                return new SearchResultsAdapter(fragment, fragment.pendingItems);
            case 6:
                List list = SearchFragment.hashtagPresets;
                return new SearchFeatureAdapter(fragment);
            default:
                // Any kind above 6 yields the same feature adapter as kind 6.
                return new SearchFeatureAdapter(fragment);
        }
    }
}
