/*
 * A runnable that applies a loaded list to a search fragment's views, with `kind` picking the
 * target. Kind 0 replaces the trending hashtag suggestions and their growth values, then refreshes
 * the trending adapter. Any other kind rebuilds the followed-hashtags section: a header row, then
 * up to eight tag rows. Both paths first check that the fragment is still added, because the task
 * may run after the fragment has been detached.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import app.ui.FtUtils;
import android.view.View;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FragmentUpdateTask implements Runnable {
    public final int kind;
    public final SearchFragment fragment;
    public final List items;

    public FragmentUpdateTask(SearchFragment searchFragment, List list, int kind) {
        this.kind = kind;
        this.fragment = searchFragment;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        List list = this.items;
        SearchFragment searchFragment = this.fragment;
        switch (kind) {
            case 0:
                // Replace the trending hashtag suggestions and their growth values.
                ArrayList arrayList = searchFragment.hashtagSuggestions;
                LinkedHashMap historyIndex = searchFragment.historyIndex;
                if (!searchFragment.isAdded()) {
                    return;
                }
                ArrayList arrayList2 = new ArrayList<>();
                // The growth map is cleared only when new data arrived, so an empty result keeps
                // the previous values.
                if (!list.isEmpty()) {
                    historyIndex.clear();
                }
                for (TrendingTag trendingTag : (List<TrendingTag>) list) {
                    // Each tag gets one "#" prefix, e.g. "java" becomes "#java", and the same key
                    // is used in the growth map.
                    String hashtag = "#" + trendingTag.tag;
                    arrayList2.add(hashtag);
                    int growthPct = trendingTag.growthPct;
                    // A growth of zero is not stored, so such tags have no map entry.
                    if (growthPct != 0) {
                        historyIndex.put(hashtag, growthPct);
                    }
                }
                // Suggestions are swapped only when non-empty, so an empty load leaves the current
                // list and adapter as they were.
                if (!arrayList2.isEmpty()) {
                    arrayList.clear();
                    arrayList.addAll(arrayList2);
                    ((TrendingAdapter) searchFragment.trendingAdapterLazy.getValue()).notifyDataSetChanged();
                }
                break;
            default:
                // Rebuild the followed hashtags section.
                if (searchFragment.isAdded()) {
                    LinearLayout linearLayout = searchFragment.followedContainer;
                    if (linearLayout != null) {
                        // Marked loaded before the emptiness check, so an empty or null result
                        // still counts as loaded.
                        searchFragment.followedLoaded = true;
                        if (list == null) {
                            list = EmptyCollections.EMPTY_LIST;
                        }
                        // Old rows are removed first, so running the task again rebuilds the
                        // section instead of appending to it.
                        linearLayout.removeAllViews();
                        if (list.isEmpty()) {
                            linearLayout.setVisibility(View.GONE);
                        } else {
                            Context context = searchFragment.requireContext();
                            // The header row holds a bold uppercase title and a clickable action
                            // label with a 48dp minimum height.
                            LinearLayout linearLayout2 = new LinearLayout(context);
                            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout2.setPadding(FtUtils.dpToPx(16, context), FtUtils.dpToPx(20, context), FtUtils.dpToPx(16, context), FtUtils.dpToPx(8, context));
                            TextView textView = ViewUtils.createStyledTextView(2132017824, context);
                            textView.setText(context.getString(2131959458));
                            textView.setTextColor(ContextCompat.getColor(context, 2131099699));
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                            textView.setAllCaps(true);
                            DrawableFactory.applyWeightParams(0, -2, 1.0f, textView);
                            linearLayout2.addView(textView);
                            TextView textView2 = new TextView(context);
                            TextViewCompat.setTextAppearance(textView2, 2132017823);
                            textView2.setText(context.getString(2131959459));
                            textView2.setTextColor(ContextCompat.getColor(context, 2131099694));
                            textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                            textView2.setMinHeight(FtUtils.dpToPx(48, context));
                            textView2.setGravity(Gravity.CENTER_VERTICAL);
                            textView2.setPadding(searchFragment.dp(10), 0, searchFragment.dp(4), 0);
                            textView2.setClickable(true);
                            textView2.setFocusable(true);
                            textView2.setContentDescription(context.getString(2131959460));
                            textView2.setOnClickListener(new HashtagClickListener(searchFragment, 6));
                            linearLayout2.addView(textView2);
                            linearLayout.addView(linearLayout2);
                            // At most the first eight followed tags are shown; the rest are
                            // dropped.
                            for (FollowedHashtag followedHashtag : (List<FollowedHashtag>) CollectionsKt.take(list, 8)) {
                                // All leading '#' are removed and one is added back, e.g. "##news"
                                // shows as "#news", and the click action gets "news".
                                String strStripLeading = StringsKt.trimStart(followedHashtag.tag, '#');
                                int postCount = followedHashtag.postCount;
                                // A count of exactly 1 uses the singular text; any other count, 0
                                // included, uses the text formatted with the number.
                                String string = postCount == 1 ? searchFragment.getString(2131959466) : searchFragment.getString(2131959467, Integer.valueOf(postCount));
                                linearLayout.addView(searchFragment.makeResultRow(null, "#", "#" + strStripLeading, string, false, new HashtagClickAction(searchFragment, strStripLeading, 0)));
                            }
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }
}
