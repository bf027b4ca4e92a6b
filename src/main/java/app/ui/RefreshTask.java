/*
 * Applies loaded search-tab data to a SearchFragment, with the branch chosen by mode. Mode 0 takes
 * trending tags, rebuilds the fragment's hashtag suggestions and its tag-to-count map, then
 * refreshes the trending adapter. Every other mode takes followed hashtags and rebuilds the
 * followed container as a header row with a title and a clickable link, followed by one row for
 * each of up to eight tags. Both branches do nothing once the fragment is no longer added, so a
 * result that arrives after the fragment is detached touches no views.
 */
package app.ui;
import app.core.ViewUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import app.core.FollowedHashtag;
import app.core.HashtagClickAction;
import app.core.SearchFragment;
import app.core.TrendingAdapter;
import app.core.HashtagClickListener;
import app.core.ListUtils2;
import app.core.TrendingTag;
import android.view.View;
import kotlin.text.StringsKt;

public final class RefreshTask implements Runnable {
    public final SearchFragment fragment;
    /**
     * 0 selects the trending branch and any other value the followed branch; items must hold
     * TrendingTag or FollowedHashtag elements to match, or the loop casts fail.
     */
    public final int mode;
    public final List items;

    public RefreshTask(SearchFragment fragment, List items, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SearchFragment screen = (SearchFragment) fragment;
                List trending = (List) items;
                // Checked before any state is touched, so neither the suggestion list nor the
                // count map changes for a detached fragment.
                if (!screen.isAdded()) break;
                ArrayList localHashtags = screen.hashtagSuggestions;
                LinkedHashMap hashtagCounts = screen.historyIndex;
                ArrayList newTags = new ArrayList();
                // The map is cleared even when the new list turns out empty, while the suggestions
                // keep their old contents in that case.
                hashtagCounts.clear();
                for ( TrendingTag h : (List< TrendingTag >)trending) {
                    String tag = "#" + h.tag;
                    newTags.add(tag);
                    int count = h.growthPct;
                    // Tags with zero growth get no map entry. Example: tags a (growth 5) and b
                    // (growth 0) give suggestions [#a, #b] and the map {#a=5}.
                    if (count != 0) {
                        hashtagCounts.put(tag, count);
                    }
                }
                // An empty result keeps the previous suggestions and skips the adapter refresh
                // instead of blanking the list.
                if (!newTags.isEmpty()) {
                    localHashtags.clear();
                    localHashtags.addAll(newTags);
                    ((TrendingAdapter) screen.trendingAdapterLazy.getValue()).notifyDataSetChanged();
                }
                break;
            } default: {
                SearchFragment tab = (SearchFragment) fragment;
                List start = (List) items;
                if (tab.isAdded()) {
                    LinearLayout bl = tab.followedContainer;
                    // Without a container view the data is dropped and followedLoaded keeps its
                    // old value.
                    if (bl != null) {
                        // Set before any view work, so the load counts as finished even when the
                        // list is empty.
                        tab.followedLoaded = true;
                        // A null list is handled like an empty one and hides the section.
                        if (start == null) start = EmptyList2.INSTANCE;
                        // Old children are removed first so that repeated refreshes do not stack
                        // headers and rows.
                        bl.removeAllViews();
                        if (start.isEmpty()) {
                            bl.setVisibility(View.GONE);
                        } else {
                            Context ctx = tab.requireContext();
                            // getClass() acts as a null check on the context before views are
                            // built with it.
                            ctx.getClass();
                            android.widget.LinearLayout header = new android.widget.LinearLayout(ctx);
                            header.setOrientation(LinearLayout.HORIZONTAL);
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            // Each padding value is in dp and is converted to pixels for this
                            // context.
                            header.setPadding(ConfirmDialog.dp(16, ctx), ConfirmDialog.dp(20, ctx), ConfirmDialog.dp(16, ctx), ConfirmDialog.dp(8, ctx));
                            TextView hLabel = ViewUtils.styledTextView(2132017824, ctx);
                            hLabel.setText(ctx.getString(2131959372));
                            hLabel.setTextColor(ContextCompat.getColor(ctx, 2131099699));
                            hLabel.setTypeface(hLabel.getTypeface(), Typeface.BOLD);
                            hLabel.setAllCaps(true);
                            ShapeFactory.applyWeight(0, -2, 1.0f, hLabel);
                            header.addView(hLabel);
                            TextView hLink = new TextView(ctx);
                            TextViewCompat.setTextAppearance(hLink, 2132017823);
                            hLink.setText(ctx.getString(2131959373));
                            hLink.setTextColor(ContextCompat.getColor(ctx, 2131099694));
                            hLink.setTypeface(hLink.getTypeface(), Typeface.BOLD);
                            // A minimum height of 48dp keeps the link a usable touch target even
                            // though its text is small.
                            hLink.setMinHeight(ConfirmDialog.dp(48, ctx));
                            hLink.setGravity(Gravity.CENTER_VERTICAL);
                            hLink.setPadding(tab.dp(10), 0, tab.dp(4), 0);
                            hLink.setClickable(true);
                            hLink.setFocusable(true);
                            hLink.setContentDescription((CharSequence) ctx.getString(2131959374));
                            // Mode 6 of the shared hashtag listener handles taps on this header
                            // link.
                            hLink.setOnClickListener(new HashtagClickListener(tab, 6));
                            header.addView(hLink);
                            bl.addView(header);
                            // Only the first eight followed tags are rendered; the rest are left
                            // out.
                            for ( FollowedHashtag h : (List< FollowedHashtag >) ListUtils2.take((List< FollowedHashtag >)start, 8)) {
                                // Leading and trailing '#' characters are stripped and a single
                                // one is added back, so "##x" and "x" both show as "#x".
                                String tag = StringsKt.trim(h.tag, '#');
                                int count = h.postCount;
                                // A count of exactly 1 uses a separate singular string; any other
                                // count, including 0, is placed into the formatted string.
                                String subtitle = count == 1 ? tab.getString(2131959380) : tab.getString(2131959381, new Object[]{ count });
                                subtitle.getClass();
                                // Each row's tap runs HashtagClickAction mode 0 with the stripped
                                // tag, without the leading '#'.
                                bl.addView(tab.makeResultRow(null, "#", "#" + tag, subtitle, false, new HashtagClickAction(tab, tag, 0)));
                            }
                            // Made visible only after the header and all rows are added.
                            bl.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
