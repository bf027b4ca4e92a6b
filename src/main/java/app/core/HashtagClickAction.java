/*
 * Action for search-screen clicks. Type 0 opens the detail screen for a hashtag; any other type
 * hides the keyboard and runs a text search with the fragment's current search type. Both first
 * record the entry in search history.
 */
package app.core;

import android.content.Intent;

import java.util.List;

import me.velrator.friendstime.HashtagDetailActivity;

public final class HashtagClickAction implements Action {
    public final int type;
    public final SearchFragment owner;
    public final String text;

    public HashtagClickAction(SearchFragment searchFragment, String str, int i) {
        this.type = i;
        this.owner = searchFragment;
        this.text = str;
    }

    public Object invoke() {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        String str = this.text;
        SearchFragment searchFragment = this.owner;
        switch (i) {
            case 0:
                List<String> list = SearchFragment.hashtagPresets;
                // History stores the tag with a leading "#" but the extra does not: for "cats",
                // history gets "#cats" and the "tag" extra gets "cats".
                searchFragment.addHistory("#" + str);
                searchFragment.startActivity(new Intent(searchFragment.requireContext(), HashtagDetailActivity.class).putExtra("tag", str));
                return unitValue;
            default:
                List<String> list2 = SearchFragment.hashtagPresets;
                searchFragment.addHistory(str);
                searchFragment.hideKeyboard();
                searchFragment.runSearch(str, searchFragment.searchType);
                return unitValue;
        }
    }
}
